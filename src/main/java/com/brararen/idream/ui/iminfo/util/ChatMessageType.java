package com.brararen.idream.ui.iminfo.util;

/** Kinds of custom (task) chat messages, the values of ChatMessage.customType. */
public class ChatMessageType {
    /** A topic card, sent with the topic_content and topic_index attributes. */
    public static final String TOPIC = "topic";
    /** A light message, sent with the lightingOperation attribute. */
    public static final String LIGHT = "light";
}
