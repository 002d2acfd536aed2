/*
 * Draws one star bitmap into each fixed square of STAR_POSITIONS and makes the stars twinkle. A
 * ValueAnimator ramps a value from 0 to 255 and back every 2 seconds, writes scale and alpha into
 * each StarInfo with neighbours moving in opposite directions, and requests a redraw. onDraw
 * scales each star about its centre and draws it at its alpha. The animator starts in the
 * constructor, is cancelled on detach and is restarted on attach.
 */
package com.brararen.idream.ui.widget.starts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.brararen.idream.R;
import com.brararen.idream.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class ShiningStar extends View {

    /**
     * Each row is the x, y and size, in raw pixels, of the square a star is drawn into, with no
     * density scaling.
     */
    private static final int[][] STAR_POSITIONS = new int[][]{
            {80, 80, 66},  //x,y,size
            {160, 80, 80},
            {240, 160, 100},
            {120, 240, 120},
            {360, 480, 66},
            {600, 600, 120},
            {720, 500, 120},
            {360, 100, 66},
            {600, 160, 120},
            {720, 240, 120},
            {860, 80, 80}
    };

    private List<StarInfo> stars = new ArrayList<>();
    private Bitmap starBitmap = null;
    private Paint paint = null;
    private ValueAnimator animator;

    public ShiningStar(Context context) {
        this(context, null);
    }

    public ShiningStar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShiningStar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        LogUtils.debug("星星");

        if (null != starBitmap) {
            for (int i = 0; i < stars.size(); i++) {
                canvas.save();
                // This is the destination square on the canvas; with a null source, the whole
                // bitmap is stretched into it.
                Rect srcRect = new Rect(stars.get(i).x,
                        stars.get(i).y,
                        stars.get(i).x + stars.get(i).size,
                        stars.get(i).y + stars.get(i).size);
                // Scaling about the star's centre makes it shrink and grow in place, and save and
                // restore stop one star's scale from carrying into the next.
                canvas.scale(stars.get(i).scale,
                        stars.get(i).scale,
                        stars.get(i).x + stars.get(i).size / 2,
                        stars.get(i).y + stars.get(i).size / 2);
                paint.setAlpha((int) stars.get(i).alpha);
                canvas.drawBitmap(starBitmap, null, srcRect, paint);
                canvas.restore();
            }
        }
    }

    private void init() {
        initStars();
        startAnimation();
    }

    private void initStars() {
        for (int i = 0; i < STAR_POSITIONS.length; i++) {
            StarInfo info = new StarInfo();
            info.x = STAR_POSITIONS[i][0];
            info.y = STAR_POSITIONS[i][1];
            info.size = STAR_POSITIONS[i][2];
            info.scale = 1f;
            info.alpha = 255;
            stars.add(info);
        }
    }

    private void startAnimation() {
        starBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.cxfjjg_zs_icon);
        paint = new Paint();
        paint.setAlpha(255);

        // The animation is linear over 2000 ms with three keyframes, so the value rises to 255 in
        // the first second and falls back in the next.
        animator = ValueAnimator.ofFloat(0, 255, 0);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(2000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // 相邻的星星交替渐隐和渐显
                boolean append = false;
                // Even-indexed stars take 255 minus the value and odd ones take the value itself,
                // so at 255 the even stars are invisible at scale 0 while the odd ones are full
                // size and opaque.
                for (int i = 0; i < stars.size(); i++) {
                    if (append) {
                        stars.get(i).scale = (float) animation.getAnimatedValue() / 255;
                        stars.get(i).alpha = (float) animation.getAnimatedValue();
                    } else {
                        stars.get(i).scale = 1 - (float) animation.getAnimatedValue() / 255;
                        stars.get(i).alpha = 255 - (float) animation.getAnimatedValue();
                    }
                    append = !append;
                }
                postInvalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A cancelled animator is no longer started, so re-attaching resumes the twinkle stopped
        // in onDetachedFromWindow.
        if (animator != null && !animator.isStarted()) {
            animator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    class StarInfo {
        int x;
        int y;
        int size;

        float scale;

        float alpha;
    }
}
