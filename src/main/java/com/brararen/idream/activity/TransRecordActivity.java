/*
 * Shows one progress bar while the device sends recorded files over Wi-Fi, and closes when that
 * ends. onCreate queues a retransport command and the Wi-Fi command, then handler code 1 ticks the
 * bar every 2 s up to 20, resending Wi-Fi once at 10 if no WIFI_CONNECT_SUCCESS has come. Once
 * SOCKET_CONNECTED has set isconnected, it ticks every 1 s up to 99. Reaching 20 while unconnected
 * posts a failed RECORD_TRANSPORT_STATE, which this same subscriber handles; state 0 switches to
 * code 2, which fills the bar to 100 in 200 ms steps and finishes.
 */
package com.brararen.idream.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brararen.idream.BluetoothManage.BleUUID;
import com.brararen.idream.BluetoothManage.BluetoothEvent;
import com.brararen.idream.BluetoothManage.Command;
import com.brararen.idream.BluetoothManage.EventType;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.service.TcpSocketService;
import com.brararen.idream.view.SnailProgressBig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TransRecordActivity extends Activity {

    int i = 0;
    String wifiName;
    String wifiPassword;
    /**
     * Set by SOCKET_CONNECTED and read only when the bar reaches 20.
     */
    boolean isconnected = false;
    /**
     * Counts Wi-Fi success events and passes of step 10; 0 means neither has happened yet, which
     * is the only case that resends the Wi-Fi command.
     */
    int firstConnected = 0;
    /**
     * A value of 1 suppresses the SHOW_TRANSPORT_ERROR event on failure; a missing extra gives -1.
     */
    int fromSleepInfo = 0;

    @BindView(R.id.search_ing)
    TextView searchIng;
    @BindView(R.id.activity_trans_record)
    LinearLayout activityTransRecord;
    @BindView(R.id.snailprogress)
    SnailProgressBig snailprogress;

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The bar itself holds the progress, so WIFI_CONNECT_SUCCESS can set it to 10 and the
            // next tick carries on from there.
            int currentprogress = snailprogress.getprogress();
            switch (msg.what) {
                case 1://wifi的进度条
                    if (currentprogress<20) {
                        if (currentprogress==10){
                            if (firstConnected==0){
                                SnailApplication.commandControler.addSetWifiCommand(wifiName, wifiPassword, wifiName.getBytes().length, wifiPassword.getBytes().length);
                            }
                            firstConnected++;
                        }
                        snailprogress.setprogress(++currentprogress);
                        handler.sendEmptyMessageDelayed(1, 2000);
                    } else if (currentprogress==20 && !isconnected) {
                        //到20还没有连上，证明wifi连接错误，通知app端提示
                        Log.d("tcp传输错误");
                        // Failure path: the state is stored in SnailApplication and posted; this
                        // activity is still registered, so its own state 2 case also runs.
                        SnailApplication.recordTransportState=2;
                        BluetoothEvent bluetoothEvent = new BluetoothEvent(EventType.RECORD_TRANSPORT_STATE);
                        bluetoothEvent.putExtra("state", SnailApplication.recordTransportState);
                        EventBus.getDefault().post(bluetoothEvent);
                        finish();
                    } else if (currentprogress<99){
                        snailprogress.setprogress(++currentprogress);
                        handler.sendEmptyMessageDelayed(1, 1000);
                    }

                    break;
                case 2://文件读取的进度
                    if (currentprogress < 100) {
                        snailprogress.setprogress(++currentprogress);
                        handler.sendEmptyMessageDelayed(2, 200);
                    } else {
                        finish();
                    }
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trans_record);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        SnailApplication.READY_TO_SOCKET_FLAG = 1;
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        fromSleepInfo = intent.getIntExtra("fromSleepInfo", -1);
        wifiName = intent.getStringExtra("wifiName").trim();
        wifiPassword = intent.getStringExtra("wifiPassword").trim();
        // Queues the retransport request ahead of the Wi-Fi command; the first tick comes 2 s
        // later.
        Command command=new Command(BleUUID.CHARACTERISTIC_RETRANSPORT_RECORD, 1, new byte[]{1});
        SnailApplication.commandControler.addCommand(command);
        SnailApplication.commandControler.addSetWifiCommand(wifiName, wifiPassword, wifiName.getBytes().length, wifiPassword.getBytes().length);
        snailprogress.setmax(100);
        snailprogress.setprogress(0);
        handler.sendEmptyMessageDelayed(1, 2000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d("TransRecordActivity is onDestroy");
        stopService(new Intent(TransRecordActivity.this,TcpSocketService.class));
        EventBus.getDefault().unregister(this);
        // Removes every pending tick, so no code 1 or 2 runs on the finished screen.
        handler.removeCallbacksAndMessages(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BluetoothEvent event) {
        EventType type = event.getEventType();
        switch (type) {
            case WIFI_CONNECT_SUCCESS:
                Log.d("wifi设置成功了");
                handler.removeMessages(3);
                // Post-increment: only a success that comes before any pass of step 10 jumps the
                // bar to 10, and any later success leaves the bar alone.
                if (firstConnected++==0){
                    snailprogress.setprogress(10);
                    Log.e("--------------------------");
                }
                break;
            case RECORD_TRANSPORT_STATE:
                int state = event.getIntExtra("state", 0);
                if (SnailApplication.DEBUG){
                    Log.d("录音文件传输状态变化:"+state);
                }
                switch (state) {
                    case 0://传输完成
                        // Completion fills the rest of the bar through code 2, which finishes the
                        // screen at 100.
                        handler.sendEmptyMessageDelayed(2, 200);
                        break;
                    case 2://传输失败
                        //完成，取消蓝牙READY;
                        if (fromSleepInfo != 1) {
                            BluetoothEvent bluetoothEvent = new BluetoothEvent(EventType.SHOW_TRANSPORT_ERROR);
                            EventBus.getDefault().post(bluetoothEvent);
                        }
                        // Tells the device that reception is complete and runs the command queue
                        // right away, before the screen closes.
                        Command recordReceiveComplete = new Command(BleUUID.CHARACTERISTIC_RECORD_RECEIVE_COMPLETE, 1, new byte[]{1});
                        SnailApplication.commandControler.addCommand(recordReceiveComplete);
                        SnailApplication.commandControler.exeCommand();
                        finish();
                        break;
                }
                break;
            case SOCKET_CONNECTED://SOCKET连接成功
                Log.d("SOCKET连接成功");
                isconnected = true;
                break;

        }
    }
}
