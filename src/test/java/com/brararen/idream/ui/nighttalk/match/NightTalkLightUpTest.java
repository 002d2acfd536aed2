package com.brararen.idream.ui.nighttalk.match;

import static org.junit.Assert.assertEquals;

import backend.Store;

import com.brararen.idream.data.network.BackendLogin;
import com.brararen.idream.data.network.RecordingView;
import com.brararen.idream.data.network.model.bean.LightUpResultBean;

import java.util.Collections;
import java.util.TimeZone;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Night talk's topics and light-up against the backend stand-in: the topics the operator stored
 * are offered; lighting up the matched user shows who they are, lighting up another match fails.
 */
@RunWith(RobolectricTestRunner.class)
public class NightTalkLightUpTest {

    @Rule
    public final BackendLogin.Server server = new BackendLogin.Server();

    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void topicsAreOfferedAndTheMatchLitUp() throws Exception {
        NightTalkMatchTest.clockAt(23);
        Store.User bob = server.add("Bob");
        server.send("/backend/night-talk/topic?topic=Dreams");
        server.send("/night-talk/match?user=" + bob.unique);
        String match = new JSONObject(server.send("/night-talk/match?user=" + server.user.unique))
                .getJSONObject("result").getString("id");

        RecordingView<NightTalkMatchView> talk = new RecordingView<>(NightTalkMatchView.class);
        NightTalkMatchPresenter presenter = new NightTalkMatchPresenter(talk.view);
        presenter.loadTopics();
        assertEquals(Collections.singletonList("Dreams"), talk.next()[1]);

        presenter.lightUp(bob.unique, "other", 5);
        assertEquals(false, talk.next()[1]);
        presenter.lightUp(bob.unique, match, 5);
        assertEquals("Bob", ((LightUpResultBean) talk.next()[1]).getUserName());
        assertEquals(true, talk.next()[1]);
    }
}
