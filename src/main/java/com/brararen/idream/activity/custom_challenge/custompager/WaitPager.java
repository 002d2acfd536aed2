/*
 * Shows a pull-to-refresh list of customized challenges that also loads more rows as the user
 * scrolls, requested from GetCustomList with the arguments "CREATED" and "S" and a page number.
 * onCreate stores the context, and onCreateView uses it to inflate the layout, set up the
 * XRecyclerView and request page 1. Refresh requests go through callback, and load-more requests
 * go through getmorecallback. Both parse the JSON entities into CustomizedChallengeBean objects
 * and post to mHandler, so the view work runs on the handler's Looper. Message 0 replaces the list
 * and builds a new adapter, while message 1 only notifies the adapter after rows were appended.
 * The fields page, hasNext and mCustomizedChallengeBeans are shared between the callbacks and the
 * handler.
 */
package com.brararen.idream.activity.custom_challenge.custompager;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brararen.idream.data.network.model.challenge.CustomizedChallengeBean;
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

public class WaitPager extends BasePager {
    private View view;
    private XRecyclerView mXrv;
    private CustomizedChallengeAdapter mAdapter;// 适配器

    private LinearLayout ll_no_have;
    private TextView tv_no_have;
    private ImageView iv_no_have;

    /**
     * Holds the rows being shown; message 0 replaces the whole list, while getmorecallback appends
     * to it in place before message 1 is sent.
     */
    private List<CustomizedChallengeBean> mCustomizedChallengeBeans = new ArrayList<>();
    Context context;
    /**
     * One-based page number, sent as a string; refresh resets it to 1, load-more increments it
     * before the request, and a load-more response that is unsuccessful or not OK steps it back.
     */
    int page = 1;
    /**
     * Copied from the last parsed "hasNext" flag, and the handler uses it to switch load-more on
     * or off; while it is still false, the first handler message disables load-more.
     */
    boolean hasNext = false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The captured activity is used later for inflation and for the adapter, so this must run
        // before onCreateView.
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
        initXrecyclerView();
        // The first page is requested at once; its result arrives through callback and is shown by
        // message 0.
        GetCustomList.getCustomList("CREATED", "S", page + "", false, callback);
        return view;
    }

    private void initXrecyclerView(){
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        mXrv.setLayoutManager(layoutManager);
        // This starting value is replaced by hasNext each time the handler processes a message.
        mXrv.setLoadingMoreEnabled(true);
        mXrv.setPullRefreshEnabled(true);
        mXrv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 and using callback makes a refresh replace the list rather
                // than extend it.
                page = 1;
                GetCustomList.getCustomList("CREATED", "S", page + "", false, callback);
            }
            @Override
            public void onLoadMore() {
                // Incremented before the request; after a refresh at page 1, the first load-more
                // asks for "2".
                page ++;
                GetCustomList.getCustomList("CREATED", "S", page + "", false, getmorecallback);
            }
        });
    }

    /**
     * Created at field initialization without a Looper argument, so it binds to the Looper of the
     * thread that constructs the pager, and both message kinds are handled there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Empty messages from the failure paths carry a null obj, so the current list
                    // is kept and the placeholder is judged by its size.
                    if (msg.obj != null) {
                        mCustomizedChallengeBeans = (List<CustomizedChallengeBean>) msg.obj;
                    }
                    if (mCustomizedChallengeBeans.size() > 0) {
                        ll_no_have.setVisibility(View.GONE);
                    } else {
                        ll_no_have.setVisibility(View.VISIBLE);
                    }
                    // A new adapter is built because mCustomizedChallengeBeans may now refer to a
                    // different list object from the one the old adapter was given.
                    mAdapter = new CustomizedChallengeAdapter(context, mCustomizedChallengeBeans);
                    mXrv.setAdapter(mAdapter);
                    mXrv.refreshComplete();
                    mXrv.setLoadingMoreEnabled(hasNext);
                    break;
                case 1:
                    // Relies on getmorecallback having already appended rows to
                    // mCustomizedChallengeBeans; no new adapter is built here.
                    mAdapter.notifyDataSetChanged();
                    mXrv.refreshComplete();
                    mXrv.setLoadingMoreEnabled(hasNext);
                    break;
            }
        }
    };

    /**
     * 获取定制房间进行中
     */
    Callback callback = new Callback() {

        @Override
        public void onResponse(Response response) throws IOException {
            if (response.isSuccessful()) {
                // string() reads and consumes the body, so the result is kept in a local for both
                // logging and parsing.
                String result = response.body().string();
                com.brararen.idream.Myutils.Log.e("获取定制房间进行中列表返回:" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int status = jsonObject.optInt("status");
                    String message = jsonObject.optString("message");
                    // Only a status of 200 together with the message "OK" counts as success; any
                    // other pair sends an empty message 0.
                    if (status == 200 && "OK".equals(message)) {
                        JSONObject jsonObjectresult = jsonObject
                                .optJSONObject("result");
                        JSONArray jsonArray = jsonObjectresult
                                .optJSONArray("entities");
                        // Read before the entities are parsed, so the handler sees the flag for
                        // the page it is about to show.
                        hasNext = jsonObjectresult.optBoolean("hasNext");
                        // Built anew and handed to message 0, so a refresh replaces the list instead
                        // of appending. A non-OK or unsuccessful response skips this, so the previous
                        // rows remain and only the placeholder is re-evaluated.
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
                                // "today" and "hasChallenge" come from the result object rather
                                // than from each entity, so every bean in one page gets the same
                                // values.
                                customizedChallengeBean.setToday(jsonObjectresult.optLong("today"));
                                customizedChallengeBean.setJoindother(jsonObjectresult.optBoolean("hasChallenge"));
                                customizedChallengeBean.setLocked(entitie.optBoolean("locked"));
                                beans.add(customizedChallengeBean);
                            }
                        }
                        mHandler.obtainMessage(0, beans).sendToTarget();
                    } else {
                        mHandler.sendEmptyMessage(0);
                    }
                } catch (JSONException e) {
                    // A malformed body still sends message 0, so the indicators are completed.
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(0);
                }
            } else {
                // On an unsuccessful response the body is never read, so it is closed explicitly
                // before the handler is told.
                response.body().close();
                mHandler.sendEmptyMessage(0);
            }
        }

        @Override
        public void onFailure(Request request, IOException e) {
            // A network failure still sends message 0, so the refresh indicator is completed and
            // the placeholder is checked again.
            mHandler.sendEmptyMessage(0);
        }
    };

    /**
     * 获取更多
     */
    Callback getmorecallback = new Callback() {

        @Override
        public void onResponse(Response response) throws IOException {
            if (response.isSuccessful()) {
                // Parsed in the same way as the refresh response, but the beans go straight into
                // the shared list.
                String result = response.body().string();
                com.brararen.idream.Myutils.Log.e("获取定制房间进行中列表返回:" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int status = jsonObject.optInt("status");
                    String message = jsonObject.optString("message");
                    if (status == 200 && "OK".equals(message)) {
                        JSONObject jsonObjectresult = jsonObject
                                .optJSONObject("result");
                        JSONArray jsonArray = jsonObjectresult
                                .optJSONArray("entities");
                        // Updated from this page, so when the last page is reached, message 1
                        // turns load-more off.
                        hasNext = jsonObjectresult.optBoolean("hasNext");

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
                                // Appended directly to the shared list; for example, 10 rows
                                // already shown plus 10 parsed here gives 20 rows before message 1
                                // notifies the adapter.
                                mCustomizedChallengeBeans.add(customizedChallengeBean);
                            }
                        }
                        mHandler.sendEmptyMessage(1);
                    } else {
                        // Stepping the page back means the next load-more asks for the same page
                        // again; a rejected request for page 3 leaves page at 2, so the retry
                        // sends "3".
                        page--;
                        mHandler.sendEmptyMessage(1);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Message 1 is still sent, so the load-more indicator is completed even though
                    // nothing was added.
                    mHandler.sendEmptyMessage(1);
                }

            } else {
                // Same rollback as the non-OK case, so a retry after an unsuccessful HTTP response
                // asks for the same page.
                page--;
                mHandler.sendEmptyMessage(1);
            }
        }

        // A failed load-more request sends no message to mHandler.
        @Override
        public void onFailure(Request request, IOException e) {

        }
    };
}
