/*
 * Sends form-encoded POST requests and returns the reply body as text. submitPostData builds the
 * body from the map, writes it, checks the status and passes the stream to readAll, which
 * HttpGetUtil also calls.
 */
package com.galvovex.ihospital_patient_pingdingshan.httptools;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 表单方式的POST请求<br>
 */
public class HttpPostUtil {

	/** Form POST of params (may be null); returns the reply body, or null on a network error or a non-2xx reply. */
	public String submitPostData(Context context, Map<String, String> params, String encode, String url) {
		HttpURLConnection conn = null;
		try {
			StringBuilder body = new StringBuilder();
			if (params != null) {
				for (Map.Entry<String, String> e : params.entrySet()) {
					// Entries with a null value are skipped, so {a=1, b=null} becomes "a=1".
					if (e.getValue() == null) continue;
					// '&' goes only between pairs, never before the first one.
					if (body.length() > 0) body.append('&');
					body.append(URLEncoder.encode(e.getKey(), encode)).append('=')
							.append(URLEncoder.encode(e.getValue(), encode));
				}
			}
			// A null or empty map gives a zero-length body, which is still sent.
			byte[] data = body.toString().getBytes(encode);
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			// The charset named here is the same encode used for URLEncoder and getBytes, so the
			// server decodes with the matching charset.
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + encode);
			OutputStream out = conn.getOutputStream();
			out.write(data);
			out.close();
			// Integer division keeps only the hundreds digit: 204/100 is 2 and passes, while
			// 302/100 is 3 and returns null.
			if (conn.getResponseCode() / 100 != 2) return null;
			return readAll(conn.getInputStream(), encode);
		} catch (IOException e) {
			// IOException also covers UnsupportedEncodingException, so an unknown encode name
			// gives null as well.
			return null;
		} finally {
			if (conn != null) conn.disconnect();
		}
	}

	/**
	 * Reads in 4 KB chunks until end of stream, closes it, and decodes all bytes at once, so a
	 * multi-byte character split across two chunks still decodes correctly.
	 */
	static String readAll(InputStream in, String encode) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) != -1; ) bytes.write(buf, 0, n);
		in.close();
		return bytes.toString(encode);
	}
}
