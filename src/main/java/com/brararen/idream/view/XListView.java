package com.brararen.idream.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A list that asks its listener to refresh when pulled down at the top and to load more when
 * scrolled to the end. Each request runs until stopRefresh or stopLoadMore.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {
    /** How far (px) the list must be pulled down at the top to refresh. */
    private static final int PULL_REFRESH_DISTANCE = 120;

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private IXListViewListener mListViewListener;
    private boolean mEnablePullLoad = false;
    private boolean mEnablePullRefresh = true;
    private boolean mPullRefreshing = false;
    private boolean mPullLoading = false;
    private float mDownY = -1;

    public XListView(Context context) {
        super(context);
        super.setOnScrollListener(this);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(this);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        super.setOnScrollListener(this);
    }

    public void setXListViewListener(IXListViewListener l) {
        mListViewListener = l;
    }

    /** Whether reaching the end asks for more. */
    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
    }

    /** Whether pulling down at the top asks for a refresh. */
    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
    }

    public void stopRefresh() {
        mPullRefreshing = false;
    }

    public void stopLoadMore() {
        mPullLoading = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                boolean atTop = getFirstVisiblePosition() == 0
                        && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
                if (mEnablePullRefresh && mDownY >= 0 && atTop && ev.getRawY() - mDownY > PULL_REFRESH_DISTANCE
                        && !mPullRefreshing && mListViewListener != null) {
                    mPullRefreshing = true;
                    mListViewListener.onRefresh();
                }
                mDownY = -1;
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && mEnablePullLoad && !mPullLoading
                && mListViewListener != null && getCount() > 0
                && getLastVisiblePosition() == getCount() - 1) {
            mPullLoading = true;
            mListViewListener.onLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
