/*
 * Runs the pillow search-and-bind screen: it starts a Bluetooth scan through the application-wide
 * scanner, then reacts to BluetoothEvent posts on EventBus by switching between a searching panel,
 * a found or bound-elsewhere panel, and a bind-success panel. Binding is triggered by the bind
 * button sending login commands over the shared BLE manager. The static initActivityCollector then
 * posts a signed bind request whose subscriber stores the returned device info and posts
 * BIND_RESULT back to this screen. Static device fields and bindObserver carry state between the
 * static and instance code. onDestroy disposes subscribers, stops animations and unregisters
 * EventBus and the adapter-state receiver.
 */
package com.brararen.idream.ui.pillow.s1;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.network.HttpClient;
import com.brararen.idream.data.network.HttpRequestParamsSign;
import com.brararen.idream.data.network.HttpUrlConfig;
import com.brararen.idream.data.network.RetrofitUtil;
import com.brararen.idream.data.network.StringConverterFactory;
import com.brararen.idream.ui.base.BaseActivity;
import com.brararen.idream.ui.base.BaseView;
import com.brararen.idream.ui.base.LifecycleEvent;
import com.brararen.idream.ui.pillow.BindResultSubscriber;
import com.brararen.idream.ui.pillow.PillowInfoActivity;
import com.brararen.idream.ui.widget.dialog.CustomAlertDialog;
import com.brararen.idream.ui.widget.ripplespreedview.RippleSpreadView;
import com.brararen.idream.utils.BluetoothManage.BluetoothEvent;
import com.brararen.idream.utils.BluetoothManage.BluetoothEventType;
import com.brararen.idream.utils.NetworkUtils2;
import com.brararen.idream.utils.AnalyticsTracker;
import com.brararen.idream.utils.SysUtils;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.LogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sum.xlog.core.XLog;

import io.reactivex.Observable;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchingActivity extends BaseActivity implements View.OnClickListener, BaseView {
    /**
     * Captured once when the class loads, so the static methods, which have no activity instance,
     * can still read and write preferences.
     */
    private static Context appContext = SnailSleepApplication.getApplicationInstance().getApplicationContext();
    private static final boolean DEBUG = SnailSleepApplication.isFirstLaunch;
    private ImageView backImage;
    private TextView statusText;
    private Button cancelButton;
    private RippleSpreadView rippleView;
    private LinearLayout searchingLayout;
    private LinearLayout searchSuccessLayout;
    private TextView deviceNameText;
    private TextView bindingHasText;
    private Button bindButton;
    private Button searchAgainButton;
    private RelativeLayout radarLayout;
    private LinearLayout successButtonLayout;
    private ImageView logoImage;
    private LinearLayout hasBindingLayout;
    private Button searchRetryButton;
    private Button notAddButton;
    private LinearLayout bindingSuccessLayout;
    private TextView bindingDeviceName;
    private Button configButton;
    private LinearLayout remoteLayout;
    //闪烁动画
    private Animation blinkAnimation;
    /**
     * Blink-cycle state driven by onAnimationRepeat; initLocale resets flashCount but leaves
     * isLogoFlashing as it was.
     */
    boolean isLogoFlashing = false;
    int flashCount = 0;
    /**
     * Set only by the configure button so that onDestroy keeps the GATT link open for the next
     * screen.
     */
    boolean goingToConfig = false;
    /**
     * Filled from preferences by initActivityCollector and read by createBindObservable, including
     * on retries.
     */
    private static String deviceSn;
    private static String deviceMcu;
    private static String deviceModel;
    /**
     * Static so the static initActivityCollector can subscribe it; initCallbacks replaces it on
     * each initView and onDestroy disposes it and sets it to null.
     */
    private static BindResultSubscriber bindObserver;
    private BindResultSubscriber whiteListObserver;
    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * creates the activity. What 1 resends login commands. What 2 is the bind-failure path from
     * BIND_RESULT. What 3 shows the re-bind dialog. Both dialogs retry through startSearch and log
     * the stored SN, or "0" if none is stored.
     */
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    SnailSleepApplication.bleManager.sendLoginCommandsIfReady();
                    break;
                case 2:
                    if (progressHud33.isShowing()) {
                        progressHud33.dismiss();
                    }
                    CustomAlertDialog dialog2 = new CustomAlertDialog(SearchingActivity.this);
                    dialog2.build().setMessage(getResources().getString(R.string.net_error)).setTitle(getResources().getString(R.string.tips)).setPositiveButton(getResources().getString(R.string.queding), new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            startSearch();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    dialog2.show();
                    String sn = PrefsUtils.getString(SearchingActivity.this, "BING_DEVICE_SN", "0");
                    AnalyticsTracker.trackPillowConnection(SearchingActivity.this, "startBinding", sn, "服务器错误", false);
                    break;
                case 3:
                    CustomAlertDialog dialog3 = new CustomAlertDialog(SearchingActivity.this);
                    dialog3.build().setMessage(getResources().getString(R.string.pillow_rebind)).setTitle(getResources().getString(R.string.tips)).setPositiveButton(getResources().getString(R.string.queding), new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            startSearch();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    dialog3.show();
                    String sn1 = PrefsUtils.getString(SearchingActivity.this, "BING_DEVICE_SN", "0");
                    AnalyticsTracker.trackPillowConnection(SearchingActivity.this, "startBinding", sn1, "枕头未连接成功", false);
                    break;

                default:
                    break;
            }
            // Runs after every branch, including 1 and default, so a visible HUD is always closed
            // once a message is handled; the null check covers messages handled before initView
            // assigns it.
            if (progressHud33 != null && progressHud33.isShowing()) {
                progressHud33.dismiss();
            }
        }
    };
    /**
     * Shown with a clear mask while a bind is in flight. DEVICE_CONNECT_STATUS uses its visibility
     * to tell that a bind was started from this screen.
     */
    SVProgressHUD progressHud33;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_searching);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Order matters: the subscribers must exist before any request, views must be found before
        // listeners are attached and before startSearch touches them, and EventBus must be
        // registered before the scan starts so that later results reach onEventMainThread.
        initCallbacks();
        bindViews();
        obtainData();
        initAnimation();
        EventBus.getDefault().register(this);
        startSearch();
        // Created after startSearch, which does not use it; the handler and event code read it
        // only later.
        progressHud33 = new SVProgressHUD(this);
        IntentFilter mfilter = new IntentFilter("android.bluetooth.adapter.action.STATE_CHANGED");
        // Only adapter state changes are listened for; onDestroy unregisters this receiver.
        registerReceiver(bluetoothReceiver, mfilter);
    }

    private void initCallbacks() {
        // Every outcome except onFinish posts exactly one BIND_RESULT event. A "message" of "OK"
        // stores the result fields and posts true. Any other message, a missing field making
        // getString throw JSONException, or a network failure posts false. For example,
        // {"message":"OK","result":{"name":"P1",...}} stores name P1 before the event, so the
        // success panel can read it back from preferences.
        bindObserver = new BindResultSubscriber(this) {
            @Override
            protected void onResult(String response) throws Exception {
                if (SnailSleepApplication.isFirstLaunch) LogUtils.error("绑定操作时服务器返回结果：" + response);
                try {
                    JSONObject responseObject = new JSONObject(response);
                    String message = responseObject.getString("message");
                    switch (message) {
                        case "OK":
                            //解析服务器返回的绑定信息
                            JSONObject jsonResult = responseObject.optJSONObject("result");
                            String name = jsonResult.optString("name");
                            String mac = jsonResult.optString("pillow");
                            String sn = jsonResult.optString("sn");
                            String mcu = jsonResult.optString("mcuNO");
                            long bindTime = jsonResult.optLong("created");
                            // Bind time is saved through the activity context, and the other
                            // fields through the application context; they go to the same
                            // preference store keys read elsewhere in this class.
                            PrefsUtils.saveLong(SearchingActivity.this, "PILLOW_BIND_TIME", bindTime);
                            PrefsUtils.saveString(appContext, "BING_DEVICE_NAME", name);
                            PrefsUtils.saveString(appContext, "BING_DEVICE_MAC", mac);
                            PrefsUtils.saveString(appContext, "BING_DEVICE_SN", sn);
                            PrefsUtils.saveString(appContext, "BING_DEVICE_MCU", mcu);
                            BluetoothEvent event = new BluetoothEvent(BluetoothEventType.BIND_RESULT);
                            event.putBoolean("BIND_RESULT", true);
                            EventBus.getDefault().post(event);
                            break;

                        default:
                            event = new BluetoothEvent(BluetoothEventType.BIND_RESULT);
                            event.putBoolean("BIND_RESULT", false);
                            EventBus.getDefault().post(event);
                            break;
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                    BluetoothEvent event = new BluetoothEvent(BluetoothEventType.BIND_RESULT);
                    event.putBoolean("BIND_RESULT", false);
                    EventBus.getDefault().post(event);
                }
            }

            @Override
            protected void onFinish() {

            }

            @Override
            protected void onFailure(Throwable throwable, boolean isError) throws Exception {
                BluetoothEvent event = new BluetoothEvent(BluetoothEventType.BIND_RESULT);
                event.putBoolean("BIND_RESULT", false);
                EventBus.getDefault().post(event);
            }

            // Rebuilds the request from the current static fields, so a retry sends whatever
            // deviceSn, deviceMcu and deviceModel hold at that moment.
            @Override
            protected Observable retryRequest() {
                return createBindObservable();
            }
        };

        // Updates IS_IN_WHITELIST only when status is 200 and message is "OK". whiteStatus
        // "ACTIVED" stores true, and any other value stores false. Other statuses, malformed JSON
        // and network failures leave the stored flag untouched and only log.
        whiteListObserver = new BindResultSubscriber(this) {
            @Override
            protected void onResult(String response) throws Exception {
                LogUtils.debug("服务器返回值：" + response);
                try {
                    JSONObject responseObject = new JSONObject(response);
                    int status = responseObject.getInt("status");
                    if (status == 200) {
                        String message = responseObject.getString("message");
                        switch (message) {
                            case "OK":
                                String whiteStatus = responseObject.getJSONObject("result").getString("whiteStatus");
                                if (whiteStatus.equals("ACTIVED")) {
                                    PrefsUtils.saveBoolean(appContext, "IS_IN_WHITELIST", true);
                                } else {
                                    PrefsUtils.saveBoolean(appContext, "IS_IN_WHITELIST", false);
                                }
                            default:
                                break;
                        }
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            protected void onFinish() {

            }

            @Override
            protected void onFailure(Throwable throwable, boolean isError) throws Exception {
                LogUtils.debug("连接服务器失败");
            }

            @Override
            protected Observable retryRequest() {
                return createWhiteListObservable();
            }
        };
    }

    //初始化动画
    private void initAnimation() {
        // Fades from opaque to transparent over 1000 ms and reverses forever, so onAnimationRepeat
        // fires about once a second.
        blinkAnimation = new AlphaAnimation(1, 0);
        blinkAnimation.setDuration(1000);
        blinkAnimation.setInterpolator(new LinearInterpolator());
        blinkAnimation.setRepeatCount(Animation.INFINITE);
        blinkAnimation.setRepeatMode(Animation.REVERSE);
        blinkAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                LogUtils.debugWithTag("SearchingActivity", "蜗牛图标闪烁开始 ");
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                LogUtils.debugWithTag("SearchingActivity", "蜗牛图标闪烁结束 ");
            }

            // Swaps the logo image on a four-repeat cycle. Starting from count 0 and not flashing:
            // repeat 1 takes the else branch (count 1, flash image); repeat 2 still has count
            // below 2 (count 2, flash image); repeat 3 gives count 3 with the plain image; repeat
            // 4 gives count 4, which resets to 0 and clears the flag, plain image. The pattern
            // then starts again.
            @Override
            public void onAnimationRepeat(Animation animation) {
                if (isLogoFlashing && flashCount >= 2) {
                    flashCount++;
                    if (flashCount == 4) {
                        flashCount = 0;
                        isLogoFlashing = false;
                    }
                    logoImage.setImageResource(R.drawable.snail_logo_not_flash);
                } else {
                    flashCount++;
                    logoImage.setImageResource(R.drawable.snail_logo_flash);
                    isLogoFlashing = true;
                }
            }
        });
    }

    /**
     * Restarts the blink from the plain logo with a fresh count; showFoundDevice calls it when a
     * device is found.
     */
    public void initLocale() {
        flashCount = 0;
        logoImage.setImageResource(R.drawable.snail_logo_not_flash);
        logoImage.setAnimation(blinkAnimation);
        blinkAnimation.start();

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    private void bindViews() {
        backImage = (ImageView) findViewById(R.id.iv_back);
        statusText = (TextView) findViewById(R.id.search_ing);
        rippleView = (RippleSpreadView) findViewById(R.id.root_rv);
        // The radar ripple runs from the moment views are bound until onDestroy stops it.
        rippleView.startRipple();
        searchingLayout = (LinearLayout) findViewById(R.id.ll_sousuo_ing);
        cancelButton = (Button) findViewById(R.id.bt_sousuo_cancle);
        searchSuccessLayout = (LinearLayout) findViewById(R.id.ll_sousuo_success);
        deviceNameText = (TextView) findViewById(R.id.tv_shebei_name);
        bindingHasText = (TextView) findViewById(R.id.tv_binding_has);
        bindButton = (Button) findViewById(R.id.bt_binding_zhentou);
        searchAgainButton = (Button) findViewById(R.id.bt_sousuo_agin);
        radarLayout = (RelativeLayout) findViewById(R.id.rl_leida);
        successButtonLayout = (LinearLayout) findViewById(R.id.ll_button_success);
        logoImage = (ImageView) findViewById(R.id.woniu_logo);
        hasBindingLayout = (LinearLayout) findViewById(R.id.ll_button_hasbinding);
        searchRetryButton = (Button) findViewById(R.id.bt_sousuo_zhentou);
        notAddButton = (Button) findViewById(R.id.bt_not_add);
        bindingSuccessLayout = (LinearLayout) findViewById(R.id.ll_binding_success);
        bindingDeviceName = (TextView) findViewById(R.id.tv_binding_shebei_name);
        configButton = (Button) findViewById(R.id.bt_peizhi_yipnin);
        remoteLayout = (LinearLayout) findViewById(R.id.ll_tv_kongzhiqi);
    }

    /**
     * Every click, whatever its branch, is reported to the analytics helper at the end.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        Intent intent = null;
        Intent intent1 = null;
        switch (v.getId()) {
            case R.id.bt_sousuo_zhentou:
                startSearch();
                break;
            case R.id.bt_peizhi_yipnin:
                // Set before finish so that the onDestroy this triggers skips disconnectGatt.
                goingToConfig = true;
                startActivity(new Intent(this, A2dpRemindActivity.class));
                finish();
                break;
            case R.id.bt_not_add:
                finish();
                break;
            case R.id.bt_sousuo_cancle:
                //用户主动中断整个连接过程
                SnailSleepApplication.bleScanner.stopAllScans();
                SnailSleepApplication.bleScanner.binding = false;
                intent = new Intent(this, BindingRemindActivity2.class);
                startActivity(intent);
                finish();
                break;
            case R.id.iv_back:
                // A stored IS_BINDING_PILLOW of 0, or no stored value, means no pillow is bound
                // yet; showBindSuccess sets it to 1, which routes back to the pillow info screen
                // instead.
                if (PrefsUtils.getInt(appContext, "IS_BINDING_PILLOW", 0) == 0) {
                    intent1 = new Intent(this, BindingRemindActivity2.class);
                    startActivity(intent1);
                } else {
                    intent1 = new Intent(this, PillowInfoActivity.class);
                    startActivity(intent1);
                }
                finish();
                break;
            case R.id.bt_sousuo_agin:
                startSearch();
                break;
            case R.id.bt_binding_zhentou:
                // Does nothing unless the GATT link is up. The outcome arrives later as a
                // BIND_RESULT or DEVICE_CONNECT_STATUS event, which dismisses the HUD.
                if (SnailSleepApplication.bleScanner.gattConnected) {
                    progressHud33.showWithStatus(getResources().getString(R.string.binding_ing), SVProgressHUD.SVProgressHUDMaskType.Clear);
                    SnailSleepApplication.bleManager.sendLoginCommandsIfReady();
                }
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void obtainData() {
        cancelButton.setOnClickListener(this);
        backImage.setOnClickListener(this);
        bindButton.setOnClickListener(this);
        searchAgainButton.setOnClickListener(this);
        searchRetryButton.setOnClickListener(this);
        notAddButton.setOnClickListener(this);
        configButton.setOnClickListener(this);
    }

    /**
     * Builds the signed bind request from the logged-in user, the scanner's selected device
     * address and name, the static model, SN and MCU fields, and the cached device id. A null SN
     * or MCU is sent as an empty string. Returns null if signing throws
     * UnsupportedEncodingException. Nothing is sent until the caller subscribes.
     */
    public static Observable createBindObservable() {
        Observable observable = null;
        try {
            String user = PrefsUtils.getString(appContext, "LOGIN_USER", "");
            HashMap<String, Object> bindDevicesParamsMap = new HashMap<String, Object>();
            bindDevicesParamsMap.put("user", user);
            bindDevicesParamsMap.put("pillow", SnailSleepApplication.bleScanner.getSelectedDevice().getAddress());
            bindDevicesParamsMap.put("name", SnailSleepApplication.bleScanner.getSelectedDevice().getName());
            bindDevicesParamsMap.put("type", deviceModel);
            bindDevicesParamsMap.put("device", SnailSleepApplication.cachedDeviceId);
            bindDevicesParamsMap.put("sn", deviceSn == null ? "" : deviceSn);
            bindDevicesParamsMap.put("mcuNO", deviceMcu == null ? "" : deviceMcu);
            observable = RetrofitUtil
                    .getHttpApiService(HttpUrlConfig.baseurl, HttpClient.getHttpClientForSS(), StringConverterFactory.create())
                    .getBindDevices1(HttpRequestParamsSign.getRequestParamsSign(bindDevicesParamsMap));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return observable;
    }

    /**
     * Reloads device identity from preferences and, while GATT is connected, sends the bind
     * request through bindObserver, which initCallbacks must have set. A model plus at least one
     * of SN or MCU is required: SN "A", MCU null, model "M" sends; SN and MCU both null posts
     * BIND_RESULT false. A disconnected link posts DEVICE_CONNECT_STATUS 1 instead.
     */
    public static void initActivityCollector() {
        String sn = PrefsUtils.getString(appContext, "BING_DEVICE_SN", "0");
        AnalyticsTracker.trackPillowOperation(appContext, "binding", "BLE", sn);
        if (SnailSleepApplication.bleScanner.gattConnected) {
            deviceSn = PrefsUtils.getString(appContext, "BING_DEVICE_SN", null);
            deviceMcu = PrefsUtils.getString(appContext, "BING_DEVICE_MCU", null);
            deviceModel = PrefsUtils.getString(appContext, "BING_DEVICE_MODEL", null);
            if ((deviceSn != null || deviceMcu != null) && deviceModel != null) {
                Observable observable = createBindObservable();
                if (observable != null) {
                    // Runs the request on the io scheduler and delivers to bindObserver on the
                    // main thread, where it posts the EventBus event.
                    observable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .compose(RetrofitUtil.getCustomTransformer(LifecycleEvent.DESTROY, io.reactivex.subjects.PublishSubject.create()))
                            .subscribe(bindObserver);
                } else {
                    BluetoothEvent event = new BluetoothEvent(BluetoothEventType.BIND_RESULT);
                    event.putBoolean("BIND_RESULT", false);
                    EventBus.getDefault().post(event);
                }
            } else {
                // the device info has not been stored yet, so the bind cannot be sent
                BluetoothEvent event = new BluetoothEvent(BluetoothEventType.BIND_RESULT);
                event.putBoolean("BIND_RESULT", false);
                EventBus.getDefault().post(event);
            }
        } else {
            // The value 1 is only posted here; the handler in onEventMainThread does not read it
            // and reacts only to the event type.
            BluetoothEvent event = new BluetoothEvent(BluetoothEventType.DEVICE_CONNECT_STATUS);
            event.putInt("DEVICE_CONNECT_STATUS", 1);
            EventBus.getDefault().post(event);
        }
    }

    /**
     * Shared retry target for the buttons, the dialogs and the Bluetooth-on broadcast. With a
     * network, it checks the whitelist on a new thread, resets the panels to the searching state
     * and starts the scanner. Without one, it shows a dialog and logs a scan failure with SN "0".
     */
    private void startSearch() {
        if (NetworkUtils2.isNetworkAvailable(appContext)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    checkWhiteList();
                }
            }).start();
            statusText.setText(getResources().getString(R.string.serch_ing));
            SnailSleepApplication.bleScanner.startSearch();
            searchSuccessLayout.setVisibility(View.GONE);
            bindingHasText.setVisibility(View.GONE);
            radarLayout.setVisibility(View.VISIBLE);
            searchingLayout.setVisibility(View.VISIBLE);
            successButtonLayout.setVisibility(View.GONE);
            hasBindingLayout.setVisibility(View.GONE);
        } else {
            CustomAlertDialog alertDialog = new CustomAlertDialog(this).build();
            alertDialog.setTitle(getResources().getString(R.string.no_has_net)).setMessage(getResources().getString(R.string.have_no_netdata));
            alertDialog.setPositiveButton(getResources().getString(R.string.shezi), new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Opens the bind reminder first and system settings on top of it, then closes
                    // this screen, so returning from settings lands on the reminder.
                    Intent intent = new Intent(SearchingActivity.this, BindingRemindActivity.class);
                    startActivity(intent);
                    intent = new Intent(Settings.ACTION_SETTINGS);
                    startActivity(intent);
                    finish();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            alertDialog.setNegativeButton(getResources().getString(R.string.ctv_quxiao), new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Mirrors the cancel button: scanning stops and the binding flag clears before
                    // leaving.
                    SnailSleepApplication.bleScanner.stopAllScans();
                    SnailSleepApplication.bleScanner.binding = false;
                    Intent intent = new Intent(SearchingActivity.this, BindingRemindActivity.class);
                    startActivity(intent);
                    finish();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            alertDialog.show();
            AnalyticsTracker.trackPillowConnection(this, "startScan", "0", "网络错误", false);
        }
    }

    /**
     * Switches to the found panel and starts the logo blink, then logs a successful scan with the
     * stored SN, or "0" if none is stored.
     */
    private void showFoundDevice() {
        statusText.setText(getResources().getString(R.string.xunzhao_shebei));
        searchSuccessLayout.setVisibility(View.VISIBLE);
        radarLayout.setVisibility(View.GONE);
        searchingLayout.setVisibility(View.GONE);
        successButtonLayout.setVisibility(View.VISIBLE);
        remoteLayout.setVisibility(View.VISIBLE);
        initLocale();
        AnalyticsTracker.trackPillowConnection(this, "startScan", PrefsUtils.getString(this, "BING_DEVICE_SN", "0"), "0", true);
    }

    /**
     * Called from the worker thread started in startSearch. Only one device brand makes the
     * request; for others the stored whitelist flag keeps its previous value. The subscription
     * still moves the work to io and delivers the result on the main thread.
     */
    private void checkWhiteList() {
        if (SysUtils.getBrand().equals("OPPO")) {
            Observable observable = createWhiteListObservable();
            if (observable != null) {
                observable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .compose(RetrofitUtil.getCustomTransformer(LifecycleEvent.DESTROY, io.reactivex.subjects.PublishSubject.create()))
                        .subscribe(whiteListObserver);
            } else {
                LogUtils.debug("连接服务器失败");
            }
        }
    }

    /**
     * Sends only the phone model as "info"; returns null if signing fails, and checkWhiteList then
     * only logs.
     */
    private Observable createWhiteListObservable() {
        Observable observable = null;
        try {
            HashMap<String, Object> bindDevicesParamsMap = new HashMap<String, Object>();
            bindDevicesParamsMap.put("info", SysUtils.getDeviceModel());
            observable = RetrofitUtil
                    .getHttpApiService(HttpUrlConfig.baseurl, HttpClient.getHttpClientForSS(), StringConverterFactory.create())
                    .getWhiteList(HttpRequestParamsSign.getRequestParamsSign(bindDevicesParamsMap));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return observable;
    }

    /**
     * Shown when the scan reports a pillow already bound by another phone. It stops the blink,
     * hides the bind buttons in favour of retry and not-add, and makes the remote hint invisible
     * while keeping its layout space.
     */
    private void showDeviceBoundElsewhere() {
        statusText.setText(getResources().getString(R.string.xunzhao_shebei));
        logoImage.setImageResource(R.drawable.snail_logo_not_flash);
        blinkAnimation.cancel();
        radarLayout.setVisibility(View.GONE);
        searchingLayout.setVisibility(View.GONE);
        searchSuccessLayout.setVisibility(View.VISIBLE);
        bindingHasText.setVisibility(View.VISIBLE);
        successButtonLayout.setVisibility(View.GONE);
        hasBindingLayout.setVisibility(View.VISIBLE);
        remoteLayout.setVisibility(View.INVISIBLE);
        AnalyticsTracker.trackPillowConnection(this, "startScan", PrefsUtils.getString(this, "BING_DEVICE_SN", "0"), "该设备已被其他手机绑定", false);
    }

    /**
     * Persists IS_BINDING_PILLOW 1 and MODE_STATE 2, and swaps the found panel for the success
     * panel with the configure button.
     */
    private void showBindSuccess(String name) {
        statusText.setText(getResources().getString(R.string.binding_success_tatil));
        bindingDeviceName.setText(getString(R.string.shebei_name) + name);
        PrefsUtils.saveInt(this, "IS_BINDING_PILLOW", 1);
        searchSuccessLayout.setVisibility(View.GONE);
        successButtonLayout.setVisibility(View.GONE);
        bindingSuccessLayout.setVisibility(View.VISIBLE);
        configButton.setVisibility(View.VISIBLE);
        PrefsUtils.saveInt(this, "MODE_STATE", 2);
        AnalyticsTracker.trackPillowConnection(this, "startBinding", PrefsUtils.getString(this, "BING_DEVICE_SN", "0"), "0", true);
    }

    /**
     * Delivered on the main thread, so each branch can touch views directly. Each branch is driven
     * by events posted by the scanner, the BLE manager or bindObserver.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BluetoothEvent event) {
        BluetoothEventType eventType = event.getType();
        switch (eventType) {
            case DEVICE_CONNECT_STATUS:
                // The re-bind dialog appears only while the bind HUD is visible, meaning a bind
                // from this screen was in progress when the link dropped; otherwise the event is
                // ignored.
                if (progressHud33.isShowing()) {
                    progressHud33.dismiss();
                    CustomAlertDialog dialog1 = new CustomAlertDialog(this);
                    dialog1.build().setMessage(getResources().getString(R.string.pillow_rebind)).setTitle(getResources().getString(R.string.tips)).setPositiveButton(getResources().getString(R.string.queding), new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            startSearch();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    dialog1.show();
                }
                break;
            case SEARCH_RESULT:
                String deviceStatus = event.getString("DEVICE_STATUS", "");
                String deviceNameReceived = event.getString("DEVICE_NAME", "");
                if (SnailSleepApplication.isFirstLaunch)
                    XLog.d("连接的蓝牙设备名称：" + deviceNameReceived);
                // Only the exact status "NOT_ACTIVED" means bound elsewhere. Any other value,
                // including the empty default when the key is absent, shows the found panel.
                if (deviceStatus.equals("NOT_ACTIVED")) {
                    showDeviceBoundElsewhere();
                } else {
                    showFoundDevice();
                }
                deviceNameText.setText(getString(R.string.shebei_name) + deviceNameReceived);
                break;
            case BIND_RESULT:
                boolean bindResult = event.getBoolean("BIND_RESULT", false);
                if (bindResult) {
                    // The name is read from preferences, which bindObserver writes before posting
                    // true. Setup commands are queued only after a successful bind.
                    showBindSuccess(PrefsUtils.getString(this, "BING_DEVICE_NAME", ""));
                    if (progressHud33.isShowing()) {
                        progressHud33.dismiss();
                    }
                    SnailSleepApplication.bleManager.queueSetupCommands();
                } else {
                    // Routed through the handler, whose case 2 dismisses the HUD and shows the
                    // network-error dialog.
                    messageHandler.sendEmptyMessage(2);
                }

                break;
            case SERVICE_DISCOVERY_FAIL:
                if (SnailSleepApplication.isFirstLaunch) {
                    LogUtils.debug("接收到服务发现失败的广播");
                }
                // Sets the application's isInitialized flag before offering the system Bluetooth
                // settings.
                SnailSleepApplication.isInitialized = true;
                CustomAlertDialog dialog = new CustomAlertDialog(this);
                dialog.build().setMessage(getResources().getString(R.string.service_dis_fail)).setTitle(getResources().getString(R.string.tips)).setNegativeButton(getResources().getString(R.string.btn_ok), new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                dialog.show();
                AnalyticsTracker.trackPillowConnection(this, "startScan", PrefsUtils.getString(this, "BING_DEVICE_SN", "0"), "服务发现失败", false);
                break;
            case DEVICE_SEARCHING_TIMEOUT:
                CustomAlertDialog dialog4 = new CustomAlertDialog(this);
                // Offers a new search or closes the screen, and logs the timeout with SN "0".
                dialog4.build().setMessage(getResources().getString(R.string.connetc_timeount1) + "\n" + getResources().getString(R.string.connetc_timeount2))
                        .setTitle(getResources().getString(R.string.search_timeout_tips))
                        .setPositiveButton(getResources().getString(R.string.search_again), new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View v) {
                                startSearch();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        })
                        .setNegativeButton(getResources().getString(R.string.ctv_quxiao), new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View v) {
                                finish();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                dialog4.show();
                AnalyticsTracker.trackPillowConnection(this, "startScan", "0", "扫描超时", false);
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Disposing both subscribers stops callbacks into a destroyed activity. Setting the static
        // bindObserver to null drops the reference to this instance.
        super.onDestroy();
        if (bindObserver != null) {
            bindObserver.dispose();
            bindObserver = null;
        }
        if (whiteListObserver != null) {
            whiteListObserver.dispose();
            whiteListObserver = null;
        }
        logoImage.setImageResource(R.drawable.snail_logo_not_flash);
        statusText.setText(getResources().getString(R.string.serch_ing));
        blinkAnimation.cancel();
        logoImage.clearAnimation();
        rippleView.stopRipple();
        // The GATT link is dropped on every exit except the path to the configuration screen.
        if (!goingToConfig) {
            SnailSleepApplication.bleScanner.disconnectGatt();
        }
        // Removes pending handler messages so a queued failure message cannot open a dialog after
        // destruction.
        messageHandler.removeCallbacksAndMessages(null);
        // Both registrations are made in initView, so this teardown assumes initView has run.
        EventBus.getDefault().unregister(this);
        unregisterReceiver(bluetoothReceiver);
    }

    @Override
    public Activity getActivityContext() {
        return this;
    }

    BroadcastReceiver bluetoothReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context arg0, Intent intent) {
            String action = intent.getAction();
            if (SnailSleepApplication.isFirstLaunch)
                LogUtils.debug("触发ACTION:" + action);
            if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                // A missing EXTRA_STATE defaults to STATE_ON, so such a broadcast also restarts
                // the search. Turning-off and transitional states are ignored.
                int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON);
                switch (blueState) {
                    case BluetoothAdapter.STATE_ON:
                        if (SnailSleepApplication.isFirstLaunch)
                            LogUtils.debug("接收到蓝牙开启的广播");
                        startSearch();
                        break;

                    default:
                        break;
                }
            }
        }
    };
}
