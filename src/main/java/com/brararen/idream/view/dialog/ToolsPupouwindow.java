/*
 * Builds a small horizontal toolbar popup whose buttons are text views made from label and
 * listener pairs. Callers queue pairs with addButton, then commite inflates one text view per pair
 * into the ll_bar row, with a thin divider between neighbours. clearButton empties both the queue
 * and the row. getMyWidth and getMyHeight give a size derived from the queued count, for placing
 * the popup.
 */
package com.brararen.idream.view.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brararen.idream.Entity.KeyValue;
import com.brararen.idream.Myutils.UIUtils;
import com.brararen.idream.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 功  能: 工具栏PopupWindow
 */
public class ToolsPupouwindow extends PopupWindow {


    private final LinearLayout mLl_bar;
    private List<KeyValue<String, View.OnClickListener>> barList;
    public Context context;

    private ToolsPupouwindow toolsPupouwindow;
    /**
     * Creates the cached popup with the first context given and returns that same object on later
     * calls, ignoring their argument. The cache lives in this instance's field, not in a static
     * one.
     */
    public ToolsPupouwindow getInstance(Context m){
        if (toolsPupouwindow == null) {
            toolsPupouwindow = new ToolsPupouwindow(m);
        }
        return toolsPupouwindow;
    }

    public ToolsPupouwindow(Context m) {
        context = m;
        View view = LayoutInflater.from(m).inflate(R.layout.popup_tools_bar, null);
        setContentView(view);
        // 宽高
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 获得焦点
        setFocusable(true);
        // 透明背景
        ColorDrawable dw = new ColorDrawable(0);
        setBackgroundDrawable(dw);
        setOutsideTouchable(true);

        mLl_bar = (LinearLayout) view.findViewById(R.id.ll_bar);
        barList = new ArrayList<>();
    }


    /**
     * 清空工具条按钮
     */
    public void clearButton() {
        // The queue and the row are cleared together because commite appends to the row without
        // removing its existing children.
        barList.clear();
        mLl_bar.removeAllViews();
    }

    /**
     * 添加按钮
     */
    public void addButton(String name, View.OnClickListener listener) {
        KeyValue<String, View.OnClickListener> button = new KeyValue<>();
        button.setKey(name);
        button.setValue(listener);

        barList.add(button);
    }

    /**
     * 提交按钮
     * 以生效
     */
    public void commite() {

        // Each call appends to the row, so calling it twice without clearButton doubles the
        // buttons. For three pairs it adds label, divider, label, divider, label: five children,
        // each divider 1 by 10 dp.
        for (int i = 0; i < barList.size(); i++) {
            TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.item_text, null);
            LinearLayout.LayoutParams ll=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            tv.setLayoutParams(ll);
            tv.setText(barList.get(i).getKey());
            tv.setOnClickListener(barList.get(i).getValue());
            mLl_bar.addView(tv,ll);
            if (i <barList.size() -1) {
                View shuxian = LayoutInflater.from(context).inflate(R.layout.item_shu_xian, null);
                LinearLayout.LayoutParams l2=new LinearLayout.LayoutParams(UIUtils.dip2px(1), UIUtils.dip2px(10));
                shuxian.setLayoutParams(l2);
                mLl_bar.addView(shuxian, l2);
            }
        }

    }

    /**
     * 返回PopupWindow 动态宽度
     */
    public int getMyWidth() {
        // Allows 57 dp per queued button, multiplied before conversion: three buttons give
        // dip2px(171). Dividers are not counted, and an empty queue gives dip2px(0).
        return UIUtils.dip2px(57 * barList.size());
    }

    /**
     * 返回PopupWindow 动态高度
     */
    public int getMyHeight() {
        return UIUtils.dip2px(33);
    }


}
