package com.brararen.idream.activity;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.brararen.idream.AlarmManager.AlarmManagerClass;
import com.brararen.idream.BluetoothManage.BleUUID;
import com.brararen.idream.BluetoothManage.BluetoothBroadcastReceiver;
import com.brararen.idream.BluetoothManage.BluetoothEvent;
import com.brararen.idream.BluetoothManage.Command;
import com.brararen.idream.BluetoothManage.EventType;
import com.brararen.idream.HttpUtil.NetUtils;
import com.brararen.idream.Myutils.BytesConvert;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.DateUtil;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.Myutils.SensorsUtils;
import com.brararen.idream.Myutils.TimeUtil;
import com.brararen.idream.Myutils.UIUtils;
import com.brararen.idream.R;
import com.brararen.idream.SleepManage.SleepCalculate;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.Upgrade.UpgradeControler;
import com.brararen.idream.greendao.bean.Alarms;
import com.brararen.idream.greendao.bean.PillowMusic;
import com.brararen.idream.greendao.bean.SleepRecord;
import com.brararen.idream.greendao.bean.dreamRecord;
import com.brararen.idream.greendao.dao.PillowMusicDao;
import com.brararen.idream.greendao.dao.SleepDaoFactory;
import com.brararen.idream.greendao.dao.SleepRecordDao;
import com.brararen.idream.greendao.dao.dreamRecordDao;
import com.brararen.idream.pager.MainPager;
import com.brararen.idream.pager.MyPager;
import com.brararen.idream.pager.SleepPager;
import com.brararen.idream.pager.SleepRecordPager;
import com.brararen.idream.pager.ZhuMianPager;
import com.brararen.idream.pager.s2pagers.NatureMusicPager;
import com.brararen.idream.s2Pillow.CommandPreLetter;
import com.brararen.idream.s2Pillow.CommandWrite;
import com.brararen.idream.s2Pillow.NotifyRecevier;
import com.brararen.idream.service.music.MixMusicServiceManager;
import com.brararen.idream.service.music.MusicServiceManager;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {
    String TAG = "MainActivity";
    public RadioGroup rgMain;

    public MainPager sleepPager;
    public SleepRecordPager sleepRecordPager;
    public ZhuMianPager zhuMianPager;
    public MyPager myPager;

    com.brararen.idream.view.dialog.AlertDialog lowPowerDialog;

    public com.brararen.idream.view.dialog.AlertDialog iosDialog;
    List<SleepRecord> records;
    SVProgressHUD s2ReportReceive;
    AlertDialog s2tipsAlert;
    private MusicServiceManager manager;
    private MixMusicServiceManager mMixMusicServiceManager;
    /**
     * Static so the sync state survives across instances. It is true from the sync button until
     * completion, failure or postponing.
     */
    public static boolean isreceiving = false;
    /**
     * Holds the views of the current report dialog. It is replaced each time NEED_TO_GETREPORT
     * rebuilds it.
     */
    public static DialogViewHolder viewHolder;
    AlertDialog reportAlert;
    static AlertDialog alertDialog;
    com.brararen.idream.view.dialog.AlertDialog bindInvalidDialog, dialog;

    public static AudioManager audioManager;

    /**
     * While true, most dialogs in the event handler are suppressed.
     */
    public boolean inBackGround = false;
    /**
     * A one-shot guard for the battery warning raised from BATTERY_STATUS.
     */
    private boolean isshowdianliangtishi = true;

    public SVProgressHUD svProgressHUD;

    /**
     * EventBus delivers on the main thread, so every case below may touch views and dialogs
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 0)
    public void onEventMainThread(final BluetoothEvent event) {
        // These values are read once, before the switch. Within GET_INFO_COMPLETE,
        // is_binding_pillow and Language1 therefore still hold the values from before the
        // IS_BINDING_PILLOW write below.
        boolean isPillowSleeping = CacheUtils.getBoolean(SnailApplication.getApplication(), "IS_PILLOW_SLEEPING", false);
        EventType type = event.getEventType();
        String Language;
        String Language1 = CacheUtils.getString(this, "LANGUAGE", "zh");
        int is_binding_pillow = CacheUtils.getInt(this, "IS_BINDING_PILLOW", 0);
        switch (type) {
            case GET_INFO_COMPLETE:
                Log.d("枕头信息获取完毕");
                SnailApplication.isBleConnected = true;
                if (myPager != null && myPager.tv_disconnected != null) {
                    myPager.tv_disconnected.setVisibility(View.GONE);
                }
                // Records a bound pillow and pillow mode. Elsewhere in this handler MODE_STATE 2
                // selects the pillow pages and 1 the phone-only layout.
                CacheUtils.putInt(this, "IS_BINDING_PILLOW", 1);
                CacheUtils.putInt(this, "MODE_STATE", 2);
                if (svProgressHUD.isShowing()) {
                    svProgressHUD.dismissImmediately();
                }
                if (myPager != null && myPager.svProgressHUD != null && myPager.svProgressHUD.isShowing()) {
                    myPager.svProgressHUD.dismissImmediately();
                }

                if (SnailApplication.floatManager != null) {
                    Language = CacheUtils.getString(this, "LANGUAGE", "zh");
                    if ("zh".equals(Language)) {
                        SnailApplication.floatManager.upImage(R.drawable.pillow_icon_yilianjie);
                    } else if (Language.equals("zh_TW")) {
                        SnailApplication.floatManager.upImage(R.drawable.lianjie_fanti);
                    } else {
                        SnailApplication.floatManager.upImage(R.drawable.lianjie_yingwen);
                    }
                    SnailApplication.connectState = 2;
                }
                SnailApplication.connectState = 2;
                int states = CacheUtils.getInt(SnailApplication.getApplication(), "sleepState", 0);
                if (states != 0) {
                    rgMain.check(R.id.rb_sleep_pager);
                    Log.d(TAG, "在这里显示出来小睡5 ");
                }
                if (sleepPager != null) {
                    sleepPager.sleepPager.restoreUI();
                }

                isShowMengban();

                try {
                    IntentFilter intentFilter = new IntentFilter(
                            BluetoothAdapter.ACTION_STATE_CHANGED);
                    intentFilter.addAction("android.bluetooth.a2dp-sink.profile.action.CONNECTION_STATE_CHANGED");
                    registerReceiver(new BluetoothBroadcastReceiver(), intentFilter);
                    IntentFilter volumeIntentFilter = new IntentFilter(
                            "android.media.VOLUME_CHANGED_ACTION");
                    registerReceiver(volumeChangeRecevier, volumeIntentFilter);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //初始化音量
                setVolumeControlStream(AudioManager.STREAM_MUSIC);
                audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

                // The upgrade check runs only when no sleep session is active and the network is
                // up. It runs on a new thread because it does network work. S2 pillows use
                // updataPillow(), all other models getUpgradeInfo().
                if (CacheUtils.getInt(this, "sleepState", 0) == 0) {
                    if (NetUtils.isNetworkConnected(this)) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                String model = CacheUtils.getString(SnailApplication.getApplication(), "BING_DEVICE_MODEL", "S1");
                                if ("S2".equals(model)) {
                                    UpgradeControler.updataPillow();
                                } else {
                                    UpgradeControler.getUpgradeInfo();
                                }

                            }
                        }).start();

                    }
                }

                int battery = CacheUtils.getInt(SnailApplication.getApplication(), "BING_DEVICE_BATTERY", 100);
                String pillowModel = CacheUtils.getString(SnailApplication.getApplication(), "BING_DEVICE_MODEL", "S1");
                // Low-battery thresholds depend on the model: S1 warns at 30 or below, S2 at 15 or
                // below. With no cached battery the default 100 shows nothing. The isShow() checks
                // keep a second warning from stacking on a visible one.
                if (battery <= 30) {
                    if (lowPowerDialog == null || !lowPowerDialog.isShow()) {
                        if (pillowModel.equals("S1")) {
                            lowPowerDialog = new com.brararen.idream.view.dialog.AlertDialog(this).builder();
                            lowPowerDialog.setMsg(getResources().getString(R.string.didianlian_tishi));
                            lowPowerDialog.setPositiveButton(getResources().getString(R.string.queding), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            });
                            lowPowerDialog.setCancelable(false);
                            lowPowerDialog.show();
                        }
                    }
                }
                if (battery <= 15) {
                    if (lowPowerDialog == null || !lowPowerDialog.isShow()) {
                        if (pillowModel.equals("S2")) {
                            lowPowerDialog = new com.brararen.idream.view.dialog.AlertDialog(this).builder();
                            lowPowerDialog.setMsg(getResources().getString(R.string.didianlian_tishi_s2));
                            lowPowerDialog.setPositiveButton(getResources().getString(R.string.queding), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            });
                            lowPowerDialog.setCancelable(false);
                            lowPowerDialog.show();
                        }
                    }
                }

                sleepPager.sleepPager.restoreUI();

                if (sleepRecordPager != null && sleepRecordPager.dayPager != null) {
                    Calendar calendar = Calendar.getInstance();
                    int hour = calendar.get(Calendar.HOUR_OF_DAY);
                    // The challenge text shows only while the pillow is sleeping and the hour is 6
                    // to 19. MODE_STATE 1 below hides it in any case.
                    if (isPillowSleeping == true && hour >= 6 && hour < 20) {
                        sleepRecordPager.dayPager.tv_tiaozhan.setVisibility(View.VISIBLE);
                    } else {
                        sleepRecordPager.dayPager.tv_tiaozhan.setVisibility(View.GONE);
                    }
                    if (sleepRecordPager.dayPager.receiveReport != null && sleepRecordPager.dayPager.receiveReport.isShowing()) {
                        sleepRecordPager.dayPager.receiveReport.dismissImmediately();
                    }
                    int mode = CacheUtils.getInt(SnailApplication.getApplication(), "MODE_STATE", 1);
                    if (mode == 1) {
                        sleepRecordPager.dayPager.tv_tiaozhan.setVisibility(View.GONE);
                    }
                }

                // isChangeMode is a one-shot flag. It is cleared before the dialog is shown so the
                // notice appears once per mode change.
                if (SnailApplication.isChangeMode) {
                    SnailApplication.isChangeMode = false;
                    showPillowNotifyDialog(2, false);
                }
                event.getBooleanExtra("FORCE_GET", false);
                if (sleepPager.sleepPager.pillowStatusPager != null && sleepPager.sleepPager.pillowStatusPager.viewHolder != null) {
                    try {
                        sleepPager.sleepPager.pillowStatusPager.Init();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                }
                if (SleepPager.clockSettingPager != null && SleepPager.clockSettingPager.viewHolder != null) {
                    try {
                        SleepPager.clockSettingPager.Init();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                }

                String bindDeviceModel = CacheUtils.getString(SnailApplication.getApplication(), "BING_DEVICE_MODEL", "S1");
                if (bindDeviceModel.equals("S2")) {
                    getBindDevices();
                    sleepPager.viewHolder.tabbar.setConnectStatus(true);
                }

                break;
            case BIND_STATUS_DISABLE:
                if (SnailApplication.DEBUG) {
                    Log.d("接收到绑定失效的信息");
                }
                if (svProgressHUD.isShowing()) {
                    svProgressHUD.dismissImmediately();
                }
                if (!inBackGround) {
                    bindInvalidDialog = new com.brararen.idream.view.dialog.AlertDialog(this).builder();
                    bindInvalidDialog.setTitle(getResources().getString(R.string.tips)).setMsg(getResources().getString(R.string.bangding_shixiao));
                    bindInvalidDialog.setCancelable(false);
                    bindInvalidDialog.setPositiveButton(getResources().getString(R.string.queding), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            CacheUtils.putBoolean(MainActivity.this, "is_first_binding", true);
                            CacheUtils.putInt(MainActivity.this, "IS_BINDING_PILLOW", 0);
                            CacheUtils.putInt(MainActivity.this, "MODE_STATE", 1);
                            CacheUtils.putString(MainActivity.this, "BING_DEVICE_MCU", "");
                            SnailApplication.floatManager.removeView();
                            SnailApplication.bluetoothMain.disconnectall();
                        }
                    });
                    bindInvalidDialog.show();
                }
                sleepPager.sleepPager.restoreUI();
                if (myPager != null && myPager.tv_pillow_user != null) {
                    myPager.tv_pillow_user.setText(getResources().getString(R.string.add_my_pillow));
                }
                // Posted from inside this handler. It reaches the JIANCE_MODE case of this same
                // method, which rebuilds the S2 pages from MODE_STATE as stored at that moment.
                BluetoothEvent bluetoothEvent = new BluetoothEvent(EventType.JIANCE_MODE);
                EventBus.getDefault().post(bluetoothEvent);
                break;
            case DEVICE_CONNECT_STATUS:
                // A disconnect clears the shared command controller's busy flag.
                SnailApplication.commandControler.isOpreating = false;
                if (SnailApplication.DEBUG) {
                    Log.d("接收到设备断开连接的信息");
                }
                if (svProgressHUD != null && svProgressHUD.isShowing()) {
                    svProgressHUD.dismissImmediately();
                }
                if (SnailApplication.floatManager != null) {
                    if (alertDialog != null && alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }
                    // Only an active report sync (isreceiving) is switched to state 4 on the
                    // dialog. The pending timeout is then dropped.
                    if (reportAlert != null && reportAlert.isShowing() && isreceiving) {
                        setReportAlert(viewHolder, 4);
                        mHandler.removeCallbacksAndMessages(null);
                    }
                    if (myPager != null && myPager.svProgressHUD != null && myPager.svProgressHUD.isShowing()) {
                        myPager.svProgressHUD.dismissImmediately();
                    }
                    if (myPager != null && myPager.tv_disconnected != null) {
                        // The disconnected label and icon are shown only when a pillow was bound
                        // at the time this event arrived.
                        if (is_binding_pillow == 1) {
                            myPager.tv_disconnected.setVisibility(View.VISIBLE);
                        }
                    }
                    if (myPager != null && myPager.svProgressHUD != null && myPager.svProgressHUD.isShowing()) {
                        myPager.svProgressHUD.dismissImmediately();
                    }
                    if (s2ReportReceive != null && s2ReportReceive.isShowing()) {
                        s2ReportReceive.dismissImmediately();
                    }
                    if (SnailApplication.floatManager != null && is_binding_pillow == 1) {
                        if ("zh".equals(Language1)) {
                            SnailApplication.floatManager.upImage(R.drawable.pillow_icon_yiduankai);
                        } else if (Language1.equals("zh_TW")) {
                            SnailApplication.floatManager.upImage(R.drawable.duankai_fanti);
                        } else {
                            SnailApplication.floatManager.upImage(R.drawable.duankai_yingwen);
                        }
                        SnailApplication.connectState = 0;
                    }
                }
                if (sleepPager.sleepPager.svProgressHUD != null && sleepPager.sleepPager.svProgressHUD.isShowing()) {
                    sleepPager.sleepPager.svProgressHUD.dismissImmediately();
                }
                // A visible loading spinner means the user is waiting on the pillow, so the
                // disconnect is reported in a dialog.
                if (sleepPager.sleepPager.rotateLoading.isShowing()) {
                    sleepPager.sleepPager.rotateLoading.dismissImmediately();
                    com.brararen.idream.view.dialog.AlertDialog iosDialog = new com.brararen.idream.view.dialog.AlertDialog(this);
                    iosDialog.builder().setMsg(getResources().getString(R.string.lanya_yiduankai)).setTitle(getResources().getString(R.string.tips)).setPositiveButton(getResources().getString(R.string.queding), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                    iosDialog.show();
                }
                if (manager.isPlaying()) {
                    manager.paush();
                }
                if (mMixMusicServiceManager.isPlaying()) {
                    mMixMusicServiceManager.stop();
                }
                // Message 3 on zhuMianPager and 9 on the sleep page are the pillow music progress
                // ticks started in PILLOW_MUSIC_INFO. Both are removed when pillow playback ends.
                if (CacheUtils.getBoolean(this, "IS_PILLOW_MUSIC_PLAYING", false)) {
                    CacheUtils.putBoolean(this, "IS_PILLOW_MUSIC_PLAYING", false);
                    if (zhuMianPager != null) {
                        zhuMianPager.mHandler.removeMessages(3);
                        zhuMianPager.mHypnotic_play_push_state.setImageResource(R.drawable.ztyy_play_icon);
                        zhuMianPager.mPlay_push_state.setImageResource(R.drawable.xlb_paly_icon);
                    }
                    sleepPager.sleepPager.handler.removeMessages(9);
                    sleepPager.sleepPager.civ_hypnotic_musicbg.roatatePause();
                    sleepPager.sleepPager.hypnotic_play_push_state.setImageResource(R.drawable.bofangzhuangtaitingzhi);
                }
                isShowMengban();
                if (sleepPager.sleepPager.pillowStatusPager != null && sleepPager.sleepPager.pillowStatusPager.viewHolder != null) {
                    try {
                        sleepPager.sleepPager.pillowStatusPager.Init();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                }
                String deviceModelConnected = CacheUtils.getString(this, "BING_DEVICE_MODEL", "");
                int modeConnected = CacheUtils.getInt(this, "MODE_STATE", 1);
                // An S2 in pillow mode is reset to tab item 3, discover page 2 and the first big
                // page, then marked disconnected.
                if (modeConnected == 2 && deviceModelConnected.equals("S2")) {
                    sleepPager.viewHolder.tabbar.setItem(3);
                    sleepPager.sleepPager.sleep_viewpager_discover.setCurrentItem(2);
                    sleepPager.viewHolder.viewpagerBig.setCurrentItem(0);
                    sleepPager.viewHolder.tabbar.setConnectStatus(false);
                }
                break;
            case DEVICE_CONNECT_TIMEOUT:
                if (SnailApplication.DEBUG) {
                    Log.d("搜索不到枕头");
                }
                if (svProgressHUD.isShowing()) {
                    svProgressHUD.dismissImmediately();
                }
                if (sleepRecordPager != null && sleepRecordPager.dayPager != null) {
                    if (sleepRecordPager.dayPager.receiveReport != null && sleepRecordPager.dayPager.receiveReport.isShowing()) {
                        sleepRecordPager.dayPager.receiveReport.dismissImmediately();
                    }
                }
                if (myPager != null && myPager.svProgressHUD != null && myPager.svProgressHUD.isShowing()) {
                    myPager.svProgressHUD.dismissImmediately();
                }

                if ("zh".equals(Language1)) {
                    SnailApplication.floatManager.upImage(R.drawable.pillow_icon_yiduankai);
                } else if (Language1.equals("zh_TW")) {
                    SnailApplication.floatManager.upImage(R.drawable.duankai_fanti);
                } else {
                    SnailApplication.floatManager.upImage(R.drawable.duankai_yingwen);
                }
                SnailApplication.connectState = 0;

                if (!inBackGround) {
                    String model = CacheUtils.getString(this, "BING_DEVICE_MODEL", "S1");
                    switch (model) {
                        case "S1":
                            iosDialog = new com.brararen.idream.view.dialog.AlertDialog(this);
                            iosDialog.builder().setMsg(getResources().getString(R.string.connetc_timeount1) + "\n" + getResources().getString(R.string.connetc_timeount2)).setTitle(getResources().getString(R.string.search_timeout_tips)).setNegativeButton(getResources().getString(R.string.btn_ok), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            });
                            iosDialog.show();

                            break;
                        case "S2":
                            // The S2 tips dialog is created only when none exists. It is shown
                            // only if the user has not opted out and no report sync is running.
                            // Its window and content are set up afterwards on every timeout.
                            boolean isshow = CacheUtils.getBoolean(MainActivity.this, "IS_SHOW_S2_WAKE_TIPS", true);
                            if (s2tipsAlert == null) {
                                s2tipsAlert = new android.app.AlertDialog.Builder(MainActivity.this).create();
                                s2tipsAlert.setCancelable(false);
                                if (isshow && !s2tipsAlert.isShowing() && !isreceiving) {
                                    s2tipsAlert.show();
                                }
                            }

                            if (isreceiving) {
                                setReportAlert(viewHolder, 4);
                                mHandler.removeCallbacksAndMessages(null);
                            }
                            Window window = s2tipsAlert.getWindow();
                            window.setBackgroundDrawable(new ColorDrawable(0));
                            getWindowManager().getDefaultDisplay();
                            WindowManager.LayoutParams p = s2tipsAlert.getWindow().getAttributes(); // 获取对话框当前的参数值
                            // The dialog is sized at 280 × 450 dp. The background is made
                            // transparent so the inflated layout supplies the visuals.
                            p.height = UIUtils.dip2px(450);
                            p.width = UIUtils.dip2px(280);
                            s2tipsAlert.getWindow().setAttributes(p); // 设置生效
                            s2tipsAlert.getWindow().setAttributes(p);
                            View view = View.inflate(this, R.layout.s2_connect_tips_layout, null);
                            s2tipsAlert.setContentView(view);
                            ViewHolder2 viewHolder2 = new ViewHolder2(view);
                            viewHolder2.imgActionTips.setImageResource(R.drawable.wake_s2_tips_dialog);
                            AnimationDrawable tipsDrawable = (AnimationDrawable) viewHolder2.imgActionTips.getDrawable();
                            tipsDrawable.start();
                            viewHolder2.btFinish.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The reference is nulled on finish so the next timeout builds
                                    // a fresh dialog.
                                    s2tipsAlert.dismiss();
                                    s2tipsAlert = null;
                                }
                            });
                            viewHolder2.cbCh.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    // The stored flag is the inverse of the checkbox: checked
                                    // means do not show the tips again.
                                    CacheUtils.putBoolean(MainActivity.this, "IS_SHOW_S2_WAKE_TIPS", !isChecked);
                                }
                            });
                            sleepPager.viewHolder.tabbar.setConnectStatus(false);
                            break;
                        default:
                            break;
                    }
                }
                if (sleepPager.sleepPager.pillowStatusPager != null) {
                    sleepPager.sleepPager.pillowStatusPager.Init();
                }

                break;

            case DEVICE_CONNECTING:
                if (SnailApplication.DEBUG) {
                    Log.d("枕头连接中");
                }
                if (SnailApplication.floatManager != null) {
                    Language = CacheUtils.getString(this, "LANGUAGE", "zh");
                    if ("zh".equals(Language)) {
                        SnailApplication.floatManager.upImage(R.drawable.pillow_icon_lianjiezhong);
                    } else if (Language.equals("zh_TW")) {
                        SnailApplication.floatManager.upImage(R.drawable.lianjiezhong_fanti);
                    } else {
                        SnailApplication.floatManager.upImage(R.drawable.lianjiezhong_yingwen);
                    }
                    SnailApplication.connectState = 1;
                }
                if (sleepPager.sleepPager.pillowStatusPager != null && sleepPager.sleepPager.pillowStatusPager.viewHolder != null) {
                    sleepPager.sleepPager.pillowStatusPager.Init();
                }
                break;
            case START_SLEEP_SUCESS:
                if (SnailApplication.DEBUG) {
                    Log.d("开始睡眠成功");
                }

                // sleepState 1 and SLEEP_START are written only when the sleep page's progress HUD
                // is showing, i.e. when the start was requested from this screen.
                if (sleepPager.sleepPager.svProgressHUD.isShowing()) {
                    sleepPager.sleepPager.svProgressHUD.dismissImmediately();

                    CacheUtils.putBoolean(this, "SLEEP_START", true);
                    CacheUtils.putInt(this, "sleepState", 1);
                }

                boolean isFirstPillowSleep = CacheUtils.getBoolean(this, "IS_FIRST_PILLOW_SLEEP", true);
                Alarms alarms = AlarmManagerClass.getAlarm();
                String version = CacheUtils.getString(SnailApplication.getApplication(), "BING_DEVICE_VERSION", "1.05");
                // The version string is turned into a number by dropping its dots. The default
                // "1.05" gives 105, and "1.06" gives 106, which passes the > 105 check. "1.1"
                // gives 11, which does not. A version with non-digit characters makes
                // Long.parseLong throw NumberFormatException.
                long versionCode = Long.parseLong(version.replace(".", ""));
                String deviceModel = CacheUtils.getString(SnailApplication.getApplication(), "BING_DEVICE_MODEL", "S1");
                if (!deviceModel.equals("S2")) {
                    // The alarm hint is shown once, for a non-S2 pillow with an enabled alarm and
                    // firmware above 1.05. IS_FIRST_PILLOW_SLEEP is cleared only after it has been
                    // shown.
                    if (alarms != null && alarms.getEnable() != null && alarms.getEnable() == 1 && isFirstPillowSleep) {
                        if (versionCode > 105) {
                            showAlarmDialog();
                            CacheUtils.putBoolean(this, "IS_FIRST_PILLOW_SLEEP", false);
                        }
                    }
                }
                if (deviceModel.equals("S2")) {
                    String startTime = CacheUtils.getString(this, "START_SLEEP_TIME", "");
                    long startTimeStamp = DateUtil.StringToLongAddhons(startTime);
                    // This placeholder has all counters at 0, TransportReportFlag 0 and no
                    // EndTime. The GET_ALL_REPORT_COMPLETE case later deletes it by matching
                    // BeginTime with a null EndTime.
                    SleepRecord sleepRecord = new SleepRecord();
                    sleepRecord.setBeginTime(startTime);
                    sleepRecord.setDataType(2);
                    sleepRecord.setDeepSleep(0);
                    sleepRecord.setDeviceIsUpload(1);
                    sleepRecord.setDreamCount(0);
                    sleepRecord.setDreamStatus(0);
                    sleepRecord.setAvePauseSpan(0);
                    sleepRecord.setSleepStatus(0);
                    sleepRecord.setDreamStatus(0);
                    sleepRecord.setSleepMarks("");
                    sleepRecord.setDreamNum(0);
                    sleepRecord.setSnoreNum(0);
                    sleepRecord.setNoiseNum(0);
                    sleepRecord.setEnvironmentNoise(0);
                    sleepRecord.setTurnOverCount(0);
                    sleepRecord.setNotDetected(0);
                    sleepRecord.setTransportFlag(1);
                    sleepRecord.setTopDeabel(0);
                    sleepRecord.setSnoreFreqency(0);
                    sleepRecord.setSnoreCount(0);
                    String showTime = SleepCalculate.getShowTime(startTimeStamp);
                    sleepRecord.setShowTime(showTime);
                    sleepRecord.setTransportReportFlag(0);
                    Log.d("设置鼾声统计信息为0");
                    // The zeroed S2 record is inserted only when no record with the same BeginTime
                    // exists, so a repeated START_SLEEP_SUCESS for one session does not add a
                    // second row.
                    if (SleepDaoFactory.sleepDao.queryBuilder().where(SleepRecordDao.Properties.BeginTime.eq(startTime)).count() <= 0) {
                        SleepDaoFactory.sleepDao.insert(sleepRecord);
                        Log.d("插入报告:" + sleepRecord.getId());
                    }
                }
                break;

            case READ_REPORT_COMPLETE:
                Log.d("读取报告完成");
                String deviceModel1 = CacheUtils.getString(SnailApplication.getApplication(), "BING_DEVICE_MODEL", "S1");
                boolean hasReport = event.getBooleanExtra("HAS_REPORT", false);
                if (hasReport) {
                    if (BleUUID.CHARACTERISTIC_SLEEP_GET_RECORD_LIST != null) {
                        // There is a report, so the record list is requested with payload {1}, if
                        // this characteristic has been resolved.
                        Command getRecordList = new Command(BleUUID.CHARACTERISTIC_SLEEP_GET_RECORD_LIST, 1, new byte[]{1});
                        SnailApplication.commandControler.addCommand(getRecordList);
                        SnailApplication.commandControler.exeCommand();
                    }
                } else {
                    if (sleepPager.sleepPager.rotateLoading.isShowing()) {
                        sleepPager.sleepPager.rotateLoading.dismissImmediately();
                        com.brararen.idream.view.dialog.AlertDialog mydialog = new com.brararen.idream.view.dialog.AlertDialog(this);
                        mydialog.builder().setMsg(getResources().getString(R.string.sleep_too_short_thirty)).setTitle(getResources().getString(R.string.tips));
                        mydialog.show();
                    }
                    // "0" is the sentinel for no recorded start. The sleep id is the login user
                    // followed by the start time in whole seconds.
                    String baginTime = CacheUtils.getString(this, "START_SLEEP_TIME", "0");
                    if (!baginTime.equals("0")) {
                        String sleep_id = CacheUtils.getString(this, "LOGIN_USER", "default") + TimeUtil.StringToLongAddhons(baginTime) / 1000;
                        SensorsUtils.getSleepReportInfo(this, sleep_id, "Fail_30", null);
                    }
                    // For S1 only, the pillow is told that receiving is complete, and the
                    // transport state is marked 2.
                    if (deviceModel1.equals("S1")) {
                        Command recordReceiveComplete = new Command(BleUUID.CHARACTERISTIC_RECORD_RECEIVE_COMPLETE, 1, new byte[]{1});
                        SnailApplication.commandControler.addCommand(recordReceiveComplete);
                        SnailApplication.commandControler.exeCommand();
                        SnailApplication.recordTransportState = 2;
                    }

                }
                break;
            case GET_ALL_REPORT_COMPLETE:
                Log.d("获取所有报告完成");
                if (sleepRecordPager != null && sleepRecordPager.dayPager != null) {
                    sleepRecordPager.dayPager.setreportData();
                    if (!isPillowSleeping) {
                        sleepRecordPager.dayPager.tv_tiaozhan.setVisibility(View.GONE);
                    }

                    if (sleepRecordPager.dayPager.receiveReport != null && sleepRecordPager.dayPager.receiveReport.isShowing()) {
                        sleepRecordPager.dayPager.receiveReport.dismissImmediately();
                    }
                }
                if (sleepPager != null) {
                    if (sleepPager.sleepPager.pillowStatusPager != null && sleepPager.sleepPager.pillowStatusPager.viewHolder != null) {
                        try {
                            sleepPager.sleepPager.pillowStatusPager.Init();
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.d(e.toString());
                        }
                    }
                }
                // After all reports arrive, the pillow's state info is requested again.
                CommandWrite.writeData(CommandPreLetter.STATE_INFO);
                if (isreceiving) {
                    isreceiving = false;
                    if (s2ReportReceive != null && s2ReportReceive.isShowing()) {
                        s2ReportReceive.dismissImmediately();
                    }
                    // Sync succeeded, so the dialog is switched to state 3 (view report).
                    if (reportAlert != null && reportAlert.isShowing()) {
                        setReportAlert(viewHolder, 3);
                    }

                }
                // Clears the sync timeout even when no receiving was in progress.
                mHandler.removeCallbacksAndMessages(null);
                // The order matters here. First the placeholder rows are deleted: those with
                // BeginTime equal to START_SLEEP_TIME and no EndTime, such as the S2 row inserted
                // on START_SLEEP_SUCESS. Then the stored report whose span contains that start
                // time is looked up, and dream records keyed by the start time are moved to it.
                String startTime = CacheUtils.getString(this, "START_SLEEP_TIME", "");
                List<SleepRecord> sleepRecordTemps = SleepDaoFactory.sleepDao.queryBuilder()
                        .where(SleepRecordDao.Properties.BeginTime.eq(startTime))
                        .where(SleepRecordDao.Properties.EndTime.isNull())
                        .build().list();
                SleepDaoFactory.sleepDao.deleteInTx(sleepRecordTemps);
                List<SleepRecord> sleepRecords = SleepDaoFactory.sleepDao.queryBuilder()
                        .where(SleepRecordDao.Properties.BeginTime.le(startTime))
                        .where(SleepRecordDao.Properties.EndTime.ge(startTime)).build().list();
                if (sleepRecords != null && sleepRecords.size() > 0) {
                    SleepRecord sleepRecord = sleepRecords.get(0);
                    List<dreamRecord> dreamRecords = SleepDaoFactory.dreamRecordDao.queryBuilder()
                            .where(dreamRecordDao.Properties.SleepID.eq(startTime)).list();
                    // Dream records are re-keyed to the BeginTime of the covering report, so they
                    // stay attached after the placeholder row has been deleted.
                    if (dreamRecords != null && dreamRecords.size() > 0) {
                        for (dreamRecord dreamRecord : dreamRecords) {
                            dreamRecord.setSleepID(sleepRecord.getBeginTime());
                            SleepDaoFactory.dreamRecordDao.update(dreamRecord);
                        }
                    }
                    // The report screen opens only if the user is waiting on the loading spinner.
                    if (sleepPager.sleepPager.rotateLoading != null && sleepPager.sleepPager.rotateLoading.isShowing()) {
                        sleepPager.sleepPager.rotateLoading.dismissImmediately();
                        Intent intent = new Intent(this, SleepStateActivity.class);
                        intent.putExtra("SleepReportID", sleepRecord.getId());
                        startActivity(intent);
                    }
                } else {
                    if (sleepPager.sleepPager.rotateLoading != null && sleepPager.sleepPager.rotateLoading.isShowing()) {
                        sleepPager.sleepPager.rotateLoading.dismissImmediately();
                    }
                }


                // showTime values are deduplicated, so the dialog lists each conflicting day once.
                // tv_count shows the number of distinct days, not the number of records.
                List<String> chongtudate = new ArrayList<String>();
                records = getRedundancyReport();
                for (SleepRecord sleepRecord : records) {
                    String showtime = sleepRecord.getShowTime();
                    Log.d("冲突报告showtime:" + sleepRecord.getShowTime());
                    if (!chongtudate.contains(showtime)) {
                        chongtudate.add(showtime);
                    }
                }
                if (chongtudate.size() > 0) {
                    AlertDialog replaceAlertDialog = new AlertDialog.Builder(this).create();
                    replaceAlertDialog.setCancelable(false);
                    replaceAlertDialog.show();
                    Window windows = replaceAlertDialog.getWindow();
                    windows.setBackgroundDrawable(new ColorDrawable(0));
                    WindowManager.LayoutParams params = replaceAlertDialog.getWindow().getAttributes();
                    params.height = UIUtils.dip2px(280);
                    params.width = UIUtils.dip2px(270);
                    replaceAlertDialog.getWindow().setAttributes(params);

                    View replaceview = View.inflate(this, R.layout.select_report_layout, null);
                    replaceAlertDialog.setContentView(replaceview);

                    Button usephone = (Button) replaceview.findViewById(R.id.use_phone_report);
                    Button usepillow = (Button) replaceview.findViewById(R.id.use_pillow_report);
                    TextView tv_needless_day = (TextView) replaceview.findViewById(R.id.tv_needless_day);
                    TextView tv_count = (TextView) replaceview.findViewById(R.id.tv_count);
                    String result = "";
                    for (int i = 0; i < chongtudate.size(); i++) {
                        if (i != 0) {
                            result = result + ",";
                        }
                        String date = chongtudate.get(i);
                        // showTime must have at least three dash-separated parts, or splits[2]
                        // throws ArrayIndexOutOfBoundsException. A value shaped like year-MM-dd is
                        // shown as MM月dd日, with several days joined by commas.
                        String[] splits = date.split("-");
                        String dates = splits[1] + "月" + splits[2] + "日";
                        result = result + dates;
                    }
                    tv_needless_day.setText(result);
                    tv_count.setText("(共" + chongtudate.size() + "天)");
                    usephone.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            replaceAlertDialog.dismiss();
                            // This button deletes every record whose TransportReportFlag is 0,
                            // queried again at click time. Before each deletion, dream records of
                            // overlapping reports get the record's parsed start time, in
                            // milliseconds, as their BeginTime.
                            List<SleepRecord> sleepRecords = SleepDaoFactory.sleepDao.queryBuilder().where(SleepRecordDao.Properties.TransportReportFlag.eq(0)).build().list();
                            for (SleepRecord sleepRecord : sleepRecords) {
                                String startTime = sleepRecord.getBeginTime();
                                String endTime = sleepRecord.getEndTime();
                                // greenDAO ANDs the conditions in where() with each whereOr()
                                // group. A record matches if it begins at or before startTime,
                                // ends at or after endTime, and passes both OR groups.
                                List<SleepRecord> records = SleepDaoFactory.sleepDao.queryBuilder().where(SleepRecordDao.Properties.BeginTime.le(startTime), SleepRecordDao.Properties.EndTime.ge(endTime)).whereOr(SleepRecordDao.Properties.EndTime.le(endTime), SleepRecordDao.Properties.EndTime.ge(startTime)).whereOr(SleepRecordDao.Properties.BeginTime.le(endTime), SleepRecordDao.Properties.BeginTime.ge(startTime)).build().list();
                                for (SleepRecord sleepRecord1 : records) {
                                    List<dreamRecord> dreamRecords = SleepDaoFactory.dreamRecordDao.queryBuilder().where(dreamRecordDao.Properties.SleepID.eq(sleepRecord1.getBeginTime())).list();
                                    if (dreamRecords != null && dreamRecords.size() > 0) {
                                        for (dreamRecord dreamRecord : dreamRecords) {
                                            dreamRecord.setBeginTime(DateUtil.stringToDate("yyyy-MM-dd HH:mm:ss", startTime).getTime());
                                            SleepDaoFactory.dreamRecordDao.update(dreamRecord);
                                        }
                                    }
                                }
                                SleepDaoFactory.sleepDao.delete(sleepRecord);
                            }


                        }
                    });
                    usepillow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            replaceAlertDialog.dismiss();
                            // This button works on the records list captured when the dialog was
                            // built by getRedundancyReport(). A later event that replaces
                            // this.records changes what this click deletes.
                            for (SleepRecord sleepRecord : MainActivity.this.records) {
                                String startTime = sleepRecord.getBeginTime();
                                String endTime = sleepRecord.getEndTime();
                                List<SleepRecord> records = SleepDaoFactory.sleepDao.queryBuilder().where(SleepRecordDao.Properties.BeginTime.le(startTime), SleepRecordDao.Properties.EndTime.ge(endTime)).whereOr(SleepRecordDao.Properties.EndTime.le(endTime), SleepRecordDao.Properties.EndTime.ge(startTime)).whereOr(SleepRecordDao.Properties.BeginTime.le(endTime), SleepRecordDao.Properties.BeginTime.ge(startTime)).build().list();
                                for (SleepRecord sleepRecord1 : records) {
                                    List<dreamRecord> dreamRecords = SleepDaoFactory.dreamRecordDao.queryBuilder().where(dreamRecordDao.Properties.SleepID.eq(sleepRecord1.getBeginTime())).list();
                                    if (dreamRecords != null && dreamRecords.size() > 0) {
                                        for (dreamRecord dreamRecord : dreamRecords) {
                                            dreamRecord.setBeginTime(DateUtil.stringToDate("yyyy-MM-dd HH:mm:ss", startTime).getTime());
                                            SleepDaoFactory.dreamRecordDao.update(dreamRecord);
                                        }
                                    }
                                }
                                SleepDaoFactory.sleepDao.delete(sleepRecord);
                            }


                        }
                    });


                }
                break;

            case RECEIVE_SNORE_COMPLETE:
                if (SnailApplication.DEBUG) {
                    Log.d("读取录音信息完成");
                }
                if (sleepPager.sleepPager.rotateLoading.isShowing()) {
                    sleepPager.sleepPager.rotateLoading.dismissImmediately();
                    // Opens the newest report by BeginTime, only while the loading spinner is
                    // visible.
                    SleepRecord sleepRecord = SleepDaoFactory.sleepDao.queryBuilder().orderDesc(SleepRecordDao.Properties.BeginTime).build().list().get(0);
                    Intent intent2 = new Intent(this, SleepStateActivity.class);
                    intent2.putExtra("SleepReportID", sleepRecord.getId());
                    startActivity(intent2);
                }
                break;

            case BATTERY_STATUS:
                int CurrentBattery = event.getIntExtra("DEVICE_BATTERY", 0);
                int current_charge_status = event.getIntExtra("DEVICE_CHARGING", 4);
                final String pillowModel1 = CacheUtils.getString(SnailApplication.getApplication(), "BING_DEVICE_MODEL", "S1");
                // The S1 warning needs DEVICE_CHARGING to equal 4, which is also the value used
                // when the extra is absent. Here S1 warns below 30, not at 30 or below as on
                // connect.
                if (current_charge_status == 4 && pillowModel1.equals("S1")) {
                    if (CurrentBattery < 30 && isshowdianliangtishi) {
                        // isshowdianliangtishi is shared by both models and never set back to
                        // true, so each activity instance shows this warning at most once.
                        isshowdianliangtishi = false;
                        com.brararen.idream.view.dialog.AlertDialog dialog = new com.brararen.idream.view.dialog.AlertDialog(this).builder();
                        dialog.setMsg(getResources().getString(R.string.didianlian_tishi));
                        dialog.setNegativeButton(getResources().getString(R.string.haode), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                            }
                        });
                        dialog.show();
                    }
                }
                if (CurrentBattery <= 15 && pillowModel1.equals("S2")) {
                    if (isshowdianliangtishi) {
                        isshowdianliangtishi = false;
                        com.brararen.idream.view.dialog.AlertDialog dialog = new com.brararen.idream.view.dialog.AlertDialog(this).builder();
                        dialog.setMsg(getResources().getString(R.string.didianlian_tishi_s2));
                        dialog.setNegativeButton(getResources().getString(R.string.haode), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                            }
                        });
                        dialog.show();
                    }
                }
                break;
            case PILLOW_MUSIC_INFO:
                if (SnailApplication.DEBUG) {
                    Log.d("拿到了到枕头音乐的通知");
                }

                int pillow_Music_id = event.getIntExtra("PILLOW_MUSIC_ID", 0);
                int porgress = event.getIntExtra("PILLOW_MUSIC_POSITION", 0);
                List<PillowMusic> pillowMusics = SleepDaoFactory.pillowMusicDao.queryBuilder().where(PillowMusicDao.Properties.MusicID.eq(pillow_Music_id)).list();
                PillowMusic pillowMusic = null;
                if (pillowMusics != null && pillowMusics.size() > 0) {
                    pillowMusic = pillowMusics.get(0);
                }
                // The UI is updated only while pillow music is flagged as playing and the MusicID
                // matches a stored track. Messages 3 and 9 then start the progress ticks.
                if (CacheUtils.getBoolean(this, "IS_PILLOW_MUSIC_PLAYING", false)) {
                    if (zhuMianPager != null) {
                        if (pillowMusic != null) {
                            zhuMianPager.mSeek_bar_play.setMax(pillowMusic.getDuration());
                            zhuMianPager.mCollapse_music_name.setText(pillowMusic.getMuicname());
                            zhuMianPager.mMusic_name.setText(pillowMusic.getMuicname());
                            zhuMianPager.mMusic_author.setText(pillowMusic.getSinger());
                            zhuMianPager.mHypnotic_play_push_state.setImageResource(R.drawable.ztyy_play_pase);
                            zhuMianPager.mPlay_push_state.setImageResource(R.drawable.xlb_pase_icon);
                            zhuMianPager.Pillow_progress = porgress;
                            zhuMianPager.mZhenTouMusicPager.notifyList();
                            zhuMianPager.mHandler.sendEmptyMessage(3);
                        }
                    }
                    if (sleepPager != null) {
                        if (pillowMusic != null) {
                            sleepPager.sleepPager.circle_seekbar.setProgressMax(pillowMusic.getDuration());
                            sleepPager.sleepPager.hypnotic_music_name.setText(pillowMusic.getMuicname());
                            sleepPager.sleepPager.hypnotic_play_push_state.setImageResource(R.drawable.bofangzhuangtai);
                            sleepPager.sleepPager.Pillow_progress = porgress;
                            sleepPager.sleepPager.handler.sendEmptyMessage(9);
                        }
                    }
                }

                break;
            case ALARM_TIME_UP:
                if (manager.isPlaying()) {
                    manager.paushForSleep();
                }
                int alarmStatus = event.getIntExtra("ALARM_STATUS", 0);
                // ALARM_STATUS 0 stops the alarm. Any other value moves an active session to
                // sleepState 2 and marks the alarm as started.
                if (alarmStatus == 0) {
                    sleepPager.sleepPager.alarmStopForPillow();
                } else {
                    if (CacheUtils.getInt(SnailApplication.getApplication(), "sleepState", 0) != 0) {
                        CacheUtils.putInt(SnailApplication.getApplication(), "sleepState", 2);
                        sleepPager.sleepPager.isalarmstart = true;
                        sleepPager.sleepPager.restoreUI();
                    }
                }
                break;
            case PILLOW_MUSIC_STOP:
                if (SnailApplication.DEBUG) {
                    Log.d("接收到枕头音乐停止");
                }
                if (zhuMianPager != null) {
                    zhuMianPager.mHandler.removeMessages(3);
                    zhuMianPager.mHypnotic_play_push_state.setImageResource(R.drawable.ztyy_play_icon);
                    zhuMianPager.mPlay_push_state.setImageResource(R.drawable.xlb_paly_icon);
                }
                int sleepState = CacheUtils.getInt(this, "sleepState", 0);
                // The sleep page's music controls are reset only while sleepState is 1.
                if (sleepState == 1) {
                    sleepPager.sleepPager.handler.removeMessages(9);
                    sleepPager.sleepPager.civ_hypnotic_musicbg.roatatePause();
                    sleepPager.sleepPager.hypnotic_play_push_state.setImageResource(R.drawable.bofangzhuangtaitingzhi);
                }
                break;
            case RESET_MUSIC_STATE:
                if (SnailApplication.DEBUG) {
                    Log.d("初始化音乐播放器");
                }
                // The flag is read before it is cleared below, so the music service is switched to
                // type 1 and stopped only if pillow music was playing.
                if (CacheUtils.getBoolean(SnailApplication.getApplication(), "IS_PILLOW_MUSIC_PLAYING", false)) {
                    SnailApplication.serviceManager.setPlaymusictype(1);
                    SnailApplication.serviceManager.setPlayState(0);
                }
                CacheUtils.putBoolean(SnailApplication.getApplication(), "IS_PILLOW_MUSIC_PLAYING", false);
                if (zhuMianPager != null) {
                    zhuMianPager.mHandler.removeMessages(3);
                    zhuMianPager.mHypnotic_play_push_state.setImageResource(R.drawable.ztyy_play_icon);
                    zhuMianPager.mPlay_push_state.setImageResource(R.drawable.xlb_paly_icon);
                    zhuMianPager.mSeek_bar_play.setProgress(0);
                }
                int sleepState2 = CacheUtils.getInt(this, "sleepState", 0);
                if (sleepState2 == 1) {
                    sleepPager.sleepPager.handler.removeMessages(9);
                    sleepPager.sleepPager.civ_hypnotic_musicbg.roatatePause();
                    sleepPager.sleepPager.hypnotic_play_push_state.setImageResource(R.drawable.bofangzhuangtaitingzhi);
                    sleepPager.sleepPager.circle_seekbar.setProgress(0);
                }
                break;
            case A2DP_STATUS:
                if (SnailApplication.DEBUG) {
                    Log.d("拿到了A2DP状态的通知");
                }

                int a2dpstate = event.getIntExtra("A2DP_BIND_STATUS", 0);
                CacheUtils.putInt(this, "A2DP_BIND_STATUS", a2dpstate);
                isShowMengban();

                break;
            case BLUETOOTH_DISABLE:
                if (SnailApplication.DEBUG) {
                    Log.d("接收到蓝牙关闭的通知");
                }
                final String deviceModel3 = CacheUtils.getString(SnailApplication.getApplication(), "BING_DEVICE_MODEL", "S1");
                final int mode3 = CacheUtils.getInt(SnailApplication.getApplication(), "MODE_STATE", 1);
                if (sleepPager.sleepPager.svProgressHUD != null && sleepPager.sleepPager.svProgressHUD.isShowing()) {
                    sleepPager.sleepPager.svProgressHUD.dismissImmediately();
                }
                // This reuses the shared dialog field and only configures it here.
                // BLUETOOTH_ENABLE dismisses it if it is showing.
                dialog.setTitle(getResources().getString(R.string.tips)).setMsg(getResources().getString(R.string.lanya_off));
                dialog.setPositiveButton(getResources().getString(R.string.shezi), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(
                                Settings.ACTION_BLUETOOTH_SETTINGS));
                    }
                });
                dialog.setNegativeButton(getResources().getString(R.string.ctv_quxiao), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
                // A non-S2 pillow in pillow mode asks to turn Bluetooth back on.
                if (!deviceModel3.equals("S2")) {
                    if (mode3 == 2) {
                        turnOnBluetooth();
                    }
                }

                if (zhuMianPager != null) {
                    if (zhuMianPager.mZhenTouMusicPager != null) {
                        zhuMianPager.mZhenTouMusicPager.setUiInfo();
                    }
                }
                // Bluetooth going off ends an active report sync with state 4 and cancels its
                // timeout.
                if (isreceiving) {
                    setReportAlert(viewHolder, 4);
                    mHandler.removeCallbacksAndMessages(null);
                }
                break;
            case BLUETOOTH_ENABLE:
                if (SnailApplication.DEBUG) {
                    Log.d("接收到蓝牙打开的通知");
                }

                if (zhuMianPager != null) {
                    if (zhuMianPager.mZhenTouMusicPager != null) {
                        zhuMianPager.mZhenTouMusicPager.setUiInfo();
                    }
                }
                if (dialog.isShow()) {
                    dialog.dismiss();
                }
                break;
            case JIANCE_MODE:
                isShowMengban();
                int useMode = CacheUtils.getInt(this, "MODE_STATE", 1);
                String bindDeviceModel1 = CacheUtils.getString(this, "BING_DEVICE_MODEL", "");
                if (useMode == 1) {
                    if (sleepPager.sleepPager.s2PagersList.size() > 1) {
                        if (sleepPager.sleepPager.s2PagersList.size() == 3) {
                            // Index 2 is removed before index 1. Removing index 1 first would
                            // shift the third page down to index 1, and remove(2) would then go
                            // past the end of the list.
                            sleepPager.sleepPager.s2PagersList.remove(2);
                        }
                        sleepPager.sleepPager.s2PagersList.remove(1);
                        sleepPager.sleepPager.adapter.notifyDataSetChanged();
                        sleepPager.sleepPager.sleep_viewpager_discover.setCurrentItem(0);
                        sleepPager.viewHolder.tabbar.setItem(1);
                        sleepPager.viewHolder.tabbar.setMode(false);
                    }
                } else {
                    // Returning to pillow mode with an S2 restores the full page list only when it
                    // was trimmed to one page.
                    if (sleepPager.sleepPager.s2PagersList.size() == 1 && bindDeviceModel1.equals("S2")) {
                        sleepPager.sleepPager.setS2PagersList();
                        sleepPager.sleepPager.adapter.notifyDataSetChanged();
                        sleepPager.viewHolder.tabbar.setMode(true);
                        sleepPager.sleepPager.sleep_viewpager_discover.setCurrentItem(2);
                    }
                }
                break;
            case SERVICE_DISCOVERY_FAIL:
                if (SnailApplication.DEBUG) {
                    Log.d("接收到服务发现失败的广播");
                }
                if (!inBackGround) {
                    if (sleepPager.sleepPager.svProgressHUD != null && sleepPager.sleepPager.svProgressHUD.isShowing()) {
                        sleepPager.sleepPager.svProgressHUD.dismissImmediately();
                    }
                    iosDialog = new com.brararen.idream.view.dialog.AlertDialog(this);
                    iosDialog.builder().setMsg(getResources().getString(R.string.service_dis_fail)).setTitle(getResources().getString(R.string.tips)).setNegativeButton(getResources().getString(R.string.btn_ok), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(
                                    Settings.ACTION_BLUETOOTH_SETTINGS));
                        }
                    });
                    iosDialog.show();
                }
                break;
            case PILLOW_NO_WIFI:
                if (SnailApplication.DEBUG) {
                    Log.d("接收到枕头未连接wifi的广播");
                }
                SnailApplication.recordTransportState = 2;
                BluetoothEvent event2 = new BluetoothEvent(EventType.RECORD_TRANSPORT_STATE);
                event2.putExtra("state", SnailApplication.recordTransportState);
                EventBus.getDefault().post(event2);
                break;
            case RECORD_TRANSPORT_STATE:
                int transportState = event.getIntExtra("state", 0);
                if (SnailApplication.DEBUG) {
                    Log.d("录音文件传输状态变化:" + transportState);
                }
                // Acts only on state 2 in the foreground while a transfer was marked in progress
                // (1). Moving to 2 tells the pillow that receiving is complete and makes this fire
                // once per transfer.
                if (transportState == 2 && !inBackGround) {
                    if (SnailApplication.recordTransportState == 1) {
                        Command recordReceiveComplete = new Command(BleUUID.CHARACTERISTIC_RECORD_RECEIVE_COMPLETE, 1, new byte[]{1});
                        SnailApplication.commandControler.addCommand(recordReceiveComplete);
                        SnailApplication.commandControler.exeCommand();
                        SnailApplication.recordTransportState = 2;

                        iosDialog = new com.brararen.idream.view.dialog.AlertDialog(this);
                        iosDialog.builder().setMsg(getResources().getString(R.string.transport_error)).setTitle(getResources().getString(R.string.transport_fail)).setNegativeButton(getResources().getString(R.string.transport_yes), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Retry leads to RecordNetActivity only with the pillow connected
                                // and Wi-Fi up. Otherwise it offers Wi-Fi settings or reports that
                                // the pillow is not connected.
                                if (SnailApplication.isBleConnected) {
                                    if (NetUtils.isWifiConnected(MainActivity.this)) {
                                        Intent mIntent = new Intent(MainActivity.this, RecordNetActivity.class);
                                        mIntent.putExtra("fromSleepInfo", -1);
                                        MainActivity.this.startActivity(mIntent);
                                    } else {
                                        com.brararen.idream.view.dialog.AlertDialog iosDialog = new com.brararen.idream.view.dialog.AlertDialog(MainActivity.this);
                                        iosDialog.builder().setMsg(getResources().getString(R.string.transport_no_wifi)).setPositiveButton(getResources().getString(R.string.transport_goto_wifisetting),
                                                new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        startActivity(new Intent("android.settings.WIFI_SETTINGS"));
                                                    }
                                                }).setNegativeButton(getResources().getString(R.string.transport_cancle), new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                            }
                                        });
                                        iosDialog.show();
                                    }
                                } else {
                                    com.brararen.idream.view.dialog.AlertDialog iosDialog = new com.brararen.idream.view.dialog.AlertDialog(MainActivity.this);
                                    iosDialog.builder().setTitle(getResources().getString(R.string.tips)).setMsg(getResources().getString(R.string.transport_not_connected)).setPositiveButton(getResources().getString(R.string.queding), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                        }
                                    });
                                    iosDialog.show();
                                }
                            }
                        }).setPositiveButton(getResources().getString(R.string.transport_no), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                        if (!iosDialog.isShow()) {
                            iosDialog.show();
                        }
                        SnailApplication.recordTransportState = 2;
                    }
                }
                break;
            case SHOW_TRANSPORT_ERROR:
                if (SnailApplication.DEBUG) {
                    Log.d("显示传输失败的弹窗");
                }
                // Unlike RECORD_TRANSPORT_STATE, this shows the transfer-failed dialog without
                // checking the transport state or inBackGround.
                com.brararen.idream.view.dialog.AlertDialog errorDialog = new com.brararen.idream.view.dialog.AlertDialog(this);
                errorDialog.builder().setMsg(getResources().getString(R.string.transport_error)).setTitle(getResources().getString(R.string.transport_fail)).setNegativeButton(getResources().getString(R.string.transport_yes), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (SnailApplication.isBleConnected) {
                            if (NetUtils.isWifiConnected(MainActivity.this)) {
                                Intent mIntent = new Intent(MainActivity.this, RecordNetActivity.class);
                                mIntent.putExtra("fromSleepInfo", -1);
                                MainActivity.this.startActivity(mIntent);
                            } else {
                                com.brararen.idream.view.dialog.AlertDialog iosDialog = new com.brararen.idream.view.dialog.AlertDialog(MainActivity.this);
                                iosDialog.builder().setMsg(getResources().getString(R.string.transport_no_wifi)).setPositiveButton(getResources().getString(R.string.transport_goto_wifisetting),
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                startActivity(new Intent("android.settings.WIFI_SETTINGS"));
                                            }
                                        }).setNegativeButton(getResources().getString(R.string.transport_cancle), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                    }
                                });
                                iosDialog.show();
                            }
                        } else {
                            com.brararen.idream.view.dialog.AlertDialog iosDialog = new com.brararen.idream.view.dialog.AlertDialog(MainActivity.this);
                            iosDialog.builder().setTitle(getResources().getString(R.string.tips)).setMsg(getResources().getString(R.string.transport_not_connected)).setPositiveButton(getResources().getString(R.string.queding), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            });
                            iosDialog.show();
                        }
                    }
                }).setPositiveButton(getResources().getString(R.string.transport_no), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                errorDialog.show();
                SnailApplication.recordTransportState = 2;
                break;
            case SOCKET_CONNECTED:
                Log.d("SOCKET连接成功");
                // A socket connection cancels the pending message 6 on handler.
                handler.removeMessages(6);
                break;

            case AUTO_STOP:
                Log.d("接收到睡眠停止的广播，根据情况是否变换界面");
                if (!inBackGround) {
                    sleepPager.sleepPager.restoreUI();
                }
                break;
            case APP_FORCE_UPGRADE:
                Log.d("接收到APP强制升级");
                // Upgrade prompts, forced or not, are shown only in the foreground. Missing extras
                // arrive as "" or 0.
                if (!inBackGround) {
                    showAPPUpInfoWithoutquxiao();
                }
                break;
            case APP_UPGRADE:
                if (!inBackGround) {
                    showAPPUpInfo();
                }
                Log.d("接收到APP非强制升级");
                break;
            case PILLOW_FORCE_UPGRADE:
                Log.d("接收到枕头强制升级");
                String desc2 = event.getStringExtra("desc", "");
                String releaseTime2 = event.getStringExtra("releaseTime", "");
                String size2 = event.getStringExtra("size", "");
                String version2 = event.getStringExtra("version", "");
                int predictTime2 = event.getIntExtra("predictTime", 0);
                String downloadUrl2 = event.getStringExtra("downloadUrl", "");
                String md52 = event.getStringExtra("md5", "");
                if (!inBackGround) {
                    showPillowUpInfoWithoutxuxiao(version2, desc2, size2, releaseTime2, predictTime2, downloadUrl2, md52);
                }
                break;
            case PILLOW_UPGRADE:
                Log.d("接收到枕头升级");
                String desc1 = event.getStringExtra("desc", "");
                String releaseTime1 = event.getStringExtra("releaseTime", "");
                String size1 = event.getStringExtra("size", "");
                String version1 = event.getStringExtra("version", "");
                int predictTime1 = event.getIntExtra("predictTime", 0);
                String downloadUrl1 = event.getStringExtra("downloadUrl", "");
                String md51 = event.getStringExtra("md5", "");
                if (!inBackGround) {
                    showPillowUpInfo(version1, desc1, size1, releaseTime1, predictTime1, downloadUrl1, md51);
                }
                break;
            case REFSH_REPORT_COUNT:
                if (sleepPager != null) {
                    if (sleepPager.sleepPager.pillowStatusPager != null && sleepPager.sleepPager.pillowStatusPager.viewHolder != null) {
                        try {
                            sleepPager.sleepPager.pillowStatusPager.Init();
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.d(e.toString());
                        }
                    }
                }
                break;
            case NEED_TO_GETREPORT:
                Log.d("有需要同步的报告");
                boolean forceGet = event.getBooleanExtra("FORCE_GET", false);
                event.getBooleanExtra("GET_BY_USER", false);
                int sleepStateInGetReport = CacheUtils.getInt(this, "sleepState", 0);
                Log.d("当前的睡眠状态：" + sleepStateInGetReport);
                // Sync prompts are handled only when no sleep session is active (sleepState 0).
                if (sleepStateInGetReport == 0) {
                    Calendar calendar1 = Calendar.getInstance();
                    int hour1 = calendar1.get(Calendar.HOUR_OF_DAY);
                    int reportcount = event.getIntExtra("REPORT_COUNT", 0);
                    if (!sleepPager.sleepPager.rotateLoading.isShowing()) {
                        Log.d("当前没有显示收报告弹窗：" + isreceiving);
                        if (reportAlert == null) {
                            reportAlert = new android.app.AlertDialog.Builder(this).create();
                        }
                        reportAlert.setCancelable(false);

                        // A new prompt is not shown while one is visible or a sync is running. The
                        // layout and buttons are rebuilt on every event regardless, and the static
                        // viewHolder is replaced.
                        if (!reportAlert.isShowing() && !isreceiving) {
                            boolean isPillowSleep = CacheUtils.getBoolean(SnailApplication.getApplication(), "IS_PILLOW_SLEEPING", false);
                            CacheUtils.getBoolean(SnailApplication.getApplication(), "STOP_SLEEP_WITHOUT_S2", false);
                            // Early return on an automatic, unforced prompt when the pillow is
                            // marked sleeping, exactly one report is waiting and it is night
                            // (before 6:00 or from 20:00). For example, at 23:00 with REPORT_COUNT
                            // 1 no dialog is shown. The return happens after reportAlert is
                            // created but before its layout and buttons are set.
                            if (!forceGet && isPillowSleep && reportcount == 1) {
                                if (hour1 < 6 || hour1 >= 20) {
                                    Log.d("不满足条件，不显示弹窗");
                                    return;
                                }
                            }

                            Log.d("显示同步报告的弹窗");
                            if (SnailApplication.bluetoothMain.isBluetoothOpen()) {
                                if (!reportAlert.isShowing()) {
                                    reportAlert.show();
                                }
                            } else {
                                turnOnBluetooth();
                            }
                        }

                        Window window = reportAlert.getWindow();
                        window.setBackgroundDrawable(new ColorDrawable(0));
                        getWindowManager().getDefaultDisplay();
                        WindowManager.LayoutParams p = reportAlert.getWindow().getAttributes(); // 获取对话框当前的参数值
                        p.height = UIUtils.dip2px(340);
                        p.width = UIUtils.dip2px(280);
                        reportAlert.getWindow().setAttributes(p);
                        View view = View.inflate(this, R.layout.report_dialog_layout, null);
                        reportAlert.setContentView(view);
                        viewHolder = new DialogViewHolder(view);
                        // Progress runs from 0 to 10000.
                        viewHolder.progress.setMax(10000);
                        // A negative count is shown as 1.
                        if (reportcount < 0) {
                            reportcount = 1;
                        }
                        if (sleepPager != null) {
                            if (sleepPager.sleepPager.pillowStatusPager != null && sleepPager.sleepPager.pillowStatusPager.viewHolder != null) {
                                try {
                                    sleepPager.sleepPager.pillowStatusPager.Init();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Log.d(e.toString());
                                }
                            }
                        }
                        viewHolder.tvHasReport.setText(getResources().getString(R.string.device_has_report) + reportcount + getResources().getString(R.string.device_has_report2));
                        setReportAlert(viewHolder, 1);
                        viewHolder.btStartSync.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Log.d("点击同步报告按钮");
                                viewHolder.progress.setProgress(0);
                                if (SnailApplication.bluetoothMain.isBluetoothOpen()) {
                                    isreceiving = true;
                                    if (SnailApplication.bluetoothMain.connectedSucess) {
                                        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                                        if (hour >= 6 && hour < 20) {
                                            SnailApplication.commandControler.addS2StopSleepCommand();
                                        } else {
                                            Log.d("添加同步报告的命令");
                                            // Resumes the report transfer from
                                            // NotifyRecevier.readedframeCount: GET_REPORT followed
                                            // by that count as two bytes, so the buffer is
                                            // GET_REPORT.length + 2 and array() returns it filled
                                            // exactly. From 6:00 up to 20:00 the stop-sleep
                                            // command is sent instead of GET_REPORT.
                                            ByteBuffer reportBuffer = ByteBuffer.allocate(CommandPreLetter.GET_REPORT.length + 2).put(CommandPreLetter.GET_REPORT).put(BytesConvert.shortToBytes(NotifyRecevier.readedframeCount));
                                            CommandWrite.writeData(reportBuffer.array());
                                        }
                                    } else {
                                        SnailApplication.s2DeviceControl.connect();
                                    }
                                    // Every path that starts a sync sets isreceiving, switches the
                                    // dialog to state 2 and sends message 9 on handler. Without
                                    // Bluetooth only turnOnBluetooth() runs.
                                    setReportAlert(viewHolder, 2);
                                    handler.sendEmptyMessage(9);
                                    // Starts a 50 000 ms timeout as message 1 on mHandler. The
                                    // completion, disconnect and Bluetooth-off paths each clear
                                    // every pending mHandler message, which cancels it.
                                    mHandler.sendEmptyMessageDelayed(1, 50000);
                                    viewHolder.tvResolveLater.setVisibility(View.GONE);
                                } else {
                                    turnOnBluetooth();
                                }
                            }
                        });
                        viewHolder.btRetry.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                viewHolder.progress.setProgress(0);
                                if (SnailApplication.bluetoothMain.isBluetoothOpen()) {
                                    isreceiving = true;
                                    // Retry always sends GET_REPORT when connected, with no
                                    // daytime stop-sleep branch.
                                    if (SnailApplication.bluetoothMain.connectedSucess) {
                                        Log.d("添加同步报告的命令");
                                        ByteBuffer reportBuffer = ByteBuffer.allocate(CommandPreLetter.GET_REPORT.length + 2).put(CommandPreLetter.GET_REPORT).put(BytesConvert.shortToBytes(NotifyRecevier.readedframeCount));
                                        CommandWrite.writeData(reportBuffer.array());
                                    } else {
                                        SnailApplication.s2DeviceControl.connect();
                                    }
                                    setReportAlert(viewHolder, 2);
                                    handler.sendEmptyMessage(9);
                                    mHandler.sendEmptyMessageDelayed(1, 50000);
                                } else {
                                    turnOnBluetooth();
                                }
                            }
                        });
                        viewHolder.btViewReport.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                viewHolder.progress.setProgress(0);
                                reportAlert.dismiss();
                                rgMain.check(R.id.rb_sleeprecord_pager);
                            }
                        });
                        viewHolder.tvResolveLater.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Postponing clears isreceiving so the next NEED_TO_GETREPORT may
                                // prompt again.
                                isreceiving = false;
                                reportAlert.dismiss();
                            }
                        });

                    } else {
                        // While the loading spinner is up, the report is requested directly
                        // without any dialog.
                        CommandWrite.writeData(ByteBuffer.allocate(CommandPreLetter.GET_REPORT.length + 2).put(CommandPreLetter.GET_REPORT).put(BytesConvert.shortToBytes(NotifyRecevier.readedframeCount)).array());
                    }

                }
                break;

            case AUTO_CONNETING:
                Log.d("自动连接中");
                if (SnailApplication.floatManager != null && is_binding_pillow == 1) {
                    if ("zh".equals(Language1)) {
                        SnailApplication.floatManager.upImage(R.drawable.pillow_icon_lianjiezhong);
                    } else if (Language1.equals("zh_TW")) {
                        SnailApplication.floatManager.upImage(R.drawable.lianjiezhong_fanti);
                    } else {
                        SnailApplication.floatManager.upImage(R.drawable.lianjiezhong_yingwen);
                    }
                    SnailApplication.connectState = 1;
                }
                break;

            case SLEEP_STATUS:
                boolean isSleeping = event.getBooleanExtra("SLEEP_STATUS", false);
                Calendar calendar = Calendar.getInstance();
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                if (sleepRecordPager != null && sleepRecordPager.dayPager != null) {
                    if (isSleeping) {
                        // With sleeping set, the challenge text is visible when at least one
                        // report exists and either it is 6:00 to 19:59 or at least two reports
                        // exist. For example, 23:00 with 2 reports shows it, while 23:00 with 1
                        // report hides it.
                        if ((hour >= 6 && hour < 20) || (SnailApplication.reportCount >= 2)) {
                            if (SnailApplication.reportCount > 0) {
                                sleepRecordPager.dayPager.tv_tiaozhan.setVisibility(View.VISIBLE);

                            } else {
                                sleepRecordPager.dayPager.tv_tiaozhan.setVisibility(View.GONE);
                            }
                        } else {
                            sleepRecordPager.dayPager.tv_tiaozhan.setVisibility(View.GONE);
                        }
                    } else {
                        sleepRecordPager.dayPager.tv_tiaozhan.setVisibility(View.GONE);
                    }
                    int mode = CacheUtils.getInt(SnailApplication.getApplication(), "MODE_STATE", 1);
                    if (mode == 1) {
                        sleepRecordPager.dayPager.tv_tiaozhan.setVisibility(View.GONE);
                    }
                }
                break;
            case REFRESH_PAGERS:
                // S2_IS_PLAY_NATURE 0 removes the nature page at index 1 from a three-page list.
                // Any other value, including the default 2, inserts it back at index 1 when only
                // two pages exist.
                if (CacheUtils.getInt(this, "S2_IS_PLAY_NATURE", 2) == 0) {
                    if (sleepPager.sleepPager.s2PagersList.size() == 3) {
                        sleepPager.viewHolder.tabbar.setItem(3);
                        sleepPager.viewHolder.tabbar.setNatureVisable(false);
                        sleepPager.sleepPager.s2PagersList.remove(1);
                        sleepPager.sleepPager.adapter.notifyDataSetChanged();
                        sleepPager.sleepPager.sleep_viewpager_discover.setCurrentItem(2);
                    }
                } else {
                    sleepPager.viewHolder.tabbar.setNatureVisable(true);
                    if (sleepPager.sleepPager.s2PagersList.size() == 2) {
                        sleepPager.sleepPager.s2PagersList.add(1, NatureMusicPager.getInstance());
                        sleepPager.sleepPager.natureMusicPager = NatureMusicPager.getInstance();
                        sleepPager.sleepPager.adapter.notifyDataSetChanged();
                        sleepPager.sleepPager.sleep_viewpager_discover.setCurrentItem(2);
                    }
                }
                break;

            case NATURE_MUSIC:
                // The extra is 1-based and is stored 0-based. The default 2 becomes 1.
                // NATURE_PLAY_STATE 1 means playing.
                int id = event.getIntExtra("NATURE_ID", 2) - 1;
                int play_state = event.getIntExtra("NATURE_PLAY_STATE", 0);
                NatureMusicPager.naturering = play_state == 1 ? true : false;
                CacheUtils.putInt(this, "NATURE_SOUND_ID", id);
                Log.d("播放的自然音ID：" + id + "\n当前的播放状态：" + NatureMusicPager.naturering);
                if (sleepPager.sleepPager.natureMusicPager != null) {
                    if (sleepPager.sleepPager.natureMusicPager.viewHolder != null) {
                        sleepPager.sleepPager.natureMusicPager.setPlayState(NatureMusicPager.naturering);
                    }
                }
                break;

            case PLAY_MUSIC_BY_USER:
                int pillow_state = CacheUtils.getInt(this, "MODE_STATE", 1);
                String bindDeviceModel2 = CacheUtils.getString(this, "BING_DEVICE_MODEL", "S1");
                // The tip dialog applies only to an S2 in pillow mode.
                if (pillow_state == 2 && bindDeviceModel2.equals("S2")) {
                    startTipDialog();
                }
                break;
            case PERMISSION_DIALOG:
                isInWhiteList();

                break;
            default:
                break;
        }

    }

    /**
     * Views of s2_connect_tips_layout, bound by ButterKnife when the S2 connect-timeout tips are
     * shown.
     */
    class ViewHolder2 {
        @BindView(R.id.img_action_tips)
        ImageView imgActionTips;
        @BindView(R.id.cb_ch)
        CheckBox cbCh;
        @BindView(R.id.bt_finish)
        Button btFinish;

        ViewHolder2(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
