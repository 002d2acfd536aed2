/*
 * Tests the challenge wallet end to end against the backend rule from ChallengeScreens. The
 * signed-in user's extra map holds the wallet amount under ChallengeArea.WALLET. Some tests call
 * WalletPresenter and WithdrawPresenter directly through small view implementations that write
 * their callbacks into volatile fields, then poll those fields. Others drive the real screens: the
 * wallet leads to LingqianTixianActivity, then to WithDrawCheckActivity. Each next screen is taken
 * from ChallengeScreens.next, and activity results are handed back by hand. Clock-dependent steps
 * set the time first through ChallengeScreens.clockAt.
 */
package com.brararen.idream.ui.challenge.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import backend.ChallengeArea;
import backend.LocalBackend;
import backend.Store;

import com.brararen.idream.R;
import com.brararen.idream.data.network.model.challenge.GoodHabitBannerBean;
import com.brararen.idream.ui.base.LifecycleEvent;
import com.brararen.idream.ui.challenge.ChallengeScreens;
import com.brararen.idream.utils.PrefsUtils;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.reactivex.subjects.PublishSubject;

/**
 * The challenge wallet against the backend stand-in: the wallet screen shows the balance, more
 * than it holds cannot be withdrawn, the whole of it can, and the wallet is then empty; the
 * withdraw screen refuses more than the balance and, while the early rises are settled, any amount;
 * the earnings an operator paid in are listed in the wallet's details; a withdrawal checked with the
 * SMS code shows its result, which a finger closes, and the wallet says the withdrawal was asked for.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletWithdrawTest {

    @Rule
    public final ChallengeScreens.Backend backend = new ChallengeScreens.Backend();

    private Store.User user;
    private Activity activity;
    /**
     * Written by the withdraw callbacks and polled by await; volatile so that a write made on
     * another thread is seen by the test thread.
     */
    private volatile String result;
    /**
     * Null means no answer yet, and -1 means the balance request failed. It is reset before every
     * request so an old value cannot pass for a new one.
     */
    private volatile Float balance;

    @Before
    public void setUp() throws Exception {
        user = ChallengeScreens.signIn(backend.server);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Polls up to 500 times, idling the main looper and sleeping 10 ms each time, so it waits
     * about five seconds. On a timeout it returns silently and leaves the caller to notice the
     * missing value.
     */
    private static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private float walletBalance() throws InterruptedException {
        // If no answer arrives, balance stays null and unboxing it in the return throws a
        // NullPointerException.
        balance = null;
        new WalletPresenter(new WalletView(), activity).loadYuE();
        await(() -> balance != null);
        return balance;
    }

    /**
     * The amount is in cents. The result is "OK" on success or the error message the presenter
     * passed to onWithdrawError.
     */
    private String withdraw(long cents) throws InterruptedException {
        result = null;
        new WithdrawPresenter(new WithdrawCallbackView() {
            @Override
            public void onWithdrawSuccess() {
                result = "OK";
            }

            @Override
            public void onWithdrawError(String message) {
                result = message;
            }

            @Override
            public PublishSubject<LifecycleEvent> getLifeSubject() {
                // A fresh subject that never emits, so no lifecycle event ever reaches the
                // presenter through it.
                return PublishSubject.create();
            }

            @Override
            public Activity getActivityContext() {
                return activity;
            }
        }, activity).requestWithdraw(cents, "13800000000", "1.0", "86");
        await(() -> result != null);
        return result;
    }

    @Test
    public void onlyWhatTheWalletHoldsCanBeWithdrawn() throws Exception {
        // The amount is kept in cents: 500 is reported as 500 here and shown as "5.00" on the
        // wallet screen.
        user.extra.put(ChallengeArea.WALLET, 500L); // a payout of the operator
        assertEquals(500f, walletBalance(), 0f);

        // 1000 is more than the 500 held and is refused. 500 exactly is accepted and leaves the
        // wallet at 0.
        assertEquals("amount-too-large", withdraw(1000));
        assertEquals("OK", withdraw(500));
        assertEquals(0f, walletBalance(), 0f);
    }

    @Test
    public void theWithdrawButtonIsRefusedAboveTheBalanceAndWhileTheRisesAreSettled() throws Exception {
        // The phone and country code are set on the user before the screens open, so the withdraw
        // flow has them.
        user.phone = "13800000000";
        user.countryCode = "86";
        user.extra.put(ChallengeArea.WALLET, 500L);
        MyWalletNewActivity wallet = Robolectric.buildActivity(MyWalletNewActivity.class).setup().get();
        assertTrue(LocalBackend.await(() -> LocalBackend.shows(wallet, "5.00")));
        wallet.findViewById(R.id.btn_wallet_withdraw).performClick();
        LingqianTixianActivity withdraw = ChallengeScreens.next(wallet, LingqianTixianActivity.class);
        PrefsUtils.putBoolean(withdraw, "TI_XIAN_PROTOCOL", true);
        EditText amount = withdraw.findViewById(R.id.et_with_draw_money);
        // 8 on the screen is 800 cents, more than the 500 held, so the refusal text is expected.
        amount.setText("8");
        withdraw.findViewById(R.id.btn_with_draw).performClick();
        assertTrue(LocalBackend.await(() -> LocalBackend.shows(withdraw, "余额不足")));

        amount.setText("3");
        // The minutes are zeroed, so 9:00 falls inside the window the dialog's message names and
        // 12:00 falls outside it.
        java.time.ZonedDateTime today = java.time.ZonedDateTime.now().withMinute(0);
        ChallengeScreens.clockAt(today.withHour(9).toInstant().toEpochMilli());
        // ChallengeScreens.tap returns the dialog the click opened, whose message text is then
        // compared.
        Dialog settling = ChallengeScreens.tap(withdraw.findViewById(R.id.btn_with_draw));
        assertEquals("每天8:00-10:00为活动结算时间，无法提现，请稍后再试",
                ((TextView) settling.findViewById(R.id.txt_msg)).getText().toString());
        ChallengeScreens.clockAt(today.withHour(12).toInstant().toEpochMilli());
        // The same amount, 3, goes through once the clock is outside the window.
        withdraw.findViewById(R.id.btn_with_draw).performClick();
        ChallengeScreens.next(withdraw, WithDrawCheckActivity.class);
    }

    @Test
    public void aLonePointIsAskedForAnAmount() throws Exception {
        LingqianTixianActivity withdraw = Robolectric.buildActivity(LingqianTixianActivity.class).setup().get();
        ((EditText) withdraw.findViewById(R.id.et_with_draw_money)).setText(".");
        withdraw.findViewById(R.id.btn_with_draw).performClick();
        assertTrue(LocalBackend.await(() -> LocalBackend.shows(withdraw, withdraw.getString(R.string.shuru_jine))));
    }

    @Test
    public void aWithdrawalsResultIsClosedByAFingerAndTheWalletSaysSo() throws Exception {
        user.phone = "13800000000";
        user.countryCode = "86";
        user.extra.put(ChallengeArea.WALLET, 500L);
        // The clock is set to noon before the wallet opens, so the settling window cannot block
        // this withdrawal.
        ChallengeScreens.clockAt(java.time.ZonedDateTime.now().withHour(12).toInstant().toEpochMilli());
        MyWalletNewActivity wallet = Robolectric.buildActivity(MyWalletNewActivity.class).setup().get();
        assertTrue(LocalBackend.await(() -> LocalBackend.shows(wallet, "5.00")));
        wallet.findViewById(R.id.btn_wallet_withdraw).performClick();
        LingqianTixianActivity withdraw = ChallengeScreens.next(wallet, LingqianTixianActivity.class);
        PrefsUtils.putBoolean(withdraw, "TI_XIAN_PROTOCOL", true);
        ((EditText) withdraw.findViewById(R.id.et_with_draw_money)).setText("3");
        withdraw.findViewById(R.id.btn_with_draw).performClick();
        WithDrawCheckActivity check = ChallengeScreens.next(withdraw, WithDrawCheckActivity.class);

        ByteArrayOutputStream sms = new ByteArrayOutputStream(); // the stand-in's SMS gateway prints the code
        PrintStream console = System.out;
        // Output goes to the capture stream only while the code is requested; the finally block
        // restores the console even if the wait throws.
        System.setOut(new PrintStream(sms, true));
        try {
            check.findViewById(R.id.with_draw_check_getcode).performClick();
            // The boolean this wait returns is ignored here; the code is read from the captured
            // text just below.
            LocalBackend.await(() -> sms.toString().contains("your code is"));
        } finally {
            System.setOut(console);
        }
        ((EditText) check.findViewById(R.id.et_phone)).setText(sms.toString().replaceAll("(?s).*your code is (\\d+).*", "$1"));
        check.findViewById(R.id.wihtwraw_check_true).performClick();
        assertTrue(LocalBackend.await(() -> LocalBackend.shows(check, "3.00")));
        // tv_queding makes the result panel rl_tixian_result visible, and the finger on it
        // finishes the check screen.
        check.findViewById(R.id.tv_queding).performClick();
        View result = check.findViewById(R.id.rl_tixian_result);
        assertTrue(LocalBackend.await(() -> result.getVisibility() == View.VISIBLE));
        ChallengeScreens.finger(result);
        assertTrue(check.isFinishing());
        // Activity results are passed back by hand, check to withdraw and then withdraw to wallet,
        // so the wallet gets the result it shows the success text for.
        shadowOf(withdraw).receiveResult(check.getIntent(), shadowOf(check).getResultCode(), null);
        shadowOf(wallet).receiveResult(withdraw.getIntent(), shadowOf(withdraw).getResultCode(), null);
        assertTrue(LocalBackend.await(() -> LocalBackend.shows(wallet, "提现申请成功")));
        // 500 cents less the 3.00 withdrawn, that is 300 cents, leaves 200.
        assertEquals(200L, user.extra.get(ChallengeArea.WALLET));
    }

    @Test
    public void theEarningsPaidInAreListedInTheDetails() throws Exception {
        // Two earnings, 150 and 200 cents, the second with challengeType OFFICIAL_D. Together they
        // make 3.50 on the wallet, and each appears as its own signed line in the details.
        ChallengeScreens.post(backend.server, user, "/backend/earnings", "money=150");
        ChallengeScreens.post(backend.server, user, "/backend/earnings", "money=200&challengeType=OFFICIAL_D");
        MyWalletNewActivity wallet = Robolectric.buildActivity(MyWalletNewActivity.class).setup().get();
        assertTrue(LocalBackend.await(() -> LocalBackend.shows(wallet, "3.50")));
        wallet.findViewById(R.id.wallet_details).performClick();
        WalletDetailsActivity details = ChallengeScreens.next(wallet, WalletDetailsActivity.class);
        assertTrue(LocalBackend.await(() -> LocalBackend.shows(details, "+1.50元") && LocalBackend.shows(details, "+2.00元")));
    }

    /**
     * Only the balance callbacks matter to these tests; banner and earnings callbacks are ignored.
     */
    private class WalletView implements WalletDataView {
        @Override
        public void requestYuESuccess(float strMoney, String account, String sessionToken, String wxNickname, int withdrawWarn) {
            balance = strMoney;
        }

        @Override public void requestYuEFailed() { balance = -1f; }
        @Override public void requestBannerSuccess(List<GoodHabitBannerBean> bannerBeans) { }
        @Override public void requestBannerFailed() { }
        @Override public void requestEarningsFailed() { }
        @Override public void requestEarningsSuccess(float earnings) { }

        @Override
        public PublishSubject<LifecycleEvent> getLifeSubject() {
            return PublishSubject.create();
        }

        @Override
        public Activity getActivityContext() {
            return activity;
        }
    }
}
