/*
 * Builds the collected-albums adapter over three albums without attaching it to a RecyclerView, so
 * no row is ever bound. selectAll must still return every album from getSelectedSpecials, in list
 * order, because assertEquals compares the lists element by element.
 */
package com.brararen.idream.ui.helpsleep.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.brararen.idream.data.db.model.HelpSleepMusicSpecial;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Select all in the collected-albums edit mode marks every album for removal, bound or not. */
@RunWith(RobolectricTestRunner.class)
public class CollectAlbumAdapterTest {

    @Test
    public void selectAllSelectsAlbumsWhoseRowsWereNeverBound() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<HelpSleepMusicSpecial> specials = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            HelpSleepMusicSpecial special = new HelpSleepMusicSpecial();
            special.setSpecialUnique("album-" + i);
            specials.add(special);
        }
        // No onBindViewHolder runs, so the selection has to live in the adapter's data and not in
        // row views.
        CollectAlbumAdapter adapter = new CollectAlbumAdapter(activity, specials);

        adapter.selectAll();

        assertEquals(specials, adapter.getSelectedSpecials());
    }
}
