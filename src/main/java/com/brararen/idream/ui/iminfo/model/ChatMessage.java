package com.brararen.idream.ui.iminfo.model;

/**
 * One row of a chat (friend chat and night talk): a text, image or voice message, a care request
 * or answer, or a task card (topic or light). Posted on EventBus from the input panels to the
 * screen, which sends it; rows are matched by identity, so equals is not overridden.
 */
public class ChatMessage {

    /** Text body; for a care message "yes", "no" or the request text; a topic or light task's text. */
    private String content;
    /** Image address: server thumbnail or local file. */
    private String imageUrl;
    /** Local file of a voice message. */
    private String voicePath;
    /** Voice length in milliseconds. */
    private long voiceDuration;
    /** Whether a voice message has been played. */
    private boolean listened;
    /** Send or receive time, epoch milliseconds. */
    private long time;
    /** Id of the Hyphenate message this row shows. */
    private String msgId;
    /** 1: received (left side), 2: sent (right side); also the list's view type. */
    private int direction;
    /** Avatar of the side that wrote the message. */
    private String avatarUrl;
    /** 3: sending, 4: failed, 5: sent. */
    private int sendStatus;
    /** A care request or answer (the acceptCare attribute). */
    private boolean careMessage;
    /** A task message: topic card or light message (see customType). */
    private boolean customMessage;
    /** ChatMessageType.TOPIC or ChatMessageType.LIGHT, for custom messages. */
    private String customType;
    /** The friend a care message is about. */
    private String careUserId;
    /** Index of the topic, which picks the card colour (0..4). */
    private int topicColorIndex;
    /** Light message: 1 lit by one side, 2 lit by both ("all_yes"). */
    private int lightingState;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getVoicePath() {
        return voicePath;
    }

    public void setVoicePath(String voicePath) {
        this.voicePath = voicePath;
    }

    public long getVoiceDuration() {
        return voiceDuration;
    }

    public void setVoiceDuration(long voiceDuration) {
        this.voiceDuration = voiceDuration;
    }

    public boolean isListened() {
        return listened;
    }

    public void setListened(boolean listened) {
        this.listened = listened;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public int getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(int sendStatus) {
        this.sendStatus = sendStatus;
    }

    public boolean isCareMessage() {
        return careMessage;
    }

    public void setCareMessage(boolean careMessage) {
        this.careMessage = careMessage;
    }

    public boolean isCustomMessage() {
        return customMessage;
    }

    public void setCustomMessage(boolean customMessage) {
        this.customMessage = customMessage;
    }

    public String getCustomType() {
        return customType;
    }

    public void setCustomType(String customType) {
        this.customType = customType;
    }

    public String getCareUserId() {
        return careUserId;
    }

    public void setCareUserId(String careUserId) {
        this.careUserId = careUserId;
    }

    public int getTopicColorIndex() {
        return topicColorIndex;
    }

    public void setTopicColorIndex(int topicColorIndex) {
        this.topicColorIndex = topicColorIndex;
    }

    public int getLightingState() {
        return lightingState;
    }

    public void setLightingState(int lightingState) {
        this.lightingState = lightingState;
    }
}
