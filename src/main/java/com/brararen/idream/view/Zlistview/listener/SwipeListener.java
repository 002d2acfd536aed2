package com.brararen.idream.view.Zlistview.listener;

import com.brararen.idream.view.Zlistview.widget.ZSwipeItem;

/**
 * Start callbacks fire when movement begins; onOpen and onClose fire only once the item has
 * settled. onUpdate reports the center view's offsets during the drag, and onHandRelease gives
 * release velocities.
 */
public interface SwipeListener {

    /**
     * Called when the swipe starts opening.
     *
     * @param swipeItem the current swipeItem
     */
    void onStartOpen(ZSwipeItem swipeItem);

    /**
     * Called when the swipe starts closing.
     *
     * @param swipeItem the current swipeItem
     */
    void onStartClose(ZSwipeItem swipeItem);

    /**
     * Called when the item becomes open.
     *
     * @param swipeItem the current swipeItem
     */
    void onOpen(ZSwipeItem swipeItem);

    /**
     * Called when the item becomes closed.
     *
     * @param swipeItem the current swipeItem
     */
    void onClose(ZSwipeItem swipeItem);

    /**
     * Called when the swipe position changes.
     *
     * @param swipeItem  the current swipeItem
     * @param leftOffset center view's left offset
     * @param topOffset  center view's top offset
     */
    void onUpdate(ZSwipeItem swipeItem, int leftOffset, int topOffset);

    /**
     * 当调用手不再拉之后回调。
     *
     * @param swipeItem        SwipeLayout
     * @param xVelocity  The velocity of x
     * @param yVelocity The velocity of y
     */
    void onHandRelease(ZSwipeItem swipeItem, float xVelocity, float yVelocity);
}
