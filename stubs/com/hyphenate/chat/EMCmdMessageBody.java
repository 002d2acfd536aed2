// Stand-in for the Hyphenate (Easemob) IM SDK (Android-only native core, see EMClient): a command
// (an action name) for the other side's app, not shown as a chat message.
package com.hyphenate.chat;

public class EMCmdMessageBody extends EMMessageBody {

    private final String action;

    public EMCmdMessageBody(String action) {
        this.action = action;
    }

    public String action() {
        return action;
    }
}
