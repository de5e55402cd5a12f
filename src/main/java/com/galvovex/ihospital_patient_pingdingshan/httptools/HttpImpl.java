/*
 * Holds one shared AsyncHttpClient behind a lazily created singleton, reached through get();
 * NetWork sends every GET and POST through getClient(), and setClient replaces the client for all
 * later calls.
 */
package com.galvovex.ihospital_patient_pingdingshan.httptools;

import com.loopj.android.http.AsyncHttpClient;

/**
 * 请求时候的实体, 所有的请求都从这个里面走过 <br>
 * 
 */
public class HttpImpl {
	private HttpImpl() {
	}

	// 静态内部类实现单例
	private static class SingletonHolder {
		public static final HttpImpl instance = new HttpImpl();
	}

	private AsyncHttpClient client = new AsyncHttpClient();

	public AsyncHttpClient getClient() {
		return client;
	}

	/**
	 * 得到对象实例 <br>
	 * @return
	 */
	public static final HttpImpl get() {
		return SingletonHolder.instance;
	}

	public void setClient(AsyncHttpClient client) {
		this.client = client;
	}

}
