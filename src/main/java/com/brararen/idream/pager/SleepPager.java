package com.brararen.idream.pager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.brararen.idream.AlarmManager.AlarmManagerClass;
import com.brararen.idream.BluetoothManage.BluetoothEvent;
import com.brararen.idream.BluetoothManage.EventType;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.R;
import com.brararen.idream.SleepManage.SleepStatusItem;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.activity.WorkandRestActivity;
import com.brararen.idream.data.db.model.Alarms;
import com.brararen.idream.pager.s2pagers.ClockSettingPager;
import com.brararen.idream.pager.s2pagers.NatureMusicPager;
import com.brararen.idream.pager.s2pagers.PillowStatusPager;
import com.brararen.idream.service.SleepService;
import com.brararen.idream.ui.widget.circlerelativelayout.CircleSeekBar;
import com.brararen.idream.view.CircleImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The older sleep page (page 0 of MainPager). Before sleep it shows the start button over a pager
 * of the pillow pages (clock settings, then for an S2 in pillow mode nature music and the pillow
 * status); during sleep (sleepState 1) the music cover, the pillow music progress and the stop
 * button; while the alarm rings (sleepState 2) the stop-alarm button. restoreUI switches between
 * these from the stored sleepState.
 */
public class SleepPager extends BasePager {
    /** Message of handler: one tick of the pillow music progress (once a second while it plays). */
    public static final int PILLOW_PROGRESS = 9;

    /** Stop mode of the music started on this page: 100 stops when the track ends, else 10, 20 or 30 minutes. */
    public static int play_time = 100;
    /** The clock settings page, always the first page of sleep_viewpager_discover. */
    public static ClockSettingPager clockSettingPager;
    /** Set while a sleep page exists; WorkandRestActivity sends it ALARM_ON / ALARM_CLOSE. */
    public static AlarmHandler alarmHandler;

    /**
     * Registered for "com.brararen.idream.SleepManage.CurrentStatus" while music plays to its end
     * (MUSIC_PLAY_TIME 100) during sleep: once the sleeper is in deep sleep the song is paused and
     * the natural sounds stop (as the newer main screen does on SLEEP_STATE), and the receiver
     * unregisters itself until the next play registers it again.
     */
    public static BroadcastReceiver sleepStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int status = intent.getIntExtra("CurrentStatus", SleepStatusItem.SLEEP_STATUS_EMPTY);
            Log.d("SleepPager", "当前的睡眠状态：" + status);
            if (status != SleepStatusItem.SLEEP_STATUS_DEEP_SLEEP
                    || CacheUtils.getInt(SnailApplication.getApplication(), "MUSIC_PLAY_TIME", 100) != 100) {
                return;
            }
            if (SnailApplication.serviceManager != null && SnailApplication.serviceManager.isPlaying()) {
                SnailApplication.serviceManager.paush();
            }
            if (SnailApplication.musicServiceManager != null && SnailApplication.musicServiceManager.isAnyPlaying()) {
                SnailApplication.musicServiceManager.stopAll();
            }
            try {
                SnailApplication.getApplication().unregisterReceiver(this);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    };

    public PillowStatusPager pillowStatusPager;
    public NatureMusicPager natureMusicPager;
    /** Pages of sleep_viewpager_discover: clock settings, then nature music and pillow status. */
    public List<BasePager> s2PagersList = new ArrayList<>();
    public DiscoverAdapter adapter;
    public ViewPager sleep_viewpager_discover;

    public SVProgressHUD svProgressHUD;
    public SVProgressHUD rotateLoading;
    public CircleImageView civ_hypnotic_musicbg;
    public CircleSeekBar circle_seekbar;
    public TextView hypnotic_music_name;
    public ImageView hypnotic_play_push_state;
    public RelativeLayout rl_start_guide;
    public RelativeLayout rl_clock_guide;
    View ll_before_sleep;
    View ll_sleeping;
    View ll_alarm;
    TextView tv_alarm_state;

    /** Seconds of the pillow track played so far, counted by PILLOW_PROGRESS. */
    public int Pillow_progress;
    /** The alarm of the running sleep is ringing. */
    public boolean isalarmstart = false;

    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == PILLOW_PROGRESS) {
                removeMessages(PILLOW_PROGRESS);
                if (circle_seekbar == null) {
                    return;
                }
                circle_seekbar.setProgress(Pillow_progress);
                civ_hypnotic_musicbg.roatateStart();
                if (Pillow_progress < circle_seekbar.getProgressMax()) {
                    Pillow_progress++;
                    sendEmptyMessageDelayed(PILLOW_PROGRESS, 1000);
                }
            }
        }
    };

    /** Messages from WorkandRestActivity after its alarms changed (its ALARM_CLOSE and ALARM_ON). */
    public static class AlarmHandler extends Handler {
        private final SleepPager sleepPager;

        AlarmHandler(SleepPager sleepPager) {
            this.sleepPager = sleepPager;
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == WorkandRestActivity.ALARM_ON || msg.what == WorkandRestActivity.ALARM_CLOSE) {
                sleepPager.showAlarmState(msg.what == WorkandRestActivity.ALARM_ON);
                if (clockSettingPager != null && clockSettingPager.viewHolder != null) {
                    clockSettingPager.Init();
                }
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        svProgressHUD = new SVProgressHUD(context);
        rotateLoading = new SVProgressHUD(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        alarmHandler = new AlarmHandler(this);
        if (clockSettingPager == null) {
            clockSettingPager = new ClockSettingPager();
        }
        adapter = new DiscoverAdapter(getChildFragmentManager());
        setS2PagersList();
        EventBus.getDefault().register(this);
    }

    /**
     * Fills the page list from the stored mode: the clock page, and for an S2 in pillow mode the
     * nature music page (unless S2_IS_PLAY_NATURE is 0) and the pillow status page.
     */
    public void setS2PagersList() {
        s2PagersList.clear();
        s2PagersList.add(clockSettingPager);
        natureMusicPager = null;
        pillowStatusPager = null;
        int mode = CacheUtils.getInt(SnailApplication.getApplication(), "MODE_STATE", 1);
        String model = CacheUtils.getString(SnailApplication.getApplication(), "BING_DEVICE_MODEL", "S1");
        if (mode == 2 && "S2".equals(model)) {
            if (CacheUtils.getInt(SnailApplication.getApplication(), "S2_IS_PLAY_NATURE", 2) != 0) {
                natureMusicPager = NatureMusicPager.getInstance();
                s2PagersList.add(natureMusicPager);
            }
            pillowStatusPager = PillowStatusPager.getInstance();
            s2PagersList.add(pillowStatusPager);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sleep_pager_layout, container, false);
        ll_before_sleep = view.findViewById(R.id.ll_before_sleep);
        ll_sleeping = view.findViewById(R.id.ll_sleeping);
        ll_alarm = view.findViewById(R.id.ll_alarm);
        tv_alarm_state = (TextView) view.findViewById(R.id.tv_alarm_state);
        sleep_viewpager_discover = (ViewPager) view.findViewById(R.id.sleep_viewpager_discover);
        civ_hypnotic_musicbg = (CircleImageView) view.findViewById(R.id.civ_hypnotic_musicbg);
        circle_seekbar = (CircleSeekBar) view.findViewById(R.id.circle_seekbar);
        hypnotic_music_name = (TextView) view.findViewById(R.id.hypnotic_music_name);
        hypnotic_play_push_state = (ImageView) view.findViewById(R.id.hypnotic_play_push_state);
        rl_start_guide = (RelativeLayout) view.findViewById(R.id.rl_start_guide);
        rl_clock_guide = (RelativeLayout) view.findViewById(R.id.rl_clock_guide);

        sleep_viewpager_discover.setOffscreenPageLimit(2);
        sleep_viewpager_discover.setAdapter(adapter);
        // For an S2 in pillow mode the pillow page comes first (the tab bar selects item 3).
        if (pillowStatusPager != null && s2PagersList.contains(pillowStatusPager)) {
            sleep_viewpager_discover.setCurrentItem(s2PagersList.indexOf(pillowStatusPager));
        }
        sleep_viewpager_discover.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                Fragment parent = getParentFragment();
                if (parent instanceof MainPager && ((MainPager) parent).viewHolder != null) {
                    ((MainPager) parent).viewHolder.tabbar.setItem(getTabItem());
                }
            }
        });
        view.findViewById(R.id.btn_start_sleep).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startSleep();
            }
        });
        view.findViewById(R.id.btn_stop_sleep).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopSleep();
            }
        });
        view.findViewById(R.id.btn_stop_alarm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopSleep();
            }
        });
        hypnotic_play_push_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pauseMusic();
            }
        });
        // The guides show once, the first time this page is seen; a tap closes them.
        View.OnClickListener closeGuide = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setVisibility(View.GONE);
                CacheUtils.putBoolean(SnailApplication.getApplication(), "IS_SHOW_SLEEP_PAGER_GUIDE", false);
            }
        };
        rl_start_guide.setOnClickListener(closeGuide);
        rl_clock_guide.setOnClickListener(closeGuide);
        boolean showGuide = CacheUtils.getBoolean(SnailApplication.getApplication(), "IS_SHOW_SLEEP_PAGER_GUIDE", true);
        rl_start_guide.setVisibility(showGuide ? View.VISIBLE : View.GONE);
        rl_clock_guide.setVisibility(showGuide ? View.VISIBLE : View.GONE);
        restoreUI();
        return view;
    }

    /** Tab bar item of the page shown in sleep_viewpager_discover: 1 clock, 2 nature music, 3 pillow. */
    int getTabItem() {
        if (sleep_viewpager_discover == null || sleep_viewpager_discover.getCurrentItem() >= s2PagersList.size()) {
            return 1;
        }
        BasePager page = s2PagersList.get(sleep_viewpager_discover.getCurrentItem());
        if (page == natureMusicPager) {
            return 2;
        }
        if (page == pillowStatusPager) {
            return 3;
        }
        return 1;
    }

    /**
     * Shows the views of the stored sleepState: 0 the start button and the pillow pages, 1 the
     * sleeping views with the music, 2 (or a ringing alarm) the stop-alarm button. Out of sleep the
     * pillow music progress stops and the cover stops turning. Nothing before the views exist.
     */
    public void restoreUI() {
        play_time = CacheUtils.getInt(SnailApplication.getApplication(), "MUSIC_PLAY_TIME", 100);
        if (ll_before_sleep == null) {
            return;
        }
        int sleepState = CacheUtils.getInt(SnailApplication.getApplication(), "sleepState", 0);
        if (sleepState == 0) {
            isalarmstart = false;
        }
        ll_before_sleep.setVisibility(sleepState == 0 ? View.VISIBLE : View.GONE);
        ll_sleeping.setVisibility(sleepState == 1 && !isalarmstart ? View.VISIBLE : View.GONE);
        ll_alarm.setVisibility(sleepState == 2 || (sleepState != 0 && isalarmstart) ? View.VISIBLE : View.GONE);
        if (sleepState == 0) {
            handler.removeMessages(PILLOW_PROGRESS);
            civ_hypnotic_musicbg.roatatePause();
            hypnotic_play_push_state.setImageResource(R.drawable.bofangzhuangtaitingzhi);
            circle_seekbar.setProgress(0);
            Pillow_progress = 0;
        }
        Alarms alarms = AlarmManagerClass.getAlarm();
        showAlarmState(alarms != null && alarms.getEnable() != null && alarms.getEnable() == 1);
    }

    /** Alarm line of the sleeping views: the alarm time when on, else that the alarm is off. */
    void showAlarmState(boolean isOn) {
        if (tv_alarm_state == null) {
            return;
        }
        Alarms alarms = AlarmManagerClass.getAlarm();
        if (isOn && alarms != null && alarms.getAlarmtime() != null) {
            tv_alarm_state.setText(tv_alarm_state.getResources().getString(R.string.main_pager_alarm_time) + " " + alarms.getAlarmtime());
        } else {
            tv_alarm_state.setText(R.string.main_pager_alarm_has_not_open);
        }
    }

    /**
     * Starts a sleep. In pillow mode the start time is stored and the start command sent to the
     * pillow while svProgressHUD shows; MainActivity dismisses it and stores sleepState 1 on
     * START_SLEEP_SUCESS (without a connected pillow nothing is sent and the pillow page is shown).
     * In phone mode the phone records the sleep itself (SleepService) and the page turns to the
     * sleeping views at once.
     */
    void startSleep() {
        String startTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
        int mode = CacheUtils.getInt(SnailApplication.getApplication(), "MODE_STATE", 1);
        if (mode != 2) {
            CacheUtils.putString(SnailApplication.getApplication(), "START_SLEEP_TIME", startTime);
            CacheUtils.putInt(SnailApplication.getApplication(), "sleepState", 1);
            getActivity().startService(new Intent(getActivity(), SleepService.class));
            restoreUI();
            return;
        }
        if (!SnailApplication.isBleConnected) {
            int index = pillowStatusPager == null ? -1 : s2PagersList.indexOf(pillowStatusPager);
            if (index >= 0) {
                sleep_viewpager_discover.setCurrentItem(index);
            }
            return;
        }
        CacheUtils.putString(SnailApplication.getApplication(), "START_SLEEP_TIME", startTime);
        svProgressHUD.showWithStatus(getString(R.string.old_sleep_starting));
        if ("S2".equals(CacheUtils.getString(SnailApplication.getApplication(), "BING_DEVICE_MODEL", "S1"))) {
            SnailApplication.commandControler.addS2StartSleepCommand();
        } else {
            SnailApplication.commandControler.addStartSleepCommand(1);
        }
    }

    /**
     * Ends the sleep (or the ringing alarm, which ends it too). In pillow mode the pillow is told to
     * stop and rotateLoading shows until the report arrives (MainActivity dismisses it and opens
     * the report); in phone mode SleepService stops recording.
     */
    void stopSleep() {
        int mode = CacheUtils.getInt(SnailApplication.getApplication(), "MODE_STATE", 1);
        if (mode != 2) {
            getActivity().stopService(new Intent(getActivity(), SleepService.class));
        } else if (SnailApplication.isBleConnected) {
            rotateLoading.showWithStatus(getString(R.string.old_sleep_getting_report));
            if ("S2".equals(CacheUtils.getString(SnailApplication.getApplication(), "BING_DEVICE_MODEL", "S1"))) {
                SnailApplication.commandControler.addS2StopSleepCommand();
            } else {
                SnailApplication.commandControler.addStopSleepCommand();
            }
        }
        CacheUtils.putInt(SnailApplication.getApplication(), "sleepState", 0);
        isalarmstart = false;
        restoreUI();
    }

    /** The play/pause button of the sleeping views pauses whichever music plays. */
    void pauseMusic() {
        if (CacheUtils.getBoolean(SnailApplication.getApplication(), "IS_PILLOW_MUSIC_PLAYING", false)) {
            SnailApplication.commandControler.addPausePillowMusicCommand();
            CacheUtils.putBoolean(SnailApplication.getApplication(), "IS_PILLOW_MUSIC_PLAYING", false);
        } else if (SnailApplication.serviceManager.isPlaying()) {
            SnailApplication.serviceManager.paush();
        }
        handler.removeMessages(PILLOW_PROGRESS);
        civ_hypnotic_musicbg.roatatePause();
        hypnotic_play_push_state.setImageResource(R.drawable.bofangzhuangtaitingzhi);
    }

    /**
     * The pillow reported its alarm stopped (ALARM_TIME_UP with status 0): the ringing views go and
     * the page shows the stored sleepState again.
     */
    public void alarmStopForPillow() {
        isalarmstart = false;
        if (CacheUtils.getInt(SnailApplication.getApplication(), "sleepState", 0) == 2) {
            CacheUtils.putInt(SnailApplication.getApplication(), "sleepState", 1);
        }
        restoreUI();
    }

    /** A started sleep shows the sleeping views once MainActivity has stored its state. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBluetoothEvent(BluetoothEvent event) {
        if (event.getEventType() == EventType.START_SLEEP_SUCESS) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    restoreUI();
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        restoreUI();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        handler.removeCallbacksAndMessages(null);
        if (alarmHandler != null && alarmHandler.sleepPager == this) {
            alarmHandler = null;
        }
    }

    /**
     * Pages of sleep_viewpager_discover; callers change s2PagersList and call notifyDataSetChanged.
     * Each page keeps one id whatever its place in the list, so a page taken out and put back is
     * attached again as the same fragment.
     */
    public class DiscoverAdapter extends FragmentPagerAdapter {
        DiscoverAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return s2PagersList.get(position);
        }

        @Override
        public int getCount() {
            return s2PagersList.size();
        }

        @Override
        public long getItemId(int position) {
            BasePager page = s2PagersList.get(position);
            if (page instanceof NatureMusicPager) {
                return 1;
            }
            if (page instanceof PillowStatusPager) {
                return 2;
            }
            return 0;
        }

        @Override
        public int getItemPosition(Object object) {
            // The list changes in place, so every page is placed again.
            return PagerAdapter.POSITION_NONE;
        }
    }
}
