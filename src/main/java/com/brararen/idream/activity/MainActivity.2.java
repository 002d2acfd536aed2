package com.brararen.idream.activity;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.example.myapp.MyEventBusIndex;
import com.qiniu.android.common.Zone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;
import com.brararen.idream.AlarmManager.AlarmManagerUtil;
import com.brararen.idream.BluetoothManage.BleUUID;
import com.brararen.idream.BluetoothManage.BluetoothBroadcastReceiver;
import com.brararen.idream.BluetoothManage.Command;
import com.brararen.idream.HttpUtil.Httputil;
import com.brararen.idream.HttpUtil.NetUtils;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.Myutils.OperationRecordUtils;
import com.brararen.idream.Myutils.ScreenshotsUtil;
import com.brararen.idream.Myutils.SensorsUtils;
import com.brararen.idream.Myutils.SysUtils;
import com.brararen.idream.Myutils.TimeFaction;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.service.music.MixMusicServiceManager;
import com.brararen.idream.service.music.MusicServiceManager;
import com.brararen.idream.view.adView.AdManager;
import com.brararen.idream.view.adView.bean.AdInfo;
import com.brararen.idream.view.floatview.FloatManager;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.tencent.bugly.crashreport.CrashReport;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Main tab screen. onCreate sets up services, receivers, EventBus and the network start-up work.
 * volumeChangeRecevier keeps the S1 pillow volume in step with the phone's music stream.
 */
public class MainActivity extends BaseActivity {

    /**
     * 音量控制
     */
    public static AudioManager audioManager;

    com.brararen.idream.view.dialog.AlertDialog dialog;

    @BindView(R.id.ll_main)
    public LinearLayout llMain;

    /**
     * 广播接收蓝牙状态
     */
    BluetoothBroadcastReceiver  bluetoothBroadcastReceiver = new BluetoothBroadcastReceiver();

    /**
     * 音乐服务
     */
    private MusicServiceManager manager;

    /**
     * 混合音乐服务
     */
    private MixMusicServiceManager mMixMusicServiceManager;

    /**
     * 群播信息
     */
    private List<AdInfo> advList = new ArrayList<>();

    int type = 0;

    /**
     * 点击追踪请求使用的 User-Agent
     */
    String mUserAgent = "";

    boolean needUpload = false;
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

    /**
     * 监听电话状态
     */
    private TelephonyManager mTelephonyManager;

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
                .zone(Zone.zone0)        // 设置七牛云存储区域
                .build();
        // 重用uploadManager一般地，只需要创建一个uploadManager对象
        uploadManager = new UploadManager(config);
        manager = SnailApplication.serviceManager;
        manager.connectService();
        mMixMusicServiceManager = SnailApplication.musicServiceManager;
        mMixMusicServiceManager.connectService();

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

    UploadManager uploadManager;
    public SVProgressHUD svProgressHUD;
    public RadioGroup rgMain;
    public ImageView message_readed;
    public RelativeLayout rl_main;
}
