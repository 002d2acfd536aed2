/*
 * Shows a user's home page: a header with the follow, like and privacy controls, then a paged list
 * of that user's talks with audio playback. The user id from the "USER_UNIQUE" extra is compared,
 * ignoring case, with the stored "LOGIN_USER" id; a match takes the owner path
 * (loadPersonalHomePage, loadPersonalDreamTalks) and a mismatch takes the visitor path
 * (loadOtherHomePage, loadOtherDreamTalks). Adapter listeners store the row views the user just
 * tapped and show the progress HUD. The matching presenter callbacks later update the shared
 * header bean and those stored views, then swap the HUD for a result message. A header load always
 * chains into a talk load, except when it follows an edit.
 */
package com.brararen.idream.ui.personalhome.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.model.community.StatusBean;
import com.brararen.idream.model.community.UserBean;
import com.brararen.idream.data.db.model.CommunityManagerBean;
import com.brararen.idream.data.network.model.community.PersonalHomeHeaderBean;
import com.brararen.idream.ui.base.BaseActivity;
import com.brararen.idream.ui.compilemyinfo.activity.CompileMyInfoActivity;
import com.brararen.idream.ui.iminfo.relation.RemoveCarePresenter;
import com.brararen.idream.ui.iminfo.relation.RemoveItemView;
import com.brararen.idream.ui.main.fragment.commnutity_pager.presenter.DreamTalkThumbsPresenter;
import com.brararen.idream.ui.main.fragment.commnutity_pager.presenter.DreamTalkThumbsView;
import com.brararen.idream.ui.main.fragment.commnutity_pager.presenter.FollowPresenter;
import com.brararen.idream.ui.main.fragment.commnutity_pager.presenter.FollowView;
import com.brararen.idream.ui.personalhome.presenter.LikePresenter;
import com.brararen.idream.ui.personalhome.presenter.LikeView;
import com.brararen.idream.ui.personalhome.presenter.PersonalHomeListView;
import com.brararen.idream.ui.personalhome.presenter.PersonalHomePresenter;
import com.brararen.idream.ui.personalhome.presenter.PersonalHomeView;
import com.brararen.idream.ui.personalhome.presenter.VisibilityPresenter;
import com.brararen.idream.ui.personalhome.adapter.PersonalHomePageAdapter;
import com.brararen.idream.ui.widget.dialog.HorizontalActionSheet;
import com.brararen.idream.ui.widget.dialog.ReportDialog;
import com.brararen.idream.ui.widget.xrecyclerview.MyLinearLayoutManager;
import com.brararen.idream.ui.widget.xrecyclerview.XRecyclerViewSingle;
import com.brararen.idream.utils.ActivityAnimUtils;
import com.brararen.idream.utils.dialog.*;
import com.brararen.idream.utils.MusicPlayer;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.SnailLogger;
import com.brararen.idream.utils.StringUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//个人主页
public class PersonalHomePageActivity extends BaseActivity implements RemoveItemView, FollowView, DreamTalkThumbsView, LikeView,PersonalHomeListView, PersonalHomeView {

    /**
     * 编辑个人信息的请求码
     */
    private final int editRequestCode = 1001;
    /***
     * MVP Presenter
     */
    private RemoveCarePresenter followPresenter;
    /**
     * Each presenter is built in initView with this activity as its view. Every one except
     * homePresenter is handed to the adapter, which issues the follow, thumb, like and privacy
     * requests from its rows; the results come back through the interface methods below.
     */
    private FollowPresenter likePresenter;
    private DreamTalkThumbsPresenter talkPresenter;
    private LikePresenter listPresenter;
    private VisibilityPresenter blockPresenter;
    private PersonalHomePresenter homePresenter;
    /**
     * 标题
     */
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    /**
     * 编辑按钮
     */
    @BindView(R.id.tv_edit)
    TextView mTvEdit;
    /**
     * Shared page state read by every callback. It starts with only userId and operationUserId,
     * then onPersonalHomeLoaded and onOtherHomeLoaded replace it whole with the server bean, so
     * later comparisons use the ids that bean carries.
     */
    private PersonalHomeHeaderBean header = new PersonalHomeHeaderBean();
    private Context appContext = SnailSleepApplication.getApplicationInstance().getApplicationContext();
    /**
     * adapter
     */
    private PersonalHomePageAdapter adapter;
    /**
     * topic XRecylerView
     */
    @BindView(R.id.rv_personal_homepager)
    XRecyclerViewSingle mRvPersonalHomepager;
    /**
     * Username copied from the header row the first time it is seen while scrolling; an empty or
     * "null" value means it has not been captured yet.
     */
    private String lastTitle = "";
    /**
     * Chooses whether a successful follow is recorded as "Mutual" or "Single"; it is only read in
     * this class.
     */
    private boolean isMutual = false;
    /**
     * 返回
     */
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    /**
     * 更多
     */
    @BindView(R.id.iv_more)
    ImageView mIvMore;
    /**
     * Either "Refresh" or "LoadMore". The empty-result callbacks use it to tell a first load from
     * a paging load. Only onLoadMore sets "LoadMore", and only the pinned-status event sets it
     * back.
     */
    private String loadAction = "Refresh";
    /**
     * 全屏dialog
     */
    private SVProgressHUD progressHud24;
    /**
     * One-based page counter for the owner's talks; onLoadMore increments it before requesting, so
     * the first load-more asks for page 2.
     */
    private int pageIndex = 1;
    //话题列表
    private List<CommunityManagerBean> dataList = new ArrayList<>();
    /**
     * 关注按钮
     */
    private TextView followButton;
    //点赞view
    private TextView likeButton, likeCountView;
    //粉丝view
    private TextView fansCountView;
    //可见性
    private TextView privacyView;
    //关注图标
    private ImageView followIcon;
    //点赞图标
    private ImageView thumbIcon;
    //下一页
    private int nextPage = 0;
    /**
     * Set to "Edit" after returning from the edit screen, so the next header load only redraws the
     * header instead of also reloading talks.
     */
    private String pendingAction = "";
    private RelativeLayout likeLayout;
    /**
     * Released in onDestroy after super.onDestroy, so the bound views stay reachable for the whole
     * teardown.
     */
    private Unbinder unbinder;

    @Override
    protected void initView() {
        // The layout must be set before ButterKnife binds, otherwise the @BindView fields would
        // find no views.
        setContentView(R.layout.activity_personal_homepage);
        unbinder = ButterKnife.bind(this);
        likePresenter = new FollowPresenter(this);
        followPresenter = new RemoveCarePresenter(this);
        talkPresenter = new DreamTalkThumbsPresenter(this);
        listPresenter = new LikePresenter(this);
        blockPresenter = new VisibilityPresenter(this);
        homePresenter = new PersonalHomePresenter(this);
        // Registration lets onMainEvent and onEventMainThread receive events; onDestroy
        // unregisters before the activity goes away.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        if (intent != null) {
            // Without an intent, userId stays unset and every isEmptyValue guard below skips
            // loading and visitor recording.
            header.userId = intent.getStringExtra("USER_UNIQUE");
        }
        //全局用户字段
        header.operationUserId = PrefsUtils.getString("LOGIN_USER", "");
        //把访客记录下来
        if (header != null) {
            // Falls back to reading the stored login user when operationUserId counts as empty by
            // isEmptyValue.
            String loginUserName = "";
            if (isEmptyValue(header.operationUserId)) {
                loginUserName = PrefsUtils.getString("LOGIN_USER", "");
            } else {
                loginUserName = header.operationUserId;
            }
            String userName = header.userId;
            // A visit is recorded only when both ids are usable and differ ignoring case, so
            // opening your own page records nothing.
            if (!isEmptyValue(userName) && !isEmptyValue(loginUserName)) {
                if (!loginUserName.equalsIgnoreCase(userName)) {
                    // The visitor payload is a one-entry JSON map from the visited user id to the
                    // visit time in epoch milliseconds as a string, e.g. {"u42":"<millis>"}.
                    HashMap<String, String> map = new HashMap<>();
                    long timestamp = System.currentTimeMillis();
                    map.put(userName, timestamp + "");
                    String visitors = StringUtils2.toJsonString(map);
                    SnailLogger.error("visitors=" + visitors);
                    homePresenter.addVisitor2(loginUserName, visitors);
                }

            }
        }
    }

    /**
     * Treats null, the empty string, and "default" or "null" in any letter case as missing. A
     * single space is not empty, because TextUtils.isEmpty does not trim.
     */
    public boolean isEmptyValue(String param) {
        return param == null || "default".equalsIgnoreCase(param) || TextUtils.isEmpty(param) || "null".equalsIgnoreCase(param);
    }

    @Override
    protected void initData() {
        // The HUD is created here, so initListener and every callback that uses it rely on
        // initData having already run.
        progressHud24 = new SVProgressHUD(this);
        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        adapter = new PersonalHomePageAdapter(this, getSupportFragmentManager(), likePresenter, talkPresenter, listPresenter, blockPresenter,followPresenter);
        // The listener only records the tapped header views and shows a status text; the request
        // itself is not sent here. A later followSuccess or cancel callback writes to these stored
        // views. An isFollowed value other than "Not", "Single" or "Mutual" shows no HUD.
        adapter.setFollowListener(new PersonalHomePageAdapter.FollowListener() {
            @Override
            public void onFollow(TextView followButton, TextView fansCountView, ImageView followIcon) {
                PersonalHomePageActivity.this.followButton = followButton;
                PersonalHomePageActivity.this.fansCountView = fansCountView;
                PersonalHomePageActivity.this.followIcon = followIcon;
                if (header != null) {
                    if ("Not".equals(header.isFollowed)) {
                        //关注用户
                        progressHud24.showWithStatus(getString(R.string.community_following));
                    } else if ("Single".equals(header.isFollowed) || "Mutual".equals(header.isFollowed)) {
                        //取消关注
                        progressHud24.showWithStatus(getString(R.string.community_cancel_following));
                    }
                }
            }
        });
        // Keeps the thumb icon that was tapped so enableThumbView can make it clickable again
        // after any thumb result.
        adapter.setUpListener(new PersonalHomePageAdapter.UpListener() {
            @Override
            public void onUp(ImageView thumbIcon) {
                PersonalHomePageActivity.this.thumbIcon = thumbIcon;
            }
        });
        //点赞监听
        adapter.setLikeListener(new PersonalHomePageAdapter.LikeListener() {
            // Stores the like button, count and layout; onLikeSuccess, initLocale,
            // initActivityCollector and onCancelLikeFailed update them and restore the layout's
            // clickability.
            @Override
            public void onLike(TextView likeButton, TextView likeCountView, RelativeLayout likeLayout) {
                progressHud24.showWithStatus(getResources().getString(R.string.tijiaozhong));
                PersonalHomePageActivity.this.likeButton = likeButton;
                PersonalHomePageActivity.this.likeLayout = likeLayout;
                PersonalHomePageActivity.this.likeCountView = likeCountView;
            }
        });
        //可见设置
        adapter.setPrivacyListener(new PersonalHomePageAdapter.PrivacyListener() {
            // Both privacy directions keep the tapped label for onPublicSuccess or
            // onPrivacySuccess to rewrite.
            @Override
            public void onPublic(TextView privacyView) {
                PersonalHomePageActivity.this.privacyView = privacyView;
                progressHud24.showWithStatus(getResources().getString(R.string.tijiaozhong));
            }

            @Override
            public void onPrivate(TextView privacyView) {
                PersonalHomePageActivity.this.privacyView = privacyView;
                progressHud24.showWithStatus(getResources().getString(R.string.tijiaozhong));
            }
        });
        mRvPersonalHomepager.setLayoutManager(layoutManager);
        // Pull-to-refresh is off and only footer load-more is on, so the empty onRefresh below is
        // never the source of a reload.
        mRvPersonalHomepager.setPullRefreshEnabled(false);
        mRvPersonalHomepager.setLoadingMoreEnabled(true);
        mRvPersonalHomepager.setLoadingListener(new XRecyclerViewSingle.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // The owner path pages by pageIndex. The visitor path also sends nextPage, the
                // cursor last returned by onOtherDreamTalksLoaded; it is still 0 if no visitor
                // page has loaded yet.
                loadAction = "LoadMore";
                pageIndex++;
                if (!isEmptyValue(header.userId) && !isEmptyValue(header.operationUserId)) {
                    if (header.operationUserId.equalsIgnoreCase(header.userId)) {
                        homePresenter.loadPersonalDreamTalks(header, pageIndex, loadAction);
                    } else {
                        homePresenter.loadOtherDreamTalks(header, pageIndex, nextPage);
                    }
                }
            }
        });
        mRvPersonalHomepager.setAdapter(adapter);
        // The owner sees the edit button and visitors do not. The more button is hidden in both
        // branches, and when either id is missing the layout's own visibility stays.
        if (!isEmptyValue(header.userId) && !isEmptyValue(header.operationUserId)) {
            if (header.operationUserId.equalsIgnoreCase(header.userId)) {
                //自己
                mTvEdit.setVisibility(View.VISIBLE);
                mIvMore.setVisibility(View.GONE);
            } else {
                mTvEdit.setVisibility(View.GONE);
                mIvMore.setVisibility(View.GONE);
            }
        }

    }

    @Override
    protected void initListener() {
        // Starts the header load. Its success callback chains into the first talk load, so the HUD
        // shown here stays up until the talk callbacks dismiss it.
        if (!isEmptyValue(header.userId) && !isEmptyValue(header.operationUserId)) {
            progressHud24.showWithStatus(getResources().getString(R.string.net_request_loading));
            if(header.operationUserId.equalsIgnoreCase(header.userId)){
                //自己
                homePresenter.loadPersonalHomePage(header);
            }else{
                homePresenter.loadOtherHomePage(header);
            }
        }
    }

    @Override
    protected void obtainData() {
        // The listener does two jobs: it shows the username in the title bar once the user scrolls
        // down, and it stops audio whose row has scrolled out of view.
        mRvPersonalHomepager.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // The username is read from the header row only while lastTitle is still unset and
                // that row is the first attached child; after that the cached value is reused.
                if (lastTitle != null && (TextUtils.isEmpty(lastTitle) || "null".equalsIgnoreCase(lastTitle))) {
                    View firstVisible = mRvPersonalHomepager.getChildAt(0);
                    SnailLogger.error("firstVisible=" + firstVisible);
                    if (firstVisible != null) {
                        if ((mRvPersonalHomepager.getChildViewHolder(firstVisible)) instanceof PersonalHomePageAdapter.HeaderViewHolder) {
                            PersonalHomePageAdapter.HeaderViewHolder holder = (PersonalHomePageAdapter.HeaderViewHolder) mRvPersonalHomepager.getChildViewHolder(firstVisible);
                            lastTitle = holder.mTvPersonHomepageUsername.getText().toString().trim();
                            SnailLogger.error("firstVisible=" + lastTitle);
                        }
                    }
                }

                // findFirstCompletelyVisibleItemPosition returns 0 only when the top row is fully
                // shown, which hides the title. Any downward scroll (dy > 0) shows it again, and
                // an upward scroll that stops short of the top leaves it as it was.
                int firstPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                //回到顶部时隐藏标题
                if (firstPosition == 0) {
                    mTvTitle.setVisibility(View.GONE);
                }
                if (dy > 0) {
                    //显示头部
                    mTvTitle.setText("null".equalsIgnoreCase(lastTitle) ? "" : lastTitle);
                    mTvTitle.setVisibility(View.VISIBLE);
                }

                if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    final LinearLayoutManager layoutManager1 = (LinearLayoutManager) recyclerView.getLayoutManager();
                    final int firstVisibleItem = layoutManager1.findFirstVisibleItemPosition();
                    final int lastVisibleItem = layoutManager1.findLastVisibleItemPosition();
                    //停止播放并重置数据源
                    if (adapter != null) {
                        // The player state holds the playing talk index, or -1 when idle. The
                        // check compares index + 1 with the visible range shifted down by one. For
                        // example, with index 3 and rows 4 to 8 visible, 4 falls in 3..7 and
                        // playback continues. With index 10, 11 is outside and playback stops.
                        int currentPlayPosition = MusicPlayer.getInstance().getState();
                        //播放位置不在可视范围内，并且不是播放初始值
                        int lastPlayPosition = currentPlayPosition + 1;
                        if (lastPlayPosition >= firstVisibleItem - 1 && lastPlayPosition <= lastVisibleItem - 1) {

                        } else {
                            // The bounds checks keep get() inside the adapter's talk list when the
                            // player state is idle or points past the loaded talks.
                            if (currentPlayPosition != -1 && adapter.getTalks() != null && currentPlayPosition < adapter.getTalks().size()) {
                                SnailLogger.error("currentPlayPosition=" + currentPlayPosition + "/firstVisibleItem=" + firstVisibleItem + "/lastVisibleItem=" + lastVisibleItem);
                                CommunityManagerBean data=adapter.getTalks().get(currentPlayPosition);
                                data.isPlaying=false;
                                data.isEnd = true;
                                //pause,更新UI，重置UI，更新position
                                MusicPlayer.getInstance().pause4();
                                adapter.stopProgressUpdates();
                                // Talk index is mapped to adapter position by adding two, so talk
                                // 0 is redrawn at position 2. The payload 0 asks the adapter for a
                                // partial rebind of that row.
                                adapter.notifyItemChanged(currentPlayPosition + 2, 0);
                                // Resetting the state to -1 marks the player idle, so later scroll
                                // events skip this block until something plays again.
                                MusicPlayer.getInstance().setState(-1);
                            }
                        }
                    }
                }

            }
        });
    }

    @Override
    protected void onDestroy() {
        //停止音乐播放与更新UI的操作，重置播放和UI元素的状态
        if (adapter != null) {
            // Playback and progress updates stop before the player is released, so no update runs
            // against a released player.
            adapter.destroy();
        }
        MusicPlayer.getInstance().release();
        //关闭全屏dialog
        if (progressHud24 != null) {
            if (progressHud24.isShowing()) {
                progressHud24.dismiss();
            }
            progressHud24 = null;
        }
        //释放presenter
        if (talkPresenter != null) {
            talkPresenter.release();
            talkPresenter = null;
        }
        if (likePresenter != null) {
            likePresenter.release();
            likePresenter = null;
        }
        if (listPresenter != null) {
            listPresenter.release();
            listPresenter = null;
        }
        if (blockPresenter != null) {
            blockPresenter.release();
            blockPresenter = null;
        }
        if (homePresenter != null) {
            homePresenter.release();
            homePresenter = null;
        }
        // The follow presenter is detached rather than released; it is the only presenter not set
        // to null here.
        if (followPresenter != null) {
            followPresenter.detach();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        unbinder.unbind();
    }

    //关注状态变化的事件回调
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMainEvent(UserBean event) {
        // Runs on whichever thread posts the event. For a follow, event.name carries the outcome
        // and event.avatar carries the follow key. Both branches update the header bean and redraw
        // the whole list rather than touching stored views.
        if (event != null) {
            String eventName = event.name;
            if ("FOLLOW_SUCCESS".equals(eventName)) {
                //关注的唯一标识
                String eventMsg = event.avatar;
                if (isMutual) {
                    header.isFollowed = "Mutual";
                } else {
                    header.isFollowed = "Single";
                }
                //增加粉丝人数
                header.fansNums = header.fansNums + 1;
                //更新唯一标识
                adapter.setFollowKey(eventMsg);
                adapter.notifyDataSetChanged();
            } else if ("FOLLOW_CANCEL_SUCCESS".equals(eventName)) {
                //取消关注后修改状态
                header.isFollowed = "Not";
                // The fan count never goes below zero: 0 stays 0, and 5 becomes 4.
                if (header.fansNums > 0) {
                    header.fansNums -= 1;
                } else {
                    header.fansNums = 0;
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * stop audio when other activity is shown
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (adapter != null) {
            int currentPlayPosition = MusicPlayer.getInstance().getState();
            SnailLogger.error("currentPlayPosition=" + currentPlayPosition);
            // Same stop sequence as the scroll handler, plus the adapter's playing position is
            // cleared to -1, so leaving the screen always silences the current talk.
            if (currentPlayPosition != -1 && adapter.getTalks() != null && currentPlayPosition < adapter.getTalks().size()) {
                CommunityManagerBean data=adapter.getTalks().get(currentPlayPosition);
                data.isPlaying=false;
                data.isEnd = true;
                //pause
                MusicPlayer.getInstance().pause4();
                adapter.stopProgressUpdates();
                adapter.notifyItemChanged(currentPlayPosition + 2, 0);
                adapter.setPlayingPosition(-1);
                MusicPlayer.getInstance().setState(-1);
            }
        }
    }

    @Override
    public Activity getActivityContext() {
        return this;
    }

    @OnClick({R.id.iv_back, R.id.iv_more, R.id.tv_edit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                // The exit animation is applied right after finish so the closing transition
                // slides toward the bottom.
                ActivityAnimUtils.exitToBottom(this);
                break;
            case R.id.iv_more:
                showDefaultProgressDialog();
                break;
            case R.id.tv_edit:
                //编辑个人信息
                Intent editIntent = new Intent(this, CompileMyInfoActivity.class);
                //可见性
                editIntent.putExtra("public", !header.isPrivacy);
                // editRequestCode ties the returned result to this request in onActivityResult.
                startActivityForResult(editIntent, editRequestCode);
                break;
            default:
                break;
        }
    }

    @Override
    public void showDefaultProgressDialog() {
        HorizontalActionSheet horizontalActionSheet = new HorizontalActionSheet(this).build()
                .setCancelable(false)
                .setCanceledOnTouchOutside(true);
        horizontalActionSheet.addItem(null, R.drawable.ic_report_owner, "举报", HorizontalActionSheet.SheetColor.Gray, new HorizontalActionSheet.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                showReportOptions();
            }
        });
        horizontalActionSheet.show();
    }

    /**
     * 举报选项
     */
    private void showReportOptions() {
        // Builds a report dialog listing six report categories; it can be dismissed by touching
        // outside it.
        ReportDialog alertDialog = new ReportDialog(this);
        alertDialog.build()
                .setCancelable(false)
                .setCanceledOnTouchOutside(true)
                .addItem("广告", ReportDialog.AlertItemColor.Blue, new ReportDialog.OnReportItemClickListener() {
                    @Override
                    public void onItemClick(int position) {

                    }
                })
                .addItem("低俗色情", ReportDialog.AlertItemColor.Blue, new ReportDialog.OnReportItemClickListener() {
                    @Override
                    public void onItemClick(int position) {

                    }
                })
                .addItem("涉政", ReportDialog.AlertItemColor.Blue, new ReportDialog.OnReportItemClickListener() {
                    @Override
                    public void onItemClick(int position) {

                    }
                })
                .addItem("血腥暴力", ReportDialog.AlertItemColor.Blue, new ReportDialog.OnReportItemClickListener() {
                    @Override
                    public void onItemClick(int position) {

                    }
                })
                .addItem("赌博", ReportDialog.AlertItemColor.Blue, new ReportDialog.OnReportItemClickListener() {
                    @Override
                    public void onItemClick(int position) {

                    }
                })
                .addItem("其他", ReportDialog.AlertItemColor.Blue, new ReportDialog.OnReportItemClickListener() {
                    @Override
                    public void onItemClick(int position) {

                    }
                })
                .show();
    }

    //关注成功
    @Override
    public void followSuccess(String followKey) {
        // Uses the views stored by the follow listener, so onFollow must have fired before this
        // callback. The label and fan count are edited in place without redrawing the list.
        followButton.setClickable(true);
        followIcon.setVisibility(View.VISIBLE);
        if (!isMutual) {
            //设置单项关注
            header.isFollowed = "Single";
            followButton.setText(R.string.community_single_followed);
        } else {
            //设置互相关注
            header.isFollowed = "Mutual";
            followButton.setText(R.string.community_mutual_followed);
        }
        //修改样式
        followButton.setBackgroundResource(R.drawable.header_community_followed_btn_bg);
        //设置粉丝数量
        header.fansNums = header.fansNums + 1;
        fansCountView.setText(header.fansNums + "");
        //设置记录关注情况的主键
        adapter.setFollowKey(followKey);
        // The follow key is stored both in the adapter and in header.followUnique; the visitor
        // talk callbacks copy it back into the adapter after later loads.
        header.followUnique = followKey;
        if (progressHud24 != null && progressHud24.isShowing()) {
            progressHud24.dismiss();
        }
        // The HUD is dismissed first and then reused for a success message, so only one HUD is
        // shown at a time.
        progressHud24.showSuccessWithStatus(getString(R.string.followed_success));
    }

    /**
     * 用户不存在
     */
    @Override
    public void followFailedForUserNotExists() {
        showFollowFailed();
    }

    /**
     * 关注或取消关注条件不存在
     */
    @Override
    public void followFailedForFollowNotExists() {
        showFollowFailed();
    }

    @Override
    public void followFailedForOthers() {
        showFollowFailed();
    }

    /**
     * Shared by the three follow failure callbacks: it restores the button and shows one failure
     * message, and leaves the follow state and count unchanged.
     */
    private void showFollowFailed() {
        followButton.setClickable(true);
        if (progressHud24 != null && progressHud24.isShowing()) {
            progressHud24.dismiss();
        }
        progressHud24.showInfoWithStatus(getString(R.string.followed_failed));

    }

    @Override
    public void followCancelSuccess() {
        // Mirrors followSuccess: it re-enables the button, hides the followed icon, restores the
        // unfollowed style and lowers the fan count without going below zero.
        followButton.setClickable(true);
        followIcon.setVisibility(View.GONE);
        //设置未关注
        header.isFollowed = "Not";
        followButton.setText(R.string.community_not_followed);
        //修改样式
        followButton.setBackgroundResource(R.drawable.header_community_follow_btn_bg);
        //设置粉丝数量
        if (header.fansNums > 0) {
            header.fansNums -= 1;
        } else {
            header.fansNums = 0;
        }
        fansCountView.setText(header.fansNums + "");
        if (progressHud24 != null && progressHud24.isShowing()) {
            progressHud24.dismiss();
        }
        progressHud24.showSuccessWithStatus(getString(R.string.followed_cancel_success));
    }

    /**
     * 取消关注失败
     */
    @Override
    public void followCancelFailedForOthers() {
        followButton.setClickable(true);
        if (progressHud24 != null && progressHud24.isShowing()) {
            progressHud24.dismiss();
        }
        progressHud24.showInfoWithStatus(getString(R.string.followed_cancel_failed));
    }

    @Override
    public void thumbsUpSuccess() {
        // All four thumb outcomes only log and re-enable the thumb icon; no count or state changes
        // here.
        SnailLogger.error("点赞成功");
        enableThumbView();
    }

    @Override
    public void thumbsUpFailed() {
        SnailLogger.error("点赞失败");
        enableThumbView();
    }

    @Override
    public void thumbsDownSuccess() {
        SnailLogger.error("取消点赞成功");
        enableThumbView();

    }

    @Override
    public void thumbsDownFailed() {
        SnailLogger.error("取消点赞失败");
        enableThumbView();
    }

    private void enableThumbView() {
        // thumbIcon is set only once onUp has fired, so it is checked for null before use.
        if (thumbIcon != null) {
            thumbIcon.setClickable(true);
        }
    }

    /**
     * 点赞成功
     */
    @Override
    public void onLikeSuccess(String content) {
        // Counts below 10000 show as an integer. Larger counts are divided by 10000 as a float
        // with a "w" suffix: 10000 shows "1.0w" and 12345 shows "1.2345w".
        header.isLike = true;
        header.likeNums += 1;
        likeButton.setText(getResources().getString(R.string.personal_liked));
        if (header.likeNums < 10000) {
            likeCountView.setText(header.likeNums + "");
        } else {
            String bigLikeNum = header.likeNums / 10000.f + "w";
            likeCountView.setText(bigLikeNum);
        }
        likeLayout.setClickable(true);
        if (progressHud24 != null && progressHud24.isShowing()) {
            progressHud24.dismiss();
        }
        progressHud24.showSuccessWithStatus(getString(R.string.like_success));
    }

    /**
     * 点赞失败
     */
    @Override
    public void initLocale() {
        // Like failure: only the layout's clickability is restored and a failure message shown;
        // the like state and count stay as they were.
        likeLayout.setClickable(true);
        if (progressHud24 != null && progressHud24.isShowing()) {
            progressHud24.dismiss();
        }
        progressHud24.showInfoWithStatus(getString(R.string.like_failed));
    }

    /**
     * 取消点赞成功
     */
    @Override
    public void initActivityCollector() {
        // Reverts a like: the label returns to the like prompt, the count drops by one but not
        // below zero, and the same 10000 rule picks the display form.
        likeLayout.setClickable(true);
        likeButton.setText(getResources().getString(R.string.personal_like_ta));
        header.isLike = false;

        if (header.likeNums > 0) {
            header.likeNums -= 1;
        } else {
            header.likeNums = 0;
        }
        if (header.likeNums < 10000) {
            likeCountView.setText(header.likeNums + "");
        } else {
            String bigLikeNum = header.likeNums / 10000.f + "w";
            likeCountView.setText(bigLikeNum);
        }
        if (progressHud24 != null && progressHud24.isShowing()) {
            progressHud24.dismiss();
        }
        progressHud24.showSuccessWithStatus(getString(R.string.like_cancel_success));

    }

    /**
     * 取消点赞失败
     */
    @Override
    public void onCancelLikeFailed() {
        // Cancel-like failure: only re-enables the layout and reports; the count and label are
        // untouched.
        likeLayout.setClickable(true);
        if (progressHud24 != null && progressHud24.isShowing()) {
            progressHud24.dismiss();
        }
        progressHud24.showInfoWithStatus(getString(R.string.like_cancel_failed));
    }

    /**
     * 设为公开
     */
    @Override
    public void onPublicSuccess() {
        // privacyView comes from the privacy listener; isPrivacy is flipped only on success, so
        // the value sent to the edit screen follows the server's accepted state.
        privacyView.setText(R.string.personal_home_public);
        //更新可见设置
        header.isPrivacy = false;
        if (progressHud24 != null && progressHud24.isShowing()) {
            progressHud24.dismiss();
        }
        progressHud24.showSuccessWithStatus(getString(R.string.public_personal_home_page_success));

    }

    /**
     * 设为公开失败
     */
    @Override
    public void onPublicFailed() {
        // On failure neither the label nor isPrivacy changes; the HUD only swaps to a failure
        // message.
        if (progressHud24 != null && progressHud24.isShowing()) {
            progressHud24.dismiss();
        }
        progressHud24.showInfoWithStatus(getString(R.string.public_personal_home_page_failed));
    }

    /**
     * 设为私有
     */
    @Override
    public void onPrivacySuccess() {
        // Mirror of onPublicSuccess for the private direction: it relabels the stored view and
        // sets isPrivacy to true.
        privacyView.setText(R.string.personal_home_privacy);
        //更新可见设置
        header.isPrivacy = true;
        if (progressHud24 != null && progressHud24.isShowing()) {
            progressHud24.dismiss();
        }
        progressHud24.showSuccessWithStatus(getResources().getString(R.string.privacy_personal_home_page_success));
    }

    /**
     * 设为私有失败
     */
    @Override
    public void onPrivacyFailed() {
        if (progressHud24 != null && progressHud24.isShowing()) {
            progressHud24.dismiss();
        }
        progressHud24.showInfoWithStatus(getResources().getString(R.string.privacy_personal_home_page_failed));
    }

    /**
     * Shared by the first load and load-more. The returned list replaces dataList and the
     * adapter's talks wholesale rather than being appended.
     */
    @Override
    public void onPersonalDreamTalksLoaded(List<CommunityManagerBean> results) {
        //关闭dialog
        if (progressHud24 != null && progressHud24.isShowing()) {
            progressHud24.dismiss();
        }
        //加载数据
        if (results != null) {
            adapter.setHeaderBean(header);
            dataList = results;
            adapter.setTalks(dataList);
        } else {
            progressHud24.showInfoWithStatus(getString(R.string.dreamtalk_detail_failed));
        }
        // Called in both branches so the load-more footer stops spinning even when the result was
        // null.
        mRvPersonalHomepager.loadMoreComplete();
    }

    /**
     * 加载数据失败
     */
    @Override
    public void onPersonalDreamTalksFailed() {
        mRvPersonalHomepager.loadMoreComplete();
        if (progressHud24 != null && progressHud24.isShowing()) {
            progressHud24.dismiss();
        }
        progressHud24.showInfoWithStatus(getResources().getString(R.string.dreamtalk_detail_failed));
    }

    /**
     * 刷新数据失败
     */
    @Override
    public void onUserNotExists() {
        // Handles an unknown user the same way as a failed talk load: it ends the footer and shows
        // the generic failure message.
        mRvPersonalHomepager.loadMoreComplete();
        if (progressHud24 != null && progressHud24.isShowing()) {
            progressHud24.dismiss();
        }
        progressHud24.showInfoWithStatus(getResources().getString(R.string.dreamtalk_detail_failed));
    }

    /**
     * 刷新数据
     */
    @Override
    public void onPersonalDreamTalksEmpty() {
        //关闭dialog
        if (progressHud24 != null && progressHud24.isShowing()) {
            progressHud24.dismiss();
        }
        // For a first load an empty result still draws the header. During load-more, an already
        // filled list shows the no-more footer, while an empty list only ends the loading state.
        if (!"LoadMore".equals(loadAction)) {
            adapter.setHeaderBean(header);
            adapter.notifyDataSetChanged();
        } else {
            if (dataList.size() > 0) {
                mRvPersonalHomepager.setNoMore(true);
            } else {
                mRvPersonalHomepager.loadMoreComplete();
            }

        }
    }

    /**
     * 加载数据
     */
    @Override
    public void onOtherDreamTalksLoaded(List<CommunityManagerBean> results, int nexPage) {
        //关闭dialog
        if (progressHud24 != null && progressHud24.isShowing()) {
            progressHud24.dismiss();
        }
        // Keeps the server's next-page cursor for the following onLoadMore; it is updated before
        // the null check, so a null list still advances it.
        nextPage = nexPage;
        //加载数据
        if (results != null) {
            // Reapplies the follow key from the header so the follow button reflects the state
            // loaded with this page.
            adapter.setFollowKey(header.followUnique);
            adapter.setHeaderBean(header);
            dataList = results;
            adapter.setTalks(dataList);
        } else {
            progressHud24.showInfoWithStatus(getResources().getString(R.string.dreamtalk_detail_failed));
        }
        mRvPersonalHomepager.loadMoreComplete();
    }

    /**
     * 加载数据失败
     */
    @Override
    public void onOtherDreamTalksFailed() {
        mRvPersonalHomepager.loadMoreComplete();
        if (progressHud24 != null && progressHud24.isShowing()) {
            progressHud24.dismiss();
        }
        progressHud24.showInfoWithStatus(getResources().getString(R.string.dreamtalk_detail_failed));

    }

    /**
     * 刷新数据
     */
    @Override
    public void onOtherDreamTalksEmpty() {
        //关闭dialog
        if (progressHud24 != null && progressHud24.isShowing()) {
            progressHud24.dismiss();
        }
        // Same branching as onPersonalDreamTalksEmpty, with the follow key reapplied before the
        // header is redrawn.
        if (!"LoadMore".equals(loadAction)) {
            adapter.setFollowKey(header.followUnique);
            adapter.setHeaderBean(header);
            adapter.notifyDataSetChanged();
        } else {
            if (dataList.size() > 0) {
                mRvPersonalHomepager.setNoMore(true);
            } else {
                mRvPersonalHomepager.loadMoreComplete();
            }
        }
    }

    @Override
    public void onAddVisitorSuccess() {
        // Recording a visit has no visible effect; both outcomes are only logged.
        SnailLogger.error("访客成功");
    }

    @Override
    public void onAddVisitorFailed() {
        SnailLogger.error("访客失败");
    }


    /**
     * 编辑状态
     * 数据加载完毕
     */
    @Override
    public void onPersonalHomeLoaded(PersonalHomeHeaderBean bean) {
        // When pendingAction is "Edit" the new header is drawn in edit state and the HUD is closed
        // here. Otherwise the talk load that follows will close it. pendingAction stays "Edit"
        // until the pinned-status event clears it.
        this.header = bean;
        if ("Edit".equals(pendingAction)) {
            if (progressHud24 != null && progressHud24.isShowing()) {
                progressHud24.dismiss();
            }
            adapter.setHeaderBean(header);
            adapter.setEditState("Edit");
            adapter.notifyDataSetChanged();
        } else {
            homePresenter.loadPersonalDreamTalks(header, pageIndex, loadAction);
        }
    }

    /**
     * 数据加载失败
     */
    @Override
    public void onPersonalHomeFailed() {
        // Header failure ends the chain, so no talk load follows and the page keeps whatever the
        // adapter already showed.
        if (progressHud24 != null && progressHud24.isShowing()) {
            progressHud24.dismiss();
        }
        progressHud24.showInfoWithStatus(getResources().getString(R.string.dreamtalk_detail_failed));
    }

    @Override
    public void onOtherHomeLoaded(PersonalHomeHeaderBean bean) {
        // The visitor chain continues into the talk load with the current pageIndex and cursor;
        // onOtherDreamTalksLoaded then stores the new cursor.
        this.header = bean;
        homePresenter.loadOtherDreamTalks(header, pageIndex, nextPage);
    }

    /**
     * 数据加载失败
     */
    @Override
    public void onOtherHomeFailed() {
        if (progressHud24 != null && progressHud24.isShowing()) {
            progressHud24.dismiss();
        }
        progressHud24.showInfoWithStatus(getResources().getString(R.string.dreamtalk_detail_failed));
    }

    @Override
    public void onUserInBlacklist() {
        // A blacklisted or hidden page cannot be shown, so a confirm dialog replaces the content
        // and confirming closes the activity.
        if (progressHud24 != null && progressHud24.isShowing()) {
            progressHud24.dismiss();
        }
        showBlockedDialog(getResources().getString(R.string.personal_home_page_user_in_black));
    }

    @Override
    public void onOtherHomeNotVisible() {
        if (progressHud24 != null && progressHud24.isShowing()) {
            progressHud24.dismiss();
        }
        showBlockedDialog(getResources().getString(R.string.personal_home_page_user_not_visible));
    }

    private void showBlockedDialog(String message) {
        // Confirming calls finish on this activity, which leaves the page the user could not view.
        DialogHelper.showConfirmDialog(PersonalHomePageActivity.this, message, new DialogHelper.ConfirmCallback() {
            @Override
            public void onConfirmed() {
                finish();
            }

        }, null, null);
    }

    /**
     * 编辑完成后调用
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the owner's own page reloads after editing. The "Edit" flag makes onPersonalHomeLoaded
        // skip reloading the talks.
        if (requestCode == editRequestCode && resultCode == CompileMyInfoActivity.RESULT_OK) {
            //编辑完毕后重新加载数据
            if (!isEmptyValue(header.userId) && !isEmptyValue(header.operationUserId)) {
                // The HUD shown here is closed by the edit branch of onPersonalHomeLoaded, or by
                // onPersonalHomeFailed.
                progressHud24.showWithStatus(getResources().getString(R.string.net_request_loading));
                if(header.operationUserId.equalsIgnoreCase(header.userId)){
                    //自己
                    pendingAction = "Edit";
                    homePresenter.loadPersonalHomePage(header);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(StatusBean bean) {
        SnailLogger.error("ChallengeResultEvent=" + bean.pinned);
        // A pinned status restarts paging from page 1 as a refresh. The edit flag is cleared so
        // onPersonalHomeLoaded reloads the talk list as well.
        if (bean.pinned) {
            pageIndex = 1;
            pendingAction = "";
            loadAction = "Refresh";
            // This reload always goes through the owner's header path, whichever page is shown.
            homePresenter.loadPersonalHomePage(header);
        }
    }

    @Override
    public void removeSuccess() {
        // Removal results are only logged; no view or header state depends on them.
        SnailLogger.error("取消关爱=成功");
    }

    @Override
    public void removeFail(String msg) {
        SnailLogger.error("取消关爱=" + msg);
    }
}
