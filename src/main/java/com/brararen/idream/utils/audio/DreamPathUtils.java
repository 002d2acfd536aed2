/*
 * Builds the storage path for a recorded sleep sound clip, putting each file under a base
 * directory chosen by sound type and then a year-month folder taken from the given sleep time. It
 * creates that folder on disk when it is missing, but it only returns the file path and never
 * creates the file itself.
 */
package com.brararen.idream.utils.audio;

import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.utils.LogUtils;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public class DreamPathUtils {
    public static String getFilePath(String fileName, int dreamType, String sleepTime){
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyyMM");
        String dirName = "";
        // sleepTime must match "yyyy-MM-dd HH:mm:ss". For example, a value like "yyyy-03-05
        // 23:10:00" gives the folder "yyyy03". If parsing fails, dirName stays empty and the path
        // gets an empty folder segment between the base directory and the file name.
        try {
            dirName = dateFormat2.format(dateFormat.parse(sleepTime));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String path = "";
        // Only types 0, 1, 2 and 4 have a case here. Any other value creates no folder and returns
        // an empty path.
        switch (dreamType) {
            case 0://梦话
                File dreamFile = new File(SnailSleepApplication.dreamTalkDir + "/" + dirName);
                if (!dreamFile.exists()) {
                    dreamFile.mkdirs();
                }
                path  = SnailSleepApplication.dreamTalkDir + "/" + dirName + "/" +fileName;
                break;
            case 2://噪音
                File noiseFile = new File(SnailSleepApplication.noiseDir + "/" + dirName);
                if (!noiseFile.exists()) {
                    noiseFile.mkdirs();
                }
                path  = SnailSleepApplication.noiseDir + "/" + dirName + "/" + fileName;
                break;
            case 4://OSA
                File osaFile = new File(SnailSleepApplication.osaDir + "/" + dirName);
                if (!osaFile.exists()) {
                    osaFile.mkdirs();
                }
                path  = SnailSleepApplication.osaDir + "/" + dirName + "/" + fileName;
                break;
            case 1://呼噜
                File filesFile = new File(SnailSleepApplication.snoreDir + "/" + dirName);
                if (!filesFile.exists()) {
                    filesFile.mkdirs();
                }
                path  = SnailSleepApplication.snoreDir + "/" + dirName + "/" + fileName;
                break;
        }
        // The logged value is the same string that is returned, including an empty one for an
        // unknown type.
        LogUtils.debugTagged("DreamUtils", "getFilePath: "+path);
        return path;
    }
}
