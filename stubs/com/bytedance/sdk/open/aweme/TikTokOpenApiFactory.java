package com.bytedance.sdk.open.aweme;

import android.app.Activity;

import com.bytedance.sdk.open.aweme.api.TiktokOpenApi;

/**
 * Stand-in for the Douyin/TikTok open SDK's TikTokOpenApiFactory (com.bytedance.sdk.open.aweme,
 * not served): makes the API object for the activity that receives the SDK's callbacks.
 */
public class TikTokOpenApiFactory {

    public static TiktokOpenApi create(Activity activity, int targetApp) {
        return new TiktokOpenApi(activity, targetApp);
    }
}
