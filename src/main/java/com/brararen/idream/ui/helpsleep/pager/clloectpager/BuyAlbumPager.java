/*
 * Shows the user's purchased albums in a three-column grid with pull-to-refresh and paging. A
 * refresh asks for page 1 and replaces the list, while load-more asks for the next page, worked
 * out from how many albums are held, and appends to it. Both callbacks turn each network item into
 * an album bean marked "bought" and pass the shared albums list to the adapter. On failure, both
 * replace the list with the bought albums stored in the local database, highest rank first.
 * onCreateView must look up the list and empty views before initView and obtainData run, because
 * both use them.
 */
package com.brararen.idream.ui.helpsleep.pager.clloectpager;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.brararen.idream.R;
import com.brararen.idream.data.db.dbhelper.AlbumList511BeanDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.AlbumList511Bean;
import com.brararen.idream.data.network.CallSubscriber;
import com.brararen.idream.data.network.GsonManager;
import com.brararen.idream.data.network.model.ResultBean;
import com.brararen.idream.data.network.model.item.AlbumItem;
import com.brararen.idream.data.network.model.result.Result;
import com.brararen.idream.ui.base.BaseFragment;
import com.brararen.idream.ui.helpsleep.adapter.BoughtAlbumAdapter;
import com.brararen.idream.ui.widget.xrecyclerview.XRecyclerViewSimple;
import com.brararen.idream.utils.DensityUtils;
import com.brararen.idream.utils.helpsleep.HelpSleepFavorites;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class BuyAlbumPager extends BaseFragment {

    /**
     * Size of every page request. It also sets the next page number and marks a short page as the
     * last one.
     */
    public static final int PAGE_SIZE = 20;

    XRecyclerViewSimple recyclerView;//列表recyclerView
    LinearLayout emptyView;//空布局

    BoughtAlbumAdapter adapter;
    private GridLayoutManager layoutManager;
    /**
     * Shared by both callbacks and by the next-page calculation. The adapter is handed this same
     * list each time.
     */
    List<AlbumList511Bean> albums = new ArrayList<>();

    CallSubscriber<String> refreshCallback = new CallSubscriber<String>() {
        @Override
        public void onSuccess(String s) {
            // The refresh indicator stops before parsing, so it ends even if parsing throws.
            recyclerView.refreshComplete();
            ResultBean<Result<AlbumItem>> resultBean = GsonManager.getGson().
                    fromJson(s, new TypeToken<ResultBean<Result<AlbumItem>>>() {
                    }.getType());
            // Refresh replaces rather than appends: the old rows are cleared before page 1 is
            // added.
            albums.clear();
            for (AlbumItem item : resultBean.getResult().getEntities()) {
                AlbumList511Bean albumBean = item.toAlbumBean();
                HelpSleepFavorites.markAlbum(albumBean,"bought");
                albums.add(albumBean);
            }
            adapter.setAlbums(albums);
            // The empty view is toggled only here, after a successful refresh. The failure and
            // load-more paths leave it as it is.
            if(albums.size() > 0){
                emptyView.setVisibility(View.GONE);
            }else{
                emptyView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected Observable<String> getObservable() {
            // A refresh always asks for the first page.
            return HelpSleepFavorites.buyedObservable(1,PAGE_SIZE );
        }

        @Override
        public void onFailed(Throwable o) {
            recyclerView.refreshComplete();
            // Fallback: every locally stored album with Buy set to true, ordered by Rank
            // descending. It replaces whatever was shown before.
            List<AlbumList511Bean> temp=SleepDaoFactory.albumList511BeanDao
                    .queryBuilder().where(AlbumList511BeanDao.Properties.Buy.eq(true))
                    .orderDesc(AlbumList511BeanDao.Properties.Rank).list();
            if (albums != null && albums.size()>0){
                albums.clear();
            }
            albums.addAll(temp);
            adapter.setAlbums(albums);
        }

        @Override
        public void onJson(String json) {
            super.onJson(json);
        }
    };

    CallSubscriber<String> loadMoreCallback = new CallSubscriber<String>() {
        @Override
        public void onSuccess(String s) {
            ResultBean<Result<AlbumItem>> moreResultBean = GsonManager.getGson().
                    fromJson(s, new TypeToken<ResultBean<Result<AlbumItem>>>() {
                    }.getType());
            List<AlbumItem> lstMore = moreResultBean.getResult().getEntities();
            // A null page changes nothing and only ends the load-more state. A page shorter than
            // PAGE_SIZE marks the end of the list.
            if (null != lstMore) {
                for (AlbumItem albumItem : lstMore) {
                    AlbumList511Bean bean = albumItem.toAlbumBean();
                    HelpSleepFavorites.markAlbum(bean,"bought");
                    albums.add(bean);
                }
                adapter.setAlbums(albums);
                if (lstMore.size() < PAGE_SIZE) {
                    recyclerView.setNoMore(true);
                } else {
                    recyclerView.loadMoreComplete();
                }
            } else {
                recyclerView.loadMoreComplete();
            }
        }

        @Override
        protected Observable<String> getObservable() {
            // Next page from the count held. For example, 40 albums with PAGE_SIZE 20 gives 40 /
            // 20 + 1 = 3. Integer division means 45 albums also gives 3.
            return HelpSleepFavorites.buyedObservable(albums.size() / PAGE_SIZE + 1, PAGE_SIZE);
        }

        @Override
        public void onFailed(Throwable o) {
            // A failed page stops further paging, then shows the local bought albums in the same
            // way as a failed refresh.
            recyclerView.setNoMore(true);
            List<AlbumList511Bean> temp=SleepDaoFactory.albumList511BeanDao
                    .queryBuilder().where(AlbumList511BeanDao.Properties.Buy.eq(true))
                    .orderDesc(AlbumList511BeanDao.Properties.Rank).list();
            if (albums != null && albums.size()>0){
                albums.clear();
            }
            albums.addAll(temp);
            adapter.setAlbums(albums);
        }
    };

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {
        // Setup runs only while layoutManager is still null, so a later call to initView does not
        // add a second decoration or adapter.
        if (layoutManager == null) {
            layoutManager = new GridLayoutManager(getActivity(), 3);
            layoutManager.setOrientation(GridLayoutManager.VERTICAL);
            RecyclerView.ItemDecoration decoration = new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    int span = layoutManager.getSpanCount();
                    int spacing = DensityUtils.dp2px(18);
                    int index = parent.getChildAdapterPosition(view);
                    // position 0 is the header; grid items start at 1
                    if ( index > 0) {
                        // Spreads the spacing s evenly across 3 columns. With s = 54 px, column 0
                        // gets left 0 and right 36, column 1 gets left 18 and right 18, and column
                        // 2 gets left 36 and right 0. Each gap between columns is then 36 + 18 =
                        // 54, the outer edges get 0, and every item loses 36 px of width. A view
                        // with no adapter position (-1) falls to the header branch.
                        int column = (index - 1) % span;
                        outRect.left = column * spacing / span;
                        outRect.right = spacing -(column + 1) * spacing / span;
                        outRect.bottom = DensityUtils.dp2px(8);
                    }else {
                        outRect.top = DensityUtils.dp2px(18);
                        outRect.bottom=0;
                    }
                }
            };
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.addItemDecoration(decoration);
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setPullRefreshEnabled(true);
            recyclerView.setLoadingMoreEnabled(true);
            recyclerView.setEmptyOffset(DensityUtils.dp2px(123), 0);
            recyclerView.setDes("");
            recyclerView.setLoadingListener(new XRecyclerViewSimple.LoadingListener() {
                @Override
                public void onLoadMore() {
                    // Uses the same page formula as loadMoreCallback.getObservable, and hands that
                    // callback the result.
                    HelpSleepFavorites.loadBuyed(albums.size() / PAGE_SIZE + 1, PAGE_SIZE, loadMoreCallback);
                }

                @Override
                public void onRefresh() {
                    HelpSleepFavorites.loadBuyed(1, PAGE_SIZE, refreshCallback);
                }
            });
            // The adapter is created once here and then only fed new data through setAlbums.
            adapter = new BoughtAlbumAdapter(getContext(), layoutManager);
            recyclerView.setAdapter(adapter);

        }
    }

    @Override
    protected void obtainData() {
        // Loads only when no albums are held, so a view rebuilt on the same fragment instance
        // keeps its data and does not fetch again.
        if (albums.size() == 0) {
            HelpSleepFavorites.loadBuyed(1, PAGE_SIZE, refreshCallback);
        }
    }

    @Override
    protected int setContentLayout() {
        return R.layout.pager_hasbuy_album;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base view comes first, and both views are looked up before initView, because the
        // decoration, the callbacks and the empty-view toggle all use them.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        recyclerView = (XRecyclerViewSimple) view.findViewById(R.id.rl_all_buy_story);
        emptyView = (LinearLayout) view.findViewById(R.id.ll_no_data);
        initView();
        obtainData();
        initListener();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
