/*
 * Opens the clock settings screen with a bound, linked pillow from PillowOnBackend. It replays a
 * touch on the volume seek bar, then waits for the pillow to ring at the chosen volume and to stop
 * by itself.
 */
package com.brararen.idream.ui.clock.fragment.alarmsetting;

import static com.brararen.idream.PillowStandIn.runUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.SeekBar;

import com.brararen.idream.R;
import com.brararen.idream.ui.clock.activity.ClocksettingActivity;
import com.brararen.idream.ui.pillow.PillowOnBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** In pillow mode the alarm's ring is tried on the S2 pillow at the volume the user sets, and stops by itself. */
@RunWith(RobolectricTestRunner.class)
public class PillowRingPreviewTest {

    @Rule
    public final PillowOnBackend link = new PillowOnBackend();

    @Test
    public void theRingPlaysOnThePillowAtTheChosenVolumeThenStops() throws Exception {
        link.bound().linked();
        SeekBar volume = Robolectric.buildActivity(ClocksettingActivity.class).setup().get().findViewById(R.id.seekbar_volum);
        SeekBar.OnSeekBarChangeListener user = shadowOf(volume).getOnSeekBarChangeListener();

        // SeekBar.setProgress on its own reports fromUser as false, so the start and stop tracking
        // callbacks are sent around it, as a real drag would send them.
        user.onStartTrackingTouch(volume);
        volume.setProgress(5);
        user.onStopTrackingTouch(volume);
        // Waits for ring() to read 0 and volume(2) to read 5, the progress set above.
        runUntil(() -> link.pillow.ring() == 0 && link.pillow.volume(2) == 5);
        assertEquals(5, link.pillow.volume(2));

        // ring() reads -1 once the preview has ended with no further action from the test.
        runUntil(() -> link.pillow.ring() == -1);
        assertEquals(-1, link.pillow.ring());
    }
}
