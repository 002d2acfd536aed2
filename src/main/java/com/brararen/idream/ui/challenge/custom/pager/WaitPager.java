/*
 * Loads the server's list of custom challenge rooms with status "S", newest created first, into an
 * XRecyclerView through HouseListAdapter, one page at a time. The first page, or a
 * pull-to-refresh, clears the shared bean list and posts message 0, which rebuilds the adapter and
 * the empty-state views. Scrolling to the end increments page and requests the next page; that
 * result appends to the same list and posts message 1, which only notifies the adapter. The fields
 * page and hasNext carry paging state between requests. The class acts as the BaseView for its
 * observers, and onDestroy disposes their requests and clears the handler.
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
import com.brararen.idream.utils.LogUtils;

import io.reactivex.Observable;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import skin.support.widget.SkinCompatCardView;

/**
 * Implements BaseView so it can be passed to its BaseRequestObserver instances and supply
 * getLifeSubject, which bounds each request's lifetime.
 */
public class WaitPager extends BaseChallengePager implements BaseView {

    public final Context mApplicationContext = SnailSleepApplication.getInstance().getApplicationContext();

    private SkinCompatCardView mCard_ll_container;
    private LinearLayout ll_no_have;
    private TextView tv_no_have;
    private ImageView iv_no_have;
    private XRecyclerView mXrv;
    private View view;
    private HouseListAdapter mAdapter;
    /**
     * A single list is shared with every adapter this pager creates. First-page loads clear and
     * refill it, and load-more appends to it.
     */
    private List<CustomizedChallengeBean> mCustomizedChallengeBeans = new ArrayList<>();
    Context context;
    /**
     * page is 1-based and read by both request builders when they are called; hasNext comes from
     * the last successful response and decides whether load-more stays enabled.
     */
    int page = 1;
    boolean hasNext = false;

    private BaseRequestObserver initDatasObserver;
    private BaseRequestObserver moreDatasObserver;

    /**
     * Request callbacks post here rather than touching views directly. Message 0 follows a
     * first-page or refresh result, and message 1 follows a load-more result.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:

                    // A non-empty list hides both empty-state views; an empty list shows both.
                    if (mCustomizedChallengeBeans.size() > 0) {

                        ll_no_have.setVisibility(View.GONE);
                        mCard_ll_container.setVisibility(View.GONE);
                    } else {
                        ll_no_have.setVisibility(View.VISIBLE);
                        mCard_ll_container.setVisibility(View.VISIBLE);
                    }
                    // A new adapter is built on each first-page result, but it receives the same
                    // list instance, so later appends reach it without a new adapter.
                    mAdapter = new HouseListAdapter(context, mCustomizedChallengeBeans);
                    mXrv.setAdapter(mAdapter);
                    mXrv.reset();
                    // Load-more stays enabled only when the server reported another page.
                    mXrv.setLoadingMoreEnabled(hasNext);
                    break;
                case 1:
                    // Relies on message 0 having already created mAdapter. Load-more appended into
                    // the list that adapter already holds, so a notify is enough.
                    mAdapter.notifyDataSetChanged();
                    mXrv.reset();
                    mXrv.setLoadingMoreEnabled(hasNext);
                    break;
            }
        }
    };


    @Override
    protected int setContentLayout() {

        return R.layout.custom_challenge_pager;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The hosting activity is later given to HouseListAdapter, which casts it to BaseView, so
        // that activity must implement BaseView.
        context = getActivity();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The observers must exist before initDatas subscribes initDatasObserver; the list widget
        // and its listener are set up before the first request too.
        initObserver();
        mXrv = (XRecyclerView) view.findViewById(R.id.xrv_customization);
        mCard_ll_container = (SkinCompatCardView) view.findViewById(R.id.card_ll_container);
        ll_no_have = (LinearLayout) view.findViewById(R.id.ll_no_have);
        tv_no_have = (TextView) view.findViewById(R.id.tv_no_have);
        iv_no_have = (ImageView) view.findViewById(R.id.iv_no_have);
        initXrecyclerView();
        initDatas();
    }


    /**
     * When no observable can be built, it still posts message 0 so the adapter and empty state
     * appear.
     */
    private void initDatas() {
        Observable<String> observable = getRequestObservable();
        if (observable != null) {
            observable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .compose(RetrofitUtil.getTransformer(LifecycleEvent.DESTROY, getLifeSubject()))
                    .subscribe(initDatasObserver);
        } else {

            mHandler.sendEmptyMessage(0);
        }
    }

    /**
     * Example: with page 1 it sends "page" as "1", together with status "S", order CREATED and asc
     * false, which asks for newest first.
     */
    private Observable<String> getRequestObservable() {
        Observable<String> observable = null;
        try {
            String user = PrefsUtils.getString(mApplicationContext, "LOGIN_USER", "");
            HashMap<String, Object> params = new HashMap<>();
            params.put("status", "S");
            params.put("user", user);
            params.put("page", page + "");
            params.put("order", "CREATED");
            params.put("asc", false);
            observable = RetrofitUtil.getHttpApiService(
                    HttpUrlConfig.tempBaseurl, HttpClient.getOKhttpClientForCS(), StringConverterFactory.create())
                    .customChallengeHouseListV2(HttpRequestParamsSign.getRequestParamsSign(params));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return observable;
    }


    private void initObserver() {
        initDatasObserver = new BaseRequestObserver(this) {
            @Override
            protected void onSuccess(String value) throws Exception {
                LogUtils.debug("获取定制房间进行中列表返回:" + value);
                try {
                    JSONObject res = new JSONObject(value);
                    int status = res.optInt("status");
                    String message = res.optString("message");
                    // Both status 200 and message "OK" are required. Otherwise the list is left as
                    // it was, but message 0 still rebuilds the adapter and resets the widget.
                    if (status == 200 && "OK".equals(message)) {
                        JSONObject jresult = res.optJSONObject("result");
                        JSONArray jentities = jresult.optJSONArray("entities");
                        hasNext = jresult.optBoolean("hasNext");
                        // The list is cleared before refilling so that a refresh replaces the rows
                        // instead of appending duplicates.
                        mCustomizedChallengeBeans.clear();
                        if (jentities.length() > 0) {
                            for (int i = 0; i < jentities.length(); i++) {
                                JSONObject jentity = jentities.optJSONObject(i);
                                CustomizedChallengeBean jResult = new CustomizedChallengeBean();
                                jResult.setUnique(jentity.optString("unique"));
                                jResult.setCreated(jentity.optLong("created"));
                                jResult.setUpdated(jentity.optLong("updated"));
                                jResult.setStatus(jentity.optString("status"));

                                jResult.setName(jentity.optString("name"));
                                jResult.setRoom(jentity.optString("room"));
                                jResult.setJoindPerson(jentity.optInt("joindPerson"));
                                jResult.setMoney(jentity.optInt("money"));
                                jResult.setSubType(jentity.optString("subType"));

                                jResult.setJoind(jentity.optBoolean("joind"));
                                jResult.setAstart(jentity.optBoolean("astart"));
                                jResult.setTstart(jentity.optBoolean("tstart"));
                                jResult.setSignU(jentity.optBoolean("signU"));
                                jResult.setSignD(jentity.optBoolean("signD"));

                                jResult.setAvatar(jentity.optString("avatar"));
                                // today and hasChallenge are read from the result object rather
                                // than from the entity, so every bean in one response shares them.
                                jResult.setToday(jresult.optLong("today"));
                                jResult.setJoindother(jresult.optBoolean("hasChallenge"));
                                jResult.setLocked(jentity.optBoolean("locked"));
                                mCustomizedChallengeBeans.add(jResult);

                            }

                        }
                        mHandler.sendEmptyMessage(0);

                    } else {
                        mHandler.sendEmptyMessage(0);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(0);
                }
            }

            @Override
            protected void onFailure(Throwable ex, boolean dontHandle) throws Exception {
                // A failed request still posts message 0 so the list widget leaves its loading
                // state and the empty state matches the current list.
                mHandler.sendEmptyMessage(0);
            }

            @Override
            protected void onRequestFinished() {
            }

            @Override
            protected Observable createRequestObservable() {
                return getRequestObservable();
            }
        };
        // Parses entities the same way as the first-page observer, but it appends without clearing
        // and posts message 1.
        moreDatasObserver = new BaseRequestObserver(this) {
            @Override
            protected void onSuccess(String value) throws Exception {
                LogUtils.debug("获取定制房间进行中列表返回:" + value);
                try {
                    JSONObject res = new JSONObject(value);
                    int status = res.optInt("status");
                    String message = res.optString("message");
                    if (status == 200 && "OK".equals(message)) {
                        JSONObject jresult = res.optJSONObject("result");
                        JSONArray jentities = jresult.optJSONArray("entities");
                        // hasNext is updated from this page, so the last page disables load-more
                        // when message 1 runs.
                        hasNext = jresult.optBoolean("hasNext");
                        if (jentities.length() > 0) {
                            for (int i = 0; i < jentities.length(); i++) {
                                JSONObject jentity = jentities.optJSONObject(i);
                                CustomizedChallengeBean jResult = new CustomizedChallengeBean();
                                jResult.setUnique(jentity.optString("unique"));
                                jResult.setCreated(jentity.optLong("created"));
                                jResult.setUpdated(jentity.optLong("updated"));
                                jResult.setStatus(jentity.optString("status"));

                                jResult.setName(jentity.optString("name"));
                                jResult.setRoom(jentity.optString("room"));
                                jResult.setJoindPerson(jentity.optInt("joindPerson"));
                                jResult.setMoney(jentity.optInt("money"));
                                jResult.setSubType(jentity.optString("subType"));

                                jResult.setJoind(jentity.optBoolean("joind"));
                                jResult.setAstart(jentity.optBoolean("astart"));
                                jResult.setTstart(jentity.optBoolean("tstart"));
                                jResult.setSignU(jentity.optBoolean("signU"));
                                jResult.setSignD(jentity.optBoolean("signD"));

                                jResult.setAvatar(jentity.optString("avatar"));
                                jResult.setToday(jresult.optLong("today"));
                                jResult.setJoindother(jresult.optBoolean("hasChallenge"));
                                jResult.setLocked(jentity.optBoolean("locked"));
                                mCustomizedChallengeBeans.add(jResult);

                            }

                        }
                        mHandler.sendEmptyMessage(1);

                    } else {
                        // A non-OK reply also steps page back, so the next scroll asks for the
                        // same page again. For example, if page 3 fails, page returns to 2 and the
                        // next onLoadMore requests 3.
                        page--;
                        mHandler.sendEmptyMessage(1);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A JSON error posts message 1 without changing page.
                    mHandler.sendEmptyMessage(1);
                }
            }

            @Override
            protected void onFailure(Throwable ex, boolean dontHandle) throws Exception {
                page--;
                mHandler.sendEmptyMessage(1);
            }

            @Override
            protected void onRequestFinished() {
            }

            @Override
            protected Observable createRequestObservable() {
                // Delegates to getmoreDatasObservable, which uses the page value current at the
                // time of the call.
                return getmoreDatasObservable();
            }
        };
    }

    private void initXrecyclerView() {
        final LinearLayoutManager layoutmanager = new LinearLayoutManager(context);
        layoutmanager.setOrientation(LinearLayoutManager.VERTICAL);
        mXrv.setLayoutManager(layoutmanager);
        // Enabled at first; each result then sets it from hasNext.
        mXrv.setLoadingMoreEnabled(true);
        mXrv.setPullRefreshEnabled(true);

        mXrv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts from page 1 and reuses the first-page path, which clears and
                // replaces the list.
                page = 1;
                initDatas();

            }

            @Override
            public void onLoadMore() {
                // Incremented before the request. A failed load-more steps the page back.
                page++;
                getMore();
            }
        });
    }

    /**
     * When no observable can be built, it still posts message 1 to reset the widget; page is not
     * stepped back in this case.
     */
    private void getMore() {
        Observable<String> observable = getmoreDatasObservable();
        if (observable != null) {
            observable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .compose(RetrofitUtil.getTransformer(LifecycleEvent.DESTROY, getLifeSubject()))
                    .subscribe(moreDatasObserver);
        } else {
            mHandler.sendEmptyMessage(1);
        }

    }


    /**
     * Builds the same parameters as getRequestObservable; the two differ only in which observer
     * consumes the result.
     */
    private Observable<String> getmoreDatasObservable() {
        Observable<String> observable = null;
        try {
            String user = PrefsUtils.getString(mApplicationContext, "LOGIN_USER", "");
            HashMap<String, Object> params = new HashMap<>();
            params.put("status", "S");
            params.put("user", user);
            params.put("page", page + "");
            params.put("order", "CREATED");
            params.put("asc", false);
            observable = RetrofitUtil.getHttpApiService(
                    HttpUrlConfig.tempBaseurl, HttpClient.getOKhttpClientForCS(), StringConverterFactory.create())
                    .customChallengeHouseListV2(HttpRequestParamsSign.getRequestParamsSign(params));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return observable;
    }

    @Override
    public Activity getActivityContext() {
        return getActivity();
    }


    /**
     * Disposes the adapter's room query and both list requests, then removes every pending handler
     * message so that none touches views after destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mAdapter != null) {
            mAdapter.disposeQueryObserver();
        }
        destroy(initDatasObserver);
        destroy(moreDatasObserver);
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Accepts null, which covers observers that were never built because the view was never
     * created.
     */
    public void destroy(BaseRequestObserver observer) {
        if (observer != null) {
            observer.disposeRequest();
        }
    }
}
