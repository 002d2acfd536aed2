/*
 * Acts as a MagicIndicator navigator. onPageScrolled and onPageSelected store the current page and
 * the scroll offset toward the next page, and onDraw sizes and colours the dots from those two
 * values. The dots sit 16 dp apart in a row centred on the view. startX and spacing are shared by
 * drawing and touch handling, so a tap's x maps back to the dot under it.
 */
package com.brararen.idream.ui.widget.scalecirclenavigator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;

/**
 * The page dots of a MagicIndicator: one circle per page in a centred row, the selected one drawn
 * larger in the selected colour and growing/shrinking with the scroll. A tap on a dot goes to the
 * click listener.
 */
public class ScaleCircleNavigator extends View implements IPagerNavigator {

    public interface OnCircleClickListener {
        void onCircleClick(int index);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Read once in the constructor to turn the dp sizes into pixels.
     */
    private final float density;
    /**
     * With 0 nothing is drawn and taps are ignored, but onMeasure still gives the row one slot of
     * width.
     */
    private int circleCount;
    private int normalCircleColor = Color.LTGRAY;
    private int selectedCircleColor = Color.GRAY;
    private int currentIndex;
    private float scrollOffset;
    private OnCircleClickListener circleClickListener;

    public ScaleCircleNavigator(Context context) {
        super(context);
        density = context.getResources().getDisplayMetrics().density;
    }

    public void setCircleCount(int count) {
        circleCount = count;
        invalidate();
    }

    public void setNormalCircleColor(int color) {
        normalCircleColor = color;
        invalidate();
    }

    public void setSelectedCircleColor(int color) {
        selectedCircleColor = color;
        invalidate();
    }

    public void setCircleClickListener(OnCircleClickListener listener) {
        circleClickListener = listener;
    }

    private float spacing() {
        return 16 * density;
    }

    /**
     * Centre x of the first dot, chosen so the row is centred: with width 200 px, spacing 32 px
     * and 3 dots it gives 100 - 32 = 68, so the dots sit at 68, 100 and 132.
     */
    private float startX() {
        return getWidth() / 2f - spacing() * (circleCount - 1) / 2f;
    }

    /** Where the layout gives no size (wrap_content), a row of its dots, 16 dp high. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Max(1, count) keeps a row with no dots from measuring zero wide under wrap_content.
        setMeasuredDimension(resolveSize((int) (spacing() * Math.max(1, circleCount)), widthMeasureSpec),
                resolveSize((int) (16 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float minRadius = 3 * density;
        float maxRadius = 4 * density;
        float cy = getHeight() / 2f;
        for (int i = 0; i < circleCount; i++) {
            // Only the current dot and the next one grow. At offset 0.25 the current dot gets
            // weight 0.75 (radius 3.75 dp) and the next gets 0.25 (3.25 dp); all other dots stay
            // at 3 dp.
            float weight = 0;
            if (i == currentIndex) {
                weight = 1 - scrollOffset;
            } else if (i == currentIndex + 1) {
                weight = scrollOffset;
            }
            // The selected colour moves to the next dot only after the scroll passes halfway; at
            // exactly 0.5 both dots use the normal colour.
            paint.setColor(weight > 0.5f ? selectedCircleColor : normalCircleColor);
            canvas.drawCircle(startX() + i * spacing(), cy, minRadius + (maxRadius - minRadius) * weight, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && circleClickListener != null && circleCount > 0) {
            // Rounding picks the nearest dot centre: with startX 68 and spacing 32, a tap at x 90
            // gives 0.69, which rounds to 1. Taps well past either end give an index outside the
            // range, which is dropped below.
            int index = Math.round((event.getX() - startX()) / spacing());
            if (index >= 0 && index < circleCount) {
                circleClickListener.onCircleClick(index);
            }
        }
        // Every event is consumed, including ACTION_DOWN, which is what lets the matching
        // ACTION_UP reach this view.
        return true;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        currentIndex = position;
        scrollOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        currentIndex = position;
        // Clearing the offset draws the newly selected dot at full size even if no scroll callback
        // follows.
        scrollOffset = 0;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onAttachToMagicIndicator() {
        invalidate();
    }

    @Override
    public void onDetachFromMagicIndicator() {
    }

    @Override
    public void notifyDataSetChanged() {
        invalidate();
    }
}
