/*
 * Builds and sends analytics events through the Sensors Data SDK. Most static methods put named
 * properties into a fresh JSONObject and pass it, with a fixed event name, to
 * SensorsDataAPI.sharedInstance(...).track. identifyUser and logoutUser set or clear the SDK login
 * using the LOGIN_USER preference. setUserProfile reads that same preference id, finds the
 * matching local IDreamUser row and pushes its fields with profileSet. trackSleepReport does the
 * only real computation, deriving durations, a daytime nap score, a flag string and event counts
 * from a SleepRecord and its dreamRecord rows. The class keeps no state of its own, and each
 * JSONException is printed and swallowed, so none reaches a caller.
 */
package com.brararen.idream.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.db.dbhelper.IDreamUserDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.dbhelper.dreamRecordDao;
import com.brararen.idream.data.db.model.IDreamUser;
import com.brararen.idream.data.db.model.SleepRecord;
import com.brararen.idream.data.db.model.dreamRecord;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 向神策提供数据
 */

public class AnalyticsTracker {

    /**
     * Sends the "login" event. isLoginSuccess is stored as a JSON boolean. A null loginMode or
     * loginType leaves that key out, because org.json's put removes the mapping when the value is
     * null; every null string parameter in this class behaves the same way.
     */
    public static void trackLogin(Context context, String loginMode, String loginType, boolean isLoginSuccess) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("loginMode", loginMode);
            properties.put("loginType", loginType);
            properties.put("isLoginSuccess", isLoginSuccess);
            // The SDK singleton is fetched on each call rather than cached, so any Context works
            // here.
            SensorsDataAPI.sharedInstance(context).track("login", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the "BS" event. Every key carries a bs_ prefix, which keeps these properties apart
     * from the es_ keys of trackEndSession. The parameter alaramTime is stored under bs_alarmTime;
     * times and cycle values arrive as caller-formatted strings and are not parsed here.
     */
    public static void trackBedSession(Context context, int battery, String time, String id, String mode, boolean isRecording,
                                       boolean isAlarm, String alaramTime, boolean isShock, String ringName, String cyc,
                                       String napTime, String awaken, boolean isPlayMusic) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("bs_battery", battery);
            properties.put("bs_time", time);
            properties.put("bs_id", id);
            properties.put("bs_mode", mode);
            properties.put("bs_isRecording", isRecording);
            properties.put("bs_isAlarm", isAlarm);
            properties.put("bs_alarmTime", alaramTime);
            properties.put("bs_isShock", isShock);
            properties.put("bs_ringName", ringName);
            properties.put("bs_cyc", cyc);
            properties.put("bs_napTime", napTime);
            properties.put("bs_awaken", awaken);
            properties.put("bs_isPlayMusic", isPlayMusic);
            // track runs only when all thirteen puts succeed, since it sits at the end of the same
            // try block.
            SensorsDataAPI.sharedInstance(context).track("BS", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the "ES" event. The parameter order here is id before time, the reverse of
     * trackBedSession, so callers passing positional strings must follow each signature on its own
     * terms.
     */
    public static void trackEndSession(Context context, int battery, String id, String time, boolean isPlayMusic, String loopMode,
                                       String stopSet, String mode) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("es_battery", battery);
            properties.put("es_id", id);
            properties.put("es_time", time);
            properties.put("es_isPlayMusic", isPlayMusic);
            properties.put("es_loopMode", loopMode);
            properties.put("es_stopSet", stopSet);
            properties.put("es_mode", mode);
            SensorsDataAPI.sharedInstance(context).track("ES", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the "report" event. With a SleepRecord it derives the session length, the sleep-onset
     * time, a daytime nap score, a six-flag status string and talk, snore and noise counts before
     * tracking. With null it sends only the id and result. track is the last step inside the try,
     * so any JSONException raised while filling properties, including one for a non-finite number,
     * drops the whole event.
     */
    public static void trackSleepReport(Context context, String reportId, String reportResult, SleepRecord sleepRecord) {
        if (sleepRecord != null) {
            try {
                // Begin and end times are expected as yyyy-MM-dd HH:mm:ss strings; the pattern
                // used below and the substring(11, 16) cut both rely on that layout.
                String tempStr = sleepRecord.getBeginTime();
                // Sleep-onset time is the begin time plus getFallinSleep minutes converted to
                // milliseconds. For example, a begin time of 22:30:00 with fallinSleep 20 adds
                // 1,200,000 ms and formats as 22:50:00.
                String sleepTime = DateUtils2.formatDateTime(DateUtils2.parseDateTimeToMillis(tempStr) + sleepRecord.getFallinSleep() * 60 * 1000);
                Date dateEnd = DateUtils3.parseDateWithPattern("yyyy-MM-dd HH:mm:ss", sleepRecord.getEndTime());
                Date dateBegin = DateUtils3.parseDateWithPattern("yyyy-MM-dd HH:mm:ss", sleepRecord.getBeginTime());
                // Session length in milliseconds. For example, 23:00:00 to 07:00:00 on the
                // following day gives 28,800,000 ms.
                long time2 = dateEnd.getTime() - dateBegin.getTime();
                int duration = (int) time2;
                JSONObject properties = new JSONObject();
                properties.put("report_id", reportId);
                properties.put("report_result", reportResult);
                // Integer division turns milliseconds into whole minutes and drops leftover
                // seconds, so 28,800,000 ms becomes 480.
                properties.put("report_duration", duration / 1000 / 60);
                // Fall-asleep, deep, light and awake values are copied as stored; only the total
                // duration and the onset time are computed here.
                properties.put("report_fallAsleep", sleepRecord.getFallinSleep());
                properties.put("report_deep", sleepRecord.getDeepSleep());
                properties.put("report_light", sleepRecord.getLightSleep());
                properties.put("report_sleepTime", sleepTime);
                properties.put("report_awake", sleepRecord.getWakeSleep());
                // The nap window runs from 10:00 inclusive to 16:00 exclusive. Both bounds and the
                // start are parsed by the same time-of-day parser, so the calendar date plays no
                // part in the comparison.
                long zuoTime = DateUtils2.parseTimeToMillis("10:00");
                long youTime = DateUtils2.parseTimeToMillis("16:00");
                // Characters 11 to 15 of the begin timestamp are its HH:mm part; for example,
                // 13:45 falls inside the window.
                long startMillisSec = DateUtils2.parseTimeToMillis(sleepRecord.getBeginTime().substring(11, 16));
                // Only sessions starting inside the window get a computed nap score; all others
                // report 0.
                if (startMillisSec >= zuoTime && startMillisSec < youTime) {
                    // The parts are summed as a double so the following division is floating
                    // point, not integer division.
                    double sum = (double) sleepRecord.getDeepSleep() + sleepRecord.getWakeSleep() + sleepRecord.getLightSleep();
                    double bfb = sleepRecord.getDeepSleep() / sum;
                    // Score is the deep share times 70 plus 30, truncated toward zero. Deep 20,
                    // wake 10 and light 70 give 20/100 = 0.2, and 0.2 × 70 + 30 = 44. With
                    // non-negative parts the result lies between 30 and 100. If all three parts
                    // are zero the share is NaN, and the int cast turns the result into 0.
                    int result = (int) ((bfb * 70.0) + 30.0);
                    properties.put("report_napEff", result);
                } else {
                    properties.put("report_napEff", 0);
                }
                // Logs the raw status integer before it is broken into flags.
                LogUtils.debug("sleepRecord sleepStatus:" + sleepRecord.getSleepStatus());
                int sleepStatus1 = sleepRecord.getSleepStatus();
                List<String> statusList = new ArrayList<>();
                byte b;
                // The byte cast keeps only the low eight bits, and only the six lowest are tested
                // below.
                b = (byte) sleepStatus1;
                // Bits 1, 2, 4, 8, 16 and 32 each add "1" or "0" in that order, least significant
                // first. A status of 5 (binary 101) yields 1,0,1,0,0,0, and a status of 0 yields
                // six zeros.
                if ((b & 1) != 0) {
                    statusList.add("1");
                } else {
                    statusList.add("0");
                }
                if ((b & 2) != 0) {
                    statusList.add("1");
                } else {
                    statusList.add("0");
                }
                if ((b & 4) != 0) {
                    statusList.add("1");
                } else {
                    statusList.add("0");
                }
                if ((b & 8) != 0) {
                    statusList.add("1");
                } else {
                    statusList.add("0");
                }
                if ((b & 16) != 0) {
                    statusList.add("1");
                } else {
                    statusList.add("0");
                }
                if ((b & 32) != 0) {
                    statusList.add("1");
                } else {
                    statusList.add("0");
                }
                // The "0" seed is always replaced, because the list always holds exactly six
                // entries. The loop joins those entries with commas and no trailing separator.
                String sleepStatusStr = "0";
                for (int i = 0; i < statusList.size(); i++) {
                    if (i == 0) {
                        sleepStatusStr = statusList.get(0);
                    } else {
                        sleepStatusStr = sleepStatusStr + "," + statusList.get(i);
                    }
                }
                // Both counters default to 0, so a record with no status and no dream rows still
                // reports zeros.
                int dreamStatusInt = 0;
                int covenIntType = 0;
                // A null dream status counts as 0. The value is sent as a string under
                // report_dreamStatus, not as a number.
                if (sleepRecord.getDreamStatus() != null) {
                    dreamStatusInt = sleepRecord.getDreamStatus();
                }
                // Dream rows link to a sleep record through a SleepID equal to its begin-time
                // string. The ascending BeginTime order does not change the counts taken below.
                List<dreamRecord> dreamList = SleepDaoFactory.dreamRecordDao.queryBuilder().where(dreamRecordDao.Properties.SleepID.eq(sleepRecord.getBeginTime())).orderAsc(dreamRecordDao.Properties.BeginTime).list();
                List<dreamRecord> mutterNumList = new ArrayList<>();
                List<dreamRecord> snoreNumList = new ArrayList<>();
                List<dreamRecord> noiseNumList = new ArrayList<>();
                // Rows are grouped by DreamID 0, 1 and 2, and any other id is ignored. The group
                // sizes later become the talk count (id 0, unless replaced below), report_snoreNum
                // (id 1) and report_noiseNum (id 2). For example, ids 0,1,1,2,5 give 1, 2 and 1.
                for (int i = 0; i < dreamList.size(); i++) {
                    if (dreamList.get(i).getDreamID() == 0) {
                        mutterNumList.add(dreamList.get(i));
                    } else if (dreamList.get(i).getDreamID() == 1) {
                        snoreNumList.add(dreamList.get(i));
                    } else if (dreamList.get(i).getDreamID() == 2) {
                        noiseNumList.add(dreamList.get(i));
                    }
                }
                if (mutterNumList.size() > 0) {
                    covenIntType = mutterNumList.size();
                }
                // A null transport flag is treated as 1, which keeps the counted value in the
                // choice below.
                int transPortInt = 1;
                if (sleepRecord.getTransportFlag() != null) {
                    transPortInt = sleepRecord.getTransportFlag();
                }
                int changeTalkNum = 0;
                // The stored getDreamNum replaces the counted DreamID 0 rows only when the data
                // type is 1 and the transport flag is 0; every other combination reports the
                // count.
                if (sleepRecord.getDataType() == 1 && transPortInt == 0) {
                    changeTalkNum = sleepRecord.getDreamNum();
                } else {
                    changeTalkNum = covenIntType;
                }

                int changeSnoreNum = 0;
                if (snoreNumList.size() > 0) {
                    changeSnoreNum = snoreNumList.size();
                }
                int changeNoiseNum = 0;
                if (noiseNumList.size() > 0) {
                    changeNoiseNum = noiseNumList.size();
                }
                // The remaining score, snore and pause metrics are forwarded from the record
                // unchanged.
                properties.put("report_sleepScore", sleepRecord.getScore());
                properties.put("report_talkNum", changeTalkNum);
                properties.put("report_snoreNum", changeSnoreNum);
                properties.put("report_snoreATime", sleepRecord.getSnoreTotalDuration());
                properties.put("report_maxDB", sleepRecord.getTopDeabel());
                properties.put("report_freq", sleepRecord.getSnoreFreqency());
                properties.put("report_noiseNum", changeNoiseNum);
                properties.put("report_sleepStatus", sleepStatusStr);
                properties.put("report_dreamStatus", dreamStatusInt+"");
                properties.put("report_maxPauseSpan", sleepRecord.getMaxPauseSpan());
                properties.put("report_snorePersent", sleepRecord.getSnorePersent());
                properties.put("report_snorePauseTotalTime", sleepRecord.getSnorePauseTotalTime());
                properties.put("report_snorePauseCount", sleepRecord.getSnorePauseCount());
                // dateB is parsed from the end time and dateE from the begin time, so allTime is
                // the same end-minus-begin span as time2 above.
                Date dateB = DateUtils3.parseDateWithPattern("yyyy-MM-dd HH:mm:ss", sleepRecord.getEndTime());
                Date dateE = DateUtils3.parseDateWithPattern("yyyy-MM-dd HH:mm:ss", sleepRecord.getBeginTime());
                long allTime = dateB.getTime() - dateE.getTime();
                // A zero-length span reports 0 instead of dividing.
                if (allTime != 0) {
                    // The not-detected value is divided by the session length in whole seconds
                    // (long division by 1000) and sent as a float; a null value counts as 0. For
                    // example, 1,800 over a 28,800-second session gives 0.0625.
                    properties.put("sleep_not_detection", sleepRecord.getNotDetected() == null ?(float)0: (float) ((((float) sleepRecord.getNotDetected()) / (float) (allTime / 1000))));
                } else {
                    properties.put("sleep_not_detection", 0);
                }
                // The event is tracked only after every property above has been filled without an
                // exception.
                SensorsDataAPI.sharedInstance(context).track("report", properties);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // Without a record, the same event name is used with just the id and result, so the
            // report counts stay comparable between both branches.
            try {
                JSONObject properties = new JSONObject();
                properties.put("report_id", reportId);
                properties.put("report_result", reportResult);
                SensorsDataAPI.sharedInstance(context).track("report", properties);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends the "play" event. Keys such as p_musiceName and p_opporunity go out exactly as
     * spelled, so changing their spelling changes the property name that is recorded. time is sent
     * as an int.
     */
    public static void trackPlayback(Context context, String musicName, String mode, String type, int time, String opportunity) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("p_musiceName", musicName);
            properties.put("p_mode", mode);
            properties.put("p_type", type);
            properties.put("p_time", time);
            properties.put("p_opporunity", opportunity);
            SensorsDataAPI.sharedInstance(context).track("play", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the "lullaby" event. Its c_ keys share a prefix with trackChallengeShare, but the
     * event names differ, so they are recorded separately.
     */
    public static void trackLullaby(Context context, String type, String share, String name) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("c_type", type);
            properties.put("c_share", share);
            properties.put("c_name", name);
            SensorsDataAPI.sharedInstance(context).track("lullaby", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends "AlbumInfo" with one property; a null albumName sends the event with no properties at
     * all.
     */
    public static void trackAlbumInfo(Context context, String albumName) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("album_name", albumName);
            SensorsDataAPI.sharedInstance(context).track("AlbumInfo", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Sends the "share" event with the share type and the way it was shared, both as given by the
     * caller.
     */
    public static void trackShare(Context context, String sType, String sWay) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("s_type", sType);
            properties.put("s_way", sWay);
            SensorsDataAPI.sharedInstance(context).track("share", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the "pillow" event. Operation, bind type and pillow type are free strings; no values
     * are checked here.
     */
    public static void trackPillowOperation(Context context, String operType, String bindType, String pillowType) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("pillow_operType", operType);
            properties.put("pillow_bindType", bindType);
            properties.put("pillow_pillowType", pillowType);
            SensorsDataAPI.sharedInstance(context).track("pillow", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends "pillow_C" for connection attempts. isConnectSuccess is the only boolean, and error
     * may be null on success, in which case its key is left out.
     */
    public static void trackPillowConnection(Context context, String operType, String pillowType,
                                      String error, boolean isConnectSuccess) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("pillowC_operType", operType);
            properties.put("pillowC_pillowType", pillowType);
            properties.put("pillowC_error", error);
            properties.put("pillowC_isSuccess", isConnectSuccess);
            SensorsDataAPI.sharedInstance(context).track("pillow_C", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //设置当前用户
    public static void identifyUser(Context context) {
        // When no LOGIN_USER preference exists, the empty default is passed to login unchanged.
        String sharedPreUserId = PrefsUtils.getString(context, "LOGIN_USER", "");
        // Ties later events to this id in the SDK; setUserProfile reads the same preference, so
        // both agree on the user.
        SensorsDataAPI.sharedInstance(context).login(sharedPreUserId);
    }


    public static void logoutUser(Context context) {
        // Clears the login that identifyUser set; later events are no longer tied to that id.
        SensorsDataAPI.sharedInstance(context).logout();
    }

    //用户属性
    public static void setUserProfile(Context context) {

        try {

            // The same preference id used by identifyUser keys both the database lookup and the
            // unique_id property.
            String sharedPreUserId = PrefsUtils.getString(context, "LOGIN_USER", "");
            // GET_META_DATA is needed so that applicationInfo.metaData is filled in for the
            // channel read below.
            ApplicationInfo applicationInfo = context.getPackageManager().
                    getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);

            // The channel is read from the manifest meta-data entry UMENG_CHANNEL. If the entry is
            // absent the string is null, and put then leaves the channel key out.
            String channel = applicationInfo.metaData.getString("UMENG_CHANNEL");
            // Language defaults to "zh" when KEY_LANGUAGE has never been stored.
            String language = PrefsUtils.getString(context, "KEY_LANGUAGE", "zh");

            // Finds local user rows whose Unique column equals the stored preference id.
            List<IDreamUser> iDreamUserList = SleepDaoFactory.iDreamUserDao.queryBuilder()
                    .where(IDreamUserDao.Properties.Unique.eq(sharedPreUserId)).list();
            // With no matching row the method returns quietly and no profile is sent.
            if (iDreamUserList == null || iDreamUserList.size() == 0)
                return;
            // Only the first matching row is used if several rows share the id.
            IDreamUser iDreamUser = iDreamUserList.get(0);
            if (iDreamUser != null) {
                // Users whose login type is "OTHERS" get no profile update.
                if (!iDreamUser.getLoginType().equals("OTHERS")) {
                    JSONObject properties = new JSONObject();
                    properties.put("unique_id", sharedPreUserId);
                    // Missing text fields fall back to "none" and missing numbers to 0, so each of
                    // these keys is always present instead of being removed by a null put.
                    properties.put("user_gender", iDreamUser.getGender() == null ? "none" : iDreamUser.getGender());
                    properties.put("user_birth", iDreamUser.getBirth() == null ? "none" : DateUtils2.formatDate(iDreamUser.getBirth()));
                    if (iDreamUser.getBirth() != null) {
                        // Year of birth is taken from the first four characters of the formatted
                        // birth date and parsed as an integer. A NumberFormatException jumps to
                        // the catch below before profileSet, so no profile field is sent on that
                        // call.
                        properties.put("user_yob", Integer.parseInt((DateUtils2.formatDate(iDreamUser.getBirth())).substring(0, 4)));
                    }
                    properties.put("user_height", iDreamUser.getHeight() == null ? 0 : iDreamUser.getHeight());
                    properties.put("user_weight", iDreamUser.getWeight() == null ? 0 : iDreamUser.getWeight());
                    properties.put("user_industry", iDreamUser.getIndustry() == null ? "none" : iDreamUser.getIndustry());
                    properties.put("user_region", iDreamUser.getRegion() == null ? "none" : iDreamUser.getRegion());
                    properties.put("user_language", language);
                    // These two flags are fixed values here and are not read from any setting.
                    properties.put("user_isPush", true);
                    properties.put("user_isAH", false);
                    // Channel comes from manifest meta-data, not from the user row.
                    properties.put("channel", channel);
                    properties.put("user_phone", iDreamUser.getPhone() == null ? "none" : iDreamUser.getPhone());
                    properties.put("user_email", iDreamUser.getEmail() == null ? "none" : iDreamUser.getEmail());
                    properties.put("user_name", iDreamUser.getUserName() == null ? "none" : iDreamUser.getUserName());

                    // profileSet writes these as user profile properties rather than as an event.
                    SensorsDataAPI.sharedInstance(context).profileSet(properties);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
            // A NameNotFoundException from getApplicationInfo likewise skips the whole profile
            // update.
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

    }

    /**
     * Upgrade and downgrade share the same money and payType payload and differ only in event
     * name; money is sent as a long.
     */
    public static void trackOfficialChallengeUpgrade(Context context, long money, String payType) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("money", money);
            properties.put("payType", payType);
            SensorsDataAPI.sharedInstance(context).track("challenge_official_u", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same payload as trackOfficialChallengeUpgrade, tracked as "challenge_official_d".
     */
    public static void trackOfficialChallengeDowngrade(Context context, long money, String payType) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("money", money);
            properties.put("payType", payType);
            SensorsDataAPI.sharedInstance(context).track("challenge_official_d", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //创建私人挑战
    public static void trackCustomChallengeCreate(Context context, String houseType, String payWay, String joinWay, String times) {
        // All four values are strings, including times, so a numeric count must be formatted by
        // the caller before it is passed in.
        try {
            JSONObject properties = new JSONObject();
            properties.put("house_type", houseType);
            properties.put("pay_way", payWay);
            properties.put("join_way", joinWay);
            properties.put("times", times);
            SensorsDataAPI.sharedInstance(context).track("make_custom_challenge", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends "challenge_cvip" with only the payment type.
     */
    public static void trackCvipChallengePayment(Context context, String payType) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("payType", payType);
            SensorsDataAPI.sharedInstance(context).track("challenge_cvip", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //广告事件
    public static void trackAdInfo(Context context, String adLocation, String adSource, boolean adShow,
                                   String userAction, boolean isShare) {
        // Two booleans and three strings describe one ad impression or action under "AD_INFO";
        // adShow and isShare are stored as JSON booleans.
        try {
            JSONObject properties = new JSONObject();
            properties.put("ad_location", adLocation);
            properties.put("ad_source", adSource);
            properties.put("ad_show", adShow);
            properties.put("ad_user_action", userAction);
            properties.put("ad_is_share", isShare);
            SensorsDataAPI.sharedInstance(context).track("AD_INFO", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Events with no properties need no try block, since only put can throw JSONException in this
     * class.
     */
    public static void trackWalletVip(Context context) {
        JSONObject properties = new JSONObject();
        SensorsDataAPI.sharedInstance(context).track("wallet_vip", properties);
    }
    /**--------------------------------S2神策------------------------------------*/
    public static void trackSleepRecordReceived(Context context, String receiveType) {
        // Sends "S2_Receive_Sleep_Record" with how the record arrived, given by the caller as a
        // string.
        try {
            JSONObject properties = new JSONObject();
            properties.put("Receive_Type", receiveType);
            SensorsDataAPI.sharedInstance(context).track("S2_Receive_Sleep_Record", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void trackSettingSwitch(Context context, String natureSwitch, String warningSwitch) {
        // Both switch states arrive as strings, not booleans, and are sent in that form.
        try {
            JSONObject properties = new JSONObject();
            properties.put("Nature_Switch", natureSwitch);
            properties.put("Warning_Switch", warningSwitch);
            SensorsDataAPI.sharedInstance(context).track("S2_Setting_Switch", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the bind status together with the device SN code under "S2_Bind_Setting".
     */
    public static void trackBindSetting(Context context, String bindStatus, String snCode) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("Bind_Status", bindStatus);
            properties.put("SN_Code", snCode);
            SensorsDataAPI.sharedInstance(context).track("S2_Bind_Setting", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Records the app version, the pillow version before and after the upgrade, and the outcome,
     * all as caller-supplied strings.
     */
    public static void trackPillowUpgrade(Context context, String appVersion, String preVersion,
                                          String nowVersion, String upgradeResult) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("App_Version", appVersion);
            properties.put("Pillow_Version_Before_Upgrade", preVersion);
            properties.put("Pillow_Version_After_Upgrade", nowVersion);
            properties.put("Upgrade_Result", upgradeResult);
            SensorsDataAPI.sharedInstance(context).track("S2_Upgrade", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The six readings are ints forwarded unchanged under "Battery_Describe"; this class does no
     * unit conversion or range check.
     */
    public static void trackBatteryStatus(Context context, int cpuRun, int cpuSleep, int bateryADC,
                                          int batteryPersent, int btRun, int btSleep) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("CPU_Run_Duration", cpuRun);
            properties.put("CPU_Sleep_Duration", cpuSleep);
            properties.put("Battery_ADC", bateryADC);
            properties.put("Battery_Persent", batteryPersent);
            properties.put("BT_Run_Duration", btRun);
            properties.put("BT_Sleep_Duration", btSleep);
            SensorsDataAPI.sharedInstance(context).track("Battery_Describe", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**--------------------------------挑战赛神策------------------------------------*/
    public static void trackChallengePage(Context context, String pageType, String pageResult) {
        // Sends "challenge_page" with the page type and result.
        try {
            JSONObject properties = new JSONObject();
            properties.put("pageType", pageType);
            properties.put("pageResult", pageResult);
            SensorsDataAPI.sharedInstance(context).track("challenge_page", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends "challenge_sign" with the sign type and its result.
     */
    public static void trackChallengeSign(Context context, String signType, String signResult) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("signType", signType);
            properties.put("signResult", signResult);
            SensorsDataAPI.sharedInstance(context).track("challenge_sign", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends "challenge_sign_success" with the success type and the follow-up operation result.
     */
    public static void trackChallengeSignSuccess(Context context, String signSuccessType, String operationResult) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("signSuccessType", signSuccessType);
            properties.put("operationResult", operationResult);
            SensorsDataAPI.sharedInstance(context).track("challenge_sign_success", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends "sign_notify" with one string describing the notification type.
     */
    public static void trackSignNotify(Context context, String signNotifyType) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("signNotifyType", signNotifyType);
            SensorsDataAPI.sharedInstance(context).track("sign_notify", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends "challenge_home_page" with the home page result.
     */
    public static void trackChallengeHomeResult(Context context, String homePageResult) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("homePageResult", homePageResult);
            SensorsDataAPI.sharedInstance(context).track("challenge_home_page", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends "join_brand_challenge" with the join result.
     */
    public static void trackBrandChallengeJoin(Context context, String joinBrandResult) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("joinBrandResult", joinBrandResult);
            SensorsDataAPI.sharedInstance(context).track("join_brand_challenge", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**--------------------------------挑战赛优惠券神策------------------------------------*/
    public static void trackCouponImmediateUse(Context context) {
        // Empty-property event recording a tap on the immediate-use coupon control.
        JSONObject properties = new JSONObject();
        SensorsDataAPI.sharedInstance(context).track("coupon_Immediate_use", properties);
    }

    /**
     * couponIsUsed is a string, not a boolean, so its values are whatever the caller passes.
     */
    public static void trackPaymentWithCoupon(Context context, String couponIsUsed) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("coupon_is_used", couponIsUsed);
            SensorsDataAPI.sharedInstance(context).track("submit_payment_with_coupon", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern as trackPaymentWithCoupon, tracked as "joined_challenge_with_coupon" under its
     * own key.
     */
    public static void trackChallengeJoinWithCoupon(Context context, String joinCouponIsUsed) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("join_coupon_is_used", joinCouponIsUsed);
            SensorsDataAPI.sharedInstance(context).track("joined_challenge_with_coupon", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**--------------------------------商城购买------------------------------------*/
    public static void trackSleepRemindShop(Context context, String sleepRemindType, boolean isClick, String locationActivity) {
        // isClick is stored under the key "click", and locationActivity under "loction_activity"
        // as spelled.
        try {
            JSONObject properties = new JSONObject();
            properties.put("sleep_remind_type", sleepRemindType);
            properties.put("click", isClick);
            properties.put("loction_activity", locationActivity);
            SensorsDataAPI.sharedInstance(context).track("sleep_remind_shop", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * price is the only int; buy type, name, pay type, result and offer are strings forwarded as
     * given under b_ keys.
     */
    public static void trackShoppingPurchase(Context context,String buyType,String shoppingName,String payType,
                                             String result,String special_offer,int price) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("b_buytype", buyType);
            properties.put("b_shoppingneme", shoppingName);
            properties.put("b_payType", payType);
            properties.put("b_result",result);
            properties.put("b_special_offer",special_offer);
            properties.put("b_price",price);
            SensorsDataAPI.sharedInstance(context).track("buy_shopping", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**--------------------------------挑战赛分享------------------------------------*/
    public static void trackChallengeShare(Context context,String c_share_type,String c_share_channel,String c_share_result) {
        // Sends "Challenage_Share"; the event name goes out as spelled, so it must match exactly
        // wherever it is queried.
        try {
            JSONObject properties = new JSONObject();
            properties.put("c_share_type", c_share_type);
            properties.put("c_share_channel", c_share_channel);
            properties.put("c_share_result", c_share_result);
            SensorsDataAPI.sharedInstance(context).track("Challenage_Share", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**---------------------------------HttpDns----------------------------------- */
    public static void trackHttpDnsEvent(Context context) {
        // Sends an "httpdns" event with no properties.
        JSONObject properties = new JSONObject();
        SensorsDataAPI.sharedInstance(context).track("httpdns", properties);
    }

    /**---------------------------------App升级提示框展示----------------------------------- */
    public static void trackAppUpgradeShow(Context context, String AppUpgradeType) {
        // Sends "AppUpgradeShow" with the kind of upgrade prompt that was displayed.
        try {
            JSONObject properties = new JSONObject();
            properties.put("AppUpgradeType", AppUpgradeType);
            SensorsDataAPI.sharedInstance(context).track("AppUpgradeShow", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**---------------------------------点击App升级按钮----------------------------------- */
    public static void trackAppUpgradeClick(Context context) {
        // Empty-property event for a tap on the upgrade button.
        JSONObject properties = new JSONObject();
        SensorsDataAPI.sharedInstance(context).track("ClickAppUpgradeButton", properties);
    }

    /**---------------------------------我的账户注销----------------------------------- */
    public static void trackAccountLogout(Context context) {
        // Records an account cancellation as "LogoutAccount". This is separate from logoutUser,
        // which clears the SDK login and sends no event.
        JSONObject properties = new JSONObject();
        SensorsDataAPI.sharedInstance(context).track("LogoutAccount", properties);
    }

    /**---------------------------------社区主页面展示----------------------------------- */
    public static void trackCommunityShow(Context context) {
        // Sends "ShowCommunity" with no properties.
        JSONObject properties = new JSONObject();
        SensorsDataAPI.sharedInstance(context).track("ShowCommunity", properties);
    }

    /**---------------------------------社区页面停留时长----------------------------------- */
    public static void trackCommunityStay(Context context, int stayCommunityDuration) {
        // The stay duration is an int in whatever unit the caller measures; no conversion is done
        // here.
        try {
            JSONObject properties = new JSONObject();
            properties.put("StayCommunityDuration", stayCommunityDuration);
            SensorsDataAPI.sharedInstance(context).track("StayCommunity", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**---------------------------------社区样式展示----------------------------------- */
    public static void trackCommunityStyleShow(Context context, String communityStyleType) {
        // Sends "ShowCommunityStyle" with the style type shown.
        try {
            JSONObject properties = new JSONObject();
            properties.put("CommunityStyleType", communityStyleType);
            SensorsDataAPI.sharedInstance(context).track("ShowCommunityStyle", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**---------------------------------创建社区帖子成功----------------------------------- */
    public static void trackPostCreated(Context context) {
        // Sends "CreatePostSuccess" with no properties.
        JSONObject properties = new JSONObject();
        SensorsDataAPI.sharedInstance(context).track("CreatePostSuccess", properties);
    }

    /**---------------------------------点击发布----------------------------------- */
    public static void trackReleaseButtonClick(Context context) {
        // Sends "ClickReleaseButton" with no properties.
        JSONObject properties = new JSONObject();
        SensorsDataAPI.sharedInstance(context).track("ClickReleaseButton", properties);
    }

    /**---------------------------------挑战赛首页展示----------------------------------- */
    public static void trackChallengeHomeShow(Context context) {
        // Sends "ChallengeHomePage" with no properties; trackChallengeHomeResult reports a result
        // under a different event name.
        JSONObject properties = new JSONObject();
        SensorsDataAPI.sharedInstance(context).track("ChallengeHomePage", properties);
    }

    /**---------------------------------进入挑战赛页面----------------------------------- */
    public static void trackChallengePageEnter(Context context, String enterChallengeType) {
        // Sends "EnterChallengePage" with the kind of challenge entered.
        try {
            JSONObject properties = new JSONObject();
            properties.put("EnterChallengeType", enterChallengeType);
            SensorsDataAPI.sharedInstance(context).track("EnterChallengePage", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**---------------------------------点击立即加入----------------------------------- */
    public static void trackJoinNowClick(Context context, String challengeJoinType) {
        // Sends "ClickJoinNowButton" with the challenge type being joined.
        try {
            JSONObject properties = new JSONObject();
            properties.put("ChallengeJoinType", challengeJoinType);
            SensorsDataAPI.sharedInstance(context).track("ClickJoinNowButton", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**---------------------------------挑战赛决心书展示----------------------------------- */
    public static void trackChallengeDeterminationShow(Context context, String showChallengeType) {
        // Sends "ShowDetermination" with the challenge type.
        try {
            JSONObject properties = new JSONObject();
            properties.put("ShowChallengeType", showChallengeType);
            SensorsDataAPI.sharedInstance(context).track("ShowDetermination", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**---------------------------------官方挑战赛去炫耀----------------------------------- */
    public static void trackOfficialChallengeShowOff(Context context, String officialChallengeType) {
        // Sends "OfficialShowOff" with the official challenge type.
        try {
            JSONObject properties = new JSONObject();
            properties.put("OfficialChallengeType", officialChallengeType);
            SensorsDataAPI.sharedInstance(context).track("OfficialShowOff", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**---------------------------------挑战赛记录页---------------------------------- */
    public static void trackChallengeRecordShow(Context context, String challengeRecordType) {
        // Sends "ChallengeRecordPage" with the record type.
        try {
            JSONObject properties = new JSONObject();
            properties.put("ChallengeRecordType", challengeRecordType);
            SensorsDataAPI.sharedInstance(context).track("ChallengeRecordPage", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**---------------------------------签到成功立即分享----------------------------------- */
    public static void trackSignSuccessShare(Context context, String signSuccessNewType) {
        // Sends "SignSuccessShare" with the sign-success type.
        try {
            JSONObject properties = new JSONObject();
            properties.put("SignSuccessNewType", signSuccessNewType);
            SensorsDataAPI.sharedInstance(context).track("SignSuccessShare", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**---------------------------------挑战赛内广告展示点击----------------------------------- */
    public static void trackChallengeAd(Context context, String challengeADType, int challengeADPosition, String challengeADOperation) {
        // The ad position is an int, while type and operation are strings.
        try {
            JSONObject properties = new JSONObject();
            properties.put("ChallengeADType", challengeADType);
            properties.put("ChallengeADPosition", challengeADPosition);
            properties.put("ChallengeADOperation", challengeADOperation);
            SensorsDataAPI.sharedInstance(context).track("ChallengePageAD", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**---------------------------------社区内广告展示点击----------------------------------- */
    public static void trackCommunityAd(Context context, String communityADType, String communityADOperation) {
        // Sends "CommunityAD" with the ad type and the operation performed on it.
        try {
            JSONObject properties = new JSONObject();
            properties.put("CommunityADType", communityADType);
            properties.put("CommunityADOperation", communityADOperation);
            SensorsDataAPI.sharedInstance(context).track("CommunityAD", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**---------------------------------品牌挑战赛----------------------------------- */
    public static void trackBrandChallenge(Context context, String brandOperation, String brandName) {
        // Sends "BrandChallenge" with the operation and brand name.
        try {
            JSONObject properties = new JSONObject();
            properties.put("BrandOperation", brandOperation);
            properties.put("BrandName", brandName);
            SensorsDataAPI.sharedInstance(context).track("BrandChallenge", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends "SleepReportHotStart" with no properties.
     */
    public static void trackSleepReportHotStart(Context context) {
        JSONObject properties = new JSONObject();
        SensorsDataAPI.sharedInstance(context).track("SleepReportHotStart", properties);
    }

    /**---------------------------------首页广告----------------------------------- */
    public static void trackHomeAd(Context context, String homeADType, int position) {
        // The key Position also appears in trackInterstitialAd, but under a different event name,
        // so the values do not mix.
        try {
            JSONObject properties = new JSONObject();
            properties.put("HomeADType", homeADType);
            properties.put("Position", position);
            SensorsDataAPI.sharedInstance(context).track("HomePageAD", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**---------------------------------报告页广告----------------------------------- */
    public static void trackReportAd(Context context, String reportADType, String reportADOperation) {
        // Sends "ReportPageAD" with the ad type and operation.
        try {
            JSONObject properties = new JSONObject();
            properties.put("ReportADType", reportADType);
            properties.put("ReportADOperation", reportADOperation);
            SensorsDataAPI.sharedInstance(context).track("ReportPageAD", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**---------------------------------主页面点击----------------------------------- */
    public static void trackMainPageClick(Context context, String mainClickType) {
        // Sends "MainPageClick" with one string naming what was clicked.
        try {
            JSONObject properties = new JSONObject();
            properties.put("MainClickType", mainClickType);
            SensorsDataAPI.sharedInstance(context).track("MainPageClick", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**---------------------------------闹钟响----------------------------------- */
    public static void trackClockRing(Context context, String clockRingType) {
        // Sends "ClockRing" with the alarm ring type.
        try {
            JSONObject properties = new JSONObject();
            properties.put("ClockRingType", clockRingType);
            SensorsDataAPI.sharedInstance(context).track("ClockRing", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**---------------------------------展示报告----------------------------------- */
    public static void trackReportShow(Context context, String showReportType) {
        // Sends "ShowReport" with the report type; this differs from trackReportPageShow, which
        // sends "ShowReportPage" with no properties.
        try {
            JSONObject properties = new JSONObject();
            properties.put("ShowReportType", showReportType);
            SensorsDataAPI.sharedInstance(context).track("ShowReport", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**---------------------------------报告分享----------------------------------- */
    public static void trackReportShare(Context context, String shareReportType) {
        // Sends "ShareReport" with the share type.
        try {
            JSONObject properties = new JSONObject();
            properties.put("ShareReportType", shareReportType);
            SensorsDataAPI.sharedInstance(context).track("ShareReport", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**---------------------------------开屏广告----------------------------------- */
    public static void trackSplashAd(Context context, int ad_needshow, String ad_channel, String ad_showchannel,
                                     int ad_is_show, int ad_is_click, String ad_result, String ad_cause) {
        // The show and click states are passed as ints rather than booleans, unlike trackAdInfo;
        // cause and result are free strings.
        try {
            JSONObject properties = new JSONObject();
            properties.put("ad_needshow", ad_needshow);
            properties.put("ad_channel", ad_channel);
            properties.put("ad_showchannel", ad_showchannel);
            properties.put("ad_is_show", ad_is_show);
            properties.put("ad_is_click", ad_is_click);
            properties.put("ad_result", ad_result);
            properties.put("ad_cause", ad_cause);
            SensorsDataAPI.sharedInstance(context).track("SPLASH_AD", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**---------------------------------插页广告----------------------------------- */
    public static void trackInterstitialAd(Context context, int position, String dataType, String get_data_result, int isclick) {
        // isclick is an int here as well. get_data_result and DataType describe how the ad data
        // was fetched.
        try {
            JSONObject properties = new JSONObject();
            properties.put("Position", position);
            properties.put("DataType", dataType);
            properties.put("get_data_result", get_data_result);
            properties.put("isclick", isclick);
            SensorsDataAPI.sharedInstance(context).track("InterstitialAD", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**---------------------------------SnailLogo----------------------------------- */
    public static void trackLogoAd(Context context, String logoType, String logo_data_result, int isclick) {
        // Sends "SnailLogoAD" with the logo type, data result and an int click flag, matching the
        // interstitial pattern.
        try {
            JSONObject properties = new JSONObject();
            properties.put("LogoType", logoType);
            properties.put("logo_data_result", logo_data_result);
            properties.put("isclick", isclick);
            SensorsDataAPI.sharedInstance(context).track("SnailLogoAD", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**---------------------------------商城展示----------------------------------- */
    public static void trackShoppingShow(Context context) {
        // Sends "ShowShopping" with no properties.
        JSONObject properties = new JSONObject();
        SensorsDataAPI.sharedInstance(context).track("ShowShopping", properties);
    }

    /**---------------------------------商城停留时长----------------------------------- */
    public static void trackShoppingStay(Context context, int stayShoppingDuration) {
        // Stay duration is an int forwarded unchanged, like trackCommunityStay.
        try {
            JSONObject properties = new JSONObject();
            properties.put("StayShoppingDuration", stayShoppingDuration);
            SensorsDataAPI.sharedInstance(context).track("StayShopping", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**---------------------------------首页展示----------------------------------- */
    public static void trackMainPageShow(Context context) {
        // Sends "ShowMainPage" with no properties.
        JSONObject properties = new JSONObject();
        SensorsDataAPI.sharedInstance(context).track("ShowMainPage", properties);
    }

    /**---------------------------------报告展示----------------------------------- */
    public static void trackReportPageShow(Context context) {
        // Sends "ShowReportPage" with no properties.
        JSONObject properties = new JSONObject();
        SensorsDataAPI.sharedInstance(context).track("ShowReportPage", properties);
    }


    /**---------------------------------我的展示----------------------------------- */
    public static void trackMinePageShow(Context context) {
        // Sends "ShowMinePage" with no properties.
        JSONObject properties = new JSONObject();
        SensorsDataAPI.sharedInstance(context).track("ShowMinePage", properties);
    }


    /**---------------------------------成为VIP----------------------------------- */
    public static void trackVipConversion(Context context, String source, String result) {
        // Sends "ToBeVip" with where the VIP flow started and how it ended.
        try {
            JSONObject properties = new JSONObject();
            properties.put("Source", source);
            properties.put("Result", result);
            SensorsDataAPI.sharedInstance(context).track("ToBeVip", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**---------------------------------主题切换----------------------------------- */
    public static void trackThemeChange(Context context, String style) {
        // The style string is stored as ThemeStyle under event "AppTheme".
        try {
            JSONObject properties = new JSONObject();
            properties.put("ThemeStyle", style);
            SensorsDataAPI.sharedInstance(context).track("AppTheme", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * ---------------------------------夜聊----------------------------------
     */
    //进入页面统计
    public static void trackNightTalkEnter(Context context, String source) {
        // TextUtils.isEmpty is true for both null and "", so neither sends an event.
        if (TextUtils.isEmpty(source)) {
            return;
        }
        try {
            JSONObject properties = new JSONObject();
            // Sends "EnterNightTalk" with the entry source under EnterSource.
            properties.put("EnterSource", source);
            SensorsDataAPI.sharedInstance(context).track("EnterNightTalk", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //主题卡片统计
    public static void trackTopicCard(Context context, String operation, String topicContent) {
        // Only the operation is checked; an empty topicContent is still sent, and a null one just
        // leaves its key out.
        if (TextUtils.isEmpty(operation)) {
            return;
        }
        try {
            JSONObject properties = new JSONObject();
            properties.put("TopicCardOperation", operation);
            properties.put("TopicContent", topicContent);
            SensorsDataAPI.sharedInstance(context).track("TopicCard", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //夜聊报告页统计
    public static void trackNightTalkReport(Context context, String operation) {
        // Like the other night-talk entry points, an empty operation sends nothing.
        if (TextUtils.isEmpty(operation)) {
            return;
        }
        try {
            JSONObject properties = new JSONObject();
            // Sends "NightTalkReport" with the operation under NightReportOperation.
            properties.put("NightReportOperation", operation);
            SensorsDataAPI.sharedInstance(context).track("NightTalkReport", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void trackNightTalkHomeShow(Context context) {
        // Sends "ShowNightTalkHome" with no properties.
        JSONObject properties = new JSONObject();
        SensorsDataAPI.sharedInstance(context).track("ShowNightTalkHome", properties);
    }

    public static void trackNightTalkMatchStart(Context context) {
        // Marks the start of matching; trackNightTalkMatch reports its outcome separately.
        JSONObject properties = new JSONObject();
        SensorsDataAPI.sharedInstance(context).track("StartNightTalkMatch", properties);
    }

    /**
     * Unlike the guarded night-talk methods above, a null or empty result is still tracked.
     */
    public static void trackNightTalkMatch(Context context, String result) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("MatchResult", result);
            SensorsDataAPI.sharedInstance(context).track("NightTalkMatch", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * allTime and lightTime go out as Total and Light, in the caller's unit.
     */
    public static void trackNightTalkDuration(Context context, int allTime, int lightTime) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("Total", allTime);
            properties.put("Light", lightTime);
            SensorsDataAPI.sharedInstance(context).track("NightTalkDuration", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends "SendVoice" with no properties.
     */
    public static void trackVoiceSent(Context context) {
        JSONObject properties = new JSONObject();
        SensorsDataAPI.sharedInstance(context).track("SendVoice", properties);
    }

    /**
     * Sends "SendEmoji" with the emoji type.
     */
    public static void trackEmojiSent(Context context, String emojiType) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("EmojiType", emojiType);
            SensorsDataAPI.sharedInstance(context).track("SendEmoji", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * No emptiness check here, so a null leaveSource still sends the event without its key.
     */
    public static void trackNightTalkLeave(Context context, String leaveSource) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("LeaveSource", leaveSource);
            SensorsDataAPI.sharedInstance(context).track("LeaveNightTalkPage", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**---------------------------------数据采集----------------------------------- */
    public static void trackUserInfoCompleted(Context context) {
        // Sends "CompleteUserInfo" with no properties.
        JSONObject properties = new JSONObject();
        SensorsDataAPI.sharedInstance(context).track("CompleteUserInfo", properties);
    }


    /**
     * Sends "SleepExtraInfo" with the info type supplied by the caller.
     */
    public static void trackSleepExtraInfo(Context context, String infoType) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("InfoType", infoType);
            SensorsDataAPI.sharedInstance(context).track("SleepExtraInfo", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**---------------------------------消息点击----------------------------------- */
    public static void trackMessageClick(String messagePosition) {

        // Takes no Context; the SDK is reached through the application instance from
        // SnailSleepApplication, so it can be called where no Context is at hand.
        try {
            JSONObject properties = new JSONObject();
            properties.put("MessagePosition", messagePosition);
            SensorsDataAPI.sharedInstance(SnailSleepApplication.getApplicationInstance()).track("MessageClicked", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**---------------------------------月报分享----------------------------------- */
    public static void trackMonthReportShare(String shareType) {
        // Same application-instance lookup as trackMessageClick.
        try {
            JSONObject properties = new JSONObject();
            properties.put("ShareType", shareType);
            SensorsDataAPI.sharedInstance(SnailSleepApplication.getApplicationInstance()).track("ShareMonthReport", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**---------------------------------夜聊去完善信息----------------------------------- */
    public static void trackNightTalkToUserInfo(Context context) {
        // Sends "NightTalkToUserInfo" with no properties.
        JSONObject properties = new JSONObject();
        SensorsDataAPI.sharedInstance(context).track("NightTalkToUserInfo", properties);
    }


    /**---------------------------------页面统计----------------------------------- */
    public static void trackPagerAnalysis(Context context, String pagerName) {

        // Only put is guarded here; track sits after the try, so the event is still sent, without
        // PagerAnalysisName, if put fails. The SDK is reached through the application instance
        // rather than the passed context.
        JSONObject properties = new JSONObject();
        try {
            properties.put("PagerAnalysisName", pagerName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SensorsDataAPI.sharedInstance(SnailSleepApplication.getApplicationInstance()).track("PagerAnalysis", properties);
    }

    /**---------------------------------App推荐----------------------------------- */
    public static void trackAppRecommend(Context context, String operation) {

        // Same layout as trackPagerAnalysis: the operation goes under RecomandEvent, and
        // "AppRecomand" is tracked even if that put fails.
        JSONObject properties = new JSONObject();
        try {
            properties.put("RecomandEvent", operation);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SensorsDataAPI.sharedInstance(SnailSleepApplication.getApplicationInstance()).track("AppRecomand", properties);
    }
}
