package com.bytedance.sdk.open.aweme.api;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for the Douyin/TikTok open SDK's TiktokOpenApi (not served). No Douyin app answers
 * here, so an intent never carries a share result: handleIntent reports it to the handler as an
 * error intent and returns false.
 */
public class TiktokOpenApi {

    private final Activity activity;
    private final int targetApp;

    public TiktokOpenApi(Activity activity, int targetApp) {
        this.activity = activity;
        this.targetApp = targetApp;
    }

    public boolean handleIntent(Intent intent, TikTokApiEventHandler handler) {
        if (handler != null) handler.onErrorIntent(intent);
        return false;
    }
}
