/*
 * Reply for the registration department list: a code, a message and the list of departments.
 */
package com.galvovex.ihospital_patient_pingdingshan.model;

import java.util.List;

/**
 * 挂号科室列表的返回数据
 */
public class DeptListByHospitalBean {
	private String code;
	private String msg;
	private List<DataBean> data;

	public String getCode() {
		return code;
	}

	public List<DataBean> getData() {
		return data;
	}

	@Override
	public String toString() {
		// Prints code and msg but not the data list.
		return "DeptListByHospitalBean{code='" + code + "', msg='" + msg + "'}";
	}

	/**
	 * One department. deptSn and deptName have getters only, while sortLetters can also be set.
	 */
	public static class DataBean {
		private String deptSn;
		private String deptName;
		// 拼音首字母,由客户端设置
		private String sortLetters;

		public String getDeptSn() {
			return deptSn;
		}

		public String getDeptName() {
			return deptName;
		}

		public String getSortLetters() {
			return sortLetters;
		}

		public void setSortLetters(String sortLetters) {
			this.sortLetters = sortLetters;
		}
	}
}
