/*
 * Receives sleep reports from the pillow over Bluetooth in chunks and stores them as sleep
 * records. writeFile adds each data chunk to a raw file and asks for the next chunk until an end
 * marker arrives. On that marker, saveReport calls converReport to turn the file into time-stamped
 * JSON entries, writes them as xml, computes a SleepRecord and inserts it. It then requests the
 * next report or posts a completion event. saveRecordInfo separately parses a 20-byte summary of
 * dream, snore and noise counts, updates the matching record and sets the transfer state that
 * decides whether a socket transfer starts.
 */
package com.brararen.idream.BluetoothManage;

import android.content.Intent;

import com.brararen.idream.HttpUtil.NetUtils;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.DateUtil;
import com.brararen.idream.Myutils.FileUtils;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.Myutils.TimeUtil;
import com.brararen.idream.SleepManage.ConvertReport;
import com.brararen.idream.SleepManage.SleepCalculate;
import com.brararen.idream.SleepManage.SleepHistoryXMLParser;
import com.brararen.idream.SleepManage.SleepReportManager;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.activity.MainActivity;
import com.brararen.idream.data.db.model.SleepRecord;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.dbhelper.SleepRecordDao;
import com.brararen.idream.service.TcpSocketService;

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

public class PillowReportManage {
    /**
     * Shared instance, set by the constructor, so any newly built PillowReportManage replaces it.
     */
    static PillowReportManage pillowReportManage;
    String path = SnailApplication.PILLOW_REPORT_PATH + "/pollow.dat";

    public PillowReportManage(){
        pillowReportManage = this;
        // Replaces the field default with a file named by the current millisecond time, so each
        // instance writes its own raw report file; the folder is created when missing.
        path = SnailApplication.PILLOW_REPORT_PATH + "/" + System.currentTimeMillis() + ".dat";
        File rootpath = new File(SnailApplication.PILLOW_REPORT_PATH);
        if (!rootpath.exists()){
            rootpath.mkdirs();
        }
    }

    /**
     * Builds the instance on first call; the constructor stores it in the static field, which is
     * then returned.
     */
    public static PillowReportManage getIntence() {
        if (pillowReportManage == null) {
            new PillowReportManage();
        }
        return pillowReportManage;
    }

    public void writeFile(byte[] data){
            // Exactly four bytes starting FF FE FC mark the end of one report, and the fourth byte
            // is logged as the count of reports still left. Any other chunk is report data,
            // including a longer one with that prefix.
            if (data.length == 4 && data[0] == (byte) 0xFF && data[1] ==(byte) 0xFE && data[2] == (byte) 0xFC) {
                // The finished file is parsed and deleted before the next report is requested,
                // because path stays the same for every report this instance reads.
                boolean result = saveReport();
                if (data[3] != 0) {
                    if (SnailApplication.DEBUG) Log.d("剩余报告数：" + data[3]);
                    // More reports remain, so a read-report command with payload 0x01 is queued
                    // through addCommandFirst and run.
                    Command command = new Command(BleUUID.CHARACTERISTIC_SLEEP_READ_REPORT, 1, new byte[]{0x01});
                    SnailApplication.commandControler.addCommandFirst(command);
                    SnailApplication.commandControler.exeCommand();
                } else {
                    if (SnailApplication.DEBUG) Log.d("报告读取完成");
                    // HAS_REPORT carries the result of the last saveReport only, not of earlier
                    // reports in the same run.
                    BluetoothEvent event = new BluetoothEvent(EventType.READ_REPORT_COMPLETE);
                    event.putExtra("HAS_REPORT", result);
                    EventBus.getDefault().post(event);
                }
            } else {
                // The chunk is written to path, then a read-report command with no payload asks
                // for more; this repeats until the end marker comes.
                FileUtils.writeFile(data, path, true);
                Command command = new Command(BleUUID.CHARACTERISTIC_SLEEP_READ_REPORT, 0, null);
                SnailApplication.commandControler.addCommandFirst(command);
                SnailApplication.commandControler.exeCommand();
            }
    }

    /**
     * Returns true whenever a SleepRecord is computed, even if a row with the same BeginTime
     * exists and nothing is inserted. An empty array makes getJSONObject(0) throw JSONException,
     * which is caught and leaves false.
     */
    public boolean saveReport() {
        boolean saveResult = false;
        File oldreport = new File(path);
        JSONArray reportarray = converReport(path);

        try {
            JSONObject jsonObject = reportarray.getJSONObject(0);
            String time = jsonObject.getString("time");
            // The first entry's time, e.g. a value ending 23:05:09, is rewritten to end -23-05-09
            // and names the xml file inside the folder from getReportPath.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat reportTime = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
            // 注意格式的一致性，下面的日期格式中的MM是表示月份，而mm表示分钟
            try {
                Date date = sdf.parse(time);
                time = reportTime.format(date);
                String folderPath = SleepReportManager.getReportPath(time);
                String xmlpath = SnailApplication.DATA_PATH + folderPath + time + "-cmm";
                SleepHistoryXMLParser.writeplistxml(xmlpath, reportarray);
                SleepRecord   sleepRecord = SleepCalculate.GetSleepReport(xmlpath);
                if (sleepRecord != null) {
                    saveResult = true;
                    sleepRecord.setLoginID(SnailApplication.userID);
                    // Looks up the record for the same ShowTime that is currently flagged
                    // IsLongest 1.
                    List<SleepRecord> maxlist = SleepDaoFactory.sleepDao.queryBuilder()
                            .where(SleepRecordDao.Properties.ShowTime.eq(sleepRecord.getShowTime()), SleepRecordDao.Properties.IsLongest.eq(1))
                            .build().list();
                    if (maxlist.size() != 0) {
                        SleepRecord max = maxlist.get(0);
                        // Totals are deep + wake + light. For example, an existing 300 + 20 + 100
                        // = 420 against a new total of 400 keeps the old one longest and marks the
                        // new one -1; a tie also keeps the old one.
                        int longesttotaltime = max.getDeepSleep() + max.getWakeSleep() + max.getLightSleep();
                        int currenttotaltime = sleepRecord.getDeepSleep() + sleepRecord.getWakeSleep() + sleepRecord.getLightSleep();
                        if (currenttotaltime > longesttotaltime) {
                            sleepRecord.setIsLongest(1);
                            sleepRecord.setIsNightLongest(true);
                            max.setIsLongest(-1);
                            max.setIsNightLongest(false);
                            SleepDaoFactory.sleepDao.update(max);
                        } else {
                            sleepRecord.setIsLongest(-1);
                            sleepRecord.setIsNightLongest(false);
                        }
                    } else {
                        // The first record for this ShowTime becomes the longest.
                        sleepRecord.setIsLongest(1);
                        sleepRecord.setIsNightLongest(true);
                    }
                    sleepRecord.setUserIsUpload(-1);
                    // A record is inserted only when no row has the same BeginTime, so a report
                    // read twice is stored once.
                    long count = SleepDaoFactory.sleepDao.queryBuilder()
                            .where(SleepRecordDao.Properties.BeginTime.eq(sleepRecord.getBeginTime())).count();
                    if (count == 0) {
                        // New rows start with zeroed counts and DataType 3; saveRecordInfo later
                        // fills in the dream, snore and noise counts.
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
                        Log.d("插入报告");
                    }
                } else {
                    // No record could be computed, so the generated xml is removed.
                    File file = new File(xmlpath);
                    if (file.exists()) {
                        file.delete();
                    }
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("reportarray: "+reportarray.toString());
        // The raw file is deleted whether or not a record was saved, unless an unchecked exception
        // escapes first.
        if (oldreport.exists()) {
            oldreport.delete();
        }
        return saveResult;
    }

    /**
     * The layout is bytes 0–3 year via ConvertReport.bytesToInt, byte 4 month, byte 5 day, then
     * four-byte entries of hour, minute, second and status. A missing file or fewer than 6 bytes
     * gives an empty array.
     */
    public static JSONArray converReport(String path) {
        File report = new File(path);
        JSONArray reportAaary = new JSONArray();
        if (report.exists()) {
            byte[] reportbytes = FileUtils.File2byte(path);
            if (reportbytes == null || reportbytes.length < 6) {
                return reportAaary;
            }
            byte[] bytesYear = new byte[4];
            System.arraycopy(reportbytes, 0, bytesYear, 0, 4);
            int year = ConvertReport.bytesToInt(bytesYear, 0);
            int month = reportbytes[4];
            int day = reportbytes[5];
            Log.d("year:" + year + "\nmonth:" + month + "\nday:" + day);
            long startTime = 0;
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // The condition i + 3 < length reads whole entries only. For example, with 17 bytes
            // the entries at offsets 6 and 10 are read and the last three bytes are ignored.
            for (int i = 6; i + 3 < reportbytes.length; i += 4) {
                int hour = reportbytes[i];
                int minute = reportbytes[i + 1];
                int sencond = reportbytes[i + 2];
                int data = reportbytes[i + 3];
                // An entry whose four bytes are all zero is skipped.
                if ((hour + minute + sencond + data) != 0) {
                    String time = TimeUtil.formatTime(year + "") + "-"
                            + TimeUtil.formatTime(month + "") + "-" + TimeUtil.formatTime(day + "") + " "
                            + TimeUtil.formatTime(hour + "") + ":" + TimeUtil.formatTime(minute + "") + ":"
                            + TimeUtil.formatTime(sencond + "");
                    Log.d("hour:" + hour + "\nminute:" + minute + "\nsecond:" + sencond + "\nstatus:" + data);
                    long timestamp = 0;
                    try {
                        Date date = sdf.parse(time);
                        timestamp = date.getTime();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // Only the entry at offset 6 sets startTime; if that entry is all zero,
                    // startTime stays 0 and no later entry is shifted.
                    if (i == 6) {
                        startTime = timestamp;
                    }
                    // An entry earlier than the first one is taken as past midnight. With a start
                    // of 23:30:00 and an entry of 00:15:00 on the same date, the entry's timestamp
                    // is smaller, so its time string moves one day forward. Only the string
                    // changes, and later comparisons still use the first entry.
                    if (timestamp < startTime) {
                        Calendar calendar = Calendar.getInstance();
                        Date date = new Date(timestamp);
                        calendar.setTime(date);
                        calendar.add(Calendar.DAY_OF_YEAR, 1);
                        time = sdf.format(calendar.getTime());
                    }
                    // Each entry becomes an object with data as status and time as a string;
                    // saveReport reads time from the first one.
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("data", data);
                        jsonObject.put("time", time);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    reportAaary.put(jsonObject);
                }
            }
        }
        return reportAaary;
    }

    /**
     * Needs at least 20 bytes, and null or shorter input is ignored. Bytes 0–3 are unsigned counts
     * and the top decibel value, 4–7 and 8–11 are big-endian ints (the ByteBuffer default order),
     * and 12–19 are a big-endian long of epoch milliseconds for the sleep start.
     */
    public static void saveRecordInfo(byte[] values) {
        if (values == null || values.length < 20) {
            return;
        }
        int dreamNum = values[0] & 0xFF;
        int snoreNum = values[1] & 0xFF;
        int noiseNum = values[2] & 0xFF;
        int maxdb = values[3] & 0xFF;
        int snoreCount = 0;
        int snoreTotalDuration = 0;
        int snoreFreqency = 0;
        // Wrapping with offset 4 sets the position to 4, so getInt reads bytes 4–7.
        ByteBuffer byteBuffer = ByteBuffer.wrap(values, 4, 4);
        ByteBuffer byteBuffer1 = ByteBuffer.wrap(values, 8, 4);
        snoreCount = byteBuffer.getInt();
        snoreTotalDuration = byteBuffer1.getInt();
        if(snoreTotalDuration!=0){
            // Integer division happens before Math.round, so the rate is truncated; 50 snores over
            // a duration of 120 give 25.
            snoreFreqency = Math.round(snoreCount * 60/snoreTotalDuration);
        }

        // A nonzero rate is clamped to 10–30; for example, 10 over 600 gives 1, which becomes 10.
        // A zero rate stays zero.
        if(snoreFreqency!=0){
            if(snoreFreqency < 10){
                snoreFreqency = 10;
            }
            if(snoreFreqency > 30){
                snoreFreqency = 30;
            }
        }
        byte[] bytesStartSleepTime = new byte[8];
        System.arraycopy(values, 12, bytesStartSleepTime, 0, 8);
        ByteBuffer byteBuffer2 = ByteBuffer.wrap(bytesStartSleepTime);
        long stratSleepTime = byteBuffer2.getLong();
        // The lookup below matches BeginTime by string equality, so this format must equal the one
        // the stored records use.
        String beginTime = DateUtil.dateToString("yyyy-MM-dd HH:mm:ss", new Date(stratSleepTime));
        if (SnailApplication.DEBUG) {
            Log.d("梦话信息，梦话数量：" + dreamNum + "\n噪音数量：" + noiseNum + "\n呼噜数量：" + snoreNum + "\n开始睡眠时间：" + beginTime
                    +"\n呼噜最大分贝数："+maxdb +"\n呼噜频率："+snoreFreqency +"\n呼噜次数："+snoreCount +"\n呼噜时长："+snoreTotalDuration
            );
        }
        int totalcount = dreamNum + noiseNum + snoreNum;
        // When there is nothing to transfer, every record not yet at TransportFlag 1 is set to 1
        // and a receive-complete command is sent. That command goes through addCommand, not
        // addCommandFirst.
        if (totalcount == 0) {
            List<SleepRecord> sleepRecordList = SleepDaoFactory.sleepDao.queryBuilder()
                    .where(SleepRecordDao.Properties.TransportFlag.notEq(1))
                    .list();
            for (SleepRecord sleepRecord : sleepRecordList) {
                sleepRecord.setTransportFlag(1);
                SleepDaoFactory.sleepDao.update(sleepRecord);
            }
            Command command2 = new Command(BleUUID.CHARACTERISTIC_RECORD_RECEIVE_COMPLETE, 1, new byte[]{0x01});
            SnailApplication.commandControler.addCommand(command2);
            SnailApplication.commandControler.exeCommand();
        }
        try {
            //报告已存储，更新TransportFlag字段
            SleepRecord sleepRecord = SleepDaoFactory.sleepDao.queryBuilder().where(SleepRecordDao.Properties.BeginTime.eq(beginTime)).unique();
            if (sleepRecord != null) {
                sleepRecord.setNoiseNum(noiseNum);
                sleepRecord.setDreamNum(dreamNum);
                sleepRecord.setSnoreNum(snoreNum);
                sleepRecord.setTopDeabel(maxdb);
                sleepRecord.setSnoreFreqency(snoreFreqency);
                sleepRecord.setSnoreCount(snoreCount);
                sleepRecord.setSnorePureTotalTime(0);
                sleepRecord.setSnoreTotalDuration(snoreTotalDuration);
                // Zero counts give TransportFlag 1 and recordTransportState 0. Otherwise the flag
                // is 0, and only while Bluetooth is connected the state becomes 1 on Wi-Fi or 2
                // without Wi-Fi.
                if (totalcount == 0) {
                    sleepRecord.setTransportFlag(1);
                    SnailApplication.recordTransportState = 0;
                } else {
                    sleepRecord.setTransportFlag(0);
                    if (SnailApplication.isBleConnected) {
                        SnailApplication.recordTransportState=1;
                        SnailApplication.READY_TO_SOCKET_FLAG = 1;
                        if (NetUtils.isWifiConnected(SnailApplication.getApplication())) {
                            // Message 6 is posted to MainActivity after 15 seconds.
                            // READY_TO_SOCKET_FLAG was just set to 1, so TcpSocketService starts
                            // only when PILLOW_CONNECTED_FLAG is 1, with the cached
                            // PILLOW_WIFI_IP.
                            MainActivity.handler.sendEmptyMessageDelayed(6, 15000);
                            if (SnailApplication.READY_TO_SOCKET_FLAG == 1 && SnailApplication.PILLOW_CONNECTED_FLAG == 1) {
                                String ip = CacheUtils.getString(SnailApplication.getApplication(), "PILLOW_WIFI_IP", "");
                                Intent intent = new Intent(SnailApplication.getApplication(), TcpSocketService.class);
                                intent.putExtra("IP", ip);
                                SnailApplication.getApplication().startService(intent);
                            }
                        } else {
                            SnailApplication.recordTransportState=2;
                        }
                    }
                }
                SleepDaoFactory.sleepDao.update(sleepRecord);
            } else {
                // With no record for this start time, every row gets TRANSPORT_FLAG 1, not just
                // one.
                String updatesql = "update SleepRecord set TRANSPORT_FLAG = 1";
                SleepDaoFactory.daoSession.getDatabase().execSQL(updatesql);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }
}
