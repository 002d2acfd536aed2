package com.brararen.idream.Myutils;

/**
 * Byte helpers of the pillow protocol: hex dumps, the XOR check byte and big-endian numbers.
 */
public class BytesConvert {

    /** Upper-case hex, two digits a byte, no separators; "" for null. */
    public static String byte2hex(byte[] bytes) {
        if (bytes == null) return "";
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format("%02X", b & 0xff));
        }
        return sb.toString();
    }

    /**
     * The six MAC bytes of a scan record as BluetoothDevice.getAddress() writes an address: upper
     * case, colon between bytes ("AA:BB:CC:DD:EE:FF").
     */
    public static String byte2mac(byte[] mac) {
        StringBuilder sb = new StringBuilder(17);
        for (int i = 0; i < mac.length; i++) {
            if (i > 0) sb.append(':');
            sb.append(String.format("%02X", mac[i] & 0xff));
        }
        return sb.toString();
    }

    /** The check byte of a frame: XOR of bytes[start] .. bytes[end - 1]. */
    public static byte getCrCNum(byte[] bytes, int start, int end) {
        byte crc = 0;
        for (int i = start; i < end; i++) {
            crc ^= bytes[i];
        }
        return crc;
    }

    /**
     * Four bytes from offset, little-endian, as the pillow stores a report's year (the callers
     * that read big-endian numbers call bytesToIntBig).
     */
    public static int bytesToInt(byte[] src, int offset) {
        return (src[offset] & 0xff) | ((src[offset + 1] & 0xff) << 8)
                | ((src[offset + 2] & 0xff) << 16) | ((src[offset + 3] & 0xff) << 24);
    }

    /** Two bytes from offset, big-endian, unsigned. */
    public static int bytesToShort(byte[] src, int offset) {
        return ((src[offset] & 0xff) << 8) | (src[offset + 1] & 0xff);
    }

    /** The low 16 bits, big-endian. */
    public static byte[] shortToBytes(int value) {
        return new byte[]{(byte) ((value >> 8) & 0xff), (byte) (value & 0xff)};
    }
}
