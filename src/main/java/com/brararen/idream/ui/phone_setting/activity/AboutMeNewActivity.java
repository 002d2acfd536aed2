/*
 * Shows a fixed web page from the app's base address inside a WebView, and adds offline handling,
 * fullscreen video, image picking and a script bridge. Page loads report through the
 * WebViewClient. onPageStarted records the URL and checks the network, onReceivedError raises
 * loadError, and onPageFinished reads and clears that flag to choose between the page and the
 * no-network panel. Tapping that panel reloads the last started URL or offers the system settings.
 * Back presses and the bridge's back callback both go through goBackOrFinish, which closes
 * fullscreen video first, then steps back in page history, then closes the screen.
 */
package com.brararen.idream.ui.phone_setting.activity;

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

import com.brararen.idream.R;
import com.brararen.idream.data.network.HttpUrlConfig;
import com.brararen.idream.ui.base.BaseActivity;
import com.brararen.idream.ui.base.BaseJsBridge.BackCallback;
import com.brararen.idream.ui.phone_setting.jsinterface.SettingJsInterface;
import com.brararen.idream.view.dialog.AlertDialog;
import com.brararen.idream.ui.widget.seblongwebview.BaseWebView;
import com.brararen.idream.utils.web.UrlInterceptor;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.NetworkUtils2;
import com.brararen.idream.utils.SslUtils;

/**
 * Description:应用内展示相关信息的Activity
 */
public class AboutMeNewActivity extends BaseActivity {
    /**
     * Request code for the image picker; onActivityResult and handleFileChooserResult act only on
     * results that carry this value.
     */
    private static final int FILE_CHOOSER_REQUEST_CODE = 666;
    private FrameLayout videoContainer;
    private BaseWebView webView;
    /**
     * Callback the page hands over in onShowFileChooser. It is kept until the picker returns, then
     * invoked once and cleared, so a non-null value means a pick is pending.
     */
    private ValueCallback<Uri[]> fileCallback;
    /**
     * Fullscreen video callback from onShowCustomView. Together with customView it is undone in
     * onHideCustomView.
     */
    private WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * A non-null customView marks fullscreen as active, both for goBackOrFinish and for turning
     * down a second fullscreen request.
     */
    private View customView;
    private ProgressBar progressBar;
    private RelativeLayout rootLayout;
    private LinearLayout noNetLayout;
    /**
     * Extra named "source" from the launching intent; when it is "main", onDestroy logs how long
     * the screen stayed open.
     */
    private String source;
    private long startTime;
    /**
     * Page loaded by initData; the path is appended to HttpUrlConfig.baseurl when the activity is
     * constructed.
     */
    private String url = HttpUrlConfig.baseurl+"/snailH5/about.html";
    /**
     * URL of the latest page start, used by the no-network panel to retry; it stays empty until
     * the first onPageStarted.
     */
    private String currentUrl = "";
    /**
     * Set by onReceivedError during a load, then read and reset in onPageFinished, so each load
     * starts with no error recorded.
     */
    private boolean loadError = false;

    /**
     * Kept as a field so that goBackOrFinish can call its onHideCustomView directly to leave
     * fullscreen.
     */
    WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onHideCustomView() {
            super.onHideCustomView();
            // Returns early when no fullscreen view is showing, so repeated hide calls do nothing.
            if (customView == null) {
                return;
            }
            // Reverses onShowCustomView step for step: show the page again, detach the video view,
            // tell the WebView it is hidden, then return to portrait.
            webView.setVisibility(View.VISIBLE);
            customView.setVisibility(View.GONE);
            videoContainer.setVisibility(View.GONE);
            videoContainer.removeView(customView);
            if (customViewCallback != null) {
                customViewCallback.onCustomViewHidden();
            }
            // Clearing this marks fullscreen as over, so the next back press goes to page history
            // instead.
            customView = null;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
            // Only one fullscreen view is allowed at a time; a new request while one is showing is
            // declined at once by reporting it hidden.
            if (customView != null) {
                callback.onCustomViewHidden();
                return;
            }
            customView = view;
            webView.setVisibility(View.GONE);
            videoContainer.setVisibility(View.VISIBLE);
            videoContainer.addView(customView);
            customViewCallback = callback;
            // The landscape branch of onConfigurationChanged is what hides the status bar and
            // removes the padding for this orientation.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // The page's callback is stored before the picker opens. Returning true tells the
            // WebView the callback will be answered later, which happens in
            // handleFileChooserResult.
            fileCallback = filePathCallback;
            AboutMeNewActivity.this.openFileChooser();
            return true;
        }

    };

    @Override
    protected void initListener() {
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (null != progressBar && null != noNetLayout && null != webView) {
                    // loadError decides the outcome: an error anywhere during the load shows the
                    // no-network panel, otherwise the page is shown.
                    if(loadError){
                        progressBar.setVisibility(View.GONE);
                        noNetLayout.setVisibility(View.VISIBLE);
                        webView.setVisibility(View.GONE);
                    }else {
                        progressBar.setVisibility(View.GONE);
                        noNetLayout.setVisibility(View.GONE);
                        webView.setVisibility(View.VISIBLE);
                    }
                }
                // Reset after every finish so that a later successful reload is not shown as
                // failed.
                loadError = false;
                LogUtils.i("onPageFinished");
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Recorded before the network check, so a retry from the no-network panel reloads
                // this page even when it was blocked here.
                currentUrl = url;
                // With no connection the panel is shown right away and the base callback is
                // skipped.
                if(!NetworkUtils2.isNetworkAvailable(getHostContext())){
                    progressBar.setVisibility(View.GONE);
                    noNetLayout.setVisibility(View.VISIBLE);
                    webView.setVisibility(View.GONE);
                }else{
                    LogUtils.d("url="+url);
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
            public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
                // Whether to proceed or cancel is left to SslUtils, which receives the handler.
                SslUtils.handleSslError(getActivityContext(), handler);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // A true result from UrlInterceptor keeps the WebView from loading the URL itself;
                // false lets it navigate as usual.
                return UrlInterceptor.intercept(webView, url, AboutMeNewActivity.this);
            }
        });
        noNetLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A retry reloads currentUrl with the spinner visible; onPageFinished later hides
                // the spinner and picks the page or the panel.
                if(NetworkUtils2.isNetworkAvailable(getHostContext())){
                    progressBar.setVisibility(View.VISIBLE);
                    webView.loadUrl(currentUrl);
                }else{
                    // Still offline: a dialog offers the system settings screen, or a cancel
                    // button whose handler is empty.
                    AlertDialog mDialog = new AlertDialog(getHostContext()).builder();
                    mDialog.setTitle(getResources().getString(R.string.no_has_net)).setMsg(getResources().getString(R.string.have_no_netdata));
                    mDialog.setPositiveButton(getResources().getString(R.string.shezi), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent mIntent = new Intent(Settings.ACTION_SETTINGS);
                            startActivity(mIntent);
                        }
                    });
                    mDialog.setNegativeButton(getResources().getString(R.string.ctv_quxiao), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    });
                    mDialog.show();
                }
            }
        });
    }

    @Override
    protected void initView() {
        webView = (BaseWebView) findViewById(R.id.webview);
        videoContainer = (FrameLayout) findViewById(R.id.videoContainer);
        progressBar = (ProgressBar) findViewById(R.id.pb_dodata);
        // The spinner and the no-network panel start hidden; the WebViewClient callbacks switch
        // them later.
        progressBar.setVisibility(View.GONE);
        noNetLayout = (LinearLayout) findViewById(R.id.ll_no_net);
        noNetLayout.setVisibility(View.GONE);
        rootLayout = (RelativeLayout) findViewById(R.id.rl_root);
        // A back request from the bridge takes the same route as the hardware back key.
        SettingJsInterface sleepJsInterface = new SettingJsInterface(this, webView, new BackCallback() {
            @Override
            public void onBack() {
                goBackOrFinish();
            }
        });
        // Page scripts reach the bridge by the name "brararen". Renaming it breaks those calls.
        webView.addJavascriptInterface(sleepJsInterface, "brararen");
        webView.setBackgroundColor(getResources().getColor(R.color.community_bg_5));
    }

    @Override
    protected void initData() {
        // Loads the fixed about page; every later load reports through the WebViewClient set in
        // initListener.
        webView.loadUrl(url);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_about_me_new);
        Intent intent = getIntent();
        if (null != intent) {
            // Read here so that onDestroy can decide whether to log the visit length.
            source = intent.getStringExtra("source");
        }

        // Start of the visit; onDestroy subtracts this to get the time on screen.
        startTime = System.currentTimeMillis();
        "main".equals(source);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only picker results with this request code are handled here; other codes go no further
        // than the base class.
        if (requestCode == FILE_CHOOSER_REQUEST_CODE) {
            if (fileCallback == null) {
                return;
            }
            if (null != intent) {
                Uri result = (resultCode != RESULT_OK) ? null : intent.getData();
            }
            if (fileCallback != null) {
                // Delivery is delegated so that the page gets an answer, null included, and the
                // pending callback is released.
                handleFileChooserResult(requestCode, resultCode, intent);
            }
        }
    }

    private void openFileChooser() {
        // Opens a system chooser for any openable image; the pick comes back through
        // onActivityResult with FILE_CHOOSER_REQUEST_CODE.
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "Image Chooser"), FILE_CHOOSER_REQUEST_CODE);
    }

    /**
     * Hands the picked files to the page's file chooser callback.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void handleFileChooserResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode != FILE_CHOOSER_REQUEST_CODE || fileCallback == null) {
            return;
        }
        // Results stay null when the user cancels or no intent comes back, which tells the WebView
        // no file was picked.
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                // A multi-item pick arrives as clip data, one Uri per item; for example, three
                // images give an array of three.
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                // A data string, when present, replaces any clip data list, so the page then
                // receives that single Uri.
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        fileCallback.onReceiveValue(results);
        // Cleared so that each callback is answered once; the WebView supplies a fresh one for the
        // next pick.
        fileCallback = null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape, used for fullscreen video, hides the status bar and removes the top padding.
        // Portrait restores the window and pads the root by the status bar height.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                if (null != rootLayout) {
                    rootLayout.setPadding(0, 0, 0, 0);
                }
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                if (null != rootLayout) {
                    rootLayout.setPadding(0, (int) getResources().getDimension(R.dimen.status_bar_height), 0, 0);
                }
                break;
            case Configuration.ORIENTATION_UNDEFINED:
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // For visits started with source "main", this logs whole seconds on screen; for example,
        // 125400 ms gives duration=125.
        if ("main".equals(source)) {
            long duration = System.currentTimeMillis() - startTime;
            LogUtils.i("duration=" + (int) (duration / 1000));
        }
        if (null != webView) {
            // Releases the WebView through BaseWebView's own teardown before the base class
            // finishes destroying the activity.
            webView.destroyWebView(webView);
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Each volume key moves the music stream one step from its current value and shows the
        // system volume UI; returning true marks the key as consumed.
        AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);    //音量管理器
        int volume = am.getStreamVolume(AudioManager.STREAM_MUSIC);                //音量值
        // Back is never left to the system; goBackOrFinish chooses between leaving fullscreen,
        // going back in page history and closing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {       //返回键
            goBackOrFinish();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            //增大音量键处理
            am.setStreamVolume(AudioManager.STREAM_MUSIC, volume + 1, AudioManager.FLAG_SHOW_UI);
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            //减小音量键处理
            am.setStreamVolume(AudioManager.STREAM_MUSIC, volume - 1, AudioManager.FLAG_SHOW_UI);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    //返回关闭或者回退
    private void goBackOrFinish() {
        // Order matters: fullscreen video closes first, then page history is walked back, and the
        // activity finishes only when neither applies.
        if (customView != null && chromeClient != null) {
            chromeClient.onHideCustomView();

        } else if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

}
