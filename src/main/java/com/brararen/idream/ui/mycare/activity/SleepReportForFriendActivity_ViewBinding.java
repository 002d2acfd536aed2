/*
 * Links the annotated fields of SleepReportForFriendActivity to views inside a source view, then
 * removes those links again. The constructor looks up each id, checks the view's type, stores it
 * on the target and puts a debounced click listener on the back button that calls onViewClicked.
 * unbind undoes all of this: it nulls every field, detaches the listener and drops the target.
 * Each instance can be unbound only once.
 */
package com.brararen.idream.ui.mycare.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.auto_scroll_viewpager.XCircleIndicator;
import com.brararen.idream.ui.widget.dincondensedboldtextview.DINCondensedBoldTextView;
import com.brararen.idream.ui.widget.reportview.ReportChartView;
import com.brararen.idream.ui.widget.roundimageview.RoundImageView;
import com.brararen.idream.ui.widget.viewpager.WrapContentHeightViewPager;

public class SleepReportForFriendActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the bindings as already cleared.
   */
  private SleepReportForFriendActivity target;

  /**
   * Kept on its own so unbind can still detach the click listener after target.imgBack has been
   * nulled.
   */
  private View imgBackView;

  @UiThread
  public SleepReportForFriendActivity_ViewBinding(final SleepReportForFriendActivity target,
      View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so a missing img_back view gives an
    // error that names both. findRequiredView throws instead of returning null.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    // DebouncingOnClickListener merges quick repeated taps, so a burst of taps on back calls
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    // Each of these lookups throws if the id is missing from source or the view is of another
    // class, so the layout and the field types must stay in step.
    target.imgShare = Utils.findRequiredViewAsType(source, R.id.img_share, "field 'imgShare'", ImageView.class);
    target.rlTittle = Utils.findRequiredViewAsType(source, R.id.rl_tittle, "field 'rlTittle'", RelativeLayout.class);
    target.tvReportdate = Utils.findRequiredViewAsType(source, R.id.tv_reportdate, "field 'tvReportdate'", TextView.class);
    target.reportchartview = Utils.findRequiredViewAsType(source, R.id.reportchartview, "field 'reportchartview'", ReportChartView.class);
    target.tvStartSleepTime = Utils.findRequiredViewAsType(source, R.id.tv_start_sleep_time, "field 'tvStartSleepTime'", TextView.class);
    target.tvEndSleepTime = Utils.findRequiredViewAsType(source, R.id.tv_end_sleep_time, "field 'tvEndSleepTime'", TextView.class);
    target.rlTime = Utils.findRequiredViewAsType(source, R.id.rl_time, "field 'rlTime'", RelativeLayout.class);
    target.viewpagerSleepanalysis = Utils.findRequiredViewAsType(source, R.id.viewpager_sleepanalysis, "field 'viewpagerSleepanalysis'", WrapContentHeightViewPager.class);
    target.pageIndictor = Utils.findRequiredViewAsType(source, R.id.page_indictor, "field 'pageIndictor'", XCircleIndicator.class);
    target.tvSleepageTittle = Utils.findRequiredViewAsType(source, R.id.tv_sleepage_tittle, "field 'tvSleepageTittle'", TextView.class);
    target.tvSleepageValue = Utils.findRequiredViewAsType(source, R.id.tv_sleepage_value, "field 'tvSleepageValue'", DINCondensedBoldTextView.class);
    target.tvSleepscoreTittle = Utils.findRequiredViewAsType(source, R.id.tv_sleepscore_tittle, "field 'tvSleepscoreTittle'", TextView.class);
    target.tvSleepscoreValue = Utils.findRequiredViewAsType(source, R.id.tv_sleepscore_value, "field 'tvSleepscoreValue'", DINCondensedBoldTextView.class);
    target.ivMusicTypePic = Utils.findRequiredViewAsType(source, R.id.iv_music_type_pic, "field 'ivMusicTypePic'", RoundImageView.class);
    target.llScroll = Utils.findRequiredViewAsType(source, R.id.ll_scroll, "field 'llScroll'", LinearLayout.class);
    target.mainScroll = Utils.findRequiredViewAsType(source, R.id.main_scroll, "field 'mainScroll'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SleepReportForFriendActivity target = this.target;
    // A second unbind call throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the check above catches any later call.
    this.target = null;

    target.imgBack = null;
    target.imgShare = null;
    target.rlTittle = null;
    target.tvReportdate = null;
    target.reportchartview = null;
    target.tvStartSleepTime = null;
    target.tvEndSleepTime = null;
    target.rlTime = null;
    target.viewpagerSleepanalysis = null;
    target.pageIndictor = null;
    target.tvSleepageTittle = null;
    target.tvSleepageValue = null;
    target.tvSleepscoreTittle = null;
    target.tvSleepscoreValue = null;
    target.ivMusicTypePic = null;
    target.llScroll = null;
    target.mainScroll = null;

    // Removing the listener also drops its reference to target, which the anonymous class captured
    // in the constructor.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
