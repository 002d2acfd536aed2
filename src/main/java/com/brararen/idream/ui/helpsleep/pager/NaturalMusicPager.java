/*
 * Shows nature sounds as a four-column grid with one tab per category, and lets the user download,
 * play and stop them. The presenter fetches the category list and then pages of sounds. It calls
 * back into this fragment, which caches one sound list and one adapter per category id. Views are
 * bound in onActivityCreated and only then does isCreview let visibility changes touch them.
 * Tapping a downloaded sound goes through the nested NaturalMusicManager singleton. That manager
 * maps sounds onto numbered player slots of the shared MixMusicServiceManager and stores its slot
 * state as JSON in preferences.
 */
package com.brararen.idream.ui.helpsleep.pager;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.NaturalMusic;
import com.brararen.idream.data.network.model.ResultBean;
import com.brararen.idream.data.network.model.sleepreport.NaturalCategoryBean;
import com.brararen.idream.data.network.model.sleepreport.NaturalCategoryResultBean;
import com.brararen.idream.data.network.model.sleepreport.NaturalSoundItemBean;
import com.brararen.idream.data.network.model.sleepreport.NaturalSoundResultBean;
import com.brararen.idream.event.FlagEvent;
import com.brararen.idream.service.music.MixMusicServiceManager;
import com.brararen.idream.ui.adapter.BaseRecyclerAdapter;
import com.brararen.idream.ui.adapter.SimpleRecyclerAdapter;
import com.brararen.idream.ui.base.BaseFragment;
import com.brararen.idream.ui.helpsleep.presenter.HelpSleepNaturalPresenter;
import com.brararen.idream.ui.helpsleep.presenter.HelpSleepNaturalView;
import com.brararen.idream.ui.helpsleep.entity.MusicRecorder;
import com.brararen.idream.ui.widget.analysisView.CBProgressBar;
import com.brararen.idream.ui.widget.dialog.ChangeVolumeDialog;
import com.brararen.idream.ui.widget.modular.NaturalPlayView;
import com.brararen.idream.ui.widget.viewpager.ControlScrollViewPager;
import com.brararen.idream.ui.widget.xrecyclerview.XRecyclerView;
import com.brararen.idream.utils.MusicTimerManager;
import com.brararen.idream.utils.NetworkUtils2;
import com.brararen.idream.utils.FileDownloader;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.TaggedLog;
import com.brararen.idream.utils.helper.RetryLayoutHelper;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Implements HelpSleepNaturalView so that the presenter can hand category and sound results back
 * to this page.
 */
public class NaturalMusicPager extends BaseFragment implements HelpSleepNaturalView {
    NaturalPlayView naturalPlayView;
    XRecyclerView recyclerView;
    FrameLayout rootContainer;

    /**
     * The presenter keeps a reference to this view until onDestroy detaches it.
     */
    HelpSleepNaturalPresenter presenter = new HelpSleepNaturalPresenter(this);

    /**
     * Keyed by category unique id. Each adapter wraps the very list object stored under the same
     * id in datas, so filling that list and notifying the adapter updates the grid without
     * creating a new adapter.
     */
    Map<String, SimpleRecyclerAdapter> adapters = new HashMap<>();

    List<NaturalCategoryBean> categoryBeans = new ArrayList<>();

    /**
     * Sound lists per category unique id. The same map is handed to the presenter in
     * onActivityCreated, so both sides read and write one shared cache.
     */
    Map<String, List<NaturalMusic>> datas = new HashMap<>();
    ImageView musicTimeStatues;
    /**
     * Taken from application-wide statics when the fragment is built, so every page shares the
     * same player, slot manager and timer settings.
     */
    private MixMusicServiceManager mMixMusicServiceManager = SnailSleepApplication.musicPlayer;
    private NaturalMusicManager naturalMusicManager = NaturalMusicManager.getInstance(mMixMusicServiceManager);
    private MusicTimerManager musicSetManage = SnailSleepApplication.getAppUtils();
    ControlScrollViewPager scrollViewPager;
    /**
     * True only between the end of onActivityCreated and onDestroy. It keeps setUserVisibleHint,
     * which the pager may call before the views exist, from touching null views.
     */
    private boolean isCreview = false;

    /**
     * Reveals the grid 200 ms after the page becomes visible. The pending post is removed when the
     * page is hidden, so a quick swipe away does not show the grid again.
     */
    private Handler dataHandler = new Handler();
    private Runnable dataRunnable = new Runnable() {
        @Override
        public void run() {
            recyclerView.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Must be set before onActivityCreated, which passes whatever value is held at that moment on
     * to the play view.
     */
    public void setScrollViewPager(ControlScrollViewPager scrollViewPager) {
        this.scrollViewPager = scrollViewPager;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // All views come from the layout returned by setContentLayout.
        naturalPlayView = (NaturalPlayView) getRootView().findViewById(R.id.natural);
        naturalPlayView.setScrollViewPager(scrollViewPager);
        recyclerView = (XRecyclerView) getRootView().findViewById(R.id.recycler_view);
        rootContainer = (FrameLayout) getRootView().findViewById(R.id.root_container);
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 4));
        naturalPlayView.setOnTabSelectListener(onTabSelectListener);
        // The map is shared before any load starts, so the first presenter results already land in
        // this cache.
        presenter.setMusicsByCategory(datas);
        initView();
        obtainData();
        // Set last, so visibility callbacks that arrive during setup are still ignored.
        isCreview = true;
    }

    @Override
    protected int setContentLayout() {
        return R.layout.pager_natura_music;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isCreview) {
            if (isVisibleToUser) {
                // Categories are requested only while none are held, so switching back to a page
                // that has already loaded does not refetch them.
                if (categoryBeans.size() == 0) {
                    showDialog();
                    presenter.loadCategories();
                }
                dataHandler.postDelayed(dataRunnable, 200);
            } else {
                dataHandler.removeCallbacks(dataRunnable);
                // The grid is hidden and any loading dialog is closed while the page is off
                // screen.
                recyclerView.setVisibility(View.GONE);
                dismissDialog();
            }
        }
    }

    @Override
    protected void initView() {
        naturalPlayView.refreshState();
        musicTimeStatues = (ImageView) naturalPlayView.findViewById(R.id.time);
        naturalPlayView.findViewById(R.id.volume).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ChangeVolumeDialog().show(getChildFragmentManager(), "");
            }
        });

        // The stored timer is one of 10, 30, 60 or 100, where 100 stands for the sleep option. Any
        // other value leaves the layout's default icon in place.
        int progress = musicSetManage.getTimer();
        switch (progress) {
            case 10:
                musicTimeStatues.setImageResource(R.mipmap.ic_timing_10_nature);
                break;
            case 30:
                musicTimeStatues.setImageResource(R.mipmap.ic_timing_30_nature);
                break;
            case 60:
                musicTimeStatues.setImageResource(R.mipmap.ic_timing_60_nature);
                break;
            case 100:
                musicTimeStatues.setImageResource(R.mipmap.ic_timing_sleep_nature);
                break;
        }
        musicTimeStatues.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cycles 10 -> 30 -> 60 -> sleep (100) -> 10
                int timer = musicSetManage.getTimer();
                // A value outside the four cases skips every branch, so it is written back
                // unchanged and the icon does not change.
                switch (timer) {
                    case 10:
                        musicTimeStatues.setImageResource(R.mipmap.ic_timing_30_nature);
                        timer = 30;
                        break;
                    case 30:
                        musicTimeStatues.setImageResource(R.mipmap.ic_timing_60_nature);
                        timer = 60;
                        break;
                    case 60:
                        musicTimeStatues.setImageResource(R.mipmap.ic_timing_sleep_nature);
                        timer = 100;
                        break;
                    case 100:
                        musicTimeStatues.setImageResource(R.mipmap.ic_timing_10_nature);
                        timer = 10;
                        break;
                }
                musicSetManage.setTimer(timer);
            }
        });
        // Both callbacks use the tab selected on the play view as an index into categoryBeans, so
        // they rely on categories having loaded. Refresh asks for page 1 again, and load-more
        // leaves paging to the presenter.
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                presenter.loadSounds(categoryBeans.get(naturalPlayView.getPosition()).getUnique(), 1);
            }

            @Override
            public void onLoadMore() {
                presenter.loadMoreSounds(categoryBeans.get(naturalPlayView.getPosition()).getUnique());
            }
        });
    }

    @Override
    protected void obtainData() {
        // Covers the case where the page was already visible before isCreview was set, so the
        // earlier setUserVisibleHint(true) did nothing.
        if (getUserVisibleHint() && categoryBeans.size() == 0) {
            showDialog();
            presenter.loadCategories();
            dataHandler.postDelayed(dataRunnable, 200);
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onCategoryGet(ResultBean<NaturalCategoryResultBean> result) {
        // The first tab is a locally built entry that carries only a display name, and the server
        // categories follow it. Selecting tab 0 by hand attaches its adapter and, if its list is
        // empty, starts loading page 1.
        dismissDialog();
        categoryBeans.clear();
        NaturalCategoryBean all = new NaturalCategoryBean();
        all.setName(getString(R.string.all));
        categoryBeans.add(all);
        categoryBeans.addAll(result.getResult().getEntities());
        naturalPlayView.setData(categoryBeans);
        onTabSelectListener.onTabSelected(0);
    }

    @Override
    public void onDataBaseCategoryGet(List<NaturalCategoryBean> categoryBeens) {
        dismissDialog();
        categoryBeans.clear();
        NaturalCategoryBean all = new NaturalCategoryBean();
        all.setName(getString(R.string.all));
        categoryBeans.add(all);
        categoryBeans.addAll(categoryBeens);
        naturalPlayView.setData(categoryBeans);
        onTabSelectListener.onTabSelected(0);
    }

    @Override
    public void onCategoryError(Throwable e) {
        dismissDialog();
        // Shows a retry layout over the root container. Each retry shows the dialog again and
        // repeats the category request.
        RetryLayoutHelper.showRetry(rootContainer, new RetryLayoutHelper.RetryCallback() {
            @Override
            public void onRetry() {
                showDialog();
                presenter.loadCategories();
            }
        });
    }

    @Override
    public void onSoundGet(int page, String categoryId, ResultBean<NaturalSoundResultBean> result) {
        dismissDialog();
        List<NaturalMusic> musicList = datas.get(categoryId);
        if (musicList == null) {
            musicList = new ArrayList<>();
            datas.put(categoryId, musicList);
        }
        if (page == 1) {
            musicList.clear();
            if (TextUtils.isEmpty(categoryId)||"0".equals(categoryId)) {
                presenter.seedDefaultMusic(musicList);
            }
        }
        for (NaturalSoundItemBean soundItem : result.getResult().getEntities()) {
            NaturalMusic naturalMusic = soundItem.getNaturalMusic();
            presenter.saveMusic(musicList,naturalMusic);
        }
        // A response for a category other than the visible tab only fills its cached list. Paging
        // state is worked out again when that tab is selected.
        if (categoryId.equals(categoryBeans.get(naturalPlayView.getPosition()).getUnique())) {
            SimpleRecyclerAdapter adapter = adapters.get(categoryId);
            if (adapter == null) {
                adapter = createAdapter(musicList);
                adapters.put(categoryId, adapter);
            }
            adapter.showEndFooter();
            recyclerView.reset();
            int count = musicList.size();
            // the four built-in sounds of the "all" category are not counted
            if ("0".equals(categoryId)||TextUtils.isEmpty(categoryId)) {
                // Example: four seeds plus a full page of 40 gives 44, minus 4 is 40, and 40 % 40
                // == 0 enables load-more. Four seeds plus 23 gives 27, then 23, which disables it.
                // An empty result gives 0, and 0 % 40 == 0 also enables load-more.
                count = count - 4;
            }
            // only a full page of 40 items means more may follow
            if (count % 40 != 0) {
                recyclerView.setLoadingMoreEnabled(false);
            } else {
                recyclerView.setLoadingMoreEnabled(true);
            }
        }
    }

    @Override
    public void onSoundListGet(String categoryId, List<NaturalMusic> list) {
        dismissDialog();
        List<NaturalMusic> musicList = datas.get(categoryId);
        if (musicList == null) {
            musicList = new ArrayList<>();
            datas.put(categoryId, musicList);
        }
        recyclerView.refreshComplete();
        musicList.addAll(list);
        SimpleRecyclerAdapter adapter = adapters.get(categoryId);
        if (adapter == null) {
            adapter = createAdapter(musicList);
            adapters.put(categoryId, adapter);
        }
        adapter.showEndFooter();
        recyclerView.setLoadingMoreEnabled(false);
    }

    @Override
    public Activity getActivityContext() {
        return mActivity;
    }

    /**
     * Does nothing without a network connection. Otherwise it sets downflag to 2, which convert
     * draws as dimmed with the progress ring shown, and clears the new badge. It then downloads
     * into the nature sound directory under the sound's file name, with a 20-second timeout.
     */
    private void downLoadMusic(final BaseRecyclerAdapter.BaseViewHolder helper, final NaturalMusic item) {
        if (!NetworkUtils2.isNetworkConnected(mActivity)) {
            return;
        }
        item.setDownflag(2);
        item.setIsNew(false);
        final CBProgressBar progressBar = (CBProgressBar) helper.findView(R.id.circle_progress);
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setMax(100);
        com.brararen.idream.utils.FileDownloader.downloadWithTimeout(item.getDownurl(), SnailSleepApplication.downNatureDir, item.getMuicname(), new FileDownloader.DownloadListener() {
            @Override
            public void onProgress(final int fileLength, int downedSize, final double progress, boolean downloadEnd, String filePath, String fileFullName, String fileName) {
                TaggedLog.printTagged("mytag", "开始下载的文件大小" + downedSize + "/n下载进度：" + progress + "/n文件名字" + item.getMuicname());
                // A callback with nothing downloaded counts as failure: downflag becomes -1 and is
                // stored, so the item is drawn dimmed and a later tap retries the download.
                if (downedSize == 0) {
                    item.setDownflag(-1);
                    SleepDaoFactory.naturalMusicDao.update(item);
                    // Holders are recycled while scrolling, so views are changed only if this
                    // holder is still bound to the item being downloaded. convert stores that item
                    // as the holder's tag.
                    if (item.equals(helper.getTag())) {
                        helper.findView(R.id.sound_name).setAlpha((float) 0.5);
                        helper.findView(R.id.sound_icon).setAlpha((float) 0.5);
                        helper.findView(R.id.circle_progress).setVisibility(View.GONE);
                    }
                    return;
                }
                if (item.equals(helper.getTag())) {
                    TaggedLog.printTagged("mytag", "progressSet isMain = " + (Looper.myLooper() == Looper.getMainLooper()));
                    progressBar.setProgress((int) progress);
                }
                // On completion the local path and downflag 1 are stored, so convert shows the
                // item at full opacity and a tap plays it instead of downloading.
                if (downedSize != 0 && progress == 100) {
                    if (item.equals(helper.getTag())) {
                        progressBar.setProgress((int) progress);
                        progressBar.setVisibility(View.GONE);
                    }
                    item.setDownloadpath(SnailSleepApplication.downNatureDir + "/" + item.getMuicname());
                    item.setDownflag(1);
                    SleepDaoFactory.naturalMusicDao.update(item);
                    // Notifies whichever adapter is attached now, which after a tab switch may
                    // belong to a different category.
                    recyclerView.getAdapter().notifyDataSetChanged();
                }
            }
        }, 20 * 1000);
    }

    /**
     * Position -1 only redraws the current grid, for example to reflect a changed play state.
     * Positions past the loaded categories are ignored. Otherwise the tab's list and adapter are
     * fetched or created and attached, and an empty list triggers loading page 1.
     */
    NaturalPlayView.OnTabSelectListener onTabSelectListener = new NaturalPlayView.OnTabSelectListener() {
        @Override
        public void onTabSelected(int position) {
            if (position == -1) {
                if (recyclerView.getAdapter() != null) {
                    recyclerView.getAdapter().notifyDataSetChanged();
                }
                return;
            }
            if (position >= categoryBeans.size()) {
                return;
            }
            String categoryId = categoryBeans.get(position).getUnique();
            List<NaturalMusic> musicList = datas.get(categoryId);
            if (musicList == null) {
                musicList = new ArrayList<>();
                datas.put(categoryId, musicList);
            }
            SimpleRecyclerAdapter adapter = adapters.get(categoryId);
            if (adapter == null) {
                adapter = createAdapter(musicList);
                adapters.put(categoryId, adapter);
            }
            recyclerView.setAdapter(adapter);
            if (musicList.size() == 0) {
                presenter.loadSounds(categoryId, 1);
            }
            // Uses the same full-page rule as onSoundGet. When the list is still empty, load-more
            // keeps its previous setting until the first page arrives.
            if (musicList.size() > 0) {
                int count = musicList.size();
                if ("0".equals(categoryId)||TextUtils.isEmpty(categoryId)) {
                    count = count - 4;
                }
                if (count % 40 != 0) {
                    recyclerView.setLoadingMoreEnabled(false);
                } else {
                    recyclerView.setLoadingMoreEnabled(true);
                }
            }
        }
    };

    /**
     * Builds the grid adapter for one category list. Items with downflag 1 are drawn at full
     * opacity. Items with -1 are dimmed without a ring. Any other value, such as 2 during a
     * download, is dimmed with the progress ring shown.
     */
    private SimpleRecyclerAdapter createAdapter(final List<NaturalMusic> musicList) {
        return new SimpleRecyclerAdapter<NaturalMusic>(mActivity, musicList, R.layout.item_natural_sound) {

            @Override
            public void convert(final BaseRecyclerAdapter.BaseViewHolder holder, final NaturalMusic music, int position) {
                // The bound sound is stored as the tag so download callbacks can check that this
                // holder still shows it.
                holder.setTag(music);
                holder.setText2(R.id.sound_name, music.getShowName());
                final CBProgressBar mProgress = (CBProgressBar) holder.findView(R.id.circle_progress);
                mProgress.setMax(100);
                if (music.getDownflag() == 1) {
                    holder.findView(R.id.sound_name).setAlpha((float) 1.0);
                    holder.findView(R.id.sound_icon).setAlpha((float) 1.0);
                    holder.findView(R.id.circle_progress).setVisibility(View.GONE);
                } else if (music.getDownflag() == -1) {
                    holder.findView(R.id.sound_name).setAlpha((float) 0.5);
                    holder.findView(R.id.sound_icon).setAlpha((float) 0.5);
                    holder.findView(R.id.circle_progress).setVisibility(View.GONE);
                } else {
                    holder.findView(R.id.sound_name).setAlpha((float) 0.5);
                    holder.findView(R.id.sound_icon).setAlpha((float) 0.5);
                    holder.findView(R.id.circle_progress).setVisibility(View.VISIBLE);
                }
                if (music.getIsNew()) {
                    holder.findView(R.id.icon_new).setVisibility(View.VISIBLE);
                } else {
                    holder.findView(R.id.icon_new).setVisibility(View.GONE);
                }

                ImageView bac = (ImageView) holder.findView(R.id.sound_bac);
                // A sound is selected when a manager slot holds its id. Selected sounds show the
                // overlay, whose image depends on whether that slot is playing. The four built-in
                // ids use bundled icons, and others load the play image URL when selected or the
                // plain image URL otherwise.
                if (naturalMusicManager.isSelect(music)) {
                    bac.setVisibility(View.VISIBLE);
                    if (naturalMusicManager.isPlaying(music)) {
                        bac.setImageResource(R.mipmap.ic_xz_nature);
                    } else {
                        bac.setImageResource(R.mipmap.ic_gb_nature);
                    }

                    String networkId = music.getMusicid();
                    switch (networkId) {
                        case "naturemusic1":
                            holder.setImageResource(R.id.sound_icon, R.mipmap.ic_dtqq_select_nature);
                            break;
                        case "naturemusic2":
                            holder.setImageResource(R.id.sound_icon, R.mipmap.ic_sjbt_select_nature);
                            break;
                        case "naturemusic3":
                            holder.setImageResource(R.id.sound_icon, R.mipmap.ic_xcrr_select_nature);
                            break;
                        case "naturemusic4":
                            holder.setImageResource(R.id.sound_icon, R.mipmap.ic_xlxy_select_nature);
                            break;
                        default:
                            holder.loadImage(R.id.sound_icon, music.getPlayImageUrl());
                            break;
                    }
                } else {
                    String networkId = music.getMusicid();
                    switch (networkId) {
                        case "naturemusic1":
                            holder.setImageResource(R.id.sound_icon, R.mipmap.ic_dtqq_default_nature);
                            break;
                        case "naturemusic2":
                            holder.setImageResource(R.id.sound_icon, R.mipmap.ic_sjbt_default_nature);
                            break;
                        case "naturemusic3":
                            holder.setImageResource(R.id.sound_icon, R.mipmap.ic_xcrr_default_nature);
                            break;
                        case "naturemusic4":
                            holder.setImageResource(R.id.sound_icon, R.mipmap.ic_xlxy_default_nature);
                            break;
                        default:
                            holder.loadImage(R.id.sound_icon, music.getImageUrl());
                            break;
                    }
                    bac.setVisibility(View.GONE);
                }


                // A downloaded sound toggles between play and stop. A failed or never-started one
                // starts a download and returns without redrawing. Any other flag, such as a
                // download in progress, only redraws.
                holder.setItemClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (music.getDownflag() == 1) {
                            holder.findView(R.id.sound_bac).setVisibility(View.VISIBLE);
                            if (naturalMusicManager.isPlaying(music)) {
                                naturalMusicManager.stopMusic(mMixMusicServiceManager, music);
                            } else {
                                naturalMusicManager.playMusic(mMixMusicServiceManager, music);
                            }
                        } else if (music.getDownflag() == -1) {
                            if (NetworkUtils2.isNetworkConnected(mActivity)) {
                                mProgress.setVisibility(View.VISIBLE);
                            }
                            downLoadMusic(holder, music);
                            return;
                        } else {
                            music.getDownflag().intValue();
                        }
                        // The whole grid is redrawn because playing one sound may move another
                        // sound out of its slot, which changes that item's overlay too.
                        notifyDataSetChanged();
                        naturalPlayView.refreshState();
                    }
                });
            }
        };
    }

    /**
     * Pauses every player slot and resets the timer icon to the sleep image, though the stored
     * timer value stays the same. Before onActivityCreated the view references are null, so only
     * the manager is touched. Any exception is caught and printed.
     */
    public void stopMusic() {
        try {
            naturalMusicManager.stopAll();
            if (naturalPlayView != null) {
                naturalPlayView.refreshState();
                if (recyclerView.getAdapter() != null)
                    recyclerView.getAdapter().notifyDataSetChanged();
                musicTimeStatues.setImageResource(R.mipmap.ic_timing_sleep_nature);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isCreview=false;
        presenter.detach();
    }

    /**
     * Holds the slot records that link sounds to player slot numbers of MixMusicServiceManager.
     * Gson serializes the instance, so recorderList is the persisted state. The static key and
     * instance are skipped, as Gson ignores static fields.
     */
    public static class NaturalMusicManager {
        private static final String NATURAL_KEY = "NaturalMusicController";
        private static volatile NaturalMusicManager controller;

        /**
         * Double-checked locking on a volatile field. The service manager argument is used only by
         * the call that creates the instance.
         */
        public static NaturalMusicManager getInstance(MixMusicServiceManager mMixMusicServiceManager) {
            if (controller == null) {
                synchronized (NaturalMusicManager.class) {
                    if (controller == null) {
                        creatController(mMixMusicServiceManager);
                    }
                }
            }
            return controller;
        }

        /**
         * Restores the manager from its stored JSON and marks every restored slot as not playing.
         * If parsing throws or yields no object, the exception is caught and the null check below
         * builds fresh state.
         */
        private static void creatController(MixMusicServiceManager mMixMusicServiceManager) {
            String json = PrefsUtils.getString(NATURAL_KEY, "");
            try {
                Gson gson = new Gson();
                controller = gson.fromJson(json, NaturalMusicManager.class);
                for(MusicRecorder recorder:controller.getRecorderList()){
                    recorder.setPlaying(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (controller == null) {
                controller = new NaturalMusicManager();
                controller.recorderList = new LinkedList<>();
                // A fresh manager gets three slots, numbered 0 to 2 and given play times 0 to 2 so
                // they sort in a fixed order, with playing flags copied from the service.
                for (int i = 0; i < 3; i++) {
                    MusicRecorder recorder = new MusicRecorder();
                    recorder.setPosition(i);
                    recorder.setPlayTime(i);
                    recorder.setPlaying(mMixMusicServiceManager.isActive(i));
                    controller.recorderList.add(recorder);
                }
            }
        }

        private NaturalMusicManager() {
        }

        private List<MusicRecorder> recorderList;

        /**
         * Writes the whole manager, including every slot, back under the same key that
         * creatController reads.
         */
        public void save() {
            Gson gson = new Gson();
            PrefsUtils.saveString(NATURAL_KEY, gson.toJson(this));
        }

        private void refresh(MixMusicServiceManager serviceManager) {
            for (MusicRecorder recorder : getRecorderList()) {
                recorder.setPlaying(serviceManager.isActive(recorder.getPosition()));
            }
        }

        /**
         * Sorts recorderList in place, so list order afterwards no longer matches slot numbers.
         * Example: A playing at time 500, B stopped at 900 and C stopped at 300 sort to C, B, A,
         * so C is replaced.
         */
        public MusicRecorder getReplaced() {
            // stopped recorders sort first, then the one played longest ago
            Collections.sort(recorderList, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    return compareRecorders((MusicRecorder) o1, (MusicRecorder) o2);
                }

                public int compareRecorders(MusicRecorder recorder1, MusicRecorder recorder2) {
                    if (recorder1.isPlaying() && !recorder2.isPlaying()) {
                        return 1;
                    } else if (!recorder1.isPlaying() && recorder2.isPlaying()) {
                        return -1;
                    }
                    if (recorder1.getPlayTime() - recorder2.getPlayTime() > 0) {
                        return 1;
                    }
                    if (recorder1.getPlayTime() - recorder2.getPlayTime() < 0) {
                        return -1;
                    }
                    return 0;
                }
            });
            return recorderList.get(0);
        }

        public List<MusicRecorder> getRecorderList() {
            return recorderList;
        }

        /**
         * Indexes recorderList in its current order, which getReplaced may have changed. Indexes
         * outside 0 to 2 and empty slots are ignored, and otherwise the slot's sound is toggled.
         */
        public void controlMusic(int position) {
            if (position < 0 || position > 2) return;
            MusicRecorder recorder = recorderList.get(position);
            if (recorder.getNaturalMusic() == null) {
                return;
            }
            if (recorder.isPlaying()) {
                stopMusic(SnailSleepApplication.musicPlayer, recorder.getNaturalMusic());
            } else {
                playMusic(SnailSleepApplication.musicPlayer, recorder.getNaturalMusic());
            }

        }

        /**
         * Matches by music id, so a different NaturalMusic object with the same id counts as
         * selected.
         */
        public boolean isSelect(NaturalMusic naturalMusic) {
            for (MusicRecorder recorder : recorderList) {
                if (recorder.getNaturalMusic() == null) continue;
                if (naturalMusic.getMusicid().equals(recorder.getNaturalMusic().getMusicid())) {
                    return true;
                }
            }
            return false;
        }

        public boolean isPlaying(NaturalMusic naturalMusic) {
            for (MusicRecorder recorder : recorderList) {
                if (recorder.getNaturalMusic() == null) continue;
                if (naturalMusic.getMusicid().equals(recorder.getNaturalMusic().getMusicid())) {
                    return recorder.isPlaying();
                }
            }
            return false;
        }

        /**
         * Stops every slot holding this id, not just the first one, and saves after each match.
         * The service stops the sound by id rather than by slot.
         */
        public void stopMusic(MixMusicServiceManager serviceManager, NaturalMusic naturalMusic) {
            for (MusicRecorder recorder : recorderList) {
                if (recorder.getNaturalMusic() == null) continue;
                if (naturalMusic.getMusicid().equals(recorder.getNaturalMusic().getMusicid())) {
                    recorder.setPlaying(false);
                    serviceManager.stopMusic(naturalMusic.getMusicid());
                    save();
                }
            }
        }

        /**
         * A sound that already has a slot resumes there and gets a new play time. Otherwise
         * getReplaced picks a stopped slot first, or else the one played longest ago, and loads
         * the new sound into it. Both paths play on that slot's number, post a FlagEvent(true) and
         * save.
         */
        public void playMusic(MixMusicServiceManager serviceManager, NaturalMusic naturalMusic) {
            for (MusicRecorder recorder : recorderList) {
                if (recorder.getNaturalMusic() == null) continue;
                if (naturalMusic.getMusicid().equals(recorder.getNaturalMusic().getMusicid())) {
                    recorder.setPlaying(true);
                    recorder.setPlayTime(System.currentTimeMillis());
                    serviceManager.playMusic(recorder.getPosition(), naturalMusic.getMusicid());
                    save();
                    EventBus.getDefault().post(new FlagEvent(true));
                    return;
                }
            }
            MusicRecorder recorder = getReplaced();
            recorder.init(naturalMusic);
            recorder.setPlaying(true);
            recorder.setPlayTime(System.currentTimeMillis());
            serviceManager.playMusic(recorder.getPosition(), naturalMusic.getMusicid());
            EventBus.getDefault().post(new FlagEvent(true));
            save();
        }

        /**
         * True if any slot holding a sound is marked playing.
         */
        public boolean isPlaying() {
            for(MusicRecorder recorder:recorderList){
                if(recorder.getNaturalMusic()!=null&&recorder.isPlaying()){
                    return true;
                }
            }
            return false;
        }

        /**
         * Pauses every service slot and clears all playing flags, but does not save, so the stored
         * JSON may still show slots as playing.
         */
        public void stopAll() {
            SnailSleepApplication.musicPlayer.pauseAll();
            for (MusicRecorder recorder : getRecorderList()) {
                recorder.setPlaying(false);
            }
        }

        /**
         * Joins the names of playing slots in list order, each in corner brackets and separated by
         * "+". For example, two playing sounds "Rain" and "Wind" give 「Rain」+「Wind」. When nothing
         * is playing the result is empty.
         */
        public String getPlayingMusicName() {
            StringBuilder builder = new StringBuilder();
            for (MusicRecorder recorder : getRecorderList()) {
                if(recorder.getNaturalMusic() == null){
                    continue;
                }
                if(!recorder.isPlaying()){
                    continue;
                }
                if (builder.length() > 0) {
                    builder.append("+");
                }
                builder.append("「"+recorder.getNaturalMusic().getShowName()+"」");
            }
            return builder.toString();
        }
    }
}
