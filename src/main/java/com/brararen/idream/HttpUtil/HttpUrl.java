/*
 * Holds the relative request paths as compile-time String constants collected in one class with no
 * instance state. Every value begins with a slash and carries no scheme or host, so a base address
 * has to be put in front before a request can be made. The paths fall under four prefixes:
 * /snail/v1, /snail-sns, /snail-challenge and /challenge-brand. No constant is built from another,
 * so moving one prefix means editing every constant under it. Because the fields are static final
 * Strings initialized with literals, the Java compiler copies their values into each class that
 * reads them, so a changed path takes effect only once those classes are recompiled.
 */
package com.brararen.idream.HttpUtil;

/**
 * 请求地址类
 */

public class HttpUrl {

    /**
     * Register and login sit under /snail/v1/user together with the captcha validation, password
     * reset, profile update and avatar paths that follow. Each spells out the shared
     * /snail/v1/user part in full, so changing that stem means editing each of these constants
     * separately.
     */
    public static final String REGISTER = "/snail/v1/user/register";
    public static final String LOGIN = "/snail/v1/user/login";
    public static final String CHECKNUM = "/snail/v1/user/captcha/validate";
    public static final String FORGETPASS = "/snail/v1/user/password/reset";
    public static final String EDITUSERINFO = "/snail/v1/user/update";
    public static final String FORGETEMAIL = "/snail/v1/user/password/retrieve";
    public static final String GETHEADIMG = "/snail/v1/user/avatar/get";
    public static final String DESCRIPTION = "/snail/v1/sleep/data/description/alter";
    public static final String DREAMLAND = "/snail/v1/sleep/dreamland/alter";
    public static final String SELFEVALUATION = "/snail/v1/sleep/selfevaluation/alter";
    public static final String SLEEP_DATA_UPLOAD = "/snail/v1/sleep/data/upload";
    /**
     * This path and the one on the next line share the /snail/v1/sleep/data/get stem and differ
     * only in the last segment, list versus file. A slip in that segment compiles fine and sends
     * the request to the other endpoint instead of failing.
     */
    public static final String SLEEP_DATA_DOWNLOAD = "/snail/v1/sleep/data/get/list";
    public static final String SLEEP_DATA_DOWNFILE = "/snail/v1/sleep/data/get/file";
    public static final String NATURE_LIST = "/snail/v1/nature/list";
    public static final String SLEEP_ADVICE_DAY = "/snail/v1/sleep/advice/getDayAdvice";
    public static final String SLEEP_ADVICE_WEEK = "/snail/v1/sleep/advice/getWeekAdvice";
    public static final String SLEEP_ADVICE_MOTH = "/snail/v1/sleep/advice/getMonthAdvice";
    public static final String UPGRADE = "/snail/v1/version/get";
    public static final String SEND_JPUSH = "/snail/v1/message/user/create";
    public static final String HUIYUAN_TYPE = "/snail/v1/vip/category/list";
    public static final String USER_HIUYUAN = "/snail/v1/profile/get";
    /**
     * Payment paths come in create and query pairs: this one goes with PAY_RESULT_URL, NEW_PAY_URL
     * with NEW_PAY_RESULT_URL, PAY_HUIYUAN with PAY_HUIYUAN_RESULT, and NEW_PAY_HUIYUAN with
     * NEW_PAY_HUIYUAN_RESULT. Each NEW_ variant adds only an aw segment, for example
     * /snail/v1/order/create versus /snail/v1/order/aw/create.
     */
    public static final String PAY_URL = "/snail/v1/order/create";
    public static final String PAY_RESULT_URL = "/snail/v1/order/query";
    public static final String JUBAO = "/snail/v1/sdvoice/report";
    /**
     * This is the first path under the /snail-sns prefix instead of /snail/v1. It carries no
     * version segment, so a change applied to the /snail/v1 paths does not reach it.
     */
    public static final String UPDATA_MYCAER_REMARK = "/snail-sns/folk/remark";
    public static final String CHANGE_BIND_PNONE = "/snail/v1/user/phone/change";
    public static final String BIND_PNONE = "/snail/v1/user/phone/bind";
    public static final String URENCY_MESSAGE_INFO = "/snail/v1/message/get/urgency";
    public static final String DIAOCHAUNG_PAGE = "/snail/v1/window/get/ad/channel";
    public static final String LAIPIN_PAGE = "/snail/v1/screen/get/ad/channel";
    public static final String ADVERTISEMENT = "/snail/v1/screen/qn/get";
    public static final String BIND_DEVICE = "/snail/v1/userPillow/bind";
    public static final String USER_PILLOW_INFO = "/snail/v1/userPillow/get/list";
    public static final String COLLECT_PHONE_INFO = "/snail/v1/version/collect";
    public static final String ZHU_MIAM_BANNER = "/snail/v1/lullabyAd/get";
    public static final String CHECK_PNONE_AVAILABLE = "/snail/v1/user/phone/available";
    /**
     * PILLOW_S2_UPDATA further down is this same path with an extra s2 segment before upgrade.
     * That makes the two separate endpoints, not one path with a parameter.
     */
    public static final String PILLOW_UPDATA = "/snail/v1/smartDevice/get/upgrade";
    public static final String DATA_DELETE = "/snail/v1/sleep/data/remove";
    public static final String FIRST_SHARE = "/snail/v1/certification/get/upload";
    public static final String NOT_FIRST_SHARE = "/snail/v1/sdvoice/share";
    public static final String FOUND_PAGE_URL = "/snail/v1/version/get/foundPage";
    public static final String BELL_URL = "/snail/v1/bell/get/list";
    public static final String BELL_DOWN_URL = "/snail/v1/bell/get/download";
    public static final String TANSUO = "/snail/v1/sdvoice/page/explore";
    public static final String FRIEND_DREAMTALK = "/snail-sns/friends/sdvoices/list";
    public static final String MY_SHARE_DREAM_TALK = "/snail/v1/sdvoice/page/mySdvoices";
    /**
     * This holds exactly the same string as LIST_FOR_FRIEND, so both names reach one endpoint.
     * Changing only one of them makes callers of the two names hit different paths.
     */
    public static final String MY_SHARE_DREAM_TALK_FOR_FRIENDS = "/snail/v1/sdvoice/page/listForFriend";
    public static final String REMOVE_MY_SHARE_DREAM_TALK = "/snail/v1/sdvoice/remove";
    public static final String AD_TYPE_URL = "/snail/v1/adTask/get/ad/channel";
    public static final String APP_UPGRADE = "/snail/v1/version/get/appUpgrade";
    public static final String BIND_STATUS = "/snail/v1/userPillow/get/bindStatus";
    public static final String LIST_FOR_FRIEND = "/snail/v1/sdvoice/page/listForFriend";
    public static final String GET_UPLOAD_DREAM_TOKEN = "/snail/v1/clouddream/upload/token/get";
    public static final String CLOUD_DREAM_LIST = "/snail/v1/clouddream/list";
    public static final String CLOUD_DREAM_DOWNLOAD_URL = "/snail/v1/clouddream/url/get";
    public static final String CLOUD_DREAM_NAME_UPDATE = "/snail/v1/clouddream/update";
    public static final String CLOUD_DREAM_DELETE = "/snail/v1/clouddream/delete";
    public static final String OPERATE = "/snail/v1/window/qn/get";
    public static final String USER_IS_CHALLENGE = "/snail/v1/user/isChallenge";
    /**
     * CHALLENGE_HOME_PAGER_NEW on the next line swaps the final list segment for listForCoupon.
     * Both remain defined, so code can target either endpoint.
     */
    public static final String CHALLENGE_HOME_PAGER = "/snail-challenge/challenge/homePage/list";
    public static final String CHALLENGE_HOME_PAGER_NEW = "/snail-challenge/challenge/homePage/listForCoupon";
    public static final String CHALLENGE_RESULT_CUSTOM_PERSON_LIST_URL = "/snail-challenge/custom/result/person/list";
    public static final String GIVE_UP_CHALLENGE = "/snail/v1/cp/giveUp";
    public static final String CHALLENGE_WITHDRAW_STATUS = "/snail/v1/cp/withdrawStatus";
    public static final String CHALLENGE_RECORD = "/snail/v1/cp/sleeprecord";
    public static final String CHECK_WALLET_STATUS = "/snail/v1/cp/wallet/status";
    public static final String CHECK_WALLET_RECORD = "/snail/v1/cp/walletrecord";
    public static final String PIC_YANZHENG_CODE_GET = "/snail/v1/captcha/getCode";
    public static final String PIC_YANZHENG_CODE_CHECK = "/snail/v1/captcha/checkCode";
    public static final String WX_CANCEL_PAY = "/snail-challenge/official/channelPay";
    public static final String GET_NET_MONITOR_URL = "/snail/v1/netMonitor/qn/get";
    public static final String START_SLEEP_PEOPLE_NUMBER = "/snail/v1/rank/waitsleep";
    public static final String BIND_REMOVE = "/snail/v1/userPillow/remove";
    public static final String CHALLENGE_RECORD_LIST_URL = "/snail-challenge/challenge/record/list";
    public static final String HEALTHY_SLEEP_LIST = "/snail/v1/article/get/list";
    public static final String PUNCH_CLOCK_URL = "/snail-challenge/sign/create";
    public static final String VIP_CHALLENGE_RECORD_LIST = "/snail-challenge/challenge/record/vip/list";
    public static final String UP_ERRORLOG = "/snail/v1/error/collect";
    public static final String PILLOW_S2_UPDATA = "/snail/v1/smartDevice/get/s2/upgrade";
    public static final String MUSIC_LIST = "/snail/v1/single/list";
    public static final String MUSIC_FREE_LIST = "/snail/v1/single/free/list";
    /**
     * Unlike every other constant, this path ends with a slash, so it works as a prefix: a request
     * built from it needs the rest of the path appended. For example, /snail/v1/single/ plus abc
     * gives /snail/v1/single/abc. Appending text that starts with its own slash would produce a
     * double slash.
     */
    public static final String ADD_LISTEN_NUM = "/snail/v1/single/";

    public static final String UP_LOAD_STATIS = "/snail/v1/sleep/data/uploadStatistics";
    public static final String MESSAGE_LIST_INFO = "/snail/v1/snailmessage/list";
    public static final String RANK_LIST_URL = "/snail-challenge/ranking/list";
    public static final String WHITE_LIST = "/snail/v1/smartDevice/get/whiteStatus";
    public static final String GET_SNORE_TOKEN = "/snail/v1/snore/get/upload";
    public static final String CHECK_PHONE_SMS_CODE = "/snail/v1/sms/verifySms";
    public static final String COMMIT_COMMENT = "/snail/v1/sdvoicecomment/create";
    public static final String GET_COMMENT_LIST = "/snail/v1/sdvoicecomment/get/list";
    public static final String GET_BRAND_INFO = "/snail/v1/device/list/brandInfo";
    public static final String GET_AVATAR_TOKEN = "/snail/v1/user/avatar/upload/token";
    public static final String NEW_PAY_URL = "/snail/v1/order/aw/create";
    public static final String NEW_PAY_RESULT_URL = "/snail/v1/order/aw/query";
    /**
     * This follows the same create and query pairing as the order paths, but under /snail/v1/pay
     * instead of /snail/v1/order.
     */
    public static final String PAY_HUIYUAN = "/snail/v1/pay/create";
    public static final String PAY_HUIYUAN_RESULT = "/snail/v1/pay/query";
    public static final String NEW_PAY_HUIYUAN = "/snail/v1/pay/aw/create";
    public static final String NEW_PAY_HUIYUAN_RESULT = "/snail/v1/pay/aw/query";
    public static final String CHALLENGE_PUNCH_CLOCK_RECORD_URL = "/snail-challenge/sign/list";
    /**
     * Creation pairs with the paid path on the next line. The vip and official challenge paths
     * below use the same pattern: vip/create with vip/paid, and official/join with official/paid.
     */
    public static final String CUSTOM_CHALLENGE_MAKE_HOUSE = "/snail-challenge/custom/create";
    public static final String CUSTOM_CHALLENGE_WXPAY_RESULT = "/snail-challenge/custom/paid";

    /**
     * This list path and CUSTOM_CHALLENGE_HOUSE_LIST_V2 differ only by the v2 segment before list.
     * Both stay defined, so each endpoint can still be targeted.
     */
    public static final String CUSTOM_CHALLENGE_HOUSE_LIST = "/snail-challenge/custom/list";
    public static final String CUSTOM_CHALLENGE_HOUSE_INFO = "/snail-challenge/custom/detail";
    public static final String CUSTOM_CHALLENGE_CHECK_HOUSE_MIMA = "/snail-challenge/custom/password/validate";
    public static final String CUSTOM_CHALLENGE_RESET_HOUSE_PASSWORD = "/snail-challenge/custom/password/update";
    public static final String CUSTOM_CHALLENGE_JOIN_HOUSE = "/snail-challenge/custom/join";
    public static final String CUSTOM_CHALLENGE_HOUSE_PEOPLE_LIST = "/snail-challenge/custom/person/list";
    public static final String CUSTOM_CHALLENGE_KICKO_PEOPLE = "/snail-challenge/custom/person/kickoff";
    public static final String CUSTOM_CHALLENGE_HOUSE_LIST_V2 = "/snail-challenge/custom/v2/list";

    public static final String SNAIL_VIP_CHALLENGE_PAY_URL = "/snail-challenge/challenge/vip/create";
    public static final String SNAIL_VIP_CHALLENGE_PAY_RESULT_URL = "/snail-challenge/challenge/vip/paid";

    public static final String OFFICIAL_CHALLENGE_PAY_URL = "/snail-challenge/official/join";
    public static final String OFFICIAL_CHALLENGE_PAY_RESULT_URL = "/snail-challenge/official/paid";


    /**
     * Withdraw sits under /snail/v1/cp with the give-up, withdraw status, sleep record and wallet
     * paths above. It is not under /snail-challenge/wallet, which the wechat bind and wallet list
     * paths further down use.
     */
    public static final String WALLET_WITHDRAW = "/snail/v1/cp/withdraw";
    public static final String IS_AGREE_TO_SHARE = "/snail/v1/sleep/data/sdvoice/trans";
    public static final String GET_SDVOICES = "/snail/v1/sdvoice/page/sdVoices";
    public static final String GET_SDVOICES_SEVEN_DAY = "/snail/v1/sdvoice/page/sdVoicesSevenDay";
    public static final String GOOD_COMMENT = "/snail/v1/sdvoice/good";
    public static final String NOT_GOOD_COMMENT = "/snail/v1/sdvoice/notgood";

    public static final String OFFICIAL_CHALLENGE_MAX_MONEY = "/snail-challenge/official/get/maxMoney";

    public static final String OFFICIAL_CHALLENGE_GET_INFO_RESULT = "/snail-challenge/official/getInfo";
    public static final String GET_PHONE_SMS_CODE = "/snail/v1/sms/sendSms";
    public static final String SHARE_CHALLENGE_OPERATE_LIST = "/snail-challenge/shareChallenge/operate/list";
    public static final String BIND_WATCH_OPENID = "/snail/v1/user/wx/authorization";
    public static final String GET_UPSTATUS = "/snail/v1/snore/collect";
    public static final String ALBUM_LIST = "/snail/v1/music/album/list";
    public static final String FIND_FRIEDN = "/snail-sns/friends/queryUser";
    public static final String FIND_FRIEDN_BYUSER = "/snail-sns/friends/queryByUser";
    public static final String SHENQING_CARE = "/snail-sns/application/create";
    public static final String GET_CARE_RECEIVE = "/snail-sns/application/to/list";
    public static final String SHENQING_CHULI = "/snail-sns/application/operate";
    public static final String GET_SNAIL_CARE_LIST = "/snail-sns/folk/list";
    public static final String DELETE_CARW_PEOPLE = "/snail-sns/folk/delete";
    public static final String XIUGAI_CARE_BIAOQIAN = "/snail-sns/folk/label/update";
    /**
     * This differs from BIND_DEVICE, /snail/v1/userPillow/bind, only by the mandatory segment
     * before bind. Both are kept as separate endpoints.
     */
    public static final String BIND_DEVICES2 = "/snail/v1/userPillow/mandatory/bind";
    public static final String ADD_FRIEND = "/snail-sns/friends/apply/create";
    public static final String GET_FRIEND_SLEEPREPORT_LIST = "/snail-sns/folk/sleepdata/list";
    public static final String GET_FRIENDS_LIST = "/snail-sns/friends/get/list";
    public static final String GET_FRIENDRECEIVE_LIST = "/snail-sns/friends/apply/get/list";
    public static final String GET_SDVOICE = "/snail/v1/sdvoice/get";
    public static final String CURRENT_CHALLENGE_RECORD_URL = "/snail-challenge/challenge/record/list/current";
    public static final String GOOD_HABIT_NOTICE_URL = "/snail-challenge/notice/get";
    public static final String DELETE_FRIEND = "/snail-sns/friends/relieve";
    public static final String OFFICIAL_DETAILS_URL = "/snail-challenge/official/detail";
    public static final String QUERY_CUSTOM_CHALLENGE_HOUSE = "/snail-challenge/custom/query";
    public static final String GET_SNAIL_COIN = "/snail/v1/coin/get";
    public static final String GET_SNAIL_COIN_RECORD = "/snail/v1/coin/order/list";
    public static final String GET_LULLABY_BY_DUIHUANMA = "/snail/v1/redeem/exchange";
    public static final String GET_CHALLENGE_TICKET_LIST = "/snail-challenge/coupon/get/list";
    public static final String FRIEND_SHENQING_CHULI = "/snail-sns/friends/apply/operation";
    public static final String UPDATA_REMARK = "/snail-sns/friends/remark";
    public static final String GET_DADGE_LIST = "/snail-sns/userInsignia/insignia/get/list";
    public static final String GET_USER_DADGE_LIST = "/snail-sns/userInsignia/get/list";
    public static final String UPDATA_USER_DADGE = "/snail-sns/userInsignia/update";
    public static final String GET_SHARE_MATERIAL = "/snail-challenge/challenge/share/getMaterial";
    public static final String CUSTOM_BIND_WECHAT = "/snail-challenge/wallet/bind/wechat";
    public static final String WALLET_DETAILS_LIST_URL = "/snail-challenge/wallet/list";
    /**
     * This is the first path under the /challenge-brand prefix, which shares no segment with
     * /snail-challenge even though both hold record/list paths. The weight, join, list and sign
     * list paths near the end use the same prefix.
     */
    public static final String BRANT_CHALLENGE_RECORD_LIST_URL = "/challenge-brand/record/list";
    public static final String GET_START_SLEEP_RANK = "/snail/v1/rank/index";
    public static final String UP_START_SLEEP_NUMBER = "/snail/v1/rank/startsleep";
    public static final String UP_START_SLEEP_RANK = "/snail/v1/rank/ranking";
    /**
     * The close and get log switch paths share /snail/v1/debug and differ in the post and get
     * segments. Those segments are only part of the path string and do not by themselves set the
     * HTTP method of a request.
     */
    public static final String CLOSE_LOG ="/snail/v1/debug/post/closeLogSwitch" ;
    public static final String GET_UPLOAD_INFO ="/snail/v1/debug/get/logSwitch" ;
    public static final String GET_PERMISSION_INFO = "/snail/v1/device/get/info";
    public static final String GOOD_APP_RECOMMENDED = "/snail/v1/recommendation/qn/get";
    public static final String GET_SHOPPING_URL = "/snail/v1/shop/url/get";
    public static final String NEW_DREAM_TALK_TAB = "/snail/v1/sdvoice/list/tabInfo";


    public static final String GET_FLOATVIEW_INFO = "/snail/v1/floatingWindow/get";
    public static final String GATED_TEST = "/snail/v1/gatedTest/view";
    public static final String MUSIC_BOUTIQUE_LIST = "/snail/v1/single/boutique/list";

    /**
     * The brand paths split between record, for weight/add and sign/list, and brand, for join and
     * list. A request has to use the segment that matches its constant, since the two halves are
     * not interchangeable.
     */
    public static final String BRAND_CHALLENGE_ADD_WEIGHT = "/challenge-brand/record/weight/add";
    public static final String JOIN_BRAND_CHALLENGE="/challenge-brand/brand/join";
    public static final String GET_BRAND_CHALLENGE_LIST="/challenge-brand/brand/list";
    public static final String GET_BRAND_RECORD="/challenge-brand/record/sign/list";

    /**
     * The two point paths under /snail-sns/point differ only in the segment before receive, ad
     * versus phone.
     */
    public static final String CLACK_AD_GET_JIFEN="/snail-sns/point/ad/receive";
    public static final String PHONE_GET_JIFEN="/snail-sns/point/phone/receive";

}
