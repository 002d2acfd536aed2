/*
 * Shows a pairing tip screen that, while Bluetooth is on, loops an animation of a hand pressing a
 * button and a blinking light, and leads on to the next pairing step or a help page. Views are
 * bound in onCreate, where the Bluetooth receiver and the EventBus subscription are also
 * registered; onDestroy releases them. Each animation step ends by posting a numbered message to
 * MyHandler, and handleMessage starts the next step, so the handler queue is the only state
 * linking the steps and clearing it stops the loop. The okhttp callback parses an update check
 * reply and asks the handler to show an update dialog.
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

public class S2BindTipTwoActivity extends AppCompatActivity {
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
    /**
     * Request code sent with the system request to enable Bluetooth.
     */
    private static final int REQUEST_ENABLE_BT = 1;// 请求打开蓝牙的标识
    /**
     * Carries both the animation steps and the update dialog requests, so clearing its queue
     * cancels either.
     */
    MyHandler myHandler;
    @BindView(R.id.tv_help)
    TextView tvHelp;

    /**
     * Receives Bluetooth state and connection changes while it is registered, from onCreate to
     * onDestroy.
     */
    BluetoothBroadcastReceiver bluetoothBroadcastReceiver = new BluetoothBroadcastReceiver();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_s2_bind_tip_two);
        Log.d("S2BindTipActivity is onCreate");
        // Binding must follow setContentView, since the views are looked up under the decor view.
        new S2BindTipTwoActivity$$ViewBinder<S2BindTipTwoActivity>().bind(this, getWindow().getDecorView());
        EventBus.getDefault().register(this);

        IntentFilter bluetoothFilter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        bluetoothFilter.addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);
        registerReceiver(bluetoothBroadcastReceiver, bluetoothFilter);

        // The done button and the help link stay hidden until the first blink step shows them.
        btHaveDone.setVisibility(View.GONE);
        tvHelp.setVisibility(View.GONE);
        myHandler = new MyHandler(this);
        // If Bluetooth is off, asks the system to enable it; the animation then waits for a
        // BLUETOOTH_ENABLE event, or for focus to return with Bluetooth on.
        if (!SnailApplication.bluetoothMain.isBluetoothOpen()) {
            turnOnBluetooth();
        }
    }

    /**
     * 打开蓝牙
     */
    private void turnOnBluetooth() {
        Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        startActivityForResult(intent, REQUEST_ENABLE_BT);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("S2BindTipActivity is onResume");
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d("S2BindTipActivity is onDestroy");
        // Drops queued steps so no animation or dialog starts after destruction; the EventBus and
        // receiver registrations from onCreate are undone next.
        myHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        unregisterReceiver(bluetoothBroadcastReceiver);
    }

    /*开始动画2:透明度渐变
    */
    private void setLinghtAnimation() {
        // Blinks the light: alpha runs from 0 to 1 in 300 ms and reverses, and repeat count 19
        // gives 20 passes, or 6000 ms. The 20th pass runs in reverse, so fill after leaves the
        // light at alpha 0.
        imgLight.clearAnimation();
        imgLight.setVisibility(View.VISIBLE);
        AlphaAnimation animation = new AlphaAnimation(0, 1);
        animation.setDuration(300);
        animation.setFillAfter(true);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(19);
        imgLight.startAnimation(animation);

        // Called on every blink step; after the first loop the views are already visible, so this
        // has no further effect.
        btHaveDone.setVisibility(View.VISIBLE);
        tvHelp.setVisibility(View.VISIBLE);

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Clears pending steps, then posts message 1 after 1000 ms to restart with the
                // hand press. A full cycle is a 500 ms press, a 2000 ms wait, a 6000 ms blink and
                // a 1000 ms pause, or 9500 ms.
                myHandler.removeCallbacksAndMessages(null);

                myHandler.sendEmptyMessageDelayed(1, 1000);
                Log.d("开始动画");


            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Starts the loop only when the window gains focus with Bluetooth on, for example after
        // the system enable dialog closes; losing focus leaves a running loop alone.
        if (SnailApplication.bluetoothMain.isBluetoothOpen() && hasFocus) {
            // Resetting first makes a focus change in mid-cycle restart from the first step
            // instead of starting a second loop.
            resetAnimation();
            Log.d("开始动画");

            myHandler.sendEmptyMessage(1);

        }
    }

    private void resetAnimation() {
        Log.d("重置动画");

        // Clears queued steps before cancelling, so steps posted earlier cannot fire during the
        // reset.
        myHandler.removeCallbacksAndMessages(null);

        //手
        Animation imgButtonAniamtion = imgButton.getAnimation();
        if (null != imgButtonAniamtion) {
            imgButtonAniamtion.cancel();
        }
        imgButton.clearAnimation();
        //光
        Animation imgLightAnimation = imgLight.getAnimation();
        if (null != imgLightAnimation) {
            imgLightAnimation.cancel();
        }
        imgLight.clearAnimation();
        // Hidden so the cycle begins with no light until the blink step.
        imgLight.setVisibility(View.INVISIBLE);
        // Cancelling above fires the end listeners, which queue new steps; drop those as well.
        myHandler.removeCallbacksAndMessages(null);
    }

    // 开始动画3:手缩小更换手状态动画
    private void setScaleAnimation() {
        imgButton.clearAnimation();
        imgButton.setVisibility(View.VISIBLE);
        // Shrinks the hand from full size to 0.8 in 500 ms, pivoting on its top left corner; fill
        // after holds it at 0.8 for the fade step.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 0.8f, 1, 0.8f,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        scaleAnimation.setDuration(500);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Both delays count from the end of the press: the light blinks at 2000 ms and the
                // hand fades at 2500 ms, so the two overlap.
                myHandler.sendEmptyMessageDelayed(5, 2000);

                myHandler.sendEmptyMessageDelayed(2, 2500);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        imgButton.startAnimation(scaleAnimation);
    }

    /**
     * 开始动画4:变小，透明度渐变消失动画
     */
    private void handGoneAnimotion() {
        imgButton.clearAnimation();

        // With a shared interpolator, the scale and the fade run together after a 500 ms start
        // offset, so the hand is gone 1000 ms after message 2.
        AnimationSet animationSet = new AnimationSet(true);

        // Grows from 0.8 back to 1, starting where the press step stopped.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.8f, 1, 0.8f, 1,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        scaleAnimation.setDuration(500);

        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(500);


        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(scaleAnimation);
        animationSet.setStartOffset(500);
        animationSet.setFillAfter(true);

        imgButton.startAnimation(animationSet);

        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Stays invisible until the next press step makes it visible again.
                imgButton.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    @OnClick({R.id.iv_back, R.id.tv_help, R.id.bt_have_done})
    public void onViewClicked(View view) {
        // Reached from the view binder's click listeners for the three clickable views.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_help:
                Intent helpIntent = new Intent(this, WebViewHelpActivity.class);
                helpIntent.putExtra("url", "https://manual.example/s2/HTML/operatingManual_1.html");
                startActivity(helpIntent);
                break;
            case R.id.bt_have_done:
                // Opens the next pairing tip and finishes this screen, so Back does not return
                // here.
                Intent intent = new Intent(this, A2dpBindTipsActivity.class);
                startActivity(intent);
                finish();
                break;
        }
    }

    /**
     * EventBus订阅事件
     *
     * @param bluetoothEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BluetoothEvent bluetoothEvent) {
        // Only BLUETOOTH_ENABLE is handled, and it restarts the loop from the press step, the same
        // way regaining focus does.
        EventType eventType = bluetoothEvent.getEventType();

        switch (eventType) {
            case BLUETOOTH_ENABLE://蓝牙打开
                resetAnimation();
                Log.d("开始动画");
                myHandler.sendEmptyMessage(1);
                break;

        }
    }

    class MyHandler extends Handler {
        WeakReference<S2BindTipTwoActivity> s2BindTipActivityWeakReference;

        public MyHandler(S2BindTipTwoActivity s2BindTipActivity) {
            s2BindTipActivityWeakReference = new WeakReference<>(s2BindTipActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Log.d("接收到消息：" + msg.what);
            // Message 1 starts a cycle by removing the light and pressing the hand; 2 fades the
            // hand, 5 blinks the light, and 3 and 4 show the forced and optional update dialogs.
            switch (msg.what) {
                case 1:
                    imgLight.clearAnimation();
                    imgLight.setVisibility(View.GONE);
                    setScaleAnimation();
                    break;
                case 2:
                    handGoneAnimotion();
                    break;
                case 3://跳到强制升级
                    Log.d("接收到APP强制升级");
                    showAPPUpInfoWithoutquxiao();
                    break;
                case 4://跳到可以升级
                    Log.d("接收到APP非强制升级");
                    showAPPUpInfo();
                    break;
                case 5:
                    setLinghtAnimation();
                    break;
            }
        }
    }

    /**
     * 显示app版本提醒及升级
     */
    private void showAPPUpInfo() {
        // Optional update: both buttons finish this screen, and the update button first passes
        // this package's name to SysUtils.goToMarket.
        AlertDialog dialog = new AlertDialog(this).builder();
        dialog
                .setTitle(getResources().getString(R.string.app_shengji_tishi))
                .setMsg(getResources().getString(R.string.have_new_app));
        dialog.setPositiveButton(getResources().getString(R.string.gengxin), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SysUtils.goToMarket(S2BindTipTwoActivity.this, getPackageName());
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

    /**
     * 显示app版本提醒及升级,强制升级，没有取消按钮
     */
    private void showAPPUpInfoWithoutquxiao() {
        AlertDialog dialog = new AlertDialog(this).builder();
        // Set not cancelable and given no negative button, unlike showAPPUpInfo.
        dialog.setCancelable(false);
        dialog
                .setTitle(getResources().getString(R.string.app_shengji_tishi))
                .setMsg(getResources().getString(R.string.have_new_app));
        dialog.setPositiveButton(getResources().getString(R.string.gengxin), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SysUtils.goToMarket(S2BindTipTwoActivity.this, getPackageName());
                finish();
            }
        });
        dialog.show();
    }


    /**
     * 解析服务器返回结果
     */
    com.squareup.okhttp.Callback callback = new com.squareup.okhttp.Callback() {
        // A failed request is ignored, so no dialog appears.
        @Override
        public void onFailure(Request request, IOException e) {

        }

        @Override
        public void onResponse(Response response) throws IOException {
            // Runs on okhttp's background thread, so results reach the main thread as handler
            // messages and no views are touched here.
            String jsonString = response.body().string();
            Log.d("服务器返回结果：" + jsonString);
            try {
                JSONObject jo = new JSONObject(jsonString);
                String message = jo.getString("message");
                // A message other than OK, or a status other than coerce or optional, shows
                // nothing; a missing key raises JSONException, which is only logged.
                if (message.equals("OK")) {//OK
                    JSONObject result = jo.getJSONObject("result");
                    String appStatus = result.getString("appStatus");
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
}
