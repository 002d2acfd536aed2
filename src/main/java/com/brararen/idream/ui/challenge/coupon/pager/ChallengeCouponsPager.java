/*
 * Shows the user's challenge coupons as one list, with usable coupons first and unusable ones
 * after, and returns the picked coupon to the calling screen. When opened from payment, the list
 * comes from the fragment arguments. Otherwise onCreate checks the network and starts a two-step
 * chain: the ACTIVED reply switches mTicketType to NOT_ACTIVED and requests again, and only the
 * second reply posts GET_CHALLENGE_TICKET_SUCCESS. Network results become messages for mHandler,
 * which switches between the list and the empty layout. An empty or failed list triggers a request
 * for an entry-point item, whose result shows or hides the try button and supplies its click
 * target.
 */
package com.brararen.idream.ui.challenge.coupon.pager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.event.ActiveState;
import com.brararen.idream.data.db.dbhelper.IDreamUserDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.IDreamUser;
import com.brararen.idream.data.network.HttpClient;
import com.brararen.idream.data.network.HttpRequestParamsSign;
import com.brararen.idream.data.network.HttpUrlConfig;
import com.brararen.idream.data.network.RetrofitUtil;
import com.brararen.idream.data.network.StringConverterFactory;
import com.brararen.idream.data.network.model.challenge.ChallengeCouponEnterBean;
import com.brararen.idream.data.network.model.challenge.ChallengeCouponsBean;
import com.brararen.idream.ui.base.BaseView;
import com.brararen.idream.ui.base.LifecycleEvent;
import com.brararen.idream.ui.challenge.BaseChallengePager;
import com.brararen.idream.ui.challenge.BaseRequestObserver;
import com.brararen.idream.ui.webview.WebViewActivityForProtocol;
import com.brararen.idream.ui.widget.dialog.CustomAlertDialog;
import com.brararen.idream.ui.widget.xrecyclerview.XRecyclerViewSingle;
import com.brararen.idream.utils.DateUtils3;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.NetworkUtils2;
import com.brararen.idream.utils.PrefsUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the adapter's selection callback in sendResult and handles clicks on the try button and
 * the details row.
 */
public class ChallengeCouponsPager extends BaseChallengePager implements View.OnClickListener, BaseView, CouponAdapter.OnCouponSelectListener {
    /**
     * Message codes for mHandler; the first two end the coupon list load, and the last two end the
     * entry-point load.
     */
    private final static int GET_CHALLENGE_TICKET_SUCCESS = 0;
    private final static int GET_CHALLENGE_TICKET_FAIL = 1;
    private final static int GET_CHALLENGE_COUPONS_ENTER_SUCCESS = 2;
    private final static int GET_CHALLENGE_COUPONS_ENTER_FAILED = 3;
    private RelativeLayout mRl_container;
    private Button mBtn_try;
    private XRecyclerViewSingle mXrv;
    /**
     * Application context used for preferences and the network check, so those reads do not depend
     * on the fragment being attached.
     */
    public final Context mApplicationContext = SnailSleepApplication.getApplicationInstance().getApplicationContext();
    /**
     * Backing list shown by the adapter; the handler appends the usable coupons first and then the
     * unusable ones, which gives the display order.
     */
    private List<ChallengeCouponsBean> mDatas = new ArrayList<>();
    /**
     * Filled by the ACTIVED reply before the NOT_ACTIVED request is sent, so it is complete by the
     * time the success message is handled.
     */
    private List<ChallengeCouponsBean> mUseableDatas = new ArrayList<>();
    private List<ChallengeCouponsBean> mUnUseableDatas = new ArrayList<>();
    /**
     * True when the screen was opened from payment with the coupons passed in; it is also passed
     * to the adapter.
     */
    private boolean mFromPay = false;
    /**
     * Reset to null on each OK entry reply and set again only when a result object is present; the
     * try button click does nothing while it is null.
     */
    private ChallengeCouponEnterBean mChallengeCouponEnterBean;
    private BaseRequestObserver getChallengeCouponEnterObserver;
    private BaseRequestObserver getChallengeTicketObserver;
    /**
     * Built during field initialisation, so it is bound to the thread that creates the fragment;
     * observers post here rather than touching views directly.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Reached only after both the ACTIVED and the NOT_ACTIVED replies have been
                // parsed.
                case GET_CHALLENGE_TICKET_SUCCESS:
                    mDatas.addAll(mUseableDatas);
                    mDatas.addAll(mUnUseableDatas);
                    // With no coupons of either kind, the empty layout is shown and the
                    // entry-point request fills it.
                    if (mDatas != null && mDatas.size() > 0) {
                        mAdapter.setData(mDatas);
                        mXrv.setVisibility(View.VISIBLE);
                        mRl_container.setVisibility(View.GONE);
                    } else {
                        mXrv.setVisibility(View.GONE);
                        mRl_container.setVisibility(View.VISIBLE);
                        getChallengeCouponEnter();
                    }
                    break;
                // Any failure in the list chain, including one in the second step, shows the empty
                // layout; coupons already parsed from the first step stay unshown.
                case GET_CHALLENGE_TICKET_FAIL:
                    mXrv.setVisibility(View.GONE);
                    mRl_container.setVisibility(View.VISIBLE);
                    getChallengeCouponEnter();
                    break;
                // Only the button's visibility changes here; its click reads
                // mChallengeCouponEnterBean, which is set before this message is sent.
                case GET_CHALLENGE_COUPONS_ENTER_SUCCESS:
                    mBtn_try.setVisibility(View.VISIBLE);
                    break;
                case GET_CHALLENGE_COUPONS_ENTER_FAILED:
                    mBtn_try.setVisibility(View.GONE);
                    break;
            }
        }
    };
    private CouponAdapter mAdapter;
    private RelativeLayout mRl_challenge_coupon_details;
    /**
     * Holds the type of the request in flight; getChallengeTicketObservable and the parser both
     * read it, so it must be set before each request.
     */
    private String mTicketType = "";

    /**
     * Observers are created before any request can be sent, because getChallengeTicket subscribes
     * getChallengeTicketObserver.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initObserver();

        // Expects arguments to be set; FROMPAY defaults to false when the key is absent.
        Bundle bundle = getArguments();
        mFromPay = bundle.getBoolean("FROMPAY", false);
        EventBus.getDefault().register(this);
        if (mFromPay) {
            // In the payment case no request is made, and the adapter receives this list when the
            // view is created.
            mDatas = (List<ChallengeCouponsBean>) bundle.getSerializable("DATA");
        } else {
            if (NetworkUtils2.isNetworkAvailable(mApplicationContext)) {
                mTicketType = "ACTIVED";
                getChallengeTicket(mTicketType);
            } else {
                // Without a network the dialog offers system settings or cancel, and both buttons
                // finish the host activity.
                final CustomAlertDialog dialog = new CustomAlertDialog(getContext()).build();
                dialog.setTitle(getResources().getString(R.string.no_has_net))
                        .setMessage(getResources().getString(R.string.have_no_netdata));
                dialog.setPositiveButton(getResources().getString(R.string.shezi), new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        Intent intent = new Intent(Settings.ACTION_SETTINGS);
                        startActivity(intent);
                        getActivity().finish();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                dialog.setNegativeButton(getResources().getString(R.string.ctv_quxiao), new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        getActivity().finish();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                dialog.show();
            }
        }
    }

    /**
     * Both observers parse the raw string reply themselves and report each outcome as a handler
     * message; neither needs cleanup in onRequestFinished.
     */
    private void initObserver() {
        getChallengeTicketObserver = new BaseRequestObserver(this) {
            @Override
            protected void onSuccess(String response) throws Exception {
                LogUtils.error("获取数据=" + response);
                try {
                    JSONObject object = new JSONObject(response);
                    String message = object.optString("message");
                    int status = object.optInt("status");
                    // A reply counts as successful only when status is 200 and message is exactly
                    // OK; anything else is treated as a failure of the whole list load.
                    if (status == 200 && "OK".equals(message)) {
                        JSONObject result = object.optJSONObject("result");
                        if (result == null) {
                            mHandler.sendEmptyMessage(GET_CHALLENGE_TICKET_FAIL);
                            return;
                        }
                        JSONArray entities = result.optJSONArray("entities");
                        // A missing or empty entities array is not an error; the chain still moves
                        // on to the next type.
                        if (entities != null && entities.length() > 0) {
                            for (int i = 0; i < entities.length(); i++) {
                                JSONObject jsonObject = entities.getJSONObject(i);
                                ChallengeCouponsBean bean = new ChallengeCouponsBean();
                                String id = jsonObject.optString("unique");
                                String user = jsonObject.optString("user");
                                int amount = jsonObject.optInt("money");
                                long tem = jsonObject.optLong("expired");
                                String sponsorName = jsonObject.optString("sponsorName");
                                String sponsorUrl = jsonObject.optString("sponsorUrl");
                                String sponsorTitle = jsonObject.optString("sponsorTitle");
                                String ticketStatus = jsonObject.optString("status");
                                String type = jsonObject.optString("type");
                                String url = jsonObject.optString("url");
                                bean.id = id;
                                bean.user = user;
                                // money arrives as an integer number of cents, for example 1250
                                // becomes 12.5.
                                float v = amount / 100.0F;
                                bean.ticketMoney = v;
                                // expired is read as epoch milliseconds and shown as a dotted date
                                // such as 2024.03.09, with zero when the field is absent.
                                String expired = DateUtils3.formatDate("yyyy.MM.dd", new Date(tem));
                                bean.ticketExpired = expired;
                                bean.sponsorName = sponsorName;
                                bean.logoImageUrl = sponsorUrl;
                                bean.sponsorTitle = sponsorTitle;
                                bean.status = ticketStatus;
                                bean.type = type;
                                bean.url = url;
                                // The type of the current request decides the list; unusable
                                // coupons are also marked expired, and no coupon starts selected.
                                if ("ACTIVED".equals(mTicketType)) {//可用券
                                    bean.isUseable = true;
                                    bean.isSelected = false;
                                    mUseableDatas.add(bean);
                                } else if ("NOT_ACTIVED".equals(mTicketType)) {//不可用券
                                    bean.isUseable = false;
                                    bean.isSelected = false;
                                    bean.isExpired = true;
                                    mUnUseableDatas.add(bean);
                                }
                            }
                        }
                        // ACTIVED leads to a second request, and NOT_ACTIVED ends the chain, so
                        // the chain runs at most two requests per load.
                        if ("ACTIVED".equals(mTicketType)) {//可用券结束之后，请求不可用券
                            mTicketType = "NOT_ACTIVED";
                            getChallengeTicket(mTicketType);
                        } else if ("NOT_ACTIVED".equals(mTicketType)) {//不可用券结束之后，显示数据或者空页面
                            mHandler.sendEmptyMessage(GET_CHALLENGE_TICKET_SUCCESS);
                        }
                    } else {
                        mHandler.sendEmptyMessage(GET_CHALLENGE_TICKET_FAIL);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(GET_CHALLENGE_TICKET_FAIL);
                }
            }

            // Transport errors, whether or not the network is connected, are treated as a failed
            // list load.
            @Override
            protected void onFailure(Throwable e, boolean networkConnected) throws Exception {
                mHandler.sendEmptyMessage(GET_CHALLENGE_TICKET_FAIL);
            }

            // Reads mTicketType at call time, so the type the request uses is whatever the field
            // holds then.
            @Override
            protected Observable createRequestObservable() {
                return getChallengeTicketObservable();
            }

            @Override
            protected void onRequestFinished() {

            }
        };

        // Loads the entry-point item shown under the empty layout and keeps its fields for the try
        // button.
        getChallengeCouponEnterObserver = new BaseRequestObserver(this) {
            @Override
            protected void onSuccess(String response) throws Exception {
                LogUtils.error("请求页面数据的结果:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int status = jsonObject.optInt("status");
                    String message = jsonObject.optString("message");
                    if (status == 200 && "OK".equals(message)) {
                        mChallengeCouponEnterBean = null;
                        JSONObject result = jsonObject.optJSONObject("result");
                        if (result == null) {
                            mHandler.sendEmptyMessage(GET_CHALLENGE_COUPONS_ENTER_FAILED);
                        } else {
                            mChallengeCouponEnterBean = new ChallengeCouponEnterBean();
                            mChallengeCouponEnterBean.iconUrl = result.optString("image");
                            mChallengeCouponEnterBean.h5Url = result.optString("url");
                            // isShare is an int flag that is passed unchanged into the web view
                            // intent.
                            mChallengeCouponEnterBean.isShare = result.optInt("isShare");
                            mChallengeCouponEnterBean.shareTitle = result.optString("shareTitle");
                            mChallengeCouponEnterBean.shareContent = result.optString("shareContent");
                            mChallengeCouponEnterBean.linkType = result.optString("linkType");
                            mHandler.sendEmptyMessage(GET_CHALLENGE_COUPONS_ENTER_SUCCESS);
                        }
                    } else {
                        mHandler.sendEmptyMessage(GET_CHALLENGE_COUPONS_ENTER_FAILED);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(GET_CHALLENGE_COUPONS_ENTER_FAILED);
                }

            }

            // A failed request hides the try button, so the user never sees a button with no
            // target.
            @Override
            protected void onFailure(Throwable e, boolean networkConnected) throws Exception {
                mHandler.sendEmptyMessage(GET_CHALLENGE_COUPONS_ENTER_FAILED);
            }

            @Override
            protected Observable createRequestObservable() {
                return getChallengeCouponEnterObservable();
            }

            @Override
            protected void onRequestFinished() {

            }
        };
    }

    @Override
    protected int setContentLayout() {
        return R.layout.pager_challenge_coupons;
    }

    /**
     * Binds views and the adapter and wires clicks; the handler messages use these view fields.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRl_container = (RelativeLayout) view.findViewById(R.id.rl_container);
        mRl_challenge_coupon_details = (RelativeLayout) view.findViewById(R.id.rl_challenge_coupon_details);
        mBtn_try = (Button) view.findViewById(R.id.btn_try);
        mXrv = (XRecyclerViewSingle) view.findViewById(R.id.rv);
        //初始化recycleview
        initXrecyclerView();
        mBtn_try.setOnClickListener(this);
        mRl_challenge_coupon_details.setOnClickListener(this);
    }

    /**
     * Vertical list with pull-to-refresh turned off, because reloading is driven only by the
     * request chain.
     */
    private void initXrecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mXrv.setLayoutManager(linearLayoutManager);
        // The adapter gets the same mDatas list reference that the handler later fills and passes
        // back through setData.
        mAdapter = new CouponAdapter(getContext(), mDatas, mFromPay);
        mAdapter.setOnSelectListener(this);
        mXrv.setPullRefreshEnabled(false);
        mXrv.setAdapter(mAdapter);
    }

    /**
     * Disposes both requests, clears queued handler messages so none reach views after
     * destruction, and matches the EventBus registration made in onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        destroy(getChallengeTicketObserver);
        destroy(getChallengeCouponEnterObserver);
        mHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Clicks on any other view id fall through to tracking only.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_try:
                // Does nothing until an entry-point reply has produced a bean with a non-empty
                // URL.
                if (mChallengeCouponEnterBean != null) {
                    // Empty when no login user is stored, which gives a query such as P?unique=
                    // for the needUser link type.
                    String unique = PrefsUtils.getString(mApplicationContext, "LOGIN_USER", "");
                    String h5Url = mChallengeCouponEnterBean.h5Url;
                    String linkType = mChallengeCouponEnterBean.linkType;
                    int isShare = mChallengeCouponEnterBean.isShare;
                    String shareTitle = mChallengeCouponEnterBean.shareTitle;
                    String shareContent = mChallengeCouponEnterBean.shareContent;
                    // Guards against a missing URL and against the literal text null, which a JSON
                    // null can become when read as a string.
                    if (h5Url != null && !"null".equals(h5Url) && !TextUtils.isEmpty(h5Url)) {
                        Intent intent = new Intent(getContext(), WebViewActivityForProtocol.class);
                        // normal and unknown link types pass the URL unchanged; needUser appends
                        // the stored login id; needUID appends the local profile uid.
                        if ("normal".equals(linkType)) {
                            intent.putExtra("url", "" + h5Url);
                        } else if ("needUser".equals(linkType)) {
                            intent.putExtra("url", h5Url + "?unique=" + unique);
                        } else if ("needUID".equals(linkType)) {//拼接的是uid
                            String profileUnique = PrefsUtils.getString(mApplicationContext, "LOGIN_USER", "default");
                            List<IDreamUser> list = SleepDaoFactory.iDreamUserDao.queryBuilder()
                                    .where(IDreamUserDao.Properties.Unique.eq(profileUnique)).list();
                            if (list != null && list.size() > 0) {
                                IDreamUser profile = list.get(0);
                                if (profile != null) {
                                    intent.putExtra("url", h5Url + "?uid=" + profile.getUId());
                                }
                            }
                        } else {
                            intent.putExtra("url", "" + h5Url);
                        }
                        intent.putExtra("Discription", "挑战券");
                        intent.putExtra("isShare", isShare);
                        // The empty-string prefix turns a null title or content into the text null
                        // instead of passing a null extra.
                        intent.putExtra("shareTatil", "" + shareTitle);
                        intent.putExtra("shareContent", "" + shareContent);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.rl_challenge_coupon_details:
                //去往详情页面
                Intent intent = new Intent(getContext(), WebViewActivityForProtocol.class);
                // Static rules page served from the same base URL as the coupon list request.
                intent.putExtra("url", HttpUrlConfig.tempBaseurl + "/challengeRules/challengeVoucherRoules.html");
                intent.putExtra("Discription", getString(R.string.challenge_coupon_details));
                startActivity(intent);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Called by the adapter when a coupon is chosen; returns its index under SELECTED with
     * RESULT_OK and closes the screen.
     */
    @Override
    public void sendResult(int selected) {
        Intent intent = new Intent();
        intent.putExtra("SELECTED", selected);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    /**
     * Builds the signed list request for the stored login user and the current mTicketType;
     * returns null if signing throws an encoding error.
     */
    public Observable getChallengeTicketObservable() {
        Observable<String> observable = null;
        try {
            String user = PrefsUtils.getString(mApplicationContext, "LOGIN_USER", "");
            HashMap<String, Object> map = new HashMap<>();
            map.put("user", user);
            map.put("type", mTicketType);
            observable = RetrofitUtil.getHttpApiService(HttpUrlConfig.tempBaseurl, HttpClient.getOKhttpClientForCS(), StringConverterFactory.create())
                    .getChallengeTicketList(HttpRequestParamsSign.getRequestParamsSign(map));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return observable;
    }

    //获取挑战券列表
    private void getChallengeTicket(String ticketType) {
        // The request type comes from mTicketType, not from the argument; a null observable is
        // reported as a failed load.
        Observable observable = getChallengeTicketObservable();
        if (observable != null) {
            observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RetrofitUtil.<String>getTransformer(LifecycleEvent.DESTROY, getLifeSubject()))
                    .subscribe(getChallengeTicketObserver);
        } else {
            mHandler.sendEmptyMessage(GET_CHALLENGE_TICKET_FAIL);
        }
    }

    /**
     * Delivered on the main thread; an active state finishes the host activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ActiveState event) {
        LogUtils.error("OfficialPaySuccessEvent=" + event.getActive());
        if (event.getActive()) {
            getActivity().finish();
        }
    }

    /**
     * Builds the signed entry-point request for the stored user and a fixed ANDROID device value,
     * against a different base URL and client than the list request.
     */
    public Observable getChallengeCouponEnterObservable() {
        Observable<String> observable = null;
        try {
            String user = PrefsUtils.getString(mApplicationContext, "LOGIN_USER", "");
            HashMap<String, Object> map = new HashMap<>();
            map.put("user", user);
            map.put("device", "ANDROID");
            observable = RetrofitUtil.getHttpApiService(HttpUrlConfig.baseurl, HttpClient.getHttpClientForSS(), StringConverterFactory.create())
                    .getNetMonitorUrl(HttpRequestParamsSign.getRequestParamsSign(map));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return observable;
    }

    //获取对战券入口数据
    private void getChallengeCouponEnter() {
        // The request runs on the io scheduler, delivers on the main thread, and is bound to the
        // DESTROY lifecycle event; a null observable hides the try button.
        Observable observable = getChallengeCouponEnterObservable();
        if (observable != null) {
            observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RetrofitUtil.<String>getTransformer(LifecycleEvent.DESTROY, getLifeSubject()))
                    .subscribe(getChallengeCouponEnterObserver);
        } else {
            mHandler.sendEmptyMessage(GET_CHALLENGE_COUPONS_ENTER_FAILED);
        }
    }

    /**
     * Supplies the host activity for BaseView users such as the request observers.
     */
    @Override
    public Activity getActivityContext() {
        return getActivity();
    }

    /**
     * Null-safe, so onDestroy can call it even for an observer that was never created.
     */
    public void destroy(BaseRequestObserver observer) {
        if (observer != null) {
            observer.disposeRequest();
        }
    }
}
