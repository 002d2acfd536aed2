/*
 * Drives the community follow, unfollow and like actions for a FollowView: each public method
 * builds a signed parameter map, sends it through the community HTTP service and, for follow and
 * unfollow, reports the outcome back to the view. Follow and cancel replies go to two
 * AccessKeyObserver instances built once in the constructor and subscribed again on every call;
 * they parse the JSON reply and pick the view callback by status and message. follow() and
 * cancelFollow() store their arguments in fields before building the request, and the observers'
 * createRequest hooks rebuild the request from those same fields, so the fields must be set first.
 * Unfollow-by-user and like requests use one-off CallSubscriber instances whose result handlers do
 * nothing.
 */
package com.brararen.idream.ui.main.fragment.commnutity_pager.presenter;

import com.google.gson.reflect.TypeToken;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.FollowUserInfo;
import com.brararen.idream.data.network.CallSubscriber;
import com.brararen.idream.data.network.HttpClient;
import com.brararen.idream.data.network.HttpRequestParamsSign;
import com.brararen.idream.data.network.HttpUrlConfig;
import com.brararen.idream.data.network.RetrofitUtil;
import com.brararen.idream.data.network.RxHttpUtil;
import com.brararen.idream.data.network.StringConverterFactory;
import com.brararen.idream.data.network.model.ResultBean;
import com.brararen.idream.ui.base.LifecycleEvent;
import com.brararen.idream.utils.LogUtils;

import io.reactivex.Observable;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import org.json.JSONObject;

public class FollowPresenter extends WeakViewPresenter<FollowView> {

    /**
     * One observer serves every follow() call and one every cancelFollow() call; both live until
     * release() disposes them.
     */
    private AccessKeyObserver followSubscriber ;
    private AccessKeyObserver cancelSubscriber ;
    /**
     * Request inputs kept so createRequest can rebuild a request later: userId, followId and
     * followName feed createFollowObservable, while cancelUserId and cancelIds feed
     * createCancelFollowObservable.
     */
    private String userId;
    private String followId;
    private String followName;
    private String cancelUserId;
    private String cancelIds;
    /**
     * Record written to the local database when a follow succeeds; follow() sets it, and the
     * stream resets it to the matching request's record before each reply is handled.
     */
    private FollowUserInfo followUserInfo;

    /**
     * Creates both observers up front so follow() and cancelFollow() can subscribe them straight
     * away.
     */
    public FollowPresenter(FollowView view) {
        super(view);
        initSubscribers(view);
    }

    private void initSubscribers(final FollowView v) {
        followSubscriber = new AccessKeyObserver(v) {
            @Override
            protected void onSuccess(String json) throws Exception {
                LogUtils.d("获取的json="+json);
                try {
                    // Status and message are read with opt getters, so missing keys give 0 and an
                    // empty string and fall to the last else; text that is not a JSON object
                    // throws and ends in followFailedForOthers.
                    JSONObject object = new JSONObject(json);
                    String message = object.optString("message");
                    int status = object.optInt("status");

                    // Both fields must match: status 200 with any other message, or 404 with a
                    // message not listed below, lands in the final else.
                    if(status==200&&"OK".equals(message)){
                        LogUtils.d("关注成功");
                        String unique = object.optString("unique");
                        // follow() sets this to the FollowUserInfo of the request this response
                        // answers, just before the response is delivered.
                        FollowPresenter.this.followUserInfo.setUnique(unique);
                        // insertOrReplace overwrites an existing row with the same key, so
                        // following the same user again does not add a second row.
                        SleepDaoFactory.followUserInfoDao.insertOrReplace(FollowPresenter.this.followUserInfo);
                        FollowPresenter.this.view.followSuccess(unique);
                    }else if(status==404&&"user-not-exists".equals(message)){
                        FollowPresenter.this.view.followFailedForUserNotExists();
                        LogUtils.d("关注失败用户不存在");
                    }else if(status==404&&"follow-not-exists".equals(message)){
                        FollowPresenter.this.view.followFailedForFollowNotExists();
                        LogUtils.d("关注失败关注者不存在");
                    }else{
                        FollowPresenter.this.view.followFailedForOthers();
                        LogUtils.d("关注失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    FollowPresenter.this.view.followFailedForOthers();
                    LogUtils.d("关注失败"+e.toString());
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean networkError) throws Exception {
                // Every stream or transport error, whatever networkError says, ends in the generic
                // failure callback.
                FollowPresenter.this.view.followFailedForOthers();
                LogUtils.d("关注失败"+e.getMessage());
            }

            @Override
            protected Observable createRequest() {
                // Rebuilds the request from the fields follow() last stored, sending the same
                // user, follow and followName values again.
                return createFollowObservable();
            }

            @Override
            protected void onFinish() {

            }
        };

        cancelSubscriber = new AccessKeyObserver(v) {
            @Override
            protected void onSuccess(String json) throws Exception {
                LogUtils.d("获取的json="+json);

                try {
                    JSONObject object = new JSONObject(json);
                    String message = object.optString("message");
                    int status = object.optInt("status");

                    // Cancellation has no distinct failure codes: anything other than status 200
                    // with OK, including a parse error, reports followCancelFailedForOthers.
                    if(status==200&&"OK".equals(message)){
                        LogUtils.d("取消关注成功");
                        FollowPresenter.this.view.followCancelSuccess();
                    }else{
                        FollowPresenter.this.view.followCancelFailedForOthers();
                        LogUtils.d("取消关注失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    FollowPresenter.this.view.followCancelFailedForOthers();
                    LogUtils.d("取消关注失败"+e.toString());
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean networkError) throws Exception {
                FollowPresenter.this.view.followCancelFailedForOthers();
                LogUtils.d("取消关注失败"+e.getMessage());
            }

            @Override
            protected Observable createRequest() {
                // Rebuilds the cancel request from cancelUserId and cancelIds as last stored by
                // cancelFollow().
                return createCancelFollowObservable();
            }

            @Override
            protected void onFinish() {

            }
        };
    }

    /**
     * Stores the request inputs, then sends the follow request on the io scheduler and delivers
     * the reply on the main thread to followSubscriber.
     */
    public void follow(String userId, FollowUserInfo followUserInfo) {
        this.userId = userId;//当前登录用户userid
        this.followUserInfo=followUserInfo;
        followId = followUserInfo.getFollow();//被关注用户id
        followName = followUserInfo.getName();//被关注用户名称
        // A null observable means signing failed in createFollowObservable, so the view gets the
        // generic failure and no request is sent.
        Observable observable = createFollowObservable();
        if (observable != null) {
            // Captured per call because a later follow() may overwrite the field before this
            // call's reply arrives.
            final FollowUserInfo requestInfo = followUserInfo;
            observable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .doOnNext(new io.reactivex.functions.Consumer<Object>() {
                        @Override
                        public void accept(Object o) {
                            FollowPresenter.this.followUserInfo = requestInfo;
                        }
                    })
                    .compose(RetrofitUtil.getCustomTransformer(LifecycleEvent.DESTROY, ((FollowView)view).getLifeSubject()))
                    .subscribe(followSubscriber);
        } else {
            view.followFailedForOthers();
            LogUtils.d("关注失败");
        }


    }

    /**
     * Builds the follow request from the stored fields; an UnsupportedEncodingException from
     * signing is only printed, leaving the return value null.
     */
    private Observable createFollowObservable() {
        Observable followObservable=null;
        try {
            HashMap<String, Object> params = new HashMap<>();
            params.put("user", userId);
            params.put("follow", followId);
            params.put("followName",followName);

            followObservable = RetrofitUtil.getHttpApiService(HttpUrlConfig.baseurlCommunity,
                    HttpClient.getOKhttpClientForCommunity(),
                    StringConverterFactory.create()).followAdd(HttpRequestParamsSign.getRequestParamsSign(params));

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return followObservable;
    }

    /**
     * Same flow as follow() for unfollowing: stores the arguments, then sends them with replies
     * handled by cancelSubscriber; a null request reports the cancel failure directly.
     */
    public void cancelFollow(String cancelUserId, String cancelIds) {
        this.cancelUserId = cancelUserId;
        this.cancelIds = cancelIds;
        Observable observable = createCancelFollowObservable();
        if (observable != null) {
            observable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .compose(RetrofitUtil.getCustomTransformer(LifecycleEvent.DESTROY,((FollowView)view).getLifeSubject()))
                    .subscribe(cancelSubscriber);
        } else {
            view.followCancelFailedForOthers();
            LogUtils.d("取消关注失败");
        }

    }
    /**
     * Sends an unfollow by followed-user id with a one-off CallSubscriber; its success and failure
     * handlers are empty, so the view is not told the result, and getObservable rebuilds the
     * request from the same followId.
     */
    public void cancelFollowByUser(String followId) {

        createCancelFollowByUserObservable(followId).subscribe(new CallSubscriber<String>() {

            @Override
            public void onSuccess(String s) {
                handleResult(s);
            }

            @Override
            protected Observable<String> getObservable() {
                return createCancelFollowByUserObservable(followId);
            }

            public void handleResult(String result) {

            }

            @Override
            public void onFailed(Throwable e) {

            }
        });

    }


    /**
     * 点赞
     * @param liker
     */
    public void like2(final String  liker) {

        // The signed map carries only liker; the subscriber is given a ResultBean TypeToken, so
        // onSuccess receives a ResultBean and passes it to handleResult.
        HashMap<String, String> params = HttpRequestParamsSign.getParamsSign()
                .put("liker",liker)
                .build();

        Observable observable = RxHttpUtil.createHttpRequest(RxHttpUtil.getHttpSignRequestForCommunity().like(params));
        observable.subscribe(new CallSubscriber<ResultBean>(new TypeToken<ResultBean>(){}) {
            @Override
            public void onSuccess(ResultBean resultBean) {
                handleResult(resultBean);
            }

            @Override
            public void onJson(String json) {
                super.onJson(json);
            }

            @Override
            protected Observable<String> getObservable() {
                // Builds a fresh signed map instead of reusing params from the enclosing call.
                HashMap<String, String> params = HttpRequestParamsSign.getParamsSign()
                        .put("liker",liker)
                        .build();
                return RxHttpUtil.getHttpSignRequestForCommunity().like(params);
            }


            // Empty: a like result changes nothing in the presenter or view.
            public void handleResult(ResultBean result){

            }


            @Override
            public void onFailed(Throwable e) {
            }

        });
    }
    /**
     * 取消点赞
     * @param liker
     */
    public void cancelLike(final String liker) {

        HashMap<String, String> params = HttpRequestParamsSign.getParamsSign()
                .put("liker",liker)
                .build();

        Observable observable = RxHttpUtil.createHttpRequest(RxHttpUtil.getHttpSignRequestForCommunity().likeCancel(params));
        observable.subscribe(new CallSubscriber<ResultBean>(new TypeToken<ResultBean>(){}) {
            @Override
            public void onSuccess(ResultBean resultBean) {
                handleResult(resultBean);
            }

            @Override
            public void onJson(String json) {
                super.onJson(json);
            }

            @Override
            protected Observable<String> getObservable() {
                // As in like2, signs a new map each time the request is rebuilt.
                HashMap<String, String> params = HttpRequestParamsSign.getParamsSign()
                        .put("liker",liker)
                        .build();
                return RxHttpUtil.getHttpSignRequestForCommunity().likeCancel(params);
            }



            public void handleResult(ResultBean result){

            }


            @Override
            public void onFailed(Throwable e) {
            }

        });
    }

    /**
     * Same pattern as createFollowObservable with user and ids; returns null if signing fails,
     * which cancelFollow() reports to the view.
     */
    private Observable createCancelFollowObservable() {
        Observable cancelObservable=null;
        try {
            HashMap<String, Object> params = new HashMap<>();
            params.put("user", cancelUserId);
            params.put("ids", cancelIds);

            cancelObservable = RetrofitUtil.getHttpApiService(HttpUrlConfig.baseurlCommunity,
                    HttpClient.getOKhttpClientForCommunity(),
                    StringConverterFactory.create()).followCancel(HttpRequestParamsSign.getRequestParamsSign(params));

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return cancelObservable;
    }


    /**
     * Unlike the field-based builders, takes followId as an argument and uses the getParamsSign
     * builder with RxHttpUtil.createHttpRequest, so no UnsupportedEncodingException is caught
     * here.
     */
    private Observable createCancelFollowByUserObservable(String followId) {
        HashMap<String, String> params = HttpRequestParamsSign.getParamsSign()
                .put("follow",followId)
                .build();
        return RxHttpUtil.createHttpRequest(RxHttpUtil.getHttpSignRequestForCommunity().followCancelByUser(params));
    }


    /**
     * Disposes and clears both shared observers before the base release; the null checks let
     * release() run more than once without error.
     */
    @Override
    public void release() {
        if(followSubscriber!=null){
            followSubscriber.dispose();
            followSubscriber =null;
        }
        if(cancelSubscriber!=null){
            cancelSubscriber.dispose();
            cancelSubscriber =null;
        }
        super.release();
    }

}
