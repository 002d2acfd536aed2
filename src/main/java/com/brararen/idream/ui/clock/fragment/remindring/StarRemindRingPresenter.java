/*
 * Loads the paged list of star remind rings (stored with type 4) from the server, saves or updates
 * each in the local ring table, and hands the view RingState rows. loadRings builds a fresh
 * observer and a signed request for the current page. onSuccess syncs the database, advances or
 * resets page and pushes rows, while a bad reply, a parse error or a failure falls back to
 * loadLocalRings. The ring chosen in the first stored RemindTime is shown highlighted only among
 * the first four entries. placeSelectedRing then either inserts it at index 2 or swaps the third
 * and fourth rows.
 */
package com.brararen.idream.ui.clock.fragment.remindring;

import com.google.gson.Gson;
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
 * Description: 明星提醒铃声列表获取类
 */
public class StarRemindRingPresenter extends WeakReferenceHolder<StarRemindRingView> {

    private BaseRequestObserver subscriber = null;
    private Observable disposable = null;
    /**
     * Selected ring id from the first RemindTime at construction, -1 when none; never refreshed
     * afterwards.
     */
    long selectedRingId = -1;

    /**
     * Next page to fetch; advanced while hasNext is true and reset to 1 after the last page.
     */
    public int page = 1;

    public StarRemindRingPresenter(StarRemindRingView starRemindRingView) {
        super(starRemindRingView);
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
                LogUtils.debug("明星提示音数据返回" + result);
                try {
                    JSONObject resultObject = new JSONObject(result);
                    int status = resultObject.getInt("status");
                    String message = resultObject.getString("message");
                    if (status == 200 && message.equals("OK")) {
                        List<RingState> states = new ArrayList<>();
                        JSONObject object = resultObject.getJSONObject("result");
                        boolean hasNext = object.getBoolean("hasNext");
                        JSONArray entities = object.getJSONArray("entities");
                        for (int i = 0; i < entities.length(); i++) {
                            JSONObject ring = entities.getJSONObject(i);
                            // Gson maps the entity; type 4 is forced so type-based local queries
                            // find it.
                            SnailRing snailRing = new Gson().fromJson(ring.toString(), SnailRing.class);
                            snailRing.setType(4);
                            SnailRing snail = SleepDaoFactory.snailRingDao.queryBuilder().where(SnailRingDao.Properties.Unique.eq(snailRing.getUnique()))
                                    .build().unique();
                            // Unlike snail rings, status is not checked: every entry is updated or
                            // inserted. A known ring keeps its stored id and path.
                            if (snail != null) {
                                snailRing.setId(snail.getId());
                                snailRing.setPath(snail.getPath());
                                SleepDaoFactory.snailRingDao.update(snailRing);
                            } else {
                                long ringId = SleepDaoFactory.snailRingDao.insert(snailRing);
                                snailRing.setId(ringId);
                            }
                            // i is the index within this page's entities, so the selected ring is
                            // kept only among the first four of any page, later pages included.
                            // Example: selectedRingId 7 at i = 2 is added selected; at i = 6 it is
                            // dropped from the list.
                            if (snailRing.getId() != selectedRingId) {
                                states.add(snailRing.copyRing());
                            } else if (i < 4) {//选中的铃声在前4首之内，则高亮显示
                                RingState state = snailRing.copyRing();
                                state.setSelected(true);
                                states.add(state);
                            }
                        }
                        LogUtils.debug("数据准备完毕");
                        value.refreshRecycleView(states);
                        // Example: hasNext true after page 1 sets page to 2; false resets it to 1.
                        value.setLoadMoreEnable(hasNext);
                        if (!hasNext) {
                            page = 1;
                        } else {
                            page++;
                        }
                    } else {
                        // A non-OK status or message goes to loadLocalRings, which itself decides
                        // by page whether to show stored rings.
                        loadLocalRings();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A malformed reply is handled the same way.
                    loadLocalRings();
                }
            }

            @Override
            protected void onFailure(Throwable t, boolean networkError) throws Exception {
                LogUtils.debug("蜗牛铃声数据返回失败:" + t.toString());
                // Failures also defer to loadLocalRings, which shows stored rings only on the
                // first page.
                loadLocalRings();

            }

            @Override
            protected void onRequestFinished() {

            }

            @Override
            protected Observable createRequestObservable() {
                // Returns the presenter's current request Observable at call time.
                return StarRemindRingPresenter.this.disposable;
            }
        };
    }

    /**
     * Requests the current page with 15 rings per page. page only changes in the callbacks, so two
     * calls before a reply ask for the same page.
     */
    public void loadRings() {
        createSubscriber();
        try {
            HashMap<String, Object> params = new HashMap<>();
            params.put("page", page);
            params.put("offset", 15);
            disposable = RxHttpUtil.getHelpSleepRequest().getStarRemind(HttpRequestParamsSign.getRequestParamsSign(params));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Nothing is subscribed while disposable is null. Otherwise the request runs on the io
        // scheduler, delivers on the main thread and is bound to the view's lifecycle subject at
        // DESTROY.
        if (disposable != null)
            disposable
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .compose(RetrofitUtil.<String>getTransformer(LifecycleEvent.DESTROY, value.getLifeSubject()))
                    .subscribe(subscriber);
    }

    /**
     * 将选中铃声放置在第三位
     */
    public void placeSelectedRing(List<RingState> states) {
        List<RemindTime> times = SleepDaoFactory.remindTimeDao.queryBuilder().list();
        if (times != null && times.size() > 0) {
            RemindTime time = times.get(0);
            long ringId = time.getRing() == null ? -1 : time.getRing();
            LogUtils.debug("选择的早睡提醒铃声ID：" + ringId);
            // With no ring selected, ringId is -1, and the row lookup is still made with it.
            SnailRing snailRing = SleepDaoFactory.snailRingDao.loadByRowId(ringId);
            if (snailRing != null && snailRing.getType() == 4) {
                RingState state = snailRing.copyRing();
                state.setSelected(true);
                // states must hold at least four rows here, or get(i) throws
                // IndexOutOfBoundsException. If the selected ring is among the first four, the
                // rows at index 2 and 3 swap and nothing is inserted. Example: [A, B, S, C]
                // becomes [A, B, C, S].
                for (int i = 0; i < 4; i++) {
                    if (state.getId().equals(states.get(i).getId())) {
                        RingState temp = states.get(3);
                        states.remove(3);
                        states.add(2, temp);
                        return;
                    }
                }
                // Otherwise a selected copy is inserted at index 2.
                states.add(2, state);//将选中的铃声放在第三位
            }
        } else {
            // With no RemindTime stored, the third and fourth rows still swap when there are more
            // than three.
            if (states != null && states.size() > 3) {
                RingState temp = states.get(3);
                states.remove(3);
                states.add(2, temp);
            }
        }
    }

    /**
     * 加载本地数据
     */
    public void loadLocalRings() {
        // A failed load-more page only ends the spinner; the stored list is not appended again.
        if (page != 1) {
            value.refreshRecycleView(new ArrayList<RingState>());
            return;
        }
        // Stored star rings with no ordering clause, unlike the rank-sorted snail query.
        List<SnailRing> rings = SleepDaoFactory.snailRingDao.queryBuilder().where(SnailRingDao.Properties.Type.eq(4))
                .build().list();
        List<RingState> ringStates = new ArrayList<>();
        // Same rule as onSuccess: the selected row is kept, highlighted, only among the first four
        // stored rows.
        for (int i = 0; i < rings.size(); i++) {
            RingState state = rings.get(i).copyRing();
            if (state.getId() != selectedRingId) {
                ringStates.add(state);
            } else if (i < 4) {
                state.setSelected(true);
                ringStates.add(state);
            }
        }
        value.refreshRecycleView(ringStates);
        // Stored data has no more pages.
        value.setLoadMoreEnable(false);
    }
}
