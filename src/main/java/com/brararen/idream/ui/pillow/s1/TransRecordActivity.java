/*
 * Drives the transfer step after Wi-Fi credentials are entered. It writes a one-byte command and
 * then the SSID and password to the pillow over Bluetooth, and shows a progress bar paced by a
 * Handler while waiting for EventBus events. Message 1 advances the bar slowly and fails the step
 * if no socket connection was reported by the time the bar reaches 20. A RECORD_TRANSPORT_STATE of
 * 0 starts message 2, which runs the bar to 100 and closes the screen, while a state of 2 resets
 * the Bluetooth manager and closes it.
 */
package com.brararen.idream.ui.pillow.s1;

import android.app.Activity;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.service.TcpSocketService;
import com.brararen.idream.ui.base.BaseActivity;
import com.brararen.idream.ui.base.BaseView;
import com.brararen.idream.ui.widget.snailprogress.SnailProgressBig;
import com.brararen.idream.utils.BluetoothManage.BluetoothCommand;
import com.brararen.idream.utils.BluetoothManage.BluetoothEvent;
import com.brararen.idream.utils.BluetoothManage.BluetoothEventType;
import com.brararen.idream.utils.BluetoothManage.GattCharacteristics;
import com.brararen.idream.utils.LogUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TransRecordActivity extends BaseActivity implements  BaseView {

    int state = 0;
    @BindView(R.id.snailprogress)
    SnailProgressBig snailprogress;
    String wifiName;
    String wifiPassword;
    /**
     * Set only by a SOCKET_CONNECTED event, and checked once, when the bar reaches 20.
     */
    boolean socketConnected = false;
    /**
     * Counts Wi-Fi confirmations plus the handler's pass over progress 10. While it is 0, the
     * handler resends the credentials at 10 and a WIFI_CONNECT_SUCCESS event jumps the bar to 10.
     */
    int wifiConnectCount = 0;
    @BindView(R.id.activity_trans_record)
    LinearLayout activityTransRecord;
    int fromSleepInfo = 0;

    @Override
    protected void initListener() {

    }

    @Override
    protected void obtainData() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_trans_record);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        SnailSleepApplication.notifyCount = 1;
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        Intent intent = getIntent();
        fromSleepInfo = intent.getIntExtra("fromSleepInfo",-1);
        wifiName = intent.getStringExtra("wifiName").trim();
        wifiPassword = intent.getStringExtra("wifiPassword").trim();

        BluetoothCommand bluetoothCommand = new BluetoothCommand(GattCharacteristics.service4Characteristic12, BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE, new byte[]{0x01});
        SnailSleepApplication.bleManager.enqueue(bluetoothCommand);
        // Lengths are passed as byte counts in the default charset, the same measure
        // RecordNetActivity limited to under 31 bytes.
        SnailSleepApplication.bleManager.queueNameChunks(wifiName,wifiPassword,wifiName.getBytes().length,wifiPassword.getBytes().length);

        snailprogress.setmax(100);
        snailprogress.setprogress(0);
        progressHandler.sendEmptyMessageDelayed(1, 2000);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.debug("TransRecordActivity is onDestroy");
        stopService(new Intent(this, TcpSocketService.class));
        EventBus.getDefault().unregister(this);
        // Removing queued messages stops the handler from changing the bar or calling finish after
        // the activity is gone.
        progressHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public Activity getActivityContext() {
        return this;
    }

    Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int progress = snailprogress.getprogress();
            switch (msg.what) {
                case 1:
                    // Below 20 the bar moves one step every 2 seconds, so reaching 20 from 0 takes
                    // about 40 seconds without a Wi-Fi success event. At exactly 10, the
                    // credentials are sent again if no Wi-Fi success has been counted yet.
                    if (progress < 20) {
                        if(progress == 10){
                            if(wifiConnectCount == 0){
                                SnailSleepApplication.bleManager.queueNameChunks(wifiName,wifiPassword,wifiName.getBytes().length,wifiPassword.getBytes().length);
                            }
                            wifiConnectCount++;
                        }
                        snailprogress.setprogress(progress + 1);
                        progressHandler.sendEmptyMessageDelayed(1, 2000);
                    } else if (progress == 20 && !socketConnected) {
                        LogUtils.debug("tcp传输错误");
                        SnailSleepApplication.logLevel = 2;
                        BluetoothEvent bluetoothEvent = new BluetoothEvent(BluetoothEventType.RECORD_TRANSPORT_STATE);
                        bluetoothEvent.putInt("state", SnailSleepApplication.logLevel);
                        EventBus.getDefault().post(bluetoothEvent);
                        finish();
                        return;
                    } else if (progress < 99) {
                        snailprogress.setprogress(progress + 1);
                        progressHandler.sendEmptyMessageDelayed(1, 1000);
                    }
                    break;
                case 2:
                    // Steps every 200 ms, so from 50 the bar reaches 100 and finishes after about
                    // 10 seconds. Message 1 may still be ticking alongside and adds its own steps
                    // until 99.
                    if (progress < 100) {
                        snailprogress.setprogress(progress + 1);
                        progressHandler.sendEmptyMessageDelayed(2, 200);
                    } else {
                        finish();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Subscribe注解的是接收消息的函数
     * ThreadMode: 线程调度模式，表示接收函数的执行线程
     * ThreadMode.MAIN: 表示在UI（主）线程执行
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BluetoothEvent event) {
        BluetoothEventType type = event.getType();

        switch (type) {
            case WIFI_CONNECT_SUCCESS:
                LogUtils.debug("wifi设置成功了");
                progressHandler.removeMessages(3);
                // Only the first counted confirmation moves the bar, and only forward: the count
                // is still 0 only while the handler has not passed progress 10.
                if (wifiConnectCount++ == 0) {
                    snailprogress.setprogress(10);
                    LogUtils.error("--------------------------");
                }
                break;
            case RECORD_TRANSPORT_STATE: {
                int state = event.getInt("state", 0);
                if(SnailSleepApplication.isFirstLaunch){
                    LogUtils.debug("录音文件传输状态变化:"+state);
                }
                switch (state) {
                    //发送录音文件成功
                    case 0:
                        progressHandler.sendEmptyMessageDelayed(2, 200);
                        break;
                    //发送录音文件错误
                    case 2:
                        // A fromSleepInfo of 1 suppresses the SHOW_TRANSPORT_ERROR event; the
                        // Bluetooth command and reset happen in every case.
                        if(fromSleepInfo != 1){
                            BluetoothEvent bluetoothEvent = new BluetoothEvent(BluetoothEventType.SHOW_TRANSPORT_ERROR);
                            EventBus.getDefault().post(bluetoothEvent);
                        }
                        BluetoothCommand bluetoothCommand = new BluetoothCommand(GattCharacteristics.service4Characteristic10, BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE, new byte[]{0x01});
                        SnailSleepApplication.bleManager.enqueue(bluetoothCommand);
                        SnailSleepApplication.bleManager.reset();
                        finish();
                        break;
                    default:
                        break;
                }
                break;
            }
            case SOCKET_CONNECTED:
                LogUtils.debug("SOCKET连接成功");
                socketConnected = true;
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ButterKnife.bind(this);
    }

}
