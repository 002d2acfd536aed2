package cn.sharesdk.facebook;

/** Stand-in for ShareSDK's Facebook platform (Mob ShareSDK, not served): the platform's name. */
public class Facebook {
    public static final String NAME = "Facebook";
}
