package cn.sharesdk.twitter;

/** Stand-in for ShareSDK's Twitter platform (Mob ShareSDK, not served): the platform's name. */
public class Twitter {
    public static final String NAME = "Twitter";
}
