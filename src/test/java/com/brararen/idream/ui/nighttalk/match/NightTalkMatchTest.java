/*
 * Tests night-talk entry, matching, topics, lighting up and the night-talk home by calling
 * presenters whose views are RecordingView recorders, or by building screens with Robolectric.
 * Each recorded view call comes back from next() as an array with the method name at index 0 and
 * the call's arguments after it, while nextName() gives only the name. The user that requests are
 * made as is switched by rewriting the LOGIN_USER preference, so each signedInAs call must come
 * before the requests meant for that user. The hour of day is forced by moving the default time
 * zone in clockAt, and tearDown puts the zone back.
 */
package com.brararen.idream.ui.nighttalk.match;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import backend.LocalBackend;
import backend.Store;

import com.brararen.idream.R;

import com.brararen.idream.data.network.BackendLogin;
import com.brararen.idream.data.network.RecordingView;
import com.brararen.idream.data.network.model.bean.LightUpResultBean;
import com.brararen.idream.data.network.model.nighttalk.NightTalkHomeBean;
import com.brararen.idream.data.network.model.nighttalk.NightTalkMatchBean;
import com.brararen.idream.service.LeaveNightTalkIntentService;
import com.brararen.idream.ui.nighttalk.activity.NightTalkHomeActivity;
import com.brararen.idream.ui.nighttalk.activity.NightTalkMatchActivity;
import com.brararen.idream.utils.PreferenceUtils;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;

import java.util.Calendar;
import java.util.Collections;
import java.util.TimeZone;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Night talk against the backend stand-in: entered in its hours, two waiting users are matched
 * with each other, and once one leaves the other is matched no more; outside its hours it is
 * refused with the hours. The topics the operator stored are offered; lighting up the matched
 * user shows who they are, lighting up another match fails. The night-talk home, opened with the
 * chat signed in, starts matching; outside the hours it tells them in its dialog, whose OK and
 * Connect the home has none of.
 */
@RunWith(RobolectricTestRunner.class)
public class NightTalkMatchTest {

    /**
     * The rule supplies the server with a first user, server.user; server.add creates more users
     * on the same server.
     */
    @Rule
    public final BackendLogin.Server server = new BackendLogin.Server();

    /**
     * Read when the test instance is built, before any clockAt call, so it holds the zone the run
     * started with.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void tearDown() {
        // Without this, the shifted zone set by clockAt would carry into later tests in the same
        // JVM.
        TimeZone.setDefault(zone);
    }

    /** Makes it that hour of the day here, by the time zone. */
    static void clockAt(int hour) {
        // Works out how many hours ahead of UTC the local zone must be; adding 24 before the
        // modulo keeps the result from going negative, because Java's remainder takes the sign of
        // the left operand. For example, target 23 at UTC hour 14 gives (23 - 14 + 24) % 24 = 9,
        // and target 23 at UTC hour 2 gives 21.
        int offset = (hour - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY) + 24) % 24;
        // Offsets above 12 are folded to the other side of UTC, so 21 becomes -3 and "GMT-3" puts
        // 02:00 UTC at 23:00 of the day before; %+d always writes the sign, as in "GMT+9".
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", offset > 12 ? offset - 24 : offset)));
    }

    private static void signedInAs(Store.User user) {
        PreferenceUtils.putString("LOGIN_USER", user.unique);
    }

    @Test
    public void twoWaitingUsersAreMatchedUntilOneLeaves() throws Exception {
        // 23:00 falls inside the 21:00–05:00 hours that the refusal test reads back.
        clockAt(23);
        Store.User bob = server.add(null);
        RecordingView<NightTalkEnterView> home = new RecordingView<>(NightTalkEnterView.class);
        new NightTalkEnterPresenter(home.view).enterNightTalk2();
        Object[] entered = home.next();
        assertEquals("showEnterSuccess", entered[0]);
        assertEquals("1", ((NightTalkHomeBean) entered[1]).num);

        RecordingView<NightTalkView> annTalk = new RecordingView<>(NightTalkView.class);
        // Ann asks first, with nobody else waiting, so she gets initLocale rather than showMatch.
        new NightTalkMatchPresenter2(annTalk.view).requestMatch("");
        assertEquals("initLocale", annTalk.nextName());

        signedInAs(bob);
        RecordingView<NightTalkView> bobTalk = new RecordingView<>(NightTalkView.class);
        NightTalkMatchPresenter2 bobMatching = new NightTalkMatchPresenter2(bobTalk.view);
        // Bob asks second and is matched with Ann, who is still waiting.
        bobMatching.requestMatch("");
        Object[] bobMatch = bobTalk.next();
        assertEquals("showMatch", bobMatch[0]);
        assertEquals(server.user.unique, ((NightTalkMatchBean) bobMatch[1]).matchedUserId);

        signedInAs(server.user);
        // A new presenter for Ann is wired to the same recorder, so next() continues after the
        // initLocale that was already read.
        new NightTalkMatchPresenter2(annTalk.view).requestMatch("");
        Object[] annMatch = annTalk.next();
        assertEquals("showMatch", annMatch[0]);
        assertEquals(bob.unique, ((NightTalkMatchBean) annMatch[1]).matchedUserId);
        // Both sides of one match carry the same matchedId.
        assertEquals(((NightTalkMatchBean) bobMatch[1]).matchedId, ((NightTalkMatchBean) annMatch[1]).matchedId);

        Intent leave = new Intent(RuntimeEnvironment.getApplication(), LeaveNightTalkIntentService.class);
        // The service is created and leaveNightTalk2 is called directly while LOGIN_USER is still
        // Ann, so it is Ann who leaves.
        Robolectric.buildService(LeaveNightTalkIntentService.class, leave).create().get().leaveNightTalk2();
        signedInAs(bob);
        String answer = "showMatch";
        // Bob asks again up to 20 times and stops at the first answer that is not showMatch; if he
        // is still matched after 20 tries, the assertion below fails.
        for (int i = 0; i < 20 && answer.equals("showMatch"); i++) {
            bobMatching.requestMatch("");
            answer = bobTalk.nextName();
        }
        assertEquals("initLocale", answer);
    }

    @Test
    public void outsideItsHoursNightTalkAnswersTheHours() throws Exception {
        // Noon is outside the 21:00–05:00 hours.
        clockAt(12);
        RecordingView<NightTalkEnterView> home = new RecordingView<>(NightTalkEnterView.class);
        new NightTalkEnterPresenter(home.view).enterNightTalk2();
        Object[] refused = home.next();
        assertEquals("showNotStarted", refused[0]);
        assertEquals("21:00", ((NightTalkHomeBean) refused[1]).start);
        assertEquals("05:00", ((NightTalkHomeBean) refused[1]).end);
    }

    @Test
    public void outsideItsHoursTheHomeShowsTheHoursInItsDialogOnly() throws Exception {
        clockAt(12);
        LocalBackend.online();
        Activity home = Robolectric.buildActivity(NightTalkHomeActivity.class).setup().get();
        // Waits until the latest dialog holds btn_notify_me; await returns false if that never
        // happens, and the assertion then fails.
        assertTrue(LocalBackend.await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_notify_me) != null));
        // The button exists only in the dialog's layout, so looking it up from the activity itself
        // finds nothing.
        assertNull(home.findViewById(R.id.btn_notify_me));
        assertNull(home.findViewById(R.id.btn_try_connect));
    }

    @Test
    public void topicsAreOfferedAndTheMatchLitUp() throws Exception {
        clockAt(23);
        // Bob is given a name so that the light-up result can be checked against it.
        Store.User bob = server.add("Bob");
        server.send("/backend/night-talk/topic?topic=Dreams");
        server.send("/night-talk/match?user=" + bob.unique);
        // Bob enters matching first, so Ann's match request pairs her with him, and the id of that
        // match is read from the result object of the reply.
        String match = new JSONObject(server.send("/night-talk/match?user=" + server.user.unique))
                .getJSONObject("result").getString("id");

        RecordingView<NightTalkMatchView> talk = new RecordingView<>(NightTalkMatchView.class);
        NightTalkMatchPresenter presenter = new NightTalkMatchPresenter(talk.view);
        presenter.loadTopics();
        // Index 1 is the first argument of the recorded view call, here the list of topics.
        assertEquals(Collections.singletonList("Dreams"), talk.next()[1]);

        // An id that is not the match's id is answered with false.
        presenter.lightUp(bob.unique, "other", 5);
        assertEquals(false, talk.next()[1]);
        presenter.lightUp(bob.unique, match, 5);
        // With the right match id there are two view calls: first the result bean carrying Bob's
        // name, then true.
        assertEquals("Bob", ((LightUpResultBean) talk.next()[1]).getUserName());
        assertEquals(true, talk.next()[1]);
    }

    @Test
    public void theHomeStartsMatchingWithTheChatSignedIn() throws Exception {
        clockAt(23);
        LocalBackend.online();
        EMClient chat = EMClient.getInstance();
        // Logs out first, so a chat session left by an earlier test does not carry over.
        chat.logout(true);
        try {
            // An exception from creating the account is ignored, so an account that already exists
            // from an earlier run does not fail the test.
            chat.createAccount(server.user.unique, "pw");
        } catch (HyphenateException made) {
        }
        // The callbacks do nothing and the test does not wait on them.
        chat.login(server.user.unique, "pw", new EMCallBack() {
            public void onSuccess() {
            }

            public void onError(int code, String error) {
            }

            public void onProgress(int progress, String status) {
            }
        });
        try {
            Activity home = Robolectric.buildActivity(NightTalkHomeActivity.class,
                    new Intent().putExtra("source", "MainNightTalk")).setup().get();
            // The result of await is not asserted; it only gives the home time to show "1" before
            // the tap.
            LocalBackend.await(() -> LocalBackend.shows(home, "1"));
            home.findViewById(R.id.rl_search).performClick();
            Intent started = shadowOf(home).getNextStartedActivity();
            // If no activity was started, null is compared instead of dereferencing, so the test
            // fails on the assertion rather than with an exception.
            assertEquals(NightTalkMatchActivity.class.getName(), started == null ? null : started.getComponent().getClassName());
        } finally {
            // In finally, so the chat session is ended even when an assertion above fails.
            chat.logout(true);
        }
    }
}
