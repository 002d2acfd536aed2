package com.brararen.idream.ui.clock.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import backend.BackendServer;

import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.dbhelper.SnailRingDao;
import com.brararen.idream.ui.clock.model.RingState;
import com.brararen.idream.data.network.BackendLogin;
import com.brararen.idream.data.network.HttpUrlConfig;
import com.brararen.idream.ui.base.LifecycleEvent;
import com.brararen.idream.ui.clock.fragment.alarmring.SnailRingView;

import io.reactivex.subjects.PublishSubject;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The downloadable alarm rings of the ring chooser against the backend stand-in: they arrive
 * after the presets, are kept as snail rings (type 1), and each url is a real sound file.
 */
@RunWith(RobolectricTestRunner.class)
public class SnailRingsTest {

    private BackendServer backend;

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

    @Test
    public void downloadableRingsArriveAreKeptAndEachIsASoundFile() throws Exception {
        final List<RingState> shown = new ArrayList<>();
        final boolean[] more = {true};
        final Activity activity = Robolectric.buildActivity(Activity.class).get();
        SnailRingPresenter presenter = new SnailRingPresenter(new SnailRingView() {
            @Override
            public void refreshRecycleView(List<RingState> rings) {
                shown.addAll(rings);
            }

            @Override
            public void setLoadMoreEnable(boolean enable) {
                more[0] = enable;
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
        presenter.requestSnailRings();
        for (int i = 0; i < 500 && shown.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(!shown.isEmpty());
        assertEquals(false, more[0]);

        List<RingState> downloadable = new ArrayList<>();
        for (RingState ring : shown) {
            if (ring.getType() == 1) {
                downloadable.add(ring);
            }
        }
        assertEquals(2, downloadable.size());
        assertEquals(2, SleepDaoFactory.snailRingDao.queryBuilder().where(SnailRingDao.Properties.Type.eq(1)).count());
        for (RingState ring : downloadable) {
            try (InputStream in = new URL(ring.getUrl()).openStream()) {
                assertEquals("RIFF", new String(in.readAllBytes(), 0, 4, "US-ASCII"));
            }
        }
    }
}
