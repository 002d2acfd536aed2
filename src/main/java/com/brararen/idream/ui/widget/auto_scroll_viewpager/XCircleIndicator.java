/*
 * Draws page dots sized from the screen density. initData asks for both layout and redraw, since a
 * new count changes the width, while setCurrentPage only redraws. onMeasure and onDraw use the
 * same row-width formula, so the dots sit centred in whatever width the parent grants.
 */
package com.brararen.idream.ui.widget.auto_scroll_viewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** A row of dots under a pager: one per page, the current page's dot filled. */
public class XCircleIndicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int count;
    private int current;
    private final float radius;
    private final float gap;

    public XCircleIndicator(Context context) {
        this(context, null);
    }

    public XCircleIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XCircleIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        // Radius 3dp and an 8dp gap between neighbouring dot edges, in pixels.
        radius = 3 * density;
        gap = 8 * density;
    }

    /** Sets the number of dots and the selected one. */
    public void initData(int count, int current) {
        this.count = count;
        this.current = current;
        requestLayout();
        invalidate();
    }

    /** The same as initData, under the name the care report uses. */
    public void initIndicator(int count, int current) {
        initData(count, current);
    }

    public void setCurrentPage(int current) {
        this.current = current;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example at density 2 with 4 dots: radius 6 and gap 16 give 4*12 + 3*16 = 96 px plus
        // padding; a count of 0 gives 0 through the max.
        int width = (int) (count * 2 * radius + Math.max(0, count - 1) * gap) + getPaddingLeft() + getPaddingRight();
        int height = (int) (2 * radius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float total = count * 2 * radius + Math.max(0, count - 1) * gap;
        // Starts at the left edge of the centred row plus one radius, the first dot's centre;
        // padding is not used here.
        float x = (getWidth() - total) / 2 + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            // Opaque white for the current dot, translucent white for the others; a current
            // outside 0..count-1 leaves every dot unfilled.
            paint.setColor(i == current ? 0xFFFFFFFF : 0x66FFFFFF);
            canvas.drawCircle(x, y, radius, paint);
            x += 2 * radius + gap;
        }
    }
}
