/*
 * Shows another user's profile screen: their identity details, up to four shared sleep-talk
 * recordings and up to three badges. It also offers actions to add them as a friend, message them,
 * set a remark name, delete them, or send a care request with a relationship label. Data comes
 * from the local greenDAO tables through SleepDaoFactory, or from the snail-sns HTTP endpoints
 * when the user is not stored locally. Network work runs on a background thread, and OkHttp
 * callbacks arrive off the UI thread. Those callbacks report back through numbered messages to the
 * shared Handler, which updates the views on the main thread. Every onResume and every
 * delete-friend broadcast re-runs setdata, which reloads the profile and repeats the follow-up
 * requests.
 */
package com.brararen.idream.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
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
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.brararen.idream.Entity.FriendDreamTalkBean;
import com.brararen.idream.HttpUtil.Httputil;
import com.brararen.idream.HttpUtil.NetUtils;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.Myutils.SensorsUtils;
import com.brararen.idream.Myutils.SetTextUtil;
import com.brararen.idream.Myutils.StatisticsUtils;
import com.brararen.idream.Myutils.StringUtils;
import com.brararen.idream.Myutils.TimeUtil;
import com.brararen.idream.Myutils.UIUtils;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.TalkUi.ChatActivity;
import com.brararen.idream.data.db.model.Friends;
import com.brararen.idream.data.db.model.SnailBadge;
import com.brararen.idream.data.db.model.TalkList;
import com.brararen.idream.data.db.model.TalkMessage;
import com.brararen.idream.data.db.model.UserMemer;
import com.brararen.idream.data.db.dbhelper.FriendsDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.dbhelper.SnailBadgeDao;
import com.brararen.idream.data.db.dbhelper.TalkListDao;
import com.brararen.idream.data.db.dbhelper.TalkMessageDao;
import com.brararen.idream.data.db.dbhelper.UserMemerDao;
import com.brararen.idream.somniloquyCircle.CardSlideActivity;
import com.brararen.idream.somniloquyCircle.Manager.DataManager;
import com.brararen.idream.view.CircleImageView;
import com.brararen.idream.view.HeadImage;
import com.brararen.idream.view.MenuPopwindoView.MenuPopwindow2;
import com.brararen.idream.view.MenuPopwindoView.MenuPopwindowBean;
import com.brararen.idream.view.dialog.AlertDialog;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.openmob.mobileimsdk.android.core.LocalUDPDataSender;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One onClick method serves as the listener for the seven views wired in setListener and
 * dispatches on the clicked view's id.
 */
public class MyFriendInfoActivity extends Activity implements View.OnClickListener {
    /**
     * Raw JSON body of the last badge-list reply, stored before it is parsed. It is forwarded to
     * FriendDadgeActivity as FRIEND_JSON and stays null until the first badge response arrives.
     */
    private String friendJson;
    private ImageView ivSex;
    private TextView woniuId;
    private HeadImage ivUserIcon;
    private TextView tvUserName;
    private ImageView ivMember;
    private TextView diquSheng;
    private TextView xingzuo;
    private ImageView ivUserHeadMember;
    private TextView tv_wuhaoyou;
    private TextView tv_leves;
    private ImageView friend_lot;
    private LinearLayout ll_info;
    private Button bt_add_care;
    private RelativeLayout rl_add_friend;
    private RelativeLayout rl_send_message;
    private RecyclerView rv_dream;
    private ImageView my_dream_more;
    private TextView tv_wumenghua;
    private RecyclerView rv_badge;
    private ImageView my_badge_more;
    private ImageView ivBack;
    /**
     * Value of the TYPE extra, defaulting to 0. When it is 1, the overflow menu stays hidden and
     * the send-message button finishes this screen instead of opening a chat.
     */
    private int type;
    /**
     * Profile currently shown. It is set either from the local friends table in setdata or from a
     * fresh server reply in getFriendInfo. Almost every handler case, click path and request reads
     * it, so those paths assume one of the two loads has already happened.
     */
    Friends friends;
    /**
     * Overflow menu anchored to friend_lot. Item 0 edits the remark name and item 1 deletes the
     * friend, matching the order in which texts is built in findViews.
     */
    MenuPopwindow2 pw;
    /**
     * WebView of the most recently opened badge dialog. MyWebViewClient and the dialog's close
     * handlers read this field rather than their own arguments, so it always refers to the latest
     * dialog.
     */
    private WebView mWeb_view;

    private FriendDreamTalkAdapter friendDreamTalkAdapter;
    private FriendDreamTalkBean friendDreamTalkBean;
    /**
     * Entities from the last successful sleep-talk parse. The dream adapter reads it for both
     * count and binding, and it is only replaced when parsing yields a non-null result.
     */
    private List<FriendDreamTalkBean.ResultBean.EntitiesBean> resultBeanList;
    private MyDadgeAdapter dadgeAdapter;

    /**
     * Items for the overflow menu. Their list position is what the popup's item listener switches
     * on.
     */
    List<MenuPopwindowBean> list = new ArrayList<MenuPopwindowBean>();
    private ReveiveDeleteFriend reveiveDeleteFriend;
    /**
     * Value of the URL_TYPE extra, defaulting to 1. A value of 2 makes getFriendInfo query
     * friends/queryByUser, and any other value uses friends/queryUser.
     */
    private int Urltype;
    private ProgressBar mProgressBar;

    /**
     * Badges shown in rv_badge. Handler case 10 either refills it from the server or, when it is
     * empty, seeds three placeholders via setInitDadge. MyDadgeAdapter reads at most its first
     * three entries.
     */
    private List<SnailBadge> snailBadges = new ArrayList<SnailBadge>();

    private SVProgressHUD svProgressHUD;

    /**
     * Set in onDestroy. The Handler and the care sender's completion check it, so that late
     * results do not touch the views or open dialogs on a finished screen.
     */
    private boolean destroyed;

    /**
     * The receiver registered here is paired with unregisterReceiver in onDestroy. No data is
     * loaded in onCreate; the first load happens in onResume, which always follows.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_friend_info);
        svProgressHUD = new SVProgressHUD(this);
        // Read before findViews and setListener, although the views only consult it later, when
        // handler case 1 runs and on clicks.
        type = getIntent().getIntExtra("TYPE", 0);
        // The default of 1 selects the queryUser endpoint unless the caller passes 2.
        Urltype = getIntent().getIntExtra("URL_TYPE", 1);
        findViews();
        setListener();
        friendDreamTalkAdapter = new FriendDreamTalkAdapter();
        // Any broadcast with this action makes the screen re-run setdata, so a deletion made
        // elsewhere re-reads the local friends table.
        reveiveDeleteFriend = new ReveiveDeleteFriend();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.brararen.RECEIVE_DELETE_FRIEND");
        registerReceiver(reveiveDeleteFriend, filter);
        //执行一次自动登录操作
        SnailApplication.doLoginImpl();
    }

    /**
     * Binds the layout views and sets up two grids and the overflow menu. The grid column counts
     * match the item caps of the adapters: four columns for dreams and three for badges.
     */
    private void findViews() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        friend_lot = (ImageView) findViewById(R.id.friend_lot);
        ll_info = (LinearLayout) findViewById(R.id.ll_info);
        ivUserIcon = (HeadImage) findViewById(R.id.iv_user_icon);
        ivUserHeadMember = (ImageView) findViewById(R.id.iv_user_head_member);
        tvUserName = (TextView) findViewById(R.id.tv_user_name);
        ivMember = (ImageView) findViewById(R.id.iv_member);
        woniuId = (TextView) findViewById(R.id.woniu_id);
        diquSheng = (TextView) findViewById(R.id.diqu_sheng);
        xingzuo = (TextView) findViewById(R.id.xingzuo);
        ivSex = (ImageView) findViewById(R.id.iv_sex);
        tv_wuhaoyou = (TextView) findViewById(R.id.tv_wuhaoyou);
        tv_leves = (TextView) findViewById(R.id.tv_leves);
        bt_add_care = (Button) findViewById(R.id.bt_add_care);
        rl_add_friend = (RelativeLayout) findViewById(R.id.rl_add_friend);
        rl_send_message = (RelativeLayout) findViewById(R.id.rl_send_message);
        rv_dream = (RecyclerView) findViewById(R.id.rv_dream);
        my_dream_more = (ImageView) findViewById(R.id.my_dream_more);
        tv_wumenghua = (TextView) findViewById(R.id.tv_wumenghua);
        // Four columns, so the at most four recordings from FriendDreamTalkAdapter fill one row.
        GridLayoutManager gridLayoutManager1 = new GridLayoutManager(this, 4);
        rv_dream.setLayoutManager(gridLayoutManager1);
        rv_badge = (RecyclerView) findViewById(R.id.rv_badge);
        my_badge_more = (ImageView) findViewById(R.id.my_badge_more);
        // Hidden until handler case 10 finds more than three badges.
        my_badge_more.setVisibility(View.GONE);
        // Three columns, matching MyDadgeAdapter's cap of three items.
        GridLayoutManager gridLayoutManager2 = new GridLayoutManager(this, 3);
        rv_badge.setLayoutManager(gridLayoutManager2);
        rv_badge.addItemDecoration(new RecyclerView.ItemDecoration() {
            /**
             * @param outRect 边界
             * @param view    recyclerView的ItemView
             * @param parent  recyclerView
             * @param state   recyclerView的内部状态
             */
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Every badge cell except the one at adapter position 0 gets a left gap of 10 dp
                // converted to pixels. With three badges, positions 1 and 2 are shifted and
                // position 0 stays flush with the left edge.
                if (parent.getChildPosition(view) != 0) {
                    outRect.set(UIUtils.dip2px(10), 0, 0, 0);
                }
            }
        });
        // The order here fixes the menu positions: index 0 opens the remark editor and index 1
        // asks to confirm the delete.
        String[] texts = new String[]{getResources().getString(R.string.tianjia_bianji), getResources().getString(R.string.shanchu_haoyou)};
        for (int i = 0; i < texts.length; i++) {
            MenuPopwindowBean bean = new MenuPopwindowBean();
            bean.setText(texts[i]);
            list.add(bean);
        }

        pw = new MenuPopwindow2(this, list);
        pw.setOnItemClick(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 opens the remark dialog. Position 1 builds a confirmation dialog
                // whose negative button only closes it.
                if (position == 0) {
                    showBeizhutanchuan();
                } else if (position == 1) {

                    AlertDialog dialog = new AlertDialog(MyFriendInfoActivity.this).builder();
                    dialog.setTitle(getResources().getString(R.string.queding_shanchu_haoyou));
                    dialog.setMsg(getResources().getString(R.string.queding_shanchu_haoyou1));
                    dialog.setPositiveButton(getResources().getString(R.string.queding), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The delete request is only started with a connection. Offline, the
                            // HUD shows an error and nothing is sent.
                            if (NetUtils.isNetworkConnected(MyFriendInfoActivity.this)) {
                                deleFriend();
                            } else {
                                svProgressHUD.showErrorWithStatus(getResources().getString(R.string.jiancha_net));
                            }
                        }
                    });
                    dialog.setNegativeButton(getResources().getString(R.string.ctv_quxiao), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                    dialog.show();
                }
            }
        });
    }

    /**
     * Fallback when no earned badges are known. It takes the three newest local badge definitions,
     * ordered by Creadtime descending, and marks each as not earned so the adapter draws their
     * background cover at reduced opacity. It relies on the local badge table holding at least
     * three rows.
     */
    private void setInitDadge() {
        SleepDaoFactory.snailBadgeDao.queryBuilder().orderDesc(SnailBadgeDao.Properties.Creadtime).list();

        // Each get(i) runs the same ordered query again and picks the i-th row, so the three
        // badges are the first three rows of that ordering.
        SnailBadge snailBadge1 = SleepDaoFactory.snailBadgeDao.queryBuilder().orderDesc(SnailBadgeDao.Properties.Creadtime).list().get(0);
        // The flag is changed only on the object in memory; nothing here writes it back to the
        // table.
        snailBadge1.setIsget(false);
        SnailBadge snailBadge2 = SleepDaoFactory.snailBadgeDao.queryBuilder().orderDesc(SnailBadgeDao.Properties.Creadtime).list().get(1);
        snailBadge2.setIsget(false);
        SnailBadge snailBadge3 = SleepDaoFactory.snailBadgeDao.queryBuilder().orderDesc(SnailBadgeDao.Properties.Creadtime).list().get(2);
        snailBadge3.setIsget(false);
        this.snailBadges.add(snailBadge1);
        this.snailBadges.add(snailBadge2);
        this.snailBadges.add(snailBadge3);
        // A new adapter is attached here, because handler case 10 skips attaching one when it
        // takes this branch.
        dadgeAdapter = new MyDadgeAdapter();
        rv_badge.setAdapter(dadgeAdapter);

    }

    /**
     * Full-screen dialog for editing the remark name. It is prefilled with the current remark, and
     * on save it closes and hands the text to updataRemarkName. Tapping the point area closes it
     * without saving.
     */
    private void showBeizhutanchuan() {
        final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(this, R.style.challenge_dialog).create();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_xiugai_beizhu, null);
        // The dialog is shown before setContentView so the inflated layout replaces the content
        // the AlertDialog sets up when it is first shown. It is then sized to the full display
        // width and height.
        dialog.show();
        Display display = this.getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
        dialog.setContentView(view, layoutParams);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the EditText inside the dialog bring up the soft
        // keyboard.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        RelativeLayout point = (RelativeLayout) view.findViewById(R.id.point);
        TextView bt_baocun = (TextView) view.findViewById(R.id.bt_baocun);
        final EditText et_beizhu = (EditText) view.findViewById(R.id.et_beizhu);
        // A null or empty remark leaves the field with its layout default.
        if (!StringUtils.isEmpty(friends.getRemarkName())) {
            et_beizhu.setText(friends.getRemarkName());
        }
        bt_baocun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The dialog is dismissed before the request starts. The on-screen name only
                // changes once handler message 4 arrives, and only after the server replied OK.
                updataRemarkName(et_beizhu.getText().toString());
            }
        });

        point.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Posts the new remark to friends/remark for the signed-in user and this friend. On an OK
     * reply it updates both the stored friend row and the in-memory friends, then sends message 4
     * to refresh the name.
     */
    private void updataRemarkName(final String RemarkName) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String userId = CacheUtils.getString(MyFriendInfoActivity.this, "LOGIN_USER", "default");
                OkHttpClient httpClient = Httputil.getOKhttpClientForAS(SnailApplication.getContext());
                String url = Httputil.baseurl1 + "/snail-sns/friends/remark";
                HashMap<String, Object> map = new HashMap<String, Object>();
                // CacheUtils returns the fallback "default" when no user is stored. That sentinel
                // is sent as an empty user string instead.
                map.put("user", "default".equals(userId) ? "" : userId);
                map.put("friend", friends.getUnique());
                map.put("remark", RemarkName);
                try {
                    RequestBody formbody = Httputil.getRequestBody(SnailApplication.getContext(), map);
                    Request request = new Request.Builder().url(url).post(formbody).build();
                    httpClient.newCall(request).enqueue(new Callback() {
                        // A network failure is ignored, so no message is sent and the old name
                        // stays on screen.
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
                                    // The stored row is looked up by UId and its first match is
                                    // updated. This runs on the OkHttp callback thread, and the
                                    // handler message that follows moves the view update onto the
                                    // main thread.
                                    Friends friends1 = SleepDaoFactory.friendsDao.queryBuilder().where(FriendsDao.Properties.UId.eq(friends.getUId())).list().get(0);
                                    friends1.setRemarkName(RemarkName);
                                    friends.setRemarkName(RemarkName);
                                    SleepDaoFactory.friendsDao.update(friends1);
                                    handler.sendEmptyMessage(4);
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
     * Posts to friends/relieve for the signed-in user and this friend. Only an OK reply sends
     * message 3, which notifies the peer, clears local data and closes the screen.
     */
    private void deleFriend() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String userId = CacheUtils.getString(MyFriendInfoActivity.this, "LOGIN_USER", "default");
                OkHttpClient httpClient = Httputil.getOKhttpClientForAS(SnailApplication.getContext());
                String url = Httputil.baseurl1 + "/snail-sns/friends/relieve";
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("user", "default".equals(userId) ? "" : userId);
                map.put("friend", friends.getUnique());
                try {
                    RequestBody formbody = Httputil.getRequestBody(SnailApplication.getContext(), map);
                    Request request = new Request.Builder().url(url).post(formbody).build();
                    httpClient.newCall(request).enqueue(new Callback() {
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
                                    // Any other message, a parse error or a failure leaves the
                                    // friendship and the screen as they are.
                                    handler.sendEmptyMessage(3);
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
     * The single Activity onClick receives all of these, including my_badge_more, which stays
     * hidden until more than three badges are known.
     */
    private void setListener() {
        ivBack.setOnClickListener(this);
        rl_add_friend.setOnClickListener(this);
        rl_send_message.setOnClickListener(this);
        friend_lot.setOnClickListener(this);
        my_dream_more.setOnClickListener(this);
        bt_add_care.setOnClickListener(this);
        my_badge_more.setOnClickListener(this);
    }

    /**
     * Loads the profile named by the KEY extra. A local friends row with a matching UId is used
     * directly. Otherwise the server is asked when online. Offline, the info, add and message
     * sections are hidden and a toast is shown.
     */
    private void setdata() {

        //判断联系人有没有,数据库里面找
        String key = getIntent().getStringExtra("KEY");
        // KEY is matched against the UId column. The same value is sent to the server as keywords
        // if there is no local match.
        List<Friends> friendses = SleepDaoFactory.friendsDao.queryBuilder().where(FriendsDao.Properties.UId.eq(key)).list();


        if (friendses.size() > 0) {
            friends = friendses.get(0);
            // Even on the main thread this goes through the Handler queue, so rendering happens
            // after setdata returns, the same way as for the network path.
            handler.sendEmptyMessage(1);
        } else {
            // Without a local row, only the server can supply the profile. getFriendInfo then
            // sends message 1 or 2.
            if (NetUtils.isNetworkConnected(this)) {
                getFriendInfo(key);
            } else {
                // The tv_wuhaoyou notice is hidden here too, so offline the screen shows only the
                // toast.
                ll_info.setVisibility(View.GONE);
                rl_add_friend.setVisibility(View.GONE);
                rl_send_message.setVisibility(View.GONE);
                tv_wuhaoyou.setVisibility(View.GONE);
                Toast.makeText(this, getResources().getString(R.string.jiancha_net), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Fetches the friend's shared sleep talks through the shared DataManager, starting from page
     * 1. A reply with a non-zero total is parsed into resultBeanList and sends message 5. A total
     * of 0 sends message 6. A non-OK reply or a JSON error sends nothing.
     */
    public void getNetData() {
        //解析数据
        new Thread(new Runnable() {
            @Override
            public void run() {
                // publicPage lives on the shared DataManager instance, so this resets paging for
                // any other user of that instance as well.
                DataManager.getIntance().publicPage = 1;
                DataManager.getIntance().refreshFriendsData(new DataManager.MyDataCallback() {
                    @Override
                    public void complete(String json, boolean isready) {
                        //分析判断网络返回的是否是要的数据
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            String message = (String) jsonObject.get("message");
                            // For example, with total 7 the list is parsed and message 5 shows at
                            // most four items. With total 0 the empty-state text is shown instead.
                            if (message.equals("OK")) {
                                JSONObject result_json = (JSONObject) jsonObject.get("result");
                                int size = result_json.optInt("total");
                                if (size != 0) {
                                    //提取出json数据，
                                    parsersData(json);
                                    handler.sendEmptyMessage(5);
                                } else {
                                    //梦话的数字为0设置提示语tv_wumenghua
                                    handler.sendEmptyMessage(6);
                                }

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, friends.getUnique());
            }
        }).start();
    }

    /**
     * Wraps parsersJson so that any exception, including a Gson parse error, is only printed. In
     * that case resultBeanList keeps its previous value.
     */
    private void parsersData(String json) {
        try {
            parsersJson(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only a reply with a non-null result replaces resultBeanList. Otherwise the earlier list
     * stays.
     */
    private void parsersJson(String json) {
        friendDreamTalkBean = getShareDreamTalkBean(json);
        if (friendDreamTalkBean != null && friendDreamTalkBean.getResult() != null) {
            resultBeanList = friendDreamTalkBean.getResult().getEntities();
        }
    }

    private FriendDreamTalkBean getShareDreamTalkBean(String json) {

        return new Gson().fromJson(json, FriendDreamTalkBean.class);
    }


    /**
     * Loads the friend's badges from userInsignia/get/list with a GET request and 3-second
     * timeouts. Each DONE entry is combined with the matching local badge definition, and the
     * result goes to handler message 10. A network failure or non-OK reply sends message 10
     * without a list, so the current badges remain.
     */
    private void getFriendDadge() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                OkHttpClient httpClient = Httputil.getOKhttpClientForAS(SnailApplication.getContext());
                httpClient.setConnectTimeout(3, TimeUnit.SECONDS);
                httpClient.setReadTimeout(3, TimeUnit.SECONDS);
                httpClient.setWriteTimeout(3, TimeUnit.SECONDS);

                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("user", friends.getUnique());
                // The offset parameter is sent as the fixed string "100" together with the
                // friend's unique id.
                map.put("offset", "100");
                try {
                    String params = Httputil.getRequestParams(SnailApplication.getContext(), map);
                    // getRequestParams builds the query string that is appended directly to the
                    // path.
                    String url = Httputil.baseurl1 + "/snail-sns/userInsignia/get/list" + params;
                    Request request = new Request.Builder().url(url).get().build();
                    httpClient.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                            // No obj is attached, so case 10 keeps the current list and falls back
                            // to placeholders only if that list is empty.
                            handler.sendEmptyMessage(10);
                        }

                        @Override
                        public void onResponse(Response response) throws IOException {
                            String Jsonresult = response.body().string();
                            // Stored before the OK check, so FriendDadgeActivity receives whatever
                            // body came back last, including a non-OK one.
                            friendJson = Jsonresult;
                            try {
                                JSONObject jsonObject = new JSONObject(Jsonresult);
                                String message = jsonObject.getString("message");
                                if ("OK".equals(message)) {
                                    // The previous list is replaced only on an OK reply. A non-OK
                                    // reply or a failure keeps the badges from the last load.
                                    final List<SnailBadge> badges = new ArrayList<SnailBadge>();
                                    JSONObject object = jsonObject.optJSONObject("result");
                                    JSONArray entities = object.optJSONArray("entities");
                                    if (entities.length() > 0) {
                                        for (int i = 0; i < entities.length(); i++) {
                                            JSONObject jsonObject1 = entities.getJSONObject(i);
                                            String status = jsonObject1.optString("status");
                                            String insignia = jsonObject1.optString("insignia");
                                            // Only entries whose status is DONE become badges; all
                                            // others are skipped. For example, 5 entries with 2
                                            // DONE give a list of 2, and 4 DONE give 4, of which 3
                                            // are shown and the more button appears.
                                            if (status.equals("DONE")) {
                                                long created = jsonObject1.optLong("created");
                                                long updated = jsonObject1.optLong("doneTime");
                                                // The insignia value is matched against the local
                                                // Badgeid column, and the first row supplies the
                                                // cover, URL and texts in every language. A badge is
                                                // therefore only shown if its definition already
                                                // exists locally.
                                                List<SnailBadge> snailBadgeList = SleepDaoFactory.snailBadgeDao.queryBuilder().where(SnailBadgeDao.Properties.Badgeid.eq(insignia)).list();
                                                SnailBadge snailBadge1 = snailBadgeList.get(0);
                                                SnailBadge snailBadge = new SnailBadge();
                                                snailBadge.setBadgeid(snailBadge1.getBadgeid());
                                                // The times come from the server entry: created
                                                // becomes Creadtime, and doneTime becomes Updated,
                                                // which the badge click later formats into the date
                                                // parameter.
                                                snailBadge.setCreadtime(created);
                                                snailBadge.setUpdated(updated);
                                                snailBadge.setStatus(status);
                                                snailBadge.setCover(snailBadge1.getCover());
                                                snailBadge.setCover_bg(snailBadge1.getCover_bg());
                                                snailBadge.setUrl(snailBadge1.getUrl());
                                                // Marked as earned and clickable, so the adapter
                                                // draws the full cover at full opacity and opens the
                                                // earned-badge page.
                                                snailBadge.setIsget(true);
                                                snailBadge.setIsclick(true);
                                                snailBadge.setBadgeName(snailBadge1.getBadgeName());

                                                //英文
                                                snailBadge.setBadgeNameEn(snailBadge1.getBadgeNameEn());
                                                //日语
                                                snailBadge.setBadgeNameJa(snailBadge1.getBadgeNameJa());
                                                //韩语
                                                snailBadge.setBadgeNameKo(snailBadge1.getBadgeNameKo());
                                                //中文
                                                snailBadge.setBadgeNameZh(snailBadge1.getBadgeNameZh());

                                                snailBadge.setBadgeDescribe(snailBadge1.getBadgeDescribe());
                                                snailBadge.setBadgeDescribeEn(snailBadge1.getBadgeDescribeEn());
                                                snailBadge.setBadgeDescribeJa(snailBadge1.getBadgeDescribeJa());
                                                snailBadge.setBadgeDescribeKo(snailBadge1.getBadgeDescribeKo());
                                                snailBadge.setBadgeDescribeZh(snailBadge1.getBadgeDescribeZh());

                                                snailBadge.setIntroduce(snailBadge1.getIntroduce());
                                                snailBadge.setIntroduceEn(snailBadge1.getIntroduceEn());
                                                snailBadge.setIntroduceJa(snailBadge1.getIntroduceJa());
                                                snailBadge.setIntroduceKo(snailBadge1.getIntroduceKo());
                                                snailBadge.setIntroduceZh(snailBadge1.getIntroduceZh());

                                                snailBadge.setBadgeType(snailBadge1.getBadgeType());
                                                badges.add(snailBadge);
                                            }
                                        }

                                    }
                                    // The list goes to the main thread as msg.obj. An empty list
                                    // also clears the old badges there and leads to the
                                    // placeholders.
                                    handler.obtainMessage(10, badges).sendToTarget();
                                } else {
                                    handler.sendEmptyMessage(10);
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
     * Queries the server for a user matching key and builds a new Friends from the result. It then
     * sends message 1 to render it. The user is stored locally only when the reply marks them as a
     * friend. A non-OK reply sends message 2; a failure sends nothing.
     */
    public void getFriendInfo(final String key) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String userId = CacheUtils.getString(MyFriendInfoActivity.this, "LOGIN_USER", "default");
                OkHttpClient httpClient = Httputil.getOKhttpClientForAS(SnailApplication.getContext());
                httpClient.setConnectTimeout(5, TimeUnit.SECONDS);
                httpClient.setReadTimeout(5, TimeUnit.SECONDS);
                httpClient.setWriteTimeout(5, TimeUnit.SECONDS);
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("user", "default".equals(userId) ? "" : userId);
                map.put("keywords", key);
                try {
                    String url;
                    // URL_TYPE 2 selects queryByUser and every other value selects queryUser. Both
                    // take the same user and keywords parameters.
                    if (Urltype == 2) {
                        url = Httputil.baseurl1 + "/snail-sns/friends/queryByUser" + Httputil.getRequestParams(SnailApplication.getContext(), map);
                    } else {
                        url = Httputil.baseurl1 + "/snail-sns/friends/queryUser" + Httputil.getRequestParams(SnailApplication.getContext(), map);
                    }
                    Request request = new Request.Builder().url(url).get().build();
                    httpClient.newCall(request).enqueue(new Callback() {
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
                                    JSONObject result = jsonObject.optJSONObject("result");
                                    // The field is replaced on the callback thread. Handler
                                    // message 1, sent next, is what the main thread acts on.
                                    friends = new Friends();
                                    friends.setUnique(result.optString("unique"));
                                    friends.setAvatar(result.optString("avatar"));
                                    friends.setUsername(result.optString("name"));
                                    friends.setGender(result.optString("gender"));
                                    friends.setBirth(result.optLong("birth"));
                                    friends.setUId(result.optString("uId"));
                                    friends.setRegion(result.optString("region"));
                                    friends.setIsFriend(result.optInt("isFriend"));
                                    friends.setIsVip(result.optInt("isVip"));
                                    friends.setLevel(result.optInt("level"));
                                    handler.sendEmptyMessage(1);
                                    // Only isFriend 1 is inserted into the friends table, so the
                                    // next setdata finds this user locally and skips the request.
                                    // Non-friends are fetched again on every resume.
                                    if (friends.getIsFriend() == 1) {
                                        SleepDaoFactory.friendsDao.insert(friends);
                                    }
                                } else {
                                    // A non-OK message covers the not-found case and shows
                                    // tv_wuhaoyou through case 2.
                                    handler.sendEmptyMessage(2);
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
     * Dispatches on the clicked view's id. Several branches read friends, which is only set once
     * setdata or getFriendInfo has produced a profile.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.friend_lot:
                pw.showPopupWindow(friend_lot);
                break;
            case R.id.bt_add_care:
                // The care branch decides between the label picker and the has-care notice. With a
                // membership row that is not expired, the picker always opens. With no row, or an
                // expired one, the IS_HAS_CARE flag decides: true shows showHasCare and false
                // opens the picker.
                String userID = CacheUtils.getString(SnailApplication.getContext(), "LOGIN_USER", "default");
                List<UserMemer> userMemers = SleepDaoFactory.userMemerDao.queryBuilder().where(UserMemerDao.Properties.UserId.eq(userID)).list();
                if (userMemers.size() > 0) {
                    UserMemer userMemer = userMemers.get(0);
                    if (userMemer.getExpired()) {
                        //检查是否有关怀包
                        boolean hasCare = CacheUtils.getBoolean(this, "IS_HAS_CARE", false);
                        if (hasCare) {
                            showHasCare();
                        } else {
                            showCareBiaoqian(friends);
                        }
                    } else {
                        showCareBiaoqian(friends);
                    }
                } else {

                    //检查是否有关怀包
                    boolean hasCare = CacheUtils.getBoolean(this, "IS_HAS_CARE", false);
                    if (hasCare) {
                        showHasCare();
                    } else {
                        showCareBiaoqian(friends);
                    }
                }
                break;
            // Only friends (isFriend 1) open the full list in OthersShareRecordsActivity, keyed by
            // unique. Others get the friend_menghua_tishi toast.
            case R.id.my_dream_more:
                //查看朋友更多的梦话
                if (friends.getIsFriend() == 1) {
                    Log.d("查看朋友更多的梦话");
                    Intent moreRecordIntent = new Intent(this, OthersShareRecordsActivity.class);
                    moreRecordIntent.putExtra("unique", friends.getUnique());
                    startActivity(moreRecordIntent);
                } else {
                    Toast.makeText(this, getResources().getString(R.string.friend_menghua_tishi), Toast.LENGTH_SHORT).show();

                }
                break;
            // Passes the raw badge reply on instead of the parsed list, so the next screen parses
            // it itself. The extra is null if no reply has arrived yet.
            case R.id.my_badge_more: {
                //点击查看更多好友徽章
                Log.d("点击查看更多好友徽章");
                Intent intent1 = new Intent(this, FriendDadgeActivity.class);
                intent1.putExtra("FRIEND_JSON", friendJson);
                startActivity(intent1);
                break;
            }
            // FriendCheckActivity receives the profile fields it needs as extras; nothing is sent
            // from here.
            case R.id.rl_add_friend:
                //添加好友
                Intent intent = new Intent(this, FriendCheckActivity.class);
                intent.putExtra("AVATAR", friends.getAvatar());
                intent.putExtra("USERNAME", friends.getUsername());
                intent.putExtra("FRIENDID", friends.getUnique());
                intent.putExtra("UID", friends.getUId());
                intent.putExtra("IS_VIP", friends.getIsVip());
                startActivity(intent);
                break;
            case R.id.rl_send_message:
                // With TYPE 1, the button simply finishes this screen. Otherwise ChatActivity is
                // opened for this UId with TYPE 1.
                if (type != 1) {
                    //去发消息
                    Intent intent1 = new Intent(this, ChatActivity.class);
                    intent1.putExtra("UID", friends.getUId());
                    intent1.putExtra("TYPE", 1);
                    startActivity(intent1);
                } else {
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Full-screen dialog shown both when the local has-care flag is set and when the server
     * answers folk-num-limit. Tapping outside or on the point area closes it.
     */
    private void showHasCare() {
        final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(this, R.style.challenge_dialog).create();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_has_care, null);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        Display display = this.getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
        dialog.setContentView(view, layoutParams);
        RelativeLayout point = (RelativeLayout) view.findViewById(R.id.point);
        TextView tv_become_huiyu = (TextView) view.findViewById(R.id.tv_become_huiyu);
        point.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Opens SpecialServiceActivity on top of the dialog without dismissing it.
        tv_become_huiyu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyFriendInfoActivity.this, SpecialServiceActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Label picker for a care request. Eight check boxes act as one radio group, each click
     * unchecks the others and stores its code in biaoqian[0]. Confirming sends that code with the
     * friend's unique id through gotoCare. Closing via the point area or outside the dialog sends
     * nothing.
     */
    private void showCareBiaoqian(final Friends friends) {
        final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(this, R.style.challenge_dialog).create();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_care_biaoqian, null);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        Display display = this.getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
        dialog.setContentView(view, layoutParams);
        RelativeLayout point = (RelativeLayout) view.findViewById(R.id.point);
        ImageView iv_tatil = (ImageView) view.findViewById(R.id.iv_tatil);
        CheckBox biaoqian_father = (CheckBox) view.findViewById(R.id.biaoqian_father);
        CheckBox biaoqian_mother = (CheckBox) view.findViewById(R.id.biaoqian_mother);
        CheckBox biaoqian_qinren = (CheckBox) view.findViewById(R.id.biaoqian_qinren);
        CheckBox biaoqian_laogong = (CheckBox) view.findViewById(R.id.biaoqian_laogong);
        CheckBox biaoqian_laopo = (CheckBox) view.findViewById(R.id.biaoqian_laopo);
        CheckBox biaoqian_friend = (CheckBox) view.findViewById(R.id.biaoqian_friend);
        CheckBox biaoqian_son = (CheckBox) view.findViewById(R.id.biaoqian_son);
        CheckBox biaoqian_daughter = (CheckBox) view.findViewById(R.id.biaoqian_daughter);
        TextView bt_true = (TextView) view.findViewById(R.id.bt_true);

        // The header image follows the cached LANGUAGE value, defaulting to zh. Any value matching
        // none of the branches keeps the layout's own image.
        String language = CacheUtils.getString(this, "LANGUAGE", "zh");
        // zh is compared with equals, so a value such as zh_TW skips this branch and reaches the
        // contains check below. The order matters: putting the contains checks first would change
        // which image wins.
        if (language.equals("zh")) {
            iv_tatil.setImageResource(R.drawable.wdga_xzbq_z);
        } else if (language.equals("en")) {
            iv_tatil.setImageResource(R.drawable.wdga_xzbq_e);
        } else if (language.contains("zh_TW")) {
            iv_tatil.setImageResource(R.drawable.wdga_xzbq_f);
        } else if (language.contains("ja")) {
            iv_tatil.setImageResource(R.drawable.wdga_xzbq_j);
        } else if (language.contains("ko")) {
            iv_tatil.setImageResource(R.drawable.wdga_xzbq_k);
        }
        // A one-element array so the anonymous listeners can change the chosen code while the
        // captured reference stays final. It starts as F, the father box's code, even though no
        // box is checked yet.
        final String[] biaoqian = {"F"};
        // Each listener sets all eight boxes explicitly, which keeps exactly one checked after any
        // click.
        biaoqian_father.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                biaoqian_father.setChecked(true);
                biaoqian_mother.setChecked(false);
                biaoqian_qinren.setChecked(false);
                biaoqian_laogong.setChecked(false);
                biaoqian_laopo.setChecked(false);
                biaoqian_friend.setChecked(false);
                biaoqian_son.setChecked(false);
                biaoqian_daughter.setChecked(false);
                biaoqian[0] = "F";
            }
        });
        biaoqian_mother.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                biaoqian_father.setChecked(false);
                biaoqian_mother.setChecked(true);
                biaoqian_qinren.setChecked(false);
                biaoqian_laogong.setChecked(false);
                biaoqian_laopo.setChecked(false);
                biaoqian_friend.setChecked(false);
                biaoqian_son.setChecked(false);
                biaoqian_daughter.setChecked(false);
                biaoqian[0] = "M";
            }
        });
        biaoqian_qinren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                biaoqian_father.setChecked(false);
                biaoqian_mother.setChecked(false);
                biaoqian_qinren.setChecked(true);
                biaoqian_laogong.setChecked(false);
                biaoqian_laopo.setChecked(false);
                biaoqian_friend.setChecked(false);
                biaoqian_son.setChecked(false);
                biaoqian_daughter.setChecked(false);
                biaoqian[0] = "FA";
            }
        });
        biaoqian_laogong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                biaoqian_father.setChecked(false);
                biaoqian_mother.setChecked(false);
                biaoqian_qinren.setChecked(false);
                biaoqian_laogong.setChecked(true);
                biaoqian_laopo.setChecked(false);
                biaoqian_friend.setChecked(false);
                biaoqian_son.setChecked(false);
                biaoqian_daughter.setChecked(false);
                biaoqian[0] = "H";
            }
        });
        biaoqian_laopo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                biaoqian_father.setChecked(false);
                biaoqian_mother.setChecked(false);
                biaoqian_qinren.setChecked(false);
                biaoqian_laogong.setChecked(false);
                biaoqian_laopo.setChecked(true);
                biaoqian_friend.setChecked(false);
                biaoqian_son.setChecked(false);
                biaoqian_daughter.setChecked(false);
                biaoqian[0] = "W";
            }
        });
        biaoqian_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                biaoqian_father.setChecked(false);
                biaoqian_mother.setChecked(false);
                biaoqian_qinren.setChecked(false);
                biaoqian_laogong.setChecked(false);
                biaoqian_laopo.setChecked(false);
                biaoqian_friend.setChecked(true);
                biaoqian_son.setChecked(false);
                biaoqian_daughter.setChecked(false);
                biaoqian[0] = "FR";
            }
        });
        biaoqian_son.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                biaoqian_father.setChecked(false);
                biaoqian_mother.setChecked(false);
                biaoqian_qinren.setChecked(false);
                biaoqian_laogong.setChecked(false);
                biaoqian_laopo.setChecked(false);
                biaoqian_friend.setChecked(false);
                biaoqian_son.setChecked(true);
                biaoqian_daughter.setChecked(false);
                biaoqian[0] = "S";
            }
        });
        biaoqian_daughter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                biaoqian_father.setChecked(false);
                biaoqian_mother.setChecked(false);
                biaoqian_qinren.setChecked(false);
                biaoqian_laogong.setChecked(false);
                biaoqian_laopo.setChecked(false);
                biaoqian_friend.setChecked(false);
                biaoqian_son.setChecked(false);
                biaoqian_daughter.setChecked(true);
                biaoqian[0] = "D";
            }
        });
        bt_true.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The friends parameter shadows the field and is null only when the field was null
                // at the time of the click. In that case the button does nothing and the dialog
                // stays open.
                if (friends != null) {
                    gotoCare(friends.getUnique(), biaoqian[0]);
                    dialog.dismiss();
                }
            }
        });
        point.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Full-screen confirmation shown after the care notice was sent successfully. Its button, the
     * point area and outside taps all just close it.
     */
    private void showCareSuccess() {
        final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(this, R.style.challenge_dialog).create();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_care_sendsuccess, null);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        Display display = this.getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
        dialog.setContentView(view, layoutParams);

        RelativeLayout point = (RelativeLayout) view.findViewById(R.id.point);
        TextView bt_true = (TextView) view.findViewById(R.id.bt_true);
        bt_true.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        point.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Creates a FOLK application to toUni with the chosen label. The reply's message picks the
     * handler case: OK gives 7, folk-num-limit gives 8, folk-exists gives 9. Any other message, a
     * parse error or a failure shows nothing.
     */
    private void gotoCare(final String toUni, final String biaoqian) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String userId = CacheUtils.getString(MyFriendInfoActivity.this, "LOGIN_USER", "default");
                OkHttpClient httpClient = Httputil.getOKhttpClientForAS(SnailApplication.getContext());
                String url = Httputil.baseurl1 + "/snail-sns/application/create";
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("user", "default".equals(userId) ? "" : userId);
                map.put("to", toUni);
                map.put("type", "FOLK");
                map.put("label", biaoqian);
                try {
                    RequestBody formbody = Httputil.getRequestBody(SnailApplication.getContext(), map);
                    Request request = new Request.Builder().url(url).post(formbody).build();
                    httpClient.newCall(request).enqueue(new Callback() {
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
                                    //展示关怀成功
                                    handler.sendEmptyMessage(7);
                                } else if ("folk-num-limit".equals(message)) {
                                    handler.sendEmptyMessage(8);
                                } else if ("folk-exists".equals(message)) {
                                    handler.sendEmptyMessage(9);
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
     * Created on the main thread along with the activity, so its messages are handled there.
     * Message codes: 1 render profile, 2 not found, 3 friend deleted, 4 remark saved, 5 dreams
     * loaded, 6 no dreams, 7 care created, 8 care limit, 9 care exists, 10 badges.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 3 still removes the deleted friend's local rows after the screen is gone.
            if (destroyed && msg.what != 3) {
                return;
            }
            switch (msg.what) {
                case 1:
                    // Renders friends into the header and action area. It then always starts the
                    // badge load, and the dream load when online. Because setdata runs on every
                    // resume, these requests repeat each time the screen returns.
                    ll_info.setVisibility(View.VISIBLE);
                    tv_wuhaoyou.setVisibility(View.GONE);
                    // A null or zero birth shows the woniu_xingzuo text. Otherwise the
                    // constellation is derived from the birth value by SetTextUtil.
                    if (friends.getBirth() != null && friends.getBirth() != 0) {
                        xingzuo.setVisibility(View.VISIBLE);
                        String stringxingzuo = SetTextUtil.getConstellation(friends.getBirth());
                        xingzuo.setText(stringxingzuo);
                    } else {
                        xingzuo.setText(getResources().getString(R.string.woniu_xingzuo));

                    }
                    // A null or empty region falls back to the woniu_xingqiu resource.
                    if (friends.getRegion() != null && !StringUtils.isEmpty(friends.getRegion())) {
                        diquSheng.setText(friends.getRegion());
                    } else {
                        diquSheng.setText(R.string.woniu_xingqiu);

                    }

                    woniuId.setText(friends.getUId());
                    // Name precedence: the remark name if set, then the username, then the
                    // empty_name resource.
                    if (!StringUtils.isEmpty(friends.getRemarkName())) {
                        tvUserName.setText(friends.getRemarkName());
                    } else if (friends.getUsername() != null && !StringUtils.isEmpty(friends.getUsername())) {
                        tvUserName.setText(friends.getUsername());
                    } else {
                        tvUserName.setText(getResources().getString(R.string.empty_name));
                    }
                    // Only the exact strings MALE and FEMALE show an icon. Any other or missing
                    // gender hides ivSex.
                    if ("MALE".equals(friends.getGender())) {
                        ivSex.setVisibility(View.VISIBLE);
                        ivSex.setImageResource(R.drawable.wdhy_boy_icon);
                    } else if ("FEMALE".equals(friends.getGender())) {
                        ivSex.setVisibility(View.VISIBLE);
                        ivSex.setImageResource(R.drawable.wdhy_girl_icon);
                    } else {
                        ivSex.setVisibility(View.GONE);
                    }
                    if (!StringUtils.isEmpty(friends.getAvatar())) {
                        Glide.with(SnailApplication.getContext()).load(friends.getAvatar()).error(R.drawable.head).into(ivUserIcon);
                    }
                    // isVip 1 shows the member badge icon and the head overlay. Null or any other
                    // value shows the non-member icon and hides the overlay.
                    if (friends.getIsVip() != null && friends.getIsVip() == 1) {
                        ivMember.setImageResource(R.drawable.wdhy_yhy_icon);
                        ivUserHeadMember.setVisibility(View.VISIBLE);
                    } else {
                        ivMember.setImageResource(R.drawable.wdhy_why_icon);
                        ivUserHeadMember.setVisibility(View.GONE);
                    }
                    // Displayed as "Lv" followed by the level, for example level 3 shows as Lv3.
                    tv_leves.setText("Lv" + friends.getLevel());
                    // A friend (isFriend 1) gets the message and care buttons. The overflow menu
                    // is also shown unless TYPE is 1. A non-friend loses those three and gets the
                    // add button.
                    if (friends.getIsFriend() != null && friends.getIsFriend() == 1) {
                        rl_add_friend.setVisibility(View.GONE);
                        rl_send_message.setVisibility(View.VISIBLE);
                        bt_add_care.setVisibility(View.VISIBLE);
                        if (type == 1) {
                            friend_lot.setVisibility(View.GONE);
                        } else {
                            friend_lot.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // The add button is hidden when the profile's unique id equals the stored
                        // login user, so one's own profile offers no add action.
                        if (friends.getUnique().equals(CacheUtils.getString(MyFriendInfoActivity.this, "LOGIN_USER", "defaule"))){
                            rl_add_friend.setVisibility(View.GONE);
                        }else {
                            rl_add_friend.setVisibility(View.VISIBLE);
                        }
                        rl_send_message.setVisibility(View.GONE);
                        friend_lot.setVisibility(View.GONE);
                        bt_add_care.setVisibility(View.GONE);
                    }

                    // Iscare is a nullable Boolean; null counts as not cared.
                    if (friends.getIscare() != null && friends.getIscare()) {
                        bt_add_care.setText(R.string.cared);
                    } else {
                        bt_add_care.setText(getResources().getString(R.string.tianjia_care));
                    }
                    // Offline, the empty-dream text replaces the list and the more arrow is
                    // hidden, without any request.
                    if (NetUtils.isNetworkConnected(MyFriendInfoActivity.this)) {
                    getNetData();
                }else {
                    tv_wumenghua.setVisibility(View.VISIBLE);
                    my_dream_more.setVisibility(View.GONE);
                }
                    // Started even offline. The OkHttp failure then sends message 10 without a
                    // list, which leads to the placeholders if none were loaded yet.
                    getFriendDadge();

                    break;
                case 2:
                    // Hides every profile section including the menu, and shows only the
                    // tv_wuhaoyou notice.
                    ll_info.setVisibility(View.GONE);
                    rl_add_friend.setVisibility(View.GONE);
                    rl_send_message.setVisibility(View.GONE);
                    friend_lot.setVisibility(View.GONE);
                    tv_wuhaoyou.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    // Allowed to run after onDestroy. It sends the peer a type 6 notice, removes
                    // the first talk-list row, every talk message and the first friends row
                    // matching this UId, and finally calls finish.
                    doSendMessage();

                    String uid = friends.getUId();
                    // The talk tables are keyed by the friend's UId in their Unique column.
                    List<TalkList> talkList = SleepDaoFactory.talkListDao.queryBuilder().where(TalkListDao.Properties.Unique.eq(uid)).list();
                    if (talkList.size()>0){
                        SleepDaoFactory.talkListDao.delete(talkList.get(0));
                    } List<TalkMessage> talkMessageDao = SleepDaoFactory.talkMessageDao.queryBuilder().where(TalkMessageDao.Properties.Unique.eq(uid)).list();
                   // Every matching message row is deleted one by one, not just the first.
                   if (talkMessageDao.size()>0){
                       for (int i=0;i<talkMessageDao.size();i++){
                           SleepDaoFactory.talkMessageDao.delete(talkMessageDao.get(i));
                       }
                    }
                    // Deleting the friends row means the next setdata for this key falls back to
                    // the server query.
                    List<Friends> friendsList = SleepDaoFactory.friendsDao.queryBuilder().where(FriendsDao.Properties.UId.eq(uid)).list();
                    if (friendsList.size()>0){
                        SleepDaoFactory.friendsDao.delete(friendsList.get(0));
                    }
                    finish();
                    break;
                case 4:
                    // Closes the menu and shows the new name. An emptied remark falls back to the
                    // username.
                    pw.dismiss();
                    Toast.makeText(MyFriendInfoActivity.this, R.string.edit_success, Toast.LENGTH_SHORT).show();
                    if (StringUtils.isEmpty(friends.getRemarkName())) {
                        tvUserName.setText(friends.getUsername());
                    } else {
                        tvUserName.setText(friends.getRemarkName());
                    }

                    break;
                case 5:
                    // Shows the grid and the more arrow. The adapter is attached here rather than
                    // in onCreate, so it is only bound once resultBeanList has been filled.
                    tv_wumenghua.setVisibility(View.GONE);
                    my_dream_more.setVisibility(View.VISIBLE);
                    rv_dream.setAdapter(friendDreamTalkAdapter);
                    friendDreamTalkAdapter.notifyDataSetChanged();
                    break;
                case 6:
                    // The empty-dream text is shown and the more arrow is hidden, so there is no
                    // entry to OthersShareRecordsActivity.
                    tv_wumenghua.setVisibility(View.VISIBLE);
                    my_dream_more.setVisibility(View.GONE);
                    break;
                case 7:
                    // The care application is followed by a chat-channel notice. The success
                    // dialog only appears if that notice is sent.
                    doSendMessageForCare();
                    break;
                case 8:
                    // The folk-num-limit reply reuses the dialog from the has-care branch of
                    // onClick.
                    showHasCare();
                    break;
                case 9:
                    Toast.makeText(MyFriendInfoActivity.this, "已经关爱了", Toast.LENGTH_SHORT).show();
                    break;
                case 10:
                    // A non-null obj replaces the whole list, even when it is empty. A null obj,
                    // from a failure or a non-OK reply, keeps the current badges.
                    if (msg.obj != null) {
                        snailBadges.clear();
                        snailBadges.addAll((List<SnailBadge>) msg.obj);
                    }
                    // With no badges, setInitDadge fills three placeholders and attaches its own
                    // adapter. Otherwise a fresh adapter is attached over the current list.
                    if (snailBadges.size() == 0) {
                        setInitDadge();
                    } else {
                        dadgeAdapter = new MyDadgeAdapter();
                        rv_badge.setAdapter(dadgeAdapter);
                    }
                    // The arrow to the full badge list appears only when there are more badges
                    // than the three cells can show. For example, 4 badges show 3 cells plus the
                    // arrow.
                    if (snailBadges.size() > 3) {
                        //显示更多
                        my_badge_more.setVisibility(View.VISIBLE);
                    } else {
                        my_badge_more.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    };

    /**
     * 发送关怀包消息
     */
    private void doSendMessageForCare() {
        // Sends a fixed text to the friend's UId as a type 7 common-data packet through the
        // MobileIMSDK sender. The application context is used because completion may come after
        // this screen is gone.
        try {
            String msg = "添加关怀";
            String friendId = friends.getUId();
            new LocalUDPDataSender.SendCommonDataAsync(SnailApplication.getContext(), msg, friendId, 7) {
                @Override
                protected void onPostExecute(Integer code) {
                    // On a finished screen the result is dropped, so neither the success dialog
                    // nor the SensorsUtils event is produced.
                    if (destroyed) {
                        return;
                    }
                    // Code 0 counts as sent; it shows the success dialog and records the care
                    // event. Any other code is only logged.
                    if (code == 0) {
                        Log.d("数据发送成功。");
                        showCareSuccess();
                        SensorsUtils.addCare(MyFriendInfoActivity.this);
                    } else {
                        Log.d("数据发送失败。错误码是：" + code + "！");
                    }
                }
            }.execute();
        } catch (RuntimeException e) {
            e.printStackTrace();
            Log.d("数据发送失败" + e.getMessage());
        }
    }

    /**
     * Tells the removed friend about the deletion with a type 6 common-data packet. The result is
     * only logged, so this needs no destroyed check.
     */
    private void doSendMessage() {
        String msg = "好友删除了";
        String friendId = friends.getUId();

        // Called from case 3 just before finish. The sender is given the activity as its context
        // and completes after the screen has closed.
        new LocalUDPDataSender.SendCommonDataAsync(this, msg, friendId, 6) {
            @Override
            protected void onPostExecute(Integer code) {
                if (code == 0) {
                    Log.d("删除好友的消息发送成功");
                } else {
                    Log.d("删除好友的消息发送失败");
                }
            }
        }.execute();
    }

    /**
     * Every return to the screen reloads the profile, so edits made elsewhere, such as accepting a
     * friend request, are picked up.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setdata();
    }

    /**
     * Drops pending handler messages and unregisters the delete-friend receiver. Only callbacks
     * still running can post new messages, and the destroyed flag lets only message 3 act on them.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Set before clearing the queue, so any message posted later by an in-flight callback is
        // already filtered.
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        unregisterReceiver(reveiveDeleteFriend);
        StatisticsUtils.FriendInfoStatistics(this);
    }

    /**
     * Shows at most four of the friend's sleep talks. Each cell gets its own background, and
     * tapping one opens the card viewer when the profile is a friend.
     */
    class FriendDreamTalkAdapter extends RecyclerView.Adapter {
        /**
         * One background per cell, indexed by adapter position. The cap of four in getItemCount
         * keeps the index within 0 to 3.
         */
        int[] ppbg = new int[]{R.drawable.tsmh_ppbg_1, R.drawable.tsmh_ppbg_2, R.drawable.tsmh_ppbg_3, R.drawable.tsmh_ppbg_4};

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = View.inflate(SnailApplication.getContext(), R.layout.mydream_item, null);
            DreamTalkViewHolder viewHolder = new DreamTalkViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            DreamTalkViewHolder viewHolder = (DreamTalkViewHolder) holder;
            FriendDreamTalkBean.ResultBean.EntitiesBean entitiesBean = resultBeanList.get(position);
            // Position selects the background directly: cell 0 gets the first drawable and cell 3
            // the fourth.
            viewHolder.img_record.setImageResource(ppbg[position]);
            viewHolder.tv_record_time1.setText(TimeUtil.getStrTimeForShowtime(entitiesBean.getCreated()));
            viewHolder.tv_record_time2.setText(TimeUtil.getStrTimeHourAndMain(entitiesBean.getCreated()));
            viewHolder.img_record.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Non-friends see the cells but a tap only shows the friend_menghua_tishi
                    // toast.
                    if (friends.getIsFriend() == 1) {
                        try {
                            // The tapped index is passed through the shared DataManager instance
                            // rather than the Intent, so it must be set before CardSlideActivity
                            // starts.
                            DataManager.getIntance().endPosition = position;
                            startActivity(new Intent(MyFriendInfoActivity.this, CardSlideActivity.class));
                        } catch (Exception e) {
                            Log.d("listview_mytalk" + e.toString());
                        }
                    } else {
                        Toast.makeText(MyFriendInfoActivity.this, getResources().getString(R.string.friend_menghua_tishi), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // Caps the count at four. For example, 2 entities give 2 cells and 9 give 4.
            return resultBeanList.size() <= 4 ? resultBeanList.size() : 4;
        }
    }

    /**
     * Caches the three child views of one mydream_item cell, so binding does not repeat
     * findViewById.
     */
    class DreamTalkViewHolder extends RecyclerView.ViewHolder {

        private final TextView tv_record_time1;
        private final CircleImageView img_record;
        private final TextView tv_record_time2;

        public DreamTalkViewHolder(View itemView) {
            super(itemView);
            tv_record_time1 = (TextView) itemView.findViewById(R.id.tv_record_time1);
            img_record = (CircleImageView) itemView.findViewById(R.id.img_record);
            tv_record_time2 = (TextView) itemView.findViewById(R.id.tv_record_time2);
        }
    }

    /**
     * Shows up to three entries of snailBadges. Earned badges show their cover and unearned ones a
     * dimmed background image. A tap opens the badge's web page in a dialog.
     */
    class MyDadgeAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = View.inflate(SnailApplication.getContext(), R.layout.my_dadge_item, null);
            DadgeViewHolder viewHolder = new DadgeViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            DadgeViewHolder viewHolder = (DadgeViewHolder) holder;
            final SnailBadge snailBadge = snailBadges.get(position);
            // Isget chooses the image: cover for earned badges, cover_bg for placeholders. Both
            // fall back to medals_zwt_pic on a load error.
            if (snailBadge.getIsget()) {
                Glide.with(MyFriendInfoActivity.this).load(snailBadge.getCover()).error(R.drawable.medals_zwt_pic).into(viewHolder.iv_huizhang);
            } else {
                Glide.with(MyFriendInfoActivity.this).load(snailBadge.getCover_bg()).error(R.drawable.medals_zwt_pic).into(viewHolder.iv_huizhang);
            }
            // Unearned badges have their name drawn at 0.6 alpha.
            if (snailBadge.getIsget()) {
                viewHolder.dadge_name.setAlpha(1);
            } else {
                viewHolder.dadge_name.setAlpha((float) 0.6);
            }
            // The red dot is always hidden on this screen.
            viewHolder.small_red_point.setVisibility(View.GONE);
            viewHolder.dadge_name.setText(snailBadge.getBadgeName());
            viewHolder.iv_huizhang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (snailBadge.getIsget()) {
                        // The earned time is formatted by TimeUtil and each '-' becomes '.'. It is
                        // then sent as date together with noGet=0.
                        String date = TimeUtil.getStrTimeForShowtime(snailBadge.getUpdated()).replace("-", ".");
                        String url = snailBadge.getUrl() + "&date=" + date + "&noGet=0";
                        showHuizhangDaiLog(url);
                    } else {
                        String date = "0";
                        // Unearned badges send date=0 and noGet=-1 instead of a real time.
                        String url = snailBadge.getUrl() + "&date=" + date + "&noGet=-1";
                        showHuizhangDaiLog(url);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // Caps the grid at three cells. For example, 5 badges show 3, and the more arrow from
            // case 10 leads to the rest.
            return snailBadges.size() <= 3 ? snailBadges.size() : 3;
        }
    }

    /**
     * Caches the red dot, image and name views of one my_dadge_item cell.
     */
    class DadgeViewHolder extends RecyclerView.ViewHolder {
        private final ImageView small_red_point;
        private final ImageView iv_huizhang;
        private final TextView dadge_name;

        public DadgeViewHolder(View itemView) {
            super(itemView);
            small_red_point = (ImageView) itemView.findViewById(R.id.small_red_point);
            iv_huizhang = (ImageView) itemView.findViewById(R.id.iv_huizhang);
            dadge_name = (TextView) itemView.findViewById(R.id.dadge_name);
        }
    }

    /**
     * 接收好友删除的广播
     */
    class ReveiveDeleteFriend extends BroadcastReceiver {
        /**
         * Reacts to the com.brararen.RECEIVE_DELETE_FRIEND broadcast registered in onCreate by
         * reloading the profile exactly as onResume does.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            setdata();
        }
    }

    /**
     * Full-screen dialog that loads a badge page in a WebView with JavaScript, DOM storage and
     * zoom enabled. HuiZhang.js is served from the app's assets. Closing through the point area or
     * any key detaches and destroys the WebView before dismissing.
     */
    private void showHuizhangDaiLog(String url) {
        final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(this, R.style.challenge_dialog).create();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_tanchuang, null);
        // Outside taps do not close this dialog. That way the WebView is always torn down through
        // removeWebview by the point area or the key listener.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Display display = this.getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
        dialog.setContentView(view, layoutParams);
        RelativeLayout point = (RelativeLayout) view.findViewById(R.id.point);
        ImageView iv_share = (ImageView) view.findViewById(R.id.iv_share);
        iv_share.setVisibility(View.GONE);
        TextView user_name = (TextView) view.findViewById(R.id.user_name);
        // The fields are repointed at this dialog's views. MyWebViewClient updates whatever they
        // refer to when its callbacks run.
        mWeb_view = (WebView) view.findViewById(R.id.web_view);
        mProgressBar = (ProgressBar) view.findViewById(R.id.pb_huizhang);
        user_name.setText(friends.getUsername());
        // Colour 0 is fully transparent, so the dialog's own background shows through until the
        // page paints.
        mWeb_view.setBackgroundColor(0);
        WebSettings settings = mWeb_view.getSettings();

        //设置WebView属性,运行执行js脚本
        settings.setSupportZoom(true);
        mWeb_view.getSettings().setDomStorageEnabled(true);
        mWeb_view.getSettings().setAllowFileAccess(true);
        mWeb_view.getSettings().setUseWideViewPort(true);
        mWeb_view.getSettings().setBuiltInZoomControls(true);
        mWeb_view.requestFocus();
        mWeb_view.getSettings().setLoadWithOverviewMode(true);// 适应屏幕

        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWeb_view.getSettings().setJavaScriptEnabled(true);
        mWeb_view.getSettings().setAppCacheEnabled(true);
        mWeb_view.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        mWeb_view.getSettings().setDomStorageEnabled(true);
        mWeb_view.setWebChromeClient(new WebChromeClient());

        // 设置Web视图
        mWeb_view.setWebViewClient(new MyWebViewClient());


        mWeb_view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        mWeb_view.loadUrl(url);
        // The WebView is torn down before the dialog is dismissed.
        point.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeWebview(mWeb_view);
                dialog.dismiss();
            }
        });
        dialog.show();
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Every key is consumed, tears down the WebView and closes the dialog.
                removeWebview(mWeb_view);
                dialog.dismiss();
                return true;
            }
        });
    }

    /**
     * Hides the WebView while a page loads and shows it when loading ends. Any request whose URL
     * contains HuiZhang.js is answered with js/HuiZhang.js from assets instead of the network.
     */
    class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // The page stays INVISIBLE rather than GONE while loading, so it keeps its size in the
            // layout.
            mProgressBar.setVisibility(View.VISIBLE);
            mWeb_view.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // The WebView becomes visible and the bar is hidden once the page has finished.
            mWeb_view.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.GONE);
        }

        @SuppressWarnings("deprecation")
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // The URL-string overload, used by WebView versions that call the older callback. If
            // the asset cannot be opened, the request falls through to the default handling below.
            if (url.contains("HuiZhang.js")) {
                try {
                    // 把本地HuiZhang.js 返回给WebView
                    return new WebResourceResponse(
                            "application/x-javascript", "utf-8",
                            getBaseContext().getAssets().open("js/HuiZhang.js"));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Returning the default lets the WebView fetch every other resource normally.
            return super.shouldInterceptRequest(view, url);
        }

        @SuppressWarnings("deprecation")
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // The WebResourceRequest overload exists from API 21. It applies the same
            // substitution, comparing against the request URL as a string.
            if (Build.VERSION.SDK_INT >= 21 && request.getUrl().toString().contains("HuiZhang.js")) {
                try {
                    // 把本地HuiZhang.js 返回给WebView
                    return new WebResourceResponse(
                            "application/x-javascript", "utf-8",
                            getBaseContext().getAssets().open("js/HuiZhang.js"));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return super.shouldInterceptRequest(view, request);
        }
    }

    /**
     * Tears down a WebView. It detaches it from its parent, stops loading, disables JavaScript,
     * clears history and views, then destroys it. A null argument does nothing.
     */
    private void removeWebview(WebView web_view) {
        if (web_view != null) {
            // Removing the view from its parent first keeps destroy from running on a WebView
            // still attached to the dialog's hierarchy.
            ViewParent parent = web_view.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(web_view);
            }
            web_view.stopLoading();
            web_view.getSettings().setJavaScriptEnabled(false);
            web_view.clearHistory();
            web_view.clearView();
            web_view.removeAllViews();
            // Anything thrown by destroy is swallowed, so closing the dialog always continues to
            // dismiss.
            try {
                web_view.destroy();
            } catch (Throwable ex) {

            }
        }
    }
}
