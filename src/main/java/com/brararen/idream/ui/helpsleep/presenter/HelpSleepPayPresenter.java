/*
 * Runs a paid-album purchase through either WeChat Pay or Alipay and then checks the order with
 * the server. payAlbum builds signed parameters and picks a pay-info endpoint by specialType.
 * orderSubscriber parses the reply, keeps the order number and launches the SDK chosen by payType.
 * Success comes back either through the Alipay callback or through a WxPayEvent posted on
 * EventBus, and both paths call queryOrderInfo, whose reply goes to payResultSubscriber. Both
 * subscribers share the params map, and on an access-key error each one fetches and saves a new
 * key, rebuilds its request and resubscribes itself once. The constructor registers on EventBus
 * and detach unregisters, so detach must run when the view goes away.
 */
package com.brararen.idream.ui.helpsleep.presenter;

import com.brararen.idream.alipay.AlipayHelper;
import com.brararen.idream.data.network.HttpApiService;
import com.brararen.idream.data.network.HttpRequestParamsSign;
import com.brararen.idream.data.network.RetrofitUtil;
import com.brararen.idream.data.network.RxHttpUtil;
import com.brararen.idream.ui.base.BasePresenter;
import com.brararen.idream.ui.base.LifecycleEvent;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.SnailLogger;
import com.brararen.idream.wxapi.WxPayEvent;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class HelpSleepPayPresenter extends BasePresenter<HelpSleepMusicDetailView> {

    /**
     * Filled from "orderNO" in a successful pay-info reply and sent by queryOrderInfo; it stays
     * empty until such a reply arrives.
     */
    private String orderNo ="";

    /**
     * Compared with "wx" and "alipay" in handleOrderResponse; with any other value an OK reply
     * launches nothing and shows no message.
     */
    private String payType;

    /**
     * Reset by each payAlbum call and set on the first access-key error, so a second key error in
     * the same purchase is shown instead of fetching a key again.
     */
    private boolean orderKeyRetried;

    /**
     * The same one-retry guard for the order-info query, reset by each queryOrderInfo call.
     */
    private boolean payKeyRetried;

    /**
     * Kept so that handlePayResponse can hand the album back to the view once the order is
     * confirmed.
     */
    String album;

    /**
     * Read by createPayInfoRequest to choose the endpoint: 2 and 1 each select their own call, and
     * any other value selects getPayMusicSpecialInfo.
     */
    int specialType = 0;

    public HelpSleepPayPresenter(HelpSleepMusicDetailView view) {
        super(view);
        // Registration lets onEventMainThread receive the WeChat pay result; detach undoes it.
        EventBus.getDefault().register(this);
    }

    /**
     * One map shared by both flows: payAlbum and queryOrderInfo each clear and refill it, and the
     * retry functions read it when they run, so a retry sends whatever the map holds at that
     * moment.
     */
    Map<String,Object> params = new HashMap<>();

    public void payAlbum(String album,String payType,int specialType) {
        // Clearing removes keys from an earlier call, such as orderNO left by a previous order
        // query.
        params.clear();
        orderKeyRetried = false;
        view.initLocale();
        this.payType = payType;
        this.album = album;
        this.specialType = specialType;
        String user = PrefsUtils.getString(view.getActivityContext(), "LOGIN_USER","");
        // A stored user value of "default" leaves out the user key; any other value, including the
        // fallback, is sent.
        if(!"default".equals(user)){
            params.put("user",user);
        }
        params.put("album",album);
        params.put("payType",payType);
        subscribePayInfo(params,orderSubscriber,view.getLifeSubject());
    }

    private void subscribePayInfo(Map<String,Object> params, Observer subscriber, io.reactivex.subjects.PublishSubject<LifecycleEvent> lifecycle) {
        try {
            // composeToSubscribe receives the lifecycle subject, so the request is tied to the
            // view's lifecycle.
            RetrofitUtil.composeToSubscribe(createPayInfoRequest(params), subscriber, lifecycle);
        } catch (UnsupportedEncodingException e) {
            // If signing throws, only the stack trace is printed: no request is sent and the view
            // gets no message.
            e.printStackTrace();
        }
    }

    /**
     * Reads the specialType field rather than taking it as a parameter, so payAlbum must set that
     * field first; a key retry calls this method again with the same value.
     */
    public Observable createPayInfoRequest(Map<String, Object> params) throws UnsupportedEncodingException {
        HttpApiService request=RxHttpUtil.getHelpSleepRequest();
        Observable observable;
        if (specialType == 2) {
            observable = request.getPayStoryMusicSpecialInfo(HttpRequestParamsSign.getRequestParamsSign(params));
        }else if (specialType == 1) {
            observable = request.getPayMeditationMusicSpecialInfo(HttpRequestParamsSign.getRequestParamsSign(params));
        } else {
            observable = request.getPayMusicSpecialInfo(HttpRequestParamsSign.getRequestParamsSign(params));
        }
        return observable;
    }


    /**
     * Handles the pay-info response. An access-key error fetches a new key and resubscribes this
     * same observer once; a further key error is shown to the user.
     */
    private Observer<String> orderSubscriber = new Observer<String>() {
        @Override
        public void onSubscribe(Disposable disposable) {
            // Stores the subscription in the inherited disposable field; each new subscription,
            // including a retry, replaces the one stored before it.
            HelpSleepPayPresenter.this.disposable = disposable;
        }

        @Override
        public void onNext(String value) {
            handleOrderResponse(value);
        }

        @Override
        public void onError(Throwable e) {
            SnailLogger.error("Throwable="+e.toString());
            // Network and transport errors reach the user as the raw text of the throwable.
            view.showDetailMessage(e.toString());
        }

        @Override
        public void onComplete() {
        }

        public void handleOrderResponse(String value){
            try {
                SnailLogger.debugTagged("TAG","请求助眠专辑订单信息" +value);
                JSONObject jsonObject = new JSONObject(value);
                // A reply without "message" throws JSONException, which the catch at the end turns
                // into a message to the view.
                String message = jsonObject.getString("message");
                switch (message){
                    case "OK":{
                        if (payType.equals("wx")) {
                            // The API object is created and registered with the app id before
                            // sendReq, on every OK reply.
                            IWXAPI api = WXAPIFactory.createWXAPI(view.getActivityContext(), "YOUR_WX_APP_ID", true);
                            api.registerApp("YOUR_WX_APP_ID");

                            //获取订单号，供之后查询订单使用
                            orderNo = jsonObject.optString("orderNO");
                            // Each PayReq field is copied from the reply key of the same meaning;
                            // optString yields an empty string for a missing key, so no exception
                            // is thrown here.
                            PayReq req = new PayReq();
                            req.appId = jsonObject.optString("appid");
                            req.partnerId = jsonObject.optString("partnerid");
                            req.prepayId = jsonObject.optString("prepayid");
                            req.packageValue = jsonObject.optString("package");
                            req.nonceStr = jsonObject.optString("noncestr");
                            req.timeStamp = jsonObject.optString("timestamp");
                            req.sign = jsonObject.optString("sign");
                            // sendReq only hands the request to WeChat; the result arrives later
                            // as a WxPayEvent in onEventMainThread.
                            api.sendReq(req);
                        }else if (payType.equals("alipay")) {

                            //获取订单号，供之后查询订单使用
                            orderNo = jsonObject.optString("orderNO");
                            String orderString = jsonObject.optString("orderString");
                            // The callback sends success to the same order query that the WeChat
                            // path uses, and failure to the fixed "no_info" message.
                            AlipayHelper helper = AlipayHelper.getInstance();
                            helper.pay(orderString,view.getActivityContext());
                            helper.setPayCallback(new AlipayHelper.PayCallback() {
                                @Override
                                public void onSuccess() {
                                    queryOrderInfo();
                                }

                                @Override
                                public void onFailure() {
                                    view.showDetailMessage("no_info");
                                }
                            });
                        }
                            // Reached after either pay branch, or with nothing done if payType
                            // matches neither.
                            break;
                    }
                    // All three access-key messages share one recovery path.
                    case "require-accesskey":
                    case "error-accesskey":
                    case "expired-accesskey":{
                        // On a second key error, the server message is shown and no new key is
                        // fetched.
                        if(orderKeyRetried){
                            view.showDetailMessage(message);
                            break;
                        }
                        orderKeyRetried = true;
                        // accessKeyModel comes from the base presenter; if it returns null, no
                        // retry happens and nothing is shown.
                        Observable observable = accessKeyModel.getAccessKey();
                        if(observable != null){
                            // Parses the key reply and saves accessKey under "APP_ACESSKEY" only
                            // when its message is OK; the pay-info request is rebuilt either way,
                            // even if the reply is not OK or fails to parse.
                            observable.flatMap(new Function() {
                                @Override
                                public Object apply(Object o) throws Exception {
                                    return retryWithAccessKey((String) o);
                                }

                                public Observable<String> retryWithAccessKey(String value) throws Exception {
                                    try {
                                        JSONObject jsonObject = new JSONObject(value);
                                        String message = jsonObject.getString("message");
                                        if(message.equals("OK")){
                                            String result = jsonObject.getString("result");
                                            JSONObject jsonResult = new JSONObject(result);
                                            String accessKey = jsonResult.optString("accessKey");
                                            PrefsUtils.saveString(view.getActivityContext(), "APP_ACESSKEY",accessKey);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    // Builds and signs a new request from the shared params map,
                                    // so that the retry goes out after the key has been saved.
                                    return createPayInfoRequest(params);
                                }
                            }).doOnNext(new Consumer<String>() {
                                @Override
                                public void accept(String o) throws Exception {
                                    // These three hooks only log the thread name at next,
                                    // subscribe and complete.
                                    SnailLogger.error("ThreadName="+Thread.currentThread().getName());
                                }
                            }).subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .doOnSubscribe(new Consumer<Disposable>() {
                                        @Override
                                        public void accept(Disposable o) throws Exception {
                                            SnailLogger.error("ThreadName="+Thread.currentThread().getName());
                                        }
                                    }).doOnComplete(new Action() {
                                @Override
                                public void run() throws Exception {
                                    SnailLogger.error("ThreadName="+Thread.currentThread().getName());
                                }
                            })
                            .compose(RetrofitUtil.getTransformer(LifecycleEvent.DESTROY, view.getLifeSubject()))
                            .subscribe(orderSubscriber);
                        }
                        break;
                    }
                    default:{
                        // Any other server message is shown as it stands.
                        view.showDetailMessage(message);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                view.showDetailMessage(e.toString());
            }
        }
    };


    /**
     * 微信回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WxPayEvent event){
        // Both pay SDKs lead to queryOrderInfo; this method is the WeChat entry point, called on
        // the main thread by EventBus.
        SnailLogger.debug("resp.errCode="+event.getErrCode());
        //0支付成功，其余 支付取消  支付失败
        if(event.getErrCode() == BaseResp.ErrCode.ERR_OK){
            queryOrderInfo();
        }else {
            view.showDetailMessage("no_info");
        }
    }

    /**
     * 查询订单信息
     */
    public void queryOrderInfo() {
        // Clearing drops album and payType from the purchase call, so the query sends only user
        // and orderNO.
        params.clear();
        // Resetting the flag gives each query its own single key retry.
        payKeyRetried = false;
        String user = PrefsUtils.getString(view.getActivityContext(), "LOGIN_USER","");
        if(!"default".equals(user)){
            params.put("user",user);
        }
        params.put("orderNO",orderNo);
        subscribeOrderInfo(params,payResultSubscriber,view.getLifeSubject());
    }

    private void subscribeOrderInfo(Map<String,Object> params, Observer subscriber, io.reactivex.subjects.PublishSubject<LifecycleEvent> lifecycle) {
        try {
            RetrofitUtil.composeToSubscribe(createOrderInfoRequest(params), subscriber, lifecycle);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public Observable createOrderInfoRequest(Map<String, Object> params) throws UnsupportedEncodingException {
        HttpApiService request=RxHttpUtil.getHelpSleepRequest();
        // One endpoint serves every specialType for the order query.
        Observable observable = request.getPayInfoInSnail(HttpRequestParamsSign.getRequestParamsSign(params));
        return observable;
    }

    private Observer<String> payResultSubscriber = new Observer<String>() {
        @Override
        public void onSubscribe(Disposable disposable) {
            // Shares the disposable field with orderSubscriber, so whichever flow subscribed last
            // is the one stored there.
            HelpSleepPayPresenter.this.disposable = disposable;
        }

        @Override
        public void onNext(String value) {
            handlePayResponse(value);
        }

        @Override
        public void onError(Throwable e) {
            SnailLogger.error("Throwable="+e.toString());
            view.showDetailMessage(e.toString());
        }

        @Override
        public void onComplete() {
        }

        public void handlePayResponse(String value){
            try {
                SnailLogger.errorTagged("TAG","请求助眠专辑支付结果" +value);
                JSONObject jsonObject = new JSONObject(value);
                String message = jsonObject.getString("message");
                switch (message){
                    case "OK":{
                        // The OK reply confirms the order; the album kept by payAlbum is passed to
                        // the view here.
                        view.showDetailError(album);
                        break;
                    }
                    case "require-accesskey":
                    case "error-accesskey":
                    case "expired-accesskey":{
                        // On a second key error, the server message is shown and no new key is
                        // fetched.
                        if(payKeyRetried){
                            view.showDetailMessage(message);
                            break;
                        }
                        payKeyRetried = true;
                        // A null observable from the key model means no retry and no message.
                        Observable observable = accessKeyModel.getAccessKey();
                        if(observable != null){
                            // Same key handling as the purchase flow: save the key only on OK,
                            // then rebuild the order query whatever the reply.
                            observable.flatMap(new Function() {
                                @Override
                                public Object apply(Object o) throws Exception {
                                    return retryWithAccessKey((String) o);
                                }

                                public Observable<String> retryWithAccessKey(String value) throws Exception {
                                    try {
                                        JSONObject jsonObject = new JSONObject(value);
                                        String message = jsonObject.getString("message");
                                        if(message.equals("OK")){
                                            String result = jsonObject.getString("result");
                                            JSONObject jsonResult = new JSONObject(result);
                                            String accessKey = jsonResult.optString("accessKey");
                                            PrefsUtils.saveString(view.getActivityContext(), "APP_ACESSKEY",accessKey);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    // Rebuilds the query from the shared params map, which
                                    // queryOrderInfo last filled with user and orderNO.
                                    return createOrderInfoRequest(params);
                                }
                            }).doOnNext(new Consumer<String>() {
                                @Override
                                public void accept(String o) throws Exception {
                                    SnailLogger.error("ThreadName="+Thread.currentThread().getName());
                                }
                            }).subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .doOnSubscribe(new Consumer<Disposable>() {
                                        @Override
                                        public void accept(Disposable o) throws Exception {
                                            SnailLogger.error("ThreadName="+Thread.currentThread().getName());
                                        }
                                    }).doOnComplete(new Action() {
                                @Override
                                public void run() throws Exception {
                                    SnailLogger.error("ThreadName="+Thread.currentThread().getName());
                                }
                            })
                            .compose(RetrofitUtil.getTransformer(LifecycleEvent.DESTROY, view.getLifeSubject()))
                            .subscribe(payResultSubscriber);
                        }
                        break;
                    }
                    default:{
                        view.showDetailMessage(message);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                view.showDetailMessage(e.toString());
            }
        }
    };

    @Override
    public void detach() {
        // Unregistering after the base cleanup stops later WxPayEvents from reaching a detached
        // view.
        super.detach();
        EventBus.getDefault().unregister(this);
    }
}
