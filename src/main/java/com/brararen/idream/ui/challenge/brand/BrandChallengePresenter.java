/*
 * Runs the brand-challenge network requests and reports each outcome to the BrandChallengeView
 * given to the constructor. The requests are an access-key fetch, binding an account by openid,
 * name and unionid, joining a brand challenge, and reporting a share. Each public request method
 * stores its inputs in fields first. A private create...Request builder then reads those fields
 * plus the saved LOGIN_USER, signs the parameter map and returns a string Observable. That
 * Observable runs on the io scheduler, is observed on the main thread, is bound to the view's
 * DESTROY lifecycle event, and is subscribed to one of the observers built once in
 * initSubscribers. release cancels pending requests and drops the observers.
 */
package com.brararen.idream.ui.challenge.brand;

import com.brararen.idream.data.network.AccessKeyModel;
import com.brararen.idream.data.network.HttpClient;
import com.brararen.idream.data.network.HttpRequestParamsSign;
import com.brararen.idream.data.network.HttpUrlConfig;
import com.brararen.idream.data.network.RetrofitUtil;
import com.brararen.idream.data.network.StringConverterFactory;
import com.brararen.idream.ui.base.LifecycleEvent;
import com.brararen.idream.ui.challenge.BaseRequestObserver;
import com.brararen.idream.ui.challenge.WeakReferenceHolder;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.LogUtils;
import com.ut.device.UTDevice;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class BrandChallengePresenter extends WeakReferenceHolder<BrandChallengeView> {
    /**
     * Last access-key outcome. It is reset to an empty string on every path that yields no key, so
     * the view is handed an empty key rather than an earlier one after a failed request.
     */
    private String accessKey = "";
    private Observer<String> accessKeySubscriber;
    /**
     * Captured in the access-key observer's onSubscribe so release can cancel that request, which
     * is not wrapped in a BaseRequestObserver like the others.
     */
    private Disposable disposable;
    private BaseRequestObserver bindSubscriber;
    /**
     * openid, name and unionid are written by bindWechat and read by createUnifiedOrderRequest;
     * they stay null until the first bind call.
     */
    private String openid;
    private String name;
    private String unionid;

    /**
     * Brand Challenge
     */
    private BaseRequestObserver joinSubscriber;
    /**
     * Written by joinBrand and read by createJoinBrandRequest as the id parameter.
     */
    private String joinId;
    private BaseRequestObserver shareSubscriber;
    /**
     * Written by shareToNet and read by createShareRequest as the id parameter.
     */
    private String brandId;


    /**
     * The observers are created once here and capture this view, so every later request of the
     * same kind reuses the same observer instance.
     */
    public BrandChallengePresenter(BrandChallengeView value){
        super(value);
        initSubscribers(value);
    }

    private void initSubscribers(BrandChallengeView view) {
        // Expects a reply with a message field and a result field whose text is itself JSON
        // holding accessKey. Only message "OK" stores and saves a key. Any other message,
        // malformed JSON or a stream error gives the view an empty key.
        accessKeySubscriber = new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
            }

            @Override
            public void onNext(String responseStr) {
                try {
                    JSONObject responseObj = new JSONObject(responseStr);
                    if ("OK".equals(responseObj.getString("message"))) {
                        String resultStr = responseObj.getString("result");

                        // result is read as text and parsed a second time; optString turns a
                        // missing accessKey into an empty string instead of throwing.
                        JSONObject resultObj = new JSONObject(resultStr);
                        accessKey = resultObj.optString("accessKey");

                        LogUtils.error("accesskey received");

                        // Saved under APP_ACESSKEY so the key outlives this presenter, then passed
                        // to the view.
                        PrefsUtils.saveString(appContext, "APP_ACESSKEY", accessKey);
                        value.setAccessKey(accessKey);
                    } else {
                        accessKey = "";
                        value.setAccessKey(accessKey);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    accessKey = "";
                    value.setAccessKey(accessKey);
                }
            }

            @Override
            public void onError(Throwable e) {
                accessKey = "";
                value.setAccessKey(accessKey);
            }

            @Override
            public void onComplete() {
            }
        };
        // Maps a bind reply to exactly one view callback: success, one callback per known message
        // code, or onBindFailed for anything else. createRequestObservable gives the base observer
        // a new bind request built from the fields as they stand when it is called.
        bindSubscriber = new BaseRequestObserver(view) {
            @Override
            protected void onSuccess(String o) throws Exception {
                LogUtils.debug("绑定返回值：" + o);
                try {
                    JSONObject response = new JSONObject(o);
                    int status = response.optInt("status");
                    String message = response.optString("message");
                    LogUtils.error("message=" + message);
                    // Both checks must hold. For example, status 500 with message "OK" matches
                    // none of the named codes and ends in onBindFailed.
                    if (status == 200 && "OK".equals(message)) {
                        value.onBindSuccess();
                    } else if ("user-not-exists".equals(message)) { //用户不存在
                        value.onUserNotExists();
                    } else if ("user-has-authorization".equals(message)) { //用户已绑定其他微信号
                        value.onUserHasAuthorization();
                    } else if ("wx-has-authorization".equals(message)) {  //微信已被其他用户绑定
                        value.onWechatHasAuthorization();
                    } else if ("openid-not-match".equals(message)) {
                        value.onOpenIdNotMatch();
                    } else {
                        value.onBindFailed();
                    }
                } catch (JSONException e) {
                    // An unparseable body is reported the same way as an unknown message code.
                    e.printStackTrace();
                    value.onBindFailed();
                }
            }

            @Override
            protected void onRequestFinished() {

            }

            @Override
            protected void onFailure(Throwable e, boolean isNetError) throws Exception {
                // Request errors, whether network or not, collapse into the same generic bind
                // failure.
                value.onBindFailed();
            }

            @Override
            protected Observable createRequestObservable() {
                return createUnifiedOrderRequest();
            }
        };

        /**
         * Brand Challenge
         */
        joinSubscriber = new BaseRequestObserver(view) {
            @Override
            protected void onRequestFinished() {

            }

            @Override
            protected void onFailure(Throwable e, boolean isNetError) throws Exception {
                // Any request error is reported as the generic join failure, with no separate
                // network-error callback.
                value.onJoinFailed();
            }

            // Uses the same status-200-plus-OK success rule as the bind observer. Each recognised
            // enrollment, authorization, concurrency or blacklist code maps to its own view
            // callback. An unrecognised code or an unparseable body ends in onJoinFailed.
            @Override
            protected void onSuccess(String o) throws Exception {
                try {
                    JSONObject response = new JSONObject(o);
                    int status = response.optInt("status");
                    String message = response.optString("message");
                    if (status == 200 && "OK".equals(message)) {
                        value.onJoinSuccess();
                    } else if ("challengebrand-not-exists".equals(message)) {
                        value.onBrandNotExists();
                    } else if ("enroll-not-start".equals(message)) {
                        value.onEnrollNotStart();
                    } else if ("enroll-has-stoped".equals(message)) {
                        value.onEnrollStopped();
                    } else if ("user-not-authorization".equals(message)) {
                        //用户未授权
                        value.onUserNotAuthorized();
                    } else if ("wechat-has-challenge-processing".equals(message)) {
                        //微信账号已经有进行中的挑战了
                        value.onWechatChallengeProcessing();
                    } else if ("device-has-challenge-processing".equals(message)) {
                        //设备信息有正在进行中的挑战，请稍后再加入其他挑战。。。
                        value.onDeviceChallengeProcessing();
                    } else if ("invalid-joinType".equals(message)) {
                        //该挑战为无效的挑战类型
                        value.onInvalidJoinType();
                    } else if ("user-in-blacklist".equals(message)) {
                        value.onUserInBlacklist();
                    } else {
                        value.onJoinFailed();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    value.onJoinFailed();
                }
            }

            @Override
            protected Observable createRequestObservable() {
                return createJoinBrandRequest();
            }
        };

        // Only success reaches the view; a non-OK reply, an unparseable body or a failed request
        // calls nothing on it.
        shareSubscriber = new BaseRequestObserver(view) {
            @Override
            protected void onRequestFinished() {

            }

            @Override
            protected void onFailure(Throwable e, boolean isNetError) throws Exception {


            }

            @Override
            protected void onSuccess(String o) throws Exception {
                LogUtils.debug("增加权重返回值：" + o);
                try {
                    JSONObject response = new JSONObject(o);
                    int status = response.optInt("status");
                    String message = response.optString("message");
                    if (status == 200 && "OK".equals(message)) {
                        value.onShareSuccess();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected Observable createRequestObservable() {
                return createShareRequest();
            }
        };
    }

    /**
     * AccessKeyModel may return null. In that case the view is told synchronously that the key is
     * empty instead of waiting for a request.
     */
    public void requestAccessKey(){
        Observable accessKeyRequest = AccessKeyModel.getInstance().getAccessKey();
        if (accessKeyRequest != null){
            // The transformer ties the subscription to the view's lifecycle subject so it ends at
            // DESTROY. observeOn delivers results on the main thread, where the view callbacks
            // run.
            accessKeyRequest.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RetrofitUtil.getTransformer(LifecycleEvent.DESTROY,value.getLifeSubject()))
                    .subscribe(accessKeySubscriber);
        } else {
            accessKey = "";
            value.setAccessKey(accessKey);
        }
    }

    /**
     * The fields must be assigned before the builder runs, because createUnifiedOrderRequest reads
     * them instead of taking parameters. A null observable, which the builder returns when signing
     * throws UnsupportedEncodingException, becomes an immediate onBindFailed.
     */
    public void bindWechat(String openid,String name,String unionid){
        this.openid = openid;
        this.name = name;
        this.unionid = unionid;
        Observable requestObservable = createUnifiedOrderRequest();
        if (requestObservable != null) {
            requestObservable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RetrofitUtil.getTransformer(LifecycleEvent.DESTROY,value.getLifeSubject()))
                    .subscribe(bindSubscriber);
        }else{
            value.onBindFailed();
        }
    }

    /**
     * Signs a map of user, openid, name and unionid and passes the signed map to getUnifiedorder
     * on the baseurl service with the getHttpClientForSS client. The user is an empty string when
     * no LOGIN_USER is saved. Returns null if signing throws UnsupportedEncodingException.
     */
    private Observable createUnifiedOrderRequest() {
        Observable<String> orderStatusObservable = null;
        try {
            String currentUser = PrefsUtils.getString(appContext,"LOGIN_USER","");
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("user", currentUser);
            params.put("openid",openid);
            params.put("name",name);
            params.put("unionid",unionid);
            HashMap<String, String> paramsSign = HttpRequestParamsSign.getRequestParamsSign(params);
            orderStatusObservable = RetrofitUtil.getHttpApiService(HttpUrlConfig.baseurl
                    , HttpClient.getHttpClientForSS()
                    , StringConverterFactory.create())
                    .getUnifiedorder(paramsSign);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return orderStatusObservable;
    }

    /**
     * Brand Challenge
     */

    public void joinBrand(String id){
        // Stored first because createJoinBrandRequest reads joinId. A null request is reported as
        // onJoinFailed, following the same rule as bindWechat.
        this.joinId = id;

        Observable observable = createJoinBrandRequest();
        if(observable != null){
            observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RetrofitUtil.getTransformer(LifecycleEvent.DESTROY,value.getLifeSubject()))
                    .subscribe(joinSubscriber);
        } else {
            value.onJoinFailed();
        }
    }

    private Observable createJoinBrandRequest() {
        Observable<String> joinStatusObservable = null;
        try {
            String currentUser = PrefsUtils.getString(appContext,"LOGIN_USER","");
            // The device identifier is signed and sent along with the user and challenge id.
            String deviceId = UTDevice.getUtdid(appContext);
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("user", currentUser);
            params.put("id", joinId);
            params.put("deviceId",deviceId);
            HashMap<String, String> paramsSign = HttpRequestParamsSign.getRequestParamsSign(params);
            // Join and share requests go to baseurlBrand with the brand-challenge HTTP client,
            // while bind uses baseurl with a different client.
            joinStatusObservable = RetrofitUtil.getHttpApiService(HttpUrlConfig.baseurlBrand
                    , HttpClient.getOKhttpClientForBrandChallenge()
                    , StringConverterFactory.create())
                    .joinBrandChallenge(paramsSign);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return joinStatusObservable;
    }

    public void shareToNet(String id){
        // Stored first because createShareRequest reads brandId. Unlike the other request methods,
        // a null request here ends without notifying the view.
        this.brandId = id;

        Observable observable = createShareRequest();
        if(observable != null){
            observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RetrofitUtil.getTransformer(LifecycleEvent.DESTROY,value.getLifeSubject()))
                    .subscribe(shareSubscriber);
        }
    }

    private Observable createShareRequest() {
        Observable<String> orderStatusObservable = null;
        try {
            String currentUser = PrefsUtils.getString(appContext,"LOGIN_USER","");
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("user", currentUser);
            params.put("id",brandId);
            HashMap<String, String> paramsSign = HttpRequestParamsSign.getRequestParamsSign(params);
            // Same signing and null-on-UnsupportedEncodingException rule as the join builder, with
            // user and id as parameters and sharetonet as the endpoint.
            orderStatusObservable = RetrofitUtil.getHttpApiService(HttpUrlConfig.baseurlBrand
                    , HttpClient.getOKhttpClientForBrandChallenge()
                    , StringConverterFactory.create())
                    .sharetonet(paramsSign);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return orderStatusObservable;
    }

    @Override
    public void release() {
        // super.release runs before the observers are torn down. The null checks below make a
        // second release call skip the observers.
        super.release();
        // Each observer's pending request is disposed and the field cleared, so the anonymous
        // observers and the view they capture are no longer held here.
        if (bindSubscriber != null) {
            bindSubscriber.disposeRequest();
            bindSubscriber = null;
        }

        if (joinSubscriber != null) {
            joinSubscriber.disposeRequest();
            joinSubscriber = null;
        }

        if (shareSubscriber != null) {
            shareSubscriber.disposeRequest();
            shareSubscriber = null;
        }

        // The access-key subscription is cancelled through its captured Disposable; the isDisposed
        // check skips one that has already ended or been cancelled.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }
}
