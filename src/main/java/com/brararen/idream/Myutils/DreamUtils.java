/*
 * Builds the storage path of a recording from its name, its kind and the timestamp in sleepid. On
 * the way it creates the year-month folder under the base directory for that kind. The path is
 * returned whether or not the file itself exists.
 */
package com.brararen.idream.Myutils;

import com.brararen.idream.SnailApplication;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DreamUtils {
    /**
     * 获取储存文件路径
     *
     * @param name
     * @param type
     * @param sleepid
     * @return
     */
    public static String getFilePath(String name, int type, String sleepid) {
        // sleepid must match this pattern. Its year and month become the folder name in yyyyMM
        // form.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat DatePathFormat = new SimpleDateFormat("yyyyMM");

        String audioDatePath = "";
        try {
            Date date = simpleDateFormat.parse(sleepid);
            audioDatePath = DatePathFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String path = "";
        // Types 0, 1, 2 and 4 each pick a base path. Type 3 and any other value fall to default
        // and return an empty string without touching the disk.
        switch (type) {
            case 0:
                String dream_talk_path = SnailApplication.DREAM_TALK_PATH + "/" + audioDatePath;
                File dream_talk_file = new File(dream_talk_path);
                if (!dream_talk_file.exists()) {
                    // mkdirs also creates missing parents. Its result is not checked, so a failure
                    // shows up only when the file is later written.
                    dream_talk_file.mkdirs();
                }
                path = SnailApplication.DREAM_TALK_PATH + "/" + audioDatePath + "/" + name;
                break;
            case 1:
                String snore_talk_path = SnailApplication.SNORE_TALK_PATH + "/" + audioDatePath;
                File snore_talk_file = new File(snore_talk_path);
                if (!snore_talk_file.exists()) {
                    snore_talk_file.mkdirs();
                }
                path = SnailApplication.SNORE_TALK_PATH + "/" + audioDatePath + "/" + name;
                break;
            case 2:
                String noise_talk_path = SnailApplication.NOISE_TALK_PATH + "/" + audioDatePath;
                File noise_talk_file = new File(noise_talk_path);
                if (!noise_talk_file.exists()) {
                    noise_talk_file.mkdirs();
                }
                path = SnailApplication.NOISE_TALK_PATH + "/" + audioDatePath + "/" + name;
                break;
            case 4:
                String osa_talk_path = SnailApplication.OSA_TALK_PATH + "/" + audioDatePath;
                File osa_talk_file = new File(osa_talk_path);
                if (!osa_talk_file.exists()) {
                    osa_talk_file.mkdirs();
                }
                path = SnailApplication.OSA_TALK_PATH + "/" + audioDatePath + "/" + name;
                break;
            default:
                break;
        }
        Log.d("DreamUtils", "getFilePath: " + path);
        return path;
    }
}
