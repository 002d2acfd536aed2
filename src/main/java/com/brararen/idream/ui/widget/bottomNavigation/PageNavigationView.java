/*
 * A Builder collects Item records, and build hands them to setUp, which rebuilds the bar from
 * scratch. setUp drops the old tab views and items, then makes one equally weighted icon-over-text
 * tab per item, whose click calls setSelectItem with its index. The selection lives in one field
 * that starts at -1, so after build no tab is selected and every tab shows the unselected look
 * until setSelectItem runs. refresh repaints every tab from that field.
 */
package com.brararen.idream.ui.widget.bottomNavigation;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brararen.idream.ui.widget.bottomNavigation.listener.TabSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen's bottom bar: one tab per item (icon over title), the chosen tab drawn with its
 * selected icon and colour, the others with the unselected icon and the default colour. Choosing a
 * tab tells the listeners and the current-index listener.
 */
public class PageNavigationView extends LinearLayout {

    /** Told of the index of the tab chosen. */
    public interface OnCurrentIndexListener {
        void onCurrentIndex(int index);
    }

    /**
     * Holds the two icon resource ids and the colour resource id, plus the icon and text views
     * setUp makes for it.
     */
    private static class Item {
        int unselectedIcon;
        int selectedIcon;
        String title;
        int selectedColorRes;
        ImageView icon;
        TextView text;
    }

    /** Collects the tabs, then builds them into the bar. */
    public class Builder {
        /**
         * An inner class, so build works on the very view that created this Builder.
         */
        private final List<Item> pending = new ArrayList<>();
        /**
         * A plain ARGB colour, whereas selectedColorRes is a colour resource id resolved in
         * refresh.
         */
        private int defaultColor = 0xFF888888;

        public Builder addItem(int unselectedIcon, int selectedIcon, String title, int selectedColorRes) {
            Item item = new Item();
            item.unselectedIcon = unselectedIcon;
            item.selectedIcon = selectedIcon;
            item.title = title;
            item.selectedColorRes = selectedColorRes;
            pending.add(item);
            return this;
        }

        public Builder setDefaultColor(int color) {
            defaultColor = color;
            return this;
        }

        public BottomNavigation build() {
            setUp(pending, defaultColor);
            return new BottomNavigation(PageNavigationView.this);
        }
    }

    private final List<Item> items = new ArrayList<>();
    private final List<TabSelectListener> listeners = new ArrayList<>();
    private OnCurrentIndexListener currentIndexListener;
    private int defaultColor;
    /**
     * -1 means no tab selected; it is the old index passed to the first onSelected.
     */
    private int selected = -1;

    public PageNavigationView(Context context) {
        this(context, null);
    }

    public PageNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public Builder builder() {
        return new Builder();
    }

    private void setUp(List<Item> newItems, int color) {
        removeAllViews();
        items.clear();
        defaultColor = color;
        for (int i = 0; i < newItems.size(); i++) {
            // Copied to a final local so each click listener keeps its own tab's index.
            final int index = i;
            Item item = newItems.get(i);
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            item.icon = new ImageView(getContext());
            item.text = new TextView(getContext());
            item.text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            item.text.setText(item.title);
            tab.addView(item.icon);
            tab.addView(item.text);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelectItem(index);
                }
            });
            // Width 0 with weight 1 shares the bar's width equally among the tabs.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            items.add(item);
        }
        refresh();
    }

    public void addTabSelectListener(TabSelectListener listener) {
        listeners.add(listener);
    }

    public void setOnCurrentIndexListener(OnCurrentIndexListener listener) {
        currentIndexListener = listener;
    }

    /** Chooses a tab as a tap on it would. */
    public void setSelectItem(int index) {
        // An index outside the tabs is ignored and no listener is told.
        if (index < 0 || index >= items.size()) {
            return;
        }
        int old = selected;
        // Choosing the tab already chosen only calls onRepeat: no repaint, and no current-index
        // call.
        if (old == index) {
            // Looping over a copy lets a listener add another listener during the callback without
            // a ConcurrentModificationException.
            for (TabSelectListener l : new ArrayList<>(listeners)) {
                l.onRepeat(index);
            }
            return;
        }
        selected = index;
        refresh();
        for (TabSelectListener l : new ArrayList<>(listeners)) {
            l.onSelected(index, old);
        }
        if (currentIndexListener != null) {
            currentIndexListener.onCurrentIndex(index);
        }
    }

    public int getSelected() {
        return selected;
    }

    private void refresh() {
        for (int i = 0; i < items.size(); i++) {
            Item item = items.get(i);
            boolean on = i == selected;
            item.icon.setImageResource(on ? item.selectedIcon : item.unselectedIcon);
            // The selected colour is looked up from its resource on every refresh; unselected tabs
            // use the builder's default colour.
            item.text.setTextColor(on ? getResources().getColor(item.selectedColorRes) : defaultColor);
        }
    }
}
