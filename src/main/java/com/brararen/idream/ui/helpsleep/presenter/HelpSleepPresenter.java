/*
 * Loads an anchor's special list and anchor profile from the network, caches both in local DAO
 * tables and can record a like for an anchor. Each load signs its parameters and subscribes one of
 * two shared observers, which parse the JSON reply. On "OK" the observer updates the row matching
 * the entity's unique key or inserts a new one, then calls the view. On an access-key error it
 * fetches a new key, saves it in preferences and re-sends the request through the same observer.
 * Calls share mutable state: params, specialType, context and the inherited disposable field,
 * which every subscription overwrites.
 */
package com.brararen.idream.ui.helpsleep.presenter;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.brararen.idream.data.db.dbhelper.AnchorDao;
import com.brararen.idream.data.db.dbhelper.HelpSleepMusicSpecialDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.Anchor;
import com.brararen.idream.data.db.model.HelpSleepMusicSpecial;
import com.brararen.idream.data.network.CallSubscriber;
import com.brararen.idream.data.network.HttpRequestParamsSign;
import com.brararen.idream.data.network.RetrofitUtil;
import com.brararen.idream.data.network.RxHttpUtil;
import com.brararen.idream.data.network.model.ResultBean;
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
import io.reactivex.subjects.BehaviorSubject;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * view, disposable and accessKeyModel are not declared here, so they come from BasePresenter; both
 * observers and likeAnchor2 use them.
 */
public class HelpSleepPresenter extends BasePresenter<HelpSleepSpecialListView> {
    /**
     * Set from the view by loadSpecials (online branch) and loadAnchor. The key-refresh steps read
     * it to save the new key, and a refresh only follows a reply to one of those loads, so it is
     * set by then.
     */
    Context context;

    /**
     * One observer for every specials request, including the retries it starts itself after a key
     * refresh. It is a field so the retry can subscribe the same instance again.
     */
    private Observer<String> specialSubscriber = new Observer<String>() {
        @Override
        public void onNext(String value) {
            handleSpecialResponse(value);
        }

        @Override
        public void onSubscribe(Disposable disposable) {
            // Each subscription replaces the presenter's single disposable, so after overlapping
            // requests it refers only to the latest one.
            HelpSleepPresenter.this.disposable = disposable;
        }

        @Override
        public void onError(Throwable throwable) {
            LogUtils.debug("Throwable=" + throwable.toString());
            // Request errors and a failed key refresh (the IllegalStateException below) both end
            // here and are shown as the throwable's raw text.
            view.showMessage(throwable.toString());
        }

        @Override
        public void onComplete() {

        }

        // The "message" value picks the branch. getString throws JSONException when it is absent,
        // and the catch at the end turns that into a view message.
        public void handleSpecialResponse(String zipJson) {
            try {
                JSONObject jsonObj = new JSONObject(zipJson);
                switch (jsonObj.getString("message")) {
                    case "OK":
                        JSONObject result = jsonObj.getJSONObject("result");
                        JSONArray entitiesArr = result.getJSONArray("entities");
                        // A new list per reply, so rows from an earlier response are never
                        // appended to this one.
                        specialList = new ArrayList<>();
                        for (int i = 0; i < entitiesArr.length(); i++) {
                            JSONObject entitiesObj = entitiesArr.getJSONObject(i);
                            //已经存在的专辑节目
                            List<HelpSleepMusicSpecial> musicSpecials = SleepDaoFactory.helpSleepMusicSpecialDao.queryBuilder().where(HelpSleepMusicSpecialDao.Properties.SpecialUnique.eq(entitiesObj.optString("unique"))).build().list();
                            // Only the first row matching the entity's "unique" value is used; any
                            // further duplicates stay untouched.
                            if (musicSpecials.size() > 0) {
                                HelpSleepMusicSpecial thisSpecial = musicSpecials.get(0);

                                // The update path overwrites the server fields but leaves the
                                // favorite, up-favorite and hot flags alone, so local favorite
                                // state survives a reload. Only the insert path seeds them.
                                thisSpecial.setSpecialUnique(entitiesObj.optString("unique"));
                                thisSpecial.setCreated(entitiesObj.optLong("created"));
                                thisSpecial.setUpdated(entitiesObj.optLong("updated"));
                                thisSpecial.setStatus(entitiesObj.optString("status"));
                                thisSpecial.setName(entitiesObj.optString("name"));
                                thisSpecial.setNameZh(entitiesObj.optString("nameZh"));
                                thisSpecial.setNameEn(entitiesObj.optString("nameEn"));
                                thisSpecial.setNameKor(entitiesObj.optString("nameKor"));
                                thisSpecial.setDesc(entitiesObj.optString("introduction"));
                                thisSpecial.setDescZh(entitiesObj.optString("introductionZh"));
                                thisSpecial.setDescEn(entitiesObj.optString("introductionEn"));
                                thisSpecial.setDescKor(entitiesObj.optString("introductionKor"));
                                thisSpecial.setCover(entitiesObj.optString("cover"));
                                thisSpecial.setSource(entitiesObj.optString("source"));
                                thisSpecial.setXmlyId(entitiesObj.optString("xmlyId"));
                                // The opt getters return 0, false or a default string for missing
                                // keys instead of throwing, so an entity with absent fields is
                                // still saved.
                                thisSpecial.setRank(entitiesObj.optInt("rank"));
                                thisSpecial.setNeedPay(entitiesObj.optBoolean("needPay"));
                                thisSpecial.setVipNeedPay(entitiesObj.optBoolean("vipNeedPay"));
                                thisSpecial.setIsSales(entitiesObj.optBoolean("sales"));
                                thisSpecial.setPrice(entitiesObj.optInt("price"));
                                thisSpecial.setPlayNum(entitiesObj.optInt("playNum"));
                                thisSpecial.setEnableShare(entitiesObj.optBoolean("enableShare"));
                                thisSpecial.setAnchor(entitiesObj.optString("anchor"));
                                thisSpecial.setAnchorName(entitiesObj.optString("anchorName"));
                                thisSpecial.setAnchorAvatar(entitiesObj.optString("anchorAvatar"));
                                thisSpecial.setIsBuy(entitiesObj.optBoolean("buy"));
                                // specialType is read when the reply is handled, not when it was
                                // requested. A "STORY" load quickly followed by a load of another
                                // type stores 0 here for both replies.
                                thisSpecial.setSpecialtype(specialType);
                                specialList.add(thisSpecial);
                                // Rows are written one at a time inside the loop. A JSONException
                                // on a later entity leaves the earlier rows saved and skips
                                // showSpecialList.
                                SleepDaoFactory.helpSleepMusicSpecialDao.update(thisSpecial);
                            } else {
                                HelpSleepMusicSpecial thisSpecial = new HelpSleepMusicSpecial();
                                thisSpecial.setSpecialUnique(entitiesObj.optString("unique"));
                                thisSpecial.setCreated(entitiesObj.optLong("created"));
                                thisSpecial.setUpdated(entitiesObj.optLong("updated"));
                                thisSpecial.setStatus(entitiesObj.optString("status"));
                                thisSpecial.setName(entitiesObj.optString("name"));
                                thisSpecial.setNameZh(entitiesObj.optString("nameZh"));
                                thisSpecial.setNameEn(entitiesObj.optString("nameEn"));
                                thisSpecial.setNameKor(entitiesObj.optString("nameKor"));
                                thisSpecial.setDesc(entitiesObj.optString("introduction"));
                                thisSpecial.setDescZh(entitiesObj.optString("introductionZh"));
                                thisSpecial.setDescEn(entitiesObj.optString("introductionEn"));
                                thisSpecial.setDescKor(entitiesObj.optString("introductionKor"));
                                thisSpecial.setCover(entitiesObj.optString("cover"));
                                thisSpecial.setSource(entitiesObj.optString("source"));
                                thisSpecial.setXmlyId(entitiesObj.optString("xmlyId"));
                                thisSpecial.setRank(entitiesObj.optInt("rank"));
                                thisSpecial.setNeedPay(entitiesObj.optBoolean("needPay"));
                                thisSpecial.setVipNeedPay(entitiesObj.optBoolean("vipNeedPay"));
                                thisSpecial.setIsSales(entitiesObj.optBoolean("sales"));
                                thisSpecial.setPrice(entitiesObj.optInt("price"));
                                thisSpecial.setPlayNum(entitiesObj.optInt("playNum"));
                                thisSpecial.setEnableShare(entitiesObj.optBoolean("enableShare"));
                                thisSpecial.setAnchor(entitiesObj.optString("anchor"));
                                thisSpecial.setAnchorName(entitiesObj.optString("anchorName"));
                                thisSpecial.setAnchorAvatar(entitiesObj.optString("anchorAvatar"));
                                thisSpecial.setIsBuy(entitiesObj.optBoolean("buy"));
                                //点赞初始化数据
                                thisSpecial.setIsFavorite(entitiesObj.optBoolean("favorite"));
                                //是否已经上传了收藏
                                if(entitiesObj.optBoolean("favorite")){
                                    // The up-favorite flag mirrors the server's favorite value.
                                    // Example: favorite true gives isFavorite true and
                                    // isUpFavorite true; absent or false gives false for both.
                                    thisSpecial.setIsUpFavorite(true);
                                }else{
                                    thisSpecial.setIsUpFavorite(false);
                                }
                                // New rows start not hot, and the update path never changes this
                                // flag.
                                thisSpecial.setIsHot(false);
                                thisSpecial.setSpecialtype(specialType);

                                specialList.add(thisSpecial);
                                // Insert, not update, because the query above found no row with
                                // this unique value.
                                SleepDaoFactory.helpSleepMusicSpecialDao.insert(thisSpecial);
                            }

                        }

                        ((HelpSleepSpecialListView) view).showSpecialList(specialList);
                        break;
                    case "require-accesskey":
                    case "expired-accesskey":
                    case "error-accesskey":
                        // Three key-error messages share this path. If getAccessKey returns null,
                        // nothing more happens: no message is shown and the list stays as it was.
                        Observable<String> accessKeyObservable = accessKeyModel.getAccessKey();
                        if (accessKeyObservable != null) {
                            // This refreshes the access key and then repeats the list request. The
                            // retry reads the shared params field, so it sends whatever the most
                            // recent loadSpecials call put there. Its response comes
                            // back through specialSubscriber, so another key error starts another
                            // refresh.
                            accessKeyObservable
                                    .flatMap(new Function<String, Observable<String>>() {
                                        @Override
                                        public Observable<String> apply(String accessKeyString) throws Exception {
                                            try {
                                                JSONObject accessKeyObject = new JSONObject(accessKeyString);
                                                // The key is stored and the request retried only
                                                // when the refresh returns "OK". Otherwise, or when
                                                // parsing fails, an error is passed on instead.
                                                if (accessKeyObject.getString("message").equals("OK")) {
                                                    // getString returns the JSON text even when result
                                                    // is a nested object, so the second parse works
                                                    // whether the server sends an object or a JSON
                                                    // string.
                                                    String accessKeyJson = accessKeyObject.getString("result");
                                                    JSONObject accessKey = new JSONObject(accessKeyJson);
                                                    String accessKeyHeaderData = accessKey.optString("accessKey");
                                                    // The key is written before the retry request is
                                                    // built on the next line.
                                                    PrefsUtils.saveString(context, "APP_ACESSKEY", accessKeyHeaderData);
                                                    // An UnsupportedEncodingException from building the
                                                    // retry is not caught here. apply rethrows it and
                                                    // RxJava delivers it to specialSubscriber.onError.
                                                    return requestSpecialList(params);
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            // Reached on a non-OK refresh and on any
                                            // JSONException, so the user sees this text through
                                            // onError instead of nothing.
                                            return Observable.error(new IllegalStateException("access key refresh failed"));
                                        }
                                    })
                                    .doOnNext(new Consumer<String>() {
                                        @Override
                                        public void accept(String zipJson) throws Exception {
                                            // Placed before observeOn, so it logs the thread the
                                            // reply is emitted on, not the main thread.
                                            LogUtils.debug("ThreadName=" + Thread.currentThread().getName());
                                        }
                                    })
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .doOnSubscribe(new Consumer<Disposable>() {
                                        @Override
                                        public void accept(Disposable disposable) throws Exception {
                                            // Placed after subscribeOn, so it runs on the thread
                                            // that calls subscribe, which is the thread handling
                                            // the error reply.
                                            LogUtils.debug("ThreadName=" + Thread.currentThread().getName());
                                        }
                                    })
                                    .doFinally(new Action() {
                                        @Override
                                        public void run() throws Exception {
                                            // Runs once when the chain completes, errors or is
                                            // disposed.
                                            LogUtils.debug("ThreadName=" + Thread.currentThread().getName());
                                        }
                                    })
                                    .compose(RetrofitUtil.getTransformer(LifecycleEvent.DESTROY, ((HelpSleepSpecialListView) view).getLifeSubject()))
                                    .subscribe(specialSubscriber);
                        }
                        break;
                    // Any other message, including server-side errors, is shown to the user as its
                    // raw text.
                    default:
                        ((HelpSleepSpecialListView) view).showMessage(jsonObj.getString("message"));
                        break;
                }
            } catch (JSONException e) {
                // A malformed reply or missing required key lands here, after any rows the loop
                // had already saved.
                e.printStackTrace();
                ((HelpSleepSpecialListView) view).showMessage(e.toString());
            }

        }
    };

    /**
     * Observer for anchor profile requests and their key-refresh retries. Unlike the specials
     * observer, it reports problems through showLoadError.
     */
    private Observer<String> anchorSubscriber = new Observer<String>() {
        @Override
        public void onNext(String value) {
            handleAnchorResponse(value);
        }

        @Override
        public void onSubscribe(Disposable disposable) {
            // This overwrites the same shared disposable field as specialSubscriber and
            // likeAnchor2.
            HelpSleepPresenter.this.disposable = disposable;
        }

        @Override
        public void onError(Throwable throwable) {
            LogUtils.debug("Throwable=" + throwable.toString());
            view.showLoadError(throwable.toString());
        }

        @Override
        public void onComplete() {

        }

        // One profile reply; its result is a single anchor object, not a list.
        public void handleAnchorResponse(String zipJson) {
            try {
                JSONObject jsonObj = new JSONObject(zipJson);
                switch (jsonObj.getString("message")) {
                    case "OK":
                        JSONObject anchor = jsonObj.getJSONObject("result");
                        //已经存在的主播信息
                        List<Anchor> anchors = SleepDaoFactory.anchorDao.queryBuilder().where(AnchorDao.Properties.AnchorUnique.eq(anchor.optString("unique"))).build().list();
                        // Matched on the anchor's "unique" value. The update path does not touch
                        // lastLike, so the like time stored by likeAnchor2 survives a profile
                        // reload.
                        if (anchors.size() > 0) {
                            Anchor anchor1 = anchors.get(0);
                            anchor1.setAnchorUnique(anchor.optString("unique"));
                            anchor1.setCreated(anchor.optLong("created"));
                            anchor1.setUpdated(anchor.optLong("updated"));
                            anchor1.setStatus(anchor.optString("status"));
                            anchor1.setName(anchor.optString("name"));
                            anchor1.setType(anchor.optString("type"));
                            anchor1.setAvatar(anchor.optString("avatar"));
                            anchor1.setGender(anchor.optString("gender"));
                            anchor1.setTag(anchor.optString("tag"));
                            anchor1.setDesc(anchor.optString("desc"));
                            anchor1.setContentType(anchor.optString("contentType"));
                            anchor1.setLikeNum(anchor.optInt("likeNum"));
                            anchor1.setPlayNum(anchor.optInt("playNum"));
                            SleepDaoFactory.anchorDao.update(anchor1);
                        } else {
                            // Same fields as the update path; lastLike is not set for a new row.
                            Anchor anchor1 = new Anchor();
                            anchor1.setAnchorUnique(anchor.optString("unique"));
                            anchor1.setCreated(anchor.optLong("created"));
                            anchor1.setUpdated(anchor.optLong("updated"));
                            anchor1.setStatus(anchor.optString("status"));
                            anchor1.setName(anchor.optString("name"));
                            anchor1.setType(anchor.optString("type"));
                            anchor1.setAvatar(anchor.optString("avatar"));
                            anchor1.setTag(anchor.optString("tag"));
                            anchor1.setDesc(anchor.optString("desc"));
                            anchor1.setGender(anchor.optString("gender"));
                            anchor1.setContentType(anchor.optString("contentType"));
                            anchor1.setLikeNum(anchor.optInt("likeNum"));
                            anchor1.setPlayNum(anchor.optInt("playNum"));
                            // The row is saved in either branch before the view's initLocale runs.
                            // The view gets no anchor data in that call, but anything it reads
                            // from the table then already has the new values.
                            SleepDaoFactory.anchorDao.insert(anchor1);
                        }

                        ((HelpSleepSpecialListView) view).initLocale();
                        break;
                    case "require-accesskey":
                    case "expired-accesskey":
                    case "error-accesskey":
                        // This is the same key refresh as for specials. The retry re-sends the
                        // parameters of the most recent anchor load.
                        final Map<String, Object> retryParams = anchorParams;
                        // A null from getAccessKey skips the retry and shows nothing.
                        Observable<String> accessKeyObservable = accessKeyModel.getAccessKey();
                        if (accessKeyObservable != null) {
                            accessKeyObservable
                                    .flatMap(new Function<String, Observable<String>>() {
                                        @Override
                                        public Observable<String> apply(String accessKeyString) throws Exception {
                                            try {
                                                JSONObject accessKeyObject = new JSONObject(accessKeyString);
                                                if (accessKeyObject.getString("message").equals("OK")) {
                                                    String accessKeyJson = accessKeyObject.getString("result");
                                                    JSONObject accessKey = new JSONObject(accessKeyJson);
                                                    String accessKeyHeaderData = accessKey.optString("accessKey");
                                                    PrefsUtils.saveString(context, "APP_ACESSKEY", accessKeyHeaderData);
                                                    // The same key refresh as the specials branch, but
                                                    // the retry is the profile request, and its reply
                                                    // returns to anchorSubscriber.
                                                    return requestAnchorInfo(retryParams);
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            return Observable.error(new IllegalStateException("access key refresh failed"));
                                        }
                                    })
                                    .doOnNext(new Consumer<String>() {
                                        @Override
                                        public void accept(String zipJson) throws Exception {
                                            LogUtils.debug("ThreadName=" + Thread.currentThread().getName());
                                        }
                                    })
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .doOnSubscribe(new Consumer<Disposable>() {
                                        @Override
                                        public void accept(Disposable disposable) throws Exception {
                                            LogUtils.debug("ThreadName=" + Thread.currentThread().getName());
                                        }
                                    })
                                    .doFinally(new Action() {
                                        @Override
                                        public void run() throws Exception {
                                            LogUtils.debug("ThreadName=" + Thread.currentThread().getName());
                                        }
                                    })
                                    .compose(RetrofitUtil.getTransformer(LifecycleEvent.DESTROY, ((HelpSleepSpecialListView) view).getLifeSubject()))
                                    .subscribe(anchorSubscriber);
                        }
                        break;
                    // Unrecognized messages go to showLoadError as plain text.
                    default:
                        ((HelpSleepSpecialListView) view).showLoadError(jsonObj.getString("message"));
                        break;
                }
            } catch (JSONException e) {
                // Parse failures are reported through showLoadError too, after any database write
                // that already happened.
                e.printStackTrace();
                ((HelpSleepSpecialListView) view).showLoadError(e.toString());
            }
        }

    };


    /**
     * 2 for "STORY" loads and 0 for any other type. It is stamped on every row built from the next
     * specials reply.
     */
    private int specialType = 0;

    /**
     * This map is used by the specials load and its key-refresh retry. Each load clears
     * it before filling it.
     */
    Map<String, Object> params = new HashMap<>();

    /**
     * Parameters of the most recent anchor load. Each anchor load builds a new map.
     */
    private Map<String, Object> anchorParams = new HashMap<>();

    /**
     * Each successful list response fills a new list here with its rows, passed to showSpecialList.
     */
    List<HelpSleepMusicSpecial> specialList = new ArrayList<>();

    /**
     * Only passes the view to BasePresenter; context stays null until the first load sets it.
     */
    public HelpSleepPresenter(HelpSleepSpecialListView helpSleepSpeciallistview) {
        super(helpSleepSpeciallistview);
    }

    /**
     * Sends a like for the anchor whose unique value is accessKeyNonce. On a body status of 200 it
     * stores the current time as that anchor's lastLike. No connectivity check is made, and
     * failures are ignored by the empty onFailed.
     */
    public void likeAnchor2(String accessKeyNonce){

        // The signed map carries the single "anchor" key.
        HashMap<String, String> anchorMap = HttpRequestParamsSign.getParamsSign().put("anchor",accessKeyNonce).build();

        RxHttpUtil.createHttpRequest(RxHttpUtil.getHelpSleepRequest().likeAnchor(anchorMap))
                .subscribe(new CallSubscriber<ResultBean>(new TypeToken<ResultBean>() {
                }) {

                    @Override
                    protected Observable<String> getObservable() {
                        // Builds a new signed map instead of reusing the outer anchorMap, so each
                        // request returned from here is signed separately.
                        HashMap<String, String> anchorMap = HttpRequestParamsSign.getParamsSign().put("anchor",accessKeyNonce).build();
                        return RxHttpUtil.getHelpSleepRequest().likeAnchor(anchorMap);
                    }

                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        // The DAO write in updateLikeTime runs on whatever thread CallSubscriber
                        // delivers onSuccess on.
                        updateLikeTime(resultBean);
                    }

                    @Override
                    public void onFailed(Throwable e) {
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        super.onSubscribe(disposable);
                        // Overwrites the presenter's shared disposable, as the two observers do.
                        HelpSleepPresenter.this.disposable = disposable;
                    }

                    @Override
                    public void onJson(String json) {
                        // Adds nothing to the parent's handling of the raw reply.
                        super.onJson(json);
                    }

                    private void updateLikeTime(ResultBean resultBean){
                        // onSuccess alone is not enough: any body status other than 200 leaves the
                        // table unchanged.
                        if (resultBean.getStatus() == HttpURLConnection.HTTP_OK){
                            List<Anchor> anchors = SleepDaoFactory.anchorDao.queryBuilder().where(AnchorDao.Properties.AnchorUnique.eq(accessKeyNonce)).build().list();
                            // If loadAnchor never cached this anchor, there is no row and the like
                            // time is not recorded.
                            if (anchors.size() > 0){
                                Anchor anchor = anchors.get(0);
                                // Wall-clock milliseconds since the epoch.
                                anchor.setLastLike(System.currentTimeMillis());
                                SleepDaoFactory.anchorDao.update(anchor);
                            }
                        }
                    }
                });
    }


    /**
     * A separate map is used so that list keys such as "user" or "offset" are not sent with the
     * anchor request.
     */
    public void loadAnchor(String anchor) {
        // Unlike loadSpecials, there is no connectivity check and no cached fallback here.
        context = view.getActivityContext();
        // A new map for each call, so a retry still holding the previous map is not changed by
        // this load.
        anchorParams = new HashMap<>();
        anchorParams.put("anchor", anchor);
        subscribeAnchorInfo(anchorParams, anchorSubscriber, ((HelpSleepSpecialListView) view).getLifeSubject());
    }

    /**
     * Builds the signed request and passes it, the observer and the lifecycle subject to
     * RetrofitUtil.composeToSubscribe. If signing throws UnsupportedEncodingException, only a
     * stack trace is printed; nothing is subscribed and the view gets no message.
     */
    private void subscribeAnchorInfo(Map<String, Object> params, Observer zipSubscriber, io.reactivex.subjects.PublishSubject<LifecycleEvent> behaviorSubject) {
        try {
            Observable zipObservable = requestAnchorInfo(params);
            RetrofitUtil.composeToSubscribe(zipObservable, zipSubscriber, behaviorSubject);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    /**
     * Signs params through HttpRequestParamsSign and returns the request without subscribing. The
     * key-refresh retry calls this directly, so its request is built after the new key is saved.
     */
    public Observable requestAnchorInfo(Map<String, Object> params) throws UnsupportedEncodingException {
        return RxHttpUtil.getHelpSleepRequest().getAnchorInfo(HttpRequestParamsSign.getRequestParamsSign(params));
    }

    /**
     * type must not be null, because equals is called on it.
     */
    public void loadSpecials(String anchor,String type) {
        // Example: type "STORY" sets specialType to 2; "MUSIC" or any other string sets 0.
        if(type.equals("STORY")){
            specialType = 2;
        }else{
            specialType = 0;
        }
        // Online, params are rebuilt and a request is sent. Offline, cached rows for this anchor
        // are shown, or "no_net" if none are cached.
        if (NetworkUtils.isNetworkConnected(view.getActivityContext())) {
            // Cleared and refilled in place rather than replaced. A key-refresh retry that reads
            // params later therefore sends these new values.
            params.clear();
            context = view.getActivityContext();
            // The stored user is sent unless it equals "default". When the preference is missing,
            // the fallback is not "default", so it is still sent as user.
            String user = PrefsUtils.getString(context, "LOGIN_USER", "");
            if (!"default".equals(user)) {
                params.put("user", user);
            }
            params.put("anchor", anchor);
            // Offset is sent as the string "100", not a number.
            params.put("offset", "100");
            subscribeSpecialList(params, specialSubscriber, ((HelpSleepSpecialListView)view).getLifeSubject());
        } else {
            // The offline query filters on the Anchor column only, so it returns cached rows of
            // every specialType for that anchor.
            List<HelpSleepMusicSpecial> specials = SleepDaoFactory.helpSleepMusicSpecialDao.queryBuilder().where(HelpSleepMusicSpecialDao.Properties.Anchor.eq(anchor)).build().list();
            if (specials.size() > 0) {
                ((HelpSleepSpecialListView) view).showSpecialList(specials);
            } else {
                // The view receives the literal "no_net" string as its message.
                view.showMessage("no_net");
            }
        }
    }

    /**
     * Same flow as subscribeAnchorInfo: if signing throws UnsupportedEncodingException, only a
     * stack trace is printed and specialSubscriber is never called.
     */
    private void subscribeSpecialList(Map<String, Object> params, Observer zipSubscriber, io.reactivex.subjects.PublishSubject<LifecycleEvent> behaviorSubject) {
        try {
            Observable zipObservable = requestSpecialList(params);
            RetrofitUtil.composeToSubscribe(zipObservable, zipSubscriber, behaviorSubject);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Signs params and returns the list request without subscribing. The key-refresh retry calls
     * it with the shared params field at the moment the refresh succeeds.
     */
    public Observable requestSpecialList(Map<String, Object> params) throws UnsupportedEncodingException {
        return RxHttpUtil.getHelpSleepRequest().getAnchorSprcialList(HttpRequestParamsSign.getRequestParamsSign(params));
    }
}
