/*
 * English clock-time guide step; unlike the other two clock-time variants it uses fixed dip2px
 * offsets instead of fractions of the screen size.
 */
package com.brararen.idream.guideview;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.blog.www.guideview.Component;
import com.brararen.idream.Myutils.UIUtils;
import com.brararen.idream.R;

public class ClockTimeSimpleComponentEn implements Component {

    @Override
    public View getView(LayoutInflater inflater) {
        // A new parentless view on every call; the root must be a LinearLayout or the cast throws.
        LinearLayout ll = (LinearLayout) inflater.inflate(R.layout.clock_time_guide_english,null);
        return ll;
    }

    @Override
    public int getAnchor() {
        return 4;
    }

    @Override
    public int getFitPosition() {
        return 48;
    }

    @Override
    public int getXOffset() {
        // Fixed at 140 and 60, so this position does not follow screen size the way the 0.2 and
        // 0.09 fractions do in the sibling variants.
        return UIUtils.dip2px(140);
    }

    @Override
    public int getYOffset() {
        return UIUtils.dip2px(60);
    }

}
