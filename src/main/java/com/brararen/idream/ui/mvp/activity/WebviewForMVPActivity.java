package com.brararen.idream.ui.mvp.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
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

import com.brararen.idream.R;
import com.brararen.idream.ui.base.BaseActivity;
import com.brararen.idream.ui.base.BaseJsBridge.BackCallback;
import com.brararen.idream.ui.main.fragment.commnutity_pager.activity.FullScreenHelper;
import com.brararen.idream.ui.mvp.JstInterface.JsInterface;
import com.brararen.idream.ui.phone_setting.presenter.AccountCancelView;
import com.brararen.idream.ui.phone_setting.presenter.AccountCancelPresenter;
import com.brararen.idream.ui.widget.dialog.CustomAlertDialog;
import com.brararen.idream.ui.widget.seblongwebview.BaseWebView;
import com.brararen.idream.utils.web.UrlInterceptor;
import com.brararen.idream.utils.SslUtils;
import com.brararen.idream.utils.UserUtils;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.StringUtils;
import com.brararen.idream.utils.NetworkUtils2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class WebviewForMVPActivity extends BaseActivity implements AccountCancelView {
    //跳转webview页面的url
    public static final String EXTRA_URL = "URL";
    public static final String EXTRA_SOURCE = "SOURCE";
    public static final String EXTRA_JSON_STRING = "JSON_STRING";
    private BaseWebView webView;

    private View customView;
    private FrameLayout videoContainer;   //视频全屏播放的容器
    private WebChromeClient.CustomViewCallback customViewCallback;
    private ValueCallback<Uri[]> filePathCallback;

    private LinearLayout noNetLayout;   //无网络提示层

    private ProgressBar progressBar;  //加载页面时弹出的加载框

    private String url = "";    //获取到的链接地址

    private String currentUrl = "";
    private boolean hasError = false;

    private RelativeLayout rootLayout;
    private String deviceQuery = "";   //设备信息

    private final static int FILE_CHOOSER_REQUEST_CODE = 0x029A;
    private String source = "";
    private String jsonData = "";
    private HashMap<String, Object> extraParams;
    private AccountCancelPresenter presenter;

    /**
     * 初始化WebChromeClient
     */
    WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
            if (customView != null) { // 避免回调2次，进触发一次全屏处理
                callback.onCustomViewHidden();
                return;
            }
            customView = view;
            webView.setVisibility(View.GONE);
            videoContainer.setVisibility(View.VISIBLE);
            videoContainer.addView(customView);

            customViewCallback = callback;
            // 切换成横屏播放
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        @Override
        public void onHideCustomView() {
            super.onHideCustomView();
            if (customView == null) {
                return;
            }
            webView.setVisibility(View.VISIBLE);
            customView.setVisibility(View.GONE);
            videoContainer.setVisibility(View.GONE);
            videoContainer.removeView(customView);
            if (null != customViewCallback) customViewCallback.onCustomViewHidden();
            customView = null;
            // 切换成竖屏播放
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            WebviewForMVPActivity.this.filePathCallback = filePathCallback;
            openFileChooser();
            return true;
        }

    };

    @Override
    protected void initListener() {
        webView.setWebChromeClient(webChromeClient);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return UrlInterceptor.intercept(view, url, WebviewForMVPActivity.this);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                SslUtils.handleSslError(getActivity(), handler);
            }

            /**
             * 无网络时显示无网络提示层
             */
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                currentUrl = url;
                if (!NetworkUtils2.isNetworkAvailable(getHostContext())) {
                    progressBar.setVisibility(View.GONE);
                    noNetLayout.setVisibility(View.VISIBLE);
                    webView.setVisibility(View.GONE);
                } else {
                    LogUtils.debug("url=" + url);
                    super.onPageStarted(view, url, favicon);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (progressBar != null && noNetLayout != null && webView != null) {
                    if (hasError) {
                        progressBar.setVisibility(View.GONE);
                        noNetLayout.setVisibility(View.VISIBLE);
                        webView.setVisibility(View.GONE);
                    } else {
                        progressBar.setVisibility(View.GONE);
                        noNetLayout.setVisibility(View.GONE);
                        webView.setVisibility(View.VISIBLE);
                    }
                }
                hasError = false;
                LogUtils.info("onPageFinished");
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                hasError = true;
                LogUtils.info("onReceivedError");
            }
        });
        noNetLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NetworkUtils2.isNetworkAvailable(getHostContext())) {
                    progressBar.setVisibility(View.VISIBLE);
                    webView.loadUrl(currentUrl);
                } else {
                    final CustomAlertDialog dialog = new CustomAlertDialog(getHostContext()).build();
                    dialog.setTitle(getResources().getString(R.string.no_has_net))
                            .setMessage(getResources().getString(R.string.have_no_netdata));
                    dialog.setPositiveButton(getResources().getString(R.string.shezi),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(Settings.ACTION_SETTINGS);
                                    startActivity(intent);
                                }
                            });
                    dialog.setNegativeButton(getResources().getString(R.string.ctv_quxiao), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                    dialog.show();
                }
            }
        });
    }

    @Override
    protected void initView() {
        webView = (BaseWebView) this.findViewById(R.id.webview);
        videoContainer = (FrameLayout) findViewById(R.id.videoContainer);
        progressBar = (ProgressBar) this.findViewById(R.id.pb_dodata);
        progressBar.setVisibility(View.GONE);
        noNetLayout = (LinearLayout) this.findViewById(R.id.ll_no_net);
        noNetLayout.setVisibility(View.GONE);
        rootLayout = (RelativeLayout) this.findViewById(R.id.rl_root);

        JsInterface jsInterface = new JsInterface(this, webView, new BackCallback() {
            @Override
            public void onBack() {
                handleBack();
            }
        });

        Map<String, Object> params = new HashMap<>();

        if (!StringUtils.isEmpty(source)) {
            params.put("source", source);
        }
        if (!StringUtils.isEmpty(jsonData)) {
            try {
                if ("SelfTest".equals(source)) {
                    JSONObject json = new JSONObject(jsonData);
                    String result = json.getString("result");
                    JSONObject resultJson = new JSONObject(result);
                    json.put("result", resultJson);
                    params.put("detailConfig", json);
                } else if ("ReportImproveVideo".equals(source)) {
                    JSONObject json = new JSONObject(jsonData);
                    params.put("data",json);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (extraParams != null && extraParams.size() > 0) {
            params.putAll(extraParams);
        }

        jsInterface.setParams(params);
        // 网页回调时上传日志
        jsInterface.setCallback(new JsInterface.JsCallback() {
            @Override
            public void onLogUpload() {
                if (presenter != null) {
                    presenter.uploadLog();
                }
            }
        });


        webView.setBackgroundColor(getResources().getColor(R.color.community_bg_5));
        webView.addJavascriptInterface(jsInterface, "brararen");
    }

    @Override
    protected void loadPage() {
        webView.loadUrl(url);
    }

    @Override
    protected void initData() {
        setContentView(R.layout.activity_mvp);
        FullScreenHelper.init(this);
        Intent intent = getIntent();
        deviceQuery = "deviceId=" + UserUtils.getDeviceId() + "&version=" + UserUtils.getVersionName();
        if (intent != null) {
            String receiveUrl = intent.getStringExtra(EXTRA_URL);
            if (!StringUtils.isNullOrEmpty(receiveUrl)) {
                if (receiveUrl.contains("?")) {
                    url = receiveUrl + "&" + deviceQuery;
                } else {
                    url = receiveUrl + "?" + deviceQuery;
                }
            }
            source = intent.getStringExtra(EXTRA_SOURCE);
            extraParams = (HashMap<String, Object>) intent.getSerializableExtra("extra");
            jsonData = intent.getStringExtra(EXTRA_JSON_STRING);
        }
        presenter = new AccountCancelPresenter(this);

    }

    /**
     * 文件上传接收
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FILE_CHOOSER_REQUEST_CODE) {
            if (filePathCallback == null) {
                return;
            }
            if (data != null && resultCode == Activity.RESULT_OK) {
                data.getData();
            }
            if (filePathCallback != null) {
                handleFileChooserResult(requestCode, resultCode, data);

            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

                if (rootLayout != null) {
                    rootLayout.setPadding(0, 0, 0, 0);
                }
                FullScreenHelper.getInstance().setFullScreen(true);
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                if (rootLayout != null) {
                    rootLayout.setPadding(0, (int) getResources().getDimension(R.dimen.status_bar_height), 0, 0);
                }
                FullScreenHelper.getInstance().setFullScreen(false);
                break;
        }
    }


    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroyWebView(webView);
        }
        super.onDestroy();
    }

    /**
     * 设置键盘监听事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        int currentVoice = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (keyCode == KeyEvent.KEYCODE_BACK) { //回退键

            handleBack();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {//增大音量
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVoice + 1, AudioManager.FLAG_SHOW_UI);
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {//减小音量
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVoice - 1, AudioManager.FLAG_SHOW_UI);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 处理回退按钮
     */
    private void handleBack() {
        if (customView != null && webChromeClient != null) {
            webChromeClient.onHideCustomView();
        } else if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void handleFileChooserResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != FILE_CHOOSER_REQUEST_CODE || filePathCallback == null)
            return;
        Uri[] results = null;
        // Check that the response is a good one
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String dataString = data.getDataString();
                ClipData clipData = data.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        filePathCallback.onReceiveValue(results);
        filePathCallback = null;
    }

    /**
     * -------------支持图片上传-选择文件---------------------------
     */
    private void openFileChooser() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "Image Chooser"), FILE_CHOOSER_REQUEST_CODE);
    }

    @Override
    public void onLogUploadSuccess() {
        LogUtils.info("log上传成功");
    }
}
