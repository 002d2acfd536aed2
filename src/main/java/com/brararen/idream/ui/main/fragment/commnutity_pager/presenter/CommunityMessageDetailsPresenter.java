/*
 * Loads one community message's details from the server and turns the JSON reply into a header
 * bean for the post and an optional comment bean with its replies, then reports the result or a
 * failure kind to the view. loadDetails stores userId, messageId and type in fields, and then
 * subscribes the single shared AccessKeyObserver to a signed request. createDetailsRequest reads
 * userId and messageId from those fields, and onSuccess reads type from them when the reply
 * arrives. All parsing runs inside onSuccess, and any exception raised there is reported as a
 * generic failure.
 */
package com.brararen.idream.ui.main.fragment.commnutity_pager.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.brararen.idream.R;
import com.brararen.idream.data.db.dbhelper.IDreamUserDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.IDreamUser;
import com.brararen.idream.data.network.HttpClient;
import com.brararen.idream.data.network.HttpRequestParamsSign;
import com.brararen.idream.data.network.HttpUrlConfig;
import com.brararen.idream.data.network.RetrofitUtil;
import com.brararen.idream.data.network.StringConverterFactory;
import com.brararen.idream.data.network.model.community.CommunityCommentBean;
import com.brararen.idream.data.network.model.community.CommunityCommentHeaderBean;
import com.brararen.idream.data.network.model.community.CommunityReplyBean;
import com.brararen.idream.ui.base.BaseFragment;
import com.brararen.idream.ui.base.LifecycleEvent;
import com.brararen.idream.ui.main.fragment.commnutity_pager.adapter.CommunityDreamTalkDetailsReplyAdapter;
import com.brararen.idream.utils.DateUtils3;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.SnailLogger;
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

public class CommunityMessageDetailsPresenter extends WeakViewPresenter<CommentDetailsView> {
    /**
     * Built once in the constructor and reused for every loadDetails call, so every response goes
     * through the same onSuccess and onFailure.
     */
    private AccessKeyObserver subscriber;
    private String userId;
    private String messageId;
    private String type;
    /**
     * Overwritten on each successful response: a new bean when the reply has a message object,
     * null when it has none.
     */
    private CommunityCommentBean messageBean;

    public CommunityMessageDetailsPresenter(CommentDetailsView view) {
        super(view);
        createSubscriber(view);
    }

    /**
     * The anonymous observer reaches the presenter's fields and view through the enclosing
     * instance. Its createRequest hook returns a fresh request built from whatever userId and
     * messageId are stored at the time it is called.
     */
    private void createSubscriber(final CommentDetailsView view) {
        subscriber = new AccessKeyObserver(view) {
            @Override
            protected void onSuccess(String s) throws Exception {
                SnailLogger.error("获取的json="+s);
                try
                {
                    JSONObject root = new JSONObject(s);
                    String msg = root.optString("message");
                    int status = root.optInt("status");
                    // Success needs both status 200 and message "OK". Any other pair falls through
                    // to one of the failure branches below.
                    if (status == 200 && "OK".equals(msg)) {
                        SnailLogger.error("获取社区信息详情成功");
                        CommunityCommentHeaderBean communityCommentHeaderBean= new CommunityCommentHeaderBean();   //对返回的格式进行解析
                        //这里来解析返回的数据，将解析后的值封装后回调回界面
                        JSONObject result = root.optJSONObject("result");
                        // If the reply has no result object, result is null here and the call
                        // throws. The catch block below then reports a generic failure.
                        communityCommentHeaderBean.dreamTalkId = result.optString("unique");
                        // The operator id is read from the "LOGIN_USER" preference and defaults to
                        // an empty string when that preference is not set.
                        communityCommentHeaderBean.operationUserId = PrefsUtils.getString("LOGIN_USER", "");
                         // When type is null, or matches none of the cases, the header's user id,
                         // name, gender and avatar are left unset.
                         if(type!=null){
                            switch (type) {
                                case "GOOD":   //点赞
                                // For likes and comments the header shows the logged-in user, read
                                // from the local user table, and not the user named in the reply.
                                case "COMMENT":    //评论
                                {
                                    String mLoginIdU= PrefsUtils.getString("LOGIN_USER","");
                                    String userName = view.getActivityContext().getResources().getString(R.string.empty_name);
                                    String userHeadImageUrl="";
                                    String gender = "FEMALE";
                                    // An empty id or the id "default" skips the database lookup,
                                    // so the header keeps the empty_name string, an empty avatar
                                    // and gender "FEMALE".
                                    if (mLoginIdU !=null && !TextUtils.isEmpty(mLoginIdU)&&!"default".equals(mLoginIdU)) {
                                        List<IDreamUser> iDreamUserList = SleepDaoFactory.iDreamUserDao.queryBuilder()
                                                .where(IDreamUserDao.Properties.Unique.eq(mLoginIdU))
                                                .list();
                                        // Only the first matching row is used. If no row matches,
                                        // the defaults set above are kept.
                                        if (iDreamUserList!=null&&iDreamUserList.size() > 0) {
                                            IDreamUser iDreamUser = iDreamUserList.get(0);
                                            userName = iDreamUser.getUserName();
                                            if(userName ==null || StringUtils2.isBlankText(userName)) {
                                                userName = view.getActivityContext().getResources().getString(R.string.empty_name);
                                            }
                                            userHeadImageUrl = iDreamUser.getUserHeadImageUrl();
                                            // A null, empty or literal "null" avatar becomes an
                                            // empty string, so the view always receives a non-null
                                            // URL.
                                            userHeadImageUrl = (userHeadImageUrl==null|| TextUtils.isEmpty(userHeadImageUrl)|| "null".equals(userHeadImageUrl))?"":userHeadImageUrl;
                                            gender = iDreamUser.getGender();
                                            // Gender ends up as "MALE" only when the stored value
                                            // is exactly "MALE". Null, empty, "null" and any other
                                            // value all become "FEMALE".
                                            if(!(gender==null || TextUtils.isEmpty(gender)||"null".equals(gender))) {
                                                if("MALE".equals(gender)){
                                                    gender="MALE";
                                                }else if("FEMALE".equals(gender)){
                                                    gender="FEMALE";
                                                }else{
                                                    gender="FEMALE";
                                                }
                                            } else {
                                                gender="FEMALE";
                                            }
                                        }
                                    }
                                    communityCommentHeaderBean.dreamTalkUserId=mLoginIdU;
                                    communityCommentHeaderBean.dreamTalkUserName=userName;
                                    communityCommentHeaderBean.dreamTalkGender=gender;
                                    communityCommentHeaderBean.dreamTalkHeaderUrl=userHeadImageUrl;
                                    break;
                                }
                                case "CGOOD":  //评论点赞
                                case "REPLY":  //回复
                                case "NOTIFY": //通知
                                {
                                    // For comment likes, replies and notifications, the author
                                    // shown in the header comes straight from the reply's user
                                    // fields. optString returns an empty string for any field that
                                    // is missing.
                                    communityCommentHeaderBean.dreamTalkUserId = result.optString("user");
                                    communityCommentHeaderBean.dreamTalkUserName = result.optString("userName");
                                    communityCommentHeaderBean.dreamTalkGender = result.optString("userGender");
                                    communityCommentHeaderBean.dreamTalkHeaderUrl = result.optString("userAvatar");
                                    break;
                                }
                                default:
                                    break;
                            }
                        }
                        communityCommentHeaderBean.bgUrl = result.optString("image");
                        communityCommentHeaderBean.audioUrl = result.optString("dream");
                        long created = result.optLong("created");
                        // created is the raw number from the reply, and it is shown as relative
                        // text. The same local variable is reused below for the message and each
                        // reply.
                        communityCommentHeaderBean.dreamTalkCreateTime = DateUtils3.formatRelativeTime(created);
                        communityCommentHeaderBean.upNums = result.optLong("goodNum");
                        communityCommentHeaderBean.commentNums = result.optLong("commentNum");
                        communityCommentHeaderBean.dreamTalkContent = result.optString("content");
                        // optInt yields 0 when length is absent, and String.valueOf never returns
                        // null, so the length is split into minutes and seconds: 7 gives 00:07,
                        // 42 gives 00:42, 75 gives 01:15, and 0 gives 00:00.
                        int lengthSeconds = result.optInt("length");
                        String minutesText = String.format(Locale.US, "%02d", lengthSeconds / 60);
                        String lengthText = String.valueOf(lengthSeconds % 60);
                        if(!(lengthText==null || TextUtils.isEmpty(lengthText)||"null".equalsIgnoreCase(lengthText))) {
                            if(lengthText.length()==1) {
                                lengthText=minutesText+":0"+lengthText;
                            } else if(lengthText.length()==2) {
                                lengthText=minutesText+":"+lengthText;
                            } else {
                                lengthText="00:00";
                            }
                        } else {
                            lengthText="00:00";
                        }
                        communityCommentHeaderBean.audioDuration = lengthText;
                        communityCommentHeaderBean.dreamTalkRegion = result.optString("region");
                        communityCommentHeaderBean.notifyUsers = new HashMap<>();
                        JSONObject peoples=result.optJSONObject("notifyUsers");  //@好友列表
                        if(peoples!=null){
                            // Each key of the notifyUsers object is copied into the map as a
                            // string key, with its value as a string. A missing object leaves the
                            // map empty but never null.
                            for(Iterator iterator = peoples.keys(); iterator.hasNext();){
                                String key = String.valueOf(iterator.next());
                                String value = peoples.optString(key);
                                communityCommentHeaderBean.notifyUsers.put(key,value);
                            }
                        }
                        communityCommentHeaderBean.isUp= result.optBoolean("hasGOOD");
                        //followUnique
                        long followingUnique = result.optLong("followUnique");
                        if(followingUnique>0){
                            communityCommentHeaderBean.isFollowed = "Single";   //单纯关注
                            communityCommentHeaderBean.followUnique = String.valueOf(followingUnique);
                        }else{
                            communityCommentHeaderBean.isFollowed = "Not";   //不关注
                        }
                        List<String> goodCommentUniques = new ArrayList<>();
                        JSONArray goodComments = result.optJSONArray("goodComments");   //当前用户点赞过的评论
                        // Collects the ids of comments the current user has liked, so the message
                        // comment below can be marked as liked by checking membership.
                        if(goodComments!=null&&goodComments.length()>0){
                            for(int i = 0;i<goodComments.length();i++){
                                goodCommentUniques.add(goodComments.optString(i));
                            }
                        }

                        JSONObject message = result.optJSONObject("message");
                        // A missing message object sets messageBean to null, so a bean from an
                        // earlier load never leaks into this result.
                        if(message!=null){   //用户消息id 可能为空  优先显示用户消息
                            //解析评论
                            messageBean = new CommunityCommentBean();
                            messageBean.unique = message.optString("unique");
                            // The comment counts as liked only if its exact unique string appears
                            // in goodComments. An empty goodComments list makes isUp false.
                            if(goodCommentUniques.contains(messageBean.unique)){
                                messageBean.isUp = true;    //这条评论被点了一个赞
                            }else{
                                messageBean.isUp = false;
                            }
                            messageBean.userUnique = message.optString("user");
                            messageBean.dreamTalkUserUnique = communityCommentHeaderBean.dreamTalkUserId;
                            messageBean.userName = message.optString("userName");
                            messageBean.userAvatar = message.optString("userAvatar");
                            messageBean.userGender = message.optString("userGender");
                            messageBean.upNums = message.optLong("goodNum");
                            messageBean.content = message.optString("content");
                            messageBean.userRegion = message.optString("region");
                            created = message.optLong("created");
                            messageBean.created = DateUtils3.formatRelativeTime(created);
                            // isHost compares the comment author with the header's
                            // dreamTalkUserId. In the GOOD and COMMENT cases that id is the
                            // logged-in user, not the id from the reply.
                            if(communityCommentHeaderBean.dreamTalkUserId!=null&&communityCommentHeaderBean.dreamTalkUserId.equals(
                                    messageBean.userUnique)){     //是楼主的评论
                                messageBean.isHost = true;
                            }else{
                                messageBean.isHost = false;
                            }
                            messageBean.isReport = false;   //没有被举报
                            messageBean.isHot = false;
                            messageBean.fromType = "Message";
                            messageBean.mCommunityReplyBeanList = new ArrayList<>();//添加别人对该渲梦的回复
                            messageBean.mCommunityOthersReplyBeanList = new ArrayList<>();//添加别人对该渲梦的回复
                            // A null entry in replies makes comment null, and the next line then
                            // throws into the generic failure path.
                            JSONArray replies = message.optJSONArray("replies");
                            if(replies!=null&&replies.length()>0){
                                for(int j =0;j<replies.length();j++){
                                    CommunityReplyBean replyBean = new CommunityReplyBean();
                                    JSONObject comment = replies.optJSONObject(j);
                                    replyBean.unique = comment.optString("unique");
                                    replyBean.userUnique = comment.optString("user");
                                    replyBean.userName = comment.optString("userName");
                                    replyBean.userAvatar = comment.optString("userAvatar");
                                    replyBean.dreamTalkUserUnique = communityCommentHeaderBean.dreamTalkUserId;
                                    if(communityCommentHeaderBean.dreamTalkUserId!=null&&communityCommentHeaderBean.dreamTalkUserId.equals(
                                            replyBean.userUnique)){     //是楼主的评论
                                        replyBean.isHost = true;
                                    }else{
                                        replyBean.isHost = false;
                                    }
                                    replyBean.userGender = comment.optString("userGender");
                                    replyBean.upNums = comment.optLong("goodNum");
                                    replyBean.content = comment.optString("content");
                                    replyBean.userRegion = comment.optString("region");
                                    created = comment.optLong("created");
                                    replyBean.created = DateUtils3.formatRelativeTime(created);
                                    replyBean.replyUserUnique = comment.optString("replyUser");   //回复谁的id
                                    replyBean.replyUserName = comment.optString("replyUserName");   //回复谁
                                    replyBean.isReport = false;
                                    // The last two replies go to mCommunityReplyBeanList and the
                                    // rest go to mCommunityOthersReplyBeanList. Inserting at index
                                    // 0 reverses both lists. With 5 replies, j=3 and j=4 give
                                    // [4,3], and j=0..2 give [2,1,0]. With 1 reply, j=0 goes to
                                    // the first list, because 0 > -2.
                                    if(j>replies.length()-3){
                                        messageBean.mCommunityReplyBeanList.add(0,replyBean);//添加到列表中
                                    }else {
                                        messageBean.mCommunityOthersReplyBeanList.add(0,replyBean);//添加到列表中
                                    }
                                }
                            }
                             // The cast requires the view to be a BaseFragment. Any other view
                             // type throws here, and the catch reports a generic failure.
                             messageBean.adpter = new CommunityDreamTalkDetailsReplyAdapter(((BaseFragment) view).getContext(), messageBean.mCommunityReplyBeanList,messageBean.mCommunityOthersReplyBeanList);
                        }else{
                            messageBean=null;
                        }
                        // messageBean may be null here, and the view must handle a header that has
                        // no comment.
                        CommunityMessageDetailsPresenter.this.view.getCommentMessageDetailsSuccess(communityCommentHeaderBean,messageBean);
                    }else if(status == 404 && "message-not-exists".equals(msg) || "dreamTalk-not-exists".equals(msg)){
                        CommunityMessageDetailsPresenter.this.view.getCommentMessageDetailsFailedOfMessageNotExists();    //获取评论详情的时候 消息id不存在 false
                        SnailLogger.error("获取社区信息详情失败消息不存在");
                    }else if(status == 406 && "dreamTalkPost-deleted".equals(msg)){
                        CommunityMessageDetailsPresenter.this.view.getCommentMessageDetailsFailedOfDreamTalkDeleted();    //获取评论详情的时候帖子已删除
                        SnailLogger.error("获取社区信息详情失败帖子已删除");
                    }
                    else
                    {
                        CommunityMessageDetailsPresenter.this.view.getCommentMessageDetailsFailedOfOthers();
                        SnailLogger.error("获取社区信息详情失败");
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    // Any parsing error, such as a missing result, a null reply entry or a wrong
                    // view type, ends up here as a generic failure.
                    CommunityMessageDetailsPresenter.this.view.getCommentMessageDetailsFailedOfOthers();    //获取评论详情的时候 失败了
                    SnailLogger.error("获取社区信息详情失败" + e.toString());
                }
            }

            @Override
            protected void onFailure(Throwable t, boolean isNetworkError) throws Exception {
                CommunityMessageDetailsPresenter.this.view.getCommentMessageDetailsFailedOfOthers();    //获取评论详情的时候 失败了
                SnailLogger.error("获取社区信息详情失败"+ t.getMessage());
            }

            @Override
            protected void onFinish() {

            }

            @Override
            protected Observable createRequest() {
                return createDetailsRequest();
            }
        };
    }

    @Override
    public void release() {
        super.release();
    }

    /**
     * The fields must be set before the request is built. createDetailsRequest reads userId and
     * messageId, and onSuccess reads type only when the reply arrives, so a second call before the
     * first reply changes the type used to parse the first reply.
     */
    public void loadDetails(String userId, String messageId, String type) {
        this.userId = userId;
        this.messageId = messageId;
        this.type = type;
        Observable request = createDetailsRequest();
        if (request != null) {
            // The request runs on the io scheduler, and its callbacks come back on the main
            // thread. The custom transformer binds the subscription to the view's DESTROY
            // lifecycle event.
            request.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .compose(RetrofitUtil.getCustomTransformer(LifecycleEvent.DESTROY,
                            view.getLifeSubject()))
                    .subscribe(subscriber);
        } else {
            // Reached when createDetailsRequest returns null, which happens after signing throws
            // UnsupportedEncodingException.
            view.getCommentMessageDetailsFailedOfOthers();    //获取评论详情失败了
            SnailLogger.error("获取社区信息详情失败");
        }

    }

    /**
     * Returns null instead of throwing when parameter signing fails, and callers check for that
     * null. Only "user" and "id" are sent, and both come from the fields.
     */
    private Observable createDetailsRequest() {
        Observable request = null;
        try {
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("user", userId);
            params.put("id", messageId);
            request = RetrofitUtil.getHttpApiService(HttpUrlConfig.baseurlCommunity, HttpClient.getOKhttpClientForCommunity(),
                    StringConverterFactory.create()).getCommunityMessageDetails(HttpRequestParamsSign.getRequestParamsSign(params));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return request;
    }
}
