package com.brararen.idream.BluetoothManage;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.content.Context;
import android.os.Build;

/**
 * Opens a GATT link to a pillow. From Android 6 the link is asked for over Bluetooth LE
 * explicitly, so a dual-mode phone does not try the classic transport for the LE-only pillow.
 */
public class BleConnectionCompat {

    private final Context context;

    public BleConnectionCompat(Context context) {
        this.context = context;
    }

    @TargetApi(18)
    public BluetoothGatt connectGatt(BluetoothDevice device, boolean autoConnect, BluetoothGattCallback callback) {
        if (device == null) {
            return null;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return device.connectGatt(context, autoConnect, callback, BluetoothDevice.TRANSPORT_LE);
        }
        return device.connectGatt(context, autoConnect, callback);
    }
}
