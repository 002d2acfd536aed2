package com.brararen.idream.ui.widget.analysisView;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The circular progress bar under the name the analysis screens use; it is
 * {@link com.brararen.idream.ui.widget.cbprogressbar.CBProgressBar}.
 */
public class CBProgressBar extends com.brararen.idream.ui.widget.cbprogressbar.CBProgressBar {

    public CBProgressBar(Context context) {
        super(context);
    }

    public CBProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CBProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
