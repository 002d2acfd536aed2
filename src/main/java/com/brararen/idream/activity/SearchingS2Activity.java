/*
 * Shows a pillow search, then the device found, then the result of binding that device to the
 * logged-in user. BluetoothEvents delivered on the main thread drive the layout changes:
 * SEARCH_RESULT picks the found or already-bound view, and BIND_RESULT picks success or, through
 * the handler, an error dialog. The bind button calls bindPillow, which sends the bind request
 * from a worker thread using cached device data and the connected Bluetooth device. onCreate
 * registers for events and Bluetooth state changes, and onDestroy unregisters both, also
 * disconnecting unless the user moved on to the A2DP screen.
 */
package com.brararen.idream.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.brararen.idream.BluetoothManage.BluetoothEvent;
import com.brararen.idream.BluetoothManage.EventType;
import com.brararen.idream.HttpUtil.Httputil;
import com.brararen.idream.HttpUtil.NetUtils;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.Myutils.SensorsUtils;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.ui.widget.ripplespreedview.RippleSpreadView;
import com.brararen.idream.view.dialog.AlertDialog;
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

public class SearchingS2Activity extends Activity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.search_ing)
    TextView searchIng;
    @BindView(R.id.root_rv)
    RippleSpreadView rootRv;
    @BindView(R.id.rl_leida)
    RelativeLayout rlLeida;
    @BindView(R.id.ll_tv_kongzhiqi)
    LinearLayout llTvKongzhiqi;
    @BindView(R.id.woniu_logo)
    ImageView woniuLogo;
    @BindView(R.id.tv_shebei_name)
    TextView tvShebeiName;
    @BindView(R.id.tv_binding_has)
    TextView tvBindingHas;
    @BindView(R.id.ll_sousuo_success)
    LinearLayout llSousuoSuccess;
    @BindView(R.id.tv_binding_shebei_name)
    TextView tvBindingShebeiName;
    @BindView(R.id.ll_binding_success)
    LinearLayout llBindingSuccess;
    @BindView(R.id.bt_binding_zhentou)
    Button btBindingZhentou;
    @BindView(R.id.bt_sousuo_agin)
    Button btSousuoAgin;
    @BindView(R.id.ll_button_success)
    LinearLayout llButtonSuccess;
    @BindView(R.id.bt_sousuo_zhentou)
    Button btSousuoZhentou;
    @BindView(R.id.bt_not_add)
    Button btNotAdd;
    @BindView(R.id.ll_button_hasbinding)
    LinearLayout llButtonHasbinding;
    /**
     * Built by setAnimation and attached to woniuLogo by flash, so setAnimation has to run before
     * flash.
     */
    private Animation alphaAnimationinvisable;
    /**
     * Shown only by the bind button; it is dismissed on a bind result, on a connect-status event
     * and by the handler.
     */
    SVProgressHUD svProgressHUD;
    @BindView(R.id.bt_peizhi_yipnin)
    Button btPeizhiYipnin;
    @BindView(R.id.ll_sousuo_ing)
    LinearLayout llSousuoIng;
    @BindView(R.id.bt_sousuo_cancle)
    Button btSousuoCancle;
    /**
     * flashflag and count are shared by flash and the animation's repeat listener, which together
     * alternate the logo image; onAnimationRepeat traces the sequence.
     */
    boolean flashflag = false;
    int count = 0;
    /**
     * Set when the user goes on to the A2DP reminder screen; onDestroy then skips disconnecting
     * and stopping the scan.
     */
    boolean A2dpSetFlag = false;
    /**
     * Built on the main thread with the default looper, so its dialogs run on the UI thread. What
     * 2 is sent by the BIND_RESULT branch when the server bind fails.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2:

                    if (svProgressHUD.isShowing()) {
                        svProgressHUD.dismiss();
                    }
                    AlertDialog netErrorDialog = new AlertDialog(SearchingS2Activity.this);
                    netErrorDialog.builder().setMsg(getResources().getString(R.string.net_error))
                            .setTitle(getResources().getString(R.string.tips))
                            .setPositiveButton(getResources().getString(R.string.queding), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    sousuoagin();
                                }
                            });
                    netErrorDialog.show();
                    // Falls back to "0" when no SN is cached; every analytics report in this class
                    // uses the same key and default.
                    String sn1 = CacheUtils.getString(SearchingS2Activity.this, "BING_DEVICE_SN", "0");
                    SensorsUtils.getPillowConnectInfo(SearchingS2Activity.this, "startBinding", sn1, "服务器错误", false);
                    break;
                // Like case 2, this dialog has only a confirm button, which resets the search view
                // rather than retrying the bind.
                case 3:
                    AlertDialog iosDialog = new AlertDialog(SearchingS2Activity.this);
                    iosDialog.builder().setMsg(getResources().getString(R.string.pillow_rebind))
                            .setTitle(getResources().getString(R.string.tips))
                            .setPositiveButton(getResources().getString(R.string.queding), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    sousuoagin();
                                }
                            });
                    iosDialog.show();
                    String sn = CacheUtils.getString(SearchingS2Activity.this, "BING_DEVICE_SN", "0");
                    SensorsUtils.getPillowConnectInfo(SearchingS2Activity.this, "startBinding", sn, "枕头未连接成功", false);
                    break;
            }
            // Runs after every message, whatever its what value, so the progress overlay is gone
            // once the handler has processed anything.
            if (svProgressHUD != null) {
                if (svProgressHUD.isShowing()) {
                    svProgressHUD.dismiss();
                }
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchings2);
        // Must come before sousuoagin, which writes to the bound views.
        new SearchingS2Activity$$ViewBinder<SearchingS2Activity>().bind(this, getWindow().getDecorView());
        // From here on, BluetoothEvents reach onEventMainThread; onDestroy unregisters, since
        // EventBus keeps a reference to each registered subscriber.
        EventBus.getDefault().register(this);
        // Runs before svProgressHUD exists; it touches only views and dialogs, not the HUD.
        sousuoagin();
        svProgressHUD = new SVProgressHUD(this);
        // The filter matches only adapter on/off changes, and the receiver acts only on STATE_ON.
        IntentFilter intentFilter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);//开启和关闭蓝牙都会发出这个信息
        registerReceiver(broadcastReceiver, intentFilter);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    @OnClick({R.id.iv_back, R.id.bt_binding_zhentou, R.id.bt_sousuo_agin, R.id.bt_sousuo_zhentou, R.id.bt_not_add, R.id.bt_peizhi_yipnin, R.id.bt_sousuo_cancle})
    public void onViewClicked(View view) {
        // Back, "not add" and cancel all just finish, and both search buttons reset the screen to
        // the searching view.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_binding_zhentou:
                Log.d("点击绑定枕头");
                svProgressHUD.showWithStatus(getResources().getString(R.string.binding_ing), SVProgressHUD.SVProgressHUDMaskType.Clear);
                // The model must be cached before bindPillow runs. bindPillow reads it on its
                // worker thread and, when it finds null, retries half a second later instead of
                // sending.
                CacheUtils.putString(SnailApplication.getApplication(), "BING_DEVICE_MODEL", "S2");
                bindPillow();
                break;
            case R.id.bt_sousuo_agin:
                sousuoagin();
                break;
            case R.id.bt_sousuo_zhentou:
                sousuoagin();
                break;
            case R.id.bt_not_add:
                finish();
                break;
            case R.id.bt_peizhi_yipnin:
                // Set before finish so that onDestroy, which runs after it, sees true and leaves
                // Bluetooth connected.
                A2dpSetFlag=true;
                Intent intent1 = new Intent(SearchingS2Activity.this, A2dpRemindActivity.class);
                startActivity(intent1);
                finish();
                break;
            case R.id.bt_sousuo_cancle:
                finish();
                break;
        }
    }

    /**
     * Static so the retry and access-key paths can call it without an activity. It reads
     * everything from SnailApplication and the cache, and reports failures only through
     * BIND_RESULT events. The analytics report and log run on whichever thread calls it, so each
     * retry reports again.
     */
    public static void bindPillow() {
        String sn = CacheUtils.getString(SnailApplication.getApplication(), "BING_DEVICE_SN", "0");
        SensorsUtils.getPillowInfo(SnailApplication.getApplication(), "binding", "BLE", sn);
        Log.d("枕头连接状态" + SnailApplication.bluetoothMain.connectedSucess);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // If either the MAC or the name is empty, the thread ends with no request sent and
                // no event posted.
                String mac = SnailApplication.bluetoothMain.getConnectedDevice().getMac();
                String deviceName = SnailApplication.bluetoothMain.getConnectedDevice().getName();
                if (!TextUtils.isEmpty(mac) && !(TextUtils.isEmpty(deviceName))) {
                    String pillowSN = CacheUtils.getString(SnailApplication.getApplication(), "BING_DEVICE_SN", null);
                    String pillowMcu = CacheUtils.getString(SnailApplication.getApplication(), "BING_DEVICE_MCU", null);
                    String pillowModel = CacheUtils.getString(SnailApplication.getApplication(), "BING_DEVICE_MODEL", null);
                    // Continues only when the model and at least one of SN or MCU are cached.
                    // Otherwise it waits half a second and calls itself again, which starts a
                    // fresh thread that rereads the cache, until the values appear.
                    if ((pillowSN == null && pillowMcu == null) || pillowModel == null) {
                        SystemClock.sleep(500);
                        SearchingS2Activity.bindPillow();
                    } else {
                        OkHttpClient httpClient = Httputil.getOKhttpClientForSS(SnailApplication.getContext());
                        String url = Httputil.baseurl + "/snail/v1/userPillow/bind";
                        String userid = com.brararen.idream.Myutils.CacheUtils.getString(SnailApplication.getApplication(), "LOGIN_USER", "default");
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("user", userid);
                        map.put("pillow", mac);
                        map.put("name", deviceName);
                        // The check above lets one of SN or MCU be missing; the missing one is
                        // sent as an empty string. For example, SN "abc" with no MCU sends sn=abc
                        // and mcuNO="".
                        if (pillowSN == null) {
                            pillowSN = "";
                        }
                        map.put("sn", pillowSN);
                        map.put("type", pillowModel);
                        map.put("device", SnailApplication.DevicesID);
                        if (pillowMcu == null) {
                            pillowMcu = "";
                        }
                        map.put("mcuNO", pillowMcu);
                        try {
                            // If getRequestBody throws UnsupportedEncodingException, the stack
                            // trace is printed and no event is posted.
                            RequestBody Formbody = Httputil.getRequestBody(SnailApplication.getContext(), map);
                            Request request = new Request.Builder().addHeader("Accept", "application/json").url(url).post(Formbody).build();
                            // enqueue returns at once and the callback runs on an OkHttp thread,
                            // so results reach the UI through EventBus, whose subscriber here is
                            // marked MAIN.
                            httpClient.newCall(request).enqueue(new com.squareup.okhttp.Callback() {
                                @Override
                                public void onFailure(Request request, IOException e) {
                                    // A transport failure posts BIND_RESULT false, which the
                                    // activity turns into handler message 2.
                                    BluetoothEvent bluetoothEvent = new BluetoothEvent(EventType.BIND_RESULT);
                                    bluetoothEvent.putExtra("BIND_RESULT", false);
                                    EventBus.getDefault().post(bluetoothEvent);
                                }

                                @Override
                                public void onResponse(Response response) throws IOException {
                                    String response_string = response.body().string();
                                    if (SnailApplication.DEBUG) {
                                        Log.e("绑定操作时服务器返回结果：" + response_string);
                                    }
                                    try {
                                        JSONObject jsonObject = new JSONObject(response_string);

                                        // getString throws JSONException when "message" is absent,
                                        // which the catch below reports as a failed bind, like any
                                        // other unparsable reply.
                                        String message = jsonObject.getString("message");
                                        switch (message) {
                                            case "OK":
                                                // optString returns "" for any missing key, so
                                                // absent fields are cached as empty strings rather
                                                // than null.
                                                JSONObject result_json = jsonObject.optJSONObject("result");
                                                String deviceName = result_json.optString("name");
                                                String deviceMac = result_json.optString("pillow");
                                                String pillowSN = result_json.optString("sn");
                                                String pillowMCU = result_json.optString("mcuNO");
                                                CacheUtils.putString(SnailApplication.getApplication(), "BING_DEVICE_NAME", deviceName);
                                                CacheUtils.putString(SnailApplication.getApplication(), "BING_DEVICE_MAC", deviceMac);
                                                CacheUtils.putString(SnailApplication.getApplication(), "BING_DEVICE_SN", pillowSN);
                                                CacheUtils.putString(SnailApplication.getApplication(), "BING_DEVICE_MCU", pillowMCU);
                                                String userid = com.brararen.idream.Myutils.CacheUtils.getString(SnailApplication.getApplication(), "LOGIN_USER", "default");
                                                // Queues two bind commands, 3 with the device id and
                                                // then 1 with the user id; this branch posts no
                                                // BIND_RESULT.
                                                SnailApplication.commandControler.addBindOrUnbindCommand(3, SnailApplication.DevicesID);
                                                SnailApplication.commandControler.addBindOrUnbindCommand(1, userid);
                                                break;
                                            case "error-accesskey":
                                            case "expired-accesskey":
                                                // Both access-key replies refresh the key and then
                                                // call bindPillow again, which starts a new thread
                                                // that rereads the cache and sends the request
                                                // again.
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
                    }
                }
            }
        }).start();
    }

    private void setAnimation() {
        // Fades the logo from opaque to clear over 1000 ms, and REVERSE with INFINITE makes each
        // repeat run the other way, endlessly.
        alphaAnimationinvisable = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimationinvisable.setDuration(1000);//设置动画持续时间
        alphaAnimationinvisable.setInterpolator(new LinearInterpolator());
        alphaAnimationinvisable.setRepeatCount(Animation.INFINITE);
        //repeatCount：重复次数
        alphaAnimationinvisable.setRepeatMode(Animation.REVERSE);
        //重复类型有两点，RESTART,REVERSE表示是否是镜像重复

        alphaAnimationinvisable.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                Log.d("蜗牛图标闪动开始 ");
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Log.d("蜗牛图标闪动结束 ");
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // Starting from flash (count 0): repeat 1 takes the else branch, count 1, flash
                // image, flag true; repeat 2 has count 1 < 2, so it takes else again, count 2,
                // flash image; repeat 3 sets count 3, not_flash image; repeat 4 reaches 4, resets
                // count and flag, not_flash image. The logo then shows two flash images and two
                // plain ones, and the cycle repeats.
                if (flashflag && count >= 2) {
                    count++;
                    if (count == 4) {
                        count = 0;
                        flashflag = false;
                    }
                    woniuLogo.setImageResource(R.drawable.snail_logo_not_flash);
                } else {
                    count++;
                    woniuLogo.setImageResource(R.drawable.snail_logo_flash);
                    flashflag = true;
                }

            }
        });
    }

    public void flash() {
        // Resetting count alone is enough to restart the cycle, because the first branch of the
        // repeat listener needs count >= 2 whatever flashflag holds.
        count = 0;
        woniuLogo.setImageResource(R.drawable.snail_logo_not_flash);
        woniuLogo.setAnimation(alphaAnimationinvisable);
        alphaAnimationinvisable.start();
    }

    private void sousuoagin() {
        // With a network, only the views change to the searching layout. Without one, a dialog
        // offers two buttons and both leave this screen for BindingRemindActivity: confirm also
        // opens the system settings on top, and cancel also stops the scan and clears bindFlag.
        if (NetUtils.isNetworkConnected(SnailApplication.getApplication())) {
            searchIng.setText(getResources().getString(R.string.serch_ing));
            llSousuoSuccess.setVisibility(View.GONE);
            tvBindingHas.setVisibility(View.GONE);
            rlLeida.setVisibility(View.VISIBLE);
            llSousuoIng.setVisibility(View.VISIBLE);
            llButtonSuccess.setVisibility(View.GONE);
            llButtonHasbinding.setVisibility(View.GONE);
        } else {
            AlertDialog dialog = new AlertDialog(SearchingS2Activity.this).builder();
            dialog.setTitle(getResources().getString(R.string.no_has_net)).setMsg(getResources().getString(R.string.have_no_netdata));
            dialog.setPositiveButton(getResources().getString(R.string.shezi), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //去绑定页面
                    Intent intent2 = new Intent(SearchingS2Activity.this, BindingRemindActivity.class);
                    startActivity(intent2);
                    //打开系统设置
                    Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
                    startActivity(intent);
                    finish();
                }
            });
            dialog.setNegativeButton(getResources().getString(R.string.ctv_quxiao), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SnailApplication.bluetoothMain.stopScan();
                    SnailApplication.bluetoothMain.bindFlag = false;
                    Intent intent = new Intent(SearchingS2Activity.this, BindingRemindActivity.class);
                    SearchingS2Activity.this.startActivity(intent);
                    finish();

                }
            });
            dialog.show();

            SensorsUtils.getPillowConnectInfo(this, "startScan", "0", "网络错误", false);
        }

    }

    private void sousuosuccess() {
        // Switches to the found-device layout with the bind and search-again buttons, and reports
        // a successful scan to analytics.
        searchIng.setText(getResources().getString(R.string.xunzhao_shebei));
        llSousuoSuccess.setVisibility(View.VISIBLE);
        rlLeida.setVisibility(View.GONE);
        llSousuoIng.setVisibility(View.GONE);
        llButtonSuccess.setVisibility(View.VISIBLE);
        llTvKongzhiqi.setVisibility(View.VISIBLE);
        String sn = CacheUtils.getString(this, "BING_DEVICE_SN", "0");
        SensorsUtils.getPillowConnectInfo(this, "startScan", sn, "0", true);
    }

    /**
     * Used when the device reports NOT_ACTIVED: shows tvBindingHas and the alternative button row
     * instead of the bind buttons.
     */
    private void hasBinding() {
        searchIng.setText(getResources().getString(R.string.xunzhao_shebei));
        woniuLogo.setImageResource(R.drawable.snail_logo_not_flash);
        rlLeida.setVisibility(View.GONE);
        llSousuoIng.setVisibility(View.GONE);
        llSousuoSuccess.setVisibility(View.VISIBLE);
        tvBindingHas.setVisibility(View.VISIBLE);
        llButtonSuccess.setVisibility(View.GONE);
        llButtonHasbinding.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE, so the hidden row still keeps its space in the layout.
        llTvKongzhiqi.setVisibility(View.INVISIBLE);
        String sn = CacheUtils.getString(this, "BING_DEVICE_SN", "0");
        SensorsUtils.getPillowConnectInfo(this, "startScan", sn, "该设备已被其他手机绑定", false);
    }

    private void bindingSuccess(String name) {
        // Caches IS_BINDING_PILLOW as 1 and MODE_STATE as 2 alongside the layout change; other
        // screens can read these values from the shared cache.
        searchIng.setText(getResources().getString(R.string.binding_success_tatil));
        tvBindingShebeiName.setText(name);
        CacheUtils.putInt(this, "IS_BINDING_PILLOW", 1);
        llSousuoSuccess.setVisibility(View.GONE);
        llButtonSuccess.setVisibility(View.GONE);
        llBindingSuccess.setVisibility(View.VISIBLE);
        btPeizhiYipnin.setVisibility(View.VISIBLE);
        CacheUtils.putInt(this, "MODE_STATE", 2);
        String sn = CacheUtils.getString(this, "BING_DEVICE_SN", "0");
        SensorsUtils.getPillowConnectInfo(this, "startBinding", sn, "0", true);
    }

    /**
     * ThreadMode.MAIN delivers every event on the UI thread, whichever thread posted it;
     * bindPillow posts from an OkHttp thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void onEventMainThread(BluetoothEvent event) {
        EventType type = event.getEventType();
        switch (type) {
            case SEARCH_RESULT:
                String status = event.getStringExtra("DEVICE_STATUS", "");
                String name = event.getStringExtra("DEVICE_NAME", "");
                if (SnailApplication.DEBUG) {
                    XLog.d("连接的蓝牙设备名称：" + name);
                }
                // Any status other than exactly NOT_ACTIVED, including the "" default when the
                // extra is missing, is treated as a device ready to bind.
                if (status.equals("NOT_ACTIVED")) {
                    hasBinding();
                } else {
                    sousuosuccess();
                }
                tvShebeiName.setText(name);
                break;
            case BIND_RESULT:
                Log.d("Chenmin", "绑定结果返回");
                boolean bindstatus = event.getBooleanExtra("BIND_RESULT", false);
                if (bindstatus) {
                    // The label shows the name cached by bindPillow's OK branch; the cache is then
                    // overwritten with the name and MAC of the live GATT connection, while the
                    // label keeps the earlier value.
                    String name1 = CacheUtils.getString(this, "BING_DEVICE_NAME", "");
                    bindingSuccess(name1);
                    if (svProgressHUD.isShowing()) {
                        svProgressHUD.dismiss();
                    }
                    String deviceName = SnailApplication.bluetoothMain.bluetoothGatt.getDevice().getName();
                    String deviceMac = SnailApplication.bluetoothMain.connectedDevice.getMac();
                    CacheUtils.putString(SnailApplication.getApplication(), "BING_DEVICE_NAME", deviceName);
                    CacheUtils.putString(SnailApplication.getApplication(), "BING_DEVICE_MAC", deviceMac);
                } else {
                    // Failure goes through handler message 2, which dismisses the HUD and offers a
                    // fresh search.
                    handler.sendEmptyMessage(2);
                }
                break;
            case DEVICE_SEARCHING_TIMEOUT:
                AlertDialog iosDialog = new AlertDialog(this);
                iosDialog.builder().setMsg(getResources().getString(R.string.connetc_timeount1) + "\n" + getResources().getString(R.string.connetc_timeount2))
                        .setTitle(getResources().getString(R.string.search_timeout_tips))
                        .setPositiveButton(getResources().getString(R.string.search_again), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                sousuoagin();
                            }
                        })
                        .setNegativeButton(getResources().getString(R.string.ctv_quxiao), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        });
                iosDialog.show();
                SensorsUtils.getPillowConnectInfo(this, "startScan", "0", "扫描超时", false);
                break;
            case DEVICE_CONNECT_STATUS:
                // Acts only while the bind HUD is showing, so connection changes outside a bind
                // attempt are ignored here.
                if (svProgressHUD.isShowing()) {
                    svProgressHUD.dismiss();
                    AlertDialog alertDialog = new AlertDialog(this);
                    alertDialog.builder().setMsg(getResources().getString(R.string.pillow_rebind))
                            .setTitle(getResources().getString(R.string.tips))
                            .setPositiveButton(getResources().getString(R.string.queding), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    sousuoagin();
                                }
                            });
                    alertDialog.show();
                }
                break;
            case SERVICE_DISCOVERY_FAIL:
                if (SnailApplication.DEBUG) {
                    Log.d("接收到服务发现失败的广播");
                }
                // Sets the shared isUpgrading flag before the dialog; the dialog's only button
                // opens the system Bluetooth settings and does not finish this screen.
                SnailApplication.isUpgrading = true;
                AlertDialog Dialog = new AlertDialog(this);
                Dialog.builder().setMsg(getResources().getString(R.string.service_dis_fail))
                        .setTitle(getResources().getString(R.string.tips))
                        .setNegativeButton(getResources().getString(R.string.btn_ok), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivity(new Intent(
                                        Settings.ACTION_BLUETOOTH_SETTINGS));
                            }
                        });
                Dialog.show();
                String sn = CacheUtils.getString(this, "BING_DEVICE_SN", "0");
                SensorsUtils.getPillowConnectInfo(this, "startScan", sn, "服务发现失败", false);
                break;
        }
    }


    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (SnailApplication.DEBUG) {
                Log.d("触发ACTION:" + action);
            }
            if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                // Defaults to STATE_ON, so a broadcast without EXTRA_STATE also resets the search
                // view.
                final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON);
                switch (state) {
                    case BluetoothAdapter.STATE_ON:
                        if (SnailApplication.DEBUG) {
                            Log.d("接收到蓝牙开启的广播");
                        }
                        sousuoagin();
                        break;

                }
            }

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // These view calls rely on the fields bound in onCreate still being set.
        woniuLogo.setImageResource(R.drawable.snail_logo_not_flash);
        searchIng.setText(getResources().getString(R.string.serch_ing));
        woniuLogo.clearAnimation();
        rootRv.stopRipple();
        // Skipped when the user went on to the A2DP screen; otherwise leaving this screen in any
        // way drops the connection and the scan.
        if(!A2dpSetFlag){
            SnailApplication.bluetoothMain.disconnectall();
            SnailApplication.bluetoothMain.stopScan();
        }
        // Both unregistrations pair with the registrations in onCreate; unregisterReceiver throws
        // if the receiver is not registered.
        EventBus.getDefault().unregister(this);
        unregisterReceiver(broadcastReceiver);
    }
}
