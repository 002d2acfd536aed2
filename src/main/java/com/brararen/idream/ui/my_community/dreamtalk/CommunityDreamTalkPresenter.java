/*
 * Loads and deletes a user's community dream talks in three groups (ones they posted, ones they
 * favorited and ones they joined) and reports each outcome to a DreamTalkListView. Each public
 * method stores its arguments in fields, builds a signed request from them and subscribes one of
 * seven AccessKeyObserver callbacks made in the constructor. Each callback's createRequest
 * rebuilds the same request by calling the same builder, which reads the same fields. Responses
 * are JSON with a status and a message. The list callbacks turn each accepted entity into a
 * CommunityManagerBean and hand the view a list that the presenter keeps, then clears or extends
 * on later pages. release disposes every callback before the superclass runs its own release.
 */
package com.brararen.idream.ui.my_community.dreamtalk;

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
import com.brararen.idream.ui.base.LifecycleEvent;
import com.brararen.idream.ui.challenge.WeakReferenceHolder;
import com.brararen.idream.ui.main.fragment.commnutity_pager.presenter.AccessKeyObserver;
import com.brararen.idream.utils.DateUtils2;
import com.brararen.idream.utils.DateUtils3;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.SnailLogger;
import com.brararen.idream.utils.StringUtils;
import com.brararen.idream.utils.StringUtils2;

import io.reactivex.Observable;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The view reaches this class as the value field of WeakReferenceHolder, and every result, success
 * or failure, is reported by calling a method on value. Because every stream is observed on the
 * Android main thread, those view calls arrive on the main thread.
 */
public class CommunityDreamTalkPresenter extends WeakReferenceHolder<DreamTalkListView> {

    //删除社区梦话
    private AccessKeyObserver deleteDreamTalkCallback;
    /**
     * deleteUser and deleteIds are read by buildDeleteDreamTalkRequest, both when deleteDreamTalk
     * runs and whenever the callback's createRequest runs. A newer delete call overwrites the
     * values that an older request would be rebuilt from.
     */
    private String deleteUser;
    private String deleteIds;
    //获取发布梦话
    private AccessKeyObserver releaseOffsetCallback;
    private AccessKeyObserver releaseTimeCallback;
    /**
     * Shared by the offset and the time callbacks. The value "refresh" makes the next successful
     * response clear its list before adding to it. Any other value, including this initial empty
     * string, appends the new page.
     */
    private String releaseRefreshType = "";
    /**
     * Sent as the start and end parameters of the time-ranged request built by
     * buildReleaseByTimeRequest.
     */
    private String releaseStartTime = "";
    private String releaseEndTime = "";
    /**
     * Page number for both posted-list requests, sent as text, so 1 goes out as "1".
     */
    private int releasePage = 1;
    private String releaseUser = "";
    /**
     * Both lists are owned by the presenter and passed to the view on every success. The view
     * receives the same instance each time, and the next response clears or extends that instance.
     */
    private List<CommunityManagerBean> releaseOffsetList = new ArrayList<>();
    private List<CommunityManagerBean> releaseTimeList = new ArrayList<>();
    //删除我的收藏梦话
    private AccessKeyObserver deleteFavoriteCallback;
    private String deleteFavoriteUser;
    private String deleteFavoriteIds;
    //获取我的收藏梦话
    private AccessKeyObserver favoriteListCallback;
    /**
     * favoritePage and favoriteTotal feed buildFavoriteListRequest. The total is sent back to the
     * server only for pages after the first.
     */
    private int favoritePage;
    private String favoriteUser;
    private int favoriteTotal;
    /**
     * Works like releaseRefreshType, but only for favoriteList.
     */
    private String favoriteRefreshType;
    private List<CommunityManagerBean> favoriteList = new ArrayList<>();

    //获取我的参与梦话
    private AccessKeyObserver joinListCallback;
    private int joinPage;
    private String joinUser;
    private int joinTotal;
    /**
     * Works like releaseRefreshType, but clears both joinList and joinIds.
     */
    private String joinRefreshType;
    private List<CommunityManagerBean> joinList = new ArrayList<>();
    /**
     * Dream talk uniques already placed in joinList. It is used to skip repeats across pages and
     * is cleared together with joinList on refresh.
     */
    private List<String> joinIds = new ArrayList<>();
    //删除参与梦话
    private AccessKeyObserver deleteJoinCallback;
    private String deleteJoinUser;
    private String deleteJoinIds;

    /**
     * The callbacks must exist before any public load or delete method subscribes them, so they
     * are created here, right after the superclass receives the view.
     */
    public CommunityDreamTalkPresenter(DreamTalkListView value) {
        super(value);
        initCallbacks(value);
    }

    /**
     * Each observer pairs one request builder with one response parser, and onFinish is left empty
     * in all seven. The view passed in is used here for string resources, while results go to
     * value.
     */
    private void initCallbacks(final DreamTalkListView view) {
        deleteDreamTalkCallback = new AccessKeyObserver(view) {
            // Only status 200 with message OK counts as deleted. A 404 for a missing dream talk
            // gets its own view callback. Every other status or message, or a body that is not
            // valid JSON, is reported as the generic failure.
            @Override
            protected void onSuccess(String response) throws Exception {
                SnailLogger.error("获取json=" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String message = jsonObject.optString("message");
                    int status = jsonObject.optInt("status");
                    if (status == 200 && "OK".equals(message)) {
                        SnailLogger.error("删除成功");
                        value.deleteCommunityDreamTalkSuccess();
                    } else if (status == 404 && "dreamTalk-not-exists".equals(message)) {
                        value.deleteCommunityDreamTalkFailedOfDreamTalkNotExists();
                    } else {
                        value.deleteCommunityDreamTalkFailedOfOthers();
                        SnailLogger.error("删除失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    value.deleteCommunityDreamTalkFailedOfOthers();
                    SnailLogger.error("删除失败" + e.toString());
                }
            }

            // isNetWorkError is not consulted, so network and server errors reach the view as the
            // same generic failure.
            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                value.deleteCommunityDreamTalkFailedOfOthers();
                SnailLogger.error("删除失败" + e.toString());
            }

            // Rebuilds the request from the current deleteUser and deleteIds. The result is null
            // if signing threw.
            @Override
            protected Observable createRequest() {
                return buildDeleteDreamTalkRequest();
            }

            @Override
            protected void onFinish() {

            }
        };
        // Parses a page of dream talks that the logged-in user posted. Author details come from
        // the local user table, not from the response.
        releaseOffsetCallback = new AccessKeyObserver(view) {
            @Override
            protected void onSuccess(String response) throws Exception {
                SnailLogger.error("获取json=" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String message = jsonObject.optString("message");
                    int status = jsonObject.optInt("status");
                    if (status == 200 && "OK".equals(message)) {
                        // Clearing happens before the entities are checked. A refresh that returns
                        // no entities therefore empties the list but reports NoMore rather than an
                        // empty success.
                        if ("refresh".equals(releaseRefreshType)) {
                            releaseOffsetList.clear();
                        }
                        // If the result object is missing, the next line throws a
                        // NullPointerException, and the catch below turns it into the generic
                        // failure.
                        JSONObject result = jsonObject.optJSONObject("result");
                        // This is the server's count. It is stored unchanged on every bean, even
                        // though entities filtered out below are not added.
                        int total = result.optInt("total");
                        JSONArray entities = result.optJSONArray("entities");
                        if (null != entities && entities.length() > 0) {
                            // Every entity here belongs to the logged-in user, so name, avatar and
                            // gender are looked up once and copied to all beans. If LOGIN_USER is
                            // empty or "default", or no row matches, the placeholder name, an
                            // empty avatar and FEMALE are kept.
                            String releaseUserId = PrefsUtils.getString("LOGIN_USER", "");
                            // Placeholder name taken from string resources. It stays in place when
                            // no local user is found, and it replaces an empty stored name.
                            String userName = view.getActivityContext().getResources().getString(R.string.empty_name);
                            String avatarUrl = "";
                            String gender = "FEMALE";
                            if (null != releaseUserId && !TextUtils.isEmpty(releaseUserId) && !"default".equals(releaseUserId)) {
                                // Queries rows whose Unique equals the logged-in id and uses the
                                // first one. Any further matches are ignored.
                                List<IDreamUser> iDreamUsers = SleepDaoFactory.iDreamUserDao.queryBuilder().where(IDreamUserDao.Properties.Unique.eq(releaseUserId)).list();
                                if (iDreamUsers != null && iDreamUsers.size() > 0) {
                                    IDreamUser mCurrentUser = iDreamUsers.get(0);
                                    userName = mCurrentUser.getUserName();
                                    if (null == userName || StringUtils.isEmpty(userName)) {
                                        userName = ((Context) view).getResources().getString(R.string.empty_name);
                                    }
                                    avatarUrl = mCurrentUser.getUserHeadImageUrl();
                                    // The literal text "null" is treated the same as a missing
                                    // avatar and becomes an empty string.
                                    if (null == avatarUrl || TextUtils.isEmpty(avatarUrl) || "null".equals(avatarUrl)) {
                                        avatarUrl = "";
                                    }
                                    gender = mCurrentUser.getGender();
                                    // Gender is narrowed to MALE or FEMALE. A missing, empty or
                                    // "null" value, or any other text such as "UNKNOWN", becomes
                                    // FEMALE.
                                    if (null == gender || TextUtils.isEmpty(gender) || "null".equals(gender)) {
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
                            // Entities are read with optJSONObject, so an entry that is not an
                            // object gives null. Reading its status then throws, and the whole
                            // response is reported as the generic failure.
                            for (int i = 0; i < entities.length(); i++) {
                                JSONObject jsonObject1 = entities.optJSONObject(i);
                                String operationStatus = jsonObject1.optString("status");
                                // Entities whose status is DELETED, DELETE, AUDIT_DELETE, REPORTED
                                // or REPORT are skipped. All others become beans, including an
                                // entity with an empty or missing status.
                                if (!"DELETED".equals(operationStatus) && !"DELETE".equals(operationStatus) && !"AUDIT_DELETE".equals(operationStatus) && !"REPORTED".equals(operationStatus) && !"REPORT".equals(operationStatus)) {
                                    // unique and dreamTalkUnique both hold the post's own unique,
                                    // because in this list each entity is the post itself.
                                    CommunityManagerBean bean = new CommunityManagerBean();
                                    bean.unique = jsonObject1.optString("unique");
                                    bean.total = total;
                                    bean.operationUserId = releaseUserId;
                                    bean.dreamTalkUnique = jsonObject1.optString("unique");
                                    bean.dreamTalkUserId = releaseUserId;
                                    bean.dreamTalkUserName = userName;
                                    bean.dreamTalkUserAvatar = avatarUrl;
                                    bean.dreamTalkUserGender = gender;
                                    bean.dreamTalkImageBgUrl = jsonObject1.optString("image");
                                    // Width and length fall back to 0 through optInt when absent.
                                    bean.imageWidth = jsonObject1.optInt("imageWidth");
                                    bean.imageLength = jsonObject1.optInt("imageLength");
                                    bean.dreamTalkAudioUrl = jsonObject1.optString("dream");
                                    // optInt yields 0 when length is missing or not numeric, so
                                    // audioLength is never null or "null" and the first check
                                    // never matches. A missing length becomes "0", which the
                                    // one-digit branch turns into "00:00".
                                    String audioLength = String.valueOf(jsonObject1.optInt("length"));
                                    if (null == audioLength || TextUtils.isEmpty(audioLength) || "null".equalsIgnoreCase(audioLength)) {
                                        bean.dreamTalkAudioDuration = "00:00";
                                    } else {
                                        // The number is split into minutes and seconds: 7
                                        // becomes "00:07", 45 becomes "00:45", and a value of 60
                                        // or more, such as 125, becomes "02:05".
                                        if (audioLength.length() == 1) {
                                            bean.dreamTalkAudioDuration = "00:0" + audioLength;
                                        } else if (audioLength.length() == 2 && Integer.parseInt(audioLength) < 60) {
                                            bean.dreamTalkAudioDuration = "00:" + audioLength;
                                        } else if (Integer.parseInt(audioLength) >= 60) {
                                            bean.dreamTalkAudioDuration = String.format(Locale.US, "%02d:%02d", Integer.parseInt(audioLength) / 60, Integer.parseInt(audioLength) % 60);
                                        } else {
                                            // Reached by text of three or more characters whose
                                            // value is below 60, such as -10.
                                            bean.dreamTalkAudioDuration = "00:00";
                                        }
                                    }
                                    // Like and comment counts fall back to 0 when absent.
                                    bean.dreamTalkUpNums = jsonObject1.optLong("goodNum");
                                    bean.dreamTalkCommentNums = jsonObject1.optLong("commentNum");
                                    bean.dreamTalkContent = jsonObject1.optString("content");
                                    // created is read as a long, 0 when absent, and formatted by
                                    // DateUtils2.
                                    bean.dreamTalkCreatedTime = DateUtils2.formatDateTime(jsonObject1.optLong("created"));
                                    bean.dreamTalkRegion = jsonObject1.optString("region");
                                    // privacy defaults to false when absent, and hasGood also
                                    // defaults to false.
                                    bean.isPrivacy = jsonObject1.optBoolean("privacy", false);
                                    bean.isUp = jsonObject1.optBoolean("hasGood");
                                    bean.status = operationStatus;
                                    // Selection and playback flags start cleared on each new bean.
                                    bean.isSelected = false;
                                    bean.isPlaying = false;
                                    bean.isEnd = false;
                                    bean.isListened = false;
                                    // Avatar URLs of the users who liked the post, kept in server
                                    // order. An absent or empty array leaves an empty list, not
                                    // null.
                                    bean.upPeopleHeaderUrls = new ArrayList<>();
                                    JSONArray goodUrls = jsonObject1.optJSONArray("goodUrls");
                                    if (null != goodUrls && goodUrls.length() > 0) {
                                        for (int j = 0; j < goodUrls.length(); j++) {
                                            String goodUrl = goodUrls.optString(j);
                                            bean.upPeopleHeaderUrls.add(goodUrl);
                                        }
                                    }
                                    // Each key of the notifyUsers object maps to its value as
                                    // text. A missing object leaves an empty map.
                                    bean.notifyUsers = new HashMap<>();
                                    JSONObject optJSONObject = jsonObject1.optJSONObject("notifyUsers");
                                    if (null != optJSONObject) {
                                        Iterator<String> keys = optJSONObject.keys();
                                        while (keys.hasNext()) {
                                            String userUniqueKey = String.valueOf(keys.next());
                                            String userNameValue = optJSONObject.optString(userUniqueKey);
                                            bean.notifyUsers.put(userUniqueKey, userNameValue);
                                        }
                                    }
                                    // Beans are appended in server order after any beans from
                                    // earlier pages.
                                    releaseOffsetList.add(bean);
                                }
                            }
                            SnailLogger.error("获取我的发布成功");
                            // Success carries the whole accumulated list, even when every entity
                            // on this page was filtered out.
                            value.getCommunityMyReleaseDreamTalkListByOffsetSuccess(releaseOffsetList);
                        } else {
                            // Sent whenever entities is missing or empty, whatever the page or the
                            // refresh type.
                            value.getCommunityMyReleaseDreamTalkListByOffsetNoMore();
                        }
                    } else if (status == 404 && "user-not-exists".equals(message)) {
                        // 404 with user-not-exists gets its own callback. Every other non-OK reply
                        // falls through to the generic failure.
                        value.getCommunityMyReleaseDreamTalkListByOffsetFailedOfUserNotExists();
                    } else {
                        value.getCommunityMyReleaseDreamTalkListByOffsetFailedOfOthers();
                        SnailLogger.error("获取我的发布失败");
                    }
                } catch (Exception e) {
                    // Any exception while parsing ends here, for example a missing result or an
                    // entity that is not an object. Beans already appended from this response stay
                    // in releaseOffsetList.
                    e.printStackTrace();
                    value.getCommunityMyReleaseDreamTalkListByOffsetFailedOfOthers();
                    SnailLogger.error("获取我的发布失败" + e.toString());
                }
            }

            // A failed request arrives here instead of onSuccess, and the list is left as it was.
            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                value.getCommunityMyReleaseDreamTalkListByOffsetFailedOfOthers();
                SnailLogger.error("获取我的发布失败" + e.toString());
            }

            // Rebuilds the request from releaseUser and releasePage as they stand at the moment of
            // the call.
            @Override
            protected Observable createRequest() {
                return buildReleaseByOffsetRequest();
            }

            @Override
            protected void onFinish() {

            }
        };

        // Parses the time-ranged variant of the posted list in the same way as
        // releaseOffsetCallback, but into releaseTimeList. It adds one more distinct failure, 406
        // with invalid-start-created.
        releaseTimeCallback = new AccessKeyObserver(view) {
            @Override
            protected void onSuccess(String response) throws Exception {
                SnailLogger.error("获取json=" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String message = jsonObject.optString("message");
                    int status = jsonObject.optInt("status");
                    if (status == 200 && "OK".equals(message)) {
                        // Reads the same releaseRefreshType field as the offset callback.
                        if ("refresh".equals(releaseRefreshType)) {
                            releaseTimeList.clear();
                        }
                        JSONObject result = jsonObject.optJSONObject("result");
                        int total = result.optInt("total");
                        JSONArray entities = result.optJSONArray("entities");
                        if (null != entities && entities.length() > 0) {
                            // Same one-time local lookup of the logged-in user as in the offset
                            // callback, with the same fallbacks.
                            String releaseUserId = PrefsUtils.getString("LOGIN_USER", "");
                            String userName = ((Context) view).getResources().getString(R.string.empty_name);
                            String avatarUrl = "";
                            String gender = "FEMALE";
                            if (null != releaseUserId && !TextUtils.isEmpty(releaseUserId) && !"default".equals(releaseUserId)) {
                                List<IDreamUser> iDreamUsers = SleepDaoFactory.iDreamUserDao.queryBuilder().where(IDreamUserDao.Properties.Unique.eq(releaseUserId)).list();
                                if (iDreamUsers != null && iDreamUsers.size() > 0) {
                                    IDreamUser mCurrentUser = iDreamUsers.get(0);
                                    userName = mCurrentUser.getUserName();
                                    if (null == userName || StringUtils.isEmpty(userName)) {
                                        userName = view.getActivityContext().getResources().getString(R.string.empty_name);
                                    }
                                    avatarUrl = mCurrentUser.getUserHeadImageUrl();
                                    if (null == avatarUrl || TextUtils.isEmpty(avatarUrl) || "null".equals(avatarUrl)) {
                                        avatarUrl = "";
                                    }
                                    gender = mCurrentUser.getGender();
                                    if (null == gender || TextUtils.isEmpty(gender) || "null".equals(gender)) {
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
                            for (int i = 0; i < entities.length(); i++) {
                                JSONObject jsonObject1 = entities.optJSONObject(i);
                                String operationStatus = jsonObject1.optString("status");
                                // Same five excluded statuses as the offset callback.
                                if (!"DELETED".equals(operationStatus) && !"DELETE".equals(operationStatus) && !"AUDIT_DELETE".equals(operationStatus) && !"REPORTED".equals(operationStatus) && !"REPORT".equals(operationStatus)) {
                                    CommunityManagerBean bean = new CommunityManagerBean();
                                    bean.unique = jsonObject1.optString("unique");
                                    bean.total = total;
                                    bean.operationUserId = releaseUserId;
                                    bean.dreamTalkUnique = jsonObject1.optString("unique");
                                    bean.dreamTalkUserId = releaseUserId;
                                    bean.dreamTalkUserName = userName;
                                    bean.dreamTalkUserAvatar = avatarUrl;
                                    bean.dreamTalkUserGender = gender;
                                    bean.dreamTalkImageBgUrl = jsonObject1.optString("image");
                                    bean.imageWidth = jsonObject1.optInt("imageWidth");
                                    bean.imageLength = jsonObject1.optInt("imageLength");
                                    bean.dreamTalkAudioUrl = jsonObject1.optString("dream");
                                    String audioLength = String.valueOf(jsonObject1.optInt("length"));
                                    if (null == audioLength || TextUtils.isEmpty(audioLength) || "null".equalsIgnoreCase(audioLength)) {
                                        bean.dreamTalkAudioDuration = "00:00";
                                    } else {
                                        // Same minutes:seconds split as in the offset callback.
                                        // For example, 59 becomes "00:59" and 600 becomes "10:00".
                                        if (audioLength.length() == 1) {
                                            bean.dreamTalkAudioDuration = "00:0" + audioLength;
                                        } else if (audioLength.length() == 2 && Integer.parseInt(audioLength) < 60) {
                                            bean.dreamTalkAudioDuration = "00:" + audioLength;
                                        } else if (Integer.parseInt(audioLength) >= 60) {
                                            bean.dreamTalkAudioDuration = String.format(Locale.US, "%02d:%02d", Integer.parseInt(audioLength) / 60, Integer.parseInt(audioLength) % 60);
                                        } else {
                                            bean.dreamTalkAudioDuration = "00:00";
                                        }
                                    }
                                    bean.dreamTalkUpNums = jsonObject1.optLong("goodNum");
                                    bean.dreamTalkCommentNums = jsonObject1.optLong("commentNum");
                                    bean.dreamTalkContent = jsonObject1.optString("content");
                                    bean.dreamTalkCreatedTime = DateUtils2.formatDateTime(jsonObject1.optLong("created"));
                                    bean.dreamTalkRegion = jsonObject1.optString("region");
                                    bean.isPrivacy = jsonObject1.optBoolean("privacy", false);
                                    bean.isUp = jsonObject1.optBoolean("hasGood");
                                    bean.status = operationStatus;
                                    bean.isSelected = false;
                                    bean.isPlaying = false;
                                    bean.isEnd = false;
                                    bean.isListened = false;
                                    bean.upPeopleHeaderUrls = new ArrayList<>();
                                    JSONArray goodUrls = jsonObject1.optJSONArray("goodUrls");
                                    if (null != goodUrls && goodUrls.length() > 0) {
                                        for (int j = 0; j < goodUrls.length(); j++) {
                                            String goodUrl = goodUrls.optString(j);
                                            bean.upPeopleHeaderUrls.add(goodUrl);
                                        }
                                    }
                                    bean.notifyUsers = new HashMap<>();
                                    JSONObject optJSONObject = jsonObject1.optJSONObject("notifyUsers");
                                    if (null != optJSONObject) {
                                        Iterator<String> keys = optJSONObject.keys();
                                        while (keys.hasNext()) {
                                            String userUniqueKey = String.valueOf(keys.next());
                                            String userNameValue = optJSONObject.optString(userUniqueKey);
                                            bean.notifyUsers.put(userUniqueKey, userNameValue);
                                        }
                                    }
                                    // Appended after any beans from earlier pages unless a refresh
                                    // cleared the list.
                                    releaseTimeList.add(bean);
                                }
                            }
                            SnailLogger.error("获取我的发布成功");
                            value.getCommunityMyReleaseDreamTalkListByTimeSuccess(releaseTimeList);
                        } else {
                            // NoMore is sent when entities is missing or empty. On a refresh, the
                            // list has already been cleared by this point.
                            value.getCommunityMyReleaseDreamTalkListByTimeNoMore();
                        }
                    } else if (status == 404 && "user-not-exists".equals(message)) {
                        value.getCommunityMyReleaseDreamTalkListByTimeFailedOfUserNotExists();
                    } else if (status == 406 && "invalid-start-created".equals(message)) {
                        // A rejected start parameter is reported through its own view callback
                        // rather than the generic failure.
                        value.getCommunityMyReleaseDreamTalkListByTimeFailedOfInvalidStartCreated();
                    } else {
                        value.getCommunityMyReleaseDreamTalkListByTimeFailedOfOthers();
                        SnailLogger.error("获取我的发布失败");
                    }
                } catch (Exception e) {
                    // Beans appended before the exception stay in releaseTimeList.
                    e.printStackTrace();
                    value.getCommunityMyReleaseDreamTalkListByTimeFailedOfOthers();
                    SnailLogger.error("获取我的发布失败" + e.toString());
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                value.getCommunityMyReleaseDreamTalkListByTimeFailedOfOthers();
                SnailLogger.error("获取我的发布失败" + e.toString());
            }

            // Rebuilds from releaseUser, releasePage, releaseStartTime and releaseEndTime.
            @Override
            protected Observable createRequest() {
                return buildReleaseByTimeRequest();
            }

            @Override
            protected void onFinish() {

            }
        };

        deleteFavoriteCallback = new AccessKeyObserver(view) {
            // Only 200 with OK counts as success. Unlike the delete for posted dream talks, there
            // is no separate not-found case.
            @Override
            protected void onSuccess(String response) throws Exception {
                SnailLogger.error("获取json=" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String message = jsonObject.optString("message");
                    int status = jsonObject.optInt("status");
                    if (status == 200 && "OK".equals(message)) {
                        SnailLogger.error("删除收藏梦话成功");
                        value.deleteFavoriteDreamTalkSuccess();
                    } else {
                        value.deleteFavoriteDreamTalkFailedOfOthers();
                        SnailLogger.error("删除收藏梦话失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    value.deleteFavoriteDreamTalkFailedOfOthers();
                    SnailLogger.error("删除收藏梦话失败" + e.getMessage());
                }
            }

            // Every failed request goes to the same generic view method.
            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                value.deleteFavoriteDreamTalkFailedOfOthers();
                SnailLogger.error("删除收藏梦话失败" + e.getMessage());
            }

            @Override
            protected Observable createRequest() {
                return buildDeleteFavoriteRequest();
            }

            @Override
            protected void onFinish() {

            }
        };
        // Each entity is a favorite record. The record's status decides filtering, while the dream
        // talk's details, including its author, come from the nested dreamTalkPost object.
        favoriteListCallback = new AccessKeyObserver(view) {
            @Override
            protected void onSuccess(String response) throws Exception {
                SnailLogger.error("获取json=" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String message = jsonObject.optString("message");
                    int status = jsonObject.optInt("status");
                    if (status == 200 && "OK".equals(message)) {
                        // A refresh clears favoriteList before the entities are checked.
                        if ("refresh".equals(favoriteRefreshType)) {
                            favoriteList.clear();
                        }
                        JSONObject result = jsonObject.optJSONObject("result");
                        int total = result.optInt("total");
                        JSONArray entities = result.optJSONArray("entities");
                        // A missing or empty entities array leads to NoMore, with the list already
                        // cleared if this was a refresh.
                        if (null != entities && entities.length() > 0) {
                            // No local user lookup is made here, because the author fields come
                            // from the post itself.
                            String releaseUserId = PrefsUtils.getString("LOGIN_USER", "");
                            for (int i = 0; i < entities.length(); i++) {
                                // getJSONObject throws on an entry that is not an object, and a
                                // missing dreamTalkPost leaves jsonObject2 null, so the next field
                                // read throws. Either way the view gets the generic failure, but
                                // beans added earlier from this response stay in favoriteList.
                                JSONObject jsonObject1 = entities.getJSONObject(i);
                                JSONObject jsonObject2 = jsonObject1.optJSONObject("dreamTalkPost");
                                String operationStatus = jsonObject1.optString("status");
                                // Same five excluded statuses as the posted lists, but checked on
                                // the favorite record rather than on the post.
                                if (!"DELETE".equals(operationStatus) && !"DELETED".equals(operationStatus) && !"AUDIT_DELETE".equals(operationStatus) && !"REPORTED".equals(operationStatus) && !"REPORT".equals(operationStatus)) {
                                    CommunityManagerBean bean = new CommunityManagerBean();
                                    // unique is the favorite record's id, while dreamTalkUnique is
                                    // the post's id, so the two differ in this list.
                                    bean.unique = jsonObject1.optString("unique");
                                    bean.total = total;
                                    // operationUserId is the logged-in user from preferences, not
                                    // the user argument given to loadFavoriteList.
                                    bean.operationUserId = releaseUserId;
                                    bean.dreamTalkUnique = jsonObject2.optString("unique");
                                    bean.dreamTalkUserId = jsonObject2.optString("user");
                                    bean.dreamTalkUserName = jsonObject2.optString("userName");
                                    bean.dreamTalkUserAvatar = jsonObject2.optString("userAvatar");
                                    // The author's gender is copied as sent, without the
                                    // MALE/FEMALE narrowing applied to the posted lists.
                                    bean.dreamTalkUserGender = jsonObject2.optString("userGender");
                                    bean.dreamTalkImageBgUrl = jsonObject2.optString("image");
                                    bean.imageWidth = jsonObject2.optInt("imageWidth");
                                    bean.imageLength = jsonObject2.optInt("imageLength");
                                    bean.dreamTalkAudioUrl = jsonObject2.optString("dream");
                                    // Same conversion as the posted lists. For example, 90 becomes
                                    // "01:30" and a missing length becomes "00:00".
                                    String audioLength = String.valueOf(jsonObject2.optInt("length"));
                                    if (null == audioLength || TextUtils.isEmpty(audioLength) || "null".equalsIgnoreCase(audioLength)) {
                                        bean.dreamTalkAudioDuration = "00:00";
                                    } else {
                                        if (audioLength.length() == 1) {
                                            bean.dreamTalkAudioDuration = "00:0" + audioLength;
                                        } else if (audioLength.length() == 2 && Integer.parseInt(audioLength) < 60) {
                                            bean.dreamTalkAudioDuration = "00:" + audioLength;
                                        } else if (Integer.parseInt(audioLength) >= 60) {
                                            bean.dreamTalkAudioDuration = String.format(Locale.US, "%02d:%02d", Integer.parseInt(audioLength) / 60, Integer.parseInt(audioLength) % 60);
                                        } else {
                                            bean.dreamTalkAudioDuration = "00:00";
                                        }
                                    }
                                    bean.dreamTalkUpNums = jsonObject2.optLong("goodNum");
                                    bean.dreamTalkCommentNums = jsonObject2.optLong("commentNum");
                                    bean.dreamTalkContent = jsonObject2.optString("content");
                                    bean.dreamTalkCreatedTime = DateUtils2.formatDateTime(jsonObject2.optLong("created"));
                                    bean.dreamTalkRegion = jsonObject2.optString("region");
                                    bean.isUp = jsonObject2.optBoolean("hasGood");
                                    bean.status = operationStatus;
                                    bean.isPrivacy = jsonObject2.optBoolean("privacy", false);
                                    bean.isSelected = false;
                                    bean.isPlaying = false;
                                    bean.isListened = false;
                                    bean.isEnd = false;
                                    bean.upPeopleHeaderUrls = new ArrayList<>();
                                    JSONArray goodUrls = jsonObject2.optJSONArray("goodUrls");
                                    if (null != goodUrls && goodUrls.length() > 0) {
                                        for (int j = 0; j < goodUrls.length(); j++) {
                                            String optString = goodUrls.optString(j);
                                            bean.upPeopleHeaderUrls.add(optString);
                                        }
                                    }
                                    bean.notifyUsers = new HashMap<>();
                                    JSONObject optJSONObject = jsonObject2.optJSONObject("notifyUsers");
                                    if (null != optJSONObject) {
                                        Iterator<String> keys = optJSONObject.keys();
                                        while (keys.hasNext()) {
                                            String userUniqueKey = String.valueOf(keys.next());
                                            String userNameValue = optJSONObject.optString(userUniqueKey);
                                            bean.notifyUsers.put(userUniqueKey, userNameValue);
                                        }
                                    }
                                    // Each bean is inserted at the front of the list. A page
                                    // holding A, B and C is stored as C, B, A, and a later page
                                    // with D makes it D, C, B, A.
                                    favoriteList.add(0, bean);
                                }
                            }
                            SnailLogger.error("获取收藏梦话列表成功");
                            // The view also receives the server total. loadFavoriteList takes a
                            // total, which buildFavoriteListRequest sends back on pages after the
                            // first.
                            value.getMyFavoriteDreamTalkListSuccess(favoriteList, total);
                        } else {
                            value.getMyFavoriteDreamTalkListNoMore();
                        }
                    } else {
                        // Any status or message other than 200/OK goes to the generic failure. No
                        // specific server errors are separated out for this list.
                        value.getMyFavoriteDreamTalkListFailedOfOthers();
                        SnailLogger.error("获取收藏梦话列表失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    value.getMyFavoriteDreamTalkListFailedOfOthers();
                    SnailLogger.error("获取收藏梦话列表失败" + e.getMessage());
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                value.getMyFavoriteDreamTalkListFailedOfOthers();
                SnailLogger.error("获取收藏梦话列表失败" + e.getMessage());
            }

            // Rebuilds the request from favoriteUser, favoritePage and favoriteTotal.
            @Override
            protected Observable createRequest() {
                return buildFavoriteListRequest();
            }

            @Override
            protected void onFinish() {

            }
        };
        // Same outcome rules as deleteFavoriteCallback, reported through the join-specific view
        // methods.
        deleteJoinCallback = new AccessKeyObserver(view) {
            @Override
            protected void onSuccess(String response) throws Exception {
                SnailLogger.error("获取json=" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String message = jsonObject.optString("message");
                    int status = jsonObject.optInt("status");
                    if (status == 200 && "OK".equals(message)) {
                        SnailLogger.error("删除参与梦话成功");
                        value.deleteJoinDreamTalkSuccess();
                    } else {
                        value.deleteJoinDreamTalkFailedOfOthers();
                        SnailLogger.error("删除参与梦话失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    value.deleteJoinDreamTalkFailedOfOthers();
                    SnailLogger.error("删除参与梦话失败" + e.getMessage());
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                value.deleteJoinDreamTalkFailedOfOthers();
                SnailLogger.error("删除参与梦话失败" + e.getMessage());
            }

            @Override
            protected Observable createRequest() {
                return buildDeleteJoinRequest();
            }

            @Override
            protected void onFinish() {

            }
        };
        // As in the favorite list, the status comes from the outer participation record and the
        // post details from dreamTalkPost. Here, however, entries are appended in order and
        // de-duplicated by the post's unique.
        joinListCallback = new AccessKeyObserver(view) {
            @Override
            protected void onSuccess(String response) throws Exception {
                SnailLogger.error("获取json=" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String message = jsonObject.optString("message");
                    int status = jsonObject.optInt("status");
                    if (status == 200 && "OK".equals(message)) {
                        // joinIds is cleared together with joinList. Otherwise posts on the
                        // refreshed first page would be skipped as already seen.
                        if ("refresh".equals(joinRefreshType)) {
                            joinList.clear();
                            joinIds.clear();
                        }
                        JSONObject result = jsonObject.optJSONObject("result");
                        // The server total is passed to the view unchanged, and it counts records
                        // before de-duplication and filtering.
                        int total = result.optInt("total");
                        JSONArray entities = result.optJSONArray("entities");
                        if (null != entities && entities.length() > 0) {
                            String releaseUserId = PrefsUtils.getString("LOGIN_USER", "");
                            for (int i = 0; i < entities.length(); i++) {
                                // An entry that is not an object, or a missing dreamTalkPost,
                                // throws inside this loop. The response is then reported as the
                                // generic failure, and the beans and ids added so far stay in
                                // place.
                                JSONObject jsonObject1 = entities.getJSONObject(i);
                                JSONObject jsonObject2 = jsonObject1.optJSONObject("dreamTalkPost");
                                String operationStatus = jsonObject1.optString("status");
                                // Same five excluded statuses, checked on the participation
                                // record.
                                if (!"DELETE".equals(operationStatus) && !"AUDIT_DELETE".equals(operationStatus) && !"DELETED".equals(operationStatus) && !"REPORTED".equals(operationStatus) && !"REPORT".equals(operationStatus)) {
                                    String dreamUnique = jsonObject2.optString("unique");
                                    // each dream talk is listed only once, however often the user joined it
                                    if (null == joinIds || !joinIds.contains(dreamUnique)) {
                                        // For example, if one page holds a comment and a like on
                                        // post X, the first record's unique and type are kept and
                                        // the second record is dropped. A later page that mentions
                                        // X is dropped as well, until a refresh clears joinIds.
                                        joinIds.add(dreamUnique);
                                        CommunityManagerBean bean = new CommunityManagerBean();
                                        bean.unique = jsonObject1.optString("unique");
                                        bean.total = total;
                                        // joinType comes from the participation record, so only
                                        // the type of the first kept record for a post is stored.
                                        bean.joinType = jsonObject1.optString("type");
                                        bean.operationUserId = releaseUserId;
                                        bean.dreamTalkUnique = dreamUnique;
                                        bean.dreamTalkUserId = jsonObject2.optString("user");
                                        bean.dreamTalkUserName = jsonObject2.optString("userName");
                                        bean.dreamTalkUserAvatar = jsonObject2.optString("userAvatar");
                                        bean.dreamTalkUserGender = jsonObject2.optString("userGender");
                                        bean.dreamTalkImageBgUrl = jsonObject2.optString("image");
                                        bean.imageWidth = jsonObject2.optInt("imageWidth");
                                        bean.imageLength = jsonObject2.optInt("imageLength");
                                        bean.dreamTalkAudioUrl = jsonObject2.optString("dream");
                                        String audioLength = String.valueOf(jsonObject2.optInt("length"));
                                        if (null == audioLength || TextUtils.isEmpty(audioLength) || "null".equalsIgnoreCase(audioLength)) {
                                            bean.dreamTalkAudioDuration = "00:00";
                                        } else {
                                            if (audioLength.length() == 1) {
                                                bean.dreamTalkAudioDuration = "00:0" + audioLength;
                                            } else if (audioLength.length() == 2 && Integer.parseInt(audioLength) < 60) {
                                                bean.dreamTalkAudioDuration = "00:" + audioLength;
                                            } else if (Integer.parseInt(audioLength) >= 60) {
                                                bean.dreamTalkAudioDuration = String.format(Locale.US, "%02d:%02d", Integer.parseInt(audioLength) / 60, Integer.parseInt(audioLength) % 60);
                                            } else {
                                                bean.dreamTalkAudioDuration = "00:00";
                                            }
                                        }
                                        bean.dreamTalkUpNums = jsonObject2.optLong("goodNum");
                                        bean.dreamTalkCommentNums = jsonObject2.optLong("commentNum");
                                        bean.dreamTalkContent = jsonObject2.optString("content");
                                        bean.dreamTalkCreatedTime = DateUtils2.formatDateTime(jsonObject2.optLong("created"));
                                        bean.dreamTalkRegion = jsonObject2.optString("region");
                                        bean.isUp = jsonObject2.optBoolean("hasGood");
                                        bean.status = operationStatus;
                                        bean.isPrivacy = jsonObject2.optBoolean("privacy", false);
                                        bean.isSelected = false;
                                        bean.isPlaying = false;
                                        bean.isListened = false;
                                        bean.isEnd = false;
                                        bean.upPeopleHeaderUrls = new ArrayList<>();
                                        JSONArray goodUrls = jsonObject2.optJSONArray("goodUrls");
                                        if (null != goodUrls && goodUrls.length() > 0) {
                                            for (int j = 0; j < goodUrls.length(); j++) {
                                                String goodUrl = goodUrls.optString(j);
                                                bean.upPeopleHeaderUrls.add(goodUrl);
                                            }
                                        }
                                        bean.notifyUsers = new HashMap<>();
                                        JSONObject optJSONObject = jsonObject2.optJSONObject("notifyUsers");
                                        if (null != optJSONObject) {
                                            Iterator<String> keys = optJSONObject.keys();
                                            while (keys.hasNext()) {
                                                String userUniqueKey = String.valueOf(keys.next());
                                                String userNameValue = optJSONObject.optString(userUniqueKey);
                                                bean.notifyUsers.put(userUniqueKey, userNameValue);
                                            }
                                        }
                                        // Appended in server order, unlike the favorite list,
                                        // which prepends.
                                        joinList.add(bean);
                                    }
                                }
                            }
                            SnailLogger.error("获取收藏梦话列表成功");
                            // The view gets the list, the server total and the same joinIds
                            // instance, which the presenter keeps changing on later pages.
                            value.getMyJoinDreamTalkListSuccess(joinList, total, joinIds);
                        } else {
                            // Sent when entities is missing or empty. A refresh has already
                            // cleared both joinList and joinIds by this point.
                            value.getMyJoinDreamTalkListNoMore();
                        }
                    } else {
                        value.getMyJoinDreamTalkListFailedOfOthers();
                        SnailLogger.error("获取参与梦话列表失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    value.getMyJoinDreamTalkListFailedOfOthers();
                    SnailLogger.error("获取参与梦话列表失败" + e.getMessage());
                }
            }

            // Every failed request reaches the view as the generic join-list failure.
            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                value.getMyJoinDreamTalkListFailedOfOthers();
                SnailLogger.error("获取参与梦话列表失败" + e.getMessage());
            }

            // Rebuilds the request from joinUser, joinPage and joinTotal.
            @Override
            protected Observable createRequest() {
                return buildJoinListRequest();
            }

            @Override
            protected void onFinish() {

            }
        };
    }

    /**
     * Stores the arguments, then builds the request right away from those stored values. A null
     * request means signing threw, and the view is told of a generic failure without any network
     * call.
     */
    public void deleteDreamTalk(String user, String ids) {
        deleteUser = user;
        deleteIds = ids;
        Observable setRequest = buildDeleteDreamTalkRequest();
        if (null != setRequest) {
            // The request runs on the io scheduler and results are observed on the Android main
            // thread. The custom transformer ties the stream to the view's lifecycle subject with
            // LifecycleEvent.DESTROY.
            setRequest.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .compose(RetrofitUtil.getCustomTransformer(LifecycleEvent.DESTROY, value.getLifeSubject()))
                    .subscribe(deleteDreamTalkCallback);
        } else {
            value.deleteCommunityDreamTalkFailedOfOthers();
            SnailLogger.error("删除失败");
        }
    }

    /**
     * The parameters are signed by HttpRequestParamsSign, then sent through a Retrofit service for
     * the community base URL, built with the community OkHttp client and a string converter. On an
     * encoding error the stack trace is printed and null is returned.
     */
    private Observable buildDeleteDreamTalkRequest() {
        Observable setRequest = null;
        try {
            HashMap<String, Object> param = new HashMap<>();
            param.put("user", deleteUser);
            param.put("ids", deleteIds);
            setRequest = RetrofitUtil.getHttpApiService(HttpUrlConfig.baseurlCommunity, HttpClient.getOKhttpClientForCommunity(), StringConverterFactory.create())
                    .deleteCommunityDreamTalk(HttpRequestParamsSign.getRequestParamsSign(param));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return setRequest;
    }

    /**
     * A refreshType of "refresh" makes the next success clear releaseOffsetList. Any other value
     * appends the page to what is already held.
     */
    public void loadReleaseByOffset(String user, String refreshType, int page) {
        releaseUser = user;
        releaseRefreshType = refreshType;
        releasePage = page;
        Observable setRequest = buildReleaseByOffsetRequest();
        if (null != setRequest) {
            setRequest.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .compose(RetrofitUtil.getCustomTransformer(LifecycleEvent.DESTROY, value.getLifeSubject()))
                    .subscribe(releaseOffsetCallback);
        } else {
            // Reached only when building the request returned null.
            value.getCommunityMyReleaseDreamTalkListByOffsetFailedOfOthers();
            SnailLogger.error("获取发布梦话失败");
        }
    }

    private Observable buildReleaseByOffsetRequest() {
        Observable setRequest = null;
        try {
            HashMap<String, Object> param = new HashMap<>();
            param.put("user", releaseUser);
            // page is sent as text, so 3 becomes "3", and offset is the fixed text "20".
            param.put("page", releasePage + "");
            param.put("offset", "20");
            setRequest = RetrofitUtil.getHttpApiService(HttpUrlConfig.baseurlCommunity, HttpClient.getOKhttpClientForCommunity(), StringConverterFactory.create())
                    .getCommunityMyReleaseDreamTalkListByOffset(HttpRequestParamsSign.getRequestParamsSign(param));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return setRequest;
    }

    /**
     * Sends the same parameters as the offset request, plus start and end taken from
     * releaseStartTime and releaseEndTime.
     */
    private Observable buildReleaseByTimeRequest() {
        Observable setRequest = null;
        try {
            HashMap<String, Object> param = new HashMap<>();
            param.put("user", releaseUser);
            param.put("page", releasePage + "");
            param.put("offset", "20");
            param.put("start", releaseStartTime);
            param.put("end", releaseEndTime);
            setRequest = RetrofitUtil.getHttpApiService(HttpUrlConfig.baseurlCommunity, HttpClient.getOKhttpClientForCommunity(), StringConverterFactory.create())
                    .getCommunityMyReleaseDreamTalkListByTime(HttpRequestParamsSign.getRequestParamsSign(param));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return setRequest;
    }

    /**
     * ids is sent to the server as one string, exactly as the caller passes it.
     */
    public void deleteFavoriteDreamTalk(String user, String ids) {
        deleteFavoriteUser = user;
        deleteFavoriteIds = ids;
        Observable setRequest = buildDeleteFavoriteRequest();
        if (null != setRequest) {
            setRequest.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .compose(RetrofitUtil.getCustomTransformer(LifecycleEvent.DESTROY, value.getLifeSubject()))
                    .subscribe(deleteFavoriteCallback);
        } else {
            value.deleteFavoriteDreamTalkFailedOfOthers();
            SnailLogger.error("删除收藏梦话失败");
        }
    }

    /**
     * Signs user and ids the same way as the other builders and returns null on an encoding error.
     */
    private Observable buildDeleteFavoriteRequest() {
        Observable setRequest = null;
        try {
            HashMap<String, Object> param = new HashMap<>();
            param.put("user", deleteFavoriteUser);
            param.put("ids", deleteFavoriteIds);
            setRequest = RetrofitUtil.getHttpApiService(HttpUrlConfig.baseurlCommunity, HttpClient.getOKhttpClientForCommunity(), StringConverterFactory.create())
                    .deleteMyFavoriteDreamTalk(HttpRequestParamsSign.getRequestParamsSign(param));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return setRequest;
    }

    /**
     * A refreshType of "refresh" clears favoriteList on the next success. total matters only when
     * page is above 1, because only then is it sent.
     */
    public void loadFavoriteList(String user, String refreshType, int page, int total) {
        favoriteUser = user;
        favoriteRefreshType = refreshType;
        favoritePage = page;
        favoriteTotal = total;
        Observable setRequest = buildFavoriteListRequest();
        if (null != setRequest) {
            setRequest.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .compose(RetrofitUtil.getCustomTransformer(LifecycleEvent.DESTROY, value.getLifeSubject()))
                    .subscribe(favoriteListCallback);
        } else {
            value.getMyFavoriteDreamTalkListFailedOfOthers();
            SnailLogger.error("获取收藏梦话列表失败");
        }
    }

    private Observable buildFavoriteListRequest() {
        Observable setRequest = null;
        try {
            HashMap<String, Object> param = new HashMap<>();
            param.put("user", favoriteUser);
            // Unlike the posted list, page and total are put as integers, not text.
            param.put("page", favoritePage);
            // Page 1 sends only user and page. Page 2 with total 45 sends user, page 2 and total
            // 45.
            if (favoritePage > 1) {
                param.put("total", favoriteTotal);
            }
            setRequest = RetrofitUtil.getHttpApiService(HttpUrlConfig.baseurlCommunity, HttpClient.getOKhttpClientForCommunity(), StringConverterFactory.create())
                    .getMyFavoriteDreamTalkList(HttpRequestParamsSign.getRequestParamsSign(param));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return setRequest;
    }

    /**
     * Same contract as loadFavoriteList, but a refresh also clears joinIds, and results go to
     * joinListCallback.
     */
    public void loadJoinList(String user, String refreshType, int page, int total) {
        joinUser = user;
        joinRefreshType = refreshType;
        joinPage = page;
        joinTotal = total;
        Observable setRequest = buildJoinListRequest();
        if (null != setRequest) {
            setRequest.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .compose(RetrofitUtil.getCustomTransformer(LifecycleEvent.DESTROY, value.getLifeSubject()))
                    .subscribe(joinListCallback);
        } else {
            value.getMyJoinDreamTalkListFailedOfOthers();
            SnailLogger.error("获取参与梦话列表失败");
        }
    }

    private Observable buildJoinListRequest() {
        Observable setRequest = null;
        try {
            HashMap<String, Object> param = new HashMap<>();
            param.put("user", joinUser);
            param.put("page", joinPage);
            // Same rule as favorites: total is added to the parameters only from page 2 on.
            if (joinPage > 1) {
                param.put("total", joinTotal);
            }
            setRequest = RetrofitUtil.getHttpApiService(HttpUrlConfig.baseurlCommunity, HttpClient.getOKhttpClientForCommunity(), StringConverterFactory.create())
                    .getMyJoinDreamTalkList(HttpRequestParamsSign.getRequestParamsSign(param));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return setRequest;
    }

    /**
     * Stores the arguments for buildDeleteJoinRequest, then subscribes deleteJoinCallback, or
     * reports the generic failure if signing failed.
     */
    public void deleteJoinDreamTalk(String user, String ids) {
        deleteJoinUser = user;
        deleteJoinIds = ids;
        Observable setRequest = buildDeleteJoinRequest();
        if (null != setRequest) {
            setRequest.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .compose(RetrofitUtil.getCustomTransformer(LifecycleEvent.DESTROY, value.getLifeSubject()))
                    .subscribe(deleteJoinCallback);
        } else {
            value.deleteJoinDreamTalkFailedOfOthers();
            SnailLogger.error("删除参与梦话失败");
        }
    }

    /**
     * Signs user and ids for the join delete endpoint and returns null on an encoding error.
     */
    private Observable buildDeleteJoinRequest() {
        Observable setRequest = null;
        try {
            HashMap<String, Object> param = new HashMap<>();
            param.put("user", deleteJoinUser);
            param.put("ids", deleteJoinIds);
            setRequest = RetrofitUtil.getHttpApiService(HttpUrlConfig.baseurlCommunity, HttpClient.getOKhttpClientForCommunity(), StringConverterFactory.create())
                    .deleteMyJoinDreamTalk(HttpRequestParamsSign.getRequestParamsSign(param));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return setRequest;
    }

    /**
     * Disposes all seven callbacks, then lets the superclass run its own release.
     */
    @Override
    public void release() {
        disposeCallback(deleteDreamTalkCallback);
        disposeCallback(releaseOffsetCallback);
        disposeCallback(releaseTimeCallback);
        disposeCallback(deleteFavoriteCallback);
        disposeCallback(favoriteListCallback);
        disposeCallback(deleteJoinCallback);
        disposeCallback(joinListCallback);
        super.release();

    }

    /**
     * A null callback is ignored, so this can be called with any field value.
     */
    public void disposeCallback(AccessKeyObserver callback) {
        if (null != callback) {
            callback.dispose();
        }
    }
}
