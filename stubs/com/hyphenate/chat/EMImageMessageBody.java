// Stand-in for the Hyphenate (Easemob) IM SDK (Android-only native core, see EMClient): a picture.
// There is no file server to make a thumbnail: both sides are on this machine, so the thumbnail
// is the picture's own file.
package com.hyphenate.chat;

public class EMImageMessageBody extends EMMessageBody {

    private final String localUrl;

    EMImageMessageBody(String localUrl) {
        this.localUrl = localUrl;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public String getThumbnailUrl() {
        return localUrl;
    }
}
