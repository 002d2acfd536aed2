/*
 * Declares the static native functions of the sleepstatus-jni library, which the static
 * initializer loads before any of them can run; the class has no Java logic of its own.
 */
package com.brararen.idream.snailsleep_sdk.Internal;

public class SleepStatusJni {

	private static final String TAG = "SleepStatusJni";

	// Used to load the 'sleepstatus-jni' library.
	static {
		System.loadLibrary("sleepstatus-jni");
	}

	/**
	 * 根据传入的数据块处理睡眠状态，步数，浅睡，睡眠算法
	 */
	public static native char handleGSensorFrame(float[] sampleBuffer);

	/**
	 * 对睡眠状态进行分析返回字符串json
	 */
	public static native String analysisSleepStatus(String file, int dataCount, String startTime, String endTime);

	/**
	 * 获取当前睡眠状态
	 */
	public static native String getCurrentSleepStatus();

	public static native String getSleepHistoryJson();

	public static native void setHistoryData(int lastLightSleepCount, int[] istrnIndexArr, float[] sampleValues);

	public static native float analysisThreshold(char sleepStartDetection, float[] sampleBuffer);

	/**
	 * SleepStatusManager.startSleep calls this with the saved status and counts and passes its
	 * progress value as lastSenseValue, with 0 for the other two floats.
	 */
	public static native void setStartSleep(String startTime, char state, int lastSleepCount, int lastLightSleepCount,
			float lastPastValue, float lastSenseValue, float lastNewSenseValue);

	public static native void setEndSleep(String endTime);

	public static native void setAutoUpdate(char autoUpdate);
}
