/*
 * Maps animation progress from 0 to 1 through five quadratic pieces, each covering a fifth of the
 * range, which meet at a value of about 1 at every boundary.
 */
package com.brararen.idream.somniloquyCircle;

import android.view.animation.Interpolator;

public class MyInterpolator implements Interpolator {

    // Piecewise quadratic curve giving a bouncing overshoot around 1
    @Override
    public float getInterpolation(float input) {
        if (input < 0.2f) {
            return 25 * input*input;
        } else if (input < 0.4f) {
            // At input 0.2 this piece and the one before both give 1. This arc peaks at 1.08 at
            // input 0.3, and the next piece dips to 0.94 at input 0.5.
            return -8*input*input+4.8f*input+0.36f;
        } else if (input < 0.6f) {
            return 6*input*input-6*input+2.44f;
        } else if (input < 0.8f) {
            return -3.9829f*input*input+5.576f*input-0.9118f;
        } else {
            return 2.9714f*input*input-5.3486f*input+3.3772f;
        }
    }

    private static float bounce(float t) {
        return t * t * 8.0f;
    }
}
