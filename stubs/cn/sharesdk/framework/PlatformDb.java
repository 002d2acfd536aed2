package cn.sharesdk.framework;

/**
 * Stand-in for ShareSDK's PlatformDb (Mob ShareSDK, not served): the signed-in user of a
 * platform, empty while nobody is signed in.
 */
public class PlatformDb {
    private String userId = "";
    private String userName = "";

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    void clear() {
        userId = "";
        userName = "";
    }
}
