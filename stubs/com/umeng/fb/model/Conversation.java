package com.umeng.fb.model;

import com.umeng.fb.SyncListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Umeng feedback SDK's Conversation (not served by Maven Central). It keeps the
 * user's replies; sync hands the ones added since the last sync to the listener as sent. There
 * is no server, so no developer reply ever arrives.
 */
public class Conversation {

    private final List<Reply> replies = new ArrayList<>();
    private int synced = 0;

    public synchronized void addUserReply(String content) {
        replies.add(new Reply(content));
    }

    public synchronized List<Reply> getReplyList() {
        return new ArrayList<>(replies);
    }

    public void sync(SyncListener listener) {
        List<Reply> sent;
        synchronized (this) {
            sent = new ArrayList<>(replies.subList(synced, replies.size()));
            synced = replies.size();
        }
        if (listener == null) {
            return;
        }
        if (!sent.isEmpty()) {
            listener.onSendUserReply(sent);
        }
        listener.onReceiveDevReply(new ArrayList<Reply>());
    }
}
