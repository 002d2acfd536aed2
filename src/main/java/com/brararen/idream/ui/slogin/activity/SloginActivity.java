/*
 * Runs the launch screen, which asks for storage permission, checks for an app update when online
 * and then decides where the user goes next. A granted request leads to the UpdateCheckPresenter,
 * whose UpdateCheckView callbacks either show an update dialog or call routeAfterLaunch.
 * routeAfterLaunch sends users with no stored login or no saved user rows to
 * LoginPlayVideoActivity and offline users to MainActivity. Everyone else goes through
 * routeBySplashAd, which picks a splash screen from the static screenAdEnable and screenType
 * values. The SplashAdPresenter answers through the LoginView methods, and kdxfRouted lets only
 * one of ad response, ad error or 2 s timeout navigate.
 */
package com.brararen.idream.ui.slogin.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.IDreamUser;
import com.brararen.idream.service.InitAdvertisementService;
import com.brararen.idream.service.InitIntentService;
import com.brararen.idream.ui.adsplash.AdGDTSplashActivity;
import com.brararen.idream.ui.adsplash.AdKDXFSplashActivity;
import com.brararen.idream.ui.adsplash.AdSnailSplashActivity;
import com.brararen.idream.ui.base.BaseActivity;
import com.brararen.idream.ui.main.activity.MainActivity;
import com.brararen.idream.ui.slogin.ad.UpdateCheckView;
import com.brararen.idream.ui.slogin.ad.LoginView;
import com.brararen.idream.ui.slogin.ad.SplashAdPresenter;
import com.brararen.idream.ui.slogin.ad.UpdateCheckPresenter;
import com.brararen.idream.ui.widget.dialog.CustomAlertDialog;
import com.brararen.idream.ui.widget.dialog.PermissionRationaleDialog;
import com.brararen.idream.utils.ActivityAnimUtils;
import com.brararen.idream.utils.AdRequestHelper;
import com.brararen.idream.utils.AnalyticsTracker;
import com.brararen.idream.utils.LocaleUtils;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.NetworkUtils;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.ScreenUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.yanzhenjie.permission.Permission;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

public class SloginActivity extends BaseActivity implements UpdateCheckView, LoginView {

    /**
     * Created in initData; its checkUpdate answers through the UpdateCheckView methods of this
     * class.
     */
    private UpdateCheckPresenter loginHelper;
    /**
     * Created in initData with this activity as both context and LoginView; onDestroy detaches it.
     */
    private SplashAdPresenter controller;
    private Handler handler = new Handler();
    /**
     * Set to true by whichever of timeoutRunnable, onAdResponse or onAdError gets there first;
     * compareAndSet lets only that one start a new screen, so the activity is never routed twice.
     */
    private final AtomicBoolean kdxfRouted = new AtomicBoolean(false);
    /**
     * Application context used for upgrade tracking, read when the activity object is constructed.
     */
    private Context appContext = SnailSleepApplication.getApplicationInstance().getApplicationContext();

    /**
     * Posted for 2000 ms when screenType is "13"; if no ad answer has claimed kdxfRouted by then,
     * it falls back to AdGDTSplashActivity and records "timeout" as the failure reason.
     */
    private Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            if (!kdxfRouted.compareAndSet(false, true)) return;
            startActivity(new Intent(SloginActivity.this, AdGDTSplashActivity.class));
            SloginActivity.this.finish();
            ActivityAnimUtils.enterScaleBig(SloginActivity.this);
            AnalyticsTracker.trackSplashAd(
                    SloginActivity.this,
                    1,
                    SnailSleepApplication.screenType,
                    "KDXF",
                    -1,
                    -1,
                    "showfail",
                    "timeout"
            );
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenUtils.saveScreenSize(this);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_slogin);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        // Both presenters are used from the permission callbacks that initListener starts, so they
        // have to be set before those callbacks fire.
        controller = new SplashAdPresenter(this, this);
        loginHelper = new UpdateCheckPresenter(this);
        Display display = getWindowManager().getDefaultDisplay();
        // The display width, height and densityDpi are written into the static application fields
        // screenDensity, screenScaledDensity and pendingSyncCount.
        SnailSleepApplication.screenDensity = display.getWidth();
        SnailSleepApplication.screenScaledDensity = display.getHeight();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        SnailSleepApplication.pendingSyncCount = dm.densityDpi;
    }

    @Override
    protected void initListener() {
        // Every route out of this screen begins in the callbacks of this permission request.
        requestPermissions();
    }

    private void routeAfterLaunch() {
        LogUtils.debug("app开启slogin时间：" + (System.currentTimeMillis() / 1000));
        // The empty-string default stands for LOGIN_USER never having been saved.
        String user = PrefsUtils.getString(this, "LOGIN_USER", "");
        List<IDreamUser> iDreamUserList = SleepDaoFactory.iDreamUserDao.loadAll();
        // A user counts as logged in only when LOGIN_USER is non-empty and the user table has at
        // least one row. For example, LOGIN_USER "default" with an empty table resets LOGIN_USER
        // to "" and opens the login entry screen.
        if (user.equals("") || iDreamUserList == null || iDreamUserList.size() <= 0) {
            PrefsUtils.saveString(this, "LOGIN_USER", "");
            startActivity(new Intent(this, LoginPlayVideoActivity.class));
            this.finish();
            ActivityAnimUtils.enterScaleBig(this);
        } else {
            //已经登录，判断是否显示
            if (NetworkUtils.isNetworkAvailable(this)) {
                // requestAdType is called first, then routeBySplashAd reads screenAdEnable and
                // screenType as they stand at that moment.
                controller.requestAdType();
                routeBySplashAd();
            } else {
                // When offline, no ad is tried: the event is tracked with reason "no_net" and
                // MainActivity opens directly.
                AnalyticsTracker.trackSplashAd(
                        SloginActivity.this,
                        0,
                        "-1",
                        "none",
                        0,
                        0,
                        "showfail",
                        "no_net"
                );
                startActivity(new Intent(this, MainActivity.class));
                this.finish();
                ActivityAnimUtils.enterScaleBig(this);
            }
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        // The application context is used because this activity's own context is not attached
        // until super.attachBaseContext runs.
        Context applicationContext = SnailSleepApplication.getApplicationInstance().getApplicationContext();
        String language = PrefsUtils.getString(applicationContext, "KEY_LANGUAGE", "zh");
        Locale locale;
        // "zh_TW" is split into language zh and country TW, and any other code is used as a bare
        // language; for example, the default "zh" gives Locale("zh").
        if (language.equals("zh_TW"))
            locale = new Locale("zh", "TW");
        else
            locale = new Locale(language);
        // The wrapped context is handed to super so that every resource this activity loads
        // follows the saved language.
        base = LocaleUtils.wrapContext(base, locale);
        super.attachBaseContext(base);
    }

    private void routeBySplashAd() {
        // With ads enabled, screenType picks the source: "0" asks controller for its splash ad,
        // "11" opens AdGDTSplashActivity, "13" requests an ad over the network with a timeout, and
        // any other value goes straight to MainActivity.
        if (SnailSleepApplication.screenAdEnable) {
            switch (SnailSleepApplication.screenType) {
                case "0":
                    controller.requestSplashAd();
                    break;
                case "11":
                    //广点通
                    startActivity(new Intent(SloginActivity.this, AdGDTSplashActivity.class));
                    this.finish();
                    LogUtils.debug("跳转到开屏页_广点通");
                    break;
                case "13":
                    // The WebView is created before the background thread starts and serves only
                    // to read the browser user agent sent with the ad request.
                    final String userAgent = new WebView(this).getSettings().getUserAgentString();
                    // The timeout is posted before the request thread starts so that it covers the
                    // whole request. For example, a response at 1500 ms cancels it and routes,
                    // while one at 2500 ms finds kdxfRouted already true and returns.
                    handler.postDelayed(timeoutRunnable, 2000);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            AdRequestHelper.requestAd(userAgent, "YOUR_KDXF_AD_UNIT_ID", new AdRequestHelper.AdRequestCallback() {
                                @Override
                                public void onAdResponse(JSONObject result) {
                                    // Removing the timeout first stops it from firing once an
                                    // answer has arrived, and compareAndSet then decides whether
                                    // this answer or the timeout already won.
                                    handler.removeCallbacks(timeoutRunnable);
                                    if (!kdxfRouted.compareAndSet(false, true)) return;
                                    int code = result.optInt("rc");
                                    // rc 70200 is the only value taken as an ad; the first
                                    // batch_ma entry then supplies the landing URL, deep link,
                                    // image, tracker lists and download type.
                                    if (code == 70200) {
                                        JSONObject jsonObject = result.optJSONArray("batch_ma").optJSONObject(0);
                                        String url = jsonObject.optString("landing_url");
                                        String deepLink = jsonObject.optString("deep_link");
                                        String iurl = jsonObject.optString("image");
                                        JSONArray imptrackers = jsonObject.optJSONArray("impr_url");
                                        JSONArray clktrackers = jsonObject.optJSONArray("click_url");
                                        int download_type = jsonObject.optInt("download_type");

                                        Intent intent = new Intent(SloginActivity.this, AdKDXFSplashActivity.class);
                                        intent.putExtra("url", url);
                                        intent.putExtra("iurl", iurl);
                                        // The tracker arrays travel as JSON strings, since an
                                        // Intent extra cannot carry a JSONArray.
                                        intent.putExtra("imptrackers", imptrackers.toString());
                                        intent.putExtra("clktrackers", clktrackers.toString());
                                        intent.putExtra("download_type", download_type);
                                        intent.putExtra("deep_link", deepLink);
                                        startActivity(intent);
                                        SloginActivity.this.finish();
                                    } else {
                                        // Any other rc falls back to AdGDTSplashActivity and
                                        // records the rc, turned into a string, as the failure
                                        // reason.
                                        startActivity(new Intent(SloginActivity.this, AdGDTSplashActivity.class));
                                        SloginActivity.this.finish();
                                        ActivityAnimUtils.enterScaleBig(SloginActivity.this);
                                        AnalyticsTracker.trackSplashAd(
                                                SloginActivity.this,
                                                1,
                                                SnailSleepApplication.screenType,
                                                "KDXF",
                                                -1,
                                                -1,
                                                "showfail",
                                                code + ""
                                        );
                                    }
                                }
                                @Override
                                public void onAdError(String error) {
                                    handler.removeCallbacks(timeoutRunnable);
                                    if (!kdxfRouted.compareAndSet(false, true)) return;
                                    // A request error skips the fallback ad and opens
                                    // MainActivity, recording the error text as the reason.
                                    startActivity(new Intent(SloginActivity.this, MainActivity.class));
                                    SloginActivity.this.finish();
                                    ActivityAnimUtils.enterScaleBig(SloginActivity.this);
                                    AnalyticsTracker.trackSplashAd(
                                            SloginActivity.this,
                                            1,
                                            SnailSleepApplication.screenType,
                                            "KDXF",
                                            -1,
                                            -1,
                                            "showfail",
                                            error
                                    );
                                }
                            });
                        }
                    }).start();
                    break;
                default:
                    startActivity(new Intent(this, MainActivity.class));
                    this.finish();
                    break;
            }
        } else {
            // With ads disabled, screenType "10" still opens AdSnailSplashActivity while every
            // other value goes to MainActivity, and both record reason "member".
            if (SnailSleepApplication.screenType.equals("10")) {
                startActivity(new Intent(this, AdSnailSplashActivity.class));
                this.finish();
            } else {
                startActivity(new Intent(this, MainActivity.class));
                this.finish();
            }
            AnalyticsTracker.trackSplashAd(this, 0, "-1", "none", 0, 0, "showfail", "member");
        }
    }

    @Override
    protected void obtainData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timeout keeps it from starting AdGDTSplashActivity after this activity is
        // gone; controller is null if initData never ran.
        handler.removeCallbacks(timeoutRunnable);
        if (controller != null)
            controller.detach();
    }

    /*******************UpdateCheckView********************/
    @Override
    public void showOptionalUpdate(String message) {
        // The optional update dialog lets the user carry on, since both of its buttons call
        // routeAfterLaunch.
        showNormalUpdateDialog(message);
    }

    @Override
    public void showForceUpdate(String message) {
        // The forced update dialog offers no way into the app, because its only button opens the
        // store and finishes this activity.
        showForceUpdateDialog(message);
    }

    /**
     * Having no update and a failed check both continue with the normal routing.
     */
    @Override
    public void onNoUpdate() {
        routeAfterLaunch();
    }

    @Override
    public void onCheckFailed() {
        routeAfterLaunch();
    }

    /*******************LoginView********************/
    @Override
    public Activity getActivityContext() {
        return this;
    }

    @Override
    public void initLocale() {
    }

    /**
     * Opens AdSnailSplashActivity and finishes this screen, with no transition animation.
     */
    @Override
    public void initActivityCollector() {
        startActivity(new Intent(this, AdSnailSplashActivity.class));
        this.finish();
        LogUtils.debug("跳转到开屏页_蜗牛");
    }

    /**
     * showWarning and showError both continue to MainActivity and differ only in tracking.
     * showWarning records screenType, source SNAIL and the given message. showError records source
     * none and the fixed reason snail_net_error, ignoring message.
     */
    @Override
    public void showWarning(String message) {
        startActivity(new Intent(this, MainActivity.class));
        this.finish();
        ActivityAnimUtils.enterScaleBig(this);
        AnalyticsTracker.trackSplashAd(
                SloginActivity.this,
                1,
                SnailSleepApplication.screenType,
                "SNAIL",
                0,
                0,
                "showfail",
                message
        );
    }

    @Override
    public void showError(String message) {
        startActivity(new Intent(this, MainActivity.class));
        this.finish();
        ActivityAnimUtils.enterScaleBig(this);
        AnalyticsTracker.trackSplashAd(
                SloginActivity.this,
                0,
                "-1",
                "none",
                0,
                0,
                "showfail",
                "snail_net_error"
        );
    }

    @Override
    public void navigateNext() {
        // Re-runs the whole routing, including the login check and, when online, a fresh ad-type
        // request.
        routeAfterLaunch();
    }

    /**
     * 显示普通更新提示
     */
    public void showNormalUpdateDialog(String message) {
        // Tracked with type Normal, while the forced dialog uses Coerce.
        AnalyticsTracker.trackAppUpgradeShow(appContext, "Normal");
        CustomAlertDialog customAlertDialog = new CustomAlertDialog(this).build();
        customAlertDialog.setTitle(getResources().getString(R.string.foundNewVersion))
                .setEditMessage(message)
                .setPositiveButton(getResources().getString(R.string.VersionUpdate), new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        AnalyticsTracker.trackAppUpgradeClick(SloginActivity.this.appContext);
                        // routeAfterLaunch runs before openStore, so the app moves on to its next
                        // screen while the store page opens.
                        routeAfterLaunch();
                        openStore();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                })
                .setNegativeButton(getResources().getString(R.string.cancelUpdate), new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        routeAfterLaunch();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                })
                .setCancelable(false);

        customAlertDialog.show();
    }

    /**
     * 强制更新详情
     */
    private void showForceUpdateDialog(String message) {
        AnalyticsTracker.trackAppUpgradeShow(appContext, "Coerce");
        CustomAlertDialog customAlertDialog = new CustomAlertDialog(this).build();

        customAlertDialog.setTitle(getResources().getString(R.string.foundNewVersion))
                .setMessage(message)
                .setPositiveButton(getResources().getString(R.string.VersionUpdate), new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        AnalyticsTracker.trackAppUpgradeClick(SloginActivity.this.appContext);
                        openStore();
                        // Finishing after opening the store closes the launch screen without
                        // routing, so the app does not go on past this dialog.
                        finish();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                })
                .setCancelable(false);

        customAlertDialog.show();
    }

    //转到应用商店
    public void openStore() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // ACTION_VIEW on the store page URL lets the system choose an installed app to open it.
        intent.setData(Uri.parse("http://a.app.qq.com/o/simple.jsp?pkgname=com.brararen.idream"));
        startActivity(intent);
    }

    /**
     * Display the dialog when the permission is denied.
     */
    public void showPermissionDeniedDialog(Context context, List<String> deniedPermissions) {
        // AndPermission turns the denied permission names into readable text, which is joined one
        // per line into the message.
        String message = context.getString(R.string.message_permission_always_failed,
                TextUtils.join("\n", Permission.transformText(context, deniedPermissions)));

        // The dialog is not cancelable: Settings opens the app settings page, and Cancel only
        // closes the dialog without starting any navigation.
        new AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle(R.string.title_dialog)
                .setMessage(message)
                .setPositiveButton(R.string.setting, new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        openAppSettings();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                })
                .show();
    }

    private void openAppSettings() {
        // onComeback fires when the user returns from the settings page, and the permission
        // request runs again so a newly granted permission resumes the launch flow.
        com.yanzhenjie.permission.AndPermission.with(this).runtime().setting().onComeback(new com.yanzhenjie.permission.Setting.Action() {
            @Override
            public void onAction() {
                requestPermissions();
            }
        }).start();
    }

    private void requestPermissions() {
        // Requests the storage group at runtime and shows PermissionRationaleDialog when a
        // rationale is called for.
        com.yanzhenjie.permission.AndPermission.with(this)
                .runtime()
                .permission(com.yanzhenjie.permission.Permission.Group.STORAGE)
                .rationale(new PermissionRationaleDialog())
                .onGranted(new com.yanzhenjie.permission.Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        // When online, the update check picks the next step through the
                        // UpdateCheckView callbacks; when offline, routing starts at once.
                        if (NetworkUtils.isNetworkAvailable(SloginActivity.this)) {
                            loginHelper.checkUpdate();
                        } else {
                            routeAfterLaunch();
                        }
                        // Both init services start on every grant, whichever route is taken.
                        InitIntentService.startInitIntent(SloginActivity.this);
                        InitAdvertisementService.startInitAdvertisement(SloginActivity.this);
                    }
                })
                .onDenied(new com.yanzhenjie.permission.Action<List<String>>() {
                    @Override
                    public void onAction(@NonNull List<String> data) {
                        // The settings dialog appears only when com.yanzhenjie.permission.AndPermission.a
                        // returns true for the denied list. Otherwise nothing happens.
                        if (com.yanzhenjie.permission.AndPermission.hasAlwaysDeniedPermission(SloginActivity.this, data)) {
                            SloginActivity.this.showPermissionDeniedDialog(SloginActivity.this, data);
                        }
                    }
                })
                .start();
    }
}
