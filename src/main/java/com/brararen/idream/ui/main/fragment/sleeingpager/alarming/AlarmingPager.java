/*
 * Shows the ringing-alarm screen and handles the two ways to leave it. Holding the stop button
 * stops AlarmService and starts a three-step countdown on a Handler, one step per 600 ms;
 * releasing early cancels the countdown. Reaching zero cancels the alarm and makes MainActivity
 * remove its sleeping container and reset its UI. Tapping snooze stops the service and schedules a
 * snooze alarm; an EventBus SNOOZE_TIMEUP event later restarts the service and shows snooze again.
 * Both stop paths store "STOP_ALARM_TIME" only if it is still 0.
 */
package com.brararen.idream.ui.main.fragment.sleeingpager.alarming;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.event.EventType;
import com.brararen.idream.event.JsonPayload;
import com.brararen.idream.service.AlarmService;
import com.brararen.idream.ui.base.BaseFragment;
import com.brararen.idream.ui.main.activity.MainActivity;
import com.brararen.idream.ui.widget.snooze_view.SnoozeView;
import com.brararen.idream.ui.widget.timeview.TimeView;
import com.brararen.idream.utils.AlarmUtils;
import com.brararen.idream.utils.DateUtils3;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.SysUtils;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AlarmingPager extends BaseFragment {
    @BindView(R.id.time_view)
    TimeView timeView;
    @BindView(R.id.snooze)
    SnoozeView snooze;
    @BindView(R.id.bt_stop_sleep)
    Button btStopSleep;
    @BindView(R.id.tv_count_down)
    TextView tvCountDown;
    @BindView(R.id.tv_count_down_tips)
    TextView tvCountDownTips;
    @BindView(R.id.ll_count_down)
    LinearLayout llCountDown;
    @BindView(R.id.tv_alarm_time)
    TextView tvAlarmTime;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    Unbinder unbinder;
    /**
     * Countdown value, reset to 3 on each press and decremented by the handler. At 600 ms per
     * step, zero is reached after three messages, about 1.8 s of holding.
     */
    int count = 3;
    int delayTime = 600;
    boolean isStopDown = false;
    CountDownHandler myHandler;
    int snoozeTime = 0;
    /**
     * Snooze visibility saved at press time, so a release restores whatever state the view had.
     */
    int isSnoozeVisable = View.GONE;
    /**
     * Indexed by count - 1. The press shows tips[2], then count 2 shows tips[1] and count 1 shows
     * tips[0].
     */
    int[] tips = {R.string.sleeping_get_up_1, R.string.sleeping_get_up_2, R.string.sleeping_get_up_3};

    @Override
    protected int setContentLayout() {
        return R.layout.pager_alarming_layout;
    }

    @Override
    protected void initView() {
        // A stored value of 0 means no snooze length is set, so the snooze view stays hidden and
        // onViewClicked cannot be reached.
        snoozeTime = PrefsUtils.getInt(getActivity(), "XIAOSUHI_MIN", 0);
        tvAlarmTime.setVisibility(View.GONE);
        if (snoozeTime == 0) {
            snooze.setVisibility(View.GONE);
        } else {
            snooze.setVisibility(View.VISIBLE);
            snooze.setSnoozeTime(snoozeTime);
        }
    }

    @Override
    protected void obtainData() {
        // Created before initListener runs in onCreateView, so myHandler is non-null by the time
        // the first touch arrives.
        myHandler = new CountDownHandler(this);
    }

    @Override
    protected void initListener() {
        btStopSleep.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Snooze is hidden while the countdown overlay shows, and its previous
                        // visibility is restored on release.
                        isSnoozeVisable = snooze.getVisibility();
                        snooze.setVisibility(View.GONE);
                        llCountDown.setVisibility(View.VISIBLE);
                        tvCountDown.setText("3");
                        tvCountDownTips.setText(getText(tips[2]));
                        isStopDown = true;
                        count = 3;
                        // The handler ignores the message's what value; every message counts as
                        // one countdown step.
                        myHandler.sendEmptyMessageDelayed(1, delayTime);
                        // The service is stopped at press time, not at the end of the countdown,
                        // so it stays stopped even if the button is released early.
                        if (SysUtils.isServiceRunning("com.brararen.idream.service.AlarmService")) {
                            Intent intent1 = new Intent(getActivity(), AlarmService.class);
                            getActivity().stopService(intent1);
                            // Recorded once only: skipped if a value is already stored or no alarm
                            // time exists. Seconds = (now − ALARM_TIME) / 1000, so an alarm that
                            // fired 90 000 ms ago stores 90.
                            if (PrefsUtils.getInt("STOP_ALARM_TIME", 0) == 0 && PrefsUtils.getLong(SnailSleepApplication.getContext(), "ALARM_TIME", 0L) != 0L) {
                                long realTime = (System.currentTimeMillis() - PrefsUtils.getLong(SnailSleepApplication.getContext(), "ALARM_TIME", 0L)) / 1000L;
                                LogUtils.debug("关闭闹钟时间：" + realTime);
                                PrefsUtils.saveInt("STOP_ALARM_TIME", ((Long) realTime).intValue());
                            }
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        snooze.setVisibility(isSnoozeVisable);
                        llCountDown.setVisibility(View.GONE);
                        // Drops the pending step so the countdown halts. The next press restarts
                        // from 3.
                        myHandler.removeCallbacksAndMessages(null);
                        break;
                }
                // Returning false leaves the button's own touch handling in place.
                return false;
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events are delivered for the
        // fragment's whole lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        // The order matters: views are bound first, initView reads them, and obtainData creates
        // the handler before initListener installs the touch listener that posts to it.
        initView();
        obtainData();
        initListener();
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The clock and snooze animations run only while the fragment is resumed and are restarted
        // in onResume.
        timeView.stop();
        snooze.stopAnimations();
    }

    @Override
    public void onResume() {
        super.onResume();
        timeView.start();
        snooze.startPulse();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(JsonPayload payload) {
        EventType msgType = payload.getType();
        switch (msgType) {
            // When the snooze ends, the alarm service rings again and the view returns to its
            // ringing layout, with snooze shown and the wake time hidden.
            case SNOOZE_TIMEUP:
                //开启小睡闹钟
                Intent intent = new Intent(getActivity(), AlarmService.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getActivity().startService(intent);
                snooze.setVisibility(View.VISIBLE);
                tvAlarmTime.setVisibility(View.GONE);
                tvTips.setVisibility(View.VISIBLE);
                break;
        }

    }

    @OnClick(R.id.snooze)
    public void onViewClicked() {
        LogUtils.debug("点击了小睡五分钟");
        if (SysUtils.isServiceRunning("com.brararen.idream.service.AlarmService")) {
            Intent intent = new Intent(getActivity(), AlarmService.class);
            getActivity().stopService(intent);
            if (PrefsUtils.getInt("STOP_ALARM_TIME", 0) == 0 && PrefsUtils.getLong(SnailSleepApplication.getContext(), "ALARM_TIME", 0L) != 0L) {
                long realTime = (System.currentTimeMillis() - PrefsUtils.getLong(SnailSleepApplication.getContext(), "ALARM_TIME", 0L)) / 1000L;
                LogUtils.debug("关闭闹钟时间：" + realTime);
                PrefsUtils.saveInt("STOP_ALARM_TIME", ((Long) realTime).intValue());
            }
        }
        // Schedules the next alarm with the stored snooze length; the view then swaps the tips for
        // the snooze wake time.
        AlarmUtils.setSnoozeAlarm(getActivity(), snoozeTime);
        snooze.setVisibility(View.GONE);
        tvAlarmTime.setVisibility(View.VISIBLE);
        tvTips.setVisibility(View.GONE);
        // -1 is the default when nothing is stored; only a positive time updates the label,
        // otherwise it keeps its previous text.
        long xiaoshuiTime = PrefsUtils.getLong(getActivity(), "XIAOSHUI_TIME", -1);
        if (xiaoshuiTime > 0) {
            tvAlarmTime.setText(getString(R.string.sleeping_pager_alarm_time) + DateUtils3.formatHourMinute(xiaoshuiTime));
        }
    }

    /**
     * Drives the stop countdown on the main thread. Each message lowers count: above zero it
     * updates the digit and tip and posts the next step, and at zero it ends the sleep session
     * through MainActivity.
     */
    class CountDownHandler extends Handler {
        WeakReference<AlarmingPager> pagerRef;

        public CountDownHandler(AlarmingPager pager) {
            pagerRef = new WeakReference<>(pager);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Trace: press sets 3. The first message gives 2 and shows "2"; the second gives 1 and
            // shows "1"; the third gives 0 and takes the else branch.
            count--;
            if (count > 0) {
                // Rescheduling happens only while isStopDown is set; the press sets it to true.
                if (isStopDown) {
                    tvCountDown.setText("" + count);
                    tvCountDownTips.setText(getText(tips[count - 1]));
                    myHandler.sendEmptyMessageDelayed(1, delayTime);
                }
            } else {
                // Cancels the scheduled alarm, then stops the service if it is still running.
                AlarmUtils.cancelAlarm(getActivity());
                //停止闹钟服务
                if (SysUtils.isServiceRunning("com.brararen.idream.service.AlarmService")) {
                    Intent intent1 = new Intent(getActivity(), AlarmService.class);
                    getActivity().stopService(intent1);
                }
                ((MainActivity) getActivity()).imgBlackBackround.setBackground(getResources().getDrawable(R.drawable.backround_alarming));
                // Looks up the container by the tag "sleepingContainerPager" in MainActivity's
                // manager. commitAllowingStateLoss lets the removal go through even if the
                // activity has already saved its state.
                Fragment fragment = ((MainActivity) getActivity()).fragmentManager.findFragmentByTag("sleepingContainerPager");
                ((MainActivity) getActivity()).fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
                ((MainActivity) getActivity()).hideLoading();
                ((MainActivity) getActivity()).refreshSleepButton();
                ((MainActivity) getActivity()).reverseSleepAnimation();
            }
        }
    }


}
