/*
 * A fragment that renders a month of sleep analysis: a calendar coloured by report quality,
 * averages, a comparison with the previous month, line and bar charts, two share-of-total discs,
 * monthly counts, an ad image and share buttons. It is the view half of ReportAnalysisPresenter.
 * initView builds the presenter and requests the banner. obtainData requests the report, and the
 * presenter then calls back the init*, show* and loadRangeReport-driven methods. The presenter's
 * reportMode ("VIP", "SAMPLE" or another value) decides whether numbers are masked with "?" and
 * whether calendar navigation works. initBasicAnalysis must run before initLastMonthCompare,
 * because the latter parses the text the former writes.
 */
package com.brararen.idream.ui.main.fragment.report_pager.analysis;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;
import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.event.JsonPayload;
import com.brararen.idream.data.db.model.Adverttisement;
import com.brararen.idream.data.network.model.sleepreport.SnailReport;
import com.brararen.idream.ui.base.BaseFragment;
import com.brararen.idream.ui.main.fragment.report_pager.decorator.ExcellentAnalysisDecorator;
import com.brararen.idream.ui.main.fragment.report_pager.decorator.NormalAnalysisDecorator;
import com.brararen.idream.ui.main.fragment.report_pager.decorator.ConcernedAnalysisDecorator;
import com.brararen.idream.ui.main.fragment.report_pager.decorator.ImproveAnalysisDecorator;
import com.brararen.idream.ui.widget.analysisView.AnalysisBarView;
import com.brararen.idream.ui.widget.analysisView.AnalysisLineView;
import com.brararen.idream.ui.widget.analysisView.CBProgressBar;
import com.brararen.idream.ui.widget.circlebar.DiscItem;
import com.brararen.idream.ui.widget.circlebar.DiscView;
import com.brararen.idream.ui.widget.dincondensedboldtextview.DINCondensedBoldTextView;
import com.brararen.idream.ui.widget.roundimageview.RoundImageView;
import com.brararen.idream.ui.widget.scrollview.ObserveScrollView;
import com.brararen.idream.utils.NetworkUtils;
import com.brararen.idream.utils.ImageUtils;
import com.brararen.idream.utils.AnalyticsTracker;
import com.brararen.idream.utils.ShareHelper;
import com.brararen.idream.utils.StringUtils2;
import com.brararen.idream.utils.DateUtils2;
import com.brararen.idream.utils.ScreenUtils;
import com.brararen.idream.utils.LoginUtils;
import com.brararen.idream.utils.DateUtils3;
import com.brararen.idream.utils.DateTools;
import com.brararen.idream.utils.AdRequestHelper;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.PrefsUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import skin.support.content.res.SkinCompatResources;
import skin.support.widget.SkinCompatCardView;

/**
 * Besides the AnalysisReportView callbacks, it listens to the calendar widget itself, both for
 * taps on a day and for month changes, so each calendar interaction becomes a presenter request.
 */
public class AnalysisMonthPager extends BaseFragment implements OnDateSelectedListener
        , OnMonthChangedListener, AnalysisReportView {
    @BindView(R.id.bg_mh)
    ImageView bgMh;
    @BindView(R.id.bg_dh)
    ImageView bgDh;
    @BindView(R.id.bg_rs)
    ImageView bgRs;
    @BindView(R.id.bg_qc)
    ImageView bgQc;
    @BindView(R.id.bg_fs)
    ImageView bgFs;
    @BindView(R.id.bg_smrj)
    ImageView bgSmrj;
    @BindView(R.id.bg_no_data_dh)
    ImageView bgNoDataDh;
    @BindView(R.id.bg_no_data_fs)
    ImageView bgNoDataFs;
    @BindView(R.id.bg_no_data_mh)
    ImageView bgNoDataMh;
    @BindView(R.id.bg_no_data_qc)
    ImageView bgNoDataQc;
    @BindView(R.id.bg_no_data_rs)
    ImageView bgNoDataRs;
    @BindView(R.id.bg_no_data_smrj)
    ImageView bgNoDataSmrj;
    @BindView(R.id.tv_fs_tip)
    TextView tvFsTip;
    @BindView(R.id.tv_qc_tip)
    TextView tvQcTip;
    @BindView(R.id.tv_rs_tip)
    TextView tvRsTip;
    @BindView(R.id.tv_mh_tip)
    TextView tvMhTip;
    @BindView(R.id.tv_dh_tip)
    TextView tvDhTip;
    @BindView(R.id.tv_smrj_tip)
    TextView tvSmrjTip;
    @BindView(R.id.mh_tips)
    TextView mhTips;
    @BindView(R.id.day_dh_unit)
    TextView dhDayUnit;
    @BindView(R.id.dh_tips)
    TextView dhTips;
    @BindView(R.id.day_fs_unit)
    TextView fsDayUnit;
    @BindView(R.id.month_fs_unit)
    TextView fsMonthUnit;
    @BindView(R.id.rs_tips)
    TextView rsTips;
    @BindView(R.id.day_smrj_unit)
    TextView smrjDayUnit;
    @BindView(R.id.smrj_tips)
    TextView smrjTips;
    @BindView(R.id.day_qc_unit)
    TextView qcDayUnit;
    @BindView(R.id.qc_tips)
    TextView qcTips;
    @BindView(R.id.day_mh_unit)
    TextView mhDayUnit;
    @BindView(R.id.day_rs_unit)
    TextView rsDayUnit;
    /**
     * Bound card containers; none of the methods here change them after binding.
     */
    @BindView(R.id.card_dh)
    SkinCompatCardView cardDh;
    @BindView(R.id.card_fs)
    SkinCompatCardView cardFs;
    @BindView(R.id.card_qc)
    SkinCompatCardView cardQc;
    @BindView(R.id.card_rs)
    SkinCompatCardView cardRs;
    @BindView(R.id.card_smrj)
    SkinCompatCardView cardSmrj;
    /**
     * Month calendar; paging by swipe is turned off in initCalendar, so onViewClicked's arrow
     * handling moves it between months.
     */
    @BindView(R.id.calendar_view)
    MaterialCalendarView calendarView;
    /**
     * Shows the visible month as "yyyy-MM". It is set in initCalendar and on every onMonthChanged,
     * since the widget's own top bar is hidden.
     */
    @BindView(R.id.calendar_bar_tv_date)
    DINCondensedBoldTextView calendarBarTvDate;
    @BindView(R.id.calendar_bar_iv_previours)
    ImageView calendarBarIvPreviours;
    @BindView(R.id.calendar_bar_iv_next)
    ImageView calendarBarIvNext;
    @BindView(R.id.calendar_bar)
    LinearLayout calendarBar;
    @BindView(R.id.cb_sleepduration_day)
    CBProgressBar cbSleepdurationDay;
    @BindView(R.id.cb_sleepduration_month)
    CBProgressBar cbSleepdurationMonth;
    @BindView(R.id.cb_score_average)
    CBProgressBar cbScoreAverage;
    @BindView(R.id.rl_fs_no_data)
    RelativeLayout rlFsNoData;
    @BindView(R.id.rl_fs_data)
    RelativeLayout rlFsData;
    @BindView(R.id.rl_first)
    RelativeLayout rlFirst;
    @BindView(R.id.dinMhTime)
    DINCondensedBoldTextView dinMhTime;
    @BindView(R.id.rl_mh_data)
    RelativeLayout rlMhData;
    @BindView(R.id.rl_mh_no_data)
    RelativeLayout rlMhNoData;
    @BindView(R.id.rl_second)
    RelativeLayout rlSecond;
    @BindView(R.id.dinDhDay)
    DINCondensedBoldTextView dinDhDay;
    @BindView(R.id.rl_dh_data)
    RelativeLayout rlDhData;
    @BindView(R.id.rl_dh_no_data)
    RelativeLayout rlDhNoData;
    @BindView(R.id.dinSmrjDay)
    DINCondensedBoldTextView dinSmrjDay;
    @BindView(R.id.rl_rj_data)
    RelativeLayout rlRjData;
    @BindView(R.id.rl_rj_no_data)
    RelativeLayout rlRjNoData;
    @BindView(R.id.rl_qc_data)
    RelativeLayout rlQcData;
    @BindView(R.id.rl_qc_no_data)
    RelativeLayout rlQcNoData;
    @BindView(R.id.rl_rs_data)
    RelativeLayout rlRsData;
    @BindView(R.id.rl_rs_no_data)
    RelativeLayout rlRsNoData;
    @BindView(R.id.rl_third)
    RelativeLayout rlThird;
    @BindView(R.id.dinFsTimes)
    DINCondensedBoldTextView dinFsTimes;
    @BindView(R.id.dinFsDay)
    DINCondensedBoldTextView dinFsDay;
    @BindView(R.id.dinFsMonth)
    DINCondensedBoldTextView dinFsMonth;
    @BindView(R.id.dinQcDay)
    DINCondensedBoldTextView dinQcDay;
    @BindView(R.id.dinQcTime)
    DINCondensedBoldTextView dinQcTime;
    @BindView(R.id.dinRsDay)
    DINCondensedBoldTextView dinRsDay;
    @BindView(R.id.dinRsTime)
    DINCondensedBoldTextView dinRsTime;
    @BindView(R.id.dinMhDay)
    DINCondensedBoldTextView dinMhDay;
    @BindView(R.id.tv_getup_earliest_date)
    DINCondensedBoldTextView tvGetupEarliestDate;
    @BindView(R.id.tv_getup_earliest_time)
    DINCondensedBoldTextView tvGetupEarliestTime;
    @BindView(R.id.analysisview_getup)
    AnalysisLineView analysisviewGetup;
    @BindView(R.id.ll_getup_data)
    LinearLayout llGetupData;
    @BindView(R.id.tv_getup_nodata)
    TextView tvGetupNodata;
    @BindView(R.id.tv_entersleep_lastest_date)
    DINCondensedBoldTextView tvEntersleepLastestDate;
    @BindView(R.id.tv_entersleep_lastest_time)
    DINCondensedBoldTextView tvEntersleepLastestTime;
    @BindView(R.id.analysisview_enter_sleep)
    AnalysisLineView analysisviewEnterSleep;
    @BindView(R.id.ll_enter_sleep_data)
    LinearLayout llEnterSleepData;
    @BindView(R.id.tv_entersleep_nodata)
    TextView tvEntersleepNodata;
    @BindView(R.id.tv_sleep_duration_longest_date)
    DINCondensedBoldTextView tvSleepDurationLongestDate;
    @BindView(R.id.tv_sleep_duration_longest_time)
    DINCondensedBoldTextView tvSleepDurationLongestTime;
    @BindView(R.id.analysisview_sleep_duration)
    AnalysisLineView analysisviewSleepDuration;
    @BindView(R.id.tv_sleep_duration_nodata)
    TextView tvSleepDurationNodata;
    @BindView(R.id.ll_sleep_duration_data)
    LinearLayout llSleepDurationData;
    /**
     * Handle returned by ButterKnife.bind; onDestroyView calls unbind on it, which is what makes
     * the view fields null for the delayed share task to detect.
     */
    Unbinder unbinder;
    @BindView(R.id.tv_intosleep_duration_fast_date)
    DINCondensedBoldTextView tvIntoSleepDurationFastDate;
    @BindView(R.id.tv_intosleep_duration_fast_time)
    DINCondensedBoldTextView tvIntoSleepDurationFastTime;
    @BindView(R.id.analysisbarview_intosleep)
    AnalysisBarView analysisbarviewIntosleep;
    @BindView(R.id.tv_stopalarm_duration_fast_date)
    DINCondensedBoldTextView tvStopAlarmDurationFastDate;
    @BindView(R.id.analysisbarview_stopalarm)
    AnalysisBarView analysisbarviewStopalarm;
    @BindView(R.id.tv_noon_sleep_duration_date)
    DINCondensedBoldTextView tvNoonSleepDurationDate;
    @BindView(R.id.tv_noon_sleep_duration_time)
    DINCondensedBoldTextView tvNoonSleepDurationTime;
    @BindView(R.id.analysisbar_noon_sleep)
    AnalysisBarView analysisbarviewNoonSleep;
    @BindView(R.id.disc_sleepstate)
    DiscView discSleepstate;
    @BindView(R.id.tv_sleep_state_item)
    DINCondensedBoldTextView tvSleepStateItem;
    @BindView(R.id.tv_sleep_state_persent)
    DINCondensedBoldTextView tvSleepStatePersent;
    @BindView(R.id.ll_sleep_state_data)
    LinearLayout llSleepStateData;
    @BindView(R.id.tv_sleep_state_nodata)
    TextView tvSleepStateNodata;
    @BindView(R.id.rl_intosleep_duration_data)
    LinearLayout llIntoSleepDurationData;
    @BindView(R.id.rl_stopalarm_duration_data)
    LinearLayout llStopAlarmDurationData;
    @BindView(R.id.tv_intosleep_duration_nodata)
    TextView tvIntoSleepDurationNodata;
    @BindView(R.id.tv_stop_alarm_nodata)
    TextView tvStopAlarmNodata;
    @BindView(R.id.tv_noon_sleep_Nodata)
    TextView tvNoonSleepNodata;
    @BindView(R.id.ll_noon_sleep_duration_data)
    LinearLayout llNoonSleepDurationData;
    @BindView(R.id.tv_dreamstate_nodata)
    TextView tvDreamstateNodata;
    @BindView(R.id.discview_dreamstate)
    DiscView discDreamstate;
    @BindView(R.id.tv_dream_state_persent)
    DINCondensedBoldTextView tvDreamStatePersent;
    @BindView(R.id.tv_dream_state_item)
    DINCondensedBoldTextView tvDreamStateItem;
    @BindView(R.id.ll_dreamstate_data)
    LinearLayout llDreamStateData;
    /**
     * The top share button; initSampleReport hides it together with btShareTofriends and showShare
     * reveals both, so the two buttons always change visibility as a pair.
     */
    @BindView(R.id.bt_share)
    Button btShare;
    /**
     * Content captured for the share image when the user is logged in; shareMonthReport also uses
     * its null state to detect that the view was destroyed during the delay.
     */
    @BindView(R.id.ll_vip)
    LinearLayout llVip;
    @BindView(R.id.bt_share_tofriends)
    Button btShareTofriends;
    /**
     * Content captured for the share image when the user is not logged in.
     */
    @BindView(R.id.ll_normal)
    LinearLayout llNormal;
    @BindView(R.id.tv_maxsleepstate)
    TextView tvMaxSleepState;
    @BindView(R.id.tv_maxdreamstate)
    TextView tvMaxDreamState;
    @BindView(R.id.tv_sleepduration_month)
    DINCondensedBoldTextView tvSleepdurationMonth;
    @BindView(R.id.tv_sleepduration_day)
    DINCondensedBoldTextView tvSleepdurationDay;
    @BindView(R.id.tv_score_average)
    DINCondensedBoldTextView tvScoreAverage;
    @BindView(R.id.card_mh)
    SkinCompatCardView cardMh;
    @BindView(R.id.card_datepick_skin)
    SkinCompatCardView datePickerSkin;
    /**
     * Scroll container whose listener, set in initListener, decides when the ad image counts as
     * shown.
     */
    @BindView(R.id.main_scroll)
    ObserveScrollView mainScroll;
    /**
     * Holds the ad image loaded by showAdvertisement; its visibility is also the first test of the
     * impression check in the scroll listener.
     */
    @BindView(R.id.iv_music_type_pic)
    RoundImageView ivMusicTypePic;
    /**
     * The following text and bar views form the current-versus-last-month comparison, filled by
     * initLastMonthCompare and masked by initSampleReport and initNormalReport.
     */
    @BindView(R.id.tv_getup_time_last)
    DINCondensedBoldTextView tvGetupTimeLast;
    @BindView(R.id.tv_getup_time_current)
    DINCondensedBoldTextView tvGetupTimeCurrent;
    @BindView(R.id.tv_entersleep_time_last)
    DINCondensedBoldTextView tvEnterSleepTimeLast;
    @BindView(R.id.tv_entersleep_time_current)
    DINCondensedBoldTextView tvEnterSleepTimeCurrent;
    @BindView(R.id.tv_sleep_duration_last)
    DINCondensedBoldTextView tvSleepDurationLast;
    @BindView(R.id.tv_sleep_duration_current)
    DINCondensedBoldTextView tvSleepDurationCurrent;
    @BindView(R.id.img_sleep_duration_last)
    ImageView imgSleepDurationLast;
    @BindView(R.id.img_sleep_duration_current)
    ImageView imgSleepDurationCurrent;
    @BindView(R.id.tv_sleep_score_last)
    DINCondensedBoldTextView tvSleepScoreLast;
    @BindView(R.id.tv_sleep_score_current)
    DINCondensedBoldTextView tvSleepScoreCurrent;
    @BindView(R.id.img_sleep_score_last)
    ImageView imgSleepScoreLast;
    @BindView(R.id.img_sleep_score_current)
    ImageView imgSleepScoreCurrent;
    /**
     * The following nine image views are sample badges. obtainData hides them all, and
     * setSampleIconLanguage shows one again with a language-dependent drawable.
     */
    @BindView(R.id.img_datepick_sample)
    ImageView imgDatepickSample;
    @BindView(R.id.img_getup_sample)
    ImageView imgGetupSample;
    @BindView(R.id.img_enter_sleep_sample)
    ImageView imgEntersleepSample;
    @BindView(R.id.img_sleep_duration_sample)
    ImageView imgSleepDurationSample;
    @BindView(R.id.img_into_sleep_duration_sample)
    ImageView imgIntoSleepDurationSample;
    @BindView(R.id.img_stop_alarm_sample)
    ImageView imgStopAlarmSample;
    @BindView(R.id.img_noon_sleep_sample)
    ImageView imgNoonSleepSample;
    @BindView(R.id.img_sleep_state_sample)
    ImageView imgSleepStateSample;
    @BindView(R.id.img_dream_state_sample)
    ImageView imgDreamStateSample;

    /**
     * Layout resource supplied to BaseFragment; onCreateView binds fields against the view that
     * super.onCreateView returns from it.
     */
    @Override
    protected int setContentLayout() {
        return R.layout.pager_analysis_month_layout;
    }

    /**
     * The progress HUD is created here, once per fragment instance rather than per view, so it
     * survives view recreation and is available whenever shareMonthReport runs.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSVProgressHUD = new SVProgressHUD(mActivity);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding must come before initView and initListener, because both dereference bound
        // fields such as mainScroll.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        // initView creates the presenter, so it must run before anything that reads
        // analysisMonthPresenter, including later visibility or event callbacks.
        initView();
        initListener();
        // Unregistered in onDestroyView, so refresh events arrive whenever the view exists.
        EventBus.getDefault().register(this);
        // Resetting the flag means a recreated view reloads its data the next time onVisableChange
        // reports it visible.
        refresh = false;
        // A single Rect is reused by the scroll listener instead of allocating one on every scroll
        // event.
        scrollBounds = new Rect();
        return view;
    }

    /**
     * The presenter receives this fragment as its view; loadBanner can answer through
     * showAdvertisement with either an ad or null.
     */
    @Override
    protected void initView() {
        analysisMonthPresenter = new ReportAnalysisPresenter(this);
        analysisMonthPresenter.loadBanner();
    }

    /**
     * Entry point for loading: called on the first visibility after view creation and on a
     * REFRESH_REPORT_DATA event.
     */
    @Override
    protected void obtainData() {
        // Marking the data as requested stops onVisableChange from calling again while this view
        // lives.
        refresh = true;
        // Every sample badge is hidden before the request; initSampleReport or initNormalReport
        // shows the relevant ones again if the presenter picks those modes.
        imgDatepickSample.setVisibility(View.GONE);
        imgGetupSample.setVisibility(View.GONE);
        imgEntersleepSample.setVisibility(View.GONE);
        imgSleepDurationSample.setVisibility(View.GONE);
        imgIntoSleepDurationSample.setVisibility(View.GONE);
        imgStopAlarmSample.setVisibility(View.GONE);
        imgNoonSleepSample.setVisibility(View.GONE);
        imgSleepStateSample.setVisibility(View.GONE);
        imgDreamStateSample.setVisibility(View.GONE);
        // The presenter's reply drives the rest of the page through the AnalysisReportView
        // callbacks.
        analysisMonthPresenter.loadReport();
    }

    @Override
    protected void initListener() {
        mainScroll.setScrollListener(new ObserveScrollView.ScrollListener() {
            @Override
            public void onScroll(int x, int y, int oldx, int oldy) {
                // report the ad impression once, when it first scrolls into view
                if (!hasShow) {
                    // getHitRect fills the shared rect, which getLocalVisibleRect then overwrites
                    // with the visible part of the ad image.
                    mainScroll.getHitRect(scrollBounds);
                    // The visibility test comes first, so a hidden ad, for example after
                    // showAdvertisement received null, is never counted even if its rect lies on
                    // screen.
                    if (ivMusicTypePic.getVisibility() == View.VISIBLE && ivMusicTypePic.getLocalVisibleRect(scrollBounds)) {
                        LogUtils.debug("广告显示");
                        // hasShow is set before tracking and nothing here resets it, so at most
                        // one "Show" event is sent per fragment instance, even across view
                        // recreation.
                        hasShow = true;
                        AnalyticsTracker.trackReportAd(mActivity, "MonthReport", "Show");
                    }
                }
            }
        });
    }

    /**
     * Data is fetched only on the first transition to visible after the view is created. Later
     * visibility changes reuse what is shown, and fresh data then comes only through
     * onMessageEvent.
     */
    @Override
    public void onVisableChange(boolean visable) {
        super.onVisableChange(visable);
        if (visable && !refresh) {
            obtainData();
        }
    }

    /**
     * Unregistering before unbinding ensures no EventBus delivery reaches obtainData after the
     * bound views have been cleared.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    /**
     * Receives four lists of days, each drawn with its own decorator. removeDecorators first means
     * repeated calls replace the colouring instead of stacking decorators.
     */
    @Override
    public void initCalendar(final List<CalendarDay> excellentDateList, final List<CalendarDay> normalDateList, final List<CalendarDay> concernedDateList, final List<CalendarDay> improveDateList) {
        // With swiping disabled and the top bar hidden, the custom calendarBar arrows and text are
        // the only month navigation and label.
        calendarView.setPagingEnabled(false);
        calendarView.setWeekDayTextAppearance(R.style.dateWeekDayText);
        calendarView.setDateTextAppearance(R.style.dateTextAppearance);
        calendarView.removeDecorators();
        calendarView.addDecorators(new ExcellentAnalysisDecorator(excellentDateList, mActivity), new NormalAnalysisDecorator(normalDateList, mActivity)
                , new ConcernedAnalysisDecorator(concernedDateList, mActivity), new ImproveAnalysisDecorator(improveDateList, mActivity));
        calendarView.setOnDateChangedListener(this);
        calendarView.setTopbarVisible(false);
        calendarView.setOnMonthChangedListener(this);
        // The calendar opens on today's month, and the label below is formatted from the same
        // moment.
        calendarView.setCurrentDate(new Date());
        // parseColor reads eight hex digits as alpha then RGB; the leading 00 alpha makes the
        // selection highlight fully transparent, so only the decorators colour the days.
        calendarView.setSelectionColor(Color.parseColor("#003AA7FF"));
        calendarBarTvDate.setText(DateUtils3.formatDate("yyyy-MM", new Date()));
        // range of the current month: first day 00:00:00 up to its last second
        Calendar calendar = Calendar.getInstance();
        // Only the day, hour, minute and second are reset; milliseconds stay, but the later
        // "yyyy-MM-dd" formatting drops all time parts anyway.
        calendar.set(Calendar.DATE, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        Date startDate = calendar.getTime();
        // Adding a month and stepping back one second lands on the last second of the current
        // month whatever its length. For a 30-day month the start is day 1 00:00:00 and the end is
        // day 30 23:59:59.
        calendar.add(Calendar.MONTH, 1);
        calendar.add(Calendar.SECOND, -1);
        Date endDate = calendar.getTime();
        // Both ends are sent as day strings, so the presenter receives an inclusive
        // first-to-last-day range for the month.
        analysisMonthPresenter.loadRangeReport(DateTools.formatDate("yyyy-MM-dd", startDate), DateTools.formatDate("yyyy-MM-dd", endDate));
    }

    /**
     * The values are written with an "h" suffix and the score as plain text. initLastMonthCompare
     * parses them back, so this format is a contract between the two methods.
     */
    @Override
    public void initBasicAnalysis(String dayAverage, String monthAverage, String scoreAverage) {
        tvSleepdurationDay.setText(dayAverage + "h");
        tvSleepdurationMonth.setText(monthAverage + "h");
        tvScoreAverage.setText(scoreAverage);
    }

    /**
     * Compares this month with the last. It reads this month's duration and score back from the
     * text views, so initBasicAnalysis must already have run. Each pair of bars is scaled against
     * the larger of its two values.
     */
    @Override
    public void initLastMonthCompare(int[] lastGetUpTime, int[] lastGetUpDate, int[] lastEnterSleepDate
            , int[] lastEnterSleepTime, float lastSleepDuration, int lastScore) {
        // Strips the "h" and parses the rest; a text that is not a number after stripping throws
        // NumberFormatException.
        float currentPercent = Float.parseFloat(tvSleepdurationMonth.getText().toString().replace("h", ""));
        // The score text must be a plain integer; a value such as "85.5" would make parseInt
        // throw.
        int os = Integer.parseInt(tvScoreAverage.getText().toString());
        float max;
        // Example: current 7.5 and last 6.0 give max 7.5, so the current bar gets the full 48dp
        // and the last bar 6.0/7.5 = 0.8 of it.
        if (currentPercent > lastSleepDuration) {
            max = currentPercent;
        } else {
            max = lastSleepDuration;
        }
        // Same idea for scores: with 80 against 90 the max is 90, giving bars of 80/90 and 90/90
        // of the full height.
        int sleepScore = os > lastScore ? os : lastScore;
        tvSleepDurationLast.setText(lastSleepDuration + "h");
        tvSleepDurationCurrent.setText(tvSleepdurationMonth.getText());
        setImageHeight(max, currentPercent, imgSleepDurationCurrent);
        setImageHeight(max, lastSleepDuration, imgSleepDurationLast);
        tvSleepScoreCurrent.setText("" + os);
        tvSleepScoreLast.setText("" + lastScore);
        setImageHeight(sleepScore, os, imgSleepScoreCurrent);
        setImageHeight(sleepScore, lastScore, imgSleepScoreLast);
        // A first element of -1 marks no previous-month record. Otherwise elements 0 and 1 are
        // zero-padded and joined as the two halves of an HH:mm text.
        if (lastGetUpTime[0] != -1) {
            // The two last-month times are built from lastGetUpTime and lastEnterSleepDate
            // respectively.
            tvGetupTimeLast.setText(DateUtils2.padTwoDigits(lastGetUpTime[0] + "") + ":" + DateUtils2.padTwoDigits(lastGetUpTime[1] + ""));
            tvEnterSleepTimeLast.setText(DateUtils2.padTwoDigits(lastEnterSleepDate[0] + "") + ":" + DateUtils2.padTwoDigits(lastEnterSleepDate[1] + ""));
        } else {
            // In the no-record case the texts and both last-month bars are overwritten after the
            // scaled heights were set above. setImageHeight(10, 1) leaves a stub one tenth of the
            // full height.
            tvGetupTimeLast.setText(getString(R.string.report_not_record));
            tvEnterSleepTimeLast.setText(getString(R.string.report_not_record));
            tvSleepDurationLast.setText("0.0h");
            tvSleepScoreLast.setText("0");
            setImageHeight(10, 1, imgSleepDurationLast);
            setImageHeight(10, 1, imgSleepScoreLast);
        }
        // Whether this month has data is judged by the presenter's sleepRecords list rather than
        // by the arrays. The current times come from lastGetUpDate and lastEnterSleepTime.
        if (analysisMonthPresenter.sleepRecords.size() > 0) {
            tvGetupTimeCurrent.setText(DateUtils2.padTwoDigits(lastGetUpDate[0] + "") + ":" + DateUtils2.padTwoDigits(lastGetUpDate[1] + ""));
            tvEnterSleepTimeCurrent.setText(DateUtils2.padTwoDigits(lastEnterSleepTime[0] + "") + ":" + DateUtils2.padTwoDigits(lastEnterSleepTime[1] + ""));
        } else {
            // With no records this month, the current texts become placeholders and both current
            // bars shrink to the same one-tenth stub as in the no-record branch above.
            tvGetupTimeCurrent.setText(getString(R.string.report_not_record));
            tvEnterSleepTimeCurrent.setText(getString(R.string.report_not_record));
            tvSleepDurationCurrent.setText("0.0h");
            tvSleepScoreCurrent.setText("0");
            setImageHeight(10, 1, imgSleepDurationCurrent);
            setImageHeight(10, 1, imgSleepScoreCurrent);
        }
    }

    /**
     * Arrays.asList wraps the array without copying, so the chart sees the array's contents as a
     * fixed-size list.
     */
    @Override
    public void initGetUpTimeChart(Integer[] data, String earliestDate, String lastestDate) {
        analysisviewGetup.setData(Arrays.asList(data));
        // Labels are added bottom to top and then reversed, so the list handed to the chart starts
        // with the top label "10" and ends with "5".
        List<String> yDatas = new ArrayList<>();
        yDatas.add("5");
        yDatas.add("06:00");
        yDatas.add("07:00");
        yDatas.add("08:00");
        yDatas.add("09:00");
        yDatas.add("10");
        Collections.reverse(yDatas);
        analysisviewGetup.setYdata(yDatas);
        // A blank earliestDate alone decides between the data block and the no-data text; the data
        // array is still handed to the chart in both cases.
        if (StringUtils2.isBlankText(earliestDate)) {
            llGetupData.setVisibility(View.GONE);
            tvGetupNodata.setVisibility(View.VISIBLE);
        } else {
            llGetupData.setVisibility(View.VISIBLE);
            tvGetupNodata.setVisibility(View.GONE);
            // Any stored language other than "en", including a missing value, which defaults to
            // "zh", takes the default branch.
            String type = PrefsUtils.getString("KEY_LANGUAGE", "zh");
            switch (type) {
                case "en":
                    // For "en" the two strings swap places: lastestDate goes to the date view and
                    // earliestDate to the time view, the reverse of the default branch.
                    tvGetupEarliestDate.setText(lastestDate);
                    tvGetupEarliestTime.setText(earliestDate);
                    break;
                default:
                    tvGetupEarliestDate.setText(earliestDate);
                    tvGetupEarliestTime.setText(lastestDate);
                    break;
            }

        }
    }

    /**
     * Same structure as initGetUpTimeChart, with labels running from "20" up past midnight to "1",
     * reversed so "1" is at the top.
     */
    @Override
    public void initEnterSleepTimeChart(Integer[] data, String earliestDate, String lastestDate) {
        analysisviewEnterSleep.setData(Arrays.asList(data));
        List<String> yDatas = new ArrayList<>();
        yDatas.add("20");
        yDatas.add("21:00");
        yDatas.add("22:00");
        yDatas.add("23:00");
        yDatas.add("00:00");
        yDatas.add("1");
        Collections.reverse(yDatas);
        analysisviewEnterSleep.setYdata(yDatas);
        // As with get-up time, only a blank earliestDate switches this chart to its no-data text.
        if (StringUtils2.isBlankText(earliestDate)) {
            llEnterSleepData.setVisibility(View.GONE);
            tvEntersleepNodata.setVisibility(View.VISIBLE);
        } else {
            llEnterSleepData.setVisibility(View.VISIBLE);
            tvEntersleepNodata.setVisibility(View.GONE);
            String type = PrefsUtils.getString("KEY_LANGUAGE", "zh");
            switch (type) {
                case "en":
                    tvEntersleepLastestDate.setText(lastestDate);
                    tvEntersleepLastestTime.setText(earliestDate);
                    break;
                default:
                    tvEntersleepLastestDate.setText(earliestDate);
                    tvEntersleepLastestTime.setText(lastestDate);
                    break;
            }
        }
    }

    /**
     * The parameters arrive as latestDate then earliestDate, and it is latestDate that is tested
     * for blankness to choose the no-data text.
     */
    @Override
    public void initSleepDurationChart(Integer[] data, String latestDate, String earliestDate) {
        analysisviewSleepDuration.setData(Arrays.asList(data));
        List<String> yDatas = new ArrayList<>();
        // Even steps of 2 from "0" to "10", reversed so "10" is first.
        yDatas.add("0");
        yDatas.add("2");
        yDatas.add("4");
        yDatas.add("6");
        yDatas.add("8");
        yDatas.add("10");
        Collections.reverse(yDatas);
        analysisviewSleepDuration.setYdata(yDatas);
        if (StringUtils2.isBlankText(latestDate)) {
            llSleepDurationData.setVisibility(View.GONE);
            tvSleepDurationNodata.setVisibility(View.VISIBLE);
        } else {
            llSleepDurationData.setVisibility(View.VISIBLE);
            tvSleepDurationNodata.setVisibility(View.GONE);
            String type = PrefsUtils.getString("KEY_LANGUAGE", "zh");
            switch (type) {
                case "en":
                    // For "en" earliestDate is shown as the date and latestDate as the time; other
                    // languages use the reverse.
                    tvSleepDurationLongestDate.setText(earliestDate);
                    tvSleepDurationLongestTime.setText(latestDate);
                    break;
                default:
                    tvSleepDurationLongestDate.setText(latestDate);
                    tvSleepDurationLongestTime.setText(earliestDate);
                    break;
            }
        }
    }

    /**
     * Bar-chart variant. The labels are set before the data here, unlike the line charts above,
     * which set data first.
     */
    @Override
    public void initIntoSleepDurationChart(Integer[] data, String latestDate, String earliestDate) {
        List<String> yDatas = new ArrayList<>();
        // Seven labels in steps of 10 from "0" to "60", reversed so "60" heads the list.
        yDatas.add("0");
        yDatas.add("10");
        yDatas.add("20");
        yDatas.add("30");
        yDatas.add("40");
        yDatas.add("50");
        yDatas.add("60");
        Collections.reverse(yDatas);
        analysisbarviewIntosleep.setYdata(yDatas);
        analysisbarviewIntosleep.setData(Arrays.asList(data));
        // A blank latestDate selects the no-data text; the bar data was already set either way.
        if (StringUtils2.isBlankText(latestDate)) {
            llIntoSleepDurationData.setVisibility(View.GONE);
            tvIntoSleepDurationNodata.setVisibility(View.VISIBLE);
        } else {
            llIntoSleepDurationData.setVisibility(View.VISIBLE);
            tvIntoSleepDurationNodata.setVisibility(View.GONE);
            String type = PrefsUtils.getString("KEY_LANGUAGE", "zh");
            switch (type) {
                case "en":
                    tvIntoSleepDurationFastDate.setText(earliestDate);
                    tvIntoSleepDurationFastTime.setText(latestDate);
                    break;
                default:
                    tvIntoSleepDurationFastDate.setText(latestDate);
                    tvIntoSleepDurationFastTime.setText(earliestDate);
                    break;
            }
        }
    }

    /**
     * Only one date string is supplied, so there is no language switch; a blank startDate shows
     * the no-data text.
     */
    @Override
    public void initStopAlarmDurationChart(Integer[] data, String startDate) {
        List<String> yDatas = new ArrayList<>();
        // Steps of 5 from "0" to "30", reversed before being set.
        yDatas.add("0");
        yDatas.add("5");
        yDatas.add("10");
        yDatas.add("15");
        yDatas.add("20");
        yDatas.add("25");
        yDatas.add("30");
        Collections.reverse(yDatas);
        analysisbarviewStopalarm.setYdata(yDatas);
        analysisbarviewStopalarm.setData(Arrays.asList(data));
        if (StringUtils2.isBlankText(startDate)) {
            llStopAlarmDurationData.setVisibility(View.GONE);
            tvStopAlarmNodata.setVisibility(View.VISIBLE);
        } else {
            llStopAlarmDurationData.setVisibility(View.VISIBLE);
            tvStopAlarmNodata.setVisibility(View.GONE);
            tvStopAlarmDurationFastDate.setText(startDate);
        }
    }

    /**
     * Four uneven labels, "0", "30", "60" and "120", reversed so "120" is first.
     */
    @Override
    public void initNoonSleepDurationChart(Integer[] data, String earliestDate, String lastestDate) {
        List<String> yDatas = new ArrayList<>();
        yDatas.add("0");
        yDatas.add("30");
        yDatas.add("60");
        yDatas.add("120");
        Collections.reverse(yDatas);
        analysisbarviewNoonSleep.setYdata(yDatas);
        analysisbarviewNoonSleep.setData(Arrays.asList(data));
        // A blank earliestDate picks the no-data text; otherwise the two strings are placed by
        // language as in the other charts.
        if (StringUtils2.isBlankText(earliestDate)) {
            llNoonSleepDurationData.setVisibility(View.GONE);
            tvNoonSleepNodata.setVisibility(View.VISIBLE);
        } else {
            llNoonSleepDurationData.setVisibility(View.VISIBLE);
            tvNoonSleepNodata.setVisibility(View.GONE);
            String type = PrefsUtils.getString("KEY_LANGUAGE", "zh");
            switch (type) {
                case "en":
                    tvNoonSleepDurationDate.setText(lastestDate);
                    tvNoonSleepDurationTime.setText(earliestDate);
                    break;
                default:
                    tvNoonSleepDurationDate.setText(earliestDate);
                    tvNoonSleepDurationTime.setText(lastestDate);
                    break;
            }
        }
    }

    /**
     * Builds the sleep-state disc from six counts. Zero counts get no slice, and each slice's
     * label is its integer percentage of the sum, or "?" outside VIP mode. The most frequent
     * category is picked for the headline.
     */
    @Override
    public void initSleepState(int wine, int press, int sport, int eat, int drink, int bed) {
        List<DiscItem> items = new ArrayList<>();
        // A zero sum takes the placeholder branch, which also keeps the percentage divisions below
        // from dividing by zero.
        int sum = wine + press + sport + eat + drink + bed;
        if (sum != 0) {
            String item = getString(R.string.sleep_report_drink) + "～";
            // Strict > comparisons mean ties go to the earlier category in the order wine, press,
            // sport, eat, drink, bed. With wine=3 and sport=3, the wine label wins.
            int max = wine;
            if (press > max) {
                max = press;
                item = getString(R.string.sleep_report_pressed) + "～";
            }
            if (sport > max) {
                max = sport;
                item = getString(R.string.sleep_report_sport) + "～";
            }
            if (eat > max) {
                max = eat;
                item = getString(R.string.sleep_report_eat) + "～";
            }
            if (drink > max) {
                max = drink;
                item = getString(R.string.sleep_report_coffe) + "～";
            }
            if (bed > max) {
                max = bed;
                item = getString(R.string.sleep_report_strange) + "～";
            }
            if (wine != 0) {
                if (analysisMonthPresenter.reportMode.equals("VIP")) {
                    // Percentages use integer division and truncate: press=1 and bed=2 give sum 3,
                    // so the slices read 33% and 66%, which total 99.
                    items.add(new DiscItem(wine, getString(R.string.sleep_report_drink), wine * 100 / sum + "%", SkinCompatResources.getColor(mActivity, R.color.analysis_wine)));
                } else {
                    items.add(new DiscItem(wine, getString(R.string.sleep_report_drink), "?", SkinCompatResources.getColor(mActivity, R.color.analysis_wine)));
                }
            }
            if (press != 0) {
                if (analysisMonthPresenter.reportMode.equals("VIP")) {
                    items.add(new DiscItem(press, getString(R.string.sleep_report_pressed), press * 100 / sum + "%", SkinCompatResources.getColor(mActivity, R.color.analysis_press)));
                } else {
                    items.add(new DiscItem(press, getString(R.string.sleep_report_pressed), "?", SkinCompatResources.getColor(mActivity, R.color.analysis_press)));
                }
            }
            if (sport != 0) {
                if (analysisMonthPresenter.reportMode.equals("VIP")) {
                    items.add(new DiscItem(sport, getString(R.string.sleep_report_sport), sport * 100 / sum + "%", SkinCompatResources.getColor(mActivity, R.color.analysis_sport)));
                } else {
                    items.add(new DiscItem(sport, getString(R.string.sleep_report_sport), "?", SkinCompatResources.getColor(mActivity, R.color.analysis_sport)));
                }
            }
            if (eat != 0) {
                if (analysisMonthPresenter.reportMode.equals("VIP")) {
                    items.add(new DiscItem(eat, getString(R.string.sleep_report_eat), eat * 100 / sum + "%", SkinCompatResources.getColor(mActivity, R.color.analysis_eat)));
                } else {
                    items.add(new DiscItem(eat, getString(R.string.sleep_report_eat), "?", SkinCompatResources.getColor(mActivity, R.color.analysis_eat)));
                }
            }
            if (drink != 0) {
                if (analysisMonthPresenter.reportMode.equals("VIP")) {
                    items.add(new DiscItem(drink, getString(R.string.sleep_report_coffe), drink * 100 / sum + "%", SkinCompatResources.getColor(mActivity, R.color.analysis_drink)));
                } else {
                    items.add(new DiscItem(drink, getString(R.string.sleep_report_coffe), "?", SkinCompatResources.getColor(mActivity, R.color.analysis_drink)));
                }
            }
            if (bed != 0) {
                if (analysisMonthPresenter.reportMode.equals("VIP")) {
                    items.add(new DiscItem(bed, getString(R.string.sleep_report_strange), bed * 100 / sum + "%", SkinCompatResources.getColor(mActivity, R.color.analysis_bed)));
                } else {
                    items.add(new DiscItem(bed, getString(R.string.sleep_report_strange), "?", SkinCompatResources.getColor(mActivity, R.color.analysis_bed)));
                }
            }
            discSleepstate.setItems(items);
            llSleepStateData.setVisibility(View.VISIBLE);
            tvSleepStateNodata.setVisibility(View.GONE);
            // The headline uses the same truncated formula: max=2 of sum=3 shows "66%".
            tvSleepStatePersent.setText(max * 100 / sum + "%");
            tvMaxSleepState.setText(max * 100 / sum + "%");
            tvSleepStateItem.setText(item);
        } else {
            // With no data, the disc gets a single item weighted Integer.MAX_VALUE with empty
            // texts in the common blue colour, and the percent shows "0%".
            items.add(new DiscItem(Integer.MAX_VALUE, "", "", SkinCompatResources.getColor(mActivity, R.color.common_blue_text)));
            tvMaxSleepState.setText("0%");
            llSleepStateData.setVisibility(View.GONE);
            tvSleepStateNodata.setVisibility(View.VISIBLE);
            discSleepstate.setItems(items);
        }
        // Runs after both branches, so outside VIP mode the data block is shown with "?" even when
        // every count is zero, replacing the no-data text.
        if (!analysisMonthPresenter.reportMode.equals("VIP")) {
            llSleepStateData.setVisibility(View.VISIBLE);
            tvSleepStateNodata.setVisibility(View.GONE);
            tvSleepStatePersent.setText("?");
            tvMaxSleepState.setText("?");
            tvSleepStateItem.setText("?");
        }
    }

    /**
     * Same algorithm as initSleepState, applied to six dream categories with their own labels and
     * colours.
     */
    @Override
    public void initDreamState(int good, int sad, int nothing, int joyful, int empty, int scared) {
        List<DiscItem> items = new ArrayList<>();
        int sum = good + sad + nothing + joyful + empty + scared;
        if (sum != 0) {
            String item = getString(R.string.sleep_report_dream_good) + "～";
            // Ties resolve to the earlier category in the order good, sad, nothing, joyful, empty,
            // scared, because only a strictly larger count replaces max.
            int max = good;
            if (sad > max) {
                max = sad;
                item = getString(R.string.sleep_report_dream_bad) + "～";
            }
            if (nothing > max) {
                max = nothing;
                item = getString(R.string.sleep_report_dream_no) + "～";
            }
            if (joyful > max) {
                max = joyful;
                item = getString(R.string.sleep_report_dream_spring) + "～";
            }
            if (empty > max) {
                max = empty;
                item = getString(R.string.sleep_report_dream_insipid) + "～";
            }
            if (scared > max) {
                max = scared;
                item = getString(R.string.sleep_report_dream_scared) + "～";
            }
            if (good != 0) {
                if (analysisMonthPresenter.reportMode.equals("VIP")) {
                    items.add(new DiscItem(good, getString(R.string.sleep_report_dream_good), good * 100 / sum + "%", SkinCompatResources.getColor(mActivity, R.color.analysis_good)));
                } else {
                    items.add(new DiscItem(good, getString(R.string.sleep_report_dream_good), "?", SkinCompatResources.getColor(mActivity, R.color.analysis_good)));
                }
            }
            if (sad != 0) {
                if (analysisMonthPresenter.reportMode.equals("VIP")) {
                    items.add(new DiscItem(sad, getString(R.string.sleep_report_dream_bad), sad * 100 / sum + "%", SkinCompatResources.getColor(mActivity, R.color.analysis_bad)));
                } else {
                    items.add(new DiscItem(sad, getString(R.string.sleep_report_dream_bad), "?", SkinCompatResources.getColor(mActivity, R.color.analysis_bad)));
                }
            }
            if (nothing != 0) {
                if (analysisMonthPresenter.reportMode.equals("VIP")) {
                    items.add(new DiscItem(nothing, getString(R.string.sleep_report_dream_no), nothing * 100 / sum + "%", SkinCompatResources.getColor(mActivity, R.color.analysis_no)));
                } else {
                    items.add(new DiscItem(nothing, getString(R.string.sleep_report_dream_no), "?", SkinCompatResources.getColor(mActivity, R.color.analysis_no)));
                }
            }
            if (joyful != 0) {
                if (analysisMonthPresenter.reportMode.equals("VIP")) {
                    items.add(new DiscItem(joyful, getString(R.string.sleep_report_dream_spring), joyful * 100 / sum + "%", SkinCompatResources.getColor(mActivity, R.color.analysis_spring)));
                } else {
                    items.add(new DiscItem(joyful, getString(R.string.sleep_report_dream_spring), "?", SkinCompatResources.getColor(mActivity, R.color.analysis_spring)));
                }
            }
            if (empty != 0) {
                if (analysisMonthPresenter.reportMode.equals("VIP")) {
                    // The count named empty is drawn with the analysis_normal colour and the
                    // insipid label.
                    items.add(new DiscItem(empty, getString(R.string.sleep_report_dream_insipid), empty * 100 / sum + "%", SkinCompatResources.getColor(mActivity, R.color.analysis_normal)));
                } else {
                    items.add(new DiscItem(empty, getString(R.string.sleep_report_dream_insipid), "?", SkinCompatResources.getColor(mActivity, R.color.analysis_normal)));
                }
            }
            if (scared != 0) {
                if (analysisMonthPresenter.reportMode.equals("VIP")) {
                    items.add(new DiscItem(scared, getString(R.string.sleep_report_dream_scared), scared * 100 / sum + "%", SkinCompatResources.getColor(mActivity, R.color.analysis_scared)));
                } else {
                    items.add(new DiscItem(scared, getString(R.string.sleep_report_dream_scared), "?", SkinCompatResources.getColor(mActivity, R.color.analysis_scared)));
                }
            }
            discDreamstate.setItems(items);
            llDreamStateData.setVisibility(View.VISIBLE);
            tvDreamstateNodata.setVisibility(View.GONE);
            // Example: good=5, scared=3 and the rest 0 give sum 8; the headline reads 5*100/8 =
            // 62%, truncated from 62.5.
            tvDreamStatePersent.setText(max * 100 / sum + "%");
            tvMaxDreamState.setText(max * 100 / sum + "%");
            tvDreamStateItem.setText(item);
        } else {
            // The no-data disc is the same single MAX_VALUE item as in initSleepState, with "0%"
            // as the headline.
            items.add(new DiscItem(Integer.MAX_VALUE, "", "", SkinCompatResources.getColor(mActivity, R.color.common_blue_text)));
            tvMaxDreamState.setText("0%");
            llDreamStateData.setVisibility(View.GONE);
            tvDreamstateNodata.setVisibility(View.VISIBLE);
            discDreamstate.setItems(items);
        }
        // Outside VIP mode, this block overrides both branches above and masks the headline values
        // with "?".
        if (!analysisMonthPresenter.reportMode.equals("VIP")) {
            llDreamStateData.setVisibility(View.VISIBLE);
            tvDreamstateNodata.setVisibility(View.GONE);
            tvDreamStatePersent.setText("?");
            tvMaxDreamState.setText("?");
            tvDreamStateItem.setText("?");
        }

    }

    /**
     * Fills the count tiles from the report. Only the max-turn date, snore, dream-day and diary
     * values switch between data and no-data layouts; get-up-early and sleep-late counts are
     * written without a visibility change.
     */
    @Override
    public void initSnailReport(SnailReport report) {
        String turnDate = report.getMaxTurnDate();
        // A null date selects the no-data layout; no parsing is attempted then.
        if (turnDate != null) {
            rlFsNoData.setVisibility(View.GONE);
            rlFsData.setVisibility(View.VISIBLE);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(DateTools.parseDateWithPattern("yyyy-MM-dd", turnDate));
            // Calendar.MONTH is zero-based, hence the +1: a date string whose month part is "03"
            // yields MONTH 2 and displays 3.
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DATE);
            dinFsMonth.setText(month + "");
            dinFsDay.setText(day + "");
            dinFsTimes.setText(report.getMaxTurn() + "");
        } else {
            rlFsNoData.setVisibility(View.VISIBLE);
            rlFsData.setVisibility(View.GONE);
        }
        // These counts are written whether or not their tiles are showing the data layout.
        dinQcDay.setText(report.getGetUpEarly() + "");
        dinRsDay.setText(report.getSleepLate() + "");
        dinDhDay.setText(report.getSnore() + "");
        dinMhDay.setText(report.getDreamDays() + "");
        // The dream-talk count sits in the same tile as dream days, whose visibility is decided by
        // getDreamDays alone.
        dinMhTime.setText(report.getDreamTalks() + "");
        dinSmrjDay.setText(report.getDiary() + "");
        if (report.getSnore() != 0) {
            rlDhData.setVisibility(View.VISIBLE);
            rlDhNoData.setVisibility(View.GONE);
        } else {
            rlDhData.setVisibility(View.GONE);
            rlDhNoData.setVisibility(View.VISIBLE);
        }
        if (report.getDreamDays() != 0) {
            rlMhData.setVisibility(View.VISIBLE);
            rlMhNoData.setVisibility(View.GONE);
        } else {
            rlMhData.setVisibility(View.GONE);
            rlMhNoData.setVisibility(View.VISIBLE);
        }
        if (report.getDiary() != 0) {
            rlRjData.setVisibility(View.VISIBLE);
            rlRjNoData.setVisibility(View.GONE);
        } else {
            rlRjData.setVisibility(View.GONE);
            rlRjNoData.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sample mode: it hides sharing, moves the calendar to a fixed moment, badges all nine sample
     * images including the date picker, and replaces every figure with "?". Arrow navigation and
     * day taps are blocked separately by the SAMPLE checks in onViewClicked and onDateSelected.
     */
    @Override
    public void initSampleReport() {
        btShare.setVisibility(View.GONE);
        btShareTofriends.setVisibility(View.GONE);
        Date time = new Date(1543743141000L);
        calendarView.setCurrentDate(time);
        setSampleIconLanguage(imgDatepickSample);
        setSampleIconLanguage(imgGetupSample);
        setSampleIconLanguage(imgEntersleepSample);
        setSampleIconLanguage(imgSleepDurationSample);
        setSampleIconLanguage(imgIntoSleepDurationSample);
        setSampleIconLanguage(imgStopAlarmSample);
        setSampleIconLanguage(imgNoonSleepSample);
        setSampleIconLanguage(imgSleepStateSample);
        setSampleIconLanguage(imgDreamStateSample);
        tvGetupTimeLast.setText("?");
        tvGetupTimeCurrent.setText("?");
        tvEnterSleepTimeLast.setText("?");
        tvEnterSleepTimeCurrent.setText("?");
        tvSleepDurationLast.setText("?");
        tvSleepDurationCurrent.setText("?");
        tvSleepScoreCurrent.setText("?");
        tvSleepScoreLast.setText("?");
        // Fixed demo proportions of the 48dp bar: 50% and 100% for duration, 100% and 90% for
        // score.
        setImageHeight(100, 50, imgSleepDurationCurrent);
        setImageHeight(100, 100, imgSleepDurationLast);
        setImageHeight(100, 100, imgSleepScoreCurrent);
        setImageHeight(100, 90, imgSleepScoreLast);
        dinFsMonth.setText("?");
        dinFsDay.setText("?");
        dinFsTimes.setText("?");
        dinQcDay.setText("?");
        dinRsDay.setText("?");
        dinDhDay.setText("?");
        dinMhDay.setText("?");
        dinMhTime.setText("?");
        dinSmrjDay.setText("?");
    }

    /**
     * Masking for the non-VIP, non-sample mode. Unlike initSampleReport, it leaves the share
     * buttons and calendar date untouched and badges eight images, omitting the date picker.
     */
    @Override
    public void initNormalReport() {
        setSampleIconLanguage(imgGetupSample);
        setSampleIconLanguage(imgEntersleepSample);
        setSampleIconLanguage(imgSleepDurationSample);
        setSampleIconLanguage(imgIntoSleepDurationSample);
        setSampleIconLanguage(imgStopAlarmSample);
        setSampleIconLanguage(imgNoonSleepSample);
        setSampleIconLanguage(imgDreamStateSample);
        setSampleIconLanguage(imgSleepStateSample);
        tvGetupTimeLast.setText("?");
        tvGetupTimeCurrent.setText("?");
        tvEnterSleepTimeLast.setText("?");
        tvEnterSleepTimeCurrent.setText("?");
        tvSleepDurationLast.setText("?");
        tvSleepDurationCurrent.setText("?");
        tvSleepScoreCurrent.setText("?");
        tvSleepScoreLast.setText("?");
        // Uses the same demo bar proportions as initSampleReport, so both masked modes look
        // identical in the comparison section.
        setImageHeight(100, 50, imgSleepDurationCurrent);
        setImageHeight(100, 100, imgSleepDurationLast);
        setImageHeight(100, 100, imgSleepScoreCurrent);
        setImageHeight(100, 90, imgSleepScoreLast);
        dinFsMonth.setText("?");
        dinFsDay.setText("?");
        dinFsTimes.setText("?");
        dinQcDay.setText("?");
        dinRsDay.setText("?");
        dinDhDay.setText("?");
        dinMhDay.setText("?");
        dinMhTime.setText("?");
        dinSmrjDay.setText("?");
    }

    /**
     * A null advertisement hides the image. A non-null one is shown only when the network is
     * available; without network the visibility is left as it was.
     */
    @Override
    public void showAdvertisement(final Adverttisement advertisement) {
        if (advertisement != null) {
            if (NetworkUtils.isNetworkAvailable(mActivity)) {
                ivMusicTypePic.setVisibility(View.VISIBLE);
                // The same default drawable is shown while loading and if loading fails.
                RequestOptions requestOptions = new RequestOptions()
                        .error(R.drawable.bg_month_analysis_default)
                        .placeholder(R.drawable.bg_month_analysis_default);
                // Glide.with(activity) ties the request to the activity's lifecycle, so a load in
                // progress is dropped when the activity is destroyed.
                Glide.with(getActivity()).load(advertisement.getImage()).apply(requestOptions).into(ivMusicTypePic);
                // Tapping the image opens the ad target and then tracks a "Click" with the same
                // "MonthReport" tag used for the "Show" event.
                ivMusicTypePic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (advertisement != null) {
                            AdRequestHelper.openAdTarget(mActivity, advertisement, "MonthReport");
                            AnalyticsTracker.trackReportAd(mActivity, "MonthReport", "Click");
                        }
                    }
                });
            }

        } else {
            ivMusicTypePic.setVisibility(View.GONE);
        }
    }

    /**
     * Reveals both share buttons together, undoing initSampleReport's hiding of them.
     */
    @Override
    public void showShare() {
        btShare.setVisibility(View.VISIBLE);
        btShareTofriends.setVisibility(View.VISIBLE);
    }

    /**
     * Tapping a day opens that day's report as a "yyyy-MM-dd" string, except in SAMPLE mode.
     * invalidateDecorators is called in both cases so the decorators redraw after the selection.
     */
    @Override
    public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
        String time = DateUtils3.formatDate("yyyy-MM-dd", date.getDate());
        LogUtils.debug("选择日期：" + time);
        if (!analysisMonthPresenter.reportMode.equals("SAMPLE")) {
            analysisMonthPresenter.openSleepReport(time, mActivity);
        }
        widget.invalidateDecorators();
    }

    /**
     * Recomputes the request range for the newly shown month and updates the bar label.
     */
    @Override
    public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
        Date startdate = date.getDate();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(startdate);
        // If date is day 1 at midnight, adding a month and removing a second gives the month's
        // last day, as in initCalendar. Only the "yyyy-MM-dd" parts are sent.
        calendar.add(Calendar.MONTH, 1);
        calendar.add(Calendar.SECOND, -1);
        Date enddate = calendar.getTime();
        String monthRnage = DateUtils3.formatDate("yyyy-MM", date.getDate());
        calendarBarTvDate.setText(monthRnage);
        analysisMonthPresenter.loadRangeReport(DateTools.formatDate("yyyy-MM-dd", startdate), DateTools.formatDate("yyyy-MM-dd", enddate));
    }

    /**
     * Month arrows do nothing in SAMPLE mode; since swiping is disabled, the sample calendar then
     * stays on its fixed month.
     */
    @OnClick({R.id.calendar_bar_iv_previours, R.id.calendar_bar_iv_next, R.id.bt_share, R.id.bt_share_tofriends})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.calendar_bar_iv_previours:
                if (!analysisMonthPresenter.reportMode.equals("SAMPLE")) {
                    calendarView.goToPrevious();
                }
                break;
            case R.id.calendar_bar_iv_next:
                if (!analysisMonthPresenter.reportMode.equals("SAMPLE")) {
                    calendarView.goToNext();
                }
                break;
            case R.id.bt_share:
                // The two tags let shareMonthReport's tracking tell the top button from the bottom
                // one; both produce the same image.
                shareMonthReport("TopShare");
                LogUtils.error("Top");
                break;
            case R.id.bt_share_tofriends:
                shareMonthReport("BottomShare");
                LogUtils.error("Bottom");
                break;
        }
    }

    // scales the bar against a 48dp maximum height
    private void setImageHeight(float max, float height, ImageView imageView) {
        // Height is layoutParams.height in pixels: dpToPx(48) times height/max, truncated by the
        // int cast. Values above max give bars taller than 48dp.
        final ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        if (max != 0) {
            // Example: max 100 and height 90 give 0.9 of the 48dp pixel height; max 10 and height
            // 1 give the one-tenth stub used for no-data bars.
            layoutParams.height = (int) (ScreenUtils.dpToPx(48) * (height / (max * 1.0f)));
        } else {
            // A zero max yields a zero-height bar instead of dividing by zero.
            layoutParams.height = 0;
        }

        imageView.setLayoutParams(layoutParams);
    }

    /**
     * Shows a sample badge. The null check lets callers pass a field that unbind has cleared.
     */
    private void setSampleIconLanguage(ImageView imageView) {
        if (imageView != null) {
            final String type = PrefsUtils.getString("KEY_LANGUAGE", "zh");
            imageView.setVisibility(View.VISIBLE);
            switch (type) {
                // Only "en" gets its own drawable; "zh_TW" and every other value, including the
                // "zh" default, use the same one.
                case "en":
                    imageView.setImageResource(R.drawable.shape_example_samll_yw_month);
                    break;
                case "zh_TW":
                    imageView.setImageResource(R.drawable.shape_example_samll_month);
                    break;
                default:
                    imageView.setImageResource(R.drawable.shape_example_samll_month);
                    break;

            }
        }
    }

    /**
     * Shares a picture of the report. It shows the HUD, waits 500 ms on the calling thread's
     * Handler, then captures llVip or llNormal depending on login. A background thread composes
     * the image, writes it to picsDir/share.png and starts the share; the HUD is dismissed back on
     * the UI thread.
     */
    public void shareMonthReport(final String shareTag) {
        mSVProgressHUD.showWithStatus(getString(R.string.get_pic));
        Handler handler = new Handler();
        Runnable run = new Runnable() {
            @Override
            public void run() {
                // Leaving the page within the delay unbinds the views, so the share is dropped.
                if (llVip == null) {
                    mSVProgressHUD.dismissImmediately();
                    return;
                }
                // Tracking happens only after the view check passes, so a share abandoned during
                // the delay is not counted.
                AnalyticsTracker.trackMonthReportShare(shareTag);
                if (LoginUtils.isLoggedIn()) {
                    // The capture happens on the thread that posted the runnable, before the
                    // worker thread starts, and the worker receives only the finished bitmap.
                    final Bitmap bitmap = ImageUtils.captureViewGroupHeight(llVip, R.color.mainpager_backround_color);
                    // Building and writing the image runs off the main thread. Only the progress
                    // HUD is touched back on the UI thread. The thread reads the kept activity, as
                    // the fragment may be detached by the time it runs.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // title above the report, QR code with caption below, saved and shared
                            ImageUtils.saveBitmapToFile(ImageUtils.concatBitmaps(ImageUtils.prependTextAbove(mActivity.getString(R.string.snailsleep), bitmap
                                    , SkinCompatResources.getColor(mActivity, R.color.card_color), ScreenUtils.dpToPx(24), ScreenUtils.dpToPx(26))
                                    , ImageUtils.appendTextBelow(BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.shape_xq_code_report)
                                    , mActivity.getString(R.string.snailsleep), SkinCompatResources.getColor(mActivity, R.color.mainpager_backround_color), ScreenUtils.dpToPx(4), ScreenUtils.dpToPx(20))
                                    , SkinCompatResources.getColor(mActivity, R.color.mainpager_backround_color), ScreenUtils.dpToPx(50), ScreenUtils.dpToPx(0))
                                    , SnailSleepApplication.picsDir + "/share.png");
                            // Both branches write to the same share.png path, so each share
                            // overwrites the previous image file before handing it to ShareHelper.
                            ShareHelper.shareWithReportSample(mActivity, null, true, SnailSleepApplication.picsDir + "/share.png");
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mSVProgressHUD.dismissImmediately();
                                }
                            });
                        }
                    }).start();
                } else {
                    // Logged-out users get llNormal captured. The composition matches the VIP
                    // branch except for the spacing argument passed to concatBitmaps: 42dp here
                    // against 50dp there.
                    final Bitmap bitmap = ImageUtils.captureViewGroupHeight(llNormal, R.color.mainpager_backround_color);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Like the VIP branch, it runs off the main thread, reads resources
                            // through mActivity, and writes the same share.png path.
                            ImageUtils.saveBitmapToFile(ImageUtils.concatBitmaps(ImageUtils.prependTextAbove(mActivity.getString(R.string.snailsleep), bitmap
                                    , SkinCompatResources.getColor(mActivity, R.color.card_color), ScreenUtils.dpToPx(24), ScreenUtils.dpToPx(26)), ImageUtils.appendTextBelow(BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.shape_xq_code_report)
                                    , mActivity.getString(R.string.snailsleep), SkinCompatResources.getColor(mActivity, R.color.mainpager_backround_color), ScreenUtils.dpToPx(4), ScreenUtils.dpToPx(20))
                                    , SkinCompatResources.getColor(mActivity, R.color.mainpager_backround_color), ScreenUtils.dpToPx(42), ScreenUtils.dpToPx(0))
                                    , SnailSleepApplication.picsDir + "/share.png");
                            ShareHelper.shareWithReportSample(mActivity, null, true, SnailSleepApplication.picsDir + "/share.png");
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mSVProgressHUD.dismissImmediately();
                                }
                            });
                        }
                    }).start();
                }
            }
        };
        // The capture runs 500 ms after the HUD is shown; the Handler was created without an
        // explicit Looper, so the runnable runs on the thread that called shareMonthReport.
        handler.postDelayed(run, 500);
    }

    /**
     * Created in initView. Besides loading, it exposes reportMode and sleepRecords, which several
     * callbacks read directly.
     */
    ReportAnalysisPresenter analysisMonthPresenter;
    /**
     * True once obtainData has run for the current view; reset to false in onCreateView.
     */
    boolean refresh = false;
    /**
     * Set once the ad image has been seen on screen; never reset here, so it limits "Show"
     * tracking to one per fragment instance.
     */
    boolean hasShow = false;
    /**
     * Scratch rectangle for the visibility test, allocated in onCreateView.
     */
    Rect scrollBounds;
    /**
     * Progress indicator for sharing, created in onCreate and dismissed on both the success path
     * and the unbound-view path.
     */
    SVProgressHUD mSVProgressHUD;

    /**
     * Delivered on the main thread because of ThreadMode.MAIN, so obtainData can touch views.
     * Delivery stops at onDestroyView, while the bound fields are still set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(JsonPayload event) {
        // Only REFRESH_REPORT_DATA triggers a reload, which bypasses the refresh flag checked by
        // onVisableChange; every other event type is ignored.
        switch (event.getType()) {
            case REFRESH_REPORT_DATA:
                obtainData();
                break;
            default:
                break;
        }
    }

}
