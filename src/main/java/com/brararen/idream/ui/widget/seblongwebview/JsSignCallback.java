package com.brararen.idream.ui.widget.seblongwebview;

/**
 * Answers a page's request for signed parameters once an access key is at hand: the page's
 * parameters are signed with the key and handed to the page's js callback.
 */
public interface JsSignCallback {
    void signAndReply(String accessKey, String callback, String params);
}
