package com.brararen.idream.Myutils;

/**
 * Base64 for the older classes, as java.util.Base64 gives it.
 */
public class Base64 {

    public static java.util.Base64.Encoder getEncoder() {
        return java.util.Base64.getEncoder();
    }
}
