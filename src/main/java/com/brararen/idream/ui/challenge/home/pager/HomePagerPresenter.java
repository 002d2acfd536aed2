/*
 * Drives a challenge home page for a view by fetching official challenges, then brand challenges,
 * then advertisements as a chain: each stage's successful parse starts the next, and only the
 * advertisement stage hands all three lists plus the coupon to the view. A stage that fails, gets
 * a non-OK reply or cannot build its request reports a data failure to the view, and the chain
 * stops there. Separately it fetches a notice, fetches share-material layout data into a booking
 * object, and submits a coupon payment whose parsed schedule is added to that same booking object
 * before the view receives it. Payment state lives in fields set by startPay and read later by the
 * request builder and the result handler, and release disposes all six request observers.
 */
package com.brararen.idream.ui.challenge.home.pager;

import android.text.TextUtils;

import com.brararen.idream.data.network.HttpApiService;
import com.brararen.idream.data.network.HttpClient;
import com.brararen.idream.data.network.HttpRequestParamsSign;
import com.brararen.idream.data.network.HttpUrlConfig;
import com.brararen.idream.data.network.RetrofitUtil;
import com.brararen.idream.data.network.StringConverterFactory;
import com.brararen.idream.data.network.model.challenge.ChallengeBookBean;
import com.brararen.idream.data.network.model.challenge.ChallengeCouponsBean;
import com.brararen.idream.data.network.model.challenge.ChallengeHomeBean;
import com.brararen.idream.ui.base.LifecycleEvent;
import com.brararen.idream.ui.challenge.BaseRequestObserver;
import com.brararen.idream.ui.challenge.WeakReferenceHolder;
import com.brararen.idream.utils.AnalyticsTracker;
import com.brararen.idream.utils.DateUtils3;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.SysUtils;

import io.reactivex.Observable;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomePagerPresenter extends WeakReferenceHolder<ChallengeHomeView>{
    /**
     * Result lists of the chained home load. Each is cleared only when its own stage gets an OK
     * reply, so a refresh replaces the entries, while a failed stage leaves the previous entries
     * in place.
     */
    public List<ChallengeHomeBean> brandChallenges = new ArrayList<>();
    public List<ChallengeHomeBean> officialChallenges = new ArrayList<>();
    public List<ChallengeHomeBean> advertisements = new ArrayList<>();
    /**
     * Coupon summary filled from the official-challenge reply and delivered with the lists. The
     * same instance is reused across loads, so its fields are overwritten rather than reset.
     */
    private ChallengeCouponsBean coupon = new ChallengeCouponsBean();
    /**
     * Booking details built up by two replies: the share-material reply sets the layout and image
     * URLs, the payment reply sets dates, times and issue, and the whole object goes to
     * paySuccess.
     */
    private ChallengeBookBean bookingInfo = new ChallengeBookBean();

    /**
     * One observer per request. Each is created once in initCallbacks, reused on every subscribe,
     * and disposed in release.
     */
    private BaseRequestObserver layoutCallback = null;
    private BaseRequestObserver noticeCallback = null;
    private BaseRequestObserver payCallback = null;
    public BaseRequestObserver homeCallback = null;
    public BaseRequestObserver brandCallback = null;
    public BaseRequestObserver advertisementCallback = null;

    public HomePagerPresenter(ChallengeHomeView value) {
        super(value);
        // initCallbacks needs the view already stored by the superclass constructor, which is why
        // it runs after super and receives this.value.
        initCallbacks(this.value);
    }

    /**
     * 初始化请求回调
     *
     * @param value
     */
    private void initCallbacks(ChallengeHomeView value) {
        // First stage of the home chain: parses the coupon and the official challenges, then
        // starts the brand stage.
        homeCallback = new BaseRequestObserver(value) {

            @Override
            protected void onSuccess(String data) throws Exception {
                LogUtils.debug("请求首页结果:" + data);
                try {
                    JSONObject jsonObj = new JSONObject(data);
                    int status = jsonObj.optInt("status");
                    String message = jsonObj.optString("message");
                    // Needs both a 200 status and the literal message OK; any other reply is
                    // reported as a data failure, and the chain stops here.
                    if (status == 200 && "OK".equals(message)) {

                        officialChallenges.clear();

                        JSONObject jsonObject = jsonObj.optJSONObject("result");
                        coupon.flag = jsonObject.optBoolean("hasCoupon");
                        // money is in cents and becomes a float in yuan: 1500 becomes 15.0.
                        coupon.ticketMoney = jsonObject.optInt("money") / 100.0f;
                        // expired is read as epoch milliseconds and formatted as year.month.day; a
                        // missing key gives 0 and so formats the epoch start.
                        coupon.ticketExpired = DateUtils3.formatDate("yyyy.MM.dd", new Date(jsonObject.optLong("expired")));
                        coupon.sponsorName = jsonObject.optString("sponsorName");
                        coupon.sponsorTitle = jsonObject.optString("sponsorTitle");
                        coupon.logoImageUrl = jsonObject.optString("sponsorUrl");
                        coupon.url = jsonObject.optString("url");
                        coupon.type = jsonObject.optString("type");
                        coupon.id = jsonObject.optString("couponId");
                        JSONArray arr = jsonObject.optJSONArray("entities");

                        // A missing or empty entities array still counts as success: the list
                        // stays empty and the chain goes on to the brand stage.
                        if (arr != null && arr.length() > 0) {
                            for (int i = 0; i < arr.length(); i++) {
                                JSONObject entityJson = arr.optJSONObject(i);
                                ChallengeHomeBean challengeHomeBean = new ChallengeHomeBean();
                                challengeHomeBean.unique = entityJson.optString("unique");
                                challengeHomeBean.type = entityJson.optString("type");
                                challengeHomeBean.status = entityJson.optString("status");

                                // An entry with status NOT_ACTIVED is built but never added, so it
                                // drops out of the list. Each kept entry is tagged OFFICIAL /
                                // OFFICIAL_CHALLENGE so the view can tell it apart from brand and
                                // advertisement entries.
                                if (!"NOT_ACTIVED".equals(challengeHomeBean.status)) {
                                    challengeHomeBean.title = entityJson.optString("title");
                                    challengeHomeBean.describe = entityJson.optString("describe");
                                    challengeHomeBean.subType = entityJson.optString("subType");
                                    challengeHomeBean.timestamp = entityJson.optLong("timestamp");
                                    challengeHomeBean.imgUrl = entityJson.optString("imgUrl");
                                    challengeHomeBean.hotImgUrl = entityJson.optString("hotImageUrl");
                                    challengeHomeBean.arrangeImgUrl = entityJson.optString("arrangeImgUrl");
                                    challengeHomeBean.issue = entityJson.optString("issue");
                                    challengeHomeBean.totalPerson = entityJson.optInt("totalPerson");
                                    challengeHomeBean.totalMoney = entityJson.optInt("totalMoney");
                                    challengeHomeBean.signStatus = entityJson.optString("signStatus");
                                    challengeHomeBean.homeType = "OFFICIAL";
                                    challengeHomeBean.homeSubType = "OFFICIAL_CHALLENGE";
                                    officialChallenges.add(challengeHomeBean);
                                }
                            }
                        }
                        // Starts the brand stage only once the official list and the coupon are
                        // filled; the final success call reads these fields, so this order must
                        // hold.
                        loadBrandChallenges();
                    } else {
                        HomePagerPresenter.this.value.getChallengeHomePagerDatasFailed();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    HomePagerPresenter.this.value.getChallengeHomePagerDatasFailed();
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                HomePagerPresenter.this.value.getChallengeHomePagerDatasFailed();
            }

            // Empty on purpose; in this chain only the advertisement observer re-enables refresh.
            @Override
            protected void onRequestFinished() {
            }

            // Calling this runs requestOfficialChallenges again, including its login check, which
            // may notify the view and return null.
            @Override
            protected Observable createRequestObservable() {
                return requestOfficialChallenges();
            }
        };

        // Second stage: turns brand challenges into beans with the same shape as the official
        // ones, so they can share one list, then starts the advertisement stage.
        brandCallback = new BaseRequestObserver(value) {
            @Override
            protected void onSuccess(String data) throws Exception {
                LogUtils.debug("请求首页结果:" + data);
                try {
                    JSONObject jsonObj = new JSONObject(data);
                    int status = jsonObj.optInt("status");
                    String message = jsonObj.optString("message");
                    if (status == 200 && "OK".equals(message)) {
                        brandChallenges.clear();

                        JSONObject resultObj = jsonObj.optJSONObject("result");
                        JSONArray arr = resultObj.optJSONArray("entities");
                        if (arr != null && arr.length() > 0) {
                            for (int i = 0; i < arr.length(); i++) {
                                JSONObject item = arr.optJSONObject(i);
                                ChallengeHomeBean challengeHomeBean = new ChallengeHomeBean();
                                challengeHomeBean.brandUnique = item.optString("unique");
                                // enrollStart and enrollEnd are epoch milliseconds, formatted as
                                // eight-character yyyyMMdd strings so that the fixed substrings
                                // below can cut out year, month and day.
                                long brandJoinStart = item.optLong("enrollStart");
                                long brandJoinEnd = item.optLong("enrollEnd");
                                String startDate = DateUtils3.formatDate("yyyyMMdd", new Date(brandJoinStart));
                                String endDate = DateUtils3.formatDate("yyyyMMdd", new Date(brandJoinEnd));
                                // startDate and endDate arrive as integers already in yyyyMMdd
                                // form. The slicing below expects eight digits; a shorter value,
                                // such as 0 from a missing key, makes substring throw
                                // StringIndexOutOfBoundsException out of onSuccess.
                                String signStart = String.valueOf(item.optInt("startDate"));
                                String signEnd = String.valueOf(item.optInt("endDate"));
                                String challengeName = item.optString("name");
                                String title = "";
                                // The short brand name is the text before the first em dash, else
                                // before the first hyphen, trimmed, and the em dash wins when both
                                // appear. For "Run — Spring" the name is "Run", and the full name
                                // is kept as the bar title.
                                if (challengeName != null) {
                                    if (challengeName.contains("—")) {
                                        title = challengeName.substring(0, challengeName.indexOf("—")).trim();
                                    } else if (challengeName.contains("-")) {
                                        title = challengeName.substring(0, challengeName.indexOf("-")).trim();
                                    } else {
                                        title = challengeName;
                                    }
                                }
                                // These read the same startDate and endDate keys as signStart and
                                // signEnd, so the split year, month and day fields always agree
                                // with brandSignDate.
                                String signStartDate = String.valueOf(item.optInt("startDate"));
                                String signEndDate = String.valueOf(item.optInt("endDate"));
                                // startTime and endTime are HHmmss integers. Leading zeros are
                                // lost, so a time before 10:00 has five digits instead of six.
                                String signStartTime = String.valueOf(item.optInt("startTime"));
                                String signEndTime = String.valueOf(item.optInt("endTime"));

                                // Builds the "year年month月day日—year年month月day日" range text: the
                                // join range comes from the enroll timestamps, the sign range from
                                // startDate and endDate.
                                challengeHomeBean.brandJoinDate = startDate.substring(0, 4) + "年"
                                        + startDate.substring(4, 6) + "月" + startDate.substring(6, 8) + "日—"
                                        + endDate.substring(0, 4) + "年" + endDate.substring(4, 6) + "月"
                                        + endDate.substring(6, 8) + "日";
                                challengeHomeBean.brandSignDate = signStart.substring(0, 4) + "年"
                                        + signStart.substring(4, 6) + "月" + signStart.substring(6, 8) + "日—"
                                        + signEnd.substring(0, 4) + "年" + signEnd.substring(4, 6) + "月"
                                        + signEnd.substring(6, 8) + "日";
                                challengeHomeBean.imgUrl = item.optString("background");
                                challengeHomeBean.brandBackgroundHot = item.optString("backgroundHot");
                                challengeHomeBean.brandName = title;
                                challengeHomeBean.brandBarTitle = challengeName;
                                challengeHomeBean.brandTitle = item.optString("title");
                                challengeHomeBean.brandDes = item.optString("descript");
                                challengeHomeBean.type = "BRAND";
                                challengeHomeBean.issue = "ALLOCATED";
                                // The official counters are set to -1 on brand beans; the brand
                                // figures live in brandTotalMoney and brandTotalPerson instead.
                                challengeHomeBean.totalMoney = -1;
                                challengeHomeBean.totalPerson = -1;
                                // Integer division drops the remainder: 12345 cents becomes 123.
                                challengeHomeBean.brandTotalMoney = item.optLong("totalMoney") / 100;
                                challengeHomeBean.brandTotalPerson = item.optInt("totalPerson");
                                challengeHomeBean.brandStatus = item.optString("status");
                                challengeHomeBean.brandJoinType = item.optString("joinType");
                                challengeHomeBean.brandCstart = item.optBoolean("cstart");
                                challengeHomeBean.brandCanEnroll = item.optBoolean("canEnroll");
                                challengeHomeBean.brandJoined = item.optBoolean("joined");
                                challengeHomeBean.brandAstart = item.optBoolean("astart");
                                challengeHomeBean.brandTstart = item.optBoolean("tstart");
                                challengeHomeBean.brandSigned = item.optBoolean("signed");
                                challengeHomeBean.brandActionUrl = item.optString("actionUrl");
                                challengeHomeBean.brandYear1 = signStartDate.substring(0, 4);
                                challengeHomeBean.brandMonth1 = signStartDate.substring(4, 6);
                                // substring(6) takes everything after the month, so for an
                                // eight-digit value the day is its last two digits.
                                challengeHomeBean.brandDay1 = signStartDate.substring(6);
                                challengeHomeBean.brandYear2 = signEndDate.substring(0, 4);
                                challengeHomeBean.brandMonth2 = signEndDate.substring(4, 6);
                                challengeHomeBean.brandDay2 = signEndDate.substring(6);

                                // Keeps the hour and minute and drops the seconds: 93000 has five
                                // digits and becomes 9:30, while 143000 has six and becomes 14:30.
                                // Any other length, such as 0 from midnight or a missing key,
                                // leaves brandTime1 unset.
                                if (signStartTime.length() == 5) {
                                    challengeHomeBean.brandTime1 = signStartTime.substring(0, 1) + ":" + signStartTime.substring(1, 3);
                                } else if (signStartTime.length() == 6) {
                                    challengeHomeBean.brandTime1 = signStartTime.substring(0, 2) + ":" + signStartTime.substring(2, 4);
                                }

                                if (signEndTime.length() == 5) {
                                    challengeHomeBean.brandTime2 = signEndTime.substring(0, 1) + ":" + signEndTime.substring(1, 3);
                                } else if (signEndTime.length() == 6) {
                                    challengeHomeBean.brandTime2 = signEndTime.substring(0, 2) + ":" + signEndTime.substring(2, 4);
                                }
                                challengeHomeBean.brandRecordId = String.valueOf(item.optInt("recordId"));
                                // signStatus is worked out only while the brand status is
                                // PROCESSING or SETTLING. A joined user whose astart and tstart
                                // are both true gets DONE if signed and PROCESSING if not. Every
                                // other combination of flags, and every other brand status, gives
                                // ALLOCATED.
                                if ("PROCESSING".equals(challengeHomeBean.brandStatus) || "SETTLING".equals(challengeHomeBean.brandStatus)) {
                                    if (!challengeHomeBean.brandJoined) {
                                        challengeHomeBean.signStatus = "ALLOCATED";
                                    } else {
                                        if (challengeHomeBean.brandAstart) {
                                            if (challengeHomeBean.brandTstart) {
                                                if (challengeHomeBean.brandSigned) {
                                                    challengeHomeBean.signStatus = "DONE";
                                                } else {
                                                    challengeHomeBean.signStatus = "PROCESSING";
                                                }
                                            } else {
                                                challengeHomeBean.signStatus = "ALLOCATED";
                                            }
                                        } else {
                                            challengeHomeBean.signStatus = "ALLOCATED";
                                        }
                                    }
                                } else {
                                    challengeHomeBean.signStatus = "ALLOCATED";
                                }
                                challengeHomeBean.homeType = "BRAND";
                                challengeHomeBean.homeSubType = "BRAND_CHALLENGE";
                                brandChallenges.add(challengeHomeBean);
                            }
                        }

                        // Advertisements load only after the brand list is filled, because their
                        // success handler delivers all the lists together.
                        loadAdvertisements();
                    } else {
                        HomePagerPresenter.this.value.getChallengeHomePagerDatasFailed();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    HomePagerPresenter.this.value.getChallengeHomePagerDatasFailed();
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                HomePagerPresenter.this.value.getChallengeHomePagerDatasFailed();
            }

            @Override
            protected void onRequestFinished() {
            }

            @Override
            protected Observable createRequestObservable() {
                return requestBrandChallenges();
            }
        };

        // Final stage: collects the active advertisements, then delivers the three lists and the
        // coupon in one success call.
        advertisementCallback = new BaseRequestObserver(value) {

            @Override
            protected void onSuccess(String data) throws Exception {
                LogUtils.debug("请求首页结果:" + data);
                try {
                    JSONObject jsonObj = new JSONObject(data);
                    // Unlike the other stages, this one uses getString, getJSONObject and
                    // getJSONArray. A missing message, result or entities key therefore throws
                    // JSONException and is reported as a data failure, instead of being read as
                    // empty.
                    String message = jsonObj.getString("message");
                    int status = jsonObj.optInt("status");
                    if ("OK".equals(message) && status == 200) {
                        advertisements.clear();
                        JSONObject resultObj = jsonObj.getJSONObject("result");
                        JSONArray resultArr = resultObj.getJSONArray("entities");
                        if (resultArr != null && resultArr.length() > 0) {
                            for (int i = 0; i < resultArr.length(); i++) {
                                ChallengeHomeBean homeBean = new ChallengeHomeBean();
                                JSONObject item = resultArr.getJSONObject(i);
                                // An entry with status NOT_ACTIVED is skipped. isShare is an
                                // integer stored as its decimal string, so 1 becomes "1".
                                homeBean.adStatus = item.optString("status");
                                if (!"NOT_ACTIVED".equals(homeBean.adStatus)) {
                                    homeBean.adImage = item.optString("image");
                                    homeBean.adArrangeImg = item.optString("arrangeImg");
                                    homeBean.adIsShare = String.valueOf(item.optInt("isShare"));
                                    homeBean.adShareTitle = item.optString("shareTitle");
                                    homeBean.adShareContent = item.optString("shareContent");
                                    homeBean.adLinkType = item.optString("linkType");
                                    homeBean.adUrl = item.optString("url");
                                    homeBean.homeType = "OFFICIAL";
                                    homeBean.homeSubType = "OFFICIAL_ADVERTISEMENT";
                                    advertisements.add(homeBean);
                                }
                            }
                        }
                        // The only success path of the whole chain; the official list and the
                        // coupon from the first stage and the brand list from the second are read
                        // from the fields here.
                        HomePagerPresenter.this.value.getChallengeHomePagerDatasSuccess(brandChallenges, officialChallenges, advertisements, coupon);
                    } else {
                        HomePagerPresenter.this.value.getChallengeHomePagerDatasFailed();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    HomePagerPresenter.this.value.getChallengeHomePagerDatasFailed();
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                HomePagerPresenter.this.value.getChallengeHomePagerDatasFailed();
            }

            @Override
            protected void onRequestFinished() {
                // Only this observer re-enables pull-to-refresh; the earlier stages leave it as it
                // is.
                HomePagerPresenter.this.value.setRecyclerViewRefreshEnabled();
            }

            @Override
            protected Observable createRequestObservable() {
                return requestAdvertisements();
            }
        };

        // Copies layout and image URLs from the share-material reply into bookingInfo. Request
        // failures, non-OK replies and parse errors are all ignored and leave the previous values
        // in place.
        layoutCallback = new BaseRequestObserver(value) {
            @Override
            protected void onSuccess(String data) throws Exception {
                try {
                    JSONObject object = new JSONObject(data);
                    String message = object.optString("message");
                    int status = object.optInt("status");
                    if (200 == status && "OK".equals(message)) {
                        JSONObject resultObj = object.optJSONObject("result");
                        bookingInfo.layoutType = resultObj.optString("layout");
                        bookingInfo.bgUrl = resultObj.optString("bgUrl");
                        bookingInfo.desUrl = resultObj.optString("wUrl");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

            }

            @Override
            protected void onRequestFinished() {

            }

            @Override
            protected Observable createRequestObservable() {
                return requestShareMaterial();
            }
        };

        // Maps the notice reply to view outcomes: content on 200 OK, no notice on 403 no-notice,
        // and a notice failure on a parse error or a request failure. Any other status and message
        // pair calls nothing on the view.
        noticeCallback = new BaseRequestObserver(value) {
            @Override
            protected void onSuccess(String data) throws Exception {
                try {
                    JSONObject responseObj = new JSONObject(data);
                    int status = responseObj.optInt("status");
                    String message = responseObj.optString("message");
                    //请求成功
                    if (200 == status && "OK".equals(message)) {
                        String content = responseObj.optString("content");
                        //有通知
                        HomePagerPresenter.this.value.requestNoticeSuccess(content);
                    }
                    //没有通知
                    else if (403 == status && "no-notice".equals(message)) {
                        HomePagerPresenter.this.value.requestNoNotice();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    HomePagerPresenter.this.value.requestNoticeFail();
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                HomePagerPresenter.this.value.requestNoticeFail();
            }

            @Override
            protected void onRequestFinished() {

            }

            @Override
            protected Observable createRequestObservable() {
                return requestNotice();
            }
        };

        // Handles the coupon payment result. On success it completes bookingInfo and records
        // analytics; each known 406 message has its own view callback, and every other reply or
        // parse error goes to payFailed.
        payCallback = new BaseRequestObserver(HomePagerPresenter.this.value) {

            @Override
            protected void onSuccess(String data) throws Exception {
                try {
                    JSONObject resultObj = new JSONObject(data);
                    String message = resultObj.optString("message");
                    int status = resultObj.optInt("status");
                    if (status == 200 && "OK".equals(message)) {
                        // These dates are yyyyMMdd integers sliced the same way as the brand
                        // dates; a value shorter than eight digits makes substring throw.
                        String endDate = String.valueOf(resultObj.optInt("endDate"));
                        String startTime = String.valueOf(resultObj.optInt("startTime"));
                        String endTime = String.valueOf(resultObj.optInt("endTime"));
                        String startDate = String.valueOf(resultObj.optInt("startDate"));
                        bookingInfo.year1 = startDate.substring(0, 4);
                        bookingInfo.month1 = startDate.substring(4, 6);
                        bookingInfo.day1 = startDate.substring(6);
                        bookingInfo.year2 = endDate.substring(0, 4);
                        bookingInfo.month2 = endDate.substring(4, 6);
                        bookingInfo.day2 = endDate.substring(6);
                        bookingInfo.issue = resultObj.optString("issue");
                        // Only the hour is kept: 93000 gives "9" and 143000 gives "14". Other
                        // lengths leave time1 at whatever an earlier payment put there, because
                        // bookingInfo is reused.
                        if (startTime.length() == 5) {
                            bookingInfo.time1 = startTime.substring(0, 1);
                        } else if (startTime.length() == 6) {
                            bookingInfo.time1 = startTime.substring(0, 2);
                        }
                        if (endTime.length() == 5) {
                            bookingInfo.time2 = endTime.substring(0, 1);
                        } else if (endTime.length() == 6) {
                            bookingInfo.time2 = endTime.substring(0, 2);
                        }

                        AnalyticsTracker.trackChallengeJoinWithCoupon(appContext, "join_use");

                        // subType and payMoneyCents are the fields set by startPay and requestPay
                        // for this payment. U records an upgrade, D a downgrade, and any other
                        // value records neither.
                        if ("U".equals(subType)) {
                            AnalyticsTracker.trackOfficialChallengeUpgrade(appContext, payMoneyCents, "woniu");
                        } else if ("D".equals(subType)) {
                            AnalyticsTracker.trackOfficialChallengeDowngrade(appContext, payMoneyCents, "woniu");
                        }

                        HomePagerPresenter.this.value.paySuccess(bookingInfo);
                    } else if (status == 406 && "user-has-challenge-processing".equals(message)) {
                        HomePagerPresenter.this.value.challengeProcessing();
                    } else if (status == 406 && "challenge-money-error".equals(message)) {
                        HomePagerPresenter.this.value.challengeMoneyError();
                    } else if (status == 406 && "challenge-type-error".equals(message)) {
                        HomePagerPresenter.this.value.challengeTypeError();
                    } else if (status == 406 && "not-sufficient-funds".equals(message)) {
                        HomePagerPresenter.this.value.notSufficientFunds();
                    } else if (status == 406 && "user-in-blacklist".equals(message)) {
                        LogUtils.debug("message:" + message);
                        HomePagerPresenter.this.value.userInBlacklist();
                    } else if (status == 406 && "activity-suspended".equals(message)) {
                        HomePagerPresenter.this.value.activitySuspended();
                    } else if (status == 406 && "require-upgrade".equals(message)) {
                        HomePagerPresenter.this.value.requireUpgrade();
                    } else if (status == 406 && "challenge-coupon-error".equals(message)) {
                        HomePagerPresenter.this.value.challengeCouponError();
                    } else {
                        HomePagerPresenter.this.value.payFailed();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    HomePagerPresenter.this.value.payFailed();
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                HomePagerPresenter.this.value.payFailed();
            }

            @Override
            protected void onRequestFinished() {

            }

            @Override
            protected Observable createRequestObservable() {
                return requestPay();
            }
        };
    }

    /**
     * Entry point for a full refresh. It only starts the official stage; the callbacks run the
     * rest of the chain.
     */
    public void loadHome() {
        loadOfficialChallenges();
    }

    /**
     * 请求分享得奖内容
     */
    public void loadShareMaterial() {
        // A null observable, from a signing encoding error, means no request is made and the view
        // hears nothing.
        Observable<String> observable = requestShareMaterial();
        if (observable != null) {
            // Network work is subscribed on the io scheduler and results are observed on the main
            // thread, passing through RetrofitUtil's transformer keyed on the DESTROY lifecycle
            // event.
            observable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .compose(RetrofitUtil.getTransformer(LifecycleEvent.DESTROY, value.getLifeSubject()))
                    .subscribe(layoutCallback);
        }
    }

    /**
     * Builds the signed share-material request for the stored login user and returns null if
     * signing throws UnsupportedEncodingException. Unlike the challenge requests, it does not
     * check whether a user is logged in.
     */
    private Observable<String> requestShareMaterial(){

        String user = PrefsUtils.getString(appContext, "LOGIN_USER", "");
        HttpApiService shareService = null;
        Observable<String> materialObservable = null;
        try {
            HashMap<String, Object> params = new HashMap<>();
            params.put("user", user);
            params.put("type", "OFFICIAL");
            shareService = RetrofitUtil.getHttpApiService(HttpUrlConfig.tempBaseurl, HttpClient.getOKhttpClientForCS(), StringConverterFactory.create());
            materialObservable = shareService.getShareMaterial(HttpRequestParamsSign.getRequestParamsSign(params));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return materialObservable;
    }

    /**
     * 请求通知
     */
    public void loadNotice() {
        // Unlike loadShareMaterial, a null request here is reported to the view as a notice
        // failure.
        Observable<String> noticeObservable = requestNotice();
        if (noticeObservable != null) {
            noticeObservable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .compose(RetrofitUtil.getTransformer(LifecycleEvent.DESTROY, value.getLifeSubject()))
                    .subscribe(noticeCallback);
        } else {
            value.requestNoticeFail();
        }
    }

    /**
     * Signed request for the Android notice. The service is built outside the try, so only
     * parameter signing can leave the result null.
     */
    private Observable<String> requestNotice(){
        Observable<String> noticeObservable = null;
        HashMap<String, Object> params = new HashMap<>();
        params.put("device", "ANDROID");
        HttpApiService apiService = RetrofitUtil.getHttpApiService(HttpUrlConfig.tempBaseurl, HttpClient.getOKhttpClientForCS(), StringConverterFactory.create());
        try {
            noticeObservable = apiService.getNoticeDatas(HttpRequestParamsSign.getRequestParamsSign(params));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return noticeObservable;
    }

    /**
     * Payment state shared across calls: startPay stores the amount in yuan, the subType and the
     * coupon, requestPay derives payMoneyCents, and payCallback reads subType and payMoneyCents
     * for analytics.
     */
    private int payMoneyYuan;
    private long payMoneyCents;
    private String subType = "";
    private String couponId = null;

    /**
     * Stores the arguments before building the request, because requestPay and the result handler
     * read them from fields. When requestPay returns null, payFailed follows whatever requestPay
     * has already told the view, such as challengeMoneyError or goToChallenge.
     */
    public void startPay(int money, String subType,String couponId) {
        this.payMoneyYuan = money;
        this.subType = subType;
        this.couponId = couponId;
        Observable<String> payObservable = requestPay();
        if (payObservable != null) {
            payObservable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .compose(RetrofitUtil.getTransformer(LifecycleEvent.DESTROY, value.getLifeSubject()))
                    .subscribe(payCallback);
        } else {
            value.payFailed();
        }
    }

    private Observable<String> requestPay(){
        // Pays only when a coupon id is present; a null, empty or literal "null" id sends the view
        // to goToChallenge, and no request is returned.
        if(couponId!=null&&!TextUtils.isEmpty(couponId)&&!"null".equals(couponId)) {
            String version = SysUtils.getVersionName(appContext);
            String user = PrefsUtils.getString(appContext, "LOGIN_USER", "");
            // payMoneyYuan * 100 is computed in int and then widened, so 5 yuan gives 500 cents. A
            // negative amount is reported as a money error and no request is built.
            long money = payMoneyYuan * 100;
            if(money >= 0){
                payMoneyCents = money;
            } else {
                this.value.challengeMoneyError();
                return null;
            }
            HashMap<String, Object> params = new HashMap<>();
            params.put("user", user);
            params.put("type", "OFFICIAL");
            params.put("subType", subType);
            params.put("device", "ANDROID");
            params.put("money", "" + money);
            params.put("payType", "woniu");
            params.put("v", version);
            params.put("coupon", couponId);

            // Coupon use is recorded here, when the request is built, before any reply arrives.
            AnalyticsTracker.trackPaymentWithCoupon(appContext, "use");

            HttpApiService payService = RetrofitUtil.getHttpApiService(HttpUrlConfig.tempBaseurl, HttpClient.getOKhttpClientForCS(), StringConverterFactory.create());
            Observable<String> payObservable = null;
            try {
                payObservable = payService.officialChallengePay(HttpRequestParamsSign.getRequestParamsSign(params));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return payObservable;
        } else {
            value.goToChallenge();
        }
        return null;
    }

    /**
     * 获取官方挑战
     */
    public void loadOfficialChallenges() {
        // A null observable means that either the login check failed or signing threw. Either way
        // the view gets a data failure, and in the first case it comes after the user-error
        // callback.
        Observable<String> officialObservable = requestOfficialChallenges();
        if (officialObservable != null) {
            // Only the lifecycle transformer is applied here, with no subscribeOn or observeOn,
            // unlike the notice, share and pay requests.
            officialObservable.compose(RetrofitUtil.getTransformer(LifecycleEvent.DESTROY, value.getLifeSubject()))
                    .subscribe(homeCallback);

        } else {
            value.getChallengeHomePagerDatasFailed();
        }

    }

    public Observable<String> requestOfficialChallenges(){

        String user = PrefsUtils.getString(appContext, "LOGIN_USER", "");
        // A stored user of "default", an empty value or the literal "null" counts as not logged
        // in: the view gets the user-error callback and null is returned.
        if ("default".equals(user) || TextUtils.isEmpty(user) || "null".equals(user)) {
            value.getChallengeHomePagerDatasFailUserError();
            return null;
        }
        HttpApiService httpApiService = null;
        Observable<String> officialChallenges = null;
        try {
            HashMap<String, Object> params = new HashMap<>();
            params.put("user", user);
            params.put("prisonBreak", false);
            httpApiService = RetrofitUtil.getHttpApiService(HttpUrlConfig.tempBaseurl, HttpClient.getOKhttpClientForCS(), StringConverterFactory.create());
            officialChallenges = httpApiService.getChallengeDatas(HttpRequestParamsSign.getRequestParamsSign(params));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return officialChallenges;
    }

    /**
     * 获取品牌挑战
     */
    public void loadBrandChallenges() {
        // Same pattern as the official stage: a null request is reported as a data failure, which
        // ends the chain.
        Observable<String> brandObservable = requestBrandChallenges();
        if (brandObservable != null) {
            brandObservable.compose(RetrofitUtil.getTransformer(LifecycleEvent.DESTROY, value.getLifeSubject()))
                    .subscribe(brandCallback);

        } else {
            value.getChallengeHomePagerDatasFailed();
        }

    }

    public Observable<String> requestBrandChallenges(){
        String user = PrefsUtils.getString(appContext, "LOGIN_USER", "");
        // Uses the same login check as the official request. The brand request goes to its own
        // base URL and client and sends offset -1.
        if ("default".equals(user) || TextUtils.isEmpty(user) || "null".equals(user)) {
            value.getChallengeHomePagerDatasFailUserError();
            return null;
        }
        HttpApiService brandChallengeService = null;
        Observable<String> brandChallenges = null;
        try {
            HashMap<String, Object> params = new HashMap<>();
            params.put("user", user);
            params.put("offset", -1);
            brandChallengeService = RetrofitUtil.getHttpApiService(HttpUrlConfig.baseurlBrand, HttpClient.getOKhttpClientForBrandChallenge(), StringConverterFactory.create());
            brandChallenges = brandChallengeService.getBrandDatas(HttpRequestParamsSign.getRequestParamsSign(params));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return brandChallenges;
    }

    /**
     * 获取广告信息
     */
    public void loadAdvertisements() {
        Observable<String> advertisementObservable = requestAdvertisements();
        if (advertisementObservable != null) {
            // The lifecycle transformer is applied first, and results are then moved to the main
            // thread.
            advertisementObservable.compose(RetrofitUtil.getTransformer(LifecycleEvent.DESTROY, value.getLifeSubject()))
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(advertisementCallback);
        } else {
            value.getChallengeHomePagerDatasFailed();
        }
    }

    /**
     * Needs no login user: the signed request carries only the device type and uses the plain base
     * URL with its own client.
     */
    public Observable<String> requestAdvertisements(){
        Observable<String> advertisementObservable = null;
        try {
            HashMap<String, Object> params = new HashMap<>();
            params.put("type", "ANDROID");
            HttpApiService adService = RetrofitUtil.getHttpApiService(HttpUrlConfig.baseurl, HttpClient.getHttpClientForSS(), StringConverterFactory.create());
            advertisementObservable = adService.getOfficialAdvertisementDatas(HttpRequestParamsSign.getRequestParamsSign(params));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return advertisementObservable;
    }

    @Override
    public void release() {
        // The superclass release runs first, then the request of each of the six observers is
        // disposed.
        super.release();
        disposeCallback(layoutCallback);
        disposeCallback(noticeCallback);
        disposeCallback(payCallback);
        disposeCallback(homeCallback);
        disposeCallback(brandCallback);
        disposeCallback(advertisementCallback);
    }

    /**
     * Skips a null observer; otherwise asks the observer to dispose its request.
     */
    public void disposeCallback(BaseRequestObserver callback){
        if(callback != null){
            callback.disposeRequest();
        }
    }
}
