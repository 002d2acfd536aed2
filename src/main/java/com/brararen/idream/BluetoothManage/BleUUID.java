/*
 * Resolves the pillow's GATT characteristics into fifty-one public static fields that the older
 * command code reads by name. initBluetoothGattCharacteristic fills all of them in one pass.
 * Thirty-six are copied from GattCharacteristics' indexed fields after its bindCharacteristics has
 * run on the same gatt. Two more are copied from its named fields, and thirteen are searched for
 * by UUID across the discovered services with find. Because the fields are static, only one
 * pillow's characteristics are held at a time, and registerNotify is a separate call that turns on
 * notifications through GattCharacteristics.
 */
package com.brararen.idream.BluetoothManage;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import com.brararen.idream.utils.BluetoothManage.GattCharacteristics;

import java.util.UUID;

/**
 * The S1 pillow's GATT characteristics as the older screens name them. Each field holds the
 * characteristic found on the connected pillow, or null when it lacks it (CommandControler skips a
 * command whose characteristic is null).
 */
public class BleUUID {

    /**
     * Every one of these fifty-one fields is written on each call of
     * initBluetoothGattCharacteristic, so a call for a new pillow replaces every value left by the
     * previous one, each field taking whatever its lookup yields, null included; before the first
     * call they are all null.
     */
    public static BluetoothGattCharacteristic CHARACTERISTIC_ALARM_RINGS_INFO;
    /**
     * Like the other twelve fields filled by find, this one depends only on the services
     * discovered on the gatt passed in, not on the state of GattCharacteristics.
     */
    public static BluetoothGattCharacteristic CHARACTERISTIC_ALARM_RINGS_PLAY_STOP;
    public static BluetoothGattCharacteristic CHARACTERISTIC_ALARM_RINGS_SELECT;
    public static BluetoothGattCharacteristic CHARACTERISTIC_ALARM_STATUS;
    public static BluetoothGattCharacteristic CHARACTERISTIC_ALARM_VOLUME_SET;
    public static BluetoothGattCharacteristic CHARACTERISTIC_BIND_WR_CANCEL_BIND_FOR_ANDROID;
    public static BluetoothGattCharacteristic CHARACTERISTIC_BIND_WR_FIND_BINDER_FOR_ANDROID;
    public static BluetoothGattCharacteristic CHARACTERISTIC_BIND_WR_START_BIND;
    public static BluetoothGattCharacteristic CHARACTERISTIC_FOTA_START_DOWNLOAD;
    public static BluetoothGattCharacteristic CHARACTERISTIC_FOTA_START_UPGRADE;
    public static BluetoothGattCharacteristic CHARACTERISTIC_GET_CONNECTED_SSID_A1;
    public static BluetoothGattCharacteristic CHARACTERISTIC_GET_CONNECTED_SSID_A2;
    public static BluetoothGattCharacteristic CHARACTERISTIC_GET_HOST_IP;
    public static BluetoothGattCharacteristic CHARACTERISTIC_INFO_READ_BATTERY;
    public static BluetoothGattCharacteristic CHARACTERISTIC_INFO_READ_MODEL;
    public static BluetoothGattCharacteristic CHARACTERISTIC_INFO_READ_SN;
    public static BluetoothGattCharacteristic CHARACTERISTIC_INFO_READ_STORAGE;
    public static BluetoothGattCharacteristic CHARACTERISTIC_INFO_READ_VERSION;
    public static BluetoothGattCharacteristic CHARACTERISTIC_MUSICMGMNT_A2DP_STATE;
    public static BluetoothGattCharacteristic CHARACTERISTIC_MUSICMGMNT_GET_MUSIC_LIST;
    public static BluetoothGattCharacteristic CHARACTERISTIC_MUSICMGMNT_PAUSE;
    public static BluetoothGattCharacteristic CHARACTERISTIC_MUSICMGMNT_PLAY;
    public static BluetoothGattCharacteristic CHARACTERISTIC_MUSICMGMNT_PLAY_A2DP;
    public static BluetoothGattCharacteristic CHARACTERISTIC_MUSICMGMNT_SETTING;
    public static BluetoothGattCharacteristic CHARACTERISTIC_MUSICMGMNT_SET_PLAY_MODE;
    public static BluetoothGattCharacteristic CHARACTERISTIC_MUSICMGMNT_SET_STOP_TIME;
    public static BluetoothGattCharacteristic CHARACTERISTIC_MUSICMGMNT_STOP;
    public static BluetoothGattCharacteristic CHARACTERISTIC_MUSICMGMNT_STOP_A2DP;
    public static BluetoothGattCharacteristic CHARACTERISTIC_MUSICMGMNT_STOP_AUTO;
    public static BluetoothGattCharacteristic CHARACTERISTIC_REBOOT_AP;
    public static BluetoothGattCharacteristic CHARACTERISTIC_RECORD_RECEIVE_COMPLETE;
    public static BluetoothGattCharacteristic CHARACTERISTIC_RETRANSPORT_RECORD;
    public static BluetoothGattCharacteristic CHARACTERISTIC_SETTING_A2DP_DISCOVERY;
    public static BluetoothGattCharacteristic CHARACTERISTIC_SETTING_BIND_DEVICE;
    public static BluetoothGattCharacteristic CHARACTERISTIC_SETTING_GET_BIND_DEVICE;
    public static BluetoothGattCharacteristic CHARACTERISTIC_SETTING_MODE_CHANGE;
    public static BluetoothGattCharacteristic CHARACTERISTIC_SETTING_TIME;
    public static BluetoothGattCharacteristic CHARACTERISTIC_SETTING_TIMEZONE;
    public static BluetoothGattCharacteristic CHARACTERISTIC_SETTING_TURN_LIGHT;
    public static BluetoothGattCharacteristic CHARACTERISTIC_SETTING_WIFI_PASSWORD_UUID_FOR_ANDROID;
    public static BluetoothGattCharacteristic CHARACTERISTIC_SETTING_WIFI_SSID_UUID_FOR_ANDROID;
    public static BluetoothGattCharacteristic CHARACTERISTIC_SETTING_WRITE_VOLUME;
    public static BluetoothGattCharacteristic CHARACTERISTIC_SLEEP_GET_RECORD_LIST;
    public static BluetoothGattCharacteristic CHARACTERISTIC_SLEEP_READ_REPORT;
    public static BluetoothGattCharacteristic CHARACTERISTIC_SLEEP_SET_ALARM;
    public static BluetoothGattCharacteristic CHARACTERISTIC_SLEEP_WRN_START_SLEEP_FOR_ANDROID;
    public static BluetoothGattCharacteristic CHARACTERISTIC_SLEEP_WRN_STOP_SLEEP;
    public static BluetoothGattCharacteristic CHARACTERISTIC_STATUS_READ_MUSIC;
    public static BluetoothGattCharacteristic CHARACTERISTIC_STATUS_READ_MUSIC_STOP_MODE;
    public static BluetoothGattCharacteristic CHARACTERISTIC_STATUS_READ_SLEEP;
    public static BluetoothGattCharacteristic CHARACTERISTIC_WIFI_CONNETED;

    /**
     * Looks the characteristics up on the discovered services of gatt: the same pillow as the main
     * version's, so the names the older code and the main version's twins use alike (the cases of
     * CommandRead, CommandWrite and NotifyRecevier, and the commands in the same order in
     * CommandControler and PillowCommandQueue) take GattCharacteristics' lookups.
     */
    @TargetApi(18)
    public static void initBluetoothGattCharacteristic(BluetoothGatt gatt) {
        // Must come before the copies below, which read GattCharacteristics' static fields as they
        // stand after this call on the same gatt; the find lookups further down do not depend on
        // it.
        GattCharacteristics.bindCharacteristics(gatt);
        // These are plain reference copies: if a GattCharacteristics field changes later, this
        // class keeps the old reference until initBluetoothGattCharacteristic runs again.
        CHARACTERISTIC_ALARM_RINGS_INFO = GattCharacteristics.service6Characteristic1;
        CHARACTERISTIC_ALARM_STATUS = GattCharacteristics.service6Characteristic2;
        CHARACTERISTIC_ALARM_VOLUME_SET = GattCharacteristics.service6Characteristic5;
        CHARACTERISTIC_BIND_WR_CANCEL_BIND_FOR_ANDROID = GattCharacteristics.service1Characteristic4;
        CHARACTERISTIC_BIND_WR_FIND_BINDER_FOR_ANDROID = GattCharacteristics.service1Characteristic1;
        CHARACTERISTIC_BIND_WR_START_BIND = GattCharacteristics.service1Characteristic2;
        CHARACTERISTIC_GET_CONNECTED_SSID_A1 = GattCharacteristics.service4Characteristic8;
        CHARACTERISTIC_GET_CONNECTED_SSID_A2 = GattCharacteristics.service4Characteristic9;
        CHARACTERISTIC_GET_HOST_IP = GattCharacteristics.service4Characteristic7;
        CHARACTERISTIC_INFO_READ_BATTERY = GattCharacteristics.service2Characteristic8;
        CHARACTERISTIC_INFO_READ_MODEL = GattCharacteristics.service2Characteristic7;
        CHARACTERISTIC_INFO_READ_SN = GattCharacteristics.service2Characteristic6;
        CHARACTERISTIC_INFO_READ_STORAGE = GattCharacteristics.service2Characteristic1;
        CHARACTERISTIC_INFO_READ_VERSION = GattCharacteristics.service2Characteristic2;
        CHARACTERISTIC_MUSICMGMNT_A2DP_STATE = GattCharacteristics.service3Characteristic11;
        CHARACTERISTIC_MUSICMGMNT_GET_MUSIC_LIST = GattCharacteristics.service3Characteristic5;
        CHARACTERISTIC_MUSICMGMNT_PAUSE = GattCharacteristics.service3Characteristic3;
        CHARACTERISTIC_MUSICMGMNT_STOP_AUTO = GattCharacteristics.service3Characteristic8;
        CHARACTERISTIC_RECORD_RECEIVE_COMPLETE = GattCharacteristics.service4Characteristic10;
        CHARACTERISTIC_SETTING_BIND_DEVICE = GattCharacteristics.service5Characteristic11;
        CHARACTERISTIC_SETTING_GET_BIND_DEVICE = GattCharacteristics.service5Characteristic12;
        CHARACTERISTIC_SETTING_TIME = GattCharacteristics.service5Characteristic2;
        CHARACTERISTIC_SETTING_TIMEZONE = GattCharacteristics.service5Characteristic1;
        CHARACTERISTIC_SETTING_TURN_LIGHT = GattCharacteristics.service5Characteristic10;
        CHARACTERISTIC_SETTING_WIFI_PASSWORD_UUID_FOR_ANDROID = GattCharacteristics.service5Characteristic14;
        CHARACTERISTIC_SETTING_WIFI_SSID_UUID_FOR_ANDROID = GattCharacteristics.service5Characteristic13;
        CHARACTERISTIC_SETTING_WRITE_VOLUME = GattCharacteristics.service5Characteristic4;
        CHARACTERISTIC_SLEEP_GET_RECORD_LIST = GattCharacteristics.service4Characteristic11;
        CHARACTERISTIC_SLEEP_READ_REPORT = GattCharacteristics.service4Characteristic3;
        CHARACTERISTIC_SLEEP_SET_ALARM = GattCharacteristics.service4Characteristic5;
        CHARACTERISTIC_SLEEP_WRN_START_SLEEP_FOR_ANDROID = GattCharacteristics.service4Characteristic4;
        CHARACTERISTIC_SLEEP_WRN_STOP_SLEEP = GattCharacteristics.service4Characteristic2;
        CHARACTERISTIC_STATUS_READ_MUSIC = GattCharacteristics.service2Characteristic3;
        CHARACTERISTIC_STATUS_READ_MUSIC_STOP_MODE = GattCharacteristics.service2Characteristic4;
        CHARACTERISTIC_STATUS_READ_SLEEP = GattCharacteristics.service2Characteristic5;
        // Last of the thirty-six indexed copies; their order carries no meaning, since each writes
        // a different field and none reads a field written in this method.
        CHARACTERISTIC_WIFI_CONNETED = GattCharacteristics.service4Characteristic13;
        // the two the main version also lacks (its fields for them stay null)
        CHARACTERISTIC_MUSICMGMNT_STOP_A2DP = GattCharacteristics.a2dpStopCharacteristic;
        // Like the line above, this copies a named field of GattCharacteristics rather than an
        // indexed one; both lines run after bindCharacteristics, so they read the same state as
        // the other copies.
        CHARACTERISTIC_SETTING_A2DP_DISCOVERY = GattCharacteristics.CHARACTERISTIC_SETTING_A2DP_DISCOVERY;
        // the device's table for the rest is not in the tree: each of these gets its own UUID here
        CHARACTERISTIC_ALARM_RINGS_PLAY_STOP = find(gatt, "0000a001-0000-1000-8000-00805f9b34fb");
        // Each find call walks the discovered services afresh and the thirteen calls are
        // independent, so a pillow lacking one of these UUIDs leaves only that field null while
        // the rest are still found.
        CHARACTERISTIC_ALARM_RINGS_SELECT = find(gatt, "0000a002-0000-1000-8000-00805f9b34fb");
        CHARACTERISTIC_FOTA_START_DOWNLOAD = find(gatt, "0000a003-0000-1000-8000-00805f9b34fb");
        CHARACTERISTIC_FOTA_START_UPGRADE = find(gatt, "0000a004-0000-1000-8000-00805f9b34fb");
        CHARACTERISTIC_MUSICMGMNT_PLAY = find(gatt, "0000a005-0000-1000-8000-00805f9b34fb");
        CHARACTERISTIC_MUSICMGMNT_PLAY_A2DP = find(gatt, "0000a006-0000-1000-8000-00805f9b34fb");
        CHARACTERISTIC_MUSICMGMNT_SETTING = find(gatt, "0000a007-0000-1000-8000-00805f9b34fb");
        CHARACTERISTIC_MUSICMGMNT_SET_PLAY_MODE = find(gatt, "0000a008-0000-1000-8000-00805f9b34fb");
        CHARACTERISTIC_MUSICMGMNT_SET_STOP_TIME = find(gatt, "0000a009-0000-1000-8000-00805f9b34fb");
        CHARACTERISTIC_MUSICMGMNT_STOP = find(gatt, "0000a00a-0000-1000-8000-00805f9b34fb");
        CHARACTERISTIC_REBOOT_AP = find(gatt, "0000a00c-0000-1000-8000-00805f9b34fb");
        CHARACTERISTIC_RETRANSPORT_RECORD = find(gatt, "0000a00d-0000-1000-8000-00805f9b34fb");
        // After this last lookup returns, every one of the fifty-one fields has been written
        // during this call.
        CHARACTERISTIC_SETTING_MODE_CHANGE = find(gatt, "0000a00f-0000-1000-8000-00805f9b34fb");
    }

    /** Finds the characteristic with this UUID on any discovered service, or null. */
    @TargetApi(18)
    private static BluetoothGattCharacteristic find(BluetoothGatt gatt, String uuid) {
        // With a null gatt every find call returns null instead of failing on getServices(), so
        // all thirteen searched fields become null.
        if (gatt == null) {
            return null;
        }
        // getServices() lists only the services already discovered on this gatt, so before service
        // discovery has finished the loop has nothing to search and each lookup returns null.
        for (BluetoothGattService service : gatt.getServices()) {
            // UUID.fromString runs inside the loop, so its text is parsed once per service, and a
            // malformed string would throw IllegalArgumentException only once at least one service
            // exists.
            BluetoothGattCharacteristic characteristic = service.getCharacteristic(UUID.fromString(uuid));
            // The first service in getServices() order that holds the UUID wins; a characteristic
            // with the same UUID under a later service is never returned.
            if (characteristic != null) {
                return characteristic;
            }
        }
        // Reached when no discovered service has the UUID, which includes the case of an empty
        // service list.
        return null;
    }

    /** Turns on the notifications NotifyRecevier handles (GattCharacteristics.enableNotifications, the same pillow). */
    @TargetApi(18)
    public static void registerNotify(BluetoothGatt gatt) {
        // Only delegates: it neither checks gatt for null nor reads the fields above, so within
        // this class it does not depend on initBluetoothGattCharacteristic having run.
        GattCharacteristics.enableNotifications(gatt);
    }
}
