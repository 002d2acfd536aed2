package com.brararen.idream.ui.widget.xrecyclerview;

/**
 * Marks the view holder of a list's header: a ZoomRecyclerView zooms the view tagged "HEAD" inside
 * such a holder's item.
 */
public interface HeaderHolder {
}
