/*
 * Custom RelativeLayout that plays a looping pillow-connection guide animation, driven by numbered
 * messages on a Handler bound to the thread that builds the view. startGuideAnimation runs the
 * pillow frame animation and fades in the light image; message 4 stops the frames at 910 ms, and
 * when the fade ends a running loop posts message 1 a second later. Message 1 shows a spinner and
 * schedules 3 (hide spinner, final image) at 2000 ms and 2 (stop, then restart) at 4000 ms. The
 * cycle repeats until stopGuideAnimation clears the running flag and every pending message.
 */
package com.brararen.idream.ui.pillow.guidepager;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brararen.idream.R;

/**
 * @Description --智能唤醒枕头动画页面
 */

public class WakePillow extends RelativeLayout {
    View rootView;
    ViewHolder viewHolder;
    Context context;
    AnimationDrawable pillowAnimation;
    /**
     * Set by startGuideAnimation and cleared by stopGuideAnimation; the fade listener checks it so
     * a fade that ends after a stop does not restart the cycle.
     */
    boolean running = false;

    public WakePillow(Context context) {
        super(context);
        initView(context);
    }

    public WakePillow(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public WakePillow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflates the layout into this view itself (attach true) and binds the holder from it; every
     * constructor calls this, so viewHolder is set before any other method runs.
     */
    private void initView(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.s2_wake_pillow_layout, this, true);
        viewHolder = new ViewHolder(rootView);
        this.context = context;
    }

    /**
     * 开始枕头动画
     */
    public void startGuideAnimation() {
        running = true;
        viewHolder.rlMusicPlay.setVisibility(VISIBLE);
        viewHolder.imgPillow.setBackgroundResource(R.drawable.s2wake_guide);
        // The frame animation is read back from the background just set, so the cast relies on
        // s2wake_guide being an animation drawable.
        pillowAnimation = (AnimationDrawable) viewHolder.imgPillow.getBackground();
        pillowAnimation.start();
        AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
        alphaAnimation.setDuration(500);
        // Timing example: the fade starts at 900 ms and lasts 500 ms, ending near 1400 ms; message
        // 4 at 910 ms stops the pillow frames just after the fade begins, and message 1 follows
        // about 2400 ms after start.
        alphaAnimation.setStartOffset(900);
        handler.sendEmptyMessageDelayed(4, 910);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (running) {
                    handler.sendEmptyMessageDelayed(1, 1000);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        viewHolder.imgLight.setVisibility(VISIBLE);
        viewHolder.imgLight.startAnimation(alphaAnimation);
    }

    /**
     * 停止枕头动画
     */
    public void stopGuideAnimation() {
        // Returns the view to its resting state: pillow visible, background on the third image,
        // and light, spinner and music row hidden.
        running = false;
        viewHolder.imgPillow.setVisibility(VISIBLE);
        viewHolder.imgConnectBackround.setVisibility(View.VISIBLE);
        viewHolder.imgConnectBackround.setImageResource(R.drawable.pic_android_add_smart_wake_phone_three_znzmk);
        // getAnimation returns null when no animation is set on the light, so the
        // NullPointerException is caught and only logged.
        try {
            viewHolder.imgLight.getAnimation().cancel();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        viewHolder.imgLight.clearAnimation();
        if (pillowAnimation != null) {
            pillowAnimation.stop();
        }
        viewHolder.imgPillow.clearAnimation();
        viewHolder.rlMusicPlay.setVisibility(GONE);
        viewHolder.imgConnecting.clearAnimation();
        viewHolder.imgConnecting.setVisibility(GONE);
        handler.removeMessages(2);
        handler.removeMessages(1);
        handler.removeMessages(3);
        // Clears every pending message, including 4, so no step of the previous cycle runs after
        // the stop.
        handler.removeCallbacksAndMessages(null);
        viewHolder.imgLight.setVisibility(GONE);
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    viewHolder.imgConnectBackround.setVisibility(VISIBLE);
                    viewHolder.imgConnectBackround.setImageResource(R.drawable.pic_android_add_smart_wake_phone_four_znzmk);
                    viewHolder.imgConnecting.setVisibility(VISIBLE);
                    //添加旋转动画
                    RotateAnimation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    rotateAnimation.setInterpolator(new LinearInterpolator());
                    rotateAnimation.setDuration(2000);
                    rotateAnimation.setRepeatCount(1);
                    rotateAnimation.setFillAfter(true);
                    rotateAnimation.setStartOffset(10);
                    viewHolder.imgConnecting.startAnimation(rotateAnimation);
                    handler.sendEmptyMessageDelayed(3, 2000);
                    handler.sendEmptyMessageDelayed(2, 4000);
                    break;
                case 2:
                    // Restarting goes through stop first so views and pending messages are reset
                    // before start sets running again.
                    stopGuideAnimation();
                    startGuideAnimation();
                    break;
                case 3:
                    viewHolder.imgConnecting.clearAnimation();
                    viewHolder.imgConnecting.setVisibility(GONE);
                    viewHolder.imgConnectBackround.setImageResource(R.drawable.pic_android_add_smart_wake_phone_five_znzmk);
                    break;
                case 4:
                    if (pillowAnimation != null) {
                        pillowAnimation.stop();
                    }
                    break;
            }
        }
    };


    static class ViewHolder {
        @BindView(R.id.img_connect_backround)
        ImageView imgConnectBackround;
        @BindView(R.id.img_connecting)
        ImageView imgConnecting;
        @BindView(R.id.img_pillow)
        ImageView imgPillow;
        @BindView(R.id.img_light)
        ImageView imgLight;
        @BindView(R.id.rl_music_play)
        RelativeLayout rlMusicPlay;

        ViewHolder(View v) {
            // Fills the @BindView fields through the matching generated _ViewBinding class.
            ButterKnife.bind(this, v);
        }
    }
}
