/*
 * Sends the comment and reply actions of a dream-talk post to the community server (publish,
 * delete, report, thumb up, cancel thumb up, fetch hot comments) and turns each JSON reply into a
 * call on a CommunityCommentView. Each public action stores its arguments in fields. It then asks
 * a private builder to read those fields into a parameter map and build a signed Observable, and
 * subscribes the one observer created for that action in the constructor. Requests run on RxJava's
 * IO scheduler, and results are delivered on the Android main thread. The input fields are per
 * action and overwritten on every call, so a second call of the same action replaces what the
 * first one stored; release disposes all six observers.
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
import com.brararen.idream.data.network.model.community.CommunityCommentParamsBean;
import com.brararen.idream.data.network.model.community.CommunityReplyBean;
import com.brararen.idream.data.network.model.community.CommunityReportCommentOrReplyBean;
import com.brararen.idream.data.network.model.community.CommunityThumbCommentBean;
import com.brararen.idream.ui.base.LifecycleEvent;
import com.brararen.idream.ui.main.fragment.commnutity_pager.adapter.CommunityDreamTalkDetailsReplyAdapter;
import com.brararen.idream.utils.DateUtils3;
import com.brararen.idream.utils.LogUtils;

import io.reactivex.Observable;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommentActionPresenter extends WeakViewPresenter<CommunityCommentView> implements Serializable {

    /**
     * One observer per action. Each is created once in initSubscribers, reused by every call of
     * its action, and disposed in release.
     */
    private AccessKeyObserver postCommentSubscriber; // 发布
    private AccessKeyObserver deleteCommentSubscriber; // 删除
    private AccessKeyObserver reportCommentSubscriber; // 举报
    private AccessKeyObserver thumbUpSubscriber;//点赞
    private AccessKeyObserver cancelThumbUpSubscriber;// 取消点赞
    private AccessKeyObserver hotCommentsSubscriber;// 获取热评

    /**
     * The input fields below are written by the public action methods and read by the matching
     * private builder, also when an observer's createRequest runs. They must be set before either
     * builder runs, because a null bean makes its builder throw NullPointerException, which the
     * builder's try block does not catch.
     */
    private CommunityCommentParamsBean commentParams; // 发布评论或回复所需要的参数
    private String commentId;//要删除的评论的id
    private String userUnique;//删除评论或回复的用户的id
    private CommunityReportCommentOrReplyBean reportParams;//举报评论或回复所需要的参数
    private CommunityThumbCommentBean thumbUpParams; // 点赞所需要的参数
    private CommunityThumbCommentBean thumbDownParams; // 取消点赞所需要的参数
    private String postId; // 获取热评所需要的帖子id
    private int page; // 获取热评的页数
    /**
     * Post author's user id. It is compared with each hot comment's and reply's user to set
     * isHost, and is copied into dreamTalkUserUnique.
     */
    private String hostUnique;
    /**
     * Ids of comments the current user has already thumbed up; a hot comment whose unique is in
     * this list gets isUp true. A null list marks every comment as not up.
     */
    private List<String> upCommentIds;

    /**
     * All observers exist before any action method can be called, so the public methods never
     * subscribe a null observer.
     */
    public CommentActionPresenter(CommunityCommentView view) {
        super(view);
        initSubscribers(view);
    }

    /**
     * 初始化Subscriber
     */
    private void initSubscribers(CommunityCommentView view) {
        // Each observer pairs a response mapper with createRequest, which calls the same private
        // builder the public method uses, so it reads the fields as they are at that moment.
        postCommentSubscriber = new AccessKeyObserver(view) {
            // Maps the server reply to exactly one view callback. Status 200 with message OK
            // passes the top-level unique (the new comment's id) to onPublishSuccess. Status 406
            // with invalid-user, invalid-replyuser, invalid-content or invalid-region each gets
            // its own callback. Anything else ends in onPublishFailed, for example {status: 406,
            // message: invalid-region} calls onPublishRegionInvalid, while {status: 406, message:
            // other} fails.
            @Override
            protected void onSuccess(String json) throws Exception {
                LogUtils.debug("获取json=" + json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String message = jsonObject.optString("message");
                    int status = jsonObject.optInt("status");
                    if (status == 200 && "OK".equals(message)) {
                        LogUtils.debug("发布评论或回复成功");
                        String unique = jsonObject.optString("unique");//评论的ID
                        CommentActionPresenter.this.view.onPublishSuccess(unique);
                    } else if (status == 406   && "invalid-user".equals(message)) {
                        // 账号失效
                        CommentActionPresenter.this.view.onPublishUserInvalid();
                    } else if (status == 406   && "invalid-replyuser".equals(message)) {
                        // 回复帖子的用户无效
                        CommentActionPresenter.this.view.onPublishReplyUserInvalid();
                    } else if (status == 406   && "invalid-content".equals(message)) {
                        // 参数无效
                        CommentActionPresenter.this.view.onPublishContentInvalid();
                    } else if (status == 406   && "invalid-region".equals(message)) {
                        // 参数无效
                        CommentActionPresenter.this.view.onPublishRegionInvalid();
                    } else {
                        // Reached for any other status and message pair, such as 200 with a
                        // message other than OK, or a 406 with an unlisted message.
                        CommentActionPresenter.this.view.onPublishFailed();
                        LogUtils.debug("发布评论或回复失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A body that is not JSON makes the JSONObject constructor throw; it is
                    // reported as a publish failure instead of leaving onSuccess.
                    CommentActionPresenter.this.view.onPublishFailed();
                    LogUtils.debug("发布评论或回复失败" + e.toString());
                }
            }

            // The isNetWorkError flag is not read, so network errors and other request errors
            // produce the same onPublishFailed.
            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                CommentActionPresenter.this.view.onPublishFailed();
                LogUtils.debug("发布评论或回复失败" + e.getMessage());
            }


            @Override
            protected Observable createRequest() {
                return buildPublishRequest();
            }

            @Override
            protected void onFinish() {

            }
        };
        // Delete distinguishes three outcomes: status 200 with OK calls onDeleteSuccess, status
        // 404 with comment-not-exists calls onCommentNotExists, and every other reply, a parse
        // error or a request error calls onDeleteFailed.
        deleteCommentSubscriber = new AccessKeyObserver(view) {
            @Override
            protected void onSuccess(String json) throws Exception {
                LogUtils.debug("获取json=" + json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String message = jsonObject.optString("message");
                    int status = jsonObject.optInt("status");
                    if (status == 200 && "OK".equals(message)) {
                        LogUtils.debug("删除评论或回复成功");
                        CommentActionPresenter.this.view.onDeleteSuccess();
                    } else if (status == 404 && "comment-not-exists".equals(message)) {
                        // 评论不存在
                        CommentActionPresenter.this.view.onCommentNotExists();
                    } else {
                        CommentActionPresenter.this.view.onDeleteFailed();
                        LogUtils.debug("删除评论或回复失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CommentActionPresenter.this.view.onDeleteFailed();
                    LogUtils.debug("删除评论或回复失败" + e.toString());
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                CommentActionPresenter.this.view.onDeleteFailed();
                LogUtils.debug("删除评论或回复失败" + e.getMessage());
            }

            @Override
            protected Observable createRequest() {
                return buildDeleteRequest();
            }

            @Override
            protected void onFinish() {

            }
        };
        // Report only separates success (200 with OK) from failure; any other status or message, a
        // malformed body or a request error calls onReportFailed.
        reportCommentSubscriber = new AccessKeyObserver(view) {
            @Override
            protected void onSuccess(String json) throws Exception {
                LogUtils.debug("获取json=" + json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String message = jsonObject.optString("message");
                    int status = jsonObject.optInt("status");
                    if (status == 200 && "OK".equals(message)) {
                        LogUtils.debug("举报评论或回复成功");
                        CommentActionPresenter.this.view.onReportSuccess();
                    } else {
                        CommentActionPresenter.this.view.onReportFailed();
                        LogUtils.debug("举报评论或回复失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CommentActionPresenter.this.view.onReportFailed();
                    LogUtils.debug("举报评论或回复失败" + e.getMessage());
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                CommentActionPresenter.this.view.onReportFailed();
                LogUtils.debug("举报评论或回复失败" + e.getMessage());
            }

            @Override
            protected Observable createRequest() {
                return buildReportRequest();
            }

            @Override
            protected void onFinish() {

            }
        };
        // Same two-way mapping as reporting: 200 with OK calls onThumbUpSuccess, everything else
        // calls onThumbUpFailed. No data from the body is passed to the view.
        thumbUpSubscriber = new AccessKeyObserver(view) {
            @Override
            protected void onSuccess(String json) throws Exception {
                LogUtils.debug("获取json=" + json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String message = jsonObject.optString("message");
                    int status = jsonObject.optInt("status");
                    if (status == 200 && "OK".equals(message)) {
                        LogUtils.debug("点赞评论或回复成功");
                        CommentActionPresenter.this.view.onThumbUpSuccess();
                    } else {
                        CommentActionPresenter.this.view.onThumbUpFailed();
                        LogUtils.debug("点赞评论或回复失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CommentActionPresenter.this.view.onThumbUpFailed();
                    LogUtils.debug("点赞评论或回复失败" + e.getMessage());
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                CommentActionPresenter.this.view.onThumbUpFailed();
                LogUtils.debug("点赞评论或回复失败" + e.getMessage());
            }

            @Override
            protected Observable createRequest() {
                return buildThumbUpRequest();
            }

            @Override
            protected void onFinish() {

            }
        };
        // Mirrors the thumb-up observer with the cancel callbacks; the response body carries
        // nothing the view receives beyond success or failure.
        cancelThumbUpSubscriber = new AccessKeyObserver(view) {
            @Override
            protected void onSuccess(String json) throws Exception {
                LogUtils.debug("获取json=" + json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String message = jsonObject.optString("message");
                    int status = jsonObject.optInt("status");
                    if (status == 200 && "OK".equals(message)) {
                        LogUtils.debug("取消点赞评论或回复成功");
                        CommentActionPresenter.this.view.onCancelThumbUpSuccess();
                    } else {
                        CommentActionPresenter.this.view.onCancelThumbUpFailed();
                        LogUtils.debug("取消点赞评论或回复失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CommentActionPresenter.this.view.onCancelThumbUpFailed();
                    LogUtils.debug("取消点赞评论或回复失败" + e.getMessage());
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                CommentActionPresenter.this.view.onCancelThumbUpFailed();
                LogUtils.debug("取消点赞评论或回复失败" + e.getMessage());
            }

            @Override
            protected Observable createRequest() {
                return buildThumbDownRequest();
            }

            @Override
            protected void onFinish() {

            }
        };
        // Turns the hot-comment page into CommunityCommentBean objects for the view, using
        // hostUnique and upCommentIds from the latest loadHotComments call.
        hotCommentsSubscriber = new AccessKeyObserver(view) {
            // On 200 with OK, reads result.entities and builds one bean per entity that is not
            // deleted. Each bean is flagged hot and unreported, up if its unique is in
            // upCommentIds, and host if its user equals hostUnique. A missing result object throws
            // NullPointerException inside the try and ends in onHotCommentsFailed, as does a
            // non-object entry in entities, since optJSONObject then yields null.
            @Override
            protected void onSuccess(String json) throws Exception {
                LogUtils.debug("获取json=" + json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String message = jsonObject.optString("message");
                    int status = jsonObject.optInt("status");
                    if (status == 200 && "OK".equals(message)) {
                        LogUtils.debug("获取热评成功");
                        JSONObject resultJsonObject = jsonObject.optJSONObject("result");
                        JSONArray entities = resultJsonObject.optJSONArray("entities");
                        List<CommunityCommentBean> resultList = new ArrayList<>();
                        // A null or empty entities array calls onHotCommentsEmpty instead of
                        // showHotComments.
                        if (entities != null && entities.length() > 0) {
                            for (int i = 0; i < entities.length(); i++) {
                                JSONObject jsonObjectChild = entities.optJSONObject(i);
                                String statusChild = jsonObjectChild.optString("status");
                                // Both the DELETED and DELETE spellings are skipped. If every
                                // entity is skipped, resultList stays empty and is still passed to
                                // showHotComments; onHotCommentsEmpty is used only when the array
                                // itself is missing or empty.
                                if ("DELETED".equals(statusChild) || "DELETE".equals(statusChild)) {
                                    // 这个评论已经被删除，不显示
                                    continue;
                                }
                                CommunityCommentBean mCommunityCommentBen = new CommunityCommentBean();
                                mCommunityCommentBen.status = statusChild;
                                String unique = jsonObjectChild.optString("unique");
                                mCommunityCommentBen.unique = unique;
                                if (upCommentIds != null && upCommentIds.contains(unique)) {
                                    // 评论已点赞
                                    mCommunityCommentBen.isUp = true;
                                } else {
                                    mCommunityCommentBen.isUp = false;
                                }
                                mCommunityCommentBen.isHot = true;
                                mCommunityCommentBen.isReport = false;
                                String user = jsonObjectChild.optString("user");
                                mCommunityCommentBen.userUnique =  user;
                                mCommunityCommentBen.userName =  jsonObjectChild.optString("userName");
                                mCommunityCommentBen.userAvatar =  jsonObjectChild.optString("userAvatar");
                                mCommunityCommentBen.userGender =  jsonObjectChild.optString("userGender");
                                // optLong returns 0 when goodNum is absent or not numeric, so a
                                // missing count shows as zero thumbs up.
                                mCommunityCommentBen.upNums =  jsonObjectChild.optLong("goodNum");
                                mCommunityCommentBen.content =  jsonObjectChild.optString("content");
                                mCommunityCommentBen.userRegion =  jsonObjectChild.optString("region");
                                // The raw created long (0 if absent) is turned into a
                                // relative-time string by DateUtils3 before it is stored.
                                mCommunityCommentBen.created =  DateUtils3.formatRelativeTime(jsonObjectChild.optLong("created"));
                                mCommunityCommentBen.dreamTalkUserUnique =  hostUnique;//梦说作者
                                // hostUnique is null-checked, so with no author id no comment is
                                // marked as host.
                                if (hostUnique != null && hostUnique.equals(mCommunityCommentBen.userUnique)) {
                                    // 是作者
                                    mCommunityCommentBen.isHost = true;
                                } else {
                                    // 不是作者
                                    mCommunityCommentBen.isHost = false;
                                }

                                // Both lists are created for every comment, even one without
                                // replies, so the adapter below never receives null lists.
                                mCommunityCommentBen.mCommunityReplyBeanList = new ArrayList<>();
                                mCommunityCommentBen.mCommunityOthersReplyBeanList = new ArrayList<>();

                                JSONArray replies = jsonObjectChild.optJSONArray("replies");
                                if (replies != null && replies.length() > 0) {
                                    for (int j = 0; j < replies.length(); j++) {
                                        CommunityReplyBean mCommunityReplyBean = new CommunityReplyBean();
                                        // Unlike optJSONObject above, getJSONObject throws if a
                                        // reply is not an object; that exception aborts the whole
                                        // hot-comment load into onHotCommentsFailed.
                                        JSONObject jsonObjectChchild = replies.getJSONObject(j);
                                        mCommunityReplyBean.unique = jsonObjectChchild.optString("unique");
                                        mCommunityReplyBean.userUnique = jsonObjectChchild.optString("user");
                                        mCommunityReplyBean.userName = jsonObjectChchild.optString("userName");
                                        mCommunityReplyBean.userAvatar = jsonObjectChchild.optString("userAvatar");
                                        mCommunityReplyBean.dreamTalkUserUnique = hostUnique;//梦说作者
                                        if (hostUnique != null && hostUnique.equals(mCommunityReplyBean.userUnique)) {
                                            // 是作者
                                            mCommunityReplyBean.isHost = true;
                                        } else {
                                            // 不是作者
                                            mCommunityReplyBean.isHost = false;
                                        }
                                        mCommunityReplyBean.userGender = jsonObjectChchild.optString("userGender");
                                        mCommunityReplyBean.upNums = jsonObjectChchild.optLong("goodNum");
                                        mCommunityReplyBean.content = jsonObjectChchild.optString("content");
                                        mCommunityReplyBean.userRegion = jsonObjectChchild.optString("region");
                                        mCommunityReplyBean.created = DateUtils3.formatRelativeTime(jsonObjectChchild.optLong("created"));
                                        mCommunityReplyBean.replyUserUnique = jsonObjectChchild.optString("replyUser");
                                        mCommunityReplyBean.replyUserName = jsonObjectChchild.optString("replyUserName");
                                        mCommunityReplyBean.isReport = false;
                                        // The last two replies (indexes above length minus 3) go
                                        // to the shown list, and the rest go to the others list.
                                        // add(0, ...) stores each list in reverse index order.
                                        // Example with 5 replies, indexes 0 to 4: the bound is 2,
                                        // so indexes 3 and 4 are shown as [4, 3] and the others
                                        // list becomes [2, 1, 0]. With 1 reply the bound is -2,
                                        // and index 0 is shown.
                                        if (j > replies.length() - 3) {
                                            // 只显示最后两条回复
                                            mCommunityCommentBen.mCommunityReplyBeanList.add(0, mCommunityReplyBean);
                                        } else {
                                            // 其余回复省略显示
                                            mCommunityCommentBen.mCommunityOthersReplyBeanList.add(0, mCommunityReplyBean);
                                        }
                                    }
                                }

                                // The view is cast to Context to build the reply adapter. If it is
                                // not a Context, the ClassCastException is caught below and the
                                // load reports onHotCommentsFailed.
                                mCommunityCommentBen.adpter = new CommunityDreamTalkDetailsReplyAdapter((Context) view,
                                        mCommunityCommentBen.mCommunityReplyBeanList,
                                        mCommunityCommentBen.mCommunityOthersReplyBeanList);
                                resultList.add(mCommunityCommentBen);
                            }
                            // Called once with the whole list, after every entity has been parsed;
                            // a parse error part way through discards the beans already built.
                            CommentActionPresenter.this.view.showHotComments(resultList);
                        } else {
                            CommentActionPresenter.this.view.onHotCommentsEmpty();
                        }
                    } else {
                        CommentActionPresenter.this.view.onHotCommentsFailed();
                        LogUtils.debug("获取热评失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CommentActionPresenter.this.view.onHotCommentsFailed();
                    LogUtils.debug("获取热评失败" + e.getMessage());
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                CommentActionPresenter.this.view.onHotCommentsFailed();
                LogUtils.debug("获取热评失败" + e.getMessage());
            }

            @Override
            protected Observable createRequest() {
                return buildHotCommentsRequest();
            }

            @Override
            protected void onFinish() {

            }
        };
    }

    /**
     * 发布评论或回复
     */
    public void publishComment(CommunityCommentParamsBean params) {
        // The argument is stored first because buildPublishRequest reads only the field. A null
        // params bean makes the builder throw NullPointerException out of this method.
        this.commentParams = params;
        Observable observable = buildPublishRequest();
        // A null Observable means building hit UnsupportedEncodingException. The view is told at
        // once on the calling thread, and nothing is subscribed.
        if (observable != null) {
            // The request runs on the IO scheduler and the observer's callbacks run on the Android
            // main thread. The transformer gets the view's lifecycle subject together with
            // LifecycleEvent.DESTROY.
            observable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .compose(RetrofitUtil.getCustomTransformer(LifecycleEvent.DESTROY, ((CommunityCommentView) view).getLifeSubject()))
                    .subscribe(postCommentSubscriber);
        } else {
            view.onPublishFailed();
            LogUtils.debug("发布评论或回复失败");
        }
    }

    /**
     * Returns null only when building throws UnsupportedEncodingException. The four fixed keys are
     * put into the map even when their values are null.
     */
    private Observable buildPublishRequest() {
        Observable observable = null;
        try {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("dreamTalkPostId", commentParams.dreamTalkPostId);//发帖所在帖子id
            params.put("user", commentParams.userId);//用户id
            params.put("region", commentParams.region);//评论发送者用户地址
            params.put("content", commentParams.content);//评论内容
            // Optional keys are left out when the value is null, empty, or the text null in any
            // letter case. For example, a parent of NULL leaves parent out of the map, while any
            // other non-empty value is sent.
            if (commentParams.parent != null && !TextUtils.isEmpty(commentParams.parent) && !"null".equalsIgnoreCase(commentParams.parent)) {
                params.put("parent", commentParams.parent);
            }
            if (commentParams.replyUser != null && !TextUtils.isEmpty(commentParams.replyUser) && !"null".equalsIgnoreCase(commentParams.replyUser)) {
                // 被回复用户id
                params.put("replyUser", commentParams.replyUser);
            }
            if (commentParams.replyUserName != null && !TextUtils.isEmpty(commentParams.replyUserName) && !"null".equalsIgnoreCase(commentParams.replyUserName)) {
                // 被回复用户名称
                params.put("replyUserName", commentParams.replyUserName);
            }

            // The map is signed by HttpRequestParamsSign and the call is made with the community
            // base URL, the community OkHttp client and a string converter, so the observer
            // receives the raw body as a String.
            observable = RetrofitUtil.getHttpApiService(HttpUrlConfig.baseurlCommunity,
                    HttpClient.getOKhttpClientForCommunity(), StringConverterFactory.create())
                    .createCommentOrReply(HttpRequestParamsSign.getRequestParamsSign(params));

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return observable;
    }

    /**
     * 删除 评论/回复
     */
    public void deleteComment(String commentId, String userId) {
        // Both ids are stored before building because buildDeleteRequest reads the fields, not the
        // arguments.
        this.commentId = commentId;
        this.userUnique = userId;
        Observable observable = buildDeleteRequest();
        // Same scheduling, lifecycle transformer and null fallback as publishComment, using the
        // delete observer and onDeleteFailed.
        if (observable != null) {
            observable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .compose(RetrofitUtil.getCustomTransformer(LifecycleEvent.DESTROY, ((CommunityCommentView) view).getLifeSubject()))
                    .subscribe(deleteCommentSubscriber);
        } else {
            view.onDeleteFailed();
            LogUtils.debug("删除评论或回复失败");
        }
    }

    /**
     * Sends only the target id and the acting user's id; null values are put into the map as they
     * are.
     */
    private Observable buildDeleteRequest() {
        Observable observable = null;
        try {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("id", commentId); // 评论/回复的ID
            params.put("user", userUnique);//删除评论或回复的用户的ID
            observable = RetrofitUtil.getHttpApiService(HttpUrlConfig.baseurlCommunity,
                    HttpClient.getOKhttpClientForCommunity(), StringConverterFactory.create())
                    .deleteCommentOrReply(HttpRequestParamsSign.getRequestParamsSign(params));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return observable;
    }

    /**
     * 举报 评论/回复
     */
    public void reportComment(CommunityReportCommentOrReplyBean params) {
        // reportParams must be non-null, since buildReportRequest dereferences it without a check.
        this.reportParams = params;
        Observable observable = buildReportRequest();
        if (observable != null) {
            observable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .compose(RetrofitUtil.getCustomTransformer(LifecycleEvent.DESTROY, ((CommunityCommentView) view).getLifeSubject()))
                    .subscribe(reportCommentSubscriber);
        } else {
            view.onReportFailed();
            LogUtils.debug("举报评论或回复失败");
        }
    }

    /**
     * Sends the post id, the target comment or reply id, the reporting user and the reason text.
     */
    private Observable buildReportRequest() {
        Observable observable = null;
        try {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("dreamTalkPostId", reportParams.dreamTalkPostId);
            params.put("commentId", reportParams.commentId);//评论/回复的ID
            params.put("user", reportParams.userId);//用户ID
            params.put("reason", reportParams.reason);//举报的理由
            observable = RetrofitUtil.getHttpApiService(HttpUrlConfig.baseurlCommunity,
                    HttpClient.getOKhttpClientForCommunity(), StringConverterFactory.create())
                    .reportCommentOrReply(HttpRequestParamsSign.getRequestParamsSign(params));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return observable;
    }

    /**
     * 点赞评论
     */
    public void thumbUpComment3(CommunityThumbCommentBean params) {
        // thumbUpParams is stored before building; a null bean throws NullPointerException out of
        // this call.
        this.thumbUpParams = params;
        Observable observable = buildThumbUpRequest();
        if (observable != null) {
            observable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .compose(RetrofitUtil.getCustomTransformer(LifecycleEvent.DESTROY, ((CommunityCommentView) view).getLifeSubject()))
                    .subscribe(thumbUpSubscriber);
        } else {
            view.onThumbUpFailed();
            LogUtils.debug("点赞评论或回复失败");
        }
    }

    private Observable buildThumbUpRequest() {
        Observable observable = null;
        try {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("dreamTalkPostId", thumbUpParams.dreamTalkPostId);
            // commentIds is put into the map as the bean holds it; how it is serialized is left to
            // the signing step.
            params.put("commentIds", thumbUpParams.commentIds);//需要点赞的评论id
            params.put("user", thumbUpParams.userId);//点赞用户的ID
            observable = RetrofitUtil.getHttpApiService(HttpUrlConfig.baseurlCommunity,
                    HttpClient.getOKhttpClientForCommunity(), StringConverterFactory.create())
                    .thumbUpComment(HttpRequestParamsSign.getRequestParamsSign(params));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return observable;
    }

    /**
     * 取消点赞
     */
    public void cancelThumbUp(CommunityThumbCommentBean params) {
        // thumbDownParams is a separate field from thumbUpParams, so a pending thumb-up request is
        // not affected by a later cancel call.
        thumbDownParams = params;
        Observable observable = buildThumbDownRequest();
        if (observable != null) {
            observable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .compose(RetrofitUtil.getCustomTransformer(LifecycleEvent.DESTROY, ((CommunityCommentView) view).getLifeSubject()))
                    .subscribe(cancelThumbUpSubscriber);
        } else {
            view.onCancelThumbUpFailed();
            LogUtils.debug("取消点赞评论或回复失败");
        }
    }

    /**
     * Builds the same three keys as buildThumbUpRequest but calls thumbDownComment.
     */
    private Observable buildThumbDownRequest() {
        Observable observable = null;
        try {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("dreamTalkPostId", thumbDownParams.dreamTalkPostId);
            params.put("commentIds", thumbDownParams.commentIds);//需要取消点赞的评论id
            params.put("user", thumbDownParams.userId);//取消点赞用户的ID
            observable = RetrofitUtil.getHttpApiService(HttpUrlConfig.baseurlCommunity,
                    HttpClient.getOKhttpClientForCommunity(), StringConverterFactory.create())
                    .thumbDownComment(HttpRequestParamsSign.getRequestParamsSign(params));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return observable;
    }

    /**
     * 获取热评
     */
    public void loadHotComments(String postId, int page, String hostUnique, List<String> upCommentIds) {
        // All four fields are replaced on each call. hostUnique and upCommentIds are not sent;
        // they are read when the reply arrives. So if a second call happens before the first
        // reply, the first reply is flagged using the second call's values.
        this.postId = postId;
        this.page = page;
        this.hostUnique = hostUnique;
        this.upCommentIds = upCommentIds;
        Observable observable = buildHotCommentsRequest();
        if (observable != null) {
            observable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .compose(RetrofitUtil.getCustomTransformer(LifecycleEvent.DESTROY, ((CommunityCommentView) view).getLifeSubject()))
                    .subscribe(hotCommentsSubscriber);
        } else {
            view.onHotCommentsFailed();
            LogUtils.debug("获取热评失败");
        }
    }

    /**
     * Only the post id and page are sent; page is boxed to an Integer, and no range check is made
     * here.
     */
    private Observable buildHotCommentsRequest() {
        Observable observable = null;
        try {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("dreamTalkPostId", postId);//帖子ID
            params.put("page", page);//拉取数据的页数
            observable = RetrofitUtil.getHttpApiService(HttpUrlConfig.baseurlCommunity,
                    HttpClient.getOKhttpClientForCommunity(), StringConverterFactory.create())
                    .getHotCommentList(HttpRequestParamsSign.getRequestParamsSign(params));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return observable;
    }


    /**
     * Each observer is disposed before the base release runs; a null observer is skipped by
     * disposeSubscriber.
     */
    @Override
    public void release() {
        disposeSubscriber(postCommentSubscriber);
        disposeSubscriber(deleteCommentSubscriber);
        disposeSubscriber(reportCommentSubscriber);
        disposeSubscriber(thumbUpSubscriber);
        disposeSubscriber(cancelThumbUpSubscriber);
        disposeSubscriber(hotCommentsSubscriber);
        super.release();
    }

    private void disposeSubscriber(AccessKeyObserver subscriber) {
        if (subscriber == null) {
            return;
        }
        subscriber.dispose();
    }
}
