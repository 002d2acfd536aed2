package com.brararen.idream.s2Pillow;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

import com.brararen.idream.SnailApplication;
import com.brararen.idream.ui.pillow.GattSetup;

import java.util.UUID;

/**
 * The S2 pillow's two characteristics: every command frame is written to CHARACTERISTIC_WRITE and
 * every answer arrives as a notification of CHARACTERISTIC_READ.
 */
public class S2BleUUID {

    public static BluetoothGattCharacteristic CHARACTERISTIC_WRITE;
    public static BluetoothGattCharacteristic CHARACTERISTIC_READ;

    /** Client Characteristic Configuration descriptor, which turns notifications on. */
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /** Looks both up with the main version's ui.pillow.GattSetup (the same pillow). */
    @TargetApi(18)
    public static void initBluetoothGattCharacteristic(BluetoothGatt gatt) {
        GattSetup.initCharacteristics(gatt);
        CHARACTERISTIC_WRITE = GattSetup.writeCharacteristic;
        CHARACTERISTIC_READ = GattSetup.readCharacteristic;
    }

    /**
     * Turns on the notifications (or indications) of CHARACTERISTIC_READ. The command queue waits
     * until the descriptor is written: S2DeviceControl.onDescriptorWrite clears isOpreating.
     */
    @TargetApi(18)
    public static void registerNotify(BluetoothGatt gatt) {
        SnailApplication.commandControler.isOpreating = true;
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
