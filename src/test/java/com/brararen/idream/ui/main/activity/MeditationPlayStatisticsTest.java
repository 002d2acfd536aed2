package com.brararen.idream.ui.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import backend.BackendServer;

import com.brararen.idream.data.db.model.AlbumList511Bean;
import com.brararen.idream.data.db.model.AlbumRecoDetailBean;
import com.brararen.idream.data.db.model.MusicList511Bean;
import com.brararen.idream.data.network.BackendLogin;
import com.brararen.idream.data.network.HttpUrlConfig;
import com.brararen.idream.ui.base.LifecycleEvent;
import com.brararen.idream.ui.helpsleep.presenter.newmusic.AlbumDetailPresenter;
import com.brararen.idream.ui.helpsleep.presenter.newmusic.AlbumDetailView;
import com.brararen.idream.ui.helpsleep.presenter.newmusic.AlbumListPresenter;
import com.brararen.idream.ui.helpsleep.presenter.newmusic.SleepAlbumView;

import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Meditation against the backend stand-in: the meditation pager's albums and an album's tracks
 * arrive, and each play that the player reports is counted on the track.
 */
@RunWith(RobolectricTestRunner.class)
public class MeditationPlayStatisticsTest {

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

    private void loadTracks(String album) throws Exception {
        tracks.clear();
        new AlbumDetailPresenter(new AlbumDetailView() {
            @Override
            public void onRecoAlbumsLoaded(List<AlbumList511Bean> loaded) {
            }

            @Override
            public void onAlbumLoaded(AlbumList511Bean loaded) {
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
        }).loadMusicList("refresh", "PAGE_MEDITATION", album);
        await(() -> !tracks.isEmpty());
    }

    @Test
    public void meditationTracksArriveAndEachReportedPlayIsCounted() throws Exception {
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
        }, "PAGE_MEDITATION").loadMeditationAlbums(1, "refresh");
        await(() -> !albums.isEmpty());
        String album = albums.get(0).getAlbumUnique();
        loadTracks(album);
        assertEquals("meditation", tracks.get(0).getMusicType());
        String single = tracks.get(0).getUnique();

        final int[] reported = {0};
        final Activity activity = Robolectric.buildActivity(Activity.class).get();
        HelpSleepMusicPresenter presenter = new HelpSleepMusicPresenter(new AccessKeyView() {
            @Override
            public void showError(String errorMsg) {
            }

            @Override
            public void onAccessKeyValid() {
                reported[0]++;
            }

            @Override
            public PublishSubject<LifecycleEvent> getLifeSubject() {
                return PublishSubject.create();
            }

            @Override
            public Activity getActivityContext() {
                return activity;
            }
        });
        presenter.playMeditation(album, single);
        await(() -> reported[0] == 1);
        presenter.playMeditation(album, single);
        await(() -> reported[0] == 2);

        loadTracks(album);
        assertEquals(single, tracks.get(0).getUnique());
        assertEquals(2, tracks.get(0).getPlayNum());
    }
}
