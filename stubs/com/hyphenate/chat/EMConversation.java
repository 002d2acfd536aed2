// Stand-in for the Hyphenate (Easemob) IM SDK (Android-only native core, see EMClient): one
// user's messages with another on this device, oldest first.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class EMConversation {

    public enum EMConversationType { Chat }

    private final String id;
    private final List<EMMessage> messages = new ArrayList<>();

    EMConversation(String id) {
        this.id = id;
    }

    /** The other side's user name. */
    public String conversationId() {
        return id;
    }

    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<>(messages);
    }

    public synchronized EMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public synchronized int getAllMsgCount() {
        return messages.size();
    }

    /** Received messages not yet marked read. */
    public synchronized int getUnreadMsgCount() {
        int count = 0;
        for (EMMessage message : messages) {
            if (message.unread) count++;
        }
        return count;
    }

    public synchronized void markAllMessagesAsRead() {
        for (EMMessage message : messages) message.unread = false;
    }

    /** Up to pageSize messages before the one with startMsgId (before the end for an unknown or empty id). */
    public synchronized List<EMMessage> loadMoreMsgFromDB(String startMsgId, int pageSize) {
        int end = messages.size();
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).getMsgId().equals(startMsgId)) end = i;
        }
        return new ArrayList<>(messages.subList(Math.max(0, end - pageSize), end));
    }

    /**
     * Puts the message in place of another one with its id (a resend given the failed message's id
     * takes that message's place, and its own entry from the send goes).
     */
    public synchronized boolean updateMessage(EMMessage message) {
        for (int i = 0; i < messages.size(); i++) {
            EMMessage old = messages.get(i);
            if (old != message && old.getMsgId().equals(message.getMsgId())) {
                messages.remove(message);
                messages.set(messages.indexOf(old), message);
                return true;
            }
        }
        return false;
    }

    synchronized void add(EMMessage message) {
        messages.add(message);
    }

    synchronized EMMessage find(String messageId) {
        for (EMMessage message : messages) {
            if (message.getMsgId().equals(messageId)) return message;
        }
        return null;
    }

    /** Adds fetched messages not on the device yet, in time order. */
    synchronized void addFetched(List<EMMessage> fetched) {
        for (EMMessage message : fetched) {
            if (find(message.getMsgId()) == null) messages.add(message);
        }
        Collections.sort(messages, new Comparator<EMMessage>() {
            @Override
            public int compare(EMMessage a, EMMessage b) {
                return Long.compare(a.getMsgTime(), b.getMsgTime());
            }
        });
    }
}
