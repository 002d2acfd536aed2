// Stand-in for MPAndroidChart 2.x (com.github.PhilJay:MPAndroidChart, not served): only the members the app calls.
package com.github.mikephil.charting.animation;

import android.animation.ValueAnimator;

/** Holds the animation phases (0..1) the renderers scale the values with. */
public class ChartAnimator {
    protected float mPhaseX = 1f;
    protected float mPhaseY = 1f;
    private final ValueAnimator.AnimatorUpdateListener mListener;

    public ChartAnimator(ValueAnimator.AnimatorUpdateListener listener) {
        mListener = listener;
    }

    public void animateY(int durationMillis, Easing.EasingOption easing) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.setInterpolator(easing.interpolator());
        animator.addUpdateListener(a -> {
            mPhaseY = (float) a.getAnimatedValue();
            if (mListener != null) {
                mListener.onAnimationUpdate(a);
            }
        });
        animator.start();
    }

    public float getPhaseX() {
        return mPhaseX;
    }

    public float getPhaseY() {
        return mPhaseY;
    }
}
