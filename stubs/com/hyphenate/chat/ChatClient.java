package com.hyphenate.chat;

/**
 * Stand-in for the Easemob customer-service (kefu) SDK's ChatClient (com.hyphenate:kefu-sdk is not
 * served). No kefu account is ever signed in here, so the app's support chat stays offline.
 */
public class ChatClient {

    private static final ChatClient INSTANCE = new ChatClient();

    private boolean loggedIn;

    public static ChatClient getInstance() {
        return INSTANCE;
    }

    /** Whether a kefu account was signed in before; nothing signs one in, so false. */
    public boolean isLoggedInBefore() {
        return loggedIn;
    }
}
