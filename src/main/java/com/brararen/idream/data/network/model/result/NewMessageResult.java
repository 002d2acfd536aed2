/*
 * Persists unread friend and community message counts as JSON in preferences, rebuilding an object
 * from storage on each access instead of caching one. Each mutator loads the stored copy, changes
 * one count and saves the whole object back.
 */
package com.brararen.idream.data.network.model.result;

import com.brararen.idream.data.network.GsonManager;
import com.brararen.idream.utils.PrefsUtils;

public class NewMessageResult {
    private int communitMessage;

    private String message;
    private int friendMessage;
    private int status;

    public int getCommunitMessage() {
        return communitMessage;
    }

    public void setCommunitMessage(int communitMessage) {
        this.communitMessage = communitMessage;
    }



    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getFriendMessage() {
        return friendMessage;
    }

    public void setFriendMessage(int friendMessage) {
        this.friendMessage = friendMessage;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * 持久化数据
     */
    public void save() {
        PrefsUtils.saveString("messageJson", GsonManager.getGson().toJson(this));
    }

    /**
     * 获取持久化实例
     */
    public static NewMessageResult getInstance() {
        // With nothing stored, the default "{}" yields counts of 0.
        return getInstance(PrefsUtils.getString("messageJson", "{}"));
    }

    public static NewMessageResult getInstance(String json) {
        try {
            return GsonManager.getGson().fromJson(json, NewMessageResult.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void refreshStatus(NewMessageResult result){
        try {
            // Counts on this object are ignored: the argument's counts are added to the stored
            // ones, e.g. stored friendMessage 2 plus incoming 3 saves 5. A failure before save is
            // only printed and leaves the stored counts as they were.
            NewMessageResult newResult = NewMessageResult.getInstance();
            newResult.setFriendMessage(newResult.getFriendMessage()+result.getFriendMessage());
            newResult.setCommunitMessage(newResult.getCommunitMessage()+result.getCommunitMessage());
            newResult.save();

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    public static void clearCommunitMsg(){
        // There is no try block here, so a null from getInstance surfaces as an exception to the
        // caller; the same holds in clearFriendMsg.
        NewMessageResult result = NewMessageResult.getInstance();
        result.setCommunitMessage(0);
        result.save();

    }

    public static void clearFriendMsg(){
        NewMessageResult result = NewMessageResult.getInstance();
        result.setFriendMessage(0);
        result.save();

    }


    }
