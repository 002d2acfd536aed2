/*
 * Drives MemberPresenter against a local backend through a view that stores either the pay error
 * message, or "paid" when initLocale is called. After each call the test waits on that one field.
 * The wallet is set directly in the user's stored extras before each try, and the balance and the
 * membership expiry are read back from the same map. The "wx" order is created, its number is
 * awaited through the presenter's orderNo field, and it is then queried; the "alipay" order
 * reports its outcome without a query.
 */
package com.brararen.idream.ui.member.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import backend.ChallengeArea;
import backend.LocalBackend;
import backend.Store;

import com.brararen.idream.data.network.BackendLogin;
import com.brararen.idream.ui.challenge.ChallengeScreens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * Buying membership against the backend stand-in: from the wallet only with enough in it (then
 * the profile's membership runs a year), a WeChat order stays unpaid and Alipay answers its order unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberPaymentTest {

    @Rule
    public final ChallengeScreens.Backend backend = new ChallengeScreens.Backend();
    /**
     * Volatile because the presenter's callbacks may run on a different thread from the awaiting
     * one.
     */
    private volatile String outcome;

    @Test
    public void theWalletPaysWhatItHoldsAndOrdersStayUnpaid() throws Exception {
        Store.User user = BackendLogin.signIn(backend.server);
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MemberPresenter presenter = new MemberPresenter(new MemberPresenterTest.FakeView() {
            @Override public void showPayError(String msg) { outcome = msg; }
            // The test treats a call to initLocale as the sign of a completed payment.
            @Override public void initLocale() { outcome = "paid"; }
            @Override public Activity getActivityContext() { return activity; }
        });

        user.extra.put(ChallengeArea.WALLET, 10000L);
        presenter.payWallet("vip-12", "woniu");
        assertTrue(LocalBackend.await(() -> outcome != null));
        // 10000 is less than the plan's price, so nothing is taken.
        assertEquals("insufficient-balance", outcome);

        outcome = null;
        user.extra.put(ChallengeArea.WALLET, 20000L);
        presenter.payWallet("vip-12", "woniu");
        assertTrue(LocalBackend.await(() -> outcome != null));
        assertEquals("paid", outcome);
        // 20000 minus the 3200 left means the "vip-12" plan costs 16800, which 10000 could not
        // cover.
        assertEquals(3200L, user.extra.get(ChallengeArea.WALLET));
        // 359 days rather than 365 leaves slack while still requiring about a year.
        assertTrue((Long) user.extra.get("vipExpires") > System.currentTimeMillis() + 359L * 24 * 3600 * 1000);

        outcome = null;
        presenter.payVip("vip-1", "wx");
        // The query needs the order number, so this waits until the presenter's orderNo field is
        // no longer empty.
        LocalBackend.await(() -> !"".equals(ReflectionHelpers.getField(presenter, "orderNo")));
        presenter.queryVipPayResult();
        assertTrue(LocalBackend.await(() -> outcome != null));
        assertEquals("order-not-paid", outcome);

        // an Alipay order: its order string goes to Alipay's SDK, which answers it unpaid
        outcome = null;
        presenter.payVip("vip-1", "alipay");
        assertTrue(LocalBackend.await(() -> outcome != null));
        assertEquals("no_info", outcome);
        presenter.detach();
    }
}
