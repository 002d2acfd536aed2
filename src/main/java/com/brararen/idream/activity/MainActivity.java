package com.brararen.idream.activity;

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
import com.brararen.idream.BluetoothManage.BluetoothBroadcastReceiver;
import com.brararen.idream.BluetoothManage.BluetoothEvent;
import com.brararen.idream.BluetoothManage.EventType;
import com.brararen.idream.HttpUtil.Httputil;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.greendao.bean.SleepRecord;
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
                if (mMixMusicServiceManager.isPlaying()) {
                    mMixMusicServiceManager.stop();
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
}
