// Stand-in for the Hyphenate (Easemob) IM SDK (Android-only native core, see chat/EMClient):
// hears the chat connection come up (a login) or go down.
package com.hyphenate;

public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int errorCode);
}
