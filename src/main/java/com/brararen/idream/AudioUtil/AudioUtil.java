/*
 * Computes loudness levels for 16-bit PCM audio and prunes the recordings saved for the current
 * sleep session. The volume methods reduce a buffer to its mean absolute sample value and map that
 * onto a log scale, log10(1 + mean) * 10. The pruning methods read the session id cached under
 * "START_SLEEP_TIME" and load that session's dreamRecord rows. They then delete audio files along
 * with either the row or its DreamData reference.
 */
package com.brararen.idream.AudioUtil;

import android.content.Context;

import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.DreamUtils;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.data.db.model.dreamRecord;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.dbhelper.dreamRecordDao;

import java.io.File;
import java.util.List;

public class AudioUtil {
    /**
     * Takes the mean magnitude of signed samples: {100, -100} gives 200 / 2 = 100, and log10(101)
     * * 10 is about 20.04. A full-scale mean of 32768 reaches about 45.2. An empty array divides 0
     * by 0 and returns NaN.
     */
    public static double calculateVolume(short[] buffer) {
        double sum = 0;
        for (short aBuffer : buffer) {
            sum += Math.abs(aBuffer);
        }
        double value = sum / buffer.length;
        return Math.log10(1 + value) * 10;
    }

    /**
     * Uses the same scale for raw little-endian bytes, low byte first. The length must be even,
     * because each step reads buffer[i + 1]. An empty array gives NaN.
     */
    public static double calculateVolume(byte[] buffer) {
        double sum = 0;
        int sub;
        for (int i = 0; i < buffer.length; i += 2) {
            int l, h;
            // The & 0xFF mask stops sign extension, so each byte counts as 0 to 255 before the
            // high byte is shifted up.
            l = buffer[i] & 0xFF;
            h = buffer[i + 1] & 0xFF;
            sub = l + (h << 8);
            // Values from 32768 up are negative samples in two's complement, folded into positive
            // magnitudes: 0xFFFF (-1) becomes 1 and 0x8000 (-32768) becomes 32768.
            if (sub >= 32768) sub = 65536 - sub;
            sum += Math.abs(sub);
        }
        // Divides by the sample count (half the byte count), so two samples of magnitude 100
        // (4 bytes, sum 200) give 100.
        double value = sum / (buffer.length / 2);
        return Math.log10(1 + value) * 10;
    }

    /**
     * Keeps at most three recordings each of types 1, 2 and 4 in the session, in the order the
     * query returns them, and prunes the rest. Records of any other type are left alone.
     */
    public static void deleteVoices(Context context) {
        String id = CacheUtils.getString(context, "START_SLEEP_TIME", "0");
        // A like() pattern with no wildcard matches only SleepID values equal to the cached id.
        // The list is held in memory, so deleting rows inside the loop does not disturb the
        // iteration.
        List<dreamRecord> dreamRecords = SleepDaoFactory.dreamRecordDao.queryBuilder()
                .where(dreamRecordDao.Properties.SleepID.like(id))
                .build()
                .list();

        // For each type, these hold how many recordings have been kept and the begin time of the
        // last one kept. The end times start at 0, so the first gap test measures against 0.
        int snorenum = 0;
        int noisenum = 0;
        int osanum = 0;
        long snoreendtime = 0;
        long noiseendtime = 0;
        long osaendtime = 0;

        for (int i = 0; i < dreamRecords.size(); i++) {
            dreamRecord record = dreamRecords.get(i);
            int id1 = record.getDreamID();
            switch (id1) {
                case 1:
                    // A recording is pruned when three of its type are already kept, when it
                    // begins less than one hour (3,600,000 ms) after the last kept one, or when
                    // its duration is below 2. For example, with one kept at T, a recording at T +
                    // 30 min is pruned and one at T + 61 min is a candidate.
                    if (snorenum > 2 || record.getBeginTime() - snoreendtime < 1000 * 60 * 60 ||
                            record.getDuration().intValue() < 2) {
                        Log.d("删除呼噜：" + record.getDreamData());
                        String path = DreamUtils.getFilePath(record.getDreamData(), record.getDreamID(), record.getSleepID());
                        File file = new File(path);
                        if (file.exists()) {
                            file.delete();
                        } else {
                            if (SnailApplication.DEBUG) {
                                Log.d("呼噜不存在：" + record.getDreamData());
                            }
                        }
                        // For this type the row stays after its file is deleted, but its audio
                        // reference is cleared.
                        record.setDreamData(null);
                        SleepDaoFactory.dreamRecordDao.update(record);
                    } else {
                        if (SnailApplication.DEBUG) {
                            Log.d("保留呼噜：" + record.getDreamData() + "\n呼噜时长：" + record.getDuration() + "\n录制时间：" + record.getBeginTime());
                        }
                        // A candidate counts as kept only if its file exists. Otherwise its row is
                        // removed and the counters do not change.
                        String path = DreamUtils.getFilePath(record.getDreamData(), record.getDreamID(), record.getSleepID());
                        File file = new File(path);
                        if (file.exists()) {
                            snorenum++;
                            snoreendtime = record.getBeginTime();
                        } else {
                            Log.d("文件不存在，删除该记录");
                            SleepDaoFactory.dreamRecordDao.delete(record);
                        }
                    }
                    break;
                case 2:
                    if (noisenum > 2 || record.getBeginTime() - noiseendtime < 1000 * 60 * 60 ||
                            record.getDuration().intValue() < 2) {
                        Log.d("删除噪音：" + record.getDreamData());
                        String path = DreamUtils.getFilePath(record.getDreamData(), record.getDreamID(), record.getSleepID());
                        File file = new File(path);
                        if (file.exists()) {
                            file.delete();
                        } else {
                            Log.d("噪音不存在：" + record.getDreamData());
                        }
                        // Unlike types 1 and 4, a pruned noise recording loses its whole row.
                        SleepDaoFactory.dreamRecordDao.delete(record);
                    } else {
                        Log.d("保留噪音：" + record.getDreamData() + "\n噪音时长：" + record.getDuration() + "\n录制时间：" + record.getBeginTime());
                        String path = DreamUtils.getFilePath(record.getDreamData(), record.getDreamID(), record.getSleepID());
                        File file = new File(path);
                        if (file.exists()) {
                            noisenum++;
                            noiseendtime = record.getBeginTime();
                        } else {
                            Log.d("文件不存在，删除该记录");
                            SleepDaoFactory.dreamRecordDao.delete(record);
                        }
                    }
                    break;
                case 4:
                    if (osanum > 2 || record.getBeginTime() - osaendtime < 1000 * 60 * 60 ||
                            record.getDuration().intValue() < 2) {
                        Log.d("删除噪音：" + record.getDreamData());
                        String path = DreamUtils.getFilePath(record.getDreamData(), record.getDreamID(), record.getSleepID());
                        File file = new File(path);
                        if (file.exists()) {
                            file.delete();
                        } else {
                            Log.d("噪音不存在：" + record.getDreamData());
                        }
                        record.setDreamData(null);
                        SleepDaoFactory.dreamRecordDao.update(record);
                    } else {
                        Log.d("保留OSA：" + record.getDreamData() + "\nOSA时长：" + record.getDuration() + "\n录制时间：" + record.getBeginTime());
                        String path = DreamUtils.getFilePath(record.getDreamData(), record.getDreamID(), record.getSleepID());
                        File file = new File(path);
                        if (file.exists()) {
                            osanum++;
                            osaendtime = record.getBeginTime();
                        } else {
                            Log.d("文件不存在，删除该记录");
                            SleepDaoFactory.dreamRecordDao.delete(record);
                        }
                    }
                    break;
            }

        }
    }

    /**
     * Removes every file and row of the current session without any filtering.
     */
    public static void deleteAllVoices(Context context) {
        String id = CacheUtils.getString(context, "START_SLEEP_TIME", "0");
        List<dreamRecord> dreamRecords = SleepDaoFactory.dreamRecordDao.queryBuilder()
                .where(dreamRecordDao.Properties.SleepID.like(id))
                .build()
                .list();

        for (int i = 0; i < dreamRecords.size(); i++) {
            dreamRecord record = dreamRecords.get(i);
            Log.d("删除噪音：" + record.getDreamData());
            String path = DreamUtils.getFilePath(record.getDreamData(), record.getDreamID(), record.getSleepID());
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            } else {
                Log.d("噪音不存在：" + record.getDreamData());
            }
            SleepDaoFactory.dreamRecordDao.delete(record);
        }
    }
}
