/*
 * Deletes sleep records and everything tied to them: the database row, the day's "longest" flags,
 * dream recordings and their audio files, the local report file, and the server copy. The `delete`
 * method drives the whole path, calling `getReportPath` and `deletefile` for local files and
 * `UpDelete` on a background thread for the server. Records are matched by show time for the day's
 * flags, and by begin time for dream records and report file names. `getReportPath` files reports
 * into month folders, with sleep that starts before 06:00 counted as the previous day.
 */
package com.brararen.idream.SleepManage;

import android.content.Context;

import com.brararen.idream.HttpUtil.Httputil;
import com.brararen.idream.HttpUtil.NetUtils;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.DateUtil;
import com.brararen.idream.Myutils.DreamUtils;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.Myutils.TimeUtil;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.data.db.model.SleepRecord;
import com.brararen.idream.data.db.model.dreamRecord;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.dbhelper.SleepRecordDao;
import com.brararen.idream.data.db.dbhelper.dreamRecordDao;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据库中删除
 */
public class SleepReportManager {
    /**
     * 打印开关
     */
    private static final boolean DEBUG = SnailApplication.DEBUG;
    /**
     * 调试标志
     */
    private static final String TAG = "SleepReportManager";

    /**
     * Processes each record in list order, so flag reselection for one record sees rows already
     * removed for earlier ones; the record's row is deleted before its replacement is chosen, so
     * it cannot pick itself.
     */
    public static void delete(List<SleepRecord> deletlist, final  Context context){
        //删除
        for(int i = 0 ; i < deletlist.size() ; i ++){
            final SleepRecord sleepRecord = deletlist.get(i);
            //删除当前这条
            SleepDaoFactory.sleepDao.delete(sleepRecord);
            //如果删除的是夜间最长记录，重新选出当天夜间最长的一条
            if(sleepRecord.getIsNightLongest()!= null && sleepRecord.getIsNightLongest()){
                // Every remaining record with the same show time is a candidate, but only those
                // that start at night (see `isNightSleep`) can become the new night-longest.
                List<SleepRecord> sleepRecords_night = SleepDaoFactory.sleepDao.queryBuilder().where(SleepRecordDao.Properties.ShowTime.eq(sleepRecord.getShowTime())).list();
                if(sleepRecords_night!= null && sleepRecords_night.size()>0) {
                    SleepRecord longSleepitem = null;
                    for (SleepRecord sleepRecord_night : sleepRecords_night) {
                        String startSleepTime_night = sleepRecord_night.getBeginTime();
                        if (isNightSleep(startSleepTime_night)) {
                            if (longSleepitem == null) {
                                longSleepitem = sleepRecord_night;
                            } else {
                                // Durations are end minus begin in milliseconds, both parsed with
                                // the same pattern the record stores.
                                long thistime_night = DateUtil.stringToDate("yyyy-MM-dd HH:mm:ss", sleepRecord_night.getEndTime()).getTime() - DateUtil.stringToDate("yyyy-MM-dd HH:mm:ss", sleepRecord_night.getBeginTime()).getTime();
                                long longtime_night = DateUtil.stringToDate("yyyy-MM-dd HH:mm:ss", longSleepitem.getEndTime()).getTime() - DateUtil.stringToDate("yyyy-MM-dd HH:mm:ss", longSleepitem.getBeginTime()).getTime();
                                // On equal durations the later record in the query result replaces
                                // the current pick, because only a strictly longer current pick is
                                // kept.
                                if (longtime_night > thistime_night) {
                                    //保持不变
                                } else {
                                    longSleepitem = sleepRecord_night;
                                }
                            }
                        }
                    }
                    // Stays null when no same-day record starts at night, and then no record is
                    // flagged.
                    if (longSleepitem != null) {
                        longSleepitem.setIsNightLongest(true);
                        SleepDaoFactory.sleepDao.update(longSleepitem);
                        Log.d("更新记录");
                    }
                }
            }


            //如果删除的是最长睡眠,寻找最长的替换点

            if(sleepRecord.getIsLongest() == 1) {
                // Records with data type 100 are left out as candidates for the longest sleep; the
                // same type is also never sent to the server below.
                List<SleepRecord> sleepRecords1 = SleepDaoFactory.sleepDao.queryBuilder().where(SleepRecordDao.Properties.DataType.notEq((100))).where(SleepRecordDao.Properties.ShowTime.eq(sleepRecord.getShowTime())).build().list();
                if (sleepRecords1.size() != 0) {
                    for (int j = 0; j < sleepRecords1.size(); j++) {
                        // The first candidate is flagged as longest outright; each later one is
                        // compared against whichever record currently holds the flag in the
                        // database.
                        if (j == 0) {
                            SleepRecord sleepRecord1 = sleepRecords1.get(j);
                            sleepRecord1.setIsLongest(1);
                            SleepDaoFactory.sleepDao.update(sleepRecord1);
                        } else {
                            SleepRecord sleepRecord1 = sleepRecords1.get(j);
                            // Reads the current holder back from the database, so a flag set in an
                            // earlier iteration is seen here.
                            SleepRecord longsleepRecord = SleepDaoFactory.sleepDao.queryBuilder().where(SleepRecordDao.Properties.DataType.notEq((100))).where(SleepRecordDao.Properties.ShowTime.eq(sleepRecord1.getShowTime())).where(SleepRecordDao.Properties.IsLongest.eq(1)).list().get(0);
                            int deepSleep = sleepRecord1.getDeepSleep() == null ? 0 : sleepRecord1.getDeepSleep();
                            int lightSleep = sleepRecord1.getLightSleep() == null ? 0 : sleepRecord1.getLightSleep();
                            int wakeSleep = sleepRecord1.getWakeSleep() == null ? 0 : sleepRecord1.getWakeSleep();

                            int deepSleep_temp = longsleepRecord.getDeepSleep() == null ? 0 : longsleepRecord.getDeepSleep();
                            int lightSleep_temp = longsleepRecord.getLightSleep() == null ? 0 : longsleepRecord.getLightSleep();
                            int wakeSleep_temp = longsleepRecord.getWakeSleep() == null ? 0 : longsleepRecord.getWakeSleep();
                            // Length is deep plus light plus wake minutes, with null parts taken
                            // as 0; for example 120 + 200 + 15 = 335 beats a holder totalling 300,
                            // so the flags swap to 1 and -1.
                            int sleepTime = deepSleep + lightSleep + wakeSleep;
                            int sleepTime_temp = deepSleep_temp + lightSleep_temp + wakeSleep_temp;
                            if (sleepTime > sleepTime_temp) {
                                sleepRecord1.setIsLongest(1);
                                longsleepRecord.setIsLongest(-1);
                                SleepDaoFactory.sleepDao.update(sleepRecord1);
                                SleepDaoFactory.sleepDao.update(longsleepRecord);
                            }
                        }
                    }
                }
            }

            //删除对应的梦话
            String sleepID = sleepRecord.getBeginTime();
            // Dream records store the sleep's begin time as their sleep ID, so that string links
            // them to this record.
            if(sleepID != null) {
                List<dreamRecord> dreamRecords = SleepDaoFactory.dreamRecordDao.queryBuilder().where(dreamRecordDao.Properties.SleepID.eq(sleepID)).build().list();
                for(dreamRecord dreamRecord : dreamRecords){
                    //删除本地的文件夹下的文件
                    String path = DreamUtils.getFilePath(dreamRecord.getDreamData(), dreamRecord.getDreamID(), dreamRecord.getSleepID());
                    // The audio file is removed before its database row, and the row is deleted
                    // even when no file exists on disk.
                    File dreamrecordFile = new File(path);
                    if (dreamrecordFile.exists()) {
                        //打印录音文件的路径
                        if (DEBUG) Log.d("删除录音：" + dreamrecordFile.getAbsolutePath());
                        dreamrecordFile.delete();
                    }
                    SleepDaoFactory.dreamRecordDao.delete(dreamRecord);
                }
            }


            //删除本地文件
            final String finalFileName;
            String starttime = sleepRecord.getBeginTime();
            // A begin time such as "yyyy-MM-dd HH:mm:ss" becomes "yyyy-MM-dd-HH-mm-ss", which is
            // the pattern `getReportPath` parses and the stem of the report file name.
            String fileName = starttime.replace(" ", "-");
            fileName = fileName.replace(":", "-");
            // Returns a month folder such as "/yyyy-MM/" relative to the data path, or "" if
            // parsing fails.
            String filePath = getReportPath(fileName);

            //根据filePath进行路径拼接
            finalFileName = fileName;
            // The report file is the converted begin time plus "-cmm", inside that month folder.
            deletefile(SnailApplication.DATA_PATH + filePath, finalFileName + "-cmm");
            //删除服务器报告
            if(sleepRecord.getDataType()!=100  && NetUtils.isNetworkConnected(context)) {
                /**
                 * 删除服务器上的报告
                 */
                //更新服务器
                new Thread(){
                    // Runs on a new thread, one per deleted record; local deletion does not wait
                    // for it.
                    public  void  run(){
                        UpDelete(sleepRecord,context);
                    }
                }.start();
            }
        }
    }

    /**
     * Sends a removal request for one record's date and stores the server's last-upload time when
     * the server accepts it.
     */
    public static void UpDelete(SleepRecord sleepRecord, final Context context){
        String userId = CacheUtils.getString(context, "LOGIN_USER", "default");
        String url = Httputil.baseurl+"/snail/v1/sleep/data/remove";
        OkHttpClient httpClient = Httputil.getOKhttpClientForSS(SnailApplication.getContext());
        // "default" is the fallback when no logged-in user is cached, and in that case nothing is
        // sent.
        if(!userId.equals("default")){
            HashMap<String, Object> map = new HashMap<>();
            map.put("user",userId);
            // The server identifies the report by the user and the record's begin time converted
            // by `TimeUtil.StampToString`.
            map.put("date",""+TimeUtil.StampToString(sleepRecord.getBeginTime()));
            try {
                RequestBody formbody = Httputil.getRequestBody(SnailApplication.getContext(),map);
                Request request = new Request.Builder().url(url).post(formbody).build();
                // `enqueue` is asynchronous, so this method returns before the server answers and
                // the callbacks run later on OkHttp's threads.
                httpClient.newCall(request).enqueue(new Callback()  {
                    @Override
                    public void onFailure(Request request, IOException e) {
                        Log.e("服务器删除报告错误"+e.toString());
                    }

                    @Override
                    public void onResponse(Response response) throws IOException {
                        String result = response.body().string();
                        Log.d("服务器返回结果：" + result);
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // Only a "message" of "OK" updates the cache; a missing key throws
                            // `JSONException`, which is caught and printed.
                            if(jsonObject.getString("message").equals("OK")){
                                long lastUpload = jsonObject.getJSONObject("result").getLong("lastUpload");
                                CacheUtils.putLong(context,"LAST_UP_LOAD",lastUpload);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns whether a regular file existed at the path when checked, not whether the deletion
     * succeeded; directories are left alone.
     */
    private static boolean deletefile(String dataPath, String fileName) {
        boolean isexcit = false;
        File file = new File(dataPath,fileName);
        if (file != null && file.exists() && !file.isDirectory()) {
            isexcit = true;
            file.delete();
        }
        return isexcit;
    }

    /**
     * Takes a "yyyy-MM-dd-HH-mm-ss" string and also creates the month folder if it is absent.
     */
    public static String getReportPath(String starttime){
        String filePath="";
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        SimpleDateFormat format_v2 = new SimpleDateFormat("yyyy-MM");
        try {
            Date start_date = format.parse(starttime);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(start_date);
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            // Hours 0 to 5 belong to the previous day, so sleep starting at 03:00 on the first of
            // a month is filed under the previous month's folder.
            if(hour<6) {
                calendar.add(Calendar.DATE, -1);
            }
            filePath = "/"+format_v2.format(calendar.getTime())+"/";

            // The folder is created here as a side effect, so callers can write into the returned
            // path right away.
            File file = new File(SnailApplication.DATA_PATH+ filePath);
            if(!file.exists()){
                file.mkdirs();
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return filePath;
    }

    /**
     * Returns "/" + id + "/" relative to the friend report root, creating that folder if needed.
     */
    public static String getFriendReportPath(String FriendId){
        String filePath="";
        filePath = "/"+FriendId+"/";
        File file = new File(SnailApplication.FRIEND_REPORT_PATH+filePath );
        if(!file.exists()){
            file.mkdirs();
        }
        return filePath;
    }

    /**
     * 判断是否是夜晚的睡眠
     * @param startSleepTime
     * @return
     */
    private static boolean isNightSleep(String startSleepTime){
        // Counts starts from 16:00 up to 09:59 as night, so 09:59 and 16:00 qualify but 10:00 and
        // 15:59 do not; a null parsed date would fail in `setTime`.
        boolean isNight= false;
        Date sleepTime = DateUtil.stringToDate("yyyy-MM-dd HH:mm:ss", startSleepTime);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(sleepTime);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        if(hour<10 || hour >=16){
            isNight = true;
        }
        return isNight;
    }
}
