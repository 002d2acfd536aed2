package com.brararen.idream.utils.convert;

import static org.junit.Assert.assertEquals;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** How a night's status segments add up to the stage durations of a report. */
@RunWith(RobolectricTestRunner.class)
public class SleepReportConverterTest {

    private static JSONArray segments(int... statusAndSeconds) throws JSONException {
        JSONArray array = new JSONArray();
        for (int i = 0; i < statusAndSeconds.length; i += 2) {
            array.put(new JSONObject().put("statu", statusAndSeconds[i]).put("duration", statusAndSeconds[i + 1]));
        }
        return array;
    }

    @Test
    public void stagesAreSummedAndOnlyLeadingWakeCountsAsFallingAsleep() throws JSONException {
        SleepDurations d = SleepReportConverter.computeSleepStats(segments(3, 600, 3, 300, 2, 1800, 1, 3600, 3, 120, 0, 60, 9, 999));
        assertEquals(900, d.fallAsleepDuration);
        assertEquals(1020, d.wakeDuration);
        assertEquals(1800, d.lightSleep);
        assertEquals(3600, d.deepSleep);
        assertEquals(60, d.awakeSleep);
    }

    @Test
    public void aNightWithoutSleepHasNoTimeToFallAsleep() throws JSONException {
        SleepDurations d = SleepReportConverter.computeSleepStats(segments(3, 600, 3, 900));
        assertEquals(0, d.fallAsleepDuration);
        assertEquals(1500, d.wakeDuration);
    }
}
