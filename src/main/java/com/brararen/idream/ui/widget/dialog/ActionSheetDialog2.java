/*
 * Builds a bottom-anchored sheet with two horizontal rows of icon-and-label items. One row is
 * filled into the content layout and the other into the container layout. Callers construct it,
 * call build() to inflate the layout and create the Dialog, queue items with addItem or
 * addContainerItem, and then call show(), which turns the queued items into views and displays the
 * dialog. build() must run before setCancelable, setCanceledOnTouchOutside or show, because the
 * dialog and both layouts stay null until then. A tapped item reports its 1-based position within
 * its own row to its listener, then dismisses the sheet.
 */
package com.brararen.idream.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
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
 * 仿IOS ActionSheet的Dialog 效果
 */

public class ActionSheetDialog2 {
    /**
     * Used to inflate the layout, create item views, load images through Glide and resolve skin
     * colors.
     */
    private Context context;
    private Dialog dialog;
    /**
     * Captured in the constructor; build() reads its width so the sheet spans the full screen
     * width.
     */
    private Display display;

    /**
     * Filled from contentItems by populateContent; both layouts are looked up in build(), so they
     * are null before it runs.
     */
    private LinearLayout contentLayout;
    private LinearLayout containerLayout;

    /**
     * Created lazily by the first addItem call, so it stays null when no items are queued;
     * populateContent treats null and empty alike.
     */
    private List<SheetItem> contentItems;
    private List<SheetItem> containerItems;

    public ActionSheetDialog2(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    /**
     * Inflates the layout without a parent and forces its minimum width to the display width, so
     * the root does not shrink to its content. The window is pinned to the bottom-left with zero
     * offsets and a MATCH_PARENT width, which together stretch the sheet along the bottom edge.
     */
    @SuppressWarnings("deprecation")
    public ActionSheetDialog2 build() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_actionsheet_horizon_for_share_dream_talk, null);
        view.setMinimumWidth(display.getWidth());

        contentLayout = (LinearLayout) view.findViewById(R.id.lLayout_content);
        containerLayout = (LinearLayout) view.findViewById(R.id.ll_container);

        //定义Dialog布局和参数
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);

        return this;
    }

    /**
     * Delegates to the dialog created in build(); calling this first fails because the dialog is
     * still null.
     */
    public ActionSheetDialog2 setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialog2 setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * Only appends to the queue; no view exists until show() runs populateContent, so items must
     * be added before show(). A null or empty imgUrl makes the item fall back to imgRes.
     */
    public ActionSheetDialog2 addItem(String imgUrl, int imgRes, String text, SheetColor color, OnSheetItemClickListener listener) {
        if (contentItems == null)contentItems = new ArrayList<>();

        contentItems.add(new SheetItem(imgUrl, imgRes, text, color, listener));
        return this;
    }

    /**
     * Same as addItem but queues into the container row, whose positions are counted separately
     * and start again at 1.
     */
    public ActionSheetDialog2 addContainerItem(String imgUrl, int imgRes, String text, SheetColor color, OnSheetItemClickListener listener) {
        if (containerItems == null)containerItems = new ArrayList<>();

        containerItems.add(new SheetItem(imgUrl, imgRes, text, color, listener));
        return this;

    }

    // 设置条目布局
    private void populateContent() {
        if (contentItems == null || contentItems.size() <= 0)return;

        int size = contentItems.size();
        // k runs from 1 to size so that k itself is the 1-based position given to the listener,
        // while the list is read at k - 1.
        for (int k = 1; k <= size; k++) {
            SheetItem sheetItem = contentItems.get(k - 1);
            final String strItem = sheetItem.label;
            SheetColor color = sheetItem.color;
            final OnSheetItemClickListener listener = sheetItem.listener;

            LinearLayout itemLayout = new LinearLayout(context);
            itemLayout.setOrientation(LinearLayout.VERTICAL);
            itemLayout.setGravity(Gravity.CENTER);
            // Each item is a fixed 65dp-wide vertical column holding a 50dp square image above a
            // label.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ScreenUtils.dpToPx(65), LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER;
            // Only items before the last get a 20dp right gap; with 3 items, positions 1 and 2 get
            // the margin and position 3 ends flush.
            if (k < size) {
                lp.rightMargin = ScreenUtils.dpToPx(20);
            }
            itemLayout.setLayoutParams(lp);

            ImageView image = new ImageView(context);
            LinearLayout.LayoutParams imageLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            imageLp.gravity = Gravity.CENTER;
            imageLp.width = ScreenUtils.dpToPx(50);
            imageLp.height = ScreenUtils.dpToPx(50);
            image.setLayoutParams(imageLp);
            // A non-empty URL takes priority; otherwise Glide loads the drawable resource id held
            // in imageRes.
            if (sheetItem.imageUrl != null && !TextUtils.isEmpty(sheetItem.imageUrl)) {
                Glide.with(context).load(sheetItem.imageUrl).into(image);
            } else {
                Glide.with(context).load(sheetItem.imageRes).into(image);
            }

            TextView textView = new TextView(context);
            textView.setText(strItem);
            textView.setTextSize(12);
            textView.setGravity(Gravity.CENTER);

            // Items added without a color fall back to Gray; colors go through the skin library so
            // they follow the active skin.
            if (color == null) {
                textView.setTextColor(SkinCompatResources.getColor(context, SheetColor.Gray.getColorRes()));
            } else {
                textView.setTextColor(SkinCompatResources.getColor(context, color.getColorRes()));
            }
            LinearLayout.LayoutParams textLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            textLp.topMargin = ScreenUtils.dpToPx(10);
            textView.setLayoutParams(textLp);

            // Copied into a final local so the anonymous click listener can capture the position
            // for this iteration.
            final int position = k;
            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // The caller's listener runs before the dismiss, and the analytics click is
                    // recorded last.
                    listener.onItemClick(position);
                    dialog.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            itemLayout.addView(image);
            itemLayout.addView(textView);
            contentLayout.addView(itemLayout);
        }
    }

    /**
     * Mirrors populateContent for containerItems and containerLayout, with the same sizes, image
     * and color fallbacks and click handling.
     */
    private void populateContainer() {
        if (containerItems == null || containerItems.size() <= 0)return;

        int size = containerItems.size();
        for (int k = 1; k <= size; k++) {
            SheetItem sheetItem = containerItems.get(k - 1);
            final String strItem = sheetItem.label;
            SheetColor color = sheetItem.color;
            final OnSheetItemClickListener listener = sheetItem.listener;

            LinearLayout itemLayout = new LinearLayout(context);
            itemLayout.setOrientation(LinearLayout.VERTICAL);
            itemLayout.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ScreenUtils.dpToPx(65), LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER;
            if (k < size) {
                lp.rightMargin = ScreenUtils.dpToPx(20);
            }
            itemLayout.setLayoutParams(lp);

            ImageView image = new ImageView(context);
            LinearLayout.LayoutParams imageLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            imageLp.gravity = Gravity.CENTER;
            imageLp.width = ScreenUtils.dpToPx(50);
            imageLp.height = ScreenUtils.dpToPx(50);
            image.setLayoutParams(imageLp);
            if (sheetItem.imageUrl != null && !TextUtils.isEmpty(sheetItem.imageUrl)) {
                Glide.with(context).load(sheetItem.imageUrl).into(image);
            } else {
                Glide.with(context).load(sheetItem.imageRes).into(image);
            }

            TextView textView = new TextView(context);
            textView.setText(strItem);
            textView.setTextSize(12);
            textView.setGravity(Gravity.CENTER);

            if (color == null) {
                textView.setTextColor(SkinCompatResources.getColor(context, SheetColor.Gray.getColorRes()));
            } else {
                textView.setTextColor(SkinCompatResources.getColor(context, color.getColorRes()));
            }
            LinearLayout.LayoutParams textLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            textLp.topMargin = ScreenUtils.dpToPx(10);
            textView.setLayoutParams(textLp);

            final int position = k;
            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    listener.onItemClick(position);
                    dialog.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            itemLayout.addView(image);
            itemLayout.addView(textView);
            containerLayout.addView(itemLayout);
        }
    }

    /**
     * Item views are built here rather than in addItem, and both rows are filled before the dialog
     * becomes visible.
     */
    public void show() {
        populateContent();
        populateContainer();
        dialog.show();
    }

    /**
     * Each constant carries a color resource id; it is turned into an actual color only when a
     * label is created.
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
     * which is the 1-based position of the tapped item within its own row, content or container.
     */
    public interface OnSheetItemClickListener {
        void onItemClick(int which);
    }

    /**
     * Plain holder for one queued item; the populate methods read its fields directly.
     */
    public class SheetItem {
        String imageUrl;
        int imageRes;
        String label;
        SheetColor color;
        OnSheetItemClickListener listener;

        public SheetItem(String imageUrl, int imageRes, String label, SheetColor color, OnSheetItemClickListener listener) {
            super();
            this.imageUrl = imageUrl;
            this.imageRes = imageRes;
            this.label = label;
            this.color = color;
            this.listener = listener;
        }
    }
}
