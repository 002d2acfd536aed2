/*
 * Shows a store coupons page inside a Youzan browser and bridges the page's login, share and file
 * chooser requests to the app. onViewCreated configures and loads the browser, then subscribes the
 * event handlers. The auth handler either starts the login screen or asks ShopPagerPresenter to
 * set up or sync a store user. The presenter answers through sync, which hands the token to the
 * SDK and the browser. onActivityResult closes both loops, and onDestroy tears the browser down
 * before releasing the presenter.
 */
package com.brararen.idream.ui.challenge.coupon.pager;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.ui.challenge.BaseChallengePager;
import com.brararen.idream.ui.login.activity.LoginActivity;
import com.brararen.idream.ui.main.fragment.shop_pager.ShopPagerPresenter;
import com.brararen.idream.ui.main.fragment.shop_pager.ShopPagerView;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.ShareHelper;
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

public class ShoppingCuponsPager extends BaseChallengePager implements ShopPagerView {
    /**
     * Marks the login result in onActivityResult, apart from chooser requests, which use the
     * request code the browser supplies.
     */
    private static final int REQUEST_LOGIN = 12345;
    public YouzanBrowser webview_main;
    private ShopPagerPresenter mShopPresenter;
    public final Context mApplicationContext = SnailSleepApplication.getApplicationInstance().getApplicationContext();

    @Override
    protected int setContentLayout() {
        return R.layout.pager_shopping_coupons;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public void onViewCreated(View view,  @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        webview_main = (YouzanBrowser) view.findViewById(R.id.webview_main);
        // Created before the page loads and before the event handlers are subscribed, since the
        // auth handler calls into it.
        mShopPresenter = new ShopPagerPresenter(this);

        webview_main.getSettings().setSupportZoom(true);
        webview_main.getSettings().setDomStorageEnabled(true);
        webview_main.getSettings().setAllowFileAccess(true);
        webview_main.getSettings().setUseWideViewPort(true);
        webview_main.getSettings().setBuiltInZoomControls(true);
        webview_main.requestFocus();
        webview_main.getSettings().setLoadWithOverviewMode(true);
        webview_main.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //允许JS运行：
        webview_main.getSettings().setJavaScriptEnabled(true);
        //启用本地缓存
        webview_main.getSettings().setAppCacheEnabled(true);
        //页面缓存
        webview_main.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

        webview_main.setWebChromeClient(new WebChromeClient());
        webview_main.setWebViewClient(new WebViewClient());
        webview_main.loadUrl("https://h5.youzan.com/v2/coupons?kdt_id=YOUR_KDT_ID");

        setupYouzanView(webview_main);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful login syncs the user into the store; a cancelled or failed login leaves the
        // page that asked for it by going back.
        if (requestCode == REQUEST_LOGIN) {
            if (resultCode == Activity.RESULT_OK) {
                mShopPresenter.syncYouzanUser();
            } else {
                webview_main.pageGoBack();
            }
        }
        // Every OK result is handed to the browser as a possible chooser result, including a login
        // result already handled above.
        if (resultCode == Activity.RESULT_OK) {
            webview_main.receiveFile(requestCode, data);
        }
    }

    @Override
    public void onDestroy() {
        // The presenter is destroyed and nulled only after the browser is gone; the null check
        // covers a destroy without a prior onViewCreated.
        removeWebview(webview_main);
        if (mShopPresenter != null) {
            mShopPresenter.destroy();
            mShopPresenter = null;
        }
        super.onDestroy();
    }

    private void removeWebview(WebView webview) {
        if (webview == null) return;
        // Detaching first means the view hierarchy no longer holds the browser once it is
        // destroyed.
        ViewParent viewParent = webview.getParent();
        if (viewParent != null) {
            ((ViewGroup) viewParent).removeView(webview);
        }

        webview.stopLoading();
        webview.getSettings().setJavaScriptEnabled(false);
        webview.clearHistory();
        webview.clearView();
        webview.removeAllViews();

        // Any Throwable from destroy is swallowed, so onDestroy still releases the presenter and
        // reaches super.onDestroy.
        try {
            webview.destroy();
        } catch (Throwable localThrowable) {
        }
    }

    private void setupYouzanView(YouzanClient youzanClient) {
        youzanClient.subscribe(new AbsAuthEvent() {
            @Override
            public void call(Context context, boolean needLogin) {
                LogUtils.debug("needLogin=" + needLogin);
                // A stored user that is empty or the value default counts as not logged in. Then
                // needLogin decides: true starts the login screen for REQUEST_LOGIN, and false
                // asks the presenter to init a token. A logged-in user is synced directly.
                String loginUser = PrefsUtils.getString(mApplicationContext, "LOGIN_USER", "");
                if ("default".equals(loginUser) || TextUtils.isEmpty(loginUser)) {
                    if (needLogin) {
                        Intent intent = new Intent(getContext(), LoginActivity.class);
                        startActivityForResult(intent, REQUEST_LOGIN);
                    } else {
                        mShopPresenter.initYouzanToken();
                    }
                } else {
                    mShopPresenter.syncYouzanUser();
                    LogUtils.errorTagged("Login", "登录");
                }
            }
        });
        youzanClient.subscribe(new AbsShareEvent() {
            @Override
            public void call(Context context, GoodsShareModel shareModel) {
                ShareHelper.shareGoods(mApplicationContext, null, true,shareModel);
            }
        });
        // 选择器调起
        youzanClient.subscribe(new AbsChooserEvent() {
            @Override
            public void call(Context context, Intent intent, int i) throws ActivityNotFoundException {
                // The browser supplies both the chooser intent and its request code; the result
                // comes back through onActivityResult to receiveFile.
                startActivityForResult(intent, i);
            }
        });
    }

    @Override
    public Activity getActivityContext() {
        return getActivity();
    }

    @Override
    public void sync(YouzanToken youzanToken) {
        LogUtils.error("同步有赞");
        YouzanSDK.sync(mApplicationContext, youzanToken);
        webview_main.sync(youzanToken);
    }

    @Override
    public void success(String token) {
    }

    @Override
    public void fail() {
    }


    @Override
    public void onResume() {
        super.onResume();
        if (webview_main != null) {
            // Skin type 1 shows the page at full opacity and any other value at half opacity. The
            // check runs on every resume, so a skin change made elsewhere applies on return.
            if (PrefsUtils.getInt("SKIN_TYPE", 0) == 1) {
                webview_main.setAlpha(1);
            } else {
                webview_main.setAlpha((float) 0.5);
            }
        }
    }
}
