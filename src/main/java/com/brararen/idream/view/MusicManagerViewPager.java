/*
 * ViewPager that catches IllegalArgumentException and ArrayIndexOutOfBoundsException thrown while
 * dispatching a touch event and reports that event as not handled.
 */
package com.brararen.idream.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MusicManagerViewPager  extends ViewPager{


    public MusicManagerViewPager(Context context) {
        super(context);
    }

    public MusicManagerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any other exception still propagates to the caller.
        try {
            return super.dispatchTouchEvent(ev);
        } catch (IllegalArgumentException | ArrayIndexOutOfBoundsException ignore){
            return false;
        }

    }
}
