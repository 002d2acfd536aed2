/*
 * Downloads the user's sleep reports page by page and stores each one as a SleepRecord in the
 * local greenDAO database. The outcome is announced on EventBus as REPORT_SYNC_COMPLETE. onCreate
 * loads the last sync mark LAST_UP_LOAD into preUpdate, which every page request sends. Each
 * handled intent builds an observer and subscribes with trampoline schedulers, so the chain does
 * not switch threads. While the server reports more pages, the service queues another intent to
 * itself; after the last page it saves the largest "updated" value seen and posts success, and any
 * failure posts result false with the no_net text.
 */
package com.brararen.idream.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.brararen.idream.R;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.dbhelper.SleepRecordDao;
import com.brararen.idream.data.db.model.SleepRecord;
import com.brararen.idream.data.network.HttpApiService;
import com.brararen.idream.data.network.HttpClient;
import com.brararen.idream.data.network.HttpRequestParamsSign;
import com.brararen.idream.data.network.HttpUrlConfig;
import com.brararen.idream.data.network.RetrofitUtil;
import com.brararen.idream.data.network.StringConverterFactory;
import com.brararen.idream.data.network.model.report.DayReportEntity;
import com.brararen.idream.event.EventType;
import com.brararen.idream.event.JsonPayload;
import com.brararen.idream.ui.base.LifecycleEvent;
import com.brararen.idream.utils.DateUtils2;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.SnailLogger;
import com.brararen.idream.utils.convert.SleepReportConverter;

import io.reactivex.Observable;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.greendao.DaoException;
import org.json.JSONArray;
import org.json.JSONObject;

public class DowloadReportService extends IntentService {
    /**
     * Rebuilt by createObserver for every handled intent.
     */
    ApiObserver observer;
    Observable request;
    /**
     * Handed to ApiObserver; nothing in this class emits on it.
     */
    public io.reactivex.subjects.PublishSubject<LifecycleEvent> subject = io.reactivex.subjects.PublishSubject.create();
    /**
     * Page number sent to the server; raised while more pages follow, and reset to 1 after the
     * last page or on an exception.
     */
    int page = 1;
    /**
     * The LAST_UP_LOAD value read in onCreate; sent unchanged with every page, and restored into
     * latestUpdated when a page fails to parse.
     */
    long preUpdate = 0;
    /**
     * Largest "updated" timestamp seen so far in the current run, starting from preUpdate; written
     * to LAST_UP_LOAD only after the last page.
     */
    long latestUpdated = 0;

    public static void start(Context context) {
        Intent starter = new Intent(context, DowloadReportService.class);
        context.startService(starter);
    }

    public DowloadReportService() {
        super("DowloadReportService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        SnailLogger.debug(getClass().getSimpleName() + " is onCreate");
        // 0 when no sync has been saved yet, and that 0 is what the first request sends as
        // preUpdate.
        preUpdate = PrefsUtils.getLong(this, "LAST_UP_LOAD", 0L);
        latestUpdated = preUpdate;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SnailLogger.debug(getClass().getSimpleName() + " is onDestroy");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        SnailLogger.debug(getClass().getSimpleName() + " is onHandleIntent");
        if (null != intent) {
            // A new observer is made before each download, so each page's reply goes to a fresh
            // observer.
            createObserver();
            startDownload();
            return;
        }
    }

    private void createObserver() {
        observer = new ApiObserver(subject) {
            @Override
            protected void onSuccess(String json) throws Exception {
                SnailLogger.debug("服务器返回：" + json);
                try {
                    JSONObject object = new JSONObject(json);
                    String message = object.optString("message");
                    // Only "message" is checked here, not a status code; any other message posts a
                    // failure but leaves page and latestUpdated as they are.
                    if ("OK".equals(message)) {
                        SnailLogger.debug("睡眠报告下载成功" + page);
                        JSONObject result = object.getJSONObject("result");
                        JSONArray entities = result.getJSONArray("entities");

                        // Runs for the first page when non-empty, before that page's entries are saved.
                        if (page == 1 && entities.length() > 0) {
                            // The deletion touches only rows with DataType 100 that belong to the
                            // current LOGIN_USER, so rows of other data types stay in place.
                            String loginId = PrefsUtils.getString("LOGIN_USER", "");
                            SleepDaoFactory.sleepDao.queryBuilder().where
                                    (SleepRecordDao.Properties.DataType.eq(100))
                                    .where(SleepRecordDao.Properties.LoginID.eq(loginId)).buildDelete().executeDeleteWithoutDetachingEntities();
                        }
                        for (int i = 0; i < entities.length(); i++) {
                            JSONObject jsonObject = entities.getJSONObject(i);
                            // Example: preUpdate 1000 and entries with updated 1500 then 1200
                            // leave latestUpdated at 1500. getLong throws when an entry has no
                            // "updated", which sends the page to the catch block while entries
                            // saved earlier in this loop stay stored.
                            long update = jsonObject.getLong("updated");
                            // Only a larger "updated" value is kept, so LAST_UP_LOAD never moves
                            // backwards within a run.
                            if (latestUpdated < update) {
                                latestUpdated = update;
                            }
                            SnailLogger.debug(jsonObject.toString());
                            saveReport(jsonObject);
                        }

                        // getBoolean throws when "hasNext" is missing, which is handled like any
                        // other parse exception.
                        if (result.getBoolean("hasNext")) {
                            page++;
                            // Queues another intent to this service instead of requesting here;
                            // the queued intent keeps the instance alive, so the incremented page
                            // and the current latestUpdated carry over to the next request.
                            start(DowloadReportService.this);
                        } else {
                            SnailLogger.debug("睡眠报告下载完成");
                            // Saved only after the last page, so an interrupted run leaves
                            // LAST_UP_LOAD at its earlier value and the next run asks again from
                            // there.
                            PrefsUtils.saveLong(DowloadReportService.this, "LAST_UP_LOAD", latestUpdated);
                            JsonPayload payload = new JsonPayload(EventType.REPORT_SYNC_COMPLETE);
                            payload.putBoolean("result", true);
                            org.greenrobot.eventbus.EventBus.getDefault().post(payload);
                            // Reset so that a later intent starts again from the first page.
                            page = 1;
                        }
                    } else {
                        SnailLogger.debug("睡眠报告下载失败message：" + message);
                        JsonPayload payload = new JsonPayload(EventType.REPORT_SYNC_COMPLETE);
                        payload.putBoolean("result", false);
                        payload.putString("info", getString(R.string.no_net));
                        org.greenrobot.eventbus.EventBus.getDefault().post(payload);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Restoring latestUpdated drops the timestamps of pages already handled in
                    // this run, while the records those pages saved stay in the database.
                    page = 1;
                    latestUpdated = preUpdate;
                    JsonPayload payload = new JsonPayload(EventType.REPORT_SYNC_COMPLETE);
                    payload.putBoolean("result", false);
                    payload.putString("info", getString(R.string.no_net));
                    org.greenrobot.eventbus.EventBus.getDefault().post(payload);
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean requestSystemError) throws Exception {
                // A transport error posts the same failure event as an unreadable reply, but
                // leaves page and latestUpdated unchanged.
                SnailLogger.error("下载睡眠报告服务器出错" + e.getMessage());
                final JsonPayload payload = new JsonPayload(EventType.REPORT_SYNC_COMPLETE);
                payload.putBoolean("result", false);
                payload.putString("info", getString(R.string.no_net));
                org.greenrobot.eventbus.EventBus.getDefault().post(payload);
            }

            @Override
            protected Observable createRequest() {
                return buildDownloadRequest();
            }

            @Override
            protected void onDone() {

            }
        };
    }

    public void startDownload() {
        request = buildDownloadRequest();
        // null when signing threw UnsupportedEncodingException; then nothing is requested and no
        // event is posted.
        if (null != request) {
            // Trampoline on both sides keeps the work on the thread that calls startDownload, here
            // the IntentService worker, instead of handing it to a pool.
            request
                    .subscribeOn(io.reactivex.schedulers.Schedulers.trampoline())
                    .observeOn(io.reactivex.schedulers.Schedulers.trampoline())
                    .subscribe(observer);
        }
    }

    public Observable buildDownloadRequest() {
        Observable<String> stringObservable = null;

        HashMap<String, Object> map = new HashMap<>();
        map.clear();
        // An empty user is sent when nobody is logged in; the request still goes out.
        map.put("user", PrefsUtils.getString(this, "LOGIN_USER", ""));
        map.put("preUpdate", preUpdate);
        map.put("page", page);
        map.put("offset", 5);
        HttpApiService httpApiService = RetrofitUtil.getHttpApiService(HttpUrlConfig.baseurlReport, HttpClient.getOKhttpClientForReport(), StringConverterFactory.create());
        try {
            stringObservable = httpApiService.downloadSleepData(HttpRequestParamsSign.getRequestParamsSign(map));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return stringObservable;
    }

    private void saveReport(JSONObject jsonObject) {
        DayReportEntity entity = new Gson().fromJson(jsonObject.toString(), DayReportEntity.class);
        // A status other than "ACTIVED" deletes any local record starting at that report's time,
        // whatever its login, and stores nothing. A missing status throws NullPointerException
        // here, which ends in onSuccess's catch block.
        if (!entity.getStatus().equals("ACTIVED")) {
            SleepDaoFactory.sleepDao.queryBuilder().where(SleepRecordDao.Properties.BeginTime.eq(DateUtils2.formatDateTime(entity.getDate()))).buildDelete().executeDeleteWithoutDetachingEntities();
            return;
        }

        // Records are keyed by formatted begin time: if one already exists for that time it stays
        // unchanged and the downloaded copy is skipped.
        if (SleepDaoFactory.sleepDao.queryBuilder().where(SleepRecordDao.Properties.BeginTime.eq(DateUtils2.formatDateTime(entity.getDate()))).count() != 0) {
            return;
        }

        String loginID = PrefsUtils.getString(this, "LOGIN_USER", "default");
        SleepRecord record = new SleepRecord();
        record.setLoginID(loginID);
        record.setUserIsUpload(1);
        record.setBeginTime(DateUtils2.formatDateTime(entity.getDate()));
        record.setEndTime(DateUtils2.formatDateTime(entity.getSleepEnd()));

        record.setDataType(entity.getDataType());

        // Durations are divided by 60 before storage. The wake recomputation below treats these
        // same fields as seconds against millisecond timestamps, so the stored values are minutes.
        record.setDeepSleep(entity.getSleepDeep() / 60);

        record.setDreamCount(entity.getDream());
        record.setDreamStatus(entity.getDreamLand());
        record.setSleepStatus(entity.getSelfEvaluation());
        record.setSleepMarks(entity.getDescription());

        record.setEmpetyLimit((float) entity.getEmptyLimit());
        record.setSleepType(entity.getSleepType());

        // The longest-sleep comparisons below only look at records that share this day key.
        String showTime = SleepReportConverter.dayKeyOf(entity.getDate());
        SnailLogger.debug("showTime:" + showTime);

        // Finds the record already flagged IsLongest 1 for the same day; 1 marks the longest
        // record and -1 marks every other one.
        List<SleepRecord> list = SleepDaoFactory.sleepDao.queryBuilder()
                .where(SleepRecordDao.Properties.ShowTime.eq(showTime),
                        SleepRecordDao.Properties.IsLongest.eq(1))
                .build().list();

        if (list.size() == 0) {
            record.setIsLongest(1);
        } else {
            final SleepRecord longestRecord = list.get(0);
            // Both durations are compared in whole minutes: the stored one from its begin and end
            // strings, the new one from the report's millisecond timestamps. Example: a stored
            // 23:00 to 06:00 record gives 420 and an eight-hour report gives 480, so the new
            // record takes the flag and the old one is updated to -1.
            int longesttotaltime = (int) (DateUtils2.parseDateTimeSecondsToMillis(longestRecord.getEndTime())
                    - DateUtils2.parseDateTimeSecondsToMillis(longestRecord.getBeginTime())) / 1000 / 60;

            long currenttotaltime = (entity.getSleepEnd() - entity.getDate()) / (60 * 1000);
            SnailLogger.debug("longesttotaltime: " + longestRecord.getDeepSleep() + longestRecord.getWakeSleep() + longestRecord.getLightSleep() + "------currenttotaltime:" + entity.getSleepDeep() + entity.getWakeSleep() + entity.getSleepShallow());
            // On a tie the existing record stays the longest.
            if (currenttotaltime > longesttotaltime) {
                record.setIsLongest(1);
                longestRecord.setIsLongest(-1);
                SleepDaoFactory.sleepDao.update(longestRecord);

            } else {
                record.setIsLongest(-1);
            }
        }

        // 夜间睡眠：同一天中只标记时长最长的一条
        if (SleepReportConverter.isNightSleep(record.getBeginTime())) {
            try {
                // Night sleep keeps its own flag and ignores DataType 100 rows. uniqueOrThrow
                // raises DaoException when no single row matches, and the new record then becomes
                // the night longest.
                SleepRecord nightLongestRecord = SleepDaoFactory.sleepDao.queryBuilder()
                        .where(SleepRecordDao.Properties.ShowTime.eq(showTime))
                        .where(SleepRecordDao.Properties.DataType.notEq(100))
                        .where(SleepRecordDao.Properties.IsNightLongest.eq(true)).uniqueOrThrow();

                long nightLongestTotalTime = (DateUtils2.parseDateTimeSecondsToMillis(nightLongestRecord.getEndTime())
                        - DateUtils2.parseDateTimeSecondsToMillis(nightLongestRecord.getBeginTime())) / 1000L / 60L;
                long currentTotalTime = (entity.getSleepEnd() - entity.getDate()) / 60000L;
                // Same whole-minute comparison as above; on a tie the earlier record keeps
                // IsNightLongest.
                if (nightLongestTotalTime < currentTotalTime) {
                    nightLongestRecord.setIsNightLongest(false);
                    SleepDaoFactory.sleepDao.update(nightLongestRecord);
                    record.setIsNightLongest(true);
                } else {
                    record.setIsNightLongest(false);
                }
            } catch (DaoException e) {
                record.setIsNightLongest(true);
            }
        }

        record.setLightSleep(entity.getSleepShallow() / 60);
        record.setLightToDeepLimit(entity.getLightToDeepLimit());
        record.setMaxPauseSpan(entity.getMaxPauseSpan());

        record.setMEnergy(0.0f);

        record.setScore(entity.getDayScore());
        record.setShowTime(showTime);
        record.setSnoreCount(entity.getSnoreCount());
        record.setSnoreFreqency(entity.getSnoreFrequency());
        record.setSnoreScore(0);
        record.setSnoreTotalDuration(entity.getSnoreTotalDuration());

        record.setSnorePureTotalTime(0);
        record.setTopDeabel(entity.getTopDeabel());

        record.setWakeLimit((float) entity.getWakeLimit());
        // A wake value above 100000 is replaced by the part of the sleep span not covered by deep
        // and light sleep, in seconds. Example: a span of 28,800,000 ms with 7200 s deep and 18000
        // s light gives (28,800,000 - 7,200,000 - 18,000,000) / 1000 = 3600 s, stored as 60.
        if (entity.getWakeSleep() > 100000) {
            entity.setWakeSleep((int) (entity.getSleepEnd() - entity.getDate() - entity.getSleepDeep() * 1000 - entity.getSleepShallow() * 1000) / 1000);
        }

        record.setWakeSleep(entity.getWakeSleep() / 60);

        record.setFallinSleep(entity.getSleepEnter() / 60);
        record.setWakeUp(DateUtils2.formatDateTime(entity.getWakeUp()));
        record.setSleepAge(entity.getSleepAge());

        record.setDreamNum(0);
        record.setSnoreNum(0);
        record.setNoiseNum(0);
        record.setTransportFlag(1);
        record.setTransportReportFlag(1);
        record.setEnvironmentNoise(entity.getEnvironmentalNoise());
        record.setTurnOverCount(entity.getTurnOverCount());
        record.setSnorePersent(entity.getSnorePercent());
        record.setSnorePauseTotalTime(entity.getSnorePauseTotalTime());
        record.setSnorePauseCount(entity.getSnorePauseCount());
        record.setMaxPauseSpan(entity.getMaxPauseSpan());
        record.setNotDetected(0);
        record.setRawData(entity.getRawData());
        record.setStopAlarm(entity.getStopAlarm());

        SnailLogger.debug("插入报告");
        // The insert comes after every field is set and after any previous longest record has been
        // updated.
        SleepDaoFactory.sleepDao.insert(record);

    }

}
