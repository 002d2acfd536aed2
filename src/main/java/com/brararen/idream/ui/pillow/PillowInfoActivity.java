/*
 * Shows the bound pillow's stored details (name, model, firmware, serial number, battery) and lets
 * the user switch between phone and pillow mode, toggle the S2 sound options, reboot, reconnect,
 * open a support chat and unbind. initView builds the network subscribers and HUDs and registers
 * with EventBus. onResume refreshes the views from preferences, rebinds the listeners and, when
 * the network is up and isDeviceBound is set, asks the server whether a firmware update exists.
 * Bluetooth events delivered on the main thread drive reconnect, battery, log progress and unbind
 * outcomes, and the Handler turns integer codes 0 to 4 from callbacks into view changes. A
 * successful server unbind wipes the stored binding preferences and calls finish(), which posts
 * mode and refresh events for other screens.
 */
package com.brararen.idream.ui.pillow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.bigkoo.svprogresshud.view.SVCircleProgressBar;
import com.hyphenate.chat.ChatClient;
import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.dbhelper.SleepRecordDao;
import com.brararen.idream.data.db.model.SleepRecord;
import com.brararen.idream.data.network.HttpClient;
import com.brararen.idream.data.network.HttpRequestParamsSign;
import com.brararen.idream.data.network.HttpUrlConfig;
import com.brararen.idream.data.network.RetrofitUtil;
import com.brararen.idream.data.network.StringConverterFactory;
import com.brararen.idream.ui.base.BaseActivity;
import com.brararen.idream.ui.base.BaseView;
import com.brararen.idream.ui.base.LifecycleEvent;
import com.brararen.idream.ui.iminfo.activity.TalkActivity;
import com.brararen.idream.ui.phone_setting.helper.LogUploadPresenter;
import com.brararen.idream.ui.phone_setting.helper.OperationRecordView;
import com.brararen.idream.ui.pillow.s1.RecordNetActivity;
import com.brararen.idream.ui.widget.dialog.CustomAlertDialog;
import com.brararen.idream.utils.AnalyticsTracker;
import com.brararen.idream.utils.BluetoothManage.BluetoothEvent;
import com.brararen.idream.utils.BluetoothManage.BluetoothEventType;
import com.brararen.idream.utils.BluetoothManage.GattCharacteristics;
import com.brararen.idream.utils.BluetoothManage.GattManager;
import com.brararen.idream.utils.DateUtils3;
import com.brararen.idream.utils.NetworkUtils2;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.SnailLogger;
import com.brararen.idream.utils.SysUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 枕头信息页&S2设置页
 */
public class PillowInfoActivity extends BaseActivity implements View.OnClickListener, BaseView,
        OperationRecordView {
    /**
     * View references filled by bindViews() during initView; the Handler, the listeners and the
     * event callbacks all use them, so none of those may run before initView has bound the layout.
     */
    private ImageView backIcon;
    private TextView pillowNameText;
    private RelativeLayout modelLayout;
    private TextView modelText;
    private RelativeLayout firmwareLayout;
    private TextView firmwareText;
    private TextView updateText;
    private TextView tipsText;
    private RelativeLayout serialLayout;
    private TextView serialText;
    private RelativeLayout batteryLayout;
    private TextView batteryText;
    private TextView unbindButton;
    private RelativeLayout rebootLayout;
    private RelativeLayout logUploadLayout;
    private RelativeLayout runStatusLayout;
    private RelativeLayout guideLayout;
    private RelativeLayout tipsSwitchLayout;
    private RelativeLayout natureSoundSwitchLayout;
    private TextView natureSoundSwitchText;
    private TextView tipsSwitchText;

    /**
     * loadingDialog shows unbind errors and log completion, reconnectDialog stays up from a
     * reconnect click until a connect, timeout, disconnect or Bluetooth-off event closes it, and
     * unbindDialog covers the unbind request from startUnbind to its result.
     */
    SVProgressHUD loadingDialog;
    SVProgressHUD reconnectDialog;
    SVProgressHUD unbindDialog;

    /**
     * modeCheckBox checked means pillow mode (MODE_STATE 2) and unchecked means phone mode
     * (MODE_STATE 1); tipsCheckBox and natureCheckBox mirror S2_IS_PLAY_TIPS and
     * S2_IS_PLAY_NATURE.
     */
    CheckBox tipsCheckBox;
    CheckBox natureCheckBox;
    CheckBox modeCheckBox;
    Button reconnectButton;
    LinearLayout reconnectLayout;
    /**
     * Taken from logProgressDialog in initView and moved both by Handler message 4 and by
     * LOG_UPLOAD_PROGRESS events.
     */
    SVCircleProgressBar progressBar;

    /**
     * Read from BING_DEVICE_MAC just before each unbind request is built; createUnbindCall sends
     * whatever this holds at that moment, including on retries.
     */
    private String macAddress;
    /**
     * Update details filled by the update-query subscribers and forwarded as extras when the
     * update marker is tapped. The S1 path sets only version, size, description and time, so
     * upDownloadUrl and upMd5 are filled only by an S2 response.
     */
    String upVersion;
    String upSize;
    String upDesc;
    String upTime;
    CustomAlertDialog dialog;
    String upDownloadUrl;
    String upMd5;
    /**
     * Expected upgrade duration from the S2 response (upgTime), passed on as the predictTime
     * extra; it stays 0 until such a response arrives.
     */
    int predictTime = 0;
    /**
     * Cleared after the binding-invalid dialog so that later GET_INFO_COMPLETE events on this page
     * no longer raise low-battery dialogs.
     */
    boolean batteryTipEnabled = true;
    /**
     * Counts every change of the mode checkbox; onPause uses only its parity.
     */
    int clickCount = 0;
    /**
     * Built in initLocale and disposed and set to null in onDestroy, so no result callback touches
     * the views after destruction.
     */
    private BindResultSubscriber s1UpdateSubscriber;
    private BindResultSubscriber s2UpdateSubscriber;
    private BindResultSubscriber unbindSubscriber;//Bind解绑网络
    /**
     * Snapshot of S2_IS_PLAY_NATURE taken in refreshDeviceInfo; finish() compares the stored value
     * against it and posts REFRESH_PAGERS only when the two differ. The default 2 counts as on,
     * matching refreshDeviceInfo.
     */
    int natureState = 2;

    /**
     * Created with this activity as its view in initView and released in onDestroy.
     */
    private LogUploadPresenter helper;
    SVProgressHUD logProgressDialog;


    /**
     * Taken from the application singleton when the field initialises, before onCreate, so
     * background threads and network callbacks can read preferences without holding on to the
     * activity as a context.
     */
    private Context appContext = SnailSleepApplication.getApplicationInstance().getApplicationContext();
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity, so
     * every message code below is handled on that thread and may touch views.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Codes: 0 shows the update marker, 1 hides it, 2 reports an unbind server failure, 3
            // reports an unbind refused because the pillow is not connected, and 4 polls the log
            // transfer progress.
            switch (msg.what) {
                case 0:
                    updateText.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    updateText.setVisibility(View.GONE);
                    break;

                case 2:
                    //解绑失败，服务器错误
                    if (SnailSleepApplication.isFirstLaunch) {
                        SnailLogger.debug("解绑失败");
                    }
                    // Closes the unbind HUD without animation before the error is shown on
                    // loadingDialog, so the two HUDs are not on screen at the same time.
                    unbindDialog.dismissImmediately();
                    SnailLogger.debug("取消解绑弹窗");
                    loadingDialog.showErrorWithStatus(getResources().getString(R.string.fuwuqi_errer));
                    break;
                case 3:
                    //解绑失败，蓝牙未连接
                    SnailLogger.debug("枕头未连接，解绑失败");
                    loadingDialog.showErrorWithStatus("枕头未连接，解绑失败");
                    break;
                case 4:
                    // Progress is a percentage of frames sent, with the multiplication done first
                    // so integer division does not truncate to 0; for example 30 of 120 frames
                    // gives 30 * 100 / 120 = 25.
                    int fi = PillowNotifyHandler.frameIndex;
                    int ft = PillowNotifyHandler.frameTotal;
                    int current = fi * 100 / ft;
                    SnailLogger.debug("获取当前进度：" + current);
                    progressBar.setProgress(current);
                    // Reposts itself every 1000 ms, so polling continues until LOG_COMPLETE
                    // removes pending code 4 messages.
                    handler.sendEmptyMessageDelayed(4,1000);
                    break;
            }
        }
    };
    @Override
    protected void initView() {
        // The subscribers and the presenter are created before bindViews, but nothing uses the
        // views until the HUDs and EventBus registration further down are in place.
        setContentView(R.layout.activity_pillow_info);

        initLocale();
        helper = new LogUploadPresenter(this);
        bindViews();

        // The model defaults to S1 when none is stored. Only an S2 with a live GATT link gets the
        // battery query and the two further commands, and their replies come back later as events
        // such as BATTERY_STATUS.
        String model = PrefsUtils.getString(this,"BING_DEVICE_MODEL","S1");
        if(SnailSleepApplication.bleScanner.gattConnected){
            if(model.equals("S2")){
                CommandSender.sendPacket(PillowCommands.queryBattery);
                CommandSender.sendPacket(PillowCommands.commandOp201);
                CommandSender.sendPacket(PillowCommands.commandOp200);
            }
        }
        // The HUDs, the progress bar and the shared dialog are created before EventBus
        // registration, so an event delivered right after registering never finds them null.
        loadingDialog = new SVProgressHUD(this);
        reconnectDialog = new SVProgressHUD(this);
        unbindDialog = new SVProgressHUD(this);
        logProgressDialog = new SVProgressHUD(this);
        progressBar = logProgressDialog.getProgressView().getCircleProgressBar();

        // One prebuilt dialog that the BLUETOOTH_DISABLE event reconfigures each time instead of
        // building a new one.
        dialog = new CustomAlertDialog(this).build();

        // 注册EventBus观察者
        EventBus.getDefault().register(this);

        // The S2 sound switches are drawn at 30% opacity while isDeviceBound is false;
        // GET_INFO_COMPLETE restores full opacity and DEVICE_CONNECT_STATUS dims them again.
        if (SnailSleepApplication.isDeviceBound) {
            natureSoundSwitchText.setAlpha(1f);
            tipsSwitchText.setAlpha(1f);
            natureCheckBox.setAlpha(1f);
            tipsCheckBox.setAlpha(1f);
        } else {
            natureSoundSwitchText.setAlpha(0.3f);
            tipsSwitchText.setAlpha(0.3f);
            natureCheckBox.setAlpha(0.3f);
            tipsCheckBox.setAlpha(0.3f);
        }
    }

    /**
     * Builds the three subscribers. Each retryRequest rebuilds its own request, so a retry
     * re-reads the preferences and macAddress instead of replaying the old parameters.
     */
    private void initLocale() {
        unbindSubscriber = new BindResultSubscriber(this) {
            @Override
            protected void onResult(String result) throws Exception {
                if (SnailSleepApplication.isFirstLaunch) {
                    SnailLogger.debug("服务器返回结果：" + result);
                }
                // Both OK and data-not-exists count as a successful unbind. Any other message goes
                // to Handler code 2, and so does any JSON that cannot be parsed or lacks message
                // or result.
                JSONObject object;
                try {
                    object = new JSONObject(result);
                    String msg = object.getString("message");
                    switch (msg) {
                        case "OK":
                        case "data-not-exists":
                            JSONObject resultData = object.getJSONObject("result");
                            // The value is discarded, but getLong throws JSONException when result
                            // lacks lastUpload, which sends an otherwise successful reply to the
                            // server-error path.
                            resultData.getLong("lastUpload");
                            if (SnailSleepApplication.isFirstLaunch) {
                                SnailLogger.debug("服务器解绑成功");
                            }
                            //解绑成功
                            //删除闹钟设置数据
                            SleepDaoFactory.pillowRingsDao.deleteAll();

                            // Model and serial number are read here, before the preference wipe
                            // below empties them, so the analytics calls and the device branch
                            // still see the bound pillow.
                            String model = PrefsUtils.getString(appContext, "BING_DEVICE_MODEL","S1");
                            if(model.equals("S2")){
                                // The bind-setting event is sent only for S2 and only when a
                                // non-empty serial number is stored.
                                String sn = PrefsUtils.getString(PillowInfoActivity.this,"BING_DEVICE_SN","");
                                if(!android.text.TextUtils.isEmpty(sn)) {
                                    AnalyticsTracker.trackBindSetting(appContext, "Unbind" , sn);
                                }
                            }

                            // Unlike the check above, this read defaults to "0", so the
                            // pillow-operation event is always sent, even without a stored serial
                            // number.
                            String sn = PrefsUtils.getString(PillowInfoActivity.this,
                                    "BING_DEVICE_SN", "0");
                            AnalyticsTracker.trackPillowOperation(PillowInfoActivity.this, "cancelBinding" , "BLE", sn);

                            // Tells other screens to reset their music selection state now that
                            // the pillow is gone.
                            BluetoothEvent bluetoothEvent = new BluetoothEvent(BluetoothEventType.RESET_MUSIC_STATE);
                            EventBus.getDefault().post(bluetoothEvent);

                            // While the pillow is still linked, it is told about the unbind
                            // itself: an S1 gets a single byte 1 written to a characteristic and
                            // an S2 gets queued bind commands with 0 and an empty string.
                            // Otherwise the manager is reset and the GATT link dropped.
                            if (SnailSleepApplication.isDeviceBound) {
                                switch (model) {
                                    case "S1":
                                        GattManager.getInstance().writeCharacteristic(SnailSleepApplication.bleScanner.gatt,
                                                GattCharacteristics.service1Characteristic4, new byte[]{1});
                                        break;
                                    case "S2":
                                        SnailSleepApplication.bleManager.queueBindCommands(0, "");
                                        break;
                                }
                            } else {
                                SnailSleepApplication.bleManager.reset();
                                SnailSleepApplication.bleScanner.disconnectGatt();
                            }
                            SleepDaoFactory.pillowRingsDao.deleteAll();
                            // Returns every binding preference to its unbound default: MAC, serial
                            // number, name and MCU emptied, firmware version "0", MODE_STATE 1
                            // (phone mode), binding flag 0 and first-binding flag true. This is
                            // why the model and serial number were read earlier.
                            PrefsUtils.saveString(appContext, "BING_DEVICE_MAC", "");
                            PrefsUtils.saveString(appContext, "BING_DEVICE_SN", "");
                            PrefsUtils.saveString(appContext, "BING_DEVICE_NAME", "");
                            PrefsUtils.saveInt(appContext, "MODE_STATE", 1);
                            PrefsUtils.saveString(appContext, "BING_DEVICE_VERSION", "0");
                            PrefsUtils.saveInt(appContext, "IS_BINDING_PILLOW", 0);
                            PrefsUtils.saveBoolean(appContext, "is_first_binding", true);
                            PrefsUtils.saveBoolean(appContext, "IS_SHOW_PILLOW_UPDIALOG", true);
                            PrefsUtils.saveInt(appContext, "sleepState", 0);
                            PrefsUtils.saveString(appContext, "BING_DEVICE_MCU", "");
                            // Closes the unbind HUD on the UI thread; the subscriber already
                            // observes on the main thread, so this runs at once.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    unbindDialog.dismiss();
                                    SnailLogger.debug("取消解绑弹窗");
                                }
                            });
                            // This activity is subscribed too and receives the event. Because
                            // BING_DEVICE_MAC was just emptied, its UNBIND_RESULT branch only
                            // closes the HUD and finishes, instead of sending a second unbind
                            // request.
                            BluetoothEvent btEvent = new BluetoothEvent(BluetoothEventType.UNBIND_RESULT);
                            btEvent.putBoolean("UNBIND_RESULT", true);
                            EventBus.getDefault().post(btEvent);
                            finish();
                            break;
                        default:
                            // Any other server message, such as an error code, is reported as a
                            // server failure.
                            handler.sendEmptyMessage(2);
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (SnailSleepApplication.isFirstLaunch) {
                        SnailLogger.debug("服务器错误");
                    }
                    handler.sendEmptyMessage(2);
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean networkIsConnect) throws Exception {
                // Network and HTTP failures end in the same server-error message as a bad reply.
                handler.sendEmptyMessage(2);
            }

            @Override
            protected Observable retryRequest() {
                // Rebuilds the unbind request from the current macAddress and login preference.
                return createUnbindCall();
            }

            @Override
            protected void onFinish() {

            }
        };

        // Handles the S1 update reply. pillowStatus is NO, OPTIONAL or COERCE: anything other than
        // NO stores the update details, OPTIONAL and COERCE both show the marker (code 0), and NO
        // hides it (code 1). A reply whose message is not OK is only logged and leaves the marker
        // as it was.
        s1UpdateSubscriber = new BindResultSubscriber(this) {
            @Override
            protected void onResult(String str) throws Exception {
                SnailLogger.debug("服务器返回结果：" + str);
                try {
                    JSONObject bindjson = new JSONObject(str);
                    String message = bindjson.getString("message");
                    if (message.equals("OK")) {
                        JSONObject result = bindjson.getJSONObject("result");
                        //[[String]: pillowStatus]-枕头是否需要升级
                        //NO-OPTIONAL-COERCE-枕头状态: 不需升级-可选升级-强制升级
                        String pillowStatus = result.getString("pillowStatus");

                        if (!pillowStatus.equals("NO")) {
                            //升级信息
                            String desc = result.optString("desc");
                            String releaseTime = result.optString("releaseTime");
                            String size = result.optString("size");
                            String version = result.optString("version");
                            upVersion = version;
                            upSize = size;
                            upDesc = desc;
                            upTime = releaseTime;
                        }

                        if (pillowStatus.equals("COERCE")) {
                            SnailLogger.debug("枕头为强制升级");
                            handler.sendEmptyMessage(0);
                        } else if (pillowStatus.equals("OPTIONAL")) {
                            SnailLogger.debug("枕头不为强制升级");
                            handler.sendEmptyMessage(0);
                        } else {
                            SnailLogger.debug("枕头无升级");
                            handler.sendEmptyMessage(1);
                        }
                    } else {
                        // 这里处理服务器返回不正常的情况
                        SnailLogger.debug("参数错误：" + message);
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    SnailLogger.error("服务器错误");
                }
            }

            // Retries rebuild the S1 request from current preferences.
            @Override
            protected Observable retryRequest() {
                return createUpdateS1Call();
            }

            @Override
            protected void onFinish() {

            }

            // Failures are ignored, so after a network error the marker stays hidden, as onResume
            // left it.
            @Override
            protected void onFailure(Throwable e, boolean networkIsConnect) throws Exception {

            }
        };

        // Handles the S2 update reply. Only OK fills the update fields; the other known messages
        // are logged and unknown messages are ignored, so the marker keeps the state onResume gave
        // it (hidden).
        s2UpdateSubscriber = new BindResultSubscriber(this) {
            @Override
            protected void onResult(String str) throws Exception {
                SnailLogger.debug("服务器返回结果：" + str);
                JSONObject obj;
                try {
                    obj = new JSONObject(str);
                    String message = obj.getString("message");
                    switch (message) {
                        case "OK":
                            JSONObject result = obj.getJSONObject("result");

                            String note = result.optString("note");
                            String note_english = result.optString("note_english");
                            // effective_date is read as epoch milliseconds and formatted as
                            // yyyy-MM-dd below; when the field is missing, optLong returns 0,
                            // which formats as the epoch origin.
                            long effectiveDate = result.optLong("effective_date");
                            String size = result.optString("size");
                            String version = result.optString("version");
                            String downloadUrl = result.optString("downloadUrl");
                            String md5 = result.optString("md5");
                            int upgTime = result.optInt("upgTime");

                            // The description follows the stored language: zh and zh_TW get note,
                            // and every other language, for example en, gets note_english.
                            String locale = PrefsUtils.getString(PillowInfoActivity.this, "KEY_LANGUAGE", "zh");
                            String desc;

                            if (locale.equals("zh") || locale.equals("zh_TW")) {
                                desc = note;
                            } else {
                                desc = note_english;
                            }

                            //升级信息
                            upVersion = version;
                            upSize = size;
                            upDesc = desc;
                            upTime = DateUtils3.formatDate("yyyy-MM-dd", new Date(effectiveDate));
                            upDownloadUrl = downloadUrl;
                            upMd5 = md5;
                            predictTime = upgTime;

                            // The checksum is stored under CRC_32 for the upgrade flow; optString
                            // gives an empty string when the field is absent, so a stale value is
                            // overwritten.
                            String smsCode = result.optString("crc32");
                            PrefsUtils.saveString(appContext, "CRC_32", smsCode);
                            String smartDeviceStatus = result.optString("smartDeviceStatus");
                            // The marker is shown unless the status is exactly none; a missing
                            // field gives an empty string, which is not none, so the marker still
                            // appears.
                            if (!smartDeviceStatus.equals("none")) {
                                handler.sendEmptyMessage(0);
                            }
                            break;

                        // These replies only log: the current firmware needs no update, or the
                        // server does not know the app version or the device version.
                        case "version-not-upgrade":
                            //智能设备当前已是最新版本！
                            SnailLogger.error("设备不需要升级");
                            break;

                        case "appversion-not-exist":
                            //app版本错误
                            SnailLogger.error("app版本不存在");
                            break;

                        case "version-not-exist":
                            //设备型号或版本错误
                            SnailLogger.error("设备版本不存在");
                            break;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    SnailLogger.error("服务器错误");
                }
            }

            // Retries rebuild the S2 request from current preferences.
            @Override
            protected Observable retryRequest() {
                return createUpdateS2Call();
            }

            @Override
            protected void onFinish() {

            }

            @Override
            protected void onFailure(Throwable e, boolean networkIsConnect) throws Exception {

            }
        };
    }

    /**
     * Starts a plain thread that only reads the model and picks the S1 or S2 query; the request
     * itself is subscribed on the io scheduler and observed on the main thread. Any model other
     * than S2, including the S1 default, takes the S1 path.
     */
    private void initActivityCollector() {
        new Thread() {
            @Override
            public void run() {
                String model = PrefsUtils.getString(appContext,
                        "BING_DEVICE_MODEL", "S1");

                if ("S2".equals(model)) {
                    queryUpdateS2();
                } else {
                    queryUpdateS1();
                }
            }
        }.start();
    }

    /**
     * Builds the S2 update request and subscribes s2UpdateSubscriber to it, observing on the main
     * thread. When request building failed and returned null, nothing is sent and the marker stays
     * hidden.
     */
    private void queryUpdateS2() {
        // 更新前的版本信息查询
        Observable call = createUpdateS2Call();
        if (call != null)
            call.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RetrofitUtil.getCustomTransformer(LifecycleEvent.DESTROY, getLifeSubject()))
                    .subscribe(s2UpdateSubscriber);
    }

    /**
     * Collects the app version, firmware version, serial number, user and model into a map, signs
     * it and builds the S2 update request. The firmware version goes under both version and
     * pillowV, and the channel name is only logged. If signing throws
     * UnsupportedEncodingException, the method returns null and its callers skip the request.
     */
    private Observable createUpdateS2Call() {
        try {
            String appV = SysUtils.getVersionName(appContext);
            String pillowV = PrefsUtils.getString(appContext, "BING_DEVICE_VERSION", "0");

            String sn = PrefsUtils.getString(appContext, "BING_DEVICE_SN", "0");
            String user = PrefsUtils.getString(appContext, "LOGIN_USER", "default");

            String channel = SysUtils.getChannelName(appContext);

            String model = PrefsUtils
                    .getString(appContext,
                            "BING_DEVICE_MODEL", "S1");
            SnailLogger.debug("当前渠道名为：" + channel);
            HashMap<String, Object> map = new HashMap<>();
            map.put("sType", model);
            map.put("version", pillowV);
            map.put("type", "ANDROID");
            map.put("appV", appV);
            map.put("pillowV", pillowV);
            map.put("sn", sn);
            map.put("user", user);
            return RetrofitUtil.getHttpApiService(HttpUrlConfig.baseurl, HttpClient.getHttpClientForSS(), StringConverterFactory
                    .create()).getUpdatePillowS2(HttpRequestParamsSign.getRequestParamsSign(map));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same flow as queryUpdateS2, but with the S1 endpoint and s1UpdateSubscriber.
     */
    private void queryUpdateS1() {
        // 更新前的版本信息查询
        Observable call = createUpdateS1Call();
        if (call != null)
            call.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RetrofitUtil.getCustomTransformer(LifecycleEvent.DESTROY, getLifeSubject()))
                    .subscribe(s1UpdateSubscriber);
    }

    /**
     * Builds the same parameter map as createUpdateS2Call but calls the S1 update endpoint, and
     * likewise returns null when signing throws UnsupportedEncodingException.
     */
    private Observable createUpdateS1Call() {
        try {
            String appV = SysUtils.getVersionName(appContext);
            String pillowV = PrefsUtils.getString(appContext, "BING_DEVICE_VERSION", "0");

            String sn = PrefsUtils.getString(appContext, "BING_DEVICE_SN", "0");
            String user = PrefsUtils.getString(appContext, "LOGIN_USER", "default");

            String channel = SysUtils.getChannelName(appContext);

            String model = PrefsUtils
                    .getString(appContext,
                            "BING_DEVICE_MODEL", "S1");
            SnailLogger.debug("当前渠道名为：" + channel);
            HashMap<String, Object> map = new HashMap<>();
            map.put("sType", model);
            map.put("version", pillowV);
            map.put("type", "ANDROID");
            map.put("appV", appV);
            map.put("pillowV", pillowV);
            map.put("sn", sn);
            map.put("user", user);
            return RetrofitUtil.getHttpApiService(HttpUrlConfig.baseurl, HttpClient.getHttpClientForSS(), StringConverterFactory
                    .create()).getUpdatePillowS1(HttpRequestParamsSign.getRequestParamsSign(map));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Sets the global network flag from the parity of mode toggles on this page: zero or two
     * toggles set it false, one or three set it true.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if(clickCount % 2==0){
            SnailSleepApplication.isNetworkAvailable = false;
        }else{
            SnailSleepApplication.isNetworkAvailable = true;
        }
    }

    /**
     * Disposes and clears the three subscribers so that late results no longer reach this page,
     * then releases the presenter and closes the log HUD.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (s1UpdateSubscriber != null) {
            s1UpdateSubscriber.dispose();
            s1UpdateSubscriber = null;
        }
        if (s2UpdateSubscriber != null) {
            s2UpdateSubscriber.dispose();
            s2UpdateSubscriber = null;
        }
        if (unbindSubscriber != null) {
            unbindSubscriber.dispose();
            unbindSubscriber = null;
        }

        if (helper != null) {
            helper.release();
            helper = null;
        }

        if (logProgressDialog != null) {
            if (logProgressDialog.isShowing()) {
                logProgressDialog.dismiss();
            }
            logProgressDialog = null;
        }

        // Unregistering undoes the registration in initView; the analytics call afterwards still
        // reads the checkboxes, which stay referenced after super.onDestroy.
        EventBus.getDefault().unregister(this);
        AnalyticsTracker.trackSettingSwitch(this, natureCheckBox.isChecked() ? "open" : "close",
                tipsCheckBox.isChecked() ? "open" : "close");
    }

    /**
     * Copies the stored device state into the views. On the first resume no checkbox listeners are
     * attached yet, so the setChecked calls here send no pillow commands.
     */
    private void refreshDeviceInfo() {
        //设置模式
        int modeState = PrefsUtils.getInt(this, "MODE_STATE", 1);
        // Any value other than 1, for example 2, means pillow mode; the reconnect row appears only
        // in pillow mode while isDeviceBound is false.
        if (modeState == 1) {
            modeCheckBox.setChecked(false);
            tipsText.setText(getResources().getString(R.string.phone_mode));
            reconnectLayout.setVisibility(View.GONE);
        } else {
            modeCheckBox.setChecked(true);
            tipsText.setText(getResources().getString(R.string.pillow_mode));

            if (SnailSleepApplication.isDeviceBound) {
                reconnectLayout.setVisibility(View.GONE);
            } else {
                reconnectLayout.setVisibility(View.VISIBLE);
            }
        }

        // Refreshes the snapshot that finish() later compares against to detect a change of the
        // nature-sound setting.
        natureState = PrefsUtils.getInt(this, "S2_IS_PLAY_NATURE", 2);
        //枕头名称
        String name = PrefsUtils.getString(this, "BING_DEVICE_NAME", "Snail Sleep");
        pillowNameText.setText(name);
        //枕头型号
        String xinghao = PrefsUtils.getString(this, "BING_DEVICE_MODEL", "XXXXXXXX");
        modelText.setText(xinghao);
        //枕头固件
        String gujian = PrefsUtils.getString(this, "BING_DEVICE_VERSION", "");
        firmwareText.setText(gujian);
        // 枕头序列号(SN)
        String xuliehao = PrefsUtils.getString(this, "BING_DEVICE_SN", "");
        serialText.setText(xuliehao);
        //枕头电量
        int dianliang = PrefsUtils.getInt(this, "BING_DEVICE_BATTERY", 0);
        // A missing battery value is shown as 0%.
        batteryText.setText(dianliang + "%");

        int natureOn = PrefsUtils.getInt(this, "S2_IS_PLAY_NATURE", 2);
        int tipsOn = PrefsUtils.getInt(this, "S2_IS_PLAY_TIPS", 0);
        // Tips is on only when stored as 1, and nature is on only when stored as 2, which is the
        // same encoding the checkbox listeners write.
        if (tipsOn == 1) {
            tipsCheckBox.setChecked(true);
        } else {
            tipsCheckBox.setChecked(false);
        }
        if (natureOn == 2) {
            natureCheckBox.setChecked(true);
        } else {
            natureCheckBox.setChecked(false);
        }

        String model = PrefsUtils.getString(this, "BING_DEVICE_MODEL", "S1");
        // For S1 the log-upload and guide rows are hidden; every other model shows them. The two
        // sound-switch rows are hidden for every model.
        if (model.equals("S1")) {
            natureSoundSwitchLayout.setVisibility(View.GONE);
            tipsSwitchLayout.setVisibility(View.GONE);
            logUploadLayout.setVisibility(View.GONE);
            guideLayout.setVisibility(View.GONE);
        } else {
            natureSoundSwitchLayout.setVisibility(View.GONE);
            tipsSwitchLayout.setVisibility(View.GONE);
            logUploadLayout.setVisibility(View.VISIBLE);
            guideLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The marker is hidden first, so it shows only when the fresh query reported an update.
     * Listeners are bound after refreshDeviceInfo, so setting the stored checkbox states does not
     * count as a user change on the first resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        updateText.setVisibility(View.GONE);//隐藏升级圆点
        refreshDeviceInfo();
        bindListeners();

        // The update query needs both a network and isDeviceBound; GET_INFO_COMPLETE also starts
        // it once the pillow connects.
        if (NetworkUtils2.isNetworkAvailable(this) && SnailSleepApplication.isDeviceBound) {
            initActivityCollector();
        } else {
            updateText.setVisibility(View.GONE);
        }
        // Each resume asks a linked pillow for its battery level; the answer arrives as a
        // BATTERY_STATUS event.
        if(SnailSleepApplication.bleScanner.gattConnected){
            CommandSender.sendPacket(PillowCommands.queryBattery);
        }
    }

    /**
     * Every cast must match the widget type in the layout, or a ClassCastException is thrown at
     * startup.
     */
    private void bindViews() {
        this.backIcon = (ImageView) findViewById(R.id.iv_back);
        this.pillowNameText = (TextView) findViewById(R.id.pillow_name);
        this.modelLayout = (RelativeLayout) findViewById(R.id.pillow_info_xinghao);
        this.modelText = (TextView) findViewById(R.id.pillow_xinghao);
        this.tipsText = (TextView) findViewById(R.id.tv_tips);
        this.firmwareLayout = (RelativeLayout) findViewById(R.id.pillow_info_gujian);
        this.firmwareText = (TextView) findViewById(R.id.pillow_gujian);
        this.updateText = (TextView) findViewById(R.id.pillow_gengxin);
        this.serialLayout = (RelativeLayout) findViewById(R.id.pillow_info_xuliehao);
        this.serialText = (TextView) findViewById(R.id.pillow_xuliehao);
        this.batteryLayout = (RelativeLayout) findViewById(R.id.pillow_info_dianliang);
        this.batteryText = (TextView) findViewById(R.id.pillow_dianliang);
        this.unbindButton = (TextView) findViewById(R.id.bt_offbinding_pillow);
        this.rebootLayout = (RelativeLayout) findViewById(R.id.pillow_reboot);
        this.logUploadLayout = (RelativeLayout) findViewById(R.id.pillow_log_upload);
        this.runStatusLayout = (RelativeLayout) findViewById(R.id.runstatus);
        this.modeCheckBox = (CheckBox) findViewById(R.id.switch_pillow_mode);
        this.tipsCheckBox = (CheckBox) findViewById(R.id.switch_tips);
        this.natureCheckBox = (CheckBox) findViewById(R.id.switch_nature);
        this.natureSoundSwitchText = (TextView) findViewById(R.id.tv_nature_sound_switch);
        this.tipsSwitchText = (TextView) findViewById(R.id.tv_tips_switch);
        this.reconnectButton = (Button) findViewById(R.id.button_reconnect);
        this.reconnectLayout = (LinearLayout) findViewById(R.id.ll_reconnect);
        this.guideLayout = (RelativeLayout) findViewById(R.id.pillow_guide);
        this.tipsSwitchLayout = (RelativeLayout) findViewById(R.id.pillow_tips_switch);
        this.natureSoundSwitchLayout = (RelativeLayout) findViewById(R.id.pillow_nature_sound_switch);
    }

    /**
     * Runs on every resume; setOnClickListener and setOnCheckedChangeListener each replace the
     * previous listener, so repeated binding does not stack handlers.
     */
    private void bindListeners() {
        backIcon.setOnClickListener(this);
        updateText.setOnClickListener(this);
        unbindButton.setOnClickListener(this);
        rebootLayout.setOnClickListener(this);
        logUploadLayout.setOnClickListener(this);
        runStatusLayout.setOnClickListener(this);
        // Only stores the mode and updates the text and the reconnect row; no command goes to the
        // pillow here, because finish() acts on the final checkbox state.
        modeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                clickCount++;
                if (isChecked) {//pillow mode
                    tipsText.setText(getResources().getString(R.string.pillow_mode));
                    PrefsUtils.saveInt(PillowInfoActivity.this, "MODE_STATE", 2);

                    if (SnailSleepApplication.isDeviceBound) {
                        reconnectLayout.setVisibility(View.GONE);
                    } else {
                        reconnectLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    tipsText.setText(getResources().getString(R.string.phone_mode));
                    PrefsUtils.saveInt(PillowInfoActivity.this, "MODE_STATE", 1);
                    reconnectLayout.setVisibility(View.GONE);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });

        // The nature flag contributes 2 when on and 0 when off, and the stored tips flag (0 or 1)
        // is added, so the byte appended to commandOp183 carries both settings; for example,
        // nature on with tips 1 sends 3. While isDeviceBound is false, the box is set back to its
        // previous state and nothing is sent or stored.
        natureCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(SnailSleepApplication.isDeviceBound) {
                    // Tips is read with default 0 here, the same default the tips switch is shown
                    // from, so an unset tips pref adds nothing to the byte below.
                    int tipsState = PrefsUtils.getInt(PillowInfoActivity.this, "S2_IS_PLAY_TIPS", 0);
                    if (isChecked) {
                        CommandSender.sendPacket(
                                ByteBuffer.allocate(PillowCommands.commandOp183.length + 1)
                                        .put(PillowCommands.commandOp183)
                                        .put((byte) (tipsState + 2))
                                        .array());
                        PrefsUtils.saveInt(PillowInfoActivity.this, "S2_IS_PLAY_NATURE", 2);
                    } else {
                        CommandSender.sendPacket(
                                ByteBuffer.allocate(PillowCommands.commandOp183.length + 1)
                                        .put(PillowCommands.commandOp183)
                                        .put((byte) (tipsState + 0))
                                        .array());
                        PrefsUtils.saveInt(PillowInfoActivity.this, "S2_IS_PLAY_NATURE", 0);
                    }
                } else {
                    natureCheckBox.setChecked(!isChecked);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });

        // Mirror of the nature listener: tips adds 1 when on, on top of the stored nature value (0
        // or 2, default 2); for example, tips on with nature 0 sends 1. The local natureState
        // shadows the field, so the snapshot used by finish() is left untouched.
        tipsCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(SnailSleepApplication.isDeviceBound) {
                    int natureState = PrefsUtils.getInt(PillowInfoActivity.this, "S2_IS_PLAY_NATURE", 2);
                    if (isChecked) {
                        CommandSender.sendPacket(
                                ByteBuffer.allocate(PillowCommands.commandOp183.length + 1)
                                        .put(PillowCommands.commandOp183)
                                        .put((byte) (natureState + 1))
                                        .array());
                        PrefsUtils.saveInt(PillowInfoActivity.this, "S2_IS_PLAY_TIPS", 1);
                    } else {
                        CommandSender.sendPacket(
                                ByteBuffer.allocate(PillowCommands.commandOp183.length + 1)
                                        .put(PillowCommands.commandOp183)
                                        .put((byte) (natureState + 0))
                                        .array());
                        PrefsUtils.saveInt(PillowInfoActivity.this, "S2_IS_PLAY_TIPS", 0);
                    }
                } else {
                    tipsCheckBox.setChecked(!isChecked);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });

        reconnectButton.setOnClickListener(this);
        guideLayout.setOnClickListener(this);
    }

    /**
     * The model is read once per click, and it is final so the reboot dialog's listener can still
     * use it when pressed later.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        final String model = PrefsUtils.getString(appContext, "BING_DEVICE_MODEL", "S1");
        switch (v.getId()) {
            case R.id.button_reconnect:
                // A reconnect starts only while the pillow is not linked and no attempt is running
                // (connectState 0). S1 reconnects through the scanner and S2 through the pillow
                // manager, and connectState becomes 1 until the timeout event sets it back to 0.
                if (!SnailSleepApplication.isDeviceBound && (SnailSleepApplication.connectState == 0)) {
                    //连接设备
                    if (SnailSleepApplication.bleScanner.isBluetoothEnabled()) {
                        reconnectDialog.showWithStatus(getResources().getString(R.string.get_pillow_info),
                                SVProgressHUD.SVProgressHUDMaskType.Clear);
                        switch (model) {
                            case "S1":
                                SnailSleepApplication.bleScanner.reconnect();
                                break;
                            case "S2":
                                SnailSleepApplication.pillowManager.connect();
                                break;
                        }
                        SnailSleepApplication.connectState = 1;
                        PrefsUtils.getString(this, "KEY_LANGUAGE", "zh");
                    } else {
                        //发送事件，提示用户去打开蓝牙
                        BluetoothEvent btEvent = new BluetoothEvent(BluetoothEventType.BLUETOOTH_DISABLE);
                        EventBus.getDefault().post(btEvent);
                    }

                } else {
                    // A click during a running attempt (connectState 1) only shows the waiting HUD
                    // again.
                    if (!SnailSleepApplication.isDeviceBound && SnailSleepApplication.connectState == 1) {
                        reconnectDialog.showWithStatus(getResources().getString(R.string.get_pillow_info),
                                SVProgressHUD.SVProgressHUDMaskType.Clear);
                    }
                }
                break;
            case R.id.iv_back:
                // RESULT_OK is returned only when there is no GATT link, the same rule as
                // onBackPressed.
                if (!SnailSleepApplication.bleScanner.gattConnected) {
                    setResult(RESULT_OK);
                }
                finish();
                break;
            case R.id.pillow_gengxin:
                // Hands the stored update details to the update screen, records the offered
                // version as BING_DEVICE_VERSION_INNET and closes this page, so finish() posts its
                // mode events.
                Intent intent = new Intent(this, GujianUpdataRemindActivity.class);
                intent.putExtra("upVersion", upVersion);
                intent.putExtra("upDesc", upDesc);
                intent.putExtra("upSize", upSize);
                intent.putExtra("upTime", upTime);
                intent.putExtra("upmd5", upMd5);
                intent.putExtra("updownloadUrl", upDownloadUrl);
                intent.putExtra("predictTime", predictTime);
                startActivity(intent);
                PrefsUtils
                        .saveString(this, "BING_DEVICE_VERSION_INNET", upVersion);
                finish();
                break;
            case R.id.bt_offbinding_pillow://解绑按钮
                SnailLogger.debug("点击了解绑按钮");
                switch (model){
                    case "S1":
                        //是否是枕头旅行者
                        long count = SleepDaoFactory.sleepDao.queryBuilder().where(SleepRecordDao.Properties.TransportFlag.notEq(1)).count();
                        if (count != 0L) {//是枕头旅行者
                            CustomAlertDialog transDialog = new CustomAlertDialog(this);
                            transDialog.build()
                                    .setMessage(getResources().getString(R.string.transporting_pillow_tip))
                                    .setWarning(getResources().getString(R.string.transport_waring_unbind))
                                    .setTitle(getResources().getString(R.string.tips))
                                    .setPositiveButton(getResources().getString(R.string.transport_now), new View.OnClickListener() {
                                        @Override
                                        @SensorsDataInstrumented
                                        public void onClick(View v) {
                                            // The transfer needs Wi-Fi: with it, notifyCount is
                                            // set to 1 and the transfer screen opens with
                                            // fromSleepInfo -1; without it, a dialog offers the
                                            // system Wi-Fi settings.
                                            if (NetworkUtils2.isWifiConnected(appContext)) {
                                                SnailSleepApplication.notifyCount = 1;
                                                Intent intent = new Intent(PillowInfoActivity.this, RecordNetActivity.class);
                                                intent.putExtra("fromSleepInfo", -1);
                                                startActivity(intent);
                                            } else {
                                                CustomAlertDialog dialog = new CustomAlertDialog(PillowInfoActivity.this);
                                                dialog.build()
                                                        .setMessage(getResources().getString(R.string.transport_no_wifi))
                                                        .setPositiveButton(getResources().getString(R.string.transport_goto_wifisetting), new View.OnClickListener() {
                                                            @Override
                                                            @SensorsDataInstrumented
                                                            public void onClick(View v) {
                                                                Intent intent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
                                                                startActivity(intent);
                                                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                                            }
                                                        })
                                                        .setNegativeButton(getResources().getString(R.string.transport_cancle), new View.OnClickListener() {
                                                            @Override
                                                            @SensorsDataInstrumented
                                                            public void onClick(View v) {
                                                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                                            }
                                                        });
                                                dialog.show();
                                            }
                                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                        }
                                    })
                                    .setNegativeButton(getResources().getString(R.string.transport_never_unbind), new View.OnClickListener() {
                                        @Override
                                        @SensorsDataInstrumented
                                        public void onClick(View v) {
                                            // Choosing not to transfer marks each pending record
                                            // with flag 1 one by one, so this check no longer
                                            // fires, and then continues with the unbind.
                                            List<SleepRecord> records = SleepDaoFactory.sleepDao.queryBuilder().where(SleepRecordDao.Properties.TransportFlag.notEq(1)).list();
                                            for (SleepRecord record : records) {
                                                record.setTransportFlag(1);
                                                SleepDaoFactory.sleepDao.update(record);
                                            }
                                            confirmUnbind();
                                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                        }
                                    });
                            transDialog.show();
                        } else {
                            CustomAlertDialog alertDialog = new CustomAlertDialog(this).build();
                            alertDialog.setTitle(getResources().getString(R.string.sure_off_pillow));
                            alertDialog.setPositiveButton(getResources().getString(R.string.queding), new View.OnClickListener() {
                                @Override
                                @SensorsDataInstrumented
                                public void onClick(View v) {
                                    confirmUnbind();
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                            alertDialog.setNegativeButton(getResources().getString(R.string.ctv_quxiao), new View.OnClickListener() {
                                @Override
                                @SensorsDataInstrumented
                                public void onClick(View v) {
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                            alertDialog.show();
                        }
                        break;
                    case "S2":
                        // When the S2 is not linked, a warning dialog is shown; here the positive
                        // button cancels and the negative button confirms.
                        if (!SnailSleepApplication.isDeviceBound) {
                            //提示“当前未连接设备，功能可能无法正常使用，确定要解绑吗？”
                            CustomAlertDialog ad = new CustomAlertDialog(this).build();
                            ad.setTitle(getResources().getString(R.string.tips));
                            ad.setMessage(getResources().getString(R.string.unbind_s2_tips_not_connected));
                            ad.setPositiveButton(getResources().getString(R.string.ctv_quxiao), new View.OnClickListener() {
                                @Override
                                @SensorsDataInstrumented
                                public void onClick(View v) {
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                            ad.setNegativeButton(getResources().getString(R.string.queding), new View.OnClickListener() {
                                @Override
                                @SensorsDataInstrumented
                                public void onClick(View v) {
                                    confirmUnbind();
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                            ad.show();
                        } else {
                            // A positive lastErrorCode brings up a dialog with a different message
                            // before unbinding, again with confirmation on the negative button;
                            // otherwise the plain confirmation is used.
                            if (SnailSleepApplication.lastErrorCode > 0) {
                                CustomAlertDialog ad = new CustomAlertDialog(this).build();
                                ad.setTitle(getResources().getString(R.string.tips));
                                ad.setMessage(getResources().getString(R.string.unbind_s2_tips_has_report));
                                ad.setPositiveButton(getResources().getString(R.string.ctv_quxiao), new View.OnClickListener() {
                                    @Override
                                    @SensorsDataInstrumented
                                    public void onClick(View v) {
                                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                    }
                                });
                                ad.setNegativeButton(getResources().getString(R.string.confirm_unbind), new View.OnClickListener() {
                                    @Override
                                    @SensorsDataInstrumented
                                    public void onClick(View v) {
                                        confirmUnbind();
                                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                    }
                                });
                                ad.show();
                            } else {
                                CustomAlertDialog alertDialog = new CustomAlertDialog(this).build();
                                alertDialog.setTitle(getResources().getString(R.string.sure_off_pillow));
                                alertDialog.setPositiveButton(getResources().getString(R.string.queding), new View.OnClickListener() {
                                    @Override
                                    @SensorsDataInstrumented
                                    public void onClick(View v) {
                                        confirmUnbind();
                                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                    }
                                });
                                alertDialog.setNegativeButton(getResources().getString(R.string.ctv_quxiao), new View.OnClickListener() {
                                    @Override
                                    @SensorsDataInstrumented
                                    public void onClick(View v) {
                                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                    }
                                });
                                alertDialog.show();
                            }
                        }
                        break;
                }
                break;
            case R.id.pillow_reboot:
                // After confirmation, an S1 gets a single byte 1 written to a characteristic and
                // an S2 gets commandOp190 followed by 0x00; no reply is awaited, and another model
                // sends nothing.
                CustomAlertDialog reDialog = new CustomAlertDialog(this).build();
                reDialog.setTitle(getResources().getString(R.string.sure_reboot_pillow));
                reDialog.setPositiveButton(getResources().getString(R.string.queding), new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        switch (model){
                            case "S1":
                                GattManager.getInstance().writeCharacteristic(SnailSleepApplication.bleScanner.gatt,
                                        GattCharacteristics.service8Characteristic4, new byte[]{1});
                                break;
                            case "S2":
                                CommandSender.sendPacket(
                                        ByteBuffer.allocate(PillowCommands.commandOp190.length+1)
                                                .put(PillowCommands.commandOp190)
                                                .put((byte)0x00)
                                                .array());
                                break;
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                reDialog.setNegativeButton(getResources().getString(R.string.ctv_quxiao), new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                reDialog.show();
                break;
            case R.id.runstatus:
                startActivity(new Intent(this, RunStatusActivity.class));
                break;
            case R.id.pillow_log_upload:
                //判断当前是否在线
                if (ChatClient.getInstance().isLoggedInBefore()) {
                    Intent chatIntent = new Intent(getActivityContext(), TalkActivity.class);
                    chatIntent.putExtra("EXTRA_USER_ID", "support-service");
                    chatIntent.putExtra("EXTRA_USER_NAME", "蜗牛客服");
                    chatIntent.putExtra("EXTRA_USER_ICON", "");
                    startActivity(chatIntent);
                } else {

                    if(logProgressDialog != null){
                        if (logProgressDialog.isShowing()) {
                            logProgressDialog.dismiss();
                        }
                        logProgressDialog.showInfoWithStatus("聊天账号掉线");
                    }
                }
                break;
            case R.id.pillow_guide:
                startActivity(new Intent(this, S2HelpTipsActivity.class));
                break;
        }
        // Every click, whatever the view, is reported to the analytics auto-track helper.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 确认解绑
     */
    private void confirmUnbind() {
        // The unbind request starts only with a network connection; offline, a dialog offers the
        // system settings and the unbind is dropped until the user tries again.
        boolean isNetAvailable = NetworkUtils2.isNetworkAvailable(PillowInfoActivity.this);
        //是否联网
        if (isNetAvailable) {
            startUnbind();
        } else {
            CustomAlertDialog dialog = new CustomAlertDialog(PillowInfoActivity.this).build();
            dialog.setTitle(getResources().getString(R.string.no_has_net)).setMessage(getResources().getString(R.string.have_no_netdata));
            dialog.setPositiveButton(getResources().getString(R.string.shezi), new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    //跳转到系统设置页面
                    Intent intent = new Intent(Settings.ACTION_SETTINGS);
                    startActivity(intent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            dialog.setNegativeButton(getResources().getString(R.string.ctv_quxiao), new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            dialog.show();
        }
    }

    /**
     * 开始解绑
     */
    private void startUnbind() {
        // The HUD is shown before the MAC check; with no stored MAC it is only closed again, with
        // no error message.
        unbindDialog.showWithStatus(getResources().getString(R.string.pillow_unbinding));
        macAddress = PrefsUtils.getString(this, "BING_DEVICE_MAC", "");
        if (TextUtils.isEmpty(macAddress)) {
            if (SnailSleepApplication.isFirstLaunch) {
                SnailLogger.debug("Mac地址为空，解绑失败");
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SnailLogger.debug("取消解绑弹窗");
                    unbindDialog.dismiss();
                }
            });
        } else {
            // A null request, returned when signing failed, ends as Handler code 2, the same as a
            // server failure.
            Observable call = createUnbindCall();
            if (call != null)
                call.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(RetrofitUtil.getCustomTransformer(LifecycleEvent.DESTROY, getLifeSubject()))
                        .subscribe(unbindSubscriber);
            else
                handler.sendEmptyMessage(2);
        }
    }

    /**
     * Sends the login user (empty when not logged in), the pillow MAC from macAddress and the
     * cached device id, signed. Returns null when signing throws UnsupportedEncodingException.
     */
    private Observable createUnbindCall() {
        try {
            String user = PrefsUtils.getString(this, "LOGIN_USER", "");
            HashMap<String, Object> map = new HashMap<>();
            map.put("user", user);
            map.put("pillow", macAddress);//枕头mac地址
            map.put("device", SnailSleepApplication.cachedDeviceId);
            return RetrofitUtil.getHttpApiService(HttpUrlConfig.baseurl, HttpClient.getHttpClientForSS(), StringConverterFactory.create()).getBindRemove(HttpRequestParamsSign.getRequestParamsSign(map));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void finish() {
        // super.finish() runs first so that isFinishing() is true for the broadcasts below. Every
        // exit of this page (back, update, unbind, invalid binding) passes through here.
        super.finish();
        if (isFinishing()) {
            boolean isChecked = modeCheckBox.isChecked();
            String deviceId = PrefsUtils.getString(this, "BING_DEVICE_SN", "0");

            //EventBus发布事件
            BluetoothEvent btEvent = new BluetoothEvent(BluetoothEventType.JIANCE_MODE);
            EventBus.getDefault().post(btEvent);
            // Phone mode with a live GATT link clears isDeviceBound and disconnects the pillow
            // manager; pillow mode on an S2 reloads the alarm sound list.
            if (!isChecked) {
                // 手机模式
                if (SnailSleepApplication.bleScanner.gattConnected) {
                    SnailSleepApplication.isDeviceBound = false;
                    SnailSleepApplication.pillowManager.disconnect();
                }
                AnalyticsTracker.trackPillowOperation(this, "changeMode_phone", "BLE", deviceId);

            } else {
                // 枕头模式
                AnalyticsTracker.trackPillowOperation(this, "changeMode_pillow", "BLE", deviceId);
                // 枕头模式则更新枕头铃声选择列表
                String model = PrefsUtils.getString(this, "BING_DEVICE_MODEL", "S1");
                if (model.equals("S2")) com.brararen.idream.s2Pillow.S2SoundManager.initAlarms();
            }

            // 如果前后native状态有变化，则发送更新native Fragment列表刷新的事件
            int natureStateInSP = PrefsUtils.getInt(this, "S2_IS_PLAY_NATURE", 2);
            if (natureStateInSP != natureState) {// 比较前后值是否有变化
                BluetoothEvent refreshEvent = new BluetoothEvent(BluetoothEventType.REFRESH_PAGERS);
                EventBus.getDefault().post(refreshEvent);
            }
            //枕头闹钟选择列表状态重置
            BluetoothEvent bluetoothEvent = new BluetoothEvent(BluetoothEventType.RESET_MUSIC_STATE);
            EventBus.getDefault().post(bluetoothEvent);
        }
    }

    /**
     * super.onBackPressed is not called, so back always goes through the overridden finish() and
     * its events, with RESULT_OK set only when there is no GATT link.
     */
    @Override
    public void onBackPressed() {
        if (!SnailSleepApplication.bleScanner.gattConnected) {
            setResult(RESULT_OK);
        } else {
            if (!modeCheckBox.isChecked()) {
                SnailLogger.debug("选择了手机模式，当前状态连接中，断开连接");
            }
        }
        finish();
    }

    /**
     * Runs on the main thread for every event posted while this activity is registered, including
     * those it posts itself.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final BluetoothEvent event) {
        BluetoothEventType type = event.getType();
        switch (type) {
            case BLUETOOTH_DISABLE:
                // 提示打开蓝牙的弹窗
                if (SnailSleepApplication.isFirstLaunch) {
                    SnailLogger.debug("接收到蓝牙关闭的通知");
                }
                // A pending reconnect HUD is closed because the attempt cannot go on without
                // Bluetooth; the shared dialog is set up, and the system enable request is then
                // made.
                if (reconnectDialog != null && reconnectDialog.isShowing()) {
                    reconnectDialog.dismiss();
                }
                dialog.setTitle(getResources().getString(R.string.tips)).setMessage(getResources().getString(R.string.lanya_off));
                dialog.setPositiveButton(getResources().getString(R.string.shezi), new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        PillowInfoActivity.this.startActivity(
                                new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                dialog.setNegativeButton(getResources().getString(R.string.ctv_quxiao), new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                SysUtils.requestBluetoothEnable(this);
                break;
            case BIND_STATUS_DISABLE:
                //设备绑定失效
                if (SnailSleepApplication.isFirstLaunch) {
                    SnailLogger.debug("接收到绑定失效的信息");
                }
                // The binding was rejected: a dialog that cannot be cancelled explains this, and
                // its button resets the binding preferences to phone mode, drops the GATT link and
                // closes the page.
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                CustomAlertDialog dialog2 = new CustomAlertDialog(this).build();
                dialog2.setTitle(getResources().getString(R.string.tips)).setMessage(getResources().getString(R.string.bangding_shixiao));
                dialog2.setCancelable(false);
                dialog2.setPositiveButton(getResources().getString(R.string.queding), new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        PrefsUtils.saveBoolean(PillowInfoActivity.this, "is_first_binding", true);
                        PrefsUtils.saveInt(PillowInfoActivity.this, "IS_BINDING_PILLOW", 0);
                        PrefsUtils.saveInt(PillowInfoActivity.this, "MODE_STATE", 1);
                        PrefsUtils.saveString(PillowInfoActivity.this, "BING_DEVICE_MCU", "");
                        SnailSleepApplication.bleScanner.disconnectGatt();//解绑
                        finish();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                dialog2.show();
                // Suppresses the low-battery dialogs for the rest of this page's life.
                batteryTipEnabled = false;
                break;
            case DEVICE_CONNECT_STATUS:
                // 断开枕头连接的通知
                if (SnailSleepApplication.isFirstLaunch) {
                    SnailLogger.debug("接收到设备断开连接的信息");
                }
                // After a disconnect the reconnect row is shown whatever the mode, the update
                // marker is hidden and the S2 switches are dimmed.
                reconnectLayout.setVisibility(View.VISIBLE);
                if (reconnectDialog != null && reconnectDialog.isShowing()) {
                    reconnectDialog.dismiss();
                }
                updateText.setVisibility(View.GONE);//隐藏升级圆点
                natureSoundSwitchText.setAlpha(0.3f);
                tipsSwitchText.setAlpha(0.3f);
                natureCheckBox.setAlpha(0.3f);
                tipsCheckBox.setAlpha(0.3f);
                break;
            case DEVICE_CONNECT_TIMEOUT:
                if (SnailSleepApplication.isFirstLaunch) {
                    SnailLogger.debug("搜索不到枕头");
                }
                loadingDialog.dismiss();
                if (reconnectDialog != null && reconnectDialog.isShowing()) {
                    reconnectDialog.dismissImmediately();
                }
                // Resetting connectState to 0 lets the reconnect button start a new attempt.
                SnailSleepApplication.connectState = 0;
                //搜索超时
                CustomAlertDialog dialog3 = new CustomAlertDialog(PillowInfoActivity.this);
                dialog3.build()
                        .setMessage(getResources().getString(R.string.connetc_timeount_s2_1) + "\n" + getResources().getString(R.string.connetc_timeount_s2_2))
                        .setTitle(getResources().getString(R.string.search_timeout_tips))
                        .setNegativeButton(getResources().getString(R.string.btn_ok), new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View v) {
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                dialog3.show();
                break;
            case GET_INFO_COMPLETE:
                // 设备连接的通知
                SnailLogger.debug("接收到设备连接的信息");
                if (reconnectDialog != null && reconnectDialog.isShowing()) {
                    reconnectDialog.dismiss();
                }
                // Once the pillow reports its info, the views are refreshed and a new update query
                // is started.
                refreshDeviceInfo();
                reconnectLayout.setVisibility(View.GONE);
                initActivityCollector();

                String model = PrefsUtils.getString(appContext, "BING_DEVICE_MODEL", "S1");
                // A missing battery value defaults to 100 here, so no warning appears. S1 warns at
                // 30% or below and S2 at 15% or below; for example, 20% warns for S1 but not for
                // S2.
                int battery_1 = PrefsUtils.getInt(appContext, "BING_DEVICE_BATTERY", 100);
                if (battery_1 <= 30 && batteryTipEnabled && model.equals("S1")) {//展示弹窗
                    CustomAlertDialog dialog = new CustomAlertDialog(this).build();
                    dialog.setMessage(getResources().getString(R.string.didianlian_tishi));
                    dialog.setPositiveButton(getResources().getString(R.string.queding), new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    dialog.setCancelable(false);
                    dialog.show();
                }
                if (battery_1 <= 15 && batteryTipEnabled && model.equals("S2")) {//展示弹窗
                    CustomAlertDialog dialog = new CustomAlertDialog(this).build();
                    dialog.setMessage(getResources().getString(R.string.didianlian_tishi_s2));
                    dialog.setPositiveButton(getResources().getString(R.string.queding), new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    dialog.setCancelable(false);
                    dialog.show();
                }

                natureSoundSwitchText.setAlpha(1f);
                tipsSwitchText.setAlpha(1f);
                natureCheckBox.setAlpha(1f);
                tipsCheckBox.setAlpha(1f);
                break;
            case UNBIND_RESULT:
                // An empty MAC means the unbind already cleared the preferences, so the page only
                // closes. Otherwise a successful device unbind is followed by the server unbind,
                // and a failed one shows code 3.
                String strMac = PrefsUtils.getString(appContext, "BING_DEVICE_MAC", "");
                if (TextUtils.isEmpty(strMac)){
                    unbindDialog.dismissImmediately();
                    SnailLogger.debug("取消解绑弹窗");
                    finish();
                }else {
                    boolean success = event.getBoolean("UNBIND_RESULT", false);
                    macAddress = PrefsUtils.getString(this, "BING_DEVICE_MAC", "");
                    if (success) {
                        Observable call = createUnbindCall();
                        if (call != null) {
                            call.subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .compose(RetrofitUtil.getCustomTransformer(LifecycleEvent.DESTROY, getLifeSubject()))
                                    .subscribe(unbindSubscriber);
                        } else {
                            handler.sendEmptyMessage(2);
                        }
                    } else {
                        handler.sendEmptyMessage(3);
                    }
                }
                break;
            case BATTERY_STATUS:
                // Shows the reported level as a percentage without storing it; a missing value
                // shows 0%.
                int battery = event.getInt("DEVICE_BATTERY", 0);
                batteryText.setText(battery + "%");
                break;
            case LOG_COMPLETE:
                SnailLogger.debug("获取log完成");
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismissImmediately();
                }
                loadingDialog.showErrorWithStatus("获取完成");
                // Stops the code 4 progress polling started for the log transfer.
                handler.removeMessages(4);
                break;
            case LOG_UPLOAD_PROGRESS:
                // Progress pushed by the log transfer; a missing value resets the bar to 0.
                int progress = event.getInt("LOG_PROGRESS", 0);
                progressBar.setProgress(progress);
                SnailLogger.debug("当前进度：" + progress);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 clears the global logged-in flag, whatever the result code.
        if (requestCode == 1) {
            SnailSleepApplication.isLoggedIn = false;
        }
    }

    @Override
    public Activity getActivityContext() {
        return this;
    }

    @Override
    public void afterOperationRecord() {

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
}
