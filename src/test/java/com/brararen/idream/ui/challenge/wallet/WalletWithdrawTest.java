package com.brararen.idream.ui.challenge.wallet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import backend.BackendServer;
import backend.ChallengeArea;
import backend.Store;

import com.brararen.idream.data.network.BackendLogin;
import com.brararen.idream.data.network.HttpUrlConfig;
import com.brararen.idream.data.network.model.challenge.GoodHabitBannerBean;
import com.brararen.idream.ui.base.LifecycleEvent;
import com.brararen.idream.ui.challenge.WeakReferenceHolder;
import com.brararen.idream.utils.PrefsUtils;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.reactivex.subjects.PublishSubject;

/**
 * The challenge wallet against the backend stand-in: the wallet screen shows the balance, more
 * than it holds cannot be withdrawn, the whole of it can, and the wallet is then empty.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletWithdrawTest {

    private BackendServer backend;
    private Store.User user;
    private Activity activity;
    private volatile String result;
    private volatile Float balance;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start(0);
        user = BackendLogin.signIn(backend);
        // the presenters read the login through the context of the first application of the JVM
        PrefsUtils.saveString(WeakReferenceHolder.appContext, "LOGIN_USER", user.unique);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        System.clearProperty(HttpUrlConfig.LOCAL_HOST_PROPERTY);
        backend.stop();
    }

    private static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private float walletBalance() throws InterruptedException {
        balance = null;
        new WalletPresenter(new WalletView(), activity).loadYuE();
        await(() -> balance != null);
        return balance;
    }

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
        user.extra.put(ChallengeArea.WALLET, 500L); // a payout of the operator
        assertEquals(500f, walletBalance(), 0f);

        assertEquals("amount-too-large", withdraw(1000));
        assertEquals("OK", withdraw(500));
        assertEquals(0f, walletBalance(), 0f);
    }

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
