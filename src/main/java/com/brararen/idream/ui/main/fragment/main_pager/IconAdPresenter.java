/*
 * Supplies a main-pager view with icon advertisement data in two ways. loadIconAd builds an image
 * URL and a signed click-through URL locally and hands both to the view at once. requestLogoAd
 * fills the shared params map and sends a signed request whose string response goes to
 * iconAdObserver. That observer parses the response and reports success or failure to the view. On
 * an access-key error it fetches and saves a new key, then replays the same request with the same
 * params, at most once per requestLogoAd call because of accessKeyRetried.
 */
package com.brararen.idream.ui.main.fragment.main_pager;

import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.network.HttpClient;
import com.brararen.idream.data.network.HttpRequestParamsSign;
import com.brararen.idream.data.network.HttpUrlConfig;
import com.brararen.idream.data.network.RetrofitUtil;
import com.brararen.idream.data.network.StringConverterFactory;
import com.brararen.idream.ui.base.BasePresenter;
import com.brararen.idream.ui.base.LifecycleEvent;
import com.brararen.idream.HttpUtil.ApiAdUtils;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.PrefsUtils;
import com.ximalaya.ting.android.opensdk.util.DigestUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.reactivex.Observer;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.greenrobot.greendao.DaoException;
import org.json.JSONException;
import org.json.JSONObject;

public class IconAdPresenter extends BasePresenter<MainPagerIconAdView> {

    /**
     * Serves both the first ad request and the replay after a key refresh; each subscription
     * stores its handle in the inherited disposable field, overwriting the previous one.
     */
    private Observer<String> iconAdObserver = new Observer<String>() {
        @Override
        public void onSubscribe(Disposable d) {
            disposable = d;
        }

        @Override
        public void onNext(String result) {
            handleResponse(result);
        }

        @Override
        public void onError(Throwable e) {
            // Any stream error is reported as a plain failure with no retry.
            view.getIconAdFail();
        }

        @Override
        public void onComplete() {

        }

        // Branches on the response's message field: OK shows the first entity, the three
        // access-key messages trigger one refresh-and-replay, and anything else fails.
        public void handleResponse(String response) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                switch (jsonObject.getString("message")) {
                    case "OK":
                        JSONObject resultObject = (JSONObject) jsonObject.get("result");
                        // Only the first element of entities is read; an empty array throws
                        // JSONException, which the catch below turns into a failure.
                        JSONObject entitiesObject = resultObject.getJSONArray("entities").getJSONObject(0);
                        // optLong returns 0 when a field is missing, so a missing end makes the
                        // time check false and the view receives empty strings.
                        Long start = entitiesObject.optLong("start");
                        Long end = entitiesObject.optLong("end");
                        String url = entitiesObject.optString("url");
                        String cover = entitiesObject.optString("cover");
                        String description = entitiesObject.optString("description");
                        String linkType = entitiesObject.optString("linkType");
                        long l = System.currentTimeMillis();
                        // The window is half-open in epoch milliseconds: with start 1000 and end
                        // 2000 the ad shows at 1000 and 1999 but not at 2000.
                        if (l < end && l >= start) {
                            view.getIconAdSuccess(cover, url, description, linkType);
                        } else {
                            // Outside the window the view still gets a success call, but with
                            // empty strings, meaning nothing to show rather than a load failure.
                            view.getIconAdSuccess("", "", "", "");
                        }
                        break;
                    case "error-accesskey":
                    case "expired-accesskey":
                    case "require-accesskey":
                        // Refresh the access key, then repeat the ad request once
                        if (accessKeyRetried) {
                            view.getIconAdFail();
                            break;
                        }
                        accessKeyRetried = true;
                        // If no key observable is returned, this case ends without any view
                        // callback.
                        Observable<String> accessKey = accessKeyModel.getAccessKey();
                        if (accessKey != null) {
                            // flatMap stores the new key before the ad request is built again from
                            // params, which still holds what requestLogoAd put there.
                            // subscribeOn(io) keeps both calls off the main thread,
                            // observeOn(main) lets iconAdObserver touch the view on the main
                            // thread, and the lifecycle transformer ties the stream to the view's
                            // destroy event.
                            accessKey.flatMap(new Function<String, Observable<String>>() {
                                @Override
                                public Observable<String> apply(String s) throws Exception {
                                    JSONObject object = null;
                                    try {
                                        object = new JSONObject(s);
                                        String message = object.getString("message");
                                        // A non-OK key response or malformed JSON does not stop
                                        // the chain; the ad request is repeated anyway.
                                        if (message.equals("OK")) {
                                            String result = object.getString("result");
                                            JSONObject jsonObject1 = new JSONObject(result);
                                            String accessKey = jsonObject1.optString("accessKey");
                                            PrefsUtils.saveString(view.getActivityContext(), "APP_ACESSKEY", accessKey);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                    return createAdRequest(params);
                                }
                            }).doOnNext(new io.reactivex.functions.Consumer<String>() {
                                @Override
                                public void accept(String s) throws Exception {
                                    // Runs upstream of observeOn, so it logs the io scheduler's
                                    // thread.
                                    LogUtils.error("ThreadName=" + Thread.currentThread().getName());
                                }
                            }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                    .doOnSubscribe(new io.reactivex.functions.Consumer<Disposable>() {
                                        @Override
                                        public void accept(Disposable disposable) throws Exception {
                                            LogUtils.error("ThreadName=" + Thread.currentThread().getName());
                                        }
                                    })
                                    .doOnComplete(new io.reactivex.functions.Action() {
                                        @Override
                                        public void run() throws Exception {
                                            LogUtils.error("ThreadName=" + Thread.currentThread().getName());
                                        }
                                    })
                                    .compose(RetrofitUtil.getTransformer(LifecycleEvent.DESTROY,
                                            view.getLifeSubject()))
                                    .subscribe(iconAdObserver);
                        }
                        break;
                    default:
                        // Unknown message values are failures.
                        view.getIconAdFail();
                        break;

                }
            } catch (JSONException e) {
                e.printStackTrace();
                view.getIconAdFail();
            } catch (DaoException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Shared between the first request and the replay, so the replay signs exactly the same
     * values; requestLogoAd clears and refills it first.
     */
    private Map<String, Object> params = new HashMap<>();

    /**
     * Set once a key refresh has been tried and reset only in requestLogoAd, so a second
     * access-key error in the same request ends in failure.
     */
    private boolean accessKeyRetried;

    public IconAdPresenter(MainPagerIconAdView view) {
        super(view);
    }

    /**
     * No network call is made: the view receives both URLs synchronously with empty description
     * and linkType, and the user id falls back to an empty string when no login is stored.
     */
    public void loadIconAd() {
        String id = PrefsUtils.getString(view.getActivityContext(), "LOGIN_USER", "");
        final String iconImageUrl = buildImageAdUrl();
        final String iconLinkUrl = buildActivityAdUrl(id);
        view.getIconAdSuccess(iconImageUrl, iconLinkUrl, "", "");
    }

    /**
     * 构建图片类型广告url
     * @return 图标图片广告链接
     */
    private String buildImageAdUrl() {
        String baseUrl = "https://engine.tuifish.com/index/image";
        String appKey = "appKey=YOUR_APP_KEY";
        String adslotId = "adslotId=8615";
        // String concatenation turns an unset device id into the text "null".
        String deviceld = "deviceld=" + SnailSleepApplication.cachedDeviceId;
        Long timestamp = System.currentTimeMillis();
        String time = "timestamp=" + timestamp;

        // Parts are joined without encoding, so each value must already be URL-safe.
        String iconImageUrl = baseUrl + "?" + appKey + "&" + adslotId + "&" + deviceld + "&" + time;

        return iconImageUrl;
    }

    /**
     * 构建图标跳转类型活动链接
     * @param id 用户id
     * @return 图标活动广告跳转链接
     */
    private String buildActivityAdUrl(String id) {
        String baseUrl = "https://engine.tuifish.com/index/activity";
        String appKey = "appKey=YOUR_APP_KEY";
        String adslotId = "adslotId=8615";
        try {
            String payload = ApiAdUtils.getMd(id);
            String deviceld = "deviceld=" + SnailSleepApplication.cachedDeviceId;

            // The nonce always has six digits: nextInt(900000) yields 0 to 899999, plus 100000
            // gives 100000 to 999999; adding 0L widens it to long.
            Long nonce = (100000 + new Random().nextInt(900000)) + 0L;
            String n = "nonce=" + nonce;

            Long timestamp = System.currentTimeMillis();
            String time = "timestamp=" + timestamp;

            // The signature is computed over the raw payload, the URL carries it encoded
            String appSecret = "appSecret=YOUR_APP_SECRET";
            // The SHA-1 hex is taken over the secret, the raw md, the nonce and the timestamp
            // joined with "&" in that order; the same nonce and timestamp strings go into the URL
            // below.
            String signature = "signature=" + DigestUtils.sha1Hex(appSecret + "&md=" + payload + "&" + n + "&" + time);

            // UnsupportedEncodingException from URLEncoder is an IOException, so it falls to the
            // catch below.
            String md = "md=" + URLEncoder.encode(payload, "UTF-8");
            String iconLinkUrl = baseUrl + "?" + appKey + "&" + adslotId + "&" + md + "&" +
                    deviceld + "&" + time + "&" + n + "&" + signature;

            return iconLinkUrl;
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Reached only after an exception, so the view then gets an empty link URL.
        return "";
    }

    public void requestLogoAd() {
        try {
            // Clearing prevents entries from an earlier call leaking into the signed params, and
            // resetting the flag allows one key refresh for this request.
            params.clear();
            accessKeyRetried = false;
            params.put("device","ANDROID");
            params.put("type","xxhdpi");
            params.put("scene","LOGO");
            // The response is routed to iconAdObserver, bound to the view's lifecycle.
            RetrofitUtil.composeToSubscribe(createAdRequest(params), iconAdObserver, view.getLifeSubject());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a fresh call on each invocation from the current contents of params, which is what
     * lets the access-key replay reuse it.
     */
    private Observable createAdRequest(Map<String, Object> params) throws UnsupportedEncodingException {
        return RetrofitUtil.getHttpApiService(HttpUrlConfig.baseurl, HttpClient.
                getHttpClientForSS(), StringConverterFactory.create())
                .getSnailwindowAd(HttpRequestParamsSign.getRequestParamsSign(params));
    }
}
