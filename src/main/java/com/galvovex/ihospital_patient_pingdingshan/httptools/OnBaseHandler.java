/*
 * Implements each HandlerDao callback as an empty method, so a subclass overrides only the ones it
 * needs.
 */
package com.galvovex.ihospital_patient_pingdingshan.httptools;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 网络请求回调的默认实现，按需重写<br>
 */
public class OnBaseHandler implements HandlerDao {

	@Override
	public void onTimeOut() {
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onFinish() {
	}

	@Override
	public void noNetWork() {
	}

	/**
	 * Unless this is overridden, failures pass silently.
	 */
	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
	}
}
