/*
 * The setFromAndEndNumber overloads store a start value, an end value, a display type and an
 * animation flag. start then either writes the end value at once or runs a new ValueAnimator
 * between the two, formatting every frame. The int overloads select whole-number display, rounding
 * each frame; the float overloads select two decimals. Values must be set before start, and the
 * end listener is called when a frame reaches fraction 1.
 */
package com.brararen.idream.view.NumberScrollTextView;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.text.DecimalFormat;

/**
 * A number that counts up (or down) from a start value to an end value when {@link #start()} is
 * called, over {@link #setDuration(long)} ms. Whole numbers show without decimals, float numbers
 * with two. Without animation the end value shows at once.
 */
public class NumberScrollTextView extends TextView implements IRiseNumber {

    /** Told when the count reaches its end value. */
    public interface EndListener {
        void onEndFinish();
    }

    /**
     * Display types: INT rounds each value to a whole number, FLOAT keeps two decimals.
     */
    private static final int INT = 1;
    private static final int FLOAT = 2;

    private float fromNumber;
    private float number;
    private long duration = 1000;
    private int numberType = INT;
    private boolean isAnimator = true;
    private EndListener endListener;
    /**
     * At least one integer digit and exactly two decimals, e.g. 0.5 shows as 0.50 and 3.14159 as
     * 3.14.
     */
    private final DecimalFormat floatFormat = new DecimalFormat("##0.00");

    public NumberScrollTextView(Context context) {
        super(context);
    }

    public NumberScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumberScrollTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setOnEndListener(EndListener callback) {
        endListener = callback;
    }

    @Override
    public void setDuration(long duration) {
        this.duration = duration;
    }

    @Override
    public void withNumber(int number) {
        // Counts from zero with animation on.
        setFromAndEndNumber(0, number);
    }

    @Override
    public void withNumber(float number) {
        setFromAndEndNumber(0f, number);
    }

    @Override
    public void setFromAndEndNumber(int fromNumber, int endNumber) {
        setFromAndEndNumber(fromNumber, endNumber, true);
    }

    @Override
    public void setFromAndEndNumber(float fromNumber, float endNumber) {
        setFromAndEndNumber(fromNumber, endNumber, true);
    }

    /**
     * Both kinds are held as floats; calling an int overload after a float one switches the
     * display back to whole numbers.
     */
    @Override
    public void setFromAndEndNumber(int fromNumber, int endNumber, boolean isAnimator) {
        this.fromNumber = fromNumber;
        this.number = endNumber;
        this.numberType = INT;
        this.isAnimator = isAnimator;
    }

    @Override
    public void setFromAndEndNumber(float fromNumber, float endNumber, boolean isAnimator) {
        this.fromNumber = fromNumber;
        this.number = endNumber;
        this.numberType = FLOAT;
        this.isAnimator = isAnimator;
    }

    @Override
    public void start() {
        // Animation turned off, or a duration of zero or less, shows the end value straight away
        // and still calls the end listener.
        if (!isAnimator || duration <= 0) {
            show(number);
            finished();
            return;
        }
        // Counts down when the start is greater than the end, e.g. 10 to 0.
        ValueAnimator animator = ValueAnimator.ofFloat(fromNumber, number);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // For INT from 0 to 5, the value near half way is 2.5, which Math.round shows as
                // 3.
                show((Float) animation.getAnimatedValue());
                // The last frame has fraction 1, so the listener runs after the end value is
                // already shown.
                if (animation.getAnimatedFraction() >= 1f) {
                    finished();
                }
            }
        });
        animator.start();
    }

    private void show(float value) {
        if (numberType == INT) {
            setText(String.valueOf(Math.round(value)));
        } else {
            setText(floatFormat.format(value));
        }
    }

    private void finished() {
        if (endListener != null) {
            endListener.onEndFinish();
        }
    }
}
