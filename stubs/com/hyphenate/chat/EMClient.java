// Stand-in for the Hyphenate (Easemob) IM SDK, io.hyphenate:hyphenate-chat 3.9.2. That SDK's core
// is libhyphenate.so, built for Android ABIs only, which a desktop JVM cannot load, and its chat
// server cannot be had here. This stand-in is the chat server and the device's message store in
// one, kept in memory for this JVM; nothing is sent elsewhere. It keeps the accounts (name and
// password, made by createAccount), the signed-in user, each user's conversations and message
// history (EMChatManager) and black lists (EMContactManager); a connection listener added while
// signed in hears onConnected. A sent message is stored in both
// sides' conversations and handed to the addressee's message listeners when the addressee is the
// one signed in. The app's members, and onAnotherPhone: another person's phone beside this one.
package com.hyphenate.chat;

import android.content.Context;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.exceptions.HyphenateException;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMClient {

    private static final EMClient INSTANCE = new EMClient();

    private final Map<String, String> accounts = new ConcurrentHashMap<>();
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    private final EMChatManager chatManager = new EMChatManager(this);
    private final EMContactManager contactManager = new EMContactManager(this);
    private final EMGroupManager groupManager = new EMGroupManager();
    private boolean initialized;
    private volatile String currentUser;
    /** The user signed in on another phone, for the thread doing that phone's part (onAnotherPhone). */
    private final ThreadLocal<String> anotherPhone = new ThreadLocal<>();

    public static EMClient getInstance() {
        return INSTANCE;
    }

    /** The app's start-up of the chat; a login before it fails as the SDK's would. */
    public void init(Context context, EMOptions options) {
        initialized = true;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public EMContactManager contactManager() {
        return contactManager;
    }

    /**
     * Signs the user in when the account exists and the password is its own. Otherwise the callback
     * hears USER_NOT_FOUND (no such account), USER_AUTHENTICATION_FAILED (another password) or
     * USER_ALREADY_LOGIN (someone is signed in). On success the connection listeners hear onConnected.
     */
    public void login(String username, String password, EMCallBack callBack) {
        if (!initialized) throw new IllegalStateException("EMClient.init was not called");
        String known = accounts.get(username);
        if (currentUser != null) {
            callBack.onError(EMError.USER_ALREADY_LOGIN, "already signed in: " + currentUser);
        } else if (known == null) {
            callBack.onError(EMError.USER_NOT_FOUND, "no account " + username);
        } else if (!known.equals(password)) {
            callBack.onError(EMError.USER_AUTHENTICATION_FAILED, "wrong password for " + username);
        } else {
            currentUser = username;
            callBack.onSuccess();
            for (EMConnectionListener listener : connectionListeners) listener.onConnected();
        }
    }

    /** Registers an account; a name already taken is refused (USER_ALREADY_EXIST). */
    public void createAccount(String username, String password) throws HyphenateException {
        if (accounts.putIfAbsent(username, password) != null) {
            throw new HyphenateException(EMError.USER_ALREADY_EXIST, "account " + username + " exists");
        }
    }

    /** Signs out; the conversations stay with their user. 0 is success. */
    public int logout(boolean unbindToken) {
        currentUser = null;
        return 0;
    }

    /** Whether a user is signed in. */
    public boolean isLoggedInBefore() {
        return currentUser != null;
    }

    /**
     * A listener added while a user is signed in hears onConnected at once: the connection's state
     * reaches a new listener (the night-talk home learns that the chat is connected only so).
     */
    public void addConnectionListener(EMConnectionListener listener) {
        if (!connectionListeners.contains(listener)) connectionListeners.add(listener);
        if (currentUser != null) listener.onConnected();
    }

    public void removeConnectionListener(EMConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    /**
     * What a person does on another phone, signed in there with the account's own password (else
     * refused as login refuses it): on this thread the chat acts as that user (sendMessage sends
     * from them, getConversation reads their phone's), while this phone's user stays signed in and
     * its listeners hear what is sent to it. The start's second account chats so (SecondAccount).
     */
    public void onAnotherPhone(String username, String password, Runnable doings) throws HyphenateException {
        String known = accounts.get(username);
        if (known == null || !known.equals(password)) {
            throw new HyphenateException(known == null ? EMError.USER_NOT_FOUND : EMError.USER_AUTHENTICATION_FAILED,
                    "no login of " + username);
        }
        anotherPhone.set(username);
        try {
            doings.run();
        } finally {
            anotherPhone.remove();
        }
    }

    /** The signed-in user of the phone this thread acts on, or null. */
    String currentUser() {
        String other = anotherPhone.get();
        return other != null ? other : currentUser;
    }

    /** The user signed in on this phone (whose listeners are this phone's), or null. */
    String userOfThisPhone() {
        return currentUser;
    }
}
