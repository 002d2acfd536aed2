/*
 * Hosts a store page inside a Youzan browser view and connects the store's login, share and
 * file-chooser events to app screens. onCreate reads the intent extras, sets the title and the
 * share button, configures and loads the page, and then subscribes to the store events. Login
 * requests go to LoginActivity with request code 12345. onActivityResult then either syncs the
 * user through the presenter or steps the page back. The presenter answers through sync, which
 * passes the token to both the SDK and the browser view. The webView field is released and set to
 * null on exit, so later code sees null.
 */
package com.brararen.idream.ui.webview;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.ui.challenge.BaseChallengeActivity;
import com.brararen.idream.ui.login.activity.LoginActivity;
import com.brararen.idream.ui.main.fragment.shop_pager.ShopPagerPresenter;
import com.brararen.idream.ui.main.fragment.shop_pager.ShopPagerView;
import com.brararen.idream.utils.AnalyticsTracker;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.ShareHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.youzan.androidsdk.YouzanSDK;
import com.youzan.androidsdk.YouzanToken;
import com.youzan.androidsdk.event.AbsAuthEvent;
import com.youzan.androidsdk.event.AbsChooserEvent;
import com.youzan.androidsdk.event.AbsShareEvent;
import com.youzan.androidsdk.model.goods.GoodsShareModel;
import com.youzan.androidsdk.ui.YouzanClient;
import com.youzan.androidsdkx5.YouzanBrowser;

public class ShoppingWebViewActivity extends BaseChallengeActivity implements ShopPagerView {
    /**
     * Application-wide context taken when the activity is constructed; sync hands it to
     * YouzanSDK.sync.
     */
    private Context appContext = SnailSleepApplication.getApplicationInstance().getApplicationContext();

    ImageView backButton;
    YouzanBrowser webView;
    ImageView shareButton;
    TextView descriptionView;

    long startTime;
    String url;
    /**
     * Comes from the "isShare" extra. A value of 1 hides the share button, 2 shows it, and any
     * other value leaves the layout's own visibility.
     */
    private int shareMode;
    private String description;
    private ShopPagerPresenter shopPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shoppingweb_view);
        shopPresenter = new ShopPagerPresenter(this);

        startTime = System.currentTimeMillis();
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        // When the extra is missing this defaults to 1, so registerEventManager hides the share
        // button.
        shareMode = intent.getIntExtra("isShare", 1);
        description = intent.getStringExtra("Discription");
        backButton = findViewById(R.id.sleep_tatil_back);
        webView = findViewById(R.id.webview_main);
        shareButton = findViewById(R.id.sleep_tatil_share);
        descriptionView = findViewById(R.id.sleep_report_analysis_date);
        // A null description shows an empty title instead of the layout's placeholder text.
        if (description != null)
            descriptionView.setText(description);
        else
            descriptionView.setText("");
        // Must run after shareButton has been found, because it sets that view's visibility.
        registerEventManager();

        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(true); //显示放大缩小 controler
        webView.requestFocus();
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
        // Subscribes the auth, share and chooser handlers. Their startActivityForResult calls come
        // back through onActivityResult.
        subscribeYouzanEvents(webView);
        //设置响应 按键监听
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (webView != null) {
                    // The browser's own page history is walked first. For example, a detail page
                    // opened from a list goes back to the list. Only when there is no history left
                    // is the view released and the activity closed.
                    if (webView.pageCanGoBack()) {
                        webView.pageGoBack();
                    } else {
                        releaseWebView(webView);
                        webView = null;
                        finish();
                    }
                } else {
                    // A null view means it was already released, so the only step left is closing
                    // the activity.
                    webView = null;
                    finish();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // isShown is false while shareMode 1 has set the button GONE, so sharePage only
                // runs when the button is visible.
                if (shareButton.isShown()) {
                    webView.sharePage();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    @Override
    public void onBackPressed() {
        // The base call closes the activity by default. The release that follows tears down the
        // view and nulls the field, so onDestroy finds nothing left to release.
        super.onBackPressed();
        releaseWebView(webView);
        webView = null;
        finish();
    }

    public void registerEventManager() {
        // Cases 1 and 2 are the only ones handled; any other value leaves the visibility as the
        // layout set it.
        switch (shareMode) {
            case 1:
                shareButton.setVisibility(View.GONE);
                break;
            case 2:
                shareButton.setVisibility(View.VISIBLE);
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is destroyed and set to null, so if this code is reached again the null
        // check skips it.
        if (shopPresenter != null) {
            shopPresenter.destroy();
            shopPresenter = null;
        }
        // An analytics event is recorded each time this screen is destroyed.
        AnalyticsTracker.trackSleepRemindShop(this, "groom", true, "sleepReport");
        // releaseWebView ignores null, so this step does nothing when a back action has already
        // released the view.
        releaseWebView(webView);
        webView = null;
    }

    /**
     * Tears the view down in a set order. It is first detached from its parent, then loading
     * stops, script is disabled, history and content are cleared and child views are removed.
     * destroy runs last inside a try, so an error there does not escape to the caller.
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 12345 is the request code the auth handler uses for LoginActivity. A successful login
        // syncs the user; otherwise the page steps back off the page that asked for login.
        if (requestCode == 12345) {
            if (resultCode == RESULT_OK) {
                shopPresenter.syncYouzanUser();
                //此处的 RESULT_OK 是系统自定义得一个常量
            } else {
                webView.pageGoBack();
            }
        }

        // Every RESULT_OK, whatever the request code, is forwarded to receiveFile. This covers
        // chooser requests started with the SDK's code, and the login result is forwarded as well.
        if (resultCode == RESULT_OK) {
            webView.receiveFile(requestCode, data);
        }
    }

    private void subscribeYouzanEvents(YouzanClient webView) {
        webView.subscribe(new AbsAuthEvent() {
            @Override
            public void call(Context context, boolean needLogin) {
                LogUtils.debug("needLogin=" + needLogin);
                // "default" is the fallback returned when no login is stored. Any other value
                // counts as logged in, and the token sync then runs whatever needLogin says.
                if (!PrefsUtils.getString(ShoppingWebViewActivity.this, "LOGIN_USER", "default").equals("default")) {
                    shopPresenter.syncYouzanUser();
                    LogUtils.errorTagged("Login", "登录");
                } else {
                    // When no login is stored: if the page requires login, LoginActivity opens
                    // with code 12345; if not, the presenter sets up an initial token.
                    if (needLogin) {
                        Intent intent = new Intent(ShoppingWebViewActivity.this, LoginActivity.class);
                        startActivityForResult(intent, 12345);
                    } else {
                        shopPresenter.initYouzanToken();
                    }
                }
            }
        });
        webView.subscribe(new AbsShareEvent() {
            @Override
            public void call(Context context, GoodsShareModel goodsShareModel) {
                ShareHelper.shareGoods(ShoppingWebViewActivity.this, null, true, goodsShareModel);
            }
        });
        webView.subscribe(new AbsChooserEvent() {
            @Override
            public void call(Context context, Intent intent, int i) throws ActivityNotFoundException {
                // The SDK supplies both the intent and its request code, and the result returns
                // through onActivityResult to receiveFile.
                startActivityForResult(intent, i);
            }
        });
    }

    @Override
    public void success(String s) {

    }

    /**
     * The presenter calls this with a token. The SDK is synced through the application context and
     * the browser view is synced directly.
     */
    @Override
    public void sync(YouzanToken youzanToken) {
        LogUtils.error("同步有赞");
        YouzanSDK.sync(appContext, youzanToken);
        webView.sync(youzanToken);
    }

    @Override
    public void fail() {

    }

    /**
     * Gives the presenter this activity as its context.
     */
    @Override
    public Activity getActivityContext() {
        return this;
    }


    @Override
    protected void onResume() {
        super.onResume();

        if (webView != null) {
            // The check runs on each resume, so a skin change made elsewhere takes effect on
            // return. SKIN_TYPE 1 shows the page fully opaque; any other value, including the
            // unset default 0, sets alpha to 0.5.
            if (PrefsUtils.getInt("SKIN_TYPE", 0) == 1) {
                webView.setAlpha(1.0f);
            } else {
                webView.setAlpha(0.5f);
            }
        }
    }
}
