/*
 * Shows a web page from the "url" extra in a YouzanBrowser, with header text from the
 * "Discription" extra and a share button shown or hidden by the "isShare" extra. onCreate reads
 * the launch extras into fields and finds the views. It then installs a WebViewClient that sends
 * links through UrlInterceptor and passes error code -10 to an outside app. The header back button
 * steps back through page history before finishing. onResume sets the page's opacity from the
 * stored skin setting, and onDestroy releases the browser after the base class teardown.
 */
package com.brararen.idream.ui.webview;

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
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.youzan.androidsdkx5.YouzanBrowser;

public class WebViewActivityforAd extends BaseChallengeActivity {
    String url;
    ImageView backButton;
    ImageView shareButton;
    TextView descriptionView;
    YouzanBrowser webView;
    long startTime;
    String dreamId;
    String shareTitle;
    String shareContent;
    /**
     * Stays empty unless oper_type is 1, 2 or 3; see onCreate.
     */
    String operName = "";
    String eventName = "";
    private String description;
    private int shareMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        // Defaults to 1 when no "isShare" extra is sent, which registerEventManager turns into a
        // hidden share button.
        shareMode = intent.getIntExtra("isShare", 1);
        shareTitle = intent.getStringExtra("shareTatil");
        shareContent = intent.getStringExtra("shareContent");
        eventName = intent.getStringExtra("event");
        dreamId = intent.getStringExtra("dreamId");
        description = intent.getStringExtra("Discription");
        // oper_type is read again in each branch with default 0, so a missing extra or any value
        // outside 1–3 leaves operName as "". For example, oper_type 2 gives "Sash".
        if (intent.getIntExtra("oper_type", 0) == 1) {
            operName = "Peacock";
        } else if (intent.getIntExtra("oper_type", 0) == 2) {
            operName = "Sash";
        } else if (intent.getIntExtra("oper_type", 0) == 3) {
            operName = "LOGO";
        }
        // Launch time in milliseconds since the epoch, taken once here.
        startTime = System.currentTimeMillis();
        backButton = (ImageView) findViewById(R.id.sleep_tatil_back);
        webView = (YouzanBrowser) findViewById(R.id.webview_main);
        shareButton = (ImageView) findViewById(R.id.sleep_tatil_share);
        descriptionView = (TextView) findViewById(R.id.sleep_report_analysis_date);
        // A null extra becomes empty text, so the layout's own text in this view is replaced
        // either way.
        if (description != null) {
            descriptionView.setText(description);
        } else {
            descriptionView.setText("");
        }
        // Must run after shareButton is found above, because it calls setVisibility on it.
        registerEventManager();


        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // If UrlInterceptor.intercept returns true, the default client is not asked and
                // the WebView does not load the link itself; otherwise the superclass decides.
                return UrlInterceptor.intercept(view, url, WebViewActivityforAd.this) || super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int i, String s, String s1) {
                // 无法处理的链接交给系统浏览器打开
                if (i == -10) {
                    // Only for error code -10: an ACTION_VIEW intent for the failing URL (s1) is
                    // started and this screen closes if some app accepts it. If none does, the
                    // exception is swallowed and the page stays open. Other codes go straight to
                    // the default handling below.
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri content_url = Uri.parse(s1);
                    intent.setData(content_url);
                    try {
                        startActivity(intent);
                        finish();
                    } catch (ActivityNotFoundException e) {
                    }
                }
                // Runs for every error code, including after the hand-off above.
                super.onReceivedError(view, i, s, s1);
            }

            @Override
            public void onPageStarted(WebView view, String s, Bitmap bitmap) {
                super.onPageStarted(view, s, bitmap);
            }
        });

        // Loaded after the client is set, so the first navigation already goes through the
        // interceptor.
        webView.loadUrl(url);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Back steps through in-page history first and closes the activity only from the
                // first page.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    closePage();
                }
                // The click is recorded after the action, so it is still tracked when the page has
                // just been closed.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Shares the url field from the launch intent, not the page shown after in-page
                // navigation.
                ShareHelper.shareLinkWithLogo(WebViewActivityforAd.this, null, true, url, shareTitle, shareContent);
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
        super.onDestroy();
        // The browser is released after the base class has run its own teardown.
        clearWebView(webView);
    }

    /**
     * 移除并销毁webview
     */
    private void clearWebView(WebView webView) {
        // Null when onCreate did not reach the view lookup.
        if (webView != null) {
            ViewParent parent = webView.getParent();
            // The view is detached from its parent before it is destroyed, so the layout no longer
            // holds it.
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }

            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();

            // Any Throwable from destroy is ignored, so activity teardown still completes.
            try {
                webView.destroy();
            } catch (Throwable ex) {
                // 忽略销毁时的异常
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Default back handling runs first, then closePage finishes the activity; unlike the
        // header back button, in-page history is not checked here.
        super.onBackPressed();
        closePage();
    }

    public void registerEventManager() {
        // Only 1 and 2 are handled; any other value leaves the share button's visibility as the
        // layout set it.
        switch (shareMode) {

            case 1: {
                shareButton.setVisibility(View.GONE);
            }
            break;

            case 2: {
                shareButton.setVisibility(View.VISIBLE);
            }
            break;
        }

    }

    /*****
     * 调用此方法代表本次活动结束
     *****/
    public void closePage() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            // SKIN_TYPE 1 makes the page fully opaque; any other value, including the default 0,
            // sets it to half opacity (a stored 2 gives 0.5). It is checked on every resume, so a
            // change made elsewhere applies on return.
            int skinType = PrefsUtils.getInt("SKIN_TYPE", 0);
            if (skinType == 1) {
                webView.setAlpha(1.0f);
            } else
                webView.setAlpha(0.5f);
        }
    }
}
