/*
 * Loads the logged-in user's challenge records from the server and shows them in a grouped list,
 * with a header that follows the first visible row. Each onResume checks the network, then starts
 * getDataForNet on a new thread. That method posts to the sleeprecord endpoint, turns each
 * returned entity into one or more rows, and hands them through handler message 0 to the UI
 * thread, which appends them to myChallengeBenInfos. That list is shared by the adapter and the
 * scroll header, and onPause empties it so the next reload does not double it. Within a row, the
 * give-up button runs a confirmation dialog and then getGiveUpDatasFromNet, which on success
 * clears the list and reloads it; failures end in giveUpFail.
 */
package com.brararen.idream.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.brararen.idream.Entity.MyChallengeBen;
import com.brararen.idream.Entity.MyChallengeBenInfo;
import com.brararen.idream.HttpUtil.Httputil;
import com.brararen.idream.HttpUtil.NetUtils;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.Myutils.StringUtils;
import com.brararen.idream.Myutils.UIUtils;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.view.dialog.AlertDialog;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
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
 * The activity is its own click listener, and setListener registers it only on iv_back.
 */
public class MyChallengeActivity extends Activity implements View.OnClickListener {

    private ImageView iv_back;
    /**
     * Rows read by the adapter and by the scroll header. Runs of consecutive rows with equal
     * cpInfo form one challenge group. The handler appends to it, while onPause and the runnable
     * posted by parseJson clear it, all on the UI thread.
     */
    private List<MyChallengeBenInfo> myChallengeBenInfos = new ArrayList<>();

    private ListView lv_my_challenge;
    private ImageView iv_juhua;
    /**
     * Rotation loaded in bindViews; every request path starts it on iv_juhua, and handler message
     * 0 or 1 or giveUpFail stops it.
     */
    Animation operatingAnim;

    private TextView text_head;
    private TextView text_money;
    /**
     * Activity-level header, hidden in bindViews and shown once rows exist; setHeadText keeps it
     * on the first visible row's cpInfo and money.
     */
    private RelativeLayout head;
    private TextView tv_no_data;
    private MyChallengeAdapter myChallengeAdapter;
    private MyChallengeBen myChallengeBen;
    private List<MyChallengeBen.ResultBean.EntitiesBean> entitiesBeanList;
    /**
     * List footer inflated once in bindViews; it is added after data arrives and removed in
     * onPause, so it appears at most once.
     */
    private View foodView;


    /**
     * The handler is built with no Looper while the activity is constructed, so it binds to the
     * main thread. The OkHttp callbacks in getDataForNet run off that thread and use it to reach
     * the views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Message 0 brings the rows, which are added and shown. Message 1, sent after a
                // request failure, only stops the spinner.
                case 0:
                    // msg.obj is the rows list built in getDataForNet. addAll appends, so rows
                    // already present stay until onPause or parseJson clears the list.
                    myChallengeBenInfos.addAll((List<MyChallengeBenInfo>) msg.obj);
                    iv_juhua.clearAnimation();
                    iv_juhua.setVisibility(View.GONE);
                    // This tests the whole list, not just the new batch, so an empty batch
                    // arriving on top of existing rows still shows them.
                    if (myChallengeBenInfos.size() > 0) {
                        tv_no_data.setVisibility(View.GONE);
                        head.setVisibility(View.VISIBLE);
                        myChallengeAdapter.notifyDataSetChanged();
                        // Removing before adding keeps a single footer when message 0 arrives more
                        // than once; removeFooterView just returns false if the footer isn't
                        // attached.
                        lv_my_challenge.removeFooterView(foodView);
                        lv_my_challenge.addFooterView(foodView);
                        // Fills the header from the first visible row and installs the scroll
                        // listener that keeps it current.
                        setHeadText();
                    } else {
                        tv_no_data.setVisibility(View.VISIBLE);
                    }
                    break;

                case 1:
                    iv_juhua.clearAnimation();
                    iv_juhua.setVisibility(View.GONE);
                    break;
            }
        }
    };

    /**
     * Shows the cpInfo and money of the row at the first visible position, or empty text when that
     * position holds no row. With rows [A, A, B] and the footer at position 3, scrolling until the
     * footer is on top gives 3 > 3 false, so both texts are cleared rather than read out of range.
     */
    private void setHeadText() {
        String text = "";
        String text_m = "";
        if (myChallengeBenInfos.size() > lv_my_challenge.getFirstVisiblePosition()) {
            text = myChallengeBenInfos.get(lv_my_challenge.getFirstVisiblePosition()).getCpInfo();
            text_m = myChallengeBenInfos.get(lv_my_challenge.getFirstVisiblePosition()).getMoney();
        }

        text_head.setText(text);
        text_money.setText(text_m);

        //监听listView滚动，设置头
        lv_my_challenge.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Only IDLE refreshes here; FLING and TOUCH_SCROLL do nothing, because onScroll
                // already updates on every scroll step.
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        if (myChallengeBenInfos.size() > lv_my_challenge.getFirstVisiblePosition()) {
                            text_head.setText(myChallengeBenInfos.get(lv_my_challenge.getFirstVisiblePosition()).getCpInfo());
                            text_money.setText(myChallengeBenInfos.get(lv_my_challenge.getFirstVisiblePosition()).getMoney());
                        } else {
                            text_head.setText("");
                            text_money.setText("");
                        }
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Same bound check as setHeadText. Positions at or past the row count, such as the
                // footer, clear the header instead of indexing the list.
                if (myChallengeBenInfos.size() > lv_my_challenge.getFirstVisiblePosition()) {
                    text_head.setText(myChallengeBenInfos.get(lv_my_challenge.getFirstVisiblePosition()).getCpInfo());
                    text_money.setText(myChallengeBenInfos.get(lv_my_challenge.getFirstVisiblePosition()).getMoney());
                } else {
                    text_head.setText("");
                    text_money.setText("");
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_challenge);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        bindViews();
        //设置监听
        setListener();
    }


    /**
     * 设置监听
     */
    private void setListener() {
        iv_back.setOnClickListener(this);
    }

    /**
     * 关联view
     */
    private void bindViews() {

        iv_back = (ImageView) findViewById(R.id.iv_back);
        lv_my_challenge = (ListView) findViewById(R.id.lv_my_challenge);
        iv_juhua = (ImageView) findViewById(R.id.iv_juhua);
        text_head = (TextView) findViewById(R.id.text_head);
        text_money = (TextView) findViewById(R.id.text_money);
        head = (RelativeLayout) findViewById(R.id.head);
        tv_no_data = (TextView) findViewById(R.id.tv_no_data);

        // The header stays hidden until the handler has at least one row to show in it.
        head.setVisibility(View.GONE);

        //旋转动画
        operatingAnim = AnimationUtils.loadAnimation(this, R.anim.progressbar_xuanzhuan);
        // A linear interpolator keeps the rotation at even speed with no easing at each repeat.
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);

        // The adapter reads myChallengeBenInfos directly, so every change to that list must be
        // followed by notifyDataSetChanged.
        myChallengeAdapter = new MyChallengeAdapter();
        lv_my_challenge.setAdapter(myChallengeAdapter);

        // Inflated with no parent and kept in a field so the same view can be added and removed
        // again.
        foodView = View.inflate(this, R.layout.mychallenge_listitem_food, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (NetUtils.isNetworkConnected(MyChallengeActivity.this)) {
            iv_juhua.setVisibility(View.VISIBLE);
            iv_juhua.startAnimation(operatingAnim);
            // The thread only builds the request and enqueues it; the response comes back on an
            // OkHttp callback thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    getDataForNet();
                }
            }).start();
        } else {

            AlertDialog dialog = new AlertDialog(MyChallengeActivity.this).builder();
            dialog.setTitle(getResources().getString(R.string.no_has_net))
                    .setMsg(getResources().getString(R.string.have_no_netdata));
            dialog.setPositiveButton(getResources().getString(R.string.shezi), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Settings opens over this activity, so coming back calls onResume again and
                    // retries the load.
                    Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
                    startActivity(intent);
                }
            });
            dialog.setNegativeButton(getResources().getString(R.string.ctv_quxiao), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Cancelling in the no-network dialog closes the screen.
                    finish();
                }
            });
            dialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        // iv_back is the only view registered with this listener, so it is the only case.
        switch (v.getId()) {

            case R.id.iv_back:
                finish();
                break;

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        //清除数据
        myChallengeBenInfos.clear();
        if (entitiesBeanList != null) {
            entitiesBeanList.clear();
        }

        // The footer comes off with the data; message 0 puts it back once new rows arrive.
        lv_my_challenge.removeFooterView(foodView);
    }

    @Override
    protected void onDestroy() {
        Log.d("MyChallengeActivity is onDestroy");
        super.onDestroy();
        // A null token removes every queued message and callback, so a message 0 or 1 still
        // waiting in the queue is not handled after destroy.
        handler.removeCallbacksAndMessages(null);
    }


    /**
     * Posts the record query. The results go with message 0, which appends them to
     * myChallengeBenInfos.
     * Parse errors are only logged and send no message.
     */
    public void getDataForNet() {
        OkHttpClient httpClient = Httputil.getOKhttpClientForSS(SnailApplication.getContext());
        String url = Httputil.baseurl + "/snail/v1/cp/sleeprecord";
        // If no user is cached, the fallback "default" is sent as the user. getGiveUpDatasFromNet
        // instead replaces it with an empty string.
        String user = CacheUtils.getString(this, "LOGIN_USER", "default");
        HashMap<String, Object> map = new HashMap<>();
        map.put("user", user);
        // Fixed query: page "1" with offset "200" and flag "1"; no other page is requested in this
        // activity.
        map.put("page", "1");
        map.put("offset", "200");
        map.put("flag", "1");

        try {

            // getRequestBody can throw UnsupportedEncodingException, caught at the end. In that
            // case no request is sent and the handler gets no message.
            RequestBody formbody = Httputil.getRequestBody(SnailApplication.getContext(), map);
            Request request = new Request.Builder()
                    .url(url)
                    .post(formbody)
                    .build();
            // Sets a 10 second connect timeout on the client before this call.
            httpClient.setConnectTimeout(10L, TimeUnit.SECONDS);
            // enqueue returns at once, and the callbacks run on an OkHttp worker thread, which is
            // why results travel through the handler.
            httpClient.newCall(request).enqueue(new com.squareup.okhttp.Callback(){
                @Override
                public void onFailure(Request request, IOException e) {
                    // Network failure sends message 1, which only ends the animation; the list
                    // keeps whatever it held.
                    handler.sendEmptyMessage(1);
                }

                @Override
                public void onResponse(Response response) throws IOException {
                    // A response with a non-success status sends no message to the handler.
                    if (response.isSuccessful()) {
                        // The body is read fully into a string; it can only be read once.
                        String result = response.body().string();
                        Log.d("我的挑战页面记录返回结果：" + result);

                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            String message = jsonObject.optString("message");
                            // Only the "OK" message produces rows. optString yields an empty
                            // string when "message" is missing, so that case, like any other
                            // value, sends nothing.
                            switch (message) {
                                case "OK":

                                    JSONObject optJSONObject = jsonObject.optJSONObject("result");
                                    JSONArray entities = optJSONObject.optJSONArray("entities");
                                    // The rows are handed to the UI thread with message 0, which
                                    // adds them to the list that the adapter reads.
                                    List<MyChallengeBenInfo> rows = new ArrayList<>();

                                    // Each entity becomes one or more rows that share its cpInfo,
                                    // money and task fields. That is how the adapter later groups
                                    // them.
                                    if (entities.length() > 0) {
                                        for (int i = 0; i < entities.length(); i++) {
                                            JSONObject entitie = entities.getJSONObject(i);

                                            JSONArray sleepInfos = entitie.optJSONArray("sleepInfos");

                                            // One row per sleep record. An entity with three
                                            // sleepInfos gives three consecutive rows with
                                            // frist=false, which the adapter draws under a single
                                            // header.
                                            if (sleepInfos.length() > 0) {
                                                for (int j = 0; j < sleepInfos.length(); j++) {
                                                    JSONObject sleepInfo = sleepInfos.getJSONObject(j);

                                                    MyChallengeBenInfo myChallengeBenInfo = new MyChallengeBenInfo();
                                                    myChallengeBenInfo.setCpInfo(entitie.optString("cpInfo"));
                                                    myChallengeBenInfo.setResult(sleepInfo.optString("result"));
                                                    myChallengeBenInfo.setDay(sleepInfo.optString("day"));
                                                    myChallengeBenInfo.setTime(sleepInfo.optString("time"));
                                                    // money is divided as an int, so cents are dropped:
                                                    // 550 gives 550 / 100 = 5 and the text "支付5元".
                                                    myChallengeBenInfo.setMoney("支付" + entitie.optInt("money") / 100 + "元");
                                                    myChallengeBenInfo.setTaskResult(entitie.optString("taskResult"));
                                                    //转成两位小数
                                                    DecimalFormat df = new DecimalFormat("#0.00");
                                                    // amount is divided by 100.0 and formatted to two
                                                    // decimals: 1234 gives "12.34", 5 gives "0.05", each
                                                    // followed by "元".
                                                    myChallengeBenInfo.setAmount(df.format(entitie.optDouble("amount") / 100.0) + "元");
                                                    // totalMoney is divided as a long, dropping the
                                                    // remainder: 1999 gives 19.
                                                    myChallengeBenInfo.setTotalMoney(entitie.optLong("totalMoney") / 100);
                                                    myChallengeBenInfo.setTotalPersonTrips(entitie.optInt("totalPersonTrips"));
                                                    myChallengeBenInfo.setCompletePersonTrips(entitie.optInt("completePersonTrips"));
                                                    myChallengeBenInfo.setFailPersonTrips(entitie.optInt("failPersonTrips"));
                                                    // Starts collapsed; the iv_gengduo click in getView
                                                    // flips this flag and ll_result's visibility.
                                                    myChallengeBenInfo.setShow(false);
                                                    myChallengeBenInfo.setFrist(false);
                                                    myChallengeBenInfo.setTaskStatus(entitie.optString("taskStatus"));
                                                    myChallengeBenInfo.setEnableGiveUp(entitie.optString("enableGiveUp"));

                                                    rows.add(myChallengeBenInfo);
                                                }
                                            } else {
                                                MyChallengeBenInfo myChallengeBenInfo = new MyChallengeBenInfo();
                                                myChallengeBenInfo.setCpInfo(entitie.optString("cpInfo"));
                                                myChallengeBenInfo.setMoney("支付" + entitie.optInt("money") / 100 + "元");
                                                myChallengeBenInfo.setTaskResult(entitie.optString("taskResult"));
                                                //转成两位小数
                                                DecimalFormat df = new DecimalFormat("#0.00");
                                                myChallengeBenInfo.setAmount(df.format(entitie.optDouble("amount") / 100.0) + "元");
                                                myChallengeBenInfo.setTotalMoney(entitie.optLong("totalMoney") / 100);
                                                myChallengeBenInfo.setTotalPersonTrips(entitie.optInt("totalPersonTrips"));
                                                myChallengeBenInfo.setCompletePersonTrips(entitie.optInt("completePersonTrips"));
                                                myChallengeBenInfo.setFailPersonTrips(entitie.optInt("failPersonTrips"));
                                                myChallengeBenInfo.setShow(false);
                                                // frist=true marks this placeholder row, and getView
                                                // hides its rl_cotent.
                                                myChallengeBenInfo.setFrist(true);
                                                myChallengeBenInfo.setTaskStatus(entitie.optString("taskStatus"));
                                                myChallengeBenInfo.setEnableGiveUp(entitie.optString("enableGiveUp"));

                                                rows.add(myChallengeBenInfo);
                                            }

                                        }
                                    }

                                    // Sent even when rows is empty; the handler then shows
                                    // tv_no_data only if the whole list is still empty.
                                    handler.obtainMessage(0, rows).sendToTarget();
                                    break;
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }


    /**
     * Parses json into MyChallengeBen with a new Gson instance.
     */
    private MyChallengeBen getMyChallengeBeninfo(String json) {
        Gson gson = new Gson();
        MyChallengeBen myChallengeBen = gson.fromJson(json, MyChallengeBen.class);
        return myChallengeBen;
    }



    /**
     * The two views belong to the row whose give-up button was pressed; giveUpFail uses them to
     * restore that row's footer on any failure. Called from a dialog click, so the animation
     * starts on the UI thread before the request thread is started.
     */
    private void getGiveUpDatasFromNet(final RelativeLayout food_tiaozhanzhong, final LinearLayout food_tiaozhanwancheng) {

        iv_juhua.setVisibility(View.VISIBLE);
        iv_juhua.startAnimation(operatingAnim);

        new Thread(new Runnable() {
            @Override
            public void run() {

                OkHttpClient httpClient = Httputil.getOKhttpClientForSS(SnailApplication.getContext());
                String url = Httputil.baseurl + "/snail/v1/cp/giveUp";
                String user = CacheUtils.getString(MyChallengeActivity.this, "LOGIN_USER", "default");
                HashMap<String, Object> map = new HashMap<>();
                // The "default" fallback becomes an empty user value for this request.
                if ("default".equals(user)) {
                    user = "";
                }
                map.put("user", user);

                try {

                    RequestBody formbody = Httputil.getRequestBody(SnailApplication.getContext(), map);
                    Request request = new Request.Builder()
                            .url(url)
                            .post(formbody)
                            .build();
                    httpClient.setConnectTimeout(10L, TimeUnit.SECONDS);
                    Call call = httpClient.newCall(request);
                    call.enqueue(new com.squareup.okhttp.Callback() {

                        ///请求失败执行的方法
                        @Override
                        public void onFailure(Request request, IOException e) {
                            // View work is moved to the UI thread because this callback runs on an
                            // OkHttp worker thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(SnailApplication.getContext(), "请求错误，请稍后重试。", Toast.LENGTH_SHORT).show();
                                    giveUpFail(food_tiaozhanzhong, food_tiaozhanwancheng);

                                }
                            });
                        }

                        ///请求成功时执行的方法
                        @Override
                        public void onResponse(Response response) throws IOException {

                            if (response.isSuccessful()) {

                                String json = response.body().string();
                                Log.d("放弃本期挑战服务器返回结果：" + json);

                                // parseJson runs on this worker thread and posts its own view work
                                // to the UI thread.
                                parseJson(json, food_tiaozhanzhong, food_tiaozhanwancheng);
                            } else {
                                // A non-success status restores the footer without the toast shown
                                // on network failure.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        giveUpFail(food_tiaozhanzhong, food_tiaozhanwancheng);
                                    }
                                });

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
     * getString throws JSONException when "message" is missing, and that lands in the catch that
     * runs giveUpFail. On "OK", the list is cleared on the UI thread and getDataForNet is called
     * from this thread to reload it. The clear runnable and the later message 0 both go through
     * the main thread's queue, and the clear is posted first, so the reloaded rows are not wiped.
     * The animation started for the give-up keeps running until message 0 or 1 stops it.
     */
    private void parseJson(String json, final RelativeLayout food_tiaozhanzhong, final LinearLayout food_tiaozhanwancheng) {
        try {
            JSONObject object = new JSONObject(json);
            String m = object.getString("message");

            if (("OK").equals(m)) {

                // The list is cleared on the UI thread, where the adapter reads it, before the
                // reload, because getDataForNet appends to it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //清除数据
                        myChallengeBenInfos.clear();
                        myChallengeAdapter.notifyDataSetChanged();
                    }
                });
                //刷新列表
                getDataForNet();
                Log.d("用户在我的挑战记录页面放弃了本期挑战");
                // The IS_JOIN_PLAN flag in CacheUtils is set to false only after the server
                // answered "OK".
                CacheUtils.putBoolean(SnailApplication.getContext(), "IS_JOIN_PLAN", false);
                Log.d("将挑战状态置为未参加");
            }else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        giveUpFail(food_tiaozhanzhong, food_tiaozhanwancheng);
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    giveUpFail(food_tiaozhanzhong, food_tiaozhanwancheng);
                }
            });
        }
    }

    /**
     * 放弃失败
     */
    private void giveUpFail(RelativeLayout food_tiaozhanzhong, LinearLayout food_tiaozhanwancheng) {
        if (operatingAnim != null) {
            iv_juhua.clearAnimation();
            iv_juhua.setVisibility(View.GONE);
        } else {
            iv_juhua.setVisibility(View.GONE);
        }
        food_tiaozhanzhong.setVisibility(View.VISIBLE);
        food_tiaozhanwancheng.setVisibility(View.GONE);

    }


    /**
     * Holds one list item's views, stored in the item's tag so a recycled item skips the
     * findViewById calls.
     */
    class ViewHolder {
        Button btn_giveUp;
        TextView day, time, resualt;
        RelativeLayout head,food_tiaozhanzhong;
        TextView text_head;
        TextView text_money;
        ImageView iv_xian;
        LinearLayout food_tiaozhanwancheng, ll_result;

        TextView tv_challenge_result, tv_challenge_money;//挑战结果,钱
        ImageView iv_gengduo;

        TextView tv_tiaozhan_renci, tv_success_renci, tv_tiaozhan_money, tv_fail_renci;
        RelativeLayout rl_cotent;
        TextView challenge_statues;
    }


    /**
     * Positions map straight to indexes in myChallengeBenInfos; the footer view is not counted
     * here.
     */
    class MyChallengeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return myChallengeBenInfos.size();
        }

        @Override
        public Object getItem(int position) {
            return myChallengeBenInfos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder viewHolder;
            // A null convertView means a new item; otherwise the holder saved in its tag is
            // reused.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = View.inflate(MyChallengeActivity.this, R.layout.my_challenge_list_item, null);

                viewHolder.day = (TextView) convertView.findViewById(R.id.tv_day);
                viewHolder.time = (TextView) convertView.findViewById(R.id.tv_time);
                viewHolder.resualt = (TextView) convertView.findViewById(R.id.tv_resualt);
                viewHolder.head = (RelativeLayout) convertView.findViewById(R.id.head);
                viewHolder.text_head = (TextView) convertView.findViewById(R.id.text_head);
                viewHolder.iv_xian = (ImageView) convertView.findViewById(R.id.iv_xian);
                viewHolder.text_money = (TextView) convertView.findViewById(R.id.text_money);
                viewHolder.food_tiaozhanzhong = (RelativeLayout) convertView.findViewById(R.id.food_tiaozhanzhong);
                viewHolder.food_tiaozhanwancheng = (LinearLayout) convertView.findViewById(R.id.food_tiaozhanwancheng);

                viewHolder.ll_result = (LinearLayout) convertView.findViewById(R.id.ll_result);

                viewHolder.tv_challenge_result = (TextView) convertView.findViewById(R.id.tv_challenge_result);
                viewHolder.tv_challenge_money = (TextView) convertView.findViewById(R.id.tv_challenge_money);

                viewHolder.iv_gengduo = (ImageView) convertView.findViewById(R.id.iv_gengduo);

                viewHolder.tv_tiaozhan_renci = (TextView) convertView.findViewById(R.id.tv_tiaozhan_renci);
                viewHolder.tv_success_renci = (TextView) convertView.findViewById(R.id.tv_success_renci);
                viewHolder.tv_tiaozhan_money = (TextView) convertView.findViewById(R.id.tv_tiaozhan_money);
                viewHolder.tv_fail_renci = (TextView) convertView.findViewById(R.id.tv_fail_renci);

                viewHolder.rl_cotent = (RelativeLayout) convertView.findViewById(R.id.rl_cotent);

                viewHolder.btn_giveUp = (Button) convertView.findViewById(R.id.btn_giveUp);
                viewHolder.challenge_statues = (TextView) convertView.findViewById(R.id.challenge_statues);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            final MyChallengeBenInfo myChallengeBenInfo = myChallengeBenInfos.get(position);


            // A row starts a group at position 0 or when its cpInfo differs from the row above.
            // For cpInfo [A, A, B]: position 0 shows the header, position 1 hides it and shows
            // iv_xian, and position 2 shows the header again.
            if (position == 0) {
                viewHolder.head.setVisibility(View.VISIBLE);
                viewHolder.text_head.setText(myChallengeBenInfo.getCpInfo());
                viewHolder.text_money.setText(myChallengeBenInfo.getMoney());
                viewHolder.iv_xian.setVisibility(View.GONE);
            } else {
                MyChallengeBenInfo myChallengeBenInfo1 = myChallengeBenInfos.get(position - 1);

                if (myChallengeBenInfo.getCpInfo().equals(myChallengeBenInfo1.getCpInfo())) {
                    viewHolder.head.setVisibility(View.GONE);
                    viewHolder.text_head.setText(myChallengeBenInfo.getCpInfo());
                    viewHolder.text_money.setText(myChallengeBenInfo.getMoney());
                    viewHolder.iv_xian.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.head.setVisibility(View.VISIBLE);
                    viewHolder.text_head.setText(myChallengeBenInfo.getCpInfo());
                    viewHolder.text_money.setText(myChallengeBenInfo.getMoney());
                    viewHolder.iv_xian.setVisibility(View.GONE);
                }
            }

            // A row ends a group when the next row has a different cpInfo or when it is the last
            // row. For [A, A, B], the footer is hidden at position 0 and shown at positions 1 and
            // 2.
            if (position < myChallengeBenInfos.size() - 1) {
                MyChallengeBenInfo myChallengeBenInfo1 = myChallengeBenInfos.get(position + 1);
                if (myChallengeBenInfo.getCpInfo().equals(myChallengeBenInfo1.getCpInfo())) {
                    viewHolder.food_tiaozhanzhong.setVisibility(View.GONE);
                    viewHolder.food_tiaozhanwancheng.setVisibility(View.GONE);
                } else {
                    // For ACTIVED, taskResult "-1" shows the in-progress panel with the button and
                    // "-2" shows it without the button. Any other result, or any other status,
                    // shows the finished panel. The button visibility set here is overwritten
                    // below by the enableGiveUp check.
                    if ("ACTIVED".equals(myChallengeBenInfo.getTaskStatus())) {
                        if (myChallengeBenInfo.getTaskResult().equals("-1")) {
                            viewHolder.food_tiaozhanzhong.setVisibility(View.VISIBLE);
                            viewHolder.btn_giveUp.setVisibility(View.VISIBLE);
                            viewHolder.challenge_statues.setText("挑战进行中");
                            viewHolder.food_tiaozhanwancheng.setVisibility(View.GONE);

                        } else if (myChallengeBenInfo.getTaskResult().equals("-2")) {
                            viewHolder.food_tiaozhanzhong.setVisibility(View.VISIBLE);
                            viewHolder.btn_giveUp.setVisibility(View.GONE);
                            viewHolder.challenge_statues.setText("正在结算中");
                            viewHolder.food_tiaozhanwancheng.setVisibility(View.GONE);
                        } else {
                            viewHolder.food_tiaozhanzhong.setVisibility(View.GONE);
                            viewHolder.food_tiaozhanwancheng.setVisibility(View.VISIBLE);
                        }
                    } else {
                        viewHolder.food_tiaozhanzhong.setVisibility(View.GONE);
                        viewHolder.food_tiaozhanwancheng.setVisibility(View.VISIBLE);
                    }
                }

            } else {
                // Same choice for the list's last row, which always closes its group.
                if ("ACTIVED".equals(myChallengeBenInfo.getTaskStatus())) {
                    if (myChallengeBenInfo.getTaskResult().equals("-1")) {
                        viewHolder.food_tiaozhanzhong.setVisibility(View.VISIBLE);
                        viewHolder.btn_giveUp.setVisibility(View.VISIBLE);
                        viewHolder.challenge_statues.setText("挑战进行中");
                        viewHolder.food_tiaozhanwancheng.setVisibility(View.GONE);

                    } else if (myChallengeBenInfo.getTaskResult().equals("-2")) {
                        viewHolder.food_tiaozhanzhong.setVisibility(View.VISIBLE);
                        viewHolder.btn_giveUp.setVisibility(View.GONE);
                        viewHolder.challenge_statues.setText("正在结算中");
                        viewHolder.food_tiaozhanwancheng.setVisibility(View.GONE);
                    } else {
                        viewHolder.food_tiaozhanzhong.setVisibility(View.GONE);
                        viewHolder.food_tiaozhanwancheng.setVisibility(View.VISIBLE);
                    }
                } else {
                    viewHolder.food_tiaozhanzhong.setVisibility(View.GONE);
                    viewHolder.food_tiaozhanwancheng.setVisibility(View.VISIBLE);
                }
            }

            // Placeholder rows from entities without sleep records hide the per-day content.
            if (myChallengeBenInfo.isFrist()) {
                viewHolder.rl_cotent.setVisibility(View.GONE);
            } else {
                viewHolder.rl_cotent.setVisibility(View.VISIBLE);
            }

            // ACTIVED with FAIL shows a failure with the loss. ACTIVED with any other result shows
            // a success with the gain. Any other status shows the given-up text with the loss, all
            // using the amount formatted during parsing.
            if ("ACTIVED".equals(myChallengeBenInfo.getTaskStatus())) {
                if ("FAIL".equals(myChallengeBenInfo.getTaskResult())) {

                    viewHolder.tv_challenge_result.setText("本期挑战：失败");
                    viewHolder.tv_challenge_money.setText("亏损：" + myChallengeBenInfo.getAmount());
                } else {
                    viewHolder.tv_challenge_result.setText("本期挑战：成功");
                    viewHolder.tv_challenge_money.setText("获得：" + myChallengeBenInfo.getAmount());
                }
            } else {
                viewHolder.tv_challenge_result.setText("本期已放弃");
                viewHolder.tv_challenge_money.setText("亏损：" + myChallengeBenInfo.getAmount());
            }

            // The money text's right margin follows the arrow: 46dp when iv_gengduo is shown and
            // 20dp when hidden. Only NOT_ACTIVED with a result other than FAIL hides the arrow.
            // The margin is set on each bind because a recycled view may hold either value.
            if ("NOT_ACTIVED".equals(myChallengeBenInfo.getTaskStatus())) {
                if ("FAIL".equals(myChallengeBenInfo.getTaskResult())) {
                    //动态设置控件的右边距
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)
                            viewHolder.tv_challenge_money.getLayoutParams();
                    layoutParams.rightMargin = UIUtils.dip2px(46);
                    viewHolder.tv_challenge_money.setLayoutParams(layoutParams);
                    viewHolder.iv_gengduo.setVisibility(View.VISIBLE);
                } else {
                    //动态设置控件的右边距
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)
                            viewHolder.tv_challenge_money.getLayoutParams();
                    layoutParams.rightMargin = UIUtils.dip2px(20);
                    viewHolder.tv_challenge_money.setLayoutParams(layoutParams);
                    viewHolder.iv_gengduo.setVisibility(View.GONE);
                }
            } else {
                //动态设置控件的右边距
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)
                        viewHolder.tv_challenge_money.getLayoutParams();
                layoutParams.rightMargin = UIUtils.dip2px(46);
                viewHolder.tv_challenge_money.setLayoutParams(layoutParams);
                viewHolder.iv_gengduo.setVisibility(View.VISIBLE);
            }


            // This runs after the status block, so the server's enableGiveUp value "true" has the
            // final say over the button.
            if ("true".equals(myChallengeBenInfo.getEnableGiveUp())) {
                viewHolder.btn_giveUp.setVisibility(View.VISIBLE);
            } else {
                viewHolder.btn_giveUp.setVisibility(View.GONE);
            }

            // A final copy is needed for the listeners below; they capture this row's holder and
            // info.
            final ViewHolder holder = viewHolder;
            // The listener is set again on every bind so it toggles the current row's data. The
            // expanded state lives in the row object, not in the recycled view.
            viewHolder.iv_gengduo.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    if (!myChallengeBenInfo.isShow()) {
                        myChallengeBenInfo.setShow(true);
                        holder.ll_result.setVisibility(View.VISIBLE);
                        holder.iv_gengduo.setImageResource(R.drawable.gengduojiantou_up);
                    } else {
                        myChallengeBenInfo.setShow(false);
                        holder.ll_result.setVisibility(View.GONE);
                        holder.iv_gengduo.setImageResource(R.drawable.gengduojiantou);
                    }
                }
            });

            // The counts are turned into strings because setText with an int would be read as a
            // string resource ID.
            viewHolder.tv_tiaozhan_renci.setText(myChallengeBenInfo.getTotalPersonTrips() + "");
            viewHolder.tv_success_renci.setText(myChallengeBenInfo.getCompletePersonTrips() + "");
            viewHolder.tv_tiaozhan_money.setText(myChallengeBenInfo.getTotalMoney() + "");
            viewHolder.tv_fail_renci.setText(myChallengeBenInfo.getFailPersonTrips() + "");

            viewHolder.day.setText(myChallengeBenInfo.getDay());
            // An empty time shows the given-up-that-day text; otherwise the time is shown with a
            // suffix.
            if(StringUtils.isEmpty(myChallengeBenInfo.getTime())){
                viewHolder.time.setText("当日已放弃");
            }else{
                viewHolder.time.setText(myChallengeBenInfo.getTime() + "起床");
            }

            // Any result other than FAIL, including the empty value of placeholder rows, shows the
            // success text.
            if ("FAIL".equals(myChallengeBenInfo.getResult())) {
                viewHolder.resualt.setText("失败");
            } else {
                viewHolder.resualt.setText("成功");
            }

            // Opens a confirmation dialog that can't be dismissed by cancelling, so one of the two
            // buttons decides. Confirming checks the network at that moment and sends the give-up
            // request with this row's footer views. Cancelling restores the footer through
            // giveUpFail.
            viewHolder.btn_giveUp.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    final AlertDialog dialog = new AlertDialog(
                            MyChallengeActivity.this).builder();
                    dialog.setTitle(getResources().getString(R.string.tips)).setMsg("放弃本次挑战后，支付的金额将直接扣除，可开启今日的挑战计划。")
                            .setPositiveButton(getResources().getString(R.string.giveUp), new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    boolean networkConnected = NetUtils.isNetworkConnected(SnailApplication.getContext());
                                    if (networkConnected) {

                                        Log.d("放弃本期挑战");
                                        //联网请求接口
                                        getGiveUpDatasFromNet(holder.food_tiaozhanzhong, holder.food_tiaozhanwancheng);

                                    } else {
                                        // With no network, the footer is restored first and then
                                        // the settings dialog is shown; no request is sent.
                                        giveUpFail(holder.food_tiaozhanzhong, holder.food_tiaozhanwancheng);

                                        final AlertDialog dialog = new AlertDialog(
                                                MyChallengeActivity.this).builder();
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

                                            // The negative button of the no-network dialog runs no
                                            // code of its own.
                                            @Override
                                            public void onClick(View v) {
                                            }
                                        });
                                        dialog.show();


                                    }
                                }
                            }).setNegativeButton(getResources().getString(R.string.transport_cancle),
                            new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    // Cancelling also runs giveUpFail, which hides iv_juhua and
                                    // resets this row's footer panels although no request was
                                    // made.
                                    giveUpFail(holder.food_tiaozhanzhong, holder.food_tiaozhanwancheng);

                                }
                            }).setCancelable(false);
                    dialog.show();
                }
            });
            return convertView;
        }

    }
}
