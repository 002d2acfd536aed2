/*
 * Receives sleep reports from a device over Bluetooth LE, stores them as plist files and
 * SleepRecord rows, and applies a per-night summary to the stored record. onReportData appends
 * each data packet to the file at filePath and answers it with a command on
 * service4Characteristic3. A 4-byte end marker makes saveReportToDb decode that file through
 * readReportFile, save the result and delete the file, so the next report fills the same path from
 * empty. The marker's last byte decides whether another report is requested or a
 * READ_REPORT_COMPLETE event is posted. parseDreamInfo separately decodes a 20-byte summary and
 * updates the record whose BeginTime matches.
 */
package com.brararen.idream.utils.BluetoothManage;

import android.content.Context;
import android.content.Intent;

import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.dbhelper.SleepRecordDao;
import com.brararen.idream.data.db.model.SleepRecord;
import com.brararen.idream.service.TcpSocketService;
import com.brararen.idream.snailsleep_sdk.file.FileUtils;
import com.brararen.idream.utils.DateUtils2;
import com.brararen.idream.utils.DateUtils3;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.NetworkUtils2;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.convert.ByteUtils;
import com.brararen.idream.utils.convert.PListParser;
import com.brararen.idream.utils.convert.SleepRecordUtils;
import com.brararen.idream.utils.convert.SleepReportConverter;

import java.io.File;
import java.nio.ByteBuffer;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BluetoothReportHandler {
    /**
     * Replaced in the constructor by a millisecond-timestamp name, which every report handled by
     * this instance then reuses.
     */
    String filePath = SnailSleepApplication.PILLOW_REPORT_DIR + "/pollow.dat";
    static BluetoothReportHandler instance;
    /**
     * True once any report in the current run of transfers has been saved; cleared when the device
     * reports none left.
     */
    private boolean reportSavedInTransfer = false;
    private static Context context = SnailSleepApplication.getApplicationInstance().getApplicationContext();

    public BluetoothReportHandler() {
        // Set here as well as in getInstance, so a direct `new` also replaces the shared instance.
        instance = this;
        filePath = SnailSleepApplication.PILLOW_REPORT_DIR + "/" + System.currentTimeMillis() + ".dat";
        File file = new File(SnailSleepApplication.PILLOW_REPORT_DIR);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    public static BluetoothReportHandler getInstance() {
        if (instance == null) {
            instance = new BluetoothReportHandler();
        }
        return instance;
    }

    public void onReportData(byte[] data) {
        // End marker: exactly four bytes starting FF FE FC, with the fourth byte giving the number
        // of reports still on the device. Any other packet, including other 4-byte ones, is report
        // data.
        if (data.length == 4 && data[0] == (byte) 0xff && data[1] == (byte) 0xfe && data[2] == (byte) 0xfc) {
            // The non-short-circuit `|` makes saveReportToDb run even when an earlier report
            // already set the flag; `||` would skip saving this report.
            boolean hasReport = saveReportToDb() | reportSavedInTransfer;
            reportSavedInTransfer = hasReport;
            if (data[3] != 0) {//还有报告没传输完,再次请求传输报告
                if (SnailSleepApplication.isFirstLaunch) LogUtils.debug("剩余报告数：" + data[3]);
                BluetoothCommand bluetoothCommand = new BluetoothCommand(GattCharacteristics.service4Characteristic3,
                        1, new byte[]{1});
                SnailSleepApplication.bleManager.enqueue(bluetoothCommand);
                SnailSleepApplication.bleManager.flush();
            } else {//报告传输完了,发送读取完成事件
                if (SnailSleepApplication.isFirstLaunch) LogUtils.debug("报告读取完成");
                BluetoothEvent bluetoothEvent = new BluetoothEvent(BluetoothEventType.READ_REPORT_COMPLETE);
                bluetoothEvent.putBoolean("HAS_REPORT", hasReport);
                reportSavedInTransfer = false;
                EventBus.getDefault().post(bluetoothEvent);
            }
        } else {
            // The chunk is appended before the acknowledgement is queued, so the next chunk always
            // lands after it in the file.
            FileUtils.writeBytes(data, filePath, true);
            BluetoothCommand bluetoothCommand = new BluetoothCommand(GattCharacteristics.service4Characteristic3, 0, null);
            SnailSleepApplication.bleManager.enqueue(bluetoothCommand);
            SnailSleepApplication.bleManager.flush();
        }
    }

    /**
     * Returns false when the file holds no entries (getJSONObject(0) on an empty array throws
     * JSONException), when the first entry's time does not parse, or when no record can be built.
     * It returns true when a record with the same BeginTime already exists, even though nothing is
     * inserted.
     */
    public boolean saveReportToDb() {
        boolean hasReport = true;
        File file = new File(filePath);
        JSONArray reportarray = readReportFile(filePath);
        try {
            String firstTime = reportarray.getJSONObject(0).getString("time");
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat simpleTime = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
            try {
                // The first entry's time decides the output name, so "yyyy-MM-dd HH:mm:ss" becomes
                // "yyyy-MM-dd-HH-mm-ss", placed in the month directory from getMonthDirPath with
                // "-cmm" appended.
                String fileName = simpleTime.format(simpleDateFormat.parse(firstTime));
                String dirpath = SleepRecordUtils.getMonthDirPath(fileName);
                String dataPath = SnailSleepApplication.DATA_DIR + dirpath + fileName + "-cmm";
                // The plist is written before the record is built, so the null branch below
                // removes it again.
                PListParser.writeJsonAsPlist(dataPath, reportarray);


                SleepRecord sleepRecord = SleepReportConverter.buildSleepRecord(reportarray);
                if (sleepRecord == null) {
                    hasReport = false;
                    File reportFile = new File(dataPath);
                    if (reportFile.exists()) {
                        reportFile.delete();
                    }
                } else {
                    sleepRecord.setLoginID(PrefsUtils.getString(context, "LOGIN_USER", ""));
                    // At most one record per ShowTime is meant to carry IsLongest = 1. The new
                    // record takes the flag only if its deep + wake + light total is strictly
                    // greater, so on a tie the stored record keeps it.
                    List<SleepRecord> longest = SleepDaoFactory.sleepDao.queryBuilder()
                            .where(SleepRecordDao.Properties.ShowTime.eq(sleepRecord.getShowTime()), SleepRecordDao.Properties.IsLongest.eq(1))
                            .build().list();
                    if (longest.size() != 0) {
                        SleepRecord dbItem = longest.get(0);
                        int totalDb = dbItem.getDeepSleep() + dbItem.getWakeSleep() + dbItem.getLightSleep();
                        int totalTime = sleepRecord.getDeepSleep() + sleepRecord.getWakeSleep() + sleepRecord.getLightSleep();
                        if (totalTime > totalDb) {
                            sleepRecord.setIsLongest(1);
                            sleepRecord.setIsNightLongest(true);
                            dbItem.setIsLongest(-1);
                            dbItem.setIsNightLongest(false);
                            SleepDaoFactory.sleepDao.update(dbItem);
                        } else {
                            sleepRecord.setIsLongest(-1);
                            sleepRecord.setIsNightLongest(false);
                        }
                    } else {
                        sleepRecord.setIsLongest(1);
                        sleepRecord.setIsNightLongest(true);
                    }
                    sleepRecord.setUserIsUpload(-1);
                    // BeginTime is the duplicate key. When a row already has it, the new record is
                    // not inserted, but the flag change to dbItem above has already been written.
                    long sameCount = SleepDaoFactory.sleepDao.queryBuilder().where(SleepRecordDao.Properties.BeginTime.eq(sleepRecord.getBeginTime())).count();
                    if (sameCount == 0) {
                        // Fields that are not filled from the report are given fixed starting
                        // values. parseDreamInfo later overwrites the counts and TransportFlag.
                        sleepRecord.setSleepStatus(0);
                        sleepRecord.setDreamStatus(0);
                        sleepRecord.setSleepMarks("");
                        sleepRecord.setDataType(3);
                        sleepRecord.setDreamNum(0);
                        sleepRecord.setSnoreNum(0);
                        sleepRecord.setNoiseNum(0);
                        sleepRecord.setEnvironmentNoise(0);
                        sleepRecord.setTurnOverCount(0);
                        sleepRecord.setTransportFlag(2);
                        sleepRecord.setTransportReportFlag(1);
                        sleepRecord.setNotDetected(0);
                        SleepDaoFactory.sleepDao.insert(sleepRecord);
                        LogUtils.debug("插入报告");
                    }
                }


            } catch (ParseException e) {
                hasReport = false;
                e.printStackTrace();
            }
        } catch (JSONException e) {
            hasReport = false;
            e.printStackTrace();
        }
        LogUtils.debug("reportarray: " + reportarray.toString());
        // Deleting the raw file means the next report, which uses the same filePath, starts from
        // an empty file.
        if (file.exists()) {
            file.delete();
        }
        return hasReport;
    }

    /**
     * Layout: a 4-byte little-endian year, then month and day bytes, then 4-byte entries of hour,
     * minute, second and status. Every entry shares the header's date.
     */
    public static JSONArray readReportFile(String filePath) {
        File file = new File(filePath);
        JSONArray array = new JSONArray();
        if (file.exists()) {
            byte[] data = FileUtils.readBytes(filePath);
            // A missing file or one shorter than the 6-byte header yields an empty array.
            if (data == null || data.length < 6) {
                return array;
            }
            byte[] temp = new byte[4];
            System.arraycopy(data, 0, temp, 0, 4);
            int year = ByteUtils.readLittleEndianInt(temp, 0);
            byte month = data[4];
            byte day = data[5];
            LogUtils.debug("year:" + year + "\nmonth:" + month + "\nday:" + day);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            long oneTime = 0;
            // Entries are read only while four whole bytes remain. For example, a 15-byte file
            // gives entries at offsets 6 and 10, and its last byte is ignored.
            for (int i = 6; i + 3 < data.length; i = i + 4) {
                String time = "";
                byte hour = data[i];
                byte minute = data[i + 1];
                byte second = data[i + 2];
                byte status = data[i + 3];
                // An entry whose four bytes sum to zero is treated as padding and skipped.
                if (hour + minute + second + status != 0) {
                    time = DateUtils2.padTwoDigits("" + year) + "-"
                            + DateUtils2.padTwoDigits("" + month) + "-"
                            + DateUtils2.padTwoDigits("" + day)
                            + " " + DateUtils2.padTwoDigits("" + hour) + ":"
                            + DateUtils2.padTwoDigits("" + minute) + ":"
                            + DateUtils2.padTwoDigits("" + second);
                    LogUtils.debug("hour:" + hour + "\nminute:" + minute + "\nsecond:" + second + "\nstatus:" + status);
                    long longtime = 0;
                    try {
                        // If parsing fails, longtime stays 0 and the entry keeps its unshifted
                        // time string.
                        longtime = simpleDateFormat.parse(time).getTime();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // The reference comes only from the entry at offset 6. If that entry was
                    // skipped, oneTime stays 0 and no later entry is moved to the next day.
                    if (i == 6) {
                        oneTime = longtime;
                    }
                    // earlier than the first entry: the time lies past midnight, so move it to the next day
                    if (longtime < oneTime) {

                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(new Date(longtime));
                        calendar.add(Calendar.DAY_OF_YEAR, 1);
                        // Only the string changes, and oneTime still holds the first entry, so
                        // each earlier-looking entry moves forward by exactly one day.
                        time = simpleDateFormat.format(calendar.getTime());
                    }
                    JSONObject object = new JSONObject();
                    try {
                        // The status byte is stored as a number under "data", next to its
                        // formatted "time".
                        object.put("data", status);
                        object.put("time", time);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    array.put(object);
                }


            }
        }
        return array;
    }

    /**
     * Layout: bytes 0–3 are unsigned dream, snore, noise and loudest-snore values. Bytes 4–7 and
     * 8–11 are big-endian ints for snore count and snore time. Bytes 12–19 are a big-endian long
     * of epoch milliseconds giving the sleep start, which is used to find the record.
     */
    public static void parseDreamInfo(byte[] data) {
        if (data == null || data.length < 20) {
            return;
        }
        int dreamNum = data[0] & 0xff;
        int snoreNum = data[1] & 0xff;
        int noiseNum = data[2] & 0xff;
        int topdeabel = data[3] & 0xff;
        ByteBuffer snoreCountBuffer = ByteBuffer.wrap(data, 4, 4);
        ByteBuffer snoreTimeBuffer = ByteBuffer.wrap(data, 8, 4);
        int snoreCount = snoreCountBuffer.getInt();
        int snoreTime = snoreTimeBuffer.getInt();
        int snoreFrequency = 0;
        if (snoreTime != 0) {
            // The integer division runs before Math.round, so the result is truncated. For
            // example, count 7 and time 100 give 420 / 100 = 4.
            snoreFrequency = Math.round(snoreCount * 60 / snoreTime);
        }
        // Zero means no snoring and is kept as zero; any other value is clamped to 10..30, so the
        // 4 from the example above becomes 10.
        if (snoreFrequency != 0) {
            if (snoreFrequency < 10) {
                snoreFrequency = 10;
            }
            if (snoreFrequency > 30) {
                snoreFrequency = 30;
            }
        }
        byte[] time = new byte[8];
        System.arraycopy(data, 12, time, 0, 8);
        long t = ByteBuffer.wrap(time).getLong();
        Date date = new Date(t);
        String strTime = DateUtils3.formatDate("yyyy-MM-dd HH:mm:ss", date);
        if (SnailSleepApplication.isFirstLaunch)
            LogUtils.debug("梦话信息，梦话数量：" + dreamNum + "\n噪音数量：" + noiseNum + "\n呼噜数量："
                    + snoreNum + "\n开始睡眠时间：" + strTime + "\n呼噜最大分贝数："
                    + topdeabel + "\n呼噜频率：" + snoreFrequency + "\n呼噜次数：" + snoreCount + "\n呼噜时长：" + snoreTime);
        // With all three counts at zero, every record not yet at TransportFlag 1 is set to 1 and a
        // command is sent on service4Characteristic10. This happens before the matching record is
        // looked up.
        if (dreamNum + noiseNum + snoreNum == 0) {
            List<SleepRecord> trueList = SleepDaoFactory.sleepDao.queryBuilder().where(SleepRecordDao.Properties.TransportFlag.notEq(1)).list();
            for (SleepRecord value : trueList) {
                value.setTransportFlag(1);
                SleepDaoFactory.sleepDao.update(value);
            }
            BluetoothCommand command = new BluetoothCommand(GattCharacteristics.service4Characteristic10, 1, new byte[]{1});
            SnailSleepApplication.bleManager.enqueue(command);
            SnailSleepApplication.bleManager.flush();
        }
        try {
            // Matching compares the stored BeginTime string with strTime, so both must use the
            // same "yyyy-MM-dd HH:mm:ss" format.
            SleepRecord sleepRecord = SleepDaoFactory.sleepDao.queryBuilder()
                    .where(SleepRecordDao.Properties.BeginTime.eq(strTime))
                    .unique();
            if (sleepRecord != null) {
                sleepRecord.setNoiseNum(noiseNum);
                sleepRecord.setDreamNum(dreamNum);
                sleepRecord.setSnoreNum(snoreNum);
                sleepRecord.setTopDeabel(topdeabel);
                sleepRecord.setSnoreFreqency(snoreFrequency);
                sleepRecord.setSnoreCount(snoreCount);
                sleepRecord.setSnorePureTotalTime(0);
                sleepRecord.setSnoreTotalDuration(snoreTime);
                if (dreamNum + noiseNum + snoreNum == 0) {
                    sleepRecord.setTransportFlag(1);
                    SnailSleepApplication.logLevel = 0;
                } else {
                    sleepRecord.setTransportFlag(0);
                    if (SnailSleepApplication.isDeviceBound) {
                        SnailSleepApplication.logLevel = 1;
                        SnailSleepApplication.notifyCount = 1;
                        if (NetworkUtils2.isWifiConnected(context)) {
                            // notifyCount was set to 1 just above, so only retryCount decides
                            // whether the socket service starts with the saved pillow IP.
                            if (SnailSleepApplication.notifyCount == 1 && SnailSleepApplication.retryCount == 1) {
                                String ip = PrefsUtils.getString(context, "PILLOW_WIFI_IP", "");
                                Intent intent = new Intent(context, TcpSocketService.class);
                                intent.putExtra("IP", ip);
                                context.startService(intent);
                            }

                        } else {
                            SnailSleepApplication.logLevel = 2;
                        }
                    }
                }
                SleepDaoFactory.sleepDao.update(sleepRecord);
            } else {
                // When no record matches, TRANSPORT_FLAG is set to 1 on every SleepRecord row, not
                // just one.
                SleepDaoFactory.daoSession.getDatabase().execSQL("update SleepRecord set TRANSPORT_FLAG = 1");
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }
}
