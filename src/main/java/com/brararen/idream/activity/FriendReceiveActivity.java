/*
 * Shows the friend requests the logged-in user has received, mirrored in a local database table
 * and listed newest first. On create, when the device is online and a user is logged in, getData
 * fetches the request list and upserts each entry into the table, then posts message 1 or 2 to the
 * handler, which reloads the table and toggles the empty-state text. When offline, the cached
 * table is shown directly. Row buttons call makeShenqin to accept ("0") or refuse ("1"); its
 * callback updates or deletes the local row, refreshes the friends table on success, and posts
 * messages 3 to 8. Network callbacks run off the main thread, so they touch only the database and
 * pass all view work to the handler as message codes.
 */
package com.brararen.idream.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.bumptech.glide.Glide;
import com.brararen.idream.HttpUtil.Httputil;
import com.brararen.idream.HttpUtil.NetUtils;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.StringUtils;
import com.brararen.idream.Myutils.TimeUtil;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.data.db.model.FriendReceive;
import com.brararen.idream.data.db.model.Friends;
import com.brararen.idream.data.db.dbhelper.FriendReceiveDao;
import com.brararen.idream.data.db.dbhelper.FriendsDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.view.HeadImage;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener only for the back arrow; row buttons get their own anonymous
 * listeners in the adapter.
 */
public class FriendReceiveActivity extends Activity implements View.OnClickListener {

    private ImageView ivBack;
    private ListView lvFriendReveive;
    private TextView tvWuhaoyou;
    /**
     * A new adapter is built each time the list is loaded (messages 1 and 2 and the offline path),
     * and the later handler cases call notifydata on whichever instance is current at that point.
     */
    private ReceiveAdapter receiveAdapter;
    /**
     * Created in onCreate, shown by makeShenqin before its request starts, and dismissed only by
     * the handler cases 3 to 8.
     */
    SVProgressHUD svProgressHUD ;
    /**
     * A Handler built with the no-argument constructor binds to the looper of the thread creating
     * the activity, which is the main thread, so these cases may touch views even though every
     * message is sent from OkHttp callback threads.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Cases 1 and 2 do the same work: reload the whole table sorted by updated, newest
                // first. A failed or empty fetch therefore still shows cached requests; for
                // example, a network failure with three cached rows sends 2, lists those three
                // rows and hides the empty text.
                case 1://获取数据
                    List<FriendReceive> friendReceives = SleepDaoFactory.friendReceiveDao.queryBuilder().orderDesc(FriendReceiveDao.Properties.Updated).list();
                    receiveAdapter = new ReceiveAdapter(friendReceives);
                    lvFriendReveive.setAdapter(receiveAdapter);
                    // The empty-state text is visible only when the table has no rows at all.
                    if(friendReceives.size() > 0){
                        tvWuhaoyou.setVisibility(View.GONE);
                    }else{
                        tvWuhaoyou.setVisibility(View.VISIBLE);
                    }
                    break;
                case 2://没有数据
                    List<FriendReceive> friendReceives1 = SleepDaoFactory.friendReceiveDao.queryBuilder().orderDesc(FriendReceiveDao.Properties.Updated).list();
                    receiveAdapter = new ReceiveAdapter(friendReceives1);
                    lvFriendReveive.setAdapter(receiveAdapter);
                    if(friendReceives1.size() > 0){
                        tvWuhaoyou.setVisibility(View.GONE);
                    }else{
                        tvWuhaoyou.setVisibility(View.VISIBLE);
                    }
                    break;
                // Messages 3 to 8 come only from makeShenqin, which is reached from buttons inside
                // adapter rows, so receiveAdapter is already set here. Each one closes the
                // progress dialog opened for the request.
                case 3://处理成功
                    svProgressHUD.dismiss();
                    receiveAdapter.notifydata();
                    break;
                // No toast here; the callback has already set the row to APPROVAL, so the reload
                // replaces its buttons with the approved label.
                case 4://已是好友
                    svProgressHUD.dismiss();
                    receiveAdapter.notifydata();
                    break;
                // For cases 5 and 6, the callback marked the row REJECTED locally, so after the
                // reload its buttons are gone and the refused label shows.
                case 5://好友数达到上限
                    svProgressHUD.dismiss();
                    Toast.makeText(FriendReceiveActivity.this,"好友数达到上限",Toast.LENGTH_SHORT).show();
                    receiveAdapter.notifydata();
                    break;
                case 6://对方好友数达到上限
                    svProgressHUD.dismiss();
                    Toast.makeText(FriendReceiveActivity.this,"对方好友数达到上限",Toast.LENGTH_SHORT).show();
                    receiveAdapter.notifydata();
                    break;
                // The callback deleted this row, so the reload drops it from the list.
                case 7://申请已过期
                    svProgressHUD.dismiss();
                    Toast.makeText(FriendReceiveActivity.this,"好友申请已过期",Toast.LENGTH_SHORT).show();
                    receiveAdapter.notifydata();
                    break;
                // Case 8 skips the reload because every path that sends 8 runs before any local
                // row is changed.
                case 8://处理失败
                    svProgressHUD.dismiss();
                    Toast.makeText(FriendReceiveActivity.this,"操作失败",Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    /**
     * Replaces the local friends table with the server's friend list for the logged-in user. It is
     * called only from makeShenqin's success branch, on the OkHttp callback thread, after a
     * request is accepted or refused. It enqueues its own request and returns at once, so the
     * handler is not told when this refresh finishes and no view is updated by it.
     */
    private void UpdataFriendList() {
        String userId = CacheUtils.getString(this, "LOGIN_USER","default");
        OkHttpClient httpClient = Httputil.getOKhttpClientForAS(SnailApplication.getContext());
        HashMap<String,Object> map = new HashMap<>();
        // The cache returns "default" when no user is stored; that case is sent as an empty user
        // value.
        if ("default".equals(userId)){
            userId="";
        }
        map.put("user", userId);
        map.put("offset", "200");
        try {

            String url = Httputil.baseurl1+"/snail-sns/friends/get/list" + Httputil.getRequestParams(SnailApplication.getContext(), map);

            Request request = new Request.Builder().url(url).get().build();
            httpClient.newCall(request).enqueue(new com.squareup.okhttp.Callback() {
                @Override
                public void onFailure(Request request, IOException e) {

                }

                @Override
                public void onResponse(Response response) throws IOException {
                    // string() reads the whole response body into memory in one go; the body is
                    // then parsed as JSON whatever the HTTP status.
                    String Jsonresult = response.body().string();
                    try {
                        JSONObject jsonObject = new JSONObject(Jsonresult);
                        String message = jsonObject.optString("message");
                        // Only an "OK" message touches the table, so any other reply leaves the
                        // cached friends as they were.
                        if("OK".equals(message)){
                           // The table is emptied before re-inserting, so friends the server no
                           // longer returns disappear locally. If entities is empty, the table
                           // stays empty.
                           SleepDaoFactory.friendsDao.deleteAll();
                            JSONObject result = jsonObject.optJSONObject("result");
                            JSONArray entities = result.optJSONArray("entities");
                            if(entities.length() > 0){
                                for (int i = 0; i < entities.length(); i++) {
                                    JSONObject jsonObject1 = entities.getJSONObject(i);
                                    String remarkName = jsonObject1.optString("remarkName");
                                    long updated = jsonObject1.optLong("updated");
                                    long created = jsonObject1.optLong("created");
                                    int status = jsonObject1.optInt("status");
                                    JSONObject userinfo = jsonObject1.optJSONObject("fUser");
                                    String unique = userinfo.optString("unique");
                                    String Uid = userinfo.optString("uId");
                                    String avatar = userinfo.optString("avatar");
                                    String name = userinfo.optString("name");
                                    String gender = userinfo.optString("gender");
                                    long birth = userinfo.optLong("birth");
                                    String region = userinfo.optString("region");
                                    // Every row written from this list gets isFriend 1, whatever
                                    // the entry contains.
                                    int isFriend=1;
                                    int isVip = userinfo.optInt("isVip");
                                    int level = userinfo.optInt("level");
                                    // Because the table was just cleared, this lookup only finds
                                    // rows inserted earlier in this same loop. If one response
                                    // repeats a unique twice, the later entry overwrites the
                                    // earlier row instead of adding a second.
                                    List<Friends> friendses = SleepDaoFactory.friendsDao.queryBuilder().where(FriendsDao.Properties.Unique.eq(unique)).list();
                                    if(friendses.size() >0){
                                        Friends friends = friendses.get(0);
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
                                    }else{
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

    /**
     * Order matters: the layout must be set before findViews, and both the views and the progress
     * dialog must exist before setInitData, which may fill the list at once.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_receive);
        svProgressHUD = new SVProgressHUD(this);
        findViews();
        setListener();
        setInitData();
    }

    private void findViews() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        lvFriendReveive = (ListView) findViewById(R.id.lv_friend_reveive);
        tvWuhaoyou = (TextView) findViewById(R.id.tv_wuhaoyou);
    }

    private void setListener() {
        ivBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * Three outcomes. Online and logged in, the list is filled later by the handler. Online but
     * logged out, nothing is loaded and the list has no adapter. Offline, a toast is shown and the
     * cached table is displayed synchronously, the same way as handler cases 1 and 2.
     */
    private void setInitData() {
        if (NetUtils.isNetworkConnected(this)){
            if (!CacheUtils.getString(SnailApplication.getContext(), "LOGIN_USER", "default").equals("default")) {
                getData();
            }
        }else{
            Toast.makeText(this,"检查网络设置",Toast.LENGTH_SHORT).show();
            List<FriendReceive> friendReceives = SleepDaoFactory.friendReceiveDao.queryBuilder().orderDesc(FriendReceiveDao.Properties.Updated).list();
            receiveAdapter = new ReceiveAdapter(friendReceives);
            lvFriendReveive.setAdapter(receiveAdapter);
            if(friendReceives.size() > 0){
                tvWuhaoyou.setVisibility(View.GONE);
            }else{
                tvWuhaoyou.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * The new thread only builds the URL and enqueues the call. The request itself and its
     * callback run on OkHttp's own threads, which is why the results go through the handler.
     */
    private void getData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String userId = CacheUtils.getString(FriendReceiveActivity.this, "LOGIN_USER","default");
                OkHttpClient httpClient = Httputil.getOKhttpClientForAS(SnailApplication.getContext());
                HashMap<String,Object> map = new HashMap<>();
                if ("default".equals(userId)){
                    userId="";
                }
                map.put("user", userId);
                map.put("offset", "100");
                try {

                    String url = Httputil.baseurl1+"/snail-sns/friends/apply/get/list" + Httputil.getRequestParams(SnailApplication.getContext(), map);
                    Request request = new Request.Builder().url(url).get().build();
                    // A network failure still sends 2 so the cached requests are shown.
                    httpClient.newCall(request).enqueue(new com.squareup.okhttp.Callback() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                            handler.sendEmptyMessage(2);
                        }

                        @Override
                        public void onResponse(Response response) throws IOException {
                            String Jsonresult = response.body().string();
                            try {
                                JSONObject jsonObject = new JSONObject(Jsonresult);
                                String  message = jsonObject.getString("message");
                                // Entries are added or refreshed but never removed here, so local
                                // rows the server stops returning stay in the table. A non-OK
                                // message or an empty entities array sends 2 without writing
                                // anything.
                                if ("OK".equals(message)) {
                                    JSONObject object  = jsonObject.optJSONObject("result");
                                    JSONArray entities = object.optJSONArray("entities");
                                    if (entities.length()>0){//有数据
                                        for (int i = 0;i < entities.length();i++){
                                            JSONObject  jsonObject1= entities.getJSONObject(i);
                                            String unique = jsonObject1.optString("unique");
                                            String content = jsonObject1.optString("extra");
                                            String resultStatus = jsonObject1.optString("resultStatus");
                                            JSONObject userinfo = jsonObject1.optJSONObject("fUser");
                                            String Uid = userinfo.optString("uId");
                                            String Userunique = userinfo.optString("unique");
                                            String avatar = userinfo.optString("avatar");
                                            String name = userinfo.optString("name");
                                            String gender = userinfo.optString("gender");
                                            long birth = userinfo.optLong("birth");
                                            long updated = jsonObject1.optLong("updated");
                                            // Rows are matched by the sender's uId, not by the
                                            // application's unique. This gives one row per sender:
                                            // if sender A appears twice in the array with uniques
                                            // u1 then u2, the single row ends up with u2 and the
                                            // later content and status.
                                            List<FriendReceive> friendReceives = SleepDaoFactory.friendReceiveDao.queryBuilder().where(FriendReceiveDao.Properties.UId.eq(Uid)).list();
                                            if (friendReceives.size()>0){
                                                FriendReceive friendReceive = friendReceives.get(0);
                                                friendReceive.setUnique(unique);
                                                friendReceive.setContent(content);
                                                friendReceive.setResultStatus(resultStatus);
                                                friendReceive.setUpdated(updated);
                                                friendReceive.setUserunique(Userunique);
                                                friendReceive.setUId(Uid);
                                                friendReceive.setAvatar(avatar);
                                                friendReceive.setName(name);
                                                friendReceive.setGender(gender);
                                                friendReceive.setBirth(birth);
                                                SleepDaoFactory.friendReceiveDao.update(friendReceive);
                                            }else{
                                                FriendReceive friendReceive = new FriendReceive();
                                                friendReceive.setUnique(unique);
                                                friendReceive.setContent(content);
                                                friendReceive.setResultStatus(resultStatus);
                                                friendReceive.setUpdated(updated);
                                                friendReceive.setUserunique(Userunique);
                                                friendReceive.setUId(Uid);
                                                friendReceive.setAvatar(avatar);
                                                friendReceive.setName(name);
                                                friendReceive.setGender(gender);
                                                friendReceive.setBirth(birth);
                                                SleepDaoFactory.friendReceiveDao.insert(friendReceive);
                                            }
                                        }
                                        // Sent once, after all entries are written, so the
                                        // handler's reload sees the complete batch.
                                        handler.sendEmptyMessage(1);

                                    }else{
                                        handler.sendEmptyMessage(2);
                                    }
                                }else{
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
     * Holds a snapshot list from the table. Status changes made by makeShenqin's callback only
     * appear after notifydata re-queries the table.
     */
    class ReceiveAdapter extends BaseAdapter {

        List<FriendReceive> friendReceives;
        public ReceiveAdapter(List<FriendReceive> friendReceives) {
            this.friendReceives = friendReceives;
        }

        @Override
        public int getCount() {
            return friendReceives.size();
        }

        @Override
        public Object getItem(int position) {
            return friendReceives.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id, since the rows carry no numeric key used
            // here.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflated rows keep their child views in a ViewHeold stored as the tag, and recycled
            // rows reuse it. Because rows are reused, every field below, including the visibility
            // of both panels, is set on each call.
            ViewHeold viewHeold ;
            if(convertView == null){
                viewHeold = new ViewHeold();
                convertView = View.inflate(FriendReceiveActivity.this, R.layout.friend_receive_adapter, null);
                viewHeold.tvTimeData = (TextView) convertView.findViewById(R.id.tv_time_data);
                viewHeold.ivUserIcon = (HeadImage) convertView.findViewById(R.id.iv_user_icon);
                viewHeold.tvUserName = (TextView) convertView.findViewById(R.id.tv_user_name);
                viewHeold.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
                viewHeold.llYesNo = (LinearLayout) convertView.findViewById(R.id.ll_yes_no);
                viewHeold.btNo = (Button) convertView.findViewById(R.id.bt_no);
                viewHeold.btYes = (Button) convertView.findViewById(R.id.bt_yes);
                viewHeold.rlResult = (RelativeLayout) convertView.findViewById(R.id.rl_result);
                viewHeold.tvResult = (TextView) convertView.findViewById(R.id.tv_result);

                convertView.setTag(viewHeold);
            }else{
                viewHeold = (ViewHeold) convertView.getTag();
            }
            final FriendReceive friendReceive = friendReceives.get(position);
            viewHeold.tvTimeData.setText(TimeUtil.getStrTimeWithYearAndTime(friendReceive.getUpdated()));
            // An empty avatar loads the default head drawable explicitly, so a recycled row never
            // keeps the previous user's picture. A failed load falls back to the same drawable.
            if (!StringUtils.isEmpty(friendReceive.getAvatar())) {
                Glide.with(FriendReceiveActivity.this).load(friendReceive.getAvatar()).error(R.drawable.head).into(viewHeold.ivUserIcon);
            }else{
                Glide.with(FriendReceiveActivity.this).load(R.drawable.head).into(viewHeold.ivUserIcon);
            }
            // An empty name shows a placeholder string instead of a blank label.
            if(!StringUtils.isEmpty(friendReceive.getName())){
                viewHeold.tvUserName.setText(friendReceive.getName());
            }else{
                viewHeold.tvUserName.setText(getResources().getString(R.string.empty_name));
            }
            viewHeold.tvContent.setText(friendReceive.getContent());
            // APPROVAL and REJECTED hide the buttons and show the result text. Any other value,
            // including null, leaves the accept and refuse buttons visible. equals on the literal
            // avoids a null dereference.
            if("APPROVAL".equals(friendReceive.getResultStatus())){
                viewHeold.llYesNo.setVisibility(View.GONE);
                viewHeold.rlResult.setVisibility(View.VISIBLE);
                viewHeold.tvResult.setText(R.string.approved);
            }else if("REJECTED".equals(friendReceive.getResultStatus())){
                viewHeold.llYesNo.setVisibility(View.GONE);
                viewHeold.rlResult.setVisibility(View.VISIBLE);
                viewHeold.tvResult.setText(R.string.refused);
            }else{
                viewHeold.llYesNo.setVisibility(View.VISIBLE);
                viewHeold.rlResult.setVisibility(View.GONE);
            }

            // Listeners are replaced on every bind, so a recycled row acts on the request it
            // currently shows through the captured final friendReceive. "0" accepts; the callback
            // maps it to APPROVAL.
            viewHeold.btYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NetUtils.isNetworkConnected(FriendReceiveActivity.this)){
                        makeShenqin(friendReceive.getUnique(),"0");
                    }else{
                        Toast.makeText(FriendReceiveActivity.this,"检查网络设置",Toast.LENGTH_SHORT).show();
                    }
                }
            });
            // "1" refuses; any op other than "0" is recorded as REJECTED on success.
            viewHeold.btNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NetUtils.isNetworkConnected(FriendReceiveActivity.this)){
                        makeShenqin(friendReceive.getUnique(),"1");
                    }else{
                        Toast.makeText(FriendReceiveActivity.this,"检查网络设置",Toast.LENGTH_SHORT).show();
                    }
                }
            });
            return convertView;
        }

        /**
         * The black-masked progress dialog covers the screen until the handler dismisses it on
         * messages 3 to 8.
         */
        private void makeShenqin(final String unique, final String type) {
            // Button clicks run on the main thread, so the dialog can be shown here before the
            // worker thread starts.
            svProgressHUD.showWithStatus(getResources().getString(R.string.tijiaozhong), SVProgressHUD.SVProgressHUDMaskType.Black);

            new Thread(new Runnable() {
                @Override
                public void run() {
                    OkHttpClient httpClient = Httputil.getOKhttpClientForAS(SnailApplication.getContext());
                    // The application unique and the op code are sent as a POST form body, unlike
                    // the list fetches, which put their parameters in the query string.
                    String url = Httputil.baseurl1+"/snail-sns/friends/apply/operation";
                    HashMap<String,Object> map = new HashMap<>();
                    map.put("unique", unique);
                    map.put("op", type);
                    try {
                        RequestBody formbody = Httputil.getRequestBody(SnailApplication.getContext(), map);
                        Request request = new Request.Builder().url(url).post(formbody).build();
                        httpClient.newCall(request).enqueue(new com.squareup.okhttp.Callback() {
                            @Override
                            public void onFailure(Request request, IOException e) {
                                // A network failure changes nothing locally and sends 8.
                                handler.sendEmptyMessage(8);
                            }
                            @Override
                            public void onResponse(Response response) throws IOException {
                                String Jsonresult = response.body().string();
                                try {
                                    // The local row is fetched by the application unique before
                                    // parsing, so each branch below can update or delete it
                                    // directly.
                                    FriendReceive friendReceive = SleepDaoFactory.friendReceiveDao.queryBuilder().where(FriendReceiveDao.Properties.Unique.eq(unique)).list().get(0);
                                    JSONObject jsonObject = new JSONObject(Jsonresult);
                                    String message = jsonObject.getString("message");
                                    // Server message to local effect: "OK" sets the status from
                                    // the op and refreshes friends; "they-were-friends" sets
                                    // APPROVAL; the two limit messages set REJECTED;
                                    // "friendApplication-not-exists" deletes the row; anything
                                    // else sends 8 with no local change.
                                    if ("OK".equals(message)){//处理成功
                                        if(type.equals("0")) {
                                            friendReceive.setResultStatus("APPROVAL");
                                        }else{
                                            friendReceive.setResultStatus("REJECTED");
                                        }
                                        // The row is saved before the message is sent, so the
                                        // handler's notifydata reads the new status.
                                        SleepDaoFactory.friendReceiveDao.update(friendReceive);
                                         // This runs on the callback thread and only enqueues the
                                         // friends fetch, so message 3 goes out without waiting
                                         // for it to finish.
                                         UpdataFriendList();
                                        handler.sendEmptyMessage(3);

                                    }else if("they-were-friends".equals(message)){//已是好友
                                        friendReceive.setResultStatus("APPROVAL");
                                        SleepDaoFactory.friendReceiveDao.update(friendReceive);
                                        handler.sendEmptyMessage(4);
                                    }else if("friend-to-many".equals(message)){//好友数达到上限
                                        friendReceive.setResultStatus("REJECTED");
                                        SleepDaoFactory.friendReceiveDao.update(friendReceive);
                                        handler.sendEmptyMessage(5);
                                    }else if("partner-friend-to-many".equals(message)){//对方好友数达到上限
                                        friendReceive.setResultStatus("REJECTED");
                                        SleepDaoFactory.friendReceiveDao.update(friendReceive);
                                        handler.sendEmptyMessage(6);
                                    }else if("friendApplication-not-exists".equals(message)){//申请已过期
                                        SleepDaoFactory.friendReceiveDao.delete(friendReceive);
                                        handler.sendEmptyMessage(7);
                                    }else{
                                        handler.sendEmptyMessage(8);
                                    }


                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    handler.sendEmptyMessage(8);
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
         * Caches the child views found once per inflated row, so later binds skip the findViewById
         * lookups.
         */
        class ViewHeold{
            private TextView tvTimeData;
            private HeadImage ivUserIcon;
            private TextView tvUserName;
            private TextView tvContent;
            private LinearLayout llYesNo;
            private Button btNo;
            private Button btYes;
            private RelativeLayout rlResult;
            private TextView tvResult;
        }

        /**
         * Re-queries the whole table in newest-first order instead of editing the held list, so
         * status updates and deletions written by the callbacks show up. It is called only from
         * the handler, on the main thread, because notifyDataSetChanged must run there.
         */
        private void notifydata() {
            friendReceives = SleepDaoFactory.friendReceiveDao.queryBuilder().orderDesc(FriendReceiveDao.Properties.Updated).list();
            notifyDataSetChanged();
        }
    }
}
