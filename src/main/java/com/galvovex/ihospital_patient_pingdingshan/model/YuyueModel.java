/*
 * Serializable response of a booking submit. Only msg has a setter, so a caller can replace the
 * text, and toString writes code, msg and data on one line using data's own toString.
 */
package com.galvovex.ihospital_patient_pingdingshan.model;

import java.io.Serializable;

/**
 * 挂号提交的返回: 成功时 data 为挂号单, 失败时只有 msg
 */
public class YuyueModel implements Serializable {
	private String code;
	private String msg;
	private GuaHaoInfor data;

	public String getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public GuaHaoInfor getData() {
		return data;
	}

	@Override
	public String toString() {
		return "YuyueModel{code='" + code + "', msg='" + msg + "', data=" + data + "}";
	}
}
