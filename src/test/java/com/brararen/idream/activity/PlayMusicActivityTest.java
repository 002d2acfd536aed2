/*
 * Builds PlayMusicActivity and checks that its three-page pager opens on index 1, a
 * MusicPlayPager, with the second dot enabled; after switching to index 0, a MusicListPager, only
 * the first dot is enabled.
 */
package com.brararen.idream.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.brararen.idream.R;
import com.brararen.idream.pager.MusicPager.MusicListPager;
import com.brararen.idream.pager.MusicPager.MusicPlayPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The older music screen opens on its play page and its dots follow the page shown. */
@RunWith(RobolectricTestRunner.class)
public class PlayMusicActivityTest {

    @Test
    public void opensOnThePlayPageAndTheDotFollowsTheList() {
        PlayMusicActivity activity = Robolectric.buildActivity(PlayMusicActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        FragmentStatePagerAdapter adapter = (FragmentStatePagerAdapter) pager.getAdapter();
        assertEquals(3, adapter.getCount());
        assertEquals(1, pager.getCurrentItem());
        assertTrue(adapter.getItem(1) instanceof MusicPlayPager);
        assertTrue(activity.findViewById(R.id.point_two).isEnabled());

        // ViewPager reports the page change during setCurrentItem itself, so the dots are checked
        // without idling the looper.
        pager.setCurrentItem(0);
        // getItem is asked directly for the page class at an index, apart from which page is
        // shown.
        assertTrue(adapter.getItem(0) instanceof MusicListPager);
        assertTrue(activity.findViewById(R.id.point_one).isEnabled());
        assertFalse(activity.findViewById(R.id.point_two).isEnabled());
    }
}
