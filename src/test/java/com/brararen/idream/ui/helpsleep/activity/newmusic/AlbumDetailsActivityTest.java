/*
 * Makes the connectivity manager report no network, then stores an album with two tracks straight
 * through the DAOs. It opens the album page by the album's unique key and checks what the page
 * shows and what "play" does to the Application's shared music player. A free album plays from its
 * first track with both tracks queued. A paid album that is not bought leaves the player idle with
 * no current track.
 */
package com.brararen.idream.ui.helpsleep.activity.newmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.recyclerview.widget.RecyclerView;

import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.AlbumList511Bean;
import com.brararen.idream.data.db.model.MusicList511Bean;
import com.brararen.idream.service.music.MixMusicServiceManager;
import com.brararen.idream.service.music.SongService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/**
 * The album page offline: it shows the stored album and its tracks, and "play" plays the album
 * on the Application's player, unless the album must be bought first.
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumDetailsActivityTest {

    /**
     * This is the Application the activities are built under, so its ConnectivityManager is the
     * one the page asks.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void offline() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network and both Wi-Fi and mobile marked disconnected, every connectivity
        // query the page might make reports offline.
        shadowOf(manager).setActiveNetworkInfo(null);
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, disconnected(ConnectivityManager.TYPE_WIFI, "WIFI"));
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, disconnected(ConnectivityManager.TYPE_MOBILE, "MOBILE"));
    }

    /**
     * Builds a NetworkInfo in the DISCONNECTED state with subtype 0 and marked available. The type
     * name is set by reflection, because newInstance leaves it unset.
     */
    private static NetworkInfo disconnected(int type, String name) {
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                type, 0, true, NetworkInfo.State.DISCONNECTED);
        ReflectionHelpers.setField(info, "mTypeName", name);
        return info;
    }

    /**
     * insertOrReplace keys on the unique values, so storing the same album again overwrites its
     * album and track rows instead of adding copies.
     */
    private static void store(String albumUnique, boolean needPay) {
        AlbumList511Bean album = new AlbumList511Bean();
        album.setAlbumUnique(albumUnique);
        album.setName("Sleep Waves");
        album.setAlbumType(0);
        album.setNeedPay(needPay);
        album.setPrice(1200);
        SleepDaoFactory.albumList511BeanDao.insertOrReplace(album);
        // Track i gets unique "<album>-track-i" and rank 10 - i, so track 1 has rank 9 and track 2
        // has rank 8. Both carry the album's needPay flag.
        for (int i = 1; i <= 2; i++) {
            MusicList511Bean music = new MusicList511Bean();
            music.setUnique(albumUnique + "-track-" + i);
            music.setName("Wave " + i);
            music.setAlbum(albumUnique);
            music.setMusicType("sleeping");
            music.setUrl("file:///nonexistent/wave" + i + ".mp3");
            music.setRank(10 - i);
            music.setNeedPay(needPay);
            SleepDaoFactory.musicList511BeanDao.insertOrReplace(music);
        }
    }

    /**
     * idleMainLooper runs the tasks the page posted while starting, so its stored album and tracks
     * are shown before the test reads any views.
     */
    private static AlbumDetailsActivity open(String albumUnique) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlbumDetailsActivity.class);
        intent.putExtra(AlbumDetailsActivity.ALBUM_UNIQUE_KEY, albumUnique);
        intent.putExtra("PAGE", "PAGE_SLEEP");
        AlbumDetailsActivity activity = Robolectric.buildActivity(AlbumDetailsActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void showsTheStoredAlbumAndPlaysItFromTheFirstTrack() {
        store("album-free", false);

        AlbumDetailsActivity activity = open("album-free");

        assertEquals("Sleep Waves", activity.nameView.getText().toString());
        RecyclerView tracks = activity.findViewById(R.id.rv_musics);
        assertEquals(2, tracks.getAdapter().getItemCount());

        // Only the free case binds the song service before tapping play.
        SongService.bind();
        activity.findViewById(R.id.tv_play).performClick();

        // The Application's player is shared by all activities, so its current track and play list
        // reflect what this page's play button set up.
        MixMusicServiceManager player = SnailSleepApplication.getMusicPlayer();
        assertTrue(player.isPlaying());
        assertEquals("album-free-track-1", player.getCurrentUnique());
        // Both stored tracks are queued, not only the one that starts.
        assertEquals(2, player.getPlayList().size());
    }

    @Test
    public void aPaidAlbumThatIsNotBoughtDoesNotPlay() {
        store("album-paid", true);

        AlbumDetailsActivity activity = open("album-paid");
        activity.findViewById(R.id.tv_play).performClick();

        assertFalse(SnailSleepApplication.getMusicPlayer().isPlaying());
        // The player reports no current track, so the paid album's tracks were never loaded into
        // it.
        assertEquals("", SnailSleepApplication.getMusicPlayer().getCurrentUnique());
    }
}
