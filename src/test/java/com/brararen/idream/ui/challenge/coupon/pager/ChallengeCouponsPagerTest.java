package com.brararen.idream.ui.challenge.coupon.pager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;

import backend.LocalBackend;
import backend.Store;

import com.brararen.idream.data.network.model.challenge.ChallengeCouponsBean;
import com.brararen.idream.ui.challenge.ChallengeScreens;
import com.brararen.idream.ui.challenge.coupon.activity.MyCouponsActivity;

import java.util.List;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * Challenge coupons against the backend stand-in: one an operator handed out is listed usable,
 * and once a join used it, no longer usable.
 */
@RunWith(RobolectricTestRunner.class)
public class ChallengeCouponsPagerTest {

    @Rule
    public final ChallengeScreens.Backend backend = new ChallengeScreens.Backend();

    /** The coupons the coupon screen lists (usable ones first). */
    private static List<ChallengeCouponsBean> listed() throws Exception {
        MyCouponsActivity activity = Robolectric.buildActivity(MyCouponsActivity.class).setup().get();
        ChallengeCouponsPager pager = null;
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            pager = page instanceof ChallengeCouponsPager ? (ChallengeCouponsPager) page : pager;
        }
        List<ChallengeCouponsBean> listed = ReflectionHelpers.getField(pager, "mDatas");
        assertTrue(LocalBackend.await(() -> !listed.isEmpty()));
        return listed;
    }

    @Test
    public void aHandedOutCouponIsUsableUntilAJoinUsesIt() throws Exception {
        Store.User user = ChallengeScreens.signIn(backend.server);
        String coupon = new JSONObject(ChallengeScreens.post(backend.server, user, "/backend/coupon", "money=200"))
                .getJSONObject("result").getString("unique");
        List<ChallengeCouponsBean> listed = listed();
        assertEquals(1, listed.size());
        assertTrue(listed.get(0).isUseable);
        assertEquals(2f, listed.get(0).ticketMoney, 0f);

        ChallengeScreens.post(backend.server, user, "/snail-challenge/official/join", "type=OFFICIAL&subType=U&money=200&payType=woniu&coupon=" + coupon);
        listed = listed();
        assertEquals(1, listed.size());
        assertFalse(listed.get(0).isUseable);
    }
}
