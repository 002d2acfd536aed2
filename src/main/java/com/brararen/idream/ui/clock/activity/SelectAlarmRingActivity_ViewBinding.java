/*
 * Connects SelectAlarmRingActivity's back image, indicator and pager fields to views found under
 * source, and passes back-image clicks to onViewClicked through a debouncing listener. unbind sets
 * the fields to null, drops the listener, and throws IllegalStateException if the bindings were
 * already cleared.
 */
package com.brararen.idream.ui.clock.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brararen.idream.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class SelectAlarmRingActivity_ViewBinding implements Unbinder {
  private SelectAlarmRingActivity target;

  /**
   * Held apart from the field so unbind can still reach the view after ivHomeBack is set to null.
   */
  private View ivHomeBackView;

  @UiThread
  public SelectAlarmRingActivity_ViewBinding(final SelectAlarmRingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source,R.id.iv_home_back, "field 'ivHomeBack' and method 'onViewClicked'");
    target.ivHomeBack = Utils.castView(view,R.id.iv_home_back, "field 'ivHomeBack'", ImageView.class);
    ivHomeBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.magicIndicator = Utils.findRequiredViewAsType(source,R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source,R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectAlarmRingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind call hit the guard above and throw.
    this.target = null;

    target.ivHomeBack = null;
    target.magicIndicator = null;
    target.viewPager = null;

    ivHomeBackView.setOnClickListener(null);
    ivHomeBackView = null;
  }
}
