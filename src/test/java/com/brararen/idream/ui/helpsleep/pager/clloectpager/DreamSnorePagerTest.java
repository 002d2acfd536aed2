/*
 * Stores two dream recordings for user-1, a marked one of type 0 and an unmarked one of type 1,
 * then adds the collected pager to the cloud recordings screen. Only the marked recording may be
 * listed, labelled with the type-0 text. Tapping its play button must make the shared AudioPlayer
 * play the file path built from the recording's data name, type and sleep id. ShadowMediaPlayer is
 * given media info for that path first so that preparation succeeds. The controller is kept in a
 * field so that tearDown can close the screen after the test.
 */
package com.brararen.idream.ui.helpsleep.pager.clloectpager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import backend.LocalMockServer;

import com.brararen.idream.R;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.dreamRecord;
import com.brararen.idream.ui.helpsleep.activity.CloudDreamSnoreActivity;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.audio.AudioPlayer;
import com.brararen.idream.utils.audio.DreamPathUtils;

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

import java.time.Duration;

/** The collected page lists the user's marked recordings from the database and plays one from its file. */
@RunWith(RobolectricTestRunner.class)
public class DreamSnorePagerTest {

    /** The host screen asks for its cloud list; the local server has none. */
    @Rule
    public final LocalMockServer server = new LocalMockServer();
    /**
     * Assigned inside the test and used by tearDown to take the activity through pause, stop and
     * destroy.
     */
    private ActivityController<CloudDreamSnoreActivity> controller;

    @Before
    public void setUp() throws Exception {
        // Saved before each test; it matches the login id that record() sets on every stored
        // recording.
        PrefsUtils.saveString(RuntimeEnvironment.getApplication(), "LOGIN_USER", "user-1");
    }

    @After
    public void tearDown() throws Exception {
        controller.pause().stop().destroy();
    }

    @Test
    public void theMarkedRecordingsAreListedAndATappedOnePlaysItsFile() throws Exception {
        SleepDaoFactory.dreamRecordDao.insert(record("talk-1.wav", 0, true, 1767232800000L));
        // Unmarked, so it must not appear; the single listed row is the marked recording.
        SleepDaoFactory.dreamRecordDao.insert(record("snore-1.wav", 1, false, 1767236400000L));

        controller = Robolectric.buildActivity(CloudDreamSnoreActivity.class).setup();
        DreamSnorePager pager = new DreamSnorePager();
        // commitNow attaches the pager at once, so getView is available right after it.
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, pager).commitNow();
        // Lets the pager's loading deliver its rows before the list is read.
        idle();
        RecyclerView list = pager.getView().findViewById(R.id.recyclerView);

        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        // Type 0 is shown with this label.
        assertEquals("梦话", ((TextView) row.findViewById(R.id.tv_type)).getText().toString());

        // Built from the same data name, type and sleep id as the stored record, so it must equal
        // the path the player is handed.
        String path = DreamPathUtils.getFilePath("talk-1.wav", 0, "2026-01-01 02:00:00");
        // Registers a 5000 ms duration for that data source; without media info for the path,
        // ShadowMediaPlayer cannot prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(5000, 0));
        row.findViewById(R.id.img_play_state).performClick();
        AudioPlayer audioPlayer = AudioPlayer.getInstance(controller.get());
        // Polls up to 50 times, each with 10 ms of real sleep and 20 ms of looper time, because
        // playback starts only after preparation completes.
        for (int i = 0; i < 50 && !audioPlayer.isPlaying(); i++) {
            idle();
        }

        // Reads the private MediaPlayer field by reflection to check which source it was given.
        MediaPlayer player = ReflectionHelpers.getField(audioPlayer, "player");
        assertEquals(DataSource.toDataSource(path), shadowOf(player).getDataSource());
        assertEquals(true, audioPlayer.isPlaying());
    }

    /**
     * Every record gets the same login id, sleep id and duration of 9; only the data name, type,
     * mark flag and begin time vary.
     */
    private static dreamRecord record(String data, int type, boolean marked, long begin) {
        dreamRecord record = new dreamRecord();
        record.setLoginID("user-1");
        record.setDreamData(data);
        record.setDreamID(type);
        record.setSleepID("2026-01-01 02:00:00");
        record.setBeginTime(begin);
        record.setDuration(9);
        record.setIsMark(marked);
        return record;
    }

    private static void idle() throws InterruptedException {
        // The real sleep lets work on other threads post its results before the main looper's
        // clock is advanced by 20 ms.
        Thread.sleep(10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }
}
