package com.brararen.idream.ui.mvp.activity;

import android.annotation.TargetApi;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brararen.idream.R;
import com.brararen.idream.ui.base.BaseActivity;
import com.brararen.idream.ui.base.BaseJsBridge.BackCallback;
import com.brararen.idream.ui.main.fragment.commnutity_pager.activity.FullScreenHelper;
import com.brararen.idream.ui.mvp.JstInterface.JsInterface;
import com.brararen.idream.ui.mvp.JstInterface.JsInterface.JsCallback;
import com.brararen.idream.ui.phone_setting.presenter.AccountCancelPresenter;
import com.brararen.idream.ui.phone_setting.presenter.AccountCancelView;
import com.brararen.idream.view.dialog.AlertDialog;
import com.brararen.idream.ui.widget.seblongwebview.BaseWebView;
import com.brararen.idream.utils.web.UrlInterceptor;
import com.brararen.idream.utils.NetworkUtils2;
import com.brararen.idream.utils.SslUtils;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.StringUtils;
import com.brararen.idream.utils.UserUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import skin.support.content.res.d_2;

public class WebviewForMVPWhiteActivity extends BaseActivity implements AccountCancelView {
    /**
     * 目标url extra
     */
    public static final String URL_EXTRA = "URL";
    public static final String SOURCE_EXTRA = "SOURCE";

    public static final String JSON_STRING_EXTRA = "JSON_STRING";

    public static final String SHOW_TITLE_EXTRA = "SHOW_TITLE";

    public static final String TITLE_EXTRA = "TITLE";
    private static final int REQUEST_CODE_CHOOSE_FILE = 666;
    private String url = "";
    private String currentUrl = "";
    /**
     * 记录网页是否加载报错
     */
    private boolean hasError = false;
    /**
     * 设备相关参数
     */
    private String deviceParams = "";

    private String source = "";

    private String jsonString = "";

    private boolean showTitle = false;

    private String title = "";

    private LinearLayout noNetLayout;

    private ValueCallback<Uri[]> filePathCallback;

    private View customView;

    private FrameLayout videoContainer;

    private WebChromeClient.CustomViewCallback customViewCallback;

    private BaseWebView webView;

    private ProgressBar progressBar;

    private HashMap<String, Object> extraParams;

    private AccountCancelPresenter presenter;

    private RelativeLayout rootLayout,titleBar;
    private ImageView backButton;
    private TextView titleText;

    WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }

        // 播放网络视频时全屏会被调用的方法
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
            if (customView != null) {
                callback.onCustomViewHidden();
                return;
            }
            customView = view;
            webView.setVisibility(View.GONE);
            videoContainer.setVisibility(View.VISIBLE);
            videoContainer.addView(customView);
            customViewCallback = callback;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); // 横屏

        }

        // 视频播放退出全屏会被调用的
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
            if (customViewCallback != null) {
                customViewCallback.onCustomViewHidden();
            }

            customView = null;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> uploadMsg, FileChooserParams fileChooserParams) {
            filePathCallback = uploadMsg;
            openFileChooser();
            return true;
        }
    };

    /**
     * 处理返回键
     */
    private void handleBack() {
        if (customView != null) {
            if (webChromeClient != null) {
                webChromeClient.onHideCustomView();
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

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void handleFileChooserResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_CHOOSE_FILE || filePathCallback == null) {
            return;
        }
        Uri[] results = null;
        if (resultCode == RESULT_OK && data != null) {
            String dataString = data.getDataString();
            ClipData clipData = data.getClipData();
            if (clipData != null) {
                results = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    results[i] = item.getUri();
                }
            }
            if (dataString != null) {
                results = new Uri[]{Uri.parse(dataString)};
            }
        }
        filePathCallback.onReceiveValue(results);
        filePathCallback = null;
    }

    private void openFileChooser() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "Image Chooser"), REQUEST_CODE_CHOOSE_FILE);
    }

    @Override
    protected void setupWebViewListeners() {
        webView.setWebChromeClient(webChromeClient);

        webView.setWebViewClient(new WebViewClient() {

                                     @Override
                                     public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                         return UrlInterceptor.intercept(view, url, WebviewForMVPWhiteActivity.this);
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
                                         LogUtils.i("onPageFinished");
                                     }

                                     @Override
                                     public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                                         super.onReceivedError(view, errorCode, description, failingUrl);
                                         hasError = true;
                                         LogUtils.i("onReceivedError");
                                     }

                                    @Override
                                    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                                        SslUtils.handleSslError(WebviewForMVPWhiteActivity.this.getActivity(), handler);
                                    }

                                     @Override
                                     public void onPageStarted(WebView view, String url, Bitmap favicon) {
                                         currentUrl = url;
                                         //无网的时候显示无网页面且不加载界面数据
                                         if (!NetworkUtils2.isNetworkAvailable(getHostContext())) {
                                             progressBar.setVisibility(View.GONE);
                                             noNetLayout.setVisibility(View.VISIBLE);
                                             webView.setVisibility(View.GONE);
                                         } else {
                                             LogUtils.d("url=" + url);
                                             super.onPageStarted(view, url, favicon);
                                         }

                                     }

                                 }

        );

        // 无网状态下点击重新加载
        noNetLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils2.isNetworkAvailable(getHostContext())) {
                    progressBar.setVisibility(View.VISIBLE);
                    webView.loadUrl(currentUrl);
                } else {
                    final AlertDialog commonDialog = new AlertDialog(getHostContext()).builder();
                    commonDialog.setTitle(getResources().getString(R.string.no_has_net))
                            .setMsg(getResources().getString(R.string.have_no_netdata));
                    commonDialog.setPositiveButton(getResources().getString(R.string.shezi),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(Settings.ACTION_SETTINGS);
                                    startActivity(intent);
                                }
                            });
                    commonDialog.setNegativeButton(getResources().getString(R.string.ctv_quxiao),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            });
                    commonDialog.show();

                }

            }
        });
    }

    @Override
    protected void initView() {
        webView = findViewById(R.id.webview);
        videoContainer = findViewById(R.id.videoContainer);
        progressBar = findViewById(R.id.pb_dodata);
        progressBar.setVisibility(View.GONE);
        noNetLayout = findViewById(R.id.ll_no_net);
        noNetLayout.setVisibility(View.GONE);
        rootLayout = findViewById(R.id.rl_root);
        titleBar = findViewById(R.id.rl_title);
        backButton = findViewById(R.id.iv_back);
        titleText = findViewById(R.id.tv_title);
        if (showTitle) {
            titleBar.setVisibility(View.VISIBLE);
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    handleBack();
                }
            });
            if (!StringUtils.isEmpty(title)){
                titleText.setText(title);
            }
        }
        //设置js交互处理
        JsInterface jt = new JsInterface(this, webView, new BackCallback() {
            @Override
            public void onBack() {
                handleBack();
            }
        });

        Map<String, Object> jsCallbackParams = new HashMap<>();
        if (!StringUtils.isEmpty(source)) {
            jsCallbackParams.put("source", source);
        }
        if (!StringUtils.isEmpty(jsonString)) {
            try {
                if ("SelfTest".equals(source)){
                    JSONObject jsonObject = new JSONObject(jsonString);
                    String result = jsonObject.getString("result");
                    JSONObject jsonObject1 = new JSONObject(result);
                    jsonObject.put("result", jsonObject1);
                    jsCallbackParams.put("detailConfig", jsonObject);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //拼接从外面传入的参数
        if (extraParams != null && extraParams.size() > 0) {
            jsCallbackParams.putAll(extraParams);
        }
        jt.setParams(jsCallbackParams);

        jt.setCallback(new JsCallback(){
            @Override
            public void onLogUpload() {
                if (presenter != null) {
                    presenter.uploadLog();
                }
            }
        });
        webView.setBackgroundColor(this.getResources().getColor(R.color.text_normal_ffffff));
        webView.addJavascriptInterface(jt, "brararen");
    }

    @Override
    protected void loadPage() {
        webView.loadUrl(url);
    }

    @Override
    protected void initData() {
        setContentView(R.layout.activity_mvp_white);
        FullScreenHelper.assistActivity(this);
        Intent intent = getIntent();
        deviceParams = "deviceId=" + UserUtils.getDeviceId() + "&version=" + UserUtils.getVersion();
        if (intent != null) {
            String temp = intent.getStringExtra(URL_EXTRA);
            if (!StringUtils.isBlank(temp)) {//判断url是否包含?字符
                if (temp.contains("?")) {
                    url = temp + "&" + deviceParams;
                } else {
                    url = temp + "?" + deviceParams;
                }
            }
            source = intent.getStringExtra(SOURCE_EXTRA);
            extraParams = (HashMap<String, Object>) intent.getSerializableExtra("extra");
            jsonString = intent.getStringExtra(JSON_STRING_EXTRA);
            showTitle = intent.getBooleanExtra(SHOW_TITLE_EXTRA, false);
            title = intent.getStringExtra(TITLE_EXTRA);
        }
        presenter = new AccountCancelPresenter(this);
    }

    @Override
    public void setStatusBar() {

        com.github.zackratos.ultimatebar.b_2.i
                .a(this)
                .f(true)
                .h(d_2.f(this, R.drawable.status_bar_backround))
                .a(false)
                .c(false)
                .e(
                        d_2.f(this,
                                R.drawable.status_bar_backround))
                .b().r();

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == REQUEST_CODE_CHOOSE_FILE) {
            if (filePathCallback == null) {
                return;
            }
            Uri uri = null;
            if (intent != null && resultCode == RESULT_OK) {
                uri = intent.getData();
            }
            if (filePathCallback != null) {
                handleFileChooserResult(requestCode, resultCode, intent);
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
                    rootLayout.setPadding(0,0,0,0);
                }
                if (showTitle){
                    if (titleBar != null) {
                        titleBar.setVisibility(View.GONE);
                    }
                }
                FullScreenHelper.getInstance().setFullScreen(true);
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                if (rootLayout != null) {
                    rootLayout.setPadding(0,(int) getResources().getDimension(R.dimen.status_bar_height),0,0);
                }
                if (showTitle){
                    if (titleBar != null) {
                        titleBar.setVisibility(View.VISIBLE);
                    }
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
     * 处理按键事件信息
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        AudioManager am = (AudioManager) getSystemService(AUDIO_SERVICE);
        int currVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC);
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                handleBack();
                return true;
            case KeyEvent.KEYCODE_VOLUME_UP:
                am.setStreamVolume(AudioManager.STREAM_MUSIC, currVolume + 1, AudioManager.FLAG_SHOW_UI);
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                am.setStreamVolume(AudioManager.STREAM_MUSIC, currVolume - 1, AudioManager.FLAG_SHOW_UI);
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onLogUploadSuccess() {
        LogUtils.i("log上传成功");
    }
}
