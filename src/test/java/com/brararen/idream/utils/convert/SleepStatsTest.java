/*
 * Tests SleepStats. isSleepTimeReasonable checks a sleep length in minutes against an inclusive
 * range that depends on age. calcAverageScore returns an average and stores the same value under
 * SCORE_AVG in prefs.
 */
package com.brararen.idream.utils.convert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brararen.idream.utils.PrefsUtils;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The reasonable sleep lengths by age, bounds inclusive, in minutes. */
@RunWith(RobolectricTestRunner.class)
public class SleepStatsTest {

    @Test
    public void reasonableSleepDependsOnAge() {
        // Age 30 accepts 360 and 600 and rejects one minute beyond either end; age 70 accepts 300
        // but rejects 560; age 15 rejects 400; age 5 accepts 10.
        assertTrue(SleepStats.isSleepTimeReasonable(30, 360));
        assertTrue(SleepStats.isSleepTimeReasonable(30, 600));
        assertFalse(SleepStats.isSleepTimeReasonable(30, 359));
        assertFalse(SleepStats.isSleepTimeReasonable(30, 601));
        assertTrue(SleepStats.isSleepTimeReasonable(70, 300));
        assertFalse(SleepStats.isSleepTimeReasonable(70, 560));
        assertFalse(SleepStats.isSleepTimeReasonable(15, 400));
        assertTrue(SleepStats.isSleepTimeReasonable(5, 10));
    }

    @Test
    public void theCachedServerAverageIsTheOneReturned() {
        // The mean of 80 and 81 is 80.5, but 81 comes back with an empty second list, and the same
        // 81 is read back from prefs.
        int avg = SleepStats.calcAverageScore(Arrays.asList(80, 81), new ArrayList<Integer>());
        assertEquals(81, avg);
        assertEquals(81, PrefsUtils.getInt("SCORE_AVG", -1));
    }
}
