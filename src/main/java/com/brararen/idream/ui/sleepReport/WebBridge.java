package com.brararen.idream.ui.sleepReport;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.brararen.idream.ui.base.BaseJsBridge;

import java.util.Map;

/**
 * The bridge of the report web screen ("brararen"): hands the page its data (risk data and
 * advice, or a report's feedback state) and passes the page's feedback on to the screen.
 */
public class WebBridge extends BaseJsBridge {

    private WebReportCallback feedbackCallback;

    public WebBridge(Activity activity, WebView webView, BackCallback backCallback) {
        super(activity, webView, backCallback);
    }

    /** The data the page gets from getPageData. */
    public void setData(Map<String, Object> data) {
        setPageParams(data);
    }

    public void setFeedbackCallback(WebReportCallback feedbackCallback) {
        this.feedbackCallback = feedbackCallback;
    }

    /** The page tells that the user gave feedback on the report. */
    @JavascriptInterface
    public void recordFeedback() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (feedbackCallback != null) {
                    feedbackCallback.recordFeedback();
                }
            }
        });
    }
}
