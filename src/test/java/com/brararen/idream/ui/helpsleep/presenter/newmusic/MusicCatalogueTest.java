package com.brararen.idream.ui.helpsleep.presenter.newmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import backend.BackendServer;

import com.brararen.idream.HttpUtil.Httputil;
import com.brararen.idream.data.db.model.AlbumList511Bean;
import com.brararen.idream.data.db.model.AlbumRecoDetailBean;
import com.brararen.idream.data.db.model.Berceuse;
import com.brararen.idream.data.db.model.HelpMusicAlbumList;
import com.brararen.idream.data.db.model.HelpSleepMusicSpecial;
import com.brararen.idream.data.db.model.MusicList511Bean;
import com.brararen.idream.data.network.BackendLogin;
import com.brararen.idream.data.network.HttpRequestParamsSign;
import com.brararen.idream.data.network.HttpUrlConfig;
import com.brararen.idream.data.network.RxHttpUtil;
import com.brararen.idream.ui.base.LifecycleEvent;
import com.brararen.idream.ui.helpsleep.presenter.HelpSleepView;
import com.brararen.idream.ui.helpsleep.presenter.PayPresenter;
import com.brararen.idream.utils.helpsleep.HelpSleepFavorites;
import com.brararen.idream.wxapi.WxPayEvent;

import io.reactivex.subjects.PublishSubject;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The sleep-music catalogue of the backend stand-in through the album pager's and album page's
 * presenters: albums and tracks arrive and a free track's url is a real sound file; a paid
 * album's tracks stay trials, its order stays unpaid and nothing shows as bought; favourite
 * tracks and albums, added once and removed by the favourites' manager.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicCatalogueTest {

    private BackendServer backend;
    private final List<AlbumList511Bean> albums = new ArrayList<>();
    private final List<MusicList511Bean> tracks = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start(0);
        BackendLogin.signIn(backend);
    }

    @After
    public void tearDown() {
        System.clearProperty(HttpUrlConfig.LOCAL_HOST_PROPERTY);
        backend.stop();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private void loadAlbums() throws Exception {
        new AlbumListPresenter(new SleepAlbumView() {
            @Override
            public void onAlbumsLoaded(List<AlbumList511Bean> loaded) {
                albums.addAll(loaded);
            }

            @Override
            public void onDetailsLoaded(List<AlbumRecoDetailBean> detailList) {
            }

            @Override
            public void onRefreshData() {
            }

            @Override
            public void onNoMoreData() {
            }
        }, "PAGE_SLEEP").loadSleepAlbums(1, "refresh");
        await(() -> !albums.isEmpty());
    }

    private AlbumList511Bean album(boolean paid) {
        for (AlbumList511Bean album : albums) {
            if (album.getNeedPay() == paid) {
                return album;
            }
        }
        throw new AssertionError("no album with needPay " + paid);
    }

    private void loadTracks(String albumUnique) throws Exception {
        tracks.clear();
        new AlbumDetailPresenter(new AlbumDetailView() {
            @Override
            public void onRecoAlbumsLoaded(List<AlbumList511Bean> loaded) {
            }

            @Override
            public void onAlbumLoaded(AlbumList511Bean album) {
            }

            @Override
            public void onAlbumRefresh() {
            }

            @Override
            public void onLoadEmpty() {
            }

            @Override
            public void onMusicListLoaded(List<MusicList511Bean> list, int totalPages) {
                tracks.addAll(list);
            }

            @Override
            public void onRefreshRequest(String requestType) {
            }
        }).loadMusicList("refresh", "PAGE_SLEEP", albumUnique);
        await(() -> !tracks.isEmpty());
    }

    private static String fullUrl(MusicList511Bean track) {
        Berceuse berceuse = new Berceuse();
        berceuse.setUniqueID(track.getUnique());
        berceuse.setZhuanjiid(track.getAlbum());
        return Httputil.getTrueDownUrl(berceuse, Robolectric.buildActivity(Activity.class).get());
    }

    private static byte[] download(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void albumsAndTracksArriveAndAFreeTrackPlaysARealSoundFile() throws Exception {
        loadAlbums();
        AlbumList511Bean free = album(false);
        loadTracks(free.getAlbumUnique());

        MusicList511Bean track = tracks.get(0);
        assertEquals(free.getAlbumUnique(), track.getAlbum());
        String url = fullUrl(track);
        assertEquals(track.getUrl(), url);
        byte[] sound = download(url);
        assertEquals("RIFF", new String(sound, 0, 4, "US-ASCII"));
        assertEquals("WAVE", new String(sound, 8, 4, "US-ASCII"));
    }

    @Test
    public void aPaidAlbumStaysATrialItsOrderStaysUnpaidAndNothingIsBought() throws Exception {
        loadAlbums();
        final AlbumList511Bean paid = album(true);
        loadTracks(paid.getAlbumUnique());
        MusicList511Bean track = tracks.get(0);
        // the list gives the short trial; the full url is refused
        assertTrue(download(track.getUrl()).length < download(track.getUrl().replace("-trial", "")).length);
        assertEquals("", fullUrl(track));

        final List<String> outcome = new ArrayList<>();
        final Activity activity = Robolectric.buildActivity(Activity.class).get();
        PayPresenter presenter = new PayPresenter(new HelpSleepView() {
            @Override
            public void onPayStart() {
            }

            @Override
            public void onPaySuccess(String albumUnique) {
                outcome.add("paid " + albumUnique);
            }

            @Override
            public void onPayFailed(String albumUnique) {
                outcome.add("failed " + albumUnique);
            }

            @Override
            public Activity getActivityContext() {
                return activity;
            }

            @Override
            public PublishSubject<LifecycleEvent> getLifeSubject() {
                return PublishSubject.create();
            }
        });
        presenter.pay(paid.getAlbumUnique(), "wx", 0);
        String orderNo = null;
        for (int i = 0; i < 500 && (orderNo == null || orderNo.isEmpty()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            orderNo = org.robolectric.util.ReflectionHelpers.getField(presenter, "orderNo");
        }
        assertFalse(orderNo.isEmpty());
        // the payment app says done, but the server holds no payment for the order
        EventBus.getDefault().post(new WxPayEvent(0));
        await(() -> !outcome.isEmpty());
        assertEquals("failed " + paid.getAlbumUnique(), outcome.get(0));
        presenter.detachView();

        JSONObject bought = new JSONObject(HelpSleepFavorites.buyedObservable(1, 20).blockingFirst());
        assertEquals(0, bought.getJSONObject("result").getJSONArray("entities").length());
        assertEquals("", fullUrl(track));
    }

    @Test
    public void favouriteTracksAndAlbumsAreListedOnceAndGoneWhenRemoved() throws Exception {
        loadAlbums();
        loadTracks(album(false).getAlbumUnique());
        HelpMusicAlbumList track = new HelpMusicAlbumList();
        track.setUnique(tracks.get(1).getUnique());
        track.setAlbumId(tracks.get(1).getAlbum());

        HelpSleepFavorites.favoriteMusic(track);
        await(() -> favourites().length() == 1);
        assertEquals(track.getUnique(), favourites().getJSONObject(0).getString("unique"));
        // favouriting twice is refused
        JSONObject again = new JSONObject(RxHttpUtil.getHelpSleepRequest().favoriteHelpMusic(HttpRequestParamsSign.getParamsSign()
                .put("album", track.getAlbumId()).put("single", track.getUnique()).build()).blockingFirst());
        assertEquals("favorite-exists", again.getString("message"));

        // the favourites' manager removes the selected ones at once
        HelpSleepFavorites.unfavoriteMusicList(java.util.Collections.singletonList(track));
        await(() -> favourites().length() == 0);

        String album = album(true).getAlbumUnique();
        HelpSleepFavorites.favoriteAlbum(album);
        await(() -> favouriteAlbums().length() == 1);
        assertEquals(album, favouriteAlbums().getJSONObject(0).getString("specialUnique"));
        HelpSleepMusicSpecial special = new HelpSleepMusicSpecial();
        special.setSpecialUnique(album);
        HelpSleepFavorites.unfavoriteStoryList(java.util.Collections.singletonList(special));
        await(() -> favouriteAlbums().length() == 0);
    }

    private static org.json.JSONArray favouriteAlbums() {
        return entities(HelpSleepFavorites.likeAlbumObservable(1, 20));
    }

    private static org.json.JSONArray favourites() {
        return entities(HelpSleepFavorites.likeMusicObservable(1, 20));
    }

    private static org.json.JSONArray entities(io.reactivex.Observable<String> request) {
        try {
            String json = request.blockingFirst();
            return new JSONObject(json).getJSONObject("result").getJSONArray("entities");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
