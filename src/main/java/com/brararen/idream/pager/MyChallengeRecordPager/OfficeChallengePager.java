/*
 * Shows the user's challenge records in a list that supports pull-to-refresh and load-more,
 * fetched one page at a time from the challenge record list endpoint. The first view creation or a
 * loading gesture sets page and flag, then calls getDatasFromNet. getDatasFromNet builds the query
 * on a worker thread and enqueues an OkHttp call whose callback parses the entities into
 * ChallengeRecordBean objects under a lock on tempDatas. Results reach the views only through
 * mHandler messages, and on success the handler copies tempDatas into mDatas, the list handed to
 * the adapter. An access-key error triggers one key renewal and a repeat of the same request.
 */
package com.brararen.idream.pager.MyChallengeRecordPager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.brararen.idream.data.network.model.challenge.ChallengeRecordBean;
import com.brararen.idream.HttpUtil.Httputil;
import com.brararen.idream.HttpUtil.NetUtils;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.adapter.MyChallengeRecordsAdapter;
import com.brararen.idream.pager.BasePager;
import com.brararen.idream.view.dialog.AlertDialog;
import com.brararen.idream.ui.widget.xrecyclerview.XRecyclerView;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OfficeChallengePager extends BasePager {

    /**
     * Taken from getActivity in onCreate and used to inflate the layout, so onCreate must run
     * before onCreateView.
     */
    private Context context;
    private View view;
    private XRecyclerView mXrv;
    private ImageView mIv_none;
    /**
     * List the adapter shows; it changes only in the handler's success branch, by copying
     * tempDatas.
     */
    private List<ChallengeRecordBean> mDatas = new ArrayList<>();
    /**
     * Pages gathered by network callbacks: a refresh clears it, while the first load and load-more
     * append to it. It also serves as the lock shared by the callback and the handler.
     */
    private List<ChallengeRecordBean> tempDatas = new ArrayList<>();
    private MyChallengeRecordsAdapter mAdapter;
    /**
     * One-based page number sent with each request. onLoadMore raises it before asking, and a
     * failed or timed-out load-more lowers it again, so at page 3 a timed-out load-more asks for 4
     * and then returns to 3.
     */
    private int page = 1;
    /**
     * Empty for the first load, otherwise "refresh" or "loadMore". It decides whether tempDatas is
     * cleared and whether a failure rolls page back, so the first load appends and never rolls
     * back.
     */
    private String flag = "";
    /** Set once the key was renewed for the current request, so a second key error fails it. */
    private volatile boolean accessKeyRetried = false;
    SVProgressHUD svProgressHUD;
    //网络请求成功
    private static final int REQUEST_PAGER_SUCCESS = 0;
    /**
     * Sent for a non-2xx HTTP reply, a reply other than status 200 with message "OK", a repeated
     * key error, or a JSON parse error.
     */
    private static final int REQUEST_PAGER_FAILED = 1;
    /**
     * Sent from onFailure for any IOException OkHttp reports, not only for timeouts.
     */
    private static final int REQUEST_PAGER_TIME_OUT = 2;


    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that creates
     * the pager. All view changes go through it, which keeps them off OkHttp's callback thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case REQUEST_PAGER_SUCCESS:
                    // The handler cannot tell which gesture started the request, so it stops both
                    // the refresh and the load-more indicator.
                    mXrv.refreshComplete();
                    mXrv.loadMoreComplete();
                    // The copy is made under the same lock the callback holds while appending, so
                    // a half-merged page is never copied.
                    synchronized (tempDatas) {
                        mDatas.clear();
                        mDatas.addAll(tempDatas);
                    }
                    // An empty result after success shows the placeholder image in place of the
                    // list.
                    if (mDatas.size() == 0) {

                        mXrv.setVisibility(View.GONE);
                        mIv_none.setVisibility(View.VISIBLE);
                    } else {

                        mXrv.setVisibility(View.VISIBLE);
                        mIv_none.setVisibility(View.GONE);
                        mAdapter.setPagerDatas(mDatas);
                        mAdapter.notifyDataSetChanged();
                    }
                    break;
                case REQUEST_PAGER_FAILED:
                    // Rolling page back makes the next load-more ask for the page that failed
                    // instead of skipping it.
                    if ("loadMore".equals(flag)) page--;
                    mXrv.refreshComplete();
                    mXrv.loadMoreComplete();
                    svProgressHUD.showInfoWithStatus("服务器出问题了");
                    // A failure keeps the list visible with its earlier rows, and does not switch
                    // to the empty image.
                    mXrv.setVisibility(View.VISIBLE);
                    mIv_none.setVisibility(View.GONE);
                    break;
                case REQUEST_PAGER_TIME_OUT:
                    if ("loadMore".equals(flag)) page--;
                    mXrv.refreshComplete();
                    mXrv.loadMoreComplete();
                    svProgressHUD.showInfoWithStatus("连接超时，请切换网络或重新登录");
                    mXrv.setVisibility(View.VISIBLE);
                    mIv_none.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = View.inflate(context, R.layout.office_challenge_pager, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The views and the progress HUD must exist before the first request, because the handler
        // uses mXrv, mIv_none and svProgressHUD when the reply arrives.
        initViews(view);
        initDatas();
    }

    private void initViews(View view) {
        mXrv = (XRecyclerView) view.findViewById(R.id.xrv);
        mIv_none = (ImageView) view.findViewById(R.id.iv_none);
        svProgressHUD = new SVProgressHUD(getContext());
        initXrecyclerView();

    }

    private void initDatas() {
        // Each new request starts with its one key renewal still unused.
        accessKeyRetried = false;
        getDatasFromNet();
    }

    private void initXrecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        mXrv.setLayoutManager(layoutManager);
        //是否支持加载更多
        mXrv.setLoadingMoreEnabled(true);
        //是否支持下拉刷新
        mXrv.setPullRefreshEnabled(true);
        // The adapter is built around mDatas itself, so rows change only when the handler updates
        // that list and notifies the adapter.
        mAdapter = new MyChallengeRecordsAdapter(getContext(), mDatas);
        mXrv.setAdapter(mAdapter);
        mXrv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh starts again from the first page, and its flag makes the callback
                // clear the pages gathered so far.
                page = 1;
                flag = "refresh";
                accessKeyRetried = false;
                getDatasFromNet();
            }

            @Override
            public void onLoadMore() {
                // The page number is raised before the request, and the handler lowers it again if
                // the request fails.
                page++;
                flag = "loadMore";
                accessKeyRetried = false;
                getDatasFromNet();
            }
        });
    }

    /**
     * Without a connection it shows the no-network dialog and sends no request. Otherwise a new
     * thread builds the URL and enqueues the call, and the reply is handled in OkHttp's callback.
     */
    private void getDatasFromNet() {
        if (NetUtils.isNetworkConnected(SnailApplication.getContext())) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // "default" is returned when no user is cached, and it is sent as an empty
                    // user value.
                    String user = CacheUtils.getString(SnailApplication.getContext(), "LOGIN_USER", "default");
                    HashMap<String, Object> map = new HashMap<>();
                    String userID;
                    if ("default".equals(user)) {
                        userID = "";
                    } else {
                        userID = user;
                    }
                    map.put("user", userID);
                    // page is read when the worker thread runs, so it holds the value set just
                    // before getDatasFromNet was called.
                    map.put("page", page);
                    map.put("offset", "20");
                    //按创建时间排序
                    map.put("order", "created");
                    //倒序
                    map.put("asc", "false");
                    try {
                        String rec = Httputil.tempBaseurl + "/snail-challenge/challenge/record/list"
                                + Httputil.getRequestParams(SnailApplication.getContext(), map);
                        OkHttpClient httpClient = Httputil.getOKhttpClientForCS(SnailApplication.getContext());

                        //设置超时
                        httpClient.setReadTimeout(2, TimeUnit.SECONDS);
                        httpClient.setWriteTimeout(2, TimeUnit.SECONDS);
                        httpClient.setConnectTimeout(2, TimeUnit.SECONDS);

                        Request request = new Request.Builder()
                                .url(rec)
                                .get()
                                .build();
                        // enqueue returns at once, and the callbacks run on an OkHttp thread,
                        // which is why every result is passed on through mHandler.
                        httpClient.newCall(request).enqueue(new Callback() {
                            @Override
                            public void onFailure(Request request, IOException e) {
                                Log.e("message:" + e.getMessage());
                                mHandler.sendEmptyMessage(REQUEST_PAGER_TIME_OUT);
                            }

                            @Override
                            public void onResponse(Response response) throws IOException {
                                // isSuccessful is true only for HTTP 2xx codes. The JSON status
                                // and message are checked separately below.
                                if (response.isSuccessful()) {
                                    // string() reads the whole body and closes it, so this branch
                                    // needs no explicit close.
                                    String result = response.body().string();
                                    Log.e("请求页面数据的结果:" + result);
                                    try {
                                        JSONObject jsonObject = new JSONObject(result);
                                        int status = jsonObject.optInt("status");
                                        String message = jsonObject.optString("message");
                                        if (status == 200 && "OK".equals(message)) {
                                            // The page is built and merged while the lock is held,
                                            // and the success message is sent only after the lock
                                            // is released.
                                            synchronized (tempDatas) {
                                            List<ChallengeRecordBean> pageDatas = new ArrayList<>();
                                            JSONObject subJSONObject = jsonObject.optJSONObject("result");
                                            JSONArray jsonArray = subJSONObject.optJSONArray("entities");
                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                JSONObject currentChallenge = jsonArray.optJSONObject(i);
                                                ChallengeRecordBean challengeRecordBean = new ChallengeRecordBean();
                                                //先对全局共有的集合进行赋值
                                                challengeRecordBean.unique = currentChallenge.optString("unique");
                                                challengeRecordBean.created = currentChallenge.optLong("created");
                                                challengeRecordBean.updated = currentChallenge.optLong("updated");
                                                challengeRecordBean.status = currentChallenge.optString("status");
                                                challengeRecordBean.user = currentChallenge.optString("user");
                                                // Numeric fields are read with optInt and turned
                                                // into strings, so a missing field becomes "0".
                                                challengeRecordBean.startDate = String.valueOf(currentChallenge.optInt("startDate"));
                                                challengeRecordBean.endDate = String.valueOf(currentChallenge.optInt("endDate"));
                                                challengeRecordBean.type = currentChallenge.optString("type");
                                                challengeRecordBean.subType = currentChallenge.optString("subType");
                                                challengeRecordBean.startTimeU = String.valueOf(currentChallenge.optInt("startTimeU"));
                                                challengeRecordBean.endTimeU = String.valueOf(currentChallenge.optInt("endTimeU"));
                                                challengeRecordBean.startTimeD = String.valueOf(currentChallenge.optInt("startTimeD"));
                                                challengeRecordBean.endTimeD = String.valueOf(currentChallenge.optInt("endTimeD"));
                                                challengeRecordBean.money = currentChallenge.optInt("money");
                                                challengeRecordBean.reason = currentChallenge.optString("reason");
                                                challengeRecordBean.astart = currentChallenge.optBoolean("astart");
                                                challengeRecordBean.tstart = currentChallenge.optBoolean("tstart");
                                                challengeRecordBean.nextDate = String.valueOf(currentChallenge.optInt("nextDate"));
                                                challengeRecordBean.nextTime = String.valueOf(currentChallenge.optInt("nextTime"));
                                                // The days field is filled from the "times" key.
                                                challengeRecordBean.days = currentChallenge.optInt("times");
                                                challengeRecordBean.signU = currentChallenge.optBoolean("signU");
                                                challengeRecordBean.signD = currentChallenge.optBoolean("signD");
                                                //再根据类型进行集合数据的赋值
                                                //如果是自建类型的挑战
                                                if ("CUSTOM".equals(challengeRecordBean.type)) {
                                                    challengeRecordBean.cId = currentChallenge.optInt("cId");
                                                    challengeRecordBean.room = currentChallenge.optString("room");
                                                    challengeRecordBean.profit = currentChallenge.optInt("profit");
                                                }
                                                //如果是官方类型的挑战
                                                if ("OFFICIAL".equals(challengeRecordBean.type)) {
                                                    challengeRecordBean.cId = currentChallenge.optInt("cId");
                                                    challengeRecordBean.issue = currentChallenge.optString("issue");
                                                    challengeRecordBean.profit = currentChallenge.optInt("profit");
                                                }
                                                //如果是会员类型的挑战
                                                if ("CVIP".equals(challengeRecordBean.type)) {
                                                    //成功人数的赋值
                                                    challengeRecordBean.successPeoples = String.valueOf(subJSONObject.getInt("success"));
                                                }
                                                pageDatas.add(challengeRecordBean);
                                            }
                                            // Only a refresh replaces the earlier pages; the first
                                            // load and load-more add this page after them.
                                            if ("refresh".equals(flag)) {
                                                tempDatas.clear();
                                            }
                                            tempDatas.addAll(pageDatas);
                                            }
                                            mHandler.sendEmptyMessage(REQUEST_PAGER_SUCCESS);
                                        } else if (("error-accesskey".equals(message) || "expired-accesskey".equals(message)) && !accessKeyRetried) {
                                            // The key request is issued, and then the same page is
                                            // asked for again with the current page and flag
                                            // values, once: a second key error fails the request.
                                            accessKeyRetried = true;
                                            Httputil.getAcessKeyFormNet(SnailApplication.getApplication(), System.currentTimeMillis(), SnailApplication.DevicesID);
                                            // Posting the retry to mHandler runs the connectivity
                                            // check and the request from the handler's looper, and
                                            // onDestroy's removeCallbacksAndMessages drops a retry
                                            // that is still pending.
                                            mHandler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    getDatasFromNet();
                                                }
                                            });
                                        } else {
                                            // Any other status or message ends here, including a
                                            // key error that comes after the one renewal was used.
                                            mHandler.sendEmptyMessage(REQUEST_PAGER_FAILED);
                                            Log.e("message:" + message);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        mHandler.sendEmptyMessage(REQUEST_PAGER_FAILED);
                                        Log.e("message:" + e.toString());
                                    }
                                } else {
                                    // The body is closed because string() is not called on this
                                    // branch.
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
            noNet();
        }

    }

    /**
     * Offers to open the system Settings screen; the cancel button's listener does nothing of its
     * own.
     */
    private void noNet() {
        AlertDialog dialog = new AlertDialog(getContext()).builder();
        dialog.setTitle(getResources().getString(R.string.no_has_net)).setMsg(getResources().getString(R.string.have_no_netdata));
        dialog.setPositiveButton(getResources().getString(R.string.shezi), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_SETTINGS opens the device's main settings screen, where the user can turn
                // on a network.
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                startActivity(intent);
            }
        });
        dialog.setNegativeButton(getResources().getString(R.string.ctv_quxiao), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        dialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears queued result messages and posted retries, so none of them touches the views
        // after the pager is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }
}
