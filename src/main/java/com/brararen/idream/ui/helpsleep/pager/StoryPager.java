/*
 * Shows four story lists (hot, new, anchors and all stories) read from the local database, and
 * refreshes them from the network. While the view exists and the page is visible, dataRunnable is
 * posted with a 500 ms delay. It is posted again when the page becomes visible and cancelled when
 * it is hidden. The runnable fills the lists from the database and, at most once per lifetime,
 * starts the presenter's network loads. The presenter callbacks, on success and on failure alike,
 * read the database again to refresh the lists. A successful special-list load chains into the
 * hot-list load.
 */
package com.brararen.idream.ui.helpsleep.pager;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.brararen.idream.R;
import com.brararen.idream.data.db.dbhelper.HelpSleepMusicSpecialDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.Anchor;
import com.brararen.idream.data.db.model.HelpSleepMusicSpecial;
import com.brararen.idream.ui.base.BaseFragment;
import com.brararen.idream.ui.helpsleep.presenter.HelpSleepListView;
import com.brararen.idream.ui.helpsleep.presenter.HelpSleepListPresenter;
import com.brararen.idream.ui.helpsleep.adapter.AllStoryAdapter;
import com.brararen.idream.ui.helpsleep.adapter.AnchorStoryAdapter;
import com.brararen.idream.ui.helpsleep.adapter.HitStoryAdapter;
import com.brararen.idream.ui.helpsleep.adapter.NewStoryAdapter;
import com.brararen.idream.ui.helpsleep.adapter.SpacingItemDecoration;
import com.brararen.idream.utils.NetworkUtils;

import java.util.List;

public class StoryPager extends BaseFragment implements HelpSleepListView {


    @BindView(R.id.rl_hit_story)
    RecyclerView rlHitStory;
    @BindView(R.id.rl_new_story)
    RecyclerView rlNewStory;
    @BindView(R.id.rl_anchor_story)
    RecyclerView rlAnchorStory;
    @BindView(R.id.rl_all_story)
    RecyclerView rlAllStory;
    @BindView(R.id.ll_no_net)
    LinearLayout llNoNet;
    @BindView(R.id.ll_story_data)
    LinearLayout llStoryData;
    private SpacingItemDecoration HitStoryItemDecoration = new SpacingItemDecoration(16, 0);
    private SpacingItemDecoration NewStoryItemDecoration = new SpacingItemDecoration(11, 0);
    private SpacingItemDecoration AnchorStoryItemDecoration = new SpacingItemDecoration(10, 0);
    private SpacingItemDecoration AllStoryItemDecoration = new SpacingItemDecoration(14, 10);
    private HelpSleepListPresenter storyMusicSpecialPresenter;

    private HitStoryAdapter hitStoryAdapter;
    private NewStoryAdapter newStoryAdapter;
    private AnchorStoryAdapter anchorStoryAdapter;
    private AllStoryAdapter allStoryAdapter;
    Unbinder unbinder;
    SVProgressHUD svProgressHUD;
    /**
     * Becomes true only after onCreateView has bound the views; before that, visibility changes
     * post nothing.
     */
    private boolean isCreview = false;

    /**
     * Keeps the network refresh to one run until onDestroy resets it.
     */
    private boolean isLoad = false;

    /**
     * Sent to loadSpecialList as text, so 100 goes out as "100".
     */
    int offset = 100;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        initView();
        obtainData();
        initListener();
        // Set last, so a visibility change that arrives during creation does not post a second
        // runnable.
        isCreview = true;
        return view;
    }

    @Override
    protected void initView() {
        storyMusicSpecialPresenter = new HelpSleepListPresenter(StoryPager.this);
        svProgressHUD = new SVProgressHUD(getActivity());
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rlHitStory.setLayoutManager(manager);
        rlHitStory.addItemDecoration(HitStoryItemDecoration);

        LinearLayoutManager manager1 = new LinearLayoutManager(getActivity());
        manager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        rlNewStory.setLayoutManager(manager1);
        rlNewStory.addItemDecoration(NewStoryItemDecoration);

        LinearLayoutManager manager2 = new LinearLayoutManager(getActivity());
        manager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        rlAnchorStory.setLayoutManager(manager2);
        rlAnchorStory.addItemDecoration(AnchorStoryItemDecoration);

        // A vertical three-column grid with nested scrolling turned off.
        GridLayoutManager manager3 = new GridLayoutManager(getActivity(), 3);
        manager3.setOrientation(LinearLayoutManager.VERTICAL);
        rlAllStory.setLayoutManager(manager3);
        rlAllStory.setHasFixedSize(true);
        rlAllStory.setNestedScrollingEnabled(false);

    }

    @Override
    protected void initListener() {

    }
    private Handler dataHandler = new Handler();
    // shows the cached lists and, once per lifetime, refreshes them from the network
    private Runnable dataRunnable = new Runnable() {
        @Override
        public void run() {
            // Closes the HUD that obtainData showed; a run posted by setUserVisibleHint had no HUD
            // shown for it.
            dismissDialog();
            setStoryMusicData();
            setAnthorMusicData();
            // For example, the first run with a network starts both loads and sets isLoad; later
            // runs only re-read the database.
            if (!isLoad && NetworkUtils.isNetworkAvailable(getContext())) {
                storyMusicSpecialPresenter.loadSpecialList(""+offset);
                storyMusicSpecialPresenter.loadAnchorList();
                isLoad = true;
            }
            rlHitStory.setVisibility(View.VISIBLE);
            rlNewStory.setVisibility(View.VISIBLE);
            rlAnchorStory.setVisibility(View.VISIBLE);
            rlAllStory.setVisibility(View.VISIBLE);
        }
    };
    @Override
    protected void obtainData() {
        // If the page is hidden at creation, nothing loads here; setUserVisibleHint posts the
        // runnable once the page becomes visible.
        if (getUserVisibleHint()) {
            showDialog();
            dataHandler.postDelayed(dataRunnable, 500);
        }
    }

    @Override
    protected int setContentLayout() {
        return R.layout.pager_story;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isCreview) {
            if (getUserVisibleHint()) {
                // If the page is hidden again within 500 ms, the removeCallbacks branch cancels
                // the pending run.
                dataHandler.postDelayed(dataRunnable, 500);
            } else {
                dataHandler.removeCallbacks(dataRunnable);
            }
        }

    }

    private void setStoryMusicData() {
        // Stories are the specials with type 2, highest rank first. An empty result shows the
        // no-network layout in place of the data.
        List<HelpSleepMusicSpecial> list = SleepDaoFactory.helpSleepMusicSpecialDao.queryBuilder()
                .where(HelpSleepMusicSpecialDao.Properties.Specialtype.eq(2))
                .orderDesc(HelpSleepMusicSpecialDao.Properties.Rank).list();
        if (list.size()>0) {
            llNoNet.setVisibility(View.GONE);
            llStoryData.setVisibility(View.VISIBLE);
            allStoryAdapter = new AllStoryAdapter(getActivity(), list);
            rlAllStory.setAdapter(allStoryAdapter);
            // The hot and new lists are refreshed only when the full list has stories.
            setHotStoryMusicData();
            setNewStoryMusicData();
        }else{
            llStoryData.setVisibility(View.GONE);
            llNoNet.setVisibility(View.VISIBLE);
        }

    }

    private void setHotStoryMusicData() {
        // The hot stories are a subset of the full list; when none are found, the previous adapter
        // stays in place.
        List<HelpSleepMusicSpecial> list = SleepDaoFactory.helpSleepMusicSpecialDao.queryBuilder()
                .where(HelpSleepMusicSpecialDao.Properties.Specialtype.eq(2))
                .where(HelpSleepMusicSpecialDao.Properties.IsHot.eq(true))
                .orderDesc(HelpSleepMusicSpecialDao.Properties.Rank).list();
        if (list.size()>0) {
            hitStoryAdapter = new HitStoryAdapter(getActivity(), list);
            rlHitStory.setAdapter(hitStoryAdapter);
        }

    }

    private void setNewStoryMusicData() {
        // Uses the same story set as the full list, ordered by the newest created first.
        List<HelpSleepMusicSpecial> list = SleepDaoFactory.helpSleepMusicSpecialDao.queryBuilder()
                .where(HelpSleepMusicSpecialDao.Properties.Specialtype.eq(2))
                .orderDesc(HelpSleepMusicSpecialDao.Properties.Created).list();
        if (list.size()>0) {
            newStoryAdapter = new NewStoryAdapter(getActivity(), list);
            rlNewStory.setAdapter(newStoryAdapter);
        }
    }

    private void setAnthorMusicData() {
        // Loads every anchor in the database's default order.
        List<Anchor> list = SleepDaoFactory.anchorDao.queryBuilder()
                .build()
                .list();
        if (list.size()>0) {
            anchorStoryAdapter = new AnchorStoryAdapter(getActivity(), list);
            rlAnchorStory.setAdapter(anchorStoryAdapter);
        }
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        isCreview = false;
        isLoad = false;
        // Cancels a pending run so it cannot touch the views after destruction.
        dataHandler.removeCallbacks(dataRunnable);

        if (storyMusicSpecialPresenter != null) {
            storyMusicSpecialPresenter.detach();
        }
    }

    @Override
    public void getSpecialListSuccess() {
        // Chains the loads: after the special list, the hot list is loaded, and both of its
        // outcomes end in setStoryMusicData.
        storyMusicSpecialPresenter.loadHotSpecialList();
    }

    @Override
    public void getSpecialListFail(String fail) {
        // A failure still refreshes the lists from whatever is cached.
        setStoryMusicData();
    }

    @Override
    public void getHotSpecialListSuccess() {
        setStoryMusicData();
    }

    @Override
    public void getHotSpecialListFail(String fail) {
        setStoryMusicData();
    }

    @Override
    public void getAnchorListSuccess() {
        setAnthorMusicData();
    }

    @Override
    public void getAnchorListFail(String fail) {
        setAnthorMusicData();
    }

    @Override
    public Activity getActivityContext() {
        return getActivity();
    }

    @OnClick(R.id.ll_no_net)
    public void onViewClicked() {
        // Reloads only the special list, and through the chain the hot list; anchors are not
        // reloaded here.
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            storyMusicSpecialPresenter.loadSpecialList(""+offset);
        }else{
            NetworkUtils.showNoNetworkDialog(getActivity());
        }
    }
}
