/*
 * Pull-down zoom for a RecyclerView whose LinearLayoutManager is scrolled to the very top. While a
 * finger drags down, a view tagged "HEAD" inside the first item grows in height by 0.4 of the drag
 * distance. An optional background view passed to setBgView grows in both height and width by the
 * same amount. The first move of a gesture records the touch anchor and the header's rest size,
 * and later moves reuse them while zooming is true. On release or cancel, a 200 ms ValueAnimator
 * drives applyZoom to ease both views from their current layout size back to the recorded rest
 * size. A new drag cancels that animator.
 */
package com.brararen.idream.ui.widget.xrecyclerview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 放大背景图层的recyclerview
 */
public class ZoomBgRecyclerView extends RecyclerView {

    /**
     * Y of the touch that anchors the drag, from which dy is measured. It is taken again on every
     * move while zooming is false, so upward moves before the first downward pull keep moving the
     * anchor.
     */
    private float downY;
    /**
     * Set on the first move with a non-negative dy and cleared on up or cancel; while it is set,
     * the top check and the header lookup are skipped.
     */
    private boolean zooming = false;
    private boolean hasBgView = false;
    private View bgView;
    private View headerView;
    /**
     * Rest size of the background, read from its measured size in setBgView's posted runnable; it
     * stays 0 until that runnable runs.
     */
    private int bgViewWidth;
    private int bgViewHeight;
    private int headerWidth;
    /**
     * Rest height of the header, the size the drag grows from and the restore animation returns
     * to.
     */
    private int headerHeight;
    /**
     * The running restore, kept so that a new drag or another release can cancel it before the
     * sizes are written again.
     */
    private ValueAnimator restoreAnimator;


    public ZoomBgRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public ZoomBgRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZoomBgRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                zooming = false;
                try {
                    //还原header高度
                    int startHeaderHeight = 0;
                    // The restore starts from whatever height the header's layout params hold now;
                    // with no attached header the start stays 0 and applyZoom leaves the header
                    // alone.
                    if (headerView != null && headerView.getParent() != null) {
                        ViewGroup.LayoutParams layoutParams = headerView.getLayoutParams();
                        if (layoutParams != null) {
                            startHeaderHeight = layoutParams.height;
                        }
                    }
                    //还原背景图高度
                    int startBgHeight = 0;
                    int startBgWidth = 0;
                    // Same for the background, reading both height and width as the animation's
                    // start.
                    if (hasBgView && bgView != null && bgView.getParent() != null) {
                        ViewGroup.LayoutParams layoutParams = bgView.getLayoutParams();
                        if (layoutParams != null) {
                            startBgHeight = layoutParams.height;
                            startBgWidth = layoutParams.width;
                        }
                    }
                    // Copied into effectively final locals so the update lambda can capture them.
                    int finalStartHeaderHeight = startHeaderHeight;
                    int finalStartBgHeight = startBgHeight;
                    int finalStartBgWidth = startBgWidth;
                    // Cancelling first keeps a single animator writing the params; the new one
                    // starts from the sizes just read.
                    if (restoreAnimator != null) {
                        restoreAnimator.cancel();
                    }
                    // Animates a fraction from 0 to 1 over 200 ms, and each frame hands it to
                    // applyZoom.
                    ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(200);
                    restoreAnimator = valueAnimator;
                    valueAnimator.addUpdateListener(animation -> applyZoom(finalStartHeaderHeight, finalStartBgHeight, finalStartBgWidth, animation));
                    valueAnimator.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                try {
                    // Only moves before zooming starts look for the header; they also refresh the
                    // anchor while the first item sits flush at the top.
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
                                        downY = ev.getY();
                                        RecyclerView.ViewHolder childViewHolder = getChildViewHolder(firstVisibleItemView);
                                        if (null != childViewHolder) {
                                            View itemView = childViewHolder.itemView;
                                            if (null != itemView) {
                                                View header = itemView.findViewWithTag("HEAD");
                                                // While a restore runs the laid-out size is still
                                                // zoomed, so the same header keeps its rest size.
                                                if (null != header && (header != this.headerView || restoreAnimator == null || !restoreAnimator.isRunning())) {
                                                    this.headerView = header;
                                                    // The laid-out size serves as the rest size.
                                                    this.headerHeight = this.headerView.getHeight();
                                                    this.headerWidth = this.headerView.getWidth();
                                                }
                                            }
                                        }
                                    } else {
                                        // Breaking here leaves the switch, so a list that is not
                                        // at the top reaches super.onTouchEvent and scrolls as
                                        // usual.
                                        break;
                                    }
                                }
                            }
                        }
                    }

                    // Damping: a 100 px downward drag gives dy = 40, so the header grows by 40 px.
                    double scale = 0.4;
                    int dy = (int) ((ev.getY() - downY) * scale);
                    //不处理上拉
                    if (dy < 0) {
                        // An upward net drag goes to normal scrolling and does not mark the
                        // gesture as zooming.
                        break;
                    }
                    // From here on, later moves of this gesture keep the same anchor and rest
                    // sizes.
                    zooming = true;
                    // A drag that starts while a restore runs takes over by cancelling it, so the
                    // two do not write the same params.
                    if (restoreAnimator != null) {
                        restoreAnimator.cancel();
                    }
                    boolean dealedBg = false;
                    boolean dealedHead = false;

                    if (hasBgView && bgView != null && bgView.getParent() != null) {
                        ViewGroup.LayoutParams layoutParams = bgView.getLayoutParams();
                        if (null != layoutParams) {
                            // Both dimensions grow by the same dy from the rest size, e.g. a
                            // 300x200 background becomes 340x240 at dy = 40.
                            layoutParams.height = bgViewHeight + dy;
                            layoutParams.width = bgViewWidth + dy;
                            this.bgView.setLayoutParams(layoutParams);
                            dealedBg = true;
                        }
                    }
                    //放大headerView
                    if (headerView != null && headerView.getParent() != null) {
                        ViewGroup.LayoutParams layoutParams = headerView.getLayoutParams();
                        if (null != layoutParams) {
                            // The header grows in height only; its width is not touched here.
                            layoutParams.height = headerHeight + dy;
                            this.headerView.setLayoutParams(layoutParams);
                            dealedHead = true;
                        }
                    }
                    // Consuming the event keeps RecyclerView from scrolling while a view is
                    // stretched; if neither view could be resized, the move falls through to
                    // super.
                    if (dealedBg || dealedHead) {
                        return true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Linear interpolation from the start size to the rest size: with start 340, rest 300 and
     * value 0.5, the height is 340 - 40 * 0.5 = 320, reaching 300 at value 1.
     */
    private void applyZoom(int finalStartHeaderHeight, int finalStartBgHeight, int finalStartBgWidth, ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        // A start height of 0 or less, for example with no attached header or a MATCH_PARENT or
        // WRAP_CONTENT constant, makes every frame skip the header.
        if (finalStartHeaderHeight > 0 && null != headerView && null != headerView.getParent()) {
            ViewGroup.LayoutParams layoutParams = headerView.getLayoutParams();
            if (null != layoutParams) {
                layoutParams.height = (int) (finalStartHeaderHeight - (finalStartHeaderHeight - headerHeight) * value);
                headerView.setLayoutParams(layoutParams);
            }
        }
        // The background is resized only when both its start height and start width are positive.
        if (hasBgView && finalStartBgHeight > 0 && finalStartBgWidth > 0 && null != bgView && null != bgView.getParent()) {
            ViewGroup.LayoutParams layoutParams = bgView.getLayoutParams();
            if (null != layoutParams) {
                layoutParams.height = (int) (finalStartBgHeight - (finalStartBgHeight - bgViewHeight) * value);
                layoutParams.width = (int) (finalStartBgWidth - (finalStartBgWidth - bgViewWidth) * value);
                bgView.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Registers the view that stretches along with the header. Its measured size is read in a
     * posted runnable, after the view has been laid out, and serves as the rest size for both the
     * drag and the restore.
     */
    public void setBgView(View bgView) {
        this.bgView = bgView;
        if (null != bgView) {
            hasBgView = true;
            bgView.post(new Runnable() {
                @Override
                public void run() {
                    ZoomBgRecyclerView.this.bgViewHeight = ZoomBgRecyclerView.this.bgView.getMeasuredHeight();
                    ZoomBgRecyclerView.this.bgViewWidth = ZoomBgRecyclerView.this.bgView.getMeasuredWidth();
                }
            });
        }
    }
}
