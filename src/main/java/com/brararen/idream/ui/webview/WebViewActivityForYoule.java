/*
 * Loads the intent's url in a platform WebView and treats the first navigation the page requests
 * as the end of the flow. If that URL has a first query parameter with a value, the value is saved
 * under YOULE_CODE and RESULT_OK is set; otherwise the screen simply closes. Title and share
 * visibility come from the intent extras. onResume dims the view by SKIN_TYPE, and onDestroy
 * releases it.
 */
package com.brararen.idream.ui.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.brararen.idream.R;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.PrefsUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class WebViewActivityForYoule extends Activity {

    ImageView backButton;
    WebView webView;
    ImageView shareButton;
    TextView descriptionView;
    String dreamId;

    String url;
    private int shareMode;
    private String description;

    @SuppressLint("JavascriptInterface")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ADJUST_RESIZE resizes the window when the keyboard opens; STATE_HIDDEN keeps the
        // keyboard closed when the screen first appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_web_view_foryoule);

        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        shareMode = intent.getIntExtra("isShare", 1);
        dreamId = intent.getStringExtra("dreamId");
        description = intent.getStringExtra("Discription");
        backButton = findViewById(R.id.sleep_tatil_back);
        webView = findViewById(R.id.webview_main);
        shareButton = findViewById(R.id.sleep_tatil_share);
        descriptionView = findViewById(R.id.sleep_report_analysis_date);
        if (description != null)
            descriptionView.setText(description);
        else
            descriptionView.setText("");
        // Sets share-button visibility from the "isShare" extra, which defaults to 1 (hidden).
        updateShareButton();

        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(true); //显示放大缩小 controler
        webView.requestFocus();
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(this, "brararen");
        webView.getSettings().setAppCacheEnabled(true);
        // LOAD_NO_CACHE sends every load to the network instead of using cached copies.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
                view.getSettings().setJavaScriptEnabled(true);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.debug("加载的连接是：" + url);
                // 取查询串中第一个参数的值作为授权码
                String[] strs = url.split("\\?");
                if (strs.length > 1) {
                    String[] nstrs = strs[1].split("\\&");
                    if (nstrs.length > 0) {
                        String[] areas = nstrs[0].split("\\=");
                        if (areas.length > 1) {
                            String code = areas[1];
                            PrefsUtils.saveString(WebViewActivityForYoule.this, "YOULE_CODE", code);
                            setResult(RESULT_OK);
                            finish();
                            // The activity is finishing, yet returning false still lets the view
                            // carry on with this load.
                            return false;
                        }
                    }
                }
                // Every other navigation also closes the screen, but with no result set, so the
                // caller receives RESULT_CANCELED.
                finish();
                return false;
            }


            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // For error -10 the URL goes to any app that can view it and this screen closes.
                // If none can, the exception is caught and the screen stays open.
                if (errorCode == -10) {//不支持的链接协议, 跳转系统浏览器
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(failingUrl));
                    try {
                        startActivity(intent);
                        finish();
                    } catch (ActivityNotFoundException e) {
                    }
                }
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
        });
        webView.loadUrl(url);
        //设置响应 按键监听
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Back closes the screen at once and does not walk the page history.
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The view is released before the base class's own onDestroy runs.
        releaseWebView(webView);
        super.onDestroy();
    }


    /**
     * 1 hides the share button and 2 shows it; other values leave the layout's visibility
     * unchanged.
     */
    public void updateShareButton() {
        switch (shareMode) {
            case 1:
                shareButton.setVisibility(View.GONE);
                break;
            case 2:
                shareButton.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Detaches the view, stops loading, disables script, clears history and content, removes
     * children and then destroys it. Errors from destroy do not escape.
     */
    private void releaseWebView(WebView w) {
        if (w != null) {
            ViewParent vp = w.getParent();
            if (vp != null) {
                ((ViewGroup) vp).removeView(w);
            }
            w.stopLoading();
            w.getSettings().setJavaScriptEnabled(false);
            w.clearHistory();
            w.clearView();
            w.removeAllViews();
            try {
                w.destroy();
            } catch (Throwable ex) {

            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();


        if (webView != null) {
            // SKIN_TYPE 1 shows the page fully opaque; any other value, including the default 0,
            // sets alpha to 0.5 on each resume.
            if (PrefsUtils.getInt("SKIN_TYPE", 0) == 1) {
                webView.setAlpha(1.0f);
            } else {
                webView.setAlpha(0.5f);
            }
        }

    }


}
