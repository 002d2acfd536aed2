package cn.sharesdk.wechat.utils;

/**
 * Stand-in for ShareSDK's error when WeChat is not installed (Mob ShareSDK, not served): what a
 * WeChat sign-in reports to the listener's onError. Without a message its text is its class name,
 * which the older login screen compares.
 */
public class WechatClientNotExistException extends Exception {
}
