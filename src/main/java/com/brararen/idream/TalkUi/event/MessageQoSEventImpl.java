package com.brararen.idream.TalkUi.event;

import com.brararen.idream.TalkUi.ChatActivity;

/**
 * Delivery reports of sent messages; they are passed to the open chat screen, if any.
 */
public class MessageQoSEventImpl {
    private ChatActivity mainGUI = null;

    public MessageQoSEventImpl setMainGUI(ChatActivity mainGUI) {
        this.mainGUI = mainGUI;
        return this;
    }
}
