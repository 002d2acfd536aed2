package com.brararen.idream.activity.custom_challenge;

import android.app.Activity;
import android.view.View;
import com.brararen.idream.HttpUtil.Httputil;
import com.brararen.idream.HttpUtil.NetUtils;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.Myutils.OperationRecordUtils;
import com.brararen.idream.Myutils.SensorsUtils;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.greendao.bean.IDreamUser;
import com.brararen.idream.greendao.bean.UserMemer;
import com.brararen.idream.greendao.dao.IDreamUserDao;
import com.brararen.idream.greendao.dao.SleepDaoFactory;
import com.brararen.idream.greendao.dao.UserMemerDao;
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
 * Detail screen for a custom challenge room. It loads the room details, the owner's local profile
 * and a paged participant list on background threads, and reports each result to handler by
 * message code.
 */
public class CustomHouseInfoActivity extends Activity implements View.OnClickListener {
    private HouseInfoBen myHouseBen;
    private String customId;
    private List<JoinPeopleBean> joinPeopleBeans = new ArrayList<>();
    /**
     * The participant list is paged from 1. getJoinPeopleList resets this to 1, and
     * getMoreJoinPeopleList sends it as it stands.
     */
    int joinpeoplepage = 1;
    /**
     * Holds the server's hasNext flag from the latest participant page; it is false until a page
     * arrives.
     */
    boolean hasNext = false;
    private String userId;

    /**
     * 获取房间详情页面初始数据
     */
    private void getInitdata() {
        // When offline, the failure is recorded and reported to Sensors, but no handler message is
        // sent.
        if (!NetUtils.isNetworkConnected(SnailApplication.getContext())) {
            OperationRecordUtils.operationRecord("获取定制挑战页面失败(网络连接失败)", null, null, null, null);
            SensorsUtils.getChallengePage(SnailApplication.getContext(), "CUSTOM", "NETWORK_FAIL");
        } else {
            new Thread() {
                @Override
                public void run() {
                    OkHttpClient httpClient = Httputil.getOKhttpClientForCS(SnailApplication.getContext());
                    HashMap<String, Object> params = new HashMap<>();
                    String temp = "";
                    // The "default" userId is sent as an empty user parameter, so the server sees
                    // no user rather than the literal text "default".
                    if("default".equals(userId)) {
                        temp = "";
                    } else {
                        temp = userId;
                    }
                    params.put("user", temp);
                    params.put("custom", customId);

                    try {
                        String url = Httputil.tempBaseurl + "/snail-challenge/custom/detail" + Httputil.getRequestParams(SnailApplication.getContext(), params);
                        Request request = new Request.Builder().url(url).get().build();
                        // The 3-second timeouts are set on the client just before the call is
                        // queued, so they apply to this request.
                        httpClient.setConnectTimeout(3, TimeUnit.SECONDS);
                        httpClient.setReadTimeout(3, TimeUnit.SECONDS);
                        httpClient.setWriteTimeout(3, TimeUnit.SECONDS);
                        httpClient.newCall(request).enqueue(new Callback() {
                            @Override
                            public void onFailure(Request request, IOException e) {
                                handler.sendEmptyMessage(3);
                            }

                            @Override
                            public void onResponse(Response response) throws IOException {
                                // A non-2xx HTTP reply sends no handler message at all, and
                                // neither does a JSONException below. In both cases the screen
                                // gets no signal.
                                if (response.isSuccessful()) {
                                    String result = response.body().string();
                                    Log.d("房间详情页面返回值：" + result);
                                    try {
                                        JSONObject jsonObject = new JSONObject(result);
                                        // Each outcome sends its own handler message: 0 when the
                                        // details are loaded, 1 for custom-has-started, 2 for
                                        // record-has-failed, and 3 for any other message or a
                                        // transport failure.
                                        switch (jsonObject.optString("message")) {
                                            case "OK":
                                                JSONObject jsonresult = jsonObject.optJSONObject("result");
                                                myHouseBen.setUnique(jsonresult.optString("unique"));
                                                myHouseBen.setCreated(jsonresult.optLong("created"));
                                                myHouseBen.setUpdated(jsonresult.optLong("updated"));
                                                myHouseBen.setStatus(jsonresult.optString("status"));
                                                myHouseBen.setName(jsonresult.optString("name"));
                                                myHouseBen.setPassword(jsonresult.optString("password"));
                                                myHouseBen.setRoom(jsonresult.optString("room"));
                                                myHouseBen.setJoinedPerson(jsonresult.optInt("joinedPerson"));
                                                myHouseBen.setFailedPerson(jsonresult.optInt("failedPerson"));
                                                myHouseBen.setOwner(jsonresult.optString("owner"));
                                                // Expects startDate to be at least eight characters
                                                // laid out as year (4), month (2), day (2). It is
                                                // reshaped into a 年/月/日 string, and any characters
                                                // after the eighth are dropped.
                                                String startDate = jsonresult.optString("startDate").substring(0, 4)
                                                        + "年"
                                                        + jsonresult.optString("startDate").substring(4, 6)
                                                        + "月"
                                                        + jsonresult.optString("startDate").substring(6, 8)
                                                        + "日";
                                                myHouseBen.setStartDate(startDate);

                                                myHouseBen.setMoney(jsonresult.optInt("money"));
                                                myHouseBen.setProfit(jsonresult.optInt("profit"));

                                                // Uses the same yyyyMMdd layout and reshaping as
                                                // startDate.
                                                String endDate = jsonresult.optString("endDate").substring(0, 4)
                                                        + "年"
                                                        + jsonresult.optString("endDate").substring(4, 6)
                                                        + "月"
                                                        + jsonresult.optString("endDate").substring(6, 8)
                                                        + "日";
                                                myHouseBen.setEndDate(endDate);
                                                myHouseBen.setDays(jsonresult.optInt("days"));

                                                /**
                                                 * 签到任务时间段
                                                 */
                                                String startTimeU;
                                                String startTimeD;

                                                String   startTimeU1 = "";
                                                String   startTimeU2 = "";
                                                // startTimeU is a packed HHmmss integer: dividing by
                                                // 10000 gives the hour, and dividing by 100 then
                                                // taking % 100 gives the minute; seconds are
                                                // dropped. For example, 73000 gives hour 7 and
                                                // minute 30, which becomes "07:30".
                                                int hour = jsonresult.optInt("startTimeU")/10000;
                                                int minter = jsonresult.optInt("startTimeU")/100%100;
                                                // Pads single digits to two places so every window
                                                // reads HH:mm. For example, hour 7 becomes "07" and
                                                // minute 5 becomes "05".
                                                if(hour <10) {
                                                    startTimeU1 = "0"+hour;
                                                } else {
                                                    startTimeU1 = ""+hour;
                                                }
                                                if(minter <10) {
                                                    startTimeU2 ="0"+minter;
                                                } else {
                                                    startTimeU2 =""+minter;
                                                }
                                                startTimeU = startTimeU1+":"+startTimeU2;
                                                myHouseBen.setStartTimeU(startTimeU);

                                                String   startTimeD1 = "";
                                                String   startTimeD2 = "";
                                                // Uses the same HHmmss unpacking as startTimeU. For
                                                // example, 223000 gives hour 22 and minute 30, which
                                                // becomes "22:30".
                                                int hourd = jsonresult.optInt("startTimeD")/10000;
                                                int minterd = jsonresult.optInt("startTimeD")/100%100;
                                                if(hourd <10) {
                                                    startTimeD1 = "0"+hourd;
                                                } else {
                                                    startTimeD1 = ""+hourd;
                                                }
                                                if(minterd <10) {
                                                    startTimeD2 ="0"+minterd;
                                                } else {
                                                    startTimeD2 =""+minterd;
                                                }
                                                startTimeD = startTimeD1+":"+startTimeD2;
                                                myHouseBen.setStartTimeD(startTimeD);

                                                String   endTimeU;
                                                String   endTimeU1 = "";
                                                String   endTimeU2 = "";
                                                // Uses the same HHmmss unpacking and zero padding as
                                                // startTimeU. It is repeated for the end of the U
                                                // window here and the D window below.
                                                int upHour = jsonresult.optInt("endTimeU")/10000;
                                                int upMin = jsonresult.optInt("endTimeU")/100%100;
                                                if(upHour <10) {
                                                    endTimeU1 = "0"+upHour;
                                                } else {
                                                    endTimeU1 = ""+upHour;
                                                }
                                                if(upMin <10) {
                                                    endTimeU2 ="0"+upMin;
                                                } else {
                                                    endTimeU2 =""+upMin;
                                                }
                                                endTimeU = endTimeU1+":"+endTimeU2;
                                                myHouseBen.setEndTimeU(endTimeU);

                                                String   endTimeD;
                                                String   endTimeD1 = "";
                                                String   endTimeD2 = "";
                                                int downHour = jsonresult.optInt("endTimeD")/10000;
                                                int downMin = jsonresult.optInt("endTimeD")/100%100;
                                                if(downHour <10) {
                                                    endTimeD1 = "0"+downHour;
                                                } else {
                                                    endTimeD1 = ""+downHour;
                                                }
                                                if(downMin <10) {
                                                    endTimeD2 ="0"+downMin;
                                                } else {
                                                    endTimeD2 =""+downMin;
                                                }
                                                endTimeD = endTimeD1+":"+endTimeD2;
                                                myHouseBen.setEndTimeD(endTimeD);

                                                myHouseBen.setTotal(jsonresult.optInt("total"));
                                                myHouseBen.setSubType(jsonresult.optString("subType"));
                                                myHouseBen.setType(jsonresult.optString("type"));
                                                myHouseBen.setSignType(jsonresult.optString("signType"));

                                                myHouseBen.setAstart(jsonresult.optBoolean("astart"));
                                                myHouseBen.setTstart(jsonresult.optBoolean("tstart"));
                                                myHouseBen.setSignU(jsonresult.optBoolean("signU"));
                                                myHouseBen.setSignD(jsonresult.optBoolean("signD"));

                                                myHouseBen.setToday(jsonresult.optLong("today"));
                                                myHouseBen.setTimes(jsonresult.optInt("times"));
                                                myHouseBen.setChallengeRecord(jsonresult.optInt("challengeRecord"));
                                                myHouseBen.setLocked(jsonresult.optBoolean("locked"));
                                                myHouseBen.setJoind(jsonresult.optBoolean("joind"));
                                                myHouseBen.setRemain(jsonresult.optLong("remain"));

                                                //保存当前参加挑战ID
                                                if(jsonresult.optInt("challengeRecord") !=-1) {
                                                    CacheUtils.putInt(CustomHouseInfoActivity.this,"CUSTOM_HOUSE_ID",jsonresult.optInt("challengeRecord"));
                                                }
                                                handler.sendEmptyMessage(0);
                                                break;
                                            case "custom-has-started":
                                                handler.sendEmptyMessage(1);
                                                break;
                                            case "expired-accesskey":
                                            case "error-accesskey":
                                                // On a stale or rejected access key, the key is
                                                // refreshed first and the whole detail request is
                                                // then issued again. Each further key error repeats
                                                // this refresh-and-retry cycle, with no count kept.
                                                Httputil.getAcessKeyFormNet(SnailApplication.getApplication(), System.currentTimeMillis(), SnailApplication.DevicesID);
                                                // The retry is posted to the UI thread so that
                                                // getInitdata starts again from the main thread, not
                                                // from the OkHttp callback thread.
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        getInitdata();
                                                    }
                                                });
                                                break;
                                            case "record-has-failed":
                                                handler.sendEmptyMessage(2);
                                                break;
                                            default:
                                                handler.sendEmptyMessage(3);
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
            }.start();
        }
    }

    /**
     * 设置ownerHead ownerName
     */
    public void setUserInfo() {
        new Thread() {
            @Override
            public void run() {
                // Looks up the local user row by userId on a background thread, so the database
                // read stays off the main thread.
                List<IDreamUser> iDreamUsers = SleepDaoFactory.iDreamUserDao.queryBuilder().where(IDreamUserDao.Properties.Unique.eq(userId)).list();
                if (iDreamUsers.size() > 0) {
                    IDreamUser iDreamUser = SleepDaoFactory.iDreamUserDao.queryBuilder().where(IDreamUserDao.Properties.Unique.eq(userId)).list().get(0);
                    myHouseBen.setOwnerHead(iDreamUser.getUserHeadImageUrl());
                    myHouseBen.setOwnerName(iDreamUser.getUserName());
                    myHouseBen.setOwnerUid(iDreamUser.getUId());
                    List<UserMemer> userMemers = SleepDaoFactory.userMemerDao.queryBuilder().where(UserMemerDao.Properties.UserId.eq(userId)).list();
                    if (userMemers.size() > 0) {
                        UserMemer userMemer = userMemers.get(0);
                        // Owner VIP is 1 only when a membership row exists and is not expired. An
                        // expired row, or no row at all, gives 0.
                        if (userMemer.getExpired()) {
                            myHouseBen.setOwnervip(0);
                        } else {
                            myHouseBen.setOwnervip(1);
                        }
                    } else {
                        myHouseBen.setOwnervip(0);
                    }
                    // Message 23 is sent only when a local user row matched userId. Otherwise the
                    // owner fields stay untouched and no message is sent.
                    handler.sendEmptyMessage(23);
                }
            }
        }.start();
    }

    /**
     * 获取参与人列表
     */
    private void getJoinPeopleList() {
        // Always restarts from page 1, so this call rebuilds the list from the top instead of
        // appending to it.
        joinpeoplepage = 1;
       new Thread() {
            @Override
            public void run() {
                OkHttpClient httpClient = Httputil.getOKhttpClientForCS(SnailApplication.getContext());
                HashMap<String, Object> params = new HashMap<>();
                params.put("custom", customId); // 房间id
                params.put("page", joinpeoplepage+"");

                try {
                    String url = Httputil.tempBaseurl + "/snail-challenge/custom/person/list" + Httputil.getRequestParams(SnailApplication.getContext(), params);
                    Request request = new Request.Builder().url(url).get().build();
                    httpClient.setConnectTimeout(3, TimeUnit.SECONDS);
                    httpClient.setReadTimeout(3, TimeUnit.SECONDS);
                    httpClient.setWriteTimeout(3, TimeUnit.SECONDS);
                    httpClient.newCall(request).enqueue(new Callback() {
                        // A transport failure is ignored here, and the list stays as it was.
                        @Override
                        public void onFailure(Request request, IOException e) {
                        }

                        @Override
                        public void onResponse(Response response) throws IOException {
                            if (response.isSuccessful()) {
                                String result = response.body().string();
                                Log.d("定制房间参与人员列表：" + result);
                                try {
                                    JSONObject jsonObject = new JSONObject(result);
                                    switch (jsonObject.optString("message")) {
                                        // Only an OK message is handled; any other message is
                                        // dropped without a handler call.
                                        case "OK":
                                            JSONObject jsonresult = jsonObject.optJSONObject("result");
                                            JSONArray entities = jsonresult.optJSONArray("entities");
                                            hasNext = jsonresult.optBoolean("hasNext");
                                            // Cleared only after an OK reply, so a failed reload
                                            // leaves the previous list in place. An empty entities
                                            // array still clears the list and still sends message
                                            // 4.
                                            joinPeopleBeans.clear();
                                            if(entities.length() >0) {
                                                for(int i=0;i<entities.length();i++) {
                                                    JSONObject object = entities.optJSONObject(i);
                                                    JoinPeopleBean joinPeopleBean =new JoinPeopleBean();
                                                    joinPeopleBean.setUser(object.optString("user"));
                                                    joinPeopleBean.setAvatar(object.optString("avatar"));
                                                    joinPeopleBean.setName(object.optString("name"));
                                                    joinPeopleBean.setSignU(object.optBoolean("signU"));
                                                    joinPeopleBean.setSignD(object.optBoolean("signD"));
                                                    joinPeopleBean.setLatestDate(object.optInt("latestDate"));
                                                    joinPeopleBean.setLatestTime(object.optInt("latestTime"));
                                                    joinPeopleBean.setStatus(object.optString("status"));
                                                    joinPeopleBeans.add(joinPeopleBean);
                                                }
                                            }
                                            handler.sendEmptyMessage(4);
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
        }.start();
    }

    /**
     * 加载更多参与人员
     */
    private void getMoreJoinPeopleList() {
        new Thread() {
            @Override
            public void run() {
                OkHttpClient httpClient = Httputil.getOKhttpClientForCS(SnailApplication.getContext());
                HashMap<String, Object> params = new HashMap<>();
                params.put("custom", customId); // 房间id
                // Requests whatever page joinpeoplepage holds right now. This method never
                // advances it, so the caller must move it past the page that was last loaded.
                params.put("page", joinpeoplepage+"");
                try {
                    String url = Httputil.tempBaseurl + "/snail-challenge/custom/person/list" + Httputil.getRequestParams(SnailApplication.getContext(), params);
                    Request request = new Request.Builder().url(url).get().build();
                    httpClient.setConnectTimeout(3, TimeUnit.SECONDS);
                    httpClient.setReadTimeout(3, TimeUnit.SECONDS);
                    httpClient.setWriteTimeout(3, TimeUnit.SECONDS);
                    httpClient.newCall(request).enqueue(new Callback() {
                        // A transport failure is ignored here, and hasNext and the list stay as
                        // they were.
                        @Override
                        public void onFailure(Request request, IOException e) {
                        }

                        @Override
                        public void onResponse(Response response) throws IOException {
                            if (response.isSuccessful()) {
                                String result = response.body().string();

                                Log.d("定制房间参与人员列表：" + result);
                                try {
                                    JSONObject jsonObject = new JSONObject(result);
                                    switch (jsonObject.optString("message")) {
                                        // Only an OK message is handled; any other message is
                                        // dropped without a handler call.
                                        case "OK":
                                            JSONObject jsonresult = jsonObject.optJSONObject("result");
                                            JSONArray entities = jsonresult.optJSONArray("entities");
                                            // Overwritten by every OK page response, so hasNext
                                            // always reflects the most recently loaded page.
                                            hasNext = jsonresult.optBoolean("hasNext");
                                            if(entities.length() >0) {
                                                for(int i=0;i<entities.length();i++) {
                                                    JSONObject object = entities.optJSONObject(i);
                                                    JoinPeopleBean joinPeopleBean =new JoinPeopleBean();
                                                    joinPeopleBean.setUser(object.optString("user"));
                                                    joinPeopleBean.setAvatar(object.optString("avatar"));
                                                    joinPeopleBean.setName(object.optString("name"));
                                                    joinPeopleBean.setSignU(object.optBoolean("signU"));
                                                    joinPeopleBean.setSignD(object.optBoolean("signD"));
                                                    joinPeopleBean.setLatestDate(object.optInt("latestDate"));
                                                    joinPeopleBean.setLatestTime(object.optInt("latestTime"));
                                                    joinPeopleBean.setStatus(object.optString("status"));
                                                    // Appends without clearing, so getJoinPeopleList
                                                    // must have run first, or the list keeps earlier
                                                    // entries.
                                                    joinPeopleBeans.add(joinPeopleBean);
                                                }
                                            }
                                            handler.sendEmptyMessage(25);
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
        }.start();
    }

}
