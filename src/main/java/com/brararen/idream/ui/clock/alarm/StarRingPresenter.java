/*
 * Shows the star ring list for the alarm, with the same request, local merge and fallback flow as
 * the snail ring list, but for rings stored as type 2 and with no presets. requestStarRings builds
 * a fresh observer, signs a request for a 15-item page and subscribes until the view is destroyed.
 * On success each entity is inserted, updated or deleted in the shared ring table by its unique
 * key, and the active ones are shown. The alarm's ring stays in the list, marked selected, only
 * when it sits in the first four entries, and placeSelectedRing reorders a list around that ring.
 */
package com.brararen.idream.ui.clock.alarm;

import com.google.gson.Gson;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.dbhelper.SnailRingDao;
import com.brararen.idream.data.db.model.Alarms;
import com.brararen.idream.data.db.model.SnailRing;
import com.brararen.idream.data.network.HttpRequestParamsSign;
import com.brararen.idream.data.network.RetrofitUtil;
import com.brararen.idream.data.network.RxHttpUtil;
import com.brararen.idream.ui.base.LifecycleEvent;
import com.brararen.idream.ui.challenge.BaseRequestObserver;
import com.brararen.idream.ui.challenge.WeakReferenceHolder;
import com.brararen.idream.ui.clock.fragment.alarmring.StarRingView;
import com.brararen.idream.ui.clock.model.RingState;
import com.brararen.idream.utils.SnailLogger;

import io.reactivex.Observable;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 明星铃声Presenter
 */

public class StarRingPresenter extends WeakReferenceHolder<StarRingView> {
    /**
     * A new observer per request, set by initObserver.
     */
    private BaseRequestObserver observer = null;
    /**
     * Latest request stream, null when signing failed; createRequestObservable returns it.
     */
    private Observable disposable = null;
    /**
     * Next page to fetch; any value other than 1 makes the fallback only end the load instead of
     * reloading the stored rings.
     */
    public int page = 1;
    /**
     * Ring id of the first alarm row, or -1 with no alarms, taken once at construction.
     */
    long alarmRingId = -1;

    public StarRingPresenter(StarRingView value) {
        super(value);
        List<Alarms> alarms = SleepDaoFactory.alarmsDao.queryBuilder().list();
        if (alarms != null && alarms.size() > 0) {
            alarmRingId = alarms.get(0).getRingid();
        }
    }

    private void initObserver() {
        observer = new BaseRequestObserver(value) {
            @Override
            protected void onSuccess(String s) throws Exception {
                SnailLogger.debug("明星铃声数据返回" + s);
                try {
                    JSONObject object = new JSONObject(s);
                    int status = object.getInt("status");
                    String message = object.getString("message");
                    // Any other status or message falls back to the stored star rings.
                    if (status == 200 && message.equals("OK")) {
                        List<RingState> ringStates = new ArrayList<>();
                        JSONObject result = object.getJSONObject("result");
                        boolean hasNext = result.getBoolean("hasNext");
                        JSONArray entities = result.getJSONArray("entities");
                        for (int i = 0; i < entities.length(); i++) {
                            JSONObject entities1 = entities.getJSONObject(i);
                            SnailRing snailRing = new Gson().fromJson(entities1.toString(), SnailRing.class);
                            // Type 2 keeps star rings apart from presets (0) and snail rings (1)
                            // in the shared table.
                            snailRing.setType(2);
                            SnailRing ring = (SnailRing) SleepDaoFactory.snailRingDao
                                    .queryBuilder().where(SnailRingDao.Properties.Unique.eq(snailRing.getUnique())).build().unique();
                            if (ring == null) {//铃声数据库没有此铃声
                                if (snailRing.getStatus().equals("ACTIVED")) {
                                    long ringid = SleepDaoFactory.snailRingDao.insert(snailRing);
                                    snailRing.setId(ringid);
                                }
                            } else {
                                //铃声数据库有此铃声，更新铃声信息
                                snailRing.setId(ring.getId());
                                // The id and stored path are copied before the status check, so an
                                // update keeps the local path.
                                snailRing.setPath(ring.getPath());
                                if (snailRing.getStatus().equals("ACTIVED")) {
                                    SleepDaoFactory.snailRingDao.update(snailRing);
                                } else {
                                    // Inactive rings are removed through the stored row.
                                    SleepDaoFactory.snailRingDao.delete(ring);
                                }
                            }
                            // Rings other than the alarm's are shown when active.
                            if (snailRing.getId() != alarmRingId) {
                                if (snailRing.getStatus().equals("ACTIVED")) {
                                    ringStates.add(snailRing.copyRing());
                                }
                                continue;
                            }
                            // The alarm's ring is kept only if it is among the first four entries
                            // of this page: at index 2 it is shown selected, at index 6 it is
                            // dropped. The index counts server entries, not items shown.
                            if (i >= 4) continue;
                            if (snailRing.getStatus().equals("ACTIVED")) {
                                RingState ringState = snailRing.copyRing();
                                ringState.setSelected(true);
                                ringStates.add(ringState);
                            }
                        }
                        SnailLogger.debug("明星铃声数据准备完毕");
                        value.refreshRecycleView(ringStates);
                        value.setLoadMoreEnable(hasNext);
                        // hasNext true moves to the next page; the last page resets page to 1.
                        if (!hasNext) {//正常的数据处理完毕，最后一页
                            page = 1;
                        } else {
                            page++;
                        }
                    } else {
                        showLocalRings();
                    }
                } catch (JSONException e) {
                    // Malformed JSON takes the same fallback as a rejected response.
                    showLocalRings();
                }

            }

            @Override
            protected void onFailure(Throwable e, boolean netWorkError) throws Exception {
                SnailLogger.debug("明星铃声数据返回失败:" + e.toString());
                showLocalRings();
            }

            @Override
            protected void onRequestFinished() {
            }

            @Override
            protected Observable createRequestObservable() {
                // Reads the field when called, so it returns whatever requestStarRings last
                // assigned.
                return StarRingPresenter.this.disposable;
            }


        };
    }

    public void requestStarRings() {
        // Built before the request so that the subscribe below uses the new observer.
        initObserver();
        try {
            HashMap params = new HashMap();
            params.put("page", page);
            params.put("offset", 15);
            disposable = RxHttpUtil.getHelpSleepRequest()
                    .getStarRing(HttpRequestParamsSign.getRequestParamsSign(params));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // When signing threw, nothing is sent and no callback reaches the view.
        if (disposable != null) {
            disposable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .compose(
                            RetrofitUtil.<String>getTransformer(LifecycleEvent.DESTROY
                                    , value.getLifeSubject()))
                    .subscribe(observer);
        }
    }

    /**
     * Places the alarm's star ring near the top of result. The first four entries are read, so
     * result needs at least four items when a star ring is selected. If the ring is already among
     * them, the third and fourth items swap; otherwise the selected copy goes in at index 2.
     * Example: [A, B, C, D, E] becomes [A, B, D, C, E]. A missing ring or one that is not type 2
     * leaves result unchanged.
     */
    public void placeSelectedRing(List<RingState> result) {
        List<Alarms> alarms =
                SleepDaoFactory.alarmsDao.queryBuilder().list();
        if (alarms != null && alarms.size() > 0) {
            long alarmRingid = alarms.get(0).getRingid();
            SnailLogger.debug("选择的闹钟ID：" + alarmRingid);
            SnailRing ring = SleepDaoFactory.snailRingDao.loadByRowId(alarmRingid);
            if (ring != null && ring.getType() == 2) {
                RingState selectedRing = ring.copyRing();
                selectedRing.setSelected(true);
                for (int i = 0; i < 4; i++) {//查找前四位中是否含有选中闹铃
                    RingState ringState = result.get(i);
                    if (ringState.getId() == selectedRing.getId()
                            || (ringState.getId() != null && ringState.getId().equals(selectedRing.getId()))) {//找到了
                        RingState ringState3 = result.get(3);//获取第四个
                        result.remove(3);
                        result.add(2, ringState3);
                        return;
                    }
                }
                //如果前四项没有找到
                result.add(2, selectedRing);
            }
        } else {
            // With no alarm, the third and fourth items swap whenever there are more than three.
            if (result != null && result.size() > 3) {
                RingState ringState3 = result.get(3);//获取第四个
                result.remove(3);
                result.add(2, ringState3);
            }
        }
    }

    public void showLocalRings() {
        // A failed load-more page only ends the spinner; the stored list is not appended again.
        if (page != 1) {
            value.refreshRecycleView(new ArrayList<RingState>());
            return;
        }
        List<SnailRing> localRings = SleepDaoFactory
                .snailRingDao.queryBuilder().where(SnailRingDao.Properties.Type.eq(2)).build().list();
        List<RingState> willSetRings = new ArrayList<>();
        for (int i = 0; i < localRings.size(); i++) {
            RingState ringState = localRings.get(i).copyRing();
            if (ringState.getId() != alarmRingId) {
                willSetRings.add(ringState);
            } else {
                // The alarm's ring is kept, selected, only when it is among the first four stored
                // rows.
                if (i < 4) {
                    ringState.setSelected(true);
                    willSetRings.add(ringState);
                }
            }
        }
        value.refreshRecycleView(willSetRings);
        // The stored rings are shown whole, so load-more is off.
        value.setLoadMoreEnable(false);
    }
}
