/*
 * Drives BluetoothMain's reconnect by MAC under Robolectric's Bluetooth shadows. Each test sets a
 * known device as connectedDevice and scans by MAC so a BluetoothGatt link exists. It then either
 * reports the link as connected and lets time pass, or starts a new scan, and checks what became
 * of the link.
 */
package com.brararen.idream.BluetoothManage;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothProfile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The S1 pillow's link, made again by its MAC. */
@RunWith(RobolectricTestRunner.class)
public class BluetoothMainTest {

    @Test
    public void aLinkMadeAgainWithinFifteenSecondsIsNotCutByTheTimeout() {
        // scanLeDeviceByMac works from connectedDevice, so a ScanDevice for the same MAC, with
        // signal -50 and name S1, is set first.
        BluetoothMain main = new BluetoothMain(RuntimeEnvironment.getApplication());
        BluetoothDevice device = main.adapter.getRemoteDevice("11:22:33:44:55:66");
        main.connectedDevice = new ScanDevice(device, -50, "11:22:33:44:55:66", "S1");

        main.scanLeDeviceByMac();
        // The connect callback is called by hand with the gatt the scan made, as the stack would
        // report a connected link.
        main.bluetoothGattCallback.onConnectionStateChange(main.bluetoothGatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        // Idling 16 s runs every main-looper task due within that span, including one set for 15
        // s. The gatt must still be there afterwards.
        ShadowLooper.idleMainLooper(16, TimeUnit.SECONDS);

        assertNotNull(main.bluetoothGatt);
    }

    @Test
    public void aNewScanClosesTheLinkItDrops() {
        BluetoothMain main = new BluetoothMain(RuntimeEnvironment.getApplication());
        main.connectedDevice = new ScanDevice(main.adapter.getRemoteDevice("11:22:33:44:55:66"), -50, "11:22:33:44:55:66", "S1");
        main.scanLeDeviceByMac();
        // The link made by the scan by MAC is held here so it can still be checked after
        // scanLeDevice runs.
        BluetoothGatt link = main.bluetoothGatt;

        main.scanLeDevice();

        // The shadow records close(), so this checks that the old link was closed and not only
        // dropped.
        assertTrue(shadowOf(link).isClosed());
    }
}
