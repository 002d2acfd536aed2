/*
 * Runs the help-sleep music presenters against the backend login server. tracks() loads the album
 * list, picks a stored type-0 album by its paid flag, clears stored tracks and loads that album's
 * tracks through the second presenter. The first test downloads a free track and checks its WAV
 * header, and it checks that a paid track's trial file is shorter than the file at the same url
 * without "-trial", while the paid track's full download url comes back empty. The second test
 * favourites a track and then its album through HelpSleepFavorites, polls the backend's lists
 * until each shows one entry, and removes them again.
 */
package com.brararen.idream.ui.helpsleep.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import backend.LocalBackend;

import com.brararen.idream.AndroidHost;
import com.brararen.idream.HttpUtil.Httputil;
import com.brararen.idream.data.db.dbhelper.HelpSleepMusicSpecialDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.Berceuse;
import com.brararen.idream.data.db.model.HelpMusicAlbumList;
import com.brararen.idream.data.db.model.HelpSleepMusicSpecial;
import com.brararen.idream.data.network.BackendLogin;
import com.brararen.idream.data.network.HttpRequestParamsSign;
import com.brararen.idream.data.network.RecordingView;
import com.brararen.idream.data.network.RxHttpUtil;
import com.brararen.idream.utils.helpsleep.HelpSleepFavorites;

import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The sleep-music catalogue of the backend stand-in through the help-sleep music page's presenters
 * (the album list, an album's tracks): a free track's url is a real sound file, a paid album's
 * tracks stay trials; favourite tracks and albums, added once (twice is
 * refused), and removed by the favourites' manager.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicCatalogueTest {

    @Rule
    public final BackendLogin.Server server = new BackendLogin.Server();

    /** The server's albums as the music page stores them (type 0), and the tracks of the free or paid one. */
    private static List<HelpMusicAlbumList> tracks(boolean paid) throws Exception {
        AndroidHost.nameNetworks(RuntimeEnvironment.getApplication());
        RecordingView<HelpSleepSpecialView> albums = new RecordingView<>(HelpSleepSpecialView.class);
        new HelpSleepSpecialPresenter(albums.view, RuntimeEnvironment.getApplication()).loadSpecials();
        // The list must succeed first, since the album below is read from what that load stored in
        // the database.
        assertEquals("getSpecialListSuccess", albums.nextName());
        // limit(1).unique() takes the first stored album of type 0 with the requested paid flag.
        HelpSleepMusicSpecial album = SleepDaoFactory.helpSleepMusicSpecialDao.queryBuilder()
                .where(HelpSleepMusicSpecialDao.Properties.Specialtype.eq(0), HelpSleepMusicSpecialDao.Properties.NeedPay.eq(paid))
                .limit(1).unique();
        // Cleared so the track presenter finds no stored tracks and must fetch them; the database
        // is shared with earlier tests.
        SleepDaoFactory.helpMusicAlbumListDao.deleteAll(); // the tracks an earlier test stored
        RecordingView<HelpSleepTrackListView> tracks = new RecordingView<>(HelpSleepTrackListView.class);
        new HelpSleepPresenter2(tracks.view).loadSpecial(album);
        assertEquals("getSpecialListFail", tracks.nextName()); // none stored yet
        @SuppressWarnings("unchecked")
        List<HelpMusicAlbumList> list = (List<HelpMusicAlbumList>) tracks.next()[2];
        // Checks that the fetched tracks belong to the chosen album.
        assertEquals(album.getSpecialUnique(), list.get(0).getAlbumId());
        return list;
    }

    private static byte[] download(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /**
     * Builds the full download url through Httputil from a Berceuse that carries only the track's
     * unique and its album id.
     */
    private static String fullUrl(HelpMusicAlbumList track) {
        Berceuse berceuse = new Berceuse();
        berceuse.setUniqueID(track.getUnique());
        berceuse.setZhuanjiid(track.getAlbumId());
        return Httputil.getTrueDownUrl(berceuse, Robolectric.buildActivity(Activity.class).get());
    }

    @Test
    public void aFreeTrackIsASoundFileAndAPaidOneStaysATrial() throws Exception {
        HelpMusicAlbumList free = tracks(false).get(0);
        // For a free track, the listed play url is already the full one.
        assertEquals(free.getPlayurl(), fullUrl(free));
        byte[] sound = download(free.getPlayurl());
        // Bytes 0 to 3 read "RIFF" and bytes 8 to 11 read "WAVE" in a WAV container; bytes 4 to 7
        // hold the chunk size and are skipped.
        assertEquals("RIFF", new String(sound, 0, 4, "US-ASCII"));
        assertEquals("WAVE", new String(sound, 8, 4, "US-ASCII"));

        HelpMusicAlbumList paid = tracks(true).get(0);
        // the list gives the short trial; the full url is refused
        assertTrue(download(paid.getPlayurl()).length < download(paid.getPlayurl().replace("-trial", "")).length);
        // An empty string, not null, is how a paid track's full url is refused.
        assertEquals("", fullUrl(paid));
    }

    @Test
    public void favouriteTracksAndAlbumsAreListedOnceAndGoneWhenRemoved() throws Exception {
        HelpMusicAlbumList track = tracks(false).get(1);
        HelpSleepFavorites.favoriteMusic(track);
        // The favourite is added asynchronously, so the list is polled until it holds one entry.
        assertTrue(LocalBackend.await(() -> entities(HelpSleepFavorites.likeMusicObservable(1, 20)).length() == 1));
        // favouriting twice is refused
        assertEquals("favorite-exists", new JSONObject(RxHttpUtil.getHelpSleepRequest().favoriteHelpMusic(HttpRequestParamsSign
                .getParamsSign().put("album", track.getAlbumId()).put("single", track.getUnique()).build()).blockingFirst()).getString("message"));
        assertEquals(track.getUnique(), entities(HelpSleepFavorites.likeMusicObservable(1, 20)).getJSONObject(0).getString("unique"));
        // the favourites' manager removes the selected ones at once
        HelpSleepFavorites.unfavoriteMusicList(Collections.singletonList(track));
        assertTrue(LocalBackend.await(() -> entities(HelpSleepFavorites.likeMusicObservable(1, 20)).length() == 0));

        HelpSleepMusicSpecial album = new HelpSleepMusicSpecial();
        // Only the unique is set, taken from the track's album.
        album.setSpecialUnique(track.getAlbumId());
        HelpSleepFavorites.favoriteAlbum(album.getSpecialUnique());
        assertTrue(LocalBackend.await(() -> entities(HelpSleepFavorites.likeAlbumObservable(1, 20)).length() == 1));
        assertEquals(album.getSpecialUnique(), entities(HelpSleepFavorites.likeAlbumObservable(1, 20)).getJSONObject(0).getString("specialUnique"));
        // The album is removed through the story-list method, using the same album object.
        HelpSleepFavorites.unfavoriteStoryList(Collections.singletonList(album));
        assertTrue(LocalBackend.await(() -> entities(HelpSleepFavorites.likeAlbumObservable(1, 20)).length() == 0));
    }

    private static JSONArray entities(io.reactivex.Observable<String> request) throws Exception {
        // Every list response holds its rows under result.entities; blockingFirst waits for the
        // first emitted body.
        return new JSONObject(request.blockingFirst()).getJSONObject("result").getJSONArray("entities");
    }
}
