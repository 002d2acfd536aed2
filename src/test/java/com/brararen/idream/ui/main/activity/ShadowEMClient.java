package com.brararen.idream.ui.main.activity;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMChatManager;
import com.hyphenate.chat.EMClient;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat SDK needs its native library, which the JVM does not have: the screens' tests get a
 * chat manager that keeps the listeners they add, and a login that only records who asked.
 */
@Implements(EMClient.class)
public class ShadowEMClient {

    static EMChatManager chatManager;
    static String loginUser;

    @Implementation
    protected EMChatManager chatManager() {
        if (chatManager == null) chatManager = ReflectionHelpers.callConstructor(EMChatManager.class);
        return chatManager;
    }

    @Implementation
    protected void login(String user, String password, EMCallBack callBack) {
        loginUser = user;
    }

    @Implementation
    protected int logout(boolean unbindToken) {
        loginUser = null;
        return 0;
    }

    /** A chat manager without the native side: it only keeps its message listeners. */
    @Implements(EMChatManager.class)
    public static class ShadowChatManager {
        final List<EMMessageListener> listeners = new ArrayList<>();

        @Implementation
        protected void __constructor__() {
        }

        @Implementation
        protected void addMessageListener(EMMessageListener listener) {
            if (listener != null && !listeners.contains(listener)) listeners.add(listener);
        }

        @Implementation
        protected void removeMessageListener(EMMessageListener listener) {
            listeners.remove(listener);
        }

        @Implementation
        protected void loadAllConversations() {
        }

        /** No chat has been received here. */
        @Implementation
        protected int getUnreadMsgsCount() {
            return 0;
        }
    }
}
