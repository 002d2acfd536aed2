// Stand-in for the Hyphenate (Easemob) IM SDK (Android-only native core, see EMClient). The app
// has no group chats, so there are no groups to load.
package com.hyphenate.chat;

public class EMGroupManager {

    EMGroupManager() {
    }

    public void loadAllGroups() {
    }
}
