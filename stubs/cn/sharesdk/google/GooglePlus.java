package cn.sharesdk.google;

/** Stand-in for ShareSDK's Google+ platform (Mob ShareSDK, not served): the platform's name. */
public class GooglePlus {
    public static final String NAME = "GooglePlus";
}
