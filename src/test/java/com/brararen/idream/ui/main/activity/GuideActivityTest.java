/*
 * Clicks the guide's next button and checks that MemberGuideActivity is started and the guide
 * itself is finishing.
 */
package com.brararen.idream.ui.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.brararen.idream.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The guide's "next" hands over to the member guide and leaves the guide off the back stack. */
@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    @Test
    public void nextOpensTheMemberGuideAndClosesTheGuide() {
        GuideActivity activity = Robolectric.buildActivity(GuideActivity.class).setup().get();

        activity.findViewById(R.id.tv_next).performClick();

        // This is the intent Robolectric recorded for the click; if it were null, the assertion
        // below would fail on getComponent.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MemberGuideActivity.class.getName(), started.getComponent().getClassName());
        // Checked right after the click with no looper pumping, so finish has to happen within the
        // click handling itself.
        assertTrue(activity.isFinishing());
    }
}
