/*
 * Builds a full-width sheet anchored to the bottom of the screen, with one plain TextView row per
 * item added. build creates the dialog and its vertical layout, so setCancelable,
 * setCanceledOnTouchOutside and show all need it to have run first. addItem only stores the text,
 * colour and listener. show turns the stored list into rows each time it is called.
 */
package com.brararen.idream.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brararen.idream.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet listing the report reasons (or other actions) the caller adds, one row each; a tap
 * closes the sheet and hands the row's 1-based position to that row's listener. build() must run
 * before the other methods.
 */
public class ReportDialog {

    private final Context context;
    private Dialog dialog;
    private LinearLayout contentLayout;
    /**
     * Kept in the order added; that order sets the position each row's listener receives.
     */
    private final List<Item> items = new ArrayList<>();

    public ReportDialog(Context context) {
        this.context = context;
    }

    public ReportDialog build() {
        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setBackgroundColor(0xFFFFFFFF);
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(contentLayout);
        Window window = dialog.getWindow();
        if (window != null) {
            // Gravity bottom with x and y at 0, together with a MATCH_PARENT width, pins the sheet
            // to the bottom edge across the full screen width.
            window.setGravity(Gravity.BOTTOM | Gravity.LEFT);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.x = 0;
            lp.y = 0;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
        return this;
    }

    public ReportDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ReportDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public ReportDialog addItem(String text, AlertItemColor color, OnReportItemClickListener listener) {
        items.add(new Item(text, color, listener));
        return this;
    }

    public void show() {
        // Clears the rows of any earlier show, so calling show again does not duplicate them.
        contentLayout.removeAllViews();
        float density = context.getResources().getDisplayMetrics().density;
        for (int i = 0; i < items.size(); i++) {
            final Item item = items.get(i);
            // The first item added reports 1, the third reports 3.
            final int position = i + 1;
            TextView row = new TextView(context);
            row.setText(item.text);
            row.setGravity(Gravity.CENTER);
            row.setTextSize(16);
            // An item added with a null colour is drawn in Gray.
            row.setTextColor(context.getResources().getColor(
                    (item.color == null ? AlertItemColor.Gray : item.color).getColorRes()));
            // Each row is 48 dp tall, e.g. 144 px at density 3.
            row.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * density)));
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.listener != null) {
                        item.listener.onItemClick(position);
                    }
                    // The listener runs before the sheet closes, and the sheet closes even when
                    // the item has no listener.
                    dialog.dismiss();
                }
            });
            contentLayout.addView(row);
        }
        dialog.show();
    }

    public enum AlertItemColor {
        /**
         * Each constant maps to the colour resource used for its row's text.
         */
        Blue(R.color.sheet_blue), Red(R.color.sheet_red), Black(R.color.sheet_black), Gray(R.color.sheet_gray);

        private final int colorRes;

        AlertItemColor(int colorRes) {
            this.colorRes = colorRes;
        }

        public int getColorRes() {
            return colorRes;
        }
    }

    public interface OnReportItemClickListener {
        void onItemClick(int position);
    }

    private static class Item {
        final String text;
        final AlertItemColor color;
        final OnReportItemClickListener listener;

        Item(String text, AlertItemColor color, OnReportItemClickListener listener) {
            this.text = text;
            this.color = color;
            this.listener = listener;
        }
    }
}
