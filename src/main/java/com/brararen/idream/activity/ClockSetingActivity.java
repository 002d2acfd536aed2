/*
 * Edits one alarm, chosen by the ALARM_TYPE extra, and saves it to the alarms table; when the
 * cached device model is "S2" it also pushes the alarm to the pillow over Bluetooth. onCreate
 * binds the views and fills them from the saved row through InitStatus, or from per-type defaults.
 * It then installs the listeners, starts a one-second idle timer and registers on EventBus. Moving
 * the volume bar previews the ring on the phone (MODE_STATE 1) or sends volume commands to the
 * pillow (MODE_STATE 2), and the timer stops a pillow preview ten seconds after the last change.
 * The done button, the back image and the hardware back key each copy the screen into an Alarms
 * row through InitAlarms, insert or update it, send the S2 alarm frame and finish; onDestroy then
 * posts ALARM_UPDATE.
 */
package com.brararen.idream.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorvatec.monitor.LorvatecMonitorAgent;
import com.brararen.idream.AlarmManager.MediaPlayManage;
import com.brararen.idream.BluetoothManage.BleUUID;
import com.brararen.idream.BluetoothManage.BluetoothEvent;
import com.brararen.idream.BluetoothManage.Command;
import com.brararen.idream.BluetoothManage.EventType;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.DateUtil;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.Myutils.SensorsUtils;
import com.brararen.idream.Myutils.StatisticsUtils;
import com.brararen.idream.Myutils.StringUtils;
import com.brararen.idream.Myutils.TimeFaction;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.data.db.model.Alarms;
import com.brararen.idream.data.db.model.ClockRings;
import com.brararen.idream.data.db.model.PillowRings;
import com.brararen.idream.data.db.dbhelper.AlarmsDao;
import com.brararen.idream.data.db.dbhelper.ClockRingsDao;
import com.brararen.idream.data.db.dbhelper.PillowRingsDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.s2Pillow.CommandPreLetter;
import com.brararen.idream.s2Pillow.CommandWrite;
import com.brararen.idream.view.RemindTimePop;
import com.brararen.idream.view.BraraRenClockTimePicker;
import com.brararen.idream.view.TextRadioButton;
import com.brararen.idream.view.dialog.AlertDialog;
import com.umeng.analytics.MobclickAgent;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ClockSetingActivity extends Activity implements View.OnClickListener {

    String TAG = "ClockSetingActivity";

    /**
     * Gates only the log calls in this class.
     */
    boolean DEGUB = SnailApplication.DEBUG;

    @BindView(R.id.rl_xiaohui)
    RelativeLayout rlXiaohui;
    @BindView(R.id.rela_zhendong)
    RelativeLayout relaZhendong;
    @BindView(R.id.ll_xiaoshuitime)
    LinearLayout llXiaoshuitime;
    @BindView(R.id.tvradio_xiaoshuitime)
    TextRadioButton tvradioXiaoshuitime;
    @BindView(R.id.xiaoshui_off)
    CheckBox xiaoshuiOff;
    @BindView(R.id.ll_day_of_week)
    LinearLayout llDayOfWeek;
    @BindView(R.id.cb_senven)
    CheckBox cbSenven;
    @BindView(R.id.cb_six)
    CheckBox cbSix;
    @BindView(R.id.cb_five)
    CheckBox cbFive;
    @BindView(R.id.cb_four)
    CheckBox cbFour;
    @BindView(R.id.cb_third)
    CheckBox cbThird;
    @BindView(R.id.cb_second)
    CheckBox cbSecond;
    @BindView(R.id.cb_first)
    CheckBox cbFirst;
    @BindView(R.id.zhouqi_off)
    CheckBox zhouqiOff;
    @BindView(R.id.tv_time_name)
    EditText tvTimeName;
    @BindView(R.id.time_tx)
    TextView timeTx;
    @BindView(R.id.ll_alermbottom)
    LinearLayout llAlermBottom;
    @BindView(R.id.rl_song_name)
    RelativeLayout rlSongName;
    @BindView(R.id.rl_alarm_switch)
    RelativeLayout rlAlarmSwitch;
    @BindView(R.id.ctv_wancheng)
    TextView ctvWancheng;
    @BindView(R.id.naozhongshezhi)
    TextView naozhongshezhi;
    @BindView(R.id.yinliang)
    TextView yinliang;
    @BindView(R.id.zhendong)
    TextView zhendong;
    @BindView(R.id.zhinenghuanxing)
    TextView zhinenghuanxing;
    @BindView(R.id.lingshengxuanze)
    TextView lingshengxuanze;
    @BindView(R.id.tv_song_name)
    TextView tvSongName;
    @BindView(R.id.zhouqi)
    TextView zhouqi;
    @BindView(R.id.xiaoshui)
    TextView xiaoshui;
    @BindView(R.id.ll_smarttime)
    LinearLayout llSmarttime;
    @BindView(R.id.rl_choice_time)
    RelativeLayout rlChoiceTime;
    @BindView(R.id.ll_delete_alarm)
    LinearLayout llDeleteAlarm;
    @BindView(R.id.tv_delete_alarm)
    Button tvDeleteAlarm;
    @BindView(R.id.main_choice)
    LinearLayout mainChoice;
    @BindView(R.id.naozhongkaiguan)
    TextView naozhongkaiguan;
    @BindView(R.id.sleep_clock_off)
    CheckBox sleepClockOff;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tvradio_smarttime)
    TextRadioButton tvradioSmarttime;
    @BindView(R.id.smart_off)
    CheckBox smartOff;
    @BindView(R.id.shock_off)
    CheckBox shockOff;
    @BindView(R.id.seekbar_volum)
    SeekBar seekbarVolum;
    @BindView(R.id.time_picker)
    BraraRenClockTimePicker timePicker;

    /**
     * Holds the ALARM_TYPE extra (default 0) and is the key of the alarms row edited here. Type 0
     * selects a default time of 07:00, and any other value selects 13:00.
     */
    int alarmtype;

    /**
     * -1 means no ring was picked during this visit. onActivityResult sets it, and InitAlarms then
     * stores it as the phone or pillow ring id, depending on mode.
     */
    long ringId = -1;
    String ringUuid = "";

    private AudioManager am;// 音量控制器
    /**
     * These mirror the seekbar progress and maximum. The maximum is the system alarm stream's
     * maximum in mode 1 and 15 otherwise.
     */
    private int currentVolume;
    private int currentMaxVolume;
    private String ringName;

    Alarms defaultalarms;
    /**
     * After onCreate and onActivityResult this is never left null, because both fall back to the
     * first row of the ring table; mode 1 saves its id.
     */
    ClockRings clockRings;
    /**
     * The pillow ring found for mode 2. It may stay null, and InitAlarms then stores pillow ring
     * id 0.
     */
    PillowRings pillowRings;

    MediaPlayManage mediaPlayManage;

    RemindTimePop remindTimePop;
    private Vibrator vibrator;
    /**
     * timerCount counts timer ticks since the last seekbar change. alarmring and naturering mark a
     * pillow preview as playing; the timer and onPause clear both when they stop it.
     */
    int timerCount = 0;
    boolean alarmring = false;
    boolean naturering = false;
    int preNatureVolume = -1;

    /**
     * Computed once in onCreate from alarmtype and used only as the id byte of the enabled S2
     * frame.
     */
    int alarmId;
    String bindDevice = "";
    /**
     * The name shown when the screen opened; InitAlarms reports a statistic only when the saved
     * name differs from it.
     */
    String preName = "";

    /**
     * A single background Timer thread runs timerTask for the activity's whole life, and onDestroy
     * cancels it.
     */
    Timer timer = new Timer();
    // 10秒内未调节音量时停止枕头试听铃声
    TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            // Runs on the timer thread once a second. The stop frame is sent only when the count
            // equals exactly 10. A later seekbar change resets the count to 0 and so re-arms it;
            // without one the count keeps rising and nothing more is sent.
            timerCount++;
            if (timerCount == 10) {
                if (naturering || alarmring) {
                    naturering = false;
                    alarmring = false;
                    // The ALARM_RING prefix followed by -1 is what this class sends to end a
                    // preview. onStopTrackingTouch sends the same prefix followed by 0 to start
                    // one.
                    ByteBuffer byteBuffer = ByteBuffer.allocate(CommandPreLetter.ALARM_RING.length + 1)
                            .put(CommandPreLetter.ALARM_RING)
                            .put((byte) -1);
                    CommandWrite.writeData(byteBuffer.array());
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clock_seting_new);
        // Binding must come before InitStatus and before every listener below, since they all use
        // the bound fields.
        new ClockSetingActivity$$ViewBinder<ClockSetingActivity>().bind(this, getWindow().getDecorView());
        StringUtils.setEditTextInhibitInputSpeChat(tvTimeName, 8);
        Intent intent = getIntent();
        alarmtype = intent.getIntExtra("ALARM_TYPE", 0);
        // + binds tighter than |, so this is (alarmtype + 1) with bit 0x80 set: type 0 gives 0x81
        // (129) and type 1 gives 0x82 (130). Only the enabled S2 frame sends this id; the disabled
        // frame sends plain alarmtype + 1.
        alarmId = alarmtype + 1 | 0x80;
        // Restores the controls before any check-change listener is attached. Restoring therefore
        // neither vibrates, nor re-checks all seven days through zhouqiOff's listener, nor resets
        // the snooze choice through xiaoshuiOff's listener.
        InitStatus();
        naturering = false;
        // InitStatus loads clockRings only when a saved row exists. Otherwise the first ring row
        // is used, which requires the ring table to hold at least one row.
        if (clockRings == null) {
            List<ClockRings> clockRinglist = SleepDaoFactory.clockRingsDao.queryBuilder().limit(1).list();
            clockRings = clockRinglist.get(0);
        }
        // May overwrite the ring name that InitStatus already put in tvSongName.
        setRingName();

        llAlermBottom.measure(0, 0);
        int i = (int) SnailApplication.screenHeight;
        // Checking vibration gives a two-second sample: startVibration repeats until the posted
        // Runnable calls stopVibration. Unchecking does nothing.
        shockOff.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    startVibration();
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            stopVibration();
                        }
                    }, 2000);
                }
            }
        });
        // MODE_STATE (default 1) selects phone alarms (1) or pillow alarms (2) throughout this
        // class. It is read from the cache again at each use, not kept in a field.
        int mode = CacheUtils.getInt(this, "MODE_STATE", 1);
        String deviceModel = CacheUtils.getString(this, "BING_DEVICE_MODEL", "");
        bindDevice = deviceModel;
        // Pillow mode hides the vibration row. With model "S2" it also fixes the ring name and
        // replaces the title text.
        if (mode == 2) {
            relaZhendong.setVisibility(View.GONE);
            if (deviceModel.equals("S2")) {
                tvSongName.setText("舒缓的清晨");
                naozhongshezhi.setText(getResources().getString(R.string.clock_tittle_new));
            }
        }

        // Turning repeat on shows the day list and checks all seven days. Turning it off only
        // hides the list and leaves the day boxes as they were; InitAlarms ignores them while
        // repeat is off.
        zhouqiOff.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    llDayOfWeek.setVisibility(View.VISIBLE);
                    cbFirst.setChecked(true);
                    cbSecond.setChecked(true);
                    cbThird.setChecked(true);
                    cbFour.setChecked(true);
                    cbFive.setChecked(true);
                    cbSix.setChecked(true);
                    cbSenven.setChecked(true);
                } else {
                    llDayOfWeek.setVisibility(View.GONE);
                }
            }
        });
        // 给每个周期的checkbox添加checkchanged监听方法
        cbFirst.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) { //选中时不处理
                } else {
                    // All seven boxes are re-read, so this acts only when the box just unchecked
                    // was the last one checked. Turning zhouqiOff off then runs its listener,
                    // which merely hides the list again. The same block is repeated for each of
                    // the seven boxes and must stay identical.
                    if (!cbFirst.isChecked() && !cbSecond.isChecked() && !cbThird.isChecked()
                            && !cbFour.isChecked() && !cbFive.isChecked() && !cbSix.isChecked()
                            && !cbSenven.isChecked()) { //判断是否全部被取消
                        zhouqiOff.setChecked(false);
                        llDayOfWeek.setVisibility(View.GONE);
                    }

                }
            }
        });
        // 给每个周期的checkbox添加checkchanged监听方法
        cbSecond.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) { //选中时不处理
                } else {
                    if (!cbFirst.isChecked() && !cbSecond.isChecked() && !cbThird.isChecked()
                            && !cbFour.isChecked() && !cbFive.isChecked() && !cbSix.isChecked()
                            && !cbSenven.isChecked()) { //判断是否全部被取消
                        zhouqiOff.setChecked(false);
                        llDayOfWeek.setVisibility(View.GONE);
                    }
                }
            }
        });

        // 给每个周期的checkbox添加checkchanged监听方法
        cbThird.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) { //选中时不处理
                } else {
                    if (!cbFirst.isChecked() && !cbSecond.isChecked() && !cbThird.isChecked()
                            && !cbFour.isChecked() && !cbFive.isChecked() && !cbSix.isChecked()
                            && !cbSenven.isChecked()) { //判断是否全部被取消
                        zhouqiOff.setChecked(false);
                        llDayOfWeek.setVisibility(View.GONE);
                    }

                }
            }
        });

        // 给每个周期的checkbox添加checkchanged监听方法
        cbFour.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) { //选中时不处理
                } else {
                    if (!cbFirst.isChecked() && !cbSecond.isChecked() && !cbThird.isChecked()
                            && !cbFour.isChecked() && !cbFive.isChecked() && !cbSix.isChecked()
                            && !cbSenven.isChecked()) { //判断是否全部被取消
                        zhouqiOff.setChecked(false);
                        llDayOfWeek.setVisibility(View.GONE);
                    }
                }
            }
        });

        // 给每个周期的checkbox添加checkchanged监听方法
        cbFive.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) { //选中时不处理
                } else {
                    if (!cbFirst.isChecked() && !cbSecond.isChecked() && !cbThird.isChecked()
                            && !cbFour.isChecked() && !cbFive.isChecked() && !cbSix.isChecked()
                            && !cbSenven.isChecked()) { //判断是否全部被取消
                        zhouqiOff.setChecked(false);
                        llDayOfWeek.setVisibility(View.GONE);
                    }
                }
            }
        });

        // 给每个周期的checkbox添加checkchanged监听方法
        cbSix.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) { //选中时不处理
                } else {
                    if (!cbFirst.isChecked() && !cbSecond.isChecked() && !cbThird.isChecked()
                            && !cbFour.isChecked() && !cbFive.isChecked() && !cbSix.isChecked()
                            && !cbSenven.isChecked()) { //判断是否全部被取消
                        zhouqiOff.setChecked(false);
                        llDayOfWeek.setVisibility(View.GONE);
                    }
                }
            }
        });

        // 给每个周期的checkbox添加checkchanged监听方法
        cbSenven.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) { //选中时不处理
                } else {
                    if (!cbFirst.isChecked() && !cbSecond.isChecked() && !cbThird.isChecked()
                            && !cbFour.isChecked() && !cbFive.isChecked() && !cbSix.isChecked()
                            && !cbSenven.isChecked()) { //判断是否全部被取消
                        zhouqiOff.setChecked(false);
                        llDayOfWeek.setVisibility(View.GONE);
                    }
                }
            }
        });

        // Only shows or hides the smart-time choices; InitAlarms saves the selected smart time
        // either way.
        smartOff.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    llSmarttime.setVisibility(View.VISIBLE);
                } else {
                    llSmarttime.setVisibility(View.GONE);
                }

            }
        });

        xiaoshuiOff.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Enabling snooze writes 5 minutes to the app-wide value and to the XIAOSUHI_MIN
                // cache at once, before any save. It also selects option 10, which InitAlarms maps
                // back to "5". Disabling writes 0.
                if (b) {
                    llXiaoshuitime.setVisibility(View.VISIBLE);
                    SnailApplication.XIAOSHUI_MIN = 5;
                    CacheUtils.putInt(ClockSetingActivity.this, "XIAOSUHI_MIN", 5);
                    tvradioXiaoshuitime.setSelected(10);
                } else {
                    llXiaoshuitime.setVisibility(View.GONE);
                    SnailApplication.XIAOSHUI_MIN = 0;
                    CacheUtils.putInt(ClockSetingActivity.this, "XIAOSUHI_MIN", 0);
                }

            }
        });

/////////////////////////以下是音量代码////////////////////////////
        if (DEGUB) {
            Log.e("TAG", "绘制设置界面了");
        }

        //初始化播放器
        mediaPlayManage = new MediaPlayManage(this);
        //初始化AudioManager音量控制器
        am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        currentVolume = am.getStreamVolume(AudioManager.STREAM_ALARM);// 当前的闹钟音量
        //最大音量
        if (mode == 1) {
            currentMaxVolume = am.getStreamMaxVolume(AudioManager.STREAM_ALARM);
        } else {
            currentMaxVolume = 15;
        }

        if (DEGUB) {
            Log.d(TAG, "currentVolume: " + currentVolume + "\n" + "currentMaxVolume:" + currentMaxVolume);
        }
        //设置进度条最大值
        seekbarVolum.setMax(currentMaxVolume);
        //为seekbar绑定滑动监听事件
        seekbarVolum.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Any change, whether from the user or from code, restarts the idle count. The
                // timer's stop therefore comes ten ticks after the last change.
                timerCount = 0;
                currentVolume = progress;
                if (DEGUB) {
                    Log.d(TAG, "progress: " + progress);
                }
                int mode = CacheUtils.getInt(ClockSetingActivity.this, "MODE_STATE", 1);
                switch (mode) {
                    case 1:
                        // Mode 1 applies the level to the system alarm stream at once and replays
                        // the current ring. Type 0 rings go to palyFormAssets and other types to
                        // palyallFormSDcard.
                        am.setStreamVolume(AudioManager.STREAM_ALARM, currentVolume, 0);
                        if (clockRings.getType() == 0) {
                            mediaPlayManage.palyFormAssets(clockRings.getRingpath());
                        } else {
                            mediaPlayManage.palyallFormSDcard(clockRings.getRingpath());
                        }
                        break;
                    case 2:
                        String model = CacheUtils.getString(ClockSetingActivity.this, "BING_DEVICE_MODEL", "S1");

                        switch (model) {
                            case "S1":
                                if (SnailApplication.isBleConnected) {
                                    // S1 takes a percentage. With max 15 and progress 9 it sends 9
                                    // * 100 / 15 = 60; integer division rounds down, and the top
                                    // of the bar gives 100. The command is queued and run at once,
                                    // only while connected.
                                    int volume = (currentVolume * 100) / currentMaxVolume;
                                    Command command = new Command(BleUUID.CHARACTERISTIC_ALARM_VOLUME_SET,
                                            1, new byte[]{(byte) volume});
                                    SnailApplication.commandControler.addCommand(command);
                                    SnailApplication.commandControler.exeCommand();

                                }
                                break;
                            case "S2":
                                // S2 sends nothing while the bar is being dragged;
                                // onStopTrackingTouch sends once when it is released.
                                break;
                        }
                        break;
                    case 3:
                        break;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Reads the model whatever MODE_STATE is. With no cached model the S1 branch is
                // taken.
                String model = CacheUtils.getString(ClockSetingActivity.this, "BING_DEVICE_MODEL", "S1");

                switch (model) {
                    case "S1":
                        if (SnailApplication.isBleConnected) {
                            int volume = (currentVolume * 100) / currentMaxVolume;
                            Command command = new Command(BleUUID.CHARACTERISTIC_ALARM_VOLUME_SET,
                                    1, new byte[]{(byte) volume});
                            SnailApplication.commandControler.addCommand(command);
                            SnailApplication.commandControler.exeCommand();

                        }
                        break;
                    case "S2":
                        if (SnailApplication.isBleConnected) {
                            // The start frame (ALARM_RING, 0) goes out only while no preview is
                            // marked. alarmring then stays true until the idle timer or onPause
                            // sends the stop frame and clears it.
                            if (!alarmring) {
                                alarmring = true;
                                ByteBuffer byteBuffer = ByteBuffer.allocate(CommandPreLetter.ALARM_RING.length + 1)
                                        .put(CommandPreLetter.ALARM_RING)
                                        .put((byte) 0);
                                CommandWrite.writeData(byteBuffer.array());
                            }
                            // The frame is VOLUME_SET, then 2, then the level doubled. Progress 9
                            // of 15 sends 18, and the top of the range sends 30.
                            ByteBuffer byteBuffer2 = ByteBuffer.allocate(CommandPreLetter.VOLUME_SET.length + 2)
                                    .put(CommandPreLetter.VOLUME_SET)
                                    .put((byte) 2)
                                    .put((byte) (currentVolume * 2));
                            CommandWrite.writeData(byteBuffer2.array());
                        }
                        break;
                }
            }
        });
        // Ticks start at once and repeat every 1000 ms on the Timer's own thread. If the bar has
        // not been used by the tenth tick, no preview flag is set and nothing is sent.
        timer.schedule(timerTask, 0, 1000);
        timePicker.startSetUp();
        // Registered last, after the views are ready; onDestroy unregisters. onEventMainThread
        // receives Bluetooth events in between.
        EventBus.getDefault().register(this);
    }

    /**
     * Puts the current ring's display name in tvSongName. In mode 1, a ring whose type is null or
     * not 1 is shown in the language cached under LANGUAGE (default "zh"), one of five codes; any
     * other code leaves the text unchanged. Type 1 shows the plain ring name, and a null
     * clockRings shows a fixed name. In mode 2 with model S1, the pillow ring is looked up by the
     * cached PILLOW_ALARM_NAME; other models are handled in onCreate.
     */
    private void setRingName() {
        int mode = CacheUtils.getInt(ClockSetingActivity.this, "MODE_STATE", 1);
        switch (mode) {
            case 1:
                if (clockRings != null) {
                    if (clockRings.getType() == null || clockRings.getType() != 1) {
                        String laugae = CacheUtils.getString(this, "LANGUAGE", "zh");
                        if (laugae.equals("zh")) {
                            tvSongName.setText(clockRings.getRingname());
                        } else if (laugae.equals("en")) {
                            tvSongName.setText(clockRings.getEnringname());
                        } else if (laugae.equals("zh_TW")) {
                            tvSongName.setText(clockRings.getHantringname());
                        } else if (laugae.equals("ja")) {
                            tvSongName.setText(clockRings.getJapanringname());
                        } else if (laugae.equals("ko")) {
                            tvSongName.setText(clockRings.getKoringname());
                        }
                    } else {
                        tvSongName.setText(clockRings.getRingname());
                    }
                } else {
                    tvSongName.setText("新的一天");
                }
                break;
            case 2:
                String StringDeviceType = CacheUtils.getString(getApplicationContext(),
                        "BING_DEVICE_MODEL", "S1");
                if (StringDeviceType.equals("S1")) {
                    String alarmringname = CacheUtils.getString(getApplicationContext(), "PILLOW_ALARM_NAME", "啼鸟之森");
                    long count = SleepDaoFactory.pillowRingsDao.count();
                    SleepDaoFactory.pillowRingsDao.loadAll();
                    if (count > 0) {
                        // Takes the first pillow ring whose name equals the cached name and keeps
                        // it in pillowRings for InitAlarms. If the table is not empty but holds no
                        // such name, get(0) throws.
                        pillowRings = SleepDaoFactory.pillowRingsDao.queryBuilder().where(PillowRingsDao.Properties.Ringname.eq(alarmringname)).list().get(0);
                        tvSongName.setText(pillowRings.getRingname());
                    } else {
                        tvSongName.setText("啼鸟之森");
                    }
                }
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (DEGUB) {
            Log.e("TAG", "启动设置界面了");
        }
        // Acts only while Bluetooth is connected: mode 1 shows rlXiaohui, and any other mode hides
        // it together with the snooze-time choices. Without a connection the visibility set in
        // onCreate stays.
        if (SnailApplication.isBleConnected) {
            int modestate = CacheUtils.getInt(this, "MODE_STATE", 1);
            if (modestate == 1) {
                rlXiaohui.setVisibility(View.VISIBLE);
            } else {
                rlXiaohui.setVisibility(View.GONE);
                llXiaoshuitime.setVisibility(View.GONE);
            }
        }
        // The two analytics hooks here are paired with the calls made in onPause.
        MobclickAgent.onResume(this);
        LorvatecMonitorAgent.getInstance().onResume(this);
    }

    @Override
    @OnClick({R.id.ctv_wancheng, R.id.rl_song_name, R.id.tv_delete_alarm, R.id.iv_back})
    public void onClick(View view) {
        String model = CacheUtils.getString(this, "BING_DEVICE_MODEL", "S1");
        int mode = CacheUtils.getInt(this, "MODE_STATE", 1);
        switch (view.getId()) {
            case R.id.iv_back:
            // The back image and done save the same way. The row for alarmtype is updated, or
            // created enabled with the type's default time, then filled from the screen by
            // InitAlarms, which replaces that default time with the picker's. onKeyDown repeats
            // this path for the hardware back key, so any change here must be made there too.
            case R.id.ctv_wancheng:
                Alarms alarms = SleepDaoFactory.alarmsDao.queryBuilder().where(AlarmsDao.Properties.Alarmtype.eq(alarmtype)).unique();
                if (alarms == null) {
                    alarms = new Alarms();
                    if (alarmtype == 0) {
                        alarms.setAlarmtime("07:00");
                    } else {
                        alarms.setAlarmtime("13:00");
                    }
                    alarms.setEnable(1);
                    InitAlarms(alarms);
                    SleepDaoFactory.alarmsDao.insert(alarms);
                } else {
                    InitAlarms(alarms);
                    SleepDaoFactory.alarmsDao.update(alarms);
                }
                if (DEGUB) {
                    Log.d(TAG,
                            "闹钟设置：" + '\n' +
                                    "开关：" + alarms.getEnable() + '\n' +
                                    "音量：" + alarms.getVolume() + '\n' +
                                    "震动：" + alarms.getIsvibrate() + '\n' +
                                    "工作日设置：" + alarms.getDaysofweek() + '\n' +
                                    "智能唤醒：" + alarms.getSmartenable() + '\n' +
                                    "诱导唤醒时间：" + alarms.getSmarttime() + '\n' +
                                    "选择手机铃声：" + alarms.getRingid() + '\n' +
                                    "选择枕头铃声：" + alarms.getPillowringid() + '\n' +
                                    "闹钟时间：" + alarms.getAlarmtime()
                    );
                }
                // Only model S2 gets the alarm pushed. This path does not check isBleConnected.
                // IS_ALARM_ON records which state was sent.
                if (model.equals("S2")) {
                    if (alarms.getEnable() == 1) {
                        String alarmTime = alarms.getAlarmtime();
                        String alarms_week = alarms.getDaysofweek();
                        // With repeat off the day string is replaced by "0", which getPeriod turns
                        // into mask 0. InitAlarms itself had stored the next weekday for such an
                        // alarm.
                        if (!zhouqiOff.isChecked()) {
                            alarms_week = "0";
                        }
                        int peroid = getPeriod(alarms_week);
                        int alarmshour = Integer.parseInt(alarmTime.split(":")[0]);
                        int alarmsminute = Integer.parseInt(alarmTime.split(":")[1]);
                        int smartTime = 0;
                        // The smart time is sent only when smart wake is on; otherwise 0 is sent.
                        if (alarms.getSmartenable() == 1) {
                            smartTime = alarms.getSmarttime();
                        }
                        // The frame is the SET_ALARM prefix, then id, hour, minute, 0, day mask,
                        // smart time and 0. For example, a type 0 alarm at 07:30 with cbFirst to
                        // cbFive checked ("2,3,4,5,6", mask 31) sends 0x81, 7, 30, 0, 31, smart
                        // time, 0.
                        ByteBuffer smartAlarmBuffer = ByteBuffer.allocate(CommandPreLetter.SET_ALARM.length + 7)
                                .put(CommandPreLetter.SET_ALARM)
                                .put((byte) (alarmId))
                                .put((byte) alarmshour)
                                .put((byte) alarmsminute)
                                .put((byte) 0)
                                .put((byte) peroid)
                                .put((byte) smartTime)
                                .put((byte) 0);
                        CommandWrite.getIntance();
                        CommandWrite.writeData(smartAlarmBuffer.array());
                        CacheUtils.putBoolean(this,"IS_ALARM_ON",true);
                    } else {
                        // Disabling sends a frame of the same length, with alarmtype + 1 (no 0x80
                        // bit) followed by six zero bytes.
                        ByteBuffer smartAlarmBuffer = ByteBuffer.allocate(CommandPreLetter.SET_ALARM.length + 7)
                                .put(CommandPreLetter.SET_ALARM)
                                .put((byte) (alarmtype + 1))
                                .put((byte) 0)
                                .put((byte) 0)
                                .put((byte) 0)
                                .put((byte) 0)
                                .put((byte) 0)
                                .put((byte) 0);
                        CommandWrite.getIntance();
                        CommandWrite.writeData(smartAlarmBuffer.array());
                        CacheUtils.putBoolean(this,"IS_ALARM_ON",false);
                    }
                }
                // After finish, onPause stops any preview and onDestroy posts ALARM_UPDATE.
                finish();
                break;
            case R.id.rl_choice_time:
                Alarms alarms1 = SleepDaoFactory.alarmsDao.queryBuilder().where(AlarmsDao.Properties.Alarmtype.eq(alarmtype))
                        .unique();
                String time = "";
                if (alarms1 != null) {
                    time = alarms1.getAlarmtime();
                } else {
                    if (alarmtype == 0) {
                        time = "07:00";
                    } else {
                        time = "13:00";
                    }
                }
                int hous = Integer.parseInt(time.substring(0, time.indexOf(":")));
                int min = Integer.parseInt(time.substring(time.indexOf(":") + 1));
                remindTimePop = new RemindTimePop(this);
                remindTimePop.setRealTime(hous, min);
                remindTimePop.showAtLocation((View) this.findViewById(R.id.main_choice), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                remindTimePop.setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        remindTimePop.dismiss();
                    }
                });
                remindTimePop.setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String realTime = remindTimePop.getRealTime();
                        if (SnailApplication.DEBUG) {
                            Log.d("设置闹钟时间：" + realTime);
                        }
                        tvTimeName.setText(realTime);
                        Alarms alarms = SleepDaoFactory.alarmsDao.queryBuilder().where(AlarmsDao.Properties.Alarmtype.eq(alarmtype)).unique();
                        if (alarms != null) {
                            alarms.setAlarmtime(realTime);
                            SleepDaoFactory.alarmsDao.update(alarms);
                        } else {
                            Alarms alarms1 = new Alarms();
                            alarms1.setAlarmtime(realTime);
                            alarms1.setAlarmtype(alarmtype);
                            Log.d("设置闹钟时间");
                            SleepDaoFactory.alarmsDao.insert(alarms1);
                        }
                        remindTimePop.dismiss();
                    }
                });
                break;
            // Every ring picker uses request code 200, which onActivityResult matches. Mode 1
            // opens the phone ring list with the current ring's unique key. Mode 2 needs a
            // connected pillow and chooses the list by model. Other modes do nothing.
            case R.id.rl_song_name:
                switch (mode) {
                    case 1:
                        Intent intent = new Intent(ClockSetingActivity.this, ChoiceSongActivity.class);
                        if (clockRings != null) {
                            intent.putExtra("CLOCK_ID", clockRings.getUnique());
                        } else {
                            intent.putExtra("CLOCK_ID", "19911101");
                        }
                        startActivityForResult(intent, 200);
                        break;
                    case 2:
                        if (SnailApplication.isBleConnected) {
                            if (model.equals("S1")) {//判断连接的蓝牙的类型
                                Intent intent1 = new Intent(ClockSetingActivity.this, AlarmRingChoiceActivity.class);
                                startActivityForResult(intent1, 200);
                            } else {
                                startActivityForResult(new Intent(this, S2PillowRingActivity.class),
                                        200);
                            }

                        } else {
                            // Its only button just closes the dialog.
                            AlertDialog iosDialog = new com.brararen.idream.view.dialog.AlertDialog(this);
                            iosDialog.builder().
                                    setMsg("当前未连接枕头").
                                    setPositiveButton(getResources().getString(R.string.btn_ok), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                        }
                                    });
                            iosDialog.show();
                        }
                        break;
                }
                break;
            case R.id.tv_delete_alarm:
                Log.d("点击了删除闹钟");
                // The dialog cannot be cancelled and can be left only through its two buttons. The
                // cancel button leaves both the screen and the database unchanged.
                AlertDialog iosDialog = new com.brararen.idream.view.dialog.AlertDialog(this);
                iosDialog.builder()
                        .setTitle(getResources().getString(R.string.tips))
                        .setMsg(getResources().getString(R.string.confirm_to_delete_alarm))
                        .setCancelable(false)
                        .setPositiveButton(getResources().getString(R.string.queding), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Alarms alarms = SleepDaoFactory.alarmsDao.queryBuilder().where(AlarmsDao.Properties.Alarmtype.eq(alarmtype)).unique();
                                // Deletes the row for this alarmtype, if one is saved, and leaves
                                // without saving; onDestroy still posts ALARM_UPDATE.
                                if (alarms != null) {
                                    SleepDaoFactory.alarmsDao.delete(alarms);
                                }
                                finish();
                            }
                        })
                        .setNegativeButton(getResources().getString(R.string.ctv_quxiao), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                            }
                        })
                        .show();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles the ring pickers' result for request 200 with RESULT_OK; a cancelled pick
        // changes nothing. ringId is kept for InitAlarms, which stores it as the phone ring id in
        // mode 1 or the pillow ring id in mode 2.
        if (requestCode == 200 && resultCode == RESULT_OK) {
            if (data != null) {
                ringId = data.getLongExtra("ring_id", -1);
                String ringname = data.getStringExtra("ringname");
                ringUuid = data.getStringExtra("ring_uuid");
                // clockRings is reloaded from ring_id only when a ring_uuid came back. If
                // clockRings ends up null, the first ring row is used.
                if (ringUuid != null) {

                    clockRings = SleepDaoFactory.clockRingsDao.loadByRowId(ringId);
                }
                if (clockRings == null) {
                    clockRings = SleepDaoFactory.clockRingsDao.queryBuilder().list().get(0);
                }
                int mode = CacheUtils.getInt(ClockSetingActivity.this, "MODE_STATE", 1);
                switch (mode) {
                    case 1:
                        // Mode 1 shows the picked ring found by ring_uuid, which requires a row
                        // with that unique value, and picks the language the same way as
                        // setRingName. The name and uuid are cached under ALARM_NAME and
                        // ALARM_NAME_UUID.
                        ClockRings clockRing = SleepDaoFactory.clockRingsDao.queryBuilder().where(ClockRingsDao.Properties.
                                Unique.eq(ringUuid)).list().get(0);
                        if (clockRing.getType() == 1) {
                            tvSongName.setText(clockRing.getRingname());
                        } else {
                            String laugae = CacheUtils.getString(this, "LANGUAGE", "zh");
                            if (laugae.equals("zh")) {
                                tvSongName.setText(clockRing.getRingname());
                            } else if (laugae.equals("en")) {
                                tvSongName.setText(clockRing.getEnringname());
                            } else if (laugae.equals("zh_TW")) {
                                tvSongName.setText(clockRing.getHantringname());
                            } else if (laugae.equals("ja")) {
                                tvSongName.setText(clockRing.getJapanringname());
                            } else if (laugae.equals("ko")) {
                                tvSongName.setText(clockRing.getKoringname());
                            }
                        }
                        CacheUtils.putString(this, "ALARM_NAME", ringname);
                        CacheUtils.putString(this, "ALARM_NAME_UUID", ringUuid);
                        break;
                    case 2:
                        String model = CacheUtils.getString(this, "BING_DEVICE_MODEL", "S1");
                        switch (model) {
                            case "S1":
                                tvSongName.setText(ringname);
                                CacheUtils.putString(this, "PILLOW_ALARM_NAME", ringname);
                                break;
                            case "S2":
                                // For S2, a fixed name is shown and cached whatever name the
                                // picker returned.
                                ringname = "舒缓的清晨";
                                tvSongName.setText(ringname);
                                CacheUtils.putString(this, "PILLOW_ALARM_NAME", ringname);
                                break;
                        }
                        break;

                }
            }
        }
    }

    /**
     * Copies the screen state into alarms without writing to the database; callers insert or
     * update afterwards. It sets enable (from sleepClockOff for a saved alarm in mode 2, else 1)
     * and alarmtype. The flag fields use 1 for on and -1 for off.
     */
    private void InitAlarms(Alarms alarms) {
        // Overwrites any time the caller set, so the saved time is always the one from the picker.
        alarms.setAlarmtime(timePicker.getTime());
        alarms.setAlarmname(tvTimeName.getText().toString());

        // The comparison uses equals, so any change in case or spacing also counts as a rename.
        if (!preName.equals(alarms.getAlarmname())) {
            StatisticsUtils.ClockNameStatistics(SnailApplication.getApplication());
        }
        // Maps the selector value to minutes: 10 becomes 5, 15 becomes 10 and 20 becomes 20. Each
        // also updates the app-wide XIAOSHUI_MIN and its cache. Any other value leaves snooze as
        // it already was on the row.
        if (xiaoshuiOff.isChecked()) {
            int xiaoshui = tvradioXiaoshuitime.getSelected();
            if (xiaoshui == 10) {
                SnailApplication.XIAOSHUI_MIN = 5;
                CacheUtils.putInt(this, "XIAOSUHI_MIN", 5);
                alarms.setSnooze("5");
            } else if (xiaoshui == 15) {
                SnailApplication.XIAOSHUI_MIN = 10;
                CacheUtils.putInt(this, "XIAOSUHI_MIN", 10);
                alarms.setSnooze("10");
            } else if (xiaoshui == 20) {
                SnailApplication.XIAOSHUI_MIN = 20;
                CacheUtils.putInt(this, "XIAOSUHI_MIN", 20);
                alarms.setSnooze("20");
            }
        } else {
            alarms.setSnooze("0");
        }
        // Mode 2 shows a saved alarm's enable flag on sleepClockOff, so its state is kept: 1 on,
        // -1 off. A new alarm and the other modes are enabled.
        if (CacheUtils.getInt(this, "MODE_STATE", 1) == 2 && alarms.getId() != null) {
            alarms.setEnable(sleepClockOff.isChecked() ? 1 : -1);
        } else {
            alarms.setEnable(1);
        }
        alarms.setAlarmtype(alarmtype);
        if (shockOff.isChecked()) {
            alarms.setIsvibrate(1);
        } else {
            alarms.setIsvibrate(-1);
        }
        // With repeat on, the day list comes from the checkboxes and the date stored is today.
        if (zhouqiOff.isChecked()) {
            alarms.setIsworkday(1);
            alarms.setDaysofweek(getdaysofweek());
            alarms.setYearandday(TimeFaction.getCurrentTime());
        } else {
            alarms.setIsworkday(-1);
            // Without repeat the alarm fires once, so the day stored is its next occurrence. A
            // time earlier than now means tomorrow, with weekday 7 wrapping to 1; otherwise it is
            // today. For example, at 08:30 on weekday 3, an alarm at 07:00 stores "4" and
            // tomorrow's date, while one at 09:00 stores "3" and today's date. An alarm at the
            // current minute counts as today.
            int i = DateUtil.getWeekDay();
            int alarmhous = Integer.parseInt(alarms.getAlarmtime().substring(0, alarms.getAlarmtime().indexOf(":")));
            int alarmmin = Integer.parseInt(alarms.getAlarmtime().substring(alarms.getAlarmtime().indexOf(":") + 1));
            int[] countentTime = TimeFaction.getTime();
            if (alarmhous < countentTime[0]) {
                if (i == 7) {
                    i = 1;
                } else {
                    i = i + 1;
                }
                alarms.setYearandday(DateUtil.getSpecifiedDayAfter(TimeFaction.getCurrentTime(), 1));
            } else if (alarmhous == countentTime[0]) {
                if (alarmmin < countentTime[1]) {
                    if (i == 7) {
                        i = 1;
                    } else {
                        i = i + 1;
                    }
                    alarms.setYearandday(DateUtil.getSpecifiedDayAfter(TimeFaction.getCurrentTime(), 1));
                } else {
                    alarms.setYearandday(TimeFaction.getCurrentTime());
                }
            } else {
                alarms.setYearandday(TimeFaction.getCurrentTime());
            }
            alarms.setDaysofweek("" + i);
        }
        if (smartOff.isChecked()) {
            alarms.setSmartenable(1);
        } else {
            alarms.setSmartenable(-1);
        }
        // The smart time is saved from the selector even when smart wake is off; the S2 frame then
        // sends 0 in its place.
        int smarttime = tvradioSmarttime.getSelected();
        alarms.setSmarttime(smarttime);
        alarms.setVolume(seekbarVolum.getProgress());
        int mode = CacheUtils.getInt(this, "MODE_STATE", 1);
        // A ring picked during this visit takes precedence. Otherwise mode 1 keeps clockRings' id,
        // and mode 2 keeps the loaded pillow ring's ringid, or 0 when none was found. Other modes
        // set no ring field.
        if (ringId != -1) {
            switch (mode) {
                case 1:
                    alarms.setRingid(ringId);
                    break;
                case 2:
                    alarms.setPillowringid(ringId);
                    break;
            }
        } else {
            switch (mode) {
                case 1:
                    alarms.setRingid(clockRings.getId());
                    break;
                case 2:
                    if (pillowRings != null) {
                        alarms.setPillowringid((long) (pillowRings.getRingid()));
                    } else {
                        alarms.setPillowringid((long) 0);
                    }
                    break;
            }
        }

    }

    /**
     * Builds the stored day list from the seven boxes in box order, using "2" to "7" and then "1",
     * separated by commas with none trailing. For example, cbFirst and cbSenven checked gives
     * "2,1", and none checked gives an empty string.
     */
    private String getdaysofweek() {
        List<String> daysofweek = new ArrayList<>();
        String result = "";
        if (cbFirst.isChecked()) {
            daysofweek.add("2");
        }
        if (cbSecond.isChecked()) {
            daysofweek.add("3");
        }
        if (cbThird.isChecked()) {
            daysofweek.add("4");
        }
        if (cbFour.isChecked()) {
            daysofweek.add("5");
        }
        if (cbFive.isChecked()) {
            daysofweek.add("6");
        }
        if (cbSix.isChecked()) {
            daysofweek.add("7");
        }
        if (cbSenven.isChecked()) {
            daysofweek.add("1");
        }
        for (int i = 0; i < daysofweek.size(); i++) {
            if (i == 0) {
                result = daysofweek.get(0);
            } else {
                result = result + "," + daysofweek.get(i);
            }
        }
        return result;
    }

    /**
     * Stops any preview when the screen leaves the foreground. Mode 1 stops the phone player. Mode
     * 2 sends the S1 stop command, only if connected, or the S2 stop frame, without a connection
     * check, and clears the preview flags. Each path calls the two analytics hooks once: the S1
     * and S2 cases call them and return, and every other case reaches the calls at the end.
     */
    @Override
    protected void onPause() {
        super.onPause();
        int mode = CacheUtils.getInt(this, "MODE_STATE", 1);
        switch (mode) {
            case 1:
                mediaPlayManage.stopplay();
                break;
            case 2:
                String model = CacheUtils.getString(this, "BING_DEVICE_MODEL", "S1");
                switch (model) {
                    case "S1":
                        if (SnailApplication.isBleConnected) {
                            Command command = new Command(BleUUID.CHARACTERISTIC_ALARM_RINGS_PLAY_STOP,
                                    1, new byte[]{0x01});
                            SnailApplication.commandControler.addCommand(command);
                            SnailApplication.commandControler.exeCommand();
                        }
                        MobclickAgent.onPause(this);
                        LorvatecMonitorAgent.getInstance().onPause(this);
                        return;
                    case "S2":
                        ByteBuffer byteBuffer = ByteBuffer.allocate(CommandPreLetter.ALARM_RING.length + 1)
                                .put(CommandPreLetter.ALARM_RING)
                                .put((byte) -1);
                        CommandWrite.writeData(byteBuffer.array());
                        naturering = false;
                        alarmring = false;
                        MobclickAgent.onPause(this);
                        LorvatecMonitorAgent.getInstance().onPause(this);
                        return;
                }
                break;
            case 3:
                break;
        }
        MobclickAgent.onPause(this);
        LorvatecMonitorAgent.getInstance().onPause(this);
    }

    public void startVibration() {
        vibrator = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
        // The values are in milliseconds and alternate off and on, starting with a 400 ms wait.
        long times[] = {400, 400, 400, 400};
        vibrator.vibrate(times, 2);  //从下标2起循环震动，直到cancel
    }

    public void stopVibration() {
        // Fetched again so that cancel also works when startVibration never ran and the field is
        // still null.
        vibrator = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.cancel();
    }

    /**
     * Fills the screen from the alarms row for alarmtype, or from per-type defaults when there is
     * none. It also loads clockRings and pillowRings, which InitAlarms later saves. It must run
     * after binding and before the check-change listeners are installed.
     */
    private void InitStatus() {
        tvradioXiaoshuitime.setButton("5mins", "10mins", "20mins");
        long alarmcount = SleepDaoFactory.alarmsDao.count();
        // The delete row is hidden only in mode 2 with model S2 and more than one alarm row; in
        // every other case it is shown.
        if (alarmcount > 1) {
            String model = CacheUtils.getString(this, "BING_DEVICE_MODEL", "S1");
            int mode = CacheUtils.getInt(this, "MODE_STATE", 1);
            if (mode == 2 && model.equals("S2")) {
                llDeleteAlarm.setVisibility(View.GONE);
            } else {
                llDeleteAlarm.setVisibility(View.VISIBLE);
            }
        } else {
            llDeleteAlarm.setVisibility(View.VISIBLE);
        }

        Alarms alarms = SleepDaoFactory.alarmsDao.queryBuilder().where(AlarmsDao.Properties.Alarmtype.eq(alarmtype)).unique();
        if (alarms != null) {
            timePicker.settime(alarms.getAlarmtime());
            String alarmName = alarms.getAlarmname();
            // An empty saved name shows the type's default name instead, and that shown name
            // becomes preName.
            if (TextUtils.isEmpty(alarmName)) {
                switch (alarmtype) {
                    case 0:
                        alarmName = getResources().getString(R.string.morning_alarm);
                        break;
                    case 1:
                        alarmName = getResources().getString(R.string.afternoon_naozhong);
                        break;
                }
            }
            tvTimeName.setText(alarmName);
            preName = alarmName;
            if (alarms.getRingid() != null) {
                clockRings = SleepDaoFactory.clockRingsDao.loadByRowId(alarms.getRingid());
            }
            if (clockRings == null) {
                clockRings = SleepDaoFactory.clockRingsDao.queryBuilder().list().get(0);
            }
            // Compares the saved pillow ring id with each ring's ringid; the last match wins, and
            // with no match pillowRings stays as it was. Without a saved id the first ring, if
            // there is one, is used.
            List<PillowRings> pillowRingses = SleepDaoFactory.pillowRingsDao.loadAll();
            if (alarms.getPillowringid() != null) {
                for (PillowRings pillowRings : pillowRingses) {
                    if (pillowRings.getRingid().intValue() == alarms.getPillowringid().longValue()) {
                        this.pillowRings = pillowRings;
                    }
                }
            } else {
                if (pillowRingses != null && pillowRingses.size() > 0) {
                    pillowRings = pillowRingses.get(0);
                }
            }
            // Restored before the seekbar listener exists, so opening the screen neither plays a
            // preview nor sends a command.
            seekbarVolum.setProgress(alarms.getVolume());
            if (alarms.getIsvibrate() == 1) {
                shockOff.setChecked(true);
            }
            if (alarms.getIsworkday() == 1) {
                llDayOfWeek.setVisibility(View.VISIBLE);
                zhouqiOff.setChecked(true);
                // Days are matched by substring, so "2,4" checks cbFirst and cbThird and unchecks
                // the other five. The string must not be null while repeat is on.
                String daysofweek = alarms.getDaysofweek();
                if (daysofweek.contains("1")) {
                    cbSenven.setChecked(true);
                } else {
                    cbSenven.setChecked(false);
                }
                if (daysofweek.contains("2")) {
                    cbFirst.setChecked(true);
                } else {
                    cbFirst.setChecked(false);
                }
                if (daysofweek.contains("3")) {
                    cbSecond.setChecked(true);
                } else {
                    cbSecond.setChecked(false);
                }
                if (daysofweek.contains("4")) {
                    cbThird.setChecked(true);
                } else {
                    cbThird.setChecked(false);
                }
                if (daysofweek.contains("5")) {
                    cbFour.setChecked(true);
                } else {
                    cbFour.setChecked(false);
                }
                if (daysofweek.contains("6")) {
                    cbFive.setChecked(true);
                } else {
                    cbFive.setChecked(false);
                }
                if (daysofweek.contains("7")) {
                    cbSix.setChecked(true);
                } else {
                    cbSix.setChecked(false);
                }
            } else {
                zhouqiOff.setChecked(false);
                llDayOfWeek.setVisibility(View.GONE);
            }
            if (alarms.getSmartenable() == 1) {
                llSmarttime.setVisibility(View.VISIBLE);
                smartOff.setChecked(true);
            } else {
                llSmarttime.setVisibility(View.GONE);
                smartOff.setChecked(false);
            }
            int smartTime = alarms.getSmarttime();
            tvradioSmarttime.setSelected(smartTime);
            String ringname = CacheUtils.getString(ClockSetingActivity.this, "PILLOW_ALARM_NAME", "啼鸟之森");
            int mode = CacheUtils.getInt(this, "MODE_STATE", 1);
            switch (mode) {
                case 1:
                    tvSongName.setText(clockRings.getRingname());
                    break;
                case 2:
                    if (pillowRings != null) {
                        tvSongName.setText(pillowRings.getRingname());
                    } else {
                        tvSongName.setText(ringname);
                    }
                    // Only mode 2 shows the saved enable flag on this switch, and InitAlarms reads
                    // it back only in mode 2 for a saved row.
                    sleepClockOff.setChecked(alarms.getEnable() == 1 ? true : false);
                    break;
            }
            // Maps snooze minutes back to selector values: 0 turns snooze off, 5 becomes 10, 10
            // becomes 15 and any other value becomes 20. A row without snooze is shown with snooze
            // on at option 10.
            if (alarms.getSnooze() != null) {
                int XIAOSHUI_MIN = Integer.parseInt(alarms.getSnooze());
                if (XIAOSHUI_MIN == 0) {
                    xiaoshuiOff.setChecked(false);
                    llXiaoshuitime.setVisibility(View.GONE);
                } else {
                    xiaoshuiOff.setChecked(true);
                    llXiaoshuitime.setVisibility(View.VISIBLE);
                    if (XIAOSHUI_MIN == 5) {
                        tvradioXiaoshuitime.setSelected(10);
                    } else if (XIAOSHUI_MIN == 10) {
                        tvradioXiaoshuitime.setSelected(15);
                    } else {
                        tvradioXiaoshuitime.setSelected(20);
                    }
                }
            } else {
                xiaoshuiOff.setChecked(true);
                tvradioXiaoshuitime.setSelected(10);
            }
        } else {
            // With no saved row, the time is the type's default and snooze is on at option 10.
            // Vibration, repeat and smart wake are not touched here.
            if (alarmtype == 0) {
                timePicker.settime("07:00");
            } else {
                timePicker.settime("13:00");
            }

            String alarmName =  getResources().getString(R.string.morning_alarm);
            switch (alarmtype) {
                case 0:
                    alarmName = getResources().getString(R.string.morning_alarm);
                    break;
                case 1:
                    alarmName = getResources().getString(R.string.afternoon_naozhong);
                    break;
            }
            tvTimeName.setText(alarmName);

            tvradioXiaoshuitime.setButton("5mins", "10mins", "20mins");
            xiaoshuiOff.setChecked(true);
            llXiaoshuitime.setVisibility(View.VISIBLE);
            tvradioXiaoshuitime.setSelected(10);

        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event is handled; repeats and other keys go to the default
        // handler. Saving mirrors the done button, and returning true stops the default back
        // handling from also running.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            Alarms alarms = SleepDaoFactory.alarmsDao.queryBuilder().where(AlarmsDao.Properties.Alarmtype.eq(alarmtype)).unique();
            if (alarms == null) {
                alarms = new Alarms();
                if (alarmtype == 0) {
                    alarms.setAlarmtime("07:00");
                } else {
                    alarms.setAlarmtime("13:00");
                }
                alarms.setEnable(1);
                InitAlarms(alarms);
                SleepDaoFactory.alarmsDao.insert(alarms);
            } else {
                InitAlarms(alarms);
                SleepDaoFactory.alarmsDao.update(alarms);
            }
            if (DEGUB) {
                Log.d(TAG,
                        "闹钟设置：" + '\n' +
                                "开关：" + alarms.getEnable() + '\n' +
                                "音量：" + alarms.getVolume() + '\n' +
                                "震动：" + alarms.getIsvibrate() + '\n' +
                                "工作日设置：" + alarms.getDaysofweek() + '\n' +
                                "智能唤醒：" + alarms.getSmartenable() + '\n' +
                                "诱导唤醒时间：" + alarms.getSmarttime() + '\n' +
                                "选择手机铃声：" + alarms.getRingid() + '\n' +
                                "选择枕头铃声：" + alarms.getPillowringid() + '\n' +
                                "闹钟时间：" + alarms.getAlarmtime()
                );
            }

            // Repeats InitAlarms' update of the app-wide snooze value and its cache; the row
            // itself already holds the snooze.
            if (xiaoshuiOff.isChecked()) {
                int xiaoshui = tvradioXiaoshuitime.getSelected();
                if (xiaoshui == 10) {
                    SnailApplication.XIAOSHUI_MIN = 5;
                    CacheUtils.putInt(this, "XIAOSUHI_MIN", 5);
                } else if (xiaoshui == 15) {
                    SnailApplication.XIAOSHUI_MIN = 10;
                    CacheUtils.putInt(this, "XIAOSUHI_MIN", 10);
                } else if (xiaoshui == 20) {
                    SnailApplication.XIAOSHUI_MIN = 20;
                    CacheUtils.putInt(this, "XIAOSUHI_MIN", 20);
                }
            }
            // Model S2 also reports the settings through SensorsUtils. Repeat and smart wake are
            // sent as "open" or "close", the wake duration as the smart time or "0", and the alarm
            // number as alarmtype + 1.
            String model = CacheUtils.getString(this, "BING_DEVICE_MODEL", "S1");
            if (model.equals("S2")) {
                String alarm_cycle_switch = "";
                if (alarms.getIsworkday() == 1) {
                    alarm_cycle_switch = "open";
                } else {
                    alarm_cycle_switch = "close";
                }
                String smart_enable = "";
                if (alarms.getSmartenable() == 1) {
                    smart_enable = "open";
                } else {
                    smart_enable = "close";
                }
                String wake_duration = "0";
                if (alarms.getSmartenable() == 1) {
                    wake_duration = alarms.getSmarttime() + "";
                }
                SensorsUtils.s2AlarmSetting(SnailApplication.getApplication(), alarms.getAlarmtime(),
                        (alarms.getAlarmtype() + 1) + "", alarm_cycle_switch, smart_enable, wake_duration);
                // Builds the same enabled and disabled frames as the done button, and records
                // IS_ALARM_ON the same way.
                if (alarms.getEnable() == 1) {
                    String alarmTime = alarms.getAlarmtime();
                    String alarms_week = alarms.getDaysofweek();
                    if (!zhouqiOff.isChecked()) {
                        alarms_week = "0";
                    }
                    int peroid = getPeriod(alarms_week);
                    int alarmshour = Integer.parseInt(alarmTime.split(":")[0]);
                    int alarmsminute = Integer.parseInt(alarmTime.split(":")[1]);
                    // Same frame as the done button: the smart-time slot is 0 unless smart wake is
                    // on.
                    ByteBuffer smartAlarmBuffer = ByteBuffer.allocate(CommandPreLetter.SET_ALARM.length + 7)
                            .put(CommandPreLetter.SET_ALARM)
                            .put((byte) (alarmId))
                            .put((byte) alarmshour)
                            .put((byte) alarmsminute)
                            .put((byte) 0)
                            .put((byte) peroid)
                            .put((byte) (alarms.getSmartenable() == 1 ? alarms.getSmarttime() : 0))
                            .put((byte) 0);
                    CommandWrite.getIntance();
                    CommandWrite.writeData(smartAlarmBuffer.array());
                    CacheUtils.putBoolean(this,"IS_ALARM_ON",true);
                } else {
                    ByteBuffer smartAlarmBuffer = ByteBuffer.allocate(CommandPreLetter.SET_ALARM.length + 7)
                            .put(CommandPreLetter.SET_ALARM)
                            .put((byte) (alarmtype + 1))
                            .put((byte) 0)
                            .put((byte) 0)
                            .put((byte) 0)
                            .put((byte) 0)
                            .put((byte) 0)
                            .put((byte) 0);
                    CommandWrite.getIntance();
                    CommandWrite.writeData(smartAlarmBuffer.array());
                    CacheUtils.putBoolean(this,"IS_ALARM_ON",false);
                }
            }
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    // 周一到周日分别对应第0到第6位
    public int getPeriod(String stringPeriod) {
        // Builds the 7-bit day mask by substring tests: "2" adds 1, "3" 2, "4" 4, "5" 8, "6" 16,
        // "7" 32 and "1" 64. For example, "2,3,4,5,6" gives 31 and all seven days give 127, while
        // "0" or an empty string gives 0. The digits 0, 8 and 9 add nothing.
        int period = 0;
        if (stringPeriod.contains("2")) {
            period += 1;
        }
        if (stringPeriod.contains("3")) {
            period += 2;
        }
        if (stringPeriod.contains("4")) {
            period += 4;
        }
        if (stringPeriod.contains("5")) {
            period += 8;
        }
        if (stringPeriod.contains("6")) {
            period += 16;
        }
        if (stringPeriod.contains("7")) {
            period += 32;
        }
        if (stringPeriod.contains("1")) {
            period += 64;
        }
        return period;
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posted on every destroy, whether or not anything was saved, so EventBus subscribers can
        // reload the alarms. This activity's own handler ignores ALARM_UPDATE.
        BluetoothEvent bluetoothEvent = new BluetoothEvent(EventType.ALARM_UPDATE);
        EventBus.getDefault().post(bluetoothEvent);
        EventBus.getDefault().unregister(this);
        // Ends the idle-count thread, which would otherwise keep running and hold this activity.
        timer.cancel();
        Log.d("ClockSetingActivity is onDestroy");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BluetoothEvent event) {
        // Handles only DEVICE_CONNECT_STATUS. With model S2 it shows a dialog that cannot be
        // cancelled, and its button finishes the screen without saving; other event types and
        // models do nothing.
        EventType type = event.getEventType();
        String model = CacheUtils.getString(this, "BING_DEVICE_MODEL", "S1");
        switch (type) {
            case DEVICE_CONNECT_STATUS:
                Log.d("设备断开连接");
                AlertDialog alertDialog = new com.brararen.idream.view.dialog.AlertDialog(this)
                        .builder()
                        .setTitle("提示")
                        .setMsg("枕头断开连接,请连接后重新设定！！！")
                        .setCancelable(false)
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        });
                if (!alertDialog.isShow()) {
                    if (model.equals("S2")) {
                        alertDialog.show();
                    }
                }
                break;
        }
    }
}
