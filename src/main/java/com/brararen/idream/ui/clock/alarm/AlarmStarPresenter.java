/*
 * Fetches recommended rings from the server, mirrors them into the local SnailRing table and hands
 * the active ones to a StarRecommendView as StarRecommandEntity items. loadStarRings builds the
 * signed request and subscribes the observer made in initSubscriber, which reads the request back
 * through createRequestObservable. When the request fails, the response is not status 200 with
 * message "OK", or the JSON cannot be parsed, loadLocalStarRings fills the grid from up to three
 * stored type 2 rings instead.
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
import com.brararen.idream.ui.clock.fragment.alarmsetting.StarRecommendView;
import com.brararen.idream.utils.LogUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AlarmStarPresenter extends WeakReferenceHolder<StarRecommendView> {

    private BaseRequestObserver starSubscriber = null;
    private Observable starRequest = null;


    public AlarmStarPresenter(StarRecommendView baseView) {
        super(baseView);
        LogUtils.debug("mBaseView=" + value);
        initSubscriber();
    }


    /**
     * loadStarRings rebuilds this before every request so each subscription has its own observer;
     * the constructor's call only prepares the first.
     */
    private void initSubscriber() {
        starSubscriber = new BaseRequestObserver(value) {
            @Override
            protected void onSuccess(String response) throws Exception {
                LogUtils.debug("蜗牛铃声数据返回" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int status = jsonObject.getInt("status");
                    String message = jsonObject.getString("message");
                    // Both the code and the exact message "OK" must match; anything else falls
                    // back to local rings.
                    if (status == 200 && message.equals("OK")) {
                        ArrayList<StarRecommandEntity> list=new ArrayList<>();
                        JSONObject result = jsonObject.getJSONObject("result");
                        // The hasNext value is discarded, but the key must exist, or the
                        // JSONException sends control to the local fallback.
                        result.getBoolean("hasNext");
                        JSONArray entitiesArr = result.getJSONArray("entities");
                        StarRecommandEntity entity;
                        for (int i = 0; i < entitiesArr.length(); i++) {
                            JSONObject jsonObject1 = entitiesArr.getJSONObject(i);
                            SnailRing snailRing = new Gson().fromJson(jsonObject1.toString(), SnailRing.class);
                            // Type 2 marks these as alarm rings, the type loadLocalStarRings
                            // filters on.
                            snailRing.setType(2);
                            entity = new StarRecommandEntity();
                            entity.setUnique(snailRing.getUnique());
                            entity.setType(snailRing.getType());
                            entity.setIschecked(false);
                            entity.setAudioDuration(snailRing.getDuration());
                            entity.setStarName(snailRing.getAnchor());
                            entity.setDescription(snailRing.getName());
                            entity.setDescriptionEn(snailRing.getNameEn());
                            entity.setDescriptionZh(snailRing.getNameZh());
                            entity.setDescriptionKor(snailRing.getNameKor());
                            entity.setHowmany(snailRing.getUseNum());
                            entity.setImgUrl(snailRing.getCover());
                            // Only "ACTIVED" entries reach the grid, yet every entry still goes
                            // through the database sync below.
                            if (snailRing.getStatus().equals("ACTIVED")) {
                                list.add(entity);
                            }
                            // Sync by unique key: an active entry already stored is overwritten
                            // with the server fields but keeps its local id and path; an inactive
                            // stored one deletes the local row; an active new one is inserted; an
                            // inactive new one is ignored.
                            SnailRing unique = SleepDaoFactory.snailRingDao.queryBuilder().where(SnailRingDao.Properties.Unique.eq(snailRing.getUnique())).build().unique();
                            if (unique != null) {
                                if (snailRing.getStatus().equals("ACTIVED")) {
                                    snailRing.setId(unique.getId());
                                    // The stored path is carried over so the update does not
                                    // replace it with the server object's value.
                                    snailRing.setPath(unique.getPath());
                                    SleepDaoFactory.snailRingDao.update(snailRing);
                                }else {
                                    SleepDaoFactory.snailRingDao.delete(unique);
                                }
                            } else {
                                if (snailRing.getStatus().equals("ACTIVED")) {
                                    long insert = SleepDaoFactory.snailRingDao.insert(snailRing);
                                    snailRing.setId(insert);
                                }
                            }
                        }
                        LogUtils.debug("数据准备完毕");
                        AlarmStarPresenter.this.value.showStarGridView(list);
                    } else {
                        //从本地数据库获取蜗牛铃声数据
                        AlarmStarPresenter.this.loadLocalStarRings();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    //从本地数据库获取蜗牛铃声数据
                    AlarmStarPresenter.this.loadLocalStarRings();
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetworkError) throws Exception {
                LogUtils.debug("蜗牛铃声数据返回失败:" + e.toString());
                //从本地数据库获取蜗牛铃声数据
                AlarmStarPresenter.this.loadLocalStarRings();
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
     * 获取蜗牛铃声
     */
    public void loadStarRings() {
        initSubscriber();
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", 1);
        // Page 1 and offset 3 are signed together into the request parameters.
        params.put("offset", 3);
        try {
            starRequest = RxHttpUtil.getHelpSleepRequest().getStarRing(HttpRequestParamsSign.getRequestParamsSign(params));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // If signing throws, starRequest is not reassigned; subscribing happens only when it is
        // non-null.
        if (starRequest != null) {
            // The call runs on the io scheduler and callbacks on the main thread; the lifecycle
            // transformer ties the stream to the view's DESTROY event.
            starRequest.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(RetrofitUtil.getTransformer(LifecycleEvent.DESTROY, value.getLifeSubject())).subscribe(starSubscriber);
        }
    }

    /**
     * 加载出本地的闹钟铃声
     */
    public void loadLocalStarRings() {
        // Takes type 2 rings ordered by rank ascending, at most three, and an empty table gives
        // the view an empty list; unlike the network path, the English, Chinese and Korean
        // descriptions are not set on these entities.
        List<SnailRing> list = SleepDaoFactory.snailRingDao.queryBuilder().where(SnailRingDao.Properties.Type.eq(2)).orderAsc(new org.greenrobot.greendao.Property[]{SnailRingDao.Properties.Rank}).limit(3).build().list();
        List<StarRecommandEntity> entities = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            SnailRing snailRing = list.get(i);
            StarRecommandEntity entity = new StarRecommandEntity();
            entity.setType(snailRing.getType());
            entity.setUnique(snailRing.getUnique());
            entity.setIschecked(false);
            entity.setAudioDuration(snailRing.getDuration());
            entity.setStarName(snailRing.getAnchor());
            entity.setDescription(snailRing.getName());
            entity.setHowmany(snailRing.getUseNum());
            entity.setImgUrl(snailRing.getCover());
            entities.add(entity);
        }
        value.showStarGridView(entities);
    }
}
