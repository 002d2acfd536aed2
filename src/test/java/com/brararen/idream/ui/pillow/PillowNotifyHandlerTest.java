/*
 * Feeds raw notification frames straight into PillowNotifyHandler.handleNotify and checks what the
 * handler leaves in the shared command queue, on the EventBus and in its static commandCount.
 * setUp resets the bleManager and the counter and registers a Listener that records every
 * BluetoothEvent posted; tearDown unregisters it, so later tests do not collect into it. Frames
 * are laid out as counter, command, payload bytes and an XOR check byte over command and payload,
 * as the examples show: A5 ^ 00 ^ 00 gives A5. The queue is read through CommandSenderTest.queued.
 */
package com.brararen.idream.ui.pillow;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothGattCharacteristic;

import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.utils.BluetoothManage.BluetoothCommand;
import com.brararen.idream.utils.BluetoothManage.BluetoothEvent;
import com.brararen.idream.utils.BluetoothManage.BluetoothEventType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class PillowNotifyHandlerTest {

    public static class Listener {
        final List<BluetoothEvent> events = new ArrayList<>();

        @Subscribe
        public void onEvent(BluetoothEvent event) {
            events.add(event);
        }
    }

    private final Listener listener = new Listener();

    @Before
    public void setUp() {
        SnailSleepApplication.bleManager.reset();
        // commandCount is static, so it is reset here to keep each frame's counter independent of
        // earlier tests.
        PillowNotifyHandler.commandCount = 0;
        EventBus.getDefault().register(listener);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(listener);
        SnailSleepApplication.bleManager.reset();
    }

    /**
     * The characteristic carries the frame as its value, and handleNotify is called with a null
     * gatt.
     */
    private static void notifyFrame(byte... frame) {
        BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(
                UUID.fromString("00008888-0000-1000-8000-00805f9b34fb"), BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        characteristic.setValue(frame);
        PillowNotifyHandler.handleNotify(null, characteristic);
    }

    @Test
    public void aFrameWithABadChecksumIsAskedForAgainFirst() throws Exception {
        // A queued command with the operating flag set gives the state of a write in flight, so
        // the test can see where the resend lands and that the flag is cleared.
        SnailSleepApplication.bleManager.enqueue(new BluetoothCommand(null, 1, new byte[]{9}));
        SnailSleepApplication.bleManager.operating = true;

        // counter 1, status reply A3 with one payload byte, wrong XOR (A3 ^ 01 = A2)
        notifyFrame((byte) 0x01, (byte) 0xA3, (byte) 0x01, (byte) 0x00);

        List<BluetoothCommand> commands = CommandSenderTest.queued();
        // Two entries: the resend request inserted at the front, and the command that was queued
        // before it.
        assertEquals(2, commands.size());
        // BE A5 02 D8 and its XOR (02 ^ D8 = DA) goes ahead of the queued command
        assertArrayEquals(new byte[]{(byte) 0xBE, (byte) 0xA5, 0x02, (byte) 0xD8, (byte) 0xDA}, commands.get(0).value);
        assertArrayEquals(new byte[]{9}, commands.get(1).value);
        // The operating flag is cleared together with the insert of the resend request.
        assertFalse(SnailSleepApplication.bleManager.operating);
    }

    @Test
    public void anUnbindReplyEmptiesTheQueueAndReportsTheUnbind() throws Exception {
        // Only a command is queued, with no operating flag, to show that the unbind reply drops
        // it.
        SnailSleepApplication.bleManager.enqueue(new BluetoothCommand(null, 1, new byte[]{9}));

        // counter 1, bind/unbind reply A1 with result 0 (unbound), XOR A1 ^ 00 = A1
        notifyFrame((byte) 0x01, (byte) 0xA1, (byte) 0x00, (byte) 0xA1);

        assertTrue(CommandSenderTest.queued().isEmpty());
        // Exactly one event is posted, and its UNBIND_RESULT flag reads true for the result byte
        // 0.
        assertEquals(1, listener.events.size());
        assertEquals(BluetoothEventType.UNBIND_RESULT, listener.events.get(0).getType());
        assertTrue(listener.events.get(0).getBoolean("UNBIND_RESULT", false));
    }

    @Test
    public void aStatusPushOnTheCurrentCounterLeavesTheCounterWhereItWas() throws Exception {
        // The handler's counter already equals the frame's counter, 5, which is the case under
        // test.
        PillowNotifyHandler.commandCount = 5;

        // counter 5 (not stepped), status push A5 with flags 00 and nature id 00, XOR A5
        notifyFrame((byte) 0x05, (byte) 0xA5, (byte) 0x00, (byte) 0x00, (byte) 0xA5);

        // the next report frame (counter 6) still follows on
        assertEquals(5, PillowNotifyHandler.commandCount);
    }
}
