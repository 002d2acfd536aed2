/*
 * Finds the pillow's write and read characteristics on a connected GATT and switches on
 * notifications or indications for the read one. initCharacteristics has to run before
 * enableNotify and before CommandSender.sendPacket, because both read the static fields it fills.
 * A missing service or characteristic shows up as a NullPointerException that is caught and
 * logged. In that case the field may stay null or keep its previous value.
 */
package com.brararen.idream.ui.pillow;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.utils.LogUtils;

import java.util.UUID;

public class GattSetup {


    public static BluetoothGattCharacteristic writeCharacteristic;
    public static BluetoothGattCharacteristic readCharacteristic;

    @TargetApi(18)
    public static void initCharacteristics(BluetoothGatt gatt) {
        try{
            writeCharacteristic = gatt.getService(UUID.fromString("00007777-0000-1000-8000-00805f9b34fb"))
                    .getCharacteristic(UUID.fromString("00008877-0000-1000-8000-00805f9b34fb"));
            // Writes on this characteristic use write-without-response, so the device returns no
            // ATT acknowledgement.
            writeCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
            LogUtils.debug("CHARACTERISTIC_WRITE UUID:" + writeCharacteristic.getUuid().toString());

        }catch (NullPointerException e){
            e.printStackTrace();
            LogUtils.debugThrowable(e);
        }
        // A separate try block means a failure to find the write characteristic does not stop the
        // read lookup.
        try {
            readCharacteristic = gatt.getService(UUID.fromString("00006666-0000-1000-8000-00805f9b34fb"))
                    .getCharacteristic(UUID.fromString("00008888-0000-1000-8000-00805f9b34fb"));
            LogUtils.debug("CHARACTERISTIC_READ UUID:" + readCharacteristic.getUuid().toString());
        } catch (NullPointerException e){
            e.printStackTrace();
            LogUtils.debugThrowable(e);
        }
        LogUtils.debug("初始化CHARACTERISTIC");
    }

    @TargetApi(18)
    public static void enableNotify(BluetoothGatt gatt) {
        try{
            // The busy flag is set before the property checks, even when neither notify nor
            // indicate is supported.
            SnailSleepApplication.bleManager.operating = true;
            readCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);

            // When a characteristic supports both, notify wins over indicate.
            if ((readCharacteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                gatt.setCharacteristicNotification(readCharacteristic, true);

                // 0x2902 is the standard Client Characteristic Configuration Descriptor. Writing
                // it tells the device to push values, which setCharacteristicNotification alone
                // only enables on the phone side.
                BluetoothGattDescriptor descriptor = readCharacteristic
                        .getDescriptor(
                                UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"));
                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                // Logs whether Android accepted the descriptor write. Its completion arrives later
                // through the GATT callback.
                LogUtils.debug("CHARACTERISTIC_READ writeDescriptor result:" + gatt.writeDescriptor(descriptor));

            }
            else if ((readCharacteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0) {
                gatt.setCharacteristicNotification(readCharacteristic, true);

                BluetoothGattDescriptor descriptor = readCharacteristic
                        .getDescriptor(
                                UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"));
                descriptor.setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
                LogUtils.debug("CHARACTERISTIC_READ writeDescriptor result:" + gatt.writeDescriptor(descriptor));
            }
        }catch (NullPointerException e){
            e.printStackTrace();
            LogUtils.debugThrowable(e);
        }

        LogUtils.debug("registerNotify");
    }
}
