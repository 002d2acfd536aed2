/*
 * Checks the song list adapter of the music manager: which name a row shows and the tick icon it
 * draws. setUp builds one song and binds the shared song list to an indexed sticky list view. Each
 * helper then asks the adapter for row 1 afresh, so the row reflects the language setting and
 * selection flags at the moment of the call. Tests may add songs to the same list after setup, and
 * selectAll and selectAllno are checked against the song objects themselves.
 */
package com.brararen.idream.pager.musicManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.brararen.idream.Entity.ScannedSong;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.indexablelistview.IndexableStickyListView;

@RunWith(RobolectricTestRunner.class)
public class GoodNightMusicManagerPagerAdapterTest {

    /**
     * The fields are set again before every test; songs is the very list handed to the adapter, so
     * songs added later are seen by selectAll.
     */
    private Context context;
    private List<ScannedSong> songs;
    private GoodNightMusicManagerPagerAdapter adapter;

    /**
     * Builds an unselected song with a separate name for each language, so the shown name tells
     * which language branch was taken.
     */
    private static ScannedSong song(int position, String zh, String en, String tw) {
        ScannedSong s = new ScannedSong();
        s.setPosition(position);
        s.setSelected(false);
        s.setSong(zh);
        s.setenSong(en);
        s.sethantiSong(tw);
        return s;
    }

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        songs = new ArrayList<>();
        songs.add(song(0, "Rain", "Rain EN", "Rain TW"));
        adapter = new GoodNightMusicManagerPagerAdapter(context, songs);
        // Binding through the sticky list view gives the adapter its index rows, which is why the
        // song sits at row 1 and not row 0.
        IndexableStickyListView list = new IndexableStickyListView(context);
        list.setAdapter(adapter);
        list.bindDatas(songs);
    }

    /** Row 0 is the index title, row 1 the song. */
    private View songRow() {
        return adapter.getView(1, null, new FrameLayout(context));
    }

    private String shownName() {
        return ((TextView) songRow().findViewById(R.id.tv_adapter_songname)).getText().toString();
    }

    private int choiceIcon() {
        ImageView icon = (ImageView) songRow().findViewById(R.id.cb_adapter_choice);
        // getCreatedFromResId gives the drawable resource the icon was loaded from, so ticked and
        // unticked can be told apart.
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void theTitleFollowsTheAppLanguage() {
        // With no language saved the first name is shown; "ja" falls to the English name and
        // "zh_TW" to the third name.
        assertEquals("Rain", shownName());
        CacheUtils.putString(context, "LANGUAGE", "ja");
        assertEquals("Rain EN", shownName());
        CacheUtils.putString(context, "LANGUAGE", "zh_TW");
        assertEquals("Rain TW", shownName());
    }

    @Test
    public void selectAllTicksEverySongAndSelectAllnoClearsThem() {
        // A second song is added after binding; only its selected flag is checked, since the icon
        // helper reads row 1 alone.
        songs.add(song(1, "Wind", "Wind EN", "Wind TW"));
        assertEquals(R.drawable.choice_no, choiceIcon());
        adapter.selectAll();
        assertTrue(songs.get(0).isSelected());
        assertTrue(songs.get(1).isSelected());
        assertEquals(R.drawable.choice_yes, choiceIcon());
        adapter.selectAllno();
        assertFalse(songs.get(0).isSelected());
        assertFalse(songs.get(1).isSelected());
        assertEquals(R.drawable.choice_no, choiceIcon());
    }
}
