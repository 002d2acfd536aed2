package com.brararen.idream.ui.mylike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import backend.Store;

import com.brararen.idream.data.network.BackendLogin;
import com.brararen.idream.data.network.RecordingView;
import com.brararen.idream.data.network.model.item.LikerItem;
import com.brararen.idream.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Who liked me against the backend stand-in: a user's like shows on the other's list, and a like
 * back is shown on it.
 */
@RunWith(RobolectricTestRunner.class)
public class WhoLikedMeTest {

    @Rule
    public final BackendLogin.Server server = new BackendLogin.Server();

    /** Refreshes until the first liker's like back is as expected (a like is sent without an answer to wait for). */
    private static List<LikerItem> refreshUntil(LikerPresenter presenter, RecordingView<MyLikeView> page, boolean likedBack)
            throws Exception {
        List<LikerItem> likers = new ArrayList<>();
        presenter.setLikers(likers);
        for (int i = 0; i < 20 && (likers.isEmpty() || likers.get(0).isHasLike() != likedBack); i++) {
            presenter.refresh();
            assertEquals("showLikers", page.nextName());
        }
        return likers;
    }

    @Test
    public void aLikeIsListedAndLikedBack() throws Exception {
        Store.User bob = server.add("Bob");
        RecordingView<MyLikeView> page = new RecordingView<>(MyLikeView.class);
        LikerPresenter presenter = new LikerPresenter(page.view);
        presenter.setLikers(new ArrayList<>());
        PreferenceUtils.putString("LOGIN_USER", bob.unique);
        presenter.like(server.user.unique);
        PreferenceUtils.putString("LOGIN_USER", server.user.unique);

        List<LikerItem> likers = refreshUntil(presenter, page, false);
        assertEquals(1, likers.size());
        assertEquals(bob.unique, likers.get(0).getLiker());
        assertEquals("Bob", likers.get(0).getName());
        assertFalse(likers.get(0).isHasLike());

        presenter.like(bob.unique);
        assertTrue(refreshUntil(presenter, page, true).get(0).isHasLike());
    }
}
