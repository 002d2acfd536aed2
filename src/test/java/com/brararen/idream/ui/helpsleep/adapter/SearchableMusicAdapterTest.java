/*
 * Wires an EditText to the searchable adapter and drives it by setting text. The filter keeps
 * items whose names contain the typed text, matching case, and an empty query restores the full
 * list. When the source list given to the constructor is empty, typing leaves the rows set through
 * setDatas untouched.
 */
package com.brararen.idream.ui.helpsleep.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.widget.EditText;

import com.brararen.idream.ui.helpsleep.entity.MusicItem2;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Typing in the search box filters the music list by name. */
@RunWith(RobolectricTestRunner.class)
public class SearchableMusicAdapterTest {

    @Test
    public void typingKeepsTheNamesThatContainTheTextWithCase() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        EditText search = new EditText(activity);
        List<MusicItem2> music = new ArrayList<>();
        music.add(item("Light Rain"));
        music.add(item("Rain Forest"));
        music.add(item("Ocean"));
        // The adapter listens on the EditText itself, so each setText below refilters before the
        // next assert, with no looper idling.
        SearchableMusicAdapter adapter = new SearchableMusicAdapter(activity, search, music);

        search.setText("Rain");
        assertEquals(2, adapter.getItems().size());

        // Lowercase finds nothing, because both names spell "Rain" with a capital and the match is
        // case-sensitive.
        search.setText("rain");
        assertEquals(0, adapter.getItems().size());

        search.setText("");
        assertEquals(3, adapter.getItems().size());
    }

    @Test
    public void anEmptySourceListLeavesTheShownRowsAlone() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        EditText search = new EditText(activity);
        SearchableMusicAdapter adapter = new SearchableMusicAdapter(activity, search, new ArrayList<MusicItem2>());
        List<MusicItem2> shown = new ArrayList<>();
        shown.add(item("Ocean"));
        // The shown rows now differ from the empty source list passed to the constructor.
        adapter.setDatas(shown);

        search.setText("Rain");

        assertEquals(1, adapter.getItems().size());
        // assertSame proves that the very same object stays, not a filtered copy.
        assertSame(shown.get(0), adapter.getItems().get(0));
    }

    private static MusicItem2 item(String name) {
        MusicItem2 item = new MusicItem2();
        item.setName(name);
        return item;
    }
}
