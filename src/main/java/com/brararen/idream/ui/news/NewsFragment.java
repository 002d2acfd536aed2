/*
 * Lists news for a title held in the fragment arguments under TITLE. The title is passed to
 * NewsListPresenter.loadNewsList once the activity is created and again on pull-to-refresh, and
 * showData replaces mList with each reply. Rows choose between two layouts by the size of
 * getImages, and tapping one opens WebViewActivity with the item's click url and title.
 */
package com.brararen.idream.ui.news;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brararen.idream.R;
import com.brararen.idream.data.network.model.item.NewsItem;
import com.brararen.idream.data.network.model.item.NewsListResult;
import com.brararen.idream.ui.adapter.BaseRecyclerAdapter;
import com.brararen.idream.ui.base.BaseFragment;
import com.brararen.idream.ui.webview.WebViewActivity;
import com.brararen.idream.ui.widget.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class NewsFragment extends BaseFragment implements NewsView {


    /**
     * Argument key for the title sent to loadNewsList; the fragment arguments must contain it.
     */
    public static String TITLE = "title";
    @BindView(R.id.recycler_view)
    XRecyclerView recyclerView;
    Unbinder unbinder;

    List<NewsItem> mList = new ArrayList<>();


    BaseRecyclerAdapter<NewsItem> mAdapter;
    NewsListPresenter presenter = new NewsListPresenter(this);

    @Override
    protected int setContentLayout() {
        return R.layout.single_recycler_view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView has built the adapter, so rows can be shown whenever the reply
        // arrives.
        String title = getArguments().getString(TITLE);
        presenter.loadNewsList(title);

    }

    @Override
    protected void initView() {

        for (int i = 0; i < 20; i++) {
        }
        mAdapter = new BaseRecyclerAdapter<NewsItem>(mActivity, mList) {


            @Override
            public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                View view;
                if (viewType == 1) {
                    view = inflater.inflate(R.layout.item_news_a, parent, false);
                } else {
                    view = inflater.inflate(R.layout.item_news_b, parent, false);
                }

                return new BaseViewHolder(view);
            }

            // Example: an item with two images gets type 1 and shows only the first in img; one
            // with five gets type 2 and fills img1 to img3 from the first three.
            @Override
            public int getDataItemViewType(int position, NewsItem item) {
                // three or more images use the multi-image layout
                if (item.getImages() == null || item.getImages().size() < 3) {
                    return 1;
                } else {
                    return 2;
                }
            }

            @Override
            public void convert(BaseViewHolder holder, final NewsItem item, int position) {
                holder.setText2(R.id.title, item.getTitle());
                holder.setText2(R.id.time, item.getUpdate_time());
                // Indices 0 to 2 are in range because type 2 needs at least three images; the
                // single-image branch checks for null and empty first.
                if (getDataItemViewType(position, item) == 2) {
                    holder.loadImage(R.id.img1, item.getImages().get(0).url);
                    holder.loadImage(R.id.img2, item.getImages().get(1).url);
                    holder.loadImage(R.id.img3, item.getImages().get(2).url);
                } else if (item.getImages() != null && !item.getImages().isEmpty()) {
                    holder.loadImage(R.id.img, item.getImages().get(0).url);
                }

                holder.setItemClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mActivity, WebViewActivity.class);
                        intent.putExtra("url", item.getClk_url());
                        intent.putExtra("title", item.getTitle());
                        startActivity(intent);
                    }
                });
            }
        };

        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(mAdapter);

        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Clears the list first, then requests the same title again; the indicator ends
                // without waiting for showData.
                mList.clear();
                presenter.loadNewsList(getArguments().getString(TITLE));
                for (int i = 0; i < 20; i++) {
                }
                mAdapter.showEndFooter();
                recyclerView.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                for (int i = 0; i < 20; i++) {
                }
                // Load more sends no request; it only shows the end footer and ends its indicator.
                mAdapter.showEndFooter();
                recyclerView.loadMoreComplete();
            }
        });

        mAdapter.showEndFooter();

    }

    @Override
    protected void initListener() {


    }

    @Override
    protected void obtainData() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds before initView, so recyclerView is non-null there; the Unbinder is kept for
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls recyclerView; a second unbind on the same Unbinder throws.
        unbinder.unbind();
    }

    @Override
    public void showData(NewsListResult data) {
        // Each reply replaces the whole list; showEndFooter follows the change.
        mList.clear();
        mList.addAll(data.getData());
        mAdapter.showEndFooter();
    }


}
