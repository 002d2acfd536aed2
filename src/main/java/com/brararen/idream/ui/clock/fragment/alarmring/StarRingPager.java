/*
 * Shows a paged two-column staggered grid of rings from a StarRingPresenter, or stored rings when
 * offline, with one ring preselected from the fragment's SELECTED argument. The presenter calls
 * refreshRecycleView with each page. The refreshData flag, set by pull-to-refresh and cleared
 * after each delivery, chooses between replacing and appending. The preselected position is copied
 * into the adapter only when it is first built. Preview playback stops on refresh and when the
 * page is hidden, and the player is released with the view.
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
import com.brararen.idream.ui.clock.adapter.StarRingPagerAdapter;
import com.brararen.idream.ui.clock.alarm.StarRingPresenter;
import com.brararen.idream.ui.clock.model.RingState;
import com.brararen.idream.ui.widget.xrecyclerview.DensityUtils;
import com.brararen.idream.ui.widget.xrecyclerview.XRecyclerView;
import com.brararen.idream.utils.FileDownloader;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.NetworkUtils;
import com.brararen.idream.utils.audio.MediaPlayerManager;

import java.util.List;

public class StarRingPager extends BaseFragment implements StarRingView {
    Unbinder unbinder;
    @BindView(R.id.xrv_star_ring)
    XRecyclerView xrvStarRing;
    StaggeredGridLayoutManager staggeredGridLayoutManager;
    StarRingPagerAdapter starRingAdapter;
    RecyclerView.ItemDecoration mDecor;
    StarRingPresenter starRingPresenter;
    boolean refreshData = false;
    /**
     * Stays -1 when the fragment has no arguments. It is handed to the adapter only once, when the
     * adapter is created.
     */
    int selectPosition = -1;

    @Override
    protected int setContentLayout() {
        return R.layout.star_ring_list_layout;
    }

    @Override
    protected void initView() {
        // Created before initXRecyclerView and obtainData, whose listener and request use it.
        starRingPresenter = new StarRingPresenter(this);
        // Gives each cell 4dp left and right whichever span it is in, plus 8dp on top for adapter
        // position 0 only.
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
        // Online, the first page is requested; offline, the presenter shows locally stored rings.
        if (NetworkUtils.isNetworkAvailable((Context) getActivity())) {
            starRingPresenter.requestStarRings();
        } else {
            starRingPresenter.showLocalRings();
        }
    }

    @Override
    protected void initListener() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Views are bound before initView, since initXRecyclerView configures xrvStarRing straight
        // away.
        unbinder = ButterKnife.bind(this, view);
        Bundle bundle = getArguments();
        // With no arguments bundle is null and the caught exception leaves selectPosition at -1. A
        // bundle without the key yields 0 from getInt.
        try {
            selectPosition = bundle.getInt("SELECTED");
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        initView();
        obtainData();
        initListener();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind also sets xrvStarRing to null, so the list must not be touched after this.
        unbinder.unbind();
        starRingAdapter = null;
        MediaPlayerManager.getInstance(getActivity()).release();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void initXRecyclerView() {
        // Two vertical spans with gap handling disabled. Span assignments are invalidated on each
        // scroll-state change.
        staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        xrvStarRing.setLayoutManager(staggeredGridLayoutManager);
        // Removing first keeps one copy of the decoration if this runs more than once.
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
                // Stops any preview, resets the presenter to page 1, and flags the coming page as
                // a replacement.
                MediaPlayerManager.getInstance(getActivity()).stop();
                starRingPresenter.page = 1;
                starRingPresenter.requestStarRings();
                refreshData = true;
            }

            @Override
            public void onLoadMore() {
                // Uses the presenter's current page value; only onRefresh resets it here.
                starRingPresenter.requestStarRings();
            }
        });
    }

    @Override
    public void refreshRecycleView(List<RingState> starRingEntities) {
        // The first delivery builds the adapter, with the presenter placing the selected ring
        // first. A NullPointerException leaves the adapter null, so the next delivery retries this
        // path.
        if (starRingAdapter == null) {
            try {
                starRingPresenter.placeSelectedRing(starRingEntities);
                starRingAdapter = new StarRingPagerAdapter(getActivity(), starRingEntities);
                // Set right after construction so the adapter starts with the argument's
                // preselected position.
                starRingAdapter.selectedPosition = selectPosition;
            } catch (NullPointerException e) {
                e.printStackTrace();
                starRingAdapter = null;
            }
            if (starRingAdapter != null)
                xrvStarRing.setAdapter(starRingAdapter);
        } else {
            if (refreshData) {
                xrvStarRing.refreshComplete();
                // Only a refresh re-places the selected ring. Load-more pages are passed on as
                // they arrive.
                starRingPresenter.placeSelectedRing(starRingEntities);
            } else {
                xrvStarRing.loadMoreComplete();
            }
            starRingAdapter.replaceData(starRingEntities, refreshData);
        }

        // Cleared after every delivery, so one pull-to-refresh affects exactly one page.
        refreshData = false;
    }

    @Override
    public void setLoadMoreEnable(boolean enable) {
        // Switches loading-more itself on or off, unlike SnailRingPager, which shows a no-more
        // state instead.
        xrvStarRing.setLoadingMoreEnabled(enable);
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels pending downloads and emits DESTROY on the base lifecycle subject.
        FileDownloader.cancelAll();
        getLifeSubject().onNext(LifecycleEvent.DESTROY);
    }

    @Override
    public void onVisableChange(boolean isVisable) {
        super.onVisableChange(isVisable);
        LogUtils.debug("SnailRingPager 是否可见：" + isVisable);
        // Hidden: stop playback and reset the adapter's playing state. Shown: refresh the
        // selection from the alarm, but only once an adapter exists.
        if (!isVisable) {
            MediaPlayerManager.getInstance(getActivity()).stop();
            if (starRingAdapter != null) {
                starRingAdapter.resetPlayingState();
            }
        } else if (starRingAdapter != null) {
            starRingAdapter.refreshSelectionFromAlarm();
        }
    }

}
