/*
 * Drives a horizontally paging RecyclerView: a scroll listener adds up horizontal scroll into
 * scrollOffset, derives the current page from it and scales the current and neighbouring items
 * vertically. Page size comes from the list's width, read in a posted runnable after layout. The
 * idle state toggles NoFinalSnapHelper so that no snap happens at the first or last page offset.
 */
package com.brararen.idream.ui.widget.personal_homepage;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brararen.idream.ui.widget.xrecyclerview.DensityUtils;

public class PageScaleHelper {
    private RecyclerView recyclerView;
    private Context context;
    private float minScale = 0.9f;      //缩小的比例
    private int startPadding = 15;      //初始的padding(dp)
    private int endPadding = 15;        //末尾的padding(dp)
    /**
     * Sum of every horizontal dx since attaching. It is never reset, so it assumes the list starts
     * at offset 0.
     */
    private int scrollOffset;           //RecycleView 滚动距离
    private int contentWidth;           //显示内容的实际宽度
    /**
     * Stays 0 until the posted runnable in initLayout runs.
     */
    private int pageStep;               //每一页滚动的大小
    private int recyclerWidth;          //recycleView的宽度   (px)
    private int currentPosition;        //当前位置

    private NoFinalSnapHelper snapHelper;

    public PageScaleHelper() {
        snapHelper = new NoFinalSnapHelper();
    }

    /**
     * 添加到对应的recycler
     */
    public void attachToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        context = recyclerView.getContext();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Snapping is skipped only when scrolling stops exactly at offset 0 or exactly at
                // the last page's offset. Any other scroll state re-enables it.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //跳过最后的滑动
                    snapHelper.skipFinalSnap = scrollOffset == 0 ||
                            scrollOffset == getOffsetForPosition(recyclerView.getAdapter().getItemCount() - 1);
                } else {
                    snapHelper.skipFinalSnap = false;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Vertical movement is ignored; only dx feeds the offset.
                if (dx != 0) {
                    scrollOffset += dx;
                    syncPositionToOffset();
                    updateScale();
                }
            }
        });
        initLayout();           //处理总体布局
        snapHelper.attachToRecyclerView(recyclerView);
    }

    /**
     * 初始化总体布局
     */
    private void initLayout() {
        // Posting defers the work until after layout, when getWidth() returns the real width
        // instead of 0.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                recyclerWidth = recyclerView.getWidth();
                // Both paddings are doubled. With a 1080px list, 15+15 dp and 3 px per dp: 1080 -
                // 180 = 900px per page.
                contentWidth = recyclerWidth - DensityUtils.dpToPx((startPadding + endPadding) * 2);
                pageStep = contentWidth;
                recyclerView.smoothScrollToPosition(currentPosition);
                updateScale();
            }
        });
    }

    /**
     * Takes effect for the initial scroll only if called before the posted runnable in initLayout
     * runs.
     */
    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    /**
     * 得到对应位置的距离
     */
    private int getOffsetForPosition(int position) {
        return pageStep * position;
    }

    /**
     * 更新位置相关参数（如果超过了一页的滚动则会跳到下一页）
     */
    private void syncPositionToOffset() {
        // Guards the division below until pageStep has been measured.
        if (pageStep <= 0) return;
        //如果当前的偏移值应该处于当前item之后的下一个item
        boolean b = Math.abs(scrollOffset - currentPosition * pageStep) >= pageStep;
        if (b) {
            currentPosition = scrollOffset / pageStep;
        }
    }

    private void updateScale() {
        // scale is the fraction of a page moved away from the current position, kept above zero.
        // The current view shrinks from 1 toward minScale as its neighbours grow from minScale
        // toward 1. Half a page gives 0.95 for all three.
        float scale = (float) Math.max(Math.abs(scrollOffset - currentPosition * pageStep) * 1.0 / pageStep, 0.0001);
        View leftView = null;
        if (currentPosition > 0) {
            leftView = recyclerView.getLayoutManager().findViewByPosition(currentPosition - 1);
        }
        View currentView = recyclerView.getLayoutManager().findViewByPosition(currentPosition);
        View rightView = null;
        if (currentPosition < recyclerView.getAdapter().getItemCount() - 1) {
            rightView = recyclerView.getLayoutManager().findViewByPosition(currentPosition + 1);
        }
        if (leftView != null) {
            leftView.setScaleY((1 - minScale) * scale + minScale);
        }
        if (currentView != null) {
            currentView.setScaleY((minScale - 1) * scale + 1);
        }
        if (rightView != null) {
            rightView.setScaleY((1 - minScale) * scale + minScale);
        }
    }
}
