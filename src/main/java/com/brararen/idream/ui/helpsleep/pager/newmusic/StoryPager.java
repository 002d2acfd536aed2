/*
 * Shows story albums in a two-column grid under a header that holds anchors and recommended
 * stories. It loads pages through StoryPresenter and reads the local database when offline or when
 * a refresh ends with nothing loaded. The fields loadType, pageIndex and category describe the
 * request in flight, and the presenter callbacks read loadType to decide whether to replace or
 * append albums and which spinner to stop. onCreateView binds the list view, then onViewCreated
 * runs initView, obtainData and initListener in that order. EventBus favorite and unfavorite
 * events, registered in onCreate and unregistered in onDestroy, flip the favorite flag on matching
 * albums in the list and header.
 */
package com.brararen.idream.ui.helpsleep.pager.newmusic;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.brararen.idream.R;
import com.brararen.idream.data.db.dbhelper.AlbumList511BeanDao;
import com.brararen.idream.data.db.dbhelper.AnchorDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.AlbumList511Bean;
import com.brararen.idream.data.db.model.AlbumListHeadBean;
import com.brararen.idream.data.db.model.Anchor;
import com.brararen.idream.event.music.AlbumEvent;
import com.brararen.idream.ui.base.BaseFragment;
import com.brararen.idream.ui.helpsleep.adapter.newmusic.StoryAdapter;
import com.brararen.idream.ui.helpsleep.presenter.newmusic.StoryView;
import com.brararen.idream.ui.helpsleep.presenter.newmusic.StoryPresenter;
import com.brararen.idream.ui.widget.xrecyclerview.LoadingMoreFooter;
import com.brararen.idream.ui.widget.xrecyclerview.MyGridLayoutManager;
import com.brararen.idream.ui.widget.xrecyclerview.XRecyclerViewSimplePreload;
import com.brararen.idream.utils.DensityUtils;
import com.brararen.idream.utils.NetworkUtils;
import com.brararen.idream.utils.StringUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StoryPager extends BaseFragment implements StoryView {

    /**
     * Inflated once in onCreateView and returned again if the view is created a second time, so
     * the list view and its setup survive view recreation.
     */
    private View rootView;
    private StoryPresenter presenter;
    /**
     * Header data; stays null until obtainData builds it with empty anchor and recommendation
     * lists, and updateAnchors and onRecommendLoaded do nothing while it is null.
     */
    private AlbumListHeadBean headBean;


    /**
     * Bound in onCreateView; updateAlbums calls setVisibility on it without a null check, so it
     * must be bound before any album result arrives.
     */
    XRecyclerViewSimplePreload recyclerView;
    /**
     * Also serves as the one-time setup flag for initView: once it exists, the adapter, decoration
     * and listeners are not attached again.
     */
    private MyGridLayoutManager layoutManager;
    private StoryAdapter adapter;

    /**
     * Holds every loaded page in order; a refresh clears it and load-more appends, and it is never
     * reassigned here, so the null checks on it always pass.
     */
    private List<AlbumList511Bean> albumList = new ArrayList<>();
    /**
     * Either "refresh" or "loadMore"; each trigger sets it before calling the presenter, and
     * onAlbumsLoaded and onLoadFinished read it when results come back.
     */
    private String loadType = "refresh";
    /**
     * One-based page number: reset to 1 by refresh, sort change and the first load, and raised by
     * one on each load-more.
     */
    private int pageIndex = 1;
    /**
     * Sort key passed to loadAlbums; starts as "default" and is replaced by the header's sort
     * listener.
     */
    private String category = "default";


    /**
     * 更新主播
     */
    private void updateAnchors(List<Anchor> anchorList) {
        // Only runs once obtainData has built the head; before that the anchors are dropped.
        if (headBean != null && headBean.anchors != null) {
            if (headBean != null && headBean.anchors != null && headBean.anchors.size() > 0) {
                headBean.anchors.clear();
            }
            // A null or empty list leaves the header with no anchors, since the old ones were
            // already cleared.
            if (anchorList != null && anchorList.size() > 0) {
                headBean.anchors.addAll(anchorList);
            }
            // refreshHead is set and the head handed to the adapter on every call, including one
            // that only cleared the anchors.
            headBean.refreshHead = true;
            if (adapter != null) {
                adapter.setHead(headBean);
            }
        }
    }

    /**
     * 更新专辑列表
     */
    private void updateAlbums(List<AlbumList511Bean> storyAlbumList) {
        // A refresh replaces the whole list with the given page, and load-more appends it. If the
        // list ends up empty, the list view is hidden.
        if ("refresh".equals(loadType) && albumList != null && albumList.size() > 0) {
            albumList.clear();
        }
        if (storyAlbumList != null && storyAlbumList.size() > 0) {
            albumList.addAll(storyAlbumList);
        }
        if (adapter != null) {
            adapter.setAlbums(albumList);
        }
        if (albumList != null && albumList.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.GONE);
        }
    }


    @Override
    public void onLoadFinished() {
        if (mSvProgressHUD != null && mSvProgressHUD.isShowing())
            mSvProgressHUD.dismiss();
        // For a refresh that produced no albums, falls back to cached rows with AlbumType 2 sorted
        // by Rank descending; going through onAlbumsLoaded both fills the list and calls
        // refreshComplete.
        if ("refresh".equals(loadType)) {
            if (albumList == null || albumList.size() <= 0) {
                List<AlbumList511Bean> temStoryList = SleepDaoFactory.albumList511BeanDao.queryBuilder().where(AlbumList511BeanDao.Properties.AlbumType.eq(2)).orderDesc(AlbumList511BeanDao.Properties.Rank).list();
                onAlbumsLoaded(temStoryList);
            }
            // Called again even if the fallback above already completed the refresh.
            if (recyclerView != null) {
                recyclerView.refreshComplete();//关闭刷新
            }
        } else {
            //加载更多
            if (recyclerView != null) {
                // A finished load-more is treated as the end of data: the footer gets 123dp
                // padding and no further pages are requested until onRefresh clears the padding.
                recyclerView.setFooterPadding(DensityUtils.dp2px(123), 0);
                recyclerView.setNoMore(true);
            }
        }
    }

    @Override
    public void onNoData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {
        if (layoutManager == null) {
            layoutManager = new MyGridLayoutManager(getContext(), 2);
            layoutManager.setOrientation(OrientationHelper.VERTICAL);
            // The adapter is built with span count 2 to match the grid layout manager and gets the
            // head layout for its header row.
            adapter = new StoryAdapter(getContext(), 2, true, R.layout.head_story_list);
            adapter.setSortListener(new StoryAdapter.OnSortChangeListener() {
                @Override
                public void onSortChanged(String sort) {
                    // A sort change restarts paging from page 1 with the new category; the loading
                    // HUD shown here is dismissed by onAlbumsLoaded, onLoadFinished or
                    // onLoadError.
                    category = sort;
                    loadType = "refresh";
                    pageIndex = 1;
                    if (null != mSvProgressHUD) {
                        mSvProgressHUD.showWithStatus("加载中");
                    }
                    presenter.loadAlbums(pageIndex, loadType, category);
                }
            });
            RecyclerView.ItemDecoration deco;
            deco = new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    // Spacing rule for a two-column grid: outer edges get 16dp, the 14dp gap is
                    // split between the two columns, and every row after the first gets 20dp on
                    // top.
                    final int spanCount = 2;
                    int space = DensityUtils.dp2px(14);
                    int pos = parent.getChildAdapterPosition(view);
                    // When the adapter reports a head, positions shift down by one, so the first
                    // album lands at pos 1; for example adapter position 3 becomes pos 2, the
                    // second album.
                    int headerCount = adapter.hasHead() ? 1 : 0;
                    if (headerCount > 0) {
                        pos -= 1;
                    }
                    // Negative and zero positions belong to the rows before the albums and get no
                    // offsets in either head case.
                    if (pos < 0) {
                        //HeaderView
                        outRect.set(0, 0, 0, 0);
                    } else if (pos == 0) {
                        //列表头部
                        if (adapter.hasHead()) {
                            outRect.set(0, 0, 0, 0);
                        } else {
                            outRect.set(0, 0, 0, 0);
                        }
                    } else {
                        // The load-more footer only gets 20dp above it and skips the column logic.
                        if (view instanceof LoadingMoreFooter) {
                            outRect.set(0, DensityUtils.dp2px(20), 0, 0);
                            return;
                        }
                        //列表项
                        int column = (pos - 1) % 2; //列数，从0开始
                        if (column == 0) {
                            outRect.left = DensityUtils.dp2px(16);
                            // With space 14dp, the left column gets 16dp on its left and 1*14/2 =
                            // 7dp on its right.
                            outRect.right = (column + 1) * space / spanCount;
                        } else if (column == 1) {
                            // The right column gets 14 - 1*14/2 = 7dp on its left, so the two
                            // halves add up to the full 14dp gap.
                            outRect.left = space - column * space / spanCount;
                            outRect.right = DensityUtils.dp2px(16);
                        }

                        // Positions 1 and 2 form the first row, which sits flush under the header;
                        // every later row gets 20dp.
                        if (pos == 1 || pos == 2) {
                            outRect.top = 0;
                        } else {
                            outRect.top = DensityUtils.dp2px(20);
                        }

                        outRect.bottom = 0;
                    }
                }
            };
            recyclerView.addItemDecoration(deco);
            recyclerView.setOutHeader(true);
            recyclerView.setItemAnimator(null);
            recyclerView.setLayoutManager(layoutManager);//设置布局管理器
            recyclerView.setPullRefreshEnabled(true);//开启下拉刷新
            recyclerView.setLoadingMoreEnabled(true);//开启触底加载更多
            recyclerView.setDes("");
            recyclerView.setLimitNumberToCallLoadMore(5);//设置提前加载的item数量，根据列表长度和加载速度设置
            recyclerView.setAdapter(adapter);//设置适配器
            recyclerView.setLoadingListener(new XRecyclerViewSimplePreload.LoadingListener() {
                @Override
                public void onLoadMore() {
                    // The page number rises before the network check, so an offline attempt still
                    // advances it.
                    loadType = "loadMore";
                    pageIndex += 1;
                    if (NetworkUtils.isNetworkAvailable(getContext())) {
                        presenter.loadAlbums(pageIndex, loadType, category);
                    } else {
                        //加载更多
                        if (recyclerView != null) {
                            recyclerView.setFooterPadding(DensityUtils.dp2px(123), 0);
                            recyclerView.setNoMore(true);
                        }
                    }
                }

                @Override
                public void onRefresh() {
                    //下拉刷新
                    loadType = "refresh";
                    pageIndex = 1;
                    if (recyclerView != null) {
                        // Removes the 123dp footer padding left by a no-more state, so paging can
                        // show its footer normally again.
                        recyclerView.setFooterPadding(0, 0);
                    }
                    // Online, a refresh reloads both anchors and page 1 of albums; offline it only
                    // stops the spinner and keeps the current list.
                    if (NetworkUtils.isNetworkAvailable(getContext())) {
                        presenter.loadAnchors("refresh");
                        presenter.loadAlbums(pageIndex, loadType, category);
                    } else {
                        if (recyclerView != null) {
                            recyclerView.refreshComplete();
                        }
                    }
                }
            });
        }
    }

    @Override
    protected void obtainData() {
        // The head is created only on the first call, so a reused view keeps its anchors and
        // recommendations.
        if (headBean == null) {
            headBean = new AlbumListHeadBean();
            headBean.storyRecos = new ArrayList<>();
            headBean.anchors = new ArrayList<>();
            // Online, anchors arrive later through onAnchorsLoaded or onRefreshAnchors; offline,
            // cached anchors with ContentType STORY are read at once, sorted by PlayNum
            // descending.
            if (NetworkUtils.isNetworkAvailable(getContext())) {
                //拉取网络数据
                presenter.loadAnchors("refresh");//获取主播
            } else {
                //拉取本地数据
                List<Anchor> anchorList = SleepDaoFactory.anchorDao.queryBuilder().where(AnchorDao.Properties.ContentType.eq("STORY")).orderDesc(AnchorDao.Properties.PlayNum).list();
                updateAnchors(anchorList);
            }
        }
        // Albums load only while the list is empty, so returning to a reused view does not fetch
        // page 1 again.
        if (albumList != null && albumList.size() == 0) {
            if (NetworkUtils.isNetworkAvailable(getContext())) {
                loadType = "refresh";
                pageIndex = 1;
                presenter.loadAlbums(pageIndex, loadType, category);
            } else {
                // Offline, the cached rows go straight into updateAlbums, since no pull-to-refresh
                // is running that needs completing.
                List<AlbumList511Bean> temStoryList = SleepDaoFactory.albumList511BeanDao.queryBuilder().where(AlbumList511BeanDao.Properties.AlbumType.eq(2)).orderDesc(AlbumList511BeanDao.Properties.Rank).list();
                updateAlbums(temStoryList);
            }
        }
    }

    @Override
    protected int setContentLayout() {
        return R.layout.pager_story;
    }

    @Override
    public void onRefreshAnchors(String type) {
        // After a refresh request for anchors, cached STORY anchors fill the header only if it
        // still has none.
        if ("refresh".equals(type)) {
            if (headBean != null && headBean.anchors != null && headBean.anchors.size() <= 0) {
                List<Anchor> anchorList = SleepDaoFactory.anchorDao.queryBuilder().where(AnchorDao.Properties.ContentType.eq("STORY")).orderDesc(AnchorDao.Properties.PlayNum).list();
                updateAnchors(anchorList);
            }
        }
    }

    @Override
    public void onAnchorsLoaded(List<Anchor> anchorList) {
        updateAnchors(anchorList);
    }


    @Override
    public void onAlbumsLoaded(List<AlbumList511Bean> storyAlbumList) {
        if (mSvProgressHUD != null && mSvProgressHUD.isShowing())
            mSvProgressHUD.dismiss();
        updateAlbums(storyAlbumList);
        if (recyclerView != null) {
            // loadType decides which spinner stops: refreshComplete after a refresh or sort
            // change, loadMoreComplete after a page append.
            if ("refresh".equals(loadType)) {
                recyclerView.refreshComplete();
            } else {
                recyclerView.loadMoreComplete();
            }
        }
    }

    @Override
    public void onLoadError() {
        if (mSvProgressHUD != null && mSvProgressHUD.isShowing())
            mSvProgressHUD.dismiss();
        // Any load error marks the list as having no more pages with 123dp footer padding, which a
        // later onRefresh resets to 0.
        if (recyclerView != null) {
            recyclerView.setFooterPadding(DensityUtils.dp2px(123), 0);
            recyclerView.setNoMore(true);
        }
    }

    @Override
    public void onRecommendLoaded(List<AlbumList511Bean> storyRecommendList) {
        // Same replace-then-push pattern as updateAnchors, applied to the recommended stories; a
        // null or empty list clears them.
        if (headBean != null && headBean.storyRecos != null) {
            if (headBean != null && headBean.storyRecos != null && headBean.storyRecos.size() > 0) {
                headBean.storyRecos.clear();
            }
            if (storyRecommendList != null && storyRecommendList.size() > 0) {
                headBean.storyRecos.addAll(storyRecommendList);
            }
            headBean.refreshHead = true;
            if (adapter != null) {
                adapter.setHead(headBean);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per fragment instance; it must exist before onViewCreated, since obtainData
        // and the list listeners call it.
        if (presenter == null) {
            presenter = new StoryPresenter(this);
        }
        // Paired with the unregister in onDestroy; the subscriber method below receives album
        // events on the main thread.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated only once; later calls return the same root, and initView then skips setup
        // because layoutManager already exists.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.pager_story, null);
        }
        // Looked up on every call, which returns the same view while rootView is reused.
        recyclerView = (XRecyclerViewSimplePreload) rootView.findViewById(R.id.xrv);
        isViewCreated = true;
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isLazyLoad = false;
        // initView must run before obtainData: offline, obtainData updates the list at once, and
        // without the adapter the albums would not reach the grid.
        initView();
        obtainData();
        initListener();

    }


    @Override
    public void onDestroy() {
        if (mSvProgressHUD != null && mSvProgressHUD.isShowing())
            mSvProgressHUD.dismiss();
        // Runs before the EventBus unregister and the base class teardown.
        if (presenter != null) {
            presenter.detachView();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final AlbumEvent event) {
        // Events without an album unique are ignored.
        if (event == null) {
            return;
        }
        final String unique = event.getAlbumUnique();
        if (StringUtils.isEmpty(unique)) {
            return;
        }
        String type = event.getAction();
        // An unfavorite event may carry several uniques separated by commas, such as "a,b", which
        // becomes ["a","b"]; every album whose unique is in that list is marked not favorite.
        if ("ALBUM_UNFAVORITE".equals(type)) {
            try {
                //1、设置列表数据源中的此专辑为未收藏
                if (albumList != null && albumList.size() > 0) {
                    if (unique.contains(",")) {
                        String[] uniques = unique.split(",");
                        if (uniques != null && uniques.length > 0) {
                            final List ids = Arrays.asList(uniques);
                            // The stream runs over a copy of albumList; emission starts on an io
                            // thread, but observeOn comes before filter, so both the filter and
                            // the consumer run on the main thread.
                            Observable.fromIterable(new ArrayList<>(albumList))
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .filter(new Predicate<AlbumList511Bean>() {
                                        @Override
                                        public boolean test(AlbumList511Bean album511Bean) throws Exception {
                                            return album511Bean != null && ids != null && !StringUtils.isEmpty(album511Bean.getAlbumUnique()) && ids.contains(album511Bean.getAlbumUnique());
                                        }
                                    }).subscribe(new Consumer<AlbumList511Bean>() {
                                @Override
                                public void accept(AlbumList511Bean album511Bean) throws Exception {
                                    if (album511Bean != null) {
                                        album511Bean.setFavorite(false);
                                        if (adapter != null) {
                                            // The adapter is notified once for each matching
                                            // album, not once per event.
                                            adapter.notifyDataSetChanged();
                                        }
                                    }
                                }
                            });
                        }
                    } else {
                        // A single unique is matched exactly against each album's unique.
                        Observable.fromIterable(new ArrayList<>(albumList))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .filter(new Predicate<AlbumList511Bean>() {
                                    @Override
                                    public boolean test(AlbumList511Bean album511Bean) throws Exception {
                                        return album511Bean != null && !StringUtils.isEmpty(unique) && unique.equals(album511Bean.getAlbumUnique());
                                    }
                                }).subscribe(new Consumer<AlbumList511Bean>() {
                            @Override
                            public void accept(AlbumList511Bean album511Bean) throws Exception {
                                if (album511Bean != null) {
                                    album511Bean.setFavorite(false);
                                    if (adapter != null) {
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        });
                    }
                }
                //2、设置head数据源中的此专辑为未收藏
                if (headBean != null && headBean.storyRecos != null && headBean.storyRecos.size() > 0) {
                    // Header recommendations are iterated directly and only their flags change;
                    // the adapter is not notified for them here.
                    List<AlbumList511Bean> temList = headBean.storyRecos;
                    if (unique.contains(",")) {
                        String[] uniques = unique.split(",");
                        if (uniques != null && uniques.length > 0) {
                            final List ids = Arrays.asList(uniques);
                            Observable.fromIterable(temList)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .filter(new Predicate<AlbumList511Bean>() {
                                        @Override
                                        public boolean test(AlbumList511Bean album511Bean) throws Exception {
                                            return album511Bean != null && ids != null && !StringUtils.isEmpty(album511Bean.getAlbumUnique()) && ids.contains(album511Bean.getAlbumUnique());
                                        }
                                    }).subscribe(new Consumer<AlbumList511Bean>() {
                                @Override
                                public void accept(AlbumList511Bean album511Bean) throws Exception {
                                    if (album511Bean != null) {
                                        album511Bean.setFavorite(false);
                                    }
                                }
                            });
                        }
                    } else {
                        Observable.fromIterable(temList)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .filter(new Predicate<AlbumList511Bean>() {
                                    @Override
                                    public boolean test(AlbumList511Bean album511Bean) throws Exception {
                                        return album511Bean != null && !StringUtils.isEmpty(unique) && unique.equals(album511Bean.getAlbumUnique());
                                    }
                                }).subscribe(new Consumer<AlbumList511Bean>() {
                            @Override
                            public void accept(AlbumList511Bean album511Bean) throws Exception {
                                if (album511Bean != null) {
                                    album511Bean.setFavorite(false);
                                }
                            }
                        });
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("ALBUM_FAVORITE".equals(type)) {
            //收藏 类型 STORY
            String albumType = event.getContentType();
            // The catch covers exceptions thrown while building the streams, and the stack trace
            // is printed.
            try {
                // Favorite events are handled only for STORY content, and the unique is compared
                // whole: "a,b" matches only an album whose unique is exactly "a,b".
                if ("STORY".equals(albumType)) {
                    if (albumList != null && albumList.size() > 0) {
                        Observable.fromIterable(new ArrayList<>(albumList))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .filter(new Predicate<AlbumList511Bean>() {
                                    @Override
                                    public boolean test(AlbumList511Bean album511Bean) throws Exception {
                                        return album511Bean != null && !StringUtils.isEmpty(unique) && unique.equals(album511Bean.getAlbumUnique());
                                    }
                                }).subscribe(new Consumer<AlbumList511Bean>() {
                            @Override
                            public void accept(AlbumList511Bean album511Bean) throws Exception {
                                if (album511Bean != null) {
                                    album511Bean.setFavorite(true);
                                    if (adapter != null) {
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        });
                    }
                    // The header recommendations get the favorite flag set without an adapter
                    // notification, as in the unfavorite branch.
                    if (headBean != null && headBean.storyRecos != null && headBean.storyRecos.size() > 0) {
                        Observable.fromIterable(headBean.storyRecos)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .filter(new Predicate<AlbumList511Bean>() {
                                    @Override
                                    public boolean test(AlbumList511Bean album511Bean) throws Exception {
                                        return album511Bean != null && !StringUtils.isEmpty(unique) && unique.equals(album511Bean.getAlbumUnique());
                                    }
                                }).subscribe(new Consumer<AlbumList511Bean>() {
                            @Override
                            public void accept(AlbumList511Bean album511Bean) throws Exception {
                                if (album511Bean != null) {
                                    album511Bean.setFavorite(true);
                                }
                            }
                        });
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
