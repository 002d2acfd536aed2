package com.brararen.idream.utils.onekeyshare;

import android.content.Context;
import android.graphics.Bitmap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import java.util.HashMap;

/**
 * The app's one-key share kit over ShareSDK: the setters fill the share fields, show() hands them
 * to the chosen platform, after the customizer had its say. The kit's platform menu is not part
 * of this build, so only a share with a platform set (setPlatform) is sent.
 */
public class OneKeyShareBuilder {
    private final HashMap<String, Object> fields = new HashMap<>();
    private String platform;
    private boolean silent;
    private boolean ssoDisabled;
    private ShareTheme theme = ShareTheme.CLASSIC;
    private PlatformActionListener callback;
    private ShareCustomizer customizer;

    public void setTitle(String title) {
        fields.put("title", title);
    }

    public void setTitleUrl(String titleUrl) {
        fields.put("titleUrl", titleUrl);
    }

    public void setText(String text) {
        fields.put("text", text);
    }

    public void setImagePath(String imagePath) {
        fields.put("imagePath", imagePath);
    }

    public void setImageUrl(String imageUrl) {
        fields.put("imageUrl", imageUrl);
    }

    public void setImageData(Bitmap imageData) {
        fields.put("imageData", imageData);
    }

    public void setUrl(String url) {
        fields.put("url", url);
    }

    public void setComment(String comment) {
        fields.put("comment", comment);
    }

    public void setSite(String site) {
        fields.put("site", site);
    }

    public void setSiteUrl(String siteUrl) {
        fields.put("siteUrl", siteUrl);
    }

    public void setVenueName(String venueName) {
        fields.put("venueName", venueName);
    }

    public void setVenueDescription(String venueDescription) {
        fields.put("venueDescription", venueDescription);
    }

    /** Shares straight to this platform (its ShareSDK name, e.g. "Wechat"). */
    public void setPlatform(String platform) {
        this.platform = platform;
    }

    /** True: share without the edit page. */
    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public void setTheme(ShareTheme theme) {
        this.theme = theme;
    }

    /** Web authorisation instead of the platform app's single sign-on. */
    public void disableSSOWhenAuthorize() {
        ssoDisabled = true;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void setShareContentCustomizeCallback(ShareCustomizer customizer) {
        this.customizer = customizer;
    }

    public void show(Context context) {
        if (platform == null) {
            return;
        }
        Platform target = ShareSDK.getPlatform(platform);
        Platform.ShareParams params = new Platform.ShareParams(new HashMap<>(fields));
        if (customizer != null) {
            customizer.onShare(target, params);
        }
        target.setPlatformActionListener(callback);
        target.share(params);
    }
}
