/*
 * Guides the user through connecting an S2 pillow as a Bluetooth audio device while looping an
 * animated three-step tip sequence. Bluetooth events reach onEventMainThread through EventBus. An
 * A2DP connection event, or a return from the background, runs queryConnectedA2dp, which picks out
 * devices named S2_MUSIC_x, rewrites their address and asks the server for the bind status.
 * bindCallback turns the reply into a bind-success event, a bound-by-others dialog or the failure
 * view. Delayed work runs through ActivityHandler messages, which onDestroy clears along with the
 * receiver, subscriber, event registration and profile proxy.
 */
package com.brararen.idream.ui.pillow;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.brararen.idream.ui.webview.WebViewHelpActivity;
import com.brararen.idream.utils.BluetoothManage.BluetoothBroadcastReceiver;
import com.brararen.idream.utils.BluetoothManage.BluetoothEvent;
import com.brararen.idream.utils.BluetoothManage.BluetoothEventType;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.ScreenUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * S2连接指引页
 */

public class A2dpBindTipsActivity extends BaseActivity implements BaseView {
    @BindView(R.id.ll_normal)
    LinearLayout llNormal;
    @BindView(R.id.ll_failed)
    LinearLayout llFailed;
    @BindView(R.id.bt_goto_setting)
    Button btGotoSetting;
    @BindView(R.id.btn_reconnection)
    Button btnReconnection;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_help)
    TextView tvHelp;
    @BindView(R.id.tv_help2)
    TextView tvHelp2;
    @BindView(R.id.img_phone)
    ImageView imgPhone;
    @BindView(R.id.img_phone_back)
    ImageView imgPhoneBack;
    @BindView(R.id.img_finger_off)
    ImageView imgFingerOff;
    @BindView(R.id.img_finger_on)
    ImageView imgFingerOn;

    /**
     * Position in the three-step tip cycle, always read modulo 3: 0 and 1 choose which finger
     * image taps, and 2 ends the cycle before a restart.
     */
    int tipIndex = 0; // 加载场景提示图的序号
    /**
     * Indexed by tipIndex % 3 only when the stored language is exactly "zh"; any other value,
     * including a missing pref, selects enTipImages.
     */
    int[] zhTipImages = {R.drawable.ljly_ble_off, // 蓝牙未开启
            R.drawable.ljly_ble_on, // 蓝牙已开启
            R.drawable.ljly_ble_ylj,
    };

    int[] enTipImages = {R.drawable.ljly_ble_off, // 蓝牙未开启
            R.drawable.ljly_ble_on, // 蓝牙已开启
            R.drawable.ljly_ble_ylj,
    };

    /**
     * Registered in initView for adapter state and connection state changes, and unregistered in
     * onDestroy.
     */
    BluetoothBroadcastReceiver bluetoothReceiver = new BluetoothBroadcastReceiver();

    /**
     * Set only when an A2DP_BIND_SUCESS event arrives; after that the settings button no longer
     * opens system settings.
     */
    boolean bound = false; // 是否已经完成了绑定
    /**
     * Built by queryConnectedA2dp from the connected device's address with its first byte
     * replaced; initLocale sends it as the pillow parameter.
     */
    String deviceAddress = "";
    /**
     * Third underscore-separated part of the connected device name, e.g. "S2_MUSIC_AB12" gives
     * "AB12"; used for scanning and handed to S2BleBindActivity.
     */
    public String deviceName = "";

    /**
     * Set in onPause and cleared in onResume; while true, A2DP connection events are ignored and
     * the query waits for the next resume.
     */
    boolean paused = false; // 是否处于后台

    ActivityHandler handler; // 当前Activity的Handler

    /**
     * Proxy and profile id from the last onServiceConnected, kept so onDestroy can pass them to
     * closeProfileProxy.
     */
    BluetoothProfile profile;
    int profileProxyId = 0;

    /**
     * Application context that initLocale uses to read the logged-in user id from prefs.
     */
    private Context appContext = SnailSleepApplication.getApplicationInstance().getApplicationContext();

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_a2dp_bind_tips);
        // bindCallback has to exist before requestBindStatus subscribes it, which can happen as
        // soon as events start arriving.
        initActivityCollector();
        ButterKnife.bind(this);
        // From here onEventMainThread receives posted BluetoothEvents, including the ones this
        // activity posts itself.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);

        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);
        registerReceiver(bluetoothReceiver, filter);

        handler = new ActivityHandler(this);
    }

    @Override
    protected void initListener() {

    }

    private void initActivityCollector() {
        // Handles the bind status reply; retryRequest returns a fresh request from initLocale,
        // built from whatever deviceAddress holds at that time.
        bindCallback = new BindResultSubscriber(this) {
            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                LogUtils.debug( "访问服务器失败：" + e.toString());
                // Any request failure, network or otherwise, switches the screen to the failure
                // view via message 3.
                handler.sendEmptyMessage(3);
            }

            @Override
            protected Observable retryRequest() {
                return initLocale();
            }

            @Override
            protected void onFinish() {

            }

            @Override
            protected void onResult(String body) throws Exception {
                if (SnailSleepApplication.isFirstLaunch) {
                    LogUtils.debug( "服务器返回结果：" + body);
                }
                try {
                    // Expects a body such as {"message":"OK","result":{"bindStatus":"READY"}}; any
                    // message other than OK is ignored and the screen stays as it is.
                    JSONObject object = new JSONObject(body);
                    String message = object.getString("message");
                    switch (message) {
                        case "OK":
                            if (SnailSleepApplication.isFirstLaunch) {
                                LogUtils.error("OK");
                            }
                            String bindStatus = object.getJSONObject("result").getString("bindStatus");
                            // ACTIVED, READY and EXPIRED are handled the same way: post
                            // A2DP_BIND_SUCESS (which this activity also receives and so sets
                            // bound), open S2BleBindActivity one second later via message 2, and
                            // start scanning for deviceName. Unknown statuses do nothing.
                            switch (bindStatus) {
                                case "ACTIVED":
                                    BluetoothEvent event = new BluetoothEvent(BluetoothEventType.A2DP_BIND_SUCESS);
                                    org.greenrobot.eventbus.EventBus.getDefault().post(event);
                                    handler.sendEmptyMessageDelayed(2, 1000);
                                    SnailSleepApplication.bleScanner.startScanForMac(deviceName);
                                    break;
                                case "READY":
                                    BluetoothEvent event2 = new BluetoothEvent(BluetoothEventType.A2DP_BIND_SUCESS);
                                    org.greenrobot.eventbus.EventBus.getDefault().post(event2);
                                    handler.sendEmptyMessageDelayed(2, 1000);
                                    SnailSleepApplication.bleScanner.startScanForMac(deviceName);
                                    break;
                                case "EXPIRED":
                                    BluetoothEvent event3 = new BluetoothEvent(BluetoothEventType.A2DP_BIND_SUCESS);
                                    org.greenrobot.eventbus.EventBus.getDefault().post(event3);
                                    handler.sendEmptyMessageDelayed(2, 1000);
                                    SnailSleepApplication.bleScanner.startScanForMac(deviceName);
                                    break;
                                case "NOT_ACTIVED":
                                    if (SnailSleepApplication.isFirstLaunch) {
                                        LogUtils.debug( "枕头不可绑定，原因可能是枕头已经被其他用户绑定");
                                    }
                                    // 显示枕头已经被其他用户绑定 的提示
                                    BluetoothEvent event4 = new BluetoothEvent(BluetoothEventType.SEARCH_RESULT);
                                    event4.putString("DEVICE_NAME", deviceName);
                                    event4.putString("DEVICE_STATUS", "NOT_ACTIVED");
                                    org.greenrobot.eventbus.EventBus.getDefault().post(event4);
                                    break;
                                default:
                                    break;
                            }
                            break;
                        default:
                            break;
                    }
                } catch (JSONException e) {
                    // A body that is not valid JSON or lacks message, result or bindStatus ends
                    // here and shows the failure view.
                    handler.sendEmptyMessage(3);
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * Back closes the screen, the two help links open language-specific web pages, reconnect
     * returns to the previous guide step, and the settings button opens system Bluetooth settings
     * unless already bound.
     */
    @OnClick({R.id.iv_back,
            R.id.tv_help,
            R.id.tv_help2,
            R.id.btn_reconnection,
            R.id.bt_goto_setting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_help:
                Intent intent = new Intent(A2dpBindTipsActivity.this, WebViewHelpActivity.class);
                // The language pref defaults to "zh" here, so only an explicit "en" selects the
                // English help page.
                String language = PrefsUtils.getString("KEY_LANGUAGE", "zh");
                if ("en".equals(language)) {
                    intent.putExtra("url", HttpUrlConfig.pillowH5Baseurl + "/snailH5/help-s2-fail-en.html");
                } else {
                    intent.putExtra("url", HttpUrlConfig.pillowH5Baseurl + "/snailH5/help-s2-fail.html");
                }
                startActivity(intent);
                break;
            case R.id.tv_help2:
                Intent intent2 = new Intent(A2dpBindTipsActivity.this, WebViewHelpActivity.class);
                String language2 = PrefsUtils.getString("KEY_LANGUAGE", "zh");
                if ("en".equals(language2)) {
                    intent2.putExtra("url", HttpUrlConfig.pillowH5Baseurl + "/snailH5/help-s2-bluetooth-en.html");
                } else {
                    intent2.putExtra("url", HttpUrlConfig.pillowH5Baseurl + "/snailH5/help-s2-bluetooth.html");
                }
                startActivity(intent2);
                break;
            case R.id.btn_reconnection:
                // Starting the earlier step and finishing this one keeps only one guide screen on
                // the back stack.
                startActivity(new Intent(A2dpBindTipsActivity.this, S2BindTipTwoActivity.class));
                finish();
                break;
            case R.id.bt_goto_setting:
                gotoSystemBluetoothSettings();
                break;
        }
    }

    /**
     * 进入系统蓝牙设置
     */
    private void gotoSystemBluetoothSettings() {
        // Once bound the button shows the connected text and a tap does nothing.
        if (!bound) {
            startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
            SnailSleepApplication.isAlarmRunning = true;
        }
    }

    /**
     * This runs on every focus gain and loss. Only the first gain of focus starts the finger
     * animation, which then keeps itself going.
     */
    boolean animationStarted = false;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // 开启手指缩放动画
        if (hasFocus && !animationStarted) {
            animationStarted = true;
            // 0.3 shrinks the finger to 30% of its size around its centre before it springs back.
            animateFingerTip(0.3f);
        }
    }

    /**
     * 开启手指缩放动画
     */
    private void animateFingerTip(final float scale) {
        // First half of a finger tap: scale from 1 down to scale around the view centre over 500
        // ms, holding the last frame. When it ends, a second 500 ms set scales back to 1 while
        // fading out, and the end of that set advances tipIndex and cross-fades to the next tip
        // image. For example, at tipIndex 0 the off finger taps, then tipIndex becomes 1 and image
        // 1 is shown.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0F, scale, 1.0F, scale,
                Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        scaleAnimation.setDuration(500);
        scaleAnimation.setFillAfter(true); // 停留在最后一帧
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                AnimationSet animationSet = new AnimationSet(true);
                ScaleAnimation scaleAnimation1 = new ScaleAnimation(scale, 1, scale, 1,
                        Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
                scaleAnimation1.setDuration(500);
                AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
                alphaAnimation.setDuration(500);

                animationSet.addAnimation(alphaAnimation);
                animationSet.addAnimation(scaleAnimation1);
                animationSet.setFillAfter(true); // 停留在最后一帧
                // Only steps 0 and 1 have a finger; at step 2 the set is built but not started, so
                // its listener never runs.
                switch (tipIndex % 3) {
                    case 0:
                        imgFingerOff.startAnimation(animationSet);
                        break;
                    case 1:
                        imgFingerOn.startAnimation(animationSet);
                        break;
                    default:
                        break;
                }
                animationSet.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Both fingers are hidden after each tap, whichever one played.
                        imgFingerOff.setVisibility(View.GONE);
                        imgFingerOn.setVisibility(View.GONE);
                        // Advancing before picking the image makes the next step's image appear: 0
                        // becomes 1 and shows image 1, 1 becomes 2 and shows image 2.
                        tipIndex++;
                        // 开启提示图片的渐变动画和手指缩放动画
                        if(PrefsUtils.getString(A2dpBindTipsActivity.this, "KEY_LANGUAGE", "").equals("zh")) {
                            showTipImage(zhTipImages[tipIndex % 3]);
                        }else{
                            showTipImage(enTipImages[tipIndex % 3]);
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // Starts the tap on the finger for the current step; when tipIndex % 3 is 2 nothing
        // starts.
        switch (tipIndex % 3) {
            case 0:
                imgFingerOff.startAnimation(scaleAnimation);
                break;
            case 1:
                imgFingerOn.startAnimation(scaleAnimation);
                break;
            default:
                break;
        }
    }

    /**
     * 显示下一张图片，并开启图片的渐变动画
     */
    private void showTipImage(final int drawableId) {
        // Cross-fade over 1000 ms: the back view takes the currently shown drawable and fades in
        // while the front view fades out; when the front fade ends it receives the new drawable
        // and tipIndex decides what follows.
        final AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(1000);
        Drawable image = imgPhone.getDrawable();
        // Copying the old picture to the back view keeps it visible behind the fading front view.
        imgPhoneBack.setImageDrawable(image);
        AlphaAnimation alphaAnimationBack = new AlphaAnimation(0, 1);
        alphaAnimationBack.setDuration(1000);
        imgPhone.startAnimation(alphaAnimation);
        imgPhoneBack.startAnimation(alphaAnimationBack);

        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                imgPhone.setImageDrawable(getResources().getDrawable(drawableId));
                // Steps 0 and 1 go on to a finger tap; step 2 ends the cycle, and message 1 resets
                // tipIndex to 0 after one second, so one round is tap, fade, tap, fade, pause.
                switch (tipIndex % 3) {
                    case 0:
                        animateFingerTip(0.3f);
                        break;
                    case 1:
                        animateFingerTip(0.3f);
                        break;
                    case 2:
                        // 1秒后从第一张提示图重新开始
                        handler.sendEmptyMessageDelayed(1, 1000);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * 查询是否已经有A2DP连接
     */
    private void queryConnectedA2dp() {
        // The proxy arrives asynchronously in onServiceConnected, so this method returns before
        // any device is checked.
        BluetoothAdapter bluetoothAdapter = SnailSleepApplication.bleScanner.bluetoothAdapter;
        int profile = bluetoothAdapter.getProfileConnectionState(BluetoothProfile.A2DP);
        bluetoothAdapter.getProfileProxy(A2dpBindTipsActivity.this, new BluetoothProfile.ServiceListener() {
            @Override
            public void onServiceDisconnected(int i) {
            }

            @Override
            public void onServiceConnected(int profileId, BluetoothProfile profile) {
                // Stored so onDestroy can close the proxy as well.
                profileProxyId = profileId;
                A2dpBindTipsActivity.this.profile = profile;
                List<BluetoothDevice> connectedDeviceList = profile.getConnectedDevices();
                if (connectedDeviceList != null && connectedDeviceList.size() > 0) {
                    for (BluetoothDevice aConnectedDeviceList : connectedDeviceList) {
                        String name = aConnectedDeviceList.getName();
                        // 跳过名称未知的设备
                        if (name == null) {
                            continue;
                        }
                        String[] names = name.split("_");
                        // Only names with at least three underscore parts beginning S2 and MUSIC
                        // qualify: "S2_MUSIC_AB12_X" gives deviceName "AB12", while "S2_MUSIC" is
                        // skipped.
                        if (names.length > 2 && names[0].equals("S2") && names[1].equals("MUSIC")) {
                            String[] addressBytes = aConnectedDeviceList.getAddress().split(":");
                            deviceName = names[2];
                            // The first address byte is replaced with CB and the parts are
                            // rejoined with colons, so 00:11:22:33:44:55 becomes
                            // CB:11:22:33:44:55, the address sent to the server.
                            addressBytes[0] = "CB";
                            deviceAddress = "";
                            for (int i = 0; i < addressBytes.length; i++) {
                                String value = addressBytes[i];
                                if (i == 0) {
                                    deviceAddress = value;
                                } else {
                                    deviceAddress += ":" + value;
                                }
                            }
                            // Each matching device starts its own request; initLocale runs
                            // synchronously inside requestBindStatus, so each request carries the
                            // address just built.
                            requestBindStatus(deviceAddress);
                        }
                    }
                }
                // The proxy is closed as soon as the connected devices have been read, after all
                // matches have been handled.
                BluetoothAdapter.getDefaultAdapter().closeProfileProxy(profileProxyId, A2dpBindTipsActivity.this.profile);
            }
        }, BluetoothProfile.A2DP);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BluetoothEvent event) {
        BluetoothEventType type = event.getType();
        switch (type) {
            case A2DP_CONNECT_SUCESS:
                // Ignored in the background; onResume runs the same query once the activity is
                // visible again.
                if (!paused) {
                    queryConnectedA2dp();
                }
                break;
            case A2DP_BIND_SUCESS:
                btGotoSetting.setText(getResources().getString(R.string.bluetooth_connected));
                bound = true;
                break;
            case SEARCH_RESULT:
                String deviceName = event.getString("DEVICE_NAME", "");
                String deviceStatus = event.getString("DEVICE_STATUS", "");
                // Only a NOT_ACTIVED status opens the bound-by-others dialog; other statuses on
                // this event are ignored.
                if (deviceStatus.equals("NOT_ACTIVED")) {
                    final AlertDialog dialog = new AlertDialog.Builder(this).create();
                    // Back and outside touches cannot dismiss it, so the user has to pick one of
                    // its two buttons.
                    dialog.setCancelable(false);
                    dialog.show();
                    // A transparent background and a fixed 280 x 320 dp window leave the look to
                    // the inflated layout.
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                    WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                    params.height = ScreenUtils.dpToPx(320);
                    params.width = ScreenUtils.dpToPx(280);
                    dialog.getWindow().setAttributes(params);
                    View view = View.inflate(this, R.layout.binded_by_others, null);
                    dialog.setContentView(view);

                    // ButterKnife fills the holder's three fields from the inflated dialog view.
                    ViewHolder holder = new ViewHolder(view);
                    holder.tvDeviceName.setText(getResources().getString(R.string.device_name) + deviceName);
                    holder.btIKnow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            dialog.dismiss();
                            BluetoothEvent event = new BluetoothEvent(BluetoothEventType.A2DP_BIND_SUCESS);
                            org.greenrobot.eventbus.EventBus.getDefault().post(event);
                            handler.sendEmptyMessageDelayed(2, 1000);
                            SnailSleepApplication.bleScanner.startScanForMac(A2dpBindTipsActivity.this.deviceName);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    holder.tvLater.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            // Later leaves the guide without binding.
                            finish();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.debug("A2dpBindTipsActivity is onResume");
        // The first resume after creation does nothing; only a resume after onPause queries again,
        // covering connections that were ignored while paused.
        if (paused) {
            paused = false;
            queryConnectedA2dp();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    protected void obtainData() {
    }

    static class ViewHolder {
        @BindView(R.id.tv_device_name)
        TextView tvDeviceName;
        @BindView(R.id.bt_i_know)
        Button btIKnow;
        @BindView(R.id.tv_later)
        TextView tvLater;

        /**
         * The Unbinder returned by bind is dropped, so the fields stay set for the life of the
         * holder.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public Activity getActivityContext() {
        return this;
    }

    private BindResultSubscriber bindCallback;
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Clearing queued messages stops a pending restart, navigation or failure message from
        // touching the destroyed activity.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        if (bindCallback != null) {
            // Disposing the subscriber stops a running bind status request from delivering its
            // result after destruction.
            bindCallback.dispose();
            bindCallback = null;
        }

        // Pairs with registerReceiver in initView; unregistering a receiver that was never
        // registered throws IllegalArgumentException.
        unregisterReceiver(bluetoothReceiver);
        SnailSleepApplication.bleScanner.bluetoothAdapter.closeProfileProxy(profileProxyId, profile);
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        BluetoothAdapter.getDefaultAdapter().closeProfileProxy(profileProxyId,profile);
    }


    /**
     * 携带参数请求绑定
     */
    private void requestBindStatus(String deviceAddress) {
        // Runs the call on the io scheduler, delivers the result on the main thread, ties it to
        // this activity's DESTROY lifecycle event and hands the outcome to bindCallback.
        Observable observable = initLocale();
        if (observable != null) {
            observable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RetrofitUtil.getCustomTransformer(LifecycleEvent.DESTROY, getLifeSubject()))
                    .subscribe(bindCallback);
        } else{
            // A null request means building it failed, so the failure view is shown at once.
            handler.sendEmptyMessage(3);
        }
    }

    /**
     * Builds the bind status call with user (the stored LOGIN_USER id, empty if none), pillow (the
     * rewritten deviceAddress) and device (the cached device id), signed by HttpRequestParamsSign;
     * returns null if UnsupportedEncodingException is thrown while building it.
     */
    public Observable initLocale(){
        Observable<String> call = null;
        try {
            String uid = PrefsUtils.getString(appContext, "LOGIN_USER", "");
            HashMap<String, Object> params = new HashMap<>();
            params.put("user", uid);
            params.put("pillow", deviceAddress);
            params.put("device", SnailSleepApplication.cachedDeviceId);
            call = RetrofitUtil.getHttpApiService(HttpUrlConfig.baseurl, HttpClient.getHttpClientForSS(),
                    StringConverterFactory.create()).getBindStatus(HttpRequestParamsSign.getRequestParamsSign(params));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return call;
    }


    /**
     * 内部类ActivityHandler
     */
    class ActivityHandler extends Handler {
        WeakReference<A2dpBindTipsActivity> activityRef;

        public ActivityHandler(A2dpBindTipsActivity r) {
            activityRef = new WeakReference<A2dpBindTipsActivity>(r);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message codes: 1 restarts the tip cycle, 2 moves on to S2BleBindActivity, 3 shows
            // the failure layout.
            switch (msg.what) {
                case 1:
                    // 从第一张提示图重新开始
                    tipIndex = 0;
                    if(PrefsUtils.getString(A2dpBindTipsActivity.this, "KEY_LANGUAGE", "").equals("zh")) {
                        showTipImage(zhTipImages[tipIndex % 3]);
                    }else{
                        showTipImage(enTipImages[tipIndex % 3]);
                    }
                    break;
                case 2:
                    Intent intent = new Intent(A2dpBindTipsActivity.this, S2BleBindActivity.class);
                    // deviceName is the short name taken from the connected device, or empty if no
                    // S2 device was matched.
                    intent.putExtra("deviceName", deviceName);
                    startActivity(intent);
                    finish();
                    break;

                case 3:
                    // 显示访问服务器失败 的提示
                    llNormal.setVisibility(View.GONE);
                    llFailed.setVisibility(View.VISIBLE);
                    tvHelp2.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    }
}
