/*
 * Drives the pairing screen for an S2 pillow over Bluetooth LE, showing a connecting, connected,
 * failed or bind-not-allowed layout according to BluetoothEvent messages received through EventBus
 * on the main thread. initView starts a one-second progress timer that posts a failed BIND_RESULT
 * once the bar is full, so timeouts end in the same event handler as other failures. A successful
 * BIND_RESULT stores the connected device's name and address and calls initLocale, which sends a
 * signed bind request. bindSubscriber handles the reply, and a server error, unparsable body or
 * request failure is posted back as a failed BIND_RESULT. The flags bindDone, bindFlag and
 * bindNotAllowed are changed only in initView, the click handler and the event handler.
 */
package com.brararen.idream.ui.pillow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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
import com.brararen.idream.utils.AnalyticsTracker;
import com.brararen.idream.utils.BluetoothManage.BluetoothEvent;
import com.brararen.idream.utils.BluetoothManage.BluetoothEventType;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.SnailLogger;

import io.reactivex.Observable;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class S2BleBindActivity extends BaseActivity implements BaseView {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.ll_contting)
    LinearLayout llContting;
    @BindView(R.id.bt_finish)
    Button btFinish;
    @BindView(R.id.ll_connected)
    LinearLayout llConnected;
    @BindView(R.id.tv_help)
    TextView tvHelp;
    @BindView(R.id.ll_failed)
    LinearLayout llFailed;
    @BindView(R.id.ll_bind_failed)
    LinearLayout llBindFailed;
    @BindView(R.id.btn_retry)
    Button btRetry;
    @BindView(R.id.btn_reconnection)
    Button btnReconnection;
    /**
     * Device identifier from the launching intent's "deviceName" extra, null if the extra is
     * absent; it is passed to startScanForMac when the user retries the connection.
     */
    public String deviceName = "";
    /**
     * Application-wide context, taken when the activity is constructed, used for every preference
     * and analytics call except the stored bind time.
     */
    private Context appContext = SnailSleepApplication.getApplicationInstance()
            .getApplicationContext();
    //绑定进度条
    BindProgressHandler progressHandler;
    /**
     * These five fields are filled by initLocale just before createBindRequest reads them, and
     * retryRequest reuses whatever values they hold at that moment.
     */
    private String pillowName;
    private String pillowMac;
    private String serialNumber;
    private String mcuNumber;
    private String deviceModel;
    private BindResultSubscriber bindSubscriber;
    /**
     * Set once a successful BIND_RESULT has been handled, so later successful results are ignored;
     * a reconnection clears it.
     */
    boolean bindDone = false;
    boolean bindFlag = false;
    /**
     * Set by BIND_STATUS_DISABLE; while true, disconnect events no longer replace the
     * bind-not-allowed layout with the generic failure layout, and nothing shown resets it,
     * including a reconnection.
     */
    boolean bindNotAllowed = false;


    @Override
    protected void initView() {
        setContentView(R.layout.activity_s2_ble_bind);

        initActivityCollector();

        SnailLogger.debug("S2BleBindActivity is onCreate");
        ButterKnife.bind(this);
        deviceName = getIntent().getStringExtra("deviceName");
        EventBus.getDefault().register(this);
        // The bar runs from 0 to 10000 and each timer tick adds 178, so it fills after 57 ticks:
        // the first comes after 300 ms, the rest one second apart, roughly 57 seconds in all.
        progress.setMax(10000);
        progressHandler = new BindProgressHandler(this);
        // The handler does not check the message code 1, so any message advances the bar.
        progressHandler.sendEmptyMessageDelayed(1, 300);
        // Records the model as "S2" so initLocale finds a non-null BING_DEVICE_MODEL and the
        // request's type field carries it.
        PrefsUtils.saveString(appContext, "BING_DEVICE_MODEL", "S2");
        bindFlag = false;
        SnailLogger.debug("MCU NUMBER:" + PrefsUtils.getString(appContext, "BING_DEVICE_MCU", "") + "\nbindFlag:" + bindFlag);
    }

    private void initActivityCollector() {
        // Receives the server reply to the request built by createBindRequest; retryRequest
        // rebuilds that request from the current field values.
        bindSubscriber = new BindResultSubscriber(this) {
            @Override
            protected void onResult(String response) throws Exception {
                SnailLogger.error("绑定操作时服务器返回结果：" + response);

                try {
                    JSONObject resultObj = new JSONObject(response);
                    String message = resultObj.getString("message");
                    // Only a message of exactly "OK" counts as success; any other value posts a
                    // failed BIND_RESULT, which brings up the failure layout.
                    switch (message) {
                        case "OK":
                            // On success the server's copy of the binding overwrites the stored
                            // name, MAC, serial and MCU numbers and the bind time is stored as a
                            // long; no BIND_RESULT event is posted from this branch.
                            JSONObject result = resultObj.optJSONObject("result");
                            long created = result.optLong("created");
                            PrefsUtils.saveLong(S2BleBindActivity.this, "PILLOW_BIND_TIME", created);

                            String resultName = result.optString("name");
                            String resultPillow = result.optString("pillow");
                            String resultSn = result.optString("sn");
                            String resultMcu = result.optString("mcuNO");
                            PrefsUtils.saveString(appContext, "BING_DEVICE_NAME", resultName);
                            PrefsUtils.saveString(appContext, "BING_DEVICE_MAC", resultPillow);
                            PrefsUtils.saveString(appContext, "BING_DEVICE_SN", resultSn);
                            PrefsUtils.saveString(appContext, "BING_DEVICE_MCU", resultMcu);

                            AnalyticsTracker.trackBindSetting(appContext, "Bind", resultSn);
                            break;
                        default:
                            BluetoothEvent event = new BluetoothEvent(BluetoothEventType.BIND_RESULT);
                            event.putBoolean("BIND_RESULT", false);
                            EventBus.getDefault().post(event);
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    BluetoothEvent event = new BluetoothEvent(BluetoothEventType.BIND_RESULT);
                    event.putBoolean("BIND_RESULT", false);
                    EventBus.getDefault().post(event);
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean networkConnected) throws Exception {
                BluetoothEvent event = new BluetoothEvent(BluetoothEventType.BIND_RESULT);
                event.putBoolean("BIND_RESULT", false);
                EventBus.getDefault().post(event);
            }

            @Override
            protected Observable retryRequest() {
                return createBindRequest();
            }

            @Override
            protected void onFinish() {
            }
        };
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void obtainData() {

    }

    @OnClick({R.id.iv_back, R.id.bt_finish, R.id.tv_help,
            R.id.btn_reconnection, R.id.btn_retry})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_finish:
                ///////////////////////////添加一个监测模式切换
                startActivity(new Intent(this, S2HelpTipsActivity.class));
                BluetoothEvent events = new BluetoothEvent(BluetoothEventType.JIANCE_MODE);
                EventBus.getDefault().post(events);
                finish();
                break;
            case R.id.tv_help: {
                Intent intent = new Intent(this, WebViewHelpActivity.class);
                // Only a stored KEY_LANGUAGE of "en" selects the English help page; a missing
                // value defaults to "zh" and so selects the other page.
                if ("en".equals(PrefsUtils.getString("KEY_LANGUAGE", "zh"))) {
                    intent.putExtra("url", HttpUrlConfig.pillowH5Baseurl + "/snailH5/help-s2-bluetooth-en.html");
                } else {
                    intent.putExtra("url", HttpUrlConfig.pillowH5Baseurl + "/snailH5/help-s2-bluetooth.html");
                }
                startActivity(intent);
            }
            break;
            case R.id.btn_reconnection:
                // Returns to the connecting layout, restarts the timer from zero and rescans for
                // the same device; clearing bindDone lets the next successful BIND_RESULT be
                // handled again.
                llFailed.setVisibility(View.GONE);
                tvHelp.setVisibility(View.GONE);
                llContting.setVisibility(View.VISIBLE);
                llConnected.setVisibility(View.GONE);
                progress.setProgress(0);
                progressHandler.sendEmptyMessageDelayed(1, 300);
                SnailSleepApplication.bleScanner.startScanForMac(deviceName);
                bindFlag = false;
                bindDone = false;
                break;
            case R.id.btn_retry: {
                // Sends the user back to S2BindTipTwoActivity with type 2 and closes this screen.
                bindFlag = false;
                Intent intent = new Intent(this, S2BindTipTwoActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
                finish();
            }
            break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing pending timer messages keeps the handler from posting a timeout failure after
        // the screen is gone.
        progressHandler.removeCallbacksAndMessages(null);
        if (bindSubscriber != null) {
            // Disposing the subscriber stops an in-flight bind request from delivering its reply
            // to this destroyed activity.
            bindSubscriber.dispose();
            bindSubscriber = null;
        }
        SnailLogger.debug("S2BleBindActivity is onDestroy");
        // Counterpart of the register call in initView; without it EventBus would keep delivering
        // events to this instance.
        EventBus.getDefault().unregister(this);
        // Clears the shared scanner's binding flag when this screen closes.
        SnailSleepApplication.bleScanner.binding = false;

    }

    @Override
    public Activity getActivityContext() {
        return this;
    }


    /**
     * 事件
     *
     * @param event
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BluetoothEvent event) {
        BluetoothEventType eventType = event.getType();

        // Cases that end the attempt also remove pending timer messages, so the bar stops and
        // cannot later post a timeout failure.
        switch (eventType) {
            case DEVICE_CONNECT_STATUS:
                SnailLogger.debug("接收到设备断开连接的信息");
                //设备断开连接
                if (!bindNotAllowed) {
                    llFailed.setVisibility(View.VISIBLE);
                    tvHelp.setVisibility(View.VISIBLE);
                    llContting.setVisibility(View.GONE);
                    llConnected.setVisibility(View.GONE);
                    llBindFailed.setVisibility(View.GONE);
                    progressHandler.removeCallbacksAndMessages(null);
                }

                break;
            case AUTO_CONNETING:
                // Returns to the connecting layout but leaves the progress timer running as it
                // was.
                llBindFailed.setVisibility(View.GONE);
                llContting.setVisibility(View.VISIBLE);
                llConnected.setVisibility(View.GONE);
                llFailed.setVisibility(View.GONE);
                tvHelp.setVisibility(View.GONE);
                break;
            case BIND_STATUS_DISABLE:
                SnailLogger.debug("控制器当前不允许绑定");
                //控制器当前不允许绑定
                bindNotAllowed = true;
                // The connection is dropped only after bindNotAllowed is set, so a disconnect
                // event raised from here is ignored by the case above.
                SnailSleepApplication.pillowManager.disconnect();
                llBindFailed.setVisibility(View.VISIBLE);
                llContting.setVisibility(View.GONE);
                llConnected.setVisibility(View.GONE);
                llFailed.setVisibility(View.GONE);
                tvHelp.setVisibility(View.GONE);
                progressHandler.removeCallbacksAndMessages(null);
                break;
            case BIND_RESULT:
                boolean bindResult = event.getBoolean("BIND_RESULT", false);
                // Only the first successful result counts. A false result from the server request
                // or from the progress timer still brings up the failure layout.
                if (bindDone && bindResult) {
                    return;
                }
                SnailLogger.debug("绑定结果返回:" + bindResult);
                if (bindResult) {
                    bindDone = bindResult;
                    PrefsUtils.getString(this, "BING_DEVICE_NAME", "");
                    // The name comes from the connected GATT's device and the address from the
                    // scanner's selected device; both are saved before the bind request is sent.
                    String pName = SnailSleepApplication.bleScanner.gatt.getDevice().getName();
                    String pAdress = SnailSleepApplication.bleScanner.selectedDevice.getAddress();
                    PrefsUtils.saveString(appContext, "BING_DEVICE_NAME", pName);
                    PrefsUtils.saveString(appContext, "BING_DEVICE_MAC", pAdress);
                    // initLocale sends the bind request; its outcome arrives later through
                    // bindSubscriber, not in this case.
                    initLocale();
                } else {
                    //显示绑定失败的ui界面
                    llFailed.setVisibility(View.VISIBLE);
                    tvHelp.setVisibility(View.VISIBLE);
                    llContting.setVisibility(View.GONE);
                    llConnected.setVisibility(View.GONE);
                    llBindFailed.setVisibility(View.GONE);
                    progressHandler.removeCallbacksAndMessages(null);
                }
                break;
            case GET_INFO_COMPLETE: {
                SnailLogger.debug("绑定成功");
                // Shown when device info has been read, independent of the server's reply to the
                // bind request.
                llConnected.setVisibility(View.VISIBLE);
                llContting.setVisibility(View.GONE);
                llFailed.setVisibility(View.GONE);
                tvHelp.setVisibility(View.GONE);
                progressHandler.removeCallbacksAndMessages(null);
            }
            break;
        }
    }

    /**
     *  请求绑定
     */
    public void initLocale() {
        // The serial defaults to "0" here only for the analytics event; the request below reads it
        // with a null default instead.
        String deviceSN = PrefsUtils.getString(appContext, "BING_DEVICE_SN", "0");
        //埋点 枕头绑定 binding
        AnalyticsTracker.trackPillowOperation(appContext, "binding", "BLE", deviceSN);

        SnailLogger.debug("枕头连接状态" + SnailSleepApplication.bleScanner.gattConnected);
        // When the GATT is not connected nothing is sent and no result is posted, leaving any
        // running progress timer to report failure.
        if (SnailSleepApplication.bleScanner.gattConnected) {
            if (SnailSleepApplication.bleScanner.getSelectedDevice() == null) {
                BluetoothEvent event = new BluetoothEvent(BluetoothEventType.BIND_RESULT);
                event.putBoolean("BIND_RESULT", false);
                EventBus.getDefault().post(event);
                return;
            }
            pillowMac = SnailSleepApplication.bleScanner.getSelectedDevice().getAddress();
            pillowName = SnailSleepApplication.bleScanner.getSelectedDevice().getName();
            // An empty address or name returns without posting a result, again leaving the outcome
            // to the timer.
            if (TextUtils.isEmpty(pillowMac) || TextUtils.isEmpty(pillowName)) {
                return;
            }
            serialNumber = PrefsUtils.getString(appContext, "BING_DEVICE_SN", null);
            mcuNumber = PrefsUtils.getString(appContext, "BING_DEVICE_MCU", null);
            deviceModel = PrefsUtils.getString(appContext, "BING_DEVICE_MODEL", null);
            // Either a serial or an MCU number is enough, but the model is required: sn "A1" with
            // no MCU number and model "S2" proceeds, while a missing serial and MCU number fails
            // at once.
            if ((serialNumber == null && mcuNumber == null) || (deviceModel == null)) {
                SnailLogger.debug("未获取到信息");
                BluetoothEvent event = new BluetoothEvent(BluetoothEventType.BIND_RESULT);
                event.putBoolean("BIND_RESULT", false);
                EventBus.getDefault().post(event);
                return;
            } else {
                //拿到枕头信息执行绑定操作
                Observable request = createBindRequest();
                // createBindRequest returns null when signing the parameters throws, and that is
                // reported as a failed bind.
                if (request != null) {
                    // Network work runs on the IO scheduler and the reply on the main thread, and
                    // the custom transformer ties the request to the activity's DESTROY lifecycle
                    // event.
                    request.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .compose(RetrofitUtil.getCustomTransformer(LifecycleEvent.DESTROY,
                                    getLifeSubject())).subscribe(bindSubscriber);
                } else {
                    BluetoothEvent event = new BluetoothEvent(BluetoothEventType.BIND_RESULT);
                    event.putBoolean("BIND_RESULT", false);
                    EventBus.getDefault().post(event);
                }
            }
        }
    }

    //绑定异步请求
    private Observable createBindRequest() {
        // The whole map is signed by HttpRequestParamsSign before the call; null serial and MCU
        // numbers are sent as empty strings, and the user is "" when no login is stored.
        Observable<String> request = null;
        try {
            String user1 = PrefsUtils.getString(appContext, "LOGIN_USER", "");
            HashMap<String, Object> map = new HashMap<>();
            map.put("user", user1);
            map.put("pillow", pillowMac);
            map.put("name", pillowName);
            map.put("sn", serialNumber == null ? "" : serialNumber);
            map.put("type", deviceModel);
            map.put("device", SnailSleepApplication.cachedDeviceId);
            map.put("mcuNO", mcuNumber == null ? "" : mcuNumber);

            request = RetrofitUtil.getHttpApiService(HttpUrlConfig.baseurl, HttpClient.getHttpClientForSS(), StringConverterFactory.create())
                    .getBindDevices2(HttpRequestParamsSign.getRequestParamsSign(map));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return request;
    }


    /**
     * Advances the bar once per message and posts a failed BIND_RESULT once it is full; it runs on
     * the looper of the thread that created it in initView and reads the enclosing activity's
     * progress and progressHandler.
     */
    class BindProgressHandler extends Handler {

        WeakReference<S2BleBindActivity> activityRef;

        public BindProgressHandler(S2BleBindActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int progressNumber = progress.getProgress();
            // Example: from 9968 one more tick adds 178 and the bar clamps at 10000; the next tick
            // sees 10000, posts the failure and schedules nothing more, so the timer stops there.
            if (progressNumber < 10000) {
                progressNumber = progressNumber + 178;
                progress.setProgress(progressNumber);
                progressHandler.sendEmptyMessageDelayed(1, 1000);
            } else {
                BluetoothEvent event = new BluetoothEvent(BluetoothEventType.BIND_RESULT);
                event.putBoolean("BIND_RESULT", false);
                EventBus.getDefault().post(event);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}
