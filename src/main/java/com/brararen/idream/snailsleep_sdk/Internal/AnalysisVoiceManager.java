/*
 * Loads the native library voicemanager when the class is initialized and exposes its functions as
 * static native methods; the class keeps no Java state, so every call goes straight to native
 * code.
 */
package com.brararen.idream.snailsleep_sdk.Internal;

public class AnalysisVoiceManager {
    static{
        System.loadLibrary("voicemanager");
    }
    public static native void setAudioStartTime(long startTime);

    public static native void initSnoreDreamTalkIdentify();

    public static native boolean setDebugFile(String debugFile);

    public static native boolean soundIdentify(byte[] byteArray,boolean b);

    public static native String getJson();

    public static native void setAudioBufferPointer(byte[] byteArray);

    public static native boolean getStaticsData();


}
