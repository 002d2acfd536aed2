package com.brararen.idream.ui.widget.layoutmanager.swipecard;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays the cards of a swipe deck on top of each other, centred: the last item is the top card
 * (level 0) and at most {@link SwipeCardConfig#maxVisibleCount} cards are shown. Each card below
 * the top is smaller by {@link SwipeCardConfig#scaleStep} and lower by
 * {@link SwipeCardConfig#translationStep} per level; the deepest shown card sits like the one above
 * it, so it does not peek out while the top card is swiped ({@link SwipeCardCallback} raises the
 * middle ones).
 */
public class OverLayCardLayoutManager extends RecyclerView.LayoutManager {

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int itemCount = getItemCount();
        if (itemCount < 1) {
            return;
        }
        int maxVisible = Math.max(1, SwipeCardConfig.maxVisibleCount);
        int bottomPosition = Math.max(0, itemCount - maxVisible);
        for (int position = bottomPosition; position < itemCount; position++) {
            View view = recycler.getViewForPosition(position);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int widthSpace = getWidth() - getDecoratedMeasuredWidth(view);
            int heightSpace = getHeight() - getDecoratedMeasuredHeight(view);
            layoutDecoratedWithMargins(view, widthSpace / 2, heightSpace / 2,
                    widthSpace / 2 + getDecoratedMeasuredWidth(view),
                    heightSpace / 2 + getDecoratedMeasuredHeight(view));

            int level = itemCount - position - 1;
            if (level > 0) {
                // The deepest shown card takes the place of the one above it.
                int shownLevel = level < maxVisible - 1 ? level : level - 1;
                view.setScaleX(1 - SwipeCardConfig.scaleStep * shownLevel);
                view.setScaleY(1 - SwipeCardConfig.scaleStep * shownLevel);
                view.setTranslationY(SwipeCardConfig.translationStep * shownLevel);
            } else {
                view.setScaleX(1);
                view.setScaleY(1);
                view.setTranslationY(0);
            }
        }
    }
}
