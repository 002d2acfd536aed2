/*
 * Opens the coupon list as if from a payment, with the FROMPAY flag set and an empty DATA list,
 * presses one of its back buttons, and inspects the result the activity set for its caller.
 */
package com.brararen.idream.ui.challenge.coupon.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.brararen.idream.R;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Coupons opened from a payment: leaving without a pick tells the payment that none was chosen. */
@RunWith(RobolectricTestRunner.class)
public class MyCouponsActivityTest {

    @Test
    public void backFromPaymentAnswersThatNoCouponWasChosen() {
        // DATA is an empty list, so there is no coupon to pick before leaving.
        Intent intent = new Intent().putExtra("FROMPAY", true).putExtra("DATA", new ArrayList<>());
        MyCouponsActivity activity = Robolectric.buildActivity(MyCouponsActivity.class, intent).setup().get();

        activity.findViewById(R.id.iv_back).performClick();

        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The default of 0 would be returned if SELECTED were absent, so reading -1 shows the
        // extra was written.
        assertEquals(-1, shadow.getResultIntent().getIntExtra("SELECTED", 0));
    }

    @Test
    public void shoppingBackFromPaymentAnswersThatNoCouponWasChosen() {
        Intent intent = new Intent().putExtra("FROMPAY", true).putExtra("DATA", new ArrayList<>());
        MyCouponsActivity activity = Robolectric.buildActivity(MyCouponsActivity.class, intent).setup().get();

        activity.findViewById(R.id.iv_shopping_back).performClick();
        // The shopping back button is tapped twice, and the expected result is the same as for a
        // single tap on iv_back.
        activity.findViewById(R.id.iv_shopping_back).performClick();

        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(-1, shadow.getResultIntent().getIntExtra("SELECTED", 0));
    }
}
