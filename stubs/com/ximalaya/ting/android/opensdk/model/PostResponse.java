// Stand-in for the Ximalaya open SDK's PostResponse (the SDK is not on Maven Central): the answer
// to a post, its code and message.
package com.ximalaya.ting.android.opensdk.model;

public class PostResponse {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
