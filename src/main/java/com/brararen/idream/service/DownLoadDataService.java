/*
 * Pulls the logged-in user's sleep reports from the server and stores the new ones in the local
 * database, on an IntentService worker thread. onHandleIntent starts downSleepData only when a
 * login user is cached. downSleepData fetches the report list, skips entries whose begin time is
 * already stored or whose status is NOT_ACTIVED, and passes each remaining entry to
 * saveReportData. saveReportData downloads the entry's raw data file through saveFile and calls
 * saveData only when that file exists afterwards. saveData builds a SleepRecord, ranks it against
 * stored records with the same show time, and inserts it with its dream rows.
 */
package com.brararen.idream.service;

import android.app.IntentService;
import android.content.Intent;

import com.google.gson.Gson;
import com.brararen.idream.data.network.model.sleepreport.ReportListBean;
import com.brararen.idream.Entity.TimeBean;
import com.brararen.idream.HttpUtil.Httputil;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.Myutils.TimeUtil;
import com.brararen.idream.ReportAnalysis.SleepReportUtils;
import com.brararen.idream.SleepManage.SleepCalculate;
import com.brararen.idream.SleepManage.SleepReportManager;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.data.db.model.SleepRecord;
import com.brararen.idream.data.db.model.dreamRecord;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.dbhelper.SleepRecordDao;
import com.brararen.idream.data.db.dbhelper.dreamRecordDao;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import de.greenrobot.dao.DaoException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;

/**
 * 下载服务
 */
public class DownLoadDataService extends IntentService {
    /**
     * Log tag used by the error-level logs in saveData and saveFile.
     */
    public static final String TAG = "DownLoadDataService";

    /**
     * The name passed to super names the IntentService worker thread that onHandleIntent runs on.
     */
    public DownLoadDataService() {
        super("DownLoadData");
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Delegating to super is what queues the intent for onHandleIntent on the worker thread.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The cached login id falls back to "default" when nobody is logged in. That value means
        // no download and no broadcast at all.
        String userunique = CacheUtils.getString(this, "LOGIN_USER", "default");
        if (!userunique.equals("default")) {
            downSleepData();
        }

    }

    /**
     * Fetches one list of reports, from a fixed start up to now, in a single synchronous request
     * and walks it in order. Failures are only printed. No broadcast is sent when the request
     * throws, the response is unsuccessful or the result is null.
     */
    private void downSleepData() {

        String userunique = CacheUtils.getString(this, "LOGIN_USER", "default");
        TimeBean mTimeBean = TimeUtil.GetTimeStrings();
        String startTime = "2015-01-01";
        String endTime = mTimeBean.getYEAR() + "-" + TimeUtil.formatTime(mTimeBean.getMONTH()) + "-" + TimeUtil.formatTime(mTimeBean.getDAY());
        long start = TimeUtil.StringToLong(startTime);
        TimeUtil.StringToLong(endTime);
        // Query parameters: the user id, a start in epoch milliseconds parsed from the fixed start
        // string, the current time as the end, and an offset sent as a string.
        HashMap<String,Object> map = new HashMap<>();
        map.put("user",userunique);
        map.put("start",start);
        map.put("end",System.currentTimeMillis());
        map.put("offset",5000+"");
        try {
            // getRequestParams turns the map into the query string. Its
            // UnsupportedEncodingException is caught by the outer handler.
            String url = Httputil.baseurl + "/snail/v1/sleep/data/get/list" + Httputil.getRequestParams(SnailApplication.getContext(), map);
            OkHttpClient mOkHttpClient = Httputil.getOKhttpClientForSS(SnailApplication.getContext());
            Request request = new Request.Builder()
                    .url(url)
                    .get()
                    .build();

            try {
                // execute blocks until the response arrives. That is acceptable because
                // IntentService already runs this off the main thread.
                com.squareup.okhttp.Response response = mOkHttpClient.newCall(request).execute();
                if (response.isSuccessful()) {
                    // string() reads the whole body and releases it, so only the failure branch
                    // needs an explicit close.
                    String respose = response.body().string();
                    Gson gson = new Gson();
                    ReportListBean listBean = gson.fromJson(respose, ReportListBean.class);
                    if (listBean.getResult()!=null){
                        List<ReportListBean.ResultBean.EntitiesBean> beans = listBean.getResult().getEntities();

                        if(beans!=null&&beans.size()>0){
                            for (int i = 0;i<beans.size();i++){
                                ReportListBean.ResultBean.EntitiesBean entitiesBean = beans.get(i);
                                String begintime = TimeUtil.getStrTime(entitiesBean.getDate());
                                // Entries are deduplicated by their begin time string. An entry
                                // already in the sleep table, or one whose status is NOT_ACTIVED,
                                // is skipped. saveData inserts synchronously, so once an earlier
                                // entry in this list was inserted, a later one with the same begin
                                // time is skipped too.
                                if (SleepDaoFactory.sleepDao.queryBuilder().where(SleepRecordDao.Properties.BeginTime.eq(begintime)).count() == 0L && !"NOT_ACTIVED".equals(entitiesBean.getStatus())) {
                                    saveReportData(entitiesBean);
                                }
                                // The completion broadcast goes out at the end of the last
                                // iteration, after that last entry is checked and saved.
                                if (i==beans.size()-1){
                                    Intent intent = new Intent("com.brararen.DOWN_COMPLETION");
                                    sendBroadcast(intent);
                                }
                            }

                        }else{
                            // An empty or missing entity list sends NO_SLEEPDATA instead of
                            // DOWN_COMPLETION. A null result sends neither.
                            Intent intent = new Intent("com.brararen.NO_SLEEPDATA");
                            sendBroadcast(intent);
                        }


                    }

                } else {
                    response.body().close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }


    }


    /**
     * Downloads the raw data file named by the entry's raw unique id and saves the report only if
     * saveFile returns true. A request or write failure leaves the entry unsaved, so a later run
     * finds its begin time absent and tries it again.
     */
    private void saveReportData(ReportListBean.ResultBean.EntitiesBean entitiesBean) {
        ReportListBean.ResultBean.EntitiesBean.RawDataBean rawData = entitiesBean.getRawData();


        HashMap<String,Object> map = new HashMap<>();
        map.put("raw",rawData.getUnique());
        try {
            String url = Httputil.baseurl + "/snail/v1/sleep/data/get/file" + Httputil.getRequestParams(SnailApplication.getContext(), map);
            OkHttpClient mOkHttpClient = Httputil.getOKhttpClientForSS(SnailApplication.getContext());
            Request request = new Request.Builder()
                    .url(url)
                    .get()
                    .build();
            try {
                Response response = mOkHttpClient.newCall(request).execute();
                if(response.isSuccessful()){
                        // The report row is written only after the raw file, so a stored record
                        // implies its file was written.
                        boolean isSave = saveFile(entitiesBean, rawData, response);
                    if (isSave) {
                        saveData(entitiesBean);//保存睡眠报告
                    }
                } else {
                    response.body().close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    /**
     * Inserts one SleepRecord for the entry, plus its dream rows. Durations arrive in seconds and
     * are stored in minutes by integer division: a sleepDeep of 5430 s becomes 90 min. The first
     * branch handles an empty table, where the new record is simply the longest. The second ranks
     * it against stored records that share its show time.
     */
    private void saveData(ReportListBean.ResultBean.EntitiesBean entitiesBean) {
        String userunique = CacheUtils.getString(DownLoadDataService.this, "LOGIN_USER", "default");

        List<SleepRecord> mdata = SleepDaoFactory.sleepDao.queryBuilder().list();
        //1 数据库为空,无需比较时长直接存
        if (mdata.size() == 0) {
            SleepRecord sleepRecord = new SleepRecord();
            sleepRecord.setLoginID(userunique);
            sleepRecord.setUserIsUpload(1);
            sleepRecord.setBeginTime(TimeUtil.getStrTime(entitiesBean.getDate()));
            sleepRecord.setEndTime(TimeUtil.getStrTime(entitiesBean.getSleepEnd()));
            sleepRecord.setDataType(entitiesBean.getDataType());
            sleepRecord.setDeepSleep(entitiesBean.getSleepDeep() / 60);//秒换成分钟
            sleepRecord.setDreamCount(entitiesBean.getDream());
            sleepRecord.setDreamStatus(entitiesBean.getDreamLand());
            sleepRecord.setSleepStatus(entitiesBean.getSelfEvaluation());
            sleepRecord.setSleepMarks((String) entitiesBean.getDescription());
            sleepRecord.setEmpetyLimit((float) entitiesBean.getEmptyLimit());
            sleepRecord.setIsLongest(1);//新数据默认最长
            sleepRecord.setLightSleep(entitiesBean.getSleepShallow() / 60);//秒换成分钟
            sleepRecord.setLightToDeepLimit((float) entitiesBean.getLightToDeepLimit());
            sleepRecord.setMaxPauseSpan(entitiesBean.getMaxPauseSpan());
            sleepRecord.setMEnergy((float) entitiesBean.getMEnergy());
            sleepRecord.setScore(entitiesBean.getDayScore());
            sleepRecord.setShowTime(TimeUtil.getStrTimeForShowtime(entitiesBean.getShowTime()));
            sleepRecord.setSnoreCount(entitiesBean.getSnoreCount());
            sleepRecord.setSnoreFreqency((int) entitiesBean.getSnoreFrequency());
            sleepRecord.setSnoreScore(entitiesBean.getSnoreScore());

            sleepRecord.setSnoreTotalDuration(entitiesBean.getSnoreTotalDuration());
            sleepRecord.setSnorePureTotalTime(0);
            sleepRecord.setTopDeabel((int) entitiesBean.getTopDeabel());
            sleepRecord.setWakeLimit((float) entitiesBean.getWakeLimit());

            sleepRecord.setSleepType(entitiesBean.getSleepType());

            sleepRecord.setEnvironmentNoise(entitiesBean.getEnvironmentalNoise());//睡眠环境噪音
            sleepRecord.setTurnOverCount(entitiesBean.getTurnOverCount());//翻身次数
            sleepRecord.setSnorePersent(entitiesBean.getSnorePercent());//打鼾占比
            sleepRecord.setSnorePauseTotalTime(entitiesBean.getSnorePauseTotalTime());//打鼾停顿总时长
            sleepRecord.setSnorePauseCount(entitiesBean.getSnorePauseCount());//打鼾停顿次数
            sleepRecord.setMaxPauseSpan(entitiesBean.getMaxPauseSpan());//最大打鼾停顿跨度
            sleepRecord.setNotDetected(0);//没有未侦测起床时间
            // With no stored records, the night-longest flag follows only the sleep type: type 0
            // sets it true and any other type sets it false.
            if (entitiesBean.getSleepType() == 0) {
                sleepRecord.setIsNightLongest(true);
            } else {
                sleepRecord.setIsNightLongest(false);
            }


            // 清醒时长异常时按总时长减去深睡和浅睡重新计算
            if (entitiesBean.getWakeSleep() > 100000) {
                // Example: a span of 28,800,000 ms with 7,200 s deep and 14,400 s light sleep
                // gives 28,800,000 − 7,200,000 − 14,400,000 = 7,200,000 ms, so 7,200 s. The bean
                // is changed in place, so the division by 60 below stores 120 min.
                long sleeptime = entitiesBean.getSleepEnd() - entitiesBean.getDate();
                int wakesleeptime = (int) (sleeptime - entitiesBean.getSleepDeep() * 1000 - entitiesBean.getSleepShallow() * 1000) / 1000;
                entitiesBean.setWakeSleep(wakesleeptime);
            }
            sleepRecord.setWakeSleep(entitiesBean.getWakeSleep() / 60);//清醒时间
            sleepRecord.setFallinSleep(entitiesBean.getSleepEnter() / 60);//入睡时间
            sleepRecord.setWakeUp(TimeUtil.getStrTime(entitiesBean.getWakeUp()));//醒来时间

            int sleepAge = 0;
            if (sleepRecord.getLightSleep() != 0 && entitiesBean.getDayScore() != 0) {
                sleepAge = sleepRecord.getDeepSleep() / ((sleepRecord.getDeepSleep() + sleepRecord.getLightSleep()) * entitiesBean.getDayScore());
            }
            sleepRecord.setSleepAge(SleepReportUtils.getSleepAge(entitiesBean.getDayScore(), sleepAge));
            sleepRecord.setDreamNum(0);
            sleepRecord.setSnoreNum(0);
            sleepRecord.setNoiseNum(0);
            sleepRecord.setTransportFlag(1);//是否需要上传
            sleepRecord.setTransportReportFlag(1);//是否需要上传分析报告
            Log.d("插入报告");
            // The record is inserted before its dream rows, which link to it through its begin
            // time string as SleepID.
            SleepDaoFactory.sleepDao.insert(sleepRecord);
            if (entitiesBean.getSnores() != null && entitiesBean.getSnores().size() > 0) {
                int dreamcount = entitiesBean.getSnores().size() / 3;
                if (dreamcount > 0) {
                    // Snores is a flat list read in triples: begin time, duration, dream id. For
                    // six elements j takes 0 and 3, giving two dream rows. The duration fills both
                    // Duration and DisPlayDuration. A row whose SleepID and begin time already
                    // exist is not inserted again.
                    for (int j = 0; j < entitiesBean.getSnores().size(); j = j + 3) {
                        List<dreamRecord> mdreamdata = SleepDaoFactory.dreamRecordDao.queryBuilder().where(dreamRecordDao.Properties.SleepID.eq(sleepRecord.getBeginTime())).where(dreamRecordDao.Properties.BeginTime.eq(entitiesBean.getSnores().get(j))).list();
                        if (mdreamdata.size() == 0) {
                            dreamRecord mdream = new dreamRecord();
                            mdream.setBeginTime(((long) entitiesBean.getSnores().get(j)));
                            mdream.setDisPlayDuration((int) ((long) entitiesBean.getSnores().get(j + 1)));
                            mdream.setDuration((int) ((long) entitiesBean.getSnores().get(j + 1)));
                            mdream.setDreamID((int) ((long) entitiesBean.getSnores().get(j + 2)));
                            mdream.setSleepID(sleepRecord.getBeginTime());
                            SleepDaoFactory.dreamRecordDao.insert(mdream);
                        }

                    }
                }

            }

        } else {
            SleepRecord sleepRecord = new SleepRecord();
            sleepRecord.setLoginID(userunique);
            sleepRecord.setUserIsUpload(1);
            sleepRecord.setBeginTime(TimeUtil.getStrTime(entitiesBean.getDate()));
            sleepRecord.setEndTime(TimeUtil.getStrTime(entitiesBean.getSleepEnd()));
            sleepRecord.setDataType(entitiesBean.getDataType());
            sleepRecord.setDeepSleep(entitiesBean.getSleepDeep() / 60);//秒换成分钟
            sleepRecord.setDreamCount(entitiesBean.getDream());
            sleepRecord.setDreamStatus(entitiesBean.getDreamLand());
            sleepRecord.setSleepStatus(entitiesBean.getSelfEvaluation());
            sleepRecord.setSleepMarks((String) entitiesBean.getDescription());
            sleepRecord.setEmpetyLimit((float) entitiesBean.getEmptyLimit());
            sleepRecord.setSleepType(entitiesBean.getSleepType());
            String showTime = TimeUtil.getStrTimeForShowtime(entitiesBean.getShowTime());
            android.util.Log.e(TAG, "showTime:" + showTime);
            // Finds stored records with the same show time that are flagged longest (IsLongest 1).
            // The first one is compared with the new entry.
            List<SleepRecord> undatas = SleepDaoFactory.sleepDao.queryBuilder().where(SleepRecordDao.Properties.ShowTime.eq(showTime), SleepRecordDao.Properties.IsLongest.eq(1)).build().list();
            if (undatas.size() != 0) {
                SleepRecord data = undatas.get(0);
                // Both totals are in minutes: the stored one comes from its begin and end time
                // strings, the new one from epoch milliseconds. Example: stored 420 min against
                // new 480 min makes the new record longest and demotes the stored one to -1. On a
                // tie, the new record gets -1.
                int longesttotaltime = (int) (TimeUtil.StampToString(data.getEndTime()) - TimeUtil.StampToString(data.getBeginTime())) / 1000 / 60;
                long currenttotaltime = (entitiesBean.getSleepEnd() - entitiesBean.getDate()) / 60000;

                android.util.Log.e(TAG, "longesttotaltime: " + data.getDeepSleep() + data.getWakeSleep() + data.getLightSleep() + "------currenttotaltime:" + entitiesBean.getSleepDeep() + entitiesBean.getWakeSleep() + entitiesBean.getSleepShallow());

                if (currenttotaltime > longesttotaltime) {
                    sleepRecord.setIsLongest(1);//新数据最长
                    data.setIsLongest(-1);//之前的数据不是最长的
                    // The demoted record is updated right away. The new record is inserted later
                    // in this method.
                    SleepDaoFactory.sleepDao.update(data);

                } else {
                    sleepRecord.setIsLongest(-1);//新数据不是最长
                }

            } else {
                sleepRecord.setIsLongest(1);//新数据默认最长
            }


            // Night ranking applies only when SleepCalculate classes the begin time as night
            // sleep. Otherwise this branch leaves the night-longest flag unset.
            if (SleepCalculate.isNightSleep(sleepRecord.getBeginTime())) {//是否是夜间数据

                try {
                    // Looks for the single stored night-longest record with this show time and a
                    // data type other than 100. greenDAO's uniqueOrThrow throws DaoException when
                    // nothing matches, and unique lookups also throw when more than one matches.
                    // Either case lands in the catch and makes the new record night-longest.
                    SleepRecord mnightdata = SleepDaoFactory.sleepDao.queryBuilder().where(SleepRecordDao.Properties.ShowTime.eq(showTime)).where(SleepRecordDao.Properties.DataType.notEq(100)).where(SleepRecordDao.Properties.IsNightLongest.eq(true)).uniqueOrThrow();
                    long longesttotaltime = (TimeUtil.StampToString(mnightdata.getEndTime()) - TimeUtil.StampToString(mnightdata.getBeginTime())) / 1000 / 60;
                    long currenttotaltime = (entitiesBean.getSleepEnd() - entitiesBean.getDate()) / 60000;
                    // The new record takes the night-longest flag only when strictly longer. The
                    // stored record is then updated to false.
                    if (longesttotaltime < currenttotaltime) {
                        mnightdata.setIsNightLongest(false);
                        SleepDaoFactory.sleepDao.update(mnightdata);
                        sleepRecord.setIsNightLongest(true);
                    } else {
                        sleepRecord.setIsNightLongest(false);
                    }


                } catch (DaoException e) {
                    sleepRecord.setIsNightLongest(true);
                }

            }

            sleepRecord.setLightSleep(entitiesBean.getSleepShallow() / 60);//秒换成分钟
            sleepRecord.setLightToDeepLimit((float) entitiesBean.getLightToDeepLimit());
            sleepRecord.setMaxPauseSpan(entitiesBean.getMaxPauseSpan());
            sleepRecord.setMEnergy((float) entitiesBean.getMEnergy());
            sleepRecord.setScore(entitiesBean.getDayScore());
            sleepRecord.setShowTime(TimeUtil.getStrTimeForShowtime(entitiesBean.getShowTime()));
            sleepRecord.setSnoreCount(entitiesBean.getSnoreCount());
            sleepRecord.setSnoreFreqency((int) entitiesBean.getSnoreFrequency());
            sleepRecord.setSnoreScore(entitiesBean.getSnoreScore());

            sleepRecord.setSnoreTotalDuration(entitiesBean.getSnoreTotalDuration());
            sleepRecord.setSnorePureTotalTime(0);
            sleepRecord.setTopDeabel((int) entitiesBean.getTopDeabel());
            sleepRecord.setWakeLimit((float) entitiesBean.getWakeLimit());
            // 清醒时长异常时按总时长减去深睡和浅睡重新计算
            if (entitiesBean.getWakeSleep() > 100000) {
                long sleeptime = entitiesBean.getSleepEnd() - entitiesBean.getDate();
                int wakesleeptime = (int) (sleeptime - entitiesBean.getSleepDeep() * 1000 - entitiesBean.getSleepShallow() * 1000) / 1000;
                entitiesBean.setWakeSleep(wakesleeptime);
            }
            sleepRecord.setWakeSleep(entitiesBean.getWakeSleep() / 60);//清醒时间
            sleepRecord.setFallinSleep(entitiesBean.getSleepEnter() / 60);//入睡时间
            sleepRecord.setWakeUp(TimeUtil.getStrTime(entitiesBean.getWakeUp()));//醒来时间


            int sleepAge = 0;
            if (sleepRecord.getLightSleep() != 0 && entitiesBean.getDayScore() != 0) {
                sleepAge = sleepRecord.getDeepSleep() / ((sleepRecord.getDeepSleep() + sleepRecord.getLightSleep()) * entitiesBean.getDayScore());
            }
            sleepRecord.setSleepAge(SleepReportUtils.getSleepAge(entitiesBean.getDayScore(), sleepAge));
            sleepRecord.setDreamNum(0);
            sleepRecord.setSnoreNum(0);
            sleepRecord.setNoiseNum(0);
            sleepRecord.setTransportFlag(1);//是否需要上传
            sleepRecord.setTransportReportFlag(1);//是否需要上传分析报告

            sleepRecord.setEnvironmentNoise(entitiesBean.getEnvironmentalNoise());//睡眠环境噪音
            sleepRecord.setTurnOverCount(entitiesBean.getTurnOverCount());//翻身次数
            sleepRecord.setSnorePersent(entitiesBean.getSnorePercent());//打鼾占比
            sleepRecord.setSnorePauseTotalTime(entitiesBean.getSnorePauseTotalTime());//打鼾停顿总时长
            sleepRecord.setSnorePauseCount(entitiesBean.getSnorePauseCount());//打鼾停顿次数
            sleepRecord.setMaxPauseSpan(entitiesBean.getMaxPauseSpan());//最大打鼾停顿跨度
            sleepRecord.setNotDetected(0);//没有未侦测起床时间

            Log.d("插入报告");
            // Same insert-then-dreams order as in the empty-table branch, so the dream rows can
            // use the begin time as SleepID.
            SleepDaoFactory.sleepDao.insert(sleepRecord);

            if (entitiesBean.getSnores() != null && entitiesBean.getSnores().size() > 0) {
                int dreamcount = entitiesBean.getSnores().size() / 3;
                if (dreamcount > 0) {
                    // Same triple layout as in the empty-table branch. Here the duration is set
                    // before the display duration, with the same value.
                    for (int j = 0; j < entitiesBean.getSnores().size(); j = j + 3) {
                        List<dreamRecord> mdreamdata = SleepDaoFactory.dreamRecordDao.queryBuilder().where(dreamRecordDao.Properties.SleepID.eq(sleepRecord.getBeginTime())).where(dreamRecordDao.Properties.BeginTime.eq(entitiesBean.getSnores().get(j))).list();
                        if (mdreamdata.size() == 0) {
                            dreamRecord mdream = new dreamRecord();
                            mdream.setBeginTime(((long) entitiesBean.getSnores().get(j)));
                            mdream.setDuration((int) ((long) entitiesBean.getSnores().get(j + 1)));
                            mdream.setDisPlayDuration((int) ((long) entitiesBean.getSnores().get(j + 1)));
                            mdream.setDreamID((int) ((long) entitiesBean.getSnores().get(j + 2)));
                            mdream.setSleepID(sleepRecord.getBeginTime());
                            SleepDaoFactory.dreamRecordDao.insert(mdream);
                        }
                    }
                }

            }
        }
    }


    /**
     * Writes the response body to a file under the data path, in a folder built from the sleep
     * start time. Returns whether the file exists afterwards. An IOException, or a name that
     * resolves outside the folder, returns false.
     */
    private boolean saveFile(ReportListBean.ResultBean.EntitiesBean entitiesBean, ReportListBean.ResultBean.EntitiesBean.RawDataBean rawData, Response response) {
        try {
            String sleepStartTime = TimeUtil.getStrTime(entitiesBean.getDate());
            android.util.Log.e(TAG, "entitiesBean: " +entitiesBean.getDate()+"sleepStartTime:"+sleepStartTime);

            // Spaces and colons in the start time become dashes before getReportPath builds the
            // folder path. For example, "x y:z" maps to "x-y-z".
            String LocalPath = SleepReportManager.getReportPath(sleepStartTime.replace(" ", "-").replace(":", "-"));
            String filename = rawData.getFilename();
            // A name lacking "cmm" gets a "-cmm" suffix. A name that already contains it anywhere
            // is kept as is.
            if (!filename.contains("cmm")) filename += "-cmm";

            File dir = new File(SnailApplication.DATA_PATH + LocalPath);
            File file = new File(dir, filename);
            // Canonical paths resolve ".." and similar parts. So a server-supplied name like
            // "../a", which lands outside dir, is rejected, and no report row is saved.
            if (!file.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
                return false;
            }
            InputStream is;
            byte[] buf = new byte[1024];
            int len = 0;
            FileOutputStream fos = null;
            is = response.body().byteStream();
            // The nested finally closes the input first and still closes the output if closing the
            // input throws. A failure in either reaches the outer catch and returns false.
            try {
                fos = new FileOutputStream(file);
                while ((len = is.read(buf)) != -1) {
                    fos.write(buf, 0, len);
                }
            } finally {
                try {
                    is.close();
                } finally {
                    if (fos != null) fos.close();
                }
            }

            // exists() is checked only after both streams are closed.
            return file.exists();
        } catch (
                IOException e
                )

        {
            e.printStackTrace();
        }

        return false;

    }


}
