package com.brararen.idream.ui.challenge.home.pager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import backend.LocalBackend;
import backend.Store;

import com.brararen.idream.R;
import com.brararen.idream.ui.challenge.ChallengeScreens;
import com.brararen.idream.ui.challenge.home.GoodHabitNewActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The challenge home screen against the backend stand-in: its rows show the official challenges, and the pop-up offers the user's coupon. */
@RunWith(RobolectricTestRunner.class)
public class HomePagerTest {

    @Rule
    public final ChallengeScreens.Backend backend = new ChallengeScreens.Backend();

    @Test
    public void theRowsShowTheOfficialChallengesAndThePopUpTheCoupon() throws Exception {
        Store.User user = ChallengeScreens.signIn(backend.server);
        JSONObject coupon = new JSONObject(ChallengeScreens.post(backend.server, user, "/backend/coupon", "money=300&type=OFFICIALU"))
                .getJSONObject("result");
        GoodHabitNewActivity home = Robolectric.buildActivity(GoodHabitNewActivity.class).setup().get();
        assertTrue(LocalBackend.await(() -> LocalBackend.shows(home, "早起计划") && LocalBackend.shows(home, "早睡计划")));

        Dialog popUp = ShadowDialog.getLatestDialog();
        assertEquals("3", ((TextView) popUp.findViewById(R.id.tv_money)).getText().toString());
        String until = new SimpleDateFormat("yyyy.MM.dd").format(new Date(coupon.getLong("expired")));
        assertEquals(home.getString(R.string.challenge_coupon_expired, until),
                ((TextView) popUp.findViewById(R.id.tv_coupon_validity)).getText().toString());
    }
}
