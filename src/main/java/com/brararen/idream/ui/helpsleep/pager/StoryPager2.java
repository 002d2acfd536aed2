/*
 * Shows the story tab: a three-column grid of all story specials, whose header holds three
 * horizontal strips for hot stories, newest stories and anchor stories. Every list is filled by
 * querying the local database. The presenter is asked over the network once, on the first visible
 * load, and its success and failure callbacks only trigger another database read. Loading is
 * deferred by 500 ms through a shared handler and runnable, posted when the page becomes visible
 * and removed when it is hidden or destroyed. Load-more raises the offset by 100 and asks the
 * presenter again, and the hot-list and failure callbacks end the grid's loading state.
 */
package com.brararen.idream.ui.helpsleep.pager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.brararen.idream.R;
import com.brararen.idream.data.db.dbhelper.AnchorDao;
import com.brararen.idream.data.db.dbhelper.HelpSleepMusicSpecialDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.Anchor;
import com.brararen.idream.data.db.model.HelpSleepMusicSpecial;
import com.brararen.idream.ui.adapter.BaseRecyclerAdapter;
import com.brararen.idream.ui.adapter.SimpleRecyclerAdapter;
import com.brararen.idream.ui.base.BaseFragment;
import com.brararen.idream.ui.helpsleep.presenter.HelpSleepListView;
import com.brararen.idream.ui.helpsleep.presenter.HelpSleepListPresenter;
import com.brararen.idream.ui.helpsleep.activity.StoryInfoActivity;
import com.brararen.idream.ui.helpsleep.adapter.AnchorStoryAdapter;
import com.brararen.idream.ui.helpsleep.adapter.HitStoryAdapter;
import com.brararen.idream.ui.helpsleep.adapter.NewStoryAdapter;
import com.brararen.idream.ui.helpsleep.adapter.SpacingItemDecoration;
import com.brararen.idream.ui.widget.xrecyclerview.XRecyclerView;
import com.brararen.idream.utils.NetworkUtils;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.image.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public   class  StoryPager2 extends BaseFragment implements HelpSleepListView {

    /**
     * The three horizontal strips live inside the header, so ButterKnife fills these fields from
     * the header view rather than from the root view.
     */
    @BindView(R.id.rl_hit_story)
    RecyclerView rlHitStory;
    @BindView(R.id.rl_new_story)
    RecyclerView rlNewStory;
    @BindView(R.id.rl_anchor_story)
    RecyclerView rlAnchorStory;

    private HelpSleepListPresenter storyMusicSpecialPresenter;
    SVProgressHUD svProgressHUD;

    /**
     * Looked up by id on the root view because ButterKnife is bound only to the header.
     */
    XRecyclerView rlAllStory;

    /**
     * Rows behind the grid, cleared and refilled by setStoryMusicData, so each refill shows the
     * whole matching database set rather than appending a page.
     */
    List<HelpSleepMusicSpecial> mList = new ArrayList<>();
    private SimpleRecyclerAdapter<HelpSleepMusicSpecial> allStoryAdapter;

    Unbinder unbinder;
    View rootView;
    /**
     * Header row of the grid that carries the hot, new and anchor strips.
     */
    FrameLayout header;

    private HitStoryAdapter hitStoryAdapter;
    private NewStoryAdapter newStoryAdapter;
    private AnchorStoryAdapter anchorStoryAdapter;

    private SpacingItemDecoration HitStoryItemDecoration = new SpacingItemDecoration(16, 0);
    private SpacingItemDecoration NewStoryItemDecoration = new SpacingItemDecoration(11, 0);
    private SpacingItemDecoration AnchorStoryItemDecoration = new SpacingItemDecoration(10, 0);


    /**
     * True once the view exists, so setUserVisibleHint ignores visibility changes that a pager may
     * deliver before onCreateView; reset in onDestroy.
     */
    private boolean isCreview = false;
    /**
     * Makes dataRunnable send the network requests only once, however often the page becomes
     * visible; reset in onDestroy.
     */
    private boolean isLoad = false;
    /**
     * Paging value sent as a string to loadSpecialList; it starts at 100 and each load-more adds
     * 100, so successive requests send 100, 200, 300.
     */
    int offset =100;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is kept when the view is recreated, so the first pass builds adapters and
        // loads data while later passes only rebind the header strips.
        if (rootView == null) {
            rootView = super.onCreateView(inflater, container, savedInstanceState);
            creatView(inflater);
            obtainData();
            initListener();
        } else {
            unbinder = ButterKnife.bind(this, header);
        }
        isCreview = true;
        return rootView;
    }


    protected void creatView(LayoutInflater inflater) {
        rlAllStory = rootView.findViewById(R.id.rl_all_story);
        // Three cells per row; the header row comes from the adapter.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, 3);
        rlAllStory.setLayoutManager(gridLayoutManager);
        // Inflated with the grid as parent only for layout params and not attached, because the
        // adapter installs it as its header.
        header = (FrameLayout) inflater.inflate(R.layout.header_story_pager, rlAllStory, false);
        // Must come before the layout managers below, since this binding is what fills rlHitStory,
        // rlNewStory and rlAnchorStory.
        unbinder = ButterKnife.bind(this, header);
        storyMusicSpecialPresenter = new HelpSleepListPresenter(this);
        svProgressHUD = new SVProgressHUD(mActivity);

        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(getActivity());
        linearLayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        rlHitStory.setLayoutManager(linearLayoutManager1);


        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getActivity());
        linearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        rlNewStory.setLayoutManager(linearLayoutManager2);


        LinearLayoutManager linearLayoutManager3 = new LinearLayoutManager(getActivity());
        linearLayoutManager3.setOrientation(LinearLayoutManager.HORIZONTAL);
        rlAnchorStory.setLayoutManager(linearLayoutManager3);

        // Fills one grid cell per special from mList and opens its detail screen when tapped.
        allStoryAdapter = new SimpleRecyclerAdapter<HelpSleepMusicSpecial>(mActivity, mList, R.layout.item_all_story) {
            @Override
            public void convert(BaseRecyclerAdapter.BaseViewHolder holder, HelpSleepMusicSpecial item, int position) {
                // Shows the play count in units of ten thousand with a w suffix; for an integral
                // count the division happens before the cast, so 25000 shows as 2.0w.
                holder.setText2(R.id.tv_allstory_number, (float) (item.getPlayNum() / 10000) + "w");
                holder.setText2(R.id.tv_allstory_author, item.getAnchorName());
                // Picks the title by the saved language, defaulting to zh: zh_TW uses getNameZh,
                // en uses getNameEn, any other value uses getName.
                String language = PrefsUtils.getString("KEY_LANGUAGE", "zh");
                if (language.equals("zh_TW")) {
                    holder.setText2(R.id.all_story_name, item.getNameZh());

                } else if (language.equals("en")) {
                    holder.setText2(R.id.all_story_name, item.getNameEn());

                } else {
                    holder.setText2(R.id.all_story_name, item.getName());

                }

                // Specials whose source is XMLY get one source label; every other source,
                // including null, gets the other string resource.
                if ("XMLY".equals(item.getSource())) {
                    holder.setText2(R.id.tv_allstory_xmly, getActivity().getResources().getString(R.string.tv_allstiry_xmly));
                } else {
                    holder.setText2(R.id.tv_allstory_xmly, getActivity().getResources().getString(R.string.snail_sleep_comment));
                }
                ImageLoader.loadRoundImage((ImageView) holder.findView(R.id.iv_allstory_pic), item.getCover(),
                        R.drawable.bg_anchor_one_story,10);
                holder.setItemClickListener(new View.OnClickListener() {

                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        Intent intent = new Intent(mActivity, StoryInfoActivity.class);
                        // The detail activity reads the special's unique id under the
                        // StorySpecialId key.
                        intent.putExtra("StorySpecialId", item.getSpecialUnique());
                        mActivity.startActivity(intent);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            }
        };

        allStoryAdapter.setHeaderView(header);
        rlAllStory.setAdapter(allStoryAdapter);
        // Only load-more is enabled, which is why onRefresh below has no body.
        rlAllStory.setLoadingMoreEnabled(true);
        rlAllStory.setPullRefreshEnabled(false);

        rlAllStory.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // Waits 1 s, then advances the offset and requests that page; the grid's loading
                // indicator is ended later by the hot-list or failure callbacks.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                            offset = offset + 100;
                            storyMusicSpecialPresenter.loadSpecialList(offset+"");
                    }
                },1000);
            }
        });

    }

    @Override
    protected int setContentLayout() {
        return R.layout.pager_story_new;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void obtainData() {
        // Only a visible page shows the progress dialog and schedules the load; a hidden page
        // waits for setUserVisibleHint(true).
        if(getUserVisibleHint()) {
            showDialog();
            dataHandler.postDelayed(dataRunnable, 500);
        }
    }

    @Override
    protected void initListener() {


    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before the view exists the strips are not bound, so visibility changes are ignored until
        // isCreview is set.
        if(isCreview) {
            if (getUserVisibleHint()) {
                dataHandler.postDelayed(dataRunnable, 500);
            } else {
                // Cancels a pending load if the page is swiped away within the 500 ms delay.
                dataHandler.removeCallbacks(dataRunnable);
            }
        }
    }



    /**
     * 请求数据
     */
    private Handler dataHandler = new Handler();
    /**
     * Shows whatever the database already holds first, then fetches from the network on the first
     * run only, if a connection is available.
     */
    private Runnable dataRunnable = new Runnable() {
        @Override
        public void run() {
            dismissDialog();
            setStoryMusicData();
            setAnthorMusicData();
            if(!isLoad && NetworkUtils.isNetworkAvailable(getContext())){
                storyMusicSpecialPresenter.loadSpecialList(offset+"");
                storyMusicSpecialPresenter.loadAnchorList();
                isLoad = true;
            }
            // Asks the hot strip to lay out again after its adapter may have been replaced.
            rlHitStory.requestLayout();
         }
    };
    /**
     * 填充数据
     */
    private void setStoryMusicData() {
        // All specials of type 2 ordered by rank, highest first; no limit is applied.
        List<HelpSleepMusicSpecial> storyTop7Items = SleepDaoFactory.helpSleepMusicSpecialDao.queryBuilder().
                where(HelpSleepMusicSpecialDao.Properties.Specialtype.eq(2))
                .orderDesc(HelpSleepMusicSpecialDao.Properties.Rank).list();
        // An empty result leaves the grid and both strips unchanged; the hot and new strips are
        // refreshed only when this grid query finds rows.
        if (storyTop7Items.size() > 0) {
            mList.clear();
            mList.addAll(storyTop7Items);
            allStoryAdapter.showEndFooter();
            setHotStoryMusicData();
            setNewStoryMusicData();
        }
    }
    //热门故事列表
    private void setHotStoryMusicData() {
        // Hot specials of type 2, in query order without sorting or a limit.
        List<HelpSleepMusicSpecial> storyHotTop3Items = SleepDaoFactory.helpSleepMusicSpecialDao.queryBuilder().
                where(HelpSleepMusicSpecialDao.Properties.Specialtype.eq(2))
                .where(HelpSleepMusicSpecialDao.Properties.IsHot.eq(true))
                .list();
        if (storyHotTop3Items.size() > 0) {
            hitStoryAdapter = new HitStoryAdapter(getActivity(), storyHotTop3Items);
            rlHitStory.setAdapter(hitStoryAdapter);
        }
    }
    //最新故事列表
    private void setNewStoryMusicData() {
        // Specials of type 2, newest creation time first, without a limit.
        List<HelpSleepMusicSpecial> storyNewTop3Items = SleepDaoFactory.helpSleepMusicSpecialDao.queryBuilder().
                where(HelpSleepMusicSpecialDao.Properties.Specialtype.eq(2))
                .orderDesc(HelpSleepMusicSpecialDao.Properties.Created).list();
        if (storyNewTop3Items.size() > 0) {
            newStoryAdapter = new NewStoryAdapter(getActivity(), storyNewTop3Items);
            rlNewStory.setAdapter(newStoryAdapter);
        }
    }
    //主播讲故事列表
    private void setAnthorMusicData() {
        // Anchors whose content type is STORY; an empty result keeps the previous adapter.
        List<Anchor> storyAnchorItems = SleepDaoFactory.anchorDao.queryBuilder().
                where(AnchorDao.Properties.ContentType.eq("STORY")).build().list();
        if (storyAnchorItems.size() > 0) {
            anchorStoryAdapter = new AnchorStoryAdapter(getActivity(), storyAnchorItems);
            rlAnchorStory.setAdapter(anchorStoryAdapter);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the three header strip fields through the binding.
        unbinder.unbind();
        isCreview = false;
        isLoad = false;
        // Stops a pending load from running against a destroyed fragment.
        dataHandler.removeCallbacks(dataRunnable);
        if (storyMusicSpecialPresenter != null) {
            storyMusicSpecialPresenter.detach();
        }
    }

    @Override
    public void getSpecialListSuccess(){
        // The special list succeeded, so the hot list is requested next; the grid stays in its
        // loading state until that request answers.
        storyMusicSpecialPresenter.loadHotSpecialList();

    }

    @Override
    public void getSpecialListFail(String msg) {
        // Ends the loading indicator and redraws from whatever the database already holds.
        rlAllStory.refreshComplete();
        setStoryMusicData();
    }

    @Override
    public void getHotSpecialListSuccess(){
        // The load-more indicator is ended here and on both failure paths.
        rlAllStory.refreshComplete();
        setStoryMusicData();
    }

    @Override
    public void getHotSpecialListFail(String msg) {
        rlAllStory.refreshComplete();
        setStoryMusicData();
    }

    @Override
    public void getAnchorListSuccess() {
        // Success and failure both reread anchors from the database.
        setAnthorMusicData();
    }

    @Override
    public void getAnchorListFail(String msg) {
        setAnthorMusicData();
    }

    @Override
    public Activity getActivityContext() {
        // Hands the presenter the hosting activity, which is null while the fragment is detached.
        return getActivity();
    }
}
