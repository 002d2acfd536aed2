/*
 * Shows the shop's order list page inside a Youzan X5 browser and bridges that page's login, share
 * and file-picker events to the app. initData configures the browser, loads the orders URL and
 * subscribes three event handlers. The login handler opens LoginActivity, asks the presenter for a
 * token, or syncs the stored user. The ShopPagerView callback sync then hands a token to both the
 * SDK and the page. onActivityResult finishes the login and chooser requests, and onDestroy tears
 * the browser down before releasing the view bindings.
 */
package com.brararen.idream.ui.my_shopping_orders;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.ui.base.BaseActivity;
import com.brararen.idream.ui.login.activity.LoginActivity;
import com.brararen.idream.ui.main.fragment.shop_pager.ShopPagerPresenter;
import com.brararen.idream.ui.main.fragment.shop_pager.ShopPagerView;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.ShareHelper;
import com.brararen.idream.utils.SnailLogger;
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

public class MyShoppingOrdersActivity extends BaseActivity implements ShopPagerView {
    @BindView(R.id.webview_main)
    YouzanBrowser webview_main;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_text)
    TextView mTvText;
    @BindView(R.id.iv_share)
    ImageView mIvShare;
    @BindView(R.id.ll_shop_title)
    RelativeLayout mLlShopTitle;
    private ShopPagerPresenter presenter;
    /**
     * Prefs reads, goods sharing and the SDK token sync use the application context rather than
     * this activity.
     */
    public final Context appContext = SnailSleepApplication.getApplicationInstance().getApplicationContext();
    private Unbinder unbinder;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_shopping_shopping_order);
        // Kept so onDestroy can release the bindings; unbinding also nulls webview_main.
        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        webview_main = (YouzanBrowser) findViewById(R.id.webview_main);
        // The presenter gets this activity as its ShopPagerView, so its results come back through
        // sync, success and fail.
        presenter = new ShopPagerPresenter(MyShoppingOrdersActivity.this);
        webview_main.getSettings().setSupportZoom(true);
        webview_main.getSettings().setDomStorageEnabled(true);
        webview_main.getSettings().setAllowFileAccess(true);
        webview_main.getSettings().setUseWideViewPort(true);
        webview_main.getSettings().setBuiltInZoomControls(true);
        webview_main.requestFocus();
        webview_main.getSettings().setLoadWithOverviewMode(true);
        webview_main.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // JavaScript stays on while the page is shown; destroyWebView turns it off again during
        // teardown.
        webview_main.getSettings().setJavaScriptEnabled(true);
        webview_main.getSettings().setAppCacheEnabled(true);
        webview_main.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webview_main.setWebChromeClient(new WebChromeClient());
        webview_main.setWebViewClient(new WebViewClient());
        webview_main.loadUrl("https://h5.youzan.com/v2/orders/all?kdt_id=YOUR_SHOP_ID");
        // The browser itself is the YouzanClient, so events raised by the loaded page reach the
        // handlers subscribed here.
        subscribeEvents(webview_main);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void obtainData() {

    }

    private void subscribeEvents(YouzanClient youzanClient) {
        // 登录同步授权
        youzanClient.subscribe(new AbsAuthEvent() {
            @Override
            public void call(Context context, boolean needLogin) {
                SnailLogger.debug("needLogin=" + needLogin);
                // Both an empty stored user and the literal "default" count as not logged in.
                String user = PrefsUtils.getString(MyShoppingOrdersActivity.this.appContext, "LOGIN_USER", "");
                if ("default".equals(user)||TextUtils.isEmpty(user)) {
                    // If the page demands a real account, the login screen is started with request
                    // code 12345, which onActivityResult checks. Otherwise the presenter is asked
                    // for a token without a user.
                    if (needLogin) {

                        Intent intent = new Intent(getHostContext(), LoginActivity.class);
                        startActivityForResult(intent, 12345);

                    } else {
                        presenter.initYouzanToken();
                    }
                } else {
                    // Any stored user is synced whether or not the page asked for login.
                    presenter.syncYouzanUser();
                    SnailLogger.errorTagged("Login", "登录");

                }
            }
        });

        // 分享结果处理/自定义分享
        youzanClient.subscribe(new AbsShareEvent() {
            @Override
            public void call(Context context, final GoodsShareModel goodsShareModel) {
                // Goods shares raised by the page are handled by the app's ShareHelper with the
                // page's goods model.
                ShareHelper.shareGoods(appContext, null, true, goodsShareModel);
            }
        });

        // 选择图片和拍照
        youzanClient.subscribe(new AbsChooserEvent() {
            @Override
            public void call(Context context, Intent intent, int requestCode) throws ActivityNotFoundException {
                // The page's own request code is reused, so onActivityResult can return the picked
                // file to the page through receiveFile.
                startActivityForResult(intent, requestCode);
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Login result: OK syncs the new user to the page. Any other result, such as the user
        // backing out, steps the page back off the page that needed login.
        if (12345 == requestCode) {
            if (RESULT_OK == resultCode) { // 登录成功后同步授权
                presenter.syncYouzanUser();
            } else {
                webview_main.pageGoBack();
            }
        }

        // This check is separate from the one above and runs for every request code, including
        // 12345, so any OK result is also handed to receiveFile.
        if (Activity.RESULT_OK == resultCode) {
            webview_main.receiveFile(requestCode, intent); // 把选择的文件返回给网页
        }
    }

    //彻底释放WebView
    private void destroyWebView(WebView webView) {
        // Teardown order: detach from the parent, stop loading, turn off JavaScript, clear history
        // and content, then destroy. Any Throwable from destroy is swallowed so onDestroy still
        // continues.
        if (null != webView) {
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            try {
                webView.destroy();
            } catch (Throwable ex) {
            }
        }
    }

    @Override
    public void onDestroy() {
        // Must run before unbind, because unbind sets webview_main to null.
        destroyWebView(webview_main);
        // Null-checked and then cleared, so the presenter is destroyed at most once.
        if (null != presenter) {
            presenter.destroy();
            presenter = null;
        }
        unbinder.unbind();
        super.onDestroy();
    }

    @Override
    public void fail() {

    }

    @Override
    public void success(String url) {

    }

    @Override
    public void sync(YouzanToken youzanToken) {
        SnailLogger.error("同步有赞");
        // The same token goes to the native SDK and to the page loaded in the browser.
        YouzanSDK.sync(appContext, youzanToken);// 给Android SDK 传递 Token
        webview_main.sync(youzanToken); // 给H5 传递 Token
    }

    @OnClick({ R.id.iv_back, R.id.iv_share})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.iv_back:
                // Back first walks the page's own history and finishes the activity only when
                // there is no earlier page.
                if (webview_main.pageCanGoBack()) {
                    webview_main.pageGoBack();
                } else {
                    finish();
                }
                break;
            case R.id.iv_share:
                webview_main.sharePage();
                break;
            default:
                break;
        }
    }

    @Override
    public Activity getActivityContext() {
        return MyShoppingOrdersActivity.this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webview_main != null) {
            // SKIN_TYPE 1 gives a fully opaque browser. Any other value, including the default 0,
            // dims it to alpha 0.5. It is re-read on every resume, so a skin change applies on
            // return.
            int anInt = PrefsUtils.getInt("SKIN_TYPE", 0);
            if (anInt == 1) {
                webview_main.setAlpha(1.0f);
            } else {
                webview_main.setAlpha(0.5f);
            }
        }
    }
}
