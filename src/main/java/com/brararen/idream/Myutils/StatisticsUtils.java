/*
 * Turns app actions into custom events for Umeng analytics. Each public static method builds a map
 * of attribute keys to values from its arguments and passes it, with a fixed event ID, to
 * MobclickAgent.onEvent. The class holds no state, so the methods can be called in any order from
 * any screen that has a Context. Two methods do more work first: getSleepReportInfo derives
 * durations, a nap score, a bit string and event counts from a SleepRecord and its linked dream
 * records. getUserInfo reads the cached login key, preferences, manifest meta-data and the stored
 * user row before reporting.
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
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * All members are static and no instance is created here; every method needs a Context only to
 * hand it on to the analytics call. Event IDs and attribute keys are literal strings matched on
 * the analytics side, so renaming one starts a new event or attribute rather than continuing the
 * old one.
 */
public class StatisticsUtils {

    /**
     * 统计 广告交互 loing&play&close
     * @param location
     */
    public static void  AdStatistics(Context context, String location,String operatetype){
        // The operation value is suffixed with the location, so "play" at "home" becomes
        // "play_home". Each placement therefore gets its own operation values, while the bare
        // location is kept under its own key for grouping.
        Map<String, String> map = new HashMap<String, String>();
        map.put("location", location);
        map.put("operatetype",operatetype+"_"+location );
        MobclickAgent.onEvent(context, "AD_STATISTICS", map);
    }

    /**
     * 统计 Banner 交互
     * @param location
     */
    public static void  BannerStatistics(Context context, String location, String operatetype, int position){
        // A raw Map is used because the int position is stored as a boxed Integer next to String
        // values, which a Map<String, String> would not accept.
        Map map = new HashMap<>();
        map.put("location", location);
        map.put("operatetype",operatetype+"_"+location );
        map.put("position", position);
        MobclickAgent.onEvent(context, "Banner", map);
    }


    /**
     * 挑战tab事件
     */
    public static void ChallengeTabStatistics(Context context, String challenge_type){
        // The challenge type string is sent unchanged as the only attribute of the "Challenge"
        // event.
        Map<String, String> map = new HashMap<String, String>();
        map.put("challenge_type", challenge_type);
        MobclickAgent.onEvent(context, "Challenge", map);
    }

    /**
     * 房间列表事件
     */
    public static void SleepChallengeStatistics(Context context){
        // This and the next few methods use the onEvent overload without a map, so the event
        // records only that it happened.
        MobclickAgent.onEvent(context, "sleep_challenge");
    }

    /**
     * 排行榜事件
     */
    public static void RanklistStatistics(Context context){
        MobclickAgent.onEvent(context, "ranklist");
    }

    /**
     * 我的钱包事件
     */
    public static void MywalletStatistics(Context context){
        MobclickAgent.onEvent(context, "mywallet");
    }

    /**
     * 梦话详情事件
     */
    public static void DreamTalkStatistics(Context context){
        MobclickAgent.onEvent(context, "dream_talk");
    }

    /**
     * 消息事件
     */
    public static void MessageStatistics(Context context){
        MobclickAgent.onEvent(context, "message");
    }

    /**
     * 闹钟名事件
     */
    public static void ClockNameStatistics(Context context){
        MobclickAgent.onEvent(context, "clock_name");
    }

    /**
     * 二点小铃铛事件
     */
    public static void UserTowClockStatistics(Context context){
        MobclickAgent.onEvent(context, "user_tow_clock");
    }

    /**
     * 睡眠责任提醒事件
     */
    public static void SleepRemindStatistics(Context context){
        MobclickAgent.onEvent(context, "sleep_remind");
    }

    /**
     * 房间介绍事件
     */
    public static void ChallengeHouseInfoStatistics(Context context){
        MobclickAgent.onEvent(context, "challenge_house_info");
    }


    /**
     * 好友
     */
    public static void FriendInfoStatistics(Context context){
        MobclickAgent.onEvent(context, "friend_info");
    }

    /**
     * 优惠券立即使用
     */
    public static void ImmediateUseStatistics(Context context){
        MobclickAgent.onEvent(context, "coupon_Immediate_use");
    }

    /**
     * 优惠券页立即使用
     */
    public static void PayCouponUseStatistics(Context context, String isuse){
        // isuse is passed through unchanged; this method and JoinCouponUseStatistics use different
        // keys and event IDs, so coupon use in the wallet and in the friend ranking are counted
        // apart.
        Map<String, String> map = new HashMap<String, String>();
        map.put("coupon_isuse", isuse);
        MobclickAgent.onEvent(context, "wallet_true_hascoupon", map);
    }

    /**
     * 好友排行榜优惠券立即使用
     */
    public static void JoinCouponUseStatistics(Context context, String isuse){
        // Same pattern as PayCouponUseStatistics, but under the "join_coupon_isuse" key and the
        // "join_success_hascoupon" event.
        Map<String, String> map = new HashMap<String, String>();
        map.put("join_coupon_isuse", isuse);
        MobclickAgent.onEvent(context, "join_success_hascoupon", map);
    }


    /**
     * 登录部分
     * @param context
     * @param loginMode
     * @param loginType
     * @param isLoginSuccess
     */
    public static void getlogingInfo(Context context, String loginMode, String loginType, boolean isLoginSuccess) {
        // Raw Map because isLoginSuccess is stored as a boxed Boolean next to the two String
        // values.
        Map map = new HashMap<>();
        map.put("loginMode", loginMode);
        map.put("loginType", loginType);
        map.put("isLoginSuccess", isLoginSuccess);
        MobclickAgent.onEvent(context, "login", map);
    }

    /**
     * 开始睡眠事件
     */
    public static void getStartSleepInfo(Context context,int battery, String time, String id, String mode, boolean isRecording, boolean isAlarm, String alarmTime, boolean isShock, String ringName, String cyc, String napTime, String awaken, boolean isPlayMusic, String musicType, String musicName) {
        // Every key carries the "bs_" prefix that matches the "BS" event ID; the int battery and
        // the three booleans are boxed into the raw map, and all other arguments are sent as
        // given, including null strings.
        Map map = new HashMap<>();
        map.put("bs_battery",battery);
        map.put("bs_time", time);
        map.put("bs_id", id);
        map.put("bs_mode", mode);
        map.put("bs_isRecording", isRecording);
        map.put("bs_isAlarm", isAlarm);
        map.put("bs_alarmTime", alarmTime);
        map.put("bs_isShock", isShock);
        map.put("bs_ringName", ringName);
        map.put("bs_cyc", cyc);
        map.put("bs_napTime", napTime);
        map.put("bs_awaken", awaken);
        map.put("bs_isPlayMusic", isPlayMusic);
        map.put("bs_musicType", musicType);
        map.put("bs_musicName", musicName);
        MobclickAgent.onEvent(context, "BS", map);
    }

    /**
     * 结束睡眠
     * @param context
     */
    public static void getEndSleepInfo(Context context,int battery, String id, String time,boolean isPlayMusic,String loopMode, String stopSet, String mode) {
        // Same layout as the start-of-sleep event, with the "es_" prefix matching the "ES" event
        // ID; battery and isPlayMusic are boxed.
        Map map = new HashMap<>();
        map.put("es_battery",battery);
        map.put("es_id", id);
        map.put("es_time", time);
        map.put("es_isPlayMusic", isPlayMusic);
        map.put("es_loopMode", loopMode);
        map.put("es_stopSet", stopSet);
        map.put("es_mode", mode);
        MobclickAgent.onEvent(context, "ES", map);
    }

    /**
     * 睡眠报告获取
     * @param context
     */
    public static void getSleepReportInfo(Context context, String reportId, String reportResult, SleepRecord sleepRecord) {
        // With a record, the full report with derived values is sent; without one, the else branch
        // sends only the report ID and result under the same "report" event.
        if (sleepRecord != null) {
            // begintime is used as milliseconds: the next line converts getFallinSleep() minutes
            // to milliseconds and adds them, so 15 minutes adds 900,000 ms to give the moment of
            // falling asleep.
            long begintime = TimeUtil.StringToLongAddhons(sleepRecord.getBeginTime());
            String time = TimeUtil.getStrTime(begintime + sleepRecord.getFallinSleep() * 60 * 1000);//入睡时间
            // Both times must be strings in the "yyyy-MM-dd HH:mm:ss" pattern. The millisecond
            // difference is cast to int, which holds spans of up to about 24.8 days; a 23:00 to
            // 07:00 record gives 28,800,000 ms.
            int sleeptime = (int) ( DateUtil.stringToDate("yyyy-MM-dd HH:mm:ss", sleepRecord.getEndTime()).getTime()-
                    DateUtil.stringToDate("yyyy-MM-dd HH:mm:ss", sleepRecord.getBeginTime()).getTime());//ms

            Map map = new HashMap<>();
            map.put("report_id", reportId);
            map.put("report_result", reportResult);
            // Integer division truncates to whole minutes: 28,800,000 ms gives 480, and 28,859,999
            // ms also gives 480.
            map.put("report_duration", sleeptime / 1000 / 60);//分钟
            map.put("report_fallAsleep", sleepRecord.getFallinSleep());//分钟
            map.put("report_deep", sleepRecord.getDeepSleep());//分钟
            map.put("report_light", sleepRecord.getLightSleep());
            map.put("report_sleepTime", time);//入睡时间
            map.put("report_awake", sleepRecord.getWakeSleep());
            //计算小憩效率
            long wushuiStart = TimeUtil.StringToLongNoyear("10:00");//10:00
            long wushuiEnd = TimeUtil.StringToLongNoyear("16:00");//16:00
            // Characters 11 to 15 of a "yyyy-MM-dd HH:mm:ss" string are the "HH:mm" part, which is
            // parsed the same way as the two window bounds; a begin time shorter than 16
            // characters makes substring throw StringIndexOutOfBoundsException.
            long currenreporttime = TimeUtil.StringToLongNoyear(sleepRecord.getBeginTime().substring(11, 16));//入睡时间 10:23
            if (currenreporttime >= wushuiStart && currenreporttime < wushuiEnd) {
                double deepSleep = sleepRecord.getDeepSleep();
                double totalSleep = sleepRecord.getDeepSleep() + sleepRecord.getWakeSleep() + sleepRecord.getLightSleep();
                // The ratio is taken in doubles. If deep, wake and light sleep are all zero it is
                // 0/0, which gives NaN, and the int cast on the next line turns NaN into 0.
                double efficiency = deepSleep / totalSleep;
                // The deep-sleep share is mapped linearly onto 30..100. For example, deep 60, wake
                // 30 and light 30 give 60/120 = 0.5, and 70 * 0.5 + 30 = 65; all deep sleep gives
                // 100, and no deep sleep gives 30.
                int xiaolv = (int) (70 * efficiency + 30);
                map.put("report_napEff", xiaolv);
            } else {
                // Records that start outside the window report 0, which a score inside the window
                // only reaches when all three sleep totals are zero.
                map.put("report_napEff", 0);
            }
            //睡眠状态的低6位逐位转为逗号分隔的 0/1

            int status = sleepRecord.getSleepStatus();
            List<String> statuslist = new ArrayList<>();
            if (((byte) status & 0X01) != 0) {
                statuslist.add("1");
            } else {
                statuslist.add("0");
            }
            if (((byte) status & 0X02) != 0) {
                statuslist.add("1");
            } else {
                statuslist.add("0");
            }
            if (((byte) status & 0X04) != 0) {
                statuslist.add("1");
            } else {
                statuslist.add("0");
            }
            if (((byte) status & 0X08) != 0) {
                statuslist.add("1");
            } else {
                statuslist.add("0");
            }
            if (((byte) status & 0X10) != 0) {
                statuslist.add("1");
            } else {
                statuslist.add("0");
            }
            if (((byte) status & 0X20) != 0) {
                statuslist.add("1");
            } else {
                statuslist.add("0");
            }
            // The list always holds six entries, so the starting "0" is always overwritten at i ==
            // 0 and the result always has six comma-separated values.
            String sleepstatus = "0";
            for (int i = 0; i < statuslist.size(); i++) {
                if (i == 0) {
                    sleepstatus = statuslist.get(0);
                } else {
                    sleepstatus = sleepstatus + "," + statuslist.get(i);

                }
            }
            //梦话
            int dreamStatus = 0;
            // getDreamStatus() returns a boxed value; null is reported as 0 instead of being
            // unboxed, which would throw.
            if (sleepRecord.getDreamStatus() != null) {
                dreamStatus = sleepRecord.getDreamStatus();
            }
            int talknum = 0;
            int snorenum = 0;
            int noisenum = 0;
            // Dream records are linked to the sleep record by its begin-time string stored as
            // their SleepID and are read in ascending begin-time order. The order does not affect
            // the counts computed below.
            List<dreamRecord> list = SleepDaoFactory.dreamRecordDao.queryBuilder()
                    .where(dreamRecordDao.Properties.SleepID.eq(sleepRecord.getBeginTime()))
                    .orderAsc(dreamRecordDao.Properties.BeginTime).list();
            //梦话
            List<dreamRecord> dreamRecordData = new ArrayList<>();
            List<dreamRecord> snoreRecordData = new ArrayList<>();
            List<dreamRecord> noiseRecordData = new ArrayList<>();
            // Records are split by DreamID: 0 into the talk list, 1 into the snore list, 2 into
            // the noise list. Any other ID is counted nowhere.
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getDreamID() == 0) {
                    dreamRecordData.add(list.get(i));
                } else if (list.get(i).getDreamID() == 1) {
                    snoreRecordData.add(list.get(i));

                } else if (list.get(i).getDreamID() == 2) {
                    noiseRecordData.add(list.get(i));
                }
            }
            // Since the counter starts at 0, this check gives the same result as assigning the
            // list size directly.
            if (dreamRecordData.size() > 0) {
                talknum = dreamRecordData.size();
            }

            int sleepDataType = 0;
            // A missing transport flag is treated as 1, so such records never take the
            // stored-count path below.
            if (sleepRecord.getTransportFlag() != null) {
                sleepDataType = sleepRecord.getTransportFlag();
            }else{
                sleepDataType = 1;
            }
            int sleepDataSource = 0;
            sleepDataSource = sleepRecord.getDataType();
            // Only when the data type is 1 and the transport flag is 0 does the record's own
            // getDreamNum() replace the number of talk rows found in the database. All other
            // combinations keep the row count.
            if (sleepDataSource == 1 && sleepDataType == 0) {//枕头
                talknum = sleepRecord.getDreamNum();
            }
            //打鼾
            if (snoreRecordData.size() > 0) {
                snorenum = snoreRecordData.size();
            }
            if (noiseRecordData.size() > 0) {
                noisenum = noiseRecordData.size();
            }
            // The remaining snore and pause figures are copied from the record unchanged; no unit
            // conversion happens here.
            map.put("report_sleepScore", sleepRecord.getScore());//睡眠分数
            map.put("report_talkNum", talknum);
            map.put("report_snoreNum", snorenum);
            map.put("report_snoreATime", sleepRecord.getSnoreTotalDuration());

            map.put("report_maxDB",sleepRecord.getTopDeabel());
            map.put("report_freq" ,sleepRecord.getSnoreFreqency());
            map.put("report_noiseNum", noisenum);
            map.put("report_sleepStatus", sleepstatus);
            // Unlike the other numeric attributes, the dream status is sent as a String through
            // concatenation, for example 2 becomes "2".
            map.put("report_dreamStatus", dreamStatus+"");
            map.put("report_maxPauseSpan",sleepRecord.getMaxPauseSpan());
            map.put("report_snorePersent",sleepRecord.getSnorePersent());
            map.put("report_snorePauseTotalTime",sleepRecord.getSnorePauseTotalTime());
            map.put("report_snorePauseCount",sleepRecord.getSnorePauseCount());
            MobclickAgent.onEvent(context, "report", map);
        }else{
            // This map is typed Map<String, String> because only the two string arguments are sent
            // when there is no record.
            Map<String, String> map = new HashMap<>();
            map.put("report_id", reportId);
            map.put("report_result", reportResult);
            MobclickAgent.onEvent(context, "report", map);
        }

    }

    /**
     * 播放音乐
     * @param context
     */
    public static void getPlayMusicInfo(Context context, String musicName, String mode, String type, int time, String opportunity) {
        // The int time is boxed into the raw map; the keys below are sent exactly as spelled, so
        // dashboards must use the same spelling.
        Map map = new HashMap<>();
        map.put("p_musiceName", musicName);
        map.put("p_mode", mode);
        map.put("p_type", type);
        map.put("p_time", time);
        map.put("p_opporunity", opportunity);
        MobclickAgent.onEvent(context, "play", map);
    }

    /**
     * 分享
     */
    public static void getLullabyInfo(Context context, String type, String share, String name) {
        // Despite the method name, this sends a type, share and name under "c_" keys to the
        // "lullaby" event; all three are Strings, so a typed map suffices.
        Map<String, String> map = new HashMap<>();
        map.put("c_type", type);
        map.put("c_share", share);
        map.put("c_name", name);
        MobclickAgent.onEvent(context, "lullaby", map);
    }

    /**
     * 付费音乐
     */
    public static void getPayLullabyInfo(Context context, String name, String payType, int price, boolean result) {
        // Price is sent as a boxed int and result as a boxed Boolean, with the payment type as
        // given.
        Map map = new HashMap<>();
        map.put("b_name", name);
        map.put("b_payType", payType);
        map.put("b_price", price);
        map.put("b_result", result);
        MobclickAgent.onEvent(context, "buy", map);
    }

    /**
     * 分享
     */
    public static void getShareInfo(Context context, String type, String way) {
        // Type and way are sent as given under the "share" event.
        Map<String, String> map = new HashMap<>();
        map.put("s_type", type);
        map.put("s_way", way);
        MobclickAgent.onEvent(context, "share", map);
    }
    /**
     * 接入枕头
     */
    public static void getPillowInfo(Context context, String operType, String bindType, String pillowType ) {
        // All three values are strings, so the map is typed; each key carries the "pillow_" prefix
        // of its event.
        Map<String, String> map = new HashMap<>();
        map.put("pillow_operType", operType);
        map.put("pillow_bindType", bindType);
        map.put("pillow_pillowType", pillowType);
        MobclickAgent.onEvent(context, "pillow", map);
    }
    /**
     * 连接枕头
     */
    public static void getPillowConnectInfo(Context context, String operType, String pillowType, String error, boolean isSuccess) {
        // The error text goes into the map even when isSuccess is true, so the caller decides what
        // it holds in that case.
        Map map = new HashMap<>();
        map.put("pillowC_operType", operType);
        map.put("pillowC_pillowType", pillowType);
        map.put("pillowC_error",error);
        map.put("pillowC_isSuccess", isSuccess);
        MobclickAgent.onEvent(context, "pillow_C", map);
    }
    /**
     * 枕头升级
     */
    public static void getPillowUpdataInfo(Context context, String pillowType, String oldVersions, String error, boolean isSuccess, String currentVersions, String netVersions ) {
        // Old, current and network version strings are reported together, so an upgrade can be
        // compared against the version that was offered.
        Map map = new HashMap<>();
        map.put("pillowU_pillowType", pillowType);
        map.put("pillowU_oldVersions", oldVersions);
        map.put("pillowU_error",error);
        map.put("pillowU_isSuccess", isSuccess);
        map.put("pillowU_currentVersions", currentVersions);
        map.put("pillowU_NetVersions", netVersions);
        MobclickAgent.onEvent(context, "pillow_Updata", map);
    }
    /**
     * 运营
     */
    public static void getOperateInfo(Context context, String type, boolean isSkip, int duration, String event) {
        // isSkip and duration are boxed into the raw map with the type and event strings.
        Map map = new HashMap<>();
        map.put("operate_type", type);
        map.put("operate_isSkip", isSkip);
        map.put("operate_duration", duration);
        map.put("operate_event",event);
        MobclickAgent.onEvent(context, "operate", map);
    }

    /**
     * 睡眠建议
     */
    public static void getSleepAdviceInfo(Context context) {
        Map<String, String> map = new HashMap<>();
        // An empty map is passed instead of using the no-map overload; the event carries no
        // attributes either way.
        MobclickAgent.onEvent(context, "sleepAdvise", map);
    }

    /**
     * 崩溃
     */
    public static void getAppCrashInfo(Context context) {
        Map<String, String> map = new HashMap<>();
        MobclickAgent.onEvent(context, "app_Crash", map);
    }

    /**
     * 调配点击
     */
    public static void getGroomClickInfo(Context context, int duration) {
        // The duration int is the only attribute and is boxed into the raw map.
        Map map = new HashMap<>();
        map.put("groomClick_duration", duration);
        MobclickAgent.onEvent(context, "groomClick", map);
    }

    /**
     * 用户信息
     */
    public static void getUserInfo(Context context) {
        // Only NameNotFoundException from getApplicationInfo is caught. Runtime exceptions from
        // the later steps, such as the year parse below, reach the caller.
        try {
            // When no login is cached, the key "default" is used as the unique value, so the
            // database lookup below finds a row only if one is stored under that value.
            String unique = CacheUtils.getString(context, "LOGIN_USER", "default");
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            // The channel name is read from the manifest meta-data entry "UMENG_CHANNEL" of this
            // package.
            String channel = appInfo.metaData.getString("UMENG_CHANNEL");
            String language = CacheUtils.getString(context,"LANGUAGE","zh");
            boolean isRemindOn = CacheUtils.getBoolean(context,"REMIND_EARLY",false);
            String registerTime = CacheUtils.getString(context,"REGISTER_TIME", "0");
            // Only the first matching user is used; an empty or null result sends no event at all.
            List<IDreamUser> iDreamUsers = SleepDaoFactory.iDreamUserDao.queryBuilder().where(IDreamUserDao.Properties.Unique.eq(unique)).list();
            if (iDreamUsers != null && iDreamUsers.size() != 0) {
                IDreamUser iDreamUser = iDreamUsers.get(0);
                // getLoginType() must be non-null here because equals is called on it; users whose
                // login type is "OTHERS" are not reported.
                if (iDreamUser != null && !iDreamUser.getLoginType().equals("OTHERS")) {
                    Map map = new HashMap<>();
                    map.put("unique_id", unique);
                    map.put("user_gender", iDreamUser.getGender());
                    map.put("user_birth", TimeUtil.getStrTimeForShowtime(iDreamUser.getBirth()));
                    // The birth value is formatted and its first four characters are parsed as an
                    // int year. A formatted string that does not start with four digits throws
                    // NumberFormatException, which the catch above does not handle.
                    map.put("user_yob", Integer.parseInt(TimeUtil.getStrTimeForShowtime(iDreamUser.getBirth().longValue()).substring(0,4)));
                    map.put("user_height", iDreamUser.getHeight());
                    map.put("user_weight", iDreamUser.getWeight());
                    map.put("user_industry", iDreamUser.getIndustry());
                    map.put("user_isRemind", isRemindOn);
                    map.put("user_region", iDreamUser.getRegion());
                    map.put("user_language", language);
                    // These two attributes are constants and are not read from any setting.
                    map.put("user_isPush", true);
                    map.put("user_isAH", false);
                    // "0" is the default returned when no register time is cached, so the key is
                    // omitted rather than sent as "0".
                    if (!registerTime.equals("0")) {
                        map.put("registerTime", registerTime);
                    }
                    map.put("channel", channel);
                    map.put("user_phone", iDreamUser.getPhone());
                    map.put("user_email", iDreamUser.getEmail());
                    map.put("user_name", iDreamUser.getUserName());
                    MobclickAgent.onEvent(context, "user_info", map);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * 报告检查
     * @param context
     * @param type
     * @param isShotScreen
     */
    public static void getCheckReportInfo(Context context, String type, boolean isShotScreen, int duration) {
        // isShotScreen and duration are boxed; type is sent as given under the "report_Check"
        // event.
        Map map = new HashMap<>();
        map.put("reportC_type", type);
        map.put("reportC_isShotScreen", isShotScreen);
        map.put("reportC_duration", duration);
        MobclickAgent.onEvent(context, "report_Check", map);
    }


    /**
     * 商城
     */
    public static void getShoppingInfo(Context context,  int duration, int avScore, int score) {
        // The three ints are boxed into the raw map under the "tab_shopping" event.
        Map map = new HashMap<>();
        map.put("shop_duration", duration);
        map.put("shop_avScore", avScore);
        map.put("shop_score", score);
        MobclickAgent.onEvent(context,"tab_shopping", map);
    }


    /**
     * 梦话tab
     */
    public static void getTabDreamTalkInfo(Context context,  String type, int duration, int amount) {
        // Type, duration and amount go under "dreamTalk_" keys of the "tab_dreamTalk" event.
        Map map = new HashMap<>();
        map.put("dreamTalk_type", type);
        map.put("dreamTalk_duration", duration);
        map.put("dreamTalk_amount", amount);
        MobclickAgent.onEvent(context,"tab_dreamTalk", map);
    }

    /**
     * 分享梦话
     */
    public static void getshareDreamTalkInfo(Context context, String way, String talkId) {
        // The talk ID is sent with the share way so a shared item can be matched to its talk.
        Map<String, String> map = new HashMap<>();
        map.put("DTS_way", way);
        map.put("DTS_talkID", talkId);
        MobclickAgent.onEvent(context, "dreamTalk_share", map);
    }

    /**
     * 删除梦话
     */
    public static void getDeleteTalkInfo(Context context,String talkId) {
        // Only the talk ID is sent, under "del_TalkID".
        Map<String, String> map = new HashMap<>();
        map.put("del_TalkID", talkId);
        MobclickAgent.onEvent(context, "delete_talk", map);
    }


    /**
     * 睡眠挑战赛挑战计划
     */
    public static void challengePlan(Context context,int stayDuration) {
        // The stay duration is boxed into the raw map as "challenge_duration".
        Map map = new HashMap<>();
        map.put("challenge_duration", stayDuration);
        MobclickAgent.onEvent(context, "challenge_plan", map);
    }

    /**
     * 睡眠挑战赛睡眠
     */
    public static void challengeSleep(Context context) {
        Map<String, String> map = new HashMap<>();
        MobclickAgent.onEvent(context, "challenge_sleep", map);
    }

    /**
     * 睡眠挑战赛邀请
     */
    public static void challengeInvite(Context context) {
        Map<String, String> map = new HashMap<>();
        MobclickAgent.onEvent(context, "challenge_invite", map);
    }

    /**
     * 睡眠挑战赛支付
     */
    public static void challengePay(Context context, String payWay, String payResult) {
        // Both payment values are strings and sent as given.
        Map<String, String> map = new HashMap<>();
        map.put("challenge_pay_way", payWay);
        map.put("challenge_pay_result", payResult);
        MobclickAgent.onEvent(context, "challenge_pay", map);
    }

    /**
     * 睡眠挑战赛提现
     */
    public static void challengeWithdraw(Context context, String result, int amount) {
        // The amount is an int boxed next to the result string.
        Map map = new HashMap<>();
        map.put("withdraw_result", result);
        map.put("withdraw_amount", amount);
        MobclickAgent.onEvent(context, "challenge_withdraw", map);
    }

    /**
     * 睡眠排行榜统计
     */
    public static void sleepRankList(Context context, int stayDuration) {
        // Same pattern as challengePlan, under "rankList_duration".
        Map map = new HashMap<>();
        map.put("rankList_duration", stayDuration);
        MobclickAgent.onEvent(context, "sleep_rankList", map);
    }

    /**
     * 睡眠排行榜分享
     */
    public static void sleepRanklistShare(Context context) {
        Map<String, String> map = new HashMap<>();
        MobclickAgent.onEvent(context, "sleep_ranklist_share", map);
    }

    /**
     * 首页
     */
    public static void ReleaseDreamTalk(Context context) {
        Map<String, String> map = new HashMap<>();
        MobclickAgent.onEvent(context, "Release_dream_talk", map);
    }
    /**
     * Sent after ReleaseDreamTalk's event, so the two counts can be compared as attempts and
     * successes.
     */
    public static void ReleaseDreamTalkSuccess(Context context) {
        Map<String, String> map = new HashMap<>();
        MobclickAgent.onEvent(context, "Release_dream_talk_success", map);
    }
    public static void TabFind(Context context) {
        Map<String, String> map = new HashMap<>();
        MobclickAgent.onEvent(context, "tab_find", map);
    }
    public static void OtherAppRecommend(Context context) {
        Map<String, String> map = new HashMap<>();
        MobclickAgent.onEvent(context, "other_app_recommend", map);
    }
    /**
     * The title argument goes under the key "app_tatil".
     */
    public static void OtherAppClick(Context context,String tatil) {
        Map<String, String> map = new HashMap<>();
        map.put("app_tatil", tatil);
        MobclickAgent.onEvent(context, "other_app_click", map);
    }
    public static void UpdataApp(Context context ) {
        Map<String, String> map = new HashMap<>();
        MobclickAgent.onEvent(context, "updata_app", map);
    }
    public static void UpdataAppClick(Context context ) {
        Map<String, String> map = new HashMap<>();
        MobclickAgent.onEvent(context, "click_updata_app", map);
    }
    /**
     * rid is sent under the key "jgAndroidId" in the "JPUSH_ID" event.
     */
    public static void sendJGid(Context context ,String rid) {
        Map<String, String> map = new HashMap<>();
        map.put("jgAndroidId", rid);
        MobclickAgent.onEvent(context, "JPUSH_ID", map);
    }
    public static void MyChallengeWallClick(Context context) {
        Map<String, String> map = new HashMap<>();
        MobclickAgent.onEvent(context, "my_myWallet", map);
    }
    public static void ChallengeWallMakeMoneyClick(Context context) {
        Map<String, String> map = new HashMap<>();
        MobclickAgent.onEvent(context, "my_makeMoney", map);
    }
 public static void ChunYuClick(Context context) {
        Map<String, String> map = new HashMap<>();
        MobclickAgent.onEvent(context, "chunyu", map);
    }
    /**
     * Shares the "Challenge_Home" event and "Test_Type" key with IntoChallengeInFirst, which
     * always sends "A"; here the value comes from the caller.
     */
    public static void HomeChallengeClick(Context context, String planType) {
        Map<String, String> map = new HashMap<>();
        map.put("Test_Type", planType);
        MobclickAgent.onEvent(context, "Challenge_Home", map);
    }
    public static void HealthyList(Context context) {
        Map<String, String> map = new HashMap<>();
        MobclickAgent.onEvent(context, "healthy_list", map);

    }
    /**
     * The long time is boxed as a Long into the raw map next to the title.
     */
    public static void HealthyEssay(Context context,String tatil, long time) {
        Map map = new HashMap<>();
        map.put("health_article_title",  tatil);
        map.put("health_articel_duration", time);
        MobclickAgent.onEvent(context, "Health_Article_Click", map);
    }
    /**
     * All three values are strings and sent unchanged.
     */
    public static void HealthyShop(Context context,String HealthyTitle, String HealthyUrl, String HealthyName) {
        Map<String, String> map = new HashMap<>();
        map.put("healthy_title",  HealthyTitle);
        map.put("healthy_commodityUrl", HealthyUrl);
        map.put("healthy_commodityName", HealthyName);
        MobclickAgent.onEvent(context, "Healthy_shop", map);
    }
    public static void HealthyMoreShop(Context context) {
        Map<String, String> map = new HashMap<>();
        MobclickAgent.onEvent(context, "healthy_commodityMore", map);
    }
    /**
     * The caller's unique string is sent under the key "news_check".
     */
    public static void messageClick(Context context , String unique) {
        Map<String, String> map = new HashMap<>();
        map.put("news_check",  unique);
        MobclickAgent.onEvent(context, "News", map);
    }
    public static void naturalClick(Context context , String musicName) {
        Map<String, String> map = new HashMap<>();
        map.put("natural_name", musicName);
        MobclickAgent.onEvent(context, "Natural_Music_Play", map);
    }
    public static void BannerClick(Context context ) {
        Map<String, String> map = new HashMap<>();
        MobclickAgent.onEvent(context, "Banner_Click", map);
    }
    /**
     * The status string is sent as given; RequestAPI below uses the same pattern for a different
     * event.
     */
    public static void RequestInmobi(Context context , String statue) {
        Map<String, String> map = new HashMap<>();
        map.put("status_InMobi", statue);
        MobclickAgent.onEvent(context, "InMobi", map);
    }
    public static void RequestAPI(Context context , String statue) {
        Map<String, String> map = new HashMap<>();
        map.put("status_api",  statue);
        MobclickAgent.onEvent(context, "AD_API", map);
    }
    /**
     * The discount flag is boxed as a Boolean next to the member type.
     */
    public static void PayMemberInfo(Context context, boolean isyouhui, String type) {
        Map map = new HashMap<>();
        map.put("member_Discount", isyouhui);
        map.put("member_type", type);
        MobclickAgent.onEvent(context, "Pay_Member", map);
    }
    public static void ClickMemberInfo(Context context) {
        Map<String, String> map = new HashMap<>();
        MobclickAgent.onEvent(context, "CLICK_MEMBER", map);
    }
    public static void ClickUserHead(Context context) {
        Map<String, String> map = new HashMap<>();
        MobclickAgent.onEvent(context, "MY_INFO", map);
    }
    /**
     * type is reported under the key "in_where".
     */
    public static void AddFriends(Context context,String type) {
        Map<String, String> map = new HashMap<>();
        map.put("in_where", type);
        MobclickAgent.onEvent(context, "ADD_FRIEND", map);
    }
    public static void addCare(Context context) {
        Map<String, String> map = new HashMap<>();
        MobclickAgent.onEvent(context, "ADD_CARE", map);
    }
    public static void MyInfoDreamTalk(Context context) {
        Map<String, String> map = new HashMap<>();
        MobclickAgent.onEvent(context, "MY_INFO_DREAMTALK", map);
    }
    public static void GetDadge(Context context,String type) {
        Map<String, String> map = new HashMap<>();
        map.put("dadge_type", type);
        MobclickAgent.onEvent(context, "GET_DADGE", map);
    }
    /**
     * Fixed test value "A" under the same event and key as HomeChallengeClick.
     */
    public static void IntoChallengeInFirst(Context context) {
        Map<String, String> map = new HashMap<>();
        map.put("Test_Type", "A");
        MobclickAgent.onEvent(context, "Challenge_Home", map);
    }
    /**
     * Money is boxed as a Long. JoinSleepChallenge sends the same keys to a different event ID, so
     * the two joins are counted apart.
     */
    public static void JoinUpChallenge(Context context, long money, String payType ) {
        Map map = new HashMap<>();
        map.put("money",  money);
        map.put("payType", payType);
        MobclickAgent.onEvent(context, "challenge_official_u", map);
    }
    /**
     * Same keys as JoinUpChallenge, under "challenge_official_d".
     */
    public static void JoinSleepChallenge(Context context, long money, String payType ) {
        Map map = new HashMap<>();
        map.put("money", money);
        map.put("payType", payType);
        MobclickAgent.onEvent(context, "challenge_official_d", map);
    }
    /**
     * houseType is stored under the key "type" and payType under "payType".
     */
    public static void MakeChallengeHouse(Context context,String payType,String houseType) {
        Map<String, String> map = new HashMap<>();
        map.put("type",  houseType);
        map.put("payType", payType);
        MobclickAgent.onEvent(context, "challenge_custom", map);
    }
    public static void JoinChallengeHouse(Context context) {
        Map<String, String> map = new HashMap<>();
        MobclickAgent.onEvent(context, "challenge_custom_join", map);
    }
    public static void ChallengeVIP(Context context , String payType) {
        Map<String, String> map = new HashMap<>();
        map.put("payType",  payType);
        MobclickAgent.onEvent(context, "challenge_cvip", map);
    }
    public static void ChallengeHomeIntoVip(Context context ) {
        Map<String, String> map = new HashMap<>();
        MobclickAgent.onEvent(context, "challenge_home_cvip", map);
    }
    public static void ChallengeVipIntoVip(Context context ) {
        Map<String, String> map = new HashMap<>();
        MobclickAgent.onEvent(context, "challenge_vip_cvip", map);
    }
    /**
     * The argument named payType is stored under the key "type".
     */
    public static void ClockRankingList(Context context , String payType) {
        Map<String, String> map = new HashMap<>();
        map.put("type",  payType);
        MobclickAgent.onEvent(context, "challenge_rankingList", map);
    }
    public static void ClickAD(Context context ,String location) {
        Map<String, String> map = new HashMap<>();
        map.put("location", location);
        MobclickAgent.onEvent(context, "AD_click", map);
    }
    public static void WalletVip(Context context ) {
        Map<String, String> map = new HashMap<>();
        MobclickAgent.onEvent(context, "wallet_vip", map);
    }
    /**
     * The time string is sent as given under "add_u_alarm".
     */
    public static void AddUpAlarm(Context context , String time) {
        Map<String, String> map = new HashMap<>();
        map.put("time", time);
        MobclickAgent.onEvent(context, "add_u_alarm", map);
    }


    /**
     * s2 新增统计
     */

    public static void s2ReceiveSleepRecord(Context context , String receive_type) {
        // Events from here on carry "S2_" IDs and typed String maps; values are sent exactly as
        // the caller formats them.
        Map<String, String> map = new HashMap<>();
        map.put("Receive_Type", receive_type);
        MobclickAgent.onEvent(context, "S2_Receive_Sleep_Record", map);
    }

    public static void s2SettingSwitch(Context context , String nature_switch,String warning_switch) {
        Map<String, String> map = new HashMap<>();
        map.put("Nature_Switch", nature_switch);
        map.put("Warning_Switch", warning_switch);
        MobclickAgent.onEvent(context, "S2_Setting_Switch", map);
    }
    /**
     * All five alarm settings, including the switches and the duration, are sent as
     * caller-formatted strings.
     */
    public static void s2AlarmSetting(Context context , String alarm_time,String alarm_id,String alarm_cycle_switch,String smart_awake_switch,String smart_awake_duration) {
        Map<String, String> map = new HashMap<>();
        map.put("Alarm_Time",alarm_time);
        map.put("Alarm_Id", alarm_id);
        map.put("Alarm_Cycle_Switch", alarm_cycle_switch);
        map.put("Smart_Awake_Switch", smart_awake_switch);
        map.put("Smart_Awake_Duration", smart_awake_duration);
        MobclickAgent.onEvent(context, "S2_Alarm_Setting", map);
    }

    public static void s2BindSetting(Context context,String bind_status,String SN_code ) {
        Map<String, String> map = new HashMap<>();
        map.put("Bind_Status", bind_status);
        map.put("SN_Code", SN_code);
        MobclickAgent.onEvent(context, "S2_Bind_Setting", map);
    }

    /**
     * Versions before and after the upgrade are sent together with the app version and result, so
     * a failed upgrade still shows which versions were involved.
     */
    public static void s2Upgrade(Context context,String app_version,String pillow_version_before_upgrade ,String pillow_version_after_upgrade,String upgrade_result) {
        Map<String, String> map = new HashMap<>();
        map.put("App_Version", app_version);
        map.put("Pillow_Version_Before_Upgrade", pillow_version_before_upgrade);
        map.put("Pillow_Version_After_Upgrade", pillow_version_after_upgrade);
        map.put("Upgrade_Result", upgrade_result);
        MobclickAgent.onEvent(context, "S2_Upgrade", map);
    }

    public static void s2A2dpConnection(Context context,String A2dp_Status ) {
        Map<String, String> map = new HashMap<>();
        map.put("A2dp_Status", A2dp_Status);
        MobclickAgent.onEvent(context, "S2_A2dp_Connection", map);
    }


    /**
     * Sends an empty map, so this and the next event only count connection attempts and successes.
     */
    public static void s2BLEConnection(Context context ) {
        Map<String, String> map = new HashMap<>();
        MobclickAgent.onEvent(context, "S2_BLE_Connection", map);
    }

    public static void s2BLEConnectionSUCCESS(Context context ) {
        Map<String, String> map = new HashMap<>();
        MobclickAgent.onEvent(context, "S2_BLE_Connection_SUCCESS", map);
    }

    /**
     * The six int readings are boxed into the raw map under their own keys.
     */
    public static void batteryDescribe(Context context ,int CPU_run_duration,int CPU_sleep_duration,int battery_ADC,int battery_persent,int BT_run_duration,int BT_sleep_duration ) {
        Map map = new HashMap<>();
        map.put("CPU_Run_Duration",  CPU_run_duration);
        map.put("CPU_Sleep_Duration",  CPU_sleep_duration);
        map.put("Battery_ADC",  battery_ADC);
        map.put("Battery_Persent",  battery_persent);
        map.put("BT_Run_Duration",  BT_run_duration);
        map.put("BT_Sleep_Duration",  BT_sleep_duration);
        MobclickAgent.onEvent(context, "Battery_Describe", map);
    }

    /**
     * 提现
     */
    public static void withdrawBindPhoneNumber(Context context ,String binded_phone_number) {
        // The phone number string is sent unchanged under "Binded_Phone_Number".
        Map<String, String> map = new HashMap<>();
        map.put("Binded_Phone_Number",binded_phone_number);
        MobclickAgent.onEvent(context, "Withdraw_Bind_Phone_Number", map);
    }

}
