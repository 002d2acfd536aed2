/*
 * Tests how the S2 device manager's handler reacts to message 0, which the tests call a receipt
 * timeout. On each timeout the handler raises retryCount and clears the BLE manager's operating
 * flag. It also puts a re-request at the front of the command queue, but not after the fifth retry
 * and not while notifications are off. The manager and the BLE manager are static fields on
 * SnailSleepApplication and are shared by every test. For that reason setUp and tearDown reset
 * retryCount, the queue and isNotifyEnabled around each test.
 */
package com.brararen.idream.utils.BluetoothManage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Message;

import com.brararen.idream.SnailSleepApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class S2DeviceManagerTest {

    private S2DeviceManager manager;

    @Before
    public void setUp() {
        manager = SnailSleepApplication.pillowManager;
        // retryCount would otherwise carry over from an earlier test, and the five-retry limit in
        // the second test only holds if counting starts at zero.
        manager.retryCount = 0;
        SnailSleepApplication.bleManager.reset();
        // Notifications are on by default, and the last test turns them off to show the counter
        // still rises while nothing is queued.
        SnailSleepApplication.isNotifyEnabled = true;
    }

    @After
    public void tearDown() {
        SnailSleepApplication.isNotifyEnabled = false;
        SnailSleepApplication.bleManager.reset();
        manager.retryCount = 0;
    }

    private void receiptTimeout() {
        // Calling handleMessage directly runs the timeout at once on the test thread instead of
        // waiting for a delayed message.
        manager.handler.handleMessage(Message.obtain(manager.handler, 0));
    }

    @Test
    public void aMissingReplyIsRequestedAgainAheadOfTheQueue() {
        // One queued command plus operating set to true make a command look in flight; after the
        // timeout the re-request must sit first and this command second, so the size is 2.
        SnailSleepApplication.bleManager.enqueue(new BluetoothCommand(null, 1, new byte[]{9}));
        SnailSleepApplication.bleManager.operating = true;

        receiptTimeout();

        assertEquals(1, manager.retryCount);
        assertFalse(SnailSleepApplication.bleManager.operating);
        BluetoothCommand first = SnailSleepApplication.bleManager.commandQueue.peekFirst();
        // BE A5 02 D7 (timeout re-request) and its XOR 02 ^ D7 = D5
        assertArrayEquals(new byte[]{(byte) 0xBE, (byte) 0xA5, 0x02, (byte) 0xD7, (byte) 0xD5}, first.value);
        assertEquals(2, SnailSleepApplication.bleManager.commandQueue.size());
    }

    @Test
    public void afterFiveRetriesNoMoreRequestsAreQueued() {
        // Starting from an empty queue, each of the first five timeouts adds exactly one
        // re-request.
        for (int i = 0; i < 5; i++) {
            receiptTimeout();
        }
        assertEquals(5, SnailSleepApplication.bleManager.commandQueue.size());

        // The sixth timeout still lifts the count to 6, but the queue stays at 5, so nothing more
        // is requested past the limit.
        receiptTimeout();

        assertEquals(6, manager.retryCount);
        assertEquals(5, SnailSleepApplication.bleManager.commandQueue.size());
    }

    @Test
    public void withoutNotificationsNothingIsRequested() {
        // With notifications off the timeout is still counted, which the retryCount assertion
        // checks separately from the empty queue.
        SnailSleepApplication.isNotifyEnabled = false;

        receiptTimeout();

        assertEquals(1, manager.retryCount);
        assertTrue(SnailSleepApplication.bleManager.commandQueue.isEmpty());
    }
}
