/*
 * Drives MemberPresenter through a fake view that stores the pay error and supplies a Robolectric
 * activity as its context. The test first asks for the VIP term list and then redeems a code the
 * server holds nothing for. Each step answers asynchronously, so the test polls with
 * LocalBackend.await until the view's field or the captured message is set, and only then asserts.
 */
package com.brararen.idream.ui.member.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import backend.LocalBackend;

import com.brararen.idream.data.network.BackendLogin;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Membership against the backend stand-in: the VIP terms are listed dearest first, and a redeem
 * code the server never stored is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberPurchaseTest {

    @Rule
    public final BackendLogin.Server server = new BackendLogin.Server();

    @Test
    public void theTermsAreListedAndAnUnknownRedeemCodeIsRefused() throws Exception {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array lets the anonymous view write the message back, since a local
        // captured by an inner class must be effectively final.
        final String[] payError = new String[1];
        MemberPresenterTest.FakeView view = new MemberPresenterTest.FakeView() {
            @Override
            public void showPayError(String msg) {
                payError[0] = msg;
            }

            @Override
            public Activity getActivityContext() {
                return activity;
            }
        };
        // The presenter is built on the fake view, so every answer it gives lands in `view.orders`
        // or in `payError`.
        MemberPresenter presenter = new MemberPresenter(view);

        presenter.requestMemberList();
        assertTrue(LocalBackend.await(() -> view.orders != null));
        assertEquals(3, view.orders.size());
        // The 12-month term at index 0, among three, is what shows the ordering puts the longest
        // term first.
        assertEquals(12, view.orders.get(0).getMonths());

        presenter.exchangeMember("NO-SUCH-CODE");
        assertTrue(LocalBackend.await(() -> payError[0] != null));
        // The refusal arrives through showPayError carrying the server's message text unchanged.
        assertEquals("code-not-exists", payError[0]);
        presenter.detach();
    }
}
