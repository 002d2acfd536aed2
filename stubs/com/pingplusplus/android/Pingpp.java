package com.pingplusplus.android;

/**
 * Stand-in for the Ping++ payment SDK's Pingpp (not served by Maven Central): the request code
 * under which the app starts {@link PaymentActivity} and reads its answer.
 */
public final class Pingpp {

    public static final int REQUEST_CODE_PAYMENT = 0x2A01;

    private Pingpp() {
    }
}
