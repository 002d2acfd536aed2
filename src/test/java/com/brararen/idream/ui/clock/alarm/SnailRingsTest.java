package com.brararen.idream.ui.clock.alarm;

import static org.junit.Assert.assertEquals;

import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.dbhelper.SnailRingDao;
import com.brararen.idream.data.network.BackendLogin;
import com.brararen.idream.data.network.RecordingView;
import com.brararen.idream.ui.clock.fragment.alarmring.SnailRingView;
import com.brararen.idream.ui.clock.fragment.remindring.SnailRemindRingPresenter;
import com.brararen.idream.ui.clock.fragment.remindring.SnailRemindRingView;
import com.brararen.idream.ui.clock.model.RingState;

import java.io.InputStream;
import java.net.URL;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The downloadable alarm rings of the ring chooser and the bedtime reminder's downloadable tones
 * against the backend stand-in: they arrive (after the presets), are kept as snail rings (type 1)
 * or tones (type 5), and each url is a real sound file.
 */
@RunWith(RobolectricTestRunner.class)
public class SnailRingsTest {

    @Rule
    public final BackendLogin.Server server = new BackendLogin.Server();

    /** The rings shown (the view's first callback) of that type: 2, each kept and a sound file; load-more (the second) off. */
    private static void assertArrived(RecordingView<?> page, int type) throws Exception {
        Object[] shown = page.next();
        assertEquals("refreshRecycleView", shown[0]);
        assertEquals(false, page.next()[1]);
        int downloadable = 0;
        for (Object ring : (List<?>) shown[1]) {
            if (((RingState) ring).getType() == type) {
                downloadable++;
                try (InputStream in = new URL(((RingState) ring).getUrl()).openStream()) {
                    assertEquals("RIFF", new String(in.readAllBytes(), 0, 4, "US-ASCII"));
                }
            }
        }
        assertEquals(2, downloadable);
        assertEquals(2, SleepDaoFactory.snailRingDao.queryBuilder().where(SnailRingDao.Properties.Type.eq(type)).count());
    }

    @Test
    public void downloadableRingsArriveAreKeptAndEachIsASoundFile() throws Exception {
        RecordingView<SnailRingView> page = new RecordingView<>(SnailRingView.class);
        new SnailRingPresenter(page.view).requestSnailRings();
        assertArrived(page, 1);
    }

    @Test
    public void downloadableTonesArriveAreKeptAndEachIsASoundFile() throws Exception {
        RecordingView<SnailRemindRingView> page = new RecordingView<>(SnailRemindRingView.class);
        new SnailRemindRingPresenter(page.view).loadRings();
        assertArrived(page, 5);
    }
}
