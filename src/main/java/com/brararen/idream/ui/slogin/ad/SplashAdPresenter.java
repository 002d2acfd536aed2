/*
 * Fetches two parts of the startup ad setup for a LoginView: which provider serves each ad slot,
 * and the list of splash images. requestAdType and requestSplashAd each fill the shared params
 * map, sign it and subscribe a matching observer. The ad-type observer copies provider strings
 * into SnailSleepApplication statics and prefs, then calls initLocale; the splash observer
 * replaces every stored AdImage row, then calls onSplashAdLoaded. On an access-key status, each
 * observer fetches a new key, saves it in prefs and resends its request once, guarded by
 * adTypeRetried or splashRetried. Stream errors and unrecognised statuses reach the view as errors
 * on the ad-type path and as warnings on the splash path.
 */
package com.brararen.idream.ui.slogin.ad;

import android.content.Context;

import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.AdImage;
import com.brararen.idream.data.network.HttpClient;
import com.brararen.idream.data.network.HttpRequestParamsSign;
import com.brararen.idream.data.network.HttpUrlConfig;
import com.brararen.idream.data.network.RetrofitUtil;
import com.brararen.idream.data.network.StringConverterFactory;
import com.brararen.idream.ui.base.BasePresenter;
import com.brararen.idream.ui.base.LifecycleEvent;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.LogUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.greendao.DaoException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashAdPresenter extends BasePresenter<LoginView> {
    /**
     * Used for the prefs reads of the logged-in user and the writes of a refreshed access key.
     */
    Context context;
    /**
     * Working map that the request method called last fills and then signs and sends at once, so
     * its contents only matter during that call.
     */
    Map<String, Object> params;
    /**
     * Snapshot of the last splash request's parameters, kept apart from params so that the
     * access-key retry can resend exactly what failed.
     */
    private Map<String, Object> splashParams = new HashMap<>();
    /**
     * One-shot guard that requestAdType resets, so each top-level ad-type request gets at most one
     * access-key refresh and resend.
     */
    private boolean adTypeRetried;
    /**
     * Same one-shot guard for the splash request, reset in requestSplashAd.
     */
    private boolean splashRetried;


    public SplashAdPresenter(LoginView loginView, Context context) {
        super(loginView);
        this.context = context;
        params = new HashMap<>();
    }

    public void requestAdType() {
        try {
            // params is shared with requestSplashAd. Clearing it keeps splash
            // keys out of this request.
            adTypeRetried = false;
            params.clear();
            params.put("device", "ANDROID");
            // The response string goes to adTypeObserver, and the subscription is tied to the
            // view's lifecycle subject.
            RetrofitUtil.composeToSubscribe(buildAdTypeObservable(params), adTypeObserver, ((LoginView) view).getLifeSubject());

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the service with a string converter, so the body arrives as raw text that the
     * observer parses with org.json. It takes the map as an argument so that the retry can pass
     * its own map instead of the shared field.
     */
    public Observable buildAdTypeObservable(Map<String, Object> params) throws UnsupportedEncodingException {
        return RetrofitUtil.getHttpApiService(HttpUrlConfig.baseurl, HttpClient.getHttpClientForSS(),
                StringConverterFactory.create()).getAdType(HttpRequestParamsSign.getNoAccesskeyRequestParamsSign(params));
    }

    public void requestSplashAd() {
        try {
            String user;
            params.clear();
            // A missing pref also yields an empty string.
            user = PrefsUtils.getString(context, "LOGIN_USER", "");
            // A stored "default" user is sent as an empty user value.
            if (user.equals("default")) {
                user = "";
            }
            // Map the screen's width/height ratio to a density bucket
            String ratio = "" + SnailSleepApplication.screenWidth / SnailSleepApplication.screenHeight;
            String density = "hdpi";
            // The ratio is matched by its exact decimal text, so only an exact match of one of the
            // three cases changes the bucket; any other text keeps hdpi.
            switch (ratio) {
                case "0.75":
                    density = "xxhdpi";
                    break;
                case "0.6":
                    density = "xhdpi";
                    break;
                case "0.5625":
                    density = "hdpi";
                    break;
                default:
                    break;
            }
            params.put("device", "ANDROID");
            params.put("user", user);
            params.put("type", density);
            // Copied rather than aliased, because the next call of either request method clears
            // and refills params.
            splashParams = new HashMap<>(params);
            splashRetried = false;
            RetrofitUtil.composeToSubscribe(buildSplashAdObservable(params), adImageObserver, ((LoginView) view).getLifeSubject());

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same construction as buildAdTypeObservable, but it signs with getRequestParamsSign instead
     * of the no-access-key variant.
     */
    public Observable buildSplashAdObservable(Map<String, Object> params) throws UnsupportedEncodingException {
        return RetrofitUtil.getHttpApiService(HttpUrlConfig.baseurl, HttpClient.getHttpClientForSS(),
                StringConverterFactory.create()).getSnailSplashAd(HttpRequestParamsSign.getRequestParamsSign(params));
    }

    private Observer<String> adTypeObserver = new Observer<String>() {
        @Override
        public void onSubscribe(Disposable d) {
            // Both observers write the same inherited disposable field, so it holds only the most
            // recent subscription, retries included.
            disposable = d;
        }

        @Override
        public void onNext(String s) {
            // Parsing sits in a named method so that the retry, which resubscribes this same
            // observer, sends its response through the same status handling.
            handleAdTypeResponse(s);
        }


        @Override
        public void onError(Throwable e) {
            if (view != null)
                view.showError(e.getMessage());
        }

        @Override
        public void onComplete() {

        }

        public void handleAdTypeResponse(String s) {
            try {
                JSONObject jsonObject = new JSONObject(s);
                // getString throws when "message" is absent. The catch below passes it to the
                // view as an error.
                String status = jsonObject.getString("message");

                // Logs the raw body before any status branch, so every response is recorded,
                // failures included.
                LogUtils.debug("广告渠道获取返回：" + s);

                switch (status) {
                    case "OK":
                        JSONObject adTypes = jsonObject.optJSONObject("result");

                        // optString returns an empty string for a missing key, and that empty
                        // value still overwrites the earlier static and pref.
                        String SCREEN_TYPE = adTypes.optString("screenType");
                        String WINDOW_TYPE = adTypes.optString("windowType");
                        String LOGO_TYPE = adTypes.optString("logoType");

                        String WINDOW_SHOW_TYPE = adTypes.optString("windowShowType");
                        String SCREEN_SHOW_TYPE = adTypes.optString("screenShowType");

                        String SLEEP_DATA_BANNER_TYPE = adTypes.optString("sleepDataDetailType");//睡眠数据详情banner广告主类型
                        String SLEEP_DATA_LIST_TYPE = adTypes.optString("sleepDataListType");//睡眠数据列表banner广告主类型
                        String MAIN_BANNER_TYPE = adTypes.optString("mainType");//首页Banner广告主类型
                        // The statics give in-memory readers the new values at once; the prefs
                        // writes below keep a copy under the matching keys.
                        SnailSleepApplication.screenType = SCREEN_TYPE;
                        SnailSleepApplication.windowType = WINDOW_TYPE;
                        SnailSleepApplication.logoType = LOGO_TYPE;
                        SnailSleepApplication.windowShowType = WINDOW_SHOW_TYPE;
                        SnailSleepApplication.screenShowType = SCREEN_SHOW_TYPE;
                        SnailSleepApplication.sleepDataDetailType = SLEEP_DATA_BANNER_TYPE;
                        SnailSleepApplication.sleepDataListType = SLEEP_DATA_LIST_TYPE;
                        SnailSleepApplication.mainType = MAIN_BANNER_TYPE;


                        PrefsUtils.saveString("SCREEN_TYPE", SCREEN_TYPE);
                        PrefsUtils.saveString("WINDOW_TYPE", WINDOW_TYPE);
                        PrefsUtils.saveString("LOGO_TYPE", LOGO_TYPE);

                        PrefsUtils.saveString("WINDOW_SHOW_TYPE", WINDOW_SHOW_TYPE);
                        PrefsUtils.saveString("SCREEN_SHOW_TYPE", SCREEN_SHOW_TYPE);

                        PrefsUtils.saveString("SLEEP_DATA_BANNER_TYPE", SLEEP_DATA_BANNER_TYPE);
                        PrefsUtils.saveString("MAIN_BANNER_TYPE", MAIN_BANNER_TYPE);

                        PrefsUtils.saveString("SLEEP_DATA_LIST_TYPE", SLEEP_DATA_LIST_TYPE);

                        // initLocale runs only after every provider value has been stored, and
                        // only on an OK status.
                        if (view != null) {
                            ((LoginView) view).initLocale();
                        }


                        break;
                    case "require-accesskey":
                    case "error-accesskey":
                    case "expired-accesskey":
                        // Refresh the access key, then retry the request
                        if (adTypeRetried) {
                            if (view != null)
                                view.showError(status);
                            break;
                        }
                        adTypeRetried = true;
                        // Holds only the device key, matching what requestAdType sends.
                        final Map<String, Object> adTypeParams = new HashMap<>();
                        adTypeParams.put("device", "ANDROID");
                        // accessKeyModel comes from the base presenter; when it returns null the
                        // branch ends with no resend and no message to the view.
                        Observable accessKeyObservable = accessKeyModel.getAccessKey();
                        if (accessKeyObservable != null) {
                            accessKeyObservable
                                    .flatMap(new Function<String, Observable<String>>() {
                                        @Override
                                        public Observable<String> apply(String s) throws Exception {
                                            try {
                                                JSONObject result = new JSONObject(s);
                                                // The key payload is nested: "result" holds a JSON
                                                // string that is parsed a second time to reach
                                                // accessKey.
                                                if (result.getString("message").equals("OK")) {
                                                    String result1 = result.getString("result");
                                                    JSONObject accesskey = new JSONObject(result1);

                                                    // A missing accessKey gives an empty string, and
                                                    // that empty value is saved over the stored key.
                                                    String accessKey = (String) accesskey.optString("accessKey");

                                                    PrefsUtils.saveString(context, "APP_ACESSKEY", accessKey);
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            // This reads a local map, not the shared params field, so a
                                            // request started in the meantime does not change what the
                                            // retry sends.
                                            return buildAdTypeObservable(adTypeParams);
                                        }
                                    })
                                    .doOnNext(new Consumer<String>() {
                                        @Override
                                        public void accept(String token) throws Exception {
                                            LogUtils.error("ThreadName=" + Thread.currentThread().getName());
                                        }
                                    })
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .doOnSubscribe(new Consumer<Disposable>() {
                                        @Override
                                        public void accept(Disposable disposable) throws Exception {
                                            LogUtils.error("ThreadName=" + Thread.currentThread().getName());
                                        }
                                    })
                                    .doOnComplete(new Action() {
                                        @Override
                                        public void run() throws Exception {
                                            LogUtils.error("ThreadName=" + Thread.currentThread().getName());
                                        }
                                    })
                                    .compose(RetrofitUtil.<String>getTransformer(LifecycleEvent.DESTROY, ((LoginView) view).getLifeSubject()))
                                    .subscribe(adTypeObserver);
                        }
                        break;
                    default:
                        // Any other status text goes to the view unchanged.
                        if (view != null)
                            view.showError(status);
                        break;

                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Raised by a body that is not JSON or has no "message" key; it is shown as an
                // error like a stream failure.
                if (view != null)
                    view.showError(e.getMessage());
            }
        }
    };

    private Observer<String> adImageObserver = new Observer<String>() {
        @Override
        public void onSubscribe(Disposable d) {
            disposable = d;
        }

        @Override
        public void onNext(String s) {
            handleAdImageResponse(s);
        }


        @Override
        public void onError(Throwable e) {
            if (view != null)
                view.showWarning(e.getMessage());
        }

        @Override
        public void onComplete() {

        }

        public void handleAdImageResponse(String s) {
            try {
                JSONObject jsonObject = new JSONObject(s);
                // optString gives an empty string when "message" is missing, so such a body falls
                // into the default branch and shows an empty warning.
                String status = jsonObject.optString("message");
                switch (status) {
                    case "OK":
                        JSONObject result = (JSONObject) jsonObject.opt("result");
                        JSONArray entities = (JSONArray) result.opt("entities");

                        // Every stored row is removed before the new list is inserted, so the
                        // table mirrors the latest response; an empty entities array leaves it
                        // empty.
                        SleepDaoFactory.adImageDao.deleteAll();
                        if (entities.length() > 0) {
                            for (int i = 0; i < entities.length(); i++) {
                                JSONObject entity = entities.getJSONObject(i);

                                int showTime;
                                long start;
                                long end;
                                String image;
                                String url;
                                String unique;
                                String status2;
                                long updated;
                                image = entity.optString("image");
                                // optLong and optInt return 0 for missing numeric fields, so an
                                // entity with no start or end is stored with 0 for them.
                                updated = entity.optLong("updated");
                                status2 = entity.optString("status");
                                start = entity.optLong("start");
                                end = entity.optLong("end");
                                url = entity.optString("url");
                                unique = entity.optString("unique");
                                showTime = entity.optInt("showTime");

                                String event = entity.optString("event");
                                AdImage adImage = new AdImage();
                                adImage.setStartTime(start);
                                adImage.setEndTime(end);
                                adImage.setUnique(unique);
                                adImage.setUrl(url);
                                adImage.setStatus(status2);
                                adImage.setUpdated(updated);
                                adImage.setImage(image);
                                // Every new row starts with isDownload -1, since all earlier rows
                                // were deleted above.
                                adImage.setIsDownload(-1);
                                adImage.setShowtime(showTime);
                                adImage.setEvent(event);
                                // The share fields come from isShare, shareTitle and shareContent
                                // in the entity and go into setIsShare, setTatil and setText.
                                adImage.setIsShare(entity.optInt("isShare"));
                                adImage.setTatil(entity.optString("shareTitle"));
                                adImage.setText(entity.optString("shareContent"));
                                adImage.setLinkType(entity.optString("linkType"));


                                SleepDaoFactory.adImageDao.insert(adImage);
                            }
                        }
                        ((LoginView) view).onSplashAdLoaded();
                        break;
                    case "require-accesskey":
                    case "error-accesskey":
                    case "expired-accesskey":
                        // Refresh the access key, then retry the request
                        if (splashRetried) {
                            if (view != null)
                                view.showWarning(status);
                            break;
                        }
                        splashRetried = true;
                        // The snapshot taken in requestSplashAd is copied again here, so this
                        // retry keeps its own map even if another splash request replaces
                        // splashParams first.
                        final Map<String, Object> splashRetryParams = new HashMap<>(splashParams);
                        Observable accessKeyObservable = accessKeyModel.getAccessKey();
                        if (accessKeyObservable != null) {
                            accessKeyObservable
                                    .flatMap(new Function<String, Observable<String>>() {
                                        @Override
                                        public Observable<String> apply(String s) throws Exception {
                                            try {
                                                JSONObject result = new JSONObject(s);
                                                // As in the ad-type retry, the key comes from a JSON
                                                // string nested under "result", and it is saved only
                                                // when the outer message is OK.
                                                if (result.getString("message").equals("OK")) {
                                                    String result1 = result.getString("result");
                                                    JSONObject accesskey = new JSONObject(result1);

                                                    String accessKey = (String) accesskey.optString("accessKey");
                                                    PrefsUtils.saveString(context, "APP_ACESSKEY", accessKey);
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            // This reads a copy taken on the main thread, so a later
                                            // requestAdType or requestSplashAd call does not change what
                                            // this retry sends.
                                            return buildSplashAdObservable(splashRetryParams);
                                        }
                                    })
                                    .doOnNext(new Consumer<String>() {
                                        @Override
                                        public void accept(String token) throws Exception {
                                            LogUtils.error("ThreadName=" + Thread.currentThread().getName());
                                        }
                                    })
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .doOnSubscribe(new Consumer<Disposable>() {
                                        @Override
                                        public void accept(Disposable disposable) throws Exception {
                                            LogUtils.error("ThreadName=" + Thread.currentThread().getName());
                                        }
                                    })
                                    .doOnComplete(new Action() {
                                        @Override
                                        public void run() throws Exception {
                                            LogUtils.error("ThreadName=" + Thread.currentThread().getName());
                                        }
                                    })
                                    .compose(RetrofitUtil.<String>getTransformer(LifecycleEvent.DESTROY, ((LoginView) view).getLifeSubject()))
                                    .subscribe(adImageObserver);
                        }
                        break;
                    default:
                        // Any other status text goes to the view unchanged as a warning.
                        if (view != null)
                            view.showWarning(status);
                        break;

                }

            } catch (JSONException e) {
                // A JSON or DAO failure is only printed, so the view receives neither
                // onSplashAdLoaded nor a warning.
                e.printStackTrace();
            } catch (DaoException e) {
                e.printStackTrace();
            }

        }
    };

}
