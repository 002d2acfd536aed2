/*
 * Pull-down zoom limited to the header row. When the LinearLayoutManager is at the top and the
 * first visible item's holder is a HeaderHolder, the view tagged "HEAD" inside it grows in height
 * by 0.4 of the downward drag. The first move records the touch anchor and the header's laid-out
 * height, and later moves reuse them while zooming is true. Release or cancel runs a 200 ms
 * ValueAnimator whose frames call applyHeaderHeight to ease the height back to the recorded value.
 * Resizing and restoring happen only when the header's parent is a LinearLayout.
 */
package com.brararen.idream.ui.widget.xrecyclerview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;

/**
 * 放大头部item的recyclerview
 */
public class ZoomRecyclerView extends RecyclerView {

    /**
     * Set once a move has a non-negative dy and cleared on up or cancel; while it is set, the
     * anchor and the header are not looked up again.
     */
    private boolean zooming = false;
    private View headerView;
    /**
     * Rest height captured from layout; both the drag and the restore are measured from it.
     */
    private int headerHeight;
    /**
     * Anchor Y of the drag, taken again on each move until zooming starts, so upward moves before
     * a pull keep moving it.
     */
    private float touchStartY;
    /**
     * Kept so that a later drag or release can cancel the running restore.
     */
    private ValueAnimator restoreAnimator;

    public ZoomRecyclerView(@NonNull @NotNull Context context) {
        this(context,null);
    }

    public ZoomRecyclerView(@NonNull @NotNull Context context, @Nullable @org.jetbrains.annotations.Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ZoomRecyclerView(@NonNull @NotNull Context context, @Nullable @org.jetbrains.annotations.Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                zooming = false;
                try {
                    //还原header高度
                    if (headerView != null && headerView.getParent() != null && headerView.getParent() instanceof LinearLayout) {
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) headerView.getLayoutParams();
                        if (layoutParams != null) {
                            int startHeaderHeight = layoutParams.height;
                            // Cancelling first keeps a single animator writing the header's
                            // params.
                            if (restoreAnimator != null) {
                                restoreAnimator.cancel();
                            }
                            ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(200);
                            restoreAnimator = valueAnimator;
                            // Each frame writes into the params object read here at release time.
                            valueAnimator.addUpdateListener(animation -> applyHeaderHeight(layoutParams, startHeaderHeight, animation));
                            valueAnimator.start();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;

            case MotionEvent.ACTION_MOVE: {
                try {
                    if (!zooming) {
                        RecyclerView.LayoutManager layoutManager = getLayoutManager();
                        if (null != layoutManager && layoutManager instanceof LinearLayoutManager) {
                            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                            int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                            if (firstVisibleItemPosition >= 0) {
                                View firstVisibleItemView = layoutManager.findViewByPosition(firstVisibleItemPosition);
                                if (null != firstVisibleItemView) {
                                    int top = firstVisibleItemView.getTop();
                                    if (top == 0) {
                                        touchStartY = ev.getY();
                                        RecyclerView.ViewHolder childViewHolder = getChildViewHolder(firstVisibleItemView);
                                        if (null != childViewHolder) {
                                            // Only a HeaderHolder row supplies a header; any other
                                            // first row leaves the previously found header, if
                                            // there is one, in place.
                                            if(childViewHolder instanceof HeaderHolder){
                                                View itemView = childViewHolder.itemView;
                                                if (null != itemView) {
                                                    View header = itemView.findViewWithTag("HEAD");
                                                    // While a restore runs the laid-out size is still
                                                    // zoomed, so the same header keeps its rest size.
                                                    if (null != header && (header != this.headerView || restoreAnimator == null || !restoreAnimator.isRunning())) {
                                                        this.headerView = header;
                                                        // Only the height is recorded; the header width is
                                                        // never changed. The laid-out size is the rest size.
                                                        this.headerHeight = this.headerView.getHeight();
                                                    }
                                                }
                                            }

                                        }
                                    } else {
                                        // Leaves the switch, so a list that is not at the top
                                        // scrolls normally.
                                        break;
                                    }
                                }
                            }
                        }
                    }

                    double scale = 0.4;
                    // For example, a 150 px pull gives dy = (int) 60.0 = 60.
                    int dy = (int) ((ev.getY() - touchStartY) * scale);
                    //不处理上拉
                    if (dy < 0) {
                        // An upward net drag goes to normal scrolling and does not start zooming.
                        break;
                    }
                    zooming = true;
                    //放大headerView
                    if (headerView != null && headerView.getParent() != null ) {
                        // The LinearLayout check matches the LinearLayout.LayoutParams cast below.
                        if(headerView.getParent() instanceof LinearLayout) {
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) headerView.getLayoutParams();
                            if (null != layoutParams) {
                                // The restore is cancelled only when the header is actually
                                // resized, so a move that cannot resize it leaves a running
                                // restore alone.
                                if (restoreAnimator != null) {
                                    restoreAnimator.cancel();
                                }
                                layoutParams.height = headerHeight + dy;
                                this.headerView.setLayoutParams(layoutParams);
                                // Consumed so the list does not scroll while the header stretches;
                                // without a resizable header, the move falls through to super.
                                return true;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Linear step from the released height to headerHeight: with start 360, rest 300 and value
     * 0.25, the height is 360 - 60 * 0.25 = 345.
     */
    private void applyHeaderHeight(LinearLayout.LayoutParams layoutParams, int startHeaderHeight, ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        layoutParams.height = (int) (startHeaderHeight - (startHeaderHeight - headerHeight) * value);
        headerView.setLayoutParams(layoutParams);
    }
}
