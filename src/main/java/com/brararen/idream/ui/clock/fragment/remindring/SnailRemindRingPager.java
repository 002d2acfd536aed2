/*
 * Fragment that lists rings in a two-column staggered grid, fed by a SnailRemindRingPresenter
 * through refreshRecycleView. It records whether a result came from the local loader: the
 * presenter is subclassed so every loadLocalRings call sets localData, and refreshRecycleView then
 * skips placeSelectedRing. onCreateView runs initView, obtainData and initListener in that order,
 * and initView must run first because it builds the presenter and the grid. Hiding the fragment
 * stops playback and clears playing states; showing it again resyncs the selected ring.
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
import com.brararen.idream.ui.clock.adapter.SnailRemindRingPagerAdapter;
import com.brararen.idream.ui.clock.model.RingState;
import com.brararen.idream.ui.widget.xrecyclerview.DensityUtils;
import com.brararen.idream.ui.widget.xrecyclerview.XRecyclerView;
import com.brararen.idream.utils.FileDownloader;
import com.brararen.idream.utils.NetworkUtils;
import com.brararen.idream.utils.SnailLogger;
import com.brararen.idream.utils.audio.MediaPlayerManager;

import java.util.List;

public class SnailRemindRingPager extends BaseFragment implements SnailRemindRingView {

  /**
   * 采用瀑布流管理布局
   */
  StaggeredGridLayoutManager staggeredGridLayoutManager;
  /**
   * 实现xrecyclerview跟布局StaggeredGridLayoutManager实现瀑布流后的间距操作
   */
  private RecyclerView.ItemDecoration mDecor;
  SnailRemindRingPagerAdapter remindRingPagerAdapter;
  SnailRemindRingPresenter remindRingPresenter;
  Unbinder unbinder;
  /**
   * Set by pull-to-refresh, reset after each result; true means the result replaces the list
   * instead of appending a page.
   */
  boolean refreshData = false;
  /**
   * True when the pending result comes from the local loader (offline, or the presenter's fallback
   * after a failed first page), which already adds the selected ring.
   */
  private boolean localData = false;
  @BindView(R.id.xrv_star_ring)
  XRecyclerView xrvStarRing;

  public SnailRemindRingPager() {

  }

  @Override
  protected void initView() {
    // The override catches every local load, including ones the presenter starts itself. The flag
    // is set before delegating, so a result delivered during super.loadLocalRings already sees it.
    remindRingPresenter = new SnailRemindRingPresenter(this) {
      @Override
      public void loadLocalRings() {
        localData = true;
        super.loadLocalRings();
      }
    };
    mDecor = new RecyclerView.ItemDecoration() {
      @Override
      public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Both branches give 4dp on each side, so columns are 8dp apart and outer edges 4dp. Only
        // adapter position 0 gets an 8dp top margin.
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
    // Offline, the first load goes to the local loader with localData already true.
    if (NetworkUtils.isNetworkAvailable((Context) getActivity())) {
      remindRingPresenter.loadRings();
    } else {
      localData = true;
      remindRingPresenter.loadLocalRings();
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View convertView = super.onCreateView(inflater, container, savedInstanceState);
    unbinder = ButterKnife.bind(this, convertView);
    // initView must precede obtainData, which calls the presenter that initView creates. No
    // arguments are read here.
    initView();
    obtainData();
    initListener();
    return convertView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
    // A null adapter makes the next created view build a fresh one from its first result.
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
        // Playback stops and the page resets to 1. localData is not touched, so a refresh answered
        // by the server re-places the selected ring.
        MediaPlayerManager.getInstance(getActivity()).stop();
        remindRingPresenter.page = 1;
        remindRingPresenter.loadRings();
        refreshData = true;
      }

      @Override
      public void onLoadMore() {
        remindRingPresenter.loadRings();
      }
    });


  }

  @Override
  public void refreshRecycleView(List<RingState> newList) {
    // Example: offline start sets localData, the local result arrives, placement is skipped, the
    // adapter is built and both flags reset. On a NullPointerException the adapter stays null and
    // the next result retries.
    if (remindRingPagerAdapter == null) {
      try {
        if (!localData) {
          remindRingPresenter.placeSelectedRing(newList);
        }
        remindRingPagerAdapter = new SnailRemindRingPagerAdapter(getActivity(), newList);
      }catch (NullPointerException e){
        e.printStackTrace();
        remindRingPagerAdapter = null;
      }
      if (remindRingPagerAdapter != null){
        xrvStarRing.setAdapter(remindRingPagerAdapter);
      }
    } else {
      // Only a refresh from the server re-places the selected ring; updateRings replaces data on
      // refresh and appends otherwise.
      if (refreshData) {
        xrvStarRing.refreshComplete();
        if (!localData) {
          remindRingPresenter.placeSelectedRing(newList);
        }
      } else {
        xrvStarRing.loadMoreComplete();
      }
      remindRingPagerAdapter.updateRings(newList, refreshData);

    }
    // Both flags are cleared after every result. The next one counts as an appended server page
    // unless a refresh or a local load sets them again.
    refreshData = false;
    localData = false;
  }

  @Override
  public void setLoadMoreEnable(boolean b) {
    xrvStarRing.setLoadingMoreEnabled(b);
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
    // Playback stops on hide. The adapter checks matter because visibility can change before any
    // result has created the adapter.
    if (!isVisable) {
      MediaPlayerManager.getInstance(getActivity()).stop();
      if (remindRingPagerAdapter != null)
        remindRingPagerAdapter.clearPlayingStates();
    } else {
      if (remindRingPagerAdapter != null) {
        remindRingPagerAdapter.syncSelectedRing();
      }
    }
  }
}
