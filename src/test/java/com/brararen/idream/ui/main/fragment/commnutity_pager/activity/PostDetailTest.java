package com.brararen.idream.ui.main.fragment.commnutity_pager.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import android.support.v7.widget.RecyclerView;

import backend.LocalBackend;
import backend.Store;

import com.brararen.idream.R;
import com.brararen.idream.data.network.BackendLogin;
import com.brararen.idream.data.network.RecordingView;
import com.brararen.idream.data.network.model.community.CommunityDreamTalkBean;
import com.brararen.idream.ui.main.fragment.commnutity_pager.presenter.CommunityDreamTalkPresenter;
import com.brararen.idream.ui.main.fragment.commnutity_pager.presenter.CommunityView2;

import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A post's detail screen against the backend stand-in, opened by the post's id as publishing
 * opens it: it shows the comment and the reply to it; the post is reported, an unknown one not.
 */
@RunWith(RobolectricTestRunner.class)
public class PostDetailTest {

    @Rule
    public final BackendLogin.Server server = new BackendLogin.Server();

    /** What another user sends; the unique of what it made (a post's is in its result). */
    private String send(String pathAndQuery) throws Exception {
        JSONObject answer = new JSONObject(server.send(pathAndQuery));
        return answer.has("result") ? answer.getJSONObject("result").getString("unique") : answer.getString("unique");
    }

    @Test
    public void aPostShowsItsCommentAndReplyAndIsReported() throws Exception {
        Store.User bob = server.add("Bob");
        String ann = server.user.unique;
        server.backend.store().storeFile("clip", "clip".getBytes(StandardCharsets.UTF_8), "audio/wav", bob.unique);
        String post = send("/community/dream/post/create?user=" + bob.unique + "&dreamTalk=clip&content=Owl");
        String comment = send("/community/dream/post/comment/create?user=" + ann + "&dreamTalkPostId=" + post + "&content=Hoo");
        send("/community/dream/post/comment/create?user=" + bob.unique + "&dreamTalkPostId=" + post
                + "&parent=" + comment + "&replyUser=" + ann + "&replyUserName=Ann&content=Hi");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommunityDreamTalkDetailsActivity.class)
                .putExtra("DreamTalkPostId", post).putExtra("From", "AD");
        Activity screen = Robolectric.buildActivity(CommunityDreamTalkDetailsActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_community_dreamtalk_details);
        assertTrue(LocalBackend.await(() -> LocalBackend.shows(screen, "Owl")));
        list.scrollBy(0, 470); // the post fills the screen, its comments are below
        assertTrue(LocalBackend.await(() -> LocalBackend.shows(screen, "Reply to Ann:Hi")));
        assertTrue(LocalBackend.shows(screen, "Hoo"));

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
}
