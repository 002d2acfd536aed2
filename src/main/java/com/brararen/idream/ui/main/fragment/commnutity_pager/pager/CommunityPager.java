/*
 * Drives the community feed screen: a pull-to-refresh list of dream-talk posts shown either as a
 * two-column staggered grid or as a single column, with native express ads mixed in when isVip is
 * false. onViewCreated creates the HUD and presenters, then initView sets up the layout, the list
 * and the ad loader before obtainData asks CommunityPostPresenter for the first page. The
 * presenter answers through the CommunityListView callbacks, which sort the shared mDatas list
 * newest first, hand it to the adapter and, for non-members, request ads whose views get fixed
 * list positions. Audio playback goes through the MusicPlayer singleton, whose state holds the
 * playing item index; it is stopped on scroll-out, on publish and on pause, and released on
 * destroy. Thumbs-up requests go through DreamTalkThumbsPresenter, and a pinned StatusBean event
 * on EventBus triggers a fresh refresh.
 */
package com.brararen.idream.ui.main.fragment.commnutity_pager.pager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.GDTLogger;
import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.model.community.StatusBean;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.dbhelper.UserMemerDao;
import com.brararen.idream.data.db.dbhelper.dreamRecordDao;
import com.brararen.idream.data.db.model.CommunityManagerBean;
import com.brararen.idream.data.db.model.IDreamUser;
import com.brararen.idream.data.db.model.UserMemer;
import com.brararen.idream.ui.base.BaseFragment;
import com.brararen.idream.ui.login.activity.LoginActivity;
import com.brararen.idream.ui.main.fragment.commnutity_pager.activity.CommunityChooseDreamTalkActivity;
import com.brararen.idream.ui.main.fragment.commnutity_pager.adapter.CommunityPagerAdapter;
import com.brararen.idream.ui.main.fragment.commnutity_pager.presenter.CommunityPostPresenter;
import com.brararen.idream.ui.main.fragment.commnutity_pager.presenter.CommunityListView;
import com.brararen.idream.ui.main.fragment.commnutity_pager.presenter.DreamTalkThumbsView;
import com.brararen.idream.ui.main.fragment.commnutity_pager.presenter.DreamTalkThumbsPresenter;
import com.brararen.idream.ui.my_community.activity.MyCommunityActivity;
import com.brararen.idream.ui.widget.xrecyclerview.DensityUtils;
import com.brararen.idream.ui.widget.xrecyclerview.MyLinearLayoutManager;
import com.brararen.idream.ui.widget.xrecyclerview.XRecyclerViewSingle;
import com.brararen.idream.utils.AnalyticsTracker;
import com.brararen.idream.utils.MusicPlayer;
import com.brararen.idream.utils.NetworkUtils2;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.StringUtils2;
import com.brararen.idream.utils.dialog.DialogHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zyyoona7.popup.EasyPopup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the view for both presenters and as the ad SDK's listener, so presenter results and ad
 * events arrive directly on this fragment's methods.
 */
public class CommunityPager extends BaseFragment implements NativeExpressAD.NativeExpressADListener, CommunityListView, DreamTalkThumbsView {
    private static final String TAG = "CommunityPager";
    /**
     * Used both as the number of ads requested per load and as the spacing between ad slots in
     * onADLoaded, where ad index i sits at list position i * 10 + 2.
     */
    public static final int AD_COUNT = 10;
    public static final String APPID = "YOUR_GDT_APP_ID";
    public static final String StaggeredGridNativeExpressPosID = "YOUR_STAGGERED_GRID_POS_ID";
    public static final String NativeExpressPosID = "YOUR_NATIVE_EXPRESS_POS_ID";
    /**
     * Read from the IS_STAGGERED_GRID preference in initView, defaulting to true, and written back
     * on every toggle; it also picks the ad position ID and the analytics labels.
     */
    private boolean mIsStaggeredGrid = false;
    @BindView(R.id.iv_community_home_title_bar_switch)
    ImageView mIvCommunityHomeTitleBarSwitch;
    @BindView(R.id.iv_community_home_title_bar_more)
    ImageView mIvCommunityHomeTitleBarMore;
    @BindView(R.id.xrv_community)
    XRecyclerViewSingle mXrvCommunity;
    @BindView(R.id.iv_publish_dreamtalk)
    ImageView mIvPublishDreamtalk;
    @BindView(R.id.rl_no_net)
    RelativeLayout mRlNoNet;
    @BindView(R.id.tv_reload)
    TextView mTvReload;
    /**
     * Set by ButterKnife in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    private CommunityPagerAdapter mAdapter;
    /**
     * Resolved when the fragment object is built, so it is usable before attach; used for
     * preferences, network checks and analytics.
     */
    private Context mApplicationContext = SnailSleepApplication.getApplicationInstance().getApplicationContext();
    private DreamTalkThumbsPresenter mUpPresenter;
    private CommunityPostPresenter mCommunityPagerPresenter;
    private SVProgressHUD mSVProgressHUD;
    /**
     * Built in initView before initXRecyclerView, because switchType adds it to the list.
     */
    private RecyclerView.ItemDecoration mDecor;
    /**
     * Post list handed to the adapter through setItems; refreshSuccess replaces its contents,
     * loadMoreSuccess appends to it, and both re-sort it newest first.
     */
    private List<Object> mDatas = new ArrayList<>();
    /**
     * Thumbs view last reported by the adapter's OnUpClickListener; every thumbs callback makes it
     * clickable again.
     */
    private ImageView mIvThumbsUp;
    @BindView(R.id.tv_community_home_title_bar_name)
    TextView mCommunityHomeTitleBarName;
    /**
     * Computed once in onCreate; when true the adapter hides ads and no ad load is requested.
     */
    private boolean isVip = false;
    /**
     * "enter" on first load and on retry from the no-network panel, "refresh" after a pull refresh
     * or a pinned event; refreshSuccess requests ads only for "enter".
     */
    private String mFlag = "enter";
    /**
     * Paging cursors from the last presenter result: mMaxCreated is passed to refresh and
     * mMinCreated to loadMore; both start at 0.
     */
    private long mMaxCreated = 0;
    private long mMinCreated = 0;
    /**
     * Vertical delta of the last onScrolled call; starting at 1 keeps the near-top check in
     * onScrollStateChanged from firing before any scroll.
     */
    private int mDy = 1;
    /**
     * Time of the last accepted pull refresh; 0 lets the first one pass the two-second throttle.
     */
    private long mRefreshStart = 0;

    private RelativeLayout mRl_pop_release;
    private RelativeLayout mRl_pop_join;
    private RelativeLayout mRl_pop_collection;
    private RelativeLayout mRl_pop_footprint;
    /**
     * Built once in initPopWindow; the four row fields are assigned when the popup creates its
     * content view.
     */
    private EasyPopup mQQPop;

    // 广告
    private NativeExpressAD mADManager;
    /**
     * Ad views loaded since the last layout switch, in load order; an ad's index here decides its
     * list position.
     */
    private List<NativeExpressADView> mAdViewList = new ArrayList<>();
    /**
     * Maps each ad view to its list position so onADClosed can remove the right row.
     */
    private HashMap<NativeExpressADView, Integer> mAdViewPositionMap = new HashMap<>();

    /**
     * Set only on ads with pattern type 2 in onADLoaded; most callbacks just log the video state,
     * while opening the video page pauses the adapter's playback.
     */
    private NativeExpressMediaListener mediaListener = new NativeExpressMediaListener() {
        @Override
        public void onVideoInit(NativeExpressADView nativeExpressADView) {
            // getVideoInfo yields null when the ad has no video player, and the log then shows the
            // text null.
            LogUtils.warnTagged(TAG, "onVideoInit: " + getVideoInfo(nativeExpressADView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoLoading(NativeExpressADView nativeExpressADView) {
            LogUtils.warnTagged(TAG, "onVideoLoading: " + getVideoInfo(nativeExpressADView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoReady(NativeExpressADView nativeExpressADView, long l) {
            LogUtils.warnTagged(TAG, "onVideoReady: " + getVideoInfo(nativeExpressADView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoStart(NativeExpressADView nativeExpressADView) {
            LogUtils.warnTagged(TAG, "onVideoStart: " + getVideoInfo(nativeExpressADView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoPause(NativeExpressADView nativeExpressADView) {
            LogUtils.warnTagged(TAG, "onVideoPause: " + getVideoInfo(nativeExpressADView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoComplete(NativeExpressADView nativeExpressADView) {
            LogUtils.warnTagged(TAG, "onVideoComplete: " + getVideoInfo(nativeExpressADView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoError(NativeExpressADView nativeExpressADView, AdError adError) {
            LogUtils.warnTagged(TAG, "onVideoError");
        }

        @Override
        public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {
            LogUtils.warnTagged(TAG, "onVideoPageOpen");
            // Pauses post audio so it does not play alongside the ad's video page.
            if (mAdapter != null) {
                mAdapter.pausePlayback();
            }
        }

        @Override
        public void onVideoPageClose(NativeExpressADView nativeExpressADView) {
            LogUtils.warnTagged(TAG, "onVideoPageClose");
        }
    };


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before any view exists so initXRecyclerView can pass it to the adapter; the
        // EventBus registration that follows pairs with the unregister in onDestroy.
        isVip = isVip();
        //注册EventBus
        EventBus.getDefault().register(this);
    }

    /**
     * Called from onViewCreated after the presenters exist. The layout flag is read first because
     * the decoration, switchType, the adapter and initNativeExpressAD all depend on it, and mDecor
     * must exist before initXRecyclerView adds it.
     */
    @Override
    protected void initView() {
        mIsStaggeredGrid = PrefsUtils.getBoolean(mApplicationContext, "IS_STAGGERED_GRID", true);
        if (mIsStaggeredGrid) {
            // Reports which feed style was shown to analytics.
            AnalyticsTracker.trackCommunityStyleShow(mApplicationContext, "Waterfall");
            LogUtils.error("CommunityStyleType=Waterfall");
            mIvCommunityHomeTitleBarSwitch.setImageResource(R.drawable.btn_list_mhq);
        } else {
            AnalyticsTracker.trackCommunityStyleShow(mApplicationContext, "Linear");
            LogUtils.error("CommunityStyleType=Linear");
            mIvCommunityHomeTitleBarSwitch.setImageResource(R.drawable.btn_waterfalls_mhq);
        }

        // Staggered: 16dp above the first adapter position, no bottom gap at position
        // mDatas.size() + 1, 4dp under every other cell and no side gaps in either column. Linear:
        // nothing on position 0 and a 4dp gap above every other row.
        mDecor = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                if (mIsStaggeredGrid) {
                    // The cast holds because switchType installs the staggered manager whenever
                    // mIsStaggeredGrid is true.
                    StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
                    int spanIndex = layoutParams.getSpanIndex();
                    if (spanIndex % 2 == 0) {
                        outRect.left = DensityUtils.dpToPx(0);
                        outRect.right = DensityUtils.dpToPx(0);
                    } else {
                        outRect.left = DensityUtils.dpToPx(0);
                        outRect.right = DensityUtils.dpToPx(0);
                    }

                    if (parent.getChildAdapterPosition(view) == 0) {
                        outRect.top = DensityUtils.dpToPx(16);
                        outRect.bottom = DensityUtils.dpToPx(0);
                    } else if (parent.getChildAdapterPosition(view) == mDatas.size() + 1) {
                        outRect.bottom = DensityUtils.dpToPx(0);
                    } else {
                        outRect.bottom = DensityUtils.dpToPx(4);
                    }
                } else {
                    RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
                    if (params.getViewAdapterPosition() == 0) {
                        outRect.set(DensityUtils.dpToPx(0), 0, DensityUtils.dpToPx(0), 0);
                    } else {
                        outRect.set(DensityUtils.dpToPx(0), DensityUtils.dpToPx(4), DensityUtils.dpToPx(0), 0);
                    }
                }
            }
        };
        initXRecyclerView();
        boolean isNetworkAvailable = NetworkUtils2.isNetworkAvailable(mApplicationContext);
        // Offline, the list is hidden behind the no-network panel, whose click retries; the ad
        // loader below is still created.
        if (!isNetworkAvailable) {
            mXrvCommunity.setVisibility(View.GONE);
            mRlNoNet.setVisibility(View.VISIBLE);
        }
        initNativeExpressAD();
    }

    /**
     * With no stored login user, the login screen opens and the hosting activity finishes.
     * Otherwise, if online, it resets the presenter's min cursor, requests a refresh from
     * mMaxCreated (0 on first entry) and shows the HUD until refreshSuccess, refreshNoMore or
     * refreshFailedOfOthers dismisses it.
     */
    @Override
    protected void obtainData() {
        String loginUser = PrefsUtils.getString("LOGIN_USER", "");
        if (StringUtils2.isDefaultOrEmpty(loginUser)) {
            Intent it = new Intent(getContext(), LoginActivity.class);
            startActivity(it);
            getActivity().finish();
        } else {
            boolean isNetworkAvailable = NetworkUtils2.isNetworkAvailable(mApplicationContext);
            if (isNetworkAvailable) {
                mCommunityPagerPresenter.setMinCreated(0);
                mCommunityPagerPresenter.refresh(loginUser, mMaxCreated);
                mSVProgressHUD.showWithStatus(getResources().getString(R.string.net_request_loading));
            } else {
                NetworkUtils2.showNoNetworkDialog(getActivity());
            }
        }
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected int setContentLayout() {
        return R.layout.pager_community_layout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.mSVProgressHUD = new SVProgressHUD(getActivity());
        this.mUpPresenter = new DreamTalkThumbsPresenter(this);
        this.mCommunityPagerPresenter = new CommunityPostPresenter(this);

        initPopWindow();
        initView();
        obtainData();
    }

    /**
     * Each of the four popup rows opens MyCommunityActivity with its own FromType extra (release,
     * join, collection or footprint), dismisses the popup and then reports the click to the
     * analytics helper.
     */
    private void initPopWindow() {
        mQQPop = (EasyPopup) EasyPopup.create()
                .setContext(getContext())
                .setContentView(R.layout.pop_window_community)
                .setAnimationStyle(R.style.RightTop2PopAnim)
                .setOnViewListener(new EasyPopup.OnViewListener() {
                    @Override
                    public void initViews(View contentView, EasyPopup popup) {

                        mRl_pop_release = contentView.findViewById(R.id.rl_pop_release);
                        mRl_pop_join = contentView.findViewById(R.id.rl_pop_join);
                        mRl_pop_collection = contentView.findViewById(R.id.rl_pop_collection);
                        mRl_pop_footprint = contentView.findViewById(R.id.rl_pop_footprint);

                        mRl_pop_release.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View v) {
                                Intent intent = new Intent(getActivity(), MyCommunityActivity.class);
                                intent.putExtra("FromType", "release");
                                startActivity(intent);
                                mQQPop.dismiss();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });

                        mRl_pop_join.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View v) {
                                Intent intent = new Intent(getActivity(), MyCommunityActivity.class);
                                intent.putExtra("FromType", "join");
                                startActivity(intent);
                                mQQPop.dismiss();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });

                        mRl_pop_collection.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View v) {
                                Intent intent = new Intent(getActivity(), MyCommunityActivity.class);
                                intent.putExtra("FromType", "collection");
                                startActivity(intent);
                                mQQPop.dismiss();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });

                        mRl_pop_footprint.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View v) {
                                Intent intent = new Intent(getActivity(), MyCommunityActivity.class);
                                intent.putExtra("FromType", "footprint");
                                startActivity(intent);
                                mQQPop.dismiss();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });

                    }
                })
                .setFocusAndOutsideEnable(true)
                .apply();
    }

    /**
     * 显示
     */
    private void showQQPop(View anchorView) {
        // Shifts the popup 5dp left and 8dp up from the anchor, which is the title bar's more
        // button.
        int xoff = -DensityUtils.dpToPx(5);
        int yoff = -DensityUtils.dpToPx(8);
        mQQPop.showAtAnchorView(anchorView, 2, 4, xoff, yoff);
    }

    /**
     * Sets the layout manager, creates the adapter with the current layout mode and attaches
     * scroll and loading listeners. A layout switch in onViewClicked builds a new adapter, so it
     * must repeat setAdHidden and the thumbs listener set here.
     */
    private void initXRecyclerView() {
        switchType();
        mAdapter = new CommunityPagerAdapter(getActivity(), mIsStaggeredGrid, mUpPresenter);
        mAdapter.setOnUpClickListener(new CommunityPagerAdapter.OnUpClickListener() {
            @Override
            public void onUpClick(ImageView upView) {
                mIvThumbsUp = upView;
            }
        });
        mAdapter.setAdHidden(isVip);
        mXrvCommunity.setAdapter(mAdapter);
        mXrvCommunity.setLoadingMoreEnabled(true);
        mXrvCommunity.setPullRefreshEnabled(true);
        mXrvCommunity.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
                    StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
                    // State 0 is SCROLL_STATE_IDLE, so the publish button shows only while the
                    // list is at rest.
                    if (newState == 0) {
                        mIvPublishDreamtalk.setVisibility(View.VISIBLE);
                    } else {
                        mIvPublishDreamtalk.setVisibility(View.GONE);
                    }
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        int[] first = new int[layoutManager.getSpanCount()];
                        layoutManager.findFirstVisibleItemPositions(first);
                        // Near-top check for the two-column grid: both first visible positions are
                        // 3 or less and the last scroll was upward or zero. Example: first = {2,
                        // 3} with mDy = -12 redraws the whole list, while first = {2, 5} does
                        // nothing. If a pull refresh is running, the refresh indicator is reset
                        // instead.
                        if (first[0] <= 3 && first[1] <= 3 && mDy <= 0) {
                            if (!mXrvCommunity.isRefreshing()) {
                                mAdapter.notifyDataSetChanged();
                                LogUtils.error("刷新了");

                            } else {
                                mXrvCommunity.setRefresh(false);
                            }
                        }
                    }
                } else if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    if (newState == 0) {
                        mIvPublishDreamtalk.setVisibility(View.VISIBLE);
                    } else {
                        mIvPublishDreamtalk.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Kept for the near-top check in onScrollStateChanged.
                mDy = dy;
                // Stops the playing post once it is fully out of view. Example: visible rows 5 to
                // 12 with playing index 3 pause the player, mark item 3 as ended, rebind only that
                // row with payload 0 and reset the player state to -1.
                if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    if (mAdapter != null) {
                        int currentPlayPosition = MusicPlayer.getInstance().getState();
                        // MusicPlayer's state holds the index of the playing item, or -1 when
                        // nothing plays. The list adds no rows before the items, so adapter
                        // positions equal item indices, both in the visible range and in
                        // notifyItemChanged. The size check keeps a stale index from reading past
                        // the end of the list.
                        if ((currentPlayPosition < firstVisibleItem || currentPlayPosition > lastVisibleItem) && currentPlayPosition != -1 && mAdapter.getItems() != null && currentPlayPosition < mAdapter.getItems().size()) {
                            LogUtils.error("currentPlayPosition=" + currentPlayPosition + "/firstVisibleItem=" + firstVisibleItem + "/lastVisibleItem=" + lastVisibleItem);
                            CommunityManagerBean lastdata = (CommunityManagerBean) (mAdapter.getItems().get(currentPlayPosition));
                            lastdata.isPlaying = false;
                            lastdata.isEnd = true;
                            MusicPlayer.getInstance().pause4();
                            mAdapter.stopProgressUpdates();
                            mAdapter.notifyItemChanged(currentPlayPosition, 0);
                            MusicPlayer.getInstance().setState(-1);
                        }
                    }
                } else if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
                    // In the grid, the visible range spans both columns: the smallest first
                    // position to the largest last position. Example: first = {6, 7} and last =
                    // {14, 15} give the range 6 to 15.
                    StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
                    int[] first = new int[layoutManager.getSpanCount()];
                    layoutManager.findFirstVisibleItemPositions(first);
                    int firstVisibleItem = findMin(first);

                    int[] last = new int[layoutManager.getSpanCount()];
                    layoutManager.findLastVisibleItemPositions(last);
                    int lastVisibleItem = findMax(last);
                    if (mAdapter != null) {
                        int currentPlayPosition = MusicPlayer.getInstance().getState();
                        if ((currentPlayPosition < firstVisibleItem || currentPlayPosition > lastVisibleItem) && currentPlayPosition != -1 && mAdapter.getItems() != null && currentPlayPosition < mAdapter.getItems().size()) {
                            CommunityManagerBean lastdata = (CommunityManagerBean) (mAdapter.getItems().get(currentPlayPosition));
                            lastdata.isPlaying = false;
                            lastdata.isEnd = true;
                            MusicPlayer.getInstance().pause4();
                            mAdapter.stopProgressUpdates();
                            mAdapter.notifyItemChanged(currentPlayPosition, 0);
                            MusicPlayer.getInstance().setState(-1);
                        }
                    }
                }
            }
        });
        mXrvCommunity.setLoadingListener(new XRecyclerViewSingle.LoadingListener() {
            @Override
            public void onRefresh() {
                // Marks this cycle as a refresh, so refreshSuccess does not request ads again.
                mFlag = "refresh";
                String loginUser = PrefsUtils.getString("LOGIN_USER", "");
                if (!StringUtils2.isDefaultOrEmpty(loginUser)) {
                    long currentTime = System.currentTimeMillis();
                    // Refreshes less than 2000 ms after the last accepted one are refused with a
                    // tip. Example: a refresh accepted at 10000 ms and a pull at 11500 ms give
                    // 1500 < 2000, so the pull is refused, while one at 12100 ms is sent. A
                    // refused pull does not move mRefreshStart.
                    if (currentTime - mRefreshStart < 2000) {
                        DialogHelper.showTipsDialog(getContext(), "ONE_ROW", "刷新太频繁啦~~~", null, null);
                        // Ends the refresh state here because no presenter callback will arrive
                        // for a refused pull.
                        mXrvCommunity.refreshComplete();
                    } else {
                        mCommunityPagerPresenter.setMinCreated(0L);
                        mCommunityPagerPresenter.refresh(loginUser, mMaxCreated);
                        mRefreshStart = currentTime;
                    }
                }
            }

            @Override
            public void onLoadMore() {
                String loginUser = PrefsUtils.getString("LOGIN_USER", "");
                if (!StringUtils2.isDefaultOrEmpty(loginUser)) {
                    // Requests older posts from the cursor of the last result; the answer comes
                    // through loadMoreSuccess, loadMoreNoMore or loadMoreFailedOfOthers.
                    mCommunityPagerPresenter.loadMore(loginUser, mMinCreated);
                }
            }
        });
    }

    /**
     * Returns the smallest entry. It reads first[0], so the array must be non-empty, which the
     * two-column grid ensures. Example: {4, 2} gives 2.
     */
    private int findMin(int[] first) {
        int min = first[0];
        for (int value : first) {
            if (value < min) {
                min = value;
            }
        }
        return min;
    }

    /**
     * Returns the largest entry, seeded from last[0]. Example: {9, 11} gives 11.
     */
    private int findMax(int[] last) {
        int max = last[0];
        for (int value : last) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

    /**
     * Applies the manager for mIsStaggeredGrid: two vertical columns with gap handling off and no
     * item animator, or a vertical linear manager. The decoration is removed before it is added,
     * so repeated switches leave exactly one copy.
     */
    private void switchType() {
        if (mIsStaggeredGrid) {
            StaggeredGridLayoutManager mgr = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            mgr.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
            mXrvCommunity.setLayoutManager(mgr);
            mXrvCommunity.removeItemDecoration(mDecor);
            mXrvCommunity.addItemDecoration(mDecor);
            mXrvCommunity.setItemAnimator(null);
        } else {
            MyLinearLayoutManager myLinearLayoutManager = new MyLinearLayoutManager(getContext());
            myLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mXrvCommunity.setLayoutManager(myLinearLayoutManager);
            mXrvCommunity.removeItemDecoration(mDecor);
            mXrvCommunity.addItemDecoration(mDecor);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout and binds the @BindView fields, which everything in onViewCreated
        // depends on.
        View view = inflater.inflate(R.layout.pager_community_layout, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the view bindings go here; the adapter and presenters are released in onDestroy.
        unbinder.unbind();
    }

    @OnClick({R.id.iv_community_home_title_bar_switch, R.id.iv_publish_dreamtalk, R.id.rl_no_net, R.id.iv_community_home_title_bar_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_community_home_title_bar_switch:
                // The flag flips before switchType and initNativeExpressAD because both read it.
                if (mIsStaggeredGrid) {
                    mIsStaggeredGrid = false;
                    mIvCommunityHomeTitleBarSwitch.setImageResource(R.drawable.btn_waterfalls_mhq);
                    switchType();
                } else {
                    mIvCommunityHomeTitleBarSwitch.setImageResource(R.drawable.btn_list_mhq);
                    mIsStaggeredGrid = true;
                    switchType();
                }
                PrefsUtils.saveBoolean(mApplicationContext, "IS_STAGGERED_GRID", mIsStaggeredGrid);
                // The old adapter is released and a new one built, because the adapter takes the
                // layout mode in its constructor. The same mDatas is handed over, so no network
                // reload is needed.
                mAdapter.release();

                mAdapter = new CommunityPagerAdapter(getActivity(), mIsStaggeredGrid, mUpPresenter);
                mAdapter.setAdHidden(isVip);
                mXrvCommunity.setAdapter(mAdapter);
                mAdapter.setItems(mDatas);
                if (!isVip) {
                    // Ads reload with the position ID for the new layout; clearing mAdViewList
                    // restarts the ad indexes, so the new ads again take positions 2, 12, 22 and
                    // so on.
                    initNativeExpressAD();
                    mAdViewList.clear();
                    mADManager.loadAD(AD_COUNT);
                } else {
                    mAdapter.notifyDataSetChanged();
                }
                mAdapter.setOnUpClickListener(new CommunityPagerAdapter.OnUpClickListener() {
                    @Override
                    public void onUpClick(ImageView upView) {
                        mIvThumbsUp = upView;
                    }
                });
                break;
            case R.id.iv_publish_dreamtalk:
                AnalyticsTracker.trackReleaseButtonClick(mApplicationContext);
                // Any playing post is stopped first, the same way onPause does it.
                int currentPlayPosition = -1;
                if (mAdapter != null) {
                    currentPlayPosition = MusicPlayer.getInstance().getState();
                    LogUtils.error("currentPlayPosition=" + currentPlayPosition);
                    if (currentPlayPosition != -1 && mAdapter.getItems() != null && currentPlayPosition < mAdapter.getItems().size()) {
                        CommunityManagerBean lastdata = (CommunityManagerBean) (mAdapter.getItems().get(currentPlayPosition));
                        lastdata.isPlaying = false;
                        lastdata.isEnd = true;
                        MusicPlayer.getInstance().pause4();
                        mAdapter.stopProgressUpdates();
                        mAdapter.notifyItemChanged(currentPlayPosition, 0);
                        mAdapter.setPlayingPosition(-1);
                        MusicPlayer.getInstance().setState(-1);
                    }
                }
                String loginUser = PrefsUtils.getString(mApplicationContext, "LOGIN_USER", "");
                if (loginUser != null && !TextUtils.isEmpty(loginUser) && !"default".equals(loginUser)) {
                    // Counts this user's local dream records whose DreamData is set and not equal
                    // to change. A count of zero shows a tip; otherwise the dream-talk chooser
                    // opens. A missing or default login user goes to login without finishing the
                    // activity.
                    long number = SleepDaoFactory.dreamRecordDao.queryBuilder().where(dreamRecordDao.Properties.LoginID.eq(loginUser), dreamRecordDao.Properties.DreamData.isNotNull(), dreamRecordDao.Properties.DreamData.notEq("change")).count();
                    if (number == 0) {
                        DialogHelper.showTipsDialog(getContext(), "TWO_ROW", getResources().getString(R.string.community_edit_no_dream_talk_tips), null, null);
                    } else {
                        Intent intent = new Intent(getContext(), CommunityChooseDreamTalkActivity.class);
                        startActivity(intent);
                    }
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;

            case R.id.rl_no_net:
                boolean isNetworkAvailable = NetworkUtils2.isNetworkAvailable(mApplicationContext);
                // Retry: with a network, mFlag returns to enter so the refresh also loads ads, and
                // the HUD shows; offline, the no-network dialog appears again.
                if (isNetworkAvailable) {
                    String loginUser1 = PrefsUtils.getString("LOGIN_USER", "");
                    if (!StringUtils2.isDefaultOrEmpty(loginUser1)) {
                        mFlag = "enter";
                        mCommunityPagerPresenter.setMinCreated(0L);
                        mCommunityPagerPresenter.refresh(loginUser1, mMaxCreated);
                        mSVProgressHUD.showWithStatus(getResources().getString(R.string.net_request_loading));
                    }
                } else {
                    NetworkUtils2.showNoNetworkDialog(getActivity());
                }
                break;
            case R.id.iv_community_home_title_bar_more:
                showQQPop(view);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        if (mAdapter != null) {
            mAdapter.onDetach();
        }

        if (mUpPresenter != null) {
            mUpPresenter.release();
            mUpPresenter = null;
        }
        if (mCommunityPagerPresenter != null) {
            mCommunityPagerPresenter.release();
            mCommunityPagerPresenter = null;
        }
        if (mSVProgressHUD != null) {
            if (mSVProgressHUD.isShowing()) {
                mSVProgressHUD.dismiss();
            }
            mSVProgressHUD = null;
        }
        MusicPlayer.getInstance().release();
        if (mAdViewList != null) {
            for (NativeExpressADView view : mAdViewList) {
                view.destroy();
            }
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (mAdapter != null) {
            int currentPlayPosition = MusicPlayer.getInstance().getState();
            LogUtils.error("currentPlayPosition=" + currentPlayPosition);
            if (currentPlayPosition != -1 && mAdapter.getItems() != null && currentPlayPosition < mAdapter.getItems().size()) {
                CommunityManagerBean lastdata = (CommunityManagerBean) (mAdapter.getItems().get(currentPlayPosition));
                lastdata.isPlaying = false;
                lastdata.isEnd = true;
                MusicPlayer.getInstance().pause4();
                mAdapter.stopProgressUpdates();
                mAdapter.notifyItemChanged(currentPlayPosition, 0);
                mAdapter.setPlayingPosition(-1);
                MusicPlayer.getInstance().setState(-1);
            }

        }
        super.onPause();
    }

    @Override
    public void thumbsUpSuccess() {
        LogUtils.error("点赞成功");
        if (mIvThumbsUp != null) {
            mIvThumbsUp.setClickable(true);
        }
    }

    @Override
    public void thumbsUpFailed() {
        LogUtils.error("点赞失败");
        if (mIvThumbsUp != null) {
            mIvThumbsUp.setClickable(true);
        }
    }

    @Override
    public void thumbsDownSuccess() {
        LogUtils.error("取消点赞成功");
        if (mIvThumbsUp != null) {
            mIvThumbsUp.setClickable(true);
        }
    }

    @Override
    public void thumbsDownFailed() {
        LogUtils.error("取消点赞失败");
        if (mIvThumbsUp != null) {
            mIvThumbsUp.setClickable(true);
        }
    }

    @Override
    public Activity getActivityContext() {
        return getActivity();
    }


    /**
     * Creates the ad loader with full width and automatic height, using the grid or list position
     * ID according to mIsStaggeredGrid. It loads nothing itself; loadAD is called from
     * refreshSuccess, loadMoreSuccess or a layout switch.
     */
    private void initNativeExpressAD() {
        ADSize adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
        if (mIsStaggeredGrid) {
            this.mADManager = new NativeExpressAD(getContext(), adSize, APPID, StaggeredGridNativeExpressPosID, this);
        } else {
            this.mADManager = new NativeExpressAD(getContext(), adSize, APPID, NativeExpressPosID, this);
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        LogUtils.errorTagged(TAG, String.format("onNoAD, error code: %d, error msg: %s",
                adError.getErrorCode(), adError.getErrorMsg()));
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
        LogUtils.warnTagged(TAG, "onADLoaded: " + list.size());
        int currentSize = mAdViewList.size();
        LogUtils.warnTagged(TAG, "onADLoaded: " + currentSize);
        mAdViewList.addAll(list);
        // 设置 mediaListener
        for (; currentSize < mAdViewList.size(); ++currentSize) {
            int position = currentSize * AD_COUNT + 2;
            NativeExpressADView ad = mAdViewList.get(currentSize);
            GDTLogger.e("ad load[" + currentSize + "]: " + getAdInfo(ad));
            // 2 = video ad pattern
            if (ad != null && ad.getBoundData() != null
                    && ad.getBoundData().getAdPatternType() == 2) {
                ad.setMediaListener(mediaListener);
            }
            mAdViewPositionMap.put(ad, position); // 广告在列表中的位置和View的对应关系
        }
        mAdapter.setAdViews(mAdViewList);
        mAdapter.setAdPositions(mAdViewPositionMap);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {
        LogUtils.errorTagged(TAG, "onRenderFail: " + nativeExpressADView.toString());
    }

    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
        LogUtils.errorTagged(TAG, "onRenderSuccess: " + nativeExpressADView.toString()
                + ", adInfo: " + getAdInfo(nativeExpressADView));
    }

    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {
        LogUtils.errorTagged(TAG, "onADExposure: " + nativeExpressADView.toString()
                + ", adInfo: " + getAdInfo(nativeExpressADView));
        if (mIsStaggeredGrid) {
            AnalyticsTracker.trackCommunityAd(mApplicationContext, "FeedVertical", "Exposure");
        } else {
            AnalyticsTracker.trackCommunityAd(mApplicationContext, "FeedHorizon", "Exposure");
        }

    }

    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {
        LogUtils.warnTagged(TAG, "onADClicked: " + nativeExpressADView.toString()
                + ", adInfo: " + getAdInfo(nativeExpressADView));

        if (mIsStaggeredGrid) {
            AnalyticsTracker.trackCommunityAd(mApplicationContext, "FeedVertical", "Click");
        } else {
            AnalyticsTracker.trackCommunityAd(mApplicationContext, "FeedHorizon", "Click");
        }

    }

    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {
        if (mAdapter != null) {
            int position = mAdViewPositionMap.get(nativeExpressADView);
            mAdapter.removeAdAt(position, nativeExpressADView);
        }
    }

    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
        LogUtils.warnTagged(TAG, "onADLeftApplication: " + nativeExpressADView.toString());
    }

    @Override
    public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {
        LogUtils.warnTagged(TAG, "onADOpenOverlay: " + nativeExpressADView.toString());
    }

    @Override
    public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {
        LogUtils.warnTagged(TAG, "onADCloseOverlay");
    }

    /**
     * Builds a log summary of title, description and pattern type, with video state added for
     * pattern 2; returns null when the view has no bound data.
     */
    private String getAdInfo(NativeExpressADView nativeExpressADView) {
        AdData adData = nativeExpressADView.getBoundData();
        if (adData != null) {
            StringBuilder infoBuilder = new StringBuilder();
            infoBuilder.append("title:")
                    .append(adData.getTitle())
                    .append(",");
            infoBuilder.append("desc:")
                    .append(adData.getDesc())
                    .append(",");
            infoBuilder.append("patternType:")
                    .append(adData.getAdPatternType());
            if (adData.getAdPatternType() == 2) {
                infoBuilder.append(", video info: ")
                        .append(getVideoInfo(adData.getProperty(AdData.VideoPlayer.class)));
            }
            return infoBuilder.toString();
        }
        return null;
    }

    /**
     * Returns null without a video player; callers concatenate the result, so the log then reads
     * null.
     */
    private String getVideoInfo(AdData.VideoPlayer videoPlayer) {
        if (videoPlayer != null) {
            return "state:" + videoPlayer.getVideoState() + ","
                    + "duration:" + videoPlayer.getDuration() + ","
                    + "position:" + videoPlayer.getCurrentPosition();
        }
        return null;

    }

    /**
     * Reads the single stored IDreamUser, then the membership records matching its unique ID. The
     * first record decides: the user counts as a member only if it is not expired. No user, no
     * record or any exception from the queries yields false.
     */
    public boolean isVip() {
        try {
            IDreamUser iDreamUser = SleepDaoFactory.iDreamUserDao.queryBuilder().unique();
            if (null == iDreamUser) {
                return false;
            } else {
                List<UserMemer> mList = SleepDaoFactory.userMemerDao.queryBuilder().where(UserMemerDao.Properties.UserId.eq(iDreamUser.getUnique())).list();
                if (mList != null && mList.size() > 0) {
                    UserMemer userMember = mList.get(0);
                    return !userMember.getExpired();
                } else {
                    return false;
                }
            }
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void refreshSuccess(List<CommunityManagerBean> data, long maxCreated, long minCreated) {
        mMaxCreated = maxCreated;
        mMinCreated = minCreated;

        mDatas.clear();
        mDatas.addAll(0, data);
        // Newest first by dreamTalkOriginalCreatedTime, so times 100 and 200 order as 200, 100. A
        // pair that is not two posts compares equal, and Collections.sort, being stable, keeps
        // such items in place relative to each other.
        Collections.sort(mDatas, new Comparator<Object>() {
            @Override
            public int compare(Object o1, Object o2) {
                if (o1 instanceof CommunityManagerBean && o2 instanceof CommunityManagerBean) {
                    CommunityManagerBean d1 = (CommunityManagerBean) o1;
                    CommunityManagerBean d2 = (CommunityManagerBean) o2;
                    return d2.dreamTalkOriginalCreatedTime > d1.dreamTalkOriginalCreatedTime ? 1
                            : (d2.dreamTalkOriginalCreatedTime < d1.dreamTalkOriginalCreatedTime ? -1 : 0);
                }
                return 0;
            }
        });
        mAdapter.setItems(mDatas);

        if ("enter".equals(mFlag)) {
            if (!isVip) {
                mADManager.loadAD(AD_COUNT);
            } else {
                mAdapter.notifyDataSetChanged();
            }
        }

        mXrvCommunity.refreshComplete();
        mRlNoNet.setVisibility(View.GONE);
        mXrvCommunity.setVisibility(View.VISIBLE);
        if (mSVProgressHUD != null) {
            if (mSVProgressHUD.isShowing()) {
                mSVProgressHUD.dismiss();
            }
        }
    }

    @Override
    public void refreshNoMore() {
        mXrvCommunity.refreshComplete();
        if (mSVProgressHUD != null) {
            if (mSVProgressHUD.isShowing()) {
                mSVProgressHUD.dismiss();
            }
        }
    }

    @Override
    public void refreshFailedOfOthers() {
        mXrvCommunity.refreshComplete();
        if (mSVProgressHUD != null) {
            if (mSVProgressHUD.isShowing()) {
                mSVProgressHUD.dismiss();
            }
        }
        mRlNoNet.setVisibility(View.VISIBLE);
        mXrvCommunity.setVisibility(View.GONE);
    }

    @Override
    public void loadMoreSuccess(List<CommunityManagerBean> data, long maxCreated, long minCreated) {
        mMaxCreated = maxCreated;
        mMinCreated = minCreated;
        mDatas.addAll(data);
        Collections.sort(mDatas, new Comparator<Object>() {
            @Override
            public int compare(Object o1, Object o2) {
                if (o1 instanceof CommunityManagerBean && o2 instanceof CommunityManagerBean) {
                    CommunityManagerBean d1 = (CommunityManagerBean) o1;
                    CommunityManagerBean d2 = (CommunityManagerBean) o2;
                    return d2.dreamTalkOriginalCreatedTime > d1.dreamTalkOriginalCreatedTime ? 1
                            : (d2.dreamTalkOriginalCreatedTime < d1.dreamTalkOriginalCreatedTime ? -1 : 0);
                }
                return 0;
            }
        });
        mAdapter.setItems(mDatas);
        if (!isVip) {
            mADManager.loadAD(AD_COUNT);
        } else {
            mAdapter.notifyDataSetChanged();
        }
        mXrvCommunity.loadMoreComplete();
    }

    @Override
    public void loadMoreNoMore() {
        mXrvCommunity.setNoMore(true);
    }

    @Override
    public void loadMoreFailedOfOthers() {
        mXrvCommunity.loadMoreComplete();
    }


    private float getDensity() {
        return getResources().getDisplayMetrics().density;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    //订阅方法，当接收到事件的时候，会调用该方法
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(StatusBean bean) {
        LogUtils.error("ChallengeResultEvent=" + bean.pinned);
        // Runs on the main thread because of ThreadMode.MAIN, so it may touch the list. A pinned
        // status refreshes like a pull refresh but without the throttle or HUD, and sets the
        // refresh flag so no ads are reloaded.
        if (bean.pinned) {
            mFlag = "refresh";
            String loginUser = PrefsUtils.getString("LOGIN_USER", "");
            if (!StringUtils2.isDefaultOrEmpty(loginUser)) {
                mCommunityPagerPresenter.setMinCreated(0L);
                mCommunityPagerPresenter.refresh(loginUser, mMaxCreated);
            }
        }
    }

}
