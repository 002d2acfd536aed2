/*
 * Drives an eight-step firmware upgrade screen for a pillow device. It checks the network and
 * takes the download URL, MD5 and target version from the launching intent or from a signed server
 * request. It then downloads the firmware, sends the first 256 bytes of it to the device as 20
 * indexed packets, and waits for the device to reconnect and report its version. Progress moves
 * through numbered messages to UpdateProgressHandler and BluetoothEvent posts from EventBus; each
 * step updates currentStep, the step views and the percentage text, and any failure posts message
 * 1001. initView raises PillowCommandQueue.commandDelayMs and sets
 * SnailSleepApplication.isServiceRunning, and onDestroy restores both.
 */
package com.brararen.idream.ui.pillow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.network.HttpClient;
import com.brararen.idream.data.network.HttpRequestParamsSign;
import com.brararen.idream.data.network.HttpUrlConfig;
import com.brararen.idream.data.network.RetrofitUtil;
import com.brararen.idream.data.network.StringConverterFactory;
import com.brararen.idream.ui.base.LifecycleEvent;
import com.brararen.idream.ui.base.BaseActivity;
import com.brararen.idream.ui.base.BaseView;
import com.brararen.idream.ui.widget.deviewupdateitemview.DeviceUpdateItemView;
import com.brararen.idream.utils.AnalyticsTracker;
import com.brararen.idream.utils.BluetoothManage.BluetoothEvent;
import com.brararen.idream.utils.BluetoothManage.BluetoothEventType;
import com.brararen.idream.utils.BluetoothManage.PillowCommandQueue;
import com.brararen.idream.utils.ByteUtils;
import com.brararen.idream.utils.HexCodec;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.NetworkUtils;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.StringUtils2;
import com.brararen.idream.utils.SysUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import static com.brararen.idream.snailsleep_sdk.file.CloseUtils.closeQuietly;

/**
 * All setup happens in initView; obtainData, initData and initListener are left empty.
 */
public class UpdateProgressNewActivity extends BaseActivity implements BaseView {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.img_paragraph1)
    ImageView imgParagraph1;
    @BindView(R.id.img_paragraph2)
    ImageView imgParagraph2;
    @BindView(R.id.img_paragraph3)
    ImageView imgParagraph3;
    @BindView(R.id.img_paragraph4)
    ImageView imgParagraph4;
    @BindView(R.id.img_paragraph5)
    ImageView imgParagraph5;
    @BindView(R.id.img_paragraph6)
    ImageView imgParagraph6;
    @BindView(R.id.img_paragraph7)
    ImageView imgParagraph7;
    @BindView(R.id.img_paragraph8)
    ImageView imgParagraph8;
    @BindView(R.id.tv_progress)
    TextView tvProgress;
    @BindView(R.id.llStepList)
    LinearLayout llStepList;
    @BindView(R.id.line2)
    View line2;
    @BindView(R.id.line3)
    View line3;
    @BindView(R.id.line4)
    View line4;
    @BindView(R.id.line5)
    View line5;
    @BindView(R.id.line6)
    View line6;
    @BindView(R.id.line7)
    View line7;
    @BindView(R.id.line8)
    View line8;
    @BindView(R.id.ll_progress)
    LinearLayout llProgress;
    @BindView(R.id.bt_finish)
    Button btFinish;
    @BindView(R.id.bt_retry)
    Button btRetry;
    @BindView(R.id.tv_estimation_time)
    TextView tvEstimationTime;
    @BindView(R.id.step1)
    DeviceUpdateItemView step1;
    @BindView(R.id.step2)
    DeviceUpdateItemView step2;
    @BindView(R.id.step3)
    DeviceUpdateItemView step3;
    @BindView(R.id.step4)
    DeviceUpdateItemView step4;
    @BindView(R.id.step5)
    DeviceUpdateItemView step5;
    @BindView(R.id.step6)
    DeviceUpdateItemView step6;
    @BindView(R.id.step7)
    DeviceUpdateItemView step7;
    @BindView(R.id.step8)
    DeviceUpdateItemView step8;
    @BindView(R.id.activity_tool)
    RelativeLayout activityTool;
    @BindView(R.id.tatil)
    RelativeLayout tatil;
    // 当前进度
    int currentStep = 0;
    /**
     * Expected MD5 of the firmware, passed to FotaDownloadTask; comes from the "upmd5" extra or is
     * replaced by the server reply.
     */
    String md5;
    /**
     * When this is blank at start, initView asks the server for update info instead of downloading
     * straight away.
     */
    String downloadUrl;
    /**
     * Dotted version that needs at least two numeric parts: onPostExecute sends the first two as
     * single bytes, and GET_INFO_COMPLETE compares it with the version the device reports.
     */
    String targetVersion;
    /**
     * Device and app versions are captured at start and sent with the upgrade analytics record.
     */
    String localVersion;
    String appVersion;
    /**
     * Estimated duration in minutes shown in tvEstimationTime; it is 0 when the extra is absent.
     */
    int predictTime = 0;
    FotaDownloadTask downloadTask;
    /**
     * Created during field initialisation, so it uses the main thread's Looper and every step it
     * runs touches views on that thread.
     */
    UpdateProgressHandler progressHandler = new UpdateProgressHandler(this);
    /**
     * Set by UPLOAD_RESULT; it decides whether a later connection change leads on to a reconnect
     * or to a failure.
     */
    boolean disconnected = false;
    /**
     * Becomes true just before the version header goes to the device.
     */
    boolean transferStarted = false;
    /**
     * Fixed download target under the user root directory; the same file is read back for its
     * length and its bytes.
     */
    String firmwarePath = SnailSleepApplication.userRootDir+"s2pillowupgrade.bin";
    /**
     * Handles the server's update-info reply; it is built in initLocale and disposed in onDestroy.
     */
    private BindResultSubscriber updateCallback;

    private Context appContext = SnailSleepApplication.getApplicationInstance().getApplicationContext();
    @Override
    protected void initView() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_update_progress_new);
        initLocale();
        // Raised to 10000 ms for the upgrade; onDestroy sets it back to 5000.
        PillowCommandQueue.commandDelayMs = 10000;
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        SnailSleepApplication.isServiceRunning = true;
        appVersion = SysUtils.getVersionName(appContext);
        localVersion = PrefsUtils.getString(appContext, "BING_DEVICE_VERSION","0");
        Intent intent = getIntent();
        targetVersion = intent.getStringExtra("upVersion");
        LogUtils.debug("升级测试，upVersion："+ targetVersion);
        downloadUrl = intent.getStringExtra("updownloadUrl");
        // The caller must supply "upmd5", because trim is called on the extra directly.
        md5 = intent.getStringExtra("upmd5").trim();
        predictTime = intent.getIntExtra("predictTime",0);
        imgParagraph1.setImageDrawable(getResources().getDrawable(R.drawable.shape_blue_round_znzmk));
        // Step status codes used here: 3 marks the running step, 4 a finished one and 5 a failed
        // one (see initActivityCollector); steps 6 and 7 are started with 2.
        step1.setStatus(3);
        currentStep = 1;
        tvEstimationTime.setText(getResources().getString(R.string.estimation_time)+predictTime+getResources().getString(R.string.minutes));
        // Without a network the flow stops at step 1, and message 1001 paints step 1 red.
        if (NetworkUtils.isNetworkAvailable(this)){
            step1.setStatus(4);
            step2.setStatus(3);
            imgParagraph2.setImageDrawable(getResources().getDrawable(R.drawable.shape_blue_round_znzmk));
            line2.setBackgroundColor(Color.rgb(39, 170, 255));
            currentStep = 2;
            updateProgressText(1);
            // A URL from the caller skips the server request and goes straight to message 1
            // (download); otherwise updateCallback posts message 1 after it fills in the URL, MD5
            // and version.
            if(!StringUtils2.isBlankText(downloadUrl)){
                progressHandler.sendEmptyMessage(1);
            }else {
                startUpgradeRequest();
            }
        }else {
            progressHandler.sendEmptyMessage(1001);
        }

    }

    /**
     * Builds updateCallback; it must run before any request is subscribed.
     */
    private void initLocale() {
        updateCallback = new BindResultSubscriber(this) {
            @Override
            protected void onResult(String s) throws Exception {
                LogUtils.debug("服务器返回结果："+s);
                try {
                    JSONObject js = new JSONObject(s);
                    String message = js.getString("message");
                    // Only a "message" of "OK" goes on; any other value, or a missing key that
                    // throws JSONException, ends in failure message 1001.
                    switch (message) {
                        case "OK":
                            // The server's result fields overwrite the intent values; optString
                            // yields an empty string for an absent key, and message 1 then starts
                            // the download with these values.
                            JSONObject json = js.getJSONObject("result");
                            String note = json.optString("note");
                            long date = json.optLong("effective_date");
                            String size = json.optString("size");
                            String newVersion = json.optString("version");
                            String downloadUrl = json.optString("downloadUrl");
                            String md5 = json.optString("md5");
                            UpdateProgressNewActivity.this.md5 = md5;
                            UpdateProgressNewActivity.this.downloadUrl = downloadUrl;
                            UpdateProgressNewActivity.this.targetVersion = newVersion;
                            progressHandler.sendEmptyMessage(1);
                            break;
                        default:
                            progressHandler.sendEmptyMessage(1001);
                    }
                } catch (JSONException e) {
                    progressHandler.sendEmptyMessage(1001);
                    e.printStackTrace();
                }
            }

            @Override
            protected void onFinish() {
            }

            @Override
            protected void onFailure(Throwable e, boolean flag) throws Exception {
                LogUtils.debug("连接服务器失败");
                // currentStep is 2 while this request runs, so a failed connection shows step 2 in
                // red.
                progressHandler.sendEmptyMessage(1001);
            }

            @Override
            protected Observable<String> retryRequest() {
                // Each retry builds a fresh signed request, which is null if building the
                // parameters fails.
                return createUpdateRequest();
            }
        };
    }

    @OnClick({ R.id.bt_finish, R.id.bt_retry, R.id.img_back })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.bt_finish:
                LogUtils.debug("点击了完成按钮");
                finish();
                break;
            case R.id.bt_retry:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void obtainData() {

    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (updateCallback != null) {
            updateCallback.dispose();
            updateCallback = null;
        }
        LogUtils.debug("UpdateProgressNewActivity is onDestroy");
        if (downloadTask != null) {
            // Cancelling a download that has not finished means onPostExecute is not called, so
            // nothing is sent to the device.
            downloadTask.cancel(true);
        }
        // Drops pending messages, including a delayed reconnect (4), so none reach the views of
        // the destroyed screen.
        progressHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        // Restores the delay that initView raised, and clears its running flag.
        PillowCommandQueue.commandDelayMs = 5000;
        SnailSleepApplication.isServiceRunning = false;
    }

    @Override
    public Activity getActivityContext() {
        return this;
    }

    /**
     * Marks the step named by currentStep as failed with a red dot and status 5; a currentStep
     * outside 1 to 8 changes nothing. Example: a download error while currentStep is 3 turns
     * imgParagraph3 red.
     */
    private void initActivityCollector(){
        switch (currentStep){
            case 1:
                imgParagraph1.setImageDrawable(getResources().getDrawable(R.drawable.shape_red_round_znzmk));
                step1.setStatus(5);
                break;
            case 2:
                imgParagraph2.setImageDrawable(getResources().getDrawable(R.drawable.shape_red_round_znzmk));
                step2.setStatus(5);
                break;
            case 3:
                imgParagraph3.setImageDrawable(getResources().getDrawable(R.drawable.shape_red_round_znzmk));
                step3.setStatus(5);
                break;
            case 4:
                imgParagraph4.setImageDrawable(getResources().getDrawable(R.drawable.shape_red_round_znzmk));
                step4.setStatus(5);
                break;
            case 5:
                imgParagraph5.setImageDrawable(getResources().getDrawable(R.drawable.shape_red_round_znzmk));
                step5.setStatus(5);
                break;
            case 6:
                imgParagraph6.setImageDrawable(getResources().getDrawable(R.drawable.shape_red_round_znzmk));
                step6.setStatus(5);
                break;
            case 7:
                imgParagraph7.setImageDrawable(getResources().getDrawable(R.drawable.shape_red_round_znzmk));
                step7.setStatus(5);
                break;
            case 8:
                imgParagraph8.setImageDrawable(getResources().getDrawable(R.drawable.shape_red_round_znzmk));
                step8.setStatus(5);
                break;
            default:
                break;
        }
    }
    /**
     * Maps message codes to steps: 1 starts the download (step 3), 2 and 3 move to steps 4 and 5,
     * 4 asks the pillow manager to reconnect, and 1001 shows the failure state.
     */
    class UpdateProgressHandler extends Handler{
        private WeakReference<UpdateProgressNewActivity> activityRef;

        public UpdateProgressHandler(UpdateProgressNewActivity activity){
            activityRef = new WeakReference<UpdateProgressNewActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    updateProgressText(3);
                    // A new task is built for every message 1 because an AsyncTask instance can be
                    // executed only once.
                    initDownloadTask();
                    // Runs on the shared thread pool rather than the default serial executor, so
                    // it is not queued behind other AsyncTasks.
                    downloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    step2.setStatus(4);
                    step3.setStatus(3);
                    imgParagraph3.setImageDrawable(getResources().getDrawable(R.drawable.shape_blue_round_znzmk));
                    line3.setBackgroundColor(Color.rgb(39, 170, 255));
                    currentStep = 3;
                    break;
                // Posted by onPostExecute once the download returns.
                case 2:
                    updateProgressText(4);
                    step3.setStatus(4);
                    step4.setStatus(3);
                    imgParagraph4.setImageDrawable(getResources().getDrawable(R.drawable.shape_blue_round_znzmk));
                    line4.setBackgroundColor(Color.rgb(39, 170, 255));
                    currentStep = 4;
                    break;
                // Posted right after 2 when the device is still bound; messages are handled in
                // order, so step 4 is shown done before step 5 starts.
                case 3:
                    updateProgressText(5);
                    step4.setStatus(4);
                    step5.setStatus(3);
                    imgParagraph5.setImageDrawable(getResources().getDrawable(R.drawable.shape_blue_round_znzmk));
                    line5.setBackgroundColor(Color.rgb(39, 170, 255));
                    currentStep = 5;
                    break;
                // Posted one second after a connection change that follows an upload.
                case 4:
                    SnailSleepApplication.pillowManager.reconnect();
                    break;
                // The current step turns red, the progress area hides, retry shows and the screen
                // may sleep again.
                case 1001:
                    initActivityCollector();
                    llProgress.setVisibility(View.GONE);
                    btRetry.setVisibility(View.VISIBLE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    break;
                default:
                    break;
            }
        }
    }

    private void initDownloadTask() {
        // onPostExecute runs on the main thread after the download and hands the file to the
        // device.
        downloadTask = new FotaDownloadTask(this, downloadUrl, firmwarePath, md5, tvProgress) {
            @Override
            protected void onPostExecute(Object object) {
                super.onPostExecute(object);
                // Posted before the bound check, so step 4 shows done even when the next message
                // is failure 1001.
                progressHandler.sendEmptyMessage(2);
                if (!SnailSleepApplication.isDeviceBound) {
                    progressHandler.sendEmptyMessage(1001);
                    return;
                }
                progressHandler.sendEmptyMessage(3);
                // Reset to 0 so the packet indices below start at 0.
                SnailSleepApplication.volumeLevel = 0;
                File firmwareFile = new File(firmwarePath);
                SnailSleepApplication.lastEventTime = firmwareFile.length();
                // The header has room for 4 CRC bytes after the 6 version and length bytes, so the
                // decoded value must be at most 4 bytes long.
                String crc32Hex = PrefsUtils.getString(appContext, "CRC_32", "");
                byte[] crc32Packet = HexCodec.decodeHex(crc32Hex);
                // Split on a literal dot, so "2.5" yields the parts "2" and "5", sent below as
                // bytes 2 and 5.
                final String[] versionArr = targetVersion.split("[.]");
                // Checked again just before sending; an unbound device closes the screen instead
                // of showing a failure.
                if (!SnailSleepApplication.isDeviceBound) {
                    finish();
                    return;
                }
                transferStarted = true;
                // Header packet: commandOp210, the major and minor version bytes, the file length
                // as a big-endian 4-byte int, then the CRC bytes. Example: for "2.5" and a
                // 300-byte file the tail is 2, 5, 0x00 0x00 0x01 0x2C, then the CRC.
                CommandSender.sendPacket(ByteBuffer.allocate(PillowCommands.commandOp210.length + 10).put(PillowCommands.commandOp210)
                        .put((byte) Integer.parseInt(versionArr[0]))
                        .put((byte) Integer.parseInt(versionArr[1]))
                        .putInt((int) firmwareFile.length())
                        .put(crc32Packet).array());
                FileInputStream inputStream = null;
                try {
                    inputStream = new FileInputStream(firmwareFile);
                    // 20 packets: 19 of 13 bytes and a last one of 9 bytes
                    for (int i = 0; i < 20; i++) {
                        if (i != 19) {
                            byte[] packet = new byte[13];
                            int rNum = inputStream.read(packet, 0, 13);
                            // Byte 2 of the shared template holds 4 plus the count of data bytes,
                            // for example 17 after a full 13-byte read; the template is changed in
                            // place before each send.
                            PillowCommands.sendOtaPacket[2] = (byte) (4 + rNum);
                            // Each packet is the template, a 2-byte index i + volumeLevel × 20,
                            // then the bytes read. With volumeLevel at 0 the indices run 0 to 19,
                            // so packet 5 carries file bytes 65 to 77.
                            CommandSender.sendPacket(ByteBuffer.allocate(PillowCommands.sendOtaPacket.length + 2 + rNum)
                                    .put(PillowCommands.sendOtaPacket)
                                    .put(ByteUtils.shortToBytes(i + SnailSleepApplication.volumeLevel * 20))
                                    .put(packet, 0, rNum)
                                    .array());
                        } else {
                            // The 20th packet has index 19, header byte 13 and file bytes 247 to
                            // 255.
                            byte[] packet = new byte[9];
                            int rNum = inputStream.read(packet, 0, 9);
                            PillowCommands.sendOtaPacket[2] = (byte) (4 + rNum);
                            CommandSender.sendPacket(ByteBuffer.allocate(PillowCommands.sendOtaPacket.length + 2 + rNum)
                                    .put(PillowCommands.sendOtaPacket)
                                    .put(ByteUtils.shortToBytes(i + SnailSleepApplication.volumeLevel * 20))
                                    .put(packet, 0, rNum)
                                    .array());
                        }
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    // By the time 1001 is handled, messages 2 and 3 have already run, so step 5 is
                    // shown as failed; packets already sent are not undone.
                    progressHandler.sendEmptyMessage(1001);
                } catch (IOException e) {
                    e.printStackTrace();
                    progressHandler.sendEmptyMessage(1001);
                } finally {
                    // Closed on every path, including after an exception.
                    closeQuietly(inputStream);
                }
            }
        };
    }
    /**
     * Entry point for fetching update info when the caller gave no download URL.
     */
    private void startUpgradeRequest() {
        requestUpdateInfo();
    }
    /**
     * The request runs on the io scheduler and delivers on the main thread, and the subscription
     * is tied to the DESTROY lifecycle event through RetrofitUtil's transformer.
     */
    private void requestUpdateInfo() {
        Observable<String> result = createUpdateRequest();
        if (result != null) {
            result
                    .subscribeOn(Schedulers.io()).
                    observeOn(AndroidSchedulers.mainThread()).
                    compose(RetrofitUtil.<String>getCustomTransformer(LifecycleEvent.DESTROY,getLifeSubject()))
                    .subscribe(updateCallback);
        } else {
            // A null request means building the parameters failed, and it is treated like an
            // unreachable server.
            LogUtils.debug("连接服务器失败");
            progressHandler.sendEmptyMessage(1001);
        }
    }
    /**
     * Builds the signed update-info request from values in preferences, each with a default when
     * unset, and returns null if signing throws UnsupportedEncodingException. The locals shadow
     * the fields of the same name and are read again on every call, retries included.
     */
    private Observable<String> createUpdateRequest() {
        Observable<String> upCall = null;
        try {
            String appVersion        = SysUtils.getVersionName(appContext);
            String localVersion      = PrefsUtils.getString(appContext, "BING_DEVICE_VERSION","0");
            String macAddr           = PrefsUtils.getString(appContext, "BING_DEVICE_SN","0");
            String Mail              = PrefsUtils.getString(appContext, "LOGIN_USER","default");
            String channelName       = SysUtils.getChannelName(appContext);
            String type              = PrefsUtils.getString(appContext, "BING_DEVICE_MODEL","S1");
            LogUtils.debug("当前渠道名为：" + channelName);
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("sType", type);
            // "version" and "pillowV" both carry the stored device version.
            params.put("version", localVersion);
            params.put("type", "ANDROID");
            params.put("appV", appVersion);
            params.put("pillowV", localVersion);
            params.put("sn", macAddr);
            params.put("user", Mail);
            upCall = RetrofitUtil.getHttpApiService(HttpUrlConfig.baseurl, HttpClient.getHttpClientForSS(), StringConverterFactory.create()).getUpdatePillowS2(HttpRequestParamsSign.getRequestParamsSign(params));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return upCall;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BluetoothEvent bluetoothEvent) {
        BluetoothEventType et = bluetoothEvent.getType();
        switch (et) {
            case DEVICE_CONNECT_STATUS:
                if (SnailSleepApplication.isFirstLaunch) LogUtils.debug("接收到断开连接的消息：" + disconnected);
                // A connection change after UPLOAD_RESULT moves to step 7 and, one second later,
                // asks for a reconnect; any other connection change counts as a failure.
                if (disconnected) {
                    step6.setStatus(4);
                    step7.setStatus(2);
                    imgParagraph7.setImageDrawable(getResources().getDrawable(R.drawable.shape_blue_round_znzmk));
                    line7.setBackgroundColor(Color.rgb(39, 170, 255));
                    currentStep = 7;
                    progressHandler.sendEmptyMessageDelayed(4,1000);
                }else {
                    progressHandler.sendEmptyMessage(1001);
                }
                // Shown as 97% on both paths.
                updateProgressText(97);
                break;
            case GET_INFO_COMPLETE:
                // Set to 8 first so that a failure below paints step 8 red.
                currentStep = 8;
                String bendiVersion = PrefsUtils.getString(this, "BING_DEVICE_VERSION","");
                // An empty stored version ends in neither success nor failure; only the
                // keep-screen-on flag is cleared.
                if(!TextUtils.isEmpty(bendiVersion)){
                    if(bendiVersion.equals(targetVersion)){
                        step7.setStatus(4);
                        step8.setStatus(4);
                        imgParagraph8.setImageDrawable(getResources().getDrawable(R.drawable.shape_blue_round_znzmk));
                        line8.setBackgroundColor(Color.rgb(39, 170, 255));
                        updateProgressText(100);
                        // After success no further Bluetooth event reaches this screen, so none
                        // can turn it into a failure.
                        EventBus.getDefault().unregister(this);
                        btFinish.setVisibility(View.VISIBLE);
                        AnalyticsTracker.trackPillowUpgrade(appContext,appVersion,localVersion,targetVersion,"SUCCESS");
                    }else {
                        progressHandler.sendEmptyMessage(1001);
                        line8.setBackgroundColor(Color.rgb(39, 170, 255));
                        AnalyticsTracker.trackPillowUpgrade(appContext,appVersion,localVersion,targetVersion,"FAIL");
                    }
                }
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                LogUtils.debug("升级测试，bendiVersion："+bendiVersion+"\nupVersion:"+targetVersion);
                break;
            case SERVICE_DISCOVERY_FAIL:
                progressHandler.sendEmptyMessage(1001);
                line8.setBackgroundColor(Color.rgb(39, 170, 255));
                break;
            case DEVICE_CONNECT_TIMEOUT:
                progressHandler.sendEmptyMessage(1001);
                line8.setBackgroundColor(Color.rgb(39, 170, 255));
                break;
            case FOTA_DOWN_FAIL:
                progressHandler.sendEmptyMessage(1001);
                break;
            case DOWNLOAD_PROGRESS:
                // Progress from 0 to 100 maps onto 5 to 95 overall with integer arithmetic: 50
                // gives 5 + 450/10 = 50, and 7 gives 5 + 63/10 = 11.
                int ope = bluetoothEvent.getInt("progress",0);
                step5.setProgress(ope);
                updateProgressText(5+(ope*9/10));
                break;
            case UPLOAD_RESULT:
                // Recorded so that the next DEVICE_CONNECT_STATUS counts as part of the upgrade.
                disconnected = true;
                LogUtils.debug("上传升级包完成");
                step5.setStatus(4);
                step6.setStatus(2);
                imgParagraph6.setImageDrawable(getResources().getDrawable(R.drawable.shape_blue_round_znzmk));
                line6.setBackgroundColor(Color.rgb(39, 170, 255));
                currentStep = 6;
                break;
            case MD5_CHECK_RESULT:
                // Any MD5_CHECK_RESULT event counts as a failure; its contents are not read.
                LogUtils.debug("MD5校验失败");
                progressHandler.sendEmptyMessage(1001);
                break;
            default:
                break;
        }
    }
    /**
     * 将进度值显示在界面上
     * @param progress
     */
    private void updateProgressText(int progress){
        // The number and a percent sign follow the localized label, so 97 shows as the label
        // followed by "97%".
        tvProgress.setText(getResources().getString(R.string.progress)+progress+"%");
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
