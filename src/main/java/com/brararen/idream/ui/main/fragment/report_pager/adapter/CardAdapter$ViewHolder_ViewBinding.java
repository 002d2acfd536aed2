/*
 * Binds every view field of a CardAdapter report-card holder to its child in the inflated card
 * layout, and releases them again. The constructor runs when the holder's constructor calls
 * ButterKnife.bind. It finds each id under source, casts it to the field's type and assigns it
 * straight into the holder's package-private fields. unbind nulls the same fields and drops the
 * holder reference. Each instance supports one unbind; a second call fails.
 */
package com.brararen.idream.ui.main.fragment.report_pager.adapter;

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

/**
 * Holds the bound holder until unbind. It is null afterwards, and that null is how a repeated
 * unbind is detected.
 */
public class CardAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CardAdapter.ViewHolder target;

  /**
   * Every lookup is required: a missing id or a view of another class throws at bind time, and the
   * quoted field name is what that error message reports. This list and the field list in unbind
   * cover the same set of holder fields.
   */
  @UiThread
  public CardAdapter$ViewHolder_ViewBinding(CardAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.tvReportDate = Utils.findRequiredViewAsType(source, R.id.tv_report_date, "field 'tvReportDate'", TextView.class);
    target.tvReportType = Utils.findRequiredViewAsType(source, R.id.tv_report_type, "field 'tvReportType'", TextView.class);
    target.llScore = Utils.findRequiredViewAsType(source, R.id.ll_score, "field 'llScore'", LinearLayout.class);
    target.btShare = Utils.findRequiredViewAsType(source, R.id.bt_share, "field 'btShare'", Button.class);
    // rankView and reportchartview are custom widget classes, so the layout must declare those ids
    // with those exact classes or the type check fails here.
    target.rankView = Utils.findRequiredViewAsType(source, R.id.rank_view, "field 'rankView'", RankView.class);
    target.imgPillowFlag = Utils.findRequiredViewAsType(source, R.id.img_pillow_flag, "field 'imgPillowFlag'", ImageView.class);
    target.reportchartview = Utils.findRequiredViewAsType(source, R.id.reportchartview, "field 'reportchartview'", ReportChartView.class);
    target.llReportChart = Utils.findRequiredViewAsType(source, R.id.ll_report_chart, "field 'llReportChart'", LinearLayout.class);
    target.tvStartSleepTime = Utils.findRequiredViewAsType(source, R.id.tv_start_sleep_time, "field 'tvStartSleepTime'", TextView.class);
    target.tvEndSleepTime = Utils.findRequiredViewAsType(source, R.id.tv_end_sleep_time, "field 'tvEndSleepTime'", TextView.class);
    target.rlTime = Utils.findRequiredViewAsType(source, R.id.rl_time, "field 'rlTime'", RelativeLayout.class);
    target.tvEnterSleep = Utils.findRequiredViewAsType(source, R.id.tv_enter_sleep, "field 'tvEnterSleep'", TextView.class);
    target.tvGetUp = Utils.findRequiredViewAsType(source, R.id.tv_get_up, "field 'tvGetUp'", TextView.class);
    target.tvSleepDuration = Utils.findRequiredViewAsType(source, R.id.tv_sleep_duration, "field 'tvSleepDuration'", TextView.class);
    target.tvDreamTalkCount = Utils.findRequiredViewAsType(source, R.id.tv_dream_talk_count, "field 'tvDreamTalkCount'", TextView.class);
    target.rlHasData = Utils.findRequiredViewAsType(source, R.id.rl_has_data, "field 'rlHasData'", RelativeLayout.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
    target.imgDelete = Utils.findRequiredViewAsType(source, R.id.img_delete, "field 'imgDelete'", ImageView.class);
    target.imgSampleFlag = Utils.findRequiredViewAsType(source, R.id.img_sample_flag, "field 'imgSampleFlag'", ImageView.class);
    target.ll_report_type = Utils.findRequiredViewAsType(source, R.id.ll_report_type, "field 'll_report_type'", LinearLayout.class);
    target.iv_report_type = Utils.findRequiredViewAsType(source, R.id.iv_report_type, "field 'iv_report_type'", ImageView.class);
  }

  /**
   * CallSuper means an overriding subclass must still call this. Nulling each view field stops the
   * holder from keeping references to the card's views through them.
   */
  @Override
  @CallSuper
  public void unbind() {
    CardAdapter.ViewHolder target = this.target;
    // Thrown when unbind runs again after the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
    target.tvDreamTalkCount = null;
    target.rlHasData = null;
    target.llNoData = null;
    target.imgDelete = null;
    target.imgSampleFlag = null;
    target.ll_report_type = null;
    target.iv_report_type = null;
  }
}
