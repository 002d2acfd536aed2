/*
 * Hosts a brand challenge web page in a WebView and bridges it to native code through an object
 * exposed to the page under the name "brararen". Through that bridge the page binds WeChat, gets
 * signed request parameters, starts shares, records operations and opens native join or check-in
 * dialogs. The launch Intent supplies the page URL and a BrandChallengeBean, and that bean feeds
 * titles, share links and dialog texts throughout the screen. Server work goes through
 * BrandChallengePresenter, and the BrandChallengeView callbacks near the end react to bind, join
 * and share outcomes with HUD messages, analytics and further steps. A failed page load stores a
 * per-host preference that later makes the WebViewClient fetch some static resources through an
 * HTTPDNS-resolved IP.
 */
package com.brararen.idream.ui.challenge.brand;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.bumptech.glide.Glide;
import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.event.SwitchState;
import com.brararen.idream.data.db.dbhelper.IDreamUserDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.IDreamUser;
import com.brararen.idream.data.network.Dns;
import com.brararen.idream.data.network.HttpRequestParamsSign;
import com.brararen.idream.data.network.model.challenge.BrandChallengeBean;
import com.brararen.idream.ui.challenge.BaseChallengeFragmentActivity;
import com.brararen.idream.ui.challenge.record.activity.BrandChallengeRecordShareActivity;
import com.brararen.idream.ui.challenge.record.activity.ChallengeOperationRecordActivity;
import com.brararen.idream.ui.widget.dialog.CustomAlertDialog;
import com.brararen.idream.ui.widget.headimage.HeadImage;
import com.brararen.idream.ui.widget.xrecyclerview.DensityUtils;
import com.brararen.idream.utils.NetworkUtils2;
import com.brararen.idream.utils.ChallengeRecordUtils;
import com.brararen.idream.utils.ImageUtils;
import com.brararen.idream.utils.AnalyticsTracker;
import com.brararen.idream.utils.ShareHelper;
import com.brararen.idream.utils.StringUtils2;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.onekeyshare.OneKeyShareBuilder;
import com.brararen.idream.utils.onekeyshare.ShareCustomizer;
import com.brararen.idream.utils.LogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 品牌挑戰webview加载页面
 * 要传的参数
 * 品牌挑战webviewurl
 * bean 类
 */

public class WebViewForBrantChallengeActivity extends BaseChallengeFragmentActivity
        implements View.OnClickListener, BrandChallengeView {


    private WebView webView;
    private TextView titleView;
    private ImageView shareButton;
    private ImageView backButton;

    private String url;
    private BrandChallengeBean brandChallenge;
    private BrandChallengePresenter presenter;
    private ProgressBar progressBar;
    private LinearLayout networkErrorLayout;
    private String currentUrl;
    private String requestParams;
    /**
     * Created during construction on the main thread, so the no-argument Handler posts to the main
     * looper. WeChat authorization callbacks send message 0 on success, which shows the "binding"
     * HUD, and message 1 on error or cancel, which shows the failure text. Other message codes are
     * ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    progressDialog.showWithStatus("绑定微信中...");
                    break;
                case 1:
                    progressDialog.showInfoWithStatus("微信授权失败");
                    break;
            }
        }
    };
    /**
     * Set by onReceivedError and read, then cleared, by onPageFinished. It is the only link
     * between an error and the error layout, because onPageFinished still fires for a load that
     * failed.
     */
    private boolean loadError = false;
    /**
     * Challenge outcome reported by the page through challengeisDone. The share button reads it:
     * "SUCCESS" opens the record share screen, and any other value, including the initial empty
     * string, runs the ordinary share flow.
     */
    private String shareStatus = "";
    private String shareImageUrl = "";
    /**
     * Filled from the "profit" field of challengeisDone (optInt, so 0 when missing) and passed on
     * to the record share screen.
     */
    private int profit = 0;
    com.bigkoo.svprogresshud.SVProgressHUD progressDialog;
    /**
     * The application context, used for preferences, analytics and Glide in callbacks and
     * background threads, so that none of them holds the Activity.
     */
    private final Context appContext = SnailSleepApplication.getApplicationInstance().getApplicationContext();

    /**
     * The HUD is created before anything can post to the handler. The Intent extras are read
     * before initViews because initWebView loads url right away and the title comes from the bean.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_for_brantchallenge);
        progressDialog = new com.bigkoo.svprogresshud.SVProgressHUD(this);

        Intent intent = getIntent();
        if (intent != null) {
            // With no Intent, url and brandChallenge stay null. The title is then skipped, and
            // loadUrl receives null.
            url = intent.getStringExtra("brandChallengeUrl");
            brandChallenge = (BrandChallengeBean) intent.getSerializableExtra("brandChallengeBean");
        }

        presenter = new BrandChallengePresenter(this);
        initViews();
        initListeners();
    }

    /**
     * The page starts hidden behind the progress bar with the error layout gone. onPageFinished or
     * onPageStarted later decides which of the three views is shown.
     */
    private void initViews() {
        progressBar = (ProgressBar) findViewById(R.id.pb_dodata);
        progressBar.setVisibility(View.VISIBLE);
        networkErrorLayout = (LinearLayout) findViewById(R.id.ll_no_net);
        networkErrorLayout.setVisibility(View.GONE);

        backButton = (ImageView) findViewById(R.id.back);

        shareButton = (ImageView) findViewById(R.id.share);

        titleView = (TextView) findViewById(R.id.title);

        webView = (WebView) findViewById(R.id.web);

        initWebView();
        if (brandChallenge != null) {
            titleView.setText(brandChallenge.brandBarTitle);
        }
    }

    /**
     * JavaScript and DOM storage are enabled because the page drives the native side through the
     * bridge added at the end of this method. Wide viewport with overview mode fits the page to
     * the screen width.
     */
    private void initWebView() {
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.requestFocus();
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setLayoutAlgorithm(android.webkit.WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setRenderPriority(android.webkit.WebSettings.RenderPriority.HIGH);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {

            // Only GET requests with a URL are considered. A request is intercepted only when all
            // of these hold: a stored IP exists for its host, the scheme is http or https, and the
            // URL looks like a stylesheet or image. Every other request returns null so the
            // WebView loads it itself.
            @Override
            @SuppressLint("NewApi")
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                if (request != null && request.getUrl() != null) {
                    if (request.getMethod().equalsIgnoreCase("get")) {
                        // The scheme is trimmed and compared without regard to case, so "HTTPS"
                        // and "https" are both accepted further down.
                        String scheme = request.getUrl().getScheme().trim();
                        String url = request.getUrl().toString();
                        try {
                            URL u = new URL(url);
                            if (u != null) {
                                String host = u.getHost();
                                if (host != null) {
                                    // The preference key is the host with dots turned to
                                    // underscores and upper-cased. For example, "img.example.com"
                                    // becomes "IMG_EXAMPLE_COM", the same key that onReceivedError
                                    // writes.
                                    host = host.replace(".", "_").toUpperCase();
                                    String httpdnsIp = PrefsUtils.getString(appContext, host, null);
                                    // The stored value only acts as a switch: a non-empty value
                                    // other than the text "null" enables interception. The IP
                                    // actually used comes from Dns.getSDKAddress below.
                                    if (httpdnsIp != null && !"null".equals(httpdnsIp) && !TextUtils.isEmpty(httpdnsIp)) {
                                        if ((scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https"))) {
                                            // Stylesheets match anywhere in the URL, images only
                                            // at the end. So "a/site.css?v=3" is intercepted,
                                            // while "a/logo.png?v=3" is not, because it does not
                                            // end with ".png".
                                            if (url.contains(".css") || url.endsWith(".png") || url.endsWith(".jpg") || url.endsWith(".jif")) {
                                                try {
                                                    URL urlNet = new URL(url);
                                                    URLConnection conn = urlNet.openConnection();
                                                    // If the resolver returns null, the connection
                                                    // opened on the original URL is kept and its stream
                                                    // is still returned to the WebView.
                                                    String ips = Dns.getSDKAddress(urlNet.getHost());
                                                    if (ips != null) {
                                                        LogUtils.error("HttpDns ips are: " + ips + " for host: " + urlNet.getHost());
                                                        String ip = ips;
                                                        if (ips.contains(";")) {
                                                            ip = ips.substring(0, ips.indexOf(";"));
                                                        }
                                                        // The host in the URL is swapped for the IP, and the
                                                        // Host header keeps the original name, so a server
                                                        // that picks its site by host name still serves the
                                                        // right content.
                                                        String newUrl = url.replaceFirst(urlNet.getHost(), ip);
                                                        LogUtils.error("newUrl a is: " + newUrl);
                                                        conn = (HttpURLConnection) new URL(newUrl).openConnection();
                                                        conn.setRequestProperty("Host", urlNet.getHost());
                                                    }
                                                    LogUtils.debug("ContentType a: " + conn.getContentType());
                                                    // CSS is labelled text/css with UTF-8. Images get a
                                                    // type guessed from the file name in the path and no
                                                    // charset.
                                                    String mimeType = url.contains(".css") ? "text/css" : URLConnection.guessContentTypeFromName(urlNet.getPath());
                                                    return new WebResourceResponse(mimeType, url.contains(".css") ? "UTF-8" : null, conn.getInputStream());
                                                } catch (MalformedURLException e) {
                                                    e.printStackTrace();
                                                } catch (IOException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Any malformed URL or I/O failure ends here as well, which falls back to the
                // WebView's own loading.
                return null;
            }

            // Same routing as the WebResourceRequest overload above, for WebView versions that
            // call the String form. It has no method check and reads the scheme with Uri.parse
            // instead.
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                if (!TextUtils.isEmpty(url)) {
                    // Uri.parse is called twice. The first call only rules out a URL without a
                    // scheme before trim() is called on it.
                    if (Uri.parse(url).getScheme() != null) {
                        String scheme = Uri.parse(url).getScheme().trim();
                        try {
                            URL u = new URL(url);
                            if (u != null) {
                                String host = u.getHost();
                                if (host != null) {
                                    host = host.replace(".", "_").toUpperCase();
                                    String httpdnsIp = PrefsUtils.getString(appContext, host, null);
                                    if (httpdnsIp != null && !"null".equals(httpdnsIp) && !TextUtils.isEmpty(httpdnsIp)) {
                                        if ((scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https"))) {
                                            if (url.contains(".css") || url.endsWith(".png") || url.endsWith(".jpg") || url.endsWith(".jif")) {
                                                try {
                                                    URL urlNet = new URL(url);
                                                    URLConnection conn = urlNet.openConnection();
                                                    String ips = Dns.getSDKAddress(urlNet.getHost());
                                                    if (ips != null) {
                                                        LogUtils.error("HttpDns ips are: " + ips + " for host: " + urlNet.getHost());
                                                        String ip = ips;
                                                        if (ips.contains(";")) {
                                                            ip = ips.substring(0, ips.indexOf(";"));
                                                        }
                                                        String newUrl = url.replaceFirst(urlNet.getHost(), ip);
                                                        LogUtils.error("newUrl b is: " + newUrl);
                                                        conn = (HttpURLConnection) new URL(newUrl).openConnection();
                                                        conn.setRequestProperty("Host", urlNet.getHost());
                                                    }
                                                    LogUtils.error("ContentType b: " + conn.getContentType());
                                                    String mimeType = url.contains(".css") ? "text/css" : URLConnection.guessContentTypeFromName(urlNet.getPath());
                                                    return new WebResourceResponse(mimeType, url.contains(".css") ? "UTF-8" : null, conn.getInputStream());
                                                } catch (MalformedURLException e) {
                                                    e.printStackTrace();
                                                } catch (IOException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                        }
                    }
                }
                return null;
            }

            // Flags the failure for onPageFinished, logs the failed fetch and reports SERVER_FAIL.
            // It then resolves the failing host off the main thread so that later loads of that
            // host can be routed by IP.
            @Override
            public void onReceivedError(final WebView view, int errorCode, String description, final String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                loadError = true;
                ChallengeRecordUtils.saveChallengeOperation("获取品牌挑战页面失败", null, null, null, null);
                AnalyticsTracker.trackChallengePage(appContext, "BRAND", "SERVER_FAIL");
                // A plain thread is used because getAddrByName performs a network lookup, which
                // Android does not allow on the main thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            URL u = new URL(failingUrl);
                            if (u != null) {
                                String host = u.getHost();
                                if (host != null) {
                                    // Uses the same underscore and upper-case key that
                                    // shouldInterceptRequest reads. Only the first address of a
                                    // semicolon list is stored, and a null result stores nothing.
                                    String hostKey = host.replace(".", "_").toUpperCase();
                                    String ip = com.tencent.msdk.dns.MSDKDnsResolver.getInstance().getAddrByName(host);

                                    LogUtils.error("httpdns解析");
                                    if (ip != null) {
                                        if (ip.contains(";")) {
                                            String firstIp = ip.substring(0, ip.indexOf(";"));
                                            PrefsUtils.saveString(appContext, hostKey, firstIp);
                                        } else {
                                            PrefsUtils.saveString(appContext, hostKey, ip);
                                        }
                                    }
                                }
                            }
                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
                LogUtils.error("onReceivedError");
            }

            // Shows the error layout if onReceivedError fired during this load, otherwise shows
            // the page and records a successful fetch. The progress bar is hidden in both cases.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (loadError) {
                    progressBar.setVisibility(View.GONE);
                    networkErrorLayout.setVisibility(View.VISIBLE);
                    webView.setVisibility(View.GONE);

                } else {
                    ChallengeRecordUtils.saveChallengeOperation("获取品牌挑战页面", null, null, null, null);
                    AnalyticsTracker.trackChallengePage(appContext, "BRAND", "LOCAL_SUCCESS");
                    progressBar.setVisibility(View.GONE);
                    networkErrorLayout.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);
                }
                // Cleared here so that a retry starts with a clean flag. A later error sets it
                // again before the next onPageFinished.
                loadError = false;
                LogUtils.error("onPageFinished");
            }

            // Checks connectivity before each load. When offline it shows the error layout at once
            // and skips super, with analytics labelling the failure as NETWORK_FAIL rather than
            // SERVER_FAIL.
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Saved on every start, including for pages reached through links, so that the
                // retry on the error layout reloads the page that failed rather than the launch
                // URL.
                currentUrl = url;
                //判断网络是否可用
                if (!NetworkUtils2.isNetworkAvailable(appContext)) {
                    //通知页面应该显示无网络状态
                    ChallengeRecordUtils.saveChallengeOperation("获取品牌挑战页面失败(网络连接失败)", null, null, null, null);
                    AnalyticsTracker.trackChallengePage(appContext, "BRAND", "NETWORK_FAIL");
                    progressBar.setVisibility(View.GONE);
                    networkErrorLayout.setVisibility(View.VISIBLE);
                    webView.setVisibility(View.GONE);
                } else {
                    LogUtils.debug("url=" + url);
                    super.onPageStarted(view, url, favicon);
                }
            }
        });

        // 加载的网页
        webView.loadUrl(url);
        LogUtils.debug("url=" + url);
        //webView注入js方法的辅助类
        webView.addJavascriptInterface(this, "brararen");//和js的方法对应
    }

    /**
     * Resumes the WebView and then sets its opacity from the SKIN_TYPE preference: value 1 gives
     * full opacity, and any other value, including the default 0, gives half.
     */
    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
        if (webView != null) {
            if (PrefsUtils.getInt("SKIN_TYPE", 0) == 1) {
                webView.setAlpha(1.0f);
            } else {
                webView.setAlpha(0.5f);
            }
        }
    }

    private void initListeners() {
        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        // Tapping the error layout retries currentUrl when the network is back. The progress bar
        // is shown again, and onPageFinished later restores the page or the error layout.
        networkErrorLayout.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                if (NetworkUtils2.isNetworkAvailable(appContext)) {
                    progressBar.setVisibility(View.VISIBLE);
                    webView.loadUrl(currentUrl);
                } else {
                    ChallengeRecordUtils.saveChallengeOperation("获取品牌挑战页面失败(网络连接失败)", null, null, null, null);
                    AnalyticsTracker.trackChallengePage(appContext, "BRAND", "NETWORK_FAIL");
                    // When still offline, the dialog's positive button opens the system Settings
                    // screen. The negative button only records the click, and the error layout
                    // stays up.
                    CustomAlertDialog alertDialog = new CustomAlertDialog(WebViewForBrantChallengeActivity.this).build();
                    alertDialog
                            .setTitle(getResources().getString(R.string.no_has_net))
                            .setMessage(getResources().getString(R.string.have_no_netdata));
                    alertDialog.setPositiveButton(getResources().getString(R.string.shezi), new View.OnClickListener() {
                        @SensorsDataInstrumented
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(Settings.ACTION_SETTINGS);
                            startActivity(intent);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    alertDialog.setNegativeButton(getResources().getString(R.string.ctv_quxiao), new View.OnClickListener() {
                        @SensorsDataInstrumented
                        @Override
                        public void onClick(View v) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    alertDialog.show();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * The back button finishes the screen. The share button's behaviour depends on shareStatus,
     * which the page sets through challengeisDone.
     */
    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.share:
                // After a successful challenge, the record share screen receives the record id,
                // the share image URL from challengeisDone, the brand name and the profit.
                if ("SUCCESS".equals(shareStatus)) {
                    Intent backgroundIntent = new Intent(this, BrandChallengeRecordShareActivity.class);
                    backgroundIntent.putExtra("brandChallengerecordID", brandChallenge.brandRecordId);
                    backgroundIntent.putExtra("brandBcakImageUrl", shareImageUrl);
                    backgroundIntent.putExtra("brandName", brandChallenge.brandName);
                    backgroundIntent.putExtra("profit", profit);
                    startActivity(backgroundIntent);
                } else {
                    // Otherwise a share sheet is opened. When the page has reported joined through
                    // shareData, the share is also submitted to the server, and onShareSuccess
                    // then reloads the page.
                    if (brandChallenge != null) {
                        shareChallenge(brandChallenge.brandRecordId);
                        if (joined) {
                            submitShare(brandChallenge.brandRecordId);
                        }
                    }
                }


                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * Set by the page through shareData. shareData keeps the raw JSON, shareUrl the
     * challenge_share.html link built from it, and shareDesc the second argument, which
     * shareChallenge uses as the share image URL.
     */
    private String shareData = "null";
    private String shareUrl = "";
    private String shareDesc = "";
    //用于代码逻辑判断
    private boolean joined = false;



    /********************************* js和安卓方法的对应 *****************************************/
    //js调用getParamsData  openid, type
    //js调用bindWeChat() 用来执行原生的微信授权方法
    @JavascriptInterface
    public void bindWeChat() {
        // The bridge method is called on a WebView background thread, so the WeChat platform work
        // is moved to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Platform weChat = ShareSDK.getPlatform(Wechat.NAME);
                weChat.SSOSetting(false); // true表示不调用客户端,false表示调用客户端分享
                weChat.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        handler.sendEmptyMessage(0);
                        // On success the unionid from the returned user info and the user id and
                        // name stored on the platform are handed to joinWithWeChat, which asks the
                        // presenter to bind them.
                        String unionId = (String) hashMap.get("unionid");
                        joinWithWeChat(platform.getDb().getUserId(), platform.getDb().getUserName(), unionId);
                        LogUtils.errorTagged("TAG", "成功" + platform.getDb().getUserId() + "unionid:" + unionId);
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        LogUtils.errorTagged("TAG", "失败");
                        handler.sendEmptyMessage(1);
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        LogUtils.errorTagged("TAG", "取消");
                        handler.sendEmptyMessage(1);
                    }
                });
                // showUser(null) starts the authorization and user-info request, and the listener
                // set above receives its result. The account is removed right after that request
                // is started.
                weChat.showUser(null);
                weChat.removeAccount(true);
            }
        });
    }

    //js调用paySuccess() 用来执行支付成功页面
    @JavascriptInterface
    public void paySuccess(final String bgUrl) {
        // Stores the background URL from the page on the bean, where showJoinSuccessDialog reads
        // it, and then opens that dialog.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtils.error("bgUrl=" + bgUrl);
                brandChallenge.brandChallengeBookBgUrl = bgUrl;
                showJoinSuccessDialog();
            }
        });
    }

    //js调用signSuccess()  用来执行打卡成功页面
    @JavascriptInterface
    public void signSuccess(final String date, final String days) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Prefixing with an empty string turns a null argument into the text "null" rather
                // than passing null to setText. For example, a null days value shows "null".
                String d = "" + date;
                String e = "" + days;
                showPunchSuccessDialog(d, e);
            }
        });
    }

    //js调用shareDouble()  用来执行分享加倍页面
    @JavascriptInterface
    public void shareDouble(final String id) {
        // The id from the page is passed to submitShare, while the share sheet itself is built
        // from shareUrl and shareDesc. Nothing runs until the bean has been provided.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (brandChallenge != null) {
                    shareChallenge(id);
                    if (joined) {
                        submitShare(id);
                    }
                }
            }
        });
    }

    //js调用recordUserOperation()  用来记录用户操作
    @JavascriptInterface
    public void recordUserOperation(final String operation) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtils.error("operation=" + operation);
                // Blank operations are ignored: null, the literal text "null" and the empty string
                // are all skipped.
                if (operation == null || "null".equals(operation) || TextUtils.isEmpty(operation)) {
                } else {
                    ChallengeRecordUtils.saveChallengeOperation(operation, null, null, null, null);
                }
            }
        });
    }

    //js调用brandSensors()   用来执sensor统计操作
    @JavascriptInterface
    public void brandSensors(String json) {
        // Expects JSON such as {"brandTrack":"EventName","brandProperties":{...}} and forwards it
        // as one Sensors Data event. A missing brandTrack becomes an empty name, and missing
        // properties become null.
        final String sJson = json;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (sJson != null) {
                    LogUtils.error("json=" + sJson);
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(sJson);
                        if (jsonObject != null) {
                            String brandTrack = jsonObject.optString("brandTrack");
                            JSONObject brandProperties = jsonObject.optJSONObject("brandProperties");
                            SensorsDataAPI.sharedInstance(appContext).track(brandTrack, brandProperties);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    //js调用brandWelfare()   用来执领取福利操作
    @JavascriptInterface
    public void brandWelfare() {
        // Only writes a log entry on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtils.error("领取福利");
            }
        });
    }

    //js调用challengeisDone()   用来执行挑战结束操作
    @JavascriptInterface
    public void challengeisDone(final String json) {
        // Parses the page's outcome JSON, for example
        // {"status":"SUCCESS","shareUrl":"...","profit":20}. optString and optInt give an empty
        // string and 0 for missing fields. Invalid JSON leaves the previous state and button
        // visibility unchanged.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    LogUtils.error("json=" + json);
                    JSONObject jsonObject = new JSONObject(json);
                    shareStatus = jsonObject.optString("status");
                    shareImageUrl = jsonObject.optString("shareUrl");
                    profit = jsonObject.optInt("profit");
                    // "FAIL" hides the share button. "SUCCESS" and every other status show it, and
                    // only "SUCCESS" switches the button to the record share screen in onClick.
                    if ("FAIL".equals(shareStatus)) {
                        shareButton.setVisibility(View.GONE);

                    } else if ("SUCCESS".equals(shareStatus)) {
                        shareButton.setVisibility(View.VISIBLE);
                    } else {
                        shareButton.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @JavascriptInterface
    public void checkUseRecord() {
        // Opens the challenge operation record screen when the page asks for it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent startRecordIntent = new Intent(WebViewForBrantChallengeActivity.this, ChallengeOperationRecordActivity.class);
                startActivity(startRecordIntent);
            }
        });
    }

    //js调用getParamsData  openid, type
    @JavascriptInterface
    public void getParamsData(String openid, int type) {
        // openid is the page's parameter JSON, not a bare id. It is stored in requestParams before
        // any early return, so that setAccessKey can sign the same parameters once a key is
        // obtained.
        String accesskey = "";
        requestParams = openid;
        // Type 0 signs with the cached APP_ACESSKEY preference and requests a new key only when
        // none is cached. Type 1 always requests a new key. Any other type falls through and signs
        // with accesskey as first set.
        if (type == 0) {
            accesskey = PrefsUtils.getString(appContext, "APP_ACESSKEY", "");
            if (TextUtils.isEmpty(accesskey)) {
                presenter.requestAccessKey();
                return;
            }
        } else if (type == 1) {
            presenter.requestAccessKey();
            return;
        }

        Map<String, Object> map = new HashMap<>();
        String json = "null";
        try {
            map = StringUtils2.toMap(new JSONObject(openid));
            // The nonce and the access key are put into the map before getSign runs, so the
            // signature covers them. signToken is added last, so it is not part of its own input.
            String nonceStr = HttpRequestParamsSign.randomString(16);
            map.put("accessKey", accesskey);
            map.put("nonce_str", nonceStr);
            map.put("signToken", HttpRequestParamsSign.getSign(map));
            // If the parameters are not valid JSON, json keeps the text "null" and that text is
            // sent to the page.
            json = StringUtils2.toJsonObject(map).toString();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Backslashes are doubled first, then single quotes escaped, so the JSON survives inside
        // the single-quoted JavaScript string below. For example, O'Neil becomes O\'Neil. Escaping
        // the quotes first would have their new backslashes doubled.
        final String mJson = json.replace("\\", "\\\\").replace("'", "\\'");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only a page of the host that this screen opened gets the signed parameters.
                if (!TextUtils.equals(Uri.parse(String.valueOf(webView.getUrl())).getHost(), Uri.parse(String.valueOf(url)).getHost())) {
                    return;
                }
                // Calls back into the page through its app.iosCallJs function. The WebView must be
                // driven on the UI thread, which is why this runs inside runOnUiThread.
                webView.loadUrl("javascript:app.iosCallJs('" + mJson + "')");
            }
        });
    }

    @JavascriptInterface
    public void shareData(String param1, String param2) {
        final String p1 = param1;
        final String p2 = param2;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Both raw arguments are stored before parsing, so shareDesc is updated even when
                // p1 is not valid JSON.
                shareData = p1;
                shareDesc = p2;
                String dataShare = "";
                try {
                    JSONObject jo = new JSONObject(p1);
                    // joined decides in onClick and shareDouble whether a share is also submitted
                    // to the server. If parsing fails, it keeps its previous value.
                    joined = jo.optBoolean("joined");
                    dataShare = buildShareQuery(jo);
                    LogUtils.error("mShareData=" + shareData);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The share link is the brand's action URL plus challenge_share.html and the query
                // built from every field of the page's JSON. If parsing fails, the query part is
                // empty.
                shareUrl = brandChallenge.brandActionUrl + "challenge_share.html?" + dataShare;
                LogUtils.error("mShareData=" + shareUrl);
            }
        });
    }

    /**
     * Turns each field of the object into key=value joined by "&", with values URL-encoded as
     * UTF-8. For example, {"a":1,"b":"x y"} gives "a=1&b=x+y". Keys are not encoded, and key order
     * follows the object's iterator.
     */
    public String buildShareQuery(JSONObject jo) {
        StringBuilder queryS = new StringBuilder("");
        if (jo != null) {
            Iterator iterator = jo.keys();
            while (iterator.hasNext()) {
                String key = String.valueOf(iterator.next());
                Object object = jo.opt(key);
                String v = "";
                // opt returns null only for a key that is absent. A JSON null value arrives as
                // JSONObject.NULL and is written as the text "null".
                if (object == null) {
                    v = "";
                } else {
                    try {
                        v = URLEncoder.encode(new String("" + object), "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                queryS.append(key).append("=").append(v).append("&");
            }
            // Each field leaves a trailing "&", and this trims the last one. A null or empty
            // object yields an empty string.
            if (queryS.length() > 1) {
                queryS.setLength(queryS.length() - 1);
            } else {
                queryS.setLength(0);
            }
        }
        return queryS.toString();
    }

    /**
     * 净化资源
     */
    @Override
    protected void onDestroy() {
        // Pending handler messages are dropped so that no HUD update runs after destruction. The
        // presenter is released before the WebView is torn down.
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        if (presenter != null) {
            presenter.release();
        }
        releaseWebView();
    }

    /**
     * Detaches the WebView from its parent before destroying it and turns JavaScript off first, so
     * the page can make no further bridge calls. Any Throwable from destroy() is swallowed.
     */
    public void releaseWebView() {
        if (webView != null) {
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            try {
                webView.destroy();
            } catch (Throwable ex) {
            }
        }
    }

    /********************************* 绑定微信和挑战 *****************************************/
    //领取成功，弹出弹框。
    private void showJoinSuccessDialog() {

        // Posts an enabled SwitchState on the EventBus, then reloads the page to the check-in view
        // and shows the join certificate dialog. Everything after the event post needs the bean,
        // so nothing else happens without it.
        SwitchState switchState = new SwitchState();
        switchState.setEnabled(true);
        EventBus.getDefault().post(switchState);
        if (brandChallenge != null) {
            // The check-in URL is built from bean fields joined directly into the query without
            // URL encoding, so a value containing "&" or a space changes the query.
            String url = brandChallenge.brandActionUrl + "challenge_clock.html?user=" + brandChallenge.userId + "&id=" + brandChallenge.brandUnique
                    + "&username=" + brandChallenge.userName + "&woniu=" + brandChallenge.woNiuId + "&headurl=" + brandChallenge.userHeadImageUrl + "&deviceId=" + brandChallenge.deviceId;

            // 加载的网页
            webView.loadUrl(url);
            final AlertDialog dialog = new AlertDialog.Builder(WebViewForBrantChallengeActivity.this, R.style.challenge_dialog).create();
            // The local user row is found by the LOGIN_USER preference, with "default" as
            // fallback. When no row matches, user is null and the name, avatar and id texts keep
            // their layout defaults.
            String userId = PrefsUtils.getString(WebViewForBrantChallengeActivity.this, "LOGIN_USER", "default");
            List<IDreamUser> users = SleepDaoFactory.iDreamUserDao.queryBuilder().where(IDreamUserDao.Properties.Unique.eq(userId)).list();
            IDreamUser user = users.isEmpty() ? null : users.get(0);


            View view = LayoutInflater.from(this).inflate(R.layout.dialog_brand_challenge_book_left, null);
            dialog.setCanceledOnTouchOutside(false);
            // The content view is set after show(), which replaces the AlertDialog's default
            // layout with the certificate view sized to the full display width and height.
            dialog.show();
            AnalyticsTracker.trackBrandChallenge(appContext, "JoinSuccess", brandChallenge.brandName);
            Display display = getWindowManager().getDefaultDisplay();
            int mDisplayWidth = display.getWidth();
            int mDisplayHeight = display.getHeight();
            dialog.setContentView(view, new ViewGroup.LayoutParams(mDisplayWidth, mDisplayHeight));
            TextView month1 = (TextView) view.findViewById(R.id.month1);
            TextView day1 = (TextView) view.findViewById(R.id.day1);
            TextView month2 = (TextView) view.findViewById(R.id.month2);
            TextView day2 = (TextView) view.findViewById(R.id.day2);
            TextView time1 = (TextView) view.findViewById(R.id.time1);
            TextView time2 = (TextView) view.findViewById(R.id.time2);
            TextView username = (TextView) view.findViewById(R.id.tv_username);
            TextView challengeIssue = (TextView) view.findViewById(R.id.tv_challenge_issue);
            HeadImage bookHead = (HeadImage) view.findViewById(R.id.iv_userheader);
            ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
            ImageView iv_share = (ImageView) view.findViewById(R.id.iv_share);
            TextView tv_woniu_id = (TextView) view.findViewById(R.id.tv_woniu_id);
            ImageView iv_des = (ImageView) view.findViewById(R.id.iv_des);
            ImageView iv_bg = (ImageView) view.findViewById(R.id.bg);
            TextView tv_join_des = (TextView) view.findViewById(R.id.tv_join_des);
            TextView tv_punchclock = (TextView) view.findViewById(R.id.tv_punchclock);
            RelativeLayout rl_pb = (RelativeLayout) view.findViewById(R.id.rl_pb);
            LinearLayout ll_date = (LinearLayout) view.findViewById(R.id.ll_date);
            LinearLayout ll_time = (LinearLayout) view.findViewById(R.id.ll_time);
            TextView tv_des = (TextView) view.findViewById(R.id.tv_des);
            RelativeLayout rl_container = (RelativeLayout) view.findViewById(R.id.rl_container);
            // A usable background URL is one that is non-null, not the text "null" and not empty.
            // With such a URL, the certificate texts and controls appear only once Glide reports
            // the image ready, and the progress layout stays until then.
            if (this.brandChallenge.brandChallengeBookBgUrl != null && !"null".equals(this.brandChallenge.brandChallengeBookBgUrl) && !TextUtils.isEmpty(this.brandChallenge.brandChallengeBookBgUrl)) {
                com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions()
                        .error(R.drawable.brand_wxwny_4).dontAnimate();

                // brand_wxwny_4 is Glide's error drawable, the same image the else branch sets
                // directly when no URL is given.
                Glide.with(appContext).load(this.brandChallenge.brandChallengeBookBgUrl).apply(options).into(new com.bumptech.glide.request.target.DrawableImageViewTarget(iv_bg) {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
                        super.onResourceReady(resource, transition);
                        rl_pb.setVisibility(View.GONE);
                        iv_des.setImageResource(R.drawable.brand_text_double_1);
                        iv_share.setVisibility(View.VISIBLE);
                        bookHead.setVisibility(View.VISIBLE);
                        iv_close.setVisibility(View.VISIBLE);
                        ll_date.setVisibility(View.VISIBLE);
                        ll_time.setVisibility(View.VISIBLE);
                        tv_join_des.setVisibility(View.VISIBLE);
                        tv_des.setVisibility(View.VISIBLE);
                        challengeIssue.setText("正在参加" + brandChallenge.brandName + "早起挑战");
                        tv_join_des.setText(String.format("我已加入" + brandChallenge.brandName + "早起挑战"));
                        tv_punchclock.setText("早起成功打卡");
                        month1.setText(brandChallenge.brandMonth1);
                        day1.setText(brandChallenge.brandDay1);
                        month2.setText(brandChallenge.brandMonth2);
                        day2.setText(brandChallenge.brandDay2);
                        time1.setText(brandChallenge.brandTime1);
                        time2.setText(brandChallenge.brandTime2);
                        if (user != null) {
                            String user_name = user.getUserName();
                            if (user_name == null || StringUtils2.isBlankText(user_name)) {
                                username.setText(getResources().getString(R.string.empty_name));
                            } else {
                                username.setText(user_name);
                            }

                            DensityUtils.loadUserHead(user, bookHead);
                            String uId = user.getUId();
                            tv_woniu_id.setText(String.format(getResources()
                                    .getString(R.string.official_challenge_book_id), uId));
                        }
                    }
                });
            } else {
                // Without a background URL, the default image is shown and everything is filled in
                // at once, with the same texts as the Glide branch.
                rl_pb.setVisibility(View.GONE);
                iv_bg.setImageResource(R.drawable.brand_wxwny_4);
                iv_des.setImageResource(R.drawable.brand_text_double_1);
                iv_share.setVisibility(View.VISIBLE);
                bookHead.setVisibility(View.VISIBLE);
                iv_close.setVisibility(View.VISIBLE);
                ll_date.setVisibility(View.VISIBLE);
                ll_time.setVisibility(View.VISIBLE);
                tv_join_des.setVisibility(View.VISIBLE);
                tv_des.setVisibility(View.VISIBLE);
                challengeIssue.setText("正在参加" + brandChallenge.brandName + "早起挑战");
                tv_join_des.setText(String.format("我已加入" + brandChallenge.brandName + "早起挑战"));
                tv_punchclock.setText("早起成功打卡");
                month1.setText(brandChallenge.brandMonth1);
                day1.setText(brandChallenge.brandDay1);
                month2.setText(brandChallenge.brandMonth2);
                day2.setText(brandChallenge.brandDay2);
                time1.setText(brandChallenge.brandTime1);
                time2.setText(brandChallenge.brandTime2);

                if (user != null) {
                    String user_name = user.getUserName();
                    if (user_name == null || StringUtils2.isBlankText(user_name)) {
                        username.setText(getResources().getString(R.string.empty_name));
                    } else {
                        username.setText(user_name);
                    }

                    DensityUtils.loadUserHead(user, bookHead);
                    String uId = user.getUId();
                    tv_woniu_id.setText(String.format(getResources()
                            .getString(R.string.official_challenge_book_id), uId));
                }
            }
            iv_close.setOnClickListener(new View.OnClickListener() {

                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // Saves the certificate to brand_challenge_share.png under picsDir and opens sharing
            // for that file.
            iv_share.setOnClickListener(new View.OnClickListener() {

                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {

                    // Before the capture, the share icon is swapped and the close button hidden,
                    // so that the saved image shows scan_code_button and no close control. Both
                    // are restored after the share call.
                    iv_share.setImageResource(R.drawable.scan_code_button);
                    iv_close.setVisibility(View.GONE);
                    Bitmap bitmap = ImageUtils.captureView((View) rl_container, 0);
                    ImageUtils.saveBitmapToFile(bitmap, SnailSleepApplication.picsDir + "/brand_challenge_share.png");
                    ShareHelper.shareWithResultLog(appContext, null, true, SnailSleepApplication.picsDir + "/brand_challenge_share.png", "challenge_brand");
                    iv_share.setImageResource(R.drawable.share_button);
                    iv_close.setVisibility(View.VISIBLE);

                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // Returning true consumes every key, so the back key is the only key that closes this
            // dialog, and only on its first, non-repeated press.
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
                        dialog.dismiss();
                    }
                    return true;
                }
            });
        }
    }

    // 显示打卡成功弹窗
    private void showPunchSuccessDialog(String date, String days) {
        // Shows the check-in success card with the date and day count the page sent. It posts the
        // same enabled SwitchState first, and like the join dialog it replaces the default layout
        // after show().
        SwitchState switchState = new SwitchState();
        switchState.setEnabled(true);
        EventBus.getDefault().post(switchState);
        if (brandChallenge != null) {
            final AlertDialog dialog = new AlertDialog.Builder(WebViewForBrantChallengeActivity.this, R.style.challenge_dialog).create();
            String userId = PrefsUtils.getString(WebViewForBrantChallengeActivity.this, "LOGIN_USER", "default");
            List<IDreamUser> users = SleepDaoFactory.iDreamUserDao.queryBuilder().where(IDreamUserDao.Properties.Unique.eq(userId)).list();
            IDreamUser user = users.isEmpty() ? null : users.get(0);
            final View view = LayoutInflater.from(this).inflate(R.layout.dialog_official_punch_clock_success, null);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            //获取屏幕的宽和高
            Display display = getWindowManager().getDefaultDisplay();
            int mDisplayWidth = display.getWidth();
            int mDisplayHeight = display.getHeight();
            dialog.setContentView(view, new ViewGroup.LayoutParams(mDisplayWidth, mDisplayHeight));
            final RelativeLayout containerView = (RelativeLayout) view.findViewById(R.id.rl_container);//打卡container
            ImageView iv_bg = (ImageView) view.findViewById(R.id.bg);//背景
            final ImageView iv_share = (ImageView) view.findViewById(R.id.iv_share);//分享
            ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);//关闭
            HeadImage sign_in_success_header = (HeadImage) view.findViewById(R.id.iv_userheader);//用户头像
            TextView username = (TextView) view.findViewById(R.id.tv_username);//用户名
            TextView tv_woniu_id = (TextView) view.findViewById(R.id.tv_woniu_id);//wooniu id
            TextView tv_punch_clock_date = (TextView) view.findViewById(R.id.tv_punch_clock_date);//打卡日期
            TextView tv_challenge_des = (TextView) view.findViewById(R.id.tv_challenge_des);// 挑战的名字
            TextView tv_tips = (TextView) view.findViewById(R.id.tv_tips);
            TextView tv_tips2 = (TextView) view.findViewById(R.id.tv_tips2);
            final LinearLayout ll_container = (LinearLayout) view.findViewById(R.id.ll_container);
            TextView tv_days = (TextView) view.findViewById(R.id.tv_days);//几天
            final ImageView iv_tips_left = (ImageView) view.findViewById(R.id.iv_tips_left);// 左边的点
            final ImageView iv_tips_right = (ImageView) view.findViewById(R.id.iv_tips_right);//右边的点
            final ImageView iv_saveimage = (ImageView) view.findViewById(R.id.iv_saveimage);//保存图

            // Name, avatar and user id come from the same local user query as the join dialog. A
            // blank or missing name shows the empty_name string.
            if (user != null) {
                String user_name = user.getUserName();
                if (user_name == null || StringUtils2.isBlankText(user_name)) {
                    username.setText(getResources().getString(R.string.empty_name));
                } else {
                    username.setText(user_name);
                }

                DensityUtils.loadUserHead(user, sign_in_success_header);
                String uId = user.getUId();
                tv_woniu_id.setText(String.format(getResources()
                        .getString(R.string.official_challenge_book_id),  "" + uId));
            }
            // date and days are shown exactly as the page sent them, so a missing value shows the
            // text "null", as signSuccess produced it.
            tv_punch_clock_date.setText(date);
            tv_challenge_des.setText("我正在参加" + brandChallenge.brandName + "早起挑战");
            tv_tips.setText("已坚持打卡");
            tv_days.setText(days);
            tv_tips2.setText("天");

            iv_close.setOnClickListener(new View.OnClickListener() {

                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    LogUtils.error("关闭打卡弹窗");
                    ChallengeRecordUtils.saveChallengeOperation("关闭打卡成功页面", null, null, null, null);
                    AnalyticsTracker.trackChallengeSignSuccess(appContext, "BRAND", "CLOSE");
                    dialog.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // Hides the close, share and save buttons and shows the two tip dots, captures the
            // card into brand_sign_share.png under picsDir and shares it. The buttons and dots are
            // then put back, and the share is logged.
            iv_share.setOnClickListener(new View.OnClickListener() {

                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    iv_close.setVisibility(View.GONE);
                    iv_share.setVisibility(View.GONE);
                    iv_saveimage.setVisibility(View.GONE);
                    iv_tips_left.setVisibility(View.VISIBLE);
                    iv_tips_right.setVisibility(View.VISIBLE);
                    Bitmap bitmap = ImageUtils.captureView((View) containerView, 0);
                    ImageUtils.saveBitmapToFile(bitmap, SnailSleepApplication.picsDir + "/brand_sign_share.png");
                    ShareHelper.shareWithResultLog(appContext, null, true, SnailSleepApplication.picsDir + "/brand_sign_share.png", "challenge_brand");
                    iv_tips_left.setVisibility(View.GONE);
                    iv_tips_right.setVisibility(View.GONE);
                    iv_close.setVisibility(View.VISIBLE);
                    iv_share.setVisibility(View.VISIBLE);
                    iv_saveimage.setVisibility(View.VISIBLE);
                    ChallengeRecordUtils.saveChallengeOperation("成功分享打卡成功页面", null, null, null, null);
                    AnalyticsTracker.trackChallengeSignSuccess(appContext, "BRAND", "SHARE");
                    LogUtils.error("成功分享打卡成功页面");
                    AnalyticsTracker.trackBrandChallenge(appContext, "SignShare", brandChallenge.brandName);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // Saves the same card, with its buttons still visible, into the gallery under the
            // "BRAND" tag.
            iv_saveimage.setOnClickListener(new View.OnClickListener() {

                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    shareImage(containerView);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });


            // Returns true for every key without dismissing, so only the close button ends this
            // dialog. The getRepeatCount call has no effect on the result.
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // 返回键被拦截，弹窗只能通过关闭按钮关闭
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        event.getRepeatCount();
                    }
                    return true;
                }
            });
            // Opening is recorded after the listeners are attached, alongside the close and share
            // records above.
            ChallengeRecordUtils.saveChallengeOperation("弹出打卡成功页面", null, null, null, null);
            AnalyticsTracker.trackChallengeSignSuccess(appContext, "BRAND", "OPEN");
            LogUtils.error("弹出打卡成功提示");
        }
    }

    private void shareImage(View v) {
        // Captures the view into a bitmap and saves it to the gallery in one step.
        ImageUtils.saveImageToGallery(this, ImageUtils.captureView(v, 0), "BRAND");
    }

    public void joinWithWeChat(String id, String name, String unionId) {
        // Hands the WeChat identity to the presenter. onBindSuccess, onBindFailed and the other
        // outcome callbacks below react to how the bind ends.
        presenter.bindWechat(id, name, unionId);
    }

    private void joinChallenge() {
        // Joining always uses the bean's brandUnique. It is reached from onBindSuccess or
        // onUserHasAuthorization.
        presenter.joinBrand(brandChallenge.brandUnique);
    }

    private void shareChallenge(String id) {
        // Builds the share sheet from shareUrl and shareDesc as set by shareData, so a share
        // before the page has called shareData uses empty strings. SSO is disabled for
        // authorization.
        OneKeyShareBuilder builder = new OneKeyShareBuilder();
        builder.disableSSOWhenAuthorize();
        builder.setTitle(brandChallenge.brandName + "邀请你来参加拿奖励啦~");
        builder.setTitleUrl(shareUrl);
        builder.setText("加入早起打卡活动即可瓜分奖励无门槛，参加先到先得");
        // shareDesc, the second argument of shareData, is used as the share image URL.
        builder.setImageUrl(shareDesc);
        builder.setUrl(shareUrl);
        builder.setComment(" ");
        builder.setSite(getResources().getString(R.string.snailsleep));
        builder.setSiteUrl(shareUrl);
        builder.setShareContentCustomizeCallback(new ShareCustomizer() {// 客户品牌挑战战定制各平台的内容
            @Override
            public void onShare(Platform platform, Platform.ShareParams shareParams) {
                //限制分享文字内容
                if ("SinaWeibo".equals(platform.getName()) || "Twitter".equals(platform.getName())) {
                    // For the two platforms named above, the link is appended to the text, since
                    // only the text is posted there.
                    shareParams.setText("加入早起打卡活动即可瓜分奖励无门槛，参加先到先得" + shareUrl);
                }
            }
        });
        // Each outcome is reported with the platform's name and one of the labels success, fail or
        // cancle.
        builder.setCallback(new PlatformActionListener() {

            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                LogUtils.error("分享完成");
                if (platform != null) {
                    String platformName = platform.getName();
                    AnalyticsTracker.trackChallengeShare(appContext, "challenge_brand", platformName, "success");
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                LogUtils.error("分享失败");
                if (platform != null) {
                    String platformName = platform.getName();
                    AnalyticsTracker.trackChallengeShare(appContext, "challenge_brand", platformName, "fail");
                }
            }

            @Override
            public void onCancel(Platform platform, int i) {
                LogUtils.error("分享取消");
                if (platform != null) {
                    String platformName = platform.getName();
                    AnalyticsTracker.trackChallengeShare(appContext, "challenge_brand", platformName, "cancle");
                }
            }
        });
        builder.show(this);
        // Recorded after the sheet is asked to show.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AnalyticsTracker.trackBrandChallenge(appContext, "ShowShare", brandChallenge.brandName);
            }
        });
    }

    private void submitShare(String id) {
        // Sends the share record for the given id to the server. onShareSuccess reloads the page
        // afterwards.
        presenter.shareToNet(id);
    }

    public void reportOperation(String status) {
        String state = status;
        // Forwards the join outcome label, such as "SUCCESS" or "ENROLL_NOT_START", to the join
        // analytics event.
        AnalyticsTracker.trackBrandChallengeJoin(appContext, state);
    }

    //实现调用app的方法回调前端
    @Override
    public void setAccessKey(String accesskey) {
        // Signs the parameters saved by getParamsData with the key given here, using the same
        // nonce, signature and escaping steps, and hands the result to the page. The key is not
        // written to the APP_ACESSKEY preference here.
        Map<String, Object> map = new HashMap<>();
        String json = "null";
        try {
            map = StringUtils2.toMap(new JSONObject(requestParams));
            String nonceStr = HttpRequestParamsSign.randomString(16);
            map.put("accessKey", accesskey);
            map.put("nonce_str", nonceStr);
            map.put("signToken", HttpRequestParamsSign.getSign(map));
            json = StringUtils2.toJsonObject(map).toString();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        final String mJson = json.replace("\\", "\\\\").replace("'", "\\'");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only a page of the host that this screen opened gets the signed parameters.
                if (!TextUtils.equals(Uri.parse(String.valueOf(webView.getUrl())).getHost(), Uri.parse(String.valueOf(url)).getHost())) {
                    return;
                }
                webView.loadUrl("javascript:app.iosCallJs('" + mJson + "')");
            }
        });
    }

    @Override
    public void onBindSuccess() {
        // Binding went through, so joining starts immediately and the HUD switches to the joining
        // message.
        progressDialog.showWithStatus("正在加入中...");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AnalyticsTracker.trackBrandChallenge(appContext, "BindWeChatSuccess", brandChallenge.brandName);
            }
        });
        // The join request runs after the HUD and the analytics post, and its result arrives
        // through onJoinSuccess or one of the failure callbacks.
        joinChallenge();
    }

    @Override
    public void onUserNotExists() {
        progressDialog.showInfoWithStatus("用户不存在");
    }

    @Override
    public void onUserHasAuthorization() {
        // The account is already authorized, so the bind step is skipped and joining starts
        // directly.
        progressDialog.showWithStatus("正在加入中...");
        joinChallenge();
    }

    @Override
    public void onWechatHasAuthorization() {
        progressDialog.showInfoWithStatus("微信已经被其他用户绑定");
    }

    @Override
    public void onOpenIdNotMatch() {
        progressDialog.showInfoWithStatus(getString(R.string.brand_challenge_bing_tips));
    }

    @Override
    public void onBindFailed() {
        progressDialog.showInfoWithStatus("微信绑定失败");
    }

    @Override
    public void onJoinFailed() {
        progressDialog.showInfoWithStatus("加入失败");
        reportOperation("OTHER_FAIL");
    }

    @Override
    public void onJoinSuccess() {
        // The HUD is dismissed before the join dialog opens. That dialog reloads the WebView to
        // the check-in page.
        progressDialog.dismiss();
        showJoinSuccessDialog();
        reportOperation("SUCCESS");
    }

    @Override
    public void onBrandNotExists() {
        progressDialog.showInfoWithStatus("品牌挑战不存在");
        // Each refused join shows its own message and reports a distinct label. Blacklisted,
        // missing-user and bind outcomes show a message only.
        reportOperation("CHALLENGEBRAND_NOT_EXISTS");
    }

    @Override
    public void onEnrollNotStart() {
        progressDialog.showInfoWithStatus("报名还未开始");
        reportOperation("ENROLL_NOT_START");
    }

    @Override
    public void onEnrollStopped() {
        progressDialog.showInfoWithStatus("报名已经结束");
        reportOperation("ENROLL_HAS_STOPED");
    }

    @Override
    public void onUserNotAuthorized() {
        progressDialog.showInfoWithStatus("未绑定微信");
        reportOperation("USER_NOT_AUTHORIZATION");
    }

    @Override
    public void onWechatChallengeProcessing() {
        progressDialog.showInfoWithStatus("有品牌挑战正在进行");
        reportOperation("WECHAT_HAS_CHALLENGE");
    }

    @Override
    public void onDeviceChallengeProcessing() {
        progressDialog.showInfoWithStatus("有品牌挑战正在进行");
        reportOperation("DEVICE_HAS_CHALLENGE");
    }

    @Override
    public void onInvalidJoinType() {
        progressDialog.showInfoWithStatus("非法的加入类型");
        reportOperation("INVALID_JOINTYPE");
    }

    @Override
    public void onUserInBlacklist() {
        progressDialog.showInfoWithStatus("账号异常");
    }

    @Override
    public void onShareSuccess() {
        // Reloads the current page so that it reflects the recorded share.
        webView.reload();
    }

    /********************************* 用户行为统计 *****************************************/
    //JS调用 点击立即加入
    @JavascriptInterface
    public void clickJoinNowButton() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Each tracking bridge call runs on the UI thread and tags its event with the
                // brand name, so it needs the bean from the launch Intent.
                AnalyticsTracker.trackBrandChallenge(appContext, "JoinNow", brandChallenge.brandName);
            }
        });
    }

    //JS调用 进入绑定微信页面
    @JavascriptInterface
    public void brandChallengeBindWeChat() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The outer runnable already runs on the UI thread, where runOnUiThread executes
                // the inner runnable at once, so this records one BindWeChatShow event.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AnalyticsTracker.trackBrandChallenge(appContext, "BindWeChatShow", brandChallenge.brandName);
                    }
                });
            }
        });
    }

    //JS调用 查看介绍页面
    @JavascriptInterface
    public void brandIntroduce() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AnalyticsTracker.trackBrandChallenge(appContext, "BrandIntroduce", brandChallenge.brandName);
            }
        });
    }

    //JS调用 查看福利页面
    @JavascriptInterface
    public void brandChallengeWelfare() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AnalyticsTracker.trackBrandChallenge(appContext, "BrandWelfare", brandChallenge.brandName);
            }
        });
    }

    @Override
    public Activity getActivityContext() {
        // Gives the presenter this Activity wherever it needs a Context or an Activity.
        return this;
    }
}
