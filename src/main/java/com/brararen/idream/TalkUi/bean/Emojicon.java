package com.brararen.idream.TalkUi.bean;

/**
 * One emoji of the chat keyboard: the text it inserts into the message.
 */
public class Emojicon {

    private String value;

    public Emojicon(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
