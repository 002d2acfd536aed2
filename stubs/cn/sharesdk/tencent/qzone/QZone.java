package cn.sharesdk.tencent.qzone;

/** Stand-in for ShareSDK's QQ zone platform (Mob ShareSDK, not served): the platform's name. */
public class QZone {
    public static final String NAME = "QZone";
}
