/*
 * Requests app recommendations from the server and gives the view either a list of parsed entries
 * or a failure. loadAd fills the shared requestParams map and subscribes adSubscriber to the
 * signed request that fetchAppRecommend builds. adSubscriber parses the JSON reply. When the
 * server asks for an access key, it fetches one, stores it in preferences and calls
 * fetchAppRecommend again with the same requestParams. The reply to that second request comes back
 * through the same observer. The retry reads requestParams only after loadAd has filled it, so the
 * map is state shared across the two calls.
 */
package com.brararen.idream.ui.main.fragment.my_pager;

import com.google.gson.Gson;
import com.brararen.idream.data.network.HttpClient;
import com.brararen.idream.data.network.HttpRequestParamsSign;
import com.brararen.idream.data.network.HttpUrlConfig;
import com.brararen.idream.data.network.RetrofitUtil;
import com.brararen.idream.data.network.StringConverterFactory;
import com.brararen.idream.data.network.model.advertisement.AppRecomand;
import com.brararen.idream.ui.base.BasePresenter;
import com.brararen.idream.ui.base.LifecycleEvent;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.PrefsUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.DaoException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyPagerAdPresenter extends BasePresenter<AdView2> {
    /**
     * The access-key retry resends whatever this map holds when the key arrives. Changing it
     * between loadAd and the retry changes the retried request.
     */
    Map<String, Object> requestParams = new HashMap<>();

    public MyPagerAdPresenter(AdView2 view) {
        super(view);
    }

    public void loadAd() {
        try {
            // Cleared first so that keys from an earlier call never linger in the new request.
            requestParams.clear();
            requestParams.put("device", "ANDROID");
            requestParams.put("type", "xxhdpi");
            Observable<String> recordObect = fetchAppRecommend(requestParams);
            // RetrofitUtil subscribes adSubscriber using the view's lifecycle subject. If signing
            // throws UnsupportedEncodingException, it is only printed and the view gets neither
            // success nor failure.
            RetrofitUtil.composeToSubscribe(recordObect, adSubscriber, view.getLifeSubject());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }


    public Observable<String> fetchAppRecommend(Map<String, Object> params) throws UnsupportedEncodingException {
        // The parameters are signed with HttpRequestParamsSign, and the service built on
        // HttpUrlConfig.baseurl with a string converter returns the raw body as a String. Nothing
        // is sent until the Observable is subscribed.
        return RetrofitUtil.getHttpApiService(HttpUrlConfig.baseurl, HttpClient.getHttpClientForSS(), StringConverterFactory.create())
                .getAppRecomand(HttpRequestParamsSign.getRequestParamsSign(params));
    }

    /**
     * One observer serves both the first request and any access-key retry, so every reply goes
     * through handleResponse.
     */
    private Observer<String> adSubscriber = new Observer<String>() {
        @Override
        public void onSubscribe(Disposable d) {
            // Stores the latest subscription in disposable. A retry subscribes this same observer
            // again, so its subscription replaces the earlier one.
            disposable = d;
        }

        @Override
        public void onNext(String s) {
            handleResponse(s);
        }

        // "message" picks the branch. "OK" carries result.entities as an array. The three
        // access-key messages fetch a key and send the request again. Any other message is a
        // failure. A JSON parse error is logged and reported to the view as a failure.
        public void handleResponse(String s) {
            LogUtils.debug("服务器返回值：" + s);
            try {
                JSONObject jsonObject = new JSONObject(s);
                switch (jsonObject.getString("message")) {
                    case "OK":
                        // entities is read from result through opt and cast straight to JSONArray.
                        JSONArray entities = (JSONArray) ((JSONObject)jsonObject.opt("result")).opt("entities");
                        List<AppRecomand> adList = new ArrayList<>();
                        // An empty array counts as a failure, so getAdSuccess is only called with
                        // at least one entry.
                        if(entities.length()>0){
                            for (int i=0;i<entities.length();i++) {
                                JSONObject obj = entities.getJSONObject(i);
                                // Each element is turned back into its JSON text and parsed by
                                // Gson into an AppRecomand. For example, three entries give a list
                                // of three in server order.
                                AppRecomand ads = new Gson().fromJson(obj.toString(),AppRecomand.class);
                                adList.add(ads);
                            }
                            view.getAdSuccess(adList);
                        }else {
//                           失败 请求的数据为空
                            view.getAdFail();
                        }
                        break;
                    case "error-accesskey":
                    case "expired-accesskey":
                    case "require-accesskey":
                        // When getAccessKey returns null, nothing more happens for this reply and
                        // the view is not notified.
                        Observable<String> accessObect = accessKeyModel.getAccessKey();
                        if (accessObect != null){
                            // flatMap turns the key reply into a fresh ad request, so adSubscriber
                            // receives the ad reply rather than the key reply.
                            accessObect.flatMap(new Function<String, Observable<String>>() {
                                @Override
                                public Observable<String> apply(final String s) throws Exception {
                                    return retryWithAccessKey(s);
                                }

                                // The key is saved only when the key reply says OK. The ad request
                                // is resent in every case, including when the key reply fails to
                                // parse.
                                public Observable<String> retryWithAccessKey(String s) throws Exception {
                                    try {
                                        JSONObject jsonObject = new JSONObject(s);
                                        switch (jsonObject.getString("message")) {
                                            case "OK":
                                                // result is fetched with getString and then parsed
                                                // again. This works whether the server sends result
                                                // as a nested object or as a JSON string.
                                                String result = jsonObject.getString("result");
                                                JSONObject jsonResult = new JSONObject(result);
                                                String accessKey = jsonResult.optString("accessKey");
                                                PrefsUtils.saveString(view.getActivityContext(), "APP_ACESSKEY", accessKey);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    return fetchAppRecommend(requestParams);
                                }
                            }).doOnNext(new Consumer<String>() {
                                @Override
                                public void accept(String s) throws Exception {
                                    LogUtils.error("ThreadName=" + Thread.currentThread().getName());
                                }
                            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(new Consumer<Disposable>() {
                                @Override
                                public void accept(Disposable disposable) throws Exception {
                                    LogUtils.error("ThreadName=" + Thread.currentThread().getName());
                                }
                            }).doOnComplete(new Action() {
                                @Override
                                public void run() throws Exception {
                                    LogUtils.error("ThreadName=" + Thread.currentThread().getName());
                                }
                            }).compose(RetrofitUtil.<String>getTransformer(LifecycleEvent.DESTROY, view.getLifeSubject())).subscribe(adSubscriber);
                        }
                        break;
                    default:
//                      请求失败
                        view.getAdFail();
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                view.getAdFail();
            } catch (DaoException e) {
                // A DaoException is only printed, and the view is not told of any failure.
                e.printStackTrace();
            }
        }

        @Override
        public void onError(Throwable e) {
            // Network and stream errors, including those from the retry chain, all end as
            // getAdFail.
            view.getAdFail();
        }

        @Override
        public void onComplete() {

        }
    };
}
