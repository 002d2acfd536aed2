/*
 * Command frame prefixes for the pillow, each starting with the header bytes -66, -91, then one
 * more byte, then an opcode at index 3, and sometimes payload bytes after that. Callers pass them
 * to CommandSender.sendPacket, which appends the checksum. CommandSender.onWriteResponse later
 * switches on the same opcode byte, read as unsigned. The fields are final only as references, so
 * writing into an array changes it for every later user.
 */
package com.brararen.idream.ui.pillow;

public class PillowCommands {
    // device authentication key bytes (placeholder)
    public static final byte[] deviceAuth = new byte[]{-66, -91, 9, -96, 0, 0, 0, 0, 0, 0, 0};
    /**
     * Opcode -94 reads as 162 unsigned, which is the A2DP case in onWriteResponse.
     */
    public static final byte[] a2dpControl = new byte[]{-66, -91, 3, -94};
    public static final byte[] statusQuery = new byte[]{-66, -91, 2, -93};
    public static final byte[] sleepControl = new byte[]{-66, -91, 9, -92};
    public static final byte[] sleepControlAlt = new byte[]{-66, -91, 3, -92};
    /**
     * Opcode -80 reads as 176, the one write confirmation that also cancels pending handler
     * retries.
     */
    public static final byte[] setVolume = new byte[]{-66, -91, 4, -80};
    public static final byte[] setAlarmBell = new byte[]{-66, -91, 3, -79};
    public static final byte[] setNaturalSound = new byte[]{-66, -91, 3, -78};
    /**
     * Unlike most entries, this prefix already carries one payload byte after the opcode.
     */
    public static final byte[] commandOp182 = new byte[]{-66, -91, 3, -74, 1};
    public static final byte[] commandOp183 = new byte[]{-66, -91, 3, -73};
    public static final byte[] getInternalSwitchState = new byte[]{-66, -91, 2, -72};
    public static final byte[] queryBattery = new byte[]{-66, -91, 2, -70};
    public static final byte[] setRtcTime = new byte[]{-66, -91, 9, -69};
    public static final byte[] setRtcAlarmTime = new byte[]{-66, -91, 9, -68};
    public static final byte[] alarmSwitch = new byte[]{-66, -91, 4, -67};
    public static final byte[] commandOp190 = new byte[]{-66, -91, 3, -66};
    public static final byte[] commandOp192 = new byte[]{-66, -91, 2, -64};
    public static final byte[] commandOp193 = new byte[]{-66, -91, 4, -63};
    public static final byte[] deleteReport = new byte[]{-66, -91, 2, -62};
    public static final byte[] commandOp197 = new byte[]{-66, -91, 2, -59};
    public static final byte[] commandOp198 = new byte[]{-66, -91, 4, -58};
    public static final byte[] commandOp208 = new byte[]{-66, -91, 2, -48};
    public static final byte[] commandOp209 = new byte[]{-66, -91, 2, -47};
    public static final byte[] commandOp210 = new byte[]{-66, -91, 12, -46};
    /**
     * Opcode -45 reads as 211, whose confirmation resets the busy flag and retry count.
     */
    public static final byte[] sendOtaPacket = new byte[]{-66, -91, 17, -45};
    public static final byte[] commandOp212 = new byte[]{-66, -91, 17, -44};
    public static final byte[] commandOp213 = new byte[]{-66, -91, 17, -43};
    public static final byte[] timeoutRetransmit = new byte[]{-66, -91, 2, -41};
    public static final byte[] commandOp216 = new byte[]{-66, -91, 2, -40};

    /**
     * Opcode -95 reads as 161, logged as the bind/unbind write confirmation.
     */
    public static final byte[] bindCommand = new byte[]{-66, -91, 0, -95};
    /**
     * Opcode 16 is positive and is used unmasked. The payload is already zero-filled to the
     * frame's full length.
     */
    public static final byte[] emptyPacket = new byte[]{-66, -91, 12, 16, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    public static final byte[] commandOp218 = new byte[]{-66, -91, 2, -38};
    public static final byte[] commandOp219 = new byte[]{-66, -91, 2, -37};
    public static final byte[] commandOp220 = new byte[]{-66, -91, 4, -36};
    public static final byte[] commandOp221 = new byte[]{-66, -91, 2, -35};
    /**
     * This entry and the next share opcode -57 (199) and differ only in the trailing payload byte,
     * 1 versus 2.
     */
    public static final byte[] commandOp199 = new byte[]{-66, -91, 3, -57, 1};
    public static final byte[] commandOp199Alt = new byte[]{-66, -91, 3, -57, 2};
    public static final byte[] commandOp200 = new byte[]{-66, -91, 2, -56};
    public static final byte[] commandOp201 = new byte[]{-66, -91, 2, -55};
    public static final byte[] commandOp202 = new byte[]{-66, -91, 2, -54};
    public static final byte[] commandOp203 = new byte[]{-66, -91, 4, -53};
    public static final byte[] commandOp204 = new byte[]{-66, -91, 2, -52};
}
