package com.brararen.idream.ui.challenge.snailvip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import backend.ChallengeArea;
import backend.LocalBackend;
import backend.Store;

import com.brararen.idream.R;
import com.brararen.idream.ui.challenge.ChallengeScreens;
import com.brararen.idream.utils.PrefsUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The Snail VIP challenge against the backend stand-in: joined from its screen with the wallet,
 * refused while the wallet holds too little, then running (a second join is refused).
 */
@RunWith(RobolectricTestRunner.class)
public class SnailVipChallengeTest {

    @Rule
    public final ChallengeScreens.Backend backend = new ChallengeScreens.Backend();

    private static SnailVipChallengeRunningActivity running() throws Exception {
        SnailVipChallengeRunningActivity running = Robolectric.buildActivity(SnailVipChallengeRunningActivity.class).setup().get();
        TextView people = running.findViewById(R.id.snail_vip_peopleNums);
        LocalBackend.await(() -> people.getText().length() > 0);
        return running;
    }

    private static void pay(SnailVipChallengePayActivity pay, String shown) throws Exception {
        ChallengeScreens.finger(pay.findViewById(R.id.woniu_zhifu)); // WeChat is the default
        ChallengeScreens.tap(pay.findViewById(R.id.bt_true)).findViewById(R.id.tv_queding).performClick();
        assertTrue(shown, LocalBackend.await(() -> LocalBackend.shows(pay, shown)));
    }

    @Test
    public void theChallengeIsPaidFromTheWalletAndThenRuns() throws Exception {
        Store.User user = ChallengeScreens.signIn(backend.server);
        // both screens read the login through the context of the first application that loaded them
        PrefsUtils.saveString(SnailVipChallengeRunningActivity.appContext, "LOGIN_USER", user.unique);
        PrefsUtils.saveString(SnailVipChallengePayActivity.appContext, "LOGIN_USER", user.unique);
        user.extra.put(ChallengeArea.WALLET, 500L);
        SnailVipChallengeRunningActivity running = running();
        running.findViewById(R.id.snail_vip_join_now).performClick();
        SnailVipChallengePayActivity pay = ChallengeScreens.next(running, SnailVipChallengePayActivity.class);
        pay(pay, "余额不足，支付失败");

        user.extra.put(ChallengeArea.WALLET, 1500L);
        ChallengeScreens.tap(pay.findViewById(R.id.bt_true)).findViewById(R.id.tv_queding).performClick();
        assertTrue(LocalBackend.await(() -> Long.valueOf(500L).equals(user.extra.get(ChallengeArea.WALLET))));

        SnailVipChallengeRunningActivity again = running();
        // the tip names the start of the check-in window (startTimeU, 05:00)
        assertTrue(((TextView) again.findViewById(R.id.snail_vip_tips)).getText().toString().endsWith("check-in opens at 05:00"));
        again.findViewById(R.id.snail_vip_join_now).performClick();
        assertTrue(LocalBackend.shows(again, again.getString(R.string.challenge_running_tips)));
    }

    @Test
    public void thePageHoldsNoCheckInButtonOfItsOwn() throws Exception {
        ChallengeScreens.signIn(backend.server);
        // it checks in through its day images and the sign dialog (dialog_sign_notify's bt_sign)
        assertNull(running().findViewById(R.id.bt_sign));
    }
}
