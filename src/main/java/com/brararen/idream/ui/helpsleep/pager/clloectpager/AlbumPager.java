/*
 * Shows the user's favorite albums in a three-column grid that supports pull-to-refresh and paged
 * load-more. obtainData binds a CollectAlbumAdapter over the shared data list and, when that list
 * is empty, requests page one through subscriber. subscriber replaces the list with a server page,
 * and loadMoreSubscriber appends the next page to it. Both callbacks mark each entry as a favorite
 * and pass the whole list to saveStorySpecials. When a first-page request fails, favorites stored
 * in the local DAO are shown instead.
 */
package com.brararen.idream.ui.helpsleep.pager.clloectpager;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.reflect.TypeToken;
import com.brararen.idream.R;
import com.brararen.idream.data.db.dbhelper.HelpSleepMusicSpecialDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.HelpSleepMusicSpecial;
import com.brararen.idream.data.network.CallSubscriber;
import com.brararen.idream.data.network.model.ResultBean;
import com.brararen.idream.data.network.model.item.AlbumItem;
import com.brararen.idream.data.network.model.result.Result;
import com.brararen.idream.ui.base.BaseFragment;
import com.brararen.idream.ui.helpsleep.adapter.CollectAlbumAdapter;
import com.brararen.idream.ui.helpsleep.adapter.SpacingItemDecoration;
import com.brararen.idream.ui.widget.xrecyclerview.XRecyclerView;
import com.brararen.idream.utils.helpsleep.HelpSleepFavorites;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class AlbumPager extends BaseFragment {

    @BindView(R.id.rl_all_collect_story)
    XRecyclerView rlAllCollectStory;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    Unbinder unbinder;
    /**
     * Items per request; also used to work out the next page number and whether another page may
     * exist.
     */
    public static final int PAGESIZE = 30;

    public CollectAlbumAdapter collectAlbumAdapter;

    /**
     * The single list shared by the adapter and both subscribers; it is given to the adapter in
     * obtainData and edited in place, so each change is followed by fillItems and
     * notifyDataSetChanged.
     */
    List<HelpSleepMusicSpecial> data = new ArrayList<>();
    public boolean isallchoice = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding must happen before initView and obtainData, which dereference rlAllCollectStory;
        // the returned Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        initView();
        obtainData();
        initListener();
        return view;
    }

    @Override
    protected void initView() {
        // Three equal columns scrolling vertically.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rlAllCollectStory.setLayoutManager(gridLayoutManager);
        rlAllCollectStory.addItemDecoration(new SpacingItemDecoration(14, 10));
        rlAllCollectStory.setHasFixedSize(true);
        rlAllCollectStory.setNestedScrollingEnabled(false);

        rlAllCollectStory.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                //刷新：重新加载第一页
                HelpSleepFavorites.loadLikeAlbum(1, PAGESIZE, subscriber);
            }

            @Override
            public void onLoadMore() {
                // The next page comes from the current size, e.g. 30 loaded items gives 30/30+1 =
                // 2; load-more is only enabled when the size is a multiple of PAGESIZE, so the
                // division is exact.
                HelpSleepFavorites.loadLikeAlbum((data.size() / PAGESIZE) + 1, PAGESIZE, loadMoreSubscriber);
            }
        });
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected int setContentLayout() {
        return R.layout.pager_album_collect;
    }

    @Override
    protected void obtainData() {
        // The fetch only runs when nothing is loaded yet, so a recreated view keeps data already
        // held by the fragment; the adapter is still rebuilt and attached every time.
        if (data.size() == 0) {
            HelpSleepFavorites.loadLikeAlbum(1, PAGESIZE, subscriber);
        }
        collectAlbumAdapter = new CollectAlbumAdapter(getActivity(), data);
        rlAllCollectStory.setAdapter(collectAlbumAdapter);
    }

    /**
     * Clears any selection and leaves edit mode; it needs obtainData to have created the adapter
     * first.
     */
    public void uireset() {
        collectAlbumAdapter.deselectAll();
        collectAlbumAdapter.setEditMode(false);
    }

    /**
     * Handles first-page responses, both the initial load and refresh, and replaces the whole
     * list.
     */
    CallSubscriber<ResultBean<Result<AlbumItem>>> subscriber = new CallSubscriber<ResultBean<Result<AlbumItem>>>(new TypeToken<ResultBean<Result<AlbumItem>>>() {
    }) {
        @Override
        protected Observable<String> getObservable() {
            // Always page one, matching the requests made through this subscriber.
            return HelpSleepFavorites.likeAlbumObservable(1, PAGESIZE);
        }

        @Override
        public void onSuccess(ResultBean<Result<AlbumItem>> t) {
            showAlbums(t);
        }

        @Override
        public void onJson(String s) {
            super.onJson(s);
        }

        @Override
        public void onFailed(Throwable t) {
            // unbind nulls the views after onDestroyView, so a response arriving after the view is
            // gone is dropped here.
            if (rlAllCollectStory == null) {
                return;
            }
            rlAllCollectStory.refreshComplete();
            // Fallback: locally stored favorites, highest Rank first.
            List<HelpSleepMusicSpecial> list = SleepDaoFactory.helpSleepMusicSpecialDao
                    .queryBuilder()
                    .where(HelpSleepMusicSpecialDao.Properties.IsFavorite.eq(true))
                    .orderDesc(HelpSleepMusicSpecialDao.Properties.Rank)
                    .list();
            data.clear();
            data.addAll(list);
            collectAlbumAdapter.fillItems(data);
            collectAlbumAdapter.notifyDataSetChanged();
            // The fallback list comes from the local DAO rather than a server page, so load-more
            // is turned off.
            rlAllCollectStory.setLoadingMoreEnabled(false);
        }

        public void showAlbums(ResultBean<Result<AlbumItem>> resultBean) {
            if (rlAllCollectStory == null) {
                return;
            }
            rlAllCollectStory.refreshComplete();
            data.clear();
            // Each entry is flagged as a favorite before the list is saved and shown.
            for (AlbumItem c : resultBean.getResult().getEntities()) {
                HelpSleepMusicSpecial s = c.getSpecial();
                s.setIsFavorite(true);
                data.add(s);
            }
            HelpSleepFavorites.saveStorySpecials(data);
            collectAlbumAdapter.fillItems(data);
            collectAlbumAdapter.notifyDataSetChanged();
            // A full page suggests more may follow: 30 items enables load-more and 17 disables it;
            // an empty list gives 0 % 30 == 0, so it also enables it.
            if (data.size() % PAGESIZE == 0) {
                rlAllCollectStory.setLoadingMoreEnabled(true);
            } else {
                rlAllCollectStory.setLoadingMoreEnabled(false);
            }
            // Toggles the empty-state view on the result of the first page.
            if (data.size() > 0) {
                llNoData.setVisibility(View.GONE);
            } else {
                llNoData.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Handles load-more responses and appends them to the list that is already shown.
     */
    CallSubscriber<ResultBean<Result<AlbumItem>>> loadMoreSubscriber = new CallSubscriber<ResultBean<Result<AlbumItem>>>(new TypeToken<ResultBean<Result<AlbumItem>>>() {

    }) {
        @Override
        protected Observable<String> getObservable() {
            // Same page formula as onLoadMore, computed from the list size before the new page is
            // added.
            return HelpSleepFavorites.likeAlbumObservable((data.size() / PAGESIZE) + 1, PAGESIZE);
        }

        @Override
        public void onSuccess(ResultBean<Result<AlbumItem>> t) {
            showAlbums(t);
        }

        public void showAlbums(ResultBean<Result<AlbumItem>> t) {
            if (rlAllCollectStory == null) {
                return;
            }
            rlAllCollectStory.loadMoreComplete();
            for (AlbumItem c : t.getResult().getEntities()) {
                HelpSleepMusicSpecial s = c.getSpecial();
                s.setIsFavorite(true);
                data.add(s);
            }
            // The whole accumulated list is saved, not just the newly added page.
            HelpSleepFavorites.saveStorySpecials(data);
            collectAlbumAdapter.fillItems(data);
            collectAlbumAdapter.notifyDataSetChanged();
            // For example, two full pages (60) keep load-more on, while 45 items turn it off.
            if (data.size() % PAGESIZE == 0) {
                rlAllCollectStory.setLoadingMoreEnabled(true);
            } else {
                rlAllCollectStory.setLoadingMoreEnabled(false);
            }
        }

        @Override
        public void onFailed(Throwable t) {
            if (rlAllCollectStory == null) {
                return;
            }
            // Only the indicator is stopped; data is unchanged, so the next load-more asks for the
            // same page again.
            rlAllCollectStory.loadMoreComplete();
        }
    };


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views, which is what the callbacks' null checks detect.
        unbinder.unbind();
    }
}
