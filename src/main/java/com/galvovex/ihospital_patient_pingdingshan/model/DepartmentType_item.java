/*
 * Holds a department type's id and name, each with a getter and setter; toString prints both,
 * which helps when logging.
 */
package com.galvovex.ihospital_patient_pingdingshan.model;

/**
 * 一个科室类型
 */
public class DepartmentType_item {
	private String deptType_id;
	private String deptTypeName;

	public String getDeptType_id() {
		return deptType_id;
	}

	public void setDeptType_id(String deptType_id) {
		this.deptType_id = deptType_id;
	}

	public String getDeptTypeName() {
		return deptTypeName;
	}

	public void setDeptTypeName(String deptTypeName) {
		this.deptTypeName = deptTypeName;
	}

	@Override
	public String toString() {
		// Null fields print as the word null inside the quotes, e.g. deptType_id='null'.
		return "DepartmentType_item{deptType_id='" + deptType_id + "', deptTypeName='" + deptTypeName + "'}";
	}
}
