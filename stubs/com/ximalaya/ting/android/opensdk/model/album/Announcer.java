package com.ximalaya.ting.android.opensdk.model.album;

/**
 * Stand-in for the Ximalaya open SDK's Announcer (the SDK is not on Maven Central): the person who
 * reads a track, known here by the nickname.
 */
public class Announcer {

    private String nickname;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
