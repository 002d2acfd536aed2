/*
 * Extends WebViewActivity for pages whose script can open challenge screens or a goods page. After
 * the parent's onCreate has configured the view and called loadUrl, caching is turned off and this
 * activity is exposed to page script as "brararen". The @JavascriptInterface methods are what that
 * script can call.
 */
package com.brararen.idream.ui.webview;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.brararen.idream.ui.challenge.official.OfficialChallengeRunningNewActivity;
import com.brararen.idream.utils.LogUtils;
import com.tencent.smtt.sdk.WebSettings;

public class WebViewActivityForProtocol extends WebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both settings are applied after the parent has already started loading the url.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.addJavascriptInterface(this, "brararen");
    }

    @Override
    public void finishPage() {
        finish();
    }

    /**
     * Opens the challenge screen with subType "U"; openOfficialD below differs only in passing
     * "D".
     */
    @JavascriptInterface
    public void openOfficialU() {
        Intent intent = new Intent(this, OfficialChallengeRunningNewActivity.class);
        intent.putExtra("subType", "U");
        startActivity(intent);
        LogUtils.error("openOfficialU");
    }

    @JavascriptInterface
    public void openOfficialD() {
        Intent intent = new Intent(this, OfficialChallengeRunningNewActivity.class);
        intent.putExtra("subType", "D");
        startActivity(intent);
        LogUtils.error("openOfficialD");
    }

    @JavascriptInterface
    public void openGoodsDetails(String url) {
        Intent intent = new Intent(this, ShoppingWebViewActivity.class);
        intent.putExtra("url", url);
        // A url containing "youzan" opens the store screen with the share button shown (isShare 2)
        // and the store title. Any other url gets isShare 1, which hides the share button.
        if (url.contains("youzan")) {
            intent.putExtra("isShare", 2);
            intent.putExtra("Discription", "有赞商城");
        } else {
            intent.putExtra("isShare", 1);
            intent.putExtra("Discription", "商品");
        }
        startActivity(intent);
        LogUtils.error("openGoodsDetails");
    }
}
