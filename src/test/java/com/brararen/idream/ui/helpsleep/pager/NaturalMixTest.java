package com.brararen.idream.ui.helpsleep.pager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.work.impl.WorkManagerImpl;

import backend.LocalBackend;

import com.brararen.idream.AndroidHost;
import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.db.model.NaturalMusic;
import com.brararen.idream.service.music.MixMusicServiceManager;
import com.brararen.idream.ui.adapter.BaseRecyclerAdapter;
import com.brararen.idream.ui.helpsleep.activity.HelpSleepActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Mixing nature sounds on the help-sleep screen's natural-sound page against the backend stand-in,
 * the mixer MixMusicPlayService bound through the host: a server's sound is downloaded by its
 * first tap and played by the next; three play at once in the mixer's three slots, each slot's
 * volume is set on its bar in the volume dialog, and a fourth takes the slot of the one started
 * longest ago.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {AndroidHost.Services.class, AndroidHost.Jobs.class})
public class NaturalMixTest {

    @Rule
    public final LocalBackend backend = new LocalBackend();
    private AndroidHost host;

    @Before
    public void setUp() {
        host = AndroidHost.host();
    }

    @After
    public void noWorkManagerForLaterTests() {
        WorkManagerImpl.setDelegate(null); // the host's WorkManager belongs to this test's Application
    }

    private void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            host.pass(Duration.ofMillis(100));
        }
        assertTrue(done.getAsBoolean());
    }

    /** The sounds the page's grid shows, each with its cell. */
    private static List<Object[]> cells(NaturalMusicPager page) {
        List<Object[]> cells = new ArrayList<>();
        for (int i = 0; i < page.recyclerView.getChildCount(); i++) {
            View cell = page.recyclerView.getChildAt(i);
            Object holder = page.recyclerView.getChildViewHolder(cell);
            if (holder instanceof BaseRecyclerAdapter.BaseViewHolder) {
                cells.add(new Object[] {((BaseRecyclerAdapter.BaseViewHolder) holder).getTag(), cell});
            }
        }
        return cells;
    }

    private void tap(NaturalMusicPager page, String musicId) throws InterruptedException {
        for (Object[] cell : cells(page)) {
            if (((NaturalMusic) cell[0]).getMusicid().equals(musicId)) {
                ((View) cell[1]).performClick();
            }
        }
        host.pass(Duration.ofSeconds(1));
    }

    private static List<String> slots() {
        MixMusicServiceManager mixer = SnailSleepApplication.musicPlayer;
        return Arrays.asList(mixer.getPlayMusicId1(), mixer.getPlayMusicId2(), mixer.getPlayMusicId3());
    }

    @Test
    public void threeSoundsPlayAtOnceAndAFourthTakesTheSlotOfTheOldest() throws Exception {
        SnailSleepApplication.musicPlayer.bindService(); // as the main screen binds it
        FragmentActivity screen = Robolectric.buildActivity(HelpSleepActivity.class,
                new Intent().putExtra("SelectMusicType", 0)).setup().get();
        host.settle(); // its first frame lays out the pager, which adds its pages
        NaturalMusicPager page = null;
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            page = fragment instanceof NaturalMusicPager ? (NaturalMusicPager) fragment : page;
        }
        final NaturalMusicPager natural = page;
        await(() -> cells(natural).size() >= 7);
        List<String> server = new ArrayList<>();
        String builtIn = null;
        for (Object[] cell : cells(natural)) {
            NaturalMusic sound = (NaturalMusic) cell[0];
            if (sound.getType() == 2 && server.size() < 3) {
                server.add(sound.getMusicid());
            } else if (sound.getType() == 1) {
                builtIn = sound.getMusicid();
            }
        }
        for (String id : server) {
            tap(natural, id); // downloads it
        }
        await(() -> cells(natural).stream().filter(c -> server.contains(((NaturalMusic) c[0]).getMusicid())
                && ((NaturalMusic) c[0]).getDownflag() == 1).count() == 3);
        for (String id : server) {
            tap(natural, id);
        }
        assertEquals(new HashSet<>(server), new HashSet<>(slots()));
        await(() -> SnailSleepApplication.musicPlayer.isActive(0) && SnailSleepApplication.musicPlayer.isActive(1)
                && SnailSleepApplication.musicPlayer.isActive(2));

        // the volumes: a finger in the middle of the second slot's bar halves that sound
        natural.naturalPlayView.findViewById(R.id.volume).performClick();
        host.pass(Duration.ofMillis(500));
        SeekBar bar = ((DialogFragment) natural.getChildFragmentManager().getFragments().get(0)).getDialog().findViewById(R.id.seekbar_2);
        long touched = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(touched, touched, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(touched, touched + 100, MotionEvent.ACTION_UP, bar.getWidth() / 2f, bar.getHeight() / 2f, 0));
        assertEquals(0.5, SnailSleepApplication.musicPlayer.getVolume(1), 0.1);
        assertEquals(1.0, SnailSleepApplication.musicPlayer.getVolume(0), 0.01);

        // a built-in sound (an asset) takes the slot of the first one played
        final String asset = builtIn;
        tap(natural, asset);
        List<String> now = slots();
        assertTrue(now.contains(asset) && !now.contains(server.get(0)));
        assertTrue(now.contains(server.get(1)) && now.contains(server.get(2)));
        await(() -> SnailSleepApplication.musicPlayer.isActive(slots().indexOf(asset)));
    }
}
