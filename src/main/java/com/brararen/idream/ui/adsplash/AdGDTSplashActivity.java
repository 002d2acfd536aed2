/*
 * Shows an SDK splash ad at app start and then moves on to the main screen. On API 23 and up it
 * first checks three runtime permissions, and it loads the ad only when all are granted. If any is
 * refused, it opens the app's system settings page and finishes. After loading, SDK callbacks on
 * this activity drive the flow: a dismissal goes to MainActivity, and a failure goes either
 * straight there or, when screenType is "11", to a background fallback ad request raced against a
 * 2-second timeout. jumpedToMain makes late fallback replies do nothing, and isResumed holds the
 * post-dismissal jump until the activity is in the foreground.
 */
package com.brararen.idream.ui.adsplash;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.ui.base.BaseActivity;
import com.brararen.idream.ui.main.activity.MainActivity;
import com.brararen.idream.ui.member.activity.SnailMemberActivity;
import com.brararen.idream.utils.ActivityAnimUtils;
import com.brararen.idream.utils.AdRequestHelper;
import com.brararen.idream.utils.AnalyticsTracker;
import com.brararen.idream.utils.SnailLogger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 广点通广告启动类
 */
public class AdGDTSplashActivity extends BaseActivity implements SplashADListener {

    @BindView(R.id.splash_container)
    FrameLayout splashContainer;
    @BindView(R.id.skip_view)
    TextView skipView;
    @BindView(R.id.splash_holder)
    ImageView splashHolder;
    /**
     * True while the activity is in the foreground, but onSplashFinished also sets it while paused
     * to mark a pending jump that onResume then carries out.
     */
    public boolean isResumed = false;
    /**
     * Default IDs: appId is always passed to the SDK, while posId is used only when the intent
     * carries no "pos_id" extra.
     */
    public final String appId = "YOUR_GDT_APP_ID";
    public final String posId = "YOUR_GDT_POS_ID";
    private SplashAD splashAd;
    @BindView(R.id.tv_to_member)
    TextView tvToMember;
    /**
     * Set only by timeoutRunnable, and checked by both fallback-ad callbacks so that a reply
     * arriving after the timeout has already navigated is ignored.
     */
    private boolean jumpedToMain = false;
    /**
     * Created with no Looper argument during construction, so it posts to the thread that builds
     * the activity, where timeoutRunnable then runs.
     */
    private Handler timeoutHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_ad_gdtsplash);
        ButterKnife.bind(this);
    }

    @Override
    protected void obtainData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // Below API 23 permissions are granted at install time, so the ad loads at once without a
        // runtime check.
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            //6.0权限检测
            initActivityCollector();
        } else {
            loadSplashAd(AdGDTSplashActivity.this, splashContainer, skipView, appId, initLocale(), AdGDTSplashActivity.this, 0);
        }
    }

    /**
     * Returns the intent's "pos_id" extra, or the posId field when that extra is null or empty.
     */
    private String initLocale() {
        String posid = getIntent().getStringExtra("pos_id");
        String realPosid;
        if (TextUtils.isEmpty(posid))
            realPosid = posId;
        else
            realPosid = posid;
        return realPosid;
    }

    @TargetApi(23)
    private void initActivityCollector() {
        String[] permissions = new String[]{
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION,
        };
        List<String> lackingPermissions = new ArrayList<String>();
        for (String permission : permissions) {
            int checkPermission = checkSelfPermission(permission);
            if (checkPermission != PackageManager.PERMISSION_GRANTED) {
                lackingPermissions.add(permission);
            }
        }
        // With nothing missing the ad loads now; otherwise only the missing permissions are
        // requested under code 1024, and loading continues in onRequestPermissionsResult.
        if (lackingPermissions.size() == 0) {
            // 说明已经获取到所有需要的权限
            loadSplashAd(AdGDTSplashActivity.this, splashContainer, skipView, appId, initLocale(), this, 0);
        } else {
            String[] requestPermissions = new String[lackingPermissions.size()];
            lackingPermissions.toArray(requestPermissions);
            requestPermissions(requestPermissions, 1024);
        }
    }

    /**
     * Stops at the first PERMISSION_DENIED; an empty results array yields true.
     */
    private boolean allPermissionsGranted(int[] grantResults) {
        boolean flag = true;
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return flag;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any other request code, as well as any denial, takes the else branch.
        if (requestCode == 1024 && allPermissionsGranted(grantResults)) {
            loadSplashAd(this, splashContainer, skipView, appId, initLocale(), this, 0);
        } else {
            Toast.makeText(this, "应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。",
                    Toast.LENGTH_LONG).show();
            // Sends the user to this app's details page in system settings and closes the splash
            // without going on to MainActivity.
            Intent intent = new Intent(
                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
            finish();
        }
    }

    /**
     * Only the SDK object is built here and no other call on splashAd follows, so everything
     * afterwards comes back through the SplashADListener methods of this activity.
     */
    private void loadSplashAd(Activity activity, ViewGroup adContainer, View skipContainer, String appId, String posId, SplashADListener adListener, int fetchDelay) {
        splashAd = new SplashAD(activity, adContainer, skipContainer, appId, posId, adListener, fetchDelay);
    }

    @Override
    public void onADDismissed() {
        onSplashFinished();
    }

    @Override
    public void onNoAD(AdError error) {
        SnailLogger.debug("广点通广告加载失败：" + error.toString());
        AnalyticsTracker.trackSplashAd(this, 1, SnailSleepApplication.screenType, "GDT", 0, 0, "showfail", error.getErrorMsg());
        // Only the "11" screen type tries a fallback ad; every other value goes straight to
        // MainActivity.
        if (SnailSleepApplication.screenType.equals("11")) {
            // Posted before the request thread starts, so if neither callback removes it within
            // 2000 ms, timeoutRunnable takes over.
            timeoutHandler.postDelayed(timeoutRunnable, 2 * 1000);
            //备用广告请求所用的 User-Agent
            WebView webView = new WebView(this);
            final String userAgent = webView.getSettings().getUserAgentString();
            webView.destroy();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    AdRequestHelper.requestAd(userAgent, "YOUR_KDXF_AD_UNIT_ID", new AdRequestHelper.AdRequestCallback() {
                        @Override
                        public void onAdResponse(JSONObject jsonObject) {
                            SnailLogger.debug("广告返回值：" + jsonObject.toString());
                            // The timeout is cancelled first, and the jumpedToMain check then
                            // drops a reply that came after the timeout had already fired.
                            timeoutHandler.removeCallbacks(timeoutRunnable);
                            int rc = jsonObject.optInt("rc");
                            if (jumpedToMain)
                                return;
                            // Only rc 70200 opens AdKDXFSplashActivity, passing fields of the
                            // first batch_ma entry as extras, with the tracker arrays passed as
                            // JSON strings; any other rc goes to MainActivity and logs that rc.
                            if (rc == 70200) {
                                JSONObject batchMa = jsonObject.optJSONArray("batch_ma").optJSONObject(0);
                                String landingUrl = batchMa.optString("landing_url");
                                String deepLink = batchMa.optString("deep_link");
                                String imgUrl = batchMa.optString("image");
                                JSONArray imptrackers = batchMa.optJSONArray("impr_url");
                                JSONArray clktrackers = batchMa.optJSONArray("click_url");
                                int downloadType = batchMa.optInt("download_type");
                                Intent intent = new Intent(AdGDTSplashActivity.this, AdKDXFSplashActivity.class);
                                intent.putExtra("url", landingUrl);
                                intent.putExtra("iurl", imgUrl);
                                intent.putExtra("imptrackers", imptrackers.toString());
                                intent.putExtra("clktrackers", clktrackers.toString());
                                intent.putExtra("download_type", downloadType);
                                intent.putExtra("deep_link", deepLink);
                                startActivity(intent);
                                finish();
                            } else {
                                startActivity(new Intent(AdGDTSplashActivity.this, MainActivity.class));
                                finish();
                                ActivityAnimUtils.enterScaleBig(AdGDTSplashActivity.this);
                                AnalyticsTracker.trackSplashAd(AdGDTSplashActivity.this, 1, SnailSleepApplication.screenType, "KDXF", -1, -1, "showfail", "" + rc);
                            }
                        }

                        @Override
                        public void onAdError(String error) {
                            timeoutHandler.removeCallbacks(timeoutRunnable);
                            if (jumpedToMain)
                                return;
                            startActivity(new Intent(AdGDTSplashActivity.this, MainActivity.class));
                            finish();
                            ActivityAnimUtils.enterScaleBig(AdGDTSplashActivity.this);
                            AnalyticsTracker.trackSplashAd(AdGDTSplashActivity.this, 1, SnailSleepApplication.screenType, "KDXF", -1, -1, "showfail", error);
                        }
                    });
                }
            }).start();
        } else {
            startActivity(new Intent(AdGDTSplashActivity.this, MainActivity.class));
            finish();
            ActivityAnimUtils.enterScaleBig(AdGDTSplashActivity.this);
        }
    }

    @Override
    public void onADPresent() {
        //广告展现
        splashHolder.setVisibility(View.INVISIBLE);
        // The two numeric arguments read 1,0 for a display here and 1,1 for a click in
        // onADClicked.
        AnalyticsTracker.trackSplashAd(this, 1, SnailSleepApplication.screenType, "GDT", 1, 0, "showsuccess", "none");
    }

    @Override
    public void onADClicked() {
        //广告点击
        AnalyticsTracker.trackSplashAd(this, 1, SnailSleepApplication.screenType, "GDT", 1, 1, "showsuccess", "none");
    }

    /**
     * 页面在前台时直接进入主页；在后台时先置标记，回到前台（onResume）后再跳转
     */
    private void onSplashFinished() {
        // Trace: a dismissal while paused finds isResumed false (onPause cleared it) and sets it
        // to true; the next onResume sees true and calls back in, which then navigates.
        if (isResumed) {
            startActivity(new Intent(AdGDTSplashActivity.this, MainActivity.class));
            finish();
            ActivityAnimUtils.enterScaleBig(AdGDTSplashActivity.this);
        } else {
            isResumed = true;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isResumed = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the first resume the flag is still false, so nothing happens before it is set.
        if (isResumed) {
            onSplashFinished();
        }
        isResumed = true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //屏蔽返回键和 Home 键
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            // Returning true consumes the key, so back does not leave the splash screen.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending timeout so it cannot start MainActivity after this activity is
        // destroyed.
        timeoutHandler.removeCallbacks(timeoutRunnable);
    }

    @Override
    public void onADExposure() {
        //广告被曝光回调
    }

    @Override
    public void onADTick(long l) {
        // l is the remaining time in milliseconds, rounded to whole seconds: 2600 shows 3, and
        // 2400 shows 2.
        skipView.setText(String.format("点击跳过 %d", Math.round(l / 1000f)));
        // The member entry appears only once the countdown starts ticking.
        tvToMember.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.tv_to_member)
    public void onViewClicked() {
        // Leaves the ad for the member page, tagged with source "Splash", and finishes so the user
        // does not come back to the splash.
        Intent intent = new Intent(this, SnailMemberActivity.class);
        intent.putExtra("source", "Splash");
        startActivity(intent);
        finish();
    }

    /**
     * Fires 2 s after a failed SDK ad on screen type "11"; it marks jumpedToMain before navigating
     * so that fallback callbacks arriving later do nothing.
     */
    private Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            jumpedToMain = true;
            startActivity(new Intent(AdGDTSplashActivity.this, MainActivity.class));
            finish();
            ActivityAnimUtils.enterScaleBig(AdGDTSplashActivity.this);
            AnalyticsTracker.trackSplashAd(AdGDTSplashActivity.this, 1, SnailSleepApplication.screenType, "KDXF", -1, -1, "showfail", "timeout");
        }
    };
}
