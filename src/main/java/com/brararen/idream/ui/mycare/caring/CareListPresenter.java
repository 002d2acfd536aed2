/*
 * Keeps the local friend table's cared flags in step with the server's care list, then tells the
 * view whether any cared friend remains. loadCareList builds a fresh observer, signs a request
 * with the stored login user, and subscribes it on the IO scheduler with results delivered on the
 * Android main thread. On an "OK" reply the observer clears every IsCared flag, then re-marks or
 * inserts one row per returned entity. On success or failure alike, refreshCareView then picks the
 * filled or the empty view from the database count alone.
 */
package com.brararen.idream.ui.mycare.caring;

import com.brararen.idream.data.db.dbhelper.FriendsUserInfoDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.FriendsUserInfo;
import com.brararen.idream.data.network.HttpClient;
import com.brararen.idream.data.network.HttpRequestParamsSign;
import com.brararen.idream.data.network.HttpUrlConfig;
import com.brararen.idream.data.network.RetrofitUtil;
import com.brararen.idream.data.network.StringConverterFactory;
import com.brararen.idream.ui.base.BasePresenter;
import com.brararen.idream.ui.base.LifecycleEvent;
import com.brararen.idream.ui.challenge.BaseRequestObserver;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.PrefsUtils;

import io.reactivex.Observable;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CareListPresenter extends BasePresenter<CareListView> {

    /**
     * Replaced on every loadCareList call, so each request gets an observer of its own.
     */
    BaseRequestObserver careListObserver = null;
    BaseRequestObserver spareObserver = null;
    public CareListPresenter(CareListView view) {
        super(view);
    }

    /**
     * The response is written into the shared greenDAO friend table rather than handed to the view
     * as a list; the view only learns the outcome through refreshCareView.
     */
    private void createCareListObserver(){
        careListObserver = new BaseRequestObserver(view) {
            @Override
            protected void onSuccess(String s) throws Exception {
                LogUtils.debug("获取到我的关爱列表："+s);
                JSONObject jb = new JSONObject(s);

                String message = jb.optString("message");
                // optString yields an empty string for a missing field, so a reply without
                // "message" skips the sync but still refreshes the view below.
                if(message.equals("OK")){
                    JSONObject jbb = jb.optJSONObject("result");
                    JSONArray ja = jbb.optJSONArray("entities");
                    // All flags are cleared before the entities are applied, so a friend absent
                    // from the server list ends up with IsCared false; only rows named in this
                    // reply are set back to true.
                    List<FriendsUserInfo> friendsUserInfoList = SleepDaoFactory.friendsUserInfoDao.queryBuilder()
                            .where(FriendsUserInfoDao.Properties.IsCared.eq(true), new org.greenrobot.greendao.query.WhereCondition[0]).build().list();
                    for(FriendsUserInfo friendsUserInfo:friendsUserInfoList){

                        friendsUserInfo.setIsCared(false);

                        SleepDaoFactory.friendsUserInfoDao.update(friendsUserInfo);
                    }
                    for (int i = 0;i < ja.length();i++){
                        JSONObject friendInfo = ja.getJSONObject(i);
                        // Rows are matched on Friend against the entity's "folk" value, and every
                        // matching row is overwritten, so duplicate rows in the table all receive
                        // the same data.
                        List<FriendsUserInfo> f = SleepDaoFactory.friendsUserInfoDao
                                .queryBuilder()
                                .where(FriendsUserInfoDao.Properties.Friend.eq(friendInfo.optString("folk")), new org.greenrobot.greendao.query.WhereCondition[0]).list();
                        if(f != null&&f.size()>0){
                            for(FriendsUserInfo friendsUserInfo:f){
                                friendsUserInfo.setCareUnique(friendInfo.optString("unique"));
                                friendsUserInfo.setFriend(friendInfo.optString("folk"));
                                friendsUserInfo.setName(friendInfo.optString("name"));
                                friendsUserInfo.setLabel(friendInfo.optString("label"));
                                friendsUserInfo.setRemark(friendInfo.optString("remark"));
                                friendsUserInfo.setGender(friendInfo.optString("gender"));
                                friendsUserInfo.setAvatar(friendInfo.optString("avatar"));
                                friendsUserInfo.setIntroduction(friendInfo.optString("introduction"));
                                friendsUserInfo.setCreated(friendInfo.optLong("created"));
                                friendsUserInfo.setIsCared(true);
                                SleepDaoFactory.friendsUserInfoDao.update(friendsUserInfo);
                            }
                        }else {
                            // With no match, a new row is inserted whose unique and careUnique
                            // both take the entity's "unique" value.
                            FriendsUserInfo newUser = new FriendsUserInfo();
                            newUser.setUnique(friendInfo.optString("unique"));
                            newUser.setCareUnique(friendInfo.optString("unique"));
                            newUser.setFriend(friendInfo.optString("folk"));
                            newUser.setName(friendInfo.optString("name"));
                            newUser.setLabel(friendInfo.optString("label"));
                            newUser.setRemark(friendInfo.optString("remark"));
                            newUser.setGender(friendInfo.optString("gender"));
                            newUser.setAvatar(friendInfo.optString("avatar"));
                            newUser.setIntroduction(friendInfo.optString("introduction"));
                            newUser.setCreated(friendInfo.optLong("created"));
                            newUser.setIsCared(true);
                            SleepDaoFactory.friendsUserInfoDao.insert(newUser);
                        }

                    }
                }
                // Runs for OK and non-OK replies alike, so the view reflects whatever the table
                // now holds, including the cached flags when the message was not OK.
                refreshCareView();




            }

            @Override
            protected void onFailure(Throwable e, boolean isNetworkError) throws Exception {
                LogUtils.debug("获取到关爱列表失败"+e.toString());
                // A failed request leaves the table untouched, but the view is still refreshed
                // from the cached flags.
                refreshCareView();
            }

            @Override
            protected Observable createRequestObservable() {
                return buildCareListRequest();
            }

            @Override
            protected void onRequestFinished() {

            }
        };
    }
    /**
     * Requests offset 0 for the user saved under LOGIN_USER, falling back to an empty string, and
     * returns null when signing throws UnsupportedEncodingException.
     */
    private Observable buildCareListRequest(){

        String loginUser = PrefsUtils.getString("LOGIN_USER","");
        Observable<String> observable = null;
        try{
            HashMap<String, Object> params = new HashMap<>();
            params.put("user",loginUser);
            params.put("offset",0);
            observable = RetrofitUtil.getHttpApiService(
                    HttpUrlConfig.baseurlReport,
                    HttpClient.getOKhttpClientForReport(),
                    StringConverterFactory.create()).getMyCareList(HttpRequestParamsSign.getRequestParamsSign(params));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return observable;
    }
    public void loadCareList(){
        // The observer must exist before subscribe, because subscribe receives the
        // careListObserver field.
        createCareListObserver();
        Observable observable = buildCareListRequest();
        // A null request means signing failed; nothing is sent and the view receives no callback.
        if(observable != null){
            // The transformer is built from the DESTROY lifecycle event and the view's life
            // subject.
            observable.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).compose(RetrofitUtil.getTransformer(LifecycleEvent.DESTROY,view.getLifeSubject())).subscribe(careListObserver);
        }
    }

    /**
     * Example: three rows with IsCared true give a count of 3 and showCaredList; zero such rows
     * give showEmptyCareList.
     */
    public void refreshCareView(){
        if(SleepDaoFactory.friendsUserInfoDao.queryBuilder()
                .where(FriendsUserInfoDao.Properties.IsCared.eq(true), new org.greenrobot.greendao.query.WhereCondition[0]).count() > 0L){
            view.showCaredList();
        }else {
            view.showEmptyCareList();
        }
    }
}
