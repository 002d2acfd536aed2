package com.brararen.idream.ui.challenge.wallet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import backend.BackendServer;

import com.brararen.idream.data.network.BackendLogin;
import com.brararen.idream.data.network.HttpUrlConfig;
import com.brararen.idream.data.network.ShadowEncryptionJni;
import com.brararen.idream.ui.base.LifecycleEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import io.reactivex.subjects.PublishSubject;

/**
 * A withdrawal against the backend stand-in: more than the wallet holds is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowEncryptionJni.class)
public class WithdrawPresenterTest {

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
    public void withdrawingMoreThanTheBalanceIsRefused() throws Exception {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final String[] result = new String[1];
        WithdrawPresenter presenter = new WithdrawPresenter(new WithdrawCallbackView() {
            @Override
            public void onWithdrawSuccess() {
                result[0] = "OK";
            }

            @Override
            public void onWithdrawError(String message) {
                result[0] = message;
            }

            @Override
            public PublishSubject<LifecycleEvent> getLifeSubject() {
                return PublishSubject.create();
            }

            @Override
            public Activity getActivityContext() {
                return activity;
            }
        }, activity);

        presenter.requestWithdraw(1000, "13800000000", "1.0", "86");
        for (int i = 0; i < 500 && result[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertEquals("amount-too-large", result[0]);
    }
}
