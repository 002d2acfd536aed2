/*
 * Shows the weekly sleep analysis. When the presenter has week reports, the page is a vertical
 * list whose header is a separately inflated data view: a horizontal strip of week cards above
 * many charts. With no reports it shows a no-data stub listing example reports instead. The show
 * methods and setRadarData implement AnalysisDetailView, and each one fills one header section
 * through ViewHolder. refreshData asks the presenter to load every section for one week index.
 * That happens on the first visible change after the view is created, on REFRESH_REPORT_DATA
 * events, and whenever the card strip comes to rest on a fully visible card. SHARE_ANALYSIS_DATA
 * events render the header to an image and share it.
 */
package com.brararen.idream.ui.main.fragment.report_pager.analysis;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.event.EventType;
import com.brararen.idream.event.JsonPayload;
import com.brararen.idream.ui.base.BaseFragment;
import com.brararen.idream.ui.main.fragment.report_pager.adapter.AnalysisAdapter;
import com.brararen.idream.ui.main.fragment.report_pager.adapter.ExampleReportAdapter;
import com.brararen.idream.ui.main.fragment.report_pager.adapter.WeekCardAdapter;
import com.brararen.idream.ui.widget.analysisView.AnalysisView;
import com.brararen.idream.ui.widget.analysisView.AudioAnalysisChart;
import com.brararen.idream.ui.widget.analysisView.CBProgressBar;
import com.brararen.idream.ui.widget.analysisView.RadarView;
import com.brararen.idream.ui.widget.analysisView.SleepDurationChart;
import com.brararen.idream.ui.widget.analysisView.SleepDurationNoonChart;
import com.brararen.idream.ui.widget.analysisView.SleepStateView;
import com.brararen.idream.ui.widget.dincondensedboldtextview.DINCondensedBoldTextView;
import com.brararen.idream.ui.widget.report_card.SpeedRecyclerView;
import com.brararen.idream.utils.ImageUtils;
import com.brararen.idream.utils.AnalyticsTracker;
import com.brararen.idream.utils.ShareHelper;
import com.brararen.idream.utils.ScreenUtils;
import com.brararen.idream.utils.LoginUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class AnalysisPager extends BaseFragment implements AnalysisDetailView {

    /**
     * Created in initView with this fragment as its view, so each onCreateView gets a new
     * presenter that has not loaded anything yet.
     */
    WeekReportPresenter analysisPagerPresenter;
    @BindView(R.id.recycleMain)
    RecyclerView recycleMain;

    /**
     * The header row of recycleMain. It is inflated on its own in setContentLayout rather than as
     * part of the fragment layout, and it is handed to AnalysisAdapter as its header view.
     */
    View dataView;
    Unbinder unbinder;
    ViewHolder viewHolder;
    AnalysisAdapter analysisAdapter;
    @BindView(R.id.viewstub_nodata)
    ViewStub viewstubNodata;
    /**
     * Null until showViewStub first inflates viewstubNodata. It is then reused, because a ViewStub
     * can be inflated only once.
     */
    LinearLayout llNoData;
    /**
     * Built once, on the first successful obtainData. Later loads only pass new reports to it, so
     * the card strip keeps its layout manager and snap helper.
     */
    WeekCardAdapter weekCardAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int setContentLayout() {
        // The header needs RecyclerView layout params because it becomes a row of recycleMain.
        // MATCH_PARENT width with WRAP_CONTENT height lets it take its full natural height.
        dataView = View.inflate(getActivity(), R.layout.pager_analysis_data_layout, null);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        dataView.setLayoutParams(params);
        // viewHolder has to exist before initView runs, because initView already writes to its
        // progress bars.
        viewHolder = new ViewHolder(dataView);
        // This id is returned to BaseFragment. The no-data ViewStub and recycleMain are bound from
        // the view built from this layout in onCreateView.
        return R.layout.pager_analysis_layout;
    }

    /**
     * Position of the selected week card in weekCardAdapter. It is kept across reloads, so a
     * refresh shows the same week again. The default 0 is the first report, which sits at the
     * right end because the strip uses a reversed layout.
     */
    int selectPosition = 0;

    @Override
    protected void initView() {
        analysisPagerPresenter = new WeekReportPresenter(this);
        // Both compare bars are set to 100 here, and no other shown code changes their progress
        // afterwards.
        viewHolder.cbSleepDurationCompare.setProgress(100);
        viewHolder.cbEnterSleepTimeCompare.setProgress(100);
    }

    @Override
    protected void obtainData() {
        // A false return means there are no week reports. That case skips all list setup and shows
        // the no-data stub.
        if (analysisPagerPresenter.loadWeekReports()) {
            // A new AnalysisAdapter and vertical layout manager are built on every successful
            // load. Only the week card strip below is kept and reused.
            analysisAdapter = new AnalysisAdapter(getActivity());
            analysisAdapter.setHeaderView(dataView);
            LinearLayoutManager manager = new LinearLayoutManager(getActivity());
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            recycleMain.setLayoutManager(manager);
            // Signed-out users get sample content from the adapter and no VIP section. Signed-in
            // users get the VIP section and no samples.
            if (!LoginUtils.isLoggedIn()) {
                viewHolder.llVipAnalysis.setVisibility(View.GONE);
                analysisAdapter.setShowSamples(true);
            } else {
                viewHolder.llVipAnalysis.setVisibility(View.VISIBLE);
                analysisAdapter.setShowSamples(false);
            }
            recycleMain.setVisibility(View.VISIBLE);
            recycleMain.setAdapter(analysisAdapter);
            // Hides and empties the no-data view in case an earlier load showed it.
            if (llNoData != null) {
                llNoData.setVisibility(View.GONE);
                llNoData.removeAllViews();
            }
            if (weekCardAdapter == null) {
                layoutManager2 = new LinearLayoutManager(getActivity());
                layoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
                // With a reversed horizontal layout, position 0 is drawn at the right edge and
                // higher positions extend to the left.
                layoutManager2.setReverseLayout(true);
                weekCardAdapter = new WeekCardAdapter(analysisPagerPresenter.getWeekReports(), getActivity(), layoutManager2);
                viewHolder.recyclerView.setAdapter(weekCardAdapter);
                viewHolder.recyclerView.setLayoutManager(layoutManager2);
                // Setting all four item animation durations to 0 makes card changes apply at once
                // rather than animating.
                viewHolder.recyclerView.getItemAnimator().setAddDuration(0);
                viewHolder.recyclerView.getItemAnimator().setChangeDuration(0);
                viewHolder.recyclerView.getItemAnimator().setMoveDuration(0);
                viewHolder.recyclerView.getItemAnimator().setRemoveDuration(0);
                // The snap helper centres a card when a fling ends. The scroll listener also uses
                // it to find the centred card when scaling cards.
                try {
                    snapHelper = new LinearSnapHelper();
                    snapHelper.attachToRecyclerView(viewHolder.recyclerView);

                } catch (IllegalArgumentException i) {
                    i.printStackTrace();
                }

            } else {
                weekCardAdapter.setReports(analysisPagerPresenter.getWeekReports());
            }
            // Loads every section for the week kept in selectPosition, which is 0 on the first
            // load.
            refreshData(selectPosition);

        } else {
            recycleMain.setVisibility(View.GONE);
            showViewStub();
        }
    }

    /**
     * Both are set the first time obtainData has reports. The scroll listener in initListener
     * reads them only when its callbacks fire.
     */
    LinearLayoutManager layoutManager2;
    SnapHelper snapHelper;

    @Override
    protected void initListener() {
        // Registered once per view creation in onCreateView. It ties what the header shows to the
        // card the strip settles on.
        viewHolder.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(final RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Log.d("TAG", "onScrollStateChanged: " + newState);
                // A state of 0 means the strip has come to rest.
                // findFirstCompletelyVisibleItemPosition returns -1 when no card is fully in view,
                // and that case leaves the selection and the data unchanged.
                if (newState == 0) {
                    int position = layoutManager2.findFirstCompletelyVisibleItemPosition();
                    if (position != -1) {
                        selectPosition = position;
                        refreshData(position);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                Log.d("TAG", "onScrolled: " + dx + "," + dy);

                // dx and dy are both 0 on the callback that follows a layout pass rather than a
                // real scroll. The snapped card's scale is reset to full size in both directions
                // there.
                if (dx == 0 && dy == 0) {
                    View view = snapHelper.findSnapView(layoutManager2);
                    if (view != null) {
                        view.setScaleX(1f);
                        view.setScaleY(1f);
                    }
                } else {
                    // shrink cards vertically the farther they are from the center
                    int first = layoutManager2.findFirstVisibleItemPosition();
                    int last = layoutManager2.findLastVisibleItemPosition();
                    for (int i = first; i <= last; i++) {
                        View view = layoutManager2.findViewByPosition(i);
                        if (view != null) {
                            // Distance in pixels between this card's centre and the strip's
                            // centre. The negative sign for cards left of centre is removed by
                            // Math.abs.
                            float offset = view.getX() + view.getMeasuredWidth() / 2 - recyclerView.getMeasuredWidth() / 2;
                            // A card centred 184dp from the middle gets 1 - 1/6 ≈ 0.8333, which is
                            // exactly the floor, so any card farther away stays at that size. A
                            // card 92dp off gets 1 - 1/12 ≈ 0.9167.
                            float scale = 1 - Math.abs(offset) / (ScreenUtils.dpToPx(184) * 6);
                            if (scale < 0.8333333f) {
                                scale = 0.8333333f;
                            }
                            // The value can only reach 1 when the offset is 0. This bound keeps
                            // the scale from ever going above full size.
                            if (scale > 1f) {
                                scale = 1f;
                            }
                            // Only the height shrinks. The width stays as laid out, so the spacing
                            // between cards does not change.
                            view.setScaleY(scale);
                        }
                    }
                }
            }
        });

    }

    /**
     * Inflates the stub on the first call only; later calls reuse llNoData. Each call sets
     * FrameLayout params and a new ExampleReportAdapter on the example list. Any exception is only
     * printed, which leaves the stub empty rather than crashing the page.
     */
    private void showViewStub() {
        try {
            if (llNoData == null) {
                llNoData = (LinearLayout) viewstubNodata.inflate();
            }
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            llNoData.setLayoutParams(params);
            ((ListView) llNoData.findViewById(R.id.img_list)).setAdapter(new ExampleReportAdapter(getActivity()));
        } catch (Exception i) {
            i.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // super.onCreateView builds the view from the layout that setContentLayout returned, and
        // setContentLayout also creates viewHolder. The binding, initView and initListener below
        // all depend on that.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds recycleMain and viewstubNodata. The header views are bound separately by
        // ViewHolder's constructor.
        unbinder = ButterKnife.bind(this, view);
        initView();
        initListener();
        // Counterpart of the EventBus call in onDestroyView. Both are tied to the view, not to the
        // fragment's lifetime, so onMessageEvent runs only while the bound views exist.
        EventBus.getDefault().register(this);
        // initView made a new presenter that has not loaded yet, so the next visible callback
        // triggers obtainData.
        inited = false;
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This clears only the fragment's own bound fields. viewHolder and its views are not
        // unbound here.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void showCurrentWeekSleepDuration(float[] array, List<String> yList, List<String> xList) {
        viewHolder.chartSleepDuration.setYaxis(yList);
        viewHolder.chartSleepDuration.setData(array);
        viewHolder.chartSleepDuration.setDate(xList);
    }

    @Override
    public void showWeekAverage(int[] average_new_sleep_time, int score, int[] sleep_time) {
        // Expects the array as hour then minute, and writes the minute unpadded, so 23 and 5 show
        // as 23:5.
        viewHolder.tvEnterSleepTime.setText(average_new_sleep_time[0] + ":" + average_new_sleep_time[1]);
        // Time of day as a percentage of the 1440 minutes in a day, with integer division. For
        // 23:30, (23 * 60 + 30) * 100 / 1440 = 141000 / 1440 = 97.
        int enter_sleep_time = (average_new_sleep_time[0] * 60 + average_new_sleep_time[1]) * 100 / (1440);
        viewHolder.tvEnterSleepTime.setText(average_new_sleep_time[0] + ":" + average_new_sleep_time[1]);
        viewHolder.cbEnterSleepTime.setProgress(enter_sleep_time);

        viewHolder.cbScore.setProgress(score);
        viewHolder.tvScore.setText(score + "");

        // Average sleep length as a percentage of a full day, also truncated. For 7 h 30 min, 450
        // * 100 / 1440 = 31.
        int sleep_duration = (sleep_time[0] * 60 + sleep_time[1]) * 100 / (1440);
        viewHolder.tvSleepDurationHour.setText(sleep_time[0] + "");
        viewHolder.tvSleepDurationMinute.setText(sleep_time[1] + "");
        viewHolder.cbSleepDuration.setProgress(sleep_duration);
    }

    @Override
    public void showWeekcompare(String sleepDuration, String sleepDurationInfo, String enterSleep, String enterSleepInfo) {
        viewHolder.tvSleepDurationChange.setText(sleepDuration);
        viewHolder.tvSleepDurationChangeInfo.setText(sleepDurationInfo);
        viewHolder.tvEnterSleepChange.setText(enterSleep);
        viewHolder.tvEnterSleepChangeInfo.setText(enterSleepInfo);
    }

    @Override
    public void showSleepScore(int[] values, List<String> yList, List<String> xList) {
        // Data, y labels and dates are set first, and requestLayout comes last so the chart is
        // measured and drawn with all three. The four show methods after this follow the same
        // order.
        viewHolder.analysisviewScore.setData(values);
        viewHolder.analysisviewScore.setYdata(yList);
        viewHolder.analysisviewScore.setDate(xList);
        viewHolder.analysisviewScore.requestLayout();

    }

    @Override
    public void showSleepAge(int[] values, List<String> yList, List<String> xList) {
        viewHolder.analysisviewAge.setData(values);
        viewHolder.analysisviewAge.setYdata(yList);
        viewHolder.analysisviewAge.setDate(xList);
        viewHolder.analysisviewAge.requestLayout();

    }

    @Override
    public void showEnterSleep(int[] values, List<String> yList, List<String> xList) {
        viewHolder.analysisviewEnterSleep.setData(values);
        viewHolder.analysisviewEnterSleep.setYdata(yList);
        viewHolder.analysisviewEnterSleep.setDate(xList);
        viewHolder.analysisviewEnterSleep.requestLayout();

    }

    @Override
    public void showEnterSleepDuration(int[] values, List<String> yList, List<String> xList) {
        viewHolder.analysisviewSleepDuration.setData(values);
        viewHolder.analysisviewSleepDuration.setYdata(yList);
        viewHolder.analysisviewSleepDuration.setDate(xList);
        viewHolder.analysisviewSleepDuration.requestLayout();

    }

    @Override
    public void showGetupTime(int[] values, List<String> yList, List<String> xList) {
        viewHolder.analysisviewGetUp.setData(values);
        viewHolder.analysisviewGetUp.setYdata(yList);
        viewHolder.analysisviewGetUp.setDate(xList);
        viewHolder.analysisviewGetUp.requestLayout();

    }

    @Override
    public void showDreamTalkDisplay(List<JSONObject> data, List<String> weekStamp) {
        viewHolder.audioAnalysisDreamtalk.bindWeekData(data, weekStamp);
        List<String> yAxis = new ArrayList<>();
        yAxis.add(getResources().getString(R.string.before_20_clock));
        yAxis.add("22:00");
        yAxis.add("00:00");
        yAxis.add("02:00");
        yAxis.add("04:00");
        yAxis.add("06:00");
        yAxis.add("08:00");
        yAxis.add(getResources().getString(R.string.after_10_clock));
        Collections.reverse(yAxis);
        viewHolder.audioAnalysisDreamtalk.setYaxis(yAxis);

    }

    @Override
    public void showSnoreDisplay(List<JSONObject> data, List<String> weekStamp) {
        List<String> yAxis = new ArrayList<>();
        yAxis.add(getResources().getString(R.string.before_20_clock));
        yAxis.add("22:00");
        yAxis.add("00:00");
        yAxis.add("02:00");
        yAxis.add("04:00");
        yAxis.add("06:00");
        yAxis.add("08:00");
        yAxis.add(getResources().getString(R.string.after_10_clock));
        Collections.reverse(yAxis);
        viewHolder.audioAnalysisSnore.bindWeekData(data, weekStamp);
        viewHolder.audioAnalysisSnore.setYaxis(yAxis);

    }

    @Override
    public void showBeforeSleepState(int[] states, List<String> xList) {
        viewHolder.sleepState.setStates(states, xList);
    }

    @Override
    public void showNoonSleepDuration(float[] values, List<String> yList, List<String> xList) {
        viewHolder.sleepDuration.setData(values);
        viewHolder.sleepDuration.setYaxis(yList);
        viewHolder.sleepDuration.setDate(xList);
    }

    @Override
    public void setRadarData(List<Double> radarDatas) {
        viewHolder.radarview.setData(radarDatas);
    }

    /**
     * Asks the presenter for the week at this card index first and then for each section in a
     * fixed order. The index is a position in weekCardAdapter, and the callers keep it equal to
     * selectPosition.
     */
    public void refreshData(int index) {
        analysisPagerPresenter.loadSelectedWeek(index);
        analysisPagerPresenter.loadWeekAverage();
        analysisPagerPresenter.loadWeekCompare();
        analysisPagerPresenter.loadSleepScore();
        analysisPagerPresenter.loadSleepAge();
        analysisPagerPresenter.loadEnterSleep();
        analysisPagerPresenter.loadEnterSleepDuration();
        analysisPagerPresenter.loadGetupTime();
        analysisPagerPresenter.loadNoonSleep();
        analysisPagerPresenter.loadBeforeSleepState();

        List<String> yAxis = new ArrayList<>();
        yAxis.add(getResources().getString(R.string.before_20_clock));
        yAxis.add("22:00");
        yAxis.add("00:00");
        yAxis.add("02:00");
        yAxis.add("04:00");
        yAxis.add("06:00");
        yAxis.add("08:00");
        yAxis.add(getResources().getString(R.string.after_10_clock));
        Collections.reverse(yAxis);

        analysisPagerPresenter.loadDreamTalk();
        analysisPagerPresenter.loadSnore();
        analysisPagerPresenter.loadRadarData();
    }

    @Override
    public Activity getActivityContext() {
        return getActivity();
    }

    /**
     * ThreadMode.MAIN delivers events on the main thread, so both branches may touch views. Event
     * types other than these two are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(JsonPayload jsonPayload) {
        EventType type = jsonPayload.getType();
        switch (type) {
            case REFRESH_REPORT_DATA:
                // Reloads reports. A successful load refreshes the card strip and the week kept in
                // selectPosition.
                obtainData();
                break;
            case SHARE_ANALYSIS_DATA:
                share();
                break;
        }
    }

    /**
     * The share image is a captured section of the header, with a title band added above and a
     * code image with text added below. It is always written to share.png in picsDir, replacing
     * any earlier file, and that path is passed to ShareHelper.
     */
    private void share() {
        AnalyticsTracker.trackReportShow(getActivity(), "ShareWeek");
        if (LoginUtils.isLoggedIn()) {
            // Signed-in users share the whole llData section. Signed-out users share only
            // llNormalUserAnalysis, since the VIP section is hidden for them.
            Bitmap analysis = ImageUtils.captureViewGroupHeight(viewHolder.llData, R.color.mainpager_backround_color);
            analysis = ImageUtils.prependTextAbove(getString(R.string.snailsleep), analysis, skin.support.content.res.SkinCompatResources.getColor(getActivity(), R.color.card_color), ScreenUtils.dpToPx(24), ScreenUtils.dpToPx(26));
            analysis = ImageUtils.concatBitmaps(analysis, ImageUtils.appendTextBelow(BitmapFactory.decodeResource(getResources(), R.drawable.shape_xq_code_report), getString(R.string.snailsleep), skin.support.content.res.SkinCompatResources.getColor(getActivity(), R.color.mainpager_backround_color), ScreenUtils.dpToPx(4), ScreenUtils.dpToPx(20)), skin.support.content.res.SkinCompatResources.getColor(getActivity(), R.color.mainpager_backround_color), ScreenUtils.dpToPx(0), ScreenUtils.dpToPx(0));
            ImageUtils.saveBitmapToFile(analysis, SnailSleepApplication.picsDir + "/share.png");
            ShareHelper.shareWithReportSample(getActivity(), null, true, SnailSleepApplication.picsDir + "/share.png");
        } else {
            Bitmap analysis = ImageUtils.captureViewGroupHeight(viewHolder.llNormalUserAnalysis, R.color.mainpager_backround_color);
            analysis = ImageUtils.prependTextAbove(getString(R.string.snailsleep), analysis, skin.support.content.res.SkinCompatResources.getColor(getActivity(), R.color.card_color), ScreenUtils.dpToPx(24), ScreenUtils.dpToPx(26));
            analysis = ImageUtils.concatBitmaps(analysis, ImageUtils.appendTextBelow(BitmapFactory.decodeResource(getResources(), R.drawable.shape_xq_code_report), getString(R.string.snailsleep), skin.support.content.res.SkinCompatResources.getColor(getActivity(), R.color.mainpager_backround_color), ScreenUtils.dpToPx(4), ScreenUtils.dpToPx(20)), skin.support.content.res.SkinCompatResources.getColor(getActivity(), R.color.mainpager_backround_color), ScreenUtils.dpToPx(0), ScreenUtils.dpToPx(0));
            ImageUtils.saveBitmapToFile(analysis, SnailSleepApplication.picsDir + "/share.png");
            ShareHelper.shareWithReportSample(getActivity(), null, true, SnailSleepApplication.picsDir + "/share.png");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Makes sure obtainData runs only on the first time the pager becomes visible after its view
     * is created. Later loads come from REFRESH_REPORT_DATA. The show event is tracked on every
     * visible change.
     */
    boolean inited = false;

    @Override
    public void onVisableChange(boolean isVisable) {
        super.onVisableChange(isVisable);
        // Only the change to visible does anything. Becoming hidden neither loads data nor tracks
        // an event.
        if (isVisable) {
            if (!inited) {
                obtainData();
                inited = true;
            }
            AnalyticsTracker.trackReportShow(getActivity(), "Week");
        }
    }

    /**
     * Holds the views of the header inflated in setContentLayout, bound when the holder is
     * constructed. The Unbinder that ButterKnife.bind returns is not kept.
     */
    static class ViewHolder {
        @BindView(R.id.recyclerView)
        SpeedRecyclerView recyclerView;
        @BindView(R.id.chart_sleep_duration)
        SleepDurationChart chartSleepDuration;
        @BindView(R.id.cb_enter_sleep_time)
        CBProgressBar cbEnterSleepTime;
        @BindView(R.id.tv_enter_sleep_time)
        DINCondensedBoldTextView tvEnterSleepTime;
        @BindView(R.id.cb_score)
        CBProgressBar cbScore;
        @BindView(R.id.tv_score)
        DINCondensedBoldTextView tvScore;
        @BindView(R.id.cb_sleep_duration)
        CBProgressBar cbSleepDuration;
        @BindView(R.id.tv_sleep_duration_hour)
        DINCondensedBoldTextView tvSleepDurationHour;
        @BindView(R.id.tv_sleep_duration_minute)
        DINCondensedBoldTextView tvSleepDurationMinute;
        @BindView(R.id.cb_sleep_duration_compare)
        CBProgressBar cbSleepDurationCompare;
        @BindView(R.id.tv_sleep_duration_change)
        DINCondensedBoldTextView tvSleepDurationChange;
        @BindView(R.id.tv_sleep_duration_change_info)
        TextView tvSleepDurationChangeInfo;
        @BindView(R.id.cb_enter_sleep_time_compare)
        CBProgressBar cbEnterSleepTimeCompare;
        @BindView(R.id.tv_enter_sleep_change)
        TextView tvEnterSleepChange;
        @BindView(R.id.tv_enter_sleep_change_info)
        TextView tvEnterSleepChangeInfo;
        @BindView(R.id.ll_compare_lastweek)
        LinearLayout llCompareLastweek;
        @BindView(R.id.ll_normal_user_analysis)
        LinearLayout llNormalUserAnalysis;
        @BindView(R.id.analysisview_score)
        AnalysisView analysisviewScore;
        @BindView(R.id.analysisview_age)
        AnalysisView analysisviewAge;
        @BindView(R.id.analysisview_enter_sleep)
        AnalysisView analysisviewEnterSleep;
        @BindView(R.id.analysisview_sleep_duration)
        AnalysisView analysisviewSleepDuration;
        @BindView(R.id.analysisview_get_up)
        AnalysisView analysisviewGetUp;
        @BindView(R.id.audio_analysis_dreamtalk)
        AudioAnalysisChart audioAnalysisDreamtalk;
        @BindView(R.id.audio_analysis_snore)
        AudioAnalysisChart audioAnalysisSnore;
        @BindView(R.id.sleep_state)
        SleepStateView sleepState;
        @BindView(R.id.sleep_duration)
        SleepDurationNoonChart sleepDuration;
        @BindView(R.id.radarview)
        RadarView radarview;
        @BindView(R.id.ll_vip_analysis)
        LinearLayout llVipAnalysis;
        @BindView(R.id.ll_data)
        LinearLayout llData;

        /**
         * Binds every field below to its id under view, and fails if any of them is missing.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
