/*
 * Shows one dream-talk post as a scrolling list: a header, an optional pinned message comment, hot
 * comments, latest comments with nested replies, and native ads placed every six rows. It also
 * handles posting comments and replies, deleting and reporting them, likes, following and deleting
 * the post. initView reads the intent and sets up presenters, initData builds the list and the ad
 * loader, and initListener requests the post details. Presenter callbacks from the CommunityView2,
 * DreamTalkThumbsView and FollowView interfaces then rebuild commentList as the pinned comment,
 * then the hot list, then the latest list. Fields such as replyType, commentPosition,
 * operationType and selectedComment carry the context of a pending request from the click or
 * EventBus event that started it to the callback that finishes it, so only one pending request of
 * each kind is tracked at a time. The later setup steps read source and dreamTalkHeader, so
 * initView must run before them.
 */
package com.brararen.idream.ui.main.fragment.commnutity_pager.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.constants.AdPatternType;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.GDTLogger;
import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.db.dbhelper.IDreamUserDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.dbhelper.UserMemerDao;
import com.brararen.idream.data.db.model.IDreamUser;
import com.brararen.idream.data.db.model.UserMemer;
import com.brararen.idream.data.network.HttpUrlConfig;
import com.brararen.idream.data.network.model.community.CommunityCommentBean;
import com.brararen.idream.data.network.model.community.CommunityCommentHeaderBean;
import com.brararen.idream.data.network.model.community.CommunityCommentParamsBean;
import com.brararen.idream.data.network.model.community.CommunityOriginalCommentBean;
import com.brararen.idream.data.network.model.community.CommunityReplyBean;
import com.brararen.idream.data.network.model.community.CommunityReportCommentOrReplyBean;
import com.brararen.idream.model.community.CommentListBean;
import com.brararen.idream.model.community.CommentWrapper;
import com.brararen.idream.model.community.DetailBean;
import com.brararen.idream.model.community.DetailedReplyPageBean;
import com.brararen.idream.model.community.StatusBean;
import com.brararen.idream.model.community.UserBean;
import com.brararen.idream.ui.base.BaseActivity;
import com.brararen.idream.ui.challenge.SoftKeyboardListener;
import com.brararen.idream.ui.iminfo.relation.RemoveCarePresenter;
import com.brararen.idream.ui.iminfo.relation.RemoveItemView;
import com.brararen.idream.ui.login.activity.LoginActivity;
import com.brararen.idream.ui.main.fragment.commnutity_pager.adapter.CommunityDreamTalkDetailsAdapter;
import com.brararen.idream.ui.main.fragment.commnutity_pager.adapter.CommunityDreamTalkDetailsReplyAdapter;
import com.brararen.idream.ui.main.fragment.commnutity_pager.presenter.CommunityDreamTalkPresenter;
import com.brararen.idream.ui.main.fragment.commnutity_pager.presenter.CommunityView2;
import com.brararen.idream.ui.main.fragment.commnutity_pager.presenter.DreamTalkThumbsPresenter;
import com.brararen.idream.ui.main.fragment.commnutity_pager.presenter.DreamTalkThumbsView;
import com.brararen.idream.ui.main.fragment.commnutity_pager.presenter.FollowPresenter;
import com.brararen.idream.ui.main.fragment.commnutity_pager.presenter.FollowView;
import com.brararen.idream.ui.widget.dialog.PermissionRationaleDialog;
import com.brararen.idream.ui.widget.filter.SensitiveWordChecker;
import com.brararen.idream.ui.widget.xrecyclerview.XRecyclerViewSimple;
import com.brararen.idream.utils.ActivityAnimUtils;
import com.brararen.idream.utils.AnalyticsTracker;
import com.brararen.idream.utils.DateUtils3;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.StringUtils2;
import com.brararen.idream.utils.dialog.*;
import com.brararen.idream.utils.onekeyshare.OneKeyShareBuilder;
import com.brararen.idream.utils.onekeyshare.ShareCustomizer;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.Setting;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 贴评详情界面
 */

public class CommunityDreamTalkDetailsActivity extends BaseActivity implements NativeExpressAD.NativeExpressADListener, RemoveItemView, CommunityView2, FollowView, DreamTalkThumbsView {

    /**
     * Tag used by the ad callbacks and video listener when logging.
     */
    private static final String logTag = "CommunityDreamTalkDetailsActivity";

    // 评论列表布局管理器
    private LinearLayoutManager layoutManager;
    // 评论列表
    @BindView(R.id.rv_community_dreamtalk_details)
    XRecyclerViewSimple mRvCommunityDreamtalkDetails;
    // 输入框
    @BindView(R.id.et_input)
    EditText mEtInput;
    // 根布局
    @BindView(R.id.rl_rootview)
    LinearLayout mRlRootview;
    // 输入布局
    @BindView(R.id.ll_container)
    LinearLayout mLlContainer;
    // 适配器
    private CommunityDreamTalkDetailsAdapter adapter;
    // 输入法管理器
    private InputMethodManager inputMethodManager;
    // 监听类
    private SoftKeyboardListener keyboardHelper;
    // ButterKnife
    private Unbinder unbinder;
    // 菊花对话框
    private SVProgressHUD progressHud18;
    // 发送
    @BindView(R.id.btn_send)
    Button mBtnSend;
    // 评论接口
    private CommunityDreamTalkPresenter commentPresenter;
    // 定位
    public AMapLocationClient locationClient = null;
    /**
     * Filled only by a successful location fix; used as the fallback region whenever city is the
     * default marker or empty.
     */
    private String province;
    /**
     * Starts as the R.string.woniu_xingqiu text in initView, is replaced by a located city, and is
     * resolved again before each comment is sent or the hot-comment screen is opened; its value
     * becomes the comment region.
     */
    private String city;
    /**
     * The application context rather than the activity is handed to the location client,
     * preference reads, analytics and the share dialog.
     */
    private Context appContext = SnailSleepApplication.getInstance().getApplicationContext();

    // 点赞接口
    private DreamTalkThumbsPresenter thumbPresenter;
    // 评论参数
    private CommunityCommentParamsBean commentParams;
    // 定位参数
    public AMapLocationClientOption locationOption = null;
    // 点赞view
    private ImageView thumbsUpView;
    // 操作类型
    private String operationType = "";
    // 举报类型
    private String reportType = "";
    // 选中的评论
    private CommunityCommentBean selectedComment;
    // 选中的回复
    private CommunityReplyBean selectedReply;
    // 父级评论位置
    private int parentPosition;
    // 回复列表
    private List<CommunityReplyBean> replyList;
    // 更多的回复列表
    private List<CommunityReplyBean> otherReplyList;
    // 回复Index
    private int replyIndex;
    // 回复适配器
    private CommunityDreamTalkDetailsReplyAdapter replyAdapter;
    // 回复列表Index
    private int subReplyPosition;
    // 点赞评论view
    private ImageView commentThumbsView;
    // 是否会员用户
    private boolean isMember = false;
    // 加载广告
    private NativeExpressAD adLoader;
    // 来源
    private String source = "";
    // 贴评ID
    private String dreamTalkPostId = "";
    // 标记是否要调用分享弹框
    private boolean shareFlag = false;
    // 贴评头部信息
    private CommunityCommentHeaderBean dreamTalkHeader = new CommunityCommentHeaderBean();
    // 关注按钮
    private TextView followButton;
    // 关注接口
    private FollowPresenter detailPresenter;
    // 取消关爱接口
    private RemoveCarePresenter followPresenter;
    // 信息
    private CommunityCommentBean messageComment;
    // 是否互相关注
    private boolean isMutualFollow = false;
    // 所有评论列表
    private List<CommunityCommentBean> commentList = new ArrayList<>();
    // 热门评论列表
    private List<CommunityCommentBean> hotCommentList = new ArrayList<>();
    // 最新评论列表
    private List<CommunityCommentBean> allCommentList = new ArrayList<>();
    // 已经加载的评论
    private List<CommunityCommentBean> loadedComments = new ArrayList<>();
    // 页码
    private int page = 1;
    // 提示弹框
    private AlertDialog tipsDialog;
    // 被删除贴评的ID
    private String deleteDreamTalkId = "";
    // 被删除贴评的用户
    private String deleteUserUnique = "";
    // 文本监听
    TextWatcher inputWatcher = new TextWatcher() {
        // Every edit first drops the send button to the inactive gray look; onTextChanged runs
        // right after and restyles it from the new text, so the final look depends only on whether
        // the new text is empty.
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            mBtnSend.setTextColor(getColorRes(R.color.community_text_gray30_color));
            mBtnSend.setBackground(getDrawableRes(R.drawable.btn_community_no_comment_bg));
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // For example, typing "a" gives length 1 and the active style; deleting it gives
            // length 0 and the gray style again. Whitespace-only text still looks active, but
            // onViewClicked trims it and sends nothing.
            if (s != null && s.length() > 0) {
                mBtnSend.setTextColor(getColorRes(R.color.community_text_light_white_color));
                mBtnSend.setBackground(getDrawableRes(R.drawable.btn_community_comment_bg));
            } else {
                mBtnSend.setTextColor(getColorRes(R.color.community_text_gray30_color));
                mBtnSend.setBackground(getDrawableRes(R.drawable.btn_community_no_comment_bg));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };
    // 被回复类型
    private String replyType = "";
    // 输入框提示
    private String replyHint = "";
    /**
     * Snapshot of replyType taken at send time. hideKeyboard can trigger onKeyboardHidden, which
     * clears replyType before the publish callback arrives, so onPublishCommentSuccess reads this
     * buffer to know what kind of item was posted.
     */
    private StringBuffer replyTypeBuffer = new StringBuffer();
    /**
     * Uniques of the comments the user has liked; replaced on every details response and passed to
     * the hot-comment screen as "ALL_UP".
     */
    private List<String> upCommentUniques = new ArrayList<>();

    /**
     * Setup order matters here: ButterKnife binds the views before the keyboard listener wraps
     * mRlRootview, and EventBus registration delivers any sticky CommentWrapper at once, so
     * messageComment is already set when the first details response rebuilds the list.
     */
    @Override
    protected void initView() {
        setContentView(R.layout.activity_community_dream_talk_details);
        // 是否会员用户
        isMember = isMemberUser();
        // 初始化对话框
        progressHud18 = new SVProgressHUD(this);
        KeyboardResizeHelper.attach(this);
        // 绑定View
        unbinder = ButterKnife.bind(this);
        // 注册事件
        EventBus.getDefault().register(this);
        // 初始化点赞
        thumbPresenter = new DreamTalkThumbsPresenter(this);
        // 初始化评论
        commentPresenter = new CommunityDreamTalkPresenter(this);
        // 关注
        detailPresenter = new FollowPresenter(this);
        // 取消关爱
        followPresenter = new RemoveCarePresenter(this);

        // The default city text is set before any location attempt, so a comment still has a
        // region when permission is refused or the fix fails.
        city = getResources().getString(R.string.woniu_xingqiu);
        // 申请权限
        requestLocationPermission();
        // Kept for showKeyboard; hideKeyboard fetches its own manager from the focused view.
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // 该类封装了键盘操作的监听事件。
        keyboardHelper = new SoftKeyboardListener(mRlRootview, this);
        // Two entry modes: with "From" equal to "AD", only a post id and a share flag arrive and
        // the header is fetched later. Any other source, including a missing extra, expects a
        // serialized header under "DreamTalkDetails".
        Intent intent = getIntent();
        if (intent != null) {
            // 来源
            source = intent.getStringExtra("From");
            if ("AD".equals(source)) {
                dreamTalkPostId = intent.getStringExtra("DreamTalkPostId");
                shareFlag = intent.getBooleanExtra("Share", false);
            } else {
                // Replaces the empty header created at field initialization with the caller's
                // header, whose dreamTalkId, operationUserId and dreamTalkUserId drive every later
                // request.
                dreamTalkHeader = (CommunityCommentHeaderBean) intent.getSerializableExtra("DreamTalkDetails");
            }
        }

        // The AD path gets the same background fallback in onDreamTalkDetailsForADSuccess, once
        // the header exists.
        if (!"AD".equals(source)) {
            // 判断背景是否为空
            String bgUrl = dreamTalkHeader.bgUrl;
            // Null, empty and the literal "null" in any letter case all count as missing.
            // nextInt(8) picks one of pic0.jpg to pic7.jpg; for example, index 3 sets bgUrl to the
            // absolute path of pic3.jpg under communityImageDir.
            if (bgUrl == null || TextUtils.isEmpty(bgUrl) || "null".equalsIgnoreCase(bgUrl)) {
                // 获取随机数
                int index = new Random().nextInt(8);
                // 图片
                File imgFile = new File(SnailSleepApplication.communityImageDir, "pic" + index + ".jpg");
                // 设置默认背景图片
                dreamTalkHeader.bgUrl = imgFile.getAbsolutePath();
            }
        }
    }

    /**
     * The list is built before the ad loader is created, and the loader must exist before any
     * details callback calls adLoader.loadAD.
     */
    @Override
    protected void initData() {
        initRecyclerView();
        loadNativeAd();
    }

    /**
     * The adapter receives the presenters and sends like, follow and delete requests itself. The
     * listeners below only record which view or bean was touched, so the matching presenter
     * callbacks in this activity know what to update.
     */
    private void initRecyclerView() {
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvCommunityDreamtalkDetails.setLayoutManager(layoutManager);
        adapter = new CommunityDreamTalkDetailsAdapter(this, thumbPresenter, commentPresenter, detailPresenter, followPresenter);
        //进度条
        adapter.setProgressHud(progressHud18);
        // 设置关注的Unique
        if (!"AD".equals(source)) {
            // In AD mode the follow unique is unknown until the details arrive; both success
            // callbacks set it then.
            adapter.setFollowUnique(dreamTalkHeader.followUnique);
        }
        // Members get the adapter in no-ad mode, and the details callbacks skip ad loading for
        // them as well.
        adapter.setHideAds(isMember);
        mRvCommunityDreamtalkDetails.setAdapter(adapter);
        // 头部点赞
        adapter.setHeaderUpListener(new CommunityDreamTalkDetailsAdapter.OnHeaderUpListener() {
            @Override
            public void onHeaderUp(ImageView thumbsUp) {
                // Only the most recently tapped header like button is remembered; resetThumbsUp
                // makes it clickable again after any like or unlike result.
                thumbsUpView = thumbsUp;
            }
        });
        // 关注
        adapter.setFollowListener(new CommunityDreamTalkDetailsAdapter.OnFollowListener() {
            @Override
            public void onFollowClick(TextView followBtn) {
                // The button is stored for the follow callbacks. The HUD text follows the current
                // isFollowed: "Not" shows the following message, "Single" or "Mutual" shows the
                // cancelling message, and any other value shows no HUD.
                followButton = followBtn;
                if (dreamTalkHeader != null) {
                    if ("Not".equals(dreamTalkHeader.isFollowed)) {
                        progressHud18.showWithStatus(getString(R.string.community_following));
                    } else if ("Single".equals(dreamTalkHeader.isFollowed) || "Mutual".equals(dreamTalkHeader.isFollowed)) {
                        progressHud18.showWithStatus(getString(R.string.community_cancel_following));
                    }
                }
            }
        });
        // 评论操作：删除和举报
        adapter.setCommentListener(new CommunityDreamTalkDetailsAdapter.OnCommentListener() {
            @Override
            public void onCommentDeleted(CommunityCommentBean comment) {
                // "COMMENT" makes onDeleteCommentSuccess remove a top-level comment instead of a
                // reply; selectedComment is the bean it removes.
                operationType = "COMMENT";
                selectedComment = comment;
                progressHud18.showWithStatus(getString(R.string.comment_deleting));
            }

            @Override
            public void onCommentReported(CommunityCommentBean comment) {
                // reportType decides which bean gets isReport set when the report result comes
                // back.
                reportType = "COMMENT";
                selectedComment = comment;
                progressHud18.showWithStatus(getString(R.string.report_ing));
            }
        });
        // 点赞评论
        adapter.setCommentUpListener(new CommunityDreamTalkDetailsAdapter.OnCommentUpListener() {
            @Override
            public void onCommentUp(ImageView thumbsUp) {
                // Comment like buttons are tracked separately from the header button, so the
                // comment callbacks re-enable the right view.
                commentThumbsView = thumbsUp;
            }
        });
        // The hot list goes to the next screen as a sticky CommentListBean, and the post, resolved
        // city and liked uniques go as extras. Request code 1001 brings control back to
        // onActivityResult.
        adapter.setCheckMoreListener(new CommunityDreamTalkDetailsAdapter.OnCheckMoreListener() {
            @Override
            public void onCheckMoreHot() {
                CommentListBean commentListBean = new CommentListBean();
                commentListBean.comments = hotCommentList;
                EventBus.getDefault().postSticky(commentListBean);
                Intent intent = new Intent(CommunityDreamTalkDetailsActivity.this, CommunityHotCommentActivity.class);
                intent.putExtra("DREAM_TALK", dreamTalkHeader);
                // Same region fallback as in onViewClicked: a default or empty city becomes the
                // province when it is usable, otherwise the default city text.
                if (StringUtils2.isDefaultOrEmpty(city)) {
                    if (StringUtils2.isDefaultOrEmpty(province)) {
                        city = getResources().getString(R.string.woniu_xingqiu);
                    } else {
                        city = province;
                    }
                }
                intent.putExtra("CITY", city);
                intent.putExtra("ALL_UP", (Serializable) upCommentUniques);
                startActivityForResult(intent, 1001);
                ActivityAnimUtils.enterFromBottom(CommunityDreamTalkDetailsActivity.this);
            }
        });
        adapter.setDeleteListener(new CommunityDreamTalkDetailsAdapter.OnDeleteListener() {
            @Override
            public void onDeleteDreamTalk(String dreamTalkId, String userUnique) {
                // Both the post id and the author unique must be present and not the default
                // marker; otherwise no dialog appears and the delete-failed HUD shows at once.
                if (!StringUtils2.isDefaultOrEmpty(dreamTalkId) && !StringUtils2.isDefaultOrEmpty(userUnique)) {
                    // Kept in fields because the confirm button reads them later, when the dialog
                    // is tapped.
                    deleteDreamTalkId = dreamTalkId;
                    deleteUserUnique = userUnique;
                    // The dialog is shown before setContentView so the inflated layout, sized to
                    // the full display below, replaces the AlertDialog's own content. Tapping
                    // outside cannot dismiss it.
                    tipsDialog = new AlertDialog.Builder(getHostContext(), R.style.save_image_dialog).create();
                    View tipsView = LayoutInflater.from(getHostContext()).inflate(R.layout.dialog_community_tips, null);
                    tipsDialog.setCanceledOnTouchOutside(false);
                    tipsDialog.show();
                    Display display = getWindowManager().getDefaultDisplay();
                    int width = display.getWidth();
                    int height = display.getHeight();
                    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height);
                    tipsDialog.setContentView(tipsView, params);
                    TextView tvContent = (TextView) tipsView.findViewById(R.id.tv_btn_content);
                    tvContent.setVisibility(View.VISIBLE);
                    tvContent.setText(getResources().getString(R.string.community_delete_tips)+"");
                    LinearLayout containerbuttom = (LinearLayout) tipsView.findViewById(R.id.ll_btn_container);
                    containerbuttom.setVisibility(View.VISIBLE);
                    Button buttonLeft = (Button) tipsView.findViewById(R.id.tv_quxiao);
                    buttonLeft.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            // Cancel only closes the dialog; no request is sent.
                            if (tipsDialog != null && tipsDialog.isShowing()) {
                                tipsDialog.dismiss();
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    Button buttonRight = (Button) tipsView.findViewById(R.id.tv_queding);
                    buttonRight.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            // Any HUD on screen is replaced with the deleting status, then the
                            // delete request is sent. The result arrives in
                            // onDeleteDreamTalkSuccess, NotExists or Failed.
                            if (progressHud18 != null) {
                                if (progressHud18.isShowing()) {
                                    progressHud18.dismiss();
                                }
                                progressHud18.showWithStatus(getResources().getString(R.string.comment_deleting) + "");
                            }
                            commentPresenter.deleteDreamTalk(deleteDreamTalkId, deleteUserUnique);
                            if (tipsDialog != null && tipsDialog.isShowing()) {
                                tipsDialog.dismiss();
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                } else {
                    if (progressHud18 != null) {
                        if (progressHud18.isShowing()) {
                            progressHud18.dismiss();
                        }
                        progressHud18.showErrorWithStatus(getResources().getString(R.string.delete_failed));
                    }
                }
            }
        });
        // With the item animator removed, the frequent notifyDataSetChanged calls redraw rows
        // without change animations.
        mRvCommunityDreamtalkDetails.setPullRefreshEnabled(true);
        mRvCommunityDreamtalkDetails.setLoadingMoreEnabled(true);
        mRvCommunityDreamtalkDetails.setItemAnimator(null);
        mRvCommunityDreamtalkDetails.setLoadingListener(new XRecyclerViewSimple.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh does not call the server. It only drops the comments appended by
                // load-more and resets paging. For example, after two load-mores page is 3;
                // refresh removes those pages and sets page to 1, so the next load-more asks for
                // page 2 again.
                page = 1;
                if (loadedComments != null && loadedComments.size() > 0) {
                    commentList.removeAll(loadedComments);
                    loadedComments.clear();
                }
                adapter.notifyDataSetChanged();
                mRvCommunityDreamtalkDetails.refreshComplete();
                LogUtils.error("mPager=" + page);
            }

            @Override
            public void onLoadMore() {
                LogUtils.error("mPager=" + page);
                // The page is bumped before the request; onAllCommentsFailed steps it back so a
                // retry asks for the same page.
                page++;
                if (commentPresenter != null) {
                    commentPresenter.getAllComments(dreamTalkHeader.dreamTalkId, page, dreamTalkHeader.dreamTalkUserId);
                }
            }
        });


        // Both overrides only defer to the base listener.
        mRvCommunityDreamtalkDetails.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * Only a RESULT_OK from the hot-comment screen with CHANGE=true reloads the post;
     * onDreamTalkDetailsSuccess then rebuilds every list.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    boolean change = data.getBooleanExtra("CHANGE", false);
                    if (change) {
                        commentPresenter.getDreamTalkDetails2(dreamTalkHeader.dreamTalkId, dreamTalkHeader.operationUserId, dreamTalkHeader.dreamTalkUserId);
                    }
                }
            }
        }
    }

    /**
     * Shown only after a permanent denial. The message lists the readable names of the denied
     * permissions, one per line; "setting" opens the system settings, and cancel leaves the
     * default city in place.
     */
    public void showPermissionDeniedDialog(final Context context, List<String> deniedPermissions) {
        String message = context.getString(R.string.message_permission_always_failed, TextUtils.join("\n", Permission.transformText(context, deniedPermissions)));
        new android.support.v7.app.AlertDialog.Builder(context).setCancelable(false).setTitle(R.string.title_dialog).setMessage(message).setPositiveButton(R.string.setting, new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                openAppSettings();
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        }).show();
    }

    /**
     * When the user returns from the settings screen, the permission is requested again, so
     * granting it there starts a location fix without reopening this screen.
     */
    private void openAppSettings() {
        AndPermission.with(this).runtime().setting().onComeback(new Setting.Action() {
            @Override
            public void onAction() {
                // 重新申请权限
                requestLocationPermission();
            }
        }).start();
    }

    /**
     * 请求定位权限
     */
    private void requestLocationPermission() {
        // Granting starts a single location fix. An ordinary denial does nothing, so the default
        // city stays; only an always-denied result shows the settings dialog.
        AndPermission.with(this).runtime().permission(Permission.Group.LOCATION).rationale(new PermissionRationaleDialog()).onGranted(new Action<List<String>>() {
            @Override
            public void onAction(List<String> permissions) {
                startLocation();
            }
        }).onDenied(new Action<List<String>>() {
            @Override
            public void onAction(@NonNull List<String> permissions) {
                if (AndPermission.hasAlwaysDeniedPermission(CommunityDreamTalkDetailsActivity.this, permissions)) {
                    showPermissionDeniedDialog(CommunityDreamTalkDetailsActivity.this, permissions);
                }
            }
        }).start();
    }

    /**
     * 启动定位
     */
    private void startLocation() {
        //初始化定位
        locationClient = new AMapLocationClient(appContext);
        //初始化AMapLocationClientOption对象
        locationOption = new AMapLocationClientOption();
        // An error code of 0 means success; province and city are then taken from the fix and may
        // still be empty, which the isDefaultOrEmpty checks at use time cover.
        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                if (amapLocation != null) {
                    if (amapLocation.getErrorCode() == 0) {
                        province = amapLocation.getProvince();
                        city = amapLocation.getCity();
                    } else {
                        // On failure city goes back to the default text, while province keeps any
                        // earlier value.
                        city = getResources().getString(R.string.woniu_xingqiu) + "";
                        //定位失败时，可以通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息。
                        LogUtils.errorTagged("AmapError", "location Error, ErrCode:"
                                + amapLocation.getErrorCode() + ", errInfo:"
                                + amapLocation.getErrorInfo());
                    }
                }
            }
        });
        //设置定位模式为Hight_Accuracy高精度模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //获取一次定位结果：
        locationOption.setOnceLocation(true);
        //获取最近精度最高的一次定位结果：
        locationOption.setOnceLocationLatest(true);
        //返回地址信息
        locationOption.setNeedAddress(true);
        //给定位客户端对象设置定位参数
        locationClient.setLocationOption(locationOption);
        //启动定位
        locationClient.startLocation();
    }

    /**
     * The AD path sends a request only when a user is logged in (LOGIN_USER is neither empty nor
     * the default marker) and a post id came in. The loading HUD below is shown in either case.
     */
    @Override
    protected void initListener() {
        if ("AD".equals(source)) {
            String loginUser = PrefsUtils.getString("LOGIN_USER", "");
            if (!StringUtils2.isDefaultOrEmpty(loginUser)) {
                if (!StringUtils2.isDefaultOrEmpty(dreamTalkPostId)) {
                    commentPresenter.getDreamTalkDetailsForAD2(dreamTalkPostId, loginUser);
                }
            }
        } else {
            commentPresenter.getDreamTalkDetails2(dreamTalkHeader.dreamTalkId, dreamTalkHeader.operationUserId, dreamTalkHeader.dreamTalkUserId);
        }
        // Any HUD already on screen is dismissed before the loading status, so two statuses never
        // stack.
        if (progressHud18 != null) {
            if (progressHud18.isShowing()) {
                progressHud18.dismiss();
            }
            progressHud18.showWithStatus(getString(R.string.net_request_loading));
        }
    }

    /**
     * The text watcher and keyboard callbacks are attached here, after the views are bound.
     */
    @Override
    protected void obtainData() {
        mEtInput.addTextChangedListener(inputWatcher);
        keyboardHelper.addListener(new SoftKeyboardListener.KeyboardCallback() {
            @Override
            public void onKeyboardShown(int height) {
                // Opening the keyboard while logged out (null, empty or "default") sends the user
                // to LoginActivity; the keyboard itself is left open.
                String loginUser = PrefsUtils.getString(SnailSleepApplication.getInstance().getApplicationContext(), "LOGIN_USER", "");
                if (loginUser == null || TextUtils.isEmpty(loginUser) || "default".equals(loginUser)) {
                    startActivity(new Intent(CommunityDreamTalkDetailsActivity.this, LoginActivity.class));
                }
                LogUtils.errorTagged("TAG", "onSoftKeyboardOpened: 键盘显示");
            }

            @Override
            public void onKeyboardHidden() {
                LogUtils.errorTagged("TAG", "onSoftKeyboardOpened: 键盘隐藏");
                // Hiding the keyboard resets the input text, hint, replyType and replyHint, so the
                // next send is a top-level comment unless a new DetailBean event arrives first.
                mEtInput.setText("");
                mEtInput.setHint(getResources().getString(R.string.community_input_comment));
                replyType = "";
                replyHint = "";
            }
        });
    }

    /**
     * Teardown order: adapter and location client first, then the text watcher, HUD, presenters,
     * dialog and ad views, then ButterKnife and EventBus, with super last. Each step checks for
     * null, because onDestroy can run after partial setup.
     */
    @Override
    protected void onDestroy() {
        if (adapter != null) {
            adapter.release();
        }
        // 停止定位
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        // 文本监听
        if (mEtInput != null) {
            // The watcher is detached before both references are cleared, so it stops receiving
            // edits.
            mEtInput.removeTextChangedListener(inputWatcher);
            mEtInput = null;
            inputWatcher = null;
        }

        // 手动关闭progressHUD
        if (progressHud18 != null) {
            if (progressHud18.isShowing()) {
                progressHud18.dismiss();
            }
            progressHud18 = null;
        }
        // 评论接口
        if (commentPresenter != null) {
            commentPresenter.release();
            commentPresenter = null;
        }
        // 点赞接口
        if (thumbPresenter != null) {
            thumbPresenter.release();
            thumbPresenter = null;
        }
        // 关注接口
        if (detailPresenter != null) {
            detailPresenter.release();
            detailPresenter = null;
        }
        // 删除弹框
        if (tipsDialog != null){
            if (tipsDialog.isShowing()) {
                tipsDialog.dismiss();
            }
            tipsDialog = null;
        }
        // 销毁广告
        if (adViews != null) {
            // Every ad view loaded across all loadAD calls is destroyed, since adViews only ever
            // grows.
            for (NativeExpressADView adView : adViews) {
                adView.destroy();
            }
        }
        // 取消关爱
        if (followPresenter != null) {
            // The RemoveCarePresenter is detached rather than released, and its field is kept.
            followPresenter.detach();
        }
        // 解绑ButterKnife
        unbinder.unbind();
        // 移除所有事件
        EventBus.getDefault().removeAllStickyEvents();
        // 解绑eventbus
        EventBus.getDefault().unregister(this);
        // The base class runs only after all local resources are freed.
        super.onDestroy();
    }

    /**
     * Nothing is sent for blank input. Text with a sensitive word closes the keyboard and shows a
     * tips dialog instead of sending anything.
     */
    @OnClick(R.id.btn_send)
    public void onViewClicked() {
        // 获取输入内容
        String text = mEtInput.getText().toString().trim();
        if (text == null || TextUtils.isEmpty(text)) {
            return;
        }
        if (SensitiveWordChecker.containsSensitiveWord(text)) {
            hideKeyboard(this);
            DialogHelper.showTipsDialog(this, "TWO_ROW", getString(R.string.community_edit_illegal_dream_talk_tips), null, null);
        } else {
            // userId comes from the header's operationUserId, not from the login preference; the
            // region is the resolved city.
            commentParams = new CommunityCommentParamsBean();
            commentParams.dreamTalkPostId = dreamTalkHeader.dreamTalkId;
            commentParams.userId = dreamTalkHeader.operationUserId;
            if (StringUtils2.isDefaultOrEmpty(city)) {
                if (StringUtils2.isDefaultOrEmpty(province)) {
                    city = getResources().getString(R.string.woniu_xingqiu) + "";
                } else {
                    city = province;
                }
            }
            commentParams.region = city;
            // 评论内容
            commentParams.content = text;
            LogUtils.error("城市：" + province + "/" + city);
            LogUtils.error("mPosition=" + commentPosition);
            // 如果是回复评论
            if ("comment_reply".equals(replyType)) {
                // commentPosition indexes commentList, where the pinned message, when present,
                // sits at index 0. The reply's parent is that comment, and the reply targets its
                // author.
                CommunityCommentBean mCommentBeanPosition = commentList.get(commentPosition);
                commentParams.parent = mCommentBeanPosition.unique;
                commentParams.replyUser = mCommentBeanPosition.userUnique;
                commentParams.replyUserName = mCommentBeanPosition.userName;
                commentPresenter.publishComment(commentParams);
            } else if ("reply_reply".equals(replyType)) {
                // 回复其他回复
                CommunityCommentBean mCommentBeanPosition = commentList.get(commentPosition);
                commentParams.parent = mCommentBeanPosition.unique;
                // The parent stays the top-level comment, while the reply targets the author of
                // reply subReplyPosition inside that comment's mCommunityReplyBeanList. For
                // example, commentPosition 2 and subReplyPosition 1 reply to the second reply
                // under commentList[2].
                CommunityReplyBean mReplyBeanPosition = commentList.get(commentPosition).mCommunityReplyBeanList.get(subReplyPosition);
                commentParams.replyUser = mReplyBeanPosition.userUnique;
                commentParams.replyUserName = mReplyBeanPosition.userName;
                commentPresenter.publishComment(commentParams);
            } else {
                // A top-level comment has no parent, and its reply user is the post author.
                commentParams.replyUser = dreamTalkHeader.dreamTalkUserId;
                commentPresenter.publishComment(commentParams);
            }
            // 打开正在评论
            if (progressHud18 != null && progressHud18.isShowing()) {
                progressHud18.dismiss();
            }
            progressHud18.showWithStatus(getString(R.string.commenting));
            // Taken before hideKeyboard, because hiding can clear replyType through
            // onKeyboardHidden.
            replyTypeBuffer.setLength(0);
            replyTypeBuffer.append(replyType);
            LogUtils.error("mBuffer" + replyTypeBuffer.toString());
            hideKeyboard(this);
        }
    }

    // 被回复评论的位置
    private int commentPosition;

    /**
     * DetailBean fields are reused: title holds the reply type, content holds the hint, replyCount
     * holds the comment position, and likeCount holds the sub-reply index, which is read only for
     * "reply_reply". The handler runs on the posting thread.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEventComment(DetailBean event) {
        replyType = event.getTitle();
        replyHint = event.getContent();
        commentPosition = event.getReplyCount();
        if ("comment_reply".equals(replyType)) {
            showKeyboard(mEtInput);
            mEtInput.setHint(replyHint);
        } else if ("reply_reply".equals(replyType)) {
            subReplyPosition = event.getLikeCount();
            showKeyboard(mEtInput);
            mEtInput.setHint(replyHint);
        } else {
            // Any other title opens the keyboard for a plain comment with the default hint.
            showKeyboard(mEtInput);
            replyHint = "";
            mEtInput.setHint(getResources().getString(R.string.community_input_comment));
        }
    }

    /**
     * 回复操作
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEventReplyOperation(DetailedReplyPageBean event) {
        // DetailedReplyPageBean fields are reused: text selects "DELETE" or "REPORT", page holds
        // the reply index, total holds the parent position, replies and hotReplies are the reply
        // adapter's visible and hidden lists, and position holds the report reason. Other text
        // values are ignored.
        selectedReply = event.reply;
        String text = event.text;
        if ("DELETE".equals(text)) {
            // 具体index
            replyIndex = event.page;
            // 删除操作
            operationType = "REPLY";
            progressHud18.showWithStatus(getString(R.string.comment_deleting));
            parentPosition = event.total;
            replyList = event.replies;
            replyAdapter = event.adapter;
            otherReplyList = event.hotReplies;
            // Replies are deleted through the same endpoint as comments; operationType "REPLY"
            // routes the success to the reply branch, which edits the stored list references in
            // place.
            commentPresenter.deleteComment(selectedReply.unique, selectedReply.userUnique);
        } else if ("REPORT".equals(text)) {
            // 举报操作
            reportType = "REPLY";
            progressHud18.showWithStatus(getString(R.string.report_ing));
            // The report carries the post id, the reply's unique, the logged-in user from
            // preferences and the chosen reason.
            CommunityReportCommentOrReplyBean reportCommentOrReplyBean = new CommunityReportCommentOrReplyBean();
            reportCommentOrReplyBean.dreamTalkPostId = dreamTalkHeader.dreamTalkId;
            reportCommentOrReplyBean.commentId = selectedReply.unique;
            reportCommentOrReplyBean.userId = PrefsUtils.getString("LOGIN_USER", "");
            reportCommentOrReplyBean.reason = event.position;
            commentPresenter.reportComment(reportCommentOrReplyBean);
        }
    }

    /**
     * 显示键盘
     *
     * @param et :editText
     */
    public void showKeyboard(EditText et) {
        // Making the view focusable in touch mode and giving it focus comes first, because the
        // input method manager shows the keyboard only for the focused view.
        et.setFocusable(true);
        et.setFocusableInTouchMode(true);
        et.requestFocus();
        //显示键盘
        inputMethodManager.showSoftInput(et, 0);
    }


    /**
     * 隐藏键盘
     *
     * @param context : 上下文
     */
    public void hideKeyboard(Context context) {
        // The send button is reset to its inactive look even when the method then returns early.
        // The keyboard is hidden only for an Activity that has a focused view; that view also
        // loses focus, and any exception is printed and swallowed.
        mBtnSend.setTextColor(getColorRes(R.color.community_text_gray30_color));
        mBtnSend.setBackground(getDrawableRes(R.drawable.btn_community_no_comment_bg));
        if (context == null) {
            return;
        }
        if (!(context instanceof Activity)) {
            return;
        }
        try {
            if (((Activity) context).getCurrentFocus() == null) {
                return;
            }
            View view = ((Activity) context).getCurrentFocus();
            InputMethodManager imm = (InputMethodManager) view.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            //释放焦点
            view.clearFocus();
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On ACTION_DOWN, a touch outside the input bar while an EditText has focus closes the
     * keyboard, and the event then dispatches normally. Other actions follow the same path as the
     * default dispatch: the window hierarchy first, then onTouchEvent.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //隐藏键盘
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (isTouchOutsideInput(view, ev)) {
                //收起键盘
                hideKeyboard(this);
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * 判断当前点击位置是否在输入法外部
     *
     * @param view : 视图
     * @param ev   : 事件
     * @return
     */
    public boolean isTouchOutsideInput(View view, MotionEvent ev) {
        // The event x and y are compared against the input container's rectangle in window
        // coordinates. For example, a container at left 0, top 1800, size 1080 by 150 covers 0 to
        // 1080 by 1800 to 1950; a touch at y=1000 counts as outside. The comparisons are strict,
        // so a touch exactly on an edge also counts as outside.
        if (view != null && (view instanceof EditText)) {
            int[] location = {0, 0};
            mLlContainer.getLocationInWindow(location);
            int left = location[0], top = location[1], bottom = top + mLlContainer.getHeight(), right = left
                    + mLlContainer.getWidth();
            LogUtils.errorTagged("坐标", "event.getX()=" + ev.getX() + "/event.getY()=" + ev.getY());
            LogUtils.errorTagged("坐标", "left=" + left + "right=" + right + "top=" + top + "bottom" + bottom);
            return !(ev.getX() > left  && ev.getX() < right && ev.getY() > top  && ev.getY() < bottom);
        }
        // Without a focused EditText the keyboard is left alone.
        return false;
    }

    /**
     * Success and failure of both like and unlike all end the same way: the stored header button
     * becomes clickable again.
     */
    @Override
    public void thumbsUpSuccess() {
        LogUtils.error("点赞成功");
        resetThumbsUp();
    }

    @Override
    public void thumbsUpFailed() {
        LogUtils.error("点赞失败");
        resetThumbsUp();
    }

    @Override
    public void thumbsDownSuccess() {
        LogUtils.error("取消点赞成功");
        resetThumbsUp();
    }

    @Override
    public void thumbsDownFailed() {
        LogUtils.error("取消点赞失败");
        resetThumbsUp();
    }

    private void resetThumbsUp() {
        if (thumbsUpView != null) {
            thumbsUpView.setClickable(true);
        }
    }

    /**
     * The new item is built locally from the IDreamUser row for the logged-in unique instead of
     * reloading the post. With no logged-in user or no local row, nothing is added, but the
     * success HUD below still shows.
     */
    @Override
    public void onPublishCommentSuccess(String commentId) {
        String myUnique = PrefsUtils.getString(appContext, "LOGIN_USER", "");
        if (myUnique != null && !TextUtils.isEmpty(myUnique) && !"default".equals(myUnique)) {
            // Branches on the send-time snapshot: "comment_reply" adds a reply to a comment,
            // "reply_reply" adds a reply to a reply, and anything else adds a new top-level
            // comment.
            if ("comment_reply".equals(replyTypeBuffer.toString())) {
                CommunityReplyBean replyBean = new CommunityReplyBean();

                replyBean.unique = commentId;
                replyBean.userUnique = myUnique;
                List<IDreamUser> users = SleepDaoFactory.iDreamUserDao.queryBuilder().where(IDreamUserDao.Properties.Unique.eq(myUnique)).list();
                if (users != null && users.size() > 0) {
                    IDreamUser user = users.get(0);
                    String name = user.getUserName();
                    // A blank user name falls back to the empty_name text; an avatar that is null,
                    // empty or "null" becomes an empty string.
                    if (name == null || StringUtils2.isBlankText(name)) {
                        replyBean.userName = getResources().getString(R.string.empty_name);
                    } else {
                        replyBean.userName = name;
                    }
                    String avatar = user.getUserHeadImageUrl();
                    if (avatar == null || TextUtils.isEmpty(avatar) || "null".equals(avatar)) {
                        replyBean.userAvatar = "";
                    } else {
                        replyBean.userAvatar = avatar;
                    }
                    String gender = user.getGender();
                    // Only "MALE" is kept as is; a missing value, "FEMALE" and any other value all
                    // become "FEMALE".
                    if (gender == null || TextUtils.isEmpty(gender) || "null".equals(gender)) {
                        replyBean.userGender = "FEMALE";
                    } else {
                        if ("MALE".equals(gender)){
                            replyBean.userGender = "MALE";
                        } else if ("FEMALE".equals(gender)) {
                            replyBean.userGender = "FEMALE";
                        } else {
                            replyBean.userGender = "FEMALE";
                        }
                    }
                    // The reply starts with zero likes, the content and region that were sent, and
                    // a creation time formatted relative to now. isHost is true only when the
                    // logged-in unique equals the post author's id.
                    replyBean.upNums = 0;
                    replyBean.content = commentParams.content;
                    replyBean.userRegion = commentParams.region;
                    replyBean.created = DateUtils3.formatRelativeTime(System.currentTimeMillis());
                    if (myUnique.equals(dreamTalkHeader.dreamTalkUserId)) {
                        replyBean.isHost = true;
                    } else {
                        replyBean.isHost = false;
                    }
                    // The reply's target is the author of commentList[commentPosition], and the
                    // adapter adds the reply at that same position.
                    CommunityCommentBean mCommentBeanPosition = commentList.get(commentPosition);
                    replyBean.replyUserName = mCommentBeanPosition.userName;
                    replyBean.replyUserUnique = mCommentBeanPosition.userUnique;
                    adapter.updateReplies(replyBean, commentPosition);
                    // 同步置顶的消息评论
                    if (messageComment != null && messageComment != mCommentBeanPosition && messageComment.unique != null
                            && messageComment.unique.equals(mCommentBeanPosition.unique)) {
                        adapter.updateReplies(replyBean, 0);
                    }
                    // 同步列表中与消息评论相同的评论
                    if (messageComment != null && messageComment == mCommentBeanPosition && messageComment.unique != null
                            && commentPresenter != null && commentList != null) {
                        Flowable.fromIterable(commentList).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).filter(new Predicate() {
                            @Override
                            public boolean test(Object o) throws Exception {
                                return matches((CommunityCommentBean) o);
                            }

                            public boolean matches(CommunityCommentBean habit) {
                                return messageComment != habit && messageComment.unique.equals(habit.unique);
                            }
                        }).subscribe(new Consumer<CommunityCommentBean>() {
                            @Override
                            public void accept(CommunityCommentBean mCommentBean) throws Exception {
                                if (mCommentBean != null){
                                    int indexOfLast = commentList.indexOf(mCommentBean);
                                    adapter.updateReplies(replyBean, indexOfLast);
                                }
                            }
                        });
                    }
                }
            } else if ("reply_reply".equals(replyTypeBuffer.toString())) {
                // Built with the same rules as the comment_reply branch; only the reply target
                // differs.
                CommunityReplyBean replyBean = new CommunityReplyBean();

                replyBean.unique = commentId;
                replyBean.userUnique = myUnique;
                List<IDreamUser> users = SleepDaoFactory.iDreamUserDao.queryBuilder().where(IDreamUserDao.Properties.Unique.eq(myUnique)).list();
                if (users != null && users.size() > 0) {
                    IDreamUser user = users.get(0);
                    String name = user.getUserName();
                    if (name == null || StringUtils2.isBlankText(name)) {
                        replyBean.userName = getResources().getString(R.string.empty_name);
                    } else {
                        replyBean.userName = name;
                    }
                    String avatar = user.getUserHeadImageUrl();
                    if (avatar == null || TextUtils.isEmpty(avatar) || "null".equals(avatar)) {
                        replyBean.userAvatar = "";
                    } else {
                        replyBean.userAvatar = avatar;
                    }
                    String gender = user.getGender();
                    if (gender == null || TextUtils.isEmpty(gender) || "null".equals(gender)) {
                        replyBean.userGender = "FEMALE";
                    } else {
                        if ("MALE".equals(gender)){
                            replyBean.userGender = "MALE";
                        } else if ("FEMALE".equals(gender)) {
                            replyBean.userGender = "FEMALE";
                        } else {
                            replyBean.userGender = "FEMALE";
                        }
                    }
                    replyBean.upNums = 0;
                    replyBean.content = commentParams.content;
                    replyBean.userRegion = commentParams.region;
                    replyBean.created = DateUtils3.formatRelativeTime(System.currentTimeMillis());
                    if (myUnique.equals(dreamTalkHeader.dreamTalkUserId)) {
                        replyBean.isHost = true;
                    } else {
                        replyBean.isHost = false;
                    }
                    // The target comes from the reply at subReplyPosition under
                    // commentList[commentPosition], while the reply is still added to that
                    // top-level comment's row.
                    CommunityCommentBean mCommentBeanPosition = commentList.get(commentPosition);
                    List<CommunityReplyBean> mCommunityReplyBeans = mCommentBeanPosition.mCommunityReplyBeanList;
                    replyBean.replyUserName = mCommunityReplyBeans.get(subReplyPosition).userName;
                    replyBean.replyUserUnique = mCommunityReplyBeans.get(subReplyPosition).userUnique;
                    adapter.updateReplies(replyBean, commentPosition);
                    // 同步置顶的消息评论
                    if (messageComment != null && messageComment != mCommentBeanPosition && messageComment.unique != null
                            && messageComment.unique.equals(mCommentBeanPosition.unique)) {
                        adapter.updateReplies(replyBean, 0);
                    }
                    // 同步列表中与消息评论相同的评论
                    if (messageComment != null && messageComment == mCommentBeanPosition && messageComment.unique != null
                            && commentPresenter != null && commentList != null) {
                        Flowable.fromIterable(commentList).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).filter(new Predicate() {
                            @Override
                            public boolean test(Object o) throws Exception {
                                return matches((CommunityCommentBean) o);
                            }

                            public boolean matches(CommunityCommentBean habit) {
                                return messageComment != habit && messageComment.unique.equals(habit.unique);
                            }
                        }).subscribe(new Consumer<CommunityCommentBean>() {
                            @Override
                            public void accept(CommunityCommentBean mCommentBean) throws Exception {
                                if (mCommentBean != null){
                                    int indexOfLast = commentList.indexOf(mCommentBean);
                                    adapter.updateReplies(replyBean, indexOfLast);
                                }
                            }
                        });
                    }
                    // Places adapter position commentPosition + 1 with its top 500 px above the
                    // list top; for example, commentPosition 3 scrolls to position 4.
                    layoutManager.scrollToPositionWithOffset(commentPosition + 1, -500);
                }
            } else {
                // A new comment starts unliked, not hot, with empty visible and hidden reply lists
                // and its own reply adapter over them. The header's comment count goes up by one.
                CommunityCommentBean commentBean = new CommunityCommentBean();

                commentBean.unique = commentId;
                commentBean.userUnique = myUnique;
                commentBean.isHot = false;
                List<IDreamUser> users = SleepDaoFactory.iDreamUserDao.queryBuilder().where(IDreamUserDao.Properties.Unique.eq(myUnique)).list();
                if (users != null && users.size() > 0) {
                    IDreamUser user = users.get(0);
                    String name = user.getUserName();
                    if (name == null || StringUtils2.isBlankText(name)) {
                        commentBean.userName = getResources().getString(R.string.empty_name);
                    } else {
                        commentBean.userName = name;
                    }
                    String avatar = user.getUserHeadImageUrl();
                    if (avatar == null || TextUtils.isEmpty(avatar) || "null".equals(avatar)) {
                        commentBean.userAvatar = "";
                    } else {
                        commentBean.userAvatar = avatar;
                    }
                    String gender = user.getGender();
                    if (gender == null || TextUtils.isEmpty(gender) || "null".equals(gender)) {
                        commentBean.userGender = "FEMALE";
                    } else {
                        if ("MALE".equals(gender)){
                            commentBean.userGender = "MALE";
                        } else if ("FEMALE".equals(gender)) {
                            commentBean.userGender = "FEMALE";
                        } else {
                            commentBean.userGender = "FEMALE";
                        }
                    }
                    commentBean.upNums = 0;
                    commentBean.isUp = false;
                    commentBean.content = commentParams.content;
                    commentBean.userRegion = commentParams.region;
                    commentBean.created = DateUtils3.formatRelativeTime(System.currentTimeMillis());
                    if (myUnique.equals(dreamTalkHeader.dreamTalkUserId)) {
                        commentBean.isHost = true;
                    } else {
                        commentBean.isHost = false;
                    }
                    commentBean.mCommunityReplyBeanList = new ArrayList<>();
                    commentBean.mCommunityOthersReplyBeanList = new ArrayList<>();
                    commentBean.adpter = new CommunityDreamTalkDetailsReplyAdapter(this, commentBean.mCommunityReplyBeanList, commentBean.mCommunityOthersReplyBeanList);
                    dreamTalkHeader.commentNums += 1;
                    // The comment goes in front of the latest comments: right after the hot ones,
                    // shifted by one more when the pinned comment fills index 0. For example, with
                    // 3 hot comments it lands at index 3 and the list scrolls to position 4; with
                    // a pinned comment it lands at index 4 and scrolls to 5.
                    if (messageComment == null){
                        commentList.add(hotCommentList.size(), commentBean);
                        adapter.notifyDataSetChanged();
                        layoutManager.scrollToPositionWithOffset(hotCommentList.size() + 1, -500);
                    } else {
                        commentList.add(hotCommentList.size() + 1, commentBean);
                        adapter.notifyDataSetChanged();
                        layoutManager.scrollToPositionWithOffset(hotCommentList.size() + 2, -500);
                    }
                }
            }
        }
        // Any earlier HUD is replaced by the success status.
        if (progressHud18 != null && progressHud18.isShowing()) {
            progressHud18.dismiss();
        }
        progressHud18.showSuccessWithStatus(getString(R.string.comment_success));
    }

    /**
     * The invalid-user, invalid-reply-user, invalid-content, invalid-region and other-failure
     * callbacks each log their own reason but show the same comment-failed HUD, and none changes
     * the list.
     */
    @Override
    public void onPublishInvalidUser() {
        LogUtils.error("创建评论失败用户非法");
        if (progressHud18 != null && progressHud18.isShowing()) {
            progressHud18.dismiss();
        }
        progressHud18.showErrorWithStatus(getString(R.string.comment_failed));
    }

    @Override
    public void onPublishInvalidReplyUser() {
        LogUtils.error("创建评论失败回复者非法");
        if (progressHud18 != null && progressHud18.isShowing()) {
            progressHud18.dismiss();
        }
        progressHud18.showErrorWithStatus(getString(R.string.comment_failed));
    }

    @Override
    public void onPublishInvalidContent() {
        LogUtils.error("创建评论失败内容非法");
        if (progressHud18 != null && progressHud18.isShowing()) {
            progressHud18.dismiss();
        }
        progressHud18.showErrorWithStatus(getString(R.string.comment_failed));
    }

    @Override
    public void onPublishInvalidRegion() {
        LogUtils.error("创建评论失败城市非法");
        if (progressHud18 != null && progressHud18.isShowing()) {
            progressHud18.dismiss();
        }
        progressHud18.showErrorWithStatus(getString(R.string.comment_failed));
    }

    @Override
    public void onPublishCommentFailed() {
        LogUtils.error("创建评论失败其他原因");
        if (progressHud18 != null && progressHud18.isShowing()) {
            progressHud18.dismiss();
        }
        progressHud18.showErrorWithStatus(getString(R.string.comment_failed));
    }

    /**
     * Only the success callback updates local state; the not-exists and failed callbacks below
     * just show an error.
     */
    @Override
    public void onDeleteCommentSuccess() {
        if ("COMMENT".equals(operationType)) {
            // The comment also leaves hotCommentList, so the hot-comment screen and later rebuilds
            // no longer include it.
            if (hotCommentList.contains(selectedComment)) {
                hotCommentList.remove(selectedComment);
            }
            // The count never goes below zero; for example, 0 stays 0 and 5 becomes 4.
            if (dreamTalkHeader.commentNums > 0) {
                dreamTalkHeader.commentNums -= 1;
            } else {
                dreamTalkHeader.commentNums = 0;
            }
            // 同时删除置顶的消息评论
            if (messageComment != null && selectedComment != null && messageComment != selectedComment
                    && messageComment.unique != null && messageComment.unique.equals(selectedComment.unique)) {
                commentList.remove(messageComment);
            }
            // 同时删除列表中与消息评论相同的评论
            if (messageComment != null && selectedComment != null && messageComment == selectedComment
                    && messageComment.unique != null && commentPresenter != null && commentList != null) {
                // Deleting the pinned object removes its copies too. The iteration runs over a
                // snapshot of commentList because the consumer removes items from commentList
                // itself, and these removals land after the synchronous remove below.
                Flowable.fromIterable(new ArrayList<>(commentList)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).filter(new Predicate() {
                    @Override
                    public boolean test(Object o) throws Exception {
                        return matches((CommunityCommentBean) o);
                    }

                    public boolean matches(CommunityCommentBean habit) {
                        return messageComment != habit && messageComment.unique.equals(habit.unique);
                    }
                }).subscribe(new Consumer<CommunityCommentBean>() {
                    @Override
                    public void accept(CommunityCommentBean mCommentBean) throws Exception {
                        if (mCommentBean != null){
                            commentList.remove(mCommentBean);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
            }
            // Removal is by object identity, so only the selected bean goes; the pinned-comment
            // sync above handles copies that share its unique.
            commentList.remove(selectedComment);
            adapter.notifyDataSetChanged();
        } else if ("REPLY".equals(operationType)) {
            // When the reply list is expanded, the deleted reply may also sit in the hidden list,
            // so both lists are cleaned; when collapsed, it is only in the visible list.
            if (replyAdapter.isExpanded()) {
                replyList.remove(selectedReply);
                if (otherReplyList.contains(selectedReply)) {
                    otherReplyList.remove(selectedReply);
                }
            } else {
                replyList.remove(selectedReply);
            }
            // The parent is looked up only when its stored position is still inside commentList.
            if (parentPosition >= 0 && parentPosition < commentList.size()) {
                CommunityCommentBean mCommentBeanPosition = commentList.get(parentPosition);
                // 同步置顶的消息评论
                if (messageComment != null && mCommentBeanPosition != null && messageComment != mCommentBeanPosition
                        && messageComment.unique != null && messageComment.unique.equals(mCommentBeanPosition.unique)) {
                    List<CommunityReplyBean> mCommunityOthersReplyBeans = messageComment.mCommunityOthersReplyBeanList;
                    List<CommunityReplyBean> mCommunityReplyBeans = messageComment.mCommunityReplyBeanList;
                    // In the pinned copy, a reply is removed only when the item at the same
                    // replyIndex has the same unique, so a copy with a different order is left
                    // unchanged.
                    if (mCommunityOthersReplyBeans != null && replyIndex >= 0 && replyIndex < mCommunityOthersReplyBeans.size()) {
                        CommunityReplyBean mCommunityReplyBeanTemp = mCommunityOthersReplyBeans.get(replyIndex);
                        if (mCommunityReplyBeanTemp != null && mCommunityReplyBeanTemp.unique != null && mCommunityReplyBeanTemp.unique.equals(selectedReply.unique)) {
                            mCommunityOthersReplyBeans.remove(mCommunityReplyBeanTemp);
                        }
                    }
                    if (mCommunityReplyBeans != null && replyIndex >= 0 && replyIndex < mCommunityReplyBeans.size()) {
                        CommunityReplyBean mCommunityReplyBeanTemp = mCommunityReplyBeans.get(replyIndex);
                        if (mCommunityReplyBeanTemp != null && mCommunityReplyBeanTemp.unique != null && mCommunityReplyBeanTemp.unique.equals(selectedReply.unique)) {
                            mCommunityReplyBeans.remove(mCommunityReplyBeanTemp);
                        }
                    }
                    // This local adapter is the pinned comment's reply adapter and hides the
                    // activity's list adapter inside this block.
                    CommunityDreamTalkDetailsReplyAdapter adapter = messageComment.adpter;
                    if (adapter != null) {
                        // If the visible replies run out while hidden ones remain, the hidden ones
                        // move into view and the list is marked expanded. For example, 1 visible
                        // and 3 hidden, after deleting the visible one, gives 3 visible and 0
                        // hidden.
                        if (mCommunityReplyBeans.size() == 0 && mCommunityOthersReplyBeans.size() > 0) {
                            mCommunityReplyBeans.addAll(mCommunityOthersReplyBeans);
                            mCommunityOthersReplyBeans.clear();
                            adapter.setExpanded(true);
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
                // 同步列表中与消息评论相同的评论
                if (messageComment != null && mCommentBeanPosition != null && messageComment == mCommentBeanPosition
                        && messageComment.unique != null && commentPresenter != null && commentList != null) {
                    // The reverse case: copies of the pinned comment elsewhere in commentList get
                    // the same index-and-unique removal and the same promotion of hidden replies.
                    Flowable.fromIterable(commentList).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).filter(new Predicate() {
                        @Override
                        public boolean test(Object o) throws Exception {
                            return matches((CommunityCommentBean) o);
                        }

                        public boolean matches(CommunityCommentBean habit) {
                            return messageComment != habit && messageComment.unique.equals(habit.unique);
                        }
                    }).subscribe(new Consumer<CommunityCommentBean>() {
                        @Override
                        public void accept(CommunityCommentBean mCommentBean) throws Exception {
                            if (mCommentBean != null){
                                List<CommunityReplyBean> mCommunityOthersReplyBeans = mCommentBean.mCommunityOthersReplyBeanList;
                                List<CommunityReplyBean> mCommunityReplyBeans = mCommentBean.mCommunityReplyBeanList;
                                if (mCommunityOthersReplyBeans != null && replyIndex >= 0 && replyIndex < mCommunityOthersReplyBeans.size()) {
                                    CommunityReplyBean mCommunityReplyBeanTemp = mCommunityOthersReplyBeans.get(replyIndex);
                                    if (mCommunityReplyBeanTemp != null && mCommunityReplyBeanTemp.unique != null && mCommunityReplyBeanTemp.unique.equals(selectedReply.unique)) {
                                        mCommunityOthersReplyBeans.remove(mCommunityReplyBeanTemp);
                                    }
                                }
                                if (mCommunityReplyBeans != null && replyIndex >= 0 && replyIndex < mCommunityReplyBeans.size()) {
                                    CommunityReplyBean mCommunityReplyBeanTemp = mCommunityReplyBeans.get(replyIndex);
                                    if (mCommunityReplyBeanTemp != null && mCommunityReplyBeanTemp.unique != null && mCommunityReplyBeanTemp.unique.equals(selectedReply.unique)) {
                                        mCommunityReplyBeans.remove(mCommunityReplyBeanTemp);
                                    }
                                }
                                CommunityDreamTalkDetailsReplyAdapter adapter = mCommentBean.adpter;
                                if (adapter != null) {
                                    if (mCommunityReplyBeans.size() == 0 && mCommunityOthersReplyBeans.size() > 0) {
                                        mCommunityReplyBeans.addAll(mCommunityOthersReplyBeans);
                                        mCommunityOthersReplyBeans.clear();
                                        adapter.setExpanded(true);
                                    }
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                    });
                }
            }

            // The same promotion, applied to the reply lists where the delete started.
            if (replyList.size() == 0 && otherReplyList.size() > 0) {
                replyList.addAll(otherReplyList);
                otherReplyList.clear();
                replyAdapter.setExpanded(true);
            }
            replyAdapter.notifyDataSetChanged();
        }
        if (progressHud18 != null && progressHud18.isShowing()) {
            progressHud18.dismiss();
        }
        // Any earlier HUD is replaced by the delete-success status.
        progressHud18.showSuccessWithStatus(getString(R.string.delete_success));
    }

    @Override
    public void onDeleteCommentNotExists() {
        if (progressHud18 != null && progressHud18.isShowing()) {
            progressHud18.dismiss();
        }
        progressHud18.showErrorWithStatus(getString(R.string.delete_failed));
    }

    @Override
    public void onDeleteCommentFailed() {
        if (progressHud18 != null && progressHud18.isShowing()) {
            progressHud18.dismiss();
        }
        progressHud18.showErrorWithStatus(getString(R.string.delete_failed));
    }

    /**
     * reportType picks whether the selected comment or the selected reply is marked reported; with
     * no report type set, only the HUD changes.
     */
    @Override
    public void onReportCommentSuccess() {
        if ("COMMENT".equals(reportType)) {
            selectedComment.isReport = true;
        } else if ("REPLY".equals(reportType)) {
            selectedReply.isReport = true;
        }
        if (progressHud18 != null && progressHud18.isShowing()) {
            progressHud18.dismiss();
        }
        progressHud18.showSuccessWithStatus(getString(R.string.report_success));
    }

    /**
     * On failure the flag is set back to false on the same bean.
     */
    @Override
    public void onReportCommentFailed() {
        if ("COMMENT".equals(reportType)) {
            selectedComment.isReport = false;
        } else if ("REPLY".equals(reportType)) {
            selectedReply.isReport = false;
        }
        if (progressHud18 != null && progressHud18.isShowing()) {
            progressHud18.dismiss();
        }
        progressHud18.showErrorWithStatus(getString(R.string.report_failed));
    }

    /**
     * All four comment-like results, success or failure, make the last tapped comment like button
     * clickable again.
     */
    @Override
    public void onThumbUpCommentSuccess() {
        LogUtils.error("点赞评论成功");
        resetCommentThumbs();
    }

    @Override
    public void onThumbUpCommentFailed() {
        LogUtils.error("点赞评论失败");
        resetCommentThumbs();
    }

    @Override
    public void onCancelThumbUpSuccess() {
        LogUtils.error("取消点赞评论成功");
        resetCommentThumbs();
    }

    @Override
    public void onCancelThumbUpFailed() {
        LogUtils.error("取消点赞评论失败");
        resetCommentThumbs();
    }

    private void resetCommentThumbs() {
        if (commentThumbsView != null) {
            commentThumbsView.setClickable(true);
        }
    }

    /**
     * A non-null response clears the hot, latest, loaded and combined lists, and puts the pinned
     * comment back first when one exists. The counts, follow data and lists are then taken from
     * the server, and ten ads are requested for non-members.
     */
    @Override
    public void onDreamTalkDetailsSuccess(CommunityOriginalCommentBean response) {
        if (response != null) {
            loadedComments.clear();
            hotCommentList.clear();
            allCommentList.clear();
            commentList.clear();
            if (messageComment != null) {
                commentList.add(messageComment);
            }
            // The like count only goes up, so a like made locally is not lost to a stale server
            // count. For example, local 12 and server 11 keeps 12, while server 15 gives 15.
            long upNums = response.upNums;
            long compareNums = dreamTalkHeader.upNums;
            if (upNums > compareNums) {
                dreamTalkHeader.upNums = upNums;
            }
            dreamTalkHeader.commentNums = response.commentNums;
            dreamTalkHeader.hotCommentNums = response.hotCommentNums;
            dreamTalkHeader.followUnique = response.followUnique;
            dreamTalkHeader.isFollowed = response.isFollowed;
            hotCommentList.addAll(response.mHotDatas);
            allCommentList.addAll(response.mAllDatas);
            // The liked uniques are replaced by the server's list, which the hot-comment screen
            // later receives.
            upCommentUniques = response.mAllUpCommentUniques;
        }
        adapter.setHeader(dreamTalkHeader);
        adapter.setFollowUnique(dreamTalkHeader.followUnique);
        adapter.setHotComments(hotCommentList);
        // commentList is rebuilt in a fixed order, pinned, then hot, then latest; the index
        // arithmetic in onPublishCommentSuccess depends on that order.
        commentList.addAll(hotCommentList);
        commentList.addAll(allCommentList);
        adapter.setAllComments(commentList);
        if (progressHud18 != null && progressHud18.isShowing()) {
            progressHud18.dismiss();
        }
        if (!isMember) {
            // Each loadAD(10) call asks for up to ten ads, and onADLoaded appends whatever arrives
            // to the ads already placed.
            adLoader.loadAD(10);
        }
    }

    /**
     * The not-exists and failed callbacks only swap the loading HUD for an error message; the list
     * is left as it was.
     */
    @Override
    public void onDreamTalkNotExists() {
        if (progressHud18 != null) {
            if (progressHud18.isShowing()) {
                progressHud18.dismiss();
            }
            progressHud18.showErrorWithStatus(getString(R.string.dream_talk_not_exist));
        }
    }

    @Override
    public void onDreamTalkDetailsFailed() {
        if (progressHud18 != null) {
            if (progressHud18.isShowing()) {
                progressHud18.dismiss();
            }
            progressHud18.showErrorWithStatus(getString(R.string.dreamtalk_detail_failed));
        }
    }

    /**
     * The page is recorded in loadedComments so a pull-refresh can take it out again, and
     * non-members get another ad load for the longer list.
     */
    @Override
    public void onAllCommentsSuccess(List<CommunityCommentBean> data) {
        loadedComments.addAll(data);
        adapter.appendComments(data);
        mRvCommunityDreamtalkDetails.loadMoreComplete();
        if (!isMember) {
            adLoader.loadAD(10);
        }
    }

    /**
     * Load-more is turned off; the page counter keeps the value it was bumped to.
     */
    @Override
    public void onAllCommentsEmpty() {
        mRvCommunityDreamtalkDetails.setNoMore(true);
    }

    /**
     * The page is stepped back so a retry asks for the same page. For example, page 3 fails and
     * becomes 2, and the next load-more asks for 3 again; page 1 never drops lower.
     */
    @Override
    public void onAllCommentsFailed() {
        if (page > 1) {
            page--;
        }
        mRvCommunityDreamtalkDetails.loadMoreComplete();
        if (progressHud18 != null) {
            if (progressHud18.isShowing()) {
                progressHud18.dismiss();
            }
            progressHud18.showErrorWithStatus(getString(R.string.dreamtalk_detail_failed));
        }
    }

    /**
     * The post is marked reported, and a StatusBean with pinned=true is posted so other EventBus
     * subscribers can react.
     */
    @Override
    public void onReportDreamTalkSuccess() {
        dreamTalkHeader.dreamTalkIsReport = true;
        StatusBean statusBean = new StatusBean();
        statusBean.pinned = true;
        EventBus.getDefault().post(statusBean);
        if (progressHud18 != null && progressHud18.isShowing()) {
            progressHud18.dismiss();
        }
        progressHud18.showSuccessWithStatus(getString(R.string.report_success));
    }

    @Override
    public void onReportDreamTalkFailed() {
        dreamTalkHeader.dreamTalkIsReport = false;
        if (progressHud18 != null && progressHud18.isShowing()) {
            progressHud18.dismiss();
        }
        progressHud18.showErrorWithStatus(getString(R.string.report_failed));
    }

    /**
     * The favorite flag is set on success and cleared on failure, with a matching HUD.
     */
    @Override
    public void onFavoriteDreamTalkSuccess(String dreamTalkId) {
        dreamTalkHeader.isFavorite = true;
        if (progressHud18 != null && progressHud18.isShowing()) {
            progressHud18.dismiss();
        }
        progressHud18.showSuccessWithStatus(getString(R.string.favorite_success));
    }

    @Override
    public void onFavoriteDreamTalkFailed() {
        dreamTalkHeader.isFavorite = false;
        if (progressHud18 != null && progressHud18.isShowing()) {
            progressHud18.dismiss();
        }
        progressHud18.showErrorWithStatus(getString(R.string.favorite_failed));
    }

    /**
     * Both the header and the comments must be present to rebuild the lists. The header is
     * replaced entirely, so, unlike the normal path, the like count is not compared.
     */
    @Override
    public void onDreamTalkDetailsForADSuccess(CommunityCommentHeaderBean response, CommunityOriginalCommentBean commentBean) {
        if (commentBean != null && response != null) {
            loadedComments.clear();
            hotCommentList.clear();
            allCommentList.clear();
            commentList.clear();
            if (messageComment != null) {
                commentList.add(messageComment);
            }
            dreamTalkHeader = response;
            // 判断背景是否为空
            String bgUrl = dreamTalkHeader.bgUrl;
            // Same default-background rule as initView, since AD mode skipped it there.
            if (bgUrl == null || TextUtils.isEmpty(bgUrl) || "null".equalsIgnoreCase(bgUrl)) {
                // 获取随机数
                int index = new Random().nextInt(8);
                // 图片
                File imgFile = new File(SnailSleepApplication.communityImageDir, "pic" + index + ".jpg");
                // 设置默认背景图片
                dreamTalkHeader.bgUrl = imgFile.getAbsolutePath();
            }
            hotCommentList.addAll(commentBean.mHotDatas);
            allCommentList.addAll(commentBean.mAllDatas);
            upCommentUniques = commentBean.mAllUpCommentUniques;
            // When opened with the share flag, the share sheet appears as soon as the post loads.
            // The link is communityH5Baseurl plus a fixed card path and the post id.
            if (shareFlag) {
                String id = response.dreamTalkId;
                String mShareUrl = HttpUrlConfig.communityH5Baseurl + "/share/index.html#/card?id=" + id;
                LogUtils.error("ShareUrl" + mShareUrl + "");
                showShareDialog(appContext, mShareUrl, getString(R.string.community_share_dream_talk_title), response);
            }
        }
        adapter.setHeader(dreamTalkHeader);
        adapter.setFollowUnique(dreamTalkHeader.followUnique);
        adapter.setHotComments(hotCommentList);
        commentList.addAll(hotCommentList);
        commentList.addAll(allCommentList);
        adapter.setAllComments(commentList);
        if (progressHud18 != null && progressHud18.isShowing()) {
            progressHud18.dismiss();
        }
        if (!isMember) {
            adLoader.loadAD(10);
        }
    }

    @Override
    public void onDreamTalkDetailsForADFailed() {
        if (progressHud18 != null) {
            if (progressHud18.isShowing()) {
                progressHud18.dismiss();
            }
            progressHud18.showErrorWithStatus(getString(R.string.dreamtalk_detail_failed));
        }
    }

    /**
     * After a successful delete, other screens are notified through the StatusBean event and this
     * screen closes; the not-exists and failed callbacks keep it open with an error.
     */
    @Override
    public void onDeleteDreamTalkSuccess() {
        StatusBean statusBean = new StatusBean();
        statusBean.pinned = true;
        EventBus.getDefault().post(statusBean);
        if (progressHud18 != null) {
            if (progressHud18.isShowing()) {
                progressHud18.dismiss();
            }
            progressHud18.showSuccessWithStatus(getResources().getString(R.string.delete_success) + "");
        }
        finish();
    }

    @Override
    public void onDeleteDreamTalkNotExists() {
        if (progressHud18 != null) {
            if (progressHud18.isShowing()) {
                progressHud18.dismiss();
            }
            progressHud18.showErrorWithStatus(getResources().getString(R.string.delete_failed) + "");
        }
    }

    @Override
    public void onDeleteDreamTalkFailed() {
        if (progressHud18 != null) {
            if (progressHud18.isShowing()) {
                progressHud18.dismiss();
            }
            progressHud18.showErrorWithStatus(getResources().getString(R.string.delete_failed) + "");
        }
    }

    /**
     * The follow result text is "Mutual" when isMutualFollow is set and "Single" otherwise. The
     * UserBean event marks success through its name field and carries the follow unique in its
     * avatar field.
     */
    @Override
    public void followSuccess(String unique) {
        followButton.setClickable(true);
        if (isMutualFollow) {
            dreamTalkHeader.isFollowed = "Mutual";
            followButton.setText(R.string.community_mutual_followed);
        } else {
            dreamTalkHeader.isFollowed = "Single";
            followButton.setText(R.string.community_single_followed);
        }
        followButton.setBackgroundResource(R.drawable.header_community_followed_btn_bg);
        adapter.setFollowUnique(unique);
        if (progressHud18 != null && progressHud18.isShowing()) {
            progressHud18.dismiss();
        }
        progressHud18.showSuccessWithStatus(getString(R.string.followed_success));
        UserBean userBean = new UserBean();
        userBean.name = "FOLLOW_SUCCESS";
        userBean.avatar = unique;
        EventBus.getDefault().post(userBean);
    }

    @Override
    public void followFailedForUserNotExists() {
        resetFollowButton();
    }

    @Override
    public void followFailedForFollowNotExists() {
        resetFollowButton();
    }

    @Override
    public void followFailedForOthers() {
        resetFollowButton();
    }

    /**
     * Shared by the three follow-failure callbacks: the button becomes clickable again and the
     * failure HUD replaces any current one.
     */
    private void resetFollowButton() {
        if (progressHud18 != null && progressHud18.isShowing()) {
            progressHud18.dismiss();
        }
        followButton.setClickable(true);
        progressHud18.showErrorWithStatus(getString(R.string.followed_failed));
    }

    /**
     * Unfollowing resets the header state to "Not" and the button to its follow look, and posts a
     * cancel marker without a unique.
     */
    @Override
    public void followCancelSuccess() {
        followButton.setClickable(true);
        dreamTalkHeader.isFollowed = "Not";
        followButton.setText(R.string.community_not_followed);
        followButton.setBackgroundResource(R.drawable.header_community_follow_btn_bg);

        if (progressHud18 != null && progressHud18.isShowing()) {
            progressHud18.dismiss();
        }
        progressHud18.showSuccessWithStatus(getString(R.string.followed_cancel_success));
        UserBean userBean = new UserBean();
        userBean.name = "FOLLOW_CANCEL_SUCCESS";
        EventBus.getDefault().post(userBean);
    }

    /**
     * A failed unfollow leaves the header state unchanged and only re-enables the button.
     */
    @Override
    public void followCancelFailedForOthers() {
        followButton.setClickable(true);
        if (progressHud18 != null && progressHud18.isShowing()) {
            progressHud18.dismiss();
        }
        progressHud18.showErrorWithStatus(getString(R.string.followed_cancel_failed));
    }

    /**
     * 加载广告
     */
    private void loadNativeAd() {
        // Only the loader is created here, full width with automatic height and this activity as
        // listener; ads are requested later by the details and load-more callbacks.
        ADSize adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
        // 创建NativeExpressAD的实例
        adLoader = new NativeExpressAD(this, adSize, "YOUR_GDT_APP_ID", "YOUR_GDT_NATIVE_POS_ID", this);
    }

    /**
     * A failed ad load is only logged; the comment list keeps no ad slots for it.
     */
    @Override
    public void onNoAD(AdError adError) {
        LogUtils.errorTagged(logTag, String.format("onNoAD, error code: %d, error msg: %s", adError.getErrorCode(), adError.getErrorMsg()));
    }

    /**
     * adViews grows across every load and is emptied only by onDestroy destroying its views;
     * adPositionMap links each ad view to the list position it was placed at.
     */
    private List<NativeExpressADView> adViews = new ArrayList<NativeExpressADView>();
    private HashMap<NativeExpressADView, Integer> adPositionMap = new HashMap<>();

    @Override
    public void onADLoaded(List<NativeExpressADView> nativeExpressADViewList) {
        LogUtils.warnTagged(logTag, "onADLoaded: " + nativeExpressADViewList.size());
        // Positions continue from the count already loaded, one ad every six rows starting at 1.
        // For example, a first load of 3 ads gives positions 1, 7 and 13; a second load of 2 gives
        // i = 3 and 4, so positions 19 and 25.
        int currentSize = adViews.size();
        adViews.addAll(nativeExpressADViewList);
        LogUtils.warnTagged(logTag, "onADLoaded: " + currentSize);
        for (int i = currentSize; i < adViews.size(); i++) {
            // 每隔6条插入一条广告
            int adPosition = i * 6 + 1;
            NativeExpressADView adView = adViews.get(i);
            GDTLogger.e("ad load[" + i + "]: " + adInfoString(adView));
            if (adView != null && adView.getBoundData() != null) {
                // Only video ads get the media listener, which logs playback and stops adapter
                // audio when the video page opens.
                if (adView.getBoundData().getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
                    adView.setMediaListener(videoListener);
                }
            }
            adPositionMap.put(adView, adPosition);
            adPositions.add(adPosition);

        }
        adapter.setAdViews(adViews);
        adapter.setAdViewPositions(adPositionMap);
        adapter.notifyDataSetChanged();
    }

    /**
     * Every ad position ever assigned, in load order.
     */
    List<Integer> adPositions = new ArrayList<Integer>();

    /**
     * An ad that fails to render is removed from its recorded position, and only when a position
     * was recorded for it.
     */
    @Override
    public void onRenderFail(NativeExpressADView adView) {
        LogUtils.errorTagged(logTag, "onRenderFail: " + adView.toString());
        if (adapter != null && adPositionMap != null && adView != null && adPositionMap.containsKey(adView)) {
            Integer adPosition = adPositionMap.get(adView);
            adapter.removeAd(adPosition, adView);
        }
    }

    @Override
    public void onRenderSuccess(NativeExpressADView adView) {
        LogUtils.errorTagged(logTag, "onRenderSuccess: " + adView.toString() + ", adInfo: " + adInfoString(adView));
    }

    @Override
    public void onADExposure(NativeExpressADView adView) {
        LogUtils.errorTagged(logTag, "onADExposure: " + adView.toString() + ", adInfo: " + adInfoString(adView));
        // Exposure and click are both sent to analytics under the "Comment" page label.
        AnalyticsTracker.trackCommunityAd(appContext, "Comment", "Exposure");
    }

    @Override
    public void onADClicked(NativeExpressADView adView) {
        LogUtils.warnTagged(logTag, "onADClicked: " + adView.toString() + ", adInfo: " + adInfoString(adView));
        AnalyticsTracker.trackCommunityAd(appContext, "Comment", "Click");
    }

    /**
     * A closed ad is removed using its recorded position, looked up without a containsKey check.
     */
    @Override
    public void onADClosed(final NativeExpressADView adView) {
        if (adapter != null) {
            Integer adPosition = adPositionMap.get(adView);
            adapter.removeAd(adPosition, adView);
        }
    }

    @Override
    public void onADLeftApplication(NativeExpressADView adView) {
        LogUtils.warnTagged(logTag, "onADLeftApplication: " + adView.toString());
    }

    @Override
    public void onADOpenOverlay(NativeExpressADView adView) {
        LogUtils.warnTagged(logTag, "onADOpenOverlay: " + adView.toString());
    }

    @Override
    public void onADCloseOverlay(NativeExpressADView adView) {
        LogUtils.warnTagged(logTag, "onADCloseOverlay");
    }

    /**
     * Each video callback logs the player's state, duration and position.
     */
    private NativeExpressMediaListener videoListener = new NativeExpressMediaListener() {
        @Override
        public void onVideoInit(NativeExpressADView adView) {
            LogUtils.warnTagged(logTag, "onVideoInit: " + videoInfoString(adView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoLoading(NativeExpressADView adView) {
            LogUtils.warnTagged(logTag, "onVideoLoading: " + videoInfoString(adView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoReady(NativeExpressADView adView, long duration) {
            LogUtils.warnTagged(logTag, "onVideoReady: " + videoInfoString(adView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoStart(NativeExpressADView adView) {
            LogUtils.warnTagged(logTag, "onVideoStart: " + videoInfoString(adView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoPause(NativeExpressADView adView) {
            LogUtils.warnTagged(logTag, "onVideoPause: " + videoInfoString(adView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoComplete(NativeExpressADView adView) {
            LogUtils.warnTagged(logTag, "onVideoComplete: " + videoInfoString(adView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoError(NativeExpressADView nativeExpressADView, AdError adError) {
            LogUtils.warnTagged(logTag, "onVideoError");
        }

        @Override
        public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {
            // A video page opening stops any audio the adapter is playing.
            LogUtils.warnTagged(logTag, "onVideoPageOpen");
            if (adapter != null) {
                adapter.stopAudio();
            }
        }

        @Override
        public void onVideoPageClose(NativeExpressADView nativeExpressADView) {
            LogUtils.warnTagged(logTag, "onVideoPageClose");
        }
    };

    /**
     * Builds a log line of title, description and pattern type, plus player details for video ads;
     * returns null when no data is bound.
     */
    private String adInfoString(NativeExpressADView nativeExpressAdView) {
        AdData adData = nativeExpressAdView.getBoundData();
        if (adData != null) {
            StringBuilder infoBuilder = new StringBuilder();
            infoBuilder.append("title:").append(adData.getTitle()).append(",");
            infoBuilder.append("desc:").append(adData.getDesc()).append(",");
            infoBuilder.append("patternType:").append(adData.getAdPatternType());
            if (adData.getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
                infoBuilder.append(", video info: ");
                AdData.VideoPlayer video = adData.getProperty(AdData.VideoPlayer.class);
                infoBuilder.append(videoInfoString(video));
            }
            return infoBuilder.toString();
        }
        return null;
    }

    /**
     * Returns null without a player, which the log calls then print as "null".
     */
    private String videoInfoString(AdData.VideoPlayer videoPlayer) {
        if (videoPlayer != null) {
            return "state:" + videoPlayer.getVideoState() + ","
                    + "duration:" + videoPlayer.getDuration() + ","
                    + "position:" + videoPlayer.getCurrentPosition();
        }
        return null;
    }

    /**
     * 检查是否为会员用户
     *
     * @return boolean
     */
    public boolean isMemberUser() {
        // Takes the single local user row and its first membership row; the user is a member when
        // that row is not expired. No user, no membership row or any exception gives false.
        boolean isValid = false;
        try {
            IDreamUser user = SleepDaoFactory.iDreamUserDao.queryBuilder().unique();
            if (user == null) {
                return false;
            }
            List<UserMemer> member = SleepDaoFactory.userMemerDao.queryBuilder().where(UserMemerDao.Properties.UserId.eq(user.getUnique())).list();
            if (member != null && member.size() > 0) {
                isValid = !member.get(0).getExpired();
            }
        } catch (Exception e) {
        }
        return isValid;
    }

    /**
     * Sticky delivery on the main thread means a CommentWrapper posted before this screen opened
     * arrives at registration in initView. A null event leaves the current pinned comment
     * unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMessage(CommentWrapper event) {
        if (event != null) {
            messageComment = event.comment;
        }
        LogUtils.error("mMessageCommentBean=" + messageComment);
    }

    /**
     * The share text is the post content, or a default text when the content is missing. Title and
     * site links point to the built URL, and the image is logo.png under picsDir.
     */
    public void showShareDialog(final Context mContext, final String url, String title, final CommunityCommentHeaderBean response) {
        String data;
        if (StringUtils2.isDefaultOrEmpty(response.dreamTalkContent)) {
            data = getString(R.string.community_share_dream_talk_default_content);
        } else {
            data = response.dreamTalkContent;
        }
        final String shareText = data;
        // 数据准备
        OneKeyShareBuilder builder = new OneKeyShareBuilder();
        builder.disableSSOWhenAuthorize();
        builder.setTitle(title);
        builder.setTitleUrl(url);
        builder.setText(shareText);
        builder.setImagePath(SnailSleepApplication.picsDir + "/logo.png");
        builder.setUrl(url);
        builder.setComment(" ");
        builder.setSite(mContext.getResources().getString(R.string.snailsleep));
        builder.setSiteUrl(url);
        // 微博和Twitter分享时在文本后附上链接
        builder.setShareContentCustomizeCallback(new ShareCustomizer() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams params) {
                // For these two platform names only, the link is appended to the share text.
                if ("SinaWeibo".equals(platform.getName()) || "Twitter".equals(platform.getName())) {
                    params.setText(shareText + url);
                }
            }
        });
        // Completion, error and cancel all close the activity.
        builder.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform plat, int optionID, HashMap<String, Object> hashMap) {
                LogUtils.error("分享成功");
                if (plat != null) {
                    plat.getName();
                }
                finish();
            }

            @Override
            public void onError(Platform plat, int optionID, Throwable throwable) {
                LogUtils.error("分享失败");
                if (plat != null) {
                    plat.getName();
                }
                finish();
            }

            @Override
            public void onCancel(Platform plat, int optionID) {
                LogUtils.error("分享取消");
                if (plat != null) {
                    plat.getName();
                }
                finish();
            }
        });
        builder.show(mContext);
    }

    /**
     * The remove-care result is only logged.
     */
    @Override
    public void removeSuccess() {
        LogUtils.error("取消关爱=成功");
    }

    @Override
    public void removeFail(String resultMsg) {
        LogUtils.error("取消关爱=" + resultMsg);
    }

    /**
     * Hands this activity to the RemoveCarePresenter as its context.
     */
    @Override
    public Activity getActivityContext() {
        return this;
    }
}
