/*
 * Hosts a brand-challenge web page in a WebView and connects it to native features through a
 * JavaScript bridge registered under the name "brararen". The page calls bridge methods to start
 * WeChat binding, sign request parameters, report analytics, hand over share data and ask for
 * result dialogs; each bridge method does its UI work inside runOnUiThread. Binding and joining
 * run as a chain: the WeChat authorization result is posted to the server, the reply is turned
 * into an integer code for mHandler, and codes 2 and 4 start the join request, whose reply becomes
 * codes 8 to 17. Static assets (.css and images) can be fetched through an HTTP-DNS address once a
 * load failure has cached one for their host. Page state is shared through fields set by bridge
 * calls, such as brandChallengeStatus, brandJoined and mShareUrl, and the share button and share
 * sheet read them.
 */
package com.brararen.idream.activity;

import com.brararen.idream.ui.challenge.record.activity.ChallengeOperationRecordActivity;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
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

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.bumptech.glide.Glide;
import android.graphics.drawable.Drawable;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.brararen.idream.data.network.model.challenge.BrandChallengeBean;
import com.brararen.idream.HttpUtil.Httputil;
import com.brararen.idream.HttpUtil.NetUtils;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.data.network.Dns;
import com.brararen.idream.Myutils.EscapeUtils;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.Myutils.OperationRecordUtils;
import com.brararen.idream.Myutils.ScreenshotsUtil;
import com.brararen.idream.Myutils.SensorsUtils;
import com.brararen.idream.Myutils.ShareUtils;
import com.brararen.idream.Myutils.StringUtils;
import com.brararen.idream.Myutils.UIUtils;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.evets.ChallengeResultEvent;
import com.brararen.idream.data.db.model.IDreamUser;
import com.brararen.idream.data.db.dbhelper.IDreamUserDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.onekeyshare.OnekeyShare;
import com.brararen.idream.onekeyshare.ShareContentCustomizeCallback;
import com.brararen.idream.view.HeadImage;
import com.brararen.idream.view.dialog.AlertDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.tencent.msdk.dns.MSDKDnsResolver;
import com.ut.device.UTDevice;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class WebViewForBrantChallengeActivity extends Activity implements View.OnClickListener{

    /**
     * Created in onCreate before any network reply can reach mHandler; every handler code except
     * 18 shows, updates or dismisses this HUD.
     */
    SVProgressHUD svProgressHUD;
    private WebView mWebView;
    private ImageView mBack;
    private ImageView mShare;
    private TextView mTitle;
    private LinearLayout ll_no_net;
    private ProgressBar pb_dodata;
    /**
     * Read from the "brandChallengeUrl" intent extra, loaded once by initWebView, and its host is
     * the reference getParamsData compares the current page host against.
     */
    private String mBrandChallengeUrl;
    /**
     * Set in onPageStarted to the URL of the latest page start, so the no-network retry tap
     * reloads whatever page was last attempted, not only the first one.
     */
    private String loadingUrl;
    /**
     * Comes from the "brandChallengeBean" intent extra and can be null when the extra is missing;
     * the title, dialogs, sharing and share-button paths test it before use, while
     * joinBrandChallenge, paySuccess and shareData read it directly.
     */
    private BrandChallengeBean mBrandChallengeBean;
    /**
     * Built as a field initializer while the activity is constructed on the main thread, so
     * handleMessage runs on the UI thread and is the one place OkHttp callback results reach the
     * views.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Codes 0 to 7 come from the WeChat binding step, 8 to 17 from the join request and 18
            // from a successful weight-add call; join outcomes except 17 are also reported to
            // analytics through joinBrand with a fixed result label.
            switch (msg.what){
                case 0:
                    svProgressHUD.showWithStatus("绑定微信中...", SVProgressHUD.SVProgressHUDMaskType.Clear);
                    break;
                case 1:
                    svProgressHUD.showErrorWithStatus("微信授权失败");
                    break;
                case 2:
                    // Code 2 means the server accepted the new WeChat binding, so the HUD switches
                    // to a joining message and the join request is started from a new thread,
                    // keeping the cache and device-id reads it does off the UI thread.
                    svProgressHUD.showWithStatus("正在加入中...", SVProgressHUD.SVProgressHUDMaskType.Clear);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            joinBrandChallenge();
                        }
                    }).start();
                    break;
                case 3:
                    svProgressHUD.showErrorWithStatus("用户不存在");
                    break;
                case 4:
                    // Code 4 means the account was already bound, which the code treats the same
                    // as a fresh binding and goes straight on to join.
                    svProgressHUD.showWithStatus("正在加入中...", SVProgressHUD.SVProgressHUDMaskType.Clear);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            joinBrandChallenge();
                        }
                    }).start();
                    break;
                case 5:
                    svProgressHUD.showErrorWithStatus("微信已经被其他用户绑定");
                    break;
                case 6:
                    svProgressHUD.showErrorWithStatus("用户授权微信与钱包绑定微信不一致");
                    break;
                case 7:
                    svProgressHUD.showErrorWithStatus("微信绑定失败");
                    break;
                case 8:
                    // Code 8 is the fallback for a network failure, a non-2xx reply, unparsable
                    // JSON or an unknown message from the join endpoint.
                    svProgressHUD.showErrorWithStatus("加入失败");
                    joinBrand("OTHER_FAIL");
                    break;
                case 9:
                    // Success dismisses the HUD instead of showing a status, then the challenge
                    // book dialog opens over the WebView.
                    svProgressHUD.dismiss();
                    showChallengeBookDialog();
                    joinBrand("SUCCESS");
                    break;
                case 10:
                    svProgressHUD.showErrorWithStatus("品牌挑战不存在");
                    joinBrand("CHALLENGEBRAND_NOT_EXISTS");
                    break;
                case 11:
                    svProgressHUD.showErrorWithStatus("报名还未开始");
                    joinBrand("ENROLL_NOT_START");
                    break;
                case 12:
                    svProgressHUD.showErrorWithStatus("报名已经结束");
                    joinBrand("ENROLL_HAS_STOPED");
                    break;
                case 13:
                    svProgressHUD.showErrorWithStatus("未绑定微信");
                    joinBrand("USER_NOT_AUTHORIZATION");
                    break;
                case 14:
                    svProgressHUD.showErrorWithStatus("有品牌挑战正在进行");
                    joinBrand("WECHAT_HAS_CHALLENGE");
                    break;
                case 15:
                    // Codes 14 and 15 show the same text but report different labels, so analytics
                    // can tell a WeChat-level conflict from a device-level one.
                    svProgressHUD.showErrorWithStatus("有品牌挑战正在进行");
                    joinBrand("DEVICE_HAS_CHALLENGE");
                    break;
                case 16:
                    svProgressHUD.showErrorWithStatus("非法的加入类型");
                    joinBrand("INVALID_JOINTYPE");
                    break;
                case 17:
                    // The blacklist reply shows a message but, unlike the other join outcomes, is
                    // not reported through joinBrand.
                    svProgressHUD.showErrorWithStatus("账号异常");
                    break;
                case 18:
                    // Posted by sharetonet after the server accepts the weight increase, so the
                    // page shows the updated data.
                    mWebView.reload();
                    break;
            }
        }
    };
    /**
     * Raised by onReceivedError and read then cleared by onPageFinished, which picks between the
     * error panel and the page for the load that just finished.
     */
    private boolean isError = false;
    /**
     * Filled by challengeisDone from the page's "status" field; only the value "SUCCESS" makes the
     * share button open the record-share screen instead of the share sheet.
     */
    private String brandChallengeStatus = "";
    /**
     * Despite its name it holds the page's "shareUrl" field, which is passed on as the background
     * image URL of the record-share screen.
     */
    private String brandBgImageUrl = "";
    /**
     * Taken with optInt, so a missing or non-numeric "profit" field leaves 0.
     */
    private int brandProfit = 0;
    /**
     * Starts as the text "null" and is replaced by the raw JSON the page passes to shareData,
     * which is escaped into mShareUrl.
     */
    private String mShareData = "null";
    /**
     * Stays empty until the page calls shareData, so a share started before then goes out with an
     * empty link.
     */
    private String mShareUrl = "";
    private String mShareIconUrl = "";
    /**
     * The page's "joined" flag from shareData; when true, each share also asks the server to add
     * weight to the record through sharetonet.
     */
    private boolean brandJoined = false;

    /**
     * Intent extras are read before initViews because initWebView starts loading
     * mBrandChallengeUrl straight away and the title needs the bean.
     */
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_for_brantchallenge);
        svProgressHUD = new SVProgressHUD(this);
        Intent intent = getIntent();
        if (intent != null) {
            mBrandChallengeUrl = intent.getStringExtra("brandChallengeUrl");
            mBrandChallengeBean = (BrandChallengeBean) intent.getSerializableExtra("brandChallengeBean");
        }
        // Views must exist before initEvents attaches listeners to them.
        initViews();
        initEvents();
    }

    /**
     * Starts in the loading state, spinner visible and no-network panel hidden, until a page
     * callback decides which one to show.
     */
    private void initViews() {
        pb_dodata = (ProgressBar) findViewById(R.id.pb_dodata);
        pb_dodata.setVisibility(View.VISIBLE);
        ll_no_net = (LinearLayout) findViewById(R.id.ll_no_net);
        ll_no_net.setVisibility(View.GONE);
        mBack = (ImageView) findViewById(R.id.back);
        mShare = (ImageView) findViewById(R.id.share);
        mTitle = (TextView) findViewById(R.id.title);
        mWebView = (WebView) findViewById(R.id.web);
        // Requires mWebView to be assigned first, since it configures the view and starts the
        // load.
        initWebView();
        if (mBrandChallengeBean != null) {
            mTitle.setText(mBrandChallengeBean.brandBarTitle);
        }
    }

    /**
     * Configures storage, caching, layout and JavaScript, installs a WebViewClient that handles
     * errors, offline state and optional HTTP-DNS asset loading, then loads the page and exposes
     * the bridge.
     */
    private void initWebView() {
        mWebView.getSettings().setDomStorageEnabled(true);

        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.requestFocus();
        mWebView.getSettings().setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//支持内容重新布局
        mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);//提高渲染的优先级
        mWebView.setHorizontalScrollBarEnabled(false);//取消水平滚动条
        mWebView.setVerticalScrollBarEnabled(false);//取消垂直滚动条

        /*webview缓存*/
        mWebView.getSettings().setJavaScriptEnabled(true);  /*解析Js有效性*/
        // Together with LOAD_DEFAULT below, cached responses follow the normal HTTP cache headers
        // rather than being forced on or off.
        mWebView.getSettings().setAppCacheEnabled(true); /*开启应用缓存功能*/
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);/*采取默认缓存策略*/

        mWebView.setWebChromeClient(new WebChromeClient());

        /*设置浏览器具备LocalStorage DOMStorage数据库的功能*/
        mWebView.getSettings().setDomStorageEnabled(true);
        // A plain WebChromeClient is set a second time here; the later call replaces the earlier
        // one, and no custom Chrome handling is added.
        mWebView.setWebChromeClient(new WebChromeClient());

        // Both shouldInterceptRequest overloads carry the same asset-rerouting logic, one for the
        // request-object API and one for the URL-only API, and either returns null to let the
        // WebView load the resource itself.
        mWebView.setWebViewClient(new WebViewClient() {
            @SuppressLint("NewApi")
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // Only GET requests are considered, since a rerouted request is replayed by
                // URLConnection, which would not carry a body or method from the WebView.
                if (request != null && request.getUrl() != null && request.getMethod().equalsIgnoreCase("get")){
                    String scheme = request.getUrl().getScheme().trim();
                    String url = request.getUrl().toString();
                    try {
                        URL old = new URL(url);
                        if (old != null) {
                            String host = old.getHost();
                            if (host != null) {
                                // The cache key is the host with dots turned into underscores and
                                // upper-cased, for example host "a.b.com" gives key "A_B_COM";
                                // onReceivedError writes under the same key.
                                String key = host.replace(".","_").toUpperCase();
                                // A value only exists for hosts that earlier failed to load and
                                // were resolved by onReceivedError, so rerouting starts after the
                                // first error for a host.
                                String cacheAddress = CacheUtils.getString(SnailApplication.getContext(),key,null);
                                // Rerouting needs a non-empty cached address that is not the text
                                // "null", an http or https scheme, and a URL that contains ".css"
                                // anywhere or ends with one of the listed image suffixes; a CSS
                                // link with a query string matches, but an image URL with one does
                                // not.
                                if (cacheAddress != null && !"null".equals(cacheAddress) && !TextUtils.isEmpty(cacheAddress) && (scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https"))
                                        && (url.contains(".css") || url.endsWith(".png") || url.endsWith(".jpg") || url.endsWith(".jif"))){
                                    try {
                                        URL oldUrl = new URL(url);
                                        // This connection to the original URL is used if the DNS
                                        // lookup returns nothing; otherwise it is replaced by one
                                        // to the resolved IP.
                                        URLConnection connection = oldUrl.openConnection();
                                        // The result can hold several addresses split by
                                        // semicolons, and only the first is used; for "a;b" the
                                        // code takes "a".
                                        String ips = Dns.getSDKAddress(oldUrl.getHost());
                                        if (ips != null) {
                                            Log.e("HttpDns ips are: " + ips + " for host: " + oldUrl.getHost());
                                            String ip = null;
                                            if (ips.contains(";")){
                                                ip = ips.substring(0,ips.indexOf(";"));
                                            }else {
                                                ip = ips;
                                            }
                                            // Swaps the first occurrence of the host text in the
                                            // URL for the IP; replaceFirst treats the host as a
                                            // regular expression, in which each dot matches any
                                            // character.
                                            String newUrl = url.replaceFirst(oldUrl.getHost(), ip);
                                            Log.e("newUrl a is: " + newUrl);
                                            connection = (HttpURLConnection) new URL(newUrl) .openConnection();
                                            // The Host header keeps the original name, so the
                                            // server can still pick the right virtual host and
                                            // certificate name checks see the hostname, while the
                                            // connection goes to the IP.
                                            connection.setRequestProperty("Host", oldUrl.getHost());
                                        }
                                        Log.d("ContentType a: " + connection.getContentType());
                                        // CSS is labelled text/css with UTF-8, and images get a
                                        // type guessed from the path's extension and a null
                                        // encoding, since binary data has none.
                                        String mimeType = url.contains(".css") ? "text/css" : URLConnection.guessContentTypeFromName(oldUrl.getPath());
                                        // getInputStream opens the connection, so any network
                                        // error is thrown here, caught below, and the method falls
                                        // through to return null, letting the WebView try the
                                        // normal load.
                                        return new WebResourceResponse(mimeType, url.contains(".css") ? "UTF-8" : null, connection.getInputStream());
                                    } catch (MalformedURLException e) {
                                        e.printStackTrace();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    }
                }
                return null;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                if (!TextUtils.isEmpty(url) && Uri.parse(url).getScheme() != null ){
                    String scheme = Uri.parse(url).getScheme().trim();
                    try {
                        URL old = new URL(url);
                        if (old != null) {
                            String host = old.getHost();
                            if (host != null) {
                                String key = host.replace(".","_").toUpperCase();
                                String cacheAddress = CacheUtils.getString(SnailApplication.getContext(),key,null);
                                if (cacheAddress != null && !"null".equals(cacheAddress) && !TextUtils.isEmpty(cacheAddress) && (scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https"))
                                        && (url.contains(".css") || url.endsWith(".png") || url.endsWith(".jpg") || url.endsWith(".jif"))){
                                    try {
                                        URL oldUrl = new URL(url);
                                        URLConnection connection = oldUrl.openConnection();
                                        String ips = Dns.getSDKAddress(oldUrl.getHost());
                                        if (ips != null) {
                                            Log.e("HttpDns ips are: " + ips + " for host: " + oldUrl.getHost());
                                            String ip = null;
                                            if (ips.contains(";")){
                                                ip = ips.substring(0,ips.indexOf(";"));
                                            }else {
                                                ip = ips;
                                            }
                                            String newUrl = url.replaceFirst(oldUrl.getHost(), ip);
                                            Log.e("newUrl b is: " + newUrl);
                                            connection = (HttpURLConnection) new URL(newUrl) .openConnection();
                                            connection.setRequestProperty("Host", oldUrl.getHost());
                                        }
                                        Log.e("ContentType b: " + connection.getContentType());
                                        String mimeType = url.contains(".css") ? "text/css" : URLConnection.guessContentTypeFromName(oldUrl.getPath());
                                        return new WebResourceResponse(mimeType, url.contains(".css") ? "UTF-8" : null, connection.getInputStream());
                                    } catch (MalformedURLException e) {
                                        e.printStackTrace();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    }
                }
                return null;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, final String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                isError = true;
                OperationRecordUtils.operationRecord("获取品牌挑战页面失败",null,null,null,null);
                SensorsUtils.getChallengePage(SnailApplication.getContext(),"BRAND","SERVER_FAIL");
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            URL oldUrl = new URL(failingUrl);
                            if (oldUrl != null) {
                                String host = oldUrl.getHost();
                                if (host != null) {
                                    String key = host.replace(".","_").toUpperCase();
                                    // Returns a semicolon-separated list or null; a null result
                                    // leaves the cache untouched, so that host keeps loading
                                    // normally.
                                    String ips = MSDKDnsResolver.getInstance().getAddrByName(host);
                                    Log.e("httpdns解析");
                                    if (ips != null) {
                                        // Only the first address is stored, for example "a;b"
                                        // stores "a", under the same key format the interceptors
                                        // read.
                                        if (ips.contains(";")){
                                            String address = ips.substring(0,ips.indexOf(";"));
                                            CacheUtils.putString(SnailApplication.getContext(), key, address);
                                        }else {
                                            String address = ips;
                                            CacheUtils.putString(SnailApplication.getContext(), key, address);
                                        }
                                    }
                                }
                            }
                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
                Log.e("onReceivedError");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (isError) {
                    pb_dodata.setVisibility(View.GONE);
                    ll_no_net.setVisibility(View.VISIBLE);
                    mWebView.setVisibility(View.GONE);
                } else {
                    OperationRecordUtils.operationRecord("获取品牌挑战页面",null,null,null,null);
                    SensorsUtils.getChallengePage(SnailApplication.getContext(),"BRAND","LOCAL_SUCCESS");
                    pb_dodata.setVisibility(View.GONE);
                    ll_no_net.setVisibility(View.GONE);
                    mWebView.setVisibility(View.VISIBLE);
                }
                // Cleared after each finish so the next load is judged only by its own errors.
                isError = false;
                Log.e("onPageFinished");
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Stored before the network check, so the retry tap can reload this URL even when
                // the start was blocked offline.
                loadingUrl = url;
                // When offline the no-network panel is shown at once and super.onPageStarted is
                // skipped; the WebView still goes on with the load attempt itself.
                if (!NetUtils.isNetworkConnected(SnailApplication.getContext())){
                    OperationRecordUtils.operationRecord("获取品牌挑战页面失败(网络连接失败)",null,null,null,null);
                    SensorsUtils.getChallengePage(SnailApplication.getContext(),"BRAND","NETWORK_FAIL");
                    pb_dodata.setVisibility(View.GONE);
                    ll_no_net.setVisibility(View.VISIBLE);
                    mWebView.setVisibility(View.GONE);
                }else {
                    Log.d("url=" + url);
                    super.onPageStarted(view, url, favicon);
                }

            }
        });
        // The page begins loading before the bridge is added; the bridge object is this activity,
        // so any page script can call each @JavascriptInterface method below.
        mWebView.loadUrl(mBrandChallengeUrl);
        Log.d("url=" + mBrandChallengeUrl);
        mWebView.addJavascriptInterface(this, "brararen");
    }

    /**
     * Forwards the activity's resume to the WebView so its paused processing restarts along with
     * the screen.
     */
    protected void onResume() {
        super.onResume();
        mWebView.onResume();
    }

    /**
     * Tapping the no-network panel retries the last started URL when a connection exists,
     * otherwise it records the failure and offers a dialog that leads to the system settings.
     */
    private void initEvents() {
        mBack.setOnClickListener(this);
        mShare.setOnClickListener(this);
        ll_no_net.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetUtils.isNetworkConnected(SnailApplication.getContext())) {
                    // The spinner is shown again; the panel itself stays until onPageStarted or
                    // onPageFinished hides it.
                    pb_dodata.setVisibility(View.VISIBLE);
                    mWebView.loadUrl(loadingUrl);
                } else {
                    OperationRecordUtils.operationRecord("获取品牌挑战页面失败(网络连接失败)",null,null,null,null);
                    SensorsUtils.getChallengePage(SnailApplication.getContext(),"BRAND","NETWORK_FAIL");
                    AlertDialog dialog = new AlertDialog(WebViewForBrantChallengeActivity.this).builder();
                    dialog.setTitle(getResources().getString(R.string.no_has_net)).setMsg(getResources().getString(R.string.have_no_netdata));
                    dialog.setPositiveButton(getResources().getString(R.string.shezi), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Opens the general system settings screen so the user can turn on a
                            // network.
                            Intent intent = new Intent(Settings.ACTION_SETTINGS);
                            startActivity(intent);
                        }
                    });
                    dialog.setNegativeButton(getResources().getString(R.string.ctv_quxiao), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    });
                    dialog.show();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.share:
                // After a successful challenge, the share button opens the record-share screen,
                // passing the record id, background image URL, brand name and profit gathered from
                // the bean and challengeisDone.
                if ("SUCCESS".equals(brandChallengeStatus)) {
                    Intent intent = new Intent(WebViewForBrantChallengeActivity.this, BrandChallengeRecordShareActivity.class);
                    intent.putExtra("brandChallengerecordID", mBrandChallengeBean.brandRecordId);
                    intent.putExtra("brandBcakImageUrl", brandBgImageUrl);
                    intent.putExtra("brandName", mBrandChallengeBean.brandName);
                    intent.putExtra("profit", brandProfit);
                    startActivity(intent);
                } else {
                    if (mBrandChallengeBean != null) {
                        // Before success, sharing shows the share sheet and, when the page
                        // reported the user as joined, also asks the server to add weight to this
                        // record.
                        ShareBrandChallenge(mBrandChallengeBean.brandRecordId);
                        if (brandJoined) {
                            sharetonet(mBrandChallengeBean.brandRecordId);
                        }
                    }
                }
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    protected void onPause() {
        super.onPause();
        mWebView.onPause();
    }

    @JavascriptInterface
    public void bindWeChat() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Platform wxlogin = ShareSDK.getPlatform(Wechat.NAME);
                wxlogin.SSOSetting(false);//设置false表示使用SSO授权方式
                //设置回调函数
                wxlogin.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        // The binding HUD is requested before the server call so the user sees
                        // progress while getUnifiedorder's request is in flight.
                        mHandler.sendEmptyMessage(0);
                        // The unionid is read from the returned user map and is sent as null if
                        // the map has no such entry.
                        String unionid = (String) hashMap.get("unionid");
                        getUnifiedorder(platform.getDb().getUserId(), platform.getDb().getUserName(), unionid);

                        Log.e("TAG", "成功" + platform.getDb().getUserId() + "unionid:" + unionid);
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        Log.e("TAG", "失败");
                        mHandler.sendEmptyMessage(1);
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        Log.e("TAG", "取消");
                        mHandler.sendEmptyMessage(1);
                    }
                }); // 设置自己的回调接口
                //执行授权操作如果已授权则回调(行为验证)，否则弹出授权界面。
                wxlogin.showUser(null);
                // Removes the authorized account from ShareSDK's local store once showUser has
                // been started.
                wxlogin.removeAccount(true);
            }
        });
    }

    @JavascriptInterface
    public void paySuccess(final String brandChallengeBookBgUrl) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.e("bgUrl=" + brandChallengeBookBgUrl);
                mBrandChallengeBean.brandChallengeBookBgUrl = brandChallengeBookBgUrl;
                showChallengeBookDialog();
            }
        });
    }

    @JavascriptInterface
    public void signSuccess(String sign_des, String signDays) {
        // Concatenating with an empty string turns a null argument into text, so a null sign_des
        // shows as "null" rather than failing in setText.
        final String punch_clock_des = "" + sign_des;
        final String punchedDays = "" + signDays;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showSignSuccess(punch_clock_des, punchedDays);
            }
        });
    }

    @JavascriptInterface
    public void shareDouble(final String recordId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mBrandChallengeBean != null) {
                    ShareBrandChallenge(recordId);
                    if (brandJoined) {
                        sharetonet(recordId);
                    }
                }
            }
        });
    }

    @JavascriptInterface
    public void recordUserOperation(final String operation) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.e("operation=" + operation);
                if (operation != null && !"null".equals(operation) && !TextUtils.isEmpty(operation)) {
                    OperationRecordUtils.operationRecord(operation, null,null,null,null);
                }
            }
        });
    }

    @JavascriptInterface
    public void brandSensors(final String json) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (json != null) {
                    Log.e("json=" + json);
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        if (jsonObject != null) {
                            String brandTrack = jsonObject.optString("brandTrack");
                            JSONObject properties = jsonObject.optJSONObject("brandProperties");
                            SensorsDataAPI.sharedInstance(SnailApplication.getContext()).track(brandTrack, properties);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @JavascriptInterface
    public void brandWelfare() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.e("领取福利");
                SensorsUtils.brandWelfare(SnailApplication.getContext());
            }
        });
    }

    @JavascriptInterface
    public void challengeisDone(final String json) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.e("json=" + json);
                    JSONObject jsonObject = new JSONObject(json);
                    brandChallengeStatus = jsonObject.optString("status");
                    brandBgImageUrl = jsonObject.optString("shareUrl");
                    brandProfit = jsonObject.optInt("profit");
                    // Only "FAIL" hides the share button; "SUCCESS" and any other status show it.
                    if ("FAIL".equals(brandChallengeStatus)) {
                        mShare.setVisibility(View.GONE);
                    } else if ("SUCCESS".equals(brandChallengeStatus)) {
                        mShare.setVisibility(View.VISIBLE);
                    } else {
                        mShare.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @JavascriptInterface
    public void checkUseRecord() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(WebViewForBrantChallengeActivity.this, ChallengeOperationRecordActivity.class));
            }
        });
    }

    @JavascriptInterface
    public void getParamsData(String json, int type) {
        String result = "null";
        String accessKey = "";
        String signToken = "";
        JSONObject jsonObject;
        Map<String, Object> newmap = new HashMap<>();

        // Type 0 uses the cached key and fetches one only when the cache holds the "error"
        // default; type 1 always fetches; any other type leaves accessKey empty and signs with
        // that.
        if (type == 0) {
            accessKey = CacheUtils.getString(SnailApplication.getContext(), "ACESSKEY", "error");
            if ("error".equals(accessKey)) {
                accessKey = Httputil.getAcessKeyFormNet(SnailApplication.getContext(), System.currentTimeMillis(), SnailApplication.DevicesID);
            }
        } else if (type == 1) {
            accessKey = Httputil.getAcessKeyFormNet(SnailApplication.getContext(), System.currentTimeMillis(), SnailApplication.DevicesID);
        }
        try {
            jsonObject = new JSONObject(json);
            // The page's JSON fields become the map to sign, so the signature covers exactly those
            // fields plus the key and nonce added next.
            newmap = StringUtils.jsonToHashMap(jsonObject);
            // A fresh 16-character random string per call, so two requests with the same fields
            // get different signatures.
            String nonce_str = com.brararen.idream.data.network.HttpRequestParamsSign.randomString(16);
            newmap.put("accessKey", accessKey);//添加key
            newmap.put("nonce_str", nonce_str);
            // The signature is computed before signToken is added, so signToken is not part of its
            // own input.
            signToken = com.brararen.idream.data.network.HttpRequestParamsSign.getSign(newmap);//添加sign
            newmap.put("signToken", signToken);
            JSONObject resultJson = StringUtils.map2Json(newmap);
            // If parsing or signing fails, result stays the text "null" and that is what the page
            // receives.
            result = resultJson.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // escape for a single-quoted JavaScript string literal
        final String finalResult = result.replace("\\", "\\\\").replace("'", "\\'");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only a page of the host that this screen opened gets the signed parameters.
                if (!TextUtils.equals(Uri.parse(String.valueOf(mWebView.getUrl())).getHost(), Uri.parse(String.valueOf(mBrandChallengeUrl)).getHost())) {
                    return;
                }
                // Delivers the signed JSON by running the page's app.iosCallJs function with it as
                // a single-quoted string argument.
                mWebView.loadUrl("javascript:app.iosCallJs('" + finalResult + "')");
            }
        });
    }

    @JavascriptInterface
    public void shareData(final String shareData, final String shareIconUrl) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mShareData = shareData;
                mShareIconUrl = shareIconUrl;
                try {
                    JSONObject jsonObject = new JSONObject(shareData);
                    brandJoined = jsonObject.optBoolean("joined");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The link is the bean's action URL followed by challenge_share.html and the share
                // JSON escaped by EscapeUtils as the shareData query value.
                mShareUrl = mBrandChallengeBean.brandActionUrl + "challenge_share.html?shareData=" + EscapeUtils.escape(mShareData);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
        destroy();
    }

    /**
     * Detaches the WebView from its parent, stops loading, turns JavaScript off, clears history
     * and content, then destroys it; destroy() is wrapped in a catch-all so teardown cannot throw
     * out of onDestroy.
     */
    public void destroy() {
        if (mWebView != null) {
            ViewParent parent = mWebView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mWebView);
            }
            mWebView.stopLoading();
            // 退出时调用此方法，移除绑定的服务，否则某些特定系统会报错
            mWebView.getSettings().setJavaScriptEnabled(false);
            mWebView.clearHistory();
            mWebView.clearView();
            mWebView.removeAllViews();
            try {
                mWebView.destroy();
            } catch (Throwable ex) {

            }

        }

    }

    // 品牌挑战成功弹窗分享
    private void showChallengeBookDialog() {

        //挑战结束，通知可以下拉刷新
        ChallengeResultEvent event = new ChallengeResultEvent();
        // Posts a successful ChallengeResultEvent to EventBus subscribers before any other step,
        // even when the bean is null and no dialog follows.
        event.setSuccess(true);
        EventBus.getDefault().post(event);

        if (mBrandChallengeBean != null) {
            // Builds the clock page URL from bean fields joined as plain text and loads it into
            // the WebView behind the dialog.
            String url = mBrandChallengeBean.brandActionUrl + "challenge_clock.html?user=" + mBrandChallengeBean.userId + "&id=" + mBrandChallengeBean.brandUnique + "&username=" + mBrandChallengeBean.userName + "&woniu=" + mBrandChallengeBean.woNiuId
                    + "&headurl=" + mBrandChallengeBean.userHeadImageUrl + "&deviceId=" + mBrandChallengeBean.deviceId;
            mWebView.loadUrl(url);

            final android.app.AlertDialog mDialog = new android.app.AlertDialog.Builder(this, R.style.challenge_dialog).create();
            // Finds the logged-in user by the LOGIN_USER unique value, with "default" when none is
            // stored; the first matching row is used, or null when no row matches.
            String unique = CacheUtils.getString(this, "LOGIN_USER", "default");
            List<IDreamUser> users = SleepDaoFactory.iDreamUserDao.queryBuilder().where(IDreamUserDao.Properties.Unique.eq(unique)).list();
            IDreamUser iDreamUser = users.isEmpty() ? null : users.get(0);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_brand_challenge_book_left, null);
            mDialog.setCanceledOnTouchOutside(false);
            // The dialog is shown before setContentView so the inflated layout, sized to the full
            // display, replaces the alert's built-in content.
            mDialog.show();
            Display display = getWindowManager().getDefaultDisplay();
            int width = display.getWidth();
            int height = display.getHeight();
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
            mDialog.setContentView(view, layoutParams);
            TextView month1 = (TextView) view.findViewById(R.id.month1);
            TextView day1 = (TextView) view.findViewById(R.id.day1);
            TextView month2 = (TextView) view.findViewById(R.id.month2);
            TextView day2 = (TextView) view.findViewById(R.id.day2);
            TextView time1 = (TextView) view.findViewById(R.id.time1);
            TextView time2 = (TextView) view.findViewById(R.id.time2);
            TextView username = (TextView) view.findViewById(R.id.tv_username);
            TextView tv_challenge_issue = (TextView) view.findViewById(R.id.tv_challenge_issue);
            HeadImage userHeader = (HeadImage) view.findViewById(R.id.iv_userheader);
            ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
            ImageView iv_share = (ImageView) view.findViewById(R.id.iv_share);
            TextView tv_woniu_id = (TextView) view.findViewById(R.id.tv_woniu_id);
            ImageView iv_des = (ImageView) view.findViewById(R.id.iv_des);
            ImageView bg = (ImageView) view.findViewById(R.id.bg);
            TextView tv_join_des = (TextView) view.findViewById(R.id.tv_join_des);
            TextView tv_punchclock = (TextView) view.findViewById(R.id.tv_punchclock);
            RelativeLayout rl_pb = (RelativeLayout) view.findViewById(R.id.rl_pb);
            LinearLayout ll_date = (LinearLayout) view.findViewById(R.id.ll_date);
            LinearLayout ll_time = (LinearLayout) view.findViewById(R.id.ll_time);
            TextView tv_des = (TextView) view.findViewById(R.id.tv_des);
            RelativeLayout rl_container = (RelativeLayout) view.findViewById(R.id.rl_container);

            // With a usable background URL, the card details are revealed only in Glide's
            // onResourceReady, after the image is in place; the else branch uses the bundled
            // background and reveals everything at once.
            if (mBrandChallengeBean.brandChallengeBookBgUrl != null && !"null".equals(mBrandChallengeBean.brandChallengeBookBgUrl) && !TextUtils.isEmpty(mBrandChallengeBean.brandChallengeBookBgUrl)) {
                Glide.with(SnailApplication.getContext())
                        .load(mBrandChallengeBean.brandChallengeBookBgUrl)
                        .error(R.drawable.brand_wxwny_4)
                        .dontAnimate()
                        .into(new DrawableImageViewTarget(bg) {
                            @Override
                            public void onResourceReady(Drawable drawable, Transition<? super Drawable> anim) {
                                super.onResourceReady(drawable, anim);
                                rl_pb.setVisibility(View.GONE);
                                iv_des.setImageResource(R.drawable.brand_text_double_1);
                                iv_share.setVisibility(View.VISIBLE);
                                userHeader.setVisibility(View.VISIBLE);
                                iv_close.setVisibility(View.VISIBLE);
                                ll_date.setVisibility(View.VISIBLE);
                                ll_time.setVisibility(View.VISIBLE);
                                tv_join_des.setVisibility(View.VISIBLE);
                                tv_des.setVisibility(View.VISIBLE);
                                tv_challenge_issue.setText("正在参加" + mBrandChallengeBean.brandName + "早起挑战");
                                tv_join_des.setText(String.format("我已加入" + mBrandChallengeBean.brandName + "早起挑战"));
                                tv_punchclock.setText("早起成功打卡");
                                month1.setText(mBrandChallengeBean.brandMonth1);
                                day1.setText(mBrandChallengeBean.brandDay1);
                                month2.setText(mBrandChallengeBean.brandMonth2);
                                day2.setText(mBrandChallengeBean.brandDay2);
                                time1.setText(mBrandChallengeBean.brandTime1);
                                time2.setText(mBrandChallengeBean.brandTime2);
                                // The avatar comes from a user.jpg file under PIC_PATH when
                                // present, otherwise from the bundled default head image.
                                File file = new File(SnailApplication.PIC_PATH + "/user.jpg");
                                if (file.exists()) {
                                    userHeader.setImageBitmap(UIUtils.getLoacalBitmap(SnailApplication.PIC_PATH + "/user.jpg"));
                                } else {
                                    userHeader.setImageResource(R.drawable.head);
                                }

                                // A null or empty user name falls back to a string resource; the
                                // id is formatted into the official_challenge_book_id resource
                                // string.
                                if (iDreamUser != null) {
                                    String userName = iDreamUser.getUserName();
                                    if (userName == null || StringUtils.isEmpty(userName)) {
                                        username.setText(getResources().getString(R.string.empty_name));
                                    } else {
                                        username.setText(userName);
                                    }
                                    String Uid = iDreamUser.getUId();
                                    tv_woniu_id.setText(String.format(getResources().getString(R.string.official_challenge_book_id), Uid));
                                }
                            }
                        });
            } else {
                // No background URL: the bundled image is set synchronously, so the progress area
                // is hidden straight away.
                rl_pb.setVisibility(View.GONE);
                bg.setImageResource(R.drawable.brand_wxwny_4);
                iv_des.setImageResource(R.drawable.brand_text_double_1);
                iv_share.setVisibility(View.VISIBLE);
                userHeader.setVisibility(View.VISIBLE);
                iv_close.setVisibility(View.VISIBLE);
                ll_date.setVisibility(View.VISIBLE);
                ll_time.setVisibility(View.VISIBLE);
                tv_join_des.setVisibility(View.VISIBLE);
                tv_des.setVisibility(View.VISIBLE);
                tv_challenge_issue.setText("正在参加" + mBrandChallengeBean.brandName + "早起挑战");
                tv_join_des.setText(String.format("我已加入" + mBrandChallengeBean.brandName + "早起挑战"));
                tv_punchclock.setText("早起成功打卡");
                month1.setText(mBrandChallengeBean.brandMonth1);
                day1.setText(mBrandChallengeBean.brandDay1);
                month2.setText(mBrandChallengeBean.brandMonth2);
                day2.setText(mBrandChallengeBean.brandDay2);
                time1.setText(mBrandChallengeBean.brandTime1);
                time2.setText(mBrandChallengeBean.brandTime2);
                File file = new File(SnailApplication.PIC_PATH + "/user.jpg");
                if (file.exists()) {
                    userHeader.setImageBitmap(UIUtils.getLoacalBitmap(SnailApplication.PIC_PATH + "/user.jpg"));
                } else {
                    userHeader.setImageResource(R.drawable.head);
                }

                if (iDreamUser != null) {
                    String userName = iDreamUser.getUserName();
                    if (userName == null || StringUtils.isEmpty(userName)) {
                        username.setText(getResources().getString(R.string.empty_name));
                    } else {
                        username.setText(userName);
                    }
                    String Uid = iDreamUser.getUId();
                    tv_woniu_id.setText(String.format(getResources().getString(R.string.official_challenge_book_id), Uid));
                }
            }

            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                }
            });


            // For the capture, the share icon is swapped and the close button hidden; the bitmap
            // of rl_container is saved as brand_challenge_share.png and shared, then the icon and
            // close button are put back.
            iv_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    iv_share.setImageResource(R.drawable.scan_code_button);
                    iv_close.setVisibility(View.GONE);
                    Bitmap bitmap = ScreenshotsUtil.getViewBitmap(rl_container, 0);
                    ScreenshotsUtil.savePic(bitmap, SnailApplication.PIC_PATH + "/brand_challenge_share.png");
                    ShareUtils.showSharePicForChallenge(SnailApplication.getContext(), null, true, SnailApplication.PIC_PATH + "/brand_challenge_share.png", "challenge_brand");
                    iv_share.setImageResource(R.drawable.share_button);
                    iv_close.setVisibility(View.VISIBLE);
                }
            });

            // A first Back press dismisses the dialog, repeats are ignored, and returning true
            // consumes every key so none reaches the activity.
            mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                        dialog.dismiss();
                    }
                    return true;
                }
            });
        }
    }

    //品牌挑战打卡成功弹窗
    private void showSignSuccess(String punch_clock_des, String punchedDays) {

        //挑战结束，通知可以下拉刷新
        ChallengeResultEvent event = new ChallengeResultEvent();
        // Like the book dialog, posts the success event before checking the bean.
        event.setSuccess(true);
        EventBus.getDefault().post(event);

        if (mBrandChallengeBean != null) {
            final android.app.AlertDialog mDialog = new android.app.AlertDialog.Builder(this, R.style.challenge_dialog).create();
            String unique = CacheUtils.getString(this, "LOGIN_USER", "default");
            List<IDreamUser> users = SleepDaoFactory.iDreamUserDao.queryBuilder().where(IDreamUserDao.Properties.Unique.eq(unique)).list();
            IDreamUser iDreamUser = users.isEmpty() ? null : users.get(0);
            // Uses the punch-clock success layout, filled with the page-supplied description and
            // day count plus the local user's avatar, name and id.
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_official_punch_clock_success, null);
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.show();
            Display display = getWindowManager().getDefaultDisplay();
            int width = display.getWidth();
            int height = display.getHeight();
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
            mDialog.setContentView(view, layoutParams);
            RelativeLayout rl_container = (RelativeLayout) view.findViewById(R.id.rl_container);
            ImageView view1 = (ImageView) view.findViewById(R.id.bg);
            ImageView iv_share = (ImageView) view.findViewById(R.id.iv_share);
            ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
            HeadImage iv_userheader = (HeadImage) view.findViewById(R.id.iv_userheader);
            TextView tv_username = (TextView) view.findViewById(R.id.tv_username);
            TextView tv_woniu_id = (TextView) view.findViewById(R.id.tv_woniu_id);
            TextView tv_punch_clock_date = (TextView) view.findViewById(R.id.tv_punch_clock_date);
            TextView tv_challenge_des = (TextView) view.findViewById(R.id.tv_challenge_des);
            TextView tv_tips = (TextView) view.findViewById(R.id.tv_tips);
            TextView tv_tips2 = (TextView) view.findViewById(R.id.tv_tips2);
            LinearLayout layout = (LinearLayout) view.findViewById(R.id.ll_container);
            TextView tv_days = (TextView) view.findViewById(R.id.tv_days);
            ImageView iv_tips_left = (ImageView) view.findViewById(R.id.iv_tips_left);
            ImageView iv_tips_right = (ImageView) view.findViewById(R.id.iv_tips_right);
            ImageView iv_saveimage = (ImageView) view.findViewById(R.id.iv_saveimage);

            File file = new File(SnailApplication.PIC_PATH + "/user.jpg");
            if (file.exists()) {
                iv_userheader.setImageBitmap(UIUtils.getLoacalBitmap(SnailApplication.PIC_PATH + "/user.jpg"));
            } else {
                iv_userheader.setImageResource(R.drawable.head);
            }
            if (iDreamUser != null) {
                String userName = iDreamUser.getUserName();
                if (userName == null || StringUtils.isEmpty(userName)) {
                    tv_username.setText(getResources().getString(R.string.empty_name));
                } else {
                    tv_username.setText(userName);
                }
                String Uid = iDreamUser.getUId();
                // Appending an empty string turns a null id into the text "null" before
                // formatting.
                tv_woniu_id.setText(String.format(getResources().getString(R.string.official_challenge_book_id), Uid + ""));
            }
            tv_punch_clock_date.setText(punch_clock_des);
            tv_challenge_des.setText("我正在参加" + mBrandChallengeBean.brandName + "早起挑战");
            tv_tips.setText("已坚持打卡");
            tv_days.setText(punchedDays);
            tv_tips2.setText("天");

            // Closing records the action and reports CLOSE to analytics before dismissing.
            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("关闭打卡弹窗");
                    OperationRecordUtils.operationRecord("关闭打卡成功页面", null,null,null,null);
                    SensorsUtils.challengeSignSuccessOperation(SnailApplication.getContext(), "BRAND", "CLOSE");
                    mDialog.dismiss();
                }
            });


            // Before the capture, the close, share and save buttons are hidden and the two tip
            // images shown, so the saved brand_sign_share.png carries the tips and no controls;
            // the original states are restored afterwards and the share is recorded.
            iv_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    iv_close.setVisibility(View.GONE);
                    iv_share.setVisibility(View.GONE);
                    iv_saveimage.setVisibility(View.GONE);
                    iv_tips_left.setVisibility(View.VISIBLE);
                    iv_tips_right.setVisibility(View.VISIBLE);
                    Bitmap bitmap = ScreenshotsUtil.getViewBitmap(rl_container, 0);

                    ScreenshotsUtil.savePic(bitmap, SnailApplication.PIC_PATH + "/brand_sign_share.png");
                    ShareUtils.showSharePicForChallenge(SnailApplication.getContext(), null, true, SnailApplication.PIC_PATH + "/brand_sign_share.png", "challenge_brand");
                    iv_tips_left.setVisibility(View.GONE);
                    iv_tips_right.setVisibility(View.GONE);
                    iv_close.setVisibility(View.VISIBLE);
                    iv_share.setVisibility(View.VISIBLE);
                    iv_saveimage.setVisibility(View.VISIBLE);

                    OperationRecordUtils.operationRecord("成功分享打卡成功页面", null,null,null,null);
                    SensorsUtils.challengeSignSuccessOperation(SnailApplication.getContext(), "BRAND", "SHARE");
                    Log.e("成功分享打卡成功页面");
                }
            });

            // Saves the same container as a gallery image, capturing it as it is on screen,
            // controls included.
            iv_saveimage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveImage(rl_container);
                }
            });

            // Returns true for every key and does nothing for Back, so this dialog can only be
            // closed with its close button.
            mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    }
                    return true;
                }
            });

            // The open event is recorded after the listeners are set and the dialog is on screen.
            OperationRecordUtils.operationRecord("弹出打卡成功页面", null,null,null,null);
            SensorsUtils.challengeSignSuccessOperation(SnailApplication.getContext(), "BRAND", "OPEN");
            Log.e("弹出打卡成功提示");
        }
    }

    /**
     * Captures the given view as a bitmap and passes it to the gallery-save helper tagged "BRAND".
     */
    private void saveImage(View view) {
        Bitmap bitmap = ScreenshotsUtil.getViewBitmap(view, 0);
        ScreenshotsUtil.saveImageToGallery(this, bitmap, "BRAND");
    }

    /**
     * Posts the WeChat identity to the authorization endpoint; the reply is mapped to handler
     * codes 2 to 7, because OkHttp callbacks run off the UI thread and only mHandler touches the
     * views.
     */
    public void getUnifiedorder(String openid, String userName, String unionid) {
        OkHttpClient httpClient = Httputil.getOKhttpClientForSS(SnailApplication.getContext());
        String url = Httputil.baseurl + "/snail/v1/user/wx/authorization";
        String user = CacheUtils.getString(this, "LOGIN_USER", "default");
        HashMap<String, Object> map = new HashMap<>();
        // The "default" fallback means no logged-in user, and it is sent as an empty string.
        if ("default".equals(user)) {
            user = "";
        }
        map.put("user", user);
        map.put("openid", openid);
        map.put("name", userName);
        map.put("unionid", unionid);
        try {
            // If the body cannot be built, the exception is printed, no request is sent and no
            // handler message is posted.
            RequestBody formbody = Httputil.getRequestBody(SnailApplication.getContext(), map);
            final Request request = new Request.Builder()
                    .url(url)
                    .post(formbody)
                    .build();
            httpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    Log.d("绑定失败：" + e.toString());
                    mHandler.sendEmptyMessage(7);
                }

                @Override
                public void onResponse(Response response) throws IOException {
                    if (response.isSuccessful()) {
                        String result = response.body().string();
                        Log.d("绑定返回值：" + result);
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(result);
                            int status = jsonObject.optInt("status");
                            String message = jsonObject.optString("message");
                            Log.e("message=" + message);
                            // Success needs both status 200 and message "OK"; the other messages
                            // are matched whatever the status, and any unrecognised message
                            // becomes code 7.
                            if (status == 200 && "OK".equals(message)) {
                                mHandler.sendEmptyMessage(2);//绑定成功，继续加入品牌挑战
                            } else if ("user-not-exists".equals(message)) {
                                mHandler.sendEmptyMessage(3);//用户不存在
                            } else if ("user-has-authorization".equals(message)) {
                                mHandler.sendEmptyMessage(4);//用户已经绑定，加入品牌挑战
                            } else if ("wx-has-authorization".equals(message)) {
                                mHandler.sendEmptyMessage(5);//微信已经被其他用户绑定
                            } else if ("openid-not-match".equals(message)) {
                                mHandler.sendEmptyMessage(6);//用户授权微信与钱包绑定微信不一致
                            } else {
                                mHandler.sendEmptyMessage(7);//其他原因
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            mHandler.sendEmptyMessage(7);
                        }
                    } else {
                        // The body of a non-2xx reply is closed so its connection is released,
                        // then the failure is reported.
                        response.body().close();
                        mHandler.sendEmptyMessage(7);//其他原因
                    }
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the join request with the current user, the challenge's brandUnique and the UTDevice
     * id; its reply becomes handler codes 8 to 17, so joining only shows results on screen through
     * mHandler.
     */
    private void joinBrandChallenge() {
        OkHttpClient httpClient = Httputil.getOKhttpClientForBrandChallenge(SnailApplication.getContext());
        String url = Httputil.baseurlBrand + "/challenge-brand/brand/join";
        String user = CacheUtils.getString(this, "LOGIN_USER", "default");
        String utdid = UTDevice.getUtdid(SnailApplication.getContext());
        HashMap<String, Object> map = new HashMap<>();
        // The "default" fallback means no logged-in user, and it is sent as an empty string.
        if ("default".equals(user)) {
            user = "";
        }
        map.put("user", user);
        map.put("id", mBrandChallengeBean.brandUnique);
        map.put("deviceId", utdid);
        try {
            RequestBody formbody = Httputil.getRequestBody(SnailApplication.getContext(), map);
            final Request request = new Request.Builder()
                    .url(url)
                    .post(formbody)
                    .build();
            httpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    Log.d("参加失败：" + e.toString());
                    mHandler.sendEmptyMessage(8);
                }

                @Override
                public void onResponse(Response response) throws IOException {
                    if (response.isSuccessful()) {
                        String result = response.body().string();
                        Log.d("参加返回值：" + result);
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(result);
                            int status = jsonObject.optInt("status");
                            String message = jsonObject.optString("message");
                            // Only status 200 with "OK" counts as joined; each known error message
                            // has its own code, and anything else, including unparsable JSON,
                            // becomes code 8.
                            if (status == 200 && "OK".equals(message)) {
                                mHandler.sendEmptyMessage(9);//成功加入品牌挑战
                            } else if ("challengebrand-not-exists".equals(message)) {
                                mHandler.sendEmptyMessage(10);//品牌挑战不存在
                            } else if ("enroll-not-start".equals(message)) {
                                mHandler.sendEmptyMessage(11);//报名还未开始
                            } else if ("enroll-has-stoped".equals(message)) {
                                mHandler.sendEmptyMessage(12);//报名已经结束
                            } else if ("user-not-authorization".equals(message)) {
                                mHandler.sendEmptyMessage(13);//未绑定微信
                            } else if ("wechat-has-challenge-processing".equals(message)) {
                                mHandler.sendEmptyMessage(14);//有品牌挑战正在进行
                            } else if ("device-has-challenge-processing".equals(message)) {
                                mHandler.sendEmptyMessage(15);//有品牌挑战正在进行
                            } else if ("invalid-joinType".equals(message)) {
                                mHandler.sendEmptyMessage(16);//非法的加入类型
                            } else if ("user-in-blacklist".equals(message)) {
                                mHandler.sendEmptyMessage(17);//账号异常
                            } else {
                                mHandler.sendEmptyMessage(8);//加入失败
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            mHandler.sendEmptyMessage(8);//加入失败
                        }
                    } else {
                        response.body().close();
                        mHandler.sendEmptyMessage(8);//加入失败
                    }
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the OneKeyShare sheet with the brand invitation; the link and icon come from
     * shareData, so they are empty until the page has called it.
     */
    private void ShareBrandChallenge(String recordId) {
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setTitle(mBrandChallengeBean.brandName + "邀请你来参加拿奖励啦~");
        oks.setTitleUrl(mShareUrl);
        oks.setText("加入早起打卡活动即可瓜分奖励无门槛，参加先到先得");
        oks.setImageUrl(mShareIconUrl);
        oks.setUrl(mShareUrl);
        oks.setComment(" ");
        oks.setSite(getResources().getString(R.string.snailsleep));
        oks.setSiteUrl(mShareUrl);
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                // For SinaWeibo and Twitter the share link is appended to the text itself; other
                // channels rely on the URL fields set above.
                if ("SinaWeibo".equals(platform.getName()) || "Twitter".equals(platform.getName())) {
                    paramsToShare.setText("加入早起打卡活动即可瓜分奖励无门槛，参加先到先得" + mShareUrl);
                }
            }
        });

        // Each outcome is reported to analytics with the channel name and the result text success,
        // fail or cancle, and only when a platform object is passed.
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Log.e("分享完成");
                if (platform != null) {
                    String shareType = "challenge_brand";
                    String shareChannel = platform.getName();
                    String shareResult = "success";
                    SensorsUtils.ChallengeShareInfo(SnailApplication.getContext(), shareType, shareChannel, shareResult);
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Log.e("分享失败");
                if (platform != null) {
                    String shareType = "challenge_brand";
                    String shareChannel = platform.getName();
                    String shareResult = "fail";
                    SensorsUtils.ChallengeShareInfo(SnailApplication.getContext(), shareType, shareChannel, shareResult);
                }
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Log.e("分享取消");
                if (platform != null) {
                    String shareType = "challenge_brand";
                    String shareChannel = platform.getName();
                    String shareResult = "cancle";
                    SensorsUtils.ChallengeShareInfo(SnailApplication.getContext(), shareType, shareChannel, shareResult);
                }
            }
        });

        // 启动分享GUI
        oks.show(this);
    }

    /**
     * Runs on a new thread that builds the body and enqueues a weight-add request for the given
     * record; only a 200 reply with "OK" posts code 18 to reload the page, and failures are just
     * logged.
     */
    private void sharetonet(final String recordId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                OkHttpClient httpClient = Httputil.getOKhttpClientForBrandChallenge(SnailApplication.getContext());
                String url = Httputil.baseurlBrand + "/challenge-brand/record/weight/add";
                String user = CacheUtils.getString(WebViewForBrantChallengeActivity.this, "LOGIN_USER", "default");
                HashMap<String, Object> map = new HashMap<>();
                // The "default" fallback means no logged-in user, and it is sent as an empty
                // string.
                if ("default".equals(user)) {
                    user = "";
                }
                map.put("user", user);
                map.put("id", recordId);
                try {
                    RequestBody formbody = Httputil.getRequestBody(SnailApplication.getContext(), map);
                    final Request request = new Request.Builder()
                            .url(url)
                            .post(formbody)
                            .build();
                    httpClient.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                            Log.d("增加权重失败：" + e.toString());
                        }

                        @Override
                        public void onResponse(Response response) throws IOException {
                            if (response.isSuccessful()) {
                                String result = response.body().string();
                                Log.d("增加权重返回值：" + result);
                                JSONObject jsonObject = null;
                                try {
                                    jsonObject = new JSONObject(result);
                                    int status = jsonObject.optInt("status");
                                    String message = jsonObject.optString("message");
                                    if (status == 200 && "OK".equals(message)) {
                                        //刷新页面
                                        mHandler.sendEmptyMessage(18);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // The body of a non-2xx reply is closed so its connection is
                                // released; nothing is shown to the user.
                                response.body().close();
                            }
                        }
                    });
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Forwards the join result label chosen in mHandler to the join analytics event.
     */
    public void joinBrand(String joinBrandResult) {
        SensorsUtils.joinBrandChallenge(SnailApplication.getContext(),joinBrandResult);
    }
}
