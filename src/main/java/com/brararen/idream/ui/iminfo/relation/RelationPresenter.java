/*
 * Sends three relation actions for the logged-in user: blacklisting another user, setting a remark
 * on one, and agreeing to a care request. Each action is a signed request whose string reply goes
 * to its own observer. Each public action clears and refills the shared params map, adding the
 * login user read from preferences. It then hands the signed request to
 * RetrofitUtil.composeToSubscribe with its observer and the view's lifecycle subject. Each
 * observer parses the reply's message: OK triggers a view callback, the three access-key errors
 * refresh and save the key and resend the same request into the same observer, and any other
 * message is shown to the view.
 */
package com.brararen.idream.ui.iminfo.relation;

import android.content.Context;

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
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Presenter bound to an ActionView; view, accessKeyModel and disposable are not declared here and
 * come from BasePresenter.
 */
public class RelationPresenter extends BasePresenter<ActionView> {

    /**
     * Read by every action to look up the login user and by each refresh step to save the new key;
     * it is package-private and is not assigned in this class.
     */
    Context context;

    /**
     * One map is shared by all actions. The remark and care retries read it only when the key
     * refresh returns, so they carry the fields of whichever action last filled the map.
     */
    Map<String, Object> params=new HashMap<>();

    /**
     * Copy of the fields sent by the last blacklist request, used when it is resent.
     */
    private Map<String, Object> blackListParams=new HashMap<>();

    /**
     * The view passed here is the one every observer later reports results to and takes its
     * lifecycle subject from.
     */
    public RelationPresenter(ActionView view) {
        super(view);
    }

    //添加到黑名单
    public void addToBlackList(String user) {
        // The map is reused across actions, so without clearing it, addRemark2 followed by
        // agreeCare2 would sign and send user, other, remark, to and from together.
        params.clear();
        // Falls back to the given default when no login user is stored.
        String login = PrefsUtils.getString(context, "LOGIN_USER", "");
        params.put("user", login);
        params.put("black", user);
        // Copied after filling so that a later action's params.clear() cannot change what a
        // blacklist retry sends; if addRemark2 ran before the refresh returned, the shared map
        // would hold user, other and remark instead.
        blackListParams = new HashMap<>(params);
        // The first request is built from the shared map right away, before any other action can
        // refill it.
        composeAndSubscribeBlackList(params,addBlackListObserver,view.getLifeSubject());
    }

    /**
     * Builds and subscribes in one step; if signing throws UnsupportedEncodingException the trace
     * is printed and no request is sent, so neither the observer nor the view hears anything.
     */
    private void composeAndSubscribeBlackList(Map<String, Object> map, io.reactivex.Observer<String> observer, io.reactivex.subjects.PublishSubject<com.brararen.idream.ui.base.LifecycleEvent> lifeSubject) {
        try {
            RetrofitUtil.composeToSubscribe(createBlackListRequest(map), observer,lifeSubject);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Signs the field map and calls addBlackList on a service for the community base URL and
     * client; StringConverterFactory makes the reply arrive as a raw string for the JSON parsing
     * in the observer. Used for both the first send and each retry.
     */
    public Observable createBlackListRequest(Map<String, Object> postParamsMap) throws
            UnsupportedEncodingException {
        return RetrofitUtil.
                getHttpApiService(HttpUrlConfig.baseurlCommunity, HttpClient.getOKhttpClientForCommunity
                                (),
                        StringConverterFactory.create())
                .addBlackList(HttpRequestParamsSign.getRequestParamsSign(postParamsMap));
    }

    //添加到黑名单
    private io.reactivex.Observer<String> addBlackListObserver = new io.reactivex.Observer<String>() {

        @Override
        public void onSubscribe(io.reactivex.disposables.Disposable d) {
            // The disposable field is shared by all three observers and each subscription, retries
            // included, overwrites it, so it holds whichever call subscribed last.
            disposable = d;
        }

        @Override
        public void onNext(String s) {
            // Every reply, including the reply to a retried request, is routed through the same
            // message handling.
            handleResult(s);
        }

        @Override
        public void onError(Throwable e) {
            // Network errors, failures inside the retry chain and exceptions thrown while
            // rebuilding the request all end here.
            LogUtils.debug("Throwable="+e.toString());
            // Blacklist failures are shown through showFailure, while the remark and care
            // observers use showMessage and showWarning.
            view.showFailure(e.toString());
        }

        @Override
        public void onComplete() {

        }

        // Chooses what to do from the reply's "message" field alone; a retried request comes back
        // into this same method, so another access-key error on the retry starts another refresh
        // round.
        public void handleResult(String result) {
            try {
                // A reply that can't be parsed or has no "message" is printed and reported to the
                // view as a failure.
                JSONObject object =new JSONObject(result);
                String message=object.getString("message");
                // Taken when the reply is handled, so a later addToBlackList that replaces the
                // field with a new copy does not alter what this retry sends.
                final Map<String, Object> retryParams = blackListParams;
                switch (message){
                    case "OK":
                        // On OK the view is told through initLocale; nothing else in the reply is
                        // read.
                        view.initLocale();
                        break;
                    case "expired-accesskey":
                    case "error-accesskey":
                    case "require-accesskey":
                        // refresh the access key, then repeat the request
                        Observable<String> mFoutAccessKey=accessKeyModel.getAccessKey();
                        // When getAccessKey returns null the case ends without any call to the
                        // view.
                        if (mFoutAccessKey!=null){
                            // The refresh and the rebuilt request are subscribed on the io
                            // scheduler and their results delivered on the Android main thread, so
                            // handleResult and the view calls run on the main thread.
                            mFoutAccessKey
                                    .flatMap(new io.reactivex.functions.Function<String,Observable<String>>() {
                                    @Override
                                    public Observable<String> apply(String s) throws Exception {
                                        // Stays false for both a non-OK refresh reply and one that
                                        // fails to parse, so both lead to the error below.
                                        boolean refreshed = false;
                                        try {
                                            JSONObject object = new JSONObject(s);
                                            // The new key is saved only when the refresh reports
                                            // OK. The original request is resent only then.
                                            if (object.getString("message").equals("OK")){
                                                String response=object.getString("result");
                                                JSONObject object1=new JSONObject(response);
                                                // optString does not throw when accessKey is absent,
                                                // so such a reply still counts as refreshed.
                                                String access_key=object1.optString("accessKey");
                                                PrefsUtils.saveString(context, "APP_ACESSKEY", access_key);
                                                refreshed = true;
                                            }
                                        }catch (JSONException e){
                                            e.printStackTrace();
                                        }
                                        if (!refreshed){
                                            // Sends the failed refresh to this observer's onError,
                                            // which shows java.lang.Exception: access key refresh
                                            // failed.
                                            return Observable.<String>error(new Exception("access key refresh failed"));
                                        }
                                        // The request is rebuilt from the blacklist copy at this
                                        // point, after the save of the new key.
                                        return createBlackListRequest(retryParams);
                                    }
                                })
                                    .doOnNext(new io.reactivex.functions.Consumer<String>() {
                                    // The doOnNext, doOnSubscribe and doOnComplete hooks only log
                                    // thread names and do not change the stream.
                                    @Override
                                    public void accept(String s) throws Exception {
                                        LogUtils.debug("ThreadName=" + Thread.currentThread().getName());
                                    }
                                })
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                    .doOnSubscribe(new io.reactivex.functions.Consumer<io.reactivex.disposables.Disposable>() {
                                    @Override
                                    public void accept(io.reactivex.disposables.Disposable disposable) throws Exception {
                                        LogUtils.debug("ThreadName=" + Thread.currentThread().getName());
                                    }
                            })
                                    .doOnComplete(new io.reactivex.functions.Action() {
                                    @Override
                                    public void run() throws Exception {
                                        LogUtils.debug("ThreadName=" + Thread.currentThread().getName());
                                    }
                            })
                                    .compose(RetrofitUtil.getTransformer(LifecycleEvent.DESTROY,view.getLifeSubject()))
                                    .subscribe(
                                            addBlackListObserver);
                        }
                        break;
                    default:
                        // Any other server message, including a blacklist-specific error text, is
                        // shown to the view as it came.
                        view.showFailure(message);
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // A reply that is not JSON, or has no "message", surfaces as the JSONException
                // text.
                view.showFailure(e.toString());
            }
        }

    };

    //备注
    public void addRemark2(String other, String remark) {
        // Same reason as in addToBlackList: leftover keys from another action would otherwise be
        // signed and sent.
        params.clear();
        String login = PrefsUtils.getString(context, "LOGIN_USER", "");
        params.put("user", login);
        // The remark targets the user named in other and is sent on behalf of the login user.
        params.put("other", other);
        params.put("remark", remark);
        // No copy is kept here, so a retry reads the shared map as it stands when the refresh
        // returns.
        composeAndSubscribeRemark(params,addRemarkObserver,view.getLifeSubject());
    }

    /**
     * On UnsupportedEncodingException only the trace is printed; the remark is not sent and the
     * view is not told.
     */
    private void composeAndSubscribeRemark(Map<String, Object> map, io.reactivex.Observer<String> observer, io.reactivex.subjects.PublishSubject<com.brararen.idream.ui.base.LifecycleEvent> lifeSubject) {
        try {
            RetrofitUtil.composeToSubscribe(createAddRemarkRequest(map), observer,lifeSubject);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same community base URL and client as the blacklist request, calling addRemark
     * instead.
     */
    public Observable createAddRemarkRequest(Map<String, Object> postParamsMap) throws
            UnsupportedEncodingException {
        return RetrofitUtil.
                getHttpApiService(HttpUrlConfig.baseurlCommunity, HttpClient.getOKhttpClientForCommunity
                                (),
                        StringConverterFactory.create())
                .addRemark(HttpRequestParamsSign.getRequestParamsSign(postParamsMap));
    }

    //添加备注
    private io.reactivex.Observer<String> addRemarkObserver = new io.reactivex.Observer<String>() {
        @Override
        public void onSubscribe(io.reactivex.disposables.Disposable d) {
            // Overwrites the same shared disposable field the other observers write.
            disposable=d;
        }

        @Override
        public void onNext(String s) {
            // Replies to a resent remark request come back here too.
            handleResult(s);

        }

        @Override
        public void onError(Throwable e) {
            // Remark failures, including a failed key refresh, are shown through showMessage.
            LogUtils.debug("Throwable="+e.toString());
            view.showMessage(e.toString());
        }

        @Override
        public void onComplete() {

        }

        public void handleResult(String result) {
            try {
                JSONObject object =new JSONObject(result);
                String message=object.getString("message");
                switch (message){
                    case "OK":
                        // On OK the view is told through initActivityCollector.
                        view.initActivityCollector();
                        break;
                    case "expired-accesskey":
                    case "error-accesskey":
                    case "require-accesskey":
                        // refresh the access key, then repeat the request
                        Observable<String> mFoutAccessKey=accessKeyModel.getAccessKey();
                        // With no refresh observable the remark case ends silently.
                        if (mFoutAccessKey!=null){
                            mFoutAccessKey
                                    .flatMap(new io.reactivex.functions.Function<String,Observable<String>>() {
                                    @Override
                                    public Observable<String> apply(String s) throws Exception {
                                        boolean refreshed = false;
                                        try {
                                            JSONObject object = new JSONObject(s);
                                            // Same rule as the other actions: the key is saved
                                            // only on OK, and the remark request is resent only
                                            // then.
                                            if (object.getString("message").equals("OK")){
                                                String response=object.getString("result");
                                                JSONObject object1=new JSONObject(response);
                                                // As in the blacklist retry, a missing accessKey
                                                // still counts as a successful refresh.
                                                String access_key=object1.optString("accessKey");
                                                PrefsUtils.saveString(context, "APP_ACESSKEY", access_key);
                                                refreshed = true;
                                            }
                                        }catch (JSONException e){
                                            e.printStackTrace();
                                        }
                                        if (!refreshed){
                                            return Observable.<String>error(new Exception("access key refresh failed"));
                                        }
                                        // If agreeCare2 ran between the first send and this point,
                                        // the rebuilt remark request would carry to and from
                                        // instead of other and remark.
                                        return createAddRemarkRequest(params);
                                    }
                                })
                                    .doOnNext(new io.reactivex.functions.Consumer<String>() {
                                    @Override
                                    public void accept(String s) throws Exception {
                                        LogUtils.debug("ThreadName=" + Thread.currentThread().getName());
                                    }
                                })
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                    .doOnSubscribe(new io.reactivex.functions.Consumer<io.reactivex.disposables.Disposable>() {
                                    @Override
                                    public void accept(io.reactivex.disposables.Disposable disposable) throws Exception {
                                        LogUtils.debug("ThreadName=" + Thread.currentThread().getName());
                                    }
                            })
                                    .doOnComplete(new io.reactivex.functions.Action() {
                                    @Override
                                    public void run() throws Exception {
                                        LogUtils.debug("ThreadName=" + Thread.currentThread().getName());
                                    }
                            })
                                    .compose(RetrofitUtil.getTransformer(LifecycleEvent.DESTROY,view.getLifeSubject()))
                                    .subscribe(
                                            addRemarkObserver);
                        }
                        break;
                    default:
                        // Unhandled server messages are passed to showMessage unchanged.
                        view.showMessage(message);
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Parse failures of the remark reply are reported as the exception text.
                view.showMessage(e.toString());
            }
        }
    };

    //同意关注
    public void agreeCare2(String from){
        // Cleared for the same reason as in the other actions.
        params.clear();
        String login = PrefsUtils.getString(context, "LOGIN_USER", "");
        // Here the login user is the receiver: for login a and from b the map holds to=a, from=b,
        // the reverse of the direction removeCare2 uses.
        params.put("to",login);
        params.put("from",from);
        // Sent to the report endpoint, unlike blacklist and remark.
        composeAndSubscribeAgreeCare(params,agreeCareObserver,view.getLifeSubject());
    }

    /**
     * On UnsupportedEncodingException the request is not sent and only the trace is printed.
     */
    private void composeAndSubscribeAgreeCare(Map<String, Object> map, io.reactivex.Observer<String> observer, io.reactivex.subjects.PublishSubject<com.brararen.idream.ui.base.LifecycleEvent> lifeSubject) {
        try {
            RetrofitUtil.composeToSubscribe(createAgreeCareRequest(map), observer,lifeSubject);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Handles agree-care replies; server errors, parse errors and stream errors all go to
     * showWarning.
     */
    private io.reactivex.Observer<String> agreeCareObserver = new io.reactivex.Observer<String>() {
        @Override
        public void onSubscribe(io.reactivex.disposables.Disposable d) {
            // Writes the same shared disposable field as the other observers.
            disposable=d;
        }

        @Override
        public void onNext(String s) {
            // Handles both the first reply and any reply to a resent request.
            handleResult(s);
        }

        @Override
        public void onError(Throwable e) {
            LogUtils.debug("Throwable="+e.toString());
            // A failed refresh here shows java.lang.Exception: access key refresh failed through
            // showWarning.
            view.showWarning(e.toString());
        }

        @Override
        public void onComplete() {

        }

        public void handleResult(String result) {
            try {
                JSONObject object =new JSONObject(result);
                String message=object.getString("message");
                switch (message){
                    case "OK":
                        // On OK the view is told through showEmpty.
                        view.showEmpty();
                        break;
                    case "expired-accesskey":
                    case "error-accesskey":
                    case "require-accesskey":
                        // refresh the access key, then repeat the request
                        Observable<String> mFoutAccessKey=accessKeyModel.getAccessKey();
                        // With no refresh observable nothing is resent and the view is not called.
                        if (mFoutAccessKey!=null){
                            mFoutAccessKey
                                    .flatMap(new io.reactivex.functions.Function<String,Observable<String>>() {
                                    @Override
                                    public Observable<String> apply(String s) throws Exception {
                                        boolean refreshed = false;
                                        try {
                                            JSONObject object = new JSONObject(s);
                                            // Only an OK refresh reply leads to saving the key and
                                            // resending; anything else turns into the error below.
                                            if (object.getString("message").equals("OK")){
                                                String response=object.getString("result");
                                                JSONObject object1=new JSONObject(response);
                                                String access_key=object1.optString("accessKey");
                                                PrefsUtils.saveString(context, "APP_ACESSKEY", access_key);
                                                refreshed = true;
                                            }
                                        }catch (JSONException e){
                                            e.printStackTrace();
                                        }
                                        if (!refreshed){
                                            return Observable.<String>error(new Exception("access key refresh failed"));
                                        }
                                        // Rebuilt from the shared map as it stands now, not from a
                                        // copy taken at the first send.
                                        return createAgreeCareRequest(params);
                                    }
                                })
                                    .doOnNext(new io.reactivex.functions.Consumer<String>() {
                                    @Override
                                    public void accept(String s) throws Exception {
                                        LogUtils.debug("ThreadName=" + Thread.currentThread().getName());
                                    }
                                })
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                    .doOnSubscribe(new io.reactivex.functions.Consumer<io.reactivex.disposables.Disposable>() {
                                    @Override
                                    public void accept(io.reactivex.disposables.Disposable disposable) throws Exception {
                                        LogUtils.debug("ThreadName=" + Thread.currentThread().getName());
                                    }
                            })
                                    .doOnComplete(new io.reactivex.functions.Action() {
                                    @Override
                                    public void run() throws Exception {
                                        LogUtils.debug("ThreadName=" + Thread.currentThread().getName());
                                    }
                            })
                                    .compose(RetrofitUtil.getTransformer(LifecycleEvent.DESTROY,view.getLifeSubject()))
                                    .subscribe(
                                            agreeCareObserver);
                        }
                        break;
                    default:
                        // Any other message goes to showWarning unchanged.
                        view.showWarning(message);
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // A reply that cannot be parsed is reported as the JSONException text.
                view.showWarning(e.toString());
            }
        }
    };

    /**
     * Signs the fields and calls agreeCare on a service built for the report base URL and client,
     * returning the reply as a raw string.
     */
    public Observable createAgreeCareRequest(Map<String, Object> postParamsMap) throws
            UnsupportedEncodingException {
        return RetrofitUtil.
                getHttpApiService(HttpUrlConfig.baseurlReport, HttpClient.getOKhttpClientForReport
                                (),
                        StringConverterFactory.create())
                .agreeCare(HttpRequestParamsSign.getRequestParamsSign(postParamsMap));
    }
}
