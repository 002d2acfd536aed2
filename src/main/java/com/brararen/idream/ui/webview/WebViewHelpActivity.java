/*
 * Shows a help web page from the "url" extra under a fixed help heading, with sharing hidden and a
 * back button that simply finishes. The page's JavaScript can call feedBack on this activity to
 * open the feedback screen, tagged with the logged-in user's id. onCreate enables JavaScript and
 * adds the interface before loading the page. onResume sets opacity from the skin setting, and
 * onDestroy releases the browser and the progress HUD.
 */
package com.brararen.idream.ui.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.ui.base.BaseActivity;
import com.brararen.idream.ui.base.BaseView;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.StringUtils2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.smtt.sdk.WebView;
import com.youzan.androidsdkx5.YouzanBrowser;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewHelpActivity extends BaseActivity implements BaseView {
    String url;
    TextView headerView;
    YouzanBrowser webView;
    ImageView shareButton;
    ImageView backButton;
    TextView titleView;
    private SVProgressHUD progressHud39;
    /**
     * Taken from the application instance when the activity object is constructed, before onCreate
     * runs.
     */
    private Context appContext = SnailSleepApplication.getApplicationInstance().getApplicationContext();

    @Override
    protected void initView() {

    }

    @SuppressLint("JavascriptInterface")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        progressHud39 = new SVProgressHUD(this);
        webView = (YouzanBrowser) findViewById(R.id.webview_main);
        shareButton = (ImageView) findViewById(R.id.sleep_tatil_share);
        backButton = (ImageView) findViewById(R.id.sleep_tatil_back);
        headerView = (TextView) findViewById(R.id.sleep_report_analysis_date);
        titleView = (TextView) findViewById(R.id.title);
        // The heading always shows the help string, whatever the launch extras hold.
        headerView.setText(R.string.pillow_help);
        shareButton.setVisibility(View.GONE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Finishes without checking in-page history, so one tap leaves help from any page
                // depth.
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        String title = intent.getStringExtra("title");
        // A null or empty "title" extra leaves the title view with the layout's text.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        // JavaScript is enabled and the interface added before loadUrl, so the page's scripts can
        // reach the object on the first load.
        webView.getSettings().setJavaScriptEnabled(true);
        // 网页通过 "brararen" 对象调用 feedBack()
        webView.addJavascriptInterface(this, "brararen");
        webView.loadUrl(url);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void obtainData() {

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The browser is released first, then the HUD is dismissed if showing and dropped, and
        // only then does the base class tear down.
        clearWebView(webView);
        if (progressHud39 != null) {
            if (progressHud39.isShowing()) {
                progressHud39.dismiss();
            }
            progressHud39 = null;
        }
        super.onDestroy();
    }

    /**
     * 移除并销毁webview
     */
    private void clearWebView(WebView webView) {
        // Null if onCreate never found the view.
        if (webView != null) {
            ViewParent parent = webView.getParent();
            // Detached from its parent before destroy, so the layout no longer holds it.
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }

            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();

            // Any Throwable from destroy is ignored so teardown continues.
            try {
                webView.destroy();
            } catch (Throwable ex) {
                // 忽略销毁时的异常
            }
        }
    }

    @Override
    public Activity getActivityContext() {
        // Satisfies BaseView by handing back this activity itself.
        return this;
    }

    @JavascriptInterface
    public void feedBack() {
        // An id that StringUtils2.isDefaultOrEmpty rejects, including the default "", shows a
        // toast and returns before the feedback screen opens.
        String uid = PrefsUtils.getString("LOGIN_USER", "");
        if (StringUtils2.isDefaultOrEmpty(uid)) {
            Toast.makeText(getHostContext(), "用户没登录", Toast.LENGTH_SHORT).show();
            return;
        }
        JSONObject obj = new JSONObject();
        // If put fails, the stack trace is printed and the feedback screen still opens with
        // whatever obj holds.
        try {
            obj.put("UserID", uid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The extra info is set before the feedback screen opens, so it carries the UserID.
        FeedbackAPI.setAppExtInfo(obj);
        FeedbackAPI.openFeedbackActivity();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            int skinType = PrefsUtils.getInt("SKIN_TYPE", 0);
            // SKIN_TYPE 1 makes the page fully opaque; any other value, including the default 0,
            // gives 0.5 opacity.
            if (skinType == 1) {
                webView.setAlpha(1.0f);
            } else
                webView.setAlpha(0.5f);
        }
    }
}
