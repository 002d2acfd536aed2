/*
 * Binds a single SnailRemindRingPagerAdapter row twice, first to a tone with no URL and then to
 * one with a URL. This is how a recycled row is rebound, and the test checks the play controls are
 * visible after the second binding.
 */
package com.brararen.idream.ui.clock.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.brararen.idream.R;
import com.brararen.idream.ui.clock.model.RingState;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The Snail tones' rows: a row's play controls follow the tone it is bound to. */
@RunWith(RobolectricTestRunner.class)
public class SnailRemindRingPagerAdapterTest {

    /**
     * Sets only the names, URL and a 20-second duration; a null url marks the default tone in this
     * test.
     */
    private static RingState tone(String name, String url) {
        RingState tone = new RingState();
        tone.setName(name);
        tone.setNameEn(name);
        tone.setUrl(url);
        tone.setDuration(20);
        return tone;
    }

    @Test
    public void aRowThatShowedTheDefaultToneShowsTheServerTonesPlayControlsWhenReused() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SnailRemindRingPagerAdapter adapter = new SnailRemindRingPagerAdapter(activity,
                Arrays.asList(tone("Default", null), tone("Evening Tone", "http://127.0.0.1/tone.wav")));
        // View type 0 is used for both tones, so the same holder can be rebound from position 0 to
        // position 1.
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(row, 0);
        // Rebinding the holder used for position 0 is the reuse under test, so anything the first
        // binding left on the row must be undone.
        adapter.onBindViewHolder(row, 1);
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.ll_playcontrol).getVisibility());
    }
}
