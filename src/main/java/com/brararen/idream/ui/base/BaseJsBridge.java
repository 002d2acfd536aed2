package com.brararen.idream.ui.base;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * What every web screen offers its page under the name "brararen": the page asks for the data the
 * screen hands it (getPageData, answered through the page's sendPageData) and asks to go back
 * (goBackHome), as the app's own web view does. The page's calls arrive off the main thread, so
 * both are posted to it.
 */
public class BaseJsBridge {

    /** The screen's own way back (history first, then finish). */
    public interface BackCallback {
        void onBack();
    }

    protected final Activity activity;
    protected final WebView webView;
    protected final BackCallback backCallback;
    protected final Handler handler = new Handler(Looper.getMainLooper());
    protected Map<String, Object> pageParams = new HashMap<>();

    public BaseJsBridge(Activity activity, WebView webView, BackCallback backCallback) {
        this.activity = activity;
        this.webView = webView;
        this.backCallback = backCallback;
    }

    /** The data the page gets from getPageData; null means none. */
    protected void setPageParams(Map<String, Object> params) {
        pageParams = params == null ? new HashMap<String, Object>() : params;
    }

    @JavascriptInterface
    public void getPageData() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                String data = new JSONObject(pageParams).toString().replace("\\", "\\\\").replace("'", "\\'").replace("%", "\\u0025");
                webView.loadUrl("javascript:sendPageData('" + data + "')");
            }
        });
    }

    @JavascriptInterface
    public void goBackHome() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (backCallback != null) {
                    backCallback.onBack();
                }
            }
        });
    }
}
