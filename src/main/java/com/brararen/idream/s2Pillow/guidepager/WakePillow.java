/*
 * A custom RelativeLayout that inflates the wake-pillow guide layout and plays a repeating guide
 * animation. startAnimotion starts the pillow frame animation and fades in the light view. From
 * then on the handler drives the sequence: message 4 stops the frames, the end of the fade posts 1
 * to show the connecting spinner, and 1 schedules 3 (connected image) and 2. Message 2 calls
 * stopAnimation and then startAnimotion, so the cycle loops. The isPlaying flag and the handler's
 * queue are shared state, and stopAnimation clears both to end the loop.
 */
package com.brararen.idream.s2Pillow.guidepager;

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

public class WakePillow extends RelativeLayout {
    View root;
    ViewHolder viewHolder;
    AnimationDrawable animationDrawable;
    Context mcontext;
    /**
     * Set by startAnimotion and cleared by stopAnimation; the fade listener checks it so that a
     * fade ending after a stop does not schedule the connecting step again.
     */
    boolean isPlaying = false;

    public WakePillow(Context context) {
        super(context);
        Init(context);
    }

    public WakePillow(Context context, AttributeSet attrs) {
        super(context, attrs);
        Init(context);
    }

    public WakePillow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Init(context);
    }

    /**
     * With attachToRoot true, inflate returns this layout, so root is this view and ViewHolder
     * finds the inflated children beneath it.
     */
    private void Init(Context context) {
        root = LayoutInflater.from(context).inflate(R.layout.s2_wake_pillow_layout, this, true);
        viewHolder = new ViewHolder(root);
        mcontext = context;
    }

    public void startAnimotion() {
        isPlaying = true;
        viewHolder.rlMusicPlay.setVisibility(View.VISIBLE);
        viewHolder.imgPillow.setBackgroundResource(R.drawable.s2wake_guide);
        // The drawable set just above must be an animation-list, or this cast throws
        // ClassCastException.
        animationDrawable = (AnimationDrawable) viewHolder.imgPillow.getBackground();
        animationDrawable.start();
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(500);
        // The fade begins 900 ms after the call and lasts 500 ms, ending near 1400 ms; message 4
        // at 910 ms stops the pillow frames just after the fade starts.
        alphaAnimation.setStartOffset(900);
        handler.sendEmptyMessageDelayed(4, 910);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Message 1 arrives about 2400 ms after startAnimotion, that is 1400 ms of delay
                // and fade plus 1000 ms.
                if (isPlaying)
                    handler.sendEmptyMessageDelayed(1, 1000);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        viewHolder.imgLight.setVisibility(View.VISIBLE);
        viewHolder.imgLight.startAnimation(alphaAnimation);
    }

    /**
     * Also called by message 2 just before a restart, so each cycle starts from the same reset
     * views and an empty queue.
     */
    public void stopAnimation() {
        isPlaying = false;
        viewHolder.imgPillow.setVisibility(VISIBLE);
        viewHolder.imgConnectBackround.setVisibility(VISIBLE);
            viewHolder.imgConnectBackround.setImageResource(R.drawable.s2_hxkzq_iphone_pic1);
        try {
            // getAnimation returns null when no animation is set, so cancel then throws; the catch
            // lets the rest of the reset still run.
            viewHolder.imgLight.getAnimation().cancel();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        viewHolder.imgLight.clearAnimation();
        if (animationDrawable != null)
            animationDrawable.stop();
        viewHolder.imgPillow.clearAnimation();
        viewHolder.rlMusicPlay.setVisibility(View.GONE);
        viewHolder.imgConnecting.clearAnimation();
        viewHolder.imgConnecting.setVisibility(GONE);
        handler.removeMessages(2);
        handler.removeMessages(1);
        handler.removeMessages(3);
        // Passing null removes every pending message and callback, which covers the 4 and any
        // other id a running cycle has queued.
        handler.removeCallbacksAndMessages(null);
        viewHolder.imgLight.setVisibility(GONE);

    }

    // 1: show connecting spinner, 2: restart the guide loop, 3: show connected state, 4: stop the pillow frame animation
    Handler handler = new Handler() {
        // One cycle, traced: message 1 at about 2400 ms shows the spinner, 3 at 4400 ms shows the
        // connected image, and 2 at 6400 ms restarts, so the loop repeats about every 6.4 seconds.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    viewHolder.imgConnectBackround.setVisibility(View.VISIBLE);
                    viewHolder.imgConnectBackround.setImageResource(R.drawable.s2_hxkzq_iphone_pic2);
                    viewHolder.imgConnecting.setVisibility(VISIBLE);
                    RotateAnimation rotate = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    LinearInterpolator lin = new LinearInterpolator();
                    rotate.setInterpolator(lin);
                    rotate.setDuration(2000);
                    // One repeat makes two 2000 ms turns, 4000 ms in all, but message 3 clears the
                    // spinner after the first turn.
                    rotate.setRepeatCount(1);
                    rotate.setFillAfter(true);
                    rotate.setStartOffset(10);
                    viewHolder.imgConnecting.startAnimation(rotate);
                    handler.sendEmptyMessageDelayed(3, 2000);
                    handler.sendEmptyMessageDelayed(2, 4000);
                    break;
                case 2:
                    stopAnimation();
                    startAnimotion();
                    break;
                case 3:
                    viewHolder.imgConnecting.clearAnimation();
                    viewHolder.imgConnecting.setVisibility(GONE);
                    viewHolder.imgConnectBackround.setImageResource(R.drawable.s2_hxkzq_iphone_pic3);
                    break;
                case 4:
                    if(animationDrawable != null){
                        animationDrawable.stop();
                    }

                    break;
            }
        }
    };

    /**
     * Holds the five child views of the inflated layout that WakePillow shows, hides and animates.
     */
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
            // Binds during construction, so every field is set before Init returns; the returned
            // Unbinder is not kept, so the fields stay bound for the life of the view.
            new WakePillow$ViewHolder$$ViewBinder<ViewHolder>().bind(this, v);
        }
    }
}
