/*
 * A handle returned by PageNavigationView.Builder.build that passes listener, select and query
 * calls to the view it wraps; it keeps no state of its own.
 */
package com.brararen.idream.ui.widget.bottomNavigation;

import com.brararen.idream.ui.widget.bottomNavigation.listener.TabSelectListener;

/** Controls the tabs a PageNavigationView was built with. */
public class BottomNavigation {

    private final PageNavigationView view;

    BottomNavigation(PageNavigationView view) {
        this.view = view;
    }

    public void addTabItemSelectedListener(TabSelectListener listener) {
        view.addTabSelectListener(listener);
    }

    public void setSelect(int index) {
        view.setSelectItem(index);
    }

    public int getSelected() {
        return view.getSelected();
    }
}
