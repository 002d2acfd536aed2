/*
 * Tests when ColorFlipPagerTitleView flips colour as a pager scrolls. A title being left keeps the
 * selected colour below its change percent and turns normal when the percent reaches it. A title
 * being entered turns selected once its percent reaches the change percent. Without
 * setChangePercent the switch point shown is 0.5.
 */
package com.brararen.idream.ui.widget.color_size_title_view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Color;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ColorFlipPagerTitleViewTest {

    private ColorFlipPagerTitleView title;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        title = new ColorFlipPagerTitleView(activity);
        title.setSelectedColor(Color.RED);
        title.setNormalColor(Color.GRAY);
    }

    @Test
    public void aTitleBeingLeftTurnsNormalOnceHalfwayGone() {
        // Index 0 of 3 titles, 49% left, scrolling left to right: just under the threshold, the
        // colour stays selected.
        title.onLeave(0, 3, 0.49f, true);
        assertEquals(Color.RED, title.getCurrentTextColor());
        // At exactly 0.5 the switch happens, so reaching the threshold counts.
        title.onLeave(0, 3, 0.5f, true);
        assertEquals(Color.GRAY, title.getCurrentTextColor());
    }

    @Test
    public void aTitleBeingEnteredTurnsSelectedAtTheThreshold() {
        // Moves the threshold from 0.5 to 0.3 before the entering calls.
        title.setChangePercent(0.3f);
        title.onEnter(1, 3, 0.29f, true);
        assertEquals(Color.GRAY, title.getCurrentTextColor());
        // 0.3 equals the threshold, which counts as reached, as it did for leaving.
        title.onEnter(1, 3, 0.3f, true);
        assertEquals(Color.RED, title.getCurrentTextColor());
    }
}
