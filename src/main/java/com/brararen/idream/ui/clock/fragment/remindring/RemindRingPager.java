/*
 * Fragment that shows pages of rings in a two-column staggered grid and is fed by a
 * StarRemindRingPresenter. onCreateView binds the views, reads a preselected position from the
 * arguments, then runs initView, obtainData and initListener in that order. initView must come
 * first because it creates the presenter and sets up the grid. The presenter delivers each result
 * to refreshRecycleView, which builds the adapter from the first result and later replaces or
 * appends data depending on the refreshData flag. Hiding the fragment stops playback and deselects
 * all rings; showing it again resyncs the selected ring.
 */
package com.brararen.idream.ui.clock.fragment.remindring;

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
import com.brararen.idream.ui.clock.adapter.RemindRingPagerAdapter;
import com.brararen.idream.ui.clock.model.RingState;
import com.brararen.idream.ui.widget.xrecyclerview.DensityUtils;
import com.brararen.idream.ui.widget.xrecyclerview.XRecyclerView;
import com.brararen.idream.utils.FileDownloader;
import com.brararen.idream.utils.NetworkUtils;
import com.brararen.idream.utils.SnailLogger;
import com.brararen.idream.utils.audio.MediaPlayerManager;

import java.util.List;

public class RemindRingPager extends BaseFragment implements StarRemindRingView {

  /**
   * 采用瀑布流管理布局
   */
  StaggeredGridLayoutManager staggeredGridLayoutManager;
  /**
   * 实现xrecyclerview跟布局StaggeredGridLayoutManager实现瀑布流后的间距操作
   */
  private RecyclerView.ItemDecoration mDecor;
  RemindRingPagerAdapter remindRingPagerAdapter;
  StarRemindRingPresenter remindRingPresenter;
  Unbinder unbinder;
  /**
   * Set by pull-to-refresh and reset after every refreshRecycleView, telling it whether a result
   * replaces the list (true) or is a further page (false).
   */
  boolean refreshData = false;
  /**
   * Stays -1 unless the "SELECTED" argument is read; copied into the new adapter's pendingPosition
   * when the first result arrives.
   */
  int selectPosition = -1;
  @BindView(R.id.xrv_star_ring)
  XRecyclerView xrvStarRing;

  public RemindRingPager() {
  }

  @Override
  protected void initView() {
    remindRingPresenter = new StarRemindRingPresenter(this);
    mDecor = new RecyclerView.ItemDecoration() {
      @Override
      public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // In this two-column grid the span index is 0 or 1. Both branches add 4dp on each side, so
        // neighbouring columns end up 8dp apart and the outer edges 4dp. Only adapter position 0
        // gets an extra 8dp on top.
        int position = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
        if (position % 2 == 0) {
          outRect.left = DensityUtils.dp2px(4);
          outRect.right = DensityUtils.dp2px(4);
        } else {
          outRect.left = DensityUtils.dp2px(4);
          outRect.right = DensityUtils.dp2px(4);
        }
        if (parent.getChildAdapterPosition(view) == 0) {
          outRect.top = DensityUtils.dp2px(8);
        }
      }
    };
    initXRecyclerView();
  }


  @Override
  protected void initListener() {

  }

  @Override
  protected int setContentLayout() {
    return R.layout.star_ring_list_layout;
  }

  @Override
  protected void obtainData() {
    // Network availability picks a remote first load or the local loader.
    if (NetworkUtils.isNetworkAvailable((Context) getActivity())) {
      remindRingPresenter.loadRings();
    } else {
      remindRingPresenter.loadLocalRings();
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View convertView = super.onCreateView(inflater, container, savedInstanceState);
    unbinder = ButterKnife.bind(this, convertView);

    Bundle bundle = getArguments();
    // getArguments returns null when no arguments were set, so the catch leaves selectPosition at
    // -1. A bundle without the key gives 0, because that is getInt's default.
    try {
      selectPosition = bundle.getInt("SELECTED");
    } catch (NullPointerException e) {
      e.printStackTrace();
    }
    // initView must precede obtainData: obtainData calls into the presenter that initView creates.
    initView();
    obtainData();
    initListener();
    return convertView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
    // Dropping the adapter makes the next created view build a fresh one from its first result
    // instead of updating one tied to the old RecyclerView.
    remindRingPagerAdapter = null;
    MediaPlayerManager.getInstance(getActivity()).release();
  }


  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
  }

  private void initXRecyclerView() {
    staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
    staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
    xrvStarRing.setLayoutManager(staggeredGridLayoutManager);
    xrvStarRing.removeItemDecoration(mDecor);
    xrvStarRing.addItemDecoration(mDecor);
    xrvStarRing.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        //防止item位置互换
        staggeredGridLayoutManager.invalidateSpanAssignments();
      }
    });

    xrvStarRing.setLoadingMoreEnabled(true);
    xrvStarRing.setPullRefreshEnabled(true);
    xrvStarRing.setLoadingListener(new XRecyclerView.LoadingListener() {
      @Override
      public void onRefresh() {
        // Playback stops and the presenter's page is reset to 1, so the reload starts from the
        // first page. refreshData is set right after the request.
        MediaPlayerManager.getInstance(getActivity()).stop();
        remindRingPresenter.page = 1;
        remindRingPresenter.loadRings();
        refreshData = true;
      }

      @Override
      public void onLoadMore() {
        // Loads whatever page the presenter currently holds, with no reset.
        remindRingPresenter.loadRings();
      }
    });


  }

  @Override
  public void refreshRecycleView(List<RingState> newList) {
    // First result: the selected ring is placed into the list and the adapter is built with the
    // pending position. On a NullPointerException the adapter stays null, so the next result takes
    // this branch again.
    if (remindRingPagerAdapter == null) {
      try {
        remindRingPresenter.placeSelectedRing(newList);
        remindRingPagerAdapter = new RemindRingPagerAdapter(getActivity(), newList);
        remindRingPagerAdapter.pendingPosition = selectPosition;
      } catch (NullPointerException e) {
        e.printStackTrace();
        remindRingPagerAdapter = null;
      }
      if (remindRingPagerAdapter != null) {
        xrvStarRing.setAdapter(remindRingPagerAdapter);
      }
    } else {
      // After a refresh, the refresh indicator is finished and the selected ring is placed again
      // into the new first page. Otherwise the load-more indicator is finished. updateData then
      // gets the same flag.
      if (refreshData) {
        xrvStarRing.refreshComplete();
        remindRingPresenter.placeSelectedRing(newList);
      } else {
        xrvStarRing.loadMoreComplete();
      }
      remindRingPagerAdapter.updateData(newList, refreshData);

    }
    // Reset so the next result counts as a further page unless another refresh sets the flag.
    refreshData = false;
  }

  @Override
  public void setLoadMoreEnable(boolean enable) {
    xrvStarRing.setLoadingMoreEnabled(enable);
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    FileDownloader.cancelAll();
  }

  @Override
  public void onVisableChange(boolean isVisable) {
    super.onVisableChange(isVisable);
    SnailLogger.debug("SnailRingPager 是否可见：" + isVisable);
    // Playback is stopped whenever the fragment is hidden. The adapter checks matter because
    // visibility can change before the first result has created it.
    if (!isVisable) {
      MediaPlayerManager.getInstance(getActivity()).stop();
      if (remindRingPagerAdapter != null)
        remindRingPagerAdapter.deselectAll();
    } else {
      if (remindRingPagerAdapter != null) {
        remindRingPagerAdapter.syncSelectedRing();
      }
    }
  }
}
