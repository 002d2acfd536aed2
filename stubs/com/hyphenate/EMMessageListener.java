// Stand-in for the Hyphenate (Easemob) IM SDK (Android-only native core, see chat/EMClient):
// hears the messages addressed to the signed-in user.
package com.hyphenate;

import com.hyphenate.chat.EMMessage;

import java.util.List;

public interface EMMessageListener {
    /** Text, image and voice messages that arrived. */
    void onMessageReceived(List<EMMessage> messages);

    /** Command messages that arrived (not kept in any conversation). */
    void onCmdMessageReceived(List<EMMessage> messages);

    void onMessageRead(List<EMMessage> messages);

    void onMessageDelivered(List<EMMessage> messages);

    void onMessageRecalled(List<EMMessage> messages);

    void onMessageChanged(EMMessage message, Object change);
}
