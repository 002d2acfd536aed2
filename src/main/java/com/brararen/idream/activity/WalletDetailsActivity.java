/*
 * Shows the signed-in user's wallet history as a paged list that supports pull-to-refresh and
 * load-more. Each refresh or load-more gesture sets page and flag, then calls getDatasFromNet.
 * That method sends an OkHttp GET from a background thread. The async callback parses the entries
 * into tempDatas under a lock and messages mHandler, which copies them into mDatas on the main
 * thread and redraws the adapter. An access-key error triggers one key refresh and a rerun,
 * guarded by accessKeyRetried. With no network, a load-more page bump is undone and a settings
 * dialog is shown.
 */
package com.brararen.idream.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;

import com.brararen.idream.data.network.model.challenge.WalletDetailsBean;
import com.brararen.idream.HttpUtil.Httputil;
import com.brararen.idream.HttpUtil.NetUtils;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.adapter.WalletDetailsAdapter;
import com.brararen.idream.view.dialog.AlertDialog;
import com.brararen.idream.ui.widget.xrecyclerview.XRecyclerView;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 钱包历史详情页
 */

public class WalletDetailsActivity extends Activity implements View.OnClickListener {

    private ImageView mIv_back;
    private XRecyclerView mXrv;
    /**
     * List handed to the adapter; only the handler touches it on the main thread, and it is
     * rebuilt from tempDatas on every successful response.
     */
    private List<WalletDetailsBean> mDatas = new ArrayList<WalletDetailsBean>();
    /**
     * Holds every page fetched since the last refresh, because load-more appends to it. The OkHttp
     * callback thread writes it and the handler reads it, so both lock on this list.
     */
    private List<WalletDetailsBean> tempDatas = new ArrayList<WalletDetailsBean>();
    private WalletDetailsAdapter mAdapter;
    /**
     * Page number sent with the request, starting at 1; load-more increments it before fetching
     * and refresh resets it.
     */
    private int page = 1;
    /**
     * "refresh" makes a response clear tempDatas before appending and "loadMore" lets a missing
     * network undo the page bump; the initial empty value does neither.
     */
    private String flag = "";
    /**
     * Written on the callback thread and reset on the main thread, hence volatile; it limits
     * access-key recovery to one retry per user action.
     */
    private volatile boolean accessKeyRetried = false;

    /**
     * Codes for messages posted from the network callback to mHandler.
     */
    private static final int REQUEST_PAGER_SUCCESS = 0;
    private static final int REQUEST_PAGER_FAILED = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_details);
        initData();
        initViews();
        initEvents();
    }

    private void initViews() {
        //返回键
        mIv_back = (ImageView) findViewById(R.id.iv_back);
        //详情列表
        mXrv = (XRecyclerView) findViewById(R.id.xrv);
        //设置Xrv
        initXrecyclerView();
    }

    private void initXrecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mXrv.setLayoutManager(layoutManager);
        mXrv.setLoadingMoreEnabled(true);
        mXrv.setPullRefreshEnabled(true);
        mAdapter = new WalletDetailsAdapter(this, mDatas);
        mXrv.setAdapter(mAdapter);

        //刷新的监听
        mXrv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Restarts paging; the visible list stays until the response clears tempDatas.
                page = 1;
                flag = "refresh";
                accessKeyRetried = false;
                getDatasFromNet();
            }

            @Override
            public void onLoadMore() {
                // Page is advanced before the request and is rolled back only in the no-network
                // branch.
                page = page + 1;
                flag = "loadMore";
                accessKeyRetried = false;
                getDatasFromNet();
            }
        });
    }

    /**
     * Created on the main thread, so handleMessage runs there and may touch views; both outcomes
     * stop the refresh and load-more indicators.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case REQUEST_PAGER_SUCCESS:
                    mXrv.refreshComplete();
                    mXrv.loadMoreComplete();
                    // Clearing and copying under the lock means the adapter never holds the list
                    // that the callback thread is modifying.
                    mDatas.clear();
                    synchronized (tempDatas) {
                        mDatas.addAll(tempDatas);
                    }
                    mAdapter.setPagerDatas(mDatas);
                    mAdapter.notifyDataSetChanged();
                    break;
                case REQUEST_PAGER_FAILED:
                    mXrv.refreshComplete();
                    mXrv.loadMoreComplete();
                    break;
            }
        }
    };

    /**
     * 获取集合的数据
     */
    private void getDatasFromNet() {
        //判断网络状态
        if (NetUtils.isNetworkConnected(SnailApplication.getContext())) {
            // Captures flag and page now, so a later gesture changing the fields cannot alter how
            // this response is merged.
            final String requestFlag = flag;
            final int requestPage = page;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    //保留两位小数点,请求到的数值是按照分计算的
                    DecimalFormat df = new DecimalFormat("#0.00");
                    // The "default" fallback means no user is cached, in which case an empty user
                    // parameter is sent.
                    String loginUser = CacheUtils.getString(SnailApplication.getContext(), "LOGIN_USER", "default");
                    HashMap<String, Object> map = new HashMap<>();
                    if ("default".equals(loginUser)) {
                        loginUser = "";
                    }
                    map.put("user", loginUser);
                    // Requests 20 entries per page, ordered by creation time descending because
                    // asc is false.
                    map.put("page", requestPage);
                    map.put("offset", "20");
                    map.put("order", "created");
                    map.put("asc", false);
                    try {
                        String url = Httputil.tempBaseurl + "/snail-challenge/wallet/list" + Httputil.getRequestParams(SnailApplication.getContext(), map);
                        OkHttpClient client = Httputil.getOKhttpClientForCS(SnailApplication.getContext());
                        // Read, write and connect each time out after two seconds, which ends in
                        // onFailure and the failure message.
                        client.setReadTimeout(2, TimeUnit.SECONDS);
                        client.setWriteTimeout(2, TimeUnit.SECONDS);
                        client.setConnectTimeout(2, TimeUnit.SECONDS);
                        Request request = new Request.Builder().url(url).get().build();
                        // Runs asynchronously, and callbacks arrive on an OkHttp worker thread, so
                        // all UI work goes through mHandler.
                        client.newCall(request).enqueue(new com.squareup.okhttp.Callback() {
                            @Override
                            public void onFailure(com.squareup.okhttp.Request request, IOException e) {
                                mHandler.sendEmptyMessage(REQUEST_PAGER_FAILED);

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
                                        // Success needs both status 200 and message "OK"; any
                                        // other pair falls to the access-key or failure branch.
                                        if (status == 200 && "OK".equals(message)) {
                                            //如果是刷新标志数据
                                            synchronized (tempDatas) {
                                            if ("refresh".equals(requestFlag)) {
                                                tempDatas.clear();
                                            }
                                            JSONObject resultObj = jsonObject.optJSONObject("result");
                                            JSONArray jsonArray = resultObj.optJSONArray("entities");
                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                WalletDetailsBean walletDetailsBean = new WalletDetailsBean();
                                                JSONObject walletDetails = jsonArray.optJSONObject(i);
                                                walletDetailsBean.created = walletDetails.optLong("created");
                                                walletDetailsBean.id = walletDetails.optString("id");
                                                walletDetailsBean.updated = walletDetails.optLong("updated");
                                                walletDetailsBean.desc = walletDetails.optString("desc");
                                                walletDetailsBean.result = walletDetails.optString("result");
                                                walletDetailsBean.time = walletDetails.optString("time");
                                                walletDetailsBean.year = walletDetails.optString("year");
                                                // Amounts arrive in cents: money 1234 becomes
                                                // "12.34", and 5 becomes "0.05" because the "#0.00"
                                                // pattern keeps a leading zero.
                                                walletDetailsBean.money = df.format(walletDetails.optInt("money") / 100f);
                                                walletDetailsBean.challengeType = walletDetails.optString("challengeType");
                                                walletDetailsBean.operationType = walletDetails.optString("operationType");
                                                walletDetailsBean.type = walletDetails.optString("type");
                                                walletDetailsBean.status = walletDetails.optString("status");
                                                tempDatas.add(walletDetailsBean);
                                            }
                                            }
                                            // Re-arms the retry guard after a good response.
                                            accessKeyRetried = false;
                                            mHandler.sendEmptyMessage(REQUEST_PAGER_SUCCESS);

                                        } else {
                                            // Only these two messages trigger recovery, and only
                                            // when no retry has already happened for this gesture.
                                            if (("error-accesskey".equals(message) || "expired-accesskey".equals(message)) && !accessKeyRetried) {
                                                accessKeyRetried = true;
                                                Httputil.getAcessKeyFormNet(SnailApplication.getApplication(), System.currentTimeMillis(), SnailApplication.DevicesID);
                                                //重新获得数据
                                                mHandler.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        getDatasFromNet();
                                                    }
                                                });
                                            } else {
                                                mHandler.sendEmptyMessage(REQUEST_PAGER_FAILED);
                                                Log.e("message:" + message);
                                            }
                                        }

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        mHandler.sendEmptyMessage(REQUEST_PAGER_FAILED);
                                        Log.e("message:" + e.toString());
                                    }
                                } else {
                                    // A non-2xx response closes its body and counts as a failure.
                                    response.body().close();
                                    mHandler.sendEmptyMessage(REQUEST_PAGER_FAILED);
                                }
                            }
                        });
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        } else {
            // Without network, a load-more is undone so that the next attempt asks for the same
            // page again.
            if ("loadMore".equals(flag)) {
                page--;
            }
            mXrv.refreshComplete();
            mXrv.loadMoreComplete();
            noNet();
        }
    }

    private void initData() {
        getDatasFromNet();
    }

    private void initEvents() {
        mIv_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * The positive button opens the system Settings screen; the negative button's listener does
     * nothing more.
     */
    private void noNet() {
        final AlertDialog dialog = new AlertDialog(this).builder();
        dialog.setTitle(getResources().getString(R.string.no_has_net)).setMsg(getResources().getString(R.string.have_no_netdata));
        dialog.setPositiveButton(getResources().getString(R.string.shezi), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                startActivity(intent);
            }
        });
        dialog.setNegativeButton(getResources().getString(R.string.ctv_quxiao), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued result messages and posted retry runnables so that none of them reach the
        // views after destroy.
        mHandler.removeCallbacksAndMessages(null);
    }
}
