/*
 * Shows a fixed rules page in a platform WebView, choosing the English or Chinese address from the
 * stored language. ButterKnife.bind fills the view fields from the layout, so it must run before
 * configureWebView reads mWebview. The window is laid out under the system bars, and the back icon
 * closes the screen.
 */
package com.brararen.idream.ui.webview;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brararen.idream.R;
import com.brararen.idream.ui.challenge.BaseChallengeActivity;
import com.brararen.idream.utils.PrefsUtils;

public class WebViewActivityForNightTalk extends BaseChallengeActivity {
    @BindView(R.id.iv_phone_back)
    ImageView mIvPhoneBack;
    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;
    @BindView(R.id.webview)
    WebView mWebview;

    //中文地址
    private String rulesUrl = "https://snailsleep.net/snailH5/rules.html";
    //英文地址
    private String rulesUrlEn = "https://snailsleep.net/snailH5/rules-en.html";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_night_talk);
        ButterKnife.bind(this);
        // LAYOUT_FULLSCREEN with LAYOUT_STABLE lets the content extend behind the status bar while
        // keeping stable insets.
        getWindow().getDecorView().
                setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        registerEventManager();


    }

    /**
     * Only calls configureWebView; it is the single setup step after binding.
     */
    private void registerEventManager() {
        configureWebView();

    }

    private void configureWebView() {
        //缩放模式
        mWebview.getSettings().setSupportZoom(true);
        mWebview.getSettings().setDomStorageEnabled(true);
        mWebview.getSettings().setAllowFileAccess(true);
        mWebview.getSettings().setUseWideViewPort(true);
        mWebview.getSettings().setBuiltInZoomControls(true); //显示放大缩小 controler
        mWebview.requestFocus();
        mWebview.getSettings().setLoadWithOverviewMode(true);
        mWebview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebview.getSettings().setJavaScriptEnabled(true);
        mWebview.getSettings().setAppCacheEnabled(true);
        mWebview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        mWebview.getSettings().setDomStorageEnabled(true);

        // Only the exact value "en" picks the English page. A missing key reads as "zh", and every
        // other value also gets the Chinese page.
        if ("en".equals(PrefsUtils.getString("KEY_LANGUAGE", "zh"))) {
            mWebview.loadUrl(rulesUrlEn);
        } else {
            mWebview.loadUrl(rulesUrl);
        }
        // Alpha is fixed at 0.8 here; it does not follow SKIN_TYPE as the other web screens do.
        mWebview.setAlpha(0.8f);
    }


    @OnClick(R.id.iv_phone_back)
    public void onViewClicked() {
        finish();
    }
}
