package com.brararen.idream.ui.widget.musicseekbarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Locale;

/**
 * The players' time bar: a line filled up to the played part, with "mm:ss/mm:ss" (played / total)
 * at its end. Times are whole seconds. While drawing is on (the track plays) the played time moves
 * on by one second each second until the total; a finger on the bar stops the player's updates
 * from moving it (isTouching).
 */
public class TimeProgressView extends View {

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mTotalTime;
    private int mCurrentTime;
    private int position;
    private boolean draw;
    private boolean touching;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!draw) {
                return;
            }
            if (position < mTotalTime) {
                position++;
                mCurrentTime = position;
                invalidate();
            }
            postDelayed(this, 1000);
        }
    };

    public TimeProgressView(Context context) {
        this(context, null);
    }

    public TimeProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        linePaint.setStrokeWidth(2 * density);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(11 * density);
    }

    public void setmTotalTime(int totalSeconds) {
        mTotalTime = Math.max(0, totalSeconds);
        invalidate();
    }

    public void setmCurrentTime(int currentSeconds) {
        mCurrentTime = Math.max(0, currentSeconds);
        position = mCurrentTime;
        invalidate();
    }

    /** Puts the played part at the given second. */
    public void setPosition(int seconds) {
        position = Math.max(0, seconds);
        mCurrentTime = position;
        invalidate();
    }

    /** Starts (true) or stops (false) the bar moving on by itself. */
    public void setDraw(boolean draw) {
        if (this.draw == draw) {
            return;
        }
        this.draw = draw;
        removeCallbacks(tick);
        if (draw) {
            postDelayed(tick, 1000);
        }
    }

    public boolean isTouching() {
        return touching;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        touching = action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE;
        return true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (draw) {
            removeCallbacks(tick);
            postDelayed(tick, 1000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }

    static String format(int seconds) {
        return String.format(Locale.ROOT, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** Where the layout gives no size (wrap_content), a bar of 200 x 16 dp. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (200 * density), widthMeasureSpec),
                resolveSize((int) (16 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String text = format(mCurrentTime) + "/" + format(mTotalTime);
        float textWidth = textPaint.measureText(text);
        float lineEnd = Math.max(0, getWidth() - textWidth - getPaddingRight() - 8);
        float y = getHeight() / 2f;
        linePaint.setColor(0x66FFFFFF);
        canvas.drawLine(getPaddingLeft(), y, lineEnd, y, linePaint);
        float played = mTotalTime > 0 ? Math.min(1f, (float) position / mTotalTime) : 0f;
        linePaint.setColor(Color.WHITE);
        canvas.drawLine(getPaddingLeft(), y, getPaddingLeft() + (lineEnd - getPaddingLeft()) * played, y, linePaint);
        canvas.drawText(text, lineEnd + 8, y - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
    }
}
