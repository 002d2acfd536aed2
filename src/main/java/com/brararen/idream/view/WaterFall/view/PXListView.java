package com.brararen.idream.view.WaterFall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.brararen.idream.R;
import com.brararen.idream.view.WaterFall.lib.internal.PLA_AdapterView;

/**
 * The article feed list: a refresh header row (position 0, so the first data row is position 1)
 * and a load-more footer row. Pulling down at the top past REFRESH_PULL_DP asks the listener to
 * refresh; the user scrolling to the last row, when load-more is on, asks it to load more. Each
 * request runs until stopRefresh / stopLoadMore. One column (the rows are not staggered).
 */
public class PXListView extends PLA_AdapterView<ListAdapter> {
    private static final float REFRESH_PULL_DP = 60;

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    public XListViewFooter mFooterView;
    private final TextView mHeaderView;
    private IXListViewListener listener;
    private boolean pullLoadEnable;
    private boolean refreshing;
    private boolean loadingMore;
    private float downY = -1;
    private boolean userScrolling;

    public PXListView(Context context) {
        this(context, null);
    }

    public PXListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHeaderView = new TextView(context);
        mHeaderView.setGravity(Gravity.CENTER);
        mHeaderView.setText(R.string.xlistview_header_normal);
        mHeaderView.setVisibility(GONE);
        addHeaderView(mHeaderView, null, false);
        mFooterView = new XListViewFooter(context);
        addFooterView(mFooterView, null, false);
        mFooterView.hideFooterView();
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                userScrolling = scrollState != SCROLL_STATE_IDLE;
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // the user scrolled the footer (last row) into view
                if (userScrolling && pullLoadEnable && !loadingMore && !refreshing && totalItemCount > getHeaderViewsCount() + getFooterViewsCount()
                        && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    startLoadMore();
                }
            }
        });
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        if (!enable) mFooterView.hideFooterView();
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    private void startLoadMore() {
        loadingMore = true;
        mFooterView.setState(XListViewFooter.STATE_LOADING);
        if (listener != null) listener.onLoadMore();
    }

    private void startRefresh() {
        refreshing = true;
        mHeaderView.setVisibility(VISIBLE);
        mHeaderView.setText(R.string.xlistview_header_loading);
        if (listener != null) listener.onRefresh();
    }

    public void stopRefresh() {
        refreshing = false;
        mHeaderView.setText(R.string.xlistview_header_normal);
        mHeaderView.setVisibility(GONE);
    }

    public void stopLoadMore() {
        loadingMore = false;
        if (mFooterView.getState() != XListViewFooter.STATE_NODATA) {
            mFooterView.setState(XListViewFooter.STATE_NORMAL);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (downY >= 0 && !refreshing && isAtTop() && ev.getRawY() - downY > 0) {
                    mHeaderView.setVisibility(VISIBLE);
                    mHeaderView.setText(ev.getRawY() - downY > pullThreshold()
                            ? R.string.xlistview_header_ready : R.string.xlistview_header_normal);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (downY >= 0 && !refreshing && isAtTop()) {
                    if (ev.getRawY() - downY > pullThreshold() && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        startRefresh();
                    } else {
                        mHeaderView.setVisibility(GONE);
                    }
                }
                downY = -1;
                break;
        }
        return super.onTouchEvent(ev);
    }

    private float pullThreshold() {
        return REFRESH_PULL_DP * getResources().getDisplayMetrics().density;
    }

    private boolean isAtTop() {
        return getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
    }
}
