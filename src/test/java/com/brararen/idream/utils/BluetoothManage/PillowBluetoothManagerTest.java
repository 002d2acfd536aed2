/*
 * Binds a pillow, builds its device from the bound address, makes it the manager's selected device
 * and connects. It then lets 20 s of main looper time pass and checks that the connection is still
 * up.
 */
package com.brararen.idream.utils.BluetoothManage;

import static com.brararen.idream.PillowStandIn.runUntil;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothDevice;
import android.os.Looper;

import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.ui.pillow.PillowOnBackend;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The link to the bound pillow, made from the device the bind found, stays once it is up. */
@RunWith(RobolectricTestRunner.class)
public class PillowBluetoothManagerTest {

    @Rule
    public final PillowOnBackend link = new PillowOnBackend();

    @Test
    public void aLinkToTheCachedDeviceOutlastsTheConnectTimeout() throws Exception {
        link.bound();
        // The application-wide manager, the one this test connects through.
        PillowBluetoothManager manager = SnailSleepApplication.bleScanner;
        BluetoothDevice pillow = manager.bluetoothAdapter.getRemoteDevice(link.pillow.address);
        manager.selectedDevice = new BluetoothDeviceInfo(pillow, -52, link.pillow.address, pillow.getName());

        manager.connectBoundDevice();
        // Waits for the connection before time moves on, so any timeout meets an established link.
        runUntil(() -> manager.gattConnected);
        // Advances the main looper's clock by 20 s and runs each task due in that time, including
        // any delayed timeout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));

        assertTrue(manager.gattConnected);
    }
}
