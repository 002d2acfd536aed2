/*
 * Shows the signed-in user's challenge records in a pull-to-refresh, load-more list that is
 * fetched from the server one page at a time. Each pull or scroll sets page and flag, then
 * getDatasFromNet starts a worker thread that builds the query and enqueues an OkHttp GET. The
 * callback parses the entries into tempDatas under a lock and posts a result code to mHandler. The
 * handler, on the main thread, copies tempDatas into mDatas, which the adapter holds, and shows
 * either the list or an empty image, or shows an error and undoes a load-more page step. The
 * network thread reads page and flag only when it runs, so callers set them before calling
 * getDatasFromNet.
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
import android.support.v7.widget.OrientationHelper;
import android.view.View;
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
import com.brararen.idream.view.dialog.AlertDialog;
import com.brararen.idream.ui.widget.xrecyclerview.XRecyclerView;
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

public class MyChallengeRecordsActivity extends Activity implements View.OnClickListener{
    private ImageView mBack;
    private XRecyclerView mXrv;
    private MyChallengeRecordsAdapter mAdapter;
    /**
     * The list handed to the adapter; only the main-thread handler refills it, by copying from
     * tempDatas.
     */
    private List<ChallengeRecordBean> mDatas = new ArrayList<ChallengeRecordBean>();
    /**
     * Holds every page fetched since the last refresh. The network callback writes it and the
     * handler reads it, both inside synchronized(tempDatas). A refresh clears it before adding
     * page one, and a load-more appends to it.
     */
    private List<ChallengeRecordBean> tempDatas = new ArrayList<ChallengeRecordBean>();
    private ImageView mIv_none;
    /**
     * 1-based page number sent to the server. Example: at page 2, onLoadMore raises it to 3, and a
     * failed or timed-out request with flag loadMore brings it back to 2, so the next scroll asks
     * for page 3 again.
     */
    private int page= 1;
    /**
     * Mode of the current request: "refresh", "loadMore", or empty for the first load from
     * onCreate. The empty value neither clears tempDatas nor lowers page on failure.
     */
    private String flag = "";
    SVProgressHUD svProgressHUD;
    private static final int REQUEST_PAGER_SUCCESS = 0;
    private static final int REQUEST_PAGER_FAILED = 1;
    private static final int REQUEST_PAGER_TIME_OUT = 2;
    /**
     * This handler is created during field initialisation on the main thread, so handleMessage
     * runs there and may touch views; the network callbacks only post codes to it.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case REQUEST_PAGER_SUCCESS:
                    // Both completions are called whichever gesture started the request, so any
                    // running indicator stops.
                    mXrv.refreshComplete();
                    mXrv.loadMoreComplete();
                    // The copy uses the same lock as the callback, so a page that is only partly
                    // appended is never shown.
                    synchronized (tempDatas) {
                        mDatas.clear();
                        mDatas.addAll(tempDatas);
                    }
                    // An empty result hides the list and shows the placeholder image, and the
                    // adapter is not notified in that branch.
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
                    // Undoes the increment made by onLoadMore so that a later scroll requests the
                    // same page again.
                    if ("loadMore".equals(flag)) page--;
                    mXrv.refreshComplete();
                    mXrv.loadMoreComplete();
                    svProgressHUD.showInfoWithStatus("服务器出问题了");
                    // On an error the list stays visible with whatever it already holds, even when
                    // that is nothing.
                    mXrv.setVisibility(View.VISIBLE);
                    mIv_none.setVisibility(View.GONE);
                    break;
                case REQUEST_PAGER_TIME_OUT:
                    // Reached from onFailure, which fires for any IOException, not only for a
                    // timeout.
                    if ("loadMore".equals(flag)) page--;
                    mXrv.refreshComplete();
                    mXrv.loadMoreComplete();
                    svProgressHUD.showInfoWithStatus("连接超时，请切换网络或重新登录");
                    mXrv.setVisibility(View.VISIBLE);
                    mIv_none.setVisibility(View.GONE);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_challenge_record);
        // Views and the adapter must exist before initDatas, because the handler writes the result
        // into mXrv, mIv_none and mAdapter.
        initViews();
        initDatas();
        initEvents();
    }

    private void initViews() {
        mBack = (ImageView) findViewById(R.id.iv_back);
        mXrv = (XRecyclerView) findViewById(R.id.xrv);
        mIv_none = (ImageView) findViewById(R.id.iv_none);
        svProgressHUD = new SVProgressHUD(this);
        initXrecyclerView();
    }

    private void initDatas() {
        getDatasFromNet();
    }

    private void initEvents() {
        mBack.setOnClickListener(this);
    }

    private void initXrecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        mXrv.setLayoutManager(layoutManager);
        mXrv.setLoadingMoreEnabled(true);
        mXrv.setPullRefreshEnabled(true);
        // The adapter receives mDatas itself, and the handler later passes the same list to
        // setPagerDatas after refilling it.
        mAdapter = new MyChallengeRecordsAdapter(this,mDatas);
        mXrv.setAdapter(mAdapter);
        mXrv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at page 1, and the "refresh" flag makes the callback clear
                // tempDatas before this page is added.
                page = 1;
                flag = "refresh";
                getDatasFromNet();
            }

            @Override
            public void onLoadMore() {
                // Incremented before the request is made; the failure and timeout cases undo it
                // when flag is loadMore.
                page++;
                flag = "loadMore";
                getDatasFromNet();
            }
        });
    }

    private void getDatasFromNet(){
        // Without a connection no thread is started and the noNet dialog is shown instead.
        if (NetUtils.isNetworkConnected(SnailApplication.getContext())){
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // A cached value of "default" counts as no stored login, and the user
                    // parameter is then sent empty.
                    final String userId = CacheUtils.getString(SnailApplication.getContext(), "LOGIN_USER", "default");
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("user",("default".equals(userId)?"":userId));
                    // page is read when this worker thread runs, after onRefresh or onLoadMore has
                    // already set it.
                    map.put("page",page);
                    map.put("offset","20");
                    map.put("order","created");
                    map.put("asc","false");
                    try {
                        // Httputil.getRequestParams turns the map into the query string. Its
                        // UnsupportedEncodingException is caught at the end of run, and in that
                        // case no message is sent to the handler.
                        String url = Httputil.tempBaseurl + "/snail-challenge/challenge/record/list" + Httputil.getRequestParams(SnailApplication.getContext(),map);
                        OkHttpClient okHttpClient = Httputil.getOKhttpClientForCS(SnailApplication.getContext());
                        // The read, write and connect timeouts are each set to 2 seconds on the
                        // client that Httputil returns. Exceeding any of them ends in onFailure
                        // and the timeout message.
                        okHttpClient.setReadTimeout(2, TimeUnit.SECONDS);
                        okHttpClient.setWriteTimeout(2, TimeUnit.SECONDS);
                        okHttpClient.setConnectTimeout(2, TimeUnit.SECONDS);
                        Request request = new Request.Builder().url(url).get().build();
                        // enqueue runs the call on OkHttp's own dispatcher thread, so the
                        // callbacks below run off the main thread and must post to mHandler to
                        // change any view.
                        okHttpClient.newCall(request).enqueue(new com.squareup.okhttp.Callback() {
                            @Override
                            public void onFailure(Request request, IOException e) {
                                Log.e("message:" + e.getMessage());
                                mHandler.sendEmptyMessage(REQUEST_PAGER_TIME_OUT);
                            }

                            @Override
                            public void onResponse(Response response) throws IOException {
                                if (response.isSuccessful()) {
                                    // string() reads the body in full and closes it, so the body
                                    // can be read only once.
                                    String result = response.body().string();
                                    Log.e("请求页面数据的结果:" + result);
                                    try {
                                        JSONObject jsonObject = new JSONObject(result);
                                        int status = jsonObject.optInt("status");
                                        String message = jsonObject.optString("message");
                                        // Success needs both a JSON status of 200 and the message
                                        // "OK". An HTTP 200 response with any other pair falls
                                        // through to the branches below.
                                        if (status == 200 && "OK".equals(message)) {
                                            // The whole page is parsed and appended under the
                                            // lock, so the handler sees either all of a page or
                                            // none of it.
                                            synchronized (tempDatas) {
                                            List<ChallengeRecordBean> pageDatas = new ArrayList<>();
                                            JSONObject subJSONObject = jsonObject.optJSONObject("result");
                                            JSONArray jsonArray = subJSONObject.optJSONArray("entities");
                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                JSONObject currentChallenge = jsonArray.optJSONObject(i);
                                                ChallengeRecordBean challengeRecordBean = new ChallengeRecordBean();
                                                challengeRecordBean.unique = currentChallenge.optString("unique");
                                                challengeRecordBean.created = currentChallenge.optLong("created");
                                                challengeRecordBean.updated = currentChallenge.optLong("updated");
                                                challengeRecordBean.status = currentChallenge.optString("status");
                                                challengeRecordBean.user = currentChallenge.optString("user");
                                                // Dates and times arrive as integers and are stored
                                                // as their decimal strings. A missing key gives
                                                // optInt's default of 0, which is stored as "0".
                                                challengeRecordBean.startDate = String.valueOf(currentChallenge.optInt("startDate"));
                                                challengeRecordBean.endDate = String.valueOf(currentChallenge.optInt("endDate"));
                                                challengeRecordBean.type = currentChallenge.optString("type");
                                                challengeRecordBean.subType = currentChallenge.optString("subType");
                                                challengeRecordBean.startTimeU = String.valueOf(currentChallenge.optInt("startTimeU"));
                                                challengeRecordBean.endTimeU = String.valueOf(currentChallenge.optInt("endTimeU"));
                                                challengeRecordBean.startTimeD = String.valueOf(currentChallenge.optInt("startTimeD"));
                                                challengeRecordBean.endTimeD = String.valueOf(currentChallenge.optInt("endTimeD"));
                                                challengeRecordBean.money = (int)currentChallenge.optInt("money");
                                                challengeRecordBean.reason = currentChallenge.optString("reason");
                                                challengeRecordBean.astart = currentChallenge.optBoolean("astart");
                                                challengeRecordBean.tstart = currentChallenge.optBoolean("tstart");
                                                challengeRecordBean.nextDate = String.valueOf(currentChallenge.optInt("nextDate"));
                                                challengeRecordBean.nextTime = String.valueOf(currentChallenge.optInt("nextTime"));
                                                // The server field "times" is what fills days.
                                                challengeRecordBean.days = currentChallenge.optInt("times");
                                                challengeRecordBean.signU = currentChallenge.optBoolean("signU");
                                                challengeRecordBean.signD = currentChallenge.optBoolean("signD");
                                                // Type-specific fields: CUSTOM adds room and
                                                // OFFICIAL adds issue, and both also set cId and
                                                // profit. Any other type leaves these fields at the
                                                // bean's defaults.
                                                if ("CUSTOM".equals(challengeRecordBean.type)) {
                                                    challengeRecordBean.cId = (int)currentChallenge.optInt("cId");
                                                    challengeRecordBean.room = currentChallenge.optString("room");
                                                    challengeRecordBean.profit = currentChallenge.optInt("profit");
                                                }
                                                if ("OFFICIAL".equals(challengeRecordBean.type)){
                                                    challengeRecordBean.cId = currentChallenge.optInt("cId");
                                                    challengeRecordBean.issue = currentChallenge.optString("issue");
                                                    challengeRecordBean.profit = currentChallenge.optInt("profit");
                                                }
                                                if ("CVIP".equals(challengeRecordBean.type)){
                                                    // "success" is read from the result object, not the
                                                    // entry, so every CVIP row on a page gets the same
                                                    // count. getInt throws when the key is absent,
                                                    // unlike the opt calls. The catch below then reports
                                                    // failure, and tempDatas keeps its earlier entries.
                                                    challengeRecordBean.successPeoples = String.valueOf(subJSONObject.getInt("success"));
                                                }
                                                pageDatas.add(challengeRecordBean);
                                            }
                                            // Only a refresh discards earlier pages, and it does
                                            // so after the new page is fully parsed, so a parse
                                            // error leaves the old entries in place.
                                            if ("refresh".equals(flag)) {
                                                tempDatas.clear();
                                            }
                                            tempDatas.addAll(pageDatas);
                                            }
                                            // Sent after the lock is released, once tempDatas
                                            // holds the new page.
                                            mHandler.sendEmptyMessage(REQUEST_PAGER_SUCCESS);
                                        }else if ("error-accesskey".equals(message)|| "expired-accesskey".equals(message)){
                                            // Access key rejected: fetch a new one and request again
                                            Httputil.getAcessKeyFormNet(SnailApplication.getApplication(),System.currentTimeMillis(),SnailApplication.DevicesID);
                                            // Repeats the request with the current page and flag,
                                            // started again on the main thread. No retry count is
                                            // kept, so each further key rejection repeats this cycle.
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    getDatasFromNet();
                                                }
                                            });
                                        }else{
                                            // Any other server message is reported as a server
                                            // failure.
                                            mHandler.sendEmptyMessage(REQUEST_PAGER_FAILED);
                                            Log.e("message:" + message);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        mHandler.sendEmptyMessage(REQUEST_PAGER_FAILED);
                                        Log.e("message:" + e.toString());
                                    }
                                } else {
                                    // A non-2xx response closes the body without reading it and
                                    // reports a failure.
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
        }else{
            noNet();
        }
    }

    /**
     * Offers to open the system settings screen. The negative button's listener is empty, so the
     * dialog's own handling decides what that button does.
     */
    private void noNet() {
        AlertDialog dialog = new AlertDialog(this).builder();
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
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears messages that are already queued on mHandler when the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }
}
