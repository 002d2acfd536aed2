/*
 * Shows the user's brand challenge records in a list that can be refreshed by pulling and extended
 * by loading more, fetched page by page from the server. onViewCreated binds the views and
 * requests page one. The list's refresh and load-more listeners set the shared page and flag
 * fields before each request. Each request is built on a new thread and sent with OkHttp, whose
 * callbacks parse the reply and pass the page of beans, or an error code, to mHandler. The handler
 * then merges the data, updates the adapter and switches to the empty-state image. With no
 * network, a dialog offers to open the system settings, and onDestroy clears any handler work
 * still waiting.
 */
package com.brararen.idream.pager.MyChallengeRecordPager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.brararen.idream.data.network.model.challenge.BrandChallengeRecordBean;
import com.brararen.idream.HttpUtil.Httputil;
import com.brararen.idream.HttpUtil.NetUtils;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.adapter.MyBrantChallengeRecordsAdapter;
import com.brararen.idream.pager.BasePager;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 品牌挑战赛记录
 */

public class BrandChallengePager extends BasePager {
    /**
     * Set from getActivity() in onCreate and used to inflate the layout and to build the adapter.
     */
    private Context context;
    private View view;
    private XRecyclerView mXrv;
    private ImageView mIv_none;

    private MyBrantChallengeRecordsAdapter mAdapter;
    /**
     * Holds every page shown so far. Only the handler changes it, so the list is only touched on
     * the handler's thread.
     */
    private List<BrandChallengeRecordBean> mDatas = new ArrayList<>();
    SVProgressHUD svProgressHUD;
    /**
     * One-based page number sent with each request. A refresh resets it to 1, load more raises it
     * before the request, and a failed load more lowers it again.
     */
    private int page = 1;
    /**
     * Either "refresh" or "loadMore". The handler uses it to decide whether to replace or append
     * the data, and whether to roll the page back.
     */
    private String flag = "refresh";
    /**
     * Message codes that the network callbacks send to mHandler. A failed connection is sent as
     * TIME_OUT, and a bad reply as FAILED.
     */
    private static final int REQUEST_PAGER_SUCCESS = 0;
    private static final int REQUEST_PAGER_FAILED = 1;
    private static final int REQUEST_PAGER_TIME_OUT = 2;
    /**
     * The no-argument Handler attaches to the looper of the thread that constructs the pager, so
     * every list and view update runs there rather than on OkHttp's callback thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case REQUEST_PAGER_SUCCESS:
                    List<BrandChallengeRecordBean> pageDatas = (List<BrandChallengeRecordBean>) msg.obj;
                    // A refresh replaces the list and a load more appends to it. For example, with
                    // 40 records already shown, a refresh returning 20 leaves 20, while a load
                    // more returning 20 gives 60.
                    if (flag.equals("refresh"))
                        mDatas.clear();
                    mDatas.addAll(pageDatas);
                    // Both loading indicators are stopped because the handler cannot tell which
                    // gesture started the request.
                    mXrv.refreshComplete();
                    mXrv.loadMoreComplete();
                    // The empty-state image is shown only after a successful reply has left the
                    // whole list empty.
                    if (mDatas.size() == 0) {
                        mXrv.setVisibility(View.GONE);
                        mIv_none.setVisibility(View.VISIBLE);
                    } else {
                        mXrv.setVisibility(View.VISIBLE);
                        mIv_none.setVisibility(View.GONE);
                        // The adapter is created on the first non-empty result. After that, the
                        // same list is handed to it again and it is told to redraw.
                        if (mAdapter == null) {
                            mAdapter = new MyBrantChallengeRecordsAdapter(context, mDatas);
                            mXrv.setAdapter(mAdapter);
                        } else {
                            mAdapter.setPagerDatas(mDatas);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
                case REQUEST_PAGER_FAILED:
                    // This undoes the increment from onLoadMore. If loading page 2 fails, page
                    // goes back to 1, so the next load more asks for page 2 again. A failed
                    // refresh leaves page at 1.
                    if ("loadMore".equals(flag)) page--;
                    mXrv.refreshComplete();
                    mXrv.loadMoreComplete();
                    svProgressHUD.showInfoWithStatus("服务器出问题了");
                    // On error the list is shown even when it is empty, so an old page stays
                    // visible instead of the empty-state image.
                    mXrv.setVisibility(View.VISIBLE);
                    mIv_none.setVisibility(View.GONE);
                    break;
                case REQUEST_PAGER_TIME_OUT:
                    // The same page rollback as for a bad reply applies when the connection itself
                    // failed.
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = View.inflate(context, R.layout.brand_challenge_pager, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The views are bound before the first request, because the handler code that applies the
        // response uses mXrv and mIv_none.
        initViews(view);
        initDatas();
    }

    private void initViews(View view) {
        mXrv = (XRecyclerView) view.findViewById(R.id.xrv);
        mIv_none = (ImageView) view.findViewById(R.id.iv_none);
        // This progress HUD is used only to show the error messages in the handler.
        svProgressHUD = new SVProgressHUD(getContext());
        initXrecyclerView();
    }

    private void initDatas() {
        getDatasFromNet();
    }

    /**
     * Sets up a vertical list with both pull-to-refresh and load more turned on, and routes both
     * gestures through getDatasFromNet.
     */
    private void initXrecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mXrv.setLayoutManager(linearLayoutManager);
        mXrv.setLoadingMoreEnabled(true);
        mXrv.setPullRefreshEnabled(true);
        mXrv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                flag = "refresh";
                getDatasFromNet();
            }

            @Override
            public void onLoadMore() {
                // The page is raised before the request is sent. The failure branches in the
                // handler lower it again.
                page++;
                flag = "loadMore";
                getDatasFromNet();
            }
        });
    }

    private void getDatasFromNet() {
        // Connectivity is checked before any thread starts. When offline, no request is made and
        // the no-network dialog is shown instead.
        if (NetUtils.isNetworkConnected(SnailApplication.getContext())) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // "default" is the fallback when no LOGIN_USER is cached. It is turned into an
                    // empty string, so the request then carries a blank user value.
                    String sp_userid = CacheUtils.getString(SnailApplication.getContext(), "LOGIN_USER", "default");
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    if ("default".equals(sp_userid)) {
                        sp_userid = "";
                    }
                    map.put("user", sp_userid);
                    // The page is read when the thread runs, so it carries whatever value the
                    // listener set just before.
                    map.put("page", page);
                    map.put("offset", "20");
                    try {
                        // The URL is the brand base URL, the record list path and the query string
                        // that Httputil builds from the map. An encoding failure while building it
                        // is caught below and only printed.
                        String url = Httputil.baseurlBrand + "/challenge-brand/record/list" + Httputil.getRequestParams(SnailApplication.getContext(), map);
                        OkHttpClient okHttpClient = Httputil.getOKhttpClientForBrandChallenge(SnailApplication.getContext());
                        Request request = new Request.Builder().url(url).get().build();
                        // enqueue returns at once and calls back on OkHttp's own thread. This is
                        // why the callbacks send messages to mHandler instead of touching views.
                        okHttpClient.newCall(request).enqueue(new com.squareup.okhttp.Callback() {
                            @Override
                            public void onFailure(Request request, IOException e) {
                                Log.e("message:" + e.getMessage());
                                mHandler.sendEmptyMessage(REQUEST_PAGER_TIME_OUT);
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
                                        // Both status 200 and the message "OK" are required. An
                                        // access key error triggers a retry, and any other message
                                        // counts as a failure.
                                        if (status == 200 && "OK".equals(message)) {
                                            JSONObject jsonObject_result = jsonObject.optJSONObject("result");
                                            JSONArray jsonArray_entities = jsonObject_result.optJSONArray("entities");
                                            // Entries are collected here and handed to the handler,
                                            // which clears mDatas for a refresh just before adding
                                            // them, so the list is not emptied while the
                                            // request is still pending.
                                            final List<BrandChallengeRecordBean> pageDatas = new ArrayList<>();
                                            for (int i = 0; i < jsonArray_entities.length(); i++) {
                                                JSONObject jsonObject_current = jsonArray_entities.optJSONObject(i);
                                                BrandChallengeRecordBean bean = new BrandChallengeRecordBean();
                                                bean.setUnique(jsonObject_current.optString("unique"));
                                                bean.setCreated(jsonObject_current.optLong("created"));
                                                bean.setUpdated(jsonObject_current.optLong("updated"));
                                                bean.setStatus(jsonObject_current.optString("status"));
                                                bean.setWeight(jsonObject_current.optInt("weight"));
                                                bean.setProfit(jsonObject_current.optInt("profit"));
                                                bean.setTimes(jsonObject_current.optInt("times"));
                                                bean.setRemain(jsonObject_current.optLong("remain"));
                                                bean.setSigned(jsonObject_current.optBoolean("signed"));
                                                JSONObject jsonObject_brand = jsonObject_current.optJSONObject("challengeBrand");
                                                bean.setBrandUnique(jsonObject_brand.optString("unique"));
                                                String name = jsonObject_brand.optString("name");
                                                String realName = "";
                                                if (name != null) {
                                                    // The em dash is checked before the hyphen. "Alpha —
                                                    // Beta" gives "Alpha", "Alpha-Beta" gives "Alpha",
                                                    // and a name with no dash is kept whole. The full
                                                    // name is kept as the bar title.
                                                    if (name.contains("—")) {
                                                        realName = name.substring(0, name.indexOf("—")).trim();
                                                    } else if (name.contains("-")) {
                                                        realName = name.substring(0, name.indexOf("-")).trim();
                                                    } else {
                                                        realName = name;
                                                    }
                                                }
                                                bean.setName(realName);
                                                bean.setBrandBarTitle(name);
                                                bean.setTitle(jsonObject_brand.optString("title"));
                                                bean.setBackground(jsonObject_brand.optString("background"));
                                                // Expects an eight-digit string split 4/2/2 with
                                                // dots, so "12345678" becomes "1234.56.78". endDate
                                                // below is formatted the same way.
                                                String starDate = jsonObject_brand.optString("startDate").substring(0, 4) + "." + jsonObject_brand.optString("startDate").substring(4, 6) + "." + jsonObject_brand.optString("startDate").substring(6, 8);
                                                bean.setStartDate(starDate);
                                                String endDate = jsonObject_brand.optString("endDate").substring(0, 4) + "." + jsonObject_brand.optString("endDate").substring(4, 6) + "." + jsonObject_brand.optString("endDate").substring(6, 8);
                                                bean.setEndDate(endDate);
                                                bean.setStartTime(jsonObject_brand.optString("startTime"));
                                                bean.setEndTime(jsonObject_brand.optString("endTime"));
                                                bean.setTotalMoney(jsonObject_brand.optInt("totalMoney"));
                                                bean.setTotalPerson(jsonObject_brand.optInt("totalPerson"));
                                                bean.setFailedPerson(jsonObject_brand.optInt("failedPerson"));
                                                bean.setBonusType(jsonObject_brand.optString("bonusType"));
                                                bean.setTstart(jsonObject_brand.optBoolean("tstart"));
                                                // The brand-level remain is stored separately from
                                                // the record's own remain set above.
                                                bean.setFristRemain(jsonObject_brand.optLong("remain"));
                                                bean.setActionUrl(jsonObject_brand.optString("actionUrl"));
                                                pageDatas.add(bean);
                                            }
                                            // The whole page is sent as the message object, and
                                            // mDatas is changed only inside the handler.
                                            mHandler.obtainMessage(REQUEST_PAGER_SUCCESS, pageDatas).sendToTarget();
                                        } else if ("error-accesskey".equals(message) || "expired-accesskey".equals(message)) {
                                            // Asks Httputil for a new access key using the current
                                            // time and the device ID. It then posts
                                            // getDatasFromNet to the handler, which requests the
                                            // same page with the same flag again.
                                            Httputil.getAcessKeyFormNet(SnailApplication.getApplication(), System.currentTimeMillis(), SnailApplication.DevicesID);
                                            mHandler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    getDatasFromNet();
                                                }
                                            });
                                        } else {
                                            // Any other server message is shown as a server
                                            // problem.
                                            mHandler.sendEmptyMessage(REQUEST_PAGER_FAILED);
                                            Log.e("message:" + message);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        // A malformed reply counts as a failure, so the loading
                                        // indicators still stop.
                                        mHandler.sendEmptyMessage(REQUEST_PAGER_FAILED);
                                        Log.e("message:" + e.toString());
                                    }
                                } else {
                                    // On a non-2xx response the body is closed without being read,
                                    // and a failure is sent.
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
     * 没网络的弹框
     */
    private void noNet() {
        // Built through the dialog's builder() before the title, message and buttons are set.
        final AlertDialog alertDialog = new AlertDialog(getContext()).builder();
        alertDialog.setTitle(getResources().getString(R.string.no_has_net)).setMsg(getResources().getString(R.string.have_no_netdata));
        alertDialog.setPositiveButton(getResources().getString(R.string.shezi), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "android.settings.SETTINGS" is the action behind Settings.ACTION_SETTINGS, and
                // opens the system settings screen.
                Intent intent = new Intent("android.settings.SETTINGS");
                startActivity(intent);
            }
        });
        // The cancel listener has an empty body.
        alertDialog.setNegativeButton(getResources().getString(R.string.ctv_quxiao), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        alertDialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending message and posted retry, so none of them runs
        // against the views after destruction.
        mHandler.removeCallbacksAndMessages(null);
    }
}
