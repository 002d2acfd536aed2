package com.brararen.idream.SleepManage;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The sleep-state algorithm is a native library the JVM does not have; the tests give the state
 * it reports and count the frames handed to it.
 */
@Implements(SleepStatusJni.class)
public class ShadowSleepStatusJni {

    static String currentStatus = "{\"SleepStatus\":1,\"LightSleepCount\":3,\"SleepCount\":7}";
    static int frames;

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static void setStartSleep(String changetime, char autostatus, int seconds, int mins,
            float threshold1, float threshold2, float threshold3) {
    }

    @Implementation
    protected static char handleGSensorFrame(float[] frame) {
        frames++;
        return 0;
    }

    @Implementation
    protected static String getCurrentSleepStatus() {
        return currentStatus;
    }
}
