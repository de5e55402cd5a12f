/*
 * A department type and its departments. deptTypeName has no getter, so only deptType_id and the
 * dept list can be read.
 */
package com.galvovex.ihospital_patient_pingdingshan.model;

import java.util.List;

/**
 * 一个科室类型及其下的科室
 */
public class DeptAll_deptTypeDetail {
	private String deptType_id;
	private String deptTypeName;
	private List<DeptAll_deptDetail> dept;

	public String getDeptType_id() {
		return deptType_id;
	}

	public List<DeptAll_deptDetail> getDept() {
		return dept;
	}
}
