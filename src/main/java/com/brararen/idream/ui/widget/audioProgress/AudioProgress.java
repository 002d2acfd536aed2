/*
 * Shows audio playback progress as an image whose foreground clip drawable is revealed from left
 * to right over a background. A horizontal scroll view pans so that the revealed edge stays in
 * view. The constructor reads two optional drawables from attributes and falls back to built-in
 * resources, then takes the clip drawable from the inflated image. animateProgress drives the
 * level and scroll from a linear ValueAnimator and reports to the listener, while setProgress
 * applies the same state at once. reset cancels the animator and empties the clip, and it runs on
 * detach unless autoStop is turned off.
 */
package com.brararen.idream.ui.widget.audioProgress;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brararen.idream.R;

public class AudioProgress extends LinearLayout {


    Context context;
    public AnimationListener animationListener;
    ValueAnimator animator;
    /**
     * Image width measured when progress is applied; it is zero if the view has not been laid out
     * yet.
     */
    int imageWidth;

    ViewHolder viewHolder;  //图片
    private Drawable backgroundDrawable;   //待播放
    private Drawable progressDrawable;   //播放中
    /**
     * When true, detaching from the window resets progress.
     */
    private boolean autoStop = true;
    ClipDrawable clipDrawable;  //动态截取图片

    public void setAutoStop(boolean autoStop) {
        this.autoStop = autoStop;
    }

    public AudioProgress(Context context) {
        this(context, null);
    }

    public AudioProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudioProgress(Context context, AttributeSet attrs,
        int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AudioProgress,
            defStyleAttr, 0);
        // Indexes 0 and 1 are the first two attributes of the AudioProgress styleable; a missing
        // attribute gives null, which initViews replaces with a default.
        backgroundDrawable = typedArray.getDrawable(0);
        progressDrawable = typedArray.getDrawable(1);
        typedArray.recycle();//typedArray用来获取aattrs中定义的属性的值
        initViews(context);
    }

    /**
     * 加载布局并设置背景和进度图片
     */
    private void initViews(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.audio_progress_layout, this, true);
        viewHolder = new ViewHolder(this);

        //判断  如果背景属性为空?选择下面图片:自定义
        backgroundDrawable =
            backgroundDrawable != null ? backgroundDrawable : getResources().getDrawable(
                R.drawable.ic_audio_track_long_mhq);

        progressDrawable = progressDrawable != null ? progressDrawable
            : getResources().getDrawable(R.drawable.sound_progress);

        viewHolder.img.setImageDrawable(progressDrawable);
        viewHolder.img.setBackground(backgroundDrawable);
        // The cast throws ClassCastException unless the progress drawable, from attributes or the
        // default, is a ClipDrawable.
        clipDrawable = (ClipDrawable) viewHolder.img.getDrawable(); //获取图片的抽象类.相当于图片的model
    }

    public void setBackroundDrawble(int resId) {
        viewHolder.img.setBackgroundResource(resId);
    }

    public void animateProgress(int duration, float start) {
        if (clipDrawable != null) {
            imageWidth = viewHolder.img.getWidth();  //待播放音频图片长度
            // Cancelling the earlier animator stops it from writing level and scroll alongside the
            // new one.
            if (animator != null) {
                animator.cancel();
            }
            animator = ValueAnimator.ofFloat(start, 1);
            // Only the remaining fraction plays: a duration of 10000 with start 0.25 runs for 7500
            // ms from 0.25 to 1.
            animator.setDuration((int) (duration * (1 - start)));  //动画持续时间
            animator.setInterpolator(new LinearInterpolator()); //插值器.线性
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (Float) animation.getAnimatedValue(); //获取动态值
                    if (animationListener != null) {
                        animationListener.onProgressUpdate(value);
                    }
                    // ClipDrawable levels run from 0 to 10000, so a value of 0.5 gives level 5000
                    // and shows the left half.
                    clipDrawable.setLevel((int) (value * 10000));

                    int scrollViewWidth = viewHolder.scrollView.getWidth();
                    // The maximum scroll is the image width minus the viewport width: with 1000
                    // and 400 the target is 600 times the value, so 300 at 0.5.
                    int scrollOffset = imageWidth - scrollViewWidth;
                    viewHolder.scrollView.smoothScrollTo((int) (scrollOffset * value), 0);
                }
            });
            animator.start();
            // Animator also calls onAnimationEnd after a cancel, so reset or a new animateProgress
            // reports an end to the listener too.
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (animationListener != null) {
                        animationListener.onAnimationEnd2(animation);
                    }
                }
            });
        }
    }

    public void setAnimationListener(AnimationListener animationListener) {
        this.animationListener = animationListener;
    }

    /**
     * Stops any running animation and hides the whole clipped image; the scroll position is left
     * where it is.
     */
    public void reset() {
        if (animator != null) {
            animator.cancel();
            viewHolder.img.clearAnimation();
        }
        if (clipDrawable != null) {
            clipDrawable.setLevel(0);
        }
    }

    /**
     * Freezes level and scroll at the current value; a later reset or animateProgress cancels the
     * paused animator.
     */
    public void pause() {
        if (null != animator) {
            animator.pause();
        }
    }

    /**
     * Sets level and scroll at once with the same arithmetic as the animation update, without
     * touching a running animator.
     */
    public void setProgress(float progress) {
        imageWidth = viewHolder.img.getWidth();
        clipDrawable.setLevel((int) (progress * 10000));
        int scrollViewWidth = viewHolder.scrollView.getWidth();
        int scrollOffset = imageWidth - scrollViewWidth;
        viewHolder.scrollView.smoothScrollTo((int) (scrollOffset * progress), 0);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (autoStop) {
            reset();
        }
    }

    static class ViewHolder {
        @BindView(R.id.img)
        ImageView img;
        @BindView(R.id.scroll_view)
        HorizontalScrollView scrollView;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * onProgressUpdate receives each animated value from start to 1, before the clip level is set.
     */
    public interface AnimationListener {
        void onProgressUpdate(float progress);

        void onAnimationEnd2(Animator animation);
    }

}
