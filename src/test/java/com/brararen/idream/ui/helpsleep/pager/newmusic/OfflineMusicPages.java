package com.brararen.idream.ui.helpsleep.pager.newmusic;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.AlbumList511Bean;
import com.brararen.idream.data.network.HttpUrlConfig;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import okhttp3.mockwebserver.MockWebServer;

/** Set-up of the offline music page tests: no network, stored albums. */
final class OfflineMusicPages {

    private OfflineMusicPages() {
    }

    /**
     * The phone reports no network; the pages still ask for their head, so the requests go to the
     * returned local server, which has nothing.
     */
    static MockWebServer goOffline() throws Exception {
        // the tests share their sandbox's database with the other tests of the same configuration
        SleepDaoFactory.albumList511BeanDao.deleteAll();
        MockWebServer server = new MockWebServer();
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
        return server;
    }

    static void backOnline(MockWebServer server) throws Exception {
        System.clearProperty(HttpUrlConfig.LOCAL_HOST_PROPERTY);
        server.shutdown();
    }

    static void storeAlbum(String unique, int albumType, int rank) {
        AlbumList511Bean album = new AlbumList511Bean();
        album.setAlbumUnique(unique);
        album.setName(unique);
        album.setAlbumType(albumType);
        album.setRank(rank);
        SleepDaoFactory.albumList511BeanDao.insertOrReplace(album);
    }
}
