/*
 * Shows purchased albums in a three-column grid with pull-to-refresh and paged load-more.
 * subscriber and moreSubscriber receive raw JSON strings and parse them with Gson into
 * ResultBean<Result<AlbumItem>>. subscriber replaces the shared data list, and moreSubscriber
 * appends to it. When a request fails, rows flagged IsBuy in the local DAO are used, sorted by
 * Rank descending. obtainData creates the adapter over the same list and starts the first request
 * only when nothing is loaded.
 */
package com.brararen.idream.ui.helpsleep.pager.clloectpager;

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
import com.brararen.idream.data.network.GsonManager;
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

public class BuyMusicPager extends BaseFragment {

    CollectAlbumAdapter collectAlbumAdapter;
    @BindView(R.id.rl_all_buy_story)
    XRecyclerView rlAllBuyStory;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    Unbinder unbinder;
    /**
     * Items per request; also divides the current size to get the next page number.
     */
    public static final int PAGESIZE = 20;

    /**
     * Shared by the adapter and both subscribers and mutated in place, so each change must be
     * followed by an adapter notification.
     */
    List<HelpSleepMusicSpecial> data = new ArrayList<>();

    /**
     * Handles first-page responses for the initial load and refresh.
     */
    CallSubscriber<String> subscriber = new CallSubscriber<String>() {
        @Override
        protected Observable<String> getObservable() {
            return HelpSleepFavorites.buyedObservable(1, PAGESIZE);
        }

        @Override
        public void onSuccess(String o) {
            showBuyResult(o);
        }

        public void showBuyResult(String o) {
            // Views are nulled by unbind, so a response after the view is destroyed is ignored.
            if (rlAllBuyStory == null) {
                return;
            }
            rlAllBuyStory.refreshComplete();
            // The anonymous TypeToken keeps the nested generic type so Gson can build AlbumItem
            // entries.
            ResultBean<Result<AlbumItem>> items = GsonManager.getGson().fromJson(o, new TypeToken<ResultBean<Result<AlbumItem>>>() {
            }.getType());

            // A first-page result replaces everything shown before.
            data.clear();
            for (AlbumItem item : items.getResult().getEntities()) {
                data.add(item.getSpecial());
            }

            collectAlbumAdapter.fillItems(data);
            collectAlbumAdapter.notifyDataSetChanged();

            // Shows the empty-state view only when the first page has no items.
            if (data.size() > 0) {
                llNoData.setVisibility(View.GONE);
            } else {
                llNoData.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onFailed(Throwable t) {
            if (rlAllBuyStory == null) {
                return;
            }
            rlAllBuyStory.refreshComplete();
            // Fallback: locally stored purchases, highest Rank first.
            List<HelpSleepMusicSpecial> list = SleepDaoFactory.helpSleepMusicSpecialDao
                    .queryBuilder()
                    .where(HelpSleepMusicSpecialDao.Properties.IsBuy.eq(true))
                    .orderDesc(HelpSleepMusicSpecialDao.Properties.Rank)
                    .list();
            // The local rows replace the current list.
            data.clear();
            data.addAll(list);
            collectAlbumAdapter.notifyDataSetChanged();
        }
    };

    /**
     * Handles load-more responses and appends the next page.
     */
    CallSubscriber<String> moreSubscriber = new CallSubscriber<String>() {
        @Override
        protected Observable<String> getObservable() {
            // Computed before the new items are added, e.g. 40 loaded items gives 40/20+1 = 3.
            return HelpSleepFavorites.buyedObservable((data.size() / PAGESIZE) + 1, PAGESIZE);
        }

        @Override
        public void onSuccess(String s) {
            showBuyResult(s);
        }

        public void showBuyResult(String s) {
            // Stops the load-more indicator before the list changes.
            rlAllBuyStory.loadMoreComplete();

            ResultBean<Result<AlbumItem>> items = GsonManager.getGson().fromJson(s, new TypeToken<ResultBean<Result<AlbumItem>>>() {
            }.getType());
            // Appends the new page after the items already shown.
            for (AlbumItem item : items.getResult().getEntities()) {
                data.add(item.getSpecial());
            }

            collectAlbumAdapter.fillItems(data);
            collectAlbumAdapter.notifyDataSetChanged();
        }

        @Override
        public void onFailed(Throwable t) {
            rlAllBuyStory.loadMoreComplete();

            // On failure, the local DAO rows are shown only when no items are shown yet.
            List<HelpSleepMusicSpecial> list = SleepDaoFactory.helpSleepMusicSpecialDao
                    .queryBuilder()
                    .where(HelpSleepMusicSpecialDao.Properties.IsBuy.eq(true))
                    .orderDesc(HelpSleepMusicSpecialDao.Properties.Rank)
                    .list();
            if (data.isEmpty()) {
                data.addAll(list);
            }
            collectAlbumAdapter.notifyDataSetChanged();
        }
    };
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding must happen before initView and obtainData use rlAllBuyStory; the Unbinder is
        // released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        initView();
        obtainData();
        initListener();
        return view;
    }

    @Override
    protected void initView() {
        // Three columns scrolling vertically.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rlAllBuyStory.setLayoutManager(gridLayoutManager);
        rlAllBuyStory.addItemDecoration(new SpacingItemDecoration(14, 10));
        rlAllBuyStory.setHasFixedSize(true);
        rlAllBuyStory.setNestedScrollingEnabled(false);
        rlAllBuyStory.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                //刷新：重新加载第一页
                HelpSleepFavorites.loadBuyed(1, PAGESIZE, subscriber);
            }

            @Override
            public void onLoadMore() {
                // Same page formula as moreSubscriber's observable.
                HelpSleepFavorites.loadBuyed((data.size() / PAGESIZE) + 1, PAGESIZE, moreSubscriber);
            }
        });
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected int setContentLayout() {
        return R.layout.pager_hasbuy_album;
    }

    @Override
    protected void obtainData() {
        // Requests page one only when nothing is loaded, so data kept across view recreation is
        // reused.
        if (data.size() == 0) {
            HelpSleepFavorites.loadBuyed(1, PAGESIZE, subscriber);
        }
        // The adapter wraps the shared list, so the callbacks' in-place edits appear after they
        // notify it.
        collectAlbumAdapter = new CollectAlbumAdapter(getActivity(), data);
        rlAllBuyStory.setAdapter(collectAlbumAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views, which the first-page callbacks check before touching them.
        unbinder.unbind();
    }
}
