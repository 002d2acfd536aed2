/*
 * Runs the screen that binds an S2 pillow over Bluetooth, showing one of four panels: connecting,
 * connected, connection failed or bind disabled. It switches between them as BluetoothEvents
 * arrive through EventBus on the main thread. onCreate binds the views, registers for events and
 * starts MyHandler, a timer that fills a progress bar and posts a failed BIND_RESULT once the bar
 * is full. A successful BIND_RESULT caches the device name and MAC and calls bindPillow.
 * bindPillow sends the device's MAC, name, serial, MCU number and model to the server on a
 * background thread and caches what the server returns. onDestroy unregisters and stops the timer,
 * so neither events nor ticks reach the destroyed activity.
 */
package com.brararen.idream.s2Pillow;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brararen.idream.BluetoothManage.BluetoothEvent;
import com.brararen.idream.BluetoothManage.EventType;
import com.brararen.idream.HttpUtil.Httputil;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.Myutils.SensorsUtils;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class S2BleBindActivity extends Activity {
    /**
     * The name of the device to bind, taken from the launching intent; it is reused when the user
     * asks to reconnect.
     */
    public String contectDeviceName = "";
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tatil)
    RelativeLayout tatil;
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
    @BindView(R.id.btn_reconnection)
    Button btnReconnection;
    @BindView(R.id.ll_failed)
    LinearLayout llFailed;
    @BindView(R.id.img_light)
    ImageView imgLight;
    @BindView(R.id.ll_bind_failed)
    LinearLayout llBindFailed;
    @BindView(R.id.btn_retry)
    Button btRetry;
    /**
     * Drives the progress timer. Its messages are cleared whenever a final panel is shown, so a
     * late failure is not posted over it.
     */
    MyHandler myHandler;
    boolean isSucess = false;
    boolean bindFlag = false;
    /**
     * Set only when the device reports that binding is disabled, and nothing in this class clears
     * it. While it is set, connect-status events no longer switch to the failed panel.
     */
    boolean bindFailed = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_s2_ble_bind);
        Log.d("S2BleBindActivity is onCreate");
        // Binding comes after setContentView so the decor view already contains the layout. The
        // returned unbinder is not kept, so the bindings last as long as the activity.
        new S2BleBindActivity$$ViewBinder<S2BleBindActivity>().bind(this, getWindow().getDecorView());
        contectDeviceName = getIntent().getStringExtra("deviceName");
        EventBus.getDefault().register(this);
        // With a maximum of 10000 and a step of 178 per tick, the bar fills after 57 ticks;
        // MyHandler holds the full trace.
        progress.setMax(10000);
        myHandler = new MyHandler(this);
        // The first tick comes after 300 ms, and each later tick follows one second after the
        // previous one.
        myHandler.sendEmptyMessageDelayed(1, 300);
        // bindPillow reads this key as the model type and retries while it is null, so it is
        // written before any bind can start.
        CacheUtils.putString(SnailApplication.getApplication(), "BING_DEVICE_MODEL", "S2");
        bindFlag = false;
        String mcuNo = CacheUtils.getString(SnailApplication.getApplication(), "BING_DEVICE_MCU", "");
        Log.d("MCU NUMBER:"+mcuNo +"\nbindFlag:"+bindFlag);
    }
    /**
     * 点击事件的监听对象
     */
    @OnClick({R.id.iv_back, R.id.bt_finish, R.id.tv_help, R.id.btn_reconnection, R.id.btn_retry})
    public void onViewClicked(View view) {
        // Handles the five clickable views wired by the binder; any other id falls through and
        // does nothing.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_finish:
                Intent intent = new Intent(this, S2HelpTipsActivity.class);
                startActivity(intent);
                // Posted after the tips activity starts, for whichever subscriber handles
                // JIANCE_MODE; this activity's own handler ignores that type.
                BluetoothEvent bluetoothEvent=new BluetoothEvent(EventType.JIANCE_MODE);
                EventBus.getDefault().post(bluetoothEvent);
                finish();
                break;
            case R.id.tv_help:
                Intent intent1 = new Intent(this, WebViewHelpActivity.class);
                intent1.putExtra("url", "https://manual.example/s2/HTML/operatingManual_3.html");
                startActivity(intent1);
                break;
            case R.id.btn_reconnection:
                // Goes back to the connecting panel with an empty bar and a new timer chain, and
                // rescans for the same device name. It also clears isSucess so the next successful
                // BIND_RESULT is processed again.
                llFailed.setVisibility(View.GONE);
                llContting.setVisibility(View.VISIBLE);
                llConnected.setVisibility(View.GONE);
                progress.setProgress(0);
                myHandler.sendEmptyMessageDelayed(1, 300);
                SnailApplication.bluetoothMain.scanS2LeDevice(contectDeviceName);
                bindFlag = false;
                isSucess = false;
                break;
            case R.id.btn_retry:
                bindFlag = false;
                // Opens the bind tips screen with type 2 and finishes this one, so Back does not
                // return here.
                Intent retryIntent = new Intent(this, S2BindTipTwoActivity.class);
                retryIntent.putExtra("type", 2);
                startActivity(retryIntent);
                finish();
                break;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d("S2BleBindActivity is onDestroy");
        EventBus.getDefault().unregister(this);
        // Pending ticks are removed so the timer stops touching the views of a destroyed activity.
        myHandler.removeCallbacksAndMessages(null);
        SnailApplication.bluetoothMain.bindFlag = false;

    }
    /**
     * With MAIN delivery, events posted from bindPillow's thread or from the HTTP callbacks still
     * run these view changes on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void onEventMainThread(BluetoothEvent event) {
        EventType type = event.getEventType();
        switch (type) {
            case GET_INFO_COMPLETE:
                Log.d("绑定成功");
                // Device info has arrived, so the connected panel is shown and the timer is
                // stopped so it can no longer post a failure.
                llConnected.setVisibility(View.VISIBLE);
                llContting.setVisibility(View.GONE);
                llFailed.setVisibility(View.GONE);
                myHandler.removeCallbacksAndMessages(null);
                break;
            case AUTO_CONNETING:
                // Only the panels change here; a running timer keeps going.
                llBindFailed.setVisibility(View.GONE);
                llContting.setVisibility(View.VISIBLE);
                llConnected.setVisibility(View.GONE);
                llFailed.setVisibility(View.GONE);
                break;
            case BIND_RESULT: {
                boolean bindstatus = event.getBooleanExtra("BIND_RESULT", false);
                // After a successful result, later successful results are ignored until a failed
                // result or a reconnect clears isSucess.
                if (!isSucess || !bindstatus) {
                    Log.d("绑定结果返回:" + bindstatus);
                    if (bindstatus) {
                        isSucess = bindstatus;
                        String bin_deivce_name = CacheUtils.getString(this, "BING_DEVICE_NAME", "");
                        // The name comes from the active GATT connection and the MAC from the
                        // connected device record. A successful server reply later overwrites both
                        // with the server's values.
                        String deivce_name = SnailApplication.bluetoothMain.bluetoothGatt.getDevice().getName();
                        String deivce_mac = SnailApplication.bluetoothMain.connectedDevice.getMac();
                        CacheUtils.putString(SnailApplication.getApplication(), "BING_DEVICE_NAME", deivce_name);
                        CacheUtils.putString(SnailApplication.getApplication(), "BING_DEVICE_MAC", deivce_mac);
                        bindPillow();
                    } else {
                        isSucess = false;
                        // Failure path: show the failed panel and drop pending ticks, so the timer
                        // posts nothing more after this.
                        llFailed.setVisibility(View.VISIBLE);
                        llContting.setVisibility(View.GONE);
                        llConnected.setVisibility(View.GONE);
                        llBindFailed.setVisibility(View.GONE);
                        myHandler.removeCallbacksAndMessages(null);
                    }
                }
                break;
            }
            case DEVICE_CONNECT_STATUS:
                Log.d("接收到设备断开连接的信息");
                // Once binding was reported disabled, this event is ignored, so the bind-disabled
                // panel is not replaced by the failed panel.
                if (!bindFailed) {
                    llFailed.setVisibility(View.VISIBLE);
                    llContting.setVisibility(View.GONE);
                    llConnected.setVisibility(View.GONE);
                    llBindFailed.setVisibility(View.GONE);
                    myHandler.removeCallbacksAndMessages(null);
                }
                break;
            case BIND_STATUS_DISABLE:
                Log.d("控制器当前不允许绑定");
                // bindFailed is set before disconnecting, so any connect-status event that follows
                // keeps the bind-disabled panel.
                bindFailed = true;
                SnailApplication.s2DeviceControl.disconnectall();
                llBindFailed.setVisibility(View.VISIBLE);
                llContting.setVisibility(View.GONE);
                llConnected.setVisibility(View.GONE);
                llFailed.setVisibility(View.GONE);
                myHandler.removeCallbacksAndMessages(null);
                break;
        }
    }
    /**
     * Static, so it reads everything from SnailApplication and CacheUtils and reports only by
     * posting BluetoothEvents. It does nothing unless the shared Bluetooth object reports a
     * successful connection. The serial passed to the analytics call defaults to "0" when none is
     * cached.
     */
    public static void bindPillow() {
        String sn = CacheUtils.getString(SnailApplication.getApplication(), "BING_DEVICE_SN", "0");
        SensorsUtils.getPillowInfo(SnailApplication.getApplication(), "binding", "BLE", sn);
        Log.d("枕头连接状态"+SnailApplication.bluetoothMain.connectedSucess);
        if(SnailApplication.bluetoothMain.connectedSucess) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // With no connected device, a failed result is posted so the screen shows the
                    // failed panel at once.
                    if (SnailApplication.bluetoothMain.getConnectedDevice() == null) {
                        BluetoothEvent bluetoothEvent = new BluetoothEvent(EventType.BIND_RESULT);
                        bluetoothEvent.putExtra("BIND_RESULT", false);
                        EventBus.getDefault().post(bluetoothEvent);
                        return;
                    }
                    String mac = SnailApplication.bluetoothMain.getConnectedDevice().getMac();
                    String name = SnailApplication.bluetoothMain.getConnectedDevice().getName();
                    // A missing MAC or name ends the attempt without any event, and the screen
                    // then waits for the timer to post the failure.
                    if (TextUtils.isEmpty(mac) || TextUtils.isEmpty(name)) {
                        return;
                    }
                    String sn = CacheUtils.getString(SnailApplication.getApplication(), "BING_DEVICE_SN", null);
                    String mcu = CacheUtils.getString(SnailApplication.getApplication(), "BING_DEVICE_MCU", null);
                    String type = CacheUtils.getString(SnailApplication.getApplication(), "BING_DEVICE_MODEL", null);
                    // && binds tighter than ||. So this retries when type is null, or when sn and
                    // mcu are both null. Each retry runs half a second later, on a fresh thread.
                    if (sn == null &&
                            mcu == null || type == null) {
                        Log.d("未获取到信息");
                        SystemClock.sleep(500);
                        bindPillow();
                        return;
                    }
                    OkHttpClient okHttpClient = Httputil.getOKhttpClientForSS(SnailApplication.getContext());
                    String bindPillowUrl = Httputil.baseurl + "/snail/v1/userPillow/mandatory/bind";
                    String userid = CacheUtils.getString(SnailApplication.getApplication(), "LOGIN_USER", "default");
                    // The body carries the user id ("default" when none is cached), the pillow's
                    // MAC and name, the serial and MCU number (empty strings when null), the model
                    // and the app's device id.
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("user", userid);
                    map.put("pillow", mac);
                    map.put("name", name);
                    map.put("sn", (sn == null) ? "" : sn);
                    map.put("type", type);
                    map.put("device", SnailApplication.DevicesID);
                    map.put("mcuNO", (mcu == null) ? "" : mcu);
                    RequestBody requestBody = null;
                    try {
                        requestBody = Httputil.getRequestBody(SnailApplication.getContext(), map);
                        final Request request = new Request.Builder().addHeader("Accept", "application/json").url(bindPillowUrl).post(requestBody).build();
                        // enqueue returns at once and runs the call on OkHttp's own threads, so
                        // both callbacks below run off the UI thread too.
                        okHttpClient.newCall(request).enqueue(new com.squareup.okhttp.Callback() {
                            @Override
                            public void onFailure(Request request, IOException e) {
                                // A network failure maps to a failed BIND_RESULT.
                                BluetoothEvent bluetoothEvent = new BluetoothEvent(EventType.BIND_RESULT);
                                bluetoothEvent.putExtra("BIND_RESULT", false);
                                EventBus.getDefault().post(bluetoothEvent);
                            }
                            @Override
                            public void onResponse(Response response) throws IOException {
                                String result = response.body().string();
                                Log.e("绑定操作时服务器返回结果：" + result);
                                try {
                                    JSONObject json = new JSONObject(result);
                                    String message = json.getString("message");
                                    switch (message) {
                                        // Success stores the server's record of the pillow and
                                        // posts no BIND_RESULT; the connected panel appears only
                                        // on GET_INFO_COMPLETE.
                                        case "OK":
                                            JSONObject resultJson = json.optJSONObject("result");
                                            String pillow_name = resultJson.optString("name");
                                            String pillow_mac = resultJson.optString("pillow");
                                            String pillow_sn = resultJson.optString("sn");
                                            String pillow_mcu = resultJson.optString("mcuNO");
                                            CacheUtils.putString(SnailApplication.getApplication(), "BING_DEVICE_NAME", pillow_name);
                                            CacheUtils.putString(SnailApplication.getApplication(), "BING_DEVICE_MAC", pillow_mac);
                                            CacheUtils.putString(SnailApplication.getApplication(), "BING_DEVICE_SN", pillow_sn);
                                            CacheUtils.putString(SnailApplication.getApplication(), "BING_DEVICE_MCU", pillow_mcu);
                                            SensorsUtils.s2BindSetting(SnailApplication.getApplication(), "Bind", pillow_sn);
                                            break;
                                        // A rejected or expired key triggers a key refresh and
                                        // then a whole new bindPillow call, which starts its own
                                        // thread.
                                        case "error-accesskey":
                                        case "expired-accesskey":
                                            Httputil.getAcessKeyFormNet(SnailApplication.getApplication(), System.currentTimeMillis(), SnailApplication.DevicesID);
                                            bindPillow();
                                            break;
                                        default:
                                            // Any other message counts as a failed bind.
                                            BluetoothEvent bluetoothEvent = new BluetoothEvent(EventType.BIND_RESULT);
                                            bluetoothEvent.putExtra("BIND_RESULT", false);
                                            EventBus.getDefault().post(bluetoothEvent);
                                            break;
                                    }
                                } catch (JSONException e) {
                                    // A reply that is not JSON, or has no message field, also
                                    // counts as a failure.
                                    e.printStackTrace();
                                    BluetoothEvent bluetoothEvent = new BluetoothEvent(EventType.BIND_RESULT);
                                    bluetoothEvent.putExtra("BIND_RESULT", false);
                                    EventBus.getDefault().post(bluetoothEvent);
                                }
                            }
                        });
                    } catch (UnsupportedEncodingException e) {
                        // If the body cannot be encoded, nothing is posted and the timer decides
                        // the outcome.
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }
    /**
     * 设置呼吸灯动画
     */
    private void setLinghtAnimation() {
        // Alpha runs from 0 to 1 in 500 ms and back again, without end, so the light blinks with a
        // one-second full cycle until the animation is cleared.
        imgLight.setVisibility(View.VISIBLE);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(500);
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        imgLight.startAnimation(alphaAnimation);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Adds nothing to the default key handling.
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Created in onCreate on the main thread, so the no-argument Handler uses the main looper and
     * every tick runs on the UI thread.
     */
    class MyHandler extends Handler {
        WeakReference<S2BleBindActivity> s2BleBindActivityWeakReference;
        public MyHandler(S2BleBindActivity s2BleBindActivity) {
            s2BleBindActivityWeakReference = new WeakReference<S2BleBindActivity>(s2BleBindActivity);
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Trace: ticks at 0.3 s, 1.3 s and so on each add 178. The 57th tick, at about 56.3 s,
            // sets 10146, which the bar caps at 10000. The 58th tick, at about 57.3 s, finds the
            // maximum and posts a failure instead of scheduling another tick.
            int finish = progress.getProgress();
            if (finish < 10000) {
                finish += 178;
                progress.setProgress(finish);
                myHandler.sendEmptyMessageDelayed(1, 1000);
            } else {
                // The failed result moves the screen to the failed panel, and that handler also
                // clears any remaining messages.
                BluetoothEvent bluetoothEvent = new BluetoothEvent(EventType.BIND_RESULT);
                bluetoothEvent.putExtra("BIND_RESULT", false);
                EventBus.getDefault().post(bluetoothEvent);
            }
        }
    }
}
