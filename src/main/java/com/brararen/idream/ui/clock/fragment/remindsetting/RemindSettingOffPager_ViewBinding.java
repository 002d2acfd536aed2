/*
 * Fills RemindSettingOffPager's widget fields from the inflated view and wires clicks on the root
 * container to onViewClicked; unbind reverses this and works only once.
 */
package com.brararen.idream.ui.clock.fragment.remindsetting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brararen.idream.R;

public class RemindSettingOffPager_ViewBinding implements Unbinder {
  private RemindSettingOffPager target;

  /**
   * Kept so unbind can detach the click listener it installed on the root view.
   */
  private View rootClickView;

  @UiThread
  public RemindSettingOffPager_ViewBinding(final RemindSettingOffPager target, View source) {
    this.target = target;

    View view;
    target.alarmGrid = Utils.findRequiredViewAsType(source, R.id.alarm_grid, "field 'alarmGrid'", GridView.class);
    // The root view is looked up once and serves both as the rootview field and as the click
    // source, hence the separate find and cast.
    view = Utils.findRequiredView(source, R.id.rootview, "field 'rootview' and method 'onViewClicked'");
    target.rootview = Utils.castView(view, R.id.rootview, "field 'rootview'", LinearLayout.class);
    rootClickView = view;
    // Debounced, so repeated taps within one frame trigger onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", TextView.class);
    target.llNonet = Utils.findRequiredViewAsType(source, R.id.ll_nonet, "field 'llNonet'", LinearLayout.class);
    target.tvTittleName = Utils.findRequiredViewAsType(source, R.id.tv_tittle_name, "field 'tvTittleName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RemindSettingOffPager target = this.target;
    // A second unbind fails at once; nulling target first marks the binding as spent.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.alarmGrid = null;
    target.rootview = null;
    target.tvMore = null;
    target.llNonet = null;
    target.tvTittleName = null;

    rootClickView.setOnClickListener(null);
    rootClickView = null;
  }
}
