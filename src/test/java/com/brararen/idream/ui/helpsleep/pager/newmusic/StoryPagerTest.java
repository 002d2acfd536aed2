package com.brararen.idream.ui.helpsleep.pager.newmusic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brararen.idream.R;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.AlbumList511Bean;
import com.brararen.idream.data.db.model.Anchor;
import com.brararen.idream.data.network.HttpUrlConfig;
import com.brararen.idream.data.network.ShadowEncryptionJni;
import com.brararen.idream.ui.helpsleep.activity.newmusic.PlayHistoryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import okhttp3.mockwebserver.MockWebServer;

/** Offline, the story pager shows the stored story anchors and albums, and not the other kinds of album. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowEncryptionJni.class)
public class StoryPagerTest {

    /** The pager still asks for its head when offline: the request goes to a local server that has nothing. */
    private MockWebServer server;

    @After
    public void tearDown() throws Exception {
        System.clearProperty(HttpUrlConfig.LOCAL_HOST_PROPERTY);
        server.shutdown();
    }

    @Before
    public void offline() throws Exception {
        server = new MockWebServer();
        server.start();
        System.setProperty(HttpUrlConfig.LOCAL_HOST_PROPERTY, server.url("/").toString());
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        for (int type : new int[]{ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
            NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, type, 0, true,
                    NetworkInfo.State.DISCONNECTED);
            ReflectionHelpers.setField(info, "mTypeName", type == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
            shadowOf(manager).setNetworkInfo(type, info);
        }
    }

    private static void storeAlbum(String unique, int albumType, int rank) {
        AlbumList511Bean album = new AlbumList511Bean();
        album.setAlbumUnique(unique);
        album.setName(unique);
        album.setAlbumType(albumType);
        album.setRank(rank);
        SleepDaoFactory.albumList511BeanDao.insertOrReplace(album);
    }

    @Test
    public void offlineTheStoredStoryAnchorsAndAlbumsAreShown() {
        storeAlbum("story-1", 2, 2);
        storeAlbum("story-2", 2, 1);
        Anchor anchor = new Anchor();
        anchor.setAnchorUnique("anchor-story");
        anchor.setName("Night Voice");
        anchor.setContentType("STORY");
        SleepDaoFactory.anchorDao.insertOrReplace(anchor);
        storeAlbum("meditation-1", 1, 3);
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
