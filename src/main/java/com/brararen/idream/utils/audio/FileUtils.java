/*
 * Clears and measures the on-disk audio folders whose paths come from SnailSleepApplication.
 * clearCacheByType picks the folders to remove and relies on deleteFile's recursive walk.
 * getFileSize sums file lengths over a directory tree and passes the total to formatSize for a
 * human-readable B/KB/MB/GB string.
 */
package com.brararen.idream.utils.audio;

import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.utils.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.DecimalFormat;

public class FileUtils {

    /**
     * 删除缓存目录中对应的缓存
     *
     * @param type 参数说明： 0 ：删除全部缓存 1：删除呼噜缓存 2：删除梦话缓存 3: 删除噪音缓存
     */
    public static boolean clearCacheByType(int type) {
        boolean result = false;
        switch (type) {
            case 0:
                File snoreFile = new File(SnailSleepApplication.snoreDir);
                File dreamTalkFile = new File(SnailSleepApplication.dreamTalkDir);
                File noiseFile = new File(SnailSleepApplication.noiseDir);

                // The && chain short-circuits, so if deleting the snore folder reports false, the
                // dream-talk and noise folders are not touched at all.
                boolean simpleResult = deleteFile(snoreFile) && deleteFile(dreamTalkFile) && deleteFile(noiseFile) ;
                if (simpleResult) {
                    result = true;
                }
                // audioRootDir is cleared only after the three folders above succeed. If it does
                // not exist, result stays true.
                if (result){    //本地新版root文件下的新增音频文件删除

                    File filesFile = new File(SnailSleepApplication.audioRootDir);
                    if (filesFile.exists()){
                        result = deleteFile(filesFile);
                    }
                }
                break;
            case 1:
                File snoreF = new File(SnailSleepApplication.snoreDir);
                result = deleteFile(snoreF);
                break;
            case 2:
                File dataTalkF = new File(SnailSleepApplication.dreamTalkDir);
                result = deleteFile(dataTalkF);
                break;
            case 3:
                File noiseF = new File(SnailSleepApplication.noiseDir);
                result = deleteFile(noiseF);
                break;
            default:
                result = false;
                break;
        }
        return result;
    }

    public static String getFileSize(String path) {
        File file = new File(path);
        // A missing path is created as a directory, so the caller gets "0B" instead of an error.
        if (!file.exists()) {
            file.mkdirs();
        }
        long l = 0;
        try {
            if (file.isDirectory()) {
                l = getDirectoryLength(file);
            } else {
                l = getFileLength(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.errorTagged("获取文件大小", "获取失败!");
        }
        return formatSize(l);
    }

    private static long getFileLength(File file) {
        long size = 0;
        if (file.exists()) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(file);
                // The size is taken from available() on a freshly opened stream rather than from
                // File.length().
                size = fis.available();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (fis != null) {
                        fis.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else {
            LogUtils.errorTagged("获取文件大小", "文件不存在!");
        }
        return size;
    }

    private static long getDirectoryLength(File dir) throws Exception {
        long size = 0;
        File[] files = dir.listFiles();
        // Subdirectories recurse, so the total covers every file at any depth.
        for (int i = 0; i < files.length; i++) {
            if (files[i].isDirectory()) {
                size = size + getDirectoryLength(files[i]);
            } else {
                size = size + getFileLength(files[i]);
            }
        }
        return size;
    }

    /**
     * 转换文件大小,转化成M,K,B
     */
    public static String formatSize(long fileS) {
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        // Only an exact 0 gives "0B"; other values keep two decimals. For example, 500 gives
        // "500.00B", and 1536 / 1024 = 1.5 gives "1.50KB".
        if (fileS == 0) {
            fileSizeString = "0B";
        } else if (fileS < 1024) {
            fileSizeString = df.format((double) fileS) + "B";
        } else if (fileS < 1048576) {
            fileSizeString = df.format((double) fileS / 1024) + "KB";
        } else if (fileS < 1073741824) {
            fileSizeString = df.format((double) fileS / 1048576) + "MB";
        } else {
            fileSizeString = df.format((double) fileS / 1073741824) + "GB";
        }

        return fileSizeString;
    }

    /**
     * A file or an empty directory returns its own delete result, and a path that is neither
     * returns true. For a non-empty directory, the children are deleted recursively but the
     * directory itself stays, and true is returned whatever the children's results were.
     */
    public static boolean deleteFile(File file) {
        if (file.isFile()) {
            return file.delete();
        }

        if (file.isDirectory()) {
            File[] childFiles = file.listFiles();
            if (childFiles == null || childFiles.length == 0) {
                return file.delete();
            }

            for (int i = 0; i < childFiles.length; i++) {
                deleteFile(childFiles[i]);
            }
        }
        return true;
    }
}
