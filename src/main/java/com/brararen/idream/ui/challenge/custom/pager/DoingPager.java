/*
 * Shows the user's in-progress custom challenges in a paged XRecyclerView. The list comes from the
 * signed custom-challenge list API, requested with status P and order TOTAL. onViewCreated creates
 * two observers, binds the views and sets up the list, then issues the first request.
 * initDatasObserver replaces the shared bean list and posts message 0, and moreDatasObserver
 * appends to it and posts message 1. mHandler turns those messages into adapter and view updates
 * on the main thread. The page and hasNext fields are shared across these steps, which drive both
 * pull-to-refresh and load-more.
 */
package com.brararen.idream.ui.challenge.custom.pager;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.network.HttpClient;
import com.brararen.idream.data.network.HttpRequestParamsSign;
import com.brararen.idream.data.network.HttpUrlConfig;
import com.brararen.idream.data.network.RetrofitUtil;
import com.brararen.idream.data.network.StringConverterFactory;
import com.brararen.idream.data.network.model.challenge.CustomizedChallengeBean;
import com.brararen.idream.ui.base.BaseView;
import com.brararen.idream.ui.base.LifecycleEvent;
import com.brararen.idream.ui.challenge.BaseChallengePager;
import com.brararen.idream.ui.challenge.BaseRequestObserver;
import com.brararen.idream.ui.widget.xrecyclerview.XRecyclerView;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.PrefsUtils;

import io.reactivex.Observable;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import skin.support.widget.SkinCompatCardView;

/**
 * 定制挑战-正在进行
 */

public class DoingPager extends BaseChallengePager implements BaseView {

    private View view;
    private XRecyclerView mXrv;          //recycler_View
    Context context;
    private HouseListAdapter mAdapter;  //适配器
    private LinearLayout ll_no_have;     //缺省也
    private TextView tv_no_have;         //缺省也-文字
    private ImageView iv_no_have;        //缺省也-图片
    private SkinCompatCardView mCard_ll_container;
    /**
     * 获取全局Context
     */
    public final Context mApplicationContext = SnailSleepApplication.getApplicationInstance().getApplicationContext();
    /**
     * This is the shared backing list. The initial and refresh observer clears and refills it, the
     * load-more observer appends to it, and each adapter built in mHandler receives it.
     */
    private List<CustomizedChallengeBean> mCustomizedChallengeBeans = new ArrayList<>();
    /* ***立即获取定制挑战列表：P 初始化数据 监听器*** */
    private BaseRequestObserver initDatasObserver;
    /* ***立即获取定制挑战列表：P 上滑更多数据 监听器*** */
    private BaseRequestObserver moreDatasObserver;
    /**
     * One-based page number sent with every list request. onRefresh resets it to 1, and onLoadMore
     * increments it before the request is built. A failed or non-OK load-more decrements it again.
     * Example: at page 2, a load-more sets it to 3; if that request fails, page drops back to 2
     * and the next scroll asks for 3 again.
     */
    int page = 1;
    /**
     * Copied from result.hasNext on every successful reply and passed to setLoadingMoreEnabled in
     * mHandler, so load-more stays off until the server reports another page.
     */
    boolean hasNext = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initObserver must run before initDatas, because initDatas subscribes initDatasObserver
        // and the observers are created only here.
        initObserver();
        mXrv = view.findViewById(R.id.xrv_customization);
        mCard_ll_container = view.findViewById(R.id.card_ll_container);
        ll_no_have = view.findViewById(R.id.ll_no_have);
        tv_no_have = view.findViewById(R.id.tv_no_have);
        iv_no_have = view.findViewById(R.id.iv_no_have);
        // The layout manager and loading listener are installed before the first request is
        // issued.
        initXrecyclerView();
        initDatas();
    }

    private void initObserver() {
        initDatasObserver = new BaseRequestObserver(this) {
            @Override
            protected void onSuccess(String response) throws Exception {
                LogUtils.error("获取定制房间进行中列表返回:" + response);
                try {
                    JSONObject jsonObj = new JSONObject(response);
                    // Only status 200 together with message OK counts as success. Any other reply
                    // leaves the list untouched but still posts message 0, so the refresh
                    // indicator is cleared.
                    int status = jsonObj.optInt("status");
                    String message = jsonObj.optString("message");

                    if (status == 200 && "OK".equals(message)) {
                        JSONObject resultObj = jsonObj.optJSONObject("result");
                        JSONArray entitiesArr = resultObj.optJSONArray("entities");
                        hasNext = resultObj.optBoolean("hasNext");
                        // The list is cleared only after a successful status, so a refresh
                        // replaces the whole list with the first page instead of appending to it.
                        mCustomizedChallengeBeans.clear();
                        if (entitiesArr.length() > 0) {
                            JSONObject entitiesObj;
                            for (int i = 0; i < entitiesArr.length(); i++) {
                                entitiesObj = entitiesArr.optJSONObject(i);
                                CustomizedChallengeBean localCustomizedChallengeBean = new CustomizedChallengeBean();
                                localCustomizedChallengeBean.setUnique(entitiesObj.optString("unique"));
                                localCustomizedChallengeBean.setCreated(entitiesObj.optLong("created"));
                                localCustomizedChallengeBean.setUpdated(entitiesObj.optLong("updated"));
                                localCustomizedChallengeBean.setStatus(entitiesObj.optString("status"));
                                localCustomizedChallengeBean.setName(entitiesObj.optString("name"));
                                localCustomizedChallengeBean.setRoom(entitiesObj.optString("room"));
                                localCustomizedChallengeBean.setJoindPerson(entitiesObj.optInt("joindPerson"));
                                localCustomizedChallengeBean.setMoney(entitiesObj.optInt("money"));
                                localCustomizedChallengeBean.setSubType(entitiesObj.optString("subType"));
                                localCustomizedChallengeBean.setJoind(entitiesObj.optBoolean("joind"));
                                localCustomizedChallengeBean.setAstart(entitiesObj.optBoolean("astart"));
                                localCustomizedChallengeBean.setTstart(entitiesObj.optBoolean("tstart"));
                                localCustomizedChallengeBean.setSignU(entitiesObj.optBoolean("signU"));
                                localCustomizedChallengeBean.setSignD(entitiesObj.optBoolean("signD"));
                                localCustomizedChallengeBean.setAvatar(entitiesObj.optString("avatar"));
                                // today and hasChallenge are read from the result object, not from
                                // the entity, so every bean in one reply carries the same two
                                // values.
                                localCustomizedChallengeBean.setToday(resultObj.optLong("today"));
                                localCustomizedChallengeBean.setJoindother(resultObj.optBoolean("hasChallenge")); // 是否存在进行中的定制挑战
                                localCustomizedChallengeBean.setLocked(entitiesObj.optBoolean("locked"));
                                mCustomizedChallengeBeans.add(localCustomizedChallengeBean);
                            }
                        }
                        // Message 0 rebuilds the adapter and the empty view. It is also posted on
                        // the non-OK, parse-error and failure paths, so the pull-to-refresh
                        // indicator is always completed.
                        mHandler.sendEmptyMessage(0);
                    } else {
                        mHandler.sendEmptyMessage(0);
                    }

                } catch (JSONException e1) {
                    e1.printStackTrace();
                    mHandler.sendEmptyMessage(0);
                }
            }

            @Override
            protected void onFailure(Throwable throwable, boolean networkConnect) throws Exception {
                mHandler.sendEmptyMessage(0);
            }

            @Override
            protected Observable createRequestObservable() {
                // Returns a freshly built request for the current page, the same kind that
                // initDatas subscribes with.
                return getRequestObservable();
            }

            @Override
            protected void onRequestFinished() {

            }
        };
        moreDatasObserver = new BaseRequestObserver(this) {
            @Override
            protected void onSuccess(String response) throws Exception {
                LogUtils.error("获取定制房间进行中列表返回:" + response);
                try {
                    JSONObject jsonObj = new JSONObject(response);
                    int status = jsonObj.optInt("status");
                    String message = jsonObj.optString("message");

                    if (status == 200 && "OK".equals(message)) {
                        JSONObject resultObj = jsonObj.optJSONObject("result");
                        // Unlike the initial observer, nothing is cleared here. New entities are
                        // appended after the existing ones, so earlier pages stay in the list.
                        hasNext = resultObj.optBoolean("hasNext");
                        JSONArray entitiesArr = resultObj.optJSONArray("entities");
                        if (entitiesArr.length() > 0) {
                            JSONObject entitiesObj;
                            for (int i = 0; i < entitiesArr.length(); i++) {
                                entitiesObj = entitiesArr.optJSONObject(i);
                                CustomizedChallengeBean localCustomizedChallengeBean = new CustomizedChallengeBean();
                                localCustomizedChallengeBean.setUnique(entitiesObj.optString("unique"));
                                localCustomizedChallengeBean.setCreated(entitiesObj.optLong("created"));
                                localCustomizedChallengeBean.setUpdated(entitiesObj.optLong("updated"));
                                localCustomizedChallengeBean.setStatus(entitiesObj.optString("status"));
                                localCustomizedChallengeBean.setName(entitiesObj.optString("name"));
                                localCustomizedChallengeBean.setRoom(entitiesObj.optString("room"));
                                localCustomizedChallengeBean.setJoindPerson(entitiesObj.optInt("joindPerson"));
                                localCustomizedChallengeBean.setMoney(entitiesObj.optInt("money"));
                                localCustomizedChallengeBean.setSubType(entitiesObj.optString("subType"));
                                localCustomizedChallengeBean.setJoind(entitiesObj.optBoolean("joind"));
                                localCustomizedChallengeBean.setAstart(entitiesObj.optBoolean("astart"));
                                localCustomizedChallengeBean.setTstart(entitiesObj.optBoolean("tstart"));
                                localCustomizedChallengeBean.setSignU(entitiesObj.optBoolean("signU"));
                                localCustomizedChallengeBean.setSignD(entitiesObj.optBoolean("signD"));
                                localCustomizedChallengeBean.setAvatar(entitiesObj.optString("avatar"));
                                localCustomizedChallengeBean.setToday(resultObj.optLong("today"));
                                localCustomizedChallengeBean.setJoindother(resultObj.optBoolean("hasChallenge"));
                                localCustomizedChallengeBean.setLocked(entitiesObj.optBoolean("locked"));
                                mCustomizedChallengeBeans.add(localCustomizedChallengeBean);
                            }
                        }
                        // Message 1 only notifies the existing adapter, so it relies on message 0
                        // having already created one.
                        mHandler.sendEmptyMessage(1);
                    } else {
                        // The page counter is rolled back so the same page is requested again on
                        // the next load-more.
                        page--;
                        mHandler.sendEmptyMessage(1);
                    }

                } catch (JSONException e1) {
                    e1.printStackTrace();
                    mHandler.sendEmptyMessage(1);
                }
            }

            @Override
            protected void onFailure(Throwable throwable, boolean networkConnect) throws Exception {
                // A request failure rolls the page back the same way a non-OK reply does.
                page--;
                mHandler.sendEmptyMessage(1);
            }

            @Override
            protected Observable createRequestObservable() {
                return getmoreDatasObservable();
            }

            @Override
            protected void onRequestFinished() {

            }
        };
    }

    private void initDatas() {
        Observable<String> remoteInit = getRequestObservable();
        // getRequestObservable returns null when building the signed request throws. In that case
        // message 0 is posted directly, so the refresh still completes.
        if (remoteInit != null) {
            // The network call runs on the io scheduler and results are observed on the main
            // thread. Before subscribing, the chain is composed with a transformer built from
            // LifecycleEvent.DESTROY and the pager's lifecycle subject.
            remoteInit.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .compose(RetrofitUtil.getTransformer(LifecycleEvent.DESTROY, getLifeSubject()))
                    .subscribe(initDatasObserver);
        } else {
            mHandler.sendEmptyMessage(0);
        }
    }

    /**
     * Builds the signed list request for the current page. It sends status P, the user id, the
     * page as a string, order TOTAL and asc false. The user id is read from preferences key
     * LOGIN_USER, with an empty default.
     */
    private Observable<String> getRequestObservable() {
        Observable<String> initObservable = null;
        try {
            String uniqueId = PrefsUtils.getString(mApplicationContext, "LOGIN_USER", "");
            Map<String, Object> jdPrams = new HashMap();
            jdPrams.put("status", "P");
            jdPrams.put("user", uniqueId);
            jdPrams.put("page", "" + page);
            jdPrams.put("order", "TOTAL");
            jdPrams.put("asc", false);
            initObservable = RetrofitUtil.getHttpApiService(HttpUrlConfig.tempBaseurl, HttpClient.getOKhttpClientForCS(), StringConverterFactory.create())
                    .customChallengeHouseListV2(HttpRequestParamsSign.getRequestParamsSign(jdPrams));
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        return initObservable;
    }


    /**
     * Both observers post here instead of touching views directly. Case 0 installs a new adapter
     * and case 1 refreshes the current one in place. Both cases stop the refresh or load-more
     * indicator and re-apply hasNext.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // The empty-state layout and the card container are shown together only when
                    // the list is empty, and hidden together otherwise.
                    if (mCustomizedChallengeBeans.size() > 0) {
                        ll_no_have.setVisibility(View.GONE);
                        mCard_ll_container.setVisibility(View.GONE);
                    } else {
                        ll_no_have.setVisibility(View.VISIBLE);
                        mCard_ll_container.setVisibility(View.VISIBLE);
                    }
                    // A new adapter over the shared list is created on every initial load or
                    // refresh.
                    mAdapter = new HouseListAdapter(context, mCustomizedChallengeBeans);
                    mXrv.setAdapter(mAdapter);
                    mXrv.refreshComplete();
                    mXrv.setLoadingMoreEnabled(hasNext);
                    break;
                case 1:
                    mAdapter.notifyDataSetChanged();
                    mXrv.refreshComplete();
                    mXrv.setLoadingMoreEnabled(hasNext);
                    break;
            }
        }
    };

    /* ***XRecyclerView*** */
    private void initXrecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        // 1 is the value of LinearLayoutManager.VERTICAL.
        layoutManager.setOrientation(1);
        mXrv.setLayoutManager(layoutManager);
        //设置是否启用加载更多
        mXrv.setLoadingMoreEnabled(false);
        // 设置是否启用刷新功能
        mXrv.setPullRefreshEnabled(true);
        // 监听下拉和上拉状态
        mXrv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at page 1 and replaces the list through initDatasObserver.
                page = 1;
                initDatas();
            }

            @Override
            public void onLoadMore() {
                // The page is advanced before getMore, so the request built in
                // getmoreDatasObservable carries the next page number.
                page++;
                getMore();
            }
        });
    }

    private void getMore() {
        /** 初始化加载更多数据 */
        Observable<String> remoteInit = getmoreDatasObservable();
        // If the request cannot be built, the increment is undone and message 1 stops the
        // load-more indicator.
        if (remoteInit != null) {
            remoteInit.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .compose(RetrofitUtil.getTransformer(LifecycleEvent.DESTROY, getLifeSubject()))
                    .subscribe(moreDatasObserver);
        } else {
            page--;
            mHandler.sendEmptyMessage(1);
        }
    }

    /**
     * Sends the same parameters as getRequestObservable; the two differ only in which observer
     * subscribes to the result.
     */
    private Observable<String> getmoreDatasObservable() {
        Observable<String> initObservable = null;
        try {
            String uniqueId = PrefsUtils.getString(mApplicationContext, "LOGIN_USER", "");
            Map<String, Object> jdPrams = new HashMap();
            jdPrams.put("status", "P");
            jdPrams.put("user", uniqueId);
            jdPrams.put("page", "" + page);
            jdPrams.put("order", "TOTAL");
            jdPrams.put("asc", false);
            initObservable = RetrofitUtil.getHttpApiService(HttpUrlConfig.tempBaseurl, HttpClient.getOKhttpClientForCS(), StringConverterFactory.create())
                    .customChallengeHouseListV2(HttpRequestParamsSign.getRequestParamsSign(jdPrams));
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        return initObservable;
    }


    @Override
    public Activity getActivityContext() {
        return getActivity();
    }


    @Override
    protected int setContentLayout() {
        return R.layout.custom_challenge_pager;
    }


    @Override
    public void onDestroy() {
        // Disposes the adapter's query observer and both pending requests. It then drops queued
        // handler messages, so none reaches handleMessage after the pager is destroyed.
        super.onDestroy();
        if(mAdapter!=null){
            mAdapter.disposeQueryObserver();
        }
        destroy(initDatasObserver);
        destroy(moreDatasObserver);
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * The null check lets onDestroy run even if onViewCreated never created the observers.
     */
    public void destroy(BaseRequestObserver observer) {
        if (observer!= null) {
            observer.disposeRequest();
        }
    }
}
