/*
 * Lists shared dream-talk entries in a swipe list, asks for confirmation before deleting a row,
 * and opens a card screen when a row is tapped. onCreate finds the views, then initData checks the
 * network and, on a worker thread, asks DataManager to refresh. That refresh's callback posts
 * codes to the handler, which switches between the list and an empty or no-network text and turns
 * load-more on or off. parsersData appends parsed entries to a static list that the adapter reads
 * and that is handed to DataManager on a tap. The static instance set in onCreate, which
 * getIntence returns, and the list are both cleared in onDestroy.
 */
package com.brararen.idream.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.brararen.idream.Entity.ShareDreamTalkBean;
import com.brararen.idream.HttpUtil.Httputil;
import com.brararen.idream.HttpUtil.NetUtils;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.TimeUtil;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.somniloquyCircle.CardSlideActivity;
import com.brararen.idream.somniloquyCircle.Manager.DataManager;
import com.brararen.idream.view.Zlistview.adapter.BaseSwipeAdapter;
import com.brararen.idream.view.Zlistview.enums.DragEdge;
import com.brararen.idream.view.Zlistview.enums.ShowMode;
import com.brararen.idream.view.Zlistview.widget.ZListView;
import com.brararen.idream.view.Zlistview.widget.ZSwipeItem;
import com.brararen.idream.view.dialog.AlertDialog;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyShareDreamTalkActivity extends Activity {

    private ZListView listview_mytalk;
    private ImageView back;
    /**
     * Set in onCreate and nulled in onDestroy, so getIntence returns null whenever no instance is
     * alive.
     */
    public static MyShareDreamTalkActivity myShareDreamTalkActivity;
    private MyListAdapter adapter;
    /**
     * Starts at 20 and grows by 20 on each load-more, giving 40, then 60.
     */
    private int page = 20;
    private TextView tv_no_have;
    /**
     * Both fields are static, so parsed data outlives any one instance; parsersJson appends to the
     * list rather than replacing it, and onDestroy clears it.
     */
    private static ShareDreamTalkBean shareDreamTalkBean;
    private static List<ShareDreamTalkBean.ResultBean.EntitiesBean> resultBeanList;

    /**
     * Created on the main thread with the default constructor, so every message runs on the UI
     * thread and worker threads only post codes: 0 shows the list, 1 shows the empty text, 2 and 3
     * turn load-more on or off, and 4 stops loading and refreshes the rows.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    listview_mytalk.setVisibility(View.VISIBLE);
                    tv_no_have.setVisibility(View.GONE);
                    // The adapter is built once, when the list has none. It reads the shared static
                    // list, so later codes only refresh it.
                    if (listview_mytalk.getAdapter() != null) {
                        onLoad();//停止刷新
                        adapter.notifyDataSetChanged();
                    } else {
                        adapter = new MyListAdapter();
                        listview_mytalk.setAdapter(adapter);
                    }
                    break;
                case 1:
                    listview_mytalk.setVisibility(View.GONE);
                    tv_no_have.setVisibility(View.VISIBLE);
                    tv_no_have.setText(getResources().getString(R.string.tv_no_have));
                    break;
                // The load-more listener is registered again each time code 2 arrives;
                // pull-to-refresh stays off, so onRefresh is left empty.
                case 2:
                    listview_mytalk.setPullLoadEnable(true);
                    listview_mytalk.setXListViewListener(new ZListView.IXListViewListener() {

                        @Override
                        public void onRefresh() {

                        }

                        @Override
                        public void onLoadMore() {
                            // Each load-more raises page by 20 before another refresh, for example
                            // 20 to 40.
                            page = page + 20;
                            initData();
                        }
                    });
                    break;
                case 3:
                    listview_mytalk.setPullLoadEnable(false);
                    break;
                // Assumes code 0 has already built the adapter, since only that branch creates it.
                case 4:
                    onLoad();//停止刷新
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_share_dream_talk);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        myShareDreamTalkActivity = this;
        findview();
        initData();
        setlisten();
    }

    /**
     * Returns the instance set in onCreate, or null once onDestroy has run.
     */
    public static MyShareDreamTalkActivity getIntence() {
        return myShareDreamTalkActivity;
    }


    private void setlisten() {
        // Both pull gestures start off; only handler code 2 later switches load-more on.
        listview_mytalk.setPullRefreshEnable(false);
        listview_mytalk.setPullLoadEnable(false);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listview_mytalk.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // DataManager gets the whole static list and the tapped position before the card
                // screen is started, so the hand-off is done first.
                DataManager.getIntance().sublistentities(resultBeanList, position);
                startActivity(new Intent(MyShareDreamTalkActivity.this, CardSlideActivity.class));
            }
        });
    }

    /**
     * With no network the no-network text is shown at once and no request starts; otherwise the
     * refresh runs off the UI thread and reports back only through handler codes.
     */
    private void initData() {
        if (NetUtils.isNetworkConnected(MyShareDreamTalkActivity.this)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    DataManager.getIntance().refreshMyData(new DataManager.DataPrepare() {
                        @Override
                        public void complete(boolean isready) {
                            // On success the load-more code is posted first (2 if DataManager
                            // reports more, else 3), then code 0, so the footer state is set
                            // before the list is shown or refreshed; on failure code 1 shows the
                            // empty text.
                            if (isready) {
                                if (DataManager.getIntance().hasNext) {
                                    handler.sendEmptyMessage(2);
                                } else {
                                    handler.sendEmptyMessage(3);
                                }
                                handler.sendEmptyMessage(0);
                            } else {
                                handler.sendEmptyMessage(1);
                            }
                        }
                    }, true);
                }
            }).start();
        } else {
            listview_mytalk.setVisibility(View.GONE);
            tv_no_have.setVisibility(View.VISIBLE);
            tv_no_have.setText(getResources().getString(R.string.xiaozhu_no_net));
        }


    }

    private void findview() {
        listview_mytalk = (ZListView) findViewById(R.id.listview_mytalk);
        listview_mytalk.setVerticalScrollBarEnabled(false);
        back = (ImageView) findViewById(R.id.iv_back);
        tv_no_have = (TextView) findViewById(R.id.tv_no_have);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        myShareDreamTalkActivity = null;
        // DataManager's pager and the static list outlive this activity, so they are reset here
        // and the next instance starts with myDataPager at 1 and no leftover entries.
        DataManager.getIntance().myDataPager = 1;
        //数据清空
        if (resultBeanList != null) {
            resultBeanList.clear();
            resultBeanList = null;
        }
    }

    /**
     * A total of 0 posts code 1 for the empty text; otherwise the JSON is parsed, and a parse
     * error is only printed, with no handler message sent.
     */
    public void parsersData(String json, long total) {
        if (total != 0) {
            try {
                parsersJson(json);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            handler.sendEmptyMessage(1);
        }

    }

    /**
     * Creates the static list on first use and appends every entity, so two pages of 20 leave 40
     * entries; a null bean or null result returns early and leaves the list as it was.
     */
    private static void parsersJson(String json) {
        shareDreamTalkBean = getShareDreamTalkBean(json);
        if (shareDreamTalkBean == null || shareDreamTalkBean.getResult() == null) {
            return;
        }
        if (resultBeanList == null) {
            resultBeanList = new ArrayList<>();
        }
        for (ShareDreamTalkBean.ResultBean.EntitiesBean entitiesBean : shareDreamTalkBean.getResult().getEntities()) {
            resultBeanList.add(entitiesBean);
        }

    }

    private static ShareDreamTalkBean getShareDreamTalkBean(String json) {
        // Gson returns null for empty input, which parsersJson checks for.
        return new Gson().fromJson(json, ShareDreamTalkBean.class);
    }

    /**
     * Reads the static list directly, so that list must be non-null whenever the list view queries
     * the adapter.
     */
    class MyListAdapter extends BaseSwipeAdapter {

        @Override
        public int getCount() {
            return resultBeanList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the entry.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getSwipeLayoutResourceId(int position) {
            return R.id.swipe_item;
        }

        @Override
        public View generateView(final int position, ViewGroup parent) {
            // A fresh row is inflated each time; fillValues then sets its text and listeners for
            // the position.
            View v = getLayoutInflater().inflate(R.layout.dream_talk_item, parent, false);
            return v;
        }

        @Override
        public void fillValues(final int position, View convertView) {
            final ZSwipeItem swipeItem = (ZSwipeItem) convertView.findViewById(R.id.swipe_item);
            LinearLayout ll = (LinearLayout) convertView.findViewById(R.id.ll);
            swipeItem.setShowMode(ShowMode.PullOut);
            swipeItem.setDragEdge(DragEdge.Right);

            TextView textView = (TextView) convertView.findViewById(R.id.tv_moth_and_day);
            // The date text comes from the entry's created value, formatted by TimeUtil.
            textView.setText(TimeUtil.getStrTimeForShowtime(resultBeanList.get(position).getCreated()));
            // Tapping the ll layout asks before deleting when online, or offers the system
            // settings screen when offline; either way the swipe item closes right after the
            // dialog is shown, not when a button is chosen.
            ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //是否联网，没网提示没网。
                    if (NetUtils.isNetworkConnected(MyShareDreamTalkActivity.this)) {
                        final AlertDialog dialog = new AlertDialog(MyShareDreamTalkActivity.this).builder();
                        dialog.setTitle(getResources().getString(R.string.tips))
                                .setMsg(getResources().getString(R.string.realy_delet_dreamtalk_new));
                        dialog.setPositiveButton(getResources().getString(R.string.yes), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //网络解绑
                                String userunique = CacheUtils.getString(MyShareDreamTalkActivity.this, "LOGIN_USER", "default");
                                // The server call runs in the background while the row is removed
                                // locally at once, without waiting for the reply; position is the
                                // one captured when this row was filled.
                                removeForNet(resultBeanList.get(position).getUnique(), userunique);
                                resultBeanList.remove(resultBeanList.get(position));
                                MyListAdapter.this.notifyDataSetChanged();
                            }
                        });
                        dialog.setNegativeButton(getResources().getString(R.string.no), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                        dialog.show();
                    } else {
                        final AlertDialog dialog = new AlertDialog(MyShareDreamTalkActivity.this).builder();
                        dialog.setTitle(getResources().getString(R.string.no_has_net))
                                .setMsg(getResources().getString(R.string.have_no_netdata));
                        dialog.setPositiveButton(getResources().getString(R.string.shezi), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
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
                    swipeItem.close();
                }
            });


        }
    }

    /**
     * Posts the user and entry ids as a form to the remove endpoint from a worker thread and
     * enqueues the call, so the reply arrives on OkHttp's own thread. Failures are ignored, and a
     * successful reply is read but changes nothing in the list, which the caller has already
     * updated.
     */
    private void removeForNet(final String Dreamunique, final String Userunique) {
        //联网解绑
        new Thread(new Runnable() {
            @Override
            public void run() {
                String url = Httputil.baseurl + "/snail/v1/sdvoice/remove";
                HashMap<String, Object> map = new HashMap<>();
                map.put("user", "default".equals(Userunique) ? "" : Userunique);
                map.put("sdvoice", Dreamunique);
                try {
                    RequestBody formbody = Httputil.getRequestBody(SnailApplication.getContext(), map);
                    OkHttpClient httpClient = Httputil.getOKhttpClientForSS(SnailApplication.getContext());
                    com.squareup.okhttp.Request request = new Request.Builder().url(url).post(formbody).build();
                    httpClient.newCall(request).enqueue(new com.squareup.okhttp.Callback() {
                        @Override
                        public void onFailure(com.squareup.okhttp.Request request, IOException e) {
                        }

                        @Override
                        public void onResponse(Response response) throws IOException {
                            if (response.isSuccessful()) {
                                String json = null;
                                try {
                                    json = response.body().string();
                                    JSONObject object = new JSONObject(json);
                                    String code = (String) object.get("message");
                                    if (code.equals("OK")) {
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // Only the success branch reads the body, so this branch closes it
                                // instead.
                                response.body().close();
                            }
                        }
                    });
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Ends the list footer's load-more state; called before the adapter is refreshed under codes 0
     * and 4.
     */
    private void onLoad() {
        listview_mytalk.stopLoadMore();
    }

}
