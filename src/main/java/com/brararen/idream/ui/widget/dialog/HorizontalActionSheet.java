/*
 * Builds a full-width dialog docked at the bottom of the screen holding one row of
 * icon-above-label entries plus a cancel button. Callers construct it with a Context, call build()
 * before the setters or show(), queue entries with addItem(), then call show(). show() renders
 * each queued SheetItem into contentLayout and displays the dialog. Tapping an entry hands its
 * 1-based position to its listener and dismisses the dialog; cancel only dismisses. All clicks are
 * reported to the SensorsData tracker.
 */
package com.brararen.idream.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brararen.idream.R;
import com.brararen.idream.utils.ScreenUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import skin.support.content.res.SkinCompatResources;

/**
 * 从底部弹出的横向选项对话框
 */
public class HorizontalActionSheet {
    private Context context;
    private Dialog dialog;
    private TextView titleView;
    private TextView cancelView;
    /**
     * Receives one vertical cell per queued entry in renderItems().
     */
    private LinearLayout contentLayout;
    private HorizontalScrollView scrollView;
    private TextView careView;
    private boolean bottomStyle = false;
    private Display display;

    /**
     * Entries queued by addItem(), null until the first call.
     */
    private List<SheetItem> items;

    /**
     * Label colours backed by colour resource ids; Gray is used when an entry has no colour.
     */
    public enum SheetColor {
        Blue(R.color.sheet_blue), Red(R.color.sheet_red), Black(R.color.sheet_black), Gray(R.color.sheet_gray);

        private int colorRes;

        SheetColor(int colorRes) {
            this.colorRes = colorRes;
        }

        public int getColorRes() {
            return colorRes;
        }
    }

    /**
     * Only stores the context and default display; the dialog and views come from build().
     */
    public HorizontalActionSheet(Context context) {
        this.context = context;
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = wm.getDefaultDisplay();
    }

    /**
     * Inflates the horizontal layout, wires cancel and creates the styled Dialog, returning this
     * for chaining. Every setter and show() depends on this having run.
     */
    public HorizontalActionSheet build() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.view_actionsheet_horizon, null);

        // Minimum width equal to the display width keeps the sheet edge to edge.
        view.setMinimumWidth(display.getWidth());
        scrollView = (HorizontalScrollView) view.findViewById(R.id.sLayout_content);
        contentLayout = (LinearLayout) view.findViewById(R.id.lLayout_content);
        titleView = (TextView) view.findViewById(R.id.txt_title);
        cancelView = (TextView) view.findViewById(R.id.txt_cancel);
        cancelView.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        careView = (TextView) view.findViewById(R.id.tv_care);

        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        // Bottom-left gravity, zero offsets and a MATCH_PARENT width dock the window at the bottom
        // across the full width.
        dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        return this;
    }

    /**
     * Delegates to the dialog, so build() must run first.
     */
    public HorizontalActionSheet setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;

    }

    public HorizontalActionSheet setCanceledOnTouchOutside(boolean touchOutside) {
        dialog.setCanceledOnTouchOutside(touchOutside);
        return this;
    }


    /**
     * Queues an entry; nothing is drawn until show().
     */
    public HorizontalActionSheet addItem(String url, int iconRes, String strItem, SheetColor color,
                                         OnItemClickListener listener) {
        if (items == null) {
            items = new ArrayList<SheetItem>();
        }
        items.add(new SheetItem(url, iconRes, strItem, color, listener));
        return this;
    }

    /**
     * 设置条目布局
     */
    private void renderItems() {
        // Builds the cells and is called only from show(). With no entries, contentLayout keeps
        // its inflated content.
        if (items == null || items.size() <= 0) {
            return;
        }

        int size = items.size();

        // The 1-based i is the position reported to listeners.
        for (int i = 1; i <= size; i++) {
            SheetItem sheetItem = items.get(i - 1);
            final String strItem = sheetItem.text;
            SheetColor color = sheetItem.color;
            final OnItemClickListener listener = sheetItem.listener;
            //1.线性布局
            LinearLayout itemLayout = new LinearLayout(context);
            // Vertical cell with the icon above the label.
            itemLayout.setOrientation(LinearLayout.VERTICAL);
            itemLayout.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams itemLinear = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            itemLinear.gravity = Gravity.CENTER;
            // The 20dp left margin spaces entries apart and also insets the first one from the
            // start edge.
            itemLinear.leftMargin = ScreenUtils.dpToPx(20);
            itemLayout.setLayoutParams(itemLinear);

            //2.图标
            ImageView imgIcon = new ImageView(context);
            LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            imgParams.gravity = Gravity.CENTER;
            // Icon box fixed at 50dp square.
            imgParams.width = ScreenUtils.dpToPx(50);
            imgParams.height = ScreenUtils.dpToPx(50);
            imgIcon.setLayoutParams(imgParams);
            // A non-empty URL is loaded; otherwise iconRes is loaded even when it is 0, with no
            // placeholder.
            if(sheetItem.imageUrl != null && !TextUtils.isEmpty(sheetItem.imageUrl)){
                Glide.with(context).load(sheetItem.imageUrl).into(imgIcon);
            } else {
                Glide.with(context).load(sheetItem.iconRes).into(imgIcon);
            }

            //3.文字
            TextView txt = new TextView(context);
            txt.setText(strItem);
            txt.setTextSize(12);
            txt.setGravity(Gravity.CENTER);

            // A null colour falls back to Gray.
            if (color == null) {
                txt.setTextColor(SkinCompatResources.getColor(context, SheetColor.Gray.getColorRes()));
            } else {
                txt.setTextColor(SkinCompatResources.getColor(context, color.getColorRes()));
            }

            LinearLayout.LayoutParams txtParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // A 10dp gap separates the label from the icon.
            txtParams.topMargin = ScreenUtils.dpToPx(10);

            txt.setLayoutParams(txtParams);

            // Final copy so each listener keeps its own cell's position.
            final int index = i;
            itemLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // The listener runs before the dialog is dismissed.
                    listener.onItemClick(index);
                    dialog.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            itemLayout.addView(imgIcon);
            itemLayout.addView(txt);
            // Cells are added in queue order, so the first addItem() call appears first in the
            // row.
            contentLayout.addView(itemLayout);
        }
    }

    /**
     * Entries must be queued before this call; calling it again appends every cell to
     * contentLayout a second time.
     */
    public void show() {
        renderItems();
        dialog.show();
    }

    public interface OnItemClickListener {
        public void onItemClick(int position);
    }

    /**
     * Holder for one queued entry: label, icon source, colour and listener.
     */
    public class SheetItem {
        String text;
        int iconRes;
        String imageUrl;
        SheetColor color;
        OnItemClickListener listener;

        public SheetItem(String url, int icon, String text, SheetColor color,
                         OnItemClickListener listener) {

            this.imageUrl = url;
            this.iconRes = icon;
            this.text = text;
            this.color = color;
            this.listener = listener;

        }

    }

}
