/*
 * Starts its own backend and a HomePagerPresenter wired to a FakeView before each test, and
 * releases the presenter and stops the server after each test. The FakeView turns each presenter
 * callback into a short event string. Each test triggers a presenter call and then waits for an
 * event, idling the main looper so posted work runs. Coupons are created first by posting the
 * backend's coupon form and are then passed to startPay.
 */
package com.brararen.idream.ui.challenge.home.pager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import backend.BackendServer;
import backend.Store;

import com.brararen.idream.data.network.BackendLogin;
import com.brararen.idream.data.network.HttpUrlConfig;
import com.brararen.idream.data.network.model.challenge.ChallengeBookBean;
import com.brararen.idream.data.network.model.challenge.ChallengeCouponsBean;
import com.brararen.idream.data.network.model.challenge.ChallengeHomeBean;
import com.brararen.idream.ui.base.LifecycleEvent;
import com.brararen.idream.ui.challenge.ChallengeScreens;
import com.brararen.idream.ui.challenge.WeakReferenceHolder;
import com.brararen.idream.utils.PrefsUtils;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.reactivex.subjects.PublishSubject;

/**
 * The challenge home against the backend stand-in: the coming night's official challenges, a join
 * with a coupon the server never handed out is refused, and the pop-up's coupons (the stake their
 * value) join both kinds of the coming day without a payment.
 */
@RunWith(RobolectricTestRunner.class)
public class HomePagerPresenterTest {

    private BackendServer backend;
    private Store.User user;
    /**
     * event is volatile so the polling loop sees a write made on any thread.
     */
    private final FakeView view = new FakeView();
    private HomePagerPresenter presenter;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start(0);
        // Unlike ChallengeScreens.signIn, this inserts no user row and only saves the login
        // through PrefsUtils.
        user = BackendLogin.signIn(backend);
        // the presenters read the login through the context of the first application of the JVM
        PrefsUtils.saveString(WeakReferenceHolder.appContext, "LOGIN_USER", user.unique);
        presenter = new HomePagerPresenter(view);
    }

    @After
    public void tearDown() {
        // The presenter is released before the server stops.
        presenter.release();
        // The Backend rule clears this property too, and here it is cleared by hand because that
        // rule is not used.
        System.clearProperty(HttpUrlConfig.LOCAL_HOST_PROPERTY);
        backend.stop();
    }

    /**
     * Gives up after 500 rounds of about 10 ms each, roughly 5 seconds, without failing; the
     * assertion that follows reports a missing event. Each round idles the main looper so
     * callbacks posted to it run.
     */
    private void awaitEvent() throws InterruptedException {
        for (int i = 0; i < 500 && view.event == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void theHomeListsTheComingNightsOfficialChallengesAndAnUnknownCouponIsRefused() throws Exception {
        presenter.loadHome();
        awaitEvent();

        assertEquals("home", view.event);
        // The coming night has two official challenges, the first of subtype U with nobody joined
        // yet.
        assertEquals(2, view.official.size());
        assertEquals("U", view.official.get(0).subType);
        assertEquals(0, view.official.get(0).totalPerson);

        // Resetting event makes awaitEvent wait for a new callback instead of returning at once on
        // the old one.
        view.event = null;
        presenter.startPay(2, "U", "no-such-coupon");
        awaitEvent();
        assertEquals("couponError", view.event);
    }

    @Test
    public void thePopUpsCouponsJoinBothKindsOfTheComingDay() throws Exception {
        // The 300 and 500 in these coupon forms pair with the 3 and 5 passed to startPay, the same
        // hundredfold ratio the coupon listing shows for 200 and 2.
        String early = coupon("money=300&type=OFFICIALU");
        String late = coupon("money=500&type=OFFICIALD");
        presenter.startPay(3, "U", early);
        awaitEvent();
        assertEquals("paid", view.event);

        view.event = null;
        presenter.startPay(5, "D", late);
        awaitEvent();
        assertEquals("paid", view.event);
    }

    private String coupon(String form) throws Exception {
        // Reads the new coupon's unique key from result in the coupon form's answer.
        return new org.json.JSONObject(ChallengeScreens.post(backend, user, "/backend/coupon", form)).getJSONObject("result").getString("unique");
    }

    static class FakeView implements ChallengeHomeView {
        volatile String event;
        /**
         * Holds whichever list arrives in the second parameter of the home callback.
         */
        List<ChallengeHomeBean> official;

        @Override
        public void getChallengeHomePagerDatasSuccess(List<ChallengeHomeBean> normalChallengeList,
                                                      List<ChallengeHomeBean> brandChallengeList,
                                                      List<ChallengeHomeBean> simaChallengeList,
                                                      ChallengeCouponsBean bean) {
            // the presenter passes brand, official, advertisements in that order
            official = brandChallengeList;
            event = "home";
        }

        @Override public void getChallengeHomePagerDatasFailed() { event = "failed"; }
        @Override public void getChallengeHomePagerDatasFailUserError() { event = "userError"; }
        @Override public void setRecyclerViewRefreshEnabled() { }
        @Override public void requestNoticeSuccess(String s) { }
        @Override public void requestNoNotice() { }
        @Override public void requestNoticeFail() { }
        @Override public void challengeTypeError() { event = "typeError"; }
        @Override public void requireUpgrade() { event = "upgrade"; }
        @Override public void challengeCouponError() { event = "couponError"; }
        @Override public void challengeProcessing() { event = "processing"; }
        @Override public void notSufficientFunds() { event = "funds"; }
        @Override public void challengeMoneyError() { event = "moneyError"; }
        @Override public void userInBlacklist() { event = "blacklist"; }
        @Override public void activitySuspended() { event = "suspended"; }
        @Override public void goToChallenge() { event = "goTo"; }
        @Override public void payFailed() { event = "payFailed"; }
        @Override public void paySuccess(ChallengeBookBean bookBean) { event = "paid"; }

        @Override
        public PublishSubject<LifecycleEvent> getLifeSubject() {
            // A new subject is returned on every call and nothing is ever emitted on it.
            return PublishSubject.create();
        }

        @Override
        public Activity getActivityContext() {
            return null;
        }
    }
}
