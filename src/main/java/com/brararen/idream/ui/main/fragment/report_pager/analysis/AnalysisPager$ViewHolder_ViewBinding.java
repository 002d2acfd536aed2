/*
 * Binds the header views of AnalysisPager.ViewHolder and later releases them. The constructor
 * looks up each view by id under the given root view, checks its type and stores it in the
 * matching holder field. unbind sets every one of those fields back to null and can run only once.
 * The field list here has to match the @BindView fields and ids declared in
 * AnalysisPager.ViewHolder.
 */
package com.brararen.idream.ui.main.fragment.report_pager.analysis;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.analysisView.AnalysisView;
import com.brararen.idream.ui.widget.analysisView.AudioAnalysisChart;
import com.brararen.idream.ui.widget.analysisView.CBProgressBar;
import com.brararen.idream.ui.widget.analysisView.RadarView;
import com.brararen.idream.ui.widget.analysisView.SleepDurationChart;
import com.brararen.idream.ui.widget.analysisView.SleepDurationNoonChart;
import com.brararen.idream.ui.widget.analysisView.SleepStateView;
import com.brararen.idream.ui.widget.dincondensedboldtextview.DINCondensedBoldTextView;
import com.brararen.idream.ui.widget.report_card.SpeedRecyclerView;

/**
 * ButterKnife.bind(holder, view) finds this class by appending _ViewBinding to the holder's binary
 * class name, so the class name has to keep that exact form.
 */
public class AnalysisPager$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. The null value is how unbind tells that the bindings
   * were already cleared.
   */
  private AnalysisPager.ViewHolder target;

  /**
   * Must run on the UI thread. source is the inflated pager_analysis_data_layout view that the
   * holder wraps. Every id below is required, so the first id that is missing stops the
   * constructor with an exception.
   */
  @UiThread
  public AnalysisPager$ViewHolder_ViewBinding(AnalysisPager.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException if the id is not found under source or
    // the view has a different class. The quoted field text only names the field in that error
    // message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", SpeedRecyclerView.class);
    target.chartSleepDuration = Utils.findRequiredViewAsType(source, R.id.chart_sleep_duration, "field 'chartSleepDuration'", SleepDurationChart.class);
    target.cbEnterSleepTime = Utils.findRequiredViewAsType(source, R.id.cb_enter_sleep_time, "field 'cbEnterSleepTime'", CBProgressBar.class);
    target.tvEnterSleepTime = Utils.findRequiredViewAsType(source, R.id.tv_enter_sleep_time, "field 'tvEnterSleepTime'", DINCondensedBoldTextView.class);
    target.cbScore = Utils.findRequiredViewAsType(source, R.id.cb_score, "field 'cbScore'", CBProgressBar.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", DINCondensedBoldTextView.class);
    target.cbSleepDuration = Utils.findRequiredViewAsType(source, R.id.cb_sleep_duration, "field 'cbSleepDuration'", CBProgressBar.class);
    target.tvSleepDurationHour = Utils.findRequiredViewAsType(source, R.id.tv_sleep_duration_hour, "field 'tvSleepDurationHour'", DINCondensedBoldTextView.class);
    target.tvSleepDurationMinute = Utils.findRequiredViewAsType(source, R.id.tv_sleep_duration_minute, "field 'tvSleepDurationMinute'", DINCondensedBoldTextView.class);
    target.cbSleepDurationCompare = Utils.findRequiredViewAsType(source, R.id.cb_sleep_duration_compare, "field 'cbSleepDurationCompare'", CBProgressBar.class);
    target.tvSleepDurationChange = Utils.findRequiredViewAsType(source, R.id.tv_sleep_duration_change, "field 'tvSleepDurationChange'", DINCondensedBoldTextView.class);
    target.tvSleepDurationChangeInfo = Utils.findRequiredViewAsType(source, R.id.tv_sleep_duration_change_info, "field 'tvSleepDurationChangeInfo'", TextView.class);
    target.cbEnterSleepTimeCompare = Utils.findRequiredViewAsType(source, R.id.cb_enter_sleep_time_compare, "field 'cbEnterSleepTimeCompare'", CBProgressBar.class);
    target.tvEnterSleepChange = Utils.findRequiredViewAsType(source, R.id.tv_enter_sleep_change, "field 'tvEnterSleepChange'", TextView.class);
    target.tvEnterSleepChangeInfo = Utils.findRequiredViewAsType(source, R.id.tv_enter_sleep_change_info, "field 'tvEnterSleepChangeInfo'", TextView.class);
    // llCompareLastweek is bound here, but no code in AnalysisPager reads it.
    target.llCompareLastweek = Utils.findRequiredViewAsType(source, R.id.ll_compare_lastweek, "field 'llCompareLastweek'", LinearLayout.class);
    target.llNormalUserAnalysis = Utils.findRequiredViewAsType(source, R.id.ll_normal_user_analysis, "field 'llNormalUserAnalysis'", LinearLayout.class);
    target.analysisviewScore = Utils.findRequiredViewAsType(source, R.id.analysisview_score, "field 'analysisviewScore'", AnalysisView.class);
    target.analysisviewAge = Utils.findRequiredViewAsType(source, R.id.analysisview_age, "field 'analysisviewAge'", AnalysisView.class);
    target.analysisviewEnterSleep = Utils.findRequiredViewAsType(source, R.id.analysisview_enter_sleep, "field 'analysisviewEnterSleep'", AnalysisView.class);
    target.analysisviewSleepDuration = Utils.findRequiredViewAsType(source, R.id.analysisview_sleep_duration, "field 'analysisviewSleepDuration'", AnalysisView.class);
    target.analysisviewGetUp = Utils.findRequiredViewAsType(source, R.id.analysisview_get_up, "field 'analysisviewGetUp'", AnalysisView.class);
    target.audioAnalysisDreamtalk = Utils.findRequiredViewAsType(source, R.id.audio_analysis_dreamtalk, "field 'audioAnalysisDreamtalk'", AudioAnalysisChart.class);
    target.audioAnalysisSnore = Utils.findRequiredViewAsType(source, R.id.audio_analysis_snore, "field 'audioAnalysisSnore'", AudioAnalysisChart.class);
    target.sleepState = Utils.findRequiredViewAsType(source, R.id.sleep_state, "field 'sleepState'", SleepStateView.class);
    target.sleepDuration = Utils.findRequiredViewAsType(source, R.id.sleep_duration, "field 'sleepDuration'", SleepDurationNoonChart.class);
    target.radarview = Utils.findRequiredViewAsType(source, R.id.radarview, "field 'radarview'", RadarView.class);
    // llVipAnalysis is shown or hidden in AnalysisPager.obtainData depending on login state.
    // llData is the view captured for a logged-in share, and llNormalUserAnalysis is captured
    // otherwise.
    target.llVipAnalysis = Utils.findRequiredViewAsType(source, R.id.ll_vip_analysis, "field 'llVipAnalysis'", LinearLayout.class);
    target.llData = Utils.findRequiredViewAsType(source, R.id.ll_data, "field 'llData'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnalysisPager.ViewHolder target = this.target;
    // A second unbind call fails here rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The link is dropped before the views are cleared, so any later call hits the check above.
    this.target = null;

    // Setting the fields to null removes the holder's references to the views, so a holder that
    // outlives its layout does not keep the view tree in memory.
    target.recyclerView = null;
    target.chartSleepDuration = null;
    target.cbEnterSleepTime = null;
    target.tvEnterSleepTime = null;
    target.cbScore = null;
    target.tvScore = null;
    target.cbSleepDuration = null;
    target.tvSleepDurationHour = null;
    target.tvSleepDurationMinute = null;
    target.cbSleepDurationCompare = null;
    target.tvSleepDurationChange = null;
    target.tvSleepDurationChangeInfo = null;
    target.cbEnterSleepTimeCompare = null;
    target.tvEnterSleepChange = null;
    target.tvEnterSleepChangeInfo = null;
    target.llCompareLastweek = null;
    target.llNormalUserAnalysis = null;
    target.analysisviewScore = null;
    target.analysisviewAge = null;
    target.analysisviewEnterSleep = null;
    target.analysisviewSleepDuration = null;
    target.analysisviewGetUp = null;
    target.audioAnalysisDreamtalk = null;
    target.audioAnalysisSnore = null;
    target.sleepState = null;
    target.sleepDuration = null;
    target.radarview = null;
    target.llVipAnalysis = null;
    target.llData = null;
  }
}
