// Stand-in for the Easemob chat manager (outside chat/sign-in service, not available here): no service, no messages.
package com.easemob.chat;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;

import java.util.ArrayList;
import java.util.List;

public class EMChatManager {
	private static final EMChatManager INSTANCE = new EMChatManager();
	private final List<EMConnectionListener> listeners = new ArrayList<EMConnectionListener>();

	public static EMChatManager getInstance() {
		return INSTANCE;
	}

	public void addConnectionListener(EMConnectionListener listener) {
		listeners.add(listener);
	}

	public String getNewMessageBroadcastAction() {
		return "easemob.newmsg";
	}

	public EMMessage getMessage(String msgId) {
		return null;
	}

	public void login(String userName, String password, EMCallBack callBack) {
		// Always fails with -1003 at once; the real SDK first tries its chat server.
		callBack.onError(-1003, "no chat service");
	}

	public void loadAllConversations() {
	}
}
