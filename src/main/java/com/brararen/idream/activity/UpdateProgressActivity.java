/*
 * Runs a device firmware upgrade on one screen. onCreate reads the target version, download URL
 * and MD5 from the intent and starts a DownloadAnyscTask that fetches the image. Once the download
 * finishes, it sends an OTA header and the first 256 bytes of the image over Bluetooth. Bluetooth
 * events from EventBus then move the screen on: a disconnect after UPLOAD_RESULT schedules
 * upgradeUpdate and a slow progress creep, and GET_INFO_COMPLETE compares the cached device
 * version with the target. peizhiFail and upSuccess switch to the failure or success panel, and
 * sendPillowUpdataInfo reports the outcome.
 */
package com.brararen.idream.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.facebook.common.util.Hex;
import com.brararen.idream.BluetoothManage.BluetoothEvent;
import com.brararen.idream.BluetoothManage.EventType;
import com.brararen.idream.Myutils.BytesConvert;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.FileUtils;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.Myutils.SensorsUtils;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.s2Pillow.CommandPreLetter;
import com.brararen.idream.s2Pillow.CommandWrite;
import com.brararen.idream.s2Pillow.DownloadAnyscTask;
import com.brararen.idream.view.CBProgressBar;
import com.brararen.idream.view.dialog.AlertDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UpdateProgressActivity extends Activity {

    @BindView(R.id.tatil)
    RelativeLayout tatil;
    @BindView(R.id.progress)
    CBProgressBar progress;
    @BindView(R.id.tv_updata_remind)
    TextView tvUpdataRemind;
    @BindView(R.id.tv_updata_remind_peizhi)
    TextView tvUpdataRemindPeizhi;
    @BindView(R.id.tv_updata_remind2_peizhi)
    TextView tvUpdataRemind2Peizhi;
    @BindView(R.id.tv_updata_remind3_peizhi)
    TextView tvUpdataRemind3Peizhi;
    @BindView(R.id.ll_updata_ing)
    LinearLayout llUpdataIng;
    @BindView(R.id.ll_updata_peizhi_shibai)
    LinearLayout llUpdataPeizhiShibai;
    @BindView(R.id.ll_updata_success)
    LinearLayout llUpdataSuccess;
    @BindView(R.id.bt_chongshi)
    Button btChongshi;
    @BindView(R.id.bt_no_updata)
    Button btNoUpdata;
    @BindView(R.id.bt_wancheng)
    Button btWancheng;
    @BindView(R.id.activity_tool)
    RelativeLayout activityTool;

    /**
     * Target version such as "1.2", taken from the intent. Its first two dot-separated parts go
     * into the OTA header as bytes, and the whole string is compared with the cached
     * BING_DEVICE_VERSION to decide success.
     */
    String upVersion;
    String updownloadUrl;
    String upmd5;

    /**
     * Set by UPLOAD_RESULT. It decides whether a later disconnect is the expected next step or a
     * failure, and message 2 clears it again.
     */
    boolean isUploadComplete = false;

    /**
     * Guards peizhiFail and upSuccess so only the first outcome of an upgrade is shown. It is true
     * from the start, so a failure while the firmware downloads is shown too, and then no file is
     * sent.
     */
    boolean isUpgrading = true;

    DownloadAnyscTask downloadAnyscTask;

    SVProgressHUD svProgressHUD;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on for as long as this window is shown, which covers the whole upgrade.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_update_progress);
        // Application-wide flag that stays raised for the life of this screen; onDestroy lowers
        // it.
        SnailApplication.isUpdating = true;
        // The layout must already be set by the line above, because every view is looked up in the
        // decor view and a missing one throws.
        new UpdateProgressActivity$$ViewBinder<UpdateProgressActivity>().bind(this, getWindow().getDecorView());
        Intent intent = getIntent();
        svProgressHUD = new SVProgressHUD(this);
        upVersion = intent.getStringExtra("upVersion");
        Log.d("升级测试，upVersion：" + upVersion);
        updownloadUrl = intent.getStringExtra("updownloadUrl");
        upmd5 = intent.getStringExtra("upmd5");
        // The task receives the URL, this path, the MD5 and the progress bar, and the override
        // below reads the image back from this same path.
        final String tempPath = SnailApplication.ROOT_PATH + "s2pillowupgrade.bin";
        downloadAnyscTask = new DownloadAnyscTask(this, updownloadUrl, tempPath, upmd5, progress) {
            @Override
            protected void onPostExecute(Object o) {
                super.onPostExecute(o);
                // frame is reset first, so the packet numbers computed below start from 0.
                // frametotal then records the size of the image being sent.
                SnailApplication.frame = 0;
                final String testFilePath = Environment.getExternalStorageDirectory() + "/SnailSleep/xxx.bin";
                final String testCRCPath = Environment.getExternalStorageDirectory() + "/SnailSleep/xxx.crc";
                File testFile = new File(testFilePath);
                final File file;
                // In DEBUG builds, a file SnailSleep/xxx.bin on external storage replaces the
                // downloaded image. The CRC is likewise read from xxx.crc instead of the hex
                // string cached under CRC_32.
                if (SnailApplication.DEBUG && testFile.exists()) {
                    file = testFile;
                } else {
                    file = new File(tempPath);
                }
                SnailApplication.frametotal = file.length();
                final String crc = CacheUtils.getString(SnailApplication.getApplication(), "CRC_32", "");
                final byte[] crcBytes;
                File crcFile = new File(testCRCPath);
                if (SnailApplication.DEBUG && crcFile.exists()) {
                    crcBytes = FileUtils.File2byte(testCRCPath);
                } else {
                    crcBytes = Hex.decodeHex(crc);
                }

                // Precondition: upVersion has at least two dot-separated numeric parts, each sent
                // as one byte. "1.2" gives bytes 1 and 2, while "3" throws
                // ArrayIndexOutOfBoundsException at versions[1].
                final String[] versions = upVersion.split("[.]");
                // Without a Bluetooth connection the screen closes and nothing is sent; after a
                // failure shown already nothing is sent either.
                if (!SnailApplication.isBleConnected) {
                    finish();
                } else if (isUpgrading) {
                    // Header layout: the POST_OTA_INFO prefix, two version bytes, the image length
                    // as a four-byte big-endian int, then the CRC bytes. The ten extra bytes leave
                    // room for exactly four CRC bytes, so a shorter CRC leaves trailing zeros and
                    // a longer one throws BufferOverflowException.
                    ByteBuffer upgradebyteBuffer = ByteBuffer.allocate(CommandPreLetter.POST_OTA_INFO.length + 10)
                            .put(CommandPreLetter.POST_OTA_INFO)
                            .put((byte) Integer.parseInt(versions[0]))
                            .put((byte) Integer.parseInt(versions[1]))
                            .putInt((int) file.length())
                            .put(crcBytes);
                    CommandWrite.writeData(upgradebyteBuffer.array());
                    try {
                        FileInputStream fis = new FileInputStream(file);
                        // Sends one frame of 20 packets: 19 carrying up to 13 bytes and a last one
                        // carrying up to 9, so 19 × 13 + 9 = 256 image bytes per frame. Each
                        // packet is numbered frame × 20 + i, so with frame 0 the numbers run from
                        // 0 to 19.
                        for (int i = 0; i < 20; i++) {
                            if (i != 19) {
                                byte[] postdata = new byte[13];
                                int length = fis.read(postdata, 0, 13);
                                // The shared POST_OTA_DATA array is changed in place. Its third
                                // byte becomes the count actually read plus 4, for example 17 for
                                // a full 13-byte read, and after the loop it still holds the last
                                // packet's value.
                                CommandPreLetter.POST_OTA_DATA[2] = (byte) (length + 4);
                                ByteBuffer byteBuffer = ByteBuffer.allocate(CommandPreLetter.POST_OTA_DATA.length + 2 + length)
                                        .put(CommandPreLetter.POST_OTA_DATA)
                                        .put(BytesConvert.shortToBytes(SnailApplication.frame * 20 + i))
                                        .put(postdata, 0, length);
                                CommandWrite.writeData(byteBuffer.array());
                            } else {
                                byte[] postdata = new byte[9];
                                int length = fis.read(postdata, 0, 9);
                                CommandPreLetter.POST_OTA_DATA[2] = (byte) (length + 4);
                                ByteBuffer byteBuffer = ByteBuffer.allocate(CommandPreLetter.POST_OTA_DATA.length + 2 + length)
                                        .put(CommandPreLetter.POST_OTA_DATA)
                                        .put(BytesConvert.shortToBytes(SnailApplication.frame * 20 + i))
                                        .put(postdata, 0, length);
                                CommandWrite.writeData(byteBuffer.array());
                            }
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        // From here until onDestroy unregisters, BluetoothEvent posts reach onEventMainThread on
        // the main thread.
        EventBus.getDefault().register(this);
        downloadAnyscTask.execute();
    }


    /**
     * Shows the failure panel with bt_chongshi and bt_no_updata and resets the bar to 0. Callers
     * report the error themselves.
     */
    private void peizhiFail() {
        if (isUpgrading) {
            Log.d("显示升级失败");
            isUpgrading = false;
            progress.setProgress(0);
            llUpdataIng.setVisibility(View.GONE);
            llUpdataPeizhiShibai.setVisibility(View.VISIBLE);
            btChongshi.setVisibility(View.VISIBLE);
            btNoUpdata.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the success panel with only bt_wancheng and reports success with error "0". Because
     * both this method and peizhiFail clear isUpgrading, only one of them ever takes effect per
     * screen.
     */
    private void upSuccess() {
        if (isUpgrading) {
            Log.d("显示升级成功");
            isUpgrading = false;
            llUpdataIng.setVisibility(View.GONE);
            llUpdataPeizhiShibai.setVisibility(View.GONE);
            llUpdataSuccess.setVisibility(View.VISIBLE);
            btChongshi.setVisibility(View.GONE);
            btNoUpdata.setVisibility(View.GONE);
            btWancheng.setVisibility(View.VISIBLE);
            sendPillowUpdataInfo("0", true);
        }

    }

    /**
     * Restores the in-progress panel and hides both failure buttons, undoing peizhiFail's layout.
     * It leaves isUpgrading as it is.
     */
    private void upAgin() {
        tvUpdataRemind.setText(getResources().getString(R.string.updata_remind1));
        llUpdataIng.setVisibility(View.VISIBLE);
        llUpdataPeizhiShibai.setVisibility(View.GONE);
        btChongshi.setVisibility(View.GONE);
        btNoUpdata.setVisibility(View.GONE);
    }


    /**
     * Reads the device serial and the earlier, current and server versions cached under the
     * BING_DEVICE_* keys, and passes them with the result to SensorsUtils.getPillowUpdataInfo.
     * Missing values are sent as empty strings.
     */
    private void sendPillowUpdataInfo(String error, boolean issuccess) {
        String sn = CacheUtils.getString(this, "BING_DEVICE_SN", "");
        String oldVersion = CacheUtils.getString(this, "BING_DEVICE_VERSION_BEFOR_UPDATA", "");
        String currentVersion = CacheUtils.getString(this, "BING_DEVICE_VERSION", "");
        String netVersion = CacheUtils.getString(this, "BING_DEVICE_VERSION_INNET", "");
        SensorsUtils.getPillowUpdataInfo(this, sn, oldVersion, error, issuccess, currentVersion, netVersion);
    }

    /**
     * Created while the activity is built on the main thread, so messages run there. Message 1
     * advances the bar by one point every 2 seconds until 99: from 95 it takes 8 seconds to reach
     * 99, and then it stops rescheduling. GET_INFO_COMPLETE cancels it.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    int currentprogress = progress.getProgress();
                    if (currentprogress < 99) {
                        currentprogress++;
                        progress.setProgress(currentprogress);
                        handler.sendEmptyMessageDelayed(1, 2000);
                    }
                    break;
                case 2:
                    // Sent one second after a disconnect that followed a completed upload. It
                    // calls upgradeUpdate and clears isUploadComplete, so any later disconnect
                    // counts as a failure.
                    String mac = CacheUtils.getString(SnailApplication.getApplication(), "BING_DEVICE_MAC", "");
                    SnailApplication.bluetoothMain.adapter.getRemoteDevice(mac);
                    SnailApplication.s2DeviceControl.upgradeUpdate();
                    isUploadComplete = false;
                    break;
                case 3:
                    // Runs the same version check as GET_INFO_COMPLETE. An empty cached version
                    // shows nothing, a match shows success, and anything else shows failure and
                    // reports a wrong version.
                    handler.removeMessages(3);
                    progress.setProgress(100);
                    String bendiVersion = CacheUtils.getString(UpdateProgressActivity.this, "BING_DEVICE_VERSION", "");
                    if (!bendiVersion.equals("")) {
                        if (bendiVersion.equals(upVersion)) {
                            upSuccess();
                        } else {
                            peizhiFail();
                            sendPillowUpdataInfo("版本号不正确", false);
                        }
                    }
                    break;
            }
        }
    };


    @OnClick({R.id.bt_chongshi, R.id.bt_no_updata, R.id.bt_wancheng})
    public void onViewClicked(View view) {
        // All three buttons close the screen; onDestroy then lowers isUpdating and unregisters
        // from EventBus.
        switch (view.getId()) {
            case R.id.bt_wancheng:
                finish();
                break;
            case R.id.bt_chongshi:
                finish();
                break;
            case R.id.bt_no_updata:
                finish();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @TargetApi(18)
    public void onEventMainThread(BluetoothEvent event) {
        EventType eventType = event.getEventType();
        switch (eventType) {
            case DEVICE_CONNECT_TIMEOUT:
                peizhiFail();
                break;
            case DEVICE_CONNECT_STATUS:
                if (SnailApplication.DEBUG)
                    Log.d("接收到断开连接的消息");
                // A disconnect is expected only after UPLOAD_RESULT. In that case message 2 is
                // scheduled 1 second later and the progress creep starts at once; before it, the
                // disconnect shows the failure panel.
                if (isUploadComplete) {
                    handler.sendEmptyMessageDelayed(2, 1000);
                    handler.sendEmptyMessage(1);
                } else {
                    peizhiFail();
                }
                break;
            case SERVICE_DISCOVERY_FAIL:
                if (SnailApplication.DEBUG)
                    Log.d("接收到服务发现失败的广播");
                // Reports the failure and offers the system Bluetooth settings but leaves the
                // panels as they are. SnailApplication.isUpgrading is an application-wide flag,
                // separate from this screen's isUpgrading.
                sendPillowUpdataInfo("升级过程中发现服务失败", false);
                SnailApplication.isUpgrading = true;
                AlertDialog iosDialog = new AlertDialog(this);
                iosDialog.builder()
                        .setMsg(getResources().getString(R.string.service_dis_fail))
                        .setTitle(getResources().getString(R.string.tips))
                        .setNegativeButton(getResources().getString(R.string.btn_ok), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
                            }
                        });
                iosDialog.show();
                break;
            case UPLOAD_RESULT:
                isUploadComplete = true;
                Log.d("上传升级包完成");
                break;
            case GET_INFO_COMPLETE:
                handler.removeMessages(1);
                String bendiVersion = CacheUtils.getString(UpdateProgressActivity.this, "BING_DEVICE_VERSION", "");
                // An empty cached version leaves the screen unchanged, with the creep already
                // stopped.
                if (!TextUtils.isEmpty(bendiVersion)) {
                    if (bendiVersion.equals(upVersion)) {
                        progress.setProgress(100);
                        upSuccess();
                    } else {
                        peizhiFail();
                        sendPillowUpdataInfo("版本号不正确", false);
                    }
                }
                Log.d("升级测试，bendiVersion：" + bendiVersion + "\nupVersion:" + upVersion);
                break;
            case DOWNLOAD_PROGRESS:
                int upload_progress = event.getIntExtra("progress", 0);
                // The local progress shadows the field, hence this.progress below. Device progress
                // 0 to 100 maps onto 5 to 95 of the bar with integer maths: 50 gives 45 and is
                // shown as 50, while 33 gives 29 and is shown as 34.
                int progress = upload_progress * 9 / 10;
                this.progress.setProgress(progress + 5);
                break;
            case FOTA_DOWN_FAIL:
                Log.d("枕头固件下载失败");
                // A firmware download failure shows the failure panel, reports the error and
                // flashes an error HUD.
                peizhiFail();
                sendPillowUpdataInfo("枕头固件下载失败", false);
                svProgressHUD.showErrorWithStatus(getResources().getString(R.string.gujian_xiazai_fail));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SnailApplication.isUpdating = false;
        EventBus.getDefault().unregister(this);
    }
}
