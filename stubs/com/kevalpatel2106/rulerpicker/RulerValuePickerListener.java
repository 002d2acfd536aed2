package com.kevalpatel2106.rulerpicker;

/**
 * Stand-in for ruler-picker's RulerValuePickerListener (com.kevalpatel2106:ruler-picker, not
 * served): told the value while the ruler moves and once it settles.
 */
public interface RulerValuePickerListener {

    void onValueChange(float selectedValue);

    void onIntermediateValueChange(float selectedValue);
}
