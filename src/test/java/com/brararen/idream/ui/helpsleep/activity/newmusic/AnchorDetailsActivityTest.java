/*
 * Points the app's local host property at a MockWebServer, which answers the anchor-info and
 * anchor-album-list paths with fixed JSON and any other path with 404. The test opens the anchor
 * page for "anchor-1". It then polls the database until both albums and the anchor are stored, and
 * checks their names. The property is cleared after each test.
 */
package com.brararen.idream.ui.helpsleep.activity.newmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.brararen.idream.AndroidHost;
import com.brararen.idream.data.db.dbhelper.AlbumList511BeanDao;
import com.brararen.idream.data.db.dbhelper.AnchorDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.Anchor;
import com.brararen.idream.data.network.HttpUrlConfig;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The anchor page loads the anchor and its albums from the music server and keeps them for offline use. */
@RunWith(RobolectricTestRunner.class)
public class AnchorDetailsActivityTest {

    /**
     * As a JUnit rule, MockWebServer starts before each test and shuts down after it.
     */
    @Rule
    public final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() {
        // Clearing the property stops later tests in the same JVM from sending requests to this
        // test's closed server.
        System.clearProperty(HttpUrlConfig.LOCAL_HOST_PROPERTY);
    }

    @Test
    public void theAnchorAndItsAlbumsAreLoadedAndKept() throws Exception {
        // The property is set before the page is built so its first requests go to the mock
        // server. url("/") yields the base address with a trailing slash.
        System.setProperty(HttpUrlConfig.LOCAL_HOST_PROPERTY, server.url("/").toString());
        AndroidHost.nameNetworks(RuntimeEnvironment.getApplication());
        final String anchor = "{\"message\":\"OK\",\"result\":{\"unique\":\"anchor-1\",\"name\":\"Night Voice\","
                + "\"contentType\":\"STORY\",\"playNum\":7}}";
        final String albums = "{\"message\":\"OK\",\"result\":{\"count\":2,\"entities\":["
                + "{\"unique\":\"story-a\",\"name\":\"Moon Tales\",\"price\":0},"
                + "{\"unique\":\"story-b\",\"name\":\"Star Tales\",\"price\":0}]}}";
        // Paths are matched by substring, so query parameters on either request don't affect the
        // match.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                if (path.contains("/snail-music/music/anchor/info")) {
                    return new MockResponse().setBody(anchor);
                }
                if (path.contains("/snail-music/music/anchor/album/list")) {
                    return new MockResponse().setBody(albums);
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AnchorDetailsActivity.class);
        intent.putExtra(AnchorDetailsActivity.EXTRA_ANCHOR_UNIQUE, "anchor-1");
        // setup() returns before the server's answers are stored, so the results are awaited
        // below.
        Robolectric.buildActivity(AnchorDetailsActivity.class, intent).setup().get();

        // Each wait polls at most 400 times at 25 ms, about 10 s, and ends as soon as its
        // condition holds. Idling the main looper every round runs callbacks posted there. A
        // timeout falls through to the asserts, which then fail.
        for (int i = 0; i < 400 && storedAlbums() < 2; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (int i = 0; i < 400 && storedAnchor() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(2, storedAlbums());
        Anchor stored = storedAnchor();
        assertNotNull(stored);
        assertEquals("Night Voice", stored.getName());
        assertEquals("Moon Tales", SleepDaoFactory.albumList511BeanDao.queryBuilder()
                .where(AlbumList511BeanDao.Properties.AlbumUnique.eq("story-a")).unique().getName());
    }

    /**
     * Counts only albums whose anchor column is "anchor-1", so the check also proves each album
     * was linked to this anchor.
     */
    private static long storedAlbums() {
        return SleepDaoFactory.albumList511BeanDao.queryBuilder()
                .where(AlbumList511BeanDao.Properties.Anchor.eq("anchor-1")).count();
    }

    /**
     * unique() gives null while no row matches, which is what the second wait loop tests for;
     * greenDAO throws if more than one row matches.
     */
    private static Anchor storedAnchor() {
        return SleepDaoFactory.anchorDao.queryBuilder()
                .where(AnchorDao.Properties.AnchorUnique.eq("anchor-1")).unique();
    }
}
