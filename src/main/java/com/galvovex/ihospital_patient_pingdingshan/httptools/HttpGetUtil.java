package com.galvovex.ihospital_patient_pingdingshan.httptools;

import android.content.Context;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * GET请求<br>
 */
public class HttpGetUtil {

	/** Returns the reply body, or null on a network error or a non-2xx reply. */
	public String submitGetData(Context context, String url) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			if (conn.getResponseCode() / 100 != 2) return null;
			return HttpPostUtil.readAll(conn.getInputStream(), "utf-8");
		} catch (IOException e) {
			return null;
		} finally {
			if (conn != null) conn.disconnect();
		}
	}
}
