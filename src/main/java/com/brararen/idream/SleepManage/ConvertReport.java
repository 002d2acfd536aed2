/*
 * Decodes a binary sleep report file into a JSON array of timed status samples. The file starts
 * with a little-endian year in bytes 0 to 3, then the month in byte 4 and the day in byte 5. From
 * byte 8 on it holds 4-byte records of hour, minute, second and status. converReport reads the
 * year with bytesToInt, and bytesToInt2 is its big-endian counterpart.
 */
package com.brararen.idream.SleepManage;

import android.util.Log;

import com.brararen.idream.Myutils.FileUtils;
import com.brararen.idream.Myutils.TimeUtil;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 报告转换类
 */

public class ConvertReport {

    public static String TAG = "ConvertReport";

    /**
     * Returns an empty array when the file does not exist. Otherwise it returns one {data, time}
     * object per record, up to the terminating record.
     */
    public static JSONArray converReport(String path) {
        File reportFile = new File(path);
        JSONArray reportAaary = new JSONArray();
        if (reportFile.exists()) {
            byte[] reportbytes = FileUtils.File2byte(path);
            byte[] bytesYear = new byte[4];
            System.arraycopy(reportbytes, 0, bytesYear, 0, 4);
            int year = ConvertReport.bytesToInt(bytesYear, 0);
            int month = (int) reportbytes[4];
            int day = (int) reportbytes[5];

            Log.d(TAG, "year:" + year + "\n" + "month:" + month + "\n" + "day:" + day);

            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            long startTime = 0;
            // Records start at offset 8, so bytes 6 and 7 are never read. The reads up to i+3
            // assume the length after the header is a multiple of 4.
            for (int i = 8; i < reportbytes.length; i += 4) {
                int hour = (int) reportbytes[i];
                int minute = (int) reportbytes[i + 1];
                int second = (int) reportbytes[i + 2];
                int status = (int) reportbytes[i + 3];
                // The report ends at a record whose four signed byte values sum to 0, such as an
                // all-zero padding record.
                if ((hour + minute + second + status) == 0) {
                    break;
                }
                String time = TimeUtil.formatTime(year + "") + "-"
                        + TimeUtil.formatTime(month + "") + "-"
                        + TimeUtil.formatTime(day + "") + " "
                        + TimeUtil.formatTime(hour + "") + ":"
                        + TimeUtil.formatTime(minute + "") + ":"
                        + TimeUtil.formatTime(second + "");
                Log.d(TAG, i + "hour:" + hour + "\n" + "minute:" + minute + "\n" + "second:" + second + "\n" + "status:" + status);
                long ts = 0;
                try {
                    // If parsing fails, ts stays 0.
                    ts = format.parse(time).getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (i == 8) {
                    startTime = ts;
                }
                // Every record shares the header date, so a clock time earlier than the first
                // record is moved to the next day. For example, a first record at 23:50 followed
                // by one at 00:10 gives 00:10 on the following day.
                if (ts < startTime) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(new Date(ts));
                    calendar.add(Calendar.DAY_OF_YEAR, 1);
                    Date newDate = calendar.getTime();
                    time = format.format(newDate);
                }
                // The status code goes under the key data and the formatted string under time.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("data", status);
                    jsonObject.put("time", time);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                reportAaary.put(jsonObject);
            }
        }
        return reportAaary;

    }

    /**
     * Little-endian: src[offset] is the lowest byte, so bytes 01 02 00 00 give 0x0201 = 513.
     */
    public static int bytesToInt(byte[] src, int offset) {
        int value;
        value = (int) ((src[offset] & 0xFF)
                | ((src[offset + 1] & 0xFF) << 8)
                | ((src[offset + 2] & 0xFF) << 16)
                | ((src[offset + 3] & 0xFF) << 24));
        return value;
    }

    /**
     * Big-endian: src[offset] is the highest byte, so bytes 01 02 00 00 give 0x01020000 =
     * 16908288.
     */
    public static int bytesToInt2(byte[] src, int offset) {
        int value;
        value = (int) (((src[offset] & 0xFF) << 24)
                | ((src[offset + 1] & 0xFF) << 16)
                | ((src[offset + 2] & 0xFF) << 8)
                | (src[offset + 3] & 0xFF));
        return value;
    }
}
