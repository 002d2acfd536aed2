/*
 * Loads the signed-in user's dream-talk and snore recordings from the local greenDAO table and
 * groups them by day for a list view. It also pulls the cloud recording list into that table and
 * deletes cloud recordings in batches. Day grouping works in two steps: queryDates builds the list
 * of distinct days first, then queryDayRecords runs one query per day and splits the rows into
 * talk and snore lists. The cloud load and the delete each run an Rx request on the io scheduler
 * and handle the result on the Android main thread. Each request uses its own BaseRequestObserver,
 * which writes its changes back to the same table the day queries read.
 */
package com.brararen.idream.ui.my_dreamtalk;

import com.google.gson.Gson;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.audio.SoundType;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.dbhelper.dreamRecordDao;
import com.brararen.idream.data.db.model.dreamRecord;
import com.brararen.idream.data.network.HttpClient;
import com.brararen.idream.data.network.HttpRequestParamsSign;
import com.brararen.idream.data.network.HttpUrlConfig;
import com.brararen.idream.data.network.RetrofitUtil;
import com.brararen.idream.data.network.StringConverterFactory;
import com.brararen.idream.data.network.model.my_dream_talk.DreamTalkEntity;
import com.brararen.idream.data.network.model.sleepreport.AudioEntivy;
import com.brararen.idream.event.EventType;
import com.brararen.idream.event.JsonPayload;
import com.brararen.idream.ui.base.BasePresenter;
import com.brararen.idream.ui.base.LifecycleEvent;
import com.brararen.idream.ui.challenge.BaseRequestObserver;
import com.brararen.idream.utils.DateUtils3;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.PrefsUtils;

import io.reactivex.Observable;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DreamTalkPresenter extends BasePresenter<DreamTalkListView> {
    List<String> dateList;
    List<AudioEntivy> talkRecords;
    List<AudioEntivy> snoreRecords;
    List<String> selectedUniques;
    /**
     * Keyed by "yyyy-MM-dd" day string and kept as a LinkedHashMap, so iteration follows dateList
     * order (newest day first). Each value maps 0 to dream-talk entries and 2 to snore entries.
     * loadDayGroups clears and refills this one instance, so callers holding the returned map see
     * it change on the next load.
     */
    HashMap<String, HashMap<Integer, List<AudioEntivy>>> dayGroups = new LinkedHashMap<String, HashMap<Integer, List<AudioEntivy>>>();
    //云端录音资源加载观察者
    private BaseRequestObserver cloudLoadObserver = null;
    private Observable cloudAudioRequest = null;

    //云端文件删除请求
    private BaseRequestObserver deleteObserver = null;
    private Observable pendingRequest = null;
    /**
     * Read once in the constructor, with an empty string when no user is stored. It filters
     * queryDates and tags rows inserted from the cloud, while the per-day query and the network
     * calls read the preference again each time.
     */
    String loginUserId;
    public DreamTalkPresenter(DreamTalkListView view) {
        super(view);
        loginUserId = PrefsUtils.getString(SnailSleepApplication.getApplicationInstance(),
                "LOGIN_USER", "");
    }

    /**
     * queryDates must run first, because the loop walks the dateList it rebuilds. For example, two
     * recordings on one day and one on the previous day give two keys, newest day first, each
     * holding its own talk and snore lists. Each day string is parsed back to milliseconds only so
     * that queryDayRecords can find that day's bounds.
     */
    public HashMap<String, HashMap<Integer, List<AudioEntivy>>> loadDayGroups(int mode) {
        queryDates(mode);
        dayGroups.clear();
        for (String date : dateList) {
            long timeMills = DateUtils3.parseDateWithPattern("yyyy-MM-dd", date).getTime();
            dayGroups.put(date, queryDayRecords(timeMills, mode));
        }
        return dayGroups;
    }

    public List<String> getDateList() {
        return dateList;
    }

    /**
     * Mode 0 keeps rows that have local audio data other than the "change" marker, mode 1 also
     * requires the mark flag, and mode 2 keeps rows that have a cloud unique id; any other mode
     * adds no filter. The whereOr limits rows to snore or dream-talk types, matched by SoundType
     * ordinal.
     */
    private void queryDates(int mode) {
        QueryBuilder<dreamRecord> queryBuilder = SleepDaoFactory.dreamRecordDao.queryBuilder();
        queryBuilder.where(dreamRecordDao.Properties.LoginID.eq(loginUserId))
                .whereOr(dreamRecordDao.Properties.DreamID.eq(SoundType.SNORE.ordinal()),
                        dreamRecordDao.Properties.DreamID.eq(SoundType.DREAM_TALK.ordinal()))
                .orderDesc(dreamRecordDao.Properties.BeginTime);
        switch (mode) {
            case 0:
                queryBuilder.where(dreamRecordDao.Properties.DreamData.isNotNull(),
                        dreamRecordDao.Properties.DreamData.notEq("change"));
                break;
            case 1:
                queryBuilder.where(dreamRecordDao.Properties.DreamData.isNotNull(),
                        dreamRecordDao.Properties.DreamData.notEq("change")).
                        where(dreamRecordDao.Properties.IsMark.eq(true));
                break;
            case 2:
                queryBuilder.where(dreamRecordDao.Properties.CloudServerUnique.isNotNull());
                break;
            default:
                break;
        }
        // Rows arrive newest first, so the contains check keeps only the first occurrence of each
        // day and leaves dateList in descending day order without a separate sort.
        List<dreamRecord> list = queryBuilder.build().list();
        dateList = new ArrayList<>();
        for (dreamRecord record : list) {
            long timeMills = record.getBeginTime();
            String date = DateUtils3.formatDate("yyyy-MM-dd", new Date(timeMills));
            if (!dateList.contains(date)) {
                dateList.add(date);
            }
        }
    }

    /**
     * Overwrites the talkRecords and snoreRecords fields on every call, so after loadDayGroups
     * they hold the lists for the last day in dateList. The map it returns keeps references to
     * those same list objects.
     */
    private HashMap<Integer, List<AudioEntivy>> queryDayRecords(long timeMills, int mode) {
        HashMap<Integer, List<AudioEntivy>> records = new LinkedHashMap<Integer, List<AudioEntivy>>();
        String loginId = PrefsUtils.getString(SnailSleepApplication.getApplicationInstance(),
                "LOGIN_USER", "");
        talkRecords = new ArrayList<AudioEntivy>();
        snoreRecords = new ArrayList<AudioEntivy>();
        // Truncates to local midnight and adds one calendar day, giving the half-open range
        // [beginTime, endTime). A recording that starts exactly at the next midnight therefore
        // falls into the next day's group and is never counted twice.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMills);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        long beginTime = calendar.getTimeInMillis();
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        long endTime = calendar.getTimeInMillis();
        QueryBuilder<dreamRecord> talkQueryBuilder = SleepDaoFactory.dreamRecordDao
                .queryBuilder()
                .where(dreamRecordDao.Properties.BeginTime.ge(beginTime))
                .where(dreamRecordDao.Properties.BeginTime.lt(endTime))
                .where(dreamRecordDao.Properties.DreamID.eq(SoundType.DREAM_TALK.ordinal()))
                .where(dreamRecordDao.Properties.LoginID.eq(loginId))
                .orderAsc(dreamRecordDao.Properties.BeginTime);
        QueryBuilder<dreamRecord> snoreBuilder = SleepDaoFactory.dreamRecordDao
                .queryBuilder()
                .where(dreamRecordDao.Properties.BeginTime.ge(beginTime))
                .where(dreamRecordDao.Properties.BeginTime.lt(endTime))
                .where(dreamRecordDao.Properties.DreamID.eq(SoundType.SNORE.ordinal()))
                .where(dreamRecordDao.Properties.LoginID.eq(loginId));
        // Applies the same mode filters to both queries so the per-day lists agree with the days
        // queryDates returned. Rows inserted from the cloud have no DreamData, so they appear only
        // in mode 2.
        switch (mode) {
            case 0:
                talkQueryBuilder.where(dreamRecordDao.Properties.DreamData.isNotNull())
                        .where(dreamRecordDao.Properties.DreamData.notEq("change"));
                snoreBuilder.where(dreamRecordDao.Properties.DreamData.isNotNull())
                        .where(dreamRecordDao.Properties.DreamData.notEq("change"));
                break;
            case 1:
                talkQueryBuilder.where(dreamRecordDao.Properties.DreamData.isNotNull())
                        .where(dreamRecordDao.Properties.IsMark.eq(true));
                snoreBuilder.where(dreamRecordDao.Properties.DreamData.isNotNull())
                        .where(dreamRecordDao.Properties.IsMark.eq(true));
                break;
            case 2:
                talkQueryBuilder.where(dreamRecordDao.Properties.CloudServerUnique.isNotNull());
                snoreBuilder.where(dreamRecordDao.Properties.CloudServerUnique.isNotNull());
                break;
            default:
                break;
        }
        List<dreamRecord> talkRecordList = talkQueryBuilder
                .orderAsc(dreamRecordDao.Properties.BeginTime)
                .list();
        List<dreamRecord> snoreList = snoreBuilder
                .orderAsc(dreamRecordDao.Properties.BeginTime)
                .list();
        for (dreamRecord record : talkRecordList) {
            talkRecords.add(convertRecord(record));
        }
        for (dreamRecord record : snoreList) {
            snoreRecords.add(convertRecord(record));
        }
        records.put(0, talkRecords);
        records.put(2, snoreRecords);
        return records;
    }

    /**
     * Copies the stored columns into the list model and replaces null mark and play flags with
     * false and 0. The long-click, playing and play-position UI state is reset for every entry, so
     * a reload clears any playback or selection shown before.
     */
    private AudioEntivy convertRecord(dreamRecord dreamRecord) {
        AudioEntivy record = new AudioEntivy();
        record.setId(dreamRecord.getId());
        record.setBeginTime(dreamRecord.getBeginTime());
        record.setDreamData(dreamRecord.getDreamData());
        record.setDuration(dreamRecord.getDuration());
        record.setDreamID(dreamRecord.getDreamID());
        record.setEndTime(dreamRecord.getEndTime());
        record.setLoginID(dreamRecord.getLoginID());
        record.setSleepID(dreamRecord.getSleepID());
        record.setCloudServerUnique(dreamRecord.getCloudServerUnique());
        boolean isMark = dreamRecord.getIsMark() == null ? false : dreamRecord.getIsMark();
        record.setMark(isMark);
        record.setLongClick(false);
        int isPlay = dreamRecord.getIsPlay() == null ? 0 : dreamRecord.getIsPlay();
        record.setIsPlay(isPlay);
        record.setPlaying(false);
        record.setPlayPosition(0);
        return record;
    }

    /************** 请求线上录音开始 *********************/
    public void requestCloudAudio() {
        // The observer is created before the request, so subscribe below always receives a fresh
        // instance for this call. Offset -1 is sent as is in the signed parameter map.
        initCloudObserver();
        String loginId = PrefsUtils.getString("LOGIN_USER", "");
        try {
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("user", loginId);
            params.put("offset", -1);
            cloudAudioRequest = RetrofitUtil.getHttpApiService(HttpUrlConfig.baseurl,
                    HttpClient.getHttpClientForSS(),
                    StringConverterFactory.create()).getCloudAudio(HttpRequestParamsSign.getRequestParamsSign(params));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Subscription is skipped only while the field is still null. The lifecycle transformer is
        // given the DESTROY event and the view's lifecycle subject.
        if (cloudAudioRequest != null) {
            cloudAudioRequest
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .compose(RetrofitUtil.<String>getTransformer(LifecycleEvent.DESTROY, view.getLifeSubject()))
                    .subscribe(cloudLoadObserver);
        }
    }

    /**
     * 初始化一个在数据加载前的观察者
     */
    private void initCloudObserver() {
        cloudLoadObserver = new BaseRequestObserver(view) {
            @Override
            protected void onRequestFinished() {
            }

            @Override
            protected void onSuccess(String s) throws Exception {
                try {
                    LogUtils.debug("云端梦话数据返回："+s);
                    // Any response whose "message" is not "OK", or any JSON that fails to parse,
                    // ends in the no-data view instead of an exception.
                    JSONObject rootObject = new JSONObject(s);
                    String message = rootObject.getString("message");
                    if (message.equals("OK")) {
                        JSONObject resultObject = rootObject.getJSONObject("result");
                        JSONArray jsonArray = resultObject.getJSONArray("entities");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject resultJson = jsonArray.getJSONObject(i);
                            DreamTalkEntity dreamTalkEntity = new Gson().fromJson(resultJson.toString(), DreamTalkEntity.class);
                            LogUtils.debug(dreamTalkEntity.getUnique() + "存储成功");
                            dreamRecord record = new dreamRecord();
                            // The entity name is read as a yyyyMMddHHmmss timestamp. The parsed
                            // time becomes BeginTime, so the record groups under the day encoded
                            // in its name.
                            long time = DateUtils3.parseDateWithPattern("yyyyMMddHHmmss", dreamTalkEntity.getName() + "").getTime();
                            record.setBeginTime(time);
                            record.setCloudServerUnique(dreamTalkEntity.getUnique());
                            record.setDuration(dreamTalkEntity.getLength());
                            record.setIsMark(false);
                            record.setIsPlay(1);
                            record.setLoginID(loginUserId);
                            // A missing type falls back to ordinal 0; otherwise the ordinal of the
                            // entity's type is stored, matching how the local queries compare
                            // DreamID.
                            int dreamID = dreamTalkEntity.getType() == null ? 0 : dreamTalkEntity.getType().ordinal();
                            record.setDreamID(dreamID);
                            QueryBuilder<dreamRecord> builder = SleepDaoFactory.dreamRecordDao
                                    .queryBuilder()
                                    .where(dreamRecordDao.Properties.CloudServerUnique.eq(dreamTalkEntity.getUnique()));
                            // A row is inserted only when no row already has this cloud unique id,
                            // so loading the list again adds no duplicates. The data view is still
                            // shown whenever the server returned any entities, even if all of them
                            // already existed.
                            if (builder.count() == 0) {
                                LogUtils.debug("插入云端梦话");
                                SleepDaoFactory.dreamRecordDao.insert(record);
                            }
                        }
                        if(jsonArray.length()>0) {
                            DreamTalkPresenter.this.view.showData();
                        } else {
                            DreamTalkPresenter.this.view.showNoDataView();
                        }
                    } else {
                        DreamTalkPresenter.this.view.showNoDataView();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    DreamTalkPresenter.this.view.showNoDataView();
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean onHttpError) throws Exception {
                LogUtils.debug("连接服务器失败");
                DreamTalkPresenter.this.view.showNoDataView();
            }

            @Override
            protected Observable createRequestObservable() {
                return cloudAudioRequest;
            }
        };
    }

    /**
     * 删除云端录音
     */
    public void prepareDelete(final List<String> uniques) {
        deleteObserver = new BaseRequestObserver(view) {
            @Override
            protected void onRequestFinished() {
                LogUtils.debug("-----------------------------------");
            }

            @Override
            protected void onSuccess(String s) throws Exception {
                LogUtils.debug("删除云端录音：" + s);
                JSONObject jsonObject = new JSONObject(s);
                String message = jsonObject.getString("message");
                // For each confirmed id, limit(1) picks at most one matching row. A row that still
                // has local audio data is kept, with only its cloud link cleared. A row that has
                // no local data, such as one inserted from the cloud list, is deleted outright.
                // Completion is then broadcast through EventBus rather than a view call.
                if (message.equals("OK")) {
                    for (String unique : uniques) {
                        dreamRecord record = SleepDaoFactory.dreamRecordDao
                                .queryBuilder()
                                .where(dreamRecordDao.Properties.CloudServerUnique.eq(unique))
                                .limit(1)
                                .unique();
                        if (record != null) {
                            if (record.getDreamData() != null) {
                                record.setCloudServerUnique(null);
                                SleepDaoFactory.dreamRecordDao.update(record);
                            } else {
                                SleepDaoFactory.dreamRecordDao.delete(record);
                            }
                        }
                    }
                    org.greenrobot.eventbus.EventBus.getDefault().post
                            (new JsonPayload(EventType.DELETE_AUDIO_DATA_COMPLETE));
                } else {
                    DreamTalkPresenter.this.view.failedDelete();
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean onHttpError) throws Exception {
                LogUtils.debug(e.toString());
                DreamTalkPresenter.this.view.failedDelete();
            }

            @Override
            protected Observable createRequestObservable() {
                // Builds a new signed request from the same ids rather than reusing the one
                // deleteCloudAudio subscribed.
                return buildDeleteRequest(uniques);
            }
        };
    }

    /**
     * Joins the ids with commas and no trailing separator: ["a","b","c"] becomes "a,b,c", one id
     * is sent alone, and an empty list sends an empty string. Returns null when signing throws
     * UnsupportedEncodingException.
     */
    private Observable buildDeleteRequest(List<String> uniques) {
        Observable<String> request = null;
        String loginId = PrefsUtils.getString("LOGIN_USER", "");
        String uniqueString = "";
        for (int i = 0; i < uniques.size(); i++) {
            if (i == 0) {
                uniqueString += uniques.get(i);
            } else {
                uniqueString += "," + uniques.get(i);
            }
        }
        try {
            HashMap<String, Object> params = new HashMap<String,
                    Object>();
            params.put("uniques", uniqueString);
            params.put("user", loginId);
            request = RetrofitUtil.getHttpApiService(HttpUrlConfig.baseurl,
                    HttpClient.getHttpClientForSS(),
                    StringConverterFactory.create())
                    .deleteCloudDreamTalkBatch(HttpRequestParamsSign.getRequestParamsSign(params));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return request;
    }

    /**
     * Order matters: prepareDelete sets deleteObserver before the request is subscribed. A null
     * request, which means signing failed, is reported to the view as a failed delete and nothing
     * is sent. Unlike the cloud load, this subscription is not composed with the lifecycle
     * transformer.
     */
    public void deleteCloudAudio(List<String> uniques) {
        selectedUniques = uniques;  //记住被选中的用于删除
        prepareDelete(uniques);
        Observable request = buildDeleteRequest(uniques);
        if (request != null) {
            request.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(deleteObserver);
        } else {
            view.failedDelete();
            LogUtils.error("获取创建token失败");
        }
    }
    /************** 请求线上录音 结束 **************/
}
