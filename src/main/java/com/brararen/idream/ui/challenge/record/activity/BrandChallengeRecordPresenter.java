/*
 * Loads the punch-clock records of one brand challenge and hands them to a PunchClockView.
 * loadRecord stores the record id, builds a signed request from that id and the logged-in user,
 * and subscribes the shared BaseRequestObserver on an IO thread with results on the main thread.
 * The observer's onSuccess turns the JSON reply into PunchClockBean items with a formatted date, a
 * formatted time and a Day label, then passes the list and the total to the view. release disposes
 * the pending request and drops the observer.
 */
package com.brararen.idream.ui.challenge.record.activity;

import com.brararen.idream.data.network.HttpClient;
import com.brararen.idream.data.network.HttpRequestParamsSign;
import com.brararen.idream.data.network.HttpUrlConfig;
import com.brararen.idream.data.network.RetrofitUtil;
import com.brararen.idream.data.network.StringConverterFactory;
import com.brararen.idream.data.network.model.challenge.PunchClockBean;
import com.brararen.idream.ui.base.LifecycleEvent;
import com.brararen.idream.ui.challenge.BaseRequestObserver;
import com.brararen.idream.ui.challenge.WeakReferenceHolder;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.PrefsUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BrandChallengeRecordPresenter extends WeakReferenceHolder<PunchClockView> {
    /**
     * 请求的观察者
     */
    private BaseRequestObserver challengeObserver = null;


    /**
     * Data
     */
    private List<PunchClockBean> punchClockList = new ArrayList<>();
    /**
     * Read by buildRecordRequest, so it must be set before any request is built; loadRecord sets
     * it first.
     */
    String recordId;

    /**
     * Taken from result.total and passed to the view as is, separately from the size of the list.
     */
    int total;

    public BrandChallengeRecordPresenter(PunchClockView value) {
        super(value);
        initObserver(value);
    }

    private void initObserver(PunchClockView value) {
        challengeObserver = new BaseRequestObserver(value) {
            @Override
            protected void onSuccess(String response) throws Exception {
                LogUtils.error("请求页面数据的结果:"+response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int status = jsonObject.optInt("status");
                    String message = jsonObject.optString("message");
                    // Both conditions must hold; any other reply is only logged and the view is
                    // not called.
                    if (status == 200 && "OK".equals(message)) {
                        JSONObject jsonResult = jsonObject.optJSONObject("result");
                        total = jsonResult.optInt("total");
                        JSONArray punchRecordList = jsonResult.optJSONArray("entities");
                        // The same list is reused for every reply, so it is emptied first to keep
                        // earlier entries from piling up.
                        punchClockList.clear();
                        for (int i = 0; i < punchRecordList.length(); i++) {
                            JSONObject jsonObject1 = punchRecordList.getJSONObject(i);
                            PunchClockBean punchRecord = new PunchClockBean();
                            punchRecord.unique = jsonObject1.optString("unique");
                            // The date comes as eight digits YYYYMMDD and becomes YYYY.MM.DD; a
                            // value under six characters makes substring throw
                            // StringIndexOutOfBoundsException, which the JSONException catch below
                            // does not handle.
                            punchRecord.date = jsonObject1.optString("date").substring(0, 4) + "." + jsonObject1.optString("date").substring(4, 6) + "." + jsonObject1.optString("date").substring(6);
                            String timeStr = jsonObject1.optString("time");
                            String time = "";
                            // The time arrives as HHMMSS with no leading zero: 93015 has five
                            // digits and becomes 09:30, and 143000 has six and becomes 14:30.
                            // Seconds are dropped, and any other length leaves the time empty.
                            if (timeStr.length() == 5) {
                                time = "0" + timeStr.substring(0, 1) + ":" + timeStr.substring(1, 3);
                            } else if (timeStr.length() == 6) {
                                time = timeStr.substring(0, 2) + ":" + timeStr.substring(2, 4);
                            }
                            punchRecord.time = time;
                            // Labels follow list order, so the first entity is Day1 whatever its
                            // date.
                            punchRecord.day = "Day" + (i + 1);
                            punchRecord.punch_clock_status = jsonObject1.optString("status");

                            punchClockList.add(punchRecord);
                        }
                        value.showPunchClockRecords(punchClockList,total);
                    }else{
                        LogUtils.error("message:"+message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogUtils.error("message:"+e.toString());
                }
            }

            @Override
            protected Observable createRequestObservable() {
                // Gives the base observer a request built the same way as in loadRecord, from the
                // current recordId.
                return buildRecordRequest();
            }

            @Override
            protected void onFailure(Throwable error, boolean isRetry) throws Exception {

            }

            @Override
            protected void onRequestFinished() {

            }
        };
    }

    public void loadRecord(String recordId) {
        this.recordId = recordId;
        Observable<String> request = buildRecordRequest();
        // buildRecordRequest returns null when signing throws UnsupportedEncodingException; then
        // nothing is sent and the view is not called.
        if(request!=null){
            request
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RetrofitUtil.<String>getTransformer(LifecycleEvent.DESTROY, value.getLifeSubject()))
                    .subscribe(challengeObserver);
        }
    }



    private Observable<String> buildRecordRequest() {
        Observable<String> request = null;
        try {
            // With no stored login, an empty user is still sent.
            String user = PrefsUtils.getString(appContext, "LOGIN_USER", "");
            HashMap<String, Object> queryString = new HashMap<String, Object>();
            queryString.put("user", user);
            queryString.put("id", recordId);

            // The map is signed by HttpRequestParamsSign and sent to the brand base URL with the
            // brand challenge client and a string converter, so the reply reaches onSuccess as raw
            // text.
            request = RetrofitUtil.getHttpApiService(HttpUrlConfig.baseurlBrand, HttpClient.getOKhttpClientForBrandChallenge(), StringConverterFactory.create())
                    .getBrandChallengeRecordData(HttpRequestParamsSign.getRequestParamsSign(queryString));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return request;
    }

    @Override
    public void release() {
        super.release();
        // Disposing through the observer cancels a request in flight; nulling it makes a repeated
        // release do nothing.
        if (challengeObserver != null) {
            challengeObserver.disposeRequest();
            challengeObserver = null;
        }
    }
}
