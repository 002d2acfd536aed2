package com.brararen.idream.TalkUi.bean;

/**
 * One face picture of the chat keyboard: the path sent as the message content.
 */
public class Faceicon {

    private String path;

    public Faceicon(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
