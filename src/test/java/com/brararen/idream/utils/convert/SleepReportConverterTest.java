/*
 * Tests three parts of SleepReportConverter. computeSleepStats sums segment durations by status
 * into a SleepDurations. dayKeyOf assigns a timestamp to a report day, with times before 06:00
 * going to the day before. calculateScore turns minutes and clock times into a score. The segments
 * helper builds the JSON array the converter reads, with the fields "statu" and "duration".
 */
package com.brararen.idream.utils.convert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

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
        // The arguments come in pairs of status and seconds, so an odd count would read past the
        // end of the array.
        for (int i = 0; i < statusAndSeconds.length; i += 2) {
            array.put(new JSONObject().put("statu", statusAndSeconds[i]).put("duration", statusAndSeconds[i + 1]));
        }
        return array;
    }

    @Test
    public void stagesAreSummedAndOnlyLeadingWakeCountsAsFallingAsleep() throws JSONException {
        // Status 3 before the first sleep segment adds 600+300 = 900 to falling asleep, and all
        // status 3 segments add 600+300+120 = 1020 to wake time. Status 2 gives 1800 light, status
        // 1 gives 3600 deep and status 0 gives 60 awake. The status 9 segment is counted nowhere.
        SleepDurations d = SleepReportConverter.computeSleepStats(segments(3, 600, 3, 300, 2, 1800, 1, 3600, 3, 120, 0, 60, 9, 999));
        assertEquals(900, d.fallAsleepDuration);
        assertEquals(1020, d.wakeDuration);
        assertEquals(1800, d.lightSleep);
        assertEquals(3600, d.deepSleep);
        assertEquals(60, d.awakeSleep);
    }

    @Test
    public void aNightWithoutSleepHasNoTimeToFallAsleep() throws JSONException {
        // With no sleep segment at all, the leading wake time does not count as falling asleep: it
        // stays 0 while wake time is 600+900 = 1500.
        SleepDurations d = SleepReportConverter.computeSleepStats(segments(3, 600, 3, 900));
        assertEquals(0, d.fallAsleepDuration);
        assertEquals(1500, d.wakeDuration);
    }

    private static long at(int year, int month, int day, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        // clear zeroes the seconds and milliseconds, so each timestamp is exactly on the minute.
        c.clear();
        c.set(year, month - 1, day, hour, minute);
        return c.getTimeInMillis();
    }

    @Test
    public void sleepBeforeSixInTheMorningBelongsToThePreviousDay() {
        // 03:00 goes to the day before, while exactly 06:00 already belongs to its own day.
        assertEquals("2024-05-31", SleepReportConverter.dayKeyOf(at(2024, 6, 1, 3, 0)));
        assertEquals("2024-06-01", SleepReportConverter.dayKeyOf(at(2024, 6, 1, 6, 0)));
        assertEquals("2024-06-01", SleepReportConverter.dayKeyOf(at(2024, 6, 1, 23, 30)));
    }

    @Test
    public void scoreFollowsLengthStartTimeWakeTimeAndDeepShare() {
        // 390 minutes give 100 - 150/60 (integer division) = 98; a 21:00 start, 5 wake minutes
        // and a deep share of 90/390 change nothing.
        assertEquals(98.0, SleepReportConverter.calculateScore(390, 21, 0, 5, 300, 90), 1e-9);
        // Each case changes one input from the first: a 22:30 start multiplies by 0.975, and 30
        // wake minutes by 1 - 20*0.5/60. 60 wake minutes halve the score, 30 deep out of 360
        // minutes multiplies by 0.95, 700 minutes gives 90 and 5 minutes gives 0.
        assertEquals(98.0 * 0.975, SleepReportConverter.calculateScore(390, 22, 30, 5, 300, 90), 1e-9);
        assertEquals(98.0 * (1 - 20 * 0.5 / 60), SleepReportConverter.calculateScore(390, 21, 0, 30, 300, 90), 1e-9);
        assertEquals(98.0 * 0.5, SleepReportConverter.calculateScore(390, 21, 0, 60, 300, 90), 1e-9);
        assertEquals(98.0 * 0.95, SleepReportConverter.calculateScore(390, 21, 0, 5, 30, 360), 1e-9);
        assertEquals(90.0, SleepReportConverter.calculateScore(700, 21, 0, 5, 300, 90), 1e-9);
        assertEquals(0.0, SleepReportConverter.calculateScore(5, 21, 0, 0, 3, 2), 1e-9);
        // For 480 minutes the test asserts only a range, not an exact value.
        double full = SleepReportConverter.calculateScore(480, 21, 0, 5, 300, 180);
        assertTrue(full >= 96 && full <= 100);
    }
}
