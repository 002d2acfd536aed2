/*
 * Shows one category of dream-talk recordings in a list page, chosen by the "dataType" argument:
 * types 0 and 1 build day groups from local data, and type 2 asks the presenter for cloud audio.
 * The presenter calls back through the DreamTalkListView methods to fill the list or show an empty
 * panel. EventBus events drive refreshing, selecting and folding, and deleting. A delete event
 * starts a worker thread on the visible page, which edits the database and the shared data map and
 * then posts a completion event; that event closes the busy HUD and reloads. The page is
 * registered on the bus from onCreateView to onDestroyView.
 */
package com.brararen.idream.ui.my_dreamtalk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.brararen.idream.R;
import com.brararen.idream.event.EventType;
import com.brararen.idream.event.JsonPayload;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.dreamRecord;
import com.brararen.idream.data.network.model.sleepreport.AudioEntivy;
import com.brararen.idream.ui.base.BaseFragment;
import com.brararen.idream.ui.member.activity.SnailMemberActivity;
import com.brararen.idream.ui.my_dreamtalk.adapter.DreamTalkAdapter;
import com.brararen.idream.ui.widget.xrecyclerview.XRecyclerView;
import com.brararen.idream.utils.ScreenUtils;
import com.brararen.idream.utils.audio.AudioPlayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ItemMyDreamTalkPager extends BaseFragment implements DreamTalkListView{

    @BindView(R.id.xrecyclerview)
    XRecyclerView xrecyclerview;
    @BindView(R.id.tv_no_content)
    TextView tvNoContent;
    @BindView(R.id.tv_to_see)
    TextView tvToSee;
    @BindView(R.id.ll_to_see)
    LinearLayout llToSee;
    @BindView(R.id.ll_no_content)
    LinearLayout llNoContent;
    /**
     * Category read from the fragment arguments: 0 is all recordings, 1 is tagged ones, 2 is cloud
     * ones. It picks the loading path, the empty-panel text and which delete method runs.
     */
    int dataType=0;
    private SVProgressHUD mSVProgressHUD;
    DreamTalkAdapter adapter;
    DreamTalkPresenter presenter;
    /**
     * Groups from presenter.loadDayGroups, keyed by string. Selection and deletion only touch the
     * inner lists under keys 0 and 2, and deletion edits those list objects in place.
     */
    HashMap<String, HashMap<Integer, List<AudioEntivy>>> data;
    Unbinder unbinder;
    /**
     * Latest value given to onVisableChange. The delete worker thread reads it so that only the
     * page on screen acts.
     */
    boolean isVisable=false;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must not be null here. If "dataType" is absent, Bundle.getInt yields 0,
        // which means the all-recordings page.
        dataType = getArguments().getInt("dataType");
        mSVProgressHUD=new SVProgressHUD(getContext());


    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=super.onCreateView(inflater, container, savedInstanceState);
        // Binding has to come before initView and obtainData, because showData and showNoDataView
        // touch the bound views. The presenter built in initView must exist before obtainData uses
        // it.
        unbinder=ButterKnife.bind(this, view);
        // Paired with the unregister in onDestroyView, so events only reach this page while its
        // views are bound.
        EventBus.getDefault().register(this);
        initView();
        obtainData();
        initListener();
        return view;
    }

    @Override
    protected void initView() {
        presenter=new DreamTalkPresenter(this);
    }

    @Override
    protected void obtainData() {
        // Types 0 and 1 render at once from local data. Type 2 waits on the presenter's cloud
        // request. Any other value loads nothing.
        switch (dataType){
            case 0://所有daamtalk
            case 1://标签
                showData();
                break;
            case 2://云端（套餐）
                presenter.requestCloudAudio();
                break;
        }
    }

    @Override
    protected int setContentLayout() {
        return R.layout.fragment_item_my_dream_talk_pager;
    }

    @Override
    protected void initListener() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Dropping the adapter makes a later REFRESH_AUDIO_DATA rebuild it through showData
        // instead of updating an adapter tied to destroyed views.
        adapter=null;
        //反注册EventBus
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public Activity getActivityContext() {
        return getActivity();
    }


    /**
     * Tapped from the empty cloud panel, which is the only case that makes this link visible.
     */
    @OnClick(R.id.ll_to_see)
    public void onViewClicked() {
        startActivity(new Intent(getActivity(), SnailMemberActivity.class));
    }

    @Override
    public void showNoDataView() {
        // A HUD left open by a delete would otherwise cover the empty panel.
        if (mSVProgressHUD.isShowing()){
            mSVProgressHUD.dismissImmediately();
        }
        switch (dataType) {
            case 0:
                xrecyclerview.setVisibility(View.GONE);
                llNoContent.setVisibility(View.VISIBLE);
                tvNoContent.setText(getResources().getString(R.string.my_dream_talk_all_empty));
                break;
            case 1:
                xrecyclerview.setVisibility(View.GONE);
                llNoContent.setVisibility(View.VISIBLE);
                tvNoContent.setText(getResources().getString(R.string.my_dream_talk_tag_empty));
                break;
            case 2:
                xrecyclerview.setVisibility(View.GONE);
                llNoContent.setVisibility(View.VISIBLE);
                tvNoContent.setText(getResources().getString(R.string.my_dream_talk_cloud_empty));
                llToSee.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

    }

    /**
     * Shown while a delete runs. It is closed by dissmissLoading on DELETE_AUDIO_DATA_COMPLETE, or
     * by showNoDataView.
     */
    public void showLoading() {
        mSVProgressHUD.showWithStatus(getString(R.string.sleep_report_delete_dreamtalk));
    }

    public void dissmissLoading() {
        mSVProgressHUD.dismissImmediately();

    }

    /**
     * Replaces the loading status with a failure notice instead of closing it.
     */
    @Override
    public void failedDelete() {
        mSVProgressHUD.showInfoWithStatus(getString(R.string.sleep_report_delete_dreamtalk_failed));
    }

    @Override
    public void showData() {
        // Each call builds a fresh layout manager and adapter from a new loadDayGroups result. The
        // data field then holds the same map that the adapter was given.
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        data = presenter.loadDayGroups(dataType);
        if (data.size() > 0) {
            adapter = new DreamTalkAdapter(getActivity(), data, presenter.getDateList(), dataType);
            xrecyclerview.setAdapter(adapter);
            xrecyclerview.setLayoutManager(manager);
            // Zero durations make notifyDataSetChanged redraws appear with no animation. The
            // settings below turn off the load-more footer and pull-to-refresh for this fixed
            // list.
            xrecyclerview.getItemAnimator().setAddDuration(0);
            xrecyclerview.getItemAnimator().setChangeDuration(0);
            xrecyclerview.getItemAnimator().setMoveDuration(0);
            xrecyclerview.getItemAnimator().setRemoveDuration(0);
            xrecyclerview.setLoadingMoreEnabled(false);
            xrecyclerview.setPullRefreshEnabled(false);
            xrecyclerview.setNoMore(true);
            // Offsets the initial scroll by 24dp, converted to pixels for the current screen.
            xrecyclerview.scrollTo(0, ScreenUtils.dpToPx(24));
        } else {
            xrecyclerview.setVisibility(View.GONE);
            showNoDataView();
        }
    }

    public void netWorkNotAvailable() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(JsonPayload payload) {
        EventType eventType = payload.getType();
        switch (eventType) {
            case REFRESH_AUDIO_DATA:
                // Reloads from the presenter. If the page has no adapter yet, it builds one;
                // otherwise it pushes the new groups into the existing one. Visibility is set
                // explicitly because an earlier empty load hid the list.
                data = presenter.loadDayGroups(dataType);
                if (data.size() > 0) {
                    // a page that opened empty has no adapter yet
                    if (adapter == null) {
                        showData();
                    } else {
                        adapter.updateData(getActivity(), data, presenter.getDateList(), dataType);
                    }
                    xrecyclerview.setVisibility(View.VISIBLE);
                    llNoContent.setVisibility(View.GONE);
                } else {
                    xrecyclerview.setVisibility(View.GONE);
                    showNoDataView();
                }
                break;
            case REFRESH_AUDIO_DATA_STATE:
                // Playback stops and the playing and selected marks clear before any selection
                // mode applies. This happens even when there is no adapter.
                AudioPlayer.getInstance(getActivity()).stop();
                if (adapter==null){
                    return;
                }
                adapter.foldState.setPlaying("");
                adapter.foldState.setSelected("");
                // Reads the mode from the payload, with -1 when absent, which falls to the default
                // branch. Modes: 0 inverts each check mark, 1 checks everything, 2 folds every
                // group, 3 unfolds. The default folds each group index without setting the
                // all-folded flag.
                int selectType = payload.getInt("SelectType", -1);
                switch (selectType) {
                    case 0:
                        Iterator iterator = data.entrySet().iterator();
                        while (iterator.hasNext()) {
                            // The inner map must hold non-null lists under keys 0 and 2, or the
                            // loops below throw.
                            HashMap<Integer, List<AudioEntivy>> map = (HashMap<Integer, List<AudioEntivy>>) ((Map.Entry) iterator.next()).getValue();
                            List<AudioEntivy> audios = map.get(0);
                            List<AudioEntivy> sleepTalks = map.get(2);
                            for (AudioEntivy audioEntivy : audios) {
                                // Inversion example: checks of true, false, true become false,
                                // true, false.
                                audioEntivy.setChecked(!audioEntivy.isChecked());
                            }
                            for (AudioEntivy audioEntivy : sleepTalks) {
                                audioEntivy.setChecked(!audioEntivy.isChecked());
                            }
                        }
                        adapter.notifyDataSetChanged();
                        break;
                    case 1:
                        Iterator iteratorr = data.entrySet().iterator();
                        while (iteratorr.hasNext()) {
                            HashMap<Integer, List<AudioEntivy>> map = (HashMap<Integer, List<AudioEntivy>>) ((Map.Entry) iteratorr.next()).getValue();
                            List<AudioEntivy> audios = map.get(0);
                            List<AudioEntivy> sleepTalks = map.get(2);
                            for (AudioEntivy audioEntivy : audios) {
                                audioEntivy.setChecked(true);
                            }
                            for (AudioEntivy audioEntivy : sleepTalks) {
                                audioEntivy.setChecked(true);
                            }
                        }
                        adapter.notifyDataSetChanged();
                        break;
                    case 2:
                        adapter.foldState.setAllFolded(true);
                        for (int i = 0; i < data.size(); i++) {
                            // Folds indices 0 to data.size()-1, so with 4 groups it folds 0, 1, 2
                            // and 3.
                            adapter.foldState.addFolded(i);
                        }
                        adapter.notifyDataSetChanged();
                        break;
                    case 3:
                        adapter.foldState.setAllFolded(false);
                        for (int i = 0; i < data.size(); i++) {
                            adapter.foldState.clearFolded();
                        }
                        adapter.notifyDataSetChanged();
                        break;
                    default:
                        for (int i = 0; i < data.size(); i++) {
                            adapter.foldState.addFolded(i);
                        }
                        adapter.notifyDataSetChanged();
                        break;
                }
                break;
            case DELETE_AUDIO_DATA:
                // Only the visible page deletes, and only it is sure to hear the outcome, so only
                // it shows the busy HUD.
                if (isVisable) showLoading();
                // Each registered page receives this event, but only the visible one runs its
                // delete. The database work and list edits happen off the main thread. Stopping
                // the player first keeps a file from playing while its record is removed.
                new Thread (new Runnable() {
                    @Override
                    public void run() {
                        AudioPlayer.getInstance(getActivity()).stop();
                        // Type 0 deletes rows, type 1 only clears the tag mark, and type 2 hands
                        // cloud ids to the presenter. Types 0 and 1 post the completion event
                        // themselves.
                        switch (dataType) {
                            case 0:
                                if (isVisable) deleteAllDreamTalk();
                                break;
                            case 1:
                                if (isVisable) deleteTagDreamTalk();
                                break;
                            case 2:
                                if (isVisable) deleteClouldDreamTalk();
                                break;
                            default:
                                break;
                        }
                    }
                }).start();
                break;
            case DELETE_AUDIO_DATA_COMPLETE:
                // The worker posts this event, but the MAIN thread mode delivers it on the main
                // thread, so the HUD and views can be touched here. obtainData re-renders, and for
                // type 2 it re-requests the cloud list.
                dissmissLoading();
                obtainData();
                break;
            default:
                break;
        }
    }

    /**
     * For each group, every checked entry's database row is deleted by id and its index is
     * collected. The lists are then pruned from the highest index down. Example: checked indices 1
     * and 3 are removed as 3 then 1; removing 1 first would shift the old 3 to index 2. Unboxing
     * to int makes List.remove take an index, not an object.
     */
    private void deleteAllDreamTalk() {
        Iterator iterator = data.entrySet().iterator();
        List<String> sleepunques=new ArrayList<String>();
        while (iterator.hasNext()) {
            HashMap<Integer, List<AudioEntivy>> map = (HashMap<Integer, List<AudioEntivy>>) ((Map.Entry) iterator.next()).getValue();
            List<AudioEntivy> audios = map.get(0);
            List<AudioEntivy> sleepTalks = map.get(2);
            List<Integer> indexa = new ArrayList<>();
            List<Integer> indexs = new ArrayList<>();
            for (int i = 0; i < audios.size(); i++) {
                AudioEntivy audio = audios.get(i);
                if (audio.isChecked()) {
                    indexa.add(i);
                    SleepDaoFactory.dreamRecordDao.deleteByKey(audio.getId());
                    sleepunques.add(audio.getCloudServerUnique());
                }
            }
            Collections.reverse(indexa);
            for (int i : indexa) {
                audios.remove(i);
            }
            for (int i = 0; i < sleepTalks.size(); i++) {
                AudioEntivy sleepTalk = sleepTalks.get(i);
                if (sleepTalk.isChecked()) {
                    indexs.add(i);
                    SleepDaoFactory.dreamRecordDao.deleteByKey(sleepTalk.getId());
                    sleepunques.add(sleepTalk.getCloudServerUnique());
                }
            }
            Collections.reverse(indexs);
            for (int i : indexs) {
                sleepTalks.remove(i);
            }
        }
        // Posted even when nothing was checked, so the HUD from DELETE_AUDIO_DATA always closes.
        EventBus.getDefault().post(new JsonPayload(EventType.DELETE_AUDIO_DATA_COMPLETE));
    }

    /**
     * Collects only the cloud unique ids of checked entries, in group order, and leaves the local
     * lists and database untouched. If data is null, an empty list is passed on. The presenter's
     * deleteCloudAudio is what reports the outcome; nothing is posted here.
     */
    private void deleteClouldDreamTalk() {
        List<String> sleepunques=new ArrayList<String>();
        if (data != null) {
            Iterator iterator = data.entrySet().iterator();
            while (iterator.hasNext()) {
                HashMap<Integer, List<AudioEntivy>> map = (HashMap<Integer, List<AudioEntivy>>) ((Map.Entry) iterator.next()).getValue();
                List<AudioEntivy> audios = map.get(0);
                List<AudioEntivy> sleepTalks = map.get(2);
                for (int i = 0; i < audios.size(); i++) {
                    AudioEntivy audio = audios.get(i);
                    if (audio.isChecked()) {
                        sleepunques.add(audio.getCloudServerUnique());
                    }
                }
                for (int i = 0; i < sleepTalks.size(); i++) {
                    AudioEntivy sleepTalk = sleepTalks.get(i);
                    if (sleepTalk.isChecked()) {
                        sleepunques.add(sleepTalk.getCloudServerUnique());
                    }
                }
            }
        }
        presenter.deleteCloudAudio(sleepunques);
    }

    /**
     * Checked entries are removed from the tag list by loading their record and clearing its mark.
     * The records stay in the database, so they can still appear on the all-recordings page.
     * Removal order follows the same highest-index-first rule as deleteAllDreamTalk.
     */
    private void deleteTagDreamTalk() {
        Iterator iterator = data.entrySet().iterator();
        while (iterator.hasNext()) {
            HashMap<Integer, List<AudioEntivy>> map = (HashMap<Integer, List<AudioEntivy>>) ((Map.Entry) iterator.next()).getValue();
            List<AudioEntivy> audios = map.get(0);
            List<AudioEntivy> sleepTalks = map.get(2);
            List<Integer> indexa = new ArrayList<>();
            List<Integer> indexs = new ArrayList<>();
            for (int i = 0; i < audios.size(); i++) {
                AudioEntivy audio = audios.get(i);
                if (audio.isChecked()) {
                    indexa.add(i);
                    dreamRecord dreamRecord = SleepDaoFactory.dreamRecordDao.load(audio.getId());
                    dreamRecord.setIsMark(false);
                    SleepDaoFactory.dreamRecordDao.update(dreamRecord);
                }
            }
            // remove from the highest index down so earlier removals don't shift later ones
            Collections.reverse(indexa);
            for (int i : indexa) {
                audios.remove(i);
            }
            for (int i = 0; i < sleepTalks.size(); i++) {
                AudioEntivy sleepTalk = sleepTalks.get(i);
                if (sleepTalk.isChecked()) {
                    indexs.add(i);
                    dreamRecord dreamRecord = SleepDaoFactory.dreamRecordDao.load(sleepTalk.getId());
                    dreamRecord.setIsMark(false);
                    SleepDaoFactory.dreamRecordDao.update(dreamRecord);
                }
            }
            Collections.reverse(indexs);
            for (int i : indexs) {
                sleepTalks.remove(i);
            }
        }
        // As with deleteAllDreamTalk, this is posted even if nothing was checked.
        EventBus.getDefault().post(new JsonPayload(EventType.DELETE_AUDIO_DATA_COMPLETE));
    }

    @Override
    public void onVisableChange(boolean isVisable) {
        super.onVisableChange(isVisable);
        // Stored before the check below so the delete handler sees the current visibility.
        this.isVisable=isVisable;
        // Leaving a page that was fully folded resets its fold state, so returning to it shows the
        // groups unfolded. Pages that were only partly folded keep their state.
        if (!isVisable && adapter !=null && adapter.foldState.isAllFolded()){
            adapter.foldState.setAllFolded(false);
            for (int i = 0; i < data.size(); i++) {
                adapter.foldState.clearFolded();
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Applies the same fold reset when the pager reports that the page is no longer visible to
        // the user.
        if (!isVisibleToUser &&  adapter !=null &&adapter.foldState.isAllFolded()){
            adapter.foldState.setAllFolded(false);
            for (int i = 0; i < data.size(); i++) {
                adapter.foldState.clearFolded();
            }
            adapter.notifyDataSetChanged();
        }
    }
}
