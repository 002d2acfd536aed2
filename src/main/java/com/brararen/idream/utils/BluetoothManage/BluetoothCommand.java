package com.brararen.idream.utils.BluetoothManage;

import android.bluetooth.BluetoothGattCharacteristic;

/**
 * One queued GATT operation for the pillow: the characteristic, the type (0 = read, 1 = write)
 * and, for a write, the value to send. PillowCommandQueue takes them in order and runs them.
 */
public class BluetoothCommand {

    public BluetoothGattCharacteristic characteristic;
    public int type;
    public byte[] value;

    public BluetoothCommand(BluetoothGattCharacteristic characteristic, int type, byte[] value) {
        this.characteristic = characteristic;
        this.type = type;
        this.value = value;
    }
}
