/*
 * Opens a page in the inherited WebViewActivity screen, turns caching off and lets the page's
 * JavaScript call this activity under the name "brararen". Script on the page can open the
 * official challenge screen with subType "U" or "D", or open a goods URL in
 * ShoppingWebViewActivity.
 */
package com.brararen.idream.activity;

import com.brararen.idream.ui.webview.ShoppingWebViewActivity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;

import com.brararen.idream.Myutils.Log;
import com.brararen.idream.activity.official_challenge.OfficialChallengeRunningNewActivity;

public class WebViewActivityForProtocol extends WebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // LOAD_NO_CACHE makes each load fetch from the network rather than reuse cached copies.
        webview_main.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Only methods annotated with @JavascriptInterface are callable from page script through
        // this object.
        webview_main.addJavascriptInterface(this,"brararen");
    }

    @Override
    public void backPressed() {
        finish();
    }


    @JavascriptInterface
    public void openOfficialU(){
        //打开U类型官方赛
        Intent intent = new Intent(WebViewActivityForProtocol.this, OfficialChallengeRunningNewActivity.class);
        intent.putExtra("subType", "U");
        startActivity(intent);
        Log.e("openOfficialU");
    }

    @JavascriptInterface
    public void openOfficialD(){
        //打开D类型官方赛
        Intent intent = new Intent(WebViewActivityForProtocol.this, OfficialChallengeRunningNewActivity.class);
        intent.putExtra("subType", "D");
        startActivity(intent);
        Log.e("openOfficialD");
    }

    @JavascriptInterface
    public void openGoodsDetails(String goodsDetailsUrl){
        //打开有赞,或者商品详情
        Intent intent = new Intent(WebViewActivityForProtocol.this, ShoppingWebViewActivity.class);
        intent.putExtra("url",goodsDetailsUrl);
        // A URL containing the marker substring opens with the share button shown (isShare 2) and
        // its own caption; any other URL opens with sharing hidden (isShare 1) and a generic
        // caption.
        if (goodsDetailsUrl.contains("youzan")) {
            intent.putExtra("isShare", 2);
            intent.putExtra("Discription", "有赞商城");
        } else {
            intent.putExtra("isShare", 1);
            intent.putExtra("Discription", "商品");
        }
        startActivity(intent);
        Log.e("openGoodsDetails");
    }
}
