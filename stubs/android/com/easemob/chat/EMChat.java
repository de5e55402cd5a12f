// Stand-in for the Easemob chat SDK entry (outside chat/sign-in service, not available here).
package com.easemob.chat;

import android.content.Context;

public class EMChat {
	private static final EMChat INSTANCE = new EMChat();

	public static EMChat getInstance() {
		return INSTANCE;
	}

	public void init(Context context) {
	}

	public void setAppInited() {
	}

	public void setDebugMode(boolean debug) {
	}
}
