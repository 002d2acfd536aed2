// Stand-in for the Hyphenate (Easemob) IM SDK (Android-only native core, see EMClient): each
// user's black list, in memory. Messages from a user on the addressee's black list are refused
// (EMChatManager.sendMessage).
package com.hyphenate.chat;

import com.hyphenate.EMError;
import com.hyphenate.exceptions.HyphenateException;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class EMContactManager {

    private final EMClient client;
    private final Map<String, Set<String>> blackLists = new HashMap<>();

    EMContactManager(EMClient client) {
        this.client = client;
    }

    /** The signed-in user stops receiving the user's messages ({@code both} as the callers pass it, true). */
    public synchronized void addUserToBlackList(String username, boolean both) throws HyphenateException {
        blackListOf(signedIn()).add(username);
    }

    public synchronized void removeUserFromBlackList(String username) throws HyphenateException {
        blackListOf(signedIn()).remove(username);
    }

    /** Whether owner has sender on its black list. */
    synchronized boolean isBlocked(String owner, String sender) {
        Set<String> list = blackLists.get(owner);
        return list != null && list.contains(sender);
    }

    private Set<String> blackListOf(String user) {
        Set<String> list = blackLists.get(user);
        if (list == null) {
            list = new HashSet<>();
            blackLists.put(user, list);
        }
        return list;
    }

    private String signedIn() throws HyphenateException {
        String user = client.currentUser();
        if (user == null) throw new HyphenateException(EMError.USER_NOT_LOGIN, "nobody is signed in");
        return user;
    }
}
