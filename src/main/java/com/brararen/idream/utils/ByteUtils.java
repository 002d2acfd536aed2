package com.brararen.idream.utils;

/** Byte helpers of the pillow protocol; the int reader is the one of utils.convert.ByteUtils. */
public class ByteUtils {

    /** Four bytes at offset, least significant first. */
    public static int readLittleEndianInt(byte[] buffer, int offset) {
        return com.brararen.idream.utils.convert.ByteUtils.readLittleEndianInt(buffer, offset);
    }

    public static int readIntLittleEndian(byte[] buffer, int offset) {
        return readLittleEndianInt(buffer, offset);
    }

    /** "0A 1B 2C" */
    public static String bytesToHexSpaced(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            if (i > 0) {
                sb.append(' ');
            }
            sb.append(String.format("%02X", bytes[i] & 0xff));
        }
        return sb.toString();
    }

    /** Two bytes of value, most significant first (the frame numbers the pillow is asked for). */
    public static byte[] shortToBytes(int value) {
        return new byte[]{(byte) ((value >> 8) & 0xff), (byte) (value & 0xff)};
    }

    /** Two bytes at offset, most significant first, as 0..65535. */
    public static int readUnsignedShort(byte[] buffer, int offset) {
        return ((buffer[offset] & 0xff) << 8) | (buffer[offset + 1] & 0xff);
    }

    /** Four bytes at offset, most significant first. */
    public static int readIntBigEndian(byte[] buffer, int offset) {
        return ((buffer[offset] & 0xff) << 24) | ((buffer[offset + 1] & 0xff) << 16)
                | ((buffer[offset + 2] & 0xff) << 8) | (buffer[offset + 3] & 0xff);
    }

    /** XOR of the bytes from start (inclusive) to end (exclusive): the packets' check byte. */
    public static byte xorChecksum(byte[] buffer, int start, int end) {
        byte xor = 0;
        for (int i = start; i < end; i++) {
            xor ^= buffer[i];
        }
        return xor;
    }
}
