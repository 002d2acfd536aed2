/*
 * Uploads locally recorded sleep sessions that are flagged as not yet uploaded. onHandleIntent
 * loads every SleepRecord whose DataType is not 100 and, for a logged-in user, passes each one
 * flagged -1 to upSleepData. upSleepData sends a record only if its raw "-cmm" report file exists:
 * it builds a multipart form from the record's fields, the file and the linked dream records, and
 * posts it synchronously. On an "OK" reply it marks the record uploaded and caches the server's
 * lastUpload value. A com.brararen.UP_COMPLETION broadcast follows when there are no records, or
 * when a logged-in user's loop reaches its last record.
 */
package com.brararen.idream.service;

import android.app.IntentService;
import android.content.Intent;

import com.brararen.idream.HttpUtil.Httputil;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.Myutils.TimeUtil;
import com.brararen.idream.SleepManage.SleepReportManager;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.data.db.model.SleepRecord;
import com.brararen.idream.data.db.model.dreamRecord;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.dbhelper.SleepRecordDao;
import com.brararen.idream.data.db.dbhelper.dreamRecordDao;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 同步数据服务
 * 后台上传所有未上传数据进行同步
 */
public class SynchronousDataService extends IntentService {
    public final String TAG = "SynchronousDataService";

    public SynchronousDataService() {
        super("SynchronousData");
    }

    @Override
    public void onCreate() {
        super.onCreate();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // "default" means nobody is logged in, and in that case no record is sent.
        String userunique = CacheUtils.getString(this, "LOGIN_USER", "default");
        // Records with DataType 100 are excluded from every upload pass.
        List<SleepRecord> sleepRecords = SleepDaoFactory.sleepDao
                .queryBuilder()
                .where(SleepRecordDao.Properties.DataType.notEq(100))
                .list();
        if (!userunique.equals("default")) {
            for (int i = 0; i < sleepRecords.size(); i++) {
                SleepRecord sleepRecord = sleepRecords.get(i);
                // Only records flagged -1 are sent. A null flag, or 1 after a successful upload,
                // is skipped.
                Integer isup = sleepRecord.getUserIsUpload();
                if (isup != null)
                    if (isup == -1)
                        upSleepData(sleepRecord);
                // The completion broadcast fires after the last record has been handled, whether
                // or not it was uploaded. Because upSleepData blocks, the broadcast comes after
                // every upload attempt.
                if (i == sleepRecords.size() - 1) {
                    Intent intent1 = new Intent("com.brararen.UP_COMPLETION");
                    sendBroadcast(intent1);
                }
            }
        }

        // With no records the loop never runs, so the broadcast is sent here instead. For a
        // logged-out user who has records, no broadcast is sent at all.
        if (sleepRecords.size() == 0) {
            Intent intent1 = new Intent("com.brararen.UP_COMPLETION");
            sendBroadcast(intent1);
        }
    }

    //上传睡眠报告
    private void upSleepData(SleepRecord sleepRecord) {
        // The access key, user id and log id are read from the cache for every record and sent as
        // form fields.
        String AcessKey = Httputil.getAcessKey(this);
        String userunique = CacheUtils.getString(this, "LOGIN_USER", "default");
        String logId = CacheUtils.getString(this, "LOG_ID", "");
        String url = Httputil.baseurl + "/snail/v1/sleep/data/upload";
        OkHttpClient httpClient = Httputil.getOKhttpClientForSS(SnailApplication.getContext());
        if (!userunique.equals("default")) {
            String begintime = sleepRecord.getBeginTime();
            String endtime = sleepRecord.getEndTime();
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // The file name is derived from the begin time: "yyyy-MM-dd HH:mm:ss" becomes
            // "yyyy-MM-dd-HH-mm-ss". The file is then DATA_PATH plus the report directory plus
            // that name plus "-cmm".
            String path = begintime.replace(" ", "-");
            path = path.replace(":", "-");
            String reportPath = SleepReportManager.getReportPath(path);
            File file = new File(SnailApplication.DATA_PATH + reportPath + path + "-cmm");
            // A record without its raw file is skipped silently and keeps its -1 flag, so later
            // runs pick it up again.
            if (file.exists()) {
                // Stage values are multiplied by 60 before sending; for example, 45 becomes
                // "2700".
                String sleepShallow = "" + sleepRecord.getLightSleep() * 60;
                String sleepDeep = "" + sleepRecord.getDeepSleep() * 60;
                String wake = "" + sleepRecord.getWakeSleep() * 60;
                String dreamLand = "" + sleepRecord.getDreamStatus();
                String dream = "" + sleepRecord.getDreamCount();
                // Concatenating a null Integer produces the text "null", which is sent as "0"
                // instead.
                if (dreamLand.equals("null"))
                    dreamLand = "0";
                else if (dreamLand == null)
                    dreamLand = "0";

                if (dream.equals("null"))
                    dream = "0";
                else if (dream == null)
                    dream = "0";
                Date date;
                Date date1;
                long time = 0, time_end = 0;
                // If either time fails to parse, both timestamps stay 0 and are still sent as date
                // and sleepEnd.
                try {
                    date = df.parse(begintime);
                    date1 = df.parse(endtime);
                    time = date.getTime();
                    time_end = date1.getTime();

                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // 10:00 到 16:00 之间开始的睡眠算作午睡
                long wushuiStart = TimeUtil.StringToLongNoyear("10:00");
                long wushuiEnd = TimeUtil.StringToLongNoyear("16:00");
                // substring(11, 16) takes HH:mm from the begin time. For example, "13:30" falls in
                // [10:00, 16:00) and gives sleepType "1", while exactly "16:00" gives "0".
                long currenreporttime = TimeUtil.StringToLongNoyear(begintime.substring(11, 16));
                String sleepType = null;
                if (currenreporttime >= wushuiStart && currenreporttime < wushuiEnd) {
                    sleepType = "1";
                } else {
                    sleepType = "0";
                }
                // A null noise value is sent as -1, and a null turn count is sent as 0.
                int environmentalNoise = sleepRecord.getEnvironmentNoise() == null ? -1 : sleepRecord.getEnvironmentNoise();
                int turnOverCount = sleepRecord.getTurnOverCount() == null ? 0 : sleepRecord.getTurnOverCount();
                float lighttodeep = 0f;
                if (sleepRecord.getLightToDeepLimit() != null) {
                    lighttodeep = sleepRecord.getLightToDeepLimit();
                }
                // Each nullable field falls back to a fixed default when it is null, and
                // daySleepDegree is always "90" and sleepRecord always "0". The rawData part sends
                // the file with no media type, under its name minus the "-cmm" suffix.
                MultipartBuilder builder = new MultipartBuilder()
                        .type(MultipartBuilder.FORM)
                        .addFormDataPart("accessKey", AcessKey)
                        .addFormDataPart("user", userunique)
                        .addFormDataPart("date", time + "")
                        .addFormDataPart("sleepShallow", sleepShallow == null ? "0" : sleepShallow)
                        .addFormDataPart("sleepDeep", sleepDeep == null ? "0" : sleepDeep)
                        .addFormDataPart("sleepEnter", sleepRecord.getFallinSleep() * 60 + "" == null ? "0" : sleepRecord.getFallinSleep() * 60 + "")
                        .addFormDataPart("sleepRecord", "0")
                        .addFormDataPart("sleepEnd", time_end + "")
                        .addFormDataPart("dreamLand", dreamLand)
                        .addFormDataPart("selfEvaluation", sleepRecord.getSleepStatus() == null ? "-1" : sleepRecord.getSleepStatus() + "")
                        .addFormDataPart("description", sleepRecord.getSleepMarks() == null ? "" : sleepRecord.getSleepMarks())
                        .addFormDataPart("log", logId)
                        .addFormDataPart("snorePercent", sleepRecord.getSnorePersent() == null ? "0" : sleepRecord.getSnorePersent() + "")
                        .addFormDataPart("snorePauseTotalTime", sleepRecord.getSnorePauseTotalTime() == null ? "0" : sleepRecord.getSnorePauseTotalTime() + "")
                        .addFormDataPart("snorePauseCount", sleepRecord.getSnorePauseCount() == null ? "0" : sleepRecord.getSnorePauseCount() + "")
                        .addFormDataPart("maxPauseSpan", sleepRecord.getMaxPauseSpan() == null ? "0" : sleepRecord.getMaxPauseSpan() + "")
                        .addFormDataPart("dream", dream)
                        .addFormDataPart("dayScore", sleepRecord.getScore() == null ? "0" : sleepRecord.getScore() + "")
                        .addFormDataPart("daySleepDegree", "90")
                        .addFormDataPart("dataType", sleepRecord.getDataType() == null ? "1" : sleepRecord.getDataType() + "")
                        .addFormDataPart("sleepType", sleepType)
                        .addFormDataPart("snoreCount", sleepRecord.getSnoreCount() == null ? "0" : sleepRecord.getSnoreCount() + "")
                        .addFormDataPart("snoreFrequency", sleepRecord.getSnoreFreqency() == null ? "0" : sleepRecord.getSnoreFreqency() + "")
                        .addFormDataPart("snoreTotalDuration", (sleepRecord.getSnoreTotalDuration() == null ? "0" : sleepRecord.getSnoreTotalDuration()) + "")
                        .addFormDataPart("topDeabel", sleepRecord.getTopDeabel() == null ? "0" : sleepRecord.getTopDeabel() + "")
                        .addFormDataPart("wakeSleep", wake == null ? "-1" : wake)
                        .addFormDataPart("lightToDeepLimit", lighttodeep + "")
                        .addFormDataPart("environmentalNoise", environmentalNoise + "")
                        .addFormDataPart("turnOverCount", turnOverCount + "")
                        .addFormDataPart("unusualSeconds", sleepRecord.getNotDetected() == null ? "0" : sleepRecord.getNotDetected() + "")
                        .addFormDataPart("rawData", file.getName().replace("-cmm", ""), RequestBody.create(null, file));

                // Dream records are linked to a sleep record by a SleepID equal to the record's
                // begin-time string.
                List<dreamRecord> dreamRecordList = SleepDaoFactory.dreamRecordDao.queryBuilder()
                        .where(dreamRecordDao.Properties.SleepID.eq(sleepRecord.getBeginTime()))
                        .list();
                // 只上传类型为 1 和 4 的记录：开始时间、时长、类型依次排列
                JSONArray snoresData = new JSONArray();
                if (dreamRecordList.size() > 0) {
                    for (dreamRecord dreamRecord1 : dreamRecordList) {
                        if (dreamRecord1.getDreamID() == 1 || dreamRecord1.getDreamID() == 4) {
                            snoresData.put(dreamRecord1.getBeginTime());
                            // The displayed duration is used when it is set; otherwise the raw
                            // duration is used.
                            if (dreamRecord1.getDisPlayDuration() != null) {
                                snoresData.put((long) dreamRecord1.getDisPlayDuration());
                            } else {
                                snoresData.put((long) dreamRecord1.getDuration());
                            }
                            snoresData.put((long) dreamRecord1.getDreamID());
                        }
                    }
                }
                if (snoresData.length() > 0) {
                    // The brackets are stripped so the part is a flat comma-separated list of
                    // triples. For example, two matches give "t1,30,1,t2,12,4". The part is
                    // omitted when nothing matched.
                    builder.addFormDataPart("snores", snoresData.toString().replace("[", "").replace("]", ""));
                }

                RequestBody formbody = builder.build();

                Request request = new Request.Builder()
                        .url(url)
                        .post(formbody)
                        .build();
                try {
                    // execute() blocks the worker thread until the reply arrives, so records are
                    // uploaded strictly one after another.
                    Response response = httpClient.newCall(request).execute();
                    if (!response.isSuccessful()) {
                        Log.e("上传睡眠报告服务器出错");
                        response.body().close();
                        // A non-2xx status is thrown into the catch below, which leaves the record
                        // flagged -1.
                        throw new IOException("Unexpected code " + response);
                    }
                    String JSONstring = response.body().string();
                    JSONObject jsonObject = new JSONObject(JSONstring);
                    String message = jsonObject.optString("message");
                    if ("OK".equals(message)) {
                        // Only an "OK" reply sets the flag to 1, which keeps the record out of
                        // later passes. The server's lastUpload is then stored under LAST_UP_LOAD.
                        sleepRecord.setUserIsUpload(1);
                        SleepDaoFactory.sleepDao.update(sleepRecord);
                        JSONObject resultjson = jsonObject.optJSONObject("result");
                        long lastUpload = resultjson.optLong("lastUpload");
                        CacheUtils.putLong(this, "LAST_UP_LOAD", lastUpload);
                        Log.d("上传睡眠报告成功");
                    } else {
                        Log.d("报告上传失败message：" + message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
