// Stand-in for the Hyphenate (Easemob) IM SDK (Android-only native core, see EMClient): one chat
// message, its body, custom attributes and state. Sent through EMChatManager.sendMessage.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class EMMessage {

    /**
     * The SDK's Type also has kinds such as VIDEO, LOCATION and FILE; this stub has only these
     * four.
     */
    public enum Type { TXT, IMAGE, VOICE, CMD }

    public enum Direct { SEND, RECEIVE }

    /**
     * The SDK's Status also has INPROGRESS, for a send under way; this stub has no such state.
     */
    public enum Status { CREATE, SUCCESS, FAIL }

    private static final AtomicLong ids = new AtomicLong(System.currentTimeMillis());

    private final Type type;
    private final Map<String, Object> attributes = new HashMap<>();
    private EMMessageBody body;
    private String msgId = String.valueOf(ids.incrementAndGet());
    private long msgTime = System.currentTimeMillis();
    private Direct direct = Direct.SEND;
    private Status status = Status.CREATE;
    String from = EMClient.getInstance().currentUser();
    String to;
    boolean unread;
    boolean listened;
    EMCallBack callback;

    private EMMessage(Type type) {
        this.type = type;
    }

    public static EMMessage createSendMessage(Type type) {
        return new EMMessage(type);
    }

    public static EMMessage createTxtSendMessage(String content, String to) {
        return addressed(Type.TXT, new EMTextMessageBody(content), to);
    }

    /** A voice message of the recorded file, timeLength seconds long. */
    public static EMMessage createVoiceSendMessage(String filePath, int timeLength, String to) {
        return addressed(Type.VOICE, new EMVoiceMessageBody(filePath, timeLength), to);
    }

    /**
     * This stub ignores sendOriginalImage; in the SDK it chooses whether the full picture is sent
     * rather than a compressed one.
     */
    public static EMMessage createImageSendMessage(String filePath, boolean sendOriginalImage, String to) {
        return addressed(Type.IMAGE, new EMImageMessageBody(filePath), to);
    }

    private static EMMessage addressed(Type type, EMMessageBody body, String to) {
        EMMessage message = new EMMessage(type);
        message.body = body;
        message.to = to;
        return message;
    }

    public Type getType() {
        return type;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public void addBody(EMMessageBody body) {
        this.body = body;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getFrom() {
        return from;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public Direct direct() {
        return direct;
    }

    public Status status() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    /** A voice message was played. */
    public void setListened(boolean listened) {
        this.listened = listened;
    }

    /** Hears how the send ends. */
    public void setMessageStatusCallback(EMCallBack callback) {
        this.callback = callback;
    }

    public void setAttribute(String name, String value) {
        attributes.put(name, value);
    }

    public void setAttribute(String name, int value) {
        attributes.put(name, value);
    }

    public String getStringAttribute(String name, String defaultValue) {
        Object value = attributes.get(name);
        return value instanceof String ? (String) value : defaultValue;
    }

    public int getIntAttribute(String name, int defaultValue) {
        Object value = attributes.get(name);
        return value instanceof Integer ? (Integer) value : defaultValue;
    }

    /** The other side of the conversation this message belongs to. */
    String peer() {
        return direct == Direct.SEND ? to : from;
    }

    /** The addressee's copy: same id, time, body and attributes, received, unread. */
    EMMessage receivedCopy() {
        EMMessage copy = new EMMessage(type);
        copy.body = body;
        copy.attributes.putAll(attributes);
        copy.msgId = msgId;
        copy.msgTime = msgTime;
        copy.from = from;
        copy.to = to;
        copy.direct = Direct.RECEIVE;
        copy.status = Status.SUCCESS;
        copy.unread = true;
        return copy;
    }
}
