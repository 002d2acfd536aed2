package com.brararen.idream.ui.widget.brararenTimePicker;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The number wheel of the clock time pickers: a {@link NumberPicker} whose changes can also go to
 * a listener of the clock pickers' own kind.
 */
public class ClockNumberPicker extends NumberPicker {

    public interface OnValueChangedListener {
        void onValueChange(ClockNumberPicker picker, int oldVal, int newVal);
    }

    private OnValueChangedListener onValueChangedListener;

    public ClockNumberPicker(Context context) {
        super(context);
    }

    public ClockNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClockNumberPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnValueChangedListener(OnValueChangedListener onValueChangedListener) {
        this.onValueChangedListener = onValueChangedListener;
    }

    @Override
    protected void notifyChange(int oldVal, int newVal) {
        super.notifyChange(oldVal, newVal);
        if (onValueChangedListener != null && oldVal != newVal) {
            onValueChangedListener.onValueChange(this, oldVal, newVal);
        }
    }
}
