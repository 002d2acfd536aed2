/*
 * Java bridge to the native "sleepstatus-jni" library. The static block loads the library the
 * first time the class is initialised, and every method is declared native, so its behaviour lives
 * in that library.
 */
package com.brararen.idream.SleepManage;

public class SleepStatusJni {
    private static final boolean DEBUG = false;
    private static final String TAG = SleepStatusJni.class.getSimpleName();
    static {
        // Fails with UnsatisfiedLinkError if the library cannot be found, and the class then
        // cannot be initialised.
        System.loadLibrary("sleepstatus-jni");
    }

    /**
     * A native method that is implemented by the 'sleepstatus-jni' native library,
     * which is packaged with this application.
     */
    public static native void setStartSleep(String changetime, char autostatus, int seconds, int mins, float threshold1, float threshold2, float threshold3);   //开始睡眠
    public static native char handleGSensorFrame(float[] frameString);  //处理帧
    public static native void setAutoUpdate(char status);
    public static native String getCurrentSleepStatus();    // 获得当前睡眠状态
    public static native float analysisThreshold(char index, float[] frameString);
    public static native String getSleepHistoryJson();
    public static native void setHistoryData(int num, int[] time, float[] value);
    public static native void setEndSleep(String changeTime);       // 结束睡眠
    public static native String analysisSleepStatus(String start, int duration,String history, String params);
}
