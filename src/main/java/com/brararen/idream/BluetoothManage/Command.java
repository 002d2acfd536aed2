package com.brararen.idream.BluetoothManage;

import android.bluetooth.BluetoothGattCharacteristic;

import com.brararen.idream.utils.BluetoothManage.BluetoothCommand;

/**
 * The older screens' name for one queued GATT operation (characteristic, 0 = read / 1 = write,
 * value): the same thing as the main version's BluetoothCommand, which it is.
 */
public class Command extends BluetoothCommand {

    public Command(BluetoothGattCharacteristic characteristic, int type, byte[] value) {
        super(characteristic, type, value);
    }
}
