/*
 * Java face of a native sleep-analysis library, plus two public tables of tuning numbers. The
 * static initializer loads the library when the class is first used, and every method after that
 * is a JNI call with no Java body. Results come back as Strings or booleans built natively. The
 * Java side keeps no state of its own beyond the two tables, so any call order the methods need,
 * such as the screen-time calls, is set by the native code.
 */
package com.brararen.idream.SleepManage;

import java.util.List;

/**
 * Each native method binds by JNI naming to a symbol built from the package, class and method
 * name, so renaming any of them breaks the link and the call fails with UnsatisfiedLinkError.
 */
public class SleepAnalysisJni {
    /**
     * Public, static and not final, so any code can reassign the array or change its values in
     * place, and every reader of the class sees the change.
     */
    public static float[] SLEEP_THRESHOLDS = {30.f,67.7f,12.5f};

    // Sleep model parameters, 15 values per row.
    public static float[] SLEEP_MODEL_PARAMS = {
            780,840, 600, 1080,  12, 2, 10, 30,  14.5f,  16.62f, 0.20f, 0.250f, 0.15f, 0.25f,  0.05f,
            720,780, 540, 960,  11, 2, 10, 30,  14.5f,  16.62f, 0.20f, 0.250f, 0.15f, 0.25f,  0.05f,
            720,780, 540, 960,  11, 2, 10, 30,  14.5f,  16.62f, 0.20f, 0.250f, 0.15f, 0.25f,  0.05f,
            660,720, 480, 840,  10, 2, 10, 30,  14.5f,  16.62f, 0.20f, 0.250f, 0.15f, 0.25f,  0.05f,
            660,720, 480, 840,  10, 2, 10, 30,  14.5f,  16.62f, 0.20f, 0.250f, 0.15f, 0.25f,  0.05f,
            660,720, 480, 840,  10, 2, 10, 30,  14.5f,  16.62f, 0.20f, 0.250f, 0.15f, 0.25f,  0.05f,
            570,630, 420, 720,   8, 1.5f, 10, 30,  14.5f,  16.62f, 0.20f, 0.250f, 0.15f, 0.25f,  0.05f,
            570,630, 420, 720,   8, 1.5f, 10, 30,  14.5f,  16.62f, 0.20f, 0.250f, 0.15f, 0.25f,  0.05f,
            570,630, 420, 720,   8, 1.5f, 10, 30,  14.5f,  16.62f, 0.20f, 0.250f, 0.15f, 0.25f,  0.05f,
            570,630, 420, 720,  7.75f,1.5f, 10, 30,  14.5f,  16.62f, 0.20f, 0.250f, 0.15f, 0.25f,  0.05f,
            570,630, 420, 720,  7.65f,1.5f, 10, 30,  14.5f,  16.62f, 0.20f, 0.250f, 0.15f, 0.25f,  0.05f,
            570,630, 420, 720,  7.5f,1.5f, 10, 30,  14.5f,  16.62f, 0.20f, 0.250f, 0.15f, 0.25f,  0.05f,
            570,630, 420, 720,  7.5f,1.5f, 10, 30,  14.5f,  16.62f, 0.20f, 0.250f, 0.15f, 0.25f,  0.05f,
            570,630, 420, 720, 7.35f,1.5f, 10, 30,  14.54f,  16.62f, 0.20f, 0.250f, 0.15f, 0.25f,  0.05f,
            510,570, 420, 660,  7.2f,1.5f, 10, 30,  14.58f,  16.62f, 0.20f, 0.250f, 0.15f, 0.25f,  0.05f,
            510,570, 420, 660,  7.0f,1.5f, 10, 30,  14.62f,  16.62f, 0.20f, 0.250f, 0.15f, 0.25f,  0.05f,
            510,570, 420, 660, 6.95f,1.5f, 10, 30,  14.66f,  16.62f, 0.20f, 0.250f, 0.15f, 0.25f,  0.05f,
            510,570, 420, 660,  6.9f,1.5f, 10, 30,  14.69f,  16.62f, 0.20f, 0.250f, 0.15f, 0.25f,  0.05f,
            450,510, 360, 660, 6.85f,1.5f, 10, 30,  14.71f,  16.63f, 0.20f, 0.250f, 0.15f, 0.20f,  0.05f,
            450,510, 360, 660, 6.81f,1.5f, 10, 30,  14.73f,  16.65f, 0.20f, 0.250f, 0.15f, 0.20f,  0.05f,
            450,510, 360, 660, 6.76f,1.5f, 10, 30,  14.75f,  16.66f, 0.20f, 0.250f, 0.15f, 0.20f,  0.05f,
            450,510, 360, 660, 6.72f,1.48f, 10, 30, 14.77f,  16.67f, 0.20f, 0.250f, 0.15f, 0.20f,  0.05f,
            450,510, 360, 660, 6.68f,1.45f, 10, 30, 14.78f,  16.69f, 0.20f, 0.250f, 0.15f, 0.20f,  0.05f,
            450,510, 360, 660, 6.65f,1.43f, 10, 30, 14.8f,  16.7f, 0.20f, 0.250f, 0.15f, 0.20f,  0.05f,
            450,510, 360, 660, 6.61f,1.41f, 10, 30, 14.82f,  16.71f, 0.20f, 0.250f, 0.15f, 0.20f,  0.05f,
            450,510, 360, 660, 6.57f,1.38f, 10, 30, 14.84f,  16.73f, 0.20f, 0.250f, 0.15f, 0.20f,  0.05f,
            450,510, 360, 660, 6.56f,1.38f, 10, 30, 14.86f,  16.74f, 0.20f, 0.250f, 0.15f, 0.20f,  0.05f,
            450,510, 360, 660, 6.55f,1.38f, 10, 30, 14.87f,  16.75f, 0.20f, 0.250f, 0.15f, 0.20f,  0.06f,
            450,510, 360, 660, 6.53f,1.38f, 10, 30, 14.89f,  16.76f, 0.20f, 0.250f, 0.15f, 0.20f,  0.06f,
            450,510, 360, 660, 6.52f,1.38f, 10, 30, 14.91f,  16.78f, 0.20f, 0.250f, 0.15f, 0.20f,  0.06f,
            450,510, 360, 660, 6.51f,1.38f, 10, 30, 14.93f,  16.79f, 0.20f, 0.250f, 0.15f, 0.20f,  0.06f,
            450,510, 360, 660,  6.5f,1.38f, 10, 30, 14.95f,  16.8f, 0.20f, 0.250f, 0.15f, 0.20f,  0.06f,
            450,510, 360, 660, 6.49f,1.38f, 10, 30, 14.96f,  16.82f, 0.20f, 0.250f, 0.15f, 0.20f,  0.06f,
            450,510, 360, 660, 6.48f,1.38f, 10, 30, 14.98f,  16.83f, 0.20f, 0.250f, 0.15f, 0.20f,  0.06f,
            450,510, 360, 660, 6.47f,1.38f, 10, 30, 15.0f,  16.84f, 0.20f, 0.250f, 0.15f, 0.20f,  0.06f,
            450,510, 360, 660, 6.46f,1.38f, 10, 30, 15.02f,  16.86f, 0.20f, 0.250f, 0.15f, 0.20f,  0.06f,
            450,510, 360, 660, 6.45f,1.38f, 10, 30, 15.08f,  16.87f, 0.20f, 0.250f, 0.15f, 0.20f,  0.06f,
            450,510, 360, 660, 6.45f,1.37f, 10, 30, 15.15f,  16.88f, 0.20f, 0.250f, 0.15f, 0.20f,  0.06f,
            450,510, 360, 660, 6.45f,1.37f, 10, 30, 15.21f,  16.9f, 0.20f, 0.250f, 0.15f, 0.20f,  0.06f,
            450,510, 360, 660, 6.44f,1.37f, 10, 30, 15.28f,  16.91f, 0.20f, 0.250f, 0.15f, 0.20f,  0.06f,
            450,510, 360, 660, 6.44f,1.36f, 10, 30, 15.34f,  16.92f, 0.20f, 0.250f, 0.15f, 0.20f,  0.06f,
            450,510, 360, 660, 6.44f,1.36f, 10, 30, 15.37f,  16.97f, 0.20f, 0.250f, 0.15f, 0.20f,  0.06f,
            450,510, 360, 660, 6.44f,1.35f, 10, 30, 15.41f,  17.01f, 0.20f, 0.250f, 0.15f, 0.20f,  0.06f,
            450,510, 360, 660, 6.44f,1.35f, 10, 30, 15.44f,  17.06f, 0.20f, 0.250f, 0.15f, 0.20f,  0.06f,
            450,510, 360, 660, 6.44f,1.34f, 10, 30, 15.47f,  17.11f, 0.20f, 0.250f, 0.15f, 0.20f,  0.06f,
            450,510, 360, 660, 6.44f,1.34f, 10, 30, 15.5f,  17.15f, 0.20f, 0.250f, 0.15f, 0.20f,  0.06f,
            450,510, 360, 660, 6.47f,1.33f, 10, 30, 15.53f,  17.22f, 0.20f, 0.250f, 0.15f, 0.20f,  0.06f,
            450,510, 360, 660, 6.53f,1.32f, 10, 30, 15.56f,  17.36f, 0.20f, 0.250f, 0.15f, 0.20f,  0.06f,
            450,510, 360, 660, 6.53f,1.31f, 10, 30, 15.59f,  17.36f, 0.20f, 0.250f, 0.15f, 0.20f,  0.06f,
            450,510, 360, 660, 6.55f,1.3f, 10, 30,  15.62f,  17.43f, 0.20f, 0.250f, 0.15f, 0.20f,  0.06f,
            450,510, 360, 660, 6.58f,1.29f, 10, 30, 15.65f,  17.5f, 0.20f, 0.250f, 0.15f, 0.20f,  0.06f,
            450,510, 360, 660, 6.59f,1.28f, 10, 30, 15.7f,  17.81f, 0.20f, 0.250f, 0.15f, 0.20f,  0.06f,
            450,510, 360, 660, 6.61f,1.27f, 10, 30, 15.75f,  18.12f, 0.20f, 0.250f, 0.15f, 0.20f,  0.06f,
            450,510, 360, 660, 6.62f,1.26f, 10, 30, 15.79f,  18.43f, 0.20f, 0.250f, 0.15f, 0.20f,  0.06f,
            450,510, 360, 660, 6.64f,1.25f, 10, 30, 15.84f,  18.74f, 0.20f, 0.250f, 0.15f, 0.20f,  0.06f,
            450,510, 360, 660, 6.65f,1.24f, 10, 30, 15.89f,  19.05f, 0.20f, 0.250f, 0.15f, 0.20f,  0.06f,
            450,510, 360, 660,  6.7f,1.23f, 10, 30, 15.94f,  19.35f, 0.20f, 0.250f, 0.15f, 0.20f,  0.06f,
            450,510, 360, 660, 6.75f,1.22f, 10, 30, 15.98f,  19.66f, 0.20f, 0.250f, 0.15f, 0.20f,  0.06f,
            450,510, 360, 660,  6.8f,1.21f, 10, 30, 16.03f,  19.97f, 0.20f, 0.250f, 0.15f, 0.20f,  0.06f,
            450,510, 360, 660, 6.85f,1.20f, 10, 30, 16.08f,  20.28f, 0.20f, 0.250f, 0.15f, 0.20f,  0.06f,
            450,510, 360, 660,  6.9f,1.19f, 10, 30, 16.13f,  20.59f, 0.20f, 0.250f, 0.10f, 0.20f,  0.06f,
            450,510, 360, 660, 6.94f,1.18f, 10, 30, 16.17f,  20.59f, 0.20f, 0.250f, 0.10f, 0.20f,  0.06f,
            450,510, 360, 660, 6.98f,1.17f, 10, 30, 16.22f,  20.59f, 0.20f, 0.250f, 0.10f, 0.20f,  0.06f,
            450,510, 360, 660, 7.01f,1.16f, 10, 30, 16.27f,  20.59f, 0.20f, 0.250f, 0.10f, 0.20f,  0.06f,
            450,510, 360, 660, 7.05f,1.15f, 10, 30, 16.32f,  20.59f, 0.20f, 0.250f, 0.10f, 0.20f,  0.06f,
            420,480, 300, 540, 7.08f,1.14f, 10, 30, 16.36f,  20.59f, 0.20f, 0.250f, 0.10f, 0.20f,  0.06f
    };

    static {
        // Runs once, on first use of the class; if the library cannot be found, loading throws
        // UnsatisfiedLinkError and the class cannot be used at all.
        System.loadLibrary("sleepstatus");//调用动态库
    }

    /**
     * Takes a plain int time and returns nothing, so the Java side keeps no record of the call.
     */
    public static native void screenOn(int time);

    /**
     * Same shape as screenOn; the Java side does not check that calls to the two alternate.
     */
    public static native void screenOff(int time);

    /**
     * Takes no arguments and returns nothing; it only affects whatever the native library holds
     * from the two calls above.
     */
    public static native void clearScreenTime();

    /**
     * The three lists hold boxed Float values, so the native side has to unbox each element
     * through JNI calls, and a null element cannot be turned into a float. Date parts, latitude
     * and time-zone data go in as separate primitives, and the result comes back as one String.
     */
    public static native String SleepReport( List<Float> heartBeat,  List<Float> breathBeat,
                                             List<Float> toss, int year, int month, int day,
                                             double lat, int time_zone, int time_interval,
                                             String startMinuteAxis,
                                             boolean isLight, float[] sleepAnalsyisDatats,
                                             boolean REM);

    /*
     * 体龄计算
     */
    public static native String caculateAge(float[] BMI , int doctor_age, int use_time, int memory_type, float age);


    /**
     * Every numeric input is an int, unlike most other methods here, and the date goes in as a
     * String.
     */
    public static native String getSleepUpReport(int delta_total, int sleep_total, int deep_ratio,
                                                 int footer_ratio, int motion_ratio, String date);


    /**
     * Takes an array of past values, one new value and an int selector, and returns the result as
     * a String.
     */
    public static native String getSleepRank(float[] score_corr , float score_new , int type);

    /**
     * Shares its parameter list with isLightSleep; only score_min is a double, while the other
     * score inputs are float arrays.
     */
    public static native boolean isFallSleep( float[] age_score, float[] beat_now, float[] beat_daily_score,
                                              int entertosst, double score_min);


    /**
     * Same inputs as isFallSleep, so a caller can pass the same arrays to both and get two
     * separate boolean answers.
     */
    public static native boolean isLightSleep( float[] age_score, float[] beat_now, float[] beat_daily_score,
                                               int entertosst, double score_min);
}
