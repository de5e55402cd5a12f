// Stand-in for an Easemob text message body (outside chat/sign-in service, not available here).
package com.easemob.chat;

public class TextMessageBody {
	private String message;

	public String getMessage() {
		return message;
	}
}
