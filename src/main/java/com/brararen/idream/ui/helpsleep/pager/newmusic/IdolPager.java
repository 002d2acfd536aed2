/*
 * Shows MusicList511Bean items in a two-column grid with pull-to-refresh and paged load-more,
 * filled by IdolPresenter through the IdolView callbacks. onCreate creates the presenter and
 * registers with EventBus; onViewCreated then runs initView, then obtainData, then initListener.
 * loadType and pageIndex are shared state: the loading listener and obtainData set them before
 * calling the presenter, and onDataLoaded reads loadType to decide whether to replace or append to
 * musicList and how to finish the list footer. When offline, rows stored locally with music type
 * "starStory" fill the list. An AlbumEvent for unfavoriting clears the favorite flag on matching
 * items.
 */
package com.brararen.idream.ui.helpsleep.pager.newmusic;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brararen.idream.R;
import com.brararen.idream.data.db.dbhelper.MusicList511BeanDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.MusicList511Bean;
import com.brararen.idream.event.music.AlbumEvent;
import com.brararen.idream.ui.base.BaseFragment;
import com.brararen.idream.ui.helpsleep.adapter.newmusic.IdolAdapter;
import com.brararen.idream.ui.helpsleep.presenter.newmusic.IdolView;
import com.brararen.idream.ui.helpsleep.presenter.newmusic.IdolPresenter;
import com.brararen.idream.ui.widget.music.ErrorItem;
import com.brararen.idream.ui.widget.xrecyclerview.LoadingMoreFooter;
import com.brararen.idream.ui.widget.xrecyclerview.MyGridLayoutManager;
import com.brararen.idream.ui.widget.xrecyclerview.XRecyclerViewSimplePreload;
import com.brararen.idream.utils.StringUtils;
import com.brararen.idream.utils.NetworkUtils;
import com.brararen.idream.utils.DensityUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public class IdolPager extends BaseFragment implements IdolView {

    /**
     * Kept across onCreateView calls so the layout is inflated only once per fragment instance.
     */
    private View rootView;
    private XRecyclerViewSimplePreload recyclerView;
    private ErrorItem errorItem;

    private MyGridLayoutManager layoutManager;
    private IdolAdapter adapter;
    IdolPresenter presenter;

    /**
     * Shared with the adapter and changed in place; setMusicList is called with this same list
     * after each change.
     */
    private List<MusicList511Bean> musicList = new ArrayList<>();
    /**
     * Either "refresh" or "loadMore"; onDataLoaded uses it to decide between replacing and
     * appending.
     */
    private String loadType = "refresh";
    /**
     * Page number starting at 1; refresh resets it to 1 and each load-more adds 1 before the
     * request.
     */
    private int pageIndex = 1;

    /**
     * Replaces the list contents with the given rows. A null or empty argument leaves the list
     * empty, and the empty view is then shown.
     */
    private void updateList(List<MusicList511Bean> list){
        if (musicList != null && musicList.size() > 0){
            musicList.clear();
        }
        if (list != null && list.size() > 0){
            musicList.addAll(list);
        }
        if (adapter != null){
            adapter.setMusicList(musicList);
        }
        updateEmptyView();
    }

    /**
     * 更新空状态布局
     */
    private void updateEmptyView() {
        if (recyclerView == null || errorItem == null) return;

        if (musicList != null && musicList.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            errorItem.setVisibility(View.GONE);
        } else {
            errorItem.setVisibility(View.VISIBLE);
            // The empty state shows an empty-content icon and text when the network is up, and a
            // network error icon and text when it is not.
            boolean isNetAvailable = NetworkUtils.isNetworkAvailable(getContext());
            errorItem.showError(
                    isNetAvailable ? R.drawable.content_empty : R.drawable.icon_wifi_error,
                    isNetAvailable ? getString(R.string.content_empty) : getString(R.string.net_not_aviable)
            );
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initView() {
        // Setup runs once per fragment instance, guarded by the layout manager.
        if (layoutManager == null) {
            layoutManager = new MyGridLayoutManager(getContext(), 2);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            adapter = new IdolAdapter(getContext(), 2);
            RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    int paddingLeft = 16;
                    int paddingRight = 16;
                    int sharePadding = 14;
                    int paddingTop = 20;
                    // Position 0 gets no offsets, and the load-more footer gets only 20dp above
                    // it. Other items count columns from position 1, so positions 1, 3, 5 are left
                    // and 2, 4 are right. At a density where 14dp is 42px, a left item gets 16dp
                    // left and 21px right, and a right item gets 42-21=21px left and 16dp right,
                    // giving a 42px gap between columns. Each grid item also gets 20dp above it.
                    int position = parent.getChildAdapterPosition(view);
                    // 位置 0 不留间距
                    if (position == 0) {
                        outRect.set(0, 0, 0, 0);
                    } else if (view instanceof LoadingMoreFooter) {
                        outRect.set(0, DensityUtils.dp2px(paddingTop), 0, 0);
                    } else {
                        int space = DensityUtils.dp2px(sharePadding);
                        int column = (position - 1) % 2;
                        if (column == 0){
                            outRect.left = DensityUtils.dp2px(paddingLeft);
                            outRect.right = (column + 1) * space / 2;
                        }else if (column == 1){
                            outRect.left = space - column * space / 2;
                            outRect.right = DensityUtils.dp2px(paddingRight);
                        }

                        outRect.bottom = 0;
                        outRect.top = DensityUtils.dp2px(paddingTop);
                    }
                }
            };
            recyclerView.addItemDecoration(itemDecoration);
            recyclerView.setItemAnimator(null);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setPullRefreshEnabled(true);
            recyclerView.setLoadingMoreEnabled(true);
            recyclerView.setDes("");
            recyclerView.setLimitNumberToCallLoadMore(5);
            recyclerView.setAdapter(adapter);
            recyclerView.setLoadingListener(new XRecyclerViewSimplePreload.LoadingListener() {
                @Override
                public void onLoadMore() {
                    // The page number is advanced before the request. When offline, no request is
                    // sent and the no-more footer is shown with 123dp of padding.
                    loadType = "loadMore";
                    pageIndex += 1;
                    if(NetworkUtils.isNetworkAvailable(getContext())){
                        presenter.loadMusicList(pageIndex, loadType);
                    }else {
                        recyclerView.setFooterPadding(DensityUtils.dp2px(123), 0);
                        recyclerView.setNoMore(true);
                    }
                }

                @Override
                public void onRefresh() {
                    // Refresh resets the page and the footer padding. When offline it ends the
                    // refresh right away and leaves the list as it is.
                    loadType = "refresh";
                    pageIndex = 1;
                    recyclerView.setFooterPadding(0, 0);
                    if(NetworkUtils.isNetworkAvailable(getContext())){
                        presenter.refreshMusicList();
                    }else {
                        recyclerView.refreshComplete();
                    }
                }
            });
        }

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void obtainData() {
        // Loads only while the list is empty, so rows already loaded are kept when the view is
        // recreated.
        if (musicList != null && musicList.size() == 0){
            if(NetworkUtils.isNetworkAvailable(getContext())){
                loadType = "refresh";
                pageIndex = 1;
                presenter.refreshMusicList();
            }else{
                // Offline fallback: local rows whose MusicType is "starStory".
                List<MusicList511Bean> beans = SleepDaoFactory.musicList511BeanDao.queryBuilder().where(MusicList511BeanDao.Properties.MusicType.eq("starStory")).build().list();
                updateList(beans);
            }
        }
    }

    @Override
    protected int setContentLayout() {
        return R.layout.pager_idol;
    }

    @Override
    public void onNoMoreData() {
        if (recyclerView != null){
            // Shows the end-of-list footer with 123dp of padding, as the other no-more paths do.
            recyclerView.setFooterPadding(DensityUtils.dp2px(123), 0);
            recyclerView.setNoMore(true);
        }
    }

    @Override
    public void onDataLoaded(List<MusicList511Bean> remoteMusicList, List<MusicList511Bean> remoteStarHotMusicList, boolean isLoadRemote, boolean isMore) {
        if (isLoadRemote){
            // A remote refresh rebuilds the list with the hot list first and the regular list
            // after it. Example: hot [h1] and regular [a,b] give [h1,a,b].
            if("refresh".equals(loadType)){
                if (musicList != null && musicList.size() > 0){
                    musicList.clear();
                }

                if (remoteStarHotMusicList != null && remoteStarHotMusicList.size() > 0){
                    if (musicList != null){
                        musicList.addAll(remoteStarHotMusicList);
                    }
                }

                if (remoteMusicList != null && remoteMusicList.size() > 0){
                    if (musicList != null){
                        musicList.addAll(remoteMusicList);
                    }
                }

                if (adapter != null) {
                    adapter.setMusicList(musicList);
                }
            }else {
                // A remote load-more only appends the regular list; remoteStarHotMusicList is
                // ignored here, and empty results leave the list unchanged.
                if (remoteMusicList != null && remoteMusicList.size() > 0){
                    if (musicList != null){
                        musicList.addAll(remoteMusicList);
                        if (adapter != null) {
                            adapter.setMusicList(musicList);
                        }
                    }
                }
            }

            updateEmptyView();
        } else {
            // When a refresh yields no remote data, local "starStory" rows are used only if the
            // list is empty. Otherwise the current rows stay, and a non-remote load-more changes
            // nothing.
            if("refresh".equals(loadType)){
                if (musicList == null || musicList.size() <= 0){
                    List<MusicList511Bean> beans = SleepDaoFactory.musicList511BeanDao.queryBuilder().where(MusicList511BeanDao.Properties.MusicType.eq("starStory")).build().list();
                    updateList(beans);
                }
            }
        }

        if (recyclerView != null){
            // A refresh always ends the pull indicator and marks no more data when isMore is
            // false. A load-more completes normally only for remote data; otherwise it shows the
            // no-more footer.
            if("refresh".equals(loadType)){
                recyclerView.refreshComplete();
                if(!isMore){
                    recyclerView.setFooterPadding(DensityUtils.dp2px(123), 0);
                    recyclerView.setNoMore(true);
                }
            }else {
                if (isLoadRemote){
                    recyclerView.loadMoreComplete();
                } else {
                    recyclerView.setFooterPadding(DensityUtils.dp2px(123), 0);
                    recyclerView.setNoMore(true);
                }
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created once per fragment and detached in onDestroy.
        if (presenter == null){
            presenter = new IdolPresenter(this);
        }

        // Registered in onCreate and unregistered in onDestroy, so events are delivered while the
        // view is being destroyed and recreated.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            // Inflated without a parent; the returned root is what gets attached.
            rootView = inflater.inflate(R.layout.pager_idol, null);
        }

        recyclerView = rootView.findViewById(R.id.xrv);
        errorItem = rootView.findViewById(R.id.error);

        isViewCreated = true;
        return rootView;
    }

    @Override
    public void onDestroy() {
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
    public void onEventMainThread(AlbumEvent event) {
        // Acts only when the album unique value is non-empty, the action is "MUSIC_UNFAVORITE" and
        // the category is "MUSIC_IDOL".
        if (event != null && !StringUtils.isEmpty(event.getAlbumUnique())) {
            if ("MUSIC_UNFAVORITE".equals(event.getAction())) {
                if ("MUSIC_IDOL".equals(event.getCategory())) {
                    try {
                        String uniqueIds = event.getAlbumUnique();
                        if (musicList != null && musicList.size() > 0) {
                            // The value may hold several ids joined by commas. For example, "a,b"
                            // splits into ["a","b"], and items whose unique value is in that list
                            // are matched; otherwise the whole string must equal an item's unique
                            // value.
                            if (uniqueIds.contains(",")) {
                                String[] uniqueIdArray = uniqueIds.split(",");
                                if (uniqueIdArray != null && uniqueIdArray.length > 0) {
                                    List<String> uniqueIdList = Arrays.asList(uniqueIdArray);
                                    // Iterates a copy of musicList so later changes to the list do
                                    // not affect this pass. Matching items have their favorite
                                    // flag cleared on the main thread.
                                    Observable.fromIterable(new ArrayList<>(musicList)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).filter(new Predicate<MusicList511Bean>() {
                                        @Override
                                        public boolean test(MusicList511Bean bean) throws Exception {
                                            if (bean != null && uniqueIdList != null && uniqueIdList.contains(bean.getUnique())) {
                                                return true;
                                            }
                                            return false;
                                        }
                                    }).subscribe(new Consumer<MusicList511Bean>() {
                                        @Override
                                        public void accept(MusicList511Bean dbMusic) throws Exception {
                                            if (dbMusic != null) {
                                                dbMusic.setFavorite(false);
                                            }
                                        }
                                    });
                                }
                            } else {
                                Observable.fromIterable(new ArrayList<>(musicList)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).filter(new Predicate<MusicList511Bean>() {
                                    @Override
                                    public boolean test(MusicList511Bean bean) throws Exception {
                                        if (bean != null && !StringUtils.isEmpty(uniqueIds) && uniqueIds.equals(bean.getUnique())) {
                                            return true;
                                        }
                                        return false;
                                    }
                                }).subscribe(new Consumer<MusicList511Bean>() {
                                    @Override
                                    public void accept(MusicList511Bean dbMusic) throws Exception {
                                        if (dbMusic != null) {
                                            dbMusic.setFavorite(false);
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
    }

    @Override
    public void onViewCreated(@NonNull @NotNull View view, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Clears the inherited first-load flag before the views are set up and data is requested.
        isFirstLoad = false;
        initView();
        obtainData();
        initListener();
    }
}
