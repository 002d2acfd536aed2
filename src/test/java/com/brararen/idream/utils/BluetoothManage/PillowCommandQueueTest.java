/*
 * Checks the frames PillowCommandQueue builds by reading the byte arrays of the commands left in
 * its commandQueue. Bind frames start with 0xBE 0xA5, then a length byte that counts from the
 * command code at byte 3 to the end. They end with an XOR checksum over byte 2 up to the checksum.
 * The queue is the shared SnailSleepApplication.bleManager, so setUp and tearDown reset it and the
 * notification flag to keep tests apart.
 */
package com.brararen.idream.utils.BluetoothManage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.utils.PrefsUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PillowCommandQueueTest {

    private PillowCommandQueue queue;

    @Before
    public void setUp() {
        queue = SnailSleepApplication.bleManager;
        queue.reset();
        // Cleared so that a true value in the third test can only come from that test.
        queue.serviceDiscoveryPending = false;
    }

    @After
    public void tearDown() {
        SnailSleepApplication.isNotifyEnabled = false;
        queue.reset();
    }

    /**
     * Reads the queued frames in queue order without sending anything.
     */
    private List<byte[]> sent() {
        List<byte[]> values = new ArrayList<>();
        for (BluetoothCommand command : queue.commandQueue) {
            values.add(command.value);
        }
        return values;
    }

    /**
     * XOR of frame[from] up to but not including frame[to]. For the unbind frame, 0x03 ^ 0xA1 ^
     * 0x00 is 0xA2.
     */
    private static byte xor(byte[] frame, int from, int to) {
        byte x = 0;
        for (int i = from; i < to; i++) {
            x ^= frame[i];
        }
        return x;
    }

    @Test
    public void aBindTagGoesOutInTwelveByteChunksTheLastFlagged() {
        SnailSleepApplication.isNotifyEnabled = true;
        String tag = "abcdefghijklmnopqrstuvwxyz0123"; // 30 bytes: 12 + 12 + 6

        queue.queueBindCommands(4, tag);

        List<byte[]> frames = sent();
        assertEquals(3, frames.size());
        int[] sequences = {0x00, 0x01, 0x82};
        int[] lengths = {12, 12, 6};
        for (int i = 0; i < 3; i++) {
            byte[] frame = frames.get(i);
            assertEquals((byte) 0xBE, frame[0]);
            assertEquals((byte) 0xA5, frame[1]);
            // A 12-byte chunk has 17 bytes after byte 2: code, type, sequence, chunk length, 12
            // data bytes and checksum.
            assertEquals((byte) (lengths[i] + 5), frame[2]);
            assertEquals((byte) 0xA1, frame[3]);
            assertEquals(4, frame[4]);
            // The sequence counts chunks 0, 1 and 2, and the last one also sets the high bit: 0x80
            // + 2 is 0x82.
            assertEquals((byte) sequences[i], frame[5]);
            assertEquals(lengths[i], frame[6]);
            // Chunks can be read back as plain bytes because the tag is ASCII.
            assertEquals(tag.substring(i * 12, i * 12 + lengths[i]), new String(frame, 7, lengths[i]));
            // Covers the length byte through the byte before the checksum.
            assertEquals(xor(frame, 2, frame.length - 1), frame[frame.length - 1]);
        }
    }

    @Test
    public void anUnbindIsOneShortFrame() {
        SnailSleepApplication.isNotifyEnabled = true;

        // Type 0 with an empty tag makes one frame with no sequence, length or data bytes.
        queue.queueBindCommands(0, "");

        List<byte[]> frames = sent();
        assertEquals(1, frames.size());
        byte[] body = {(byte) 0xBE, (byte) 0xA5, 0x03, (byte) 0xA1, 0x00};
        // The length of 3 covers the code, the 0 and the checksum.
        byte[] expected = {(byte) 0xBE, (byte) 0xA5, 0x03, (byte) 0xA1, 0x00, xor(body, 2, body.length)};
        assertArrayEquals(expected, frames.get(0));
    }

    @Test
    public void withoutNotificationsTheUserBindIsOwedNotSent() {
        SnailSleepApplication.isNotifyEnabled = false;

        queue.queueBindCommands(1, "someone");
        // Neither type 1 nor type 4 queues a frame; the bind waits for service discovery instead.
        queue.queueBindCommands(4, "someone");

        assertTrue(sent().isEmpty());
        assertTrue(queue.serviceDiscoveryPending);
    }

    @Test
    public void theS2ReconnectSyncAsksInTheDevicesOrder() {
        SnailSleepApplication.isNotifyEnabled = false; // the bind checks are skipped without notifications
        // Sleep state 0, so the report-count request (0xC0) comes last.
        PrefsUtils.saveInt(RuntimeEnvironment.getApplication(), "sleepState", 0);

        queue.queueReconnectCommandsFull();

        int[] codes = {0xA0, 0xD0, 0xBA, 0xC7, 0xC7, 0xB8, 0xBB, 0xDA, 0xD1, 0xA3, 0xC0};
        List<byte[]> frames = sent();
        assertEquals(codes.length, frames.size());
        for (int i = 0; i < codes.length; i++) {
            // Only byte 3, the command code, is compared here; the payloads of a few frames are
            // checked below.
            assertEquals("frame " + i, codes[i], frames.get(i)[3] & 0xFF);
        }
        // the two alarm syncs differ in their fifth byte
        assertEquals(1, frames.get(3)[4]);
        // Frames 3 and 4 share code 0xC7 and carry 1 and 2 in byte 4.
        assertEquals(2, frames.get(4)[4]);
        // the time frame carries year-2000, month, day, weekday, hour, minute, second
        assertEquals(4 + 7 + 1, frames.get(6).length);
    }

    @Test
    public void whileSleepingTheReportCountIsNotAsked() {
        PrefsUtils.saveInt(RuntimeEnvironment.getApplication(), "sleepState", 1);

        queue.queueReconnectCommandsFull();

        for (byte[] frame : sent()) {
            // With sleep state 1, no frame carries code 0xC0.
            assertFalse((frame[3] & 0xFF) == 0xC0);
        }
    }

    @Test
    public void resetDropsQueuedCommandsAndOpensTheGate() {
        queue.enqueue(new BluetoothCommand(null, 1, new byte[]{1}));
        // Set by hand as if a command were in flight.
        queue.operating = true;

        queue.reset();

        assertTrue(sent().isEmpty());
        // reset also clears operating, so the next command may go out.
        assertFalse(queue.operating);
    }
}
