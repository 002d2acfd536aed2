/*
 * Makes a logo image pulse: a fade takes the view's alpha from 1 to 0 and back again without end,
 * and each time the fade turns around the image toggles between snail_logo and snail_logo_blue.
 * Every constructor builds that fade in alphaAnimationinvisable with the same settings and toggle.
 * initanimotion rebuilds it from a given Context and also creates a second fade, from 0 to 1.
 * startFlash starts the fade that is stored at that moment.
 */
package com.brararen.idream.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.brararen.idream.R;

public class FlashLogoView extends ImageView {

    /**
     * Log tag used only by the first constructor's start and end callbacks.
     */
    String TAG = "FlashLogoView";

    /**
     * alphaAnimationinvisable is set by every constructor; alphaAnimationvisable stays null until
     * initanimotion runs.
     */
    Animation alphaAnimationinvisable, alphaAnimationvisable;

    /**
     * Kept so that the repeat callback can load snail_logo for its comparison.
     */
    Context mcontext;


    public FlashLogoView(Context context) {
        super(context);
        mcontext = context;
        alphaAnimationinvisable = new AlphaAnimation(1, 0);
        alphaAnimationinvisable.setDuration(5000);
        alphaAnimationinvisable.setInterpolator(new LinearInterpolator());
        // ValueAnimator.INFINITE and ValueAnimator.REVERSE hold the same values as
        // Animation.INFINITE and Animation.REVERSE, so the fade repeats forever and each repeat
        // runs the other way. For example, it goes 5000 ms from opaque to clear, then 5000 ms back
        // to opaque: one full pulse every 10 seconds.
        alphaAnimationinvisable.setRepeatCount(ValueAnimator.INFINITE);
        alphaAnimationinvisable.setRepeatMode(ValueAnimator.REVERSE);
        alphaAnimationinvisable.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                Log.d(TAG, "蜗牛图标闪动开始 ");
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Log.d(TAG, "蜗牛图标闪动结束 ");
            }

            // Fires at the end of each 5000 ms leg, when the view is fully clear or fully opaque,
            // so the logo swaps at both ends of the pulse. Starting on snail_logo, the first
            // repeat (view clear) sets snail_logo_blue, and the next (view opaque) sets snail_logo
            // again.
            @Override
            public void onAnimationRepeat(Animation animation) {
                // The image is chosen by comparing the constant state of the current drawable with
                // that of a freshly loaded snail_logo, which the resource cache shares. If they
                // differ, snail_logo is set. If they are the same, snail_logo_blue is set.
                Drawable currentdrawable = getDrawable();
                Drawable normaldrawable = mcontext.getResources().getDrawable(R.drawable.snail_logo);
                // A view that has no image yet also gets snail_logo.
                if (currentdrawable == null || currentdrawable.getConstantState() != normaldrawable.getConstantState()) {
                    setImageResource(R.drawable.snail_logo);
                } else {
                    setImageResource(R.drawable.snail_logo_blue);
                }

            }
        });

    }

    /**
     * Builds the same fade and toggle as the one-argument constructor, without the start and end
     * log lines; this is the constructor used when the view is inflated from a layout.
     */
    public FlashLogoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mcontext = context;
        alphaAnimationinvisable = new AlphaAnimation(1, 0);
        alphaAnimationinvisable.setDuration(5000);
        alphaAnimationinvisable.setInterpolator(new LinearInterpolator());
        alphaAnimationinvisable.setRepeatCount(ValueAnimator.INFINITE);
        alphaAnimationinvisable.setRepeatMode(ValueAnimator.REVERSE);
        alphaAnimationinvisable.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                Drawable currentdrawable = getDrawable();
                Drawable normaldrawable = mcontext.getResources().getDrawable(R.drawable.snail_logo);
                if (currentdrawable == null || currentdrawable.getConstantState() != normaldrawable.getConstantState()) {
                    setImageResource(R.drawable.snail_logo);
                } else {
                    setImageResource(R.drawable.snail_logo_blue);
                }

            }
        });
    }

    /**
     * Builds the same fade and toggle again, for callers that pass a default style attribute, also
     * without logging.
     */
    public FlashLogoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mcontext = context;
        alphaAnimationinvisable = new AlphaAnimation(1, 0);
        alphaAnimationinvisable.setDuration(5000);
        alphaAnimationinvisable.setInterpolator(new LinearInterpolator());
        alphaAnimationinvisable.setRepeatCount(ValueAnimator.INFINITE);
        alphaAnimationinvisable.setRepeatMode(ValueAnimator.REVERSE);
        alphaAnimationinvisable.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                Drawable currentdrawable = getDrawable();
                Drawable normaldrawable = mcontext.getResources().getDrawable(R.drawable.snail_logo);
                if (currentdrawable == null || currentdrawable.getConstantState() != normaldrawable.getConstantState()) {
                    setImageResource(R.drawable.snail_logo);
                } else {
                    setImageResource(R.drawable.snail_logo_blue);
                }

            }
        });

    }

    /**
     * Replaces both the stored Context and the fade built by the constructor. After this, the
     * repeat callback loads snail_logo through the given Context, and startFlash runs the new
     * fade.
     */
    public void initanimotion(Context context) {
        mcontext = context;

        alphaAnimationinvisable = new AlphaAnimation(1, 0);
        alphaAnimationinvisable.setDuration(5000);
        alphaAnimationinvisable.setInterpolator(new LinearInterpolator());
        alphaAnimationinvisable.setRepeatCount(ValueAnimator.INFINITE);
        alphaAnimationinvisable.setRepeatMode(ValueAnimator.REVERSE);
        alphaAnimationinvisable.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                Drawable currentdrawable = getDrawable();
                Drawable normaldrawable = mcontext.getResources().getDrawable(R.drawable.snail_logo);
                if (currentdrawable == null || currentdrawable.getConstantState() != normaldrawable.getConstantState()) {
                    setImageResource(R.drawable.snail_logo);
                } else {
                    setImageResource(R.drawable.snail_logo_blue);
                }

            }
        });


        // This 0-to-1 fade sets no duration, repeat count or interpolator, and its listener does
        // nothing.
        alphaAnimationvisable = new AlphaAnimation(0, 1);
        alphaAnimationvisable.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    /**
     * Attaches the fade to this view and starts it, so it begins from the next frame drawn.
     */
    public void startFlash() {
        // startAnimation replaces any animation already attached, so a second startFlash restarts
        // the fade from opaque instead of running two at once.
        startAnimation(alphaAnimationinvisable);

    }


}
