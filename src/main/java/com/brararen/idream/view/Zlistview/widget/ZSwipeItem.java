package com.brararen.idream.view.Zlistview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.brararen.idream.view.Zlistview.enums.DragEdge;
import com.brararen.idream.view.Zlistview.enums.ShowMode;
import com.brararen.idream.view.Zlistview.listener.OnSwipeLayoutListener;
import com.brararen.idream.view.Zlistview.listener.SwipeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of two children: the bottom view (first) and the surface view (last). Dragging the
 * surface away from the drag edge shows the bottom view; released past half of it, or flung
 * that way, the row settles open, otherwise closed (no animation). Touches on the surface are
 * the row's: a tap on a closed row is its item click in the AdapterView holding it, a tap on an
 * open row closes it. The shown part of the bottom view gets its own taps.
 */
public class ZSwipeItem extends FrameLayout {

    private DragEdge dragEdge = DragEdge.Right;
    private ShowMode showMode = ShowMode.PullOut;
    private final List<SwipeListener> swipeListeners = new ArrayList<>();
    private final List<OnSwipeLayoutListener> layoutListeners = new ArrayList<>();
    private final int touchSlop;
    private final int minFlingVelocity;

    /** How far the surface is moved along the drag axis (signed). */
    private int offset;
    /** The settled state; a drag's start callback follows from it. */
    private boolean open;
    /** A start callback has fired and its open/close is still due. */
    private boolean moving;
    private boolean dragging;
    private float downX, downY;
    private int downOffset;
    private VelocityTracker velocityTracker;

    public ZSwipeItem(Context context) {
        this(context, null);
    }

    public ZSwipeItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZSwipeItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
    }

    public void setDragEdge(DragEdge dragEdge) {
        this.dragEdge = dragEdge;
        placeChildren();
    }

    public void setShowMode(ShowMode showMode) {
        this.showMode = showMode;
        placeChildren();
    }

    public void addSwipeListener(SwipeListener listener) {
        swipeListeners.add(listener);
    }

    public void addOnLayoutListener(OnSwipeLayoutListener listener) {
        layoutListeners.add(listener);
    }

    /** Closes the row at once. */
    public void close() {
        settle(false);
    }

    // ---------------------------------------------------------------- layout

    private View getSurfaceView() {
        return getChildCount() < 2 ? null : getChildAt(getChildCount() - 1);
    }

    private View getBottomView() {
        return getChildCount() < 2 ? null : getChildAt(0);
    }

    private boolean isHorizontal() {
        return dragEdge == DragEdge.Left || dragEdge == DragEdge.Right;
    }

    /** +1 when opening moves the surface right/down (Left/Top edge), -1 otherwise. */
    private int openSign() {
        return dragEdge == DragEdge.Left || dragEdge == DragEdge.Top ? 1 : -1;
    }

    /** The bottom view's size along the drag axis: how far the row opens. */
    private int openDistance() {
        View bottom = getBottomView();
        if (bottom == null) {
            return 0;
        }
        return isHorizontal() ? bottom.getMeasuredWidth() : bottom.getMeasuredHeight();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (open) {
            offset = openSign() * openDistance();
        }
        placeChildren();
        for (OnSwipeLayoutListener listener : layoutListeners) {
            listener.onLayout(this);
        }
    }

    /** Puts the surface at the offset, and the bottom view at its edge as the show mode says. */
    private void placeChildren() {
        View surface = getSurfaceView();
        View bottom = getBottomView();
        if (surface == null) {
            return;
        }
        int w = getWidth(), h = getHeight();
        int dx = isHorizontal() ? offset : 0;
        int dy = isHorizontal() ? 0 : offset;
        surface.layout(dx, dy, dx + w, dy + h);
        int bw = bottom.getMeasuredWidth(), bh = bottom.getMeasuredHeight();
        boolean pullOut = showMode == ShowMode.PullOut;
        int l = 0, t = 0;
        switch (dragEdge) {
            case Left:
                l = pullOut ? dx - bw : 0;
                break;
            case Right:
                l = pullOut ? dx + w : w - bw;
                break;
            case Top:
                t = pullOut ? dy - bh : 0;
                break;
            case Bottom:
                t = pullOut ? dy + h : h - bh;
                break;
        }
        if (isHorizontal()) {
            bottom.layout(l, 0, l + bw, h);
        } else {
            bottom.layout(0, t, w, t + bh);
        }
        // hidden while closed, so it neither shows nor takes taps under the surface
        bottom.setVisibility(offset == 0 ? INVISIBLE : VISIBLE);
    }

    private void setOffset(int newOffset) {
        if (newOffset == offset) {
            return;
        }
        if (!moving) {
            moving = true;
            for (SwipeListener listener : swipeListeners) {
                if (open) {
                    listener.onStartClose(this);
                } else {
                    listener.onStartOpen(this);
                }
            }
        }
        offset = newOffset;
        placeChildren();
        invalidate();
        View surface = getSurfaceView();
        for (SwipeListener listener : swipeListeners) {
            listener.onUpdate(this, surface.getLeft(), surface.getTop());
        }
    }

    /** Moves to the open or closed place and, when anything moved, reports it settled. */
    private void settle(boolean toOpen) {
        if (getSurfaceView() == null) {
            return;
        }
        setOffset(toOpen ? openSign() * openDistance() : 0);
        open = toOpen;
        if (moving) {
            moving = false;
            for (SwipeListener listener : swipeListeners) {
                if (toOpen) {
                    listener.onOpen(this);
                } else {
                    listener.onClose(this);
                }
            }
        }
    }

    // ---------------------------------------------------------------- touch

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            downOffset = offset;
            dragging = false;
            if (velocityTracker != null) {
                velocityTracker.clear();
            }
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                View surface = getSurfaceView();
                return surface != null && ev.getX() >= surface.getLeft() && ev.getX() < surface.getRight()
                        && ev.getY() >= surface.getTop() && ev.getY() < surface.getBottom();
            case MotionEvent.ACTION_MOVE:
                return startDragIfMoved(ev);
            default:
                return dragging;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (getSurfaceView() == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (dragging || startDragIfMoved(ev)) {
                    float along = isHorizontal() ? ev.getX() - downX : ev.getY() - downY;
                    int max = openDistance();
                    int target = (int) (downOffset + along);
                    setOffset(openSign() > 0 ? Math.max(0, Math.min(max, target)) : Math.min(0, Math.max(-max, target)));
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    release();
                } else if (open) {
                    close();
                } else {
                    performItemClick();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    release();
                }
                break;
        }
        return true;
    }

    /** A move past the touch slop, more along the drag axis than across it, starts a drag. */
    private boolean startDragIfMoved(MotionEvent ev) {
        if (dragging) {
            return true;
        }
        float dx = ev.getX() - downX, dy = ev.getY() - downY;
        float along = Math.abs(isHorizontal() ? dx : dy);
        float across = Math.abs(isHorizontal() ? dy : dx);
        if (along > touchSlop && along > across) {
            dragging = true;
            downX = ev.getX();
            downY = ev.getY();
            downOffset = offset;
            ViewParent parent = getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }
        return dragging;
    }

    private void release() {
        dragging = false;
        velocityTracker.computeCurrentVelocity(1000);
        float xVelocity = velocityTracker.getXVelocity();
        float yVelocity = velocityTracker.getYVelocity();
        for (SwipeListener listener : swipeListeners) {
            listener.onHandRelease(this, xVelocity, yVelocity);
        }
        float velocity = isHorizontal() ? xVelocity : yVelocity;
        boolean toOpen;
        if (Math.abs(velocity) > minFlingVelocity) {
            toOpen = velocity * openSign() > 0;
        } else {
            toOpen = Math.abs(offset) * 2 > openDistance();
        }
        settle(toOpen);
    }

    /** The tap as a click on this row of the AdapterView holding it, else on this view. */
    private void performItemClick() {
        View row = this;
        ViewParent parent = getParent();
        while (parent instanceof View && !(parent instanceof AdapterView)) {
            row = (View) parent;
            parent = parent.getParent();
        }
        if (parent instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) parent;
            int position = list.getPositionForView(row);
            if (position != AdapterView.INVALID_POSITION) {
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
            }
        } else {
            performClick();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }
}
