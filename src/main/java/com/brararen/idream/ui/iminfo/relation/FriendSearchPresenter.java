/*
 * Searches community users by keyword and follows a chosen user, using signed parameters from
 * HttpRequestParamsSign sent through RxHttpUtil. Each request is subscribed with a CallSubscriber
 * that parses the JSON into the TypeToken's type and then calls onSuccess or onFailed.
 * getObservable lets the subscriber build the same request again with newly built parameters. A
 * successful follow is written to the local follow-user table before the view is refreshed.
 */
package com.brararen.idream.ui.iminfo.relation;

import com.google.gson.reflect.TypeToken;
import com.brararen.idream.R;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.FollowUserInfo;
import com.brararen.idream.data.network.CallSubscriber;
import com.brararen.idream.data.network.HttpRequestParamsSign;
import com.brararen.idream.data.network.RxHttpUtil;
import com.brararen.idream.data.network.model.friends.SearchUserResultBean;
import com.brararen.idream.data.network.model.item.UserItem;
import com.brararen.idream.data.network.model.result.FollowResult;
import com.brararen.idream.ui.base.BasePresenter;

import io.reactivex.Observable;

import java.util.HashMap;

public class FriendSearchPresenter extends BasePresenter<UserInfoView> {
    public FriendSearchPresenter(UserInfoView view) {
        super(view);
    }

    public void searchUser(String keyWord) {
        // The signed parameters hold "keyword" plus whatever the signing builder adds on its own.
        HashMap<String, String> params = HttpRequestParamsSign.getParamsSign().put("keyword", keyWord).build();
        RxHttpUtil.createHttpRequest(RxHttpUtil.getHttpSignRequestForCommunity().searhUser(params))
                .subscribe(new CallSubscriber<SearchUserResultBean>(new TypeToken<SearchUserResultBean>() {}) {
                    @Override
                    public void onSuccess(SearchUserResultBean result) {
                        handleSearchResult(result);
                    }

                    @Override
                    public void onJson(String json) {
                        // Only delegates to CallSubscriber's own handling of the raw JSON.
                        super.onJson(json);
                    }

                    //获取请求接口方法
                    @Override
                    protected Observable<String> getObservable() {
                        // Rebuilds and re-signs the parameters instead of reusing params from the
                        // enclosing method.
                        HashMap<String, String> param = HttpRequestParamsSign.getParamsSign().put("keyword", keyWord).build();
                        return RxHttpUtil.getHttpSignRequestForCommunity().searhUser(param);
                    }

                    @Override
                    public void onFailed(Throwable t) {
                        ((UserInfoView) view).showError(t);
                    }

                    public void handleSearchResult(SearchUserResultBean result) {
                        // Only the first matching user is shown; a null result, a null user list
                        // or an empty list passes null to showUser.
                        if (result!=null&&result.getUserList()!=null && result.getUserList().size() > 0){
                            ((UserInfoView) view).showUser(result.getUserList().get(0));
                        }
                        else
                            ((UserInfoView) view).showUser(null);
                    }
                });
    }

    /**
     * Sends the user's id as "follow" and the display name as "followName"; getObservable repeats
     * the same two keys.
     */
    public void followUser(final UserItem userItem) {
        HashMap<String, String> params = HttpRequestParamsSign.getParamsSign()
                .put("follow", userItem.getUser())
                .put("followName", userItem.getName())
                .build();
        RxHttpUtil.createHttpRequest(RxHttpUtil.getHttpSignRequestForCommunity().followAdd(params))
                .subscribe(new CallSubscriber<FollowResult>(new TypeToken<FollowResult>() {}) {
                    @Override
                    public void onSuccess(FollowResult result) {
                        handleFollowResult(result);
                    }

                    @Override
                    public void onJson(String json) {
                        super.onJson(json);
                    }

                    @Override
                    protected Observable<String> getObservable() {
                        HashMap<String, String> param = HttpRequestParamsSign.getParamsSign()
                                .put("follow", userItem.getUser())
                                .put("followName", userItem.getName())
                                .build();
                        return RxHttpUtil.getHttpSignRequestForCommunity().followAdd(param);
                    }

                    // Network failures are reported to the view.
                    @Override
                    public void onFailed(Throwable t) {
                        ((UserInfoView) view).showError(t);
                    }

                    public void handleFollowResult(FollowResult result) {
                        // Only status 200 counts as success. Any other status shows the
                        // followed_failed string, read through the view's activity context.
                        if (result.getStatus() == 200) {
                            FollowUserInfo followUserInfo = new FollowUserInfo();
                            // Maps the UserItem onto the stored record: unique comes from the
                            // server response, birth goes into created, and personally goes into
                            // introduction.
                            followUserInfo.setUnique(result.getUnique());
                            followUserInfo.setFollow(userItem.getUser());
                            followUserInfo.setCreated(userItem.getBirth());
                            followUserInfo.setAvatar(userItem.getAvatar());
                            followUserInfo.setName(userItem.getName());
                            followUserInfo.setGender(userItem.getGender());
                            followUserInfo.setIntroduction(userItem.getPersonally());
                            // insertOrReplace overwrites a stored record with the same key rather
                            // than failing, so following the same user twice does not throw here;
                            // initLocale runs only after the write.
                            SleepDaoFactory.followUserInfoDao.insertOrReplace(followUserInfo);
                            ((UserInfoView) view).initLocale();
                        } else
                            ((UserInfoView) view).showMessage(((UserInfoView) (view)).getActivityContext().getString(R.string.followed_failed));
                    }
                });
    }
}
