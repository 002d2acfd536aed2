/*
 * Shows a looping alarm-stop guide. showAlarm wobbles the alarm icon and posts message 1, and the
 * handler then steps through messages 1, 2 and 3. Those messages swap the pillow to a frame
 * animation, then dim the alarm, then call showAlarm again, so one cycle lasts about 4000 ms (200
 * + 1800 + 2000). The holder built in initView supplies the three views that every method touches.
 * hideAlarm ends the cycle by stopping both animations and dropping every pending message.
 */
package com.brararen.idream.ui.pillow.guidepager;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brararen.idream.R;

public class AlarmPage extends RelativeLayout {
    View rootView;
    Context context;
    ViewHolder holder;
    public AlarmPage(Context context) {
        super(context);
        initView(context);
    }

    public AlarmPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AlarmPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        rootView = LayoutInflater.from(context).inflate(R.layout.s2_alarm_layout,this,true);
        holder = new ViewHolder(rootView);
        this.context = context;
    }

    public void showAlarm(){
        holder.rlMusicPlay.setVisibility(VISIBLE);
        holder.imgAlarm.setVisibility(VISIBLE);
        holder.imgAlarm.setAlpha(1f);
        // Swings between -20 and 20 degrees about the icon's centre, 100 ms per sweep, reversing
        // forever until the animation is cleared.
        RotateAnimation rotateAnimation = new RotateAnimation(-20,20, Animation.RELATIVE_TO_SELF,0.5f, Animation.RELATIVE_TO_SELF,0.5f);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(100);
        rotateAnimation.setRepeatCount(-1);
        rotateAnimation.setRepeatMode(Animation.REVERSE);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setStartOffset(10);
        holder.imgAlarm.startAnimation(rotateAnimation);
        handler.sendEmptyMessageDelayed(1,200);
    }

    public void hideAlarm(){
        holder.imgPillow.setVisibility(VISIBLE);
        holder.imgPillow.clearAnimation();
        // The pillow background becomes an AnimationDrawable only once message 1 has run, so a
        // hide before that skips the stop.
        if (holder.imgPillow.getBackground() instanceof AnimationDrawable) {
            ((AnimationDrawable) holder.imgPillow.getBackground()).stop();
        }
        holder.imgAlarm.clearAnimation();
        holder.rlMusicPlay.setVisibility(GONE);
        // Without this, a queued message 3 would call showAlarm and restart the guide after it was
        // hidden.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Built during field initialisation, so it uses the looper of the thread that constructs the
     * view.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    holder.imgPillow.setBackgroundResource(R.drawable.s2stop_alarm_guide);
                    AnimationDrawable animationDrawable1 = (AnimationDrawable) holder.imgPillow.getBackground();
                    animationDrawable1.setOneShot(false);
                    animationDrawable1.start();
                    handler.sendEmptyMessageDelayed(2,1800);
                    break;
                case 2:
                    holder.imgPillow.clearAnimation();
                    ((AnimationDrawable) holder.imgPillow.getBackground()).stop();
                    holder.imgAlarm.clearAnimation();
                    // Dimmed rather than hidden; showAlarm restores alpha 1 for the next cycle.
                    holder.imgAlarm.setAlpha(0.25f);
                    handler.sendEmptyMessageDelayed(3,2000);
                    break;
                case 3:
                    showAlarm();
                    break;
            }
        }
    };

    static class ViewHolder {

        @BindView(R.id.img_pillow)
        ImageView imgPillow;
        @BindView(R.id.img_alarm)
        ImageView imgAlarm;
        @BindView(R.id.rl_music_play)
        RelativeLayout rlMusicPlay;

        /**
         * ButterKnife.bind locates AlarmPage$ViewHolder_ViewBinding by this class's name and uses
         * it to fill the three fields.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
