/*
 * Screen shown while adding a pillow that asks the user to pair the phone's audio Bluetooth with
 * it. The settings button sends an A2DP discovery command over BLE for model S1, opens the system
 * Bluetooth settings and tracks the step. EventBus Bluetooth events update bindStatus and move on
 * to PeizhiOkActivity once it reads 1; onResume repeats that check for events that came while
 * paused, since the active flag blocks the jump then. When the BLE link is down, onResume shows a
 * progress HUD and reconnects, and a connect timeout offers a retry dialog.
 */
package com.brararen.idream.ui.pillow.s1;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.ui.base.BaseActivity;
import com.brararen.idream.ui.base.BaseView;
import com.brararen.idream.ui.pillow.PillowInfoActivity;
import com.brararen.idream.ui.widget.dialog.CustomAlertDialog;
import com.brararen.idream.utils.BluetoothManage.BluetoothCommand;
import com.brararen.idream.utils.BluetoothManage.BluetoothEvent;
import com.brararen.idream.utils.BluetoothManage.BluetoothEventType;
import com.brararen.idream.utils.BluetoothManage.GattCharacteristics;
import com.brararen.idream.utils.AnalyticsTracker;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.PrefsUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Fun 显示用户添加枕头时链接A2DP蓝牙的A2DP提示界面
 */
public class A2dpRemindActivity extends BaseActivity implements BaseView {

    private Button btSettings;
    private ImageView ivBack;
    TextView tvA2dpName;
    private ImageView ivRemind;
    SVProgressHUD progressHud31;

    /**
     * Last A2DP_BIND_STATUS received; only the value 1 moves on to the success screen.
     */
    int bindStatus = 0;//枕头A2DP绑定设备状态
    /**
     * True between onResume and onPause; events still arrive while paused because registration
     * lasts until onDestroy.
     */
    boolean active = true;
    private Context appContext = SnailSleepApplication.getApplicationInstance().getApplicationContext();

    @Override
    protected void initView() {
        setContentView(R.layout.activity_a2dp_remind);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        btSettings = (Button) findViewById(R.id.bt_to_shezhi);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvA2dpName = (TextView) findViewById(R.id.tv_a2dp_name);
        ivRemind = (ImageView) findViewById(R.id.yinpin_lianjie_remind);

        btSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //添加ble绑定设备接口
                String bindDeviceModel = PrefsUtils.getString(appContext, "BING_DEVICE_MODEL", "S1");
                switch (bindDeviceModel) {
                    case "S1":
                        // Only model S1 sends the command, with the cached device id as bytes; any
                        // other model goes straight to opening settings.
                        BluetoothCommand bleCommand = new BluetoothCommand(GattCharacteristics.CHARACTERISTIC_SETTING_A2DP_DISCOVERY, 0x01, SnailSleepApplication.cachedDeviceId.getBytes());
                        LogUtils.debug("-------------------------------------add CHARACTERISTIC_SETTING_A2DP_DISCOVERY----------------------------------");
                        SnailSleepApplication.bleManager.enqueue(bleCommand);
                        SnailSleepApplication.bleManager.flush();
                        break;
                }
                //进入蓝牙设置界面
                startActivity(new Intent("android.settings.BLUETOOTH_SETTINGS"));
                String sn = PrefsUtils.getString(appContext, "BING_DEVICE_SN", "0");
                AnalyticsTracker.trackPillowOperation(appContext, "binding", "A2DP", sn);
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back does not just finish: it opens PillowInfoActivity explicitly before closing
                // this screen.
                Intent intent = new Intent(A2dpRemindActivity.this, PillowInfoActivity.class);
                startActivity(intent);
                finish();
            }
        });
        // Registered here and unregistered in onDestroy, so the subscriber receives events for the
        // whole life of the activity.
        EventBus.getDefault().register(this);
        progressHud31 = new SVProgressHUD(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void obtainData() {

    }

    /**
     * 接收EventBus蓝牙事件消息
     *
     * @Param BluetoothEvent 枕头监听蓝牙切换
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BluetoothEvent bluetoothEvent) {
        // Delivered on the main thread, so the handler can start activities and change the HUD
        // directly.
        BluetoothEventType eventType = bluetoothEvent.getType();
        switch (eventType) {
            case A2DP_STATUS://枕头A2DP连接状态变化
                // Status defaults to 0 when the event carries no value; a status of 1 that arrives
                // while paused does nothing here, and the onResume check makes the jump instead.
                bindStatus = bluetoothEvent.getInt("A2DP_BIND_STATUS", 0);
                if (SnailSleepApplication.isFirstLaunch) {
                    LogUtils.debug("A2DP状态发生变化：" + bindStatus);
                }
                //已经绑定，跳转到绑定成功界面
                if (bindStatus == 1 && active) {
                    startActivity(new Intent(this, PeizhiOkActivity.class));
                    finish();
                    break;
                }
                break;
            case GET_INFO_COMPLETE:
                //隐藏旋转动画框
                if (progressHud31.isShowing()) {
                    progressHud31.dismiss();
                }
                break;
            case DEVICE_CONNECT_TIMEOUT:
                if (progressHud31.isShowing()) {
                    progressHud31.dismiss();
                }
                // A timeout hides the HUD and asks to reconnect; confirming shows the HUD again
                // and calls reconnect, and a later GET_INFO_COMPLETE or timeout hides it.
                CustomAlertDialog customAlertDialog = new CustomAlertDialog(this);
                customAlertDialog.build().setMessage(getResources().getString(R.string.pillow_rebind))
                        .setTitle(getResources().getString(R.string.tips)).setPositiveButton(getResources().getString(R.string.queding), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        progressHud31.showWithStatus("正在连接", SVProgressHUD.SVProgressHUDMaskType.Clear);
                        SnailSleepApplication.bleScanner.reconnect();
                    }
                });
                customAlertDialog.show();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        String bindDeviceModel = PrefsUtils.getString(appContext, "BING_DEVICE_MODEL", "S1");
        String language = PrefsUtils.getString(appContext, "KEY_LANGUAGE", "zh");
        switch (bindDeviceModel) {
            case "S1":
                if ("zh".equals(language)) {
                    ivRemind.setImageResource(R.drawable.pic_pzyp_znzmk);
                } else if (language.equals("zh_TW")) {
                    ivRemind.setImageResource(R.drawable.pic_pzyp_znzmk);
                } else {
                    ivRemind.setImageResource(R.drawable.pic_pzyp_znzmk);
                }
                break;
        }
        active = true;
        // Builds the prompt by inserting "_Music" after the first two characters of the stored
        // name, e.g. "S1ABCD" becomes "S1_MusicABCD"; an empty name leaves the layout's text.
        String bindDeviceName = PrefsUtils.getString(appContext, "BING_DEVICE_NAME", "");
        if (!bindDeviceName.equals(""))
            tvA2dpName.setText(getResources().getString(R.string.please_lianjie) + bindDeviceName.substring(0, 2) + "_Music" + bindDeviceName.substring(2) + getResources().getString(R.string.please_shebei));
        // Catches a bind status of 1 received while paused, when the event handler skipped the
        // jump.
        if (bindStatus == 1) {
            startActivity(new Intent(A2dpRemindActivity.this, PeizhiOkActivity.class));
            finish();
        }
        //未连接枕头时显示旋转动画框并重新连接
        if (!SnailSleepApplication.bleScanner.gattConnected) {
            progressHud31.showWithStatus("正在连接", SVProgressHUD.SVProgressHUDMaskType.Clear);
            String deviceModel = PrefsUtils.getString(appContext, "BING_DEVICE_MODEL", "S1");
            switch (deviceModel) {
                case "S1":
                    SnailSleepApplication.bleScanner.reconnect();
                    break;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        active = false;
    }

    @Override
    public Activity getActivityContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
