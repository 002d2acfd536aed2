/*
 * Shows one of four lists of the logged-in user's community items, chosen by the mType string that
 * a subclass sets in setRequestType. Release, Collection and Join come from
 * CommunityDreamTalkPresenter through the DreamTalkListView callbacks, while Footprint is read
 * from the local CommunityManagerBean table ten rows at a time. Loads start from onViewCreated,
 * pull-to-refresh, load-more or a pinned StatusBean event, and each path sets mPage and mFlag
 * first, so the callbacks can end the right gesture and copy the result into mDatas, the list the
 * adapter is built around. doSomething drives a selection mode whose select, inverse, cancel and
 * delete actions run on ThreadPoolHolder and post their changes back to the UI thread, with delete
 * asking for confirmation first. Playback tracked by MusicPlayer is stopped when its row scrolls
 * away, when the fragment pauses and when it is hidden.
 */
package com.brararen.idream.ui.my_community.pager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.model.community.StatusBean;
import com.brararen.idream.data.db.dbhelper.CommunityManagerBeanDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.dbhelper.dreamRecordDao;
import com.brararen.idream.data.db.model.CommunityManagerBean;
import com.brararen.idream.event.StringBean;
import com.brararen.idream.ui.base.BaseFragment;
import com.brararen.idream.ui.main.fragment.commnutity_pager.activity.CommunityChooseDreamTalkActivity;
import com.brararen.idream.ui.main.fragment.commnutity_pager.presenter.DreamTalkThumbsPresenter;
import com.brararen.idream.ui.main.fragment.commnutity_pager.presenter.DreamTalkThumbsView;
import com.brararen.idream.ui.my_community.dreamtalk.CommunityDreamTalkPresenter;
import com.brararen.idream.ui.my_community.dreamtalk.DreamTalkListView;
import com.brararen.idream.ui.widget.xrecyclerview.MyLinearLayoutManager;
import com.brararen.idream.ui.widget.xrecyclerview.XRecyclerViewSingle;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.MusicPlayer;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.dialog.*;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Subclasses implement setRequestType and set mType there to Release, Collection, Join or
 * Footprint; any other value matches no switch case, so nothing is loaded and every per-type step
 * is skipped.
 */
public abstract class CommunityBasePager extends BaseFragment implements
        DreamTalkThumbsView, DreamTalkListView {

    /**
     * Bound in onCreateView and set back to null when onDestroyView unbinds; isViewUnbound uses
     * that null to tell a late callback there is no view to update.
     */
    @BindView(R.id.xrv_my_community)
    XRecyclerViewSingle mXrvMyCommunity;
    /**
     * Set by each ButterKnife.bind in onCreateView and released in onDestroyView, so each created
     * view gets its own binding.
     */
    Unbinder unbinder;
    /**
     * Button row shown only in the empty state of Release and Footprint; a click goes to
     * onViewClicked.
     */
    @BindView(R.id.ll_to_see)
    LinearLayout mLlToSee;
    @BindView(R.id.tv_to_see)
    TextView mTvToSee;
    /**
     * Shown instead of the list whenever mDatas is empty after a load or delete; mTvNoContent
     * carries the per-type message or the error text.
     */
    @BindView(R.id.ll_no_content)
    LinearLayout mLlNoContent;
    @BindView(R.id.tv_no_content)
    TextView mTvNoContent;

    /**
     * Rebuilt on every view creation by initXRecyclerView around mDatas; it is null until the
     * first view exists, which is why the playback helpers check it.
     */
    public CommunityBaseAdapter mAdapter;
    /**
     * Left empty until setRequestType assigns it; the adapter also receives it as its user unique
     * for the playback check in stopMusicAndResetProgress.
     */
    public String mType = "";//区别当前面板：发表Release；收藏Collection；参加Join；足迹Footprint
    /**
     * Handed to the adapter, which sends like requests through it; the four thumbs callbacks come
     * back here.
     */
    private DreamTalkThumbsPresenter mUpPresenter;
    /**
     * Runs the remote list loads and deletes for Release, Collection and Join; released and set to
     * null in onDestroy.
     */
    private CommunityDreamTalkPresenter mCommunityOperationPresenter;
    /**
     * Kept across view recreation: the layout is inflated once and bound again on each
     * onCreateView.
     */
    private View mRootView;
    /**
     * Read in onViewCreated; every remote load and Footprint query filters on it, so it must be
     * set before obtainData runs.
     */
    private String mUserId;
    /**
     * The rows on screen. This field is never reassigned, so loads and deletes change its contents
     * through clear, addAll and iterator removal, and the adapter is built around this same list.
     */
    private List<CommunityManagerBean> mDatas = new ArrayList<>();
    /**
     * Holds the last result list. For Footprint it holds every row shown so far.
     */
    private List<CommunityManagerBean> mTempDatas = new ArrayList<>();
    /**
     * Taken from the application instance when the fragment is constructed; used for the per-type
     * page-state preferences and the login lookup in onViewClicked.
     */
    private Context mApplicationContext = SnailSleepApplication.getApplicationInstance()
            .getApplicationContext();
    /**
     * Normal or Unnormal, worked out from the stored page state in resetViewsAfterDatas and passed
     * to the adapter as its select mode.
     */
    private String pageStyle = "Normal";
    /**
     * One HUD serves loading, deleting and result messages; each use dismisses a showing HUD first
     * so only one status is visible.
     */
    private SVProgressHUD mSVProgressHUD;
    /**
     * Cleared after the first Release load shows the loading HUD, so later Release loads run
     * without it.
     */
    private boolean isShowLoading = true;
    /**
     * The pending selection task, if any; doSomething cancels it before submitting a new one, and
     * each task clears it after posting its UI work.
     */
    private Runnable mTask;
    /**
     * Delete confirmation dialog built by DeleteTask; dismissed and dropped in onDestroy.
     */
    private AlertDialog mNotifyDialog;
    private String mFlag = "refresh";//刷新方式：refresh下拉刷新，loadMore加载更多
    /**
     * Remote loads send it as is; the Footprint refresh turns it into a zero-based block index
     * with mPage - 1.
     */
    private int mPage = 1;//加载数据页码
    /**
     * Starts at 0 and is replaced by the total from each Collection or Join success, then sent
     * back with the next load of those types.
     */
    private int mTotal = 0;//服务器返回总数

    /**
     * Set by the adapter's image click listener; the thumbs callbacks make it clickable again.
     */
    private ImageView mThumbsUp;//保存点击的点赞图标
    /**
     * Replaced by the uniques list from each Join success.
     */
    private List<String> mJoinDreamTalkUniques = new ArrayList<>();

    /**
     * Presenters and HUD are built first, and setRequestType runs before any view exists, so mType
     * is ready when onViewCreated builds the adapter and starts the first load.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCommunityOperationPresenter = new CommunityDreamTalkPresenter(this);
        mUpPresenter = new DreamTalkThumbsPresenter(this);
        mSVProgressHUD = new SVProgressHUD(getActivity());
        setRequestType();
        // Registered once per fragment instance and unregistered in onDestroy, so StatusBean
        // events still arrive while the view is destroyed and recreated; onEventMainThread checks
        // isViewUnbound for that case.
        EventBus.getDefault().register(this);
    }

    /**
     * The same layout that onCreateView inflates.
     */
    @Override
    protected int setContentLayout() {
        return R.layout.pager_my_community;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated only the first time; a later onCreateView returns the same root, which
        // onDestroyView has unbound, so the bind below attaches the fields again.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.pager_my_community, null);
        }
        unbinder = ButterKnife.bind(this, mRootView);
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Read before initView and obtainData, since the first load and the Footprint queries use
        // the user id.
        mUserId = PrefsUtils.getString("LOGIN_USER", "");
        initView();
        // Loads only when no rows are held. Rows survive view recreation, so a recreated view
        // shows them again without a reload; isViewUnbound empties mDatas when a callback finds no
        // view, which makes the next creation load again.
        if (mDatas != null && mDatas.size() == 0)
            obtainData();
        LogUtils.error("CommunityBasePager=" + mType + "/" + this);
    }

    /**
     * Sets up the list for refresh and load-more, builds the adapter around mDatas, and adds the
     * scroll listener that stops playback of a row scrolled out of view. Runs on every view
     * creation, so the adapter and listeners are replaced each time.
     */
    private void initXRecyclerView() {
        MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mXrvMyCommunity.setPullRefreshEnabled(true);
        mXrvMyCommunity.setLoadingMoreEnabled(true);
        mXrvMyCommunity.setLayoutManager(linearLayoutManager);
        mXrvMyCommunity.setLoadingListener(new XRecyclerViewSingle.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh always restarts from page 1 with the refresh flag, which the result
                // callbacks read to call refreshComplete.
                mPage = 1;
                mFlag = "refresh";
                switch (mType) {
                    case "Release":
                        mCommunityOperationPresenter.loadReleaseByOffset(mUserId, mFlag, mPage);
                        break;
                    case "Collection":
                        mCommunityOperationPresenter.loadFavoriteList(mUserId, mFlag, mPage, mTotal);
                        break;
                    case "Join":
                        mCommunityOperationPresenter.loadJoinList(mUserId, mFlag, mPage, mTotal);
                        break;
                    case "Footprint":
                        // mPage is 1 here, so getFootprintDatas(0) reads the ten newest rows from
                        // offset 0. The local query returns at once, so the gesture is finished
                        // here instead of in a callback.
                        List<CommunityManagerBean> footprintDatas = getFootprintDatas(mPage - 1);
                        LogUtils.error("footprintDatas=" + footprintDatas.size());
                        mXrvMyCommunity.refreshComplete();
                        if (footprintDatas != null && footprintDatas.size() > 0) {
                            mTempDatas.clear();
                            // After a refresh, mTempDatas becomes the first block just read.
                            mTempDatas = footprintDatas;
                            mDatas.clear();
                            mDatas.addAll(mTempDatas);
                        } else {
                            // No rows left: the list is emptied and load-more is turned off;
                            // getDatasSuccess then shows the Footprint empty state.
                            mDatas.clear();
                            mXrvMyCommunity.setNoMore(true);
                        }
                        getDatasSuccess();
                        break;
                }
                LogUtils.error("pager=" + mType + "/" + mPage);
            }

            @Override
            public void onLoadMore() {
                // The incremented page is used by the remote loads; the Footprint branch below
                // ignores it and reads from the shown row count.
                mPage++;
                mFlag = "loadMore";
                switch (mType) {
                    case "Release":
                        mCommunityOperationPresenter.loadReleaseByOffset(mUserId, mFlag, mPage);
                        break;
                    case "Collection":
                        mCommunityOperationPresenter.loadFavoriteList(mUserId, mFlag, mPage, mTotal);
                        break;
                    case "Join":
                        mCommunityOperationPresenter.loadJoinList(mUserId, mFlag, mPage, mTotal);
                        break;
                    case "Footprint":
                        // The offset is the number of rows shown, so rows removed by a delete do
                        // not shift the next block.
                        List<CommunityManagerBean> footprintDatas = getFootprintDatasFrom(mDatas.size());
                        LogUtils.error("footprintDatas=" + footprintDatas.size());
                        if (footprintDatas != null && footprintDatas.size() > 0) {
                            // mFlag was just set to loadMore above, so loadMoreComplete is the
                            // branch taken.
                            if ("refresh".equals(mFlag))
                                mXrvMyCommunity.refreshComplete();
                            else if ("loadMore".equals(mFlag))
                                mXrvMyCommunity.loadMoreComplete();
                            // For Footprint, loadMore appends the new block to a copy of the rows
                            // now shown, and then copies the total into mDatas.
                            mTempDatas = new ArrayList<>(mDatas);
                            mTempDatas.addAll(footprintDatas);
                            mDatas.clear();
                            mDatas.addAll(mTempDatas);
                        } else {
                            // An empty block marks the end of the list; the rows already shown
                            // stay as they are.
                            mXrvMyCommunity.setNoMore(true);
                        }
                        getDatasSuccess();
                        break;
                }
                LogUtils.error("pager=" + mType + "/" + mPage);
            }
        });
        // mType is passed as the adapter's user unique, which stopMusicAndResetProgress compares
        // with MusicPlayer's source path.
        mAdapter = new CommunityBaseAdapter(getContext(), mDatas, mUpPresenter);
        mAdapter.setUserUnique(mType);
        LogUtils.error("mAdapter=" + mAdapter);
        mXrvMyCommunity.setAdapter(mAdapter);
        // Applies the stored select mode to the new adapter before any rows arrive.
        resetViewsAfterDatas();
        // Remembers the last clicked thumbs icon so setThumbsEnable can make it clickable again
        // when the request ends.
        mAdapter.setImageClickListener(new CommunityBaseAdapter.ImageClickListener() {
            @Override
            public void onImageClick(ImageView imageView) {
                mThumbsUp = imageView;
            }
        });

        // Stops playback of a row once it leaves the visible range while scrolling.
        mXrvMyCommunity.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                    int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    if (mAdapter != null) {
                        // MusicPlayer's state is read as the playing row position, with -1 meaning
                        // nothing plays; the size check below keeps get() in range after rows were
                        // removed.
                        int currentPlayPosition = MusicPlayer.getInstance().getState();
                        // The list adds no rows before the items, so the adapter position equals
                        // the data index. Example: the item playing at data index 3 sits at
                        // adapter position 3 and is stopped once the first visible position is
                        // above 3 or the last visible position is below 3.
                        if ((currentPlayPosition < firstVisibleItem
                                || currentPlayPosition > lastVisibleItem)
                                && currentPlayPosition != -1
                                && mAdapter.getItems() != null
                                && currentPlayPosition < mAdapter.getItems().size()) {
                            LogUtils.error("currentPlayPosition=" + currentPlayPosition
                                    + "/" + "firstVisibleItem=" + firstVisibleItem
                                    + "/lastVisibleItem=" + lastVisibleItem);
                            CommunityManagerBean bean = mAdapter.getItems().get(currentPlayPosition);
                            // The row is marked stopped and ended before notifyItemChanged, so the
                            // rebind with payload 0 draws it stopped; setting the state to -1
                            // keeps later scroll events from repeating this.
                            bean.isPlaying = false;
                            bean.isEnd = true;
                            MusicPlayer.getInstance().pause4();
                            mAdapter.cancelProgressUpdates();
                            mAdapter.notifyItemChanged(currentPlayPosition, 0);
                            MusicPlayer.getInstance().setState(-1);
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void initListener() {

    }

    /**
     * Called from onViewCreated on each view creation.
     */
    @Override
    protected void initView() {
        initXRecyclerView();
    }

    /**
     * Runs the first load for the current type.
     */
    @Override
    protected void obtainData() {
        initDatas();
    }

    /**
     * Each branch first writes an empty page state for its type, so the resetViewsAfterDatas call
     * after the load picks Normal mode. Release, Collection and Join results arrive later through
     * the callbacks; Footprint reads the database now and updates the view in place.
     */
    private void initDatas() {
        switch (mType) {
            case "Release":
                PrefsUtils.saveString(mApplicationContext, "COMMUNITY_RELEASE", "");
                if (isShowLoading) {
                    if (mSVProgressHUD != null) {
                        // A HUD still showing is dismissed before the loading status is shown.
                        if (mSVProgressHUD.isShowing()) {
                            mSVProgressHUD.dismiss();
                        }
                        mSVProgressHUD.showWithStatus(getString(R.string.net_request_loading));
                    }
                    isShowLoading = false;
                }
                mCommunityOperationPresenter.loadReleaseByOffset(mUserId, mFlag, mPage);
                break;
            case "Collection":
                PrefsUtils.saveString(mApplicationContext, "COMMUNITY_COLLECTION", "");
                mCommunityOperationPresenter.loadFavoriteList(mUserId, mFlag, mPage, mTotal);
                break;
            case "Join":
                PrefsUtils.saveString(mApplicationContext, "COMMUNITY_JOIN", "");
                mCommunityOperationPresenter.loadJoinList(mUserId, mFlag, mPage, mTotal);
                break;
            case "Footprint":
                PrefsUtils.saveString(mApplicationContext, "COMMUNITY_FOOTPRINT", "");
                // On a first load mPage is 1, giving block 0, the ten newest rows.
                List<CommunityManagerBean> footprintDatas = getFootprintDatas(mPage - 1);
                LogUtils.error("footprintDatas=" + footprintDatas.size());
                if (footprintDatas != null && footprintDatas.size() > 0) {
                    mTempDatas.clear();
                    if ("refresh".equals(mFlag))
                        mXrvMyCommunity.refreshComplete();
                    else if ("loadMore".equals(mFlag))
                        mXrvMyCommunity.loadMoreComplete();
                    mTempDatas = footprintDatas;
                    mDatas.clear();
                    mDatas.addAll(mTempDatas);
                } else {
                    // No rows: only load-more is switched off; getDatasSuccess then shows the
                    // Footprint empty state.
                    mXrvMyCommunity.setNoMore(true);
                }
                getDatasSuccess();
                break;
        }
        LogUtils.error("初始化" + mType);
    }

    /**
     * Reads ten of the logged-in user's rows, newest Id first, at block index page. Example: page
     * 0 reads rows 0 to 9, page 2 skips 20 rows and reads rows 20 to 29; fewer than ten come back
     * when the table runs out.
     */
    public List<CommunityManagerBean> getFootprintDatas(int page) {
        return SleepDaoFactory.communityManagerBeanDao.queryBuilder()
                .where(CommunityManagerBeanDao.Properties.OperationUserId.eq(mUserId))
                .orderDesc(CommunityManagerBeanDao.Properties.Id)
                .offset(page * 10).limit(10).list();
    }

    /**
     * Reads the logged-in user's rows in a block of ten, starting at the given row offset.
     */
    private List<CommunityManagerBean> getFootprintDatasFrom(int offset) {
        // Example: with 13 rows shown after earlier loads and deletes, the query skips 13 rows and
        // returns rows 13 to 22 of the newest-first order.
        return SleepDaoFactory.communityManagerBeanDao.queryBuilder()
                .where(CommunityManagerBeanDao.Properties.OperationUserId.eq(mUserId))
                .orderDesc(CommunityManagerBeanDao.Properties.Id)
                .offset(offset).limit(10).list();
    }

    /**
     * True when the list view is not bound. The held rows are then dropped and paging is reset,
     * so the next view creation loads again from page 1.
     */
    private boolean isViewUnbound() {
        if (mXrvMyCommunity != null) {
            return false;
        }
        mPage = 1;
        mFlag = "refresh";
        mDatas.clear();
        // The HUD is dismissed here because the Release callbacks that call this return before
        // their own dismiss step.
        if (mSVProgressHUD != null && mSVProgressHUD.isShowing()) {
            mSVProgressHUD.dismiss();
        }
        return true;
    }

    /**
     * Entry point for the management actions, called with a tag; unknown tags do nothing. manager
     * switches the adapter to Unnormal mode right away on the calling thread, while the other four
     * run as Runnables on ThreadPoolHolder.
     */
    public void doSomething(String tag) {
        switch (tag) {
            case "delete"://删除
                // Any task still held in mTask is cancelled before the new one replaces it; the
                // same pattern repeats for cancel, select_all and select_inverse.
                if (mTask != null) {
                    ThreadPoolHolder.getInstance().cancel(mTask);
                }
                mTask = new DeleteTask();
                ThreadPoolHolder.getInstance()
                        .submit(mTask);
                break;
            case "cancel"://取消
                if (mTask != null) {
                    ThreadPoolHolder.getInstance().cancel(mTask);
                }
                mTask = new CancelTask();
                ThreadPoolHolder.getInstance()
                        .submit(mTask);
                break;
            case "manager"://管理
                // Only the mode changes here; no row is marked until the user or select_all marks
                // one.
                mAdapter.setSelectMode("Unnormal");
                break;
            case "select_all"://全选
                if (mTask != null) {
                    ThreadPoolHolder.getInstance().cancel(mTask);
                }
                mTask = new SelectAllTask();
                ThreadPoolHolder.getInstance()
                        .submit(mTask);
                break;
            case "select_inverse"://反选
                if (mTask != null) {
                    ThreadPoolHolder.getInstance().cancel(mTask);
                }
                mTask = new SelectInverseTask();
                ThreadPoolHolder.getInstance()
                        .submit(mTask);
                break;
        }
    }

    /**
     * Cancels a pending task, closes the dialog and HUD, frees the adapter and both presenters,
     * and unregisters from EventBus, pairing the register in onCreate; the presenters are set to
     * null afterwards.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mTask != null)
            ThreadPoolHolder.getInstance().cancel(mTask);
        if (mNotifyDialog != null) {
            if (mNotifyDialog.isShowing()) {
                mNotifyDialog.dismiss();
            }
            mNotifyDialog = null;
        }
        if (mAdapter != null) {
            mAdapter.destroy();
        }
        if (mCommunityOperationPresenter != null) {
            mCommunityOperationPresenter.release();
            mCommunityOperationPresenter = null;
        }
        if (mUpPresenter != null) {
            mUpPresenter.release();
            mUpPresenter = null;
        }
        if (mSVProgressHUD != null) {
            if (mSVProgressHUD.isShowing()) {
                mSVProgressHUD.dismiss();
            }
            mSVProgressHUD = null;
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        if ("Footprint".equals(mType)) {
            // greenDAO's detachAll empties the DAO's identity scope, so the next Footprint query
            // builds fresh row objects instead of reusing those whose selection and playing flags
            // were changed here.
            SleepDaoFactory.communityManagerBeanDao.detachAll();
        }
        // ButterKnife sets the bound views back to null here, which isViewUnbound relies on.
        unbinder.unbind();
        super.onDestroyView();
    }

    /**
     * Handles the button shown in the empty state. Release opens the dream talk chooser only when
     * the user has a usable dream record, and shows a tip otherwise; Footprint posts a
     * SELECT_COMMUNITY StringBean and closes the activity. Collection and Join hide the button, so
     * they have no branch.
     */
    @OnClick({R.id.ll_to_see})
    public void onViewClicked() {
        switch (mType) {
            case "Release":
                if (!getActivity().isFinishing()) {
                    String userId = PrefsUtils.getString(mApplicationContext, "LOGIN_USER", "");
                    // Counts the user's records whose DreamData is set and differs from the text
                    // change; only whether the count is zero matters.
                    long count = SleepDaoFactory.dreamRecordDao.queryBuilder().where(
                            dreamRecordDao.Properties.LoginID.eq(userId),
                            dreamRecordDao.Properties.DreamData.isNotNull(),
                            dreamRecordDao.Properties.DreamData.notEq("change")
                    ).count();
                    if (count == 0) {
                        DialogHelper.showTipsDialog(getContext(), "TWO_ROW",
                                getResources().getString(R.string.community_edit_no_dream_talk_tips), null, null);
                    } else {
                        getActivity().finish();
                        startActivity(new Intent(getContext(), CommunityChooseDreamTalkActivity.class));
                    }
                }
                break;
            case "Footprint":
                if (!getActivity().isFinishing()) {
                    StringBean stringBean = new StringBean();
                    stringBean.setValue("SELECT_COMMUNITY");
                    EventBus.getDefault().post(stringBean);
                    getActivity().finish();
                }
                break;
        }
    }

    /**
     * Clears the selected flag on every row without touching the adapter; every caller in this
     * class follows it with setSelectMode(Normal).
     */
    public void resetViews() {
        if (mDatas != null && mDatas.size() > 0) {
            for (int i = 0; i < mDatas.size(); i++) {
                CommunityManagerBean bean = mDatas.get(i);
                if (bean.isSelected) {
                    bean.isSelected = false;
                }
            }
        }
    }

    /**
     * Marks every row selected; SelectAllTask then sets Unnormal mode so the marks are shown.
     */
    public void selectAll() {
        if (mDatas != null && mDatas.size() > 0) {
            for (int i = 0; i < mDatas.size(); i++) {
                CommunityManagerBean bean = mDatas.get(i);
                bean.isSelected = true;
            }
        }
    }

    /**
     * Flips the selected flag of each row. Example: flags true, false, false become false, true,
     * true.
     */
    public void selectInverse() {
        if (mDatas != null && mDatas.size() > 0) {
            for (int i = 0; i < mDatas.size(); i++) {
                CommunityManagerBean bean = mDatas.get(i);
                if (bean.isSelected) {
                    bean.isSelected = false;
                } else {
                    bean.isSelected = true;
                }
            }
        }
    }

    /**
     * Joins the unique of each selected row with commas in list order and strips the trailing
     * comma. Example: rows u1, u2, u3 with u1 and u3 selected fill the buffer with u1,u3, and the
     * comma at the end is cut, giving u1,u3. With nothing selected the result is empty, which the
     * delete branches treat as no request.
     */
    private String getDeleteIds() {
        StringBuffer sb = new StringBuffer();
        String ids = "";
        if (mDatas != null && mDatas.size() > 0) {
            for (CommunityManagerBean bean : mDatas) {
                if (bean.isSelected) {
                    sb.append(bean.unique).append(",");
                }
            }
        }
        ids = sb.toString();
        if (ids.length() > 0) {
            ids = ids.substring(0, ids.length() - 1);
            return ids;
        }
        return "";
    }

    /**
     * Removes the selected rows from mDatas through the iterator, which allows removal while
     * walking the list. It is called from the three remote delete success callbacks.
     */
    private void deleteIsSelected() {
        if (mDatas != null && mDatas.size() > 0) {
            Iterator<CommunityManagerBean> iterator = mDatas.iterator();
            while (iterator.hasNext()) {
                CommunityManagerBean bean = iterator.next();
                if (bean.isSelected) {
                    iterator.remove();
                } else {
                    bean.isSelected = false;
                }
            }
        }
    }

    /**
     * Footprint delete: each selected row is deleted from the local table and from mDatas in the
     * same pass, then the view and HUD are updated at once, with no server request and no
     * callback.
     */
    private void deleteIsSelectedForFootprint() {
        if (mDatas != null && mDatas.size() > 0) {
            Iterator<CommunityManagerBean> iterator = mDatas.iterator();
            while (iterator.hasNext()) {
                CommunityManagerBean bean = iterator.next();
                if (bean.isSelected) {
                    SleepDaoFactory.communityManagerBeanDao.delete(bean);
                    iterator.remove();
                } else {
                    bean.isSelected = false;
                }
            }
        }
        // Resets the select mode and shows the empty state if the last rows were removed.
        deleteFinish();
        if (mSVProgressHUD != null) {
            if (mSVProgressHUD.isShowing()) {
                mSVProgressHUD.dismiss();
            }
            mSVProgressHUD.showSuccessWithStatus(getResources().getString(R.string.delete_success));
        }
    }

    /**
     * Stops at the first selected row; returns false for an empty list.
     */
    private boolean checkIsSelected() {
        boolean flag = false;
        if (mDatas != null && mDatas.size() > 0) {
            for (CommunityManagerBean bean : mDatas) {
                if (bean.isSelected) {
                    flag = true;
                    break;
                }
            }
        }
        return flag;
    }

    @Override
    public void onPause() {
        // Playback is stopped before the fragment pauses.
        stopMusicAndResetProgress();
        LogUtils.error("Tag=" + mType);
        super.onPause();
    }

    /**
     * Stops this pager's playback only: it acts when MusicPlayer's source path equals the
     * adapter's user unique, which is mType, and the playing position fits the current rows.
     * Besides the steps the scroll listener takes, it also resets the adapter's playing position
     * to -1.
     */
    public void stopMusicAndResetProgress() {
        if (mAdapter != null) {
            int currentPlayPosition = MusicPlayer.getInstance().getState();
            LogUtils.error("currentPlayPosition=" + currentPlayPosition);
            LogUtils.error("Tag=" + mAdapter.getUserUnique() + "/" + currentPlayPosition);
            LogUtils.error("Tag=" + MusicPlayer.getInstance().getSourcePath());
            if (mAdapter.getUserUnique().equals(MusicPlayer.getInstance().getSourcePath())
                    && currentPlayPosition != -1
                    && mAdapter.getItems() != null
                    && currentPlayPosition < mAdapter.getItems().size()) {
                CommunityManagerBean bean = mAdapter.getItems().get(currentPlayPosition);
                bean.isPlaying = false;
                bean.isEnd = true;
                MusicPlayer.getInstance().pause4();
                mAdapter.cancelProgressUpdates();
                mAdapter.notifyItemChanged(currentPlayPosition, 0);
                mAdapter.setPlayingPosition(-1);
                MusicPlayer.getInstance().setState(-1);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A hidden page stops playback; the mAdapter check inside covers a call before any view
        // was created.
        if (!isVisibleToUser) {
            stopMusicAndResetProgress();
        }
    }

    /**
     * The selected rows are removed only now that the delete succeeded. The posted StatusBean with
     * pinned set reaches every registered pager, this one included, and each reloads page 1
     * through onEventMainThread.
     */
    @Override
    public void deleteCommunityDreamTalkSuccess() {
        deleteIsSelected();
        deleteFinish();
        if (mSVProgressHUD != null) {
            if (mSVProgressHUD.isShowing()) {
                mSVProgressHUD.dismiss();
            }
            mSVProgressHUD.showSuccessWithStatus(getResources().getString(R.string.delete_success));
        }
        StatusBean statusBean = new StatusBean();
        statusBean.pinned = true;
        EventBus.getDefault().post(statusBean);
    }

    @Override
    public void deleteCommunityDreamTalkFailedOfDreamTalkNotExists() {
        // On failure no row is removed and the selected flags stay set; deleteFinish still returns
        // the adapter to Normal mode.
        deleteFinish();
        if (mSVProgressHUD != null) {
            if (mSVProgressHUD.isShowing()) {
                mSVProgressHUD.dismiss();
            }
            mSVProgressHUD.showInfoWithStatus(getResources().getString(R.string.delete_failed));
        }
    }

    @Override
    public void deleteCommunityDreamTalkFailedOfOthers() {
        deleteFinish();
        if (mSVProgressHUD != null) {
            if (mSVProgressHUD.isShowing()) {
                mSVProgressHUD.dismiss();
            }
            mSVProgressHUD.showInfoWithStatus(getResources().getString(R.string.delete_failed));
        }
    }

    /**
     * Returns the adapter to Normal mode and shows either the list or the per-type empty state,
     * the same choice getDatasSuccess makes but without reading the stored page state again.
     */
    private void deleteFinish() {
        mAdapter.setSelectMode("Normal");
        if (mDatas != null && mDatas.size() == 0) {
            mXrvMyCommunity.setVisibility(View.GONE);
            mLlNoContent.setVisibility(View.VISIBLE);
            switch (mType) {
                case "Release":
                    mLlToSee.setVisibility(View.VISIBLE);
                    mTvNoContent.setText(R.string.community_no_release);
                    mTvToSee.setText(R.string.community_goto_release);
                    break;
                case "Collection":
                    mTvNoContent.setText(R.string.community_no_collection);
                    mLlToSee.setVisibility(View.GONE);
                    break;
                case "Join":
                    mTvNoContent.setText(R.string.community_no_join);
                    mLlToSee.setVisibility(View.GONE);
                    break;
                case "Footprint":
                    mLlToSee.setVisibility(View.VISIBLE);
                    mTvNoContent.setText(R.string.community_no_footprint);
                    mTvToSee.setText(R.string.community_goto_see);
                    break;
            }
        } else {
            mXrvMyCommunity.setVisibility(View.VISIBLE);
            mLlNoContent.setVisibility(View.GONE);
        }
    }

    @Override
    public void getCommunityMyReleaseDreamTalkListByOffsetSuccess(List<CommunityManagerBean> datas) {
        // Returns early when the view is gone; the guard also resets paging so the next view loads
        // page 1.
        if (isViewUnbound()) return;
        if ("refresh".equals(mFlag)) {
            mXrvMyCommunity.refreshComplete();
        } else if ("loadMore".equals(mFlag)) {
            mXrvMyCommunity.loadMoreComplete();
        }
        // The list passed in replaces mDatas on refresh and loadMore alike, so the rows shown are
        // exactly the presenter's list.
        mTempDatas = datas;
        mDatas.clear();
        mDatas.addAll(mTempDatas);
        getDatasSuccess();
        // Dismisses the loading HUD from initDatas, if still showing.
        if (mSVProgressHUD != null) {
            if (mSVProgressHUD.isShowing()) {
                mSVProgressHUD.dismiss();
            }
        }
    }

    /**
     * Empty: Release is loaded only by offset in this class, so the time-based callbacks change
     * nothing.
     */
    @Override
    public void getCommunityMyReleaseDreamTalkListByTimeSuccess(List<CommunityManagerBean> datas) {

    }

    /**
     * Ends the gesture and shows the error text only when no rows are held; rows already shown
     * stay visible.
     */
    @Override
    public void getCommunityMyReleaseDreamTalkListByOffsetFailedOfUserNotExists() {
        if (isViewUnbound()) return;
        if ("refresh".equals(mFlag)) {
            mXrvMyCommunity.refreshComplete();
        } else if ("loadMore".equals(mFlag)) {
            mXrvMyCommunity.loadMoreComplete();
        }
        getDatasFailed();
        if (mSVProgressHUD != null) {
            if (mSVProgressHUD.isShowing()) {
                mSVProgressHUD.dismiss();
            }
        }
    }

    @Override
    public void getCommunityMyReleaseDreamTalkListByTimeFailedOfUserNotExists() {

    }

    /**
     * Other Release failures end the same way as the user-not-found case.
     */
    @Override
    public void getCommunityMyReleaseDreamTalkListByOffsetFailedOfOthers() {
        if (isViewUnbound()) return;
        if ("refresh".equals(mFlag)) {
            mXrvMyCommunity.refreshComplete();
        } else if ("loadMore".equals(mFlag)) {
            mXrvMyCommunity.loadMoreComplete();
        }
        getDatasFailed();
        if (mSVProgressHUD != null) {
            if (mSVProgressHUD.isShowing()) {
                mSVProgressHUD.dismiss();
            }
        }
    }

    @Override
    public void getCommunityMyReleaseDreamTalkListByTimeFailedOfOthers() {

    }

    /**
     * No more Release rows: load-more is switched off and the view is updated from the rows
     * already held; neither refreshComplete nor loadMoreComplete is called here.
     */
    @Override
    public void getCommunityMyReleaseDreamTalkListByOffsetNoMore() {
        if (isViewUnbound()) return;
        mXrvMyCommunity.setNoMore(true);
        getDatasSuccess();
        if (mSVProgressHUD != null) {
            if (mSVProgressHUD.isShowing()) {
                mSVProgressHUD.dismiss();
            }
        }
    }

    @Override
    public void getCommunityMyReleaseDreamTalkListByTimeNoMore() {
    }

    @Override
    public void getCommunityMyReleaseDreamTalkListByTimeFailedOfInvalidStartCreated() {

    }

    /**
     * Same steps as a Release delete success, but no StatusBean is posted, so other pagers do not
     * reload.
     */
    @Override
    public void deleteFavoriteDreamTalkSuccess() {
        deleteIsSelected();
        deleteFinish();
        if (mSVProgressHUD != null) {
            if (mSVProgressHUD.isShowing()) {
                mSVProgressHUD.dismiss();
            }
            mSVProgressHUD.showSuccessWithStatus(getResources().getString(R.string.delete_success));
        }
    }

    @Override
    public void deleteFavoriteDreamTalkFailedOfOthers() {
        deleteFinish();
        if (mSVProgressHUD != null) {
            if (mSVProgressHUD.isShowing()) {
                mSVProgressHUD.dismiss();
            }
            mSVProgressHUD.showInfoWithStatus(getResources().getString(R.string.delete_failed));
        }
    }

    /**
     * mTotal is kept for the next loadFavoriteList call, and the rows replace mDatas as in the
     * Release case. No HUD is dismissed here, since Collection loads do not show one.
     */
    @Override
    public void getMyFavoriteDreamTalkListSuccess(List<CommunityManagerBean> datas, int total) {
        if (isViewUnbound()) return;
        if ("refresh".equals(mFlag)) {
            mXrvMyCommunity.refreshComplete();
        } else if ("loadMore".equals(mFlag)) {
            mXrvMyCommunity.loadMoreComplete();
        }
        mTotal = total;
        mTempDatas = datas;
        mDatas.clear();
        mDatas.addAll(mTempDatas);
        getDatasSuccess();
    }

    @Override
    public void getMyFavoriteDreamTalkListFailedOfOthers() {
        if (isViewUnbound()) return;
        if ("refresh".equals(mFlag)) {
            mXrvMyCommunity.refreshComplete();
        } else if ("loadMore".equals(mFlag)) {
            mXrvMyCommunity.loadMoreComplete();
        }
        getDatasFailed();
    }

    /**
     * Switches load-more off and updates the empty-state view from the rows already held.
     */
    @Override
    public void getMyFavoriteDreamTalkListNoMore() {
        if (isViewUnbound()) return;
        mXrvMyCommunity.setNoMore(true);
        getDatasSuccess();
    }

    /**
     * Same steps as the favorite delete success.
     */
    @Override
    public void deleteJoinDreamTalkSuccess() {
        deleteIsSelected();
        deleteFinish();
        if (mSVProgressHUD != null) {
            if (mSVProgressHUD.isShowing()) {
                mSVProgressHUD.dismiss();
            }
            mSVProgressHUD.showSuccessWithStatus(getResources().getString(R.string.delete_success));
        }
    }

    @Override
    public void deleteJoinDreamTalkFailedOfOthers() {
        deleteFinish();
        if (mSVProgressHUD != null) {
            if (mSVProgressHUD.isShowing()) {
                mSVProgressHUD.dismiss();
            }
            mSVProgressHUD.showInfoWithStatus(getResources().getString(R.string.delete_failed));
        }
    }

    /**
     * Stores the returned uniques and total before replacing mDatas; mTotal goes back with the
     * next loadJoinList.
     */
    @Override
    public void getMyJoinDreamTalkListSuccess(List<CommunityManagerBean> datas, int total, List<String> uniques) {
        if (isViewUnbound()) return;
        if ("refresh".equals(mFlag)) {
            mXrvMyCommunity.refreshComplete();
        } else if ("loadMore".equals(mFlag)) {
            mXrvMyCommunity.loadMoreComplete();
        }
        mJoinDreamTalkUniques = uniques;
        mTotal = total;
        mTempDatas = datas;
        mDatas.clear();
        mDatas.addAll(mTempDatas);
        getDatasSuccess();
    }

    @Override
    public void getMyJoinDreamTalkListFailedOfOthers() {
        if (isViewUnbound()) return;
        if ("refresh".equals(mFlag)) {
            mXrvMyCommunity.refreshComplete();
        } else if ("loadMore".equals(mFlag)) {
            mXrvMyCommunity.loadMoreComplete();
        }
        getDatasFailed();
    }

    @Override
    public void getMyJoinDreamTalkListNoMore() {
        if (isViewUnbound()) return;
        mXrvMyCommunity.setNoMore(true);
        getDatasSuccess();
    }

    /**
     * Lets the presenters reach the host activity.
     */
    @Override
    public Activity getActivityContext() {
        return getActivity();
    }

    /**
     * After a load, an empty mDatas hides the list and shows the per-type message: Release and
     * Footprint also show the button with their own label, Collection and Join hide it. With rows,
     * the list is shown and the stored select mode is applied again.
     */
    private void getDatasSuccess() {
        if (mDatas != null && mDatas.size() == 0) {
            mXrvMyCommunity.setVisibility(View.GONE);
            mLlNoContent.setVisibility(View.VISIBLE);
            switch (mType) {
                case "Release":
                    mLlToSee.setVisibility(View.VISIBLE);
                    mTvNoContent.setText(R.string.community_no_release);
                    mTvToSee.setText(R.string.community_goto_release);
                    break;
                case "Collection":
                    mTvNoContent.setText(R.string.community_no_collection);
                    mLlToSee.setVisibility(View.GONE);
                    break;
                case "Join":
                    mTvNoContent.setText(R.string.community_no_join);
                    mLlToSee.setVisibility(View.GONE);
                    break;
                case "Footprint":
                    mLlToSee.setVisibility(View.VISIBLE);
                    mTvNoContent.setText(R.string.community_no_footprint);
                    mTvToSee.setText(R.string.community_goto_see);
                    break;
            }
        } else {
            mXrvMyCommunity.setVisibility(View.VISIBLE);
            mLlNoContent.setVisibility(View.GONE);
            resetViewsAfterDatas();
        }
    }

    /**
     * With no rows held, the list is hidden and the error message is shown without the button;
     * with rows, the old rows stay on screen.
     */
    private void getDatasFailed() {
        if (mDatas != null && mDatas.size() == 0) {
            mXrvMyCommunity.setVisibility(View.GONE);
            mLlNoContent.setVisibility(View.VISIBLE);
            mLlToSee.setVisibility(View.GONE);
            mTvNoContent.setText(R.string.my_community_error_response);
        } else {
            mXrvMyCommunity.setVisibility(View.VISIBLE);
            mLlNoContent.setVisibility(View.GONE);
            resetViewsAfterDatas();
        }
    }

    /**
     * Picks the select mode from the stored page state of the current type. Example: an empty
     * value, as written by initDatas, or the text of my_dream_talk_manage gives Normal; any other
     * stored text gives Unnormal. An unknown mType reads nothing and also gives Normal.
     */
    private void resetViewsAfterDatas() {
        String pageState = "";
        switch (mType) {
            case "Release":
                pageState = PrefsUtils.getString(mApplicationContext, "COMMUNITY_RELEASE", "");
                break;
            case "Collection":
                pageState = PrefsUtils.getString(mApplicationContext, "COMMUNITY_COLLECTION", "");
                break;
            case "Join":
                pageState = PrefsUtils.getString(mApplicationContext, "COMMUNITY_JOIN", "");
                break;
            case "Footprint":
                pageState = PrefsUtils.getString(mApplicationContext, "COMMUNITY_FOOTPRINT", "");
                break;
        }
        if (TextUtils.isEmpty(pageState)
                || getResources().getString(R.string.my_dream_talk_manage).equals(pageState)) {
            pageStyle = "Normal";
        } else {
            pageStyle = "Unnormal";
        }
        LogUtils.error(mType + "=type=" + pageStyle);
        mAdapter.setSelectMode(pageStyle);
    }

    /**
     * All four thumbs results end the same way: the icon is made clickable again, whatever the
     * outcome.
     */
    @Override
    public void thumbsUpSuccess() {
        LogUtils.error("点赞成功");
        setThumbsEnable();
    }

    @Override
    public void thumbsUpFailed() {
        LogUtils.error("点赞失败");
        setThumbsEnable();
    }

    @Override
    public void thumbsDownSuccess() {
        LogUtils.error("取消点赞成功");
        setThumbsEnable();
    }

    @Override
    public void thumbsDownFailed() {
        LogUtils.error("取消点赞失败");
        setThumbsEnable();
    }

    /**
     * Does nothing until an icon has been clicked; only the most recently clicked icon is made
     * clickable.
     */
    private void setThumbsEnable() {
        if (mThumbsUp != null) {
            mThumbsUp.setClickable(true);
        }
    }

    /**
     * 主线程接收到通知后会执行这个方法
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(StatusBean statusBean) {
        LogUtils.error("ChallengeResultEvent=" + statusBean.pinned);
        // Only a pinned event triggers a reload; deleteCommunityDreamTalkSuccess posts one.
        if (statusBean.pinned) {
            if (isViewUnbound()) return;
            // Same steps as a pull-to-refresh: page 1 with the refresh flag for every type.
            mPage = 1;
            mFlag = "refresh";
            switch (mType) {
                case "Release":
                    mCommunityOperationPresenter.loadReleaseByOffset(mUserId, mFlag, mPage);
                    break;
                case "Collection":
                    mCommunityOperationPresenter.loadFavoriteList(mUserId, mFlag, mPage, mTotal);
                    break;
                case "Join":
                    mCommunityOperationPresenter.loadJoinList(mUserId, mFlag, mPage, mTotal);
                    break;
                case "Footprint":
                    List<CommunityManagerBean> footprintDatas = getFootprintDatas(mPage - 1);
                    LogUtils.error("footprintDatas=" + footprintDatas.size());
                    if (footprintDatas != null && footprintDatas.size() > 0) {
                        mTempDatas.clear();
                        // mFlag was set to refresh above, so refreshComplete runs.
                        if ("refresh".equals(mFlag))
                            mXrvMyCommunity.refreshComplete();
                        else if ("loadMore".equals(mFlag))
                            mXrvMyCommunity.loadMoreComplete();
                        mTempDatas = footprintDatas;
                        mDatas.clear();
                        mDatas.addAll(mTempDatas);
                    } else {
                        mXrvMyCommunity.setNoMore(true);
                    }
                    getDatasSuccess();
                    break;
            }
            LogUtils.error("pager=" + mType + "/" + mPage);
        }
    }

    //取消：清除选中状态并恢复正常模式（Normal）
    class CancelTask implements Runnable {

        @Override
        public void run() {
            // Runs on a pool thread; the row and adapter changes are posted to the UI thread, and
            // mTask is cleared right after posting, before that UI work has run.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    resetViews();
                    mAdapter.setSelectMode("Normal");
                }
            });
            mTask = null;
        }

    }

    //全选
    class SelectAllTask implements Runnable {

        @Override
        public void run() {
            // Selects all rows on the UI thread and keeps the adapter in Unnormal mode.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    selectAll();
                    mAdapter.setSelectMode("Unnormal");
                }
            });
            mTask = null;
        }

    }

    //反选
    class SelectInverseTask implements Runnable {

        @Override
        public void run() {
            // Flips each row's selection on the UI thread and keeps Unnormal mode.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    selectInverse();
                    mAdapter.setSelectMode("Unnormal");
                }
            });
            mTask = null;
        }

    }

    /**
     * Reads the selection on a pool thread, then on the UI thread either asks for confirmation or,
     * with nothing selected, leaves selection mode.
     */
    class DeleteTask implements Runnable {
        /**
         * 删除选中的数据
         * 1.取出选中的数据
         * 2.弹出确认框，确认后按当前面板类型删除
         */
        @Override
        public void run() {
            // Both values are read before posting and captured as finals, so the dialog acts on
            // the selection as it was when the task ran.
            final boolean hasSelection = checkIsSelected();
            final String deleteIds = getDeleteIds();
            LogUtils.error("deleteReleaseIds=" + deleteIds);
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (hasSelection) {
                        // show is called before setContentView because AlertDialog installs its
                        // own layout when first shown, which would replace content set earlier.
                        mNotifyDialog = new AlertDialog.Builder(getContext(),
                                R.style.save_image_dialog).create();
                        View dialogView = LayoutInflater.from(getContext()).inflate(
                                R.layout.dialog_community_tips, null);
                        mNotifyDialog.setCanceledOnTouchOutside(false);
                        mNotifyDialog.show();
                        // The dialog content is sized to the full display width and height.
                        Display display = getActivity().getWindowManager().getDefaultDisplay();
                        final int width = display.getWidth();
                        final int height = display.getHeight();
                        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height);
                        mNotifyDialog.setContentView(dialogView, params);
                        TextView mTxtContent = ((TextView) dialogView.findViewById(R.id.tv_btn_content));
                        mTxtContent.setVisibility(View.VISIBLE);
                        mTxtContent.setText("" + getResources().getString(R.string.community_delete_tips));
                        LinearLayout ll_btn_container = (LinearLayout) dialogView.findViewById(R.id.ll_btn_container);
                        ll_btn_container.setVisibility(View.VISIBLE);
                        Button cancelButton = (Button) dialogView.findViewById(R.id.tv_quxiao);
                        // Cancel clears the selection, returns to Normal mode and closes the
                        // dialog; trackViewOnClick then records the click for the analytics SDK.
                        cancelButton.setOnClickListener(new View.OnClickListener() {

                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View v) {
                                resetViews();
                                mAdapter.setSelectMode("Normal");
                                if (mNotifyDialog != null && mNotifyDialog.isShowing()) {
                                    mNotifyDialog.dismiss();
                                }
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                        Button confirmButton = (Button) dialogView.findViewById(R.id.tv_queding);
                        // Confirm calls mAdapter.release and resets the playing position and the
                        // MusicPlayer state to -1, shows the deleting HUD, then dispatches by
                        // type.
                        confirmButton.setOnClickListener(new View.OnClickListener() {

                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View v) {
                                if (mAdapter != null) {
                                    mAdapter.release();
                                    mAdapter.setPlayingPosition(-1);
                                    MusicPlayer.getInstance().setState(-1);
                                }
                                String userId = PrefsUtils.getString("LOGIN_USER", "");
                                if (mSVProgressHUD != null) {
                                    if (mSVProgressHUD.isShowing()) {
                                        mSVProgressHUD.dismiss();
                                    }
                                    mSVProgressHUD.showWithStatus(getResources().getString(R.string.comment_deleting));
                                }
                                switch (mType) {
                                    case "Release":
                                        // Release, Collection and Join send the comma-joined
                                        // uniques to the presenter and finish in the matching
                                        // delete callback; an empty id string only resets the
                                        // selection.
                                        if (deleteIds != null && deleteIds.length() > 0) {
                                            mCommunityOperationPresenter.deleteDreamTalk(userId, deleteIds);
                                        } else {
                                            resetViews();
                                            mAdapter.setSelectMode("Normal");
                                        }
                                        break;
                                    case "Collection":
                                        if (deleteIds != null && deleteIds.length() > 0) {
                                            mCommunityOperationPresenter.deleteFavoriteDreamTalk(userId, deleteIds);
                                        } else {
                                            resetViews();
                                            mAdapter.setSelectMode("Normal");
                                        }
                                        LogUtils.error("deleteReleaseIds=Collection");
                                        break;
                                    case "Join":
                                        if (deleteIds != null && deleteIds.length() > 0) {
                                            mCommunityOperationPresenter.deleteJoinDreamTalk(userId, deleteIds);
                                        } else {
                                            resetViews();
                                            mAdapter.setSelectMode("Normal");
                                        }
                                        LogUtils.error("deleteReleaseIds=Join");
                                        break;
                                    case "Footprint":
                                        // Footprint deletes locally at once and updates the view
                                        // and HUD itself.
                                        deleteIsSelectedForFootprint();
                                        LogUtils.error("deleteReleaseIds=Footprint");
                                        break;
                                }
                                // The dialog closes right after dispatch, before any remote delete
                                // result arrives.
                                if (mNotifyDialog != null && mNotifyDialog.isShowing()) {
                                    mNotifyDialog.dismiss();
                                }
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                    } else {
                        // Nothing selected: no dialog is shown and selection mode ends.
                        resetViews();
                        mAdapter.setSelectMode("Normal");
                    }
                }
            });
        }

    }

    /**
     * Called from onCreate; subclasses assign mType here.
     */
    public abstract void setRequestType();

}
