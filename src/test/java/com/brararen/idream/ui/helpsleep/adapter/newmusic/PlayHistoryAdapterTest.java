/*
 * Stores three history entries for the logged-in user, the middle one paid, then opens the history
 * screen and forces a layout so that the first row's holder exists, and taps it. The creation
 * times set the order newest first: song-free-1 (3000) is row 0, song-paid (2000) row 1 and
 * song-free-2 (1000) row 2. The player must start the tapped entry and queue only the free entries
 * from it onward, so the queue holds song-free-1 then song-free-2.
 */
package com.brararen.idream.ui.helpsleep.adapter.newmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.PlayHistoryBean;
import com.brararen.idream.service.music.MixMusicServiceManager;
import com.brararen.idream.service.music.SongService;
import com.brararen.idream.ui.helpsleep.activity.newmusic.PlayHistoryActivity;
import com.brararen.idream.utils.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** A tapped history entry plays again, with the entries after it the user may play. */
@RunWith(RobolectricTestRunner.class)
public class PlayHistoryAdapterTest {

    private static PlayHistoryBean played(String unique, long created, boolean needPay) {
        PlayHistoryBean history = new PlayHistoryBean();
        history.setUser("listener");
        history.setUnique(unique);
        history.setName(unique);
        history.setUrl("http://127.0.0.1/" + unique + ".mp3");
        history.setContentType("meditation");
        // needPay true keeps this entry out of the play list, while the screen still lists all
        // three rows.
        history.setNeedPay(needPay);
        history.setCreated(created);
        return history;
    }

    @Test
    public void aTappedEntryPlaysAndPaidOnesNotBoughtStayOutOfTheList() {
        PreferenceUtils.putString("LOGIN_USER", "listener");
        SleepDaoFactory.playHistoryBeanDao.insert(played("song-free-2", 1000L, false));
        SleepDaoFactory.playHistoryBeanDao.insert(played("song-paid", 2000L, true));
        SleepDaoFactory.playHistoryBeanDao.insert(played("song-free-1", 3000L, false));

        PlayHistoryActivity activity = Robolectric.buildActivity(PlayHistoryActivity.class).setup().visible().get();
        RecyclerView list = activity.findViewById(R.id.rv_history);
        // Without an explicit measure and layout the RecyclerView creates no child holders, and
        // findViewHolderForAdapterPosition(0) would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        // Runs posted layout and adapter work before the row count is read.
        ShadowLooper.idleMainLooper();
        assertEquals(3, list.getAdapter().getItemCount());

        // Bound before the tap, so the player is connected when the click starts playback.
        SongService.bind();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        MixMusicServiceManager player = SnailSleepApplication.getMusicPlayer();
        assertTrue(player.isPlaying());
        assertEquals("song-free-1", player.getCurrentUnique());
        // Two, not three, because the paid entry is skipped; song-free-2 at index 1 shows that the
        // queue follows the list order after the tapped entry.
        assertEquals(2, player.getPlayList().size());
        assertEquals("song-free-2", player.getPlayList().get(1).getUnique());
    }
}
