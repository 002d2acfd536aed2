package com.brararen.idream.snailsleep_sdk.Internal;

import static org.junit.Assert.assertEquals;

import com.brararen.idream.snailsleep_sdk.api.SleepStage;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The sleepstatus-jni library's rule, frame by frame (30 readings in g, 15 s): still frames give
 * light sleep after 10 and deep sleep after 20; a small movement gives light sleep, a body
 * movement wakes.
 */
@RunWith(RobolectricTestRunner.class)
public class SleepStatusJniTest {

    /** A frame whose readings swing by the given amount around 1 g. */
    private static float[] frame(float swing) {
        float[] frame = new float[30];
        for (int i = 0; i < frame.length; i++) {
            frame[i] = 1f + (i % 2 == 0 ? swing : -swing);
        }
        return frame;
    }

    private static SleepStage stage(char state) {
        return SleepStage.values()[state];
    }

    @Test
    public void aStillStretchGivesDeepSleepAndMovementGivesLightSleepOrWakes() throws Exception {
        // as SleepStatusManager starts a night: awake, no frames yet, the default light-to-deep limit
        SleepStatusJni.setStartSleep("2026:12:16:23:00:00", (char) 3, 0, 0, 0, 0.00006f, 0);

        for (int i = 1; i < 10; i++) {
            assertEquals(SleepStage.WAKE, stage(SleepStatusJni.handleGSensorFrame(frame(0))));
        }
        assertEquals(SleepStage.LIGHT_SLEEP, stage(SleepStatusJni.handleGSensorFrame(frame(0))));
        for (int i = 11; i < 20; i++) {
            SleepStatusJni.handleGSensorFrame(frame(0));
        }
        assertEquals(SleepStage.DEEP_SLEEP, stage(SleepStatusJni.handleGSensorFrame(frame(0))));
        assertEquals(SleepStage.LIGHT_SLEEP, stage(SleepStatusJni.handleGSensorFrame(frame(0.02f))));
        assertEquals(SleepStage.WAKE, stage(SleepStatusJni.handleGSensorFrame(frame(0.2f))));

        JSONObject status = new JSONObject(SleepStatusJni.getCurrentSleepStatus());
        assertEquals(3, status.getInt("SleepStatus"));
        assertEquals(0, status.getInt("SleepCount"));
        assertEquals(0, status.getInt("LightSleepCount"));
    }
}
