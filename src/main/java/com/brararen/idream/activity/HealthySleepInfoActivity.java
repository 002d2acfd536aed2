/*
 * Displays one article from the launching intent's "healthySleep" extra in a Youzan browser, with
 * an emoticon comment bar and a like button. Like state is a cached boolean under the key
 * "HAVE_ZAN_" + article unique + "_" + login id. The initial page URL, the page-start handler, the
 * like icon and the page's refreshZan call all read that key, and the last two flip it. Page
 * script reaches the app through the JavaScript bridge methods, which post their UI work with
 * runOnUiThread. A comment is built into JSON on a worker thread and pushed back into the page as
 * a javascript: URL. Youzan auth events lead to a login screen, a guest token request or a user
 * sync, and each resulting token is handed to the browser.
 */
package com.brararen.idream.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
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

import com.brararen.idream.HttpUtil.Httputil;
import com.brararen.idream.HttpUtil.NetUtils;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.Myutils.ShareUtils;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.somniloquyCircle.common.Constants;
import com.brararen.idream.somniloquyCircle.common.SimpleCommonUtils;
import com.brararen.idream.emoticonskeyboard.userdef.SimpleUserdefEmoticonsKeyBoard;
import com.brararen.idream.data.db.model.HealthySleep;
import com.brararen.idream.data.db.model.IDreamUser;
import com.brararen.idream.data.db.dbhelper.IDreamUserDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.view.dialog.AlertDialog;
import com.sj.emoji.EmojiBean;
import com.youzan.androidsdk.YouzanToken;
import com.youzan.androidsdk.basic.YouzanBrowser;
import com.youzan.androidsdk.event.AbsAuthEvent;
import com.youzan.androidsdk.event.AbsChooserEvent;
import com.youzan.androidsdk.event.AbsShareEvent;
import com.youzan.androidsdk.model.goods.GoodsShareModel;
import com.youzan.androidsdk.ui.YouzanClient;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import sj.keyboard.data.EmoticonEntity;
import sj.keyboard.interfaces.EmoticonClickListener;
import sj.keyboard.widget.EmoticonsEditText;
import sj.keyboard.widget.FuncLayout.OnFuncKeyBoardListener;

/**
 * Article detail screen: hosts the article page in a YouzanBrowser, plus a comment/emoticon bar
 * and a like button. The page calls back into this class through the "brararen" JavaScript
 * interface. A login id of "default" means no user is logged in.
 */
public class HealthySleepInfoActivity extends Activity implements OnClickListener, OnFuncKeyBoardListener {


    private ImageView mBack;
    private ImageView mShare;
    private ImageView mYouZanShare;
    private YouzanBrowser mWebView_healthySleep;
    long startTime;

    private SimpleUserdefEmoticonsKeyBoard ekBar;
    private ProgressBar pb_dodata;
    private LinearLayout ll_no_net;
    /**
     * The article's unique id from the extra. It forms the middle part of every like cache key, so
     * every like read and write for this screen uses this value.
     */
    private String pos;

    private String content;
    /**
     * The article's base URL from the extra. Both URL builders append their query parameters to
     * this value rather than to the page's current URL, and the app share button sends this bare
     * value.
     */
    private String url;
    /**
     * The login id is read from cache under "LOGIN_USER", with "default" meaning nobody is logged
     * in. It is set in onCreate and refreshed in onResume. It is the last part of the like key and
     * the value of the "unique" URL parameter.
     */
    private String mUserID;

    private String title;
    /**
     * The URL most recently reported to onPageStarted. The no-network panel reloads it on tap.
     */
    private String loadingUrl;
    private String cover;
    /**
     * Request code for the login screen opened from a Youzan auth event. onActivityResult uses it
     * to choose between syncing the user and stepping the browser back.
     */
    public static final int REQUEST_LOGIN = 12345;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_healthy_sleep_info);

        Intent intent = getIntent();
        if (intent != null) {
            // The article fields are copied out before initViews, because initWebView builds the
            // first load URL from url, pos and mUserID.
            HealthySleep healthySleep = (HealthySleep) intent.getSerializableExtra("healthySleep");
            cover = healthySleep.getCover();
            pos = healthySleep.getUnique();
            url = healthySleep.getUrl();
            title = healthySleep.getTitle();
            content = healthySleep.getSummary();
        }
        startTime = System.currentTimeMillis();
        // This is read before the views are built, since both the like key and the first URL
        // depend on it.
        mUserID = CacheUtils.getString(SnailApplication.getContext(), "LOGIN_USER", "default");

        initViews();
        initEvents();
    }

    private void initViews() {
        // The progress bar and the no-network panel start hidden. onPageStarted and the retry tap
        // later change them.
        pb_dodata = (ProgressBar) findViewById(R.id.pb_dodata);
        pb_dodata.setVisibility(View.GONE);

        ll_no_net = (LinearLayout) findViewById(R.id.ll_no_net);
        ll_no_net.setVisibility(View.GONE);

        mYouZanShare = (ImageView) findViewById(R.id.healthy_ib_share_youzan);
        mBack = (ImageView) findViewById(R.id.healthy_ib_back);
        mShare = (ImageView) findViewById(R.id.healthy_ib_share);
        // ekBar must be assigned before initWebView, because the page-start callback that the load
        // triggers changes ekBar's keyboard container visibility.
        ekBar = (SimpleUserdefEmoticonsKeyBoard) findViewById(R.id.ek_bar);

        mWebView_healthySleep = (YouzanBrowser) findViewById(R.id.web);
        // initWebView starts the first load, so the Youzan event subscriptions and the emoticon
        // bar are wired after the load has already begun.
        initWebView();

       /*
        添加有赞店铺部分*/
        setupYouzanView(mWebView_healthySleep);

        initEmoticonsKeyBoardBar();
    }

    private void initWebView() {
        mWebView_healthySleep.getSettings().setSupportZoom(true);
        mWebView_healthySleep.getSettings().setDomStorageEnabled(true);
        mWebView_healthySleep.getSettings().setAllowFileAccess(true);
        mWebView_healthySleep.getSettings().setUseWideViewPort(true);//设置webview推荐使用的窗口
        mWebView_healthySleep.getSettings().setBuiltInZoomControls(true);//设置webview是否支持缩放

        mWebView_healthySleep.requestFocus();
        mWebView_healthySleep.getSettings().setLoadWithOverviewMode(true);
        mWebView_healthySleep.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebView_healthySleep.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        mWebView_healthySleep.getSettings().setJavaScriptEnabled(true);//允许加载javascript
        mWebView_healthySleep.getSettings().setAppCacheEnabled(true);//设置是否使用缓存
        // With LOAD_NO_CACHE every load goes to the network even though the app cache is enabled.
        // The timestamp parameter added below also makes each URL distinct.
        mWebView_healthySleep.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView_healthySleep.setWebChromeClient(new WebChromeClient());
        mWebView_healthySleep.getSettings().setDomStorageEnabled(true);
        mWebView_healthySleep.setWebChromeClient(new WebChromeClient());
        // Each page start records its URL and shows either the no-network layout or the online
        // layout. An online page whose URL carries "&isPraise" gets the comment bar and the app
        // share button; any other page gets the Youzan share button instead.
        mWebView_healthySleep.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                loadingUrl = url;
                // When offline, the web view and the input bar are hidden, the no-network panel is
                // shown, and super.onPageStarted is not called for that page.
                if (!NetUtils.isNetworkConnected(SnailApplication.getContext())) {
                    pb_dodata.setVisibility(View.GONE);
                    ll_no_net.setVisibility(View.VISIBLE);
                    mWebView_healthySleep.setVisibility(View.GONE);
                    ekBar.mKeyboardcontainer.setVisibility(View.GONE);

                } else {
                    pb_dodata.setVisibility(View.GONE);
                    ll_no_net.setVisibility(View.GONE);
                    mWebView_healthySleep.setVisibility(View.VISIBLE);

                    boolean have_zan = CacheUtils.getBoolean(SnailApplication.getContext(), "HAVE_ZAN_" + pos + "_" + mUserID, false);
                    String zanState;
                    if (have_zan) {
                        zanState = "1";
                    } else {
                        zanState = "0";
                    }
                    // Example: a page URL such as base +
                    // "&device=ANDROID&isPraise=1&unique=u9&ts=…" counts as an article page. A
                    // shop page without "&isPraise" takes the else branch.
                    if (url.contains("&isPraise")) {
                        if (mUserID.equals("default")) {
                            // This reassigns only the local url parameter, rebuilt from the field
                            // url. The new string goes to the log line and to super.onPageStarted;
                            // the request already under way is not changed.
                            url = HealthySleepInfoActivity.this.url + "&device=ANDROID&isPraise=" + zanState + "&ts=" + System.currentTimeMillis();
                            Log.d("mUserID:default");
                        } else {
                            url = HealthySleepInfoActivity.this.url + "&device=ANDROID&isPraise=" + zanState + "&unique=" + mUserID + "&ts=" + System.currentTimeMillis();
                            Log.d("mUserID:" + mUserID);
                        }
                        ekBar.mKeyboardcontainer.setVisibility(View.VISIBLE);
                        mYouZanShare.setVisibility(View.GONE);
                        mShare.setVisibility(View.VISIBLE);
                    } else {
                        ekBar.mKeyboardcontainer.setVisibility(View.GONE);
                        mYouZanShare.setVisibility(View.VISIBLE);
                        mShare.setVisibility(View.GONE);
                    }

                    Log.d("url=" + url);
                    super.onPageStarted(view, url, favicon);
                }
            }
        });
        // First load. Example: pos "a1" and login "u9" give the key "HAVE_ZAN_a1_u9". If that key
        // holds true, the URL becomes base + "&device=ANDROID&isPraise=1&unique=u9&ts=" + current
        // millis.
        boolean have_zan = CacheUtils.getBoolean(SnailApplication.getContext(), "HAVE_ZAN_" + pos + "_" + mUserID, false);
        String zanState;
        if (have_zan) {
            zanState = "1";
        } else {
            zanState = "0";
        }
        // A logged-out user ("default") gets no unique parameter, only device, praise state and
        // timestamp.
        if (mUserID.equals("default")) {
            mWebView_healthySleep.loadUrl(url + "&device=ANDROID&isPraise=" + zanState + "&ts=" + System.currentTimeMillis());
            Log.d("mUserID:default");
        } else {
            mWebView_healthySleep.loadUrl(url + "&device=ANDROID&isPraise=" + zanState + "&unique=" + mUserID + "&ts=" + System.currentTimeMillis());
            Log.d("mUserID:" + mUserID);
        }

        Log.d(url + "&device=ANDROID&isPraise=" + zanState);
        // Registered under the name "brararen". Every @JavascriptInterface method of this activity
        // is reachable from page script through it.
        mWebView_healthySleep.addJavascriptInterface(this, "brararen");
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A login started from a Youzan auth event either syncs the new user into the browser or,
        // if cancelled, steps the browser back off the page that asked for login.
        if (requestCode == REQUEST_LOGIN) {
            if (resultCode == Activity.RESULT_OK) {
                syncYzUser();
            } else {
                mWebView_healthySleep.pageGoBack();
            }
        }
        // Any OK result, including REQUEST_LOGIN, is also passed to receiveFile. File chooser
        // results arrive here with the request code the chooser event supplied.
        if (resultCode == Activity.RESULT_OK) {
            mWebView_healthySleep.receiveFile(requestCode, data);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在设置了adapter之后
        ekBar.getEtChat().clearFocus();
        //再禁用 ediitext 的焦点获取
        ekBar.getEtChat().setFocusable(false);
        ekBar.setFocusableInTouchMode(false);

        // Re-read on return from another screen, so a login done in LoginActivity changes the like
        // key and the "unique" parameter used by later page starts and clicks.
        mUserID = CacheUtils.getString(SnailApplication.getContext(), "LOGIN_USER", "default");
        mWebView_healthySleep.onResume();
    }

    /**
     * 初始化表情面板内容
     */
    private void initEmoticonsKeyBoardBar() {
        // Bar setup: the emoticon adapter routes taps to emoticonClickListener, the send button
        // posts a comment, and the like icon toggles the cached like state.
        SimpleCommonUtils.initEmoticonsEditText(ekBar.getEtChat());
        ekBar.setAdapter(SimpleCommonUtils.getCommonAdapter(this, emoticonClickListener));
        ekBar.addOnFuncKeyBoardListener(this);
        ekBar.getEtChat().setOnSizeChangedListener(new EmoticonsEditText.OnSizeChangedListener() {
            @Override
            public void onSizeChanged(int w, int h, int oldw, int oldh) {
            }
        });
        // Sending needs a network; otherwise the no-network dialog appears. The trimmed text is
        // passed as an argument before the field is cleared, so clearing it right away does not
        // affect the message.
        ekBar.getBtnSend().setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (NetUtils.isNetworkConnected(HealthySleepInfoActivity.this)) {
                    OnSendBtnClick(ekBar.getEtChat().getText().toString().trim());
                    ekBar.getEtChat().setText("");
                    ekBar.reset();
                } else {
                    noNet();
                }
            }
        });

        final ImageView ivZan = ekBar.getIvZan();
        // The shared application field gets pos + "_" + login id once, at setup, and is not
        // updated when onResume refreshes mUserID.
        SnailApplication.zanUnique = pos + "_" + mUserID;
        // The icon starts in the selected or unselected state according to the cached like flag.
        boolean have_zan = CacheUtils.getBoolean(SnailApplication.getContext(), "HAVE_ZAN_" + pos + "_" + mUserID, false);
        if (have_zan) {
            ivZan.setImageResource(R.drawable.jksxq_srk_zan_xz);
        } else {
            ivZan.setImageResource(R.drawable.jksxq_srk_zan_wxz);
        }
        ivZan.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The login check reads the cache at click time, but the like key below uses the
                // mUserID field, which onResume refreshes.
                if (CacheUtils.getString(SnailApplication.getContext(), "LOGIN_USER", "default").equals("default")) {
                    login();
                } else {
                    // Toggle: flips the cached flag, swaps the icon and tells the page through
                    // setPraiseState('0' or '1'). For example, a stored true becomes false, the
                    // unselected icon, and setPraiseState('0').
                    boolean have_zan = CacheUtils.getBoolean(SnailApplication.getContext(), "HAVE_ZAN_" + pos + "_" + mUserID, false);
                    if (have_zan) {
                        ivZan.setImageResource(R.drawable.jksxq_srk_zan_wxz);
                        mWebView_healthySleep.loadUrl("javascript:setPraiseState('0')");
                        CacheUtils.putBoolean(SnailApplication.getContext(), "HAVE_ZAN_" + pos + "_" + mUserID, false);
                    } else {
                        ivZan.setImageResource(R.drawable.jksxq_srk_zan_xz);
                        mWebView_healthySleep.loadUrl("javascript:setPraiseState('1')");
                        CacheUtils.putBoolean(SnailApplication.getContext(), "HAVE_ZAN_" + pos + "_" + mUserID, true);
                    }
                }
            }
        });
    }

    private void initEvents() {
        mBack.setOnClickListener(this);
        mShare.setOnClickListener(this);
        mYouZanShare.setOnClickListener(this);
        // The retry panel shows the progress bar and reloads loadingUrl when connected; the next
        // onPageStarted hides the bar again. When offline it shows the same settings dialog as
        // noNet.
        ll_no_net.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetUtils.isNetworkConnected(SnailApplication.getContext())) {
                    pb_dodata.setVisibility(View.VISIBLE);
                    mWebView_healthySleep.loadUrl(loadingUrl);
                } else {
                    AlertDialog dialog = new AlertDialog(HealthySleepInfoActivity.this).builder();
                    dialog.setTitle(getResources().getString(R.string.no_has_net)).setMsg(getResources().getString(R.string.have_no_netdata));
                    dialog.setPositiveButton(getResources().getString(R.string.shezi), new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
                            startActivity(intent);
                        }
                    });
                    dialog.setNegativeButton(getResources().getString(R.string.ctv_quxiao), new OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    });
                    dialog.show();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Back: when offline the screen closes at once; when online the browser history is walked
        // back first. The bar is reset in both cases.
        switch (v.getId()) {
            case R.id.healthy_ib_back:
                if (!NetUtils.isNetworkConnected(SnailApplication.getContext())) {
                    finish();
                } else {
                    boolean isBack = mWebView_healthySleep.pageCanGoBack();
                    if (isBack)
                        mWebView_healthySleep.pageGoBack();
                    else
                        finish();
                }
                ekBar.reset();
                break;
            case R.id.healthy_ib_share_youzan:
                mWebView_healthySleep.sharePage();
                break;
            case R.id.healthy_ib_share:
                // The app share uses the article's title, summary, base URL and cover from the
                // intent, not the page currently shown.
                ShareUtils.shareHealthySleepInfo(HealthySleepInfoActivity.this, title, content, url, cover);
                break;
            default:
                break;
        }
    }


    @Override
    public void OnFuncPop(int height) {

    }

    @Override
    public void OnFuncClose() {

    }

    private void OnSendBtnClick(final String msg) {

        // A worker thread is used because the user lookup below queries the local database. UI
        // work is posted back with runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String userunique = CacheUtils.getString(SnailApplication.getContext(), "LOGIN_USER", "default");
                // The user row is looked up by the cached login id. If no row is found (including
                // the "default" id), the login dialog is shown and nothing is sent.
                IDreamUser dreamUser = SleepDaoFactory.iDreamUserDao.queryBuilder()
                        .where(IDreamUserDao.Properties.Unique.eq(userunique))
                        .unique();
                if (dreamUser == null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            login();
                        }
                    });
                    return;
                }

                String userName = dreamUser.getUserName();
                String ID = dreamUser.getUserHeadImageUrl();
                String loginType = dreamUser.getLoginType();
                String AcessKey = Httputil.getAcessKey(HealthySleepInfoActivity.this);
                // A null name or the literal string "null" becomes an empty name.
                if (userName == null || "null".equals(userName)) {
                    userName = "";
                }
                String userHeadImageUrl = "";
                // Avatar URL: a null id leaves it empty. EMAIL and PHONE logins always use the
                // server avatar endpoint with the access key. Other login types use the id as-is
                // if it contains "http", and the endpoint otherwise.
                if (ID == null) {

                } else {
                    if (loginType.equals("EMAIL") || loginType.equals("PHONE")) {
                        userHeadImageUrl = Httputil.baseurl + "/snail/v1/user/avatar/get?accessKey=" + AcessKey + "&eAvatar=" + ID + "&JPEG";
                    } else {
                        if (ID.contains("http")) {
                            userHeadImageUrl = ID;
                        } else {
                            userHeadImageUrl = Httputil.baseurl + "/snail/v1/user/avatar/get?accessKey=" + AcessKey + "&eAvatar=" + ID + "&JPEG";
                        }
                    }

                }

                Log.d("mType=" + mType);

                try {
                    // built field by field so quotes in the message cannot break or alter the JSON
                    final JSONObject sendStrObject = new JSONObject();
                    sendStrObject.put("unique", userunique);
                    sendStrObject.put("content", msg);
                    // The reply target and type come from the last publishComment call made by
                    // page script. String.valueOf turns a null stored there into "null".
                    sendStrObject.put("replyName", String.valueOf(mName));
                    sendStrObject.put("replyid", String.valueOf(mNameId));
                    sendStrObject.put("userName", userName);
                    sendStrObject.put("userHeadImageUrl", userHeadImageUrl);
                    sendStrObject.put("type", String.valueOf(mType));
                    // An empty message builds the JSON but sends nothing. Since the caller trims,
                    // a whitespace-only message is dropped here.
                    if (!TextUtils.isEmpty(msg)) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The JSON object's text is passed as the argument to the page
                                // function. mType is cleared afterwards on the UI thread; the
                                // reply name and id keep their values until the next
                                // publishComment.
                                mWebView_healthySleep.loadUrl("javascript:javacalljswithargs(" + String.valueOf(sendStrObject) + ")");
                                mType = "";
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private void OnSendImage(String image) {
        // A big-image emoticon becomes a message of "[img]" + its URI and goes through the same
        // send path. An empty URI is ignored.
        if (!TextUtils.isEmpty(image)) {
            OnSendBtnClick("[img]" + image);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Collapses the input bar and pauses the browser whenever the screen leaves the
        // foreground.
        ekBar.reset();
        mWebView_healthySleep.onPause();
    }

    private void noNet() {
        // Offers a button that opens system settings and a cancel button that only closes the
        // dialog.
        AlertDialog dialog = new AlertDialog(this).builder();
        dialog.setTitle(getResources().getString(R.string.no_has_net)).setMsg(getResources().getString(R.string.have_no_netdata));
        dialog.setPositiveButton(getResources().getString(R.string.shezi), new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
                startActivity(intent);
            }
        });
        dialog.setNegativeButton(getResources().getString(R.string.ctv_quxiao), new OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        dialog.show();
    }

    /**
     * Reply target and type written by publishComment on the bridge thread and read by the send
     * worker thread.
     */
    private String mNameId = "";
    private String mName = "";
    public String mType = "";

    /**
     * 发表评论接口
     */
    @JavascriptInterface
    public void publishComment(final String name, String nameId,String type) {
        // These are stored before the login check, so a call from a logged-out user still
        // overwrites the reply target.
        mNameId = nameId;
        mName = name;
        mType = type;
        Log.d("mType1=" + mType);
        Log.d("name=" + name + "  nameId=" + nameId + "type" + type);
        if (CacheUtils.getString(SnailApplication.getContext(), "LOGIN_USER", "default").equals("default")) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    login();
                }
            });
        } else {
            // Type "0" sets a plain comment hint and "1" a reply hint naming the target. Any other
            // value keeps the previous hint.
            if ("0".equals(type)) {
                mReply = "评论";
            } else if ("1".equals(type)) {
                mReply = "回复"+name+":";
            }
            // Bridge calls arrive off the main thread, so the hint and panel changes are posted to
            // the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ekBar.getEtChat().setHint(mReply);
                    ekBar.toggleFuncView(Integer.MIN_VALUE);
                }
            });
        }
    }

    /**
     * The hint text chosen by publishComment; it keeps its last value between calls.
     */
    private String mReply = "";
    private void login() {
        AlertDialog dialog = new AlertDialog(HealthySleepInfoActivity.this);
        // The dialog cannot be dismissed with back or an outside tap. Its login button uses plain
        // startActivity, so returning from it reaches onResume but not onActivityResult.
        dialog.builder().setTitle(getResources().getString(R.string.tips))
                .setMsg(getResources().getString(R.string.denglu_publish_comment))
                .setCancelable(false)
                .setPositiveButton(getResources().getString(R.string.denglu), new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(HealthySleepInfoActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }
                })
                .setNegativeButton(getResources().getString(R.string.ctv_quxiao), new OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                }).show();
    }

    /**
     * 检查是否登录接口
     */
    @JavascriptInterface
    public void isLogin(int flag) {
        // The page learns the login state through commentsPraiseReload('0' or '1'). A logged-out
        // user also gets the login dialog.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (CacheUtils.getString(SnailApplication.getContext(), "LOGIN_USER", "default").equals("default")) {
                    login();
                    mWebView_healthySleep.loadUrl("javascript:commentsPraiseReload('0')");
                } else {
                    mWebView_healthySleep.loadUrl("javascript:commentsPraiseReload('1')");
                }
            }
        });
    }

    /**
     * 刷新点赞接口
     */
    @JavascriptInterface
    public void refreshZan(int zan) {
        // Same toggle as the like icon click, started from page script. A logged-out user gets the
        // login dialog and the flag is left unchanged.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (CacheUtils.getString(SnailApplication.getContext(), "LOGIN_USER", "default").equals("default")) {
                    login();

                } else {
                    boolean have_zan = CacheUtils.getBoolean(SnailApplication.getContext(), "HAVE_ZAN_" + pos + "_" + mUserID, false);
                    if (have_zan) {
                        ekBar.getIvZan().setImageResource(R.drawable.jksxq_srk_zan_wxz);
                        mWebView_healthySleep.loadUrl("javascript:setPraiseState('0')");
                        CacheUtils.putBoolean(SnailApplication.getContext(), "HAVE_ZAN_" + pos + "_" + mUserID, false);
                    } else {
                        ekBar.getIvZan().setImageResource(R.drawable.jksxq_srk_zan_xz);
                        mWebView_healthySleep.loadUrl("javascript:setPraiseState('1')");
                        CacheUtils.putBoolean(SnailApplication.getContext(), "HAVE_ZAN_" + pos + "_" + mUserID, true);
                    }
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Mirrors the on-screen back button: finish when offline, otherwise go back in browser
        // history if possible.
        if (!NetUtils.isNetworkConnected(SnailApplication.getContext())) {
            finish();
        } else {
            boolean isBack = mWebView_healthySleep.pageCanGoBack();
            if (isBack)
                mWebView_healthySleep.pageGoBack();
            else
                finish();
        }
        ekBar.reset();
    }

    /**
     * 查看更多好用商品的按钮的方法
     */
    @JavascriptInterface
    public void moreShop() {
        // Only the offline case changes anything: the no-network panel replaces the page and the
        // input bar.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!NetUtils.isNetworkConnected(SnailApplication.getContext())) {
                    ll_no_net.setVisibility(View.VISIBLE);
                    mWebView_healthySleep.setVisibility(View.GONE);
                    ekBar.mKeyboardcontainer.setVisibility(View.GONE);
                }
            }
        });
        Log.d("moreShop");
    }

    /**
     * 好用商品交互type值的方法
     *
     * @param healthyTitle 商品名称
     * @param healthyUrl   商品链接
     * @param healthyName 分享的文字内容
     */
    @JavascriptInterface
    public void healthyShop(final String healthyTitle, String healthyUrl, String healthyName) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // As in moreShop, only the offline case changes views; the three arguments are
                // used only in the log line.
                if (!NetUtils.isNetworkConnected(SnailApplication.getContext())) {
                    ll_no_net.setVisibility(View.VISIBLE);
                    mWebView_healthySleep.setVisibility(View.GONE);
                    ekBar.mKeyboardcontainer.setVisibility(View.GONE);
                }
            }
        });
        Log.d("healthyShophealthyTitle=" + healthyTitle + ",healthyUrl=" + healthyUrl + ",healthyName=" + healthyName);
    }

    EmoticonClickListener emoticonClickListener = new EmoticonClickListener() {

        @Override
        public void onEmoticonClick(Object o, int actionType, boolean isDelBtn) {

            // The delete key removes from the chat field. A big image is sent immediately as an
            // image message. Other emoticons are inserted as text at the cursor.
            if (isDelBtn) {
                SimpleCommonUtils.delClick(ekBar.getEtChat());
            } else {
                // A null item from a non-delete tap is ignored.
                if (o == null) {
                    return;
                }
                if (actionType == Constants.EMOTICON_CLICK_BIGIMAGE) {
                    if (o instanceof EmoticonEntity) {
                        OnSendImage(((EmoticonEntity) o).getIconUri());
                    }
                } else {
                    String content = null;
                    if (o instanceof EmojiBean) {
                        content = ((EmojiBean) o).emoji;
                    } else if (o instanceof EmoticonEntity) {
                        content = ((EmoticonEntity) o).getContent();
                    }

                    // An emoji or emoticon with no text inserts nothing.
                    if (TextUtils.isEmpty(content)) {
                        return;
                    }
                    // The text goes in at the selection start, so it lands where the cursor is
                    // rather than at the end.
                    int index = ekBar.getEtChat().getSelectionStart();
                    Editable editable = ekBar.getEtChat().getText();
                    editable.insert(index, content);
                }
            }
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroy();
    }

    public void destroy() {
        // The browser is detached from its parent before being torn down. Loading is stopped and
        // script disabled before destroy. Any Throwable from destroy is swallowed so that teardown
        // completes.
        if (mWebView_healthySleep != null) {
            ViewParent parent = mWebView_healthySleep.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mWebView_healthySleep);
            }
            mWebView_healthySleep.stopLoading();
            mWebView_healthySleep.getSettings().setJavaScriptEnabled(false);
            mWebView_healthySleep.clearHistory();
            mWebView_healthySleep.clearView();
            mWebView_healthySleep.removeAllViews();
            try {
                mWebView_healthySleep.destroy();
            } catch (Throwable ex) {

            }
        }
    }

    private void setupYouzanView(YouzanClient webview) {
        // Auth event: a logged-in user is synced into the browser. Otherwise, if the page needs a
        // login, LoginActivity is started with REQUEST_LOGIN. If neither applies, a guest token is
        // requested.
        webview.subscribe(new AbsAuthEvent() {
            @Override
            public void call(Context context, boolean needLogin) {
                Log.d("needLogin=" + needLogin);
                if (!CacheUtils.getString(HealthySleepInfoActivity.this, "LOGIN_USER", "default").equals("default")) {
                    syncYzUser();
                    Log.e("Login", "登录");
                } else if (needLogin) {
                    Intent intent = new Intent(HealthySleepInfoActivity.this, LoginActivity.class);
                    startActivityForResult(intent, REQUEST_LOGIN);
                } else {
                    initYZtoken();
                }
            }
        });
        // Product share events open the app's shopping share dialog with the model the browser
        // supplies.
        webview.subscribe(new AbsShareEvent() {
            @Override
            public void call(Context context, GoodsShareModel shareModel) {
                ShareUtils.showShareShopping(HealthySleepInfoActivity.this, null, true, shareModel);
            }
        });
        // The browser's file chooser intent is started with its own request code. Its OK result
        // comes back through onActivityResult to receiveFile.
        webview.subscribe(new AbsChooserEvent() {
            @Override
            public void call(Context context, Intent chooserIntent, int requestCode) throws ActivityNotFoundException {
                startActivityForResult(chooserIntent, requestCode);
            }
        });

    }


    private void initYZtoken() {
        new Thread() {
            @Override
            public void run() {
                // The request is enqueued, so the callback runs on OkHttp's thread, not the main
                // thread. The token is therefore posted to the UI thread before sync.
                OkHttpClient httpClient = new OkHttpClient();
                String url = "https://uic.youzan.com/sso/open/initToken";
                RequestBody formbody = new FormBody.Builder()
                        .add("client_id", "YOUR_YOUZAN_CLIENT_ID")
                        .add("client_secret", "YOUR_YOUZAN_CLIENT_SECRET")
                        .build();
                Request request = new Request.Builder()
                        .url(url)
                        .post(formbody)
                        .build();
                Call call = httpClient.newCall(request);
                call.enqueue(new Callback() {

                    @Override
                    public void onFailure(Call call, IOException e) {
                        // A failed request is only logged, so the browser stays without a token.
                        Log.d("data=" + e.getStackTrace());
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            String result = response.body().string();
                            try {
                                JSONObject jsonObject = new JSONObject(result);

                                // Only a response whose "msg" field is exactly "success" yields a
                                // token. Any other message is dropped without feedback.
                                if (jsonObject.optString("msg").equals("success")) {
                                    JSONObject data = jsonObject.optJSONObject("data");
                                    final YouzanToken youzanToken = new YouzanToken(data);
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            mWebView_healthySleep.sync(youzanToken);
                                        }
                                    });

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // A non-successful response is closed here; a successful body is
                            // consumed by string() above.
                            response.close();
                        }
                    }
                });
            }
        }.start();
    }

    public void syncYzUser() {
        new Thread(new Runnable() {
            @Override
            public void run() {

                String userunique = CacheUtils.getString(HealthySleepInfoActivity.this, "LOGIN_USER", "default");
                // The first user row matching the cached login id supplies the nickname. This
                // method is called from paths that first check that the cached id is not
                // "default".
                IDreamUser iDreamUser = SleepDaoFactory.iDreamUserDao.queryBuilder()
                        .where(IDreamUserDao.Properties.Unique.eq(userunique))
                        .list().get(0);
                String userName = iDreamUser.getUserName();
                // A null, "null" or empty name is replaced by a fixed fallback nickname before it
                // is sent.
                if (userName == null || "null".equals(userName) || TextUtils.isEmpty(userName)) {
                    userName = "蜗牛未知用户";
                }
                Log.d("userunique=" + userunique);
                OkHttpClient httpClient = new OkHttpClient();
                String url = "https://uic.youzan.com/sso/open/login";

                // The app's login id is sent as the open user id, so each app account maps to one
                // Youzan user.
                RequestBody formbody = new FormBody.Builder()
                        .add("client_id", "YOUR_YOUZAN_CLIENT_ID")
                        .add("client_secret", "YOUR_YOUZAN_CLIENT_SECRET")
                        .add("open_user_id", userunique)
                        .add("nick_name", userName)
                        .build();
                Request request = new Request.Builder()
                        .url(url)
                        .post(formbody)
                        .build();
                Call call = httpClient.newCall(request);
                call.enqueue(new Callback() {

                    @Override
                    public void onFailure(Call call, IOException e) {

                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            String result = response.body().string();
                            try {
                                JSONObject jsonObject = new JSONObject(result);

                                String msg = jsonObject.optString("msg");
                                Log.d("msg=" + msg);
                                // The token is taken only when "msg" equals that one fixed success
                                // text. Other messages are only logged.
                                if (msg.equals("登录成功")) {
                                    JSONObject data = jsonObject.optJSONObject("data");
                                    final YouzanToken youzanToken = new YouzanToken(data);
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            mWebView_healthySleep.sync(youzanToken);
                                        }
                                    });
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            response.close();
                        }
                    }
                });
            }
        }).start();

    }
}
