/*
 * Shows the user's favorite music albums in a pull-to-refresh list that loads more pages on
 * scroll. When the view is created, page 1 is requested through the refresh subscriber. That
 * subscriber parses the JSON, replaces the shared data list, marks every item as a favorite, saves
 * it, and enables load-more only when the count is a whole number of pages. If the request fails,
 * it falls back to favorites stored in the local database. Load-more derives the next page number
 * from the current count and appends to the list. EventBus favorite events and player status
 * changes update or redraw the same list, and each registration is undone in onDestroy or
 * onDestroyView.
 */
package com.brararen.idream.ui.helpsleep.pager.clloectpager;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brararen.idream.R;
import com.brararen.idream.data.db.dbhelper.HelpMusicAlbumListDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.HelpMusicAlbumList;
import com.brararen.idream.data.network.CallSubscriber;
import com.brararen.idream.data.network.model.ResultBean;
import com.brararen.idream.data.network.model.item.MusicItem;
import com.brararen.idream.data.network.model.result.Result;
import com.brararen.idream.text.TextHolder;
import com.brararen.idream.ui.base.BaseFragment;
import com.brararen.idream.ui.helpsleep.adapter.CollectMusicAdapter2;
import com.brararen.idream.ui.widget.xrecyclerview.XRecyclerView;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.helpsleep.HelpSleepFavorites;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerException;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Needed because of the extra constructor below; when the system recreates the fragment it uses
 * the no-arg constructor, so onCreate must supply a player manager itself.
 */
@SuppressLint("ValidFragment")
public class MusicPager extends BaseFragment {

    @BindView(R.id.collect_music_list)
    XRecyclerView collectMusicList;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;

    /**
     * Created in obtainData, so it is null until the view is created; the player listener checks
     * for that.
     */
    public CollectMusicAdapter2 collectMusicAdapter;
    Unbinder unbinder;
    public static final int PAGESIZE = 20;
    public boolean isallchoice = false;
    /**
     * The one list handed to the adapter and changed in place by both subscribers and by onEvent;
     * its size also sets the next page number.
     */
    List<HelpMusicAlbumList> data = new ArrayList<>();
    /**
     * Refresh path: always fetches page 1 and replaces the list rather than adding to it.
     */
    CallSubscriber<String> subscriber = new CallSubscriber<String>() {
        @Override
        protected Observable<String> getObservable()
        {
            return HelpSleepFavorites.likeMusicObservable(1, PAGESIZE);
        }

        @Override
        public void onSuccess(String result)
        {
            loadMusicPage(result);

        }

        public void loadMusicPage(String result)
        {
            collectMusicList.refreshComplete();
            // The anonymous TypeToken subclass keeps the nested generic type, so Gson can build
            // ResultBean<Result<MusicItem>> from the raw string.
            ResultBean<Result<MusicItem>> resultBean = new Gson().fromJson(result, new TypeToken<ResultBean<Result<MusicItem>>>() {
            }.getType());
            // Clearing first makes a refresh replace the list; without it, each pull would
            // duplicate every item.
            data.clear();
            for (MusicItem item : resultBean.getResult().getEntities()) {
                HelpMusicAlbumList list = item.getHelpMusic();
                // Everything this endpoint returns is a favorite; the flag is also what the
                // offline query in onFailed filters on.
                list.setIsFavorite(true);
                data.add(list);
            }

            HelpSleepFavorites.saveMusicAlbums(data);
            collectMusicAdapter.resetItems(data);
            collectMusicAdapter.showEndFooter();

            // A full page hints that more may exist. For example, 20 or 40 items leave remainder
            // 0, so load-more is on; 7 or 45 items leave a remainder, so it is off. Zero items
            // also give remainder 0, so load-more stays enabled.
            if (data.size() % PAGESIZE != 0) {
                collectMusicList.setLoadingMoreEnabled(false);
            } else {
                collectMusicList.setLoadingMoreEnabled(true);
            }
            // Shows the empty-state view only when no favorites came back.
            if(data.size()>0){
                llNoData.setVisibility(View.GONE);
            }else{
                llNoData.setVisibility(View.VISIBLE);
            }

        }

        @Override
        public void onFailed(Throwable error)
        {
            collectMusicList.refreshComplete();
            // Offline fallback: reads every locally stored row whose IsFavorite is true. Load-more
            // is turned off because no page count is known, and llNoData is left as it was.
            List<HelpMusicAlbumList> list = SleepDaoFactory.helpMusicAlbumListDao.queryBuilder()
                                                           .where(HelpMusicAlbumListDao.Properties.IsFavorite.eq(true))
                                                           .list();
            data.clear();
            data.addAll(list);
            collectMusicAdapter.resetItems(data);
            collectMusicAdapter.showEndFooter();
            collectMusicList.setLoadingMoreEnabled(false);
        }
    };
    /**
     * Unlike the refresh subscriber, this one receives the response already parsed, using the
     * TypeToken passed to its constructor.
     */
    CallSubscriber<ResultBean<Result<MusicItem>>> loadMoreSubscriber = new CallSubscriber<ResultBean<Result<MusicItem>>>(
            new TypeToken<ResultBean<Result<MusicItem>>>() {
            }) {
        @Override
        protected Observable<String> getObservable()
        {
            // The next page comes from integer division, for example 40 items give 40/20+1 = 3.
            // This matches the server only while data holds whole pages, which is the only case in
            // which load-more is enabled.
            return HelpSleepFavorites.likeMusicObservable(data.size() / PAGESIZE + 1, PAGESIZE);
        }

        @Override
        public void onSuccess(ResultBean<Result<MusicItem>> result)
        {
            loadMoreMusicPage(result);
        }


        public void loadMoreMusicPage(ResultBean<Result<MusicItem>> result)
        {

            collectMusicList.loadMoreComplete();
            for (MusicItem item : result.getResult().getEntities()) {
                HelpMusicAlbumList list = item.getHelpMusic();
                list.setIsFavorite(true);
                // Appends to the existing list without clearing it, so earlier pages stay in
                // place.
                data.add(list);
            }
            // Passes the whole accumulated list, not just the new page.
            HelpSleepFavorites.saveMusicAlbums(data);
            collectMusicAdapter.resetItems(data);
            collectMusicAdapter.notifyDataSetChanged();
            if (data.size() % PAGESIZE != 0) {
                collectMusicList.setLoadingMoreEnabled(false);
            } else {
                collectMusicList.setLoadingMoreEnabled(true);
            }
        }

        @Override
        public void onFailed(Throwable error)
        {
            // On failure only the loading indicator stops; the list and the load-more setting stay
            // as they were, so scrolling again retries the same page.
            collectMusicList.loadMoreComplete();
        }
    };
    @Override
    protected int setContentLayout()
    {
        return R.layout.pager_collect_music;
    }
    /**
     * Either injected through the constructor or fetched in onCreate; it must be set before
     * initListener runs.
     */
    XmPlayerManager mPlayerManager;
    public MusicPager() {
    }
    public MusicPager(XmPlayerManager mPlayerManager) {
        this.mPlayerManager=mPlayerManager;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Covers creation through the no-arg constructor, for example after the system recreates
        // the fragment.
        if (mPlayerManager == null) {
            mPlayerManager = XmPlayerManager.getInstance(getContext());
        }
        // Registered for the fragment's whole life, not just while its view exists; this is paired
        // with unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy()
    {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Finds items whose unique id equals the event payload; items with an empty id are skipped.
     * Type 0 clears the favorite flag and any other type sets it. The list is redrawn only when a
     * flag actually changes, and the item is never removed from the list.
     */
    @Subscribe
    public void onEvent(TextHolder holder)
    {
        for (HelpMusicAlbumList item : data) {
            if (!TextUtils.isEmpty(item.getUnique()) && item.getUnique().equals(holder.getPayload())) {
                if (holder.getType() == 0) {
                    if (item.getIsFavorite()) {
                        item.setIsFavorite(false);
                        collectMusicAdapter.notifyDataSetChanged();
                    }
                } else {
                    if (!item.getIsFavorite()) {
                        item.setIsFavorite(true);
                        collectMusicAdapter.notifyDataSetChanged();

                    }
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding must come before obtainData, which uses collectMusicList, and initListener runs
        // last.
        unbinder = ButterKnife.bind(this, view);
        initView();
        obtainData();
        initListener();
        return view;
    }

    @Override
    protected void initView()
    {

    }

    @Override
    protected void obtainData()
    {
        HelpSleepFavorites.loadLikeMusic(1, PAGESIZE, subscriber);
        collectMusicAdapter = new CollectMusicAdapter2(getContext(), data,mPlayerManager);
        collectMusicList.setLayoutManager(new LinearLayoutManager(mActivity));
        collectMusicList.setAdapter(collectMusicAdapter);
        // A pull refresh reuses the page-1 subscriber, while scrolling to the end uses
        // loadMoreSubscriber with the same page formula as its getObservable.
        collectMusicList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh()
            {
                HelpSleepFavorites.loadLikeMusic(1, PAGESIZE, subscriber);
            }

            @Override
            public void onLoadMore()
            {
                HelpSleepFavorites.loadLikeMusic(data.size() / PAGESIZE + 1, PAGESIZE, loadMoreSubscriber);
            }
        });
    }

    @Override
    protected void initListener()
    {
        // Paired with removePlayerStatusListener in onDestroyView, so the shared player manager
        // does not keep calling a destroyed view.
        mPlayerManager.addPlayerStatusListener(mPlayerStatusListener);
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Sets the bound view fields back to null; any later access to them would fail.
        unbinder.unbind();
        mPlayerManager.removePlayerStatusListener(mPlayerStatusListener);
    }

    public void uireset()
    {
        collectMusicAdapter.deselectAll();//撤销所以选择
        collectMusicAdapter.setEditMode(false);//取消编辑模式
    }
    /**
     * Redraws the whole list whenever playback starts, pauses, stops or switches sound, so each
     * row's play state follows the player; the other callbacks do nothing.
     */
    private IXmPlayerStatusListener mPlayerStatusListener = new IXmPlayerStatusListener() {
        @Override
        public void onPlayStart()
        {
            if (collectMusicAdapter != null) {
                collectMusicAdapter.notifyDataSetChanged();
            }

        }

        @Override
        public void onPlayPause()
        {
            if (collectMusicAdapter != null) {
                collectMusicAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onPlayStop()
        {
            if (collectMusicAdapter != null) {
                collectMusicAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onSoundPlayComplete()
        {

        }

        @Override
        public void onSoundPrepared()
        {
        }

        @Override
        public void onSoundSwitch(PlayableModel last, PlayableModel next)
        {
            if (collectMusicAdapter != null) {
                collectMusicAdapter.notifyDataSetChanged();
            }

        }

        @Override
        public void onBufferingStart()
        {

        }

        @Override
        public void onBufferingStop()
        {

        }

        @Override
        public void onBufferProgress(int position)
        {

        }

        @Override
        public void onPlayProgress(int currPos, int duration)
        {
        }

        @Override
        public boolean onError(XmPlayerException e)
        {
            // Only logs the error; the list is not changed.
            LogUtils.debug("音乐播放错误");
            return false;
        }
    };
}
