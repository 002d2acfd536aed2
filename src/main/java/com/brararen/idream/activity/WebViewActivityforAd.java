/*
 * Shows an advertising page in a WebView and sends links to outside apps when the page asks for
 * them, using the same caption, back and share controls as the other web screens. onCreate reads
 * the URL, caption and share options from the launching Intent, configures the WebView, installs a
 * routing client and loads the URL. shouldOverrideUrlLoading checks each link in a fixed order:
 * two app schemes that are handed off only if checkPackage finds their package installed, links
 * ending in .apk, a third app scheme, and then ordinary pages. Every hand-off that succeeds closes
 * this screen.
 */
package com.brararen.idream.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.brararen.idream.Myutils.ShareUtils;
import com.brararen.idream.R;

public class WebViewActivityforAd extends Activity {
    ImageView sleep_tatil_back;
    WebView webview_main;
    String url;
    String shareTatil;
    String shareContent;
    private int isShare;
    private String Discription;
    ImageView sleep_tatil_share;
    TextView sleep_report_analysis_date;
    long startTime;
    String oper_type = "";
    String dreamId;
    String event = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        // Defaults to 1 when the extra is absent, so the share button stays hidden unless the
        // caller passes 2.
        isShare = intent.getIntExtra("isShare", 1);
        shareTatil = intent.getStringExtra("shareTatil");
        shareContent = intent.getStringExtra("shareContent");
        event = intent.getStringExtra("event");
        dreamId = intent.getStringExtra("dreamId");
        Discription = intent.getStringExtra("Discription");
        // Operation codes 1, 2 and 3 map to labels; any other value keeps the empty string.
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
        //处理是否分享
        isShowShare();

        webview_main.getSettings().setSupportZoom(true);          //支持缩放
        webview_main.getSettings().setDomStorageEnabled(true);
        webview_main.getSettings().setAllowFileAccess(true);       //允许文件访问
        webview_main.getSettings().setUseWideViewPort(true);       //自适应手机屏幕分辨率
        webview_main.getSettings().setBuiltInZoomControls(true);   //显示缩放工具
        webview_main.requestFocus();
        webview_main.getSettings().setLoadWithOverviewMode(true);    //自适应屏幕
        webview_main.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webview_main.getSettings().setJavaScriptEnabled(true);//支持js
        webview_main.getSettings().setAppCacheEnabled(true);//开启h5(APPCache)缓存
        webview_main.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webview_main.getSettings().setDomStorageEnabled(true);
        webview_main.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                String url_end = url.substring(url.length() - 4);
                // The scheme tests run before the extension test, so a scheme link that happens to
                // end in .apk takes its scheme branch.
                if (url.contains("openapp.jdmobile://")) {
                    // Hands the link to the system only when the matching package is installed;
                    // otherwise the WebView tries to load the link itself.
                    if (checkPackage("com.jingdong.app.mall")) {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse(url);
                        intent.setData(content_url);
                        startActivity(intent);
                        finish();
                    } else {
                        view.loadUrl(url);
                    }
                } else if (url.contains("yhd://")) {
                    if (checkPackage("com.thestore.main")) {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse(url);
                        intent.setData(content_url);
                        startActivity(intent);
                        finish();
                    } else {
                        view.loadUrl(url);
                    }
                } else if (".APK".equals(url_end.toUpperCase())) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(url);
                    intent.setData(content_url);
                    startActivity(intent);
                    finish();
                } else if (url.contains("tbopen://")) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(url);
                    intent.setData(content_url);
                    try {
                        startActivity(intent);
                        finish();
                    } catch (ActivityNotFoundException e) {
                    }
                } else {
                    view.loadUrl(url);
                }
                // Every branch returns true, so the WebView never handles a link by itself after
                // this method returns.
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Unlike the other web screen, no home screen is opened first, and the activity
                // closes only if some app accepted the failing URL.
                if (errorCode == ERROR_UNSUPPORTED_SCHEME) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(failingUrl);
                    intent.setData(content_url);
                    try {
                        startActivity(intent);
                        finish();
                    } catch (ActivityNotFoundException e) {
                    }
                }
                // The default error handling still runs for every error code, including after a
                // hand-off.
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

            }
        });
        webview_main.loadUrl(url);

        sleep_tatil_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The on-screen back button walks WebView history first and closes the screen only
                // when nothing is left to go back to.
                boolean isBack = webview_main.canGoBack();
                if (isBack) {
                    webview_main.goBack();
                } else {
                    backPressed();
                }
            }
        });
        sleep_tatil_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares the URL from the launching Intent, not the page currently shown.
                ShareUtils.shareForYunying(WebViewActivityforAd.this, null, true, url, shareTatil, shareContent);

            }
        });
    }


    // 检查该安装包是否存在
    public boolean checkPackage(String packageName)
    {
        // Null or empty names return false without querying PackageManager.
        if (packageName==null || "".equals(packageName))
            return false;
        try
        {
            // GET_UNINSTALLED_PACKAGES also matches apps removed with their data kept, so such a
            // package still counts as present.
            getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            // An unknown package name raises NameNotFoundException, which is reported as not
            // installed.
            return false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The system back key closes the screen at once, skipping the WebView history that the
        // on-screen button walks.
        super.onBackPressed();
        backPressed();
    }

    public void isShowShare() {
        // Only codes 1 and 2 change visibility; other codes keep the layout's default.
        switch (isShare) {
            case 1:
                sleep_tatil_share.setVisibility(View.GONE);
                break;
            case 2:
                sleep_tatil_share.setVisibility(View.VISIBLE);
                break;
        }
    }

    public void backPressed() {
        finish();
    }
}
