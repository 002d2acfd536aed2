/*
 * Walks the user through pairing the pillow's A2DP audio device, then asks the server whether that
 * pillow may be bound to the logged-in account. While the user waits, an animation loop cycles a
 * phone picture through three frames and shows a finger tap on the first two. When the activity
 * returns to the foreground or an A2DP connection event arrives, getBindDevices reads the
 * connected devices from the A2DP profile proxy and derives a BLE address for each one whose name
 * matches. getBindStatus then queries the server. Its OkHttp callback reaches the UI through
 * MyHandler messages or through EventBus events handled in onEventMainThread.
 */
package com.brararen.idream.s2Pillow;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brararen.idream.utils.BluetoothManage.BluetoothBroadcastReceiver;
import com.brararen.idream.BluetoothManage.BluetoothEvent;
import com.brararen.idream.BluetoothManage.EventType;
import com.brararen.idream.HttpUtil.Httputil;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.Myutils.UIUtils;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定提示页面
 */

public class A2dpBindTipsActivity extends AppCompatActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tatil)
    RelativeLayout tatil;
    @BindView(R.id.img_phone)
    ImageView imgPhone;
    @BindView(R.id.bt_goto_setting)
    Button btGotoSetting;
    @BindView(R.id.tv_help)
    TextView tvHelp;
    @BindView(R.id.img_phone_back)
    ImageView imgPhoneBack;
    @BindView(R.id.img_finger_off)
    ImageView imgFingerOff;
    @BindView(R.id.img_finger_on)
    ImageView imgFingerOn;
    @BindView(R.id.ll_normal)
    LinearLayout llNormal;
    @BindView(R.id.btn_reconnection)
    Button btnReconnection;
    @BindView(R.id.tv_help2)
    TextView tvHelp2;
    @BindView(R.id.ll_failed)
    LinearLayout llFailed;
    /**
     * page counts animation steps without wrapping, and every use reads page % 3. A value of 0
     * shows the first frame with imgFingerOff, 1 shows the second frame with imgFingerOn, and 2
     * shows the third frame with no finger, after which message 1 resets page to 0.
     */
    int page = 0;
    /**
     * These are two parallel three-frame sets for the phone picture. The _en set is used whenever
     * the cached LANGUAGE value is anything other than "zh", including when it is unset.
     */
    int[] phone_imgs = {R.drawable.ljly_ble_off, R.drawable.ljly_ble_on, R.drawable.ljly_ble_ylj};
    int[] phone_imgs_en = {R.drawable.ljly_ble_off_yw1, R.drawable.ljly_ble_on_yw2, R.drawable.ljly_ble_ylj_yw3};
    BluetoothBroadcastReceiver bluetoothBroadcastReceiver = new BluetoothBroadcastReceiver();
    /**
     * Set once an A2DP_BIND_SUCESS event arrives. From then on the settings button no longer opens
     * the Bluetooth settings.
     */
    boolean bindSucess = false;
    /**
     * bleDeviceMac and contectDeviceName are overwritten for each matching device in
     * getBindDevices. The access-key retry, message 2 and the BLE scan read them later, so when
     * several devices match, the last one processed wins.
     */
    String bleDeviceMac = "";
    public String contectDeviceName = "";
    /**
     * True between onPause and the next onResume. It makes onResume re-check connected devices
     * when the user comes back, for instance from the Bluetooth settings, and it stops
     * A2DP_CONNECT_SUCESS events from triggering a check while the activity is not in front.
     */
    boolean isBackround = false;

    /**
     * The handler is created in onCreate, so it runs its messages on the main thread's looper.
     * Background work such as the OkHttp callback uses it to get UI changes onto that thread, and
     * its cases reach the activity directly through A2dpBindTipsActivity.this.
     */
    class MyHandler extends Handler {
        WeakReference<A2dpBindTipsActivity> a2dpBindTipsActivityWeakReference;

        public MyHandler(A2dpBindTipsActivity a2dpBindTipsActivity) {
            a2dpBindTipsActivityWeakReference = new WeakReference<A2dpBindTipsActivity>(a2dpBindTipsActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Message 1 is sent one second after the third frame has faded in. Setting page to
                // 0 and fading back to the first frame restarts the loop, because setFadInFadOut
                // then starts a new finger tap.
                case 1:
                    page = 0;
                    if (!CacheUtils.getString(A2dpBindTipsActivity.this, "LANGUAGE", "").equals("zh")) {
                        setFadInFadOut(phone_imgs_en[page % 3]);
                    } else {
                        setFadInFadOut(phone_imgs[page % 3]);
                    }
                    break;
                // Message 2 is sent one second after a bind is accepted, either by the server or
                // by the user confirming the dialog. It passes the device name to
                // S2BleBindActivity and closes this screen.
                case 2:
                    Intent intent = new Intent(A2dpBindTipsActivity.this, S2BleBindActivity.class);
                    intent.putExtra("deviceName", contectDeviceName);
                    startActivity(intent);
                    finish();
                    break;
                // Message 3 swaps the normal instructions for the failure panel, whose reconnect
                // button leads to S2BindTipTwoActivity. It is sent when the request fails or the
                // reply is not valid JSON.
                case 3:
                    llNormal.setVisibility(View.GONE);
                    llFailed.setVisibility(View.VISIBLE);
                    break;
            }

        }
    }

    MyHandler myHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_a2dp_bind_tips);
        // Binding has to follow setContentView so that the ids exist in the decor view. The
        // EventBus and receiver registrations made here are undone in onDestroy.
        new A2dpBindTipsActivity$$ViewBinder<A2dpBindTipsActivity>().bind(this, getWindow().getDecorView());
        EventBus.getDefault().register(this);
        IntentFilter bluetoothIntentFilter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        bluetoothIntentFilter.addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);
        registerReceiver(bluetoothBroadcastReceiver, bluetoothIntentFilter);
        myHandler = new MyHandler(this);
    }

    @OnClick({R.id.iv_back, R.id.bt_goto_setting, R.id.btn_reconnection, R.id.tv_help, R.id.tv_help2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_goto_setting:
                // Opening the settings also sets SnailApplication.isBinding. Once bindSucess is
                // true, the button shows the connected label and clicks on it do nothing.
                if (!bindSucess) {
                    startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
                    SnailApplication.isBinding = true;
                }
                break;
            case R.id.tv_help:
                Intent intent1 = new Intent(this, WebViewHelpActivity.class);
                intent1.putExtra("url", "https://pillow-app.example/s2/HTML/operatingManual_2.html");
                startActivity(intent1);
                break;
            // Going to the reconnection flow finishes this screen, whereas both help links leave
            // it on the back stack.
            case R.id.btn_reconnection:
                Intent intent = new Intent(this, S2BindTipTwoActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.tv_help2:
                Intent intent2 = new Intent(this, WebViewHelpActivity.class);
                intent2.putExtra("url", "https://pillow-app.example/s2/HTML/operatingManual_3.html");
                startActivity(intent2);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("A2dpBindTipsActivity is onResume");
        // The first resume after onCreate skips this check because isBackround starts false. Only
        // a resume that follows onPause re-checks the connected devices.
        if (isBackround) {
            isBackround = false;
            getBindDevices();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isBackround = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping any pending message 1 or 2 stops the handler from restarting the animation or
        // opening S2BleBindActivity after this screen is gone. The profile proxy is closed here as
        // well as at the end of onServiceConnected.
        myHandler.removeCallbacksAndMessages(null);
        unregisterReceiver(bluetoothBroadcastReceiver);
        EventBus.getDefault().unregister(this);
        BluetoothAdapter.getDefaultAdapter().closeProfileProxy(mprofile, mproxy);
    }


    /**
     * Fires when focus is gained and when it is lost. Only the first gain of focus starts the
     * finger animation for the current page.
     */
    boolean animationStarted = false;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The first focus gain starts the loop at the current page, which is 0 on a fresh
        // activity. Later focus gains, such as after coming back from the settings, do not start a
        // second chain on top of the first.
        if (hasFocus && !animationStarted) {
            animationStarted = true;
            setScaleAnimation(0.3f);
        }
    }

    /**
     * Performs one finger tap for page % 3 of 0 or 1. The current finger image shrinks to toSsale
     * of its size around its centre in 500 ms, then grows back while fading out in another 500 ms.
     * After that, both fingers are hidden, page advances and setFadInFadOut crossfades to the next
     * frame. With toSsale 0.3, a 100 px finger shrinks to 30 px and comes back. For page % 3 of 2
     * no view is animated, which is why setFadInFadOut never calls this method for that page.
     */
    private void setScaleAnimation(final float toSsale) {

        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, toSsale, 1.0f, toSsale, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);//设置缩放动画
        scaleAnimation.setDuration(500);//设置动画持续时间
        // Keeping the end state holds the finger at its reduced size until the grow-and-fade set
        // starts from that size.
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                AnimationSet animationSet = new AnimationSet(true);
                ScaleAnimation scaleAnimation = new ScaleAnimation(toSsale, 1.0f, toSsale, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);//设置缩放动画
                scaleAnimation.setDuration(500);//设置动画持续时间
                AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
                alphaAnimation.setDuration(500);
                animationSet.addAnimation(alphaAnimation);
                animationSet.addAnimation(scaleAnimation);
                animationSet.setFillAfter(true);
                // The grow-and-fade set is chosen by page % 3 again, before page advances, so it
                // runs on the same finger that just shrank.
                switch (page % 3) {
                    case 0:
                        imgFingerOff.startAnimation(animationSet);
                        break;
                    case 1:
                        imgFingerOn.startAnimation(animationSet);
                        break;
                }


                animationSet.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        imgFingerOff.setVisibility(View.GONE);
                        imgFingerOn.setVisibility(View.GONE);
                        // page is only incremented here and only reset by message 1, so each
                        // completed tap moves forward one frame. For example, page 0 becomes 1 and
                        // the second frame fades in. The language is checked on every step, so a
                        // changed LANGUAGE value takes effect on the next frame.
                        page++;
                        if (!CacheUtils.getString(A2dpBindTipsActivity.this, "LANGUAGE", "").equals("zh")) {
                            setFadInFadOut(phone_imgs_en[page % 3]);
                        } else {
                            setFadInFadOut(phone_imgs[page % 3]);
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
        switch (page % 3) {
            case 0:
                imgFingerOff.startAnimation(scaleAnimation);
                break;
            case 1:
                imgFingerOn.startAnimation(scaleAnimation);
                break;
        }
    }

    /**
     * imgPhoneBack takes over the current phone drawable and fades in from 0 to 1 while imgPhone
     * fades out from 1 to 0, both over 1000 ms, so the old frame stays visible during the swap.
     * When the fade-out ends, imgPhone receives srcID and page % 3 picks the next step. A value of
     * 0 or 1 starts another finger tap, and 2 waits one second and then posts message 1 to go back
     * to the first frame.
     */
    private void setFadInFadOut(final int srcID) {
        final AlphaAnimation alphaAnimation_src = new AlphaAnimation(1, 0);
        alphaAnimation_src.setDuration(1000);//设置动画持续时间

        Drawable drawable = imgPhone.getDrawable();
        imgPhoneBack.setImageDrawable(drawable);

        final AlphaAnimation alphaAnimation_back = new AlphaAnimation(0, 1);
        alphaAnimation_back.setDuration(1000);//设置动画持续时间

        imgPhone.startAnimation(alphaAnimation_src);
        imgPhoneBack.startAnimation(alphaAnimation_back);
        alphaAnimation_src.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                imgPhone.setImageDrawable(getResources().getDrawable(srcID));
                switch (page % 3) {
                    case 0:
                        setScaleAnimation(0.3f);
                        break;
                    case 1:
                        setScaleAnimation(0.3f);
                        break;
                    case 2:
                        myHandler.sendEmptyMessageDelayed(1, 1000);
                        break;
                }

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * 通过蓝牙代理获取所有已经连接的设备，不需要通过扫描
     */


    BluetoothProfile mproxy;//蓝牙代理  来自BluetoothAdapter
    /**
     * mprofile and mproxy keep the last proxy passed to onServiceConnected so that onDestroy can
     * close it. mprofile stays 0 until the first connection.
     */
    int mprofile = 0;


    /**
     * getProfileProxy delivers the proxy later, in onServiceConnected, not when the call returns.
     * The device check and any getBindStatus calls therefore run in that callback, and the proxy
     * is closed as soon as the loop over the connected devices finishes.
     */
    private void getBindDevices() {
        BluetoothAdapter bluetoothAdapter = SnailApplication.bluetoothMain.adapter;
        int a2dp = bluetoothAdapter.getProfileConnectionState(BluetoothProfile.A2DP);//查看是否处于A2dp蓝牙耳机连接状态
        BluetoothProfile.ServiceListener profileListener = new BluetoothProfile.ServiceListener() {//蓝牙设备回调
            @Override
            public void onServiceConnected(int profile, BluetoothProfile proxy) {//蓝牙连接成功回调
                mprofile = profile;
                mproxy = proxy;
                List<BluetoothDevice> devices = proxy.getConnectedDevices();//获取所有已连接的设备
                if (devices != null && devices.size() > 0) {
                    for (BluetoothDevice device : devices) {
                        String strDeivceName = device.getName();
                        if (strDeivceName == null) {
                            continue;
                        }
                        // A pillow is recognised by a device name that splits on "_" into at least
                        // three parts, the first being "S2" and the second "MUSIC". The third part
                        // becomes contectDeviceName, so "S2_MUSIC_A1B2" gives "A1B2" and any
                        // further parts are ignored. A name like "S2_MUSIC" has only two parts and
                        // is skipped, as is a device with a null name.
                        String[] deviceNameArray = strDeivceName.split("_");

                        if (deviceNameArray.length > 2 && deviceNameArray[0].equals("S2") && deviceNameArray[1].equals("MUSIC")) {//S2枕头的蓝牙自己的固定名称
                            // The BLE address is the A2DP address with its first octet replaced by
                            // "CB" and the parts rejoined with colons, so "11:22:33:44:55:66"
                            // becomes "CB:22:33:44:55:66". bleDeviceMac is cleared first because
                            // the loop below appends to it.
                            String[] a2dpMacArray = device.getAddress().split(":");
                            contectDeviceName = deviceNameArray[2];
                            a2dpMacArray[0] = "CB";
                            bleDeviceMac = "";
                            for (int i = 0; i < a2dpMacArray.length; i++) {
                                String s = a2dpMacArray[i];
                                if (i == 0) {
                                    bleDeviceMac = s;
                                } else {
                                    bleDeviceMac = bleDeviceMac + ":" + s;
                                }
                            }
                            // Each matching device starts its own request, so several connected
                            // pillows produce several bind-status checks running at the same time.
                            getBindStatus(bleDeviceMac);
                        }
                    }
                }
                BluetoothAdapter.getDefaultAdapter().closeProfileProxy(mprofile, mproxy);
            }

            @Override
            public void onServiceDisconnected(int profile) {
            }
        };
        bluetoothAdapter.getProfileProxy(this, profileListener, BluetoothProfile.A2DP);
    }

    /**
     * Events posted from the OkHttp callback thread are delivered here on the main thread, so this
     * method can update views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BluetoothEvent bluetoothEvent) {
        EventType eventType = bluetoothEvent.getEventType();
        switch (eventType) {
            case A2DP_CONNECT_SUCESS: {
                // A connection reported while the activity is paused is ignored here; onResume
                // runs the check instead when the activity comes back.
                if (!isBackround) {
                    getBindDevices();
                }
            }
            break;
            case A2DP_BIND_SUCESS: {
                // This event is posted by the bind-status callback or by the dialog's confirm
                // button. It only relabels the button and sets bindSucess, while message 2 handles
                // the navigation separately.
                btGotoSetting.setText(getResources().getString(R.string.bluetooth_connected));
                bindSucess = true;
            }
            break;
            case SEARCH_RESULT:
                String deviceName = bluetoothEvent.getStringExtra("DEVICE_NAME", "");
                String deviceStatus = bluetoothEvent.getStringExtra("DEVICE_STATUS", "");
                // Only a NOT_ACTIVED status opens the bound-by-others dialog; a SEARCH_RESULT with
                // any other status is ignored. The dialog cannot be cancelled with back or an
                // outside touch, so the user must pick one of its two buttons.
                if (deviceStatus.equals("NOT_ACTIVED")) {
                    final AlertDialog replaceAlertDialog = new AlertDialog.Builder(this).create();
                    replaceAlertDialog.setCancelable(false);
                    replaceAlertDialog.show();
                    // The window is adjusted after show(): it gets a transparent background and a
                    // size of 280 by 320 dp, and then the inflated layout replaces the dialog's
                    // content.
                    Window windows = replaceAlertDialog.getWindow();
                    windows.setBackgroundDrawable(new ColorDrawable(0));
                    WindowManager.LayoutParams layoutParams = replaceAlertDialog.getWindow().getAttributes();
                    layoutParams.height = UIUtils.dip2px(320);
                    layoutParams.width = UIUtils.dip2px(280);
                    replaceAlertDialog.getWindow().setAttributes(layoutParams);
                    View replaceview = View.inflate(this, R.layout.binded_by_others, null);
                    replaceAlertDialog.setContentView(replaceview);
                    ViewHolder viewHolder = new ViewHolder(replaceview);
                    viewHolder.tvDeviceName.setText(getResources().getString(R.string.device_name) + deviceName);
                    // Confirming takes the same path as a bind the server accepts. It posts
                    // A2DP_BIND_SUCESS, schedules message 2 for one second later and starts a BLE
                    // scan for the pillow's name.
                    viewHolder.btIKnow.setOnClickListener(new View.OnClickListener() {
                                                              @Override
                                                              public void onClick(View v) {
                                                                  replaceAlertDialog.dismiss();
                                                                  BluetoothEvent bluetoothEvent = new BluetoothEvent(EventType.A2DP_BIND_SUCESS);
                                                                  EventBus.getDefault().post(bluetoothEvent);
                                                                  myHandler.sendEmptyMessageDelayed(2, 1000);
                                                                  SnailApplication.bluetoothMain.scanS2LeDevice(contectDeviceName);
                                                              }
                                                          }
                    );
                    // Choosing later closes the whole screen, and the dialog is not dismissed
                    // before finish.
                    viewHolder.tvLater.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });

                }
                break;
        }


    }


    /**
     * 获取枕头绑定状态
     */
    private void getBindStatus(final String bleDeviceMac) {
        // Builds the request on a new thread from the cached user id, the derived BLE address
        // passed in (which shadows the field of the same name) and the app's device id. It sets
        // 5-second connect, read and write timeouts and enqueues the call, so the reply arrives on
        // getBindStatusCallaBack. If building the parameters throws UnsupportedEncodingException,
        // only the stack trace is printed and neither a request nor the failure panel follows.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String uerID = CacheUtils.getString(A2dpBindTipsActivity.this, "LOGIN_USER", "");
                HashMap<String, Object> map = new HashMap<>();
                map.put("user", uerID);
                map.put("pillow", bleDeviceMac);
                map.put("device", SnailApplication.DevicesID);

                try {
                    String url = Httputil.baseurl + "/snail/v1/userPillow/get/bindStatus" + Httputil.getRequestParams(SnailApplication.getContext(), map);
                    Log.d(url);
                    OkHttpClient client = Httputil.getOKhttpClientForSS(SnailApplication.getContext());
                    client.setConnectTimeout(5, TimeUnit.SECONDS);
                    client.setReadTimeout(5, TimeUnit.SECONDS);
                    client.setWriteTimeout(5, TimeUnit.SECONDS);
                    Request request = new Request.Builder().url(url).get().build();
                    client.newCall(request).enqueue(getBindStatusCallaBack);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    /**
     * The callback runs on an OkHttp background thread, so it reaches the UI only through
     * myHandler or EventBus. A network failure or a reply that is not valid JSON shows the failure
     * panel. When the reply's message is "OK", the bindStatus decides the outcome: READY, EXPIRED
     * and ACTIVED all lead to the bind path, and NOT_ACTIVED leads to the dialog. Any other
     * message or status leaves the screen as it is.
     */
    Callback getBindStatusCallaBack = new Callback() {
        @Override
        public void onFailure(Request request, IOException e) {
            Log.d("访问服务器失败：" + e.toString());
            myHandler.sendEmptyMessage(3);
        }

        @Override
        public void onResponse(Response response) throws IOException {
            String result = response.body().string();
            if (SnailApplication.DEBUG)
                Log.d("服务器返回结果：" + result);
            try {
                JSONObject resultJson = new JSONObject(result);
                String message = resultJson.getString("message");
                switch (message) {
                    case "OK":
                        if (SnailApplication.DEBUG)
                            Log.e("OK");
                        JSONObject bindrsult = resultJson.getJSONObject("result");
                        String bindStatus = bindrsult.getString("bindStatus");
                        switch (bindStatus){
                            case "READY":
                            case "EXPIRED":
                            case "ACTIVED":
                                BluetoothEvent openevent = new BluetoothEvent(EventType.A2DP_BIND_SUCESS);
                                EventBus.getDefault().post(openevent);
                                myHandler.sendEmptyMessageDelayed(2, 1000);
                                SnailApplication.bluetoothMain.scanS2LeDevice(contectDeviceName);
                                break;
                            case "NOT_ACTIVED":
                                if (SnailApplication.DEBUG)
                                    Log.d("枕头不可绑定，原因可能是枕头已经被其他用户绑定");
                                // This path only posts an event; the dialog itself is built in
                                // onEventMainThread on the main thread.
                                BluetoothEvent bluetoothEvent = new BluetoothEvent(EventType.SEARCH_RESULT);
                                bluetoothEvent.putExtra("DEVICE_NAME", contectDeviceName);
                                bluetoothEvent.putExtra("DEVICE_STATUS", "NOT_ACTIVED");
                                EventBus.getDefault().post(bluetoothEvent);
                                break;
                        }
                        break;
                    // On an access-key error the key is refreshed and the same request is rebuilt
                    // and enqueued again with this same callback. The rebuilt request reads the
                    // field bleDeviceMac rather than the original argument, and the timeouts are
                    // not set again here. Each further access-key reply repeats the refresh and
                    // the retry.
                    case "error-accesskey":
                    case "expired-accesskey":
                        if (SnailApplication.DEBUG)
                            Log.e("error-accesskey");
                        String uerID = CacheUtils.getString(A2dpBindTipsActivity.this, "LOGIN_USER", "");
                        Httputil.getAcessKeyFormNet(A2dpBindTipsActivity.this, System.currentTimeMillis(), SnailApplication.DevicesID);
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("user", uerID);
                        map.put("pillow", bleDeviceMac);
                        map.put("device", SnailApplication.DevicesID);

                        String url = Httputil.baseurl + "/snail/v1/userPillow/get/bindStatus" + Httputil.getRequestParams(SnailApplication.getContext(), map);
                        Log.d(url);
                        OkHttpClient client = Httputil.getOKhttpClientForSS(SnailApplication.getContext());
                        Request request = new Request.Builder().url(url).get().build();
                        client.newCall(request).enqueue(getBindStatusCallaBack);
                        break;
                }
            } catch (JSONException e) {
                myHandler.sendEmptyMessage(3);
                e.printStackTrace();
            }
        }
    };

    /**
     * Holds the three views of the bound-by-others dialog. The constructor binds them at once, so
     * the view passed in must be the inflated binded_by_others layout.
     */
    static class ViewHolder {
        @BindView(R.id.tv_device_name)
        TextView tvDeviceName;
        @BindView(R.id.bt_i_know)
        Button btIKnow;
        @BindView(R.id.tv_later)
        TextView tvLater;

        ViewHolder(View view) {
            new A2dpBindTipsActivity$ViewHolder$$ViewBinder<A2dpBindTipsActivity.ViewHolder>().bind(this, view);
        }
    }


}
