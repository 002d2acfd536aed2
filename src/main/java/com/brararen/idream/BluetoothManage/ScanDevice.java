package com.brararen.idream.BluetoothManage;

import android.bluetooth.BluetoothDevice;

/**
 * A pillow found by a scan: the device, its signal strength, its MAC address (from the scan
 * record, or the device's address) and name, and the bind status the server gave for it.
 */
public class ScanDevice {

    private final BluetoothDevice device;
    private int rssi;
    private final String mac;
    public String name;
    private String status;

    public ScanDevice(BluetoothDevice device, int rssi, String mac, String name) {
        this.device = device;
        this.rssi = rssi;
        this.mac = mac;
        this.name = name;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public int getRssi() {
        return rssi;
    }

    /** A rescan of the same device stores the average of the old and new strength here. */
    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public String getMac() {
        return mac;
    }

    public String getName() {
        return name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
