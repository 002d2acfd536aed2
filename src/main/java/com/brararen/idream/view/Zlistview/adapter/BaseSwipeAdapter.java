package com.brararen.idream.view.Zlistview.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.brararen.idream.view.Zlistview.widget.ZSwipeItem;

/**
 * An adapter of swipe rows: generateView makes a row, fillValues binds it to a position.
 * A row reused for another position is closed first, so no talk shows another's open state.
 */
public abstract class BaseSwipeAdapter extends BaseAdapter {

    /** The id of the ZSwipeItem inside the row of this position. */
    public abstract int getSwipeLayoutResourceId(int position);

    public abstract View generateView(int position, ViewGroup parent);

    public abstract void fillValues(int position, View convertView);

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            v = generateView(position, parent);
        } else {
            ZSwipeItem swipeItem = (ZSwipeItem) v.findViewById(getSwipeLayoutResourceId(position));
            if (swipeItem != null) {
                swipeItem.close();
            }
        }
        fillValues(position, v);
        return v;
    }
}
