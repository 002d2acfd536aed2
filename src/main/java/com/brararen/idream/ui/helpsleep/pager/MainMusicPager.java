/*
 * Shows the sleep-music page: a tab strip of nature-sound categories above one shared recycler
 * list, plus a user header and a banner carousel. The presenter loads categories and each
 * category's pages, and reports back through the NaturalView callbacks. Those callbacks fill three
 * caches keyed by category unique id: musicListMap, adapterMap and pageIndexMap. showCategory then
 * swaps the matching adapter, layout manager and margins into the list. Category "1" uses
 * ChossenAdapter, "2" uses CombineAdatper, and any other id uses a four-column music grid. A
 * pending music id or category stored before data arrives is acted on when that data loads.
 * Playback callbacks and EventBus events redraw the lists. When a track turns out not to be
 * playable, they stop playback, clear the mixed-play mode and may show a purchase dialog. Purchase
 * and VIP events mark stored and displayed items as playable.
 */
package com.brararen.idream.ui.helpsleep.pager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.idlefish.flutterboost.FlutterBoost;
import com.idlefish.flutterboost.FlutterBoostRouteOptions;
import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.db.dbhelper.NaturalMusicDao;
import com.brararen.idream.data.db.dbhelper.NatureChoosenBeanDao;
import com.brararen.idream.data.db.dbhelper.NatureCombineBeanDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.Adverttisement;
import com.brararen.idream.data.db.model.IDreamUser;
import com.brararen.idream.data.db.model.NaturalMusic;
import com.brararen.idream.data.db.model.NatureChoosenBean;
import com.brararen.idream.data.db.model.NatureChossenTypeBean;
import com.brararen.idream.data.db.model.NatureCombineBean;
import com.brararen.idream.data.network.CallSubscriber;
import com.brararen.idream.data.network.RxHttpUtil;
import com.brararen.idream.data.network.model.ResultBean;
import com.brararen.idream.data.network.model.advertisement.MusicHomeBanner;
import com.brararen.idream.data.network.model.bean.MusicAlbumListBean;
import com.brararen.idream.data.network.model.sleepreport.NaturalCategoryBean;
import com.brararen.idream.data.network.model.sleepreport.NaturalCategoryResultBean;
import com.brararen.idream.data.network.model.sleepreport.NaturalSoundItemBean;
import com.brararen.idream.data.network.model.sleepreport.NaturalSoundResultBean;
import com.brararen.idream.databinding.ItemBannerBinding;
import com.brararen.idream.databinding.PagerMainMusicBinding;
import com.brararen.idream.event.AppEventPoster;
import com.brararen.idream.event.NaturalDownloadStartEvent;
import com.brararen.idream.event.RefreshEvent;
import com.brararen.idream.event.music.MusicClearEvent;
import com.brararen.idream.event.music.MusicDownloadEvent;
import com.brararen.idream.event.music.MusicListChangedEvent;
import com.brararen.idream.event.music.MusicResetEvent;
import com.brararen.idream.event.music.MusicStatusEvent;
import com.brararen.idream.event.music.PaySuccessEvent;
import com.brararen.idream.service.music.MusicPlayer;
import com.brararen.idream.service.music.MusicPlayerManager;
import com.brararen.idream.service.music.PlayReceiver;
import com.brararen.idream.ui.adapter.BaseRecyclerAdapter;
import com.brararen.idream.ui.adapter.MyRecyclerAdapter;
import com.brararen.idream.ui.base.BaseFragment;
import com.brararen.idream.ui.helpsleep.activity.CollectMusicActivity;
import com.brararen.idream.ui.helpsleep.activity.newmusic.PlayHistoryActivity;
import com.brararen.idream.ui.helpsleep.adapter.ChossenAdapter;
import com.brararen.idream.ui.helpsleep.adapter.ChossenNewAdapter;
import com.brararen.idream.ui.helpsleep.adapter.CombineAdatper;
import com.brararen.idream.ui.helpsleep.entity.MusicRecorder;
import com.brararen.idream.ui.helpsleep.presenter.NaturalPresenter;
import com.brararen.idream.ui.helpsleep.presenter.NaturalView;
import com.brararen.idream.ui.login.activity.LoginActivity;
import com.brararen.idream.ui.member.MemberUtils.MemberDialogManager;
import com.brararen.idream.ui.member.activity.MemberSuccessActivity;
import com.brararen.idream.ui.widget.CommonViewHolder;
import com.brararen.idream.ui.widget.dialog.NaturalBuyTipDialogFragment;
import com.brararen.idream.ui.widget.viewpager.ControlScrollViewPager;
import com.brararen.idream.ui.widget.xrecyclerview.XRecyclerView;
import com.brararen.idream.ui.widget.xrecyclerview.DpConverter;
import com.brararen.idream.utils.NaturalMusicManager;
import com.brararen.idream.utils.UserUtils;
import com.brararen.idream.utils.NetStateUtils;
import com.brararen.idream.utils.OperationType;
import com.brararen.idream.utils.PreferenceUtils;
import com.brararen.idream.utils.AdRequestHelper;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.AnalyticsUtils;
import com.brararen.idream.utils.StringUtils;
import com.brararen.idream.utils.ui.ErrorPageUtils;
import com.brararen.idream.utils.PlaybackModeManager;
import com.brararen.idream.utils.DensityUtils;
import com.brararen.idream.utils.TimeUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;


/**
 * Lifecycle order matters here. onCreate registers with EventBus and the play controller before
 * any view exists. onActivityCreated binds the views, then runs initView, lazyLoad and
 * bindClickListeners. onDestroy undoes both registrations and detaches the presenter. Category
 * data outlives the view, because onViewDestroyed only drops the navigator.
 */
public class MainMusicPager extends BaseFragment implements NaturalView {

    /**
     * Every category shares this single list. Switching tabs replaces its adapter and layout
     * manager instead of switching pages.
     */
    public XRecyclerView recyclerView;
    PagerMainMusicBinding binding;
    ControlScrollViewPager viewPager;
    MagicIndicator magicIndicator;
    FrameLayout rootContainer;
    private CommonNavigator navigator;
    /**
     * 4列的属性布局器
     */
    GridLayoutManager fourColumnLayoutManager;
    /**
     * 2列的属性布局器
     */
    GridLayoutManager twoColumnLayoutManager;
    /**
     * Holds the position in categories of the selected tab. Refresh, load-more and the
     * late-response checks in onChossenLoaded, onCombineLoaded and onSoundsLoaded all index
     * categories with it, so it must stay inside the list bounds.
     */
    private int currentIndex = 0;
    /**
     * Built during field initialisation with this fragment as its view, and detached in onDestroy.
     */
    NaturalPresenter presenter = new NaturalPresenter(this);
    /**
     * Adapters are created once per category id and reused, so switching back to a tab keeps the
     * data already loaded into its adapter.
     */
    Map<String, RecyclerView.Adapter> adapterMap = new HashMap<>();
    /**
     * Holds the next page number to request for categories "1" and "2". It is written as pageIndex
     * + 1 after each load, and a missing entry means page 1.
     */
    Map<String, Integer> pageIndexMap = new HashMap<>();
    List<NaturalCategoryBean> categories = new ArrayList<>();
    /**
     * Handed to the presenter in onActivityCreated, so presenter and fragment share the same
     * per-category lists. The ordinary music adapter is built over the list taken from here.
     */
    Map<String, List<NaturalMusic>> musicListMap = new HashMap<>();
    /**
     * Consumed by playPendingMusic or playPendingChossen once a matching item arrives, then reset
     * to the empty string so it plays only once.
     */
    private String pendingMusicId = ""; // 需要播放的音乐id
    /**
     * Compared with each category's unique id after categories load; an empty value matches no
     * category unless one has an empty id.
     */
    private String pendingCategory = ""; //需要打开的分类
    private boolean dataLoaded = false; // 分类数据是否已加载
    /**
     * Fetched once during field initialisation, and also used to obtain the NaturalMusicManager
     * instance below.
     */
    private MusicPlayer musicService = SnailSleepApplication.getMusicPlayer(); //播放服务
    private NaturalMusicManager musicManager = NaturalMusicManager.getInstance(musicService);
    private PlaybackModeManager playerManager = SnailSleepApplication.getPlaybackModeManager();
    private boolean viewCreated = false;
    /**
     * Set while a tab switch stops playback, so the stop-driven handlers do not pop a purchase
     * dialog for the stopped track. It is cleared at the end of the MusicStatusEvent handler, or
     * at once if nothing was playing.
     */
    public boolean switchingCategory = false;
    //当前页面是否不可见
    boolean hidden = false;
    private Handler handler = new Handler();
    /**
     * Makes the shared list visible when run on the handler.
     */
    private Runnable showRecyclerTask = new Runnable() {
        @Override
        public void run() {
            recyclerView.setVisibility(View.VISIBLE);
        }
    };
    private boolean pendingLoad = false;
    /**
     * Inflated in initView and installed as the ChossenAdapter header. It holds the horizontal
     * list of new chosen items.
     */
    View chossenHeaderView;
    //精选头部水平列表
    RecyclerView chossenRecyclerView;
    ChossenNewAdapter chossenNewAdapter;
    /**
     * Passed to ChossenAdapter as its bottom view and kept GONE from creation.
     */
    View naturalAdView;
    LinearLayoutManager linearLayoutManager;
    LinearLayoutManager chossenLayoutManager;
    LinearLayoutManager horizontalLayoutManager;
    private View footView;
    //两列的物品之间添加间隔
    RecyclerView.ItemDecoration gridSpacingDecoration = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
            if (layoutManager == twoColumnLayoutManager) {
                int postion = parent.getChildAdapterPosition(view);
                postion = postion - 1;
                int space = DensityUtils.dp2px(14);
                outRect.left = space * (postion % 2) / 2;
                outRect.right = space - space * (postion % 2 + 1) / 2;
            }
        }
    };


    /**
     * Registered with the play controller in onCreate and unregistered in onDestroy. Only the
     * state-change and stop callbacks do any work.
     */
    PlayReceiver playReceiver = new PlayReceiver() {
        @Override
        protected void onBufferUpdate(int i) {

        }

        @Override
        protected void onPrepared() {

        }

        @Override
        protected void onProgressUpdate(int i, int i1) {

        }

        @Override
        protected void onPlayStart() {

        }

        @Override
        protected void onPlayPause() {

        }

        // Reads the controller's state instead of trusting the callback. For state 2, it looks the
        // current track up in the chosen table and stops playback when that item still needs
        // buying. Every state change ends by redrawing the main list and the chosen header list,
        // so playing highlights follow the controller.
        @Override
        protected void onPlayStateChanged() {
            int playStatues = SnailSleepApplication.getPlayController().getPlayState();
            LogUtils.e("MUSIC_PLAY", "playStatues:" + playStatues);
            //2 为暂停状态
            if (playStatues == 2) {
                LogUtils.e("MUSIC_PLAY", "播放器暂停");
                String currentPlayMusicId = SnailSleepApplication.getPlayController().getCurrentMusicId();
                NatureChoosenBean try2PlayNatureChoosenBean = SleepDaoFactory.natureChoosenBeanDao.queryBuilder().where(NatureChoosenBeanDao.Properties.Unique.eq(currentPlayMusicId)).limit(1).unique();
                // Tracks that are not in the chosen table are left alone, and this early return
                // also skips the redraw below.
                if (try2PlayNatureChoosenBean == null) return;
                String type = NaturalBuyTipDialogFragment.TYPE_CHOSEN;
                boolean canPlay = try2PlayNatureChoosenBean.getCanPlay();
                boolean bought = try2PlayNatureChoosenBean.getBought();
                // A purchase is needed if the item cannot play at all, or if it is unbought and
                // the user is not a VIP or the item is not VIP-free. For example, canPlay true,
                // bought false, VIP user, vipFree true gives false || (true && (false || false)),
                // which is false, so play continues. The same item for a non-VIP user gives true.
                boolean isWillBuy = !canPlay || (!bought && (!UserUtils.isVip() || !try2PlayNatureChoosenBean.getVipFree()));
                String cover = try2PlayNatureChoosenBean.getCover();
                String name = try2PlayNatureChoosenBean.getName();
                int price = try2PlayNatureChoosenBean.getPrice();
                String unique = try2PlayNatureChoosenBean.getUnique();
                //需要购买后才能播放
                if (isWillBuy) {
                    // The dialog needs a live activity, a page that is not mid tab switch, and a
                    // visible page. The stop, mode reset and list-changed event below run even
                    // when the dialog is skipped.
                    if (!mActivity.isFinishing() && !switchingCategory && !hidden) {
                        Bundle bundle = new Bundle();
                        bundle.putString("cover", cover);
                        bundle.putString("name", name);
                        bundle.putString("type", type);
                        bundle.putInt("price", price);
                        bundle.putString("unique", unique);
                        NaturalBuyTipDialogFragment dialogFragment = new NaturalBuyTipDialogFragment();
                        dialogFragment.showDialog(bundle, getChildFragmentManager());
                    }
                    playerManager.stop();
                    SnailSleepApplication.playControlMode = "";
                    new MusicListChangedEvent().post();
                }
            }
            if (recyclerView != null && recyclerView.getAdapter() != null) {
                recyclerView.getAdapter().notifyDataSetChanged();
            }
            if (chossenNewAdapter != null) {
                chossenNewAdapter.notifyDataSetChanged();
            }
        }

        @Override
        protected void onPlayComplete() {

        }

        // Redraws the main list only when the chosen adapter is installed, plus the chosen header
        // list. Any exception is printed and swallowed so a stop callback cannot crash the page.
        @Override
        protected void onPlayStop() {
            try {
                if (recyclerView != null && recyclerView.getAdapter() != null) {
                    if (recyclerView.getAdapter() instanceof ChossenAdapter) {
                        recyclerView.getAdapter().notifyDataSetChanged();
                    }
                }
                if (chossenNewAdapter != null) {
                    chossenNewAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Builds the four-column grid adapter for ordinary categories over the list taken from
     * musicListMap. Each bound item shows its name and icon, and gets a playing ring plus play
     * icon if the music manager reports it playing.
     */
    private MyRecyclerAdapter createMusicAdapter(List<NaturalMusic> musicList) {
        MyRecyclerAdapter<NaturalMusic> musicAdapter = new MyRecyclerAdapter<NaturalMusic>(mActivity, musicList, R.layout.item_natural_sound_new) {

            @Override
            public void convert(BaseRecyclerAdapter.RecyclerHolder holder, NaturalMusic music, int position) {

                holder.setData(music);
                holder.setText(R.id.sound_name, music.getShowName());
                holder.setImageUrl(R.id.sound_icon, music.getImageUrl());
                // VIP-free tracks get a different ring drawable while playing. Both branches reset
                // the background to transparent when not playing, because held views are rebound
                // for other items.
                if (music.getVipFree() == 1) { //会员专区的音乐
                    if (musicManager.isPlaying(music)) {
                        holder.getView(R.id.sound_bac).setBackgroundResource(R.drawable.natural_music_vip_img_circle);
                        holder.setImageUrl(R.id.sound_icon, music.getPlayImageUrl());
                    } else {
                        holder.getView(R.id.sound_bac).setBackgroundResource(R.drawable.trans_bg);
                    }
                } else {
                    if (musicManager.isPlaying(music)) {
                        holder.getView(R.id.sound_bac).setBackgroundResource(R.drawable.natural_music_img_circle);
                        holder.setImageUrl(R.id.sound_icon, music.getPlayImageUrl());
                    } else {
                        holder.getView(R.id.sound_bac).setBackgroundResource(R.drawable.trans_bg);
                    }
                }
                holder.setOnItemClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Blocks non-VIP users from VIP tracks they have not bought (getBuy() !=
                        // 1) by showing the membership dialog. playMusic repeats the same test.
                        if (music.getVipFree() != 0 && !UserUtils.isVip() && music.getBuy() != 1) {
                            MemberDialogManager.getInstance().showDialog(getActivity(), "畅听精选高音质自然音");
                            return;
                        }
                        playMusic(music);
                    }
                });
            }
        };
        return musicAdapter;
    }

    //banner显示区域
    List<MusicHomeBanner> bannerList = new ArrayList<>();

    /**
     * Fetches banners once per lazyLoad. On status 200 with a non-empty list, it shows the banner
     * frame and installs a BannerAdapter in the ViewPager2. It then gives the indicator the real
     * banner count, binds it and turns on auto scroll. Failures are only logged, so the banner
     * area keeps its layout default.
     */
    private void loadBanners() {
        RxHttpUtil.createHttpRequest(RxHttpUtil.getHttpSignRequestForReport().getBanner())
                .subscribe(new CallSubscriber<ResultBean<List<MusicHomeBanner>>>() {
                    @Override
                    public void onSuccess(ResultBean<List<MusicHomeBanner>> resultBean) {

                        if (resultBean.getStatus() == 200) {
                            // Must be assigned before the adapter is installed, because
                            // BannerAdapter reads this field for both binding and counting.
                            bannerList = resultBean.getResult();
                            LogUtils.d("获取banner数据:" + bannerList.size());
                            if (bannerList.size() > 0) {
                                BannerAdapter bannerAdapter = new BannerAdapter();
                                binding.flBanner.setVisibility(View.VISIBLE);
                                binding.vp2Banner.setAdapter(bannerAdapter);
                                binding.indicatorBanner.setITEM_COUNT(bannerList.size());
                                //Indicator与ViewPager2绑定,关联指示器与viewpager的滚动
                                binding.indicatorBanner.bindViewPager(binding.vp2Banner);
                                binding.indicatorBanner.setAutoScroll(true);
                            }
                        }
                    }

                    @Override
                    public void onFailed(Throwable e) {

                        LogUtils.d("获取banner数据：" + e.toString());
                    }

                    @Override
                    public void onJson(String json) {
                        super.onJson(json);
                        LogUtils.d("获取banner数据：" + json);
                    }
                });
    }

    /**
     * 展示分类的音乐列表
     */
    private RecyclerView.Adapter showCategory(String category, List<NaturalMusic> musicList) {
        // Finds or creates the adapter for the category and then applies that adapter's layout
        // manager and margins. The musicList argument is used only when a new music-grid adapter
        // is created, which is why callers for "1" and "2" pass null. The adapter is returned so
        // callers can cast it to feed in their page data.
        RecyclerView.Adapter recycleAdapter = adapterMap.get(category);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
        //若还没创建musicAdapter，则创建并放在adapter缓存中
        if (recycleAdapter == null) {
            if ("1".equalsIgnoreCase(category)) {
                recycleAdapter = new ChossenAdapter(mActivity);
            } else if ("2".equalsIgnoreCase(category)) {
                recycleAdapter = new CombineAdatper(mActivity);
            } else {
                recycleAdapter = createMusicAdapter(musicList);
            }
            // A freshly created adapter has its footer collapsed to height 0 until a loader
            // decides there are no more pages.
            if (recycleAdapter instanceof MyRecyclerAdapter) {
                hideMusicHeader(recycleAdapter);
            } else if (recycleAdapter instanceof CombineAdatper) {
                hideCombineHeader(recycleAdapter);
            } else if (recycleAdapter instanceof ChossenAdapter) {
                ((ChossenAdapter) recycleAdapter).setHeaderView(chossenHeaderView);
                ((ChossenAdapter) recycleAdapter).setBottomView(naturalAdView);
                hideChossenHeader(recycleAdapter);
            }
            adapterMap.put(category, recycleAdapter);
        }
        // The music grid is refreshed on every display, so it reflects what was appended to its
        // list while the tab was away.
        if (recycleAdapter instanceof MyRecyclerAdapter) {
            ((MyRecyclerAdapter) recycleAdapter).refresh();
            recyclerView.setLayoutManager(fourColumnLayoutManager);
            params.setMargins(DpConverter.dp2px(8), 0, DpConverter.dp2px(8), DpConverter.dp2px(22));
        } else if (recycleAdapter instanceof ChossenAdapter) {
            recyclerView.setLayoutManager(chossenLayoutManager);
            params.setMargins(0, 0, 0, DpConverter.dp2px(20));
        } else if (recycleAdapter instanceof CombineAdatper) {
            recyclerView.setLayoutManager(twoColumnLayoutManager);
            params.setMargins(DpConverter.dp2px(16), 0, DpConverter.dp2px(16), DpConverter.dp2px(20));
        } else {
            recyclerView.setLayoutManager(linearLayoutManager);
            params.setMargins(DpConverter.dp2px(16), 0, DpConverter.dp2px(16), DpConverter.dp2px(20));
        }
        // Removing before adding keeps exactly one instance of the decoration attached, however
        // many times tabs are switched.
        recyclerView.removeItemDecoration(gridSpacingDecoration);
        recyclerView.addItemDecoration(gridSpacingDecoration);
        recyclerView.setAdapter(recycleAdapter);
        return recycleAdapter;
    }

    /**
     * 隐藏组合列表的底部footview
     */
    private void hideCombineHeader(RecyclerView.Adapter recycleAdapter) {
        // Despite its name, this collapses the combine adapter's footer view by setting its height
        // to 0. It does nothing if the adapter has the wrong type, or the footer or its layout
        // params are missing.
        if (null == recycleAdapter || !(recycleAdapter instanceof CombineAdatper)) {
            return;
        }
        View headerView = ((CombineAdatper) recycleAdapter).getFooterView();
        if (headerView == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = headerView.getLayoutParams();
        if (layoutParams == null) {
            return;
        }
        layoutParams.height = 0;
    }

    /**
     * Collapses the chosen adapter's footer to height 0 with the same guards as the combine
     * version.
     */
    private void hideChossenHeader(RecyclerView.Adapter recycleAdapter) {
        if (null == recycleAdapter || !(recycleAdapter instanceof ChossenAdapter)) {
            return;
        }
        View headerView = ((ChossenAdapter) recycleAdapter).getFooterView();
        if (headerView == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = headerView.getLayoutParams();
        if (layoutParams == null) {
            return;
        }
        layoutParams.height = 0;
    }

    /**
     * 初始化标题栏
     */
    private void initNavigator() {

        // Builds the tab strip only once per view. onViewDestroyed nulls the navigator so a
        // recreated view gets one bound to its new indicator. The tab count is read live from
        // categories, so it reflects the list replaced in place by the category callbacks.
        if (navigator == null) {
            navigator = new CommonNavigator(getContext());
            navigator.setAdapter(new CommonNavigatorAdapter() {
                @Override
                public int getCount() {

                    return categories == null ? 0 : categories.size();
                }

                @Override
                public IPagerIndicator getIndicator(Context context) {

                    return null;
                }

                /**
                 * 初始化 标题 item
                 */
                @Override
                public IPagerTitleView getTitleView(Context context, int index) {

                    // Each title uses the category's show name, and selection only changes text
                    // colour and background; there is no separate underline indicator.
                    String title = categories.get(index).getShowName();
                    CommonPagerTitleView titleView = new CommonPagerTitleView(context);
                    // 设置自定义的布局文件
                    titleView.setContentView(R.layout.title_view_nature);
                    TextView mTextView = (TextView) titleView.findViewById(R.id.tv_title);
                    LinearLayout mLinearLayout = (LinearLayout) titleView.findViewById(R.id.ll_title);
                    mTextView.setText(title);
                    // The first tab gets 21dp left padding and the last tab 42dp right padding.
                    // With a single category only the left padding applies, because the index-0
                    // branch wins.
                    if (index == 0) {
                        mLinearLayout.setPadding(DensityUtils.dp2px(21), 0, 0, 0);
                    } else if (index == getCount() - 1) {
                        mLinearLayout.setPadding(0, 0, DensityUtils.dp2px(42), 0);
                    }
                    //    color.text_normal_ffffff 选中状态下的颜色
                    titleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                        @Override
                        public void onSelected(int i, int i2) {
                            mTextView.setTextColor(getResources().getColor(R.color.text_normal_ffffff));
                            mTextView.setBackgroundResource(R.drawable.bg_solid_252d49_12);
                        }

                        //color.text_normal_636b93  默认文字的颜色
                        @Override
                        public void onDeselected(int i, int i2) {

                            mTextView.setTextColor(getResources().getColor(R.color.text_normal_636b93));
                            mTextView.setBackgroundResource(R.drawable.bg_solid_transparent);
                        }

                        @Override
                        public void onLeave(int i, int i2, float v, boolean leftToRight) {

                        }

                        @Override
                        public void onEnter(int i, int i2, float v, boolean leftToRight) {

                        }
                    });
                    titleView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //从精选或组合切换到其他分类
                            if (index != currentIndex && currentIndex <= 1) {
                                switchingCategory = true;
                                if (!SnailSleepApplication.getPlaybackModeManager().stopIfPlaying()) {
                                    switchingCategory = false;
                                } else { //清空当前的混合播放
                                    musicManager.clearMusic();
                                    SnailSleepApplication.playControlMode = "";
                                    PreferenceUtils.putString("PLAY_CONTROL_MODE", "");
                                    new MusicListChangedEvent().post();
                                }
                                //用户做了操作，播放的音乐需要带会员后才能播放了，需要暂停播放
                                clearInvalidPlayback();
                            }
                            // Updated before selectCategory so the loading listener already sees
                            // the new tab; selectCategory sets it again.
                            currentIndex = index;
                            selectCategory(index, categories);
                        }
                    });
                    return titleView;
                }
            });
            magicIndicator.setNavigator(navigator);
        }
    }

    /**
     * 隐藏音乐模块的底部footview
     */
    private void hideMusicHeader(RecyclerView.Adapter recycleAdapter) {
        // Collapses the music-grid footer to height 0, with the same guards as the other footer
        // helpers.
        if (null == recycleAdapter || !(recycleAdapter instanceof MyRecyclerAdapter)) {
            return;
        }
        View headerView = ((MyRecyclerAdapter) recycleAdapter).getFooterView();
        if (headerView == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = headerView.getLayoutParams();
        if (layoutParams == null) {
            return;
        }
        layoutParams.height = 0;
    }

    @Override
    protected void bindClickListeners() {

        // Wires the header controls: logo to the about page, lock label to the VIP page, the
        // history and favourite icons to their lists, and the login prompt to the login screen.
        binding.imgSnailLogo.setOnClickListener((View v) -> {
            openAboutPage(v);
        });
        binding.tvVIPLockStatus.setOnClickListener((View v) -> {
            openVipPage(v);
        });
        binding.imgIconHistory.setOnClickListener((View v) -> {
            openHistory(v);
        });
        binding.imgIconFavorite.setOnClickListener((View v) -> {
            openCollection(v);
        });
        binding.tvToLogin.setOnClickListener((View v) -> {
            openLogin(v);
        });
    }


    /**
     * Clears the navigator so initNavigator builds a fresh one when the view is recreated; the
     * categories and caches are kept.
     */
    @Override
    protected void onViewDestroyed() {

        super.onViewDestroyed();
        isPrepared = false;
        navigator = null;
    }

    /**
     * Leaving the page stops playback and clears unplayable items so nothing paid keeps playing
     * off-screen. The hidden flag it sets also suppresses purchase dialogs.
     */
    @Override
    public void onVisibleChanged(boolean isVisible) {

        super.onVisibleChanged(isVisible);
        this.hidden = !isVisible;
        if (isVisible == false) {
            SnailSleepApplication.getPlaybackModeManager().stopIfPlaying();
            clearInvalidPlayback();
            mActivity.setLightStatusBar(false);
        } else {
            mActivity.initStatusBar(mActivity);
        }
    }

    /**
     * Replaces the categories in place and builds the tab strip if needed. It then selects the tab
     * matching pendingCategory, or tab 0 when none matches. pendingCategory is not reset here, so
     * a later category load selects it again. With an empty list, selecting tab 0 loads nothing,
     * because selectCategory checks the index against the list size.
     */
    @Override
    public void onCategoriesLoaded(List<NaturalCategoryBean> categories) {

        dismissDialog();
        this.categories.clear();
        this.categories.addAll(categories);
        initNavigator();
        dataLoaded = true;
        if (categories != null) {
            for (int i = 0; i < this.categories.size(); i++) {
                if (this.categories.get(i).getUnique().equals(pendingCategory)) {
                    //数据加载完了才去处理要打开的分类
                    selectCategory(i, this.categories);
                    return;
                }
            }
        }
        selectCategory(0, this.categories);
    }


    /**
     * The layout managers must exist before any showCategory call, since showCategory assigns
     * them. When categories are already cached, as when the view is rebuilt, the strip and current
     * tab are restored at once without a new request.
     */
    @Override
    protected void initView() {
        //初始化需要添加的layoutManager
        linearLayoutManager = new LinearLayoutManager(mActivity);
        chossenLayoutManager = new LinearLayoutManager(mActivity);
        horizontalLayoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false);
        fourColumnLayoutManager = new GridLayoutManager(mActivity, 4);
        twoColumnLayoutManager = new GridLayoutManager(mActivity, 2);
        if (categories != null && categories.size() > 0) {
            initNavigator();
            selectCategory(currentIndex, categories);
        }
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh always reloads page 1 of the current category.
                presenter.loadCategoryPage(categories.get(currentIndex).getUnique(), 1);
            }

            @Override
            public void onLoadMore() {

                String groupId = categories.get(currentIndex).getUnique();
                if ("1".equalsIgnoreCase(groupId) || "2".equalsIgnoreCase(groupId)) {
                    // For example, after the first chosen load with pageIndex 1, the map holds 2,
                    // so the next load-more asks for page 2. Other categories let the presenter
                    // track their own paging through loadMore.
                    int pageIndex = pageIndexMap.get(groupId) == null ? 1 : pageIndexMap.get(groupId);
                    presenter.loadCategoryPage(groupId, pageIndex);
                } else {
                    presenter.loadMore(groupId);
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {

                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // Inflated against the list only for its layout params and not attached; ChossenAdapter
        // places it as a header.
        chossenHeaderView = LayoutInflater.from(getContext()).inflate(R.layout.chossen_header_view, recyclerView, false);
        chossenRecyclerView = chossenHeaderView.findViewById(R.id.recycle_new);
        chossenNewAdapter = new ChossenNewAdapter(mActivity);
        chossenRecyclerView.setFocusableInTouchMode(false);
        chossenRecyclerView.setFocusable(false);
        chossenRecyclerView.setAdapter(chossenNewAdapter);
        chossenRecyclerView.setLayoutManager(horizontalLayoutManager);
        //水平的recyclerview添加左侧间隔
        chossenRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull @NotNull Rect outRect, @NonNull @NotNull View view, @NonNull @NotNull RecyclerView parent, @NonNull @NotNull RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                // Only the first horizontal item gets a 13dp left inset, so later items keep their
                // own spacing.
                if (position == 0) {
                    outRect.left = DensityUtils.dp2px(13);
                }
            }
        });
        naturalAdView = LayoutInflater.from(getContext()).inflate(R.layout.natural_ad_view_layout, recyclerView, false);
        //隐藏自然音合作广告
        naturalAdView.setVisibility(View.GONE);
        // Safe to call here because onActivityCreated binds the view before calling initView.
        refreshUserInfo();
    }


    /**
     * Loads categories and banners only while the page is visible and has no categories yet.
     * Banners are requested only from here, not from setUserVisibleHint.
     */
    @Override
    protected void lazyLoad() {
        if (getUserVisibleHint()) {
            if (categories.size() == 0) {
                presenter.loadCategories();
                this.loadBanners();
            }
        }
    }

    @Override
    public Activity getHostActivity() {
        return mActivity;
    }

    @Override
    protected int setContentLayout() {
        return R.layout.pager_main_music;
    }

    /**
     * Appends the entities to the cached list without clearing it, shows the category, turns off
     * load-more and then tries the pending music id.
     */
    @Override
    public void onMusicLoaded(String category, List<NaturalMusic> entities) {
        dismissDialog();
        List<NaturalMusic> musicList = musicListMap.get(category);
        if (musicList == null) {
            musicList = new ArrayList<>();
            musicListMap.put(category, musicList);
        }
        recyclerView.refreshComplete();
        musicList.addAll(entities);
        showCategory(category, musicList);
        recyclerView.setLoadingMoreEnabled(false);
        playPendingMusic(entities);
    }

    /**
     * Late responses for a category that is no longer selected are dropped. Otherwise the data is
     * handed to the chosen adapter and the footer is expanded to 138dp, since load-more is turned
     * off. The next page index is then stored before the pending chosen id is checked.
     */
    @Override
    public void onChossenLoaded(int pageIndex, String category, List<NatureChossenTypeBean> entities) {
        dismissDialog();
        if (!category.equals(categories.get(currentIndex).getUnique())) {
            return;
        }
        ChossenAdapter recycleAdaper = (ChossenAdapter) showCategory(category, null);
        recycleAdaper.updateData(entities, true);
        recyclerView.setLoadingMoreEnabled(false);
        //显示底部footerview
        View footerView = recycleAdaper.getFooterView();
        if (footerView != null) {
            ViewGroup.LayoutParams layoutParams = footerView.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.height = DensityUtils.dp2px(138);
            }
        }
        pageIndexMap.put(category, pageIndex + 1);
        recyclerView.refreshComplete();
        playPendingChossen(entities);
    }

    /**
     * Any load failure replaces the content with an error page whose retry restarts from the
     * category list, not from the failed page.
     */
    @Override
    public void onLoadFailed(Throwable tr) {
        NetStateUtils.report("no_net");
        dismissDialog();
        ErrorPageUtils.showErrorPage(rootContainer, new ErrorPageUtils.RetryListener() {
            @Override
            public void onRetry() {
                presenter.loadCategories();
            }
        });
    }

    public boolean isDataLoaded() {

        return dataLoaded;
    }

    /**
     * Page 1 clears the cached list and later pages append, each item going through
     * presenter.addMusic. The list is shown only if the category is still selected, but the
     * pending id is checked either way. A full page is taken to be 40 items; category "0" or an
     * empty id first subtracts 4.
     */
    @Override
    public void onSoundsLoaded(int page, String category, ResultBean<NaturalSoundResultBean> response) {
        dismissDialog();
        List<NaturalMusic> musicList = musicListMap.get(category);
        if (musicList == null) {
            musicList = new ArrayList<NaturalMusic>();
            musicListMap.put(category, musicList);
        }
        if (page == 1) {
            musicList.clear();
        }
        for (NaturalSoundItemBean itemBean : response.getResult().getEntities()) {
            NaturalMusic music = itemBean.getNaturalMusic();
            presenter.addMusic(musicList, music);
        }
        String curCategory = categories.get(currentIndex).getUnique();

        if (category.equals(curCategory)) {
            RecyclerView.Adapter adapter = showCategory(category, musicList);
            if (musicList != null && musicList.size() > 0) {
                recyclerView.loadMoreComplete();
            }
            int size = musicList.size();
            //判断是否还有下一页
            if ("0".equals(category) || TextUtils.isEmpty(category)) {
                size = size - 4;
            }
            if (size % 40 != 0) {
                recyclerView.setLoadingMoreEnabled(false);
                if (adapter != null && adapter instanceof MyRecyclerAdapter) {
                    View footerView = ((MyRecyclerAdapter) adapter).getFooterView();
                    if (footerView != null) {
                        ViewGroup.LayoutParams layoutParams = footerView.getLayoutParams();
                        if (layoutParams != null) {
                            layoutParams.height = DensityUtils.dp2px(138);
                        }
                    }
                }
            } else {
                recyclerView.setLoadingMoreEnabled(true);
                hideMusicHeader(adapter);
            }
        }
        playPendingMusic(musicList);
    }

    /**
     * Order matters here. The binding and views are found first, and the map is shared with the
     * presenter before any load. initView creates the layout managers and header views before
     * lazyLoad can deliver data to showCategory. viewCreated is set last, so setUserVisibleHint
     * ignores calls made before the views exist.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        binding = PagerMainMusicBinding.bind(getRootView());
        recyclerView = (XRecyclerView) getRootView().findViewById(R.id.recycler_view);
        rootContainer = (FrameLayout) getRootView().findViewById(R.id.root_container);
        magicIndicator = (MagicIndicator) getRootView().findViewById(R.id.magic_indicator);
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 4));
        footView = LayoutInflater.from(getContext()).inflate(R.layout.foot, recyclerView, false);
        presenter.setMusicListMap(musicListMap);
        initView();
        lazyLoad();
        bindClickListeners();
        viewCreated = true;

    }


    /**
     * Registers with EventBus and the play controller before the view exists, so events arriving
     * while the view is gone are null-checked against recyclerView in the handlers.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        SnailSleepApplication.getPlayController().registerPlayReceiver(playReceiver);
    }

    /**
     * Clears the flags so a new instance state starts fresh; unregistering the receiver is wrapped
     * so a failure there cannot abort destruction.
     */
    @Override
    public void onDestroy() {

        super.onDestroy();
        EventBus.getDefault().unregister(this);
        viewCreated = false;
        dataLoaded = false;
        presenter.detach();
        try {
            SnailSleepApplication.getPlayController().unregisterPlayReceiver(playReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NaturalDownloadStartEvent event) {
    }

    /*
        刷新用户信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainThread(RefreshEvent event) {
        if (event != null) {
            refreshUserInfo();
        }
    }


    @Override
    public void onPause() {

        super.onPause();
    }

    @Override
    public void onResume() {

        super.onResume();
    }

    /**
     * Acts only after the view is created. Becoming visible with no categories triggers a load,
     * and becoming hidden dismisses any loading dialog.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        super.setUserVisibleHint(isVisibleToUser);
        if (viewCreated) {
            if (isVisibleToUser) {
                if (categories.size() == 0) {
                    presenter.loadCategories();
                }
            } else {
                dismissDialog();
            }
        }
    }

    /**
     * Same flow as onCategoriesLoaded, but it takes the categories from the wrapped response
     * result.
     */
    @Override
    public void onCategoryResult(ResultBean<NaturalCategoryResultBean> response) {

        dismissDialog();
        this.categories.clear();
        this.categories.addAll(response.getResult().getEntities());
        initNavigator();
        dataLoaded = true;
        if (categories != null) {
            for (int i = 0; i < this.categories.size(); i++) {
                if (this.categories.get(i).getUnique().equals(pendingCategory)) {
                    //数据加载完了才去处理要打开的分类
                    selectCategory(i, this.categories);
                    return;
                }
            }
        }
        selectCategory(0, this.categories);
    }

    /**
     * 选择不同的分类
     */
    private void selectCategory(int pos, List<NaturalCategoryBean> categories) {
        magicIndicator.onPageSelected(pos);
        currentIndex = pos;
        if (currentIndex < this.categories.size()) {
            String groupId = "";
            if (this.categories != null && this.categories.size() == 0) {
                groupId = this.categories.get(pos).getUnique();
                AnalyticsUtils.trackCategory(groupId, this.categories.get(pos).getName());
            } else {
                if (pos < categories.size()) {
                    groupId = categories.get(pos).getUnique();
                    AnalyticsUtils.trackCategory(groupId, categories.get(pos).getName());
                }
            }
            if (StringUtils.isBlank(groupId)) {
                return;
            }
            List<NaturalMusic> musicList = musicListMap.get(groupId);
            if (musicList == null) {
                musicList = new ArrayList<>();
                musicListMap.put(groupId, musicList);
            }
            //判断当前音乐包数量，并加载
            if (musicList.size() == 0) {
                // Chosen and combine data are kept in their adapters, not in musicListMap, so
                // their map entries stay empty. Their cases check the adapter's own data before
                // requesting page 1 again.
                switch (groupId) {
                    case "1": //精选
                        RecyclerView.Adapter adapter = adapterMap.get(groupId);
                        if (adapter != null && adapter instanceof ChossenAdapter) {
                            if (((ChossenAdapter) adapter).getDataList().size() == 0) {
                                presenter.loadCategoryPage(groupId, 1);
                            } else {
                                showCategory(groupId, musicList);
                            }
                        } else {
                            presenter.loadCategoryPage(groupId, 1);
                        }
                        break;
                    case "2": //组合
                        adapter = adapterMap.get(groupId);
                        if (adapter != null && adapter instanceof CombineAdatper) {
                            if (((CombineAdatper) adapter).getCombineList().size() == 0) {
                                presenter.loadCategoryPage(groupId, 1);
                            } else {
                                showCategory(groupId, musicList);
                            }
                        } else {
                            presenter.loadCategoryPage(groupId, 1);
                        }
                        break;
                    default:
                        presenter.loadCategoryPage(groupId, 1);
                }
            } else {
                showCategory(groupId, musicList);
            }
            // Recomputes load-more for an ordinary cached category with the same 40-item rule as
            // onSoundsLoaded, since the shared list still carries the previous tab's setting.
            if (!("1".equalsIgnoreCase(groupId) || "2".equalsIgnoreCase(groupId)) && musicList.size() > 0) {
                int size = musicList.size();
                //判断是否还有下一页
                if ("0".equals(groupId) || TextUtils.isEmpty(groupId)) {
                    size = size - 4;
                }
                if (size % 40 != 0) {
                    recyclerView.setLoadingMoreEnabled(false);
                } else {
                    recyclerView.setLoadingMoreEnabled(true);
                }
            }
        }
    }

    /**
     * Hides the whole chosen header when there are no new items, and shows it with the new items
     * otherwise.
     */
    @Override
    public void updateChossenHeader(List<NatureChoosenBean> choosenBeans) {

        if (choosenBeans != null && choosenBeans.size() > 0) {
            chossenHeaderView.setVisibility(View.VISIBLE);
            chossenNewAdapter.setBeans(choosenBeans);
        } else {
            chossenHeaderView.setVisibility(View.GONE);
        }
    }


    /**
     * 跳转到自然音关于界面
     */
    private static void openAboutPage(View v) {

        Map<String, Object> params = new HashMap<>();
        params.put("pageName", "detailTab");
        FlutterBoostRouteOptions pageRouter = new FlutterBoostRouteOptions.Builder()
                .pageName("AboutUs")
                .arguments(params)
                .requestCode(1111)
                .build();
        FlutterBoost.instance().open(pageRouter);
    }

    /**
     * 打开会员界面
     */
    private void openVipPage(View v) {

        if (UserUtils.isVip()) {
            Intent intent = new Intent(mActivity, MemberSuccessActivity.class);
            intent.putExtra("source", "VipCenter");
            startActivity(intent);
        } else {
            Map<String, Object> params = new HashMap<>();
            params.put("pageName", "SnailMemberPage");
            params.put("source", "music_pager");
            FlutterBoostRouteOptions pageRouter = new FlutterBoostRouteOptions.Builder()
                    .pageName("SnailMemberPage")
                    .arguments(params)
                    .requestCode(1006)
                    .build();
            FlutterBoost.instance().open(pageRouter);
        }
    }

    /**
     * 打开历史界面
     */
    private void openHistory(final View v) {
        AnalyticsUtils.trackMusicEntry("history");
        if (!UserUtils.isGuest()) {
            Intent intent = new Intent(getContext(), PlayHistoryActivity.class);
            startActivity(intent);
        } else {
            UserUtils.startLogin(getContext(), OperationType.MUSIC_OPERATION.getValue());
        }
    }

    /**
     * 打开收藏界面
     */
    private void openCollection(final View v) {
        AnalyticsUtils.trackMusicEntry("collection");
        if (!UserUtils.isGuest()) {
            Intent intent = new Intent(getContext(), CollectMusicActivity.class);
            startActivity(intent);
        } else {
            UserUtils.startLogin(getContext(), OperationType.MUSIC_OPERATION.getValue());
        }
    }

    /**
     * 打开登录界面
     */
    private void openLogin(View v) {
        Intent intent = new Intent(mActivity, LoginActivity.class);
        startActivity(intent);
    }

    /**
     * 设置需要播放的音乐id
     */
    public void setPendingMusicId(String musicid) {
        pendingMusicId = musicid;
        musicManager.stopAll();
    }

    public void setViewPager(ControlScrollViewPager viewPager) {
        this.viewPager = viewPager;
    }

    /**
     * Read only when categories finish loading, so it must be set before that to take effect on
     * the first load.
     */
    public void setPendingCategory(String groupId) {
        pendingCategory = groupId;
    }

    /**
     * 遍历已有数据，查找是否有需要播放的音乐，有则播放
     */
    private void playPendingMusic(List<NaturalMusic> musicList) {
        if (!TextUtils.isEmpty(pendingMusicId)) {
            for (NaturalMusic music : musicList) {
                if (pendingMusicId.equals(music.getMusicid())) {
                    playMusic(music);
                    pendingMusicId = "";
                    break;
                }

            }
        } else {
            return;
        }
        if (recyclerView == null || recyclerView.getAdapter() == null) {
            return;
        }
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    /**
     * 遍历精选数据，查找是否有需要播放的音乐，有则播放
     */
    private void playPendingChossen(List<NatureChossenTypeBean> chossenList) {
        if (!TextUtils.isEmpty(pendingMusicId)) {
            for (NatureChossenTypeBean choosenBean : chossenList) {
                List<NatureChoosenBean> beanList = choosenBean.getChosenNatures();
                for (NatureChoosenBean bean : beanList) {
                    if (pendingMusicId.equals(bean.getUnique())) {
                        ArrayList<MusicAlbumListBean> mMusics = new ArrayList<>();
                        MusicAlbumListBean music = bean.toMusic();
                        mMusics.clear();
                        mMusics.add(music);
                        SnailSleepApplication.getPlayController().playList(mMusics, 0);
                        pendingMusicId = "";
                        if (recyclerView != null && recyclerView.getAdapter() != null) {
                            recyclerView.getAdapter().notifyDataSetChanged();
                        }
                        return;
                    }
                }
            }
        }
    }

    /**
     * 播放自然音音频
     */
    private void playMusic(NaturalMusic music) {
        if (music.getVipFree() != 0 && !UserUtils.isVip() && music.getBuy() != 1) {
            MemberDialogManager.getInstance().showDialog(getActivity(), "畅听精选高音质自然音");
        } else {
            new MusicDownloadEvent(music.getMusicid()).post();
            if (recyclerView != null && recyclerView.getAdapter() != null) {
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        }
    }

    /**
     * 刷新用户状态：是否vip，用户名，使用天数
     */
    private void refreshUserInfo() {
        if (binding != null) {
            if (UserUtils.isVip()) {
                binding.tvVIPLockStatus.setText(getString(R.string.has_unlocked));
                Drawable drawable = getResources().getDrawable(R.drawable.icon_unlock);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                binding.tvVIPLockStatus.setCompoundDrawables(null, null, drawable, null);
            } else {
                binding.tvVIPLockStatus.setText(getString(R.string.donot_locked));
                Drawable drawable = getResources().getDrawable(R.drawable.icon_lock);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                binding.tvVIPLockStatus.setCompoundDrawables(null, null, drawable, null);
            }
            String userName = UserUtils.getNickName();
            if (StringUtils.isEmpty(userName)) {
                userName = "小蜗牛_" + UserUtils.getUniqueId();
            }
            binding.tvUserName.setText("Hi " + userName);
            List<IDreamUser> userList = SleepDaoFactory.iDreamUserDao.queryBuilder().list();
            if ((userList != null && userList.size() > 0)) {
                Long createTime = userList.get(0).getCreated();
                if (!(createTime == null || createTime == 0) && !UserUtils.isGuest()) {
                    int onLineDays = TimeUtils2.daysBetween(createTime, System.currentTimeMillis());
                    // A user created today gets 0 from daysBetween, which is raised to 1 so the
                    // counter never shows zero days.
                    if (onLineDays < 1) {
                        onLineDays = 1;
                    }
                    binding.tvOnLineDays.setVisibility(View.VISIBLE);
                    binding.tvVIPLockStatus.setVisibility(View.VISIBLE);
                    binding.tvOnLineDays.setText(String.format(getString(R.string.with_snail_sleep_days), onLineDays));
                    binding.tvToLogin.setVisibility(View.GONE);
                } else {
                    binding.tvVIPLockStatus.setVisibility(View.GONE);
                    binding.tvUserName.setText(R.string.hi);
                    binding.tvOnLineDays.setText(R.string.register_tips);
                    binding.tvToLogin.setVisibility(View.VISIBLE);
                }
            } else {
                binding.tvVIPLockStatus.setVisibility(View.GONE);
                binding.tvUserName.setText(R.string.hi);
                binding.tvOnLineDays.setText(R.string.register_tips);
                binding.tvToLogin.setVisibility(View.VISIBLE);
            }
            float nameWidth = binding.tvUserName.getPaint().measureText(binding.tvUserName.getText().toString());
            float vipWidth = binding.tvVIPLockStatus.getPaint().measureText(binding.tvVIPLockStatus.getText().toString());
            // For example, screen width 1080 px, VIP label 200 px and 80dp = 240 px at density 3
            // give a 640 px limit. A name measuring 700 px is then narrowed to 640 px so it does
            // not push the label off-screen.
            float maxNameWidth = SnailSleepApplication.screenWidth - vipWidth - DensityUtils.dp2px(80);;
            if(maxNameWidth<nameWidth){
                binding.tvUserName.setWidth((int) maxNameWidth);
            }
            LogUtils.d("昵称宽度："+nameWidth);
            LogUtils.d("vip提示宽度："+vipWidth);


        }
    }

    /**
     * 清除无法播放的音乐
     */
    private void clearInvalidPlayback() {
        boolean needClear = false;
        for (MusicRecorder recorder : musicManager.getRecorderList()) {
            NaturalMusic naturalMusic = recorder.getNaturalMusic(); //播放列表中的音乐是否可以播放
            if (naturalMusic == null) {
                continue;
            }
            if (!naturalMusic.getCanPlay()) {
                needClear = true;
            }
        }
        if (needClear) {
            musicManager.clearMusic();
            SnailSleepApplication.playControlMode = "";
            PreferenceUtils.putString("PLAY_CONTROL_MODE", "");
            new MusicListChangedEvent().post();
        }

        MusicAlbumListBean currentMusic = playerManager.getCurrentMusic(); //当前播放的付费精选音乐也需要停止
        if (currentMusic != null && currentMusic.getNeedPay() && "chosen".equals(currentMusic.getType())) {
            SnailSleepApplication.playControlMode = "";
            PreferenceUtils.putString("PLAY_CONTROL_MODE", "");
            SnailSleepApplication.getPlaybackModeManager().stop();
            new MusicListChangedEvent().post();
        }
    }

    /**
     * Drops late responses for a category that is no longer selected. The second argument to
     * updateCombineList is true only for page 1. hasMore decides between keeping load-more with a
     * collapsed footer, and stopping it with a 138dp footer.
     */
    @Override
    public void onCombineLoaded(int pageIndex, String category, List<NatureCombineBean> combineList, boolean hasMore) {
        dismissDialog();
        if (!category.equals(categories.get(currentIndex).getUnique())) {
            return;
        }
        CombineAdatper recycleAdaper = (CombineAdatper) showCategory(category, null);
        recycleAdaper.updateCombineList(combineList, pageIndex == 1);
        if (hasMore) {
            recyclerView.setLoadingMoreEnabled(true);
            hideCombineHeader(recycleAdaper);
        } else {
            recyclerView.setLoadingMoreEnabled(false);
            //显示底部footerview
            View footerView = recycleAdaper.getFooterView();
            if (footerView != null) {
                ViewGroup.LayoutParams layoutParams = footerView.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.height = DensityUtils.dp2px(138);
                }
            }
        }
        recyclerView.refreshComplete();
        pageIndexMap.put(category, pageIndex + 1);

    }

    /**
     * Exceptions are printed and swallowed so callers need no error handling.
     */
    public void stopAllMusic() {
        try {
            musicManager.stopAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateMusicState(String musicId) {
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MusicClearEvent event) {

    }

    /**
     * Clears the player's current id so no item is drawn as playing, then redraws the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MusicResetEvent event) {
        MusicPlayer player = SnailSleepApplication.getMusicPlayer();
        player.setCurrentMusicId("");
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * On a "stop" action, scans the mix for unplayable tracks. If any exist, it shows a combine
     * purchase dialog when allowed, then clears the mix and resets the play mode. Every event
     * redraws the installed list except the combine adapter, which is redrawn only on stop.
     * switchingCategory is cleared at the end whatever the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MusicStatusEvent event) {
        if (event != null) {
            if ("stop".equals(event.action)) { //播放停止
                LogUtils.d("播放停止");
                List<MusicRecorder> musicRecorder = musicManager.getRecorderList();
                String type = NaturalBuyTipDialogFragment.TYPE_CHOSEN;
                boolean showDiaglog = false;
                String cover = "";
                String name = "";
                int price = 0;
                String unique = "";
                for (MusicRecorder recorder : musicRecorder) {
                    NaturalMusic music = recorder.getNaturalMusic();
                    if (music == null) continue;
                    if (!music.getCanPlay()) {
                        showDiaglog = true;
                    }
                    //不可以播放
                    if (!music.getCanPlay()) {
                        // The dialog's cover, name and unique id come from the combine row
                        // matching the track's group id. When several unplayable tracks are found,
                        // the last one with a stored combine row wins.
                        NatureCombineBean bean = SleepDaoFactory.natureCombineBeanDao.queryBuilder().where(NatureCombineBeanDao.Properties.Unique.eq(music.getGroupid())).limit(1).unique();

                        if (bean != null) {
                            cover = bean.getNcover();
                            name = bean.getName();
                            unique = bean.getUnique();
                        }
                        // The price adds 500 per unplayable VIP-free track, so two such tracks
                        // give 1000 and tracks that are not VIP-free add nothing.
                        if (music.getVipFree() == 1) { // 如果是vip音频，则可以加价格
                            price = price + 500;
                        }
                        type = NaturalBuyTipDialogFragment.TYPE_COMBINE;
                    }
                }
                if (showDiaglog) {
                    if (!mActivity.isFinishing() && !switchingCategory && !hidden) {
                        Bundle bundle = new Bundle();
                        bundle.putString("cover", cover);
                        bundle.putString("name", name);
                        bundle.putString("type", type);
                        bundle.putInt("price", price);
                        bundle.putString("unique", unique);
                        NaturalBuyTipDialogFragment dialogFragment = new NaturalBuyTipDialogFragment();
                        dialogFragment.showDialog(bundle, getChildFragmentManager());
                    }
                    //清空混合播放模式
                    musicManager.clearMusic();
                    SnailSleepApplication.playControlMode = "";
                    PreferenceUtils.putString("PLAY_CONTROL_MODE", "");
                    // Sets the manager's play list and play mode back to the values it already
                    // holds, after the mix has been cleared.
                    MusicPlayerManager.getInstance().setPlayList(MusicPlayerManager.getInstance().getPlayList());
                    MusicPlayerManager.getInstance().setPlayMode(MusicPlayerManager.getInstance().getPlayMode());
                    new MusicListChangedEvent().post();
                }
                if (recyclerView != null && recyclerView.getAdapter() instanceof CombineAdatper) {
                    recyclerView.getAdapter().notifyDataSetChanged();
                }
            }

            if (recyclerView != null && recyclerView.getAdapter() != null) {
                if (recyclerView.getAdapter() instanceof CombineAdatper) {
                    //不管
                } else {
                    recyclerView.getAdapter().notifyDataSetChanged();
                }
            }
        }
        switchingCategory = false;
    }

    /**
     * 已购买音乐后，更新当前音乐列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PaySuccessEvent paySuccessEvent) {
        if (paySuccessEvent != null && "SUCCESS".equals(paySuccessEvent.getResult())) {
            String bought = paySuccessEvent.getUnique();
            if (!StringUtils.isEmpty(bought)) {
                NatureChoosenBean choosenBean = SleepDaoFactory.natureChoosenBeanDao.queryBuilder().where(NatureChoosenBeanDao.Properties.Unique.eq(bought)).limit(1).unique();
                if (choosenBean != null) {
                    choosenBean.setCanPlay(true);
                    choosenBean.setBought(true);
                    SleepDaoFactory.natureChoosenBeanDao.update(choosenBean);
                    NaturalMusic naturalMusic = SleepDaoFactory.naturalMusicDao.queryBuilder().where(NaturalMusicDao.Properties.Musicid.eq(choosenBean.getUnique())).limit(1).unique();
                    if (naturalMusic != null) {
                        naturalMusic.setCanPlay(true);
                        SleepDaoFactory.naturalMusicDao.update(naturalMusic);
                    }
                }
                NatureCombineBean combineBean = SleepDaoFactory.natureCombineBeanDao.queryBuilder().where(NatureCombineBeanDao.Properties.Unique.eq(bought)).limit(1).unique();
                if (combineBean != null) {
                    for (NatureCombineBean.NatureSoundsBean bean : combineBean.getNatureSounds()) {
                        bean.setIsBuy(true);
                        bean.setBought(true);
                        bean.setCanPlay(true);
                        NaturalMusic naturalMusic = null;
                        try {
                            // A failed lookup for one sound is logged and skipped, so the other
                            // sounds and the combine row still get updated.
                            naturalMusic = SleepDaoFactory.naturalMusicDao.queryBuilder().where(NaturalMusicDao.Properties.Musicid.eq(bean.getUnique())).limit(1).unique();
                        } catch (Exception e) {
                            LogUtils.d(e.toString());
                        }
                        if (naturalMusic != null) {
                            naturalMusic.setCanPlay(true);
                            SleepDaoFactory.naturalMusicDao.update(naturalMusic);
                        }
                    }
                    SleepDaoFactory.natureCombineBeanDao.update(combineBean);
                }
            }
            //更新当前的播放列表
            List<MusicRecorder> musicRecorder = musicManager.getRecorderList();
            for (MusicRecorder recorder : musicRecorder) {
                NaturalMusic music = recorder.getNaturalMusic();
                if (music != null)
                    music.setCanPlay(true);
            }
            //更新精选
            ChossenAdapter adapter = (ChossenAdapter) adapterMap.get("1");
            if (adapter != null) {
                List<NatureChossenTypeBean> dataList = adapter.getDataList();
                for (NatureChossenTypeBean typeBean : dataList) {
                    List<NatureChoosenBean> choosenBeanList = typeBean.getChosenNatures();
                    for (NatureChoosenBean bean : choosenBeanList) {
                        if (bean.getUnique().equals(bought)) {
                            bean.setCanPlay(true);
                            bean.setBought(true);
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            }
            //更新组合
            CombineAdatper combineAdatper = (CombineAdatper) adapterMap.get("2");
            if (combineAdatper != null) {
                List<NatureCombineBean> combineList = combineAdatper.getCombineList();
                for (NatureCombineBean bean : combineList) {
                    if (bean.getUnique().equals(bought)) {
                        List<NatureCombineBean.NatureSoundsBean> beanList = bean.getNatureSounds();
                        for (NatureCombineBean.NatureSoundsBean singleBean : beanList) {
                            singleBean.setCanPlay(true);
                            singleBean.setBought(true);
                        }
                    }
                }
                combineAdatper.notifyDataSetChanged();
            }
        }

    }


    /**
     * Handles only the VIP_BUY_SUCCESS_REFRESH operation. It marks every stored combine sound and
     * chosen item playable, together with their NaturalMusic rows, then does the same for the mix
     * and the cached adapters. Unlike the payment handler, it changes every item, and in the
     * adapters it sets only canPlay.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AppEventPoster eventPoster) {
        if (eventPoster != null) {
            String operation = eventPoster.operation;
            LogUtils.i("operation=" + operation);
            if ("VIP_BUY_SUCCESS_REFRESH".equals(operation)) {
                List<NatureCombineBean> combineBeans = SleepDaoFactory.natureCombineBeanDao.loadAll();
                for (NatureCombineBean combineBean : combineBeans) {
                    for (NatureCombineBean.NatureSoundsBean bean : combineBean.getNatureSounds()) {
                        bean.setIsBuy(true);
                        bean.setCanPlay(true);
                        NaturalMusic naturalMusic = SleepDaoFactory.naturalMusicDao.queryBuilder().where(NaturalMusicDao.Properties.Musicid.eq(bean.getUnique())).limit(1).unique();
                        if (naturalMusic != null) {
                            naturalMusic.setCanPlay(true);
                            SleepDaoFactory.naturalMusicDao.update(naturalMusic);
                        }
                    }
                    SleepDaoFactory.natureCombineBeanDao.update(combineBean);
                }
                List<NatureChoosenBean> natureChoosenBeans = SleepDaoFactory.natureChoosenBeanDao.loadAll();
                for (NatureChoosenBean bean : natureChoosenBeans) {
                    bean.setCanPlay(true);
                    bean.setBought(true);
                    SleepDaoFactory.natureChoosenBeanDao.update(bean);
                    NaturalMusic naturalMusic = SleepDaoFactory.naturalMusicDao.queryBuilder().where(NaturalMusicDao.Properties.Musicid.eq(bean.getUnique())).limit(1).unique();
                    if (naturalMusic != null) {
                        naturalMusic.setCanPlay(true);
                        SleepDaoFactory.naturalMusicDao.update(naturalMusic);
                    }
                }
                //更新当前的播放列表
                List<MusicRecorder> musicRecorder = musicManager.getRecorderList();
                for (MusicRecorder recorder : musicRecorder) {
                    NaturalMusic music = recorder.getNaturalMusic();
                    if (music != null)
                        music.setCanPlay(true);
                }
                //更新精选
                ChossenAdapter adapter = (ChossenAdapter) adapterMap.get("1");
                if (adapter != null) {
                    List<NatureChossenTypeBean> dataList = adapter.getDataList();
                    for (NatureChossenTypeBean typeBean : dataList) {
                        List<NatureChoosenBean> choosenBeanList = typeBean.getChosenNatures();
                        for (NatureChoosenBean bean : choosenBeanList) {
                            bean.setCanPlay(true);
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
                //更新组合
                CombineAdatper combineAdatper = (CombineAdatper) adapterMap.get("2");
                if (combineAdatper != null) {
                    List<NatureCombineBean> combineList = combineAdatper.getCombineList();
                    for (NatureCombineBean bean : combineList) {
                        List<NatureCombineBean.NatureSoundsBean> beanList = bean.getNatureSounds();
                        for (NatureCombineBean.NatureSoundsBean singleBean : beanList) {
                            singleBean.setCanPlay(true);
                        }
                    }
                    combineAdatper.notifyDataSetChanged();
                }
            }
        }

    }


    /**
     * Makes the carousel loop by reporting Integer.MAX_VALUE items when there is more than one
     * banner, and mapping each position back with a modulo. With 3 banners, position 7 binds
     * banner 7 % 3 = 1. A single banner gives a count of 1 and no looping.
     */
    class BannerAdapter extends RecyclerView.Adapter<CommonViewHolder<ItemBannerBinding>> {

        @Override
        public void onBindViewHolder(@NonNull CommonViewHolder<ItemBannerBinding> holder, int position) {

            MusicHomeBanner bannerBean = bannerList.get(position % bannerList.size());
            String url = bannerBean.getImageUrl();
            Uri bannerUri = Uri.parse(url);
            // The cache key keeps only scheme, host and path, so query parameters on the image URL
            // do not change which cache entry is used.
            String cacheUrl = bannerUri.getScheme() + "://" + bannerUri.getHost() + bannerUri.getPath();
            LogUtils.d("图片路径：" + cacheUrl);
            com.brararen.idream.utils.ui.ImageLoader.load(holder.getBinding().imgAD, new com.brararen.idream.utils.ui.ImageRequest(url, cacheUrl));
            //轮播图点击跳转
            holder.getBinding().imgAD.setOnClickListener((View v) -> {
                        Adverttisement advert = new Adverttisement();
                        String type = bannerBean.getUrl();
                        // A banner target starting with "http" opens as a normal web link. Any
                        // other value is passed on as the ad's link type, and the banner's marked
                        // value becomes the tracked event.
                        if (type.startsWith("http")) {
                            advert.setLinkType("normal");
                            advert.setUrl(bannerBean.getUrl());
                        } else {
                            advert.setLinkType(type);
                        }
                        advert.setEvent(bannerBean.getMarked());
                        AdRequestHelper.openAd(mActivity, advert, "homeBanner");
                    }
            );
        }

        @NonNull
        @Override
        public CommonViewHolder<ItemBannerBinding> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            ItemBannerBinding itemBinding = ItemBannerBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new CommonViewHolder<ItemBannerBinding>(itemBinding);
        }

        @Override
        public int getItemCount() {

            return bannerList.size() > 1 ? Integer.MAX_VALUE : 1;
        }
    }


}
