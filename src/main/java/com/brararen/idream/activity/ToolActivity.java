/*
 * Drives a pillow firmware upgrade screen: the device joins Wi-Fi, is told over Bluetooth LE to
 * download and then install firmware, and the steps are shown on one progress bar. The handler's
 * four message codes and the EventBus subscriber all work on currentprogress, so each stage starts
 * from the value the one before it left. Codes 0 and 1 tick while waiting for the Wi-Fi result and
 * for the install, device events move the bar to fixed points (5 and 25), and code 3 fills the
 * rest once the device reports back. Each outcome is chosen by comparing the cached device version
 * with the cached "BING_DEVICE_VERSION_INNET" value, then reported through sendPillowUpdataInfo.
 */
package com.brararen.idream.activity;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.brararen.idream.BluetoothManage.BleUUID;
import com.brararen.idream.BluetoothManage.BluetoothEvent;
import com.brararen.idream.BluetoothManage.EventType;
import com.brararen.idream.BluetoothManage.WriteCommand;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.Myutils.SensorsUtils;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.view.CBProgressBar;
import com.brararen.idream.view.dialog.AlertDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ToolActivity extends Activity implements View.OnClickListener{
    /**
     * Shared progress counter from 0 to 100, advanced by every handler code and set directly by
     * device events; the bar changes only when a step calls setProgress.
     */
    int currentprogress;
    private TextView tv_updata_remind;
    private CBProgressBar progress;
    private Button bt_wancheng;
    private Button bt_chongshi;
    private TextView tv_updata_remind_peizhi;
    private LinearLayout ll_updata_ing;
    private LinearLayout ll_updata_peizhi_shibai;
    private LinearLayout ll_updata_success;
    private Button bt_no_updata;
    /**
     * Trimmed Wi-Fi credentials from the starting intent, kept so that a retry can resend them.
     */
    String wifiName;
    String wifiPassword;
    SVProgressHUD svProgressHUD;

    /**
     * Bound to the main looper, because the field is created with the activity, so its ticks and
     * the MAIN-mode EventBus callbacks never run at the same time and can share currentprogress
     * without locking.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 0://wifi发送
                    // Drops any queued copy, so that a retry posting code 0 again still leaves a
                    // single ticker.
                    handler.removeMessages(0);
                    progress.setProgress(currentprogress);
                    currentprogress++;
                    // Waiting for WIFI_CONNECT_SUCCESS: the bar shows 0 to 5 in 3 s steps, and
                    // when the call that displayed 5 raises the counter to 6, about 15 s have
                    // passed with no success event, which is treated as a wrong Wi-Fi password.
                    if (currentprogress<6){
                        handler.sendEmptyMessageDelayed(0,3*1000);
                    }else{
                        Log.d("显示wifi密码错误的弹窗");
                        sendPillowUpdataInfo("无线密码错误",false);
                        // Hands off to NetPeizhiActivity with TAGE 1 and closes this screen, so
                        // the failure panel here is not used for this case.
                        Intent intent=new Intent(ToolActivity.this, NetPeizhiActivity.class);
                        intent.putExtra("TAGE",1);
                        startActivity(intent);
                        ToolActivity.this.finish();
                    }
                    break;
                case 1://进度条
                    // Install animation, started by MD5_RESULT at 25: the wait after each step is
                    // 2 s until the counter reaches 40, 6 s until 70, 4 s until 90, and 1.5 s
                    // through 98, so the bar keeps moving during a long install.
                    progress.setProgress(currentprogress);
                    currentprogress++;
                    if (currentprogress<40){//40
                        handler.sendEmptyMessageDelayed(1,2*1000);
                    }else if (currentprogress<70){//70
                        handler.sendEmptyMessageDelayed(1,6*1000);
                    }else if (currentprogress<90){//90
                        handler.sendEmptyMessageDelayed(1,4*1000);
                    }else if (currentprogress<=98){//98
                        handler.sendEmptyMessageDelayed(1,1500);
                    }else {
                        // After the bar shows 98 the counter is 99 and ticking stops; code 2 fires
                        // 60 s later unless GET_INFO_COMPLETE removes it first.
                        handler.removeMessages(1);
                        handler.sendEmptyMessageDelayed(2,60*1000);
                    }
                    // The counter hits exactly 70 once per run, right after the bar shows 69, so
                    // the reconnect is asked for once, partway through the install.
                    if (currentprogress==70){
                        SnailApplication.bluetoothMain.updatereConnect();
                    }
                    break;
                case 2:
                    handler.removeMessages(2);
                    // Reports the missing device reply without changing the panels.
                    sendPillowUpdataInfo("升级完成未收到枕头回调",false);
                    break;
                case 3:
                    // Fast finish after the device reported back, one step every 500 ms from
                    // wherever the counter is: from 99 it shows 99, then on the next tick shows
                    // 100 and runs the version check.
                    if (currentprogress<100){
                        progress.setProgress(currentprogress);
                        currentprogress++;
                        handler.sendEmptyMessageDelayed(3,500);
                    }else{
                        handler.removeMessages(3);
                        progress.setProgress(100);
                        String bendi_versioninfo = CacheUtils.getString(ToolActivity.this, "BING_DEVICE_VERSION", "");
                        // An empty cached device version leaves the panels as they are; otherwise
                        // a match with the cached target version means success, and any other
                        // value is reported as a wrong version.
                        if(!bendi_versioninfo.equals("")){
                            String innet_versioninfo=CacheUtils.getString(ToolActivity.this,"BING_DEVICE_VERSION_INNET","");
                            if (bendi_versioninfo.equals(innet_versioninfo)){
                                upSuccess();
                            }else {
                                peizhiFail();
                                sendPillowUpdataInfo("版本号不正确",false);
                            }
                        }
                    }

                    break;
            }
        }
    };

    private void sendPillowUpdataInfo(String error,boolean issuccess){
        // Collects the device serial and the versions before, now and targeted from CacheUtils and
        // passes them to SensorsUtils with the error text and flag; success calls pass "0" as the
        // error.
        String sn=CacheUtils.getString(this,"BING_DEVICE_SN","");
        String oldVersion=CacheUtils.getString(this,"BING_DEVICE_VERSION_BEFOR_UPDATA","");
        String currentVersion=CacheUtils.getString(this,"BING_DEVICE_VERSION","");
        String newVersion=CacheUtils.getString(this,"BING_DEVICE_VERSION_INNET","");
        SensorsUtils.getPillowUpdataInfo(this,sn,oldVersion,error,issuccess,currentVersion,newVersion);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //点亮屏幕
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_tool);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        EventBus.getDefault().register(this);
        Intent intent=getIntent();
        // Both extras are required: a missing one makes getStringExtra return null, and trim then
        // throws and ends onCreate.
        wifiName=intent.getStringExtra("wifiName").trim();
        wifiPassword=intent.getStringExtra("wifiPassword").trim();
        svProgressHUD=new SVProgressHUD(this);
        bindViews();

        initListener();

        progress.setMax(100);
        currentprogress=0;
        // onCreate queues no Wi-Fi command itself; code 0 here only times the wait for
        // WIFI_CONNECT_SUCCESS.
        handler.sendEmptyMessage(0);
        // Adapter state changes are watched for the whole life of the screen; onDestroy
        // unregisters the receiver.
        IntentFilter intentFilter=new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(broadcastReceiver,intentFilter);
    }

    private void initListener() {
        bt_wancheng.setOnClickListener(this);
        bt_chongshi.setOnClickListener(this);
        bt_no_updata.setOnClickListener(this);
    }

    private void bindViews() {
        ll_updata_ing=(LinearLayout)findViewById(R.id.ll_updata_ing);
        progress=(CBProgressBar)findViewById(R.id.progress);
        progress.setProgress(0);
        tv_updata_remind=(TextView)findViewById(R.id.tv_updata_remind);
        tv_updata_remind_peizhi=(TextView)findViewById(R.id.tv_updata_remind_peizhi);
        ll_updata_peizhi_shibai=(LinearLayout)findViewById(R.id.ll_updata_peizhi_shibai);
        ll_updata_success=(LinearLayout)findViewById(R.id.ll_updata_success);
        bt_chongshi=(Button)findViewById(R.id.bt_chongshi);
        bt_no_updata=(Button)findViewById(R.id.bt_no_updata);
        bt_wancheng=(Button)findViewById(R.id.bt_wancheng);

    }

    /**
     * Failure panel with retry and give-up buttons; only the bar is reset, and the counter keeps
     * its value until a retry sets it to 0.
     */
    private void peizhiFail(){
        progress.setProgress(0);
        ll_updata_ing.setVisibility(View.GONE);
        ll_updata_peizhi_shibai.setVisibility(View.VISIBLE);
        bt_chongshi.setVisibility(View.VISIBLE);
        bt_no_updata.setVisibility(View.VISIBLE);
    }
    private void upSuccess(){
        ll_updata_ing.setVisibility(View.GONE);
        ll_updata_peizhi_shibai.setVisibility(View.GONE);
        ll_updata_success.setVisibility(View.VISIBLE);
        bt_chongshi.setVisibility(View.GONE);
        bt_no_updata.setVisibility(View.GONE);
        bt_wancheng.setVisibility(View.VISIBLE);
        sendPillowUpdataInfo("0",true);

    }
    /**
     * Returns to the in-progress panel before a retry; the success panel and the finish button are
     * not touched here.
     */
    private void upAgin(){
        tv_updata_remind.setText(getResources().getString(R.string.updata_remind1));
        ll_updata_ing.setVisibility(View.VISIBLE);
        ll_updata_peizhi_shibai.setVisibility(View.GONE);
        bt_chongshi.setVisibility(View.GONE);
        bt_no_updata.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_wancheng:
                finish();
                break;
            case R.id.bt_chongshi:
                upAgin();
                // Resends the credentials with their byte lengths in the default charset, which
                // exceed the character count for non-ASCII names, then restarts the 15 s Wi-Fi
                // wait from 0.
                SnailApplication.commandControler.addSetWifiCommand(wifiName,wifiPassword,wifiName.getBytes().length,wifiPassword.getBytes().length);
                currentprogress=0;
                handler.sendEmptyMessage(0);
                break;
            case R.id.bt_no_updata:
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode){
            case KeyEvent.KEYCODE_BACK:
                // Consuming the back key keeps the user on this screen during an upgrade; only the
                // finish and give-up buttons close it.
                return true;
            default:
                return super.onKeyDown(keyCode,event);
        }

    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BluetoothEvent event) {
        EventType type = event.getEventType();
        switch (type){
            case WIFI_CONNECT_SUCCESS://设置WIFI成功
                Log.d("wifi设置成功了:"+currentprogress);
                handler.removeMessages(0);//一次连接成功之后，不管后面
                // Jumps the bar to 5, the end of the Wi-Fi stage, whatever the ticker had reached.
                currentprogress=5;
                progress.setProgress(currentprogress);
                // Starting the download needs a live BLE link; without one the run fails at once.
                if (SnailApplication.isBleConnected){
                    WriteCommand.getIntance().writeCommand(SnailApplication.bluetoothMain.bluetoothGatt, BleUUID.CHARACTERISTIC_FOTA_START_DOWNLOAD, new byte[]{1});
                    tv_updata_remind.setText(getResources().getString(R.string.down_gujian));
                    Log.d("发送下载固件的命令");
                }else {
                    peizhiFail();
                    svProgressHUD.showErrorWithStatus(getResources().getString(R.string.lanya_yiduankai));
                    sendPillowUpdataInfo("下载固件时蓝牙断开",false);
                }

                break;
            case DOWNLOAD_PROGRESS://下载的进度
                int down_progress=event.getIntExtra("FORT_DOWN_PROGRESS",0);
                // Maps the device's download percent into 5..24 by integer division: 50 gives
                // 50/5+5 = 15 and 99 gives 24. The value 100 is skipped because MD5_RESULT sets 25
                // next.
                if (down_progress!=100){
                    currentprogress=down_progress/5+5;
                    progress.setProgress(currentprogress);
                }
                break;
            case FOTA_DOWN_FAIL://下载失败
                Log.d("枕头固件下载失败");
                peizhiFail();
                sendPillowUpdataInfo("枕头固件下载失败",false);
                svProgressHUD.showErrorWithStatus(getResources().getString(R.string.gujian_xiazai_fail));
                break;
            case MD5_RESULT://MD5校验完成后，要发送重启设备的指令，进度条是25%
                currentprogress=25;
                progress.setProgress(currentprogress);
                tv_updata_remind.setText(getResources().getString(R.string.anzhuang_gujian));
                int md_result=event.getIntExtra("MD5_JIAOYAN_RESULT",0);
                // Only a result of 1 counts as a passed check; any other value, including 0 from a
                // missing extra, fails the run.
                if (md_result==1){
                    if (SnailApplication.isBleConnected){
                        WriteCommand.getIntance().writeCommand(SnailApplication.bluetoothMain.bluetoothGatt, BleUUID.CHARACTERISTIC_FOTA_START_UPGRADE, new byte[]{1});
                        handler.sendEmptyMessage(1);//枕头固件校验成功之后，设置app的进度条
                    }else {
                        peizhiFail();
                        sendPillowUpdataInfo("升级固件时蓝牙断开",false);
                        svProgressHUD.showErrorWithStatus(getResources().getString(R.string.lanya_yiduankai));
                    }
                }else {
                    peizhiFail();
                    sendPillowUpdataInfo("固件MD5校验失败",false);
                    svProgressHUD.showErrorWithStatus(getResources().getString(R.string.gujian_xiazai_fail));
                }
                break;
            case GET_INFO_COMPLETE:
                // The device has reported back, so the install animation and the 60 s timeout
                // stop here.
                handler.removeMessages(1);
                handler.removeMessages(2);
                // If the install animation has not reached 100, code 3 finishes the bar before the
                // version check; at exactly 100 the check runs here with the same rules as code 3.
                if (currentprogress!=100){
                    handler.sendEmptyMessage(3);
                }else {
                    //进入成功的页面，完成升级。
                    String bendi_versioninfo = CacheUtils.getString(this, "BING_DEVICE_VERSION", "");
                    if (!bendi_versioninfo.equals("")) {
                        String innet_versioninfo=CacheUtils.getString(this,"BING_DEVICE_VERSION_INNET","");
                        if (bendi_versioninfo.equals(innet_versioninfo)){
                            progress.setProgress(100);
                            upSuccess();

                        }else {
                            peizhiFail();
                            sendPillowUpdataInfo("版本号不正确",false);
                        }

                    }
                }
                break;
            case SERVICE_DISCOVERY_FAIL:
                if (SnailApplication.DEBUG) {
                    Log.d("接收到服务发现失败的广播");
                }
                sendPillowUpdataInfo("升级过程中发现服务失败",false);
                // Sets the shared upgrading flag, then offers the system Bluetooth settings from
                // the dialog button while this screen stays open.
                SnailApplication.isUpgrading=true;
                AlertDialog iosDialog = new AlertDialog(this);
                iosDialog.builder().setMsg(getResources().getString(R.string.service_dis_fail)).setTitle(getResources().getString(R.string.tips)).setNegativeButton(getResources().getString(R.string.btn_ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
                    }
                });
                iosDialog.show();
                break;
            case DEVICE_CONNECT_STATUS:
                if (SnailApplication.DEBUG) {
                    Log.d("接收到断开连接的消息");
                }
                // A connection status event only asks for a reconnect; the event's contents are
                // not read.
                SnailApplication.bluetoothMain.updatereConnect();

                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters both the bus subscriber and the adapter receiver registered in onCreate, and
        // drops the pending 60 s timeout.
        EventBus.getDefault().unregister(this);
        unregisterReceiver(broadcastReceiver);
        handler.removeMessages(2);
    }

    BroadcastReceiver broadcastReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (SnailApplication.DEBUG) {
                Log.d("触发ACTION:" + action);
            }
            if (action.equals("android.bluetooth.adapter.action.STATE_CHANGED")) {
                // A missing state extra defaults to STATE_ON, so it also triggers a reconnect; all
                // other states are ignored.
                int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON);
                switch (blueState) {
                    case BluetoothAdapter.STATE_ON:
                        if (SnailApplication.DEBUG) {
                            Log.d("接收到蓝牙开启的广播");
                        }
                        SnailApplication.bluetoothMain.updatereConnect();
                        break;
                    default:
                        break;
                }
            }

        }
    };

}
