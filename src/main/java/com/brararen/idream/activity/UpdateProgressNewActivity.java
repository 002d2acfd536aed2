/*
 * Runs a firmware upgrade of a Bluetooth-connected device as an eight-step on-screen checklist
 * with a percentage readout. onCreate passes step one and, if the network is up, either uses the
 * download URL, version and MD5 from the Intent or fetches them with checkUpdata. MyHandler then
 * starts the UpdateBinDownload task, and its onPostExecute writes an info packet and one frame of
 * file packets through CommandWrite. Later steps follow BluetoothEvent messages from EventBus, and
 * most failures send message 1001, which uses currentStep to mark the failing step and shows the
 * retry button.
 */
package com.brararen.idream.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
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

import com.facebook.common.util.Hex;
import com.brararen.idream.BluetoothManage.BluetoothEvent;
import com.brararen.idream.BluetoothManage.CommandControler;
import com.brararen.idream.BluetoothManage.EventType;
import com.brararen.idream.HttpUtil.Httputil;
import com.brararen.idream.HttpUtil.NetUtils;
import com.brararen.idream.Myutils.BytesConvert;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.FileUtils;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.Myutils.SensorsUtils;
import com.brararen.idream.Myutils.StringUtils;
import com.brararen.idream.Myutils.SysUtils;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.s2Pillow.CommandPreLetter;
import com.brararen.idream.s2Pillow.CommandWrite;
import com.brararen.idream.s2Pillow.UpdateBinDownload;
import com.brararen.idream.view.DeviceUpdateItemView;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import static com.brararen.idream.snailsleep_sdk.file.CloseUtils.closeQuietly;

public class UpdateProgressNewActivity extends Activity {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tatil)
    RelativeLayout tatil;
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
    /**
     * Number 1 to 8 of the step now in progress; each transition sets it after updating the views,
     * and ResolveError reads it. A value outside 1 to 8 makes an error change nothing on the
     * checklist.
     */
    int currentStep = 0;
    @BindView(R.id.ll_step_list)
    LinearLayout llStepList;
    @BindView(R.id.bt_retry)
    Button btRetry;
    @BindView(R.id.bt_finish)
    Button btFinish;
    @BindView(R.id.tv_progress)
    TextView tvProgress;
    @BindView(R.id.tv_estimation_time)
    TextView tvEstimationTime;
    @BindView(R.id.ll_progress)
    LinearLayout llProgress;
    @BindView(R.id.activity_tool)
    RelativeLayout activityTool;
    @BindView(R.id.img_paragraph1)
    ImageView imgParagraph1;
    @BindView(R.id.line2)
    View line2;
    @BindView(R.id.img_paragraph2)
    ImageView imgParagraph2;
    @BindView(R.id.line3)
    View line3;
    @BindView(R.id.img_paragraph3)
    ImageView imgParagraph3;
    @BindView(R.id.line4)
    View line4;
    @BindView(R.id.img_paragraph4)
    ImageView imgParagraph4;
    @BindView(R.id.line5)
    View line5;
    @BindView(R.id.img_paragraph5)
    ImageView imgParagraph5;
    @BindView(R.id.line6)
    View line6;
    @BindView(R.id.img_paragraph6)
    ImageView imgParagraph6;
    @BindView(R.id.line7)
    View line7;
    @BindView(R.id.img_paragraph7)
    ImageView imgParagraph7;
    @BindView(R.id.line8)
    View line8;
    @BindView(R.id.img_paragraph8)
    ImageView imgParagraph8;
    /**
     * Minutes shown in the estimation text; it comes from the Intent and defaults to 0.
     */
    int predictTime = 0; //预计时间
    /**
     * Filled from the Intent or overwritten by the server callback before message 1 starts the
     * download.
     */
    String updownloadUrl;
    /**
     * upVersion must hold at least two dot-separated numbers, because InitDownloader parses the
     * first two parts into bytes.
     */
    String upVersion, upmd5;
    /**
     * Set only by UPLOAD_RESULT; it decides whether a later DEVICE_CONNECT_STATUS event advances
     * to step 7 or fails.
     */
    boolean isUploadComplete = false;
    /**
     * Set true just before the info packet is written, and back to false when reading the file
     * fails.
     */
    boolean isUpgrading = false;//是否在升级状态

    UpdateBinDownload updateBinDownload;
    /**
     * Path the download task is given; the sender takes the file length and data from here unless
     * a DEBUG test file exists.
     */
    String tempPath = SnailApplication.ROOT_PATH + "s2pillowupgrade.bin";
    /**
     * Read once in onCreate, so the success or failure report carries the app version and the
     * device version cached before the upgrade.
     */
    String AppV, countentVersion;
    /**
     * Created while the activity is constructed on the main thread, so its messages and the view
     * changes they make run on the main thread.
     */
    MyHandler myHandler = new MyHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the screen on during the upgrade; the flag is cleared by message 1001 and when
        // GET_INFO_COMPLETE arrives.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_update_progress_new);
        // Raises the command timeout to 10 s for this screen; onDestroy puts it back to 5 s.
        CommandControler.TIME_OUT = 10 * 1000;
        // Binding must come before any use of the view fields below.
        new UpdateProgressNewActivity$$ViewBinder<UpdateProgressNewActivity>().bind(this, getWindow().getDecorView());
        // Registered before any step starts, so Bluetooth events sent during the upgrade reach
        // onEventMainThread.
        EventBus.getDefault().register(this);

        SnailApplication.isUpdating = true;
        AppV = SysUtils.getAppVersionName(SnailApplication.getApplication());
        countentVersion = CacheUtils.getString(SnailApplication.getApplication(), "BING_DEVICE_VERSION", "0");
        Intent intent = getIntent();
        upVersion=intent.getStringExtra("upVersion");//服务端版本号
        Log.d("升级测试，upVersion："+upVersion);
        updownloadUrl = intent.getStringExtra("updownloadUrl");
        // The caller must supply upmd5, since a missing extra gives null and trim then throws.
        upmd5 = intent.getStringExtra("upmd5").trim();
        predictTime = intent.getIntExtra("predictTime", 0);

        // Step one needs no network, so it is passed at once.
        imgParagraph1.setImageDrawable(getResources().getDrawable(R.drawable.gxgj_cir_dark));//第一步不需要连网，直接就通过了
        step1.setStatus(3);
        currentStep = 1;

        tvEstimationTime.setText(getResources().getString(R.string.estimation_time) + predictTime + getResources().getString(R.string.minutes));//预计时间
        // Without a network, message 1001 arrives while currentStep is still 1, so step one is
        // shown as failed.
        if (NetUtils.isNetworkConnected(this)) {
            step1.setStatus(4);
            step2.setStatus(3);
            imgParagraph2.setImageDrawable(getResources().getDrawable(R.drawable.gxgj_cir_dark));
            line2.setBackgroundColor(Color.rgb(39, 170, 255));
            currentStep = 2;
            setTvProgress(1);
            // A URL from the Intent starts the download straight away; otherwise checkUpdata asks
            // the server, and its callback sends message 1.
            if (!StringUtils.isEmpty(updownloadUrl)) {
                myHandler.sendEmptyMessage(1);
            } else {
                checkUpdata();
            }
        } else {
            myHandler.sendEmptyMessage(1001);
        }

    }

    /**
     * All three buttons only close the screen, and because onKeyDown consumes Back, these buttons
     * are the only way out.
     */
    @OnClick({R.id.bt_finish, R.id.img_back, R.id.bt_retry})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_finish://完成按钮
                Log.d("点击了完成按钮");
                finish();
                break;
            case R.id.img_back:
                finish();
                break;
            case R.id.bt_retry://重试按钮
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d("UpdateProgressNewActivity is onDestroy");
        // A cancelled AsyncTask calls onCancelled instead of onPostExecute, so the packet-sending
        // code in InitDownloader does not run after the screen is gone.
        if (updateBinDownload != null) {
            updateBinDownload.cancel(true);
        }
        // Drops every pending message, including the delayed message 4, so the handler does not
        // touch views of a destroyed activity.
        myHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        CommandControler.TIME_OUT = 5 * 1000;
    }

    /**
     * Gives the step named by currentStep the red circle and status 5; the other steps keep their
     * look.
     */
    private void ResolveError() {
        switch (currentStep) {
            case 1:
                imgParagraph1.setImageDrawable(getResources().getDrawable(R.drawable.gxgj_cir_dark_red));
                step1.setStatus(5);
                break;

            case 2:
                imgParagraph2.setImageDrawable(getResources().getDrawable(R.drawable.gxgj_cir_dark_red));
                step2.setStatus(5);
                break;

            case 3:
                imgParagraph3.setImageDrawable(getResources().getDrawable(R.drawable.gxgj_cir_dark_red));
                step3.setStatus(5);
                break;

            case 4:
                imgParagraph4.setImageDrawable(getResources().getDrawable(R.drawable.gxgj_cir_dark_red));
                step4.setStatus(5);
                break;

            case 5:
                imgParagraph5.setImageDrawable(getResources().getDrawable(R.drawable.gxgj_cir_dark_red));
                step5.setStatus(5);
                break;

            case 6:
                imgParagraph6.setImageDrawable(getResources().getDrawable(R.drawable.gxgj_cir_dark_red));
                step6.setStatus(5);
                break;

            case 7:
                imgParagraph7.setImageDrawable(getResources().getDrawable(R.drawable.gxgj_cir_dark_red));
                step7.setStatus(5);
                break;

            case 8:
                imgParagraph8.setImageDrawable(getResources().getDrawable(R.drawable.gxgj_cir_dark_red));
                step8.setStatus(5);
                break;
        }
    }


    /**
     * Only builds the task; message 1 starts it on the thread pool executor.
     */
    private void InitDownloader() {
        updateBinDownload = new UpdateBinDownload(this, updownloadUrl, tempPath, upmd5, tvProgress) {
            @Override
            protected void onPostExecute(Object o) {
                // AsyncTask runs this on the main thread, so messages 2, 3 and 1001 are handled
                // only after it returns, in the order sent. For example, a file error below queues
                // 2, 3 and 1001 while currentStep is 3; they move the checklist to step 4, then
                // step 5, and then mark step 5 as failed.
                super.onPostExecute(o);
                myHandler.sendEmptyMessage(2);//文件下载完成
                if (!SnailApplication.isBleConnected) {
                    myHandler.sendEmptyMessage(1001);//文件下载完成时枕头已经断连了
                } else {//枕头还连着的情况下
                    //以下为开始传输数据
                    myHandler.sendEmptyMessage(3);
                    // Resets the shared frame counter so packet numbers start at 0.
                    SnailApplication.frame = 0;//文件分包计数清零
                    String testFilePath = Environment.getExternalStorageDirectory() + "/SnailSleep/xxx.bin";//测试用路径
                    String testCRCPath = Environment.getExternalStorageDirectory() + "/SnailSleep/xxx.crc";//测试用路径
                    File fasong = new File(testFilePath);
                    // In DEBUG builds a file at the fixed test path replaces the download for both
                    // the length and the data. The length of whichever file is chosen is stored
                    // globally.
                    if (SnailApplication.DEBUG && fasong.exists()) {
                        SnailApplication.frametotal = fasong.length();
                    } else {
                        fasong = new File(UpdateProgressNewActivity.this.tempPath);
                        SnailApplication.frametotal = fasong.length();//文件总长度
                    }

                    // The CRC is cached as a hex string under CRC_32 and decoded to bytes, unless
                    // a DEBUG test CRC file exists.
                    String crc = CacheUtils.getString(SnailApplication.getApplication(), "CRC_32", "");//获取生成的crc校验码
                    byte[] crcBytes;
                    File crcfasong = new File(testCRCPath);
                    if (SnailApplication.DEBUG && crcfasong.exists()) {
                        crcBytes = FileUtils.File2byte(testCRCPath);
                    } else {
                        crcBytes = Hex.decodeHex(crc);
                    }
                    // split takes a regular expression, so the dot is wrapped as [.] to split on a
                    // literal dot. For example, 3.12 gives the bytes 3 and 12. A number above 127
                    // wraps when cast to byte, so 200 becomes -56.
                    String[] versions = UpdateProgressNewActivity.this.upVersion.split("[.]");
                    if (!SnailApplication.isBleConnected) {
                        UpdateProgressNewActivity.this.finish();
                    } else {
                        UpdateProgressNewActivity.this.isUpgrading = true;
                        // Info packet: POST_OTA_INFO, the major byte, the minor byte, a 4-byte
                        // big-endian file length, then the CRC bytes. The buffer is the prefix
                        // plus 10 bytes, which is 2 + 4 + 4, so crcBytes must be exactly 4 bytes.
                        // More throws BufferOverflowException, and fewer leaves zero bytes at the
                        // end of the array.
                        ByteBuffer upgradebyteBuffer = ByteBuffer.allocate(CommandPreLetter.POST_OTA_INFO.length + 10)
                                .put(CommandPreLetter.POST_OTA_INFO).put((byte) Integer.parseInt(versions[0]))
                                .put((byte) Integer.parseInt(versions[1])).putInt((int) fasong.length())
                                .put(crcBytes);
                        CommandWrite.writeData(upgradebyteBuffer.array());
                        FileInputStream fis = null;
                        try {
                            fis = new FileInputStream(fasong);

                            // One frame carries 19 × 13 + 9 = 256 file bytes. Each packet is
                            // numbered frame × 20 + i, so with frame 0 this method sends packets 0
                            // to 19.
                            for (int i = 0; i < 20; i++) {//每帧20包，最后一包为9个字节
                                if (i != 19) {//前19包每包13个字节
                                    byte[] postdata = new byte[13];//数据长度
                                    // read can return fewer than 13 bytes near the end of the
                                    // file, so the length it returns, not 13, sizes the packet.
                                    int length = fis.read(postdata, 0, 13);
                                    // Byte 2 of the shared POST_OTA_DATA header is overwritten
                                    // before every packet; a full packet gives 13 + 4 = 17.
                                    CommandPreLetter.POST_OTA_DATA[2] = (byte) (length + 4);//length+4
                                    // Packet layout: the header, the 2-byte packet number from
                                    // shortToBytes, then exactly length data bytes.
                                    ByteBuffer byteBuffer = ByteBuffer.allocate(CommandPreLetter.POST_OTA_DATA.length + 2 + length).put(CommandPreLetter.POST_OTA_DATA)
                                            .put(BytesConvert.shortToBytes(SnailApplication.frame * 20 + i))
                                            .put(postdata, 0, length);
                                    CommandWrite.writeData(byteBuffer.array());
                                } else {//第20包
                                    byte[] postdata = new byte[9];//数据长度
                                    // The 20th packet reads at most 9 bytes, which brings the
                                    // frame total to 256.
                                    int length = fis.read(postdata, 0, 9);
                                    CommandPreLetter.POST_OTA_DATA[2] = (byte) (length + 4);//length+4
                                    ByteBuffer byteBuffer = ByteBuffer.allocate(CommandPreLetter.POST_OTA_DATA.length + 2 + length).put(CommandPreLetter.POST_OTA_DATA)
                                            .put(BytesConvert.shortToBytes(SnailApplication.frame * 20 + i))
                                            .put(postdata, 0, length);
                                    CommandWrite.writeData(byteBuffer.array());
                                }
                            }
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                            UpdateProgressNewActivity.this.isUpgrading = false;
                            myHandler.sendEmptyMessage(1001);
                        } catch (IOException e) {
                            e.printStackTrace();
                            UpdateProgressNewActivity.this.isUpgrading = false;
                            myHandler.sendEmptyMessage(1001);
                        } finally {
                            // Closes the stream on the success path and on both error paths.
                            closeQuietly(fis);
                        }
                    }
                }
            }
        };
    }

    /**
     * The server request runs off the main thread; the callback only sets fields and sends handler
     * messages, so the view changes happen on the main thread.
     */
    private void checkUpdata() {
        new Thread() {
            @Override
            public void run() {
                Httputil.updataPillow(UpdateProgressNewActivity.this, callback);//服务器接口升级
            }
        }.start();
    }

    /**
     * ThreadMode.MAIN delivers events on the main thread, so views are updated directly here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BluetoothEvent event) {
        EventType type = event.getEventType();
        switch (type) {

            // Passes step 5 and starts step 6; the flag set here makes the next disconnect count
            // as progress.
            case UPLOAD_RESULT://上传升级包完毕
                isUploadComplete = true;
                Log.d("上传升级包完成");
                step5.setStatus(4);
                step6.setStatus(2);
                imgParagraph6.setImageDrawable(getResources().getDrawable(R.drawable.gxgj_cir_dark));
                line6.setBackgroundColor(Color.rgb(39, 170, 255));
                currentStep = 6;
                break;
            case DOWNLOAD_PROGRESS://上传升级包进度
                int upload_progress = event.getIntExtra("progress", 0);//上传进度
                step5.setProgress(upload_progress);
                // Maps upload progress 0 to 100 onto the overall range 5 to 95 percent using
                // integer division: 50 gives 45 + 5 = 50%, 33 gives 29 + 5 = 34%, and 100 gives
                // 95%.
                int progress = upload_progress * 9 / 10;
                setTvProgress(progress + 5);
                break;
            case MD5_CHECK_RESULT://MD5校验失败
                Log.d("MD5校验失败");
                myHandler.sendEmptyMessage(1001);//MD5校验失败
                break;
            case DEVICE_CONNECT_STATUS://收到设备断开连接中消息
                if (SnailApplication.DEBUG) {
                    Log.d("接收到断开连接的消息：" + isUploadComplete);
                }
                // After the upload, a disconnect passes step 6, and one second later message 4
                // calls upgradeUpdate; before the upload, a disconnect is a failure. 97% is shown
                // in both cases.
                if (isUploadComplete) {
                    step6.setStatus(4);
                    step7.setStatus(2);
                    imgParagraph7.setImageDrawable(getResources().getDrawable(R.drawable.gxgj_cir_dark));
                    line7.setBackgroundColor(Color.rgb(39, 170, 255));
                    currentStep = 7;
                    myHandler.sendEmptyMessageDelayed(4, 1000);
                } else {
                    myHandler.sendEmptyMessage(1001);
                }
                setTvProgress(97);
                break;
            case DEVICE_CONNECT_TIMEOUT:
                myHandler.sendEmptyMessage(1001);
                line8.setBackgroundColor(Color.rgb(39, 170, 255));
                break;
            case SERVICE_DISCOVERY_FAIL:
                myHandler.sendEmptyMessage(1001);
                line8.setBackgroundColor(Color.rgb(39, 170, 255));
                break;
            case FOTA_DOWN_FAIL:
                myHandler.sendEmptyMessage(1001); //文件下载失败
                break;
            case GET_INFO_COMPLETE:
                // Set first so that a version mismatch marks step 8 as failed.
                currentStep = 8;
                String bendiVersion = CacheUtils.getString(this, "BING_DEVICE_VERSION", "");
                // When no device version is cached, neither branch runs, so no result is shown and
                // only the keep-screen-on flag is cleared.
                if (!TextUtils.isEmpty(bendiVersion)) {
                    // Success requires the cached device version to equal the upVersion being
                    // installed.
                    if (bendiVersion.equals(upVersion)) {
                        step7.setStatus(4);
                        step8.setStatus(4);
                        imgParagraph8.setImageDrawable(getResources().getDrawable(R.drawable.gxgj_cir_dark));
                        line8.setBackgroundColor(Color.rgb(39, 170, 255));
                        //更改进度为100%
                        setTvProgress(100);
                        // Unregistering on success stops later Bluetooth events from changing the
                        // finished checklist.
                        EventBus.getDefault().unregister(this);
                        btFinish.setVisibility(View.VISIBLE);
                        SensorsUtils.s2Upgrade(SnailApplication.getApplication(), AppV, countentVersion, upVersion, "SUCCESS");//升级成功上报
                    } else {
                        myHandler.sendEmptyMessage(1001);
                        line8.setBackgroundColor(Color.rgb(39, 170, 255));
                        SensorsUtils.s2Upgrade(SnailApplication.getApplication(), AppV, countentVersion, upVersion, "FAIL");//升级失败上报
                    }
                }
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                Log.d("升级测试，bendiVersion："+bendiVersion+"\nupVersion:"+upVersion);
                break;
        }
    }

    /**
     * Each of messages 1 to 3 passes one step and starts the next, raising currentStep to 3, 4 and
     * 5 and the readout to 3%, 4% and 5%; message 1001 is the shared failure path.
     */
    class MyHandler extends Handler {
        private WeakReference<UpdateProgressNewActivity> updateProgressNewActivity;

        public MyHandler(UpdateProgressNewActivity updateProgressNewActivity) {
            this.updateProgressNewActivity = new WeakReference<UpdateProgressNewActivity>(updateProgressNewActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    setTvProgress(3);
                    // The task must be built before it is started, and the upload fields must
                    // already be set at this point, by the Intent or by the callback.
                    InitDownloader();
                    updateBinDownload.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    step2.setStatus(4);
                    step3.setStatus(3);
                    imgParagraph3.setImageDrawable(getResources().getDrawable(R.drawable.gxgj_cir_dark));
                    line3.setBackgroundColor(Color.rgb(39, 170, 255));
                    currentStep = 3;
                    break;
                case 2:
                    setTvProgress(4);
                    step3.setStatus(4);
                    step4.setStatus(3);
                    imgParagraph4.setImageDrawable(getResources().getDrawable(R.drawable.gxgj_cir_dark));
                    line4.setBackgroundColor(Color.rgb(39, 170, 255));
                    currentStep = 4;
                    break;

                case 3:
                    setTvProgress(5);
                    step4.setStatus(4);
                    step5.setStatus(3);
                    imgParagraph5.setImageDrawable(getResources().getDrawable(R.drawable.gxgj_cir_dark));
                    line5.setBackgroundColor(Color.rgb(39, 170, 255));
                    currentStep = 5;
                    break;
                case 4:
                    // Sent one second after a disconnect that followed a finished upload.
                    SnailApplication.s2DeviceControl.upgradeUpdate();
                    break;
                // The message can arrive more than once; each arrival marks the same step again,
                // hides the progress area, shows retry and lets the screen turn off.
                case 1001:
                    ResolveError();
                    llProgress.setVisibility(View.GONE);
                    btRetry.setVisibility(View.VISIBLE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    break;
            }
        }
    }


    Callback callback = new Callback() {
        @Override
        public void onFailure(Request request, IOException e) {
            Log.d("连接服务器失败");
            // Sent while currentStep is 2, so step 2 is marked failed.
            myHandler.sendEmptyMessage(1001);//连接失败
        }

        @Override
        public void onResponse(Response response) throws IOException {
            // The response body can be read only once, so it is kept as a string for logging and
            // parsing.
            String responseResult = response.body().string();
            Log.d("服务器返回结果：" + responseResult);
            try {
                JSONObject jsonObject = new JSONObject(responseResult);
                // getString and getJSONObject throw JSONException when the key is missing, which
                // ends in message 1001 below.
                String message = jsonObject.getString("message");
                switch (message) {
                    case "OK":
                        JSONObject obj = jsonObject.getJSONObject("result");
                        // note, effective_date and size are read and discarded. A missing version,
                        // downloadUrl or md5 becomes an empty string through optString.
                        obj.optString("note");
                        obj.optLong("effective_date");
                        obj.optString("size");
                        String version = obj.optString("version");
                        String downloadUrl = obj.optString("downloadUrl");
                        String md5 = obj.optString("md5");
                        upmd5 = md5;
                        updownloadUrl = downloadUrl;
                        upVersion = version;
                        // Fields written on the callback thread are read when message 1 builds the
                        // download task.
                        myHandler.sendEmptyMessage(1);//检测到有升级包
                        break;
                    default:
                        myHandler.sendEmptyMessage(1001);//服务器返回失败
                        break;
                }
            } catch (JSONException e) {
                myHandler.sendEmptyMessage(1001);//解析失败，请再试一次
                e.printStackTrace();
            }
        }
    };

    /**
     * Builds the readout as the localized label, the number and a percent sign.
     */
    private void setTvProgress(int progress) {
        tvProgress.setText(getResources().getString(R.string.progress) + progress + "%");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the Back key, so only the three on-screen buttons close this
        // screen; other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
