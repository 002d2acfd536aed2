/*
 * Each listing builds a new coupon screen, finds its ChallengeCouponsPager fragment and reads the
 * pager's private mDatas list by reflection. It then polls until the server's answer has filled
 * that list. The test hands out a coupon through the backend's coupon form, checks the listing and
 * its row text, then posts a join that names the coupon and lists again.
 */
package com.brararen.idream.ui.challenge.coupon.pager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;

import backend.LocalBackend;
import backend.Store;

import com.brararen.idream.R;
import com.brararen.idream.data.network.model.challenge.ChallengeCouponsBean;
import com.brararen.idream.ui.challenge.ChallengeScreens;
import com.brararen.idream.ui.challenge.coupon.activity.MyCouponsActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * Challenge coupons against the backend stand-in: one an operator handed out is listed usable (its
 * row shown), and once a join used it, no longer usable.
 */
@RunWith(RobolectricTestRunner.class)
public class ChallengeCouponsPagerTest {

    @Rule
    public final ChallengeScreens.Backend backend = new ChallengeScreens.Backend();

    /**
     * Overwritten by every listed call, so it always holds the screen most recently built.
     */
    private MyCouponsActivity activity;

    /** The coupons the coupon screen lists (usable ones first). */
    private List<ChallengeCouponsBean> listed() throws Exception {
        activity = Robolectric.buildActivity(MyCouponsActivity.class).setup().get();
        ChallengeCouponsPager pager = null;
        // The loop keeps the last fragment that is a ChallengeCouponsPager.
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            pager = page instanceof ChallengeCouponsPager ? (ChallengeCouponsPager) page : pager;
        }
        // This is the list the pager itself fills, which is why it can be polled here until it is
        // no longer empty.
        List<ChallengeCouponsBean> listed = ReflectionHelpers.getField(pager, "mDatas");
        assertTrue(LocalBackend.await(() -> !listed.isEmpty()));
        return listed;
    }

    @Test
    public void aHandedOutCouponIsUsableUntilAJoinUsesIt() throws Exception {
        Store.User user = ChallengeScreens.signIn(backend.server);
        // The coupon form's answer carries the new coupon under result, with its unique key and an
        // expired time in milliseconds.
        JSONObject handedOut = new JSONObject(ChallengeScreens.post(backend.server, user, "/backend/coupon", "money=200&type=OFFICIALU"))
                .getJSONObject("result");
        String coupon = handedOut.getString("unique");
        List<ChallengeCouponsBean> listed = listed();
        assertEquals(1, listed.size());
        assertTrue(listed.get(0).isUseable);
        // The form's money=200 is listed as 2, so the form amount is a hundred times the value the
        // bean carries.
        assertEquals(2f, listed.get(0).ticketMoney, 0f);
        // its row shows on the screen
        String until = new SimpleDateFormat("yyyy.MM.dd").format(new Date(handedOut.getLong("expired")));
        assertTrue(LocalBackend.await(() -> LocalBackend.shows(activity, activity.getString(R.string.challenge_coupon_expired, until))));

        // The join names the coupon, which marks it as used on the server.
        ChallengeScreens.post(backend.server, user, "/snail-challenge/official/join", "type=OFFICIAL&subType=U&money=200&payType=woniu&coupon=" + coupon);
        listed = listed();
        // A used coupon is still listed, one entry as before, but it is no longer marked usable.
        assertEquals(1, listed.size());
        assertFalse(listed.get(0).isUseable);
    }
}
