/*
 * Shows the snail ring list for the alarm, merging each server page into the local ring table and
 * falling back to stored rings when the request fails. requestSnailRings signs a request for a
 * page of 15 items, runs it on an IO thread and lets the observer built by initObserver handle the
 * reply on the main thread until the view is destroyed. On success, active server rings are
 * inserted or updated by their unique key, inactive ones are deleted, and the page is shown, with
 * the presets placed first on page 1. The page field drives paging and goes back to 1 after the
 * last page.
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
import com.brararen.idream.ui.clock.fragment.alarmring.SnailRingView;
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
 * 蜗牛铃声presenter
 */

public class SnailRingPresenter extends WeakReferenceHolder<SnailRingView> {
    /**
     * Rebuilt by initObserver on every request, so each subscription gets its own observer.
     */
    private BaseRequestObserver observer = null;
    /**
     * Request stream of the latest call; createRequestObservable hands this field back, and it
     * stays null if signing the parameters failed.
     */
    private Observable disposable = null;
    /**
     * Next page to fetch; page 1 also means the presets are added on success and the stored rings
     * are shown on failure.
     */
    public int page = 1;
    /**
     * Ring id of the first alarm row, or -1 when there are no alarms; it is read once, here, so a
     * later change to the alarm's ring is not seen by this instance.
     */
    long alarmRingId = -1;

    public SnailRingPresenter(SnailRingView value) {
        super(value);
        List<Alarms> alarms = SleepDaoFactory.alarmsDao.queryBuilder().list();
        if (alarms != null && alarms.size() > 0) {
            alarmRingId = alarms.get(0).getRingid();
        }
    }

    private void initObserver() {
        // Callbacks arrive on the main thread, since requestSnailRings observes on it.
        observer = new BaseRequestObserver(value) {
            @Override
            protected void onSuccess(String s) throws Exception {
                SnailLogger.debug("蜗牛铃声数据返回" + s);
                try {
                    JSONObject object = new JSONObject(s);
                    int status = object.getInt("status");
                    String message = object.getString("message");
                    // Any other status or message is handled like a failure and shows the stored
                    // rings.
                    if (status == 200 && message.equals("OK")) {
                        List<RingState> ringStates = new ArrayList<>();
                        JSONObject result = object.getJSONObject("result");
                        boolean hasNext = result.getBoolean("hasNext");
                        JSONArray entities = result.getJSONArray("entities");
                        // On the first page the presets go ahead of the server entries, so page 1
                        // with two presets and 15 entries shows up to 17 items.
                        if (page == 1) {
                            ringStates.addAll(getDefaultRings());//添加预设铃声
                        }
                        for (int i = 0; i < entities.length(); i++) {
                            JSONObject entities1 = entities.getJSONObject(i);
                            SnailRing snailRing = new Gson().fromJson(entities1.toString(), SnailRing.class);
                            // Type 1 marks server rings in the shared table; presets are type 0
                            // and the star presenter stores type 2.
                            snailRing.setType(1);
                            SnailRing ring = (SnailRing) SleepDaoFactory.snailRingDao
                                    .queryBuilder().where(SnailRingDao.Properties.Unique.eq(snailRing.getUnique())).build().unique();
                            if (ring == null) {//铃声数据库没有此铃声
                                //若是正常铃声，添加进数据库，否则，不添加
                                if (snailRing.getStatus().equals("ACTIVED")) {
                                    long ringid = SleepDaoFactory.snailRingDao.insert(snailRing);
                                    snailRing.setId(ringid);
                                }
                            } else {
                                //铃声数据库有此铃声
                                if (snailRing.getStatus().equals("ACTIVED")) {
                                    //铃声正常，更新铃声信息
                                    snailRing.setId(ring.getId());
                                    // The stored path is carried over so the update does not
                                    // replace it with whatever the parsed entity holds.
                                    snailRing.setPath(ring.getPath());
                                    SleepDaoFactory.snailRingDao.update(snailRing);
                                } else {
                                    //铃声不正常，删除此铃声
                                    SleepDaoFactory.snailRingDao.delete(ring);
                                }
                            }
                            // The alarm's current ring is left out of the page; addSelectedRing is
                            // where it is put back, selected, at the top.
                            if (snailRing.getId() != alarmRingId) {
                                //状态为正常，才添加进数据源
                                if (snailRing.getStatus().equals("ACTIVED")) {
                                    ringStates.add(snailRing.copyRing());
                                }
                            }
                        }
                        SnailLogger.debug("数据准备完毕");
                        value.refreshRecycleView(ringStates);
                        value.setLoadMoreEnable(hasNext);
                        // Paging example: page 1 with hasNext true moves page to 2, and the last
                        // page resets it to 1, so the next request starts over with the presets.
                        if (!hasNext) {//正常的数据处理完毕，最后一页
                            page = 1;
                        } else {
                            page++;
                        }
                    } else {
                        showLocalRings();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Malformed JSON takes the same fallback as a rejected response.
                    showLocalRings();
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean netWorkError) throws Exception {
                SnailLogger.debug("蜗牛铃声数据返回失败:" + e.toString());
                showLocalRings();
            }

            @Override
            protected void onRequestFinished() {

            }

            @Override
            protected Observable createRequestObservable() {

                // Reads the field when called, so it yields whatever requestSnailRings last
                // assigned.
                return SnailRingPresenter.this.disposable;
            }


        };
    }

    public void requestSnailRings() {
        // Runs before the request is built because the subscribe below uses this new observer.
        initObserver();
        try {
            HashMap params = new HashMap();
            params.put("page", page);
            // The page number and page size are signed together; the reply carries hasNext to say
            // whether more pages exist.
            params.put("offset", 15);
            disposable = RxHttpUtil.getHelpSleepRequest()
                    .getSnailRing(HttpRequestParamsSign.getRequestParamsSign(params));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // If signing threw, nothing is sent and the view gets no callback for this call.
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
     * 添加选中的闹铃
     */
    public void addSelectedRing(List<RingState> result) {
        // Only the first alarm row counts; its ring, if it is a preset or a server ring, is copied
        // in, selected, at index 0.
        List<Alarms> alarms =
                SleepDaoFactory.alarmsDao.queryBuilder().list();
        if (alarms != null && alarms.size() > 0) {
            long alarmRingid = alarms.get(0).getRingid();
            SnailLogger.debug("选择的闹钟ID：" + alarmRingid);
            // A row id with no stored ring gives null, and the list is left unchanged.
            SnailRing ring = SleepDaoFactory.snailRingDao.loadByRowId(alarmRingid);
            if (ring != null && (ring.getType() == 0 || ring.getType() == 1)) {
                RingState ringState = ring.copyRing();
                // These two names get fixed durations of 35 and 20, the same values
                // getDefaultRings gives the first two presets by rank.
                if (ring.getName().equals("新的一天")) {
                    ringState.setDuration(35);
                }
                if (ring.getName().equals("美好时光")) {
                    ringState.setDuration(20);
                }
                ringState.setSelected(true);
                result.add(0, ringState);
            }
        }
    }

    public void showLocalRings() {
        // A failed load-more page only ends the spinner; the stored list is not appended again.
        if (page != 1) {
            value.refreshRecycleView(new ArrayList<RingState>());
            return;
        }
        // Presets (type 0) come before server rings (type 1), each group in rank order.
        List<SnailRing> localRings = SleepDaoFactory
                .snailRingDao.queryBuilder().whereOr(SnailRingDao.Properties.Type.eq(1), SnailRingDao.Properties.Type.eq(0))
                .orderAsc(SnailRingDao.Properties.Type, SnailRingDao.Properties.Rank).build().list();
        List<RingState> willSetRings = new ArrayList<>();
        for (int i = 0; i < localRings.size(); i++) {
            RingState ringState = localRings.get(i).copyRing();
            // The alarm's ring is not added to the list shown.
            if (ringState.getId() != alarmRingId) {
                willSetRings.add(ringState);
            } else {
                if (i < 4) {
                    ringState.setSelected(true);
                    localRings.add(ringState);
                }
            }
        }
        value.refreshRecycleView(willSetRings);
        // The stored list is shown whole, so load-more is turned off.
        value.setLoadMoreEnable(false);
    }

    /**
     * Returns the presets in rank order without the alarm's ring; the first gets duration 35 and
     * the second 20. Example: with three presets where the second is the alarm's ring, two items
     * come back, the first with 35 and the third with its own duration.
     */
    public List<RingState> getDefaultRings() {
        List<SnailRing> localRings = SleepDaoFactory
                .snailRingDao.queryBuilder().where(SnailRingDao.Properties.Type.eq(0))
                .orderAsc(new org.greenrobot.greendao.Property[]{SnailRingDao.Properties.Rank}).build().list();
        List<RingState> willSetRings = new ArrayList<>();
        for (int i = 0; i < localRings.size(); i++) {
            RingState ringState = localRings.get(i).copyRing();
            if (i == 0) {
                ringState.setDuration(35);
            }
            if (i == 1) {
                ringState.setDuration(20);
            }
            if (ringState.getId() != alarmRingId) {
                willSetRings.add(ringState);
            } else {
                if (i < 4) {
                    ringState.setSelected(true);
                    localRings.add(ringState);
                }
            }
        }
        return willSetRings;
    }
}
