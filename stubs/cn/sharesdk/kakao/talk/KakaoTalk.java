package cn.sharesdk.kakao.talk;

/** Stand-in for ShareSDK's KakaoTalk platform (Mob ShareSDK, not served): the platform's name. */
public class KakaoTalk {
    public static final String NAME = "KakaoTalk";
}
