/*
 * Drives the wallet screen with three independent requests: balance and account details, banners,
 * and earnings. Each load method builds a signed request and subscribes that request's own
 * observer on an IO thread. The result is delivered on the main thread, and the subscription is
 * bound to the view's DESTROY lifecycle event. A request that cannot be built reports failure at
 * once. Each observer parses the JSON response and calls the matching success or failure method on
 * the view. The balance observer also stores its values in fields. Screen size is read once in the
 * constructor to choose the banner image density, and release disposes all three observers.
 */
package com.brararen.idream.ui.challenge.wallet;

import android.app.Activity;
import android.view.Display;

import com.brararen.idream.data.network.HttpClient;
import com.brararen.idream.data.network.HttpRequestParamsSign;
import com.brararen.idream.data.network.HttpUrlConfig;
import com.brararen.idream.data.network.RetrofitUtil;
import com.brararen.idream.data.network.StringConverterFactory;
import com.brararen.idream.data.network.model.challenge.GoodHabitBannerBean;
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
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WalletPresenter extends WeakReferenceHolder<WalletDataView> {
    private BaseRequestObserver bannerObserver = null;
    private BaseRequestObserver yuEObserver = null;
    private BaseRequestObserver earningsObserver = null;
    /**
     * balance, userName, countryCode, phone and maxMoney keep these defaults until a balance
     * request succeeds and overwrites them.
     */
    private float balance;
    private String userName;
    private String countryCode = "";
    private String phone = "";
    private int maxMoney = 300;

    /**
     * Reused for every banner load; each successful response clears it first, so banners never
     * pile up across loads.
     */
    private List<GoodHabitBannerBean> banners = new ArrayList<>();
    /**
     * Defaults to "wallet" and is overwritten by each loadBanners call before the request is
     * built.
     */
    String location = "wallet";
    private float screenWidth;
    private float screenHeight;

    public WalletPresenter(WalletDataView value, Activity activity) {
        super(value);

        // Width and height are taken once at construction; later size or orientation changes do
        // not alter the banner density chosen.
        Display display = activity.getWindowManager().getDefaultDisplay();
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();

        // Passes the view held by the superclass so that each observer reports to it.
        createObservers(this.value);
    }

    private void createObservers(WalletDataView value) {
        bannerObserver = new BaseRequestObserver(value) {

            @Override
            protected void onSuccess(String response) throws Exception {
                try {
                    LogUtils.error("结果" + response);
                    JSONObject jsonObject = new JSONObject(response);
                    // getString, getJSONObject and getJSONArray throw JSONException when a key is
                    // missing, so a missing key ends in requestBannerFailed. Unlike the other two
                    // observers, this one checks only the message and not the status.
                    String  message = jsonObject.getString("message");
                    if ("OK".equals(message)){
                        banners.clear();
                        JSONObject temp = jsonObject.getJSONObject("result");
                        JSONArray entities = temp.getJSONArray("entities");
                        if (entities != null){
                            for (int i = 0; i < entities.length(); i++) {
                                GoodHabitBannerBean bannerBean = new GoodHabitBannerBean();

                                // getJSONObject throws if an element is not an object, which fails
                                // the whole banner load, not just that entry.
                                JSONObject data = entities.getJSONObject(i);
                                bannerBean.unique = data.optString("unique");
                                bannerBean.created = data.optLong("created");
                                bannerBean.updated = data.optLong("updated");
                                bannerBean.start = data.optLong("start");
                                bannerBean.end = data.optLong("end");
                                bannerBean.status = data.optString("status");
                                bannerBean.imageUrl = data.optString("image");
                                bannerBean.downLoadUrl = data.optString("url");
                                bannerBean.isShare = data.optString("isShare");
                                bannerBean.shareTitle = data.optString("shareTitle");
                                bannerBean.shareContent = data.optString("shareContent");
                                bannerBean.description = data.optString("description");
                                bannerBean.event = data.optString("event");
                                bannerBean.sequence = data.optInt("sequence");
                                bannerBean.linkType = data.optString("linkType");
                                banners.add(bannerBean);
                            }
                        }
                        // The shared banners list itself is passed to the view, not a copy made
                        // here.
                        WalletPresenter.this.value.requestBannerSuccess(banners);
                    } else {
                        WalletPresenter.this.value.requestBannerFailed();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    WalletPresenter.this.value.requestBannerFailed();
                }
            }

            @Override
            protected void onFailure(Throwable error, boolean causedByNetwork) throws Exception {
                WalletPresenter.this.value.requestBannerFailed();
            }

            @Override
            protected void onRequestFinished() {

            }

            @Override
            protected Observable createRequestObservable() {
                return buildBannerRequest();
            }
        };
        yuEObserver = new BaseRequestObserver(value) {
            @Override
            protected void onSuccess(String response) throws Exception {
                try {
                    LogUtils.error("结果" + response);
                    JSONObject jsonObject = new JSONObject(response);
                    String message = jsonObject.optString("message");
                    int status = jsonObject.optInt("status");
                    if ("OK".equals(message)&&status==200){
                        JSONObject result = jsonObject.optJSONObject("result");
                        // The wallet value is read as a whole number and stored as a float without
                        // scaling, unlike maxMoney below.
                        balance = result.optLong("wallet");
                        userName = result.optString("name");
                        countryCode = result.optString("countryCode");
                        phone = result.optString("phone");
                        // Integer division drops the fraction, so 30050 becomes 300; a missing
                        // maxMoney gives 0.
                        maxMoney = result.optInt("maxMoney") / 100;
                        WalletPresenter.this.value.requestYuESuccess(balance,userName,countryCode,phone,maxMoney);
                    } else {
                        WalletPresenter.this.value.requestYuEFailed();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    WalletPresenter.this.value.requestYuEFailed();
                }

            }

            @Override
            protected void onFailure(Throwable error, boolean causedByNetwork) throws Exception {
                WalletPresenter.this.value.requestYuEFailed();
            }

            @Override
            protected void onRequestFinished() {
            }

            @Override
            protected Observable createRequestObservable() {
                return buildYuERequest();
            }
        };
        earningsObserver = new BaseRequestObserver(value) {
            @Override
            protected void onSuccess(String response) throws Exception {
                try {
                    LogUtils.error("结果" + response);
                    JSONObject jsonObject = new JSONObject(response);
                    String message = jsonObject.optString("message");
                    int status = jsonObject.optInt("status");
                    if ("OK".equals(message)&&status==200){
                        // earnings is read from the top level of the response, not from a result
                        // object as the balance is.
                        float earnings = jsonObject.optLong("earnings");
                        WalletPresenter.this.value.requestEarningsSuccess(earnings);
                    } else {
                        WalletPresenter.this.value.requestEarningsFailed();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    WalletPresenter.this.value.requestEarningsFailed();
                }
            }

            @Override
            protected void onFailure(Throwable error, boolean causedByNetwork) throws Exception {

                WalletPresenter.this.value.requestEarningsFailed();
            }

            @Override
            protected void onRequestFinished() {

            }

            @Override
            protected Observable createRequestObservable() {
                return buildEarningsRequest();
            }
        };
    }

    /**
     * Uses the SS client and baseurl, while earnings and wallet details use the CS client and
     * tempBaseurl.
     */
    public void loadYuE(){
        Observable request = buildYuERequest();
        if (request != null){
            request.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).compose(RetrofitUtil.getTransformer
                    (LifecycleEvent.DESTROY, value.getLifeSubject())).subscribe(yuEObserver);
        } else {
            value.requestYuEFailed();
        }
    }

    private Observable buildYuERequest() {
        Observable request = null;
        try{
            String loginUser = PrefsUtils.getString(appContext, "LOGIN_USER", "");
            Map<String,Object> map = new HashMap<>();
            map.put("user", loginUser);
            request = RetrofitUtil.getHttpApiService(HttpUrlConfig.baseurl, HttpClient
                    .getHttpClientForSS(),
                    StringConverterFactory.create()).getYuEDatas(HttpRequestParamsSign
                    .getRequestParamsSign(map));
        } catch (UnsupportedEncodingException e){
            e.printStackTrace();
        }
        return request;
    }

    public void loadBanners(String location){
        this.location = location;
        Observable request = buildBannerRequest();
        if (request != null){
            request.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).compose(RetrofitUtil.getTransformer
                    (LifecycleEvent.DESTROY, value.getLifeSubject())).subscribe(bannerObserver);
        } else {
            value.requestBannerFailed();
        }
    }

    private Observable buildBannerRequest() {
        Observable request = null;
        try{
            // Matches the exact float text of width divided by height. For example, 1080 by 1920
            // gives "0.5625" and hdpi, 720 by 1200 gives "0.6" and xhdpi, and 1536 by 2048 gives
            // "0.75" and xxhdpi. Any other ratio, including a landscape ratio above 1, keeps the
            // default xhdpi.
            float ratio = screenWidth / screenHeight;
            String ratioString = ratio + "";
            String type = "xhdpi";

            switch (ratioString){
                case "0.6" : type = "xhdpi";
                    break;
                case "0.75" : type = "xxhdpi";
                    break;
                case "0.5625" : type = "hdpi";
                    break;
            }
            Map<String,Object> map = new HashMap<>();
            map.put("type", type);
            map.put("device", "ANDROID");
            // Sends the location stored by loadBanners, so a rebuild by the observer reuses the
            // last location given.
            map.put("location", location);
            request = RetrofitUtil.getHttpApiService(HttpUrlConfig.baseurl, HttpClient
                    .getHttpClientForSS(),
                    StringConverterFactory.create()).getBannerDatas(HttpRequestParamsSign
                    .getRequestParamsSign(map));
        } catch (UnsupportedEncodingException e){
            e.printStackTrace();
        }
        return request;
    }

    /**
     * Earnings need only the logged-in user, which is read from preferences each time the request
     * is built.
     */
    public void loadEarnings(){
        Observable request = buildEarningsRequest();
        if (request != null){
            request.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).compose(RetrofitUtil.getTransformer
                    (LifecycleEvent.DESTROY, value.getLifeSubject())).subscribe(earningsObserver);
        } else {
            value.requestEarningsFailed();
        }
    }

    private Observable buildEarningsRequest() {
        Observable request = null;
        try{
            String loginUser = PrefsUtils.getString(appContext, "LOGIN_USER", "");
            Map<String,Object> map = new HashMap<>();
            map.put("user", loginUser);
            request = RetrofitUtil.getHttpApiService(HttpUrlConfig.tempBaseurl, HttpClient
                    .getOKhttpClientForCS(),
                    StringConverterFactory.create()).getWalletEarnings(HttpRequestParamsSign
                    .getRequestParamsSign(map));
        } catch (UnsupportedEncodingException e){
            e.printStackTrace();
        }
        return request;
    }

    @Override
    public void release() {
        // Disposes each observer's request and nulls it so that no further callbacks reach the
        // view after release.
        super.release();
        if (yuEObserver!=null){
            yuEObserver.disposeRequest();
            yuEObserver = null;
        }
        if (bannerObserver!=null){
            bannerObserver.disposeRequest();
            bannerObserver = null;
        }
        if (earningsObserver!=null){
            earningsObserver.disposeRequest();
            earningsObserver = null;
        }
    }
}
