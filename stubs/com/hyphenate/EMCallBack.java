// Stand-in for the Hyphenate (Easemob) IM SDK, io.hyphenate:hyphenate-chat, whose core is an
// Android-only native library that a desktop JVM cannot load. See chat/EMClient for what the
// stand-in does. The result of a login or of a message send.
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
