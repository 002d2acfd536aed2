package com.brararen.idream.ui.helpsleep.pager.newmusic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brararen.idream.R;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.AlbumList511Bean;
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

/** Offline, the sleep-music album pager shows the stored sleep-music albums and not the other kinds. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowEncryptionJni.class)
public class SleepOrMeditationPagerTest {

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
    public void offlineTheStoredSleepMusicAlbumsAreShown() {
        storeAlbum("sleep-1", 0, 2);
        storeAlbum("sleep-2", 0, 1);
        storeAlbum("meditation-1", 1, 3);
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
