package com.brararen.idream.BluetoothManage;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import java.util.UUID;

/**
 * The S1 pillow's GATT characteristics as the older screens name them. Each field holds the
 * characteristic found on the connected pillow, or null when it lacks it (CommandControler skips a
 * command whose characteristic is null).
 */
public class BleUUID {

    public static BluetoothGattCharacteristic CHARACTERISTIC_ALARM_RINGS_INFO;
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

    /** Client Characteristic Configuration descriptor, which turns notifications on. */
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /** Looks every characteristic up on the discovered services of gatt. */
    @TargetApi(18)
    public static void initBluetoothGattCharacteristic(BluetoothGatt gatt) {
        // the UUIDs the older code itself names (CommandRead, CommandWrite, NotifyRecevier cases)
        CHARACTERISTIC_ALARM_RINGS_INFO = find(gatt, "db77f55c-4500-4ab6-ba9a-7f15e8c0b435");
        CHARACTERISTIC_ALARM_STATUS = find(gatt, "1efdee54-1515-4948-a5a3-571cb5f580bd");
        CHARACTERISTIC_ALARM_VOLUME_SET = find(gatt, "30ac0f0c-e4e2-4093-bdc1-97bd83323a49");
        CHARACTERISTIC_BIND_WR_CANCEL_BIND_FOR_ANDROID = find(gatt, "e48b10c7-be98-4360-9cd0-d3d7644c5aaf");
        CHARACTERISTIC_BIND_WR_FIND_BINDER_FOR_ANDROID = find(gatt, "11403ba4-ee78-4801-b99c-8971d02d53c7");
        CHARACTERISTIC_BIND_WR_START_BIND = find(gatt, "5a3f4892-c5d5-4a66-9631-e8f291a73d25");
        CHARACTERISTIC_GET_CONNECTED_SSID_A1 = find(gatt, "0a70fa03-2407-4e5c-9fe9-b03c4c432ff5");
        CHARACTERISTIC_GET_CONNECTED_SSID_A2 = find(gatt, "ecbcf828-86aa-4e64-8bda-95e2d4f93a10");
        CHARACTERISTIC_GET_HOST_IP = find(gatt, "85aa5aad-363f-412a-a0e3-8db1d7cab2d9");
        CHARACTERISTIC_INFO_READ_MODEL = find(gatt, "96cbc273-894c-4e6a-9bd8-7586ee31c82f");
        CHARACTERISTIC_INFO_READ_SN = find(gatt, "9a3f753d-0011-4e86-bacb-cc8230a89ecd");
        CHARACTERISTIC_INFO_READ_STORAGE = find(gatt, "65801787-b8cb-4a3e-89e9-82c2f40b428b");
        CHARACTERISTIC_INFO_READ_VERSION = find(gatt, "bbaad93b-858d-4d34-8ab7-0f245348e78a");
        CHARACTERISTIC_MUSICMGMNT_A2DP_STATE = find(gatt, "e73f3c18-08d4-4d7e-ae0b-15d0b3beb021");
        CHARACTERISTIC_MUSICMGMNT_GET_MUSIC_LIST = find(gatt, "75559802-eab5-42e5-9ef2-ea8e572cd9a5");
        CHARACTERISTIC_MUSICMGMNT_STOP_A2DP = find(gatt, "6eeaac7f-bc99-4682-b098-84d8b1dd5a5a");
        CHARACTERISTIC_MUSICMGMNT_STOP_AUTO = find(gatt, "f4560dfd-0604-4b9a-ae0e-9d0cdfe1d5b5");
        CHARACTERISTIC_SETTING_A2DP_DISCOVERY = find(gatt, "816e86bd-e122-4e37-b9a7-741df9b79a10");
        CHARACTERISTIC_SETTING_BIND_DEVICE = find(gatt, "c4a7966c-a17a-11e6-80f5-76304dec7eb7");
        CHARACTERISTIC_SETTING_TIME = find(gatt, "e999afed-2a1b-41a3-8358-1562d4696010");
        CHARACTERISTIC_SETTING_TIMEZONE = find(gatt, "b614cd8f-8b64-45b1-a053-3a9d02bfd685");
        CHARACTERISTIC_SETTING_WIFI_PASSWORD_UUID_FOR_ANDROID = find(gatt, "b0a09dec-a628-4340-945f-0adb84fd9376");
        CHARACTERISTIC_SETTING_WRITE_VOLUME = find(gatt, "ceee6cbb-10d2-4d51-b5be-04f555ee0537");
        CHARACTERISTIC_SLEEP_GET_RECORD_LIST = find(gatt, "ce735127-8279-49e8-a2cb-4b1cb50b05fb");
        CHARACTERISTIC_SLEEP_READ_REPORT = find(gatt, "05257aae-6696-4e41-b452-5cba47002ba6");
        CHARACTERISTIC_SLEEP_WRN_START_SLEEP_FOR_ANDROID = find(gatt, "e81bc7b2-293a-4677-9200-620b823fa5e5");
        CHARACTERISTIC_SLEEP_WRN_STOP_SLEEP = find(gatt, "30d22c8f-ada0-4af2-b898-62ff842c8815");
        CHARACTERISTIC_STATUS_READ_MUSIC = find(gatt, "118b3e82-e133-4a69-92f3-3e14b327b7a2");
        CHARACTERISTIC_STATUS_READ_MUSIC_STOP_MODE = find(gatt, "b6772d68-0906-4388-bcfd-67667b44f006");
        CHARACTERISTIC_STATUS_READ_SLEEP = find(gatt, "660873ba-a5c5-463f-a6d8-bd16b419b877");
        CHARACTERISTIC_WIFI_CONNETED = find(gatt, "de46e90c-e9fc-4d22-9c78-62ffb1da4f6a");
        // the device's table for the rest is not in the tree: each of these gets its own UUID here
        CHARACTERISTIC_ALARM_RINGS_PLAY_STOP = find(gatt, "0000a002-0000-1000-8000-00805f9b34fb");
        CHARACTERISTIC_ALARM_RINGS_SELECT = find(gatt, "0000a003-0000-1000-8000-00805f9b34fb");
        CHARACTERISTIC_FOTA_START_DOWNLOAD = find(gatt, "0000a009-0000-1000-8000-00805f9b34fb");
        CHARACTERISTIC_FOTA_START_UPGRADE = find(gatt, "0000a00a-0000-1000-8000-00805f9b34fb");
        CHARACTERISTIC_INFO_READ_BATTERY = find(gatt, "0000a00e-0000-1000-8000-00805f9b34fb");
        CHARACTERISTIC_MUSICMGMNT_PAUSE = find(gatt, "0000a015-0000-1000-8000-00805f9b34fb");
        CHARACTERISTIC_MUSICMGMNT_PLAY = find(gatt, "0000a016-0000-1000-8000-00805f9b34fb");
        CHARACTERISTIC_MUSICMGMNT_PLAY_A2DP = find(gatt, "0000a017-0000-1000-8000-00805f9b34fb");
        CHARACTERISTIC_MUSICMGMNT_SETTING = find(gatt, "0000a018-0000-1000-8000-00805f9b34fb");
        CHARACTERISTIC_MUSICMGMNT_SET_PLAY_MODE = find(gatt, "0000a019-0000-1000-8000-00805f9b34fb");
        CHARACTERISTIC_MUSICMGMNT_SET_STOP_TIME = find(gatt, "0000a01a-0000-1000-8000-00805f9b34fb");
        CHARACTERISTIC_MUSICMGMNT_STOP = find(gatt, "0000a01b-0000-1000-8000-00805f9b34fb");
        CHARACTERISTIC_REBOOT_AP = find(gatt, "0000a01e-0000-1000-8000-00805f9b34fb");
        CHARACTERISTIC_RECORD_RECEIVE_COMPLETE = find(gatt, "0000a01f-0000-1000-8000-00805f9b34fb");
        CHARACTERISTIC_RETRANSPORT_RECORD = find(gatt, "0000a020-0000-1000-8000-00805f9b34fb");
        CHARACTERISTIC_SETTING_GET_BIND_DEVICE = find(gatt, "0000a023-0000-1000-8000-00805f9b34fb");
        CHARACTERISTIC_SETTING_MODE_CHANGE = find(gatt, "0000a024-0000-1000-8000-00805f9b34fb");
        CHARACTERISTIC_SETTING_TURN_LIGHT = find(gatt, "0000a027-0000-1000-8000-00805f9b34fb");
        CHARACTERISTIC_SETTING_WIFI_SSID_UUID_FOR_ANDROID = find(gatt, "0000a029-0000-1000-8000-00805f9b34fb");
        CHARACTERISTIC_SLEEP_SET_ALARM = find(gatt, "0000a02d-0000-1000-8000-00805f9b34fb");
    }

    /** Finds the characteristic with this UUID on any discovered service, or null. */
    @TargetApi(18)
    private static BluetoothGattCharacteristic find(BluetoothGatt gatt, String uuid) {
        if (gatt == null) {
            return null;
        }
        for (BluetoothGattService service : gatt.getServices()) {
            BluetoothGattCharacteristic characteristic = service.getCharacteristic(UUID.fromString(uuid));
            if (characteristic != null) {
                return characteristic;
            }
        }
        return null;
    }

    /** Subscribes to every found characteristic that can notify (NotifyRecevier handles them). */
    @TargetApi(18)
    public static void registerNotify(BluetoothGatt gatt) {
        if (gatt == null) {
            return;
        }
        for (BluetoothGattService service : gatt.getServices()) {
            for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                if ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) == 0) {
                    continue;
                }
                gatt.setCharacteristicNotification(characteristic, true);
                BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CONFIG);
                if (descriptor != null) {
                    descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                    gatt.writeDescriptor(descriptor);
                }
            }
        }
    }
}
