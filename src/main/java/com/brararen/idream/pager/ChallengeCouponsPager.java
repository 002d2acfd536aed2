/*
 * Shows the user's challenge coupons as a list and returns the picked coupon to the calling
 * activity. When the FROMPAY argument is set, the list comes from the fragment arguments and
 * nothing is loaded. Otherwise a chain of two background requests fills a usable and an unusable
 * list, active coupons first and then inactive ones. Only after both requests finish does the
 * handler merge the lists and show them. If the result is empty or a request fails, an empty view
 * appears and a second request decides whether the "try" button is shown; that button opens a web
 * page built from the fetched settings.
 */
package com.brararen.idream.pager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.brararen.idream.data.network.model.challenge.ChallengeCouponEnterBean;
import com.brararen.idream.data.network.model.challenge.ChallengeCouponsBean;
import com.brararen.idream.HttpUtil.Httputil;
import com.brararen.idream.HttpUtil.NetUtils;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.DateUtil;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.activity.WebViewActivityForProtocol;
import com.brararen.idream.adapter.ChallengeCouponsAdapter;
import com.brararen.idream.evets.OfficialPaySuccessEvent;
import com.brararen.idream.view.dialog.AlertDialog;
import com.brararen.idream.ui.widget.xrecyclerview.XRecyclerViewSingle;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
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
 * Acts as the click listener for its own views and as the adapter's selection callback through
 * sendResult.
 */
public class ChallengeCouponsPager extends Fragment implements View.OnClickListener, ChallengeCouponsAdapter.ISendSelectedResult {


    /**
     * These view fields stay null until onViewCreated binds them, so the handler must not touch
     * them before then.
     */
    private RelativeLayout mRl_container;
    private RelativeLayout mRl_challenge_coupon_details;
    private Button mBtn_try;
    private XRecyclerViewSingle mXrv;
    /**
     * The adapter receives this list object in initXrecyclerView. In pay mode onCreate replaces it
     * with the argument list first; onCreate runs before onViewCreated, so the adapter gets the
     * caller's data.
     */
    private List<ChallengeCouponsBean> mDatas = new ArrayList<>();
    /**
     * Filled on OkHttp callback threads by the ACTIVED request and read only by the handler once
     * the whole chain reports success.
     */
    private List<ChallengeCouponsBean> mUseableDatas = new ArrayList<>();
    /**
     * Filled by the NOT_ACTIVED request; its entries are shown after every usable entry.
     */
    private List<ChallengeCouponsBean> mUnUseableDatas = new ArrayList<>();
    /**
     * Read in onCreate to choose between argument data and network loading, and passed to the
     * adapter.
     */
    private boolean mFromPay = false;
    private ChallengeCouponsAdapter mAdapter;
    /**
     * Message codes posted from network callbacks. The first two report the coupon chain, the last
     * two report the entry request.
     */
    private static final int GET_CHALLENGE_TICKET_SUCCESS = 0;
    private static final int GET_CHALLENGE_TICKET_FAIL = 1;
    private static final int GET_CHALLENGE_COUPONS_ENTER_SUCCESS = 2;
    private static final int GET_CHALLENGE_COUPONS_ENTER_FAILED = 3;
    /**
     * Written on a network callback thread and read in onClick. It stays null until an entry
     * response carries a result body, and while null the try button does nothing.
     */
    private ChallengeCouponEnterBean mChallengeCouponEnterBean;
    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * constructs the fragment. Network callbacks post here so that every view change happens on
     * that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GET_CHALLENGE_TICKET_SUCCESS:
                    // Appending usable entries before unusable ones gives the display order: for
                    // example, 2 usable and 1 unusable coupon show as positions 0 and 1 usable and
                    // position 2 unusable.
                    mDatas.addAll(mUseableDatas);
                    mDatas.addAll(mUnUseableDatas);
                    if (mDatas != null && mDatas.size() > 0) {
                        mAdapter.setDatas(mDatas);
                        mXrv.setVisibility(View.VISIBLE);
                        mRl_container.setVisibility(View.GONE);
                    } else {
                        mXrv.setVisibility(View.GONE);
                        mRl_container.setVisibility(View.VISIBLE);
                        getChallengeCouponEnter();
                    }
                    break;
                // Sent when any step of either request fails. The list is hidden even if active
                // coupons were already parsed, and the entry request runs as in the empty case.
                case GET_CHALLENGE_TICKET_FAIL:
                    mXrv.setVisibility(View.GONE);
                    mRl_container.setVisibility(View.VISIBLE);
                    getChallengeCouponEnter();
                    break;
                // The button appears only after an entry response with a result body, so a click
                // always finds mChallengeCouponEnterBean set at that moment.
                case GET_CHALLENGE_COUPONS_ENTER_SUCCESS:
                    mBtn_try.setVisibility(View.VISIBLE);
                    break;
                case GET_CHALLENGE_COUPONS_ENTER_FAILED:
                    mBtn_try.setVisibility(View.GONE);
                    break;
            }
        }
    };

    /**
     * Expects arguments to be set; getArguments() returns null otherwise and the getBoolean call
     * would throw.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        mFromPay = arguments.getBoolean("FROMPAY", false);
        // Paired with unregister in onDestroy. Registration happens in both modes, so a payment
        // success event closes the activity in either mode.
        EventBus.getDefault().register(this);
        if (mFromPay) {
            // Pay mode uses the caller's serialized list as is and sends no request, so the
            // handler never runs in this mode.
            mDatas = (List<ChallengeCouponsBean>) arguments.getSerializable("DATA");
        } else {
            // The coupon request runs only when a network connection exists. Otherwise a dialog
            // offers the settings screen or cancel, and both choices finish the host activity.
            if (NetUtils.isNetworkConnected(SnailApplication.getContext())) {
                getChallengeTicket("ACTIVED");
            } else {
                AlertDialog dialog = new AlertDialog(getContext()).builder();
                dialog.setTitle(getResources().getString(R.string.no_has_net)).setMsg(getResources().getString(R.string.have_no_netdata));
                dialog.setPositiveButton(getResources().getString(R.string.shezi), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
                        startActivity(intent);//跳转到手机原生设置页面
                        // Finishes the activity right after starting settings, so returning from
                        // settings does not land back on this empty screen.
                        getActivity().finish();
                    }
                });
                dialog.setNegativeButton(getResources().getString(R.string.ctv_quxiao), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity().finish();
                    }
                });
                dialog.show();
            }
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching; the views are bound in onViewCreated.
        View view = inflater.inflate(R.layout.pager_challenge_coupons, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRl_container = (RelativeLayout) view.findViewById(R.id.rl_container);
        mRl_challenge_coupon_details = (RelativeLayout) view.findViewById(R.id.rl_challenge_coupon_details);
        mBtn_try = (Button) view.findViewById(R.id.btn_try);
        mXrv = (XRecyclerViewSingle) view.findViewById(R.id.rv);
        // Must run before any handler message can reach mAdapter. The handler dereferences
        // mAdapter on success, so a response that arrives before this point would hit a null
        // adapter.
        initXrecyclerView();
        mBtn_try.setOnClickListener(this);
        mRl_challenge_coupon_details.setOnClickListener(this);
    }

    /**
     * Sets up a vertical list whose adapter shares mDatas and the pay-mode flag. The adapter
     * reports selections back through this fragment.
     */
    private void initXrecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mXrv.setLayoutManager(layoutManager);
        mAdapter = new ChallengeCouponsAdapter(getContext(), mDatas, mFromPay);
        mAdapter.setISendSelectedResultListener(this);
        // Pull-to-refresh is off, so the lists load only once, from onCreate.
        mXrv.setPullRefreshEnabled(false);
        mXrv.setAdapter(mAdapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops queued handler messages so that none is handled after destruction. A request still
        // in flight can post again after this call.
        mHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    /**
     * The details row opens the challenge rules page in the web view activity. The try button
     * opens the page described by the fetched entry settings.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_challenge_coupon_details:
                // 挑战卷详情
                Intent challengeCouponIntent = new Intent(getContext(), WebViewActivityForProtocol.class);
                // The rules page uses tempBaseurl, the same host as the coupon list request, not
                // baseurl.
                challengeCouponIntent.putExtra("url", Httputil.tempBaseurl + "/challengeRules/challengeVoucherRoules.html");
                challengeCouponIntent.putExtra("Discription", getString(R.string.challenge_coupon_details));
                startActivity(challengeCouponIntent);
                break;
            case R.id.btn_try:
                if (mChallengeCouponEnterBean != null) {
                    // The cached login user defaults to "default" here and is not blanked as it is
                    // in the requests, so a needUser link can carry that word.
                    String user = CacheUtils.getString(SnailApplication.getContext(), "LOGIN_USER", "default");
                    String h5Url = mChallengeCouponEnterBean.h5Url;
                    String linkType = mChallengeCouponEnterBean.linkType;
                    int isShare = mChallengeCouponEnterBean.isShare;
                    String shareTitle = mChallengeCouponEnterBean.shareTitle;
                    String shareContent = mChallengeCouponEnterBean.shareContent;
                    // Skips a missing or empty URL, and also the literal text "null", which
                    // org.json's optString yields when the field holds a JSON null.
                    if (h5Url != null && !"null".equals(h5Url) && !TextUtils.isEmpty(h5Url)) {
                        Intent challengeCoupon = new Intent(getContext(), WebViewActivityForProtocol.class);
                        // "normal" and any unknown type pass the URL unchanged. For "needUser"
                        // with user u1, a URL ending in /page becomes /page?unique=u1.
                        if ("normal".equals(linkType)) {
                            challengeCoupon.putExtra("url", "" + h5Url);
                        } else if ("needUser".equals(linkType)) {
                            challengeCoupon.putExtra("url", h5Url + "?unique=" + user);
                        } else {
                            challengeCoupon.putExtra("url", "" + h5Url);
                        }
                        challengeCoupon.putExtra("Discription", "挑战券");
                        challengeCoupon.putExtra("isShare",isShare);
                        // Concatenating with "" turns a null title or content into the text "null"
                        // instead of passing a null extra.
                        challengeCoupon.putExtra("shareTatil",""+shareTitle);
                        challengeCoupon.putExtra("shareContent",""+shareContent);
                        startActivity(challengeCoupon);
                    }
                }
                break;
        }
    }

    @Override
    public void sendResult(int position) {
        Intent intent = new Intent();
        intent.putExtra("SELECTED", position);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    /**
     * 请求挑战券数据
     */
    private void getChallengeTicket(String type) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                OkHttpClient httpClient = Httputil.getOKhttpClientForCS(SnailApplication.getContext());
                String user = CacheUtils.getString(SnailApplication.getContext(), "LOGIN_USER", "default");
                HashMap<String, Object> map = new HashMap<>();
                // The "default" placeholder means no login is cached, so an empty user value is
                // sent instead.
                user = "default".equals(user) ? "" : user;
                map.put("user", user);
                map.put("type", type);
                try {
                    // getRequestParams can throw UnsupportedEncodingException while encoding the
                    // map; the catch below reports that as a fetch failure.
                    String url = Httputil.tempBaseurl + "/snail-challenge/coupon/get/list" + Httputil.getRequestParams(SnailApplication.getContext(), map);
                    Request request = new Request.Builder().url(url).get().build();
                    httpClient.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                            mHandler.sendEmptyMessage(GET_CHALLENGE_TICKET_FAIL);
                        }

                        @Override
                        public void onResponse(Response response) throws IOException {
                            // A non-2xx response is a failure, and its body is closed because it
                            // is never read.
                            if (response.isSuccessful()) {
                                String json = response.body().string();
                                try {
                                    JSONObject jsonObject = new JSONObject(json);
                                    String message = jsonObject.optString("message");
                                    int status = jsonObject.optInt("status");
                                    // The payload counts only when status is 200 and message is
                                    // exactly "OK". Anything else fails the whole chain.
                                    if (status == 200 && "OK".equals(message)) {
                                        JSONObject result = jsonObject.optJSONObject("result");
                                        if (result == null) {
                                            mHandler.sendEmptyMessage(GET_CHALLENGE_TICKET_FAIL);
                                            return;
                                        }
                                        JSONArray entitiesArray = result.optJSONArray("entities");
                                        // A missing or empty entities array is not an error; the
                                        // chain continues, so an account with no coupons ends in
                                        // the empty case.
                                        if (entitiesArray != null && entitiesArray.length() > 0) {
                                            for (int i = 0; i < entitiesArray.length(); i++) {
                                                JSONObject entities = entitiesArray.getJSONObject(i);
                                                ChallengeCouponsBean challengeTicketBean = new ChallengeCouponsBean();
                                                String id = entities.optString("unique");
                                                String userId = entities.optString("user");
                                                int money = entities.optInt("money");
                                                long expired = entities.optLong("expired");
                                                String sponsorName = entities.optString("sponsorName");
                                                String sponsorUrl = entities.optString("sponsorUrl");
                                                String sponsorTitle = entities.optString("sponsorTitle");
                                                String sta = entities.optString("status");
                                                String officialType = entities.optString("type");
                                                String url = entities.optString("url");
                                                challengeTicketBean.id = id;
                                                challengeTicketBean.user = userId;
                                                // The server sends money as an integer in
                                                // hundredths, so 1250 becomes 12.5. The float
                                                // division keeps the fraction.
                                                challengeTicketBean.ticketMoney = (float) money / 100;
                                                // expired is epoch milliseconds, formatted as
                                                // year.month.day with dots. A missing field gives 0,
                                                // which formats as the epoch date.
                                                challengeTicketBean.ticketExpired = DateUtil.dateToString("yyyy.MM.dd", new Date(expired));
                                                challengeTicketBean.sponsorName = sponsorName;
                                                challengeTicketBean.logoImageUrl = sponsorUrl;
                                                challengeTicketBean.sponsorTitle = sponsorTitle;
                                                challengeTicketBean.status = sta;
                                                challengeTicketBean.type = officialType;
                                                challengeTicketBean.url = url;
                                                // The request type decides the target list. Only
                                                // inactive entries are marked expired, and no entry
                                                // starts selected.
                                                if ("ACTIVED".equals(type)) {
                                                    challengeTicketBean.isUseable = true;
                                                    challengeTicketBean.isSelected = false;
                                                    mUseableDatas.add(challengeTicketBean);
                                                } else if ("NOT_ACTIVED".equals(type)) {
                                                    challengeTicketBean.isUseable = false;
                                                    challengeTicketBean.isSelected = false;
                                                    challengeTicketBean.isExpired = true;
                                                    mUnUseableDatas.add(challengeTicketBean);
                                                }

                                            }
                                        }
                                        // Active coupons are loaded first, then the inactive ones
                                        if ("ACTIVED".equals(type)) {
                                            // The second request starts from this callback thread.
                                            // Success is posted only from its own callback, so the
                                            // handler runs after both lists are filled.
                                            getChallengeTicket("NOT_ACTIVED");
                                        } else if ("NOT_ACTIVED".equals(type)) {
                                            mHandler.sendEmptyMessage(GET_CHALLENGE_TICKET_SUCCESS);
                                        }

                                    } else {
                                        mHandler.sendEmptyMessage(GET_CHALLENGE_TICKET_FAIL);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    mHandler.sendEmptyMessage(GET_CHALLENGE_TICKET_FAIL);
                                }
                            } else {
                                response.body().close();
                                mHandler.sendEmptyMessage(GET_CHALLENGE_TICKET_FAIL);
                            }
                        }
                    });
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(GET_CHALLENGE_TICKET_FAIL);
                }
            }
        }).start();

    }

    /**
     * Delivered on the main thread. A successful payment closes the host activity; getActivity()
     * is called without a null check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OfficialPaySuccessEvent event) {
        Log.e("OfficialPaySuccessEvent=" + event.isSuccess());
        if (event.isSuccess()) {
            getActivity().finish();
        }
    }

    /**
     * 请求打开挑战卷页面数据
     */
    private void getChallengeCouponEnter() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String userId = CacheUtils.getString(SnailApplication.getContext(), "LOGIN_USER", "default");
                HashMap<String, Object> map = new HashMap<>();
                // As in the coupon request, the "default" placeholder becomes an empty user
                // parameter.
                userId = "default".equals(userId) ? "" : userId;
                map.put("user", userId);
                map.put("device", "ANDROID");
                try {
                    String url = Httputil.baseurl + "/snail/v1/netMonitor/qn/get" + Httputil.getRequestParams(SnailApplication.getContext(), map);
                    Log.e("请求页面数据的url:" + url);
                    OkHttpClient httpClientForSS = Httputil.getOKhttpClientForSS(SnailApplication.getContext());
                    Request request = new Request.Builder()
                            .url(url)
                            .get()
                            .build();
                    httpClientForSS.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                            mHandler.sendEmptyMessage(GET_CHALLENGE_COUPONS_ENTER_FAILED);
                        }

                        @Override
                        public void onResponse(Response response) throws IOException {
                            if (response.isSuccessful()) {
                                String result = response.body().string();
                                Log.e("请求页面数据的结果:" + result);
                                try {
                                    JSONObject jsonObject = new JSONObject(result);
                                    int status = jsonObject.optInt("status");
                                    String message = jsonObject.optString("message");
                                    if (status == 200 && "OK".equals(message)) {
                                        // Cleared first so that a response without a result body
                                        // does not leave older settings for onClick to use.
                                        mChallengeCouponEnterBean = null;
                                        JSONObject resultBody = jsonObject.optJSONObject("result");
                                        if (resultBody != null) {
                                            // The fields are filled before the success message is
                                            // posted, so the button can only be shown once the
                                            // settings exist.
                                            mChallengeCouponEnterBean = new ChallengeCouponEnterBean();
                                            mChallengeCouponEnterBean.iconUrl = resultBody.optString("image");
                                            mChallengeCouponEnterBean.h5Url = resultBody.optString("url");
                                            mChallengeCouponEnterBean.isShare = resultBody.optInt("isShare");
                                            mChallengeCouponEnterBean.shareTitle = resultBody.optString("shareTitle");
                                            mChallengeCouponEnterBean.shareContent = resultBody.optString("shareContent");
                                            mChallengeCouponEnterBean.linkType = resultBody.optString("linkType");
                                            mHandler.sendEmptyMessage(GET_CHALLENGE_COUPONS_ENTER_SUCCESS);
                                        } else {
                                            mHandler.sendEmptyMessage(GET_CHALLENGE_COUPONS_ENTER_FAILED);
                                        }
                                    } else if ("error-accesskey".equals(message) || "expired-accesskey".equals(message)) {
                                        // Refresh the access key and retry
                                        Httputil.getAcessKeyFormNet(SnailApplication.getApplication(), System.currentTimeMillis(), SnailApplication.DevicesID);
                                        getChallengeCouponEnter();
                                    } else {
                                        mHandler.sendEmptyMessage(GET_CHALLENGE_COUPONS_ENTER_FAILED);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    mHandler.sendEmptyMessage(GET_CHALLENGE_COUPONS_ENTER_FAILED);
                                }
                            } else {
                                // The body of an unsuccessful response is closed unread, and the
                                // try button is hidden.
                                response.body().close();
                                mHandler.sendEmptyMessage(GET_CHALLENGE_COUPONS_ENTER_FAILED);
                            }
                        }
                    });
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(GET_CHALLENGE_COUPONS_ENTER_FAILED);
                }
            }
        }).start();
    }


}
