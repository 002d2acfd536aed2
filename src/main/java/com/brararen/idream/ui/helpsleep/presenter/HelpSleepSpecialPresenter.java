/*
 * Fetches the help-sleep special list from the server, merges it into the HelpSleepMusicSpecial
 * table, and tells a HelpSleepSpecialView whether that worked. loadSpecials builds and stores the
 * request parameters, then requestSpecials subscribes specialSubscriber to the signed request.
 * specialSubscriber parses the JSON reply. On OK it upserts each entity by its unique key. On an
 * access-key error it fetches a new key, saves it, and repeats the request with the stored
 * parameters, feeding the reply back into itself. accessKeyRetried, reset by each loadSpecials,
 * limits this to one retry per load.
 */
package com.brararen.idream.ui.helpsleep.presenter;

import android.content.Context;

import com.brararen.idream.data.db.dbhelper.HelpSleepMusicSpecialDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.HelpSleepMusicSpecial;
import com.brararen.idream.data.network.HttpRequestParamsSign;
import com.brararen.idream.data.network.RetrofitUtil;
import com.brararen.idream.data.network.RxHttpUtil;
import com.brararen.idream.ui.base.BasePresenter;
import com.brararen.idream.ui.base.LifecycleEvent;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.SnailLogger;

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
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HelpSleepSpecialPresenter extends BasePresenter<HelpSleepSpecialView> {

    /**
     * Parameters of the latest loadSpecials call, kept so the access-key retry can resend the same
     * request.
     */
    Map<String, Object> params;
    /**
     * Used to read the login user and to save the refreshed access key in preferences.
     */
    Context context;
    // Set once an access-key retry has been made for the current load.
    private boolean accessKeyRetried;

    public HelpSleepSpecialPresenter(HelpSleepSpecialView view, Context context) {
        super(view, context);
        this.context = context;
        params = new HashMap<String, Object>();
    }

    /**
     * Shared observer for both the first request and the retried one; it stores its Disposable in
     * the presenter, replacing any earlier one.
     */
    private Observer<String> specialSubscriber = new Observer<String>() {
        @Override
        public void onSubscribe(Disposable disposable) {
            HelpSleepSpecialPresenter.this.disposable = disposable;
        }

        @Override
        public void onNext(String o) {
            handleSpecialResponse(o);
        }

        @Override
        public void onError(Throwable e) {
            // Stream errors are reported to the view as the throwable's text.
            SnailLogger.error("Throwable=" + e.toString());
            ((HelpSleepSpecialView) view).getSpecialListFail(e.toString());
        }

        @Override
        public void onComplete() {

        }


        public void handleSpecialResponse(String response) {
            JSONObject json;
            // A malformed body, or a missing message, result or entities key, throws JSONException
            // and ends as getSpecialListFail with the exception text.
            try {
                json = new JSONObject(response);
                String message = json.getString("message");
                switch (message) {
                    case "OK":
                        JSONObject result = json.getJSONObject("result");
                        // If the table holds more specialtype 0 rows than the server's total, all
                        // of them are deleted before merging. For example, 25 stored against a
                        // total of 20 wipes and reinserts; with 20 or fewer stored, rows are kept
                        // and matched by unique key. A missing total reads as 0, which clears any
                        // stored rows.
                        if (SleepDaoFactory.helpSleepMusicSpecialDao.queryBuilder().where(
                                HelpSleepMusicSpecialDao.Properties.Specialtype.eq(0)).count() > result.optLong("total")) {
                            SleepDaoFactory.daoSession.getDatabase().execSQL("delete from HELP_SLEEP_MUSIC_SPECIAL where SPECIALTYPE =0");
                        }
                        JSONArray array = result.getJSONArray("entities");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject infoListJson = array.getJSONObject(i);
                            // Rows are matched on the entity's unique value; when several match,
                            // only the first is updated.
                            List<HelpSleepMusicSpecial> helpSleepMusicSpecialList = SleepDaoFactory.helpSleepMusicSpecialDao.queryBuilder().where(HelpSleepMusicSpecialDao.Properties.SpecialUnique.eq(infoListJson.optString("unique"))).build().list();
                            if (helpSleepMusicSpecialList.size() > 0) {
                                HelpSleepMusicSpecial helpSleepMusicSpecial = helpSleepMusicSpecialList.get(0);
                                helpSleepMusicSpecial.setSpecialUnique(infoListJson.optString("unique"));
                                helpSleepMusicSpecial.setCreated(infoListJson.optLong("created"));
                                helpSleepMusicSpecial.setUpdated(infoListJson.optLong("updated"));
                                helpSleepMusicSpecial.setStatus(infoListJson.optString("status"));
                                helpSleepMusicSpecial.setName(infoListJson.optString("name"));
                                helpSleepMusicSpecial.setNameZh(infoListJson.optString("nameZh"));
                                helpSleepMusicSpecial.setNameEn(infoListJson.optString("nameEn"));
                                helpSleepMusicSpecial.setNameKor(infoListJson.optString("nameKor"));
                                helpSleepMusicSpecial.setDesc(infoListJson.optString("introduction"));
                                helpSleepMusicSpecial.setDescZh(infoListJson.optString("introductionZh"));
                                helpSleepMusicSpecial.setDescEn(infoListJson.optString("introductionEn"));
                                helpSleepMusicSpecial.setDescKor(infoListJson.optString("introductionKor"));
                                helpSleepMusicSpecial.setCover(infoListJson.optString("cover"));
                                helpSleepMusicSpecial.setSource(infoListJson.optString("source"));
                                helpSleepMusicSpecial.setXmlyId(infoListJson.optString("xmlyId"));
                                helpSleepMusicSpecial.setRank(infoListJson.optInt("rank"));
                                helpSleepMusicSpecial.setNeedPay(infoListJson.optBoolean("needPay"));
                                helpSleepMusicSpecial.setVipNeedPay(infoListJson.optBoolean("vipNeedPay"));
                                helpSleepMusicSpecial.setIsSales(infoListJson.optBoolean("sales"));
                                helpSleepMusicSpecial.setPrice(infoListJson.optInt("price"));
                                helpSleepMusicSpecial.setPlayNum(infoListJson.optInt("playNum"));
                                helpSleepMusicSpecial.setEnableShare(infoListJson.optBoolean("enableShare"));
                                helpSleepMusicSpecial.setAnchor(infoListJson.optString("anchor"));
                                helpSleepMusicSpecial.setAnchorName(infoListJson.optString("anchorName"));
                                helpSleepMusicSpecial.setAnchorAvatar(infoListJson.optString("anchorAvatar"));
                                helpSleepMusicSpecial.setIsBuy(infoListJson.optBoolean("buy"));
                                helpSleepMusicSpecial.setSpecialtype(0);
                                // The update path leaves isFavorite and isUpFavorite unchanged, so
                                // the stored favorite state survives a refresh. Missing numeric
                                // and boolean keys are written as 0 and false by optInt, optLong
                                // and optBoolean.
                                SleepDaoFactory.helpSleepMusicSpecialDao.update(helpSleepMusicSpecial);
                            } else {
                                HelpSleepMusicSpecial helpSleepMusicSpecial = new HelpSleepMusicSpecial();
                                helpSleepMusicSpecial.setSpecialUnique(infoListJson.optString("unique"));
                                helpSleepMusicSpecial.setCreated(infoListJson.optLong("created"));
                                helpSleepMusicSpecial.setUpdated(infoListJson.optLong("updated"));
                                helpSleepMusicSpecial.setStatus(infoListJson.optString("status"));
                                helpSleepMusicSpecial.setName(infoListJson.optString("name"));
                                helpSleepMusicSpecial.setNameZh(infoListJson.optString("nameZh"));
                                helpSleepMusicSpecial.setNameEn(infoListJson.optString("nameEn"));
                                helpSleepMusicSpecial.setNameKor(infoListJson.optString("nameKor"));
                                helpSleepMusicSpecial.setDesc(infoListJson.optString("introduction"));
                                helpSleepMusicSpecial.setDescZh(infoListJson.optString("introductionZh"));
                                helpSleepMusicSpecial.setDescEn(infoListJson.optString("introductionEn"));
                                helpSleepMusicSpecial.setDescKor(infoListJson.optString("introductionKor"));
                                helpSleepMusicSpecial.setCover(infoListJson.optString("cover"));
                                helpSleepMusicSpecial.setSource(infoListJson.optString("source"));
                                helpSleepMusicSpecial.setXmlyId(infoListJson.optString("xmlyId"));
                                helpSleepMusicSpecial.setRank(infoListJson.optInt("rank"));
                                helpSleepMusicSpecial.setNeedPay(infoListJson.optBoolean("needPay"));
                                helpSleepMusicSpecial.setVipNeedPay(infoListJson.optBoolean("vipNeedPay"));
                                helpSleepMusicSpecial.setIsSales(infoListJson.optBoolean("sales"));
                                helpSleepMusicSpecial.setPrice(infoListJson.optInt("price"));
                                helpSleepMusicSpecial.setPlayNum(infoListJson.optInt("playNum"));
                                helpSleepMusicSpecial.setEnableShare(infoListJson.optBoolean("enableShare"));
                                helpSleepMusicSpecial.setAnchor(infoListJson.optString("anchor"));
                                helpSleepMusicSpecial.setAnchorName(infoListJson.optString("anchorName"));
                                helpSleepMusicSpecial.setAnchorAvatar(infoListJson.optString("anchorAvatar"));
                                helpSleepMusicSpecial.setIsBuy(infoListJson.optBoolean("buy"));
                                helpSleepMusicSpecial.setIsFavorite(infoListJson.optBoolean("favorite"));
                                // New rows take both favorite flags from the server's favorite
                                // value.
                                if (infoListJson.optBoolean("favorite")) {
                                    helpSleepMusicSpecial.setIsUpFavorite(true);
                                } else {
                                    helpSleepMusicSpecial.setIsUpFavorite(false);
                                }
                                helpSleepMusicSpecial.setSpecialtype(0);
                                SleepDaoFactory.helpSleepMusicSpecialDao.insert(helpSleepMusicSpecial);
                            }

                        }
                        ((HelpSleepSpecialView) view).getSpecialListSuccess();
                        // Success is reported only after every entity has been written, and the
                        // callback carries no data.
                        break;
                    case "error-accesskey":
                    case "expired-accesskey":
                    case "require-accesskey":
                        // A second key error within one load reports the message instead of
                        // retrying, so repeated key rejections cannot loop requests.
                        if (accessKeyRetried) {
                            ((HelpSleepSpecialView) view).getSpecialListFail(message);
                            break;
                        }
                        accessKeyRetried = true;
                        // fetch and store a new access key, then repeat the request
                        Observable observable = accessKeyModel.getAccessKey();
                        if (observable != null) {
                            // flatMap turns the key reply into the repeated special-list request,
                            // so specialSubscriber receives the special list, not the key reply.
                            observable.flatMap(new Function<String, Observable<String>>() {
                                @Override
                                public Observable<String> apply(String s) throws Exception {
                                    return refreshAccessKey(s);
                                }

                                public Observable<String> refreshAccessKey(String response) throws
                                        Exception {
                                    JSONObject json;
                                    try {
                                        json = new JSONObject(response);
                                        // Only an OK reply stores a new key under APP_ACESSKEY. A
                                        // non-OK or unparseable reply still falls through and
                                        // repeats the request.
                                        if (json.getString("message").equals("OK")) {

                                            String result = json.getString("result");
                                            json = new JSONObject(result);
                                            String accessKey = json.optString("accessKey");
                                            PrefsUtils.saveString(context, "APP_ACESSKEY", accessKey);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                    // Resends with the params saved by the latest loadSpecials;
                                    // getSpecialObservable signs them again while building the
                                    // request.
                                    return getSpecialObservable(params);
                                }
                            }).doOnNext(new Consumer<String>() {
                                @Override
                                public void accept(String s) throws Exception {
                                    // The doOnNext, doOnSubscribe and doOnComplete hooks only log
                                    // the current thread name.
                                    SnailLogger.error("ThreadName=" + Thread.currentThread().getName());
                                }
                            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(new Consumer<Disposable>() {
                                @Override
                                public void accept(Disposable disposable) throws Exception {
                                    SnailLogger.error("ThreadName=" + Thread.currentThread().getName());
                                }
                            }).doOnComplete(new Action() {
                                @Override
                                public void run() throws Exception {
                                    SnailLogger.error("ThreadName=" + Thread.currentThread().getName());
                                }
                            }).compose(RetrofitUtil.getTransformer(LifecycleEvent.DESTROY, ((HelpSleepSpecialView) view).getLifeSubject())).subscribe(specialSubscriber);
                        }
                        // The chain runs on Schedulers.io, is observed on the Android main thread,
                        // and is composed with RetrofitUtil's transformer for
                        // LifecycleEvent.DESTROY on the view's life subject. Its reply re-enters
                        // handleSpecialResponse, where accessKeyRetried is already true.
                        break;
                    // Any other message is passed to the view unchanged as the failure text.
                    default:
                        ((HelpSleepSpecialView) view).getSpecialListFail(message);
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                ((HelpSleepSpecialView) view).getSpecialListFail(e.toString());
            }

        }
    };


    public void loadSpecials() {
        // A fresh map on each call, stored in the params field for a possible retry. A user value
        // of "default" is left out, giving only offset; any other user is sent with offset.
        Map<String, Object> params = new HashMap<String, Object>();
        // Resetting the flag lets each new load make one access-key retry.
        accessKeyRetried = false;
        String user = PrefsUtils.getString(context, "LOGIN_USER", "");
        if (!"default".equals(user)) {
            params.put("user", user);
        }
        // offset is sent as the string "30", not a number.
        params.put("offset", "30");
        this.params = params;
        requestSpecials(params, specialSubscriber, ((HelpSleepSpecialView) view).getLifeSubject());

    }

    /**
     * If signing throws UnsupportedEncodingException, the trace is printed and nothing is
     * subscribed, so the view gets no callback.
     */
    private void requestSpecials(Map<String, Object> params, Observer subscriber, io.reactivex.subjects.PublishSubject<LifecycleEvent> lifeSubject) {
        try {
            RetrofitUtil.composeToSubscribe(getSpecialObservable(params), subscriber, lifeSubject);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Signs params with HttpRequestParamsSign and calls the special-list endpoint, returning the
     * raw Observable.
     */
    public Observable getSpecialObservable(Map<String, Object> params) throws UnsupportedEncodingException {
        return RxHttpUtil.getHelpSleepRequest().getHelpSleepMusicSprcialList(HttpRequestParamsSign.getRequestParamsSign(params));
    }

}
