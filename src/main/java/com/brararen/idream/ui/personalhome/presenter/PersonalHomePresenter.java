/*
 * Loads a user's own profile header and dream-talk list, another user's profile header and list,
 * and records a profile visit. Each load goes through a signed request to the community service,
 * and its JSON reply is parsed into beans that are handed back through callbacks on value. Each
 * public load method first stores its arguments in fields, then calls a matching request builder
 * that reads those fields, and subscribes one of five observers built in the constructor. Each
 * observer's createRequest calls that same builder, so the fields must still describe the current
 * call. Both list observers fill the one shared talkList, and release disposes all five observers
 * before the base class releases its reference.
 */
package com.brararen.idream.ui.personalhome.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.brararen.idream.R;
import com.brararen.idream.data.db.dbhelper.IDreamUserDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.CommunityManagerBean;
import com.brararen.idream.data.db.model.IDreamUser;
import com.brararen.idream.data.network.HttpClient;
import com.brararen.idream.data.network.HttpRequestParamsSign;
import com.brararen.idream.data.network.HttpUrlConfig;
import com.brararen.idream.data.network.RetrofitUtil;
import com.brararen.idream.data.network.StringConverterFactory;
import com.brararen.idream.data.network.model.community.PersonalHomeHeaderBean;
import com.brararen.idream.ui.base.LifecycleEvent;
import com.brararen.idream.ui.challenge.WeakReferenceHolder;
import com.brararen.idream.ui.main.fragment.commnutity_pager.presenter.AccessKeyObserver;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.DateUtils3;
import com.brararen.idream.utils.StringUtils2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every callback below goes through value, which the presenter uses as the view passed to the base
 * constructor. The five observers are created once and reused by every later load of the same
 * kind.
 */
public class PersonalHomePresenter extends WeakReferenceHolder<PersonalHomeListView> {

    /**
     * Both list observers write into the shared talkList, so a load of one list kind can change
     * the list the other last reported.
     */
    private AccessKeyObserver personalListObserver;
    private AccessKeyObserver otherListObserver;
    private AccessKeyObserver visitorObserver;
    private AccessKeyObserver personalHomeObserver;
    private AccessKeyObserver otherHomeObserver;

    /**
     * Observers are built before any load method can run, because each load subscribes its
     * observer field directly and only release checks these fields for null.
     */
    public PersonalHomePresenter(PersonalHomeListView personalHomeListView) {
        super(personalHomeListView);
        createObservers(personalHomeListView);
    }

    /**
     * The parameter is final so the anonymous observers can capture it; the own-list observer uses
     * it to reach string resources for the default user name.
     */
    private void createObservers(final PersonalHomeListView personalHomeListView) {
        //创建个人动态流观察者
        personalListObserver = new AccessKeyObserver(personalHomeListView) {

            @Override
            protected void onSuccess(String json) throws Exception {
                // Logs the whole reply body before parsing, so a reply that fails to parse is
                // still visible in the debug log.
                LogUtils.d("获取json=" + json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String message = jsonObject.optString("message");
                    int status = jsonObject.optInt("status");
                    // Success needs both status 200 and message "OK"; a 200 with any other message
                    // falls through to the generic failure branch at the end.
                    if (status == 200 && "OK".equals(message)) {
                        // A load mode of "Refresh" drops the old entries first; any other mode
                        // appends, so loading page 2 in another mode adds its entries after those
                        // of page 1.
                        if ("Refresh".equals(loadMode)) {
                            talkList.clear();
                        }
                        JSONObject resultObject = jsonObject.optJSONObject("result");
                        // The reply's total is copied into every bean built from this page, not
                        // counted from the entries.
                        int total = resultObject.optInt("total");
                        JSONArray entities = resultObject.optJSONArray("entities");
                        if (entities != null && entities.length() > 0) {
                            // An empty LOGIN_USER preference or the value "default" counts as not
                            // logged in, and the defaults set here stay: the empty_name string, an
                            // empty avatar and "FEMALE".
                            String currentUserId = PrefsUtils.getString("LOGIN_USER", "");
                            String userName = personalHomeListView.getActivityContext().getResources().getString(R.string.empty_name);
                            String userAvatar = "";
                            String gender = "FEMALE";
                            if (currentUserId != null && !TextUtils.isEmpty(currentUserId) && !"default".equals(currentUserId)) {//已登录
                                // Looks up the local user row whose Unique matches the login id
                                // and uses only the first match; with no row, the defaults above
                                // are kept.
                                List<IDreamUser> user = SleepDaoFactory.iDreamUserDao.queryBuilder().where(IDreamUserDao.Properties.Unique.eq(currentUserId)).list();
                                if (user != null && user.size() > 0) {
                                    IDreamUser iDreamUser = user.get(0);
                                    userName = iDreamUser.getUserName();
                                    // A blank stored name falls back to empty_name; this branch
                                    // casts the view itself to Context, so the view must be a
                                    // Context instance when a stored user has a blank name.
                                    if (userName == null || StringUtils2.isBlankText(userName)) {
                                        userName = ((Context) personalHomeListView).getResources().getString(R.string.empty_name);
                                    }
                                    userAvatar = iDreamUser.getUserHeadImageUrl();
                                    // The literal text "null" is treated like a missing avatar and
                                    // becomes an empty string.
                                    if (userAvatar == null || TextUtils.isEmpty(userAvatar) || "null".equals(userAvatar)) {
                                        userAvatar = "";
                                    }
                                    gender = iDreamUser.getGender();
                                    // Normalises gender to two values: only "MALE" stays "MALE",
                                    // while null, empty, "null" or any other text such as
                                    // "UNKNOWN" becomes "FEMALE".
                                    if (gender == null || TextUtils.isEmpty(gender) || "null".equals(gender)) {
                                        gender = "FEMALE";
                                    } else {
                                        if ("MALE".equals(gender)) {
                                            gender = "MALE";
                                        } else if ("FEMALE".equals(gender)) {
                                            gender = "FEMALE";
                                        } else {
                                            gender = "FEMALE";
                                        }
                                    }
                                }
                            }
                            // The same user name, avatar and gender are written into every entry,
                            // because every talk in this list belongs to the logged-in user.
                            for (int i = 0; i < entities.length(); i++) {
                                JSONObject entityObject = entities.optJSONObject(i);
                                String status_ = entityObject.optString("status");
                                //DELETED、AUDIT_DELETE、DELETE、REPORTED、REPORT状态的梦话不显示
                                if (!"DELETED".equals(status_) && !"AUDIT_DELETE".equals(status_) && !"DELETE".equals(status_) && !"REPORTED".equals(status_) && !"REPORT".equals(status_)) {
                                    CommunityManagerBean communityManagerBean = new CommunityManagerBean();
                                    // The talk's unique id is stored in both unique and
                                    // dreamTalkUnique.
                                    communityManagerBean.unique = entityObject.optString("unique");//梦话的唯一Id
                                    communityManagerBean.total = total;//总的梦话条数
                                    // Operator and owner are both the logged-in user here, since
                                    // this list shows that user's own talks.
                                    communityManagerBean.operationUserId = currentUserId;//做某个操作的用户Id
                                    communityManagerBean.dreamTalkUnique = entityObject.optString("unique");
                                    communityManagerBean.dreamTalkUserId = currentUserId;
                                    communityManagerBean.dreamTalkUserName = userName;
                                    communityManagerBean.dreamTalkUserAvatar = userAvatar;
                                    communityManagerBean.dreamTalkUserGender = gender;
                                    communityManagerBean.dreamTalkImageBgUrl = entityObject.optString("image");//梦话背景
                                    communityManagerBean.imageWidth = entityObject.optInt("imageWidth");//梦话背景原始宽度
                                    communityManagerBean.imageLength = entityObject.optInt("imageLength");//梦话背景原始高度
                                    communityManagerBean.dreamTalkAudioUrl = entityObject.optString("dream");//梦话音频地址
                                    // Builds a clock-style length from the integer: 7 becomes
                                    // "00:07", 42 becomes "00:42", and 125, with three digits,
                                    // becomes "00:00". A missing length reads as 0 and gives
                                    // "00:00". Text from String.valueOf is never null or "null",
                                    // so the first branch below is always the one taken and only
                                    // the digit count decides.
                                    String duration = String.valueOf(entityObject.optInt("length"));//梦话录音时长
                                    if (duration != null && !TextUtils.isEmpty(duration) || !"null".equalsIgnoreCase(duration)) {
                                        if (duration.length() == 1) {
                                            duration = "00:0" + duration;
                                        } else if (duration.length() == 2) {
                                            duration = "00:" + duration;
                                        } else {
                                            duration = "00:00";
                                        }
                                    } else {
                                        duration = "00:00";
                                    }
                                    communityManagerBean.dreamTalkAudioDuration = duration;
                                    communityManagerBean.dreamTalkUpNums = entityObject.optLong("goodNum");
                                    communityManagerBean.dreamTalkCommentNums = entityObject.optLong("commentNum");
                                    communityManagerBean.dreamTalkContent = entityObject.optString("content");
                                    // Unlike the opt reads around it, getLong throws when
                                    // "created" is missing or not numeric, which sends this whole
                                    // reply to the catch block below and reports the list as
                                    // failed.
                                    String created = DateUtils3.formatRelativeTime(entityObject.getLong("created"));//梦话发布时间
                                    communityManagerBean.dreamTalkCreatedTime = created;
                                    communityManagerBean.dreamTalkRegion = entityObject.optString("region");//梦话发布地址
                                    // Privacy defaults to false when the field is absent.
                                    communityManagerBean.isPrivacy = entityObject.optBoolean("privacy", false);//梦话是否私有
                                    communityManagerBean.isUp = entityObject.optBoolean("hasGood");//当前用户是否点赞
                                    communityManagerBean.status = status_;//梦话审核状态
                                    communityManagerBean.isSelected = false;//当前是否被选中
                                    communityManagerBean.isPlaying = false;//当前是否正在播放
                                    communityManagerBean.isEnd = false;
                                    communityManagerBean.isListened = false;//当前item是否被试听
                                    // Each bean gets its own list, so the avatar URLs of one talk
                                    // never leak into another.
                                    communityManagerBean.upPeopleHeaderUrls = new ArrayList<String>();//当前点赞的用户的头像的url

                                    // Reads the same timestamp again for the year text, so both
                                    // derived fields always come from one value.
                                    String yearTime = DateUtils3.formatYear(entityObject.getLong("created"));//梦话发布时间
                                    communityManagerBean.dreamTalkCreatedYear = yearTime;

                                    //头像
                                    JSONArray goodUrls = entityObject.optJSONArray("goodUrls");
                                    // URLs are added in reply order without filtering, so an empty
                                    // string in the array becomes an empty entry.
                                    if (goodUrls != null && goodUrls.length() > 0) {
                                        for (int j = 0; j < goodUrls.length(); j++) {
                                            String url = goodUrls.optString(j);
                                            communityManagerBean.upPeopleHeaderUrls.add(url);
                                        }
                                    }
                                    //提醒的用户
                                    communityManagerBean.notifyUsers = new HashMap<String, String>();

                                    JSONObject notifyUsers = entityObject.optJSONObject("notifyUsers");
                                    if (notifyUsers != null) {
                                        // Copies every key of the JSON object, with values read as
                                        // strings through optString, so a numeric value becomes
                                        // its text form.
                                        Iterator keyIter = notifyUsers.keys();
                                        while (keyIter.hasNext()) {
                                            String key = String.valueOf(keyIter.next());
                                            // 获得value
                                            String value = notifyUsers.optString(key);
                                            communityManagerBean.notifyUsers.put(key, value);
                                        }
                                    }
                                    talkList.add(communityManagerBean);
                                }
                            }
                            LogUtils.d("获取个人发布成功");
                            // Passes talkList itself, the same object that later refreshes clear
                            // and refill, so the caller sees later changes through it.
                            value.onPersonalDreamTalksLoaded(talkList);
                        } else {
                            // A missing or empty entities array reports empty; under "Refresh" the
                            // list has already been cleared by this point.
                            value.onPersonalDreamTalksEmpty();
                        }
                    } else if (status == 404 && "user-not-exists".equals(message)) {//用户不存在
                        // A 404 with "user-not-exists" is reported separately from ordinary
                        // failures.
                        value.onUserNotExists();
                    } else {
                        value.onPersonalDreamTalksFailed();
                        LogUtils.d("获取个人发布失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    value.onPersonalDreamTalksFailed();
                    LogUtils.d("获取个人发布失败" + e.toString());
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean timeout) throws Exception {
                // Request-level errors end the same way as a bad reply; the timeout flag does not
                // change the outcome.
                value.onPersonalDreamTalksFailed();
                LogUtils.d("获取个人发布失败" + e.toString());
            }

            @Override
            protected Observable createRequest() {
                // Builds the request from the presenter's fields as they stand when this is
                // called, not from values captured at subscribe time.
                return requestPersonalDreamTalks();
            }

            @Override
            protected void onFinish() {

            }
        };
        //创建访客观察者
        visitorObserver = new AccessKeyObserver(personalHomeListView) {
            @Override
            protected void onSuccess(String json) throws Exception {
                LogUtils.d("获取json=" + json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String message = jsonObject.optString("message");
                    int status = jsonObject.optInt("status");
                    // Only status 200 with message "OK" counts as a recorded visit; no data is
                    // read from the reply.
                    if (status == 200 && "OK".equals(message)) {
                        LogUtils.d("添加访客成功");
                        value.onAddVisitorSuccess();
                    } else {
                        // Every other status or message, and any parse error below, is reported as
                        // a failed visit.
                        value.onAddVisitorFailed();
                        LogUtils.d("添加访客失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    value.onAddVisitorFailed();
                    LogUtils.d("添加访客失败" + e.getMessage());
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean timeout) throws Exception {
                value.onAddVisitorFailed();
                LogUtils.d("添加访客失败" + e.getMessage());
            }

            @Override
            protected void onFinish() {

            }

            @Override
            protected Observable createRequest() {
                // Uses the userId and visitorId fields last set by addVisitor2.
                return requestAddVisitor();
            }
        };
        //创建个人主页观察者
        personalHomeObserver = new AccessKeyObserver(personalHomeListView) {

            @Override
            protected void onSuccess(String json) throws Exception {
                LogUtils.d("获取json=" + json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String message = jsonObject.optString("message");
                    int status = jsonObject.optInt("status");
                    if (status == 200 && "OK".equals(message)) {
                        // Writes into the header bean given to loadPersonalHomePage and passes
                        // that same object back, so the caller's bean is updated in place.
                        JSONObject result = jsonObject.optJSONObject("result");
                        personalHomeHeader.username = result.optString("name");
                        personalHomeHeader.userAvatar = result.optString("avatar");
                        personalHomeHeader.userBirthday = result.optLong("birth");
                        // The operating user id comes from the LOGIN_USER preference, not from the
                        // reply.
                        String operationUserId = PrefsUtils.getString("LOGIN_USER", "");
                        personalHomeHeader.operationUserId = operationUserId;
                        personalHomeHeader.userGender = result.optString("gender");
                        personalHomeHeader.userLocation = result.optString("region");
                        personalHomeHeader.userWoniuId = result.optString("uId");
                        personalHomeHeader.isVip = result.optBoolean("vip");
                        personalHomeHeader.signature = result.optString("personally");
                        // The reply states visibility, so it is inverted here; a missing "visible"
                        // reads as false and the profile is marked private.
                        personalHomeHeader.isPrivacy = !result.optBoolean("visible");//不可见表示私密
                        personalHomeHeader.upNums = result.optLong("goodNum");
                        personalHomeHeader.likeNums = result.optLong("likeNum");
                        personalHomeHeader.followedNums = result.optLong("followNum");
                        personalHomeHeader.fansNums = result.optLong("fansNum");
                        // A new list replaces any photo list the bean held before, so repeated
                        // loads do not pile up URLs.
                        personalHomeHeader.photoUrls = new ArrayList<>();
                        personalHomeHeader.height = result.optInt("height");
                        personalHomeHeader.weight = result.optInt("weight");
                        // The avatar goes in first only when it is non-empty and not the text
                        // "null" in any case.
                        if (personalHomeHeader.userAvatar != null && !TextUtils.isEmpty(personalHomeHeader.userAvatar) && !"null".equalsIgnoreCase(personalHomeHeader.userAvatar)) {
                            personalHomeHeader.photoUrls.add(personalHomeHeader.userAvatar);
                        }
                        // Each accepted wall URL is inserted at the front, so the avatar ends up
                        // last and the wall order is reversed: avatar A with wall w1, w2 gives w2,
                        // w1, A.
                        JSONArray photoWall = result.optJSONArray("photoWall");
                        if (photoWall != null && photoWall.length() > 0) {
                            for (int i = 0; i < photoWall.length(); i++) {
                                // getJSONObject throws if an element is not an object, and the
                                // catch below then reports the whole header as failed.
                                JSONObject o = photoWall.getJSONObject(i);
                                String url = o.optString("url");
                                // URLs that StringUtils2 treats as default or empty are left out
                                // of the list.
                                if (!StringUtils2.isDefaultOrEmpty(url)) {
                                    personalHomeHeader.photoUrls.add(0, url);
                                }
                            }
                        }
                        LogUtils.d("获取个人主页成功");
                        value.onPersonalHomeLoaded(personalHomeHeader);
                    } else {
                        value.onPersonalHomeFailed();
                        LogUtils.d("获取个人主页失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    value.onPersonalHomeFailed();
                    LogUtils.d("获取个人主页失败" + e.getMessage());
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean timeout) throws Exception {
                value.onPersonalHomeFailed();
                LogUtils.d("获取个人主页失败" + e.getMessage());
            }

            @Override
            protected Observable createRequest() {
                return requestPersonalHomePage();
            }

            @Override
            protected void onFinish() {

            }
        };
        //创建他人主页观察者
        otherHomeObserver = new AccessKeyObserver(personalHomeListView) {

            @Override
            protected void onSuccess(String json) throws Exception {
                LogUtils.d("获取json=" + json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String message = jsonObject.optString("message");
                    int status = jsonObject.optInt("status");
                    if (status == 200 && "OK".equals(message)) {
                        JSONObject result = jsonObject.optJSONObject("result");
                        // Fills the bean given to loadOtherHomePage in place and returns that same
                        // object through onOtherHomeLoaded.
                        otherHomeHeader.username = result.optString("name");
                        otherHomeHeader.userAvatar = result.optString("avatar");
                        otherHomeHeader.userBirthday = result.optLong("birth");
                        // The viewer id again comes from the LOGIN_USER preference rather than the
                        // reply.
                        String operationUserId = PrefsUtils.getString("LOGIN_USER", "");
                        otherHomeHeader.operationUserId = operationUserId;
                        otherHomeHeader.userGender = result.optString("gender");
                        otherHomeHeader.userLocation = result.optString("region");
                        otherHomeHeader.userWoniuId = result.optString("uId");
                        otherHomeHeader.isVip = result.optBoolean("vip");
                        otherHomeHeader.signature = result.optString("personally");
                        // Same inversion as for the own page: a missing "visible" marks the other
                        // profile as private.
                        otherHomeHeader.isPrivacy = !result.optBoolean("visible");//不可见表示私密
                        otherHomeHeader.upNums = result.optLong("goodNum");
                        otherHomeHeader.likeNums = result.optLong("likeNum");
                        otherHomeHeader.followedNums = result.optLong("followNum");
                        otherHomeHeader.fansNums = result.optLong("fansNum");
                        // isLike and followUnique are read only for another user's page; the
                        // own-page header leaves them as they were.
                        otherHomeHeader.isLike = result.optBoolean("like");
                        otherHomeHeader.followUnique = result.optString("followId");
                        // A missing relationship reads as 0, giving "Not"; any value other than 0,
                        // 1 or 2 matches no case and leaves isFollowed as the passed bean held it.
                        int relationship = result.optInt("relationship", 0);
                        switch (relationship) {
                            case 0://没有关系
                                otherHomeHeader.isFollowed = "Not";
                                break;
                            case 1://关注
                                otherHomeHeader.isFollowed = "Single";
                                break;
                            case 2://互相关注
                                otherHomeHeader.isFollowed = "Mutual";
                                break;
                        }
                        // Avatar first, then wall URLs at the front, so the order matches the own
                        // page: wall reversed, avatar last.
                        otherHomeHeader.photoUrls = new ArrayList<>();
                        if (otherHomeHeader.userAvatar != null && !TextUtils.isEmpty(otherHomeHeader.userAvatar) && !"null".equalsIgnoreCase(otherHomeHeader.userAvatar)) {
                            otherHomeHeader.photoUrls.add(otherHomeHeader.userAvatar);
                        }
                        JSONArray photoWall = result.optJSONArray("photoWall");
                        if (photoWall != null && photoWall.length() > 0) {
                            for (int i = 0; i < photoWall.length(); i++) {
                                JSONObject o = photoWall.getJSONObject(i);
                                String url = o.optString("url");
                                if (!StringUtils2.isDefaultOrEmpty(url)) {
                                    otherHomeHeader.photoUrls.add(0, url);
                                }
                            }
                        }
                        LogUtils.d("获取他人主页成功");
                        value.onOtherHomeLoaded(otherHomeHeader);
                    } else if (status == 403 && "user-in-black".equals(message)) {//用户在对方黑名单
                        value.onUserInBlacklist();
                        LogUtils.d("用户在对方黑名单");
                    }else if (status == 403 && "user-not-visible".equals(message)) {//他人主页设置不可见
                        value.onOtherHomeNotVisible();
                        LogUtils.d("他人主页设置不可见");
                    }  else {
                        value.onOtherHomeFailed();
                        LogUtils.d("获取他人主页失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    value.onOtherHomeFailed();
                    LogUtils.d("获取他人主页失败" + e.getMessage());
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean timeout) throws Exception {
                value.onOtherHomeFailed();
                LogUtils.d("获取他人主页失败" + e.getMessage());
            }

            @Override
            protected Observable createRequest() {
                return requestOtherHomePage();
            }

            @Override
            protected void onFinish() {

            }
        };
        //创建他人动态流观察者
        otherListObserver = new AccessKeyObserver(personalHomeListView) {

            @Override
            protected void onSuccess(String json) throws Exception {
                LogUtils.d("获取json=" + json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String message = jsonObject.optString("message");
                    int status = jsonObject.optInt("status");
                    if (status == 200 && "OK".equals(message)) {
                        // Page 1 replaces the list; every later page appends to it, while the own
                        // list decides this from the load mode instead.
                        if (otherPage == 1) {
                            talkList.clear();
                        }
                        JSONObject resultObject = jsonObject.optJSONObject("result");
                        int total = resultObject.optInt("total");
                        JSONArray entities = resultObject.optJSONArray("entities");
                        if (entities != null && entities.length() > 0) {
                            // Owner details come from the header bean given to
                            // loadOtherDreamTalks, not from the reply, and are the same for every
                            // entry.
                            String userId = otherListHeader.userId;
                            // Name, avatar and gender fall back to empty_name, an empty string and
                            // "FEMALE" when StringUtils2 treats them as default or empty.
                            String userName = StringUtils2.isDefaultOrEmpty(otherListHeader.username) ?
                                    personalHomeListView.getActivityContext().getResources().getString(R.string.empty_name) : otherListHeader.username;
                            String userAvatar = StringUtils2.isDefaultOrEmpty(otherListHeader.userAvatar) ?
                                    "" : otherListHeader.userAvatar;
                            String gender = StringUtils2.isDefaultOrEmpty(otherListHeader.userGender) ?
                                    "FEMALE" : otherListHeader.userGender;
                            // The operating user is the header's operationUserId rather than the
                            // LOGIN_USER preference the own list reads.
                            String currentUserId = otherListHeader.operationUserId;
                            // No status filter here, unlike the own list: every entry is kept and
                            // its status is set to an empty string below.
                            for (int i = 0; i < entities.length(); i++) {
                                JSONObject entityObject = entities.optJSONObject(i);
                                CommunityManagerBean communityManagerBean = new CommunityManagerBean();
                                communityManagerBean.unique = entityObject.optString("unique");//梦话的唯一Id
                                communityManagerBean.total = total;//总的梦话条数
                                communityManagerBean.operationUserId = currentUserId;//做某个操作的用户Id
                                communityManagerBean.dreamTalkUnique = entityObject.optString("unique");
                                communityManagerBean.dreamTalkUserId = userId;
                                communityManagerBean.dreamTalkUserName = userName;
                                communityManagerBean.dreamTalkUserAvatar = userAvatar;
                                communityManagerBean.dreamTalkUserGender = gender;
                                communityManagerBean.dreamTalkImageBgUrl = entityObject.optString("image");//梦话背景
                                communityManagerBean.imageWidth = entityObject.optInt("imageWidth");//梦话背景原始宽度
                                communityManagerBean.imageLength = entityObject.optInt("imageLength");//梦话背景原始高度
                                communityManagerBean.dreamTalkAudioUrl = entityObject.optString("dream");//梦话音频地址
                                // Same length formatting as the own list: 9 gives "00:09", 30
                                // gives "00:30", and three or more digits give "00:00".
                                String duration = String.valueOf(entityObject.optInt("length"));//梦话录音时长
                                if (duration != null && !TextUtils.isEmpty(duration) || !"null".equalsIgnoreCase(duration)) {
                                    if (duration.length() == 1) {
                                        duration = "00:0" + duration;
                                    } else if (duration.length() == 2) {
                                        duration = "00:" + duration;
                                    } else {
                                        duration = "00:00";
                                    }
                                } else {
                                    duration = "00:00";
                                }
                                communityManagerBean.dreamTalkAudioDuration = duration;
                                communityManagerBean.dreamTalkUpNums = entityObject.optLong("goodNum");
                                communityManagerBean.dreamTalkCommentNums = entityObject.optLong("commentNum");
                                communityManagerBean.dreamTalkContent = entityObject.optString("content");
                                // getLong throws when "created" is missing. The list load then
                                // goes to onOtherDreamTalksFailed, and entries added before this one
                                // stay in talkList.
                                String created = DateUtils3.formatRelativeTime(entityObject.getLong("created"));//梦话发布时间
                                communityManagerBean.dreamTalkCreatedTime = created;
                                communityManagerBean.dreamTalkRegion = entityObject.optString("region");//梦话发布地址
                                communityManagerBean.isPrivacy = entityObject.optBoolean("privacy", false);//梦话是否私有
                                communityManagerBean.isUp = entityObject.optBoolean("hasGood");//当前用户是否点赞
                                communityManagerBean.status = "";//梦话审核状态
                                communityManagerBean.isSelected = false;//当前是否被选中
                                communityManagerBean.isPlaying = false;//当前是否正在播放
                                communityManagerBean.isEnd = false;
                                communityManagerBean.isListened = false;//当前item是否被试听
                                communityManagerBean.upPeopleHeaderUrls = new ArrayList<String>();//当前点赞的用户的头像的url

                                String yearTime = DateUtils3.formatYear(entityObject.getLong("created"));//梦话发布时间
                                communityManagerBean.dreamTalkCreatedYear = yearTime;
                                // Follow state and follow id are copied from the header onto each
                                // entry, so every talk on the page shows the same relationship.
                                communityManagerBean.isFollowed = otherListHeader.isFollowed;//当前关注ID的关注状态
                                communityManagerBean.followUnique = otherListHeader.followUnique;//关注的ID
                                //头像
                                JSONArray goodUrls = entityObject.optJSONArray("goodUrls");
                                if (goodUrls != null && goodUrls.length() > 0) {
                                    for (int j = 0; j < goodUrls.length(); j++) {
                                        String url = goodUrls.optString(j);
                                        communityManagerBean.upPeopleHeaderUrls.add(url);
                                    }
                                }
                                //提醒的用户
                                communityManagerBean.notifyUsers = new HashMap<String, String>();

                                JSONObject notifyUsers = entityObject.optJSONObject("notifyUsers");
                                if (notifyUsers != null) {
                                    Iterator keyIter = notifyUsers.keys();
                                    while (keyIter.hasNext()) {
                                        String key = String.valueOf(keyIter.next());
                                        // 获得value
                                        String value = notifyUsers.optString(key);
                                        communityManagerBean.notifyUsers.put(key, value);
                                    }
                                }
                                talkList.add(communityManagerBean);
                            }
                            LogUtils.d("获取他人发布成功");
                            // The reply's total is passed along with the list so the caller can
                            // send it back as otherTotal when loading the next page.
                            value.onOtherDreamTalksLoaded(talkList, total);
                        } else {
                            // A missing or empty entities array reports empty; on page 1 the
                            // shared list was already cleared above.
                            value.onOtherDreamTalksEmpty();
                        }
                    } else {
                        value.onOtherDreamTalksFailed();
                        LogUtils.d("获取他人发布失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    value.onOtherDreamTalksFailed();
                    LogUtils.d("获取他人发布失败" + e.toString());
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean timeout) throws Exception {
                value.onOtherDreamTalksFailed();
                LogUtils.d("获取他人发布失败" + e.toString());
            }

            @Override
            protected Observable createRequest() {
                return requestOtherDreamTalks();
            }

            @Override
            protected void onFinish() {

            }
        };
    }

    /**
     * Set only by addVisitor2 and read by requestAddVisitor.
     */
    private String userId;
    private String visitorId;

    /**
     * Stores both ids before building the request, because requestAddVisitor and the visitor
     * observer's createRequest read them from these fields.
     */
    public void addVisitor2(String userId, String visitorId) {
        this.userId = userId;
        this.visitorId = visitorId;
        Observable request = requestAddVisitor();
        // A null request means signing the parameters failed, and the failure goes straight to the
        // view with no network call.
        if (request != null) {
            // The request runs on the IO scheduler and its callbacks on the main thread; the
            // transformer gets LifecycleEvent.DESTROY and the view's life subject to tie the
            // stream to the view's lifecycle.
            request.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RetrofitUtil.getCustomTransformer(LifecycleEvent.DESTROY, value.getLifeSubject()))
                    .subscribe(visitorObserver);
        } else {
            value.onAddVisitorFailed();
            LogUtils.d("添加访客失败");
        }
    }

    /**
     * Returns null when signing throws UnsupportedEncodingException, which every caller checks
     * before subscribing.
     */
    private Observable requestAddVisitor() {
        Observable<String> response = null;
        try {
            HashMap<String, Object> params = new HashMap<>();
            // The visited user goes under "user" and the visitor under "visitors", passed as
            // given, even when null.
            params.put("user", userId);
            params.put("visitors", visitorId);
            response = RetrofitUtil.getHttpApiService(HttpUrlConfig.baseurlCommunity,
                    HttpClient.getOKhttpClientForCommunity(),
                    StringConverterFactory.create()).addVisitor(HttpRequestParamsSign.getRequestParamsSign(params));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Starts as "Refresh", so a first load that never set a mode would still clear the list.
     */
    private String loadMode = "Refresh";
    private PersonalHomeHeaderBean personalHeader;
    /**
     * Shared by both list observers and handed to the view by reference on every successful load.
     */
    private List<CommunityManagerBean> talkList = new ArrayList<>();
    private int page = 1;

    /**
     * The header must be non-null, because requestPersonalDreamTalks reads its userId; page and
     * mode are kept for the observer's createRequest and the clearing rule.
     */
    public void loadPersonalDreamTalks(PersonalHomeHeaderBean personalHeaderBean, int page, String loadMode) {
        this.personalHeader = personalHeaderBean;
        this.page = page;
        this.loadMode = loadMode;
        // A null request is reported as a list failure at once instead of being subscribed.
        Observable request = requestPersonalDreamTalks();
        if (request != null) {
            request.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RetrofitUtil.getCustomTransformer(LifecycleEvent.DESTROY, value.getLifeSubject()))
                    .subscribe(personalListObserver);
        } else {
            value.onPersonalDreamTalksFailed();
            LogUtils.d("获取个人梦话失败");
        }
    }

    private Observable requestPersonalDreamTalks() {
        Observable<String> response = null;
        try {
            HashMap<String, Object> params = new HashMap<>();
            // Reads personalHeader.userId, so loadPersonalDreamTalks must have stored a header
            // first.
            params.put("user", personalHeader.userId);//用户ID
            // The page number is sent as text.
            params.put("page", page + "");//当前分页
            // "offset" is sent as the fixed page size of 20 entries.
            params.put("offset", "20");//偏移量（分页数量）
            response = RetrofitUtil.getHttpApiService(HttpUrlConfig.baseurlCommunity,
                    HttpClient.getOKhttpClientForCommunity(),
                    StringConverterFactory.create())
                    .getPersonalReleaseDreamTalkList(HttpRequestParamsSign.getRequestParamsSign(params));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Stored by loadOtherDreamTalks and read both when building the request and when filling
     * entries in the reply.
     */
    private PersonalHomeHeaderBean otherListHeader;
    private int otherPage = 1;
    private int otherTotal = 0;

    /**
     * otherTotal should be the total from a previous onOtherDreamTalksLoaded, since it is sent
     * only for pages after the first.
     */
    public void loadOtherDreamTalks(PersonalHomeHeaderBean otherListHeader, int otherPage, int otherTotal) {
        this.otherListHeader = otherListHeader;
        this.otherPage = otherPage;
        this.otherTotal = otherTotal;
        // Subscribes the other-list observer, whose createRequest calls the same builder with
        // these fields.
        Observable request = requestOtherDreamTalks();
        if (request != null) {
            request.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RetrofitUtil.getCustomTransformer(LifecycleEvent.DESTROY, value.getLifeSubject()))
                    .subscribe(otherListObserver);
        } else {
            value.onOtherDreamTalksFailed();
            LogUtils.d("获取他人梦话失败");
        }
    }

    private Observable requestOtherDreamTalks() {
        Observable<String> response = null;
        try {
            HashMap<String, Object> params = new HashMap<>();
            // The viewer goes under "user" and the profile owner under "other"; both come from the
            // stored header.
            params.put("user", otherListHeader.operationUserId);//操作用户ID
            params.put("other", otherListHeader.userId);//他人的ID(当前页面的用户)
            params.put("page", otherPage + "");//当前分页
            params.put("offset", "20");//偏移量（分页数量）
            // total is added only from page 2 on: page 1 sends user, other, page and offset, while
            // page 3 also sends the total passed in.
            if (otherPage > 1) {
                params.put("total", otherTotal);//总记录数，从第二页起添加
            }
            response = RetrofitUtil.getHttpApiService(HttpUrlConfig.baseurlCommunity,
                    HttpClient.getOKhttpClientForCommunity(),
                    StringConverterFactory.create())
                    .getOtherReleaseDreamTalkList(HttpRequestParamsSign.getRequestParamsSign(params));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return response;
    }

    private PersonalHomeHeaderBean personalHomeHeader;

    /**
     * The bean passed here is the one the observer fills and returns, so the caller should hold a
     * bean it expects to be overwritten.
     */
    public void loadPersonalHomePage(PersonalHomeHeaderBean personalHomeHeader) {
        this.personalHomeHeader = personalHomeHeader;
        Observable request = requestPersonalHomePage();
        if (request != null) {
            request.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RetrofitUtil.getCustomTransformer(LifecycleEvent.DESTROY, value.getLifeSubject()))
                    .subscribe(personalHomeObserver);
        } else {
            value.onPersonalHomeFailed();
            LogUtils.d("获取个人主页失败");
        }
    }

    /**
     * Needs personalHomeHeader set first; only the user id is sent.
     */
    private Observable requestPersonalHomePage() {
        Observable<String> response = null;
        try {
            HashMap<String, Object> params = new HashMap<>();
            params.put("user", personalHomeHeader.userId);//用户ID
            response = RetrofitUtil.getHttpApiService(HttpUrlConfig.baseurlCommunity,
                    HttpClient.getOKhttpClientForCommunity(),
                    StringConverterFactory.create())
                    .getPersonalHomePageDetails(HttpRequestParamsSign.getRequestParamsSign(params));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return response;
    }

    private PersonalHomeHeaderBean otherHomeHeader;

    /**
     * Stores the header the observer later fills, then subscribes the other-home observer or
     * reports failure when no request could be built.
     */
    public void loadOtherHomePage(PersonalHomeHeaderBean otherHomeHeader) {
        this.otherHomeHeader = otherHomeHeader;
        Observable request = requestOtherHomePage();
        if (request != null) {
            request.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RetrofitUtil.getCustomTransformer(LifecycleEvent.DESTROY, value.getLifeSubject()))
                    .subscribe(otherHomeObserver);
        } else {
            value.onOtherHomeFailed();
            LogUtils.d("获取他人主页失败");
        }
    }

    /**
     * Public, unlike the other builders, but it still depends on otherHomeHeader having been
     * stored by loadOtherHomePage.
     */
    public Observable requestOtherHomePage() {
        Observable<String> response = null;
        try {
            HashMap<String, Object> params = new HashMap<>();
            // Sends the viewer id under "user" and the viewed id under "other", the pair the
            // server's blacklist and visibility replies refer to.
            params.put("user", otherHomeHeader.operationUserId);//操作用户ID
            params.put("other", otherHomeHeader.userId);//他人的ID(当前页面的用户)
            response = RetrofitUtil.getHttpApiService(HttpUrlConfig.baseurlCommunity,
                    HttpClient.getOKhttpClientForCommunity(),
                    StringConverterFactory.create())
                    .getOtherHomePageDetails(HttpRequestParamsSign.getRequestParamsSign(params));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * All five observers are disposed first, then the base release runs.
     */
    @Override
    public void release() {
        disposeObserver(personalListObserver);
        disposeObserver(otherListObserver);
        disposeObserver(visitorObserver);
        disposeObserver(personalHomeObserver);
        disposeObserver(otherHomeObserver);
        super.release();
    }

    /**
     * The null check covers release running when observer creation did not finish.
     */
    private void disposeObserver(AccessKeyObserver observer) {
        if (observer != null) {
            observer.dispose();
        }
    }
}
