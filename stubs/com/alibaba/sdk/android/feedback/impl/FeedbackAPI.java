package com.alibaba.sdk.android.feedback.impl;

import org.json.JSONObject;

/**
 * Stand-in for the Alibaba feedback SDK's FeedbackAPI (not served by Maven Central). It keeps the
 * extra info the app hands over; with no SDK behind it there is no feedback page to open, so
 * {@link #openFeedbackActivity()} only counts the requests.
 */
public final class FeedbackAPI {

    private static JSONObject appExtInfo;
    private static int openRequests;

    private FeedbackAPI() {
    }

    public static synchronized void setAppExtInfo(JSONObject info) {
        appExtInfo = info;
    }

    public static synchronized JSONObject getAppExtInfo() {
        return appExtInfo;
    }

    public static synchronized void openFeedbackActivity() {
        openRequests++;
    }

    public static synchronized int getOpenRequests() {
        return openRequests;
    }
}
