/*
 * Tests the message centre's presenters and its SystemNotifyActivity against a backend run by the
 * BackendLogin.Server rule, with a signed-in user in server.user. Each test sets up data by
 * sending backend paths through server.send: posts, likes, comments, follows and operator
 * messages. It then drives a presenter whose view is a RecordingView. A RecordingView records each
 * call on its view; next() gives the call's name at index 0 and its arguments after it, and
 * nextName() the name alone. The screen tests instead wait with LocalBackend.await until the
 * rendered views show the expected text.
 */
package com.brararen.idream.ui.systemnotify.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import backend.LocalBackend;
import backend.Store;

import com.brararen.idream.R;

import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.IDreamUser;
import com.brararen.idream.data.network.BackendLogin;
import com.brararen.idream.data.network.RecordingView;
import com.brararen.idream.data.network.model.community.CommunityCommentHeaderBean;
import com.brararen.idream.data.network.model.item.CommunityMessageItem;
import com.brararen.idream.data.network.model.item.FriendMessageItem;
import com.brararen.idream.data.network.model.item.SystemMessageItem;
import com.brararen.idream.ui.iminfo.relation.NewMessagePresenter;
import com.brararen.idream.ui.iminfo.relation.RedDotView;
import com.brararen.idream.ui.main.fragment.commnutity_pager.activity.CommunityDreamTalkDetailsActivity;
import com.brararen.idream.ui.main.fragment.commnutity_pager.presenter.CommentDetailsView;
import com.brararen.idream.ui.main.fragment.commnutity_pager.presenter.CommunityMessageDetailsPresenter;
import com.brararen.idream.ui.systemnotify.activity.SystemNotifyActivity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The message centre against the backend stand-in: another user's like of a post and of the user
 * light the red dot and fill the community and friend lists (a message opens its post), the
 * operator's system message is listed; once the lists are read the dot is off. The message
 * centre's screen lists the system messages to everyone and to the user, and a follow on its
 * friends tab.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageCentreTest {

    @Rule
    public final BackendLogin.Server server = new BackendLogin.Server();

    @Test
    public void likesAndASystemMessageReachTheMessageCentre() throws Exception {
        // server.add creates a second user who acts on the signed-in user's content.
        Store.User bob = server.add("Bob");
        // A post needs an uploaded dream talk, so an audio file named clip is stored for the user
        // first and referenced by dreamTalk=clip.
        server.backend.store().storeFile("clip", "clip".getBytes(StandardCharsets.UTF_8), "audio/wav", server.user.unique);
        // The reply's result.unique is the new post's id, used below to like it and to check where
        // its message leads.
        String post = new JSONObject(server.send("/community/dream/post/create?user=" + server.user.unique + "&dreamTalk=clip&content=Moon"))
                .getJSONObject("result").getString("unique");
        // A like of the post, expected in the community list as GOOD, then a like of the user,
        // expected in the friend list as LIKE.
        server.send("/community/dream/post/good?user=" + bob.unique + "&id=" + post);
        server.send("/community/like/create?user=" + bob.unique + "&liker=" + server.user.unique);
        // An operator message with no recipient, later read back from the system list.
        server.send("/backend/message?title=Welcome&content=Sleep%20well");

        RecordingView<RedDotView> dot = new RecordingView<>(RedDotView.class);
        new NewMessagePresenter(dot.view).checkNewMessage();
        // The second recorded value is the red dot flag, on because unread messages exist.
        assertEquals(true, dot.next()[1]);

        RecordingView<CommunityMessageView> community = new RecordingView<>(CommunityMessageView.class);
        new CommunityMessagePresenter(community.view).loadFirstPage();
        Object[] shown = community.next();
        assertEquals("showdata", shown[0]);
        // The first listed community message must be the second user's like of the post.
        CommunityMessageItem good = ((List<CommunityMessageItem>) shown[1]).get(0);
        assertEquals("GOOD", good.getType());
        assertEquals("Bob", good.getSenderName());
        RecordingView<CommentDetailsView> details = new RecordingView<>(CommentDetailsView.class);
        // Opening that message by its id with type GOOD must lead to the liked post.
        new CommunityMessageDetailsPresenter(details.view).loadDetails(server.user.unique, good.getUnique(), "GOOD");
        Object[] opened = details.next();
        assertEquals("getCommentMessageDetailsSuccess", opened[0]);
        assertEquals(post, ((CommunityCommentHeaderBean) opened[1]).dreamTalkId);

        RecordingView<FriendMessageView> friends = new RecordingView<>(FriendMessageView.class);
        new FriendMessagePresenter(friends.view).loadFirstPage();
        FriendMessageItem like = ((List<FriendMessageItem>) friends.next()[1]).get(0);
        assertEquals("LIKE", like.getType());
        assertEquals(bob.unique, like.getSender());

        RecordingView<SystemMessageView> system = new RecordingView<>(SystemMessageView.class);
        SystemMessagePresenter notices = new SystemMessagePresenter(system.view);
        List<SystemMessageItem> items = new ArrayList<>();
        // The presenter fills the list handed to it here, so setMessages has to come before
        // loadFirstPage for items to hold the result.
        notices.setMessages(items);
        notices.loadFirstPage();
        // refreshView only tells the view to redraw; the titles are read from the shared list.
        assertEquals("refreshView", system.nextName());
        assertEquals("Welcome", items.get(0).getTitle());

        // After the lists have been loaded the messages count as read, so a fresh check turns the
        // dot off.
        new NewMessagePresenter(dot.view).checkNewMessage();
        assertEquals(false, dot.next()[1]);
    }

    @Test
    public void aLikeOfAPostOpensWhenTheUserHasNoStoredName() throws Exception {
        Store.User bob = server.add("Bob");
        // A stored row for the signed-in user with an empty name, the case this test covers.
        IDreamUser me = new IDreamUser();
        me.setUnique(server.user.unique);
        me.setUserName("");
        SleepDaoFactory.iDreamUserDao.insert(me);
        server.backend.store().storeFile("clip", "clip".getBytes(StandardCharsets.UTF_8), "audio/wav", server.user.unique);
        String post = new JSONObject(server.send("/community/dream/post/create?user=" + server.user.unique + "&dreamTalk=clip&content=Moon"))
                .getJSONObject("result").getString("unique");
        server.send("/community/dream/post/good?user=" + bob.unique + "&id=" + post);
        RecordingView<CommunityMessageView> community = new RecordingView<>(CommunityMessageView.class);
        new CommunityMessagePresenter(community.view).loadFirstPage();
        CommunityMessageItem good = ((List<CommunityMessageItem>) community.next()[1]).get(0);

        RecordingView<CommentDetailsView> details = new RecordingView<>(CommentDetailsView.class);
        new CommunityMessageDetailsPresenter(details.view).loadDetails(server.user.unique, good.getUnique(), "GOOD");
        Object[] opened = details.next();
        assertEquals("getCommentMessageDetailsSuccess", opened[0]);
        // With no stored name, the post's author name falls back to the app's empty_name string.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.empty_name),
                ((CommunityCommentHeaderBean) opened[1]).dreamTalkUserName);
    }

    @Test
    public void aShortLastPageOfSystemMessagesIsNotListedTwice() throws Exception {
        // A single operator message, so the first page already holds everything there is.
        server.send("/backend/message?title=Welcome&content=Sleep%20well");
        RecordingView<SystemMessageView> system = new RecordingView<>(SystemMessageView.class);
        SystemMessagePresenter notices = new SystemMessagePresenter(system.view);
        List<SystemMessageItem> items = new ArrayList<>();
        notices.setMessages(items);
        notices.loadFirstPage();
        assertEquals("refreshView", system.nextName());

        // Loading past the last page must still refresh the view but add nothing, so the list
        // keeps its single item.
        notices.loadNextPage();
        assertEquals("refreshView", system.nextName());
        assertEquals(1, items.size());
    }

    @Test
    public void theScreenShowsSystemMessagesAndAFollow() throws Exception {
        Store.User bob = server.add("Bob");
        // The second user follows the signed-in user, which the friends tab must show as a follow.
        server.send("/community/follow/add?user=" + bob.unique + "&follow=" + server.user.unique);
        server.send("/backend/message?title=Welcome&content=To%20all");
        // One message goes to all users and one, through to=, only to the signed-in user; the
        // screen must list both.
        server.send("/backend/message?title=Hello&content=To%20Ann&to=" + server.user.unique);
        Activity screen = Robolectric.buildActivity(SystemNotifyActivity.class).setup().get();
        assertTrue(LocalBackend.await(() -> LocalBackend.shows(screen, "To all") && LocalBackend.shows(screen, "To Ann")));

        // Switching to the friends tab loads its list, which must name the follower.
        screen.findViewById(R.id.friends_message).performClick();
        assertTrue(LocalBackend.await(() -> LocalBackend.shows(screen, "Bob") && LocalBackend.shows(screen, "started following you")));
    }

    @Test
    public void aCommentOnThePostIsListedOnTheCommunityTabAndOpensThePost() throws Exception {
        Store.User bob = server.add("Bob");
        server.backend.store().storeFile("clip", "clip".getBytes(StandardCharsets.UTF_8), "audio/wav", server.user.unique);
        String post = new JSONObject(server.send("/community/dream/post/create?user=" + server.user.unique + "&dreamTalk=clip&content=Moon"))
                .getJSONObject("result").getString("unique");
        // A comment by the second user on the post, expected on the community tab.
        server.send("/community/dream/post/comment/create?user=" + bob.unique + "&dreamTalkPostId=" + post + "&content=Lovely");
        Activity screen = Robolectric.buildActivity(SystemNotifyActivity.class).setup().get();

        screen.findViewById(R.id.community_message).performClick();
        // The listed text is the comment_post string followed by the comment in double quotes.
        String comment = screen.getString(R.string.comment_post) + "\"Lovely\"";
        assertTrue(LocalBackend.await(() -> LocalBackend.shows(screen, "Bob") && LocalBackend.shows(screen, comment)));
        // The row is taken as the third parent of the first sender name view, so this lookup
        // depends on how deeply the row layout nests that view.
        View row = (View) screen.findViewById(R.id.tv_massage_user_name).getParent().getParent().getParent();
        row.performClick();
        // The post opens asynchronously, so the test waits for a started activity before reading
        // its class.
        assertTrue(LocalBackend.await(() -> shadowOf(screen).peekNextStartedActivity() != null));
        assertEquals(CommunityDreamTalkDetailsActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
