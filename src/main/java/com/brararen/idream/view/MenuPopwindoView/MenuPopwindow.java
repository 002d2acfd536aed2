package com.brararen.idream.view.MenuPopwindoView;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

/**
 * Drop-down menu under a view: one row per {@link MenuPopwindowBean} of the list it was given.
 * The list is read again each time the menu opens, so changed texts show.
 */
public class MenuPopwindow extends PopupWindow {

    private final ListView listView;
    private final ArrayAdapter<MenuPopwindowBean> adapter;

    public MenuPopwindow(Activity activity, List<MenuPopwindowBean> list) {
        super(activity);
        final int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);
        adapter = new ArrayAdapter<MenuPopwindowBean>(activity, android.R.layout.simple_list_item_1, list) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = (TextView) super.getView(position, convertView, parent);
                row.setText(getItem(position).getText());
                row.setPadding(padding, padding / 2, padding, padding / 2);
                return row;
            }
        };
        listView = new ListView(activity);
        listView.setAdapter(adapter);
        setContentView(listView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    public void setOnItemClick(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    /** Opens the menu under the view, or closes it when it is open. */
    public void showPopupWindow(View anchor) {
        if (isShowing()) {
            dismiss();
        } else {
            adapter.notifyDataSetChanged();
            showAsDropDown(anchor);
        }
    }
}
