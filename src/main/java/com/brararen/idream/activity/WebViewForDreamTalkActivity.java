/*
 * Shows a web page from the intent's url, with a caption from the Discription extra and a share
 * button that the isShare extra shows or hides. Every link loads inside the same WebView, and each
 * finished page replaces url, so sharing uses whichever page last finished loading together with
 * dreamId. A load error with code -10 starts MainActivity, offers the failing URL to another app
 * through a VIEW intent, then closes this screen. The title bar's back button steps back through
 * page history before it closes the screen.
 */
package com.brararen.idream.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.brararen.idream.Myutils.ShareUtils;
import com.brararen.idream.R;

public class WebViewForDreamTalkActivity extends Activity {

    ImageView sleep_tatil_back;
    WebView webview_main;
    ImageView sleep_tatil_share;
    TextView sleep_report_analysis_date;
    String event = "";
    String oper_type = "";
    String url;
    String dreamId;
    private String Discription;
    private int isShare;
    long startTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view_for_dream_talk);

        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        // Defaults to 1, which hides the share button; see isShowShare.
        isShare = intent.getIntExtra("isShare", 1);
        event = intent.getStringExtra("event");
        dreamId = intent.getStringExtra("dreamId");
        Discription = intent.getStringExtra("Discription");
        // Codes 1, 2 and 3 map to fixed labels; any other value, including a missing extra read as
        // 0, leaves the empty string.
        if (intent.getIntExtra("oper_type", 0) == 1) {
            oper_type = "Peacock";
        } else if (intent.getIntExtra("oper_type", 0) == 2) {
            oper_type = "Sash";
        } else if (intent.getIntExtra("oper_type", 0) == 3) {
            oper_type = "LOGO";
        }
        startTime = System.currentTimeMillis();

        sleep_tatil_back = (ImageView) findViewById(R.id.sleep_tatil_back);
        webview_main = (WebView) findViewById(R.id.webview_main);
        sleep_tatil_share = (ImageView) findViewById(R.id.sleep_tatil_share);
        sleep_report_analysis_date = (TextView) findViewById(R.id.sleep_report_analysis_date);

        if (Discription != null) {
            sleep_report_analysis_date.setText(Discription);
        } else {
            sleep_report_analysis_date.setText("");
        }

        isShowShare();

        webview_main.getSettings().setSupportZoom(true);
        webview_main.getSettings().setDomStorageEnabled(true);
        webview_main.getSettings().setAllowFileAccess(true);
        webview_main.getSettings().setUseWideViewPort(true);
        webview_main.getSettings().setBuiltInZoomControls(true);
        webview_main.requestFocus();
        webview_main.getSettings().setLoadWithOverviewMode(true);
        webview_main.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        webview_main.getSettings().setJavaScriptEnabled(true);
        webview_main.getSettings().setAppCacheEnabled(true);
        //设置cacheMode
        webview_main.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webview_main.setWebChromeClient(new WebChromeClient());

        webview_main.setWebChromeClient(new WebChromeClient());
        webview_main.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // -10 is WebViewClient.ERROR_UNSUPPORTED_SCHEME, raised for a URL scheme the
                // WebView cannot load. The URL is offered to any app that handles it, a missing
                // handler is ignored, and in either case this screen finishes.
                if (errorCode == -10) {
                    startActivity(new Intent(WebViewForDreamTalkActivity.this, MainActivity.class));
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(failingUrl);
                    intent.setData(content_url);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                    }
                    finish();
                }
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap
                    favicon) {
                super.onPageStarted(view, url, favicon);

            }

            @Override
            public void onPageFinished(WebView view, String lodurl) {

                super.onPageFinished(view, lodurl);
                // Keeps url on the last finished page, which is what the share button passes on.
                url = lodurl;
            }
        });
        webview_main.loadUrl(url);

        sleep_tatil_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isBack = webview_main.canGoBack();
                if (isBack) {
                    webview_main.goBack();
                } else {
                    finish();
                }
            }
        });

        sleep_tatil_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtils.shareRecord(WebViewForDreamTalkActivity.this, null, true, url, dreamId);
            }
        });

    }

    @Override
    protected void onPause() {
        super.onPause();
        webview_main.reload();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes the activity, so the system back key closes the
        // screen without stepping back through page history, unlike the title bar's back button.
        super.onBackPressed();
        finish();
    }


    /**
     * A value of 1 hides the share button and 2 shows it; any other value leaves the visibility
     * set by the layout.
     */
    public void isShowShare() {
        switch (isShare) {
            case 1:
                sleep_tatil_share.setVisibility(View.GONE);
                break;
            case 2:
                sleep_tatil_share.setVisibility(View.VISIBLE);
                break;
        }
    }
}
