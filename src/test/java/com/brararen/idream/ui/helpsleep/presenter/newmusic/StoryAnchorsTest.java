package com.brararen.idream.ui.helpsleep.presenter.newmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import backend.BackendServer;

import com.brararen.idream.data.db.dbhelper.AnchorDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.AlbumList511Bean;
import com.brararen.idream.data.db.model.Anchor;
import com.brararen.idream.data.db.model.HelpSleepMusicSpecial;
import com.brararen.idream.data.network.BackendLogin;
import com.brararen.idream.data.network.HttpUrlConfig;
import com.brararen.idream.ui.base.LifecycleEvent;
import com.brararen.idream.ui.helpsleep.presenter.HelpSleepPresenter;
import com.brararen.idream.ui.helpsleep.presenter.HelpSleepSpecialListView;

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
 * Stories and anchors against the backend stand-in: the story page gets the anchors and the hot
 * story albums, the anchor's page gets the anchor's albums, and a like (from the older anchor
 * page) is counted on the anchor and kept as the last like.
 */
@RunWith(RobolectricTestRunner.class)
public class StoryAnchorsTest {

    private BackendServer backend;
    private final List<Anchor> anchors = new ArrayList<>();
    private final List<AlbumList511Bean> hot = new ArrayList<>();
    private final List<AlbumList511Bean> anchorAlbums = new ArrayList<>();
    private final List<Anchor> anchorPages = new ArrayList<>();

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

    @Test
    public void anchorsTheirAlbumsAndALikeArrive() throws Exception {
        new StoryPresenter(new StoryView() {
            @Override
            public void onLoadFinished() {
            }

            @Override
            public void onNoData() {
            }

            @Override
            public void onRefreshAnchors(String type) {
            }

            @Override
            public void onAnchorsLoaded(List<Anchor> anchorList) {
                anchors.addAll(anchorList);
            }

            @Override
            public void onAlbumsLoaded(List<AlbumList511Bean> storyAlbumList) {
            }

            @Override
            public void onLoadError() {
            }

            @Override
            public void onRecommendLoaded(List<AlbumList511Bean> storyRecommendList) {
                hot.addAll(storyRecommendList);
            }
        }).loadAnchors("refresh");
        await(() -> !anchors.isEmpty() && !hot.isEmpty());
        String anchor = anchors.get(0).getAnchorUnique();

        AnchorDetailsPresenter details = new AnchorDetailsPresenter(new AnchorDetailsView() {
            @Override
            public void onAlbumsLoaded(List<AlbumList511Bean> albums, int count) {
                anchorAlbums.addAll(albums);
            }

            @Override
            public void onAnchorLoaded(Anchor loaded) {
                anchorPages.add(loaded);
            }

            @Override
            public void onRequestFailed() {
            }

            @Override
            public void onNoMoreData() {
            }

            @Override
            public void onLoadFinished() {
            }
        });
        details.loadAlbums(anchor, "refresh", 1);
        await(() -> !anchorAlbums.isEmpty());
        for (AlbumList511Bean album : anchorAlbums) {
            assertEquals(anchor, album.getAnchor());
        }

        final Activity activity = Robolectric.buildActivity(Activity.class).get();
        new HelpSleepPresenter(new HelpSleepSpecialListView() {
            @Override
            public void showSpecialList(List<HelpSleepMusicSpecial> obj) {
            }

            @Override
            public void initLocale() {
            }

            @Override
            public void showLoadError(String msg) {
            }

            @Override
            public void showMessage(String msg) {
            }

            @Override
            public PublishSubject<LifecycleEvent> getLifeSubject() {
                return PublishSubject.create();
            }

            @Override
            public Activity getActivityContext() {
                return activity;
            }
        }).likeAnchor2(anchor);
        await(() -> SleepDaoFactory.anchorDao.queryBuilder().where(AnchorDao.Properties.AnchorUnique.eq(anchor))
                .unique().getLastLike() > 0);
        details.refreshAnchorDetails(anchor);
        await(() -> !anchorPages.isEmpty());
        assertEquals(1, anchorPages.get(0).getLikeNum());
    }
}
