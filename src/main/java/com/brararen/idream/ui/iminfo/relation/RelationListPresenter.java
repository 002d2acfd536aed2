/*
 * Loads three paged relation lists for the logged-in user (follows, fans and friends) from the
 * community server and mirrors each page into its own local table. Each load call fills the shared
 * params map, signs it and subscribes a per-list Observer, whose onNext passes the raw reply to
 * that list's handler. An OK reply saves the server total to preferences, upserts the page's
 * entities, then reports hasNext and total to the view. An access-key status refreshes the key,
 * saves it and repeats the request into the same Observer, so the repeated reply runs through the
 * same handler; other statuses and parse errors reach the view's failure call for that list.
 */
package com.brararen.idream.ui.iminfo.relation;

import android.content.Context;

import com.brararen.idream.data.db.dbhelper.FansUserInfoDao;
import com.brararen.idream.data.db.dbhelper.FollowUserInfoDao;
import com.brararen.idream.data.db.dbhelper.FriendsUserInfoDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.FansUserInfo;
import com.brararen.idream.data.db.model.FollowUserInfo;
import com.brararen.idream.data.db.model.FriendsUserInfo;
import com.brararen.idream.data.network.HttpClient;
import com.brararen.idream.data.network.HttpRequestParamsSign;
import com.brararen.idream.data.network.HttpUrlConfig;
import com.brararen.idream.data.network.RetrofitUtil;
import com.brararen.idream.data.network.StringConverterFactory;
import com.brararen.idream.ui.base.BasePresenter;
import com.brararen.idream.ui.base.LifecycleEvent;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.PrefsUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Presenter tied to a RelationListView through BasePresenter; the view, disposable and
 * accessKeyModel members used below are not declared in this class, so they are inherited from
 * that base.
 */
public class RelationListPresenter extends BasePresenter<RelationListView> {

    /**
     * Handed to PrefsUtils when each load reads the login user and when each access-key retry
     * saves the new key; the constructor does not set it.
     */
    Context context;

    /**
     * Shared by all three loads and by the fans and friends access-key retries. Its contents
     * always belong to the most recent load call.
     */
    Map<String, Object> params = new HashMap<>();

    /**
     * Copy of the params of the most recent follow load, used by the follow access-key retry.
     */
    Map<String, Object> followParams = new HashMap<>();

    /**
     * Passes the view to BasePresenter, where every load method and callback below reads it.
     */
    public RelationListPresenter(RelationListView view) {
        // The view's lifecycle subject is fetched from this view on each load and on each retry,
        // not stored here.
        super(view);
    }

    /**
     * 获取关注数据列表
     */
    public void loadFollowList(String pager, String total) {

        // Clearing first drops keys left by the previous load, such as a total sent last time but
        // omitted this time.
        params.clear();
        // Read fresh on every call; the user key is sent unless the stored value is the string
        // default, in which case the request carries no user at all.
        String user = PrefsUtils.getString(this.context, "LOGIN_USER", "");
        if (!"default".equals(user)) {
            params.put("user", user);
        }
        // Example: loadFollowList("2", null) sends pager 2 and offset 50 with no total key, while
        // loadFollowList("2", "120") also sends total 120.
        params.put("pager", pager);
        params.put("offset", "50");
        if (total != null) {
            params.put("total", total);
        }
        // Copied only after params is complete, so a later fans or friends load that clears params
        // does not change what a pending follow retry resends.
        followParams = new HashMap<>(params);
        // The reply goes to followSubscriber, and the view's lifecycle subject travels with the
        // request into RetrofitUtil.
        subscribeFollowList(params, followSubscriber, view.getLifeSubject());
    }

    /**
     * Wraps fetchFollowList so an UnsupportedEncodingException from signing stops here: the trace
     * is printed, no request is subscribed and the view gets neither a success nor a failure call.
     */
    private void subscribeFollowList(Map<String, Object> params, Observer<String> subscriber, io.reactivex.subjects.PublishSubject<LifecycleEvent> lifeSubject) {
        try {
            RetrofitUtil.composeToSubscribe(fetchFollowList(params), subscriber, lifeSubject);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the API service for the community base URL with a String converter, so the reply
     * arrives as raw JSON text for handleFollowResponse to parse; the params are signed before the
     * endpoint call.
     */
    public Observable<String> fetchFollowList(Map<String, Object> params) throws UnsupportedEncodingException {
        return RetrofitUtil.getHttpApiService(HttpUrlConfig.baseurlCommunity, HttpClient.getOKhttpClientForCommunity(), StringConverterFactory.create())
                .getFollowList(HttpRequestParamsSign.getRequestParamsSign(params));
    }

    /**
     * Used by the first follow request and by every follow retry, so both paths end in
     * handleFollowResponse or in getFollowListFail.
     */
    private Observer<String> followSubscriber = new Observer<String>() {
        @Override
        public void onSubscribe(Disposable disposable) {
            // Overwrites the presenter-wide disposable, which the fans and friends observers also
            // write, so the field holds only the most recently subscribed request of any list.
            RelationListPresenter.this.disposable = disposable;
        }

        @Override
        public void onNext(String data) {
            handleFollowResponse(data);
        }

        @Override
        public void onError(Throwable t) {
            // Network and HTTP errors arrive here, and so do errors raised inside an access-key
            // retry, such as a non-OK refresh reply; the view receives the throwable's text.
            LogUtils.debug("Throwable=" + t.toString());
            view.getFollowListFail(t.toString());
        }

        // Nothing to do here, since each reply is handled in onNext.
        @Override
        public void onComplete() {

        }
    };

    /**
     * A reply that is not JSON, or that has no "message" key, ends in the catch below. The trace
     * is printed and the view gets a failure call.
     */
    private void handleFollowResponse(String response) {
        try {
            JSONObject out = new JSONObject(response);
            // getString throws when message is absent, so such a reply lands in the catch rather
            // than in the default branch.
            String status = out.getString("message");
            switch (status) {
                case "OK":
                    JSONObject result = out.getJSONObject("result");
                    // optInt yields 0 when total is missing; with even one cached row, 0 is below
                    // the cached count, so the whole table is emptied before the upsert.
                    int total = result.optInt("total");
                    // Stored before the entities are examined, so the total is saved even when the
                    // page comes back empty.
                    PrefsUtils.saveInt("FOLLOW_TOTAL", total);
                    boolean hasNext = result.optBoolean("hasNext");
                    JSONArray entities = result.optJSONArray("entities");
                    if (entities.length() > 0) {
                        // Example: with a total of 50 and a size of 80, the table is emptied
                        // first and this page's rows are inserted fresh. With a size of 30, nothing
                        // is removed. Matching rows are updated, the rest are inserted, and rows
                        // absent from this page stay.
                        long size = SleepDaoFactory.followUserInfoDao.queryBuilder().count();
                        // server total below the cached count: drop the stale cache
                        if (total < size) {
                            SleepDaoFactory.followUserInfoDao.deleteAll();
                        }
                        for (int i = 0; i < entities.length(); i++) {
                            JSONObject object = entities.getJSONObject(i);
                            // Rows are matched on the follow field; when several rows match, only
                            // the first one returned is updated.
                            List<FollowUserInfo> infos = SleepDaoFactory.followUserInfoDao
                                    .queryBuilder().where(FollowUserInfoDao.Properties.Follow.eq(object.optString("follow"))).list();
                            if (infos.size() > 0) {
                                FollowUserInfo info = infos.get(0);
                                info.setUnique(object.optString("unique"));
                                info.setFollow(object.optString("follow"));
                                info.setName(object.optString("name"));
                                info.setRemark(object.optString("remark"));
                                info.setGender(object.optString("gender"));
                                info.setAvatar(object.optString("avatar"));
                                info.setIntroduction(object.optString("introduction"));
                                info.setCreated(object.optLong("created"));
                                // Every column is overwritten from the entity; a missing string
                                // key takes optString's fallback and a missing created takes 0.
                                SleepDaoFactory.followUserInfoDao.update(info);
                            } else {
                                FollowUserInfo info = new FollowUserInfo();
                                info.setUnique(object.optString("unique"));
                                info.setFollow(object.optString("follow"));
                                info.setName(object.optString("name"));
                                info.setRemark(object.optString("remark"));
                                info.setGender(object.optString("gender"));
                                info.setAvatar(object.optString("avatar"));
                                info.setIntroduction(object.optString("introduction"));
                                info.setCreated(object.optLong("created"));
                                // No matching row for this follow value, so a new row is added
                                // with the same field mapping as the update branch.
                                SleepDaoFactory.followUserInfoDao.insert(info);
                            }
                        }
                    } else {
                        // An empty entities array clears the whole follow table whatever page was
                        // requested; example: page 3 returning no entities leaves zero cached
                        // follow rows.
                        SleepDaoFactory.followUserInfoDao.deleteAll();
                    }
                    // The success call is skipped when view is null, but the table has already
                    // been updated by this point.
                    if (view != null) {
                        // hasNext and total come from the same result object whose entities were
                        // just stored.
                        view.getFollowListSuccess(hasNext, total);
                    }
                    break;
                case "expired-accesskey":
                case "error-accesskey":
                case "require-accesskey":
                    // refresh the access key, then repeat the request
                    Observable accessKeyFlowable = accessKeyModel.getAccessKey();
                    // When the Observable is null nothing is subscribed and the view gets no
                    // callback. Otherwise the chain runs on the io scheduler, delivers to the main
                    // thread, passes through RetrofitUtil's transformer with the DESTROY event and
                    // the view's lifecycle subject, and subscribes followSubscriber again.
                    if (accessKeyFlowable != null) {
                        // flatMap sends the list request only after the refresh reply has been
                        // parsed and the key saved, and the list reply replaces the refresh reply
                        // in the stream.
                        accessKeyFlowable.flatMap(new Function<String, Observable<String>>() {

                            @Override
                            public Observable<String> apply(String accessKey) throws Exception {

                                // The new key is stored only when the refresh reply says OK. A
                                // malformed or non-OK reply is printed and ends the flow with an
                                // error, so the list request is repeated only after an OK.
                                try {
                                    JSONObject accessKeyObject = new JSONObject(accessKey);
                                    if (accessKeyObject.getString("message").equals("OK")) {
                                        String keyResult = accessKeyObject.getString("result");
                                        // result is read as text and parsed a second time to reach
                                        // accessKey.
                                        String key = new JSONObject(keyResult).optString("accessKey");
                                        // Saved before fetchFollowList runs below, so anything
                                        // that reads this preference while building the repeat
                                        // sees the new value.
                                        PrefsUtils.saveString(context, "APP_ACESSKEY", key);
                                    } else {
                                        // A non-OK refresh reply becomes a JSONException that
                                        // carries its message, so the catch treats it the same as
                                        // malformed JSON.
                                        throw new JSONException(accessKeyObject.getString("message"));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    // Rethrowing fails the flatMap, so the error reaches
                                    // followSubscriber.onError and then getFollowListFail with the
                                    // exception text.
                                    throw e;
                                }
                                // Uses the params of the most recent follow load.
                                return fetchFollowList(followParams);
                            }
                        }).doOnNext(new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                                // Debug logging of the current thread on each reply, subscription
                                // and completion; none of it alters the data.
                                LogUtils.debug("ThreadName=" + Thread.currentThread().getName());
                            }
                        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).doOnSubscribe(new Consumer<Disposable>() {
                            @Override
                            public void accept(Disposable disposable) throws Exception {
                                LogUtils.debug("ThreadName=" + Thread.currentThread().getName());
                            }
                        }).doOnComplete(new Action() {
                            @Override
                            public void run() throws Exception {
                                LogUtils.debug("ThreadName=" + Thread.currentThread().getName());
                            }
                        }).compose(RetrofitUtil.getTransformer(LifecycleEvent.DESTROY, ((RelationListView) view).getLifeSubject())).subscribe(followSubscriber);
                    }
                    // A repeated reply that again reports an access-key status runs this branch
                    // once more, since no attempt count is kept.
                    break;
                default:
                    // Any other message text is handed to the view unchanged as the failure
                    // reason.
                    view.getFollowListFail(status);
                    break;
            }
        } catch (JSONException je) {
            je.printStackTrace();
            // The view receives the exception's text, not the server's message.
            view.getFollowListFail(je.toString());
        }
    }


    /**
     * 获取粉丝数据列表
     */
    public void loadFansList(String pager, String total) {

        // Same parameter rules as loadFollowList, but no copy is kept, so a fans retry resends
        // params as it stands when that retry runs.
        params.clear();
        String user = PrefsUtils.getString(this.context, "LOGIN_USER", "");
        if (!"default".equals(user)) {
            params.put("user", user);
        }
        params.put("pager", pager);
        params.put("offset", "50");
        if (total != null) {
            params.put("total", total);
        }
        // fansSubscriber receives the reply and routes it to handleFansResponse.
        subscribeFansList(params, fansSubscriber, view.getLifeSubject());
    }

    /**
     * An UnsupportedEncodingException while signing is printed here, and the fans view gets no
     * callback.
     */
    private void subscribeFansList(Map<String, Object> params, Observer<String> subscriber, io.reactivex.subjects.PublishSubject<LifecycleEvent> lifeSubject) {
        try {
            RetrofitUtil.composeToSubscribe(fetchFansList(params), subscriber, lifeSubject);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same service setup as fetchFollowList, calling the fans endpoint with the signed params.
     */
    public Observable<String> fetchFansList(Map<String, Object> params) throws UnsupportedEncodingException {
        return RetrofitUtil.getHttpApiService(HttpUrlConfig.baseurlCommunity, HttpClient.getOKhttpClientForCommunity(), StringConverterFactory.create())
                .getFansList(HttpRequestParamsSign.getRequestParamsSign(params));
    }

    /**
     * Used by the first fans request and by each fans retry alike.
     */
    private Observer<String> fansSubscriber = new Observer<String>() {
        @Override
        public void onSubscribe(Disposable disposable) {
            // Also writes the shared disposable, replacing whatever request subscribed before.
            RelationListPresenter.this.disposable = disposable;
        }

        @Override
        public void onNext(String data) {
            handleFansResponse(data);
        }

        @Override
        public void onError(Throwable t) {
            LogUtils.debug("Throwable=" + t.toString());
            // Retry failures such as a non-OK refresh reply arrive here as well.
            view.getFansListFail(t.toString());
        }

        @Override
        public void onComplete() {

        }
    };

    /**
     * Same flow as handleFollowResponse. The total goes under FANS_TOTAL and rows are matched on
     * "fan". Bad JSON or a missing message reaches the failure callback.
     */
    private void handleFansResponse(String response) {
        try {
            JSONObject out = new JSONObject(response);
            String status = out.getString("message");
            switch (status) {
                case "OK":
                    JSONObject result = out.getJSONObject("result");
                    int total = result.optInt("total");
                    // optInt yields 0 when total is missing, which empties any non-empty fans
                    // table before the upsert.
                    PrefsUtils.saveInt("FANS_TOTAL", total);
                    boolean hasNext = result.optBoolean("hasNext");
                    JSONArray entities = result.optJSONArray("entities");
                    if (entities.length() > 0) {
                        // Same clearing rule as the follow list: more cached rows than the total
                        // empties the table before the upsert.
                        long size = SleepDaoFactory.fansUserInfoDao.queryBuilder().count();
                        // server total below the cached count: drop the stale cache
                        if (total < size) {
                            SleepDaoFactory.fansUserInfoDao.deleteAll();
                        }
                        for (int i = 0; i < entities.length(); i++) {
                            JSONObject object = entities.getJSONObject(i);
                            // Matched on the fan field; only the first matching row is updated.
                            List<FansUserInfo> infos = SleepDaoFactory.fansUserInfoDao
                                    .queryBuilder().where(FansUserInfoDao.Properties.Fan.eq(object.optString("fan"))).list();
                            if (infos.size() > 0) {
                                FansUserInfo info = infos.get(0);
                                info.setUnique(object.optString("unique"));
                                info.setFan(object.optString("fan"));
                                info.setName(object.optString("name"));
                                info.setRemark(object.optString("remark"));
                                info.setGender(object.optString("gender"));
                                info.setAvatar(object.optString("avatar"));
                                info.setIntroduction(object.optString("introduction"));
                                info.setCreated(object.optLong("created"));
                                SleepDaoFactory.fansUserInfoDao.update(info);
                            } else {
                                FansUserInfo info = new FansUserInfo();
                                info.setUnique(object.optString("unique"));
                                info.setFan(object.optString("fan"));
                                info.setName(object.optString("name"));
                                info.setRemark(object.optString("remark"));
                                info.setGender(object.optString("gender"));
                                info.setAvatar(object.optString("avatar"));
                                info.setIntroduction(object.optString("introduction"));
                                info.setCreated(object.optLong("created"));
                                SleepDaoFactory.fansUserInfoDao.insert(info);
                            }
                        }
                    } else {
                        // An empty page clears every cached fan row, whatever page was requested.
                        SleepDaoFactory.fansUserInfoDao.deleteAll();
                    }
                    // Called directly on view, after the fans table has been updated.
                    view.getFansListSuccess(hasNext, total);
                    break;
                case "expired-accesskey":
                case "error-accesskey":
                case "require-accesskey":
                    // refresh the access key, then repeat the request
                    Observable accessKeyFlowable = accessKeyModel.getAccessKey();
                    if (accessKeyFlowable != null) {
                        accessKeyFlowable.flatMap(new Function<String, Observable<String>>() {

                            @Override
                            public Observable<String> apply(String accessKey) throws Exception {

                                try {
                                    JSONObject accessKeyObject = new JSONObject(accessKey);
                                    if (accessKeyObject.getString("message").equals("OK")) {
                                        String keyResult = accessKeyObject.getString("result");
                                        String key = new JSONObject(keyResult).optString("accessKey");
                                        PrefsUtils.saveString(context, "APP_ACESSKEY", key);
                                    } else {
                                        // A non-OK refresh reply is raised as a JSONException so
                                        // that it ends the chain as an error.
                                        throw new JSONException(accessKeyObject.getString("message"));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    // The rethrow routes the failure to fansSubscriber.onError.
                                    throw e;
                                }
                                // Reads params when the refresh reply arrives; example: if a
                                // friends load of page 4 ran in between, this repeat sends page 4
                                // with the friends load's other keys.
                                return fetchFansList(params);
                            }
                        }).doOnNext(new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                                LogUtils.debug("ThreadName=" + Thread.currentThread().getName());
                            }
                        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).doOnSubscribe(new Consumer<Disposable>() {
                            @Override
                            public void accept(Disposable disposable) throws Exception {
                                LogUtils.debug("ThreadName=" + Thread.currentThread().getName());
                            }
                        }).doOnComplete(new Action() {
                            @Override
                            public void run() throws Exception {
                                LogUtils.debug("ThreadName=" + Thread.currentThread().getName());
                            }
                        }).compose(RetrofitUtil.getTransformer(LifecycleEvent.DESTROY, ((RelationListView) view).getLifeSubject())).subscribe(fansSubscriber);
                    }
                    break;
                default:
                    // Unknown statuses go to the view as the failure reason.
                    view.getFansListFail(status);
                    break;
            }
        } catch (JSONException je) {
            je.printStackTrace();
            // Malformed JSON or a missing message reports the exception text.
            view.getFansListFail(je.toString());
        }
    }


    /**
     * 获取好友数据列表
     */
    public void loadFriendsList(String pager, String total) {

        // Same parameter rules as the other two loads; params is cleared and refilled here.
        params.clear();
        String user = PrefsUtils.getString(this.context, "LOGIN_USER", "");
        if (!"default".equals(user)) {
            params.put("user", user);
        }
        params.put("pager", pager);
        params.put("offset", "50");
        if (total != null) {
            params.put("total", total);
        }
        // friendsSubscriber receives the reply and routes it to handleFriendsResponse.
        subscribeFriendsList(params, friendsSubscriber, view.getLifeSubject());
    }

    /**
     * An UnsupportedEncodingException while signing is printed here, and the friends view gets no
     * callback.
     */
    private void subscribeFriendsList(Map<String, Object> params, Observer<String> subscriber, io.reactivex.subjects.PublishSubject<LifecycleEvent> lifeSubject) {
        try {
            RetrofitUtil.composeToSubscribe(fetchFriendsList(params), subscriber, lifeSubject);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same service setup as the other fetch methods, calling the friends endpoint.
     */
    public Observable<String> fetchFriendsList(Map<String, Object> params) throws UnsupportedEncodingException {
        return RetrofitUtil.getHttpApiService(HttpUrlConfig.baseurlCommunity, HttpClient.getOKhttpClientForCommunity(), StringConverterFactory.create())
                .getFriendsList(HttpRequestParamsSign.getRequestParamsSign(params));
    }

    /**
     * Used by the first friends request and by each friends retry alike.
     */
    private Observer<String> friendsSubscriber = new Observer<String>() {
        @Override
        public void onSubscribe(Disposable disposable) {
            // Also writes the shared disposable, so it ends up holding whichever request
            // subscribed last.
            RelationListPresenter.this.disposable = disposable;
        }

        @Override
        public void onNext(String data) {
            handleFriendsResponse(data);
        }

        @Override
        public void onError(Throwable t) {
            LogUtils.debug("Throwable=" + t.toString());
            // Transport errors and retry failures both reach the view as the throwable's text.
            view.getFriendsListFail(t.toString());
        }

        @Override
        public void onComplete() {

        }
    };

    /**
     * Same flow as the follow and fans handlers: the total is stored under FRIENDS_TOTAL, rows are
     * matched on the friend field, and an empty page empties the friends table.
     */
    private void handleFriendsResponse(String response) {
        try {
            JSONObject out = new JSONObject(response);
            String status = out.getString("message");
            switch (status) {
                case "OK":
                    JSONObject result = out.getJSONObject("result");
                    int total = result.optInt("total");
                    // A missing total is stored as 0 and, with any cached rows, also triggers the
                    // clear below.
                    PrefsUtils.saveInt("FRIENDS_TOTAL", total);
                    boolean hasNext = result.optBoolean("hasNext");
                    JSONArray entities = result.optJSONArray("entities");
                    if (entities.length() > 0) {
                        // Same clearing rule: more cached rows than the total empties the friends
                        // table first.
                        long size = SleepDaoFactory.friendsUserInfoDao.queryBuilder().count();
                        // server total below the cached count: drop the stale cache
                        if (total < size) {
                            SleepDaoFactory.friendsUserInfoDao.deleteAll();
                        }
                        for (int i = 0; i < entities.length(); i++) {
                            JSONObject object = entities.getJSONObject(i);
                            // Only the first row whose friend value matches is updated; otherwise
                            // a new row is inserted.
                            List<FriendsUserInfo> infos = SleepDaoFactory.friendsUserInfoDao
                                    .queryBuilder().where(FriendsUserInfoDao.Properties.Friend.eq(object.optString("friend"))).list();
                            if (infos.size() > 0) {
                                FriendsUserInfo info = infos.get(0);
                                info.setUnique(object.optString("unique"));
                                info.setFriend(object.optString("friend"));
                                info.setName(object.optString("name"));
                                info.setRemark(object.optString("remark"));
                                info.setGender(object.optString("gender"));
                                info.setAvatar(object.optString("avatar"));
                                info.setIntroduction(object.optString("introduction"));
                                info.setCreated(object.optLong("created"));
                                SleepDaoFactory.friendsUserInfoDao.update(info);
                            } else {
                                FriendsUserInfo info = new FriendsUserInfo();
                                info.setUnique(object.optString("unique"));
                                info.setFriend(object.optString("friend"));
                                info.setName(object.optString("name"));
                                info.setRemark(object.optString("remark"));
                                info.setGender(object.optString("gender"));
                                info.setAvatar(object.optString("avatar"));
                                info.setIntroduction(object.optString("introduction"));
                                info.setCreated(object.optLong("created"));
                                SleepDaoFactory.friendsUserInfoDao.insert(info);
                            }
                        }
                    } else {
                        // An empty entities array removes every cached friend row.
                        SleepDaoFactory.friendsUserInfoDao.deleteAll();
                    }
                    // Called directly on view, after the friends table has been updated.
                    view.getFriendsListSuccess(hasNext, total);
                    break;
                case "expired-accesskey":
                case "error-accesskey":
                case "require-accesskey":
                    // refresh the access key, then repeat the request
                    Observable accessKeyFlowable = accessKeyModel.getAccessKey();
                    if (accessKeyFlowable != null) {
                        accessKeyFlowable.flatMap(new Function<String, Observable<String>>() {

                            @Override
                            public Observable<String> apply(String accessKey) throws Exception {

                                try {
                                    JSONObject accessKeyObject = new JSONObject(accessKey);
                                    if (accessKeyObject.getString("message").equals("OK")) {
                                        String keyResult = accessKeyObject.getString("result");
                                        String key = new JSONObject(keyResult).optString("accessKey");
                                        PrefsUtils.saveString(context, "APP_ACESSKEY", key);
                                    } else {
                                        // A non-OK refresh reply becomes a JSONException carrying
                                        // its message.
                                        throw new JSONException(accessKeyObject.getString("message"));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    // The rethrow makes the chain fail into
                                    // friendsSubscriber.onError.
                                    throw e;
                                }
                                // Like the fans retry, this reads the shared params at the moment
                                // the refresh reply arrives, not a copy taken at load time.
                                return fetchFriendsList(params);
                            }
                        }).doOnNext(new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                                LogUtils.debug("ThreadName=" + Thread.currentThread().getName());
                            }
                        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).doOnSubscribe(new Consumer<Disposable>() {
                            @Override
                            public void accept(Disposable disposable) throws Exception {
                                LogUtils.debug("ThreadName=" + Thread.currentThread().getName());
                            }
                        }).doOnComplete(new Action() {
                            @Override
                            public void run() throws Exception {
                                LogUtils.debug("ThreadName=" + Thread.currentThread().getName());
                            }
                        }).compose(RetrofitUtil.getTransformer(LifecycleEvent.DESTROY, ((RelationListView) view).getLifeSubject())).subscribe(friendsSubscriber);
                    }
                    break;
                default:
                    // Unknown statuses are passed to the view unchanged.
                    view.getFriendsListFail(status);
                    break;
            }
        } catch (JSONException je) {
            je.printStackTrace();
            // Malformed JSON or a missing message reports the exception text.
            view.getFriendsListFail(je.toString());
        }
    }


}
