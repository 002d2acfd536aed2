package com.kevalpatel2106.rulerpicker;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for ruler-picker's RulerValuePicker (com.kevalpatel2106:ruler-picker, not served): a
 * horizontal ruler of whole units between a minimum and a maximum whose middle marks the value.
 * Dragging moves it (the listener hears each unit passed) and lifting the finger settles on the
 * nearest unit; selectValue moves it from code. The range is the layout's min_value and max_value (the
 * library's attributes, declared in the app's resources), 0-100 where it sets none.
 */
public class RulerValuePicker extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float minValue = 0;
    private float maxValue = 100;
    private float value = 0;
    private float unitWidth;
    private float lastX;
    private RulerValuePickerListener listener;

    public RulerValuePicker(Context context) {
        this(context, null);
    }

    public RulerValuePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        unitWidth = 10 * getResources().getDisplayMetrics().density;
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(getResources().getDisplayMetrics().density);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        setMinMaxValue(layoutValue(attrs, "min_value", minValue), layoutValue(attrs, "max_value", maxValue));
    }

    /** The layout's integer attribute of that name (looked up by name in the app's resources), else the fallback. */
    private float layoutValue(AttributeSet attrs, String name, float fallback) {
        int[] attr = {getResources().getIdentifier(name, "attr", getContext().getPackageName())};
        if (attrs == null || attr[0] == 0) {
            return fallback;
        }
        TypedArray values = getContext().obtainStyledAttributes(attrs, attr);
        float value = values.getInt(0, (int) fallback);
        values.recycle();
        return value;
    }

    public void setValuePickerListener(RulerValuePickerListener listener) {
        this.listener = listener;
    }

    public void setMinMaxValue(float minValue, float maxValue) {
        this.minValue = Math.min(minValue, maxValue);
        this.maxValue = Math.max(minValue, maxValue);
        value = clamp(value);
        invalidate();
    }

    public float getMinValue() {
        return minValue;
    }

    public float getMaxValue() {
        return maxValue;
    }

    /** Moves the ruler to the value, kept within min and max and rounded to a unit. */
    public void selectValue(float selectedValue) {
        value = Math.round(clamp(selectedValue));
        invalidate();
        if (listener != null) {
            listener.onValueChange(value);
        }
    }

    public float getCurrentValue() {
        return value;
    }

    private float clamp(float v) {
        return Math.max(minValue, Math.min(maxValue, v));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                float moved = clamp(value + (lastX - event.getX()) / unitWidth);
                lastX = event.getX();
                boolean passedUnit = Math.round(moved) != Math.round(value);
                value = moved;
                invalidate();
                if (passedUnit && listener != null) {
                    listener.onIntermediateValueChange(Math.round(value));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                selectValue(value);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float center = getWidth() / 2f;
        float height = getHeight();
        int first = (int) Math.ceil(Math.max(minValue, value - center / unitWidth));
        int last = (int) Math.floor(Math.min(maxValue, value + center / unitWidth));
        for (int unit = first; unit <= last; unit++) {
            float x = center + (unit - value) * unitWidth;
            boolean major = unit % 10 == 0;
            canvas.drawLine(x, 0, x, height * (major ? 0.5f : 0.3f), paint);
            if (major) {
                canvas.drawText(String.valueOf(unit), x, height * 0.8f, paint);
            }
        }
        canvas.drawLine(center, 0, center, height * 0.6f, paint);
    }
}
