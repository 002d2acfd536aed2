/*
 * Looks up AnalysisContainerPager's views by id in the given layout, stores them in the fragment's
 * fields and routes clicks on the vip button to onViewClicked. The constructor does all binding in
 * one pass, and unbind reverses it, clearing the fields and the click listener so the fragment
 * holds no references to a destroyed view tree. Each lookup fails at once if the view is absent or
 * of the wrong class.
 */
package com.brararen.idream.ui.main.fragment.report_pager.analysis;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.viewpager.CanotScrollViewPager;

public class AnalysisContainerPager_ViewBinding implements Unbinder {
  private AnalysisContainerPager target;

  private View btnVipView;

  @UiThread
  public AnalysisContainerPager_ViewBinding(final AnalysisContainerPager target, View source) {
    this.target = target;

    target.radioWeek = Utils.findRequiredViewAsType(source, R.id.radio_week, "field 'radioWeek'", RadioButton.class);
    target.radioMonth = Utils.findRequiredViewAsType(source, R.id.radio_month, "field 'radioMonth'", RadioButton.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
    // The button is kept in a field so that unbind can detach its listener later.
    btnVipView = Utils.findRequiredView(source, R.id.btn_vip, "field 'mBtnVip' and method 'onViewClicked'");
    target.mBtnVip = Utils.castView(btnVipView, R.id.btn_vip, "field 'mBtnVip'", Button.class);
    // The debouncing listener drops a repeated click that arrives before the previous click has
    // been handled, so a quick double tap opens the member screen only once.
    btnVipView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.viewpagerReport = Utils.findRequiredViewAsType(source, R.id.viewpager_report, "field 'viewpagerReport'", CanotScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnalysisContainerPager target = this.target;
    // The target is nulled right after this check, so a second unbind call reaches this branch and
    // throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.radioWeek = null;
    target.radioMonth = null;
    target.radioGroup = null;
    target.mBtnVip = null;
    target.viewpagerReport = null;

    btnVipView.setOnClickListener(null);
    btnVipView = null;
  }
}
