package com.brararen.idream.ui.challenge.custom.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.network.model.challenge.HouseInfoBen;
import com.brararen.idream.data.network.model.challenge.JoinPeopleBean;
import com.brararen.idream.data.network.model.challenge.PunchClockBean;
import com.brararen.idream.ui.base.BaseView;
import com.brararen.idream.ui.challenge.BaseChallengeFragmentActivity;
import com.brararen.idream.ui.challenge.BaseRequestObserver;
import com.brararen.idream.ui.widget.headimage.HeadImage;
import com.brararen.idream.utils.AnalyticsTracker;
import com.brararen.idream.utils.ChallengeRecordUtils;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.SnailLogger;

import io.reactivex.f_2;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Custom challenge house details screen. All server replies are parsed in the observers built by
 * initRequests and are passed to messageHandler as numbered messages.
 */
public class CustomHouseInfoActivity extends BaseChallengeFragmentActivity implements View.OnClickListener, BaseView {

    private ImageView backIcon;
    private HouseInfoBen houseInfo;
    /**
     * This is held until the change-password reply arrives. It is copied into houseInfo only on an
     * OK reply.
     */
    private String encryptedNewPassword;
    /**
     * This is held until the check-password reply arrives. It is copied into houseInfo only when
     * the server accepts it.
     */
    private String encryptedCheckPassword;
    private BaseRequestObserver punchClockRequest;
    private BaseRequestObserver changePasswordRequest;
    private BaseRequestObserver checkPasswordObserver;
    private BaseRequestObserver joinHouseRequest;
    private BaseRequestObserver houseInfoRequest;
    private BaseRequestObserver joinPeopleRequest;
    private BaseRequestObserver loadMorePeopleRequest;
    private BaseRequestObserver kickObserver;
    private BaseRequestObserver punchRecordRequest;
    /**
     * Replaced by every OK punch reply, and read later by the runnable that records a failed
     * punch.
     */
    private PunchClockBean lastPunchClock;
    com.bigkoo.svprogresshud.a_2 progressHud;
    InputMethodManager inputMethodManager;
    private ImageView backImage;
    private TextView subtitleText;

    /**
     * The application context outlives this activity, so runnables posted to the handler use it
     * for analytics instead of the activity.
     */
    public final Context appContext = SnailSleepApplication.getApplicationInstance().getApplicationContext();

    /**
     * Replaced by the first-page reply and extended by each load-more reply.
     */
    private List<JoinPeopleBean> joinPeople = new ArrayList<JoinPeopleBean>();
    int day1SleepStatus = 0;
    int day2SleepStatus = 0;
    int day3SleepStatus = 0;
    int day3UpStatus = 0;
    /**
     * Cleared and refilled on every OK punch-record reply.
     */
    private List<PunchClockBean> punchClockList = new ArrayList<PunchClockBean>();
    boolean lastSignSuccess = false;
    /**
     * Taken from hasNext of the latest member-page reply, whether that reply was a first page or a
     * load-more.
     */
    boolean hasMore = false;
    /**
     * Set while a punch is in flight. It is cleared when the punch request ends, whether by reply
     * or by failure.
     */
    private boolean animating = false;

    /**
     * Holds the views of one member row so they are looked up once per row.
     */
    class JoinPeopleViewHolder {
        private RelativeLayout rootLayout;
        private HeadImage headImage;
        private TextView nameText;
        private ImageView crownIcon;
        private ImageView iconImage;
        private TextView statusText;
    }

    /**
     * Creates the request observers for punching in, changing and checking the
     * house password, joining, loading the house details, loading the member
     * list, kicking a member and loading punch records. Each one parses the JSON
     * reply and reports the outcome to the message handler.
     */
    private void initRequests() {
        // The punch reply drives three things: the handler message (17 success, 18 failure), a
        // challenge record and an analytics sign event. Several 406 replies send none of these.
        punchClockRequest = new BaseRequestObserver(this) {
            @Override
            protected void onSuccess(String s) throws Exception {
                SnailLogger.error("请求打卡的结果:" + s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int status = jsonObject.optInt("status");
                    String message = jsonObject.optString("message");
                    // Both conditions are required: status 200 with any other message falls to the
                    // server-failure branch.
                    if (status == 200 && "OK".equals(message)) {
                        JSONObject result = jsonObject.optJSONObject("result");
                        lastPunchClock = new PunchClockBean();

                        String unique = result.optString("unique");
                        long created = result.optLong("created");
                        long updated = result.optLong("updated");
                        String punch_clock_status = result.optString("status");
                        String date = String.valueOf(result.optInt("date"));
                        String time = String.valueOf(result.optInt("time"));
                        String reason = result.optString("reason");
                        // Kept in the field as well as in lastPunchClock, and overwritten by each
                        // OK punch reply.
                        lastSignSuccess = result.optBoolean("rSuccess");

                        // The time field is an HHmmss integer, so leading zeros are lost: 73015
                        // gives "73015" (five digits) and becomes "07:30", while 223000 (six
                        // digits) becomes "22:30". Seconds are dropped, and any other length
                        // leaves timeStr empty.
                        String timeStr = "";
                        if (time.length() == 5) {
                            timeStr = "0" + time.substring(0, 1) + ":" + time.substring(1, 3);
                        } else if (time.length() == 6) {
                            timeStr = time.substring(0, 2) + ":" + time.substring(2, 4);
                        }

                        lastPunchClock.time = timeStr;
                        lastPunchClock.unique = unique;
                        lastPunchClock.created = created;
                        lastPunchClock.updated = updated;
                        lastPunchClock.punch_clock_status = punch_clock_status;
                        lastPunchClock.date = date;
                        lastPunchClock.time = timeStr;
                        lastPunchClock.reason = reason;
                        lastPunchClock.lastSuccess = lastSignSuccess;

                        // Any result status other than "SUCCESS" is treated as a failed punch and
                        // sends message 18.
                        if ("SUCCESS".equals(punch_clock_status)) {
                            messageHandler.sendEmptyMessage(17);

                            // Posted after message 17 on the same handler, so the success record
                            // and the analytics event are queued behind the UI message.
                            messageHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    ChallengeRecordUtils.saveChallengeOperation("", null,null, "打卡成功",null);
                                    AnalyticsTracker.trackChallengeSign(appContext, "CUSTOM", "SUCCESS");
                                }
                            });

                        } else {

                            messageHandler.sendEmptyMessage(18);

                            messageHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // The runnable reads lastPunchClock when it runs, not when it
                                    // was posted. A later punch reply may have replaced the field
                                    // by then, so it is checked again here.
                                    if (lastPunchClock != null) {
                                        String reason = lastPunchClock.reason;
                                        String date = lastPunchClock.date;
                                        // The date is expected as eight digits, yyyyMMdd, and is
                                        // shown as yyyy.MM.dd. A shorter date skips the detailed
                                        // record and logs the generic "past the deadline" failure
                                        // instead.
                                        if (date != null && date.length() >= 8) {
                                            String dateStr = date.substring(0,4) + "." + date.substring(4,6) + "." + date.substring(6);
                                            // time already holds the formatted "HH:mm" value
                                            String time = lastPunchClock.time;
                                            String timeStr = "";
                                            // Because time is already formatted, an empty value
                                            // means the raw time had an unexpected length. That
                                            // case also falls back to the generic deadline
                                            // failure.
                                            if (time != null && time.length() >= 5) {
                                                if (time.length() == 5) {
                                                    timeStr = dateStr + " " + time;
                                                } else if (time.length() == 6) {
                                                    timeStr = dateStr + " " + time.substring(0,2) + ":" + time.substring(2,4);
                                                }

                                                ChallengeRecordUtils.saveChallengeOperation("", null, timeStr, "打卡失败", reason);

                                                AnalyticsTracker.trackChallengeSign(appContext, "CUSTOM", "SIGN_TOO_LATE");

                                            } else {
                                                ChallengeRecordUtils.saveChallengeOperation("", null,null, "打卡失败(已过打卡期限)",null);

                                                AnalyticsTracker.trackChallengeSign(appContext, "CUSTOM", "SIGN_TOO_LATE");
                                            }
                                        } else {
                                            ChallengeRecordUtils.saveChallengeOperation("", null,null, "打卡失败(已过打卡期限)",null);

                                            AnalyticsTracker.trackChallengeSign(appContext, "CUSTOM", "SIGN_TOO_LATE");
                                        }

                                    }
                                }
                            });
                        }

                    } else if (status == 406 && "user-not-exists".equals(message)) {
                        SnailLogger.error("message:" + message);
                    } else if (status == 406 && "no-current-challenge".equals(message)) {
                        // When no challenge is running, the outcome is recorded and tracked, but
                        // no handler message is sent.
                        messageHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                ChallengeRecordUtils.saveChallengeOperation("",null,null, "挑战已结束",null);

                                AnalyticsTracker.trackChallengeSign(appContext, "CUSTOM", "NO_CURRENT_CHALLENGE");
                            }
                        });
                        SnailLogger.error("message:" + message);
                    } else if (status == 406 && "sign-time-too-early".equals(message)) {
                        SnailLogger.error("message:" + message);
                    } else {
                        messageHandler.sendEmptyMessage(18);

                        messageHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                ChallengeRecordUtils.saveChallengeOperation("",null,null, "打卡失败(连接服务器失败)",null);

                                AnalyticsTracker.trackChallengeSign(appContext, "CUSTOM", "SERVER_FAIL");
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    SnailLogger.error("message:" +e.toString());
                }

                // Cleared after every onSuccess outcome, including a JSON parse error, so another
                // punch can be started. onFailure clears it as well.
                animating = false;
            }

            @Override
            protected void onFailure(Throwable e, boolean unexpectedError) throws Exception {
                // Cleared before the timeout record is posted, so a retry is possible even if the
                // record is never written.
                animating = false;

                messageHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ChallengeRecordUtils.saveChallengeOperation("",null,null, "打卡失败(连接超时)",null);

                        AnalyticsTracker.trackChallengeSign(appContext, "CUSTOM", "CONNECT_TIME_OUT");

                    }
                });
            }

            @Override
            protected f_2 createRequestObservable() {
                return registerEventManager();
            }

            @Override
            protected void onRequestFinished() {

            }
        };

        changePasswordRequest = new BaseRequestObserver(this) {
            @Override
            protected void onSuccess(String s) throws Exception {
                SnailLogger.debug("修改房间密码：" + s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String message = jsonObject.optString("message");
                    // A missing message key reads as "" through optString and falls to the
                    // default, which sends message 16.
                    switch(message) {
                        case "OK":
                            messageHandler.sendEmptyMessage(14);
                            // The new password goes into houseInfo only after the server answers
                            // OK. Until then houseInfo keeps the old value.
                            houseInfo.setPassword(encryptedNewPassword);
                            break;
                        case "no-privileges" :
                            messageHandler.sendEmptyMessage(15);
                            break;
                        default:
                            messageHandler.sendEmptyMessage(16);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean unexpectedError) throws Exception {
                messageHandler.sendEmptyMessage(16);
            }

            @Override
            protected f_2 createRequestObservable() {
                return createResetPasswordRequest();
            }

            @Override
            protected void onRequestFinished() {

            }
        };

        checkPasswordObserver = new BaseRequestObserver(this) {
            @Override
            protected void onSuccess(String s) throws Exception {
                SnailLogger.debug("验证密码返回结果：" + s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String message = jsonObject.optString("message");
                    switch(message){
                        case "OK":
                            messageHandler.sendEmptyMessage(19);
                            // The checked password is cached in houseInfo only when the server
                            // accepts it. An invalid password leaves houseInfo unchanged.
                            houseInfo.setPassword(encryptedCheckPassword);
                            break;
                        case "invalid-password":
                            messageHandler.sendEmptyMessage(20);
                            break;
                        default:
                            messageHandler.sendEmptyMessage(21);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean unexpectedError) throws Exception {
                messageHandler.sendEmptyMessage(21);
            }

            @Override
            protected f_2 createRequestObservable() {
                return createCheckPasswordRequest();
            }

            @Override
            protected void onRequestFinished() {

            }
        };

        joinHouseRequest = new BaseRequestObserver(this) {
            @Override
            protected void onSuccess(String s) throws Exception {
                SnailLogger.debug("加入房间返回结果：" + s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String message = jsonObject.optString("message");
                    // Each server outcome maps to its own handler message. Unknown messages and
                    // transport failures both end in message 9.
                    switch (message) {
                        case "OK":
                            messageHandler.sendEmptyMessage(5);
                            break;
                        case "no-sufficient" :
                            messageHandler.sendEmptyMessage(8);
                            break;
                        case "user-has-challenge-processing":
                            messageHandler.sendEmptyMessage(6);
                            break;
                        case "time-too-late":
                            messageHandler.sendEmptyMessage(7);
                            break;
                        case "user-not-permit":
                            messageHandler.sendEmptyMessage(22);
                            break;
                        default:
                            messageHandler.sendEmptyMessage(9);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean unexpectedError) throws Exception {
                messageHandler.sendEmptyMessage(9);
            }

            @Override
            protected f_2 createRequestObservable() {
                return createJoinHouseRequest();
            }

            @Override
            protected void onRequestFinished() {

            }
        };

        houseInfoRequest = new BaseRequestObserver(this) {
            @Override
            protected void onSuccess(String s) throws Exception {
                SnailLogger.debug("房间详情页面返回值：" + s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String msg = jsonObject.optString("message");
                    int what = -1;

                    String startDate = "";
                    String endDate = "";

                    // The reply message is first mapped to a code: 0 for OK, 1 when the house has
                    // started, 2 when the record has failed, and -1 otherwise. Any unknown
                    // message, including a missing one that optString returns as "", ends in
                    // message 3.
                    switch (msg) {
                        case "custom-has-started":
                            what = 1;
                            break;
                        case "OK":
                            what = 0;
                            break;
                        case "record-has-failed":
                            what = 2;
                            break;
                        default:
                            break;
                    }


                    switch (what) {
                        case 0:
                            JSONObject custom = jsonObject.optJSONObject("result");
                            houseInfo.setUnique(custom.optString("unique"));
                            houseInfo.setCreated(custom.optLong("created"));
                            houseInfo.setUpdated(custom.optLong("updated"));
                            houseInfo.setStatus(custom.optString("status"));
                            houseInfo.setName(custom.optString("name"));
                            houseInfo.setPassword(custom.optString("password"));
                            houseInfo.setRoom(custom.optString("room"));
                            houseInfo.setJoinedPerson(custom.optInt("joinedPerson"));
                            houseInfo.setFailedPerson(custom.optInt("failedPerson"));
                            houseInfo.setOwner(custom.optString("owner"));
                            // The start date must hold at least eight characters, yyyyMMdd, and is
                            // rewritten as yyyy年MM月dd日. The string is read with optString, so a
                            // missing key yields "" and substring throws an index exception. That
                            // exception is not a JSONException.
                            startDate = custom.optString("startDate").substring(0, 4) + "年" + custom.optString("startDate").substring(4, 6) + "月" + custom.optString("startDate").substring(6, 8) +"日";
                            houseInfo.setStartDate(startDate);
                            houseInfo.setMoney(custom.optInt("money"));
                            houseInfo.setProfit(custom.optInt("profit"));
                            // End date uses the same yyyyMMdd to yyyy年MM月dd日 rewrite and has the
                            // same eight-character precondition as the start date.
                            endDate = custom.optString("endDate").substring(0, 4) + "年" + custom.optString("endDate").substring(4, 6) + "月" + custom.optString("endDate").substring(6, 8) +"日";
                            houseInfo.setEndDate(endDate);
                            houseInfo.setDays(custom.optInt("days"));

                            // These times are HHmmss integers. Dividing by 10000 gives the hour,
                            // and dividing by 100 then taking the remainder by 100 gives the
                            // minute. For example, 73000 gives 7 and 30, which become "07:30",
                            // with the seconds discarded.
                            int startTimeUH = custom.optInt("startTimeU") / 10000;
                            int startTimeUM = (custom.optInt("startTimeU") / 100) % 100;
                            String startTimeUHStr = startTimeUH < 10 ? ("0" + startTimeUH) : ("" + startTimeUH);
                            String startTimeUMStr = startTimeUM < 10 ? ("0" + startTimeUM) : ("" + startTimeUM);
                            houseInfo.setStartTimeU( startTimeUHStr + ":" + startTimeUMStr);

                            int startTimeDH = custom.optInt("startTimeD") / 10000;
                            int startTimeDM = (custom.optInt("startTimeD") / 100) % 100;
                            String startTimeDHStr = startTimeDH < 10 ? ("0" + startTimeDH) : ("" + startTimeDH);
                            String startTimeDMStr = startTimeDM < 10 ? ("0" + startTimeDM) : ("" + startTimeDM);
                            houseInfo.setStartTimeD(startTimeDHStr + ":" + startTimeDMStr);

                            int endTimeUH = custom.optInt("endTimeU") / 10000;
                            int endTimeUM = (custom.optInt("endTimeU") / 100) % 100;
                            String endTimeUHStr = endTimeUH < 10 ? ("0" + endTimeUH) : ("" + endTimeUH);
                            String endTimeUMStr = endTimeUM < 10 ? ("0" + endTimeUM) : ("" + endTimeUM);
                            houseInfo.setEndTimeU(endTimeUHStr + ":" + endTimeUMStr);

                            int endTimeDH = custom.optInt("endTimeD") / 10000;
                            int endTimeDM = (custom.optInt("endTimeD") / 100) % 100;
                            String endTimeDHStr = endTimeDH < 10 ? ("0" + endTimeDH) : ("" + endTimeDH);
                            String endTimeDMStr = endTimeDM < 10 ? ("0" + endTimeDM) : ("" + endTimeDM);
                            houseInfo.setEndTimeD(endTimeDHStr + ":" + endTimeDMStr);

                            houseInfo.setTotal(custom.optInt("total"));
                            houseInfo.setSubType(custom.optString("subType"));
                            houseInfo.setType(custom.optString("type"));
                            houseInfo.setSignType(custom.optString("signType"));
                            houseInfo.setAstart(custom.optBoolean("astart"));
                            houseInfo.setTstart(custom.optBoolean("tstart"));
                            houseInfo.setSignU(custom.optBoolean("signU"));
                            houseInfo.setSignD(custom.optBoolean("signD"));
                            houseInfo.setToday(custom.optLong("today"));
                            houseInfo.setTimes(custom.optInt("times"));
                            houseInfo.setChallengeRecord(custom.optInt("challengeRecord"));
                            houseInfo.setLocked(custom.optBoolean("locked"));
                            houseInfo.setJoind(custom.optBoolean("joind"));
                            houseInfo.setRemain(custom.optLong("remain"));

                            // A value of -1 means no record to remember. optInt returns 0 for a
                            // missing key, so 0 is saved under CUSTOM_HOUSE_ID.
                            if (custom.optInt("challengeRecord") != -1) {
                                PrefsUtils.saveInt(CustomHouseInfoActivity.this, "CUSTOM_HOUSE_ID", custom.optInt("challengeRecord"));
                            }

                            // Message 0 is sent only after every houseInfo field is set, so the
                            // handler sees a complete object.
                            messageHandler.sendEmptyMessage(0);
                            break;
                        case 1:
                            messageHandler.sendEmptyMessage(1);
                            break;
                        case 2:
                            messageHandler.sendEmptyMessage(2);
                            break;
                        default:
                            messageHandler.sendEmptyMessage(3);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            protected void onFailure(Throwable e, boolean unexpectedError) throws Exception {
                messageHandler.sendEmptyMessage(3);
            }

            @Override
            protected f_2 createRequestObservable() {
                return createHouseInfoRequest();
            }

            @Override
            protected void onRequestFinished() {

            }
        };

        joinPeopleRequest = new BaseRequestObserver(this) {
            @Override
            protected void onSuccess(String s) throws Exception {
                SnailLogger.debug("定制房间参与人员列表："+s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String message = jsonObject.optString("message");

                    int what = -1;
                    switch (message){
                        case "OK":
                            what = 0;
                            break;
                        default:
                            break;
                    }

                    switch (what){
                        case 0:
                            JSONObject result = jsonObject.optJSONObject("result");
                            JSONArray jsonArray = result.optJSONArray("entities");
                            hasMore = result.optBoolean("hasNext");
                            // The first page replaces the member list. The load-more observer
                            // appends to it without clearing.
                            joinPeople.clear();
                            // An empty entities array still sends message 4, so the list is
                            // redrawn as empty.
                            if (jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject p = jsonArray.optJSONObject(i);
                                    JoinPeopleBean peopleBean = new JoinPeopleBean();
                                    peopleBean.setUser(p.optString("user"));
                                    peopleBean.setAvatar(p.optString("avatar"));
                                    peopleBean.setName(p.optString("name"));
                                    peopleBean.setSignU(p.optBoolean("signU"));
                                    peopleBean.setSignD(p.optBoolean("signD"));
                                    peopleBean.setLatestDate(p.optInt("latestDate"));
                                    peopleBean.setLatestTime(p.optInt("latestTime"));
                                    peopleBean.setStatus(p.optString("status"));
                                    joinPeople.add(peopleBean);
                                }
                            }
                            messageHandler.sendEmptyMessage(4);
                            break;
                        default:
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected f_2 createRequestObservable() {
                return buildPeopleListObservable();
            }

            @Override
            protected void onRequestFinished() {

            }

            // Transport failures on the first member page send nothing, and the current list stays
            // as it was.
            @Override
            protected void onFailure(Throwable e, boolean unexpectedError) throws Exception {}
        };

        loadMorePeopleRequest = new BaseRequestObserver(this) {
            @Override
            protected void onSuccess(String s) throws Exception {
                SnailLogger.debug("定制房间参与人员列表："+s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String message = jsonObject.optString("message");

                    int what = -1;
                    switch (message){
                        case "OK":
                            what = 0;
                            break;
                        default:
                            break;
                    }

                    switch (what){
                        case 0:
                            JSONObject result = jsonObject.optJSONObject("result");
                            JSONArray jsonArray = result.optJSONArray("entities");
                            hasMore = result.optBoolean("hasNext");
                            // This observer appends the next page to joinPeople and updates
                            // hasMore from hasNext. Message 25 tells the handler that rows were
                            // added rather than the whole list replaced.
                            if (jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject p = jsonArray.optJSONObject(i);
                                    JoinPeopleBean peopleBean = new JoinPeopleBean();
                                    peopleBean.setUser(p.optString("user"));
                                    peopleBean.setAvatar(p.optString("avatar"));
                                    peopleBean.setName(p.optString("name"));
                                    peopleBean.setSignU(p.optBoolean("signU"));
                                    peopleBean.setSignD(p.optBoolean("signD"));
                                    peopleBean.setLatestDate(p.optInt("latestDate"));
                                    peopleBean.setLatestTime(p.optInt("latestTime"));
                                    peopleBean.setStatus(p.optString("status"));
                                    joinPeople.add(peopleBean);
                                }
                            }
                            messageHandler.sendEmptyMessage(25);
                            break;
                        default:
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected f_2 createRequestObservable() {
                return buildMorePeopleObservable();
            }

            @Override
            protected void onRequestFinished() {

            }

            // Transport failures while loading more members send nothing. The appended rows and
            // hasMore stay as they were.
            @Override
            protected void onFailure(Throwable e, boolean unexpectedError) throws Exception {}
        };

        kickObserver = new BaseRequestObserver(this) {
            @Override
            protected void onSuccess(String s) throws Exception {
                SnailLogger.debug("房主踢人返回结果："+s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String message = jsonObject.optString("message");

                    // Unknown replies and transport failures both send message 13, so the UI
                    // cannot tell them apart.
                    switch (message){
                        case "OK":
                            messageHandler.sendEmptyMessage(10);
                            break;
                        case "no-privileges" :
                            messageHandler.sendEmptyMessage(11);
                            break;
                        case "custom-has-started":
                            messageHandler.sendEmptyMessage(12);
                            break;
                        default:
                            messageHandler.sendEmptyMessage(13);
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean unexpectedError) throws Exception {
                messageHandler.sendEmptyMessage(13);
            }

            @Override
            protected f_2 createRequestObservable() {
                return buildKickObservable();
            }

            @Override
            protected void onRequestFinished() {

            }
        };

        punchRecordRequest = new BaseRequestObserver(this) {
            @Override
            protected void onSuccess(String s) throws Exception {
                SnailLogger.error("挑战记录的打卡记录的结果:" + s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int status = jsonObject.optInt("status");
                    String message = jsonObject.optString("message");

                    if (status == 200 && "OK".equals(message)) {
                        // The list is cleared before parsing. The getX calls below throw
                        // JSONException on a missing field, which leaves the list partly filled
                        // and skips message 24.
                        punchClockList.clear();

                        JSONArray jsonArray = jsonObject.optJSONObject("result").optJSONArray("entities");

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject p = jsonArray.getJSONObject(i);
                            PunchClockBean punchClockBean = new PunchClockBean();
                            // Only unique, created, updated, status and the formatted time are
                            // copied for each record. Date and reason are not filled in here.
                            punchClockBean.unique = p.getString("unique");
                            punchClockBean.created = p.getLong("created");
                            punchClockBean.updated = p.getLong("updated");
                            punchClockBean.punch_clock_status = p.getString("status");

                            String time = String.valueOf(p.getInt("time"));
                            String timeStr = "";
                            if (time.length() == 5) {
                                timeStr = "0" + time.substring(0, 1) + ":" + time.substring(1, 3);
                            } else if (time.length() == 6) {
                                timeStr = time.substring(0, 2) + ":" + time.substring(2, 4);
                            }

                            punchClockBean.time = timeStr;

                            punchClockList.add(punchClockBean);
                        }

                        messageHandler.sendEmptyMessage(24);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected f_2 createRequestObservable() {
                return buildPunchRecordObservable();
            }

            @Override
            protected void onRequestFinished() {

            }

            // Transport failures leave punchClockList unchanged, and message 24 is not sent.
            @Override
            protected void onFailure(Throwable e, boolean unexpectedError) throws Exception {}
        };
    }
}
