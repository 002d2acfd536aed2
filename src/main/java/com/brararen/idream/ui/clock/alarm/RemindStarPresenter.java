/*
 * Requests recommended reminder sounds, syncs them into the local SnailRing table as type 4 and
 * shows the active ones in a RemindOffView grid. loadStarReminds builds a fresh observer, creates
 * the signed request and subscribes; the observer reads the same starRequest through
 * createRequestObservable. There is no local fallback: a failed request only logs, and a response
 * without status 200 and message "OK" shows nothing.
 */
package com.brararen.idream.ui.clock.alarm;

import com.google.gson.Gson;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.dbhelper.SnailRingDao;
import com.brararen.idream.data.db.model.SnailRing;
import com.brararen.idream.data.network.HttpRequestParamsSign;
import com.brararen.idream.data.network.RetrofitUtil;
import com.brararen.idream.data.network.RxHttpUtil;
import com.brararen.idream.data.network.model.clock.StarRecommandEntity;
import com.brararen.idream.ui.base.LifecycleEvent;
import com.brararen.idream.ui.challenge.BaseRequestObserver;
import com.brararen.idream.ui.challenge.WeakReferenceHolder;
import com.brararen.idream.ui.clock.fragment.remindsetting.RemindOffView;
import com.brararen.idream.utils.LogUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class RemindStarPresenter extends WeakReferenceHolder<RemindOffView> {
    private BaseRequestObserver starSubscriber = null;
    private Observable starRequest = null;
    public RemindStarPresenter(RemindOffView baseView) {
        super(baseView);
        LogUtils.debug("mBaseView=" + value);
        initSubscriber();
    }

    /**
     * loadStarReminds recreates this before each request so every subscription gets its own
     * observer.
     */
    private void initSubscriber() {
        starSubscriber = new BaseRequestObserver(value){
            @Override
            protected void onSuccess(String response) throws Exception {
                LogUtils.debug("明星提示音数据返回" + response);
                // JSONException is not caught here, so a parse error or missing key propagates out
                // of onSuccess.
                JSONObject jsonObject = new JSONObject(response);
                int status = jsonObject.getInt("status");
                String message = jsonObject.getString("message");
                // Any other status or message skips the grid update entirely.
                if(status == 200 && message.equals("OK")){
                    ArrayList<StarRecommandEntity> list=new ArrayList<>();
                    JSONObject result = jsonObject.getJSONObject("result");
                    result.getBoolean("hasNext");
                    JSONArray entitiesArr = result.getJSONArray("entities");
                    StarRecommandEntity entity;
                    for(int i = 0;i < entitiesArr.length();i++){
                        JSONObject jsonObject1 = entitiesArr.getJSONObject(i);
                        SnailRing snailRing = new Gson().fromJson(jsonObject1.toString(),SnailRing.class);
                        // Type 4 marks reminder sounds, and RemindPresenter.loadRing picks its
                        // default from it; unlike AlarmStarPresenter, the entity's own type is
                        // left unset.
                        snailRing.setType(4);
                        entity=new StarRecommandEntity();
                        entity.setUnique(snailRing.getUnique());
                        entity.setIschecked(false);
                        entity.setAudioDuration(snailRing.getDuration());
                        entity.setStarName(snailRing.getAnchor());
                        entity.setDescription(snailRing.getName());
                        entity.setDescriptionEn(snailRing.getNameEn());
                        entity.setDescriptionZh(snailRing.getNameZh());
                        entity.setDescriptionKor(snailRing.getNameKor());
                        entity.setHowmany(snailRing.getUseNum());
                        entity.setImgUrl(snailRing.getCover());
                        // Only "ACTIVED" entries are displayed, while every entry still goes
                        // through the sync below.
                        if(snailRing.getStatus().equals("ACTIVED")){
                            list.add(entity);
                        }
                        // Same sync as for alarm rings: stored and active is overwritten keeping
                        // local id and path, stored and inactive is deleted, new and active is
                        // inserted, new and inactive is ignored.
                        SnailRing unique = SleepDaoFactory.snailRingDao.queryBuilder().where(SnailRingDao.Properties.Unique.eq(snailRing.getUnique())).build().unique();
                        if(unique != null){
                            if(snailRing.getStatus().equals("ACTIVED")){
                                snailRing.setId(unique.getId());
                                snailRing.setPath(unique.getPath());
                                SleepDaoFactory.snailRingDao.update(snailRing);
                            }else {
                                SleepDaoFactory.snailRingDao.delete(unique);
                            }
                        }else {
                            if(snailRing.getStatus().equals("ACTIVED")){
                                long insert = SleepDaoFactory.snailRingDao.insert(snailRing);
                                snailRing.setId(insert);
                            }
                        }
                    }
                    LogUtils.debug("数据准备完毕");
                    RemindStarPresenter.this.value.showStarGridView(list);
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetworkError) throws Exception {
                // The view receives no list on failure.
                LogUtils.debug("蜗牛提示音数据返回失败:" + e.toString());
            }

            @Override
            protected void onRequestFinished() {

            }

            @Override
            protected Observable createRequestObservable() {
                return starRequest;
            }
        };
    }

    /**
     * 获取明星提示音
     */
    public void loadStarReminds() {
        initSubscriber();
        HashMap<String, Object> params =new HashMap<>();
        params.put("page", 1);
        // Page 1 and offset 3 are signed together before the call.
        params.put("offset", 3);
        try {
            starRequest = RxHttpUtil.getHelpSleepRequest().getStarRemind(HttpRequestParamsSign.getRequestParamsSign(params));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Subscribing happens only when a request exists; if signing throws, starRequest keeps its
        // earlier value.
        if(starRequest != null){
            // Fetches on io, delivers on the main thread and is ended by the lifecycle transformer
            // on DESTROY.
            starRequest.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(RetrofitUtil.getTransformer(LifecycleEvent.DESTROY, value.getLifeSubject())).subscribe(starSubscriber);
        }
    }
}
