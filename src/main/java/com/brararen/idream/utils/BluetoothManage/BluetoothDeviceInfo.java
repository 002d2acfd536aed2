/*
 * Holds one discovered Bluetooth device with its signal strength, address, name and a free-form
 * tag. After construction only rssi and tag can change; the constructor fixes the device, address
 * and name.
 */
package com.brararen.idream.utils.BluetoothManage;

import android.bluetooth.BluetoothDevice;

public class BluetoothDeviceInfo {
    String tag;
    BluetoothDevice device;
    int rssi;
    String name;
     String address;
    public String getAddress() {
        return address;
    }

    /**
     * Note the parameter order: address comes before name.
     */
    public BluetoothDeviceInfo(BluetoothDevice device, int rssi, String address,String name) {
        this.device = device;
        this.rssi = rssi;
        this.name = name;
        this.address = address;
    }

    public BluetoothDevice getDevice() {
        return device;
    }


    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }



    public String getName() {
        return name;
    }



    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
