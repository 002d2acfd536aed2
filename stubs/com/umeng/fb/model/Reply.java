package com.umeng.fb.model;

/** Stand-in for the Umeng feedback SDK's Reply (not served by Maven Central): one message. */
public class Reply {

    public final String content;

    public Reply(String content) {
        this.content = content;
    }
}
