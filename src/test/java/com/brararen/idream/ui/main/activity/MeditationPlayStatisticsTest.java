/*
 * Runs the meditation flow end to end against the local backend of the BackendLogin.Server rule.
 * The first test empties the stored meditation tracks and adds MeditationPager to a
 * PlayHistoryActivity. It then advances the main looper until a track is stored, reports two plays
 * of that track through HelpSleepMusicPresenter, and reads the album's list back from the server
 * to check the counts. The second test points HttpUrlConfig.LOCAL_HOST_PROPERTY at a MockWebServer
 * that refuses every play, and checks the presenter renews the key and resends before it reports
 * the error.
 */
package com.brararen.idream.ui.main.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import backend.LocalBackend;

import com.brararen.idream.AndroidHost;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.network.BackendLogin;
import com.brararen.idream.data.network.HttpUrlConfig;
import com.brararen.idream.data.network.RecordingView;
import com.brararen.idream.data.network.model.item.MeditationMusicBean;
import com.brararen.idream.ui.helpsleep.activity.newmusic.PlayHistoryActivity;
import com.brararen.idream.ui.helpsleep.pager.MeditationPager;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Meditation against the backend stand-in: the meditation page gets the albums and its album
 * pages their tracks, and each play that the main screen reports is counted on the track.
 */
@RunWith(RobolectricTestRunner.class)
public class MeditationPlayStatisticsTest {

    /**
     * JUnit applies the rule around each test; server.send queries the backend directly rather
     * than through the app, so the play counts checked below are the server's own.
     */
    @Rule
    public final BackendLogin.Server server = new BackendLogin.Server();

    @Test
    public void meditationTracksArriveAndEachReportedPlayIsCounted() throws Exception {
        AndroidHost.nameNetworks(RuntimeEnvironment.getApplication());
        // Emptying the table first means the wait below is met by tracks the pager stores in this
        // test, not by rows already present.
        SleepDaoFactory.meditationMusicBeanDao.deleteAll();
        Robolectric.buildActivity(PlayHistoryActivity.class).setup().get().getSupportFragmentManager()
                .beginTransaction().add(android.R.id.content, new MeditationPager()).commitNow();
        // Each poll advances the paused main looper 100 ms, so the 500 ms delay passes after about
        // five polls; the await result is asserted, so a timeout fails the test.
        assertTrue(LocalBackend.await(() -> { // an album's page loads its tracks 500 ms after it shows
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return SleepDaoFactory.meditationMusicBeanDao.count() > 0;
        }));
        MeditationMusicBean track = SleepDaoFactory.meditationMusicBeanDao.loadAll().get(0);

        // The presenter reports to main.view, and nextName takes the recorded calls in order, so
        // each assertion reads the callback of the play just made.
        RecordingView<AccessKeyView> main = new RecordingView<>(AccessKeyView.class);
        HelpSleepMusicPresenter presenter = new HelpSleepMusicPresenter(main.view);
        presenter.playMeditation(track.getAlbum(), track.getUnique());
        assertEquals("onAccessKeyValid", main.nextName());
        presenter.playMeditation(track.getAlbum(), track.getUnique());
        assertEquals("onAccessKeyValid", main.nextName());

        // The server lists the album's tracks with their playNum: the played track must read 2
        // from the two reports and every other track 0, so a three-track album reads 2, 0, 0 in
        // some order.
        JSONArray listed = new JSONObject(server.send("/snail-music/music/meditation/single/list?album=" + track.getAlbum()))
                .getJSONObject("result").getJSONArray("entities");
        for (int i = 0; i < listed.length(); i++) {
            JSONObject entry = listed.getJSONObject(i);
            assertEquals(entry.getString("unique").equals(track.getUnique()) ? 2 : 0, entry.getInt("playNum"));
        }
    }

    /** A server that keeps refusing the key: one new key, the play resent to the meditation path, then the refusal reported. */
    @Test
    public void aRefusedKeyIsRenewedOnceAndTheMeditationPlayResentToItsOwnPath() throws Exception {
        List<String> plays = new CopyOnWriteArrayList<>();
        MockWebServer refusing = new MockWebServer();
        refusing.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The refresh answer's result is itself a JSON string holding the new accessKey,
                // hence the doubly escaped quotes.
                if (request.getPath().equals("/snail/v1/access/refresh")) {
                    return new MockResponse().setBody("{\"message\":\"OK\",\"result\":\"{\\\"accessKey\\\":\\\"fresh-key\\\"}\"}");
                }
                // Every play report is recorded and refused, so the presenter never gets a
                // success, and the plays list shows how often it sent.
                if (request.getPath().endsWith("/playStatistics")) {
                    plays.add(request.getPath());
                    return new MockResponse().setBody("{\"message\":\"expired-accesskey\"}");
                }
                // Any other path gets a 404, so a request sent to an unexpected path shows up in
                // the assertions.
                return new MockResponse().setResponseCode(404);
            }
        });
        refusing.start();
        // The base URL now points at the mock server, so every request the presenter makes in this
        // test goes there.
        System.setProperty(HttpUrlConfig.LOCAL_HOST_PROPERTY, refusing.url("/").toString());
        try {
            RecordingView<AccessKeyView> main = new RecordingView<>(AccessKeyView.class);
            main.view.getActivityContext(); // made here, as the new key is stored from a worker thread
            new HelpSleepMusicPresenter(main.view).playMeditation("album-1", "single-1");

            // The error comes only after the retry: the server's message reaches showError once
            // the resent play is refused as well.
            assertArrayEquals(new Object[] {"showError", "expired-accesskey"}, main.next());
            // Exactly two requests, both on the meditation path: the first play and the one resent
            // with the renewed key.
            assertEquals(Arrays.asList("/snail-music/music/meditation/playStatistics", "/snail-music/music/meditation/playStatistics"), plays);
        } finally {
            // Shutting down in finally frees the server even when an assertion fails.
            refusing.shutdown();
        }
    }
}
