/*
 * Shows a brand challenge record page in a WebView and exposes this activity to the page's
 * JavaScript under the name brararen. onCreate reads the URL, the record bean and the share flag
 * from the intent, then finds the views, configures and loads the WebView, and wires the clicks.
 * The page drives native work through the bridge methods: logging operations, sending analytics
 * events, opening the user's record screen, storing a share image URL and asking for signed
 * request parameters, which come back through a JavaScript callback. The share button opens a
 * share screen with the bean's fields and the image URL the page last reported.
 */
package com.brararen.idream.activity;

import com.brararen.idream.ui.challenge.record.activity.ChallengeOperationRecordActivity;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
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

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.brararen.idream.data.network.model.challenge.BrandChallengeRecordBean;
import com.brararen.idream.HttpUtil.Httputil;
import com.brararen.idream.HttpUtil.NetUtils;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.Myutils.OperationRecordUtils;
import com.brararen.idream.Myutils.StringUtils;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.onekeyshare.OnekeyShare;
import com.brararen.idream.onekeyshare.ShareContentCustomizeCallback;
import com.brararen.idream.view.dialog.AlertDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewForBrantChallengeRecordActivity extends Activity implements View.OnClickListener {
    private WebView mWebView;
    private ImageView mBack;
    private ImageView mShare;
    private TextView mTitle;
    private ProgressBar pb_dodata;
    private LinearLayout ll_no_net;
    /**
     * Loaded at start and on each retry from the no-network panel; its host also decides which
     * page may receive the signed parameters.
     */
    private String mBrandChallengeRecordUrl;
    /**
     * Supplies the title and the share screen's extras; when the extra is absent it stays null and
     * the title is left as the layout sets it.
     */
    private BrandChallengeRecordBean mBrandChallengeRecordBean;
    /**
     * From the isshare extra, default false; it only decides whether the share button is shown.
     */
    private boolean isshare;
    /**
     * Null until the page calls challengeisDone; forwarded as-is to the share screen.
     */
    private String brandBcakImageUrl;
    long startTime;
    SVProgressHUD svProgressHUD;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_for_brantchallenge);
        svProgressHUD = new SVProgressHUD(this);
        Intent mIntent = getIntent();
        if (mIntent != null) {
            mBrandChallengeRecordUrl = mIntent.getStringExtra("brandChallengeRecordUrl");
            mBrandChallengeRecordBean = (BrandChallengeRecordBean) mIntent.getSerializableExtra("brandChallengerecordBean");
            isshare = mIntent.getBooleanExtra("isshare", false);
        }
        // initViews must run before initEvents, because the click listeners are set on the views
        // it finds and initWebView uses the progress bar and no-network panel.
        initViews();

        initEvents();
    }

    private void initViews() {

        pb_dodata = (ProgressBar) findViewById(R.id.pb_dodata);
        pb_dodata.setVisibility(View.GONE);
        ll_no_net = (LinearLayout) findViewById(R.id.ll_no_net);
        ll_no_net.setVisibility(View.GONE);

        mBack = (ImageView) findViewById(R.id.back);
        mShare = (ImageView) findViewById(R.id.share);
        mTitle = (TextView) findViewById(R.id.title);
        mTitle.setTextSize(16);

        mWebView = (WebView) findViewById(R.id.web);
        initWebView();
        if (mBrandChallengeRecordBean != null) {
            mTitle.setText("" + mBrandChallengeRecordBean.getBrandBarTitle());
        }

        if (isshare) {
            mShare.setVisibility(View.VISIBLE);
        } else {
            mShare.setVisibility(View.GONE);
        }

    }

    @SuppressWarnings({"deprecation", "JavascriptInterface"})
    @SuppressLint("JavascriptInterface")
    private void initWebView() {
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.requestFocus();
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        mWebView.setHorizontalScrollBarEnabled(false);//水平不显示
        mWebView.setVerticalScrollBarEnabled(false); //垂直不显示
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setAppCacheEnabled(true);
        //设置cacheMode
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        mWebView.setWebChromeClient(new WebChromeClient());

        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap
                    favicon) {
                // Runs on each page start: when offline it hides the WebView and shows the
                // no-network panel, whose click retries the load; when online it shows the WebView
                // and hides both the panel and the progress bar.
                if (!NetUtils.isNetworkConnected(SnailApplication.getContext())) {
                    // 隐藏网页布局
                    pb_dodata.setVisibility(View.GONE);
                    ll_no_net.setVisibility(View.VISIBLE);
                    mWebView.setVisibility(View.GONE);

                } else {
                    // 加载网页
                    pb_dodata.setVisibility(View.GONE);
                    ll_no_net.setVisibility(View.GONE);
                    mWebView.setVisibility(View.VISIBLE);
                    Log.d("url=" + url);
                    super.onPageStarted(view, url, favicon);
                }
            }
        });
        // After this, page script reaches the @JavascriptInterface methods below through the name
        // brararen.
        mWebView.loadUrl(mBrandChallengeRecordUrl);
        Log.d("url=" + mBrandChallengeRecordUrl);
        //js 传参
        mWebView.addJavascriptInterface(this, "brararen");


    }

    /**
     * Bridge calls arrive on a background thread, so the work is posted to the UI thread. An
     * operation is recorded only when it is non-null, non-empty and not the literal text "null".
     */
    @JavascriptInterface
    public void recordUserOperation(final String operation) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.e("operation=" + operation);
                if (operation != null && !"null".equals(operation) && !TextUtils.isEmpty(operation)) {
                    OperationRecordUtils.operationRecord(operation, null, null, null, null);
                }
            }
        });

    }

    /**
     * Expects JSON such as {"brandTrack":"Name","brandProperties":{...}} and hands the name and
     * properties to the Sensors Analytics tracker. A missing brandTrack becomes an empty string
     * and a missing or non-object brandProperties becomes null, because the opt getters are used;
     * malformed JSON is only printed.
     */
    @JavascriptInterface
    public void brandSensors(final String json) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (json != null) {
                    Log.e("json=" + json);
                    try {

                        JSONObject object = new JSONObject(json);
                        if (object != null) {
                            String brandTrack = object.optString("brandTrack");
                            JSONObject brandProperties = object.optJSONObject("brandProperties");
                            SensorsDataAPI.sharedInstance(SnailApplication.getContext()).track(brandTrack, brandProperties);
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
        // Forwarding resume and pause lets the WebView resume and pause its own processing along
        // with the activity.
        mWebView.onResume();
    }


    private void initEvents() {
        mBack.setOnClickListener(this);
        mShare.setOnClickListener(this);
        ll_no_net.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a connection the progress bar is shown and the original URL is loaded
                // again; without one a dialog offers the system settings screen, and its cancel
                // button does nothing beyond closing the dialog.
                if (NetUtils.isNetworkConnected(SnailApplication.getContext())) {
                    pb_dodata.setVisibility(View.VISIBLE);
                    mWebView.loadUrl(mBrandChallengeRecordUrl);

                } else {
                    final AlertDialog dialog = new AlertDialog(WebViewForBrantChallengeRecordActivity.this).builder();
                    dialog.setTitle(getResources().getString(R.string.no_has_net))
                            .setMsg(getResources().getString(R.string.have_no_netdata));

                    dialog.setPositiveButton(getResources().getString(R.string.shezi), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent("android.settings.SETTINGS");
                            startActivity(intent);

                        }
                    });
                    dialog.setNegativeButton(getResources().getString(R.string.ctv_quxiao), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                    dialog.show();
                }

            }
        });
    }

    /**
     * 我的挑战
     */
    @JavascriptInterface
    public void checkUseRecord() {
        // Starting an activity is posted to the UI thread because bridge calls arrive on a
        // background thread.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(WebViewForBrantChallengeRecordActivity.this, ChallengeOperationRecordActivity.class);
                startActivity(intent);
            }
        });

    }

    /**
     * 挑战分享，闯关OK
     */
    @JavascriptInterface
    public void challengeisDone(final String challengeStatus) {
        // Takes shareUrl from the page's JSON; a missing key stores an empty string, while
        // malformed JSON keeps the previous value. It stays on the bridge thread since it only
        // sets a field that the share click reads later.
        try {
            JSONObject jsonObject = new JSONObject(challengeStatus);
            brandBcakImageUrl = jsonObject.optString("shareUrl");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds signed request parameters for the page. Type 0 uses the cached access key and fetches
     * one from the network only when the cache returns its "error" default; type 1 always fetches
     * a fresh key; any other type signs with an empty key. Any fetch runs on the calling bridge
     * thread, before the result is posted to the UI thread.
     */
    @JavascriptInterface
    public void getParamsData(final String param, int type) {
        String result = "null";
        String accessKey = "";
        String signToken;
        Map<String, Object> map = new HashMap<>();
        if (type == 0) {
            accessKey = CacheUtils.getString(SnailApplication.getContext(), "ACESSKEY", "error");
            if ("error".equals(accessKey)) {
                accessKey = Httputil.getAcessKeyFormNet(SnailApplication.getContext(), System.currentTimeMillis(), SnailApplication.DevicesID);

            }
        } else if (type == 1) {
            accessKey = Httputil.getAcessKeyFormNet(SnailApplication.getContext(), System.currentTimeMillis(), SnailApplication.DevicesID);
        }
        try {
            // Example: param {"page":1} gives a map with page, accessKey and a 16-character
            // nonce_str; the sign is computed over those three entries and only then added as
            // signToken, so the sign does not cover itself. If param is not valid JSON, result
            // stays the text "null" and the page receives that.
            JSONObject json = new JSONObject(param);
            Map<String, Object> newmap = StringUtils.jsonToHashMap(json);
            String nonce_str = com.brararen.idream.data.network.HttpRequestParamsSign.randomString(16);
            newmap.put("accessKey", accessKey);
            newmap.put("nonce_str", nonce_str);
            signToken = com.brararen.idream.data.network.HttpRequestParamsSign.getSign(newmap);
            newmap.put("signToken", signToken);
            JSONObject resultJson = StringUtils.map2Json(newmap);
            result = resultJson.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        final String finalResult = result;
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only a page of the host that this screen opened gets the signed parameters.
                if (!TextUtils.equals(Uri.parse(String.valueOf(mWebView.getUrl())).getHost(), Uri.parse(String.valueOf(mBrandChallengeRecordUrl)).getHost())) {
                    return;
                }
                // JSONObject.quote wraps the result in quotes and escapes it, so the callback
                // receives a single JavaScript string literal, as in
                // app.iosCallJs("{\"page\":1,...}").
                mWebView.loadUrl("javascript:app.iosCallJs(" + JSONObject.quote(finalResult) + ")");
            }
        });
    }


    @JavascriptInterface
    public void shareData(String shareData, String shareIconUrl) {
    }

    /**
     * Back closes the screen directly, without stepping back through page history. Share sends the
     * record's id, name, title and profit together with the last reported share image URL, which
     * is null if the page never called challengeisDone.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.share:
                Intent sharemIntent = new Intent(this, BrandChallengeRecordShareActivity.class);
                sharemIntent.putExtra("brandChallengerecordID", mBrandChallengeRecordBean.getUnique());
                sharemIntent.putExtra("brandBcakImageUrl", brandBcakImageUrl);
                sharemIntent.putExtra("brandName", mBrandChallengeRecordBean.getName());
                sharemIntent.putExtra("brandBarTitle", mBrandChallengeRecordBean.getBrandBarTitle());
                sharemIntent.putExtra("profit", mBrandChallengeRecordBean.getProfit());
                startActivity(sharemIntent);
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mWebView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroy();
    }


    /**
     * Detaches the WebView from its parent before destroying it, then stops loading, turns
     * JavaScript off and clears history and content; any Throwable from destroy is swallowed so
     * teardown still finishes. onDestroy calls it after super.
     */
    public void destroy() {
        if (mWebView != null) {
            ViewParent parent = mWebView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mWebView);
            }

            mWebView.stopLoading();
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


    /**
     * 一键分享，品牌挑战
     */
    private void ShareBrandChallenge(String recordId) {
        // Builds a one-key share panel with a fixed title and text, the logo from the app picture
        // path, empty links and the app name as the site, with SSO authorization turned off.
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setTitle("快来参加品牌挑战");
        oks.setTitleUrl("");
        oks.setText("快来参加品牌挑战");
        oks.setImagePath(SnailApplication.PIC_PATH + "/logo.png");
        oks.setUrl("");
        oks.setComment(" ");
        oks.setSite(getResources().getString(R.string.snailsleep));
        oks.setSiteUrl("");

        //重写分享函数自定义分享内容
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {

            @Override

            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {

                // Only SinaWeibo and Twitter have their text set again here; other platforms keep
                // the text set above.
                if ("SinaWeibo".equals(platform.getName())
                        || "Twitter".equals(platform.getName())) {

                    paramsToShare.setText("快来参加品牌挑战");
                }
            }

        });
        // The result callbacks only log completion, failure or cancellation.
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Log.e("分享完成");

            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Log.e("分享失败");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Log.e("分享取消");
            }
        });
        oks.show(this);
    }
}
