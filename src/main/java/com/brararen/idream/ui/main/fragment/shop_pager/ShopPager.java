/*
 * Shows an in-app shop page inside a YouzanBrowser and switches between that page and a no-network
 * panel. On view creation it picks the URL: guests get the fixed default page, while signed-in
 * users get a shop URL cached in preferences for the current day, or a fresh one requested through
 * ShopPagerPresenter. The ShopPagerView callbacks success and fail then load the URL they are
 * given, or the default. The page client and the click handler keep the title bar, back icon and
 * no-network panel in step with connectivity and page history, and post StringBean "Show"/"Hide"
 * events on EventBus. SDK auth events lead to login, user sync or token setup, and the browser
 * must be torn down in onDestroyView before ButterKnife unbinding clears the view fields.
 */
package com.brararen.idream.ui.main.fragment.shop_pager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.event.StringBean;
import com.brararen.idream.ui.base.BaseFragment;
import com.brararen.idream.ui.login.activity.LoginActivity;
import com.brararen.idream.utils.DateStrings;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.NetworkUtils2;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.ShareHelper;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.youzan.androidsdk.YouzanSDK;
import com.youzan.androidsdk.YouzanToken;
import com.youzan.androidsdk.event.AbsAuthEvent;
import com.youzan.androidsdk.event.AbsChooserEvent;
import com.youzan.androidsdk.event.AbsShareEvent;
import com.youzan.androidsdk.model.goods.GoodsShareModel;
import com.youzan.androidsdkx5.YouzanBrowser;
import com.youzan.spiderman.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;

public class ShopPager extends BaseFragment implements ShopPagerView {
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_text)
    TextView mTvText;
    @BindView(R.id.ll_shop_title)
    RelativeLayout mLlShopTitle;
    @BindView(R.id.iv_share)
    ImageView mIvShare;
    /**
     * Public, unlike the other bound views. It is null before ButterKnife binds it in onCreateView
     * and again after unbind, which is why the page callbacks check it before use.
     */
    @BindView(R.id.you_zan_webview)
    public YouzanBrowser mYouzanWebview;
    @BindView(R.id.ll_no_net)
    RelativeLayout mLlNoNet;
    /**
     * Loading indicator shown by the no-network retry click. The page client dismisses it once a
     * page starts while offline or finishes while online, and onDestroy drops it.
     */
    private com.bigkoo.svprogresshud.SVProgressHUD mSVProgressHUD;
    /**
     * Taken from the application singleton when the fragment is constructed, so the preference
     * reads and network checks work even while the fragment is detached from its activity.
     */
    private final Context mApplicationContext = SnailSleepApplication.getApplicationInstance().getApplicationContext();
    /**
     * Shop URL for a signed-in user. It is either restored from the "SHOPPING_URL" preference in
     * onViewCreated or set by success, and it stays empty for guests.
     */
    public String SIGN_URL = "";
    /**
     * Page loaded for guests and for any failure reported through fail.
     */
    public String DEFAUL_URL = "https://h5.youzan.com/v2/feature/ORMmBzR0Js";
    public String DEFAUL_URL_NOAD = "https://h5.youzan.com/v2/feature/ORMmBzR0Js";
    boolean isslide;
    @Override
    protected int setContentLayout() {
        return R.layout.pager_shop_layout;
    }
    /**
     * Request code that ties the LoginActivity launch in the auth event to its result in
     * onActivityResult.
     */
    public int REQUEST_LOGIN = 12345;
    private ShopPagerPresenter mShopPresenter;
    private Unbinder unbinder;
    /**
     * URL of the last page that finished loading, or empty if none has finished yet. The
     * no-network retry uses it to decide between reloading the current page and fetching the shop
     * URL again.
     */
    public String openUrl = "";

    /**
     * Binds the ButterKnife fields against the view built by BaseFragment. The Unbinder is kept so
     * that onDestroyView can release them.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * The presenter and the progress indicator are created before any load starts, because
     * loadShopUrl and the page callbacks both depend on them.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mShopPresenter = new ShopPagerPresenter(this);
        mSVProgressHUD = new com.bigkoo.svprogresshud.SVProgressHUD(mActivity);
        initWebview();
        setupYouzanView(mYouzanWebview);
        // A user counts as a guest when "LOGIN_USER" is missing, empty, or the literal "default".
        // The auth event handler uses the same test.
        String loginUser = PrefsUtils.getString(mApplicationContext, "LOGIN_USER", "");
        if (loginUser == null || "default".equals(loginUser) || TextUtils.isEmpty(loginUser)) {
            if (NetworkUtils2.isNetworkAvailable(mApplicationContext)) {
                mYouzanWebview.loadUrl(DEFAUL_URL);
            }else{
                mYouzanWebview.setVisibility(View.GONE);
                mLlNoNet.setVisibility(View.VISIBLE);
            }
        } else {
            if (NetworkUtils2.isNetworkAvailable(mApplicationContext)) {
                mYouzanWebview.setVisibility(View.VISIBLE);
                mLlNoNet.setVisibility(View.GONE);
                // The cached URL is only reused on the day it was stored. For example, if success
                // ran earlier today, "SHOPPING_DATA_TIME" equals DateStrings.today() and the
                // stored URL loads with no request. The next day the dates differ, so loadShopUrl
                // runs again.
                if (DateStrings.today().equals(PrefsUtils.getString(mApplicationContext, "SHOPPING_DATA_TIME", ""))) {
                    SIGN_URL = PrefsUtils.getString(mApplicationContext, "SHOPPING_URL", "");
                    // A matching date with an empty stored URL still falls back to a fresh
                    // request, so a blank page is never loaded.
                    if (!StringUtils.isEmpty(SIGN_URL)) {
                        mYouzanWebview.loadUrl(SIGN_URL);
                    }else{
                        mShopPresenter.loadShopUrl();
                    }
                } else {
                    mShopPresenter.loadShopUrl();
                }
            } else {
                mYouzanWebview.setVisibility(View.GONE);
                mLlNoNet.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Configures the shared browser before the first load. JavaScript, DOM storage and the app
     * cache are enabled for the shop pages, and LOAD_DEFAULT lets the cache serve unexpired
     * content.
     */
    @SuppressLint("NewApi")
    private void initWebview() {
        mYouzanWebview.hideTopbar(false);
        mYouzanWebview.getSettings().setJavaScriptEnabled(true);
        mYouzanWebview.getSettings().setAppCacheEnabled(true);
        mYouzanWebview.getSettings().setDomStorageEnabled(true);
        mYouzanWebview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        // The page client decides which panel is visible. Offline checks happen at both page start
        // and page finish, so a load that begins without a connection swaps to the no-network
        // panel straight away.
        mYouzanWebview.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                LogUtils.error("商城链接url="+s);
                // When offline at page start, the progress indicator is hidden so it cannot stay
                // on screen over the no-network panel.
                if (!NetworkUtils2.isNetworkAvailable(mApplicationContext)) {
                    if (mSVProgressHUD != null && mSVProgressHUD.isShowing()) {
                        mSVProgressHUD.dismiss();
                    }
                    if (mYouzanWebview != null) {
                        mYouzanWebview.setVisibility(View.GONE);
                    }
                    if (mLlNoNet != null) {
                        mLlNoNet.setVisibility(View.VISIBLE);
                    }
                }
            }

            // Each field is null-checked because page callbacks can arrive after unbinding has
            // cleared the views.
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                // This is recorded even when offline, so a later retry reloads this URL instead of
                // asking the presenter again.
                openUrl = s;
                LogUtils.error("Shoppingurl=" + s);
                // Offline: the title bar and back icon are hidden and "Show" is posted, the same
                // event the back button sends when it finds no connection.
                if (!NetworkUtils2.isNetworkAvailable(mApplicationContext)) {
                    if (mLlShopTitle != null) {
                        mLlShopTitle.setVisibility(View.GONE);
                    }
                    if (mIvBack != null) {
                        mIvBack.setVisibility(View.GONE);
                    }
                    StringBean stringBean = new StringBean();
                    stringBean.setValue("Show");
                    EventBus.getDefault().post(stringBean);
                } else {
                    // Online: the progress indicator from a retry is closed, and the web page
                    // replaces the no-network panel.
                    if (mSVProgressHUD != null && mSVProgressHUD.isShowing()) {
                        mSVProgressHUD.dismiss();
                    }
                    if (mLlNoNet != null) {
                        mLlNoNet.setVisibility(View.GONE);
                    }
                    if (mYouzanWebview != null) {
                        mYouzanWebview.setVisibility(View.VISIBLE);
                        // If the page has history, the title bar and back icon are shown and
                        // "Hide" is posted. At the first page the title bar is hidden and "Show"
                        // is posted, so subscribers track whether the user is inside the shop's
                        // page stack.
                        if (mYouzanWebview.pageCanGoBack()) {
                            mLlShopTitle.setVisibility(View.VISIBLE);
                            mIvBack.setVisibility(View.VISIBLE);

                            StringBean stringBean = new StringBean();
                            stringBean.setValue("Hide");
                            EventBus.getDefault().post(stringBean);
                        } else {
                            mLlShopTitle.setVisibility(View.GONE);

                            StringBean stringBean = new StringBean();
                            stringBean.setValue("Show");
                            EventBus.getDefault().post(stringBean);
                        }
                    }
                }
            }
        });

    }


    /**
     * Runs on every resume, so a skin change made elsewhere takes effect when the user returns.
     */
    @Override
    public void onResume() {
        super.onResume();
        int type = PrefsUtils.getInt("SKIN_TYPE", 0);
        // Skin type 1 gives full opacity. Any other value, including the default 0, dims the
        // browser to 80%.
        if (type == 1) {
            mYouzanWebview.setAlpha(1.0F);
        } else {
            mYouzanWebview.setAlpha(0.8F);
        }
    }


    /**
     * This handles two kinds of result: the login launched by the auth event, and the file pickers
     * launched by the chooser event.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a successful login the Youzan user is synced. If login is cancelled, the browser
        // steps back one page, leaving the page that asked for login.
        if (requestCode == REQUEST_LOGIN) {
            if (resultCode == Activity.RESULT_OK) {
                mShopPresenter.syncYouzanUser();
            } else {
                if (mYouzanWebview.pageCanGoBack())
                    mYouzanWebview.pageGoBack();
            }
        }
        // Every OK result, including a successful login with code 12345, is passed to receiveFile
        // along with the request code the SDK chose.
        if (Activity.RESULT_OK == resultCode) {
            mYouzanWebview.receiveFile(requestCode, data);
        }

    }

    /**
     * Registers the three SDK event handlers. Auth events come from pages that need the user's
     * identity, share events come from goods pages, and chooser events come from file inputs.
     */
    private void setupYouzanView(YouzanBrowser youzanBrowser) {
        // needLogin only matters for guests. A signed-in user is always synced, whatever the flag
        // says.
        youzanBrowser.subscribe(new AbsAuthEvent() {
            @Override
            public void call(Context context, boolean needLogin) {
                LogUtils.debug("needLogin=" + needLogin);
                String loginUser = PrefsUtils.getString(mApplicationContext, "LOGIN_USER", "");
                // Same guest test as in onViewCreated.
                if (loginUser != null && !"default".equals(loginUser) && !TextUtils.isEmpty(loginUser)) {
                    mShopPresenter.syncYouzanUser();
                    LogUtils.errorTagged("Login", "登录");
                } else if (needLogin) {
                    // Its result comes back in onActivityResult under REQUEST_LOGIN.
                    Intent intent = new Intent(mActivity, LoginActivity.class);
                    startActivityForResult(intent, REQUEST_LOGIN);
                } else {
                    // A guest on a page that does not require login still gets a token set up
                    // through the presenter.
                    mShopPresenter.initYouzanToken();
                }


            }

        });
        // Goods sharing is passed to ShareHelper with the application context and the SDK's share
        // model.
        youzanBrowser.subscribe(new AbsShareEvent() {
            @Override
            public void call(Context context, GoodsShareModel shareModel) {
                ShareHelper.shareGoods(mApplicationContext, null,
                        true, shareModel);
            }
        });
        // The int the SDK supplies is used as the request code. onActivityResult later hands it
        // back to receiveFile.
        youzanBrowser.subscribe(new AbsChooserEvent() {
            @Override
            public void call(Context context, Intent intent, int resultCode) throws ActivityNotFoundException {
                // Launched from the fragment so that the result comes back to this fragment's
                // onActivityResult.
                startActivityForResult(intent, resultCode);
            }
        });
    }

    /**
     * ShopPagerView callback that applies a token. It is first registered with the SDK for the
     * application, then pushed into this browser so the page already open sees the new session.
     */
    @Override
    public void sync(YouzanToken youzanToken) {
        LogUtils.error("同步有赞");
        YouzanSDK.sync(mApplicationContext,youzanToken);
          mYouzanWebview.sync(youzanToken);
    }

    /**
     * ShopPagerView callback with a fresh shop URL. The URL and today's date are stored together,
     * which is exactly the pair onViewCreated checks to skip the request later the same day.
     */
    @Override
    public void success(String shopurl) {
        LogUtils.error("成功了"+shopurl);
        SIGN_URL = shopurl;
        // The activity is used as the context for saving here, while reads elsewhere use the
        // application context.
        PrefsUtils.saveString(mActivity, "SHOPPING_URL", SIGN_URL);
        PrefsUtils.saveString(mActivity, "SHOPPING_DATA_TIME", DateStrings.today());
        if (mYouzanWebview != null) {
            mYouzanWebview.loadUrl(SIGN_URL);
        }
    }

    /**
     * ShopPagerView callback for a failed request: the guest page is loaded instead, and nothing
     * in the cache changes.
     */
    @Override
    public void fail() {
        LogUtils.error("失败了");
        if (mYouzanWebview != null) {
            mYouzanWebview.loadUrl(DEFAUL_URL);
        }
    }


    /**
     * Releases the presenter and the progress indicator. The browser itself was already torn down
     * in onDestroyView, which the fragment lifecycle runs first.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mShopPresenter != null) {
            mShopPresenter.destroy();
        }
        if (mSVProgressHUD != null) {
            if (mSVProgressHUD.isShowing()) {
                mSVProgressHUD.dismiss();
            }
            mSVProgressHUD = null;
        }
    }
    /**
     * Empty BaseFragment hook; data loading happens in onViewCreated.
     */
    @Override
    protected void obtainData() {

    }

    /**
     * Empty BaseFragment hook; view setup happens in initWebview and setupYouzanView.
     */
    @Override
    protected void initView() {

    }

    /**
     * Empty BaseFragment hook; clicks are bound through the OnClick annotation below.
     */
    @Override
    protected void initListener() {

    }

    /**
     * Lets the presenter reach the hosting activity through the ShopPagerView interface.
     */
    @Override
    public Activity getActivityContext() {
        return mActivity;
    }

    /**
     * One handler for the back icon, the share icon and the no-network panel, which also acts as a
     * retry button.
     */
    @OnClick({R.id.iv_back, R.id.iv_share, R.id.ll_no_net})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Online, it steps back through the browser's history only if there is history to
            // return to. Offline, it switches to the no-network panel and posts "Show", mirroring
            // the offline branch of onPageFinished.
            case R.id.iv_back:
                if (NetworkUtils2.isNetworkAvailable(mApplicationContext)) {
                    if (mYouzanWebview.pageCanGoBack()) {
                        mYouzanWebview.pageGoBack();
                    }
                } else {
                    mYouzanWebview.setVisibility(View.GONE);
                    mLlNoNet.setVisibility(View.VISIBLE);
                    mIvBack.setVisibility(View.GONE);
                    StringBean stringBean = new StringBean();
                    stringBean.setValue("Show");
                    EventBus.getDefault().post(stringBean);
                }
                break;
            case R.id.iv_share:
                mYouzanWebview.sharePage();
                break;
            // The progress indicator shown here is dismissed by the page client once a load starts
            // offline or finishes online.
            case R.id.ll_no_net:
                if (NetworkUtils2.isNetworkAvailable(mApplicationContext)) {
                    mSVProgressHUD.showWithStatus(getResources().getString(R.string.net_request_loading));
                    // If a page had finished before, the browser is reloaded. If none ever
                    // finished, for example because the first load happened offline, the shop URL
                    // is requested again.
                    if (openUrl != null && !TextUtils.isEmpty(openUrl)) {
                        mYouzanWebview.reload();
                    } else {
                        mShopPresenter.loadShopUrl();
                    }
                } else {
                    NetworkUtils2.showNoNetworkDialog(mActivity);
                }
                break;
        }
    }
    /**
     * The browser is torn down before unbinding because unbind clears mYouzanWebview. JavaScript
     * is switched off and a blank page is loaded to stop the shop page from running scripts before
     * destroy.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mYouzanWebview != null) {
            mYouzanWebview.stopLoading();
            mYouzanWebview.getSettings().setJavaScriptEnabled(false);
            mYouzanWebview.loadUrl("about:blank");
            mYouzanWebview.clearHistory();
            mYouzanWebview.removeAllViews();
            mYouzanWebview.destroy();
        }
        // This clears every bound view field, which is why the page callbacks that may still
        // arrive check for null.
        unbinder.unbind();

    }


    String resretJs="function RESETBG() {\n" +
            "    var a = 0,\n" +
            "        b = /rgba\\(\\s*?\\d+?\\s*?,\\s*?\\d+?\\s*?,\\s*?\\d+?\\s*?,\\s*?0\\s*?\\)/i,\n" +
            "        e = /rgb\\(\\s*?2\\d{2}\\s*?,\\s*?2\\d{2}\\s*?,\\s*?2\\d{2}\\s*?\\)/i,\n" +
            "        f = /rgb\\(\\s*?1([4-9])\\d\\s*?,\\s*?1([4-9])\\d\\s*?,\\s*?1([4-9])\\d\\s*?\\)/i,\n" +
            "        g = /rgba\\(255\\, 255\\, 255\\,/i,\n" +
            "        h = /rgb|-webkit-gradient/i,\n" +
            "        i = /\\bCANVAS\\b|\\bIMG\\b|\\bIFRAME\\b|\\bBR\\b|\\bSCRIPT\\b|\\bSTYLE\\b/,\n" +
            "        j = /\\bCANVAS\\b|\\bIMG\\b|\\bIFRAME\\b|\\bBR\\b|\\bSCRIPT\\b|\\bNOSCRIPT\\b|\\bSTYLE\\b|\\bMETA\\b|\\bLINK\\b|\\bTITLE\\b/,\n" +
            "        k = /\\bINPUT\\b|\\bSELECT\\b/,\n" +
            "        l = /rgb\\s*?\\(\\s*?2[3-5][0-9]\\s*?,\\s*?2[3-5][0-9]\\s*?,\\s*?2[3-5][0-9]\\s*?\\)/i,\n" +
            "        m = /H[1-6]/,\n" +
            "        n = function(a, b) {\n" +
            "            var c, d, e;\n" +
            "            if (1 === a.nodeType && (b(a, i), a.hasChildNodes))\n" +
            "                for (c = a.childNodes, d = 0; d < c.length; d++) e = c[d], n(e, b)\n" +
            "        },\n" +
            "        o = function(c, d) {\n" +
            "            var i, j, n, o, p, q, r, s, t, u, v, w, x, y, z, A, B, C, D;\n" +
            "            if (c && 3 != c.nodeType && 8 != c.nodeType && (i = c.tagName.toUpperCase(), !d.test(i) && !c.classList.contains(\"CBATTRIBUTE\") && (c.classList.add(\"CBATTRIBUTE\"), j = window.getComputedStyle(c, null)))) {\n" +
            "                if (n = parseInt(j.width, 0), o = parseInt(j.height, 0), p = b.test(j.backgroundColor), q = !1, (e.test(j.borderColor) || f.test(j.borderColor)) && (q = !0), r = !1, s = !1, l.test(j.backgroundColor) && (\"none\" == j.borderStyle && \"0px\" == j.borderRadius ? s = !0 : r = !0), t = !1, \"A\" == i && m.test(c.parentElement.tagName) && (u = sliceRGB(j.color), v = 32, parseInt(u[0]) < v && parseInt(u[1]) < v && parseInt(u[2]) < v && (t = !0)), \"INPUT\" == i && (c.style.borderRadius = 0), w = !1, x = !1, y = !1, \"\" !== j.backgroundImage && \"none\" !== j.backgroundImage) {\n" +
            "                    if (z = 5 < c.childNodes.length, A = \"A\" === i && 0 === c.innerText.trim().length, B = n / o, C = \"UL\" === i, !A && !C) switch (j.backgroundRepeat) {\n" +
            "                        case \"no-repeat\":\n" +
            "                        case \"no-repeat, no-repeat\":\n" +
            "                            C = !k.test(i) && n >= a && 150 > o;\n" +
            "                            break;\n" +
            "                        case \"repeat\":\n" +
            "                            C = z || n > 300 || o > 300 || n > 100 && o > 100 || B > 5 || .2 > B;\n" +
            "                            break;\n" +
            "                        default:\n" +
            "                            C = z || n > 300 || o > 300 || n > 150 && o > 150 || B > 4 || .25 > B\n" +
            "                    }\n" +
            "                    C && (C = !/^cover$/.test(j.getPropertyValue(\"-webkit-background-size\"))), h.test(j.backgroundImage) ? w = !0 : C && (x = !0)\n" +
            "                } else(!p || e.test(j.backgroundColor) || g.test(j.backgroundColor)) && (y = !0);\n" +
            "                D = \"\", w = w && !/url/.test(j.backgroundImage), p ? D += w ? \" CBNightMode_setBorder CBNightMode_changeBgLinear\" : x ? \" CBNightMode_setBorder CBNightMode_delBgImg CBNightMode_transparentBkg\" : \" CBNightMode_transparentBkg\" : w ? D += \" CBNightMode_setBorder CBNightMode_changeBgLinear\" : x && (D += \" CBNightMode_setBorder CBNightMode_setBackground\"), y && (D += \" CBNightMode_changeBgColor\"), q && (D += \" CBNightMode_changeBorder\"), s && (D += \" CBEyeGreenMode_NoBorderChangeBGColor\"), r && (D += \" CBEyeGreenMode_HasBorderChangeBGColor\"), t && (D += \" CBEyeGreenMode_TextColor\"), c.className += D, c.classList.add(\"CBATTRIBUTE_Done\")\n" +
            "            }\n" +
            "        },\n" +
            "        p = document.getElementsByTagName(\"body\")[0];\n" +
            "    n(p, function(a, b) { o(a, b) });\n" +
            "    var q = null;\n" +
            "    var r = document,\n" +
            "        h = r.getElementsByTagName('head')[0];\n" +
            "    var s = r.createElement('style');\n" +
            "    s.setAttribute('type', 'text/css');\n" +
            "    q = h.appendChild(s);\n" +
            "    q.innerHTML = '.CBNightMode_changeBgColor{background:#666!important}.CBNightMode_setBackground{background:#666!important;color:#f3f3f3!important}.CBNightMode_changeBgLinear{background:rgba(40,40,40,.6)!important}.CBNightMode_changeBorder{border-color:#414c61!important}.CBNightMode_setBorder{outline:#414c61 solid 1px}html{-webkit-filter:brightness(0.5);}h1,h2,h3,h1 *,h2 *,h3 *{-webkit-filter:brightness(1);}*{text-shadow:none!important;box-shadow:none!important}body,html{background-color:#2f3238!important;color:#f3f3f3!important}abbr,address,article,aside,b,bdi,bdo,blockquote,br,caption,cite,code,col,colgroup,data,datalist,dc,dd,dfn,dl,dt,em,fieldset,figcaption,figure,footer,form,h1,h2,h3,h4,h5,h6,header,hr,i,kbd,keygen,label,legend,li,main,mark,meter,nav,ol,optgroup,option,output,p,pre,progress,q,rp,rt,ruby,s,samp,section,small,span,strong,sub,sup,table,tbody,td,textarea,tfoot,th,thead,time,tr,u,ul,var,wbr{background-color:none;color:#f3f3f3!important}textarea{background-color:#666!important}div{color:#f3f3f3!important}a,a *{color:#79a8ff!important}a:visited,a:visited *{color:#bd8cff!important}button:not(.CBNightMode_transparentBkg):not(.CBATTRIBUTE),div:not(.CBNightMode_transparentBkg):not(.CBATTRIBUTE),input:not(.CBNightMode_transparentBkg):not(.CBATTRIBUTE),select:not(.CBNightMode_transparentBkg):not(.CBATTRIBUTE){background:#666!important}button.CBATTRIBUTE_Done:not(.CBNightMode_transparentBkg):not(.CBNightMode_changeBgLinear):not(.CBNightMode_setBackground),div.CBATTRIBUTE_Done:not(.CBNightMode_transparentBkg):not(.CBNightMode_changeBgLinear):not(.CBNightMode_setBackground),input.CBATTRIBUTE_Done:not(.CBNightMode_transparentBkg):not(.CBNightMode_changeBgLinear):not(.CBNightMode_setBackground),select.CBATTRIBUTE_Done:not(.CBNightMode_transparentBkg):not(.CBNightMode_changeBgLinear):not(.CBNightMode_setBackground){background-color:#666!important}input[type=date],input[type=date] *,input[type=datetime-local],input[type=datetime-local] *,input[type=month],input[type=month] *,input[type=time],input[type=time] *,select,select *{color:#fff!important}button,input:not([type=button]):not([type=submit]):not([type=reset]):not([type=image]):not([type=file]):not([type=date]):not([type=datetime-local]):not([type=month]):not([type=time]),input[type=button],input[type=file],input[type=image],input[type=reset],input[type=submit]{color:#f3f3f3!important;border-color:#414c61!important}';\n" +
            "};RESETBG();";
String js=

        "! function() {\n" +
        "    var a = 0,\n" +
        "        b = /rgba\\(\\s*?\\d+?\\s*?,\\s*?\\d+?\\s*?,\\s*?\\d+?\\s*?,\\s*?0\\s*?\\)/i,\n" +
        "        e = /rgb\\(\\s*?2\\d{2}\\s*?,\\s*?2\\d{2}\\s*?,\\s*?2\\d{2}\\s*?\\)/i,\n" +
        "        f = /rgb\\(\\s*?1([4-9])\\d\\s*?,\\s*?1([4-9])\\d\\s*?,\\s*?1([4-9])\\d\\s*?\\)/i,\n" +
        "        g = /rgba\\(255\\, 255\\, 255\\,/i,\n" +
        "        h = /rgb|-webkit-gradient/i,\n" +
        "        i = /\\bCANVAS\\b|\\bIMG\\b|\\bIFRAME\\b|\\bBR\\b|\\bSCRIPT\\b|\\bSTYLE\\b/,\n" +
        "        j = /\\bCANVAS\\b|\\bIMG\\b|\\bIFRAME\\b|\\bBR\\b|\\bSCRIPT\\b|\\bNOSCRIPT\\b|\\bSTYLE\\b|\\bMETA\\b|\\bLINK\\b|\\bTITLE\\b/,\n" +
        "        k = /\\bINPUT\\b|\\bSELECT\\b/,\n" +
        "        l = /rgb\\s*?\\(\\s*?2[3-5][0-9]\\s*?,\\s*?2[3-5][0-9]\\s*?,\\s*?2[3-5][0-9]\\s*?\\)/i,\n" +
        "        m = /H[1-6]/,\n" +
        "        n = function(a, b) {\n" +
        "            var c, d, e;\n" +
        "            if (1 === a.nodeType && (b(a, i), a.hasChildNodes))\n" +
        "                for (c = a.childNodes, d = 0; d < c.length; d++) e = c[d], n(e, b)\n" +
        "        },\n" +
        "        o = function(c, d) {\n" +
        "            var i, j, n, o, p, q, r, s, t, u, v, w, x, y, z, A, B, C, D;\n" +
        "            if (c && 3 != c.nodeType && 8 != c.nodeType && (i = c.tagName.toUpperCase(), !d.test(i) && !c.classList.contains(\"CBATTRIBUTE\") && (c.classList.add(\"CBATTRIBUTE\"), j = window.getComputedStyle(c, null)))) {\n" +
        "                if (n = parseInt(j.width, 0), o = parseInt(j.height, 0), p = b.test(j.backgroundColor), q = !1, (e.test(j.borderColor) || f.test(j.borderColor)) && (q = !0), r = !1, s = !1, l.test(j.backgroundColor) && (\"none\" == j.borderStyle && \"0px\" == j.borderRadius ? s = !0 : r = !0), t = !1, \"A\" == i && m.test(c.parentElement.tagName) && (u = sliceRGB(j.color), v = 32, parseInt(u[0]) < v && parseInt(u[1]) < v && parseInt(u[2]) < v && (t = !0)), \"INPUT\" == i && (c.style.borderRadius = 0), w = !1, x = !1, y = !1, \"\" !== j.backgroundImage && \"none\" !== j.backgroundImage) {\n" +
        "                    if (z = 5 < c.childNodes.length, A = \"A\" === i && 0 === c.innerText.trim().length, B = n / o, C = \"UL\" === i, !A && !C) switch (j.backgroundRepeat) {\n" +
        "                        case \"no-repeat\":\n" +
        "                        case \"no-repeat, no-repeat\":\n" +
        "                            C = !k.test(i) && n >= a && 150 > o;\n" +
        "                            break;\n" +
        "                        case \"repeat\":\n" +
        "                            C = z || n > 300 || o > 300 || n > 100 && o > 100 || B > 5 || .2 > B;\n" +
        "                            break;\n" +
        "                        default:\n" +
        "                            C = z || n > 300 || o > 300 || n > 150 && o > 150 || B > 4 || .25 > B\n" +
        "                    }\n" +
        "                    C && (C = !/^cover$/.test(j.getPropertyValue(\"-webkit-background-size\"))), h.test(j.backgroundImage) ? w = !0 : C && (x = !0)\n" +
        "                } else(!p || e.test(j.backgroundColor) || g.test(j.backgroundColor)) && (y = !0);\n" +
        "                D = \"\", w = w && !/url/.test(j.backgroundImage), p ? D += w ? \" CBNightMode_setBorder CBNightMode_changeBgLinear\" : x ? \" CBNightMode_setBorder CBNightMode_delBgImg CBNightMode_transparentBkg\" : \" CBNightMode_transparentBkg\" : w ? D += \" CBNightMode_setBorder CBNightMode_changeBgLinear\" : x && (D += \" CBNightMode_setBorder CBNightMode_setBackground\"), y && (D += \" CBNightMode_changeBgColor\"), q && (D += \" CBNightMode_changeBorder\"), s && (D += \" CBEyeGreenMode_NoBorderChangeBGColor\"), r && (D += \" CBEyeGreenMode_HasBorderChangeBGColor\"), t && (D += \" CBEyeGreenMode_TextColor\"), c.className += D, c.classList.add(\"CBATTRIBUTE_Done\")\n" +
        "            }\n" +
        "        },\n" +
        "        p = document.getElementsByTagName(\"body\")[0];\n" +
        "    document.addEventListener(\"DOMNodeInserted\", function(a) { n(a.target, function(a) { o(a, j) }) }, !1), n(p, function(a, b) { o(a, b) })\n" +
        "    var q = null;\n" +
        "    var r = document,\n" +
        "        h = r.getElementsByTagName('head')[0];\n" +
        "    var s = r.createElement('style');\n" +
        "    s.setAttribute('type', 'text/css');\n" +
        "    q = h.appendChild(s);\n" +
        "    q.innerHTML = '.CBNightMode_changeBgColor{background:#353840!important}.CBNightMode_setBackground{background:#353840!important;color:#f3f3f3!important}.CBNightMode_changeBgLinear{background:rgba(40,40,40,.6)!important}.CBNightMode_changeBorder{border-color:#414c61!important}.CBNightMode_setBorder{outline:#414c61 solid 1px}:not(.CBATTRIBUTE){border-color:#353840!important;background-color:#353840!important}html{-webkit-filter:brightness(0.5);}h1,h2,h3,h1 *,h2 *,h3 *{-webkit-filter:brightness(1);}*{text-shadow:none!important;box-shadow:none!important}body,html{background-color:#2f3238!important;color:#f3f3f3!important}abbr,address,article,aside,b,bdi,bdo,blockquote,br,caption,cite,code,col,colgroup,data,datalist,dc,dd,dfn,dl,dt,em,fieldset,figcaption,figure,footer,form,h1,h2,h3,h4,h5,h6,header,hr,i,kbd,keygen,label,legend,li,main,mark,meter,nav,ol,optgroup,option,output,p,pre,progress,q,rp,rt,ruby,s,samp,section,small,span,strong,sub,sup,table,tbody,td,textarea,tfoot,th,thead,time,tr,u,ul,var,wbr{background-color:none;color:#f3f3f3!important}textarea{background-color:#353840!important}div{color:#f3f3f3!important}a,a *{color:#79a8ff!important}a:visited,a:visited *{color:#bd8cff!important}button:not(.CBNightMode_transparentBkg):not(.CBATTRIBUTE),div:not(.CBNightMode_transparentBkg):not(.CBATTRIBUTE),input:not(.CBNightMode_transparentBkg):not(.CBATTRIBUTE),select:not(.CBNightMode_transparentBkg):not(.CBATTRIBUTE){background:#353840!important}button.CBATTRIBUTE_Done:not(.CBNightMode_transparentBkg):not(.CBNightMode_changeBgLinear):not(.CBNightMode_setBackground),div.CBATTRIBUTE_Done:not(.CBNightMode_transparentBkg):not(.CBNightMode_changeBgLinear):not(.CBNightMode_setBackground),input.CBATTRIBUTE_Done:not(.CBNightMode_transparentBkg):not(.CBNightMode_changeBgLinear):not(.CBNightMode_setBackground),select.CBATTRIBUTE_Done:not(.CBNightMode_transparentBkg):not(.CBNightMode_changeBgLinear):not(.CBNightMode_setBackground){background-color:#353840!important}input[type=date],input[type=date] *,input[type=datetime-local],input[type=datetime-local] *,input[type=month],input[type=month] *,input[type=time],input[type=time] *,select,select *{color:#fff!important}button,input:not([type=button]):not([type=submit]):not([type=reset]):not([type=image]):not([type=file]):not([type=date]):not([type=datetime-local]):not([type=month]):not([type=time]),input[type=button],input[type=file],input[type=image],input[type=reset],input[type=submit]{color:#f3f3f3!important;border-color:#414c61!important}';\n" +
        "}();";
}
