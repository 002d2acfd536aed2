/*
 * Sends app analytics through the Sensors Data SDK. Each public static method takes a Context and
 * call-specific values, packs them into a new JSONObject under fixed keys, and hands it to the SDK
 * instance from SensorsDataAPI.sharedInstance(mContext). Most methods record a named event with
 * track; getUserInfo and sendJGid write user profile attributes with profileSet, and two methods
 * only bind or clear the login id. The class keeps no state, so calls need no set-up and can come
 * in any order, except that login and logout bracket a user's session. getSleepReportInfo and
 * getUserInfo also read the local database and cached settings to derive values before sending.
 */
package com.brararen.idream.Myutils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.brararen.idream.data.db.model.IDreamUser;
import com.brararen.idream.data.db.model.SleepRecord;
import com.brararen.idream.data.db.model.dreamRecord;
import com.brararen.idream.data.db.dbhelper.IDreamUserDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.dbhelper.dreamRecordDao;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SensorsUtils {

    /**
     * Sends a "login" event whose three properties are the arguments as given, with isLoginSuccess
     * stored as a JSON boolean. track comes after all puts in the same try block, so a
     * JSONException from any put is printed and the event is not sent at all rather than sent
     * half-filled.
     */
    public static void getlogingInfo(Context mContext , String loginMode , String loginType , boolean isLoginSuccess){
        try {
            JSONObject properties = new JSONObject();
            properties.put("loginMode", loginMode);
            properties.put("loginType", loginType);
            properties.put("isLoginSuccess", isLoginSuccess);

            SensorsDataAPI.sharedInstance(mContext).track("login", properties);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /*
     *开始睡眠的信息
     */
    public static void getStartSleepInfo(Context mContext,
                                         int  battery,
                                         String  time,
                                         String  id,
                                         String mode,
                                         boolean  isRecording,
                                         boolean  isAlarm,
                                         String  alarmTime,
                                         boolean  isShock,
                                         String ringName,
                                         String cyc,
                                         String napTime,
                                         String awaken,
                                         boolean isPlayMusic,
                                         String musicType,
                                         String  musicName){
        // Forwards all fifteen values under the "BS" event, each key prefixed with bs_. Strings
        // such as alarmTime, cyc, napTime and awaken are passed through unparsed, so their format
        // is whatever the caller builds; battery is the only int and the four flags go out as JSON
        // booleans.
        try {
            JSONObject properties = new JSONObject();
            properties.put("bs_battery", battery);
            properties.put("bs_time", time);
            properties.put("bs_id", id);
            properties.put("bs_mode", mode);
            properties.put("bs_isRecording", isRecording);
            properties.put("bs_isAlarm", isAlarm);
            properties.put("bs_alarmTime", alarmTime);
            properties.put("bs_isShock", isShock);
            properties.put("bs_ringName", ringName);
            properties.put("bs_cyc", cyc);
            properties.put("bs_napTime",napTime);
            properties.put("bs_awaken", awaken);
            properties.put("bs_isPlayMusic", isPlayMusic);
            properties.put("bs_musicType", musicType);
            properties.put("bs_musicName", musicName);

            SensorsDataAPI.sharedInstance(mContext).track("BS", properties);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }



    /*
    *关闭睡眠的信息
     */
    public static void getEndSleepInfo(Context mContext,
                                       int battery,
                                       String id,
                                       String time,
                                       boolean isPlayMusic,
                                       String loopMode,
                                       String stopSet,
                                       String mode){
        // Builds the end-of-sleep "ES" event with the es_ prefix. The id and time parameters come
        // in the opposite order to getStartSleepInfo, so a caller copying arguments from one call
        // to the other must swap them.
        try {
            JSONObject properties = new JSONObject();
            properties.put("es_battery", battery);
            properties.put("es_id", id);
            properties.put("es_time", time);
            properties.put("es_isPlayMusic", isPlayMusic);
            properties.put("es_loopMode",loopMode);
            properties.put("es_stopSet", stopSet);
            properties.put("es_mode", mode);
            SensorsDataAPI.sharedInstance(mContext).track("ES", properties);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /*
    报告信息：时长、入睡、深睡、浅睡、醒来、午睡效率、睡眠状态、梦话/打鼾/噪音次数等
     */
    public static void getSleepReportInfo(Context mContext,
                                          String reportId,
                                          String reportResult,
                                          SleepRecord sleepRecord){
        
        // With a record, the full report is built from its fields and its related database rows;
        // with null, only report_id and report_result are sent, under the same "report" event
        // name, so both cases land in one event type.
        if(sleepRecord != null){

            // Only JSONException is caught in this block. An unparsable begin or end time, a null
            // boxed field being unboxed, or a failing database query leaves the method through the
            // caller, and no report event is sent in that case.
            try {
                // The sum treats begintime as milliseconds and fallinSleep as minutes: fallinSleep
                // 15 adds 15*60*1000 = 900000 before getStrTime formats the moment sleep started,
                // which becomes report_sleepTime.
                long begintime = TimeUtil.StringToLongAddhons(sleepRecord.getBeginTime());
                String time = TimeUtil.getStrTime(begintime+sleepRecord.getFallinSleep()*60*1000);

                // Both times are parsed with the yyyy-MM-dd HH:mm:ss pattern and their millisecond
                // difference is narrowed to int. A record from 23:00 to 07:00 the next day gives
                // 28800000, which the line below reports as 28800000/1000/60 = 480 minutes.
                int sleeptime = (int) (DateUtil.stringToDate("yyyy-MM-dd HH:mm:ss",sleepRecord.getEndTime()).getTime()
                        -DateUtil.stringToDate("yyyy-MM-dd HH:mm:ss",sleepRecord.getBeginTime()).getTime());

                JSONObject properties = new JSONObject();
                properties.put("report_id", reportId);
                properties.put("report_result", reportResult);


                // Both divisions are integer divisions, so partial minutes are dropped: a
                // difference of 150000 ms (2.5 minutes) reports as 2.
                properties.put("report_duration", sleeptime/1000/60 );
                properties.put("report_fallAsleep",sleepRecord.getFallinSleep());
                properties.put("report_deep",sleepRecord.getDeepSleep());
                properties.put("report_light",sleepRecord.getLightSleep());
                properties.put("report_sleepTime", time);
                properties.put("report_awake",sleepRecord.getWakeSleep());


                //午睡  10:00到16:00    深睡/深睡+浅睡+觉醒
                long wushuiStart = TimeUtil.StringToLongNoyear("10:00");
                // Both window bounds go through the same conversion as the record time, so the
                // three values below compare on one scale regardless of what StringToLongNoyear
                // returns.
                long wushuiEnd = TimeUtil.StringToLongNoyear("16:00");
                // Characters 11 to 15 of a yyyy-MM-dd HH:mm:ss string are its HH:mm part. A begin
                // time shorter than 16 characters makes substring throw
                // StringIndexOutOfBoundsException, which this method does not catch.
                long currenreporttime = TimeUtil.StringToLongNoyear(sleepRecord.getBeginTime().substring(11,16));
                // The nap window includes 10:00 and excludes 16:00. A record beginning at 09:59,
                // at 16:00 or later gets report_napEff 0 without any ratio being computed.
                if(currenreporttime >= wushuiStart && currenreporttime < wushuiEnd){
                    //公式： 30 + 70*深睡/(深睡+觉醒+浅睡)
                    double a = sleepRecord.getDeepSleep().intValue();
                    double b = sleepRecord.getDeepSleep().intValue() + sleepRecord.getWakeSleep().intValue() +sleepRecord.getLightSleep().intValue();
                    // If deep, wake and light are all 0, both a and b are 0.0, the ratio is NaN,
                    // 30 + 70*NaN is NaN, and the int cast below turns NaN into 0.
                    double i = a/b;
                    // The cast truncates toward zero. For non-negative parts with a positive total
                    // the result lies between 30 (no deep sleep) and 100 (all deep sleep).
                    int xiaolv = (int) (30 + 70*i);
                    properties.put("report_napEff",xiaolv);
                }else {
                    properties.put("report_napEff",0);
                }



                Log.d("sleepRecord sleepStatus:" + sleepRecord.getSleepStatus());
                int status = sleepRecord.getSleepStatus();
                //按位拆分睡眠状态，依次为 0x01 ~ 0x20

                List<String> statuslist = new ArrayList<>();
                // Each test isolates one bit of the status. & binds tighter than |, so the
                // expression is 0 | (bit), and the (byte) cast keeps the low eight bits, which
                // leaves bits 0x01 to 0x20 unchanged. Flags are appended lowest bit first, one
                // entry per bit, six in all.
                if((0 | (byte)status & 0x01) != 0){
                    statuslist.add("1");
                }else{
                    statuslist.add("0");}
                if((0 | (byte)status & 0x02) != 0){
                    statuslist.add("1");
                }else{
                    statuslist.add("0");}
                if((0 | (byte)status & 0x04) != 0){
                    statuslist.add("1");
                }else{
                    statuslist.add("0");}
                if((0 | (byte)status & 0x08) != 0){
                    statuslist.add("1");
                }else{
                    statuslist.add("0");}
                if((0 | (byte)status & 0x10) != 0){
                    statuslist.add("1");
                }else{
                    statuslist.add("0");}
                if((0 | (byte)status & 0x20) != 0){
                    statuslist.add("1");
                }else{
                    statuslist.add("0");}


                // The list always holds six entries, so the initial "0" is always replaced by the
                // first flag. The loop then joins the rest with commas: status 5 (bits 0x01 and
                // 0x04) becomes "1,0,1,0,0,0", and status 0 becomes "0,0,0,0,0,0".
                String sleepstatus = "0";
                for(int i=0;i<statuslist.size();i++){
                    if(i==0){
                        sleepstatus = statuslist.get(0);
                    }else{
                        sleepstatus =sleepstatus+","+statuslist.get(i);
                    }

                }

                // A missing dream status is reported as 0. The value is sent further down as a
                // decimal string, not as a number.
                int dreamStatus = 0;
                if(sleepRecord.getDreamStatus() != null){
                    dreamStatus = sleepRecord.getDreamStatus();
                }

                int talkCount = 0;
                int julianCount = 0;
                int noiseCount = 0;
                // Dream rows are tied to a sleep record by holding that record's begin time string
                // in SleepID. They come back in ascending BeginTime order, though only the count
                // per type is used below.
                List<dreamRecord> list = SleepDaoFactory.dreamRecordDao.queryBuilder().where(dreamRecordDao.Properties.SleepID.eq(sleepRecord.getBeginTime())).orderAsc(dreamRecordDao.Properties.BeginTime).list();

                List<dreamRecord> dreamRecordData = new ArrayList<>();
                List<dreamRecord> snoreRecordData = new ArrayList<>();
                List<dreamRecord> noiseRecordData = new ArrayList<>();

                // DreamID picks the bucket: 0 adds to the talk count, 1 to the snore count and 2
                // to the noise count. Rows with any other id fall through all three branches, so
                // the three counts can sum to less than list.size().
                for(int i = 0;i<list.size();i++){

                    if(list.get(i).getDreamID().intValue() == 0){
                        dreamRecordData.add(list.get(i));
                    }else if(list.get(i).getDreamID().intValue() == 1){
                        snoreRecordData.add(list.get(i));
                    }else if(list.get(i).getDreamID().intValue() == 2){
                        noiseRecordData.add(list.get(i));
                    }
                }

                // An empty bucket leaves its count at the initial 0; otherwise the count is the
                // number of rows of that type found for this record.
                if(dreamRecordData.size() > 0){
                    talkCount = dreamRecordData.size();
                }


                // A missing transport flag is taken as 1. With 1 the condition below fails, so the
                // talk count stays the one counted from the database rows.
                int isTransported;
                if(sleepRecord.getTransportFlag() != null ){
                    isTransported = sleepRecord.getTransportFlag();
                }else {
                    isTransported = 1;
                }

                int isPillowReport = sleepRecord.getDataType(); //如果是枕头直接上报
                // Only when the record's data type is 1 and its transport flag is 0 is the talk
                // count replaced by the dreamNum stored on the record itself. Snore and noise
                // counts come from the database rows in every case.
                if(isPillowReport == 1 && isTransported == 0){
                    talkCount = sleepRecord.getDreamNum();
                }

                if(snoreRecordData.size() >0){
                    julianCount = snoreRecordData.size();
                }

                if(noiseRecordData.size() >0){
                    noiseCount = noiseRecordData.size();
                }

                // These fields are forwarded as stored on the record. report_dreamStatus is turned
                // into its decimal string by concatenation, while the three counts go out as ints.
                properties.put("report_sleepScore",sleepRecord.getScore());
                properties.put("report_talkNum",talkCount);
                properties.put("report_snoreNum",julianCount);
                properties.put("report_snoreATime",sleepRecord.getSnoreTotalDuration());
                properties.put("report_maxDB",sleepRecord.getTopDeabel());
                properties.put("report_freq",sleepRecord.getSnoreFreqency());
                properties.put("report_noiseNum",noiseCount);
                properties.put("report_sleepStatus",sleepstatus);
                properties.put("report_dreamStatus",dreamStatus+"");
                properties.put("report_maxPauseSpan",sleepRecord.getMaxPauseSpan());
                properties.put("report_snorePersent",sleepRecord.getSnorePersent());
                properties.put("report_snorePauseTotalTime",sleepRecord.getSnorePauseTotalTime());
                properties.put("report_snorePauseCount",sleepRecord.getSnorePauseCount());


                //睡眠未检测时长
                long sleepTotalTime = DateUtil.stringToDate("yyyy-MM-dd HH:mm:ss",sleepRecord.getEndTime()).getTime() - DateUtil.stringToDate("yyyy-MM-dd HH:mm:ss",sleepRecord.getBeginTime()).getTime();

                // The total length is computed again here as a long, so it is not narrowed like
                // sleeptime above. The ratio divides the not-detected value by that length in
                // whole seconds: 1800 over an 8-hour record (28800 s) gives 0.0625. A null value
                // or a zero-length record reports 0.
                if(sleepTotalTime != 0){
                    float f = sleepRecord.getNotDetected() == null ? 0 : (float)sleepRecord.getNotDetected()/(sleepTotalTime/1000);
                    properties.put("sleep_not_detection",f);
                } else {
                    properties.put("sleep_not_detection",0);
                }

                // The whole report is a single track call after every put, so an exception in any
                // earlier step means nothing from this report is sent.
                SensorsDataAPI.sharedInstance(mContext).track("report", properties);


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else{

            try {

                // This branch reads no database rows and does no time parsing, so a JSONException
                // from the two puts is the only failure it can hit.
                JSONObject properties = new JSONObject();
                properties.put("report_id", reportId);
                properties.put("report_result", reportResult);

                SensorsDataAPI.sharedInstance(mContext).track("report", properties);

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

    }

    //播放音乐信息
    public static void getPlayMusicInfo(Context mContext,String musicName,String mode,String type,int time,String opportunity){

        // Keys are sent exactly as written here, including p_musiceName and p_opporunity, so
        // renaming any key changes which property the "play" event carries. time is an int and the
        // rest are strings.
        try {
            JSONObject properties = new JSONObject();
            properties.put("p_musiceName", musicName);
            properties.put("p_mode", mode);
            properties.put("p_type", type);
            properties.put("p_time", time);
            properties.put("p_opporunity", opportunity);

            SensorsDataAPI.sharedInstance(mContext).track("play", properties);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    //音乐分享信息
    public static void getLullabyInfo(Context mContext,String type,String share,String name){

        // Sends the three strings as given under the "lullaby" event. share is a string rather
        // than a boolean, so its values are whatever text the caller chooses.
        try {
            JSONObject properties = new JSONObject();
            properties.put("c_type", type);
            properties.put("c_share", share);
            properties.put("c_name", name);

            SensorsDataAPI.sharedInstance(mContext).track("lullaby", properties);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    //分享信息->类型，分享方式
    public static void getShareInfo(Context mContext,String type,String way){
        // Records what was shared and by which means as two string properties of the "share"
        // event.
        try {
            JSONObject properties = new JSONObject();
            properties.put("s_type", type);
            properties.put("s_way", way);


            SensorsDataAPI.sharedInstance(mContext).track("share", properties);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //枕头信息->操作情况，绑定状态，绑定型号
    public static void getPillowInfo(Context mContext,String operType,String bindType,String pillowType){

        // Sends the three pillow strings under "pillow" with the pillow_ prefix; none of them is
        // checked or normalised here.
        try {
            JSONObject properties = new JSONObject();
            properties.put("pillow_operType", operType);
            properties.put("pillow_bindType", bindType);
            properties.put("pillow_pillowType", pillowType);

            SensorsDataAPI.sharedInstance(mContext).track("pillow", properties);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    //枕头连接信息->操作方式，目标型号，错误信息，结果
    public static void getPillowConnectInfo(Context mContext,String operType, String pillowType, String error, boolean isSuccess){
        // error is free text while isSuccess goes out as a JSON boolean, both under the "pillow_C"
        // event with the pillowC_ prefix.
        try {
            JSONObject properties = new JSONObject();
            properties.put("pillowC_operType", operType);
            properties.put("pillowC_pillowType", pillowType);
            properties.put("pillowC_error", error);
            properties.put("pillowC_isSuccess", isSuccess);

            SensorsDataAPI.sharedInstance(mContext).track("pillow_C", properties);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //枕头更新信息->目标型号，老版本，错误信息，是否成功，当前版本，最新版本
    public static void getPillowUpdataInfo(Context mContext, String pillowType, String oldVersions, String error,
                                           boolean isSuccess, String currentVersions, String netVersions){
        // All three version values are strings passed through unparsed. The last key,
        // pillowU_NetVersions, has a capital N unlike the others, and queries on the event must
        // match that case exactly.
        try {
            JSONObject properties = new JSONObject();
            properties.put("pillowU_pillowType", pillowType);
            properties.put("pillowU_oldVersions", oldVersions);
            properties.put("pillowU_error", error);
            properties.put("pillowU_isSuccess", isSuccess);
            properties.put("pillowU_currentVersions", currentVersions);
            properties.put("pillowU_NetVersions",netVersions);

            SensorsDataAPI.sharedInstance(mContext).track("pillow_Updata", properties);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }



    //应用崩溃
    public static void getAppCrashInfo(Context mContext){
        // No properties are put, so no JSONException can arise and no try block is needed; the
        // "app_Crash" event carries no custom properties.
        JSONObject properties = new JSONObject();

        SensorsDataAPI.sharedInstance(mContext).track("app_Crash", properties);

    }


    //设置用户登录的id
    public static void getLoginUserInfo(Context mContext){
        // The id is the cached LOGIN_USER value. When nothing is cached, the literal "default" is
        // passed to login, so every user without a cached id is logged in under that same id.
        String userID = CacheUtils.getString(mContext, "LOGIN_USER", "default");
        SensorsDataAPI.sharedInstance(mContext).login(userID);
    }
    //退出用户登录
    public static void getLoginOutUserInfo(Context mContext){
        // Clears the id set by getLoginUserInfo; later events are no longer tied to it.
        SensorsDataAPI.sharedInstance(mContext).logout();
    }
    //上传用户属性
    public static void getUserInfo(Context mContext){
        // Three exception types are caught, each printed. In every case the method returns without
        // calling profileSet, so a failure in any step means no profile update at all.
        try {

            //唯一标识
            String unique = CacheUtils.getString(mContext, "LOGIN_USER", "default");

            // GET_META_DATA is needed for applicationInfo.metaData to be filled. The channel is
            // read from a manifest meta-data entry, and NameNotFoundException from this lookup is
            // caught below.
            ApplicationInfo applicationInfo = mContext.getPackageManager()
                    .getApplicationInfo(mContext.getPackageName(),
                            PackageManager.GET_META_DATA);
            String channel = applicationInfo.metaData
                    .getString("UMENG_CHANNEL");

            //语言
            String language = CacheUtils.getString(mContext, "LANGUAGE", "zh");

            /**
             * 是否接受提醒
             */
            boolean isRemindOn = CacheUtils.getBoolean(mContext, "REMIND_EARLY", false);

            /**
             * 注册时间
             */
            String registerTime = CacheUtils.getString(mContext, "REGISTER_TIME", "0");

            /**
             * 个人信息
             */
            List<IDreamUser> iDreamUsers = SleepDaoFactory.iDreamUserDao.queryBuilder().where(IDreamUserDao.Properties.Unique.eq(unique)).list();
            // Only the first user row whose Unique equals the cached id is used. Nothing is sent
            // when no row matches, or when that row's login type is "OTHERS".
            if(iDreamUsers!= null && iDreamUsers.size()!= 0){
                IDreamUser iDreamUser = iDreamUsers.get(0);
                if(iDreamUser!= null && !iDreamUser.getLoginType().equals("OTHERS")){


                    final JSONObject properties = new JSONObject();
                    properties.put("unique_id",unique); //唯一标识

                    //性别
                    properties.put("user_gender", iDreamUser.getGender());

                    //生日
                    properties.put("user_birth", TimeUtil.getStrTimeForShowtime(iDreamUser.getBirth()));

                    //出生年份
                    int year = Integer.parseInt(TimeUtil.getStrTimeForShowtime(iDreamUser.getBirth()).substring(0,4));
                    // The birth year is the first four characters of the formatted birth string,
                    // so getStrTimeForShowtime must return text that starts with a four-digit
                    // year. Otherwise parseInt throws NumberFormatException, which is caught
                    // below, and the whole profile update is abandoned.
                    properties.put("user_yob", year);

                    //身高
                    properties.put("user_height", iDreamUser.getHeight());

                    //体重
                    properties.put("user_weight", iDreamUser.getWeight());

                    //行业
                    properties.put("user_industry", iDreamUser.getIndustry());


                    //是否接受提醒
                    properties.put("user_isRemind", isRemindOn);


                    //地区
                    properties.put("user_region", iDreamUser.getRegion());

                    //语言
                    properties.put("user_language", language);


                    //推送是否打开
                    properties.put("user_isPush", true);


                    //是否开启防打扰功能
                    properties.put("user_isAH", false);

                    // 注册时间
                    if(!registerTime.equals("0"))
                        properties.put("registerTime", registerTime);


                    //渠道
                    properties.put("channel", channel);

                    //手机号
                    properties.put("user_phone", iDreamUser.getPhone());

                    //邮箱
                    properties.put("user_email", iDreamUser.getEmail());


                    //昵称
                    properties.put("user_name", iDreamUser.getUserName());

                    // profileSet writes these values as user profile attributes rather than
                    // recording an event. user_isPush is always true and user_isAH always false
                    // whatever the device state, and registerTime is left out when the cache holds
                    // its default "0".
                    SensorsDataAPI.sharedInstance(mContext).profileSet(properties);


                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

    }




    //商城
    // 参数1：商城的停留时长
    // 参数2：商城是否左右滑动过
    public static void getShoppingInfo(Context mContext,int duration, boolean isslide){
        // duration and isslide are the caller's values; shop_avScore and shop_score below are
        // always 0 whatever is passed in.
        try {
            JSONObject properties = new JSONObject();
            properties.put("shop_duration", duration );
            properties.put("is_slide", isslide);

            properties.put("shop_avScore", 0 );
            properties.put("shop_score", 0 );

            SensorsDataAPI.sharedInstance(mContext).track("tab_shopping", properties);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    //梦话  参数1：我的内容还是关注内容  参数2：梦话停留时长
    //参数3: 查看梦话篇数
    public static void getTabDreamTalkInfo(Context mContext,String type,int duration,int amount){
        // Sends which list was viewed, the time spent and how many items were read as one
        // "tab_dreamTalk" event; duration and amount are ints.
        try {
            JSONObject properties = new JSONObject();
            properties.put("dreamTalk_type", type );
            properties.put("dreamTalk_duration", duration);
            properties.put("dreamTalk_amount", amount);

            SensorsDataAPI.sharedInstance(mContext).track("tab_dreamTalk", properties);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    //梦话分享  参数1：分享方式 参数2：该梦话id
    public static void getshareDreamTalkInfo(Context mContext,String way,String talkID){
        // Sends the share means and the talk id, both as strings, under the "dreamTalk_share"
        // event.
        try {
            JSONObject properties = new JSONObject();
            properties.put("DTS_way", way );
            properties.put("DTS_talkID", talkID);

            SensorsDataAPI.sharedInstance(mContext).track("dreamTalk_share", properties);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    //参数1：发起提现结果 参数2：提现金额
    public static void challengeWithdraw(Context mContext,String result,int amount){
        // Records the withdrawal result text and the integer amount under "challenge_withdraw".
        // The unit of amount is whatever the caller passes; no conversion happens here.
        try {
            JSONObject properties = new JSONObject();
            properties.put("withdraw_result", result );
            properties.put("withdraw_amount", amount);

            SensorsDataAPI.sharedInstance(mContext).track("challenge_withdraw", properties);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    //排行榜页面 排行榜停留时长：duration
    public static void sleepRankList(Context mContext,int stayDuration){
        // Sends the time spent on the ranking page as a single int property.
        try{
            JSONObject properties = new JSONObject();
            properties.put("rankList_duration", stayDuration );
            SensorsDataAPI.sharedInstance(mContext).track("sleep_rankList", properties);
        } catch (JSONException e) {
        e.printStackTrace();
    }
    }

    //进入发布梦话界面
    public static void ReleaseDreamTalk(Context mContext){
        // Sends an event with no custom properties, so only the event name and its time are
        // recorded.
        JSONObject properties = new JSONObject();
        SensorsDataAPI.sharedInstance(mContext).track("Release_dream_talk", properties);
    }

    //发布梦话成功
    public static void ReleaseDreamTalkSuccess(Context mContext){
        // Like ReleaseDreamTalk, this sends an empty property set, under its own event name.
        JSONObject properties = new JSONObject();
        SensorsDataAPI.sharedInstance(mContext).track("Release_dream_talk_success", properties);
    }

    //进入发现界面
    public static void TabFind(Context mContext){
        // Sends an event with no custom properties.
        JSONObject properties = new JSONObject();
        SensorsDataAPI.sharedInstance(mContext).track("tab_find", properties);
    }


    //升级新版本提示
    public static void UpdataApp(Context mContext){
        // Sends an empty "updata_app" event; UpdataAppClick below sends a separate one when the
        // upgrade is tapped.
        JSONObject properties = new JSONObject();
        SensorsDataAPI.sharedInstance(mContext).track("updata_app", properties);
    }

    //点击升级APP
    public static void UpdataAppClick(Context mContext){
        JSONObject properties = new JSONObject();
        SensorsDataAPI.sharedInstance(mContext).track("click_updata_app", properties);
    }

    //向神策推送极光id
    public static void sendJGid(Context mContext,String rid){
        // The id is set on the user profile with profileSet under jgAndroidId rather than recorded
        // as an event.
        try {
            JSONObject properties = new JSONObject();
            properties.put("jgAndroidId", rid);
            SensorsDataAPI.sharedInstance(mContext).profileSet(properties);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    //消息点击
    public static void messageClick(Context mContext,String unique){
        // The argument is sent under news_check in the "News" event, unchanged.
        try {
            JSONObject properties = new JSONObject();
            properties.put("news_check", unique);
            SensorsDataAPI.sharedInstance(mContext).track("News", properties);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    //点击个人信息
    public static void ClickMemberInfo(Context mContext){
        // Sends an empty "CLICK_MEMBER" event.
        JSONObject properties = new JSONObject();
        SensorsDataAPI.sharedInstance(mContext).track("CLICK_MEMBER", properties);
    }

    //点击用户头像
    public static void ClickUserHead(Context mContext){
        // The event name "MY_INFO" differs from the method name; queries must use the event name.
        JSONObject properties = new JSONObject();
        SensorsDataAPI.sharedInstance(mContext).track("MY_INFO", properties);
    }

    //添加关注 type：关注来源
    public static void AddFriends(Context mContext,String type){
        // type is stored under in_where to record where the follow came from.
        try {
            JSONObject properties = new JSONObject();
            properties.put("in_where", type);
            SensorsDataAPI.sharedInstance(mContext).track("ADD_FRIEND", properties);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //添加关心
    public static void addCare(Context mContext){
        // Sends an empty "ADD_CARE" event.
        JSONObject properties = new JSONObject();
        SensorsDataAPI.sharedInstance(mContext).track("ADD_CARE", properties);
    }

    //他人个人界面梦话数据
    public static void MyInfoDreamTalk(Context mContext){
        JSONObject properties = new JSONObject();
        SensorsDataAPI.sharedInstance(mContext).track("MY_INFO_DREAMTALK", properties);
    }

    //获取徽章 type 是获取道哪个徽章
    public static void GetDadge(Context mContext,String type){
        // The badge kind goes out under dadge_type in the "GET_DADGE" event.
        try {
            JSONObject properties = new JSONObject();
            properties.put("dadge_type", type);
            SensorsDataAPI.sharedInstance(mContext).track("GET_DADGE", properties);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same two properties as JoinSleepChallenge; only the event name differs, challenge_official_u
     * here and challenge_official_d there. money is a long and is sent as given.
     */
    public static void JoinUpChallenge(Context mContext,long money,String payType){
        try {
            JSONObject properties = new JSONObject();
            properties.put("money", money);
            properties.put("payType",payType);
            SensorsDataAPI.sharedInstance(mContext).track("challenge_official_u", properties);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void JoinSleepChallenge(Context mContext,long money,String payType){
        try {
            JSONObject properties = new JSONObject();
            properties.put("money", money);
            properties.put("payType",payType);
            SensorsDataAPI.sharedInstance(mContext).track("challenge_official_d", properties);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the other challenge events, the pay method goes under pay_way rather than payType,
     * and times is sent as a string.
     */
    public static void CostomHouseInfo(Context mContext,String houseType,String payType,String join_way,String times){
        try {
            JSONObject properties = new JSONObject();
            properties.put("house_type", houseType);
            properties.put("pay_way",payType);
            properties.put("join_way",join_way);
            properties.put("times",times);
            SensorsDataAPI.sharedInstance(mContext).track("make_custom_challenge", properties);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the payment type is sent under the "challenge_cvip" event.
     */
    public static void ChallengeVIP(Context mContext,String payType){
        try {
            JSONObject properties = new JSONObject();
            properties.put("payType",payType);
            SensorsDataAPI.sharedInstance(mContext).track("challenge_cvip", properties);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * show and isshare go out as JSON booleans; location, source and userAction are strings passed
     * through as given.
     */
    public static void ADInfo(Context mContext,String location,String source, boolean show,String userAction,boolean isshare){
        try {
            JSONObject properties = new JSONObject();
            properties.put("ad_location", location);
            properties.put("ad_source", source);
            properties.put("ad_show",show);
            properties.put("ad_user_action",userAction);
            properties.put("ad_is_share",isshare);
            SensorsDataAPI.sharedInstance(mContext).track("AD_INFO", properties);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //点击钱包里开通会员的次数
    public static void WalletVip(Context mContext){
        // Sends an empty "wallet_vip" event each time this is called.
        JSONObject properties = new JSONObject();
        SensorsDataAPI.sharedInstance(mContext).track("wallet_vip", properties);
    }

    //添加用户级闹钟
    public static void AddUpAlarm(Context mContext,String time){
        // The alarm time is sent as the caller's string, unparsed.
        try {
            JSONObject properties = new JSONObject();
            properties.put("time", time);
            SensorsDataAPI.sharedInstance(mContext).track("add_u_alarm", properties);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //S2 App 接收到睡眠记录时触发的事件。
    public static void s2ReceiveSleepRecord(Context mContext,String receive_type){
        // Records how a sleep record was received as one string property.
        try {
            JSONObject properties = new JSONObject();
            properties.put("Receive_Type", receive_type);
            SensorsDataAPI.sharedInstance(mContext).track("S2_Receive_Sleep_Record", properties);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }



    //记录 APP 上使用到的设置里，设备自然功能和报警功能开关的选项。
    public static void s2SettingSwitch(Context mContext,String nature_switch, String warning_switch){
        // Both switch states are strings, so the caller decides how on and off are written.
        try {
            JSONObject properties = new JSONObject();
            properties.put("Nature_Switch", nature_switch);
            properties.put("Warning_Switch", warning_switch);
            SensorsDataAPI.sharedInstance(mContext).track("S2_Setting_Switch", properties);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * All five alarm values are strings, including the time, id and durations, so callers format
     * them before the call.
     */
    public static void s2AlarmSetting(Context mContext,String alarm_time, String alarm_id, String alarm_cycle_switch, String smart_awake_switch, String smart_awake_duration){
        try {
            JSONObject properties = new JSONObject();
            properties.put("Alarm_Time", alarm_time);
            properties.put("Alarm_Id",alarm_id);
            properties.put("Alarm_Cycle_Switch",alarm_cycle_switch);
            properties.put("Smart_Awake_Switch",smart_awake_switch);
            properties.put("Smart_Awake_Duration",smart_awake_duration);
            SensorsDataAPI.sharedInstance(mContext).track("S2_Alarm_Setting", properties);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the bind state and the serial number string under "S2_Bind_Setting".
     */
    public static void s2BindSetting(Context mContext,String bind_status, String SN_code){
        try {
            JSONObject properties = new JSONObject();
            properties.put("Bind_Status", bind_status);
            properties.put("SN_Code",SN_code);
            SensorsDataAPI.sharedInstance(mContext).track("S2_Bind_Setting", properties);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Versions and the result are all strings passed through as given under "S2_Upgrade".
     */
    public static void s2Upgrade(Context mContext,String app_version, String pillow_version_before_upgrade, String pillow_version_after_upgrade, String upgrade_result){
        try {
            JSONObject properties = new JSONObject();
            properties.put("App_Version", app_version);
            properties.put("Pillow_Version_Before_Upgrade",pillow_version_before_upgrade);
            properties.put("Pillow_Version_After_Upgrade",pillow_version_after_upgrade);
            properties.put("Upgrade_Result",upgrade_result);
            SensorsDataAPI.sharedInstance(mContext).track("S2_Upgrade", properties);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends one string property describing the A2DP state.
     */
    public static void s2A2dpConnection(Context mContext,String A2dp_Status){
        try {
            JSONObject properties = new JSONObject();
            properties.put("A2dp_Status", A2dp_Status);
            SensorsDataAPI.sharedInstance(mContext).track("S2_A2dp_Connection", properties);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends an empty event; s2BLEConnectionSUCCESS below sends a separate empty event with its own
     * name.
     */
    public static void s2BLEConnection(Context mContext){
        JSONObject properties = new JSONObject();
        SensorsDataAPI.sharedInstance(mContext).track("S2_BLE_Connection", properties);

    }

    public static void s2BLEConnectionSUCCESS(Context mContext){
        JSONObject properties = new JSONObject();
        SensorsDataAPI.sharedInstance(mContext).track("S2_BLE_Connection_SUCCESS", properties);

    }

    /**
     * All six readings are ints and are sent without conversion under "Battery_Describe".
     */
    public static void batteryDescribe(Context mContext, int CPU_run_duration, int CPU_sleep_duration, int battery_ADC, int battery_persent, int BT_run_duration, int BT_sleep_duration){
        try {
            JSONObject properties = new JSONObject();
            properties.put("CPU_Run_Duration", CPU_run_duration);
            properties.put("CPU_Sleep_Duration",CPU_sleep_duration);
            properties.put("Battery_ADC",battery_ADC);
            properties.put("Battery_Persent",battery_persent);
            properties.put("BT_Run_Duration", BT_run_duration);
            properties.put("BT_Sleep_Duration", BT_sleep_duration);
            SensorsDataAPI.sharedInstance(mContext).track("Battery_Describe", properties);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //提现的时候记录其手机的绑定状态
    public static void withdrawBindPhoneNumber(Context mContext,String binded_phone_number){
        // The bind state is sent as a string under "Withdraw_Bind_Phone_Number".
        try {
            JSONObject properties = new JSONObject();
            properties.put("Binded_Phone_Number", binded_phone_number);
            SensorsDataAPI.sharedInstance(mContext).track("Withdraw_Bind_Phone_Number", properties);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Sends the page type and its result as two strings under "challenge_page".
     */
    public static void getChallengePage(Context mContext,String pageType,String pageResult){

        try {
            JSONObject properties = new JSONObject();
            properties.put("pageType", pageType);
            properties.put("pageResult", pageResult);
            SensorsDataAPI.sharedInstance(mContext).track("challenge_page", properties);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }



    /**
     * Sends the sign type and its result as two strings under "challenge_sign".
     */
    public static void challengeSignResult(Context mContext,String signType,String signResult){

        try {
            JSONObject properties = new JSONObject();
            properties.put("signType", signType);
            properties.put("signResult", signResult);
            SensorsDataAPI.sharedInstance(mContext).track("challenge_sign", properties);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * Sends one string naming the operation under "app_operation".
     */
    public static void appOperation(Context mContext,String appOperationType){

        try {
            JSONObject properties = new JSONObject();
            properties.put("appOperationType", appOperationType);
            SensorsDataAPI.sharedInstance(mContext).track("app_operation", properties);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }



    /**
     * Sends the success type and the follow-up result under "challenge_sign_success".
     */
    public static void challengeSignSuccessOperation(Context mContext,String signSuccessType,String operationResult){

        try {
            JSONObject properties = new JSONObject();
            properties.put("signSuccessType", signSuccessType);
            properties.put("operationResult", operationResult);
            SensorsDataAPI.sharedInstance(mContext).track("challenge_sign_success", properties);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * Sends one string property under "sign_notify".
     */
    public static void signNotify(Context mContext,String signNotifyType){

        try {
            JSONObject properties = new JSONObject();
            properties.put("signNotifyType", signNotifyType);
            SensorsDataAPI.sharedInstance(mContext).track("sign_notify", properties);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }




    /**
     * Sends the home page result as a single string property.
     */
    public static void getChallengeHomePage(Context mContext,String homePageResult){

        try {
            JSONObject properties = new JSONObject();
            properties.put("homePageResult", homePageResult);
            SensorsDataAPI.sharedInstance(mContext).track("challenge_home_page", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the join result as a single string property.
     */
    public static void joinBrandChallenge(Context mContext,String joinBrandResult){

        try {
            JSONObject properties = new JSONObject();
            properties.put("joinBrandResult", joinBrandResult);
            SensorsDataAPI.sharedInstance(mContext).track("join_brand_challenge", properties);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Sends an empty "brand_welfare" event.
     */
    public static void brandWelfare(Context mContext){

        JSONObject properties = new JSONObject();
        SensorsDataAPI.sharedInstance(mContext).track("brand_welfare", properties);

    }

    /**
     * 短信统计
     * @param mContext app上下文
     * @param type 属性名
     * @param smsResult 属性值
     */
    public static void getSmsinfo(Context mContext , String type ,String smsResult){
        // Unlike every other method here, the property name is supplied by the caller, so each
        // call can add a different key to the "TXSMS" event.
        try {
            JSONObject properties = new JSONObject();
            properties.put(type, smsResult);
            SensorsDataAPI.sharedInstance(mContext).track("TXSMS", properties);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //优惠券立即使用次数
    public static void ImmediateUseStatistics(Context mContext){
        // Sends an empty "coupon_Immediate_use" event each time a coupon is used at once.
        JSONObject properties = new JSONObject();
        SensorsDataAPI.sharedInstance(mContext).track("coupon_Immediate_use", properties);
    }

    //使用优惠劵支付
    public static void PayCouponUseStatistics(Context mContext,String isuse){
        // isuse is a string, not a boolean, so its values are whatever text the caller passes.
        try{
            JSONObject properties = new JSONObject();
            properties.put("coupon_is_used", isuse);
            SensorsDataAPI.sharedInstance(mContext).track("submit_payment_with_coupon", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //加入挑战赛使用优惠劵
    public static void JoinCouponUseStatistics(Context mContext,String isuse){
        // Same pattern as PayCouponUseStatistics but with its own key and event name.
        try{
            JSONObject properties = new JSONObject();
            properties.put("join_coupon_is_used", isuse);
            SensorsDataAPI.sharedInstance(mContext).track("joined_challenge_with_coupon", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public static void sleepremindshop(Context mContext,String type, boolean isclick){
        // The reminder type is a string and isclick a JSON boolean, under "sleep_remind_shop".
        try {
            JSONObject properties = new JSONObject();
            properties.put("sleep_remind_type",type);
            properties.put("click",isclick);
            SensorsDataAPI.sharedInstance(mContext).track("sleep_remind_shop", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }



    public static void Buyshoppinginfo(Context mContext,
                                       String buytype,
                                       String shopingname,
                                       String paytype,
                                       String result,
                                       String special,
                                       int price){
        // price is an int and is sent unconverted; the other five values are strings.
        try {
            JSONObject properties = new JSONObject();
            properties.put("b_buytype",buytype) ;    //购买类型
            properties.put("b_shoppingneme",shopingname); //商品名称
            properties.put("b_payType", paytype); //支付方式
            properties.put("b_result", result) ; //购买结果
            properties.put("b_special_offer",special) ; //优惠类型
            properties.put("b_price" , price);   //商品信息的单价

            SensorsDataAPI.sharedInstance(mContext).track("buy_shopping", properties);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public static void ChallengeShareInfo(Context mContext,
                                          String sharetype,
                                          String sharechannel,
                                          String shareresult){
        // Shares the c_ prefix with getLullabyInfo but is a separate event, "Challenage_Share", so
        // the two never mix.
        try {
            JSONObject properties = new JSONObject();
            properties.put("c_share_type",sharetype); //分享类型
            properties.put("c_share_channel", sharechannel); //分享方式
            properties.put("c_share_result",shareresult); //分享结果

            SensorsDataAPI.sharedInstance(mContext).track("Challenage_Share", properties);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    public static void useHttpdns(Context mContext){
        // Sends an empty "httpdns" event with no custom properties.
        JSONObject properties = new JSONObject();
        SensorsDataAPI.sharedInstance(mContext).track("httpdns", properties);

    }




}
