package com.brararen.idream.view;

import android.content.Context;
import android.util.AttributeSet;

/** A user's head picture in the challenge lists, shown as a circle. */
public class HeadImage extends CircleImageView {

    public HeadImage(Context context) {
        super(context);
    }

    public HeadImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeadImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
