/*
 * Shows a brand challenge record page in a WebView and serves as that page's JavaScript bridge
 * under the name brararen. onCreate reads the page URL, the record bean and the share flag from
 * the intent, then builds the views and loads the page. Page script calls the bridge methods off
 * the UI thread, so the methods that touch views or start screens post their work with
 * runOnUiThread; several only log analytics events. getParamsData and showMessage sign the page's
 * parameters with an access key, taken from preferences or fetched through AccessKeyPresenter.
 * They return the result by running app.iosCallJs in the page.
 */
package com.brararen.idream.ui.challenge.record.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.network.HttpRequestParamsSign;
import com.brararen.idream.data.network.model.challenge.BrandChallengeRecordBean;
import com.brararen.idream.ui.challenge.BaseChallengeFragmentActivity;
import com.brararen.idream.ui.widget.dialog.CustomAlertDialog;
import com.brararen.idream.utils.AnalyticsTracker;
import com.brararen.idream.utils.ChallengeRecordUtils;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.NetworkUtils2;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.StringUtils2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewForBrantChallengeRecordActivity extends BaseChallengeFragmentActivity implements View.OnClickListener, ChallengeRecordView {
    private ProgressBar progressBar;
    private LinearLayout noNetLayout;
    private WebView webView;
    /**
     * Loaded at start and on each retry; its host also decides which page may receive signed
     * parameters.
     */
    private String recordUrl;
    private BrandChallengeRecordBean challengeRecordBean;
    private TextView titleView;
    private ImageView backButton;
    private ImageView shareButton;
    /**
     * When true, the share button is visible from the start; challengeisDone can later show or
     * hide it.
     */
    private boolean isShare;
    /**
     * Application context used for network checks, preferences, analytics and the Sensors SDK.
     */
    private final Context context = SnailSleepApplication.getApplicationInstance().getApplicationContext();
    private AccessKeyPresenter accessKeyPresenter;
    /**
     * Parameters from the last getParamsData call, kept so showMessage can sign them once an
     * asynchronously fetched key arrives.
     */
    private String paramsJson;
    com.bigkoo.svprogresshud.SVProgressHUD progressHud;
    /**
     * Image URL sent by the page through challengeisDone and passed to the share screen; null
     * until the page sends one.
     */
    private String shareUrl;
    private String status = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_for_brantchallenge);
        progressHud = new com.bigkoo.svprogresshud.SVProgressHUD(this);
        Intent intent = getIntent();
        if (intent != null) {
            recordUrl = intent.getStringExtra("brandChallengeRecordUrl");
            challengeRecordBean = (BrandChallengeRecordBean) intent.getSerializableExtra("brandChallengerecordBean");
            // Defaults to false when the extra is missing, which hides the share button.
            isShare = intent.getBooleanExtra("isshare", false);
        }

        // Created before initViews loads the page, because page script may call getParamsData,
        // which uses this presenter.
        accessKeyPresenter = new AccessKeyPresenter(this);

        initViews();
        initListeners();

        AnalyticsTracker.trackChallengeRecordShow(context,"Brand");
    }

    private void initViews() {
        progressBar = (ProgressBar) findViewById(R.id.pb_dodata);
        progressBar.setVisibility(View.GONE);

        noNetLayout = (LinearLayout) findViewById(R.id.ll_no_net);
        noNetLayout.setVisibility(View.GONE);

        backButton = (ImageView) findViewById(R.id.back);
        shareButton = (ImageView) findViewById(R.id.share);

        titleView = (TextView) findViewById(R.id.title);
        titleView.setTextSize(16.0f);
        webView = (WebView) findViewById(R.id.web);

        initWebView();

        // The bean may be absent from the intent, in which case the title keeps its layout text.
        if (challengeRecordBean != null) {
            titleView.setText("" + challengeRecordBean.getBrandBarTitle());
        }

        if (isShare) {
            shareButton.setVisibility(View.VISIBLE);
        } else {
            shareButton.setVisibility(View.GONE);
        }
    }

    @SuppressLint("JavascriptInterface")
    private void initWebView() {
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.requestFocus();
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

        webView.setHorizontalScrollBarEnabled(false);//水平不显示
        webView.setVerticalScrollBarEnabled(false); //垂直不显示

        // The page reaches the app only through the bridge registered at the end of this method,
        // which needs JavaScript on.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setDomStorageEnabled(true);

        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Every page start checks the network. Offline, the web view is swapped for the
                // no-network layout, whose click retries the load. super is called only when
                // online.
                if (!NetworkUtils2.isNetworkAvailable(context)) {
                    progressBar.setVisibility(View.GONE);
                    noNetLayout.setVisibility(View.VISIBLE);
                    webView.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.GONE);
                    noNetLayout.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);

                    LogUtils.debug("url=" + url);
                    super.onPageStarted(view, url, favicon);
                }
            }
        });
        webView.loadUrl(recordUrl);
        LogUtils.debug("url=" + recordUrl);
        // Exposes this activity to page script as window.brararen; the methods marked
        // @JavascriptInterface are the ones the page can call.
        webView.addJavascriptInterface(this, "brararen");
    }

    @JavascriptInterface
    public void recordUserOperation(final String operation) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtils.error("operation=" + operation);
                // Skips null, empty and the literal text null, which page script can send for a
                // missing value.
                if (operation != null && !"null".equals(operation) && !TextUtils.isEmpty(operation)) {
                    ChallengeRecordUtils.saveChallengeOperation(operation, null, null, null, null);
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
                    LogUtils.error("json=" + json);
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        if (jsonObject != null) {
                            // A missing brandTrack gives an empty event name, and a missing
                            // brandProperties gives null properties.
                            String brandTrack = jsonObject.optString("brandTrack");
                            JSONObject brandProperties = jsonObject.optJSONObject("brandProperties");

                            SensorsDataAPI.sharedInstance(context).track(brandTrack, brandProperties);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
        if (webView != null) {
            // Skin type 1 shows the page at full opacity; any other value, including the default
            // 0, dims it to half.
            int skinType = PrefsUtils.getInt("SKIN_TYPE", 0);
            if (skinType == 1) {
                webView.setAlpha(1.0f);
            } else {
                webView.setAlpha(0.5f);
            }
        }
    }

    private void initListeners() {
        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);

        noNetLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // With a network, shows the progress bar and reloads recordUrl; onPageStarted then
                // hides the progress bar again.
                if (NetworkUtils2.isNetworkAvailable(context)) {
                    progressBar.setVisibility(View.VISIBLE);
                    webView.loadUrl(recordUrl);
                } else {
                    // Offline, a dialog offers the system settings screen; its cancel button only
                    // records the click.
                    final CustomAlertDialog alertDialog = new CustomAlertDialog(WebViewForBrantChallengeRecordActivity.this).build();
                    alertDialog.setTitle(getResources().getString(R.string.no_has_net))
                            .setMessage(getResources().getString(R.string.have_no_netdata));
                    alertDialog.setPositiveButton(getResources().getString(R.string.shezi), new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            Intent intent = new Intent(Settings.ACTION_SETTINGS);
                            startActivity(intent);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    alertDialog.setNegativeButton(getResources().getString(R.string.ctv_quxiao), new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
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

    @JavascriptInterface
    public void checkUseRecord() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Posted to the UI thread because the bridge call arrives on another thread.
                Intent intent = new Intent(WebViewForBrantChallengeRecordActivity.this, ChallengeOperationRecordActivity.class);
                startActivity(intent);
            }
        });
    }

    @JavascriptInterface
    public void shareData(final String shareUrl, final String path) {
    }

    @JavascriptInterface
    public void challengeisDone(String shareUrlJson) {
        try {
            // The page sends an object with shareUrl and status. Unreadable JSON leaves both
            // fields and the button unchanged.
            JSONObject jsonObject = new JSONObject(shareUrlJson);
            shareUrl = jsonObject.optString("shareUrl");
            status = jsonObject.optString("status");

            // Only status SUCCESS shows the share button, and any other value hides it; the flag
            // is final so the UI runnable can read it.
            final boolean success = "SUCCESS".equals(status);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(success){
                        shareButton.setVisibility(View.VISIBLE);
                    }else{
                        shareButton.setVisibility(View.GONE);
                    }
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void getParamsData(final String paramsData,int type) {
        // Stored first, because when a key has to be fetched, showMessage later signs these same
        // parameters.
        this.paramsJson = paramsData;
        String data = "";
        String accessKey = "";
        // Type 0 uses the saved key and fetches one only if none is stored; type 1 always fetches.
        // Any other type signs with an empty key. After a fetch this method returns, and the page
        // gets its reply from showMessage.
        if(type == 0){
            accessKey = PrefsUtils.getString(context, "APP_ACESSKEY", "");
            if (!TextUtils.isEmpty(accessKey)) {
            } else {
                accessKeyPresenter.fetchAccessKey();
                return;
            }
        }else if(type == 1){
            accessKeyPresenter.fetchAccessKey();
            return;
        }

        Map<String, Object> queryString = new HashMap<String, Object>();
        try {
            Map<String, Object> signStirng = StringUtils2.toMap(new JSONObject(paramsData));
            String nonce_str;
            // A new 16-character random nonce on each call makes the signature vary even for
            // identical parameters.
            nonce_str = HttpRequestParamsSign.randomString(16);
            // accessKey and nonce_str are added before getSign so the signature covers them;
            // signToken is added afterwards, so it is not part of its own input.
            signStirng.put("accessKey", accessKey);
            signStirng.put("nonce_str", nonce_str);
            String sign = HttpRequestParamsSign.getSign(signStirng);

            signStirng.put("signToken", sign);
            data = StringUtils2.toJsonObject(signStirng).toString();
        } catch (JSONException e) {
            e.printStackTrace();
            // On a parse or encoding failure the page receives the text null in place of a JSON
            // object.
            data = "null";
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            data = "null";
        }
        // Backslashes are doubled before quotes are escaped, so the JSON can sit inside a
        // single-quoted script string. The other order would double the backslash just added for a
        // quote. Example: it's becomes it\'s, and a\b becomes a\\b.
        final String resultJson = data.replace("\\", "\\\\").replace("'", "\\'");

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only a page of the host that this screen opened gets the signed parameters.
                if (!TextUtils.equals(Uri.parse(String.valueOf(webView.getUrl())).getHost(), Uri.parse(String.valueOf(recordUrl)).getHost())) {
                    return;
                }
                // The escaped JSON is the single string argument of app.iosCallJs in the page.
                webView.loadUrl("javascript:app.iosCallJs('" + resultJson + "')");
            }
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.share:
                Intent intent = new Intent(this, BrandChallengeRecordShareActivity.class);
                // Reads unique, name, title and profit from the bean, and sends shareUrl as set by
                // challengeisDone.
                intent.putExtra("brandChallengerecordID", challengeRecordBean.getUnique());
                intent.putExtra("brandBcakImageUrl", shareUrl);
                intent.putExtra("brandName", challengeRecordBean.getName());
                intent.putExtra("brandBarTitle", challengeRecordBean.getBrandBarTitle());
                intent.putExtra("profit", challengeRecordBean.getProfit());
                startActivity(intent);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the web view together with the activity.
        webView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The web view is torn down before the presenter is released.
        destroyWebView();

        if (accessKeyPresenter != null) {
            accessKeyPresenter.release();
        }
    }

    public void destroyWebView() {
        if (webView != null) {
            ViewParent parent = webView.getParent();
            // Detached from its parent first; JavaScript is then turned off so the page cannot
            // make further bridge calls during teardown.
            if (parent != null) ((ViewGroup) parent).removeView(webView);

            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();

            try {
                // Any error thrown by destroy is caught and ignored, so onDestroy goes on to
                // release the presenter.
                webView.destroy();
            } catch (Throwable ex) {
            }
        }
    }

    @Override
    public void showMessage(String accessKey) {
        String data = "";
        Map<String, Object> queryString = new HashMap<String, Object>();
        try {
            Map<String, Object> signStirng = StringUtils2.toMap(new JSONObject(paramsJson));
            String nonce_str = HttpRequestParamsSign.randomString(16);
            signStirng.put("accessKey", accessKey);
            signStirng.put("nonce_str", nonce_str);
            String sign = HttpRequestParamsSign.getSign(signStirng);

            signStirng.put("signToken", sign);
            data = StringUtils2.toJsonObject(signStirng).toString();
        } catch (JSONException e) {
            e.printStackTrace();
            data = "null";
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            data = "null";
        }

        final String resultJson = data.replace("\\", "\\\\").replace("'", "\\'");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only a page of the host that this screen opened gets the signed parameters.
                if (!TextUtils.equals(Uri.parse(String.valueOf(webView.getUrl())).getHost(), Uri.parse(String.valueOf(recordUrl)).getHost())) {
                    return;
                }
                webView.loadUrl("javascript:app.iosCallJs('" + resultJson + "')");
            }
        });
    }

    @Override
    public Activity getActivityContext() {
        // Returns this activity wherever the view's callers need an Activity.
        return this;
    }

    @JavascriptInterface
    public void clickJoinNowButton() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Appending an empty string turns a null name into the text null.
                AnalyticsTracker.trackBrandChallenge(context,"JoinNow", challengeRecordBean.getName()+"");
            }
        });
    }


    @JavascriptInterface
    public void brandChallengeBindWeChat() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
               // This already runs on the UI thread, so the inner runOnUiThread runs its action at
               // once.
               runOnUiThread(new Runnable() {
                   @Override
                   public void run() {
                       AnalyticsTracker.trackBrandChallenge(context,"BindWeChatShow", challengeRecordBean.getName()+"");
                   }
               });
            }
        });
    }

    @JavascriptInterface
    public void brandIntroduce() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
               // Records the brand introduction event under the challenge name.
               AnalyticsTracker.trackBrandChallenge(context,"BrandIntroduce", challengeRecordBean.getName()+"");
            }
        });
    }

    @JavascriptInterface
    public void brandChallengeWelfare() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Records the brand welfare event under the challenge name.
                AnalyticsTracker.trackBrandChallenge(context,"BrandWelfare", challengeRecordBean.getName()+"");
            }
        });
    }
}
