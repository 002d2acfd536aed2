/*
 * Fragment that lists star alarm entries in a grid and sends taps to the ring chooser screen. On
 * view creation it binds widgets, builds a RemindStarPresenter in initView, asks it to load
 * entries in obtainData, then attaches the grid listener. The presenter later calls
 * showStarGridView, which installs the adapter the click handler reads from. A tap on an entry
 * whose unique key matches a stored ring assigns that ring to every stored remind time, then opens
 * the chooser with the tapped position.
 */
package com.brararen.idream.ui.clock.fragment.remindsetting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.brararen.idream.R;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.dbhelper.SnailRingDao;
import com.brararen.idream.data.db.model.RemindTime;
import com.brararen.idream.data.db.model.SnailRing;
import com.brararen.idream.data.network.model.clock.StarRecommandEntity;
import com.brararen.idream.event.EventType;
import com.brararen.idream.event.JsonPayload;
import com.brararen.idream.ui.base.BaseFragment;
import com.brararen.idream.ui.clock.activity.SelectRemindRingActivity;
import com.brararen.idream.ui.clock.adapter.StarRemmandAdapter;
import com.brararen.idream.ui.clock.alarm.RemindStarPresenter;
import com.brararen.idream.utils.ActivityAnimUtils;
import com.brararen.idream.utils.NetworkUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RemindSettingOffPager extends BaseFragment implements RemindOffView {
    @BindView(R.id.alarm_grid)
    GridView alarmGrid;
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.ll_nonet)
    LinearLayout llNonet;
    @BindView(R.id.tv_tittle_name)
    TextView tvTittleName;
    @BindView(R.id.rootview)
    LinearLayout rootview;

    RemindStarPresenter remindOffPresenter;
    StarRemmandAdapter starRemmandAdapter;
    Unbinder unbinder;

    @Override
    protected int setContentLayout() {
        return R.layout.pager_remind_setting_off_layout;
    }

    @Override
    protected void initView() {
        // The presenter must exist before obtainData runs, because onCreateView calls initView
        // first and obtainData uses this field.
        remindOffPresenter = new RemindStarPresenter(this);
        tvTittleName.setText(getResources().getString(R.string.clocksetting_pager_star_remind));
        // The network is checked only once, at view creation; the grid stays hidden even if the
        // network returns later, though obtainData still tries to load.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            llNonet.setVisibility(View.VISIBLE);
            alarmGrid.setVisibility(View.GONE);
        }

    }

    @Override
    protected void obtainData() {
        remindOffPresenter.loadStarReminds();
    }

    @Override
    protected void initListener() {
        //网格的点击事件
        alarmGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // starRemmandAdapter is set only by showStarGridView, and the grid has no items
                // before then, so a tap always finds the adapter.
                String unique = ((StarRecommandEntity) starRemmandAdapter.getItem(position)).getUnique();
                // Looks up at most one ring whose Unique column equals the entry's key. When one
                // is found, every RemindTime row gets its id and is written back with its own
                // update. When none matches, stored remind times are left untouched.
                SnailRing snailRing = SleepDaoFactory.snailRingDao.queryBuilder().where(SnailRingDao.Properties.Unique.eq(unique)).limit(1).build().unique();
                if (snailRing != null) {
                    List<RemindTime> remindTimes = SleepDaoFactory.remindTimeDao.loadAll();
                    for (RemindTime remindTime : remindTimes) {
                        remindTime.setRing(snailRing.getId());
                        SleepDaoFactory.remindTimeDao.update(remindTime);
                    }
                }
                // Position 2 is sent as 3, so tapping the third or the fourth cell sends the same
                // SELECTED value; other positions pass through unchanged.
                if (position == 2) {
                    position = 3;
                }

                //隐藏闹钟提示
                EventBus.getDefault().post(new JsonPayload(EventType.DISSMISS_ALARM_TIPS));
                Intent intent = new Intent(getActivity(), SelectRemindRingActivity.class);
                // The adjusted position travels in the SELECTED extra, and the chooser's result
                // comes back tagged with request code 1002.
                intent.putExtra("SELECTED", position);
                startActivityForResult(intent, 1002);
                ActivityAnimUtils.enterFromBottom(getActivity());
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: binding must come before initView so the widget fields are non-null, and
        // the presenter built in initView must exist before obtainData.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        initView();
        obtainData();
        initListener();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound widget references and the root click listener; calling it a second time
        // throws IllegalStateException from the binding.
        unbinder.unbind();
    }


    /**
     * Opens the chooser with no SELECTED extra, unlike a grid tap, and leaves stored remind times
     * unchanged.
     */
    @OnClick(R.id.rootview)
    public void onViewClicked() {
        Intent intent = new Intent(getActivity(), SelectRemindRingActivity.class);
        startActivityForResult(intent, 1002);
        ActivityAnimUtils.enterFromBottom(getActivity());

    }


    public void getDataFailedError() {

    }

    @Override
    public void showStarGridView(List<StarRecommandEntity> datas) {
        // Each delivery replaces the adapter entirely instead of adding to the previous list.
        starRemmandAdapter = new StarRemmandAdapter(datas, getActivity());
        alarmGrid.setAdapter(starRemmandAdapter);
    }

    @Override
    public Activity getActivityContext() {
        return getActivity();
    }

}
