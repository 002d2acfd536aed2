/*
 * Shows the paid membership plans fetched from the server and, above them, a header for the user's
 * current membership state; each plan's buy button opens the payment screen. setData starts two
 * background requests, getDataNet for the plan list and getUserHuiYuan for the user's profile.
 * Their OkHttp callbacks parse the JSON, store plans in memberBens or the membership row in the
 * local database, then post a code from 0 to 3 to handler, which alters views on the thread that
 * created the activity. A payment result with request code 10086 removes the header and fetches
 * the profile again, so that one fresh header is added.
 */
package com.brararen.idream.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brararen.idream.Entity.MemberBen;
import com.brararen.idream.HttpUtil.Httputil;
import com.brararen.idream.HttpUtil.NetUtils;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.Myutils.TimeUtil;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.activity.snail_vip_challenge.SnailVipChallengeRunningActivity;
import com.brararen.idream.data.db.model.UserMemer;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.dbhelper.UserMemerDao;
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

/**
 * Both list adapters read memberBens, and one click listener serves the back button, the retry
 * panel, the renewal buttons and the challenge rows in all three headers.
 */
public class SpecialServiceActivity extends Activity implements View.OnClickListener {

    /**
     * Plans are appended from the network callback thread and only read by the adapters on the UI
     * thread after message 0 arrives. Entries are never cleared, so each successful plan response
     * adds to what the list already holds.
     */
    List<MemberBen> memberBens = new ArrayList<>();

    private ImageView ivBack;
    private TextView hasBuyFuwu;
    private LinearLayout llNoNet;
    private ListView lvHuiyuanType;
    private ImageView iv_xufei;
    private ProgressBar pbDodata;
    private MayListAdapter adapter;
    /**
     * Three alternative list headers for a user who has never bought a plan, one whose plan is
     * active, and one whose plan has expired. At most one is attached at a time, and handler
     * chooses which.
     */
    private View listview_head_nobuy, listview_head_hasbuy, listview_head_daoqi;
    private TextView tvHuiyuanYidaoqiTime, tvHuiyuanDaoqiTime;
    private Button btLijixufei,btXufei;
    /**
     * A horizontal renewal strip that lists the same plans in compact form. It is shown together
     * with iv_xufei and hidden again by tapping iv_xufei or by onResume.
     */
    private RecyclerView rcl_xufei;
    private RecyclerViewAdapter recyclerViewAdapter;
    private RelativeLayout mHasbuy_snail_vip_challenge;
    private RelativeLayout mDaoqi_snail_vip_challenge;
    private RelativeLayout mNobuy_snail_vip_challenge;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_service);

        //引入listview的头布局
        listview_head_nobuy = View.inflate(this, R.layout.huiyuan_listview_head_nobuy, null);
        listview_head_hasbuy = View.inflate(this, R.layout.huiyuan_listview_head_hasbuy, null);
        listview_head_daoqi = View.inflate(this, R.layout.huiyuan_listview_head_daoqi, null);


        // The headers are inflated first because findViews looks up the expiry text views, renewal
        // buttons and challenge rows inside them.
        findViews();
        setData();

    }


    /**
     * With a connection, both requests start and the list is shown. Without one, only the
     * no-network panel is shown, and tapping it retries through onClick.
     */
    private void setData() {
        if (NetUtils.isNetworkConnected(SpecialServiceActivity.this)) {
            lvHuiyuanType.setVisibility(View.VISIBLE);
            llNoNet.setVisibility(View.GONE);
            getDataNet();
            getUserHuiYuan();

        } else {
            lvHuiyuanType.setVisibility(View.GONE);
            pbDodata.setVisibility(View.GONE);
            llNoNet.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Loads every plan, sorted by money in descending order, on a new thread. The results reach
     * the UI only through handler: message 0 builds the list adapter and message 1 shows the
     * no-network panel.
     */
    private void getDataNet() {

        // The spinner is made visible before the thread starts. It is hidden only when handler
        // receives message 0 or 1.
        pbDodata.setVisibility(View.VISIBLE);

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> map = new HashMap<>();
                map.put("order", "money");
                map.put("asc", false);
                map.put("offset", "-1");
                try {
                    String subpath;
                    // Httputil.getRequestParams adds the parameters in map to the endpoint path.
                    // It declares UnsupportedEncodingException, and that exception is only
                    // printed.
                    subpath = Httputil.baseurl + "/snail/v1/vip/category/list" + Httputil.getRequestParams(SnailApplication.getContext(), map);
                    OkHttpClient httpClient = Httputil.getOKhttpClientForSS(SnailApplication.getContext());
                    Request request = new Request.Builder()
                            .url(subpath)
                            .get()
                            .build();
                    // Connect, write and read timeouts are each set to two seconds before the call
                    // is queued.
                    httpClient.setConnectTimeout(2, TimeUnit.SECONDS);
                    httpClient.setWriteTimeout(2, TimeUnit.SECONDS);
                    httpClient.setReadTimeout(2, TimeUnit.SECONDS);
                    // enqueue runs the request on OkHttp's own worker thread. The thread started
                    // here therefore ends right after the call is queued.
                    httpClient.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                        }

                        @Override
                        public void onResponse(Response response) throws IOException {
                            // The body is read completely into a string before parsing. Any JSON
                            // error is caught below and only printed, so no message is sent to
                            // handler.
                            String string = response.body().string();
                            Log.d("会员列表返回结果：" + string);
                            try {
                                JSONObject resultJson = new JSONObject(string);
                                int errodeCode;
                                // The server's message text is mapped to a local code: OK becomes
                                // 0, expired-accesskey becomes 1, error-accesskey becomes 2, and
                                // anything else becomes -1.
                                switch (resultJson.optString("message")) {
                                    case "OK":
                                        errodeCode = 0;
                                        break;
                                    case "error-accesskey":
                                        errodeCode = 2;
                                        break;
                                    case "expired-accesskey":
                                        errodeCode = 1;
                                        break;
                                    default:
                                        errodeCode = -1;
                                        break;
                                }
                                switch (errodeCode) {
                                    case 0:
                                        // The plans are taken from result.entities. An empty array
                                        // adds nothing, but message 0 is still sent, so the list
                                        // shows with no plans.
                                        JSONArray jsonArray = resultJson.optJSONObject("result").optJSONArray("entities");
                                        if (jsonArray.length() > 0) {
                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                                MemberBen memberBen = new MemberBen();
                                                memberBen.setUnique(jsonObject.optString("unique"));
                                                memberBen.setCreated(jsonObject.optLong("created"));
                                                memberBen.setUpdated(jsonObject.optLong("updated"));
                                                memberBen.setStatus(jsonObject.optString("status"));
                                                memberBen.setName(jsonObject.optString("name"));
                                                memberBen.setType(jsonObject.optString("type"));
                                                memberBen.setMonths(jsonObject.optInt("months"));
                                                memberBen.setRadDescrip(jsonObject.optString("radDescrip"));
                                                memberBen.setCdDescrip(jsonObject.optString("cdDescrip"));
                                                memberBen.setDcDescrip(jsonObject.optString("dcDescrip"));
                                                // Money values are stored as integers exactly as the
                                                // server sends them. The adapters divide them by 10
                                                // and then split the result into whole and tenth
                                                // digits.
                                                memberBen.setMoney(jsonObject.optInt("money"));
                                                memberBen.setDcmoney(jsonObject.optInt("dcMoney"));
                                                memberBen.setSalesStatus(jsonObject.optString("salesStatus"));
                                                memberBens.add(memberBen);
                                            }

                                        }

                                        handler.sendEmptyMessage(0);
                                        break;
                                    case 1:
                                    case 2:
                                        // For either access-key code, a new key is requested with
                                        // the current time and device id, and the whole request is
                                        // issued again. Each further key error repeats this cycle.
                                        Httputil.getAcessKeyFormNet(SpecialServiceActivity.this, System.currentTimeMillis(), SnailApplication.DevicesID);
                                        getDataNet();
                                        break;
                                    case -1:
                                    default:
                                        // Unrecognised messages show the no-network panel, so
                                        // tapping it can retry the request.
                                        handler.sendEmptyMessage(1);
                                        break;
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }

        );
        thread.start();
    }

    /**
     * The renewal strip is laid out horizontally.
     */
    private void findViews() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        hasBuyFuwu = (TextView) findViewById(R.id.has_buy_fuwu);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        hasBuyFuwu = (TextView) findViewById(R.id.has_buy_fuwu);
        lvHuiyuanType = (ListView) findViewById(R.id.lv_huiyuan_type);
        pbDodata = (ProgressBar) findViewById(R.id.pb_dodata);
        llNoNet = (LinearLayout) findViewById(R.id.ll_no_net);
        iv_xufei = (ImageView) findViewById(R.id.iv_xufei);
        rcl_xufei = (RecyclerView) findViewById(R.id.rcl_xufei);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rcl_xufei.setLayoutManager(linearLayoutManager);

        // The renewal button and challenge row in the has-bought and expired headers, and the
        // challenge row in the never-bought header, are found inside the inflated header views.
        // The content view does not contain them until a header is added.
        tvHuiyuanDaoqiTime = (TextView) listview_head_hasbuy.findViewById(R.id.tv_huiyuan_daoqi_time);
        btXufei = (Button) listview_head_hasbuy.findViewById(R.id.bt_xufei);
        mHasbuy_snail_vip_challenge = (RelativeLayout) listview_head_hasbuy.findViewById(R.id.rl_snail_vip_challenge);
        tvHuiyuanYidaoqiTime = (TextView) listview_head_daoqi.findViewById(R.id.tv_huiyuan_yidaoqi_time);
        btLijixufei = (Button) listview_head_daoqi.findViewById(R.id.bt_lijixufei);
        mDaoqi_snail_vip_challenge = (RelativeLayout) listview_head_daoqi.findViewById(R.id.rl_snail_vip_challenge);
        mNobuy_snail_vip_challenge = (RelativeLayout) listview_head_nobuy.findViewById(R.id.rl_snail_vip_challenge);

        ivBack.setOnClickListener(this);
        hasBuyFuwu.setOnClickListener(this);
        btLijixufei.setOnClickListener(this);
        btXufei.setOnClickListener(this);
        llNoNet.setOnClickListener(this);
        iv_xufei.setOnClickListener(this);
        mHasbuy_snail_vip_challenge.setOnClickListener(this);
        mDaoqi_snail_vip_challenge.setOnClickListener(this);
        mNobuy_snail_vip_challenge.setOnClickListener(this);
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onClick(View v) {
        // The challenge rows in all three headers share the id rl_snail_vip_challenge, so a single
        // case handles whichever header is attached.
        switch (v.getId()) {
            case R.id.iv_back:
                this.finish();
                break;
            // The retry panel starts both requests again only when a connection is present.
            // Otherwise it shows a short toast.
            case R.id.ll_no_net:
                if (NetUtils.isNetworkConnected(this)) {
                    getDataNet();
                    getUserHuiYuan();
                } else {
                    Toast.makeText(this,getResources().getString(R.string.no_has_net),Toast.LENGTH_SHORT).show();
                }
                break;
            // Opens the service description page in the web view screen with a fixed web address,
            // a share flag of 1 and a title string.
            case R.id.has_buy_fuwu:
                Intent tiaoZhanProtocolIntent = new Intent(this, WebViewActivityForProtocol.class);
                tiaoZhanProtocolIntent.putExtra("url","https://app.example/vipServers/vipServices.html");
                tiaoZhanProtocolIntent.putExtra("isShare",1);
                tiaoZhanProtocolIntent.putExtra("Discription",getResources().getString(R.string.hasbuy_fuwu));
                startActivity(tiaoZhanProtocolIntent);
                break;
            // Tapping iv_xufei closes the renewal strip by hiding it together with the strip.
            case R.id.iv_xufei:
                iv_xufei.setVisibility(View.GONE);
                rcl_xufei.setVisibility(View.GONE);
                break;
            // Both renewal buttons open the strip and attach a new adapter, which shows every plan
            // currently in memberBens.
            case R.id.bt_lijixufei:
                iv_xufei.setVisibility(View.VISIBLE);
                rcl_xufei.setVisibility(View.VISIBLE);
                recyclerViewAdapter = new RecyclerViewAdapter();
                rcl_xufei.setAdapter(recyclerViewAdapter);
                break;
            // Opens the challenge screen and closes this one, so going back from the challenge
            // screen does not return here.
            case R.id.rl_snail_vip_challenge:
                Intent intent = new Intent(this, SnailVipChallengeRunningActivity.class);
                startActivity(intent);
                this.finish();
                break;
            case R.id.bt_xufei:
                iv_xufei.setVisibility(View.VISIBLE);
                rcl_xufei.setVisibility(View.VISIBLE);
                recyclerViewAdapter = new RecyclerViewAdapter();
                rcl_xufei.setAdapter(recyclerViewAdapter);
                break;
        }
    }

    /**
     * The renewal strip is always hidden when the screen returns to the foreground, including
     * after the payment screen closes.
     */
    @Override
    protected void onResume() {
        super.onResume();

        iv_xufei.setVisibility(View.GONE);
        rcl_xufei.setVisibility(View.GONE);

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10086 is the request code used by both buy listeners. Only a RESULT_OK result with a
        // connection triggers a refresh.
        if (requestCode == 10086 && resultCode == Activity.RESULT_OK) {
            if (NetUtils.isNetworkConnected(SpecialServiceActivity.this)) {
                // All three headers are removed first, because handler only ever adds one. Without
                // this step, the refreshed profile would stack a second header on top of the old
                // one.
                lvHuiyuanType.removeHeaderView(listview_head_daoqi);
                lvHuiyuanType.removeHeaderView(listview_head_hasbuy);
                lvHuiyuanType.removeHeaderView(listview_head_nobuy);
                getUserHuiYuan();

            }

        }


    }

    /*
     * 获取用户会员的信息
     * */
    private void getUserHuiYuan() {
        // Fetches the profile of the cached login user on a new thread and stores it in the local
        // UserMemer table. It then sends message 2 for a stored profile or message 3 for no
        // membership.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // "default" is the cached value when nobody has logged in. In that case the
                // request sends an empty user parameter instead.
                String user = CacheUtils.getString(SpecialServiceActivity.this, "LOGIN_USER", "default");
                HashMap<String, Object> map = new HashMap<>();
                if ("default".equals(user)) {
                    user = "";
                }
                map.put("user", user);
                try {
                    String subpath;
                    subpath = Httputil.baseurl + "/snail/v1/profile/get" + Httputil.getRequestParams(SnailApplication.getContext(), map);
                    OkHttpClient httpClient = Httputil.getOKhttpClientForSS(SnailApplication.getContext());
                    Request request = new Request.Builder()
                            .url(subpath)
                            .get()
                            .build();
                    httpClient.setConnectTimeout(2, TimeUnit.SECONDS);
                    httpClient.setWriteTimeout(2, TimeUnit.SECONDS);
                    httpClient.setReadTimeout(2, TimeUnit.SECONDS);
                    httpClient.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                        }

                        @Override
                        public void onResponse(Response response) throws IOException {
                            String string = response.body().string();
                            Log.d("用户会员查询返回值：" + string);
                            try {
                                JSONObject resultJson = new JSONObject(string);
                                int errodeCode;
                                // The message is mapped the same way as in getDataNet, with one
                                // extra code: no-purchased-vip becomes 3.
                                switch (resultJson.optString("message")) {
                                    case "OK":
                                        errodeCode = 0;
                                        break;
                                    case "no-purchased-vip":
                                        errodeCode = 3;
                                        break;
                                    case "error-accesskey":
                                        errodeCode = 2;
                                        break;
                                    case "expired-accesskey":
                                        errodeCode = 1;
                                        break;
                                    default:
                                        errodeCode = -1;
                                        break;
                                }
                                switch (errodeCode) {
                                    case 0:
                                        JSONObject jsonObject = resultJson.optJSONObject("result");
                                        // This cached user is stored unconverted, so with no login
                                        // the row's userId is "default", not the empty string sent
                                        // in the request.
                                        String user = CacheUtils.getString(SpecialServiceActivity.this, "LOGIN_USER", "default");
                                        // Existing rows are matched by the server's unique value,
                                        // not by user. A match is updated in place, and otherwise
                                        // a new row is inserted, so the same unique value does not
                                        // produce a second row.
                                        List<UserMemer> userMemers = SleepDaoFactory.userMemerDao.queryBuilder().where(UserMemerDao.Properties.Unique.eq(jsonObject.optString("unique"))).list();
                                        if(userMemers.size()>0){
                                            UserMemer userMemer = userMemers.get(0);
                                            userMemer.setUserId(user);
                                            userMemer.setUnique(jsonObject.optString("unique"));
                                            userMemer.setExpires(jsonObject.optLong("expires"));
                                            userMemer.setExpired(jsonObject.optBoolean("expired"));
                                            userMemer.setExpiresRAD(jsonObject.optLong("expiresRAD"));
                                            userMemer.setRADExpired(jsonObject.optBoolean("radexpired"));
                                            userMemer.setDreamsTotal(jsonObject.optInt("dreamsTotal"));
                                            userMemer.setDreamsUsed(jsonObject.optInt("dreamsUsed"));
                                            userMemer.setUpdated(jsonObject.optLong("updated"));
                                            userMemer.setLevel(jsonObject.optInt("level"));
                                            userMemer.setPoints(jsonObject.optInt("points"));
                                            SleepDaoFactory.userMemerDao.update(userMemer);
                                        }else {
                                            UserMemer userMemer = new UserMemer();
                                            userMemer.setUserId(user);
                                            userMemer.setUnique(jsonObject.optString("unique"));
                                            userMemer.setExpires(jsonObject.optLong("expires"));
                                            userMemer.setExpired(jsonObject.optBoolean("expired"));
                                            userMemer.setExpiresRAD(jsonObject.optLong("expiresRAD"));
                                            userMemer.setRADExpired(jsonObject.optBoolean("radexpired"));
                                            userMemer.setDreamsTotal(jsonObject.optInt("dreamsTotal"));
                                            userMemer.setDreamsUsed(jsonObject.optInt("dreamsUsed"));
                                            userMemer.setUpdated(jsonObject.optLong("updated"));
                                            userMemer.setLevel(jsonObject.optInt("level"));
                                            userMemer.setPoints(jsonObject.optInt("points"));
                                            SleepDaoFactory.userMemerDao.insert(userMemer);
                                        }
                                        // The global advertising flag is set to the profile's
                                        // radexpired value, true or false.
                                        if(jsonObject.optBoolean("radexpired")){
                                            SnailApplication.FREE_ADVERTISING = true;
                                        }else {
                                            SnailApplication.FREE_ADVERTISING = false;
                                        }

                                        // Message 2 makes handler read the row back by user id and
                                        // choose a header from its expiry fields.
                                        handler.sendEmptyMessage(2);
                                        break;
                                    case 3:
                                        // When the server reports no purchased plan, every local
                                        // membership row is deleted before the never-bought header
                                        // is shown.
                                        SleepDaoFactory.userMemerDao.deleteAll();//清空本地会员信息
                                        handler.sendEmptyMessage(3);
                                        break;
                                    // For key errors, the key is refreshed and the profile request
                                    // is issued again, as in getDataNet.
                                    case 1:
                                    case 2:
                                        Httputil.getAcessKeyFormNet(SpecialServiceActivity.this, System.currentTimeMillis(), SnailApplication.DevicesID);
                                        getUserHuiYuan();
                                        break;
                                    // Any other message also shows the never-bought header but,
                                    // unlike code 3, leaves the local rows untouched.
                                    default:
                                        handler.sendEmptyMessage(3);
                                        break;
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();

                            }
                        }
                    });
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }

    /**
     * Created with the no-argument constructor while the activity is being built, so it handles
     * messages on that thread's looper. That is why the network callbacks touch views only through
     * it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Plans are ready. A new adapter over memberBens replaces any previous one.
                case 0:
                    pbDodata.setVisibility(View.GONE);
                    adapter = new MayListAdapter();
                    lvHuiyuanType.setAdapter(adapter);
                    break;
                case 1:
                    lvHuiyuanType.setVisibility(View.GONE);
                    pbDodata.setVisibility(View.GONE);
                    llNoNet.setVisibility(View.VISIBLE);
                    break;
                // The row is looked up by the cached login user. If no row has that user id, no
                // header is added at all.
                case 2://会员符合条件的处理
                    lvHuiyuanType.setVisibility(View.VISIBLE);
                    pbDodata.setVisibility(View.GONE);
                    llNoNet.setVisibility(View.GONE);
                    String user = CacheUtils.getString(SpecialServiceActivity.this, "LOGIN_USER", "default");
                    List<UserMemer> userMemers = SleepDaoFactory.userMemerDao.queryBuilder().where(UserMemerDao.Properties.UserId.eq(user)).list();
                    if(userMemers.size()>0){
                        UserMemer userMemer = userMemers.get(0);
                        // An expiry of 0 or less means no plan was ever bought. A positive expiry
                        // picks the expired header or the active header from the expired flag.
                        if(userMemer.getExpires()>0){
                            if(userMemer.getExpired()){//过期后
                                lvHuiyuanType.addHeaderView(listview_head_daoqi);
                                // The expiry value from the row is turned into a date with year by
                                // TimeUtil, then a fixed suffix is appended.
                                String strTimeWithYear = TimeUtil.getStrTimeWithYear((long)userMemer.getExpires());
                                tvHuiyuanYidaoqiTime.setText(strTimeWithYear + " 过期");
                            }else {
                                lvHuiyuanType.addHeaderView(listview_head_hasbuy);
                                String strTimeWithYear = TimeUtil.getStrTimeWithYear((long)userMemer.getExpires());
                                tvHuiyuanDaoqiTime.setText(strTimeWithYear + " 到期");
                            }
                        }else {
                            lvHuiyuanType.addHeaderView(listview_head_nobuy);
                        }
                    }

                    break;
                // Shows the list with the never-bought header. This covers both no-purchased-vip
                // and unrecognised profile messages.
                case 3://不是会员
                    lvHuiyuanType.setVisibility(View.VISIBLE);
                    pbDodata.setVisibility(View.GONE);
                    llNoNet.setVisibility(View.GONE);
                    lvHuiyuanType.addHeaderView(listview_head_nobuy);
                    break;
            }
        }
    };

    /**
     * Adapter for the plan list under the header. Each row shows one MemberBen and a buy button
     * that opens the payment screen.
     */
    class MayListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return memberBens.size();
        }

        @Override
        public Object getItem(int position) {
            return memberBens.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Viewheld viewheld = null;
            // New rows are inflated, and their child views are cached in a Viewheld stored as the
            // row's tag. Recycled rows reuse that holder, so every style and text below is set on
            // both paths.
            if (convertView == null) {
                convertView = View.inflate(SpecialServiceActivity.this, R.layout.huiyuan_adapter, null);
                viewheld = new Viewheld();
                viewheld.huiyuanName = (TextView) convertView.findViewById(R.id.huiyuan_name);
                viewheld.huiyuanTime = (TextView) convertView.findViewById(R.id.huiyuan_time);
                viewheld.tvHuiyuanDescribe1 = (TextView) convertView.findViewById(R.id.tv_huiyuan_describe1);
                viewheld.tvHuiyuanDescribe2 = (TextView) convertView.findViewById(R.id.tv_huiyuan_describe2);
                viewheld.tvHuiyuanDescribe3 = (TextView) convertView.findViewById(R.id.tv_huiyuan_describe3);
                viewheld.tvJiageYuan = (TextView) convertView.findViewById(R.id.tv_jiage_yuan);
                viewheld.tvJiageJiao = (TextView) convertView.findViewById(R.id.tv_jiage_jiao);
                viewheld.tv_jiaobiao = (TextView) convertView.findViewById(R.id.tv_jiaobiao);
                viewheld.tv_point = (TextView) convertView.findViewById(R.id.tv_point);
                viewheld.btGoumai = (Button) convertView.findViewById(R.id.bt_goumai);
                viewheld.rl_bg = (RelativeLayout) convertView.findViewById(R.id.rl_bg);
                viewheld.rl_yuanjia = (RelativeLayout) convertView.findViewById(R.id.rl_yuanjia);
                viewheld.tvJiageYuanzhiqian = (TextView) convertView.findViewById(R.id.tv_jiage_zhiqian);
                viewheld.tvJiageJiaozhiqian = (TextView) convertView.findViewById(R.id.tv_jiage_jiao_zhiqian);
                convertView.setTag(viewheld);
            } else {
                viewheld = (Viewheld) convertView.getTag();
            }
            final MemberBen memberBen = memberBens.get(position);
            // The first plan gets its own background, buy button and orange price colour, and
            // every other row gets the blue set. Both branches set all six properties so that a
            // recycled row does not keep the other style.
            if (position == 0) {
                viewheld.rl_bg.setBackgroundResource(R.drawable.tsfw_qggfw_bg_jian);
                viewheld.btGoumai.setBackgroundResource(R.drawable.tsfw_buy_btn_jian);
                viewheld.tvJiageYuan.setTextColor(Color.parseColor("#e66d4d"));
                viewheld.tvJiageJiao.setTextColor(Color.parseColor("#e66d4d"));
                viewheld.tv_jiaobiao.setTextColor(Color.parseColor("#e66d4d"));
                viewheld.tv_point.setTextColor(Color.parseColor("#e66d4d"));

            } else {
                viewheld.rl_bg.setBackgroundResource(R.drawable.tsfw_qggfw_bg);
                viewheld.btGoumai.setBackgroundResource(R.drawable.tsfw_buy_btn);
                viewheld.tvJiageYuan.setTextColor(Color.parseColor("#35b1ff"));
                viewheld.tvJiageJiao.setTextColor(Color.parseColor("#35b1ff"));
                viewheld.tv_jiaobiao.setTextColor(Color.parseColor("#35b1ff"));
                viewheld.tv_point.setTextColor(Color.parseColor("#35b1ff"));
            }
            viewheld.huiyuanName.setText(memberBen.getName());
            viewheld.tvHuiyuanDescribe1.setText(memberBen.getRadDescrip());
            viewheld.tvHuiyuanDescribe2.setText(memberBen.getCdDescrip());
            viewheld.tvHuiyuanDescribe3.setText(memberBen.getDcDescrip());
            viewheld.huiyuanTime.setText("(" + memberBen.getType() + ")");

            // An LTO plan shows its regular price in the rl_yuanjia block and the discounted price
            // in the main price fields. Other plans hide that block and show their regular price.
            if("LTO".equals(memberBen.getSalesStatus())){
                viewheld.rl_yuanjia.setVisibility(View.VISIBLE);
                // The integer amount is divided by 10, then split into whole and tenth digits, so
                // the last digit is dropped. For example, money 2990 gives 299, which shows 29 and
                // 9, and money 1995 gives 199, which shows 19 and 9.
                int i = memberBen.getMoney() / 10;
                int yuan = i / 10;
                viewheld.tvJiageYuanzhiqian.setText(yuan + "");
                int jiao = i % 10;
                viewheld.tvJiageJiaozhiqian.setText(jiao + "");//正常的价钱
                int dcmoney = memberBen.getDcmoney() / 10;
                int yuandc = dcmoney / 10;
                viewheld.tvJiageYuan.setText(yuandc + "");
                int jiaodc = dcmoney % 10;
                viewheld.tvJiageJiao.setText(jiaodc + "");//优惠后的价钱
            }else {
                viewheld.rl_yuanjia.setVisibility(View.GONE);
                int i = memberBen.getMoney() / 10;
                int yuan = i / 10;
                viewheld.tvJiageYuan.setText(yuan + "");
                int jiao = i % 10;
                viewheld.tvJiageJiao.setText(jiao + "");
            }
            // A new listener is set on every bind, so a recycled row always buys the plan at its
            // current position.
            viewheld.btGoumai.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(SpecialServiceActivity.this, ServicePayActivity.class);
                    // BUY_TYPE joins the plan's three descriptions with commas. HOW_MAUCH carries
                    // the raw integer amount, and for LTO plans that is the discounted one, with
                    // IS_YOUHUI set to true.
                    intent.putExtra("BUY_TYPE", memberBen.getRadDescrip() + "," + memberBen.getCdDescrip() + "," + memberBen.getDcDescrip());
                    if("LTO".equals(memberBen.getSalesStatus())){
                        intent.putExtra("HOW_MAUCH", memberBen.getDcmoney());
                        intent.putExtra("IS_YOUHUI",true);
                    }else {
                        intent.putExtra("HOW_MAUCH", memberBen.getMoney());
                        intent.putExtra("IS_YOUHUI",false);
                    }
                    intent.putExtra("UNIQUE", memberBen.getUnique());
                    intent.putExtra("MEMBER_TYPE", memberBen.getMonths());
                    // The result returns through onActivityResult with request code 10086, which
                    // refreshes the membership header.
                    startActivityForResult(intent, 10086);
                }
            });

            return convertView;
        }
    }

    /**
     * Caches the child views of one plan row so that getView avoids repeated findViewById calls on
     * recycled rows.
     */
    class Viewheld {
        private TextView huiyuanName;
        private TextView tvHuiyuanDescribe1;
        private TextView tvHuiyuanDescribe2;
        private TextView tvHuiyuanDescribe3;
        private TextView tv_point;
        private TextView tv_jiaobiao;
        private TextView huiyuanTime;
        private TextView tvJiageYuan;
        private TextView tvJiageJiao;
        private Button btGoumai;
        private RelativeLayout rl_bg;
        private RelativeLayout rl_yuanjia;
        private TextView tvJiageYuanzhiqian;
        private TextView tvJiageJiaozhiqian;
    }

    /**
     * Adapter for the horizontal renewal strip. It lists every plan in memberBens, and each item
     * opens the payment screen with the same extras as the list's buy button.
     */
    class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.HViewHolder> {
        @Override
        public HViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Items are inflated with no parent, so the item layout's root layout parameters are
            // not applied against the RecyclerView.
            View view = View.inflate(SpecialServiceActivity.this, R.layout.item_xufei_list, null);
            HViewHolder hViewHolder = new HViewHolder(view);
            return hViewHolder;
        }

        @Override
        public void onBindViewHolder(HViewHolder holder, int position) {
            // The price is formatted as one string with a dot. For example, dcMoney 1990 gives 199
            // and shows "19.9". An LTO plan also shows its regular price in the rl_yuanjia block.
            final MemberBen memberBen = memberBens.get(position);
            holder.tvHuiyuanName.setText(memberBen.getName());
            holder.tvHuiyuanTime.setText("(" + memberBen.getType() + ")");
            if("LTO".equals(memberBen.getSalesStatus())){
                holder.rl_yuanjia.setVisibility(View.VISIBLE);
                int i = memberBen.getDcmoney() / 10;
                int j = i / 10;
                int y = i % 10;
                holder.tvHuiyuanJiage.setText(j + "." + y);
                int first = memberBen.getMoney() / 10;
                int second = first / 10;
                int third = first % 10;
                holder.tvJiagezhiqian.setText(second + "." + third);
            }else {
                holder.rl_yuanjia.setVisibility(View.GONE);
                int i = memberBen.getMoney() / 10;
                int j = i / 10;
                int y = i % 10;
                holder.tvHuiyuanJiage.setText(j + "." + y);
            }
            // Every part of the item is clickable. The extras and request code 10086 match the
            // list adapter, so a renewal bought here also refreshes the header.
            holder.xufei_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(SpecialServiceActivity.this, ServicePayActivity.class);
                    intent.putExtra("BUY_TYPE", memberBen.getRadDescrip() + "," + memberBen.getCdDescrip() + "," + memberBen.getDcDescrip());
                    if("LTO".equals(memberBen.getSalesStatus())){
                        intent.putExtra("HOW_MAUCH", memberBen.getDcmoney());
                        intent.putExtra("IS_YOUHUI",true);
                    }else {
                        intent.putExtra("HOW_MAUCH", memberBen.getMoney());
                        intent.putExtra("IS_YOUHUI",false);
                    }
                    intent.putExtra("UNIQUE", memberBen.getUnique());
                    intent.putExtra("MEMBER_TYPE", memberBen.getMonths());
                    startActivityForResult(intent, 10086);
                }
            });

        }

        /**
         * The strip always has exactly as many items as memberBens has entries when it is laid
         * out, since the count is read live rather than copied.
         */
        @Override
        public int getItemCount() {
            return memberBens.size();
        }

        /**
         * Looks up the item's views once, when the holder is created, so onBindViewHolder only
         * sets text, visibility and listeners.
         */
        class HViewHolder extends RecyclerView.ViewHolder {
            private TextView tvHuiyuanName;
            private TextView tvHuiyuanTime;
            private TextView tvHuiyuanJiage;
            private RelativeLayout xufei_item;
            private RelativeLayout rl_yuanjia;
            private TextView tvJiagezhiqian;
            public HViewHolder(View itemView) {
                super(itemView);
                tvHuiyuanName = (TextView) itemView.findViewById(R.id.tv_huiyuan_name);
                tvHuiyuanTime = (TextView) itemView.findViewById(R.id.tv_huiyuan_time);
                tvHuiyuanJiage = (TextView) itemView.findViewById(R.id.tv_huiyuan_jiage);
                xufei_item = (RelativeLayout) itemView.findViewById(R.id.xufei_item);
                rl_yuanjia = (RelativeLayout) itemView.findViewById(R.id.rl_yuanjia);
                tvJiagezhiqian = (TextView) itemView.findViewById(R.id.tv_jiage_zhiqian);
            }

        }
    }

}
