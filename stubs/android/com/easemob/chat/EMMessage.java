// Stand-in for an Easemob chat message (outside chat/sign-in service, not available here); none is ever made.
package com.easemob.chat;

import org.json.JSONObject;

public class EMMessage {
	private TextMessageBody body;
	private JSONObject attributes = new JSONObject();

	public TextMessageBody getBody() {
		return body;
	}

	public JSONObject getJSONObjectAttribute(String name) {
		return attributes.optJSONObject(name);
	}
}
