/*
 * Fetches and prepares three kinds of challenge-record data for a ChallengeRecordView2: one
 * challenge's punch-clock entries, an official challenge's totals, and a custom challenge's
 * winners and losers. Each public load method stores its id in a field and builds a signed
 * Retrofit request from that field. It runs the request on the io scheduler and delivers the reply
 * on the main thread to one of three BaseRequestObserver instances made in the constructor. Each
 * observer parses the JSON reply, accepts only status 200 with message "OK", fills presenter
 * fields and calls the held view `value`. release() disposes all three observers and clears their
 * fields.
 */
package com.brararen.idream.ui.challenge.record.activity;

import com.brararen.idream.data.network.HttpClient;
import com.brararen.idream.data.network.HttpRequestParamsSign;
import com.brararen.idream.data.network.HttpUrlConfig;
import com.brararen.idream.data.network.RetrofitUtil;
import com.brararen.idream.data.network.StringConverterFactory;
import com.brararen.idream.data.network.model.challenge.ChallengeResultCustomPersonBean;
import com.brararen.idream.data.network.model.challenge.OfficialChallengeRecordInfoBean;
import com.brararen.idream.data.network.model.challenge.PunchClockBean;
import com.brararen.idream.ui.base.LifecycleEvent;
import com.brararen.idream.ui.challenge.BaseRequestObserver;
import com.brararen.idream.ui.challenge.WeakReferenceHolder;
import com.brararen.idream.utils.LogUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 挑战记录页
 */

public class ChallengeRecordPresenter extends WeakReferenceHolder<ChallengeRecordView2>{

    /**
     * Set together by loadPunchClockRecords before the request is built; createPunchClockRequest
     * sends challengeId, and the punch-clock parser reads type and mode again when the reply
     * arrives.
     */
    private String challengeId;
    private String challengeType;
    private String challengeMode;

    //打卡的记录的集合
    private List<PunchClockBean> punchClockList = new ArrayList<>();
    /**
     * Rebuilt from each 200/OK official reply and handed straight to showChallengeRecord.
     */
    private OfficialChallengeRecordInfoBean officialInfo;

    /**
     * Created once in initSubscribers and reused by every load call of the same kind; release()
     * disposes each one and sets it to null.
     */
    private BaseRequestObserver punchClockSubscriber = null;
    private BaseRequestObserver officialSubscriber = null;
    private BaseRequestObserver customSubscriber = null;

    /**
     * Formats cent amounts after division by 100 with exactly two decimals and at least one digit
     * before the point, e.g. 1234 cents gives "12.34" and 5 cents gives "0.05".
     */
    private DecimalFormat moneyFormat = new DecimalFormat("#0.00");
    /**
     * Stays -1 until loadOfficialResult stores the id that createOfficialResultRequest sends as
     * cId.
     */
    private int officialChallengeId = -1;
    /**
     * Filled by customSubscriber and passed to showCustomPersons; SUCCESS rows go to winPersons,
     * and FAIL, FAIL_NO_SIGN or INVALID rows go to failPersons.
     */
    private List<ChallengeResultCustomPersonBean> winPersons = new ArrayList<>();
    private List<ChallengeResultCustomPersonBean> failPersons = new ArrayList<>();
    /**
     * Stays -1 until loadCustomPersonResult stores the id sent as custom.
     */
    private int customId = -1;

    /**
     * The observers are built here so they exist before any load call; they read challengeType,
     * challengeMode and the id fields only when a reply or request is handled.
     */
    public ChallengeRecordPresenter(ChallengeRecordView2 view) {
        super(view);
        initSubscribers(view);
    }

    private void initSubscribers(ChallengeRecordView2 view) {
        //获取打卡的记录的观察者
        punchClockSubscriber = new BaseRequestObserver(view) {
            @Override
            protected void onSuccess(String value) throws Exception {
                LogUtils.error("挑战记录的打卡记录的结果:"+value);
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(value);
                    int status = jsonObject.optInt("status");
                    String message = jsonObject.optString("message");
                    // Only status 200 with message OK is parsed; any other reply, a JSONException
                    // or a request failure ends in showNoData.
                    if (status == 200 && "OK".equals(message)){
                        JSONObject resultObject = jsonObject.optJSONObject("result");
                        JSONArray entities = resultObject.optJSONArray("entities");
                        // Cleared first, so a repeated load replaces the list handed to the view
                        // instead of extending it.
                        punchClockList.clear();
                        for (int i = 0; i < entities.length(); i++) {
                            JSONObject punchClockObject = entities.getJSONObject(i);
                            PunchClockBean bean = new PunchClockBean();
                            // date is read as an int and split 4+2+2 below, so 12345678 becomes
                            // "1234.56.78"; the split needs at least six digits.
                            String dateStr = String.valueOf(punchClockObject.optInt("date"));
                            //自定义的UD模式不滤重，其他模式中和前一项日期相同的不显示
                            if ("CUSTOM".equals(challengeType) && "UD".equals(challengeMode)){
                                // getString, getLong and getInt throw JSONException when a key is
                                // missing, so one incomplete entry sends the whole reply to
                                // showNoData.
                                bean.unique = punchClockObject.getString("unique");
                                bean.created = punchClockObject.getLong("created");
                                bean.updated = punchClockObject.getLong("updated");
                                bean.punch_clock_status = punchClockObject.getString("status");
                                bean.date = dateStr.substring(0,4)+"."+dateStr.substring(4,6)+"."+dateStr.substring(6);

                                // time is an int, so leading zeros are lost: 73015 has five digits
                                // and becomes "07:30", and 123456 becomes "12:34". Seconds are
                                // dropped, and any other length leaves the time empty.
                                String timeStr = String.valueOf(punchClockObject.getInt("time"));
                                //Hmmss或者HHmmss转换为HH:mm，其他长度为空
                                String formattedTime = "";
                                if (timeStr.length() == 5) {
                                    formattedTime = "0" + timeStr.substring(0, 1) + ":" + timeStr.substring(1, 3);
                                }else if (timeStr.length() == 6) {
                                    formattedTime = timeStr.substring(0, 2) + ":" + timeStr.substring(2, 4);
                                }
                                if ("OFFICIAL".equals(challengeType)){
                                    if ("U".equals(challengeMode)){
                                        //超过任务点的时间显示任务点的时间
                                        if ("08:01".equals(formattedTime)){
                                            formattedTime = "08:00";
                                        }
                                    }else if ("D".equals(challengeMode)){
                                        if ("23:01".equals(formattedTime)){
                                            formattedTime = "23:00";
                                        }
                                    }
                                }else if ("CVIP".equals(challengeType)){
                                    if ("08:01".equals(formattedTime)){
                                        formattedTime = "08:00";
                                    }
                                }
                                bean.time = formattedTime;
                                bean.reason = punchClockObject.getString("reason");
                                // Every entry is kept in this branch and labelled in pairs: i/2+1
                                // gives Day1 for entries 0 and 1 and Day2 for entries 2 and 3.
                                bean.day = "Day"+(i/2+1);
                            }else {
                                // The date is compared with the raw previous entry, and the label
                                // below counts the days kept. If entry 1 is skipped, entry 2 is
                                // labelled Day2.
                                if (i > 0) {
                                    // Each entry is checked only against the entry just before it,
                                    // so a run of three entries with the same date keeps only the
                                    // first.
                                    JSONObject preBeanObject = entities.optJSONObject(i - 1);
                                    String preDateStr = String.valueOf(preBeanObject.optInt("date"));
                                    //如果和前一项日期一样，就不进行处理
                                    if (dateStr.equals(preDateStr)) {
                                        continue;
                                    }
                                }
                                bean.unique = punchClockObject.getString("unique");
                                bean.created = punchClockObject.getLong("created");
                                bean.updated = punchClockObject.getLong("updated");
                                bean.punch_clock_status = punchClockObject.getString("status");
                                bean.date = dateStr.substring(0,4)+"."+dateStr.substring(4,6)+"."+dateStr.substring(6);

                                String timeStr = String.valueOf(punchClockObject.getInt("time"));
                                //Hmmss或者HHmmss转换为HH:mm，其他长度为空
                                String formattedTime = "";
                                if (timeStr.length() == 5) {
                                    formattedTime = "0" + timeStr.substring(0, 1) + ":" + timeStr.substring(1, 3);
                                }else if (timeStr.length() == 6) {
                                    formattedTime = timeStr.substring(0, 2) + ":" + timeStr.substring(2, 4);
                                }
                                // A time one minute past the task point is shown as the task
                                // point: "08:01" becomes "08:00" for OFFICIAL with mode U and for
                                // CVIP, and "23:01" becomes "23:00" for OFFICIAL with mode D.
                                // Other times pass through unchanged.
                                if ("OFFICIAL".equals(challengeType)){
                                    if ("U".equals(challengeMode)){
                                        //超过任务点的时间显示任务点的时间
                                        if ("08:01".equals(formattedTime)){
                                            formattedTime = "08:00";
                                        }
                                    }else if ("D".equals(challengeMode)){
                                        if ("23:01".equals(formattedTime)){
                                            formattedTime = "23:00";
                                        }
                                    }
                                }else if ("CVIP".equals(challengeType)){
                                    if ("08:01".equals(formattedTime)){
                                        formattedTime = "08:00";
                                    }
                                }
                                bean.time = formattedTime;
                                bean.reason = punchClockObject.getString("reason");
                                bean.day = "Day"+(punchClockList.size()+1);

                            }
                            punchClockList.add(bean);
                        }
                        // The whole list goes to the view.
                        ChallengeRecordPresenter.this.value.showPunchClocks(punchClockList);
                    }else {
                        ChallengeRecordPresenter.this.value.showNoData();
                        LogUtils.error("message:"+message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ChallengeRecordPresenter.this.value.showNoData();
                    LogUtils.error("message:"+e.toString());
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetworkError) throws Exception {
                ChallengeRecordPresenter.this.value.showNoData();
            }

            @Override
            protected Observable createRequestObservable() {
                // Rebuilt from the current challengeId each time the observer asks for its
                // request.
                return createPunchClockRequest();
            }

            @Override
            protected void onRequestFinished() {

            }
        };

        //官方挑战总结页面的请求观察者
        officialSubscriber = new BaseRequestObserver(view) {
            @Override
            protected void onSuccess(String value) throws Exception {
                LogUtils.error("请求的结果"+value);
                try {
                    JSONObject jsonObj = new JSONObject(value);
                    int status = jsonObj.optInt("status");
                    String message = jsonObj.optString("message");
                    if (status == 200 && "OK".equals(message)){
                        // These counts are read from the top level of the reply, not from a result
                        // object.
                        int totalPerson = jsonObj.optInt("totalPerson");
                        int failPerson = jsonObj.optInt("failPerson");
                        int totalMoney = jsonObj.optInt("totalMoney");
                        // totalMoney is in cents, and integer division drops the remainder: 12345
                        // becomes 123.
                        int money = totalMoney / 100;
                        officialInfo = new OfficialChallengeRecordInfoBean();
                        officialInfo.money = String.valueOf(money);
                        officialInfo.persons = String.valueOf(totalPerson);
                        officialInfo.failPersons = String.valueOf(failPerson);
                        ChallengeRecordPresenter.this.value.showChallengeRecord(officialInfo);
                    }else if (status == 406 && "invalid-cId".equals(message)){

                        LogUtils.error("message="+message);

                    }
                } catch (JSONException e) {
                    // A malformed reply is only printed, and the view is not updated.
                    e.printStackTrace();
                }
            }

            @Override
            protected Observable createRequestObservable() {
                return createOfficialResultRequest();
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetworkError) throws Exception {

            }

            @Override
            protected void onRequestFinished() {

            }
        };

        //自定义挑战成功失败人员的请求观察者
        customSubscriber = new BaseRequestObserver(view) {
            @Override
            protected void onSuccess(String value) throws Exception {
                LogUtils.error("请求的结果"+value);
                try {
                    JSONObject jsonObj = new JSONObject(value);
                    int status = jsonObj.optInt("status");
                    String message = jsonObj.optString("message");
                    if (status == 200&&"OK".equals(message)){
                        JSONObject object = jsonObj.optJSONObject("result");
                        JSONArray entities = object.optJSONArray("entities");
                        for (int i = 0; i < entities.length(); i++) {
                            JSONObject personObject = entities.optJSONObject(i);
                            String user = personObject.optString("user");
                            String avatar = personObject.optString("avatar");
                            String name = personObject.optString("name");
                            // Each amount arrives in cents: money 1000 gives "10.00" and profit
                            // 250 gives "2.50".
                            String money = moneyFormat.format(personObject.optInt("money") / 100f);
                            String profit = moneyFormat.format(personObject.optInt("profit") / 100f);
                            // The cent values are added before dividing, so money 1000 and profit
                            // 250 give "12.50".
                            String total_money = moneyFormat.format((personObject.optInt("money") + personObject.optInt("profit"))/100f);
                            String status1 = personObject.optString("status");

                            ChallengeResultCustomPersonBean bean = new ChallengeResultCustomPersonBean();
                            bean.user = user;
                            bean.avatar = avatar;
                            bean.name = name;
                            bean.money = money;
                            bean.profit = profit;
                            bean.status = status1;
                            bean.total_money = total_money;

                            if ("SUCCESS".equals(status1)){
                                //成功
                                winPersons.add(bean);
                            }else if ("FAIL".equals(status1) || "FAIL_NO_SIGN".equals(status1) ||"INVALID".equals(status1)){
                                //失败
                                failPersons.add(bean);
                            }
                        }
                        // Both lists reach the view in one call, after every row has been read.
                        ChallengeRecordPresenter.this.value.showCustomPersons(winPersons,failPersons);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected Observable createRequestObservable() {
                return createCustomPersonRequest();
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetworkError) throws Exception {

            }

            @Override
            protected void onRequestFinished() {

            }
        };
    }

    /**
     * Stores the three keys before building the request because createPunchClockRequest and the
     * reply parser read them from fields. With categoryType CUSTOM and mode UD, every entry is
     * kept; any other pair drops repeated dates.
     */
    public void loadPunchClockRecords(String cId, String categoryType, String mode) {
        this.challengeType = categoryType;
        this.challengeMode = mode;
        this.challengeId = cId;
        Observable observable = createPunchClockRequest();
        // A null observable means request signing failed, so the view is told there is no data.
        if (observable != null) {
            // The request runs on the io scheduler and results come back on the Android main
            // thread; the transformer gets the view's lifecycle subject and the DESTROY event.
            observable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RetrofitUtil.getTransformer(LifecycleEvent.DESTROY, value.getLifeSubject()))
                    .subscribe(punchClockSubscriber);
        }else {
            value.showNoData();
        }
    }

    /**
     * Signs a map that holds only the challenge id and asks the API service at tempBaseurl for the
     * punch-clock records. Returns null when signing throws UnsupportedEncodingException.
     */
    private Observable createPunchClockRequest() {
        Observable<String> call = null;
        try {
            HashMap<String, Object> params = new HashMap<>();
            params.put("challenge", challengeId);
            call = RetrofitUtil.getHttpApiService(
                    HttpUrlConfig.tempBaseurl,
                    HttpClient.getOKhttpClientForCS(),
                    StringConverterFactory.create()).getChallengePunchClockRecord(
                            HttpRequestParamsSign.getRequestParamsSign(params));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return call;
    }

    /**
     * Unlike loadPunchClockRecords, this drops a null request without telling the view.
     */
    public void loadOfficialResult(int id) {
        this.officialChallengeId = id;
        Observable observable = createOfficialResultRequest();
        if (observable != null) {
            observable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RetrofitUtil.getTransformer(LifecycleEvent.DESTROY, value.getLifeSubject()))
                    .subscribe(officialSubscriber);
        }
    }

    private Observable createOfficialResultRequest() {
        Observable<String> call = null;
        try {
            HashMap<String,Object> map = new HashMap<>();
            // The id goes in as an int, or -1 if no load call has set it.
            map.put("cId",officialChallengeId);
            call = RetrofitUtil.getHttpApiService(HttpUrlConfig.tempBaseurl, HttpClient.getOKhttpClientForCS(),StringConverterFactory.create())
                    .getOfficeChallengeResultOfficial(HttpRequestParamsSign.getRequestParamsSign(map));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return call;
    }

    /**
     * Same flow as loadOfficialResult: store the id, build the signed request, then subscribe
     * customSubscriber. Nothing happens when signing fails.
     */
    public void loadCustomPersonResult(int cId) {
        this.customId = cId;
        Observable observable = createCustomPersonRequest();
        if (observable != null) {
            observable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RetrofitUtil.getTransformer(LifecycleEvent.DESTROY, value.getLifeSubject()))
                    .subscribe(customSubscriber);
        }
    }

    private Observable createCustomPersonRequest() {
        Observable<String> call = null;
        try {
            HashMap<String,Object> map = new HashMap<>();
            map.put("offset", "-1");
            map.put("custom",customId);
            call = RetrofitUtil.getHttpApiService(HttpUrlConfig.tempBaseurl, HttpClient.getOKhttpClientForCS(),StringConverterFactory.create())
                    .getCustomPersonResultData(HttpRequestParamsSign.getRequestParamsSign(map));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return call;
    }

    @Override
    public void release() {
        // The parent release runs first. Each live request is then disposed and its field nulled,
        // so a second call skips all three.
        super.release();
        if (punchClockSubscriber != null) {
            punchClockSubscriber.disposeRequest();
            punchClockSubscriber = null;
        }
        if (officialSubscriber != null) {
            officialSubscriber.disposeRequest();
            officialSubscriber = null;
        }
        if (customSubscriber != null) {
            customSubscriber.disposeRequest();
            customSubscriber = null;
        }
    }
}
