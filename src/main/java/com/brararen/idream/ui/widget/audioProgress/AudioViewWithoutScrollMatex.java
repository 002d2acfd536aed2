/*
 * Draws a progress bar from the foreground and background ClipDrawables of one inflated ImageView,
 * with no touch handling. setMax clips the background to a fraction of the full width and resets
 * the foreground, setProgress fills the foreground as a fraction of that maximum, and
 * animateProgress sweeps the foreground across the full width over a given time.
 */
package com.brararen.idream.ui.widget.audioProgress;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.brararen.idream.R;

/**
 * 音乐的进度条，没有滑动，可设置进度
 */
public class AudioViewWithoutScrollMatex extends LinearLayout {
    Context context;
    ClipDrawable backgroundDrawable, progressDrawable;
    ValueAnimator animator;
    /**
     * Level reached by the background, in the ClipDrawable range 0 to 10000; setMax writes it and
     * setProgress scales by it, so the default means a full-width track.
     */
    int maxLevel = 10000;

    public AudioViewWithoutScrollMatex(Context context) {
        this(context, null);
    }

    public AudioViewWithoutScrollMatex(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public AudioViewWithoutScrollMatex(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);

    }

    public void init(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.audio_view_matex_layout, this, true);
        ImageView imgProgress = view.findViewById(R.id.image_progress);
        // Both the image's source and its background must be ClipDrawables or these casts throw;
        // their levels (0 to 10000) decide how much of each is shown.
        progressDrawable = (ClipDrawable) imgProgress.getDrawable();
        backgroundDrawable = (ClipDrawable) imgProgress.getBackground();

    }

    /**
     * 进度条动画,duration 动画时长
     *
     * @param duration
     */
    public void animateProgress(int duration) {
        if (progressDrawable != null) {
            // A running animator is cancelled first so two animators never write levels to the
            // same drawable at once.
            if (animator != null) {
                animator.cancel();
            }
            animator = ValueAnimator.ofFloat(0, 1);
            animator.setDuration(duration);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float progress = (float) animation.getAnimatedValue();
                    // The sweep always runs 0 to 10000, the full width, whatever maxLevel setMax
                    // chose.
                    progressDrawable.setLevel((int) (progress * 10000));
                }
            });
            animator.start();
        }

    }

    public void setMax(float max) {
        // For example setMax(0.6f) gives maxLevel 6000, showing 60% of the background track and an
        // empty foreground.
        maxLevel = (int) (max * 10000);
        backgroundDrawable.setLevel(maxLevel);
        progressDrawable.setLevel(0);

    }

    public void setProgress(float progress) {
        // With maxLevel 6000, setProgress(0.5f) gives level 3000, so the fill ends halfway along
        // the visible track.
        int newProgress = (int) (progress * maxLevel);
        progressDrawable.setLevel(newProgress);
    }
}
