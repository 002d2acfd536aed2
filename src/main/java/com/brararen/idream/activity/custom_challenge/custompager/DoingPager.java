/*
 * Shows a pull-to-refresh, paged list of customized challenges fetched with order "TOTAL" and
 * status "P". GetCustomList sends each request, and the two OkHttp callbacks parse the JSON reply
 * into CustomizedChallengeBean objects on a worker thread, then post a message to mHandler, which
 * does all view work. callback serves the first page and refreshes, and its message 0 replaces the
 * list. getmorecallback appends the next page and sends message 1. page and hasNext are shared by
 * the loading listener, the callbacks and the handler, and load-more stays off until a reply
 * reports hasNext.
 */
package com.brararen.idream.activity.custom_challenge.custompager;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brararen.idream.data.network.model.challenge.CustomizedChallengeBean;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.R;
import com.brararen.idream.pager.BasePager;
import com.brararen.idream.ui.widget.xrecyclerview.XRecyclerView;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DoingPager extends BasePager {


    /**
     * Rebuilt by every message 0. Message 1 only notifies it of rows appended to
     * mCustomizedChallengeBeans.
     */
    private CustomizedChallengeAdapter mAdapter;

    /**
     * Starts empty, so a failed first load shows the empty-state layout. A successful first-page
     * reply replaces it as a whole, and getmorecallback appends to whichever list is current.
     */
    private List<CustomizedChallengeBean> mCustomizedChallengeBeans = new ArrayList<>();
    private XRecyclerView mXrv;
    /**
     * Empty-state container, shown by message 0 when the list has no entries.
     */
    private LinearLayout ll_no_have;
    private TextView tv_no_have;
    private ImageView iv_no_have;
    private View view;
    Context context;
    /**
     * 1-based page number sent to the server as a string. onRefresh resets it to 1 and onLoadMore
     * advances it.
     */
    int page = 1;
    /**
     * Starts false, so load-more is off before any reply. Both handler messages pass it to
     * setLoadingMoreEnabled.
     */
    boolean hasNext = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept because onCreateView inflates with it and the handler builds adapters with it.
        context = getActivity();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = View.inflate(context, R.layout.custom_challenge_pager, null);
        mXrv = (XRecyclerView) view.findViewById(R.id.xrv_customization);
        ll_no_have = (LinearLayout) view.findViewById(R.id.ll_no_have);
        tv_no_have = (TextView) view.findViewById(R.id.tv_no_have);
        iv_no_have = (ImageView) view.findViewById(R.id.iv_no_have);
        // Set up before the first fetch so the handler can call setAdapter and refreshComplete on
        // a configured list.
        initXrecyclerView();
        // The initial load uses callback, so its reply replaces the list exactly like a
        // pull-to-refresh.
        GetCustomList.getCustomList("TOTAL", "P", page + "", false, callback);
        return view;
    }

    /**
     * The no-argument Handler posts to the looper of the thread that constructs the pager. The
     * callbacks run on OkHttp's threads and hand their results here instead of touching views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // An empty message (failure, non-OK status, bad JSON) leaves obj null and
                    // keeps the current list, so only the indicators and the empty view are
                    // updated.
                    if (msg.obj != null) {
                        mCustomizedChallengeBeans = (List<CustomizedChallengeBean>) msg.obj;
                    }
                    if (mCustomizedChallengeBeans.size() > 0) {
                        ll_no_have.setVisibility(View.GONE);
                    } else {
                        ll_no_have.setVisibility(View.VISIBLE);
                    }
                    // A new adapter per reply resets the list. For example, a refresh returning 3
                    // entries after 25 were loaded shows just 3.
                    mAdapter = new CustomizedChallengeAdapter(context, mCustomizedChallengeBeans);
                    mXrv.setAdapter(mAdapter);
                    mXrv.refreshComplete();
                    // After a failed first-page request hasNext is not re-read, so the previous
                    // value is applied again.
                    mXrv.setLoadingMoreEnabled(hasNext);
                    break;
                case 1:
                    // Load-more is disabled until message 0 has run, so mAdapter is already set
                    // when a message 1 arrives.
                    mAdapter.notifyDataSetChanged();
                    mXrv.refreshComplete();
                    mXrv.loadMoreComplete();
                    mXrv.setLoadingMoreEnabled(hasNext);
                    break;
            }
        }
    };

    private void initXrecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mXrv.setLayoutManager(layoutManager);
        // Off until a reply reports hasNext. Message 0 or 1 turns it on when needed.
        mXrv.setLoadingMoreEnabled(false);
        mXrv.setPullRefreshEnabled(true);
        mXrv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh starts over. For example, after two load-mores page is 3, and it drops
                // back to 1 here.
                page = 1;
                GetCustomList.getCustomList("TOTAL", "P", page + "", false, callback);
            }

            @Override
            public void onLoadMore() {
                // Incremented before the request. A rejected or failed page steps it back, so the
                // next load-more asks for the same page again.
                page++;
                GetCustomList.getCustomList("TOTAL", "P", page + "", false, getmorecallback);
            }
        });
    }

    /**
     * Handles the first page and refreshes. It parses the reply into a fresh list and reports to
     * the handler with message 0.
     */
    Callback callback = new Callback() {

        @Override
        public void onFailure(Request request, IOException e) {
            // A network failure carries no list, so message 0 only stops the refresh and re-checks
            // the empty view.
            mHandler.sendEmptyMessage(0);
        }

        @Override
        public void onResponse(Response response) throws IOException {

            if (response.isSuccessful()) {
                // string() reads the whole body and closes it, so the body can be read only once.
                String result = response.body().string();
                Log.e("获取定制房间进行中列表返回:" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int status = jsonObject.optInt("status");
                    String message = jsonObject.optString("message");
                    // Both status 200 and message "OK" are required. Anything else is handled like
                    // a failure and keeps the current list.
                    if (status == 200 && "OK".equals(message)) {
                        JSONObject jsonObjectresult = jsonObject.optJSONObject("result");
                        JSONArray jsonArray = jsonObjectresult.optJSONArray("entities");
                        // Read here, so message 0 re-enables or disables
                        // load-more to match this page.
                        hasNext = jsonObjectresult.optBoolean("hasNext");
                        List<CustomizedChallengeBean> beans = new ArrayList<>();
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject entitie = jsonArray.optJSONObject(i);
                                CustomizedChallengeBean customizedChallengeBean = new CustomizedChallengeBean();
                                customizedChallengeBean.setUnique(entitie.optString("unique"));
                                customizedChallengeBean.setCreated(entitie.optLong("created"));
                                customizedChallengeBean.setUpdated(entitie.optLong("updated"));
                                customizedChallengeBean.setStatus(entitie.optString("status"));
                                customizedChallengeBean.setName(entitie.optString("name"));
                                customizedChallengeBean.setRoom(entitie.optString("room"));
                                customizedChallengeBean.setJoindPerson(entitie.optInt("joindPerson"));
                                customizedChallengeBean.setMoney(entitie.optInt("money"));
                                customizedChallengeBean.setSubType(entitie.optString("subType"));
                                customizedChallengeBean.setJoind(entitie.optBoolean("joind"));
                                customizedChallengeBean.setAstart(entitie.optBoolean("astart"));
                                customizedChallengeBean.setTstart(entitie.optBoolean("tstart"));
                                customizedChallengeBean.setSignU(entitie.optBoolean("signU"));
                                customizedChallengeBean.setSignD(entitie.optBoolean("signD"));
                                customizedChallengeBean.setAvatar(entitie.optString("avatar"));
                                // today and hasChallenge come from the result object, not from the
                                // entity, so every bean from one reply gets the same values.
                                customizedChallengeBean.setToday(jsonObjectresult.optLong("today"));
                                customizedChallengeBean.setJoindother(jsonObjectresult.optBoolean("hasChallenge"));
                                customizedChallengeBean.setLocked(entitie.optBoolean("locked"));
                                beans.add(customizedChallengeBean);
                            }
                        }

                        // The list is built on this worker thread and handed over whole in
                        // msg.obj. An empty entities array still gives a non-null, empty list,
                        // which shows the empty-state layout.
                        mHandler.obtainMessage(0, beans).sendToTarget();
                    } else {
                        mHandler.sendEmptyMessage(0);
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(0);
                }

            } else {
                // The body is unread on this path, so it is closed to release the connection.
                response.body().close();
                mHandler.sendEmptyMessage(0);
            }

        }
    };

    /**
     * Handles load-more replies. It appends entries to the current list and reports with message
     * 1, and on a failure or a non-OK reply it moves page back by one.
     */
    Callback getmorecallback = new Callback() {

        @Override
        public void onFailure(Request request, IOException e) {
            page--;
            mHandler.sendEmptyMessage(1);
        }

        @Override
        public void onResponse(Response response) throws IOException {
            if (response.isSuccessful()) {
                String result = response.body().string();
                Log.e("获取定制房间进行中列表返回:" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int status = jsonObject.optInt("status");
                    String message = jsonObject.optString("message");
                    if (status == 200 && "OK".equals(message)) {
                        JSONObject jsonObjectresult = jsonObject.optJSONObject("result");
                        // Read before the entities, so message 1 applies the new value even when
                        // this page is empty.
                        hasNext = jsonObjectresult.optBoolean("hasNext");
                        JSONArray jsonArray = jsonObjectresult.optJSONArray("entities");
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject entitie = jsonArray.optJSONObject(i);
                                CustomizedChallengeBean customizedChallengeBean = new CustomizedChallengeBean();
                                customizedChallengeBean.setUnique(entitie.optString("unique"));
                                customizedChallengeBean.setCreated(entitie.optLong("created"));
                                customizedChallengeBean.setUpdated(entitie.optLong("updated"));
                                customizedChallengeBean.setStatus(entitie.optString("status"));
                                customizedChallengeBean.setName(entitie.optString("name"));
                                customizedChallengeBean.setRoom(entitie.optString("room"));
                                customizedChallengeBean.setJoindPerson(entitie.optInt("joindPerson"));
                                customizedChallengeBean.setMoney(entitie.optInt("money"));
                                customizedChallengeBean.setSubType(entitie.optString("subType"));
                                customizedChallengeBean.setJoind(entitie.optBoolean("joind"));
                                customizedChallengeBean.setAstart(entitie.optBoolean("astart"));
                                customizedChallengeBean.setTstart(entitie.optBoolean("tstart"));
                                customizedChallengeBean.setSignU(entitie.optBoolean("signU"));
                                customizedChallengeBean.setSignD(entitie.optBoolean("signD"));
                                customizedChallengeBean.setAvatar(entitie.optString("avatar"));
                                customizedChallengeBean.setToday(jsonObjectresult.optLong("today"));
                                customizedChallengeBean.setJoindother(jsonObjectresult.optBoolean("hasChallenge"));
                                customizedChallengeBean.setLocked(entitie.optBoolean("locked"));
                                // Appended to the list the current adapter was built with. Message
                                // 1 then tells the adapter to redraw.
                                mCustomizedChallengeBeans.add(customizedChallengeBean);
                            }
                        }
                        // Sent on every reply, even an empty page, so the load-more footer always
                        // completes. A JSONException sends it too.
                        mHandler.sendEmptyMessage(1);
                    } else {
                        // hasNext is not read on this path, so load-more keeps its previous
                        // setting.
                        page--;
                        mHandler.sendEmptyMessage(1);
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(1);
                }

            } else {
                page--;
                mHandler.sendEmptyMessage(1);
            }

        }
    };
}
