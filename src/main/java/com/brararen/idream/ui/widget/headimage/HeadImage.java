package com.brararen.idream.ui.widget.headimage;

import android.content.Context;
import android.util.AttributeSet;

import com.brararen.idream.view.CircleImageView;

/** A user's head picture in the community, care and sleeping screens, shown as a circle. */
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
