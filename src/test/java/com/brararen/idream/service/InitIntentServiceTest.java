/*
 * Calls InitIntentService.initData directly on a created service, then checks the files and rows
 * it leaves behind. The eight community pictures pic0.jpg to pic7.jpg must exist as files in the
 * community image directory. Exactly two rings must be seeded, and each ring's path must open as
 * an app asset.
 */
package com.brararen.idream.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.SnailRing;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InitIntentServiceTest {

    @Test
    public void theCommunityPicturesAreCopiedAndTheBuiltInRingsSeeded() throws Exception {
        // Clearing the ring table first means the count of 2 reflects only this run's seeding.
        SleepDaoFactory.snailRingDao.deleteAll();
        InitIntentService service = Robolectric.buildService(InitIntentService.class).create().get();

        // Calling initData directly runs it synchronously, so the checks can follow at once.
        service.initData();

        // the publish screen picks one of pic0..pic7 at random
        for (int i = 0; i < 8; i++) {
            assertTrue(new File(SnailSleepApplication.communityImageDir, "pic" + i + ".jpg").isFile());
        }
        List<SnailRing> rings = SleepDaoFactory.snailRingDao.loadAll();
        assertEquals(2, rings.size());
        for (SnailRing ring : rings) {
            // open throws IOException when no asset has that path, which fails the test; close
            // releases the stream.
            RuntimeEnvironment.getApplication().getAssets().open(ring.getPath()).close();
        }
    }
}
