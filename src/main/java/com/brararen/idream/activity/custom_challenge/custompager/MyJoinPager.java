/*
 * Shows the customized challenges fetched with order "CREATED" and status "M" as a single page
 * with pull-to-refresh only. The initial load and every refresh ask GetCustomList for page "1".
 * callback parses the reply on an OkHttp thread, then posts message 0 to mHandler, which swaps in
 * the new list, toggles the empty-state layout and stops the refresh. Load-more is disabled and
 * its listener does nothing, so no paging state is kept.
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

public class MyJoinPager extends BasePager {




    private CustomizedChallengeAdapter mAdapter;

    /**
     * Starts empty and is replaced only by a message 0 carrying a non-null list, so a failed first
     * load shows the empty-state layout.
     */
    private List<CustomizedChallengeBean> mCustomizedChallengeBeans = new ArrayList<>();
    private XRecyclerView mXrv;
    private LinearLayout ll_no_have;
    private TextView tv_no_have;
    private ImageView iv_no_have;
    private View view;
    Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The hosting activity, used both for inflation and for building each adapter.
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
        // The empty-state image and text of the shared layout are customized here, before any data
        // arrives.
        iv_no_have.setImageResource(R.drawable.zydz_money_pic);
        tv_no_have.setText("钱已备好！等你来撩~");
        initXrecyclerView();
        // Always page "1", because this pager never asks for later pages.
        GetCustomList.getCustomList("CREATED", "M", "1", false, callback);
        return view;
    }

    /**
     * The no-argument Handler is bound to the looper of the thread that constructs the pager, so
     * view updates requested by callback run there and not on OkHttp's thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Empty messages leave obj null. The current list is kept, but the empty view
                    // and refresh state are still updated.
                    if (msg.obj != null) {
                        mCustomizedChallengeBeans = (List<CustomizedChallengeBean>) msg.obj;
                    }
                    if (mCustomizedChallengeBeans.size() > 0) {
                        ll_no_have.setVisibility(View.GONE);
                    } else {
                        ll_no_have.setVisibility(View.VISIBLE);
                    }
                    // A new adapter each time replaces the old rows. For example, a refresh
                    // returning 2 entries after 5 shows only 2.
                    mAdapter = new CustomizedChallengeAdapter(context, mCustomizedChallengeBeans);
                    mXrv.setAdapter(mAdapter);
                    // Only the refresh is completed, because load-more is never enabled in this
                    // pager.
                    mXrv.refreshComplete();
                    break;
            }
        }
    };

    private void initXrecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mXrv.setLayoutManager(layoutManager);
        // Stays off, since nothing in this class enables it.
        mXrv.setLoadingMoreEnabled(false);
        mXrv.setPullRefreshEnabled(true);
        mXrv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh repeats the initial request with identical arguments, so the whole
                // list is reloaded.
                GetCustomList.getCustomList("CREATED", "M", "1", false, callback);
            }

            // Left empty because load-more is disabled.
            @Override
            public void onLoadMore() {
            }
        });
    }

    /**
     * Handles the initial load and refreshes, posting results to mHandler instead of touching
     * views from OkHttp's thread.
     */
    Callback callback = new Callback() {

        @Override
        public void onFailure(Request request, IOException e) {
            // A network failure carries no list, so the previous entries stay and only the
            // indicators update.
            mHandler.sendEmptyMessage(0);
        }

        @Override
        public void onResponse(Response response) throws IOException {
            if (response.isSuccessful()) {
                // string() consumes and closes the body, so it is read exactly once here.
                String result = response.body().string();
                Log.e("获取定制房间进行中列表返回:" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int status = jsonObject.optInt("status");
                    String message = jsonObject.optString("message");
                    // Both status 200 and message "OK" are required before entries are parsed.
                    if (status == 200 && "OK".equals(message)) {
                        JSONObject jsonObjectresult = jsonObject.optJSONObject("result");
                        JSONArray jsonArray = jsonObjectresult.optJSONArray("entities");
                        // Replaced only after a 200/"OK" reply. A non-OK reply or HTTP error keeps
                        // the previous entries but still sends message 0 to stop the refresh.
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
                                // today and hasChallenge are read from the result object, so all
                                // beans from one reply share them.
                                customizedChallengeBean.setToday(jsonObjectresult.optLong("today"));
                                customizedChallengeBean.setJoindother(jsonObjectresult.optBoolean("hasChallenge"));
                                customizedChallengeBean.setLocked(entitie.optBoolean("locked"));
                                beans.add(customizedChallengeBean);
                            }
                        }

                        // Both branches send message 0. A JSONException sends it from the catch
                        // block, so the refresh indicator still stops.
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
}
