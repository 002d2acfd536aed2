package com.brararen.idream.ui.helpsleep.pager.newmusic;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brararen.idream.R;
import com.brararen.idream.ui.helpsleep.activity.newmusic.PlayHistoryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import okhttp3.mockwebserver.MockWebServer;

/** Offline, the sleep-music album pager shows the stored sleep-music albums and not the other kinds. */
@RunWith(RobolectricTestRunner.class)
public class SleepOrMeditationPagerTest {

    private MockWebServer server;

    @Before
    public void offline() throws Exception {
        server = OfflineMusicPages.goOffline();
    }

    @After
    public void tearDown() throws Exception {
        OfflineMusicPages.backOnline(server);
    }

    @Test
    public void offlineTheStoredSleepMusicAlbumsAreShown() {
        OfflineMusicPages.storeAlbum("sleep-1", 0, 2);
        OfflineMusicPages.storeAlbum("sleep-2", 0, 1);
        OfflineMusicPages.storeAlbum("meditation-1", 1, 3);
        PlayHistoryActivity host = Robolectric.buildActivity(PlayHistoryActivity.class).setup().get();
        SleepOrMeditationPager pager = new SleepOrMeditationPager();
        Bundle args = new Bundle();
        args.putString("PAGE", "PAGE_SLEEP");
        pager.setArguments(args);

        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, pager).commitNow();
        ShadowLooper.idleMainLooper();

        RecyclerView list = pager.getView().findViewById(R.id.xrv);
        assertEquals(View.VISIBLE, list.getVisibility());
        // the head row, then the two sleep-music albums
        assertEquals(3, list.getAdapter().getItemCount());
    }
}
