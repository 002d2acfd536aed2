/*
 * Gathers the app's server roots and endpoint paths, and rewrites URLs toward a local backend.
 * When the class loads, a stored host-type preference is read once and used as an index into
 * three-entry arrays. That fixes every root for the life of the process, and debug follows from
 * the same value. The path constants begin with a slash and hold no host, so a root plus a path
 * makes a full address, as getMusicShareUrl does. Separately, getLocalHost reads a system property
 * on every call. localUrl then uses that answer to swap the scheme, host and port of an http(s)
 * URL, and the upload converter reuses localUrl.
 */
package com.brararen.idream.data.network;

import com.brararen.idream.utils.PrefsUtils;

/**
 * Every member is static, and static initializers run in textual order. So SERVICE_TYPE has to be
 * assigned before the root arrays index it, and baseurl and baseurlCommunity before the aliases
 * that copy them. An exception thrown in any of these initializers, such as one from an
 * out-of-range host type, appears as an ExceptionInInitializerError on the first use of the class.
 * After that, later uses fail with NoClassDefFoundError, so one bad stored preference makes every
 * constant here unreachable.
 */
public class HttpUrlConfig {

    // 服务器类型，0为正式服务器
    private static final int SERVICE_TYPE = PrefsUtils.getInt("hostType", 0);


    // 非正式服务器时为调试模式
    public static boolean debug = !(SERVICE_TYPE == 0);

    /**
     * This is a plain compile-time constant with no per-type array, so it stays the same whatever
     * hostType holds. Java may copy its value into the classes that read it, so changing it needs
     * those callers recompiled. The array-picked roots below are not constants and are always read
     * at run time.
     */
    public static final String youzanUrl = "https://uic.youzan.com";

    /**
     * Every root built this way has three entries, one for each host type in order 0, 1 and 2, and
     * SERVICE_TYPE selects one of them once at class load. A stored type outside that range, such
     * as 3 or -1, throws ArrayIndexOutOfBoundsException here during initialization.
     * challengeH5Baseurl and pillowH5Baseurl list these same three entries, and baseurlADLog
     * copies the value chosen here. Editing one of those arrays therefore does not change the
     * others.
     */
    public static final String baseurl = new String[]{"https://vendor.example", "https://api.vendor.example", "https://api.vendor.example"}[SERVICE_TYPE];
    /**
     * This matches baseurl for types 1 and 2 and differs only at type 0. So in both non-formal
     * modes the two names give the same address, while on the formal server they reach two
     * separate hosts.
     */
    public static final String baseurl1 = new String[]{"https://api1.vendor.example", "https://api.vendor.example", "https://api.vendor.example"}[SERVICE_TYPE];
    /**
     * Here types 1 and 2 point at different servers, unlike in baseurl. Type 1 is an https host,
     * and type 2 is a plain-http address with an explicit port. baseurlBrand lists the same two
     * non-formal entries, so in those modes challenge requests and brand requests share one
     * server.
     */
    public static final String tempBaseurl = new String[]{"https://challenge.vendor.example", "https://chtest.vendor.example", "http://192.168.1.211:8080"}[SERVICE_TYPE];
    /**
     * Only the type-0 entry differs from tempBaseurl's. Changing either non-formal server in one
     * array without the other splits brand and challenge traffic in that mode.
     */
    public static final String baseurlBrand = new String[]{"https://brand.vendor.example", "https://chtest.vendor.example", "http://192.168.1.211:8080"}[SERVICE_TYPE];
    /**
     * The formal entry here is the same https host that baseurl uses for types 1 and 2, so on the
     * formal server news shares it. Types 1 and 2 both use one plain-http address with an explicit
     * port, so in the non-formal modes the news paths reach a separate server.
     */
    public static final String baseurlNews = new String[]{"https://api.vendor.example", "http://192.168.0.238:8080", "http://192.168.0.238:8080"}[SERVICE_TYPE];
    /**
     * baseurlNewCommunity copies this value, so the two community roots always resolve to the same
     * address. Types 1 and 2 share one plain-http address, and baseurlNightTalk lists that same
     * address for those types.
     */
    public static final String baseurlCommunity = new String[]{"https://community.vendor.example", "http://203.0.113.51", "http://203.0.113.51"}[SERVICE_TYPE];
    /**
     * This follows baseurl's pattern: its own formal host, and for types 1 and 2 the same https
     * host that baseurl uses there. In those modes the music paths are told apart from the main
     * ones only by their path prefix.
     */
    public static final String baseurlMusic = new String[]{"https://music.vendor.example", "https://api.vendor.example", "https://api.vendor.example"}[SERVICE_TYPE];
    /**
     * The non-formal entries are the same as in baseurlMusic and baseurl. So in modes 1 and 2,
     * report, music and main requests all reach one host and differ only by path prefix.
     */
    public static final String baseurlReport = new String[]{"https://report.vendor.example", "https://api.vendor.example", "https://api.vendor.example"}[SERVICE_TYPE];
    /**
     * Night-talk requests have their own formal host but share the community root's plain-http
     * address for types 1 and 2. The night-talk path constants further down carry their own
     * prefix, which separates the two services on that shared server.
     */
    public static final String baseurlNightTalk = new String[]{"https://ntalk.vendor.example", "http://203.0.113.51", "http://203.0.113.51"}[SERVICE_TYPE];


    /**
     * 挑战的H5的地址
     */

    public static final String challengeH5Baseurl = new String[]{"https://vendor.example", "https://api.vendor.example", "https://api.vendor.example"}[SERVICE_TYPE];

    /**
     * 展示官方地址H5服务器
     */

    public static final String officialShowH5Baseurl = new String[]{"https://challenge.vendor.example", "https://api.vendor.example", "https://api.vendor.example"}[SERVICE_TYPE];

    /**
     * 社区的H5的地址
     */
    public static final String communityH5Baseurl = new String[]{"https://vendor.example", "http://api.vendor.example", "http://api.vendor.example"}[SERVICE_TYPE];


    /**
     * H5的地址
     */
    public static final String pillowH5Baseurl = new String[]{"https://vendor.example", "https://api.vendor.example", "https://api.vendor.example"}[SERVICE_TYPE];

    /**
     * 广告日志的地址. RetrofitUtil keeps one service per root it knows and answers null for any
     * other, so the ad-log requests (ADLogJobIntentService, AD64LogJobIntentService) go to the main
     * root.
     */
    public static final String baseurlADLog = baseurl;

    /**
     * 新社区的地址: the root of ApiServiceUtil.getRequestForCommunity, the community root that
     * RetrofitUtil knows.
     */
    public static final String baseurlNewCommunity = baseurlCommunity;

    /**
     * 音乐分享H5的地址; the sharer appends the music's unique id and the user's ids.
     */
    public static String getMusicShareUrl() {
        // The share path is appended to the H5 root chosen at class load, and the result does not
        // go through localUrl. So the page address follows hostType but ignores the idream.host
        // setting. pillowH5Baseurl has no trailing slash, which keeps a single slash at the join.
        // At type 0, for example, the result is the formal H5 root followed by
        // /snailH5/share-music.html.
        return pillowH5Baseurl + "/snailH5/share-music.html";
    }

    /**
     * The one setting that points the backend at this machine: the system property
     * "idream.host", an address such as http://127.0.0.1:8080 (-Didream.host=... on the mvn
     * command line). The roots above stay as written and hostType still picks among them; every
     * request the app's HttpClient clients send, and every URL passed through localUrl, goes to
     * this address instead, with its path and query kept. Unset, it is DEFAULT_LOCAL_HOST
     * wherever the program runs on a desktop JVM (its runs and tests here), and nothing on an
     * Android device; set empty, the roots are used as written.
     */
    public static final String LOCAL_HOST_PROPERTY = "idream.host";

    /**
     * This must be an absolute address with an http or https scheme. localUrl parses it with
     * HttpUrl.parse and returns URLs unchanged when that fails. Any path added to it would be
     * ignored, since only scheme, host and port are copied. The 8080 here is written into every
     * rewritten URL, whereas a scheme-default port, such as 80 for http, would be left out of the
     * rewritten text.
     */
    public static final String DEFAULT_LOCAL_HOST = "http://127.0.0.1:8080";

    /**
     * The address of LOCAL_HOST_PROPERTY, read on each call, or null when the roots are used as
     * written.
     */
    public static String getLocalHost() {
        // The property is read on every call rather than cached. So a System.setProperty at run
        // time, for example inside a test, changes where the next localUrl call points, while the
        // roots chosen by SERVICE_TYPE stay as they were.
        String host = System.getProperty(LOCAL_HOST_PROPERTY);
        // Only an absent property reaches the platform check. A property that is present but blank
        // is handled below and always turns the rewrite off, even on a desktop JVM.
        if (host == null) {
            // Android's runtime reports this java.vm.vendor value, so an unset property means no
            // rewrite on a device and DEFAULT_LOCAL_HOST on any other JVM. A JVM that reports no
            // vendor gives null here, which compares unequal, so it also gets the default.
            return "The Android Project".equals(System.getProperty("java.vm.vendor")) ? null : DEFAULT_LOCAL_HOST;
        }
        return host.trim().isEmpty() ? null : host.trim();
    }

    /**
     * url with its scheme, host and port replaced by those of getLocalHost(); url itself when
     * the setting is off or url is not an http(s) address.
     */
    public static String localUrl(String url) {
        // The host is read first, so when the setting is off the input comes back untouched. That
        // skips both parses and any normalization HttpUrl would apply to the text.
        String host = getLocalHost();
        // A null url comes back as null instead of reaching HttpUrl.parse. The check for it comes
        // after getLocalHost, so a null host returns early even for a non-null url.
        if (host == null || url == null) {
            return url;
        }
        // HttpUrl.parse returns null instead of throwing, both for malformed text and for schemes
        // other than http and https. That null is what lets the check below fall back to the
        // original string.
        okhttp3.HttpUrl target = okhttp3.HttpUrl.parse(url);
        // The local address is parsed again on every call, matching getLocalHost's per-call read.
        // Only its scheme, host and port are used afterwards, so any path, query or credentials
        // written into the setting are dropped.
        okhttp3.HttpUrl local = okhttp3.HttpUrl.parse(host);
        // If either parse fails, url is returned exactly as given. An ftp or relative URL, or a
        // local host value with no scheme, turns the rewrite off for that call only and raises no
        // error.
        if (target == null || local == null) {
            return url;
        }
        return target.newBuilder().scheme(local.scheme()).host(local.host()).port(local.port()).build().toString();
    }

    /**
     * The UrlConverter of the app's Qiniu uploads (Configuration.Builder.urlConverter): the
     * upload host's URL through localUrl, so the uploads follow the same setting.
     */
    public static final com.qiniu.android.http.UrlConverter QINIU_URL_CONVERTER = HttpUrlConfig::localUrl;


    //-------------------------------------- channel -------------------------------------------------

    /**
     * 获取广告渠道
     */
    public static final String AD_TYPE_URL = "/snail/v1/adTask/get/ad/channel";

    /**
     * 获取安卓升级信息
     */
    public static final String APP_UPGRADE = "/snail/v1/version/get/appUpgrade";
    /**
     * 获取应用推荐
     */
    public static final String GET_APP_RECOMAND = "/snail/v1/recommendation/get";


    /**
     * accessKey刷新
     */
    public static final String ACCESSKEY_REFRESH = "/snail/v1/access/refresh";

    /**
     * 获取轮播图
     */
    public static final String ZHU_MIAM_BANNER = "/snail/v1/lullabyAd/get";

    /**
     * 获取小睡广告
     */
    public static final String AD_BANNER = "/snail/v1/lullabyAd/get/";

    /**
     * 启动页广告
     */
    public static final String AD_SNAIL_SPLASH = "/snail/v1/screen/qn/get";

    /**
     * 获取窗口广告
     */
    public static final String GET_WINDOW_AD = "/snail/v1/window/qn/get";

    /**
     * 获取网络监测配置
     */
    public static final String GET_NET_MONITOR_URL = "/snail/v1/netMonitor/qn/get";

    /**
     * 获取系统消息列表
     */
    public static final String GET_SYSTEM_MESSAGE = "/snail/v1/snailmessage/list";


    /**
     * 登录
     */
    public static final String LOGIN = "/snail/v1/user/login";

    /**
     * 号码登录
     */
    public static final String LOGIN_IDENTIFY = "/snail/v1/user/phone/login";


    /**
     * 注册
     */
    public static final String REGISTER = "/snail/v1/user/register";

    /**
     * 编辑个人信息
     */
    public static final String EDITUSERINFO = "/snail/v1/user/update";


    /**
     * 找回密码
     */
    public static final String GET_EMAIL_CODE = "/snail/v1/user/password/retrieve";


    /**
     * 重置密码
     */
    public static final String FIND_PASS_WORD = "/snail/v1/user/password/reset";

    /**
     * 获取头像上传token
     */
    public static final String GET_AVATAR_TOKEN = "/snail/v1/user/avatar/upload/token";



    /**
     * 获取手机验证码
     */
    public static final String GET_PHONE_SMS_CODE = "/snail/v1/sms/sendSms";

    /**
     * 绑定手机号
     */
    public static final String BIND_PNONE = "/snail/v1/user/phone/bind";

    /**
     * 检验手机号可以使用
     */
    public static final String CHECK_PNONE_AVAILABLE = "/snail/v1/user/phone/available";

    /**
     * 检验手机号验证码
     */
    public static final String CHECK_PHONE_SMS_CODE = "/snail/v1/sms/verifySms";

    /**
     * 检查邮箱验证码
     */
    public static final String CHECK_EMAIL_CODE = "/snail/v1/user/captcha/validate";


    /**
     * 修改绑定手机号
     */
    public static final String CHANGE_BIND_PNONE = "/snail/v1/user/phone/change";


    /**
     * 设置手机登录密码
     */
    public static final String SET_IDENTIFY_LOGIN_PASSWORD = "/snail/v1/user/password/set";


    /**
     * 获取云梦话url
     */
    public static final String GET_CLOUD_DREAMTALK_URL = "/snail/v1/clouddream/url/get";


    /**
     * 上传梦话token
     */
    public static final String UPLOAD_CLOUD_DREAMTALK = "/snail/v1/clouddream/upload/token";

    /**
     * 删除梦话
     */
    public static final String DELETE_CLOUD_DREAMTALK = "/snail/v1/clouddream/delete";

    /**
     * 获取云梦话列表
     */
    public static final String GET_CLOUD_DREAMTALK = "/snail/v1/clouddream/list";

    /**
     * 获取广告梦话详情
     */
    public static final String GET_DREAM_TALK_DETAILS_FOR_AD_URL = "/community/dream/post/ad/detail";


    /**
     * 批量删除梦话
     */
    public static final String DELETE_CLOUD_DREAMTALK_BATCH = "/snail/v1/clouddream/batch/delete";


    //-------------------------------------- news -------------------------------------------------

    /**
     * 获取资讯分类
     */
    public static final String GET_NEWS_CATEGORY = "/snail-information/information/get/via/category";

    /**
     * 获取资讯列表
     */
    public static final String GET_NEWS_LIST = "/snail-information/information/get/via/news";

    /**
     * 获取wuli资讯分类
     */
    public static final String GET_MOFEI_NEWS_CATEGORY = "/snail-information/information/get/wuli/category";

    /**
     * 获取wuli资讯列表
     */
    public static final String GET_MOFEI_NEWS_LIST = "/snail-information/information/get/wuli/news";


    //-------------------------------------- community -------------------------------------------------
    /**
     * 上传图片获取token
     */
    public static final String COMMUNITY_UPLOAD_TOKEN_URL = "/community/dream/post/upload/token/get";

    /**
     * 加载个人首页
     */
    public static final String PERSONAL_HOME_PAGE_URL = "/community/user/homepage";

    /**
     * 公开个人首页
     */
    public static final String PUBLIC_PERSONAL_HOME_PAGE_URL = "/community/user/visible";

    /**
     * 自定义访问个人首页
     */
    public static final String PRIVACY_PERSONAL_HOME_PAGE_URL = "/community/user/visible";

    /**
     * 加载他人首页
     */
    public static final String OTHER_HOME_PAGE_URL = "/community/user/other/homepage";
    /**
     * 获取黑名单列表
     */
    public static final String GET_BLACK_LIST = "/community/blacklist/list";

    /**
     * 添加黑名单
     */
    public static final String ADD_BLACK_LIST = "/community/blacklist/add";


    /**
     * 删除黑名单
     */
    public static final String REMOVE_BLACK_LIST = "/community/blacklist/remove";

    /**
     * 添加访问
     */
    public static final String ADD_VISITOR_URL = "/community/visitor/add";

    /**
     * 获取好友提醒列表
     */
    public static final String GET_FRIEND_MESSAGE = "/community/message/friend/list";

    /**
     * 获取消息列表
     */
    public static final String GET_COMMUNITY_MESSAGE = "/community/message/list";

    /**
     * 获取消息详情
     */
    public static final String GET_COMMUNITY_MESSAGE_DETAILS_URL = "/community/message/detail/get";

    /**
     * 获取im信息
     */
    public static final String GET_IM_INFO = "/community/statistics/get";

    /**
     * 刷新最新动态
     */
    public static final String REFRESH_COMMUNITY_URL = "/community/dream/post/feeds/latest";

    /**
     * 查看更多
     */
    public static final String LOADMORE_COMMUNITY_URL = "/community/dream/post/feeds/next";

    /**
     * 创建动态
     */
    public static final String CREATE_COMMUNITY_DREAM_TALK_URL = "/community/dream/post/create";

    /**
     * 删除动态
     */
    public static final String DELETE_COMMUNITY_DREAM_TALK_URL = "/community/dream/post/delete";

    /**
     * 更新动态
     */
    public static final String UPDATE_COMMUNITY_DREAM_TALK_URL = "/community/dream/post/update";


    /**
     * 举报动态
     */
    public static final String REPORT_COMMUNITY_DREAM_TALK_URL = "/community/dream/post/report";

    /**
     * 点赞动态
     */
    public static final String COMMUNITY_DREAM_TALK_THUMBS_UP_URL = "/community/dream/post/good";

    /**
     * 取消点赞动态
     */
    public static final String COMMUNITY_DREAM_TALK_THUMBS_DOWN_URL = "/community/dream/post/good/cancel";

    /**
     * 添加收藏动态
     */
    public static final String FAVORITE_COMMUNITY_DREAM_TALK_URL = "/community/dream/post/favorite/create";


    /**
     * 取消收藏动态
     */
    public static final String DELETE_FAVORITE_COMMUNITY_DREAM_TALK_URL = "/community/dream/post/favorite/delete";

    /**
     * 获取收藏列表
     */
    public static final String GET_FAVORITE_COMMUNITY_DREAM_TALK_LIST_URL = "/community/dream/post/favorite/list";

    /**
     * 获取参与列表
     */
    public static final String GET_JOIN_COMMUNITY_DREAM_TALK_LIST_URL = "/community/participation/list";

    /**
     * 删除参与
     */
    public static final String DELETE_JOIN_COMMUNITY_DREAM_TALK_URL = "/community/participation/delete";

    /**
     * 创建分享梦话
     */
    public static final String CREATE_SHARE_DREAM_TALK_URL = "/community/dream/share/create";

    /**
     * 分享梦话上传token
     */
    public static final String SHARE_DREAM_TALK_UPLOAD_TOKEN_URL = "/community/dream/share/upload/token/get";

    /**
     * 加载梦话详情
     */
    public static final String GET_DREAM_TALK_DETAILS_URL = "/community/dream/post/detail";

    /**
     * 获取评论
     */
    public static final String GET_ALL_COMMENT_LIST_URL = "/community/dream/post/comment/list/all";

    /**
     * 获取热门评论
     */
    public static final String GET_HOT_COMMENT_LIST_URL = "/community/dream/post/comment/list/hot";

    /**
     * 创建评论或回复
     */
    public static final String CREATE_COMMENT_OR_REPLY_URL = "/community/dream/post/comment/create";

    /**
     * 删除评论或回复
     */
    public static final String DELETE_COMMENT_OR_REPLY_URL = "/community/dream/post/comment/delete";

    /**
     * 举报评论或回复
     */
    public static final String REPORT_COMMENT_OR_REPLY = "/community/dream/post/comment/report";


    /**
     * 点赞评论或回复
     */
    public static final String THUMB_UP_COMMENT_URL = "/community/dream/post/comment/good";

    /**
     * 取消点赞评论或回复
     */
    public static final String THUMB_DOWN_COMMENT_URL = "/community/dream/post/comment/good/cancel";

    /**
     * 获取自己发布梦话列表(时间维度)
     */
    public static final String COMMUNITY_MY_RELEASE_DREAMTALK_LIST_BY_TIME_URL = "/community/dream/post/list/created";

    /**
     * 获取自己发布梦话列表(偏移量维度)
     */
    public static final String COMMUNITY_MY_RELEASE_DREAMTALK_LIST_BY_OFFSET_URL = "/community/dream/post/list";

    /**
     * 获取自己发布梦话列表
     */
    public static final String PERSONAL_RELEASE_DREAMTALK_LIST_URL = "/community/dream/post/list";

    /**
     * 获取他人发布梦话列表
     */
    public static final String OTHER_RELEASE_DREAMTALK_LIST_URL = "/community/dream/post/list/others";

    /**
     * 获取赞列表
     */
    public static final String LIKE_ME_LIST_URL = "/community/like/list";

    /**
     * 搜索用户
     */
    public static final String SEARCH_USER_URL = "/community/user/query";

    /**
     * 关注列表
     */
    public static final String ATTENTION_LIST_URL = "/community/follow/list";

    /**
     * 添加关注
     */
    public static final String FOLLOW_ADD_URL = "/community/follow/add";

    /**
     * 取消关注
     */
    public static final String FOLLOW_CANCEL_URL = "/community/follow/cancel";

    /**
    * 强制取消关注
    */
    public static final String FOLLOW_CANCEL_BY_USER = "/community/follow/user/cancel";

    /**
     * 赞
     */
    public static final String LIKE_ADD_URL = "/community/like/create";

    /**
     * 取消赞
     */
    public static final String LIKE_CANCEL_URL = "/community/like/delete";


    /**
     * 粉丝列表
     */
    public static final String GET_COMMUNITY_FANSLIST = "/community/fans/list";

    /**
     * 获取关注列表
     */
    public static final String GET_COMMUNITY_FOLLOWLIST = "/community/follow/list";

    /**
     * 获取好友列表
     */
    public static final String GET_COMMUNITY_FRIENDSLIST = "/community/friend/list";

    /**
     * 获取访客列表
     */
    public static final String GET_COMMUNITY_VISITORLIST = "/community/visitor/list";

    /**
     * 获取新消息
     */
    public static final String GET_NEW_MESSAGE_COUNT = "/community/messagebox/get";



    /**
     * 用户id组获取简介。头像。名字
     */
    public static final String GET_USER_BASEINFO = "/community/user/brief/get";


    /**
     * 上传用户头像
     */
    public static final String UPDATE_UESR_HEAD = "/community/user/uploadAvatar";
    /**
     *修改个人信息
     */
    public static final String UPDATE_UESR_INFO = "/community/user/update";

    /**
     * 用戶发布的照片上传
     */
    public static final String UPDATE_UESR_ADDPHOTO = "/community/user/update/photo";

    /**
     *用戶发布的照片排序
     */
    public static final String UPDATE_UESR_PHOTO_ORDER = "/community/user/sort/photo";


    /**
     *加备注
     */
    public static final String ADD_FRIEND_REMARK = "/community/friend/remark";


    /**
     *获取照片上传token
     */
    public static final String GET_PHOTO_TOKEN = "/community/user/upload/token";

    /**
     *关闭消息通知
     */
    public static final String SWITCH_OFF_COMMUNITY = "/community/message/switch/close";

    /**
     *打开消息通知
     */
    public static final String SWITCH_ON_COMMUNITY = "/community/message/switch/open";

    /**
     *获取消息通知状态
     */
    public static final String SWITCH_COMMUNITY_STATE = "/community/message/switch/get";


    //-------------------------------------- music -------------------------------------------------


    /**
     * 获取商城url
     */
    public static final String GET_SHOPPING_URL = "/snail/v1/shop/url/get";

    /**
     * 获取冥想单曲列表
     */
    public static final String MEDITATION_LIST = "/snail-music/music/meditation/single/list";

    /**
     * 获取冥想专辑列表
     */
    public static final String MEDITATION_ALBUM = "/snail-music/music/meditation/album/list";



    /**
     * 夜聊心跳
     */
    public static final String HEART_BEAT_NIGHT_TALK = "/night-talk/heartbeat";

    /**
     * 小睡音乐
     */
    public static final String GET_HELPSLEEPMUSIC_LIST = "/snail-music/music/sleeping/single/list";

    /**
     * 获取支付状态
     */
    public static final String GET_PAY_INFO_INSNAIL = "/snail-music/music/sleeping/queryOrder";

    /**
     * 获取小睡故事音频列表
     */
    public static final String GET_STORY_MUSIC_LIST = "/snail-music/music/story/single/list";


    /**
     * 获取小睡故事音频主播列表
     */
    public static final String GET_STORY_ANCHOR_LIST = "/snail-music/music/story/anchor/list";


    /**
     * 获取安卓闹钟提示音
     */
    public static final String SNAIL_REMIND = "/snail-music/music/snailTone/list";
    /**
     * 获取安卓闹钟广播彩铃
     */
    public static final String STAR_REMIND = "/snail-music/music/starTone/list";

    /**
     * 获取IOS闹钟提示音
     */
    public static final String SNAIL_RING = "/snail-music/music/snailBell/list";
    /**
     * 获取IOS闹钟广播彩铃
     */
    public static final String STAR_RING = "/snail-music/music/starBell/list";

    /**
     * 获取IOS闹钟提示音统计数据
     */
    public static final String STAR_RING_STATISTICS = "/snail-music/music/starBell/statistics";
    /**
     * 获取安卓闹钟广播彩铃统计数据
     */
    public static final String STAR_REMIND_STATISTICS = "/snail-music/music/starTone/statistics";

    /**
     * 自然原音分类
     */
    public static final String NATURAL_DATA_CATEGORY = "/snail-music/music/natural/category/list";
    /**
     * 自然原音分类音频
     */
    public static final String NATURAL_DATA_SOUND = "/snail-music/music/natural/sound/list";

    /**
     * 创建支付
     */
    public static final String GET_PAY_MEDITATION_MUSIC_SPECIAL_INFO = "/snail-music/music/meditation/unifiedOrder";

    /**
     * 创建支付
     */
    public static final String GET_PAY_MUSIC_SPECIAL_INFO = "/snail-music/music/sleeping/unifiedOrder";

    /**
     * 创建支付
     */
    public static final String GET_PAY_STORY_MUSIC_SPECIAL_INFO = "/snail-music/music/sleeping/story/unifiedOrder";

    /**
     * 获取主播专辑
     */
    public static final String GET_ANCHOR_SPRCIAL_LIST = "/snail-music/music/anchor/album/list";



    /**
     * 获取小睡故事音频专辑列表
     */
    public static final String GET_STORY_SPECIAL_LIST = "/snail-music/music/story/album/list";

    /**
     * 获取小睡故事音频专辑热门列表
     */
    public static final String GET_HOT_STORY_SPECIAL_LIST = "/snail-music/music/story/album/hot/list";

    /**
     * 获取小睡音乐专辑列表
     */
    public static final String GET_HELPSLEEPMUSIC_SPECIAL_LIST = "/snail-music/music/sleeping/album/list";

    /**
     * 上传小睡音乐播放记录
     */
    public static final String UP_SLEEP_MUSIC_INFO = "/snail-music/music/sleeping/playStatistics";

    /**
     * 上传故事小睡音乐播放记录
     */
    public static final String UP_STORY_MUSIC_INFO = "/snail-music/music/story/playStatistics";

    /**
     * 上传冥想音乐播放记录
     */
    public static final String UP_MEDITATION_MUSIC_INFO = "/snail-music/music/meditation/playStatistics";

    /**
     * 获取小睡音乐专辑详情(包括音频和专辑详情)
     */
    public static final String GET_SPECIAL_INFO = "/snail-music/music/sleeping/album/info";
    /**
     * 获取主播信息(包括主播和放的专辑)
     */
    public static final String GET_ANCHOR_INFO = "/snail-music/music/anchor/info";


    /**
     * 获取故事专辑详情
     */
    public static final String GET_STORY_SPECIAL_INFO = "/snail-music/music/story/album/info";

    /**
     * 点赞主播
     */
    public static final String LIKE_ANCHOR = "/snail-music/music/anchor/like";

    /**
     * 收藏小睡音乐单曲
     */
    public static final String FAVORITE_HELP_MUSIC = "/snail-music/music/sleeping/single/favorite";

    /**
     * 取消收藏小睡音乐单曲
     */
    public static final String UNFAVORITE_HELP_MUSIC = "/snail-music/music/sleeping/single/unFavorite";

    /**
     * 批量取消收藏小睡音乐单曲
     */
    public static final String UNFAVORITE_HELP_MUSICS = "/snail-music/music/sleeping/single/batch/unFavorite";

    /**
     * 收藏小睡音乐专辑
     */
    public static final String FAVORITE_HELP_ALBUM = "/snail-music/music/sleeping/album/favorite";

    /**
     * 取消收藏小睡音乐专辑
     */
    public static final String UNFAVORITE_HELP_ALBUM = "/snail-music/music/sleeping/album/unFavorite";

    /**
     * 批量取消收藏小睡音乐专辑
     */
    public static final String UNFAVORITE_HELP_ALBUMS = "/snail-music/music/sleeping/album/batch/unFavorite";

    /**
     * 收藏故事单曲
     */
    public static final String FAVORITE_STORY_MUSIC = "/snail-music/music/story/single/favorite";

    /**
     * 取消收藏故事单曲
     */
    public static final String UNFAVORITE_STORY_MUSIC = "/snail-music/music/story/single/unFavorite";

    /**
     * 批量取消收藏故事单曲
     */
    public static final String UNFAVORITE_STORY_MUSICS = "/snail-music/music/story/single/batch/unFavorite";

    /**
     * 收藏故事专辑
     */
    public static final String FAVORITE_STORY_ALBUM = "/snail-music/music/story/album/favorite";

    /**
     * 取消收藏故事专辑
     */
    public static final String UNFAVORITE_STORY_ALBUM = "/snail-music/story/music/album/unFavorite";

    /**
     * 批量取消收藏故事专辑
     */
    public static final String UNFAVORITE_STORY_ALBUMS = "/snail-music/story/music/album/batch/unFavorite";

    /**
     * 获取收藏专辑列表
     */
    public static final String MINE_ALBUM_LIKE = "/snail-music/music/favorite/albumList";

    /**
     * 获取收藏单曲列表
     */
    public static final String MINE_MUSIC_LIKE = "/snail-music/music/favorite/singleList";

    /**
     * 获取付费专辑列表
     */
    public static final String MINE_BUYED = "/snail-music/music/favorite/albumPayList";

    //-------------------------------------- pillow -------------------------------------------------

    /**
     * youle回调
     */
    public static final String LOGIN_YOULE = "/snail/v1/youle/callback";

    /**
     * 获取用户资料
     */
    public static final String USER_HIUYUAN = "/snail/v1/profile/get";

    /**
     * 获取日志开关
     */
    public static final String GET_UPLOAD_INFO = "/snail/v1/debug/get/logSwitch";


    /**
     * 关闭日志
     */
    public static final String CLOSE_LOG = "/snail/v1/debug/post/closeLogSwitch";

    /**
     * 枕头s2检查更新
     */
    public static final String PILLOW_S2_UPDATA = "/snail/v1/smartDevice/get/s2/upgrade";

    /**
     * 检查更新
     */
    public static final String UPGRADE = "/snail/v1/version/get";

    /**
     * 会员兑换
     */
    public static final String EXCHANGE_MEMBER = "/snail/v1/redeem/vip/exchange";

    /**
     * 创建会员支付
     */
    public static final String GET_PAY_MEMBER_INFO = "/snail/v1/pay/aw/create";

    /**
     * 查询会员支付状态
     */
    public static final String GET_REAL_PAY_MEMBER_INFO = "/snail/v1/pay/aw/query";

    /**
     * 创建支付
     */
    public static final String PAY_MEMBER_SNAIL = "/snail/v1/pay/create";

    /**
     * 获取会员分类列表
     */
    public static final String GET_MEMBER_LIST = "/snail/v1/vip/category/list";

    /**
     * 获取挑战广告
     */
    public static final String GET_OFFICIAL_ADVERTISEMENT = "/snail/v1/challenge/ad/get";


    /**
     * 挑战券列表
     */
    public static final String GET_CHALLENGE_TICKET_LIST = "/snail-challenge/coupon/get/list";

    /**
     * 解绑枕头
     */
    public static final String BIND_REMOVE = "/snail/v1/userPillow/remove";

    /**
     * 绑定设备
     */
    public static final String BIND_DEVICE = "/snail/v1/userPillow/bind";

    /**
     * 强制绑定设备
     */
    public static final String BIND_DEVICES2 = "/snail/v1/userPillow/mandatory/bind";


    /**
     * 获取绑定状态
     */
    public static final String BIND_STATUS = "/snail/v1/userPillow/get/bindStatus";


    /**
     * 微信关注之后绑定openId
     */
    public static final String BIND_WATCH_OPENID = "/snail/v1/user/wx/authorization";

    /**
     * 绑定极光
     */
    public static final String BIND_JPUSH_ID = "/snail/v1/message/user/create";

    /**
     * 获取白名单信息
     */
    public static final String WHITE_LIST = "/snail/v1/smartDevice/get/whiteStatus";

    /**
     * 品牌信息
     */
    public static final String GET_BRAND_INFO = "/snail/v1/device/list/brandInfo";

    /**
     * 获取设备信息
     */
    public static final String GET_PERMISSION_INFO = "/snail/v1/device/get/info";

    /**
     * 品牌挑战签到记录列表
     */
    public static final String GET_BRAND_RECORD = "/challenge-brand/record/sign/list";

    /**
     * 获取枕头信息的
     */
    public static final String USER_PILLOW_INFO = "/snail/v1/userPillow/get/list";

    /**
     * 品牌挑战推广
     */
    public static final String GET_BRAND_ADVERTISEMENT = "/snail/v1/challenge/promotion/get";


    /**
     * 浮窗信息
     */
    public static final String GET_FLOATVIEW_INFO = "/snail/v1/floatingWindow/get/list";



    //-------------------------------------- report -------------------------------------------------

    /**
     * 上传睡眠数据
     */
    public static final String SLEEP_DATA_UPLOAD = "/snail-report/sleep/data/upload";

    /**
     * 获取 数据下载
     */
    public static final String SLEEP_DATA_DOWNLOAD = "/snail-report/sleep/data/sync/list";

    /**
     * 获取 数据下载-旧版
     */
    public static final String SLEEP_DATA_DOWNLOAD_OLD = "/snail/v1/sleep/data/get/list";

    /**
     * 下载睡眠文件
     */
    public static final String SLEEP_DATA_DOWNFILE = "/snail/v1/sleep/data/get/file";

    /**
     * 删除睡眠数据
     */
    public static final String SLEEP_DATA_DELETE = "/snail-report/sleep/data/rm";

    /**
     * 修改睡眠数据
     */
    public static final String SLEEP_DATA_UPDATE = "/snail-report/sleep/data/update/auxiliary";

    /**
     * 发起关注
     */
    public static final String ADD_CARE = "/snail-report/folk/apply";

    /**
     * 同意关注
     */
    public static final String AGREE_CARE = "/snail-report/folk/agree";

    /**
     * 移除关注
     */
    public static final String REMOVE_CARE = "/snail-report/folk/black/rm";

    /**
     * 更新关注标签
     */
    public static final String UPDATA_CARE_LABEL = "/snail-report/folk/label/update";

    /**
     * 取消关注
     */
    public static final String CANCEL_CARE = "/snail-report/folk/rm";

    /**
     * 获取我关注的列表
     */
    public static final String GET_MY_CARE_LIST = "/snail-report/folk/list";

    /**
     * 获取关注我的列表
     */
    public static final String GET_CARE_ME_LIST = "/snail-report/folk/my/list";

    /**
     * 获取关注人的睡眠数据
     */
    public static final String GET_MY_CARE_REPORT = "/snail-report/folk/sleepData/list";

    //-------------------------------------- challenge -------------------------------------------------

    /**
     * 获取公告
     */
    public static final String GOOD_HABIT_NOTICE_URL = "/snail-challenge/notice/get";
    /**
     * 获取当前挑战记录
     */
    public static final String CURRENT_CHALLENGE_RECORD_URL = "/snail-challenge/challenge/record/list/current";

	/* *
     * 获取官方挑战的结果
	 */

    public static final String OFFICIAL_CHALLENGE_GET_INFO_RESULT = "/snail-challenge/official/getInfo";

	/* *
     * 挑战会员的结果
	 */

    public static final String SNAIL_VIP_CHALLENGE_PAY_RESULT_URL = "/snail-challenge/challenge/vip/paid";


    /**
     * 挑战 详情页
     */
    public static final String OFFICIAL_DETAILS_URL = "/snail-challenge/official/detail";

    /**
     * 获取签到记录列表
     */
    public static final String CHALLENGE_PUNCH_CLOCK_RECORD_URL = "/snail-challenge/sign/list";

    /**
     * 签到
     */
    public static final String PUNCH_CLOCK_URL = "/snail-challenge/sign/create";


    /**
     * 获取排行榜
     */
    public static final String RANK_LIST_URL = "/snail-challenge/ranking/list";

    /**
     * 挑战结算结果列表
     */
    public static final String CHALLENGE_RESULT_CUSTOM_PERSON_LIST_URL = "/snail-challenge/custom/result/person/list";

    /**
     * 品牌挑战体重记录
     */
    public static final String BRAND_CHALLENGE_ADD_WEIGHT = "/challenge-brand/record/weight/add";

    /**
     * 获取热门挑战
     */
    public static final String GET_HOT_CHALLENGE = "/snail-challenge/hot/get";

    /**
     * 首页官方,小睡,品牌 网络请求
     */
    public static final String CHALLENGE_HOME_PAGER_NEW = "/snail-challenge/challenge/homePage/listForCoupon";

    /**
     * 获取挑战记录列表
     */
    public static final String CHALLENGE_RECORD_LIST_URL = "/snail-challenge/challenge/record/list";

    /**
     * 获取会员挑战记录列表
     */
    public static final String VIP_CHALLENGE_RECORD_LIST = "/snail-challenge/challenge/record/vip/list";

    /**
     * 获取分享挑战信息
     */
    public static final String GET_SHARE_MATERIAL = "/snail-challenge/challenge/share/getMaterial";

    /**
     * 获取分享挑战操作列表
     */
    public static final String SHARE_CHALLENGE_OPERATE_LIST = "/snail-challenge/shareChallenge/operate/list";

    /**
     * 获取品牌挑战
     */
    public static final String GET_BRAND_CHALLENGE_LIST = "/challenge-brand/brand/list";
    /**
     * 加入品牌挑战
     */
    public static final String JOIN_BRAND_CHALLENGE = "/challenge-brand/brand/join";

    /**
     * 品牌挑战记录列表
     */
    public static final String BRANT_CHALLENGE_RECORD_LIST_URL = "/challenge-brand/record/list";

    /**
     * 获取挑战说明文案
     */
    public static final String CHALLENGE_DES_WORD = "/snail/v1/version/get/challengeTitle";

    /**
     * 创建挑战会员支付
     */
    public static final String SNAIL_VIP_CHALLENGE_PAY_URL = "/snail-challenge/challenge/vip/create";
    /**
     * 获取挑战官方的可以支付的最大钱数
     */
    public static final String OFFICIAL_CHALLENGE_MAX_MONEY = "/snail-challenge/official/get/maxMoney";

    /**
     * 挑战官方的申请挑战
     */
    public static final String OFFICIAL_CHALLENGE_PAY_URL = "/snail-challenge/official/join";

    /**
     * 挑战官方的申请挑战支付的结果
     */
    public static final String OFFICIAL_CHALLENGE_PAY_RESULT_URL = "/snail-challenge/official/paid";

    /**
     * 获取自定义习惯
     */
    public static final String CUSTOM_CHALLENGE_HOUSE_LIST_V2 = "/snail-challenge/custom/v2/list";

    /**
     * 查询自定义习惯
     */
    public static final String QUERY_CUSTOM_CHALLENGE_HOUSE = "/snail-challenge/custom/query";

    /**
     * 查看自定义习惯信息
     */
    public static final String CUSTOM_CHALLENGE_HOUSE_INFO = "/snail-challenge/custom/detail";

    /**
     * 获取自定义习惯中人的列表
     */
    public static final String CUSTOM_CHALLENGE_HOUSE_PEOPLE_LIST = "/snail-challenge/custom/person/list";

    /**
     * 加入自定义的习惯
     */
    public static final String CUSTOM_CHALLENGE_JOIN_HOUSE = "/snail-challenge/custom/join";

    /**
     * 微信支付自定义的结果
     */
    public static final String CUSTOM_CHALLENGE_WXPAY_RESULT = "/snail-challenge/custom/paid";

    /**
     * 官方挑战渠道支付
     */
    public static final String WX_CANCEL_PAY = "/snail-challenge/official/channelPay";

    /**
     * 创建自定义习惯
     */
    public static final String CUSTOM_CHALLENGE_MAKE_HOUSE = "/snail-challenge/custom/create";

    /**
     * 重置自定义密码
     */
    public static final String CUSTOM_CHALLENGE_RESET_HOUSE_PASSWORD = "/snail-challenge/custom/password/update";

    /**
     * 校验自定义房间密码
     */
    public static final String CUSTOM_CHALLENGE_CHECK_HOUSE_MIMA = "/snail-challenge/custom/password/validate";

    /**
     * 踢人出房间
     */
    public static final String CUSTOM_CHALLENGE_KICKO_PEOPLE = "/snail-challenge/custom/person/kickoff";

    /**
     * 钱包明细列表
     */
    public static final String WALLET_DETAILS_LIST_URL = "/snail-challenge/wallet/list";

    /**
     * 绑定微信
     */
    public static final String CUSTOM_BIND_WECHAT = "/snail-challenge/wallet/bind/wechat";

    /**
     * 获取钱包收益
     */
    public static final String WALLET_EARNINGS_URL = "/snail-challenge/wallet/earnings";

    /**
     * 获得钱包是否可以提现
     */
    public static final String CHALLENGE_WITHDRAW_STATUS = "/snail/v1/cp/withdrawStatus";

    /**
     * 提现接口
     */
    public static final String WALLET_WITHDRAW = "/snail/v1/cp/withdraw";

    /**
     * 查看钱包是否开启
     */
    public static final String CHECK_WALLET_STATUS = "/snail/v1/cp/wallet/status";

    //------------------------- chat ------------------------------------------------------------------------------------
    /**
     * 进入夜聊
     */
    public static final String ENTER_NIGHT_TALK = "/night-talk/enter";

    /**
     * 申请匹配
     */
    public static final String MATCH_NIGHT_TALK = "/night-talk/match";

    /**
     * 取消匹配
     */
    public static final String CANCEL_MATCH_NIGHT_TALK = "/night-talk/match/cancel";

    /**
     * 离开夜聊
     */
    public static final String LEAVE_NIGHT_TALK = "/night-talk/leave";


    /**
     * 获取夜聊话题
     */
    public static final String GET_CHAT_TOPICS = "/night-talk/topics";

    /**
     * 点亮匹配
     */
    public static final String CHAT_LIGHT_UP = "/night-talk/lightenup";

    /**
     * 聊天举报
     */
    public static final String CHAT_REPORT = "/night-talk/report";

    /**
     * 聊天举报
     */
    public static final String CHAT_REPORT_CREATE = "/night-talk/report/create";

    /**
     * 聊天举报图片上传凭证
     */
    public static final String CHAT_REPORT_IMG_TOKEN = "/night-talk/report/image/tokens";


}
