/*
 * Builds and opens one-tap share dialogs for the app's features through the ShareSDK onekeyshare
 * builder. Every public method creates a fresh OneKeyShareBuilder, fills its title, link, text,
 * image and site fields, and may register a ShareCustomizer that edits the parameters for each
 * platform just before sending. Some methods also register a PlatformActionListener that receives
 * the send result. Each method calls show(activity) last. Most customizers append the link to the
 * text for the SinaWeibo and Twitter platform names. The methods share no mutable state; the one
 * static field is the application context that the challenge result listeners hand to analytics.
 */
package com.brararen.idream.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.db.model.CustomMusic;
import com.brararen.idream.utils.onekeyshare.OneKeyShareBuilder;
import com.brararen.idream.utils.onekeyshare.ShareCustomizer;
import com.brararen.idream.utils.onekeyshare.ShareTheme;
import com.youzan.androidsdk.model.goods.GoodsShareModel;

import java.util.HashMap;

public class ShareHelper {
    
    /**
     * Resolved once when the class loads, so the application instance must already exist before
     * any ShareHelper method is first called. The result listeners pass this to AnalyticsTracker
     * rather than the caller's activity.
     */
    private static final Context appContext = SnailSleepApplication.getApplicationInstance().getApplicationContext();
    
    /**
     * 分享链接，图片为logo
     * @param url 链接
     * @param shareTitle 标题
     * @param shareText 分享的文字
     */
    public static void shareLinkWithLogo(final Context activity, String themeName, boolean isSilent, final String url, String shareTitle, final String shareText){
        // The same url fills the title link, the main link and the site link, and the image is the
        // local logo.png under the app's pictures directory.
        OneKeyShareBuilder builder = new OneKeyShareBuilder();
        builder.setSilent(!isSilent);
        // A non-null themeName goes to setPlatform to target one platform directly. A null skips
        // the call and leaves the builder's default in place.
        if(themeName!=null) builder.setPlatform(themeName);
        builder.disableSSOWhenAuthorize();
        
        builder.setTitle(shareTitle);
        builder.setTitleUrl(url);
        builder.setText(shareText);
        builder.setImagePath(SnailSleepApplication.picsDir + "/logo.png");
        builder.setUrl(url);
        builder.setComment(" ");
        builder.setSite(activity.getResources().getString(R.string.snailsleep));
        builder.setSiteUrl(url);
        // onShare is called for the chosen platform before its content is sent, so changes to
        // params here override the builder fields set above for that platform only.
        builder.setShareContentCustomizeCallback(new ShareCustomizer() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams params) {
                // 编辑字段信息
                if ("SinaWeibo".equals(platform.getName()) || "Twitter".equals(platform.getName())) {
                    // The link is concatenated with no separator; for example, shareText "Sleep
                    // well" and url "U" give the text "Sleep wellU".
                    params.setText(shareText + url);
                }
            }
        });
        // Called after every field and callback is set, because it launches the share with the
        // builder's current contents.
        builder.show(activity);
        
    }
    
    /**
     * share html link
     * @param goods 分享的商品
     */
    public static void shareGoods(final Context activity, String themeName, boolean isSilent,final GoodsShareModel goods) {
        // goods must be non-null, because its getters are read straight away. Every link field
        // comes from getLink(), the text from getDesc(), and the image is given as a remote URL
        // from getImgUrl() rather than a local path.
        OneKeyShareBuilder builder = new OneKeyShareBuilder();
        builder.setSilent(!isSilent);
        if(themeName!=null) builder.setPlatform(themeName);
        builder.setTheme(ShareTheme.CLASSIC);
        builder.setTitle(goods.getTitle());
        builder.disableSSOWhenAuthorize();
        builder.setTitleUrl(goods.getLink());
        builder.setText(goods.getDesc());
        builder.setImageUrl(goods.getImgUrl());
        builder.setUrl(goods.getLink());
        builder.setComment("");
        builder.setSite(activity.getResources().getString(R.string.snailsleep));
        builder.setSiteUrl(goods.getLink());
        // The venue name and description are fixed literals, not taken from goods.
        builder.setVenueName("ShareSDK");
        builder.setVenueDescription("This is a beautiful place!");
        builder.setShareContentCustomizeCallback(new ShareCustomizer() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams params) {
                /* 编辑字段信息 */
                if("SinaWeibo".equals(platform.getName()) || "Twitter".equals(platform.getName())) {
                    // For the two named platforms the description and link are joined directly,
                    // the same way as in shareLinkWithLogo.
                    params.setText(goods.getDesc() + goods.getLink());
                }
            }
        });
        builder.show(activity);
    }
    
    /**
     *早睡早起对钱包好，活动share
     */
    public static void shareEarlyBirdChallenge(final Context activity, final String shareUrl, final String trackTag) {
        // No silent flag, platform or theme is set here, so the builder's defaults apply. The
        // title and text are fixed literals, the image is challenge.jpg from the pictures
        // directory, and shareUrl fills every link field.
        OneKeyShareBuilder builder = new OneKeyShareBuilder();
        builder.disableSSOWhenAuthorize();
        builder.setTitle("听说...早睡早起对钱包好");
        builder.setTitleUrl(shareUrl);
        builder.setText("明明早起能赚钱，你却偏要睡懒觉！");
        builder.setImagePath(SnailSleepApplication.picsDir + "/challenge.jpg");
        builder.setUrl(shareUrl);
        builder.setComment(" ");
        builder.setSite(activity.getResources().getString(R.string.snailsleep));
        builder.setSiteUrl(shareUrl);
        
        builder.setShareContentCustomizeCallback(new ShareCustomizer() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams params) {
                // 编辑字段信息
                if ("SinaWeibo".equals(platform.getName()) || "Twitter".equals(platform.getName())) {
                    // The replacement repeats the literal text from setText above, so both places
                    // must change together to stay consistent.
                    params.setText("明明早起能赚钱，你却偏要睡懒觉！" + shareUrl);
                }
            }
        });
        // Each outcome is logged and then reported to trackChallengeShare with trackTag, the
        // platform name and an outcome string. When platform is null the outcome is only logged
        // and nothing is tracked.
        builder.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                LogUtils.error("分享完成");
                if (platform != null)
                    AnalyticsTracker.trackChallengeShare(appContext, trackTag, platform.getName(), "success");
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

                LogUtils.error("分享失败");
                if (platform != null)
                    AnalyticsTracker.trackChallengeShare(appContext, trackTag, platform.getName(), "fail");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                LogUtils.error("分享取消");
                if (platform != null)
                    AnalyticsTracker.trackChallengeShare(appContext, trackTag, platform.getName(), "cancle");
            }
        });
        
        builder.show(activity);
        
    }
    
    
    /**
     * 活动share
     */
    public static void shareChallengeInvite(final Context activity, String url, String color, String name, final String trackTag) {
        // Follows the same flow as shareEarlyBirdChallenge with a different fixed title and text.
        // url fills every link field.
        OneKeyShareBuilder builder = new OneKeyShareBuilder();
        builder.disableSSOWhenAuthorize();
        builder.setTitle("你的好友邀请你早睡早起~");
        builder.setTitleUrl(url);
        builder.setText("参加早起或早睡打卡挑战活动即可获得奖励，先到先得");
        builder.setImagePath(SnailSleepApplication.picsDir + "/challenge.jpg");
        builder.setUrl(url);
        builder.setComment(" ");
        builder.setSite(activity.getResources().getString(R.string.snailsleep));
        builder.setSiteUrl(url);

        builder.setShareContentCustomizeCallback(new ShareCustomizer() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams params) {
                // 编辑字段信息
                if ("SinaWeibo".equals(platform.getName()) || "Twitter".equals(platform.getName())) {
                    params.setText("参加早起或早睡打卡挑战活动即可获得奖励，先到先得" + url);
                }
            }
        });
        // Reports results under trackTag through trackChallengeShare in the same way as
        // shareEarlyBirdChallenge, so both methods feed the same analytics call.
        builder.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                LogUtils.error("分享完成");
                if (platform != null)
                    AnalyticsTracker.trackChallengeShare(appContext, trackTag, platform.getName(), "success");
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                LogUtils.error("分享失败");
                if (platform != null)
                    AnalyticsTracker.trackChallengeShare(appContext, trackTag, platform.getName(), "fail");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                LogUtils.error("分享取消");
                if (platform != null)
                    AnalyticsTracker.trackChallengeShare(appContext, trackTag, platform.getName(), "cancle");
            }
        });
        builder.show(activity);

    }

    /**
     * 分享本地图片
     *
     * @param filePath 图片路径
     */
    public static void shareWithResultLog(final Context activity, String themeName, boolean isSilent, String filePath, final String trackTag) {
        // Shares only the local image file at filePath plus the site name. No title, text or link
        // fields are set, so what appears beyond the picture depends on each platform's handling
        // of image-only content.
        OneKeyShareBuilder builder = new OneKeyShareBuilder();
        builder.setSilent(!isSilent);
        if (themeName != null) builder.setPlatform(themeName);
        builder.setTheme(ShareTheme.CLASSIC);
        builder.disableSSOWhenAuthorize();
        builder.setImagePath(filePath);
        builder.setSite(activity.getResources().getString(R.string.snailsleep));
        builder.setShareContentCustomizeCallback(new ShareCustomizer() {
            @Override
            public void onShare(final Platform platform, Platform.ShareParams params) {

            }
        });
        // Even though this is not a challenge share, outcomes still go to trackChallengeShare
        // under the caller's trackTag, with a null platform skipped.
        builder.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                LogUtils.error("分享完成");
                if (platform != null)
                    AnalyticsTracker.trackChallengeShare(appContext, trackTag, platform.getName(), "success");
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                LogUtils.error("分享失败");
                if (platform != null)
                    AnalyticsTracker.trackChallengeShare(appContext, trackTag, platform.getName(), "fail");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                LogUtils.error("分享取消");
                if (platform != null)
                    AnalyticsTracker.trackChallengeShare(appContext, trackTag, platform.getName(), "cancle");
            }
        });
        builder.show(activity);
    }

    /**
     * 打卡挑战的分享
     */
    public static void shareJoinChallenge(final Context activity, String url, String trackTag) {
        // Same structure as shareChallengeInvite: fixed title and text, challenge.jpg from the
        // pictures directory, and url in every link field.
        OneKeyShareBuilder builder = new OneKeyShareBuilder();
        builder.disableSSOWhenAuthorize();
        builder.setTitle("我正在参加蜗牛睡眠的打卡挑战");
        builder.setTitleUrl(url);
        builder.setText("参加早起或早睡打卡挑战活动即可获得奖励，快来参加吧");
        builder.setImagePath(SnailSleepApplication.picsDir + "/challenge.jpg");
        builder.setUrl(url);
        builder.setComment(" ");
        builder.setSite(activity.getResources().getString(R.string.snailsleep));
        builder.setSiteUrl(url);

        builder.setShareContentCustomizeCallback(new ShareCustomizer() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams params) {
                // 编辑字段信息
                if ("SinaWeibo".equals(platform.getName()) || "Twitter".equals(platform.getName())) {
                    // The literal text must match the one passed to setText above.
                    params.setText("参加早起或早睡打卡挑战活动即可获得奖励，快来参加吧" + url);
                }
            }
        });
        // Reports success, failure or cancel under trackTag through trackChallengeShare.
        builder.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                LogUtils.error("分享完成");
                if (platform != null)
                    AnalyticsTracker.trackChallengeShare(appContext, trackTag, platform.getName(), "success");
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                LogUtils.error("分享失败");
                if (platform != null)
                    AnalyticsTracker.trackChallengeShare(appContext, trackTag, platform.getName(), "fail");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                LogUtils.error("分享取消");
                if (platform != null)
                    AnalyticsTracker.trackChallengeShare(appContext, trackTag, platform.getName(), "cancle");
            }
        });

        builder.show(activity);

    }

    /**
     * 分享app邀请朋友
     */
    public static void shareInviteFriends(final Context activity, String themeName, boolean isSilent) {


        // The app icon is decoded from resources into a Bitmap and passed as raw image data, so no
        // file path or image URL is involved. Title and text both use the same string resource,
        // and every link is the fixed app download link.
        Bitmap icon = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.icon);
        OneKeyShareBuilder builder = new OneKeyShareBuilder();
        builder.setSilent(!isSilent);
        if(themeName!=null) builder.setPlatform(themeName);
        builder.setTheme(ShareTheme.CLASSIC);
        builder.setTitle(activity.getResources().getString(R.string.nvitation_friend_share));
        builder.disableSSOWhenAuthorize();
        builder.setTitleUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.brararen.idream");
        builder.setText(activity.getResources().getString(R.string.nvitation_friend_share));
        builder.setImageData(icon);
        builder.setUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.brararen.idream");
        builder.setComment("");
        builder.setSite(activity.getResources().getString(R.string.snailsleep));
        builder.setSiteUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.brararen.idream");
        builder.setVenueName("ShareSDK");
        builder.setVenueDescription("This is a beautiful place!");
        builder.setShareContentCustomizeCallback(new ShareCustomizer() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams params) {

                // This event is recorded inside the customizer, so it fires before the share is
                // sent for the picked platform and counts attempts rather than results.
                AnalyticsTracker.trackShare(activity, "s_inviteFriends", platform.getName());
                /* 编辑字段信息 */
                if ("SinaWeibo".equals(platform.getName())|| "Twitter".equals(platform.getName())) {
                    // Rebuilds the text from the same resource plus the download link, with no
                    // separator between them.
                    params.setText(activity.getResources().getString(R.string.nvitation_friend_share)+"http://a.app.qq.com/o/simple.jsp?pkgname=com.brararen.idream");
                }
            }
        });
        builder.show(activity);

    }


    /**
     * 分享检测报告
     *
     * @param filePath 图片路径
     */
    public static void shareWithReportSample(final Context activity, String themeName, boolean isSilent,String filePath) {
        // Shares only the local image at filePath with the site name. Analytics fire in onComplete
        // with the event s_reportSample. Errors and cancels do nothing.
        OneKeyShareBuilder builder = new OneKeyShareBuilder();
        builder.setSilent(!isSilent);
        if(themeName!=null) builder.setPlatform(themeName);
        builder.setTheme(ShareTheme.CLASSIC);
        builder.disableSSOWhenAuthorize();
        builder.setImagePath(filePath);
        builder.setSite(activity.getResources().getString(R.string.snailsleep));
        builder.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                AnalyticsTracker.trackShare(activity, "s_reportSample", platform.getName());
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
        builder.show(activity);

    }

    /**
     * 分享邀请好友(带图文)
     *
     * @param shareTitle 标题
     * @param invitationMsg 分享的文字
     * @param invitationCode 分享的链接
     * @param isAudit 图片地址
     */
    public static void shareInviteWithText(final Context activity, String themeName, boolean isSilent,String shareTitle,
                                           String invitationMsg, String invitationCode, String isAudit) {

        // invitationCode fills the title link, main link and site link, and isAudit is passed as
        // the image URL. shareTitle and invitationMsg supply the title and text. No comment field
        // is set.
        OneKeyShareBuilder builder = new OneKeyShareBuilder();
        builder.setSilent(!isSilent);
        if(themeName!=null) builder.setPlatform(themeName);
        builder.setTheme(ShareTheme.CLASSIC);
        builder.setTitle(shareTitle);
        builder.disableSSOWhenAuthorize();
        builder.setTitleUrl(invitationCode);
        builder.setText(invitationMsg);
        builder.setImageUrl(isAudit);
        builder.setUrl(invitationCode);
        builder.setSite(activity.getResources().getString(R.string.snailsleep));
        builder.setSiteUrl(invitationCode);
        builder.setVenueName("ShareSDK");
        builder.setVenueDescription("This is a beautiful place!");
        builder.setShareContentCustomizeCallback(new ShareCustomizer() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams params) {
                // Uses the same s_inviteFriends event as shareInviteFriends, so both kinds of
                // invite are counted together when a platform is picked.
                AnalyticsTracker.trackShare(activity, "s_inviteFriends", platform.getName());
                /* 编辑字段信息 */
                if("SinaWeibo".equals(platform.getName())|| "Twitter".equals(platform.getName())) {
                    // For example, invitationMsg "Join me" and invitationCode "U" give the text
                    // "Join meU".
                    params.setText(invitationMsg+invitationCode);
                }
            }
        });
        builder.show(activity);

    }

    /**
     * 分享音乐
     *
     * @param music   分享的音乐
     */
    public static void shareMusic(final Context activity, final CustomMusic music) {


        // The content is the icon plus the download link, as in shareInviteFriends, but with music
        // title and text resources. No silent flag, platform or theme is set.
        Bitmap icon = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.icon);
        OneKeyShareBuilder builder = new OneKeyShareBuilder();
        builder.disableSSOWhenAuthorize();
        builder.setTitle(activity.getResources().getString(R.string.share_music_title));
        builder.setTitleUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.brararen.idream");
        builder.setText(activity.getResources().getString(R.string.share_music));
        builder.setImageData(icon);
        builder.setUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.brararen.idream");
        builder.setComment(" ");
        builder.setSite(activity.getResources().getString(R.string.snailsleep));
        builder.setSiteUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.brararen.idream");
        builder.setShareContentCustomizeCallback(new ShareCustomizer() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams params) {

                // Records the platform and the name from music.getMuicname() before sending, so
                // music must be non-null by the time the user picks a platform.
                AnalyticsTracker.trackLullaby(activity, "shareMusic", platform.getName(), music.getMuicname());

                // 编辑字段信息
                if ("SinaWeibo".equals(platform.getName()) || "Twitter".equals(platform.getName())) {
                    params.setText(activity.getResources().getString(R.string.share_music) + "http://a.app.qq.com/o/simple.jsp?pkgname=com.brararen.idream");
                }
            }
        });
        builder.show(activity);


    }
}
