/*
 * Runs the network work behind a dream-talk detail screen: two ways of loading a dream talk with
 * its comments, paging all comments, publishing, deleting, reporting and liking or unliking
 * comments or replies, and favouriting, reporting or deleting the dream talk itself. Each public
 * action stores its arguments in presenter fields, builds a signed Retrofit request from those
 * fields, and subscribes one of eleven observers created in the constructor. Requests run on the
 * IO scheduler and results arrive on the Android main thread. Each observer reads the JSON reply's
 * status and message and calls exactly one success, specific-error or failure method on the view.
 * Both detail loads store the liked-comment ids in shared state that later page loads read, and
 * release disposes every observer.
 */
package com.brararen.idream.ui.main.fragment.commnutity_pager.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.brararen.idream.data.network.HttpClient;
import com.brararen.idream.data.network.HttpRequestParamsSign;
import com.brararen.idream.data.network.HttpUrlConfig;
import com.brararen.idream.data.network.RetrofitUtil;
import com.brararen.idream.data.network.StringConverterFactory;
import com.brararen.idream.data.network.model.community.CommunityCommentBean;
import com.brararen.idream.data.network.model.community.CommunityCommentHeaderBean;
import com.brararen.idream.data.network.model.community.CommunityCommentParamsBean;
import com.brararen.idream.data.network.model.community.CommunityDreamTalkBean;
import com.brararen.idream.data.network.model.community.CommunityOriginalCommentBean;
import com.brararen.idream.data.network.model.community.CommunityReplyBean;
import com.brararen.idream.data.network.model.community.CommunityReportCommentOrReplyBean;
import com.brararen.idream.data.network.model.community.CommunityThumbCommentBean;
import com.brararen.idream.ui.base.LifecycleEvent;
import com.brararen.idream.ui.main.fragment.commnutity_pager.adapter.CommunityDreamTalkDetailsReplyAdapter;
import com.brararen.idream.utils.DateUtils3;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.PrefsUtils;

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
 * Presenter bound to a CommunityView2 through WeakViewPresenter, whose inherited view field is
 * read at callback time through CommunityDreamTalkPresenter.this.view. The public methods follow
 * one pattern. They store their arguments, build the request, subscribe the matching observer, and
 * report failure to the view at once if no request could be built.
 */
public class CommunityDreamTalkPresenter extends WeakViewPresenter<CommunityView2> {

    /**
     * Observers for comment and reply actions. Each is built once in initObservers and handed to
     * subscribe again on every call of its public method, so all calls of one kind share the same
     * instance.
     */
    private AccessKeyObserver createReplyObserver;// 创建回复
    private AccessKeyObserver deleteCommentObserver;// 删除评论或回复
    private AccessKeyObserver reportCommentObserver;// 举报评论或回复
    private AccessKeyObserver thumbUpObserver;// 点赞评论或回复
    private AccessKeyObserver thumbDownObserver;// 取消点赞评论或回复

    /**
     * Observers for actions on the dream talk itself and for the detail and paging loads. Like the
     * ones above, each is created exactly once per presenter.
     */
    private AccessKeyObserver dreamTalkDetailsObserver;// 获取梦话详情
    private AccessKeyObserver allCommentsObserver;// 获取全部评论
    private AccessKeyObserver reportDreamTalkObserver;// 举报梦话
    private AccessKeyObserver favoriteDreamTalkObserver;// 收藏梦话
    private AccessKeyObserver dreamTalkDetailsForADObserver;// 获取梦话详情ForAD
    private AccessKeyObserver deleteDreamTalkObserver;// 删除梦话

    /**
     * The view must already be available when the observers are built, because every
     * AccessKeyObserver takes it in its constructor. Both detail observers also cast it to Context
     * when they build reply adapters.
     */
    public CommunityDreamTalkPresenter(CommunityView2 view) {
        super(view);
        initObservers(view);
    }

    /**
     * Builds all eleven observers. Each overrides onSuccess to parse the raw string body,
     * onFailure to report a generic failure, and createRequest to return the same request builder
     * its public method uses, so the request reflects whatever the presenter fields hold at the
     * moment it is called. None of them does anything in onFinish.
     */
    private void initObservers(final CommunityView2 view) {

        // Result handler for publishComment. On success it returns the new item's "unique" so the
        // view can refer to the comment or reply it just posted.
        createReplyObserver = new AccessKeyObserver(view) {
            @Override
            protected void onSuccess(String result) throws Exception {
                // The raw body is logged before parsing, so a reply that fails to parse still
                // appears in the log.
                LogUtils.error("获取json=" + result);
                try {
                    // A body that is not a JSON object makes this constructor throw, which lands
                    // in the catch below and is reported as a plain publish failure.
                    JSONObject jsonObject = new JSONObject(result);
                    String message = jsonObject.optString("message");
                    int status = jsonObject.optInt("status");
                    // Success needs both status 200 and the message "OK". With optInt and
                    // optString, a missing status reads as 0 and a missing message as "", so a
                    // body lacking either one falls through to the failure branch.
                    if (status == 200 && "OK".equals(message)) {
                        LogUtils.error("发布评论或回复成功");
                        // optString returns "" when the reply carries no "unique", so the view can
                        // receive an empty id even on success.
                        String commentOrReplyUnique = jsonObject.optString("unique");
                        CommunityDreamTalkPresenter.this.view.onPublishCommentSuccess(commentOrReplyUnique);
                    } else if (status == 406 && "invalid-user".equals(message)) {
                        CommunityDreamTalkPresenter.this.view.onPublishInvalidUser();
                    } else if (status == 406 && "invalid-replyuser".equals(message)) {
                        CommunityDreamTalkPresenter.this.view.onPublishInvalidReplyUser();
                    } else if (status == 406 && "invalid-content".equals(message)) {
                        CommunityDreamTalkPresenter.this.view.onPublishInvalidContent();
                    } else if (status == 406 && "invalid-region".equals(message)) {
                        CommunityDreamTalkPresenter.this.view.onPublishInvalidRegion();
                    } else {
                        CommunityDreamTalkPresenter.this.view.onPublishCommentFailed();
                        LogUtils.error("发布评论或回复失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CommunityDreamTalkPresenter.this.view.onPublishCommentFailed();
                    LogUtils.error("发布评论或回复失败" + e.toString());
                }
            }

            // Called for errors raised before a body is available. isNetWorkError is ignored, so
            // network errors and other errors look the same to the view.
            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                CommunityDreamTalkPresenter.this.view.onPublishCommentFailed();
                LogUtils.error("发布评论或回复失败" + e.getMessage());
            }

            // Returns a new request built from the current commentParams field rather than a
            // stored Observable. If that field has changed since publishComment, the rebuilt
            // request carries the newer values.
            @Override
            protected Observable createRequest() {
                return createCommentRequest();
            }

            // Left empty. Every outcome is already delivered to the view from onSuccess or
            // onFailure.
            @Override
            protected void onFinish() {
            }
        };

        // Result handler for deleteComment. The same endpoint covers both comments and replies,
        // keyed only by id and user.
        deleteCommentObserver = new AccessKeyObserver(view) {
            @Override
            protected void onSuccess(String result) throws Exception {
                LogUtils.error("获取json=" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String message = jsonObject.optString("message");
                    int status = jsonObject.optInt("status");
                    if (status == 200 && "OK".equals(message)) {
                        LogUtils.error("删除评论或回复成功");
                        CommunityDreamTalkPresenter.this.view.onDeleteCommentSuccess();
                    } else if (status == 404 && "comment-not-exists".equals(message)) {
                        CommunityDreamTalkPresenter.this.view.onDeleteCommentNotExists();
                    } else {
                        CommunityDreamTalkPresenter.this.view.onDeleteCommentFailed();
                        LogUtils.error("删除评论或回复失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CommunityDreamTalkPresenter.this.view.onDeleteCommentFailed();
                    LogUtils.error("删除评论或回复失败" + e.toString());
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                CommunityDreamTalkPresenter.this.view.onDeleteCommentFailed();
                LogUtils.error("删除评论或回复失败" + e.getMessage());
            }

            @Override
            protected Observable createRequest() {
                return deleteCommentRequest();
            }

            @Override
            protected void onFinish() {
            }
        };

        // Result handler for reportComment. Any reply other than 200 with "OK" counts as a failed
        // report. No rejection reason is passed on to the view.
        reportCommentObserver = new AccessKeyObserver(view) {
            @Override
            protected void onSuccess(String result) throws Exception {
                LogUtils.error("获取json=" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String message = jsonObject.optString("message");
                    int status = jsonObject.optInt("status");
                    if (status == 200 && "OK".equals(message)) {
                        LogUtils.error("举报评论或回复成功");
                        CommunityDreamTalkPresenter.this.view.onReportCommentSuccess();
                    } else {
                        CommunityDreamTalkPresenter.this.view.onReportCommentFailed();
                        LogUtils.error("举报评论或回复失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CommunityDreamTalkPresenter.this.view.onReportCommentFailed();
                    LogUtils.error("举报评论或回复失败" + e.getMessage());
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                CommunityDreamTalkPresenter.this.view.onReportCommentFailed();
                LogUtils.error("举报评论或回复失败" + e.getMessage());
            }

            @Override
            protected Observable createRequest() {
                return reportCommentRequest();
            }

            @Override
            protected void onFinish() {
            }
        };

        // Result handler for thumbUpComment2. Like reportCommentObserver, it has only success and
        // failure outcomes, and any unexpected status or message counts as a failure.
        thumbUpObserver = new AccessKeyObserver(view) {
            @Override
            protected void onSuccess(String result) throws Exception {
                LogUtils.error("获取json=" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String message = jsonObject.optString("message");
                    int status = jsonObject.optInt("status");
                    if (status == 200 && "OK".equals(message)) {
                        LogUtils.error("点赞评论或回复成功");
                        CommunityDreamTalkPresenter.this.view.onThumbUpCommentSuccess();
                    } else {
                        CommunityDreamTalkPresenter.this.view.onThumbUpCommentFailed();
                        LogUtils.error("点赞评论或回复失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CommunityDreamTalkPresenter.this.view.onThumbUpCommentFailed();
                    LogUtils.error("点赞评论或回复失败" + e.getMessage());
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                CommunityDreamTalkPresenter.this.view.onThumbUpCommentFailed();
                LogUtils.error("点赞评论或回复失败" + e.getMessage());
            }

            @Override
            protected Observable createRequest() {
                return thumbUpRequest();
            }

            @Override
            protected void onFinish() {
            }
        };

        // Result handler for cancelThumbUp, which mirrors thumbUpObserver against the thumb-down
        // endpoint and uses the cancel callbacks on the view.
        thumbDownObserver = new AccessKeyObserver(view) {
            @Override
            protected void onSuccess(String result) throws Exception {
                LogUtils.error("获取json=" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String message = jsonObject.optString("message");
                    int status = jsonObject.optInt("status");
                    if (status == 200 && "OK".equals(message)) {
                        LogUtils.error("取消点赞评论或回复成功");
                        CommunityDreamTalkPresenter.this.view.onCancelThumbUpSuccess();
                    } else {
                        CommunityDreamTalkPresenter.this.view.onCancelThumbUpFailed();
                        LogUtils.error("取消点赞评论或回复失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CommunityDreamTalkPresenter.this.view.onCancelThumbUpFailed();
                    LogUtils.error("取消点赞评论或回复失败" + e.getMessage());
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                CommunityDreamTalkPresenter.this.view.onCancelThumbUpFailed();
                LogUtils.error("取消点赞评论或回复失败" + e.getMessage());
            }

            @Override
            protected Observable createRequest() {
                return thumbDownRequest();
            }

            @Override
            protected void onFinish() {
            }
        };

        // Result handler for getDreamTalkDetails2. It turns the "result" object into a
        // CommunityOriginalCommentBean holding counts, follow state, liked ids, hot comments and
        // all comments. It also stores the liked ids in upCommentUniques for later page loads from
        // getAllComments.
        dreamTalkDetailsObserver = new AccessKeyObserver(view) {
            @Override
            protected void onSuccess(String result) throws Exception {
                LogUtils.error("获取json=" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String message = jsonObject.optString("message");
                    int status = jsonObject.optInt("status");
                    if (status == 200 && "OK".equals(message)) {
                        LogUtils.error("获取梦话详情成功");
                        // optJSONObject returns null when "result" is missing. The next line would
                        // then throw NullPointerException, which the catch reports as a detail
                        // failure.
                        JSONObject resultObject = jsonObject.optJSONObject("result");
                        CommunityOriginalCommentBean dreamTalkBody = new CommunityOriginalCommentBean();
                        dreamTalkBody.status = resultObject.optString("status");
                        dreamTalkBody.upNums = resultObject.optLong("goodNum");
                        dreamTalkBody.commentNums = resultObject.optLong("commentNum");
                        dreamTalkBody.hotCommentNums = resultObject.optLong("hotCommentNum");
                        // A positive followUnique means the dream talk is followed. For example,
                        // 42 gives isFollowed "Single" with followUnique "42". A missing or zero
                        // value gives "Not" and leaves the bean's followUnique unset.
                        long followUnique = resultObject.optLong("followUnique");
                        if (followUnique > 0) {
                            dreamTalkBody.isFollowed = "Single";
                            dreamTalkBody.followUnique = String.valueOf(followUnique);
                        } else {
                            dreamTalkBody.isFollowed = "Not";
                        }
                        // The "goodComments" strings are ids of comments. A comment is marked isUp
                        // when its unique appears here. The list is built even when the array is
                        // absent, so later contains checks never see null.
                        dreamTalkBody.mAllUpCommentUniques = new ArrayList<>();
                        JSONArray goodComments = resultObject.optJSONArray("goodComments");
                        if (goodComments != null && goodComments.length() > 0) {
                            for (int i = 0; i < goodComments.length(); i++) {
                                String onGoodComment = goodComments.optString(i);
                                dreamTalkBody.mAllUpCommentUniques.add(onGoodComment);
                            }
                        }
                        // Shares this list with allCommentsObserver. Pages loaded after this call
                        // mark isUp against the same ids, until another detail load replaces the
                        // list.
                        upCommentUniques = dreamTalkBody.mAllUpCommentUniques;
                        dreamTalkBody.mHotDatas = new ArrayList<>();
                        // The hot list is filled before the all-comments list. Each list gets its
                        // own beans, so a comment in both arrays becomes two separate beans with
                        // different isHot values.
                        JSONArray hotComments = resultObject.optJSONArray("hotComments");
                        if (hotComments != null && hotComments.length() > 0) {
                            for (int i = 0; i < hotComments.length(); i++) {
                                // optJSONObject returns null for an entry that is not an object.
                                // The status read below would then throw, and the whole detail
                                // load would be reported as failed rather than skipping that
                                // entry.
                                JSONObject jsonObject1 = hotComments.optJSONObject(i);
                                String commentStatus = jsonObject1.optString("status");
                                // Comments whose status is "DELETED" or "DELETE" are dropped, so
                                // the hot list can be shorter than the array the server sent.
                                if ("DELETED".equals(commentStatus) || "DELETE".equals(commentStatus)) {
                                    continue;
                                }
                                CommunityCommentBean hotCommunityCommentBean = new CommunityCommentBean();
                                hotCommunityCommentBean.status = commentStatus;
                                hotCommunityCommentBean.unique = jsonObject1.optString("unique");
                                // Membership is a plain string comparison against the goodComments
                                // ids. For example, with goodComments ["c1","c9"], the comment
                                // "c9" gets isUp true and "c2" gets false.
                                if (dreamTalkBody.mAllUpCommentUniques.contains(hotCommunityCommentBean.unique)) {
                                    hotCommunityCommentBean.isUp = true;
                                } else {
                                    hotCommunityCommentBean.isUp = false;
                                }
                                // Marks these beans as coming from the hot section. Every bean
                                // starts unreported, because the reply carries no report state.
                                hotCommunityCommentBean.isHot = true;
                                hotCommunityCommentBean.isReport = false;
                                hotCommunityCommentBean.userUnique = jsonObject1.optString("user");
                                hotCommunityCommentBean.userName = jsonObject1.optString("userName");
                                hotCommunityCommentBean.userAvatar = jsonObject1.optString("userAvatar");
                                hotCommunityCommentBean.userGender = jsonObject1.optString("userGender");
                                hotCommunityCommentBean.upNums = jsonObject1.optLong("goodNum");
                                hotCommunityCommentBean.content = jsonObject1.optString("content");
                                hotCommunityCommentBean.userRegion = jsonObject1.optString("region");
                                hotCommunityCommentBean.created = DateUtils3.formatRelativeTime(jsonObject1.optLong("created"));
                                // Each comment carries the dream-talk author's id, taken from
                                // dreamTalkAuthorUnique as passed to getDreamTalkDetails2. isHost
                                // is true only when that id is non-null and equals the commenter's
                                // "user". With a null author id, every comment gets false.
                                hotCommunityCommentBean.dreamTalkUserUnique = dreamTalkAuthorUnique;
                                if (dreamTalkAuthorUnique != null && dreamTalkAuthorUnique.equals(hotCommunityCommentBean.userUnique)) {
                                    hotCommunityCommentBean.isHost = true;
                                } else {
                                    hotCommunityCommentBean.isHost = false;
                                }
                                // Both reply lists are created even when the comment has no
                                // replies. The adapter built below therefore always gets two
                                // non-null lists.
                                hotCommunityCommentBean.mCommunityReplyBeanList = new ArrayList<>();
                                hotCommunityCommentBean.mCommunityOthersReplyBeanList = new ArrayList<>();
                                JSONArray replies = jsonObject1.optJSONArray("replies");
                                if (replies != null && replies.length() > 0) {
                                    for (int j = 0; j < replies.length(); j++) {
                                        CommunityReplyBean communityReplyBean = new CommunityReplyBean();
                                        // Unlike the optional reads around it, getJSONObject
                                        // throws JSONException for an entry that is not an object.
                                        // That aborts the whole detail load through the outer
                                        // catch.
                                        JSONObject jsonObject2 = replies.getJSONObject(j);
                                        communityReplyBean.unique = jsonObject2.optString("unique");
                                        communityReplyBean.userUnique = jsonObject2.optString("user");
                                        communityReplyBean.userName = jsonObject2.optString("userName");
                                        communityReplyBean.userAvatar = jsonObject2.optString("userAvatar");
                                        communityReplyBean.dreamTalkUserUnique = dreamTalkAuthorUnique;
                                        if (dreamTalkAuthorUnique != null && dreamTalkAuthorUnique.equals(communityReplyBean.userUnique)) {
                                            communityReplyBean.isHost = true;
                                        } else {
                                            communityReplyBean.isHost = false;
                                        }
                                        communityReplyBean.userGender = jsonObject2.optString("userGender");
                                        communityReplyBean.upNums = jsonObject2.optLong("goodNum");
                                        communityReplyBean.content = jsonObject2.optString("content");
                                        communityReplyBean.userRegion = jsonObject2.optString("region");
                                        communityReplyBean.created = DateUtils3.formatRelativeTime(jsonObject2.optLong("created"));
                                        communityReplyBean.replyUserUnique = jsonObject2.optString("replyUser");
                                        communityReplyBean.replyUserName = jsonObject2.optString("replyUserName");
                                        communityReplyBean.isReport = false;
                                        // Only the last two server replies, where j > length - 3,
                                        // go to mCommunityReplyBeanList, and the rest go to the
                                        // others list. Both lists insert at index 0, so order is
                                        // reversed. With five replies r0..r4, the first list
                                        // becomes [r4, r3] and the others list [r2, r1, r0]. With
                                        // one reply, 0 > -2 puts it in the first list.
                                        if (j > replies.length() - 3) {
                                            hotCommunityCommentBean.mCommunityReplyBeanList.add(0, communityReplyBean);
                                        } else {
                                            hotCommunityCommentBean.mCommunityOthersReplyBeanList.add(0, communityReplyBean);
                                        }
                                    }
                                }
                                // Each comment gets its own reply adapter over its two lists.
                                // Casting view to Context throws ClassCastException when the view
                                // is not a Context, and the catch then reports the load as failed.
                                hotCommunityCommentBean.adpter = new CommunityDreamTalkDetailsReplyAdapter((Context) view, hotCommunityCommentBean.mCommunityReplyBeanList,
                                        hotCommunityCommentBean.mCommunityOthersReplyBeanList);
                                dreamTalkBody.mHotDatas.add(hotCommunityCommentBean);
                            }
                        }
                        // Builds all comments the same way as the hot section above, except that
                        // isHot is false. The filtering, like marks, host check and reply split
                        // are the same.
                        dreamTalkBody.mAllDatas = new ArrayList<>();
                        JSONArray allComments = resultObject.optJSONArray("allComments");
                        if (allComments != null && allComments.length() > 0) {
                            for (int i = 0; i < allComments.length(); i++) {
                                JSONObject jsonObject1 = allComments.optJSONObject(i);
                                String commentStatus = jsonObject1.optString("status");
                                if ("DELETED".equals(commentStatus) || "DELETE".equals(commentStatus)) {
                                    continue;
                                }
                                CommunityCommentBean allCommunityCommentBean = new CommunityCommentBean();
                                allCommunityCommentBean.status = commentStatus;
                                allCommunityCommentBean.unique = jsonObject1.optString("unique");
                                if (dreamTalkBody.mAllUpCommentUniques.contains(allCommunityCommentBean.unique)) {
                                    allCommunityCommentBean.isUp = true;
                                } else {
                                    allCommunityCommentBean.isUp = false;
                                }
                                allCommunityCommentBean.isHot = false;
                                allCommunityCommentBean.isReport = false;
                                allCommunityCommentBean.userUnique = jsonObject1.optString("user");
                                allCommunityCommentBean.userName = jsonObject1.optString("userName");
                                allCommunityCommentBean.userAvatar = jsonObject1.optString("userAvatar");
                                allCommunityCommentBean.userGender = jsonObject1.optString("userGender");
                                allCommunityCommentBean.upNums = jsonObject1.optLong("goodNum");
                                allCommunityCommentBean.content = jsonObject1.optString("content");
                                allCommunityCommentBean.userRegion = jsonObject1.optString("region");
                                allCommunityCommentBean.created = DateUtils3.formatRelativeTime(jsonObject1.optLong("created"));
                                allCommunityCommentBean.dreamTalkUserUnique = dreamTalkAuthorUnique;
                                if (dreamTalkAuthorUnique != null && dreamTalkAuthorUnique.equals(allCommunityCommentBean.userUnique)) {
                                    allCommunityCommentBean.isHost = true;
                                } else {
                                    allCommunityCommentBean.isHost = false;
                                }
                                allCommunityCommentBean.mCommunityReplyBeanList = new ArrayList<>();
                                allCommunityCommentBean.mCommunityOthersReplyBeanList = new ArrayList<>();
                                JSONArray replies = jsonObject1.optJSONArray("replies");
                                if (replies != null && replies.length() > 0) {
                                    for (int j = 0; j < replies.length(); j++) {
                                        CommunityReplyBean communityReplyBean = new CommunityReplyBean();
                                        JSONObject jsonObject2 = replies.getJSONObject(j);
                                        communityReplyBean.unique = jsonObject2.optString("unique");
                                        communityReplyBean.userUnique = jsonObject2.optString("user");
                                        communityReplyBean.userName = jsonObject2.optString("userName");
                                        communityReplyBean.userAvatar = jsonObject2.optString("userAvatar");
                                        communityReplyBean.dreamTalkUserUnique = dreamTalkAuthorUnique;
                                        if (dreamTalkAuthorUnique != null && dreamTalkAuthorUnique.equals(communityReplyBean.userUnique)) {
                                            communityReplyBean.isHost = true;
                                        } else {
                                            communityReplyBean.isHost = false;
                                        }
                                        communityReplyBean.userGender = jsonObject2.optString("userGender");
                                        communityReplyBean.upNums = jsonObject2.optLong("goodNum");
                                        communityReplyBean.content = jsonObject2.optString("content");
                                        communityReplyBean.userRegion = jsonObject2.optString("region");
                                        communityReplyBean.created = DateUtils3.formatRelativeTime(jsonObject2.optLong("created"));
                                        communityReplyBean.replyUserUnique = jsonObject2.optString("replyUser");
                                        communityReplyBean.replyUserName = jsonObject2.optString("replyUserName");
                                        communityReplyBean.isReport = false;
                                        if (j > replies.length() - 3) {
                                            allCommunityCommentBean.mCommunityReplyBeanList.add(0, communityReplyBean);
                                        } else {
                                            allCommunityCommentBean.mCommunityOthersReplyBeanList.add(0, communityReplyBean);
                                        }
                                    }
                                }
                                allCommunityCommentBean.adpter = new CommunityDreamTalkDetailsReplyAdapter((Context) view, allCommunityCommentBean.mCommunityReplyBeanList,
                                        allCommunityCommentBean.mCommunityOthersReplyBeanList);
                                dreamTalkBody.mAllDatas.add(allCommunityCommentBean);
                            }
                        }
                        // The view receives the fully built body only after both lists are
                        // complete. A failure anywhere above produces only the failure callback
                        // and no partial data.
                        CommunityDreamTalkPresenter.this.view.onDreamTalkDetailsSuccess(dreamTalkBody);
                    } else if ("dreamTalk-not-exists".equals(message)) {
                        CommunityDreamTalkPresenter.this.view.onDreamTalkNotExists();
                    } else {
                        CommunityDreamTalkPresenter.this.view.onDreamTalkDetailsFailed();
                        LogUtils.error("获取梦话详情失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CommunityDreamTalkPresenter.this.view.onDreamTalkDetailsFailed();
                    LogUtils.error("获取梦话详情失败" + e.getMessage());
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                CommunityDreamTalkPresenter.this.view.onDreamTalkDetailsFailed();
                LogUtils.error("获取梦话详情失败" + e.getMessage());
            }

            @Override
            protected Observable createRequest() {
                return dreamTalkDetailsRequest();
            }

            @Override
            protected void onFinish() {
            }
        };

        // Result handler for getAllComments. It builds one page of comment beans, filtering,
        // splitting replies and marking likes the same way as the detail load.
        allCommentsObserver = new AccessKeyObserver(view) {
            @Override
            protected void onSuccess(String result) throws Exception {
                LogUtils.error("获取json=" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String message = jsonObject.optString("message");
                    int status = jsonObject.optInt("status");
                    if (status == 200 && "OK".equals(message)) {
                        LogUtils.error("获取全部评论成功");
                        JSONObject resultObject = jsonObject.optJSONObject("result");
                        JSONArray entities = resultObject.optJSONArray("entities");
                        List<CommunityCommentBean> mAllCommunityCommentBeans = new ArrayList<>();
                        // A missing or empty "entities" array is reported as empty and not as a
                        // failure. The view can therefore stop paging without showing an error.
                        if (entities != null && entities.length() > 0) {
                            for (int i = 0; i < entities.length(); i++) {
                                JSONObject jsonObject1 = entities.optJSONObject(i);
                                // Deleted entries are skipped here as well. A page whose entries
                                // are all deleted still reaches onAllCommentsSuccess, with an
                                // empty list, instead of onAllCommentsEmpty.
                                String commentStatus = jsonObject1.optString("status");
                                if ("DELETED".equals(commentStatus) || "DELETE".equals(commentStatus)) {
                                    continue;
                                }
                                CommunityCommentBean allCommunityCommentBean = new CommunityCommentBean();
                                allCommunityCommentBean.status = commentStatus;
                                allCommunityCommentBean.unique = jsonObject1.optString("unique");
                                // upCommentUniques is filled only by the two detail loads. If
                                // neither has finished yet, it is null and every comment on the
                                // page gets isUp false.
                                if (upCommentUniques != null && upCommentUniques.contains(allCommunityCommentBean.unique)) {
                                    allCommunityCommentBean.isUp = true;
                                } else {
                                    allCommunityCommentBean.isUp = false;
                                }
                                allCommunityCommentBean.isHot = false;
                                allCommunityCommentBean.isReport = false;
                                allCommunityCommentBean.userUnique = jsonObject1.optString("user");
                                allCommunityCommentBean.userName = jsonObject1.optString("userName");
                                allCommunityCommentBean.userAvatar = jsonObject1.optString("userAvatar");
                                allCommunityCommentBean.userGender = jsonObject1.optString("userGender");
                                allCommunityCommentBean.upNums = jsonObject1.optLong("goodNum");
                                allCommunityCommentBean.content = jsonObject1.optString("content");
                                allCommunityCommentBean.userRegion = jsonObject1.optString("region");
                                allCommunityCommentBean.created = DateUtils3.formatRelativeTime(jsonObject1.optLong("created"));
                                // The author check here uses dreamTalkAuthorId, which
                                // getAllComments stores. The detail observers use
                                // dreamTalkAuthorUnique instead, which getDreamTalkDetails2 sets.
                                allCommunityCommentBean.dreamTalkUserUnique = dreamTalkAuthorId;
                                if (dreamTalkAuthorId != null && dreamTalkAuthorId.equals(allCommunityCommentBean.userUnique)) {
                                    allCommunityCommentBean.isHost = true;
                                } else {
                                    allCommunityCommentBean.isHost = false;
                                }
                                allCommunityCommentBean.mCommunityReplyBeanList = new ArrayList<>();
                                allCommunityCommentBean.mCommunityOthersReplyBeanList = new ArrayList<>();
                                JSONArray replies = jsonObject1.optJSONArray("replies");
                                if (replies != null && replies.length() > 0) {
                                    for (int j = 0; j < replies.length(); j++) {
                                        CommunityReplyBean communityReplyBean = new CommunityReplyBean();
                                        JSONObject jsonObject2 = replies.getJSONObject(j);
                                        communityReplyBean.unique = jsonObject2.optString("unique");
                                        communityReplyBean.userUnique = jsonObject2.optString("user");
                                        communityReplyBean.userName = jsonObject2.optString("userName");
                                        communityReplyBean.userAvatar = jsonObject2.optString("userAvatar");
                                        communityReplyBean.dreamTalkUserUnique = dreamTalkAuthorId;
                                        if (dreamTalkAuthorId != null && dreamTalkAuthorId.equals(communityReplyBean.userUnique)) {
                                            communityReplyBean.isHost = true;
                                        } else {
                                            communityReplyBean.isHost = false;
                                        }
                                        communityReplyBean.userGender = jsonObject2.optString("userGender");
                                        communityReplyBean.upNums = jsonObject2.optLong("goodNum");
                                        communityReplyBean.content = jsonObject2.optString("content");
                                        communityReplyBean.userRegion = jsonObject2.optString("region");
                                        communityReplyBean.created = DateUtils3.formatRelativeTime(jsonObject2.optLong("created"));
                                        communityReplyBean.replyUserUnique = jsonObject2.optString("replyUser");
                                        communityReplyBean.replyUserName = jsonObject2.optString("replyUserName");
                                        communityReplyBean.isReport = false;
                                        // Same split as in the detail load. For example, with
                                        // three replies r0..r2, the first list becomes [r2, r1]
                                        // and the others list [r0].
                                        if (j > replies.length() - 3) {
                                            allCommunityCommentBean.mCommunityReplyBeanList.add(0, communityReplyBean);
                                        } else {
                                            allCommunityCommentBean.mCommunityOthersReplyBeanList.add(0, communityReplyBean);
                                        }
                                    }
                                }
                                allCommunityCommentBean.adpter = new CommunityDreamTalkDetailsReplyAdapter((Context) view, allCommunityCommentBean.mCommunityReplyBeanList,
                                        allCommunityCommentBean.mCommunityOthersReplyBeanList);
                                mAllCommunityCommentBeans.add(allCommunityCommentBean);
                            }
                            // Called once per page, after every entity has been processed, with a
                            // new list each time.
                            CommunityDreamTalkPresenter.this.view.onAllCommentsSuccess(mAllCommunityCommentBeans);
                        } else {
                            // Reached only when the array itself is missing or has length 0.
                            CommunityDreamTalkPresenter.this.view.onAllCommentsEmpty();
                        }
                    } else {
                        CommunityDreamTalkPresenter.this.view.onAllCommentsFailed();
                        LogUtils.error("获取全部评论失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CommunityDreamTalkPresenter.this.view.onAllCommentsFailed();
                    LogUtils.error("获取全部评论失败" + e.getMessage());
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                CommunityDreamTalkPresenter.this.view.onAllCommentsFailed();
                LogUtils.error("获取全部评论失败" + e.getMessage());
            }

            @Override
            protected Observable createRequest() {
                return allCommentsRequest();
            }

            @Override
            protected void onFinish() {
            }
        };

        // Result handler for reportDreamTalk. Any status or message other than 200 with "OK" is a
        // failed report. The exception text is logged with toString, so the exception class
        // appears in the log.
        reportDreamTalkObserver = new AccessKeyObserver(view) {
            @Override
            protected void onSuccess(String result) throws Exception {
                LogUtils.error("获取json=" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String message = jsonObject.optString("message");
                    int status = jsonObject.optInt("status");
                    if (status == 200 && "OK".equals(message)) {
                        LogUtils.error("举报成功");
                        CommunityDreamTalkPresenter.this.view.onReportDreamTalkSuccess();
                    } else {
                        CommunityDreamTalkPresenter.this.view.onReportDreamTalkFailed();
                        LogUtils.error("举报失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CommunityDreamTalkPresenter.this.view.onReportDreamTalkFailed();
                    LogUtils.error("举报失败" + e.toString());
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                CommunityDreamTalkPresenter.this.view.onReportDreamTalkFailed();
                LogUtils.error("举报失败" + e.toString());
            }

            @Override
            protected Observable createRequest() {
                return reportDreamTalkRequest();
            }

            @Override
            protected void onFinish() {
            }
        };

        // Result handler for favoriteDreamTalk. On success it passes the server's "unique" for the
        // favourite to the view.
        favoriteDreamTalkObserver = new AccessKeyObserver(view) {
            @Override
            protected void onSuccess(String result) throws Exception {
                LogUtils.error("获取json=" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String message = jsonObject.optString("message");
                    int status = jsonObject.optInt("status");
                    if (status == 200 && "OK".equals(message)) {
                        LogUtils.error("收藏成功");
                        // optString returns "" when "unique" is absent, so success can arrive with
                        // an empty id.
                        String unique = jsonObject.optString("unique");
                        CommunityDreamTalkPresenter.this.view.onFavoriteDreamTalkSuccess(unique);
                    } else {
                        CommunityDreamTalkPresenter.this.view.onFavoriteDreamTalkFailed();
                        LogUtils.error("收藏失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CommunityDreamTalkPresenter.this.view.onFavoriteDreamTalkFailed();
                    LogUtils.error("收藏失败" + e.getMessage());
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                CommunityDreamTalkPresenter.this.view.onFavoriteDreamTalkFailed();
                LogUtils.error("收藏失败" + e.getMessage());
            }

            @Override
            protected Observable createRequest() {
                return favoriteRequest();
            }

            @Override
            protected void onFinish() {
            }
        };

        // Result handler for getDreamTalkDetailsForAD2. It builds a CommunityCommentHeaderBean
        // describing the dream talk itself, plus a CommunityOriginalCommentBean of comments parsed
        // the same way as in dreamTalkDetailsObserver. Both are then passed together to the view.
        dreamTalkDetailsForADObserver = new AccessKeyObserver(view) {
            @Override
            protected void onSuccess(String result) throws Exception {
                LogUtils.error("获取json=" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String message = jsonObject.optString("message");
                    int status = jsonObject.optInt("status");
                    if (status == 200 && "OK".equals(message)) {
                        LogUtils.error("获取梦话详情成功");
                        JSONObject resultObject = jsonObject.optJSONObject("result");
                        CommunityCommentHeaderBean communityCommentHeaderBean = new CommunityCommentHeaderBean();
                        // The header fields come straight from the dream-talk object. Missing
                        // strings become "" and missing numbers become 0, through optString and
                        // optLong.
                        communityCommentHeaderBean.dreamTalkId = resultObject.optString("unique");
                        communityCommentHeaderBean.dreamTalkUserId = resultObject.optString("user");
                        // The acting user's id is read from the stored "LOGIN_USER" preference,
                        // defaulting to "". It is not taken from detailsUserId, which is what was
                        // sent with the request.
                        communityCommentHeaderBean.operationUserId = PrefsUtils.getString("LOGIN_USER", "");
                        communityCommentHeaderBean.dreamTalkUserName = resultObject.optString("userName");
                        communityCommentHeaderBean.dreamTalkHeaderUrl = resultObject.optString("userAvatar");
                        communityCommentHeaderBean.dreamTalkGender = resultObject.optString("userGender");
                        communityCommentHeaderBean.bgUrl = resultObject.optString("image");
                        communityCommentHeaderBean.audioUrl = resultObject.optString("dream");
                        communityCommentHeaderBean.upNums = resultObject.optLong("goodNum");
                        communityCommentHeaderBean.commentNums = resultObject.optLong("commentNum");
                        communityCommentHeaderBean.dreamTalkContent = resultObject.optString("content");
                        // optInt gives 0 when "length" is missing or not numeric, so such a dream
                        // talk shows "00:00" through the single-digit branch.
                        String audioDuration = String.valueOf(resultObject.optInt("length"));
                        if (audioDuration != null && !TextUtils.isEmpty(audioDuration) || !"null".equalsIgnoreCase(audioDuration)) {
                            // Seconds are shown as mm:ss. For example, 7 gives "00:07", 42 gives
                            // "00:42" and 125 gives "02:05".
                            if (audioDuration.length() == 1) {
                                communityCommentHeaderBean.audioDuration = "00:0" + audioDuration;
                            } else if (audioDuration.length() == 2 && Integer.parseInt(audioDuration) < 60) {
                                communityCommentHeaderBean.audioDuration = "00:" + audioDuration;
                            } else if (Integer.parseInt(audioDuration) >= 60) {
                                communityCommentHeaderBean.audioDuration = String.format(Locale.US, "%02d:%02d", Integer.parseInt(audioDuration) / 60, Integer.parseInt(audioDuration) % 60);
                            } else {
                                communityCommentHeaderBean.audioDuration = "00:00";
                            }
                        } else {
                            communityCommentHeaderBean.audioDuration = "00:00";
                        }
                        communityCommentHeaderBean.dreamTalkCreateTime = DateUtils3.formatRelativeTime(resultObject.optLong("created"));
                        communityCommentHeaderBean.dreamTalkRegion = resultObject.optString("region");
                        // The dream talk's own like state comes from the boolean "hasGood".
                        // Comments get their like state from goodComments, as in the detail load.
                        communityCommentHeaderBean.isUp = resultObject.optBoolean("hasGood");
                        communityCommentHeaderBean.hotCommentNums = resultObject.optLong("hotCommentNum");
                        long followUnique = resultObject.optLong("followUnique");
                        if (followUnique > 0) {
                            communityCommentHeaderBean.isFollowed = "Single";
                            communityCommentHeaderBean.followUnique = String.valueOf(followUnique);
                        } else {
                            communityCommentHeaderBean.isFollowed = "Not";
                        }
                        // The map is always created, so the view gets an empty map, not null, when
                        // "notifyUsers" is absent.
                        communityCommentHeaderBean.notifyUsers = new HashMap<>();
                        JSONObject notifyUsers = resultObject.optJSONObject("notifyUsers");
                        if (notifyUsers != null) {
                            Iterator<String> it = notifyUsers.keys();
                            while (it.hasNext()) {
                                // Each key of the "notifyUsers" object is copied with its value
                                // read by optString. Non-string values become their string form,
                                // and JSON null becomes "".
                                String key = String.valueOf(it.next());
                                String value = notifyUsers.optString(key);
                                communityCommentHeaderBean.notifyUsers.put(key, value);
                            }
                        }
                        // This body leaves status, like count, comment counts and follow state
                        // unset, because the header bean above already holds them for this load.
                        CommunityOriginalCommentBean dreamTalkBody = new CommunityOriginalCommentBean();
                        dreamTalkBody.mAllUpCommentUniques = new ArrayList<>();
                        JSONArray goodComments = resultObject.optJSONArray("goodComments");
                        if (goodComments != null && goodComments.length() > 0) {
                            for (int i = 0; i < goodComments.length(); i++) {
                                String onGoodComment = goodComments.optString(i);
                                dreamTalkBody.mAllUpCommentUniques.add(onGoodComment);
                            }
                        }
                        // Overwrites the ids left by any earlier detail load, so later
                        // getAllComments pages mark likes against this dream talk.
                        upCommentUniques = dreamTalkBody.mAllUpCommentUniques;
                        dreamTalkBody.mHotDatas = new ArrayList<>();
                        JSONArray hotComments = resultObject.optJSONArray("hotComments");
                        if (hotComments != null && hotComments.length() > 0) {
                            for (int i = 0; i < hotComments.length(); i++) {
                                JSONObject jsonObject1 = hotComments.optJSONObject(i);
                                String commentStatus = jsonObject1.optString("status");
                                if ("DELETED".equals(commentStatus) || "DELETE".equals(commentStatus)) {
                                    continue;
                                }
                                CommunityCommentBean hotCommunityCommentBean = new CommunityCommentBean();
                                hotCommunityCommentBean.status = commentStatus;
                                hotCommunityCommentBean.unique = jsonObject1.optString("unique");
                                if (dreamTalkBody.mAllUpCommentUniques.contains(hotCommunityCommentBean.unique)) {
                                    hotCommunityCommentBean.isUp = true;
                                } else {
                                    hotCommunityCommentBean.isUp = false;
                                }
                                hotCommunityCommentBean.isHot = true;
                                hotCommunityCommentBean.isReport = false;
                                hotCommunityCommentBean.userUnique = jsonObject1.optString("user");
                                hotCommunityCommentBean.userName = jsonObject1.optString("userName");
                                hotCommunityCommentBean.userAvatar = jsonObject1.optString("userAvatar");
                                hotCommunityCommentBean.userGender = jsonObject1.optString("userGender");
                                hotCommunityCommentBean.upNums = jsonObject1.optLong("goodNum");
                                hotCommunityCommentBean.content = jsonObject1.optString("content");
                                hotCommunityCommentBean.userRegion = jsonObject1.optString("region");
                                hotCommunityCommentBean.created = DateUtils3.formatRelativeTime(jsonObject1.optLong("created"));
                                // The author id here is dreamTalkAuthorUnique, which only
                                // getDreamTalkDetails2 sets. If only this AD load has run, it is
                                // null and every isHost stays false.
                                hotCommunityCommentBean.dreamTalkUserUnique = dreamTalkAuthorUnique;
                                if (dreamTalkAuthorUnique != null && dreamTalkAuthorUnique.equals(hotCommunityCommentBean.userUnique)) {
                                    hotCommunityCommentBean.isHost = true;
                                } else {
                                    hotCommunityCommentBean.isHost = false;
                                }
                                hotCommunityCommentBean.mCommunityReplyBeanList = new ArrayList<>();
                                hotCommunityCommentBean.mCommunityOthersReplyBeanList = new ArrayList<>();
                                JSONArray replies = jsonObject1.optJSONArray("replies");
                                if (replies != null && replies.length() > 0) {
                                    for (int j = 0; j < replies.length(); j++) {
                                        CommunityReplyBean communityReplyBean = new CommunityReplyBean();
                                        JSONObject jsonObject2 = replies.getJSONObject(j);
                                        communityReplyBean.unique = jsonObject2.optString("unique");
                                        communityReplyBean.userUnique = jsonObject2.optString("user");
                                        communityReplyBean.userName = jsonObject2.optString("userName");
                                        communityReplyBean.userAvatar = jsonObject2.optString("userAvatar");
                                        communityReplyBean.dreamTalkUserUnique = dreamTalkAuthorUnique;
                                        if (dreamTalkAuthorUnique != null && dreamTalkAuthorUnique.equals(communityReplyBean.userUnique)) {
                                            communityReplyBean.isHost = true;
                                        } else {
                                            communityReplyBean.isHost = false;
                                        }
                                        communityReplyBean.userGender = jsonObject2.optString("userGender");
                                        communityReplyBean.upNums = jsonObject2.optLong("goodNum");
                                        communityReplyBean.content = jsonObject2.optString("content");
                                        communityReplyBean.userRegion = jsonObject2.optString("region");
                                        communityReplyBean.created = DateUtils3.formatRelativeTime(jsonObject2.optLong("created"));
                                        communityReplyBean.replyUserUnique = jsonObject2.optString("replyUser");
                                        communityReplyBean.replyUserName = jsonObject2.optString("replyUserName");
                                        communityReplyBean.isReport = false;
                                        // The same split by the last two replies as in the other
                                        // parsers, reversed by inserting at index 0.
                                        if (j > replies.length() - 3) {
                                            hotCommunityCommentBean.mCommunityReplyBeanList.add(0, communityReplyBean);
                                        } else {
                                            hotCommunityCommentBean.mCommunityOthersReplyBeanList.add(0, communityReplyBean);
                                        }
                                    }
                                }
                                hotCommunityCommentBean.adpter = new CommunityDreamTalkDetailsReplyAdapter((Context) view, hotCommunityCommentBean.mCommunityReplyBeanList,
                                        hotCommunityCommentBean.mCommunityOthersReplyBeanList);
                                dreamTalkBody.mHotDatas.add(hotCommunityCommentBean);
                            }
                        }
                        // Parses the all-comments section exactly like dreamTalkDetailsObserver
                        // does, with isHot false.
                        dreamTalkBody.mAllDatas = new ArrayList<>();
                        JSONArray allComments = resultObject.optJSONArray("allComments");
                        if (allComments != null && allComments.length() > 0) {
                            for (int i = 0; i < allComments.length(); i++) {
                                JSONObject jsonObject1 = allComments.optJSONObject(i);
                                String commentStatus = jsonObject1.optString("status");
                                if ("DELETED".equals(commentStatus) || "DELETE".equals(commentStatus)) {
                                    continue;
                                }
                                CommunityCommentBean allCommunityCommentBean = new CommunityCommentBean();
                                allCommunityCommentBean.status = commentStatus;
                                allCommunityCommentBean.unique = jsonObject1.optString("unique");
                                if (dreamTalkBody.mAllUpCommentUniques.contains(allCommunityCommentBean.unique)) {
                                    allCommunityCommentBean.isUp = true;
                                } else {
                                    allCommunityCommentBean.isUp = false;
                                }
                                allCommunityCommentBean.isHot = false;
                                allCommunityCommentBean.isReport = false;
                                allCommunityCommentBean.userUnique = jsonObject1.optString("user");
                                allCommunityCommentBean.userName = jsonObject1.optString("userName");
                                allCommunityCommentBean.userAvatar = jsonObject1.optString("userAvatar");
                                allCommunityCommentBean.userGender = jsonObject1.optString("userGender");
                                allCommunityCommentBean.upNums = jsonObject1.optLong("goodNum");
                                allCommunityCommentBean.content = jsonObject1.optString("content");
                                allCommunityCommentBean.userRegion = jsonObject1.optString("region");
                                allCommunityCommentBean.created = DateUtils3.formatRelativeTime(jsonObject1.optLong("created"));
                                allCommunityCommentBean.dreamTalkUserUnique = dreamTalkAuthorUnique;
                                if (dreamTalkAuthorUnique != null && dreamTalkAuthorUnique.equals(allCommunityCommentBean.userUnique)) {
                                    allCommunityCommentBean.isHost = true;
                                } else {
                                    allCommunityCommentBean.isHost = false;
                                }
                                allCommunityCommentBean.mCommunityReplyBeanList = new ArrayList<>();
                                allCommunityCommentBean.mCommunityOthersReplyBeanList = new ArrayList<>();
                                JSONArray replies = jsonObject1.optJSONArray("replies");
                                if (replies != null && replies.length() > 0) {
                                    for (int j = 0; j < replies.length(); j++) {
                                        CommunityReplyBean communityReplyBean = new CommunityReplyBean();
                                        JSONObject jsonObject2 = replies.getJSONObject(j);
                                        communityReplyBean.unique = jsonObject2.optString("unique");
                                        communityReplyBean.userUnique = jsonObject2.optString("user");
                                        communityReplyBean.userName = jsonObject2.optString("userName");
                                        communityReplyBean.userAvatar = jsonObject2.optString("userAvatar");
                                        communityReplyBean.dreamTalkUserUnique = dreamTalkAuthorUnique;
                                        if (dreamTalkAuthorUnique != null && dreamTalkAuthorUnique.equals(communityReplyBean.userUnique)) {
                                            communityReplyBean.isHost = true;
                                        } else {
                                            communityReplyBean.isHost = false;
                                        }
                                        communityReplyBean.userGender = jsonObject2.optString("userGender");
                                        communityReplyBean.upNums = jsonObject2.optLong("goodNum");
                                        communityReplyBean.content = jsonObject2.optString("content");
                                        communityReplyBean.userRegion = jsonObject2.optString("region");
                                        communityReplyBean.created = DateUtils3.formatRelativeTime(jsonObject2.optLong("created"));
                                        communityReplyBean.replyUserUnique = jsonObject2.optString("replyUser");
                                        communityReplyBean.replyUserName = jsonObject2.optString("replyUserName");
                                        communityReplyBean.isReport = false;
                                        if (j > replies.length() - 3) {
                                            allCommunityCommentBean.mCommunityReplyBeanList.add(0, communityReplyBean);
                                        } else {
                                            allCommunityCommentBean.mCommunityOthersReplyBeanList.add(0, communityReplyBean);
                                        }
                                    }
                                }
                                allCommunityCommentBean.adpter = new CommunityDreamTalkDetailsReplyAdapter((Context) view, allCommunityCommentBean.mCommunityReplyBeanList,
                                        allCommunityCommentBean.mCommunityOthersReplyBeanList);
                                dreamTalkBody.mAllDatas.add(allCommunityCommentBean);
                            }
                        }
                        // Header and body are delivered together, so the view never receives one
                        // without the other.
                        CommunityDreamTalkPresenter.this.view.onDreamTalkDetailsForADSuccess(communityCommentHeaderBean, dreamTalkBody);
                    } else if ("dreamTalk-not-exists".equals(message)) {
                        CommunityDreamTalkPresenter.this.view.onDreamTalkDetailsForADFailed();
                        LogUtils.error("获取详细信息梦话不存在失败");
                    } else if ("dreamTalkPost-deleted".equals(message)) {
                        CommunityDreamTalkPresenter.this.view.onDreamTalkDetailsForADFailed();
                        LogUtils.error("获取详细信息帖子被删除失败");
                    } else {
                        CommunityDreamTalkPresenter.this.view.onDreamTalkDetailsForADFailed();
                        LogUtils.error("获取详细信息ForAD失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CommunityDreamTalkPresenter.this.view.onDreamTalkDetailsForADFailed();
                    LogUtils.error("获取详细信息ForAD失败" + e.getMessage());
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                CommunityDreamTalkPresenter.this.view.onDreamTalkDetailsForADFailed();
                LogUtils.error("获取详细信息ForAD失败" + e.getMessage());
            }

            @Override
            protected Observable createRequest() {
                return dreamTalkDetailsForADRequest();
            }

            @Override
            protected void onFinish() {
            }
        };

        // Result handler for deleteDreamTalk. As with deleteComment, a 404 with the not-exists
        // message is reported separately from other failures.
        deleteDreamTalkObserver = new AccessKeyObserver(view) {
            @Override
            protected void onSuccess(String result) throws Exception {
                LogUtils.error("获取json=" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String message = jsonObject.optString("message");
                    int status = jsonObject.optInt("status");
                    if (status == 200 && "OK".equals(message)) {
                        LogUtils.error("删除成功");
                        CommunityDreamTalkPresenter.this.view.onDeleteDreamTalkSuccess();
                    } else if (status == 404 && "dreamTalk-not-exists".equals(message)) {
                        CommunityDreamTalkPresenter.this.view.onDeleteDreamTalkNotExists();
                    } else {
                        CommunityDreamTalkPresenter.this.view.onDeleteDreamTalkFailed();
                        LogUtils.error("删除失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CommunityDreamTalkPresenter.this.view.onDeleteDreamTalkFailed();
                    LogUtils.error("删除失败" + e.toString());
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                CommunityDreamTalkPresenter.this.view.onDeleteDreamTalkFailed();
                LogUtils.error("删除失败" + e.toString());
            }

            @Override
            protected Observable createRequest() {
                return deleteDreamTalkRequest();
            }

            @Override
            protected void onFinish() {
            }
        };

    }

    /**
     * Arguments stored by getAllComments for allCommentsRequest to read. Calling it again
     * overwrites them, including the author id used for the host check.
     */
    private String listPostId;// 梦话帖子ID
    private int listPage;// 分页
    private String dreamTalkAuthorId;// 梦话发布者Id
    /**
     * Loads one page of comments. The fields must be set first, because allCommentsRequest reads
     * them rather than taking parameters.
     */
    public void getAllComments(String listPostId, int listPage, String dreamTalkAuthorId){
        this.listPostId = listPostId;
        this.listPage = listPage;
        this.dreamTalkAuthorId = dreamTalkAuthorId;
        // A null result means signing failed inside the builder, and the else branch reports
        // failure without contacting the server.
        Observable observable = allCommentsRequest();
        if (observable != null) {
            // The request runs on the IO scheduler and the observer runs on the Android main
            // thread, so every view callback runs on the UI thread. The transformer ties the
            // subscription to the view's lifecycle subject, keyed on LifecycleEvent.DESTROY.
            observable.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).compose(RetrofitUtil.getCustomTransformer(LifecycleEvent.DESTROY, view.getLifeSubject())).subscribe(allCommentsObserver);
        } else {
            view.onAllCommentsFailed();
            LogUtils.error("获取全部评论失败");
        }
    }

    /**
     * Builds the signed page request from listPostId and listPage. It returns null if
     * HttpRequestParamsSign throws UnsupportedEncodingException, which callers treat as failure.
     */
    private Observable allCommentsRequest() {
        Observable onAllCommentObservable = null;
        try {
            HashMap<String, Object> dreamtalkparmas = new HashMap<>();
            dreamtalkparmas.put("dreamTalkPostId", listPostId);
            // The page is sent as an Integer in a map of Object values. Signing receives the map
            // unchanged.
            dreamtalkparmas.put("page", listPage);
            // Each call asks RetrofitUtil for a service configured with the community base URL,
            // the community OkHttp client and a string converter, so the observers receive the raw
            // body as a String.
            onAllCommentObservable = RetrofitUtil.getHttpApiService(HttpUrlConfig.baseurlCommunity,
                    HttpClient.getOKhttpClientForCommunity(), StringConverterFactory.create())
                    .getAllCommentList(HttpRequestParamsSign.getRequestParamsSign(dreamtalkparmas));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return onAllCommentObservable;
    }

    /**
     * Arguments stored by favoriteDreamTalk for favoriteRequest. The post id is separate from
     * dreamTalkId, which the detail load uses.
     */
    private String favoriteUserId;// 用户Id
    private String dreamTalkPostId;// 帖子Id
    /**
     * Favourites a dream-talk post for the given user. The result is reported through
     * favoriteDreamTalkObserver.
     */
    public void favoriteDreamTalk(String dreamTalkPostId, String favoriteUserId){
        this.dreamTalkPostId = dreamTalkPostId;
        this.favoriteUserId = favoriteUserId;
        Observable observable = favoriteRequest();
        if (observable != null) {
            observable.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).compose(RetrofitUtil.getCustomTransformer(LifecycleEvent.DESTROY, view.getLifeSubject())).subscribe(favoriteDreamTalkObserver);
        } else {
            view.onFavoriteDreamTalkFailed();
            LogUtils.error("收藏失败");
        }
    }

    /**
     * Sends "user" and "dreamTalkPostId". It returns null if signing fails.
     */
    private Observable favoriteRequest() {
        Observable onFavoriteDreamTalkObservable = null;
        try {
            HashMap<String, Object> params = new HashMap<>();
            params.put("user", favoriteUserId);
            params.put("dreamTalkPostId", dreamTalkPostId);
            onFavoriteDreamTalkObservable = RetrofitUtil.getHttpApiService(HttpUrlConfig.baseurlCommunity,
                    HttpClient.getOKhttpClientForCommunity(), StringConverterFactory.create()).
                    favoriteCommunityDreamTalk(HttpRequestParamsSign.getRequestParamsSign(params));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return onFavoriteDreamTalkObservable;
    }

    /**
     * Holds the report target for reportDreamTalkRequest. The bean is stored by reference, so
     * later changes made to it by the caller affect a rebuilt request.
     */
    private CommunityDreamTalkBean dreamTalkBean;
    /**
     * Reports a dream talk using the id, user and reason taken from the bean.
     */
    public void reportDreamTalk(CommunityDreamTalkBean dreamTalkBean){
        this.dreamTalkBean = dreamTalkBean;
        Observable observable = reportDreamTalkRequest();
        if (observable != null) {
            observable.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).compose(RetrofitUtil.getCustomTransformer(LifecycleEvent.DESTROY, view.getLifeSubject())).subscribe(reportDreamTalkObserver);
        } else {
            view.onReportDreamTalkFailed();
            LogUtils.error("举报失败");
        }
    }

    /**
     * Reads dreamTalkBean at call time. A null bean makes the field reads throw
     * NullPointerException, which this catch does not cover because it handles only
     * UnsupportedEncodingException.
     */
    private Observable reportDreamTalkRequest() {
        Observable onReportDreamTalkObservable = null;
        try {
            HashMap<String, Object> params = new HashMap<>();
            params.put("id", dreamTalkBean.dreamTalkId);
            params.put("user", dreamTalkBean.userId);
            params.put("reason", dreamTalkBean.reason);
            onReportDreamTalkObservable = RetrofitUtil.getHttpApiService(HttpUrlConfig.baseurlCommunity,
                    HttpClient.getOKhttpClientForCommunity(), StringConverterFactory.create()).
                    reportCommunityDreamTalk(HttpRequestParamsSign.getRequestParamsSign(params));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return onReportDreamTalkObservable;
    }

    /**
     * Arguments stored by getDreamTalkDetails2. The author id is read later by both detail
     * observers for the host check, not by the request.
     */
    private String dreamTalkId;// 梦话Id、梦话帖子Id
    private String dreamTalkUserId;// 用户Id
    private String dreamTalkAuthorUnique;// 梦话来源用户Id
    /**
     * Liked comment ids left by the most recent detail load, and read by allCommentsObserver. It
     * stays null until a detail load succeeds.
     */
    private List<String> upCommentUniques;
    /**
     * Loads a dream talk's details and comments. The author id is kept only for marking comments
     * written by the author, and is never sent to the server.
     */
    public void getDreamTalkDetails2(String dreamTalkId, String dreamTalkUserId, String dreamTalkAuthorUnique) {
        this.dreamTalkId = dreamTalkId;
        this.dreamTalkUserId = dreamTalkUserId;
        this.dreamTalkAuthorUnique = dreamTalkAuthorUnique;
        Observable observable = dreamTalkDetailsRequest();
        if (observable != null) {
            observable.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).compose(RetrofitUtil.getCustomTransformer(LifecycleEvent.DESTROY, view.getLifeSubject())).subscribe(dreamTalkDetailsObserver);
        } else {
            view.onDreamTalkDetailsFailed();
            LogUtils.error("获取梦话详情失败");
        }
    }

    /**
     * Sends the dream-talk id as "id" and the user as "user". It returns null if signing fails.
     */
    private Observable dreamTalkDetailsRequest() {
        Observable onDreamTalkDetailsObservable = null;
        try {
            HashMap<String, Object> params = new HashMap<>();
            params.put("id", dreamTalkId);
            params.put("user", dreamTalkUserId);
            onDreamTalkDetailsObservable = RetrofitUtil.getHttpApiService(HttpUrlConfig.baseurlCommunity,
                    HttpClient.getOKhttpClientForCommunity(), StringConverterFactory.create()).
                    getDreamTalkDetails(HttpRequestParamsSign.getRequestParamsSign(params));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return onDreamTalkDetailsObservable;
    }

    /**
     * Target of the most recent thumbUpComment2 call, read by thumbUpRequest.
     */
    private CommunityThumbCommentBean thumbUpBean;
    /**
     * Likes one or more comments or replies. The result is reported through thumbUpObserver.
     */
    public void thumbUpComment2(CommunityThumbCommentBean thumbUpBean) {
        this.thumbUpBean = thumbUpBean;
        Observable observable = thumbUpRequest();
        if (observable != null) {
            observable.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).compose(RetrofitUtil.getCustomTransformer(LifecycleEvent.DESTROY, view.getLifeSubject())).subscribe(thumbUpObserver);
        } else {
            view.onThumbUpCommentFailed();
            LogUtils.error("点赞评论或回复失败");
        }
    }

    /**
     * commentIds is passed through exactly as the bean holds it, so any joining of several ids has
     * to be done by the caller.
     */
    private Observable thumbUpRequest() {
        Observable onThumbUpCommentObservable = null;
        try {
            HashMap<String, Object> params = new HashMap<>();
            params.put("dreamTalkPostId", thumbUpBean.dreamTalkPostId);
            params.put("commentIds", thumbUpBean.commentIds);
            params.put("user", thumbUpBean.userId);
            onThumbUpCommentObservable = RetrofitUtil.getHttpApiService(HttpUrlConfig.baseurlCommunity,
                    HttpClient.getOKhttpClientForCommunity(), StringConverterFactory.create()).
                    thumbUpComment(HttpRequestParamsSign.getRequestParamsSign(params));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return onThumbUpCommentObservable;
    }

    /**
     * Parameters of the most recent publishComment call. The same shape serves new comments and
     * replies.
     */
    private CommunityCommentParamsBean commentParams;
    /**
     * Publishes a comment, or a reply when the parent or reply fields are set. The new item's id
     * comes back through onPublishCommentSuccess.
     */
    public void publishComment(CommunityCommentParamsBean commentParams) {
        this.commentParams = commentParams;
        LogUtils.error("创建回复");
        Observable observable = createCommentRequest();
        if (observable != null) {
            observable.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).compose(RetrofitUtil.getCustomTransformer(LifecycleEvent.DESTROY, view.getLifeSubject())).subscribe(createReplyObserver);
        } else {
            view.onPublishCommentFailed();
            LogUtils.error("发布评论或回复失败");
        }
    }

    /**
     * The four base fields are always sent, even when null. The three reply fields are sent only
     * when they hold a real value.
     */
    private Observable createCommentRequest() {
        Observable onCreateCommentObservable = null;
        try {
            HashMap<String, Object> params = new HashMap<>();
            params.put("dreamTalkPostId", commentParams.dreamTalkPostId);
            params.put("user", commentParams.userId);
            params.put("region", commentParams.region);
            params.put("content", commentParams.content);
            // A value counts as absent when it is null, empty, or the text "null" in any case. For
            // example, a parent of "NULL" is omitted, which makes the request a top-level comment.
            if (commentParams.parent != null && !TextUtils.isEmpty(commentParams.parent) && !"null".equalsIgnoreCase(commentParams.parent)) {
                params.put("parent", commentParams.parent);
            }
            if (commentParams.replyUser != null && !TextUtils.isEmpty(commentParams.replyUser) && !"null".equalsIgnoreCase(commentParams.replyUser)) {
                params.put("replyUser", commentParams.replyUser);
            }
            if (commentParams.replyUserName != null && !TextUtils.isEmpty(commentParams.replyUserName) && !"null".equalsIgnoreCase(commentParams.replyUserName)) {
                params.put("replyUserName", commentParams.replyUserName);
            }
            onCreateCommentObservable = RetrofitUtil.getHttpApiService(HttpUrlConfig.baseurlCommunity,
                    HttpClient.getOKhttpClientForCommunity(), StringConverterFactory.create())
                    .createCommentOrReply(HttpRequestParamsSign.getRequestParamsSign(params));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return onCreateCommentObservable;
    }

    /**
     * Target of the most recent cancelThumbUp call. It is kept apart from thumbUpBean, so a like
     * and an unlike can be set up independently.
     */
    private CommunityThumbCommentBean thumbDownBean;
    /**
     * Removes likes from comments or replies. The result is reported through thumbDownObserver.
     */
    public void cancelThumbUp(CommunityThumbCommentBean thumbDownBean) {
        this.thumbDownBean = thumbDownBean;
        Observable observable = thumbDownRequest();
        if (observable != null) {
            observable.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).compose(RetrofitUtil.getCustomTransformer(LifecycleEvent.DESTROY, view.getLifeSubject())).subscribe(thumbDownObserver);
        } else {
            view.onCancelThumbUpFailed();
            LogUtils.error("取消点赞评论或回复失败");
        }
    }

    /**
     * Sends the same three keys as thumbUpRequest but to the thumb-down endpoint.
     */
    private Observable thumbDownRequest() {
        Observable onThumbDownCommentObservable = null;
        try {
            HashMap<String, Object> params = new HashMap<>();
            params.put("dreamTalkPostId", thumbDownBean.dreamTalkPostId);
            params.put("commentIds", thumbDownBean.commentIds);
            params.put("user", thumbDownBean.userId);
            onThumbDownCommentObservable = RetrofitUtil.getHttpApiService(HttpUrlConfig.baseurlCommunity,
                    HttpClient.getOKhttpClientForCommunity(), StringConverterFactory.create()).
                    thumbDownComment(HttpRequestParamsSign.getRequestParamsSign(params));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return onThumbDownCommentObservable;
    }

    /**
     * Arguments stored by deleteComment. The id may belong to either a comment or a reply.
     */
    private String commentId;// 评论ID或回复ID
    private String commentUserId;// 用户ID
    /**
     * Deletes a comment or reply owned by the given user. The result is reported through
     * deleteCommentObserver.
     */
    public void deleteComment(String commentId, String commentUserId) {
        this.commentId = commentId;
        this.commentUserId = commentUserId;
        Observable observable = deleteCommentRequest();
        if (observable != null) {
            observable.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).compose(RetrofitUtil.getCustomTransformer(LifecycleEvent.DESTROY, view.getLifeSubject())).subscribe(deleteCommentObserver);
        } else {
            view.onDeleteCommentFailed();
            LogUtils.error("删除评论或回复失败");
        }
    }

    /**
     * Sends "id" and "user". It returns null if signing fails.
     */
    private Observable deleteCommentRequest() {
        Observable onDeleteCommentObservable = null;
        try {
            HashMap<String, Object> params = new HashMap<>();
            params.put("id", commentId);
            params.put("user", commentUserId);
            onDeleteCommentObservable = RetrofitUtil.getHttpApiService(HttpUrlConfig.baseurlCommunity,
                    HttpClient.getOKhttpClientForCommunity(), StringConverterFactory.create()).
                    deleteCommentOrReply(HttpRequestParamsSign.getRequestParamsSign(params));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return onDeleteCommentObservable;
    }

    /**
     * Target of the most recent reportComment call, read by reportCommentRequest.
     */
    private CommunityReportCommentOrReplyBean reportBean;
    /**
     * Reports a comment or reply. The result is reported through reportCommentObserver.
     */
    public void reportComment(CommunityReportCommentOrReplyBean reportBean) {
        this.reportBean = reportBean;
        Observable observable = reportCommentRequest();
        if (observable != null) {
            observable.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).compose(RetrofitUtil.getCustomTransformer(LifecycleEvent.DESTROY, view.getLifeSubject())).subscribe(reportCommentObserver);
        } else {
            view.onReportCommentFailed();
            LogUtils.error("举报评论或回复失败");
        }
    }

    /**
     * Sends the post id, the comment id, the reporting user and the reason as four separate keys.
     */
    private Observable reportCommentRequest() {
        Observable onReportCommentOrReplyObservable = null;
        try {
            HashMap<String, Object> params = new HashMap<>();
            params.put("dreamTalkPostId", reportBean.dreamTalkPostId);
            params.put("commentId", reportBean.commentId);
            params.put("user", reportBean.userId);
            params.put("reason", reportBean.reason);
            onReportCommentOrReplyObservable = RetrofitUtil.getHttpApiService(HttpUrlConfig.baseurlCommunity,
                    HttpClient.getOKhttpClientForCommunity(), StringConverterFactory.create()).
                    reportCommentOrReply(HttpRequestParamsSign.getRequestParamsSign(params));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return onReportCommentOrReplyObservable;
    }

    /**
     * Arguments stored by getDreamTalkDetailsForAD2. They are kept apart from dreamTalkId and
     * dreamTalkUserId, so this load does not change what getDreamTalkDetails2 sends.
     */
    private String detailsPostId;
    private String detailsUserId;
    /**
     * Loads a dream talk with its header data in one call. The result is reported through
     * dreamTalkDetailsForADObserver.
     */
    public void getDreamTalkDetailsForAD2(String detailsPostId, String detailsUserId){
        this.detailsPostId = detailsPostId;
        this.detailsUserId = detailsUserId;
        Observable observable = dreamTalkDetailsForADRequest();
        if (observable != null) {
            observable.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).compose(RetrofitUtil.getCustomTransformer(LifecycleEvent.DESTROY, view.getLifeSubject())).subscribe(dreamTalkDetailsForADObserver);
        } else {
            view.onDreamTalkDetailsForADFailed();
            LogUtils.error("获取详细信息ForAD失败");
        }
    }

    /**
     * Sends the post id as "id" and the user as "user" to the AD details endpoint. It returns null
     * if signing fails.
     */
    private Observable dreamTalkDetailsForADRequest() {
        Observable onDreamTalkDetailsObservable = null;
        try {
            HashMap<String, Object> params = new HashMap<>();
            params.put("id", detailsPostId);
            params.put("user", detailsUserId);
            onDreamTalkDetailsObservable = RetrofitUtil.getHttpApiService(HttpUrlConfig.baseurlCommunity,
                    HttpClient.getOKhttpClientForCommunity(), StringConverterFactory.create()).
                    getDreamTalkDetailsForAD(HttpRequestParamsSign.getRequestParamsSign(params));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return onDreamTalkDetailsObservable;
    }

    /**
     * Arguments stored by deleteDreamTalk. Note that the parameter order is user first, then ids.
     */
    private String deleteUserId;// 用户ID
    private String deleteIds;// 帖子ID
    /**
     * Deletes dream talks owned by the user. The result is reported through
     * deleteDreamTalkObserver.
     */
    public void deleteDreamTalk(String deleteUserId, String deleteIds) {
        this.deleteUserId = deleteUserId;
        this.deleteIds = deleteIds;
        Observable observable = deleteDreamTalkRequest();
        if (observable != null) {
            observable.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).compose(RetrofitUtil.getCustomTransformer(LifecycleEvent.DESTROY, view.getLifeSubject())).subscribe(deleteDreamTalkObserver);
        } else {
            view.onDeleteDreamTalkFailed();
            LogUtils.error("删除失败");
        }
    }

    /**
     * ids is sent as a single string under "ids", exactly as the caller passed it.
     */
    private Observable deleteDreamTalkRequest() {
        Observable onDeleteCommunityDreamTalkObservable = null;
        try {
            HashMap<String, Object> params = new HashMap<>();
            params.put("user", deleteUserId);
            params.put("ids", deleteIds);
            onDeleteCommunityDreamTalkObservable = RetrofitUtil.getHttpApiService(HttpUrlConfig.baseurlCommunity,
                    HttpClient.getOKhttpClientForCommunity(), StringConverterFactory.create()).
                    deleteCommunityDreamTalk(HttpRequestParamsSign.getRequestParamsSign(params));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return onDeleteCommunityDreamTalkObservable;
    }

    /**
     * Disposes all eleven observers before the base class releases its own resources, so no
     * callback from this presenter should reach the view after release.
     */
    @Override
    public void release() {
        cancelObserver(createReplyObserver);
        cancelObserver(deleteCommentObserver);
        cancelObserver(reportCommentObserver);
        cancelObserver(thumbUpObserver);
        cancelObserver(thumbDownObserver);

        cancelObserver(dreamTalkDetailsObserver);
        cancelObserver(allCommentsObserver);
        cancelObserver(reportDreamTalkObserver);
        cancelObserver(favoriteDreamTalkObserver);
        cancelObserver(dreamTalkDetailsForADObserver);
        cancelObserver(deleteDreamTalkObserver);
        // Called last, after the observers have been disposed.
        super.release();
    }

    /**
     * Skips null, so release is safe to run even if an observer was never assigned.
     */
    private void cancelObserver(AccessKeyObserver observer) {
        if (observer != null) {
            observer.dispose();
        }
    }

}
