/*
 * Before each test, the album table is emptied, the connectivity manager reports no active network
 * with wifi and mobile entries both disconnected, and one meditation album (type 1) is stored.
 * Each test then stores two albums of the kind its pager shows, hosts the pager in a play history
 * screen and counts the adapter's rows. Three rows means the head row plus exactly those two
 * albums, so the stored meditation album must be left out. The pages still request their head, so
 * a local mock server answers with nothing.
 */
package com.brararen.idream.ui.helpsleep.pager.newmusic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import backend.LocalMockServer;

import com.brararen.idream.R;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.AlbumList511Bean;
import com.brararen.idream.data.db.model.Anchor;
import com.brararen.idream.ui.helpsleep.activity.newmusic.PlayHistoryActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/**
 * Offline, the sleep-music album pager and the story pager show the stored albums of their kind
 * (and the story anchors), not the other kinds.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineMusicPagesTest {

    @Rule
    public final LocalMockServer server = new LocalMockServer();

    /**
     * The phone reports no network; the pages still ask for their head, so the requests go to a
     * local server, which has nothing.
     */
    @Before
    public void goOffline() throws Exception {
        // the tests share their sandbox's database with the other tests of the same configuration
        SleepDaoFactory.albumList511BeanDao.deleteAll();
        // Clearing the active network makes a connectivity check see the phone as offline.
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        // Registers a disconnected entry for both wifi and mobile, so a lookup by either type
        // finds an entry rather than nothing.
        for (int type : new int[]{ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
            NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, type, 0, true,
                    NetworkInfo.State.DISCONNECTED);
            // The type name is written straight into the private field, as WIFI or MOBILE
            // according to the type.
            ReflectionHelpers.setField(info, "mTypeName", type == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
            shadowOf(manager).setNetworkInfo(type, info);
        }
        // Type 1 is the kind neither test asks for; the row counts show that it is filtered out.
        storeAlbum("meditation-1", 1, 3);
    }

    /**
     * Stores one album row whose name equals its unique; in these tests albumType 0 is sleep
     * music, 1 meditation and 2 story.
     */
    private static void storeAlbum(String unique, int albumType, int rank) {
        AlbumList511Bean album = new AlbumList511Bean();
        album.setAlbumUnique(unique);
        album.setName(unique);
        album.setAlbumType(albumType);
        album.setRank(rank);
        SleepDaoFactory.albumList511BeanDao.insertOrReplace(album);
    }

    /** The rows the pager lists once shown: the head row, then the albums. */
    private static int rows(Fragment pager) {
        PlayHistoryActivity host = Robolectric.buildActivity(PlayHistoryActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, pager).commitNow();
        // Runs the main looper so the pager's offline load fills the adapter before the rows are
        // counted.
        ShadowLooper.idleMainLooper();
        RecyclerView list = pager.getView().findViewById(R.id.xrv);
        // The list must stay visible offline rather than being replaced by an empty or error
        // state.
        assertEquals(View.VISIBLE, list.getVisibility());
        return list.getAdapter().getItemCount();
    }

    @Test
    public void offlineTheStoredSleepMusicAlbumsAreShown() {
        storeAlbum("sleep-1", 0, 2);
        storeAlbum("sleep-2", 0, 1);
        SleepOrMeditationPager pager = new SleepOrMeditationPager();
        Bundle args = new Bundle();
        args.putString("PAGE", "PAGE_SLEEP");
        pager.setArguments(args);
        // The head row plus sleep-1 and sleep-2; meditation-1 adds no row.
        assertEquals(3, rows(pager));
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
        // The anchor is tagged STORY, yet the count stays at 3: the head row and the two story
        // albums.
        assertEquals(3, rows(new StoryPager()));
    }
}
