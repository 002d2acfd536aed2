/*
 * Supplies one step of a guide overlay by implementing the library's Component: it inflates the
 * clock_guide layout and returns constant anchor and fit values plus two small offsets built with
 * UIUtils.dip2px.
 */
package com.brararen.idream.guideview;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.blog.www.guideview.Component;
import com.brararen.idream.Myutils.UIUtils;
import com.brararen.idream.R;

public class ClockSimpleComponent implements Component {

    @Override
    public View getView(LayoutInflater inflater) {
        // A new view is inflated with no parent on every call, so the root's layout attributes get
        // no LayoutParams; the cast throws if the layout root is not a LinearLayout.
        LinearLayout ll = (LinearLayout) inflater.inflate(R.layout.clock_guide,null);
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
        // The result of dip2px(15) is negated here.
        return -UIUtils.dip2px(15);
    }

}
