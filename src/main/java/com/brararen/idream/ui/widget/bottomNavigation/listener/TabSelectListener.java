package com.brararen.idream.ui.widget.bottomNavigation.listener;

/** Told when a tab of the bottom bar is chosen (index and the one before), or chosen again. */
public interface TabSelectListener {
    void onSelected(int index, int old);

    void onRepeat(int index);
}
