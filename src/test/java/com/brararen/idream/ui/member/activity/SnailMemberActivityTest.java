/*
 * Opens the membership screen for a freshly signed-in user of a local backend and, before each
 * test, waits until the screen shows the text "168.0". One test pays a plan through the pay-type
 * bottom dialog, then reads the failure dialog and the user's stored extras. The other types codes
 * into the redeem dialog returned by ChallengeScreens.tap and reads the toasts. LocalBackend.await
 * covers the answers that arrive asynchronously.
 */
package com.brararen.idream.ui.member.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import backend.LocalBackend;
import backend.Store;

import com.brararen.idream.R;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.ui.challenge.ChallengeScreens;
import com.brararen.idream.ui.widget.choicepaytype.ChoicePayTypeDialogFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The membership screen against the backend stand-in: a plan paid from a wallet that holds too
 * little is refused in its failure dialog and the user stays no member; the redeem dialog refuses
 * a short code itself and an unknown one with the server's answer; its code field and buttons
 * are the dialog's alone.
 */
@RunWith(RobolectricTestRunner.class)
public class SnailMemberActivityTest {

    @Rule
    public final ChallengeScreens.Backend backend = new ChallengeScreens.Backend();
    private Store.User user;
    private SnailMemberActivity member;

    @Before
    public void open() throws Exception {
        SleepDaoFactory.iDreamUserDao.deleteAll(); // the screen reads the one user row
        // Kept so the pay test can read this user's stored extras after the attempt.
        user = ChallengeScreens.signIn(backend.server);
        member = Robolectric.buildActivity(SnailMemberActivity.class).setup().get();
        // The screen fills itself asynchronously, so the tests click only once this text is shown.
        assertTrue(LocalBackend.await(() -> LocalBackend.shows(member, "168.0")));
    }

    @Test
    public void aPlanTheWalletCannotPayIsRefused() throws Exception {
        member.findViewById(R.id.bt_buy_member).performClick();
        // The pay-type dialog fragment appears asynchronously, so the test waits for its tag
        // before reading its Dialog.
        assertTrue(LocalBackend.await(() -> member.getSupportFragmentManager().findFragmentByTag("fragment_bottom_dialog") != null));
        Dialog payType = ((ChoicePayTypeDialogFragment) member.getSupportFragmentManager()
                .findFragmentByTag("fragment_bottom_dialog")).getDialog();
        // Picks the "mywall_zhifu" option and then confirms it.
        payType.findViewById(R.id.mywall_zhifu).performClick();
        payType.findViewById(R.id.bt_buy_sure).performClick();

        // The failure dialog counts as shown once the latest dialog holds a member_fail view.
        assertTrue(LocalBackend.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.member_fail) != null));
        assertEquals(member.getString(R.string.buy_blance_fail),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.member_fail)).getText().toString());
        // No vipExpires extra exists after the refusal, so the user was not made a member.
        assertNull(user.extra.get("vipExpires"));
    }

    @Test
    public void theRedeemDialogRefusesAShortCodeAndTheServerAnUnknownOne() throws Exception {
        Dialog redeem = ChallengeScreens.tap(member.findViewById(R.id.tv_member_code_buy));
        EditText code = redeem.findViewById(R.id.member_code);
        // The dialog's views are not in the activity's view tree, so looking them up on the
        // activity finds nothing.
        assertNull(member.findViewById(R.id.member_code));
        assertNull(member.findViewById(R.id.bt_sure));
        code.setText("ABC123");
        redeem.findViewById(R.id.bt_sure).performClick();
        // The toast is read right after the click with no wait, so a 6-character code must be
        // refused synchronously.
        assertEquals(member.getString(R.string.error_duihuanma), ShadowToast.getTextOfLatestToast());

        code.setText("ABCDEF123456");
        redeem.findViewById(R.id.bt_sure).performClick();
        // A 12-character code passes the local check and the refusal comes back asynchronously, so
        // this toast is awaited.
        assertTrue(LocalBackend.await(() -> member.getString(R.string.code_not_exists).equals(ShadowToast.getTextOfLatestToast())));
    }
}
