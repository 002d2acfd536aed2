/*
 * Loads three kinds of data for a challenge record screen and hands the parsed results to an
 * OfficialChallengeView: the punch-clock list, the official result totals and a paged list of
 * people. Each public load method stores its arguments in fields, builds a signed Retrofit request
 * from those fields and subscribes one of three BaseRequestObserver instances made in the
 * constructor. The observers parse the JSON string, update shared state (punchClocks, peopleList,
 * challengeInfo) and then call the view. release disposes and drops all three observers.
 */
package com.brararen.idream.ui.challenge.record.activity;

import android.text.TextUtils;

import com.brararen.idream.data.network.HttpClient;
import com.brararen.idream.data.network.HttpRequestParamsSign;
import com.brararen.idream.data.network.HttpUrlConfig;
import com.brararen.idream.data.network.RetrofitUtil;
import com.brararen.idream.data.network.StringConverterFactory;
import com.brararen.idream.data.network.model.challenge.OfficialChallengePeopleBean;
import com.brararen.idream.data.network.model.challenge.OfficialChallengeRecordInfoBean;
import com.brararen.idream.data.network.model.challenge.PunchClockBean;
import com.brararen.idream.ui.base.LifecycleEvent;
import com.brararen.idream.ui.challenge.BaseRequestObserver;
import com.brararen.idream.ui.challenge.WeakReferenceHolder;
import com.brararen.idream.utils.DateUtils3;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.PrefsUtils;

import io.reactivex.Observable;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 挑战记录页的请求:打卡记录、挑战结果和参与人列表
 */

public class ChallengeRecordPresenter2 extends WeakReferenceHolder<OfficialChallengeView> {

    /**
     * Rebuilt from scratch on each successful punch-clock response and passed to showPunchClocks
     * as this same list object.
     */
    private List<PunchClockBean> punchClocks = new ArrayList<>();//打卡记录记录

    /**
     * Cleared only when refreshMode is "refresh"; any other mode appends the new page after the
     * rows already held.
     */
    private List<OfficialChallengePeopleBean> peopleList = new ArrayList<>();//参与人

    /**
     * Supplied by loadOfficialResult and changed in place by resultSubscriber, so the caller's
     * bean receives the new money and person counts.
     */
    private OfficialChallengeRecordInfoBean challengeInfo;//挑战信息

    /**
     * Sent as cId by buildOfficialResultRequest; stays -1 until loadOfficialResult sets it.
     */
    private int officialId = -1;//官方挑战的id
    /**
     * Sent as the challenge parameter by buildPunchClockRecordRequest.
     */
    private String challengeId;//挑战的id

    /**
     * Sent as the page parameter by buildPeopleRequest.
     */
    private int page = 1;//请求的页面
    /**
     * An empty, null or "null" value makes buildPeopleRequest skip the request.
     */
    private String recordId = "";//页面请求的标识

    //记录标识和挑战模式
    private String refreshMode = "refresh";
    /**
     * Together with recordMode this picks the parse: "CUSTOM" plus "UD" keeps every entry, any
     * other pair keeps one entry per run of equal dates.
     */
    private String challengeType;
    private String recordMode;

    //订阅器
    private BaseRequestObserver recordSubscriber = null;//打卡记录的订阅器
    private BaseRequestObserver resultSubscriber = null;//挑战结果的订阅器
    private BaseRequestObserver peopleSubscriber = null;//参与人的订阅器

    /**
     * Derived from noTrustCount on each successful people response and passed to showPeople: with
     * noTrustCount 5 the start is 6 and the end is 5.
     */
    private int pageStartIndex = 0;
    private int pageEndIndex = 0;
    /**
     * Copied from trustNum and noTrustNum; optInt gives 0 when a key is missing.
     */
    private int trustCount = 0;
    private int noTrustCount = 0;


    /**
     * The observers must exist before any load call, since each load method subscribes one of
     * them.
     */
    public ChallengeRecordPresenter2(OfficialChallengeView value) {
        super(value);
        initSubscribers(value);
    }

    private void initSubscribers(OfficialChallengeView value) {
        // A non-OK status or a JSON error asks the view to retry, while a failed request shows the
        // empty state.
        recordSubscriber = new BaseRequestObserver(value) {
            @Override
            protected void onSuccess(String response) throws Exception {
                LogUtils.error("挑战记录的打卡记录的结果:" + response);
                try {
                    JSONObject mObject = new JSONObject(response);
                    int status = mObject.optInt("status");
                    String message = mObject.optString("message");
                    if (status == 200 && "OK".equals(message)) {
                        JSONObject resultObject = mObject.optJSONObject("result");
                        JSONArray mEntities = resultObject.optJSONArray("entities");
                        // Cleared only after the status check passes, so a rejected response
                        // leaves the previous list in place while retry is requested.
                        punchClocks.clear();
                        for (int i = 0; i < mEntities.length(); i++) {
                            JSONObject mRecord = mEntities.getJSONObject(i);
                            PunchClockBean bean = new PunchClockBean();
                            // The date is read as an int and turned into text; the substrings
                            // below split it as an eight-digit value.
                            String date = String.valueOf(mRecord.optInt("date"));
                            if ("CUSTOM".equals(challengeType) && "UD".equals(recordMode)) {//高频打卡
                                bean.unique = mRecord.getString("unique");
                                bean.created = mRecord.getLong("created");
                                bean.updated = mRecord.getLong("updated");
                                bean.punch_clock_status = mRecord.getString("status");
                                // Splits the digits as 4, 2 and the rest, so 12345678 becomes
                                // 1234.56.78.
                                bean.date = date.substring(0, 4) + "." + date.substring(4, 6) + "." + date.substring(6);
                                // The time is read as an int, so an hour before 10 has no leading
                                // zero: 93015 has five digits and becomes 09:30, 143000 becomes
                                // 14:30; seconds are dropped and any other length leaves the time
                                // empty.
                                String time = String.valueOf(mRecord.getInt("time"));
                                String timeTemp = "";
                                if (time.length() == 5) {
                                    timeTemp = "0" + time.substring(0, 1) + ":" + time.substring(1, 3);
                                } else if (time.length() == 6) {
                                    timeTemp = time.substring(0, 2) + ":" + time.substring(2, 4);
                                }
                                bean.time = timeTemp;
                                bean.reason = mRecord.getString("reason");
                                // Two entries share each day label in this mode: entries 0 and 1
                                // are Day1, entries 2 and 3 are Day2.
                                bean.day = "Day" + (i / 2 + 1);
                                punchClocks.add(bean);
                            } else {
                                // Keeps an entry only when it is the first or its date differs
                                // from the entry right before it, so a run of same-date entries
                                // collapses to its first; a date that comes back after a different
                                // one is kept again.
                                if (i <= 0 || !String.valueOf(mEntities.optJSONObject(i - 1).optInt("date")).equals(date)) {
                                    bean.unique = mRecord.getString("unique");
                                    bean.created = mRecord.getLong("created");
                                    bean.updated = mRecord.getLong("updated");
                                    bean.punch_clock_status = mRecord.getString("status");
                                    bean.date = date.substring(0, 4) + "." + date.substring(4, 6) + "." + date.substring(6);
                                    String time = String.valueOf(mRecord.getInt("time"));
                                    String timeTemp = "";
                                    if (time.length() == 5) {
                                        timeTemp = "0" + time.substring(0, 1) + ":" + time.substring(1, 3);
                                    } else if (time.length() == 6) {
                                        timeTemp = time.substring(0, 2) + ":" + time.substring(2, 4);
                                    }
                                    bean.time = timeTemp;
                                    bean.reason = mRecord.getString("reason");
                                    // Numbered by kept entries, not by index: if entries 0 and 1
                                    // share a date and entry 2 is new, entry 2 becomes Day2.
                                    bean.day = "Day" + (punchClocks.size() + 1);
                                    punchClocks.add(bean);
                                }
                            }
                        }

                        ChallengeRecordPresenter2.this.value.showPunchClocks(punchClocks);//展示打卡

                    } else {
                        ChallengeRecordPresenter2.this.value.retry();
                        LogUtils.error("message:" + message);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // getString, getLong or getInt on a missing key also throws JSONException, so
                    // such a record ends here and asks for retry.
                    ChallengeRecordPresenter2.this.value.retry();
                    LogUtils.error("message:" + e.toString());
                }
                
            }

            @Override
            protected void onRequestFinished() {

            }

            @Override
            protected void onFailure(Throwable throwable, boolean networkAvailable) throws Exception {
                ChallengeRecordPresenter2.this.value.showNoData();
            }

            @Override
            protected Observable createRequestObservable() {
                // Rebuilds the request from the current field values whenever the observer asks
                // for one.
                return buildPunchClockRecordRequest();
            }


        };

        // Writes into challengeInfo, so loadOfficialResult must set it first. A status other than
        // 200/OK leaves the view untouched; a failure shows the timeout dialog.
        resultSubscriber = new BaseRequestObserver(value) {
            @Override
            protected void onSuccess(String response) throws Exception {
                LogUtils.error("请求的结果" + response);
                try {
                    JSONObject mObject = new JSONObject(response);
                    int status = mObject.optInt("status");
                    String message = mObject.optString("message");
                    if (status == 200 && "OK".equals(message)) {
                        // Missing counts read as 0 through optInt.
                        int totalPerson = mObject.optInt("totalPerson");
                        int failPerson = mObject.optInt("failPerson");
                        int money = mObject.optInt("totalMoney");//总金额
                        // Integer division truncates: 12345 becomes 123 before it is stored as
                        // text.
                        money = money / 100;
                        challengeInfo.money = String.valueOf(money);
                        challengeInfo.persons = String.valueOf(totalPerson);
                        challengeInfo.failPersons = String.valueOf(failPerson);

                        ChallengeRecordPresenter2.this.value.showProgress();
                    } else if (status == 406 && "invalid-cId".equals(message)) {
                        // An invalid-cId reply is only logged; the view gets no call.
                        LogUtils.error("message=" + message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onRequestFinished() {

            }

            @Override
            protected void onFailure(Throwable throwable, boolean networkAvailable) throws Exception {
                ChallengeRecordPresenter2.this.value.showNoData();
            }

            @Override
            protected Observable createRequestObservable() {
                return buildOfficialResultRequest();
            }
        };


        // Parses one page of people; a non-OK status, bad JSON and a failed request all call
        // registerEventManager instead of showPeople.
        peopleSubscriber = new BaseRequestObserver(value) {
            @Override
            protected void onSuccess(String response) throws Exception {

                LogUtils.error("请求页面数据的结果:" + response);
                try {
                    JSONObject mObject = new JSONObject(response);
                    int status = mObject.optInt("status");
                    String message = mObject.optString("message");
                    if (status == 200 && "OK".equals(message)) {
                        trustCount = mObject.optInt("trustNum");
                        noTrustCount = mObject.optInt("noTrustNum");

                        // For example trustNum 3 and noTrustNum 5 give a start index of 6 and an
                        // end index of 5.
                        pageStartIndex = noTrustCount + 1;
                        pageEndIndex = noTrustCount;

                        //将之前的清空
                        if ("refresh".equals(refreshMode)) {
                            peopleList.clear();
                        }

                        // A missing or empty entities array adds nothing, but showPeople is still
                        // called with the counts and the list already held.
                        JSONArray entities = mObject.optJSONArray("entities");
                        if (entities != null && entities.length() > 0) {
                            for (int i = 0; i < entities.length(); i++) {
                                OfficialChallengePeopleBean bean = new OfficialChallengePeopleBean();
                                JSONObject mPeopleObject = entities.optJSONObject(i);
                                long time = mPeopleObject.optLong("time");//time
                                // Formats the millisecond timestamp and keeps characters 5 to 15,
                                // turning yyyy-MM-dd HH:mm:ss into MM-dd HH:mm.
                                bean.time = DateUtils3.formatDate("yyyy-MM-dd HH:mm:ss", new Date(time)).substring(5, 16);

                                String operate = mPeopleObject.optString("operate");//操作
                                // Any operate value other than SCORED or BANNED leaves isAgree as
                                // the bean was created; gender is handled the same way for isMale.
                                if ("SCORED".equals(operate)) {
                                    bean.isAgree = true;
                                } else if ("BANNED".equals(operate)) {
                                    bean.isAgree = false;
                                }

                                bean.name = mPeopleObject.optString("name");//name
                                bean.headUrl = mPeopleObject.optString("avatar");

                                String gender = mPeopleObject.optString("gender");//gender
                                if ("MALE".equals(gender)) {
                                    bean.isMale = true;
                                } else if ("FEMALE".equals(gender)) {
                                    bean.isMale = false;
                                }

                                bean.tag = mPeopleObject.optString("label");
                                bean.type = "PEOPLE";
                                peopleList.add(bean);
                            }
                        }
                        // Passes the whole accumulated list, not only the page just parsed.
                        ChallengeRecordPresenter2.this.value.showPeople(peopleList,pageStartIndex,pageEndIndex,trustCount,noTrustCount);
                    } else {
                        ChallengeRecordPresenter2.this.value.registerEventManager();
                        LogUtils.error("message:" + message);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    ChallengeRecordPresenter2.this.value.registerEventManager();
                    LogUtils.error("message:" + e.toString());
                }
            }

            @Override
            protected void onFailure(Throwable throwable, boolean networkAvailable) throws Exception {
                ChallengeRecordPresenter2.this.value.registerEventManager();
            }

            @Override
            protected void onRequestFinished() {

            }

            @Override
            protected Observable createRequestObservable() {
                return buildPeopleRequest();
            }
        };
    }

    /**
     * 加载官方打卡信息
     */
    public void loadPunchClockRecord(String challengeId, String type, String mode) {
        // Fields are set before building because buildPunchClockRecordRequest reads challengeId
        // from the field and the parser reads challengeType and recordMode when the response
        // arrives.
        this.challengeType = type;
        this.recordMode = mode;
        this.challengeId = challengeId;

        Observable mObservable = buildPunchClockRecordRequest();
        if (mObservable != null) {
            // The network call runs on the io scheduler and callbacks on the main thread, so the
            // view is only touched from the UI thread.
            mObservable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .compose(RetrofitUtil.getTransformer(LifecycleEvent.DESTROY, value.getLifeSubject()))
                    .subscribe(recordSubscriber);
        } else {
            // A null request comes only from signing throwing UnsupportedEncodingException; here
            // it is reported as a retry, while the other two load methods skip silently.
            value.retry();
        }
    }

    private Observable buildPunchClockRecordRequest() {
        Observable<String> mObservable = null;
        try {
            HashMap<String, Object> requestMap = new HashMap<>();
            requestMap.put("challenge", challengeId);//挑战记录的id

            // The parameter map is signed by HttpRequestParamsSign before the call; the encoding
            // exception from signing is the only one caught.
            mObservable = RetrofitUtil.getHttpApiService(HttpUrlConfig.tempBaseurl,
                    HttpClient.getOKhttpClientForCS(), StringConverterFactory.create())
                    .getChallengePunchClockRecord(HttpRequestParamsSign.getRequestParamsSign(requestMap));
        } catch (UnsupportedEncodingException exception) {
            exception.printStackTrace();
        }
        return mObservable;
    }


    /**
     * 加载官方的结果(记录的进度等)
     */
    public void loadOfficialResult(int id, OfficialChallengeRecordInfoBean bean) {
        // Must run before the result arrives, because resultSubscriber writes into challengeInfo.
        this.officialId = id;
        this.challengeInfo = bean;

        Observable mObservable = buildOfficialResultRequest();
        if (mObservable != null) {
            mObservable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .compose(RetrofitUtil.getTransformer(LifecycleEvent.DESTROY, value.getLifeSubject()))
                    .subscribe(resultSubscriber);
        }
    }

    private Observable buildOfficialResultRequest() {
        Observable<String> mObservable = null;
        try {
            HashMap<String, Object> requestMap = new HashMap<>();
            // The int id goes into the map as is, unlike the people request, which sends its
            // numbers as strings.
            requestMap.put("cId", officialId);

            mObservable = RetrofitUtil.getHttpApiService(HttpUrlConfig.tempBaseurl,
                    HttpClient.getOKhttpClientForCS(), StringConverterFactory.create())
                    .getOfficeChallengeResultOfficial(HttpRequestParamsSign.getRequestParamsSign(requestMap));
        } catch (UnsupportedEncodingException exception) {
            exception.printStackTrace();
        }
        return mObservable;
    }


    /**
     * 请求列表的界面
     */
    public void loadPeopleList(String pageFlag, int pageNum, String id) {
        // A pageFlag of "refresh" makes the next successful response replace peopleList; any other
        // value appends to it.
        refreshMode = pageFlag;
        page = pageNum;
        recordId = id;

        Observable mObservable = buildPeopleRequest();
        if (mObservable != null) {
            mObservable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .compose(RetrofitUtil.getTransformer(LifecycleEvent.DESTROY, value.getLifeSubject()))
                    .subscribe(peopleSubscriber);
        }
    }

    private Observable buildPeopleRequest() {
        Observable<String> mObservable = null;
        try {
            // Reads the stored login user from preferences, with "" as the fallback.
            String user = PrefsUtils.getString(appContext, "LOGIN_USER", "");
            // With no logged-in user ("default" or empty) or no usable recordId, the view is told
            // through registerEventManager and null is returned, so loadPeopleList subscribes
            // nothing.
            if ("default".equals(user) || TextUtils.isEmpty(user) || recordId == null || "null".equals(recordId) || TextUtils.isEmpty(recordId)) {
                value.registerEventManager();
                return null;
            }

            HashMap<String, Object> bodyMap = new HashMap<>();
            bodyMap.put("record", recordId);
            bodyMap.put("page", page + "");
            // Page and offset are sent as strings; the offset is fixed at 20.
            bodyMap.put("offset", "20");
            bodyMap.put("user", user);

            mObservable = RetrofitUtil.getHttpApiService(HttpUrlConfig.tempBaseurl, HttpClient.getOKhttpClientForCS(), StringConverterFactory.create())
                    .getOfficeChallengeResultPeople(HttpRequestParamsSign.getRequestParamsSign(bodyMap));

        } catch (UnsupportedEncodingException exception) {
            exception.printStackTrace();
            value.registerEventManager();
        }
        return mObservable;
    }

    @Override
    public void release() {
        // Each observer's in-flight request is disposed and the field nulled, so after this call
        // the load methods have no observer to subscribe.
        super.release();
        if (recordSubscriber != null) {
            recordSubscriber.disposeRequest();
            recordSubscriber = null;
        }
        if (resultSubscriber != null) {
            resultSubscriber.disposeRequest();
            resultSubscriber = null;
        }
        if (peopleSubscriber != null) {
            peopleSubscriber.disposeRequest();
            peopleSubscriber = null;
        }
    }
}
