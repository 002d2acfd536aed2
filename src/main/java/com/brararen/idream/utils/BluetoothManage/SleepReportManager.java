/*
 * Collects raw sleep data received over Bluetooth into a file on external storage, then turns that
 * file into a sleep record in the database. processPayload runs once per received packet, appends
 * the cleaned body to the file and remembers the last turn-over count it saw. saveSleepReport runs
 * after the packets: it reads the file back through readReportFile and filterOrderedReports and
 * builds a record. It then fills or merges snore, pause, dream and noise figures, inserts the
 * record and deletes the file. The shared instance, its file path and the turn-over count link the
 * two phases.
 */
package com.brararen.idream.utils.BluetoothManage;

import android.database.Cursor;
import android.os.Environment;
import android.text.TextUtils;

import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.dbhelper.SleepRecordDao;
import com.brararen.idream.data.db.dbhelper.dreamRecordDao;
import com.brararen.idream.data.db.model.OSATemp;
import com.brararen.idream.data.db.model.SleepRecord;
import com.brararen.idream.data.db.model.SnoreTemp;
import com.brararen.idream.snailsleep_sdk.file.FileUtils;
import com.brararen.idream.utils.AnalyticsTracker;
import com.brararen.idream.utils.ByteUtils;
import com.brararen.idream.utils.DateUtils2;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.convert.SleepRecordUtils;
import com.brararen.idream.utils.convert.SleepReportConverter;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SleepReportManager {
    /**
     * Last constructed manager; the constructor overwrites it, so creating another object directly
     * also changes what getInstance returns.
     */
    static  SleepReportManager instance;
     /**
      * The constructor replaces this with a path named after the creation time in milliseconds, so
      * each manager writes its own file.
      */
     String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/pollow.dat";
     /**
      * Last value read from a turn-over marker in a payload; stays 0 if no marker arrived and is
      * copied into the saved record.
      */
     int turnOverCount = 0;

    public SleepReportManager() {
        instance = this;
        filePath =  Environment.getExternalStorageDirectory().getAbsolutePath() + "/" +System.currentTimeMillis() +".dat";
    }

    /**
     * The constructor stores itself in instance, so the result of new does not need to be kept
     * here.
     */
    public static SleepReportManager getInstance(){
        if (instance == null){
            new SleepReportManager();
        }
        return  instance;
    }

    /**
     * Byte 1 holds the body length and the body starts at byte 2. Example: a 10-byte payload whose
     * byte 1 is 8 copies bytes 2 to 9. Packets under 2 bytes are dropped silently.
     */
    public void processPayload(byte[] payload){
        if (payload == null || payload.length < 2) {
            return;
        }
        int length  = payload[1];
        // payload.length - 2 is how many body bytes exist; since length is a signed byte, values
        // above 127 come out negative and are rejected here.
        if (length < 0 || length > payload.length - 2) {
            return;
        }
        byte[] contents = new byte[length];
        System.arraycopy(payload, 2, contents, 0, length);
        // after is the same array as contents, so the replacements below change the bytes written
        // to the file.
        byte[] after = contents;
        // Turns each 0xFD 0xFA pair into CR LF (0x0D 0x0A); stopping one short of the end keeps i
        // + 1 in range.
        for (int i = 0; i < after.length - 1; i++) {
            byte current = after[i];
            if ((current & 0xFF) == 0xFD && (after[i + 1] & 0xFF) == 0xFA) {
                after[i] = 0x0D;
                after[i + 1] = 0x0A;
            }
        }
        // Three 0x2D bytes mark a turn-over count in the following byte; the bound keeps bb + 3
        // inside the array. Example: 2D 2D 2D 07 sets turnOverCount to 7 and those four bytes are
        // written as zeros.
        for (int bb = 0; bb < after.length - 3; bb++){
            if ((after[bb] == 0x2D) && (after[bb + 1] == 0x2D) && (after[bb + 2] == 0x2D)){
                // & 0xFF reads the count as unsigned, so 0xC8 gives 200 instead of -56.
                turnOverCount = after[bb + 3] & 0xFF;
                LogUtils.debug("翻身次数为：" + turnOverCount);
                // Zeroing the marker keeps it out of the status data; an all-zero 4-byte record
                // lined up with the record grid is skipped by readReportFile.
                after[bb] = 0x00;
                after[bb+1] = 0x00;
                after[bb+2] = 0x00;
                after[bb+3] = 0x00;
            }
        }

        // Appends rather than overwrites, so the file grows with every packet until
        // saveSleepReport deletes it.
        FileUtils.writeBytes(contents, filePath, true);

    }

    /**
     * 返回是否存入睡眠报告到数据库
     */
    public boolean saveSleepReport(){

        // flag stays true only when the record is built and inserted without a JSON or date-parse
        // error; each return path deletes the raw report file.
        boolean flag = true;
        File reportFile = new File(filePath);
        JSONArray reportArray = readReportFile(filePath);
        // A missing file, or a time that goes backwards, leaves an empty array. getJSONObject(0)
        // below then throws JSONException, so the method returns false and still deletes the file.
        reportArray = filterOrderedReports(reportArray);
        LogUtils.debug("reportarray: "+ reportArray.toString());

        try {
            // The first entry's time is the session start; reformatted with dashes it names the
            // per-session "-cmm" file.
            String beginTimeStr = reportArray.getJSONObject(0).getString("time");

            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat fileNameFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
            String beginTime = fileNameFormat.format(format.parse(beginTimeStr));
            String dirPath = SleepRecordUtils.getMonthDirPath(beginTime);
            // This local filePath shadows the field: it points at the "-cmm" data file, while
            // reportFile still refers to the raw file from processPayload.
            String filePath = SnailSleepApplication.dataDir + dirPath + beginTime + "-cmm";
            SleepRecord sleepRecord = SleepReportConverter.buildSleepRecord(reportArray);
            // With no record built, both the "-cmm" file and the raw report file are removed and
            // false is returned.
            if (sleepRecord == null){
                File file = new File(filePath);
                if (file.exists()) {
                    file.delete();
                }
                flag = false;
                if (reportFile.exists()) {
                    reportFile.delete();
                }
                return flag;
            }
            sleepRecord.setLoginID(PrefsUtils.getString("LOGIN_USER", ""));

            // The new record takes the IsLongest flag in two cases: no record with the same
            // ShowTime holds it, or its deep + wake + light total beats the holder's. Example:
            // holder 240 + 30 + 150 = 420, new total 450, so the holder is set to -1 and updated.
            // On a tie the holder keeps the flag.
            List<SleepRecord> longestList = SleepDaoFactory.sleepDao.queryBuilder().where(SleepRecordDao.Properties.ShowTime.eq(sleepRecord.getShowTime()), SleepRecordDao.Properties.IsLongest.eq(1)).build().list();
            if (longestList.size() != 0){
                SleepRecord longestRecord = longestList.get(0);
                int longestTime = longestRecord.getDeepSleep() + longestRecord.getWakeSleep() + longestRecord.getLightSleep();
                if ((sleepRecord.getDeepSleep() + sleepRecord.getWakeSleep() + sleepRecord.getLightSleep()) > longestTime){
                    sleepRecord.setIsLongest(1);
                    sleepRecord.setIsNightLongest(true);
                    longestRecord.setIsLongest(-1);
                    longestRecord.setIsNightLongest(false);
                    SleepDaoFactory.sleepDao.update(longestRecord);
                }else {
                    sleepRecord.setIsLongest(-1);
                    sleepRecord.setIsNightLongest(false);
                }
            }else {
                sleepRecord.setIsLongest(1);
                sleepRecord.setIsNightLongest(true);
            }

            sleepRecord.setUserIsUpload(-1);
            // Counts reports with TransportReportFlag 0 whose begin time lies in the new record's
            // begin to end span. Zero means a fresh record filled from the temp tables; otherwise
            // those reports are merged into this one and deleted.
            long count = SleepDaoFactory.sleepDao.queryBuilder().where(SleepRecordDao.Properties.BeginTime.ge(sleepRecord.getBeginTime()))
                    .where(SleepRecordDao.Properties.BeginTime.le(sleepRecord.getEndTime()))
                    .where(SleepRecordDao.Properties.TransportReportFlag.eq(0)).count();
            // Starting noise level for the merge branch; the count == 0 branch stores -1 instead.
            int environmentNoise = queryMaxVolume(sleepRecord.getBeginTime());
            if (count == 0) {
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
                // Every row of the snore temp table is summed, with no filter by time.
                List<SnoreTemp> snoreTempList = SleepDaoFactory.snoreTempDao.queryBuilder().list();
                if (snoreTempList.size() != 0){
                    int snoreTime = 0;
                    int snoreFreqency = 0;
                    int snoreCount = 0;
                    int snoreMaxDbale = 0;
                    for (int i = 0; i < snoreTempList.size(); i++){
                        SnoreTemp snoreTemp = snoreTempList.get(i);
                        if (snoreMaxDbale < snoreTemp.getSnoreMaxVolume()){
                            snoreMaxDbale = snoreTemp.getSnoreMaxVolume();
                        }
                        snoreFreqency += snoreTemp.getFrequency();
                        snoreTime += snoreTemp.getSnoreTotalTime();
                    }

                    if (snoreTime != 0){
                        // Rate is frequency * 60 / duration in integer math, clamped to 10..30
                        // unless it is 0. Example: 50 * 60 / 200 = 15 is kept, 10 * 60 / 100 = 6
                        // is raised to 10, and 5 * 60 / 600 = 0 stays 0.
                        snoreCount = snoreFreqency * 60 / snoreTime;
                        if (snoreCount != 0){
                            if (snoreCount < 10){
                                snoreCount = 10;
                            }
                            if (snoreCount > 30){
                                snoreCount = 30;
                            }
                        }
                        // The cap of 240 * 60 = 14400 applies only to the stored total, after the
                        // rate above was computed from the uncapped sum.
                        if (snoreFreqency > 240 * 60){
                            snoreFreqency = 240 * 60;
                        }
                        // SnoreFreqency receives the clamped rate, while SnoreCount receives the
                        // summed event total.
                        sleepRecord.setSnoreFreqency(snoreCount);
                        sleepRecord.setSnoreTotalDuration(snoreTime);
                        sleepRecord.setSnorePureTotalTime(0);
                        sleepRecord.setTopDeabel(snoreMaxDbale);
                        sleepRecord.setSnoreCount(snoreFreqency);

                        LogUtils.debug("鼾声统计信息：\n" +
                                "鼾声总时长：" + snoreTime + "\n" +
                                "鼾声最大分贝：" + snoreMaxDbale + "\n" +
                                "鼾声频率：" + snoreCount + "\n" +
                                "鼾声次数：" + snoreFreqency);
                    }else {
                        LogUtils.debug("设置鼾声统计信息为0");
                        sleepRecord.setSnoreFreqency(0);
                        sleepRecord.setSnoreTotalDuration(0);
                        sleepRecord.setSnorePureTotalTime(0);
                        sleepRecord.setTopDeabel(0);
                        sleepRecord.setSnoreCount(0);
                    }
                }else {
                    LogUtils.debug("设置鼾声统计信息为0");
                    sleepRecord.setSnoreFreqency(0);
                    sleepRecord.setSnoreTotalDuration(0);
                    sleepRecord.setSnorePureTotalTime(0);
                    sleepRecord.setTopDeabel(0);
                    sleepRecord.setSnoreCount(0);
                }


                // OSA temp rows are combined the same way: largest block time, summed block count
                // and summed block time, all rows with no time filter.
                List<OSATemp> osaTempList = SleepDaoFactory.osaTempDao.queryBuilder().list();
                if (osaTempList.size() != 0){
                    int maxPauseSpam = 0;
                    int pauseCount = 0;
                    int pauseTime = 0;

                    for (int i = 0; i < osaTempList.size(); i++){
                        OSATemp osaTemp = osaTempList.get(i);
                        if (maxPauseSpam < osaTemp.getNMaxOSABlockTime()){
                            maxPauseSpam = osaTemp.getNMaxOSABlockTime();
                        }

                        pauseCount += osaTemp.getNOSANum();

                        pauseTime += osaTemp.getNOSATotalTime();
                    }
                    if (pauseTime != 0){
                        // Share of pause time in pause plus snore time, using the snore duration
                        // set just above. Example: 30 pause and 70 snore gives 3000 / 100 = 30.
                        int persent = pauseTime * 100  / (sleepRecord.getSnoreTotalDuration() + pauseTime);
                        if (persent != 0){
                            if (persent > 100){
                                persent = 100;
                            }
                        }
                        sleepRecord.setSnorePersent(persent);
                        sleepRecord.setMaxPauseSpan(maxPauseSpam);
                        sleepRecord.setSnorePauseCount(pauseCount);
                        sleepRecord.setSnorePauseTotalTime(pauseTime);
                    }else {
                        sleepRecord.setSnorePersent(0);
                        sleepRecord.setMaxPauseSpan(0);
                        sleepRecord.setSnorePauseCount(0);
                        sleepRecord.setSnorePauseTotalTime(0);
                    }

                }else {
                    sleepRecord.setSnorePersent(0);
                    sleepRecord.setMaxPauseSpan(0);
                    sleepRecord.setSnorePauseCount(0);
                    sleepRecord.setSnorePauseTotalTime(0);
                }

                // Dream count is the number of dreamRecord rows whose SleepID equals this record's
                // begin time.
                sleepRecord.setDreamCount((int) SleepDaoFactory.dreamRecordDao.queryBuilder()
                        .where(dreamRecordDao.Properties.SleepID.eq(sleepRecord.getBeginTime())).count());
                LogUtils.debug("插入报告");
                sleepRecord.setTurnOverCount(turnOverCount);
                sleepRecord.setNotDetected(0);
                SleepDaoFactory.sleepDao.insert(sleepRecord);
                // Reports this record as received automatically; the merge branch reports "manual"
                // once per merged record instead.
                AnalyticsTracker.trackSleepRecordReceived(SnailSleepApplication.getApplicationInstance(), "auto");
            } else {
                // Merge branch: starts from the same defaults, then takes values from each
                // overlapping report.
                sleepRecord.setSleepStatus(0);
                sleepRecord.setDreamStatus(0);
                sleepRecord.setSleepMarks("");
                sleepRecord.setDataType(2);
                sleepRecord.setDreamNum(0);
                sleepRecord.setSnoreNum(0);
                sleepRecord.setNoiseNum(0);
                sleepRecord.setTurnOverCount(turnOverCount);
                sleepRecord.setTransportFlag(1);
                sleepRecord.setTransportReportFlag(1);
                sleepRecord.setTopDeabel(0);
                sleepRecord.setSnoreFreqency(0);
                sleepRecord.setSnoreCount(0);
                sleepRecord.setNotDetected(0);
                List<SleepRecord> list = SleepDaoFactory.sleepDao.queryBuilder().where(SleepRecordDao.Properties.BeginTime.ge(sleepRecord.getBeginTime()))
                        .where(SleepRecordDao.Properties.BeginTime.le(sleepRecord.getEndTime()))
                        .where(SleepRecordDao.Properties.TransportReportFlag.eq(0)).list();
                LogUtils.debug("共有报告：" +list.size());

                int maxPauseCount = 0;
                int maxPauseSpam = 0;
                int snoreTotal = 0;
                int pauseTotal = 0;
                int persent = 0;
                int topDeabel = 0;
                int snoreCount = 0;
                int snoreNum = 0;
                // Later reports override earlier ones for non-empty sleep marks and nonzero sleep
                // and dream status, so the last match in list order wins.
                for (SleepRecord record : list){
                    if (!TextUtils.isEmpty(record.getSleepMarks())){
                        sleepRecord.setSleepMarks(record.getSleepMarks());
                    }
                    if (record.getSleepStatus() != 0){
                        sleepRecord.setSleepStatus(record.getSleepStatus());
                    }

                    if (record.getDreamStatus() != 0){
                        sleepRecord.setDreamStatus(record.getDreamStatus());
                    }

                    AnalyticsTracker.trackSleepRecordReceived(SnailSleepApplication.getApplicationInstance(), "manual");


                    LogUtils.debug("存报告，翻身次数：" + sleepRecord.getTurnOverCount() + "\n" + "翻身次数：" + turnOverCount);

                    snoreNum += record.getSnoreCount();

                    // A report missing any of these three boxed values adds nothing to the snore
                    // and pause totals or maxima. It still adds to snoreNum and the noise maximum,
                    // and it is still deleted.
                    if (record.getSnoreTotalDuration() != null && record.getSnorePauseTotalTime() != null && record.getSnorePauseCount() != null){
                        snoreTotal += record.getSnoreTotalDuration();
                        pauseTotal += record.getSnorePauseTotalTime();
                        maxPauseCount += record.getSnorePauseCount();

                        if (topDeabel <= record.getTopDeabel()){
                            topDeabel = record.getTopDeabel();
                        }

                        if (maxPauseSpam <= record.getMaxPauseSpan()){
                            maxPauseSpam = record.getMaxPauseSpan();
                        }
                    }
                    int environment = queryMaxVolume(record.getBeginTime());
                    if (environmentNoise <= environment){
                        environmentNoise = environment;
                    }

                    // Each merged report is removed here and replaced by the combined record
                    // inserted below.
                    SleepDaoFactory.sleepDao.delete(record);
                }
                // The guard keeps persent at 0 when both totals are zero instead of dividing by
                // zero. Example: 20 pause and 80 snore gives 2000 / 100 = 20.
                if (pauseTotal + snoreTotal != 0){
                    persent = pauseTotal * 100 / (pauseTotal + snoreTotal);
                }

                if (snoreTotal != 0){
                    // Same rule as the fresh branch: integer per-minute rate clamped to 10..30
                    // unless it is 0, computed before snoreNum is capped.
                    snoreCount = snoreNum * 60 / snoreTotal;
                    if (snoreCount != 0){
                        if (snoreCount < 10){
                            snoreCount = 10;
                        }
                        if (snoreCount > 30){
                            snoreCount = 30;
                        }
                    }
                }
                if (snoreNum > 240 * 60){
                    snoreNum = 240 * 60;
                }

                sleepRecord.setEnvironmentNoise(environmentNoise);

                sleepRecord.setSnorePersent(persent);
                sleepRecord.setMaxPauseSpan(maxPauseSpam);
                sleepRecord.setSnorePauseCount(maxPauseCount);
                sleepRecord.setSnorePauseTotalTime(pauseTotal);

                sleepRecord.setSnoreFreqency(snoreCount);
                sleepRecord.setSnoreTotalDuration(snoreTotal);
                sleepRecord.setSnorePureTotalTime(0);
                sleepRecord.setTopDeabel(topDeabel);
                sleepRecord.setSnoreCount(snoreNum);

                sleepRecord.setNotDetected(0);
                SleepDaoFactory.sleepDao.insert(sleepRecord);
            }

        } catch (JSONException e) {
            flag = false;
            e.printStackTrace();
        } catch (ParseException e) {
            flag = false;
            e.printStackTrace();
        }

        if (reportFile.exists()) {
            reportFile.delete();
        }

        return flag;

    }

   /**
    * Layout: bytes 0 to 3 are a little-endian year, byte 4 the month, byte 5 the day, then 4-byte
    * records follow. Each record becomes {"data": status, "time": "yyyy-MM-dd HH:mm:ss"}. A
    * missing file or one under 6 bytes gives an empty array.
    */
   public static JSONArray readReportFile(String filePath){
       File reportFile = new File(filePath);
       JSONArray array = new JSONArray();
        if (reportFile.exists()){
            byte[] records = FileUtils.readBytes(filePath);
            if (records == null || records.length < 6) {
                return array;
            }
            byte[] bys = new byte[4];
            System.arraycopy(records, 0, bys, 0, 4);
            int year = ByteUtils.readIntLittleEndian(bys, 0);
            int month = records[4];
            int day = records[5];
            LogUtils.debug("year:" + year + "\n" +
                    "month:" + month + "\n" +
                    "day:" + day);
            long firstTimestamp = 0L;
            long lastTimestamp = 0L;
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            //每条记录4字节：时、分、秒、状态
            for (int indexOfBys = 6; indexOfBys + 3 < records.length; indexOfBys += 4) {
                // The loop bound indexOfBys + 3 < length drops a trailing partial record.
                int hour1 = records[indexOfBys];
                int minute = records[indexOfBys + 1];
                int second = records[indexOfBys + 2];
                int status = records[indexOfBys + 3];

                // Skips records whose four signed values sum to zero, such as a zeroed turn-over
                // marker.
                if ((hour1 + minute + second + status) == 0){
                    continue;
                }

                // Every record uses the header date; times past midnight are moved a day forward
                // below.
                String time = DateUtils2.padTwoDigits(year + "") + "-" +DateUtils2.padTwoDigits(month + "") + "-" +DateUtils2.padTwoDigits(day + "") + " " + DateUtils2.padTwoDigits(hour1 + "") +
                        ":" + DateUtils2.padTwoDigits(minute + "") + ":" + DateUtils2.padTwoDigits(second + "");

                LogUtils.debug("hour:" + hour1 + "\n" +
                        "minute:" + minute + "\n" +
                        "second:" + second + "\n" +
                        "status:" + status );
                long timestampLong;
                try {
                    timestampLong = format.parse(time).getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                    continue;
                }

                // The base time comes only from the record at offset 6; if that slot was skipped
                // or failed to parse, firstTimestamp stays 0 and no later record is shifted.
                if (indexOfBys == 6) {
                    firstTimestamp = timestampLong;
                }

                //早于第一条记录的时间视为已跨天
                if (timestampLong < firstTimestamp) {
                    // Example: first record 23:40:00 and a later 00:15:00 on the header date; the
                    // later one moves one day forward and lands 35 minutes after the first.
                    Calendar c = Calendar.getInstance();
                    c.setTime(new Date(timestampLong));
                    c.add(Calendar.DAY_OF_YEAR, +1);
                    timestampLong = c.getTime().getTime();
                    time = format.format(c.getTime());
                }

                JSONObject json = new JSONObject();
                try {
                    json.put("data", status);
                    json.put("time", time);
                    // If the time still goes back from the previous kept record, the new entry
                    // overwrites the last element instead of being appended.
                    if (timestampLong < lastTimestamp) {
                        array.put(array.length() - 1, json);
                        LogUtils.debug("报告出现错误");
                    } else {
                        array.put(json);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Updated even for overwritten entries, so the next record is compared against
                // this one.
                lastTimestamp = timestampLong;
            }
        }
        return array;
    }

    //时间须顺序递增，出现倒序则表明报告超过24小时，返回空数组
    public JSONArray filterOrderedReports(JSONArray reportArray) {
        // Entries whose time cannot be read are skipped without resetting; equal times count as in
        // order and are kept.
        JSONArray array = new JSONArray();
        long lastTimestampLong = 0L;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        for (int i = 0; i < reportArray.length(); i++) {
            try {
                long timestampLong = format.parse(reportArray.getJSONObject(i).getString("time")).getTime();
                // On the first decrease everything collected so far is discarded and the loop
                // stops, so the caller gets an empty array.
                if (timestampLong < lastTimestampLong) {
                    LogUtils.debug("报告超过24小时");
                    array = new JSONArray();
                    break;
                } else {
                    array.put(reportArray.getJSONObject(i));
                    lastTimestampLong = timestampLong;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return array;
    }


    /**
     * Returns the largest VOLUME of dreamRecord rows with the given SLEEP_ID and DREAM_ID 2. The
     * aggregate yields one row, which the loop reads. max starts at 0, so the result is never
     * below 0, and the finally block closes the cursor even if reading throws.
     */
    public static int queryMaxVolume(String date) {
        String[] lm = new String[]{String.valueOf(date)};
        String sql = "select max(VOLUME) from dreamRecord " + " where SLEEP_ID" + " = ?" + " AND " + "DREAM_ID" + "=" + "2";
        Cursor cursor = SleepDaoFactory.dreamRecordDao.getDatabase().rawQuery(sql, lm);
        int max = 0;
        try {
            if (cursor.moveToFirst()) {
                for (int i = 0; i < cursor.getCount(); i++) {
                    int volume = cursor.getInt(0);
                    if (volume > max) {
                        max = volume;
                    }
                    cursor.moveToNext();
                }
            }
        } finally {
            cursor.close();
        }


        return max;
    }




}
