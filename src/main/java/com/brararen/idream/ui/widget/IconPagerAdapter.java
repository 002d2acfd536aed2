package com.brararen.idream.ui.widget;

/**
 * Supplies a page indicator with per-page icons, text and layout resources; getCount gives how
 * many pages to draw.
 */
public interface IconPagerAdapter {
    /**
     * Get icon representing the page at {@code index} in the adapter.
     */
    int getIconResId(int index);

    /**
     *
     * @return resid for text when viewpager is indicated by text
     */
    int getTextResId();

    /**
     *
     * @return location of viewpager indicator (text or icon)
     */
    int getIconLocation();

    /**
     *
     * @return resid for the layout of viewpager indicator(text or icon)
     */
    int getLayoutResId();

    /**
     * Get the number of pages in the adapter.
     */
    int getCount();
}
