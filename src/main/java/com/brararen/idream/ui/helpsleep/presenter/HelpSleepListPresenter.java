/*
 * Loads three lists from the help-sleep service (regular specials, hot specials and anchors) and
 * mirrors each one into the local database. After writing, it tells the view whether the load
 * succeeded. Each load method builds a parameter map, signs it into a request and subscribes one
 * of three Observer fields. Each observer's response handler upserts rows by their unique string
 * and then calls the view's success or fail method. When the server answers with an access-key
 * message, the handler fetches a new key, saves it in preferences if the refresh reports OK, and
 * rebuilds the same request from a saved copy of that load's parameters, with the answer routed
 * back into the same observer. A per-list flag allows one such retry per load, and the shared
 * params map is cleared at the start of every load.
 */
package com.brararen.idream.ui.helpsleep.presenter;

import android.content.Context;

import com.brararen.idream.data.db.dbhelper.AnchorDao;
import com.brararen.idream.data.db.dbhelper.HelpSleepMusicSpecialDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.Anchor;
import com.brararen.idream.data.db.model.HelpSleepMusicSpecial;
import com.brararen.idream.data.network.HttpRequestParamsSign;
import com.brararen.idream.data.network.RetrofitUtil;
import com.brararen.idream.data.network.RxHttpUtil;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收听专辑列表Presenter
 */

public class HelpSleepListPresenter extends BasePresenter<HelpSleepListView> {
    /**
     * Context handed to PrefsUtils to read LOGIN_USER at every load and to save APP_ACESSKEY
     * inside every access-key retry.
     */
    Context context;
    /**
     * Holds the parameters of the most recent load.
     */
    Map<String, Object> params = new HashMap<>();
    /**
     * Parameters of the most recent special, hot and anchor loads, used by their access-key
     * retries.
     */
    private Map<String, Object> specialParams = new HashMap<>();
    /**
     * Each load assigns a fresh copy to its map instead of refilling it, so a retry that has
     * already captured the previous map keeps sending exactly those parameters.
     */
    private Map<String, Object> hotSpecialParams = new HashMap<>();
    private Map<String, Object> anchorParams = new HashMap<>();
    /**
     * Set once the special, hot or anchor list has refreshed the access key for the current load.
     */
    private boolean specialListKeyRetried;
    /**
     * A flag is true from the moment its list launches a retry until the next load of that list,
     * or until a repeated access-key message for that load is reported.
     */
    private boolean hotSpecialListKeyRetried;
    private boolean anchorListKeyRetried;

    /**
     * The view is handed to BasePresenter; the handlers below use the inherited view field and
     * null-check it before each success or fail call.
     */
    public HelpSleepListPresenter(HelpSleepListView view) {
        super(view);
    }

    /**
     * 分页加载收听专辑数据
     *
     * @param offset 条数
     */
    public void loadSpecialList(String offset) {
        // Reset before sending, so a retry used by an earlier load does not count against this
        // one; without it, a first access-key error on this load would be reported as a failure at
        // once.
        specialListKeyRetried = false;
        // All three loaders share this map. Clearing it first keeps keys from
        // another request, such as a user from an earlier call, out of this signature.
        params.clear();
        // The stored login user goes into the signed parameters unless it is the literal
        // "default", in which case no user key is sent at all.
        String loginUser = PrefsUtils.getString(context, "LOGIN_USER", "");
        if (!"default".equals(loginUser)) {
            params.put("user", loginUser);
        }
        // The caller's offset is sent as given, e.g. loadSpecialList("20") signs {user,
        // offset="20"}, or just {offset="20"} for the default user.
        params.put("offset", offset);
        // A copy rather than the shared map is kept: if loadAnchorList runs before this load's
        // access-key retry, params then holds offset "300", while specialParams still holds "20".
        specialParams = new HashMap<>(params);
        subscribeSpecialList(params, specialListSubscriber, view.getLifeSubject());
    }

    /**
     * 订阅 -> 获取收听专辑数据
     */
    private void subscribeSpecialList(Map<String, Object> params, Observer observer, io.reactivex.subjects.PublishSubject<LifecycleEvent> lifeSubject) {
        try {
            // If signing throws UnsupportedEncodingException, the trace is printed and nothing is
            // subscribed, so neither success nor fail reaches the view for this load.
            RetrofitUtil.composeToSubscribe(buildSpecialListRequest(params), observer, lifeSubject);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * 构建收听专辑数据请求对象
     */
    public Observable buildSpecialListRequest(Map<String, Object> params) throws UnsupportedEncodingException {
        // Signs the map and passes the signed result to getStorySprcialList; the access-key retry
        // calls this method again with specialParams, so any change to signing here applies to
        // both the first request and the retried one.
        Observable storySprcialList = RxHttpUtil.getHelpSleepRequest().getStorySprcialList(HttpRequestParamsSign.getRequestParamsSign(params));
        return storySprcialList;
    }

    /**
     * 订阅收听专辑数据
     */
    private Observer<String> specialListSubscriber = new Observer<String>() {
        // One instance serves both the first request and every retried one, so onNext, onError and
        // the handler below see responses from either path; the retry state lives in the
        // presenter's fields, not in this observer.
        @Override
        public void onSubscribe(Disposable d) {
            // Every subscription, first or retried, overwrites the inherited disposable, and the
            // hot and anchor observers write the same field, so it holds whichever subscription
            // started last.
            disposable = d;
        }

        @Override
        public void onNext(String s) {
            // Whether the load succeeded is decided from the message field inside the body, in the
            // handler below; onError sees only failures raised by the stream itself.
            handleSpecialListResponse(s);
        }

        @Override
        public void onError(Throwable e) {
            // Stream errors from the first request, from a rebuilt one, and a JSONException
            // rethrown while saving a refreshed key all end here and are reported with their
            // toString.
            LogUtils.debug("Throwable=" + e.toString());
            if (view != null) {
                view.getSpecialListFail(e.toString());
            }
        }

        @Override
        public void onComplete() {

        }

        // Branches on message: OK writes the page into the database, the three access-key messages
        // start or end a retry, and any other message is reported as failure text. getString,
        // getJSONObject and getJSONArray throw when their key is absent, which lands in the catch
        // at the end.
        public void handleSpecialListResponse(final String response) {
            try {
                final JSONObject responseJson = new JSONObject(response);
                String message = responseJson.getString("message");
                switch (message) {
                    case "OK":
                        JSONObject storyList = responseJson.getJSONObject("result");
                        // Only rows with Specialtype 2 are counted; rows written by the hot
                        // handler also carry type 2, so they are part of this count and of the
                        // wipe below.
                        long localSpecialCount = SleepDaoFactory.helpSleepMusicSpecialDao.queryBuilder().where(HelpSleepMusicSpecialDao.Properties.Specialtype.eq(2)).count();
                        // Example: 30 local type-2 rows and a total of 25 wipe every type-2 row
                        // before this page is written, while a total of 40 keeps them. A missing
                        // total reads as 0 through optLong, so any stored row triggers the wipe.
                        if (localSpecialCount > storyList.optLong("total")) {
                            //本地数量多于服务器总数时清空本地专辑
                            SleepDaoFactory.daoSession.getDatabase().
                                    execSQL("delete from HELP_SLEEP_MUSIC_SPECIAL where SPECIALTYPE =2");
                        }
                        // Each entity is looked up and written on its own, one database call at a
                        // time, before the next entity is read.
                        JSONArray entities = storyList.getJSONArray("entities");
                        for (int i = 0; i < entities.length(); i++) {
                            JSONObject specialObject = entities.getJSONObject(i);
                            //查询是否已经存在数据库中
                            List<HelpSleepMusicSpecial> queryOne = SleepDaoFactory.helpSleepMusicSpecialDao.queryBuilder()
                                    .where(HelpSleepMusicSpecialDao.Properties.SpecialUnique.eq(specialObject.optString("unique"))).build().list();
                            // The lookup by unique is not filtered by type, so a matching row of
                            // any type is taken over and set to type 2; when several rows match,
                            // only the first is updated.
                            if (queryOne.size() > 0) {
                                //更新原有数据
                                HelpSleepMusicSpecial specialItem = queryOne.get(0);
                                // The update copies server fields but leaves IsFavorite,
                                // IsUpFavorite and IsHot as stored, so local favorite state and
                                // the hot mark survive a refresh of the regular list.
                                specialItem.setSpecialUnique(specialObject.optString("unique"));
                                specialItem.setCreated(specialObject.optLong("created"));
                                specialItem.setUpdated(specialObject.optLong("updated"));
                                specialItem.setStatus(specialObject.optString("status"));
                                specialItem.setName(specialObject.optString("name"));
                                specialItem.setNameZh(specialObject.optString("nameZh"));
                                specialItem.setNameEn(specialObject.optString("nameEn"));
                                specialItem.setNameKor(specialObject.optString("nameKor"));
                                specialItem.setDesc(specialObject.optString("introduction"));
                                specialItem.setDescZh(specialObject.optString("introductionZh"));
                                specialItem.setDescEn(specialObject.optString("introductionEn"));
                                specialItem.setDescKor(specialObject.optString("introductionKor"));
                                specialItem.setCover(specialObject.optString("cover"));
                                specialItem.setHotCover(specialObject.optString("hotCover"));
                                specialItem.setSource(specialObject.optString("source"));
                                specialItem.setXmlyId(specialObject.optString("xmlyId"));
                                specialItem.setRank(specialObject.optInt("rank"));
                                specialItem.setNeedPay(specialObject.optBoolean("needPay"));
                                specialItem.setVipNeedPay(specialObject.optBoolean("vipNeedPay"));
                                specialItem.setIsSales(specialObject.optBoolean("sales"));
                                specialItem.setPrice(specialObject.optInt("price"));
                                specialItem.setPlayNum(specialObject.optInt("playNum"));
                                specialItem.setEnableShare(specialObject.optBoolean("enableShare"));
                                specialItem.setAnchor(specialObject.optString("anchor"));
                                specialItem.setAnchorName(specialObject.optString("anchorName"));
                                specialItem.setAnchorAvatar(specialObject.optString("anchorAvatar"));
                                specialItem.setIsBuy(specialObject.optBoolean("buy"));
                                specialItem.setSpecialtype(2);
                                SleepDaoFactory.helpSleepMusicSpecialDao.update(specialItem);
                            } else {
                                //插入新数据
                                HelpSleepMusicSpecial specialItem = new HelpSleepMusicSpecial();
                                specialItem.setSpecialUnique(specialObject.optString("unique"));
                                specialItem.setCreated(specialObject.optLong("created"));
                                specialItem.setUpdated(specialObject.optLong("updated"));
                                specialItem.setStatus(specialObject.optString("status"));
                                specialItem.setName(specialObject.optString("name"));
                                specialItem.setNameZh(specialObject.optString("nameZh"));
                                specialItem.setNameEn(specialObject.optString("nameEn"));
                                specialItem.setNameKor(specialObject.optString("nameKor"));
                                specialItem.setDesc(specialObject.optString("introduction"));
                                specialItem.setDescZh(specialObject.optString("introductionZh"));
                                specialItem.setDescEn(specialObject.optString("introductionEn"));
                                specialItem.setDescKor(specialObject.optString("introductionKor"));
                                specialItem.setCover(specialObject.optString("cover"));
                                specialItem.setHotCover(specialObject.optString("hotCover"));
                                specialItem.setSource(specialObject.optString("source"));
                                specialItem.setXmlyId(specialObject.optString("xmlyId"));
                                specialItem.setRank(specialObject.optInt("rank"));
                                specialItem.setNeedPay(specialObject.optBoolean("needPay"));
                                specialItem.setVipNeedPay(specialObject.optBoolean("vipNeedPay"));
                                specialItem.setIsSales(specialObject.optBoolean("sales"));
                                specialItem.setPrice(specialObject.optInt("price"));
                                specialItem.setPlayNum(specialObject.optInt("playNum"));
                                specialItem.setEnableShare(specialObject.optBoolean("enableShare"));
                                specialItem.setAnchor(specialObject.optString("anchor"));
                                specialItem.setAnchorName(specialObject.optString("anchorName"));
                                specialItem.setAnchorAvatar(specialObject.optString("anchorAvatar"));
                                specialItem.setIsBuy(specialObject.optBoolean("buy"));
                                // A new row takes its favorite state from the server and
                                // IsUpFavorite mirrors it: favorite true gives true for both, and
                                // a missing favorite reads as false for both.
                                specialItem.setIsFavorite(specialObject.optBoolean("favorite"));
                                if (specialObject.optBoolean("favorite")) {
                                    specialItem.setIsUpFavorite(true);
                                } else {
                                    specialItem.setIsUpFavorite(false);
                                }

                                // Rows first seen through the regular list are not hot; only the
                                // hot handler sets IsHot to true.
                                specialItem.setIsHot(false);
                                specialItem.setSpecialtype(2);
                                SleepDaoFactory.helpSleepMusicSpecialDao.insert(specialItem);
                            }
                        }
                        // Reported after the whole page is written, so the view can read the
                        // database as soon as it receives this call.
                        if (view != null) {
                            view.getSpecialListSuccess();
                        }
                        break;
                    case "expired-accesskey":
                    case "error-accesskey":
                    case "require-accesskey":
                        // A second access-key answer within one load ends here: the flag is
                        // cleared and the message itself is reported, so retries cannot repeat.
                        // Example: expired-accesskey launches a retry; if the retry then answers
                        // error-accesskey, the view gets that text.
                        if (specialListKeyRetried) {
                            specialListKeyRetried = false;
                            if (view != null) {
                                view.getSpecialListFail(message);
                            }
                            break;
                        }
                        // accessKeyModel is inherited; when it gives no request, the switch ends
                        // and no callback reaches the view for this load.
                        Observable accessKeyRequest = accessKeyModel.getAccessKey();
                        if (accessKeyRequest == null) {
                            break;
                        }
                        // Set before the retry subscribes, so an access-key answer to the retry
                        // finds it true and takes the branch above.
                        specialListKeyRetried = true;
                        // Captures the current specialParams map; a later loadSpecialList assigns
                        // a new map to the field rather than changing this one, so this retry
                        // still sends the old offset.
                        final Map<String, Object> retryParams = specialParams;
                        accessKeyRequest.flatMap(new Function() {
                            @Override
                            public Object apply(Object o) throws Exception {
                                // The Observable returned here is built from retryParams. The chain
                                // below ends in specialListSubscriber, the same observer as the
                                // first request, so its responses go through this handler again.
                                // A second access-key error for the same load is reported as a failure.
                                return refreshAccessKeyAndRetry((String) o);
                            }

                            /**
                             * 保存新的accessKey 再重新构建请求
                             *
                             * @param response 响应对象
                             */
                            private Observable<String> refreshAccessKeyAndRetry(String response) throws Exception {
                                JSONObject jsonObject;
                                try {
                                    jsonObject = new JSONObject(response);
                                    // The key is stored only when the refresh reports "OK". On any
                                    // other message the request is rebuilt anyway and no new key
                                    // is saved. A JSON error ends the chain in onError.
                                    if (jsonObject.getString("message").equals("OK")) {
                                        String result = jsonObject.getString("result");
                                        JSONObject jsonObject1 = new JSONObject(result);
                                        String accessKey = jsonObject1.optString("accessKey");
                                        // The key is saved before the request is rebuilt below, so
                                        // the signing of the retried request runs after the new
                                        // key is stored.
                                        PrefsUtils.saveString(context, "APP_ACESSKEY", accessKey);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    throw e;
                                }
                                // Rebuilds the special request from the parameters of the last
                                // special load.
                                return buildSpecialListRequest(retryParams);
                            }
                        }).doOnNext(new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                                // doOnNext, doOnSubscribe and doOnComplete in this chain only log
                                // the current thread name; they do not alter items or errors.
                                LogUtils.debug("ThreadName=" + Thread.currentThread().getName());
                            }
                        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                .doOnSubscribe(new Consumer<Disposable>() {
                                    @Override
                                    public void accept(Disposable disposable) throws Exception {
                                        // subscribeOn(io) starts the access-key call on an IO
                                        // thread and observeOn(mainThread) delivers every item on
                                        // the main thread, so for a retried request this handler's
                                        // database writes and view calls run on the main thread.
                                        LogUtils.debug("ThreadName=" + Thread.currentThread().getName());
                                    }
                                }).doOnComplete(new Action() {
                            @Override
                            public void run() throws Exception {
                                // The chain is then composed with the DESTROY transformer built
                                // from the view's lifecycle subject and subscribed to
                                // specialListSubscriber, whose onSubscribe replaces disposable
                                // again.
                                LogUtils.debug("ThreadName=" + Thread.currentThread().getName());
                            }
                        }).compose(RetrofitUtil.getTransformer(LifecycleEvent.DESTROY, view.getLifeSubject())).subscribe(specialListSubscriber);
                        // The handler returns while the retry runs; the view hears about this load
                        // only when the retried answer is handled.
                        break;
                    default:
                        // Any other message is passed to the view unchanged as the failure text.
                        if (view != null) {
                            view.getSpecialListFail(message);
                        }
                        break;
                }
            } catch (JSONException e) {
                // A malformed body, or a missing message, result or entities key, ends here. Rows
                // written before the failing entity stay, and a wipe done earlier in this answer
                // is not undone.
                e.printStackTrace();
                if (view != null) {
                    view.getSpecialListFail(e.toString());
                }
            }
        }
    };


    /**
     * 分页加载热门收听专辑数据
     */
    public void loadHotSpecialList() {
        // Same steps as loadSpecialList: reset this list's flag, clear the shared map, add the
        // user unless it is "default", then keep a copy for retries.
        hotSpecialListKeyRetried = false;
        params.clear();
        String loginUser = PrefsUtils.getString(context, "LOGIN_USER", "");
        if (!"default".equals(loginUser)) {
            params.put("user", loginUser);
        }
        // The offset is fixed at "50" rather than passed in, so every hot load signs the same
        // parameters for a given user.
        params.put("offset", "50");
        hotSpecialParams = new HashMap<>(params);
        subscribeHotSpecialList(params, hotSpecialListSubscriber, view.getLifeSubject());
    }

    /**
     * 订阅 -> 获取热门收听专辑数据
     */
    private void subscribeHotSpecialList(Map<String, Object> params, Observer observer, io.reactivex.subjects.PublishSubject<LifecycleEvent> lifeSubject) {
        try {
            // Swallows UnsupportedEncodingException the same way as the special path: no request
            // is made and no hot callback reaches the view.
            RetrofitUtil.composeToSubscribe(buildHotSpecialListRequest(params), observer, lifeSubject);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * 构建热门收听专辑数据请求对象
     */
    public Observable buildHotSpecialListRequest(Map<String, Object> params) throws UnsupportedEncodingException {
        // Same signing as buildSpecialListRequest, but sent through getHotStorySprcialList; the
        // access-key retry calls it again with hotSpecialParams.
        Observable storySprcialList = RxHttpUtil.getHelpSleepRequest().getHotStorySprcialList(HttpRequestParamsSign.getRequestParamsSign(params));
        return storySprcialList;
    }

    private Observer<String> hotSpecialListSubscriber = new Observer<String>() {
        // Mirrors specialListSubscriber, but with hot callbacks on the view; it writes the same
        // inherited disposable field.
        @Override
        public void onSubscribe(Disposable d) {
            disposable = d;
        }

        @Override
        public void onNext(String s) {
            handleHotSpecialListResponse(s);
        }

        @Override
        public void onError(Throwable e) {
            // Errors from the first hot request and from a retried one both reach the view through
            // getHotSpecialListFail.
            LogUtils.debug("Throwable=" + e.toString());
            if (view != null) {
                view.getHotSpecialListFail(e.toString());
            }
        }

        @Override
        public void onComplete() {

        }

        // Differs from the special handler in how it clears and marks rows: every OK answer first
        // removes all hot type-2 rows, and every entity it writes is marked hot.
        public void handleHotSpecialListResponse(final String response) {
            try {
                final JSONObject responseJson = new JSONObject(response);
                String message = responseJson.getString("message");
                switch (message){
                    case "OK":
                        JSONObject storyList = responseJson.getJSONObject("result");
                        //清空本地的热门专辑
                        SleepDaoFactory.daoSession.getDatabase().
                                execSQL("delete from HELP_SLEEP_MUSIC_SPECIAL where SPECIALTYPE =2 And IS_HOT = 1");
                        // Because the delete runs first, an entity that was hot is not found by
                        // the lookup below and goes through the insert branch, taking its favorite
                        // fields from the server again. Example: rows A and B are hot and the
                        // response lists only A; both are deleted, A is reinserted with IsHot
                        // true, and B stays gone.
                        JSONArray entities = storyList.getJSONArray("entities");
                        for (int i = 0; i < entities.length(); i++) {
                            JSONObject specialObject = entities.getJSONObject(i);
                            //查询是否已经存在数据库中
                            List<HelpSleepMusicSpecial> queryOne = SleepDaoFactory.helpSleepMusicSpecialDao.queryBuilder()
                                    .where(HelpSleepMusicSpecialDao.Properties.SpecialUnique.eq(specialObject.optString("unique"))).build().list();
                            // Only rows the delete left in place reach this branch, such as a
                            // regular type-2 row with the same unique; that row becomes hot and
                            // keeps its favorite fields.
                            if (queryOne.size() > 0) {
                                //更新原有数据
                                HelpSleepMusicSpecial specialItem = queryOne.get(0);
                                specialItem.setSpecialUnique(specialObject.optString("unique"));
                                specialItem.setCreated(specialObject.optLong("created"));
                                specialItem.setUpdated(specialObject.optLong("updated"));
                                specialItem.setStatus(specialObject.optString("status"));
                                specialItem.setName(specialObject.optString("name"));
                                specialItem.setNameZh(specialObject.optString("nameZh"));
                                specialItem.setNameEn(specialObject.optString("nameEn"));
                                specialItem.setNameKor(specialObject.optString("nameKor"));
                                specialItem.setDesc(specialObject.optString("introduction"));
                                specialItem.setDescZh(specialObject.optString("introductionZh"));
                                specialItem.setDescEn(specialObject.optString("introductionEn"));
                                specialItem.setDescKor(specialObject.optString("introductionKor"));
                                specialItem.setCover(specialObject.optString("cover"));
                                specialItem.setHotCover(specialObject.optString("hotCover"));
                                specialItem.setSource(specialObject.optString("source"));
                                specialItem.setXmlyId(specialObject.optString("xmlyId"));
                                specialItem.setRank(specialObject.optInt("rank"));
                                specialItem.setNeedPay(specialObject.optBoolean("needPay"));
                                specialItem.setVipNeedPay(specialObject.optBoolean("vipNeedPay"));
                                specialItem.setIsSales(specialObject.optBoolean("sales"));
                                specialItem.setPrice(specialObject.optInt("price"));
                                specialItem.setPlayNum(specialObject.optInt("playNum"));
                                specialItem.setEnableShare(specialObject.optBoolean("enableShare"));
                                specialItem.setAnchor(specialObject.optString("anchor"));
                                specialItem.setAnchorName(specialObject.optString("anchorName"));
                                specialItem.setAnchorAvatar(specialObject.optString("anchorAvatar"));
                                specialItem.setIsBuy(specialObject.optBoolean("buy"));
                                // Once an updated regular row is marked hot, the next hot load
                                // deletes it together with the other hot rows.
                                specialItem.setIsHot(true);
                                specialItem.setSpecialtype(2);
                                SleepDaoFactory.helpSleepMusicSpecialDao.update(specialItem);
                            } else {
                                //插入新数据
                                HelpSleepMusicSpecial specialItem = new HelpSleepMusicSpecial();
                                specialItem.setSpecialUnique(specialObject.optString("unique"));
                                specialItem.setCreated(specialObject.optLong("created"));
                                specialItem.setUpdated(specialObject.optLong("updated"));
                                specialItem.setStatus(specialObject.optString("status"));
                                specialItem.setName(specialObject.optString("name"));
                                specialItem.setNameZh(specialObject.optString("nameZh"));
                                specialItem.setNameEn(specialObject.optString("nameEn"));
                                specialItem.setNameKor(specialObject.optString("nameKor"));
                                specialItem.setDesc(specialObject.optString("introduction"));
                                specialItem.setDescZh(specialObject.optString("introductionZh"));
                                specialItem.setDescEn(specialObject.optString("introductionEn"));
                                specialItem.setDescKor(specialObject.optString("introductionKor"));
                                specialItem.setCover(specialObject.optString("cover"));
                                specialItem.setHotCover(specialObject.optString("hotCover"));
                                specialItem.setSource(specialObject.optString("source"));
                                specialItem.setXmlyId(specialObject.optString("xmlyId"));
                                specialItem.setRank(specialObject.optInt("rank"));
                                specialItem.setNeedPay(specialObject.optBoolean("needPay"));
                                specialItem.setVipNeedPay(specialObject.optBoolean("vipNeedPay"));
                                specialItem.setIsSales(specialObject.optBoolean("sales"));
                                specialItem.setPrice(specialObject.optInt("price"));
                                specialItem.setPlayNum(specialObject.optInt("playNum"));
                                specialItem.setEnableShare(specialObject.optBoolean("enableShare"));
                                specialItem.setAnchor(specialObject.optString("anchor"));
                                specialItem.setAnchorName(specialObject.optString("anchorName"));
                                specialItem.setAnchorAvatar(specialObject.optString("anchorAvatar"));
                                specialItem.setIsBuy(specialObject.optBoolean("buy"));
                                // Inserted hot rows take IsFavorite and IsUpFavorite from the
                                // server in the same way as in the regular handler.
                                specialItem.setIsFavorite(specialObject.optBoolean("favorite"));
                                if (specialObject.optBoolean("favorite")) {
                                    specialItem.setIsUpFavorite(true);
                                } else {
                                    specialItem.setIsUpFavorite(false);
                                }

                                specialItem.setIsHot(true);
                                specialItem.setSpecialtype(2);
                                SleepDaoFactory.helpSleepMusicSpecialDao.insert(specialItem);
                            }
                        }
                        // Reported only after every entity on the page has been written.
                        if (view != null) {
                            view.getHotSpecialListSuccess();
                        }
                        break;
                    case "expired-accesskey":
                    case "error-accesskey":
                    case "require-accesskey":
                        // Same one-retry rule as the special list, enforced through
                        // hotSpecialListKeyRetried.
                        if (hotSpecialListKeyRetried) {
                            hotSpecialListKeyRetried = false;
                            if (view != null) {
                                view.getHotSpecialListFail(message);
                            }
                            break;
                        }
                        // Captured before the null check; the check only decides whether a retry
                        // runs and does not affect which map is sent.
                        final Map<String, Object> retryParams = hotSpecialParams;
                        Observable accessKeyRequest = accessKeyModel.getAccessKey();
                        // With no access-key request, no retry runs and no hot callback reaches
                        // the view for this load.
                        if (accessKeyRequest == null) {
                            break;
                        }
                        // Set before subscribing, so the retry's own access-key answer is treated
                        // as the second one.
                        hotSpecialListKeyRetried = true;
                        accessKeyRequest.flatMap(new Function() {
                            @Override
                            public Object apply(Object o) throws Exception {
                                // Saves the key when the refresh reports OK, then returns the
                                // rebuilt hot request, whose answer flows into
                                // hotSpecialListSubscriber.
                                return refreshAccessKeyAndRetry((String) o);
                            }

                            /**
                             * 保存新的accessKey 再重新构建请求
                             *
                             * @param response 响应对象
                             */
                            private Observable<String> refreshAccessKeyAndRetry(String response) throws Exception {
                                JSONObject jsonObject;
                                try {
                                    jsonObject = new JSONObject(response);
                                    if (jsonObject.getString("message").equals("OK")) {
                                        String result = jsonObject.getString("result");
                                        JSONObject jsonObject1 = new JSONObject(result);
                                        String accessKey = jsonObject1.optString("accessKey");
                                        PrefsUtils.saveString(context, "APP_ACESSKEY", accessKey);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    // Rethrown so the retry chain ends in
                                    // hotSpecialListSubscriber.onError and the view gets
                                    // getHotSpecialListFail.
                                    throw e;
                                }
                                // Rebuilds the hot request from the parameters of the last hot
                                // load.
                                return buildHotSpecialListRequest(retryParams);
                            }
                        }).doOnNext(new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                                // Logging only, like the other doOn callbacks of this chain.
                                LogUtils.debug("ThreadName=" + Thread.currentThread().getName());
                            }
                        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                .doOnSubscribe(new Consumer<Disposable>() {
                                    @Override
                                    public void accept(Disposable disposable) throws Exception {
                                        LogUtils.debug("ThreadName=" + Thread.currentThread().getName());
                                    }
                                }).doOnComplete(new Action() {
                            @Override
                            public void run() throws Exception {
                                // As in the special retry, the retried hot answer is delivered on
                                // the main thread, and subscribing to hotSpecialListSubscriber
                                // replaces disposable.
                                LogUtils.debug("ThreadName=" + Thread.currentThread().getName());
                            }
                        }).compose(RetrofitUtil.getTransformer(LifecycleEvent.DESTROY, view.getLifeSubject())).subscribe(hotSpecialListSubscriber);


                        break;
                    default:
                        if (view != null) {
                            // Any other message is passed unchanged to the hot fail callback.
                            view.getHotSpecialListFail(message);
                        }
                        break;
                }
            } catch (JSONException e) {
                // A parse failure after the delete leaves the table without its old hot rows and
                // with only the entities written so far.
                e.printStackTrace();
                if (view != null) {
                    view.getHotSpecialListFail(e.toString());
                }
            }
        }
    };


    /**
     * 加载主播列表
     */
    public void loadAnchorList() {
        // Follows the same steps as the other loads, with the offset fixed at "300".
        anchorListKeyRetried = false;
        params.clear();
        String loginUser = PrefsUtils.getString(context, "LOGIN_USER", "");
        if (!"default".equals(loginUser)) {
            params.put("user", loginUser);
        }
        params.put("offset", "300");
        // Copy kept for the anchor retry; it is unaffected when another load clears params.
        anchorParams = new HashMap<>(params);
        subscribeAnchorList(params, anchorListSubscriber, view.getLifeSubject());
    }

    /**
     * 订阅 -> 获取主播列表数据
     */
    private void subscribeAnchorList(Map<String, Object> params, Observer observer, io.reactivex.subjects.PublishSubject<LifecycleEvent> lifeSubject) {
        try {
            // Signing errors are printed and swallowed, so no anchor callback reaches the view.
            RetrofitUtil.composeToSubscribe(buildAnchorListRequest(params), observer, lifeSubject);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * 构建获取主播列表数据请求对象
     */
    public Observable buildAnchorListRequest(Map<String, Object> params) throws UnsupportedEncodingException {
        // Same signing as the other build methods, sent through getAnchorList; the anchor retry
        // calls it again with anchorParams.
        Observable anchorListRequest = RxHttpUtil.getHelpSleepRequest().getAnchorList(HttpRequestParamsSign.getRequestParamsSign(params));
        return anchorListRequest;
    }

    /**
     * 订阅 获取主播列表
     */
    private Observer<String> anchorListSubscriber = new Observer<String>() {
        // Mirrors the other observers with anchor callbacks; it also writes the shared inherited
        // disposable.
        @Override
        public void onSubscribe(Disposable d) {
            disposable = d;
        }

        @Override
        public void onNext(String s) {
            handleAnchorListResponse(s);
        }

        @Override
        public void onError(Throwable e) {
            // Errors from the first anchor request and from a retried one both reach
            // getAnchorListFail.
            LogUtils.debug("Throwable=" + e.toString());
            if (view != null) {
                view.getAnchorListFail(e.toString());
            }
        }

        @Override
        public void onComplete() {

        }

        // Works on the anchor table, which these queries do not split by type, so the count and
        // the wipe cover every anchor row.
        public void handleAnchorListResponse(final String response) {
            try {
                final JSONObject responseJson = new JSONObject(response);
                String message = responseJson.getString("message");
                switch (message){
                    case "OK":
                        JSONObject storyList = responseJson.getJSONObject("result");
                        long localAnchorCount = SleepDaoFactory.anchorDao.queryBuilder().count();
                        // Example: 120 local anchors and a total of 100 delete every anchor first,
                        // while a total of 150 keeps them and upserts. A missing total reads as 0,
                        // so any stored anchor causes the wipe.
                        if (localAnchorCount > storyList.optLong("total")) {
                            //本地数量多于服务器总数时清空本地主播
                            SleepDaoFactory.anchorDao.deleteAll();
                        }
                        JSONArray entities = storyList.getJSONArray("entities");
                        for (int i = 0; i < entities.length(); i++) {
                            JSONObject anchorObject = entities.getJSONObject(i);
                            //查询是否已经存在数据库中
                            List<Anchor> queryOne = SleepDaoFactory.anchorDao.queryBuilder()
                                    .where(AnchorDao.Properties.AnchorUnique.eq(anchorObject.optString("unique"))).build().list();
                            // Updates by AnchorUnique, and only the first match changes when
                            // several share it. Each field set here comes from the server; fields
                            // not listed keep their stored values.
                            if (queryOne.size() > 0) {
                                //更新原有数据
                                Anchor anchorItem = queryOne.get(0);
                                anchorItem.setAnchorUnique(anchorObject.optString("unique"));
                                anchorItem.setCreated(anchorObject.optLong("created"));
                                anchorItem.setUpdated(anchorObject.optLong("updated"));
                                anchorItem.setStatus(anchorObject.optString("status"));
                                anchorItem.setName(anchorObject.optString("name"));
                                anchorItem.setType(anchorObject.optString("type"));
                                anchorItem.setAvatar(anchorObject.optString("avatar"));
                                anchorItem.setMiniAvatar(anchorObject.optString("miniAvatar"));
                                anchorItem.setTag(anchorObject.optString("tag"));
                                anchorItem.setDesc(anchorObject.optString("desc"));
                                anchorItem.setContentType(anchorObject.optString("contentType"));
                                anchorItem.setGender(anchorObject.optString("gender"));
                                anchorItem.setLikeNum(anchorObject.optInt("likeNum"));
                                anchorItem.setPlayNum(anchorObject.optInt("playNum"));
                                SleepDaoFactory.anchorDao.update(anchorItem);
                            } else {
                                //插入新数据
                                Anchor anchorItem = new Anchor();
                                anchorItem.setAnchorUnique(anchorObject.optString("unique"));
                                anchorItem.setCreated(anchorObject.optLong("created"));
                                anchorItem.setUpdated(anchorObject.optLong("updated"));
                                anchorItem.setStatus(anchorObject.optString("status"));
                                anchorItem.setName(anchorObject.optString("name"));
                                anchorItem.setType(anchorObject.optString("type"));
                                anchorItem.setAvatar(anchorObject.optString("avatar"));
                                anchorItem.setMiniAvatar(anchorObject.optString("miniAvatar"));
                                anchorItem.setTag(anchorObject.optString("tag"));
                                anchorItem.setDesc(anchorObject.optString("desc"));
                                anchorItem.setContentType(anchorObject.optString("contentType"));
                                anchorItem.setGender(anchorObject.optString("gender"));
                                anchorItem.setLikeNum(anchorObject.optInt("likeNum"));
                                anchorItem.setPlayNum(anchorObject.optInt("playNum"));
                                SleepDaoFactory.anchorDao.insert(anchorItem);
                            }
                        }
                        // Reported after every anchor on the page has been written.
                        if (view != null) {
                            view.getAnchorListSuccess();
                        }
                        break;
                    case "expired-accesskey":
                    case "error-accesskey":
                    case "require-accesskey":
                        // Same one-retry rule, enforced through anchorListKeyRetried; a repeated
                        // access-key answer is reported as the failure text.
                        if (anchorListKeyRetried) {
                            anchorListKeyRetried = false;
                            if (view != null) {
                                view.getAnchorListFail(message);
                            }
                            break;
                        }
                        final Map<String, Object> retryParams = anchorParams;
                        Observable accessKeyRequest = accessKeyModel.getAccessKey();
                        // With no access-key request, no retry runs and no anchor callback reaches
                        // the view for this load.
                        if (accessKeyRequest == null) {
                            break;
                        }
                        // Set before subscribing, so the retry's own access-key answer is treated
                        // as the second one.
                        anchorListKeyRetried = true;
                        accessKeyRequest.flatMap(new Function() {
                            @Override
                            public Object apply(Object o) throws Exception {
                                // Saves the key when the refresh reports OK, then returns the
                                // rebuilt anchor request, whose answer flows into
                                // anchorListSubscriber.
                                return refreshAccessKeyAndRetry((String) o);
                            }

                            /**
                             * 保存新的accessKey 再重新构建请求
                             *
                             * @param response 响应对象
                             */
                            private Observable<String> refreshAccessKeyAndRetry(String response) throws Exception {
                                JSONObject jsonObject;
                                try {
                                    jsonObject = new JSONObject(response);
                                    if (jsonObject.getString("message").equals("OK")) {
                                        String result = jsonObject.getString("result");
                                        JSONObject jsonObject1 = new JSONObject(result);
                                        String accessKey = jsonObject1.optString("accessKey");
                                        PrefsUtils.saveString(context, "APP_ACESSKEY", accessKey);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    // Rethrown so the retry chain ends in
                                    // anchorListSubscriber.onError and the view gets
                                    // getAnchorListFail.
                                    throw e;
                                }
                                // Rebuilds the anchor request from the parameters of the last
                                // anchor load.
                                return buildAnchorListRequest(retryParams);
                            }
                        }).doOnNext(new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                                // Logging only; the retried anchor answer is delivered on the main
                                // thread, and subscribing replaces disposable.
                                LogUtils.debug("ThreadName=" + Thread.currentThread().getName());
                            }
                        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                .doOnSubscribe(new Consumer<Disposable>() {
                                    @Override
                                    public void accept(Disposable disposable) throws Exception {
                                        LogUtils.debug("ThreadName=" + Thread.currentThread().getName());
                                    }
                                }).doOnComplete(new Action() {
                            @Override
                            public void run() throws Exception {
                                LogUtils.debug("ThreadName=" + Thread.currentThread().getName());
                            }
                        }).compose(RetrofitUtil.getTransformer(LifecycleEvent.DESTROY, view.getLifeSubject())).subscribe(anchorListSubscriber);
                        // The handler returns while the retry runs; the view hears about this load
                        // only when the retried answer is handled.
                        break;
                    default:
                        if (view != null) {
                            // Any other message is passed unchanged to the anchor fail callback.
                            view.getAnchorListFail(message);
                        }
                        break;
                }
            } catch (JSONException e) {
                // Anchors written before the failing entity stay, and a deleteAll done earlier in
                // this answer is not undone.
                e.printStackTrace();
                if (view != null) {
                    view.getAnchorListFail(e.toString());
                }
            }
        }
    };
}
