/*
 * Loads the paged list of snail remind rings (stored with type 5) from the server, mirrors each
 * entry into the local ring table, and hands the view a list of RingState rows. loadRings builds a
 * new observer and a signed request for the current page. The observer's callbacks parse the
 * reply, sync the database, advance or reset page, and push rows to the view. selectedRingId, read
 * once from the first stored RemindTime, decides which row is marked selected and is kept out of
 * server pages, so placeSelectedRing can insert it at index 1. On a bad reply or a failure, the
 * first page falls back to loadLocalRings.
 */
package com.brararen.idream.ui.clock.fragment.remindring;

import com.google.gson.Gson;
import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.dbhelper.SnailRingDao;
import com.brararen.idream.data.db.model.RemindTime;
import com.brararen.idream.data.db.model.SnailRing;
import com.brararen.idream.data.network.HttpRequestParamsSign;
import com.brararen.idream.data.network.RetrofitUtil;
import com.brararen.idream.data.network.RxHttpUtil;
import com.brararen.idream.ui.base.LifecycleEvent;
import com.brararen.idream.ui.challenge.BaseRequestObserver;
import com.brararen.idream.ui.challenge.WeakReferenceHolder;
import com.brararen.idream.ui.clock.model.RingState;
import com.brararen.idream.utils.LogUtils;

import io.reactivex.Observable;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 蜗牛提醒铃声列表获取类
 */
public class SnailRemindRingPresenter extends WeakReferenceHolder<SnailRemindRingView> {

    /**
     * Rebuilt by createSubscriber on each loadRings call, so every request gets its own observer.
     */
    private BaseRequestObserver subscriber = null;
    /**
     * Holds the request of the latest loadRings call; the observer's createRequestObservable reads
     * it back from here.
     */
    private Observable disposable = null;
    /**
     * Id of the ring chosen in the first stored RemindTime, or -1 when there is none or its ring
     * is null; -1 means the default entry is the selected one. Set only in the constructor.
     */
    long selectedRingId = -1;

    /**
     * Next page to request, starting at 1. Page 1 also decides whether the default entry is
     * prepended and whether failures fall back to stored rings.
     */
    public int page = 1;

    public SnailRemindRingPresenter(SnailRemindRingView snailRemindRingView) {
        super(snailRemindRingView);
        // Only the first RemindTime row is consulted, even when several exist.
        List<RemindTime> times = SleepDaoFactory.remindTimeDao.queryBuilder().list();
        if (times != null && times.size() > 0) {
            RemindTime time = times.get(0);
            selectedRingId = time.getRing() != null ? time.getRing() : -1;
        }
    }

    private void createSubscriber() {
        subscriber = new BaseRequestObserver(value) {
            @Override
            protected void onSuccess(String result) throws Exception {
                LogUtils.debug("蜗牛铃声数据返回" + result);
                try {
                    // getInt, getString and getJSONObject throw JSONException on a missing key,
                    // which lands in the catch below.
                    JSONObject resultObject = new JSONObject(result);
                    int status = resultObject.getInt("status");
                    String message = resultObject.getString("message");
                    if (status == 200 && message.equals("OK")) {
                        List<RingState> states = new ArrayList<>();
                        if (page == 1) {//默认铃声始终放置在第一位
                            RingState defaultState = new RingState();
                            // The default entry is selected exactly when no ring id was found at
                            // construction (-1).
                            defaultState.setSelected(selectedRingId == -1);
                            defaultState.setName(SnailSleepApplication.getApplicationInstance().getString(R.string.clocksetting_pager_remind_ring_default));
                            defaultState.setRank(-9999);
                            states.add(defaultState);
                        }
                        JSONObject object = resultObject.getJSONObject("result");
                        boolean hasNext = object.getBoolean("hasNext");
                        JSONArray entities = object.getJSONArray("entities");
                        for (int i = 0; i < entities.length(); i++) {
                            JSONObject ring = entities.getJSONObject(i);
                            // A new Gson per entity maps the JSON fields onto SnailRing; type 5 is
                            // then forced so local queries for Type == 5 find it.
                            SnailRing snailRing = new Gson().fromJson(ring.toString(), SnailRing.class);
                            snailRing.setType(5);
                            // Matches the server entry to a stored row by its unique value;
                            // unique() expects at most one match.
                            SnailRing snail = SleepDaoFactory.snailRingDao.queryBuilder().where(SnailRingDao.Properties.Unique.eq(snailRing.getUnique()))
                                    .build().unique();
                            // For a known ring the stored id and path are copied onto the parsed
                            // object, so update writes the same row and keeps the stored path
                            // rather than the one from JSON. A status other than "ACTIVED" deletes
                            // the stored row and drops the entry.
                            if (snail != null) {
                                snailRing.setId(snail.getId());
                                snailRing.setPath(snail.getPath());
                                if (!snailRing.getStatus().equals("ACTIVED")) {
                                    SleepDaoFactory.snailRingDao.deleteByKey(snail.getId());
                                    continue;
                                } else {
                                    SleepDaoFactory.snailRingDao.update(snailRing);
                                }
                            } else if (snailRing.getStatus().equals("ACTIVED")) {
                                long ringId = SleepDaoFactory.snailRingDao.insert(snailRing);
                                snailRing.setId(ringId);
                            } else {
                                continue;
                            }
                            // The selected ring is left out here, and placeSelectedRing inserts
                            // it, marked selected, right after the default entry. Example: with
                            // selectedRingId 12, an entity stored as id 12 is synced but not added
                            // to states.
                            if (snailRing.getId() != selectedRingId) {
                                RingState state = snailRing.copyRing();
                                state.setSelected(false);
                                states.add(state);
                            }
                        }
                        LogUtils.debug("数据准备完毕");
                        // On page 1 the list starts with the default entry; on later pages it
                        // holds only that page's rings.
                        value.refreshRecycleView(states);
                        value.setLoadMoreEnable(hasNext);
                        // Example: page 1 with hasNext true makes the next loadRings ask for page
                        // 2; a reply with hasNext false sets page back to 1, so the next load
                        // starts over.
                        if (!hasNext) {
                            page = 1;
                        } else {
                            page++;
                        }
                    } else if (page == 1) {
                        loadLocalRings();
                    } else {
                        value.refreshRecycleView(new ArrayList<RingState>());
                    }
                } catch (JSONException e) {
                    // Malformed JSON is handled like a non-OK reply.
                    e.printStackTrace();
                    if (page == 1) {
                        loadLocalRings();
                    } else {
                        value.refreshRecycleView(new ArrayList<RingState>());
                    }
                }
            }

            @Override
            protected void onFailure(Throwable t, boolean networkError) throws Exception {
                // On the first page, failure falls back to the stored list, with load more turned off;
                // a later page only ends the load-more spinner.
                LogUtils.debug("蜗牛早睡提醒铃声数据返回失败:" + t.toString());
                if (page == 1) {
                    loadLocalRings();
                } else {
                    value.refreshRecycleView(new ArrayList<RingState>());
                }

            }

            @Override
            protected void onRequestFinished() {

            }

            @Override
            protected Observable createRequestObservable() {
                // Returns the Observable the presenter holds when this is called, not one captured
                // when the observer was built.
                return SnailRemindRingPresenter.this.disposable;
            }
        };
    }

    /**
     * Requests the current page, 15 rings per page. page only changes inside the callbacks, so two
     * calls before a reply both ask for the same page.
     */
    public void loadRings() {
        createSubscriber();
        try {
            HashMap<String, Object> params = new HashMap<>();
            params.put("page", page);
            params.put("offset", 15);
            // The parameter map is signed before being sent; a signing failure is only printed.
            disposable = RxHttpUtil.getHelpSleepRequest().getSnailRemind(HttpRequestParamsSign.getRequestParamsSign(params));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Nothing is subscribed while disposable is null. Otherwise work runs on the io scheduler,
        // results arrive on the Android main thread, and the transformer binds the stream to the
        // view's lifecycle subject with the DESTROY event.
        if (disposable != null)
            disposable
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .compose(RetrofitUtil.<String>getTransformer(LifecycleEvent.DESTROY, value.getLifeSubject()))
                    .subscribe(subscriber);
    }

    /**
     * 将选中铃声放置在默认铃声之后
     */
    public void placeSelectedRing(List<RingState> states) {
        // Reads the selected ring again from the first RemindTime instead of using selectedRingId,
        // so a choice saved since construction is reflected here.
        List<RemindTime> times = SleepDaoFactory.remindTimeDao.queryBuilder().list();
        if (times != null && times.size() > 0) {
            RemindTime time = times.get(0);
            long ringId = time.getRing() == null ? -1 : time.getRing();
            LogUtils.debug("选择的提示音ID：" + ringId);
            if (ringId != -1) {
                SnailRing snailRing = SleepDaoFactory.snailRingDao.loadByRowId(ringId);
                // Only a stored ring of type 5 is inserted; rings of other types, such as type 4
                // star rings, are left to their own list.
                if (snailRing != null && snailRing.getType() == 5) {
                    RingState state = snailRing.copyRing();
                    state.setSelected(true);
                    // add(1, …) needs at least one element in states, else
                    // IndexOutOfBoundsException; the default entry built for page 1 fills index 0.
                    states.add(1, state);//默认铃声在第一位，故选中铃声放置在第二位
                }
            }
        }
    }

    /**
     * 加载本地数据
     */
    public void loadLocalRings() {
        // Stored snail remind rings in ascending rank order.
        List<SnailRing> rings = SleepDaoFactory.snailRingDao.queryBuilder().where(SnailRingDao.Properties.Type.eq(5))
                .orderAsc(SnailRingDao.Properties.Rank).build().list();
        List<RingState> ringStates = new ArrayList<>();
        RingState defaultState = new RingState();
        defaultState.setSelected(selectedRingId == -1);
        defaultState.setName(SnailSleepApplication.getApplicationInstance().getString(R.string.clocksetting_pager_remind_ring_default));
        defaultState.setRank(-9999);
        ringStates.add(defaultState);
        // Only the stored ring whose id equals selectedRingId is added, marked selected, so the
        // fallback list is the default entry plus at most that one ring. Example: with
        // selectedRingId -1 no stored row matches, and just the default entry is shown, already
        // selected.
        for (int i = 0; i < rings.size(); i++) {
            RingState state = rings.get(i).copyRing();
            if (state.getId() == selectedRingId) {
                state.setSelected(true);
                ringStates.add(state);
            }
        }
        value.refreshRecycleView(ringStates);
        // Local data has no further pages, so load more is turned off.
        value.setLoadMoreEnable(false);
    }
}
