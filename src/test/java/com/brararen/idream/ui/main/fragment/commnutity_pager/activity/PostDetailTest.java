/*
 * Checks the post detail and popular-comment screens against the local backend. Each test first
 * seeds data through server.send, acting as another user would: a stored "clip" file, a post,
 * comments and likes. It then opens CommunityDreamTalkDetailsActivity or
 * CommunityHotCommentActivity with the extras the app passes, and polls with LocalBackend.await
 * until text shows. The send helper returns the unique of what each request made, which feeds the
 * next request's parameters. Lists are scrolled by pixel amounts because a RecyclerView creates
 * rows only for what is in view, and presenter calls are checked by the callback their
 * RecordingView records.
 */
package com.brararen.idream.ui.main.fragment.commnutity_pager.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;

import backend.LocalBackend;
import backend.Store;

import com.brararen.idream.R;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.IDreamUser;
import com.brararen.idream.data.network.BackendLogin;
import com.brararen.idream.data.network.RecordingView;
import com.brararen.idream.model.community.CommentListBean;
import com.brararen.idream.data.network.model.community.CommunityCommentBean;
import com.brararen.idream.data.network.model.community.CommunityCommentHeaderBean;
import com.brararen.idream.data.network.model.community.CommunityDreamTalkBean;
import com.brararen.idream.ui.main.fragment.commnutity_pager.presenter.CommunityDreamTalkPresenter;
import com.brararen.idream.ui.main.fragment.commnutity_pager.presenter.CommunityView2;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * A post's detail screen against the backend stand-in, opened by the post's id as publishing
 * opens it: it shows the comment and the reply to it; the post is reported, an unknown one not; of
 * four popular comments it shows the top three and the link to all, whose screen gets the fourth.
 * A comment's Reply takes the user's reply, shown under it. Cancel and Confirm are its dialog's,
 * not the screen's.
 */
@RunWith(RobolectricTestRunner.class)
public class PostDetailTest {

    /**
     * JUnit applies the rule around each test; server.user is the signed-in account, and
     * server.add makes further users.
     */
    @Rule
    public final BackendLogin.Server server = new BackendLogin.Server();

    /** What another user sends; the unique of what it made (a post's is in its result). */
    private String send(String pathAndQuery) throws Exception {
        // A post create wraps the new post in result, while a comment create answers with unique
        // at the top level; for example {"result":{"unique":"p1"}} gives p1.
        JSONObject answer = new JSONObject(server.send(pathAndQuery));
        return answer.has("result") ? answer.getJSONObject("result").getString("unique") : answer.getString("unique");
    }

    @Test
    public void aPostShowsItsCommentAndReplyAndIsReported() throws Exception {
        // Bob is the post's author, while the signed-in server.user acts as Ann, the commenter.
        Store.User bob = server.add("Bob");
        String ann = server.user.unique;
        // The file stored under the key "clip" is what the create request's dreamTalk=clip refers
        // to.
        server.backend.store().storeFile("clip", "clip".getBytes(StandardCharsets.UTF_8), "audio/wav", bob.unique);
        String post = send("/community/dream/post/create?user=" + bob.unique + "&dreamTalk=clip&content=Owl");
        String comment = send("/community/dream/post/comment/create?user=" + ann + "&dreamTalkPostId=" + post + "&content=Hoo");
        // Giving parent as Ann's comment makes Bob's a reply to it, shown as "Reply to Ann:Hi".
        send("/community/dream/post/comment/create?user=" + bob.unique + "&dreamTalkPostId=" + post
                + "&parent=" + comment + "&replyUser=" + ann + "&replyUserName=Ann&content=Hi");

        // The screen is given the post's id and a From of "AD", the extras it is opened with after
        // publishing.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommunityDreamTalkDetailsActivity.class)
                .putExtra("DreamTalkPostId", post).putExtra("From", "AD");
        Activity screen = Robolectric.buildActivity(CommunityDreamTalkDetailsActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_community_dreamtalk_details);
        assertTrue(LocalBackend.await(() -> LocalBackend.shows(screen, "Owl")));
        // Both lookups return null because neither id is in the screen's own view tree.
        assertNull(screen.findViewById(R.id.tv_quxiao));
        assertNull(screen.findViewById(R.id.tv_queding));
        list.scrollBy(0, 470); // the post fills the screen, its comments are below
        assertTrue(LocalBackend.await(() -> LocalBackend.shows(screen, "Reply to Ann:Hi")));
        assertTrue(LocalBackend.shows(screen, "Hoo"));

        // Both reports use the same bean. With the existing post the server accepts it; with only
        // dreamTalkId changed to "gone" it fails, and each result is the next recorded callback.
        RecordingView<CommunityView2> report = new RecordingView<>(CommunityView2.class);
        CommunityDreamTalkBean reported = new CommunityDreamTalkBean();
        reported.dreamTalkId = post;
        reported.userId = ann;
        new CommunityDreamTalkPresenter(report.view).reportDreamTalk(reported);
        assertEquals("onReportDreamTalkSuccess", report.nextName());
        reported.dreamTalkId = "gone";
        new CommunityDreamTalkPresenter(report.view).reportDreamTalk(reported);
        assertEquals("onReportDreamTalkFailed", report.nextName());
    }

    @Test
    public void thePostShowsItsTopPopularCommentsAndLinksToAll() throws Exception {
        Store.User bob = server.add("Bob");
        server.backend.store().storeFile("clip", "clip".getBytes(StandardCharsets.UTF_8), "audio/wav", bob.unique);
        String post = send("/community/dream/post/create?user=" + bob.unique + "&dreamTalk=clip&content=Owl");
        for (int i = 1; i <= 4; i++) {
            // Each of the four comments gets one like from the signed-in user, so all four count
            // as popular.
            String comment = send("/community/dream/post/comment/create?user=" + bob.unique + "&dreamTalkPostId=" + post + "&content=Hoo" + i);
            server.send("/community/dream/post/comment/good?user=" + server.user.unique + "&commentIds=" + comment);
        }

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommunityDreamTalkDetailsActivity.class)
                .putExtra("DreamTalkPostId", post).putExtra("From", "AD");
        Activity screen = Robolectric.buildActivity(CommunityDreamTalkDetailsActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_community_dreamtalk_details);
        // The expected link text is the string resource filled with "4", the number of popular
        // comments.
        String link = screen.getString(R.string.community_check_more_hot_comment, "4");
        // Each poll scrolls 200 pixels further, so the loop both waits for the load and moves down
        // until the link's row is laid out.
        assertTrue(LocalBackend.await(() -> {
            list.scrollBy(0, 200); // down to the third popular comment
            return LocalBackend.shows(screen, link);
        }));
        assertTrue(LocalBackend.shows(screen, "Hoo3"));
        TextView linked = null;
        // More than one row can hold tv_check_more_hot; the loop keeps the last one that is shown,
        // and linked stays null if none is.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView more = list.getChildAt(i).findViewById(R.id.tv_check_more_hot);
            linked = more != null && more.isShown() ? more : linked;
        }
        linked.performClick();
        // the popular-comments screen: the three sent with the post, then the next page
        Intent hot = shadowOf(screen).getNextStartedActivity();
        assertEquals(CommunityHotCommentActivity.class.getName(), hot.getComponent().getClassName());
        Activity all = Robolectric.buildActivity(CommunityHotCommentActivity.class, hot).setup().get();
        // The list is read from the activity's private field. It starts with the three comments
        // passed on from the post and reaches 4 when the next page loads, with Hoo4 last.
        List<CommunityCommentBean> comments = ReflectionHelpers.getField(all, "comments");
        assertTrue(LocalBackend.await(() -> comments.size() == 4));
        assertEquals("Hoo4", comments.get(3).content);
    }

    @Test
    public void aReplyToACommentShowsUnderIt() throws Exception {
        Store.User bob = server.add("Bob");
        // A local user row with the signed-in unique and the name Ann is in place before the
        // screen opens and the reply is sent.
        IDreamUser ann = new IDreamUser();
        ann.setUnique(server.user.unique);
        ann.setUserName("Ann");
        SleepDaoFactory.iDreamUserDao.insert(ann);
        server.backend.store().storeFile("clip", "clip".getBytes(StandardCharsets.UTF_8), "audio/wav", bob.unique);
        String post = send("/community/dream/post/create?user=" + bob.unique + "&dreamTalk=clip&content=Owl");
        send("/community/dream/post/comment/create?user=" + bob.unique + "&dreamTalkPostId=" + post + "&content=Hoo");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommunityDreamTalkDetailsActivity.class)
                .putExtra("DreamTalkPostId", post).putExtra("From", "AD");
        Activity screen = Robolectric.buildActivity(CommunityDreamTalkDetailsActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_community_dreamtalk_details);
        assertTrue(LocalBackend.await(() -> LocalBackend.shows(screen, "Owl")));
        list.scrollBy(0, 470);
        assertTrue(LocalBackend.await(() -> LocalBackend.shows(screen, "Hoo")));
        View reply = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            // The first row that has a Reply view is kept; later rows do not replace it.
            reply = reply != null ? reply : list.getChildAt(i).findViewById(R.id.tv_comment_reply);
        }
        assertTrue(reply.getWidth() > 0); // its word gives a finger its place
        reply.performClick();
        ((EditText) screen.findViewById(R.id.et_input)).setText("Wise owl");
        screen.findViewById(R.id.btn_send).performClick();
        assertTrue(LocalBackend.await(() -> {
            list.scrollBy(0, 200); // down to the comment again (the list went back to the post)
            return LocalBackend.shows(screen, "Reply to Bob:Wise owl");
        }));
    }

    @Test
    public void aCommentersAvatarOpensTheCommentersProfile() throws Exception {
        Store.User bob = server.add("Bob");
        String ann = server.user.unique;
        server.backend.store().storeFile("clip", "clip".getBytes(StandardCharsets.UTF_8), "audio/wav", bob.unique);
        String post = send("/community/dream/post/create?user=" + bob.unique + "&dreamTalk=clip&content=Owl");
        for (int i = 1; i <= 4; i++) {
            String comment = send("/community/dream/post/comment/create?user=" + ann + "&dreamTalkPostId=" + post + "&content=Hoo" + i);
            server.send("/community/dream/post/comment/good?user=" + bob.unique + "&commentIds=" + comment);
        }
        // Removing any sticky CommentListBean on the default EventBus means the screen opened
        // below does not start from one left over.
        EventBus.getDefault().removeStickyEvent(CommentListBean.class);

        // the popular-comments screen of Bob's post loads Ann's fourth comment as its next page
        CommunityCommentHeaderBean header = new CommunityCommentHeaderBean();
        // The header names Bob's post and Bob as its author; the screen gets it as DREAM_TALK,
        // with ALL_UP as an empty list.
        header.dreamTalkId = post;
        header.dreamTalkUserId = bob.unique;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommunityHotCommentActivity.class)
                .putExtra("DREAM_TALK", header).putExtra("ALL_UP", new ArrayList<String>());
        Activity all = Robolectric.buildActivity(CommunityHotCommentActivity.class, intent).setup().get();
        assertTrue(LocalBackend.await(() -> LocalBackend.shows(all, "Hoo4")));
        RecyclerView list = all.findViewById(R.id.rv_community_dreamtalk_details);
        // Every comment here is Ann's, so the first row's avatar must start a profile whose
        // USER_UNIQUE is Ann's and not the post author Bob's.
        list.getChildAt(0).findViewById(R.id.hi_userheader).performClick();
        Intent profile = shadowOf(all).getNextStartedActivity();
        assertEquals(ann, profile.getStringExtra("USER_UNIQUE"));
    }
}
