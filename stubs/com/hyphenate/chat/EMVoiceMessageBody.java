// Stand-in for the Hyphenate (Easemob) IM SDK (Android-only native core, see EMClient): a recorded
// voice file and its length in seconds. There is no file server: both sides are on this machine,
// so the addressee plays the sender's file.
package com.hyphenate.chat;

public class EMVoiceMessageBody extends EMMessageBody {

    private final String localUrl;
    private final int length;

    EMVoiceMessageBody(String localUrl, int length) {
        this.localUrl = localUrl;
        this.length = length;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public int getLength() {
        return length;
    }
}
