/*
 * Hosts the meditation comment pager in the play history screen, which serves only as an activity
 * with a fragment manager, with an album unique in its arguments. One test checks that the pager's
 * rlMediatationData field is the very view found in its inflated layout. The other detaches the
 * pager and then calls its subscriber's failure callback, which must return without throwing.
 */
package com.brararen.idream.ui.helpsleep.pager.meditationpager;

import static org.junit.Assert.assertSame;

import android.os.Bundle;

import android.support.v4.app.FragmentManager;

import com.brararen.idream.R;
import com.brararen.idream.ui.helpsleep.activity.newmusic.PlayHistoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class MeditationCommentPagerTest {

    @Test
    public void anAlbumsPageBindsItsTrackList() {
        PlayHistoryActivity host = Robolectric.buildActivity(PlayHistoryActivity.class).setup().get();
        MeditationCommentPager pager = new MeditationCommentPager();
        Bundle args = new Bundle();
        args.putString("unique", "album-1");
        pager.setArguments(args);

        // commitNow creates the pager's view at once, so the field can be compared right away.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, pager).commitNow();

        assertSame(pager.getView().findViewById(R.id.rl_mediatation_data), pager.rlMediatationData);
    }

    @Test
    public void aListFailureAfterThePageViewIsGoneLeavesTheAppRunning() {
        PlayHistoryActivity host = Robolectric.buildActivity(PlayHistoryActivity.class).setup().get();
        MeditationCommentPager pager = new MeditationCommentPager();
        Bundle args = new Bundle();
        args.putString("unique", "album-1");
        pager.setArguments(args);
        FragmentManager fragments = host.getSupportFragmentManager();
        fragments.beginTransaction().add(android.R.id.content, pager).commitNow();
        // Detaching destroys the pager's view while the fragment itself stays, which is the state
        // a late list failure would meet.
        fragments.beginTransaction().detach(pager).commitNow();

        // The test passes only if onFailed returns without throwing while the page has no view.
        pager.subscriber.onFailed(new IOException("offline"));
    }
}
