package com.brararen.idream.utils;

public class HexCodec {
    private static final char[] HEX_DIGITS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
    private static final char[] HIGH_NIBBLE_DIGITS = new char[256];
    private static final char[] LOW_NIBBLE_DIGITS = new char[256];
    /**
     * The size is 103 so that 'f' (102), the highest valid digit, can be used as an index.
     */
    private static final byte[] DECODE_TABLE = new byte[103];

    static {
        int i;
        for (i = 0; i < 256; ++i) {
            HIGH_NIBBLE_DIGITS[i] = HEX_DIGITS[i >> 4 & 15];
            LOW_NIBBLE_DIGITS[i] = HEX_DIGITS[i & 15];
        }

        for (i = 0; i < DECODE_TABLE.length; ++i) {
            DECODE_TABLE[i] = -1;
        }

        for (i = 0; i < 10; ++i) {
            // '0' to '9' are codes 48 to 57 and map to 0 to 9.
            DECODE_TABLE[i + 48] = (byte) i;
        }

        for (i = 0; i < 6; ++i) {
            // 'A' to 'F' (65 to 70) and 'a' to 'f' (97 to 102) both map to 10 to 15.
            DECODE_TABLE[i + 65] = DECODE_TABLE[i + 97] = (byte) (i + 10);
        }

    }

    /**
     * Decodes a given hex string to a byte array.
     * @param s hex value
     * @return         the byte array
     */
    public static byte[] decodeHex(String s) {
        int len = s.length();
        // Each byte needs two digits, so an odd length is rejected. An empty string gives an empty
        // array.
        if ((len & 1) != 0) {
            throw new IllegalArgumentException("Odd number of characters.");
        } else {
            byte[] out = new byte[len >> 1];
            int i = 0;

            for (int j = 0; j < len; ++i) {
                // The first digit is the high nibble. For example, "3c" gives 3 << 4 | 12 = 60.
                int f = toDigit(s.charAt(j), s) << 4;
                ++j;
                f |= toDigit(s.charAt(j), s);
                ++j;
                // Values above 127 wrap to negative bytes, so "FF" becomes -1.
                out[i] = (byte) (f & 255);
            }

            return out;
        }
    }

    /**
     * Returns the numeric value of the character <code>ch</code> in
     * base 16.
     *
     * @param ch the character to be converted.
     * @param s  the whole string, reported if <code>ch</code> is not a valid hexadecimal digit.
     */
    private static int toDigit(char ch, String s) {
        // Characters above 'f' are rejected before the table lookup, because they would index past
        // its end.
        if (ch > 102) {
            throw new IllegalArgumentException("Invalid hexadecimal digit: " + s);
        } else {
            int digit = DECODE_TABLE[ch];
            if (digit == -1) {
                throw new IllegalArgumentException("Invalid hexadecimal digit: " + s);
            } else {
                return digit;
            }
        }
    }
}
