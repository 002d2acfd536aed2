/*
 * Runs a tip screen that plays a looping button-and-light animation once Bluetooth is on, and
 * checks for an app update on each resume. onCreate binds views, registers with EventBus and for
 * Bluetooth state broadcasts, and asks the system to enable Bluetooth if it is off. The animation
 * loop is driven by message 1 on MyHandler, which is sent on window focus while Bluetooth is open
 * or on a BLUETOOTH_ENABLE event. Each cycle shrinks the button, fades it out while the light
 * blinks, shows the two buttons, and re-posts message 1. The update reply comes back off the main
 * thread and is passed through MyHandler as message 3 or 4 to show a dialog.
 */
package com.brararen.idream.s2Pillow;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brararen.idream.utils.BluetoothManage.BluetoothBroadcastReceiver;
import com.brararen.idream.BluetoothManage.BluetoothEvent;
import com.brararen.idream.BluetoothManage.EventType;
import com.brararen.idream.HttpUtil.Httputil;
import com.brararen.idream.HttpUtil.NetUtils;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.Myutils.SysUtils;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.view.dialog.AlertDialog;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class S2BindTipActivity extends AppCompatActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tatil)
    RelativeLayout tatil;
    @BindView(R.id.img_light)
    ImageView imgLight;
    @BindView(R.id.img_button)
    ImageView imgButton;
    @BindView(R.id.bt_have_done)
    Button btHaveDone;
    @BindView(R.id.tv_help)
    TextView tvHelp;

    /**
     * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired.
     */
    BluetoothBroadcastReceiver bluetoothBroadcastReceiver = new BluetoothBroadcastReceiver();
    /**
     * Created on the main thread in onCreate, so its messages run on the main looper even when
     * posted from the network callback.
     */
    MyHandler myHandler;
    /**
     * 开启蓝牙
     */
    private static final int REQUEST_ENABLE_BT = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_s2_bind_tip);
        Log.d("S2BindTipActivity is onCreate");
        // Must follow setContentView, since the lookups search the decor view; the returned
        // Unbinder is not kept.
        new S2BindTipActivity$$ViewBinder<S2BindTipActivity>().bind(this, getWindow().getDecorView());
        EventBus.getDefault().register(this);
        IntentFilter intentFilter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        intentFilter.addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);
        registerReceiver(bluetoothBroadcastReceiver, intentFilter);
        myHandler = new MyHandler(this);
        // 是否存在蓝牙，是否开启蓝牙
        if (!SnailApplication.bluetoothMain.isBluetoothOpen()) {
            turnOnBluetooth();
        }

    }

    private void turnOnBluetooth() {
        Intent requestBluetoothOn = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        startActivityForResult(requestBluetoothOn, REQUEST_ENABLE_BT);
    }

    // 绑定流程第一步
    @Override
    protected void onResume() {
        super.onResume();
        Log.d("S2BindTipActivity is onResume");
        // 检查升级
        if (NetUtils.isNetworkConnected(this)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Httputil.updataPillow(S2BindTipActivity.this, callback);
                }
            }).start();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // 判断是否打开了蓝牙，打开了就发送消息开始动画
        if (SnailApplication.bluetoothMain.isBluetoothOpen()) {
            myHandler.sendEmptyMessage(1);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d("S2BindTipActivity is onDestroy");
        // Drops the pending delayed message 1 and any queued update message so none run against a
        // destroyed activity.
        myHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        unregisterReceiver(bluetoothBroadcastReceiver);
    }


    // 执行点击动画
    private void setScaleAnimation() {
        ScaleAnimation scaleAnimation;
        // Cancels whatever step is running so a restart begins at the shrink rather than stacking
        // animations.
        imgButton.clearAnimation();
        // The last cycle's release left the button invisible.
        imgButton.setVisibility(View.VISIBLE);
        // Pivot (0,0) relative to self is the top-left corner, so the button shrinks to 80% toward
        // that corner over 500 ms.
        scaleAnimation = new ScaleAnimation(1, 0.8f, 1, 0.8f, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        scaleAnimation.setDuration(500);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                AnimationSet animationSet = new AnimationSet(true);
                // Grows back from 0.8 to 1 while fading from 1 to 0, both held back by the 500 ms
                // start offset set on the whole set.
                ScaleAnimation scaleAnimation = new ScaleAnimation(0.8f, 1, 0.8f, 1, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
                scaleAnimation.setDuration(500);
                AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
                alphaAnimation.setDuration(500);
                animationSet.addAnimation(alphaAnimation);
                animationSet.addAnimation(scaleAnimation);
                animationSet.setStartOffset(500);
                animationSet.setFillAfter(true);
                imgButton.startAnimation(animationSet);
                // The light starts at once instead of waiting for the offset, so its 1000 ms blink
                // ends with the button's offset 500 plus 500 ms fade.
                setLinghtAnimation();
                animationSet.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // INVISIBLE keeps the button's layout space; setScaleAnimation makes it
                        // visible again at the next cycle.
                        imgButton.setVisibility(View.INVISIBLE);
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
        imgButton.startAnimation(scaleAnimation);
    }

    // 执行灯的动画
    private void setLinghtAnimation() {
        imgLight.setVisibility(View.VISIBLE);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(500);
        // One repeat in REVERSE mode plays 0 to 1 then 1 to 0, 500 ms each, so the light blinks
        // once over 1000 ms.
        alphaAnimation.setRepeatCount(1);
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        alphaAnimation.setFillAfter(true);
        imgLight.startAnimation(alphaAnimation);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The two buttons first appear after the first full cycle, and nothing in this
                // screen hides them again.
                btHaveDone.setVisibility(View.VISIBLE);
                tvHelp.setVisibility(View.VISIBLE);
                imgLight.setVisibility(View.GONE);
                // Loops the cycle: 500 ms shrink, 1000 ms blink, then this 2000 ms pause, about
                // 3500 ms per round until the handler is cleared.
                myHandler.sendEmptyMessageDelayed(1, 2000);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @OnClick({R.id.iv_back, R.id.bt_have_done, R.id.tv_help})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_help:
                intent = new Intent(this, WebViewHelpActivity.class);
                // The help page address is passed under the key url.
                intent.putExtra("url", "https://vendor.example/s2/HTML/operatingManual_1.html");
                startActivity(intent);
                break;
            case R.id.bt_have_done:
                intent = new Intent(this, S2BindTipTwoActivity.class);
                startActivity(intent);
                // Finishing here means pressing back from the next step does not return to this
                // screen.
                finish();
                break;
        }
    }

    /**
     * Message codes: 1 restarts the animation cycle, 2 plays only the light, 3 shows the forced
     * update dialog, and 4 shows the optional one; a reply that comes after onDestroy shows none.
     */
    class MyHandler extends Handler {
        WeakReference<S2BindTipActivity> s2BindTipActivityWeakReference;

        public MyHandler(S2BindTipActivity s2BindTipActivity) {
            s2BindTipActivityWeakReference = new WeakReference<>(s2BindTipActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    //动画结束
                    imgLight.clearAnimation();
                    imgLight.setVisibility(View.GONE);
                    setScaleAnimation();
                    break;
                case 2:
                    setLinghtAnimation();
                    break;
                case 3:
                    Log.d("接收到APP强制升级");
                    if (!isDestroyed()) {
                        showAPPUpInfoWithoutquxiao();
                    }
                    break;
                case 4:
                    Log.d("接收到APP非强制升级");
                    if (!isDestroyed()) {
                        showAPPUpInfo();
                    }
                    break;
            }
        }
    }

    //更新信息提示框
    private void showAPPUpInfo() {
        // In this optional dialog both buttons finish the activity, the positive one after opening
        // the store page.
        AlertDialog dialog = new AlertDialog(S2BindTipActivity.this).builder();

        dialog.setTitle(getResources().getString(R.string.app_shengji_tishi))
                .setMsg(getResources().getString(R.string.have_new_app));
        dialog.setPositiveButton(getResources().getString(R.string.gengxin), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the store page for this app's own package name, then closes this screen.
                SysUtils.goToMarket(S2BindTipActivity.this, S2BindTipActivity.this.getPackageName());
                finish();
            }
        });
        dialog.setNegativeButton(getResources().getString(R.string.ctv_quxiao), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        dialog.show();
    }

    private void showAPPUpInfoWithoutquxiao() {
        AlertDialog dialog = new AlertDialog(S2BindTipActivity.this).builder();
        // Not cancelable, so back or outside taps cannot dismiss it; the update button is the only
        // way out.
        dialog.setCancelable(false);

        dialog.setTitle(getResources().getString(R.string.app_shengji_tishi))
                .setMsg(getResources().getString(R.string.have_new_app));
        dialog.setPositiveButton(getResources().getString(R.string.gengxin), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SysUtils.goToMarket(S2BindTipActivity.this, S2BindTipActivity.this.getPackageName());
                finish();
            }
        });
        dialog.show();
    }

    com.squareup.okhttp.Callback callback = new com.squareup.okhttp.Callback() {
        @Override
        public void onFailure(Request request, IOException e) {

        }

        @Override
        public void onResponse(Response response) throws IOException {
            // The body can be read as a string only once, so it is stored before logging and
            // parsing.
            String responseString = response.body().string();
            Log.d("服务器返回结果：" + responseString);
            JSONObject responseJson;
            try {
                responseJson = new JSONObject(responseString);
                // Only replies whose message is OK are examined; for example, result.appStatus
                // coerce posts 3 and optional posts 4.
                if (responseJson.getString("message").equals("OK")) {
                    String appStatus = responseJson.getJSONObject("result").getString("appStatus");
                    if (appStatus.equals("coerce")) {
                        Log.d("APP强制升级");
                        myHandler.sendEmptyMessage(3);
                    } else if (appStatus.equals("optional")) {
                        Log.d("APP不为强制升级");
                        myHandler.sendEmptyMessage(4);
                    } else {
                        Log.d("APP无升级，枕头无升级");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Log.e("服务器错误");
            }
        }
    };

    /**
     * Delivered on the main thread, so it can post straight to myHandler; only BLUETOOTH_ENABLE
     * starts the cycle, and all other event types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BluetoothEvent bluetoothEvent) {
        EventType eventType = bluetoothEvent.getEventType();
        switch (eventType) {
            // 蓝牙打开时执行的方法
            case BLUETOOTH_ENABLE:
                myHandler.sendEmptyMessage(1);
                break;
            default:
                break;
        }
    }
}
