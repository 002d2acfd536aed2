/*
 * English variant of the report-management delete guide, inflating delete_report_manage_english
 * with the same anchor, fit and offsets as DeleteManageSimpleComponent.
 */
package com.brararen.idream.guideview;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.blog.www.guideview.Component;
import com.brararen.idream.Myutils.UIUtils;
import com.brararen.idream.R;

public class DeleteManageSimpleComponentEn implements Component {

    @Override
    public View getView(LayoutInflater inflater) {
        // Inflated fresh with a null parent; the layout root must be a LinearLayout for the cast.
        LinearLayout ll = (LinearLayout) inflater.inflate(R.layout.delete_report_manage_english,null);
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
        // Same 10 and -5 as the non-English variant, so only the layout differs.
        return UIUtils.dip2px(10);
    }

    @Override
    public int getYOffset() {
        return  UIUtils.dip2px(-5);
    }

}
