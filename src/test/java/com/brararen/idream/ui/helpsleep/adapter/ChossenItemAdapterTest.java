/*
 * Binds a single chosen sound whose canPlay flag is false into the adapter and taps its row. The
 * Application-wide player must then start it as a paid trial of type "chosen", and the playback
 * mode manager must switch its pay limit on. A second tap on the same row must stop playback,
 * return the player's state to 0 and lift the pay limit.
 */
package com.brararen.idream.ui.helpsleep.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.FrameLayout;

import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.db.model.NatureChoosenBean;
import com.brararen.idream.service.music.MixMusicServiceManager;
import com.brararen.idream.service.music.SongService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Tapping a chosen natural sound plays it on the Application's music player; a paid one only as a trial. */
@RunWith(RobolectricTestRunner.class)
public class ChossenItemAdapterTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void tappingAPaidSoundPlaysItAsATrialAndTappingItAgainStopsIt() {
        NatureChoosenBean sound = new NatureChoosenBean();
        sound.setUnique("chosen-rain");
        sound.setName("Rain");
        sound.setUrl("file:///nonexistent/rain.mp3");
        // canPlay false is what makes this a paid sound, as the needPay and pay-limit asserts
        // below show.
        sound.setCanPlay(false);
        List<NatureChoosenBean> sounds = new ArrayList<>();
        sounds.add(sound);
        // The test passes null as the third argument, so tapping must work without it.
        ChossenItemAdapter adapter = new ChossenItemAdapter(context, sounds, null);
        // The holder is created and bound by hand, with no RecyclerView, so performClick reaches
        // the listener that onBindViewHolder set.
        ChossenItemAdapter.ChossenItemViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(context), 0);
        adapter.onBindViewHolder(holder, 0);
        MixMusicServiceManager player = SnailSleepApplication.getMusicPlayer();
        // Bound before the first tap, so the player is connected when the click starts playback.
        SongService.bind();

        holder.itemView.performClick();

        assertTrue(player.isPlaying());
        assertEquals("chosen-rain", player.getCurrentUnique());
        assertEquals("chosen", player.getCurrentMusic().getType());
        assertTrue(player.getCurrentMusic().getNeedPay());
        assertTrue(SnailSleepApplication.getPlaybackModeManager().isPayLimited());

        // Tapping the row of the sound already playing toggles it off rather than restarting it.
        holder.itemView.performClick();

        assertFalse(player.isPlaying());
        assertEquals(0, player.getState());
        assertFalse(SnailSleepApplication.getPlaybackModeManager().isPayLimited());
    }
}
