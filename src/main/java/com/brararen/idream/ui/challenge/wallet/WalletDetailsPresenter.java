/*
 * Loads the logged-in user's wallet history page by page and passes the growing list to the view.
 * load stores the mode and page, builds a signed request with buildDetailsRequest, and subscribes
 * the single detailsObserver on an IO thread. The result is delivered on the main thread and the
 * subscription ends when the view's DESTROY lifecycle event fires. On success the observer turns
 * each entity into a WalletDetailsBean. It clears the collected list first only in "refresh" mode
 * and otherwise appends. release disposes the observer and nulls it, after which load reports
 * failure.
 */
package com.brararen.idream.ui.challenge.wallet;

import com.brararen.idream.data.network.HttpClient;
import com.brararen.idream.data.network.HttpRequestParamsSign;
import com.brararen.idream.data.network.HttpUrlConfig;
import com.brararen.idream.data.network.RetrofitUtil;
import com.brararen.idream.data.network.StringConverterFactory;
import com.brararen.idream.data.network.model.challenge.WalletDetailsBean;
import com.brararen.idream.ui.base.LifecycleEvent;
import com.brararen.idream.ui.challenge.BaseRequestObserver;
import com.brararen.idream.ui.challenge.WeakReferenceHolder;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.PrefsUtils;

import io.reactivex.Observable;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WalletDetailsPresenter extends WeakReferenceHolder<WalletDetailsView>{
    private BaseRequestObserver detailsObserver = null;
    /**
     * Collects the entries across pages; the same list instance is passed to the view on every
     * successful load.
     */
    private List<WalletDetailsBean> details = new ArrayList<>();
    /**
     * Set by load and read by buildDetailsRequest, so load must assign it before it builds the
     * request.
     */
    private int page = 1;
    /**
     * "refresh" makes the next success replace the list; any other value appends the new page to
     * it.
     */
    private String loadMode = "";
    /**
     * Always prints two decimals, for example 12.5 becomes "12.50" and 0 becomes "0.00".
     */
    private DecimalFormat moneyFormat = new DecimalFormat("#0.00");

    public WalletDetailsPresenter(WalletDetailsView detailsView){
        super(detailsView);
        createObserver(value);
    }

    private void createObserver(WalletDetailsView value) {
        // createRequestObservable rebuilds the request from the current fields, so it uses
        // whatever page load last set.
        detailsObserver = new BaseRequestObserver(value) {
            @Override
            protected void onSuccess(String response) throws Exception {
                LogUtils.error("请求页面数据的结果:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int status = jsonObject.optInt("status");
                    String message = jsonObject.optString("message");
                    // Both the status 200 and the message "OK" are required; any other pair is
                    // reported as a load failure.
                    if (status == 200 && "OK".equals(message)){
                        // The clear happens only after a good response, so a failed refresh leaves
                        // the list the user already sees.
                        if ("refresh".equals(loadMode)){
                            details.clear();
                        }
                        JSONArray jsonArray = jsonObject.optJSONObject("result").optJSONArray
                                ("entities");
                        for (int i=0;i<jsonArray.length();i++){
                            JSONObject object = jsonArray.optJSONObject(i);
                            WalletDetailsBean bean = new WalletDetailsBean();
                            bean.created = object.optLong("created");
                            bean.id = object.optString("id");
                            bean.updated = object.optLong("updated");
                            bean.desc = object.optString("desc");
                            bean.result = object.optString("result");
                            bean.time = object.optString("time");
                            bean.year = object.optString("year");
                            // The integer money field is divided by 100 and formatted, so 1250
                            // becomes "12.50"; a missing field gives 0 and "0.00".
                            bean.money = moneyFormat.format(object.optInt("money") / 100f);
                            // optString yields the text "null" for a JSON null, which the adapter
                            // treats as no challenge type.
                            bean.challengeType = object.optString("challengeType");
                            bean.operationType = object.optString("operationType");
                            bean.type = object.optString("type");
                            bean.status = object.optString("status");
                            details.add(bean);
                        }
                        // Sends the whole collected list, not just this page, so the view can hand
                        // it straight to the adapter.
                        WalletDetailsPresenter.this.value.showWalletDetails(details);
                    } else {
                        WalletDetailsPresenter.this.value.onWalletLoadFailed();
                        LogUtils.error("message:" + message);
                    }
                } catch (JSONException e){
                    e.printStackTrace();
                    WalletDetailsPresenter.this.value.onWalletLoadFailed();
                    LogUtils.error("message:" + e.toString());
                }
            }

            @Override
            protected void onFailure(Throwable error, boolean causedByNetwork) throws Exception {
                WalletDetailsPresenter.this.value.onWalletLoadFailed();
            }

            @Override
            protected void onRequestFinished() {

            }

            @Override
            protected Observable createRequestObservable() {
                return buildDetailsRequest();
            }
        };
    }

    public void load(String mode, int currentPage){
        loadMode = mode;
        page = currentPage;
        Observable request = buildDetailsRequest();
        // The request is null when building it threw UnsupportedEncodingException, and the
        // observer is null after release; both cases report failure instead of subscribing.
        if (request!=null&&detailsObserver!=null){
            request.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .compose(RetrofitUtil.getTransformer(LifecycleEvent.DESTROY,value.getLifeSubject()))
                    .subscribe(detailsObserver);
        } else {
            value.onWalletLoadFailed();
        }
    }

    private Observable buildDetailsRequest() {
        Observable request = null;
        try {
            String loginUser = PrefsUtils.getString(appContext, "LOGIN_USER", "");
            Map<String,Object> map = new HashMap<>();
            map.put("user", loginUser);
            map.put("page", page);
            // Pages hold 20 entries, sorted by created time descending, which gives the
            // newest-first order the adapter's month grouping needs.
            map.put("offset", "20");
            map.put("order", "created");
            map.put("asc", false);
            request = RetrofitUtil.getHttpApiService(HttpUrlConfig.tempBaseurl, HttpClient
                    .getOKhttpClientForCS(),
                    StringConverterFactory.create()).getWalletDetails(HttpRequestParamsSign
                    .getRequestParamsSign(map));
        } catch (UnsupportedEncodingException e){
            e.printStackTrace();
        }
        return request;
    }

    @Override
    public void release() {
        super.release();
        if (detailsObserver!=null){
            detailsObserver.disposeRequest();
            detailsObserver = null;
        }
    }
}
