package com.brararen.idream.TalkUi;

import android.content.Context;

import com.brararen.idream.TalkUi.event.ChatTransDataEventImpl;
import com.brararen.idream.TalkUi.event.MessageQoSEventImpl;

/**
 * The one holder of the IM listeners: incoming chat data and delivery reports. The chat screen
 * registers itself with them while it is open.
 */
public class IMClientManager {
    private static IMClientManager instance = null;

    private final Context context;
    private ChatTransDataEventImpl transDataListener = null;
    private MessageQoSEventImpl messageQoSListener = null;

    private IMClientManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        initMobileIMSDK();
    }

    public static synchronized IMClientManager getInstance(Context context) {
        if (instance == null) {
            instance = new IMClientManager(context);
        }
        return instance;
    }

    /** Makes the listeners once; later calls keep them. */
    public void initMobileIMSDK() {
        if (transDataListener == null) {
            transDataListener = new ChatTransDataEventImpl();
        }
        if (messageQoSListener == null) {
            messageQoSListener = new MessageQoSEventImpl();
        }
    }

    public ChatTransDataEventImpl getTransDataListener() {
        return transDataListener;
    }

    public MessageQoSEventImpl getMessageQoSListener() {
        return messageQoSListener;
    }
}
