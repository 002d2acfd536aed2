/*
 * Turns the raw status stream from a pillow device into a stored sleep report. writeFile appends
 * each packet's payload to one file named after construction time and picks up a turn-over count
 * on the way. saveReport reads that file back through converReport and checkReport into a JSON
 * array of time/status entries, writes it as an XML plist, has SleepCalculate build a SleepRecord
 * from it, and then inserts it or merges it with overlapping records, adding snore and pause
 * statistics. getSleepStatus and its static helpers use the same entry format to compute stage
 * durations, a score and a sleep age. turnOverCount carries state from writeFile to saveReport, so
 * packets must be written through the same instance before saving.
 */
package com.brararen.idream.s2Pillow;

import android.os.Environment;
import android.text.TextUtils;

import com.brararen.idream.AudioUtil.VoiceRecordUtils;
import com.brararen.idream.Myutils.BytesConvert;
import com.brararen.idream.Myutils.DateUtil;
import com.brararen.idream.Myutils.FileUtils;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.Myutils.SensorsUtils;
import com.brararen.idream.Myutils.TimeUtil;
import com.brararen.idream.ReportAnalysis.SleepReportUtils;
import com.brararen.idream.SleepManage.SleepCalculate;
import com.brararen.idream.SleepManage.SleepHistoryXMLParser;
import com.brararen.idream.SleepManage.SleepReportManager;
import com.brararen.idream.SleepManage.SleepStatusScoreResults;
import com.brararen.idream.SleepManage.SleepStatusScoreUtils;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.data.db.model.OSATemp;
import com.brararen.idream.data.db.model.SleepRecord;
import com.brararen.idream.data.db.model.SnoreTemp;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.dbhelper.SleepRecordDao;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PillowReportManage {

    /**
     * Shared instance for getIntence. Every constructor call overwrites it, so the most recently
     * constructed object is the one returned.
     */
    static PillowReportManage pillowReportManage;
    /**
     * The constructor replaces this initial value, so the file actually used is "<external
     * storage>/<millis at construction>.dat", and each new instance writes to its own file.
     */
    String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/pollow.dat";
    /**
     * Holds the count taken from the last turn-over marker seen by writeFile. Nothing in this
     * class resets it, so a reused instance carries the value into later reports.
     */
    int turnOverCount = 0;

    public PillowReportManage() {
        // The constructor registers itself as the shared instance even when called directly, and
        // this replaces any earlier instance.
        pillowReportManage = this;
        path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + System.currentTimeMillis() + ".dat";
    }

    /**
     * Creates the instance on first use. The constructor stores it in the static field, so the
     * result of new is not assigned here.
     */
    public static PillowReportManage getIntence() {
        if (pillowReportManage == null) {
            new PillowReportManage();
        }
        return pillowReportManage;
    }

    /*
    * 文件格式
    * int（年） + byte（月） + byte(日) + 后面每四个字节为一个单位
    * byte（小时）+ byte（分钟） + byte（秒）+ byte（状态）
      */
    public void writeFile(byte[] data) {
        // Packet layout: byte 1 is the payload length and the payload starts at byte 2. Byte 0 is
        // not read. Packets shorter than two bytes are dropped.
        if (data == null || data.length < 2) {
            return;
        }
        // data[1] is a signed byte, so lengths of 128 to 255 read as negative and the next check
        // drops the packet.
        int length = data[1];
        // The payload must fit after the two leading bytes. For a 10-byte packet, lengths 0 to 8
        // are accepted.
        if (length < 0 || length > data.length - 2) {
            return;
        }
        byte[] tempData = new byte[length];
        System.arraycopy(data, 2, tempData, 0, length);
        // Stops one byte early so that i + 1 stays in range. Each 253,250 byte pair (read
        // unsigned) is rewritten in place as 0x0d,0x0a before anything else looks at the payload.
        for (int i = 0; i < tempData.length - 1; i++) {
            if ((tempData[i] & 0xff) == 253 && (tempData[i + 1] & 0xff) == 250) {
                tempData[i] = 0x0d;
                tempData[i + 1] = 0x0a;
            }
        }
        // Three consecutive 0x2d bytes mark a turn-over record, and the byte after them, read
        // unsigned, is the count. If several markers appear, the last one wins. The four bytes are
        // zeroed so they are not stored as data. When they line up with a 4-byte unit,
        // converReport skips them as an empty unit.
        for (int i = 0; i < tempData.length - 3; i++) {
            if (tempData[i] == 0x2d && tempData[i + 1] == 0x2d && tempData[i + 2] == 0x2d) {
                turnOverCount = (tempData[i + 3] & 0xff);
                Log.d("翻身次数为：" + turnOverCount);
                tempData[i] = 0;
                tempData[i + 1] = 0;
                tempData[i + 2] = 0;
                tempData[i + 3] = 0;
            }
        }
        // Appends to the same file, so successive packets build one stream. The year/month/day
        // header described above must come from the first bytes written.
        FileUtils.writeFile(tempData, path, true);
    }

    //保存报告，如果保存成功返回True，失败返回false
    public boolean saveReport() {
        // Becomes true only when SleepCalculate returns a record. Every failure path leaves it
        // false.
        boolean saveResult = false;
        // The handle is kept so the raw file can be deleted at the end, whether or not a report
        // was saved.
        File oldreport = new File(path);
        JSONArray reportarraytemp = converReport(path);
        // checkReport returns an empty array when timestamps go backwards. In that case
        // getJSONObject(0) throws a JSONException, the catch at the bottom handles it, and nothing
        // is saved.
        JSONArray reportarray = checkReport(reportarraytemp);
        Log.d("reportarray: " + reportarray.toString());
        try {
            JSONObject jsonObject = reportarray.getJSONObject(0);
            // The first entry's time, in yyyy-MM-dd HH:mm:ss, becomes the report's start. It is
            // reformatted as yyyy-MM-dd-HH-mm-ss so it can form part of a file name.
            String time = jsonObject.getString("time");
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat fileFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
            try {
                Date date = dateFormat.parse(time);
                String startTime = fileFormat.format(date);
                String reportPath = SleepReportManager.getReportPath(startTime);
                // The XML path joins the application data path, the folder from SleepReportManager
                // for this start time, and the start time with a "-cmm" suffix.
                String xmlname = SnailApplication.DATA_PATH + reportPath + startTime + "-cmm";

                SleepHistoryXMLParser.writeplistxml(xmlname, reportarray);
                // GetSleepReport reads back the XML just written. A null result leads to the else
                // branch below, which deletes that XML.
                SleepRecord sleepRecord = SleepCalculate.GetSleepReport(xmlname);
                if (sleepRecord != null) {
                    saveResult = true;
                    sleepRecord.setLoginID(SnailApplication.userID);

                    //---------------设置最长记录------------
                    List<SleepRecord> longestRecords = SleepDaoFactory.sleepDao.queryBuilder().where(SleepRecordDao.Properties.ShowTime.eq(sleepRecord.getShowTime())
                            , SleepRecordDao.Properties.IsLongest.eq(1)).build().list();
                    if (longestRecords.size() != 0) {
                        SleepRecord longestRecord = longestRecords.get(0);
                        // Length is deep + wake + light. The new record takes the longest flag
                        // only when it is strictly longer, and on a tie the stored record keeps
                        // it.
                        int longesttotaltime = longestRecord.getDeepSleep() + longestRecord.getWakeSleep() + longestRecord.getLightSleep();
                        //匹配最长记录
                        int currenttotaltime = sleepRecord.getDeepSleep() + sleepRecord.getWakeSleep() + sleepRecord.getLightSleep();
                        if (currenttotaltime > longesttotaltime) {
                            sleepRecord.setIsLongest(1);
                            sleepRecord.setIsNightLongest(true);
                            longestRecord.setIsLongest(-1);
                            longestRecord.setIsNightLongest(false);
                            SleepDaoFactory.sleepDao.update(longestRecord);
                        } else {
                            sleepRecord.setIsLongest(-1);
                            sleepRecord.setIsNightLongest(false);
                        }
                    } else {
                        sleepRecord.setIsLongest(1);
                        sleepRecord.setIsNightLongest(true);
                    }
                    //设置数据未上传
                    sleepRecord.setUserIsUpload(-1);

                    //如果没有当前时间段的报告，就插入，否则，合并已有报告后重新插入
                    long sleepRecords = SleepDaoFactory.sleepDao.queryBuilder().where(SleepRecordDao.Properties.BeginTime.ge(sleepRecord.getBeginTime()))
                            .where(SleepRecordDao.Properties.BeginTime.le(sleepRecord.getEndTime())).where(SleepRecordDao.Properties.TransportReportFlag.eq(0)).count();
                    // Peak noise for the new record's start time. Only the merge branch uses it,
                    // as the starting maximum; the insert branch stores -1 as environment noise.
                    int volume = VoiceRecordUtils.getMaxNoiseDB(sleepRecord.getBeginTime());
                    if (sleepRecords == 0) {
                        sleepRecord.setSleepStatus(0);
                        sleepRecord.setDreamStatus(0);
                        sleepRecord.setSleepMarks("");
                        sleepRecord.setDataType(2);
                        sleepRecord.setDreamNum(0);
                        sleepRecord.setSnoreNum(0);
                        sleepRecord.setNoiseNum(0);
                        sleepRecord.setEnvironmentNoise(-1);
                        sleepRecord.setTransportFlag(1);
                        sleepRecord.setTransportReportFlag(1);
                        sleepRecord.setTopDeabel(0);
                        sleepRecord.setSnoreFreqency(0);
                        sleepRecord.setSnoreCount(0);

                        //获取鼾声数据并统计
                        List<SnoreTemp> snoreTemps = SleepDaoFactory.snoreTempDao.queryBuilder().list();
                        if (snoreTemps.size() != 0) {
                            int snoreMaxVolume = 0;
                            int frequency = 0;
                            int snoreTotalTime = 0;
                            for (int i = 0; i < snoreTemps.size(); i++) {
                                SnoreTemp curSnoreTemp = snoreTemps.get(i);
                                if (snoreMaxVolume < curSnoreTemp.getSnoreMaxVolume()) {
                                    snoreMaxVolume = curSnoreTemp.getSnoreMaxVolume();
                                }
                                frequency += curSnoreTemp.getFrequency();
                                snoreTotalTime += curSnoreTemp.getSnoreTotalTime();
                            }
                            if (snoreTotalTime != 0) {
                                // Snores per minute of snoring time. For example, 300 snores over
                                // 1200 s gives 300 * 60 / 1200 = 15. Nonzero results are clamped
                                // to 10..30, and a result of 0 stays 0.
                                int averagefrequency = (frequency * 60 / snoreTotalTime);
                                if (averagefrequency != 0) {
                                    if (averagefrequency < 10) {
                                        averagefrequency = 10;
                                    }
                                    if (averagefrequency > 30) {
                                        averagefrequency = 30;
                                    }
                                }
                                // The cap of 4 * 3600 = 14400 is applied after the average is
                                // computed, so it limits only the stored count, not the frequency.
                                if (frequency > 4 * 3600) {
                                    frequency = 4 * 3600;
                                }
                                sleepRecord.setSnoreFreqency(averagefrequency);
                                sleepRecord.setSnoreTotalDuration(snoreTotalTime);
                                sleepRecord.setSnorePureTotalTime(0);
                                sleepRecord.setTopDeabel(snoreMaxVolume);
                                sleepRecord.setSnoreCount(frequency);
                                Log.d("鼾声统计信息：\n鼾声总时长：" + snoreTotalTime
                                        + "\n鼾声最大分贝：" + snoreMaxVolume
                                        + "\n鼾声频率：" + averagefrequency
                                        + "\n鼾声次数：" + frequency);
                            } else {
                                Log.d("设置鼾声统计信息为0");
                                sleepRecord.setSnoreFreqency(0);
                                sleepRecord.setSnoreTotalDuration(0);
                                sleepRecord.setSnorePureTotalTime(0);
                                sleepRecord.setTopDeabel(0);
                                sleepRecord.setSnoreCount(0);
                            }
                        } else {
                            Log.d("设置鼾声统计信息为0");
                            sleepRecord.setSnoreFreqency(0);
                            sleepRecord.setSnoreTotalDuration(0);
                            sleepRecord.setSnorePureTotalTime(0);
                            sleepRecord.setTopDeabel(0);
                            sleepRecord.setSnoreCount(0);
                        }

                        // Reads the whole OSA temp table unfiltered. The pause maximum, count and
                        // total time are aggregated the same way as the snore figures.
                        List<OSATemp> osaTemps = SleepDaoFactory.osaTempDao.queryBuilder().list();
                        if (osaTemps.size() != 0) {
                            int maxPauseSpan = 0;
                            int snorePauseTotalTime = 0;
                            int snorePauseCount = 0;
                            for (int i = 0; i < osaTemps.size(); i++) {
                                OSATemp curOsaTemp = osaTemps.get(i);
                                if (maxPauseSpan < curOsaTemp.getNMaxOSABlockTime()) {
                                    maxPauseSpan = curOsaTemp.getNMaxOSABlockTime();
                                }
                                snorePauseCount = snorePauseCount + curOsaTemp.getNOSANum();
                                snorePauseTotalTime = snorePauseTotalTime + curOsaTemp.getNOSATotalTime();
                            }
                            if (snorePauseTotalTime != 0) {
                                // Share of pause time in snore plus pause time. For example, pause
                                // 60 and snore 240 gives 6000 / 300 = 20. The snore total here was
                                // set just above, from the temp tables or as 0.
                                int snorePersent = snorePauseTotalTime * 100 / (sleepRecord.getSnoreTotalDuration() + snorePauseTotalTime);
                                // The percentage is kept within 0..100, as in the merge branch.
                                if (snorePersent != 0 && snorePersent > 100) {
                                    snorePersent = 100;
                                }
                                sleepRecord.setSnorePersent(snorePersent);
                                sleepRecord.setMaxPauseSpan(maxPauseSpan);
                                sleepRecord.setSnorePauseCount(snorePauseCount);
                                sleepRecord.setSnorePauseTotalTime(snorePauseTotalTime);
                            } else {
                                sleepRecord.setSnorePersent(0);
                                sleepRecord.setMaxPauseSpan(0);
                                sleepRecord.setSnorePauseCount(0);
                                sleepRecord.setSnorePauseTotalTime(0);
                            }
                        } else {
                            sleepRecord.setSnorePersent(0);
                            sleepRecord.setMaxPauseSpan(0);
                            sleepRecord.setSnorePauseCount(0);
                            sleepRecord.setSnorePauseTotalTime(0);
                        }
                        Log.d("插入报告");
                        // Uses the count captured by writeFile for this instance.
                        sleepRecord.setTurnOverCount(turnOverCount);
                        sleepRecord.setNotDetected(0);
                        SleepDaoFactory.sleepDao.insert(sleepRecord);
                        // Reports an "auto" event once per freshly inserted record.
                        SensorsUtils.s2ReceiveSleepRecord(SnailApplication.getApplication(),"auto");
                    } else {
                        //获取出已有多份报告中 mark和status不为0的赋给新的报告，防止清除标记
                        sleepRecord.setSleepStatus(0);
                        sleepRecord.setDreamStatus(0);
                        sleepRecord.setSleepMarks("");
                        sleepRecord.setDataType(2);
                        sleepRecord.setDreamNum(0);
                        sleepRecord.setSnoreNum(0);
                        sleepRecord.setNoiseNum(0);
                        // In this branch the snore and pause figures are rebuilt only from the
                        // stored records being merged. The temp tables are not read.
                        sleepRecord.setTurnOverCount(turnOverCount);
                        sleepRecord.setTransportFlag(1);
                        sleepRecord.setTransportReportFlag(1);
                        sleepRecord.setTopDeabel(0);
                        sleepRecord.setSnoreFreqency(0);
                        sleepRecord.setSnoreCount(0);
                        sleepRecord.setNotDetected(0);

                        // Same filter as the count above, now loading the records that will be
                        // merged and deleted.
                        List<SleepRecord> records = SleepDaoFactory.sleepDao.queryBuilder().where(SleepRecordDao.Properties.BeginTime.ge(sleepRecord.getBeginTime()))
                                .where(SleepRecordDao.Properties.BeginTime.le(sleepRecord.getEndTime())).where(SleepRecordDao.Properties.TransportReportFlag.eq(0)).list();
                        Log.d("共有报告：" + records.size());
                        int SnorePersent = 0;
                        int MaxPauseSpan = 0;
                        int SnorePauseCount = 0;
                        int SnorePauseTotalTime = 0;
                        int SnoreFreqency = 0;
                        int SnoreTotalDuration = 0;
                        int TopDeabel = 0;
                        int SnoreCount = 0;
                        // Records are visited in query order. A later record's non-empty marks or
                        // nonzero status overwrites an earlier one, so the last such value wins.
                        for (SleepRecord sleepRecord1 : records) {
                            if (!TextUtils.isEmpty(sleepRecord1.getSleepMarks())) {
                                sleepRecord.setSleepMarks(sleepRecord1.getSleepMarks());
                            }
                            if (sleepRecord1.getSleepStatus() != 0) {
                                sleepRecord.setSleepStatus(sleepRecord1.getSleepStatus());
                            }
                            if (sleepRecord1.getDreamStatus() != 0) {
                                sleepRecord.setDreamStatus(sleepRecord1.getDreamStatus());
                            }
                            // Sends a "manual" event once for each merged record, not once per
                            // save.
                            SensorsUtils.s2ReceiveSleepRecord(SnailApplication.getApplication(),"manual");
                            Log.d("存报告，翻身次数：" + sleepRecord.getTurnOverCount() + "\n翻身次数：" + turnOverCount);
                            // Snore count is added for every record. Duration, pause time and
                            // pause count are added only when all three are non-null. Peak volume
                            // and longest pause are also taken only from those records.
                            SnoreCount += sleepRecord1.getSnoreCount();
                            if (sleepRecord1.getSnoreTotalDuration() != null && sleepRecord1.getSnorePauseTotalTime() != null && sleepRecord1.getSnorePauseCount() != null) {
                                SnoreTotalDuration += sleepRecord1.getSnoreTotalDuration();
                                SnorePauseTotalTime += sleepRecord1.getSnorePauseTotalTime();
                                SnorePauseCount += sleepRecord1.getSnorePauseCount();
                                if (TopDeabel <= sleepRecord1.getTopDeabel()) {
                                    TopDeabel = sleepRecord1.getTopDeabel();
                                }
                                if (MaxPauseSpan <= sleepRecord1.getMaxPauseSpan()) {
                                    MaxPauseSpan = sleepRecord1.getMaxPauseSpan();
                                }
                            }
                            // Environment noise becomes the highest peak across the new record's
                            // start time and every merged record's start time.
                            int volumeTemp = VoiceRecordUtils.getMaxNoiseDB(sleepRecord1.getBeginTime());
                            if (volume <= volumeTemp) {
                                volume = volumeTemp;
                            }
                            // Each stored record is deleted once its values have been read. The
                            // single insert below replaces all of them.
                            SleepDaoFactory.sleepDao.delete(sleepRecord1);
                        }
                        if (SnorePauseTotalTime + SnoreTotalDuration != 0) {
                            // Same pause-share formula as the insert branch, computed on the
                            // merged totals and left at 0 when both totals are 0.
                            SnorePersent = SnorePauseTotalTime * 100 / (SnorePauseTotalTime + SnoreTotalDuration);
                        }
                        if (SnoreTotalDuration != 0) {
                            // Same per-minute formula and 10..30 clamp as the insert branch,
                            // skipped when the merged snore duration is 0.
                            SnoreFreqency = SnoreCount * 60 / SnoreTotalDuration;
                            if (SnoreFreqency != 0) {
                                if (SnoreFreqency < 10) {
                                    SnoreFreqency = 10;
                                }
                                if (SnoreFreqency > 30) {
                                    SnoreFreqency = 30;
                                }
                            }
                        }
                        if (SnoreCount > 4 * 3600) {
                            SnoreCount = 4 * 3600;
                        }
                        sleepRecord.setEnvironmentNoise(volume);
                        sleepRecord.setSnorePersent(SnorePersent);
                        sleepRecord.setMaxPauseSpan(MaxPauseSpan);
                        sleepRecord.setSnorePauseCount(SnorePauseCount);
                        sleepRecord.setSnorePauseTotalTime(SnorePauseTotalTime);
                        sleepRecord.setSnoreFreqency(SnoreFreqency);
                        sleepRecord.setSnoreTotalDuration(SnoreTotalDuration);
                        sleepRecord.setSnorePureTotalTime(0);
                        sleepRecord.setTopDeabel(TopDeabel);
                        sleepRecord.setSnoreCount(SnoreCount);
                        sleepRecord.setNotDetected(0);
                        SleepDaoFactory.sleepDao.insert(sleepRecord);
                    }
                } else {
                    // SleepCalculate produced no record, so the XML written for it is removed.
                    File file = new File(xmlname);
                    if (file.exists()) {
                        file.delete();
                    }
                }
            } catch (ParseException e) {
                // An unparsable start time leaves saveResult false and skips the database work.
                // The raw file is still deleted below.
                e.printStackTrace();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The raw device file is removed on every path that reaches this point, including
        // failures.
        if (oldreport.exists()) {
            oldreport.delete();
        }
        return saveResult;
    }

    /**
     * Reads the file written by writeFile. A 4-byte year comes first, decoded by BytesConvert,
     * then signed month and day bytes, then 4-byte units of hour, minute, second and status. A
     * missing file, or one shorter than the 6-byte header, gives an empty array.
     */
    public static JSONArray converReport(String path) {
        File report = new File(path);
        JSONArray reportAaary = new JSONArray();
        if (report.exists()) {
            byte[] reportbytes = FileUtils.File2byte(path);
            if (reportbytes == null || reportbytes.length < 6) {
                return reportAaary;
            }
            //前四个字节为年份
            byte[] bytesYear = new byte[4];
            System.arraycopy(reportbytes, 0, bytesYear, 0, 4);
            int year = BytesConvert.bytesToInt(bytesYear, 0);
            //五六字节为月和日
            int month = reportbytes[4];
            int day = reportbytes[5];
            Log.d("year:" + year + "\nmonth:" + month + "\nday:" + day);
            long time;
            long startTime = 0;
            long lastTime = 0;
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // i + 3 < length drops a trailing partial unit. A 20-byte file yields three units at
            // offsets 6, 10 and 14, and its last 2 bytes are ignored.
            for (int i = 6; i + 3 < reportbytes.length; i += 4) {
                int hour = reportbytes[i];
                int minute = reportbytes[i + 1];
                int second = reportbytes[i + 2];
                int statu = reportbytes[i + 3];
                //判断报告数据是否正确
                if ((hour + minute + second + statu) != 0) {
                    // Builds the timestamp in the same yyyy-MM-dd HH:mm:ss pattern that format
                    // parses. A unit that fails to parse is skipped.
                    String time2 = TimeUtil.formatTime(year + "") + "-" + TimeUtil.formatTime(month + "") + "-" + TimeUtil.formatTime(day + "") +
                            " " + TimeUtil.formatTime(hour + "") + ":" + TimeUtil.formatTime(minute + "") + ":" + TimeUtil.formatTime(second + "");
                    Log.d("hour:" + hour + "\nminute:" + minute + "\nsecond:" + second + "\nstatus:" + statu);
                    try {
                        time = format.parse(time2).getTime();
                    } catch (ParseException e) {
                        e.printStackTrace();
                        continue;
                    }
                    // startTime is set only when the unit at offset 6 gets this far. If that unit
                    // is skipped, startTime stays 0, no later time is smaller, and no day rollover
                    // happens.
                    if (i == 6) {
                        startTime = time;
                    }
                    //判断当前数据与起始数据的时间大小，如果小，则在时间加一天
                    if (time < startTime) {
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(new Date(time));
                        calendar.add(Calendar.DAY_OF_YEAR, 1);
                        time = calendar.getTime().getTime();
                        time2 = format.format(calendar.getTime());
                    }
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("data", statu);
                        jsonObject.put("time", time2);
                        // An entry still earlier than the previous one replaces the last array
                        // element instead of being appended. lastTime then moves back to this
                        // earlier time.
                        if (time < lastTime) {
                            reportAaary.put(reportAaary.length() - 1, jsonObject);
                            Log.d("报告出现错误");
                        } else {
                            reportAaary.put(jsonObject);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    lastTime = time;
                }
            }
        }
        return reportAaary;
    }

    //判断报告时间是否倒退（超过一天），是则抛弃
    public JSONArray checkReport(JSONArray jsonArray) {
        JSONArray resultArray = new JSONArray();
        long lastTime = 0;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                String currentTimeString = jsonArray.getJSONObject(i).getString("time");
                long currentTime = format.parse(currentTimeString).getTime();
                if (currentTime < lastTime) {
                    Log.d("报告超过24小时");
                    resultArray = new JSONArray();
                    //如果报告超过1天，直接返回空的报告
                    return resultArray;
                } else {
                    resultArray.put(jsonArray.getJSONObject(i));
                    lastTime = currentTime;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return resultArray;
    }

    /**
     * Collects each entry's time and status and records the first and last times. Consecutive
     * entries are turned into durations, each tagged with the earlier entry's status, and these
     * are summed per stage. The same resultJson is filled with minutes, score, sleep age, last
     * wake time and end time, then returned.
     */
    public JSONObject getSleepStatus(JSONArray sleepStatusArray, JSONObject resultJson) {
        ArrayList<Long> times = new ArrayList<>();
        ArrayList<Integer> status = new ArrayList<>();
        JSONObject statusjson = null;
        JSONArray StatusDurationArray = null;
        String slstoptime = "";
        String slstarttime = "";
        long lstarttime=0;
        long lstoptime=0;
        // An entry that throws is left out of both lists. If the first or last entry fails, its
        // start or stop time stays 0.
        for (int i = 0; i < sleepStatusArray.length(); i++) {
            try {
                statusjson = sleepStatusArray.getJSONObject(i);
                if (i == 0) {
                    slstarttime = statusjson.getString("time");
                    lstarttime = (TimeUtil.StringToLong(slstarttime));
                }
                if (i == sleepStatusArray.length() - 1) {
                    slstoptime = statusjson.getString("time");
                    lstoptime = (TimeUtil.StringToLong(slstoptime));
                }

                String stime = statusjson.getString("time");
                times.add(TimeUtil.StringToLong(stime));
                status.add(statusjson.getInt("data"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        StatusDurationArray = StatusDuration(times, status);
        SleepStatusScoreResults sleepStatusScoreResults = SleepStatusScoreResults(StatusDurationArray);

        try {
            // Stage totals are in seconds and are converted to whole minutes by integer division.
            int fallinsleep = sleepStatusScoreResults.mFallSleepDuration / 60;
            int DeepSleep = sleepStatusScoreResults.mDeepSleepDuration / 60;
            int LightSleep = sleepStatusScoreResults.mLightSleepDuration / 60;
            int WakeSleep = sleepStatusScoreResults.mWakeDuration / 60;
            resultJson.put("fallinSleep", fallinsleep);
            resultJson.put("deepSleep", DeepSleep);
            resultJson.put("lightSleep", LightSleep);
            resultJson.put("wakeSleep", WakeSleep);
            // Time from first to last entry in minutes, whatever the statuses were.
            resultJson.put("sleepDuration", (lstoptime - lstarttime)/1000/60);

            // Seconds are summed before dividing, so this can differ by rounding from the sum of
            // the per-stage minutes. Fall-asleep time is already counted inside the wake total.
            int totalDuration = (sleepStatusScoreResults.mDeepSleepDuration
                    + sleepStatusScoreResults.mLightSleepDuration
                    + sleepStatusScoreResults.mWakeDuration) / 60;
            double score = 0,deep2light = 0;
            score+=SleepStatusScoreUtils.scoreDeepSleepPercent((int) sleepStatusScoreResults.mDeepSleepDuration/60, (int) sleepStatusScoreResults.mLightSleepDuration/60);
            score+=SleepStatusScoreUtils.scoreFallSleepPeriod((int) sleepStatusScoreResults.mFallSleepDuration/60);
            Calendar date = new GregorianCalendar();
            // The fall-asleep moment is the first entry's time plus the fall-asleep seconds. Its
            // hour and minute feed the fall-asleep-time score.
            date.setTime(new Date(sleepStatusScoreResults.mFallSleepDuration*1000+lstarttime));
            score+=SleepStatusScoreUtils.scoreFallSleepTime(date.get(Calendar.HOUR_OF_DAY), date.get(Calendar.MINUTE));
            score+=SleepStatusScoreUtils.scoreWakeTime((int)sleepStatusScoreResults.mWakeDuration/60);
            score+=SleepStatusScoreUtils.scoreTotalSleepTime(totalDuration);
            resultJson.put("score", score);

            if (LightSleep != 0 && score != 0) {
                // Integer percentage of deep sleep in deep plus light. For example, 90 deep and
                // 210 light minutes gives 9000 / 300 = 30. It stays 0 when light sleep or the
                // score is 0.
                deep2light = DeepSleep * 100 / (DeepSleep + LightSleep);
            } else {
                deep2light = 0;
            }

            int sleepAge = SleepReportUtils.getSleepAge((int)score, (int)deep2light);
            resultJson.put("sleepAge", sleepAge);

            // Returns 0 when no status 3 entry exists, and that instant is then formatted as the
            // last wake time.
            long lastWakeTime = getLastWakeTime(times, status);
            resultJson.put("lastWakeTime", DateUtil.dateToString("yyyy-MM-dd HH:mm:ss", new Date(lastWakeTime)));

            resultJson.put("endTime", DateUtil.dateToString("yyyy-MM-dd HH:mm:ss", new Date(lstoptime)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resultJson;
    }

    /**
     * Scans from the end and returns the time of the last entry with status 3, or 0 if there is
     * none. Both lists must have matching indexes.
     */
    public static long getLastWakeTime(ArrayList<Long> times, ArrayList<Integer> status) {
        long lastWakeTime = 0;
        for (int i = status.size() - 1; i >= 0; i--) {
            if (status.get(i) == 3) {
                lastWakeTime = times.get(i);
                break;
            }
        }
        return lastWakeTime;
    }

    /**
     * n time/status pairs give n - 1 intervals. An empty or single-entry input gives an empty
     * array.
     */
    public static JSONArray StatusDuration(ArrayList<Long> times, ArrayList<Integer> status) {
        JSONArray durationArray = new JSONArray();

        for (int i = 0; i < status.size() - 1; i++) {
            try {
                int duration = getDuration(times.get(i), times.get(i + 1));
                int statu = status.get(i);
                JSONObject ItemJson = new JSONObject();
                ItemJson.put("duration", duration);
                ItemJson.put("statu", statu);
                durationArray.put(ItemJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return durationArray;
    }

    /**
     * Milliseconds to seconds, truncated. 90500 ms gives 90.
     */
    public static int getDuration(long time, long nexttime) {
        int duration;
        duration = (int) ((nexttime - time) / 1000);
        return duration;
    }

    /**
     * Sums interval seconds by status: 1 goes to deep, 2 to light, 3 to wake. Other statuses are
     * ignored. j counts deep and light intervals seen so far, so wake intervals before the first
     * of them also count as fall-asleep time. For statuses 3,3,2,3 with 600,300,1200,60 s, the
     * result is fall-asleep 900, wake 960 and light 1200.
     */
    public static SleepStatusScoreResults SleepStatusScoreResults(JSONArray duration) {
        SleepStatusScoreResults msleepStatusScoreResults = new SleepStatusScoreResults();

        int j = 0, total = 0, status = 0;
        for (int i = 0; i < duration.length(); i++) {
            try {
                JSONObject jsonObject = duration.getJSONObject(i);
                status = jsonObject.getInt("statu");
                switch (status) {
                    case 1:
                        j++;
                        msleepStatusScoreResults.mDeepSleepDuration += jsonObject.getInt("duration");
                        total += jsonObject.getInt("duration");
                        break;
                    case 2:
                        j++;
                        msleepStatusScoreResults.mLightSleepDuration += jsonObject.getInt("duration");
                        total += jsonObject.getInt("duration");
                        break;
                    case 3:
                        if (j == 0) {
                            msleepStatusScoreResults.mFallSleepDuration += jsonObject.getInt("duration");
                        }
                        msleepStatusScoreResults.mWakeDuration += jsonObject.getInt("duration");
                        total += jsonObject.getInt("duration");
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // With no deep or light interval at all, there was no falling asleep, so the fall-asleep
        // total accumulated from wake intervals is reset to 0.
        if (0 == j) {
            msleepStatusScoreResults.mFallSleepDuration = 0;
        }
        return msleepStatusScoreResults;
    }
}
