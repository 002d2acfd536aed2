/*
 * Builds and opens share menus through the project's OnekeyShare wrapper for many share points in
 * the app, from lullabies and friend invites to shop goods and check-in challenges. Each share
 * method follows the same sequence. It creates a new OnekeyShare and fills in the title, links,
 * text, image and site. It may attach a per-platform content callback and a result listener, and
 * it calls show last. Analytics go through SensorsUtils, either when a platform is picked (inside
 * the content callback) or when the share completes, fails or is cancelled (inside the result
 * listener). getShareRecord works differently: it fetches a list of recorded voices with OkHttp,
 * picks one by position and opens it in WebViewForDreamTalkActivity.
 */
package com.brararen.idream.Myutils;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.wechat.friends.Wechat;

import com.brararen.idream.HttpUtil.Httputil;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.activity.WebViewForDreamTalkActivity;
import com.brararen.idream.data.db.model.Berceuse;
import com.brararen.idream.onekeyshare.OnekeyShare;
import com.brararen.idream.onekeyshare.OnekeyShareTheme;
import com.brararen.idream.onekeyshare.ShareContentCustomizeCallback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.youzan.androidsdk.model.goods.GoodsShareModel;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShareUtils {

    /**
     * Shares the app download page with the lullaby title and text, and reports the share with the
     * picked platform and berceuse's music name. berceuse must be non-null, because the content
     * callback calls getMuicname on it each time a platform is picked.
     */
    public static void showShare(final Context context, String platformToShare, boolean showContentEdit, final Berceuse berceuse) {
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setTitle(context.getResources().getString(R.string.share_music_title));
        // The same fixed download URL is used for the title link, the content link and the site
        // link, so all three lead to one page.
        oks.setTitleUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.brararen.idream");
        oks.setText(context.getResources().getString(R.string.share_music));
        // The image is a file path under SnailApplication.PIC_PATH, not a bundled resource, so
        // logo.png is expected to be present there before the share runs.
        oks.setImagePath(SnailApplication.PIC_PATH + "/logo.png");
        oks.setUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.brararen.idream");
        oks.setComment(" ");
        oks.setSite( context.getResources().getString(R.string.snailsleep));
        oks.setSiteUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.brararen.idream");
        // The callback gets the platform the user picked together with that platform's
        // ShareParams, so any change made here applies only to that one share.
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams shareParams) {
                // The lullaby event is sent from the content callback, not from a result listener,
                // so it is logged when a platform is picked, whatever the share's outcome.
                SensorsUtils.getLullabyInfo(context,"shareMusic",platform.getName(),berceuse.getMuicname());
                // Only SinaWeibo and Twitter get a changed text. The download URL is appended
                // directly after the share string with no separator, so text T and link L become T
                // immediately followed by L. Other platforms keep the text given to setText.
                if ("SinaWeibo".equals(platform.getName()) || "Twitter".equals(platform.getName())) {
                    shareParams.setText(context.getResources().getString(R.string.share_music) + "http://a.app.qq.com/o/simple.jsp?pkgname=com.brararen.idream");
                }
            }
        });

        // 启动分享菜单
        oks.show(context);
    }
    /**
     * Same share as the lullaby overload, but without a berceuse and without analytics. Only the
     * SinaWeibo/Twitter text rewrite remains.
     */
    public static void showShare(final Context context, String platformToShare, boolean showContentEdit) {
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setTitle(context.getResources().getString(R.string.share_music_title));
        oks.setTitleUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.brararen.idream");
        oks.setText(context.getResources().getString(R.string.share_music));
        oks.setImagePath(SnailApplication.PIC_PATH + "/logo.png");
        oks.setUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.brararen.idream");
        oks.setComment(" ");
        oks.setSite( context.getResources().getString(R.string.snailsleep));
        oks.setSiteUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.brararen.idream");
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams shareParams) {
                if ("SinaWeibo".equals(platform.getName()) || "Twitter".equals(platform.getName())) {
                    shareParams.setText(context.getResources().getString(R.string.share_music) + "http://a.app.qq.com/o/simple.jsp?pkgname=com.brararen.idream");
                }
            }
        });
        // 启动分享菜单
        oks.show(context);
    }

    //好友邀请
    public static void Nvitationfriend(Context context, final String platformToShare, final boolean showContentEdit) {
        // Invites friends to the fixed download link. Unlike showShare, this method applies
        // platformToShare and showContentEdit to the OnekeyShare.
        OnekeyShare oks = new OnekeyShare();
        // The flag is inverted: showContentEdit true gives setSilent(false), and false gives
        // setSilent(true).
        oks.setSilent(!showContentEdit);
        // A null platformToShare leaves the platform unset. A non-null name is passed through
        // unchanged, as in showShareRecord, which passes Wechat.NAME.
        if (platformToShare != null) {
            oks.setPlatform(platformToShare);
        }
        // CLASSIC is set in the methods that take a target platform and a silent flag, and also in
        // showShareRecord.
        oks.setTheme(OnekeyShareTheme.CLASSIC);
        oks.setTitle(context.getResources().getString(R.string.nvitation_friend_share));
        // 在自动授权时可以禁用SSO方式
        oks.disableSSOWhenAuthorize();
        oks.setTitleUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.brararen.idream");//标题的超链接
        oks.setText(context.getResources().getString(R.string.nvitation_friend_share));  //设置要分享的内容
        oks.setImagePath(SnailApplication.PIC_PATH + "/logo.png");
        oks.setUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.brararen.idream");//网友点进链接后，可以看到分享的详情
        oks.setComment("");
        oks.setSite(context.getResources().getString(R.string.snailsleep));
        oks.setSiteUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.brararen.idream");
        // The venue name and description are the same fixed strings in every method that sets
        // them.
        oks.setVenueName("ShareSDK");
        oks.setVenueDescription("This is a beautiful place!");
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams shareParams) {
                // Reports the invite under s_inviteFriends with the picked platform name. This
                // runs for every platform, including SinaWeibo and Twitter before their text is
                // rewritten.
                SensorsUtils.getShareInfo(context,"s_inviteFriends",platform.getName());
                if ("SinaWeibo".equals(platform.getName()) || "Twitter".equals(platform.getName())) {
                    shareParams.setText(context.getResources().getString(R.string.nvitation_friend_share) + "http://a.app.qq.com/o/simple.jsp?pkgname=com.brararen.idream");
                }
            }
        });

        // 启动分享菜单
        oks.show(context);
    }


    //好友邀请
    public static void Nvitationfriend(Context context, final String platformToShare, final boolean showContentEdit, final String url) {
        // Same invite as the three-argument overload, but the title, content and site links all
        // point at url, and no analytics event is sent.
        OnekeyShare oks = new OnekeyShare();
        oks.setSilent(!showContentEdit);
        if (platformToShare != null) {
            oks.setPlatform(platformToShare);
        }
        oks.setTheme(OnekeyShareTheme.CLASSIC);
        oks.setTitle(context.getResources().getString(R.string.nvitation_friend_share));
        // 在自动授权时可以禁用SSO方式
        oks.disableSSOWhenAuthorize();
        oks.setTitleUrl(url);//标题的超链接
        oks.setText(context.getResources().getString(R.string.nvitation_friend_share));  //设置要分享的内容
        oks.setImagePath(SnailApplication.PIC_PATH + "/logo.png");
        oks.setUrl(url);//网友点进链接后，可以看到分享的详情
        oks.setComment("");
        oks.setSite(context.getResources().getString(R.string.snailsleep));
        oks.setSiteUrl(url);
        oks.setVenueName("ShareSDK");
        oks.setVenueDescription("This is a beautiful place!");
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams shareParams) {
                // Here only SinaWeibo gets url appended to the invite text; Twitter keeps the
                // plain text from setText, unlike in the other overload.
                if ("SinaWeibo".equals(platform.getName())) {
                    shareParams.setText(context.getResources().getString(R.string.nvitation_friend_share) + url);
                }

            }
        });

        // 启动分享菜单
        oks.show(context);
    }

    /**
     * Shares a dream-talk record page at url using the invite title and text plus the local logo
     * image.
     */
    public static void shareRecord(Context context, String platformToShare, boolean showContentEdit, final String url,final String id) {
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();

        oks.setTitle(context.getResources().getString(R.string.nvitation_friend_share));
        oks.setTitleUrl(url);
        oks.setText(context.getResources().getString(R.string.nvitation_friend_share));

        oks.setImagePath(SnailApplication.PIC_PATH + "/logo.png");//确保SDcard下面存在此张图片
        oks.setUrl(url);
        oks.setComment(" ");
        oks.setSite(context.getResources().getString(R.string.snailsleep));
        oks.setSiteUrl(url);

        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams shareParams) {
                // Reported once per platform pick, with the platform name and the record id
                // captured from the arguments.
                SensorsUtils.getshareDreamTalkInfo(context,platform.getName(),id);
                if ("SinaWeibo".equals(platform.getName()) || "Twitter".equals(platform.getName())) {
                    shareParams.setText(context.getResources().getString(R.string.nvitation_friend_share) + url);
                }
            }
        });
        // show comes after every setter and callback, so the menu opens with all of the
        // configuration above in place.
        oks.show(context);
    }

    /**
     * Shares a caller-supplied title, text and url with the local logo image. For SinaWeibo and
     * Twitter the text becomes shareContent immediately followed by url, with nothing between
     * them.
     */
    public static void shareForYunying(Context context, String platformToShare, boolean showContentEdit, final String url,final String shareTatil, final String shareContent) {
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();

        oks.setTitle(shareTatil);
        oks.setTitleUrl(url);
        oks.setText(shareContent);

        oks.setImagePath(SnailApplication.PIC_PATH + "/logo.png");//确保SDcard下面存在此张图片
        oks.setUrl(url);
        oks.setComment(" ");
        oks.setSite(context.getResources().getString(R.string.snailsleep));
        oks.setSiteUrl(url);

        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams shareParams) {
                if ("SinaWeibo".equals(platform.getName()) || "Twitter".equals(platform.getName())) {
                    shareParams.setText(shareContent + url);
                }
            }
        });
        oks.show(context);
    }

    /**
     * Shares a challenge page at url with a fixed title and text and with challenge.jpg from
     * PIC_PATH. type only tags the result events sent by the listener below.
     */
    public static void  shareChallenge(Context context,String url,String type){
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();

        oks.setTitle("听说...早睡早起对钱包好");
        oks.setTitleUrl(url);
        oks.setText("明明早起能赚钱，你却偏要睡懒觉！");

        oks.setImagePath(SnailApplication.PIC_PATH + "/challenge.jpg");//确保SDcard下面存在此张图片
        oks.setUrl(url);
        oks.setComment(" ");
        oks.setSite(context.getResources().getString(R.string.snailsleep));
        oks.setSiteUrl(url);

        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams shareParams) {
                if ("SinaWeibo".equals(platform.getName()) || "Twitter".equals(platform.getName())) {
                    shareParams.setText("明明早起能赚钱，你却偏要睡懒觉！" + url);
                }
            }
        });
        // The result listener reports the outcome to SensorsUtils.ChallengeShareInfo, tagged with
        // type and the platform name. The status string is success, fail or cancle depending on
        // which callback fires.
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Log.e("分享完成");
                // The log line runs first in every case; a null platform then skips the report,
                // because the report needs platform.getName().
                if (platform != null) {
                    // The report uses SnailApplication.getContext() rather than the caller's
                    // context, so the listener does not reference the context passed in.
                    SensorsUtils.ChallengeShareInfo(SnailApplication.getContext(),type,platform.getName(),"success");
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Log.e("分享失败");
                if (platform != null) {
                    SensorsUtils.ChallengeShareInfo(SnailApplication.getContext(),type,platform.getName(),"fail");
                }
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Log.e("分享取消");
                if (platform != null) {
                    SensorsUtils.ChallengeShareInfo(SnailApplication.getContext(),type,platform.getName(),"cancle");
                }
            }
        });
        oks.show(context);
    }

    /**
     * Shares the sleep rank page with rank.jpg from PIC_PATH, using a caller-supplied title and
     * text.
     */
    public static void shareForRecopdRank(Context context, final String url,final String shareTatil,final String shareContent) {
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();

        oks.setTitle(shareTatil);
        oks.setTitleUrl(url);
        oks.setText(shareContent);

        oks.setImagePath(SnailApplication.PIC_PATH + "/rank.jpg");//确保SDcard下面存在此张图片
        oks.setUrl(url);
        oks.setComment(" ");
        oks.setSite(context.getResources().getString(R.string.snailsleep));
        oks.setSiteUrl(url);

        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams shareParams) {
                if ("SinaWeibo".equals(platform.getName()) || "Twitter".equals(platform.getName())) {
                    shareParams.setText(shareContent + url);
                }
            }
        });
        // Only a completed share is reported, under sleep_rank; onError and onCancel do nothing,
        // so failed and cancelled shares leave no event.
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                SensorsUtils.getShareInfo(context,"sleep_rank",platform.getName());
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
        oks.show(context);
    }

    /**
     * Shares only the local image file at path, with no title, text or link. platformToShare and
     * showContentEdit are handled as in Nvitationfriend.
     */
    public static void showSharePic(Context shareContext,String platformToShare, boolean showContentEdit,String path){
        OnekeyShare oks = new OnekeyShare();
        oks.setSilent(!showContentEdit);

        if (platformToShare != null) {
            oks.setPlatform(platformToShare);
        }
        oks.setTheme(OnekeyShareTheme.CLASSIC);
        oks.disableSSOWhenAuthorize();

        oks.setImagePath(path);
        oks.setSite(shareContext.getResources().getString(R.string.snailsleep));
        // The report is sent only from onComplete, under s_reportSample with the platform name;
        // errors and cancels are ignored.
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                SensorsUtils.getShareInfo(shareContext,"s_reportSample",platform.getName());
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
        oks.show(shareContext);
    }

    //分享勋章
    public static void showSharePicForHuiZ(Context shareContext,String platformToShare, boolean showContentEdit,String path){
        // Same image-only share as showSharePic, but a completed share is reported as s_badge
        // instead of s_reportSample.
        OnekeyShare oks = new OnekeyShare();
        oks.setSilent(!showContentEdit);

        if (platformToShare != null) {
            oks.setPlatform(platformToShare);
        }
        oks.setTheme(OnekeyShareTheme.CLASSIC);
        oks.disableSSOWhenAuthorize();
        oks.setImagePath(path);
        oks.setSite(shareContext.getResources().getString(R.string.snailsleep));
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                SensorsUtils.getShareInfo(shareContext,"s_badge",platform.getName());
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
        oks.show(shareContext);
    }

    /**
     * Shares a recorded-voice link with a fixed title and a fixed text that already ends with url.
     * Because the link is already in the text, no per-platform rewrite is attached.
     */
    public static void showShareRecord(Context context, final String platformToShare, final String url) {
        OnekeyShare oks = new OnekeyShare();
        // The platform is always set to Wechat.NAME in this method, whatever the arguments.
        oks.setPlatform(Wechat.NAME);
        BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon);
        oks.setTheme(OnekeyShareTheme.CLASSIC);
        // 在自动授权时可以禁用SSO方式
        oks.disableSSOWhenAuthorize();


        oks.setTitle("我听了这首催眠曲，简直就是秒睡!");//标题
        oks.setTitleUrl(url);//标题的超链接
        oks.setText("我听了这首催眠曲，简直就是秒睡！居然还记录了我的梦话！快来试试!" + url);  //设置要分享的内容
        oks.setUrl(url);//网友点进链接后，可以看到分享的详情
        oks.setComment("分享");
        // The site name here is a literal string, not R.string.snailsleep as in the other methods.
        oks.setSite("蜗牛睡眠");
        oks.setSiteUrl(url);
        oks.setVenueName("ShareSDK");
        oks.setVenueDescription("This is a beautiful place!");
        oks.show(context);

    }

    /**
     * Fetches a list of recorded voices and opens the p-th one in WebViewForDreamTalkActivity.
     * OkHttp's execute() blocks the calling thread, and Android does not allow network calls on
     * the main thread, so callers must run this method off the UI thread. It returns null on every
     * path; its visible result is the started activity.
     */
    public static String getShareRecord(final Context mcontext,final int transfer, final int p) {

        CacheUtils.getString(mcontext, "DevicesID", "");

        // The client comes from Httputil.getOKhttpClientForSS, built with the application context
        // rather than mcontext.
        OkHttpClient client = Httputil.getOKhttpClientForSS(SnailApplication.getContext());

        HashMap<String ,Object>map=new HashMap<>();
        // offset is sent as the string "30" and transfer as an int. Both are turned into request
        // parameters by getRequestParams and appended to the list path.
        map.put("offset","30");
        map.put("transfer",transfer);
        try {
            // An UnsupportedEncodingException reaching the outer catch can only come from building
            // this URL. Inside the inner try, the catch for IOException, its superclass, handles
            // it first.
            String  url= Httputil.baseurl+"/snail/v1/sleep/data/sdvoice/get/list"+Httputil.getRequestParams(SnailApplication.getContext(),map);
            Request requests = new Request.Builder()
                    .url(url)
                    .get()
                    .build();
            try {
                final Response response = client.newCall(requests).execute();
                // A status outside 200 to 299 closes the body before throwing, so the connection
                // is released. The IOException is caught just below and only printed, so no
                // activity opens.
                if (!response.isSuccessful()) {
                    response.body().close();
                    throw new IOException("Unexpected code " + response);
                }
                String JSONstring = response.body().string();
                try {
                    JSONObject allresultjson = new JSONObject(JSONstring);
                    // The body must be an object whose result holds an entities array. If a key is
                    // missing, getJSONArray or get throws a JSONException, which is printed, and
                    // the method returns without opening anything.
                    JSONObject resultjson = (JSONObject) allresultjson.get("result");
                    JSONArray entiesjson = resultjson.getJSONArray("entities");
                    // p is 1-based: p = 1 reads entities[0] and p = 3 reads entities[2]. p = 0, or
                    // a p larger than the array length, makes getJSONObject throw a JSONException,
                    // which is caught below.
                    JSONObject recordjson = entiesjson.getJSONObject(p - 1);


                    // The page URL is baseUrl followed by "?id=" and unique, so baseUrl B and
                    // unique 42 give B?id=42.
                    String result = recordjson.getString("baseUrl") + "?id=" + recordjson.getString("unique");
                    Intent intent = new Intent(mcontext, WebViewForDreamTalkActivity.class);
                    intent.putExtra("url", result);
                    // isShare is passed as the int 2, and dreamId repeats unique, so the activity
                    // gets both the full URL and the bare id.
                    intent.putExtra("isShare",2);
                    intent.putExtra("dreamId", recordjson.getString("unique"));
                    mcontext.startActivity(intent);


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Shares a goods item from GoodsShareModel: its title, link and description. The image is
     * given as a remote URL with setImageUrl rather than a local file path.
     */
    public static void showShareShopping(Context context, String platformToShare, boolean showContentEdit,GoodsShareModel goodsShareModel) {
        OnekeyShare oks = new OnekeyShare();
        oks.setSilent(!showContentEdit);

        if (platformToShare != null) {
            oks.setPlatform(platformToShare);
        }
        oks.setTheme(OnekeyShareTheme.CLASSIC);
        oks.setTitle(goodsShareModel.getTitle());
        // 在自动授权时可以禁用SSO方式
        oks.disableSSOWhenAuthorize();
        oks.setTitleUrl(goodsShareModel.getLink());//标题的超链接
        oks.setText(goodsShareModel.getDesc());  //设置要分享的内容
        oks.setImageUrl(goodsShareModel.getImgUrl());
        oks.setUrl(goodsShareModel.getLink());//网友点进链接后，可以看到分享的详情
        oks.setComment("");
        oks.setSite(context.getResources().getString(R.string.snailsleep));
        oks.setSiteUrl(goodsShareModel.getLink());
        oks.setVenueName("ShareSDK");
        oks.setVenueDescription("This is a beautiful place!");
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams shareParams) {
                if ("SinaWeibo".equals(platform.getName()) || "Twitter".equals(platform.getName())) {
                    // For SinaWeibo and Twitter the text becomes the description immediately
                    // followed by the link, both read from the model when the platform is picked.
                    shareParams.setText(goodsShareModel.getDesc() + goodsShareModel.getLink());
                }
            }
        });

        oks.show(context);
    }

    /**
     * Shares an article with a caller-supplied title, content, link and remote image URL, with no
     * analytics.
     */
    public static void shareHealthySleepInfo(Context context, final String title, final String content, final String url,final String imageUrl) {
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();

        oks.setTitle(title);
        oks.setTitleUrl(url);
        oks.setText(content);

        oks.setImageUrl(imageUrl);
        oks.setUrl(url);
        oks.setComment(" ");
        oks.setSite(context.getResources().getString(R.string.snailsleep));
        oks.setSiteUrl(url);

        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams shareParams) {
                if ("SinaWeibo".equals(platform.getName()) || "Twitter".equals(platform.getName())) {
                    // This rewrite also puts the title first, followed by a newline. Title T,
                    // content C and link L give T, a line break, then C immediately followed by L.
                    shareParams.setText(title + "\n" + content + url);
                }
            }
        });
        oks.show(context);
    }

    /**
     * Shares a challenge invite at url with a fixed title and text and with challenge.jpg from
     * PIC_PATH. Results are reported through ChallengeShareInfo, tagged with type.
     */
    public static void shareForChallenge(Context context,String url, String title, String content,String type) {
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();

        oks.setTitle("你的好友邀请你早睡早起~");
        oks.setTitleUrl(url);
        oks.setText("参加早起或早睡打卡挑战活动即可获得奖励，先到先得");

        oks.setImagePath(SnailApplication.PIC_PATH + "/challenge.jpg");//确保SDcard下面存在此张图片
        oks.setUrl(url);
        oks.setComment(" ");
        oks.setSite(context.getResources().getString(R.string.snailsleep));
        oks.setSiteUrl(url);

        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams shareParams) {
                if ("SinaWeibo".equals(platform.getName()) || "Twitter".equals(platform.getName())) {
                    shareParams.setText("参加早起或早睡打卡挑战活动即可获得奖励，先到先得" + url);
                }
            }
        });
        // Same listener as in shareChallenge: each outcome logs first, then reports success, fail
        // or cancle with type, unless platform is null.
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Log.e("分享完成");
                if (platform != null) {
                    SensorsUtils.ChallengeShareInfo(SnailApplication.getContext(),type,platform.getName(),"success");
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Log.e("分享失败");
                if (platform != null) {
                    SensorsUtils.ChallengeShareInfo(SnailApplication.getContext(),type,platform.getName(),"fail");
                }
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Log.e("分享取消");
                if (platform != null) {
                    SensorsUtils.ChallengeShareInfo(SnailApplication.getContext(),type,platform.getName(),"cancle");
                }
            }
        });
        oks.show(context);
    }

    /**
     * Image-only share of path for a challenge. platformToShare and showContentEdit are handled as
     * in showSharePic, and results go through ChallengeShareInfo, tagged with type.
     */
    public static void showSharePicForChallenge(Context context,String platformToShare, boolean showContentEdit,String path,String type){
        OnekeyShare oks = new OnekeyShare();
        oks.setSilent(!showContentEdit);

        if (platformToShare != null) {
            oks.setPlatform(platformToShare);
        }
        oks.setTheme(OnekeyShareTheme.CLASSIC);
        // 在自动授权时可以禁用SSO方式
        oks.disableSSOWhenAuthorize();
        oks.setImagePath(path);
        oks.setSite(context.getResources().getString(R.string.snailsleep));
        // The content callback is empty, so every platform gets the image and site exactly as set
        // above, with no text rewrite.
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams shareParams) {
            }
        });
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Log.e("分享完成");
                if (platform != null) {
                    SensorsUtils.ChallengeShareInfo(SnailApplication.getContext(),type,platform.getName(),"success");
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Log.e("分享失败");
                if (platform != null) {
                    SensorsUtils.ChallengeShareInfo(SnailApplication.getContext(),type,platform.getName(),"fail");
                }
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Log.e("分享取消");
                if (platform != null) {
                    SensorsUtils.ChallengeShareInfo(SnailApplication.getContext(),type,platform.getName(),"cancle");
                }
            }
        });
        oks.show(context);
    }

    /**
     * Shares a challenge page at url with challenge.jpg and a fixed title and text that differ
     * from shareForChallenge. The result listener matches the one in shareChallenge.
     */
    public static void shareForChallengeThumbsUp(Context context,String url, String type) {
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();

        oks.setTitle("我正在参加蜗牛睡眠的打卡挑战");
        oks.setTitleUrl(url);
        oks.setText("参加早起或早睡打卡挑战活动即可获得奖励，快来参加吧");

        oks.setImagePath(SnailApplication.PIC_PATH + "/challenge.jpg");//确保SDcard下面存在此张图片
        oks.setUrl(url);
        oks.setComment(" ");
        oks.setSite(context.getResources().getString(R.string.snailsleep));
        oks.setSiteUrl(url);

        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams shareParams) {
                if ("SinaWeibo".equals(platform.getName()) || "Twitter".equals(platform.getName())) {
                    // For SinaWeibo and Twitter the fixed text is followed directly by url with no
                    // separator; other platforms keep the text from setText.
                    shareParams.setText("参加早起或早睡打卡挑战活动即可获得奖励，快来参加吧" + url);
                }
            }
        });
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Log.e("分享完成");
                if (platform != null) {
                    SensorsUtils.ChallengeShareInfo(SnailApplication.getContext(),type,platform.getName(),"success");
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Log.e("分享失败");
                if (platform != null) {
                    SensorsUtils.ChallengeShareInfo(SnailApplication.getContext(),type,platform.getName(),"fail");
                }
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Log.e("分享取消");
                if (platform != null) {
                    SensorsUtils.ChallengeShareInfo(SnailApplication.getContext(),type,platform.getName(),"cancle");
                }
            }
        });
        oks.show(context);
    }

}
