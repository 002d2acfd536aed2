package com.brararen.idream.view.MenuPopwindoView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * A pop-up menu of text entries, in the order given, dropped down under a view. A tap on an
 * entry closes the menu and goes to the item listener with the entry's position.
 */
public class MenuPopwindow2 extends PopupWindow {
    private final ListView listView;
    private AdapterView.OnItemClickListener onItemClick;

    public MenuPopwindow2(Context context, List<MenuPopwindowBean> list) {
        super(context);
        List<String> texts = new ArrayList<>();
        for (MenuPopwindowBean bean : list) {
            texts.add(bean.getText());
        }
        listView = new ListView(context);
        listView.setBackgroundColor(Color.WHITE);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, texts));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismiss();
                if (onItemClick != null) {
                    onItemClick.onItemClick(parent, view, position, id);
                }
            }
        });
        setContentView(listView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setOnItemClick(AdapterView.OnItemClickListener onItemClick) {
        this.onItemClick = onItemClick;
    }

    /** Opens the menu under the view, or closes it when it is open. */
    public void showPopupWindow(View parent) {
        if (isShowing()) {
            dismiss();
        } else {
            showAsDropDown(parent);
        }
    }
}
