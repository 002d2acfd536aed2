/*
 * Guide step showing the delete_report_manage layout, with constant anchor and fit and fixed
 * dip2px offsets of 10 and -5.
 */
package com.brararen.idream.guideview;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.blog.www.guideview.Component;
import com.brararen.idream.Myutils.UIUtils;
import com.brararen.idream.R;

public class DeleteManageSimpleComponent implements Component {

    @Override
    public View getView(LayoutInflater inflater) {
        // A new view with no parent on each call; the cast throws if the layout root is not a
        // LinearLayout.
        LinearLayout ll = (LinearLayout) inflater.inflate(R.layout.delete_report_manage,null);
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
        return UIUtils.dip2px(10);
    }

    @Override
    public int getYOffset() {
        // The negative argument goes directly into dip2px.
        return  UIUtils.dip2px(-5);
    }

}
