/*
 * A SurfaceView subclass whose only additions are two public float fields, ratioWidth and
 * ratioHeight, both starting at 0. Each constructor passes its arguments straight to SurfaceView.
 */
package com.brararen.idream.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class AutoFitSurfaceView extends SurfaceView {

    public float ratioWidth;
    public float ratioHeight;

    public AutoFitSurfaceView(Context context) {
        super(context);
    }

    public AutoFitSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoFitSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
