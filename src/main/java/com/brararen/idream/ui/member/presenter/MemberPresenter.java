/*
 * Drives the membership screen. It fetches and caches the list of member products, redeems codes,
 * fetches and stores the user's membership record, places VIP orders through WeChat, Alipay or the
 * in-app wallet, and reads the wallet balance. Each public request method clears the shared params
 * map, fills it, builds a signed Retrofit observable and subscribes a matching
 * BaseRequestObserver, whose onSuccess parses the raw JSON string and reports to the MemberView. A
 * WeChat or Alipay purchase takes two steps: payVip keeps payChannel and the returned orderNo,
 * then a WxPayEvent from EventBus or the Alipay callback calls queryVipPayResult to confirm the
 * order. The constructor registers with EventBus and detach unregisters.
 */
package com.brararen.idream.ui.member.presenter;

import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.alipay.AlipayHelper;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.dbhelper.UserMemerDao;
import com.brararen.idream.data.db.model.UserMemer;
import com.brararen.idream.data.network.HttpClient;
import com.brararen.idream.data.network.HttpRequestParamsSign;
import com.brararen.idream.data.network.HttpUrlConfig;
import com.brararen.idream.data.network.RetrofitUtil;
import com.brararen.idream.data.network.StringConverterFactory;
import com.brararen.idream.ui.base.BasePresenter;
import com.brararen.idream.ui.challenge.BaseRequestObserver;
import com.brararen.idream.ui.member.model.PayOrder;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.SnailLogger;
import com.brararen.idream.utils.StringUtils2;
import com.brararen.idream.wxapi.WxPayEvent;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Observable;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会员
 */

public class MemberPresenter extends BasePresenter<MemberView> {

    /**
     * Channel given to the last payVip or payWallet call. vipOrderSubscriber compares it with "wx"
     * and "alipay" to pick the payment client; any other value leaves an OK order response with no
     * further action.
     */
    private String payChannel;

    /**
     * One request map shared by every request here. Each public request method clears it before
     * filling it, and each observer's createRequestObservable rebuilds its call from this same
     * map, so a rebuilt call carries whatever the latest request put in it.
     */
    Map<String, Object> params = new HashMap<>();

    public MemberPresenter(MemberView view) {
        super(view);
        // Without this registration onEventMainThread would never receive WxPayEvent; detach
        // undoes it, so a presenter that is never detached stays registered.
        EventBus.getDefault().register(this);
    }

    /**
     * Replays the last member-list response that memberListSubscriber saved, using the same
     * parsing. A blank or missing cache does nothing, and a cached non-OK response is reported
     * through showMemberListError.
     */
    public void loadCachedMemberList() {
        try {
            String response = PrefsUtils.getString("MEMBER_LIST", "");
            if (!StringUtils2.isBlankText(response)) {
                JSONObject res = new JSONObject(response);
                String message = res.optString("message");
                // Only a message of exactly "OK" counts as success; any other value, including
                // what optString returns for a missing key, takes the default branch.
                switch (message) {
                    case "OK":
                        JSONObject recommend = res.optJSONObject("result");

                        JSONArray entities = recommend.optJSONArray("entities");
                        List<PayOrder> payOrders = new ArrayList<>();
                        // An empty entities array skips the loop and still hands an empty list to
                        // the view.
                        if (entities.length() > 0) {
                            for (int i = 0; i < entities.length(); i++) {
                                JSONObject entity = entities.getJSONObject(i);
                                PayOrder payOrder = new PayOrder();
                                // The opt getters return an empty string, 0 or 0L for absent keys,
                                // so a product missing a field is still built with default values
                                // instead of failing the whole list.
                                payOrder.setOrderId(entity.optString("unique"));
                                payOrder.setStartTime(entity.optLong("created"));
                                payOrder.setEndTime(entity.optLong("updated"));
                                payOrder.setStatus(entity.optString("status"));//状态
                                payOrder.setProductName(entity.optString("name"));//名称
                                payOrder.setOriginalPrice(entity.optString("type"));//类型
                                payOrder.setMonths(entity.optInt("months"));//月
                                payOrder.setPayChannel(entity.optString("radDescrip"));
                                payOrder.setPayTime(entity.optString("cdDescrip"));
                                payOrder.setRemark(entity.optString("dcDescrip"));
                                payOrder.setPrice(entity.optInt("money"));
                                payOrder.setQuantity(entity.optInt("dcMoney"));
                                payOrder.setCouponCode(entity.optString("salesStatus"));
                                payOrders.add(payOrder);
                            }
                        }
                        view.showMemberList(payOrders);
                        break;
                    default:
                        String msg = res.optString("message");
                        view.showMemberListError(msg);
                        break;
                }
            }
        } catch (JSONException e) {
            // Malformed cached JSON is only logged; the view then receives neither a list nor an
            // error.
            e.printStackTrace();
        }
    }

    /**
     * Receives the live member-list response started by requestMemberList.
     */
    private BaseRequestObserver memberListSubscriber = new BaseRequestObserver(view) {
        @Override
        protected void onSuccess(String response) throws Exception {
            try {
                //缓存结果
                PrefsUtils.saveString("MEMBER_LIST", response);

                JSONObject res = new JSONObject(response);
                String message = res.optString("message");
                switch (message) {
                    case "OK":
                        JSONObject recommend = res.optJSONObject("result");

                        JSONArray entities = recommend.optJSONArray("entities");
                        List<PayOrder> payOrders = new ArrayList<>();
                        if (entities.length() > 0) {
                            for (int i = 0; i < entities.length(); i++) {
                                // getJSONObject throws if an element is not an object; the catch
                                // below then drops the whole list, not just that entry.
                                JSONObject entity = entities.getJSONObject(i);
                                PayOrder payOrder = new PayOrder();
                                payOrder.setOrderId(entity.optString("unique"));
                                payOrder.setStartTime(entity.optLong("created"));
                                payOrder.setEndTime(entity.optLong("updated"));
                                payOrder.setStatus(entity.optString("status"));//状态
                                payOrder.setProductName(entity.optString("name"));//名称
                                payOrder.setOriginalPrice(entity.optString("type"));//类型
                                payOrder.setMonths(entity.optInt("months"));//月
                                payOrder.setPayChannel(entity.optString("radDescrip"));
                                payOrder.setPayTime(entity.optString("cdDescrip"));
                                payOrder.setRemark(entity.optString("dcDescrip"));
                                payOrder.setPrice(entity.optInt("money"));
                                payOrder.setQuantity(entity.optInt("dcMoney"));
                                payOrder.setCouponCode(entity.optString("salesStatus"));
                                payOrders.add(payOrder);
                            }
                        }
                        view.showMemberList(payOrders);
                        break;
                    default:
                        String msg = res.optString("message");
                        view.showMemberListError(msg);
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onFailure(Throwable e, boolean isNetworkError) throws Exception {
            // Transport failures reuse showMemberListError, passing the exception's text instead
            // of a server message.
            view.showMemberListError(e.toString());
        }

        @Override
        protected void onRequestFinished() {

        }

        @Override
        protected Observable createRequestObservable() {
            // Rebuilt from the shared params, which after requestMemberList hold order=money,
            // asc=false and offset="-1"; if the encoding step throws, null is returned.
            Observable call = null;
            try {
                call = buildMemberListCall(params);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return call;
        }
    };

    /**
     * Asks for products sorted on the money field in descending order (asc=false), with offset
     * sent as the string "-1".
     */
    public void requestMemberList() {
        try {
            // Build request params
            params.clear();

            params.put("order", "money");
            params.put("asc", false);
            params.put("offset", "-1");

            Observable call = buildMemberListCall(params);
            // Hands the observable, its observer and the view's lifecycle subject to RetrofitUtil;
            // the result arrives in memberListSubscriber.
            RetrofitUtil.composeToSubscribe(call, memberListSubscriber, view.getLifeSubject());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Every builder creates an API service for HttpUrlConfig.baseurl with StringConverterFactory,
     * so onSuccess gets the body as a raw String, and passes the params through
     * HttpRequestParamsSign first; only the service method differs between builders.
     */
    private Observable buildMemberListCall(Map<String, Object> params) throws UnsupportedEncodingException {
        Observable observable = RetrofitUtil.getHttpApiService(HttpUrlConfig.baseurl,
                HttpClient.getHttpClientForSS(), StringConverterFactory.create())
                .getMemberList(HttpRequestParamsSign.getRequestParamsSign(params));
        return observable;
    }

    /**
     * 兑换会员
     *
     * @param code
     */
    public void exchangeMember(String code) {
        try {
            // Build request params
            params.clear();

            // The logged-in user id comes from preferences; with no login saved the request is
            // sent with the default value.
            String localUser = PrefsUtils.getString(view.getActivityContext(), "LOGIN_USER", "");

            params.put("user", localUser);
            params.put("code", code);

            Observable call = buildExchangeCall(params);
            RetrofitUtil.composeToSubscribe(call, exchangeSubscriber, view.getLifeSubject());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * A redeemed code ends on the same success callback as a confirmed purchase: initLocale on the
     * view.
     */
    private BaseRequestObserver exchangeSubscriber = new BaseRequestObserver(view) {
        @Override
        protected void onSuccess(String response) throws Exception {
            try {
                JSONObject res = new JSONObject(response);
                // getString throws when message is absent, which lands in the catch, so such a
                // response gives the view no callback at all; any message other than "OK" is shown
                // through showPayError.
                String message = res.getString("message");
                switch (message) {
                    case "OK":
                        view.initLocale();
                        break;
                    default:
                        view.showPayError(message);
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onFailure(Throwable e, boolean isNetworkError) throws Exception {
            // Transport failures go to the pay-error callback, the same one used for a rejected
            // code.
            view.showPayError(e.toString());
        }

        @Override
        protected void onRequestFinished() {

        }

        @Override
        protected Observable createRequestObservable() {
            Observable call = null;
            try {
                call = buildExchangeCall(params);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return call;
        }
    };

    /**
     * Same service setup and signing as buildMemberListCall, calling ExchangeMember.
     */
    private Observable buildExchangeCall(Map<String, Object> params) throws UnsupportedEncodingException {
        Observable observable = RetrofitUtil.getHttpApiService(HttpUrlConfig.baseurl,
                HttpClient.getHttpClientForSS(), StringConverterFactory.create())
                .ExchangeMember(HttpRequestParamsSign.getRequestParamsSign(params));
        return observable;
    }

    /**
     * 获取会员信息
     */
    public void requestMemberInfo() {
        try {
            // Build request params
            params.clear();
            // Only the user id is sent; memberInfoSubscriber turns the answer into the local
            // UserMemer row and the window-ad flag.
            String userId = PrefsUtils.getString(view.getActivityContext(), "LOGIN_USER", "");
            params.put("user", userId);

            Observable call = buildMemberInfoCall(params);
            RetrofitUtil.composeToSubscribe(call, memberInfoSubscriber, view.getLifeSubject());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps one local UserMemer row per server unique in step with the server, then sets the
     * app-wide window-ad flag.
     */
    private BaseRequestObserver memberInfoSubscriber = new BaseRequestObserver(view) {
        @Override
        protected void onSuccess(String response) throws Exception {
            SnailLogger.debug("用户会员查询返回值：" + response);

            try {
                JSONObject res = new JSONObject(response);
                String message = res.optString("message");
                switch (message) {
                    case "OK":
                        JSONObject result = res.optJSONObject("result");

                        // 将用户会员信息缓存至本地数据库
                        String userId = PrefsUtils.getString(view.getActivityContext(), "LOGIN_USER", "");
                        // Rows are matched on the server's unique, not on the local user id, so a
                        // row stored under another account is updated in place and given the
                        // current userId.
                        List<UserMemer> memers = SleepDaoFactory.userMemerDao
                                .queryBuilder()
                                .where(UserMemerDao.Properties.Unique.eq(result.optString("unique")))
                                .list();
                        // Only the first matching row is updated; further rows with the same
                        // unique are left untouched.
                        if (memers != null && memers.size() > 0) {
                            //本地数据库中已存在，直接更新
                            UserMemer memer = memers.get(0);
                            memer.setUserId(userId);
                            memer.setUnique(result.optString("unique"));
                            // Missing keys come back as 0 or false from the opt getters, so an
                            // incomplete result overwrites the stored values with those defaults
                            // instead of keeping them.
                            memer.setExpires(result.optLong("expires"));
                            memer.setExpired(result.optBoolean("expired"));
                            memer.setExpiresRAD(result.optLong("expiresRAD"));
                            memer.setRADExpired(result.optBoolean("radexpired"));
                            memer.setDreamsTotal(result.optInt("dreamsTotal"));
                            memer.setDreamsUsed(result.optInt("dreamsUsed"));
                            memer.setUpdated(result.optLong("updated"));
                            memer.setLevel(result.optInt("level"));
                            memer.setPoints(result.optInt("points"));
                            SleepDaoFactory.userMemerDao.update(memer);
                        } else {
                            //本地数据库中尚无此会员信息，直接插入
                            UserMemer memer = new UserMemer();
                            memer.setUserId(userId);
                            memer.setUnique(result.optString("unique"));
                            memer.setExpires(result.optLong("expires"));
                            memer.setExpired(result.optBoolean("expired"));
                            memer.setExpiresRAD(result.optLong("expiresRAD"));
                            memer.setRADExpired(result.optBoolean("radexpired"));
                            memer.setDreamsTotal(result.optInt("dreamsTotal"));
                            memer.setDreamsUsed(result.optInt("dreamsUsed"));
                            memer.setUpdated(result.optLong("updated"));
                            memer.setLevel(result.optInt("level"));
                            memer.setPoints(result.optInt("points"));
                            // insert runs only when no row shares this unique.
                            SleepDaoFactory.userMemerDao.insert(memer);
                        }
                        //会员信息缓存结束

                        if (result.optBoolean("radexpired")) {
                            SnailSleepApplication.windowAdEnable = true;
                        } else {
                            SnailSleepApplication.windowAdEnable = false;
                        }

                        // Runs only after the row is written, matching the interface's promise of
                        // a callback after the local save.
                        view.initActivityCollector();

                        break;
                    default:
                        // 删除本地的会员缓存信息
                        SleepDaoFactory.userMemerDao.deleteAll();
                        view.showMemberInfoError(res.optString("message"));
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onFailure(Throwable e, boolean isNetworkError) throws Exception {
            // A failed request leaves the local rows and the ad flag unchanged.
            view.showMemberInfoError(e.toString());
        }

        @Override
        protected void onRequestFinished() {

        }

        @Override
        protected Observable createRequestObservable() {
            Observable call = null;
            try {
                call = buildMemberInfoCall(params);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return call;
        }
    };

    private Observable buildMemberInfoCall(Map<String, Object> params) throws UnsupportedEncodingException {
        Observable observable = RetrofitUtil.getHttpApiService(HttpUrlConfig.baseurl,
                HttpClient.getHttpClientForSS(), StringConverterFactory.create())
                .getUserMemberInfo(HttpRequestParamsSign.getRequestParamsSign(params));
        return observable;
    }

    //订单编号，第二次查询的时候使用
    private String orderNo = "";

    /**
     * 请求购买VIP会员
     *
     * @param payChannel 支付渠道，如 wx 微信、alipay 支付宝
     */
    public void payVip(String productUnique, String payChannel) {

        // Saved before the request because vipOrderSubscriber reads it when the order response
        // arrives; a later payVip or payWallet overwrites it.
        this.payChannel = payChannel;
        try {
            // Build request params
            params.clear();

            // extras goes out as a JSON string carrying type VIP and the chosen product's unique
            // id.
            JSONObject extras = new JSONObject();
            extras.put("type", "VIP");
            extras.put("unique", productUnique);

            String userId = PrefsUtils.getString(view.getActivityContext(), "LOGIN_USER", "");
            params.put("user", userId);
            params.put("subject", "蜗牛会员VIP");
            params.put("body", "蜗牛会员VIP");
            params.put("channel", payChannel);
            params.put("device", "ANDROID");
            params.put("extras", extras.toString());

            Observable call = buildPayCall(params);
            RetrofitUtil.composeToSubscribe(call, vipOrderSubscriber, view.getLifeSubject());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns a created order into a client payment: for "wx" it builds a WeChat PayReq from the map
     * object, for "alipay" it passes orderString to AlipayHelper. Both branches save orderNo first
     * so queryVipPayResult confirms the same order.
     */
    private BaseRequestObserver vipOrderSubscriber = new BaseRequestObserver(view) {
        @Override
        protected void onSuccess(String response) throws Exception {
            SnailLogger.debug("用户会员订单信息：" + response);

            try {
                JSONObject res = new JSONObject(response);
                String message = res.getString("message");
                if ("OK".equals(message)) {
                    // Relies on payVip having set payChannel before this request started.
                    if (payChannel.equals("wx")) {
                        //创建微信官方的api
                        final IWXAPI msgApi = WXAPIFactory.createWXAPI(view.getActivityContext(), "WECHAT_APP_ID", true);
                        msgApi.registerApp("WECHAT_APP_ID");

                        // orderNo is saved before the payment is launched, because the result
                        // handlers query the server with it.
                        orderNo = res.getString("orderNo");
                        JSONObject result = res.getJSONObject("map");

                        PayReq req = new PayReq();
                        // Each PayReq field is copied from the map with optString, so a missing
                        // key becomes an empty string passed to sendReq.
                        req.appId = result.optString("appid");
                        req.partnerId = result.optString("partnerid");
                        req.prepayId = result.optString("prepayid");
                        req.packageValue = result.optString("package");
                        req.nonceStr = result.optString("noncestr");
                        req.timeStamp = result.optString("timestamp");
                        req.sign = result.optString("sign");
                        msgApi.sendReq(req);
                    } else if (payChannel.equals("alipay")) {
                        orderNo = res.getString("orderNo");
                        JSONObject result = res.getJSONObject("map");
                        String orderString = result.getString("orderString");

                        AlipayHelper aliPayHelper = AlipayHelper.getInstance();
                        aliPayHelper.pay(orderString, view.getActivityContext());
                        // The callback is set on the shared AlipayHelper instance: success leads
                        // to the server-side confirmation, failure shows the fixed "no_info"
                        // message.
                        aliPayHelper.setPayCallback(new AlipayHelper.PayCallback() {
                            @Override
                            public void onSuccess() {
                                queryVipPayResult();
                            }

                            @Override
                            public void onFailure() {
                                view.showPayError("no_info");
                            }
                        });
                    }
                } else {
                    // A non-OK order response is shown as a pay error and no payment client is
                    // opened.
                    view.showPayError(message);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onFailure(Throwable e, boolean isNetworkError) throws Exception {
            view.showMemberInfoError(e.toString());
        }

        @Override
        protected void onRequestFinished() {

        }

        @Override
        protected Observable createRequestObservable() {
            // Rebuilt from the shared params, which after payVip hold user, subject, body,
            // channel, device and extras.
            Observable call = null;
            try {
                call = buildPayCall(params);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return call;
        }
    };

    private Observable buildPayCall(Map<String, Object> params) throws UnsupportedEncodingException {
        Observable o = RetrofitUtil.getHttpApiService(HttpUrlConfig.baseurl,
                HttpClient.getHttpClientForSS(), StringConverterFactory.create())
                .getPayMemberInfo(HttpRequestParamsSign.getRequestParamsSign(params));
        return o;
    }

    /**
     * Runs on the main thread for each WxPayEvent while registered. errCode 0 starts the
     * confirmation query; any other code, for example -1, shows "no_info" without contacting the
     * server.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WxPayEvent event){
        SnailLogger.debug("resp.errCode=" + event.getErrCode());
        if (event.getErrCode() == 0) {                        //支付成功
            queryVipPayResult();
        } else {
            view.showPayError("no_info");
        }
    }

    /**
     * 第二次向服务器发请求，真正的查询支付结果
     */
    public void queryVipPayResult() {
        try {
            // Build request params
            params.clear();

            // Uses the orderNo saved when the order was created; before any order it still holds
            // its initial value.
            params.put("type", "VIP");
            params.put("orderId", orderNo);

            Observable call = buildRealPayCall(params);
            RetrofitUtil.composeToSubscribe(call, realPayResultSubscriber, view.getLifeSubject());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Last step of a WeChat or Alipay purchase: an OK answer leads to initLocale, as after a
     * redeemed code or a wallet purchase.
     */
    private BaseRequestObserver realPayResultSubscriber = new BaseRequestObserver(view) {
        @Override
        protected void onSuccess(String response) throws Exception {
            SnailLogger.debug("真正的支付结果：" + response);
            try {
                JSONObject res = new JSONObject(response);
                String message = res.getString("message");
                switch (message) {
                    case "OK":
                        view.initLocale();
                        break;
                    default:
                        view.showPayError(message);
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onFailure(Throwable e, boolean isNetworkError) throws Exception {
            view.showPayError(e.toString());
        }

        @Override
        protected void onRequestFinished() {

        }

        @Override
        protected Observable createRequestObservable() {
            // If another request has cleared params since queryVipPayResult, the rebuilt call uses
            // those newer values.
            Observable call = null;
            try {
                call = buildRealPayCall(params);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return call;
        }
    };

    private Observable buildRealPayCall(Map<String, Object> params) throws UnsupportedEncodingException {
        Observable o = RetrofitUtil.getHttpApiService(HttpUrlConfig.baseurl,
                HttpClient.getHttpClientForSS(), StringConverterFactory.create())
                .getRealPayMemberInfo(HttpRequestParamsSign.getRequestParamsSign(params));
        return o;
    }

    /**
     * 请求购买VIP会员
     * 使用蜗牛钱包支付
     *
     * @param payChannel 支付渠道
     */
    public void payWallet(String productUnique, String payChannel) {
        // Sends the same fields as payVip but to the wallet endpoint, whose answer is the final
        // result, so no orderNo or second query is involved.
        this.payChannel = payChannel;
        try {
            // Build request params
            params.clear();

            JSONObject extras = new JSONObject();
            extras.put("type", "VIP");
            extras.put("unique", productUnique);

            String userId = PrefsUtils.getString(view.getActivityContext(), "LOGIN_USER", "");
            params.put("user", userId);
            params.put("subject", "蜗牛会员VIP");
            params.put("body", "蜗牛会员VIP");
            params.put("channel", payChannel);
            params.put("device", "ANDROID");
            params.put("extras", extras.toString());

            Observable call = buildWalletPayCall(params);
            RetrofitUtil.composeToSubscribe(call, walletPaySubscriber, view.getLifeSubject());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A wallet purchase completes in one request: an OK answer goes straight to initLocale.
     */
    private BaseRequestObserver walletPaySubscriber = new BaseRequestObserver(view) {
        @Override
        protected void onSuccess(String response) throws Exception {
            SnailLogger.debug("用蜗牛钱包购买会员：" + response);

            try {
                JSONObject res = new JSONObject(response);
                String message = res.getString("message");
                if ("OK".equals(message)) {
                    view.initLocale();
                } else {
                    view.showPayError(message);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onFailure(Throwable e, boolean isNetworkError) throws Exception {
            view.showPayError(e.toString());
        }

        @Override
        protected void onRequestFinished() {

        }

        @Override
        protected Observable createRequestObservable() {
            Observable call = null;
            try {
                call = buildWalletPayCall(params);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return call;
        }
    };

    private Observable buildWalletPayCall(Map<String, Object> params) throws UnsupportedEncodingException {
        Observable o = RetrofitUtil.getHttpApiService(HttpUrlConfig.baseurl,
                HttpClient.getHttpClientForSS(), StringConverterFactory.create())
                .getPayMemberInSnail(HttpRequestParamsSign.getRequestParamsSign(params));
        return o;
    }

    @Override
    public void detach() {
        // Unregisters from EventBus after the base detach, so WxPayEvents stop reaching this
        // presenter.
        super.detach();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 获取蜗牛币数量
     */
    public void requestWalletBalance() {
        try {
            // Build request params
            params.clear();
            String userId = PrefsUtils.getString(view.getActivityContext(), "LOGIN_USER", "");
            // The balance lookup sends only the user id.
            params.put("user", userId);

            Observable call = buildWalletCall(params);
            RetrofitUtil.composeToSubscribe(call, walletBalanceSubscriber, view.getLifeSubject());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    private BaseRequestObserver walletBalanceSubscriber = new BaseRequestObserver(view) {
        @Override
        protected void onSuccess(String response) throws Exception {
            SnailLogger.debug("查询钱包余额：" + response);

            try {
                JSONObject res = new JSONObject(response);
                String message = res.optString("message");
                // A non-OK answer is ignored: there is no error callback and the shown balance
                // stays as it was.
                switch (message) {
                    case "OK":
                        JSONObject result = res.optJSONObject("result");
                        // optLong returns 0 for a missing wallet key, so the view then shows a
                        // zero balance.
                        long wallet = result.optLong("wallet");
                        view.showWalletBalance(wallet);
                        break;
                    default:
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onFailure(Throwable e, boolean isNetworkError) throws Exception {
            // Transport failures use showPayError, like the payment requests.
            view.showPayError(e.toString());
        }

        @Override
        protected void onRequestFinished() {

        }

        @Override
        protected Observable createRequestObservable() {
            Observable call = null;
            try {
                call = buildWalletCall(params);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return call;
        }
    };

    private Observable buildWalletCall(Map<String, Object> params) throws UnsupportedEncodingException {
        Observable observable = RetrofitUtil.getHttpApiService(HttpUrlConfig.baseurl,
                HttpClient.getHttpClientForSS(), StringConverterFactory.create())
                .getYuEDatas(HttpRequestParamsSign.getRequestParamsSign(params));
        return observable;
    }
}
