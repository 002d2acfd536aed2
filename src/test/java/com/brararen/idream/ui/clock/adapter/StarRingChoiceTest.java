/*
 * Tests the star page of both ring choosers against the LocalBackend rule: the alarm ring chooser
 * and the bedtime-reminder tone chooser. Each test seeds an alarm or a reminder and opens the
 * chooser screen, waiting for its list. It taps the first star row, then polls the stored alarm or
 * reminder until a ring id is set. It loads that ring, checks its downloaded file, and opens the
 * screen again to check that only that ring is marked selected. The lists are read from the
 * adapters' fields by reflection.
 */
package com.brararen.idream.ui.clock.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import backend.LocalBackend;

import com.brararen.idream.R;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.Alarms;
import com.brararen.idream.data.db.model.RemindTime;
import com.brararen.idream.data.db.model.SnailRing;
import com.brararen.idream.ui.clock.activity.SelectAlarmRingActivity;
import com.brararen.idream.ui.clock.activity.SelectRemindRingActivity;
import com.brararen.idream.ui.clock.fragment.alarmring.StarRingPager;
import com.brararen.idream.ui.clock.fragment.remindring.RemindRingPager;
import com.brararen.idream.ui.clock.model.RingState;

import java.io.File;
import java.util.List;
import java.util.function.LongSupplier;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/**
 * The star alarm rings and star bedtime-reminder tones against the backend stand-in: the ring
 * chooser's star page lists them, a tap downloads the ring, keeps its file and sets it on the
 * alarm (the reminder); opened again, the page shows it chosen.
 */
@RunWith(RobolectricTestRunner.class)
public class StarRingChoiceTest {

    @Rule
    public final LocalBackend backend = new LocalBackend();

    @Before
    public void setUp() {
        // Every media source gets a duration of 1000 ms and no preparation delay, so preparing a
        // ring for play completes.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /** The screen's star page once its rings show. */
    private static Fragment open(Class<? extends Activity> screen, Class<?> page) throws Exception {
        FragmentActivity activity = (FragmentActivity) Robolectric.buildActivity(screen).setup().get();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(fragment)) {
                RecyclerView rings = fragment.getView().findViewById(R.id.xrv_star_ring);
                // The wait is for more than one row, not just any row, before the page counts as
                // showing its rings.
                assertTrue(LocalBackend.await(() -> rings.getChildCount() > 1));
                return fragment;
            }
        }
        throw new AssertionError("no " + page.getSimpleName());
    }

    /** The rings the page lists (its adapter's field). */
    private static List<RingState> rings(Fragment page, String adapter, String list) {
        // The adapter and list are found by field name, so renaming either field breaks this at
        // run time, not at compile time.
        return ReflectionHelpers.getField(ReflectionHelpers.getField(page, adapter), list);
    }

    /** Taps the first ring the page shows and waits until chosen() names it: the ring's row, its file downloaded. */
    private static SnailRing chooseFirst(Fragment page, LongSupplier chosen) throws Exception {
        RecyclerView rings = page.getView().findViewById(R.id.xrv_star_ring);
        for (int i = 0; i < rings.getChildCount(); i++) {
            View child = rings.getChildAt(i);
            RecyclerView.ViewHolder holder = rings.getChildViewHolder(child);
            // Only rows whose holder is one of the two star adapters' ViewHolder types are tapped,
            // so other children of the list are skipped.
            if (holder instanceof StarRingPagerAdapter.ViewHolder || holder instanceof RemindRingPagerAdapter.ViewHolder) {
                child.performClick();
                break;
            }
        }
        // The alarm's ring id starts at -1, and a missing reminder ring is mapped to -1, so a
        // positive id means the tap has been stored.
        assertTrue(LocalBackend.await(() -> chosen.getAsLong() > 0));
        SnailRing ring = SleepDaoFactory.snailRingDao.load(chosen.getAsLong());
        assertTrue(new File(ring.getPath()).length() > 44); // the WAV the server made, past its header
        return ring;
    }

    @Test
    public void aStarRingIsDownloadedSetOnTheAlarmAndShownChosenNextTime() throws Exception {
        Alarms alarm = new Alarms();
        alarm.setAlarmtime("07:00");
        // -1 is no ring, so chooseFirst's wait ends only once the tap has stored a real id.
        alarm.setRingid(-1L);
        SleepDaoFactory.alarmsDao.insert(alarm);
        Fragment page = open(SelectAlarmRingActivity.class, StarRingPager.class);
        // The star page lists four alarm rings.
        assertEquals(4, rings(page, "starRingAdapter", "ringList").size());

        SnailRing ring = chooseFirst(page, () -> SleepDaoFactory.alarmsDao.load(alarm.getId()).getRingid());
        // A star alarm ring is stored with type 2.
        assertEquals(2, (int) ring.getType());
        // the chosen star ring is moved among the first four when the page opens again
        assertChosen(rings(open(SelectAlarmRingActivity.class, StarRingPager.class), "starRingAdapter", "ringList"), ring);
    }

    @Test
    public void aStarToneIsDownloadedSetOnTheReminderAndShownChosenNextTime() throws Exception {
        RemindTime remind = new RemindTime();
        remind.setTime("22:30");
        SleepDaoFactory.remindTimeDao.insert(remind);
        Fragment page = open(SelectRemindRingActivity.class, RemindRingPager.class);
        assertEquals(4, rings(page, "remindRingPagerAdapter", "items").size());

        SnailRing ring = chooseFirst(page, () -> {
            Long id = SleepDaoFactory.remindTimeDao.load(remind.getId()).getRing();
            // A reminder with no ring yet reads as -1, below the positive id the wait looks for.
            return id == null ? -1 : id;
        });
        // A star reminder tone is stored with type 4, not the alarm's 2.
        assertEquals(4, (int) ring.getType());
        assertChosen(rings(open(SelectRemindRingActivity.class, RemindRingPager.class), "remindRingPagerAdapter", "items"), ring);
    }

    private static void assertChosen(List<RingState> rings, SnailRing ring) {
        for (RingState shown : rings) {
            // Each listed ring must be selected exactly when its unique key matches the chosen
            // ring's, so no other ring is marked.
            assertEquals(shown.getUnique().equals(ring.getUnique()), shown.getSelected());
        }
    }
}
