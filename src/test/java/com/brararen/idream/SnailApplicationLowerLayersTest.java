/*
 * Checks that the older application names, SnailSleepApplication and SnailApplication, reach the
 * same running MusicApp and share its folder paths and starting values.
 */
package com.brararen.idream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** The older classes' names reach the one running application and its folders. */
@RunWith(RobolectricTestRunner.class)
public class SnailApplicationLowerLayersTest {

    @Test
    public void theOlderNamesReachTheOneApplicationAndItsFolders() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MusicApp);
        assertSame(RuntimeEnvironment.getApplication(), SnailApplication.getApplication());
        assertSame(SnailSleepApplication.getContext(), SnailApplication.getContext());

        // Each older folder constant must equal its counterpart, so files written under either
        // name land in the same place.
        assertEquals(SnailSleepApplication.picsDir, SnailApplication.PIC_PATH);
        assertEquals(SnailSleepApplication.dataDir, SnailApplication.DATA_PATH);
        assertEquals(SnailSleepApplication.snoreDir, SnailApplication.SNORE_TALK_PATH);
        assertTrue(new File(SnailApplication.FRIEND_REPORT_PATH).isDirectory());
        // The trailing slash lets a name be appended to ROOT_PATH without adding a separator.
        assertTrue(SnailApplication.ROOT_PATH.endsWith("/"));
        assertNotNull(SnailApplication.DevicesID);
        // A fresh application starts with userID set to "default".
        assertEquals("default", SnailApplication.userID);
    }
}
