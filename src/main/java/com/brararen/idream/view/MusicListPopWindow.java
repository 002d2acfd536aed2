/*
 * Pops up a full-width menu of three check boxes and closes when the user lifts a finger above the
 * menu's pop_layout panel. The boxes are public so the caller can read or set them. All three
 * report clicks to the one listener passed in, which tells them apart by the view it receives.
 */
package com.brararen.idream.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.PopupWindow;

import com.brararen.idream.R;

public class MusicListPopWindow extends PopupWindow {
    private View mMenuView;
    public CheckBox cb_yuanchuang, cb_jingxuan, cb_zixuan;
    public MusicListPopWindow(Context context, View.OnClickListener itemsOnclick) {

        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.layout_musiclist, null);

        cb_yuanchuang = (CheckBox) mMenuView.findViewById(R.id.cb_yuanchuang);
        cb_jingxuan = (CheckBox) mMenuView.findViewById(R.id.cb_jingxuan);
        cb_zixuan = (CheckBox) mMenuView.findViewById(R.id.cb_zixuan);
        // The first box starts checked.
        cb_yuanchuang.setChecked(true);
        cb_yuanchuang.setOnClickListener(itemsOnclick);
        cb_jingxuan.setOnClickListener(itemsOnclick);
        cb_zixuan.setOnClickListener(itemsOnclick);





        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 为根布局设置点击事件,销毁弹出框
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                // The touch y, in mMenuView's coordinates, is compared with the top of pop_layout.
                // With pop_layout at top 300, lifting at y 120 dismisses and lifting at 450 does
                // not; returning true consumes every touch on the root.
                int height = mMenuView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });

    }


}
