/*
 * Shows a dream-talk post's hot comments in a pull-to-refresh list and lets the user comment on
 * the post, reply to a comment or to a reply, and delete, report or like items. The post header,
 * liked ids and city come from Intent extras, and a sticky CommentListBean seeds the shared
 * comments list that the adapter is given. The presenter loads further pages and reports every
 * request back through the CommunityCommentView callbacks below. EventBus events from the list
 * rows set the reply target (replyType, commentPosition, replyPosition) or the reply to delete or
 * report, and the send button reads that state. One progress HUD is shared by all requests, and
 * dataChanged is returned as the "CHANGE" result when the screen closes.
 */
package com.brararen.idream.ui.main.fragment.commnutity_pager.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.db.dbhelper.IDreamUserDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.IDreamUser;
import com.brararen.idream.data.network.model.community.CommunityCommentBean;
import com.brararen.idream.data.network.model.community.CommunityCommentHeaderBean;
import com.brararen.idream.data.network.model.community.CommunityCommentParamsBean;
import com.brararen.idream.data.network.model.community.CommunityReplyBean;
import com.brararen.idream.data.network.model.community.CommunityReportCommentOrReplyBean;
import com.brararen.idream.model.community.CommentListBean;
import com.brararen.idream.model.community.PostDetailBean;
import com.brararen.idream.model.community.ReplyPageBean;
import com.brararen.idream.ui.base.BaseActivity;
import com.brararen.idream.ui.challenge.SoftKeyboardListener;
import com.brararen.idream.ui.login.activity.LoginActivity;
import com.brararen.idream.ui.main.fragment.commnutity_pager.adapter.CommunityDreamTalkDetailsReplyAdapter;
import com.brararen.idream.ui.main.fragment.commnutity_pager.adapter.CommunityHotCommentAdapter;
import com.brararen.idream.ui.main.fragment.commnutity_pager.presenter.CommentActionPresenter;
import com.brararen.idream.ui.main.fragment.commnutity_pager.presenter.CommunityCommentView;
import com.brararen.idream.ui.widget.filter.SensitiveWordChecker;
import com.brararen.idream.ui.widget.xrecyclerview.XRecyclerViewSimple;
import com.brararen.idream.utils.ActivityAnimUtils;
import com.brararen.idream.utils.DateUtils3;
import com.brararen.idream.utils.dialog.*;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.SnailLogger;
import com.brararen.idream.utils.StringUtils2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 热门评论
 */

public class CommunityHotCommentActivity extends BaseActivity implements CommunityCommentView {

    @BindView(R.id.mRv_community_dreamtalk_details)
    XRecyclerViewSimple mRvCommunityDreamtalkDetails;
    @BindView(R.id.mRl_rootview)
    LinearLayout mRlRootview;
    @BindView(R.id.mEt_input)
    EditText mEtInput;
    @BindView(R.id.mBtn_send)
    Button mBtnSend;
    /**
     * Bar holding the input and send button; shown when the keyboard opens or a reply target is
     * picked, hidden when the keyboard closes, and its window bounds decide which taps count as
     * outside the input.
     */
    @BindView(R.id.mLl_container)
    LinearLayout mLlContainer;
    private Unbinder unbinder;

    private CommunityHotCommentAdapter adapter;
    /**
     * List the adapter is given; the sticky event appends to it, and commentPosition values from
     * row events index into it, so its order must match the rows those events came from.
     */
    private List<CommunityCommentBean> comments = new ArrayList<>();
    /**
     * Replaced by the last sticky CommentListBean's list; apart from being appended to comments it
     * is only logged.
     */
    private List<CommunityCommentBean> hotComments = new ArrayList<>();
    /**
     * Replaced by the "DREAM_TALK" extra; its ids feed every load, publish and report request and
     * the host check on new replies.
     */
    private CommunityCommentHeaderBean dreamTalkHeader = new CommunityCommentHeaderBean();
    private SoftKeyboardListener keyboardHelper;
    private LinearLayoutManager layoutManager;
    private InputMethodManager inputMethodManager;
    private CommentActionPresenter presenter;
    /**
     * Rebuilt on each send and kept so onPublishSuccess can copy its content and region into the
     * reply row it adds locally.
     */
    private CommunityCommentParamsBean commentParams; // 评论参数
    private String city;
    /**
     * Either "COMMENT" or "REPLY"; onDeleteSuccess uses it to choose between removing
     * selectedComment and removing selectedReply.
     */
    private String deleteType = ""; // 删除类型
    /**
     * Either "COMMENT" or "REPLY"; the report callbacks use it to choose whether selectedComment
     * or selectedReply gets its isReport flag changed.
     */
    private String reportType = ""; // 举报类型
    private CommunityCommentBean selectedComment;
    private CommunityReplyBean selectedReply;
    /**
     * replies, replyAdapter and hiddenReplies are taken from a DELETE ReplyPageBean and are only
     * read by onDeleteSuccess to update that row's reply list.
     */
    private List<CommunityReplyBean> replies;
    private CommunityDreamTalkDetailsReplyAdapter replyAdapter;
    private List<CommunityReplyBean> hiddenReplies;
    private SVProgressHUD progressHud;
    private Context appContext = SnailSleepApplication.getApplicationInstance().getApplicationContext();
    /**
     * Holds only comments delivered through showHotComments, so a refresh can remove exactly those
     * and keep the sticky-seeded ones.
     */
    private List<CommunityCommentBean> loadedComments = new ArrayList<>();
    /**
     * Page of the next hot-comment request. The first request uses 2, and onLoadMore increments
     * before asking, so pages go 2, 3, 4. onRefresh resets it to 1, so the next load-more asks for
     * 2 again.
     */
    private int page = 2;
    /**
     * Like icon most recently tapped in the list; every like and unlike callback makes it
     * clickable again.
     */
    private ImageView likeView;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_community_hot_comment);
        Intent intent = getIntent();
        if (intent != null) {
            // Replaces the field's empty list; the unchecked cast relies on the caller putting a
            // List<String> under "ALL_UP".
            allUpIds = (List<String>) intent.getSerializableExtra("ALL_UP");
            dreamTalkHeader = (CommunityCommentHeaderBean) intent.getSerializableExtra("DREAM_TALK");
            city = intent.getStringExtra("CITY");
        }
        progressHud = new SVProgressHUD(this);
        KeyboardResizeHelper.attach(this);
        unbinder = ButterKnife.bind(this);
        // Registering here also delivers any sticky CommentListBean already posted, through
        // onEventMessage.
        EventBus.getDefault().register(this);
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Watches the root layout for the keyboard opening and closing; its callbacks are attached
        // in obtainData.
        keyboardHelper = new SoftKeyboardListener(mRlRootview, this);
        presenter = new CommentActionPresenter(this);
    }

    @Override
    protected void initData() {
        initRecyclerView();
    }

    private void initRecyclerView() {
        // 线性布局
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvCommunityDreamtalkDetails.setLayoutManager(layoutManager);
        // 适配器
        adapter = new CommunityHotCommentAdapter(this, presenter);
        adapter.setProgressHud(progressHud);
        mRvCommunityDreamtalkDetails.setAdapter(adapter);
        adapter.setHeader(dreamTalkHeader); // 头部文本
        // Passes the same list object that the sticky event fills and that onDeleteSuccess and the
        // send handler use.
        adapter.setComments(comments); // 评论

        // 评论操作监听
        adapter.setCommentActionListener(new CommunityHotCommentAdapter.OnCommentActionListener() {

            @Override
            public void onDelete(CommunityCommentBean comment) {
                // Only records the target and shows the HUD; no request is sent from here, and
                // onDeleteSuccess later removes selectedComment from comments because deleteType
                // is "COMMENT".
                deleteType = "COMMENT"; // 删除评论
                selectedComment = comment;
                progressHud.showWithStatus(getString(R.string.comment_deleting));
            }

            @Override
            public void onReport(CommunityCommentBean comment) {
                // Only records the target; onReportSuccess or onReportFailed later set its
                // isReport flag.
                reportType = "COMMENT";
                selectedComment = comment;
                progressHud.showWithStatus(getString(R.string.report_ing));
            }
        });

        // 点赞后不可二次点击
        adapter.setUpImageListener(new CommunityHotCommentAdapter.OnUpImageListener() {
            @Override
            public void onUpClicked(ImageView upImg) {
                // Kept so resetLikeView can re-enable the icon once the presenter answers.
                likeView = upImg;
            }
        });

        // 下拉刷新和上拉加载更多
        mRvCommunityDreamtalkDetails.setPullRefreshEnabled(true);
        mRvCommunityDreamtalkDetails.setLoadingMoreEnabled(true);
        mRvCommunityDreamtalkDetails.setLoadingListener(new XRecyclerViewSimple.LoadingListener() {
            @Override
            public void onRefresh() {
                // Nothing is requested on refresh; paged results are removed and the spinner ends
                // at once. Example: 5 sticky comments plus two loaded pages of 10 make 25 in
                // comments, and after refresh only the 5 remain.
                page = 1;
                if (loadedComments != null && loadedComments.size() > 0) {
                    comments.removeAll(loadedComments);
                    loadedComments.clear();
                }
                mRvCommunityDreamtalkDetails.refreshComplete();
                SnailLogger.debug("mPager=" + page);
            }

            @Override
            public void onLoadMore() {
                SnailLogger.debug("mPager=" + page);
                // Incremented before the request; onHotCommentsFailed decrements it, so if page 3
                // fails the next load-more asks for 3 again.
                page++;
                if (presenter != null) {
                    presenter.loadHotComments(dreamTalkHeader.dreamTalkId, page, dreamTalkHeader.dreamTalkUserId, allUpIds);
                }
            }
        });
    }


    @Override
    protected void initListener() {
        // First page request, with page still at its initial value; any HUD already showing is
        // dismissed so the loading status replaces it, and the load callbacks dismiss it.
        presenter.loadHotComments(dreamTalkHeader.dreamTalkId, page, dreamTalkHeader.dreamTalkUserId, allUpIds);
        if (progressHud != null) {
            if (progressHud.isShowing()) {
                progressHud.dismiss();
            }
            progressHud.showWithStatus(getString(R.string.net_request_loading));
        }
    }


    @Override
    protected void obtainData() {
        // Keeps the send button's look in step with whether the input has text.
        mEtInput.addTextChangedListener(inputWatcher);
        // 键盘监听，只用于控制评论框的显示
        keyboardHelper.addListener(new SoftKeyboardListener.KeyboardCallback() {
            @Override
            public void onKeyboardShown(int keyboardHeight) {
                SnailLogger.debugTagged("TAG", "onSoftKeyboardOpened: 键盘显示");
                // The bar is shown even for users who are not logged in; those users are sent to
                // the login page as well.
                mLlContainer.setVisibility(View.VISIBLE);

                String userUnique = PrefsUtils.getString(SnailSleepApplication.getApplicationInstance().getApplicationContext(), "LOGIN_USER", "");
                // 启动登录页面
                // 判断是否是匿名登录
                if (userUnique == null || TextUtils.isEmpty(userUnique) || "default".equals(userUnique)) {
                    Intent intent = new Intent(CommunityHotCommentActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            }

            @Override
            public void onKeyboardHidden() {
                SnailLogger.debugTagged("TAG", "onSoftKeyboardOpened: 键盘隐藏");
                mLlContainer.setVisibility(View.GONE);
                mEtInput.setText("");
                mEtInput.setHint("输入评论");
                replyType = "";
                replyHint = "";
            }
        });
        // System back returns the same RESULT_OK and "CHANGE" extra as the back icon, so the
        // caller learns of edits either way.
        setBackPressListener(new BackPressListener() {
            @Override
            public void onBack() {
                Intent i = new Intent();
                i.putExtra("CHANGE", dataChanged);
                setResult(RESULT_OK, i);
                finish();
                ActivityAnimUtils.exitToBottom(CommunityHotCommentActivity.this);
            }
        });
    }


    @Override
    protected void onDestroy() {
        if (adapter != null) {
            // Listeners, the text watcher and the HUD are released before unbinding views.
            adapter.clearListeners();
        }
        if (mEtInput != null) {
            mEtInput.removeTextChangedListener(inputWatcher);
            mEtInput = null;
            inputWatcher = null;
        }
        if (progressHud != null) {
            if (progressHud.isShowing()) {
                progressHud.dismiss();
            }
            progressHud = null;
        }
        unbinder.unbind();
        // Removes every sticky event on the default bus, not only CommentListBean, so a new
        // instance of this screen gets no stale comment list.
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 内容编辑框监听
     */
    TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Set to the inactive look before every change; onTextChanged then switches to the
            // active look when the new text is non-empty.
            mBtnSend.setTextColor(getColorRes(R.color.community_text_gray30_color));
            mBtnSend.setBackground(getDrawableRes(R.drawable.btn_community_no_comment_bg));
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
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


    @OnClick({R.id.iv_back, R.id.btn_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                Intent i = new Intent();
                i.putExtra("CHANGE", dataChanged);
                setResult(RESULT_OK, i);
                finish();
                ActivityAnimUtils.exitToBottom(this);
                break;
            case R.id.btn_send:
                // Trimmed, so input of only spaces counts as empty and just hides the keyboard.
                String content = mEtInput.getText().toString().trim();
                if (content != null && !TextUtils.isEmpty(content)) {
                    // 过滤敏感词
                    if (SensitiveWordChecker.containsSensitiveWord(content)) {
                        hideKeyboard(this);
                        DialogHelper.showTipsDialog(CommunityHotCommentActivity.this, "TWO_ROW",
                                getString(R.string.community_edit_illegal_dream_talk_tips),
                                null, null);
                        return;
                    }
                    // 收集评论参数
                    commentParams = new CommunityCommentParamsBean();
                    commentParams.dreamTalkPostId = dreamTalkHeader.dreamTalkId; // 梦话id
                    commentParams.userId = dreamTalkHeader.operationUserId;
                    commentParams.region = city; // 城市
                    commentParams.content = content; // 评论内容
                    SnailLogger.debug("城市：/" + city);
                    SnailLogger.debug("mPosition=" + commentPosition);
                    // 判断是一级评论还是对于评论的回复
                    if ("comment_reply".equals(replyType)) {
                        // commentPosition must still index the same comment the row event referred
                        // to.
                        CommunityCommentBean comment = comments.get(commentPosition); // 评论
                        commentParams.parent = comment.unique; // 评论的ID
                        commentParams.replyUser = comment.userUnique; //评论的用户的ID
                        commentParams.replyUserName = comment.userName; //评论的用户的昵称
                        presenter.publishComment(commentParams);
                    } else if ("reply_reply".equals(replyType)) {
                        // 回复评论的回复
                        CommunityCommentBean commentBean = comments.get(commentPosition);
                        commentParams.parent = commentBean.unique; // 评论的ID
                        // replyPosition indexes the replies list of that same comment.
                        CommunityReplyBean communityReplyBean = comments.get(commentPosition).mCommunityReplyBeanList.get(replyPosition);  //评论的回复
                        commentParams.replyUser = communityReplyBean.userUnique; //回复的用户的ID
                        commentParams.replyUserName = communityReplyBean.userName; //回复的用户的昵称
                        presenter.publishComment(commentParams);
                    } else {
                        presenter.publishComment(commentParams);
                    }
                    if (progressHud != null && progressHud.isShowing() == true) {
                        progressHud.dismiss();
                    }
                    // replyType is copied here because hiding the keyboard runs onKeyboardHidden,
                    // which clears replyType before the presenter answers; onPublishSuccess reads
                    // this copy.
                    mBuffer.setLength(0);
                    mBuffer.append(replyType);
                    SnailLogger.debug("mBuffer" + mBuffer.toString());
                    // The "commenting" status stays until one of the publish callbacks dismisses
                    // it.
                    progressHud.showWithStatus(getString(R.string.commenting));
                }
                // Runs whether or not anything was sent.
                hideKeyboard(this);
                break;
        }
    }

    /**
     * Reply type as it was at send time, read by onPublishSuccess.
     */
    private StringBuffer mBuffer = new StringBuffer();
    /**
     * Index into comments of the comment being replied to, taken from the event's replyCount
     * field.
     */
    private int commentPosition;
    private String replyType = ""; // 回复类型
    private String replyHint = ""; // 输入框默认提示文字
    /**
     * Taken from the event's likeCount field and set only for "reply_reply" events.
     */
    private int replyPosition;   // 回复在回复集合中的位置

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEventComment(PostDetailBean event) {
        replyType = event.getTitle();
        replyHint = event.getContent();
        commentPosition = event.getReplyCount();

        // 评论评论
        if ("comment_reply".equals(replyType)) {
            mLlContainer.setVisibility(View.VISIBLE);
            showKeyboard(mEtInput);
            mEtInput.setHint(replyHint);
        } else if ("reply_reply".equals(replyType)) {// 回复回复
            mLlContainer.setVisibility(View.VISIBLE);
            replyPosition = event.getLikeCount();
            showKeyboard(mEtInput);
            mEtInput.setHint(replyHint);
        } else {// 评论梦话
            // Clears the hint but leaves replyType at the received value, which the send handler
            // treats as a top-level comment.
            mLlContainer.setVisibility(View.GONE);
            replyHint = "";
            mEtInput.setHint("输入评论");
        }
    }

    /**
     * Set true by every successful publish, delete or report and by successful like and unlike,
     * and returned to the caller as "CHANGE".
     */
    private boolean dataChanged = false; // change 标志
    /**
     * Overwritten by the "ALL_UP" extra and passed to every hot-comment load.
     */
    private List<String> allUpIds = new ArrayList<>();

    /**
     * 回复相关操作事件
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEventReplyOperation(ReplyPageBean event) {
        // 解析回复参数
        selectedReply = event.reply;
        String text = event.text;
        // 删除
        if ("DELETE".equals(text)) {
            deleteType = "REPLY";
            progressHud.showWithStatus(getString(R.string.comment_deleting));
            replies = event.replies;
            replyAdapter = event.adapter;
            hiddenReplies = event.hotReplies;
            // Deletes by the reply's unique together with its author's unique; the lists and
            // adapter saved above let onDeleteSuccess update that row.
            presenter.deleteComment(selectedReply.unique,
                    selectedReply.userUnique);
        } else if ("REPORT".equals(text)) { // 举报
            reportType = "REPLY";
            progressHud.showWithStatus(getString(R.string.report_ing));
            CommunityReportCommentOrReplyBean source = new CommunityReportCommentOrReplyBean();
            source.dreamTalkPostId = dreamTalkHeader.dreamTalkId;
            source.commentId = selectedReply.unique; // 这里用回复的Unique
            source.userId = PrefsUtils.getString("LOGIN_USER", "");
            // The event's position field is sent as the report reason.
            source.reason = event.position;
            presenter.reportComment(source);
        }
    }

    /**
     * 打开软键盘
     *
     * @param mEtInput
     */
    public void showKeyboard(EditText mEtInput) {
        // 设置可获得焦点
        mEtInput.setFocusable(true);
        // The view is made focusable first, because requestFocus has no effect on a view that
        // cannot take focus.
        mEtInput.setFocusableInTouchMode(true);
        // 请求获得焦点
        mEtInput.requestFocus();
        inputMethodManager.showSoftInput(mEtInput, 0);
    }

    /**
     * 关闭软键盘
     */
    public void hideKeyboard(Context c) {
        // The send button is reset to the inactive look even if text remains in the input.
        mBtnSend.setTextColor(getColorRes(R.color.community_text_gray30_color));
        mBtnSend.setBackground(getDrawableRes(R.drawable.btn_community_no_comment_bg));
        if (c != null && c instanceof Activity) {
            // Only the view that has focus is cleared and its window's keyboard hidden; with
            // nothing focused the call does nothing beyond the button reset.
            if (((Activity) c).getCurrentFocus() != null) {
                try {
                    View view = ((Activity) c).getCurrentFocus();
                    InputMethodManager manager = (InputMethodManager) view.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    view.clearFocus();
                    manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 点击非输入框区域，回复框消失
     *
     * @param ev
     * @return
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On ACTION_DOWN a tap outside the input bar closes the keyboard before normal dispatch;
        // other actions go to the window and then onTouchEvent as Activity does by default.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutsideInput(v, ev)) {
                hideKeyboard(this);
            }
            return super.dispatchTouchEvent(ev);
        }

        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }


    /**
     * 输入框获得焦点时，判断点击是否落在评论框区域之外
     *
     * @param v
     * @param event
     * @return
     */
    public boolean isTouchOutsideInput(View v, MotionEvent event) {
        // Only applies when an EditText has focus; otherwise it returns false and the keyboard
        // stays.
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            mLlContainer.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + mLlContainer.getHeight(),
                    right = left + mLlContainer.getWidth();
            SnailLogger.debugTagged("坐标", "event.getX()=" + event.getX() + "/event.getY()=" + event.getY());
            SnailLogger.debugTagged("坐标", "left=" + left + "right=" + right + "top=" + top + "bottom" + bottom);
            // Bounds are strict, so a tap exactly on an edge counts as outside. Example: a bar at
            // top 1500 and height 120 has bottom 1620, so y = 1500 hides the keyboard while y =
            // 1501 does not.
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    /**
     * 评论创建成功后，监听器
     *
     * @param commentUnique
     */
    @Override
    public void onPublishSuccess(String commentUnique) {
        // Marked changed before the user check, so an anonymous user's success still reports a
        // change but adds no local row.
        dataChanged = true;
        String userUnique = PrefsUtils.getString(appContext, "LOGIN_USER", "");
        // 评论状态
        if (userUnique == null || TextUtils.isEmpty(userUnique) || "default".equals(userUnique)) {

        } else {
            // 获取昵称、头像、id、性别
            if ("comment_reply".equals(mBuffer.toString())) {
                // 对评论的评论显示
                CommunityReplyBean replyBean = new CommunityReplyBean();
                // 评论id
                replyBean.unique = commentUnique;
                // 用户id
                replyBean.userUnique = userUnique;
                // 用户昵称
                List<IDreamUser> uniques = SleepDaoFactory.iDreamUserDao.queryBuilder().where(IDreamUserDao.Properties.Unique.eq(userUnique)).list();
                if (uniques != null && uniques.size() > 0) {
                    IDreamUser user = uniques.get(0);
                    String name = user.getUserName();
                    if (name == null || StringUtils2.isBlankText(name)) {
                        replyBean.userName = getResources().getString(R.string.empty_name);
                    } else {
                        replyBean.userName = name;
                    }
                    // 头像
                    String head = user.getUserHeadImageUrl();
                    // A literal "null" string is treated like a missing avatar.
                    if (head == null || TextUtils.isEmpty(head) || "null".equals(head)) {
                        replyBean.userAvatar = "";
                    } else {
                        replyBean.userAvatar = head;
                    }
                    // 性别
                    String gender = user.getGender();
                    // Only "MALE" stays male; null, empty, "null" and any other value become
                    // "FEMALE". For example "UNKNOWN" gives "FEMALE".
                    if (gender == null || TextUtils.isEmpty(gender) || "null".equals(gender)) {
                        replyBean.userGender = "FEMALE";
                    } else {
                        // 性别
                        if ("MALE".equals(gender)) {
                            replyBean.userGender = "MALE";
                        } else if ("FEMALE".equals(gender)) {
                            replyBean.userGender = "FEMALE";
                        } else {
                            replyBean.userGender = "FEMALE";
                        }
                    }
                    // 点赞数
                    replyBean.upNums = 0L;
                    // 文本
                    replyBean.content = commentParams.content;
                    // 用户位置
                    replyBean.userRegion = commentParams.region;
                    // 发表时间
                    replyBean.created = DateUtils3.formatRelativeTime(System.currentTimeMillis());
                    // 是否为作者
                    if (userUnique.equals(dreamTalkHeader.dreamTalkUserId)) {
                        replyBean.isHost = true;
                    } else {
                        replyBean.isHost = false;
                    }
                    // 评论的评论
                    CommunityCommentBean commentBean = comments.get(commentPosition);
                    // 回复的名字
                    replyBean.replyUserName = commentBean.userName;
                    replyBean.replyUserUnique = commentBean.userUnique;
                    // The addressee is the author of the comment at commentPosition, which
                    // therefore must not have moved since the send.
                    adapter.showReplyAt(replyBean, commentPosition);
                }

            } else if ("reply_reply".equals(mBuffer.toString())) {
                // 对回复的回复显示
                CommunityReplyBean replyBean = new CommunityReplyBean();
                // 评论id
                replyBean.unique = commentUnique;
                // 用户id
                replyBean.userUnique = userUnique;
                // 用户昵称
                List<IDreamUser> uniques = SleepDaoFactory.iDreamUserDao.queryBuilder().where(IDreamUserDao.Properties.Unique.eq(userUnique)).list();
                if (uniques != null && uniques.size() > 0) {
                    IDreamUser user = uniques.get(0);
                    String name = user.getUserName();
                    if (name == null || StringUtils2.isBlankText(name)) {
                        replyBean.userName = getResources().getString(R.string.empty_name);
                    } else {
                        replyBean.userName = name;
                    }
                    // 头像
                    String head = user.getUserHeadImageUrl();
                    if (head == null || TextUtils.isEmpty(head) || "null".equals(head)) {
                        replyBean.userAvatar = "";
                    } else {
                        replyBean.userAvatar = head;
                    }
                    // 性别
                    String gender = user.getGender();
                    if (gender == null || TextUtils.isEmpty(gender) || "null".equals(gender)) {
                        replyBean.userGender = "FEMALE";
                    } else {
                        // 性别
                        if ("MALE".equals(gender)) {
                            replyBean.userGender = "MALE";
                        } else if ("FEMALE".equals(gender)) {
                            replyBean.userGender = "FEMALE";
                        } else {
                            replyBean.userGender = "FEMALE";
                        }
                    }
                    // 点赞数
                    replyBean.upNums = 0L;
                    // 文本
                    replyBean.content = commentParams.content;
                    // 用户位置
                    replyBean.userRegion = commentParams.region;
                    // 发表时间
                    replyBean.created = DateUtils3.formatRelativeTime(System.currentTimeMillis());
                    // 是否为作者
                    if (userUnique.equals(dreamTalkHeader.dreamTalkUserId)) {
                        replyBean.isHost = true;
                    } else {
                        replyBean.isHost = false;
                    }
                    // 回复的名字
                    replyBean.replyUserName = comments.get(commentPosition).mCommunityReplyBeanList.get(replyPosition).userName;
                    replyBean.replyUserUnique = comments.get(commentPosition).mCommunityReplyBeanList.get(replyPosition).userUnique;
                    adapter.addReply(replyBean, commentPosition);
                    // A negative offset places the comment's top 500 pixels above the list's top
                    // edge, so the lower part of the row, where the new reply sits, stays in view.
                    layoutManager.scrollToPositionWithOffset(commentPosition,-500);
                }
            }
        }
        if (progressHud != null && progressHud.isShowing() == true) {
            progressHud.dismiss();
        }
        // The "commenting" HUD is dismissed first so the success message replaces it.
        progressHud.showSuccessWithStatus(getString(R.string.comment_success));
    }


    @Override
    public void onPublishUserInvalid() {
        SnailLogger.debug("创建评论失败用户非法");
        if (progressHud != null && progressHud.isShowing() == true) {
            progressHud.dismiss();
        }
        progressHud.showInfoWithStatus(getString(R.string.comment_failed));
    }

    @Override
    public void onPublishReplyUserInvalid() {
        SnailLogger.debug("创建评论失败回复者非法");
        if (progressHud != null && progressHud.isShowing() == true) {
            progressHud.dismiss();
        }
        progressHud.showInfoWithStatus(getString(R.string.comment_failed));
    }

    @Override
    public void onPublishContentInvalid() {
        SnailLogger.debug("创建评论失败内容非法");
        if (progressHud != null && progressHud.isShowing() == true) {
            progressHud.dismiss();
        }
        progressHud.showInfoWithStatus(getString(R.string.comment_failed));
    }

    @Override
    public void onPublishRegionInvalid() {
        SnailLogger.debug("创建评论失败城市非法");
        if (progressHud != null && progressHud.isShowing() == true) {
            progressHud.dismiss();
        }
        progressHud.showInfoWithStatus(getString(R.string.comment_failed));
    }

    @Override
    public void onPublishFailed() {
        SnailLogger.debug("创建评论失败其他原因");
        if (progressHud != null && progressHud.isShowing() == true) {
            progressHud.dismiss();
        }
        progressHud.showInfoWithStatus(getString(R.string.comment_failed));
    }

    @Override
    public void onDeleteSuccess() {
        dataChanged = true;
        if ("COMMENT".equals(deleteType)) {
            comments.remove(selectedComment);
            adapter.notifyDataSetChanged();
        } else if ("REPLY".equals(deleteType)) {
            // When the row is expanded the reply may be in both lists, so it is removed from both;
            // when collapsed, only from the visible list.
            if (replyAdapter.isExpanded()) {
                replies.remove(selectedReply);
                if (hiddenReplies.contains(selectedReply)) {
                    hiddenReplies.remove(selectedReply);
                }
            } else {
                replies.remove(selectedReply);
            }
            // If the visible list empties while hidden replies remain, they are moved in and the
            // row marked expanded. Example: collapsed with 1 visible and 3 hidden, deleting the
            // visible one leaves 3 visible, none hidden, expanded.
            if (replies.size() == 0 && hiddenReplies.size() > 0) {
                replies.addAll(hiddenReplies);
                hiddenReplies.clear();
                replyAdapter.setExpanded(true);
            }
            replyAdapter.notifyDataSetChanged();
        }
        if (progressHud != null && progressHud.isShowing() == true) {
            progressHud.dismiss();
        }
        progressHud.showSuccessWithStatus(getString(R.string.delete_success));
    }

    @Override
    public void onCommentNotExists() {
        if (progressHud != null && progressHud.isShowing() == true) {
            progressHud.dismiss();
        }
        progressHud.showInfoWithStatus(getString(R.string.delete_failed));
    }

    @Override
    public void onDeleteFailed() {
        if (progressHud != null && progressHud.isShowing() == true) {
            progressHud.dismiss();
        }
        progressHud.showInfoWithStatus(getString(R.string.delete_failed));
    }

    @Override
    public void onReportSuccess() {
        // Only the flag on the selected item is set here; no list refresh is triggered.
        dataChanged = true;
        if ("COMMENT".equals(reportType)) {
            // 设置状态
            selectedComment.isReport = true;
        } else if ("REPLY".equals(reportType)) {
            // 设置状态
            selectedReply.isReport = true;
        }
        if (progressHud != null && progressHud.isShowing() == true) {
            progressHud.dismiss();
        }
        progressHud.showSuccessWithStatus(getString(R.string.report_success));
    }

    @Override
    public void onReportFailed() {
        // Resets the same flag the success path would have set, on whichever item reportType
        // names.
        if ("COMMENT".equals(reportType)) {
            // 设置状态
            selectedComment.isReport = false;
        } else if ("REPLY".equals(reportType)) {
            // 设置状态
            selectedReply.isReport = false;
        }
        if (progressHud != null && progressHud.isShowing() == true) {
            progressHud.dismiss();
        }
        progressHud.showInfoWithStatus(getString(R.string.report_failed));
    }

    @Override
    public void onThumbUpSuccess() {
        dataChanged = true;
        SnailLogger.debug("点赞评论成功");
        resetLikeView();
    }

    @Override
    public void onThumbUpFailed() {
        SnailLogger.debug("点赞评论失败");
        resetLikeView();
    }

    @Override
    public void onCancelThumbUpSuccess() {
        dataChanged = true;
        SnailLogger.debug("取消点赞评论成功");
        resetLikeView();
    }

    @Override
    public void onCancelThumbUpFailed() {
        SnailLogger.debug("取消点赞评论失败");
        resetLikeView();
    }

    private void resetLikeView() {
        if (likeView != null) {
            likeView.setClickable(true);
        }
    }

    @Override
    public void showHotComments(List<CommunityCommentBean> comments) {
        // Recorded before being handed to the adapter so a later refresh can remove exactly this
        // page. The parameter hides the comments field here.
        loadedComments.addAll(comments);
        adapter.addComments(comments);
        mRvCommunityDreamtalkDetails.loadMoreComplete();
        if (progressHud != null && progressHud.isShowing() == true) {
            progressHud.dismiss();
        }
    }

    @Override
    public void onHotCommentsEmpty() {
        // Turns off further load-more; page keeps its value, so the empty page is not asked for
        // again.
        mRvCommunityDreamtalkDetails.setNoMore(true);
        if (progressHud != null && progressHud.isShowing() == true) {
            progressHud.dismiss();
        }
    }

    @Override
    public void onHotCommentsFailed() {
        // Undoes the increment from onLoadMore so the same page is retried on the next load-more.
        page--;
        mRvCommunityDreamtalkDetails.loadMoreComplete();
        if (progressHud != null) {
            if (progressHud.isShowing() == true) {
                progressHud.dismiss();
            }
            progressHud.showInfoWithStatus(getString(R.string.dreamtalk_detail_failed));
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMessage(CommentListBean bean) {
        if (bean != null) {
            hotComments = bean.comments;
            comments.addAll(hotComments);
        }
        SnailLogger.debug("CommunityHotMoreEvent=" + hotComments + "/" + dreamTalkHeader + "/" + presenter + "/" + city);
    }

    @Override
    public Activity getActivityContext() {
        return CommunityHotCommentActivity.this;
    }
}
