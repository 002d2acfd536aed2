/*
 * Holds two shared static byte arrays: a fixed three-byte header and a buffer left null here.
 */
package com.brararen.idream.utils.BluetoothManage;

public class BluetoothByteConstants {

    public static byte[] headerBytes = {(byte) 0xff, (byte) 0xfe, (byte) 0xfc};
    public static byte[] buffer;
}
