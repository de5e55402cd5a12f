package com.galvovex.ihospital_patient_pingdingshan.httptools;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 这个接口中涵盖了，网络请求的所有状态，用匿名内部类来实现这个接口 <br>
 */
public interface HandlerDao {
	/**
	 * 超时 <br>
	 */
	public void onTimeOut();

	/**
	 * 成功 <br>
	 */
	public void onSuccess(int statusCode, Header[] headers,
						  JSONObject response);

	/**
	 * 开始 <br>
	 */
	public void onStart();

	/**
	 * 结束 <br>
	 */
	public void onFinish();

	/**
	 * 无网络<br>
	 */
	public void noNetWork();

	/**
	 * 失败
	 */
	public void onFailure(int statusCode, Header[] headers,
						  String responseString, Throwable throwable);


}
