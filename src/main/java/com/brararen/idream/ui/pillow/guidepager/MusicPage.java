/*
 * Drives a looping music-guide animation from one handler. startGuide plays the pillow frame
 * animation and schedules messages that pop a state image, release floating music icons and
 * restart the cycle. Each icon is an ImageView added to rlMusicPlay and moved along a random cubic
 * Bezier curve by BezierEvaluator while it scales and fades. The icon is removed when its path
 * ends. Message 3 drops all pending messages and message 4 calls startGuide, so the cycle repeats
 * until hideGuide clears the queue.
 */
package com.brararen.idream.ui.pillow.guidepager;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brararen.idream.R;
import com.brararen.idream.utils.ScreenUtils;

import java.util.Random;

public class MusicPage extends RelativeLayout {
    View rootView;
    Context context;

    ViewHolder holder;


    public MusicPage(Context context) {
        super(context);
        initView(context);
    }

    public MusicPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MusicPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        rootView = LayoutInflater.from(context).inflate(R.layout.s2_music_layout,this,true);
        holder = new ViewHolder(rootView);
        this.context = context;

    }

    public void startGuide(){
        startPillowAnimation();
    }

    public void hideGuide(){
        holder.imgPillow2.clearAnimation();
        holder.rlMusicPlay.setVisibility(GONE);
        holder.imgMusicState.setVisibility(GONE);
        // Without this, a pending message 4 would restart the guide and message 1 would keep
        // adding icons after the guide is hidden.
        handler.removeCallbacksAndMessages(null);
    }

    private void startPillowAnimation(){
        holder.rlMusicPlay.setVisibility(VISIBLE);
        holder.imgPillow2.setBackgroundResource(R.drawable.s2music_guide);
        AnimationDrawable animationDrawable = (AnimationDrawable) holder.imgPillow2.getBackground();
        animationDrawable.start();

        // One cycle runs as follows. At 1800 ms, message 1 (posted first, so handled first) starts
        // releasing icons, and message 5 shows the first state image and stops the frames. At 2800
        // ms, message 2 restarts the frames. Message 3 follows at 4600 ms and message 4 at 6600
        // ms.
        handler.sendEmptyMessageDelayed(1,1800);
        handler.sendEmptyMessageDelayed(5,1800);
        handler.sendEmptyMessageDelayed(2,2800);
    }

    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    holder.imgMusicState.setVisibility(VISIBLE);
                    addFloatingIcon();
                    // Repeats every 1000 ms, so icons appear at 1800, 2800 and 3800 ms until
                    // message 3 clears the queue at 4600 ms.
                    handler.sendEmptyMessageDelayed(1,1000);
                    break;
                case 2:
                    holder.rlMusicPlay.setVisibility(VISIBLE);
                    holder.imgPillow2.setBackgroundResource(R.drawable.s2music_guide);
                    AnimationDrawable animationDrawable2 = (AnimationDrawable) holder.imgPillow2.getBackground();
                    animationDrawable2.start();
                    holder.imgMusicState.setVisibility(VISIBLE);
                    handler.sendEmptyMessageDelayed(3,1800);
                    break;
                case 3:
                    AnimationDrawable animationDrawable3 = (AnimationDrawable) holder.imgPillow2.getBackground();
                    animationDrawable3.stop();
                    // Also removes the pending repeat of message 1, which ends icon release for
                    // this cycle; message 4 is posted after the clear, so it survives.
                    handler.removeCallbacksAndMessages(null);
                    holder.imgMusicState.setImageResource(R.drawable.pic_play_znzmk);
                    setEnterAnimotion(holder.imgMusicState);
                    handler.sendEmptyMessageDelayed(4,2000);
                    break;
                case 4:
                    // Restarts from startPillowAnimation, which schedules messages 1, 5 and 2
                    // again.
                    startGuide();
                    break;
                case 5:
                    holder.imgMusicState.setImageResource(R.drawable.pic_time_out_znzmk);
                    setEnterAnimotion(holder.imgMusicState);
                    AnimationDrawable animationDrawable5 = (AnimationDrawable) holder.imgPillow2.getBackground();
                    animationDrawable5.stop();
                    break;
            }
        }
    };

    private void addFloatingIcon(){
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT
        );
        layoutParams.addRule(CENTER_HORIZONTAL);
        layoutParams.width = ScreenUtils.dpToPx(21);
        layoutParams.height = ScreenUtils.dpToPx(21);
        // This is in raw pixels, unlike the 21dp size above, so the offset varies with screen
        // density.
        layoutParams.topMargin = 109;
        ImageView icon = new ImageView(context);
        icon.setImageResource(R.drawable.ic_music_znzmk);
        icon.setVisibility(VISIBLE);
        // The icon joins rlMusicPlay, so setting that group to GONE in hideGuide hides any icons
        // still in flight.
        holder.rlMusicPlay.addView(icon,layoutParams);
        /**
         * 播放动效时候
         */
        animateFloatingIcon(ScreenUtils.dpToPx(180),ScreenUtils.dpToPx(105),context,icon);
    }

    private void animateFloatingIcon(int screenHeight, int iconstartAlphaHeight, Context context, ImageView icon){

        int selectAlpha[] = {0,1};

        WindowManager wm = (WindowManager)this.context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int screenWeight = dm.widthPixels;
        int scheenIgnoreTopHeight = dm.heightPixels;

        //2.贝塞尔曲线动画类型估值器

        /**
         * 贝塞尔曲线的控制点
         */

        int pointFControl1X = screenWeight/2 +  new Random().nextInt(screenWeight / 2);
        // Like the line above, this lands in [w/2, w) for display width w, so both control points
        // pull the path toward the right half.
        int pointFControl2X = screenWeight/2 +  new Random().nextInt(screenWeight / 2);
        // With h the 105dp start height and d equal to 50dp in pixels, Y lies between h/2 + d and
        // h - 1. If h is 315 and d is 150, this is 157 + nextInt(7) + 150, so 307 to 313. nextInt
        // needs h/2 - d to be positive, or it throws.
        int pointFControl1Y = iconstartAlphaHeight/2 + new Random().nextInt(iconstartAlphaHeight / 2 - dpToPx(context,50)) + dpToPx(context,50);
        // nextInt(y1) returns 0 to y1-1, so the second control Y lands in [1, y1], at or above the
        // first on screen.
        int pointFControl2Y = pointFControl1Y - new Random().nextInt(pointFControl1Y);

        // End X lies within the last 100dp of the display width.
        int pointFEndX = screenWeight - new Random().nextInt(dpToPx(context,100));
        // Same rule as the second control Y: the result lands in [1, y2], so the path ends at or
        // above that control point.
        int pointFEndY = pointFControl2Y - new Random().nextInt(pointFControl2Y);



        final BezierEvaluator evaluator = new BezierEvaluator(new PointF(pointFControl1X,pointFControl1Y),
                new PointF(pointFControl2X,pointFControl2Y));


        ValueAnimator animator;

        // The start is centred on the display width, and the path begins one icon height above the
        // 105dp line.
        animator = ValueAnimator.ofObject(evaluator,new PointF(screenWeight/2 - icon.getWidth()/2,iconstartAlphaHeight - icon.getHeight()),new PointF(pointFEndX,pointFEndY));

        final int[] location = new int[2];
        icon.getLocationOnScreen(location);

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                PointF pointF = (PointF) animation.getAnimatedValue();
                icon.setX(pointF.x);
                icon.setY(pointF.y);
            }
        });

        animator.addListener(new AnimatorListenerAdapter(){
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                // Removing the icon here keeps rlMusicPlay from collecting one icon per second
                // while the guide runs.
                holder.rlMusicPlay.removeView(icon);
            }
        });

        //标新立异部分：随机的不同的插值器
        TimeInterpolator[] timeInterpolator = {
                new LinearInterpolator(),   //线性
                new AccelerateDecelerateInterpolator(), //先加速后减速
                new DecelerateInterpolator(),   //减速
                new AccelerateInterpolator()

        };
        // Picks one of the four timing curves at random for each icon, so icons travel at
        // different paces.
        animator.setInterpolator(timeInterpolator[new Random().nextInt(timeInterpolator.length)]);

        ObjectAnimator hideAnimatorX = ObjectAnimator.ofFloat(icon, View.SCALE_X, 0.7f, 1f, 0.7f);
        hideAnimatorX.setInterpolator(new DecelerateInterpolator());

        ObjectAnimator hideAnimatorY = ObjectAnimator.ofFloat(icon, View.SCALE_Y, 0.7f, 1f, 0.7f);

        hideAnimatorY.setInterpolator(new DecelerateInterpolator());

        // Stays opaque for the first half and then fades to 0, while the two scale animators go
        // 0.7 to 1 and back to 0.7.
        ObjectAnimator hideAnimatorA = ObjectAnimator.ofFloat(icon, View.ALPHA,  1f, 1f, 0f);

        hideAnimatorA.setInterpolator(new DecelerateInterpolator());

        AnimatorSet animatorSet = new AnimatorSet();

        animatorSet.playTogether(animator,hideAnimatorX,hideAnimatorY,hideAnimatorA);

        // Applies 4000 ms to all four children, overriding any durations of their own.
        animatorSet.setDuration(4000);

        AnimatorSet allAnimatorSet = new AnimatorSet();
        allAnimatorSet.playTogether(animatorSet);
        allAnimatorSet.start();
    }

    public static int dpToPx(Context context,int dp) {
        // Rounds half up: 50dp at density 2.75 is 137.5 + 0.5, which truncates to 138.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Holds two control points fixed at construction, so each icon follows the curve drawn for it
     * from start to end.
     */
    private class BezierEvaluator implements TypeEvaluator{
        PointF control1;
        PointF control2;

        public BezierEvaluator(PointF control1,PointF control2){
            this.control1 = control1;
            this.control2 = control2;
        }

        @Override
        public Object evaluate(float t, Object startValue, Object endValue) {
            return interpolate(t,(PointF) startValue,(PointF) endValue);
        }

        // 三阶贝塞尔曲线，y 方向再下移 20dp
        public PointF interpolate(float t,PointF start,PointF end){
            float one = 1.f - t;

            PointF pointF = new PointF();

            pointF.x = start.x*(one*one*one)+3*control1.x*(one*one)*t + 3*control2.x*one*(t*t) + end.x*t*t*t;
            // The Bernstein weights (1-t)³, 3(1-t)²t, 3(1-t)t² and t³ sum to 1. At t = 0.5 they
            // are 0.125, 0.375, 0.375 and 0.125, so the midpoint leans on the control points.
            pointF.y = start.y*(one*one*one)+3*control1.y*(one*one)*t + 3*control2.y*(one*t*t)+end.y*t*t*t;

            pointF.y = pointF.y + ScreenUtils.dpToPx(20);


            return pointF;
        }

    }

    private void setEnterAnimotion(ImageView view){

        // Scales only horizontally, 1 to 0.8 to 1.3 and back to 1 in 450 ms, which gives the state
        // image a squeeze-and-pop.
        ObjectAnimator rotateAnimotion = ObjectAnimator.ofFloat(view,View.SCALE_X,1f,0.8f,1.3f,1f);
        rotateAnimotion.setDuration(450);
        rotateAnimotion.start();

    }

    static class ViewHolder {

        @BindView(R.id.img_music_state)
        ImageView imgMusicState;
        @BindView(R.id.img_pillow_2)
        ImageView imgPillow2;
        @BindView(R.id.rl_music_play)
        RelativeLayout rlMusicPlay;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
