/*
 * Paging fields for the type list, all strings. There are no accessors, so toString is the only
 * member that reads them.
 */
package com.galvovex.ihospital_patient_pingdingshan.model;

/**
 * 科室类型列表的分页信息
 */
public class DepartmentType_pageinfo {
	private String count;
	private String current_page;
	private String page_size;

	@Override
	public String toString() {
		return "DepartmentType_pageinfo{count='" + count + "', current_page='" + current_page + "', page_size='" + page_size + "'}";
	}
}
