/*
 * Hosts the weekly and monthly analysis pages in one view pager, switched by a radio group, with a
 * membership button shown only while the user is logged out. onCreateView binds the views,
 * attaches the radio listener and registers for EventBus events. When the fragment becomes
 * visible, onVisableChange builds the two child pages through obtainData if the list is still
 * empty. The tab can be chosen ahead of time through the public type field or later through
 * ANALYSIS events, and either path moves the pager through the radio listener.
 */
package com.brararen.idream.ui.main.fragment.report_pager.analysis;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.brararen.idream.R;
import com.brararen.idream.event.EventType;
import com.brararen.idream.event.JsonPayload;
import com.brararen.idream.ui.base.BaseFragment;
import com.brararen.idream.ui.main.fragment.report_pager.adapter.ReportPagerAdapter;
import com.brararen.idream.ui.member.activity.SnailMemberActivity;
import com.brararen.idream.ui.widget.viewpager.CanotScrollViewPager;
import com.brararen.idream.utils.AnalyticsTracker;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.LoginUtils;
import com.brararen.idream.utils.StringUtils2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AnalysisContainerPager extends BaseFragment {
    @BindView(R.id.radio_week)
    RadioButton radioWeek;
    @BindView(R.id.radio_month)
    RadioButton radioMonth;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.btn_vip)
    Button mBtnVip;
    Unbinder unbinder;
    @BindView(R.id.viewpager_report)
    CanotScrollViewPager viewpagerReport;
    /**
     * Page order matters: index 0 is the weekly page and index 1 the monthly page, matching the
     * setCurrentItem values used in the radio listener.
     */
    List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Read only by obtainData: "weekAnalysis" or "monthAnalysis" preselects a tab, while blank or
     * unknown values leave the layout's default check alone.
     */
    public String type = "";
    ReportPagerAdapter pagerAdapter;
    AnalysisMonthPager analysisMonthPager;
    AnalysisPager analysisPager;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding has to come before initListener, because that method uses radioGroup.
        // Registering last means any event that arrives already finds bound views.
        unbinder = ButterKnife.bind(this, view);
        initView();
        initListener();
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    protected void initView() {

    }
    @Override
    protected void obtainData() {
        // Each call appends both pages to fragmentList again, so callers must run this only while
        // the list is empty, as onVisableChange does.
        analysisPager = new AnalysisPager();
        analysisMonthPager = new AnalysisMonthPager();
        fragmentList.add(analysisPager);
        fragmentList.add(analysisMonthPager);
        pagerAdapter = new ReportPagerAdapter(getChildFragmentManager(),fragmentList);
        viewpagerReport.setAdapter(pagerAdapter);

        // The adapter is set first, so the listener fired by radioGroup.check can move the pager
        // to a page that already exists.
        if (!StringUtils2.isBlankText(type)) {
            switch (type) {
                case "weekAnalysis":
                    radioGroup.check(R.id.radio_week);
                    break;
                case "monthAnalysis":
                    radioGroup.check(R.id.radio_month);
                    break;
            }
        }
    }

    @Override
    public void onVisableChange(boolean isVisable) {
        super.onVisableChange(isVisable);
        // Visibility is recomputed on every show, so logging in on another screen hides the button
        // when the user comes back.
        if (isVisable) {
            if (!LoginUtils.isLoggedIn()) {
                mBtnVip.setVisibility(View.VISIBLE);
            } else {
                mBtnVip.setVisibility(View.GONE);
            }
            // On first show the pages are built. If the view is recreated, the list and adapter
            // survive but the newly bound pager has no adapter, so the adapter is reattached
            // instead of rebuilding the pages.
            if (fragmentList == null || fragmentList.size() <= 0) {
                obtainData();
            } else if (viewpagerReport.getAdapter() == null) {
                viewpagerReport.setAdapter(pagerAdapter);
            }
        }
    }

    @Override
    protected void initListener() {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Week maps to page 0. Month maps to page 1 and is also logged as a "MonthReport"
                // view, which the week branch does not do.
                switch (checkedId) {
                    case R.id.radio_week:
                        viewpagerReport.setCurrentItem(0);
                        break;
                    case R.id.radio_month:
                        LogUtils.debug("AnalysisMonthPager is OnClick");
                        viewpagerReport.setCurrentItem(1);
                        AnalyticsTracker.trackPagerAnalysis(mActivity, "MonthReport");
                        break;
                }
                // Runs for every checked id, including ones not matched above.
                SensorsDataAutoTrackHelper.trackRadioGroup(radioGroup, checkedId);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, so the event subscription is removed here too, which
        // stops later events from touching cleared views.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Delivered on the main thread because the handler changes radio button state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(JsonPayload payload) {
        EventType eventType = payload.getType();
        switch (eventType){
            case ANALYSIS:
                // This local shadows the type field, which the event never updates. A missing or
                // unknown value falls back to the weekly tab, unlike obtainData, which leaves the
                // selection as it is.
                String type = payload.getString("type","");
                switch (type) {
                    case "weekAnalysis":
                        radioGroup.check(R.id.radio_week);
                        break;
                    case "monthAnalysis":
                        radioGroup.check(R.id.radio_month);
                        break;
                    default:
                        radioGroup.check(R.id.radio_week);
                        break;
                }
                break;
        }
    }

    @Override
    protected int setContentLayout() {
        return R.layout.pager_analysis_container_layout;
    }

    public void toVip() {
        // Skips navigation when the fragment is detached or its activity is closing.
        if (getActivity() != null && !getActivity().isFinishing()) {
            Intent intent = new Intent(getActivity(), SnailMemberActivity.class);
            // If no radio is checked, the id matches neither branch and the member screen starts
            // without a "source" extra.
            int id = radioGroup.getCheckedRadioButtonId();
            if (id == R.id.radio_week) {
                LogUtils.error("选择了周");
                intent.putExtra("source", "WeekAnalysis");
            } else if (id == R.id.radio_month) {
                LogUtils.error("选择了月");
                intent.putExtra("source", "MonthAnalysis");
            }
            startActivity(intent);
        }
    }
    @OnClick(R.id.btn_vip)
    public void onViewClicked() {
        toVip();
    }

}
