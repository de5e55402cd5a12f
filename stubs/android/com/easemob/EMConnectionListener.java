// Stand-in for the Easemob chat SDK connection listener (outside chat/sign-in service, not available here).
package com.easemob;

public interface EMConnectionListener {
	void onConnected();

	void onDisconnected(int error);
}
