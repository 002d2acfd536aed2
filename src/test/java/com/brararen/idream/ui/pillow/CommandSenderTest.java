/*
 * Tests CommandSender against the application's static bleManager and pillowManager. Because that
 * state is shared, setUp and tearDown reset the manager so queued commands and the operating flag
 * do not leak between tests. queued reads the private commandQueue field by reflection and copies
 * it into a snapshot, and the other pillow tests reuse it. Write responses are simulated by
 * passing a characteristic built by written, which carries the bytes as if they had just been
 * written, together with a GATT status.
 */
package com.brararen.idream.ui.pillow;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothGattCharacteristic;

import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.utils.BluetoothManage.BluetoothCommand;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class CommandSenderTest {

    @Before
    public void setUp() {
        SnailSleepApplication.bleManager.reset();
    }

    @After
    public void tearDown() {
        SnailSleepApplication.bleManager.reset();
    }

    @SuppressWarnings("unchecked")
    static List<BluetoothCommand> queued() throws Exception {
        // getClass is used instead of a named class, so the field is looked up on the runtime
        // class of the manager instance.
        Field field = SnailSleepApplication.bleManager.getClass().getDeclaredField("commandQueue");
        field.setAccessible(true);
        // Copying into a new ArrayList makes the result independent of later changes to the live
        // queue and fixes its order for index checks.
        return new ArrayList<>((Collection<BluetoothCommand>) field.get(SnailSleepApplication.bleManager));
    }

    private static BluetoothGattCharacteristic written(byte[] value) {
        BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(
                UUID.fromString("00008877-0000-1000-8000-00805f9b34fb"), BluetoothGattCharacteristic.PROPERTY_WRITE, 0);
        characteristic.setValue(value);
        return characteristic;
    }

    @Test
    public void aPacketIsQueuedAsAWriteWithItsXorAppended() throws Exception {
        CommandSender.sendPacket(PillowCommands.queryBattery);

        List<BluetoothCommand> commands = queued();
        assertEquals(1, commands.size());
        // The queued command must carry type 1 as well as the expected bytes.
        assertEquals(1, commands.get(0).type);
        // BE A5 02 BA, then 02 ^ BA = B8
        assertArrayEquals(new byte[]{(byte) 0xBE, (byte) 0xA5, 0x02, (byte) 0xBA, (byte) 0xB8}, commands.get(0).value);
    }

    @Test
    public void theVolumeAckOpensTheQueueAndClearsTheRetries() {
        // The operating flag and a nonzero retry count are set first, so the test can see the
        // acknowledgment clear both.
        SnailSleepApplication.bleManager.operating = true;
        SnailSleepApplication.pillowManager.retryCount = 3;

        // Status 0 is a successful write, and the frame is the volume packet whose acknowledgment
        // releases the queue.
        CommandSender.onWriteResponse(null, written(new byte[]{(byte) 0xBE, (byte) 0xA5, 0x04, (byte) 0xB0, 0x02, 0x06, 0x00}), 0);

        assertFalse(SnailSleepApplication.bleManager.operating);
        assertEquals(0, SnailSleepApplication.pillowManager.retryCount);
    }

    @Test
    public void aFailedWriteLeavesTheGateAsItWas() {
        SnailSleepApplication.bleManager.operating = true;
        SnailSleepApplication.pillowManager.retryCount = 3;

        // A nonzero status, here 133, marks the write as failed; the flag and the retry count must
        // then stay untouched.
        CommandSender.onWriteResponse(null, written(new byte[]{(byte) 0xBE, (byte) 0xA5, 0x04, (byte) 0xB0}), 133);

        assertTrue(SnailSleepApplication.bleManager.operating);
        assertEquals(3, SnailSleepApplication.pillowManager.retryCount);
    }
}
