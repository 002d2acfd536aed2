package com.brararen.idream.ui.widget.brararenTimePicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * A wheel of whole numbers between a minimum and a maximum: the chosen value in the middle, its
 * neighbours above and below. Dragging or tapping above/below steps the value, wrapping around
 * past either end; each step the user makes is reported to the listener.
 */
public class NumberPicker extends LinearLayout {

    /** Turns a value into the text shown for it. */
    public interface Formatter {
        String format(int value);
    }

    public interface OnValueChangeListener {
        void onValueChange(NumberPicker picker, int oldVal, int newVal);
    }

    /** The text of the chosen value. */
    public static class CustomEditText extends AppCompatEditText {
        public CustomEditText(Context context) {
            super(context);
        }

        public CustomEditText(Context context, AttributeSet attrs) {
            super(context, attrs);
        }
    }

    private final TextView previousText;
    private final CustomEditText inputText;
    private final TextView nextText;
    private int minValue;
    private int maxValue;
    private int value;
    private Formatter formatter;
    private OnValueChangeListener onValueChangeListener;
    private float lastY;
    private float downY;
    private boolean dragged;

    public NumberPicker(Context context) {
        this(context, null);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        previousText = new TextView(context);
        inputText = new CustomEditText(context);
        inputText.setFocusable(false);
        inputText.setBackground(null);
        nextText = new TextView(context);
        for (TextView view : new TextView[]{previousText, inputText, nextText}) {
            view.setGravity(Gravity.CENTER);
            addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        previousText.setAlpha(0.4f);
        nextText.setAlpha(0.4f);
        updateTexts();
    }

    public int getMinValue() {
        return minValue;
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
        if (maxValue < minValue) {
            maxValue = minValue;
        }
        value = clamp(value);
        updateTexts();
    }

    public int getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        if (minValue > maxValue) {
            minValue = maxValue;
        }
        value = clamp(value);
        updateTexts();
    }

    public int getValue() {
        return value;
    }

    /** Sets the value, kept within min and max, without telling the listener. */
    public void setValue(int value) {
        this.value = clamp(value);
        updateTexts();
    }

    public void setFormatter(Formatter formatter) {
        this.formatter = formatter;
        updateTexts();
    }

    public void setOnValueChangedListener(OnValueChangeListener onValueChangeListener) {
        this.onValueChangeListener = onValueChangeListener;
    }

    /** Moves the value by the given number of steps as the user would, wrapping past either end. */
    public void scrollBy(int steps) {
        if (steps == 0 || maxValue == minValue) {
            return;
        }
        int span = maxValue - minValue + 1;
        int old = value;
        value = minValue + Math.floorMod(value - minValue + steps, span);
        updateTexts();
        notifyChange(old, value);
    }

    protected void notifyChange(int oldVal, int newVal) {
        if (onValueChangeListener != null && oldVal != newVal) {
            onValueChangeListener.onValueChange(this, oldVal, newVal);
        }
    }

    String formatValue(int v) {
        return formatter != null ? formatter.format(v) : String.valueOf(v);
    }

    private int clamp(int v) {
        return Math.max(minValue, Math.min(maxValue, v));
    }

    private int wrap(int v) {
        int span = maxValue - minValue + 1;
        return minValue + Math.floorMod(v - minValue, span);
    }

    private void updateTexts() {
        inputText.setText(formatValue(value));
        previousText.setText(formatValue(wrap(value - 1)));
        nextText.setText(formatValue(wrap(value + 1)));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return isEnabled();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float step = Math.max(1, inputText.getHeight() > 0 ? inputText.getHeight() : getHeight() / 3f);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = event.getY();
                dragged = false;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - lastY;
                if (Math.abs(event.getY() - downY) > step / 3) {
                    dragged = true;
                }
                // Dragging down brings the smaller values above into the middle.
                int steps = (int) (dy / step);
                if (steps != 0) {
                    scrollBy(-steps);
                    lastY += steps * step;
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragged) {
                    if (event.getY() < getHeight() / 3f) {
                        scrollBy(-1);
                    } else if (event.getY() > getHeight() * 2 / 3f) {
                        scrollBy(1);
                    }
                    performClick();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** Whether a finger is on the wheel (between a down and its up or cancel). */
    private boolean touching;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        touching = action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL;
        return super.dispatchTouchEvent(ev);
    }

    /** Whether the wheel is at rest: steps land at once, so only a drag still in progress is moving. */
    public boolean isFlingFinish() {
        return !touching;
    }
}
