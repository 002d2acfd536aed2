/*
 * Shows a friend's sleep report. initView inflates the layout, binds the views and creates a
 * SleepReportPresenter that uses this activity as its SleepReportView. initData then reads the
 * report id and builds a two-page ViewPager, and initListener asks the presenter to load that
 * report. The presenter answers through showSleepRecord, showSleepChart and showSleepSummary,
 * which fill the chart, the labels, the grids on the two pages and the summary values. These steps
 * must run in order: the views and presenter have to exist before initData and loadReport use
 * them, and the grids must be found before the callbacks fill them.
 */
package com.brararen.idream.ui.mycare.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brararen.idream.R;
import com.brararen.idream.data.db.model.FriendSleepRecord;
import com.brararen.idream.ui.base.BaseActivity;
import com.brararen.idream.ui.mycare.caring.SleepReportPresenter;
import com.brararen.idream.ui.mycare.caring.SleepReportView;
import com.brararen.idream.ui.sleepReport.adapter.SleepInfoAdapter;
import com.brararen.idream.ui.sleepReport.model.SleepInfo;
import com.brararen.idream.ui.widget.auto_scroll_viewpager.XCircleIndicator;
import com.brararen.idream.ui.widget.dincondensedboldtextview.DINCondensedBoldTextView;
import com.brararen.idream.ui.widget.gridview.UnScrollGridView;
import com.brararen.idream.ui.widget.reportview.ReportChartView;
import com.brararen.idream.ui.widget.roundimageview.RoundImageView;
import com.brararen.idream.ui.widget.viewpager.WrapContentHeightViewPager;
import com.brararen.idream.utils.DateUtils3;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class SleepReportForFriendActivity extends BaseActivity implements SleepReportView{

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.img_share)
    ImageView imgShare;
    @BindView(R.id.rl_tittle)
    RelativeLayout rlTittle;
    @BindView(R.id.tv_reportdate)
    TextView tvReportdate;
    @BindView(R.id.reportchartview)
    ReportChartView reportchartview;
    @BindView(R.id.tv_start_sleep_time)
    TextView tvStartSleepTime;
    @BindView(R.id.tv_end_sleep_time)
    TextView tvEndSleepTime;
    @BindView(R.id.rl_time)
    RelativeLayout rlTime;
    @BindView(R.id.viewpager_sleepanalysis)
    WrapContentHeightViewPager viewpagerSleepanalysis;
    @BindView(R.id.page_indictor)
    XCircleIndicator pageIndictor;
    @BindView(R.id.tv_sleepage_tittle)
    TextView tvSleepageTittle;
    @BindView(R.id.tv_sleepage_value)
    DINCondensedBoldTextView tvSleepageValue;
    @BindView(R.id.tv_sleepscore_tittle)
    TextView tvSleepscoreTittle;
    @BindView(R.id.tv_sleepscore_value)
    DINCondensedBoldTextView tvSleepscoreValue;
    @BindView(R.id.iv_music_type_pic)
    RoundImageView ivMusicTypePic;
    @BindView(R.id.ll_scroll)
    LinearLayout llScroll;
    @BindView(R.id.main_scroll)
    ScrollView mainScroll;

    /**
     * Set in initView with this activity as its view, and null before that, so initListener must
     * not run earlier.
     */
    SleepReportPresenter presenter;
    View pageOne;
    View pageTwo;
    UnScrollGridView gridOne;
    UnScrollGridView gridTwo;

    long reportId;
    /**
     * Backs pagerAdapter. initData adds pageOne and then pageTwo, so index 0 is the first analysis
     * page and getCount returns 2 from then on.
     */
    List<View> pagerViews = new ArrayList<>();
    PagerAdapter pagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return pagerViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        // A page is attached to the container only when the pager asks for it. The view itself is
        // returned as the page key, which is why isViewFromObject can compare by identity.
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(pagerViews.get(position));
            return pagerViews.get(position);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    protected void initView() {
        setContentView(R.layout.activity_sleep_report_for_friend);
        ButterKnife.bind(this);
        this.presenter = new SleepReportPresenter(this);
    }

    @Override
    protected void initData() {
        // Falls back to 0 when the Intent carries no SleepReportID extra, and that 0 is still
        // passed to loadReport.
        reportId = getIntent().getLongExtra("SleepReportID",0);
        pageOne = View.inflate(this, R.layout.sleepanalysis_pager_one,null);
        pageTwo = View.inflate(this,R.layout.sleepanalysis_pager_two,null);
        pagerViews.add(pageOne);
        pagerViews.add(pageTwo);
        viewpagerSleepanalysis.setAdapter(pagerAdapter);
        // The grids are looked up inside the inflated pages, not the activity layout, because each
        // page is inflated with no parent and holds its own grid.
        gridOne = (UnScrollGridView) pageOne.findViewById(R.id.usgv_dream_state_one);
        gridTwo = (UnScrollGridView) pageTwo.findViewById(R.id.usgv_dream_state_two);
        pageIndictor.initIndicator(2,0);
        // INVISIBLE hides the share button but keeps its space in the title bar.
        imgShare.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void initListener() {
        // Needs reportId from initData and the presenter from initView. The results come back
        // through the SleepReportView callbacks below.
        presenter.loadReport(reportId);
    }

    @Override
    protected void obtainData() {
        viewpagerSleepanalysis.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the indicator in step with swipes; the other two callbacks do nothing.
                pageIndictor.setCurrentPage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void showSleepRecord(int mode, FriendSleepRecord record, String musicClassify, String musictTypeUrl, String endTime) {
        // Both record times are parsed with the same year-month-day hour:minute:second pattern and
        // turned into epoch milliseconds for the chart's time range.
        long startTime = DateUtils3.parseDateWithPattern("yyyy-MM-dd HH:mm:ss", record.getBeginTime()).getTime();
        long endutc = DateUtils3.parseDateWithPattern("yyyy-MM-dd HH:mm:ss", record.getEndTime()).getTime();
        reportchartview.setTimeRange(startTime, endutc);
        // Malformed raw data only prints the JSONException. The three labels below are still set.
        try {
            reportchartview.setDataFromJson(new JSONArray(record.getRawData()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The labels get musicClassify, musictTypeUrl and endTime exactly as the presenter passes
        // them, and the mode argument is not read here.
        tvStartSleepTime.setText(musicClassify);
        tvEndSleepTime.setText(musictTypeUrl);
        tvReportdate.setText(endTime);
    }

    @Override
    public void showSleepChart(List<SleepInfo> preList, List<SleepInfo> afterList) {
        // Each call builds new adapters: preList fills the grid on page one and afterList the grid
        // on page two. Both grids must already have been found in initData.
        gridOne.setAdapter(new SleepInfoAdapter(this,preList));
        gridTwo.setAdapter(new SleepInfoAdapter(this,afterList));
    }

    @Override
    public void showSleepSummary(String averageSleepAge, String averageSleepScore, int mode) {
        // Only mode 1 (score) and mode 2 (efficiency) change the title. Any other mode leaves
        // whatever title was there before, but the two values below are updated in every case.
        switch (mode){
            case 1:
                tvSleepscoreTittle.setText(getText(R.string.sleep_report_sleep_score));
                break;
            case 2:
                tvSleepscoreTittle.setText(getText(R.string.sleep_report_sleep_efficiency));
                break;
        }
        tvSleepageValue.setText(averageSleepAge);
        tvSleepscoreValue.setText(averageSleepScore);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public Activity getActivityContext() {
        return this;
    }

    /**
     * The back button closes the activity; the click reaches here through the binding class.
     */
    @OnClick(R.id.img_back)
    public void onViewClicked() {
        finish();
    }
}
