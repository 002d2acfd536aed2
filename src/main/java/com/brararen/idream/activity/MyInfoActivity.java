/*
 * Shows the logged-in user's profile page: name, ID, region, star sign, gender, avatar and
 * membership, plus three capped preview rows of friends, shared dream talks and badges. onResume
 * calls setdata every time, and setdata fills the header from local database rows read through
 * SleepDaoFactory. It then starts background network calls for friends, dream talks and badges.
 * Those calls write results into the local tables or into fields, then send a code to the
 * main-thread handler, which rebuilds the matching RecyclerView adapter. Adapters read the shared
 * fields friendsList, snailBadges and resultBeanList, so those fields are only swapped on the main
 * thread. Tapping a badge opens a full-screen dialog whose WebView serves one script from the
 * app's assets.
 */
package com.brararen.idream.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.brararen.idream.Entity.ShareDreamTalkBean;
import com.brararen.idream.Enum.EmblemType;
import com.brararen.idream.HttpUtil.Httputil;
import com.brararen.idream.HttpUtil.NetUtils;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.Myutils.SensorsUtils;
import com.brararen.idream.Myutils.SetTextUtil;
import com.brararen.idream.Myutils.StringUtils;
import com.brararen.idream.Myutils.TimeUtil;
import com.brararen.idream.Myutils.UIUtils;
import com.brararen.idream.R;
import com.brararen.idream.ui.compilemyinfo.activity.CompileMyInfoActivity;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.data.db.model.Friends;
import com.brararen.idream.data.db.model.IDreamUser;
import com.brararen.idream.data.db.model.SnailBadge;
import com.brararen.idream.data.db.model.UserMemer;
import com.brararen.idream.data.db.dbhelper.FriendsDao;
import com.brararen.idream.data.db.dbhelper.IDreamUserDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.dbhelper.SnailBadgeDao;
import com.brararen.idream.data.db.dbhelper.UserMemerDao;
import com.brararen.idream.somniloquyCircle.CardSlideActivity;
import com.brararen.idream.somniloquyCircle.Manager.DataManager;
import com.brararen.idream.view.CircleImageView;
import com.brararen.idream.view.HeadImage;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity whose click handling goes through a single onClick switch. It has three adapters, each
 * with its own view holder, that read lists held as activity fields, and a WebViewClient that
 * drives the badge dialog's progress bar.
 */
public class MyInfoActivity extends Activity implements View.OnClickListener {
    private android.widget.ImageView iv_back;
    //梦友
    private RelativeLayout rl_friend;
    /**
     * Friend preview grid with five columns; FriendAdapter never shows more than five cells, so it
     * fills at most one row.
     */
    private RecyclerView rv_friend;
    /**
     * Opens FriendListActivity when tapped.
     */
    private ImageView friend_more;
    /**
     * Label for "no friends"; shown or hidden by setdata and by handler codes 1 and 2.
     */
    private TextView tvWuhaoyou;
    //我的徽章
    private RecyclerView rv_badge;
    /**
     * Avatar in the header; setdata picks a saved local picture first, then a gender-based
     * default.
     */
    private HeadImage iv_user_icon;
    /**
     * Opens MyDadgeActivity with the full badge list.
     */
    private ImageView my_badge_more;
    /**
     * Badges bound by MyDadgeAdapter; replaced only by setBadgedata, which runs on the main
     * thread.
     */
    private List<SnailBadge> snailBadges;
    /**
     * Recreated on every setBadgedata call rather than notified.
     */
    private MyDadgeAdapter dadgeAdapter;

    //性别
    private android.widget.ImageView iv_sex;
    //编辑
    private android.widget.TextView tv_bianji;
    //我的名字
    private android.widget.TextView tv_user_name;
    //会员
    private android.widget.ImageView iv_member;
    /**
     * Small member mark on the avatar, visible only while a non-expired membership row exists.
     */
    private android.widget.ImageView iv_user_head_member;
    //我的二维码
    private android.widget.ImageView iv_erweima;

    /**
     * Rows of the local friends table in ascending created order; set by setdata and by handler
     * code 1 on the main thread and read by FriendAdapter.
     */
    private List<Friends> friendsList;
    /**
     * Current user row loaded by setdata. An empty query does not clear it, so a user found on an
     * earlier resume is kept; the badge dialog reads the name and head URL from it.
     */
    IDreamUser iDreamUser;
    //我的梦话
    private RecyclerView rv_dream;
    /**
     * Opens MyShareRecordsActivity; hidden by handler code 4 and shown by code 3.
     */
    private ImageView my_dream_more;
    /**
     * Built by handler code 3 once resultBeanList has been assigned.
     */
    private MyDreamTalkAdapter myDreamTalkAdapter;
    /**
     * Last Gson result of the dream talk response; only its entity list is used afterwards.
     */
    private ShareDreamTalkBean shareDreamTalkBean;
    /**
     * Dream talk entities from the server. Assigned only inside a runnable posted to the handler,
     * so MyDreamTalkAdapter reads it on the main thread; it stays null until the first successful
     * parse.
     */
    private List<ShareDreamTalkBean.ResultBean.EntitiesBean> resultBeanList;
    private TextView tv_level;
    private TextView tv_wumenghua;
    private TextView woniuId;
    private TextView diquSheng;
    private TextView xingzuo;
    /**
     * WebView and progress bar of the most recently opened badge dialog; MyWebViewClient toggles
     * these fields instead of its own arguments.
     */
    private WebView mWeb_view;
    private ProgressBar mProgressBar;
    private LinearLayout ll_info;
    /**
     * Read from the launching intent's "TYPE" extra in onResume; 1 hides the friends section, any
     * other value shows it.
     */
    private int type;
    private FriendAdapter friendAdapter;

    /**
     * Only inflates, looks up views and wires listeners. All data loading is left to onResume so
     * it repeats whenever the screen returns to the front.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_info);
        // Views must be found before setListener attaches listeners to them.
        findViews();
        setListener();
    }

    /**
     * Refreshes the local badge rows from the server on a new thread: GET the user's badge list,
     * merge each entry into the matching local SnailBadge row, then send code 5 so setBadgedata
     * redraws the row from the database. The failure, parse-error, empty-list and non-OK branches
     * also send 5, so the row is drawn from local data even when the refresh fails.
     */
    private void getMyBadgeData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // "default" is the fallback when no user ID is cached; it is sent as an empty user
                // value below.
                String userId = CacheUtils.getString(MyInfoActivity.this, "LOGIN_USER", "default");

                OkHttpClient client1 = Httputil.getOKhttpClientForAS(SnailApplication.getContext());
                // Each timeout is three seconds for this request, so an unreachable server reaches
                // onFailure quickly and the local badges are drawn.
                client1.setConnectTimeout(3, TimeUnit.SECONDS);
                client1.setReadTimeout(3, TimeUnit.SECONDS);
                client1.setWriteTimeout(3, TimeUnit.SECONDS);

                HashMap<String, Object> map = new HashMap<>();
                if ("default".equals(userId)) {
                    map.put("user", "");
                } else {
                    map.put("user", userId);
                }

                // Page size of 100 entries per request.
                map.put("offset", "100");

                try {
                    // Query parameters, including the user and offset, are encoded by
                    // Httputil.getRequestParams and appended to the path; an encoding failure
                    // skips the request and sends no code 5.
                    String url = Httputil.baseurl1 + "/snail-sns/userInsignia/get/list" + Httputil.getRequestParams(SnailApplication.getContext(), map);
                    Request request1 = new Request.Builder().url(url).get().build();
                    client1.newCall(request1).enqueue(new Callback() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                            handler.sendEmptyMessage(5);
                        }

                        @Override
                        public void onResponse(Response response) throws IOException {
                            // Runs on OkHttp's callback thread, so the database writes below
                            // happen off the main thread and the UI is touched only through the
                            // handler.
                            String Jsonresult = response.body().string();
                            final String userId = CacheUtils.getString(MyInfoActivity.this, "LOGIN_USER", "default");
                            try {
                                JSONObject jsonObject = new JSONObject(Jsonresult);
                                String message = jsonObject.getString("message");
                                // Only a "message" of "OK" is merged; any other message leaves the
                                // local rows untouched.
                                if ("OK".equals(message)) {
                                    JSONObject object = jsonObject.optJSONObject("result");
                                    final JSONArray entities = object.optJSONArray("entities");
                                    if (entities.length() > 0) {
                                        for (int i = 0; i < entities.length(); i++) {
                                            JSONObject jsonObject1 = (JSONObject) entities.getJSONObject(i);
                                            String insignia = jsonObject1.optString("insignia");
                                            long updated = jsonObject1.optLong("doneTime");
                                            String status = jsonObject1.optString("status");
                                            int schedule = jsonObject1.optInt("schedule");

                                            // Finds the local row for this user and this insignia
                                            // ID and takes the first match; each server entry is
                                            // expected to have a local row.
                                            SnailBadge snailBadge = SleepDaoFactory.snailBadgeDao.queryBuilder()
                                                    .where(SnailBadgeDao.Properties.Unique.eq(userId))
                                                    .where(SnailBadgeDao.Properties.Badgeid.eq(insignia)).list().get(0);
                                            // Morning badges are ranked by a progress counter
                                            // cached under "ZAOQI_COUNTEN". If the cached count is
                                            // larger than the server's schedule, the local badge
                                            // is uploaded instead, e.g. cached 5 and server 3
                                            // calls updataDadgeforNet. Otherwise the server value
                                            // wins, e.g. cached 3 and server 5 stores 5 in both
                                            // the cache and the badge's standard.
                                            if (snailBadge.getBadgeType() == EmblemType.MORNING_1.ordinal() || snailBadge.getBadgeType() == EmblemType.MORNING_2.ordinal() || snailBadge.getBadgeType() == EmblemType.MORNING_3.ordinal()) {
                                                int content = CacheUtils.getInt(MyInfoActivity.this, "ZAOQI_COUNTEN", 0);
                                                if (content > schedule) {
                                                    updataDadgeforNet(snailBadge);
                                                } else {
                                                    CacheUtils.putInt(MyInfoActivity.this, "ZAOQI_COUNTEN", schedule);
                                                    snailBadge.setStandard(schedule); //进度表示自己的标准
                                                    // The done time only moves forward: with a local
                                                    // 2000 and a server 1500 the local 2000 is kept,
                                                    // while a server 2500 replaces it.
                                                    if (updated >= snailBadge.getUpdated()) {
                                                        snailBadge.setUpdated(updated);
                                                    }
                                                    snailBadge.setStatus(status);
                                                    // A status of "DONE" marks the badge as obtained;
                                                    // any other value, including the empty string
                                                    // optString returns for a missing key, marks it not
                                                    // obtained.
                                                    if (status.equals("DONE")) {
                                                        snailBadge.setIsget(true);
                                                    } else {
                                                        snailBadge.setIsget(false);
                                                    }
                                                    SleepDaoFactory.snailBadgeDao.update(snailBadge);
                                                }
                                            } else if (snailBadge.getBadgeType() == EmblemType.NIGHT_1.ordinal() || snailBadge.getBadgeType() == EmblemType.NIGHT_2.ordinal() || snailBadge.getBadgeType() == EmblemType.NIGHT_3.ordinal()) {
                                                int content = CacheUtils.getInt(MyInfoActivity.this, "ZAOSHUI_COUNTEN", 0);
                                                if (content > schedule) {
                                                    updataDadgeforNet(snailBadge);
                                                } else {
                                                    CacheUtils.putInt(MyInfoActivity.this, "ZAOSHUI_COUNTEN", schedule);
                                                    snailBadge.setStandard(schedule); //进度表示自己的标准
                                                    if (updated >= snailBadge.getUpdated()) {
                                                        snailBadge.setUpdated(updated);
                                                    }
                                                    snailBadge.setStatus(status);
                                                    if (status.equals("DONE")) {
                                                        snailBadge.setIsget(true);
                                                    } else {
                                                        snailBadge.setIsget(false);
                                                    }
                                                    SleepDaoFactory.snailBadgeDao.update(snailBadge);
                                                }
                                            } else {
                                                snailBadge.setUpdated(updated);
                                                snailBadge.setStatus(status);
                                                if (status.equals("DONE")) {
                                                    snailBadge.setIsget(true);
                                                } else {
                                                    snailBadge.setIsget(false);
                                                }
                                                SleepDaoFactory.snailBadgeDao.update(snailBadge);
                                            }
                                        }
                                        // Sent only after the whole array has been merged, so
                                        // setBadgedata sees every update.
                                        handler.sendEmptyMessage(5);
                                    }else {
                                        handler.sendEmptyMessage(5);
                                    }
                                }else {
                                    handler.sendEmptyMessage(5);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                handler.sendEmptyMessage(5);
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
     * Uploads one badge's user, insignia ID, done time, status and standard as a POST form on a
     * new thread. The response is only logged and failures are ignored, so neither the database
     * nor the UI changes here.
     */
    private void updataDadgeforNet(final SnailBadge snailBadge) {
        new Thread(new Runnable() {
            @Override
            public void run() {

                // Uses the same "default" fallback as getMyBadgeData; in that case an empty user
                // is sent.
                String userId = CacheUtils.getString(MyInfoActivity.this, "LOGIN_USER", "default");
                OkHttpClient client1 = Httputil.getOKhttpClientForAS(SnailApplication.getContext());

                String url = Httputil.baseurl1 + "/snail-sns/userInsignia/update";
                HashMap<String, Object> map = new HashMap<>();
                if ("default".equals(userId)) {
                    map.put("user", "");
                } else {
                    map.put("user", userId);
                }
                map.put("insignia", snailBadge.getBadgeid());
                // Numeric fields are sent as decimal strings, e.g. a standard of 7 becomes "7".
                map.put("doneTime", snailBadge.getUpdated() + "");
                map.put("status", snailBadge.getStatus());
                map.put("schedule", snailBadge.getStandard() + "");
                try {
                    // An encoding failure while building the form body means nothing is sent.
                    RequestBody formbody = Httputil.getRequestBody(SnailApplication.getContext(), map);
                    Request request1 = new Request.Builder().url(url).post(formbody).build();
                    client1.newCall(request1).enqueue(new Callback() {
                        @Override
                        public void onFailure(Request request, IOException e) {

                        }

                        @Override
                        public void onResponse(Response response) throws IOException {
                            String Jsonresult = response.body().string();
                            try {
                                JSONObject jsonObject = new JSONObject(Jsonresult);
                                String message = jsonObject.getString("message");
                                if ("OK".equals(message)) {
                                    Log.d("徽章更新完成");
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
        }).start();

    }

    /**
     * Must run on the main thread because it sets the adapter; it is reached from setdata when
     * offline and from handler code 5. It shows the user's obtained badges, newest creation time
     * first. When the user has none, it falls back to all of the user's badges so the row still
     * shows the unearned ones, drawn faded by the adapter.
     */
    private void setBadgedata() {
        String userId = CacheUtils.getString(this, "LOGIN_USER","default");
        snailBadges = SleepDaoFactory.snailBadgeDao.queryBuilder().where(SnailBadgeDao.Properties.Unique.eq(userId))
                .where(SnailBadgeDao.Properties.Isget.eq(true))
                .orderDesc(SnailBadgeDao.Properties.Creadtime).list();
        // An empty obtained list selects the fallback query below; if that is empty too, the
        // adapter simply has zero items.
        if (snailBadges.size()>0){
            dadgeAdapter = new MyDadgeAdapter();
            rv_badge.setAdapter(dadgeAdapter);
        }else {
            snailBadges = SleepDaoFactory.snailBadgeDao.queryBuilder().where(SnailBadgeDao.Properties.Unique.eq(userId))
                    .orderDesc(SnailBadgeDao.Properties.Creadtime).list();
            dadgeAdapter = new MyDadgeAdapter();
            rv_badge.setAdapter(dadgeAdapter);
        }
    }


    /**
     * Field initialiser that runs while the activity is built on the main thread, so handleMessage
     * runs there. Codes: 1 friends synced, 2 server has no friends, 3 dream talks parsed, 4 no
     * dream talks, 5 badge rows refreshed.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    tvWuhaoyou.setVisibility(View.GONE);
                    // Re-reads the table written by UpdataFriendList's background thread instead
                    // of passing rows through the message.
                    friendsList = SleepDaoFactory.friendsDao.queryBuilder()
                            .orderAsc(FriendsDao.Properties.Created).list();
                    friendAdapter = new FriendAdapter();
                    rv_friend.setAdapter(friendAdapter);
                    break;
                case 2:
                    tvWuhaoyou.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    // parsersJson posts the assignment of resultBeanList before code 3 is sent, so
                    // on the same looper it runs first. The list is still null here only when
                    // parsing failed or the result was missing, and building the adapter would
                    // then fail on size().
                    if (resultBeanList == null) {
                        break;
                    }
                    tv_wumenghua.setVisibility(View.GONE);
                    my_dream_more.setVisibility(View.VISIBLE);
                    rv_dream.setVisibility(View.VISIBLE);
                    myDreamTalkAdapter = new MyDreamTalkAdapter();
                    rv_dream.setAdapter(myDreamTalkAdapter);
                    break;
                // The server reported a total of zero, so the empty text replaces the dream row
                // and its "more" button.
                case 4:
                    tv_wumenghua.setVisibility(View.VISIBLE);
                    my_dream_more.setVisibility(View.GONE);
                    rv_dream.setVisibility(View.GONE);
                    break;
                case 5:
                    setBadgedata();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Holds the user name view found by findViews; setdata writes the name into it, not into
     * tv_user_name.
     */
    private TextView tvUserName;


    /**
     * Looks up every view and sets up the three preview grids. The column counts of 5, 4 and 3
     * match the caps in FriendAdapter, MyDreamTalkAdapter and MyDadgeAdapter, so each preview
     * stays on one row.
     */
    private void findViews() {
        ll_info = (LinearLayout) this.findViewById(R.id.ll_info);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_bianji = (TextView) findViewById(R.id.tv_bianji);
        iv_user_icon = (HeadImage) findViewById(R.id.iv_user_icon);
        iv_user_head_member = (ImageView) findViewById(R.id.iv_user_head_member);
        tvUserName = (TextView) findViewById(R.id.tv_user_name);
        iv_member = (ImageView) findViewById(R.id.iv_member);
        woniuId = (TextView) findViewById(R.id.woniu_id);
        diquSheng = (TextView) findViewById(R.id.diqu_sheng);
        xingzuo = (TextView) findViewById(R.id.xingzuo);
        iv_sex = (ImageView) findViewById(R.id.iv_sex);


        //我的二维码
        iv_erweima = (ImageView) findViewById(R.id.iv_erweima);
        //梦友
        rl_friend = (RelativeLayout) findViewById(R.id.rl_friend);
        rv_friend = (RecyclerView) findViewById(R.id.rv_friend);
        friend_more = (ImageView) findViewById(R.id.friend_more);
        tvWuhaoyou = (TextView) findViewById(R.id.tv_wuhaoyou);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 5);
        rv_friend.setLayoutManager(gridLayoutManager);
        rv_friend.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Every friend cell, the first included, gets a 5 dp left gap.
                outRect.set(UIUtils.dip2px(5), 0, 0, 0);
            }
        });

        //我的梦话
        rv_dream = (RecyclerView) findViewById(R.id.rv_dream);
        my_dream_more = (ImageView) findViewById(R.id.my_dream_more);
        tv_wumenghua = (TextView) findViewById(R.id.tv_wumenghua);
        tv_level = (TextView) findViewById(R.id.tv_level);
        GridLayoutManager gridLayoutManager1 = new GridLayoutManager(this, 4);
        rv_dream.setLayoutManager(gridLayoutManager1);
        rv_dream.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // The first dream cell gets no left gap, so only the spaces between cells are 6
                // dp.
                if (parent.getChildPosition(view) != 0) {
                    outRect.set(UIUtils.dip2px(6), 0, 0, 0);
                }
            }
        });

        //我的徽章
        rv_badge = (RecyclerView) findViewById(R.id.rv_badge);
        my_badge_more = (ImageView) findViewById(R.id.my_badge_more);
        GridLayoutManager gridLayoutManager2 = new GridLayoutManager(this, 3);
        rv_badge.setLayoutManager(gridLayoutManager2);
        rv_badge.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Same rule as the dream row with an 8 dp gap; position 0 is left flush.
                if (parent.getChildPosition(view) != 0) {
                    outRect.set(UIUtils.dip2px(8), 0, 0, 0);
                }
            }
        });
    }

    /**
     * Routes every clickable header and "more" view to the activity's onClick switch.
     */
    private void setListener() {

        iv_back.setOnClickListener(this);
        tv_bianji.setOnClickListener(this);
        iv_erweima.setOnClickListener(this);
        friend_more.setOnClickListener(this);
        ll_info.setOnClickListener(this);
        my_dream_more.setOnClickListener(this);
        my_badge_more.setOnClickListener(this);

    }

    /**
     * Called on every resume. It fills the header from the local user and membership rows, then
     * loads friends, dream talks and badges, each choosing between local data and a network
     * refresh. If no user row has ever been found it returns before any network work, leaving the
     * previews as they were.
     */
    private void setdata() {
        // The cached login ID is the key for the user, membership and badge queries.
        String unique = CacheUtils.getString(this, "LOGIN_USER", "default");
        List<IDreamUser> list = SleepDaoFactory.iDreamUserDao.queryBuilder().where(IDreamUserDao.Properties.Unique.eq(unique)).list();
        if (list != null && list.size() > 0) {
            iDreamUser = list.get(0);
        }

        if (iDreamUser == null) {
            return;
        }

        String userName = iDreamUser.getUserName();
        String Uid = "";
        String gender = iDreamUser.getGender() == null ? "" : iDreamUser.getGender();
        String region = iDreamUser.getRegion() == null ? "" : iDreamUser.getRegion();
        // A null birth is mapped to 0, and 0 selects the default star-sign text instead of
        // computing one.
        long birth = iDreamUser.getBirth() == null ? 0 : iDreamUser.getBirth();
        if (birth != 0) {
            String stringxingzuo = SetTextUtil.getConstellation(birth);
            xingzuo.setText(stringxingzuo);
        } else {
            xingzuo.setText(getResources().getString(R.string.woniu_xingzuo));
        }
        // An empty or missing region falls back to a default string resource.
        if (StringUtils.isEmpty(region)) {
            diquSheng.setText(getResources().getString(R.string.woniu_xingqiu));
        } else {
            diquSheng.setText(region);
        }

        //我的id
        Uid = iDreamUser.getUId();
        woniuId.setText(Uid);
        // A null or empty name shows the empty-name placeholder.
        if (userName == null || StringUtils.isEmpty(userName)) {
            tvUserName.setText(getResources().getString(R.string.empty_name));
        } else {
            tvUserName.setText(userName);
        }
        // Only the exact strings "MALE" and "FEMALE" show a gender icon; anything else hides it.
        if ("MALE".equals(gender)) {
            iv_sex.setVisibility(View.VISIBLE);
            iv_sex.setImageResource(R.drawable.wdhy_boy_icon);
        } else if ("FEMALE".equals(gender)) {
            iv_sex.setVisibility(View.VISIBLE);
            iv_sex.setImageResource(R.drawable.wdhy_girl_icon);
        } else {
            iv_sex.setVisibility(View.GONE);
        }

        // A saved avatar file under PIC_PATH takes priority; without it, FEMALE gets the female
        // default and every other gender value gets the male one.
        File file = new File(SnailApplication.PIC_PATH + "/user.jpg");
        if (file.exists()) {
            iv_user_icon.setImageBitmap(UIUtils.getLoacalBitmap(SnailApplication.PIC_PATH + "/user.jpg"));
        } else if ("MALE".equals(gender)) {
            iv_user_icon.setImageResource(R.drawable.man_avatar);
        } else if ("FEMALE".equals(gender)) {
            iv_user_icon.setImageResource(R.drawable.women_avatar);
        } else {
            iv_user_icon.setImageResource(R.drawable.man_avatar);
        }

        // A membership row that exists and has not expired shows the member icon and the avatar
        // mark. An expired row and a missing row both show the non-member icon, e.g. level 3 shows
        // "Lv3" only when a row exists.
        List<UserMemer> userMemers = SleepDaoFactory.userMemerDao.queryBuilder().where(UserMemerDao.Properties.UserId.eq(unique)).list();

        if (userMemers.size() > 0) {
            UserMemer userMemer = userMemers.get(0);
            if (userMemer.getExpired()) {
                iv_member.setImageResource(R.drawable.wdhy_why_icon);
                iv_user_head_member.setVisibility(View.GONE);
            } else {
                iv_member.setImageResource(R.drawable.wdhy_yhy_icon);
                iv_user_head_member.setVisibility(View.VISIBLE);
            }
            tv_level.setText("Lv" + userMemer.getLevel());
        } else {
            iv_member.setImageResource(R.drawable.wdhy_why_icon);
            iv_user_head_member.setVisibility(View.GONE);
        }

        // Reads the whole friends table in ascending created order, with no filter on the current
        // user.
        friendsList = SleepDaoFactory.friendsDao.queryBuilder()
                .orderAsc(FriendsDao.Properties.Created).list();
        // Local rows are shown without a network call; the server list is fetched only when the
        // table is empty and a connection exists.
        if (friendsList.size() > 0) {
            tvWuhaoyou.setVisibility(View.GONE);
            friendAdapter = new FriendAdapter();
            rv_friend.setAdapter(friendAdapter);
        } else {
            if (NetUtils.isNetworkConnected(this)) {
                UpdataFriendList();
            } else {
                tvWuhaoyou.setVisibility(View.VISIBLE);
            }
        }

        // Dream talks are always refreshed from the server when online; offline only shows the
        // empty text and leaves the list and button as they were.
        if (NetUtils.isNetworkConnected(this)) {
            getNetData();
        } else {
            tv_wumenghua.setVisibility(View.VISIBLE);
        }

        // Online with local badge rows triggers a refresh that ends in setBadgedata through code
        // 5. Online with no local rows does nothing, so the badge row keeps any earlier adapter.
        // Offline draws straight from the database.
        if (NetUtils.isNetworkConnected(this)) {
           String userId = CacheUtils.getString(this, "LOGIN_USER","default");
            List<SnailBadge> list1 = SleepDaoFactory.snailBadgeDao.queryBuilder().where(SnailBadgeDao.Properties.Unique.eq(userId)).list();
            if (list1.size()>0){
                getMyBadgeData();
            }
        } else {
            setBadgedata();
        }
    }


    /**
     * Downloads up to 200 friend entries on a new thread and upserts each into the friends table,
     * keyed by the friend's unique ID, then sends code 1 so the handler re-reads the table. An
     * empty list sends 2. A network failure, a non-OK message or a parse error sends nothing, so
     * the empty label keeps its current state.
     */
    private void UpdataFriendList() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String userId = CacheUtils.getString(MyInfoActivity.this, "LOGIN_USER", "default");
                OkHttpClient client1 = Httputil.getOKhttpClientForAS(SnailApplication.getContext());
                HashMap<String, Object> map = new HashMap<>();
                if ("default".equals(userId)) {
                    map.put("user", "");
                } else {
                    map.put("user", userId);
                }

                map.put("offset", "200");

                try {
                    String url = Httputil.baseurl1 + "/snail-sns/friends/get/list" + Httputil.getRequestParams(SnailApplication.getContext(), map);
                    Request request1 = new Request.Builder().url(url).get().build();
                    client1.newCall(request1).enqueue(new Callback() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                        }

                        @Override
                        public void onResponse(Response response) throws IOException {
                            String Jsonresult = response.body().string();
                            try {
                                JSONObject jsonObject = new JSONObject(Jsonresult);
                                // Uses optString, so a missing "message" reads as empty and is
                                // treated like a non-OK reply.
                                String message = jsonObject.optString("message");
                                if ("OK".equals(message)) {

                                    JSONObject result = jsonObject.optJSONObject("result");
                                    final JSONArray entities = result.optJSONArray("entities");

                                    if (entities.length() > 0) {
                                        for (int i = 0; i < entities.length(); i++) {
                                            JSONObject jsonObject1 = (JSONObject) entities.getJSONObject(i);

                                            String remarkName = jsonObject1.optString("remarkName");
                                            long updated = jsonObject1.optLong("updated");
                                            long created = jsonObject1.optLong("created");
                                            int status = jsonObject1.optInt("status");
                                            // Profile fields come from the nested "fUser" object,
                                            // while remark, status and timestamps come from the
                                            // outer entry.
                                            JSONObject userinfo = jsonObject1.optJSONObject("fUser");
                                            String unique = userinfo.optString("unique");
                                            String Uid = userinfo.optString("uId");
                                            String avatar = userinfo.optString("avatar");
                                            String name = userinfo.optString("name");
                                            String gender = userinfo.optString("gender");
                                            long birth = userinfo.optLong("birth");
                                            String region = userinfo.optString("region");
                                            int isFriend = userinfo.optInt("isFriend");
                                            int isVip = userinfo.optInt("isVip");
                                            int level = userinfo.optInt("level");

                                            // An existing row with the same unique ID is
                                            // overwritten field by field; otherwise a new row is
                                            // inserted, so repeated syncs do not duplicate
                                            // friends.
                                            List<Friends> list = SleepDaoFactory.friendsDao.queryBuilder()
                                                    .where(FriendsDao.Properties.Unique.eq(unique)).list();
                                            if (list.size() > 0) {
                                                Friends friends = list.get(0);
                                                friends.setRemarkName(remarkName);
                                                friends.setCreated(created);
                                                friends.setStatus(status);
                                                friends.setUpdated(updated);
                                                friends.setUId(Uid);
                                                friends.setUnique(unique);
                                                friends.setAvatar(avatar);
                                                friends.setUsername(name);
                                                friends.setGender(gender);
                                                friends.setBirth(birth);
                                                friends.setRegion(region);
                                                friends.setIsFriend(isFriend);
                                                friends.setIsVip(isVip);
                                                friends.setLevel(level);
                                                SleepDaoFactory.friendsDao.update(friends);
                                            } else {
                                                Friends friends = new Friends();
                                                friends.setRemarkName(remarkName);
                                                friends.setCreated(created);
                                                friends.setStatus(status);
                                                friends.setUpdated(updated);
                                                friends.setUId(Uid);
                                                friends.setUnique(unique);
                                                friends.setAvatar(avatar);
                                                friends.setUsername(name);
                                                friends.setGender(gender);
                                                friends.setBirth(birth);
                                                friends.setRegion(region);
                                                friends.setIsFriend(isFriend);
                                                friends.setIsVip(isVip);
                                                friends.setLevel(level);
                                                SleepDaoFactory.friendsDao.insert(friends);
                                            }
                                        }
                                        // Sent after every entry is written, so the handler's
                                        // re-read sees the full list.
                                        handler.sendEmptyMessage(1);
                                    } else {
                                        handler.sendEmptyMessage(2);
                                    }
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
        }).start();
    }

    /**
     * On a new thread, sets DataManager's page to 1 and asks it to refresh the user's own shared
     * dream talks. A non-zero "total" parses the entities and sends code 3; zero sends 4. A non-OK
     * message or a parse error sends nothing.
     */
    public void getNetData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final int myDataPager = 1;
                // The page must be set before refreshMyData is called so the request is for the
                // first page.
                DataManager.getIntance().myDataPager = myDataPager;
                DataManager.getIntance().refreshMyData(new DataManager.MyDataCallback() {
                    @Override
                    public void complete(String json, boolean isready) {
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            // get throws a JSONException for a missing key or a non-string value;
                            // the exception is caught below and no code is sent.
                            String message = (String) jsonObject.get("message");
                            if (message.equals("OK")) {
                                JSONObject object = (JSONObject) jsonObject.get("result");
                                int size = object.optInt("total");
                                if (size != 0) {
                                    parsersData(json);
                                    handler.sendEmptyMessage(3);
                                } else {
                                    handler.sendEmptyMessage(4);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }).start();
    }


    /**
     * Catches any exception from Gson mapping, so a malformed body only leaves resultBeanList
     * unassigned and code 3 is still sent.
     */
    private void parsersData(String json) {
        try {
            //解析json数据
            parsersJson(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps the response into shareDreamTalkBean and hands its entities to the main thread. There
     * the field is swapped and an existing adapter is notified; on the first load the adapter does
     * not exist yet and code 3 builds it.
     */
    private void parsersJson(String json) {
        shareDreamTalkBean = getShareDreamTalkBean(json);
        if (shareDreamTalkBean != null && shareDreamTalkBean.getResult() != null) {
            final List<ShareDreamTalkBean.ResultBean.EntitiesBean> entities = shareDreamTalkBean.getResult().getEntities();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    resultBeanList = entities;
                    if (myDreamTalkAdapter != null && entities != null) {
                        myDreamTalkAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    /**
     * Gson maps the whole response body onto ShareDreamTalkBean; a body that does not match
     * throws, which parsersData catches.
     */
    private ShareDreamTalkBean getShareDreamTalkBean(String json) {
        ShareDreamTalkBean shareDreamTalkBean = new Gson().fromJson(json, ShareDreamTalkBean.class);
        return shareDreamTalkBean;
    }

    /**
     * Back closes this screen; each other registered view starts its own activity with no extras.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                this.finish();
                break;
            case R.id.iv_erweima:
                Intent inten = new Intent(this, MyErWeiMaActivity.class);
                startActivity(inten);
                break;
            case R.id.ll_info:
                Intent intentuserInfo = new Intent(this, CompileMyInfoActivity.class);
                startActivity(intentuserInfo);
                break;
            case R.id.my_dream_more:
                Log.d("点击查看更多我的梦话");
                Intent moreRecordIntent = new Intent(this, MyShareRecordsActivity.class);
                startActivity(moreRecordIntent);
                break;
            case R.id.my_badge_more:
                Log.d("点击查看更多我的徽章");
                Intent intent = new Intent(this, MyDadgeActivity.class);
                startActivity(intent);
                break;
            case R.id.friend_more:
                Intent inten1 = new Intent(this, FriendListActivity.class);
                startActivity(inten1);
                break;

            default:
                break;
        }
    }


    /**
     * Opens a full-screen, non-cancellable badge dialog that loads the badge page URL in a
     * WebView. Its share button is shown only for obtained badges. Tapping the point view or
     * pressing any key destroys the WebView and then dismisses the dialog. The WebView and
     * progress bar are stored in fields so MyWebViewClient can switch between them while the page
     * loads.
     */
    private void showHuizhangDaiLog(String url, final SnailBadge snailBadge) {

        final AlertDialog builder = new AlertDialog.Builder(this, R.style.challenge_dialog).create();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_tanchuang, null);
        builder.setCanceledOnTouchOutside(false);// 设置点击屏幕Dialog不消失
        // The dialog is shown before setContentView so its window exists when the full-screen
        // content is attached.
        builder.show();
        // The layout takes the display's full width and height.
        Display display1 = getWindowManager().getDefaultDisplay();
        int width = display1.getWidth();
        int height = display1.getHeight();
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
        builder.setContentView(view, layoutParams);
        RelativeLayout point = (RelativeLayout) view.findViewById(R.id.point);
        ImageView iv_share = (ImageView) view.findViewById(R.id.iv_share);
        TextView user_name = (TextView) view.findViewById(R.id.user_name);
        mWeb_view = (WebView) view.findViewById(R.id.web_view);
        mProgressBar = (ProgressBar) view.findViewById(R.id.pb_huizhang);

        // Unobtained badges can be viewed but not shared.
        if (snailBadge.getIsget()) {
            iv_share.setVisibility(View.VISIBLE);
        } else {
            iv_share.setVisibility(View.GONE);
        }

        // Badge cells are only created after setdata has found a user, so iDreamUser is set by the
        // time this runs.
        user_name.setText(iDreamUser.getUserName());
        // A colour of 0 is fully transparent, so the dialog's own background shows through.
        mWeb_view.setBackgroundColor(0);
        mWeb_view.getSettings().setSupportZoom(true);
        mWeb_view.getSettings().setDomStorageEnabled(true);
        mWeb_view.getSettings().setAllowFileAccess(true);
        mWeb_view.getSettings().setUseWideViewPort(true);
        mWeb_view.getSettings().setBuiltInZoomControls(true);
            /* 获取焦点 */
        mWeb_view.requestFocus();
            /* 设置适应屏幕 */
        mWeb_view.getSettings().setLoadWithOverviewMode(true);
        mWeb_view.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            /* 设置可执行Js脚本 */
        mWeb_view.getSettings().setJavaScriptEnabled(true);
            /* 设置网页缓存 */
        mWeb_view.getSettings().setAppCacheEnabled(true);
            /* 设置网页缓存模式 */
        mWeb_view.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            /* 设置dom缓存 */
        mWeb_view.getSettings().setDomStorageEnabled(true);
        mWeb_view.setWebChromeClient(new WebChromeClient());
        // The custom client shows the progress bar during loading and serves the HuiZhang.js
        // request from assets.
        mWeb_view.setWebViewClient(new MyWebViewClient());
        mWeb_view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        mWeb_view.loadUrl(url);
        // Passes the badge type, texts and done time, together with the user's name and head URL,
        // to the sharing screen.
        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyInfoActivity.this, WebViewToHuiZhangActivity.class);
                intent.putExtra("TYPE", snailBadge.getBadgeType());
                intent.putExtra("USER_NAME", iDreamUser.getUserName());
                intent.putExtra("HEAD_URL", iDreamUser.getUserHeadImageUrl());
                intent.putExtra("DADGE_TATLE", snailBadge.getBadgeDescribe());
                intent.putExtra("DADGE_CONTENT", snailBadge.getIntroduce());
                intent.putExtra("DADGE_UPDATA", snailBadge.getUpdated());
                startActivity(intent);
            }
        });

        // The point view acts as the close control; the WebView is torn down before the dialog
        // goes away.
        point.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeWebview(mWeb_view);
                builder.dismiss();
            }
        });

        builder.show();
        // Any key dismisses the dialog and is consumed. The WebView is destroyed as well.
        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                removeWebview(mWeb_view);
                builder.dismiss();
                return true;
            }
        });
    }

    /**
     * Tears down a WebView: it is detached from its parent first, then loading is stopped,
     * JavaScript is turned off, history and content are cleared and child views are removed.
     * Errors thrown by destroy are ignored; a null argument does nothing.
     */
    private void removeWebview(WebView web_view) {
        if (web_view != null) {
            ViewParent parent = web_view.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(web_view);
            }
            web_view.stopLoading();
            web_view.getSettings().setJavaScriptEnabled(false);
            web_view.clearHistory();
            web_view.clearView();
            web_view.removeAllViews();
            try {
                web_view.destroy();
            } catch (Throwable ex) {

            }
        }
    }

    /**
     * Switches the stored progress bar and WebView while a page loads, and answers requests for
     * HuiZhang.js from the app's assets instead of the network.
     */
    class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // The page is kept invisible, not removed, so it keeps its layout space while the
            // progress bar shows.
            mProgressBar.setVisibility(View.VISIBLE);
            mWeb_view.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            mWeb_view.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.GONE);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {

            // Any URL containing "HuiZhang.js" is answered with assets/js/HuiZhang.js. If the
            // asset cannot be opened, the request falls through to the default handling.
            if (url.contains("HuiZhang.js")) {
                try {
                    return new WebResourceResponse(
                            "application/x-javascript",
                            "utf-8",
                            getBaseContext().getAssets().open("js/HuiZhang.js")
                    );
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // getUrl on the request exists only from API 21, so older devices skip the check here
            // and rely on the string overload above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (request.getUrl().toString().contains("HuiZhang.js")) {
                    try {
                        return new WebResourceResponse(
                                "application/x-javascript",
                                "utf-8",
                                getBaseContext().getAssets().open("js/HuiZhang.js")
                        );
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return super.shouldInterceptRequest(view, request);
        }
    }

    /**
     * Rebuilds all profile data on every resume, so changes made in screens opened from here show
     * on return. The friends section's visibility is applied after the data load.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setdata();
        type = getIntent().getIntExtra("TYPE", 0);
        if (type == 1) {
            rl_friend.setVisibility(View.GONE);
        } else {
            rl_friend.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows at most three badges from snailBadges. Obtained badges show their cover, a red point
     * until first clicked, and open the dialog with their done date. Unobtained badges show the
     * background cover at 60% alpha and open the dialog with date "0".
     */
    class MyDadgeAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The item is inflated with the application context and no parent.
            View view = View.inflate(SnailApplication.getContext(), R.layout.my_dadge_item, null);
            DadgeViewHolder viewHolder = new DadgeViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            DadgeViewHolder viewHolder = (DadgeViewHolder) holder;
            final SnailBadge snailBadge = snailBadges.get(position);

            // Obtained badges use the cover image and unobtained ones the background cover; a
            // failed load shows the placeholder.
            if (snailBadge.getIsget()){
                Glide.with(MyInfoActivity.this).load(snailBadge.getCover()).error(R.drawable.medals_zwt_pic).into(viewHolder.iv_huizhang);
            }else {
                Glide.with(MyInfoActivity.this).load(snailBadge.getCover_bg()).error(R.drawable.medals_zwt_pic).into(viewHolder.iv_huizhang);
            }
            if (snailBadge.getIsget()) {
                viewHolder.dadge_name.setAlpha(1);
                // The red point marks an obtained badge that has not been opened yet.
                if (snailBadge.getIsclick()) {
                    viewHolder.small_red_point.setVisibility(View.GONE);
                } else {
                    viewHolder.small_red_point.setVisibility(View.VISIBLE);
                }
            } else {
                viewHolder.dadge_name.setAlpha((float) 0.6);
                viewHolder.small_red_point.setVisibility(View.GONE);
            }
            viewHolder.dadge_name.setText(snailBadge.getBadgeName());
            viewHolder.iv_huizhang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (snailBadge.getIsget()) {
                        // The done time is formatted by TimeUtil and each "-" becomes "."; the
                        // result goes into the date parameter with noGet=0. The badge URL is
                        // expected to already contain a query string, since parameters are
                        // appended with "&".
                        String date = TimeUtil.getStrTimeForShowtime(snailBadge.getUpdated()).replace("-", ".");
                        String url = snailBadge.getUrl() + "&date=" + date + "&noGet=0";
                        showHuizhangDaiLog(url, snailBadge);

                        // Marks the badge as seen and saves it, then redraws so the red point
                        // disappears.
                        snailBadge.setIsclick(true);
                        SleepDaoFactory.snailBadgeDao.update(snailBadge);
                        notifyDataSetChanged();
                    } else {
                        String date = "0";
                        // Unobtained badges send date=0 and noGet=-1, and are not marked as
                        // clicked.
                        String url = snailBadge.getUrl() + "&date=" + date + "&noGet=-1";
                        showHuizhangDaiLog(url, snailBadge);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // Caps the row at three cells, e.g. five badges show the first three from
            // setBadgedata's newest-first order.
            return snailBadges.size()<=3 ? snailBadges.size() : 3 ;
        }
    }

    /**
     * Holds the red point, image and name views of one badge cell.
     */
    class DadgeViewHolder extends RecyclerView.ViewHolder {

        private ImageView small_red_point;
        private ImageView iv_huizhang;
        private TextView dadge_name;

        public DadgeViewHolder(View itemView) {
            super(itemView);
            small_red_point = (ImageView) itemView.findViewById(R.id.small_red_point);
            iv_huizhang = (ImageView) itemView.findViewById(R.id.iv_huizhang);
            dadge_name = (TextView) itemView.findViewById(R.id.dadge_name);
        }
    }

    /**
     * Shows at most four dream talks from resultBeanList. Each cell gets one of four backgrounds
     * by position and shows the created time as a date line and an hour line; tapping opens the
     * card slider at that entry.
     */
    class MyDreamTalkAdapter extends RecyclerView.Adapter {

        /**
         * One background per visible position; the four-item cap in getItemCount keeps position
         * within this array.
         */
        private int[] ppbg = {R.drawable.tsmh_ppbg_1, R.drawable.tsmh_ppbg_2, R.drawable.tsmh_ppbg_3,
                R.drawable.tsmh_ppbg_4};

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = View.inflate(SnailApplication.getContext(), R.layout.mydream_item, null);
            DreamTalkViewHolder viewHolder = new DreamTalkViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            DreamTalkViewHolder viewHolder = (DreamTalkViewHolder) holder;
            ShareDreamTalkBean.ResultBean.EntitiesBean entitiesBean = resultBeanList.get(position);

            viewHolder.img_record.setImageResource(ppbg[position]);
            viewHolder.tv_record_time1.setText(TimeUtil.getStrTimeForShowtime(entitiesBean.getCreated()));
            viewHolder.tv_record_time2.setText(TimeUtil.getStrTimeHourAndMain(entitiesBean.getCreated()));
            viewHolder.img_record.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Gives DataManager the list and the tapped position before
                        // CardSlideActivity starts. Any exception is only logged, which also skips
                        // the start and the tracking call.
                        DataManager.getIntance().sublistentities(resultBeanList, position);
                        startActivity(new Intent(MyInfoActivity.this, CardSlideActivity.class));
                        SensorsUtils.MyInfoDreamTalk(MyInfoActivity.this);
                    } catch (Exception e) {
                        Log.d("listview_mytalk" + e.toString());
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // Caps the row at four cells to match the four backgrounds and the four-column grid.
            return resultBeanList.size()<=4 ?resultBeanList.size() : 4;
        }
    }

    /**
     * Holds the two time labels and the round image of one dream talk cell.
     */
    class DreamTalkViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_record_time1;
        private CircleImageView img_record;
        private TextView tv_record_time2;

        public DreamTalkViewHolder(View itemView) {
            super(itemView);
            tv_record_time1 = (TextView) itemView.findViewById(R.id.tv_record_time1);
            img_record = (CircleImageView) itemView.findViewById(R.id.img_record);
            tv_record_time2 = (TextView) itemView.findViewById(R.id.tv_record_time2);
        }
    }

    /**
     * Shows at most five friends from friendsList, each with name, avatar and VIP mark; tapping
     * the avatar opens that friend's info screen.
     */
    class FriendAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = View.inflate(SnailApplication.getContext(), R.layout.myinfo_item, null);
            FriendViewHolder viewHolder = new FriendViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            FriendViewHolder viewHolder = (FriendViewHolder) holder;
            final Friends friends = friendsList.get(position);
            viewHolder.user_name.setText(friends.getUsername());
            // The avatar is loaded only when the friend has a non-empty avatar URL; failed loads
            // show the default head image.
            if (!StringUtils.isEmpty(friends.getAvatar()))
                Glide.with(MyInfoActivity.this).load(friends.getAvatar()).error(R.drawable.head).into(viewHolder.iv_user_icon);
            // isVip is an Integer that may be null, so it is checked before comparing; only 1
            // shows the member mark.
            if (friends.getIsVip() != null && friends.getIsVip() == 1) {
                viewHolder.iv_user_head_member.setVisibility(View.VISIBLE);
            } else {
                viewHolder.iv_user_head_member.setVisibility(View.GONE);
            }
            viewHolder.iv_user_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent2 = new Intent(MyInfoActivity.this, MyFriendInfoActivity.class);
                    // The friend's UId is passed under "KEY".
                    intent2.putExtra("KEY", friends.getUId());
                    startActivity(intent2);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Caps the row at five cells, e.g. eight friends show the five with the earliest
            // created values.
            return friendsList.size()<=5 ? friendsList.size(): 5;
        }
    }

    /**
     * Holds the name, avatar and member mark views of one friend cell.
     */
    class FriendViewHolder extends RecyclerView.ViewHolder {
        private TextView user_name;
        private HeadImage iv_user_icon;
        private ImageView iv_user_head_member;

        public FriendViewHolder(View itemView) {
            super(itemView);

            user_name = (TextView) itemView.findViewById(R.id.user_name);
            iv_user_icon = (HeadImage) itemView.findViewById(R.id.iv_user_icon);
            iv_user_head_member = (ImageView) itemView.findViewById(R.id.iv_user_head_member);
        }
    }
}
