/*
 * Butter Knife binding for a ReportAdapter.ViewHolder report card. The constructor finds each of
 * the card's views by id inside the inflated item view and stores it in the matching holder field.
 * These include text views, layouts, buttons, images and the custom RankView and ReportChartView.
 * unbind nulls every field it set and drops its reference to the holder. ReportAdapter.ViewHolder
 * creates and uses this binding through ButterKnife.bind in its constructor, so the layout must
 * contain every id listed here.
 */
package com.brararen.idream.ui.mycare.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.rankView.RankView;
import com.brararen.idream.ui.widget.reportview.ReportChartView;

public class ReportAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ReportAdapter.ViewHolder target;

  /**
   * Must run on the UI thread. The view passed in is the item root, and each id is searched for in
   * its hierarchy.
   */
  @UiThread
  public ReportAdapter$ViewHolder_ViewBinding(ReportAdapter.ViewHolder target, View view) {
    this.target = target;

    // Each lookup is required: a missing id, or a view of another class than the one given, ends
    // binding with an error naming the field.
    target.tvScore = Utils.findRequiredViewAsType(view, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.tvReportDate = Utils.findRequiredViewAsType(view, R.id.tv_report_date, "field 'tvReportDate'", TextView.class);
    target.tvReportType = Utils.findRequiredViewAsType(view, R.id.tv_report_type, "field 'tvReportType'", TextView.class);
    target.llScore = Utils.findRequiredViewAsType(view, R.id.ll_score, "field 'llScore'", LinearLayout.class);
    target.btShare = Utils.findRequiredViewAsType(view, R.id.bt_share, "field 'btShare'", Button.class);
    // Custom widget classes are checked the same way as platform views, so the layout must use
    // RankView and ReportChartView at these ids.
    target.rankView = Utils.findRequiredViewAsType(view, R.id.rank_view, "field 'rankView'", RankView.class);
    target.imgPillowFlag = Utils.findRequiredViewAsType(view, R.id.img_pillow_flag, "field 'imgPillowFlag'", ImageView.class);
    target.reportchartview = Utils.findRequiredViewAsType(view, R.id.reportchartview, "field 'reportchartview'", ReportChartView.class);
    target.llReportChart = Utils.findRequiredViewAsType(view, R.id.ll_report_chart, "field 'llReportChart'", LinearLayout.class);
    target.tvStartSleepTime = Utils.findRequiredViewAsType(view, R.id.tv_start_sleep_time, "field 'tvStartSleepTime'", TextView.class);
    target.tvEndSleepTime = Utils.findRequiredViewAsType(view, R.id.tv_end_sleep_time, "field 'tvEndSleepTime'", TextView.class);
    target.rlTime = Utils.findRequiredViewAsType(view, R.id.rl_time, "field 'rlTime'", RelativeLayout.class);
    target.tvEnterSleep = Utils.findRequiredViewAsType(view, R.id.tv_enter_sleep, "field 'tvEnterSleep'", TextView.class);
    target.tvGetUp = Utils.findRequiredViewAsType(view, R.id.tv_get_up, "field 'tvGetUp'", TextView.class);
    target.tvSleepDuration = Utils.findRequiredViewAsType(view, R.id.tv_sleep_duration, "field 'tvSleepDuration'", TextView.class);
    target.tvNoReportTips = Utils.findRequiredViewAsType(view, R.id.tv_no_report_tips, "field 'tvNoReportTips'", TextView.class);
    target.tvDreamTalkCount = Utils.findRequiredViewAsType(view, R.id.tv_dream_talk_count, "field 'tvDreamTalkCount'", TextView.class);
    target.rlHasData = Utils.findRequiredViewAsType(view, R.id.rl_has_data, "field 'rlHasData'", RelativeLayout.class);
    target.llNoData = Utils.findRequiredViewAsType(view, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
    target.imgDelete = Utils.findRequiredViewAsType(view, R.id.img_delete, "field 'imgDelete'", ImageView.class);
    target.imgSampleFlag = Utils.findRequiredViewAsType(view, R.id.img_sample_flag, "field 'imgSampleFlag'", ImageView.class);
    // These two fields keep snake_case names, and the error text quotes them as written.
    target.ll_report_type = Utils.findRequiredViewAsType(view, R.id.ll_report_type, "field 'll_report_type'", LinearLayout.class);
    target.iv_report_type = Utils.findRequiredViewAsType(view, R.id.iv_report_type, "field 'iv_report_type'", ImageView.class);
  }

  /**
   * Only call this once per binding. Afterwards the holder's view fields are null and must not be
   * used.
   */
  @Override
  @CallSuper
  public void unbind() {
    ReportAdapter.ViewHolder target = this.target;
    // The null target works as the already-unbound marker, so a repeated call fails here before
    // touching any fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields so that a failed or repeated call sees the cleared
    // state.
    this.target = null;

    target.tvScore = null;
    target.tvReportDate = null;
    target.tvReportType = null;
    target.llScore = null;
    target.btShare = null;
    target.rankView = null;
    target.imgPillowFlag = null;
    target.reportchartview = null;
    target.llReportChart = null;
    target.tvStartSleepTime = null;
    target.tvEndSleepTime = null;
    target.rlTime = null;
    target.tvEnterSleep = null;
    target.tvGetUp = null;
    target.tvSleepDuration = null;
    target.tvNoReportTips = null;
    target.tvDreamTalkCount = null;
    target.rlHasData = null;
    target.llNoData = null;
    target.imgDelete = null;
    target.imgSampleFlag = null;
    target.ll_report_type = null;
    // This list matches the constructor's assignments one for one, so a field added there must
    // also be nulled here.
    target.iv_report_type = null;
  }
}
