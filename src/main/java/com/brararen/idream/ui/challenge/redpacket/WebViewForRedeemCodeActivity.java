/*
 * Shows a redeem-code web page inside a WebView and links it to native code through the JavaScript
 * bridge named "brararen". onCreate reads the URL and the title from the intent, builds the views
 * and starts the load. The WebViewClient switches between the page and a no-network layout, and a
 * tap on that layout retries currentUrl. Page script can ask for signed request parameters.
 * getParamsData signs them at once when a stored access key is available. Otherwise it stores the
 * request and shows the LoadingHelper, and sendParamsWithAccessKey later signs the stored JSON
 * with the key it is given. Results go back through iosCallJs only while the loaded page has the
 * same host as the opening URL.
 */
package com.brararen.idream.ui.challenge.redpacket;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.network.HttpRequestParamsSign;
import com.brararen.idream.ui.challenge.BaseChallengeFragmentActivity;
import com.brararen.idream.view.dialog.AlertDialog;
import com.brararen.idream.utils.AnalyticsUtils;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.NetworkUtils2;
import com.brararen.idream.utils.PreferenceUtils;
import com.brararen.idream.utils.SslUtils;
import com.brararen.idream.utils.StringUtils;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewForRedeemCodeActivity extends BaseChallengeFragmentActivity implements RedeemCodeBridge {

    private WebView webView;
    private ProgressBar progressBar;
    private LinearLayout noNetLayout;

    TextView dateText;
    ImageView backButton;
    ImageView shareButton;

    /**
     * URL of the load that started most recently. The retry tap on the no-network layout reloads
     * it.
     */
    private String currentUrl;

    /**
     * Taken from the application when the activity is constructed, before onCreate. It is used for
     * network checks and preference reads.
     */
    private final Context appContext = SnailSleepApplication.getInstance().getApplicationContext();
    /**
     * Set by onReceivedError and read, then cleared, by onPageFinished, so each load decides on
     * its own whether to show the no-network layout.
     */
    private boolean hasLoadError = false;
    /**
     * Holds the intent's "url" extra and is never null after onCreate. It is loaded first, and its
     * host decides which pages receive signed parameters.
     */
    private String targetUrl = "";
    private String description;
    private LoadingHelper requestHelper;
    /**
     * Name of the JS callback from the last getParamsData call, already escaped for a
     * single-quoted JS string. sendParamsWithAccessKey reuses it.
     */
    private String callbackId = "";
    /**
     * Raw JSON from the last getParamsData call. sendParamsWithAccessKey parses it, so that method
     * relies on getParamsData having run first.
     */
    private String paramsJson;

    private void setupListeners() {
        noNetLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a network the retry reloads currentUrl and shows the progress bar. Without
                // one it offers a dialog that opens the system settings.
                if (NetworkUtils2.isNetworkAvailable(appContext)) {
                    progressBar.setVisibility(View.VISIBLE);
                    webView.loadUrl(currentUrl);
                } else {
                    AlertDialog commonDialog = new AlertDialog(WebViewForRedeemCodeActivity.this).builder();
                    commonDialog.setTitle(getResources().getString(R.string.no_has_net)).setMsg(getResources().getString(R.string.have_no_netdata));
                    commonDialog.setPositiveButton(getResources().getString(R.string.shezi), new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // ACTION_SETTINGS opens the top level of the system settings, where
                            // the user can turn on a connection.
                            Intent intent = new Intent(Settings.ACTION_SETTINGS);
                            startActivity(intent);
                        }
                    });
                    commonDialog.setNegativeButton(getResources().getString(R.string.ctv_quxiao), new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                        }
                    });
                    commonDialog.show();
                }
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    /**
     * Must run after setContentView and after the intent extras are read. setupWebView, called
     * near the end, already starts loading targetUrl.
     */
    private void initViews() {
        progressBar = (ProgressBar) findViewById(R.id.pb_dodata);
        progressBar.setVisibility(View.GONE);
        noNetLayout = (LinearLayout) findViewById(R.id.ll_no_net);
        noNetLayout.setVisibility(View.GONE);

        webView = (WebView) findViewById(R.id.web);
        backButton = (ImageView) findViewById(R.id.sleep_tatil_back);
        shareButton = (ImageView) findViewById(R.id.sleep_tatil_share);
        dateText = (TextView) findViewById(R.id.sleep_report_analysis_date);

        shareButton.setVisibility(View.GONE);

        // A missing "Discription" extra leaves the title blank.
        if (description != null) {
            dateText.setText(description);
        } else {
            dateText.setText("");
        }


        setupWebView();

        setupListeners();


    }

    /**
     * Configures the settings and clients before calling loadUrl, so the first page load already
     * has JavaScript, the bridge and the error handling in place.
     */
    private void setupWebView() {
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setUseWideViewPort(true);//将图片调整到适合WebView的大小
        webView.requestFocus();
        WebSettings mWebSettings = webView.getSettings();// 得到设置属性
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);// 适应内容大小
        mWebSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);// 加载优先
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);

        // 设置https图文混合请求的支持(只允许图片等被动内容, 不允许http脚本)
        mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        mWebSettings.setJavaScriptEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

        webView.setWebChromeClient(new WebChromeClient());
        // Exposes this activity's @JavascriptInterface methods to page script as window.brararen.
        webView.addJavascriptInterface(this, "brararen");
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // onReceivedError for a load fires before its onPageFinished, so the flag tells
                // this callback whether to show the page or the no-network layout.
                if (hasLoadError) {
                    progressBar.setVisibility(View.GONE);
                    noNetLayout.setVisibility(View.VISIBLE);
                    webView.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.GONE);
                    noNetLayout.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);

                }
                hasLoadError = false;
                LogUtils.info("onPageFinished");

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Records every started URL, redirects included, so the retry reloads the latest
                // one.
                currentUrl = url;

                //  主页连接在页面开始加载时出现不可访问和数据异常的提示
                if (!NetworkUtils2.isNetworkAvailable(appContext)) {
                    // Without a network the page is hidden straight away, and the superclass
                    // callback is skipped.
                    progressBar.setVisibility(View.GONE);
                    noNetLayout.setVisibility(View.VISIBLE);
                    webView.setVisibility(View.GONE);
                } else {
                    LogUtils.debug("url=" + url);
                    super.onPageStarted(view, url, favicon);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Only the older onReceivedError overload is overridden, and it sets the flag that
                // the next onPageFinished acts on.
                hasLoadError = true;
                LogUtils.info("onReceivedError");
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The SSL decision, whether to proceed or cancel, is handed to SslUtils along with
                // this activity for any prompt.
                SslUtils.handleSslError(WebViewForRedeemCodeActivity.this.getActivity(), handler);
            }

        });
        // The load starts here, during onCreate. An empty targetUrl is still passed to loadUrl.
        webView.loadUrl(targetUrl);

        LogUtils.debug("url=" + targetUrl);

    }


    @Override
    public Activity getActivity() {
        return this;
    }

    // 兑换码页面兑换结果
    @JavascriptInterface
    public void exchangeStatus(final int status) {
        // JavascriptInterface methods run on a WebView background thread, so the UI work is posted
        // to the main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtils.info("status=" + status);
                // Waits 1000 ms and then returns RESULT_OK to the caller whatever the status value
                // is.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                }, 1000);

            }
        });
    }

    /**
     * Called from page script. tokenType 0 signs the JSON with the stored access key, or defers if
     * no key is stored. tokenType 1 always defers to the LoadingHelper. Any other value signs with
     * an empty access key.
     */
    @JavascriptInterface
    public void getParamsData(String paramsJson, int tokenType, String calljsFunction) {
        LogUtils.info("获取数据加密");
        // The callback name is escaped the same way as the result, so it stays one single-quoted
        // JS literal.
        callbackId = calljsFunction == null ? null : calljsFunction.replace("\\", "\\\\").replace("'", "\\'");
        String result = "null";
        this.paramsJson = paramsJson;
        String accessKey = "";
        if (tokenType == 0) {
            // If the stored key is empty, the LoadingHelper is shown and nothing is returned to
            // the page for now. paramsJson and callbackId stay saved for sendParamsWithAccessKey.
            accessKey = PreferenceUtils.getString(appContext, "APP_ACESSKEY", "");
            if (TextUtils.isEmpty(accessKey)) {
                requestHelper.show();
                return;
            }
        } else if (tokenType == 1) {
            requestHelper.show();
            return;
        }
        Map<String, Object> linkedTreeMap = new HashMap<>();
        try {
            JSONObject jsonObject = new JSONObject(paramsJson);

            linkedTreeMap = StringUtils.jsonToMap(jsonObject);
            // accessKey and a 16-character random nonce are added before getSign, so the signature
            // covers them. signToken is added afterwards, so it does not sign itself.
            String nonce_str = HttpRequestParamsSign.randomString(16);//随机生成的字符串
            linkedTreeMap.put("accessKey", accessKey);
            linkedTreeMap.put("nonce_str", nonce_str);
            linkedTreeMap.put("signToken", HttpRequestParamsSign.getSign(linkedTreeMap));
            JSONObject json = StringUtils.mapToJson(linkedTreeMap);
            result = json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Backslashes are doubled before quotes are escaped. With the other order, the backslash
        // added in front of a quote would be doubled too. For example, it's becomes it\'s. A JSON
        // \" becomes \\", which the JS string turns back into \".
        final String finalResult = result.replace("\\", "\\\\").replace("'", "\\'");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only a page of the host that this screen opened gets the signed parameters.
                if (!TextUtils.equals(Uri.parse(String.valueOf(webView.getUrl())).getHost(), Uri.parse(String.valueOf(targetUrl)).getHost())) {
                    return;
                }
                LogUtils.info("获取数据加密");
                // Calls the page's global iosCallJs with the signed JSON text and the callback
                // name.
                webView.loadUrl("javascript:iosCallJs('" + finalResult + "','" + callbackId + "')");
            }
        });
    }

    /**
     * Signs the paramsJson saved by the last getParamsData with the key passed in and replies
     * through the same host check and escaping. No tokenType branch runs here.
     */
    @Override
    public void sendParamsWithAccessKey(String accessKey) {
        String result = "null";
        Map<String, Object> linkedTreeMap = new HashMap<>();
        try {
            // On a JSONException, result stays "null" and that is what the page receives.
            JSONObject jsonObject = new JSONObject(paramsJson);
            linkedTreeMap = StringUtils.jsonToMap(jsonObject);

            String nonce_str = HttpRequestParamsSign.randomString(16);//随机生成的字符串
            linkedTreeMap.put("accessKey", accessKey);
            linkedTreeMap.put("nonce_str", nonce_str);
            linkedTreeMap.put("signToken", HttpRequestParamsSign.getSign(linkedTreeMap));
            JSONObject json = StringUtils.mapToJson(linkedTreeMap);
            result = json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        final String finalResult = result.replace("\\", "\\\\").replace("'", "\\'");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only a page of the host that this screen opened gets the signed parameters.
                if (!TextUtils.equals(Uri.parse(String.valueOf(webView.getUrl())).getHost(), Uri.parse(String.valueOf(targetUrl)).getHost())) {
                    return;
                }
                LogUtils.info("获取数据加密");
                webView.loadUrl("javascript:iosCallJs('" + finalResult + "','" + callbackId + "')");
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_for_redeemcode);
        // Created before initViews, because the JavaScript bridge can call getParamsData once
        // loading starts.
        requestHelper = new LoadingHelper(this);

        Intent intent = getIntent();
        if (intent != null) {
            targetUrl = intent.getStringExtra("url");
            // A missing extra becomes an empty string, so the host comparisons and loadUrl never
            // get a null.
            targetUrl = targetUrl == null ? "" : targetUrl;
            description = intent.getStringExtra("Discription");
        }

        initViews();
    }


    @Override
    protected void onDestroy() {
        // The WebView is released before the helper and before super.onDestroy, so it stops
        // loading while the activity is still intact.
        releaseWebView();
        if (requestHelper != null) {
            requestHelper.release();
            requestHelper = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (webView != null) {
            // Resumes the WebView's own processing whenever the activity comes back to the front.
            webView.onResume();
        }
    }


    // 网页上报埋点事件
    @JavascriptInterface
    public void sensors(final String json) {

        // The reported JSON needs a "track" event name and an optional "properties" object. If the
        // JSON is malformed, only the stack trace is printed.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (json != null) {
                    LogUtils.info("json=" + json);
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        AnalyticsUtils.track(jsonObject.optString("track"), jsonObject.optJSONObject("properties"));

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    /**
     * Detaches the view first so destroy runs on a WebView that is no longer attached to a window.
     * JavaScript is switched off and history and content are cleared before it is destroyed.
     */
    public void releaseWebView() {
        if (webView != null) {
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }

            webView.stopLoading();
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            try {
                // Any Throwable thrown by destroy is swallowed, so onDestroy can still reach
                // super.onDestroy.
                webView.destroy();
            } catch (Throwable ex) {
            }
        }
    }
}
