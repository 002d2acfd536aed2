/*
 * Holds a flat set of string constants that other code refers to by name instead of repeating the
 * literal text. There is no state and no logic: each member is a public static final String set
 * from a literal, so each is a compile-time constant that the Java compiler copies into every
 * class that uses it. Most values equal their field name, but a handful differ in text or case,
 * and two end in an underscore. Because callers carry their own copies of the literals, changing a
 * value only takes effect in classes that are recompiled against it.
 */
package com.brararen.idream.Myutils;

/**
 * The class has only static members and the implicit public constructor, so an instance carries
 * nothing and every use goes through the class name. No two constants may share a value, since two
 * names holding the same string would identify the same entry wherever the value is used to look
 * something up.
 */
public class CacheFinalKey {
    /**
     * Field name and value match here, as they do for most members; a new constant should follow
     * the same pattern unless it must reuse an existing string exactly.
     */
    public static final String SHOPPING_URL="SHOPPING_URL";
    /**
     * The five alarm strings that follow share no prefix constant, so renaming the group means
     * editing each value on its own.
     */
    public static final String ALARM_TIME = "ALARM_TIME";
    public static final String ALARM_NAME = "ALARM_NAME";
    public static final String ALARM_RING_ID = "ALARM_RING_ID";
    public static final String ALARM_NAME_UUID = "ALARM_NAME_UUID";
    public static final String IS_ALARM_ON = "IS_ALARM_ON";
    public static final String SNOOZE_TIME = "SNOOZE_TIME";
    public static final String SHOPPING_DATA_TIME = "SHOPPING_DATA_TIME";


    public static final String SHOW_PERMISSION_DIALOG = "SHOW_PERMISSION_DIALOG";

    /**
     * CACHE_TIME, ADDRESS_CACHE_TIME and APP_VERSION_IN_CACHE share words but are compared as
     * whole strings, so under equals these overlaps never collide.
     */
    public static final String CACHE_TIME = "CACHE_TIME";
    //登陆用户
    public static final String LOGIN_USER = "LOGIN_USER";
    /**
     * DEFAULT_LOGIN_USER is a separate string from LOGIN_USER; a lookup with one will not return
     * what was stored under the other.
     */
    public static final String DEFAULT_LOGIN_USER = "DEFAULT_LOGIN_USER";

    public static final String ALL_REPORT_SCORED = "ALL_REPORT_SCORED";
    public static final String HAS_REPORT_TO_GET = "HAS_REPORT_TO_GET";
    public static final String IS_PLAYMUSIC_ONSLEEP = "IS_PLAYMUSIC_ONSLEEP";
    public static final String TI_XIAN_PROTOCOL = "TI_XIAN_PROTOCOL";
    public static final String TIAO_ZHAN_PROTOCOL = "TIAO_ZHAN_PROTOCOL";
    public static final String TIAO_ZHAN_PROTOCOL_ALLPAY = "TIAO_ZHAN_PROTOCOL_ALLPAY";
    public static final String TIAO_ZHAN_PROTOCOL_HOMEPAY = "TIAO_ZHAN_PROTOCOL_HOMEPAY";
    public static final String TIAO_ZHAN_PROTOCOL_SNAIL_VIP = "TIAO_ZHAN_PROTOCOL_SNAIL_VIP";
    /**
     * The value ends in an underscore that the field name lacks, so text appended to it, for
     * example URGENCY_SEND_TIME + "42" giving "URGENCY_SEND_TIME_42", forms a distinct string per
     * suffix; used alone, the constant yields the underscored form.
     */
    public static final  String URGENCY_SEND_TIME = "URGENCY_SEND_TIME_";
    public static final String URGENCY_JPUSH_CLICK = "URGENCY_JPUSH_CLICK";
    public static final String LAST_UP_LOAD = "LAST_UP_LOAD";
    /**
     * Like URGENCY_SEND_TIME, the value carries a trailing underscore absent from the name, so
     * HAVE_ZAN + "7" gives "HAVE_ZAN_7", and code comparing against the literal "HAVE_ZAN" would
     * not match it.
     */
    public static final String HAVE_ZAN = "HAVE_ZAN_";
    /**
     * ACESSKEY and ACESSKEYTIME use this spelling in both name and value; changing the value's
     * spelling changes the string and breaks agreement with anything that already uses the old
     * one.
     */
    public static final String ACESSKEY = "ACESSKEY";
    public static final String ACESSKEYTIME = "ACESSKEYTIME";
    public static final String PACKAGENAME = "PACKAGENAME";
    //注册class名称
    public static final String CLASSNAME = "CLASSNAME";
    public static final String POWERSAVINGNAME = "POWERSAVINGNAME";
    public static final String HBAUTHPARTNER = "HBAUTHPARTNER";
    public static final String HBTIMESTAMP = "HBTIMESTAMP";
    public static final String HBSIGN = "HBSIGN";
    public static final String SETTINGDESC = "SETTINGDESC";
    public static final String PSDESC = "PSDESC";
    public static final String BRANDNAME = "BRANDNAME";
    public static final String BRAND_INFO = "BRAND_INFO";
    public static final String USER_NAME = "USER_NAME";
    public static final String CUSTOM_HOUSE_ID = "CUSTOM_HOUSE_ID";


    /**
     * One of the members whose value differs from its name: the string is "LANGUAGE" without the
     * KEY_ prefix, so a lookup written as "KEY_LANGUAGE" would not find it.
     */
    public static final String KEY_LANGUAGE = "LANGUAGE";
    public static final String COUNTRY = "COUNTRY";
    public static final String COUNTRY_CODE = "COUNTRY_CODE";
    public static final String LOGO_ICON_URL = "LOGO_ICON_URL";
    public static final String IS_FIRST_SLEEP = "IS_FIRST_SLEEP";
    public static final String IS_NEW_UPDATA = "IS_NEW_UPDATA";
    public static final String IS_SHOW_YANZHENG = "IS_SHOW_YANZHENG";
    public static final String AUDIO_DATE_PATH = "AUDIO_DATE_PATH";
    public static final String GSENSOR_DATA_PATH = "GSENSOR_DATA_PATH";
    public static final String AGREE_USE_MOBILENET = "AGREE_USE_MOBILENET";
    /**
     * PLAY_ZIRANYIN_ID1 to PLAY_ZIRANYIN_ID3 are three fixed constants rather than a prefix plus
     * an index, so a fourth slot needs a new field with its own distinct value.
     */
    public static final String PLAY_ZIRANYIN_ID1 = "PLAY_ZIRANYIN_ID1";
    public static final String PLAY_ZIRANYIN_ID2 = "PLAY_ZIRANYIN_ID2";
    public static final String PLAY_ZIRANYIN_ID3 = "PLAY_ZIRANYIN_ID3";
    public static final String MUSIC_PLAY_TIME = "MUSIC_PLAY_TIME";
    public static final String MUSIC_TYPE = "MUSIC_TYPE";
    public static final String PLAY_STATE = "PLAY_STATE";
    public static final String NATURE_SOUND_VOLUME = "NATURE_SOUND_VOLUME";
    public static final String IS_NATURAL_MUSIC = "IS_NATURAL_MUSIC";
    public static final String NATURE_SOUND_ID = "NATURE_SOUND_ID";
    public static final String MIANSHU_ZHUMIAN_MUSIC = "MIANSHU_ZHUMIAN_MUSIC";
    public static final String MIANSHU_GOOD_NIGHT_MUSIC = "MIANSHU_GOOD_NIGHT_MUSIC";
    public static final String IS_UPDATE_SAMPLEDATA = "IS_UPDATE_SAMPLEDATA";
    public static final String IS_UPDATA2_RINGSDAO = "IS_UPDATA2_RINGSDAO";
    public static final String IS_SLEEP_PAGE = "IS_SLEEP_PAGE";
    public static final String IS_REPORT_PAGE = "IS_REPORT_PAGE";
    public static final String FOUND_PAGE_TYPE = "FOUND_PAGE_TYPE";
    public static final String IS_SHOW_HOT_LOGO = "IS_SHOW_HOT_LOGO";
    public static final String LOGO_UPDATE="LOGO_UPDATE";
    public static final String FIRST_DOWNLOAD_CLOUD = "FIRST_DOWNLOAD_CLOUD";
    public static final String IS_SHOW_PILLOW_UPDIALOG = "IS_SHOW_PILLOW_UPDIALOG";
    public static final String START_PLAY_MUSIC = "START_PLAY_MUSIC";
    public static final String IS_CONTINUE_SLEEP = "IS_CONTINUE_SLEEP";
    public static final String S2_IS_PLAY_NATURE = "S2_IS_PLAY_NATURE";
    public static final String S2_IS_PLAY_TIPS="S2_IS_PLAY_TIPS";
    public static final String LOG_ID = "LOG_ID";
    //报告分享
    public static final String FIRST_SHARE_RECORD = "FIRST_SHARE_RECORD";
    public static final String IS_IN_WHITELIST = "IS_IN_WHITELIST";
    public static final String IS_CHALLENGE_SHAN = "IS_CHALLENGE_SHAN";
    public static final String LOGINTYPE = "LOGINTYPE";
    public static final String IS_SHOW_S2_WAKE_TIPS = "IS_SHOW_S2_WAKE_TIPS";
    public static final String IS_LOGO_SHAN = "IS_LOGO_SHAN";
    public static final String IS_HOUTAI = "IS_HOUTAI";
    public static final String START_SLEEP_TIME = "START_SLEEP_TIME";

    //版本号
    public static final String APP_VERSION_IN_CACHE = "APP_VERSION_IN_CACHE";
    public static final String APP_FIRST_OPEN_TIME = "APP_FIRST_OPEN_TIME";
    //新手引导
    public static final String IS_FIRST = "IS_FIRST";
    //3.8.8版本第一次进入
    public static final String IS_FIRST_INTO_APP_3_8_8 = "IS_FIRST_INTO_APP_3_8_8";
    public static final String CHALLENGE_RESULT = "CHALLENGE_RESULT";
    public static final String SLEEP_RANK_KEY = "SLEEP_RANK_KEY";
    public static final String SLEEP_RANK_KEY_TIME = "SLEEP_RANK_KEY_TIME";
    public static final String CHALLENGE = "CHALLENGE";
    public static final String PLAN_X = "PLAN_X";
    public static final String GET_DATA_AMOUNT = "GET_DATA_AMOUNT";
    /**
     * CHALLENGE, CHALLENGE_RESULT, CHALLENGE_RESULT_DAYS and CHALLENGE_RESULT_SUCCESS_DAYS each
     * begin with a shorter one; they stay independent under equals, but a startsWith test on a
     * shorter value would also match the longer ones.
     */
    public static final String CHALLENGE_RESULT_DAYS = "CHALLENGE_RESULT_DAYS";
    public static final String CHALLENGE_RESULT_SUCCESS_DAYS = "CHALLENGE_RESULT_SUCCESS_DAYS";
    public static final String CHALLENGE_FIRST = "CHALLENGE_FIRST";
    public static final String SCORE_AVG = "SCORE_AVG";
    public static final String PHONE_NUMBER = "PHONE_NUMBER";
    public static final String REGISTER_TIME = "REGISTER_TIME";
    public static final String EMAIL_NUMBER = "EMAIL_NUMBER";
    public static final String TEST_TYPE = "TEST_TYPE";
    public static final String ENABLE_SETTING = "ENABLE_SETTING";
    public static final String ENABLE_SETTING_URL = "ENABLE_SETTING_URL";
    public static final String REMIND_EARLY = "REMIND_EARLY";
    public static final String INTO_SHOPPING_CONTENT = "INTO_SHOPPING_CONTENT";
    public static final String IS_SHOW_MAKE_HOUSE_DIALOG = "IS_SHOW_MAKE_HOUSE_DIALOG";
    public static final String IS_SHOW_PILLOW_GUID = "IS_SHOW_PILLOW_GUID";
    public static final String IS_SHOW_DIAOCHUANG = "IS_SHOW_DIAOCHUANG";
    public static final String IS_PILLOW_MUSIC_PLAYING = "IS_PILLOW_MUSIC_PLAYING";
    public static final String IS_BINDING_PILLOW = "IS_BINDING_PILLOW";
    /**
     * The BING_DEVICE_ group keeps this spelling in name and value alike;
     * BING_DEVICE_VERSION_INNET and BING_DEVICE_VERSION_BEFOR_UPDATA extend BING_DEVICE_VERSION
     * into longer, separate strings.
     */
    public static final String BING_DEVICE_NAME = "BING_DEVICE_NAME";
    public static final String BING_DEVICE_MAC = "BING_DEVICE_MAC";
    public static final String BING_DEVICE_BATTERY = "BING_DEVICE_BATTERY";
    public static final String BING_DEVICE_VERSION = "BING_DEVICE_VERSION";
    public static final String BING_DEVICE_SD_AVAILABLE = "BING_DEVICE_SD_AVAILABLE";
    public static final String BING_DEVICE_SD_TOTAL = "BING_DEVICE_SD_TOTAL";
    public static final String BING_DEVICE_MCU = "BING_DEVICE_MCU";
    public static final String BING_DEVICE_CHARGING = "BING_DEVICE_CHARGING";
    public static final String BING_DEVICE_SN = "BING_DEVICE_SN";
    public static final String BING_DEVICE_VERSION_INNET = "BING_DEVICE_VERSION_INNET";
    public static final String BING_DEVICE_MODEL = "BING_DEVICE_MODEL";
    /**
     * Unlike its neighbours, the value is camelCase "sleepState" rather than the upper-case field
     * name; string comparison is case-sensitive, so "SLEEP_STATE" and "sleepstate" are different
     * values.
     */
    public static final String SLEEP_STATE = "sleepState";
    public static final String IS_PILLOW_SLEEPING = "IS_PILLOW_SLEEPING";
    public static final String PILLOW_MUSIC_POSITION = "PILLOW_MUSIC_POSITION";
    public static final String PILLOW_MUSIC_NAME = "PILLOW_MUSIC_NAME";
    public static final String PILLOW_ALARM_NAME = "PILLOW_ALARM_NAME";
    public static final String CARD_SLIDE_FIRST = "CARD_SLIDE_FIRST";
    public static final String MAPAGER_FIRST = "MAPAGER_FIRST";
    public static final String SLEEPINFO_FIRST = "SLEEPINFO_FIRST";
    public static final String TANSUO_FIRST = "TANSUO_FIRST";
    public static final String PILLOW_PAGER_FIRST = "PILLOW_PAGER_FIRST";
    public static final String SLEEPPAGER_FIRST = "SLEEPPAGER_FIRST";
    public static final String LULLABYPAGER_FIRST = "LULLABYPAGER_FIRST";
    public static final String ZHU_MIAN_PAGER_FIRST = "ZHU_MIAN_PAGER_FIRST";
    public static final String SLEEPRECORDPAGER_FIRST = "SLEEPRECORDPAGER_FIRST";
    public static final String IS_FIRST_INTO_SLEEPPAGER = "IS_FIRST_INTO_SLEEPPAGER";
    public static final String IS_FIRST_INTO_WORKREST = "IS_FIRST_INTO_WORKREST";
    public static final String IS_FIRST_INTO_APP = "IS_FIRST_INTO_APP";
    public static final String MUSIC_PLAY_MODE = "MUSIC_PLAY_MODE";
    public static final String NET_TYPE = "NET_TYPE";

    /**
     * Two parallel sets start here, one with ZAOQI and one with ZAOSHUI: each has a _FLAG,
     * _COUNTEN, _COUNTEN_FAIL and IS_JOIN_..._PLAN string, while IS_JOIN_PLAN without either infix
     * is a third, separate value.
     */
    public static final String ZAOQI_FLAG ="ZAOQI_FLAG";
    public static final String ZAOQI_COUNTEN ="ZAOQI_COUNTEN";
    public static final String XIAOSUHI_MIN ="XIAOSUHI_MIN";
    public static final String IS_JOIN_ZAOQI_PLAN ="IS_JOIN_ZAOQI_PLAN";
    public static final String SYNC_REPORT_COUNT ="SYNC_REPORT_COUNT";
    public static final String IS_QUANBU ="IS_QUANBU";
    public static final String ZAOSHUI_FLAG ="ZAOSHUI_FLAG";
    public static final String ZAOSHUI_COUNTEN ="ZAOSHUI_COUNTEN";
    public static final String ZAOSHUI_COUNTEN_FAIL ="ZAOSHUI_COUNTEN_FAIL";
    public static final String XIAOSHUI_COLOCKHOUR ="XIAOSHUI_COLOCKHOUR";
    public static final String XIAOSHUI_COLOCKMIN ="XIAOSHUI_COLOCKMIN";
    public static final String XIAOSHUI_TIME ="XIAOSHUI_TIME";
    public static final String IS_JOIN_PLAN ="IS_JOIN_PLAN";
    public static final String ZAOQI_COUNTEN_FAIL ="ZAOQI_COUNTEN_FAIL";
    public static final String IS_JOIN_ZAOSHUI_PLAN ="IS_JOIN_ZAOSHUI_PLAN";

    //上次播放的音乐id
    public static final String PLAY_MUSIC_ID ="PLAY_MUSIC_ID";
    /**
     * The value is lower-case "is_first_binding", so it differs from the field name and from
     * IS_BINDING_PILLOW; matching must keep the exact casing.
     */
    public static final String IS_FIRST_BINDING ="is_first_binding";
    //上次播放的音乐位置
    public static final String LAST_PLAYMUSIC_POSITION ="LAST_PLAYMUSIC_POSITION";
    //上次播放的音乐类型
    public static final String PLAY_MUSIC_TYPE ="PLAY_MUSIC_TYPE";

    //第一次记录
    public static final String IS_RECORD ="IS_RECORD";
    //睡眠的状态
    public static final String SLEEP_START ="SLEEP_START";
    //提示已经查看
    public static final String IS_SHOW_MODE_NOTIFY_SLEEP ="IS_SHOW_MODE_NOTIFY_SLEEP";
    //提示已经查看
    public static final String IS_SHOW_MODE_NOTIFY_CHANGE ="IS_SHOW_MODE_NOTIFY_CHANGE";
    //睡眠卡片模式
    public static final String MODE_STATE ="MODE_STATE";
    public static final String STOP_SLEEP_WITHOUT_S2 ="STOP_SLEEP_WITHOUT_S2";
    public static final String IS_FIRST_PILLOW_SLEEP ="IS_FIRST_PILLOW_SLEEP";
    public static final String BIND_PHONE_REMIND_TIME ="BIND_PHONE_REMIND_TIME";
    public static final String ADDRESS_CACHE_TIME ="ADDRESS_CACHE_TIME";
    public static final String CRASH_LOG ="CRASH_LOG";

    //历史入睡时间
    public static final String START_SLEEP_OCLOCK_TIME ="START_SLEEP_OCLOCK_TIME";
    //s2睡眠状态
    public static final String S2_SLEEP_STATUS ="S2_SLEEP_STATUS";
    //s2入睡时间
    public static final String S2_START_SLEEP_TIME ="S2_START_SLEEP_TIME";
    //很久以前的睡眠时间
    public static final String BT_SLEEP_DURATION ="BT_SLEEP_DURATION";
    //距离现在的实时睡眠时间
    public static final String BT_RUN_DURATION ="BT_RUN_DURATION";
    /**
     * IS_FRIST_INTA_ALARE and IS_FRIST_INTA_REMIND use these spellings in name and value alike, so
     * a text search has to use them exactly as written.
     */
    public static final String IS_FRIST_INTA_ALARE ="IS_FRIST_INTA_ALARE";
    public static final String IS_FRIST_INTA_REMIND ="IS_FRIST_INTA_REMIND";
    public static final String NEED_NEW_OSATEMP ="NEED_NEW_OSATEMP";
    public static final String IS_A2DP_MUSIC_PLAYING ="IS_A2DP_MUSIC_PLAYING";
    public static final String A2DP_BIND_STATUS ="A2DP_BIND_STATUS";
    public static final String PILLOW_IP ="PILLOW_IP";
    public static final String PILLOW_WIFI_IP ="PILLOW_WIFI_IP";
    public static final String PILLOW_SSID ="PILLOW_SSID";
    public static final String PILLOW_VOLUME ="PILLOW_VOLUME";
    public static final String NEST_ARTICLE_TIME ="NEST_ARTICLE_TIME";
    public static final String CRC_32 ="CRC_32";


    public static final String HAS_SLEEPDATA="HAS_SLEEPDATA";
    public static final String ISDIALOG="ISDIALOG";
    public static final String RING_UPDATE_TIME="RING_UPDATE_TIME";
    public static final String MUSIC_UPDATE_TIME="MUSIC_UPDATE_TIME";
    public static final String ALBUM_ID="ALBUM_ID";
    public static final String REPORT_RANK="REPORT_RANK";
    public static final String TIME_TO_OPEN_ALARM="TIME_TO_OPEN_ALARM";
    public static final String YOUZAN_DEFAULT_ID="YOUZAN_DEFAULT_ID";
    public static final String IS_RELOGIN="IS_RELOGIN";
    public static final String ADVICE_KAIPIN ="ADVICE_KAIPIN";
    public static final String SMART_ALARM_TIME="SMART_ALARM_TIME";
    public static final String FLOAT_VIEW_UNIQUE = "FLOAT_VIEW_UNIQUE";

    public static final String SHOW_POWERSETTING_DIALOG = "SHOW_POWERSETTING_DIALOG";

    public static final String IS_HAS_CARE="IS_HAS_CARE";

    public static final String AVG_SLEEP_TIMES = "AVG_SLEEP_TIMES";
    public static final String AVG_SLEEP_TIME = "AVG_SLEEP_TIME";
    public static final String BING_DEVICE_VERSION_BEFOR_UPDATA="BING_DEVICE_VERSION_BEFOR_UPDATA";

    public static final String OFFICICAL_FAIL_NO_SIGN_SHOWED = "OFFICICAL_FAIL_NO_SIGN_SHOWED";

    /**
     * These two values drop the long field-name prefix and are just "U_SHOW" and "D_SHOW", short
     * enough that a new constant elsewhere with the same text would point at the same entry.
     */
    public static final String OFFICIAL_PRE_CHALLENGE_RESULT_U_SHOW = "U_SHOW";
    public static final String OFFICIAL_PRE_CHALLENGE_RESULT_D_SHOW = "D_SHOW";

    public static final String NEW_CHALLENGE_SHOW_IS_FIRST = "NEW_CHALLENGE_SHOW_IS_FIRST";

    /**
     * Unlike the two SHOW constants above, the U and D variants here keep the full name as their
     * value, so only the letter before _FIRST tells each pair apart.
     */
    public static final String OFFICIAL_CHALLENGE_PUNCH_CLOCK_U_FIRST = "OFFICIAL_CHALLENGE_PUNCH_CLOCK_U_FIRST";
    public static final String OFFICIAL_CHALLENGE_PUNCH_CLOCK_D_FIRST = "OFFICIAL_CHALLENGE_PUNCH_CLOCK_D_FIRST";
    /**
     * New constants can go anywhere in the class, since the order of compile-time constant fields
     * has no effect on their values.
     */
    public static final String SNAILVIP_CHALLENGE_PUNCH_CLOCK_FIRST = "SNAILVIP_CHALLENGE_PUNCH_CLOCK_FIRST";

}
