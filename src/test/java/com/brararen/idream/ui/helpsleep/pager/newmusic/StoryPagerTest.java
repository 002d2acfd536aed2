package com.brararen.idream.ui.helpsleep.pager.newmusic;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brararen.idream.R;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.Anchor;
import com.brararen.idream.ui.helpsleep.activity.newmusic.PlayHistoryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import okhttp3.mockwebserver.MockWebServer;

/** Offline, the story pager shows the stored story anchors and albums, and not the other kinds of album. */
@RunWith(RobolectricTestRunner.class)
public class StoryPagerTest {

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
    public void offlineTheStoredStoryAnchorsAndAlbumsAreShown() {
        OfflineMusicPages.storeAlbum("story-1", 2, 2);
        OfflineMusicPages.storeAlbum("story-2", 2, 1);
        Anchor anchor = new Anchor();
        anchor.setAnchorUnique("anchor-story");
        anchor.setName("Night Voice");
        anchor.setContentType("STORY");
        SleepDaoFactory.anchorDao.insertOrReplace(anchor);
        OfflineMusicPages.storeAlbum("meditation-1", 1, 3);
        PlayHistoryActivity host = Robolectric.buildActivity(PlayHistoryActivity.class).setup().get();
        StoryPager pager = new StoryPager();

        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, pager).commitNow();
        ShadowLooper.idleMainLooper();

        RecyclerView list = pager.getView().findViewById(R.id.xrv);
        assertEquals(View.VISIBLE, list.getVisibility());
        // the head row, then the two story albums
        assertEquals(3, list.getAdapter().getItemCount());
    }
}
