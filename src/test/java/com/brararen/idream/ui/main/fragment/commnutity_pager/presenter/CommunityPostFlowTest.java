/*
 * Exercises the community presenters and screens against the local backend. Presenter tests build
 * each presenter on a RecordingView and read its callbacks in call order. The steps are: publish
 * through CommunityDreamTalkPresenter2, comment through CommentActionPresenter, like, favourite,
 * then refresh the feed with CommunityPostPresenter and check the CommunityManagerBean fields,
 * including the mm:ss duration. Screen tests build MainActivity through mainScreen, open the
 * community tab as the bottom bar's third child, and end the controller's lifecycle in finally.
 * The last test drives CommunityPagerAdapter alone with the MusicPlayer singleton's state.
 */
package com.brararen.idream.ui.main.fragment.commnutity_pager.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import backend.LocalBackend;
import backend.Store;

import com.brararen.idream.R;
import com.brararen.idream.data.network.BackendLogin;
import com.brararen.idream.data.network.RecordingView;
import com.brararen.idream.data.network.model.community.CommunityCommentParamsBean;
import com.brararen.idream.data.network.model.community.CommunityDreamTalkBean;
import com.brararen.idream.ui.iminfo.relation.ActionView;
import com.brararen.idream.ui.iminfo.relation.RelationPresenter;
import com.brararen.idream.data.db.model.CommunityManagerBean;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.IDreamUser;
import com.brararen.idream.ui.main.activity.MainActivity;
import com.brararen.idream.ui.main.fragment.commnutity_pager.adapter.CommunityPagerAdapter;
import com.brararen.idream.ui.my_community.activity.MyCommunityActivity;
import com.brararen.idream.ui.widget.bottomNavigation.PageNavigationView;
import com.brararen.idream.utils.MusicPlayer;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The community against the backend stand-in: a post published with its clip's upload key is in
 * the feed, an empty comment is refused and a real one counted, a like shows in the feed, it is
 * kept as a favourite; a post
 * without a clip is refused; a blocked user's posts leave the feed. The community tab shows
 * another's post in its grid and, switched, in its list; opened from there, it is a footprint;
 * with no posts, it shows no no-network notice.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityPostFlowTest {

    @Rule
    public final BackendLogin.Server server = new BackendLogin.Server();

    /**
     * The rule's signed-in user, renamed Ann in setUp, so feed rows built from the server report
     * that name.
     */
    private Store.User user;

    @Before
    public void setUp() throws Exception {
        user = server.user;
        user.name = "Ann";
    }

    /**
     * Builds a post by the signed-in user with a 7-second clip length; only the clip key varies,
     * and null gives a post with no clip.
     */
    private CommunityDreamTalkBean post(String clipKey) {
        CommunityDreamTalkBean bean = new CommunityDreamTalkBean();
        bean.userId = user.unique;
        bean.dreamTalkQiniuKey = clipKey;
        bean.content = "talking in my sleep";
        bean.region = "Berlin";
        bean.dreamTalkLength = 7;
        bean.notifyUsers = new HashMap<>();
        return bean;
    }

    @Test
    public void aPublishedPostIsInTheFeedWithItsCommentAndLike() throws Exception {
        RecordingView<CommunityDreamTalkView> publish = new RecordingView<>(CommunityDreamTalkView.class);
        // the clip as the Qiniu upload with the post token stores it
        String clip = server.backend.store().storeFile(null, new byte[]{1, 2, 3}, "audio/mpeg", user.unique).key;
        new CommunityDreamTalkPresenter2(publish.view).createDreamTalk(post(clip));
        Object[] created = publish.next();
        assertEquals("onCreateSuccess", created[0]);
        // created[1] is the bean passed to onCreateSuccess; its dreamTalkId is the server's id,
        // used by every later step.
        String postId = ((CommunityDreamTalkBean) created[1]).dreamTalkId;

        new CommunityDreamTalkPresenter2(publish.view).createDreamTalk(post(null));
        assertEquals("onDreamTalkEmpty", publish.nextName());

        RecordingView<CommunityCommentView> comments = new RecordingView<>(CommunityCommentView.class);
        CommentActionPresenter commenting = new CommentActionPresenter(comments.view);
        CommunityCommentParamsBean comment = new CommunityCommentParamsBean();
        comment.userId = user.unique;
        comment.dreamTalkPostId = postId;
        comment.region = "Berlin";
        // Empty content draws onPublishContentInvalid. The same bean with text then succeeds,
        // giving the post the one comment the feed counts.
        comment.content = "";
        commenting.publishComment(comment);
        assertEquals("onPublishContentInvalid", comments.nextName());
        comment.content = "me too";
        commenting.publishComment(comment);
        assertEquals("onPublishSuccess", comments.nextName());

        RecordingView<DreamTalkThumbsView> thumbs = new RecordingView<>(DreamTalkThumbsView.class);
        // The like is by the signed-in user, which is why the feed row below has isUp set and one
        // up.
        new DreamTalkThumbsPresenter(thumbs.view).thumbsUp(postId, user.unique, user.unique);
        assertEquals("thumbsUpSuccess", thumbs.nextName());
        RecordingView<CommunityView2> detail = new RecordingView<>(CommunityView2.class);
        new CommunityDreamTalkPresenter(detail.view).favoriteDreamTalk(postId, user.unique);
        // The favourite callback's second recorded argument is the post's id.
        assertEquals(postId, detail.next()[1]);

        RecordingView<CommunityListView> feed = new RecordingView<>(CommunityListView.class);
        new CommunityPostPresenter(feed.view).refresh(user.unique, 0);
        // page[0] is the callback name and page[1] the list passed to refreshSuccess.
        Object[] page = feed.next();
        assertEquals("refreshSuccess", page[0]);
        @SuppressWarnings("unchecked")
        List<CommunityManagerBean> posts = (List<CommunityManagerBean>) page[1];
        assertEquals(1, posts.size());
        CommunityManagerBean shown = posts.get(0);
        assertEquals(postId, shown.dreamTalkUnique);
        assertEquals("talking in my sleep", shown.dreamTalkContent);
        assertEquals("Ann", shown.dreamTalkUserName);
        // A length of 7 seconds formats as "00:07"; the next test's 75 gives "01:15", as 75 = 1·60
        // + 15.
        assertEquals("00:07", shown.dreamTalkAudioDuration);
        assertEquals(1, shown.dreamTalkCommentNums);
        assertEquals(1, shown.dreamTalkUpNums);
        assertTrue(shown.isUp);
        // The audio URL ends with the clip's stored key.
        assertTrue(shown.dreamTalkAudioUrl.endsWith(clip));
    }

    @Test
    public void aPostOfAMinuteOrMoreShowsItsMinutesInTheFeed() throws Exception {
        Store.User bob = server.add("Bob");
        server.backend.store().storeFile("clip", "clip".getBytes(StandardCharsets.UTF_8), "audio/wav", bob.unique);
        // length=75 is the clip's length in seconds, the only input behind the expected "01:15".
        server.send("/community/dream/post/create?user=" + bob.unique + "&dreamTalk=clip&content=Owl&length=75");
        RecordingView<CommunityListView> feed = new RecordingView<>(CommunityListView.class);
        new CommunityPostPresenter(feed.view).refresh(user.unique, 0);
        Object[] page = feed.next();
        assertEquals("refreshSuccess", page[0]);
        assertEquals("01:15", ((List<CommunityManagerBean>) page[1]).get(0).dreamTalkAudioDuration);
    }

    @Test
    public void aBlockedUsersPostsLeaveTheFeed() throws Exception {
        // Bob is added with no name; only his unique matters here.
        Store.User bob = server.add(null);
        RecordingView<CommunityDreamTalkView> publish = new RecordingView<>(CommunityDreamTalkView.class);
        CommunityDreamTalkBean bobsPost = post(server.backend.store().storeFile(null, new byte[]{1}, "audio/mpeg", bob.unique).key);
        bobsPost.userId = bob.unique;
        new CommunityDreamTalkPresenter2(publish.view).createDreamTalk(bobsPost);
        assertEquals("onCreateSuccess", publish.nextName());

        RecordingView<ActionView> relation = new RecordingView<>(ActionView.class);
        // The block call answers initLocale on its view; with Bob blocked, the refresh finds no
        // posts and calls refreshNoMore instead of refreshSuccess.
        new RelationPresenter(relation.view).addToBlackList(bob.unique);
        assertEquals("initLocale", relation.nextName());

        RecordingView<CommunityListView> feed = new RecordingView<>(CommunityListView.class);
        new CommunityPostPresenter(feed.view).refresh(user.unique, 0);
        assertEquals("refreshNoMore", feed.nextName());
    }

    /** The main screen of the signed-in user, online, with the row a phone login stores. */
    private ActivityController<MainActivity> mainScreen() {
        // Prepares the device for MainActivity: online, storage permissions granted, and the user
        // table holding just the one row inserted below.
        LocalBackend.online();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SleepDaoFactory.iDreamUserDao.deleteAll();
        IDreamUser row = new IDreamUser();
        // The row's unique is the server's signed-in user, so the screen's requests are made as
        // that user.
        row.setUnique(user.unique);
        row.setLoginId("13800000000");
        row.setLoginType("PHONE");
        row.setUId("1");
        row.setUserName("Ann");
        row.setGender("FEMALE");
        row.setRegion("");
        row.setIsBindPhone(false);
        SleepDaoFactory.iDreamUserDao.insert(row);
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** With no posts yet, the community tab shows its empty feed, not the no-network notice. */
    @Test
    public void anEmptyFeedShowsNoNoNetworkNotice() throws Exception {
        ActivityController<MainActivity> main = mainScreen();
        try {
            MainActivity screen = main.get();
            ((PageNavigationView) screen.findViewById(R.id.bottom_navigation_bar)).getChildAt(2).performClick();
            // The wait ends once the loading text is gone; the feed list must then be shown and
            // rl_no_net hidden.
            String loading = screen.getString(R.string.net_request_loading);
            assertTrue(LocalBackend.await(() -> !LocalBackend.shows(screen, loading)));
            assertTrue(screen.findViewById(R.id.xrv_community).isShown());
            assertFalse(screen.findViewById(R.id.rl_no_net).isShown());
        } finally {
            // The controller is taken through pause, stop and destroy even when an assertion
            // fails.
            main.pause().stop().destroy();
        }
    }

    @Test
    public void theFeedShowsAPostInGridAndListAndAnOpenedOneIsAFootprint() throws Exception {
        Store.User bob = server.add("Bob");
        server.backend.store().storeFile("clip", "clip".getBytes(StandardCharsets.UTF_8), "audio/wav", bob.unique);
        // imageWidth and imageLength give the post's picture a size for the grid.
        server.send("/community/dream/post/create?user=" + bob.unique + "&dreamTalk=clip&content=Owl&imageWidth=720&imageLength=960");
        ActivityController<MainActivity> main = mainScreen();
        try {
            MainActivity screen = main.get();
            ((PageNavigationView) screen.findViewById(R.id.bottom_navigation_bar)).getChildAt(2).performClick();
            assertTrue(LocalBackend.await(() -> LocalBackend.shows(screen, "Owl")));

            // The switch button changes the grid to the list, whose rows hold
            // tv_community_item_des; the wait needs both that view and the post's text.
            screen.findViewById(R.id.iv_community_home_title_bar_switch).performClick();
            assertTrue(LocalBackend.await(() -> screen.findViewById(R.id.tv_community_item_des) != null && LocalBackend.shows(screen, "Owl")));

            // the post opened from the feed is among the footprints of "my community"
            View item = screen.findViewById(R.id.tv_community_item_des);
            // Climbs from the description text to the RecyclerView's direct child, the row whose
            // click opens the post.
            while (!(item.getParent() instanceof RecyclerView)) {
                item = (View) item.getParent();
            }
            item.performClick();
            // A MyCommunityActivity opened with FromType "footprint" must show Owl, so the click
            // above recorded the opened post.
            Activity mine = Robolectric.buildActivity(MyCommunityActivity.class, new Intent().putExtra("FromType", "footprint")).setup().get();
            assertTrue(LocalBackend.await(() -> LocalBackend.shows(mine, "Owl")));
        } finally {
            main.pause().stop().destroy();
        }
    }

    /** Leaving the feed while its second post plays resets that post's row, not the one below. */
    @Test
    public void releasingTheFeedRedrawsThePlayingRow() throws Exception {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // The adapter runs on a bare Activity with three empty beans, so only release() and the
        // player state decide which row changes.
        CommunityPagerAdapter adapter = new CommunityPagerAdapter(screen, false, null);
        List<Object> posts = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            posts.add(new CommunityManagerBean());
        }
        adapter.setItems(posts);
        List<Integer> redrawn = new ArrayList<>();
        // Both notifyItemChanged and notifyItemRangeChanged reach this three-argument callback, so
        // every row change is recorded by its start position.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                redrawn.add(positionStart);
            }
        });
        MusicPlayer.getInstance().setState(1);
        adapter.release();
        // With the player state set to 1, release() must redraw only position 1 and mark that
        // bean's isEnd.
        assertEquals(Collections.singletonList(1), redrawn);
        assertTrue(((CommunityManagerBean) posts.get(1)).isEnd);
    }
}
