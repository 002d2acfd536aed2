/*
 * Attaches the five views of a weekly report card to a WeekCardAdapter.ViewHolder and detaches
 * them on unbind. The constructor looks each view up by id in the inflated card. unbind nulls the
 * holder's fields so the views can be released, and it fails if called a second time.
 */
package com.brararen.idream.ui.main.fragment.report_pager.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.analysisView.CBProgressBar;

public class WeekCardAdapter$ViewHolder_ViewBinding implements Unbinder {
    private WeekCardAdapter.ViewHolder target;

    @UiThread
    public WeekCardAdapter$ViewHolder_ViewBinding(WeekCardAdapter.ViewHolder viewHolder, View view) {
        this.target = viewHolder;
        // Each lookup throws, naming the field, when the id is missing from the layout or the view
        // has a different type, so the card layout must contain all five views.
        viewHolder.btShare = Utils.findRequiredViewAsType(view, R.id.bt_share, "field 'btShare'", Button.class);
        viewHolder.tvWeekcount = Utils.findRequiredViewAsType(view, R.id.tv_weekcount, "field 'tvWeekcount'", TextView.class);
        viewHolder.tvDate = Utils.findRequiredViewAsType(view, R.id.tv_date, "field 'tvDate'", TextView.class);
        viewHolder.cbDayCount = Utils.findRequiredViewAsType(view, R.id.cb_day_count, "field 'cbDayCount'", CBProgressBar.class);
        viewHolder.tvDayCount = Utils.findRequiredViewAsType(view, R.id.tv_day_count, "field 'tvDayCount'", TextView.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        WeekCardAdapter.ViewHolder viewHolder = this.target;
        if (viewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Dropping the target before clearing the fields is what makes a repeated unbind throw.
        this.target = null;
        viewHolder.btShare = null;
        viewHolder.tvWeekcount = null;
        viewHolder.tvDate = null;
        viewHolder.cbDayCount = null;
        viewHolder.tvDayCount = null;
    }
}
