/*
 * Reads four bytes from a buffer as an int, least significant byte first, masking each byte so its
 * sign bit never spreads into the result.
 */
package com.brararen.idream.utils.convert;

public class ByteUtils {
    public static String reportTag = "ConvertReport";

    // littleEndian
    public static int readLittleEndianInt(byte[] buffer, int offset) {
        int value = 0;
        value |= buffer[offset++] & 0xFF;
        value |= (buffer[offset++] & 0xFF) << 8;
        value |= ((buffer[offset++] & 0xFF) << 16);
        value |= ((buffer[offset] & 0xFF) << 24);
        return value;
    }
}
