/*
 * Connects ReportPager's annotated fields and click handler to the inflated layout. The
 * constructor looks up each required view, failing if one is missing or of the wrong type, and
 * routes clicks on the three header areas to onViewClicked. unbind reverses this by nulling the
 * fields and detaching the listeners. It can be called only once.
 */
package com.brararen.idream.ui.main.fragment.report_pager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.viewpager.CanotScrollViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ReportPager_ViewBinding implements Unbinder {
  private ReportPager target;

  /**
   * These three views are kept only so that unbind can remove their listeners.
   */
  private View datePickerView;

  private View careView;

  private View syncReportView;

  @UiThread
  public ReportPager_ViewBinding(final ReportPager target, View source) {
    this.target = target;

    View view;
    target.reportListMagicIndicator = Utils.findRequiredViewAsType(source, R.id.report_list_magic_indicator, "field 'reportListMagicIndicator'", MagicIndicator.class);
    target.ivCare = Utils.findRequiredViewAsType(source, R.id.iv_care, "field 'ivCare'", ImageView.class);
    target.tvMoonDayCount = Utils.findRequiredViewAsType(source, R.id.tv_moon_day_count, "field 'tvMoonDayCount'", TextView.class);
    // ll_date_picker is both a field and a click target, so it is looked up once and cast
    // separately.
    view = Utils.findRequiredView(source, R.id.ll_date_picker, "field 'tlDatePicker' and method 'onViewClicked'");
    target.tlDatePicker = Utils.castView(view, R.id.ll_date_picker, "field 'tlDatePicker'", LinearLayout.class);
    datePickerView = view;
    // DebouncingOnClickListener ignores clicks that arrive together, so a double tap calls
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.viewpagerReportlist = Utils.findRequiredViewAsType(source, R.id.viewpager_reportlist, "field 'viewpagerReportlist'", CanotScrollViewPager.class);
    target.ivSyncReport = Utils.findRequiredViewAsType(source, R.id.iv_sync_report, "field 'ivSyncReport'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_care, "method 'onViewClicked'");
    careView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sync_report, "method 'onViewClicked'");
    syncReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportPager target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reportListMagicIndicator = null;
    target.ivCare = null;
    target.tvMoonDayCount = null;
    target.tlDatePicker = null;
    target.viewpagerReportlist = null;
    target.ivSyncReport = null;

    // Removing the listeners stops clicks from reaching a fragment whose bound fields are now
    // null.
    datePickerView.setOnClickListener(null);
    datePickerView = null;
    careView.setOnClickListener(null);
    careView = null;
    syncReportView.setOnClickListener(null);
    syncReportView = null;
  }
}
