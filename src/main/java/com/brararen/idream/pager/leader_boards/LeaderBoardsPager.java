/*
 * Loads a ranking list from the server into a pull-to-refresh list, in pages of 50, using a type
 * that each subclass sets through setRequestType. onCreate calls setRequestType and then starts
 * the first fetch. The list's refresh and load-more callbacks change page, start and flag before
 * fetching again. Each fetch runs on a background thread with an asynchronous OkHttp call, parses
 * the JSON into tempDatas under a lock, and reports to mHandler. mHandler copies tempDatas into
 * mDatas and refreshes the adapter. With no network connection, a dialog offers to open the system
 * settings instead.
 */
package com.brararen.idream.pager.leader_boards;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brararen.idream.data.network.model.challenge.LeaderBoardsListBean;
import com.brararen.idream.HttpUtil.Httputil;
import com.brararen.idream.HttpUtil.NetUtils;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.adapter.LeaderBoardsListAdapter;
import com.brararen.idream.pager.BasePager;
import com.brararen.idream.view.dialog.AlertDialog;
import com.brararen.idream.ui.widget.xrecyclerview.XRecyclerView;
import com.squareup.okhttp.Callback;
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

public abstract class LeaderBoardsPager extends BasePager {

    /**
     * Subclasses set mType here; onCreate calls this before the first request, so the request
     * carries their ranking type.
     */
    public abstract void setRequestType();

    private XRecyclerView mXrv;
    /**
     * Rows shown by the adapter; each success replaces them with the contents of tempDatas.
     */
    private List<LeaderBoardsListBean> mDatas = new ArrayList<>();
    /**
     * Parsed rows built by the network callback; it grows across load-more pages and is cleared
     * only on refresh, and all access synchronizes on this list.
     */
    private List<LeaderBoardsListBean> tempDatas = new ArrayList<>();
    private LeaderBoardsListAdapter mAdapter;

    /**
     * Holds "refresh", "loadMore", or empty before any list gesture; it decides whether tempDatas
     * is cleared and whether a failure rolls page back.
     */
    private String flag = "";

    public String mType;
    /**
     * Page number sent with the request, starting at 1.
     */
    private int page = 1;
    /**
     * Number of rows already shown when a page is requested; it is added to each entry's index to
     * give its rank.
     */
    private int start = 0;

    /**
     * Message codes handled by mHandler.
     */
    private static final int REQUEST_PAGER_SUCCESS = 0;
    private static final int REQUEST_PAGER_FAILED = 1;
    private static final int NO_MORE = 2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before intDatas so that mType already holds the subclass's type when the request
        // map is built.
        setRequestType();
        intDatas();
    }

    public void intDatas() {
        getDatasFromNet();
    }

    private void getDatasFromNet() {
        // The request is built only when a connection is reported; otherwise the no-network dialog
        // is shown and nothing is fetched.
        if (NetUtils.isNetworkConnected(SnailApplication.getContext())) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Formats amounts with at least one integer digit and exactly two decimals.
                    final DecimalFormat df = new DecimalFormat("#0.00");
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("page", page);
                    // The page size is fixed at 50 rows per request.
                    map.put("offset", "50");
                    map.put("type", mType);
                    final String url;
                    try {
                        // Httputil.getRequestParams appends the map as query parameters; it can
                        // throw the UnsupportedEncodingException caught below.
                        url = Httputil.tempBaseurl + "/snail-challenge/ranking/list" + Httputil.getRequestParams(SnailApplication.getContext(), map);
                        OkHttpClient httpClient = Httputil.getOKhttpClientForCS(SnailApplication.getContext());
                        httpClient.setReadTimeout(2, TimeUnit.SECONDS);//读取超时
                        httpClient.setWriteTimeout(2, TimeUnit.SECONDS);//写入超时
                        httpClient.setConnectTimeout(2, TimeUnit.SECONDS);//连接超时
                        Request request = new Request.Builder()
                                .url(url)
                                .get()
                                .build();
                        // enqueue returns at once and the callbacks run on an OkHttp worker
                        // thread, so they reach the list only through mHandler.
                        httpClient.newCall(request).enqueue(new Callback() {
                            @Override
                            public void onFailure(Request request, IOException e) {
                                mHandler.sendEmptyMessage(REQUEST_PAGER_FAILED);
                            }

                            @Override
                            public void onResponse(Response response) throws IOException {
                                // Responses that are not successful close their body and count as
                                // failures.
                                if (response.isSuccessful()) {
                                    String result = response.body().string();
                                    Log.e("请求页面数据的结果:" + result);
                                    try {
                                        JSONObject jsonObject = new JSONObject(result);
                                        int status = jsonObject.optInt("status");
                                        String message = jsonObject.optString("message");
                                        // Only status 200 together with message "OK" counts as
                                        // success.
                                        if (status == 200 && "OK".equals(message)) {
                                            synchronized (tempDatas) {
                                            // A refresh discards earlier pages; a load-more or the
                                            // first load appends to what is already held.
                                            if ("refresh".equals(flag)) {
                                                tempDatas.clear();
                                            }
                                            JSONArray jsonArray = jsonObject.optJSONObject("result").optJSONArray("entities");
                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                JSONObject leaderBoardsList = jsonArray.optJSONObject(i);
                                                LeaderBoardsListBean leaderBoardsListBean = new LeaderBoardsListBean();
                                                leaderBoardsListBean.userId = leaderBoardsList.optString("user");
                                                leaderBoardsListBean.avatar = leaderBoardsList.optString("avatar");
                                                leaderBoardsListBean.userName = leaderBoardsList.optString("userName");
                                                leaderBoardsListBean.times = String.valueOf(leaderBoardsList.optInt("times"));
                                                // Raw integer amounts are divided by 100 and
                                                // formatted, e.g. 12345 becomes "123.45" and 7
                                                // becomes "0.07".
                                                leaderBoardsListBean.profit = df.format(leaderBoardsList.optInt("profit") / 100f);
                                                leaderBoardsListBean.monthTimes = String.valueOf(leaderBoardsList.optInt("monthTimes"));
                                                leaderBoardsListBean.monthProfit = df.format(leaderBoardsList.optInt("monthProfit") / 100f);
                                                leaderBoardsListBean.isVip = leaderBoardsList.optInt("isVip");
                                                leaderBoardsListBean.monthStart = String.valueOf(leaderBoardsList.optInt("monthStart"));
                                                leaderBoardsListBean.status = leaderBoardsList.optString("status");
                                                // Rank across pages: with start 50 after a first
                                                // page of 50 rows, the first entry of page 2 gets id
                                                // 51.
                                                leaderBoardsListBean.id = i + 1 + start;
                                                leaderBoardsListBean.region = leaderBoardsList.optString("region");
                                                tempDatas.add(leaderBoardsListBean);
                                            }
                                            }
                                            // Sent after the lock is released, so the handler can
                                            // take the lock to copy the rows.
                                            mHandler.sendEmptyMessage(REQUEST_PAGER_SUCCESS);
                                        } else if ("error-accesskey".equals(message) || "expired-accesskey".equals(message)) {
                                            Httputil.getAcessKeyFormNet(SnailApplication.getApplication(), System.currentTimeMillis(), SnailApplication.DevicesID);
                                            mHandler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    getDatasFromNet();
                                                }
                                            });
                                        } else {
                                            // Any other status or message is reported as a
                                            // failure, and the message is logged.
                                            mHandler.sendEmptyMessage(REQUEST_PAGER_FAILED);
                                            Log.e("message:" + message);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        // Malformed JSON also ends as a failure, so the list stops
                                        // its refresh or load-more indicator.
                                        mHandler.sendEmptyMessage(REQUEST_PAGER_FAILED);
                                        Log.e("message:" + e.toString());
                                    }
                                } else {
                                    response.body().close();
                                    mHandler.sendEmptyMessage(REQUEST_PAGER_FAILED);
                                }
                            }
                        });
                    } catch (UnsupportedEncodingException e) {
                        // Only the stack trace is printed here; no message reaches mHandler in
                        // this case.
                        e.printStackTrace();
                    }
                }
            }).start();
        } else {
            noNet();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pager_leader_boards, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mXrv = (XRecyclerView) view.findViewById(R.id.leader_boards_xrv);
        initXrecyclerView();
    }

    private void initXrecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mXrv.setLayoutManager(layoutManager);
        // Both gestures are enabled, and their callbacks below drive the paging state.
        mXrv.setLoadingMoreEnabled(true);
        mXrv.setPullRefreshEnabled(true);
        mAdapter = new LeaderBoardsListAdapter(getContext(), mDatas);
        mXrv.setAdapter(mAdapter);
        mXrv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts from page 1 with rank offset 0 and marks tempDatas for
                // clearing.
                page = 1;
                start = 0;
                flag = "refresh";
                getDatasFromNet();
            }

            @Override
            public void onLoadMore() {
                // page is incremented first, so load-more fetches only page 2; the next scroll
                // makes page 3 and posts NO_MORE instead, and page stays above 2 until a refresh
                // resets it.
                page++;
                if (page <= 2) {
                    flag = "loadMore";
                    // Rows already shown set the rank offset for the new page, e.g. 50 after one
                    // full page.
                    start = mDatas.size();
                    getDatasFromNet();
                    Log.e("pager="+page);
                } else {
                    mHandler.sendEmptyMessage(NO_MORE);
                }
            }
        });
    }

    /**
     * Built with the no-argument Handler constructor, so messages run on the looper of the thread
     * that constructed the pager.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case REQUEST_PAGER_SUCCESS:
                    // Both indicators are stopped, because a success may answer either a refresh
                    // or a load-more.
                    mXrv.refreshComplete();
                    // mDatas is rebuilt from tempDatas, which already holds every page kept so
                    // far.
                    mDatas.clear();
                    mXrv.loadMoreComplete();
                    synchronized (tempDatas) {
                        mDatas.addAll(tempDatas);
                    }
                    mAdapter.setDatas(mDatas);
                    mAdapter.notifyDataSetChanged();
                    break;
                case REQUEST_PAGER_FAILED:
                    // Undoes the increment from onLoadMore so the next scroll asks for the same
                    // page again; page is left alone after a failed refresh or first load.
                    if ("loadMore".equals(flag)) {
                        page--;
                    }
                    mXrv.refreshComplete();
                    mXrv.loadMoreComplete();
                    break;
                case NO_MORE:
                    // The load-more indicator is stopped after a 300 ms delay.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //没有更多数据
                            mXrv.loadMoreComplete();
                        }
                    }, 300);
                    break;
            }
        }
    };

    @Override
    public void onDestroyView() {
        // Both row lists are emptied when the view goes away; onViewCreated builds a new adapter
        // over mDatas.
        mDatas.clear();
        tempDatas.clear();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops queued messages and runnables, including a pending retry or a delayed load-more
        // stop.
        mHandler.removeCallbacksAndMessages(null);
    }


    //没有网络
    private void noNet() {
        // The dialog's settings button opens the system settings screen; the cancel button's
        // listener does nothing.
        final AlertDialog dialog = new AlertDialog(getActivity()).builder();
        dialog.setTitle(getResources().getString(R.string.no_has_net))
                .setMsg(getResources().getString(R.string.have_no_netdata));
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
}
