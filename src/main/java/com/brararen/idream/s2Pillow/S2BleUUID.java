package com.brararen.idream.s2Pillow;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

import com.brararen.idream.Myutils.Log;

import java.util.UUID;

/**
 * The S2 pillow's two characteristics: every command frame is written to CHARACTERISTIC_WRITE and
 * every answer arrives as a notification of CHARACTERISTIC_READ. The UUIDs are the ones the main
 * version's ui.pillow.GattSetup uses for the same pillow.
 */
public class S2BleUUID {

    public static BluetoothGattCharacteristic CHARACTERISTIC_WRITE;
    public static BluetoothGattCharacteristic CHARACTERISTIC_READ;

    /** Client Characteristic Configuration descriptor, which turns notifications on. */
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    @TargetApi(18)
    public static void initBluetoothGattCharacteristic(BluetoothGatt gatt) {
        try {
            CHARACTERISTIC_WRITE = gatt.getService(UUID.fromString("00007777-0000-1000-8000-00805f9b34fb"))
                    .getCharacteristic(UUID.fromString("00008877-0000-1000-8000-00805f9b34fb"));
            CHARACTERISTIC_WRITE.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
        } catch (NullPointerException e) {
            Log.e("S2 write characteristic not found");
        }
        try {
            CHARACTERISTIC_READ = gatt.getService(UUID.fromString("00006666-0000-1000-8000-00805f9b34fb"))
                    .getCharacteristic(UUID.fromString("00008888-0000-1000-8000-00805f9b34fb"));
        } catch (NullPointerException e) {
            Log.e("S2 read characteristic not found");
        }
    }

    /** Turns on the notifications (or indications) of CHARACTERISTIC_READ. */
    @TargetApi(18)
    public static void registerNotify(BluetoothGatt gatt) {
        if (gatt == null || CHARACTERISTIC_READ == null) {
            return;
        }
        int properties = CHARACTERISTIC_READ.getProperties();
        byte[] enable;
        if ((properties & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
            enable = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE;
        } else if ((properties & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0) {
            enable = BluetoothGattDescriptor.ENABLE_INDICATION_VALUE;
        } else {
            return;
        }
        gatt.setCharacteristicNotification(CHARACTERISTIC_READ, true);
        BluetoothGattDescriptor descriptor = CHARACTERISTIC_READ.getDescriptor(CLIENT_CONFIG);
        if (descriptor != null) {
            descriptor.setValue(enable);
            gatt.writeDescriptor(descriptor);
        }
    }
}
