/*
 * Fragment for the report screen, holding a day report page and an analysis page in a ViewPager
 * with a title indicator. onCreateView binds the views, creates the title presenter and then runs
 * initView, obtainData and initListener in that order. That order matters because initIndicator
 * binds the navigator to a pager that needs its adapter set. The date picker is visible only on
 * page 0 and only while the logged-in user has finished sleep records; this is recomputed on page
 * changes and when an upload completes. A sync click shows a progress HUD and starts
 * DowloadReportService. EventBus events then queue the report update, dismiss the HUD and ask
 * other pages to refresh.
 */
package com.brararen.idream.ui.main.fragment.report_pager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.brararen.idream.R;
import com.brararen.idream.event.EventType;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.dbhelper.SleepRecordDao;
import com.brararen.idream.event.JsonPayload;
import com.brararen.idream.service.DowloadReportService;
import com.brararen.idream.service.UpdateReportIntentService;
import com.brararen.idream.ui.base.BaseFragment;
import com.brararen.idream.ui.login.activity.LoginActivity;
import com.brararen.idream.ui.main.fragment.report_pager.activity.CalendarActivity;
import com.brararen.idream.ui.main.fragment.report_pager.adapter.ReportPagerAdapter;
import com.brararen.idream.ui.main.fragment.report_pager.analysis.AnalysisContainerPager;
import com.brararen.idream.ui.main.fragment.report_pager.report.DayReportPager;
import com.brararen.idream.ui.mycare.activity.MyCareActivity;
import com.brararen.idream.ui.widget.viewpager.CanotScrollViewPager;
import com.brararen.idream.utils.StringUtils2;
import com.brararen.idream.utils.audio.SleepTimeQuery;
import com.brararen.idream.utils.convert.SleepRecordUtils;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.DateUtils3;
import com.brararen.idream.utils.LogUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 报告页面fragment
 */
public class ReportPager extends BaseFragment implements ReportPagerView {

    /**
     * These fields are filled by ReportPager_ViewBinding and set back to null by unbind in
     * onDestroyView. Code that runs after that point must check them.
     */
    @BindView(R.id.report_list_magic_indicator)
    MagicIndicator reportListMagicIndicator;

    @BindView(R.id.iv_care)
    ImageView ivCare;
    @BindView(R.id.tv_moon_day_count)
    TextView tvMoonDayCount;
    @BindView(R.id.ll_date_picker)
    LinearLayout tlDatePicker;
    @BindView(R.id.viewpager_reportlist)
    CanotScrollViewPager viewpagerReportlist;
    @BindView(R.id.iv_sync_report)
    ImageView ivSyncReport;

    /**
     * Returned by ButterKnife.bind, and unbound in onDestroyView.
     */
    Unbinder unbinder;
    ReportPagerTitlePresenter reportPagerPresenter;
    /**
     * Page 0 is the day report and page 1 is the analysis page. setCurrentItem(1) and the date
     * picker rules all rely on this order.
     */
    List<Fragment> fragmentList = new ArrayList<>();
    DayReportPager dayReportPager;
    AnalysisContainerPager analysisPager;
    ReportPagerAdapter reportPagerAdapter;
    /**
     * Guide overlays. Each is null until its show method runs, and is removed on a page change, a
     * header click or when the fragment is hidden.
     */
    com.renj.hightlight.HighLight highLight;
    com.renj.hightlight.HighLight mSycnHighLight;

    @Override
    protected int setContentLayout() {
        return R.layout.pager_report_layout;
    }

    @Override
    protected void initView() {
        // Shows today's day of the month, for example 7 on the 7th.
        tvMoonDayCount.setText(DateUtils3.dayOfMonth(System.currentTimeMillis()) + "");
        dayReportPager = new DayReportPager();
        analysisPager = new AnalysisContainerPager();
        // Cleared first so that a repeated initView does not add the two pages twice.
        fragmentList.clear();
        fragmentList.add(dayReportPager);
        fragmentList.add(analysisPager);
        reportPagerAdapter = new ReportPagerAdapter(getChildFragmentManager(), fragmentList);
        viewpagerReportlist.setAdapter(reportPagerAdapter);
        // The HUD is only created when the field is null, so it survives view recreation.
        if (syncDialog == null) {
            syncDialog = new SVProgressHUD(mActivity);
        }
    }

    @Override
    protected void obtainData() {
        //初始化标题
        reportPagerPresenter.initIndicator();
        String loginUser = PrefsUtils.getString("LOGIN_USER", "");
        // Counts the logged-in user's records that have an end time and a DataType other than 100.
        // Zero means there is nothing to pick a date for. This method only ever hides the picker.
        long dreamSecond = SleepDaoFactory.sleepDao.queryBuilder().where(SleepRecordDao.Properties.LoginID.eq(loginUser))
                .where(SleepRecordDao.Properties.DataType.notEq(100))
                .where(SleepRecordDao.Properties.EndTime.isNotNull()).count();
        if (dreamSecond == 0) {
            tlDatePicker.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListener() {
        viewpagerReportlist.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Leaving page 0 removes both guide overlays.
                if (position != 0) {
                    if (highLight != null) {
                        highLight.remove();
                    }
                    if (mSycnHighLight != null) {
                        mSycnHighLight.remove();
                    }
                }
                // On page 0 the picker follows the same record count as in obtainData. On the
                // analysis page it is always hidden.
                if (position == 0) {
                    String loginUser = PrefsUtils.getString("LOGIN_USER", "");
                    long dreamSecond = SleepDaoFactory.sleepDao.queryBuilder().where(SleepRecordDao.Properties.LoginID.eq(loginUser))
                            .where(SleepRecordDao.Properties.DataType.notEq(100))
                            .where(SleepRecordDao.Properties.EndTime.isNotNull()).count();
                    if (dreamSecond == 0) {
                        tlDatePicker.setVisibility(View.GONE);
                    } else {
                        tlDatePicker.setVisibility(View.VISIBLE);
                    }
                } else {
                    tlDatePicker.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding comes first so that initView and obtainData can use the bound fields.
        unbinder = ButterKnife.bind(this, view);
        // The presenter must exist before obtainData, which calls initIndicator on it.
        reportPagerPresenter = new ReportPagerTitlePresenter(this);
        initView();
        obtainData();
        initListener();
        // Guarded because onCreateView can run again while the fragment stays registered until
        // onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The start guide takes priority. Showing it also clears the sync guide flag, so the first
        // launch shows only the start guide and neither guide appears again. Otherwise the sync
        // guide is shown once.
        if (PrefsUtils.getBoolean("SHOW_REPORT_PAGER_GUIDE", true)) {
            showStartSleepGuideView();
            PrefsUtils.saveBoolean(mActivity, "SHOW_REPORT_PAGER_GUIDE", false);
            PrefsUtils.saveBoolean(mActivity, "SHOW_REPORT_SYCN_PAGER_GUIDE", false);
        } else if (PrefsUtils.getBoolean("SHOW_REPORT_SYCN_PAGER_GUIDE", true)) {
            showSycnSleepReportGuideView();
            PrefsUtils.saveBoolean(mActivity, "SHOW_REPORT_SYCN_PAGER_GUIDE", false);
        }
        // getArguments must be non-null here. A non-blank type is passed to the analysis page and
        // opens page 1 at once.
        String type = getArguments().getString("type");
        if (!StringUtils2.isBlankText(type)) {
            analysisPager.type = type;
            viewpagerReportlist.setCurrentItem(1);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound fields are null. Unregistering from EventBus happens later in
        // onDestroy, so events can still arrive in between.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.ll_date_picker, R.id.ll_care, R.id.ll_sync_report})
    public void onViewClicked(View view) {
        // Any header click removes the guides before acting.
        if (highLight != null) {
            highLight.remove();
        }
        if (mSycnHighLight != null) {
            mSycnHighLight.remove();
        }
        switch (view.getId()) {
            case R.id.ll_care:
                String loginUser = PrefsUtils.getString(mActivity, "LOGIN_USER", "");
                // A blank user or the value default opens login instead and finishes the host
                // activity.
                if (!StringUtils2.isBlankText(loginUser) && !loginUser.equals("default")) {
                    Intent myCareIntent = new Intent(mActivity, MyCareActivity.class);
                    mActivity.startActivity(myCareIntent);
                } else {
                    Intent intent = new Intent(mActivity, LoginActivity.class);
                    getActivityContext().startActivity(intent);
                    mActivity.finish();
                }

                break;
            case R.id.ll_date_picker:
                Intent intent = new Intent(mActivity, CalendarActivity.class);
                // The sleep-time and report-time lists go in as Serializable extras, so the
                // returned lists must be Serializable for the casts to succeed.
                intent.putExtra("dreamList", (Serializable) SleepTimeQuery.getSleepTimeList());
                intent.putExtra("reportList", (Serializable) SleepRecordUtils.listShowTimes());
                startActivity(intent);
                break;
            case R.id.ll_sync_report:
                // The HUD shown here is dismissed only when a REPORT_UPLOAD_COMPLETE event
                // arrives.
                showSyncDialog();
                DowloadReportService.start(mActivity);
                break;
        }
    }

    //显示SVProgressDialog的代码如下
    SVProgressHUD syncDialog;

    @Override
    public Activity getActivityContext() {
        return mActivity;
    }

    @Override
    public void setCurrentItem(int index) {
        viewpagerReportlist.setCurrentItem(index);
    }

    @Override
    public void bindTittle(CommonNavigator commonNavigator) {
        reportListMagicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(reportListMagicIndicator, viewpagerReportlist);
    }

    public void showSyncDialog() {
        // Relies on initView having already created syncDialog.
        syncDialog.showWithStatus(getString(R.string.report_list_report_sync));
    }

    public void dissmissSyncDialog() {
        // The null and isShowing checks make this a no-op when no HUD is up.
        if (syncDialog != null && syncDialog.isShowing()) {
            syncDialog.dismissImmediately();
        }
    }

    public void showErrorDialog(String msg) {
        syncDialog.showInfoWithStatus(msg);
    }

    /**
     * EventBus delivers these events on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(JsonPayload restInfo) {
        EventType type = restInfo.getType();
        switch (type) {
            case REPORT_SYNC_COMPLETE:
                LogUtils.debug("报告同步完成");
                // A missing result defaults to true, so the error HUD appears only when result is
                // explicitly false. The update service is queued with -1L in either case.
                if (!restInfo.getBoolean("result", true)) {
                    showErrorDialog(restInfo.getString("info", ""));
                }
                UpdateReportIntentService.enqueueReport(mActivity, -1L);
                break;
            case REPORT_UPLOAD_COMPLETE:
                LogUtils.debug("报告上传完成");
                // Dismisses the sync HUD and then posts REFRESH_REPORT_DATA for other subscribers.
                dissmissSyncDialog();
                JsonPayload jsonPayload = new JsonPayload(EventType.REFRESH_REPORT_DATA);
                EventBus.getDefault().post(jsonPayload);
                // This event can arrive after onDestroyView has nulled the views. In that case
                // only the HUD dismissal and the broadcast happen.
                if (tlDatePicker == null || viewpagerReportlist == null) {
                    break;
                }
                String loginUser = PrefsUtils.getString("LOGIN_USER", "");
                long dreamSecond = SleepDaoFactory.sleepDao.queryBuilder()
                        .where(SleepRecordDao.Properties.LoginID.eq(loginUser))
                        .where(SleepRecordDao.Properties.DataType.notEq(100))
                        .where(SleepRecordDao.Properties.EndTime.isNotNull()).count();
                if (dreamSecond == 0) {
                    tlDatePicker.setVisibility(View.GONE);
                } else {
                    // When records exist, the picker is shown only if page 0 is current. Otherwise
                    // its visibility is left unchanged.
                    if (viewpagerReportlist.getCurrentItem() == 0) {
                        tlDatePicker.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case ANALYSIS:
                // Switching to page 1 also hides the picker through the page-change listener.
                setCurrentItem(1);
                break;
            default:

                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtils.debug("ReportPager onHiddenChanged:" + hidden);
        // Hiding the fragment removes any guide that is still on screen.
        if (hidden && highLight != null) {
            highLight.remove();
        }
        if (hidden && mSycnHighLight != null) {
            mSycnHighLight.remove();
        }
    }

    public void showStartSleepGuideView() {
        // Kept in a field so that later clicks, page changes or hiding can remove this guide.
        highLight = new com.renj.hightlight.HighLight(mActivity);
        highLight.addLayout(R.layout.dayreport_guide);
    }

    public void showSycnSleepReportGuideView() {
        // Kept in a field so that it can be removed the same way as the start guide.
        mSycnHighLight = new com.renj.hightlight.HighLight(mActivity);
        mSycnHighLight.addLayout(R.layout.dayreport_sycn_guide);
    }
}
