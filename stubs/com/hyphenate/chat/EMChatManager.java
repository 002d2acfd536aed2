// Stand-in for the Hyphenate (Easemob) IM SDK (Android-only native core, see EMClient): the
// messages of this JVM. Each user has conversations on the device (by the other side's name,
// deleted by deleteConversation) and a history as the server keeps it (fetchHistoryMessages brings
// it back). Command messages are handed to the listeners only, never kept.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;
import com.hyphenate.EMMessageListener;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {

    private final EMClient client;
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<String, Map<String, EMConversation>> conversations = new HashMap<>();
    private final Map<String, Map<String, List<EMMessage>>> history = new HashMap<>();

    EMChatManager(EMClient client) {
        this.client = client;
    }

    public void addMessageListener(EMMessageListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    /** The conversations are in memory already. */
    public void loadAllConversations() {
    }

    /** The signed-in user's conversations (none when nobody is signed in). */
    public synchronized Map<String, EMConversation> getAllConversations() {
        String user = client.currentUser();
        return user == null ? new LinkedHashMap<String, EMConversation>() : conversationsOf(user);
    }

    /** The signed-in user's conversation with that user, or null when there is none on the device. */
    public synchronized EMConversation getConversation(String username) {
        return getAllConversations().get(username);
    }

    /** Removes the conversation and its messages from the device; the server's history keeps them. */
    public synchronized boolean deleteConversation(String username, boolean deleteMessages) {
        return getAllConversations().remove(username) != null;
    }

    /** Unread received messages over all of the signed-in user's conversations. */
    public synchronized int getUnreadMessageCount() {
        int count = 0;
        for (EMConversation conversation : getAllConversations().values()) {
            count += conversation.getUnreadMsgCount();
        }
        return count;
    }

    public int getUnreadMsgsCount() {
        return getUnreadMessageCount();
    }

    /** A message of the signed-in user's conversations by id, or null. */
    public synchronized EMMessage getMessage(String messageId) {
        for (EMConversation conversation : getAllConversations().values()) {
            EMMessage message = conversation.find(messageId);
            if (message != null) return message;
        }
        return null;
    }

    /** Puts the message in place of the one with its id in its conversation. */
    public synchronized boolean updateMessage(EMMessage message) {
        EMConversation conversation = getConversation(message.peer());
        return conversation != null && conversation.updateMessage(message);
    }

    /**
     * Sends as the signed-in user: the message is kept in the sender's conversation and, unless the
     * addressee has the sender on its black list (then it fails with USER_PERMISSION_DENIED), in
     * the addressee's as an unread received message, which the listeners hear when the addressee is
     * the one signed in on this phone. The message's status callback hears the result.
     */
    public void sendMessage(EMMessage message) {
        EMCallBack callback = message.callback;
        String from = client.currentUser();
        if (from == null) {
            message.setStatus(EMMessage.Status.FAIL);
            if (callback != null) callback.onError(EMError.USER_NOT_LOGIN, "nobody is signed in");
            return;
        }
        message.from = from;
        boolean blocked = client.contactManager().isBlocked(message.to, from);
        message.setStatus(blocked ? EMMessage.Status.FAIL : EMMessage.Status.SUCCESS);
        EMMessage received = null;
        synchronized (this) {
            if (message.getType() != EMMessage.Type.CMD) keep(from, message.to, message);
            if (!blocked) {
                received = message.receivedCopy();
                if (message.getType() != EMMessage.Type.CMD) keep(message.to, from, received);
            }
        }
        if (received != null && message.to.equals(client.userOfThisPhone())) {
            List<EMMessage> arrived = Collections.singletonList(received);
            for (EMMessageListener listener : listeners) {
                if (received.getType() == EMMessage.Type.CMD) listener.onCmdMessageReceived(arrived);
                else listener.onMessageReceived(arrived);
            }
        }
        if (callback != null) {
            if (blocked) callback.onError(EMError.USER_PERMISSION_DENIED, message.to + " has blocked " + from);
            else callback.onSuccess();
        }
    }

    /**
     * Brings up to pageSize of the signed-in user's messages with that user, the latest before
     * startMsgId (or the latest of all for an empty id), from the history back into the conversation.
     */
    public synchronized void fetchHistoryMessages(String conversationId, EMConversation.EMConversationType type,
                                                  int pageSize, String startMsgId) throws HyphenateException {
        String user = client.currentUser();
        if (user == null) throw new HyphenateException(EMError.USER_NOT_LOGIN, "nobody is signed in");
        Map<String, List<EMMessage>> own = history.get(user);
        List<EMMessage> kept = own == null ? null : own.get(conversationId);
        if (kept == null || kept.isEmpty()) return;
        int end = kept.size();
        for (int i = 0; i < kept.size(); i++) {
            if (kept.get(i).getMsgId().equals(startMsgId)) end = i;
        }
        List<EMMessage> page = kept.subList(Math.max(0, end - pageSize), end);
        if (page.isEmpty()) return;
        EMConversation conversation = conversationsOf(user).get(conversationId);
        if (conversation == null) {
            conversation = new EMConversation(conversationId);
            conversationsOf(user).put(conversationId, conversation);
        }
        conversation.addFetched(page);
    }

    private void keep(String owner, String peer, EMMessage message) {
        Map<String, EMConversation> own = conversationsOf(owner);
        EMConversation conversation = own.get(peer);
        if (conversation == null) {
            conversation = new EMConversation(peer);
            own.put(peer, conversation);
        }
        conversation.add(message);
        Map<String, List<EMMessage>> kept = history.get(owner);
        if (kept == null) {
            kept = new HashMap<>();
            history.put(owner, kept);
        }
        List<EMMessage> withPeer = kept.get(peer);
        if (withPeer == null) {
            withPeer = new ArrayList<>();
            kept.put(peer, withPeer);
        }
        withPeer.add(message);
    }

    private Map<String, EMConversation> conversationsOf(String user) {
        Map<String, EMConversation> own = conversations.get(user);
        if (own == null) {
            own = new LinkedHashMap<>();
            conversations.put(user, own);
        }
        return own;
    }
}
