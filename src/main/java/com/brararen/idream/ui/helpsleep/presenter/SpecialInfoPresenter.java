/*
 * Fetches one album's details from the server, saves them in the local special table and passes
 * them to a HelpSleepSpecialView2. loadSpecial picks the music or story endpoint from the type,
 * fills the shared params map and subscribes resultObserver; handleResponse turns an "OK" reply
 * into a HelpSleepMusicSpecial, stores it and calls showSpecial. When the server rejects the
 * access key, a new key is fetched once per load and the request is repeated into the same
 * observer. context, specialType, params and accessKeyRefreshed are shared between a load and its
 * replies, so loadSpecial resets them and a key rejection copies params and specialType.
 */
package com.brararen.idream.ui.helpsleep.presenter;

import android.content.Context;

import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.HelpSleepMusicSpecial;
import com.brararen.idream.data.network.HttpRequestParamsSign;
import com.brararen.idream.data.network.RetrofitUtil;
import com.brararen.idream.data.network.RxHttpUtil;
import com.brararen.idream.ui.base.BasePresenter;
import com.brararen.idream.ui.base.LifecycleEvent;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.NetworkUtils;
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
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SpecialInfoPresenter extends BasePresenter<HelpSleepSpecialView2> {

    /**
     * Set from the view on each load and used by the key refresh to save the new key; it stays
     * null until loadSpecial runs.
     */
    Context context;
    /**
     * 2 for story albums and 0 for all others; it picks the endpoint and is written into each
     * stored special.
     */
    private int specialType = 0;
    /**
     * Allows one key refresh per load: reset by loadSpecial and set before the refresh starts, so
     * a second key rejection reaches the view as an error.
     */
    private boolean accessKeyRefreshed = false;
    public SpecialInfoPresenter(HelpSleepSpecialView2 view) {
        super(view);
    }


    public void loadSpecial(String albumId,String mType) {

        context = view.getActivityContext();
        accessKeyRefreshed = false;
        // mType must not be null; only the exact value "STORY" selects the story endpoint and any
        // other value uses the music one.
        if (mType.equals("STORY")) {
            specialType = 2;
        } else {
            specialType = 0;
        }
        // Without a network the method returns before any request, and the view is not told.
        if (!NetworkUtils.isNetworkConnected( view.getActivityContext())) {

            return;
        }
        // params is a shared field. Clearing it stops keys from an earlier call leaking into this
        // one. The repeated request after a key refresh copies this map when the key is rejected,
        // so it must still hold these entries at that point.
        params.clear();
        String userId = PrefsUtils.getString(context, "LOGIN_USER", "");
        // The user entry is left out only when the stored login is exactly "default".
        if (!"default".equals(userId)) {

            params.put("user", userId);
        }
        params.put("album", albumId);
        // Both endpoints get the same params and the same observer, so their replies go through
        // one handleResponse.
        if (specialType == 0) {
            requestSpecial(params, resultObserver, ((HelpSleepSpecialView2) view).getLifeSubject());
        } else if (specialType == 2) {
            requestStorySpecial(params, resultObserver, ((HelpSleepSpecialView2) view).getLifeSubject());
        }
    }
    /**
     * Holds the parameters of the latest load; this field itself is passed on and signed, and
     * loadSpecial clears it on each call.
     */
    Map<String, Object> params = new HashMap<>();
    /**
     * 请求发送
     *
     * @param params
     * @param observer
     */
    private void requestSpecial(Map<String, Object> params, Observer observer,
                                io.reactivex.subjects.PublishSubject<LifecycleEvent> lifeSubject) {
        try {
            // Signs the params and subscribes observer to the request, tied to the view's
            // lifecycle subject. If signing throws UnsupportedEncodingException, the error is only
            // printed and the view receives no callback.
            RetrofitUtil.composeToSubscribe(buildSpecialRequest(params), observer, lifeSubject);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * 创建请求
     *
     * @param params
     * @return
     */
    private Observable buildSpecialRequest(Map<String, Object> params)
            throws UnsupportedEncodingException {
        // The signed params become the request argument; the returned Observable does nothing
        // until composeToSubscribe subscribes to it.
        Observable accessKey = RxHttpUtil.getHelpSleepRequest().getSpecialInfo(HttpRequestParamsSign.getRequestParamsSign(params));
        return accessKey;
    }

    /**
     * 请求发送
     *
     * @param params
     * @param observer
     */
    private void requestStorySpecial(Map<String, Object> params, Observer observer,
                                io.reactivex.subjects.PublishSubject<LifecycleEvent> lifeSubject) {
        try {
            // Same flow as requestSpecial, against the story endpoint.
            RetrofitUtil.composeToSubscribe(buildStorySpecialRequest(params), observer, lifeSubject);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * 创建请求
     *
     * @param params
     * @return
     */
    private Observable buildStorySpecialRequest(Map<String, Object> params)
            throws UnsupportedEncodingException {
        Observable accessKey = RxHttpUtil.getHelpSleepRequest().getStorySpecialInfo(HttpRequestParamsSign.getRequestParamsSign(params));
        return accessKey;
    }
    /**
     * Shared by the first request and by any repeat after a key refresh, so both reach
     * handleResponse and onError through the same code.
     */
    private Observer<String> resultObserver = new Observer<String>() {
        @Override
        public void onSubscribe(Disposable d) {
            // Each subscription overwrites the inherited disposable field, so after a repeat it
            // holds the repeat's subscription.
            disposable = d;
        }

        @Override
        public void onNext(String value) {

            handleResponse(value);
        }

        @Override
        public void onError(Throwable e) {
            // Network and transport failures are logged and passed to the view as the exception's
            // text.
            LogUtils.error("Throwable=" + e.toString());
            ((HelpSleepSpecialView2) view).showError(e.toString());
        }

        @Override
        public void onComplete() {

        }

        /**
         * 结果获取
         * @param result
         */
        public void handleResponse(String result) {
            try {
                // A missing "message" or "result" throws JSONException, which is printed and shown
                // to the view as an error.
                JSONObject jsonObject = new JSONObject(result);
                String message = jsonObject.getString("message");
                switch (message) {
                    case "OK":
                        JSONObject specialJsonObject = jsonObject.getJSONObject("result");
                        final HelpSleepMusicSpecial special = new HelpSleepMusicSpecial();
                        // The opt getters fill a missing field with a default (empty text, zero or
                        // false) instead of throwing, so a sparse result still builds a special.
                        special.setSpecialUnique(specialJsonObject.optString("unique"));
                        special.setCreated(specialJsonObject.optLong("created"));
                        special.setUpdated(specialJsonObject.optLong("updated"));
                        special.setStatus(specialJsonObject.optString("status"));
                        special.setName(specialJsonObject.optString("name"));
                        special.setNameZh(specialJsonObject.optString("nameZh"));
                        special.setNameEn(specialJsonObject.optString("nameEn"));
                        special.setNameKor(specialJsonObject.optString("nameKor"));
                        special.setDesc(specialJsonObject.optString("introduction"));
                        special.setDescZh(specialJsonObject.optString("introductionZh"));
                        special.setDescEn(specialJsonObject.optString("introductionEn"));
                        special.setDescKor(specialJsonObject.optString("introductionKor"));
                        special.setCover(specialJsonObject.optString("cover"));
                        special.setHotCover(specialJsonObject.optString("hotCover"));
                        special.setSource(specialJsonObject.optString("source"));
                        special.setXmlyId(specialJsonObject.optString("xmlyId"));
                        special.setRank(specialJsonObject.optInt("rank"));
                        special.setNeedPay(specialJsonObject.optBoolean("needPay"));
                        special.setVipNeedPay(specialJsonObject.optBoolean("vipNeedPay"));
                        special.setIsSales(specialJsonObject.optBoolean("sales"));
                        special.setPrice((int) specialJsonObject.optInt("price"));
                        special.setPlayNum(specialJsonObject.optInt("playNum"));
                        special.setEnableShare(specialJsonObject.optBoolean("enableShare"));

                        special.setAnchor(specialJsonObject.optString("anchor"));
                        special.setAnchorName(specialJsonObject.optString("anchorName"));
                        special.setAnchorAvatar(specialJsonObject.optString("anchorAvatar"));

                        special.setIsBuy(specialJsonObject.optBoolean("buy"));
                        special.setIsFavorite(specialJsonObject.optBoolean("favorite"));
                        // isUpFavorite is set to match the favorite flag from the reply.
                        if (specialJsonObject.optBoolean("favorite")) {
                            special.setIsUpFavorite(true);
                        } else {
                            special.setIsUpFavorite(false);
                        }
                        // Specials loaded here are stored as not hot, and with the type of the
                        // current load.
                        special.setIsHot(false);
                        special.setSpecialtype(specialType);
                        // Replaces any stored row with the same key, then the view is given the
                        // same object.
                        SleepDaoFactory.helpSleepMusicSpecialDao.insertOrReplace(special);

                        ((HelpSleepSpecialView2) view).showSpecial(special);
                        break;
                    case "error-accesskey":
                    case "expired-accesskey":
                    case "require-accesskey":

                        // A rejection after this load's one refresh goes to the view instead of
                        // starting another refresh.
                        if (accessKeyRefreshed) {
                            ((HelpSleepSpecialView2) view).showError(message);
                            break;
                        }
                        accessKeyRefreshed = true;
                        // refresh the access key, then repeat the request
                        Observable appAccessKey = accessKeyModel.getAccessKey();
                        // When no refresh Observable is available, nothing further happens and the
                        // view gets no callback.
                        if (appAccessKey != null) {
                            final Map<String, Object> repeatParams = new HashMap<>(params);
                            final int repeatType = specialType;

                            // The new key is saved only when the refresh reply says "OK". On any
                            // other reply, or on a parse error, the request is repeated anyway.
                            // The repeat reports to resultObserver; a further key rejection is
                            // shown to the view as an error.
                            appAccessKey.flatMap(new Function<String, Observable<String>>() {
                                @Override
                                public Observable<String> apply(String s) throws Exception {
                                    try {
                                        JSONObject jsonObject = new JSONObject(s);
                                        String message = jsonObject.getString("message");
                                        if (message.equals("OK")) {
                                            String result = jsonObject.getString("result");
                                            JSONObject accessKeyJsonObject = new JSONObject(result);
                                            String accessKey = accessKeyJsonObject.optString("accessKey");
                                            // The refresh reply's result is read as text and
                                            // parsed again as an object; its accessKey is saved
                                            // under the "APP_ACESSKEY" preference.
                                            PrefsUtils.saveString(context, "APP_ACESSKEY", accessKey);
                                        }

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    // specialType and params are copied when the key is rejected,
                                    // so a loadSpecial call made in between does not change what
                                    // is repeated.
                                    if (repeatType == 2) {
                                        // A signing failure here is thrown out of apply and so
                                        // reaches resultObserver.onError, unlike the first
                                        // request, where it is only printed.
                                        return buildStorySpecialRequest(repeatParams);
                                    } else {
                                        return buildSpecialRequest(repeatParams);
                                    }

                                }
                            }).doOnNext(new Consumer<String>() {
                                @Override
                                public void accept(String s) throws Exception {

                                    // The doOn steps only log thread names and leave the data
                                    // unchanged; observeOn delivers what follows on the main
                                    // thread, and the chain is tied to the view's lifecycle with
                                    // the DESTROY event, as the first request is.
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
                            }).compose(RetrofitUtil.getTransformer(LifecycleEvent.DESTROY,((HelpSleepSpecialView2) view).getLifeSubject()))
                                    .subscribe(resultObserver);
                        }

                        break;
                    // Any message other than "OK" and the three key codes is shown to the view as
                    // it is.
                    default:
                        ((HelpSleepSpecialView2) view).showError(message);
                        break;

                }
            } catch (JSONException e) {
                e.printStackTrace();
                ((HelpSleepSpecialView2) view).showError(e.toString());
            }
        }
    };
}
