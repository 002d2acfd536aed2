/*
 * Registers a fake media provider that answers every query with two songs, then empties the stored
 * custom music and opens the screen. The test ticks the one listed song and taps confirm. It then
 * checks three things: the screen finishes, the result carries the "zixuan" flag as true, and the
 * store holds exactly that song with its name and path.
 */
package com.brararen.idream.ui.helpsleep.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;

import backend.LocalBackend;

import com.brararen.idream.R;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.CustomMusic;

import butterknife.internal.DebouncingOnClickListener;

import me.yokeyword.indexablerv.IndexableLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * Adding local audio: the screen lists the phone's songs of 5 s or more, and the ones ticked are
 * kept as custom music when the user confirms.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomMusicActivityTest {

    /** The phone's media store: a song and a 2 s clip (name, path, artist, duration, size). */
    public static class Songs extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            // The cursor takes whatever columns the caller asks for. Each row's five values must
            // line up with a projection of name, path, artist, duration and size, because
            // MatrixCursor.addRow throws when the value count differs from the column count.
            MatrixCursor songs = new MatrixCursor(columns);
            songs.addRow(new Object[] {"Rain.mp3", "/sdcard/Music/Rain.mp3", "Lin", 30_000, 480_000});
            // At 2_000 ms this clip is the one the test expects left off the list, which is why
            // the list counts 2 rows and the store ends with 1 song.
            songs.addRow(new Object[] {"Beep.mp3", "/sdcard/Music/Beep.mp3", "Lin", 2_000, 32_000});
            return songs;
        }

        /**
         * Only query returns data; the remaining operations answer null or 0.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void theTickedSongIsKeptAsCustomMusic() throws Exception {
        // Registers Songs under the authority "media", so content URIs the screen builds from the
        // MediaStore resolve to this provider.
        Robolectric.setupContentProvider(Songs.class, "media");
        // Emptying the table first means loadAll().get(0) and count() below see only what this
        // test saved.
        SleepDaoFactory.customMusicDao.deleteAll();
        CustomMusicActivity screen = Robolectric.buildActivity(CustomMusicActivity.class).setup().get();
        RecyclerView list = ((IndexableLayout) screen.findViewById(R.id.indexListView)).getRecyclerView();
        // the index title, then the song
        assertTrue(LocalBackend.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2));
        RecyclerView.Adapter<RecyclerView.ViewHolder> rows = list.getAdapter();
        // Position 0 holds the index title, so position 1 is the song. Creating and binding its
        // holder by hand gives a row view wired with its click handler without waiting for a
        // layout pass.
        RecyclerView.ViewHolder song = rows.onCreateViewHolder(list, rows.getItemViewType(1));
        rows.onBindViewHolder(song, 1);
        song.itemView.performClick();
        // ButterKnife takes one click per frame; a click of an earlier test may have left it waiting
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        screen.findViewById(R.id.ctv_wancheng).performClick();

        assertTrue(screen.isFinishing());
        // The default of false makes this fail both when the extra is false and when it is absent.
        assertTrue(shadowOf(screen).getResultIntent().getBooleanExtra("zixuan", false));
        CustomMusic kept = SleepDaoFactory.customMusicDao.loadAll().get(0);
        assertEquals("Rain.mp3", kept.getMuicname());
        assertEquals("/sdcard/Music/Rain.mp3", kept.getDownloadpath());
        // A count of 1 shows the 2 s clip was not saved and the song was not saved twice.
        assertEquals(1, SleepDaoFactory.customMusicDao.count());
    }
}
