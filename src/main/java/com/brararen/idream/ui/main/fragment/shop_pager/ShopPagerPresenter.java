/*
 * Requests the shop URL from the app server and a shop login token, either anonymous or for the
 * current user. Each request is subscribed through RetrofitUtil.composeToSubscribe with the view's
 * life subject and a ResponseObserver subclass. ResponseObserver stores the disposable in the
 * shared field and drops answers once the view is gone. For the URL request, JSON errors and
 * request errors end in view.fail. TokenObserver calls view.sync only when "msg" matches, and its
 * parse errors and request errors never reach the view. Only the shop URL request is signed; both
 * token requests send their parameters unsigned to full URLs under youzanUrl.
 */
package com.brararen.idream.ui.main.fragment.shop_pager;

import android.text.TextUtils;

import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.IDreamUser;
import com.brararen.idream.data.network.HttpClient;
import com.brararen.idream.data.network.HttpRequestParamsSign;
import com.brararen.idream.data.network.HttpUrlConfig;
import com.brararen.idream.data.network.RetrofitUtil;
import com.brararen.idream.data.network.StringConverterFactory;
import com.brararen.idream.ui.base.BasePresenter;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.PrefsUtils;
import com.youzan.androidsdk.YouzanToken;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the signed shop URL from the app server (/snail/v1/shop/url/get) and the Youzan shop
 * login token: an anonymous one (initToken) or one for the logged-in user (login).
 */
public class ShopPagerPresenter extends BasePresenter<ShopPagerView> {

    public ShopPagerPresenter(ShopPagerView view) {
        super(view);
    }

    /** Signed shop URL for the logged-in user ("default" or none sends an empty user). */
    public void loadShopUrl() {
        String userId = PrefsUtils.getString(view.getActivityContext(), "LOGIN_USER", "default");
        // "default" stands for no logged-in user here, so both it and null are sent as an empty
        // user.
        if (userId == null || "default".equals(userId)) {
            userId = "";
        }
        Map<String, Object> params = new HashMap<>();
        params.put("user", userId);
        try {
            Observable<String> observable = RetrofitUtil.getHttpApiService(HttpUrlConfig.baseurl, HttpClient.getHttpClientForSS(), StringConverterFactory.create())
                    .getShoppingUrl(HttpRequestParamsSign.getRequestParamsSign(params));
            RetrofitUtil.composeToSubscribe(observable, new ResponseObserver() {
                @Override
                void onResponse(String s) throws JSONException {
                    JSONObject jsonObject = new JSONObject(s);
                    // Both status 200 and message "OK" are needed; anything else is a failure.
                    if (jsonObject.optInt("status") == 200 && "OK".equals(jsonObject.optString("message"))) {
                        // For example, status 200 with message "OK" passes "url" to success.
                        // Status 200 with any other message, or any other status, calls fail.
                        view.success(jsonObject.optString("url"));
                    } else {
                        view.fail();
                    }
                }
            }, view.getLifeSubject());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /** Anonymous shop token; applied only when "msg" is "success". */
    public void initYouzanToken() {
        Map<String, String> params = new HashMap<>();
        params.put("client_id", "YOUR_YOUZAN_CLIENT_ID");
        params.put("client_secret", "YOUR_YOUZAN_CLIENT_SECRET");
        Observable<String> observable = youzanService().initYZtoken(HttpUrlConfig.youzanUrl + "/sso/open/initToken", params);
        RetrofitUtil.composeToSubscribe(observable, new TokenObserver("success"), view.getLifeSubject());
    }

    /** Logs the current app user into the shop under the login id; applied on "登录成功". */
    public void syncYouzanUser() {
        // Unlike loadShopUrl, "default" is not blanked here, so it is sent as open_user_id when no
        // one is logged in.
        String userunique = PrefsUtils.getString(view.getActivityContext(), "LOGIN_USER", "default");
        // The lookup expects a single stored user row, which RegisterPresenter keeps by clearing
        // the table before it inserts.
        IDreamUser user = SleepDaoFactory.iDreamUserDao == null ? null : SleepDaoFactory.iDreamUserDao.queryBuilder().unique();
        String userName = user == null ? null : user.getUserName();
        // A null name, the literal text "null" and an empty name all fall back to the fixed
        // nickname.
        if (userName == null || "null".equals(userName) || TextUtils.isEmpty(userName)) {
            userName = "蜗牛未知用户";
        }
        Map<String, Object> params = new HashMap<>();
        params.put("client_id", "YOUR_YOUZAN_CLIENT_ID");
        params.put("client_secret", "YOUR_YOUZAN_CLIENT_SECRET");
        params.put("open_user_id", userunique);
        params.put("nick_name", userName);
        Observable<String> observable = youzanService().syncYzUser(HttpUrlConfig.youzanUrl + "/sso/open/login", params);
        RetrofitUtil.composeToSubscribe(observable, new TokenObserver("登录成功"), view.getLifeSubject());
    }

    public void destroy() {
        detach();
    }

    /**
     * The service is built with the youzanUrl base on each call, and the token endpoints are then
     * given full URLs.
     */
    private com.brararen.idream.data.network.HttpApiService youzanService() {
        return RetrofitUtil.getHttpApiService(HttpUrlConfig.youzanUrl, HttpClient.getHttpClientForSS(), StringConverterFactory.create());
    }

    /** Hands the token in "data" to the view when "msg" equals the expected text. */
    private class TokenObserver extends ResponseObserver {
        /**
         * Each endpoint reports success with different "msg" text, so each observer is built with
         * the text its endpoint uses.
         */
        private final String okMessage;

        TokenObserver(String okMessage) {
            this.okMessage = okMessage;
        }

        @Override
        void onResponse(String s) throws JSONException {
            JSONObject jsonObject = new JSONObject(s);
            if (okMessage.equals(jsonObject.optString("msg"))) {
                view.sync(new YouzanToken(jsonObject.optJSONObject("data")));
            }
        }
    }

    private abstract class ResponseObserver implements Observer<String> {
        abstract void onResponse(String s) throws JSONException;

        @Override
        public void onSubscribe(Disposable d) {
            // This overwrites the presenter's shared disposable, so it holds only the latest
            // subscription.
            disposable = d;
        }

        @Override
        public void onNext(String s) {
            LogUtils.debug("服务器返回值：" + s);
            // After the view is detached, the answer is logged and then dropped.
            if (view == null) {
                return;
            }
            try {
                onResponse(s);
            } catch (JSONException e) {
                e.printStackTrace();
                // A token answer that fails to parse is dropped without telling the view.
                if (this instanceof TokenObserver) {
                    return;
                }
                view.fail();
            }
        }

        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
            // Request errors reach view.fail only for the shop URL request; token errors are only
            // printed.
            if (view != null && !(this instanceof TokenObserver)) {
                view.fail();
            }
        }

        @Override
        public void onComplete() {
        }
    }
}
