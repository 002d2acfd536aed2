package com.brararen.idream.ui.mvp.JstInterface;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.brararen.idream.ui.base.BaseJsBridge;

import java.util.Map;

/**
 * The bridge of the MVP web screens (self test, report improvement video ...): hands the page the
 * screen's parameters and lets the page ask the screen to upload its log.
 */
public class JsInterface extends BaseJsBridge {

    /** The screen's answer when the page asks for the log upload. */
    public interface JsCallback {
        void onLogUpload();
    }

    private JsCallback callback;

    public JsInterface(Activity activity, WebView webView, BackCallback backCallback) {
        super(activity, webView, backCallback);
    }

    public void setParams(Map<String, Object> params) {
        setPageParams(params);
    }

    public void setCallback(JsCallback callback) {
        this.callback = callback;
    }

    @JavascriptInterface
    public void uploadLog() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onLogUpload();
                }
            }
        });
    }
}
