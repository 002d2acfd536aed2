/*
 * Shows the system-message tab of the message center as a list with both pull-to-refresh and
 * load-more, whose backing list is shared with the presenter and the row adapter. Unlike the
 * friends tab, it requests the first page as soon as the adapter is built in onCreateView,
 * whatever the visibility. refreshView and loadError receive no items and only update footer,
 * indicator and stored-flag state, so new data has to reach the adapter through the list given to
 * setMessages. Rows show an optional image, an optional title and the content, and open a web page
 * when the item has a URL.
 */
package com.brararen.idream.ui.systemnotify.pager;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brararen.idream.R;
import com.brararen.idream.data.network.model.item.SystemMessageItem;
import com.brararen.idream.ui.adapter.BaseRecyclerAdapter;
import com.brararen.idream.ui.adapter.SimpleRecyclerAdapter;
import com.brararen.idream.ui.base.BaseFragment;
import com.brararen.idream.ui.systemnotify.message.SystemMessagePresenter;
import com.brararen.idream.ui.systemnotify.message.SystemMessageView;
import com.brararen.idream.ui.webview.WebViewActivity;
import com.brararen.idream.ui.widget.xrecyclerview.XRecyclerView;
import com.brararen.idream.utils.PrefsUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心 系统消息页
 */
public class SystemMessagePager extends BaseFragment implements SystemMessageView {

    @BindView(R.id.listview_message)
    XRecyclerView listviewMessage;
    @BindView(R.id.ll_nodata_list)
    LinearLayout llNodataList;
    Unbinder unbinder;

    SystemMessagePresenter presenter = new SystemMessagePresenter(this);
    SimpleRecyclerAdapter<SystemMessageItem> mAdapter;


    /**
     * Given to the presenter via setMessages and to the adapter; since refreshView carries no
     * data, this shared list is the only path for items.
     */
    List<SystemMessageItem> mList = new ArrayList<SystemMessageItem>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, v);
        initView();
        obtainData();
        initListener();
        return v;
    }

    @Override
    protected void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listviewMessage.setLayoutManager(layoutManager);
        // Both gestures are on here: onLoadMore asks for the next page, onRefresh resets footer
        // state and asks for page one.
        listviewMessage.setLoadingMoreEnabled(true);
        listviewMessage.setPullRefreshEnabled(true);
        listviewMessage.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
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

        // Runs before loadFirstPage at the end of this method, so the presenter holds the list
        // when the load starts.
        presenter.setMessages(mList);
        mAdapter = new SimpleRecyclerAdapter<SystemMessageItem>(mActivity, mList, R.layout.system_message_item) {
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
            public void convert(BaseRecyclerAdapter.BaseViewHolder holder, final SystemMessageItem item, int position) {

                // Shows the first ten characters of sendTime, so a time written as yyyy-MM-dd
                // HH:mm:ss is cut to its date part; a null item, a null time or one under ten
                // characters shows a fixed string instead.
                holder.setText2(R.id.tv_message_time, (item == null || item.getSendTime() == null || item.getSendTime().length() < 10) ? "2018-12-21" : item.getSendTime().substring(0, 10));

                // One of the two layouts is visible per row, chosen by whether imageUrl is null or
                // empty; the image is loaded only in the with-picture case.
                if (TextUtils.isEmpty(item.getImageUrl())) {
                    holder.findView(R.id.info_have_pic).setVisibility(View.GONE);
                    holder.findView(R.id.info_no_pic).setVisibility(View.VISIBLE);
                } else {
                    holder.findView(R.id.info_have_pic).setVisibility(View.VISIBLE);
                    holder.findView(R.id.info_no_pic).setVisibility(View.GONE);
                    holder.loadImage(R.id.iv_message_pic, item.getImageUrl());
                }
                holder.setText2(R.id.tv_message_by, item.getTitle());
                // The title line is hidden when the title is empty and shown otherwise, so a
                // recycled row's visibility stays in step.
                if (item.getTitle().isEmpty()) {
                    holder.findView(R.id.tv_message_by).setVisibility(View.GONE);
                } else {
                    holder.findView(R.id.tv_message_by).setVisibility(View.VISIBLE);
                }
                holder.setText2(R.id.tv_message, item.getContent());

                holder.setItemClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // For items without a URL the click does nothing; otherwise the web view
                        // receives the URL and the title as extras.
                        if (!TextUtils.isEmpty(item.getUrl())) {
                            Intent intent = new Intent(mActivity, WebViewActivity.class);
                            intent.putExtra("url", item.getUrl());
                            intent.putExtra("title", item.getTitle());
                            startActivity(intent);
                        }


                    }
                });

            }
        };
        listviewMessage.setAdapter(mAdapter);
        // Loads page one immediately, whether or not this tab is visible.
        presenter.loadFirstPage();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    protected int setContentLayout() {
        return R.layout.pager_system_message;
    }

    @Override
    public void refreshView() {

        // Marks system messages as seen by storing false under hasNewSystemMessage each time the
        // presenter calls refreshView.
        PrefsUtils.saveBoolean("hasNewSystemMessage", false);
        mAdapter.showEndFooter();
        listviewMessage.refreshComplete();
        listviewMessage.loadMoreComplete();
    }

    @Override
    public void loadError() {
        // Stops both indicators without touching the footer or the stored flag.
        listviewMessage.refreshComplete();
        listviewMessage.loadMoreComplete();
    }
}
