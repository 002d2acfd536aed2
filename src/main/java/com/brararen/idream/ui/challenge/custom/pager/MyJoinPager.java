/*
 * Lists the challenges the user has joined in an XRecyclerView, loading one page from the
 * custom-challenge list API with status M and order CREATED. onViewCreated builds the observer,
 * binds the views and sets custom empty-state art and text, then calls initDatas. The observer
 * parses the JSON reply into the shared bean list and posts message 0 to mHandler, which installs
 * a new adapter and toggles the empty view. Load-more is always disabled, so pull-to-refresh
 * simply repeats the same page-1 request and replaces the list.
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
 * 我参与的
 */

public class MyJoinPager extends BaseChallengePager implements BaseView{
    
    private View view;
    private XRecyclerView mXrv;          //recycler_View
    Context context ;
    private HouseListAdapter mAdapter;  //适配器
    private LinearLayout ll_no_have;     //缺省也
    private TextView tv_no_have;         //缺省也-文字
    private ImageView iv_no_have;        //缺省也-图片
    private SkinCompatCardView mCard_ll_container;
    /**
     * 获取全局Context
     */
    public final Context mApplicationContext = SnailSleepApplication.getApplicationInstance().getApplicationContext();
    /* ***初始化本地数据*** */
    private List<CustomizedChallengeBean> mCustomizedChallengeBeans = new ArrayList<>();
    private BaseRequestObserver initDatasObserver;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This call must come before initDatas, which subscribes initDatasObserver.
        initObserver();
        mXrv = (XRecyclerView) view.findViewById(R.id.xrv_customization);
        mCard_ll_container = (SkinCompatCardView) view.findViewById(R.id.card_ll_container);
        ll_no_have = (LinearLayout) view.findViewById(R.id.ll_no_have);
        tv_no_have = (TextView) view.findViewById(R.id.tv_no_have);
        iv_no_have = (ImageView) view.findViewById(R.id.iv_no_have);
        // The empty-state image and text for this pager are set here, before any data arrives.
        iv_no_have.setImageResource(R.drawable.cjwc_tzqbzf_pic);
        tv_no_have.setText("钱已备好！等你来撩~");
        initXrecyclerView();
        initDatas();
    }

    private void initDatas() {
        Observable<String> remoteInit = getRequestObservable();
        // A null observable means building the signed request failed. Message 0 is still posted,
        // so the empty state and the refresh indicator are updated.
        if (remoteInit != null) {
            // The request runs on the io scheduler and its result is observed on the main thread.
            // Before subscribing, the chain is composed with a transformer built from
            // LifecycleEvent.DESTROY and the lifecycle subject.
            remoteInit.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .compose(RetrofitUtil.getTransformer(LifecycleEvent.DESTROY, getLifeSubject()))
                    .subscribe(initDatasObserver);
        } else {
            mHandler.sendEmptyMessage(0);
        }
    }

    private void initObserver() {
        initDatasObserver = new BaseRequestObserver(this) {
            @Override
            protected void onSuccess(String response) throws Exception {
                try {
                    JSONObject jsonObj = new JSONObject(response);
                    int status = jsonObj.optInt("status");
                    String message = jsonObj.optString("message");

                    // A reply counts as success only with status 200 and message OK. Otherwise the
                    // old list is kept, and message 0 still resets the view.
                    if (status == 200 && "OK".equals(message)) {
                        JSONObject resultObj = jsonObj.optJSONObject("result");
                        JSONArray entitiesArr = resultObj.optJSONArray("entities");
                        // Clearing after the status check means a successful refresh replaces the
                        // list instead of extending it. An empty entities array leaves the list
                        // empty, so the empty view is shown.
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
                                // today and hasChallenge come from the result object, so every
                                // bean in one reply shares them.
                                localCustomizedChallengeBean.setToday(resultObj.optLong("today"));
                                localCustomizedChallengeBean.setJoindother(resultObj.optBoolean("hasChallenge"));
                                localCustomizedChallengeBean.setLocked(entitiesObj.optBoolean("locked"));
                                mCustomizedChallengeBeans.add(localCustomizedChallengeBean);
                            }
                        }
                        // Every outcome, including parse errors and request failures, ends in
                        // message 0, so the refresh indicator is always completed.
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
                // Gives the base observer a freshly built request, identical to the one initDatas
                // subscribes with.
                return getRequestObservable();
            }

            @Override
            protected void onRequestFinished() {

            }
        };
    }


    /**
     * Always requests page 1, with status M, order CREATED and asc false. The user id comes from
     * preferences key LOGIN_USER, with an empty default. Returns null if
     * UnsupportedEncodingException is thrown while the call is built.
     */
    private Observable<String> getRequestObservable() {
        Observable<String> initObservable = null;
        try {
            String user = PrefsUtils.getString(mApplicationContext, "LOGIN_USER", "");
            Map<String, Object> jdPrams = new HashMap();
            jdPrams.put("status", "M");
            jdPrams.put("user", user);
            jdPrams.put("page", "1");
            jdPrams.put("order", "CREATED");
            jdPrams.put("asc", false);
            initObservable = RetrofitUtil.getHttpApiService(HttpUrlConfig.tempBaseurl,HttpClient.getOKhttpClientForCS(), StringConverterFactory.create())
                    .customChallengeHouseListV2(HttpRequestParamsSign.getRequestParamsSign(jdPrams));
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        return initObservable;
    }

    /**
     * Acts only on message 0. It shows both empty-state views when the list is empty and hides
     * them otherwise, then installs a new adapter over the current list and completes the refresh.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                if (mCustomizedChallengeBeans.size() > 0) {
                    ll_no_have.setVisibility(View.GONE);
                    mCard_ll_container.setVisibility(View.GONE);
                } else {
                    ll_no_have.setVisibility(View.VISIBLE);
                    mCard_ll_container.setVisibility(View.VISIBLE);
                }
                mAdapter = new HouseListAdapter(context, mCustomizedChallengeBeans);
                mXrv.setAdapter(mAdapter);
                mXrv.refreshComplete();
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
                // A refresh reissues the same page-1 request; there is no page counter to reset.
                initDatas();
            }

            @Override
            public void onLoadMore() {

            }
        });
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
        // Disposes the adapter's query observer and the pending request. It then removes queued
        // handler messages, so handleMessage cannot touch views after destruction.
        super.onDestroy();
        if(mAdapter!=null){
            mAdapter.disposeQueryObserver();
        }
        destroy(initDatasObserver);
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * The null check lets onDestroy run even when onViewCreated never created the observer.
     */
    public void destroy(BaseRequestObserver observer) {
        if (observer!= null) {
            observer.disposeRequest();
        }
    }
}
