/*
 * Shows a full-width sheet at the bottom of the screen, built from the items queued by
 * addSheetItem: one row per item with a picture and a coloured label, then a cancel row. builder()
 * must run first, since it creates the Dialog and the container that setCancelable,
 * setCanceledOnTouchOutside and show use. Items and the default label colour can be set any time
 * before show. Each show clears the container and rebuilds every row from the list, so showing
 * twice adds no duplicate rows.
 */
package com.brararen.idream.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brararen.idream.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A sheet of choices rising from the bottom of the screen, each with a picture (loaded from its
 * url, or the given drawable when there is none) and a label, and a cancel row under them. A tap
 * on a choice closes the sheet and tells its listener the choice's number, counted from 1.
 */
public class ActionSheetDialogWithImg {

    /**
     * Label colours. name holds the "#rrggbb" text that show passes to Color.parseColor, and Black
     * is also the fallback when neither the item nor setTitleColor gives a colour.
     */
    public enum SheetItemColor {
        Black("#333333");

        private final String name;

        SheetItemColor(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    /**
     * One queued choice, kept unchanged until show turns it into a row.
     */
    private static class SheetItem {
        final String imgUrl;
        final int imgRes;
        final String name;
        final SheetItemColor color;
        final OnSheetItemClickListener listener;

        SheetItem(String imgUrl, int imgRes, String name, SheetItemColor color, OnSheetItemClickListener listener) {
            this.imgUrl = imgUrl;
            this.imgRes = imgRes;
            this.name = name;
            this.color = color;
            this.listener = listener;
        }
    }

    private final Context context;
    private final List<SheetItem> items = new ArrayList<>();
    private Dialog dialog;
    private LinearLayout content;
    private String titleColor;

    public ActionSheetDialogWithImg(Context context) {
        this.context = context;
    }

    public ActionSheetDialogWithImg builder() {
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return this;
    }

    public ActionSheetDialogWithImg setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialogWithImg setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * Items keep the order they are added in, so the first one added is shown on top and reported
     * as 1. A null color leaves the label to the setTitleColor value.
     */
    public ActionSheetDialogWithImg addSheetItem(String imgUrl, int imgRes, String name, SheetItemColor color,
                                                 OnSheetItemClickListener listener) {
        items.add(new SheetItem(imgUrl, imgRes, name, color, listener));
        return this;
    }

    /** Colour ("#rrggbb") of the labels whose own colour was not given. */
    public void setTitleColor(String color) {
        titleColor = color;
    }

    public void show() {
        content.removeAllViews();
        // 12dp in pixels, used for the row padding and, times three, for the square picture; at
        // density 2 that is 24px of padding and a 72px picture.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                context.getResources().getDisplayMetrics());
        for (int i = 0; i < items.size(); i++) {
            final SheetItem item = items.get(i);
            // Captured for each row so every click reports its own number; the third item reports
            // 3.
            final int which = i + 1;
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(pad, pad, pad, pad);
            ImageView image = new ImageView(context);
            // With a url, Glide loads it and shows imgRes only if loading fails; without one,
            // imgRes is shown at once.
            if (!TextUtils.isEmpty(item.imgUrl)) {
                Glide.with(context).load(item.imgUrl).error(item.imgRes).into(image);
            } else {
                image.setImageResource(item.imgRes);
            }
            row.addView(image, new LinearLayout.LayoutParams(pad * 3, pad * 3));
            TextView label = new TextView(context);
            label.setText(item.name);
            label.setPadding(pad, 0, 0, 0);
            // Colour order is the item's own, then setTitleColor, then Black; parseColor throws
            // IllegalArgumentException on text it cannot read.
            String color = item.color != null ? item.color.getName() : titleColor;
            label.setTextColor(Color.parseColor(color != null ? color : SheetItemColor.Black.getName()));
            row.addView(label);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The sheet is closed before the listener runs, and a row with no listener
                    // only closes it.
                    dialog.dismiss();
                    if (item.listener != null) {
                        item.listener.onClick(which);
                    }
                }
            });
            content.addView(row);
        }
        TextView cancel = new TextView(context);
        cancel.setText(R.string.ctv_quxiao);
        cancel.setGravity(Gravity.CENTER);
        cancel.setPadding(pad, pad, pad, pad);
        // Cancel only closes the sheet and calls no item listener.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        content.addView(cancel);
        dialog.show();
    }
}
