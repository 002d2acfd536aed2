/*
 * Checks that AudioItemView's resumeSpeaking and pauseSpeaking turn the speaking flag of its wave
 * child view on and then off.
 */
package com.brararen.idream.ui.widget.newreport;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.brararen.idream.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AudioItemViewTest {

    @Test
    public void resumeStartsTheSpeakingAnimationAndPauseStopsIt() {
        AudioItemView row = new AudioItemView(Robolectric.buildActivity(Activity.class).setup().get());
        // Typed as Object because the flag is read by reflection, so the child's class is not
        // needed.
        Object wave = row.findViewById(R.id.sv);
        row.resumeSpeaking();
        // ReflectionHelpers reads the field by name, so renaming speaking breaks this test.
        assertTrue(ReflectionHelpers.<Boolean>getField(wave, "speaking"));
        row.pauseSpeaking();
        assertFalse(ReflectionHelpers.<Boolean>getField(wave, "speaking"));
    }
}
