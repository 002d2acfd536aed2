package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the Ping++ payment SDK's payment screen (not served by Maven Central). No payment
 * channel is behind it, so every charge it is given ends unpaid: it closes at once with
 * RESULT_CANCELED and pay_result "cancel".
 */
public class PaymentActivity extends Activity {

    public static final String EXTRA_CHARGE = "com.pingplusplus.android.PaymentActivity.CHARGE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent();
        result.putExtra("pay_result", "cancel");
        result.putExtra("error_msg", "no payment channel");
        result.putExtra("extra_msg", "");
        setResult(RESULT_CANCELED, result);
        finish();
    }
}
