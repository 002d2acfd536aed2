package com.brararen.idream.activity;

import com.brararen.idream.data.network.HttpUrlConfig;
import com.brararen.idream.ui.webview.ShoppingWebViewActivity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.qiniu.android.storage.UploadManager;
import com.brararen.idream.utils.BluetoothManage.BluetoothBroadcastReceiver;
import com.brararen.idream.BluetoothManage.BluetoothEvent;
import com.brararen.idream.BluetoothManage.EventType;
import com.brararen.idream.HttpUtil.Httputil;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.R;
import com.brararen.idream.ui.pillow.s1.RecordNetActivity;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.data.db.model.SleepRecord;
import com.brararen.idream.pager.FindPager.ShoppingPager;
import com.brararen.idream.pager.MainPager;
import com.brararen.idream.pager.MyPager;
import com.brararen.idream.pager.SleepRecordPager;
import com.brararen.idream.pager.ZhuMianPager;
import com.brararen.idream.service.music.MixMusicServiceManager;
import com.brararen.idream.service.music.MusicServiceManager;
import com.brararen.idream.view.SnailProgress;
import com.brararen.idream.view.adView.bean.AdInfo;
import com.brararen.idream.view.dialog.PermissionDialogNewUser;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import android.bluetooth.BluetoothAdapter;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import butterknife.ButterKnife;
import com.example.myapp.MyEventBusIndex;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.brararen.idream.AlarmManager.AlarmManagerUtil;
import com.brararen.idream.BluetoothManage.BleUUID;
import com.brararen.idream.BluetoothManage.Command;
import com.brararen.idream.HttpUtil.NetUtils;
import com.brararen.idream.Myutils.OperationRecordUtils;
import com.brararen.idream.Myutils.ScreenshotsUtil;
import com.brararen.idream.Myutils.SensorsUtils;
import com.brararen.idream.Myutils.SysUtils;
import com.brararen.idream.Myutils.TimeFaction;
import com.brararen.idream.view.adView.AdManager;
import com.brararen.idream.view.floatview.FloatManager;
import com.tencent.bugly.crashreport.CrashReport;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import org.greenrobot.eventbus.EventBusException;
import android.app.PendingIntent;
import android.os.SystemClock;
import cn.jpush.android.api.JPushInterface;
import com.brararen.idream.Enum.EmblemType;
import com.brararen.idream.Myutils.DateUtil;
import com.brararen.idream.Myutils.NotifyUtil;
import com.brararen.idream.data.db.model.IDreamUser;
import com.brararen.idream.data.db.model.SnailBadge;
import com.brararen.idream.data.db.dbhelper.MessageDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.dbhelper.SnailBadgeDao;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.RequestBody;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Random;
import java.util.concurrent.TimeUnit;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import com.lorvatec.monitor.LorvatecMonitorAgent;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.KeyGenerator;
import com.qiniu.android.storage.Recorder;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.persistent.FileRecorder;
import com.brararen.idream.data.network.model.challenge.ChallengeSpeedSignBean;
import com.brararen.idream.HttpUtil.Somniloquy;
import com.brararen.idream.Myutils.ChallengeSpeedSignUtil;
import com.brararen.idream.data.db.model.FriendReceive;
import com.brararen.idream.data.db.model.TalkMessage;
import com.brararen.idream.data.db.model.UserMemer;
import com.brararen.idream.data.db.dbhelper.FriendReceiveDao;
import com.brararen.idream.data.db.dbhelper.TalkMessageDao;
import com.brararen.idream.data.db.dbhelper.UserMemerDao;
import com.sum.xlog.util.FileUtil;
import com.umeng.analytics.MobclickAgent;
import java.io.File;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.PowerManager;
import android.support.v4.app.FragmentTransaction;
import android.webkit.WebView;
import com.qiniu.android.storage.UploadOptions;
import com.brararen.idream.HttpUtil.AdUtils;
import com.brararen.idream.Myutils.StringUtils;
import com.brararen.idream.data.db.dbhelper.IDreamUserDao;
import com.brararen.idream.service.DownLoadDataService;
import com.brararen.idream.service.SynchronousDataService;
import com.brararen.idream.view.dialog.PowerSettingDialog;
import android.os.Environment;
import android.os.PersistableBundle;
import android.view.LayoutInflater;
import com.brararen.idream.HttpUtil.ApiAdUtils;
import com.sum.xlog.core.XLog;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import com.brararen.idream.AlarmManager.AlarmManagerClass;
import com.brararen.idream.Myutils.BytesConvert;
import com.brararen.idream.Myutils.TimeUtil;
import com.brararen.idream.Myutils.UIUtils;
import com.brararen.idream.SleepManage.SleepCalculate;
import com.brararen.idream.Upgrade.UpgradeControler;
import com.brararen.idream.data.db.model.Alarms;
import com.brararen.idream.data.db.model.PillowMusic;
import com.brararen.idream.data.db.model.dreamRecord;
import com.brararen.idream.data.db.dbhelper.PillowMusicDao;
import com.brararen.idream.data.db.dbhelper.SleepRecordDao;
import com.brararen.idream.data.db.dbhelper.dreamRecordDao;
import com.brararen.idream.pager.SleepPager;
import com.brararen.idream.pager.s2pagers.NatureMusicPager;
import com.brararen.idream.s2Pillow.CommandPreLetter;
import com.brararen.idream.s2Pillow.CommandWrite;
import com.brararen.idream.s2Pillow.NotifyRecevier;
import java.nio.ByteBuffer;
import java.util.Calendar;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import android.graphics.drawable.BitmapDrawable;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import com.brararen.idream.data.db.model.Friends;
import com.brararen.idream.data.db.dbhelper.FriendsDao;
import com.brararen.idream.service.MessageAcceptService;
import com.youzan.androidsdk.YouzanSDK;
import com.youzan.androidsdk.YouzanToken;
import net.qiujuer.genius.blur.StackBlur;
import okhttp3.FormBody;
import android.view.Display;
import android.view.ViewGroup;
import com.brararen.idream.evets.OpenChallengeEvent;
import com.brararen.idream.evets.OpenZhuMianEvent;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.view.Gravity;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ProgressBar;
import com.brararen.idream.TalkUi.IMClientManager;

/**
 * This is the main screen that hosts the pagers. Its receivers, listeners and handlers keep the
 * pages in step with playback, phone calls, messages and pillow binding.
 */
public class MainActivity extends BaseActivity {

    class ReveiveMessage extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A nonzero sleepState always hides the unread dot. With sleepState 0 the dot is shown
            // only when IS_SLEEP_PAGE is stored as false, and is otherwise left as it was.
            int sleepstatues = CacheUtils.getInt(MainActivity.this, "sleepState", 0);
            if (sleepstatues == 0) {
                boolean is_sleep_page = CacheUtils.getBoolean(MainActivity.this, "IS_SLEEP_PAGE", true);
                if (!is_sleep_page) {
                    message_readed.setVisibility(View.VISIBLE);

                }
            } else {
                message_readed.setVisibility(View.GONE);
            }
            if (sleepPager != null) {
                sleepPager.setNoreadMessage();

            }
        }
    }

    class Musicplaystate extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Play state 3 spins the music cover, and every other state pauses it.
            if (manager.getPlaystate() == 3) {
                if (sleepPager != null) {
                    sleepPager.sleepPager.civ_hypnotic_musicbg.roatateStart();
                }
            } else {
                if (sleepPager != null) {
                    sleepPager.sleepPager.civ_hypnotic_musicbg.roatatePause();
                }

            }
        }
    }

    class phoneCallReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // This pauses only when something is playing.
            if (manager.isPlaying()) {
                manager.paush();
            }
        }
    }

    class DownReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The guide broadcast goes out only while the progress HUD is still showing, so a
            // later delivery after it closes does not repeat it.
            if (svProgressHUD != null && svProgressHUD.isShowing()) {
                svProgressHUD.dismissImmediately();
                //发送广播弹出引导帖子
                Intent intent2 = new Intent("com.brararen.SHOW_YINDAO");
                sendBroadcast(intent2);
            }
            // These run on every delivery, whether or not the HUD was showing.
            isInWhiteList();
            mhandler.sendEmptyMessage(0);

        }
    }

    class NoSleepDataReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            svProgressHUD.dismissImmediately();
            //发送广播弹出引导帖子
            Intent intent2 = new Intent("com.brararen.SHOW_YINDAO");
            sendBroadcast(intent2);
            //获取用户枕头信息
            new Thread() {
                @Override
                public void run() {
                    Httputil.getUserPillowInfo(MainActivity.this, getUserPillowInfocallback);
                }
            }.start();

        }
    }

    /**
     * This is the message code that upDateHandler acts on.
     */
    public static final int CHECK_UPDATE = 0;
    @BindView(R.id.rb_my_pager)
    public RadioButton rbMyPager;
    @BindView(R.id.rb_lullaby_pager)
    RadioButton rbLullabyPager;
    @BindView(R.id.rb_sleep_pager)
    RadioButton rbSleepPager;
    public RadioGroup rgMain;
    @BindView(R.id.ll_main)
    public LinearLayout llMain;
    @BindView(R.id.rb_sleeprecord_pager)
    public RadioButton rbSleeprecordPager;
    @BindView(R.id.fl_main)
    public FrameLayout fl_Main;
    @BindView(R.id.fl_top)
    FrameLayout flTop;
    public RelativeLayout rl_main;
    private DownReceiver myReceiver;
    private ReveiveMessage reveiveMessage;
    private Musicplaystate musicplaystate;
    private phoneCallReceiver phoneCallReceiver;
    private NoSleepDataReceiver noReceiver;
    AlertDialog volumeDialog;
    String TAG = "MainActivity";
    boolean DEGUB = SnailApplication.DEBUG;
    boolean firstLaunch = true;
    private FragmentManager mFm = getSupportFragmentManager();
    public SleepRecordPager sleepRecordPager;
    public MainPager sleepPager;
    public MyPager myPager;
    public ZhuMianPager zhuMianPager;
    public ShoppingPager mShoppingPager;
    private TelephonyManager mTelephonyManager;
    BluetoothBroadcastReceiver bluetoothBroadcastReceiver = new BluetoothBroadcastReceiver();
    /**
     * These statics are shared by every MainActivity instance and outlive any one of them.
     */
    public static boolean isreceiving = false;
    public static boolean IsreceivingReport = false;
    public static int checkID;
    public boolean inBackGround = false;
    boolean isconnected = false;
    private List<AdInfo> advList = new ArrayList<>();
    int type = 0;
    public static int clickButton = 0;
    /**
     * This handler is shared by every instance. Messages 1, 2 and 4 need snailProgress, and
     * message 3 needs alertDialog, to be set before they arrive. The int payload travels in the
     * "value" extra of the message data.
     */
    public static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    int porgress = msg.getData().getInt("value");
                    snailProgress.setprogress(porgress);
                    Log.e("TAG", "更新了进度条:" + porgress);
                    break;
                // This sets a new total and resets progress to 0. Case 2 labels the total as sleep
                // reports and case 4 as sleep-talk clips.
                case 2:
                    int porgress1 = msg.getData().getInt("value");
                    snailProgress.setmax(porgress1);
                    snailProgress.setprogress(0);
                    snailProgress.settext("共有" + porgress1 + "份睡眠报告");
                    break;

                case 3:
                    alertDialog.dismiss();
                    break;
                case 4:
                    int porgress4 = msg.getData().getInt("value");
                    snailProgress.setmax(porgress4);
                    snailProgress.setprogress(0);
                    snailProgress.settext("共有" + porgress4 + "条梦话");
                    break;
                case 5:
                    // This restores the music stream to the cached pillow volume, or 8 when none
                    // is stored.
                    int pillowVolume = CacheUtils.getInt(SnailApplication.getApplication(), "PILLOW_VOLUME", 8);
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                            pillowVolume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
                    break;
                case 6:
                    if (SnailApplication.DEBUG) Log.d("连接SOCKET失败");
                    // State 2 is published for a failed socket connection, and subscribers read it
                    // from the "state" extra.
                    SnailApplication.recordTransportState = 2;
                    BluetoothEvent event = new BluetoothEvent(EventType.RECORD_TRANSPORT_STATE);
                    event.putExtra("state", SnailApplication.recordTransportState);
                    EventBus.getDefault().post(event);
                    break;
                case 9:
                    // Clearing viewHolder ends the self-rescheduling loop at its next tick.
                    if (viewHolder == null) {
                        break;
                    }
                    int current = viewHolder.progress.getProgress();
                    // Each tick adds 170 and reschedules itself 300 ms later until the value
                    // reaches 9560. Starting from 0 that takes 57 ticks, about 17.1 s, and ends at
                    // 9690.
                    if (current < 9560) {
                        current += 170;
                        viewHolder.progress.setProgress(current);
                        handler.sendEmptyMessageDelayed(9, 300);
                    }
                    break;
            }
        }
    };
    static SnailProgress snailProgress;
    public static DialogViewHolder viewHolder;
    static AlertDialog alertDialog;
    SVProgressHUD s2ReportReceive;
    public SVProgressHUD svProgressHUD;
    private EmailLoginReceiver emailLoginReceiver;

    public static AudioManager audioManager;
    com.brararen.idream.view.dialog.AlertDialog bindInvalidDialog;
    public ImageView message_readed;
    public com.brararen.idream.view.dialog.AlertDialog iosDialog;
    com.brararen.idream.view.dialog.AlertDialog dialog;

    @BindView(R.id.rl_tanchaung)
    public RelativeLayout rl_tanchaung;
    @BindView(R.id.ll_adview)
    public LinearLayout ll_adview;
    @BindView(R.id.iv_close)
    public ImageView iv_close;
    AlertDialog reportAlert;
    List<SleepRecord> records;
    long cumtentLastUpData;
    //低电量弹框
    com.brararen.idream.view.dialog.AlertDialog lowPowerDialog;
    private MusicServiceManager manager;
    PermissionDialogNewUser permissionDialog;
    private MixMusicServiceManager mMixMusicServiceManager;
    AlertDialog s2tipsAlert;
    UploadManager uploadManager;
    //获取枕头虫虫信息的回调函数
    com.squareup.okhttp.Callback getUserPillowInfocallback = new com.squareup.okhttp.Callback() {
        @Override
        public void onFailure(Request request, IOException e) {

        }

        @Override
        public void onResponse(Response response) throws IOException {
            String result = response.body().string();
            if (SnailApplication.DEBUG) Log.d("用户枕头信息返回结果：" + result);
            try {
                JSONObject resultJson = new JSONObject(result);
                String message = resultJson.getString("message");
                switch (message) {
                    case "OK":
                        JSONObject bindrsult = resultJson.getJSONObject("result");
                        JSONArray pillowInfos = bindrsult.optJSONArray("entities");
                        // Only the first entity is used when the account lists several pillows.
                        if (pillowInfos.length() > 0) {
                            JSONObject pillowInfo = pillowInfos.getJSONObject(0);
                            String pillowMC = pillowInfo.optString("pillow");
                            CacheUtils.putString(MainActivity.this, "BING_DEVICE_MAC", pillowMC);
                            String device = pillowInfo.optString("device");
                            String pillowName = pillowInfo.optString("name");
                            CacheUtils.putString(MainActivity.this, "BING_DEVICE_NAME", pillowName);
                            String type = pillowInfo.optString("type");
                            CacheUtils.putString(MainActivity.this, "BING_DEVICE_MODEL", type);
                            String pillowSN = pillowInfo.optString("sn");
                            String pillowMCU = pillowInfo.optString("mcuNO");
                            CacheUtils.putString(SnailApplication.getApplication(), "BING_DEVICE_SN", pillowSN);
                            CacheUtils.putString(SnailApplication.getApplication(), "BING_DEVICE_MCU", pillowMCU);
                            //验证绑定状态
                            if (SnailApplication.DevicesID.equals(device)) {//当来源为本机
                                Httputil.getPillowBindingStatus(MainActivity.this, callback);
                            } else {//当来源不为本机时
                                CacheUtils.putBoolean(MainActivity.this, "is_first_binding", true);
                                CacheUtils.putInt(MainActivity.this, "IS_BINDING_PILLOW", 2);
                                mhandler.sendEmptyMessage(1);
                            }
                        } else {//网络无枕头
                            // The account has no pillow, so the cached pillow details are cleared
                            // and RESET_MUSIC_STATE is posted for subscribers.
                            CacheUtils.putString(MainActivity.this, "BING_DEVICE_MAC", "");
                            CacheUtils.putString(MainActivity.this, "BING_DEVICE_SN", "");
                            CacheUtils.putString(MainActivity.this, "BING_DEVICE_NAME", "");
                            CacheUtils.putInt(MainActivity.this, "MODE_STATE", 1);
                            CacheUtils.putString(MainActivity.this, "BING_DEVICE_VERSION", "0");
                            CacheUtils.putInt(MainActivity.this, "IS_BINDING_PILLOW", 0);
                            CacheUtils.putBoolean(MainActivity.this, "is_first_binding", true);
                            CacheUtils.putBoolean(MainActivity.this, "IS_SHOW_PILLOW_UPDIALOG", true);
                            BluetoothEvent pillowMusicStopevent = new BluetoothEvent(EventType.RESET_MUSIC_STATE);
                            EventBus.getDefault().post(pillowMusicStopevent);
                        }
                        break;
                    case "error-accesskey":
                    case "expired-accesskey":
                        if (SnailApplication.DEBUG) Log.e("error-accesskey");
                        // A rejected or expired key fetches a new one and repeats the same request
                        // with this callback. Messages other than OK and these two are ignored.
                        Httputil.getAcessKeyFormNet(MainActivity.this, System.currentTimeMillis(), SnailApplication.DevicesID);
                        Httputil.getUserPillowInfo(MainActivity.this, getUserPillowInfocallback);
                        break;
                }
            } catch (JSONException e) {
                // A JSON error only logs, leaving every cached value as it was.
                e.printStackTrace();
            }
        }
    };
    //获取枕头绑定状态的回调函数
    com.squareup.okhttp.Callback callback = new com.squareup.okhttp.Callback() {

        @Override
        public void onFailure(Request request, IOException e) {
            Log.d(e.toString());
        }

        @Override
        public void onResponse(Response response) throws IOException {
            String result = response.body().string();
            if (SnailApplication.DEBUG) Log.d("服务器返回结果：" + result);
            try {
                JSONObject resultJson = new JSONObject(result);
                String message = resultJson.getString("message");
                switch (message) {
                    case "OK":
                        if (SnailApplication.DEBUG) Log.e("OK");
                        JSONObject bindStatus = resultJson.getJSONObject("result");
                        String str = bindStatus.getString("bindStatus");
                        // 0: READY, 1: EXPIRED, 2: ACTIVED, 3: NOT_ACTIVED, -1: 未知
                        int bindStat = 0;
                        switch (str) {
                            case "NOT_ACTIVED":
                                bindStat = 3;
                                break;
                            case "EXPIRED":
                                bindStat = 1;
                                break;
                            case "ACTIVED":
                                bindStat = 2;
                                break;
                            case "READY":
                                break;
                            default:
                                bindStat = -1;
                                break;
                        }
                        // READY is the only status that stores is_first_binding false and
                        // IS_BINDING_PILLOW 1. EXPIRED and NOT_ACTIVED are handled the same way as
                        // a pillow bound from another device, and an unknown status (-1) writes
                        // nothing.
                        switch (bindStat) {
                            case 0:
                                CacheUtils.putBoolean(MainActivity.this, "is_first_binding", false);
                                CacheUtils.putInt(MainActivity.this, "IS_BINDING_PILLOW", 1);
                                mhandler.sendEmptyMessage(2);
                                break;
                            case 1:
                                CacheUtils.putBoolean(MainActivity.this, "is_first_binding", true);
                                CacheUtils.putInt(MainActivity.this, "IS_BINDING_PILLOW", 2);
                                mhandler.sendEmptyMessage(1);
                                break;
                            // ACTIVED stores IS_BINDING_PILLOW 0, the same value used when the
                            // account has no pillow, and sends no message.
                            case 2:
                                CacheUtils.putBoolean(MainActivity.this, "is_first_binding", true);
                                CacheUtils.putInt(MainActivity.this, "IS_BINDING_PILLOW", 0);
                                break;
                            case 3:
                                CacheUtils.putBoolean(MainActivity.this, "is_first_binding", true);
                                CacheUtils.putInt(MainActivity.this, "IS_BINDING_PILLOW", 2);
                                mhandler.sendEmptyMessage(1);
                                break;
                        }
                        break;
                    case "error-accesskey":
                    case "expired-accesskey":
                        if (SnailApplication.DEBUG) Log.e("error-accesskey");
                        // This does the same key refresh and repeat as the pillow info request.
                        Httputil.getAcessKeyFormNet(MainActivity.this, System.currentTimeMillis(), SnailApplication.DevicesID);
                        Httputil.getPillowBindingStatus(MainActivity.this, callback);
                        break;
                }
            } catch (JSONException e) {
                // A JSON error only logs, leaving every cached value as it was.
                e.printStackTrace();
            }
        }
    };
    private AlertDialog speedDialog = null;

    private PhoneStateListener mPhoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            int playState = manager.getPlaystate();
            // Idle also arrives when no call interrupted anything, so resuming depends only on the
            // stored play state being 3.
            if (state == TelephonyManager.CALL_STATE_IDLE) { //通话结束或者无通话，默认返回状态
                if (playState == 3) {
                    manager.play();
                    Intent intent = new Intent("com.brararen.mobleplay.OPEN_COMPLETION");
                    sendBroadcast(intent);
                }
            } else { //拨打电话、接电话或来电
                if (playState == 3) {
                    manager.paush();
                    // Pausing changes the stored play state, so it is set back to 3 here. The idle
                    // branch resumes only when it still reads 3, and that is what brings playback
                    // back once the call ends.
                    manager.setPlayState(3);
                }
                // Mix playback is stopped rather than paused, so nothing restarts it when the call
                // ends.
                if (mMixMusicServiceManager.isAnyPlaying()) {
                    mMixMusicServiceManager.stopAll();
                }
            }
        }
    };
    String mUserAgent = "";
    boolean needUpload = false;
    long a2dpConnectTime = 0L;
    boolean isGotoSetting = false;

    public Handler upDateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case CHECK_UPDATE:
                    // msg.obj must be non-null, since its string form is what gets passed on.
                    coerceNotifyUpdate(msg.obj.toString());
                    break;
            }
        }
    };

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    setReportAlert(viewHolder, 4);

                    break;
                case 7:
                    Log.d("去除蒙版");
                    // Each sub-pager and its waiting dialog may not exist yet, so every one is
                    // checked before use.
                    if (zhuMianPager != null) {
                        zhuMianPager.removeMengban();
                        if (zhuMianPager.jingPinMusicPager != null) {
                            zhuMianPager.jingPinMusicPager.removeMengban();
                            if (zhuMianPager.jingPinMusicPager.a2dpWaitingdialog != null && zhuMianPager.jingPinMusicPager.a2dpWaitingdialog.isShowing()) {
                                zhuMianPager.jingPinMusicPager.a2dpWaitingdialog.dismiss();
                            }
                        }
                        if (zhuMianPager.mZhuMIanMusicPager != null) {
                            zhuMianPager.mZhuMIanMusicPager.removeMengban();
                            if (zhuMianPager.mZhuMIanMusicPager.a2dpWaitingdialog != null && zhuMianPager.mZhuMIanMusicPager.a2dpWaitingdialog.isShowing()) {
                                zhuMianPager.mZhuMIanMusicPager.a2dpWaitingdialog.dismissImmediately();
                            }
                        }
                        if (zhuMianPager.mShuiQianStoryPager != null) {
                            zhuMianPager.mShuiQianStoryPager.removeMengban();
                            if (zhuMianPager.mShuiQianStoryPager.a2dpWaitingdialog != null && zhuMianPager.mShuiQianStoryPager.a2dpWaitingdialog.isShowing()) {
                                zhuMianPager.mShuiQianStoryPager.a2dpWaitingdialog.dismissImmediately();
                            }
                        }

                        if (zhuMianPager.mNewGoodNightMusicPager != null) {
                            zhuMianPager.mNewGoodNightMusicPager.removeMengban();
                            if (zhuMianPager.mNewGoodNightMusicPager.a2dpWaitingdialog != null && zhuMianPager.mNewGoodNightMusicPager.a2dpWaitingdialog.isShowing()) {
                                zhuMianPager.mNewGoodNightMusicPager.a2dpWaitingdialog.dismissImmediately();
                            }
                        }

                        if (zhuMianPager.mUserDefinedMusicPager != null) {
                            zhuMianPager.mUserDefinedMusicPager.removeMengban();
                            if (zhuMianPager.mUserDefinedMusicPager.a2dpWaitingdialog != null && zhuMianPager.mUserDefinedMusicPager.a2dpWaitingdialog.isShowing()) {
                                zhuMianPager.mUserDefinedMusicPager.a2dpWaitingdialog.dismissImmediately();
                            }
                        }
                    }
                    // This replays the button pressed while the mask was up: 1 is previous, 2 is
                    // play or pause, and 3 is next.
                    switch (clickButton) {
                        case 1:
                            if (zhuMianPager != null) {
                                zhuMianPager.mHypnotic_prev.performClick();
                            }
                            break;
                        case 2:
                            if (zhuMianPager != null) {
                                zhuMianPager.mHypnotic_play_push_state.performClick();
                            }
                            break;
                        case 3:
                            if (zhuMianPager != null) {
                                zhuMianPager.mHypnotic_next.performClick();
                            }
                            break;
                    }
                    // Resetting here means one press is replayed at most once.
                    clickButton = 0;
                    break;
            }
        }

    };

    private Object diaoChuangData;
    private String signSuccessIssue = "";

    /**
     * 主线程消息处理
     */
    Handler mhandler = new Handler() {
        // The handler is created on the main thread while the activity is constructed, so every
        // message here runs on the main thread and may touch views.
        public void handleMessage(Message msg) {
            Log.d("崩溃测试：" + msg.what);
            switch (msg.what) {
                case 0://同步
                    SynchronousData();
                    break;
                case 2://连接目标蓝牙
                    //先判断当前模式
                    int state = CacheUtils.getInt(MainActivity.this, "MODE_STATE", 1);
                    if (state == 2) {

                        if (SnailApplication.bluetoothMain.isBluetoothOpen()) {
                            if (!SnailApplication.bluetoothMain.connectedSucess) {

                                String Language = CacheUtils.getString(MainActivity.this, "LANGUAGE", "zh");
                                if("zh".equals(Language)){
                                    SnailApplication.floatManager.upImage(R.drawable.pillow_icon_lianjiezhong);
                                }else if (Language.equals("zh_TW")) {
                                    SnailApplication.floatManager.upImage(R.drawable.lianjiezhong_fanti);
                                }else {
                                    SnailApplication.floatManager.upImage(R.drawable.lianjiezhong_yingwen);
                                }
                                svProgressHUD.showWithStatus(getResources().getString(R.string.get_pillow_info), SVProgressHUD.SVProgressHUDMaskType.Clear);
                                String deviceModel = CacheUtils.getString(MainActivity.this, "BING_DEVICE_MODEL", "S1");
                                // A model other than S1 or S2 matches no case, so nothing connects
                                // even though the progress HUD is already shown.
                                switch (deviceModel) {
                                    case "S1":
                                        SnailApplication.bluetoothMain.reConnect();
                                        break;
                                    case "S2":
                                        SnailApplication.s2DeviceControl.connect();
                                        break;
                                }
                            }
                        } else {
                            // With Bluetooth off, this asks to enable it instead of connecting.
                            // Message 2 is not sent again here.
                            turnOnBluetooth();
                        }
                    }
                    break;
                case 4://出现吊床
                    // The popup is shown only when FREE_ADVERTISING is set or DCType is "10".
                    // Otherwise it is skipped and IS_SHOW_DIAOCHUANG stays unchanged.
                    if (!SnailApplication.FREE_ADVERTISING && !SnailApplication.DCType.equals("10")) {
                        break;
                    }
                    AdManager adManager = new AdManager(MainActivity.this, advList);
                    needUpload = true;
                    adManager.setOnImageClickListener(new AdManager.OnImageClickListener() {
                        @Override
                        public void onImageClick(View view, AdInfo advInfo) {
                            if (!TextUtils.isEmpty(advInfo.getUrl())) {
                                String updateurl = advInfo.getUrl();
                                // Compares the last four characters case-insensitively, so links
                                // ending in ".apk" or ".APK" both go to the system viewer.
                                if (".APK".equals(updateurl.substring(advInfo.getUrl().length() - 4).toUpperCase())) {
                                    Intent intent1 = new Intent();
                                    intent1.setAction("android.intent.action.VIEW");
                                    Uri content_url = Uri.parse(advInfo.getUrl());
                                    intent1.setData(content_url);
                                    MainActivity.this.startActivity(intent1);
                                } else if (advInfo.getUrl().contains("youzan.com")){
                                    // MainActivity is started first so that the shop page, started
                                    // last, sits on top of it.
                                    Intent intent0=new Intent(MainActivity.this,MainActivity.class);
                                    startActivity(intent0);
                                    Intent intent=new Intent(MainActivity.this, ShoppingWebViewActivity.class);
                                    intent.putExtra("url", advInfo.getUrl());
                                    intent.putExtra("isShare",advInfo.getIsShare());
                                    intent.putExtra("Discription","有赞商城");
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(MainActivity.this, WebViewActivity.class);
                                    if (advInfo.getLinkType()!=null && advInfo.getLinkType().equals("needUser")){
                                        // Adds the login id as a query parameter. Logged-out users
                                        // send "default".
                                        intent.putExtra("url", advInfo.getUrl()+"?unique="+CacheUtils.getString(MainActivity.this, "LOGIN_USER", "default"));
                                    }else{
                                        intent.putExtra("url", advInfo.getUrl());
                                    }
                                    intent.putExtra("Discription", advInfo.getTitle());
                                    intent.putExtra("oper_type", 2);
                                    intent.putExtra("isShare",advInfo.getIsShare());
                                    intent.putExtra("shareTatil",advInfo.getShareTitle());
                                    intent.putExtra("shareContent",advInfo.getShareContent());
                                    intent.putExtra("event",advInfo.getEvent());
                                    MainActivity.this.startActivity(intent);
                                }
                                // Each click tracker is requested separately with mUserAgent.
                                // Failures are ignored and only the response body is logged.
                                if (advInfo.getClktrackers() != null) {
                                    JSONArray clktrackers = advInfo.getClktrackers();
                                    for (int i = 0; i < clktrackers.length(); i++) {
                                        try {
                                            final String impurl = clktrackers.getString(i);
                                            new Thread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    OkHttpClient okHttpClient = new OkHttpClient();
                                                    okhttp3.Request request = new okhttp3.Request.Builder()
                                                            .url(impurl)
                                                            .get()
                                                            .removeHeader("User-Agent")
                                                            .addHeader("User-Agent", mUserAgent)
                                                            .build();
                                                    okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
                                                        @Override
                                                        public void onFailure(Call call, IOException e) {
                                                        }

                                                        @Override
                                                        public void onResponse(Call call, final okhttp3.Response response) throws IOException {
                                                            // string() reads the whole body and closes it.
                                                            Log.d("服务器返回值：" + response.body().string());
                                                        }
                                                    });
                                                }
                                            }).start();

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                // DCType "8" records the click as WINDOW_tuia, and any other value
                                // records it as WINDOW_snail.
                                if (SnailApplication.DCType.equals("8")) {
                                    SensorsUtils.ADInfo(MainActivity.this, "WINDOW", "WINDOW_tuia", true, "CLICK", false);
                                } else {
                                    SensorsUtils.ADInfo(MainActivity.this, "WINDOW", "WINDOW_snail", true, "CLICK", false);
                                }

                            }
                        }
                    }).setSpeed(4).showAdDialog(-11);
                    upimpls();
                    // Cleared after showing. onCreate sets it back to true only when
                    // TimeFaction.getCurrentTime() differs from CACHE_TIME, so the popup appears
                    // at most once per such value.
                    CacheUtils.putBoolean(MainActivity.this, "IS_SHOW_DIAOCHUANG", false);
                    break;
                default:
                    break;
            }
        }
    };

    private boolean isshowdianliangtishi = true;

    /**
     * 枕头播放时，把系统媒体音量的调整同步到S1枕头
     */
    BroadcastReceiver volumeChangeRecevier = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Drops any delayed message 5 still pending from an earlier change, so only the latest
            // volume event within the 3 s window schedules one.
            handler.removeMessages(5);
            int type = intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", -1);

            int volume = intent.getIntExtra(
                    "android.media.EXTRA_VOLUME_STREAM_VALUE", 8);

            int prevolume = intent.getIntExtra(
                    "android.media.EXTRA_PREV_VOLUME_STREAM_VALUE", 8);

            int pillowVolume = CacheUtils.getInt(MainActivity.this, "PILLOW_VOLUME", 8);
            boolean isMusicActive = audioManager.isMusicActive();
            boolean isPillowPlaying = CacheUtils.getBoolean(MainActivity.this, "IS_PILLOW_MUSIC_PLAYING",false);

            if (SnailApplication.DEBUG)
                Log.d("音量类型：" + type + "调整后的音量：" + volume + "调整前音量：" + prevolume +"是否有音乐正在播放："+isMusicActive);
            //判断是什么类型的设备
            String model = CacheUtils.getString(MainActivity.this, "BING_DEVICE_MODEL", "S1");

            // Type 3 is AudioManager.STREAM_MUSIC. Changes are passed on only while the pillow is
            // flagged as playing and the phone itself plays no music.
            if (type == 3 && isPillowPlaying && (!isMusicActive)) {
                switch (model) {
                    case "S1":
                        if (volume!=prevolume) {
                            // The command carries the raw stream value, but the cached copy is
                            // capped at 12. A stream value of 15 is sent as 15 and stored as 12.
                            Command command = new Command(BleUUID.CHARACTERISTIC_SETTING_WRITE_VOLUME, 1, new byte[]{(byte) volume});
                            SnailApplication.commandControler.addCommand(command);
                            SnailApplication.commandControler.exeCommand();
                            volume = volume > 12 ? 12 : volume;
                            CacheUtils.putInt(MainActivity.this, "PILLOW_VOLUME", volume);
                        } else {
                            // Reached when the broadcast reports no change. If the old value is 1
                            // to 12 and differs from the cached pillow volume, the stream is set
                            // back to the pillow volume. For example, an old value of 5 with a
                            // pillow volume of 8 sets the stream to 8. Flag 8 is
                            // AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE.
                            if (prevolume < 13&&prevolume!=0&&prevolume!=pillowVolume) {
                                audioManager.setStreamVolume(3, pillowVolume, 8);
                            } else {
                                if (prevolume!=pillowVolume) {
                                    // Any other mismatch, such as an old value of 0 or above 12,
                                    // is left to message 5 on handler after 3000 ms. The
                                    // removeMessages call at the top cancels it if another change
                                    // arrives first.
                                    handler.sendEmptyMessageDelayed(5, 3000);
                                }
                            }
                        }
                        break;
                    case "S2":
                        break;
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_main);
        message_readed = (ImageView) findViewById(R.id.message_readed);
        rl_main = (RelativeLayout) findViewById(R.id.rl_main);
        // A missing extra gives 0, the only value for which the popup block further down runs.
        type = getIntent().getIntExtra("type", 0);
        //记录闹钟是否开启
        boolean isopenClock = AlarmManagerUtil.getClockResult();
        if (isopenClock) {
            CacheUtils.putBoolean(getApplicationContext(),"IS_ALARM_ON",true);
        } else {
            CacheUtils.putBoolean(getApplicationContext(),"IS_ALARM_ON",false);
        }
        if(NetUtils.isNetworkConnected(this)) {
            getABtest();
        }
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        Log.d("MainActivity is onCreate");
        dialog = new com.brararen.idream.view.dialog.AlertDialog(this).builder();
        svProgressHUD = new SVProgressHUD(this);
        SnailApplication.floatManager = new FloatManager(this);
        ButterKnife.bind(this);
        //注册eventbus
        try {
            // installDefaultEventBus throws EventBusException once a default bus exists, for
            // example when this activity is created again, and the catch keeps the existing bus.
            // It must run before the first getDefault call below, or the index is never installed.
            EventBus.builder().addIndex(new MyEventBusIndex()).installDefaultEventBus();
        } catch (EventBusException e) {
            e.printStackTrace();
        }
        // register throws if this subscriber is already registered, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Configuration config = new Configuration.Builder()
                .chunkSize(256 * 1024)        // 分片上传时，每片的大小。 默认256K
                .putThreshhold(512 * 1024)    // 启用分片上传阀值。默认512K
                .connectTimeout(10)           // 链接超时。默认10秒
                .responseTimeout(60)          // 服务器响应超时。默认60秒
                .recorder(null)           // recorder分片上传时，已上传片记录器。默认null
                .zone(FixedZone.zone0)        // 设置七牛云存储区域
                .urlConverter(HttpUrlConfig.QINIU_URL_CONVERTER) // the upload host through the idream.host setting
                .build();
        // 重用uploadManager一般地，只需要创建一个uploadManager对象
        uploadManager = new UploadManager(config);
        manager = SnailApplication.serviceManager;
        manager.connectService();
        mMixMusicServiceManager = SnailApplication.musicServiceManager;
        mMixMusicServiceManager.bindService();

        //监听电话状态
        mTelephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        mTelephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);

        //注册广播接收器
        initReceive();

        llMain = (LinearLayout) findViewById(R.id.ll_main);
        // 初始化数据
        rgMain = (RadioGroup) findViewById(R.id.rg_main);
        rgMain.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                attachTab(checkedId);
            }
        });

        // Checking the pillow tab and then the sleep tab runs attachTab for both, leaving the
        // sleep tab selected.
        rgMain.check(R.id.rb_pillow_pager);
        rgMain.check(R.id.rb_sleep_pager);

        if(NetUtils.isNetworkConnected(this)) {
            //如果此时有网，则获取当前设备信息
            new Thread() {
                public void run() {

                    //每次启动 去请求绑定接口，获取最新的信息
                    Longin();
                    // Binding status is requested only when a pillow MAC is cached. User pillow
                    // info is fetched either way.
                    String pillow  = CacheUtils.getString(MainActivity.this, "BING_DEVICE_MAC", "");
                    if (!TextUtils.isEmpty(pillow)){
                        Httputil.getPillowBindingStatus(MainActivity.this, callback);
                    }
                    Httputil.getUserPillowInfo(MainActivity.this, getUserPillowInfocallback);
                }
            }.start();
            //获取点点滴滴
            if (SysUtils.getAppVersionCode(this)<=3550){
                getPhoneJifen();
            }
            getUserHuiYuan();
        } else {
            // When offline with a cached MAC, the device is marked as binding state 1 and message
            // 2 tries a direct connection. That message acts only in mode 2.
            if (!TextUtils.isEmpty(CacheUtils.getString(this, "BING_DEVICE_MAC", ""))){
                CacheUtils.putBoolean(this,"is_first_binding",false);
                CacheUtils.putInt(this,"IS_BINDING_PILLOW",1);
                Message msg2 = new Message();
                msg2.what = 2;
                mhandler.sendMessage(msg2);
            }
        }

        /**
         * 获取吊床信息
         */
        if ((CacheUtils.getInt(this,"sleepState",0) == 0)&& type == 0) {
            String currentTime = TimeFaction.getCurrentTime();
            String CACHE_TIME = CacheUtils.getString(this, "CACHE_TIME", "");
            if (!currentTime.equals(CACHE_TIME)) {
                CacheUtils.putBoolean(this, "IS_SHOW_DIAOCHUANG", true);
                CacheUtils.putString(this, "CACHE_TIME", currentTime);
            }
            boolean first=CacheUtils.getBoolean(this,"SLEEPPAGER_FIRST",true);
            // SLEEPPAGER_FIRST defaults to true, so the popup waits until it has been set to
            // false. It also needs a network connection.
            if (CacheUtils.getBoolean(this, "IS_SHOW_DIAOCHUANG", true)&&(!first)) {
                if(NetUtils.isNetworkConnected(this)) {
                    getDiaoChuangData();
                    sendUploadStatistic();
                    Log.e("显示吊窗");
                }
             }
        }

        // These bundled images are decoded and written to PIC_PATH on every create, replacing the
        // files each time.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon);
        ScreenshotsUtil.savePic(bitmap, SnailApplication.PIC_PATH + "/" + "logo.png");
        Bitmap challengeImage = BitmapFactory.decodeResource(getResources(), R.drawable.challenge);
        ScreenshotsUtil.savePic(challengeImage, SnailApplication.PIC_PATH + "/challenge.jpg");
        Bitmap rankImage = BitmapFactory.decodeResource(getResources(), R.drawable.rank_share);
        ScreenshotsUtil.savePic(rankImage, SnailApplication.PIC_PATH + "/rank.jpg");

        CacheUtils.getInt(this, "MODE_STATE", 1);

        try {
            /* 注册系统的蓝牙状态广播 */
            IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
            filter.addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);
            registerReceiver(bluetoothBroadcastReceiver,filter);
            /**
             * 监听系统音量变化
             */
            IntentFilter filter2 = new IntentFilter(
                    "android.media.VOLUME_CHANGED_ACTION");
            registerReceiver(volumeChangeRecevier, filter2);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Volume keys then adjust the music stream, which is the stream volumeChangeRecevier
        // passes on to the pillow.
        this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // This assignment must stay inside onCreate. volumeChangeRecevier reads this field, and
        // registered receivers run on the main thread, so no broadcast reaches it before onCreate
        // returns. Registering it above this line is therefore still in time.
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        String userunique = CacheUtils.getString(this, "LOGIN_USER", "default");
        CrashReport.putUserData(this, "UserID", userunique);

        sendPhoneInfo();
        initUrgencyData();
        if(NetUtils.isNetworkConnected(this)) {
            sentJpushId();
            String userId = CacheUtils.getString(this, "LOGIN_USER", "default");
            // These calls need a logged-in user, and "default" means there is none.
            if (!userId.equals("default")) {
                setBadgedata();
                UpdataMyBadgeData();
                SnailApplication.doLoginImpl();
                UpdataFriendList();
                syncYzUser();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        isInWhiteList();
                    }
                }).start();
            }

        }
        OperationRecordUtils.operationRecord("应用启动成功",null,null,null,null);
        SensorsUtils.appOperation(SnailApplication.getContext(),"LAUNCH_SUCCESS");

        Log.e("设备信息："+SysUtils.getModelInfo()+"\n品牌："+SysUtils.getBrandInfo());
        Log.d("线程ID："+Thread.currentThread().getId()+"线程名："+Thread.currentThread().getName());
    }

    /**
     * Runs on an OkHttp worker thread, not the main thread.
     */
    com.squareup.okhttp.Callback getUserPillowInfocallback2 = new com.squareup.okhttp.Callback() {
        @Override
        public void onFailure(Request request, IOException e) {
            Log.d("连接服务器失败");
        }

        @Override
        public void onResponse(Response response) throws IOException {
            String result = response.body().string();
            if (SnailApplication.DEBUG) {
                Log.d("用户枕头信息返回结果：" + result);
            }
            try {
                JSONObject jsonObject = new JSONObject(result);
                // A response without "message" throws JSONException, which is caught below and
                // ends handling.
                String message = jsonObject.getString("message");

                switch (message){
                    // Re-sends the same request with this callback, so it repeats for as long as
                    // the server answers with an access-key error.
                    case "error-accesskey":
                    case"expired-accesskey":
                        if (SnailApplication.DEBUG) {
                            Log.e("error-accesskey");
                        }
                        Httputil.getUserPillowInfo(MainActivity.this, getUserPillowInfocallback2);
                        break;
                    case "OK":
                        org.json.JSONObject re = jsonObject.getJSONObject("result");
                        org.json.JSONArray j = re.optJSONArray("entities");
                        int len = j.length();
                        //暂时不考虑多个用户绑定的情况
                        if (len > 0) {
                            org.json.JSONObject result2 = j.getJSONObject(0);
                            String mac = result2.optString("pillow");
                            CacheUtils.putString(MainActivity.this,"BING_DEVICE_MAC",mac);
                            String DevicesID = result2.optString("device");
                            String name = result2.optString("name");
                            CacheUtils.putString(MainActivity.this,"BING_DEVICE_NAME",name);
                            String type_device=result2.optString("type");
                            CacheUtils.putString(MainActivity.this, "BING_DEVICE_MODEL", type_device);
                            //判断绑定记录中的设备ID是否为本机
                            if (SnailApplication.DevicesID.equals(DevicesID)) {
                                Httputil.getPillowBindingStatus(MainActivity.this, callback);
                            } else {
                                //不是本机，重置绑定状态和模式
                                CacheUtils.putBoolean(MainActivity.this, "is_first_binding", true);
                                CacheUtils.putInt(MainActivity.this, "IS_BINDING_PILLOW", 2);
                                CacheUtils.putInt(MainActivity.this, "MODE_STATE", 1);
                                mhandler.sendEmptyMessage(1);
                            }
                            String sn = result2.optString("sn");
                            String mcu = result2.optString("mcuNO");

                            //保存序列号
                            CacheUtils.putString(SnailApplication.getApplication(),"BING_DEVICE_SN",sn);
                            //保存mcu编号
                            CacheUtils.putString(SnailApplication.getApplication(),"BING_DEVICE_MCU",mcu);
                        }
                        break;
                    default:
                        break;
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 更新自己的勋章 从服务器获取所有的 与本地勋章比较
     */
    private void UpdataMyBadgeData(){
        // Fetches the user's badge list from the server and merges it into the local badges. When
        // no one is logged in, the sentinel "default" is sent as an empty user.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String useId = CacheUtils.getString(MainActivity.this, "LOGIN_USER", "default");
                com.squareup.okhttp.OkHttpClient httpClient = Httputil.getOKhttpClientForAS(SnailApplication.getContext());
                HashMap<String, Object> maps = new HashMap<>();
                maps.put("user", useId.equals("default") ? "" : useId);
                maps.put("offset","100");

                try {
                    String url = Httputil.baseurl1 + "/snail-sns/userInsignia/get/list" + Httputil.getRequestParams(SnailApplication.getContext(), maps);
                    Request request = new Request.Builder()
                            .url(url)
                            .get()
                            .build();
                    // The callback runs on an OkHttp thread. A failure is dropped without a retry,
                    // so the merge just waits for the next call.
                    httpClient.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                        }

                        @Override
                        public void onResponse(Response response) throws IOException {
                            String Jsonresult = response.body().string();
                            // Read again at response time, so the local lookup uses whoever is
                            // logged in when the reply arrives, not when the request was sent.
                            String userId = CacheUtils.getString(MainActivity.this, "LOGIN_USER", "default");
                            try {
                                JSONObject jsonObject = new JSONObject(Jsonresult);
                                // getString throws when "message" is absent, and that is caught
                                // below. Any message other than "OK" leaves local data untouched.
                                String message = jsonObject.getString("message");
                                if ("OK".equals(message)) {
                                    JSONObject jsonObject1 = jsonObject.optJSONObject("result");
                                    JSONArray jsonArray = jsonObject1.optJSONArray("entities");
                                    // An empty or absent-but-empty entities array changes nothing.
                                    if (jsonArray.length() > 0) {
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            //取出每一个勋章  挨个比对
                                            JSONObject object = jsonArray.getJSONObject(i);
                                            String badgeid = object.optString("insignia");
                                            long updataTime = object.optLong("doneTime");
                                            String status = object.optString("status");
                                            int standard = object.optInt("schedule");
                                            // Local badges are matched on both user (Unique) and
                                            // badge id, and only the first match is used. A server
                                            // badge with no local row is skipped, never inserted.
                                            List<SnailBadge> snailBadges = SleepDaoFactory.snailBadgeDao.queryBuilder().where(SnailBadgeDao.Properties.Unique.eq(userId)).
                                                    where(SnailBadgeDao.Properties.Badgeid.eq(badgeid)).list();
                                            if (snailBadges.size() > 0) {
                                                //  获取本地的勋章
                                                SnailBadge snailBadge = snailBadges.get(0);

                                                // All three morning badges share the one counter
                                                // ZAOQI_COUNTEN, and the highest value wins. If the
                                                // local count is above the server schedule and this
                                                // badge is obtained, the local state is uploaded.
                                                // Otherwise the counter is overwritten with the
                                                // server schedule, which can lower it. For example,
                                                // count 5 with schedule 3 and the badge not obtained
                                                // sets the counter to 3.
                                                if ( snailBadge.getBadgeType() == EmblemType.MORNING_1.ordinal() || snailBadge.getBadgeType() == EmblemType.MORNING_2.ordinal() ||
                                                      snailBadge.getBadgeType() == EmblemType.MORNING_3.ordinal()) {
                                                    //早起所有勋章类 只取最大值
                                                    int count = CacheUtils.getInt(MainActivity.this, "ZAOQI_COUNTEN",0);
                                                    if (count > standard && snailBadge.getIsget()) {
                                                        //本地等级高且已获得  上传
                                                        updataDadgeforNet(snailBadge);
                                                    }else {
                                                        CacheUtils.putInt(MainActivity.this,"ZAOQI_COUNTEN",standard);
                                                        snailBadge.setStandard(standard);
                                                        // The local updated time only moves forward. A
                                                        // server doneTime earlier than the stored one is
                                                        // ignored, and an equal one overwrites with the same
                                                        // value.
                                                        if (updataTime >= snailBadge.getUpdated()) {
                                                            snailBadge.setUpdated(updataTime);
                                                        }
                                                        snailBadge.setStatus(status);

                                                        // Only the status "DONE" counts as obtained. Any
                                                        // other value, including an empty one from
                                                        // optString, clears isget.
                                                        if (status.equals("DONE")) {
                                                            snailBadge.setIsget(true);
                                                        } else {
                                                            snailBadge.setIsget(false);
                                                        }
                                                        SleepDaoFactory.snailBadgeDao.update(snailBadge);
                                                    }

                                                } else if (  snailBadge.getBadgeType() == EmblemType.NIGHT_1.ordinal() ||  snailBadge.getBadgeType() == EmblemType.NIGHT_2.ordinal() ||
                                                         snailBadge.getBadgeType() == EmblemType.NIGHT_3.ordinal() ) {
                                                    //早睡类勋章 只取最大值
                                                    int count = CacheUtils.getInt(MainActivity.this, "ZAOSHUI_COUNTEN",0);
                                                    // Unlike the morning branch, this one does not check
                                                    // getIsget. A local ZAOSHUI_COUNTEN above the server
                                                    // schedule is enough to upload. For example, count 4
                                                    // against schedule 2 uploads whether or not the
                                                    // badge is obtained.
                                                    if (count > standard) {
                                                        //等级高  上传
                                                        updataDadgeforNet(snailBadge);
                                                    }else {
                                                        CacheUtils.putInt(MainActivity.this,"ZAOSHUI_COUNTEN",standard);
                                                        snailBadge.setStandard(standard);
                                                        if (updataTime >= snailBadge.getUpdated()) {
                                                            snailBadge.setUpdated(updataTime);
                                                        }
                                                        snailBadge.setStatus(status);

                                                        if (status.equals("DONE")) {
                                                            snailBadge.setIsget(true);
                                                        } else {
                                                            snailBadge.setIsget(false);
                                                        }
                                                        SleepDaoFactory.snailBadgeDao.update(snailBadge);
                                                    }
                                                } else {
                                                    // For all other badge types the server wins
                                                    // outright. The updated time is taken even when it
                                                    // is older than the local one, and standard is left
                                                    // unchanged.
                                                    snailBadge.setUpdated(updataTime);
                                                    snailBadge.setStatus(status);
                                                    if (status.equals("DONE")) {
                                                        snailBadge.setIsget(true);
                                                    } else {
                                                        snailBadge.setIsget(false);
                                                    }
                                                    SleepDaoFactory.snailBadgeDao.update(snailBadge);
                                                }
                                            }
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }).start();


    }
    /**
     * Posts one local badge's state to the server. The reply is only logged, and a failure is
     * dropped.
     */
    private void updataDadgeforNet(SnailBadge snailBadge) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String useId = CacheUtils.getString(MainActivity.this, "LOGIN_USER", "default");
                com.squareup.okhttp.OkHttpClient httpClient = Httputil.getOKhttpClientForAS(SnailApplication.getContext());
                String url = Httputil.baseurl1 + "/snail-sns/userInsignia/update";
                HashMap<String, Object> maps = new HashMap<>();
                maps.put("user", useId.equals("default") ? "" : useId);
                maps.put("insignia", snailBadge.getBadgeid());
                // Numbers go as decimal strings, so an updated time of 0 is sent as "0".
                maps.put("doneTime", "" + snailBadge.getUpdated());
                maps.put("status", snailBadge.getStatus());
                maps.put("schedule", "" + snailBadge.getStandard());
                try {
                    RequestBody requestBody = Httputil.getRequestBody(SnailApplication.getContext(), maps);
                    Request request = new Request.Builder()
                            .url(url)
                            .post(requestBody)
                            .build();
                    httpClient.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                        }

                        @Override
                        public void onResponse(Response response) throws IOException {
                            String Jsonresult = response.body().string();
                            try {
                                JSONObject jsonObject = new JSONObject(Jsonresult);
                                String message = jsonObject.getString("message");
                                switch (message) {
                                    case "OK":
                                        Log.d("徽章更新完成");
                                        break;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }
    /**
     * 绑定手机号的用户领取积分
     */
    private void getPhoneJifen() {
        // Uses the first stored user row. It returns without a request when there is no row, or
        // the row or its bind-phone flag is null.
        List<IDreamUser> iDreamUsers = SleepDaoFactory.iDreamUserDao.queryBuilder().list();
        final IDreamUser iDreamUser = iDreamUsers.isEmpty() ? null : iDreamUsers.get(0);
        if (iDreamUser==null||iDreamUser.getIsBindPhone()==null){
            return;
        }
        //是否绑定手机号
        boolean isBindPhone=iDreamUser.getIsBindPhone();
        boolean isPhoneLogin= "PHONE".equals(iDreamUser.getLoginType());
        // Either a bound phone or a "PHONE" login type qualifies.
        if(isBindPhone||isPhoneLogin){
            new Thread(){
                @Override
                public void run() {
                    String userid = CacheUtils.getString(MainActivity.this, "LOGIN_USER", "default");
                    String url = Httputil.baseurl1 + "/snail-sns/point/phone/receive";
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("user", userid.equals("default") ? "" : userid);
                    // The phone sent is the bound number even for a phone-login user.
                    map.put("phone",iDreamUser.getBindPhone());
                    try {
                        RequestBody body = Httputil.getRequestBody(SnailApplication.getContext(), map);
                        com.squareup.okhttp.OkHttpClient okHttpClient=Httputil.getOKhttpClientForAS(SnailApplication.getContext());
                        Request request = new Request.Builder()
                                .url(url)
                                .post(body)
                                .build();
                        okHttpClient.newCall(request).enqueue(new Callback() {
                            @Override
                            public void onFailure(Request request, IOException e) {
                                Log.d( "服务器错误");
                            }

                            @Override
                            public void onResponse(Response response) throws IOException {
                                String resultString = response.body().string();
                                try {
                                    JSONObject jsonObject=new JSONObject(resultString);
                                    String message=jsonObject.getString("message");
                                    switch (message){
                                        case "OK":
                                            Log.d("手机号获得积分成功");
                                            break;
                                        default:
                                            break;
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    if(SnailApplication.DEBUG){
                                        Log.d("Json格式解析失败："+e.toString());
                                    }
                                }
                            }
                        });
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        }
    }

    /**
     * 上传极光id
     */
    private void sentJpushId(){

        new Thread(){
            @Override
            public void run() {
                // The registration id is read before the login check. When no one is logged in the
                // method returns without any request.
                String Jpush_id = JPushInterface.getRegistrationID(getApplicationContext());
                String useid = CacheUtils.getString(MainActivity.this, "LOGIN_USER", "default");
                if(useid.equals("default")){
                    return;
                }
                // This call and the urgency and AB-test calls use baseurl with the SS client,
                // while the badge and points calls use baseurl1 with the AS client.
                String url= Httputil.baseurl+"/snail/v1/message/user/create";
                com.squareup.okhttp.OkHttpClient okHttpClient=Httputil.getOKhttpClientForSS(SnailApplication.getContext());
                HashMap<String, Object> map = new HashMap<>();
                map.put("user", useid.equals("default") ? "" : useid);
                map.put("registrationId",Jpush_id);
                try {
                    RequestBody body = Httputil.getRequestBody(SnailApplication.getContext(), map);
                    Request request = new Request.Builder()
                            .url(url)
                            .post(body)
                            .build();
                    okHttpClient.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                        }

                        @Override
                        public void onResponse(Response response) throws IOException {
                            // The body is read only for a 2xx reply. Other replies are ignored.
                            if(response.isSuccessful()){
                                String result=response.body().string();
                                Log.d("上传极光id返回结果："+result);
                                try {
                                    JSONObject jsonObject=new JSONObject(result);
                                    String message=jsonObject.optString("message");
                                    switch (message){
                                        case "OK":
                                            Log.d("上传极光id成功");
                                            break;
                                        default:
                                            break;
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

            }
        }.start();

    }
    /* 获取ab测试数据
   */
    private void getABtest(){

        new Thread(){
            @Override
            public void run() {
                String useid = CacheUtils.getString(MainActivity.this, "LOGIN_USER", "default");
                if(useid.equals("default")){
                    useid = "";
                }
                // The type sent is the last stored TEST_TYPE, which is 0 before any reply has been
                // saved.
                int type = CacheUtils.getInt(MainActivity.this, "TEST_TYPE",0);
                String appV = SysUtils.getAppVersionName(SnailApplication.getApplication());
                HashMap<String, Object> map = new HashMap<>();
                map.put("user", useid);
                map.put("type", type);
                map.put("version", appV);
                map.put("device","ANDROID");
                try {
                    String url= Httputil.baseurl+"/snail/v1/gatedTest/view"+Httputil.getRequestParams(SnailApplication.getContext(),map);
                    com.squareup.okhttp.OkHttpClient okHttpClient=Httputil.getOKhttpClientForSS(SnailApplication.getContext());
                    Request request = new Request.Builder()
                            .url(url)
                            .get()
                            .build();
                    okHttpClient.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                        }

                        @Override
                        public void onResponse(Response response) throws IOException {
                            if(response.isSuccessful()){
                                String result=response.body().string();
                                Log.d("ABtest返回结果："+result);
                                try {
                                    JSONObject jsonObject=new JSONObject(result);
                                    String m = jsonObject.optString("message");
                                    switch (m){
                                        case "OK":
                                            JSONObject r = jsonObject.optJSONObject("result");
                                            // This local String shadows the int type above it,
                                            // which in turn shadows the field.
                                            String type = r.optString("type");
                                            // Only the string "1" selects type 1 and PLAN_A. Any
                                            // other value, including an empty one from optString,
                                            // selects type 2 and PLAN_B.
                                            if (type.equals("1")) {
                                                CacheUtils.putInt(MainActivity.this, "TEST_TYPE", 1);
                                                CacheUtils.putString(MainActivity.this, "PLAN_X", "PLAN_A");
                                            } else {
                                                CacheUtils.putInt(MainActivity.this, "TEST_TYPE", 2);
                                                CacheUtils.putString(MainActivity.this, "PLAN_X", "PLAN_B");
                                            }
                                            break;
                                        default:
                                            break;
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

            }
        }.start();
    }
    private void initUrgencyData() {
        // A non-empty URGENCY_JPUSH_CLICK suppresses exactly one fetch. The flag is cleared here,
        // so the next call fetches again. A fetch is also skipped when there is no network.
        String jpush_click_state = CacheUtils.getString(SnailApplication.getContext(), "URGENCY_JPUSH_CLICK", "");
        if (TextUtils.isEmpty(jpush_click_state)) {
            if (NetUtils.isNetworkConnected(SnailApplication.getContext())) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        getUrencyDataFromNet();
                    }
                }).start();
            }
        } else {
            CacheUtils.putString(SnailApplication.getContext(), "URGENCY_JPUSH_CLICK", "");
        }
    }
    /* 从网络获取紧急消息
     */
    private void getUrencyDataFromNet() {
        String userid = CacheUtils.getString(SnailApplication.getContext(), "LOGIN_USER", "default");
        // The last send time is kept per user under "URGENCY_SEND_TIME_" plus the user id. When
        // logged out the id is "default", so that state has its own key.
        String sendTime = CacheUtils.getString(SnailApplication.getContext(), "URGENCY_SEND_TIME_" + userid, "");
        String url;
        try {
            Log.d("sendTime="+sendTime);
            // The first request for a user carries no sendTime, so the server decides which
            // message to return.
            if (TextUtils.isEmpty(sendTime)) {    // 没有上次的发送时间时 不带 sendTime 参数
                HashMap<String, Object> mapFirst = new HashMap<>();
                url = Httputil.baseurl + "/snail/v1/message/get/urgency" + Httputil.getRequestParams(SnailApplication.getContext(), mapFirst);
            } else {
                HashMap<String, Object> map = new HashMap<>();
                map.put("sendTime", sendTime);
                url = Httputil.baseurl + "/snail/v1/message/get/urgency" + Httputil.getRequestParams(SnailApplication.getContext(), map);
            }
            com.squareup.okhttp.OkHttpClient okHttpClient=Httputil.getOKhttpClientForSS(SnailApplication.getContext());
            // Connect timeout of 300 ms. A slow connect ends in onFailure, which is empty, so the
            // check is silently skipped until the next call.
            okHttpClient.setConnectTimeout(300, TimeUnit.MILLISECONDS);
            Request request = new Request.Builder()
                    .url(url)
                    .get()
                    .build();
            com.squareup.okhttp.Call call = okHttpClient.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                }

                @Override
                public void onResponse(Response response) throws IOException {
                    if (response.isSuccessful()) {
                        String json = response.body().string();
                        // Logs with its own tag through android.util.Log rather than the app's Log
                        // helper.
                        android.util.Log.d("MainActivity紧急消息", json + "");
                        parseJson(json);
                    }
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
    /* 解析获取到的json数据
     */
    private void parseJson(String json) {

        // Runs on the OkHttp callback thread, so the database work stays off the UI thread and
        // only the dialog is posted to it.
        final com.brararen.idream.data.db.model.Message msg = new com.brararen.idream.data.db.model.Message();
        String userId = CacheUtils.getString(SnailApplication.getContext(), "LOGIN_USER", "default");
        try {
            JSONObject jsonObject = new JSONObject(json);
            String message = jsonObject.getString("message");
            if ("OK".equals(message)) {
                JSONObject resultObject = jsonObject.getJSONObject("result");
                String content = resultObject.getString("content");
                // Empty content means there is no message. Nothing is stored and the saved
                // sendTime stays as it was.
                if (!TextUtils.isEmpty(content)) {
                    String unique = resultObject.getString("unique");
                    String sendTime = resultObject.getString("sendTime");
                    String last_send_time = CacheUtils.getString(SnailApplication.getContext(), "URGENCY_SEND_TIME_" + userId, "");
                    // sendTime is the dedup key for urgent messages. A reply whose sendTime
                    // matches the last one stored for this user is dropped. It is saved before url
                    // and type are read, so if either key is missing the JSONException leaves the
                    // new sendTime stored and this message is not shown later.
                    if(!last_send_time.equals(sendTime)) {
                        CacheUtils.putString(SnailApplication.getContext(), "URGENCY_SEND_TIME_" + userId, sendTime);
                        String url = resultObject.getString("url");
                        String type = resultObject.getString("type");
                        msg.setUserId(userId);
                        msg.setContent(content);
                        msg.setCheckToDelete(false);
                        msg.setReaded(false);
                        msg.setUnique(unique);
                        msg.setSendTime(sendTime);
                        msg.setUrl(url);
                        msg.setType(type);
                        com.brararen.idream.data.db.model.Message ms = SleepDaoFactory.messageDao.queryBuilder().where(MessageDao.Properties.UserId.eq(userId), MessageDao.Properties.Unique.eq(msg.getUnique())).unique();
                        // An existing unread row is shown again without being rewritten. An
                        // existing read row stops here. A new row is inserted and then shown.
                        if (ms != null) {
                            if (ms.getReaded()) {
                                Log.d("该紧急消息已读");
                                return;
                            }
                        } else {
                            SleepDaoFactory.messageDao.insertOrReplace(msg);
                        }
                        Log.d("MainActivity弹出紧急弹窗");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                emergencyMessageNotify(msg);
                            }
                        });
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /* 弹窗提示紧急消息
   */
    private void emergencyMessageNotify(final com.brararen.idream.data.db.model.Message message) {
        // The dialog cannot be cancelled, so it only closes through the confirm button, which is
        // the only place the message is marked read.
        com.brararen.idream.view.dialog.AlertDialog dialog=new com.brararen.idream.view.dialog.AlertDialog(this).builder();
        dialog.setTitle(getResources().getString(R.string.notify_message))
                .setMsg(message.getContent())
                .setPositiveButton(getResources().getString(R.string.queding), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String userId = CacheUtils.getString(SnailApplication.getContext(), "LOGIN_USER", "default");
                        // The row is read again by user and unique so the update hits the stored
                        // row, not the object built during parsing.
                        com.brararen.idream.data.db.model.Message msg = SleepDaoFactory.messageDao.queryBuilder().where(MessageDao.Properties.UserId.eq(userId), MessageDao.Properties.Unique.eq(message.getUnique())).unique();
                        if (msg != null) {
                            if(!msg.getReaded()){
                                msg.setReaded(true);
                                SleepDaoFactory.messageDao.update(msg);
                            }
                        }
                    }
                })
                .setCancelable(false);
        dialog.show();
    }

    private void challengeLocalNotify() {
        boolean isFirstWeekDanyDay = DateUtil.isMondayOfWeek();
        boolean isFirstDayOfMonth = DateUtil.isFirstDayOfMonth();
        if (isFirstWeekDanyDay || isFirstDayOfMonth) {
            Intent activityIntent = new Intent(this, MainActivity.class);
            // SINGLE_TOP reuses this activity when it is already on top instead of stacking a
            // second copy.
            activityIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // The request code comes from uptime, so each call gets its own PendingIntent. Without
            // that, FLAG_UPDATE_CURRENT would replace the extras of an earlier one sharing the
            // code. The int cast wraps after 2^31 ms, about 24.8 days of uptime, which still gives
            // a usable code.
            PendingIntent contentIntent = PendingIntent.getActivity(this,
                    (int) SystemClock.uptimeMillis(),
                    activityIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            int smallIcon = R.mipmap.icon;
            String ticker = "您有一条新通知";
            String contentTitle = "蜗牛睡眠";
            // The month array is the default. The Monday array is used only when it is a Monday
            // but not also the first day of the month.
            String[] contents = getResources().getStringArray(R.array.first_day_of_month);

            if (isFirstWeekDanyDay && isFirstDayOfMonth) {
                contents = getResources().getStringArray(R.array.first_day_of_month);
            } else if (isFirstWeekDanyDay) {
                contents = getResources().getStringArray(R.array.monday_of_week);
            } else if (isFirstDayOfMonth) {
                contents = getResources().getStringArray(R.array.first_day_of_month);
            }
            Random random = new Random();
            // nextInt throws on a bound of 0, so both string arrays must be non-empty.
            int ramdom = random.nextInt(contents.length);
            String contentText = contents[ramdom];
            // The notification id is also taken from uptime, so each call posts a new notification
            // rather than replacing an earlier one.
            NotifyUtil notify2 = new NotifyUtil(this, (int) SystemClock.uptimeMillis());
            notify2.notify_normail_moreline(contentIntent, smallIcon, ticker,
                    contentTitle, contentText, true, true, false);
        }
    }

    /**
     * sendPhoneInfo   发送手机信息到服务器，获取服务器返回的设备设置数据
     */
    private void sendPhoneInfo() {
        // Runs on a new thread, and enqueue then delivers the callback on OkHttp's own thread. The
        // callback therefore only writes to the cache and never touches views.
        new Thread() {
            @Override
            public void run() {
                com.squareup.okhttp.OkHttpClient httpClient = Httputil.getOKhttpClientForSS(SnailApplication.getContext());
                String uri = Httputil.baseurl + "/snail/v1/version/collect";
                String version = Build.VERSION.RELEASE;
                String deviceBrand = Build.BRAND; //华为
                String deviceModel = Build.MODEL;// 华为 mate7
                String type = "ANDROID"; //android
                HashMap<String, Object> map = new HashMap<>();
                // toUpperCase() without a locale uses the device default. Under a Turkish locale,
                // for example, "i" becomes "İ", not "I".
                map.put("version", version.toUpperCase());
                map.put("brand", deviceBrand.toUpperCase());
                map.put("model", deviceModel.toUpperCase());
                map.put("type", type.toUpperCase());
                try {
                    RequestBody fromBody = Httputil.getRequestBody(SnailApplication.getContext(), map);
                    Request request = new Request.Builder()
                            .url(uri)
                            .post(fromBody)
                            .build();
                    // Failures are ignored, so ENABLE_SETTING and ENABLE_SETTING_URL keep their
                    // earlier cached values.
                    httpClient.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                            //失败了
                        }

                        @Override
                        public void onResponse(Response response) throws IOException {

                            if (response.isSuccessful()) {
                                // A response body can be read only once, so it is taken as a
                                // string before parsing.
                                String result = response.body().string();
                                try {
                                    JSONObject jsonObject = new JSONObject(result);
                                    String message = jsonObject.optString("message");
                                    switch (message) {
                                        // Only an "OK" message updates the cache. optString yields
                                        // "" for a missing field, so a missing enableSetting or
                                        // settingUrl is stored as "".
                                        case "OK":
                                            //解析数据
                                            JSONObject subObejct = jsonObject.optJSONObject("result");
                                            String enable = subObejct.optString("enableSetting");
                                            String url = subObejct.optString("settingUrl");
                                            CacheUtils.putString(MainActivity.this, "ENABLE_SETTING", enable);
                                            CacheUtils.putString(MainActivity.this, "ENABLE_SETTING_URL", url);

                                            break;
                                        default:

                                            break;
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

        }.start();
    }

    /**
     * Sends the cached average score, sleep duration and bedtime for the logged-in user. The reply
     * is parsed, but neither outcome changes any state.
     */
    private void sendUploadStatistic() {
        new Thread() {
            @Override
            public void run() {
                com.squareup.okhttp.OkHttpClient httpClient = Httputil.getOKhttpClientForSS(SnailApplication.getContext());
                String uri = Httputil.baseurl + "/snail/v1/sleep/data/uploadStatistics";
                String user = CacheUtils.getString(MainActivity.this, "LOGIN_USER", "default"); //账户
                int avgScore = CacheUtils.getInt(MainActivity.this, "SCORE_AVG", 0);  //平均分
                long sleepTimes = CacheUtils.getLong(MainActivity.this, "AVG_SLEEP_TIMES", 0L); //平均睡眠时长
                String sleepTime = CacheUtils.getString(MainActivity.this, "AVG_SLEEP_TIME", "");//平均就寝时间
                HashMap<String, Object> map = new HashMap<>();
                // The "default" placeholder is sent as an empty user.
                if ("default".equals(user)) {
                    user = "";
                }
                map.put("user", user);
                map.put("sleepTimeAvg", sleepTime);
                // Numbers are sent as decimal strings, so an average score of 85 becomes "85".
                // Missing cache values go out as "0" and "".
                map.put("scoreAvg", avgScore + "");
                map.put("sleepDurationAvg", sleepTimes + "");
                try {
                    RequestBody fromBody = Httputil.getRequestBody(SnailApplication.getContext(), map);
                    Request request = new Request.Builder()
                            .url(uri)
                            .post(fromBody)
                            .build();
                    httpClient.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                            //失败了
                        }

                        @Override
                        public void onResponse(Response response) throws IOException {
                            if (response.isSuccessful()) {
                                String result = response.body().string();
                                try {
                                    JSONObject jsonObject = new JSONObject(result);
                                    String message = jsonObject.optString("message");
                                    switch (message) {
                                        case "OK":
                                            break;
                                        default:

                                            break;
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

        }.start();
    }

    /**
     * 上传log文件
     *
     * @param logFile 需要上传的log日志文件
     */
    private void upLogFile(final File logFile) {
        if (SnailApplication.DEBUG) {
            Log.d("上传Crash文件：" + logFile.getAbsolutePath());
        }
        new Thread() {
            @Override
            public void run() {
                try {
                    // The recorder keeps resumable-upload progress under the xlog directory, so an
                    // interrupted upload of the same file can continue from the saved state.
                    Recorder recorder = new FileRecorder(FileUtil.getXLogPath());
                    KeyGenerator keyGen = new KeyGenerator() {
                        public String gen(String key, File file) {
                            StringBuffer buffer = new StringBuffer(file.getAbsolutePath());
                            // Record keys join the upload key to the reversed absolute path, so
                            // resume records for different files stay apart. For key "k" and path
                            // "/a/b.log" the record key is "k_._gol.b/a/".
                            String newKey = key + "_._" + buffer.reverse();
                            return newKey;
                        }
                    };
                    Configuration config = new Configuration.Builder()
                            .recorder(recorder, keyGen)
                            .urlConverter(HttpUrlConfig.QINIU_URL_CONVERTER) // the upload host through the idream.host setting
                            .build();

                    UpCompletionHandler upCompletionHandler = new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo info, JSONObject response) {
                            if (info.isOK()) {
                                Log.d("上传成功了？", key);
                                try {
                                    String netkey = response.getString("key");
                                    Httputil.upUserInfo2net(MainActivity.this, netkey);  //将用户信息上传至服务器
                                    // CRASH_LOG becomes "no" only when the reply carries a "key".
                                    // Without one, getString throws JSONException, and both the
                                    // user-info upload and the flag change are skipped.
                                    CacheUtils.putString(MainActivity.this, "CRASH_LOG", "no"); //标示无Crash日志
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }


                            } else {
                                // Any other failure, including 401, leaves CRASH_LOG unchanged.
                                int statueCode = info.statusCode;
                                switch (statueCode) {
                                    case 401:
                                        Log.e(TAG, "日志上传失败，七牛HTTP状态码: " + statueCode + ", 状态码字典: http://developer.qiniu.com/docs/v6/api/reference/codes.html");
                                        break;
                                    // Status 614 clears the flag the same way as success, but
                                    // upUserInfo2net is not called.
                                    case 614:
                                        //文件已存在   if key has exist
                                        CacheUtils.putString(MainActivity.this, "CRASH_LOG", "no"); //标示无Crash日志
                                        break;
                                    default:
                                        break;
                                }

                            }
                        }
                    };

                    UploadManager uploadManager = new UploadManager(config);
                    // The key argument is null. The key that gets reported is taken from the
                    // response in complete(), not chosen here.
                    uploadManager.put(logFile, null, Somniloquy.Gettoken(MainActivity.this.getApplication()), upCompletionHandler, null);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "onResume: ");
        // CacheUtils returns "default" when no user is stored. For such a user, type decides
        // whether the login or the phone registration screen opens.
        String loginUser = CacheUtils.getString(MainActivity.this, "LOGIN_USER", "default");
        /*
            从其他 页面 进入到此页面
         */
        if (type == 1 && loginUser.equals("default")) {
            Intent intent = new Intent(MainActivity.this, LoginActivity.class);
            startActivityForResult(intent, 300);
        } else if (type == 2 && loginUser.equals("default")) {
            Intent intent2RegisByPhone = new Intent(MainActivity.this, RegisteByPhoneActivity.class);
            startActivity(intent2RegisByPhone);
        } else {
            /*
                 默认加载此页面
             */
            if (loginUser.equals("default") || TextUtils.isEmpty(loginUser)) {
                // An empty user id is treated the same as "default".
                Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                startActivityForResult(intent, 300);
            } else {
                // inBackGround is cleared on every resume of a logged-in user.
                inBackGround = false;
                if ((CacheUtils.getString(MainActivity.this, "LOGIN_USER", "default").equals("default"))
                        && !firstLaunch) {
                    Intent intent = new Intent(MainActivity.this, GuideActivity.class);
                    startActivity(intent);
                    finish();
                }
                // firstLaunch stays true until the first resume with a logged-in user.
                firstLaunch = false;
                MobclickAgent.onResume(this);
                LorvatecMonitorAgent.getInstance().onResume(this);
                // The float window is removed when no pillow is bound or MODE_STATE is 1.
                // Otherwise it is shown and its image follows connection state and language. "zh"
                // and "zh_TW" each have their own images, and any other language uses the third
                // set.
                int is_binding_pillow = CacheUtils.getInt(MainActivity.this, "IS_BINDING_PILLOW", 0);
                if (is_binding_pillow == 1) {
                    int mode_state = CacheUtils.getInt(MainActivity.this, "MODE_STATE", 1);
                    if (mode_state == 1) {
                        SnailApplication.floatManager.removeView();
                        // isChangeMode is cleared before the notify dialog is shown, so each
                        // change shows the dialog once.
                        if (SnailApplication.isChangeMode) {
                            SnailApplication.isChangeMode = false;
                            showPillowNotifyDialog(1, true);
                        }
                    } else {

                        SnailApplication.floatManager.createView();
                        //未连接   连接中   已连接 断开

                        if (SnailApplication.isBleConnected) {
                            String Language = CacheUtils.getString(MainActivity.this, "LANGUAGE", "zh");
                            if ("zh".equals(Language)) {
                                SnailApplication.floatManager.upImage(R.drawable.pillow_icon_yilianjie);
                            } else if (Language.equals("zh_TW")) {
                                //设置为繁体
                                SnailApplication.floatManager.upImage(R.drawable.lianjie_fanti);
                            } else {
                                SnailApplication.floatManager.upImage(R.drawable.lianjie_yingwen);
                            }

                        } else {
                            // Only connectState 0 and 1 set an image. Other values leave the
                            // current image in place.
                            switch (SnailApplication.connectState) {
                                case 0:
                                    String Language = CacheUtils.getString(MainActivity.this, "LANGUAGE", "zh");
                                    if ("zh".equals(Language)) {
                                        SnailApplication.floatManager.upImage(R.drawable.pillow_icon_yiduankai);
                                    } else if (Language.equals("zh_TW")) {
                                        //设置为繁体
                                        SnailApplication.floatManager.upImage(R.drawable.duankai_fanti);
                                    } else {
                                        SnailApplication.floatManager.upImage(R.drawable.duankai_yingwen);
                                    }
                                    break;
                                case 1:
                                    Language = CacheUtils.getString(MainActivity.this, "LANGUAGE", "zh");
                                    if ("zh".equals(Language)) {
                                        SnailApplication.floatManager.upImage(R.drawable.pillow_icon_lianjiezhong);
                                    } else if (Language.equals("zh_TW")) {
                                        //设置为繁体
                                        SnailApplication.floatManager.upImage(R.drawable.lianjiezhong_fanti);
                                    } else {
                                        SnailApplication.floatManager.upImage(R.drawable.lianjiezhong_yingwen);
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                } else {
                    SnailApplication.floatManager.removeView();
                }
                // While BLE is connected, both pillow dialogs are dismissed if they are showing.
                if (SnailApplication.isBleConnected) {
                    if (iosDialog != null) {
                        if (iosDialog.isShow())
                            iosDialog.dismiss();
                    }
                    if (dialog != null) {
                        if (dialog.isShow())
                            dialog.dismiss();
                    }
                }
                // CHALLENGE is one-shot: the tab is switched and the flag is cleared in the same
                // resume.
                boolean chalIntent = CacheUtils.getBoolean(MainActivity.this, "CHALLENGE", false);
                if (chalIntent) {
                    rgMain.check(R.id.rb_my_pager);
                    CacheUtils.putBoolean(MainActivity.this, "CHALLENGE", false);
                }
                checkUpdate();
                // The unread dot is considered only when sleepState is 0. In any other state it is
                // hidden.
                if (CacheUtils.getInt(this, "sleepState", 0) == 0) {
                    String userId = CacheUtils.getString(SnailApplication.getContext(), "LOGIN_USER", "default");
                    List<com.brararen.idream.data.db.model.Message> messageList = SleepDaoFactory.messageDao.queryBuilder()
                            .where(MessageDao.Properties.UserId.eq(userId), MessageDao.Properties.Readed.eq(false))
                            .list();
                    List<TalkMessage> talkMessageList = SleepDaoFactory.talkMessageDao.queryBuilder()
                            .where(TalkMessageDao.Properties.LoginId.eq(userId))
                            .where(TalkMessageDao.Properties.Isread.eq(false)).list();
                    List<FriendReceive> friendReceives = SleepDaoFactory.friendReceiveDao.queryBuilder()
                            .where(FriendReceiveDao.Properties.ResultStatus.eq("ACTIVED"))
                            .list();
                    // Any unread message, unread chat or ACTIVED friend request shows the dot, but
                    // only when IS_SLEEP_PAGE is false. A missing IS_SLEEP_PAGE counts as true.
                    // When a list has entries and IS_SLEEP_PAGE is true, the dot's visibility is
                    // left as it was.
                    if (messageList.size() != 0) {
                        if (!CacheUtils.getBoolean(this, "IS_SLEEP_PAGE", true)) {
                            message_readed.setVisibility(View.VISIBLE);
                        }
                    } else if (talkMessageList.size() != 0) {
                        if (!CacheUtils.getBoolean(this, "IS_SLEEP_PAGE", true)) {
                            message_readed.setVisibility(View.VISIBLE);
                        }
                    } else if (friendReceives.size() != 0) {
                        if (!CacheUtils.getBoolean(this, "IS_SLEEP_PAGE", true)) {
                            message_readed.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // The dot is hidden here only when all three lists are empty.
                        message_readed.setVisibility(View.GONE);
                    }
                } else {
                    message_readed.setVisibility(View.GONE);
                }

                String userID = CacheUtils.getString(SnailApplication.getContext(), "LOGIN_USER", "default");
                List<UserMemer> userMemers = SleepDaoFactory.userMemerDao.queryBuilder().where(UserMemerDao.Properties.UserId.eq(userID))
                        .list();
                // Only the first membership row is checked. With no row, or with an expired one,
                // no challenge data is fetched.
                if (userMemers.size() > 0 && !userMemers.get(0).getExpired()) {
                    getChallengeSpeedDatas();
                }
            }
        }
    }

    /**
     * getChallengeSpeedDatas    获取极速打卡接口数据
     */
    private void getChallengeSpeedDatas() {
        // Without a network the fetch is skipped, with no retry until the next onResume.
        boolean netConnected = NetUtils.isNetworkConnected(SnailApplication.getContext());
        if (!netConnected) {
            //当前无网络
            Log.e("无网络");
            return;
        } else {
            //当前有网络  请求服务器
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String userId = CacheUtils.getString(SnailApplication.getContext(), "LOGIN_USER", "default");
                    HashMap<String, Object> map = new HashMap<>();
                    // The "default" placeholder is sent as an empty user.
                    if ("default".equals(userId))
                        userId = "";
                    map.put("user", userId);
                    try {
                        // This is a GET, so the parameters are appended to the URL as a query
                        // string.
                        String url = Httputil.tempBaseurl + "/snail-challenge/challenge/record/vip/list" + Httputil.getRequestParams(SnailApplication.getContext(), map);
                        com.squareup.okhttp.OkHttpClient okHttpClient = Httputil.getOKhttpClientForCS(SnailApplication.getContext());
                        // Connect, read and write are each capped at 2 seconds. A timeout goes to
                        // onFailure, which only logs, so no dialog appears on that resume.
                        okHttpClient.setReadTimeout(2, TimeUnit.SECONDS);
                        okHttpClient.setWriteTimeout(2, TimeUnit.SECONDS);
                        okHttpClient.setConnectTimeout(2, TimeUnit.SECONDS);
                        Request getRequest = new Request.Builder()
                                .url(url)
                                .get()
                                .build();
                        okHttpClient.newCall(getRequest).enqueue(new Callback() {
                            @Override
                            public void onFailure(Request request, IOException e) {
                                //请求失败
                                Log.e("message="+e.getMessage());
                                Log.e("错误了");
                            }

                            @Override
                            public void onResponse(final Response response) throws IOException {
                                if (response.isSuccessful()) {

                                    String result = response.body().string();
                                    Log.e("请求页面数据的结果:" + result);
                                    try {
                                        JSONObject jsonObject = new JSONObject(result);
                                        int status = jsonObject.optInt("status");
                                        String message = jsonObject.optString("message");
                                        // The data branch needs both status 200 and message "OK".
                                        // An "error-accesskey" or "expired-accesskey" message
                                        // fetches a new access key and calls this method again.
                                        // There is no retry count, so every such reply starts one
                                        // more request thread.
                                        if (status == 200 && "OK".equals(message)) {
                                            JSONObject resultObject = jsonObject.optJSONObject("result");
                                            if (resultObject != null) {  //若返回的结果对象不为空
                                                Log.e("极速打卡数据获取完成");
                                                final ChallengeSpeedSignBean challengeSpeedSignBean = new ChallengeSpeedSignBean();
                                                challengeSpeedSignBean.type = resultObject.optString("type");
                                                challengeSpeedSignBean.subType = resultObject.optString("subType");
                                                // The server field is "times", but it is stored as
                                                // days.
                                                challengeSpeedSignBean.days = resultObject.optInt("times");
                                                // optInt gives 0 when the key is missing or not
                                                // numeric, so these dates become "0", never null.
                                                challengeSpeedSignBean.startDate = String.valueOf(resultObject.optInt("startDate"));
                                                challengeSpeedSignBean.endDate = String.valueOf(resultObject.optInt("endDate"));
                                                challengeSpeedSignBean.tstart = resultObject.optBoolean("tstart");
                                                challengeSpeedSignBean.signU = resultObject.optBoolean("signU");
                                                challengeSpeedSignBean.signD = resultObject.optBoolean("signD");
                                                challengeSpeedSignBean.signType = resultObject.optString("signType");
                                                // This field is written on the OkHttp callback
                                                // thread. The posted runnables read the field when
                                                // they run, not when they are posted, so if another
                                                // response is handled in between, they pass that
                                                // response's issue instead.
                                                signSuccessIssue = resultObject.optString("issue");
                                                challengeSpeedSignBean.issue = signSuccessIssue;
                                                if (challengeSpeedSignBean.tstart) {
                                                    // The callback runs off the main thread, so the
                                                    // dialog is posted to the main looper. A "U"
                                                    // challenge checks only signU and a "D" challenge
                                                    // checks only signD. For "UD", signType picks which
                                                    // flag is checked. Any other subType or signType
                                                    // shows nothing, and so does tstart being false.
                                                    switch (challengeSpeedSignBean.subType) {
                                                        case "U":
                                                            if (!challengeSpeedSignBean.signU) {
                                                                //显示极速打卡dialog
                                                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        showSpeedSignDialog(challengeSpeedSignBean, signSuccessIssue);
                                                                    }
                                                                });
                                                            }
                                                            break;
                                                        case "D":
                                                            if (!challengeSpeedSignBean.signD) {
                                                                //显示极速打卡dialog
                                                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        showSpeedSignDialog(challengeSpeedSignBean, signSuccessIssue);
                                                                    }
                                                                });
                                                            }
                                                            break;
                                                        case "UD":
                                                            if ("U".equals(challengeSpeedSignBean.signType)) {
                                                                if (!challengeSpeedSignBean.signU) {//显示极速打卡dialog
                                                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                                                        @Override
                                                                        public void run() {
                                                                            showSpeedSignDialog(challengeSpeedSignBean, signSuccessIssue);
                                                                        }
                                                                    });
                                                                }
                                                            } else if ("D".equals(challengeSpeedSignBean.signType)) {
                                                                if (!challengeSpeedSignBean.signD) {//显示极速打卡dialog
                                                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                                                        @Override
                                                                        public void run() {
                                                                            showSpeedSignDialog(challengeSpeedSignBean, signSuccessIssue);
                                                                        }
                                                                    });
                                                                }
                                                            }
                                                            break;
                                                        default:
                                                            break;
                                                    }
                                                }
                                            }
                                        } else if ("error-accesskey".equals(message) || "expired-accesskey".equals(message)) {
                                            //accesskey失效  重新请求一次accesskey
                                            Httputil.getAcessKeyFormNet(SnailApplication.getApplication(), System.currentTimeMillis(), SnailApplication.DevicesID);
                                            //再次请求极速打卡数据
                                            getChallengeSpeedDatas();

                                        } else {
                                            //失败
                                            Log.e("message:" + message);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        Log.e("message:" + e.toString());
                                    }
                                }
                            }
                        });
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                        Log.e("message:" + e.toString());
                    }
                }
            }).start();
        }
    }

    /**
     * Only one speed dialog from this method is visible at a time. A new one is built only when
     * none exists or the last one is no longer showing. Otherwise the new bean and issue are
     * dropped.
     */
    private void showSpeedSignDialog(ChallengeSpeedSignBean bean, String signSuccessIssue) {
        if (speedDialog == null) {
            speedDialog = ChallengeSpeedSignUtil.speedSign(MainActivity.this,bean,signSuccessIssue);
        } else {
            if (!speedDialog.isShowing())
                speedDialog = ChallengeSpeedSignUtil.speedSign(MainActivity.this,bean,signSuccessIssue);
        }
    }

    /**
     * 无网络时提示前往系统设置
     */
    private void noNet() {
        // This local dialog shadows the dialog field, so the BLE check in onResume never dismisses
        // it.
        com.brararen.idream.view.dialog.AlertDialog dialog = new com.brararen.idream.view.dialog.AlertDialog(this).builder();
        dialog.setTitle(getResources().getString(R.string.no_has_net))
                .setMsg(getResources().getString(R.string.have_no_netdata));

        dialog.setPositiveButton(getResources().getString(R.string.shezi), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_SETTINGS opens the top-level system settings screen, not a
                // network-specific page.
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                startActivity(intent);
            }
        });
        dialog.setNegativeButton(getResources().getString(R.string.ctv_quxiao), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        dialog.show();
    }

    /**
     * 登录超时对话框
     */
    private void timeOut() {
        com.brararen.idream.view.dialog.AlertDialog dialogTimeOut = new com.brararen.idream.view.dialog.AlertDialog(MainActivity.this).builder();
        dialogTimeOut.setTitle("提示");
        dialogTimeOut.setMsg("连接超时，请尝试切换网络或重新登录");
        dialogTimeOut.setNegativeButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }

    public void upimpls() {
        // Only the first ad in advList is reported, so the list must hold at least one entry
        // before this is called. Each impression URL gets its own thread and its own request, and
        // failures are ignored.
        JSONArray imptrackers = advList.get(0).getImptrackers();
        if (imptrackers != null) {
            for (int j = 0; j < imptrackers.length(); j++) {

                try {
                    final String impurl = imptrackers.getString(j);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            OkHttpClient okHttpClient = new OkHttpClient();
                            final okhttp3.Request request = new okhttp3.Request.Builder()
                                    .url(impurl)
                                    .removeHeader("User-Agent")
                                    .addHeader("User-Agent", mUserAgent)
                                    .get()
                                    .build();

                            Call call = okHttpClient.newCall(request);
                            call.enqueue(new okhttp3.Callback() {
                                @Override
                                public void onFailure(Call call, IOException e) {

                                }

                                @Override
                                public void onResponse(Call call, okhttp3.Response response) throws IOException {
                                    // body().string() reads the whole response and closes it, so
                                    // the body can be consumed only once.
                                    Log.d("服务器返回值：" + response.body().string());
                                }
                            });

                        }
                    }).

                            start();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * 检查版本更新
     */
    private void checkUpdate() {
        long firstOpenTime = CacheUtils.getLong(this, "APP_FIRST_OPEN_TIME", 0);
        long openTime = System.currentTimeMillis();
        long checkDuration = openTime - firstOpenTime;
        Log.d("HAHA", checkDuration + "/" );
        // 24*60*60*1000 = 86,400,000 ms, one day, which fits in an int. The version check runs
        // only once more than a day has passed since APP_FIRST_OPEN_TIME. If that key was never
        // stored, it defaults to 0, so the elapsed time is the whole epoch time and the check
        // runs.
        if (checkDuration > (24*60*60*1000)) {
            checkVersion();
        }
    }

    /**
     * 向服务器发送请求，确认是否有新版本
     */
    private void checkVersion() {
        int sleepState = CacheUtils.getInt(this, "sleepState", 0);
        // The request goes out only when sleepState is 0 and a network connection exists.
        if (sleepState == 0 && NetUtils.isNetworkConnected(SnailApplication.getContext())) {
            new Thread(new ConnectNet()).start();
        }
    }

    /**
     * 有新版本更新
     * @param content 更新内容
     */
    private void coerceNotifyUpdate(String content) {
        com.brararen.idream.view.dialog.AlertDialog dialog = new com.brararen.idream.view.dialog.AlertDialog(this).builder();
        dialog.setTitle(getResources().getString(R.string.foundNewVersion))
                .setMsg(content)
                .setPositiveButton(getResources().getString(R.string.VersionUpdate), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog cannot be cancelled and its only button closes this screen
                        // before opening the market page, so the user cannot continue on this
                        // version.
                        MainActivity.this.finish();
                        goToYYBMarket();
                    }
                })
                .setCancelable(false);
        dialog.show();
    }

    /**
     * 跳转YYB市场
     */
    public void goToYYBMarket() {
        String mAddress = "http://a.app.qq.com/o/simple.jsp?pkgname=com.brararen.idream";
        Intent marketIntent = new Intent("android.intent.action.VIEW");

        marketIntent.setData(Uri.parse(mAddress));

        startActivity(marketIntent);

    }

    /**
     * 同步服务器数据
     */
    private void SynchronousData() {
        long lastUpdata = CacheUtils.getLong(this, "LAST_UP_LOAD", 0);
        if (SnailApplication.DEBUG) {
            Log.e(TAG, "当前的cumtentLastUpData:" + cumtentLastUpData + "上次的lastUpdata:" + lastUpdata);
        }
        // cumtentLastUpData comes from the "lastUpload" field of a successful auto login and is 0
        // until then. When it differs from the stored value, the full download service runs and
        // the new value is saved. Otherwise only the sync service runs.
        if (lastUpdata != cumtentLastUpData) {
            Intent intent = new Intent(this, DownLoadDataService.class);
            startService(intent);
            CacheUtils.putLong(this, "LAST_UP_LOAD", cumtentLastUpData);
        } else {
            Intent intent = new Intent(this, SynchronousDataService.class);
            startService(intent);
        }

    }

    /**
     *
     * 耗电白名单处理
     */
    public void powerSetting() {
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);

        // isIgnoringBatteryOptimizations exists only from API 23 (M), so older systems never see
        // the dialog.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            assert pm != null;
            String packageName = getPackageName();
            boolean isIgnoring = pm.isIgnoringBatteryOptimizations(packageName);
            if (!isIgnoring) {
                PowerSettingDialog powerSettingDialog = new PowerSettingDialog(this);
                powerSettingDialog.show();
            }
        }
    }

    /**
     *
     * 判断系统是否有忽略电池优化的设置页面
     * @return 存在该页面时返回true
     */
    public boolean checkIsExits() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Intent intent = new Intent();
            String packageName = getPackageName();
            PackageManager pm = getPackageManager();
            boolean isIgnoring = false;
            intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            intent.setData(Uri.parse("package:" + packageName));
            // A null result means no activity handles the ignore-battery-optimization request on
            // this device. Below M this method always returns false.
            if (pm.resolveActivity(intent, 0) != null) {
                isIgnoring = true;
            }

            return isIgnoring;
        } else {
            return false;
        }
    }

    /**
     * 显示新用户权限设置弹窗
     */
    private void showPermissionDialog() {
        // This may be called off the main thread, so the dialog is built and shown on the UI
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The dialog is created once and reused. Dismissing it in any way clears IS_FIRST,
                // and the button callback only sets isGotoSetting.
                if (permissionDialog == null) {
                    permissionDialog = new PermissionDialogNewUser(MainActivity.this);
                    permissionDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            CacheUtils.putBoolean(MainActivity.this, "IS_FIRST", false);
                        }
                    });
                    permissionDialog.setClickCallBack(new PermissionDialogNewUser.ClickInterface() {
                        @Override
                        public void clicked() {
                            isGotoSetting = true;
                        }
                    });
                }
                // The isShowing check keeps a second call from showing the dialog twice.
                if (permissionDialog != null && !permissionDialog.isShowing()) {
                    permissionDialog.show();
                }
            }
        });
    }

    /**
     * 自动静默登录
     */
    private void Longin() {
        String unique = CacheUtils.getString(this, "LOGIN_USER", "default");
        Log.d("用户的登录id为：" + unique);
        // Only a user already stored under LOGIN_USER is logged in, and the first matching row is
        // used. With no match, nothing happens.
        if (SleepDaoFactory.iDreamUserDao.queryBuilder().where(IDreamUserDao.Properties.Unique.eq(unique)).count() > 0) {
            final IDreamUser iDreamUser = SleepDaoFactory.iDreamUserDao.queryBuilder().where(IDreamUserDao.Properties.Unique.eq(unique)).list().get(0);
            CacheUtils.getString(this, "LOGINTYPE", "OTHERS");
            String AcessKey = Httputil.getAcessKey(this);
            Httputil.login(AcessKey, iDreamUser.getLoginType(), iDreamUser.getLoginId(), iDreamUser.getPhone(), iDreamUser.getEmail(), iDreamUser.getPassword(), null, new com.squareup.okhttp.Callback() {
                @Override
                public void onFailure(Request request, IOException e) {

                }

                @Override
                public void onResponse(Response response) throws IOException {
                    int state = -1;
                    // The body is read before isSuccessful is checked because it can be read only
                    // once.
                    String result = response.body().string();
                    if (response.isSuccessful()) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            String message = jsonObject.getString("message");
                            // Server messages map to states: "OK" is 0, "error-accesskey" is 1,
                            // "expired-accesskey" is 2, and anything else is -1 and is ignored.
                            switch (message) {
                                case "OK":
                                    state = 0;
                                    break;
                                case "expired-accesskey":
                                    state = 2;
                                    break;
                                case "error-accesskey":
                                    state = 1;
                                    break;
                                default:
                                    state = -1;
                                    break;
                            }
                            switch (state) {

                                case 0:
                                    final JSONObject resultjson = jsonObject.getJSONObject("result");
                                    cumtentLastUpData = resultjson.getLong("lastUpload");
                                    iDreamUser.setUId(resultjson.getString("uId"));
                                    // getString throws if "phone" is absent, which skips the rest
                                    // of this branch. A JSON null comes back as the text "null",
                                    // so that text also counts as unbound.
                                    if (resultjson.getString("phone") != null && !resultjson.getString("phone").equals("null") && !StringUtils.isEmpty(resultjson.getString("phone"))) {
                                        iDreamUser.setIsBindPhone(true);
                                        iDreamUser.setBindPhone(resultjson.getString("phone"));
                                    } else {
                                        iDreamUser.setIsBindPhone(false);
                                    }

                                    String avatarURL = resultjson.optString("avatarURL");
                                    String avatar = resultjson.optString("avatar");
                                    //校验用户头像URL，不包含avatarURL时重新上传头像
                                    if (!StringUtils.isEmpty(avatar)&&avatar.length()>avatarURL.length()) {
                                        if (!avatar.contains(avatarURL)) {
                                            upload(iDreamUser);
                                        }else{
                                            iDreamUser.setUserHeadImageUrl(resultjson.getString("avatar"));
                                        }
                                    }else{
                                        upload(iDreamUser);
                                    }

                                    // This update runs before any upload finishes. The upload
                                    // callback updates the same user again with the new avatar.
                                    SleepDaoFactory.iDreamUserDao.update(iDreamUser);
                                    mhandler.sendEmptyMessage(0);
                                    // Logs are uploaded only over Wi-Fi.
                                    if (NetUtils.isWifiConnected(SnailApplication.getApplication())) {
                                        Httputil.uploadLog(MainActivity.this);
                                    }
                                    SensorsUtils.getlogingInfo(MainActivity.this, "自动登录", iDreamUser.getLoginType(), true);
                                    SensorsUtils.getUserInfo(MainActivity.this);
                                    String registrationId = JPushInterface.getRegistrationID(getApplicationContext());
                                    Log.d("registrationId:" + registrationId);
                                    SensorsUtils.sendJGid(MainActivity.this,registrationId);
                                    break;
                                case 1:
                                // Both access key errors run the whole login again, which fetches
                                // the access key anew.
                                case 2:
                                    Longin();
                                    break;
                                default:
                                    break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });

        }
    }

    /**
     * 上传头像到七牛
     *
     * @param iDreamUser 当前登录的用户
     */
    private void upload(final IDreamUser iDreamUser) {
        final String unique = CacheUtils.getString(getApplicationContext(), "LOGIN_USER", "default");
        String token = Somniloquy.GetAvatartoken(this, unique);
        // With no token, no upload is attempted.
        if (token != null) {
            try {
                HashMap<String, String> extra = new HashMap<String, String>();
                extra.put("x:uid", unique);
                // The user's unique id travels as the custom "x:uid" parameter. The null key
                // leaves the object name to the server.
                UploadOptions uploadOptions = new UploadOptions(extra, null, false, null, null);
                File file = new File(SnailApplication.PIC_PATH, "user.jpg");
                uploadManager.put(file, null, token, new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        // A null response leaves the stored avatar unchanged.
                        if (null != res) {
                            Log.d("上传返回的数据：" + res.toString());
                            try {
                                String avatar = res.optString("avatar");
                                iDreamUser.setUserHeadImageUrl(avatar);
                                SleepDaoFactory.iDreamUserDao.update(iDreamUser);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, uploadOptions);


            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        LorvatecMonitorAgent.getInstance().onPause(this);
        // The iOS-style dialog is closed whenever the screen pauses, so it is not left open behind
        // other screens.
        if (iosDialog != null && iosDialog.isShow()) {
            iosDialog.dismiss();
        }
        inBackGround = true;

    }

    public void setBackGround(){
        llMain.setBackgroundResource(R.drawable.backround_sleep_info);
    }


    /**
     * 切换底部tab
     *
     * @param checkedId 选中的tab id
     */
    private void attachTab(int checkedId) {
        // checkID is static and keeps the last selected tab across instances.
        checkID = checkedId;
        // Every existing page is hidden first and then only the selected one is added or shown, so
        // at most one page is visible. An unknown id leaves every page hidden.
        FragmentTransaction mFt = mFm.beginTransaction();
        if (sleepPager != null) {
            mFt.hide(sleepPager);
        }
        if (zhuMianPager != null) {
            mFt.hide(zhuMianPager);
        }

        if (myPager != null) {
            mFt.hide(myPager);
        }
        if (mShoppingPager != null) {
            mFt.hide(mShoppingPager);
        }
        if (sleepRecordPager != null) {
            mFt.hide(sleepRecordPager);
        }
        if (checkedId == R.id.rb_sleep_pager) {
            attachTabSleep(mFt, "SLEEP");
        } else if (checkedId == R.id.rb_lullaby_pager) {
            attachTabLullaby(mFt, "Lullaby");
        } else if (checkedId == R.id.rb_my_pager) {
            attachTabMy(mFt, "My");
        } else if (checkedId == R.id.rb_pillow_pager) {
            attachTabPillow(mFt, "Pillow");
        } else if (checkedId == R.id.rb_sleeprecord_pager) {
            attachTabSleepRecord(mFt, "SleepRecord");
        }

        // Leaving the sleep tab hides its start and alarm guides.
        if (checkedId != R.id.rb_sleep_pager) {
            if (sleepPager != null) {
                if (sleepPager.sleepPager != null) {
                    sleepPager.sleepPager.rl_start_guide.setVisibility(View.GONE);
                    sleepPager.sleepPager.rl_clock_guide.setVisibility(View.GONE);
                }
            }
        }
        // commitAllowingStateLoss lets a tab switch happen after the state was saved without
        // throwing. The change is then lost if the activity is recreated.
        mFt.commitAllowingStateLoss();
    }

    /**
     * tab sleep
     *
     * @param mFt    FragmentTransaction
     * @param tabtag tab标签
     */
    private void attachTabSleep(FragmentTransaction mFt, String tabtag) {
        // IS_SLEEP_PAGE and IS_REPORT_PAGE record which tab is current. Each attach method sets
        // both keys.
        CacheUtils.putBoolean(MainActivity.this, "IS_SLEEP_PAGE", true);
        CacheUtils.putBoolean(MainActivity.this, "IS_REPORT_PAGE", false);
        if (sleepPager == null) {
            sleepPager = new MainPager();
            // A page is added with its tag the first time it is selected and only shown
            // afterwards.
            mFt.add(R.id.fl_main, sleepPager, "SLEEP");
        } else {
            mFt.show(sleepPager);
        }
        if(message_readed!=null){
            message_readed.setVisibility(View.GONE);
        }
        sleepPager.setNoreadMessage();
    }

    private void attachTabLullaby(FragmentTransaction mFt, String tabtag) {
        CacheUtils.putBoolean(MainActivity.this, "IS_SLEEP_PAGE", false);
        CacheUtils.putBoolean(MainActivity.this, "IS_REPORT_PAGE", false);
        if (zhuMianPager == null) {
            zhuMianPager = new ZhuMianPager();
            mFt.add(R.id.fl_main, zhuMianPager, "Lullaby");
        } else {
            mFt.show(zhuMianPager);
        }

    }

    private void attachTabMy(FragmentTransaction mFt, String tabtag) {
        CacheUtils.putBoolean(MainActivity.this, "IS_SLEEP_PAGE", false);
        CacheUtils.putBoolean(MainActivity.this, "IS_REPORT_PAGE", false);
        if (myPager == null) {
            myPager = new MyPager();
            mFt.add(R.id.fl_main, myPager, "My");
        } else {
            mFt.show(myPager);
        }

    }

    /**
     * tab Report
     *
     * @param mFt    FragmentTransaction
     * @param tabtag tab标签
     */
    private void attachTabSleepRecord(FragmentTransaction mFt, String tabtag) {
        CacheUtils.putBoolean(MainActivity.this, "IS_SLEEP_PAGE", false);
        CacheUtils.putBoolean(MainActivity.this, "IS_REPORT_PAGE", true);
        if (sleepRecordPager == null) {
            sleepRecordPager = new SleepRecordPager();
            mFt.add(R.id.fl_main, sleepRecordPager, "SleepRecord");
        } else {
            mFt.show(sleepRecordPager);
        }
    }

    private void attachTabPillow(FragmentTransaction mFt, String tabtag) {
        CacheUtils.putBoolean(MainActivity.this, "IS_SLEEP_PAGE", false);
        CacheUtils.putBoolean(MainActivity.this, "IS_REPORT_PAGE", false);
        if (mShoppingPager == null) {
            mShoppingPager = new ShoppingPager();
            mFt.add(R.id.fl_main, mShoppingPager, "Pillow");
            checkShoppingPagerOpenType();
        } else {
            mFt.show(mShoppingPager);
            checkShoppingPagerOpenType();
        }


        // Counts entries into the shopping tab. The first entry stores 1.
        long content = CacheUtils.getLong(MainActivity.this, "INTO_SHOPPING_CONTENT", 0) + 1;
        CacheUtils.putLong(MainActivity.this, "INTO_SHOPPING_CONTENT", content);
    }

    private void checkShoppingPagerOpenType() {
        if (mShoppingPager == null) {
            return;
        }
        // startsWith already covers the equal case. The top bar stays visible for the sign URL,
        // the default URLs, or an empty URL, and is hidden for any other page.
        if ((!TextUtils.isEmpty(mShoppingPager.SIGN_URL) && (mShoppingPager.openUrl.equals(mShoppingPager.SIGN_URL) || mShoppingPager.openUrl.startsWith(mShoppingPager.SIGN_URL)))
                || mShoppingPager.openUrl.equals(mShoppingPager.DEFAUL_URL) || mShoppingPager.openUrl.startsWith(mShoppingPager.DEFAUL_URL)
                || mShoppingPager.openUrl.equals(mShoppingPager.DEFAUL_URL_NOAD) || mShoppingPager.openUrl.startsWith(mShoppingPager.DEFAUL_URL_NOAD)) {
            rl_main.setVisibility(View.VISIBLE);
        } else {
            if (TextUtils.isEmpty(mShoppingPager.openUrl)) {
                rl_main.setVisibility(View.VISIBLE);
            } else {
                rl_main.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 获取吊窗数据
     */
    public void getDiaoChuangData() {
        Log.d("获取吊窗路劲：" + SnailApplication.DCType);
        // DCType "8" loads from the API, "0" and "10" load from the app's own server, and any
        // other value loads nothing.
        switch (SnailApplication.DCType) {
            case "8":
                getDiaoChuangDataByAPI();
                break;
            case "0":
            case "10":
                getDiaoChuangDataByBrararen();
                break;
            default:
                break;
        }
    }

    public void getDiaoChuangDataByTFP() {
        // The user agent is read from a fresh WebView on the calling thread and kept in
        // mUserAgent, because upimpls sends the same value later.
        WebView mWebView = new WebView(this);
        mUserAgent = mWebView.getSettings().getUserAgentString();
        new Thread(new Runnable() {
            @Override
            public void run() {
                AdUtils.getBidRequestObject(mUserAgent, "AD_SLOT_ID_PLACEHOLDER", new AdUtils.CallBack() {
                    @Override
                    public void response(JSONObject jsonObject) {
                        Log.d("广告返回值：" + jsonObject.toString());
                        try {
                            // getString and getJSONArray throw when a field is missing. In that
                            // case no ad is added and message 4 is not sent.
                            String url = jsonObject.getString("clkurl");
                            String iurl = jsonObject.getString("iurl");

                            final JSONArray imptrackers = jsonObject.getJSONArray("imptrackers");
                            final JSONArray clktrackers = jsonObject.getJSONArray("clktrackers");

                            AdInfo adInfo = new AdInfo();
                            adInfo.setActivityImg(iurl);
                            adInfo.setUrl(url);
                            adInfo.setTitle("");
                            adInfo.setIsShare(-1);
                            adInfo.setShareTitle("");
                            adInfo.setShareContent("");
                            adInfo.setEvent("");
                            adInfo.setImptrackers(imptrackers);
                            adInfo.setClktrackers(clktrackers);
                            // Ads are appended, so upimpls still reports the first ad ever added.
                            advList.add(adInfo);
                            mhandler.sendEmptyMessage(4);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
            }
        }).start();

    }

    public void getDiaoChuangDataByAPI(){
        String userID = CacheUtils.getString(MainActivity.this, "LOGIN_USER", "default");
        String iurl = ApiAdUtils.getPicUrl();
        String url = ApiAdUtils.getActivityUrl(userID);

        // Unlike the server path, this ad has no start/end window: it is appended and message 4 is
        // sent at once. Text fields are empty and isShare is -1.
        AdInfo adInfo = new AdInfo();
        adInfo.setActivityImg(iurl);
        adInfo.setUrl(url);
        adInfo.setTitle("");
        adInfo.setIsShare(-1);
        adInfo.setShareTitle("");
        adInfo.setShareContent("");
        adInfo.setEvent("");
        advList.add(adInfo);
        mhandler.sendEmptyMessage(4);
        SensorsUtils.ADInfo(this,"WINDOW","WINDOW_tuia",true,"null",false);
    }

    public void getDiaoChuangDataByBrararen(){
        java.lang.Thread thread = new java.lang.Thread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> params = new HashMap<>();
                params.put("type", getType());
                params.put("device", "ANDROID");
                params.put("scene", "WINDOW");
                try {
                    String url = Httputil.baseurl + "/snail/v1/window/qn/get" + Httputil.getRequestParams(SnailApplication.getContext(), params);
                    Log.d("吊窗" + url);
                    com.squareup.okhttp.OkHttpClient okHttpClient = Httputil.getOKhttpClientForSS(SnailApplication.getContext());
                    Request request = new Request.Builder().url(url).get().build();
                    try {
                        // This is a blocking call, which is why the request runs on its own
                        // thread. A failed HTTP status is ignored without any log.
                        Response response = okHttpClient.newCall(request).execute();
                        if (response.isSuccessful()) {
                            String json = response.body().string();
                            JSONObject jsonObject = new JSONObject(json);
                            // A "message" that is not a String throws ClassCastException here; the
                            // inner catch swallows it. Values other than "OK" and "no-task" do
                            // nothing.
                            String resultJson = (String) jsonObject.get("message");
                            switch (resultJson){
                                case "OK":{
                                    /**
                                     * 有任务数据
                                     */
                                    JSONObject result = (JSONObject) jsonObject.get("result");
                                    JSONArray entities = result.getJSONArray("entities");
                                    long START_TIME = 0;//开始时间
                                    long END_TIME = 0;//结束时间
                                    // Only the last entity's start and end survive this loop, so
                                    // that single window decides whether the window ad is shown,
                                    // even though every entity is added to advList.
                                    for (int i=0;i<entities.length();i++){
                                        JSONObject object = entities.getJSONObject(i);
                                        START_TIME = object.optLong("start");
                                        END_TIME = object.optLong("end");
                                        AdInfo adInfo = new AdInfo();
                                        adInfo.setActivityImg(object.optString("image"));
                                        adInfo.setUrl(object.optString("url"));
                                        adInfo.setTitle(object.optString("description"));
                                        adInfo.setIsShare(object.optInt("isShare"));
                                        adInfo.setShareTitle(object.optString("shareTitle"));
                                        adInfo.setShareContent(object.optString("shareContent"));
                                        adInfo.setEvent(object.optString("event"));
                                        adInfo.setLinkType(object.optString("linkType"));
                                        advList.add(adInfo);
                                    }
                                    // With an empty entities array both bounds stay 0, so the
                                    // current time is never inside the window and message 4 is not
                                    // sent. A missing "start" or "end" also reads as 0.
                                    long current_time = System.currentTimeMillis();
                                    if (current_time >= START_TIME && current_time <= END_TIME){
                                        mhandler.sendEmptyMessage(4);
                                    }
                                    SensorsUtils.ADInfo(MainActivity.this,"WINDOW","WINDOW_snail",true,"null",false);

                                }
                                break;

                                case "no-task":{
                                    /**
                                     * 无任务数据
                                     */
                                    CacheUtils.putBoolean(MainActivity.this,"IS_SHOW_DIAOCHUANG",true);
                                } break;
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

            }
        });
        thread.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d("MainActivity is onDestroy");
        // LISTEN_NONE detaches the phone state listener so it gets no calls after the activity is
        // gone.
        mTelephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
        manager.setPlayState(0);

        // Both disconnects share one try, so an exception from the first skips the second.
        try {
            manager.disConnectService();
            mMixMusicServiceManager.stopService();
        }catch (Exception e){
            e.printStackTrace();
        }
        // These four receivers are unregistered without a null check. They rely on initReceive
        // having run, because unregistering a receiver that was never registered throws
        // IllegalArgumentException.
        unregisterReceiver(myReceiver);
        unregisterReceiver(phoneCallReceiver);
        unregisterReceiver(musicplaystate);
        unregisterReceiver(reveiveMessage);
        try {
            unregisterReceiver(bluetoothBroadcastReceiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        manager.stopListener();
        mMixMusicServiceManager.stopListener();


        XLog.destroy();

        EventBus.getDefault().unregister(this);


        SnailApplication.floatManager.removeView();

        if (iosDialog != null && iosDialog.isShow()) {
            iosDialog.dismiss();
        }

        // BluetoothGatt exists from API 18. disconnect is called before close, which then releases
        // the client.
        if (Build.VERSION.SDK_INT >= 18) {
            if (SnailApplication.bluetoothMain.bluetoothGatt != null) {
                SnailApplication.bluetoothMain.bluetoothGatt.disconnect();
                SnailApplication.bluetoothMain.bluetoothGatt.close();
            }
        }
        // This drops any pending update message so coerceNotifyUpdate cannot run after destroy.
        upDateHandler.removeCallbacksAndMessages(null);

        if(emailLoginReceiver!=null){
            unregisterReceiver(emailLoginReceiver);
        }

        if (noReceiver != null) {
            unregisterReceiver(noReceiver);
        }


        // Logout runs every time this activity is destroyed, not only on an explicit sign-out.
        SnailApplication.doLogout();
        if (speedDialog != null && speedDialog.isShowing()) {
            speedDialog.dismiss();
        }

        SensorsUtils.appOperation(SnailApplication.getContext(), "EXIT");
        OperationRecordUtils.operationRecord("应用退出",null,null,null,null);
    }

    @Override
    public void onBackPressed() {
        if (checkID == R.id.rb_pillow_pager) {
            if (mShoppingPager != null && mShoppingPager.youzan_webview!=null){
            if (!mShoppingPager.youzan_webview.pageGoBack()) {
                // On the pillow tab, back first walks the web view's history. Only when that
                // history is exhausted is the task moved back. The activity is not finished, so
                // onDestroy and its cleanup do not run.
                moveTaskToBack(true);//安排此活动运行向后,如由用户执行后按键“回”这将导致 Activity. OnPause ()被调用,但没有其他生命周期方法。
            }
                // This runs whether or not the page went back, so the bottom tabs reappear
                // whenever the device is offline.
                if (!NetUtils.isNetworkConnected(this)){
                    rgMain.setVisibility(View.VISIBLE);
                }
            } else {
                moveTaskToBack(true);
            }
        } else {
            moveTaskToBack(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1101 && resultCode == RESULT_OK) {
            zhuMianPager.mZhuMIanMusicPager.notifyList();
            zhuMianPager.jingPinMusicPager.notifyList();
        }
        // isAskBluetooth is cleared for request 1 whatever the result, so the Bluetooth prompt can
        // be asked again.
        if (requestCode == 1) {
            SnailApplication.isAskBluetooth = false;
        }
        // Any result other than RESULT_OK from request 300, including cancel, sends the user to
        // GuideActivity and finishes this screen.
        if (requestCode == 300 && resultCode != RESULT_OK ){
            Intent intent1 = new Intent(this, GuideActivity.class);
            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent1);
            finish();

        }
    }

    /**
     * 保存当前tab位置
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // checkID is static, so it also survives without this bundle for as long as the process
        // lives.
        outState.putInt("position", checkID);
    }

    /**
     * 恢复并切换到保存的tab
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState, PersistableBundle persistentState) {
        // The saved tab is attached before super restores the rest of the state.
        checkID = savedInstanceState.getInt("position");
        attachTab(checkID);
        super.onRestoreInstanceState(savedInstanceState, persistentState);
    }

    /**
     * 注册所有接收的广播
     */
    private void initReceive() {
        myReceiver = new DownReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.brararen.DOWN_COMPLETION");
        registerReceiver(myReceiver, filter);

        phoneCallReceiver = new phoneCallReceiver();
        IntentFilter filter1 = new IntentFilter();
        filter1.addAction(Intent.ACTION_NEW_OUTGOING_CALL);
        // Maximum priority puts this receiver early among ordered receivers of the outgoing-call
        // broadcast, so playback pauses as soon as a call is placed.
        filter1.setPriority(Integer.MAX_VALUE);
        registerReceiver(phoneCallReceiver, filter1);

        musicplaystate = new Musicplaystate();
        IntentFilter filter2 = new IntentFilter();
        filter2.addAction("com.brararen.mobleplay.PLAY_STATE");
        registerReceiver(musicplaystate, filter2);

        //添加接受注册监听
        emailLoginReceiver = new EmailLoginReceiver();
        IntentFilter filter3 = new IntentFilter();
        filter3.addAction("com.brararen.EMAIL_LOGIN_SUCCESS");
        registerReceiver(emailLoginReceiver, filter3);

        noReceiver = new NoSleepDataReceiver();
        IntentFilter filter4 = new IntentFilter();
        filter4.addAction("com.brararen.NO_SLEEPDATA");
        registerReceiver(noReceiver, filter4);

        reveiveMessage = new ReveiveMessage();
        IntentFilter filter5 = new IntentFilter();
        filter5.addAction("com.brararen.RECEIVE_MESSAGE");
        registerReceiver(reveiveMessage, filter5);
    }

    private void showDialog() {
        LayoutInflater inflater = LayoutInflater.from(this);
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.dialog_loading, null);
        snailProgress = (SnailProgress) layout.findViewById(R.id.pro_convert_progress);
        // alertDialog and snailProgress are static, so each call replaces the ones shared by every
        // instance.
        alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setCancelable(false);
        alertDialog.show();
        // The content view is set after show() because AlertDialog installs its own layout when
        // shown, which would replace a view set earlier.
        alertDialog.getWindow().setContentView(layout);
    }

    public boolean isNeedConvert(){
        String reportpath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/SnailSleep/Logs";
        String audiopath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/SnailSleep/Record";
        String picpath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/SnailSleep/pics";
        File reportfile = new File(reportpath);
        File audiofile = new File(audiopath);
        File picfiles = new File(picpath);
        // Only the existence of any of the three folders is checked; an empty folder still counts
        // as needing conversion.
        if (reportfile.exists() || audiofile.exists() || picfiles.exists()) {
            return true;
        }else{
            return false;
        }
    }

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
                if (mMixMusicServiceManager.isAnyPlaying()) {
                    mMixMusicServiceManager.stopAll();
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


    private void showAPPUpInfo() {//app升级
        final com.brararen.idream.view.dialog.AlertDialog dialog = new com.brararen.idream.view.dialog.AlertDialog(this).builder();
        dialog.setTitle(getResources().getString(R.string.app_shengji_tishi))
                .setMsg(getResources().getString(R.string.have_new_app));
        dialog.setPositiveButton(getResources().getString(R.string.gengxin), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 SysUtils.goToMarket(MainActivity.this,getPackageName());
            }
        });
        dialog.setNegativeButton(getResources().getString(R.string.ctv_quxiao), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        dialog.show();
    }

    private void showAPPUpInfoWithoutquxiao() {//app升级
        final com.brararen.idream.view.dialog.AlertDialog dialog = new com.brararen.idream.view.dialog.AlertDialog(this).builder();
        // No negative button is added below, so the only way out is the update action.
        dialog.setCancelable(false);

        dialog.setTitle(getResources().getString(R.string.app_shengji_tishi))
                .setMsg(getResources().getString(R.string.have_new_app));
        dialog.setPositiveButton(getResources().getString(R.string.gengxin), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 SysUtils.goToMarket(MainActivity.this,getPackageName());
                 // This is the forced-update variant: it cannot be cancelled, and after opening
                 // the store the activity finishes, so the user cannot keep using it from here.
                 finish();
            }
        });
        dialog.show();
    }

    private void showPillowUpInfo(final String upVersion, final String upDesc,
                                 final String upSize, final String upTime, final int predictTime,
                                 final String downloadUrl, final String md5) {//枕头升级
        final com.brararen.idream.view.dialog.AlertDialog dialog = new com.brararen.idream.view.dialog.AlertDialog(this).builder();
        dialog.setTitle(getResources().getString(R.string.pillow_shengji_tishi))
                .setMsg(getResources().getString(R.string.have_new_pillow));
        dialog.setPositiveButton(getResources().getString(R.string.gengxin)
                , new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent1 = new Intent(MainActivity.this, GujianUpdataRemindActivity.class);
                        // These extra keys are read by name by the receiving activity; note that
                        // md5 and the URL travel as "upmd5" and "updownloadUrl".
                        intent1.putExtra("upVersion", upVersion);
                        intent1.putExtra("upDesc", upDesc);
                        intent1.putExtra("upSize", upSize);
                       intent1.putExtra("upTime", upTime);
                        intent1.putExtra("predictTime", predictTime);
                      intent1.putExtra("upmd5", md5);
                        intent1.putExtra("updownloadUrl", downloadUrl);
                        startActivity(intent1);
                        //记录最新拉取更新信息的版本号已为服务器返回的版本号
                        CacheUtils.putString(MainActivity.this, "BING_DEVICE_VERSION_INNET", upVersion);
                    }
                });
        dialog.setNegativeButton(getResources().getString(R.string.ctv_quxiao), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击取消按钮后，此枕头版本不再显示提醒dialog
                CacheUtils.putBoolean(MainActivity.this, "IS_SHOW_PILLOW_UPDIALOG", false);
            }
        });
        dialog.show();
    }

    private void showPillowUpInfoWithoutxuxiao(final String upVersion, final String upDesc, final String upSize,
                                               final String upTime, final int predictTime, final String downloadUrl, final String md5) {//枕头升级
        final com.brararen.idream.view.dialog.AlertDialog dialog = new com.brararen.idream.view.dialog.AlertDialog(this).builder();
        dialog.setTitle(getResources().getString(R.string.pillow_shengji_tishi))
                .setMsg(getResources().getString(R.string.have_new_pillow));
        dialog.setPositiveButton(getResources().getString(R.string.gengxin), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent(MainActivity.this, GujianUpdataRemindActivity.class);
                intent1.putExtra("upVersion", upVersion);
                intent1.putExtra("upDesc", upDesc);
                intent1.putExtra("upSize", upSize);
               intent1.putExtra("upTime", upTime);
                intent1.putExtra("predictTime", predictTime);
               intent1.putExtra("upmd5", md5);
                intent1.putExtra("updownloadUrl", downloadUrl);
                startActivity(intent1);
                //记录最新拉取更新信息的版本号已为服务器返回的版本号
                CacheUtils.putString(MainActivity.this, "BING_DEVICE_VERSION_INNET", upVersion);
            }
        });
        // This pillow dialog has no cancel button, so it never clears IS_SHOW_PILLOW_UPDIALOG.
        dialog.setCancelable(false);        //设置返回键不可点击消失
        dialog.show();
    }

    public String getWifiName() {
        // An empty string is returned when Wi-Fi is off or no connection info is available.
        String ssid = "";
        WifiManager wifiMgr = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);

        if (wifiMgr.getWifiState() == WifiManager.WIFI_STATE_ENABLED) {//如果WiFi已打开
            WifiInfo wifiInfo = wifiMgr.getConnectionInfo();

            if (null != wifiInfo) {
                ssid = wifiInfo.getSSID();//获取SSID
            }

            // Android reports UTF-8 SSIDs wrapped in double quotes; they are stripped so callers
            // get the bare name.
            ssid = ssid.replace("\"","");
        }

        return ssid;
    }




    /**
     * Masks are applied only for a bound S1 pillow. With BLE up, the twin pager is unmasked and
     * the others are masked until A2DP binds. With BLE down, the twin pager is masked and the
     * others follow the detection mode. Every pager may still be null, so each is checked before
     * use.
     */
    private void isShowMengban() {
        // The defaults decide the first run: A2DP unbound (0), earphone mode (1), no pillow bound
        // (0) and model "S1".
        int a2dpstate = CacheUtils.getInt(MainActivity.this, "A2DP_BIND_STATUS", 0);
        int jiancemode = CacheUtils.getInt(MainActivity.this,"MODE_STATE", 1);
        int is_binding_pillow = CacheUtils.getInt(MainActivity.this,"IS_BINDING_PILLOW", 0);//判断用户是否绑定枕头
        String bind_device_model = CacheUtils.getString(MainActivity.this, "BING_DEVICE_MODEL", "S1");//判断枕头型号

        boolean isBleconnected = SnailApplication.isBleConnected;//判断ble是否连接

        // Any unbound or non-S1 device skips all mask changes and only clears the A2DP timestamp.
        if (is_binding_pillow == 1 && bind_device_model.equals("S1")) {
            if (isBleconnected) {

                //单独处理 孪生盖蒙版
                if (null != zhuMianPager) {
                    if (null != zhuMianPager.mZhenTouMusicPager) {
                        zhuMianPager.mZhenTouMusicPager.removeMengban();
                    }
                }

                if (a2dpstate == 0) {//没有连接
                    // A pending message 7 from an earlier connected state is cancelled first, so
                    // it cannot fire after A2DP has dropped.
                    mHandler.removeMessages(7);

                    if (null != zhuMianPager) {
                        zhuMianPager.addMengban();
                        if (null != zhuMianPager.jingPinMusicPager) {
                            zhuMianPager.jingPinMusicPager.addMengban();
                            if (null != zhuMianPager.jingPinMusicPager.a2dpWaitingdialog && zhuMianPager.jingPinMusicPager.a2dpWaitingdialog.isShowing()) {
                                zhuMianPager.jingPinMusicPager.a2dpWaitingdialog.dismiss();
                            }
                        }
                        if (null != zhuMianPager.mZhuMIanMusicPager) {
                            zhuMianPager.mZhuMIanMusicPager.addMengban();
                            if (null != zhuMianPager.mZhuMIanMusicPager.a2dpWaitingdialog && zhuMianPager.mZhuMIanMusicPager.a2dpWaitingdialog.isShowing()) {
                                zhuMianPager.mZhuMIanMusicPager.a2dpWaitingdialog.dismissImmediately();
                            }
                        }
                        if (null != zhuMianPager.mShuiQianStoryPager) {
                            zhuMianPager.mShuiQianStoryPager.addMengban();
                            if (null != zhuMianPager.mShuiQianStoryPager.a2dpWaitingdialog && zhuMianPager.mShuiQianStoryPager.a2dpWaitingdialog.isShowing()) {
                                zhuMianPager.mShuiQianStoryPager.a2dpWaitingdialog.dismissImmediately();
                            }
                        }
                        if (null != zhuMianPager.mNewGoodNightMusicPager) {
                            zhuMianPager.mNewGoodNightMusicPager.addMengban();
                            if (null != zhuMianPager.mNewGoodNightMusicPager.a2dpWaitingdialog && zhuMianPager.mNewGoodNightMusicPager.a2dpWaitingdialog.isShowing()) {
                                zhuMianPager.mNewGoodNightMusicPager.a2dpWaitingdialog.dismissImmediately();
                            }
                        }
                        if (null != zhuMianPager.mUserDefinedMusicPager) {
                            zhuMianPager.mUserDefinedMusicPager.addMengban();
                            if (null != zhuMianPager.mUserDefinedMusicPager.a2dpWaitingdialog && zhuMianPager.mUserDefinedMusicPager.a2dpWaitingdialog.isShowing()) {
                                zhuMianPager.mUserDefinedMusicPager.a2dpWaitingdialog.dismissImmediately();
                            }
                        }
                    }
                    a2dpConnectTime = 0;

                } else {
                    a2dpConnectTime = System.currentTimeMillis();
                    // Each call while A2DP is bound stamps the time and schedules message 7 one
                    // second later; a2dpConnectTime stays nonzero only on this path, and every
                    // other S1 or unbound branch resets it to 0, except BLE-off, which leaves it
                    // untouched.
                    mHandler.sendEmptyMessageDelayed(7, 1000);
                }
            } else {
                if (null != zhuMianPager) {
                    if (null != zhuMianPager.mZhenTouMusicPager) {
                        zhuMianPager.mZhenTouMusicPager.addMengban();
                    }
                }
                // Mode 1 (earphone) lets the music pagers play without the pillow, so their masks
                // are removed; any other mode masks them.
                if (jiancemode == 1) {//如果检测模式是耳机
                    if (null != zhuMianPager) {
                        zhuMianPager.removeMengban();
                        if (null != zhuMianPager.jingPinMusicPager) {
                            zhuMianPager.jingPinMusicPager.removeMengban();
                        }
                        if (null != zhuMianPager.mZhuMIanMusicPager) {
                            zhuMianPager.mZhuMIanMusicPager.removeMengban();
                        }
                        if (null != zhuMianPager.mShuiQianStoryPager) {
                            zhuMianPager.mShuiQianStoryPager.removeMengban();
                        }
                        if (null != zhuMianPager.mNewGoodNightMusicPager) {
                            zhuMianPager.mNewGoodNightMusicPager.removeMengban();
                        }
                        if (null != zhuMianPager.mUserDefinedMusicPager) {
                            zhuMianPager.mUserDefinedMusicPager.removeMengban();
                        }
                    }
                } else {//如果检测模式是枕头
                    if (null != zhuMianPager) {
                        zhuMianPager.addMengban();
                        if (null != zhuMianPager.jingPinMusicPager) {
                            zhuMianPager.jingPinMusicPager.addMengban();
                        }
                        if (null != zhuMianPager.mZhuMIanMusicPager) {
                            zhuMianPager.mZhuMIanMusicPager.addMengban();
                        }
                        if (null != zhuMianPager.mShuiQianStoryPager) {
                            zhuMianPager.mShuiQianStoryPager.addMengban();
                        }
                        if (null != zhuMianPager.mNewGoodNightMusicPager) {
                            zhuMianPager.mNewGoodNightMusicPager.addMengban();
                        }
                        if (null != zhuMianPager.mUserDefinedMusicPager) {
                            zhuMianPager.mUserDefinedMusicPager.addMengban();
                        }
                    }
                }
            }
        } else {
           a2dpConnectTime = 0;
        }
    }

    private String getType() {
        String type = "xhdpi";
        // The ratio is matched by its exact string form, so only "0.75", "0.6" and "0.5625" change
        // the result. Per the case notes, 720x1280 maps to 0.5625 and gives hdpi. Any other
        // string, including a longer decimal, keeps the xhdpi default.
        String t = "" + SnailApplication.screenWidth / SnailApplication.screenHeight;
        switch (t) {
            case "0.75": //720x960 xxhdpi
                type = "xxhdpi";
                break;
            case "0.6": //720x1200 xhdpi
                type = "xhdpi";
                break;
            case "0.5625": //720x1280 hdpi
                type = "hdpi";
                break;
        }
        return type;
    }

    public void showThemeDialog() {
        Bitmap bitmap = ScreenshotsUtil.screenShoot(this);
        // The screen capture is blurred and used as the fl_top background, then fl_top is made
        // visible over the content.
        Bitmap newBitmap = StackBlur.blurNatively(bitmap, 300, false);
        flTop.setBackgroundDrawable(new BitmapDrawable(newBitmap));
        flTop.setVisibility(View.VISIBLE);
    }

    private void showAlarmDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.MyDialogTheme).create();
        LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.alarm_tips_layout, null);
        Button i_know = (Button) layout.findViewById(R.id.i_know);
        ImageView img_alarm_tips = (ImageView) layout.findViewById(R.id.img_alarm_tips);
        img_alarm_tips.setImageResource(R.drawable.alarm_stop_tips_dialog);
        // The cast requires alarm_stop_tips_dialog to be an animation-list drawable; it is started
        // before the dialog is shown.
        AnimationDrawable animationDrawable = (AnimationDrawable) img_alarm_tips.getDrawable();
        animationDrawable.start();
        i_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Back cannot dismiss the tip; only the button does.
        dialog.setCancelable(false);
        dialog.show();
        // The content view is set only after show(), because an AlertDialog installs its own
        // layout when first shown and would replace a view set earlier; the window size and zero
        // padding are applied after that for the same reason.
        dialog.setContentView(layout);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);

        lp.height = getResources().getDimensionPixelOffset(R.dimen.dialog_height);
        lp.width = getResources().getDimensionPixelOffset(R.dimen.dialog_width);


        dialogWindow.setAttributes(lp);


    }


    private void initMessageListData() {
        Intent service = new Intent(this, MessageAcceptService.class);
        // Calling startService on an already running service only delivers another start command
        // to it; it does not create a second instance.
        startService(service);


    }

    public void syncYzUser() {

        // The database query runs off the main thread, which is why the whole sync is wrapped in a
        // new thread.
        new Thread(new Runnable() {
            @Override
            public void run() {

                String userunique = CacheUtils.getString(MainActivity.this, "LOGIN_USER", "default");
                List<IDreamUser> iDreamUsers = SleepDaoFactory.iDreamUserDao.queryBuilder().where(IDreamUserDao.Properties.Unique.eq(userunique)).list();
                // If no local row matches the login key, no request is sent.
                if (iDreamUsers.size() > 0) {
                    final IDreamUser iDreamUser = iDreamUsers.get(0);
                    String userName = iDreamUser.getUserName();

                    // Covers a null name, the literal text "null" and an empty name, all replaced
                    // by a fixed nickname.
                    if (userName == null || "null".equals(userName) || TextUtils.isEmpty(userName)) {
                        userName = "蜗牛未知用户";
                    }
                    Log.d("userunique=" + userunique);
                    OkHttpClient httpClient = new OkHttpClient();
                    String url = "https://uic.youzan.com/sso/open/login";
                    okhttp3.RequestBody formbody = new FormBody
                            .Builder()
                            .add("client_id", "YOUR_CLIENT_ID")
                            .add("client_secret", "YOUR_CLIENT_SECRET")
                            .add("open_user_id", userunique)
                            .add("nick_name", userName)
                            .build();

                    okhttp3.Request request = new okhttp3.Request.Builder().url(url).post(formbody).build();

                    final Call call = httpClient.newCall(request);
                    call.enqueue(new okhttp3.Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {

                        }

                        @Override
                        public void onResponse(Call call, okhttp3.Response response) throws IOException {
                            String result = "";
                            if (response.isSuccessful()) {
                                result = response.body().string();
                                try {
                                    JSONObject jsonObject = new JSONObject(result);
                                    String msg = jsonObject.optString("msg");
                                    Log.d("msg=" + msg);
                                    // Success is detected only by this exact server message text.
                                    // Any other text, a non-2xx response or a network failure
                                    // leaves the shop session unsynced, and nothing is reported.
                                    if (msg.equals("登录成功")) {
                                        JSONObject data = jsonObject.optJSONObject("data");
                                        final YouzanToken youzanToken = new YouzanToken(data);

                                        // The callback runs on an OkHttp worker thread, so the SDK
                                        // sync is posted back to the UI thread.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                YouzanSDK.sync(MainActivity.this, youzanToken);
                                            }
                                        });

                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                }
            }
        }).start();
    }



    //同步
    public void tongbuSleepData() {
        Boolean has_sleepdata = CacheUtils.getBoolean(MainActivity.this,  "HAS_SLEEPDATA" , false);
        // The progress HUD is shown here but not dismissed in this method.
        svProgressHUD.showWithStatus(getResources().getString(R.string.tongbu_ing));


        Intent intent = new Intent(MainActivity.this, DownLoadDataService.class);
        startService(intent);

        //清除多余的readedtemp数据
        SleepDaoFactory.readedTempDao.deleteAll();

        String userId = CacheUtils.getString(MainActivity.this, "LOGIN_USER", "default");

        // Account-bound work runs only for a real login; the download service start and the
        // readedTemp cleanup above run even for the "default" user.
        if (!userId.equals("default")) {
            getUserHuiYuan();
            sentJpushId();
            SnailApplication.doLoginImpl();
            UpdataFriendList();//更新好友关系
            getData();
            setBadgedata();
        }
    }

    private void getdata() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String userId = CacheUtils.getString(MainActivity.this, "LOGIN_USER", "default");
                com.squareup.okhttp.OkHttpClient httpClient = Httputil.getOKhttpClientForAS(SnailApplication.getContext());
                HashMap<String, Object> map = new HashMap<String, Object>();
                // The "default" sentinel means no logged-in user and is sent as an empty user id.
                if ("default".equals(userId)) {
                    userId = "";
                }
                map.put("user", userId);
                map.put("offset", "-1");
                try {
                    String url = Httputil.baseurl1 + "/snail-sns/folk/list" + Httputil.getRequestParams(SnailApplication.getContext(), map);
                    Request request = new Request.Builder().url(url).get().build();
                    httpClient.newCall(request).enqueue(new com.squareup.okhttp.Callback() {
                        @Override
                        public void onFailure(Request request, IOException e) {

                        }

                        @Override
                        public void onResponse(Response response) throws IOException {
                            String Jsonresult = response.body().string();
                            try {
                                JSONObject jsonObject = new JSONObject(Jsonresult);
                                // getString throws if "message" is missing; the catch below
                                // swallows that, so the response is simply ignored.
                                String message = jsonObject.getString("message");
                                if ("OK".equals(message)) {
                                    JSONObject resultobj = jsonObject.optJSONObject("result");
                                    JSONArray entities = resultobj.optJSONArray("entities");
                                    // IS_HAS_CARE is only ever set to true here; an empty list
                                    // leaves any earlier value in place.
                                    if (entities.length() > 0) {
                                        CacheUtils.putBoolean(MainActivity.this, "IS_HAS_CARE", true);
                                        // 标记本地好友中已关注的人
                                        for (int i = 0; i < entities.length(); i++) {
                                            JSONObject jsonObject1 = entities.getJSONObject(i);
                                            String folk = jsonObject1.optString("folk");
                                            // Only the first local friend with that unique id is
                                            // marked. Ids with no local friend are skipped, and
                                            // these database writes happen on the OkHttp callback
                                            // thread.
                                            List<Friends> friendses = SleepDaoFactory.friendsDao.queryBuilder().where(FriendsDao.Properties.Unique.eq(folk)).list();
                                            if (friendses.size() > 0) {
                                                Friends friends = friendses.get(0);
                                                friends.setIscare(true);
                                                SleepDaoFactory.friendsDao.update(friends);
                                            }
                                        }
                                    }

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    // Syncs the user's badge progress from the server into the locally stored badges.
    private void getMyBadgeData() {
        // The thread only builds and enqueues the request. The response itself is handled on
        // OkHttp's callback thread, where the database writes happen.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String userId = CacheUtils.getString(MainActivity.this, "LOGIN_USER", "default");
                com.squareup.okhttp.OkHttpClient client = Httputil.getOKhttpClientForAS(SnailApplication.getContext());
                HashMap<String,Object> datas =new HashMap<>();
                // The "default" placeholder means no login, and it is sent as an empty user value.
                datas.put("user","default".equals(userId) ? "" : userId);
                datas.put("offset","100");
                try {
                    String url = Httputil.baseurl1+"/snail-sns/userInsignia/get/list"+ Httputil.getRequestParams(SnailApplication.getContext(), datas);
                    final Request request = new Request.Builder().
                            url(url).get().build();
                    // The enqueued call runs asynchronously. A failed request is ignored, and the
                    // local badges stay as they were.
                    client.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                        }
                        @Override
                        public void onResponse(Response response) throws IOException {
                            // The body can be read only once, so it is kept as a string for
                            // parsing.
                            String Jsonresult = response.body().string();
                            // The user id is read again when the response arrives, so matching
                            // uses whoever is logged in at that moment, not when the request was
                            // sent.
                            String userId = CacheUtils.getString(MainActivity.this,"LOGIN_USER","default");
                            try {
                                JSONObject jsonObject = new JSONObject(Jsonresult);
                                // getString throws when "message" is missing. That case lands in
                                // the JSONException handler and nothing is written.
                                String message = jsonObject.getString("message");
                                if ("OK".equals(message)) {
                                    JSONObject object=jsonObject.optJSONObject("result");
                                    JSONArray entities=object.optJSONArray("entities");
                                    if (entities.length()>0) {
                                        for (int i=0;i<entities.length();i++){
                                            JSONObject object1=entities.getJSONObject(i);
                                            String insignia=object1.optString("insignia");
                                            long updated = object1.optLong("doneTime");
                                            String status=object1.optString("status");
                                            int schedule=object1.optInt("schedule");
                                            // Rows are matched on both the current user and the
                                            // badge id. Entities with no local row are skipped
                                            // rather than created, so the definitions from
                                            // setBadgedata must be stored first.
                                            List<SnailBadge> snailBadges = SleepDaoFactory.snailBadgeDao.queryBuilder().where(SnailBadgeDao.Properties.Unique.eq(userId)).
                                                    where(SnailBadgeDao.Properties.Badgeid.eq(insignia)).list();
                                            // Only the first matching row is updated if duplicates
                                            // exist for the same user and badge id.
                                            if (snailBadges.size()>0){
                                                SnailBadge snailBadge=snailBadges.get(0);
                                                // The badge type decides which progress counter the
                                                // schedule is cached under: any of the three morning
                                                // types writes ZAOQI_COUNTEN and any of the three
                                                // night types writes ZAOSHUI_COUNTEN. If several
                                                // entities map to the same group, the last one in
                                                // the array wins.
                                                if (snailBadge.getBadgeType().intValue()==EmblemType.MORNING_1.ordinal()||
                                                        snailBadge.getBadgeType().intValue()==EmblemType.MORNING_2.ordinal()||
                                                        snailBadge.getBadgeType().intValue()==EmblemType.MORNING_3.ordinal()){
                                                    CacheUtils.putInt(MainActivity.this,"ZAOQI_COUNTEN",schedule);

                                                }else if (snailBadge.getBadgeType().intValue()==EmblemType.NIGHT_1.ordinal()||
                                                        snailBadge.getBadgeType().intValue()==EmblemType.NIGHT_2.ordinal()||
                                                        snailBadge.getBadgeType().intValue()==EmblemType.NIGHT_3.ordinal()){
                                                    CacheUtils.putInt(MainActivity.this,"ZAOSHUI_COUNTEN",schedule);

                                                }
                                                // Only the exact string "DONE" marks the badge as
                                                // earned. Any other status, including a missing one
                                                // that optString turns into "", clears the flag.
                                                if (status.equals("DONE")) {
                                                    snailBadge.setIsget(true);
                                                }else {
                                                    snailBadge.setIsget(false);
                                                }
                                                // The standard field is overwritten with the
                                                // server's schedule value, replacing the value
                                                // stored when the definition was inserted.
                                                snailBadge.setStandard(schedule);
                                                // The stored time only moves forward. For example, a
                                                // local value of 500 and a server doneTime of 300
                                                // keeps 500. A missing doneTime reads as 0, so it
                                                // never replaces a stored time.
                                                if (updated >= snailBadge.getUpdated()) snailBadge.setUpdated(updated);
                                                snailBadge.setStatus(status);
                                                SleepDaoFactory.snailBadgeDao.update(snailBadge);


                                            }
                                        }
                                    }

                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                    });
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    // Downloads the badge definitions only when none are stored yet for this user.
    private void setBadgedata() {
        String userId = CacheUtils.getString(this, "LOGIN_USER", "default");
        // Only the size of this result is used. The ordering by creation time has no effect on the
        // check.
        List<SnailBadge> bageList = SleepDaoFactory.snailBadgeDao.queryBuilder().where(SnailBadgeDao.Properties.Unique.eq(userId)).
                orderDesc(SnailBadgeDao.Properties.Creadtime).list();
        // The download is gated only on whether rows exist for this user. Once any badge is
        // stored, the definitions are never fetched again here, even if the server list grows.
        if (bageList.size() == 0) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    com.squareup.okhttp.OkHttpClient client = Httputil.getOKhttpClientForAS(SnailApplication.getContext());
                    HashMap<String,Object> datas =new HashMap<>();
                    datas.put("offset","100");
                    try {
                        // Unlike the progress request, no user parameter is sent. The definitions
                        // are the same for every user and are only tagged locally.
                        String url = Httputil.baseurl1+"/snail-sns/userInsignia/insignia/get/list"+ Httputil.getRequestParams(SnailApplication.getContext(), datas);
                        final Request request = new Request.Builder().
                                url(url).get().build();
                        client.newCall(request).enqueue(new Callback() {
                            @Override
                            public void onFailure(Request request, IOException e) {
                            }

                            @Override
                            public void onResponse(Response response) throws IOException {
                                String Jsonresult = response.body().string();
                                // Inserted rows are tagged with the user id read at response time.
                                // This is the same key that getMyBadgeData later filters on.
                                String userId = CacheUtils.getString(MainActivity.this,"LOGIN_USER","default");
                                try {
                                    JSONObject jsonObject = new JSONObject(Jsonresult);
                                    String message = jsonObject.getString("message");
                                    if ("OK".equals(message)) {
                                        JSONObject object=jsonObject.optJSONObject("result");
                                        JSONArray entities=object.optJSONArray("entities");
                                        if (entities.length()>0) {
                                            for (int i=0;i<entities.length();i++){
                                                JSONObject object1=entities.getJSONObject(i);
                                                String dadgeId=object1.optString("unique");
                                                long created=object1.optLong("created");
                                                long updated=object1.optLong("updated");
                                                String status=object1.optString("status");
                                                String type=object1.optString("type");
                                                String name=object1.optString("name");
                                                String name_en=object1.optString("name_en");
                                                String name_ja=object1.optString("name_ja");
                                                String name_kor=object1.optString("name_kor");
                                                String name_zh=object1.optString("name_zh");
                                                // This url is the badge's own field. It shadows the
                                                // request URL of the enclosing method only inside
                                                // this callback.
                                                String url=object1.optString("url");
                                                String cover=object1.optString("cover");
                                                String cover_bg=object1.optString("cover_bg");
                                                String intro=object1.optString("intro");
                                                String intro_en=object1.optString("intro_en");
                                                String intro_ja=object1.optString("intro_ja");
                                                String intro_kor=object1.optString("intro_kor");
                                                String intro_zh=object1.optString("intro_zh");
                                                String desc=object1.optString("desc");
                                                String desc_en=object1.optString("desc_en");
                                                String desc_kor=object1.optString("desc_kor");
                                                String desc_ja=object1.optString("desc_ja");
                                                String desc_zh=object1.optString("desc_zh");
                                                int  standard=object1.optInt("standard");

                                                SnailBadge snailBadge=new SnailBadge();
                                                snailBadge.setBadgeid(dadgeId);
                                                snailBadge.setCreadtime(created);
                                                snailBadge.setUpdated(updated);
                                                snailBadge.setUnique(userId);
                                                snailBadge.setStatus(status);
                                                snailBadge.setCover(cover);
                                                snailBadge.setCover_bg(cover_bg);
                                                snailBadge.setUrl(url);
                                                // New definitions start as not earned and not
                                                // clicked. The earned state is filled in afterwards
                                                // by getMyBadgeData.
                                                snailBadge.setIsget(false);
                                                snailBadge.setIsclick(false);
                                                snailBadge.setBadgeName(name);
                                                snailBadge.setBadgeNameEn(name_en);
                                                snailBadge.setBadgeNameJa(name_ja);
                                                snailBadge.setBadgeNameKo(name_kor);
                                                snailBadge.setBadgeNameZh(name_zh);
                                                snailBadge.setBadgeDescribe(intro);
                                                snailBadge.setBadgeDescribeEn(intro_en);
                                                snailBadge.setBadgeDescribeJa(intro_ja);
                                                snailBadge.setBadgeDescribeKo(intro_kor);
                                                snailBadge.setBadgeDescribeZh(intro_zh);
                                                snailBadge.setIntroduce(desc);
                                                snailBadge.setIntroduceEn(desc_en);
                                                snailBadge.setIntroduceJa(desc_ja);
                                                snailBadge.setIntroduceKo(desc_kor);
                                                snailBadge.setIntroduceZh(desc_zh);
                                                snailBadge.setStandard(standard);
                                                // A type string not listed here leaves the badge
                                                // type unset, so such a badge belongs to neither the
                                                // morning nor the night counter group. The labels
                                                // must match the server's spelling exactly as
                                                // written.
                                                switch (type){
                                                    case "VIP1" :
                                                        snailBadge.setBadgeType(EmblemType.VIP_1.ordinal());
                                                        break;
                                                    case "VIP2" :
                                                        snailBadge.setBadgeType(EmblemType.VIP_2.ordinal());
                                                        break;
                                                    case "VIP3" :
                                                        snailBadge.setBadgeType(EmblemType.VIP_3.ordinal());
                                                        break;
                                                    case "SLEEP1" :
                                                        snailBadge.setBadgeType(EmblemType.NIGHT_1.ordinal());
                                                        break;
                                                    case "SLEEP2" :
                                                        snailBadge.setBadgeType(EmblemType.NIGHT_2.ordinal());
                                                        break;
                                                    case "SLEEP3" :
                                                        snailBadge.setBadgeType(EmblemType.NIGHT_3.ordinal());
                                                        break;
                                                    case "WEEKUP1" :
                                                        snailBadge.setBadgeType(EmblemType.MORNING_1.ordinal());
                                                        break;
                                                    case "WEEKUP2" :
                                                        snailBadge.setBadgeType(EmblemType.MORNING_2.ordinal());
                                                        break;
                                                    case "WEEKUP3" :
                                                        snailBadge.setBadgeType(EmblemType.MORNING_3.ordinal());
                                                        break;
                                                }
                                                SleepDaoFactory.snailBadgeDao.insert(snailBadge);

                                            }

                                            // This must run after the inserts above. The progress
                                            // sync only updates rows that already exist, so
                                            // calling it earlier would find nothing to match. It
                                            // is reached only when at least one definition
                                            // arrived.
                                            getMyBadgeData();

                                    }
                                }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                        });
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                }
            }).start();

        }
    }

    // Syncs the received friend requests into the local database.
    private void getData() {
        // The request is built on a new thread and the response handled on OkHttp's callback
        // thread. No UI update follows this sync.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String userid = CacheUtils.getString(MainActivity.this, "LOGIN_USER","default");
                com.squareup.okhttp.OkHttpClient client = Httputil.getOKhttpClientForAS(SnailApplication.getContext());
                HashMap<String,Object> datas = new HashMap<>();
                // The "default" placeholder is sent as an empty user value. Unlike
                // UpdataFriendList, this sync still runs when no one is logged in.
                datas.put("user", "default".equals(userid) ? "" : userid);
                datas.put("offset","100");
                try {
                    String url = Httputil.baseurl1+"/snail-sns/friends/apply/get/list"+ Httputil.getRequestParams(SnailApplication.getContext(), datas);
                    final Request request = new Request.Builder().
                            url(url).get().build();
                    client.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                        }
                        @Override
                        public void onResponse(Response response) throws IOException {
                            String Jsonresult = response.body().string();
                            try {
                                JSONObject jsonObject = new JSONObject(Jsonresult);
                                // A missing "message" throws and ends the sync through the
                                // JSONException handler.
                                String message = jsonObject.getString("message");
                                if ("OK".equals(message)) {
                                    JSONObject object = jsonObject.optJSONObject("result");
                                    JSONArray entities = object.optJSONArray("entities");
                                    if (entities.length() > 0) {
                                        for (int i = 0; i < entities.length(); i++) {
                                            JSONObject jsonObject1 = entities.getJSONObject(i);
                                            String unique = jsonObject1.optString("unique");
                                            String content = jsonObject1.optString("extra");
                                            String resultStatus = jsonObject1.optString("resultStatus");
                                            JSONObject userinfo = jsonObject1.optJSONObject("fUser");
                                            String Uid = userinfo.optString("uId");
                                            String Userunique = userinfo.optString("unique");
                                            String avatar = userinfo.optString("avatar");
                                            String name = userinfo.optString("name");
                                            String gender = userinfo.optString("gender");
                                            long birth = userinfo.optLong("birth");
                                            long updated = jsonObject1.optLong("updated");
                                            // Applications are keyed by the sender's uId, so each
                                            // sender keeps at most one row. A newer application
                                            // from the same sender overwrites the earlier one,
                                            // with no timestamp check.
                                            List<FriendReceive> friendReceives = SleepDaoFactory.friendReceiveDao.queryBuilder().where(FriendReceiveDao.Properties.UId.eq(Uid)).list();
                                            // Both branches write the same fields. The server copy
                                            // always replaces the local one.
                                            if (friendReceives.size() > 0) {
                                                FriendReceive receive = friendReceives.get(0);
                                                receive.setUnique(unique);
                                                receive.setContent(content);
                                                receive.setResultStatus(resultStatus);
                                                receive.setUpdated(updated);
                                                receive.setUserunique(Userunique);
                                                receive.setUId(Uid);
                                                receive.setAvatar(avatar);
                                                receive.setName(name);
                                                receive.setGender(gender);
                                                receive.setBirth(birth);
                                                SleepDaoFactory.friendReceiveDao.update(receive);

                                            }else {
                                                FriendReceive receive=new FriendReceive();
                                                receive.setUnique(unique);
                                                receive.setContent(content);
                                                receive.setResultStatus(resultStatus);
                                                receive.setUpdated(updated);
                                                receive.setUserunique(Userunique);
                                                receive.setUId(Uid);
                                                receive.setAvatar(avatar);
                                                receive.setName(name);
                                                receive.setGender(gender);
                                                receive.setBirth(birth);
                                                SleepDaoFactory.friendReceiveDao.insert(receive);
                                            }
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

            }
        }).start();
    }

    // Syncs the friend list into the local database, then refreshes on the UI thread.
    private void UpdataFriendList() {
        final String userid = CacheUtils.getString(MainActivity.this,"LOGIN_USER","default");
        // A logged-out user, stored as "default", skips the sync entirely. Past this check the
        // ternary below always sends the real id.
        if (!userid.equals("default")) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    com.squareup.okhttp.OkHttpClient client = Httputil.getOKhttpClientForAS(SnailApplication.getContext());
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("user", "default".equals(userid) ? "" : userid);
                    // This list is requested with an offset of "200", while the other requests
                    // send "100".
                    params.put("offset", "200");
                    try {
                        String url = Httputil.baseurl1 + "/snail-sns/friends/get/list" + Httputil.getRequestParams(SnailApplication.getContext(), params);
                        final Request request = new Request.Builder().url(url).get().build();
                        client.newCall(request).enqueue(new Callback() {
                            @Override
                            public void onFailure(Request request, IOException e) {
                            }
                            @Override
                            public void onResponse(Response response) throws IOException {
                                String Jsonresult = response.body().string();
                                try {
                                    JSONObject jsonObject = new JSONObject(Jsonresult);
                                    // Here a missing "message" becomes "" and simply fails the OK
                                    // check instead of throwing.
                                    String message = jsonObject.optString("message");
                                    if ("OK".equals(message)) {
                                        JSONObject result = jsonObject.optJSONObject("result");
                                        JSONArray entities = result.optJSONArray("entities");
                                        if (entities.length() > 0) {
                                            for (int i = 0; i < entities.length(); i++) {
                                                JSONObject jsonObject1 = entities.getJSONObject(i);
                                                String remarkName = jsonObject1.optString("remarkName");
                                                long updated = jsonObject1.optLong("updated");
                                                long created = jsonObject1.optLong("created");
                                                int status = jsonObject1.optInt("status");
                                                JSONObject userinfo = jsonObject1.optJSONObject("fUser");
                                                String unique = userinfo.optString("unique");
                                                String Uid = userinfo.optString("uId");
                                                String avatar = userinfo.optString("avatar");
                                                String name = userinfo.optString("name");
                                                String gender = userinfo.optString("gender");
                                                long birth = userinfo.optLong("birth");
                                                String region = userinfo.optString("region");
                                                // Every entry returned by this list is stored as a
                                                // friend.
                                                int isFriend = 1;
                                                int isVip = userinfo.optInt("isVip");
                                                int level = userinfo.optInt("level");
                                                // Friends are matched on the friend's unique id.
                                                // Rows missing from the response are neither removed
                                                // nor changed, so friends deleted on the server stay
                                                // in the local table.
                                                List<Friends> friendses = SleepDaoFactory.friendsDao.queryBuilder().where(FriendsDao.Properties.Unique.eq(unique)).list();
                                                if (friendses.size() > 0) {
                                                    Friends friends = friendses.get(0);
                                                    friends.setRemarkName(remarkName);
                                                    friends.setCreated(created);
                                                    friends.setStatus(status);
                                                    friends.setUpdated(updated);
                                                    friends.setUId(Uid);
                                                    friends.setUnique(unique);
                                                    friends.setAvatar(avatar);
                                                    friends.setUsername(name);
                                                    friends.setGender(gender);
                                                    friends.setBirth(birth);
                                                    friends.setRegion(region);
                                                    friends.setIsFriend(isFriend);
                                                    friends.setIsVip(isVip);
                                                    friends.setLevel(level);
                                                    // The care flag is reset to false on every sync, in
                                                    // both the update and the insert path, so any
                                                    // locally set value does not survive a refresh.
                                                    friends.setIscare(false);
                                                    SleepDaoFactory.friendsDao.update(friends);
                                                }else {
                                                    Friends friends = new Friends();
                                                    friends.setRemarkName(remarkName);
                                                    friends.setCreated(created);
                                                    friends.setStatus(status);
                                                    friends.setUpdated(updated);
                                                    friends.setUId(Uid);
                                                    friends.setUnique(unique);
                                                    friends.setAvatar(avatar);
                                                    friends.setUsername(name);
                                                    friends.setGender(gender);
                                                    friends.setBirth(birth);
                                                    friends.setRegion(region);
                                                    friends.setIsFriend(isFriend);
                                                    friends.setIsVip(isVip);
                                                    friends.setLevel(level);
                                                    friends.setIscare(false);
                                                    SleepDaoFactory.friendsDao.insert(friends);
                                                }
                                            }
                                            // OkHttp runs this callback on a background thread.
                                            // The refresh is posted to the UI thread and happens
                                            // only when the list was non-empty. Note that getdata
                                            // is a different method from getData.
                                            MainActivity.this.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    getdata();
                                                }
                                            });

                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }

    }

    private void getUserHuiYuan() {
        // The request is already asynchronous through enqueue; this thread only builds and
        // enqueues it.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                String userId = CacheUtils.getString(MainActivity.this, "LOGIN_USER", "default");
                HashMap<String, Object> params = new HashMap<>();
                // The "default" placeholder is sent as an empty user, so the server never receives
                // the literal placeholder.
                if ("default".equals(userId)) {
                    userId = "";
                }

                params.put("user", userId);
                try {
                    String url = Httputil.baseurl + "/snail/v1/profile/get" + Httputil.getRequestParams(SnailApplication.getContext(), params);
                    com.squareup.okhttp.OkHttpClient client = Httputil.getOKhttpClientForSS(SnailApplication.getContext());
                    Request request = new Request.Builder()
                            .url(url).get().build();
                    // The timeouts are set before newCall, so this request uses the 2-second
                    // limits.
                    client.setConnectTimeout(2, TimeUnit.SECONDS);//设置连接超时
                    client.setWriteTimeout(2, TimeUnit.SECONDS);//设置写入超时
                    client.setReadTimeout(2, TimeUnit.SECONDS);
                    client.newCall(request).enqueue(new com.squareup.okhttp.Callback() {
                        @Override
                        public void onFailure(Request request, IOException e) {

                        }

                        @Override
                        public void onResponse(Response response) throws IOException {
                            String string = response.body().string();
                            Log.d("用户会员查询返回值：" + string);
                            try {
                                JSONObject jsonObject = new JSONObject(string);
                                int code = 0;
                                // Any message not listed maps to -1, and the response is then
                                // ignored.
                                switch (jsonObject.optString("message")) {
                                    case "OK":
                                        code = 0;
                                        break;
                                    case "no-purchased-vip":
                                        code = 3;
                                        break;
                                    case "error-accesskey":
                                        code = 2;
                                        break;
                                    case "expired-accesskey":
                                        code = 1;
                                        break;
                                    default:
                                        code = -1;
                                        break;
                                }


                                switch (code) {
                                    case 0:
                                        JSONObject result = jsonObject.optJSONObject("result");
                                        /**
                                         * 获取当前用户信息
                                         */
                                        String userId = CacheUtils.getString(MainActivity.this, "LOGIN_USER", "default");
                                        // This is an upsert keyed on "unique". When rows match,
                                        // only the first one is updated; otherwise a new row is
                                        // inserted.
                                        List<UserMemer> userMemers = SleepDaoFactory.userMemerDao.queryBuilder()
                                                .where(UserMemerDao.Properties.Unique.eq(result.optString("unique")))
                                                .list();
                                        if (userMemers.size() > 0) {
                                            UserMemer userM = userMemers.get(0);
                                            userM.setUserId(userId);
                                            userM.setUnique(result.optString("unique"));
                                            userM.setExpires(result.optLong("expires"));
                                            userM.setExpired(result.optBoolean("expired"));
                                            userM.setExpiresRAD(result.optLong("expiresRAD"));
                                            userM.setRADExpired(result.optBoolean("radexpired"));
                                            userM.setDreamsTotal(result.optInt("dreamsTotal"));
                                            userM.setDreamsUsed(result.optInt("dreamsUsed"));
                                            userM.setUpdated(result.optLong("updated"));
                                            userM.setLevel(result.optInt("level"));
                                            userM.setPoints(result.optInt("points"));
                                            SleepDaoFactory.userMemerDao.update(userM);
                                        } else {
                                            UserMemer us = new UserMemer();
                                            us.setUserId(userId);
                                            us.setUnique(result.optString("unique"));
                                            us.setExpires(result.optLong("expires"));
                                            us.setExpired(result.optBoolean("expired"));
                                            us.setExpiresRAD(result.optLong("expiresRAD"));
                                            us.setRADExpired(result.optBoolean("radexpired"));
                                            us.setDreamsTotal(result.optInt("dreamsTotal"));
                                            us.setDreamsUsed(result.optInt("dreamsUsed"));
                                            us.setUpdated(result.optLong("updated"));
                                            us.setLevel(result.optInt("level"));
                                            us.setPoints(result.optInt("points"));
                                            SleepDaoFactory.userMemerDao.insert(us);

                                        }
                                        // 在这儿根据结果设置所需参数
                                        if (result.optBoolean("radexpired")) {
                                            SnailApplication.FREE_ADVERTISING = true;
                                        } else {
                                            SnailApplication.FREE_ADVERTISING = false;
                                        }
                                        break;
                                    case 1:
                                    case 2:
                                        // An expired or rejected key starts a key refresh and then
                                        // repeats the whole query. The cycle goes on for as long
                                        // as the server keeps answering with these messages.
                                        Httputil.getAcessKeyFormNet(MainActivity.this, System.currentTimeMillis(), SnailApplication.DevicesID);
                                        getUserHuiYuan();
                                        break;
                                    case 3:
                                        // A "no-purchased-vip" answer clears every stored
                                        // membership row, not only the current user's.
                                        SleepDaoFactory.userMemerDao.deleteAll();
                                        break;
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    });


                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        });

        thread.start();

    }

    /**
     * This looks up the device's brand and model and caches what the server returns for them.
     */
    private void isInWhiteList() {
        final com.squareup.okhttp.OkHttpClient httpClient = Httputil.getOKhttpClientForSS(SnailApplication.getContext());

        final HashMap<String, Object> params = new HashMap<>();
        params.put("brand", SysUtils.getBrandInfo());
        params.put("model", SysUtils.getModelInfo());
        try {
            String url = Httputil.baseurl + "/snail/v1/device/get/info" + Httputil.getRequestParams(SnailApplication.getContext(), params);
            Request request = new Request.Builder()
                    .url(url).get().build();
            httpClient.newCall(request).enqueue(new com.squareup.okhttp.Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    Log.d("连接服务器失败");
                }

                @Override
                public void onResponse(Response response) throws IOException {
                    String string = response.body().string();
                    Log.d("服务器返回值：" + string);

                    try {
                        JSONObject jsonObject = new JSONObject(string);
                        // The status value is unused, but getInt still throws when "status" is
                        // missing. That aborts the handler before anything is cached.
                        jsonObject.getInt("status");
                        String message = jsonObject.getString("message");
                        String brandName;
                        String powerSavingName;
                        String settingDesc;
                        String psDesc;
                        String packageName;
                        String className;
                        boolean isDialog;
                        switch (message) {
                            case "OK":
                                brandName = jsonObject.optString("brandName");
                                powerSavingName = jsonObject.optString("powerSavingName");
                                settingDesc = jsonObject.optString("settingDesc");
                                psDesc = jsonObject.optString("psDesc");
                                packageName = jsonObject.optString("packageName");
                                className = jsonObject.optString("className");
                                jsonObject.optString("brand");
                                isDialog = jsonObject.optBoolean("isDialog");

                                CacheUtils.putString(MainActivity.this, "BRANDNAME", brandName);
                                CacheUtils.putString(MainActivity.this, "POWERSAVINGNAME", powerSavingName);
                                CacheUtils.putString(MainActivity.this, "SETTINGDESC", settingDesc);
                                CacheUtils.putString(MainActivity.this, "PSDESC", psDesc);
                                CacheUtils.putString(MainActivity.this, "PACKAGENAME", packageName);
                                CacheUtils.putString(MainActivity.this, "CLASSNAME", className);
                                CacheUtils.putBoolean(MainActivity.this, "ISDIALOG", isDialog);

                                // The brand list is fetched only after a successful device lookup.
                                getBrandInfo();
                                break;
                            // Unknown brands get empty strings and false, so the previous device
                            // values are overwritten instead of being kept.
                            case "brand-not-exists":
                                Log.d("品牌不存在");
                                // 品牌不存在 保存本地
                                brandName = "";
                                powerSavingName = "";
                                settingDesc = "";
                                psDesc = "";
                                packageName = "";
                                className = "";
                                isDialog = false;
                                CacheUtils.putString(MainActivity.this, "BRANDNAME", brandName);
                                CacheUtils.putString(MainActivity.this, "POWERSAVINGNAME", powerSavingName);
                                CacheUtils.putString(MainActivity.this, "SETTINGDESC", settingDesc);
                                CacheUtils.putString(MainActivity.this, "PSDESC", psDesc);
                                CacheUtils.putString(MainActivity.this, "PACKAGENAME", packageName);
                                CacheUtils.putString(MainActivity.this, "CLASSNAME", className);
                                CacheUtils.putBoolean(MainActivity.this, "ISDIALOG", isDialog);
                                break;
                            case "error-accesskey":
                            case "expired-accesskey":
                                // Same refresh-and-repeat pattern as the membership query. Any
                                // other message leaves the cache untouched.
                                Httputil.getAcessKeyFormNet(MainActivity.this, System.currentTimeMillis(), SnailApplication.DevicesID);
                                isInWhiteList();
                                break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
    public void getBrandInfo() {
        final com.squareup.okhttp.OkHttpClient httpClient = Httputil.getOKhttpClientForSS(SnailApplication.getContext());
        final HashMap<String, Object> params = new HashMap<>();
        // A page value of -1 is sent for this brand list request.
        params.put("page", -1);
        try {
            String url = Httputil.baseurl + "/snail/v1/device/list/brandInfo" + Httputil.getRequestParams(SnailApplication.getContext(), params);
            Request request = new Request.Builder()
                    .url(url).get().build();
            httpClient.newCall(request).enqueue(new com.squareup.okhttp.Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    Log.d("服务器连接失败");
                }

                @Override
                public void onResponse(Response response) throws IOException {
                    String string = response.body().string();
                    Log.d("品牌列表返回值：" + string);
                    try {
                        JSONObject object = new JSONObject(string);
                        String message = object.getString("message");
                        switch (message) {
                            case "OK":
                                JSONArray array = object.getJSONObject("result").getJSONArray("entities");
                                // The full entity list is cached as raw JSON, inactive brands
                                // included.
                                CacheUtils.putString(MainActivity.this, "BRAND_INFO", array.toString());
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject jsonObject = array.getJSONObject(i);
                                    // getString throws when any of these keys is missing from an
                                    // ACTIVED entry. The handler then stops before the first-run
                                    // check below.
                                    if (jsonObject.getString("status").equals("ACTIVED")) {
                                        jsonObject.getString("brand");
                                        jsonObject.getString("brand_en");
                                        jsonObject.getString("brand_zh");
                                        jsonObject.getString("icon");
                                    }
                                }
                                // With no stored flag, the app is treated as on its first run and
                                // the permission dialog is shown.
                                boolean isFirstRun = CacheUtils.getBoolean(MainActivity.this, "IS_FIRST", true);
                                if (isFirstRun) {
                                    showPermissionDialog();
                                }


                                break;
                            case "error-accesskey":
                            case "expired-accesskey":
                                Httputil.getAcessKeyFormNet(MainActivity.this, System.currentTimeMillis(), SnailApplication.DevicesID);
                                getBrandInfo();
                                break;
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    // 计算重复区间并筛选
    private List<SleepRecord> getRedundancyReport() {
        // This returns the unreported sleep records whose time range passes the query below.
        List<SleepRecord> res = new ArrayList<>();

        List<SleepRecord> list = SleepDaoFactory.sleepDao.queryBuilder().
                where(SleepRecordDao.Properties.TransportReportFlag.eq(0)).
                build().list();
        // Only records not yet reported (TransportReportFlag 0) are scanned. A record missing
        // either time is never returned.
        for (SleepRecord s : list) {
            // 当前时间段记录
            String beginTime = s.getBeginTime();
            String endTime = s.getEndTime();
            if (!TextUtils.isEmpty(beginTime) && !TextUtils.isEmpty(endTime)) {
                // The where and whereOr calls chain into one AND: begin <= b AND end >= e AND (end
                // <= e OR end >= b) AND (begin <= e OR begin >= b). The times are passed as
                // strings, so the order depends on how they are stored.
                long count = SleepDaoFactory.sleepDao.queryBuilder().
                        where(SleepRecordDao.Properties.BeginTime.le(beginTime), SleepRecordDao.Properties.EndTime.ge(endTime))
                        .
                                whereOr(SleepRecordDao.Properties.EndTime.le(endTime), SleepRecordDao.Properties.EndTime.ge(beginTime)).
                        whereOr(SleepRecordDao.Properties.BeginTime.le(endTime), SleepRecordDao.Properties.BeginTime.ge(beginTime)).
                        count();
                if (count > 0) {
                    res.add(s);
                }
            }
        }
        return res;
    }

    @Override

    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent replaces the launch intent, so later getIntent calls see this one.
        setIntent(intent);
        Intent i = getIntent();
        String myWallet;
        String lullaby = "";
        // This local type shadows the field of the same name.
        String type = "";
        if (i != null) {
            myWallet = i.getStringExtra("MyWallet");
            lullaby = i.getStringExtra("lullaby");
            // The MyWallet extra is checked first, so the lullaby extra is ignored when both are
            // present.
            if ("MyWallet".equals(myWallet)) {
                // 跳转到挑战
                rgMain.check(R.id.rb_sleep_pager);
                if (sleepPager != null) {
                    // When the big view pager is not built yet, a sticky event is posted. A
                    // subscriber that registers later still receives it.
                    if (sleepPager.viewHolder.viewpagerBig != null) {
                        sleepPager.viewHolder.viewpagerBig.setCurrentItem(1);
                        sleepPager.viewHolder.tabbar.setItem(4);

                    } else {
                        OpenChallengeEvent openChallengeEvent = new OpenChallengeEvent();
                        openChallengeEvent.setOpen(true);
                        EventBus.getDefault().postSticky(openChallengeEvent);
                    }

                }
            } else if ("lullaby".equals(lullaby)) {
                type = i.getStringExtra("type");
                rgMain.check(R.id.rb_lullaby_pager);
                if (zhuMianPager != null) {
                    if (zhuMianPager.mViewPager != null) {
                        // The page index depends on the mode; MODE_STATE defaults to 1. In mode 1,
                        // Story is page 3 and GoodNight is page 4. In any other mode both move up
                        // by one, to 4 and 5.
                        int jiancemoshi = CacheUtils.getInt(SnailApplication.getContext(), "MODE_STATE", 1);
                        if (jiancemoshi == 1) {
                            if ("Story".equals(type)) {
                                zhuMianPager.mViewPager.setCurrentItem(3);
                            } else if ("GoodNight".equals(type)) {
                                zhuMianPager.mViewPager.setCurrentItem(4);
                            }
                        } else {
                            if ("Story".equals(type)) {
                                zhuMianPager.mViewPager.setCurrentItem(4);
                            } else if ("GoodNight".equals(type)) {
                                zhuMianPager.mViewPager.setCurrentItem(5);
                            }
                        }

                    } else {
                        // For any type other than Story or GoodNight, the event is posted with no
                        // type set.
                        OpenZhuMianEvent openZhuMianEvent = new OpenZhuMianEvent();
                        if ("Story".equals(type)) {
                            openZhuMianEvent.setType("Story");
                        } else if ("GoodNight".equals(type)) {
                            openZhuMianEvent.setType("GoodNight");
                        }
                        EventBus.getDefault().postSticky(openZhuMianEvent);
                    }

                }
            }

        }
    }

    /**
     * 显示手机/枕头模式提示
     */
    private void showPillowNotifyDialog(int type, boolean isShowCheckBox) {
        // type 1 shows the phone-mode layout; any other value shows the pillow-mode layout.
        boolean isShow = CacheUtils.getBoolean(this, "IS_SHOW_MODE_NOTIFY_CHANGE", true);
        // When the checkbox is hidden, the dialog always appears and ignores the user's earlier
        // opt-out.
        if (isShow || !isShowCheckBox) {
            final AlertDialog dialog = new AlertDialog.Builder(this, R.style.challenge_dialog).create();
            View view;
            if (type == 1) {
                view = View.inflate(this, R.layout.phone_mode_notify, null);

            } else {
                view = View.inflate(this, R.layout.pillow_mode_notify, null);
            }
            dialog.setCanceledOnTouchOutside(false);
            // setContentView comes after show() because AlertDialog installs its own layout when
            // it is first shown. A view set earlier would be replaced.
            dialog.show();
            Display display = getWindowManager().getDefaultDisplay();
            final int width = display.getWidth();
            final int height = display.getHeight();
            // The content is sized to the full display width and height.
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height);
            dialog.setContentView(view, params);

            ViewHolder viewHolder = new ViewHolder(view);
            if (!isShowCheckBox) {
                viewHolder.cbCh.setVisibility(View.GONE);
            }
            viewHolder.close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            viewHolder.cbCh.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    // Ticking the box stores the opt-out, and unticking it restores the default of
                    // showing.
                    if (isChecked) {
                        CacheUtils.putBoolean(MainActivity.this, "IS_SHOW_MODE_NOTIFY_CHANGE", false);
                    } else {
                        CacheUtils.putBoolean(MainActivity.this, "IS_SHOW_MODE_NOTIFY_CHANGE", true);
                    }
                }
            });


        }
    }

    /**
     * 根据睡眠记录同步引导界面状态及显示
     *
     * @param viewHolder
     * @param status     1缺少数据， 2 开始同步图标， 3 同步成功， 4 同步失败  5 设备未连接
     */
    private void setReportAlert(DialogViewHolder viewHolder, int status) {
        // When no BLE link exists and nothing is being received, the dialog is dismissed. The
        // status views below are still updated.
        if (!SnailApplication.isBleConnected && !isreceiving) {
            reportAlert.dismiss();
            disConnectedNotify();
        }
        switch (status) {
            case 1: {
                viewHolder.imgStatus.setImageResource(R.drawable.bgtbts_tb_icon);
                viewHolder.llNeedToSync.setVisibility(View.VISIBLE);
                viewHolder.llFailed.setVisibility(View.GONE);
                viewHolder.llNotConnected.setVisibility(View.GONE);
                viewHolder.llSyncIng.setVisibility(View.GONE);
                viewHolder.btStartSync.setVisibility(View.VISIBLE);
                viewHolder.llNeedToSync.setEnabled(true);
                viewHolder.llNeedToSync.setAlpha(1);
                viewHolder.btRetry.setVisibility(View.GONE);
                viewHolder.btViewReport.setVisibility(View.GONE);
                break;
            }
            case 2: {
                viewHolder.imgStatus.setImageResource(R.drawable.bgtbts_tb_icon);
                viewHolder.llSyncIng.setVisibility(View.VISIBLE);
                viewHolder.llNeedToSync.setVisibility(View.GONE);
                viewHolder.llFailed.setVisibility(View.GONE);
                viewHolder.llNotConnected.setVisibility(View.GONE);
                // During a sync the start button stays visible but disabled, at 25% opacity.
                viewHolder.btStartSync.setEnabled(false);
                viewHolder.btStartSync.setAlpha(0.25f);
                viewHolder.btStartSync.setVisibility(View.VISIBLE);
                viewHolder.btRetry.setVisibility(View.GONE);
                viewHolder.btViewReport.setVisibility(View.GONE);
                viewHolder.tvResolveLater.setVisibility(View.GONE);
                break;
            }
            case 3: {
                viewHolder.imgStatus.setImageResource(R.drawable.bgtbts_cg_icon);
                viewHolder.llSyncIng.setVisibility(View.VISIBLE);
                viewHolder.llNeedToSync.setVisibility(View.GONE);
                viewHolder.llFailed.setVisibility(View.GONE);
                viewHolder.llNotConnected.setVisibility(View.GONE);
                viewHolder.btStartSync.setVisibility(View.GONE);
                viewHolder.btRetry.setVisibility(View.GONE);
                viewHolder.btViewReport.setVisibility(View.VISIBLE);
                viewHolder.tvSyncStatus.setText(getResources().getString(R.string.sync_report_sucess));
                // A finished sync sets the progress bar to 10000.
                viewHolder.progress.setProgress(10000);
                // The success and failure states both remove pending message 9, so it cannot fire
                // after the outcome is shown.
                handler.removeMessages(9);
                break;
            }
            case 4: {
                viewHolder.imgStatus.setImageResource(R.drawable.bgtbts_sb_icon);
                viewHolder.llFailed.setVisibility(View.VISIBLE);
                viewHolder.llSyncIng.setVisibility(View.GONE);
                viewHolder.llNeedToSync.setVisibility(View.GONE);
                viewHolder.llNotConnected.setVisibility(View.GONE);
                viewHolder.btStartSync.setVisibility(View.GONE);
                viewHolder.btRetry.setVisibility(View.VISIBLE);
                viewHolder.btViewReport.setVisibility(View.GONE);
                viewHolder.tvResolveLater.setVisibility(View.VISIBLE);
                handler.removeMessages(9);
                break;
            }
            case 5:
                viewHolder.imgStatus.setImageResource(R.drawable.bgtbts_tb_icon);
                viewHolder.llNotConnected.setVisibility(View.VISIBLE);
                viewHolder.llFailed.setVisibility(View.GONE);
                viewHolder.llSyncIng.setVisibility(View.GONE);
                viewHolder.llNeedToSync.setVisibility(View.GONE);
                viewHolder.btStartSync.setVisibility(View.VISIBLE);
                viewHolder.btRetry.setVisibility(View.GONE);
                viewHolder.btViewReport.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }


    private void turnOnBluetooth() {
        // The enable request is shown at most once per process. The flag is set whether or not the
        // user agrees.
        if (!SnailApplication.isAskBluetooth) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            // The result comes back to onActivityResult under request code 1.
            startActivityForResult(enableBtIntent, 1);
            SnailApplication.isAskBluetooth = true;
        }
    }


    /**
     * Builds the S2 wake tip. When IS_SHOW_S2_WAKE_TIPS is false the dialog is still built and
     * sized but not shown, so its button never runs.
     */
    private void disConnectedNotify() {
        boolean isshow = CacheUtils.getBoolean(this, "IS_SHOW_S2_WAKE_TIPS", true);
        s2tipsAlert = new AlertDialog.Builder(this).create();
        s2tipsAlert.setCancelable(false);// 不可以用“返回键”取消
        if (isshow) {
            if (!s2tipsAlert.isShowing()) {
                s2tipsAlert.show();
            }
        }
        Window window = s2tipsAlert.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager m = getWindowManager();
        m.getDefaultDisplay(); // 获取屏幕宽、高度
        android.view.WindowManager.LayoutParams p = s2tipsAlert.getWindow().getAttributes(); // 获取对话框当前的参数值
        p.height = UIUtils.dip2px(440);
        p.width = UIUtils.dip2px(280);
        s2tipsAlert.getWindow().setAttributes(p); // 设置生效
        s2tipsAlert.getWindow().setAttributes(p);
        View view = View.inflate(this, R.layout.s2_connect_tips_layout, null);
        s2tipsAlert.setContentView(view);
        final ViewHolder2 viewHolder2 = new ViewHolder2(view);
        viewHolder2.imgActionTips.setImageResource(R.drawable.wake_s2_tips_dialog);
        AnimationDrawable animationDrawable = (AnimationDrawable) viewHolder2.imgActionTips.getDrawable();
        animationDrawable.start();
        viewHolder2.btFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing the tip starts the S2 connection before closing the dialog.
                SnailApplication.s2DeviceControl.connect();
                s2tipsAlert.dismiss();
            }
        });
        // Hidden with INVISIBLE rather than GONE, so it still takes its space in the layout.
        viewHolder2.cbCh.setVisibility(View.INVISIBLE);

    }

    static class ViewHolderTips {
        @BindView(R.id.ll_phone_img)
        FrameLayout llPhoneImg;
        @BindView(R.id.img_action_tips)
        ImageView imgActionTips;
        @BindView(R.id.bt_finish)
        Button btFinish;


        ViewHolderTips(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * One pass of the tip animation: the dot pulses at its first spot, moves to a second spot and
     * pulses again, waits 1000 ms, then resets and calls this method again, so the sequence loops.
     */
    private void setAnimation(final ImageView imageView, final ViewGroup group, final ImageView phoneImg) {

        //新建一个动画集
        AnimationSet animationSet = new AnimationSet(true);
        //新建一个alpha透明度动画
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        //设置动画透明度（原有透明度 1 变为 0）
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setDuration(500);
        alphaAnimation.setStartOffset(500);

        //创建缩放动画执行的主要动画
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.6f, 1.0f, 0.6f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // With REVERSE and repeatCount 2 the scale runs three times (shrink, grow, shrink), 3 ×
        // 500 = 1500 ms, and fillAfter leaves the dot at 0.6 size.
        scaleAnimation.setDuration(500);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        scaleAnimation.setRepeatCount(2);
        scaleAnimation.setFillAfter(true);
        animationSet.addAnimation(scaleAnimation);
        //将动画直接作为动画效果给组件
        imageView.startAnimation(animationSet);

        /**
         * 给动画加监听事件，结束
         */

        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The dot must leave its parent before addView below; adding a view that still has
                // a parent throws IllegalStateException.
                group.removeView(imageView);
                phoneImg.setImageResource(R.drawable.ljlytc_ble_on);
                // LANGUAGE defaults to "" here, so with no stored value the non-Chinese image is
                // used. ConnectNet defaults the same key to "zh" instead.
                if (!CacheUtils.getString(MainActivity.this, "LANGUAGE", "").equals("zh")) {
                    phoneImg.setImageResource(R.drawable.ljlytc_yw_2pic);
                }
                // Second position of the 12 dp dot: 150 dp from the top and 31 dp from the right
                // edge, against 79 dp and 42 dp for the first.
                FrameLayout.LayoutParams layoutParams3 = new FrameLayout.LayoutParams(UIUtils.dip2px(12), UIUtils.dip2px(12));
                layoutParams3.gravity = Gravity.RIGHT;
                layoutParams3.setMargins(0, UIUtils.dip2px(150), UIUtils.dip2px(31), 0);
                imageView.setLayoutParams(layoutParams3);
                group.addView(imageView);

                imageView.setBackgroundResource(R.drawable.ljty_select);

                ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.6f, 1.0f, 0.6f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                scaleAnimation.setDuration(500);
                scaleAnimation.setRepeatMode(Animation.REVERSE);
                scaleAnimation.setRepeatCount(2);
                scaleAnimation.setFillAfter(true);
                scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        phoneImg.setImageResource(R.drawable.ljlytc_ble_ylj);
                        if (!CacheUtils.getString(MainActivity.this, "LANGUAGE", "").equals("zh")) {
                            phoneImg.setImageResource(R.drawable.ljlytc_yw_3pic);
                        }
                        // The dot is dropped here, so the delayed step builds a new ImageView
                        // rather than reusing this one.
                        group.removeView(imageView);
                        // Pause of 1000 ms with the final image shown before the cycle restarts.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                phoneImg.setImageResource(R.drawable.ljlytc_ble_off);
                                if (!CacheUtils.getString(MainActivity.this, "LANGUAGE", "").equals("zh")) {
                                    phoneImg.setImageResource(R.drawable.ljlytc_yw_1pic);
                                }
                                ImageView imageView = new ImageView(MainActivity.this);
                                FrameLayout.LayoutParams layoutParams3 = new FrameLayout.LayoutParams(UIUtils.dip2px(12), UIUtils.dip2px(12));
                                layoutParams3.gravity = Gravity.RIGHT;
                                layoutParams3.setMargins(0, UIUtils.dip2px(79), UIUtils.dip2px(42), 0);
                                imageView.setLayoutParams(layoutParams3);
                                group.addView(imageView);
                                imageView.setBackgroundResource(R.drawable.ljty_select);
                                setAnimation(imageView, group, phoneImg);
                            }
                        }, 1000);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                imageView.startAnimation(scaleAnimation);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    /**
     * Shows the audio-connection tip only when both A2DP_BIND_STATUS and MODE_STATE hold a value
     * other than 1. Both default to 1, so a missing key suppresses the dialog.
     */
    private void startTipDialog() {
        int pillow_state = CacheUtils.getInt(SnailApplication.getApplication(), "MODE_STATE", 1);
        int a2dp_bind_status = CacheUtils.getInt(SnailApplication.getApplication(), "A2DP_BIND_STATUS", 1);
        if (a2dp_bind_status == 1 || pillow_state == 1) {
            return;
        }

        final AlertDialog connectTipDialog = new AlertDialog.Builder(this).create();
        connectTipDialog.setCancelable(false);// 不可以用“返回键”取消
        Log.d("显示弹窗");
        // AlertDialog builds its own layout when first shown, so show() comes before
        // setContentView; set earlier, that layout would replace the custom one.
        connectTipDialog.show();
        Window window = connectTipDialog.getWindow();
        // A transparent window background leaves only the inflated layout visible.
        window.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager m = getWindowManager();
        m.getDefaultDisplay(); // 获取屏幕宽、高度
        android.view.WindowManager.LayoutParams p = connectTipDialog.getWindow().getAttributes(); // 获取对话框当前的参数值

        // Fixed size of 280 × 440 dp, converted to pixels for the current screen.
        p.height = UIUtils.dip2px(440);
        p.width = UIUtils.dip2px(280);
        connectTipDialog.getWindow().setAttributes(p); // 设置生效
        View view = View.inflate(this, R.layout.a2dp_connect_tips, null);
        connectTipDialog.setContentView(view);
        ViewHolderTips viewHolder = new ViewHolderTips(view);

        if (!CacheUtils.getString(MainActivity.this, "LANGUAGE", "").equals("zh")) {
            viewHolder.imgActionTips.setImageResource(R.drawable.ljlytc_yw_1pic);
        }
        ImageView imageView = new ImageView(this);
        FrameLayout.LayoutParams layoutParams3 = new FrameLayout.LayoutParams(UIUtils.dip2px(12), UIUtils.dip2px(12));
        layoutParams3.gravity = Gravity.RIGHT;
        layoutParams3.setMargins(0, UIUtils.dip2px(79), UIUtils.dip2px(42), 0);
        imageView.setLayoutParams(layoutParams3);
        // The dot starts at 79 dp from the top and 42 dp from the right; setAnimation moves it
        // from there.
        viewHolder.llPhoneImg.addView(imageView);
        imageView.setBackgroundResource(R.drawable.ljty_select);

        setAnimation(imageView, viewHolder.llPhoneImg, viewHolder.imgActionTips);

        viewHolder.btFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                connectTipDialog.dismiss();
            }
        });
    }

    /**
     * Records in A2DP_BIND_STATUS whether a connected device is named with "S2" and "MUSIC" as its
     * first two "_"-separated parts: 1 if any matches, 0 otherwise. startTipDialog reads this
     * value.
     */
    private void getBindDevices() {
        BluetoothAdapter adapter = SnailApplication.bluetoothMain.adapter;
        int a2dp = adapter.getProfileConnectionState(BluetoothProfile.A2DP);
        adapter.getProfileProxy(this, new BluetoothProfile.ServiceListener() {
            @Override
            public void onServiceConnected(int profile, BluetoothProfile proxy) {
                // The proxy is read once and closed below, so the list is a snapshot taken when
                // the service connects.
                List<BluetoothDevice> mList = proxy.getConnectedDevices();
                boolean isBind = false;
                if (mList != null && mList.size() > 0) {
                    for (BluetoothDevice device : mList) {
                        String[] deviceNameArray = device.getName().split("_");
                        // A name such as "S2_MUSIC_01" matches; every matching device writes 1 and
                        // reports SUCCESS again.
                        if (deviceNameArray[0].equals("S2")
                                && deviceNameArray[1].equals("MUSIC")) {
                            device.getAddress().split(":");
                            isBind = true;
                            CacheUtils.putInt(SnailApplication.getApplication(),
                                    "A2DP_BIND_STATUS", 1);
                            SensorsUtils.s2A2dpConnection(SnailApplication.getApplication(), "SUCCESS");
                        }

                    }

                }
                // FAIL and 0 are written only when no device matched, including when the list is
                // null or empty.
                if (!isBind) {
                    SensorsUtils.s2A2dpConnection(SnailApplication.getApplication(), "FAIL");
                    CacheUtils.putInt(SnailApplication.getApplication(),
                            "A2DP_BIND_STATUS", 0);
                }
                BluetoothAdapter.getDefaultAdapter().closeProfileProxy(profile, proxy);
            }

            @Override
            public void onServiceDisconnected(int profile) {
            }
        }, a2dp);
    }

    /**
     * 弹窗的dialog
     */
    class DialogViewHolder {

        @BindView(R.id.img_status)
        ImageView imgStatus;
        @BindView(R.id.ll_sync_ing)
        LinearLayout llSyncIng;
        @BindView(R.id.ll_need_to_sync)
        LinearLayout llNeedToSync;
        @BindView(R.id.ll_failed)
        LinearLayout llFailed;
        @BindView(R.id.ll_not_connected)
        LinearLayout llNotConnected;
        @BindView(R.id.progress)
        ProgressBar progress;
        @BindView(R.id.tv_sync_status)
        TextView tvSyncStatus;
        @BindView(R.id.tv_has_report)
        TextView tvHasReport;
        @BindView(R.id.bt_start_sync)
        Button btStartSync;
        @BindView(R.id.bt_view_report)
        Button btViewReport;
        @BindView(R.id.tv_resolve_later)
        TextView tvResolveLater;
        @BindView(R.id.bt_retry)
        Button btRetry;

        /**
         * ButterKnife fails on any bound id the inflated layout lacks, so the layout must contain
         * every view listed here.
         */
        DialogViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    static class ViewHolder {
        @BindView(R.id.iv_bg)
        ImageView ivBg;
        @BindView(R.id.iv_left_line)
        ImageView ivLeftLine;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_tips)
        TextView tvTips;
        @BindView(R.id.cb_ch)
        CheckBox cbCh;
        @BindView(R.id.close)
        ImageView close;
        @BindView(R.id.tv_tv0)
        TextView tvTv0;
        @BindView(R.id.tv_tv1)
        TextView tvTv1;
        @BindView(R.id.tv_tv2)
        TextView tvTv2;
        @BindView(R.id.tv_tv3)
        TextView tvTv3;
        @BindView(R.id.tv_tv4)
        TextView tvTv4;
        @BindView(R.id.tv_tv5)
        TextView tvTv5;
        @BindView(R.id.tv_tv6)
        TextView tvTv6;
        @BindView(R.id.tv_tv7)
        TextView tvTv7;
        @BindView(R.id.rl_details)
        RelativeLayout rlDetails;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public interface OnBottomTabChangeListener {
        void setOnTabChange(int id);
    }

    /**
     * 重新登录成功后的更新逻辑
     */
    class EmailLoginReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            IMClientManager.getInstance(SnailApplication.getContext()).initMobileIMSDK();
            if (sleepRecordPager != null) {
                sleepRecordPager.Refresh();
            }
            // Music is stopped after a new login, presumably so the previous account's playback
            // does not continue.
            if (SnailApplication.serviceManager.isPlaying()) {
                SnailApplication.serviceManager.stop();
            }
            if (sleepPager != null) {
                if (sleepPager.dreamTalkPager != null) {
                    sleepPager.dreamTalkPager.initData();
                }

            }

            // Read before the background thread starts, so the Umeng sign-in below and the cached
            // value agree.
            final String userId = CacheUtils.getString(MainActivity.this, "LOGIN_USER", "default");
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Httputil.getUserPillowInfo(MainActivity.this, getUserPillowInfocallback2);
                }
            }).start();

            MobclickAgent.onProfileSignIn(userId);
            initMessageListData();
            syncYzUser();
            tongbuSleepData();
        }
    }

    /**
     * 线程中获取应用升级信息
     */
    class ConnectNet implements Runnable {

        @Override
        public void run() {
            String appV = SysUtils.getAppVersionName(SnailApplication.getApplication());
            String userId = CacheUtils.getString(SnailApplication.getApplication(), "LOGIN_USER", "default");
            Log.d("appV:" + appV);
            HashMap<String, Object> map = new HashMap<>();
            map.put("type", "ANDROID");
            map.put("appV", appV);
            // "default" is the missing-login marker of LOGIN_USER and is sent as an empty user.
            if ("default".equals(userId)) {
                userId = "";
            }
            map.put("user", userId);
            try {
                String getUpgradeInfourl = Httputil.baseurl + "/snail/v1/version/get/appUpgrade" + Httputil.getRequestParams(SnailApplication.getContext(), map);
                com.squareup.okhttp.OkHttpClient httpClient = Httputil.getOKhttpClientForSS(SnailApplication.getContext());
                // 2000 ms connect timeout, so the check gives up quickly on a slow network.
                httpClient.setConnectTimeout(2000, TimeUnit.MILLISECONDS);
                Request request = new Request.Builder().url(getUpgradeInfourl).get().build();
                httpClient.newCall(request).enqueue(new com.squareup.okhttp.Callback() {
                    @Override
                    public void onFailure(Request request, IOException e) {
                        e.printStackTrace();
                        Log.d("onFailure：" + e.toString());
                    }

                    @Override
                    public void onResponse(Response response) throws IOException {
                        if (response.isSuccessful()) {
                            String responseString = response.body().string();
                            try {
                                JSONObject responseJson = new JSONObject(responseString);
                                String message = responseJson.getString("message");

                                if ("OK".equals(message)) {
                                    JSONObject resultJson = responseJson.getJSONObject("result");
                                    String appStatus = resultJson.getString("appStatus");
                                    if ("COERCE".equals(appStatus)) {
                                        String content = "";
                                        String language = CacheUtils.getString(SnailApplication.getContext(), "LANGUAGE", "zh");
                                        // Picks the description field for the stored language. An
                                        // unknown language, or none stored (default "zh"), falls
                                        // back to "desc". "zh_TW" reads "desc_zh", not "desc".
                                        switch (language) {
                                            case "zh":
                                                // getString throws JSONException if the chosen field
                                                // is absent, and then no message is posted.
                                                content = resultJson.getString("desc");
                                                break;
                                            case "en":
                                                content = resultJson.getString("desc_en");
                                                break;
                                            case "ko":
                                                content = resultJson.getString("desc_kor");
                                                break;
                                            case "ja":
                                                content = resultJson.getString("desc_ja");
                                                break;
                                            case "zh_TW":
                                                content = resultJson.getString("desc_zh");
                                                break;
                                            default:
                                                content = resultJson.getString("desc");

                                        }
                                        // APP_FIRST_OPEN_TIME is reset to 0 before the
                                        // forced-update message is posted.
                                        CacheUtils.putLong(SnailApplication.getContext(), "APP_FIRST_OPEN_TIME", 0L);

                                        // Delivered to upDateHandler on its own thread, since this
                                        // callback runs on an OkHttp thread.
                                        upDateHandler.obtainMessage(0, content).sendToTarget();
                                    }
                                } else {
                                    Log.d("参数错误：" + message);
                                }
                            } catch (JSONException e) {
                                Log.d("JSON解析错误：" + e.toString());
                            }
                        } else {
                            Log.d("状态码：" + response.code());
                        }
                    }
                });

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        }
    }
}
