/*
 * Screen for picking the wake-up time. When its view is created it binds the widgets, then fills
 * the time picker from the time saved under CHANGED_ALARM_TIME or, failing that, from the next
 * alarm given by NextAlarmHelper. Confirm cancels the current alarm, schedules one at the picked
 * time and saves that time; cancel saves nothing. Either button then swaps a fresh SleepingPager
 * into frame_container through SleepingContainerPager's fragment manager.
 */
package com.brararen.idream.ui.main.fragment.sleeingpager.clocksetting;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.brararen.idream.R;
import com.brararen.idream.data.db.model.Alarms;
import com.brararen.idream.ui.base.BaseFragment;
import com.brararen.idream.ui.main.fragment.sleeingpager.SleepingContainerPager;
import com.brararen.idream.ui.main.fragment.sleeingpager.sleeping.SleepingPager;
import com.brararen.idream.ui.widget.brararenTimePicker.BraraRenTimePicker;
import com.brararen.idream.utils.AlarmUtils;
import com.brararen.idream.utils.NextAlarmHelper;
import com.brararen.idream.utils.PrefsUtils;

import java.lang.ref.WeakReference;

public class ClockSettingPager extends BaseFragment {


    Unbinder unbinder;
    @BindView(R.id.time_picker)
    BraraRenTimePicker timePicker;
    @BindView(R.id.bt_confirm)
    Button btConfirm;
    @BindView(R.id.bt_cancle)
    TextView btCancle;
    ClockHandler myHandler;

    /**
     * Next alarm read in initView; it can be null, which initView checks before using it.
     */
    Alarms alarms;

    @OnClick({R.id.bt_cancle, R.id.bt_confirm})
    public void onViewClicked(View view) {
        // Built before the switch, so a new SleepingPager replaces this screen on every click of
        // either button.
        SleepingPager sleepingPager = new SleepingPager();
        switch (view.getId()) {
            case R.id.bt_cancle:
                SleepingContainerPager.getInstance().fragmentManager.beginTransaction().replace(R.id.frame_container, sleepingPager).commit();
                break;
            case R.id.bt_confirm:
                // Runs before the replace, so CHANGED_ALARM_TIME already holds the new time when
                // the sleeping screen is shown; AlarmPresenter.showAlarmState reads that same key.
                saveAlarm();
                SleepingContainerPager.getInstance().fragmentManager.beginTransaction().replace(R.id.frame_container, sleepingPager).commit();
                break;
        }
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected int setContentLayout() {
        return R.layout.pager_clocksetting_layout;
    }

    @Override
    protected void initView() {
        alarms = NextAlarmHelper.getNextAlarm();
        // a wake time chosen on this screen tonight is kept under CHANGED_ALARM_TIME (saveAlarm)
        String changedAlarmTime = PrefsUtils.getString(getActivity(), "CHANGED_ALARM_TIME", "");
        // The saved time wins over the next alarm: with "07:30" saved and the next alarm at 08:00
        // the picker shows 07:30; with neither, the picker keeps its own initial time.
        if (!changedAlarmTime.isEmpty() || alarms != null) {
            timePicker.settime(changedAlarmTime.isEmpty() ? alarms.getAlarmtime() : changedAlarmTime);
        }
    }

    @Override
    protected void obtainData() {
        myHandler = new ClockHandler(this);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding must come before initView, which calls timePicker.settime on the bound picker.
        unbinder = ButterKnife.bind(this, view);
        initView();
        obtainData();
        initListener();
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * The saved string is later split on ':' by AlarmPresenter, so the picker's time is expected
     * as hour:minute.
     */
    private void saveAlarm() {
        String alarmtime = timePicker.getTime();
        AlarmUtils.cancelAlarm(getActivity());
        AlarmUtils.startAlarmWithDays(getActivity(), alarmtime);
        PrefsUtils.saveString(getActivity(), "CHANGED_ALARM_TIME", alarmtime);
    }

    /**
     * Holds the fragment only through a WeakReference, so a queued message cannot keep it alive.
     */
    class ClockHandler extends Handler {

        WeakReference<ClockSettingPager> pagerRef;

        public ClockHandler(ClockSettingPager clockSettingPager) {
            pagerRef = new WeakReference<ClockSettingPager>(clockSettingPager);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }

}
