/*
 * Asks the shop presenter for the shop address twice against a local backend. It uses a minimal
 * view that records the success address or "fail", and waits for that record because the answer
 * comes back asynchronously. Before anything is stored the load fails; after an operator form
 * post, the same call returns the posted address.
 */
package com.brararen.idream.ui.main.fragment.shop_pager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import backend.LocalBackend;
import backend.Store;

import com.brararen.idream.data.network.BackendLogin;
import com.brararen.idream.ui.base.LifecycleEvent;
import com.brararen.idream.ui.challenge.ChallengeScreens;
import com.youzan.androidsdk.YouzanToken;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.reactivex.subjects.PublishSubject;

/** The shop tab's address against the backend stand-in: none until an operator stores one, then that one. */
@RunWith(RobolectricTestRunner.class)
public class ShopPagerPresenterTest {

    @Rule
    public final ChallengeScreens.Backend backend = new ChallengeScreens.Backend();
    /**
     * Volatile because the presenter may call back on a different thread from the one waiting in
     * await.
     */
    private volatile String shown;

    private String load(Activity activity) throws Exception {
        // Reset before each load so that await waits for this load's answer, not the previous one.
        shown = null;
        new ShopPagerPresenter(new ShopPagerView() {
            @Override public void sync(YouzanToken token) { }
            @Override public void success(String url) { shown = url; }
            @Override public void fail() { shown = "fail"; }
            // A new subject that never emits, so the presenter sees no lifecycle event during the
            // load.
            @Override public PublishSubject<LifecycleEvent> getLifeSubject() { return PublishSubject.create(); }
            @Override public Activity getActivityContext() { return activity; }
        }).loadShopUrl();
        assertTrue(LocalBackend.await(() -> shown != null));
        return shown;
    }

    @Test
    public void theShopIsTheOneAnOperatorStored() throws Exception {
        Store.User user = BackendLogin.signIn(backend.server);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals("fail", load(activity));

        // The url parameter is form encoded, and the second load must return its decoded form.
        ChallengeScreens.post(backend.server, user, "/backend/shop", "url=https%3A%2F%2Fshop.example%2Fsleep");
        assertEquals("https://shop.example/sleep", load(activity));
    }
}
