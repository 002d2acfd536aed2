/*
 * English more-operator guide step: same anchor 2 and fit as the other variants, but with fixed
 * dip2px offsets instead of screen fractions.
 */
package com.brararen.idream.guideview;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.blog.www.guideview.Component;
import com.brararen.idream.Myutils.UIUtils;
import com.brararen.idream.R;

public class MoreOperatorComponentEn implements Component {

    @Override
    public View getView(LayoutInflater inflater) {
        // A fresh parentless view each call; the root must be a LinearLayout.
        LinearLayout ll = (LinearLayout) inflater.inflate(R.layout.more_operator_english,null);
        return ll;
    }

    @Override
    public int getAnchor() {
        return 2;
    }

    @Override
    public int getFitPosition() {
        return 48;
    }

    @Override
    public int getXOffset() {
        // Fixed -20 and 48, so this placement stays the same on every screen size, while the
        // sibling variants scale with it.
        return  UIUtils.dip2px(-20);
    }

    @Override
    public int getYOffset() {
        return  UIUtils.dip2px(48);
    }

}
