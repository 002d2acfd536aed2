package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Stand-in for ShareSDK's Platform (Mob ShareSDK, not served by any registry): a named share
 * target. Nothing leaves the device; each share is kept in {@link #getShares()}. No platform's
 * app is installed, so a sign-in (showUser) ends in the listener's onError.
 */
public class Platform {
    /** Kinds of share, the values callers also pass as numbers. */
    public static final int SHARE_TEXT = 1;
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;

    private final String name;
    private PlatformActionListener listener;
    private final List<ShareParams> shares = new ArrayList<>();

    public Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share(ShareParams params) {
        shares.add(params);
    }

    private final PlatformDb db = new PlatformDb();
    private final List<String> userRequests = new ArrayList<>();
    private boolean ssoDisabled;
    private boolean accountRemoved;

    /** false asks for sign-in through the platform's app (single sign-on), true through a web page. */
    public void SSOSetting(boolean disabled) {
        this.ssoDisabled = disabled;
    }

    /** The action a profile request reports to the listener. */
    public static final int ACTION_USER_INFOR = 8;

    /**
     * Asks for the user's profile (null: the signed-in user). Nobody can sign in here: the request
     * is kept in {@link #getUserRequests()} and, as the SDK does where the platform's app is not
     * installed, the listener's onError hears it (WeChat's WechatClientNotExistException), on the
     * main thread once this call has returned.
     */
    public void showUser(String account) {
        userRequests.add(account);
        final PlatformActionListener heard = listener;
        if (heard != null) {
            final Throwable missing = Wechat.NAME.equals(name) ? new WechatClientNotExistException()
                    : new Throwable(name + ": the platform's app is not installed");
            new Handler(Looper.getMainLooper()).post(() -> heard.onError(this, ACTION_USER_INFOR, missing));
        }
    }

    public List<String> getUserRequests() {
        return userRequests;
    }

    /** Forgets the signed-in account; the stored user id and name become empty. */
    public void removeAccount(boolean removeCookie) {
        accountRemoved = true;
        db.clear();
    }

    public boolean isAccountRemoved() {
        return accountRemoved;
    }

    public PlatformDb getDb() {
        return db;
    }

    public List<ShareParams> getShares() {
        return shares;
    }

    /** Whether the platform's own app can take a share: the stand-in hands shares to no app, so never. */
    public boolean isClientValid() {
        return false;
    }

    /** What one share carries, by field name ("text", "title", "url" ...). */
    public static class ShareParams {
        private final HashMap<String, Object> values;

        public ShareParams(HashMap<String, Object> values) {
            this.values = values;
        }

        public ShareParams() {
            this(new HashMap<String, Object>());
        }

        public void setTitle(String title) {
            values.put("title", title);
        }

        public void setTitleUrl(String titleUrl) {
            values.put("titleUrl", titleUrl);
        }

        public void setUrl(String url) {
            values.put("url", url);
        }

        public void setImagePath(String imagePath) {
            values.put("imagePath", imagePath);
        }

        public void setImageData(android.graphics.Bitmap imageData) {
            values.put("imageData", imageData);
        }

        public void setShareType(int shareType) {
            values.put("shareType", shareType);
        }

        public void setText(String text) {
            values.put("text", text);
        }

        public Object get(String key) {
            return values.get(key);
        }
    }
}
