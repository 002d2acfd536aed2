/*
 * Entry activity that receives the TikTok open SDK's result intent. onCreate creates the API
 * object and passes the launching intent to handleIntent with this activity as the handler, and
 * the SDK then calls onReq, onResp or onErrorIntent. A share response and an unreadable intent
 * both log, open SleepReport61Activity and close this screen.
 */
package com.brararen.idream.tiktokapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.bytedance.sdk.open.aweme.TikTokOpenApiFactory;
import com.bytedance.sdk.open.aweme.api.TikTokApiEventHandler;
import com.bytedance.sdk.open.aweme.api.TiktokOpenApi;
import com.bytedance.sdk.open.aweme.common.model.BaseReq;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;
import com.bytedance.sdk.open.aweme.share.Share;
import com.brararen.idream.ui.sleepReport.SleepReport61Activity;
import com.brararen.idream.utils.LogUtils;

public class TikTokEntryActivity extends Activity implements TikTokApiEventHandler {

    TiktokOpenApi openApi;

    //跳转食眠报告的事件
    public void navigateToReport() {
        Intent mIntent = new Intent(this, SleepReport61Activity.class);
        this.startActivity(mIntent);
        // finish runs after startActivity, so this entry screen leaves the back stack and the
        // report shows in its place.
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        openApi = TikTokOpenApiFactory.create(this, 1);
        openApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Only a response of type 4 is handled. It is cast to Share.Response so its error code and
        // message can be logged. Any other response type leaves this activity open.
        if (baseResp.getType() == 4) {
            Share.Response response = (Share.Response) baseResp;
            LogUtils.i(" code：" + response.errorCode + " 文案：" + response.errorMsg);
            navigateToReport();
        }
    }

    @Override
    public void onErrorIntent(@Nullable Intent intent) {
        LogUtils.i("Intent出错");
        navigateToReport();
    }
}
