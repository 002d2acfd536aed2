/*
 * Static helpers that act on lists of Berceuse records. One marks them with downflag -1 and
 * deletes their files; the other removes their rows from the database.
 */
package com.brararen.idream.Myutils;

import android.os.Handler;
import android.os.Message;

import com.brararen.idream.SnailApplication;
import com.brararen.idream.data.db.model.Berceuse;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.service.music.MusicServiceManager;

import java.io.File;
import java.util.ArrayList;

public class MusicManagerUtils {
    private static final String TAG = "MusicManagerUtils";
    private static final boolean DEBUG = SnailApplication.DEBUG;
    private MusicServiceManager manager = SnailApplication.serviceManager;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

        }
    };

    /**
     * Each record gets downflag -1 and is saved before its file at downloadpath is removed. The
     * return value is the file result for the last record only, and false for an empty list.
     */
    public static boolean delete(ArrayList<Berceuse> deletlist) {
        boolean isSuccess = false;
        for (int i = 0; i < deletlist.size(); i++) {
            Berceuse berceuse = deletlist.get(i);
            berceuse.setDownflag(-1);
            SleepDaoFactory.berceuseDao.update(berceuse);
            isSuccess = deletefile(berceuse.getDownloadpath());
        }
        return isSuccess;

    }

    private static boolean deletefile(String dataPath) {

        boolean status = false;
        File file = new File(dataPath);
        // true means the path existed as a regular file. The boolean returned by delete() itself
        // is not used.
        if (file != null && file.exists() && !file.isDirectory()) {
            file.delete();
            status = true;
        }
        return status;
    }

    public static void deletezixuan(ArrayList<Berceuse> deletlist) {
        for (int i = 0; i < deletlist.size(); i++) {
            Berceuse berceuse = deletlist.get(i);
            // The rows are removed, but any downloaded file stays on disk.
            SleepDaoFactory.berceuseDao.delete(berceuse);
        }
    }

    public static void stopMusic(int play_time) {

    }
}
