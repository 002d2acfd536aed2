/*
 * A frame layout showing two rings and two small balls, each ball swung around its own pivot by an
 * endless, constant-speed rotation. initView inflates the layout, binds the holder and starts both
 * rotations immediately. stopAnimations cancels and detaches them, and restartAnimations builds
 * fresh ones. The context is kept because every new animation converts dp sizes to pixels for its
 * pivot.
 */
package com.brararen.idream.ui.widget.sleepingMusicControl;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brararen.idream.R;
import com.brararen.idream.utils.ScreenUtils;

public class RotationView extends FrameLayout {
    View contentView;
    ViewHolder holder;
    /**
     * Kept for the dp-to-pixel conversions in startRotation, which can run long after
     * construction.
     */
    Context context;

    public RotationView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public RotationView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RotationView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void initView(Context context) {
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.rotation_view_layout, this, true);
        holder = new ViewHolder(contentView);
        // Case 1 gives the inner ball a clockwise turn, and case 2 gives the outer ball a
        // counterclockwise one.
        startRotation(1, holder.imgSmallBallInner);
        startRotation(2, holder.imgSmallBallOut);
    }

    public void restartAnimations() {
        startRotation(1, holder.imgSmallBallInner);
        startRotation(2, holder.imgSmallBallOut);
    }

    /**
     * i must be 1 or 2, since any other value leaves animation null before it is used below.
     */
    private void startRotation(int i, View view) {
        RotateAnimation animation = null;
        switch (i) {
            case 1:
                // Sweeps from 50° to 50° plus 3,600,000°, which is 10,000 clockwise turns. The
                // ABSOLUTE pivot is in pixels from the view's top-left corner: half of 10dp across
                // and half of 219dp down, which is (5dp, 109.5dp).
                animation = new RotateAnimation(50f, 360 * 10000 + 50f, Animation.ABSOLUTE, ScreenUtils.dpToPxWithContext(context, 10) / 2, Animation.ABSOLUTE, ScreenUtils.dpToPxWithContext(context, 219) / 2);
                break;
            case 2:
                // Sweeps from 3,600,000° down to 0°, which is 10,000 counterclockwise turns around
                // the point (5dp, 124dp).
                animation = new RotateAnimation(360 * 10000, 0f, Animation.ABSOLUTE, ScreenUtils.dpToPxWithContext(context, 10) / 2, Animation.ABSOLUTE, ScreenUtils.dpToPxWithContext(context, 248) / 2);
                break;
        }
        // 100,000,000 ms spread over 10,000 turns gives 10 seconds per revolution. The linear
        // interpolator keeps that speed even.
        animation.setDuration(100000000);
        animation.setInterpolator(new LinearInterpolator());
        // The start and end angles differ by whole turns, so each RESTART lands at the same visual
        // angle and shows no jump.
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.RESTART);
        view.startAnimation(animation);
    }

    /**
     * The null checks make stopping harmless when a ball has no animation. Clearing the animation
     * detaches it, so a later restartAnimations begins from the start angle.
     */
    public void stopAnimations() {
        Animation animInner = holder.imgSmallBallInner.getAnimation();
        if (animInner != null) {
            animInner.cancel();
            holder.imgSmallBallInner.clearAnimation();
        }
        Animation animOut = holder.imgSmallBallOut.getAnimation();
        if (animOut != null) {
            animOut.cancel();
            holder.imgSmallBallOut.clearAnimation();
        }
    }

    /**
     * Fields are filled by the matching Butter Knife binding class when the constructor calls
     * bind.
     */
    static class ViewHolder {
        @BindView(R.id.img_inner_ring)
        ImageView imgInnerRing;
        @BindView(R.id.img_out_ring)
        ImageView imgOutRing;
        @BindView(R.id.img_small_ball_inner)
        ImageView imgSmallBallInner;
        @BindView(R.id.img_small_ball_out)
        ImageView imgSmallBallOut;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
