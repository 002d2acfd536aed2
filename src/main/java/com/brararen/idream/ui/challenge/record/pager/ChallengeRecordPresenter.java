/*
 * Loads pages of the logged-in user's challenge records from the server and gives the view the
 * accumulated list. loadRecords stores the load mode and page number, fetchRecords builds a signed
 * request from them, and the request is subscribed on the IO scheduler, observed on the main
 * thread and tied to the view's DESTROY event. The one subscriber built in the constructor parses
 * each response into ChallengeRecordBean objects, clears the held list when the mode is "refresh"
 * and otherwise appends, then reports success, failure or time-out to the view.
 */
package com.brararen.idream.ui.challenge.record.pager;

import com.brararen.idream.data.network.HttpClient;
import com.brararen.idream.data.network.HttpRequestParamsSign;
import com.brararen.idream.data.network.HttpUrlConfig;
import com.brararen.idream.data.network.RetrofitUtil;
import com.brararen.idream.data.network.StringConverterFactory;
import com.brararen.idream.data.network.model.challenge.ChallengeRecordBean;
import com.brararen.idream.ui.base.LifecycleEvent;
import com.brararen.idream.ui.challenge.BaseRequestObserver;
import com.brararen.idream.ui.challenge.WeakReferenceHolder;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.PrefsUtils;

import io.reactivex.Observable;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChallengeRecordPresenter extends WeakReferenceHolder<ChallengeRecordView> {

    /**
     * Created once in the constructor and passed to every subscribe call in loadRecords; release
     * disposes it and sets it to null.
     */
    private BaseRequestObserver subscriber = null;
    /**
     * fetchRecords reads pageIndex when it builds the request, so loadRecords must set it before
     * calling fetchRecords.
     */
    private int pageIndex = 1;
    /**
     * onSuccess reads loadMode, so a response is handled with whichever mode the latest
     * loadRecords call set.
     */
    private String loadMode = "";
    /**
     * Grows across pages, and the same list instance is passed to requestPagerSuccess every time.
     */
    private List<ChallengeRecordBean> records = new ArrayList<>();

    public ChallengeRecordPresenter(ChallengeRecordView value) {
        super(value);
        createSubscriber(this.value);
    }

    private void createSubscriber(final ChallengeRecordView view) {
        subscriber = new BaseRequestObserver(view) {
            @Override
            protected Observable createRequestObservable() {
                return fetchRecords();
            }

            @Override
            protected void onRequestFinished() { }

            @Override
            protected void onSuccess(String data) throws Exception {
                LogUtils.error("请求页面数据的结果:" + data);
                JSONObject object;
                try {
                    object = new JSONObject(data);
                    int status = object.optInt("status");
                    String message = object.optString("message");
                    // A response counts as a success only when status is 200 and message is
                    // exactly OK; anything else is reported through requestPagerFailed.
                    if (status == 200 && "OK".equals(message)) {
                        List<ChallengeRecordBean> page = new ArrayList<>();
                        JSONObject result = object.optJSONObject("result");
                        JSONArray entities = result.optJSONArray("entities");
                        for (int i = 0; i < entities.length(); i++) {
                            ChallengeRecordBean record = new ChallengeRecordBean();
                            JSONObject entity = entities.optJSONObject(i);
                            record.unique = entity.optString("unique");
                            record.created = entity.optLong("created");
                            record.updated = entity.optLong("updated");
                            record.status = entity.optString("status");
                            record.user = entity.optString("user");
                            // Dates and times arrive as JSON ints; optInt gives 0 for a missing
                            // key, so the stored string becomes "0".
                            record.startDate = String.valueOf(entity.optInt("startDate"));
                            record.endDate = String.valueOf(entity.optInt("endDate"));
                            record.type = entity.optString("type");
                            record.subType = entity.optString("subType");
                            record.startTimeU = String.valueOf(entity.optInt("startTimeU"));
                            record.endTimeU = String.valueOf(entity.optInt("endTimeU"));
                            record.startTimeD = String.valueOf(entity.optInt("startTimeD"));
                            record.endTimeD = String.valueOf(entity.optInt("endTimeD"));
                            record.money = entity.optInt("money");
                            record.reason = entity.optString("reason");
                            record.astart = entity.optBoolean("astart");
                            record.tstart = entity.optBoolean("tstart");
                            record.nextDate = String.valueOf(entity.optInt("nextDate"));
                            record.nextTime = String.valueOf(entity.optInt("nextTime"));
                            // The JSON key times is stored in the days field.
                            record.days = entity.optInt("times");
                            record.signU = entity.optBoolean("signU");
                            record.signD = entity.optBoolean("signD");
                            // cId and profit are parsed only for CUSTOM and OFFICIAL records,
                            // which are the types whose values the adapter reads.
                            if ("CUSTOM".equals(record.type)) {
                                record.cId = entity.optInt("cId");
                                record.room = entity.optString("room");
                                record.profit = entity.optInt("profit");
                            }

                            if ("OFFICIAL".equals(record.type)) {
                                record.cId = entity.optInt("cId");
                                record.issue = entity.optString("issue");
                                record.profit = entity.optInt("profit");
                            }

                            if ("CVIP".equals(record.type)) {
                                // successPeoples comes from the result-level success count, so
                                // every CVIP record in a page gets the same value. getInt throws
                                // JSONException when the key is missing, which the catch below
                                // reports as a failure.
                                record.successPeoples = String.valueOf(result.getInt("success"));
                            }
                            page.add(record);
                        }
                        // The list is cleared only after the whole page has parsed, so a refresh
                        // that fails leaves the earlier records in place.
                        if ("refresh".equals(loadMode)) {
                            records.clear();
                        }
                        records.addAll(page);

                        ChallengeRecordPresenter.this.value.requestPagerSuccess(records);
                    } else {
                        ChallengeRecordPresenter.this.value.requestPagerFailed();
                        LogUtils.error("message:" + message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ChallengeRecordPresenter.this.value.requestPagerFailed();
                    LogUtils.error("message:" + e.toString());
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                // Every failure is reported as a time-out, whether or not isNetWorkError is set.
                ChallengeRecordPresenter.this.value.requestPagerTimeOut();
            }
        };
    }

    public void loadRecords(String mode, int pageIndex) {
        loadMode = mode;
        this.pageIndex = pageIndex;
        Observable<String> observable = fetchRecords();
        // fetchRecords returns null when signing the parameters throws
        // UnsupportedEncodingException.
        if (observable != null) {
            observable
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .compose(RetrofitUtil.getTransformer(LifecycleEvent.DESTROY, value.getLifeSubject()))
                    .subscribe(subscriber);
        } else {
            value.requestPagerFailed();
        }
    }

    private Observable<String> fetchRecords() {
        Observable<String> observable = null;
        try {
            // Falls back to an empty user id when no LOGIN_USER preference is stored.
            String userId = PrefsUtils.getString(appContext, "LOGIN_USER", "");
            HashMap<String, Object> params = new HashMap<>();
            params.put("user", userId);
            params.put("page", pageIndex);
            params.put("offset", "20");
            // Requests the records ordered by created with asc false; the adapter's month headers
            // depend on this ordering.
            params.put("order", "created");
            params.put("asc", "false");

            // The parameter map is signed by HttpRequestParamsSign before it is passed to the API
            // call.
            observable = RetrofitUtil.getHttpApiService(HttpUrlConfig.tempBaseurl, HttpClient.getOKhttpClientForCS(), StringConverterFactory.create())
                    .getOfficeChallengeRecord(HttpRequestParamsSign.getRequestParamsSign(params));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return observable;
    }

    @Override
    public void release() {
        // Disposes the pending request after the base class releases, then drops the subscriber
        // reference.
        super.release();
        if (this.subscriber != null) {
            subscriber.disposeRequest();
            subscriber = null;
        }
    }
}
