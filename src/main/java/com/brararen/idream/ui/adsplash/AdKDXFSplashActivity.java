/*
 * Shows a third-party splash ad whose image, click URL, deep link and tracker lists arrive as
 * Intent extras, and reports impressions and clicks to the tracker URLs it is given. initData
 * reads the extras and a WebView user agent. initView loads the image, fires every impression
 * tracker and schedules message 0 on adHandler for 2.5 s later, which reveals the countdown and
 * the member button. A touch on the image records its down and up points and writes them into the
 * click URL. It then either opens the deep link (message 3) or settles the landing URL and posts
 * message 2, which opens that URL, fires the click trackers and finishes. When the countdown ends
 * or is tapped, the app goes to MainActivity, unless isJumped shows the user already left.
 */
package com.brararen.idream.ui.adsplash;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.ui.base.BaseActivity;
import com.brararen.idream.ui.main.activity.MainActivity;
import com.brararen.idream.ui.member.activity.SnailMemberActivity;
import com.brararen.idream.ui.webview.WebViewForSpreadActivity;
import com.brararen.idream.ui.widget.countdownview.CountDownView;
import com.brararen.idream.utils.ActivityAnimUtils;
import com.brararen.idream.utils.AnalyticsTracker;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.SnailLogger;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 科大讯飞开屏广告页，负责展示广告并上报展示与点击
 */
public class AdKDXFSplashActivity extends BaseActivity implements View.OnTouchListener {

    /**
     * Hidden until message 0 reveals and starts it; both its finish callback and its click
     * listener lead to MainActivity.
     */
    @BindView(R.id.countDownView)
    CountDownView countDownView;
    @BindView(R.id.img_bg)
    ImageView imgBg;
    @BindView(R.id.tv_to_member)
    TextView tvToMember;

    /**
     * Filled in initData from a WebView's default settings, so every tracker request carries the
     * same User-Agent the device's web view would send; it stays empty until initData runs.
     */
    String userAgent = "";
    String targetUrl = "";//点击跳转连接
    String imageUrl = "";//广告图片地址
    String deepLink = "";//深度连接
    JSONArray impTrackers;//展示上报连接
    JSONArray clkTrackers;//点击上报连接
    int downloadType = 0;//下载类型 1 下载API 0 网页

    /**
     * Last touch points on the image in the view's own pixel coordinates, truncated to int; they
     * are written into the click URL and each click tracker URL.
     */
    int downX = 0;
    int downY = 0;
    int upX = 0;
    int upY = 0;
    boolean deepLinkOpened = false;
    /**
     * Set when the user leaves through the ad (message 2) or the member button, so a countdown
     * that finishes afterwards does not also start MainActivity.
     */
    boolean isJumped = false;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    protected void onDestroy() {
        // Drops a pending message 0 so the countdown is not started on the views of a destroyed
        // activity.
        adHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_ad_kdxfsplash);
        // Binding has to follow setContentView because it looks up the views in the layout just
        // inflated.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        // This WebView is built only to read its default user agent string and is never added to
        // the layout.
        WebView mWebView = new WebView(this);
        WebSettings webSettings = mWebView.getSettings();
        userAgent = webSettings.getUserAgentString();
        Intent intent = getIntent();
        // A missing extra leaves these fields null rather than the empty defaults; the
        // TextUtils.isEmpty checks in onTouch treat null and empty alike.
        targetUrl = intent.getStringExtra("url");
        downloadType = intent.getIntExtra("download_type", 0);
        deepLink = intent.getStringExtra("deep_link");
        imageUrl = intent.getStringExtra("iurl");
        String imptrackers = intent.getStringExtra("imptrackers");
        String clktrackers = intent.getStringExtra("clktrackers");
        try {
            // Both arrays are parsed in one try block, so if the first parse throws JSONException
            // the second never runs and both stay null, and then neither impressions nor clicks
            // are reported.
            impTrackers = new JSONArray(imptrackers);
            clkTrackers = new JSONArray(clktrackers);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initView() {
        // The placeholder and the error image are the same background, so a slow or failed load
        // shows the plain app background behind the countdown.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.app_backround)
                .centerCrop()
                .error(R.drawable.app_backround);
        Glide.with(this).load(imageUrl).apply(options).into(imgBg);
        // The null check sits in the loop condition, so a null array runs zero times instead of
        // failing.
        for (int i = 0; impTrackers != null && i < impTrackers.length(); i++) {
            try {
                // Copied to a final local so the anonymous Runnable can capture this one tracker's
                // URL.
                final String url = impTrackers.getString(i);
                // Each tracker gets its own short thread, which only enqueues the call; OkHttp
                // then runs the request and its callback on its own worker threads.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        OkHttpClient okHttpClient = new OkHttpClient();
                        // Each header is removed before it is added so it appears exactly once;
                        // the User-Agent is the WebView string read in initData.
                        Request request = new Request.Builder()
                                .url(url)
                                .get()
                                .removeHeader("X-protocol-ververver")
                                .removeHeader("Accept-Encoding")
                                .removeHeader("User-Agent")
                                .addHeader("X-protocol-ververver", "2.0")
                                .addHeader("Accept-Encoding", "gzip")
                                .addHeader("User-Agent", userAgent)
                                .build();
                        Call call = okHttpClient.newCall(request);
                        call.enqueue(new okhttp3.Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                SnailLogger.debug("广告服务器展示上报Ua：" + userAgent);
                                // The body is never read, so closing the response is what releases
                                // the connection.
                                response.close();
                            }
                        });
                    }
                }).start();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Message 0 is the only thing that reveals the skip countdown; if nobody touches the ad,
        // the screen stays 2.5 s plus the countdown length before MainActivity.
        adHandler.sendEmptyMessageDelayed(0, 2500);//2.5秒后开始倒计时并显示跳过按钮
    }

    @Override
    protected void initListener() {
        // Touches on the image go to onTouch, which returns true and so takes the whole gesture.
        imgBg.setOnTouchListener(this);
        countDownView.setCountDownTimerListener(new CountDownView.CountDownTimerListener() {
            @Override
            public void onCountDownStart() {
                SnailLogger.debugTagged("TAG", "开始计时");
            }

            @Override
            public void onCountDownFinish() {
                SnailLogger.debugTagged("TAG", "结束计时");
                // If the user already left through the ad or the member button, the countdown
                // finishing must not open MainActivity a second time.
                if (!isJumped) {
                    Intent mainIntent = new Intent(AdKDXFSplashActivity.this, MainActivity.class);
                    startActivity(mainIntent);
                    AdKDXFSplashActivity.this.finish();
                    ActivityAnimUtils.enterScaleBig(AdKDXFSplashActivity.this);
                }
            }
        });
        countDownView.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Skipping leaves at once and does not check isJumped; trackViewOnClick reports
                // the click to the SensorsData SDK, matching the @SensorsDataInstrumented mark.
                Intent mainIntent = new Intent(AdKDXFSplashActivity.this, MainActivity.class);
                startActivity(mainIntent);
                AdKDXFSplashActivity.this.finish();
                ActivityAnimUtils.enterScaleBig(AdKDXFSplashActivity.this);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Handles a tap on the ad: ACTION_DOWN stores the start point, ACTION_UP stores the end point,
     * fills in the click URL and picks a route. Other actions do nothing but are still consumed
     * because the method always returns true.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // getX and getY are relative to the image view and are truncated, so 123.7 becomes
                // 123.
                downX = (int) event.getX();
                downY = (int) event.getY();
                break;
            case MotionEvent.ACTION_UP:
                upX = (int) event.getX();
                upY = (int) event.getY();
                // Markers are replaced only if the DOWN_X marker is present. With downX 120, a
                // part "dx=IT_CLK_PNT_DOWN_X" becomes "dx=120". After the first tap the markers
                // are gone, so a later tap keeps the first tap's numbers in targetUrl.
                if (!TextUtils.isEmpty(targetUrl) && targetUrl.contains("IT_CLK_PNT_DOWN_X")) {
                    targetUrl = targetUrl.replace("IT_CLK_PNT_DOWN_X", "" + downX);
                    targetUrl = targetUrl.replace("IT_CLK_PNT_DOWN_Y", "" + downY);
                    targetUrl = targetUrl.replace("IT_CLK_PNT_UP_X", "" + upX);
                    targetUrl = targetUrl.replace("IT_CLK_PNT_UP_Y", "" + upY);
                }
                if (!TextUtils.isEmpty(deepLink)) {
                    // Cancels a pending message 0 so the countdown does not start while the deep
                    // link or landing page takes over.
                    adHandler.removeCallbacksAndMessages(null);
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deepLink));
                    // The deep link is started only if some installed activity can handle it;
                    // otherwise the code falls back to targetUrl just as if there were no deep
                    // link.
                    if (canResolveIntent(this, intent)) {
                        startActivity(intent);
                        deepLinkOpened = true;
                        // Message 3 only fires the click trackers and analytics; the activity
                        // stays open and isJumped is not set.
                        adHandler.sendEmptyMessage(3);
                    } else {
                        // With no deep link target and an empty targetUrl, the tap only records
                        // coordinates and nothing opens.
                        if (!TextUtils.isEmpty(targetUrl)) {
                            // Download type 1 means targetUrl is an API that returns JSON holding
                            // the real download link; any other value opens targetUrl directly
                            // through message 2.
                            if (downloadType == 1) {
                                //先拿到下载连接再进行下载
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        OkHttpClient okHttpClient = new OkHttpClient();
                                        Request request = new Request.Builder()
                                                .url(targetUrl)
                                                .get()
                                                .build();
                                        Call call = okHttpClient.newCall(request);
                                        call.enqueue(new okhttp3.Callback() {
                                            @Override
                                            public void onFailure(Call call, IOException e) {
                                                adHandler.sendEmptyMessage(2);
                                            }

                                            @Override
                                            public void onResponse(Call call, Response response) throws IOException {
                                                // Expected shape is {"data":{"dstlink":...}}.
                                                // Without "data", targetUrl is left unchanged;
                                                // without "dstlink", optString yields "" and message
                                                // 2 works with an empty URL.
                                                String jsonData = response.body().string();
                                                SnailLogger.debug("下载连接返回：" + jsonData);
                                                try {
                                                    JSONObject jsonObject = new JSONObject(jsonData);
                                                    JSONObject dataObj = jsonObject.optJSONObject("data");
                                                    if (dataObj != null) {
                                                        targetUrl = dataObj.optString("dstlink");
                                                    }
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                                // Message 2 is posted after success, parse error or
                                                // network failure alike, so the tap always leads
                                                // somewhere; the Handler delivers it on the main
                                                // thread.
                                                adHandler.sendEmptyMessage(2);
                                            }
                                        });
                                    }
                                }).start();
                            } else {
                                // Web landing page: no lookup is needed, so message 2 opens
                                // targetUrl as it is.
                                adHandler.sendEmptyMessage(2);
                            }
                        }
                    }
                } else {
                    // Same steps as the fallback in the deep link branch: resolve the download
                    // link first for type 1, otherwise open targetUrl directly.
                    if (!TextUtils.isEmpty(targetUrl)) {
                        if (downloadType == 1) {
                            //先拿到下载连接再进行下载
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    OkHttpClient okHttpClient = new OkHttpClient();
                                    Request request = new Request.Builder()
                                            .url(targetUrl)
                                            .get()
                                            .build();
                                    Call call = okHttpClient.newCall(request);
                                    call.enqueue(new okhttp3.Callback() {
                                        @Override
                                        public void onFailure(Call call, IOException e) {
                                            adHandler.sendEmptyMessage(2);
                                        }

                                        @Override
                                        public void onResponse(Call call, Response response) throws IOException {
                                            String jsonData = response.body().string();
                                            SnailLogger.debug("下载连接返回：" + jsonData);
                                            try {
                                                JSONObject jsonObject = new JSONObject(jsonData);
                                                JSONObject dataObj = jsonObject.optJSONObject("data");
                                                if (dataObj != null) {
                                                    targetUrl = dataObj.optString("dstlink");
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            adHandler.sendEmptyMessage(2);
                                        }
                                    });
                                }
                            }).start();
                        } else {
                            adHandler.sendEmptyMessage(2);
                        }
                    }
                }
                break;
        }
        return true;
    }

    /**
     * Created with the no-argument constructor during activity construction, so it is bound to the
     * main thread's looper; messages posted from OkHttp threads are handled on the main thread.
     * What 0 reveals the countdown, 2 opens the landing page, reports the click and finishes, and
     * 3 reports the click after a deep link.
     */
    private Handler adHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    tvToMember.setVisibility(View.VISIBLE);
                    countDownView.setVisibility(View.VISIBLE);
                    countDownView.startCountDown();//开始倒计时
                    countDownView.bringToFront();
                    // Reports the ad as shown; the calls for messages 2 and 3 pass 1 instead of 0
                    // as the sixth argument.
                    AnalyticsTracker.trackSplashAd(AdKDXFSplashActivity.this, 1, SnailSleepApplication.screenType, "KDXF", 1, 0, "showsuccess", "none");
                    break;
                case 2:
                    // Set before anything else so a countdown finishing later cannot open
                    // MainActivity too.
                    isJumped = true;
                    adHandler.removeCallbacksAndMessages(null);
                    // The last four characters, uppercased, choose the route: "app.apk" ends in
                    // ".apk", giving ".APK", so MainActivity starts and the system is then asked
                    // to view the URL on top of it. A URL shorter than four characters is compared
                    // whole.
                    String previewUrl = targetUrl.length() >= 4 ? targetUrl.substring(targetUrl.length() - 4) : targetUrl;
                    if (".APK".equals(previewUrl.toUpperCase())) {
                        Intent mainIntent = new Intent(AdKDXFSplashActivity.this, MainActivity.class);
                        startActivity(mainIntent);
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri content_url = Uri.parse(targetUrl);
                        intent.setData(content_url);
                        startActivity(intent);
                    } else {
                        // Any other URL opens in the in-app web view with sharing turned off
                        // (isShare -1); the event extra comes from the "ADVICE_KAIPIN" preference,
                        // or "UNKNOW" if it is unset.
                        Intent intent = new Intent(AdKDXFSplashActivity.this, WebViewForSpreadActivity.class);
                        intent.putExtra("url", targetUrl);
                        intent.putExtra("isShare", -1);
                        intent.putExtra("shareTatil", "");
                        intent.putExtra("shareContent", "");
                        intent.putExtra("oper_type", 1);
                        intent.putExtra("event", PrefsUtils.getString(AdKDXFSplashActivity.this, "ADVICE_KAIPIN", "UNKNOW"));
                        startActivity(intent);
                    }
                    if (clkTrackers != null) {
                        for (int i = 0; i < clkTrackers.length(); i++) {
                            try {
                                String trackerUrl = clkTrackers.getString(i);
                                // Same coordinate substitution as in onTouch, applied to each
                                // tracker with the last recorded touch.
                                if (trackerUrl.contains("IT_CLK_PNT_DOWN_X")) {
                                    trackerUrl = trackerUrl.replace("IT_CLK_PNT_DOWN_X", "" + downX);
                                    trackerUrl = trackerUrl.replace("IT_CLK_PNT_DOWN_Y", "" + downY);
                                    trackerUrl = trackerUrl.replace("IT_CLK_PNT_UP_X", "" + upX);
                                    trackerUrl = trackerUrl.replace("IT_CLK_PNT_UP_Y", "" + upY);
                                }
                                final String url = trackerUrl;
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        OkHttpClient okHttpClient = new OkHttpClient();
                                        Request request = new Request.Builder()
                                                .url(url)
                                                .get()
                                                .removeHeader("X-protocol-ververver")
                                                .removeHeader("Accept-Encoding")
                                                .removeHeader("User-Agent")
                                                .addHeader("X-protocol-ververver", "2.0")
                                                .addHeader("Accept-Encoding", "gzip")
                                                .addHeader("User-Agent", userAgent)
                                                .build();
                                        Call call = okHttpClient.newCall(request);
                                        call.enqueue(new okhttp3.Callback() {
                                            @Override
                                            public void onFailure(Call call, IOException e) {
                                            }

                                            @Override
                                            public void onResponse(Call call, Response response) throws IOException {
                                                SnailLogger.debug("API广告服务器点击上报ua：" + userAgent);
                                                response.close();
                                            }
                                        });
                                    }
                                }).start();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // The splash closes only after the new screens have been started, so no step
                    // falls back to it.
                    finish();
                    AnalyticsTracker.trackSplashAd(AdKDXFSplashActivity.this, 1, SnailSleepApplication.screenType, "KDXF", 1, 1, "showsuccess", "none");
                    break;
                case 3:
                    // Same click reporting as message 2, but with no navigation and no finish,
                    // because the deep link has already opened another app.
                    if (clkTrackers != null) {
                        for (int i = 0; i < clkTrackers.length(); i++) {
                            try {
                                String trackerUrl = clkTrackers.getString(i);
                                if (trackerUrl.contains("IT_CLK_PNT_DOWN_X")) {
                                    trackerUrl = trackerUrl.replace("IT_CLK_PNT_DOWN_X", "" + downX);
                                    trackerUrl = trackerUrl.replace("IT_CLK_PNT_DOWN_Y", "" + downY);
                                    trackerUrl = trackerUrl.replace("IT_CLK_PNT_UP_X", "" + upX);
                                    trackerUrl = trackerUrl.replace("IT_CLK_PNT_UP_Y", "" + upY);
                                }
                                final String url = trackerUrl;
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        OkHttpClient okHttpClient = new OkHttpClient();
                                        Request request = new Request.Builder()
                                                .url(url)
                                                .get()
                                                .removeHeader("X-protocol-ververver")
                                                .removeHeader("Accept-Encoding")
                                                .removeHeader("User-Agent")
                                                .addHeader("X-protocol-ververver", "2.0")
                                                .addHeader("Accept-Encoding", "gzip")
                                                .addHeader("User-Agent", userAgent)
                                                .build();
                                        Call call = okHttpClient.newCall(request);
                                        call.enqueue(new okhttp3.Callback() {
                                            @Override
                                            public void onFailure(Call call, IOException e) {
                                            }

                                            @Override
                                            public void onResponse(Call call, Response response) throws IOException {
                                                SnailLogger.debug("API广告服务器点击上报ua：" + userAgent);
                                                response.close();
                                            }
                                        });
                                    }
                                }).start();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    AnalyticsTracker.trackSplashAd(AdKDXFSplashActivity.this, 1, SnailSleepApplication.screenType, "KDXF", 1, 1, "showsuccess", "none");
                    break;
            }
        }
    };

    /**
     * True when at least one activity matches the intent; a NullPointerException from the lookup
     * counts as "cannot resolve", so the caller uses its fallback.
     */
    private boolean canResolveIntent(Context context, Intent intent) {
        try {
            return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
        } catch (NullPointerException e) {
            return false;
        }
    }

    /**
     * Member button: opens the membership screen tagged with source "Splash" and sets isJumped so
     * the countdown cannot also open MainActivity.
     */
    @OnClick(R.id.tv_to_member)
    public void onViewClicked() {
        Intent intent = new Intent(AdKDXFSplashActivity.this, SnailMemberActivity.class);
        intent.putExtra("source", "Splash");
        startActivity(intent);
        AdKDXFSplashActivity.this.finish();
        isJumped = true;
    }
}
