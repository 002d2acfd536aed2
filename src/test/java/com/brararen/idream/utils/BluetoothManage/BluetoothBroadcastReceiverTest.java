/*
 * Runs BluetoothBroadcastReceiver against a pillow bound through the PillowOnBackend rule. The
 * first test goes through real broadcasts: it registers the receiver for adapter state and
 * connection state changes, turns the adapter off and on, and waits until the pillow's clock is
 * set and the app's bleScanner reports a GATT connection. The second calls onReceive directly for
 * a connected headset and collects the BluetoothEvent types the receiver posts on EventBus.
 */
package com.brararen.idream.utils.BluetoothManage;

import static com.brararen.idream.PillowStandIn.runUntil;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.IntentFilter;

import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.ui.pillow.PillowOnBackend;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** In pillow mode, when Bluetooth comes back on and the bound pillow's speaker connects, the app links up with the pillow again; another device that connects is reported. */
@RunWith(RobolectricTestRunner.class)
public class BluetoothBroadcastReceiverTest {

    @Rule
    public final PillowOnBackend link = new PillowOnBackend();
    /**
     * Filled by onEvent while this test is registered on EventBus.
     */
    private final List<BluetoothEventType> posted = new ArrayList<>();

    @Subscribe
    public void onEvent(BluetoothEvent event) {
        posted.add(event.getType());
    }

    @Test
    public void theBoundPillowIsLinkedAgainWhenItsSpeakerConnects() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        link.bound();
        // as the main screen listens
        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);
        app.registerReceiver(new BluetoothBroadcastReceiver(), filter);
        // Turned off first so that enabling it below is a real change of state.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);

        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // The broadcast carries STATE_ON as the new state.
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        link.pillow.pairSpeaker();
        // Waits until the pillow reports its clock set, the last step the test checks.
        runUntil(() -> link.pillow.clockSet());

        assertTrue(link.pillow.clockSet());
        assertTrue(SnailSleepApplication.bleScanner.gattConnected);
    }

    @Test
    public void anotherDeviceConnectingWhileAPillowIsBoundIsReported() throws Exception {
        link.bound();
        BluetoothDevice headset = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
        shadowOf(headset).setName("Headset");
        // EventBus delivers on the posting thread by default, so events from onReceive land in
        // posted before the unregister below.
        EventBus.getDefault().register(this);
        // Called directly, without a broadcast, so the receiver runs here on the test thread.
        new BluetoothBroadcastReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_CONNECTION_STATE, BluetoothAdapter.STATE_CONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, headset));
        EventBus.getDefault().unregister(this);

        // Checks only that the A2DP connect event is among those posted, not their order or count.
        assertTrue(posted.contains(BluetoothEventType.A2DP_CONNECT_SUCESS));
    }
}
