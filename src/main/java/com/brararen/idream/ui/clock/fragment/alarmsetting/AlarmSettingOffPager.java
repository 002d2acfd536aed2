/*
 * Shows the alarm-off settings page as either a grid of recommended star rings or a pillow
 * picture, depending on the saved mode flag. onCreateView binds the views, then creates the
 * presenter and progress HUD, loads data and attaches listeners, in that order because each step
 * uses what the one before set up. The presenter sends ring entries back through showStarGridView,
 * which installs the adapter that grid clicks read from. Picking a grid item or tapping the more
 * link opens the ring picker for request code 1001, unless no type-2 rings are stored and the
 * network is down.
 */
package com.brararen.idream.ui.clock.fragment.alarmsetting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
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
import com.brararen.idream.event.JsonPayload;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.dbhelper.SnailRingDao;
import com.brararen.idream.data.db.model.Alarms;
import com.brararen.idream.data.db.model.SnailRing;
import com.brararen.idream.data.network.model.clock.StarRecommandEntity;
import com.brararen.idream.ui.base.BaseFragment;
import com.brararen.idream.ui.clock.activity.SelectAlarmRingActivity;
import com.brararen.idream.ui.clock.adapter.StarRemmandAdapter;
import com.brararen.idream.ui.clock.alarm.AlarmStarPresenter;
import com.brararen.idream.utils.ActivityAnimUtils;
import com.brararen.idream.utils.NetworkUtils;
import com.brararen.idream.utils.PrefsUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AlarmSettingOffPager extends BaseFragment implements StarRecommendView {

    @BindView(R.id.alarm_grid)
    GridView alarmGrid;
    @BindView(R.id.rootview)
    LinearLayout rootview;
    Unbinder unbinder;
    @BindView(R.id.tv_more)
    TextView tvMore;

    AlarmStarPresenter alarmOffPresenter;

    /**
     * Null until the presenter first calls showStarGridView; the grid has no items to click before
     * then.
     */
    StarRemmandAdapter starRemmandAdapter;

    SVProgressHUD svProgressHUD;
    @BindView(R.id.ll_star_ring)
    LinearLayout llStarRing;
    @BindView(R.id.img_pillow)
    ImageView imgPillow;
    @BindView(R.id.tv_tittle_name)
    TextView tvTittleName;

    @Override
    protected int setContentLayout() {
        return R.layout.pager_alarm_setting_off_layout;
    }

    @Override
    protected void initView() {
        alarmOffPresenter = new AlarmStarPresenter(this);
        svProgressHUD = new SVProgressHUD(getActivity());
    }

    @Override
    protected void obtainData() {
        // Mode 1, the default when the flag is unset, shows the star-ring grid and mode 2 shows
        // the pillow image; any other value leaves the layout as inflated.
        int type = PrefsUtils.getInt("MODE_STATE", 1);

        switch (type) {
            case 1:
                llStarRing.setVisibility(View.VISIBLE);
                imgPillow.setVisibility(View.GONE);
                // Online, the remote load runs and the break skips the title change, so the title
                // keeps its layout text; offline, local rings load and the title is set.
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    alarmOffPresenter.loadStarRings();
                    break;
                }
                alarmOffPresenter.loadLocalStarRings();
                tvTittleName.setText(R.string.sleeppager_snailring);
                break;
            case 2:
                llStarRing.setVisibility(View.GONE);
                imgPillow.setVisibility(View.VISIBLE);
                String model = PrefsUtils.getString("BING_DEVICE_MODEL", "S1");
                // Models other than S1 and S2 leave the layout's image unchanged.
                switch (model) {
                    case "S1":
                        imgPillow.setImageResource(R.drawable.pic_smart_pillow_two_znzxq);
                        break;
                    case "S2":
                        imgPillow.setImageResource(R.drawable.pic_smart_pillow_one_znzxq);
                        break;
                }
                break;
        }
    }

    @Override
    protected void initListener() {
        alarmGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Looks up the stored ring with the same unique key; when one exists, every saved
                // alarm gets its id as ring id, before and regardless of whether the picker can
                // open.
                StarRecommandEntity recommandEntity = (StarRecommandEntity) starRemmandAdapter.getItem(position);
                String unique = recommandEntity.getUnique();
                SnailRing snailRing = SleepDaoFactory.snailRingDao.queryBuilder().where(SnailRingDao.Properties.Unique.eq(unique)).limit(1).build().unique();
                if (snailRing != null) {
                    List<Alarms> alarmsList = SleepDaoFactory.alarmsDao.loadAll();
                    for (Alarms alarms : alarmsList) {
                        alarms.setRingid(snailRing.getId());
                        SleepDaoFactory.alarmsDao.update(alarms);
                    }
                }
                Intent intent = new Intent(getActivity(), SelectAlarmRingActivity.class);
                // Grid position 2 is sent as 3, so the first three cells send 0, 1 and 3 and later
                // cells send their own position; the tracking call below also gets the remapped
                // value.
                if (position == 2) {
                    position = 3;
                }
                intent.putExtra("SELECTED", position);
                // Blocks the picker only when no type-2 rings are stored and there is no network:
                // a count of 0 while offline shows the no-network notice, while a count of 0
                // online or any count offline opens the picker.
                if (SleepDaoFactory.snailRingDao.queryBuilder().where(SnailRingDao.Properties.Type.eq(2)).count() == 0 && !NetworkUtils.isNetworkAvailable(getActivity())) {
                    svProgressHUD.showInfoWithStatus(getString(R.string.clocksetting_pager_nonet_text));
                } else {
                    EventBus.getDefault().post(new JsonPayload(EventType.DISSMISS_ALARM_TIPS));
                    startActivityForResult(intent, 1001);
                    ActivityAnimUtils.enterFromBottom(getActivity());
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Binding must come first: obtainData and initListener touch the bound views, and
        // obtainData also needs the presenter that initView creates.
        unbinder = ButterKnife.bind(this, view);

        initView();
        obtainData();
        initListener();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields and the tv_more listener; a second call throws because the
        // binding has already dropped its target.
        unbinder.unbind();
    }

    public void getDataFailedError() {

    }

    @Override
    public Activity getActivityContext() {
        return getActivity();
    }

    @Override
    public void showStarGridView(List<StarRecommandEntity> recommandEntities) {
        // Each delivery replaces any earlier adapter, and the item click handler reads entries
        // from whichever adapter is current.
        starRemmandAdapter = new StarRemmandAdapter(recommandEntities, getActivity());
        alarmGrid.setAdapter(starRemmandAdapter);
    }

    @OnClick(R.id.tv_more)
    public void onViewClicked() {
        // Same guard as a grid click, but the picker opens without a SELECTED extra and no alarm
        // is updated.
        if (SleepDaoFactory.snailRingDao.queryBuilder().where(SnailRingDao.Properties.Type.eq(2)).count() == 0 && !NetworkUtils.isNetworkAvailable(getActivity())) {
            svProgressHUD.showInfoWithStatus(getString(R.string.clocksetting_pager_nonet_text));
        } else {
            startActivityForResult(new Intent(getActivity(), SelectAlarmRingActivity.class), 1001);
            ActivityAnimUtils.enterFromBottom(getActivity());
            EventBus.getDefault().post(new JsonPayload(EventType.DISSMISS_ALARM_TIPS));
        }
    }
}
