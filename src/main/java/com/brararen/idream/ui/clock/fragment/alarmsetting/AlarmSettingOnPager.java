/*
 * Lets the user edit the stored alarm: wake time, repeat days, ring, volume, snooze, smart wake-up
 * and vibration. It works in one of two modes read from the MODE_STATE preference: mode 1 plays
 * through the phone, and any other value drives a bound pillow device. An AlarmPresenter built in
 * onCreateView loads the alarm and fills the widgets through the view callbacks (defaultAlarm,
 * setVolume, peroidUI and others), while the getters report the widget state back, and onPause
 * asks the presenter to save. Moving the volume bar previews the sound, either with
 * MediaPlayerManager on the alarm stream or with Bluetooth packets, and AlarmHandler stops that
 * preview after a delay. The seek bar listener, the handler and onDestroyView share the alarmring
 * and naturering flags, so a preview is started once and stopped once.
 */
package com.brararen.idream.ui.clock.fragment.alarmsetting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.Alarms;
import com.brararen.idream.data.db.model.SnailRing;
import com.brararen.idream.event.EventType;
import com.brararen.idream.event.JsonPayload;
import com.brararen.idream.ui.base.BaseFragment;
import com.brararen.idream.ui.clock.activity.ClocksettingActivity;
import com.brararen.idream.ui.clock.activity.SelectAlarmRingActivity;
import com.brararen.idream.ui.clock.alarm.AlarmPresenter;
import com.brararen.idream.ui.pillow.CommandSender;
import com.brararen.idream.ui.pillow.PillowCommands;
import com.brararen.idream.ui.widget.ios_switch.IOSSwitchView;
import com.brararen.idream.ui.widget.timeSelector.widget.TimePicker;
import com.brararen.idream.utils.ActivityAnimUtils;
import com.brararen.idream.utils.BluetoothManage.BluetoothCommand;
import com.brararen.idream.utils.BluetoothManage.GattCharacteristics;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.ScreenUtils;
import com.brararen.idream.utils.audio.MediaPlayerManager;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class AlarmSettingOnPager extends BaseFragment implements AlarmSettingView {

    /**
     * True while the advanced section is expanded; onViewClicked flips it on each tap of the
     * advanced row.
     */
    boolean isShowAdvanced = false;

    @BindView(R.id.alarm_timepicker)
    TimePicker alarmTimepicker;
    @BindView(R.id.ll_advanced)
    LinearLayout llAdvanced;
    @BindView(R.id.ll_advanced_setting_items)
    LinearLayout llAdvancedSettingItems;
    @BindView(R.id.img_up_down)
    ImageView imgUpDown;
    @BindView(R.id.tv_advance_folder)
    TextView tvAdvanceFolder;


    Unbinder unbinder;
    @BindView(R.id.cb_senven)
    CheckBox cbSenven;
    @BindView(R.id.cb_first)
    CheckBox cbFirst;
    @BindView(R.id.cb_second)
    CheckBox cbSecond;
    @BindView(R.id.cb_third)
    CheckBox cbThird;
    @BindView(R.id.cb_four)
    CheckBox cbFour;
    @BindView(R.id.cb_five)
    CheckBox cbFive;
    @BindView(R.id.cb_six)
    CheckBox cbSix;
    @BindView(R.id.ll_dayOfWeek)
    LinearLayout llDayOfWeek;
    @BindView(R.id.tv_ring_name)
    TextView tvRingName;
    @BindView(R.id.rl_select_ring)
    RelativeLayout rlSelectRing;

    @BindView(R.id.rootview)
    LinearLayout rootview;
    @BindView(R.id.switch_snooze)
    IOSSwitchView switchSnooze;
    @BindView(R.id.switch_lightsleep)
    IOSSwitchView switchLightsleep;
    @BindView(R.id.radio_snooze_one)
    RadioButton radioSnoozeOne;
    @BindView(R.id.radio_snooze_two)
    RadioButton radioSnoozeTwo;
    @BindView(R.id.radio_snooze_three)
    RadioButton radioSnoozeThree;
    @BindView(R.id.radiogroup_snooze)
    RadioGroup radiogroupSnooze;
    @BindView(R.id.radio_lightsleep_one)
    RadioButton radioLightsleepOne;
    @BindView(R.id.radio_lightsleep_two)
    RadioButton radioLightsleepTwo;
    @BindView(R.id.radio_lightsleep_three)
    RadioButton radioLightsleepThree;
    @BindView(R.id.radiogroup_lightsleep)
    RadioGroup radiogroupLightsleep;
    @BindView(R.id.rl_snoze)
    RelativeLayout rlSnoze;
    @BindView(R.id.rl_light_sleep)
    RelativeLayout rlLightSleep;
    @BindView(R.id.view_snooze_line)
    View viewSnoozeLine;
    @BindView(R.id.vibrator_switch)
    IOSSwitchView vibratorSwitch;
    @BindView(R.id.rl_vibrator)
    RelativeLayout rlVibrator;
    @BindView(R.id.view_vibrator_line)
    View viewVibratorLine;

    @BindView(R.id.right)
    ImageView right;
    @BindView(R.id.rl_volume)
    RelativeLayout rlVolume;
    @BindView(R.id.seekbar_volum)
    SeekBar seekbarVolum;

    private AudioManager am;
    /**
     * Upper bound of the seek bar: the system alarm-stream maximum in mode 1, otherwise fixed at
     * 15. It is also the divisor for the percentage sent to an S1 device.
     */
    private int currentMaxVolume;
    private int currentVolume;

    /**
     * 1 means phone playback and any other value means the pillow device; it is reread from
     * MODE_STATE in onCreate and onResume.
     */
    int mode = 1;
    AlarmPresenter alarmOnPresenter;
    /**
     * Currently chosen ring, returned by getRing and played by the mode 1 preview, so it must be
     * set (by defaultAlarm, restoreAlarm or onResume) before the volume bar moves in mode 1.
     */
    SnailRing clockRings;
    int timerCount = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Mode is read before the view exists because initView and the view callbacks branch on
        // it.
        mode = PrefsUtils.getInt("MODE_STATE", 1);
        myHandler = new AlarmHandler(this);
    }

    AlarmHandler myHandler;

    /**
     * Delayed stop for the volume preview; handleMessage ignores the message's what value, so any
     * delivered message ends playback.
     */
    class AlarmHandler extends Handler {

        WeakReference<AlarmSettingOnPager> pagerRef;

        public AlarmHandler(AlarmSettingOnPager pager) {
            pagerRef = new WeakReference<>(pager);
        }


        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Stop the preview ring once the delay has passed
            if (naturering || alarmring) {
                // Flags are cleared first so the next drag of the volume bar starts a fresh
                // preview.
                naturering = false;
                alarmring = false;

                if (mode == 1) {
                    MediaPlayerManager.getInstance(getActivity()).stop();
                } else {
                    // Pillow modes stop the device bell by sending setAlarmBell with a trailing
                    // byte of -1, whereas the S2 preview starts it with 0.
                    CommandSender.sendPacket(ByteBuffer.allocate(
                            PillowCommands.setAlarmBell.length + 1)
                            .put(PillowCommands.setAlarmBell)
                            .put((byte) -1)
                            .array());
                }
            }
        }
    }

    @Override
    protected void initView() {
        am = ((AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE));
        // currentVolume starts from the system alarm stream even in pillow mode; the seek bar
        // position is set separately, by setVolume or defaultAlarm.
        currentVolume = am.getStreamVolume(AudioManager.STREAM_ALARM);
        if (mode == 1) {
            currentMaxVolume = am.getStreamMaxVolume(AudioManager.STREAM_ALARM);
        } else {
            // Pillow volume uses a fixed 0–15 scale; the S2 path doubles it to 0–30 and the S1
            // path scales it to 0–100.
            currentMaxVolume = 15;
        }

        seekbarVolum.setMax(currentMaxVolume);

        // Needs the presenter and the bound views, which is why onCreateView binds and builds the
        // presenter before calling initView.
        alarmOnPresenter.loadAlarm();
    }

    /**
     * Preview-playing flags; the handler and onDestroyView stop playback only when either one is
     * set.
     */
    boolean alarmring = false, naturering = false;


    @Override
    protected void initListener() {
        switchSnooze.setOnSwitchStateChangeListener(new IOSSwitchView.OnSwitchStateChangeListener() {
            @Override
            public void onSwitchStateChange(boolean switchState) {
                // Turning snooze on passes 1, which matches no case, so the first option (5
                // minutes) is selected; turning it off clears and disables the radio group.
                setSnooze(switchState, 1);

            }
        });
        switchLightsleep.setOnSwitchStateChangeListener(new IOSSwitchView.OnSwitchStateChangeListener() {
            @Override
            public void onSwitchStateChange(boolean switchState) {
                // Here 1 is an option index, so enabling selects the first option, which
                // getSmartTime reports as 5 minutes.
                setSmartWakeUp(switchState, 1);
            }
        });
        vibratorSwitch.setOnSwitchStateChangeListener(new IOSSwitchView.OnSwitchStateChangeListener() {
            @Override
            public void onSwitchStateChange(boolean switchState) {
                // Only switching on gives vibration feedback through the presenter; the state
                // itself is read back by getIsVibrator.
                if (switchState) {
                    alarmOnPresenter.vibrate();
                }
            }
        });
        seekbarVolum.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // fromUser is not checked, so programmatic setProgress from setVolume or defaultAlarm
            // also lands here once the listener is attached.
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                timerCount = 0;
                currentVolume = progress;
                switch (mode) {
                    case 1:
                        // Mode 1 writes the system alarm-stream volume directly, with flags 0 so
                        // no system volume UI appears.
                        am.setStreamVolume(AudioManager.STREAM_ALARM, currentVolume, 0);
                        LogUtils.debug("设置音量：" + currentVolume);
                        // The ring starts only on the first change; alarmring stays true until the
                        // handler or onDestroyView stops playback, so later moves only change the
                        // volume.
                        if (!alarmring) {
                            alarmring = true;
                            // Type 0 rings are bundled assets addressed by path; any other type is
                            // played from a file path.
                            if (clockRings.getType() == 0) {
                                MediaPlayerManager.getInstance(getActivity()).playAssetMusic(clockRings.getPath());
                            } else {
                                MediaPlayerManager.getInstance(getActivity()).playFile(clockRings.getPath());
                            }
                        }
                        break;
                    case 2:
                        // Device model defaults to S1 when unset; S2 sends nothing while dragging
                        // and applies the volume only when the drag ends.
                        String deviceMode = PrefsUtils.getString("BING_DEVICE_MODEL", "S1");
                        switch (deviceMode) {
                            case "S1":
                                if (SnailSleepApplication.isDeviceBound) {


                                    // Scales progress to a percentage: with max 15, progress 9
                                    // gives 9*100/15 = 60, which fits in the single byte written
                                    // to the characteristic.
                                    int volume = currentVolume * 100 / currentMaxVolume;
                                    BluetoothCommand command = new BluetoothCommand(GattCharacteristics.service6Characteristic5, 1, new byte[]{(byte) volume});

                                    // Each progress step's command is queued and then flushed.
                                    SnailSleepApplication.bleManager.enqueue(command);
                                    SnailSleepApplication.bleManager.flush();
                                }
                                break;
                            case "S2":
                                break;
                        }
                        break;
                    default:
                        break;

                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Cancels any pending stop so the preview keeps playing for the whole drag.
                myHandler.removeCallbacksAndMessages(null);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mode == 1) {
                    // Mode 1 lets the preview play for 5 seconds after release before the handler
                    // stops it.
                    myHandler.sendEmptyMessageDelayed(1, 5000);
                } else {
                    String deviceMode = PrefsUtils.getString("BING_DEVICE_MODEL", "S1");
                    switch (deviceMode) {
                        case "S1":
                            if (SnailSleepApplication.isDeviceBound) {
                                // Sends the final percentage once more on release, the same way as
                                // during the drag.
                                int volume = currentVolume * 100 / currentMaxVolume;
                                BluetoothCommand command = new BluetoothCommand(GattCharacteristics.service6Characteristic5, 1, new byte[]{(byte) volume});
                                SnailSleepApplication.bleManager.enqueue(command);
                                SnailSleepApplication.bleManager.flush();
                            }
                            break;
                        case "S2":
                            if (SnailSleepApplication.isDeviceBound) {

                                // The S2 bell is started only once per preview; the handler clears
                                // alarmring after the delay.
                                if (!alarmring) {
                                    alarmring = true;
                                    CommandSender.sendPacket(ByteBuffer.allocate(
                                            PillowCommands.setAlarmBell.length + 1)
                                            .put(PillowCommands.setAlarmBell)
                                            .put((byte) 0)
                                            .array());
                                }

                                // Volume packet: the setVolume header, a byte 2, then the volume
                                // doubled, so progress 10 sends 20.
                                CommandSender.sendPacket(
                                        ByteBuffer.allocate(PillowCommands.setVolume.length + 2)
                                                .put(PillowCommands.setVolume)
                                                .put((byte) 2)
                                                .put((byte) (currentVolume * 2))
                                                .array()
                                );


                                // The S2 preview lasts 10 seconds from release; a new drag cancels
                                // this stop in onStartTrackingTouch.
                                myHandler.sendEmptyMessageDelayed(1, 10000L);

                            }
                            break;
                        default:
                            break;
                    }
                }

            }
        });
    }


    //Fragment的View加载完毕的方法


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reset on each view creation so the first tap on the advanced row expands it.
        isShowAdvanced = false;
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding must come before the presenter and initView, which touch the bound widgets.
        unbinder = ButterKnife.bind(this, view);
        alarmOnPresenter = new AlarmPresenter(this);

        // Listeners are attached last, so values set during loadAlarm itself do not reach the seek
        // bar listener that plays the preview.
        initView();
        obtainData();
        initListener();
        return view;
    }

    @Override
    protected void obtainData() {

    }

    @Override
    protected int setContentLayout() {
        return R.layout.pager_alarm_setting_on_layout;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Pending stop messages are dropped, and any preview still sounding is stopped directly
        // below instead.
        myHandler.removeCallbacksAndMessages(null);
        if (naturering || alarmring) {
            alarmring = naturering = false;
            if (mode == 1) {
                MediaPlayerManager.getInstance(getActivity()).stop();
            } else {
                CommandSender.sendPacket(ByteBuffer.allocate(
                        PillowCommands.setAlarmBell.length + 1)
                        .put(PillowCommands.setAlarmBell)
                        .put((byte) -1)
                        .array());
            }
        }

        // The player is released on every view destruction, not only after a preview.
        MediaPlayerManager.getInstance(getActivity()).release();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any phone preview on leaving, whatever the mode, and has the presenter save the
        // alarm on every pause.
        MediaPlayerManager.getInstance(getActivity()).stop();
        alarmOnPresenter.saveAlarm();
    }

    @OnClick({R.id.ll_advanced, R.id.rl_select_ring})
    public void onViewClicked(View view) {
        // Any click on these rows first dismisses the alarm tips through EventBus.
        EventBus.getDefault().post(new JsonPayload(EventType.DISSMISS_ALARM_TIPS));

        switch (view.getId()) {
            case R.id.ll_advanced:
                // Collapsing hides the items, resets the arrow and shows the host's reminder card;
                // expanding does the reverse. The cast requires the host to be a
                // ClocksettingActivity.
                if (isShowAdvanced) {
                    isShowAdvanced = false;
                    llAdvancedSettingItems.setVisibility(View.GONE);
                    imgUpDown.setRotation(0);

                    //如果高级设置折叠，显示提醒卡
                    ((ClocksettingActivity) getActivity()).setRemindCardVisible(true);
                    tvAdvanceFolder.setText(R.string.clocksetting_pager_alarm_advanced);
                } else {
                    isShowAdvanced = true;
                    llAdvancedSettingItems.setVisibility(View.VISIBLE);
                    imgUpDown.setRotation(180);

                    ((ClocksettingActivity) getActivity()).setRemindCardVisible(false);
                    tvAdvanceFolder.setText(R.string.clocksetting_pager_alarm_advanced_folder);
                }
                break;
            case R.id.rl_select_ring:

                Intent selectRing = new Intent(getActivity(), SelectAlarmRingActivity.class);
                // onActivityResult only logs the result; the new ring name is picked up in
                // onResume, which runs when this screen returns.
                startActivityForResult(selectRing, 1001);
                ActivityAnimUtils.enterFromBottom(getActivity());
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reads the single stored alarm (unique() expects at most one row) and, in mode 1 only,
        // reloads its ring so a ring chosen in SelectAlarmRingActivity shows up.
        Alarms alarms = SleepDaoFactory.alarmsDao.queryBuilder().unique();
        mode = PrefsUtils.getInt("MODE_STATE", 1);
        if (mode == 1 && alarms != null && alarms.getRingid() != null) {
            clockRings = SleepDaoFactory.snailRingDao.loadByRowId(alarms.getRingid());
            if (clockRings != null) {
                // The language code picks the name field; Japanese shows the English name, and any
                // other code leaves the text unchanged.
                String Language = PrefsUtils.getString(getActivity(), "KEY_LANGUAGE", "zh");
                if (Language.equals("zh")) {
                    tvRingName.setText(clockRings.getName());
                } else if (Language.equals("en")) {
                    tvRingName.setText(clockRings.getNameEn());
                } else if (Language.equals("zh_TW")) {
                    tvRingName.setText(clockRings.getNameZh());
                } else if (Language.equals("ja")) {//日语歌名显示英文
                    tvRingName.setText(clockRings.getNameEn());
                } else if (Language.equals("ko")) // 韩文
                {
                    tvRingName.setText(clockRings.getNameKor());
                }
            }
        }
    }

    @Override
    public void defaultAlarm() {
        // Defaults: 07:00, day codes 2 to 6 (cbFirst to cbFive), volume at maximum, snooze on with
        // the 5-minute option, smart wake-up off, vibration on.
        alarmTimepicker.setTime(7, 0);
        peroidUI("2,3,4,5,6");
        clockRings = alarmOnPresenter.loadRing();
        setRingName(clockRings);
        AudioManager am = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        // Repeats initView's maximum rule and stores it, so the S1 percentage uses the same
        // divisor as the bar.
        int maxVolume = mode == 1 ? am.getStreamMaxVolume(AudioManager.STREAM_ALARM) : 15;
        currentMaxVolume = maxVolume;
        seekbarVolum.setMax(maxVolume);
        seekbarVolum.setProgress(maxVolume);
        setSnooze(true, 1);
        // Passing false only clears and disables the group; the switch itself keeps its current
        // state.
        setSmartWakeUp(false, 1);
        setIsVibrator(true);
    }

    @Override
    public void restoreAlarm() {
        // Only the ring is fetched from the presenter here.
        clockRings = alarmOnPresenter.loadRing();

    }

    @Override
    public void setAlarmTime(int[] alarmTimes) {
        alarmTimepicker.setTime(alarmTimes[0], alarmTimes[1]);
    }

    @Override
    public void peroidUI(String yperoid) {
        // Each day code 1 to 7 maps to one box: 1 to cbSenven, and 2 to 7 to cbFirst through
        // cbSix. contains() ignores order and separators, so "2,3,4,5,6" checks cbFirst to cbFive
        // and clears cbSix and cbSenven.
        if (yperoid.contains("1")) {
            cbSenven.setChecked(true);
        } else {
            cbSenven.setChecked(false);
        }

        if (yperoid.contains("2")) {
            cbFirst.setChecked(true);
        } else {
            cbFirst.setChecked(false);
        }

        if (yperoid.contains("3")) {
            cbSecond.setChecked(true);
        } else {
            cbSecond.setChecked(false);
        }

        if (yperoid.contains("4")) {
            cbThird.setChecked(true);
        } else {
            cbThird.setChecked(false);
        }

        if (yperoid.contains("5")) {
            cbFour.setChecked(true);
        } else {
            cbFour.setChecked(false);
        }

        if (yperoid.contains("6")) {
            cbFive.setChecked(true);
        } else {
            cbFive.setChecked(false);
        }

        if (yperoid.contains("7")) {
            cbSix.setChecked(true);
        } else {
            cbSix.setChecked(false);
        }

    }

    @Override
    public void setVolume(int mVolume) {
        AudioManager am = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        if (mode == 1) {
            currentMaxVolume = am.getStreamMaxVolume(AudioManager.STREAM_ALARM);
        } else {
            currentMaxVolume = 15;
        }
        seekbarVolum.setMax(currentMaxVolume);
        // Once the listener is attached, setProgress fires onProgressChanged, which in mode 1 also
        // applies the volume and may start a preview.
        seekbarVolum.setProgress(mVolume);
    }

    @Override
    public String getPeroid() {
        // Inverse of peroidUI: codes in box order 2 to 7 then 1, comma-joined. cbFirst, cbSix and
        // cbSenven checked give "2,7,1"; none checked gives an empty string.
        String period = "";
        List<String> periodList = new ArrayList<>();
        if (cbFirst.isChecked()) {
            periodList.add("2");
        }
        if (cbSecond.isChecked()) {
            periodList.add("3");
        }
        if (cbThird.isChecked()) {
            periodList.add("4");
        }
        if (cbFour.isChecked()) {
            periodList.add("5");
        }
        if (cbFive.isChecked()) {
            periodList.add("6");
        }
        if (cbSix.isChecked()) {
            periodList.add("7");
        }
        if (cbSenven.isChecked()) {
            periodList.add("1");
        }
        for (int i = 0; i < periodList.size(); i++) {
            if (i == 0) {
                period = periodList.get(0);
            } else {
                period = period + "," + periodList.get(i);
            }
        }
        return period;
    }

    @Override
    public int getSnooze() {
        // Returns snooze minutes (5, 10 or 15) by the selected option, or 0 when the switch is off
        // or no option is checked.
        if (switchSnooze.isOn()) {
            switch (radiogroupSnooze.getCheckedRadioButtonId()) {
                case R.id.radio_snooze_one:
                    return 5;
                case R.id.radio_snooze_two:
                    return 10;
                case R.id.radio_snooze_three:
                    return 15;
                default:
                    return 0;
            }
        } else {
            return 0;
        }
    }

    @Override
    public int getSmartTime() {
        // Same mapping as getSnooze, though setSmartWakeUp takes the option index 1 to 3 rather
        // than minutes.
        if (switchLightsleep.isOn()) {
            switch (radiogroupLightsleep.getCheckedRadioButtonId()) {
                case R.id.radio_lightsleep_one:
                    return 5;
                case R.id.radio_lightsleep_two:
                    return 10;
                case R.id.radio_lightsleep_three:
                    return 15;
                default:
                    return 0;
            }
        } else {
            return 0;
        }
    }

    @Override
    public SnailRing getRing() {
        return clockRings;
    }

    @Override
    public int[] getAlarmTime() {
        return alarmTimepicker.getTime();
    }

    @Override
    public boolean getIsVibrator() {

        return vibratorSwitch.isOn();
    }

    @Override
    public int getVolume() {
        return seekbarVolum.getProgress();
    }

    @Override
    public void setRingName(SnailRing snailRing) {
        // Pillow modes hide the arrow and show a fixed, dimmed label instead of the ring name;
        // mode 1 uses the same language mapping as onResume.
        if (mode != 1) {
            right.setVisibility(View.GONE);
            tvRingName.setText(R.string.clocksetting_pager_pillow_ring);
            tvRingName.setAlpha(0.3f);
        } else {
            if (snailRing != null) {
                String Language = PrefsUtils.getString(getActivity(), "KEY_LANGUAGE", "zh");
                if (Language.equals("zh")) {
                    tvRingName.setText(snailRing.getName());
                } else if (Language.equals("en")) {
                    tvRingName.setText(snailRing.getNameEn());
                } else if (Language.equals("zh_TW")) {
                    tvRingName.setText(snailRing.getNameZh());
                } else if (Language.equals("ja")) {//日语歌名显示英文
                    tvRingName.setText(snailRing.getNameEn());
                } else if (Language.equals("ko")) {//韩文
                    tvRingName.setText(snailRing.getNameKor());
                }
            }
        }
    }

    @Override
    public void setSmartWakeUp(boolean smartWakeUp, int time) {

        // time is an option index 1 to 3; any other value turns the switch on without changing the
        // checked option.
        if (smartWakeUp) {
            switchLightsleep.setOn(true);
            ScreenUtils.enableRadioGroup(radiogroupLightsleep);

            switch (time) {
                case 1:
                    radiogroupLightsleep.check(R.id.radio_lightsleep_one);
                    break;
                case 2:
                    radiogroupLightsleep.check(R.id.radio_lightsleep_two);
                    break;
                case 3:
                    radiogroupLightsleep.check(R.id.radio_lightsleep_three);
                    break;
            }

        } else {
            radiogroupLightsleep.clearCheck();//清除选择
            ScreenUtils.disableRadioGroup(radiogroupLightsleep);
        }
    }

    @Override
    public void setSnooze(boolean enableSnooze, int snoozeMin) {
        // Pillow modes hide the snooze row and its divider, but the radio group is still set
        // below.
        if (mode != 1) {
            rlSnoze.setVisibility(View.GONE);
            viewSnoozeLine.setVisibility(View.GONE);
        }
        if (enableSnooze) {
            ScreenUtils.enableRadioGroup(radiogroupSnooze);
            // snoozeMin is in minutes; any value other than 10 or 15 selects 5 minutes.
            switch (snoozeMin) {
                case 5:
                    radiogroupSnooze.check(R.id.radio_snooze_one);
                    break;
                case 10:
                    radiogroupSnooze.check(R.id.radio_snooze_two);
                    break;
                case 15:
                    radiogroupSnooze.check(R.id.radio_snooze_three);
                    break;
                default:
                    radiogroupSnooze.check(R.id.radio_snooze_one);
                    break;
            }
        } else {
            radiogroupSnooze.clearCheck();
            ScreenUtils.disableRadioGroup(radiogroupSnooze);
        }
    }

    @Override
    public void setSnoozeAwitch(boolean enableRadio) {
        // Only sets the switch; the radio group is handled by setSnooze.
        switchSnooze.setOn(enableRadio);
    }

    @Override
    public void setIsVibrator(boolean open) {
        // Pillow modes hide the vibration row but still record the switch state read by
        // getIsVibrator.
        if (mode != 1) {
            rlVibrator.setVisibility(View.GONE);
            viewVibratorLine.setVisibility(View.GONE);
        }
        vibratorSwitch.setOn(open);
    }

    @Override
    public Activity getActivityContext() {
        return getActivity();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 is the request code used when opening the ring picker in onViewClicked.
        if (requestCode == 1001) {
            LogUtils.debug("onActivityResult返回：" + resultCode);
        }
    }


}
