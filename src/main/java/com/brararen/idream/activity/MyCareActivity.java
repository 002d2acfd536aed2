/*
 * Shows the logged-in user's list of people they care about, each with last night's sleep summary,
 * and shows an invite-receipt button when pending care applications exist. Each time the activity
 * resumes, getdata and getcareReceive build GET requests on short-lived threads and enqueue them
 * with OkHttp. Their callbacks post codes 1–4 to handler, which updates the views on the main
 * thread. getdata also marks matching Friends rows as cared for, and the handler stores whether
 * anyone is cared for under IS_HAS_CARE. onClick reads that flag to choose between opening
 * MyCareListActivity and showing the showHasCare dialog.
 */
package com.brararen.idream.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.bumptech.glide.Glide;
import com.brararen.idream.Entity.MyCarePeopleInfo;
import com.brararen.idream.HttpUtil.Httputil;
import com.brararen.idream.HttpUtil.NetUtils;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.StringUtils;
import com.brararen.idream.Myutils.TimeUtil;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.data.db.model.Friends;
import com.brararen.idream.data.db.model.UserMemer;
import com.brararen.idream.data.db.dbhelper.FriendsDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.dbhelper.UserMemerDao;
import com.brararen.idream.view.HeadImage;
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
 * 我关心的页面
 */
public class MyCareActivity extends Activity implements View.OnClickListener {
    private ImageView iv_back;
    private TextView tv_tianjia;
    private ListView lv_care;
    private MyCareAtapter myCardapater;
    /**
     * Backing list for MyCareAtapter; only handler cases 1 and 3 change its contents, so it is
     * modified on the main thread that the adapter reads from.
     */
    private List<MyCarePeopleInfo> myCarePeopleInfos = new ArrayList<>();
    /**
     * Used here only to report that no network is available when the activity resumes.
     */
    private SVProgressHUD svProgressHUD;
    /**
     * Empty-state text, shown by handler case 3 and hidden by case 1.
     */
    private TextView care_remind;
    /**
     * Button that opens MyReceiveActivity; handler case 2 shows it and case 4 hides it.
     */
    private Button bt_yaoqing;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_care);
        svProgressHUD = new SVProgressHUD(this);
        // bindViews must run first because setListener calls setOnClickListener on the views it
        // assigns.
        bindViews();
        setListener();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Both requests are repeated on every resume, so the list and the invite button refresh
        // after returning from the screens opened here; when offline, neither runs and the
        // previous views stay as they were.
        if (NetUtils.isNetworkConnected(this)) {
            getdata();
            getcareReceive();
        } else {
            svProgressHUD.showErrorWithStatus(getResources().getString(R.string.wangluo_tishi));
        }
    }


    /**
     * 查看是否有人申请我关心
     */
    public void getcareReceive() {
        // The thread only builds the URL and enqueues the call; enqueue runs the request and its
        // callback on OkHttp's own thread, so the callback cannot touch views and posts to handler
        // instead.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String userId = CacheUtils.getString(MyCareActivity.this, "LOGIN_USER", "default");
                OkHttpClient httpClient = Httputil.getOKhttpClientForAS(SnailApplication.getContext());
                HashMap<String, Object> map = new HashMap<String, Object>();
                // The "default" fallback from CacheUtils means no logged-in user, and an empty
                // user id is sent in its place.
                if ("default".equals(userId)) {
                    userId = "";
                }
                map.put("user", userId);
                // Only applications in status SENDED are requested; the count of returned entities
                // is all this method uses.
                map.put("status", "SENDED");
                map.put("offset", "-1");
                try {
                    // getRequestParams can throw UnsupportedEncodingException while encoding the
                    // map, which the outer catch only prints, so no request is sent then.
                    String url = Httputil.baseurl1 + "/snail-sns/application/to/list" + Httputil.getRequestParams(SnailApplication.getContext(), map);
                    Request request = new Request.Builder()
                            .url(url)
                            .get()
                            .build();
                    httpClient.newCall(request).enqueue(new com.squareup.okhttp.Callback() {
                        // A failed call posts nothing, so bt_yaoqing keeps whatever visibility it
                        // had before.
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
                                    JSONObject obj = jsonObject.optJSONObject("result");
                                    JSONArray entities = obj.optJSONArray("entities");
                                    // Any returned entity, even one, sends code 2 to show the
                                    // button; an empty array sends code 4.
                                    if (entities.length() > 0) {
                                        //有请求  显示邀请回执
                                        handler.sendEmptyMessage(2);
                                    } else {
                                        //无请求  隐藏邀请回执
                                        handler.sendEmptyMessage(4);
                                    }
                                } else {
                                    // A message other than "OK" is treated like no applications
                                    // and hides the button.
                                    handler.sendEmptyMessage(4);
                                }
                            } catch (JSONException e) {
                                // On malformed JSON no message is posted and the button is left
                                // unchanged.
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
     * 获取我关心的好友
     */
    private void getdata() {

        new Thread(new Runnable() {
            @Override
            public void run() {
                String userId = CacheUtils.getString(MyCareActivity.this, "LOGIN_USER", "default");
                OkHttpClient httpClient = Httputil.getOKhttpClientForAS(SnailApplication.getContext());
                HashMap<String, Object> map = new HashMap<String, Object>();
                if ("default".equals(userId)) {
                    userId = "";
                }
                map.put("user", userId);
                map.put("offset", "-1");
                try {
                    // Same request pattern as getcareReceive, with the user id and offset -1 but
                    // no status filter.
                    String url = Httputil.baseurl1 + "/snail-sns/folk/list" + Httputil.getRequestParams(SnailApplication.getContext(), map);
                    Request request = new Request.Builder()
                            .url(url)
                            .get()
                            .build();
                    httpClient.newCall(request).enqueue(new com.squareup.okhttp.Callback() {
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
                                    JSONObject obj = jsonObject.optJSONObject("result");
                                    JSONArray entities = obj.optJSONArray("entities");
                                    // A new list is filled on the network callback thread and
                                    // handed over with message 1 after the loop ends, so the
                                    // shared list is only replaced on the main thread.
                                    final List<MyCarePeopleInfo> infos = new ArrayList<>();
                                    // Each entity becomes one MyCarePeopleInfo in server order;
                                    // optString and optInt give empty strings and zero for absent
                                    // fields instead of throwing.
                                    if (entities.length() > 0) {
                                        for (int i = 0; i < entities.length(); i++) {
                                            JSONObject jsonObject1 = entities.getJSONObject(i);
                                            MyCarePeopleInfo myCarePeopleInfo = new MyCarePeopleInfo();
                                            myCarePeopleInfo.setUnique(jsonObject1.optString("unique"));
                                            myCarePeopleInfo.setFolk(jsonObject1.optString("folk"));
                                            myCarePeopleInfo.setName(jsonObject1.optString("name"));
                                            myCarePeopleInfo.setRemark(jsonObject1.optString("remark"));
                                            myCarePeopleInfo.setAvatar(jsonObject1.optString("avatar"));
                                            myCarePeopleInfo.setIsVip(jsonObject1.optInt("isVip"));
                                            myCarePeopleInfo.setLevel(jsonObject1.optInt("level"));
                                            // When lastNight is absent, start, enter and duration
                                            // are all set to zero, and getView uses a start of
                                            // zero to show rl_nodata instead of the sleep figures.
                                            JSONObject lastNight = jsonObject1.optJSONObject("lastNight");
                                            if (lastNight != null) {
                                                myCarePeopleInfo.setStart(lastNight.optLong("start"));
                                                myCarePeopleInfo.setEnter(lastNight.optInt("enter"));
                                                myCarePeopleInfo.setDuration(lastNight.optInt("duration"));
                                            } else {
                                                myCarePeopleInfo.setStart(0L);
                                                myCarePeopleInfo.setEnter(0);
                                                myCarePeopleInfo.setDuration(0);
                                            }
                                            myCarePeopleInfo.setUpdated(jsonObject1.optLong("updated"));
                                            myCarePeopleInfo.setLable(jsonObject1.optString("label"));
                                            infos.add(myCarePeopleInfo);
                                            //更新好友表标记为已关心
                                            List<Friends> friendses = SleepDaoFactory.friendsDao.queryBuilder().where(FriendsDao.Properties.Unique.eq(jsonObject1.optString("folk"))).list();
                                            // The local Friends row whose Unique equals this
                                            // entity's folk gets iscare set to true; only the
                                            // first match is updated, no match changes nothing,
                                            // and no row is ever set back to false here.
                                            if (friendses.size() > 0) {
                                                Friends friends = friendses.get(0);
                                                friends.setIscare(true);
                                                SleepDaoFactory.friendsDao.update(friends);
                                            }
                                        }
                                        // Posted once after the whole array is parsed, so handler
                                        // case 1 swaps in the complete list in one step.
                                        handler.obtainMessage(1, infos).sendToTarget();
                                    } else {
                                        // A non-null (empty) list is passed so handler case 3
                                        // clears the old rows; all friend sleep records are then
                                        // deleted from the local database.
                                        handler.obtainMessage(3, infos).sendToTarget();
                                        SleepDaoFactory.friendSleepRecordDao.deleteAll();
                                    }
                                } else {
                                    // Unlike the empty-array branch, obj is null here, so case 3
                                    // keeps any rows already shown, and the friend sleep records
                                    // are still deleted.
                                    handler.sendEmptyMessage(3);
                                    SleepDaoFactory.friendSleepRecordDao.deleteAll();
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
     * Created during field initialization while the activity is constructed on the main thread, so
     * it uses the main looper and its cases may touch views. Codes: 1 list loaded, 2 show invite
     * button, 3 no cared-for people, 4 hide invite button.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    care_remind.setVisibility(View.GONE);
                    myCarePeopleInfos.clear();
                    // The list itself is kept and refilled in place, because a new MyCareAtapter
                    // still reads this same field.
                    myCarePeopleInfos.addAll((List<MyCarePeopleInfo>) msg.obj);
                    myCardapater = new MyCareAtapter();
                    lv_care.setAdapter(myCardapater);
                    // Records that at least one person is cared for; onClick reads this flag to
                    // decide whether to show showHasCare.
                    CacheUtils.putBoolean(MyCareActivity.this, "IS_HAS_CARE", true);
                    break;
                case 2:
                    bt_yaoqing.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    // obj is non-null only for the empty-array response, e.g. a server that now
                    // returns no entities clears previously shown rows, while a non-"OK" reply
                    // leaves them.
                    if (msg.obj != null) {
                        myCarePeopleInfos.clear();
                    }
                    // The empty text appears and the adapter refreshes only when nothing is left
                    // to show; with rows kept after a non-"OK" reply, the list stays visible.
                    if (myCarePeopleInfos.size() <= 0) {
                        care_remind.setVisibility(View.VISIBLE);
                        if (myCardapater != null) {
                            myCardapater.notifyDataSetChanged();
                        }
                    }
                    // Set to false in both case-3 paths, even when old rows are still displayed.
                    CacheUtils.putBoolean(MyCareActivity.this, "IS_HAS_CARE", false);
                    break;
                case 4:
                    bt_yaoqing.setVisibility(View.GONE);
                    break;
            }
        }
    };


    private void bindViews() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_tianjia = (TextView) findViewById(R.id.tv_tianjia);
        lv_care = (ListView) findViewById(R.id.lv_care);
        care_remind = (TextView) findViewById(R.id.care_remind);
        bt_yaoqing = (Button) findViewById(R.id.bt_yaoqing);
    }

    private void setListener() {
        iv_back.setOnClickListener(this);
        tv_tianjia.setOnClickListener(this);
        bt_yaoqing.setOnClickListener(this);
    }

    /**
     * Handles the back arrow, the add entry and the invite-receipt button registered in
     * setListener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_tianjia:
                String userID = CacheUtils.getString(SnailApplication.getContext(), "LOGIN_USER", "default");
                // Looks up the UserMemer row for the cached user id; an id of "default" would
                // normally match no row and fall to the final else branch.
                List<UserMemer> userMemers = SleepDaoFactory.userMemerDao.queryBuilder().where(UserMemerDao.Properties.UserId.eq(userID)).list();
                if (userMemers.size() > 0) {
                    UserMemer userMemer = userMemers.get(0);
                    // When getExpired() is true, or when no UserMemer row exists, adding is
                    // allowed only while IS_HAS_CARE is false; otherwise the dialog from
                    // showHasCare is shown.
                    if (userMemer.getExpired()) {
                        boolean hasCare = CacheUtils.getBoolean(this, "IS_HAS_CARE", false);
                        if (hasCare) {
                            showHasCare();
                        } else {
                            Intent intent = new Intent(this, MyCareListActivity.class);
                            startActivity(intent);
                        }
                    } else {
                        // When getExpired() returns false, MyCareListActivity opens without
                        // checking IS_HAS_CARE.
                        Intent intent = new Intent(this, MyCareListActivity.class);
                        startActivity(intent);
                    }
                } else {
                    boolean hasCare = CacheUtils.getBoolean(this, "IS_HAS_CARE", false);
                    if (hasCare) {
                        showHasCare();
                    } else {
                        Intent intent = new Intent(this, MyCareListActivity.class);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.bt_yaoqing:
                //邀请回执
                Intent intent1 = new Intent(this, MyReceiveActivity.class);
                // Opens the list of received care applications whose presence made this button
                // visible.
                startActivity(intent1);
                break;
        }
    }

    /**
     * Builds a full-screen dialog from dialog_has_care; tapping point dismisses it and
     * tv_become_huiyu opens SpecialServiceActivity while leaving the dialog open.
     */
    private void showHasCare() {
        final AlertDialog dialog;
        dialog = new AlertDialog.Builder(this, R.style.challenge_dialog).create();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_has_care, null);
        dialog.setCanceledOnTouchOutside(true);
        // show() comes before setContentView because AlertDialog sets up its window content when
        // first shown, which would otherwise replace the custom view.
        dialog.show();
        Display display = getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        // The layout params take the display's full width and height, so the content view fills
        // the whole screen.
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
        tv_become_huiyu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyCareActivity.this, SpecialServiceActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Adapter over myCarePeopleInfos; it holds no copy of the data, so changes to that list show
     * after notifyDataSetChanged or a new setAdapter.
     */
    class MyCareAtapter extends BaseAdapter {

        @Override
        public int getCount() {
            return myCarePeopleInfos.size();
        }

        @Override
        public Object getItem(int position) {
            return myCarePeopleInfos.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id because entries carry no numeric key used here.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHold viewHold;
            // A new row is inflated and its views looked up only when no recycled view is passed
            // in; recycled rows reuse the ViewHold stored in their tag.
            if (convertView == null) {
                convertView = View.inflate(MyCareActivity.this, R.layout.lv_care_food, null);
                viewHold = new ViewHold();
                viewHold.rl_mycare = (RelativeLayout) convertView.findViewById(R.id.rl_mycare);
                viewHold.ll_sleepinfo = (LinearLayout) convertView.findViewById(R.id.ll_sleepinfo);
                viewHold.rl_nodata = (RelativeLayout) convertView.findViewById(R.id.rl_nodata);
                viewHold.iv_user_icon = (HeadImage) convertView.findViewById(R.id.iv_user_icon);
                viewHold.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                viewHold.tv_updata = (TextView) convertView.findViewById(R.id.tv_updata);
                viewHold.tv_shi = (TextView) convertView.findViewById(R.id.tv_shi);
                viewHold.tv_main = (TextView) convertView.findViewById(R.id.tv_main);
                viewHold.tv_main_intosleep = (TextView) convertView.findViewById(R.id.tv_main_intosleep);
                viewHold.tv_shi_sleep = (TextView) convertView.findViewById(R.id.tv_shi_sleep);
                viewHold.tv_main_sleep = (TextView) convertView.findViewById(R.id.tv_main_sleep);
                viewHold.tv_biaoqian = (TextView) convertView.findViewById(R.id.tv_biaoqian);
                viewHold.iv_user_head_member = (ImageView) convertView.findViewById(R.id.iv_user_head_member);
                convertView.setTag(viewHold);
            } else {
                viewHold = (ViewHold) convertView.getTag();
            }
            final MyCarePeopleInfo myCarePeopleInfo = myCarePeopleInfos.get(position);
            // The remark, when not empty, is shown instead of the name; the same rule picks
            // USER_NAME in the click handler.
            if (StringUtils.isEmpty(myCarePeopleInfo.getRemark())) {
                viewHold.tv_name.setText(myCarePeopleInfo.getName());
            } else {
                viewHold.tv_name.setText(myCarePeopleInfo.getRemark());
            }
            // An empty avatar loads the default head drawable directly; a failing URL falls back
            // to the same drawable through error().
            if (!StringUtils.isEmpty(myCarePeopleInfo.getAvatar())) {
                Glide.with(MyCareActivity.this).load(myCarePeopleInfo.getAvatar()).error(R.drawable.head).into(viewHold.iv_user_icon);
            } else {
                Glide.with(MyCareActivity.this).load(R.drawable.head).into(viewHold.iv_user_icon);
            }
            // The "updated" line shows the current time at binding, not the updated value parsed
            // from the server.
            String updata = TimeUtil.getStrTimeWithYearAndTime(System.currentTimeMillis());
            viewHold.tv_updata.setText(getString(R.string.update_from) + updata);
            // A start of zero comes from a missing lastNight object and hides the sleep figures in
            // favour of rl_nodata.
            if (myCarePeopleInfo.getStart() == 0) {
                viewHold.ll_sleepinfo.setVisibility(View.GONE);
                viewHold.rl_nodata.setVisibility(View.VISIBLE);
            } else {
                viewHold.ll_sleepinfo.setVisibility(View.VISIBLE);
                viewHold.rl_nodata.setVisibility(View.GONE);
                String upHour = TimeUtil.getStrTime(myCarePeopleInfo.getStart());
                String sleepTime = TimeUtil.StringToHourTime(upHour);
                // The formatted start time is split on its colon, e.g. "23:45" gives "23" for
                // tv_shi and "45" for tv_main.
                String[] split = sleepTime.split(":");
                viewHold.tv_shi.setText(split[0]);
                viewHold.tv_main.setText(split[1]);
                // enter is divided by 60 with integer division, e.g. 900 shows "15" and 59 shows
                // "0".
                viewHold.tv_main_intosleep.setText(myCarePeopleInfo.getEnter() / 60 + "");

                // duration is split into whole hours and leftover minutes, e.g. 27000 gives hour
                // 27000 / 3600 = 7 and minutes (27000 % 3600) / 60 = 1800 / 60 = 30.
                int hour = myCarePeopleInfo.getDuration() / 3600;
                int main = (myCarePeopleInfo.getDuration() % 3600) / 60;
                viewHold.tv_shi_sleep.setText(hour + "");
                viewHold.tv_main_sleep.setText(main + "");
            }

            String label = myCarePeopleInfo.getLable();
            // Label codes map to relationship strings. A code outside this list clears tv_biaoqian.
            if ("F".equals(label)) {
                viewHold.tv_biaoqian.setText(getResources().getString(R.string.father));
            } else if ("M".equals(label)) {
                viewHold.tv_biaoqian.setText(getResources().getString(R.string.mother));
            } else if ("H".equals(label)) {
                viewHold.tv_biaoqian.setText(getResources().getString(R.string.laogong));
            } else if ("W".equals(label)) {
                viewHold.tv_biaoqian.setText(getResources().getString(R.string.laopo));
            } else if ("S".equals(label)) {
                viewHold.tv_biaoqian.setText(getResources().getString(R.string.son));
            } else if ("D".equals(label)) {
                viewHold.tv_biaoqian.setText(getResources().getString(R.string.daughter));
            } else if ("FA".equals(label)) {
                viewHold.tv_biaoqian.setText(getResources().getString(R.string.qinren));
            } else if ("FR".equals(label)) {
                viewHold.tv_biaoqian.setText(getResources().getString(R.string.friend));
            } else {
                viewHold.tv_biaoqian.setText("");
            }
            // Only an isVip value of exactly 1 shows the member badge; every other value,
            // including the default 0, hides it.
            if (myCarePeopleInfo.getIsVip() == 1) {
                viewHold.iv_user_head_member.setVisibility(View.VISIBLE);
            } else {
                viewHold.iv_user_head_member.setVisibility(View.GONE);
            }
            // The listener is replaced on every bind so a recycled row opens the person now at
            // this position rather than the one it was first built for.
            viewHold.rl_mycare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MyCareActivity.this, FriendSleepInfoActivity.class);
                    if (StringUtils.isEmpty(myCarePeopleInfo.getRemark())) {
                        intent.putExtra("USER_NAME", myCarePeopleInfo.getName());
                    } else {
                        intent.putExtra("USER_NAME", myCarePeopleInfo.getRemark());
                    }
                    intent.putExtra("USER_AVATAR", myCarePeopleInfo.getAvatar());
                    // Both unique and folk are passed on, under USER_ID and USER_FOLK_ID, along
                    // with VIP flag and level.
                    intent.putExtra("USER_ID", myCarePeopleInfo.getUnique());
                    intent.putExtra("USER_FOLK_ID", myCarePeopleInfo.getFolk());
                    intent.putExtra("USER_VIP", myCarePeopleInfo.getIsVip());
                    intent.putExtra("USER_LEVEL", myCarePeopleInfo.getLevel());
                    startActivity(intent);
                }
            });
            return convertView;
        }
    }


    /**
     * Holds one row's child views so findViewById runs only when the row is first inflated;
     * getView reaches it through the row's tag.
     */
    class ViewHold {
        private RelativeLayout rl_mycare;
        private LinearLayout ll_sleepinfo;
        private RelativeLayout rl_nodata;
        private HeadImage iv_user_icon;
        private TextView tv_name;
        private TextView tv_updata;
        private TextView tv_shi;
        private TextView tv_main;
        private TextView tv_main_intosleep;
        private TextView tv_shi_sleep;
        private TextView tv_main_sleep;
        private TextView tv_biaoqian;
        private ImageView iv_user_head_member;
    }
}
