package com.brararen.idream.ui.widget.ios_switch;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The on/off switch of a settings row; it is the {@link IOSSwitchView} switch.
 */
public class SwitchViewButton extends IOSSwitchView {

    public SwitchViewButton(Context context) {
        this(context, null);
    }

    public SwitchViewButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchViewButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
