/*
 * Displays a web page in a BaseWebView and feeds it local sleep-risk or report-feedback data
 * through a JavaScript bridge. initContentView reads the URL, source, report id and risk level
 * from the intent. initView finds the views and fills the bridge data for the source. initListener
 * wires the page clients and the offline retry view, and initData starts the load. The chrome
 * client handles full-screen video and image picking. For the two risk sources, time on the page
 * counts from onResume and is reported on finish or when the app goes to the background.
 */
package com.brararen.idream.ui.sleepReport;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.brararen.idream.R;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.dbhelper.SleepRecordDao;
import com.brararen.idream.data.db.dbhelper.SleepRiskBeanDao;
import com.brararen.idream.data.db.model.SleepHealthBreathBean;
import com.brararen.idream.data.db.model.SleepHealthSleeplessBean;
import com.brararen.idream.data.db.model.SleepRecord;
import com.brararen.idream.data.db.model.SleepRiskBean;
import com.brararen.idream.event.AppStateEvent;
import com.brararen.idream.ui.base.BaseActivity;
import com.brararen.idream.ui.base.BaseJsBridge;
import com.brararen.idream.ui.main.fragment.commnutity_pager.activity.KeyboardResizeHelper;
import com.brararen.idream.ui.widget.dialog.CustomAlertDialog;
import com.brararen.idream.ui.widget.seblongwebview.BaseWebView;
import com.brararen.idream.utils.web.UrlInterceptor;
import com.brararen.idream.utils.AnalyticsUtils;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.NetworkUtils2;
import com.brararen.idream.utils.SslUtils;
import com.brararen.idream.utils.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebviewForReportActivity extends BaseActivity implements WebReportCallback, WebLifecycleCallback {
    /**
     * Intent extra keys a caller uses to start this activity; URL, source and risk level are
     * strings, and the report id is a long.
     */
    public static final String URL_KEY = "URL";
    public static final String SOURCE_KEY = "SOURCE";
    public static final String REPORT_ID_KEY = "REPORT_ID";
    public static final String RISK_LEVEL_KEY = "RISK_LEVEL";
    /**
     * Stays "" when the intent carries no non-empty URL.
     */
    private String url = "";
    /**
     * URL of the page most recently started. The offline retry tap reloads this rather than the
     * starting URL.
     */
    private String currentUrl = "";

    private ProgressBar progressBar;
    private BaseWebView webView;
    private LinearLayout noNetLayout;
    private FrameLayout videoContainer;
    /**
     * Held while a full-screen view is shown, so that hiding it can tell the WebView the view is
     * gone.
     */
    private WebChromeClient.CustomViewCallback customViewCallback;
    private View customView;
    private RelativeLayout rootLayout;
    /**
     * Pending answer for a page file picker; it is non-null only between onShowFileChooser and
     * handleFileChooserResult.
     */
    private ValueCallback<Uri[]> filePathCallback;
    private String source = "";
    private String riskLevel = "";
    /**
     * Time in ms when page time began counting; 0 means not counting, and uploadUsageTime both
     * checks for it and resets to it.
     */
    private long startTime = 0;
    /**
     * Placeholder; replaced with 0 when the intent lacks the extra.
     */
    private long reportId = -1000;


    /**
     * Links the result in onActivityResult back to the picker launched by openFileChooser.
     */
    private static final int FILE_CHOOSER_REQUEST_CODE = 666;

    @Override
    protected void initData() {
        // Needs initView to have found webView and initListener to have set the clients first.
        webView.loadUrl(url);
    }

    WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onHideCustomView() {
            super.onHideCustomView();
            // Nothing to undo when no custom view is showing, such as a second hide call in a row.
            if (customView == null) {
                return;
            }
            webView.setVisibility(View.VISIBLE);
            customView.setVisibility(View.GONE);
            videoContainer.setVisibility(View.GONE);
            videoContainer.removeView(customView);
            // Telling the WebView the custom view is gone lets the page go back to inline
            // playback. Clearing customView lets a later show request be accepted.
            if (customViewCallback != null)
                customViewCallback.onCustomViewHidden();
            customView = null;
            // Back to portrait, which onConfigurationChanged answers by restoring the status bar
            // and top padding.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }


        @Override
        public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
            // Only one full-screen view is kept: a second request while one shows is refused at
            // once through its own callback.
            if (customView != null) {
                callback.onCustomViewHidden();
                return;
            }
            customView = view;
            webView.setVisibility(View.GONE);
            videoContainer.setVisibility(View.VISIBLE);
            videoContainer.addView(customView);
            customViewCallback = callback;
            // Landscape makes onConfigurationChanged go full screen and drop the root padding.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        @Override
        public boolean onShowFileChooser(WebView p1, ValueCallback<Uri[]> callback, FileChooserParams fp) {
            // Returning true tells the WebView this callback will be answered, which
            // handleFileChooserResult does after the picker returns.
            WebviewForReportActivity.this.filePathCallback = callback;
            WebviewForReportActivity.this.openFileChooser();
            return true;
        }


    };

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_webview_report);
        // attach runs after setContentView so the content view it works with exists.
        KeyboardResizeHelper.attach(this);
        // Registered here and unregistered in onDestroy, so app state events reach
        // onEventMainThread for the whole life of the activity.
        EventBus.getDefault().register(this);
        // 解析外部参数
        Intent intent = getIntent();
        if (intent != null) {
            String urlTemp = intent.getStringExtra(URL_KEY);
            // An empty or missing URL keeps the "" default.
            if (!StringUtils.isEmpty(urlTemp)) {
                url = urlTemp;
            }
            // May be null here; the source checks put the literal on the left of equals, so a null
            // source matches no branch.
            source = intent.getStringExtra(SOURCE_KEY);
            reportId = intent.getLongExtra(REPORT_ID_KEY, 0);
            String risk = intent.getStringExtra(RISK_LEVEL_KEY);
            // A null or empty risk level becomes "" before it is sent with analytics.
            riskLevel = StringUtils.isEmpty(risk) ? "" : risk;
        }
    }

    /**
     * Set by onReceivedError during a load, then read and cleared in onPageFinished, so one failed
     * load does not mark the next one as failed.
     */
    private boolean loadError = false;

    @Override
    protected void initListener() {
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (progressBar != null && noNetLayout != null && webView != null) {
                    // An error during this load swaps the page for the offline view; otherwise the
                    // page is shown and the offline view hidden.
                    if (loadError) {
                        progressBar.setVisibility(View.GONE);
                        noNetLayout.setVisibility(View.VISIBLE);
                        webView.setVisibility(View.GONE);
                    } else {
                        progressBar.setVisibility(View.GONE);
                        noNetLayout.setVisibility(View.GONE);
                        webView.setVisibility(View.VISIBLE);
                    }
                }
                loadError = false;
                LogUtils.i("onPageFinished");
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Recorded before the network check so that the retry tap reloads this exact URL.
                currentUrl = url;
                // With no network the offline view is shown at once and the superclass is not told
                // the page started.
                if (!NetworkUtils2.isNetworkAvailable(getHostContext())) {
                    progressBar.setVisibility(View.GONE);
                    noNetLayout.setVisibility(View.VISIBLE);
                    webView.setVisibility(View.GONE);
                } else {
                    LogUtils.d("url=" + url);
                    super.onPageStarted(view, url, favicon);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                loadError = true;
                LogUtils.i("onReceivedError");
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The superclass is not called; whether to proceed or cancel the request is left
                // to SslUtils with this activity as context.
                SslUtils.handleSslError(getActivityContext(), handler);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A true result from the interceptor keeps the WebView from loading the URL
                // itself.
                return UrlInterceptor.intercept(view, url, WebviewForReportActivity.this);
            }
        });
        noNetLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a network, retry shows the progress bar and reloads currentUrl. Without
                // one, a dialog offers the system settings or a cancel button whose handler is
                // empty.
                if (NetworkUtils2.isNetworkAvailable(getHostContext())) {
                    progressBar.setVisibility(View.VISIBLE);
                    webView.loadUrl(currentUrl);
                } else {
                    CustomAlertDialog globalDialog = new CustomAlertDialog(getHostContext()).build();
                    globalDialog.setTitle(getResources().getString(R.string.no_has_net))
                            .setMessage(getResources().getString(R.string.have_no_netdata));
                    globalDialog.setPositiveButton(getResources().getString(R.string.shezi), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(Settings.ACTION_SETTINGS);
                            startActivity(intent);
                        }
                    });
                    globalDialog.setNegativeButton(getResources().getString(R.string.ctv_quxiao), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    });
                    globalDialog.show();
                }
            }
        });
    }

    @Override
    protected void initView() {
        // These lookups must happen before initListener and initData, which use the views without
        // null checks.
        webView = (BaseWebView) findViewById(R.id.webview);
        videoContainer = (FrameLayout) findViewById(R.id.videoContainer);
        progressBar = (ProgressBar) findViewById(R.id.pb_dodata);
        progressBar.setVisibility(View.GONE);
        noNetLayout = (LinearLayout) findViewById(R.id.ll_no_net);
        noNetLayout.setVisibility(View.GONE);
        rootLayout = (RelativeLayout) findViewById(R.id.rl_root);
        // Back requests from the page go through the same handleBack that the back key uses.
        WebBridge appBridge = new WebBridge(WebviewForReportActivity.this, webView, new BaseJsBridge.BackCallback() {
            @Override
            public void onBack() {
                handleBack();
            }
        });
        Map<String, Object> data = new HashMap<>();
        // Relies on source and reportId already read in initContentView; with no source the bridge
        // gets an empty map.
        if (!StringUtils.isEmpty(source)) {

            String health_bean = "";
            String risk_config = "";
            if ("sleeplessness".equals(source)) {//失眠风险
                // Only the first stored sleeplessness health row is used. Its level selects the
                // matching risk rows with the highest rank first; for example, level 2 yields
                // every sleeplessness SleepRiskBean of level 2 ordered by Rank descending,
                // serialized as one JSON array.
                List<SleepHealthSleeplessBean> sleeplessBeans = SleepDaoFactory.sleepHealthSleeplessBeanDao.queryBuilder().list();
                if (sleeplessBeans != null && sleeplessBeans.size() > 0) {
                    SleepHealthSleeplessBean bean = sleeplessBeans.get(0);
                    health_bean = new Gson().toJson(bean);
                    Integer level = bean.getLevel();
                    if (level != null) {
                        List<SleepRiskBean> sleepRiskBeans = SleepDaoFactory.sleepRiskBeanDao.queryBuilder()
                                .where(SleepRiskBeanDao.Properties.Level.eq(level), SleepRiskBeanDao.Properties.RiskType.eq("sleeplessness"))
                                .orderDesc(SleepRiskBeanDao.Properties.Rank).list();
                        if (sleepRiskBeans != null && sleepRiskBeans.size() > 0) {
                            risk_config = new Gson().toJson(sleepRiskBeans);
                        }
                    }
                }
            } else if ("breathe".equals(source)) {//呼吸风险
                // Same steps as the sleeplessness branch, using the breathing health table and the
                // "breathe" risk type.
                List<SleepHealthBreathBean> breatheBeans = SleepDaoFactory.sleepHealthBreathBeanDao.queryBuilder().list();
                if (breatheBeans != null && breatheBeans.size() > 0) {
                    SleepHealthBreathBean bean = breatheBeans.get(0);
                    health_bean = new Gson().toJson(bean);
                    Integer level = bean.getLevel();
                    if (level != null) {
                        List<SleepRiskBean> sleepRiskBeans = SleepDaoFactory.sleepRiskBeanDao.queryBuilder()
                                .where(SleepRiskBeanDao.Properties.Level.eq(level), SleepRiskBeanDao.Properties.RiskType.eq("breathe"))
                                .orderDesc(SleepRiskBeanDao.Properties.Rank).list();
                        if (sleepRiskBeans != null && sleepRiskBeans.size() > 0) {
                            risk_config = new Gson().toJson(sleepRiskBeans);
                        }
                    }
                }
            } else if ("feedback".equals(source)) {//报告反馈信息
                // When no record has this id the page is told no feedback exists yet.
                SleepRecord sleepRecord = (SleepRecord) SleepDaoFactory.sleepDao.queryBuilder().where(SleepRecordDao.Properties.Id.eq(reportId)).unique();
                data.put("isFeedback", sleepRecord != null ? sleepRecord.getIsFeedback() : false);
                // Registers this activity as the bridge's feedback callback, so it can reach
                // recordFeedback.
                appBridge.setFeedbackCallback(this);
            }
            // The Gson strings are parsed into org.json values so the bridge map holds structured
            // data rather than strings. A parse failure just leaves the key out.
            if (!StringUtils.isNullOrEmpty(health_bean)) {
                try {
                    data.put("riskData", new JSONObject(health_bean));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (!StringUtils.isNullOrEmpty(risk_config)) {
                try {
                    data.put("riskConfig", new JSONArray(risk_config));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Added for every non-empty source, including sources with no branch above.
            data.put("source", source);
        }
        appBridge.setData(data);
        webView.setBackgroundColor(getResources().getColor(R.color.community_bg_5));
        // Makes the bridge and its data map reachable from page scripts under that name.
        webView.addJavascriptInterface(appBridge, "brararen");
    }


    /**
     * Back order: leave full-screen video first, then step back in web history, and close the
     * activity only at the start of history.
     */
    private void handleBack() {
        if (customView != null) {
            if (chromeClient != null) {
                chromeClient.onHideCustomView();
            } else {
                if (webView != null && webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        } else {
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        }
    }

    @Override
    public void finish() {
        // Close paths that call finish, handleBack among them, report usage here. The reset to 0
        // inside uploadUsageTime keeps a second call from reporting again.
        super.finish();
        uploadUsageTime();
    }

    /**
     * 上传使用时长
     */
    private void uploadUsageTime() {
        // Only the two risk pages are timed. For example, a startTime of 1,000,000 ms and a
        // current time of 1,045,900 ms give 45 seconds, because integer division drops the
        // fraction.
        if ("sleeplessness".equals(source) || "breathe".equals(source)) {
            int totalTime = (int) ((System.currentTimeMillis() - startTime) / 1000);
            LogUtils.i("上传时长=" + totalTime);
            // Skips a zero-second stay and any call after a reset, when startTime is 0.
            if (totalTime > 0 && startTime > 0)
                AnalyticsUtils.trackPageStayTime("", source, totalTime, riskLevel);
            // Resetting lets onResume start a fresh interval when the user comes back from the
            // background.
            startTime = 0L;
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void handleFileChooserResult(
            int i, int resultCode, Intent intent) {
        if (i != FILE_CHOOSER_REQUEST_CODE) {
            return;
        }
        if (filePathCallback == null) {
            return;
        }
        // Stays null on cancel or an empty result, which the WebView takes as no file chosen.
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                // Multiple selection gives one URI per clip item; three picked images give a
                // three-element array.
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int j = 0; j < clipData.getItemCount(); j++) {
                        ClipData.Item item = clipData.getItemAt(j);
                        results[j] = item.getUri();
                    }
                }

                // A data string replaces any clip list with a one-element array.
                if (dataString != null) {
                    results = new Uri[]{Uri.parse(dataString)};
                }
            }
        }
        // The callback is answered once and then dropped, so the next page request can open the
        // picker again.
        filePathCallback.onReceiveValue(results);
        filePathCallback = null;
    }

    @Override
    protected void onActivityResult(int i, int i1, Intent intent) {
        super.onActivityResult(i, i1, intent);
        // Returns early when no picker request is pending.
        if (i == FILE_CHOOSER_REQUEST_CODE) {
            if (filePathCallback == null)
                return;
            Uri result = intent == null || i1 != RESULT_OK ? null : intent.getData();
            if (filePathCallback != null) {
                handleFileChooserResult(i, i1, intent);
            }

        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape, used for full-screen video, hides the status bar and removes the top padding.
        // Portrait brings the status bar back and pads the root by its height so content starts
        // below it.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                if (rootLayout != null)
                    rootLayout.setPadding(0, 0, 0, 0);
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                if (rootLayout != null)
                    rootLayout.setPadding(0, (int) getResources().getDimension(R.dimen.status_bar_height), 0, 0);
                break;
            default:
                break;
        }

    }

    @Override
    protected void onDestroy() {
        if (webView != null)
            webView.destroyWebView(webView);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AppStateEvent event) {
        if (event == null) return;
        String appStateType = event.getType();
        String states = event.getState();
        // Only a move to the background triggers a report; on return, onResume starts a new
        // interval because startTime was reset.
        if ("BACK_OR_FOREGROUND_TYPE".equals(appStateType)) {
            if ("WillResignActive".equals(states)) {
                LogUtils.i("进入后台");
                uploadUsageTime();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys are consumed here and step the music stream by one with the system volume
        // panel shown. Back goes to handleBack, and any other key goes to the superclass.
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume + 1, AudioManager.FLAG_SHOW_UI);
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume - 1, AudioManager.FLAG_SHOW_UI);
                return true;
            case KeyEvent.KEYCODE_BACK:
                handleBack();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onUploadResult(final String result) {

        // Posted to the UI thread because the WebView has to be driven from that thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // JSONObject.quote escapes the text into a JavaScript string literal. A null
                // result becomes "null" through String.valueOf, which gives the call
                // appUploadResult("null").
                if (webView != null) {
                    // pass the result as an escaped JS string literal
                    webView.loadUrl("javascript:appUploadResult(" + JSONObject.quote(String.valueOf(result)) + ")");
                }
            }
        });
    }

    @Override
    public void onLoadRetry() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts timing only when not already counting, so a resume that follows no report keeps
        // the original start.
        if (startTime == 0) startTime = System.currentTimeMillis();
        LogUtils.i("上传start=" + startTime);
    }

    @Override
    public void recordFeedback() {
        // Marks the report as having feedback, so the next feedback page for this id gets
        // isFeedback true. An unknown id changes nothing.
        SleepRecord sleepRecord = (SleepRecord) SleepDaoFactory.sleepDao.queryBuilder().where(SleepRecordDao.Properties.Id.eq(reportId)).unique();
        if (sleepRecord != null) {
            sleepRecord.setIsFeedback(true);
            SleepDaoFactory.sleepDao.update(sleepRecord);
        }
    }

    private void openFileChooser() {
        // Offers any openable image content; the pick comes back to onActivityResult under
        // FILE_CHOOSER_REQUEST_CODE.
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "Image Chooser"), FILE_CHOOSER_REQUEST_CODE);
    }
}
