// Stand-in for the Easemob chat SDK callback (outside chat/sign-in service, not available here).
package com.easemob;

public interface EMCallBack {
	void onSuccess();

	void onProgress(int progress, String status);

	void onError(int code, String message);
}
