/*
 * Robolectric tests of the tab bar: each builds a new TableBar on the application context and
 * reads the tabs, labels and indicator views in its view holder. A tab counts as marked when its
 * indicator is visible and its label has the SELECTED colour. Cache flags read when the bar is
 * built are written before newBar(), and setMode(true/false) decides whether the music and pillow
 * tabs show.
 */
package com.brararen.idream.view;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.brararen.idream.Myutils.CacheUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TableBarTest {

    /**
     * Label colours the assertions compare with getCurrentTextColor(): SELECTED for the marked
     * tab, NORMAL for the others.
     */
    private static final int SELECTED = Color.parseColor("#35B1FF");
    private static final int NORMAL = Color.parseColor("#EDEFF6");

    /**
     * Gives a fresh bar on each call, so a flag stored in the cache just before this call is what
     * the new bar shows.
     */
    private TableBar newBar() {
        return new TableBar(RuntimeEnvironment.getApplication());
    }

    @Test
    public void aNewBarIsBoundAndMarksTheAlarmTab() {
        TableBar bar = newBar();
        // the mended binder filled every field of the holder from tablebar_layout
        assertEquals(View.VISIBLE, bar.viewHolder.viewNaozhong.getVisibility());
        // Unmarked indicators are INVISIBLE rather than GONE, so they keep their space in the row.
        assertEquals(View.INVISIBLE, bar.viewHolder.viewMusic.getVisibility());
        assertEquals(View.INVISIBLE, bar.viewHolder.viewDreamTalk.getVisibility());
        assertEquals(SELECTED, bar.viewHolder.tvNaozhong.getCurrentTextColor());
        assertEquals(NORMAL, bar.viewHolder.tvMusic.getCurrentTextColor());
        // the hot logo shows until the flag is cleared
        assertEquals(View.VISIBLE, bar.viewHolder.imgHotLogo.getVisibility());
    }

    @Test
    public void theHotLogoStaysHiddenOnceSeen() {
        CacheUtils.putBoolean(RuntimeEnvironment.getApplication(), "IS_SHOW_HOT_LOGO", false);
        assertEquals(View.GONE, newBar().viewHolder.imgHotLogo.getVisibility());
    }

    @Test
    public void pillowModeShowsMusicAndPillowAndSelectsThePillow() {
        TableBar bar = newBar();
        // Marking moves to the pillow: its indicator shows and the alarm tab's indicator, shown on
        // a new bar, turns INVISIBLE.
        bar.setMode(true);
        assertEquals(View.VISIBLE, bar.viewHolder.tabMusic.getVisibility());
        assertEquals(View.VISIBLE, bar.viewHolder.tabPillow.getVisibility());
        assertEquals(View.VISIBLE, bar.viewHolder.viewPillow.getVisibility());
        assertEquals(View.INVISIBLE, bar.viewHolder.viewNaozhong.getVisibility());
        assertEquals(SELECTED, bar.viewHolder.tvPillow.getCurrentTextColor());
    }

    @Test
    public void pillowModeHidesMusicWhenNatureSoundIsOff() {
        // A stored 0 hides only the music tab in pillow mode; the pillow tab stays visible.
        CacheUtils.putInt(RuntimeEnvironment.getApplication(), "S2_IS_PLAY_NATURE", 0);
        TableBar bar = newBar();
        bar.setMode(true);
        assertEquals(View.GONE, bar.viewHolder.tabMusic.getVisibility());
        assertEquals(View.VISIBLE, bar.viewHolder.tabPillow.getVisibility());
    }

    @Test
    public void withoutAPillowMusicAndPillowTabsGo() {
        TableBar bar = newBar();
        bar.setMode(false);
        assertEquals(View.GONE, bar.viewHolder.tabMusic.getVisibility());
        assertEquals(View.GONE, bar.viewHolder.tabPillow.getVisibility());
    }
}
