/*
 * Shows a small pop-up menu in the top-right corner with sleep-music options: stop timer, alarm
 * time, play mode, play history and more music. newInstance stores whether the alarm row may
 * appear. onCreateView reads that flag, gets the shared music player and play-mode manager from
 * the application, and calls updateLabels to match the rows to the current state. onOptionClick
 * handles every row. Play mode is changed in place and the labels refresh. The other rows open a
 * screen or an overlay, and some of them dismiss the menu. The stop-timer row adds a time picker
 * and a mask view straight into the activity's content view, and tapping the mask removes both.
 */
package com.brararen.idream.ui.widget.dialog;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.Adverttisement;
import com.brararen.idream.data.db.model.Alarms;
import com.brararen.idream.service.music.MusicPlayer2;
import com.brararen.idream.ui.base.BaseDialogFragment;
import com.brararen.idream.ui.helpsleep.activity.HelpSleepActivity;
import com.brararen.idream.ui.helpsleep.activity.newmusic.PlayHistoryActivity;
import com.brararen.idream.ui.main.fragment.sleeingpager.SleepingContainerPager;
import com.brararen.idream.ui.main.fragment.sleeingpager.clocksetting.ClockSettingPager;
import com.brararen.idream.ui.widget.music.MusicTimeSettingView;
import com.brararen.idream.utils.AdRequestHelper;
import com.brararen.idream.utils.DensityUtils;
import com.brararen.idream.utils.PlaybackModeManager;
import com.brararen.idream.utils.PreferenceUtils;
import com.brararen.idream.utils.StringUtils;

import org.greenrobot.greendao.DaoException;

public class SleepingSetDialog extends BaseDialogFragment {

    TextView stopModeText;
    TextView alarmTimeText;
    TextView playModeText;
    TextView moreMusicText;

    private MusicPlayer2 musicPlayer;
    private PlaybackModeManager playbackController;

    /**
     * Recomputed on every updateLabels call from the application's player; it hides the play-mode
     * row while nothing is playing.
     */
    boolean notPlaying = false;
    boolean showAlarm = false;

    OnMusicActionListener actionListener ;

    public static SleepingSetDialog newInstance(boolean showActiions) {
        SleepingSetDialog setDialog = new SleepingSetDialog();
        Bundle args = new Bundle();
        args.putBoolean("showAlarm", showActiions);
        setDialog.setArguments(args);
        return setDialog;
    }

    public void setActionListener(OnMusicActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public OnMusicActionListener getActionListener() {
        return actionListener;
    }

    /**
     * Refreshes row visibility and text; it needs the views and musicPlayer set in onCreateView,
     * and the play-mode click calls it again after switching modes.
     */
    private void updateLabels() {
        if (SnailSleepApplication.getMusicPlayer().isPlaying()) {
            notPlaying = false;
        } else {
            notPlaying = true;
        }

        if (showAlarm) {
            try {
                // unique() expects at most one alarm row; greenDAO throws DaoException when there
                // are several, which the catch below handles by deleting all alarms.
                Alarms alarm = SleepDaoFactory.alarmsDao.queryBuilder().unique();
                // The alarm row shows only when an alarm exists and its enable flag equals 1; a
                // missing or null flag hides it.
                if (alarm == null || alarm.getEnable() == null || alarm.getEnable() != 1) {
                    alarmTimeText.setVisibility(View.GONE);
                } else {
                    String alarmTime = PreferenceUtils.getString(SnailSleepApplication.getAppContext(), "CHANGED_ALARM_TIME", "");
                    // A non-empty saved alarm time replaces the time and days on the loaded object
                    // before display; this method makes the change only in memory.
                    if(!TextUtils.isEmpty(alarmTime)){
                        alarm.setAlarmtime(alarmTime);
                        alarm.setDaysofweek("1,2,3,4,5,6,7");
                    }

                    alarmTimeText.setVisibility(View.VISIBLE);
                    alarmTimeText.setText(getString(R.string.alarm_time, alarm.getAlarmtime()));
                }
            } catch (DaoException daoException) {
                SleepDaoFactory.alarmsDao.deleteAll();
                alarmTimeText.setVisibility(View.GONE);
            }
        } else {
            alarmTimeText.setVisibility(View.GONE);
        }

        if (notPlaying) {
            playModeText.setVisibility(View.GONE);
        } else {
            playModeText.setVisibility(View.VISIBLE);
            // The mode label mapping is 1 to sequence, 2 to single and 4 to random; any other
            // value is labelled as sequence.
            switch (musicPlayer.getPlayMode()) {
                case 1:
                    playModeText.setText(R.string.play_order_sequence);
                    break;
                case 2:
                    playModeText.setText(R.string.play_order_single);
                    break;
                case 4:
                    playModeText.setText(R.string.play_order_random);
                    break;
                default:
                    playModeText.setText(R.string.play_order_sequence);
                    break;
            }
        }

    }

    /**
     * 设置窗体大小及位置
     */
    private void configureWindow() {
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // The menu is 128 dp wide and as tall as its content, aligned top-right with 13 dp and
            // 56 dp offsets assigned to the attributes.
            params.width = DensityUtils.dp2px(128);
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
            params.x = DensityUtils.dp2px(13);
            params.y = DensityUtils.dp2px(56);
            window.setGravity(Gravity.TOP | Gravity.RIGHT);
        }
        getDialog().setCancelable(true);
        getDialog().setCanceledOnTouchOutside(true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        configureWindow();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Gives the dialog window a background color parsed from the hex string, in place of the
        // default frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#B3000000")));
        View root = inflater.inflate(R.layout.dialog_sleeping_setting, container, false);
        stopModeText = (TextView) root.findViewById(R.id.tv_stop_mode);
        alarmTimeText = (TextView) root.findViewById(R.id.tv_alarm_time);
        playModeText = (TextView) root.findViewById(R.id.tv_play_mode);
        moreMusicText = (TextView) root.findViewById(R.id.tv_more_music);

        stopModeText.setOnClickListener(this::onOptionClick);
        alarmTimeText.setOnClickListener(this::onOptionClick);
        playModeText.setOnClickListener(this::onOptionClick);
        root.findViewById(R.id.tv_play_history).setOnClickListener(this::onOptionClick);
        moreMusicText.setOnClickListener(this::onOptionClick);

        // Fetched before updateLabels below, which reads the player's current play mode.
        musicPlayer = SnailSleepApplication.getMusicPlayer();
        playbackController = SnailSleepApplication.getPlaybackModeManager();

        // Read before updateLabels, because that method checks showAlarm.
        Bundle args = getArguments();
        if (args != null) {
            showAlarm = args.getBoolean("showAlarm", false);
        }

        updateLabels();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Adds a full-screen mask (-1 is MATCH_PARENT) to the activity's content view, and reuses an
     * existing mask with the same id so repeated taps do not stack masks. Tapping it calls
     * removeOverlays.
     */
    private void addBackgroundMask() {
        try {
            View view = mActivity.findViewById(R.id.player_unfolder_bg);
            if (view == null) {
                view = new View(mActivity);
                view.setId(R.id.player_unfolder_bg);
                view.setBackgroundColor(Color.parseColor("#B0131829"));
                view.setOnClickListener((mask)->removeOverlays(mask));
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1,-1);
                ((ViewGroup) mActivity.findViewById(android.R.id.content)).addView(view,params);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Removes the time-setting view, found by id, and the mask together; it runs after this menu
     * is gone, so it relies only on mActivity.
     */
    private void removeOverlays(View mask){
        ViewGroup group  = (ViewGroup)mActivity.findViewById(android.R.id.content);
        View button = group.findViewById(R.id.music_time_setting_view);

        group.removeView(button);
        group.removeView(mask);
    }

    public void onOptionClick(View v) {
        switch (v.getId()) {
            case R.id.tv_stop_mode:
                WindowManager windowManager = mActivity.getWindowManager();
                FrameLayout.LayoutParams lllp = new FrameLayout.LayoutParams(-1, ViewGroup.LayoutParams.WRAP_CONTENT);
                View settingPopup = new MusicTimeSettingView(mActivity);
                settingPopup.setId(R.id.music_time_setting_view);
                lllp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                DisplayMetrics metrics = new DisplayMetrics();
                windowManager.getDefaultDisplay().getMetrics(metrics);
                try {
                    ((ViewGroup) mActivity.findViewById(android.R.id.content)).setClipChildren(false);
                    ((ViewGroup) mActivity.findViewById(android.R.id.content)).setClipToPadding(false);
                    // The mask is added before the picker, so the picker is the later child and is
                    // drawn above the mask.
                    addBackgroundMask();

                    ((ViewGroup) mActivity.findViewById(android.R.id.content)).addView(settingPopup, lllp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dismiss();
                break;
            case R.id.tv_alarm_time:
                ClockSettingPager pager = new ClockSettingPager();
                // Swaps the clock-setting page into the sleeping pager's container, using the
                // fragment manager held by that singleton.
                SleepingContainerPager.getInstance().fragmentManager.beginTransaction()
                        .replace(R.id.frame_container, pager)
                        .commit();
                dismiss();
                break;
            case R.id.tv_play_mode:
                // Moves the mode in a cycle: 1 to 4, 4 to 2, 2 to 1, and any unknown mode to 4.
                // For example, a player in mode 1 (sequence label) becomes mode 4, and the
                // refreshed label shows random.
                switch (musicPlayer.getPlayMode()) {
                    case 1:
                        playbackController.setPlayMode(4);
                        break;
                    case 2:
                        playbackController.setPlayMode(1);
                        break;
                    case 4:
                        playbackController.setPlayMode(2);
                        break;
                    default:
                        playbackController.setPlayMode(4);
                        break;
                }
                // Redraws the label; the menu stays open so the user can keep cycling.
                updateLabels();
                break;

            case R.id.tv_play_history:
                // The listener is told before each navigation; this row leaves the menu open.
                if(actionListener!=null){
                    actionListener.onPrepareNavigate();
                }
                startActivity(new Intent(getContext(), PlayHistoryActivity.class));
                break;

            case R.id.tv_more_music:
                OnMusicActionListener listener = getActionListener();
                if (listener != null) {
                    listener.onPrepareNavigate();
                }
                // With no saved first selection the general sleep-help screen opens. Otherwise a
                // link object carrying the saved value is opened through AdRequestHelper, tagged
                // "home_page_icon".
                String music = PreferenceUtils.getString("MUSIC_FIRST_SELECT", "");
                if (StringUtils.isEmpty(music)) {
                    startActivity(new Intent(getActivity(), HelpSleepActivity.class));
                } else {
                    Adverttisement ad = new Adverttisement();
                    ad.setLinkType(music);
                    ad.selectPlaying = true;
                    //点了更多催眠音乐
                    AdRequestHelper.openAd(getContext(), ad, "home_page_icon");
                }
                // Recorded as the play source on both branches before the menu closes.
                SnailSleepApplication.playSource = "sleeppage_more_sleepsong";
                dismiss();
                break;
        }

    }


    public interface  OnMusicActionListener{
        void onPrepareNavigate();
    }
}
