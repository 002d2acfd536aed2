/*
 * Guide-screen layout that plays a repeating music demo: the pillow frame animation runs, a play
 * icon pops, note images fly up along random curves, then a pause icon pops and the cycle
 * restarts. startPlayAnimotion posts timed messages to handler, and each message code acts as one
 * step: 5 and 1 at 1.8 s, 2 at 2.8 s, 3 at 4.6 s, and 4 at 6.6 s, which begins the next cycle.
 * Message 1 reposts itself every second and calls addMusicNote, which hands each new note view to
 * noteAnimotion for its curved flight. stopAnimotion ends the loop by hiding the views and
 * dropping every pending message.
 */
package com.brararen.idream.s2Pillow.guidepager;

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
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brararen.idream.Myutils.UIUtils;
import com.brararen.idream.R;

import java.util.Random;

public class MusicPage extends RelativeLayout{

    View root;
    Context mcontext;

    /**
     * Bound once in Init and read by every animation method, so Init must run first, which each
     * constructor ensures.
     */
    ViewHolder viewHolder;



    public MusicPage(Context context) {
        super(context);
        Init(context);
    }

    public MusicPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        Init(context);
    }

    public MusicPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Init(context);
    }

    private void Init(Context context){
        // With attachToRoot true, inflate adds the layout's children to this view and returns this
        // view, so the ViewHolder lookups search those children.
        root = LayoutInflater.from(context).inflate(R.layout.s2_music_layout, this,true);
        viewHolder = new ViewHolder(root);
        mcontext = context;
    }

    /**
     * 开始播放说明动画
     */
    public void startPlayAnimotion(){

        startPlayMusicAnimation();
    }
    /**
     * 停止播放动画
     */
    public void stopAnimotion(){
        viewHolder.imgPillow2.clearAnimation();
        viewHolder.rlMusicPlay.setVisibility(GONE);
        viewHolder.imgMusicState.setVisibility(GONE);
        // A null token removes every message, including the self-repeating message 1 and any
        // queued step, so the cycle does not resume after stopping.
        handler.removeCallbacksAndMessages(null);
    }
    /**
     * 配合音乐界面的开始播放动画
     */
    private void startPlayMusicAnimation(){

        viewHolder.rlMusicPlay.setVisibility(VISIBLE);

        // Later steps read this background back and cast it to AnimationDrawable, so the resource
        // must stay a frame animation.
        viewHolder.imgPillow2.setBackgroundResource(R.drawable.s2music_guide);
        AnimationDrawable animationDrawable = (AnimationDrawable) viewHolder.imgPillow2.getBackground();
        animationDrawable.start();

        // Messages 1 and 5 share the 1.8 s delay: 5 stops the pillow frames and pops the play icon
        // while 1 begins spawning notes, and 2 starts the second phase a second later.
        handler.sendEmptyMessageDelayed(1,1800);
        handler.sendEmptyMessageDelayed(5,1800);

        handler.sendEmptyMessageDelayed(2,2800);

    }

    /**
     * Built with the no-argument constructor, so messages run on the looper of the thread that
     * constructs this view.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                // Reposting itself every 1000 ms spawns notes at 1.8, 2.8 and 3.8 s of each cycle;
                // message 3 at 4.6 s clears the copy due at 4.8 s.
                case 1:
                    viewHolder.imgMusicState.setVisibility(VISIBLE);

                    addMusicNote();

                    handler.sendEmptyMessageDelayed(1, 1000);
                    break;
                // Restarts the pillow frames and queues message 3 for 1.8 s later, which is 4.6 s
                // into the cycle.
                case 2:
                    viewHolder.rlMusicPlay.setVisibility(VISIBLE);

                    viewHolder.imgPillow2.setBackgroundResource(R.drawable.s2music_guide);
                    AnimationDrawable animationDrawable = (AnimationDrawable) viewHolder.imgPillow2.getBackground();
                    animationDrawable.start();
                    viewHolder.imgMusicState.setVisibility(VISIBLE);

                    handler.sendEmptyMessageDelayed(3,1800);
                    break;
                case 3:
                    AnimationDrawable animationDrawable2 = (AnimationDrawable) viewHolder.imgPillow2.getBackground();
                    animationDrawable2.stop();
                    // Clearing the queue here stops the repeating note message; message 4 is
                    // posted after the clear, so it is the only step left pending.
                    handler.removeCallbacksAndMessages(null);
                    viewHolder.imgMusicState.setImageResource(R.drawable.s2_bfzry_puse_icon);
                    setEnterAnimotion(viewHolder.imgMusicState);

                    handler.sendEmptyMessageDelayed(4,2000);
                    break;
                // Runs 6.6 s after the cycle began and starts it over from the first step.
                case 4:
                    startPlayAnimotion();
                    break;
                // Fires alongside the first note; stopping the frames here leaves the pillow still
                // until message 2 restarts it.
                case 5:
                    viewHolder.imgMusicState.setImageResource(R.drawable.s2_bfzry_play_icon);
                    setEnterAnimotion(viewHolder.imgMusicState);

                    AnimationDrawable animationDrawable1 = (AnimationDrawable) viewHolder.imgPillow2.getBackground();
                    animationDrawable1.stop();
                    break;
            }
        }
    };

    /**
     * 添加音乐帧动画
     */
    private void addMusicNote(){
        // Each call adds one new 21 dp note view, centered horizontally inside rlMusicPlay, and
        // starts its flight at once with a 180 dp by 105 dp area.
        RelativeLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.width = UIUtils.dip2px(21);
        layoutParams.height = UIUtils.dip2px(21);

        layoutParams.topMargin = 109;
        final ImageView imageView = new ImageView(mcontext);
        imageView.setImageResource(R.drawable.s2_bfzry_music_pic);
        imageView.setVisibility(View.VISIBLE);
        viewHolder.rlMusicPlay.addView(imageView,layoutParams);

        noteAnimotion(UIUtils.dip2px(180), UIUtils.dip2px(105), mcontext, imageView);
    }
    /**
     * 设置帧动画各图片动画
     * @param width
     * @param height
     * @param context
     * @param imageView
     */
    private void noteAnimotion(int width,int height,Context context,final ImageView imageView){
        int[] images = {0,1};


        //屏幕宽度
        WindowManager wm = (WindowManager) mcontext.getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;

        // Both control points lie in the right half of the screen: nextInt(screenWidth/2) adds
        // anywhere from 0 to just under half the width to the midpoint.
        int p1x = screenWidth/2 + new Random().nextInt(screenWidth/2);
        int p2x = screenWidth/2 + new Random().nextInt(screenWidth/2);
        // p1y falls in [height/2 + 50 dp, height). For example, height 210 px with 50 dp as 100 px
        // gives nextInt(5) + 205, so 205 to 209. height/2 must exceed 50 dp in pixels or nextInt
        // throws on a non-positive bound.
        int p1y = new Random().nextInt(height/2 - dp2px(context, 50)) + (height/2 + dp2px(context, 50));
        // p2y and endY each take a random value in (0, previous], so the note stays level or rises
        // from p1y to p2y to endY.
        int p2y = p1y -  new Random().nextInt(p1y);
        // endX lands within 100 dp of the right edge of the screen.
        int endX =  screenWidth - new Random().nextInt(dp2px(context, 100));
        int endY = p2y -  new Random().nextInt(p2y);

        //贝塞尔曲线动画
        ValueAnimator translateAnimator = ValueAnimator.ofObject(new HeartEvaluator(new PointF(p1x, p1y),new PointF(p2x, p2y)),
                new PointF(screenWidth/2 - imageView.getWidth()/2, height - imageView.getHeight()), new PointF(endX, endY));

        final int[] location = new int[2];
        imageView.getLocationOnScreen(location);
        // On each frame the note is placed at the point the evaluator computed on the curve from
        // the bottom-centre start point to (endX, endY).
        translateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                PointF point = (PointF) animation.getAnimatedValue();
                imageView.setX(point.x);
                imageView.setY(point.y);
            }
        });
        // Removing the view when its path ends keeps rlMusicPlay from collecting finished note
        // views.
        translateAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                viewHolder.rlMusicPlay.removeView(imageView);
            }
        });

        // One of these four interpolators is picked at random for each note, so notes follow their
        // curves with different speed profiles.
        TimeInterpolator [] timeInterpolator = {
                new LinearInterpolator(),                                           //匀速效果
                new AccelerateDecelerateInterpolator(),                             //当播放的时候，间插值器可以加快速度和减速。
                new DecelerateInterpolator(),                                       //当播放的时候，插值器可以减速。
                new AccelerateInterpolator()};                                      //当回放时，间插值器可以加速。

        //贝塞尔曲线动画
        translateAnimator.setInterpolator(timeInterpolator[new Random().nextInt(timeInterpolator.length)]);

        // Scale goes 0.7 to 1 to 0.7 over the flight, while alpha holds at 1 for the first half
        // and fades to 0 by the end.
        ObjectAnimator translateAlphaAnimatorx = ObjectAnimator.ofFloat(imageView, View.SCALE_X, 0.7f, 1f, 0.7f);
        translateAlphaAnimatorx.setInterpolator(new DecelerateInterpolator());
        ObjectAnimator translateAlphaAnimatory = ObjectAnimator.ofFloat(imageView, View.SCALE_Y, 0.7f, 1f, 0.7f);
        translateAlphaAnimatory.setInterpolator(new DecelerateInterpolator());
        ObjectAnimator translateAlphaAnimator = ObjectAnimator.ofFloat(imageView, View.ALPHA, 1f, 1f, 0.0f);
        translateAlphaAnimator.setInterpolator(new DecelerateInterpolator());

        AnimatorSet translateAnimatorSet = new AnimatorSet();
        translateAnimatorSet.playTogether(translateAnimator, translateAlphaAnimatorx, translateAlphaAnimatory,translateAlphaAnimator);
        // setDuration on the set applies 4000 ms to all four child animators, so path, scale and
        // fade finish together just before the view is removed.
        translateAnimatorSet.setDuration(4000);

        AnimatorSet allAnimator = new AnimatorSet();
        allAnimator.playTogether(translateAnimatorSet);
        allAnimator.start();

    }


    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: 50 dp at density 2.75 gives
     * 137.5 + 0.5 = 138 px.
     */
    public static int dp2px(Context context, int dip) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dip * scale + 0.5f);
    }

    /**
     * Cubic Bézier evaluator: the animator's start and end values are the end points, and f1 and
     * f2, fixed per note, are the two control points.
     */
    private class HeartEvaluator implements TypeEvaluator<PointF>{
        PointF f1;
        PointF f2;
        public HeartEvaluator(PointF f1,PointF f2){
            this.f1 = f1;
            this.f2 = f2;
        }
        @Override
        public PointF evaluate(float t, PointF pointF1, PointF pointF2) {
            // point1--point4 表示整个曲线的4个重要的点
            float t1 = 1 - t;
            PointF newPointF = new PointF();
            // The weights (1-t)^3, 3(1-t)^2 t, 3(1-t) t^2 and t^3 sum to 1. At t = 0.5 they are
            // 1/8, 3/8, 3/8 and 1/8, so x = (start + 3 f1.x + 3 f2.x + end) / 8.
            newPointF.x = t1 * t1 * t1 * pointF1.x + 3 * t1 * t1 * t * f1.x + 3 * t1 * t * t * f2.x + t * t * t * pointF2.x;
            // y follows the same curve plus a constant 20 dp, so the whole path sits 20 dp lower
            // than its points.
            newPointF.y = t1 * t1 * t1 * pointF1.y + 3 * t1 * t1 * t * f1.y + 3 * t1 * t * t * f2.y + t * t * t * pointF2.y +
                    UIUtils.dip2px(20);
            return newPointF;
        }
    }

    /**
     * Pops the icon horizontally only: scale X dips to 0.8, overshoots to 1.3 and returns to 1
     * within 450 ms.
     */
    private void setEnterAnimotion(ImageView imgTime){
        ObjectAnimator translateAlphaAnimatorx = ObjectAnimator.ofFloat(imgTime, View.SCALE_X, 1f, 0.8f, 1.3f,1f);

        translateAlphaAnimatorx.setDuration(450);
        translateAlphaAnimatorx.start();
    }

    /**
     * Holds the three child views, assigned during construction by id lookups under the given
     * view.
     */
    static class ViewHolder{
        @BindView(R.id.rl_music_play)
        RelativeLayout rlMusicPlay;
        @BindView(R.id.img_pillow_2)
        ImageView imgPillow2;
        @BindView(R.id.img_music_state)
        ImageView imgMusicState;

        ViewHolder(View view){
            new MusicPage$ViewHolder$$ViewBinder<ViewHolder>().bind(this, view);
        }
    }
}
