/*
 * Runs the screen that scans for a Bluetooth pillow, shows what the scan found and binds the
 * pillow to the logged-in user through the server. sousuoagin starts a BLE scan on the shared
 * bluetoothMain and, on a background thread, a whitelist check. Scan, bind and connection results
 * come back as BluetoothEvent posts on EventBus, and onEventMainThread switches the visible
 * panels: searching, found, already bound or bound. The static bindPillow sends the bind request
 * on its own thread and reports the outcome as a BIND_RESULT event, with the bound pillow's
 * details kept in CacheUtils keys. onCreate registers the EventBus subscriber and a Bluetooth
 * state receiver, and onDestroy unregisters both.
 */
package com.brararen.idream.activity;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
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
import com.brararen.idream.BluetoothManage.BluetoothEvent;
import com.brararen.idream.BluetoothManage.EventType;
import com.brararen.idream.HttpUtil.Httputil;
import com.brararen.idream.HttpUtil.NetUtils;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.Myutils.SensorsUtils;
import com.brararen.idream.Myutils.SysUtils;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.ui.widget.ripplespreedview.RippleSpreadView;
import com.brararen.idream.view.dialog.AlertDialog;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.sum.xlog.core.XLog;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchingActivity extends Activity implements View.OnClickListener {
    private static final String TAG="SearchingActivity";
    private static final boolean DEBUG = SnailApplication.DEBUG;

    private ImageView iv_back;
    private TextView search_ing;
    private RippleSpreadView root_rv;//这是水波纹
    //扫描
    private LinearLayout ll_sousuo_ing;
    //雷达
    private RelativeLayout rl_leida;
    private Button bt_sousuo_cancle;
    //扫描成功
    private LinearLayout ll_sousuo_success;
    private TextView tv_shebei_name;
    private Button bt_sousuo_agin;
    //绑定第一个按钮
    private LinearLayout ll_button_success;
    private Button bt_binding_zhentou;
    private ImageView woniu_logo;
    //已经被绑定时的按钮
    private LinearLayout ll_button_hasbinding;
    private Button bt_sousuo_zhentou;
    private Button bt_not_add;
    //显示TV遥控器的提示
    private LinearLayout ll_tv_kongzhiqi;
    //已经被绑定了的提示
    private TextView tv_binding_has;
    //绑定成功的提示
    private LinearLayout ll_binding_success;
    private TextView tv_binding_shebei_name;
    private Button bt_peizhi_yipnin;
    /**
     * Fades the logo from fully opaque to transparent over one second, then reverses, forever;
     * each repeat also drives the logo image swap in onAnimationRepeat.
     */
    private Animation alphaAnimationinvisable;
    /**
     * Created in onCreate; shown while a bind request is pending and dismissed by the bind-result,
     * connection-status and handler paths.
     */
    SVProgressHUD svProgressHUD;
    /**
     * flashflag and count hold the position in the logo's four-repeat image cycle; flash() resets
     * count to start a new cycle.
     */
    boolean flashflag = false;
    int count = 0;
    /**
     * Set only when leaving for the A2DP reminder screen, so onDestroy keeps the Bluetooth
     * connection open for that screen.
     */
    boolean A2dpSetFlag = false;
    /**
     * Built as a field initializer, so it is bound to the main thread's looper and its dialogs run
     * on the UI thread. what 1 queues a bind command, 2 shows the server-error dialog, and 3 shows
     * the pillow-not-connected dialog; the BIND_RESULT failure path sends 2.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    SnailApplication.commandControler.addBindCommand();
                    break;
                case 2:
                    if (svProgressHUD.isShowing()) {
                        svProgressHUD.dismiss();
                    }
                    AlertDialog netErrorDialog = new AlertDialog(SearchingActivity.this);
                    netErrorDialog.builder().setMsg(getResources().getString(R.string.net_error)).setTitle(getResources().getString(R.string.tips))
                            .setPositiveButton(getResources().getString(R.string.queding), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    sousuoagin();
                                }
                            });
                    netErrorDialog.show();
                    // The cached SN, or "0" when none is stored, is sent with the failure reason
                    // to the analytics report.
                    String sn1 = CacheUtils.getString(SearchingActivity.this, "BING_DEVICE_SN", "0");
                    SensorsUtils.getPillowConnectInfo(SearchingActivity.this, "startBinding", sn1, "服务器错误", false);
                    break;
                case 3:
                    AlertDialog iosDialog = new AlertDialog(SearchingActivity.this);
                    iosDialog.builder().setMsg(getResources().getString(R.string.pillow_rebind)).setTitle(getResources().getString(R.string.tips))
                            .setPositiveButton(getResources().getString(R.string.queding), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    sousuoagin();
                                }
                            });
                    iosDialog.show();
                    String sn = CacheUtils.getString(SearchingActivity.this, "BING_DEVICE_SN", "0");
                    SensorsUtils.getPillowConnectInfo(SearchingActivity.this, "startBinding", sn, "枕头未连接成功", false);
                    break;
            }
            // Runs after every case; the null check covers a message handled before onCreate has
            // created the HUD.
            if (svProgressHUD != null && svProgressHUD.isShowing()) {
                svProgressHUD.dismiss();
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searching);
        // A transparent window background lets only the layout's own backgrounds show.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        findview();
        initListener();
        setAnimation();
        // Registering before the first scan starts makes sure this subscriber receives the scan's
        // SEARCH_RESULT or timeout events.
        EventBus.getDefault().register(this);
        // sousuoagin does not use the HUD, so it can run before svProgressHUD is assigned on the
        // next line.
        sousuoagin();
        svProgressHUD = new SVProgressHUD(this);
        // Listens for adapter on/off changes so a scan restarts when Bluetooth is switched on;
        // onDestroy unregisters it.
        IntentFilter intentFilter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(broadcastReceiver, intentFilter);
    }

    private void setAnimation() {
        alphaAnimationinvisable = new AlphaAnimation(1, 0);
        alphaAnimationinvisable.setDuration(1000);//设置透明度改变时间
        alphaAnimationinvisable.setInterpolator(new LinearInterpolator());//设置动画变化率
        alphaAnimationinvisable.setRepeatCount(Animation.INFINITE);//设置重复执行，为无限
        alphaAnimationinvisable.setRepeatMode(Animation.REVERSE);//设置重复执行模式,向反方向恢复执行
        alphaAnimationinvisable.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                Log.d(TAG, "蜗牛图标闪动开始 ");
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Log.d(TAG, "蜗牛图标闪动结束 ");
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // Worked cycle from count=0, flashflag=false: repeat 1 sets count=1 and
                // flashflag=true and shows the flash image; repeat 2 (count 1<2) sets count=2 and
                // shows the flash image; repeat 3 sets count=3 and shows the plain image; repeat 4
                // reaches count=4, resets both flags and shows the plain image. The result is two
                // flash-image fades followed by two plain-image fades, over and over.
                if (!flashflag || count < 2) {
                    count++;
                    woniu_logo.setImageResource(R.drawable.snail_logo_flash);
                    flashflag = true;
                } else {
                    count++;
                    if (count == 4) {
                        count = 0;
                        flashflag = false;
                    }
                    woniu_logo.setImageResource(R.drawable.snail_logo_not_flash);
                }
            }
        });
    }

    /**
     * Resetting count to 0 means the first two repeats show the flash image whatever flashflag was
     * left at, because count<2 wins the test.
     */
    public void flash() {
        count = 0;
        woniu_logo.setImageResource(R.drawable.snail_logo_not_flash);
        // The animation is attached to the view before it starts, so the fade applies to the logo.
        woniu_logo.setAnimation(alphaAnimationinvisable);
        alphaAnimationinvisable.start();
    }

    private void initListener() {
        bt_sousuo_cancle.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        bt_binding_zhentou.setOnClickListener(this);
        bt_sousuo_agin.setOnClickListener(this);
        bt_sousuo_zhentou.setOnClickListener(this);
        bt_not_add.setOnClickListener(this);
        bt_peizhi_yipnin.setOnClickListener(this);
    }

    private void findview() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        search_ing = (TextView) findViewById(R.id.search_ing);
        root_rv = (RippleSpreadView) findViewById(R.id.root_rv);
        // The ripple starts as soon as the view is found and runs until onDestroy stops it.
        root_rv.startRipple();
        ll_sousuo_ing = (LinearLayout) findViewById(R.id.ll_sousuo_ing);
        bt_sousuo_cancle = (Button) findViewById(R.id.bt_sousuo_cancle);
        ll_sousuo_success = (LinearLayout) findViewById(R.id.ll_sousuo_success);
        tv_shebei_name = (TextView) findViewById(R.id.tv_shebei_name);
        tv_binding_has = (TextView) findViewById(R.id.tv_binding_has);
        bt_binding_zhentou = (Button) findViewById(R.id.bt_binding_zhentou);
        bt_sousuo_agin = (Button) findViewById(R.id.bt_sousuo_agin);
        rl_leida = (RelativeLayout) findViewById(R.id.rl_leida);
        ll_button_success = (LinearLayout) findViewById(R.id.ll_button_success);
        woniu_logo = (ImageView) findViewById(R.id.woniu_logo);
        ll_button_hasbinding = (LinearLayout) findViewById(R.id.ll_button_hasbinding);
        bt_sousuo_zhentou = (Button) findViewById(R.id.bt_sousuo_zhentou);
        bt_not_add = (Button) findViewById(R.id.bt_not_add);
        ll_binding_success = (LinearLayout) findViewById(R.id.ll_binding_success);
        tv_binding_shebei_name = (TextView) findViewById(R.id.tv_binding_shebei_name);
        bt_peizhi_yipnin = (Button) findViewById(R.id.bt_peizhi_yipnin);
        ll_tv_kongzhiqi = (LinearLayout) findViewById(R.id.ll_tv_kongzhiqi);
    }

    @Override
    public void onClick(View v) {
        Intent intent1;
        Intent intent;
        switch (v.getId()) {
            case R.id.bt_peizhi_yipnin:
                // Set before finish() so that onDestroy skips disconnectall() and the A2DP screen
                // keeps the connection.
                A2dpSetFlag = true;
                intent1 = new Intent(SearchingActivity.this, A2dpRemindActivity.class);
                startActivity(intent1);
                finish();
                break;
            case R.id.bt_not_add:
                finish();
                break;
            case R.id.bt_sousuo_zhentou:
                sousuoagin();
                break;
            case R.id.bt_sousuo_agin:
                sousuoagin();
                break;
            case R.id.bt_binding_zhentou:
                // When the pillow is not connected the tap does nothing: no HUD is shown and no
                // command is queued.
                if (SnailApplication.bluetoothMain.connectedSucess) {
                    // The HUD stays up until a BIND_RESULT or DEVICE_CONNECT_STATUS event
                    // dismisses it.
                    svProgressHUD.showWithStatus(getResources().getString(R.string.binding_ing), SVProgressHUD.SVProgressHUDMaskType.Clear);
                    SnailApplication.commandControler.addBindCommand();
                }
                break;
            case R.id.iv_back:
                // IS_BINDING_PILLOW is 0 (the default) until bindingSuccess stores 1, so back
                // leads to the binding reminder before any bind and to the pillow info screen
                // afterwards.
                int pillow_state = CacheUtils.getInt(SearchingActivity.this, "IS_BINDING_PILLOW", 0);
                if (pillow_state == 0) {
                    intent = new Intent(SearchingActivity.this, BindingRemindActivity2.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(SearchingActivity.this, PillowInfoActivity.class);
                    startActivity(intent);
                }
                finish();
                break;
            case R.id.bt_sousuo_cancle:
                // Cancelling stops the scan and clears bindFlag on the shared bluetoothMain before
                // leaving.
                SnailApplication.bluetoothMain.stopScan();
                SnailApplication.bluetoothMain.bindFlag = false;
                intent = new Intent(this, BindingRemindActivity2.class);
                startActivity(intent);
                finish();
                break;
        }
    }

    /**
     * 绑定操作
     */
    public static void bindPillow() {
        // Sends a "binding" analytics report with the cached SN, or "0", before anything else;
        // each retry of this method sends it again.
        String sn = CacheUtils.getString(SnailApplication.getApplication(), "BING_DEVICE_SN", "0");
        SensorsUtils.getPillowInfo(SnailApplication.getApplication(), "binding", "BLE", sn);
        // When not connected, DEVICE_CONNECT_STATUS with value 1 is posted instead, and the
        // activity shows a rebind dialog only if its HUD is showing.
        if (SnailApplication.bluetoothMain.connectedSucess) {
            // Static, so it needs no activity instance; the request runs off the main thread and
            // every outcome goes back through EventBus.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String pillowSN = CacheUtils.getString(SnailApplication.getApplication(), "BING_DEVICE_SN", null);
                    String pillowMcu = CacheUtils.getString(SnailApplication.getApplication(), "BING_DEVICE_MCU", null);
                    String pillowModel = CacheUtils.getString(SnailApplication.getApplication(), "BING_DEVICE_MODEL", null);
                    // The request needs a model plus at least one of SN or MCU. Empty strings are
                    // sent for whichever of SN and MCU is missing. When the check fails,
                    // bindPillow runs again half a second later and re-reads the cache on a fresh
                    // thread.
                    if ((pillowSN != null || pillowMcu != null)&&pillowModel!=null) {
                        OkHttpClient httpClient = Httputil.getOKhttpClientForSS(SnailApplication.getContext());
                        String url = Httputil.baseurl + "/snail/v1/userPillow/bind";
                        String userid = CacheUtils.getString(SnailApplication.getApplication(), "LOGIN_USER", "default");
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("user", userid);
                        // MAC and name come from whatever device bluetoothMain reports as
                        // connected when this thread runs.
                        map.put("pillow", SnailApplication.bluetoothMain.getConnectedDevice().getMac());
                        map.put("name", SnailApplication.bluetoothMain.getConnectedDevice().getName());
                        map.put("type",pillowModel);
                        map.put("device", SnailApplication.DevicesID);
                        map.put("sn", pillowSN == null ? "" : pillowSN);
                        map.put("mcuNO", pillowMcu==null?"":pillowMcu);
                        // If building the form body throws UnsupportedEncodingException, only the
                        // stack trace is printed and no BIND_RESULT event is posted on that path.
                        try {
                            RequestBody formbody = Httputil.getRequestBody(SnailApplication.getContext(), map);
                            Request request = new Request.Builder().url(url).post(formbody).build();
                            httpClient.newCall(request).enqueue(new Callback() {
                                @Override
                                public void onFailure(Request request, IOException e) {
                                    BluetoothEvent bluetoothEvent = new BluetoothEvent(EventType.BIND_RESULT);
                                    bluetoothEvent.putExtra("BIND_RESULT", false);
                                    EventBus.getDefault().post(bluetoothEvent);
                                }

                                @Override
                                public void onResponse(Response response) throws IOException {
                                    // The body can be read only once, so it is stored in a string
                                    // before it is logged and parsed.
                                    String responseString = response.body().string();
                                    if (SnailApplication.DEBUG)
                                        com.brararen.idream.Myutils.Log.e("绑定操作时服务器返回结果：" + responseString);
                                    try {
                                        JSONObject jsonObject = new JSONObject(responseString);
                                        String message = jsonObject.getString("message");
                                        // The outcome depends on the "message" field alone: "OK"
                                        // succeeds, the two access-key errors refresh the key and
                                        // retry, and any other text fails.
                                        switch (message) {
                                            case "OK":
                                                BluetoothEvent bindSucessEvent = new BluetoothEvent(EventType.BIND_RESULT);
                                                bindSucessEvent.putExtra("BIND_RESULT", true);
                                                EventBus.getDefault().post(bindSucessEvent);
                                                // The server's name, MAC, SN and MCU replace the
                                                // cached values, so later screens use what the
                                                // server stored for this binding.
                                                JSONObject resultJson = jsonObject.optJSONObject("result");
                                                String deviceName = resultJson.optString("name");
                                                String deviceMac = resultJson.optString("pillow");
                                                String pillowSN = resultJson.optString("sn");
                                                String pillowMCU = resultJson.optString("mcuNO");
                                                CacheUtils.putString(SnailApplication.getApplication(), "BING_DEVICE_NAME", deviceName);
                                                CacheUtils.putString(SnailApplication.getApplication(), "BING_DEVICE_MAC", deviceMac);
                                                CacheUtils.putString(SnailApplication.getApplication(), "BING_DEVICE_SN", pillowSN);
                                                CacheUtils.putString(SnailApplication.getApplication(), "BING_DEVICE_MCU", pillowMCU);
                                                break;
                                            case "expired-accesskey":
                                            case "error-accesskey":
                                                // The key is refreshed and the whole bind starts
                                                // again through bindPillow, which checks the
                                                // connection again and starts a new thread.
                                                Httputil.getAcessKeyFormNet(SnailApplication.getApplication(), System.currentTimeMillis(), SnailApplication.DevicesID);
                                                bindPillow();
                                                break;
                                            default:
                                                BluetoothEvent bluetoothEvent = new BluetoothEvent(EventType.BIND_RESULT);
                                                bluetoothEvent.putExtra("BIND_RESULT", false);
                                                EventBus.getDefault().post(bluetoothEvent);
                                                break;
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        BluetoothEvent bluetoothEvent = new BluetoothEvent(EventType.BIND_RESULT);
                                        bluetoothEvent.putExtra("BIND_RESULT", false);
                                        EventBus.getDefault().post(bluetoothEvent);
                                    }
                                }
                            });
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Each retry also rechecks the connection, so if the pillow disconnects
                        // while waiting, the loop ends with a DEVICE_CONNECT_STATUS event instead.
                        SystemClock.sleep(500);
                        bindPillow();
                    }
                }
            }).start();
        } else {
            BluetoothEvent event = new BluetoothEvent(EventType.DEVICE_CONNECT_STATUS);
            event.putExtra("DEVICE_CONNECT_STATUS", 1);
            EventBus.getDefault().post(event);

        }
    }

    private void sousuoagin() {//正在搜索
        // With no network, no scan starts; a dialog offers system settings or cancel instead.
        if (NetUtils.isNetworkConnected(SnailApplication.getApplication())) {
            new Thread(new Runnable() {
                @Override
                public void run() {//查看服务器有没有白名单

                    // The thread only enqueues the whitelist request; the response is handled on
                    // the OkHttp callback thread.
                    SearchingActivity.this.isInWhiteList();
                }
            }).start();
            // Resets the screen to the radar panel and hides the found result, the already-bound
            // note and both button rows, so a repeat search starts from a clean view.
            search_ing.setText(getResources().getString(R.string.serch_ing));
            SnailApplication.bluetoothMain.scanLeDevice();
            ll_sousuo_success.setVisibility(View.GONE);
            tv_binding_has.setVisibility(View.GONE);
            rl_leida.setVisibility(View.VISIBLE);
            ll_sousuo_ing.setVisibility(View.VISIBLE);
            ll_button_success.setVisibility(View.GONE);
            ll_button_hasbinding.setVisibility(View.GONE);
        } else {
            // The settings button opens the binding reminder first and system settings on top of
            // it, so returning from settings lands on the reminder; this activity finishes either
            // way.
            AlertDialog dialog = new AlertDialog(SearchingActivity.this).builder();
            dialog.setTitle(getResources().getString(R.string.no_has_net)).setMsg(getResources().getString(R.string.have_no_netdata));
            dialog.setPositiveButton(getResources().getString(R.string.shezi), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent1 = new Intent(SearchingActivity.this, BindingRemindActivity.class);
                    startActivity(intent1);
                    Intent intent = new Intent(Settings.ACTION_SETTINGS);
                    startActivity(intent);
                    finish();
                }
            });
            dialog.setNegativeButton(getResources().getString(R.string.ctv_quxiao), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Cancel stops the scan and clears bindFlag, as the scan-cancel button does,
                    // but goes to BindingRemindActivity rather than BindingRemindActivity2.
                    SnailApplication.bluetoothMain.stopScan();
                    SnailApplication.bluetoothMain.bindFlag = false;
                    Intent intent = new Intent(SearchingActivity.this, BindingRemindActivity.class);
                    startActivity(intent);
                    finish();
                }
            });
            dialog.show();
            // No SN is read on this path; "0" is reported with the network-error reason.
            SensorsUtils.getPillowConnectInfo(SearchingActivity.this,"startScan","0","网络错误",false);
        }
    }

    /**
     * Shows the found panel with the bind buttons and remote-control hint, starts the logo
     * flashing, and reports a successful scan.
     */
    private void sousuosuccess() {
        search_ing.setText(getResources().getString(R.string.xunzhao_shebei));
        ll_sousuo_success.setVisibility(View.VISIBLE);
        rl_leida.setVisibility(View.GONE);
        ll_sousuo_ing.setVisibility(View.GONE);
        ll_button_success.setVisibility(View.VISIBLE);
        ll_tv_kongzhiqi.setVisibility(View.VISIBLE);
        flash();
        String sn = CacheUtils.getString(this, "BING_DEVICE_SN", "0");
        SensorsUtils.getPillowConnectInfo(this, "startScan", sn, "0", true);
    }

    /**
     * Runs only when the device brand matches one fixed value; on other devices nothing is
     * requested and IS_IN_WHITELIST is left untouched.
     */
    private void isInWhiteList(){
        String module = SysUtils.getBrandInfo();
        if(module.equals("OPPO")){//只有OPPO使用这个功能
            OkHttpClient httpClient = Httputil.getOKhttpClientForSS(SnailApplication.getContext());
            HashMap<String, Object> map = new HashMap<>();
            map.put("info", SysUtils.getModelInfo());
            try {
                // The model info travels as query parameters built by Httputil on a GET request.
                String url = Httputil.baseurl + "/snail/v1/smartDevice/get/whiteStatus" + Httputil.getRequestParams(SnailApplication.getContext(), map);
                Request request = new Request.Builder().url(url).get().build();
                httpClient.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Request request, IOException e) {
                        Log.d("连接服务器失败");
                    }

                    @Override
                    public void onResponse(Response response) throws IOException {
                        String responseString = response.body().string();
                        Log.d("服务器返回值："+responseString);
                        try {
                            JSONObject jsonObject = new JSONObject(responseString);
                            int status = jsonObject.getInt("status");
                            // Any status other than 200, or any message other than the three
                            // handled, leaves the cached flag as it was.
                            if (status == 200) {
                                String message = jsonObject.getString("message");
                                switch (message) {
                                    case "OK":
                                        String result = jsonObject.getJSONObject("result").getString("whiteStatus");
                                        // IS_IN_WHITELIST becomes true only for whiteStatus
                                        // "ACTIVED"; any other value stores false.
                                        if (result.equals("ACTIVED")) {//该机器在已经被激活了
                                            CacheUtils.putBoolean(SnailApplication.getApplication(),"IS_IN_WHITELIST",true);
                                        } else {
                                            CacheUtils.putBoolean(SnailApplication.getApplication(),"IS_IN_WHITELIST",false);
                                        }
                                        break;
                                    case "error-accesskey":
                                    case "expired-accesskey":
                                        // After refreshing the key, the check is sent again from
                                        // the callback thread by calling isInWhiteList once more.
                                        Httputil.getAcessKeyFormNet(SearchingActivity.this, System.currentTimeMillis(), SnailApplication.DevicesID);
                                        isInWhiteList();
                                        break;
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shown when the scan reports the pillow as already bound: it stops the flashing and offers a
     * new search or leaving.
     */
    private void hasBinding() {//已经有设备绑定了
        search_ing.setText(getResources().getString(R.string.xunzhao_shebei));
        woniu_logo.setImageResource(R.drawable.snail_logo_not_flash);
        // Cancelling the animation with the plain image set above leaves the logo still, whatever
        // point the flash cycle had reached.
        alphaAnimationinvisable.cancel();
        rl_leida.setVisibility(View.GONE);
        ll_sousuo_ing.setVisibility(View.GONE);
        ll_sousuo_success.setVisibility(View.VISIBLE);
        tv_binding_has.setVisibility(View.VISIBLE);
        ll_button_success.setVisibility(View.GONE);
        ll_button_hasbinding.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE hides the remote-control hint but keeps its space in the
        // layout.
        ll_tv_kongzhiqi.setVisibility(View.INVISIBLE);
        String sn = CacheUtils.getString(this, "BING_DEVICE_SN", "0");
        SensorsUtils.getPillowConnectInfo(this, "startScan", sn, "该设备已被其他手机绑定", false);
    }

    /**
     * Besides showing the bound panel, it stores IS_BINDING_PILLOW=1, which changes where the back
     * button goes, and MODE_STATE=2.
     */
    private void bindingSuccess(String sss) {//绑定成功
        search_ing.setText(getResources().getString(R.string.binding_success_tatil));
        tv_binding_shebei_name.setText(sss);
        CacheUtils.putInt(this, "IS_BINDING_PILLOW", 1);
        ll_sousuo_success.setVisibility(View.GONE);
        ll_button_success.setVisibility(View.GONE);
        ll_binding_success.setVisibility(View.VISIBLE);
        // The configure button leads to the A2DP reminder screen through onClick, which keeps the
        // connection open.
        bt_peizhi_yipnin.setVisibility(View.VISIBLE);
        CacheUtils.putInt(SearchingActivity.this, "MODE_STATE", 2);
        String sn = CacheUtils.getString(this, "BING_DEVICE_SN", "0");
        SensorsUtils.getPillowConnectInfo(this, "startBinding", sn, "0", true);
    }

    /**
     * MAIN thread mode delivers events posted from OkHttp and worker threads on the UI thread, so
     * the view changes here are made on that thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BluetoothEvent msg) {
        EventType type = msg.getEventType();
        switch (type) {
            case SEARCH_RESULT:
                String status = msg.getStringExtra("DEVICE_STATUS", "");
                String name = msg.getStringExtra("DEVICE_NAME", "");
                if (SnailApplication.DEBUG) XLog.d("连接的蓝牙设备名称：" + name);
                // Only "NOT_ACTIVED" selects the already-bound panel; any other status, including
                // the empty default when none is sent, shows the found panel. The device name is
                // set in both cases.
                if (status.equals("NOT_ACTIVED")) {
                    hasBinding();
                } else {
                    sousuosuccess();
                }
                tv_shebei_name.setText(name);
                break;
            case SERVICE_DISCOVERY_FAIL:
                if (SnailApplication.DEBUG) com.brararen.idream.Myutils.Log.d("接收到服务发现失败的广播");
                // A service-discovery failure sets the global isUpgrading flag and suggests
                // opening Bluetooth settings.
                SnailApplication.isUpgrading = true;
                AlertDialog Dialog = new AlertDialog(this);
                Dialog.builder().setMsg(getResources().getString(R.string.service_dis_fail)).setTitle(getResources().getString(R.string.tips)).setNegativeButton(getResources().getString(R.string.btn_ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
                    }
                });
                Dialog.show();
                String sn = CacheUtils.getString(this, "BING_DEVICE_SN", "0");
                SensorsUtils.getPillowConnectInfo(this, "startScan", sn, "服务发现失败", false);
                break;
            case BIND_RESULT:
                boolean bindstatus = msg.getBooleanExtra("BIND_RESULT", false);
                // On success the name comes from the cache, the bound panel is shown, the HUD is
                // dismissed and a command to fetch the bound pillow's info is queued.
                if (bindstatus) {
                    String name1 = CacheUtils.getString(this, "BING_DEVICE_NAME", "");
                    bindingSuccess(name1);
                    if (svProgressHUD.isShowing()) {
                        svProgressHUD.dismiss();
                    }

                    SnailApplication.commandControler.addGetInfoBindedCommand();
                } else {
                    // Failure goes through handler message 2, which shows the server-error dialog
                    // with a retry.
                    handler.sendEmptyMessage(2);
                }
                break;
            case DEVICE_CONNECT_STATUS:
                // The dialog appears only while the HUD shows, that is while a bind is pending;
                // otherwise the event is ignored.
                if (svProgressHUD.isShowing()) {
                    svProgressHUD.dismiss();
                    AlertDialog alertDialog = new AlertDialog(SearchingActivity.this);
                    alertDialog.builder().setMsg(getResources().getString(R.string.pillow_rebind)).setTitle(getResources().getString(R.string.tips)).setPositiveButton(getResources().getString(R.string.queding), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sousuoagin();
                        }
                    });
                    alertDialog.show();
                }
                break;
            // Search timeout offers a new search or closing the screen, and reports the timeout
            // with SN "0".
            case DEVICE_SEARCHING_TIMEOUT:
                AlertDialog iosDialog = new AlertDialog(SearchingActivity.this);
                iosDialog.builder().setMsg(getResources().getString(R.string.connetc_timeount1) + "\n" +
                        getResources().getString(R.string.connetc_timeount2))
                        .setTitle(getResources().getString(R.string.search_timeout_tips))
                        .setPositiveButton(getResources().getString(R.string.search_again), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                sousuoagin();
                            }
                        }).setNegativeButton(getResources().getString(R.string.ctv_quxiao), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        });
                iosDialog.show();
                SensorsUtils.getPillowConnectInfo(this,"startScan","0","扫描超时",false);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The logo, text, animation and ripple are reset before the connection is released.
        woniu_logo.setImageResource(R.drawable.snail_logo_not_flash);
        search_ing.setText(getResources().getString(R.string.serch_ing));
        alphaAnimationinvisable.cancel();
        woniu_logo.clearAnimation();
        root_rv.stopRipple();
        // The Bluetooth connection is dropped on every exit except the one to the A2DP reminder
        // screen.
        if (!A2dpSetFlag) {
            SnailApplication.bluetoothMain.disconnectall();
        }
        // Both unregistrations match the registrations in onCreate; leaving either one out would
        // keep this activity receiving callbacks after it is destroyed.
        EventBus.getDefault().unregister(this);
        unregisterReceiver(broadcastReceiver);
    }

    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (SnailApplication.DEBUG) Log.d("触发ACTION:" + action);
            if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                // With STATE_ON as the default, a state-change intent that has no state extra also
                // restarts the search; every other state is ignored.
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON);
                switch (state) {
                    case BluetoothAdapter.STATE_ON:
                        if (SnailApplication.DEBUG) Log.d("接收到蓝牙开启的广播");
                        sousuoagin();
                        break;
                }
            }
        }
    };
}
