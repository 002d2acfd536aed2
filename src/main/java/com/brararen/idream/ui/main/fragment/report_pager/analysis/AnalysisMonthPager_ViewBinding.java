/*
 * Finds the views of the monthly analysis pager inside an inflated layout, stores each one into a
 * field of the target, and sends clicks on four of them to the target's single onViewClicked
 * method. The constructor does every lookup in one pass on the UI thread. Each lookup is required,
 * so a missing id or a wrong widget type stops binding with an exception from Utils. unbind undoes
 * this work: it clears the target's view fields, removes the four click listeners and drops its
 * own references. Because it nulls its target reference first, a second unbind call fails.
 */
package com.brararen.idream.ui.main.fragment.report_pager.analysis;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.brararen.idream.R;
import com.brararen.idream.ui.widget.analysisView.AnalysisBarView;
import com.brararen.idream.ui.widget.analysisView.AnalysisLineView;
import com.brararen.idream.ui.widget.analysisView.CBProgressBar;
import com.brararen.idream.ui.widget.circlebar.DiscView;
import com.brararen.idream.ui.widget.dincondensedboldtextview.DINCondensedBoldTextView;
import com.brararen.idream.ui.widget.roundimageview.RoundImageView;
import com.brararen.idream.ui.widget.scrollview.ObserveScrollView;

import skin.support.widget.SkinCompatCardView;

/**
 * Implements the Butter Knife Unbinder contract: the owner keeps the returned instance and calls
 * unbind once, when the bound views should no longer be referenced.
 */
public class AnalysisMonthPager_ViewBinding implements Unbinder {
  /**
   * The bound pager. It is non-null from construction until unbind runs, and unbind uses null here
   * as its "already cleared" marker.
   */
  private AnalysisMonthPager target;

  /**
   * Holds the previous-arrow view as a plain View only so unbind can detach its click listener
   * later. The typed reference lives in the target's calendarBarIvPreviours field.
   */
  private View calendarBarIvPrevioursView;

  /**
   * Holds the next-arrow view for the same reason: unbind must reach it to remove the listener
   * even after the target's field is nulled.
   */
  private View calendarBarIvNextView;

  /**
   * Holds the share button view so its listener can be removed in unbind. Views that get no
   * listener are not kept here at all.
   */
  private View btShareView;

  /**
   * Holds the second share button's view for listener removal. It is the fourth and last view this
   * class keeps, matching the four listeners set in the constructor.
   */
  private View btShareTofriendsView;

  /**
   * Must be built on the main thread because it reads views and installs listeners. Precondition:
   * source is the root that contains every id below. The first missing or mistyped id throws, and
   * fields assigned before that point stay set on the target.
   */
  @UiThread
  public AnalysisMonthPager_ViewBinding(final AnalysisMonthPager target, View source) {
    this.target = target;

    // A scratch variable reused for the four clickable views. Each is first found as a View, then
    // cast for the target field, then kept for listener removal.
    View view;
    // findRequiredView throws if the id is absent. Its description text names both the field and
    // the handler, so the error message shows which binding broke.
    view = Utils.findRequiredView(source, R.id.calendar_bar_iv_previours, "field 'calendarBarIvPreviours' and method 'onViewClicked'");
    // castView checks that the found view really is an ImageView before assigning it. A layout
    // that swaps the widget type fails here instead of at some later use.
    target.calendarBarIvPreviours = Utils.castView(view, R.id.calendar_bar_iv_previours, "field 'calendarBarIvPreviours'", ImageView.class);
    // Kept before the listener is attached so that unbind, not this constructor, owns the cleanup
    // of this view.
    calendarBarIvPrevioursView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous click's reset has
    // run on the main thread. A fast double tap therefore reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All four listeners call this same method with the clicked view. The target must tell
        // them apart by the view's id, so adding a fifth clickable view needs a new branch there.
        target.onViewClicked(v);
      }
    });
    // findRequiredViewAsType does the find and the type check in one call. No listener is attached
    // here, so no View reference is kept for unbind.
    target.calendarBarTvDate = Utils.findRequiredViewAsType(source, R.id.calendar_bar_tv_date, "field 'calendarBarTvDate'", DINCondensedBoldTextView.class);
    // Same find, cast, keep and listen sequence as the previous arrow. Only the id and the field
    // differ.
    view = Utils.findRequiredView(source, R.id.calendar_bar_iv_next, "field 'calendarBarIvNext' and method 'onViewClicked'");
    target.calendarBarIvNext = Utils.castView(view, R.id.calendar_bar_iv_next, "field 'calendarBarIvNext'", ImageView.class);
    calendarBarIvNextView = view;
    // Another debounced listener. The debounce state is shared across these listeners, so a tap on
    // this arrow right after a tap on the previous arrow can also be dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The container of the date bar. It is bound separately from the two arrows and the date text
    // inside it, so the target can show or hide the whole bar.
    target.calendarBar = Utils.findRequiredViewAsType(source, R.id.calendar_bar, "field 'calendarBar'", LinearLayout.class);
    // The third clickable view. It is bound the same way, and its View is kept in btShareView.
    view = Utils.findRequiredView(source, R.id.bt_share, "field 'btShare' and method 'onViewClicked'");
    target.btShare = Utils.castView(view, R.id.bt_share, "field 'btShare'", Button.class);
    btShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The month calendar widget comes from an external library. The only check made here is that
    // the id resolves to a MaterialCalendarView.
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", MaterialCalendarView.class);
    target.imgDatepickSample = Utils.findRequiredViewAsType(source, R.id.img_date_pick_sample, "field 'imgDatepickSample'", ImageView.class);
    // Progress bars are bound in pairs with the text views that follow them: day, then month, then
    // score average. Each CBProgressBar has a matching DINCondensedBoldTextView field.
    target.cbSleepdurationDay = Utils.findRequiredViewAsType(source, R.id.cb_sleepduration_day, "field 'cbSleepdurationDay'", CBProgressBar.class);
    target.tvSleepdurationDay = Utils.findRequiredViewAsType(source, R.id.tv_sleepduration_day, "field 'tvSleepdurationDay'", DINCondensedBoldTextView.class);
    target.cbSleepdurationMonth = Utils.findRequiredViewAsType(source, R.id.cb_sleepduration_month, "field 'cbSleepdurationMonth'", CBProgressBar.class);
    target.tvSleepdurationMonth = Utils.findRequiredViewAsType(source, R.id.tv_sleepduration_month, "field 'tvSleepdurationMonth'", DINCondensedBoldTextView.class);
    target.cbScoreAverage = Utils.findRequiredViewAsType(source, R.id.cb_score_average, "field 'cbScoreAverage'", CBProgressBar.class);
    target.tvScoreAverage = Utils.findRequiredViewAsType(source, R.id.tv_score_average, "field 'tvScoreAverage'", DINCondensedBoldTextView.class);
    // Paired last and current text fields start here. For duration and score, an ImageView follows
    // each text field, so changing the layout means keeping the pairs' ids in step.
    target.tvGetupTimeLast = Utils.findRequiredViewAsType(source, R.id.tv_getup_time_last, "field 'tvGetupTimeLast'", DINCondensedBoldTextView.class);
    target.tvGetupTimeCurrent = Utils.findRequiredViewAsType(source, R.id.tv_getup_time_current, "field 'tvGetupTimeCurrent'", DINCondensedBoldTextView.class);
    target.tvEnterSleepTimeLast = Utils.findRequiredViewAsType(source, R.id.tv_enter_sleep_time_last, "field 'tvEnterSleepTimeLast'", DINCondensedBoldTextView.class);
    target.tvEnterSleepTimeCurrent = Utils.findRequiredViewAsType(source, R.id.tv_enter_sleep_time_current, "field 'tvEnterSleepTimeCurrent'", DINCondensedBoldTextView.class);
    target.tvSleepDurationLast = Utils.findRequiredViewAsType(source, R.id.tv_sleep_duration_last, "field 'tvSleepDurationLast'", DINCondensedBoldTextView.class);
    target.imgSleepDurationLast = Utils.findRequiredViewAsType(source, R.id.img_sleep_duration_last, "field 'imgSleepDurationLast'", ImageView.class);
    target.tvSleepDurationCurrent = Utils.findRequiredViewAsType(source, R.id.tv_sleep_duration_current, "field 'tvSleepDurationCurrent'", DINCondensedBoldTextView.class);
    target.imgSleepDurationCurrent = Utils.findRequiredViewAsType(source, R.id.img_sleep_duration_current, "field 'imgSleepDurationCurrent'", ImageView.class);
    target.tvSleepScoreLast = Utils.findRequiredViewAsType(source, R.id.tv_sleep_score_last, "field 'tvSleepScoreLast'", DINCondensedBoldTextView.class);
    target.imgSleepScoreLast = Utils.findRequiredViewAsType(source, R.id.img_sleep_score_last, "field 'imgSleepScoreLast'", ImageView.class);
    target.tvSleepScoreCurrent = Utils.findRequiredViewAsType(source, R.id.tv_sleep_score_current, "field 'tvSleepScoreCurrent'", DINCondensedBoldTextView.class);
    target.imgSleepScoreCurrent = Utils.findRequiredViewAsType(source, R.id.img_sleep_score_current, "field 'imgSleepScoreCurrent'", ImageView.class);
    // A RoundImageView rather than a plain ImageView. castView rejects the binding if the layout
    // uses another class for this id.
    target.ivMusicTypePic = Utils.findRequiredViewAsType(source, R.id.iv_music_type_pic, "field 'ivMusicTypePic'", RoundImageView.class);
    // Each AnalysisLineView chart begins a group: the chart, a highlighted date and time, a data
    // container, a no-data text and a sample image. The target can swap the data container for the
    // no-data views per chart.
    target.analysisviewGetup = Utils.findRequiredViewAsType(source, R.id.analysisview_getup, "field 'analysisviewGetup'", AnalysisLineView.class);
    target.tvGetupEarliestDate = Utils.findRequiredViewAsType(source, R.id.tv_getup_earliest_date, "field 'tvGetupEarliestDate'", DINCondensedBoldTextView.class);
    target.tvGetupEarliestTime = Utils.findRequiredViewAsType(source, R.id.tv_getup_earliest_Time, "field 'tvGetupEarliestTime'", DINCondensedBoldTextView.class);
    target.llGetupData = Utils.findRequiredViewAsType(source, R.id.ll_getup_data, "field 'llGetupData'", LinearLayout.class);
    target.tvGetupNodata = Utils.findRequiredViewAsType(source, R.id.tv_getup_nodata, "field 'tvGetupNodata'", TextView.class);
    target.imgGetupSample = Utils.findRequiredViewAsType(source, R.id.img_getup_sample, "field 'imgGetupSample'", ImageView.class);
    // The second line-chart group follows the same order of chart, date, time, data container,
    // no-data text and sample image.
    target.analysisviewEnterSleep = Utils.findRequiredViewAsType(source, R.id.analysisview_enter_sleep, "field 'analysisviewEnterSleep'", AnalysisLineView.class);
    target.tvEntersleepLastestDate = Utils.findRequiredViewAsType(source, R.id.tv_entersleep_lastest_date, "field 'tvEntersleepLastestDate'", DINCondensedBoldTextView.class);
    target.tvEntersleepLastestTime = Utils.findRequiredViewAsType(source, R.id.tv_entersleep_lastest_Time, "field 'tvEntersleepLastestTime'", DINCondensedBoldTextView.class);
    target.llEnterSleepData = Utils.findRequiredViewAsType(source, R.id.ll_enter_sleep_data, "field 'llEnterSleepData'", LinearLayout.class);
    target.tvEntersleepNodata = Utils.findRequiredViewAsType(source, R.id.tv_entersleep_nodata, "field 'tvEntersleepNodata'", TextView.class);
    target.imgEntersleepSample = Utils.findRequiredViewAsType(source, R.id.img_entersleep_sample, "field 'imgEntersleepSample'", ImageView.class);
    // The third line-chart group has the same members, but its sample image is bound before its
    // no-data text. Binding order makes no difference to the result.
    target.analysisviewSleepDuration = Utils.findRequiredViewAsType(source, R.id.analysisview_sleep_duration, "field 'analysisviewSleepDuration'", AnalysisLineView.class);
    target.tvSleepDurationLongestDate = Utils.findRequiredViewAsType(source, R.id.tv_sleep_duration_longest_date, "field 'tvSleepDurationLongestDate'", DINCondensedBoldTextView.class);
    target.tvSleepDurationLongestTime = Utils.findRequiredViewAsType(source, R.id.tv_sleep_duration_longest_Time, "field 'tvSleepDurationLongestTime'", DINCondensedBoldTextView.class);
    target.llSleepDurationData = Utils.findRequiredViewAsType(source, R.id.ll_sleep_duration_data, "field 'llSleepDurationData'", LinearLayout.class);
    target.imgSleepDurationSample = Utils.findRequiredViewAsType(source, R.id.img_sleep_duration_sample, "field 'imgSleepDurationSample'", ImageView.class);
    target.tvSleepDurationNodata = Utils.findRequiredViewAsType(source, R.id.tv_sleep_duration_nodata, "field 'tvSleepDurationNodata'", TextView.class);
    // Bar charts use AnalysisBarView and are grouped like the line charts, with a date and time, a
    // data container, a no-data text and a sample image.
    target.analysisbarviewIntosleep = Utils.findRequiredViewAsType(source, R.id.analysisbarview_intosleep, "field 'analysisbarviewIntosleep'", AnalysisBarView.class);
    target.tvIntoSleepDurationFastDate = Utils.findRequiredViewAsType(source, R.id.tv_into_sleep_duration_fast_date, "field 'tvIntoSleepDurationFastDate'", DINCondensedBoldTextView.class);
    target.tvIntoSleepDurationFastTime = Utils.findRequiredViewAsType(source, R.id.tv_into_sleep_duration_fast_time, "field 'tvIntoSleepDurationFastTime'", DINCondensedBoldTextView.class);
    target.llIntoSleepDurationData = Utils.findRequiredViewAsType(source, R.id.ll_into_sleep_duration_data, "field 'llIntoSleepDurationData'", LinearLayout.class);
    target.tvIntoSleepDurationNodata = Utils.findRequiredViewAsType(source, R.id.tv_into_sleep_duration_nodata, "field 'tvIntoSleepDurationNodata'", TextView.class);
    target.imgIntoSleepDurationSample = Utils.findRequiredViewAsType(source, R.id.img_into_sleep_duration_sample, "field 'imgIntoSleepDurationSample'", ImageView.class);
    // This bar-chart group binds only a date text besides its chart, data container, sample image
    // and no-data text. It has no time field.
    target.analysisbarviewStopalarm = Utils.findRequiredViewAsType(source, R.id.analysisbarview_stopalarm, "field 'analysisbarviewStopalarm'", AnalysisBarView.class);
    target.tvStopAlarmDurationFastDate = Utils.findRequiredViewAsType(source, R.id.tv_stop_alarm_duration_fast_date, "field 'tvStopAlarmDurationFastDate'", DINCondensedBoldTextView.class);
    target.llStopAlarmDurationData = Utils.findRequiredViewAsType(source, R.id.ll_stop_alarm_duration_data, "field 'llStopAlarmDurationData'", LinearLayout.class);
    target.imgStopAlarmSample = Utils.findRequiredViewAsType(source, R.id.img_stop_alarm_sample, "field 'imgStopAlarmSample'", ImageView.class);
    target.tvStopAlarmNodata = Utils.findRequiredViewAsType(source, R.id.tv_stop_alarm_nodata, "field 'tvStopAlarmNodata'", TextView.class);
    // The last bar-chart group binds a date and a time text, then its container, no-data text and
    // sample image.
    target.analysisbarviewNoonSleep = Utils.findRequiredViewAsType(source, R.id.analysisbarview_noon_sleep, "field 'analysisbarviewNoonSleep'", AnalysisBarView.class);
    target.tvNoonSleepDurationDate = Utils.findRequiredViewAsType(source, R.id.tv_noon_sleep_duration_date, "field 'tvNoonSleepDurationDate'", DINCondensedBoldTextView.class);
    target.tvNoonSleepDurationTime = Utils.findRequiredViewAsType(source, R.id.tv_noon_sleep_duration_time, "field 'tvNoonSleepDurationTime'", DINCondensedBoldTextView.class);
    target.llNoonSleepDurationData = Utils.findRequiredViewAsType(source, R.id.ll_noon_sleep_duration_data, "field 'llNoonSleepDurationData'", LinearLayout.class);
    target.tvNoonSleepNodata = Utils.findRequiredViewAsType(source, R.id.tv_noon_sleep_nodata, "field 'tvNoonSleepNodata'", TextView.class);
    target.imgNoonSleepSample = Utils.findRequiredViewAsType(source, R.id.img_noon_sleep_sample, "field 'imgNoonSleepSample'", ImageView.class);
    // Each DiscView is followed by a text for its largest state, a percent text, an item text, a
    // data container, a no-data text and a sample image.
    target.discSleepstate = Utils.findRequiredViewAsType(source, R.id.disc_sleepstate, "field 'discSleepstate'", DiscView.class);
    target.tvMaxSleepState = Utils.findRequiredViewAsType(source, R.id.tv_max_sleep_state, "field 'tvMaxSleepState'", TextView.class);
    target.tvSleepStatePersent = Utils.findRequiredViewAsType(source, R.id.tv_sleep_state_persent, "field 'tvSleepStatePersent'", DINCondensedBoldTextView.class);
    target.tvSleepStateItem = Utils.findRequiredViewAsType(source, R.id.tv_sleep_state_item, "field 'tvSleepStateItem'", DINCondensedBoldTextView.class);
    target.llSleepStateData = Utils.findRequiredViewAsType(source, R.id.ll_sleep_state_data, "field 'llSleepStateData'", LinearLayout.class);
    target.tvSleepStateNodata = Utils.findRequiredViewAsType(source, R.id.tv_sleep_state_nodata, "field 'tvSleepStateNodata'", TextView.class);
    target.imgSleepStateSample = Utils.findRequiredViewAsType(source, R.id.img_sleep_state_sample, "field 'imgSleepStateSample'", ImageView.class);
    // The second disc group mirrors the first field for field. Only the ids and field names
    // differ.
    target.discDreamstate = Utils.findRequiredViewAsType(source, R.id.disc_dreamstate, "field 'discDreamstate'", DiscView.class);
    target.tvMaxDreamState = Utils.findRequiredViewAsType(source, R.id.tv_max_dream_state, "field 'tvMaxDreamState'", TextView.class);
    target.tvDreamStatePersent = Utils.findRequiredViewAsType(source, R.id.tv_dream_state_persent, "field 'tvDreamStatePersent'", DINCondensedBoldTextView.class);
    target.tvDreamStateItem = Utils.findRequiredViewAsType(source, R.id.tv_dream_state_item, "field 'tvDreamStateItem'", DINCondensedBoldTextView.class);
    target.llDreamStateData = Utils.findRequiredViewAsType(source, R.id.ll_dream_state_data, "field 'llDreamStateData'", LinearLayout.class);
    target.tvDreamstateNodata = Utils.findRequiredViewAsType(source, R.id.tv_dreamstate_nodata, "field 'tvDreamstateNodata'", TextView.class);
    target.imgDreamStateSample = Utils.findRequiredViewAsType(source, R.id.img_dream_state_sample, "field 'imgDreamStateSample'", ImageView.class);
    // A skinnable card view from the skin support library. castView fails if the layout uses a
    // plain card here.
    target.datePickerSkin = Utils.findRequiredViewAsType(source, R.id.date_picker_skin, "field 'datePickerSkin'", SkinCompatCardView.class);
    // Card groups start here. Each has a background image, number and unit texts, tip texts and
    // the card itself, with field names built from the two- or four-letter prefixes as they stand.
    target.bgFs = Utils.findRequiredViewAsType(source, R.id.bg_fs, "field 'bgFs'", ImageView.class);
    target.dinFsMonth = Utils.findRequiredViewAsType(source, R.id.din_fs_month, "field 'dinFsMonth'", DINCondensedBoldTextView.class);
    target.fsMonthUnit = Utils.findRequiredViewAsType(source, R.id.fs_month_unit, "field 'fsMonthUnit'", TextView.class);
    target.dinFsDay = Utils.findRequiredViewAsType(source, R.id.din_fs_day, "field 'dinFsDay'", DINCondensedBoldTextView.class);
    target.fsDayUnit = Utils.findRequiredViewAsType(source, R.id.fs_day_unit, "field 'fsDayUnit'", TextView.class);
    target.tvFsTip = Utils.findRequiredViewAsType(source, R.id.tv_fs_tip, "field 'tvFsTip'", TextView.class);
    target.dinFsTimes = Utils.findRequiredViewAsType(source, R.id.din_fs_times, "field 'dinFsTimes'", DINCondensedBoldTextView.class);
    target.cardFs = Utils.findRequiredViewAsType(source, R.id.card_fs, "field 'cardFs'", SkinCompatCardView.class);
    target.bgQc = Utils.findRequiredViewAsType(source, R.id.bg_qc, "field 'bgQc'", ImageView.class);
    target.qcTips = Utils.findRequiredViewAsType(source, R.id.qc_tips, "field 'qcTips'", TextView.class);
    target.dinQcDay = Utils.findRequiredViewAsType(source, R.id.din_qc_day, "field 'dinQcDay'", DINCondensedBoldTextView.class);
    target.qcDayUnit = Utils.findRequiredViewAsType(source, R.id.qc_day_unit, "field 'qcDayUnit'", TextView.class);
    target.tvQcTip = Utils.findRequiredViewAsType(source, R.id.tv_qc_tip, "field 'tvQcTip'", TextView.class);
    target.dinQcTime = Utils.findRequiredViewAsType(source, R.id.din_qc_time, "field 'dinQcTime'", DINCondensedBoldTextView.class);
    target.cardQc = Utils.findRequiredViewAsType(source, R.id.card_qc, "field 'cardQc'", SkinCompatCardView.class);
    // The first RelativeLayout row, bound after its two cards. Later rows rlSecond and rlThird
    // follow the same pattern.
    target.rlFirst = Utils.findRequiredViewAsType(source, R.id.rl_first, "field 'rlFirst'", RelativeLayout.class);
    target.bgRs = Utils.findRequiredViewAsType(source, R.id.bg_rs, "field 'bgRs'", ImageView.class);
    target.rsTips = Utils.findRequiredViewAsType(source, R.id.rs_tips, "field 'rsTips'", TextView.class);
    target.dinRsDay = Utils.findRequiredViewAsType(source, R.id.din_rs_day, "field 'dinRsDay'", DINCondensedBoldTextView.class);
    target.rsDayUnit = Utils.findRequiredViewAsType(source, R.id.rs_day_unit, "field 'rsDayUnit'", TextView.class);
    target.tvRsTip = Utils.findRequiredViewAsType(source, R.id.tv_rs_tip, "field 'tvRsTip'", TextView.class);
    target.dinRsTime = Utils.findRequiredViewAsType(source, R.id.din_rs_time, "field 'dinRsTime'", DINCondensedBoldTextView.class);
    target.cardRs = Utils.findRequiredViewAsType(source, R.id.card_rs, "field 'cardRs'", SkinCompatCardView.class);
    // This group binds no time number, unlike the groups before it. Only day, unit, tip and card
    // are looked up.
    target.bgDh = Utils.findRequiredViewAsType(source, R.id.bg_dh, "field 'bgDh'", ImageView.class);
    target.dhTips = Utils.findRequiredViewAsType(source, R.id.dh_tips, "field 'dhTips'", TextView.class);
    target.dinDhDay = Utils.findRequiredViewAsType(source, R.id.din_dh_day, "field 'dinDhDay'", DINCondensedBoldTextView.class);
    target.dhDayUnit = Utils.findRequiredViewAsType(source, R.id.dh_day_unit, "field 'dhDayUnit'", TextView.class);
    target.tvDhTip = Utils.findRequiredViewAsType(source, R.id.tv_dh_tip, "field 'tvDhTip'", TextView.class);
    target.cardDh = Utils.findRequiredViewAsType(source, R.id.card_dh, "field 'cardDh'", SkinCompatCardView.class);
    target.rlSecond = Utils.findRequiredViewAsType(source, R.id.rl_second, "field 'rlSecond'", RelativeLayout.class);
    target.bgMh = Utils.findRequiredViewAsType(source, R.id.bg_mh, "field 'bgMh'", ImageView.class);
    target.mhTips = Utils.findRequiredViewAsType(source, R.id.mh_tips, "field 'mhTips'", TextView.class);
    target.dinMhDay = Utils.findRequiredViewAsType(source, R.id.din_mh_day, "field 'dinMhDay'", DINCondensedBoldTextView.class);
    target.mhDayUnit = Utils.findRequiredViewAsType(source, R.id.mh_day_unit, "field 'mhDayUnit'", TextView.class);
    target.tvMhTip = Utils.findRequiredViewAsType(source, R.id.tv_mh_tip, "field 'tvMhTip'", TextView.class);
    target.dinMhTime = Utils.findRequiredViewAsType(source, R.id.din_mh_time, "field 'dinMhTime'", DINCondensedBoldTextView.class);
    target.cardMh = Utils.findRequiredViewAsType(source, R.id.card_mh, "field 'cardMh'", SkinCompatCardView.class);
    // The last card group. Like the previous one it binds a day value without a time value.
    target.bgSmrj = Utils.findRequiredViewAsType(source, R.id.bg_smrj, "field 'bgSmrj'", ImageView.class);
    target.smrjTips = Utils.findRequiredViewAsType(source, R.id.smrj_tips, "field 'smrjTips'", TextView.class);
    target.dinSmrjDay = Utils.findRequiredViewAsType(source, R.id.din_smrj_day, "field 'dinSmrjDay'", DINCondensedBoldTextView.class);
    target.smrjDayUnit = Utils.findRequiredViewAsType(source, R.id.smrj_day_unit, "field 'smrjDayUnit'", TextView.class);
    target.tvSmrjTip = Utils.findRequiredViewAsType(source, R.id.tv_smrj_tip, "field 'tvSmrjTip'", TextView.class);
    target.cardSmrj = Utils.findRequiredViewAsType(source, R.id.card_smrj, "field 'cardSmrj'", SkinCompatCardView.class);
    target.rlThird = Utils.findRequiredViewAsType(source, R.id.rl_third, "field 'rlThird'", RelativeLayout.class);
    // The fourth and final clickable view. Its View is stored in btShareTofriendsView, so unbind
    // can detach the listener set on the next lines.
    view = Utils.findRequiredView(source, R.id.bt_share_tofriends, "field 'btShareTofriends' and method 'onViewClicked'");
    target.btShareTofriends = Utils.castView(view, R.id.bt_share_tofriends, "field 'btShareTofriends'", Button.class);
    btShareTofriendsView = view;
    // Debounced like the other three. It also shares the same target method, so onViewClicked must
    // handle this id as well.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Data and no-data layouts are bound in pairs, one pair per prefix. The target can show one
    // and hide the other without a further lookup.
    target.rlFsData = Utils.findRequiredViewAsType(source, R.id.rl_fs_data, "field 'rlFsData'", RelativeLayout.class);
    target.rlFsNoData = Utils.findRequiredViewAsType(source, R.id.rl_fs_no_data, "field 'rlFsNoData'", RelativeLayout.class);
    target.rlQcData = Utils.findRequiredViewAsType(source, R.id.rl_qc_data, "field 'rlQcData'", RelativeLayout.class);
    target.rlQcNoData = Utils.findRequiredViewAsType(source, R.id.rl_qc_no_data, "field 'rlQcNoData'", RelativeLayout.class);
    target.rlRsData = Utils.findRequiredViewAsType(source, R.id.rl_rs_data, "field 'rlRsData'", RelativeLayout.class);
    target.rlRsNoData = Utils.findRequiredViewAsType(source, R.id.rl_rs_no_data, "field 'rlRsNoData'", RelativeLayout.class);
    target.rlDhData = Utils.findRequiredViewAsType(source, R.id.rl_dh_data, "field 'rlDhData'", RelativeLayout.class);
    target.rlDhNoData = Utils.findRequiredViewAsType(source, R.id.rl_dh_no_data, "field 'rlDhNoData'", RelativeLayout.class);
    target.rlMhData = Utils.findRequiredViewAsType(source, R.id.rl_mh_data, "field 'rlMhData'", RelativeLayout.class);
    target.rlMhNoData = Utils.findRequiredViewAsType(source, R.id.rl_mh_no_data, "field 'rlMhNoData'", RelativeLayout.class);
    // This pair uses the rj prefix in its ids and fields, and the names are used as they stand.
    target.rlRjData = Utils.findRequiredViewAsType(source, R.id.rl_rj_data, "field 'rlRjData'", RelativeLayout.class);
    target.rlRjNoData = Utils.findRequiredViewAsType(source, R.id.rl_rj_no_data, "field 'rlRjNoData'", RelativeLayout.class);
    // Two alternative containers resolved from ids that differ from their field names. The field
    // name is what the target uses, and the id is what the layout must contain.
    target.llVip = Utils.findRequiredViewAsType(source, R.id.ll_container_vip, "field 'llVip'", LinearLayout.class);
    target.llNormal = Utils.findRequiredViewAsType(source, R.id.ll_container_normal, "field 'llNormal'", LinearLayout.class);
    // The no-data background images, one per card prefix, bound in the same order as the card
    // groups above.
    target.bgNoDataFs = Utils.findRequiredViewAsType(source, R.id.bg_no_data_fs, "field 'bgNoDataFs'", ImageView.class);
    target.bgNoDataQc = Utils.findRequiredViewAsType(source, R.id.bg_no_data_qc, "field 'bgNoDataQc'", ImageView.class);
    target.bgNoDataRs = Utils.findRequiredViewAsType(source, R.id.bg_no_data_rs, "field 'bgNoDataRs'", ImageView.class);
    target.bgNoDataDh = Utils.findRequiredViewAsType(source, R.id.bg_no_data_dh, "field 'bgNoDataDh'", ImageView.class);
    target.bgNoDataMh = Utils.findRequiredViewAsType(source, R.id.bg_no_data_mh, "field 'bgNoDataMh'", ImageView.class);
    target.bgNoDataSmrj = Utils.findRequiredViewAsType(source, R.id.bg_no_data_smrj, "field 'bgNoDataSmrj'", ImageView.class);
    // The scroll container is bound last. If any earlier lookup throws, this field is never
    // assigned.
    target.mainScroll = Utils.findRequiredViewAsType(source, R.id.main_scroll, "field 'mainScroll'", ObserveScrollView.class);
  }

  /**
   * CallSuper requires a subclass that overrides unbind to call this version, otherwise the fields
   * and listeners below are left in place. It is valid to call only once per instance.
   */
  @Override
  @CallSuper
  public void unbind() {
    // A local copy is needed because the field is cleared on the next lines, yet the target's
    // fields still have to be nulled through it.
    AnalysisMonthPager target = this.target;
    // A repeated call finds target already null and throws IllegalStateException. Calling unbind
    // twice is treated as a programming error, not ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so even if a later step threw, a retry would fail fast
    // instead of running half the cleanup again.
    this.target = null;

    // Nulls the target's view fields in the order they were bound. After this, code in the pager
    // that touches them sees null instead of views from the old layout.
    target.calendarBarIvPreviours = null;
    target.calendarBarTvDate = null;
    target.calendarBarIvNext = null;
    target.calendarBar = null;
    target.btShare = null;
    target.calendarView = null;
    target.imgDatepickSample = null;
    target.cbSleepdurationDay = null;
    target.tvSleepdurationDay = null;
    target.cbSleepdurationMonth = null;
    target.tvSleepdurationMonth = null;
    target.cbScoreAverage = null;
    target.tvScoreAverage = null;
    target.tvGetupTimeLast = null;
    target.tvGetupTimeCurrent = null;
    target.tvEnterSleepTimeLast = null;
    target.tvEnterSleepTimeCurrent = null;
    target.tvSleepDurationLast = null;
    target.imgSleepDurationLast = null;
    target.tvSleepDurationCurrent = null;
    target.imgSleepDurationCurrent = null;
    target.tvSleepScoreLast = null;
    target.imgSleepScoreLast = null;
    target.tvSleepScoreCurrent = null;
    target.imgSleepScoreCurrent = null;
    target.ivMusicTypePic = null;
    target.analysisviewGetup = null;
    target.tvGetupEarliestDate = null;
    target.tvGetupEarliestTime = null;
    target.llGetupData = null;
    target.tvGetupNodata = null;
    target.imgGetupSample = null;
    target.analysisviewEnterSleep = null;
    target.tvEntersleepLastestDate = null;
    target.tvEntersleepLastestTime = null;
    target.llEnterSleepData = null;
    target.tvEntersleepNodata = null;
    target.imgEntersleepSample = null;
    target.analysisviewSleepDuration = null;
    target.tvSleepDurationLongestDate = null;
    target.tvSleepDurationLongestTime = null;
    target.llSleepDurationData = null;
    target.imgSleepDurationSample = null;
    target.tvSleepDurationNodata = null;
    target.analysisbarviewIntosleep = null;
    target.tvIntoSleepDurationFastDate = null;
    target.tvIntoSleepDurationFastTime = null;
    target.llIntoSleepDurationData = null;
    target.tvIntoSleepDurationNodata = null;
    target.imgIntoSleepDurationSample = null;
    target.analysisbarviewStopalarm = null;
    target.tvStopAlarmDurationFastDate = null;
    target.llStopAlarmDurationData = null;
    target.imgStopAlarmSample = null;
    target.tvStopAlarmNodata = null;
    target.analysisbarviewNoonSleep = null;
    target.tvNoonSleepDurationDate = null;
    target.tvNoonSleepDurationTime = null;
    target.llNoonSleepDurationData = null;
    target.tvNoonSleepNodata = null;
    target.imgNoonSleepSample = null;
    target.discSleepstate = null;
    target.tvMaxSleepState = null;
    target.tvSleepStatePersent = null;
    target.tvSleepStateItem = null;
    target.llSleepStateData = null;
    target.tvSleepStateNodata = null;
    target.imgSleepStateSample = null;
    target.discDreamstate = null;
    target.tvMaxDreamState = null;
    target.tvDreamStatePersent = null;
    target.tvDreamStateItem = null;
    target.llDreamStateData = null;
    target.tvDreamstateNodata = null;
    target.imgDreamStateSample = null;
    // Card and layout fields are cleared just like the chart fields. None is skipped because of
    // its type.
    target.datePickerSkin = null;
    target.bgFs = null;
    target.dinFsMonth = null;
    target.fsMonthUnit = null;
    target.dinFsDay = null;
    target.fsDayUnit = null;
    target.tvFsTip = null;
    target.dinFsTimes = null;
    target.cardFs = null;
    target.bgQc = null;
    target.qcTips = null;
    target.dinQcDay = null;
    target.qcDayUnit = null;
    target.tvQcTip = null;
    target.dinQcTime = null;
    target.cardQc = null;
    target.rlFirst = null;
    target.bgRs = null;
    target.rsTips = null;
    target.dinRsDay = null;
    target.rsDayUnit = null;
    target.tvRsTip = null;
    target.dinRsTime = null;
    target.cardRs = null;
    target.bgDh = null;
    target.dhTips = null;
    target.dinDhDay = null;
    target.dhDayUnit = null;
    target.tvDhTip = null;
    target.cardDh = null;
    target.rlSecond = null;
    target.bgMh = null;
    target.mhTips = null;
    target.dinMhDay = null;
    target.mhDayUnit = null;
    target.tvMhTip = null;
    target.dinMhTime = null;
    target.cardMh = null;
    target.bgSmrj = null;
    target.smrjTips = null;
    target.dinSmrjDay = null;
    target.smrjDayUnit = null;
    target.tvSmrjTip = null;
    target.cardSmrj = null;
    target.rlThird = null;
    // The second share button's typed field is cleared here. Its listener is removed separately
    // below, through the View kept in this class.
    target.btShareTofriends = null;
    target.rlFsData = null;
    target.rlFsNoData = null;
    target.rlQcData = null;
    target.rlQcNoData = null;
    target.rlRsData = null;
    target.rlRsNoData = null;
    target.rlDhData = null;
    target.rlDhNoData = null;
    target.rlMhData = null;
    target.rlMhNoData = null;
    target.rlRjData = null;
    target.rlRjNoData = null;
    // The alternative containers are cleared with everything else, so any later show or hide call
    // on them must check for null.
    target.llVip = null;
    target.llNormal = null;
    target.bgNoDataFs = null;
    target.bgNoDataQc = null;
    target.bgNoDataRs = null;
    target.bgNoDataDh = null;
    target.bgNoDataMh = null;
    target.bgNoDataSmrj = null;
    // The last target field. Below this point only this binding's own four View references remain.
    target.mainScroll = null;

    // Removing the listener matters because each anonymous listener captured target. A view that
    // outlived the pager would otherwise keep the pager reachable.
    calendarBarIvPrevioursView.setOnClickListener(null);
    // Drops this class's own reference after the listener is gone. The same detach-then-null step
    // repeats for each of the four kept views.
    calendarBarIvPrevioursView = null;
    calendarBarIvNextView.setOnClickListener(null);
    calendarBarIvNextView = null;
    btShareView.setOnClickListener(null);
    btShareView = null;
    // The last of the four detach steps. Adding a new clickable binding means adding both a
    // kept-View field and a matching pair of lines here.
    btShareTofriendsView.setOnClickListener(null);
    btShareTofriendsView = null;
  }
}
