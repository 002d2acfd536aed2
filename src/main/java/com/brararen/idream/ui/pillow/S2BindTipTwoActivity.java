/*
 * Shows a bind-tip screen that loops a tutorial animation of a button press and a blinking light
 * until the user taps Done, Help or Back. initView binds views, subscribes to EventBus, registers
 * a Bluetooth state receiver and asks the system to turn Bluetooth on if it is off. The loop
 * starts from onWindowFocusChanged when Bluetooth is on, or from a BLUETOOTH_ENABLE event. Handler
 * messages sequence it: 1 shrinks the button, whose end posts 5 (light blinks) and 2 (button
 * fades), and the blink's end posts 1 again. onDestroy undoes the registrations made in initView.
 */
package com.brararen.idream.ui.pillow;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.network.HttpUrlConfig;
import com.brararen.idream.ui.base.BaseActivity;
import com.brararen.idream.ui.webview.WebViewHelpActivity;
import com.brararen.idream.utils.BluetoothManage.BluetoothBroadcastReceiver;
import com.brararen.idream.utils.BluetoothManage.BluetoothEvent;
import com.brararen.idream.utils.BluetoothManage.BluetoothEventType;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.PrefsUtils;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class S2BindTipTwoActivity extends BaseActivity {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.img_light)
    ImageView imgLight;
    @BindView(R.id.img_button)
    ImageView imgButton;
    @BindView(R.id.bt_have_done)
    Button btHaveDone;
    @BindView(R.id.tv_help)
    TextView tvHelp;

    /**
     * Resolved when the instance is constructed, before initView runs, so SnailSleepApplication
     * must already be initialised by then.
     */
    private Context appContext = SnailSleepApplication.getApplicationInstance().getApplicationContext();

    /**
     * Created in initView, so onWindowFocusChanged, onEventMainThread and onDestroy all rely on
     * initView having run first.
     */
    ActivityHandler handler;

    /**
     * Registered in initView and unregistered in onDestroy; unregisterReceiver throws for a
     * receiver that was never registered, so the two calls must stay paired.
     */
    BluetoothBroadcastReceiver bluetoothReceiver = new BluetoothBroadcastReceiver();

    @Override
    protected void initView() {
        setContentView(R.layout.activity_s2_bind_tip_two);
        LogUtils.debug("S2BindTipActivity is onCreate");
        ButterKnife.bind(this);
        // Registration is what lets onEventMainThread receive BLUETOOTH_ENABLE; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
        //for check bluetooth receive
        IntentFilter intentFilter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        intentFilter.addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);
        registerReceiver(bluetoothReceiver, intentFilter);
        // Done and Help stay hidden until the light first blinks in playLightFadeInAnimation, so
        // they can't be tapped before the tutorial has played once.
        btHaveDone.setVisibility(View.GONE);
        tvHelp.setVisibility(View.GONE);
        handler = new ActivityHandler(this);
        // With Bluetooth off the loop is not started here; it starts later from onEventMainThread
        // or on a focus gain with Bluetooth on.
        if(!SnailSleepApplication.bleScanner.isBluetoothEnabled()) initLocale();
    }

    /**
     * 请求打开蓝牙
     */
    private void initLocale() {
        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        // RESULT_FIRST_USER serves only as the request code here.
        startActivityForResult(enableBtIntent, RESULT_FIRST_USER);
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

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.debug("S2BindTipActivity is onResume");
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on every focus gain, e.g. returning from the enable-Bluetooth dialog or the help
        // page, so the loop is reset first to keep two cycles from overlapping.
        if( SnailSleepApplication.bleScanner.isBluetoothEnabled() &&hasFocus){
            //界面可见
            initActivityCollector();
            LogUtils.debug("开始动画");
            handler.sendEmptyMessage(1);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.debug("S2BindTipActivity is onDestroy");
        // Drops pending loop messages so no animation step runs on a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        unregisterReceiver(bluetoothReceiver);
    }

    /**
     * 复原动画、删除消息队列数据以及灯的影藏
     */
    private void initActivityCollector() {
        LogUtils.debug("重置动画");
        //先清除所有延时执行的消息
        handler.removeCallbacksAndMessages(null);
        //清掉按钮的动画序列
        Animation imgButtonAnimation = imgButton.getAnimation();
        if (imgButtonAnimation != null) imgButtonAnimation.cancel();
        imgButton.clearAnimation();
        //清掉开关灯的动画序列
        Animation imgLightAnimation = imgLight.getAnimation();
        if (imgLightAnimation != null) imgLightAnimation.cancel();
        imgLight.clearAnimation();
        // Cancelling can deliver onAnimationEnd to the old listeners, which post new messages (the
        // shrink listener posts 5 and 2); this second clear removes them.
        handler.removeCallbacksAndMessages(null);
        // Each cycle starts with the light hidden.
        imgLight.setVisibility(View.INVISIBLE);
    }


    /**
     * 缩小按钮动画
     */
    private void playButtonShrinkAnimation() {
        imgButton.clearAnimation();
        // Scales from 100% to 80% around the view's top-left corner (pivot 0,0 relative to self);
        // fillAfter holds the 80% size so the fade-out can start from it.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 0.8f, 1f, 0.8f, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        scaleAnimation.setDuration(500);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Timeline after the 500 ms shrink ends: the light starts blinking at 2000 ms, and
                // message 2 at 2500 ms starts the fade, whose 500 ms start offset makes the button
                // visibly fade from 3000 to 3500 ms.
                handler.sendEmptyMessageDelayed(5, 2000);
                handler.sendEmptyMessageDelayed(2, 2500);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        imgButton.setVisibility(View.VISIBLE);
        imgButton.startAnimation(scaleAnimation);
    }

    /**
     * 按钮淡出动画
     */
    private void playButtonFadeOutAnimation() {
        imgButton.clearAnimation();
        AnimationSet animationSet = new AnimationSet(true);
        // Grows back from 80% to 100% while fading out, matching the size the shrink left.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.8f, 1f, 0.8f, 1f, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        scaleAnimation.setDuration(500);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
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
                // Hiding the view keeps the button gone after the next clearAnimation drops the
                // filled alpha.
                imgButton.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * 灯淡入动画
     */
    private void playLightFadeInAnimation() {
        imgLight.clearAnimation();
        imgLight.setVisibility(View.VISIBLE);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
        alphaAnimation.setDuration(300);
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        // REVERSE with 19 repeats gives 20 passes of 300 ms (6000 ms), alternating 0→1 and 1→0;
        // the 20th pass runs 1→0, so the light ends transparent.
        alphaAnimation.setRepeatCount(19);
        imgLight.startAnimation(alphaAnimation);
        // Nothing hides Done and Help again, so after the first blink they stay visible through
        // later cycles and resets.
        btHaveDone.setVisibility(View.VISIBLE);
        tvHelp.setVisibility(View.VISIBLE);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                handler.removeCallbacksAndMessages(null);
                // Waits 1000 ms before message 1 restarts the loop; one full cycle is 500 + 2000 +
                // 6000 + 1000 = 9500 ms, repeating until a reset or onDestroy.
                handler.sendEmptyMessageDelayed(1, 1000);
                LogUtils.debug("开始动画");
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Created on the main thread in initView, so messages are handled there; each code maps to one
     * animation step.
     */
    class ActivityHandler extends Handler {

        WeakReference<S2BindTipTwoActivity> activityRef;

        public ActivityHandler(S2BindTipTwoActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LogUtils.debug("接收到消息：" + msg.what);
            switch (msg.what) {
                case 1:
                    // Stops and hides the light left from the previous cycle before the button
                    // shrinks again.
                    imgLight.clearAnimation();
                    imgLight.setVisibility(View.GONE);
                    playButtonShrinkAnimation();
                    break;
                case 2:
                    playButtonFadeOutAnimation();
                    break;
                case 5:
                    playLightFadeInAnimation();
                    break;
                default:
                    break;
            }
        }
    }

    @OnClick({R.id.iv_back, R.id.bt_have_done, R.id.tv_help})
    public void onViewClicked(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_have_done:
                // Moves on to the next tip screen and removes this one from the back stack.
                startActivity(new Intent(S2BindTipTwoActivity.this, A2dpBindTipsActivity.class));
                finish();
                break;
            case R.id.tv_help:
                intent = new Intent(this, WebViewHelpActivity.class);
                // Any stored language other than "en", including the "zh" default when none is
                // stored, picks the Chinese help page.
                if ("en".equals(PrefsUtils.getString("KEY_LANGUAGE", "zh"))) {
                    intent.putExtra("url", HttpUrlConfig.pillowH5Baseurl + "/snailH5/help-s2-lamp-en.html");
                } else {
                    intent.putExtra("url", HttpUrlConfig.pillowH5Baseurl + "/snailH5/help-s2-lamp.html");
                }
                startActivity(intent);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BluetoothEvent event) {
        BluetoothEventType type = event.getType();
        switch (type) {
            // Only BLUETOOTH_ENABLE is acted on; it starts the loop that initView skipped while
            // Bluetooth was off, and other event types are ignored.
            case BLUETOOTH_ENABLE:
                LogUtils.debug("开始动画");
                handler.sendEmptyMessage(1);
                break;
        }
    }
}
