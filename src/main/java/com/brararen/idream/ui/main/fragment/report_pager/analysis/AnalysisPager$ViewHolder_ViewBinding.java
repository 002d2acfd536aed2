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

public class AnalysisPager$ViewHolder_ViewBinding implements Unbinder {
  private AnalysisPager.ViewHolder target;

  @UiThread
  public AnalysisPager$ViewHolder_ViewBinding(AnalysisPager.ViewHolder target, View source) {
    this.target = target;

    // Assignments follow the field order in ViewHolder. Each id must exist in
    // pager_analysis_data_layout, because dataView is the source view.
    target.recyclerView = Utils.a(source, R.id.recyclerView, "field 'recyclerView'", SpeedRecyclerView.class);
    target.chartSleepDuration = Utils.a(source, R.id.chart_sleep_duration, "field 'chartSleepDuration'", SleepDurationChart.class);
    target.cbEnterSleepTime = Utils.a(source, R.id.cb_enter_sleep_time, "field 'cbEnterSleepTime'", CBProgressBar.class);
    target.tvEnterSleepTime = Utils.a(source, R.id.tv_enter_sleep_time, "field 'tvEnterSleepTime'", DINCondensedBoldTextView.class);
    target.cbScore = Utils.a(source, R.id.cb_score, "field 'cbScore'", CBProgressBar.class);
    target.tvScore = Utils.a(source, R.id.tv_score, "field 'tvScore'", DINCondensedBoldTextView.class);
    target.cbSleepDuration = Utils.a(source, R.id.cb_sleep_duration, "field 'cbSleepDuration'", CBProgressBar.class);
    target.tvSleepDurationHour = Utils.a(source, R.id.tv_sleep_duration_hour, "field 'tvSleepDurationHour'", DINCondensedBoldTextView.class);
    target.tvSleepDurationMinute = Utils.a(source, R.id.tv_sleep_duration_minute, "field 'tvSleepDurationMinute'", DINCondensedBoldTextView.class);
    target.cbSleepDurationCompare = Utils.a(source, R.id.cb_sleep_duration_compare, "field 'cbSleepDurationCompare'", CBProgressBar.class);
    target.tvSleepDurationChange = Utils.a(source, R.id.tv_sleep_duration_change, "field 'tvSleepDurationChange'", DINCondensedBoldTextView.class);
    target.tvSleepDurationChangeInfo = Utils.a(source, R.id.tv_sleep_duration_change_info, "field 'tvSleepDurationChangeInfo'", TextView.class);
    target.cbEnterSleepTimeCompare = Utils.a(source, R.id.cb_enter_sleep_time_compare, "field 'cbEnterSleepTimeCompare'", CBProgressBar.class);
    target.tvEnterSleepChange = Utils.a(source, R.id.tv_enter_sleep_change, "field 'tvEnterSleepChange'", TextView.class);
    target.tvEnterSleepChangeInfo = Utils.a(source, R.id.tv_enter_sleep_change_info, "field 'tvEnterSleepChangeInfo'", TextView.class);
    target.llCompareLastweek = Utils.a(source, R.id.ll_compare_lastweek, "field 'llCompareLastweek'", LinearLayout.class);
    target.llNormalUserAnalysis = Utils.a(source, R.id.ll_normal_user_analysis, "field 'llNormalUserAnalysis'", LinearLayout.class);
    target.analysisviewScore = Utils.a(source, R.id.analysisview_score, "field 'analysisviewScore'", AnalysisView.class);
    target.analysisviewAge = Utils.a(source, R.id.analysisview_age, "field 'analysisviewAge'", AnalysisView.class);
    target.analysisviewEnterSleep = Utils.a(source, R.id.analysisview_enter_sleep, "field 'analysisviewEnterSleep'", AnalysisView.class);
    target.analysisviewSleepDuration = Utils.a(source, R.id.analysisview_sleep_duration, "field 'analysisviewSleepDuration'", AnalysisView.class);
    target.analysisviewGetUp = Utils.a(source, R.id.analysisview_get_up, "field 'analysisviewGetUp'", AnalysisView.class);
    target.audioAnalysisDreamtalk = Utils.a(source, R.id.audio_analysis_dreamtalk, "field 'audioAnalysisDreamtalk'", AudioAnalysisChart.class);
    target.audioAnalysisSnore = Utils.a(source, R.id.audio_analysis_snore, "field 'audioAnalysisSnore'", AudioAnalysisChart.class);
    target.sleepState = Utils.a(source, R.id.sleep_state, "field 'sleepState'", SleepStateView.class);
    target.sleepDuration = Utils.a(source, R.id.sleep_duration, "field 'sleepDuration'", SleepDurationNoonChart.class);
    target.radarview = Utils.a(source, R.id.radarview, "field 'radarview'", RadarView.class);
    target.llVipAnalysis = Utils.a(source, R.id.ll_vip_analysis, "field 'llVipAnalysis'", LinearLayout.class);
    target.llData = Utils.a(source, R.id.ll_data, "field 'llData'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnalysisPager.ViewHolder target = this.target;
    // target is cleared before the fields. A second unbind therefore throws instead of silently
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
