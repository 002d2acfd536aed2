/*
 * Builds and shows a full-width dialog docked at the bottom of the screen that lists tappable
 * rows, each with a small icon and a coloured label, plus a cancel row. Callers construct it with
 * a Context and must call build() before any setter or show(). They then queue rows with addItem()
 * and call show(), which turns the queued SheetItems into views and displays the dialog. Tapping a
 * row passes its 1-based position to that row's listener and then dismisses the dialog, while
 * tapping cancel only dismisses it. Every click is also reported to the SensorsData tracker.
 */
package com.brararen.idream.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.brararen.idream.R;
import com.brararen.idream.utils.ScreenUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import skin.support.content.res.SkinCompatResources;
import skin.support.widget.SkinCompatLinearLayout;

/**
 * 从底部弹出的选项对话框
 */
public class ActionSheet {
    private Context context;
    private Dialog dialog;
    private TextView titleView;
    private TextView cancelView;
    private LinearLayout contentLayout;
    private ScrollView scrollView;
    /**
     * Selects which background drawables renderItems() applies; it is private and initialised to
     * false here.
     */
    private boolean bottomStyle = false;
    /**
     * Default display, read once in the constructor; build() uses its width as the sheet's minimum
     * width.
     */
    private Display display;

    /**
     * Rows queued by addItem() in insertion order. It stays null until the first addItem(), and
     * renderItems() treats null the same as an empty list.
     */
    private List<SheetItem> items;

    /**
     * Label colours for rows; each constant wraps a colour resource id that renderItems() resolves
     * through SkinCompatResources.
     */
    public enum SheetColor {
        Blue(R.color.sheet_blue), Red(R.color.sheet_red), Black(R.color.sheet_gray);

        private int colorRes;

        SheetColor(int colorRes) {
            this.colorRes = colorRes;
        }

        public int getColorRes() {
            return colorRes;
        }
    }

    /**
     * Only captures the context and the default display. No views or dialog exist until build(),
     * so the setters and show() rely on build() having run first.
     */
    public ActionSheet(Context context) {
        this.context = context;
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = wm.getDefaultDisplay();
    }

    /**
     * Inflates the sheet layout, wires the cancel row and creates the Dialog with the action-sheet
     * style, returning this so calls can be chained. Calling it again replaces the dialog and
     * views, so settings made on the previous ones are dropped.
     */
    public ActionSheet build() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.view_actionsheet, null);

        // Makes the content at least as wide as the screen so the sheet spans edge to edge.
        view.setMinimumWidth(display.getWidth());
        scrollView = (ScrollView) view.findViewById(R.id.sLayout_content);
        contentLayout = (LinearLayout) view.findViewById(R.id.lLayout_content);
        titleView = (TextView) view.findViewById(R.id.txt_title);
        cancelView = (TextView) view.findViewById(R.id.txt_cancel);
        cancelView.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Dismisses first, then reports the click to the tracker.
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        // Bottom-left gravity with zero x/y offsets and a MATCH_PARENT width docks the window
        // flush against the bottom edge across the full width.
        dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        return this;
    }


    /**
     * Applies one colour string to both the title and cancel labels. Color.parseColor accepts
     * forms such as "#RRGGBB" and throws IllegalArgumentException for a string it cannot parse, so
     * a bad value fails here rather than at show().
     */
    public ActionSheet setTextColor(String textColor) {
        titleView.setTextColor(Color.parseColor(textColor));
        cancelView.setTextColor(Color.parseColor(textColor));
        return this;
    }

    /**
     * Delegates straight to the dialog, so build() must already have run.
     */
    public ActionSheet setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;

    }

    public ActionSheet setCanceledOnTouchOutside(boolean touchOutside) {
        dialog.setCanceledOnTouchOutside(touchOutside);
        return this;
    }


    /**
     * Queues a row without creating any view; rows appear only when show() renders them. Either
     * url or iconRes supplies the icon, and a null color falls back to Blue at render time.
     */
    public ActionSheet addItem(String url, int iconRes, String strItem, SheetColor color,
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
        // Turns each queued SheetItem into a row view inside contentLayout and is called only from
        // show(). When nothing is queued, the content area is left as inflated.
        if (items == null || items.size() <= 0) {
            return;
        }

        int size = items.size();
        // With ten or more rows, the scroll area is capped at nine 43dp rows. For example, 12 rows
        // show nine and scroll the rest; fewer rows keep the height from the layout.
        if (size >= 10) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) scrollView.getLayoutParams();
            params.height = ScreenUtils.dpToPx(43) * 9;
            scrollView.setLayoutParams(params);
        }

        // i runs from 1 to size, so the position handed to listeners is 1-based; items.get(i - 1)
        // maps it back to the list index.
        for (int i = 1; i <= size; i++) {
            SheetItem sheetItem = items.get(i - 1);
            final String strItem = sheetItem.text;
            SheetColor color = sheetItem.color;
            final OnItemClickListener listener = sheetItem.listener;
            //1.线性布局
            SkinCompatLinearLayout itemLayout = new SkinCompatLinearLayout(context);
            itemLayout.setOrientation(LinearLayout.HORIZONTAL);
            itemLayout.setGravity(Gravity.CENTER);
            // Each row is full width and 43dp high, the same row height the nine-row cap above
            // assumes.
            LinearLayout.LayoutParams itemLinear = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    ScreenUtils.dpToPx(43));
            itemLinear.gravity = Gravity.CENTER;
            itemLayout.setLayoutParams(itemLinear);

            //2.图标
            ImageView imgIcon = new ImageView(context);
            LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            imgParams.width = ScreenUtils.dpToPx(35);
            imgParams.height = ScreenUtils.dpToPx(15);
            imgParams.gravity = Gravity.CENTER;
            imgParams.rightMargin = ScreenUtils.dpToPx(18);
            imgIcon.setLayoutParams(imgParams);
            RequestOptions options = new RequestOptions().placeholder(R.drawable.empty);

            // The resource icon is used only when the URL is null and iconRes is non-zero. An
            // empty-string URL still takes the URL branch, and R.drawable.empty is shown as the
            // placeholder while either load runs.
            if (sheetItem.imageUrl == null && sheetItem.iconRes != 0) {
                Glide.with(context).load(sheetItem.iconRes).apply(options).into(imgIcon);
            } else {
                Glide.with(context).load(sheetItem.imageUrl).apply(options).into(imgIcon);
            }


            //3.文字
            TextView txt = new TextView(context);
            txt.setText(strItem);
            txt.setTextSize(15);
            txt.setGravity(Gravity.CENTER);

            //设置条目的背景
            if (size == 1) {
                // A lone row gets one drawable for the whole item: the bottom one with
                // bottomStyle, the single one otherwise.
                if (bottomStyle) {
                    itemLayout.setBackgroundResource(R.drawable.actionsheet_bottom_selector);
                } else {
                    itemLayout.setBackgroundResource(R.drawable.actionsheet_single_selector);
                }
            } else {
                // With several rows the drawable depends on position so the rounded ends land on
                // the outer rows. Without bottomStyle, row 1 gets top, rows 2 to size-1 get middle
                // and the last gets bottom, so three rows give top, middle, bottom. With
                // bottomStyle, every row but the last gets middle.
                if (bottomStyle) {
                    if (i >= 1 && i < size) {
                        itemLayout
                                .setBackgroundResource(R.drawable.actionsheet_middle_selector);
                    } else {
                        itemLayout
                                .setBackgroundResource(R.drawable.actionsheet_bottom_selector);
                    }
                } else {
                    if (i == 1) {
                        itemLayout
                                .setBackgroundResource(R.drawable.actionsheet_top_selector);
                    } else if (i < size) {
                        itemLayout
                                .setBackgroundResource(R.drawable.actionsheet_middle_selector);
                    } else {
                        itemLayout
                                .setBackgroundResource(R.drawable.actionsheet_bottom_selector);
                    }
                }
            }

            // A row added with a null color is drawn in Blue.
            if (color == null) {
                txt.setTextColor(SkinCompatResources.getColor(context, SheetColor.Blue.getColorRes()));
            } else {
                txt.setTextColor(SkinCompatResources.getColor(context, color.getColorRes()));
            }

            LinearLayout.LayoutParams txtParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            txt.setLayoutParams(txtParams);

            // Copied into a final local so the anonymous listener keeps this row's own position.
            final int index = i;
            itemLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // The row's listener runs before the dialog is dismissed.
                    listener.onItemClick(index);
                    dialog.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            itemLayout.addView(imgIcon);
            itemLayout.addView(txt);
            contentLayout.addView(itemLayout);
        }
    }

    /**
     * Rows are built here rather than in addItem(), so all items must be queued before show().
     * Each call appends the queued rows to contentLayout again.
     */
    public void show() {
        renderItems();
        dialog.show();
    }

    public interface OnItemClickListener {
        public void onItemClick(int position);
    }

    /**
     * Holder for one queued row; as a non-static inner class, each instance keeps a reference to
     * its ActionSheet.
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
