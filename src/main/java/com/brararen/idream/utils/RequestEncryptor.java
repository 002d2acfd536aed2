/*
 * Wraps the basic encoder and decoder of java.util.Base64. Encoder turns bytes into padded Base64
 * text, and Decoder turns it back into bytes, throwing IllegalArgumentException on text that is
 * not valid Base64.
 */
package com.brararen.idream.utils;

import java.util.Base64;

/** Base64 text codec for the encrypted request bodies of AesCipher. */
public class RequestEncryptor {

    public static Encoder getEncoder() {
        return new Encoder();
    }

    public static Decoder getDecoder() {
        return new Decoder();
    }

    public static class Encoder {
        public String encode(byte[] data) {
            return Base64.getEncoder().encodeToString(data);
        }
    }

    public static class Decoder {
        public byte[] decode(String text) {
            return Base64.getDecoder().decode(text);
        }
    }
}
