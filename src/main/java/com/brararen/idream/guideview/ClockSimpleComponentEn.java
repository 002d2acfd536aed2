/*
 * Same guide step as ClockSimpleComponent but inflating clock_guide_english; anchor, fit and
 * horizontal offset match, and only the vertical offset differs.
 */
package com.brararen.idream.guideview;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.blog.www.guideview.Component;
import com.brararen.idream.Myutils.UIUtils;
import com.brararen.idream.R;

public class ClockSimpleComponentEn implements Component {

    @Override
    public View getView(LayoutInflater inflater) {
        // Inflated fresh with a null parent on every call; the layout root must be a LinearLayout
        // or this cast throws ClassCastException.
        LinearLayout ll = (LinearLayout) inflater.inflate(R.layout.clock_guide_english,null);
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
        return UIUtils.dip2px(3);
    }

    @Override
    public int getYOffset() {
        // 13 here, where ClockSimpleComponent and ClockSimpleComponentFT use 15, so this layout
        // sits at a slightly different height.
        return -UIUtils.dip2px(13);
    }

}
