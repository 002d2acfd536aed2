/*
 * Shows the friend-message tab of the message center as a pull-to-refresh list, backed by one list
 * object that the fragment shares with its presenter and its row adapter. onCreateView binds the
 * views, sets up the list, builds the adapter and, if the tab is already visible, asks the
 * presenter for the first page; setUserVisibleHint repeats that request on later visits. The
 * presenter answers through showdata, showMore or onError, which rewrite the shared list and stop
 * the list's progress indicators. Each row shows either a like notice or a follow/friend notice,
 * chosen by the item's type string.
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
import com.brararen.idream.data.network.model.item.FriendMessageItem;
import com.brararen.idream.ui.adapter.BaseRecyclerAdapter;
import com.brararen.idream.ui.adapter.SimpleRecyclerAdapter;
import com.brararen.idream.ui.base.BaseFragment;
import com.brararen.idream.ui.mylike.MyLikeActivity;
import com.brararen.idream.ui.personalhome.activity.PersonalHomePageActivity;
import com.brararen.idream.ui.systemnotify.message.FriendMessagePresenter;
import com.brararen.idream.ui.systemnotify.message.FriendMessageView;
import com.brararen.idream.ui.systemnotify.adapter.FriendsMessageAdapter;
import com.brararen.idream.ui.widget.xrecyclerview.XRecyclerView;
import com.brararen.idream.utils.DateUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心 朋友消息页
 */
public class FriendsMessagePager extends BaseFragment implements FriendMessageView {

    /**
     * Pull-to-refresh list of messages; ButterKnife sets it on bind and sets it back to null on
     * unbind, which the presenter callbacks below check for.
     */
    @BindView(R.id.listview_friends_message)
    XRecyclerView listviewFriendsMessage;
    @BindView(R.id.ll_nodata_list)
    LinearLayout llNodataList;
    Unbinder unbinder;
    SimpleRecyclerAdapter<FriendMessageItem> mAdapter;
    FriendsMessageAdapter friendsMessageAdapter;
    /**
     * The single backing list: handed to the presenter in initView and to the adapter in
     * obtainData, then refilled in place by showdata and showMore rather than replaced.
     */
    List<FriendMessageItem> mList = new ArrayList<FriendMessageItem>();

    /**
     * Created once per fragment instance, not per view, so it survives onDestroyView; the view
     * callbacks below therefore guard against an unbound list.
     */
    FriendMessagePresenter presenter = new FriendMessagePresenter(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, v);
        // Order matters: initView hands mList to the presenter and installs the loading listener,
        // then obtainData creates mAdapter, which that listener reads only when it fires.
        initView();
        obtainData();
        initListener();
        // Covers the case where setUserVisibleHint(true) arrived before the view existed and was
        // skipped there.
        if (getUserVisibleHint()) {
            presenter.loadFirstPage();
        }
        return v;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This page loads its first page each time it becomes visible; before its view exists,
        // onCreateView does it instead.
        if (isVisibleToUser && getView() != null) {
            presenter.loadFirstPage();
        }
    }

    @Override
    protected void initView() {

        presenter.setMessages(mList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listviewFriendsMessage.setLayoutManager(layoutManager);
        // Only pull-to-refresh is turned on; onLoadMore still forwards to loadNextPage if the
        // widget calls it.
        listviewFriendsMessage.setLoadingMoreEnabled(false);
        listviewFriendsMessage.setPullRefreshEnabled(true);
        listviewFriendsMessage.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh resets the adapter's load/footer state before requesting page one again.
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
        friendsMessageAdapter = new FriendsMessageAdapter(getContext());
        mAdapter = new SimpleRecyclerAdapter<FriendMessageItem>(mActivity, mList, R.layout.friends_message_item) {
            @Override
            protected void onRetry() {
                presenter.loadFirstPage();
            }

            @Override
            protected int getEmptyLayoutId() {
                return R.layout.empty_message;
            }

            @Override
            protected int getLoadingLayoutId() {
                return R.layout.no_net_layout;
            }

            @Override
            public void convert(BaseRecyclerAdapter.BaseViewHolder holder, final FriendMessageItem item, int position) {
                // tv_message_time gets the date only, while the per-card time fields below add
                // hours and minutes.
                holder.setText2(R.id.tv_message_time, DateUtils2.formatMillis(item.getCreated(), "yyyy-MM-dd"));
                // Rows are recycled, so each branch sets both cards' visibility and the item click
                // listener explicitly; a LIKE row reused from a FOLLOW row would otherwise keep
                // the other card and the profile click.
                if ("LIKE".equals(item.getType())) {
                    // 显示点赞信息
                    holder.findView(R.id.scar_friend_attention_notify).setVisibility(View.GONE);
                    holder.findView(R.id.scar_friend_like_notify).setVisibility(View.VISIBLE);
                    holder.setText2(R.id.tv_friend_like_time, DateUtils2.formatMillis(item.getCreated(), "yyyy-MM-dd HH:mm"));
                    holder.setOnClick(R.id.friends_like_check, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(mActivity, MyLikeActivity.class));
                        }
                    });
                    holder.setItemClickListener(null);

                } else {
                    holder.findView(R.id.scar_friend_attention_notify).setVisibility(View.VISIBLE);
                    holder.findView(R.id.scar_friend_like_notify).setVisibility(View.GONE);
                    holder.loadImage(R.id.iv_massage_user_head, item.getSenderAvatar());
                    holder.setText2(R.id.tv_massage_user_name, item.getSenderName());

                    if ("FOLLOW".equals(item.getType())) {
                        holder.setText2(R.id.content, mActivity.getString(R.string.friends_message_remind));
                    } else if ("FRIEND".equals(item.getType())) {
                        holder.setText2(R.id.content, mActivity.getString(R.string.friends_message_tofriend));
                    } else {
                        // Any type other than FOLLOW or FRIEND clears the text, so a recycled row
                        // does not keep the previous sentence.
                        holder.setText2(R.id.content, "");
                    }
                    holder.setText2(R.id.tv_item_message_time, DateUtils2.formatMillis(item.getCreated(), "yyyy-MM-dd HH:mm"));
                    holder.setItemClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mActivity, PersonalHomePageActivity.class);
                            // The sender value is passed under the key USER_UNIQUE for the profile
                            // screen to read.
                            intent.putExtra("USER_UNIQUE", item.getSender());
                            startActivity(intent);
                        }
                    });

                }

            }
        };
        listviewFriendsMessage.setAdapter(mAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views; a new unbinder is made on each onCreateView, so each view is
        // unbound once.
        unbinder.unbind();
    }

    @Override
    public void showdata(List<FriendMessageItem> listdata) {
        // Replaces the whole list with the first page; the list is updated even when the view is
        // gone, so a recreated view's adapter, built on mList, shows it.
        mList.clear();
        mList.addAll(listdata);
        if (listviewFriendsMessage == null) {
            return;
        }
        // Shows the end footer and stops the pull-to-refresh spinner.
        mAdapter.showEndFooter();
        listviewFriendsMessage.refreshComplete();

    }

    @Override
    protected int setContentLayout() {
        return R.layout.pager_friends_message;
    }

    @Override
    public void showMore(List<FriendMessageItem> listdata) {
        // Appends the next page after the existing items, e.g. 20 held plus 10 received gives 30.
        mList.addAll(listdata);
        if (listviewFriendsMessage == null) {
            return;
        }
        mAdapter.showEndFooter();
        listviewFriendsMessage.loadMoreComplete();
    }

    @Override
    public void onError(Throwable e) {
        // Ends both the refresh and the load-more indicators because the error gives no sign of
        // which request failed; mList is left unchanged.
        if (listviewFriendsMessage == null) {
            return;
        }
        mAdapter.showEndFooter();
        listviewFriendsMessage.refreshComplete();
        listviewFriendsMessage.loadMoreComplete();
    }
}
