/*
 * Shows a paged two-column staggered grid of rings from a SnailRingPresenter, or locally stored
 * rings when no network is available. The fragment is the presenter's view. The presenter pushes
 * each page into refreshRecycleView, and the refreshData flag set by pull-to-refresh decides
 * whether that page replaces the list or extends it. snailRingEntities mirrors the rows handed to
 * the adapter so clearSelect can unselect them all. Preview playback through the shared
 * MediaPlayerManager stops on refresh and when the page is hidden, and is released with the view.
 */
package com.brararen.idream.ui.clock.fragment.alarmring;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brararen.idream.R;
import com.brararen.idream.ui.base.BaseFragment;
import com.brararen.idream.ui.base.LifecycleEvent;
import com.brararen.idream.ui.clock.adapter.SnailRingPagerAdapter;
import com.brararen.idream.ui.clock.alarm.SnailRingPresenter;
import com.brararen.idream.ui.clock.model.RingState;
import com.brararen.idream.ui.widget.xrecyclerview.DensityUtils;
import com.brararen.idream.ui.widget.xrecyclerview.XRecyclerView;
import com.brararen.idream.utils.FileDownloader;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.NetworkUtils;
import com.brararen.idream.utils.audio.MediaPlayerManager;

import java.util.ArrayList;
import java.util.List;

public class SnailRingPager extends BaseFragment implements SnailRingView {
    Unbinder unbinder;
    @BindView(R.id.xrv_star_ring)
    XRecyclerView xrvStarRing;
    StaggeredGridLayoutManager staggeredGridLayoutManager;
    SnailRingPagerAdapter snailRingPagerAdapter;
    RecyclerView.ItemDecoration mDecor;
    SnailRingPresenter snailRingPresenter;
    /**
     * Mirror of the adapter's rows. It is emptied on refresh and appended to on every later page,
     * so it matches what the grid shows.
     */
    List<RingState> snailRingEntities = new ArrayList<>();
    /**
     * Set in onRefresh, then read and always reset at the end of refreshRecycleView, so it affects
     * only the next page delivered.
     */
    boolean refreshData = false;

    @Override
    protected int setContentLayout() {
        return R.layout.star_ring_list_layout;
    }

    @Override
    protected void initView() {
        // Created first because obtainData and the loading listener both call into the presenter.
        snailRingPresenter = new SnailRingPresenter(this);
        // Gives every cell 4dp on the left and right whichever span it lands in, and 8dp on top
        // only for the view whose adapter position is 0.
        mDecor = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                       RecyclerView.State state) {
                StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams)
                        view.getLayoutParams();
                int position = layoutParams.getSpanIndex();
                if (position % 2 == 0) {
                    outRect.left = DensityUtils.dpToPx(4);
                    outRect.right = DensityUtils.dpToPx(4);
                } else {
                    outRect.left = DensityUtils.dpToPx(4);
                    outRect.right = DensityUtils.dpToPx(4);
                }
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = DensityUtils.dpToPx(8);
                }
            }
        };
        initXRecyclerView();

    }

    @Override
    protected void obtainData() {
        // With a network the first page is requested; without one the presenter shows stored rings
        // instead.
        if (NetworkUtils.isNetworkAvailable((Context) getActivity())) {
            snailRingPresenter.requestSnailRings();
        } else {
            snailRingPresenter.showLocalRings();
        }
    }

    @Override
    protected void initListener() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding has to come before initView, because initXRecyclerView uses xrvStarRing at once.
        // initView then creates the presenter that obtainData needs.
        unbinder = ButterKnife.bind(this, view);
        initView();
        obtainData();
        initListener();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        xrvStarRing = null;
        unbinder.unbind();
        snailRingPagerAdapter = null;
        // Releases the shared player so a ring preview does not outlive the list.
        MediaPlayerManager.getInstance(getActivity()).release();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void initXRecyclerView() {
        // Two vertical spans with gap handling off. The scroll listener below invalidates span
        // assignments on every scroll-state change, so cells can be reassigned to columns.
        staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        xrvStarRing.setLayoutManager(staggeredGridLayoutManager);
        // Removing before adding keeps a single copy of the decoration if this method runs again
        // on the same list.
        xrvStarRing.removeItemDecoration(mDecor);
        xrvStarRing.addItemDecoration(mDecor);
        xrvStarRing.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                staggeredGridLayoutManager.invalidateSpanAssignments();
            }
        });

        xrvStarRing.setLoadingMoreEnabled(true);//允许加载更多下拉刷新
        xrvStarRing.setPullRefreshEnabled(true);
        xrvStarRing.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Stops any preview, restarts from page 1, and marks the coming result as a
                // replacement rather than an append.
                MediaPlayerManager.getInstance(getActivity()).stop();
                snailRingPresenter.page = 1;
                snailRingPresenter.requestSnailRings();
                refreshData = true;
            }

            @Override
            public void onLoadMore() {
                // Requests with whatever page value the presenter holds; only onRefresh resets it
                // here.
                snailRingPresenter.requestSnailRings();
            }
        });
    }


    /**
     * Unselects every mirrored row and redraws. The adapter must already exist, which happens only
     * after a first page has been delivered.
     */
    public void clearSelect() {
        for (int i = 0; i < snailRingEntities.size(); i++) {
            snailRingEntities.get(i).setSelected(false);
        }
        snailRingPagerAdapter.notifyDataSetChanged();
    }

    /**
     * The first call builds and attaches the adapter. Later calls end the pull-refresh or
     * load-more indicator and hand the page to the adapter. For example, a refresh with 20 rows
     * empties the mirror and leaves it holding those 20.
     */
    @Override
    public void refreshRecycleView(List<RingState> starRingEntities) {
        if (snailRingPagerAdapter == null) {
            // A NullPointerException here leaves the adapter null and unattached, so the next
            // delivery takes this first-page path again.
            try {
                snailRingPresenter.addSelectedRing(starRingEntities);
                snailRingPagerAdapter = new SnailRingPagerAdapter(getActivity(), starRingEntities);
                snailRingEntities.clear();
                snailRingEntities.addAll(starRingEntities);
            } catch (NullPointerException e) {
                e.printStackTrace();
                snailRingPagerAdapter = null;
            }
            if (snailRingPagerAdapter != null)
                xrvStarRing.setAdapter(snailRingPagerAdapter);
        } else {
            if (refreshData) {
                xrvStarRing.refreshComplete();
                // On refresh the presenter marks the selected ring again, and the mirror is
                // emptied before the new rows are appended below.
                snailRingPresenter.addSelectedRing(starRingEntities);
                snailRingEntities.clear();
            } else {
                xrvStarRing.loadMoreComplete();
            }
            // refreshData is passed through so the adapter gets the same replace-or-append choice
            // as the mirror list.
            snailRingPagerAdapter.replaceRings(starRingEntities, refreshData);
            snailRingEntities.addAll(starRingEntities);
        }

        refreshData = false;
    }

    @Override
    public void setLoadMoreEnable(boolean enable) {
        // enable=false calls setNoMore(true), so the list shows its no-more state instead of
        // switching load-more off.
        xrvStarRing.setNoMore(!enable);
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels pending downloads and emits DESTROY on the base fragment's lifecycle subject.
        FileDownloader.cancelAll();
        getLifeSubject().onNext(LifecycleEvent.DESTROY);
    }

    @Override
    public void onVisableChange(boolean isVisable) {
        super.onVisableChange(isVisable);
        LogUtils.debug("SnailRingPager 是否可见：" + isVisable);
        // When hidden, playback stops and the adapter's playing marker is cleared. When shown with
        // an adapter, its selection is resynced with the alarm.
        if (!isVisable) {
            MediaPlayerManager.getInstance(getActivity()).stop();
            if (snailRingPagerAdapter != null) {
                snailRingPagerAdapter.clearPlayingState();
            }
        } else if (snailRingPagerAdapter != null) {
            snailRingPagerAdapter.syncSelectionWithAlarm();
        }
    }

}
