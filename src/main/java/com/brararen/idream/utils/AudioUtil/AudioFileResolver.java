package com.brararen.idream.utils.AudioUtil;

import com.brararen.idream.utils.audio.DreamPathUtils;

/**
 * Where the night's voice recordings of one kind lie: the month folder of the kind (0 dream talk,
 * 1 snore, 2 noise, 4 OSA) for the sleep that began at sleepTime ("yyyy-MM-dd HH:mm:ss"), as
 * DreamPathUtils lays them out; "" for a kind without a folder.
 */
public class AudioFileResolver {

    public static String getVoiceDir(String fileName, int type, String sleepTime) {
        return DreamPathUtils.getFilePath(fileName, type, sleepTime);
    }
}
