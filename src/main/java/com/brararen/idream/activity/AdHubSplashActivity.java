/*
 * Shows a splash ad from the Adx_Tool SDK and then hands off to MainActivity. It starts
 * MainActivity and finishes at once if initialization fails, no splash view comes back, no ad is
 * served, the ad fails, or the ad is closed. Otherwise it adds the view and posts a delayed
 * message 600 ms later as a fallback. onAdPresent cancels that message, so a displayed ad stays
 * until it is closed. After a click, the next onResume leaves for MainActivity.
 */
package com.brararen.idream.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;

import com.brararen.idream.Myutils.Log;
import com.brararen.idream.Myutils.SensorsUtils;
import com.brararen.idream.R;
import com.tencent.analytics.sdk.Adx_Tool;
import com.tencent.analytics.sdk.Listener;

public class AdHubSplashActivity extends Activity {
    private FrameLayout adsFl;
    /**
     * Message 1 is the fallback hand-off posted after the splash view is added. onAdPresent,
     * onAdNoAd and onAdFailed remove it first so it cannot navigate a second time.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Intent intent = new Intent(AdHubSplashActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                    break;
            }

        }
    };
    /**
     * onAdClick sets this to false so that when the user returns from the clicked ad, onResume
     * goes straight to MainActivity. The first onResume sees true and stays.
     */
    boolean isfrist=true;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_hub_splash);
        adsFl=(FrameLayout)findViewById(R.id.adsFl);
        Adx_Tool.adInit(this, new Listener() {
            @Override
            public void onAdInitSucessed(String msg) {
                Log.d("hm_test","onAdInitSucessed Tool.adInit = " + msg);
                View view=Adx_Tool.ad_getSplashView();
                Log.d("hm_test","view"+view);
                // A null splash view counts as no ad. The activity goes to MainActivity at once
                // and returns before posting the fallback message.
                if(view!=null){
                    adsFl.addView(view);
                }else {
                    Intent intent = new Intent(AdHubSplashActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                    return;
                }
                handler.sendEmptyMessageDelayed(1, 600);
            }

            @Override
            public void onAdInitFailed(String msg) {
                Log.d("hm_test","onAdInitFailed Tool.adInit = " + msg);
                Intent intent = new Intent(AdHubSplashActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void onAdPresent(String msg) {
                Log.d("hm_test","onAdPresent = " + msg);
                handler.removeMessages(1);
                // Analytics records the splash slot as shown. The other callbacks reuse the same
                // slot name with the outcome flag and a "CLICK" or "SKIP" tag where one applies.
                SensorsUtils.ADInfo(AdHubSplashActivity.this, "SPLASH", "SPLASH_hdhx", true, "null", false);
            }

            @Override
            public void onAdNoAd(String msg) {
                handler.removeMessages(1);
                Intent intent = new Intent(AdHubSplashActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
                SensorsUtils.ADInfo(AdHubSplashActivity.this, "SPLASH", "SPLASH_hdhx", false, "null", false);
            }

            @Override
            public void onAdFailed(String msg) {
                handler.removeMessages(1);
                Intent intent = new Intent(AdHubSplashActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
                SensorsUtils.ADInfo(AdHubSplashActivity.this, "SPLASH", "SPLASH_hdhx", false, "null", false);
            }

            @Override
            public void onAdClick(String msg) {
                Log.d("hm_test","onAdClick = " + msg);
                isfrist=false;
                SensorsUtils.ADInfo(AdHubSplashActivity.this, "SPLASH", "SPLASH_hdhx", true, "CLICK", false);
            }
            @Override
            public void onAdClosed(String msg) {
                Intent intent = new Intent(AdHubSplashActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
                SensorsUtils.ADInfo(AdHubSplashActivity.this, "SPLASH", "SPLASH_hdhx", true, "SKIP", false);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only true after an ad click. Leaving here keeps the user from coming back to a finished
        // splash screen.
        if(!isfrist){
            Intent intent = new Intent(AdHubSplashActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }
}
