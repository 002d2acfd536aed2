/*
 * Drives one purchase at a time through shared state: pay stores the album and payment type and
 * orders, startPayment keeps the server's order number and opens WeChat or Alipay, and the payment
 * result (a WeChat event from the EventBus or the Alipay callback) leads to queryOrder. Success is
 * reported only after the server confirms the order; every other path ends in payFailed, which
 * clears the order number. The constructor registers on the EventBus, so detachView must be called
 * to unregister.
 */
package com.brararen.idream.ui.helpsleep.presenter;

import com.brararen.idream.alipay.AlipayHelper;
import com.brararen.idream.data.network.CallSubscriber;
import com.brararen.idream.data.network.HttpApiService;
import com.brararen.idream.data.network.HttpRequestParamsSign;
import com.brararen.idream.data.network.RxHttpUtil;
import com.brararen.idream.utils.PreferenceUtils;
import com.brararen.idream.wxapi.WxPayEvent;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import java.util.HashMap;

import io.reactivex.Observable;

/**
 * Buys an album: orders it at the endpoint of its kind (album type 2 story, 1 meditation,
 * otherwise sleep music), pays the order in WeChat or Alipay, then asks the server whether the
 * order is paid; only a paid order is reported as a success.
 */
public class PayPresenter {

    private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * Set to null by detachView; every callback checks it before reporting.
     */
    private HelpSleepView view;
    private String album = "";
    private String payType = "";
    /**
     * Empty while no order awaits its WeChat answer; onEventMainThread ignores events then.
     */
    private String orderNo = "";

    public PayPresenter(HelpSleepView view) {
        this.view = view;
        EventBus.getDefault().register(this);
    }

    private static HashMap<String, String> sign(HashMap<String, Object> params) {
        String user = PreferenceUtils.getString("LOGIN_USER", "");
        // The stored login "default" is never sent; any other stored value is added as the user
        // parameter.
        if (!"default".equals(user)) {
            params.put("user", user);
        }
        try {
            return HttpRequestParamsSign.getRequestParamsSign(params);
        } catch (Exception e) {
            // A signing error is rethrown unchecked, so it reaches the caller of pay or the
            // subscriber of queryOrder instead of going through payFailed.
            throw new IllegalStateException(e);
        }
    }

    private static Observable<String> order(String album, String payType, int albumType) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("album", album);
        params.put("payType", payType);
        HttpApiService api = RxHttpUtil.getHelpSleepRequest();
        // Example: albumType 2 orders at the story endpoint, 1 at the meditation endpoint, 0 or
        // any other value at the music endpoint.
        if (albumType == 2) {
            return api.getPayStoryMusicSpecialInfo(sign(params));
        }
        return albumType == 1 ? api.getPayMeditationMusicSpecialInfo(sign(params)) : api.getPayMusicSpecialInfo(sign(params));
    }

    private static Observable<String> orderState(String orderNo) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("orderNO", orderNo);
        return RxHttpUtil.getHelpSleepRequest().getPayInfoInSnail(sign(params));
    }

    /** Orders album with payType "wx" or "alipay" and opens that payment app. */
    public void pay(final String album, final String payType, final int albumType) {
        this.album = album;
        this.payType = payType;
        // Clears any earlier order first, so a late WeChat answer for it cannot be taken for this
        // one.
        this.orderNo = "";
        if (view != null) {
            view.onPayStart();
        }
        RxHttpUtil.createHttpRequest(order(album, payType, albumType)).subscribe(new CallSubscriber<String>() {
            @Override
            public void onSuccess(String json) {
                startPayment(json);
            }

            @Override
            public void onFailed(Throwable e) {
                payFailed();
            }

            @Override
            protected Observable<String> getObservable() {
                // Builds the same order request again for CallSubscriber, which asks for it when
                // it repeats the call.
                return order(album, payType, albumType);
            }
        });
    }

    private void startPayment(String json) {
        try {
            JSONObject reply = new JSONObject(json);
            // The view's activity is needed to open a payment app, so a detached view fails the
            // payment as a reply without message "OK" does.
            if (view == null || !"OK".equals(reply.optString("message"))) {
                payFailed();
                return;
            }
            // Kept for queryOrder, and it marks that a WeChat answer is awaited.
            orderNo = reply.optString("orderNO");
            if ("wx".equals(payType)) {
                IWXAPI api = WXAPIFactory.createWXAPI(view.getActivityContext(), WX_APP_ID, true);
                api.registerApp(WX_APP_ID);
                PayReq req = new PayReq();
                // The WeChat request is filled field by field from the server's order reply.
                req.appId = reply.optString("appid");
                req.partnerId = reply.optString("partnerid");
                req.prepayId = reply.optString("prepayid");
                req.packageValue = reply.optString("package");
                req.nonceStr = reply.optString("noncestr");
                req.timeStamp = reply.optString("timestamp");
                req.sign = reply.optString("sign");
                api.sendReq(req);
            } else if ("alipay".equals(payType)) {
                AlipayHelper helper = AlipayHelper.getInstance();
                helper.pay(reply.optString("orderString"), view.getActivityContext());
                helper.setPayCallback(new AlipayHelper.PayCallback() {
                    @Override
                    public void onSuccess() {
                        queryOrder();
                    }

                    @Override
                    public void onFailure() {
                        payFailed();
                    }
                });
            } else {
                // A payment type other than "wx" or "alipay" cannot be paid.
                payFailed();
            }
        } catch (Exception e) {
            e.printStackTrace();
            payFailed();
        }
    }

    /** WeChat's answer for the order in progress: paid (0) is checked with the server. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WxPayEvent event) {
        // Ignores WeChat answers when this presenter did not start a WeChat payment or its order
        // already ended.
        if (!"wx".equals(payType) || orderNo.isEmpty()) {
            return;
        }
        if (event.getErrCode() == BaseResp.ErrCode.ERR_OK) {
            queryOrder();
        } else {
            // Any code other than ERR_OK, a cancel included, ends the payment as failed.
            payFailed();
        }
    }

    private void queryOrder() {
        // The order number is captured so a repeated query checks the same order even after
        // orderNo is cleared.
        final String order = orderNo;
        RxHttpUtil.createHttpRequest(orderState(order)).subscribe(new CallSubscriber<String>() {
            @Override
            public void onSuccess(String json) {
                try {
                    if ("OK".equals(new JSONObject(json).optString("message"))) {
                        // Cleared so that a repeated WeChat answer cannot start a second check of
                        // the finished order.
                        orderNo = "";
                        if (view != null) {
                            view.onPaySuccess(album);
                        }
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached when the reply's message is not "OK" or the reply is not valid JSON.
                payFailed();
            }

            @Override
            public void onFailed(Throwable e) {
                payFailed();
            }

            @Override
            protected Observable<String> getObservable() {
                return orderState(order);
            }
        });
    }

    private void payFailed() {
        // Clearing the order number ends the order, so later WeChat answers are ignored.
        orderNo = "";
        if (view != null) {
            view.onPayFailed(album);
        }
    }

    public void detachView() {
        // Without this the EventBus keeps a reference to the presenter and still delivers WeChat
        // events to it.
        EventBus.getDefault().unregister(this);
        view = null;
    }
}
