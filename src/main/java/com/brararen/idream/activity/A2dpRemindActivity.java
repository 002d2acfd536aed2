/*
 * Guides the user, after a pillow is bound, to connect its A2DP audio link in the system Bluetooth
 * settings, and moves on to PeizhiOkActivity once an A2DP_STATUS event reports status 1. The
 * button sends a model-specific command through the shared command controller, then opens the
 * settings screen. onResume picks the hint image by model and language, shows the audio device
 * name to look for, and reconnects behind a progress HUD when the link is down. Bluetooth events
 * close that HUD. The status and foreground flags, written by the event handler and the lifecycle
 * methods, decide where the navigation happens.
 */
package com.brararen.idream.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.brararen.idream.BluetoothManage.BleUUID;
import com.brararen.idream.BluetoothManage.BluetoothEvent;
import com.brararen.idream.BluetoothManage.Command;
import com.brararen.idream.BluetoothManage.CommandControler;
import com.brararen.idream.BluetoothManage.EventType;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.Myutils.SensorsUtils;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.s2Pillow.CommandPreLetter;
import com.brararen.idream.s2Pillow.S2BleUUID;
import com.brararen.idream.view.dialog.AlertDialog;

import java.nio.ByteBuffer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description:   枕头绑定成功后续步骤引导（未连接A2DP状态时）
 */

public class A2dpRemindActivity extends Activity {
    private Button bt_to_shezhi;
    private ImageView iv_back;
    TextView tv_a2dp_name;
    private ImageView yinpin_lianjie_remind;
    /**
     * Last A2DP bind status from an A2DP_STATUS event. A value of 1 means bound and leads to
     * PeizhiOkActivity, either directly in the handler or on the next onResume.
     */
    int status=0;
    /**
     * Cleared in onPause and set again in onResume, so a status of 1 that arrives while the screen
     * is hidden is only recorded, and onResume does the navigation.
     */
    boolean inforeGround=true;
    /**
     * Progress HUD shown during a reconnect. GET_INFO_COMPLETE and DEVICE_CONNECT_TIMEOUT events
     * dismiss it.
     */
    SVProgressHUD svProgressHUD;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_a2dp_remind);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        bt_to_shezhi = (Button) findViewById(R.id.bt_to_shezhi);
        iv_back=(ImageView)findViewById(R.id.iv_back);
        tv_a2dp_name=(TextView)findViewById(R.id.tv_a2dp_name);
        yinpin_lianjie_remind=(ImageView)findViewById(R.id.yinpin_lianjie_remind);
        bt_to_shezhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The model defaults to "S1" when none is cached. Any other value matches no case,
                // so no command is sent, but the settings screen still opens.
                String DEVICE_MODEL = CacheUtils.getString(A2dpRemindActivity.this, "BING_DEVICE_MODEL", "S1");
                switch (DEVICE_MODEL) {
                    case "S1":
                        // The S1 path writes 1 to the A2DP discovery characteristic with the
                        // device ID bytes as payload. It is queued through addCommandFirst, not
                        // addCommand as the S2 path does, and then executed.
                        Command pbCmd = new Command(BleUUID.CHARACTERISTIC_SETTING_A2DP_DISCOVERY, 1, SnailApplication.DevicesID.getBytes());
                        Log.d("-------------------------------------add CHARACTERISTIC_SETTING_A2DP_DISCOVERY----------------------------------");
                        SnailApplication.commandControler.addCommandFirst(pbCmd);
                        SnailApplication.commandControler.exeCommand();
                        break;
                    case "S2":
                        // The S2 frame is five bytes: the A2DP prefix byte, then 1, with the last
                        // three bytes left at zero by allocate. The array goes through
                        // CommandControler.getCrcData before it is written to the S2 write
                        // characteristic.
                        ByteBuffer byteBuffer = ByteBuffer.allocate(5);
                        byteBuffer.put(CommandPreLetter.A2DP).put((byte) 1);
                        byte[] startByte = byteBuffer.array();
                        Command pbCmdS2 = new Command(S2BleUUID.CHARACTERISTIC_WRITE, 1,
                                CommandControler.getCrcData(startByte));
                        SnailApplication.commandControler.addCommand(pbCmdS2);
                        SnailApplication.commandControler.exeCommand();
                        break;
                }
                startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
                // Reports the binding step to analytics with the cached pillow serial, or "0" when
                // none is stored.
                String pillow_sn = CacheUtils.getString(A2dpRemindActivity.this, "BING_DEVICE_SN", "0");
                SensorsUtils.getPillowInfo(A2dpRemindActivity.this, "binding", "A2DP", pillow_sn);
            }
        });
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back leads to PillowInfoActivity and finishes this screen, removing it from the
                // back stack.
                Intent i=new Intent(A2dpRemindActivity.this,PillowInfoActivity.class);
                startActivity(i);
                finish();
            }
        });
        // Registered here and unregistered only in onDestroy, so events still arrive while the
        // screen is paused. The inforeGround check keeps such events from navigating while the
        // screen is hidden.
        EventBus.getDefault().register(this);
        svProgressHUD = new SVProgressHUD(this);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BluetoothEvent event) {
        EventType type = event.getEventType();
        switch (type) {
            case A2DP_STATUS:
                // A missing extra reads as 0, which means not bound.
                status = event.getIntExtra("A2DP_BIND_STATUS",0);
                if(SnailApplication.DEBUG){
                    Log.d("A2DP状态发生变化：" + status);
                }
                if(status==1&&inforeGround) {
                    startActivity(new Intent(this, PeizhiOkActivity.class));
                    finish();
                }
                break;
            // Both connection outcomes close the HUD opened by onResume or by the retry dialog. A
            // timeout also offers a retry.
            case GET_INFO_COMPLETE:
                if(svProgressHUD.isShowing()){
                    svProgressHUD.dismiss();
                }
                break;
            case DEVICE_CONNECT_TIMEOUT:
                if(svProgressHUD.isShowing()){
                    svProgressHUD.dismiss();
                }
                final AlertDialog alertDialog = new AlertDialog(this);
                alertDialog.builder()
                        .setMsg(getResources().getString(R.string.pillow_rebind))
                        .setTitle(getResources().getString(R.string.tips))
                        .setPositiveButton(getResources().getString(R.string.queding), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Retry shows the HUD again and calls bluetoothMain.reConnect, so
                                // the next GET_INFO_COMPLETE or timeout event closes it.
                                svProgressHUD.showWithStatus("正在连接", SVProgressHUD.SVProgressHUDMaskType.Clear);
                                SnailApplication.bluetoothMain.reConnect();
                            }
                        });
                alertDialog.show();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The hint image depends on model and language. "zh" and "zh_TW" each have their own
        // image, and every other language gets the third one. An unmatched model keeps the
        // layout's image.
        String DEVICE_MODEL = CacheUtils.getString(A2dpRemindActivity.this, "BING_DEVICE_MODEL", "S1");
        String Language = CacheUtils.getString(A2dpRemindActivity.this, "LANGUAGE", "zh");
        switch (DEVICE_MODEL) {
            case "S1":
                if("zh".equals(Language)){
                    yinpin_lianjie_remind.setImageResource(R.drawable.yinpin_lianjie_tishi);
                }else if ((Language).equals("zh_TW")){
                    yinpin_lianjie_remind.setImageResource(R.drawable.yinpin_lianjie_tishi_fanti);
                }else {
                    yinpin_lianjie_remind.setImageResource(R.drawable.yinpin_lianjie_tishi_yingwen);
                }
                break;
            case "S2":
                if("zh".equals(Language)){
                    yinpin_lianjie_remind.setImageResource(R.drawable.pzypsz_dkly_pic_zw);
                }else if ((Language).equals("zh_TW")){
                    yinpin_lianjie_remind.setImageResource(R.drawable.pzypsz_dkly_pic_ft);
                }else {
                    yinpin_lianjie_remind.setImageResource(R.drawable.pzypsz_dkly_pic_yw);
                }
                break;
        }

            inforeGround=true;

        // Builds the device name shown in the settings list by inserting "_Music" after the first
        // two characters of the cached name. For example, "S1ABCD" becomes "S1_MusicABCD". This
        // needs a cached name of at least two characters.
        String pillow_name = CacheUtils.getString(this,"BING_DEVICE_NAME", "");
        if (!pillow_name.equals("")) {
            tv_a2dp_name.setText(getResources().getString(R.string.please_lianjie) +
                    pillow_name.substring(0, 2) + "_Music" + pillow_name.substring(2)+
                    getResources().getString(R.string.please_shebei));
        }
        // Catches a bound status recorded while the screen was in the background and moves on as
        // soon as the screen returns.
        if(status==1){
            startActivity(new Intent(this,PeizhiOkActivity.class));
            finish();
        }
        // When the link is down, the HUD covers the reconnect. S1 reconnects through bluetoothMain
        // and S2 through s2DeviceControl. Any other model shows the HUD without a reconnect call.
        if(!SnailApplication.bluetoothMain.connectedSucess){
            svProgressHUD.showWithStatus("正在连接",SVProgressHUD.SVProgressHUDMaskType.Clear);
            String model = CacheUtils.getString(this,"BING_DEVICE_MODEL", "S1");
            switch (model){
                case "S1":
                    SnailApplication.bluetoothMain.reConnect();
                    break;
                case "S2":
                    SnailApplication.s2DeviceControl.connect();
                    break;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        inforeGround=false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
