package com.brararen.idream.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** MD5 of a text (UTF-8) as hex; callers choose upper or lower case. */
public class PasswordEncoder {

    public static String encode(String text) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            StringBuilder sb = new StringBuilder();
            for (byte b : md5.digest(text.getBytes("UTF-8"))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The same MD5 hex digest, under the name the login presenters use. */
    public static String hash(String text) {
        return encode(text);
    }
}
