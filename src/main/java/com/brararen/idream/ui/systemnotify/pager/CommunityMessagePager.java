/*
 * Shows the signed-in user's community notifications and opens the related talk when one is
 * tapped. One list, mList, is shared by the page presenter, which fills it, and by the adapter,
 * which renders it, and the view callbacks (showdata, showMore, onError) only update the footer
 * and stop the refresh spinner. Tapping a row asks a second presenter for the comment details. Its
 * result arrives through getCommentMessageDetailsSuccess or one of three failure callbacks, and
 * these close the progress HUD and then either open the detail screen or show a message.
 * Pull-to-refresh, becoming visible and the adapter's retry all reload the first page.
 */
package com.brararen.idream.ui.systemnotify.pager;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brararen.idream.R;
import com.brararen.idream.model.community.CommentWrapper;
import com.brararen.idream.data.network.model.community.CommunityCommentBean;
import com.brararen.idream.data.network.model.community.CommunityCommentHeaderBean;
import com.brararen.idream.data.network.model.item.CommunityMessageItem;
import com.brararen.idream.ui.adapter.BaseRecyclerAdapter;
import com.brararen.idream.ui.adapter.SimpleRecyclerAdapter;
import com.brararen.idream.ui.base.BaseFragment;
import com.brararen.idream.ui.main.fragment.commnutity_pager.activity.CommunityDreamTalkDetailsActivity;
import com.brararen.idream.ui.main.fragment.commnutity_pager.presenter.CommunityMessageDetailsPresenter;
import com.brararen.idream.ui.main.fragment.commnutity_pager.presenter.CommentDetailsView;
import com.brararen.idream.ui.systemnotify.message.CommunityMessagePresenter;
import com.brararen.idream.ui.systemnotify.message.CommunityMessageView;
import com.brararen.idream.ui.widget.xrecyclerview.XRecyclerView;
import com.brararen.idream.utils.StringUtils2;
import com.brararen.idream.utils.DateUtils2;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.SnailLogger;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 社区消息列表
 */

public class CommunityMessagePager extends BaseFragment implements CommentDetailsView, CommunityMessageView {

    @BindView(R.id.listview_community_message)
    XRecyclerView listviewCommunityMessage;
    @BindView(R.id.ll_nodata_list)
    LinearLayout llNodataList;

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView, which nulls the
     * two bound views.
     */
    Unbinder unbinder;

    /**
     * Receives this fragment as its view, so the presenter's results come back through showdata,
     * showMore and onError.
     */
    CommunityMessagePresenter presenter = new CommunityMessagePresenter(this);
    SimpleRecyclerAdapter<CommunityMessageItem> mAdapter;
    /**
     * A single list instance is kept for the fragment's lifetime, because the presenter and the
     * adapter both hold this same object.
     */
    List<CommunityMessageItem> mList = new ArrayList<>();
    /**
     * Loads comment details for a tapped message and reports back through the CommentDetailsView
     * callbacks.
     */
    CommunityMessageDetailsPresenter mCommentMessagePresenter = new CommunityMessageDetailsPresenter(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // Binding must run before initView, since initView configures listviewCommunityMessage.
        unbinder = ButterKnife.bind(this, v);
        initView();
        // obtainData creates mAdapter right after initView registers the refresh listener. The
        // adapter therefore exists before the user can trigger a refresh that calls
        // mAdapter.resetLoadState.
        obtainData();
        initListener();
        return v;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads the first page every time the page becomes visible to the user.
        if (isVisibleToUser) {
            presenter.loadFirstPage();
        }
    }

    @Override
    protected int setContentLayout() {
        return R.layout.pager_community_message;
    }

    @Override
    protected void initView() {
        // Hands the shared list to the presenter before any load, so loaded pages go into the same
        // list the adapter displays.
        presenter.setMessages(mList);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listviewCommunityMessage.setLayoutManager(layoutManager);
        // With loading more disabled, the onLoadMore path below is not triggered by scrolling, so
        // only refreshes load data.
        listviewCommunityMessage.setLoadingMoreEnabled(false);
        listviewCommunityMessage.setPullRefreshEnabled(true);
        listviewCommunityMessage.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // The adapter's load state is reset before the reload begins.
                mAdapter.resetLoadState();
                presenter.loadFirstPage();
            }

            @Override
            public void onLoadMore() {
                presenter.loadNextPage();
            }
        });
    }

    @Override
    protected void initListener() {

    }


    @Override
    protected void obtainData() {
        // The adapter renders mList with community_message_item rows. Its retry, empty and loading
        // layouts are defined by the overrides below.
        mAdapter = new SimpleRecyclerAdapter<CommunityMessageItem>(mActivity, mList, R.layout.community_message_item) {
            @Override
            protected void onRetry() {
                presenter.loadFirstPage();
            }

            @Override
            public void convert(BaseRecyclerAdapter.BaseViewHolder holder, CommunityMessageItem item, int position) {
                holder.setText2(R.id.tv_massage_user_name, item.getSenderName());
                holder.loadImage(R.id.iv_massage_user_head, item.getSenderAvatar());

                // Builds a verb phrase from the item's type. Any type not listed here leaves the
                // prefix empty, so only the quoted content is shown.
                String action = "";
                switch (item.getType()) {
                    case "GOOD"://XX赞了XX的话题
                        action += mActivity.getString(R.string.thumbs_post);
                        break;
                    case "COMMENT"://XX评论了您的话题XX：
                        action += mActivity.getString(R.string.comment_post);
                        break;
                    case "CGOOD":
                        action += mActivity.getString(R.string.thumbs_comment);
                        break;
                    case "REPLY"://XX回复了您的评论XX：
                        action += mActivity.getString(R.string.comment_replay);
                        break;
                    case "NOTIFY"://新的 说说 中提到了您
                        action += mActivity.getString(R.string.refer_you);
                        break;
                    default:
                        break;
                }
                // The row text is the action prefix followed by the content in double quotes. For
                // example, a COMMENT item with content hi shows the comment_post string followed
                // by "hi" in quotes.
                holder.setText2(R.id.content, action + "\"" + item.getContent() + "\""
                );
                // The same timestamp appears twice: with hours and minutes inside the item, and as
                // a date only for the row's time header.
                holder.setText2(R.id.tv_item_message_time, DateUtils2.formatMillis(item.getCreated(), "yyyy-MM-dd HH:mm"));
                holder.setText2(R.id.tv_message_time, DateUtils2.formatMillis(item.getCreated(), "yyyy-MM-dd"));
                holder.setItemClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // The account comes from the LOGIN_USER preference, with an empty default
                        // when the user is not logged in.
                        String account = PrefsUtils.getString("LOGIN_USER", "");
                        String unique = item.getUnique();
                        String type = item.getType();

                        // All three values must be non-blank to request details. If any is blank,
                        // an account error is shown and no request is sent.
                        if (StringUtils2.isBlankText(account) || StringUtils2.isBlankText(unique) || StringUtils2.isBlankText(type)) {
                            if (mSvProgressHUD != null) {
                                mSvProgressHUD.showInfoWithStatus(getResources().getString(R.string.error_account));
                            }
                            // The click is reported to the SensorsData auto-track helper on both
                            // the early-return path and the normal path.
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }

                        if (mSvProgressHUD != null) {
                            // Closes any HUD that is already showing before displaying the loading
                            // status, so only one status is visible.
                            if (mSvProgressHUD.isShowing()) {
                                mSvProgressHUD.dismiss();
                            }
                            mSvProgressHUD.showWithStatus(getResources().getString(R.string.net_request_loading));
                        }

                        // The result comes back asynchronously through
                        // getCommentMessageDetailsSuccess or one of the three
                        // getCommentMessageDetailsFailed callbacks, which close this loading HUD.
                        mCommentMessagePresenter.loadDetails(account, unique, type);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }

            @Override
            protected int getEmptyLayoutId() {
                return R.layout.empty_message;
            }

            @Override
            protected int getLoadingLayoutId() {
                // The loading state uses the no-network layout.
                return R.layout.no_net_layout;
            }
        };
        listviewCommunityMessage.setAdapter(mAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The bound view fields become null here, so nothing may touch them after the view is
        // destroyed.
        unbinder.unbind();
    }

    @Override
    public void showdata(List<CommunityMessageItem> list) {
        // The list is cleared and refilled in place rather than replaced, because the presenter
        // and the adapter keep references to this exact list.
        mList.clear();
        mList.addAll(list);
        mAdapter.showEndFooter();
        listviewCommunityMessage.refreshComplete();
    }

    @Override
    public void showMore(List<CommunityMessageItem> list) {
        // Appends the next page to the end of the shared list, keeping the rows already loaded.
        mList.addAll(list);
        mAdapter.showEndFooter();
        listviewCommunityMessage.loadMoreComplete();
    }

    @Override
    public void onError(Throwable throwable) {
        // Stops both the refresh and the load-more indicators, because the failed request could
        // have come from either one.
        mAdapter.showEndFooter();
        listviewCommunityMessage.refreshComplete();
        listviewCommunityMessage.loadMoreComplete();
    }

    @Override
    public void getCommentMessageDetailsSuccess(CommunityCommentHeaderBean headerBean, CommunityCommentBean commentBean) {
        // Closes the loading HUD that was opened when the row was tapped.
        if (mSvProgressHUD != null && mSvProgressHUD.isShowing()) {
            mSvProgressHUD.dismiss();
        }

        SnailLogger.error("messageCommentBean=" + commentBean);

        Intent intent = new Intent(getContext(), CommunityDreamTalkDetailsActivity.class);
        // The header bean travels as an intent extra under the key DreamTalkDetails.
        intent.putExtra("DreamTalkDetails", headerBean);
        CommentWrapper wrapper = new CommentWrapper();
        wrapper.comment = commentBean;
        // The comment travels as a sticky EventBus event instead of an intent extra. A sticky
        // event stays available, so the activity can still receive it after it starts and
        // registers.
        EventBus.getDefault().postSticky(wrapper);
        getContext().startActivity(intent);
    }

    @Override
    public void getCommentMessageDetailsFailedOfOthers() {
        // Each of the three failure callbacks differs only in the string resource it passes to the
        // shared helper below.
        getCommentMessageDetailsFailed(getString(R.string.community_message_error));
    }

    @Override
    public void getCommentMessageDetailsFailedOfMessageNotExists() {
        getCommentMessageDetailsFailed(getString(R.string.community_message_not_exists));
    }

    @Override
    public void getCommentMessageDetailsFailedOfDreamTalkDeleted() {
        getCommentMessageDetailsFailed(getString(R.string.community_dream_talk_deleted));
    }

    /**
     * Replaces any visible HUD with the failure message. Nothing is shown when no HUD exists.
     */
    private void getCommentMessageDetailsFailed(String failedMessage) {
        if (mSvProgressHUD != null) {
            if (mSvProgressHUD.isShowing()) {
                mSvProgressHUD.dismiss();
            }
            mSvProgressHUD.showInfoWithStatus(failedMessage);
        }
    }

}
