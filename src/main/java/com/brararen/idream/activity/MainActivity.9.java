package com.brararen.idream.activity;

import com.brararen.idream.Enum.EmblemType;
import com.brararen.idream.HttpUtil.Httputil;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.greendao.bean.FriendReceive;
import com.brararen.idream.greendao.bean.Friends;
import com.brararen.idream.greendao.bean.SnailBadge;
import com.brararen.idream.greendao.dao.FriendReceiveDao;
import com.brararen.idream.greendao.dao.FriendsDao;
import com.brararen.idream.greendao.dao.SleepDaoFactory;
import com.brararen.idream.greendao.dao.SnailBadgeDao;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Main screen. The methods here pull badges, friend applications and friends from the server and
 * write them into the local database on background threads.
 */
public class MainActivity extends BaseActivity {

    int type;

    // Syncs the user's badge progress from the server into the locally stored badges.
    private void getMyBadgeData() {
        // The thread only builds and enqueues the request. The response itself is handled on
        // OkHttp's callback thread, where the database writes happen.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String userId = CacheUtils.getString(MainActivity.this, "LOGIN_USER", "default");
                OkHttpClient client = Httputil.getOKhttpClientForAS(SnailApplication.getContext());
                HashMap<String,Object> datas =new HashMap<>();
                // The "default" placeholder means no login, and it is sent as an empty user value.
                datas.put("user","default".equals(userId) ? "" : userId);
                datas.put("offset","100");
                try {
                    String url = Httputil.baseurl1+"/snail-sns/userInsignia/get/list"+ Httputil.getRequestParams(SnailApplication.getContext(), datas);
                    final Request request = new Request.Builder().
                            url(url).get().build();
                    // The enqueued call runs asynchronously. A failed request is ignored, and the
                    // local badges stay as they were.
                    client.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                        }
                        @Override
                        public void onResponse(Response response) throws IOException {
                            // The body can be read only once, so it is kept as a string for
                            // parsing.
                            String Jsonresult = response.body().string();
                            // The user id is read again when the response arrives, so matching
                            // uses whoever is logged in at that moment, not when the request was
                            // sent.
                            String userId = CacheUtils.getString(MainActivity.this,"LOGIN_USER","default");
                            try {
                                JSONObject jsonObject = new JSONObject(Jsonresult);
                                // getString throws when "message" is missing. That case lands in
                                // the JSONException handler and nothing is written.
                                String message = jsonObject.getString("message");
                                if ("OK".equals(message)) {
                                    JSONObject object=jsonObject.optJSONObject("result");
                                    JSONArray entities=object.optJSONArray("entities");
                                    if (entities.length()>0) {
                                        for (int i=0;i<entities.length();i++){
                                            JSONObject object1=entities.getJSONObject(i);
                                            String insignia=object1.optString("insignia");
                                            long updated = object1.optLong("doneTime");
                                            String status=object1.optString("status");
                                            int schedule=object1.optInt("schedule");
                                            // Rows are matched on both the current user and the
                                            // badge id. Entities with no local row are skipped
                                            // rather than created, so the definitions from
                                            // setBadgedata must be stored first.
                                            List<SnailBadge> snailBadges = SleepDaoFactory.snailBadgeDao.queryBuilder().where(SnailBadgeDao.Properties.Unique.eq(userId)).
                                                    where(SnailBadgeDao.Properties.Badgeid.eq(insignia)).list();
                                            // Only the first matching row is updated if duplicates
                                            // exist for the same user and badge id.
                                            if (snailBadges.size()>0){
                                                SnailBadge snailBadge=snailBadges.get(0);
                                                // The badge type decides which progress counter the
                                                // schedule is cached under: any of the three morning
                                                // types writes ZAOQI_COUNTEN and any of the three
                                                // night types writes ZAOSHUI_COUNTEN. If several
                                                // entities map to the same group, the last one in
                                                // the array wins.
                                                if (snailBadge.getBadgeType().intValue()==EmblemType.MORNING_1.ordinal()||
                                                        snailBadge.getBadgeType().intValue()==EmblemType.MORNING_2.ordinal()||
                                                        snailBadge.getBadgeType().intValue()==EmblemType.MORNING_3.ordinal()){
                                                    CacheUtils.putInt(MainActivity.this,"ZAOQI_COUNTEN",schedule);

                                                }else if (snailBadge.getBadgeType().intValue()==EmblemType.NIGHT_1.ordinal()||
                                                        snailBadge.getBadgeType().intValue()==EmblemType.NIGHT_2.ordinal()||
                                                        snailBadge.getBadgeType().intValue()==EmblemType.NIGHT_3.ordinal()){
                                                    CacheUtils.putInt(MainActivity.this,"ZAOSHUI_COUNTEN",schedule);

                                                }
                                                // Only the exact string "DONE" marks the badge as
                                                // earned. Any other status, including a missing one
                                                // that optString turns into "", clears the flag.
                                                if (status.equals("DONE")) {
                                                    snailBadge.setIsget(true);
                                                }else {
                                                    snailBadge.setIsget(false);
                                                }
                                                // The standard field is overwritten with the
                                                // server's schedule value, replacing the value
                                                // stored when the definition was inserted.
                                                snailBadge.setStandard(schedule);
                                                // The stored time only moves forward. For example, a
                                                // local value of 500 and a server doneTime of 300
                                                // keeps 500. A missing doneTime reads as 0, so it
                                                // never replaces a stored time.
                                                if (updated >= snailBadge.getUpdated()) snailBadge.setUpdated(updated);
                                                snailBadge.setStatus(status);
                                                SleepDaoFactory.snailBadgeDao.update(snailBadge);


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
        }).start();
    }

    // Downloads the badge definitions only when none are stored yet for this user.
    private void setBadgedata() {
        String userId = CacheUtils.getString(this, "LOGIN_USER", "default");
        // Only the size of this result is used. The ordering by creation time has no effect on the
        // check.
        List<SnailBadge> bageList = SleepDaoFactory.snailBadgeDao.queryBuilder().where(SnailBadgeDao.Properties.Unique.eq(userId)).
                orderDesc(SnailBadgeDao.Properties.Creadtime).list();
        // The download is gated only on whether rows exist for this user. Once any badge is
        // stored, the definitions are never fetched again here, even if the server list grows.
        if (bageList.size() == 0) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    OkHttpClient client = Httputil.getOKhttpClientForAS(SnailApplication.getContext());
                    HashMap<String,Object> datas =new HashMap<>();
                    datas.put("offset","100");
                    try {
                        // Unlike the progress request, no user parameter is sent. The definitions
                        // are the same for every user and are only tagged locally.
                        String url = Httputil.baseurl1+"/snail-sns/userInsignia/insignia/get/list"+ Httputil.getRequestParams(SnailApplication.getContext(), datas);
                        final Request request = new Request.Builder().
                                url(url).get().build();
                        client.newCall(request).enqueue(new Callback() {
                            @Override
                            public void onFailure(Request request, IOException e) {
                            }

                            @Override
                            public void onResponse(Response response) throws IOException {
                                String Jsonresult = response.body().string();
                                // Inserted rows are tagged with the user id read at response time.
                                // This is the same key that getMyBadgeData later filters on.
                                String userId = CacheUtils.getString(MainActivity.this,"LOGIN_USER","default");
                                try {
                                    JSONObject jsonObject = new JSONObject(Jsonresult);
                                    String message = jsonObject.getString("message");
                                    if ("OK".equals(message)) {
                                        JSONObject object=jsonObject.optJSONObject("result");
                                        JSONArray entities=object.optJSONArray("entities");
                                        if (entities.length()>0) {
                                            for (int i=0;i<entities.length();i++){
                                                JSONObject object1=entities.getJSONObject(i);
                                                String dadgeId=object1.optString("unique");
                                                long created=object1.optLong("created");
                                                long updated=object1.optLong("updated");
                                                String status=object1.optString("status");
                                                String type=object1.optString("type");
                                                String name=object1.optString("name");
                                                String name_en=object1.optString("name_en");
                                                String name_ja=object1.optString("name_ja");
                                                String name_kor=object1.optString("name_kor");
                                                String name_zh=object1.optString("name_zh");
                                                // This url is the badge's own field. It shadows the
                                                // request URL of the enclosing method only inside
                                                // this callback.
                                                String url=object1.optString("url");
                                                String cover=object1.optString("cover");
                                                String cover_bg=object1.optString("cover_bg");
                                                String intro=object1.optString("intro");
                                                String intro_en=object1.optString("intro_en");
                                                String intro_ja=object1.optString("intro_ja");
                                                String intro_kor=object1.optString("intro_kor");
                                                String intro_zh=object1.optString("intro_zh");
                                                String desc=object1.optString("desc");
                                                String desc_en=object1.optString("desc_en");
                                                String desc_kor=object1.optString("desc_kor");
                                                String desc_ja=object1.optString("desc_ja");
                                                String desc_zh=object1.optString("desc_zh");
                                                int  standard=object1.optInt("standard");

                                                SnailBadge snailBadge=new SnailBadge();
                                                snailBadge.setBadgeid(dadgeId);
                                                snailBadge.setCreadtime(created);
                                                snailBadge.setUpdated(updated);
                                                snailBadge.setUnique(userId);
                                                snailBadge.setStatus(status);
                                                snailBadge.setCover(cover);
                                                snailBadge.setCover_bg(cover_bg);
                                                snailBadge.setUrl(url);
                                                // New definitions start as not earned and not
                                                // clicked. The earned state is filled in afterwards
                                                // by getMyBadgeData.
                                                snailBadge.setIsget(false);
                                                snailBadge.setIsclick(false);
                                                snailBadge.setBadgeName(name);
                                                snailBadge.setBadgeNameEn(name_en);
                                                snailBadge.setBadgeNameJa(name_ja);
                                                snailBadge.setBadgeNameKo(name_kor);
                                                snailBadge.setBadgeNameZh(name_zh);
                                                snailBadge.setBadgeDescribe(intro);
                                                snailBadge.setBadgeDescribeEn(intro_en);
                                                snailBadge.setBadgeDescribeJa(intro_ja);
                                                snailBadge.setBadgeDescribeKo(intro_kor);
                                                snailBadge.setBadgeDescribeZh(intro_zh);
                                                snailBadge.setIntroduce(desc);
                                                snailBadge.setIntroduceEn(desc_en);
                                                snailBadge.setIntroduceJa(desc_ja);
                                                snailBadge.setIntroduceKo(desc_kor);
                                                snailBadge.setIntroduceZh(desc_zh);
                                                snailBadge.setStandard(standard);
                                                // A type string not listed here leaves the badge
                                                // type unset, so such a badge belongs to neither the
                                                // morning nor the night counter group. The labels
                                                // must match the server's spelling exactly as
                                                // written.
                                                switch (type){
                                                    case "VIP1" :
                                                        snailBadge.setBadgeType(EmblemType.VIP_1.ordinal());
                                                        break;
                                                    case "VIP2" :
                                                        snailBadge.setBadgeType(EmblemType.VIP_2.ordinal());
                                                        break;
                                                    case "VIP3" :
                                                        snailBadge.setBadgeType(EmblemType.VIP_3.ordinal());
                                                        break;
                                                    case "SLEEP1" :
                                                        snailBadge.setBadgeType(EmblemType.NIGHT_1.ordinal());
                                                        break;
                                                    case "SLEEP2" :
                                                        snailBadge.setBadgeType(EmblemType.NIGHT_2.ordinal());
                                                        break;
                                                    case "SLEEP3" :
                                                        snailBadge.setBadgeType(EmblemType.NIGHT_3.ordinal());
                                                        break;
                                                    case "WEEKUP1" :
                                                        snailBadge.setBadgeType(EmblemType.MORNING_1.ordinal());
                                                        break;
                                                    case "WEEKUP2" :
                                                        snailBadge.setBadgeType(EmblemType.MORNING_2.ordinal());
                                                        break;
                                                    case "WEEKUP3" :
                                                        snailBadge.setBadgeType(EmblemType.MORNING_3.ordinal());
                                                        break;
                                                }
                                                SleepDaoFactory.snailBadgeDao.insert(snailBadge);

                                            }

                                            // This must run after the inserts above. The progress
                                            // sync only updates rows that already exist, so
                                            // calling it earlier would find nothing to match. It
                                            // is reached only when at least one definition
                                            // arrived.
                                            getMyBadgeData();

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
    }

    // Syncs the received friend requests into the local database.
    private void getData() {
        // The request is built on a new thread and the response handled on OkHttp's callback
        // thread. No UI update follows this sync.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String userid = CacheUtils.getString(MainActivity.this, "LOGIN_USER","default");
                OkHttpClient client = Httputil.getOKhttpClientForAS(SnailApplication.getContext());
                HashMap<String,Object> datas = new HashMap<>();
                // The "default" placeholder is sent as an empty user value. Unlike
                // UpdataFriendList, this sync still runs when no one is logged in.
                datas.put("user", "default".equals(userid) ? "" : userid);
                datas.put("offset","100");
                try {
                    String url = Httputil.baseurl1+"/snail-sns/friends/apply/get/list"+ Httputil.getRequestParams(SnailApplication.getContext(), datas);
                    final Request request = new Request.Builder().
                            url(url).get().build();
                    client.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                        }
                        @Override
                        public void onResponse(Response response) throws IOException {
                            String Jsonresult = response.body().string();
                            try {
                                JSONObject jsonObject = new JSONObject(Jsonresult);
                                // A missing "message" throws and ends the sync through the
                                // JSONException handler.
                                String message = jsonObject.getString("message");
                                if ("OK".equals(message)) {
                                    JSONObject object = jsonObject.optJSONObject("result");
                                    JSONArray entities = object.optJSONArray("entities");
                                    if (entities.length() > 0) {
                                        for (int i = 0; i < entities.length(); i++) {
                                            JSONObject jsonObject1 = entities.getJSONObject(i);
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
                                            // Applications are keyed by the sender's uId, so each
                                            // sender keeps at most one row. A newer application
                                            // from the same sender overwrites the earlier one,
                                            // with no timestamp check.
                                            List<FriendReceive> friendReceives = SleepDaoFactory.friendReceiveDao.queryBuilder().where(FriendReceiveDao.Properties.UId.eq(Uid)).list();
                                            // Both branches write the same fields. The server copy
                                            // always replaces the local one.
                                            if (friendReceives.size() > 0) {
                                                FriendReceive receive = friendReceives.get(0);
                                                receive.setUnique(unique);
                                                receive.setContent(content);
                                                receive.setResultStatus(resultStatus);
                                                receive.setUpdated(updated);
                                                receive.setUserunique(Userunique);
                                                receive.setUId(Uid);
                                                receive.setAvatar(avatar);
                                                receive.setName(name);
                                                receive.setGender(gender);
                                                receive.setBirth(birth);
                                                SleepDaoFactory.friendReceiveDao.update(receive);

                                            }else {
                                                FriendReceive receive=new FriendReceive();
                                                receive.setUnique(unique);
                                                receive.setContent(content);
                                                receive.setResultStatus(resultStatus);
                                                receive.setUpdated(updated);
                                                receive.setUserunique(Userunique);
                                                receive.setUId(Uid);
                                                receive.setAvatar(avatar);
                                                receive.setName(name);
                                                receive.setGender(gender);
                                                receive.setBirth(birth);
                                                SleepDaoFactory.friendReceiveDao.insert(receive);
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
        }).start();
    }

    // Syncs the friend list into the local database, then refreshes on the UI thread.
    private void UpdataFriendList() {
        final String userid = CacheUtils.getString(MainActivity.this,"LOGIN_USER","default");
        // A logged-out user, stored as "default", skips the sync entirely. Past this check the
        // ternary below always sends the real id.
        if (!userid.equals("default")) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    OkHttpClient client = Httputil.getOKhttpClientForAS(SnailApplication.getContext());
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("user", "default".equals(userid) ? "" : userid);
                    // This list is requested with an offset of "200", while the other requests
                    // send "100".
                    params.put("offset", "200");
                    try {
                        String url = Httputil.baseurl1 + "/snail-sns/friends/get/list" + Httputil.getRequestParams(SnailApplication.getContext(), params);
                        final Request request = new Request.Builder().url(url).get().build();
                        client.newCall(request).enqueue(new Callback() {
                            @Override
                            public void onFailure(Request request, IOException e) {
                            }
                            @Override
                            public void onResponse(Response response) throws IOException {
                                String Jsonresult = response.body().string();
                                try {
                                    JSONObject jsonObject = new JSONObject(Jsonresult);
                                    // Here a missing "message" becomes "" and simply fails the OK
                                    // check instead of throwing.
                                    String message = jsonObject.optString("message");
                                    if ("OK".equals(message)) {
                                        JSONObject result = jsonObject.optJSONObject("result");
                                        JSONArray entities = result.optJSONArray("entities");
                                        if (entities.length() > 0) {
                                            for (int i = 0; i < entities.length(); i++) {
                                                JSONObject jsonObject1 = entities.getJSONObject(i);
                                                String remarkName = jsonObject1.optString("remarkName");
                                                long updated = jsonObject1.optLong("updated");
                                                long created = jsonObject1.optLong("created");
                                                String status = jsonObject1.optString("status");
                                                JSONObject userinfo = jsonObject1.optJSONObject("fUser");
                                                String unique = userinfo.optString("unique");
                                                String Uid = userinfo.optString("uId");
                                                String avatar = userinfo.optString("avatar");
                                                String name = userinfo.optString("name");
                                                String gender = userinfo.optString("gender");
                                                long birth = userinfo.optLong("birth");
                                                String region = userinfo.optString("region");
                                                // Every entry returned by this list is stored as a
                                                // friend.
                                                int isFriend = 1;
                                                int isVip = userinfo.optInt("isVip");
                                                int level = userinfo.optInt("level");
                                                // Friends are matched on the friend's unique id.
                                                // Rows missing from the response are neither removed
                                                // nor changed, so friends deleted on the server stay
                                                // in the local table.
                                                List<Friends> friendses = SleepDaoFactory.friendsDao.queryBuilder().where(FriendsDao.Properties.Unique.eq(unique)).list();
                                                if (friendses.size() > 0) {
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
                                                    // The care flag is reset to false on every sync, in
                                                    // both the update and the insert path, so any
                                                    // locally set value does not survive a refresh.
                                                    friends.setIscare(false);
                                                    SleepDaoFactory.friendsDao.update(friends);
                                                }else {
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
                                                    friends.setIscare(false);
                                                    SleepDaoFactory.friendsDao.insert(friends);
                                                }
                                            }
                                            // OkHttp runs this callback on a background thread.
                                            // The refresh is posted to the UI thread and happens
                                            // only when the list was non-empty. Note that getdata
                                            // is a different method from getData.
                                            MainActivity.this.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    getdata();
                                                }
                                            });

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

    }
}
