/*
 * Exercises LikerPresenter and MyLikeActivity. The first test gives the signed-in user a VIP
 * expiry an hour ahead and sends a like from a second user by switching LOGIN_USER for that call.
 * It then refreshes until the like shows, and again after liking back. The other two tests build
 * the screen for a stored user without membership, or with no stored user. They check that the
 * membership panel shows and the likers list is hidden; the middle test also collects errors
 * RxJava raises while the screen's answers arrive.
 */
package com.brararen.idream.ui.mylike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import backend.LocalBackend;
import backend.Store;

import com.brararen.idream.R;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.IDreamUser;
import com.brararen.idream.data.network.BackendLogin;
import com.brararen.idream.data.network.RecordingView;
import com.brararen.idream.data.network.model.item.LikerItem;
import com.brararen.idream.utils.PreferenceUtils;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Who liked me against the backend stand-in: a user's like shows on a member's list, and a like
 * back is shown on it; a non-member's screen shows the membership offer (the list is for members).
 */
@RunWith(RobolectricTestRunner.class)
public class WhoLikedMeTest {

    @Rule
    public final BackendLogin.Server server = new BackendLogin.Server();

    /** Refreshes until the first liker's like back is as expected (a like is sent without an answer to wait for). */
    private static List<LikerItem> refreshUntil(LikerPresenter presenter, RecordingView<MyLikeView> page, boolean likedBack)
            throws Exception {
        // The presenter fills this list in place, so the loop and the caller read each refresh's
        // result from it.
        List<LikerItem> likers = new ArrayList<>();
        presenter.setLikers(likers);
        // At most 20 refreshes. The loop stops early once the list is non-empty and the first
        // liker's like-back flag equals `likedBack`. If all 20 pass, the list is returned as it is
        // and the caller's assertions decide.
        for (int i = 0; i < 20 && (likers.isEmpty() || likers.get(0).isHasLike() != likedBack); i++) {
            presenter.refresh();
            assertEquals("showLikers", page.nextName());
        }
        return likers;
    }

    @Test
    public void aLikeIsListedAndLikedBack() throws Exception {
        // Membership is given as an expiry time one hour from now, kept in the stored user's
        // extras.
        server.user.extra.put("vipExpires", System.currentTimeMillis() + 3_600_000L);
        Store.User bob = server.add("Bob");
        RecordingView<MyLikeView> page = new RecordingView<>(MyLikeView.class);
        LikerPresenter presenter = new LikerPresenter(page.view);
        presenter.setLikers(new ArrayList<>());
        // Switched to the second user so the like goes from that account to the signed-in user,
        // then switched back before refreshing.
        PreferenceUtils.putString("LOGIN_USER", bob.unique);
        presenter.like(server.user.unique);
        PreferenceUtils.putString("LOGIN_USER", server.user.unique);

        // Waits for the flag to be false: the like is listed but not yet returned.
        List<LikerItem> likers = refreshUntil(presenter, page, false);
        assertEquals(1, likers.size());
        assertEquals(bob.unique, likers.get(0).getLiker());
        assertEquals("Bob", likers.get(0).getName());
        assertFalse(likers.get(0).isHasLike());

        presenter.like(bob.unique);
        assertTrue(refreshUntil(presenter, page, true).get(0).isHasLike());
    }

    @Test
    public void aNonMemberSeesTheMembershipOffer() throws Exception {
        Store.User bob = server.add("Bob");
        // The like is made directly on the backend, so the screen has a liker to fetch.
        server.send("/community/like/create?user=" + bob.unique + "&liker=" + server.user.unique);
        // One stored row holding only the unique, with no membership data.
        SleepDaoFactory.iDreamUserDao.deleteAll();
        IDreamUser row = new IDreamUser();
        row.setUnique(server.user.unique);
        SleepDaoFactory.iDreamUserDao.insert(row);
        List<Throwable> thrown = new ArrayList<>(); // what the screen's answers throw on the main thread
        // Sends errors RxJava cannot deliver into the list; the handler is reset in finally so
        // other tests keep the default.
        RxJavaPlugins.setErrorHandler(thrown::add);
        try {
            Activity screen = Robolectric.buildActivity(MyLikeActivity.class).setup().get();
            // Fifty rounds of 20 ms, about a second, idling the main looper each round so any
            // answer posted in that time is handled before the checks.
            for (int i = 0; i < 50; i++) { // an answer to a likers' request would come within a second
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_non_vip).getVisibility());
            assertTrue(LocalBackend.shows(screen, "Become a member"));
            assertEquals(View.GONE, screen.findViewById(R.id.xrv_my_like).getVisibility());
            assertTrue(thrown.toString(), thrown.isEmpty());
        } finally {
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void withoutAStoredUserTheScreenShowsTheMembershipOffer() throws Exception {
        // With no stored row at all, the offer is checked right after setup, without waiting for
        // any answer.
        SleepDaoFactory.iDreamUserDao.deleteAll();
        Activity screen = Robolectric.buildActivity(MyLikeActivity.class).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_non_vip).getVisibility());
    }
}
