/*
 * Shows a web page given by the intent's "url" extra, with a title, an optional share of that link
 * and a custom WebViewClient. onCreate reads the extras and maps oper_type to operTag. It then
 * sets the title and share button, installs a client that offers each navigation to UrlInterceptor
 * first, and loads the url. Back steps through the page history before calling finishPage, which
 * subclasses may override. onDestroy releases the view before the base teardown runs.
 */
package com.brararen.idream.ui.webview;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import com.brararen.idream.R;
import com.brararen.idream.ui.challenge.BaseChallengeActivity;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.ShareHelper;
import com.brararen.idream.utils.web.UrlInterceptor;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.youzan.androidsdkx5.YouzanBrowser;

public class WebViewActivity extends BaseChallengeActivity {

    ImageView backButton;
    YouzanBrowser webView;
    ImageView shareButton;
    TextView descriptionView;
    String dreamId;

    long startTime;
    /**
     * operTag and eventName start as empty strings. operTag changes only for oper_type 1 to 3.
     * eventName is overwritten in onCreate by the "event" extra, so it becomes null when that
     * extra is missing.
     */
    String url, shareTitle, shareContent, operTag = "", eventName = "";
    private int shareMode;
    private String description;

    @Override
    @SuppressLint("JavascriptInterface")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        shareMode = intent.getIntExtra("isShare", 1);
        shareTitle = intent.getStringExtra("shareTatil");
        shareContent = intent.getStringExtra("shareContent");
        eventName = intent.getStringExtra("event");
        dreamId = intent.getStringExtra("dreamId");
        description = intent.getStringExtra("Discription");

        // A missing oper_type reads as 0, no branch matches, and operTag stays "".
        if (intent.getIntExtra("oper_type", 0) == 1) {
            operTag = "Peacock";
        } else if (intent.getIntExtra("oper_type", 0) == 2) {
            operTag = "Sash";
        } else if (intent.getIntExtra("oper_type", 0) == 3) {
            operTag = "LOGO";
        }
        startTime = System.currentTimeMillis();
        backButton = findViewById(R.id.sleep_tatil_back);
        webView = findViewById(R.id.webview_main);
        shareButton = findViewById(R.id.sleep_tatil_share);
        descriptionView = findViewById(R.id.sleep_report_analysis_date);
        if (description != null)
            descriptionView.setText(description);
        else
            descriptionView.setText("");
        registerEventManager();

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The interceptor gets the first chance at each navigation. If it returns true the
                // load counts as handled; otherwise the default client decides.
                return UrlInterceptor.intercept(view, url, WebViewActivity.this) || super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // For error -10 the URL is handed to any app that can view it, and this screen
                // closes. If no app can handle it, the exception is caught and the screen stays
                // open. The base handler runs in both cases.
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
                // Uses the view's own navigation history, so each tap goes back one page until
                // none is left.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finishPage();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Shares the url taken from the intent, not whatever page the user has navigated
                // to since.
                ShareHelper.shareLinkWithLogo(WebViewActivity.this, null, true, url, shareTitle, shareContent);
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

    @Override
    public void onBackPressed() {
        // The base call closes the activity by default; finishPage then runs the hook that
        // subclasses can override.
        super.onBackPressed();
        finishPage();
    }

    public void registerEventManager() {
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
     * Both the back icon and system back close the screen through this method, so a subclass can
     * change closing in one place.
     */
    public void finishPage() {
        finish();
    }

    /**
     * Detaches the view from its parent, stops loading, disables script, clears history and
     * content, removes child views, then destroys it. Errors from destroy are kept from escaping
     * onDestroy.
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


        // SKIN_TYPE 1 makes the page fully opaque; any other value, including the default 0, sets
        // alpha to 0.5. The check runs on every resume.
        if (webView != null) {
            if (PrefsUtils.getInt("SKIN_TYPE", 0) == 1) {
                webView.setAlpha(1.0f);
            } else {
                webView.setAlpha(0.5f);
            }
        }

    }


}
