/*
 * Custom RelativeLayout that inflates the alarm guide layout into itself and loops a short demo:
 * the alarm icon wobbles, the pillow frame animation plays, then both stop and the alarm dims
 * before the cycle restarts. startAnimotion begins each round and posts message 1 to handler.
 * Messages 1, 2 and 3 chain through delayed posts, and message 3 calls startAnimotion again.
 * stopAnimation halts the views and drops every pending message, which is the only thing in this
 * class that ends the loop.
 */
package com.brararen.idream.s2Pillow.guidepager;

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
    ViewHolder viewHolder;
    View root;
    Context mcontext;


    public AlarmPage(Context context) {
        super(context);
        Init(context);
    }

    public AlarmPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        Init(context);

    }

    public AlarmPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Init(context);

    }

    private void Init(Context context) {
        // With attachToRoot true, inflate returns this layout, so ViewHolder finds the inflated
        // children under it.
        root = LayoutInflater.from(context).inflate(R.layout.s2_alarm_layout, this, true);
        viewHolder = new ViewHolder(root);
        this.mcontext = context;
    }

    public void startAnimotion(){
        viewHolder.rlMusicPlay.setVisibility(View.VISIBLE);
        viewHolder.imgAlarm.setVisibility(View.VISIBLE);
        // Restores full opacity because message 2 dims the icon to 0.25 at the end of each round.
        viewHolder.imgAlarm.setAlpha(1f);

        // Swings between -20 and +20 degrees around the icon's centre.
        RotateAnimation rotate = new RotateAnimation(-20f, 20f,
                // 确定x轴坐标的确定方式，以及参考的对象
                Animation.RELATIVE_TO_SELF, 0.5f,
                // 确定y轴坐标的确定方式，以及参考的对象
                Animation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator lin = new LinearInterpolator();
        rotate.setInterpolator(lin);

        // With REVERSE and INFINITE repeats, each 100 ms pass swings one way and the next swings
        // back, so the icon rocks until message 2 or stopAnimation clears it.
        rotate.setDuration(100);//设置动画持续时间
        rotate.setRepeatCount(Animation.INFINITE);//设置重复次数
        rotate.setRepeatMode(Animation.REVERSE);
        rotate.setFillAfter(true);//动画执行完后是否停留在执行完的状态
        rotate.setStartOffset(10);//执行前的等待时间

        viewHolder.imgAlarm.startAnimation(rotate);

        // Starts the pillow frames 200 ms after the wobble begins.
        handler.sendEmptyMessageDelayed(1,200);
    }

    // 1: 播放枕头帧动画, 2: 停止动画并淡化闹钟, 3: 重新开始
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Timing of one round: 200 ms to message 1, then 1800 ms to message 2, then 2000 ms to
            // message 3, so startAnimotion runs again about 4000 ms after the previous call.
            switch (msg.what){
                case 1:
                    viewHolder.imgPillow.setBackgroundResource(R.drawable.s2stop_alarm_guide);
                    // The cast holds only if the s2stop_alarm_guide resource is an
                    // AnimationDrawable.
                    AnimationDrawable pillowAnimation = (AnimationDrawable) viewHolder.imgPillow.getBackground();
                    pillowAnimation.setOneShot(false);
                    pillowAnimation.start();
                    handler.sendEmptyMessageDelayed(2, 1800);
                    break;
                case 2:
                    // clearAnimation only removes view animations; the frame drawable still needs
                    // stop() on the next lines.
                    viewHolder.imgPillow.clearAnimation();
                    AnimationDrawable pillowAnimations = (AnimationDrawable) viewHolder.imgPillow.getBackground();
                    pillowAnimations.stop();
                    viewHolder.imgAlarm.clearAnimation();
                    viewHolder.imgAlarm.setAlpha(0.25f);
                    handler.sendEmptyMessageDelayed(3, 2000);
                    break;
                case 3:
                    startAnimotion();
                    break;
            }
        }
    };



    /**
     * Leaves the pillow visible, removes both animations, hides the music area and cancels the
     * message loop.
     */
    public void stopAnimation(){
        viewHolder.imgPillow.setVisibility(View.VISIBLE);
        viewHolder.imgPillow.clearAnimation();
        // The check lets stopAnimation run before message 1 has ever set the frame drawable as the
        // background.
        if (viewHolder.imgPillow.getBackground() instanceof AnimationDrawable) {
            ((AnimationDrawable) viewHolder.imgPillow.getBackground()).stop();
        }
        viewHolder.imgAlarm.clearAnimation();
        viewHolder.rlMusicPlay.setVisibility(View.GONE);
        // A null token removes every pending message; without it a queued message 3 would restart
        // the demo after the stop.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Holds the three child views; the constructor fills them through the binder and drops the
     * returned Unbinder.
     */
    static class ViewHolder {
        @BindView(R.id.img_pillow)
        ImageView imgPillow;
        @BindView(R.id.img_alarm)
        ImageView imgAlarm;
        @BindView(R.id.rl_music_play)
        RelativeLayout rlMusicPlay;
        ViewHolder(View v) {
            new AlarmPage$ViewHolder$$ViewBinder<ViewHolder>().bind(this, v);
        }
    }
}
