package com.brararen.idream.VoiceManager;

/**
 * Description: VoiceManager Jni 调用管理类
 */
public class AnalysisVoiceManager {

    static {
        // The library must load before any native method below runs; if it cannot be found, class
        // initialization fails with UnsatisfiedLinkError.
        System.loadLibrary("voicemanager");
    }

    /**
     * 音频识别
     * @param buffer            裸数据buffer
     * @param is16kConvertTokHz 是否将16k音频转换为8k音频
     * @return                  是否识别成功
     */
    public static native boolean soundIdentify(byte[] buffer,boolean is16kConvertTokHz);

    /**
     * 获取json
     * @return  返回json字符串
     */
    public static native String  getJson();

    /**
     * 设置标记音频流开始时间
     * @param audioStartTime 开始时间
     */
    public static native void  setAudioStartTime(long audioStartTime);

    /**
     * 获取统计数据
     */
    public static native boolean  getStaticsData();

    /**
     * 初始化识别器
     */
    public static native void  initSnoreDreamTalkIdentify();

    /**
     * 设置裸数据文件路径
     * @param  path 文件路径
     */
    public static native boolean  setDebugFile(String path);


    /**
     * 设置音频数据buffer
     * @param  buffers 音频buffer
     */
    public static native void  setAudioBufferPointer(byte[] buffers);
}
