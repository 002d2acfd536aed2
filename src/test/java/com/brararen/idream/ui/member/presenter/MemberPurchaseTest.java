package com.brararen.idream.ui.member.presenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import backend.BackendServer;

import com.brararen.idream.data.network.BackendLogin;
import com.brararen.idream.data.network.HttpUrlConfig;

import org.junit.After;
import org.junit.Before;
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

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start(0);
        BackendLogin.signIn(backend);
    }

    @After
    public void tearDown() {
        System.clearProperty(HttpUrlConfig.LOCAL_HOST_PROPERTY);
        backend.stop();
    }

    @Test
    public void theTermsAreListedAndAnUnknownRedeemCodeIsRefused() throws Exception {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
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
        MemberPresenter presenter = new MemberPresenter(view);

        presenter.requestMemberList();
        for (int i = 0; i < 500 && view.orders == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(3, view.orders.size());
        assertEquals(12, view.orders.get(0).getMonths());

        presenter.exchangeMember("NO-SUCH-CODE");
        for (int i = 0; i < 500 && payError[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("code-not-exists", payError[0]);
        presenter.detach();
    }
}
