package cn.sharesdk.framework;

/**
 * Stand-in for ShareSDK's PlatformDb (Mob ShareSDK, not served): the signed-in user of a
 * platform, empty while nobody is signed in.
 */
public class PlatformDb {
    private String userId = "";
    private String userName = "";
    private String userGender = "";
    private String userIcon = "";

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    /** "m" or "f", empty while nobody is signed in. */
    public String getUserGender() {
        return userGender;
    }

    public String getUserIcon() {
        return userIcon;
    }

    void clear() {
        userId = "";
        userName = "";
        userGender = "";
        userIcon = "";
    }
}
