/*
 * Declares the app's HTTP API as a Retrofit service interface. Each abstract method pairs an HTTP
 * verb and a path with a parameter style, and Retrofit generates the implementation that turns
 * each call into a request. Every method returns Observable<String>, so responses arrive as raw
 * body text that callers must parse themselves. With the usual RxJava 2 adapter, nothing is sent
 * until the Observable is subscribed, and each subscription sends its own request. Parameters
 * travel as @QueryMap query strings, @FieldMap form bodies, a @Body, or multipart parts, and two
 * methods take their whole target through @Url. The interface holds no state and imposes no call
 * order of its own.
 */
package com.brararen.idream.data.network;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Retrofit can only build this interface when its instance has an RxJava 2 call adapter and a
 * converter that yields String bodies, because every return type here is Observable<String>. Each
 * path begins with "/", so Retrofit resolves it against the host of the base URL and drops any
 * path the base URL carries; a base URL whose path is /api/ still sends login to
 * /snail/v1/user/login on the same host. Where a parameter is typed HashMap rather than Map,
 * callers must pass a HashMap or a subclass, although Retrofit itself accepts any Map type.
 */
public interface HttpApiService {

    /**
     * 微信授权登录
     *
     * @param params retrofit字符串数组，格式subkey=value
     * @return 登录成功返回信息
     */
    @FormUrlEncoded
    @POST(value = "/snail/v1/user/wx/authorization")
    Observable<String> getUnifiedorder(@FieldMap Map<String, String> params);

    /**
     *使用有乐登录
     * @param params retrofit字符串数组，格式subkey=value
     * @return 有乐登录成功返回信息
     */
    @FormUrlEncoded
    @POST(value = "/snail/v1/youle/callback")
    Observable<String> loginbyyoule(@FieldMap Map<String, String> params);

    /**
     * 获取验证码
     *
     * @param params retrofit字符串数组，格式subkey=value
     * @return 返回信息
     */
    @FormUrlEncoded
    @POST(value = "/snail/v1/user/password/retrieve")
    Observable<String> getemailcode(@FieldMap Map<String, String> params);
    /**
     * 校验验证码
     *
     * @param params retrofit字符串数组，格式subkey=value
     * @return 返回信息
     */
    @FormUrlEncoded
    @POST(value = "/snail/v1/user/captcha/validate")
    Observable<String> checkemailcode(@FieldMap Map<String, String> params);
    /**
     * 设置新密码
     *
     * @param params retrofit字符串数组，格式subkey=value
     * @return 返回信息
     */
    @FormUrlEncoded
    @POST(value = "/snail/v1/user/password/set")
    Observable<String> setpassword(@FieldMap Map<String, String> params);
    /**
     * 重置密码
     *
     * @param params retrofit字符串数组，格式subkey=value
     * @return 返回信息
     */
    @FormUrlEncoded
    @POST(value = "/snail/v1/user/password/reset")
    Observable<String> findpassword(@FieldMap Map<String, String> params);

    /**
     * 注册
     *
     * @param params retrofit字符串数组，格式subkey=value
     * @return 返回信息
     */
    @FormUrlEncoded
    @POST(value = "/snail/v1/user/register")
    Observable<String> register(@FieldMap Map<String, String> params);

    /**
     * 更新用户信息
     *
     * @param params retrofit字符串数组，格式subkey=value
     * @return 返回信息
     */
    @FormUrlEncoded
    @POST(value = "/snail/v1/user/update")
    Observable<String> upuserinfo(@FieldMap Map<String, String> params);

    /**
     * 手机验证码登录
     *
     * @param params retrofit字符串数组，格式subkey=value
     * @return 登录成功返回信息
     */
    @FormUrlEncoded
    @POST(value = "/snail/v1/user/phone/login")
    Observable<String> loginbycode(@FieldMap Map<String, String> params);

    /**
     * 登录
     *
     * @param params retrofit字符串数组，格式subkey=value
     * @return 登录成功返回信息
     */
    @FormUrlEncoded
    @POST(value = "/snail/v1/user/login")
    Observable<String> login(@FieldMap Map<String, String> params);

    /**
     * 刷新access key
     *
     * @param params retrofit字符串数组，格式subkey=value
     * @return 返回信息
     */
    @FormUrlEncoded
    @POST(value = "/snail/v1/access/refresh")
    Observable<String> getAccessKey(@FieldMap Map<String, String> params);

    /**
     * 更改绑定的手机号
     *
     * @param params retrofit字符串数组，格式subkey=value
     * @return 返回信息
     */
    @FormUrlEncoded
    @POST(value = "/snail/v1/user/phone/change")
    Observable<String> changePhoneNumber(@FieldMap HashMap<String, String> params);

    /**
     * 判断该手机号是否存在
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST(value = "/snail/v1/user/phone/available")
    Observable<String> checkPhoneNumber(@FieldMap HashMap<String, String> params);

    /**
     * 绑定手机号
     *
     * @param params retrofit字符串数组，格式subkey=value
     * @return 返回信息
     */
    @FormUrlEncoded
    @POST(value = "/snail/v1/user/phone/bind")
    Observable<String> bindphone(@FieldMap Map<String, String> params);

    /**
     * 发送短信验证码
     *
     * @param params retrofit字符串数组，格式subkey=value
     * @return 请发送验证码是够成功返回码
     */
    @FormUrlEncoded
    @POST(value = "/snail/v1/sms/sendSms")
    Observable<String> getSMS(@FieldMap HashMap<String, String> params);

    /**
     * 校验短信验证码
     *
     * @param params retrofit字符串数组，格式subkey=value
     * @return 请发送验证码是够成功返回码
     */
    @FormUrlEncoded
    @POST(value = "/snail/v1/sms/verifySms")
    Observable<String> checkSMSCode(@FieldMap HashMap<String, String> params);

    /**
     * 获取枕头S1版本信息
     *
     * @param params retrofit字符串数组
     * @return 版本信息
     */
    @GET(value = "/snail/v1/version/get")
    Observable<String> getUpdatePillowS1(@QueryMap HashMap<String, String> params);

    /**
     * 获取App版本信息
     *
     * @param params retrofit字符串数组
     * @return App版本信息
     */
    @GET(value = "/snail/v1/version/get/appUpgrade")
    Observable<String> checkUpdateApp(@QueryMap Map<String, String> params);

    /**
     * GET /snail/v1/smartDevice/get/whiteStatus, with each entry of params appended to the URL as
     * a query parameter. Retrofit URL-encodes every key and value, so callers pass them unescaped.
     * A null key or value makes request building fail with IllegalArgumentException, and an empty
     * map sends the bare path with no query string. Unlike the upgrade lookups around it, this
     * parameter is declared as a HashMap, so a caller holding some other Map implementation must
     * copy it into a HashMap before calling.
     */
    @GET(value = "/snail/v1/smartDevice/get/whiteStatus")
    Observable<String> getWhiteList(@QueryMap HashMap<String, String> params);

    /**
     * 获取枕头S2升级信息
     * @param params
     * @return
     */
    @GET(value = "/snail/v1/smartDevice/get/s2/upgrade")
    Observable<String> getUpdatePillowS2(@QueryMap HashMap<String, String> params);
    /**
     * 获取设备信息
     *
     * @param params
     *         retrofit字符串数组
     *
     * @return
     */
    @GET(value = "/snail/v1/device/get/info")
    Observable<String> getPermissionInfo(@QueryMap Map<String, String> params);

    /**
     * 获取设备品牌信息
     *
     * @param params
     *         retrofit字符串数组
     *
     * @return
     */
    @GET(value = "/snail/v1/device/list/brandInfo")
    Observable<String> getBrandInfo(@QueryMap Map<String, String> params);

    /**
     * 绑定设备
     *
     * @param params retrofit字符串数组
     * @return 绑定设备成功返回信息
     */
    @FormUrlEncoded
    @POST(value = "/snail/v1/userPillow/bind")
    Observable<String> getBindDevices1(@FieldMap HashMap<String, String> params);

    /**
     * 强制绑定
     * @return
     */
    @FormUrlEncoded
    @POST(value = "/snail/v1/userPillow/mandatory/bind")
    Observable<String> getBindDevices2(@FieldMap HashMap<String, String> params);

    /**
     * 获取绑定情况数据
     *
     * @param params
     *         retrofit字符串数组
     *
     * @return 绑定结果数组
     */
    @GET(value = "/snail/v1/userPillow/get/bindStatus")
    Observable<String> getBindStatus(@QueryMap HashMap<String, String> params);

    /**
     * 获取绑定设备列表数据
     *
     * @param params
     *         retrofit字符串数组
     *
     * @return 绑定设备列表
     */
    @GET(value = "/snail/v1/userPillow/get/list")
    Observable<String> getPillowInfo(@QueryMap HashMap<String, String> params);

    /**
     * 移除已绑定的枕头设备
     *
     * @param params
     *         retrofit字符串数组
     *
     * @return 设备移除成功提示信息
     */
    @FormUrlEncoded
    @POST(value = "/snail/v1/userPillow/remove")
    Observable<String> getBindRemove(@FieldMap HashMap<String, String> params);

    /**
     * 关闭日志开关
     *
     * @param params
     *         retrofit字符串数组
     *
     * @return
     */
    @FormUrlEncoded
    @POST(value = "/snail/v1/debug/post/closeLogSwitch")
    Observable<String> closeLog(@FieldMap Map<String, String> params);

    /**
     * 获取日志开关状态
     *
     * @param params
     *         retrofit字符串数组
     *
     * @return
     */
    @GET(value = "/snail/v1/debug/get/logSwitch")
    Observable<String> getGetUploadInfo(@QueryMap Map<String, String> params);

    /**
     * 获取连接质量监测uri
     *
     * @param params
     *         retrofit字符串数组
     *
     * @return
     */
    @GET(value = "/snail/v1/netMonitor/qn/get")
    Observable<String> getNetMonitorUrl(@QueryMap Map<String, String> params);

    /**
     * 获取banner条数据
     *
     * @param params
     *         retrofit字符串数组
     *
     * @return
     */
    @GET(value = "/snail/v1/lullabyAd/get")
    Observable<String> getBannerDatas(@QueryMap Map<String, String> params);

    /**
     * 获取广告连接的url
     * @param params
     * @return
     */
    @GET(value = "/snail/v1/lullabyAd/get/")
    Observable<String> getBannerAd(@QueryMap Map<String, String> params);

    /**
     * 获取打开app时，启动页的广告
     * @param params
     * @return
     */
    @GET(value = "/snail/v1/screen/qn/get")
    Observable<String> getSnailSplashAd(@QueryMap Map<String, String> params);

    /**
     * 获取弹窗广告
     * @param params
     * @return
     */
    @GET(value = "/snail/v1/window/qn/get")
    Observable<String> getSnailwindowAd(@QueryMap Map<String, String> params);

    /**
     * 获取广告渠道
     * @param params
     * @return
     */
    @GET(value = "/snail/v1/adTask/get/ad/channel")
    Observable<String> getAdType(@QueryMap Map<String, String> params);

    /**
     * 获取移动端每个模块的推荐位
     * @param params
     * @return
     */
    @GET(value = "/snail/v1/recommendation/get")
    Observable<String> getAppRecomand(@QueryMap Map<String, String> params);

    /**
     * 获取悬浮窗的链接
     * @param params
     * @return
     */
    @GET(value = "/snail/v1/floatingWindow/get/list")
    Observable<String> getFloatADInfo(@QueryMap Map<String, String> params);

    /**
     * 获取商城链接
     *
     * @param params
     *         retrofit字符串数组
     *
     * @return
     */
    @GET(value = "/snail/v1/shop/url/get")
    Observable<String> getShoppingUrl(@QueryMap Map<String, String> params);

    /**
     * 获取云端梦话的上传token
     *
     * @param params
     *         retrofit字符串数组
     *
     * @return 凭证token
     */
    @GET(value = "/snail/v1/clouddream/upload/token")
    Observable<String> getCloudUploadToken(@QueryMap Map<String, String> params);

    /**
     * 获取云端梦话的地址url
     *
     * @param params
     *         retrofit字符串数组
     *
     * @return
     */
    @GET(value = "/snail/v1/clouddream/url/get")
    Observable<String> getCloudAudioUrl(@QueryMap Map<String, String> params);

    /**
     * 获取云端梦话列表
     *
     * @param params
     *         retrofit字符串数组
     *
     * @return
     */
    @GET(value = "/snail/v1/clouddream/list")
    Observable<String> getCloudAudio(@QueryMap Map<String, String> params);

    /**
     * 批量删除云端梦话
     *
     * @param params
     *         retrofit字符串数组
     *
     * @return
     */
    @FormUrlEncoded
    @POST(value = "/snail/v1/clouddream/batch/delete")
    Observable<String> deleteCloudDreamTalkBatch(@FieldMap HashMap<String, String> params);

    /**
     * Form POST to /snail/v1/clouddream/delete, the single-item sibling of
     * deleteCloudDreamTalkBatch above, which posts to /snail/v1/clouddream/batch/delete with the
     * same HashMap parameter type. Each map entry becomes one application/x-www-form-urlencoded
     * field, written in the map's iteration order, which the HashMap contract does not fix. An
     * empty map still sends a POST, just with an empty form body. A null key or value fails
     * request building with IllegalArgumentException.
     */
    @FormUrlEncoded
    @POST(value = "/snail/v1/clouddream/delete")
    Observable<String> deleteCloudDreamTalk(@FieldMap HashMap<String, String> params);

    /**
     * 上传睡眠数据
     *
     * @param params
     *         retrofit字符串数组
     *
     * @return 上传结果数组
     */
    @FormUrlEncoded
    @POST(value = "/snail-report/sleep/data/upload")
    Observable<String> upLoadSleepData(@FieldMap HashMap<String, String> params);

    /**
     * 更新睡眠报告的助眠参数
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST(value = "/snail-report/sleep/data/update/auxiliary")
    Observable<String> upDateSleepData(@FieldMap HashMap<String, String> params);

    /**
     * Form POST to /snail-report/sleep/data/rm, one of three calls under /snail-report/sleep/data,
     * alongside upLoadSleepData (upload) and upDateSleepData (update/auxiliary) just above. Like
     * them, it takes a HashMap and sends each entry as a URL-encoded form field. The reply comes
     * back as raw text, so the caller must read it to decide whether the removal worked. Through
     * the RxJava adapter, Retrofit itself signals onError only for a non-2xx status (as
     * HttpException) or for a transport or request-building failure.
     */
    @FormUrlEncoded
    @POST(value = "/snail-report/sleep/data/rm")
    Observable<String> deleteSleepData(@FieldMap HashMap<String, String> params);

    /**
     * 获取历史睡眠报告
     *
     * @param params
     *         retrofit字符串数组
     *
     * @return 获取历史睡眠报告
     */
    @GET(value = "/snail-report/sleep/data/sync/list")
    Observable<String> downloadSleepData(@QueryMap Map<String, String> params);

    /**
     * 获取历史睡眠报告
     *
     * @param params
     *         retrofit字符串数组
     *
     * @return 获取历史睡眠报告
     */
    @GET(value = "/snail/v1/sleep/data/get/list")
    Observable<String> getSleepReportList(@QueryMap Map<String, String> params);

    /**
     * 获取官方挑战广告数据
     *
     * @param params
     *         retrofit字符串数组
     *
     * @return
     */
    @GET(value = "/snail/v1/challenge/ad/get")
    Observable<String> getOfficialAdvertisementDatas(@QueryMap Map<String, String> params);

    /**
     * 获取挑战推广数据
     *
     * @param params
     *         retrofit字符串数组
     *
     * @return
     */
    @GET(value = "/snail/v1/challenge/promotion/get")
    Observable<String> getBrandAdvertisementDatas(@QueryMap Map<String, String> params);

    /**
     * 获取挑战公告
     *
     * @param params
     *         retrofit字符串
     *
     * @return
     */
    @GET(value = "/snail-challenge/notice/get")
    Observable<String> getNoticeDatas(@QueryMap Map<String, String> params);

    /**
     * 获取品牌挑战打卡记录
     *
     * @param params
     *         retrofit字符串
     *
     * @return 挑战记录
     */
    @GET(value = "/challenge-brand/record/sign/list")
    Observable<String> getBrandChallengeRecordData(@QueryMap Map<String, String> params);

    /**
     * 获取挑战券列表
     *
     * @param params
     *         retrofit字符串
     *
     * @return
     */
    @GET(value = "/snail-challenge/coupon/get/list")
    Observable<String> getChallengeTicketList(@QueryMap Map<String, String> params);

    /**
     * 获取品牌挑战列表
     *
     * @param params
     *         retrofit字符串
     *
     * @return
     */
    @GET(value = "/challenge-brand/brand/list")
    Observable<String> getBrandDatas(@QueryMap Map<String, String> params);

    /**
     * GET /snail-challenge/challenge/homePage/listForCoupon, with params sent as the query string.
     * Because the return is the raw body, any model class that maps this payload lives with the
     * caller, not here. Retrofit URL-encodes query keys and values itself, so callers must pass
     * them unescaped. A value the caller has already percent-encoded would be encoded twice: a
     * caller-supplied %20 arrives as %2520, because the percent sign is escaped to %25.
     */
    @GET(value = "/snail-challenge/challenge/homePage/listForCoupon")
    Observable<String> getChallengeDatas(@QueryMap Map<String, String> params);


    /**
     * 获取钱包收益
     *
     * @param params
     *         retrofit字符串数组
     *
     * @return
     */
    @GET(value = "/snail-challenge/wallet/earnings")
    Observable<String> getWalletEarnings(@QueryMap Map<String, String> params);

    /**
     * 获取挑战说明
     *
     * @param params
     *         retrofit字符串
     *
     * @return
     */
    @GET(value = "/snail/v1/version/get/challengeTitle")
    Observable<String> getChallengeDes(@QueryMap Map<String, String> params);

    /**
     * 获取系统消息列表
     *
     * @param params
     *         retrofit字符串
     *
     * @return 系统消息列表数据
     */
    @GET(value = "/snail/v1/snailmessage/list")
    Observable<String> getSystemMessageList(@QueryMap Map<String, String> params);

    /**
     * 获取钱包状态
     *
     * @param params
     *         retrofit字符串
     *
     * @return
     */
    @FormUrlEncoded
    @POST(value = "/snail/v1/cp/wallet/status")
    Observable<String> getYuEDatas(@FieldMap Map<String, String> params);

    /**
     * 提现
     *
     * @param params
     *         retrofit字符串
     *
     * @return
     */
    @FormUrlEncoded
    @POST(value = "/snail/v1/cp/withdraw")
    Observable<String> getWithMoney(@FieldMap HashMap<String, String> params);

    /**
     * 创建一个官方签到
     *
     * @param params
     *         retrofit字符串
     *
     * @return
     */
    @FormUrlEncoded
    @POST(value = "/snail-challenge/sign/create")
    Observable<String> getPunchClockDatas(@FieldMap Map<String, String> params);

    /**
     * 创建会员挑战订单
     *
     * @param params
     *         retrofit字符串
     *
     * @return
     */
    @FormUrlEncoded
    @POST(value = "/snail-challenge/challenge/vip/create")
    Observable<String> getSnailVipChallengePay(@FieldMap Map<String, String> params);

    /**
     * 获取挑战记录
     *
     * @param params
     *         retrofit字符串
     *
     * @return 挑战记录
     */
    @GET(value = "/snail-challenge/challenge/record/list")
    Observable<String> getOfficeChallengeRecord(@QueryMap Map<String, String> params);

    /**
     * 获取会员挑战记录
     *
     * @param params
     *         retrofit字符串
     *
     * @return 挑战记录
     */
    @GET(value = "/snail-challenge/challenge/record/vip/list")
    Observable<String> getVipChallengeRecordList(@QueryMap Map<String, String> params);

    /**
     * 获取正在挑战记录
     *
     * @param params
     *         retrofit字符串
     *
     * @return 挑战记录
     */
    @GET(value = "/snail-challenge/challenge/record/list/current")
    Observable<String> getCurrentChallengeRecord(@QueryMap Map<String, String> params);

    /**
     * 获取品牌挑战记录
     *
     * @param params
     *         retrofit字符串
     *
     * @return 挑战记录
     */
    @GET(value = "/challenge-brand/record/list")
    Observable<String> getBrandChallengeRecord(@QueryMap Map<String, String> params);


    /**
     * 获取会员类别列表
     *
     * @param params
     *         retrofit字符串
     *
     * @return
     */
    @GET(value = "/snail/v1/vip/category/list")
    Observable<String> getMemberList(@QueryMap Map<String, String> params);

    /**
     * 兑换会员
     *
     * @param params
     *         retrofit字符串
     *
     * @return
     */
    @FormUrlEncoded
    @POST(value = "/snail/v1/redeem/vip/exchange")
    Observable<String> ExchangeMember(@FieldMap Map<String, String> params);

    /**
     * 创建会员支付订单
     *
     * @param params
     *         retrofit字符串
     *
     * @return
     */
    @FormUrlEncoded
    @POST(value = "/snail/v1/pay/create")
    Observable<String> getPayMemberInSnail(@FieldMap Map<String, String> params);

    /**
     * 创建会员支付订单
     *
     * @param params
     *         retrofit字符串
     *
     * @return
     */
    @FormUrlEncoded
    @POST(value = "/snail/v1/pay/aw/create")
    Observable<String> getPayMemberInfo(@FieldMap Map<String, String> params);

    /**
     * 查询会员支付结果
     *
     * @param params
     *         retrofit字符串
     *
     * @return
     */
    @GET(value = "/snail/v1/pay/aw/query")
    Observable<String> getRealPayMemberInfo(@QueryMap Map<String, String> params);

    /**
     * 查询订单
     *
     * @param params
     *         retrofit字符串
     *
     * @return
     */
    @FormUrlEncoded
    @POST(value = "/snail-music/music/sleeping/queryOrder")
    Observable<String> getPayInfoInSnail(@FieldMap Map<String, String> params);

    /**
     * 获取排行榜
     *
     * @param params
     *         retrofit字符串
     *
     * @return 挑战排名
     */
    @GET(value = "/snail-challenge/ranking/list")
    Observable<String> getRankDatas(@QueryMap Map<String, String> params);

    /**
     * 获取官方挑战信息
     *
     * @param params
     *         retrofit字符串
     *
     * @return
     */
    @GET(value = "/snail-challenge/official/getInfo")
    Observable<String> getOfficeChallengeResultOfficial(@QueryMap Map<String, String> params);

    /**
     * 获取挑战人数排名
     *
     * @param params
     *         retrofit字符串
     *
     * @return 挑战排名
     */
    @GET(value = "/snail-challenge/shareChallenge/operate/list")
    Observable<String> getOfficeChallengeResultPeople(@QueryMap Map<String, String> params);

    /**
     * 获取官方挑战详情
     *
     * @param params
     *         retrofit字符串
     *
     * @return
     */
    @FormUrlEncoded
    @POST(value = "/snail-challenge/official/detail")
    Observable<String> getOfficialDetails(@FieldMap Map<String, String> params);

    /**
     * Form POST to /snail-challenge/wallet/bind/wechat, where each map entry becomes one form
     * field. This call sits near the withdraw call getWithMoney (/snail/v1/cp/withdraw) and the
     * status check below, but the interface enforces no order among them. Each method is an
     * independent request, so any required sequence has to be kept by the caller chaining the
     * returned Observables, for example with flatMap, so that one request starts only after the
     * previous reply arrives.
     */
    @FormUrlEncoded
    @POST(value = "/snail-challenge/wallet/bind/wechat")
    Observable<String> BindOpenIDWithDraw(@FieldMap HashMap<String, String> params);

    /**
     * Form POST to /snail/v1/cp/withdrawStatus. challengeWithdrawStatus further down targets the
     * same path with the same verb and form encoding; the only difference is that it accepts any
     * Map, while this one accepts a HashMap. A change to this endpoint's path or encoding must
     * therefore be made in both declarations, or the two sets of callers will stop reaching the
     * same server route.
     */
    @FormUrlEncoded
    @POST(value = "/snail/v1/cp/withdrawStatus")
    Observable<String> checkWithDrawStatues(@FieldMap HashMap<String, String> params);
    /**
     * 获取官方挑战支付结果
     *
     * @param params
     *         retrofit字符串
     *
     * @return
     */
    @GET(value = "/snail-challenge/official/paid")
    Observable<String> getOfficialChallengePayResult(@QueryMap Map<String, String> params);

    /**
     * 获取会员挑战支付结果
     *
     * @param params
     *         retrofit字符串
     *
     * @return
     */
    @GET(value = "/snail-challenge/challenge/vip/paid")
    Observable<String> getSnailVipChallengePayResult(@QueryMap Map<String, String> params);

    /**
     * 加入官方挑战
     *
     * @param params
     *         retrofit字符串
     *
     * @return
     */
    @FormUrlEncoded
    @POST(value = "/snail-challenge/official/join")
    Observable<String> officialChallengePay(@FieldMap Map<String, String> params);

    /**
     * 使用挑战券支付
     *
     * @param params
     *         retrofit字符串
     *
     * @return
     */
    @FormUrlEncoded
    @POST(value = "/snail-challenge/official/channelPay")
    Observable<String> postChallengeTicketUseInfo(@FieldMap Map<String, String> params);

    /**
     * 获取官方挑战最高金额
     *
     * @param params
     *         retrofit字符串
     *
     * @return
     */
    @GET(value = "/snail-challenge/official/get/maxMoney")
    Observable<String> getOfficialChallengeMaxMoney(@QueryMap Map<String, String> params);

    /**
     * 获取分享素材
     *
     * @param params
     *         retrofit字符串
     *
     * @return
     */
    @GET(value = "/snail-challenge/challenge/share/getMaterial")
    Observable<String> getShareMaterial(@QueryMap Map<String, String> params);

    /**
     * 加入品牌挑战
     *
     * @param params
     *         retrofit字符串
     *
     * @return
     */
    @FormUrlEncoded
    @POST(value = "/challenge-brand/brand/join")
    Observable<String> joinBrandChallenge(@FieldMap Map<String, String> params);

    /**
     * 获取钱包明细
     *
     * @param params
     *         retrofit字符串
     *
     * @return
     */
    @GET(value = "/snail-challenge/wallet/list")
    Observable<String> getWalletDetails(@QueryMap Map<String, String> params);

    /**
     * 添加体重记录
     *
     * @param params
     *         retrofit字符串
     *
     * @return
     */
    @FormUrlEncoded
    @POST(value = "/challenge-brand/record/weight/add")
    Observable<String> sharetonet(@FieldMap Map<String, String> params);

    /**
     * 获取挑战打卡记录
     *
     * @param params
     *         retrofit字符串
     *
     * @return 挑战记录
     */
    @GET(value = "/snail-challenge/sign/list")
    Observable<String> getChallengePunchClockRecord(@QueryMap Map<String, String> params);

    /**
     * Sends the same request as checkWithDrawStatues above: a form POST to
     * /snail/v1/cp/withdrawStatus. Its Map parameter accepts any map type, including an
     * unmodifiable or sorted one, because Retrofit only iterates entrySet. With a LinkedHashMap or
     * TreeMap, the form fields go out in that map's iteration order; with a TreeMap holding keys b
     * and a, the body starts with a.
     */
    @FormUrlEncoded
    @POST(value = "/snail/v1/cp/withdrawStatus")
    Observable<String> challengeWithdrawStatus(@FieldMap Map<String, String> params);

    /**
     * 获取定制挑战的详情
     *
     * @param params
     *         retrofit字符串
     *
     * @return 挑战记录
     */
    @GET(value = "/snail-challenge/custom/detail")
    Observable<String> customChallengeHouseInfo(@QueryMap Map<String, String> params);

    /**
     * 生成房间
     *
     * @param params
     *         retrofit字符串，格式subkey=value
     *
     * @return
     */
    @FormUrlEncoded
    @POST(value = "/snail-challenge/custom/create")
    Observable<String> customChallengeMakeHouse(@FieldMap Map<String, String> params);

    /**
     * 校验房间密码正确与否
     *
     * @param params
     *         retrofit字符串，格式subkey=value
     *
     * @return
     */
    @FormUrlEncoded
    @POST(value = "/snail-challenge/custom/password/validate")
    Observable<String> customChallengeCheckHouseMima(@FieldMap Map<String, String> params);

    /**
     * 支付成功后回调，是否加入成功
     *
     * @param params
     *         retrofit字符串，格式subkey=value
     *
     * @return
     */
    @GET(value = "/snail-challenge/custom/paid")
    Observable<String> customChallengeWxpayResult(@QueryMap Map<String, String> params);

    /**
     * 查询定制挑战房间
     *
     * @param params
     *         retrofit字符串
     *
     * @return
     */
    @GET(value = "/snail-challenge/custom/query")
    Observable<String> queryCustomChallengeHouse(@QueryMap Map<String, String> params);

    /**
     * 修改房间密码
     *
     * @param params
     *         retrofit字符串，格式subkey=value
     *
     * @return
     */
    @FormUrlEncoded
    @POST(value = "/snail-challenge/custom/password/update")
    Observable<String> customChallengeResetHousePassword(@FieldMap Map<String, String> params);

    /**
     * 加入房间
     *
     * @param params
     *         retrofit字符串，格式subkey=value
     *
     * @return
     */
    @FormUrlEncoded
    @POST(value = "/snail-challenge/custom/join")
    Observable<String> customChallengeJoinHouse(@FieldMap Map<String, String> params);

    /**
     * 获取定制挑战房间成员列表
     *
     * @param params
     *         retrofit字符串
     *
     * @return
     */
    @GET(value = "/snail-challenge/custom/person/list")
    Observable<String> customChallengeHousePeopleList(@QueryMap Map<String, String> params);

    /**
     * 获取定制挑战成员结果
     *
     * @param params
     *         retrofit字符串
     *
     * @return
     */
    @GET(value = "/snail-challenge/custom/result/person/list")
    Observable<String> getCustomPersonResultData(@QueryMap Map<String, String> params);

    /**
     * 获取定制挑战的列表
     *
     * @param params
     *         retrofit字符串
     *
     * @return
     */
    @GET(value = "/snail-challenge/custom/v2/list")
    Observable<String> customChallengeHouseListV2(@QueryMap Map<String, String> params);

    /**
     * 将成员移出定制挑战房间
     *
     * @param params
     *         retrofit字符串
     *
     * @return
     */
    @FormUrlEncoded
    @POST(value = "/snail-challenge/custom/person/kickoff")
    Observable<String> customChallengeKickoPeople(@FieldMap Map<String, String> params);

    /**
     * 对助眠练习专辑进行收藏
     *
     * @param params
     *         retrofit字符串
     *
     * @return
     */
    @POST(value = "/snail-music/music/sleeping/album/favorite")
    Observable<String> favoriteHelpAlbum(@QueryMap Map<String, String> params);

    /**
     * 对故事单曲进行收藏
     *
     * @param params
     *         retrofit字符串
     *
     * @return
     */
    @POST(value = "/snail-music/music/story/single/favorite")
    Observable<String> favoriteStoryMusic(@QueryMap Map<String, String> params);

    /**
     * 对助眠练习单曲进行收藏
     *
     * @param params
     *         retrofit字符串
     *
     * @return
     */
    @POST(value = "/snail-music/music/sleeping/single/favorite")
    Observable<String> favoriteHelpMusic(@QueryMap Map<String, String> params);

    /**
     * 对故事专辑进行收藏
     *
     * @param params
     *         retrofit字符串
     *
     * @return
     */
    @POST(value = "/snail-music/music/story/album/favorite")
    Observable<String> favoriteStoryAlbum(@QueryMap Map<String, String> params);

    /**
     * 取消收藏助眠练习单曲
     *
     * @param params
     *         retrofit字符串
     *
     * @return
     */
    @POST(value = "/snail-music/music/sleeping/single/unFavorite")
    Observable<String> unfavoriteHelpMusic(@QueryMap Map<String, String> params);

    /**
     * 批量取消收藏助眠练习单曲
     *
     * @param params
     *         retrofit字符串
     *
     * @return
     */
    @POST(value = "/snail-music/music/sleeping/single/batch/unFavorite")
    Observable<String> unfavoriteHelpMusics(@QueryMap Map<String, String> params);

    /**
     * 取消收藏助眠练习专辑
     *
     * @param params
     *         retrofit字符串
     *
     * @return
     */
    @POST(value = "/snail-music/music/sleeping/album/unFavorite")
    Observable<String> unfavoriteHelpAlbum(@QueryMap Map<String, String> params);

    /**
     * 批量取消收藏助眠练习专辑
     *
     * @param params
     *         retrofit字符串
     *
     * @return
     */
    @POST(value = "/snail-music/music/sleeping/album/batch/unFavorite")
    Observable<String> unfavoriteHelpAlbums(@QueryMap Map<String, String> params);

    /**
     * 取消收藏故事单曲
     *
     * @param params
     *         retrofit字符串
     *
     * @return
     */
    @POST(value = "/snail-music/music/story/single/unFavorite")
    Observable<String> unfavoriteStoryMusic(@QueryMap Map<String, String> params);

    /**
     * 批量取消收藏故事单曲
     *
     * @param params
     *         retrofit字符串
     *
     * @return
     */
    @POST(value = "/snail-music/music/story/single/batch/unFavorite")
    Observable<String> unfavoriteStoryMusics(@QueryMap Map<String, String> params);

    /**
     * 取消收藏故事专辑
     *
     * @param params
     *         retrofit字符串
     *
     * @return
     */
    @POST(value = "/snail-music/story/music/album/unFavorite")
    Observable<String> unfavoriteStoryAlbum(@QueryMap Map<String, String> params);

    /**
     * 批量取消收藏故事专辑
     *
     * @param params
     *         retrofit字符串
     *
     * @return
     */
    @POST(value = "/snail-music/story/music/album/batch/unFavorite")
    Observable<String> unfavoriteStoryAlbums(@QueryMap Map<String, String> params);


    /**
     * 获取助眠练习专辑推荐列表
     *
     * @param params
     *         retrofit字符串
     *
     * @return
     */
    @GET(value = "/snail-music/music/sleeping/album/list")
    Observable<String> getHelpSleepMusicSprcialList(@QueryMap Map<String, String> params);

    /**
     * 获取助眠练习单曲播放列表
     *
     * @param params
     *         retrofit字符串
     *
     * @return
     */
    @GET(value = "/snail-music/music/sleeping/single/list")
    Observable<String> getHelpSleepMusicList(@QueryMap Map<String, String> params);

    /**
     * 获取冥想单曲播放列表
     *
     * @param params
     *         retrofit字符串
     *
     * @return
     */
    @GET(value = "/snail-music/music/meditation/single/list")
    Observable<String> getMeditationList(@QueryMap Map<String, String> params);

    /**
     * 获取助眠练习专辑详情
     *
     * @param params
     *         retrofit字符串
     *
     * @return
     */
    @GET(value = "/snail-music/music/sleeping/album/info")
    Observable<String> getSpecialInfo(@QueryMap Map<String, String> params);

    /**
     * 获取故事专辑详情
     *
     * @param params
     *         retrofit字符串
     *
     * @return
     */
    @GET(value = "/snail-music/music/story/album/info")
    Observable<String> getStorySpecialInfo(@QueryMap Map<String, String> params);

    /**
     * 获取故事专辑列表
     *
     * @param params
     *         retrofit字符串
     *
     * @return
     */
    @GET(value = "/snail-music/music/story/album/list")
    Observable<String> getStorySprcialList(@QueryMap Map<String, String> params);

    /**
     * 获取热门故事专辑列表
     *
     * @param params
     *         retrofit字符串
     *
     * @return
     */
    @GET(value = "/snail-music/music/story/album/hot/list")
    Observable<String> getHotStorySprcialList(@QueryMap Map<String, String> params);

    /**
     * GET /snail-music/music/anchor/info, with the HashMap entries sent as query parameters. This
     * method and getAnchorSprcialList take a HashMap, while getAnchorList takes a Map; the
     * difference affects callers only at compile time, since Retrofit treats both as a query map.
     * As a GET with no body, everything the server needs must fit in the query string. Each value
     * is URL-encoded, so a value such as a&b is sent as a%26b and cannot split into an extra
     * parameter.
     */
    @GET(value = "/snail-music/music/anchor/info")
    Observable<String> getAnchorInfo(@QueryMap HashMap<String, String> params);

    /**
     * GET /snail-music/music/story/anchor/list. Its path sits under music/story, while the anchor
     * calls on either side use music/anchor. Since that grouping lives only in the path strings,
     * renaming or reordering these methods must leave each string exactly as it is. An empty map
     * sends the bare path, and a null map fails request building with IllegalArgumentException.
     */
    @GET(value = "/snail-music/music/story/anchor/list")
    Observable<String> getAnchorList(@QueryMap Map<String, String> params);

    /**
     * GET /snail-music/music/anchor/album/list, which takes a HashMap like getAnchorInfo. Nothing
     * in the interface links the two calls. If a screen needs an anchor's details and album list
     * together, it must subscribe to both, for instance by combining them with Observable.zip.
     * Each subscription sends a fresh request, and the interface adds no caching of its own.
     */
    @GET(value = "/snail-music/music/anchor/album/list")
    Observable<String> getAnchorSprcialList(@QueryMap HashMap<String, String> params);

    @POST(value = "/snail-music/music/anchor/like")
    Observable<String> likeAnchor(@QueryMap HashMap<String, String> params);

    /**
     * 记录单曲播放
     *
     * @param params
     *         retrofit字符串
     *
     * @return
     */
    @FormUrlEncoded
    @POST(value = "/snail-music/music/sleeping/playStatistics")
    Observable<String> upsleepMusicPlayInfo(@FieldMap Map<String, String> params);

    /**
     * Form POST to /snail-music/music/story/playStatistics. It is the story counterpart of
     * upsleepMusicPlayInfo (sleeping/playStatistics) and upmeditationMusicPlayInfo
     * (meditation/playStatistics), and all three take a Map whose entries become form fields.
     * Because the request only goes out on subscription, a caller that builds this Observable but
     * never subscribes sends nothing. A caller that subscribes twice sends two requests.
     */
    @FormUrlEncoded
    @POST(value = "/snail-music/music/story/playStatistics")
    Observable<String> upstoryMusicPlayInfo(@FieldMap Map<String, String> params);

    /**
     * 记录冥想单曲播放
     *
     * @param params
     *         retrofit字符串
     *
     * @return
     */
    @FormUrlEncoded
    @POST(value = "/snail-music/music/meditation/playStatistics")
    Observable<String> upmeditationMusicPlayInfo(@FieldMap Map<String, String> params);

    /**
     * 获取助眠专辑支付信息
     *
     * @param params
     *         retrofit字符串
     *
     * @return
     */
    @FormUrlEncoded
    @POST(value = "/snail-music/music/sleeping/unifiedOrder")
    Observable<String> getPayMusicSpecialInfo(@FieldMap Map<String, String> params);

    /**
     * Form POST to /snail-music/music/sleeping/story/unifiedOrder. Its path sits under
     * music/sleeping, unlike the story play and favourite paths, which start at music/story. The
     * neighbouring order calls are sleeping/unifiedOrder for getPayMusicSpecialInfo and
     * meditation/unifiedOrder for getPayMeditationMusicSpecialInfo; all three take a Map sent as
     * form fields. The reply comes back as unparsed text, so extracting values from it is left to
     * the caller.
     */
    @FormUrlEncoded
    @POST(value = "/snail-music/music/sleeping/story/unifiedOrder")
    Observable<String> getPayStoryMusicSpecialInfo(@FieldMap Map<String, String> params);

    /**
     * 获取冥想专辑支付信息
     *
     * @param params
     *         retrofit字符串
     *
     * @return
     */
    @FormUrlEncoded
    @POST(value = "/snail-music/music/meditation/unifiedOrder")
    Observable<String> getPayMeditationMusicSpecialInfo(@FieldMap Map<String, String> params);


    /**
     * 已购专辑列表
     *
     * @param params
     *         retrofit字符串
     *
     * @return
     */
    @GET(value = "/snail-music/music/favorite/albumPayList")
    Observable<String> getBuyed(@QueryMap Map<String, String> params);

    /**
     * 收藏的专辑列表
     *
     * @param params
     *         retrofit字符串
     *
     * @return
     */
    @GET(value = "/snail-music/music/favorite/albumList")
    Observable<String> getLikeAlbum(@QueryMap Map<String, String> params);

    /**
     * GET /snail-music/music/favorite/singleList, the single-track sibling of getLikeAlbum
     * (favorite/albumList) and getBuyed (favorite/albumPayList) above. Any paging or filter keys
     * go in the params map as query parameters. The interface fixes none of these keys, so a
     * misspelt key is not caught at compile time and is simply sent as written.
     */
    @GET(value = "/snail-music/music/favorite/singleList")
    Observable<String> getLikeMusic(@QueryMap Map<String, String> params);

    /**
     * 获取故事单曲列表
     *
     * @param params
     *         retrofit字符串
     *
     * @return
     */
    @GET(value = "/snail-music/music/story/single/list")
    Observable<String> getStoryMusicList(@QueryMap Map<String, String> params);

    /**
     * 获取热门挑战
     *
     * @param params
     *         retrofit字符串
     *
     * @return
     */
    @GET(value = "/snail-challenge/hot/get")
    Observable<String> getHotChallenge(@QueryMap Map<String, String> params);

    /**
     * 获取用户会员信息
     *
     * @param params
     *         retrofit字符串
     *
     * @return
     */
    @GET(value = "/snail/v1/profile/get")
    Observable<String> getUserMemberInfo(@QueryMap Map<String, String> params);

    /**
     * 获取七牛token
     *
     * @param params
     *         retrofit字符串
     *
     * @return 头像七牛token
     */
    @GET(value = "/snail/v1/user/avatar/upload/token")
    Observable<String> getAvatarToken(@QueryMap Map<String, String> params);

    /**
     * 获取七牛token
     *
     * @param params
     *         retrofit字符串
     *
     * @return 社区上传七牛token
     */
    @GET(value = "/community/dream/post/upload/token/get")
    Observable<String> getCommunityUploadToken(@QueryMap Map<String, String> params);

    /**
     * 获取上传相册的uptoken
     */
    @GET(value = "/community/user/upload/token")
    Observable<String> getPhotoToken(@QueryMap Map<String, String> params);

    /**
     * 更新相册图片
     */
    @POST(value = "/community/user/update/photo")
    Observable<String> updateUseraddPhoto(@QueryMap Map<String, String> params);

    /**
     * 更新用户信息
     */
    @POST(value = "/community/user/update")
    Observable<String> updateUserInfo(@QueryMap Map<String, String> params);
    /**
     * 更新头像
     */
    @POST(value = "/community/user/uploadAvatar")
    Observable<String> updateUserHead(@QueryMap Map<String, String> params);
    /**
     * 更新相册图片顺序
     */
    @POST(value = "/community/user/sort/photo")
    Observable<String> updateUserPhotoOrder(@QueryMap Map<String, String> params);
    /**
     * 获取新闻列表
     *
     * @param params
     *         retrofit字符串
     *
     * @return 新闻列表
     */
    @GET(value = "/snail-information/information/get/via/news")
    Observable<String> getNewsList(@QueryMap Map<String, String> params);

    /**
     * 获取新闻分类
     *
     * @param params
     *         retrofit字符串
     *
     * @return 分类
     */
    @GET(value = "/snail-information/information/get/via/category")
    Observable<String> getNewsCategory(@QueryMap Map<String, String> params);

    /**
     * 绑定极光推送
     * */
    @POST(value = "/snail/v1/message/user/create")
    Observable<String> bindJPush(@QueryMap Map<String,String> params);

    //----------------------------------------------- 社区 ----------------------------------------
    /**
     * 社区首次打开获取Feeds
     * **/
    @GET(value = "/community/dream/post/feeds/latest")
    Observable<String> refreshCommunity(@QueryMap Map<String, String> params);
    /**
     * 社区加载更多Feeds
     * **/
    @GET(value = "/community/dream/post/feeds/next")
    Observable<String> loadMoreCommunity(@QueryMap Map<String, String> params);
    /**
     * 社区创建梦话
     * **/
    @FormUrlEncoded
    @POST(value = "/community/dream/post/create")
    Observable<String> createCommunityDreamTalk(@FieldMap HashMap<String, String> params);
    /**
     * 社区更新梦话
     * **/
    @FormUrlEncoded
    @POST(value = "/community/dream/post/update")
    Observable<String> updateCommunityDreamTalk(@FieldMap HashMap<String, String> params);
    /**
     * 社区删除梦话
     * **/
    @FormUrlEncoded
    @POST(value = "/community/dream/post/delete")
    Observable<String> deleteCommunityDreamTalk(@FieldMap HashMap<String, String> params);
    /**
     * 社区点赞梦话
     * **/
    @FormUrlEncoded
    @POST(value = "/community/dream/post/good")
    Observable<String> communityDreamTalkThumbsUp(@FieldMap HashMap<String, String> params);
    /**
     * 社区取消点赞梦话
     * **/
    @FormUrlEncoded
    @POST(value = "/community/dream/post/good/cancel")
    Observable<String> communityDreamTalkThumbsDown(@FieldMap HashMap<String, String> params);
    /**
     * 社区梦话收藏
     * **/
    @FormUrlEncoded
    @POST(value = "/community/dream/post/favorite/create")
    Observable<String> favoriteCommunityDreamTalk(@FieldMap HashMap<String, String> params);
    /**
     * 社区取消梦话收藏
     * **/
    @FormUrlEncoded
    @POST(value = "/community/dream/post/favorite/delete")
    Observable<String> deleteMyFavoriteDreamTalk(@FieldMap HashMap<String, String> params);
    /**
     * 社区创建评论、回复评论
     * **/
    @FormUrlEncoded
    @POST(value = "/community/dream/post/comment/create")
    Observable<String> createCommentOrReply(@FieldMap HashMap<String, String> params);

    /**
     * 社区删除评论、回复评论
     * **/
    @FormUrlEncoded
    @POST(value = "/community/dream/post/comment/delete")
    Observable<String> deleteCommentOrReply(@FieldMap HashMap<String, String> params);
    /**
     * 社区点赞评论、回复评论
     * **/
    @FormUrlEncoded
    @POST(value = "/community/dream/post/comment/good")
    Observable<String> thumbUpComment(@FieldMap HashMap<String, String> params);
    /**
     * 社区取消点赞评论、回复评论
     * **/
    @FormUrlEncoded
    @POST(value = "/community/dream/post/comment/good/cancel")
    Observable<String> thumbDownComment(@FieldMap HashMap<String, String> params);
    /**
     * 社区获取最热评论列表
     * **/
    @GET(value = "/community/dream/post/comment/list/hot")
    Observable<String> getHotCommentList(@QueryMap Map<String, String> params);
    /**
     * 社区获取所有评论列表
     * **/
    @GET(value = "/community/dream/post/comment/list/all")
    Observable<String> getAllCommentList(@QueryMap Map<String, String> params);
    /**
     * 社区添加关注
     * **/
    @FormUrlEncoded
    @POST(value = "/community/follow/add")
    Observable<String> followAdd(@FieldMap HashMap<String, String> params);
    /**
     * 社区取消关注
     * **/
    @FormUrlEncoded
    @POST(value = "/community/follow/cancel")
    Observable<String> followCancel(@FieldMap HashMap<String, String> params);
    /**
     * 社区关注列表
     * **/
    @GET(value = "/community/follow/list")
    Observable<String> getFollowList(@QueryMap Map<String, String> params);
    /**
     * 好友列表
     * **/
    @GET(value = "/community/friend/list")
    Observable<String> getFriendsList(@QueryMap Map<String, String> params);
    /**
     * 获取通知数目
     * **/
    @GET(value = "/community/messagebox/get")
    Observable<String> getNewMessageCount(@QueryMap Map<String, String> params);
    /**
     * 获取消息Tab消息列表
     * **/
    @GET(value = "/community/message/list")
    Observable<String> getCommunityMessageList(@QueryMap Map<String, String> params);
    /**
     * 获取消息Tab消息详情
     * **/
    @GET(value = "/community/message/detail/get")
    Observable<String> getCommunityMessageDetails(@QueryMap Map<String, String> params);
    /**
     * 获取消息Tab好友消息列表
     * **/
    @GET(value = "/community/message/friend/list")
    Observable<String> getFriendMessageList(@QueryMap Map<String, String> params);
    /**
     * 获取梦话详情
     * **/
    @GET(value = "/community/dream/post/detail")
    Observable<String> getDreamTalkDetails(@QueryMap Map<String, String> params);
    /**
     * 获取广告梦话详情
     * **/
    @GET(value = "/community/dream/post/ad/detail")
    Observable<String> getDreamTalkDetailsForAD(@QueryMap Map<String, String> params);
    /**
     * 梦话举报
     * **/
    @FormUrlEncoded
    @POST(value = "/community/dream/post/report")
    Observable<String> reportCommunityDreamTalk(@FieldMap HashMap<String, String> params);
    /**
     * 评论举报
     * **/
    @FormUrlEncoded
    @POST(value = "/community/dream/post/comment/report")
    Observable<String> reportCommentOrReply(@FieldMap HashMap<String, String> params);
    /**
     * 获取我参与的梦话接口
     * **/
    @GET(value = "/community/participation/list")
    Observable<String> getMyJoinDreamTalkList(@QueryMap Map<String, String> params);
    /**
     * 删除我参与的梦话
     * **/
    @FormUrlEncoded
    @POST(value = "/community/participation/delete")
    Observable<String> deleteMyJoinDreamTalk(@FieldMap HashMap<String, String> params);
    /**
     * 获取分享投稿token
     * **/
    @GET(value = "/community/dream/share/upload/token/get")
    Observable<String> getShareDreamTalkUploadToken(@QueryMap Map<String, String> params);
    /**
     * 创建分享投稿
     * **/
    @FormUrlEncoded
    @POST(value = "/community/dream/share/create")
    Observable<String> createShareDreamTalk(@FieldMap HashMap<String, String> params);
    /**
     * 获取我已收藏的梦话接口
     * **/
    @GET(value = "/community/dream/post/favorite/list")
    Observable<String> getMyFavoriteDreamTalkList(@QueryMap Map<String, String> params);
    /**
     * 按时间获取我发布的梦话
     * **/
    @GET(value = "/community/dream/post/list/created")
    Observable<String> getCommunityMyReleaseDreamTalkListByTime(@QueryMap Map<String, String> params);
    /**
     * 获取发布的梦话
     * **/
    @GET(value = "/community/dream/post/list")
    Observable<String> getCommunityMyReleaseDreamTalkListByOffset(@QueryMap Map<String, String> params);
    /**
     * 获取个人发布的梦话
     * **/
    @GET(value = "/community/dream/post/list")
    Observable<String> getPersonalReleaseDreamTalkList(@QueryMap Map<String, String> params);
    /**
     * 获取他人发布的梦话
     * **/
    @GET(value = "/community/dream/post/list/others")
    Observable<String> getOtherReleaseDreamTalkList(@QueryMap Map<String, String> params);
    /**
     * 获取个人资料
     * **/
    @GET(value = "/community/user/homepage")
    Observable<String> getPersonalHomePageDetails(@QueryMap Map<String, String> params);
    /**
     * 获取用户简要信息
     * **/
    @GET(value = "/community/user/brief/get")
    Observable<String> getUserBaseInfo(@QueryMap Map<String, String> params);
    /**
     * 获取他人主页详情
     * **/
    @GET(value = "/community/user/other/homepage")
    Observable<String> getOtherHomePageDetails(@QueryMap Map<String, String> params);
    /**
     * 设置个人主页可见性
     * **/
    @FormUrlEncoded
    @POST(value = "/community/user/visible")
    Observable<String> privacyPersonal(@FieldMap HashMap<String, String> params);
    /**
     * 设置个人主页可见性
     * **/
    @FormUrlEncoded
    @POST(value = "/community/user/visible")
    Observable<String> publicPersonal(@FieldMap HashMap<String, String> params);
    /**
     * 黑名单列表
     * **/
    @GET(value = "/community/blacklist/list")
    Observable<String> getBlackList(@QueryMap Map<String, String> params);
    /**
     * 黑名单添加
     * **/
    @FormUrlEncoded
    @POST(value = "/community/blacklist/add")
    Observable<String> addBlackList(@FieldMap Map<String, String> params);
    /**
     * 黑名单移除
     * **/
    @FormUrlEncoded
    @POST(value = "/community/blacklist/remove")
    Observable<String> removeBlackList(@FieldMap Map<String, String> params);

    /**
     *访客列表
     **/
    @GET(value = "/community/visitor/list")
    Observable<String> getVisitorList(@QueryMap Map<String, String> params);
    /**
     * 添加访客
     * **/
    @FormUrlEncoded
    @POST(value = "/community/visitor/add")
    Observable<String> addVisitor(@FieldMap HashMap<String, String> params);

    /**
     * 消息开关开启
     * **/
    @FormUrlEncoded
    @POST(value = "/community/message/switch/open")
    Observable<String> switchOnCommunity(@FieldMap Map<String, String> params);
    /**
     * 消息开关关闭
     * **/
    @FormUrlEncoded
    @POST(value = "/community/message/switch/close")
    Observable<String> switchOffCommunity(@FieldMap Map<String, String> params);
    /**
     * 消息开关状态
     * **/
    @GET(value = "/community/message/switch/get")
    Observable<String> switchCommunityState(@QueryMap Map<String, String> params);
    /**
     * 添加好友备注
     *
     * **/
    @FormUrlEncoded
    @POST(value = "/community/friend/remark")
    Observable<String> addRemark(@FieldMap Map<String, String> params);

    /**
     *search user
     * @param params
     * @return
     */

    @GET(value = "/community/user/query")
    Observable<String> searhUser(@QueryMap Map<String, String> params);

    /**
     * im 统计接口
     * @param params
     * @return
     */
    @GET(value = "/community/statistics/get")
    Observable<String> getIMInfo(@QueryMap HashMap<String, String> params);

    /**
     * 关注列表
     * @param params
     * @return
     */

    @GET(value = "/community/follow/list")
    Observable<String> getAttentionList(@QueryMap Map<String, String> params);
    /**
     * 谁赞过我
     *
     * @param params
     * @return
     */

    @GET(value = "/community/like/list")
    Observable<String> getLikeMeList(@QueryMap Map<String, String> params);

    /**
     *粉丝列表
     * @param params
     * @return
     */
    @GET(value = "/community/fans/list")
    Observable<String> getFansList(@QueryMap Map<String, String> params);

    /**
     * 粉丝中又取消关注
     *
     * @param params
     * @return
     */

    @FormUrlEncoded
    @POST(value = "/community/follow/user/cancel")
    Observable<String> followCancelByUser(@FieldMap Map<String, String> params);

    /**
     * Form POST to /community/like/create, with the HashMap entries sent as form fields;
     * likeCancel below posts the same kind of map to /community/like/delete. The two are separate
     * requests with no shared state here. If a user toggles quickly, two subscriptions can be in
     * flight at once and may finish in either order. Callers that need the last tap to win must
     * cancel or serialise them, for example by disposing the earlier subscription before starting
     * the next.
     */
    @FormUrlEncoded
    @POST(value = "/community/like/create")
    Observable<String> like(@FieldMap HashMap<String, String> params);

    /**
     * Form POST to /community/like/delete, the counterpart of like above, with the same HashMap
     * form encoding. A list already fetched through getLikeMeList (/community/like/list) is a
     * separate GET reply and does not update by itself after this call. It must be requested again
     * to reflect the change.
     */
    @FormUrlEncoded
    @POST(value = "/community/like/delete")
    Observable<String> likeCancel(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST
    Observable<String> initYZtoken(@Url String url, @FieldMap Map<String,String> map);
    @FormUrlEncoded
    @POST
    Observable<String> syncYzUser(@Url String url, @FieldMap Map<String,Object> map);

    /**
     * 夜聊  进入首页准入
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST(value = "/night-talk/enter")
    Observable<String> enterNightTalk(@FieldMap Map<String, String> params);

    /**
     * 夜聊 主题
     * @param params
     * @return
     */
    @GET(value = "/night-talk/topics")
    Observable<String> getChatTopics(@QueryMap Map<String, String> params);
    /**
     * 夜聊  匹配
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST(value = "/night-talk/match")
    Observable<String> matchNightTalk(@FieldMap Map<String, String> params);
    /**
     * 夜聊  退出
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST(value = "/night-talk/leave")
    Observable<String> leaveNightTalk(@FieldMap Map<String, String> params);
    /**
     * 夜聊  取消匹配
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST(value = "/night-talk/match/cancel")
    Observable<String> cancelMatchNightTalk(@FieldMap Map<String, String> params);
    /**
     * 夜聊  心跳
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST(value = "/night-talk/heartbeat")
    Observable<String> heartbeatNightTalk(@FieldMap Map<String, String> params);
    /**
     * 夜聊  举报获取七牛token
     * @param params
     * @return
     */
    @GET(value = "/night-talk/report/image/tokens")
    Observable<String> getReportImgToken(@QueryMap Map<String, String> params);
    /**
     * 夜聊  聊天举报
     * @param params
     * @return
     */
    @POST(value = "/night-talk/report")
    Observable<String> chatReport(@QueryMap Map<String, String> params);
    /**
     * 夜聊  发起反馈
     * @param params
     * @return
     */
    @POST(value = "/night-talk/report/create")
    Observable<String> talkReport(@QueryMap Map<String, String> params);
    /**
     * 夜聊  加关注点灯
     * @param params
     * @return
     */
    @POST(value = "/night-talk/lightenup")
    Observable<String> lightUpUser(@QueryMap Map<String, String> params);

    /**
     * 关爱列表
     * @param params
     * @return
     */
    @GET(value = "/snail-report/folk/list")
    Observable<String> getMyCareList(@QueryMap HashMap<String, String> params);

    /**
     * 谁关爱了我
     * @param params
     * @return
     */
    @GET(value = "/snail-report/folk/my/list")
    Observable<String> getCareMeList(@QueryMap Map<String, String> params);

    /**
     * 申请关爱
     * @return
     */
    @FormUrlEncoded
    @POST(value = "/snail-report/folk/apply")
    Observable<String> addCare(@FieldMap Map<String, String> params);

    /**
     * 确定关爱
     * @return
     */
    @FormUrlEncoded
    @POST(value = "/snail-report/folk/agree")
    Observable<String> agreeCare(@FieldMap Map<String, String> params);

    /**
     * 去除关爱
     * @return
     */
    @FormUrlEncoded
    @POST(value = "/snail-report/folk/rm")
    Observable<String> cancelCare(@FieldMap Map<String, String> params);

    /**
     * 去除关爱
     * @return
     */
    @FormUrlEncoded
    @POST(value = "/snail-report/folk/black/rm")
    Observable<String> removeCare(@FieldMap Map<String, String> params);

    /**
     * Form POST to /snail-report/folk/label/update. Like the other folk calls above (apply, agree,
     * rm and black/rm), it takes a Map and sends its entries as form fields. The action is fixed
     * by the path string, and the map contents are not checked by the interface. A missing or
     * misspelt key therefore shows up only in the server's reply text.
     */
    @FormUrlEncoded
    @POST(value = "/snail-report/folk/label/update")
    Observable<String> updataCareLabel(@FieldMap Map<String, String> params);

    /**
     * GET /snail-report/folk/sleepData/list, with the HashMap entries sent as query parameters.
     * Like getMyCareList (/snail-report/folk/list), it takes a HashMap, while getCareMeList takes
     * a Map. Since a GET carries everything in the URL, more or longer values lengthen the query
     * string. Retrofit escapes characters such as & and = inside each value, so a value cannot
     * split into extra parameters.
     */
    @GET(value = "/snail-report/folk/sleepData/list")
    Observable<String> getMyCareReport(@QueryMap HashMap<String, String> params);

    /**
     * GET /snail-information/information/get/wuli/news. It mirrors getNewsList
     * (/snail-information/information/get/via/news), with only the segment after get/ changed, and
     * getMoFeiNewsCategory below mirrors getNewsCategory the same way. The parameter maps share
     * the same Map type, but the interface does not fix which keys each server path expects.
     */
    @GET(value = "/snail-information/information/get/wuli/news")
    Observable<String> getMoFeiNewsList(@QueryMap Map<String, String> params);

    /**
     * GET /snail-information/information/get/wuli/category, the category call that pairs with
     * getMoFeiNewsList above. Nothing here makes either call depend on the other. If a screen uses
     * a category from this reply to build the list request, it must subscribe to this call first
     * and pass the chosen value into the list call's params, for instance inside flatMap.
     */
    @GET(value = "/snail-information/information/get/wuli/category")
    Observable<String> getMoFeiNewsCategory(@QueryMap Map<String, String> params);

    /**
     * GET /snail-music/music/natural/sound/list. The matching play calls, natureChosenPlay and
     * natureCombinePlay at the end of the interface, are form POSTs under
     * /snail-music/music/natural/. This method sends only its query map. An empty map sends the
     * bare path, and each key and value is URL-encoded by Retrofit.
     */
    @GET(value = "/snail-music/music/natural/sound/list")
    Observable<String> getNaturalSoundList(@QueryMap Map<String, String> params);

    /**
     * GET /snail-music/music/natural/category/list, the category companion of getNaturalSoundList.
     * Both take a plain Map, so callers may pass an immutable map such as Collections.emptyMap(),
     * because Retrofit only reads the entries. An empty map sends the path with no query string.
     */
    @GET(value = "/snail-music/music/natural/category/list")
    Observable<String> getNaturalCategoryList(@QueryMap Map<String, String> params);

    /**
     * GET /snail-music/music/meditation/album/list, the album-level list for meditation. It sits
     * alongside getMeditationList (meditation/single/list), upmeditationMusicPlayInfo and
     * getMeditationUrl. Each of these returns raw text, so any link between an album from this
     * reply and the tracks fetched later must be carried by the caller in the params it sends.
     */
    @GET(value = "/snail-music/music/meditation/album/list")
    Observable<String> getMeditationAlbum(@QueryMap Map<String, String> params);

    /**
     * 获取闹钟铃声列表
     *
     * @param params
     *         retrofit字符串数组，格式subkey=value
     *
     * @return alarm and bell
     */
    @GET(value = "/snail-music/music/snailBell/list")
    Observable<String> getSnailRing(@QueryMap Map<String, String> params);

    /**
     * 上报星铃声统计
     *
     * @param params
     *         retrofit字符串数组，格式subkey=value
     *
     * @return alarm and bell
     */
    @POST(value = "/snail-music/music/starBell/statistics")
    Observable<String> statisticsStarRing(@QueryMap Map<String, String> params);

    /**
     * 获取星铃声列表
     *
     * @param params
     *         retrofit字符串数组，格式subkey=value
     *
     * @return alarm and bell
     */
    @GET(value = "/snail-music/music/starBell/list")
    Observable<String> getStarRing(@QueryMap Map<String, String> params);

    /**
     * 上报星提醒音统计
     *
     * @param params
     *         retrofit字符串数组，格式subkey=value
     *
     * @return alarm and notice
     */
    @POST(value = "/snail-music/music/starTone/statistics")
    Observable<String> statisticsStarRemind(@QueryMap Map<String, String> params);

    /**
     * 获取星提醒音列表
     *
     * @param params
     *         retrofit字符串数组，格式subkey=value
     *
     * @return alarm and notice
     */
    @GET(value = "/snail-music/music/starTone/list")
    Observable<String> getStarRemind(@QueryMap Map<String, String> params);

    /**
     * 获取提醒音列表
     *
     * @param params
     *         retrofit字符串数组，格式subkey=value
     *
     * @return alarm and notice
     */
    @GET(value = "/snail-music/music/snailTone/list")
    Observable<String> getSnailRemind(@QueryMap Map<String, String> params);

    // ------------- calls that the services, workers and screens make; their paths follow the
    // ------------- backend's conventions above (the first commit lacks these declarations)

    /** 上传广告日志 (JSON body) */
    @POST(value = "/snail/v1/ad/log")
    Observable<String> adLog(@Body RequestBody log);

    /** 上传64广告日志 (JSON body) */
    @POST(value = "/snail/v1/ad/log64")
    Observable<String> ad64Log(@Body RequestBody log);

    /** 助眠首页轮播图 */
    @GET(value = "/snail-report/banner/list")
    Observable<String> getBanner();

    /** 呼吸健康报告 */
    @GET(value = "/snail-report/health/breath/get")
    Observable<String> getBreathReport(@QueryMap Map<String, String> params);

    /** 上传呼吸健康报告 */
    @FormUrlEncoded
    @POST(value = "/snail-report/health/breath/upload")
    Observable<String> uploadBreathReport(@FieldMap Map<String, String> params);

    /** 失眠健康报告 */
    @GET(value = "/snail-report/health/sleepless/get")
    Observable<String> getSleeplessReport(@QueryMap Map<String, String> params);

    /** 上传失眠健康报告 */
    @FormUrlEncoded
    @POST(value = "/snail-report/health/sleepless/upload")
    Observable<String> uploadSleeplessReport(@FieldMap Map<String, String> params);

    /** 改善方案列表 */
    @GET(value = "/snail-report/improve/list")
    Observable<String> getImproveList(@QueryMap Map<String, String> params);

    /** 自测列表 (page, offset) */
    @GET(value = "/snail-report/selfTest/list")
    Observable<String> getSelfTesting(@QueryMap Map<String, String> params);

    /** 更新报告附加信息 */
    @FormUrlEncoded
    @POST(value = "/snail-report/sleep/data/update/extra")
    Observable<String> updateReportExtra(@FieldMap Map<String, String> params);

    /** 按报告ID更新睡眠数据 */
    @FormUrlEncoded
    @POST(value = "/snail-report/sleep/data/update/auxiliary/id")
    Observable<String> upDateSleepDataByID(@FieldMap Map<String, String> params);

    /** 视频观看记录 */
    @FormUrlEncoded
    @POST(value = "/snail-report/video/watch")
    Observable<String> videoWatch(@FieldMap Map<String, String> params);

    /** 助眠音乐播放地址 */
    @FormUrlEncoded
    @POST(value = "/snail-music/music/sleeping/url")
    Observable<String> getSleepingUrl(@FieldMap Map<String, String> params);

    /** 冥想音乐播放地址 */
    @FormUrlEncoded
    @POST(value = "/snail-music/music/meditation/url")
    Observable<String> getMeditationUrl(@FieldMap Map<String, String> params);

    /** 故事音乐播放地址 */
    @FormUrlEncoded
    @POST(value = "/snail-music/music/story/url")
    Observable<String> getStoryUrl(@FieldMap Map<String, String> params);

    /** 自然声精选播放统计 */
    @FormUrlEncoded
    @POST(value = "/snail-music/music/natural/chosen/play")
    Observable<String> natureChosenPlay(@FieldMap Map<String, String> params);

    /** 自然声组合播放统计 */
    @FormUrlEncoded
    @POST(value = "/snail-music/music/natural/combine/play")
    Observable<String> natureCombinePlay(@FieldMap Map<String, String> params);

    /** 用户信息 (user) */
    @FormUrlEncoded
    @POST(value = "/snail/v1/user/get")
    Observable<String> getUserInfo(@FieldMap Map<String, String> params);

    /** 上传开始睡眠次数 */
    @FormUrlEncoded
    @POST(value = "/snail/v1/sleep/start/upload")
    Observable<String> uploadStartSleepNumber(@FieldMap Map<String, String> params);

    /** 上传云梦话文件 */
    @Multipart
    @POST(value = "/snail/v1/clouddream/upload")
    Observable<String> uploadDreamtalk(@Part("userinfo") RequestBody userinfo,
                                       @Part("terminalFlag") RequestBody terminalFlag,
                                       @Part MultipartBody.Part file);

    /** 改善方案分享积分 */
    @FormUrlEncoded
    @POST(value = "/challenge-brand/improve/share/point")
    Observable<String> improveSharePoint(@FieldMap Map<String, String> params);

    /** 上传积分 */
    @FormUrlEncoded
    @POST(value = "/challenge-brand/points/upload")
    Observable<String> pointsUpload(@FieldMap Map<String, String> params);
}
