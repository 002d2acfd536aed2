/*
 * Declares the contract for a number view: an int or float start and end value, optionally with an
 * animation flag, a single target number, a duration, a NumberScrollTextView.EndListener callback,
 * and start().
 */
package com.brararen.idream.view.NumberScrollTextView;

public interface IRiseNumber {


    void setOnEndListener(NumberScrollTextView.EndListener callback);


    void setDuration(long duration);


    void withNumber(int number);


    void withNumber(float number);


    void setFromAndEndNumber(int fromNumber,
                             int endNumber);


    void setFromAndEndNumber(float fromNumber, float endNumber);


    void setFromAndEndNumber(int fromNumber, int endNumber,
                             boolean isAnimator);


    void setFromAndEndNumber(float fromNumber, float endNumber,
                             boolean isAnimator);


    void start();
}
