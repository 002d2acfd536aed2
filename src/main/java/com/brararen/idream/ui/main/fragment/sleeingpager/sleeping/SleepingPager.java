/*
 * Drives the screen shown during a sleep session: a running clock, the next alarm, and either a
 * Lottie animation or a compact music player, with animated transitions between the two. Playback
 * goes through the shared XmPlayerManager, whose status listener mirrors play state, title, cover
 * and progress into the player controls; when no sound is loaded, HelpSleepPresenter2 rebuilds the
 * saved playlist. Holding the stop button runs a three-step countdown on CountDownHandler that, if
 * not released, cancels the alarm and removes the sleeping container from MainActivity. EventBus
 * events and broadcast receivers feed in alarm triggers, smart-alarm sleep stages, pillow
 * connection changes, sleep-timer stops and battery level. onCreateView must run presenter
 * creation, initView, obtainData and initListener in that order, because each step uses objects
 * created by the one before.
 */
package com.brararen.idream.ui.main.fragment.sleeingpager.sleeping;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.bumptech.glide.Glide;
import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.event.EmptyEvent;
import com.brararen.idream.event.EventType;
import com.brararen.idream.event.JsonPayload;
import com.brararen.idream.data.db.dbhelper.HelpSleepMusicSpecialDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.HelpMusicAlbumList;
import com.brararen.idream.data.db.model.HelpSleepMusicSpecial;
import com.brararen.idream.service.AlarmService;
import com.brararen.idream.snailsleep_sdk.api.SleepStage;
import com.brararen.idream.ui.base.BaseFragment;
import com.brararen.idream.ui.helpsleep.activity.HelpSleepActivity;
import com.brararen.idream.ui.helpsleep.presenter.HelpSleepPresenter2;
import com.brararen.idream.ui.helpsleep.presenter.HelpSleepTrackListView;
import com.brararen.idream.ui.main.activity.MainActivity;
import com.brararen.idream.ui.main.fragment.sleeingpager.SleepingContainerPager;
import com.brararen.idream.ui.main.fragment.sleeingpager.alarming.AlarmingPager;
import com.brararen.idream.ui.main.fragment.sleeingpager.clocksetting.ClockSettingPager;
import com.brararen.idream.ui.widget.circlerelativelayout.CircleSeekBar;
import com.brararen.idream.ui.widget.dialog.SleepHelpTipsDialog;
import com.brararen.idream.ui.widget.sleepingMusicControl.MusicControlListener;
import com.brararen.idream.ui.widget.sleepingMusicControl.RotationView;
import com.brararen.idream.ui.widget.sleepingMusicControl.SleepingMusicControlView;
import com.brararen.idream.ui.widget.timeview.TimeView;
import com.brararen.idream.utils.BluetoothManage.BluetoothEvent;
import com.brararen.idream.utils.BluetoothManage.BluetoothEventType;
import com.brararen.idream.utils.MusicTimerManager;
import com.brararen.idream.utils.TrackConverter;
import com.brararen.idream.utils.SysUtils;
import com.brararen.idream.utils.AlarmUtils;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.LogUtils;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.album.Announcer;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayListControl;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerException;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the view for both AlarmPresenter and HelpSleepPresenter2, each constructed with this
 * fragment; their results come back through the overridden showAlarm, showNoAlarm,
 * getSpecialListSuccess and getSpecialListFail.
 */
public class SleepingPager extends BaseFragment implements HelpSleepTrackListView,AlarmView {

    @BindView(R.id.animation_view)
    LottieAnimationView animationView;
    /** Update listener taken off the Lottie view on pause and put back on resume (Lottie 3.4 has no getter for it). */
    private ValueAnimator.AnimatorUpdateListener animationListener;
    @BindView(R.id.rl_music_player)
    RelativeLayout rlMusicPlayer;
    @BindView(R.id.time_view)
    TimeView timeView;
    @BindView(R.id.tv_no_alarm)
    TextView tvNoAlarm;
    @BindView(R.id.tv_alarm_time)
    TextView tvAlarmTime;
    @BindView(R.id.img_edit_alarm)
    ImageView imgEditAlarm;
    @BindView(R.id.ll_edit_alarm)
    LinearLayout llEditAlarm;
    @BindView(R.id.img_start)
    ImageView imgStart;
    @BindView(R.id.bt_stop_sleep)
    Button btStopSleep;
    @BindView(R.id.ll_countdown)
    LinearLayout llCountDown;
    @BindView(R.id.tv_count_down)
    TextView tvCountDown;
    @BindView(R.id.tv_countdown_tips)
    TextView tvCountDownTips;
    @BindView(R.id.sleeping_music_control)
    SleepingMusicControlView musicPlayerControl;
    @BindView(R.id.rl_rootView)
    FrameLayout rootView;
    @BindView(R.id.rotate_view)
    RotationView rotationView;
    @BindView(R.id.tv_powerLow)
    TextView tvPowerLow;
    Unbinder unbinder;
    /**
     * Registered in onCreate and unregistered in onDestroy, so it lives longer than the bound
     * views.
     */
    BatteryReceiver2 batteryReceiver;
    /**
     * Created in obtainData; both the stop button's touch listener and the handler itself post the
     * countdown ticks through it.
     */
    CountDownHandler myHandler;
    @BindView(R.id.tv_pillow_state)
    TextView tvPillowState;

    /**
     * Built in onCreateView before initView, because initView calls refresh on it.
     */
    AlarmPresenter sleepingPagerPresenter;
    private HelpSleepPresenter2 helpSleepMusicListPresenter;
    private XmPlayerManager xmPlayerManager;
    private MusicTimerManager musicSetManage;
    /**
     * Registered in initView and unregistered in onDestroy.
     */
    private StopMusicReceiver stopMusicReceive;
    private SVProgressHUD svProgressHUD;

    /**
     * Countdown steps left while the stop button is held: reset to 3 on each press and lowered by
     * one per tick, and reaching 0 ends the session.
     */
    int count = 3;
    /**
     * True only while the stop button is pressed; the handler reposts ticks only while it holds,
     * and onEvent checks it before collapsing the player.
     */
    boolean isStopDown = false;
    /**
     * Whether the music player (true) or the Lottie animation (false) is the resting state; it
     * decides what the stop button restores on release and whether a tap on the animation opens
     * the player.
     */
    boolean showPlayer = false;
    /**
     * Blocks a second show/hide transition while one is running; set in the AnimatorSet start
     * callback and cleared at its end.
     */
    boolean isAnimating = false;
    /**
     * Milliseconds between countdown ticks, so the button must be held for three ticks, 3 × 600 =
     * 1800 ms, to end the session.
     */
    int delayTime = 600;
    /**
     * Armed by SMART_ALARM_START and cleared by ALARM_RING or once the alarm fires on a non-deep
     * sleep stage.
     */
    boolean isSmartAlarmTimesUp = false;

    /**
     * Indexed by count - 1, so count 3 shows tips[2], count 2 shows tips[1] and count 1 shows
     * tips[0].
     */
    int tips[] = {R.string.sleeping_get_up_1, R.string.sleeping_get_up_2,
            R.string.sleeping_get_up_3};


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // ButterKnife sets these view fields to null again in onDestroyView, so callbacks that run
        // later must check for null.
        unbinder = ButterKnife.bind(this, view);
        // Must exist before initView, which calls refresh on it.
        sleepingPagerPresenter = new AlarmPresenter(this);
        initView();
        obtainData();
        initListener();

        //首次进入弹出睡眠助手tips
        int mMode = PrefsUtils.getInt("MODE_STATE",1);
        // The tip is shown once, and only in mode 1. The flag is cleared right after showing, so
        // in mode 2 it stays true and the tip can still appear after a switch to mode 1.
        boolean isFirst = PrefsUtils.getBoolean(getActivity(),"IS_FIRST_SLEEP",true);
        if(isFirst&&mMode==1){
            SleepHelpTipsDialog tipsDialog = new SleepHelpTipsDialog(getActivity());
            tipsDialog.setupView();
            tipsDialog.show();
            PrefsUtils.saveBoolean(getActivity(),"IS_FIRST_SLEEP",false);
        }
        return view;
    }

    /**
     * Added to the shared player in initListener and removed in onDestroy. It keeps the controls
     * in step with the player whoever starts playback.
     */
    private IXmPlayerStatusListener iXmPlayerStatusListener = new IXmPlayerStatusListener() {
        @Override
        public void onPlayStart() {
            musicPlayerControl.getPlayStatuesIcon().setImageResource(R.drawable.ic_time_out_jrsm);
            // Records that music played during this session; initView sets the same flag when it
            // finds a player already running.
            PrefsUtils.saveBoolean("IS_PLAYMUSIC_ONSLEEP", true);
        }

        @Override
        public void onPlayPause() {
            musicPlayerControl.getPlayStatuesIcon().setImageResource(R.drawable.ic_play_jrsm);
        }

        @Override
        public void onPlayStop() {
            musicPlayerControl.getPlayStatuesIcon().setImageResource(R.drawable.ic_play_jrsm);
        }

        @Override
        public void onSoundPlayComplete() {
            // Rewinds the progress ring once a sound finishes.
            musicPlayerControl.getSeekBar().setProgress(0);
        }

        @Override
        public void onSoundPrepared() {

        }

        @Override
        public void onSoundSwitch(PlayableModel model, PlayableModel model1) {
            // While musicPlayerControl reports itself paused, a track switch is ignored and the
            // old title, cover and ring stay shown.
            if(musicPlayerControl.isPaused()){
                return;
            }

            PlayableModel playableModel = xmPlayerManager.getCurrSound();
            if (playableModel != null) {
                // Assumes the current sound is a Track; other PlayableModel types would fail this
                // cast.
                Track track = (Track) playableModel;
                String trackTitle = track.getTrackTitle();
                String url = track.getCoverUrlLarge();
                Announcer announce = track.getAnnouncer();
                String nickname = "";
                if (announce == null) {
                    nickname = track.getTrackTags();
                } else {
                    nickname = track.getAnnouncer().getNickname();
                }
                if (nickname == null) {
                    nickname = track.getTrackTags();
                }
                // The bar is escaped because split takes a regex. For example "A|B|C" yields three
                // segments, while a title with no bar yields one segment.
                String[] titles = trackTitle.split("\\|");
                String cn_title = "";
                String en_title = "";
                String zh_title = "";
                // Up to three segments are kept. With one segment the whole title is shown as it
                // is.
                if (titles.length > 1) {
                    for (int i = 0; i < titles.length; i++) {
                        switch (i) {
                            case 0:
                                cn_title = titles[0];
                                break;
                            case 1:
                                en_title = titles[1];
                                break;
                            case 2:
                                zh_title = titles[2];
                                break;
                        }
                    }

                    // Chooses a segment by the stored language, default "zh": "zh_TW" takes the
                    // third, "en" the second, anything else the first. So "A|B" under "zh_TW"
                    // shows an empty name.
                    String locale = PrefsUtils.getString("KEY_LANGUAGE","zh");
                    if (locale.equals("zh_TW")) {
                        musicPlayerControl.getMusicNameText().setText(zh_title);
                    } else if (locale.equals("en")) {
                        musicPlayerControl.getMusicNameText().setText(en_title);
                    } else {
                        musicPlayerControl.getMusicNameText().setText(cn_title);
                    }
                } else {
                    musicPlayerControl.getMusicNameText().setText(trackTitle);
                }
                Glide.with(getActivity()).load(url).into(musicPlayerControl.getMusicBackImage());
                musicPlayerControl.getSeekBar().setProgress(0);
                // The player reports milliseconds and the ring works in whole seconds, e.g. 185400
                // ms becomes 185.
                int duration = xmPlayerManager.getDuration() / 1000;
                musicPlayerControl.getSeekBar().setProgressMax(duration);
                // Saves the index so getSpecialListSuccess can resume at the same track when the
                // list is rebuilt.
                PrefsUtils.saveInt(getContext(), "CURRENT_PLAY_POSITION", xmPlayerManager.getCurrentIndex());
            }
        }

        @Override
        public void onBufferingStart() {

        }

        @Override
        public void onBufferingStop() {

        }

        @Override
        public void onBufferProgress(int i) {

        }

        @Override
        public void onPlayProgress(int curPosition, int duration) {
            // Converts milliseconds to seconds on every tick, e.g. curPosition 90500 and duration
            // 240000 give progress 90 of 240.
            musicPlayerControl.getSeekBar().setProgressMax(duration / 1000);
            musicPlayerControl.getSeekBar().setProgress(curPosition / 1000);
        }

        @Override
        public boolean onError(XmPlayerException e) {
            musicPlayerControl.getPlayStatuesIcon().setImageResource(R.drawable.ic_play_jrsm);
            return false;
        }
    };

    @Override
    protected void initView() {
        // The XM player and the timer manager are application-wide singletons shared with other
        // screens.
        xmPlayerManager = SnailSleepApplication.getXmPlayerManager();
        musicSetManage = SnailSleepApplication.getAppUtils();
        sleepingPagerPresenter.refresh();
        svProgressHUD = new SVProgressHUD(getActivity());
        stopMusicReceive = new StopMusicReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.brararen.mobleplay.STOP_MUSIC_TIMEDOWN");
        // Receives the timer-stop broadcast that StopMusicReceiver handles; it is unregistered in
        // onDestroy.
        getActivity().registerReceiver(stopMusicReceive, intentFilter);
        helpSleepMusicListPresenter = new HelpSleepPresenter2(this);
        //没有切换到播放页面的话判断是否在播放音乐
        if (xmPlayerManager.isPlaying()) {
            // Already playing: the fragment starts in the player state with no transition, and
            // showPlayer is set so the stop button and the animation tap behave to match.
            rlMusicPlayer.setVisibility(View.VISIBLE);
            animationView.setVisibility(View.GONE);
            animationView.pauseAnimation();
            showPlayer = true;
        } else {
            //未播放则显示播放动画
            animationView.playAnimation();
        }

        int mMode = PrefsUtils.getInt("MODE_STATE",1);
        // In mode 2 the edit icon is hidden, and onViewClicked also ignores edit taps unless the
        // mode is 1.
        if (mMode == 2) {
            imgEditAlarm.setVisibility(View.GONE);
        }

        // Counts both the XM player and the local music player, as the flag also does in
        // onPlayStart.
        if (SnailSleepApplication.getXmPlayerManager().isPlaying() || SnailSleepApplication.localMusicPlayer.isAnyPlaying()) {
            PrefsUtils.saveBoolean("IS_PLAYMUSIC_ONSLEEP", true);
        }
    }

    @Override
    protected void obtainData() {
        // Created on the main thread during onCreateView. initListener's touch listener posts to
        // it, so obtainData has to run before initListener.
        myHandler = new CountDownHandler(this);
        Track playableModel = (Track) xmPlayerManager.getCurrSound();
        // The playlist is rebuilt only when the XM player has no current sound or the local player
        // is playing. Otherwise the loaded list is left alone.
        if (playableModel == null || SnailSleepApplication.localMusicPlayer.isAnyPlaying()) {
            //初始化播放列表
            String playmusicAlbumId = PrefsUtils.getString(getActivity(), "CURRENT_PLAY_ALBUMID", "");
            int specialType = SnailSleepApplication.getAppUtils().getPlayType();
            // An empty stored album id skips loading, except for type 6, which loads custom music
            // without an album id.
            if (!playmusicAlbumId.equals("") || specialType == 6) {
                switch (specialType) {
                    case 1:
                        helpSleepMusicListPresenter.loadMeditationTracks(playmusicAlbumId);
                        break;
                    case 0:
                    case 2:
                    case 3:
                        // Looks up the saved special by its unique id and type. No match gives
                        // null and nothing is loaded. Any type value not listed here also loads
                        // nothing.
                        HelpSleepMusicSpecial helpSleepMusicSpecial = SleepDaoFactory.helpSleepMusicSpecialDao.
                                queryBuilder().where(HelpSleepMusicSpecialDao.Properties.SpecialUnique.eq(playmusicAlbumId),
                                HelpSleepMusicSpecialDao.Properties.Specialtype.eq(specialType)).unique();

                        if (helpSleepMusicSpecial != null) {
                            helpSleepMusicListPresenter.loadSpecial(helpSleepMusicSpecial);
                        }
                        break;
                    case 4:
                        helpSleepMusicListPresenter.loadFavorites();
                        break;
                    case 6:
                        helpSleepMusicListPresenter.loadCustomMusic();
                        break;
                }
            }
        }

        //初始化播放模式
        if (musicSetManage.getPlayMode() == 2) {
            // Stored mode 2 means single loop and any other value means list loop. The mode is
            // pushed into the player so the player and the icon agree.
            musicPlayerControl.getPlayModeImage().setImageResource(R.drawable.ic_single_cycle_jrsm);
            xmPlayerManager.setPlayMode(XmPlayListControl.PlayMode.PLAY_MODEL_SINGLE_LOOP);
        } else {
            musicPlayerControl.getPlayModeImage().setImageResource(R.drawable.ic_list_loop_jrsm);
            xmPlayerManager.setPlayMode(XmPlayListControl.PlayMode.PLAY_MODEL_LIST_LOOP);
        }

        //初始化定时关闭时间
        int time = musicSetManage.getTimer();
        // Only 10, 30, 60 and 100 have icons. Any other stored value leaves the layout's default
        // icon.
        switch (time) {
            case 10:
                musicPlayerControl.getStopModeImage().setImageResource(R.drawable.ic_timing_ten_jrsm_sleep);
                break;
            case 30:
                musicPlayerControl.getStopModeImage().setImageResource(R.drawable.ic_timing_thirity_jrsm_sleep);
                break;
            case 60:
                musicPlayerControl.getStopModeImage().setImageResource(R.drawable.ic_timing_sixty_jrsm_sleep);
                break;
            case 100:
                musicPlayerControl.getStopModeImage().setImageResource(R.drawable.ic_timing_jrsm_sleep);
                break;
        }

        //初始化枕头连接状态
        int mode = PrefsUtils.getInt("MODE_STATE",1);
        // The pillow line appears only in mode 2. It starts from isDeviceBound, and
        // onBluetoothEvent updates it after that.
        if (mode == 2) {
            tvPillowState.setVisibility(View.VISIBLE);
            if (SnailSleepApplication.isDeviceBound) {
                tvPillowState.setText(R.string.sleeping_pager_pillow_state_connect);
                tvPillowState.setTextColor(getResources().getColor(R.color.mainpager_pillow_state_connect_color));
            } else {
                tvPillowState.setText(R.string.sleeping_pager_pillow_state_disconnect);
                tvPillowState.setTextColor(getResources().getColor(R.color.mainpager_pillow_state_disconnect_color));
            }
        }

    }

    @Override
    protected void initListener() {
        // A touch listener, not a click listener, so that press and release can be handled
        // separately for the hold-to-stop countdown.
        btStopSleep.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // On press, both the animation and the player are hidden, "3" is shown,
                        // and the first tick is scheduled.
                        animationView.setVisibility(View.GONE);
                        animationView.pauseAnimation();
                        llCountDown.setVisibility(View.VISIBLE);
                        tvCountDown.setText("3");
                        // tips[2] matches count 3, which keeps the tips[count - 1] mapping used by
                        // the handler.
                        tvCountDownTips.setText(getText(tips[2]));
                        isStopDown = true;
                        count = 3;
                        // First tick after delayTime; each later tick is posted by
                        // CountDownHandler itself.
                        myHandler.sendEmptyMessageDelayed(1, delayTime);
                        rotationView.stopAnimations();
                        rotationView.setVisibility(View.GONE);
                        rlMusicPlayer.setVisibility(View.INVISIBLE);
                        break;
                    // CANCEL is treated like a release, so a gesture taken over by a parent view
                    // also aborts the countdown.
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        isStopDown = false;
                        llCountDown.setVisibility(View.INVISIBLE);
                        // Drops pending ticks, so a release before the third tick (1800 ms) keeps
                        // the session running.
                        myHandler.removeCallbacksAndMessages(null);
                        // Restores whichever resting state was showing before the press.
                        if (showPlayer) {
                            rotationView.restartAnimations();
                            rotationView.setVisibility(View.VISIBLE);
                            rlMusicPlayer.setVisibility(View.VISIBLE);
                        } else {
                            animationView.setVisibility(View.VISIBLE);
                            animationView.playAnimation();
                        }
                        break;
                }
                // Returning false lets the button's own touch handling continue.
                return false;
            }
        });

        xmPlayerManager.addPlayerStatusListener(iXmPlayerStatusListener);
        musicPlayerControl.setClickListener(new MusicControlListener() {
            @Override
            public void onHelpClick() {
                startActivity(new Intent(getActivity(), HelpSleepActivity.class));
            }

            @Override
            public void onIdleClick() {

            }

            @Override
            public void onPlayModeClick() {
                // Play mode switches only while something is playing. It stores 2 for single loop
                // and 1 for list loop, the values obtainData reads back.
                if (SnailSleepApplication.getXmPlayerManager().isPlaying() || SnailSleepApplication.localMusicPlayer.isAnyPlaying()) {
                    if (xmPlayerManager.getPlayMode().equals(XmPlayListControl.PlayMode.PLAY_MODEL_LIST_LOOP)) {
                        xmPlayerManager.setPlayMode(XmPlayListControl.PlayMode.PLAY_MODEL_SINGLE_LOOP);
                        musicPlayerControl.getPlayModeImage().setImageResource(R.drawable.ic_single_cycle_jrsm);
                        musicSetManage.setPlayMode(2);
                    } else {
                        xmPlayerManager.setPlayMode(XmPlayListControl.PlayMode.PLAY_MODEL_LIST_LOOP);
                        musicPlayerControl.getPlayModeImage().setImageResource(R.drawable.ic_list_loop_jrsm);
                        musicSetManage.setPlayMode(1);
                    }

                }
            }

            @Override
            public void onTimerClick() {
                // 依次切换定时关闭时间：10 -> 30 -> 60 -> 100 -> 10
                if (SnailSleepApplication.getXmPlayerManager().isPlaying() || SnailSleepApplication.localMusicPlayer.isAnyPlaying()) {
                    // Cycles 10 → 30 → 60 → 100 → 10. A stored value outside that set matches no
                    // case and is written back unchanged.
                    int i = musicSetManage.getTimer();
                    switch (i) {
                        case 10:
                            musicPlayerControl.getStopModeImage().setImageResource(R.drawable.ic_timing_thirity_jrsm_sleep);
                            i = 30;
                            break;
                        case 30:
                            musicPlayerControl.getStopModeImage().setImageResource(R.drawable.ic_timing_sixty_jrsm_sleep);
                            i = 60;
                            break;
                        case 60:
                            musicPlayerControl.getStopModeImage().setImageResource(R.drawable.ic_timing_jrsm_sleep);
                            i = 100;
                            break;
                        case 100:
                            musicPlayerControl.getStopModeImage().setImageResource(R.drawable.ic_timing_ten_jrsm_sleep);
                            i = 10;
                            break;
                    }
                    // Persisted in MusicTimerManager, where obtainData, onResume and
                    // StopMusicReceiver read it.
                    musicSetManage.setTimer(i);

                }
            }

            @Override
            public void onPlayPauseClick() {
                PlayableModel track = xmPlayerManager.getCurrSound();
                // A paused control takes togglePlayback instead of driving the XM player directly.
                if (musicPlayerControl.isPaused()) {
                    musicPlayerControl.togglePlayback();
                } else {
                    // With no sound loaded, a HUD message is shown and the method returns before
                    // updateUi and resetHideTimer.
                    if (track == null) {
                        svProgressHUD.showInfoWithStatus(getActivity().getResources().getString(R.string.no_play_music));
                        return;
                    }
                    if (xmPlayerManager.isPlaying()) {
                        xmPlayerManager.pause();
                        musicPlayerControl.getPlayStatuesIcon().setImageResource(R.drawable.ic_play_jrsm);
                    } else {
                        xmPlayerManager.play();
                        musicPlayerControl.getPlayStatuesIcon().setImageResource(R.drawable.ic_time_out_jrsm);
                    }
                }
                musicPlayerControl.updateUi();
                // Restarts the control's hide timer after each play/pause tap.
                musicPlayerControl.resetHideTimer();
            }

            @Override
            public void onPreviousClick() {
                xmPlayerManager.playPre();
            }

            @Override
            public void onNextClick() {
                xmPlayerManager.playNext();
            }

        });
        musicPlayerControl.getSeekBar().setOnSeekBarChangeListener(new CircleSeekBar.CircleSeekBarListener() {
            @Override
            public void onStartTrackingTouch() {
            }

            @Override
            public void onProgressChanged(int progress) {
                // The ring reports seconds and the player seeks in milliseconds, e.g. 42 becomes
                // 42000.
                xmPlayerManager.seekTo(progress * 1000);
            }

            @Override
            public void onStopTrackingTouch() {

            }

        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate so it is active for the whole fragment life. A failed
        // registration is only logged, and onDestroy guards its unregister the same way.
        batteryReceiver = new BatteryReceiver2();
        try {
            // BATTERY_CHANGED is a sticky broadcast, so the receiver gets the latest battery state
            // soon after registering, without waiting for a change.
            IntentFilter localIntentFilter = new IntentFilter("android.intent.action.BATTERY_CHANGED");
            getActivity().registerReceiver(batteryReceiver, localIntentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Needed for the @Subscribe methods below; it is paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The clock runs only while the fragment is resumed; onResume starts it again.
        timeView.stop();

        if (animationView != null) {
            if (animationListener != null) {
                // Listeners are stripped only when animationListener is set, because onResume adds
                // back only that one listener.
                animationView.removeAllUpdateListeners();
            }
            animationView.pauseAnimation();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (animationView != null) {
            animationView.playAnimation();
            ValueAnimator.AnimatorUpdateListener listener = animationListener;
            if (listener != null) {
                animationView.addAnimatorUpdateListener(listener);
            }
        }

        timeView.start();
        // Resyncs the control with the player, which may have changed while the fragment was
        // paused.
        musicPlayerControl.onPlayStateChanged();

        //初始化定时关闭时间
        int time = musicSetManage.getTimer();
        // Re-reads the stored timer on every resume so the icon follows MusicTimerManager, using
        // the same mapping as obtainData.
        switch (time) {
            case 10:
                musicPlayerControl.getStopModeImage().setImageResource(R.drawable.ic_timing_ten_jrsm_sleep);
                break;
            case 30:
                musicPlayerControl.getStopModeImage().setImageResource(R.drawable.ic_timing_thirity_jrsm_sleep);
                break;
            case 60:
                musicPlayerControl.getStopModeImage().setImageResource(R.drawable.ic_timing_sixty_jrsm_sleep);
                break;
            case 100:
                musicPlayerControl.getStopModeImage().setImageResource(R.drawable.ic_timing_jrsm_sleep);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending countdown ticks are removed before unbinding, so a late tick cannot touch views
        // ButterKnife has set to null.
        myHandler.removeCallbacksAndMessages(null);
        unbinder.unbind();
    }

    //由此页面进入音乐播放页
    public void musicPlayerVisable() {
        // Ignores the call while a show or hide transition is still running.
        if (isAnimating) {
            return;
        }

        // Set at once, so a stop-button release during the transition restores the player.
        showPlayer = true;

        // Made visible first so the player appears as soon as the animation starts from alpha 0.
        rlMusicPlayer.setVisibility(View.VISIBLE);

        int[] locationLottie = new int[2];
        animationView.getLocationInWindow(locationLottie);
        int[] locationPlayer = new int[2];
        rlMusicPlayer.getLocationInWindow(locationPlayer);

        // Start offset = animation top − player top − half the player height. For example 400 −
        // 900 − 300 = −800, so the player rises from −800 px to its place.
        ObjectAnimator objectAnimYa = ObjectAnimator.ofFloat(rlMusicPlayer, "translationY",
                locationLottie[1] - locationPlayer[1] - rlMusicPlayer.getHeight() / 2, 0).setDuration(2000);
        ObjectAnimator objectAnimAlp = ObjectAnimator.ofFloat(rlMusicPlayer, "alpha", 0f, 1f).setDuration(2000);
        ObjectAnimator objectAnimScaleX = ObjectAnimator.ofFloat(rlMusicPlayer, "scaleX", 0.2f, 1f).setDuration(2000);
        ObjectAnimator objectAnimScaleY = ObjectAnimator.ofFloat(rlMusicPlayer, "scaleY", 0.2f, 1f).setDuration(2000);
        AnimatorSet animatorSet = new AnimatorSet();

        // The AnimatorSet duration overrides the 2000 ms set on each child, so the whole
        // transition lasts 1000 ms.
        animatorSet.setDuration(1000);
        animatorSet.playTogether(objectAnimYa, objectAnimAlp, objectAnimScaleX, objectAnimScaleY);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // INVISIBLE rather than GONE keeps the animation's layout slot, so musicPlayerGone
                // can still read its position.
                animationView.setVisibility(View.INVISIBLE);
                animationView.pauseAnimation();
                rotationView.restartAnimations();
                isAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isAnimating = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        animatorSet.start();

        // Restarts the control's hide timer once the player is shown.
        musicPlayerControl.resetHideTimer();
    }

    //由音乐播放页回到此页
    public void musicPlayerGone() {

        if (isAnimating) {
            return;
        }

        // Set before the animation so a stop-button release during the shrink restores the Lottie
        // view.
        showPlayer = false;

        // Kept visible while it shrinks and fades toward the animation.
        rlMusicPlayer.setVisibility(View.VISIBLE);

        int[] locationLottie = new int[2];
        animationView.getLocationInWindow(locationLottie);
        int[] locationPlayer = new int[2];
        rlMusicPlayer.getLocationInWindow(locationPlayer);

        // End offset adds half the animation's height, aiming at its centre. For example 400 − 900
        // − 300 + 250 = −550 px.
        ObjectAnimator objectAnimYa = ObjectAnimator.ofFloat(rlMusicPlayer, "translationY", 0,
                locationLottie[1] - locationPlayer[1] - rlMusicPlayer.getHeight() / 2 + animationView.getMeasuredHeight() / 2).setDuration(2000);
        ObjectAnimator objectAnimAlp = ObjectAnimator.ofFloat(rlMusicPlayer, "alpha", 1f, 0.2f).setDuration(2000);
        ObjectAnimator objectAnimScaleX = ObjectAnimator.ofFloat(rlMusicPlayer, "scaleX", 1f, 0.2f).setDuration(2000);
        ObjectAnimator objectAnimScaleY = ObjectAnimator.ofFloat(rlMusicPlayer, "scaleY", 1f, 0.2f).setDuration(2000);
        AnimatorSet animatorSet = new AnimatorSet();

        animatorSet.setDuration(1000);
        animatorSet.playTogether(objectAnimYa, objectAnimAlp, objectAnimScaleX, objectAnimScaleY);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                isAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {

                // The view is null once ButterKnife has unbound it. If the fragment's view is
                // destroyed mid-animation, the reset is skipped.
                if (animationView == null) {
                    return;
                }

                animationView.setVisibility(View.VISIBLE);
                animationView.playAnimation();

                rlMusicPlayer.setVisibility(View.INVISIBLE);
                rotationView.stopAnimations();
                //位置大小复位
                rlMusicPlayer.setAlpha(1);
                rlMusicPlayer.setScaleX(1f);
                rlMusicPlayer.setScaleY(1f);
                // Resets alpha and scale, then places the player at the window coordinates read
                // before the animation, ready for the next musicPlayerVisable.
                rlMusicPlayer.setX(locationPlayer[0]);
                rlMusicPlayer.setY(locationPlayer[1]);

                // Cleared last, so no new transition can start while the reset is still running.
                isAnimating = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animatorSet.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with register in onCreate.
        EventBus.getDefault().unregister(this);
        if (animationView != null) {
            animationView.pauseAnimation();
        }
        // Detaches from the shared player so its callbacks stop reaching this fragment.
        xmPlayerManager.removePlayerStatusListener(iXmPlayerStatusListener);
        if (helpSleepMusicListPresenter != null) {
            helpSleepMusicListPresenter.detach();
        }
        if (batteryReceiver != null) {
            try {
                // Guarded like the registration in onCreate, so a failed unregister is only
                // logged.
                getActivity().unregisterReceiver(batteryReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        if (stopMusicReceive != null) {
            // Pairs with the registration in initView.
            getActivity().unregisterReceiver(stopMusicReceive);
        }
    }

    /**
     * Shows either the editable alarm row or the no-alarm text, never both.
     */
    public void canEditAlarm(boolean flag) {
        if (flag) {
            llEditAlarm.setVisibility(View.VISIBLE);
            tvNoAlarm.setVisibility(View.GONE);
        } else {
            llEditAlarm.setVisibility(View.GONE);
            tvNoAlarm.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected int setContentLayout() {
        return R.layout.pager_sleeping_layout;
    }

    @OnClick({R.id.img_edit_alarm, R.id.ll_edit_alarm,R.id.animation_view})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_edit_alarm:
            case R.id.img_edit_alarm:
                // Alarm editing opens only in mode 1 and replaces this pager inside the sleeping
                // container.
                int mode = PrefsUtils.getInt("MODE_STATE",1);
                if(mode==1){
                    ClockSettingPager pager = new ClockSettingPager();
                    SleepingContainerPager.getInstance().fragmentManager.beginTransaction().
                            replace(R.id.frame_container, pager).commit();
                }
                break;

            case R.id.animation_view:
                // A tap on the animation opens the player only when it is not already the resting
                // state.
                if (!showPlayer) {
                    //由此页进入音乐控制页面
                    musicPlayerVisable();

                    //动画开启
                    rotationView.restartAnimations();
                    rotationView.setVisibility(View.VISIBLE);
                }

                break;
        }
    }

    @Override
    public void showAlarm(String time) {
        // Switches to the alarm row before filling in the time.
        canEditAlarm(true);

        //获取设置时间
        tvAlarmTime.setText(time);
    }

    @Override
    public void showNoAlarm(String string) {
        // Switches to the no-alarm text and sets its wording.
        canEditAlarm(false);
        tvNoAlarm.setText(string);
    }

    @Override
    public Activity getActivityContext() {
        return getActivity();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(JsonPayload payload) {
        EventType event = payload.getType();
        switch (event) {
            // When AlarmService is already running the event is ignored. Otherwise the service
            // starts and this pager is replaced by AlarmingPager.
            case ALARM_START:
                if (!SysUtils.isServiceRunning("com.brararen.idream.service.AlarmService")) {
                    Intent i = new Intent(getActivity(), AlarmService.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivity().startService(i);
                    AlarmingPager pager = new AlarmingPager();
                    // commitAllowingStateLoss lets the switch go through even when the event
                    // arrives after the activity has saved its state.
                    SleepingContainerPager.getInstance().fragmentManager.beginTransaction().
                            replace(R.id.frame_container, pager).commitAllowingStateLoss();
                }
                break;
            // Only arms the flag; the alarm itself fires on the next qualifying SLEEP_STATE.
            case SMART_ALARM_START:
                isSmartAlarmTimesUp = true;
                break;
            case SLEEP_STATE:
                // A missing status defaults to SleepStage.EMPTY, which is not DEEP_SLEEP, so it
                // also fires an armed alarm.
                SleepStage status = (SleepStage) payload.get("status", SleepStage.EMPTY);
                // For example, SMART_ALARM_START followed by DEEP_SLEEP waits, and a later
                // non-deep stage disarms the flag and rings.
                if (isSmartAlarmTimesUp && status != SleepStage.DEEP_SLEEP) {
                    isSmartAlarmTimesUp = false;
                    if (!SysUtils.isServiceRunning("com.brararen.idream.service.AlarmService")) {
                        Intent i = new Intent(getActivity(), AlarmService.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getActivity().startService(i);
                        AlarmingPager pager = new AlarmingPager();
                        // Cancels the scheduled alarm before switching to AlarmingPager.
                        AlarmUtils.cancelAlarm(getActivity());
                        SleepingContainerPager.getInstance().fragmentManager.beginTransaction().
                                replace(R.id.frame_container, pager).commitAllowingStateLoss();
                    }
                }
                break;
            case ALARM_RING:
                // An ALARM_RING event disarms a pending smart alarm.
                isSmartAlarmTimesUp = false;
                break;
        }
    }

    @Subscribe
    public void onEvent(EmptyEvent event) {
        // Uses EventBus's default posting thread. While the stop button is held it only restarts
        // the hide timer; otherwise it collapses the player back to the animation.
        if (isStopDown) {
            musicPlayerControl.resetHideTimer();
        } else {
            musicPlayerGone();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBluetoothEvent(BluetoothEvent bluetoothEvent) {
        BluetoothEventType type = bluetoothEvent.getType();
        // GET_INFO_COMPLETE marks the pillow connected. Timeout and status events mark it
        // disconnected. ALARM_TIME_UP switches to AlarmingPager without starting AlarmService.
        switch (type) {
            case GET_INFO_COMPLETE:
                LogUtils.debug("\u6795\u5934\u4fe1\u606f\u83b7\u53d6\u5b8c\u6bd5");
                tvPillowState.setText(R.string.sleeping_pager_pillow_state_connect);
                tvPillowState.setTextColor(getResources().getColor(R.color.mainpager_pillow_state_connect_color));
                break;
            case DEVICE_CONNECT_TIMEOUT:
                LogUtils.debug("\u8bbe\u5907\u8fde\u63a5\u8d85\u65f6");
                tvPillowState.setText(R.string.sleeping_pager_pillow_state_disconnect);
                tvPillowState.setTextColor(getResources().getColor(R.color.mainpager_pillow_state_disconnect_color));
                break;
            case DEVICE_CONNECT_STATUS:
                LogUtils.debug("\u8bbe\u5907\u65ad\u5f00\u8fde\u63a5");
                tvPillowState.setText(R.string.sleeping_pager_pillow_state_disconnect);
                tvPillowState.setTextColor(getResources().getColor(R.color.mainpager_pillow_state_disconnect_color));
                break;
            case ALARM_TIME_UP:
                LogUtils.debug("\u6795\u5934\u95f9\u949f\u54cd\u8d77");

                AlarmingPager pager = new AlarmingPager();

                SleepingContainerPager.getInstance().fragmentManager.beginTransaction().
                        replace(R.id.frame_container, pager).commitAllowingStateLoss();
                break;
        }

    }


    @Override
    public void getSpecialListSuccess(List<Track> list, List<HelpMusicAlbumList> list2) {
        // Resumes at the index saved in onSoundSwitch, or 0 when none is stored.
        int position = PrefsUtils.getInt(getActivity(), "CURRENT_PLAY_POSITION", 0);
        // A track list takes precedence over the album list, which is converted first. If both are
        // null nothing is set.
        if (list != null) {
            xmPlayerManager.setPlayList(list, position);
        } else if (list2 != null) {
            xmPlayerManager.setPlayList(TrackConverter.toAlbumTracks(list2), position);
        }
    }

    @Override
    public void getSpecialListFail(String s) {
    }

    /**
     * Runs on the main thread, where obtainData creates it, and only handles what == 1.
     */
    class CountDownHandler extends Handler {
        WeakReference<SleepingPager> pagerRef;

        public CountDownHandler(SleepingPager pager) {
            pagerRef = new WeakReference<>(pager);
        }

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // Trace: the first tick lowers 3 to 2 and shows tips[1], the next gives 1 and
                // tips[0], and the third reaches 0 and ends the session.
                count--;
                if (count > 0) {
                    // Once the button is released no further tick is posted, so the chain stops.
                    if (isStopDown) {
                        tvCountDown.setText(count + "");
                        tvCountDownTips.setText(getText(tips[count - 1]));
                        myHandler.sendEmptyMessageDelayed(1, delayTime);
                    }
                } else {
                    // Count reached 0: the alarm is cancelled, the container fragment found by tag
                    // is removed, and MainActivity updates its loading state, sleep button and
                    // animation.
                    AlarmUtils.cancelAlarm(getActivity());
                    // Assumes the host activity is MainActivity; any other host would fail this
                    // cast.
                    if (((MainActivity) getActivity()).fragmentManager != null) {
                        Fragment fragment = ((MainActivity) getActivity()).fragmentManager.findFragmentByTag("sleepingContainerPager");
                        ((MainActivity) getActivity()).fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
                        ((MainActivity) getActivity()).hideLoading();
                        ((MainActivity) getActivity()).refreshSleepButton();
                        ((MainActivity) getActivity()).reverseSleepAnimation();


                    } else {
                        LogUtils.error("fragmentManager \u4e3a\u7a7a");
                    }


                }


            }
        }
    }

    /**
     * Handles the sleep-timer stop broadcast registered in initView.
     */
    class StopMusicReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the timer value 100 resets the timer icon. Other values keep their icon.
            if (musicSetManage.getTimer() == 100) {
                musicPlayerControl.getStopModeImage().setImageResource(R.drawable.ic_timing_jrsm_sleep);

            }
            // The play icon is shown because playback has stopped.
            musicPlayerControl.getPlayStatuesIcon().setImageResource(R.drawable.ic_play_jrsm);
        }

    }

    class BatteryReceiver2 extends BroadcastReceiver {
        public void onReceive(Context paramContext, Intent paramIntent) {
            // Responds only to BATTERY_CHANGED; any other action is ignored.
            if ("android.intent.action.BATTERY_CHANGED".equals(paramIntent.getAction())) {
                int i = paramIntent.getIntExtra("level", 0);
                int j = paramIntent.getIntExtra("scale", 100);
                // Divides as integers before the cast. For example level 57 of scale 200 gives
                // 5700 / 200 = 28, so the warning shows.
                float batteryLevel = (float) (i * 100 / j);
                LogUtils.debug("\u5f53\u524d\u7535\u91cf:" + (int) batteryLevel + "%\ntimestamp:" + new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(Long.valueOf(System.currentTimeMillis())));

                // The warning appears only when the level is below 30 and the stored "sleepState"
                // is 1. Otherwise it is hidden.
                int state = PrefsUtils.getInt("sleepState", 0);
                if (batteryLevel < 30 && state == 1) {
                    tvPowerLow.setVisibility(View.VISIBLE);
                } else {
                    tvPowerLow.setVisibility(View.INVISIBLE);
                }
            }
        }
    }
}
