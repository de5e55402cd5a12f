/*
 * Wraps the shared AsyncHttpClient in two entry points, basePost and baseGet, that forward the
 * library's callbacks to a caller-supplied handler. A static map of URLs that are in flight blocks
 * a second request to the same URL until the first one's callbacks clear it. When IsConnect
 * reports no network, no request is sent; the handler gets noNetWork and then onFinish, and the
 * URL is cleared. Each request also owns a DelayUtil that onFinish uses to schedule a one-second
 * onTimeOut call, which onSuccess and onFailure cancel through release.
 */
package com.galvovex.ihospital_patient_pingdingshan.httptools;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 网络请求总入口<br>
 * 
 */
public class NetWork {

	/**
	 * Keys are the URLs of requests still pending, and GET and POST share this one map. If the
	 * same URL is already present, a new call returns at once and sends no callback to its
	 * handler.
	 */
	private static Map<String, String> postUrl = new HashMap<String, String>();

	/**
	 * 标准网络post请求<br>
	 * @param baseUrl
	 *            请求的地址
	 * @param params
	 *            请求的参数
	 * @param onBaseHandler
	 *            请求之后的回调
	 */

	public static void basePost(final String baseUrl, RequestParams params,
								final OnBaseHandler onBaseHandler) {
		// The URL is claimed before the network check, so every branch below must remove it; if it
		// is never removed, that URL stays blocked for the life of the process.
		if (!postUrl.containsKey(baseUrl)) {
			postUrl.put(baseUrl, baseUrl);
		} else {
			return;
		}
		if (IsConnect.isNetworkConnected()) {

			HttpImpl.get()
					.getClient()
					.post(baseUrl, params, new JsonHttpResponseHandler() {
						// Each request gets its own DelayUtil, so release only removes the timeout
						// runnable that this request posted.
						private DelayUtil delayUtil = new DelayUtil();

						@Override
						public void onSuccess(int statusCode, Header[] headers,
								JSONObject response) {
							super.onSuccess(statusCode, headers, response);
							onBaseHandler.onSuccess(statusCode, headers,
									response);
							delayUtil.release();
							// The containsKey guard makes removal harmless when more than one
							// callback of the same request runs, such as onSuccess followed by
							// onFinish.
							if (postUrl.containsKey(baseUrl)) {
								postUrl.remove(baseUrl);
							}
						}

						@Override
						public void onStart() {
							super.onStart();
							onBaseHandler.onStart();

						}

						@Override
						public void onFinish() {
							super.onFinish();
							onBaseHandler.onFinish();
							if (postUrl.containsKey(baseUrl)) {
								postUrl.remove(baseUrl);
							}
							// Posts a runnable that calls onTimeOut after 1000 ms, about one
							// second, unless release removes it first.
							delayUtil.doDelay(1000l * 1, new Runnable() {

								@Override
								public void run() {
									onBaseHandler.onTimeOut();
								}
							});
						}

						@Override
						public void onFailure(int statusCode, Header[] headers,
								String responseString, Throwable throwable) {
							super.onFailure(statusCode, headers,
									responseString, throwable);
							onBaseHandler.onFailure(statusCode, headers,
									responseString, throwable);
							delayUtil.release();
							if (postUrl.containsKey(baseUrl)) {
								postUrl.remove(baseUrl);
							}
						}
					});
		} else {
			// Without a connection the handler still gets onFinish after noNetWork, so callers can
			// rely on onFinish to close their waiting UI on this path too.
			onBaseHandler.noNetWork();
			onBaseHandler.onFinish();
			if (postUrl.containsKey(baseUrl)) {
				postUrl.remove(baseUrl);
			}
		}
	}

	/**
	 * 标准网络get请求<br>
	 * @param baseUrl
	 *            请求的地址
	 * @param onBaseHandler
	 *            请求之后的回调
	 */

	public static void baseGet(final String baseUrl,
			final OnBaseHandler onBaseHandler) {
		// This is the same map used by basePost, so a pending POST to a URL also blocks a GET to
		// that URL, and the reverse.
		if (!postUrl.containsKey(baseUrl)) {
			postUrl.put(baseUrl, baseUrl);
		} else {
			return;
		}
		if (IsConnect.isNetworkConnected()) {

			HttpImpl.get().getClient().get(baseUrl, new JsonHttpResponseHandler() {
				private DelayUtil delayUtil = new DelayUtil();

				@Override
				public void onSuccess(int statusCode, Header[] headers,
									  JSONObject response) {
					super.onSuccess(statusCode, headers, response);
					onBaseHandler.onSuccess(statusCode, headers, response);
					delayUtil.release();
					if (postUrl.containsKey(baseUrl)) {
						postUrl.remove(baseUrl);
					}
				}

				@Override
				public void onStart() {
					super.onStart();
					onBaseHandler.onStart();

				}

				@Override
				public void onFinish() {
					super.onFinish();
					onBaseHandler.onFinish();
					if (postUrl.containsKey(baseUrl)) {
						postUrl.remove(baseUrl);
					}
					delayUtil.doDelay(1000L * 1, new Runnable() {

						@Override
						public void run() {
							onBaseHandler.onTimeOut();
						}
					});
				}

				@Override
				public void onFailure(int statusCode, Header[] headers,
									  String responseString, Throwable throwable) {
					super.onFailure(statusCode, headers,
							responseString, throwable);
					onBaseHandler.onFailure(statusCode, headers,
							responseString, throwable);
					delayUtil.release();
					if (postUrl.containsKey(baseUrl)) {
						postUrl.remove(baseUrl);
					}
				}
			});
		} else {
			onBaseHandler.noNetWork();
			onBaseHandler.onFinish();
			if (postUrl.containsKey(baseUrl)) {
				postUrl.remove(baseUrl);
			}
		}
	}

}
