/*
 * Turns system Bluetooth broadcasts into BluetoothEvent posts on the default EventBus. Adapter off
 * and on states become disable and enable events. A connection change is checked against the bound
 * device name kept in preferences. A matching device with no GATT link or running service is
 * reconnected through the pillow manager, but only in mode 2 outside a binding scan. Any other
 * device posts a connect event, and in mode 2 each connect or disconnect also posts A2DP_STATUS
 * with 1 or 0.
 */
package com.brararen.idream.utils.BluetoothManage;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.LogUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * BluetoothBroadcastReceiver
 * <p>蓝牙广播接收类</p>
 */
public class BluetoothBroadcastReceiver extends BroadcastReceiver {

    public String pendingMessage = "";

    /**
     * context对象
     */
    public Context context;
    /**
     * Rebuilt on each connected broadcast from the device address; the loop below shows its form.
     */
    String addressKey = "";
    private Context appContext;

    /**
     * Takes the application context once, so the application instance must exist when the system
     * creates this receiver; the bound name is read through it.
     */
    public BluetoothBroadcastReceiver() {
        appContext = SnailSleepApplication.getApplicationInstance().getApplicationContext();
    }

    /**
     * 接收广播信息对方法
     *
     * @param context context
     * @param intent  广播信息
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        String action = intent.getAction();
        if (SnailSleepApplication.isFirstLaunch) {
            LogUtils.debug("触发ACTION:" + action);
        }

        //蓝牙开关状态的广播
        if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
            // A missing EXTRA_STATE counts as STATE_ON; turning-on and turning-off states post
            // nothing but are still logged.
            int intExtra = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON);
            switch (intExtra) {
                case BluetoothAdapter.STATE_OFF:
                    BluetoothEvent bluetoothDisableEvent = new BluetoothEvent(BluetoothEventType.BLUETOOTH_DISABLE);
                    EventBus.getDefault().post(bluetoothDisableEvent);
                    break;
                case BluetoothAdapter.STATE_ON:
                    BluetoothEvent bluetoothEnableEvent = new BluetoothEvent(BluetoothEventType.BLUETOOTH_ENABLE);
                    EventBus.getDefault().post(bluetoothEnableEvent);
                    break;
            }
            LogUtils.error("触发了蓝牙状态变化的广播,当前状态:" + intExtra);
        }

        // With no stored value the mode is 1, which skips every mode-2 branch below; it is read
        // even for adapter-state broadcasts.
        int modeState = PrefsUtils.getInt(context, "MODE_STATE", 1);

        //蓝牙连接状态改变的广播
        if (action.equals(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED)) {
            // A missing extra counts as connected; connecting and disconnecting states match no
            // case.
            int intExtra = intent.getIntExtra(BluetoothAdapter.EXTRA_CONNECTION_STATE, BluetoothAdapter.STATE_CONNECTED);
            BluetoothDevice bluetoothDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            switch (intExtra) {
                case BluetoothAdapter.STATE_CONNECTED:
                    String deviceName = bluetoothDevice.getName();
                    LogUtils.debug("A2DP连接成功\n连接设备：" + deviceName);
                    String bindName = PrefsUtils.getString(appContext, "BING_DEVICE_NAME", "");
                    // Example: bound name "x_42" and device name "y_z_42" give split[1] = "42" and
                    // split2[2] = "42", a match; a null device name is split as "" and gives a
                    // one-element array.
                    String[] split = bindName.split("_");
                    String[] split2 = (deviceName == null ? "" : deviceName).split("_");
                    String address = bluetoothDevice.getAddress();
                    String[] addressSplit = address.split(":");
                    addressSplit[0] = "CB";
                    addressKey = "";
                    // Example: address "AA:BB:CC:DD:EE:FF" splits into six parts, the first
                    // becomes "CB", and the loop yields ":CB:BB:CC:DD:EE:FF", with a leading
                    // colon.
                    for (int i = 0; i < addressSplit.length; i++) {
                        addressKey += ":" + addressSplit[i];
                    }
                    // An empty bound name, or a name on either side with too few "_" segments, is no
                    // match, so that device is handled below as any other one.
                    try {
                        //当连接的为已绑定的枕头 且 枕头不在gatt连接状态 且 枕头服务没在运行
                        if (!TextUtils.isEmpty(bindName) && split.length > 1 && split2.length > 2 && split[1].equals(split2[2]) && !SnailSleepApplication.bleScanner.gattConnected && !SnailSleepApplication.isServiceRunning) {
                            //程序不是在扫描绑定状态 且 模式为2时，重新连接
                            if (!SnailSleepApplication.bleScanner.binding && modeState == 2) {
                                // A matching pillow never posts the connect event: it reconnects
                                // only here, and nothing happens for it while a binding scan runs
                                // or in other modes.
                                SnailSleepApplication.pillowManager.reconnect();
                            }
                        } else {
                            BluetoothEvent connectSuccessEvent = new BluetoothEvent(BluetoothEventType.A2DP_CONNECT_SUCESS);
                            EventBus.getDefault().post(connectSuccessEvent);
                        }
                    } catch (Exception e) {
                        // Any exception in the match or reconnect is only printed, so the mode-2
                        // status post below still runs.
                        e.printStackTrace();
                    }
                    if (modeState == 2) {
                        BluetoothEvent bluetoothEvent = new BluetoothEvent(BluetoothEventType.A2DP_STATUS);
                        bluetoothEvent.putInt("A2DP_BIND_STATUS", 1);
                        EventBus.getDefault().post(bluetoothEvent);
                    }
                    break;
                case BluetoothAdapter.STATE_DISCONNECTED:
                    LogUtils.debug("A2DP断开连接");
                    if (modeState == 2) {
                        BluetoothEvent bluetoothEvent = new BluetoothEvent(BluetoothEventType.A2DP_STATUS);
                        bluetoothEvent.putInt("A2DP_BIND_STATUS", 0);
                        EventBus.getDefault().post(bluetoothEvent);
                    }
                    break;
            }
        }
    }
}
