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
}
