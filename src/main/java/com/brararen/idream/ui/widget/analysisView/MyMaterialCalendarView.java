/*
 * A MaterialCalendarView subclass that calls ViewUtils.updateChildren(this, 0) right after the
 * superclass adds a child through addView(View), and again after the superclass has handled a
 * configuration change, so that helper re-runs whenever the children or the configuration change.
 */
package com.brararen.idream.ui.widget.analysisView;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.brararen.idream.utils.ui.ViewUtils;

public class MyMaterialCalendarView extends MaterialCalendarView {
    public MyMaterialCalendarView(Context context) {
        super(context);
    }

    public MyMaterialCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addView(View child) {
        super.addView(child);
        ViewUtils.updateChildren(this, 0);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ViewUtils.updateChildren(this, 0);
    }

}
