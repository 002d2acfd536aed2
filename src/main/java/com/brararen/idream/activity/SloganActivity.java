/*
 * Runs the launch screen. It records screen and window sizes in SnailApplication statics, then
 * either checks for an app upgrade or asks the server which ad channel to use, and finally opens
 * the next screen. Both requests run on background threads through OkHttp and report back by
 * sending codes to handler, which runs on the main thread: 2 means move on, 3 shows an
 * optional-upgrade dialog and 4 a forced one. Code 2 reads SnailApplication.ADType and
 * FREE_ADVERTISING to choose among the splash-ad activities and MainActivity. APP_FIRST_OPEN_TIME
 * in CacheUtils holds the time of the last upgrade check, and paths that fail or demand an upgrade
 * reset it to 0 so the next launch checks again.
 */
package com.brararen.idream.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvatec.monitor.LorvatecMonitorAgent;
import com.brararen.idream.HttpUtil.Httputil;
import com.brararen.idream.HttpUtil.NetUtils;
import com.brararen.idream.Myutils.AdUtil;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.Myutils.SensorsUtils;
import com.brararen.idream.Myutils.SysUtils;
import com.brararen.idream.Myutils.UIUtils;
import com.brararen.idream.Myutils.adutils.KDAdUtils;
import com.brararen.idream.R;
import com.brararen.idream.ui.adsplash.AdGDTSplashActivity;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.service.UpdataIntentService;
import com.brararen.idream.ui.widget.flashtextview.FlashTextView;
import com.brararen.idream.view.dialog.AlertDialog;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 口号页
 */
public class SloganActivity extends AppCompatActivity {

    /**
     * Filled by SloganActivity$$ViewBinder.bind in onCreate. It stays null on the early sleepState
     * exit, because binding happens after that return.
     */
    @BindView(R.id.tv_dots)
    FlashTextView tvDots;

    WebView mWebView;

    String mUserAgent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //程序全屏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // requestWindowFeature has to run before setContentView, which Android rejects otherwise.
        // The fullscreen flag hides the status bar for this screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //获取屏幕尺寸
        WindowManager wm = this.getWindowManager();
        Display display = wm.getDefaultDisplay();
        // These are the display's full size, kept as process-wide statics for other screens.
        // onResume separately stores the visible window frame as activityWidth and activityHeight.
        SnailApplication.screenWidth = display.getWidth();
        SnailApplication.screenHeight = display.getHeight();
        DisplayMetrics metric = new DisplayMetrics();
        display.getMetrics(metric);
        SnailApplication.dpi = metric.densityDpi;
        //设置显示布局
        setContentView(R.layout.activity_slogan_new);
        // A nonzero sleepState sends the user straight to MainActivity and returns from onCreate,
        // so the rest of the setup below is skipped.
        int sleepState = CacheUtils.getInt(this, "sleepState", 0);
        if (sleepState != 0) {
            Intent mainIntent = new Intent(this, MainActivity.class);
            startActivity(mainIntent);
            finish();
            return;
        }
        //设置窗口透明
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        //使用butter Knife注解
        new SloganActivity$$ViewBinder<SloganActivity>().bind(this, getWindow().getDecorView());
        Intent intent = new Intent(this, UpdataIntentService.class);
        // Started on each launch that gets past the sleepState check.
        startService(intent);

        SnailApplication.virHeight = UIUtils.getVirtualBarHeigh();

        //检查版本更新
        checkUpdate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // getWindowVisibleDisplayFrame fills rect with the visible area of the window. For
        // example, top 63 and bottom 1794 give activityHeight 1731. It is measured in onResume, so
        // the value is refreshed each time the screen returns.
        Rect rect = new Rect();
        View v = getWindow().getDecorView();
        v.getWindowVisibleDisplayFrame(rect);
        SnailApplication.activityHeight = rect.bottom - rect.top;
        SnailApplication.activityWidth = rect.right - rect.left;
        //友盟统计
        MobclickAgent.onResume(this);
        // Each analytics agent's onResume is paired with the matching call in onPause.
        LorvatecMonitorAgent.getInstance().onResume(this);
    }

    /**
     * 检查版本更新
     */
    private void checkUpdate() {
        // A stored 0 means the time was never saved or was deliberately reset by a failure or
        // forced-upgrade path. Either way it forces a version check.
        long firstTime = CacheUtils.getLong(this, "APP_FIRST_OPEN_TIME", 0);
        long newTime = System.currentTimeMillis();
        long intervalTime = newTime - firstTime;
        Log.d("HAHA", intervalTime + "/");
        //ms
        if (firstTime == 0 || intervalTime > 86400000) {
            CacheUtils.putLong(this, "APP_FIRST_OPEN_TIME", newTime);
            checkVersion();
        }else {
            initAdType();
        }
    }

    /**
     * Fetches the screen, window and logo ad types on a new thread. Every path ends by posting
     * message 2, so the launch continues whatever the server answers. Network, HTTP, JSON and
     * non-OK failures set all three types to "0".
     */
    public void initAdType(){

        new Thread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> params = new HashMap<>();
                params.put("device", "ANDROID");
                try {
                    // An encoding failure while building the query string is caught below. It
                    // still posts message 2 but leaves the three types unchanged.
                    String url = Httputil.baseurl + "/snail/v1/adTask/get/ad/channel" + Httputil.getNoAccessKeyRequestParams(params);
                    Log.d("获取广告类型="+url);
                    OkHttpClient okHttpClient = Httputil.getOKhttpClientForSS(SnailApplication.getContext());
                    Request request = new Request.Builder().url(url).get().build();
                    Call call = okHttpClient.newCall(request);
                    call.enqueue(new Callback() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                            Log.d("获取广告类型失败："+e.toString());
                            SnailApplication.ADType = "0";
                            SnailApplication.DCType = "0";
                            SnailApplication.ICONADType = "0";
                            handler.sendEmptyMessage(2);
                        }

                        @Override
                        public void onResponse(Response response) throws IOException {
                            if (response.isSuccessful()) {
                                // body().string() reads the whole body and closes it. That is why
                                // only the unsuccessful branch closes the body explicitly.
                                String json = response.body().string();
                                Log.d("广告接口返回值："+ json);
                                try {
                                    JSONObject object = new JSONObject(json);
                                    // getString throws JSONException when message is absent, which
                                    // lands in the catch and resets the types to "0".
                                    String message = object.getString("message");
                                    if ("OK".equals(message)) {
                                        JSONObject result = object.optJSONObject("result");
                                        // optString turns a missing key into an empty string. That
                                        // value matches no case in message 2, so it leads to
                                        // MainActivity.
                                        String ScreenType = result.optString("screenType");
                                        String WindType = result.optString("windowType");
                                        String logoType = result.optString("logoType");
                                        SnailApplication.ADType = ScreenType;
                                        SnailApplication.DCType = WindType;
                                        SnailApplication.ICONADType = logoType;
                                    } else {
                                        SnailApplication.ADType = "0";
                                        SnailApplication.DCType = "0";
                                        SnailApplication.ICONADType= "0";
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    SnailApplication.ADType = "0";
                                    SnailApplication.DCType= "0";
                                    SnailApplication.ICONADType= "0";
                                }
                            } else {
                                response.body().close();
                                SnailApplication.ADType = "0";
                                SnailApplication.DCType = "0";
                                SnailApplication.ICONADType = "0";
                            }
                            // handler was created on the main thread, so this message is handled
                            // there even though the callback runs on an OkHttp thread.
                            handler.sendEmptyMessage(2);
                        }
                    });
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(2);
                }
            }
        }).start();
    }

    /**
     * With a connection, the upgrade request runs on its own thread. Without one, message 2 is
     * delayed 500 ms and the stored check time is reset so the next launch tries again.
     */
    private void checkVersion() {
        int sleepState = CacheUtils.getInt(this, "sleepState", 0);
        if (sleepState == 0) {
            if (NetUtils.isNetworkConnected(SnailApplication.getContext())) {
                Thread connect = new Thread(new ConnectNet());
                connect.start();

            } else {
                //没有网络，跳转将页面
                handler.sendEmptyMessageDelayed(2, 500);
                CacheUtils.putLong(SnailApplication.getContext(), "APP_FIRST_OPEN_TIME", 0);
            }
        } else {
            handler.sendEmptyMessageDelayed(2, 500);
        }
    }

    /**
     * Requests the upgrade status for this app version and user, and turns the answer into a
     * handler message. It sends 3 with the localized text for "OPTIONAL", 4 for "COERCE", and 2
     * for "NO" and for every failure path.
     */
    class ConnectNet implements Runnable {
        @Override
        public void run() {
            String appV = SysUtils.getAppVersionName(SnailApplication.getApplication());
            String user = CacheUtils.getString(SnailApplication.getApplication(), "LOGIN_USER", "default");
            Log.d("appV:" + appV);
            HashMap<String, Object> params = new HashMap<>();
            params.put("type", "ANDROID");
            params.put("appV", appV);
            // "default" is the fallback returned when no login is stored, and it is sent as an
            // empty user.
            if ("default".equals(user)) {
                user = "";
            }
            params.put("user", user);
            try {
                // If encoding the parameters fails, the catch at the end still posts message 2, so
                // the launch is not stuck.
                String url = Httputil.baseurl + "/snail/v1/version/get/appUpgrade" + Httputil.getRequestParams(SnailApplication.getContext(), params);
                Log.d("访问服务器url:" + url);
                OkHttpClient okHttpClient = Httputil.getOKhttpClientForSS(SnailApplication.getContext());
                Request request = new Request.Builder().url(url).get().build();
                okHttpClient.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Request request, IOException e) {
                        e.printStackTrace();
                        //连接去更新失败就当第一次登陆
                        CacheUtils.putLong(SnailApplication.getContext(), "APP_FIRST_OPEN_TIME", (long) 0);
                        handler.sendEmptyMessage(2);
                    }

                    @Override
                    public void onResponse(Response response) throws IOException {
                        if (response.isSuccessful()) {
                            String result = response.body().string();
                            Log.d("服务器返回结果：" + result);
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                String message = jsonObject.getString("message");
                                if ("OK".equals(message)) {
                                    // getJSONObject and getString throw if result or appStatus is
                                    // missing, ending in the catch and message 2.
                                    JSONObject resultObject = jsonObject.getJSONObject("result");
                                    String appStatus = resultObject.getString("appStatus");
                                    Log.d("app更新状态：" + appStatus);
                                    if ("OPTIONAL".equals(appStatus)) {
                                        String desc;
                                        // The stored LANGUAGE picks the description key: "ko"
                                        // reads desc_kor, "zh_TW" reads desc_zh, and unknown codes
                                        // fall back to desc. getString throws if the chosen key is
                                        // missing, and the catch then posts 2 instead of a dialog.
                                        String lg = CacheUtils.getString(SnailApplication.getContext(), "LANGUAGE", "zh");
                                        switch (lg) {
                                            case "zh":
                                                desc = resultObject.getString("desc");
                                                break;
                                            case "en":
                                                desc = resultObject.getString("desc_en");
                                                break;
                                            case "ko":
                                                desc = resultObject.getString("desc_kor");
                                                break;
                                            case "ja":
                                                desc = resultObject.getString("desc_ja");
                                                break;
                                            case "zh_TW":
                                                desc = resultObject.getString("desc_zh");
                                                break;
                                            default:
                                                desc = resultObject.getString("desc");
                                                break;
                                        }
                                        // obtainMessage carries desc as obj, and case 3 turns it
                                        // back into text for the dialog.
                                        handler.obtainMessage(3, desc).sendToTarget();
                                    } else if ("COERCE".equals(appStatus)) {
                                        String desc;
                                        String lg = CacheUtils.getString(SnailApplication.getContext(), "LANGUAGE", "zh");
                                        switch (lg) {
                                            case "zh":
                                                desc = resultObject.getString("desc");
                                                break;
                                            case "en":
                                                desc = resultObject.getString("desc_en");
                                                break;
                                            case "ko":
                                                desc = resultObject.getString("desc_kor");
                                                break;
                                            case "ja":
                                                desc = resultObject.getString("desc_ja");
                                                break;
                                            case "zh_TW":
                                                desc = resultObject.getString("desc_zh");
                                                break;
                                            default:
                                                desc = resultObject.getString("desc");
                                                break;
                                        }
                                        // Resetting the check time makes the next launch repeat
                                        // the upgrade check instead of waiting 24 hours.
                                        CacheUtils.putLong(SnailApplication.getContext(), "APP_FIRST_OPEN_TIME", (long) 0);
                                        handler.obtainMessage(4, desc).sendToTarget();
                                    } else if ("NO".equals(appStatus)) {
                                        handler.sendEmptyMessage(2);
                                    }

                                } else {
                                    // A non-OK message is treated like no upgrade: the launch
                                    // continues and the message is only logged.
                                    handler.sendEmptyMessage(2);
                                    Log.d("参数错误：" + message);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                handler.sendEmptyMessage(2);
                            }


                        } else {
                            response.body().close();
                            handler.sendEmptyMessage(2);
                        }

                    }
                });
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                handler.sendEmptyMessage(2);
            }
        }
    }

    //弹出通知版本更新
    public void notifyUpdate(String desc) {
        // Both buttons post message 2, so the launch continues either way, and the positive button
        // also opens the market page. Cancelable is set to false, so the dialog is left through a
        // button.
        AlertDialog alertDialog = new AlertDialog(this).builder();
        alertDialog.setTitle(getResources().getString(R.string.foundNewVersion)).setMsgLeft(desc)
                .setPositiveButton(getResources().getString(R.string.VersionUpdate), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SensorsUtils.UpdataAppClick(SloganActivity.this);
                        // Message 2 is only queued here, so it is handled after this click
                        // returns, when the market intent has already been started.
                        handler.sendEmptyMessage(2);
                        goToYYBMarket();
                    }
                }).setNegativeButton(getResources().getString(R.string.cancelUpdate), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.sendEmptyMessage(2);
            }
        }).setCancelable(false);
        alertDialog.show();
    }

    //强制更新版本通知
    private void coerceNotifyUpdate(String desc) {
        // Only an update button is offered. It finishes this activity and opens the market page
        // without posting message 2, so the app does not go on to the next screen.
        AlertDialog alertDialog = new AlertDialog(this).builder();
        alertDialog.setTitle(getResources().getString((R.string.foundNewVersion))).setMsg(desc).setPositiveButton(getResources().getString(R.string.VersionUpdate), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsUtils.UpdataAppClick(SloganActivity.this);
                finish();
                goToYYBMarket();

            }
        }).setCancelable(false);
        alertDialog.show();

    }

    //跳转到tencent市场更新版本
    public void goToYYBMarket() {
        // The address is opened with ACTION_VIEW, so the system picks a browser or any app that
        // handles the link.
        String mAddress = "http://a.app.qq.com/o/simple.jsp?pkgname=com.brararen.idream";
        Intent marketIntent = new Intent("android.intent.action.VIEW");
        marketIntent.setData(Uri.parse(mAddress));
        startActivity(marketIntent);
    }


    /**
     * Created on the main thread without a Looper argument, so it handles messages there even when
     * they are sent from OkHttp callbacks or worker threads. That lets it start activities and
     * show dialogs.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2:
                    // Ad images are prefetched on a separate thread only when the channel is "0".
                    // That thread is independent of the routing below, which may finish this
                    // activity right away.
                    if (SnailApplication.ADType.equals("0")) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                //广告图片加载
                                LoadadvertRun();
                            }
                        }).start();
                    }
                    // With FREE_ADVERTISING set, ADType picks the next screen: "0" opens
                    // AdvertActivity, "11" AdGDTSplashActivity, "12" AdHubSplashActivity, "13"
                    // runs a bid request, and anything else opens MainActivity. Without it, only
                    // "10" shows AdvertActivity.
                    if (SnailApplication.FREE_ADVERTISING) {
                        switch (SnailApplication.ADType) {
                            case "0":
                                startActivity(new Intent(SloganActivity.this, AdvertActivity.class));
                                finish();
                                Log.d("跳转到开屏页_蜗牛");
                                break;
                            case "11":
                                startActivity(new Intent(SloganActivity.this, AdGDTSplashActivity.class));
                                finish();
                                Log.d("跳转到开屏页_广点通");
                                break;
                            case "12":
                                startActivity(new Intent(SloganActivity.this, AdHubSplashActivity.class));
                                finish();
                                Log.d("跳转到开屏页_恒大宏信");
                                break;
                            case "13":
                                // A WebView must be created on the main thread, so it is built
                                // here only to read the default user agent and is destroyed at
                                // once. The bid request then runs on a worker thread with that
                                // string.
                                WebView webView = new WebView(SloganActivity.this);
                                final String ua = webView.getSettings().getUserAgentString();
                                webView.destroy();
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        KDAdUtils.getBidRequestObject(ua, "YOUR_KD_AD_SLOT_ID", new KDAdUtils.CallBack() {
                                            @Override
                                            public void response(JSONObject result) {
                                                Log.d("广告返回值：" + result.toString());
                                                // Only rc 70200 is handled as an ad. The first
                                                // batch_ma entry supplies the landing page, image,
                                                // deep link and tracker arrays, which travel to
                                                // AdKDapiActivity as extras, the arrays as JSON
                                                // text. Any other rc opens MainActivity.
                                                if (result.optInt("rc") == 70200) {
                                                    JSONObject info = result.optJSONArray("batch_ma").optJSONObject(0);
                                                    String url = info.optString("landing_url");
                                                    String deeplink = info.optString("deep_link");
                                                    String iurl = info.optString("image");
                                                    JSONArray imptrackers = info.optJSONArray("impr_url");
                                                    JSONArray clktrackers = info.optJSONArray("click_url");
                                                    int download_type = info.optInt("download_type");
                                                    Intent intent = new Intent(SloganActivity.this, AdKDapiActivity.class);
                                                    intent.putExtra("url", url);
                                                    intent.putExtra("iurl", iurl);
                                                    intent.putExtra("imptrackers", imptrackers.toString());
                                                    intent.putExtra("clktrackers", clktrackers.toString());
                                                    intent.putExtra("download_type", download_type);
                                                    intent.putExtra("deep_link", deeplink);
                                                    startActivity(intent);
                                                    finish();
                                                } else {
                                                    startActivity(new Intent(SloganActivity.this, MainActivity.class));
                                                    finish();
                                                }
                                            }
                                        });
                                    }
                                }).start();
                                break;
                            default:
                                startActivity(new Intent(SloganActivity.this, MainActivity.class));
                                finish();
                                Log.d("跳转到开屏页_蜗牛");
                                break;
                        }

                    } else {
                        if (SnailApplication.ADType.equals("10")) {
                            startActivity(new Intent(SloganActivity.this, AdvertActivity.class));
                            finish();
                        } else {
                            startActivity(new Intent(SloganActivity.this, MainActivity.class));
                            finish();
                        }
                    }
                    break;
                case 3:
                    // msg.obj holds the localized description that ConnectNet attached.
                    SloganActivity.this.notifyUpdate(msg.obj.toString());
                    SensorsUtils.UpdataApp(SloganActivity.this);
                    break;
                case 4:
                    coerceNotifyUpdate(msg.obj.toString());
                    SensorsUtils.UpdataApp(SloganActivity.this);
                    break;
            }
        }
    };

    /**
     * 下载广告图片
     */
    public void LoadadvertRun() {
        Log.d("获取广告图片去了");
        // The width/height quotient is turned into a string and matched against fixed ratio
        // strings to choose an image bucket. For example, "0.5625" selects hdpi, and any unmatched
        // string keeps the xhdpi default.
        String pixels = SnailApplication.screenWidth / SnailApplication.screenHeight + "";
        String linshi = "xhdpi";
        switch (pixels) {
            case "0.75":
                linshi = "xxhdpi";
                break;

            case "0.6":
                linshi = "xhdpi";
                break;

            case "0.5625":
                linshi = "hdpi";
                break;
        }
        // Without a network no download is attempted, and nothing here retries it.
        if (NetUtils.isNetworkConnected(SnailApplication.getContext())) {
            AdUtil.Getpicture(getApplicationContext(), linshi);
        }
    }

    public static float screenWidth;
    public static float screenHeight;

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        LorvatecMonitorAgent.getInstance().onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending messages such as the 500 ms delayed 2, so a destroyed activity does not go
        // on to open the next screen.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void finish() {
        super.finish();
    }
}
