/*
 * Builds server state with raw backend requests: a second user stores a clip and posts it, and the
 * signed-in user favourites the post and comments on it. CommunityDreamTalkPresenter is then
 * driven against a RecordingView. Its next() gives each recorded view call as the method name at
 * index 0 followed by the arguments, and nextName() gives only the name, so the assertions read
 * the calls in the order they were made.
 */
package com.brararen.idream.ui.my_community.dreamtalk;

import static org.junit.Assert.assertEquals;

import backend.Store;

import com.brararen.idream.data.db.model.CommunityManagerBean;
import com.brararen.idream.data.network.BackendLogin;
import com.brararen.idream.data.network.RecordingView;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * "My community" against the backend stand-in: a post is among its author's posts; another's
 * post the user kept is among the favourites, one the user commented on among the joined, until taken off that list.
 */
@RunWith(RobolectricTestRunner.class)
public class FavouritesAndJoinedTest {

    @Rule
    public final BackendLogin.Server server = new BackendLogin.Server();

    @Test
    public void aKeptAndACommentedPostAreListedUntilTakenOff() throws Exception {
        // The added user is the post's author; `ann` is the rule's signed-in user, who keeps the
        // post and comments on it.
        Store.User bob = server.add("Bob");
        String ann = server.user.unique;
        // The post names its clip by the stored file's name "clip", so the file has to be stored
        // before the create request.
        server.backend.store().storeFile("clip", "clip".getBytes(StandardCharsets.UTF_8), "audio/wav", bob.unique);
        // The new post's id is read from result.unique in the JSON reply and reused by the
        // favourite and comment requests.
        String post = new JSONObject(server.send("/community/dream/post/create?user=" + bob.unique + "&dreamTalk=clip&content=Owl"))
                .getJSONObject("result").getString("unique");
        server.send("/community/dream/post/favorite/create?user=" + ann + "&dreamTalkPostId=" + post);
        server.send("/community/dream/post/comment/create?user=" + ann + "&dreamTalkPostId=" + post + "&content=Hoo");

        RecordingView<DreamTalkListView> page = new RecordingView<>(DreamTalkListView.class);
        CommunityDreamTalkPresenter presenter = new CommunityDreamTalkPresenter(page.view);
        presenter.loadReleaseByOffset(bob.unique, "refresh", 1);
        // Index 1 of the recorded call is the list handed to the view; its first item must be the
        // author's post.
        assertEquals("Owl", ((List<CommunityManagerBean>) page.next()[1]).get(0).dreamTalkContent);
        presenter.loadFavoriteList(ann, "refresh", 1, 0);
        Object[] kept = page.next();
        assertEquals("getMyFavoriteDreamTalkListSuccess", kept[0]);
        assertEquals("Owl", ((List<CommunityManagerBean>) kept[1]).get(0).dreamTalkContent);

        presenter.loadJoinList(ann, "refresh", 1, 0);
        Object[] joined = page.next();
        assertEquals("getMyJoinDreamTalkListSuccess", joined[0]);
        CommunityManagerBean comment = ((List<CommunityManagerBean>) joined[1]).get(0);
        assertEquals("Owl", comment.dreamTalkContent);
        // The joined item is removed by the unique of the listed item. A fresh refresh then has to
        // report no more items, which shows that the removal held on the server.
        presenter.deleteJoinDreamTalk(ann, comment.unique);
        assertEquals("deleteJoinDreamTalkSuccess", page.nextName());
        presenter.loadJoinList(ann, "refresh", 1, 0);
        assertEquals("getMyJoinDreamTalkListNoMore", page.nextName());
    }
}
