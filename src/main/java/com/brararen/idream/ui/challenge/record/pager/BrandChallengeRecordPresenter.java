/*
 * Loads pages of brand challenge records through a signed HTTP request, parses each JSON reply
 * into BrandChallengeRecordBean objects and hands the growing list to a BrandChallengeRecordView.
 * loadPage stores the mode and page number in fields before subscribing, because createRequest
 * reads the page when it builds the call and the observer's onSuccess reads the mode when the
 * reply arrives. Records from successive pages collect in one list, which a "refresh" reply clears
 * first. One observer is built in the constructor and subscribed on every load, and release
 * disposes it.
 */
package com.brararen.idream.ui.challenge.record.pager;

import com.brararen.idream.data.network.HttpClient;
import com.brararen.idream.data.network.HttpRequestParamsSign;
import com.brararen.idream.data.network.HttpUrlConfig;
import com.brararen.idream.data.network.RetrofitUtil;
import com.brararen.idream.data.network.StringConverterFactory;
import com.brararen.idream.data.network.model.challenge.BrandChallengeRecordBean;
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

public class BrandChallengeRecordPresenter extends WeakReferenceHolder<BrandChallengeRecordView> {

    /**
     * Page number sent as the "page" parameter; it starts at 1 and each loadPage call overwrites
     * it.
     */
    private int page = 1;
    /**
     * Compared with "refresh" in onSuccess; any other value, including the empty default, makes a
     * reply append to the list.
     */
    private String loadMode = "";
    private BaseRequestObserver observer = null;
    /**
     * The same list is passed to the view by reference on every success, so the view receives all
     * records loaded so far.
     */
    private List<BrandChallengeRecordBean> records = new ArrayList<>();

    //处理返回数据业务
    public BrandChallengeRecordPresenter(BrandChallengeRecordView view) {
        super(view);
        // Runs after super(view), so the inherited value field is already set when the observer is
        // built around it.
        initObserver(value);
    }

    private void initObserver(BrandChallengeRecordView v) {
        observer = new BaseRequestObserver(v) {
            @Override
            protected void onSuccess(String result) throws Exception {
                LogUtils.error("请求页面数据的结果:" + result);
                try {
                    JSONObject jo = new JSONObject(result);
                    int status = jo.optInt("status");
                    String message = jo.optString("message");
                    // A reply counts as good only when status is 200 and message is exactly "OK";
                    // anything else reports requestPagerFailed and leaves the list untouched.
                    if (status == 200 && ("OK").equals(message)) {
                        JSONObject sub = jo.optJSONObject("result");
                        JSONArray entities = sub.optJSONArray("entities");

                        // Clearing happens only after a good reply, so a failed refresh keeps the
                        // earlier records.
                        if (loadMode.equals("refresh")) {
                            records.clear();
                        }
                        for (int i = 0; i < entities.length(); i ++) {
                            JSONObject entities_sub = entities.optJSONObject(i);

                            BrandChallengeRecordBean bean = new BrandChallengeRecordBean();
                            //当前品牌记录
                            bean.setUnique(entities_sub.optString("unique"));
                            bean.setCreated(entities_sub.optLong("created"));
                            bean.setUpdated(entities_sub.optLong("updated"));
                            bean.setStatus(entities_sub.optString("status"));
                            bean.setWeight(entities_sub.optInt("weight"));
                            bean.setProfit(entities_sub.optInt("profit"));
                            bean.setTimes(entities_sub.optInt("times"));
                            bean.setRemain(entities_sub.optLong("remain"));
                            bean.setSigned(entities_sub.optBoolean("signed"));

                            //品牌信息
                            JSONObject entities_brand = entities_sub.optJSONObject("challengeBrand");
                            bean.setBrandUnique(entities_brand.optString("unique"));
                            String name = entities_brand.optString("name");
                            // The short name is the trimmed text before the first em dash, or
                            // before the first hyphen if there is no em dash; for "A-B — C" the em
                            // dash wins and the result is "A-B". The full name is kept separately
                            // as the bar title.
                            if (name != null) {
                                if (name.contains("—")) {
                                    name = name.substring(0, name.indexOf("—")).trim();
                                }
                                else if (name.contains("-")) {
                                    name = name.substring(0, name.indexOf("-")).trim();
                                }
                            }
                            bean.setName(name);
                            bean.setBrandBarTitle(entities_brand.optString("name"));
                            bean.setTitle(entities_brand.optString("title"));
                            bean.setBackground(entities_brand.optString("background"));
                            // startDate must have at least eight characters in yyyyMMdd form, e.g.
                            // "12345678" becomes "1234.56.78". A shorter value throws
                            // StringIndexOutOfBoundsException, which the JSONException handler
                            // below does not catch.
                            String startDate1 = entities_brand.optString("startDate").substring(0, 4)
                                    + "." + entities_brand.optString("startDate").substring(4, 6)
                                    + "." + entities_brand.optString("startDate").substring(6, 8);
                            bean.setStartDate(startDate1);
                            String endDate1 = entities_brand.optString("endDate").substring(0, 4)
                                    + "." + entities_brand.optString("endDate").substring(4, 6)
                                    + "." + entities_brand.optString("endDate").substring(6, 8);
                            bean.setEndDate(endDate1);
                            bean.setStartTime(entities_brand.optString("startTime"));
                            bean.setEndTime(entities_brand.optString("endTime"));
                            bean.setTotalMoney(entities_brand.optInt("totalMoney"));
                            bean.setTotalPerson(entities_brand.optInt("totalPerson"));
                            bean.setFailedPerson(entities_brand.optInt("failedPerson"));
                            bean.setBonusType(entities_brand.optString("bonusType"));
                            bean.setTstart(entities_brand.optBoolean("tstart"));
                            // Brand-level remain, kept apart from the record-level remain set
                            // above.
                            bean.setFristRemain(entities_brand.optLong("remain"));
                            bean.setActionUrl(entities_brand.optString("actionUrl"));

                            records.add(bean);
                        }
                        value.requestPagerSuccess(records);
                    } else {
                        value.requestPagerFailed();
                        LogUtils.error("message:" + message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    value.requestPagerFailed();
                    LogUtils.error("message:" + e.toString());
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                value.requestPagerTimeOut();
            }

            @Override
            protected void onRequestFinished() {

            }

            @Override
            protected Observable createRequestObservable() {
                return createRequest();
            }

        };
    }

    /**
     * 获取跟页面相关数据
     *
     * @param mode refresh:刷新
     * @param page 页码
     */
    public void loadPage(String mode, int page) {
        loadMode = mode;
        this.page = page;
        Observable<String> observable = createRequest();
        if (observable != null) {
            // The request runs on the IO scheduler, callbacks arrive on the Android main thread,
            // and RetrofitUtil's transformer is bound to the view's lifecycle subject for
            // LifecycleEvent.DESTROY.
            observable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .compose(RetrofitUtil.getTransformer(LifecycleEvent.DESTROY, value.getLifeSubject()))
                    .subscribe(observer);
        } else {
            // A null Observable means createRequest hit an encoding error, so no request is sent.
            value.requestPagerFailed();
        }
    }


    /**
     * Builds the signed request from the stored login user (an empty string if none), the current
     * page and a fixed offset of "20". Returns null if signing throws
     * UnsupportedEncodingException.
     */
    private Observable<String> createRequest() {
        String page_offset = "20";
        try {
            String user = PrefsUtils.getString(appContext, "LOGIN_USER", "");
            HashMap<String, Object> params = new HashMap<>();
            params.put("user", user);
            params.put("page", page);
            params.put("offset", page_offset);
            return RetrofitUtil.getHttpApiService(HttpUrlConfig.baseurlBrand, HttpClient.getOKhttpClientForBrandChallenge(), StringConverterFactory.create())
                    .getBrandChallengeRecord(HttpRequestParamsSign.getRequestParamsSign(params));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void release() {
        // Releases the superclass first, then disposes the observer's request and drops the
        // reference.
        super.release();
        if (observer != null) {
            observer.disposeRequest();
            observer = null;
        }
    }

}
