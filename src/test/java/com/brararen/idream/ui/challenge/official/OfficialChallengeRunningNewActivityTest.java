/*
 * Drives the official challenge's running page and pay page for subtype U. The user's wallet is
 * seeded through Store.User.extra under ChallengeArea.WALLET, and taps go through ChallengeScreens
 * or plain performClick. A payment is confirmed in the dialog that ChallengeScreens.tap returns,
 * and its success is read back from the wallet amount held on the user, not from the screen.
 * Joining directly with a backend post, before the page is built, gives a page in the joined
 * state. The private helpers search view trees: for a Button, for the clickable view under a
 * point, and for a text that got a width.
 */
package com.brararen.idream.ui.challenge.official;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import backend.ChallengeArea;
import backend.LocalBackend;
import backend.Store;

import com.brararen.idream.R;
import com.brararen.idream.ui.challenge.ChallengeScreens;
import com.brararen.idream.ui.challenge.coupon.activity.MyCouponsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The official early-rise challenge against the backend stand-in: not joined, it offers the join
 * bar; its pay screen joins the coming night's challenge with the wallet's money, and an operator's
 * coupon of the early rise (offered in the coupon choice) takes its value off the stake; joined, the
 * page shows when its signing opens.
 */
@RunWith(RobolectricTestRunner.class)
public class OfficialChallengeRunningNewActivityTest {

    /**
     * A new backend for each test method. Its server is what signIn and post use.
     */
    @Rule
    public final ChallengeScreens.Backend backend = new ChallengeScreens.Backend();

    @Test
    public void aChallengeNotJoinedIsJoinedFromTheWallet() throws Exception {
        Store.User user = ChallengeScreens.signIn(backend.server);
        // Enough money for the default stake, so the wallet payment can go through.
        user.extra.put(ChallengeArea.WALLET, 1000L);
        OfficialChallengeRunningNewActivity running = Robolectric.buildActivity(
                OfficialChallengeRunningNewActivity.class, new Intent().putExtra("subType", "U")).setup().get();
        View joinBar = running.findViewById(R.id.ll_join);
        assertTrue(LocalBackend.await(() -> joinBar.getVisibility() == View.VISIBLE));
        // The share bar is gone while the challenge is not joined.
        assertEquals(View.GONE, running.findViewById(R.id.ll_share).getVisibility());

        running.findViewById(R.id.official_join_now).performClick();
        // next hands back the pay activity the join button started, so the test keeps driving it.
        OfficialChallengePayActivity pay = ChallengeScreens.next(running, OfficialChallengePayActivity.class);
        // no coupon: the page chooses WeChat; a finger on the wallet's row pays from the wallet
        assertTrue(LocalBackend.await(() -> LocalBackend.shows(pay, pay.getString(R.string.ticket_no))));
        ChallengeScreens.finger(pay.findViewById(R.id.zhifubao_zhifu));
        // tap returns the confirmation dialog, and its tv_queding confirms the payment.
        ChallengeScreens.tap(pay.findViewById(R.id.bt_true)).findViewById(R.id.tv_queding).performClick();
        // Only a drop below 1000 is checked here, not the amount charged.
        assertTrue(LocalBackend.await(() -> (Long) user.extra.get(ChallengeArea.WALLET) < 1000L));
    }

    @Test
    public void theJoinBarShowsUntilJoinedThenTheShareBar() throws Exception {
        Store.User user = ChallengeScreens.signIn(backend.server);
        OfficialChallengeRunningNewActivity running = Robolectric.buildActivity(
                OfficialChallengeRunningNewActivity.class, new Intent().putExtra("subType", "U")).setup().get();
        View share = running.findViewById(R.id.iv_share);
        // Not joined, the share icon is not shown.
        assertTrue(LocalBackend.await(() -> !share.isShown()));
        ChallengeScreens.finger(running.findViewById(R.id.official_join_now));
        ChallengeScreens.next(running, OfficialChallengePayActivity.class);

        // Seeded before the direct join, so the backend can take the 200 stake from the wallet.
        user.extra.put(ChallengeArea.WALLET, 1000L);
        ChallengeScreens.post(backend.server, user, "/snail-challenge/official/join", "type=OFFICIAL&subType=U&money=200&payType=woniu");
        // A fresh page built after the join loads the joined state. The first page is left as it
        // was.
        OfficialChallengeRunningNewActivity joined = Robolectric.buildActivity(
                OfficialChallengeRunningNewActivity.class, new Intent().putExtra("subType", "U")).setup().get();
        View join = joined.findViewById(R.id.official_join_now);
        assertTrue(LocalBackend.await(() -> !join.isShown()));
        assertTrue(joined.findViewById(R.id.iv_share).isShown() && joined.findViewById(R.id.official_show_friends).isShown());
    }

    @Test
    public void onlyTheWalletsConfirmationHoldsTheAmountsCancelAndConfirm() throws Exception {
        // signIn returns the user, so the wallet is seeded in the same statement.
        ChallengeScreens.signIn(backend.server).extra.put(ChallengeArea.WALLET, 1000L);
        OfficialChallengePayActivity pay = Robolectric.buildActivity(OfficialChallengePayActivity.class,
                new Intent().putExtra("subType", "U")).setup().get();
        assertTrue(LocalBackend.await(() -> LocalBackend.shows(pay, pay.getString(R.string.ticket_no))));
        pay.findViewById(R.id.zhifubao_zhifu).performClick();
        View confirmation = ChallengeScreens.tap(pay.findViewById(R.id.bt_true)).getWindow().getDecorView();
        // Each of the four ids must be missing from the pay activity's own views yet shown with a
        // width in the confirmation's window. The amounts and both buttons therefore live only in
        // that separate window.
        for (int id : new int[] {R.id.tv_zhifu_jine, R.id.tv_lingqian_jine, R.id.tv_quxiao, R.id.tv_queding}) {
            assertNull(pay.findViewById(id));
            // The width check requires the view to be laid out, not merely present.
            assertTrue(confirmation.findViewById(id).isShown() && confirmation.findViewById(id).getWidth() > 0);
        }
    }

    @Test
    public void anEarlyRiseCouponTakesItsValueOffTheStake() throws Exception {
        Store.User user = ChallengeScreens.signIn(backend.server);
        user.extra.put(ChallengeArea.WALLET, 1000L);
        ChallengeScreens.post(backend.server, user, "/backend/coupon", "money=300&type=OFFICIALU");
        OfficialChallengePayActivity pay = Robolectric.buildActivity(OfficialChallengePayActivity.class,
                new Intent().putExtra("subType", "U")).setup().get();
        // The 300 coupon is expected as "3.00" on the pay page.
        assertTrue(LocalBackend.await(() -> LocalBackend.shows(pay, pay.getString(R.string.ticket_money, "3.00"))));
        pay.findViewById(R.id.challenge_ticket).performClick();
        // The coupon row must open MyCouponsActivity. The pay page is then driven on, still
        // holding the loaded coupon.
        ChallengeScreens.next(pay, MyCouponsActivity.class);

        pay.findViewById(R.id.rb_5).performClick();
        pay.findViewById(R.id.zhifubao_zhifu).performClick();
        ChallengeScreens.tap(pay.findViewById(R.id.bt_true)).findViewById(R.id.tv_queding).performClick();
        assertTrue(LocalBackend.await(() -> (Long) user.extra.get(ChallengeArea.WALLET) < 1000L));
        // The wallet goes from 1000 to exactly 300, so 700 was charged. With the 300 coupon taken
        // off, that is a stake of 1000.
        assertEquals(300L, user.extra.get(ChallengeArea.WALLET));

        // the joined challenge's page: its signing opens on the coming day at 5:00
        OfficialChallengeRunningNewActivity running = Robolectric.buildActivity(
                OfficialChallengeRunningNewActivity.class, new Intent().putExtra("subType", "U")).setup().get();
        // LocalDate.toString gives the ISO year-month-day form. The substrings 0-4, 5-7 and 8-10
        // are the year, month and day that official_tips takes, before "05:00".
        String day = java.time.LocalDate.now().plusDays(1).toString();
        String opens = running.getString(R.string.official_tips, day.substring(0, 4), day.substring(5, 7), day.substring(8, 10), "05:00");
        // laidOut also needs a width, so text sitting in an unmeasured list does not count.
        assertTrue(LocalBackend.await(() -> laidOut(running.getWindow().getDecorView(), opens)));
    }

    @Test
    public void theFirstCheckInGuideSaysGotItAndATapAnywhereLeavesThePage() throws Exception {
        Store.User user = ChallengeScreens.signIn(backend.server);
        user.extra.put(ChallengeArea.WALLET, 1000L);
        // The join is posted before the page is built, so the page opens joined.
        ChallengeScreens.post(backend.server, user, "/snail-challenge/official/join", "type=OFFICIAL&subType=U&money=200&payType=woniu");
        OfficialChallengeRunningNewActivity running = Robolectric.buildActivity(
                OfficialChallengeRunningNewActivity.class, new Intent().putExtra("subType", "U")).setup().get();
        // joined, the page lays its first check-in guide over itself: only the word that closes it
        ViewGroup content = running.findViewById(android.R.id.content);
        // Two children of the content frame: the page's root and the guide laid over it.
        assertTrue(LocalBackend.await(() -> content.getChildCount() == 2));
        View guide = content.getChildAt(1);
        assertTrue(laidOut(guide, running.getString(R.string.guide_got_it)));
        // The guide must hold no Button, so no button of the page is copied into it.
        assertFalse("a button of the page copied into the guide", holdsButton(guide));

        // One finger anywhere on the guide must remove it, bringing the content frame back to one
        // child.
        ChallengeScreens.finger(guide);
        assertEquals(1, content.getChildCount());
        View share = running.findViewById(R.id.official_show_friends);
        // The share view's position in the window. Its centre is at + half its width and height.
        int[] at = new int[2];
        share.getLocationInWindow(at);
        // Starting from the decor view, the share view itself must be what a finger at its centre
        // reaches, so nothing clickable covers it once the guide is gone.
        assertSame(share, hit(running.getWindow().getDecorView(), at[0] + share.getWidth() / 2, at[1] + share.getHeight() / 2));
    }

    /**
     * True when the view or any descendant is a Button. Subclasses of Button count too.
     */
    private static boolean holdsButton(View view) {
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (holdsButton(((ViewGroup) view).getChildAt(i))) {
                return true;
            }
        }
        return view instanceof Button;
    }

    /** The clickable view a finger at that place of the window reaches first (the last drawn). */
    private static View hit(View view, int x, int y) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Bounds are in window coordinates, left and top inclusive, right and bottom exclusive.
        // INVISIBLE and GONE views are both excluded along with their subtrees.
        if (view.getVisibility() != View.VISIBLE || x < at[0] || y < at[1] || x >= at[0] + view.getWidth() || y >= at[1] + view.getHeight()) {
            return null;
        }
        // Children are tried last to first, the later-drawn one on top. A subtree with nothing
        // clickable under the point gives null, and the search goes on to earlier siblings.
        for (int i = view instanceof ViewGroup ? ((ViewGroup) view).getChildCount() - 1 : -1; i >= 0; i--) {
            View inner = hit(((ViewGroup) view).getChildAt(i), x, y);
            if (inner != null) {
                return inner;
            }
        }
        return view.isClickable() ? view : null;
    }

    /** Whether a text of the view is laid out with a width (the page's list is not 0 wide). */
    private static boolean laidOut(View view, String text) {
        // A matching TextView decides by its width alone. When that is 0, the caller keeps
        // searching the remaining siblings.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.getWidth() > 0;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (laidOut(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}
