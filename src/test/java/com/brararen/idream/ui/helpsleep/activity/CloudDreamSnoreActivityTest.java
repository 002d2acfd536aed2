/*
 * Runs CloudDreamSnoreActivity against LocalMockServer with a Dispatcher. The list path returns
 * two entries, the url path records which unique was asked for and answers with a clip url on the
 * same server, and clip paths return fixed bytes. The first test reads the rows and plays one from
 * its url. The second downloads a row, checks the saved file and its dreamRecord, then plays the
 * row from that file. settle advances both real time and the main looper; openScreen and
 * waitForPlayer poll with it.
 */
package com.brararen.idream.ui.helpsleep.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.media.MediaPlayer;
import android.os.Looper;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import backend.LocalMockServer;

import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.dbhelper.dreamRecordDao;
import com.brararen.idream.data.db.model.dreamRecord;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.audio.AudioPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The cloud recordings screen lists what the cloud list request names (kept as dreamRecord rows),
 * plays a row from the url the server gives for it, and a downloaded row from its saved file.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudDreamSnoreActivityTest {

    /**
     * Names are yyyyMMddHHmmss begin times. u-2 (04:15) is later than u-1 (02:30), so with newest
     * first u-2 is row 0; the lengths are 12 and 7.
     */
    private static final String LIST = "{\"message\":\"OK\",\"result\":{\"entities\":["
            + "{\"unique\":\"u-1\",\"name\":\"20260101023000\",\"length\":12,\"type\":\"SNORE\"},"
            + "{\"unique\":\"u-2\",\"name\":\"20260101041500\",\"length\":7,\"type\":\"DREAM_TALK\"}]}}";

    @Rule
    public final LocalMockServer server = new LocalMockServer();
    /**
     * Written on the server's thread and read by the test, so a thread-safe list is used.
     */
    private final List<String> urlRequests = new CopyOnWriteArrayList<>();
    private ActivityController<CloudDreamSnoreActivity> controller;

    @Before
    public void setUp() throws Exception {
        // Paths are matched by prefix because the requests carry query strings.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                if (path.startsWith("/snail/v1/clouddream/list")) {
                    return new MockResponse().setBody(LIST);
                }
                if (path.startsWith("/snail/v1/clouddream/url/get")) {
                    urlRequests.add(request.getRequestUrl().queryParameter("unique"));
                    // The url in the answer points back at this server's /clips/ path, so the clip
                    // fetch is served here as well.
                    return new MockResponse().setBody("{\"status\":200,\"message\":\"OK\",\"url\":\""
                            + clipUrl(request.getRequestUrl().queryParameter("unique")) + "\"}");
                }
                if (path.startsWith("/clips/")) {
                    return new MockResponse().setBody("clip-bytes");
                }
                // Any path not matched above gets a 404.
                return new MockResponse().setResponseCode(404);
            }
        });
        // A logged-in user id is set before any screen opens.
        PrefsUtils.saveString(RuntimeEnvironment.getApplication(), "LOGIN_USER", "user-1");
    }

    @After
    public void tearDown() throws Exception {
        if (controller != null) {
            // Pausing, stopping and destroying the screen releases it before the next test builds
            // a new one.
            controller.pause().stop().destroy();
        }
    }

    private String clipUrl(String unique) {
        return server.url("/clips/" + unique + ".mp3").toString();
    }

    @Test
    public void theCloudRecordingsAreListedAndATappedOnePlaysFromItsUrl() throws Exception {
        RecyclerView list = openScreen();

        assertEquals(View.VISIBLE, list.getVisibility());
        // newest first
        assertEquals("梦话", rowText(list, 0, R.id.tv_type));
        // 04:15 is taken from the name 20260101041500.
        assertEquals("04:15", rowText(list, 0, R.id.tv_time));
        assertEquals("鼾声", rowText(list, 1, R.id.tv_type));
        assertEquals("2026.01.01", rowText(list, 1, R.id.tv_date));
        // The snore row at position 1 shows its length, 12.
        assertEquals("12", rowText(list, 1, R.id.tv_duration));

        String url = clipUrl("u-1");
        // ShadowMediaPlayer needs media info registered for a data source before it can be
        // prepared; this one has a 12000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(12000, 0));
        row(list, 1).findViewById(R.id.img_play_state).performClick();
        MediaPlayer player = waitForPlayer();

        // The tap asked for the url of u-1, the snore row.
        assertEquals("u-1", urlRequests.get(0));
        assertEquals(DataSource.toDataSource(url), shadowOf(player).getDataSource());
        assertTrue(AudioPlayer.getInstance(controller.get()).isPlaying());
    }

    @Test
    public void aDownloadIsSavedUnderItsBeginTimeAndThenPlaysFromTheFile() throws Exception {
        RecyclerView list = openScreen();
        View snoreRow = row(list, 1);
        assertEquals(View.VISIBLE, snoreRow.findViewById(R.id.iv_download).getVisibility());

        snoreRow.findViewById(R.id.iv_download).performClick();
        // Up to 400 rounds of about 20 ms each, roughly 8 s, before the asserts below run.
        for (int i = 0; i < 400 && storedDownloadPath("u-1") == null; i++) {
            settle(list);
        }

        // The file is named download_ followed by the entry's name, here its begin time.
        File saved = new File(SnailSleepApplication.CLOUD_DREAM_TALK_DOWN_PATH, "download_20260101023000");
        assertEquals(saved.getPath(), storedDownloadPath("u-1"));
        assertEquals("clip-bytes", new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
        settle(list);
        // After one more settle the row has redrawn without its download icon.
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.iv_download).getVisibility());

        // The local file path is registered in the same way as the url above.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(saved.getPath()), new ShadowMediaPlayer.MediaInfo(12000, 0));
        row(list, 1).findViewById(R.id.img_play_state).performClick();
        MediaPlayer player = waitForPlayer();

        assertEquals(DataSource.toDataSource(saved.getPath()), shadowOf(player).getDataSource());
        // only the download asked for the url
        assertEquals(1, urlRequests.size());
    }

    private RecyclerView openScreen() throws InterruptedException {
        controller = Robolectric.buildActivity(CloudDreamSnoreActivity.class).setup();
        RecyclerView list = controller.get().findViewById(R.id.recyclerView);
        // Waits for both rows and a visible list, because the list loads off the main thread.
        for (int i = 0; i < 400 && (list.getAdapter().getItemCount() < 2 || list.getVisibility() != View.VISIBLE); i++) {
            settle(list);
        }
        // One more settle lets the rows be laid out, so view holders exist for row().
        settle(list);
        assertEquals(2, list.getAdapter().getItemCount());
        return list;
    }

    private MediaPlayer waitForPlayer() throws InterruptedException {
        AudioPlayer audioPlayer = AudioPlayer.getInstance(controller.get());
        for (int i = 0; i < 400 && !audioPlayer.isPlaying(); i++) {
            settle(controller.get().findViewById(R.id.recyclerView));
        }
        // Reads AudioPlayer's private player field to check which source it was given.
        return ReflectionHelpers.getField(audioPlayer, "player");
    }

    /**
     * The real sleep gives other threads time to run; idleFor then runs the main looper tasks that
     * fall due in the next 20 ms.
     */
    private static void settle(View list) throws InterruptedException {
        Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    private static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, so
        // callers settle first.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    /**
     * unique() expects at most one matching row. A path is returned only when isDownload is TRUE,
     * so a null or false flag gives null.
     */
    private static String storedDownloadPath(String unique) {
        dreamRecord record = SleepDaoFactory.dreamRecordDao.queryBuilder()
                .where(dreamRecordDao.Properties.CloudServerUnique.eq(unique)).unique();
        return record != null && Boolean.TRUE.equals(record.getIsDownload()) ? record.getDownloadPath() : null;
    }
}
