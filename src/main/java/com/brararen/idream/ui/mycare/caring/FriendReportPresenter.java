/*
 * Shows a cared-friend list from the local database and downloads one friend's sleep reports into
 * a local record table. loadCareList reads the cached rows with IsCared true and hands them
 * straight to the view. loadReport builds an observer bound to a friend (folk) and a user, signs a
 * request with the login user from preferences, and subscribes on the IO scheduler with callbacks
 * on the Android main thread. On an "OK" reply the first entry decides whether the view shows its
 * disconnected state, and each entry is converted and inserted unless it is already stored. The
 * view's initReport follows every reply or failure.
 */
package com.brararen.idream.ui.mycare.caring;

import com.google.gson.Gson;
import com.brararen.idream.data.db.dbhelper.FriendSleepRecordDao;
import com.brararen.idream.data.db.dbhelper.FriendsUserInfoDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.FriendSleepRecord;
import com.brararen.idream.data.db.model.FriendsUserInfo;
import com.brararen.idream.data.network.HttpClient;
import com.brararen.idream.data.network.HttpRequestParamsSign;
import com.brararen.idream.data.network.HttpUrlConfig;
import com.brararen.idream.data.network.RetrofitUtil;
import com.brararen.idream.data.network.StringConverterFactory;
import com.brararen.idream.data.network.model.report.DayReportEntity;
import com.brararen.idream.ui.base.BasePresenter;
import com.brararen.idream.ui.base.LifecycleEvent;
import com.brararen.idream.ui.challenge.BaseRequestObserver;
import com.brararen.idream.utils.DateUtils2;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.PrefsUtils;

import io.reactivex.Observable;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FriendReportPresenter extends BasePresenter<FriendCareView> {
    /**
     * Replaced on every loadReport call, and holds that call's folk and user.
     */
    BaseRequestObserver reportObserver = null;

    public FriendReportPresenter(FriendCareView view) {
        super(view);
    }

    /**
     * 获得缓存关爱列表
     */
    public void loadCareList() {
        // No network call is made: the view gets exactly what the table holds, which may be an
        // empty list.
        List<FriendsUserInfo> iscared = SleepDaoFactory.friendsUserInfoDao.queryBuilder().where(FriendsUserInfoDao.Properties.IsCared.eq(true), new org.greenrobot.greendao.query.WhereCondition[0]).build().list();
        view.showCareList(iscared);
    }


    /**
     * folk selects whose reports are requested; loginUser keys the saved rows and is passed to
     * initReport.
     */
    private void createReportObserver(final String folk, final String loginUser){
        reportObserver = new BaseRequestObserver(view) {
            @Override
            protected void onSuccess(String s) throws Exception {
                LogUtils.debug("获取到好友睡眠报告:"+s);
                try {
                    JSONObject jb = new JSONObject(s);
                    String message = jb.optString("message");
                    if("OK".equals(message)){
                        // getJSONObject and getJSONArray throw when result or entities is missing;
                        // the outer catch then logs it, and initReport still runs.
                        JSONArray ja = jb.getJSONObject("result").getJSONArray("entities");

                        for(int i = 0;i < ja.length();i++){
                          // Each entry has its own try, so one malformed report is skipped without
                          // stopping the rest.
                          try {
                            JSONObject report = ja.getJSONObject(i);
                            // Only the first entry is checked for staleness, by comparing its date
                            // with the device clock in milliseconds.
                            if(i == 0){
                                long date = report.getLong("date");
                                long now = System.currentTimeMillis();
                                // Three days is 1000*60*60*24*3 = 259,200,000 ms, which fits in an
                                // int. Example: a first date 300,000,000 ms in the past gives
                                // true; one a day old gives false.
                                if(now - date > 1000*60*60*24*3){
                                    //显示断开连接界面
                                    view.showConnectText(true);

                                }else{
                                    //显示界面
                                    view.showConnectText(false);
                                }

                            }
                            LogUtils.debug(report.toString());
                            saveSleepRecord(report,loginUser);

                          } catch (Exception e) {
                              e.printStackTrace();
                          }
                        }
                        // An empty entities array never enters the loop, so this is where the
                        // disconnected state is shown for it.
                        if(ja == null||ja.length() == 0){
                            view.showConnectText(true);
                        }
                    }else {
                        // Only this message triggers refreshHead; any other non-OK message is just
                        // logged.
                        if("folk-not-exists".equals(message)){
                            view.refreshHead();
                        }
                        LogUtils.debug("睡眠报告下载失败message："+message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
               // Reached after every success path, including caught parse errors, so initReport
               // runs once for any reply that arrives.
               view.initReport(loginUser);
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetworkError) throws Exception {
                LogUtils.debug("获取数据失败："+e.toString());
                // A failed request also leads to initReport, with whatever records are already
                // stored.
                view.initReport(loginUser);
            }

            @Override
            protected Observable createRequestObservable() {
                return buildReportRequest(folk);
            }

            @Override
            protected void onRequestFinished() {

            }
        };
    }

    /**
     * Requests offset 30 for the given folk, signed with the user saved under LOGIN_USER rather
     * than the user passed to loadReport, and returns null when signing throws
     * UnsupportedEncodingException.
     */
    private Observable buildReportRequest(String folk){
        Observable<String> observable = null;
        String loginUser = PrefsUtils.getString("LOGIN_USER","");
        try{
            HashMap<String, Object> params = new HashMap<>();
            params.put("user",loginUser);
            params.put("folk",folk);
            params.put("offset",30);
            observable = RetrofitUtil.getHttpApiService(
                    HttpUrlConfig.baseurlReport,
                    HttpClient.getOKhttpClientForReport(),
                    StringConverterFactory.create()).getMyCareReport(HttpRequestParamsSign.getRequestParamsSign(params));

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return observable;

    }
    public void loadReport(String folk,String user){
        // Built first so that subscribe receives an observer holding this call's folk and user.
        createReportObserver(folk,user);
        Observable observable = buildReportRequest(folk);

        // When signing failed, nothing is sent and neither callback, initReport included, runs.
        if(observable != null){
            observable.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).compose(RetrofitUtil.getTransformer(LifecycleEvent.DESTROY,view.getLifeSubject())).subscribe(reportObserver);
        }

    }

    /**
     * Deduplicates on the formatted begin time together with login ID. An existing row is never
     * updated, only skipped.
     */
    private void saveSleepRecord(JSONObject result,String loginName) {

            // Gson maps the raw entry onto DayReportEntity by field name, and the lookup below
            // keys on its parsed date.
            DayReportEntity dayReportEntity = new Gson().fromJson(result.toString(),DayReportEntity.class);

            // Because the formatDateTime output is the key, two reports whose dates format to the
            // same string for the same loginName count as one record.
            long count = SleepDaoFactory.friendSleepRecordDao.queryBuilder().where(FriendSleepRecordDao.Properties.BeginTime.eq(DateUtils2.formatDateTime(dayReportEntity.getDate())), FriendSleepRecordDao.Properties.LoginID.eq(loginName)).count();
            //判断是否有此条记录
            if(count != 0L){
                //如果有则跳过
                return;
            }
            FriendSleepRecord record = new FriendSleepRecord();

            record.setLoginID(loginName);
            record.setUserIsUpload(1);
            record.setBeginTime(DateUtils2.formatDateTime(dayReportEntity.getDate()));
            record.setEndTime(DateUtils2.formatDateTime(dayReportEntity.getSleepEnd()));
            record.setDataType(dayReportEntity.getDataType());
            // Deep and light durations are divided by 60 with integer division, so 5,430 becomes
            // 90 and the remainder is dropped.
            record.setDeepSleep(dayReportEntity.getSleepDeep() / 60);
            record.setDreamCount(dayReportEntity.getDream());
            record.setDreamStatus(dayReportEntity.getDreamLand());
            record.setSleepStatus(dayReportEntity.getSelfEvaluation());
            record.setSleepMarks(dayReportEntity.getDescription());
            record.setEmpetyLimit((float)dayReportEntity.getEmptyLimit());
            record.setSleepType(dayReportEntity.getSleepType());
            LogUtils.debug("showTime:" + DateUtils2.formatDate(dayReportEntity.getShowTime()));

            record.setLightSleep(dayReportEntity.getSleepShallow() / 60);
            record.setLightToDeepLimit(dayReportEntity.getLightToDeepLimit());
            record.setMaxPauseSpan(dayReportEntity.getMaxPauseSpan());
            // Energy, snore score and the dream, snore and noise counts are stored as fixed zeros,
            // not taken from the report.
            record.setMEnergy(0f);
            record.setScore(dayReportEntity.getDayScore());
            record.setShowTime(DateUtils2.formatDate(dayReportEntity.getShowTime()));
            record.setSnoreCount(dayReportEntity.getSnoreCount());
            record.setSnoreFreqency(dayReportEntity.getSnoreFrequency());
            record.setSnoreScore(0);
            record.setSnoreTotalDuration(dayReportEntity.getSnoreTotalDuration());
            record.setTopDeabel(dayReportEntity.getTopDeabel());
            record.setWakeLimit((float)dayReportEntity.getWakeLimit());
            // A wake value above 100000 is replaced by the span left after deep and shallow sleep:
            // the date difference is in milliseconds, the sleep parts are scaled by 1000, and the
            // difference is cast to int before the division by 1000. Example: a span of 28,800,000
            // ms with 7,200 deep and 14,400 shallow gives (28,800,000 - 7,200,000 - 14,400,000) /
            // 1000 = 7,200, which is stored below as 120.
            if (dayReportEntity.getWakeSleep() > 100000) {
                dayReportEntity.setWakeSleep((int) (dayReportEntity.getSleepEnd() - dayReportEntity.getDate()
                        - dayReportEntity.getSleepDeep() * 1000 - dayReportEntity.getSleepShallow() * 1000) / 1000);
            }
            record.setWakeSleep(dayReportEntity.getWakeSleep() / 60);
            record.setFallinSleep(dayReportEntity.getSleepEnter() / 60);
            record.setWakeUp(DateUtils2.formatDateTime(dayReportEntity.getWakeUp()));
            // computed but not stored
            if (record.getLightSleep() != 0 && dayReportEntity.getDayScore() != 0) {
                int focus = record.getDeepSleep() / ( (record.getDeepSleep() + record.getLightSleep()) * dayReportEntity.getDayScore());
            }
            record.setSleepAge(dayReportEntity.getSleepAge());
            record.setDreamNum(0);
            record.setSnoreNum(0);
            record.setNoiseNum(0);

            record.setEnvironmentNoise(dayReportEntity.getEnvironmentalNoise());
            record.setTurnOverCount(dayReportEntity.getTurnOverCount());
            record.setMaxPauseSpan(dayReportEntity.getMaxPauseSpan());
            record.setRawData(dayReportEntity.getRawData());
            LogUtils.debug("插入报告");
            // Reached only when the count above found no row with the same key.
            SleepDaoFactory.friendSleepRecordDao.insert(record);

    }
}
