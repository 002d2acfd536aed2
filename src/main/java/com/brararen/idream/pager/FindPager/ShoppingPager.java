/*
 * Shows an in-app shop in a Youzan browser view on a pager and chooses which storefront address to
 * load. When the view is created it checks connectivity and reuses the cached signed URL if its
 * stored date equals today's. Otherwise getShoppingUrl asks the backend on a background thread,
 * caches the answer and posts message 1 or 2, so the handler loads either that URL or a fixed
 * fallback page. The Youzan auth event either syncs a logged-in user, opens the login screen or
 * fetches an anonymous token, and both token paths hand the token to the browser on the UI thread.
 * Page-finished callbacks switch the back button and main bar by whether a landing page is
 * showing, and resume/pause time each visit.
 */
package com.brararen.idream.pager.FindPager;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brararen.idream.HttpUtil.Httputil;
import com.brararen.idream.HttpUtil.NetUtils;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.Myutils.SensorsUtils;
import com.brararen.idream.Myutils.ShareUtils;
import com.brararen.idream.Myutils.StringUtils;
import com.brararen.idream.Myutils.TimeFaction;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.activity.LoginActivity;
import com.brararen.idream.activity.MainActivity;
import com.brararen.idream.data.db.model.IDreamUser;
import com.brararen.idream.data.db.dbhelper.IDreamUserDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.pager.BasePager;
import com.brararen.idream.service.DownLoadDataService;
import com.brararen.idream.view.dialog.AlertDialog;
import com.youzan.androidsdk.YouzanToken;
import com.youzan.androidsdk.basic.YouzanBrowser;
import com.youzan.androidsdk.event.AbsAuthEvent;
import com.youzan.androidsdk.event.AbsChooserEvent;
import com.youzan.androidsdk.event.AbsShareEvent;
import com.youzan.androidsdk.model.goods.GoodsShareModel;
import com.youzan.androidsdk.ui.YouzanClient;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ShoppingPager extends BasePager {
    private TextView pillow_tatil;
    private LinearLayout ll_no_net;
    private ProgressBar pb_shopping;
    public View view;
    private RelativeLayout rl_bar;
    private ImageView back;
    private ImageView share;
    public Context mactivity;
    String TAG = "ShoppingPager";
    boolean DBUG = SnailApplication.DEBUG;
    public YouzanBrowser youzan_webview;
    /**
     * Empty until filled from the cache or the backend; while it is empty, onPageFinished leaves
     * it out of the landing-page check.
     */
    public String SIGN_URL = "";
    /**
     * Fallback landing page used by handler message 2 when SnailApplication.FREE_ADVERTISING is
     * true; DEFAUL_URL_NOAD is used otherwise.
     */
    public String DEFAUL_URL = "https://h5.youzan.com/v2/feature/mtD7CutIMG";
    public String DEFAUL_URL_NOAD = "https://h5.youzan.com/v2/feature/6GKmVvhSD1";
    /**
     * Request code passed with the login screen and matched again in onActivityResult to tell
     * login results from file-chooser results.
     */
    public int REQUEST_LOGIN = 12345;
    /**
     * Address of the most recently finished page, set in onPageFinished.
     */
    public String openUrl = "";
    /**
     * The cast in onCreate requires the hosting activity to be a MainActivity; any other host
     * throws ClassCastException.
     */
    private MainActivity mainActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both context fields are captured here, so onCreate must run before onCreateView, which
        // uses mactivity for inflating and connectivity checks.
        super.onCreate(savedInstanceState);
        mactivity = getActivity();
        mainActivity = (MainActivity) getActivity();
    }

    /**
     * The no-argument Handler binds to the looper of the thread constructing this pager, so
     * network callbacks post here instead of touching the web view from their worker threads.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Message 1 is sent only after SIGN_URL has been set from a successful backend
                    // reply.
                    youzan_webview.loadUrl(SIGN_URL);
                    break;
                // Message 2 covers every failed or rejected backend request.
                case 2:
                    if (SnailApplication.FREE_ADVERTISING) {
                        youzan_webview.loadUrl(DEFAUL_URL);
                    } else {
                        youzan_webview.loadUrl(DEFAUL_URL_NOAD);
                    }
                    break;
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept across onCreateView calls, but bindViews and setupYouzanView
        // run again each time, so listeners are set and Youzan events subscribed again.
        if (view == null) {
            view = View.inflate(mactivity, R.layout.shopping_pager, null);
        }
        bindViews();
        setupYouzanView(youzan_webview);
        if (NetUtils.isNetworkConnected(mactivity)) { //判断是否有网络
            ll_no_net.setVisibility(View.GONE);
            pb_shopping.setVisibility(View.VISIBLE);
            youzan_webview.setVisibility(View.VISIBLE);
            // The cached URL counts as fresh only when its stored date string equals the current
            // one from TimeFaction. On any other value, or an empty cached URL, a new request is
            // made.
            String currentTime = TimeFaction.getCurrentTime();
            String cacheTime = CacheUtils.getString(getActivity(), "SHOPPING_DATA_TIME", "");
            if (currentTime.equals(cacheTime)) {
                SIGN_URL = CacheUtils.getString(getActivity(), "SHOPPING_URL", "");
                if (!StringUtils.isEmpty(SIGN_URL)) {
                    youzan_webview.loadUrl(SIGN_URL);
                } else {
                    getShoppingUrl();
                }
            } else {
                getShoppingUrl();
            }
        } else {
            // Offline: only the no-network panel is shown, and nothing is loaded.
            pb_shopping.setVisibility(View.GONE);
            youzan_webview.setVisibility(View.GONE);
            ll_no_net.setVisibility(View.VISIBLE);
        }
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Online, back only steps through web history when there is some. Offline, it
                // swaps to the no-network panel and brings back the main bar instead.
                if (NetUtils.isNetworkConnected(mactivity)) {
                    if (youzan_webview.pageCanGoBack()) {
                        youzan_webview.pageGoBack();
                    }
                } else {
                    youzan_webview.setVisibility(View.GONE);
                    ll_no_net.setVisibility(View.VISIBLE);
                    back.setVisibility(View.GONE);
                    mainActivity.rl_main.setVisibility(View.VISIBLE);
                }
            }
        });
        // Tapping the no-network panel retries with the same cache-or-fetch logic as onCreateView.
        // onPageFinished later hides the panel once a page loads.
        ll_no_net.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetUtils.isNetworkConnected(mactivity)) {
                    pb_shopping.setVisibility(View.VISIBLE);
                    String currentTime = TimeFaction.getCurrentTime();
                    String cacheTime = CacheUtils.getString(getActivity(), "SHOPPING_DATA_TIME", "");
                    if (currentTime.equals(cacheTime)) {
                        SIGN_URL = CacheUtils.getString(getActivity(), "SHOPPING_URL", "");
                        if (!StringUtils.isEmpty(SIGN_URL)) {
                            youzan_webview.loadUrl(SIGN_URL);
                        } else {
                            getShoppingUrl();
                        }
                    } else {
                        getShoppingUrl();
                    }
                } else {
                    // Still offline: a dialog offers to open the system settings screen.
                    final AlertDialog dialog = new AlertDialog(mainActivity).builder();
                    dialog.setTitle(mactivity.getResources().getString(R.string.no_has_net)).setMsg(mactivity.getResources().getString(R.string.have_no_netdata));
                    dialog.setPositiveButton(mactivity.getResources().getString(R.string.shezi), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS); //打开系统设置界面
                            startActivity(intent);
                        }
                    });
                    dialog.setNegativeButton(getResources().getString(R.string.ctv_quxiao), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    });
                    dialog.show();
                }

            }
        });
        return view;
    }

    /**
     * Must run after view is set, since every lookup goes through it.
     */
    private void bindViews() {
        rl_bar = (RelativeLayout) view.findViewById(R.id.rl_bar);
        back = (ImageView) view.findViewById(R.id.iv_back);
        pillow_tatil = (TextView) view.findViewById(R.id.tv_pillow_tatil);
        share = (ImageView) view.findViewById(R.id.iv_share);
        pb_shopping = (ProgressBar) view.findViewById(R.id.pb_shopping);
        ll_no_net = (LinearLayout) view.findViewById(R.id.ll_no_net);
        youzan_webview = (YouzanBrowser) view.findViewById(R.id.youzan_webview);
        youzan_webview.getSettings().setJavaScriptEnabled(true);
        youzan_webview.getSettings().setAppCacheEnabled(true);
        youzan_webview.getSettings().setDomStorageEnabled(true);
        // The cache mode is chosen once, at bind time. It stays offline-only until the view is
        // bound again, even if the connection returns.
        if (NetUtils.isNetworkConnected(mactivity)) {
            youzan_webview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            youzan_webview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ONLY);
        }
        youzan_webview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        youzan_webview.hideTopbar(false);
        // View.setOnScrollChangeListener exists only from API 23, so on older devices isslide
        // stays false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            youzan_webview.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Only the latest scroll event counts: scrolling from 230 to 250 gives 20 and
                    // sets true, and any later move of 10 or less, or upward, resets it to false.
                    int slide = scrollY - oldScrollY;
                    if (slide > 10) {
                        isslide = true;
                    } else {
                        isslide = false;
                    }
                }
            });
        }

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                youzan_webview.sharePage();
            }
        });
        youzan_webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Log.e("商城链接url=" + url);
                // Losing the connection when a new page starts swaps the browser for the
                // no-network panel.
                if (!NetUtils.isNetworkConnected(mactivity)) {
                    pb_shopping.setVisibility(View.GONE);
                    youzan_webview.setVisibility(View.GONE);
                    ll_no_net.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                openUrl = url;
                pb_shopping.setVisibility(View.GONE);
                // Visibility is updated only while online; offline, just the progress bar is
                // hidden.
                if (NetUtils.isNetworkConnected(mactivity)) {
                    ll_no_net.setVisibility(View.GONE);
                    youzan_webview.setVisibility(View.VISIBLE);
                    // A page counts as a landing page when its address begins with SIGN_URL (if
                    // set) or either default URL. For example, DEFAUL_URL plus a query string
                    // still hides the back button and shows the main bar.
                    if ((!StringUtils.isEmpty(SIGN_URL) && (url.equals(SIGN_URL) || url.startsWith(SIGN_URL))) || url.equals(DEFAUL_URL) || url.startsWith(DEFAUL_URL) || url.equals(DEFAUL_URL_NOAD) || url.startsWith(DEFAUL_URL_NOAD)) {
                        back.setVisibility(View.GONE);
                        mainActivity.rl_main.setVisibility(View.VISIBLE);
                        rl_bar.setVisibility(View.VISIBLE);
                    } else {
                        rl_bar.setVisibility(View.VISIBLE);
                        back.setVisibility(View.VISIBLE);
                        pillow_tatil.setText(mactivity.getResources().getString(R.string.snaillsleep_shopping));
                        // On inner pages the main bar is hidden only while MainActivity.checkID is
                        // the pillow tab, so another active tab keeps its bar.
                        if (MainActivity.checkID == R.id.rb_pillow_pager) {
                            mainActivity.rl_main.setVisibility(View.GONE);
                        } else {
                            mainActivity.rl_main.setVisibility(View.VISIBLE);
                        }
                    }

                }
            }

        });
    }

    public void setLanguage(TextView textView) {
        // Falls back to "zh" when no language is cached; unknown codes get the same Chinese text
        // as "zh".
        String language = CacheUtils.getString(SnailApplication.getContext(), "LANGUAGE", "zh");
        switch (language) {
            case "zh":
                textView.setText("发现");
                break;
            case "en":
                textView.setText("Discovery");
                break;
            case "ko":
                textView.setText("발견");
                break;
            case "ja":
                textView.setText("発見");
                break;
            case "zh_TW":
                textView.setText("發現");
                break;
            default:
                textView.setText("发现");
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Login succeeded: the Youzan session is synced with the new user, sleep data is
        // downloaded, and the other pagers are refreshed if MainActivity has created them. A
        // cancelled login steps the shop back out of the page that asked for it.
        if (requestCode == REQUEST_LOGIN) {
            if (resultCode == Activity.RESULT_OK) {
                syncYzUser();
                tongbuSleepData();
                if (mainActivity.sleepRecordPager != null)
                    mainActivity.sleepRecordPager.Refresh();
                if (mainActivity.zhuMianPager != null)
                    mainActivity.zhuMianPager.refreshMusicData();
            } else {
                if (youzan_webview.pageCanGoBack()) {
                    youzan_webview.pageGoBack();
                }
            }
        }
        // Runs for every request code, including REQUEST_LOGIN. Results from chooser intents
        // started by the AbsChooserEvent subscription are handed back to the browser this way.
        if (resultCode == mainActivity.RESULT_OK) {
            youzan_webview.receiveFile(requestCode, data);
        }
    }

    public void tongbuSleepData() {
        // The download service starts only when the HAS_SLEEPDATA flag has been cached as true.
        boolean hasSleepData = CacheUtils.getBoolean(mactivity, "HAS_SLEEPDATA", false);
        if (hasSleepData) {
            Intent intent = new Intent(mactivity, DownLoadDataService.class);
            mactivity.startService(intent);
        }
    }

    /**
     * Set in onResume and read in onPause to time each visit.
     */
    long stareTime;


    @Override
    public void onResume() {
        super.onResume();
        stareTime = System.currentTimeMillis();
    }

    @Override
    public void onPause() {
        super.onPause();
        long endTime = System.currentTimeMillis();
        // Whole seconds, truncated: a visit of 12,900 ms reports 12.
        int readTime = (int) ((endTime - stareTime) / 1000);
        SensorsUtils.getShoppingInfo(mactivity, readTime, isslide);
        stareTime = 0;
    }

    boolean isslide = false;

    /**
     * Registers three Youzan handlers on the browser: authentication, sharing, and file choosing.
     */
    private void setupYouzanView(YouzanClient youzanClient) {

        youzanClient.subscribe(new AbsAuthEvent() {   //用于同步Id
            @Override
            public void call(Context context, boolean needLogin) {
                Log.d("needLogin=" + needLogin);
                // "default" is the sentinel for no logged-in user. Any stored user is synced
                // directly, whether or not the page needs a login.
                if (!CacheUtils.getString(mainActivity, "LOGIN_USER", "default").equals("default")) {
                    syncYzUser();
                    Log.e("Login", "登录");
                } else if (needLogin) {
                    Intent intent = new Intent(mactivity, LoginActivity.class);
                    startActivityForResult(intent, REQUEST_LOGIN);
                } else {
                    // No user and no login required: an anonymous token is enough.
                    initYZtoken();
                }
            }
        });
        youzanClient.subscribe(new AbsShareEvent() {
            @Override
            public void call(Context context, GoodsShareModel goodsShareModel) {
                ShareUtils.showShareShopping(mactivity, null, true, goodsShareModel);
            }
        });
        youzanClient.subscribe(new AbsChooserEvent() {
            @Override
            public void call(Context context, Intent intent, int requestCode) throws ActivityNotFoundException {
                // The result comes back through onActivityResult, which passes it to receiveFile.
                startActivityForResult(intent, requestCode);

            }
        });
    }

    /**
     * 获取未登录用户的有赞token
     */
    private void initYZtoken() {
        // Fetches an anonymous token. enqueue already runs asynchronously, so the new thread only
        // builds and submits the request.
        new Thread() {
            @Override
            public void run() {
                OkHttpClient httpClient = new OkHttpClient();
                String url = "https://uic.youzan.com/sso/open/initToken";
                RequestBody formbody = new FormBody.Builder()
                        .add("client_id", "YOUR_YOUZAN_CLIENT_ID")
                        .add("client_secret", "YOUR_YOUZAN_CLIENT_SECRET")
                        .build();
                Request request = new Request.Builder().url(url).post(formbody).build();
                final Call call = httpClient.newCall(request);
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.d("data=" + e.getMessage());
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            String result = response.body().string();
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                String msg = jsonObject.optString("msg");
                                // Only a "success" msg produces a token. Other msg values, and
                                // network failures, only log or do nothing, so the browser keeps
                                // its current session.
                                if (msg.equals("success")) {
                                    JSONObject data = jsonObject.optJSONObject("data");
                                    final YouzanToken youzanToken = new YouzanToken(data);
                                    // OkHttp callbacks run off the main thread, so the web view is
                                    // synced through runOnUiThread.
                                    mainActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            youzan_webview.sync(youzanToken);
                                        }
                                    });
                                }


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // On a non-2xx reply the body is closed without reading, which
                            // releases the connection.
                            response.body().close();
                        }

                    }
                });
            }
        }.start();
    }

    /**
     * 发送用户信息接口
     */
    public void syncYzUser() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Queries the user whose Unique column equals the cached LOGIN_USER and uses the
                // first matching row.
                String userunique = CacheUtils.getString(mainActivity, "LOGIN_USER", "default");
                IDreamUser iDreamUser = (IDreamUser) SleepDaoFactory.iDreamUserDao.queryBuilder()
                        .where(IDreamUserDao.Properties.Unique.eq(userunique)).list().get(0);

                String userName = iDreamUser.getUserName();
                // A missing name, the literal text "null", or an empty string is replaced with a
                // fixed placeholder nickname before sending.
                if (userName == null || "null".equals(userName) || TextUtils.isEmpty(userName)) {
                    userName = "蜗牛未知用户";
                }
                Log.d("userunique=" + userunique);
                OkHttpClient httpClient = new OkHttpClient();
                String url = "https://uic.youzan.com/sso/open/login";
                RequestBody formbody = new FormBody.Builder()
                        .add("client_id", "YOUR_YOUZAN_CLIENT_ID")
                        .add("client_secret", "YOUR_YOUZAN_CLIENT_SECRET")
                        .add("open_user_id", userunique)
                        .add("nick_name", userName)
                        .build();
                Request request = new Request.Builder().url(url).post(formbody).build();

                final Call call = httpClient.newCall(request);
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
                                // Success here is signalled by a specific Chinese msg text rather
                                // than "success" as in initYZtoken. Only that reply syncs the
                                // token into the browser on the UI thread.
                                if (msg.equals("登录成功")) {
                                    JSONObject data = jsonObject.optJSONObject("data");
                                    final YouzanToken youzanToken = new YouzanToken(data);
                                    mainActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            youzan_webview.sync(youzanToken);
                                        }
                                    });
                                }


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            response.body().close();
                        }
                    }
                });
            }
        }).start();
    }


    /**
     * Asks the backend for the signed shop URL on a background thread. The reply never touches the
     * web view directly; it goes through the handler.
     */
    public void getShoppingUrl() {
        new Thread() {
            @Override
            public void run() {
                com.squareup.okhttp.OkHttpClient httpClient = Httputil.getOKhttpClientForSS(SnailApplication.getContext());
                String userId = CacheUtils.getString(SnailApplication.getContext(), "LOGIN_USER", "default");
                HashMap<String, Object> map = new HashMap<>();
                // Sends an empty user value when nobody is logged in, rather than the "default"
                // sentinel.
                if ("default".equals(userId)) {
                    userId = "";
                }
                map.put("user", userId);
                String url = null;
                try {
                    // getRequestParams can throw UnsupportedEncodingException; in that case no
                    // request is made and no handler message is posted.
                    url = Httputil.baseurl + "/snail/v1/shop/url/get" + Httputil.getRequestParams(SnailApplication.getContext(), map);
                    com.squareup.okhttp.Request request = new com.squareup.okhttp.Request.Builder().url(url).get().build();
                    final com.squareup.okhttp.Call call = httpClient.newCall(request);
                    call.enqueue(new com.squareup.okhttp.Callback() {
                        @Override
                        public void onFailure(com.squareup.okhttp.Request request, IOException e) {
                            handler.sendEmptyMessage(2);

                        }

                        @Override
                        public void onResponse(com.squareup.okhttp.Response response) throws IOException {
                            if (response.isSuccessful()) {
                                String result = response.body().string();
                                Log.e("获取商城URL返回:" + result);
                                try {
                                    JSONObject jsonObject = new JSONObject(result);
                                    int status = jsonObject.optInt("status");
                                    String message = jsonObject.optString("message");
                                    // Both status 200 and message "OK" are required. Any other
                                    // combination, a JSON error or a non-2xx reply falls back to
                                    // message 2.
                                    if (status == 200 && "OK".equals(message)) {
                                        SIGN_URL = jsonObject.optString("url");
                                        CacheUtils.putString(SnailApplication.getContext(), "SHOPPING_URL", SIGN_URL);
                                        // The date is stored together with the URL, so
                                        // onCreateView and the retry panel reuse it for the rest
                                        // of the day.
                                        CacheUtils.putString(SnailApplication.getContext(), "SHOPPING_DATA_TIME", TimeFaction.getCurrentTime());
                                        handler.sendEmptyMessage(1);

                                    } else {
                                        handler.sendEmptyMessage(2);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    handler.sendEmptyMessage(2);
                                }
                            } else {
                                handler.sendEmptyMessage(2);
                            }
                        }
                    });
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

}
