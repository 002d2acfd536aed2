/*
 * Wraps a Dialog as a chainable alert with an optional title, message, edit text, warning line and
 * up to two buttons. build() inflates the layout, hides every optional view and sizes the card to
 * 85% of the screen width. The setters then fill in text and record which parts were supplied in
 * boolean flags. show() runs updateViews, which reads those flags to decide what becomes visible
 * and which button backgrounds apply, and then displays the dialog. build() must come before any
 * setter or show(), since every view and the dialog are null until it runs.
 */
package com.brararen.idream.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brararen.idream.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CustomAlertDialog {
    private Context context;
    private Dialog dialog;
    private LinearLayout rootLayout;
    private Button positiveButton, negativeButton;
    /**
     * Looked up in build(); each starts GONE and is revealed only by updateViews when its flag is
     * set.
     */
    private TextView titleView, messageView,editMessageView, warningView;
    private ImageView dividerImage;

    /**
     * Set by the setters and read only in updateViews, so visibility is decided once, when show()
     * is called.
     */
    private boolean titleSet = false;
    private boolean messageSet = false;
    private boolean warningSet = false;
    private boolean editMessageSet=false;

    private boolean positiveSet = false;
    private boolean negativeSet = false;

    private Display display;

    public CustomAlertDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public CustomAlertDialog build() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.view_alertdialog, null);

        // 获取自定义Dialog布局中的控件
        rootLayout = (LinearLayout) view.findViewById(R.id.lLayout_bg);


        titleView = (TextView) view.findViewById(R.id.txt_title);
        // Everything starts hidden so that show() reveals only the parts that were configured.
        titleView.setVisibility(View.GONE);
        messageView = (TextView) view.findViewById(R.id.txt_msg);
        messageView.setVisibility(View.GONE);

        editMessageView= view.findViewById(R.id.edit_msg);
        editMessageView.setVisibility(View.GONE);

        warningView = (TextView) view.findViewById(R.id.txt_waring);
        warningView.setVisibility(View.GONE);


        negativeButton = (Button) view.findViewById(R.id.btn_neg);
        negativeButton.setVisibility(View.GONE);
        positiveButton = (Button) view.findViewById(R.id.btn_pos);
        positiveButton.setVisibility(View.GONE);

        dividerImage = (ImageView) view.findViewById(R.id.img_line);
        dividerImage.setVisibility(View.GONE);

        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        // Once the view is the dialog's content, the root card gets FrameLayout params of 85% of
        // the display width, so 1080 px gives 918 px, with a height that wraps its content.
        dialog.setContentView(view);

        // 调整dialog背景大小
        rootLayout.setLayoutParams(new FrameLayout.LayoutParams(
                (int) (display.getWidth() * 0.85), LayoutParams.WRAP_CONTENT));

        return this;
    }

    /**
     * Only the exact empty string is replaced by a fixed placeholder text; any other value is
     * passed to setText unchanged.
     */
    public CustomAlertDialog setTitle(String title) {
        titleSet = true;
        if ("".equals(title)) {
            titleView.setText("标题");
        } else {
            titleView.setText(title);
        }

        return this;
    }

    /**
     * Follows the same empty-string placeholder rule as setTitle.
     */
    public CustomAlertDialog setMessage(String message) {
        messageSet = true;
        if ("".equals(message)) {
            messageView.setText("内容");
        } else {
            messageView.setText(message);
        }
        return this;
    }

    /**
     * Uses the same placeholder as setMessage for empty input, and marks the edit view for
     * display.
     */
    public CustomAlertDialog setEditMessage(String message) {
        editMessageSet = true;
        if ("".equals(message)) {
            editMessageView.setText("内容");
        } else {
            editMessageView.setText(message);
        }
        return this;
    }


    /**
     * Unlike the other text setters, this has no placeholder, so an empty warning still shows as
     * an empty line.
     */
    public CustomAlertDialog setWarning(String waring) {
        warningSet = true;
        warningView.setText(waring);
        return this;
    }

    /**
     * Must follow build(), because the dialog is created there.
     */
    public CustomAlertDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    /**
     * Empty text falls back to R.string.queding. The wrapper runs the caller's listener first and
     * dismisses afterwards, so callers need not close the dialog themselves.
     */
    public CustomAlertDialog setPositiveButton(String text,
                                               final View.OnClickListener listener) {
        positiveSet = true;
        if ("".equals(text)) {
            positiveButton.setText(context.getResources().getString(R.string.queding));
        } else {
            positiveButton.setText(text);
        }

        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                listener.onClick(view);
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        return this;

    }

    /**
     * Negative counterpart of setPositiveButton; empty text falls back to R.string.ctv_quxiao.
     */
    public CustomAlertDialog setNegativeButton(String text,
                                               final View.OnClickListener listener) {
        negativeSet = true;
        if ("".equals(text)) {
            negativeButton.setText(context.getResources().getString(R.string.ctv_quxiao));
        } else {
            negativeButton.setText(text);
        }

        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                listener.onClick(view);
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        return this;
    }

    // 根据Title、Message、按钮正面文、按钮负面文字是否设置来修改控件显示
    private void updateViews() {

        // With neither a title nor a message, the title shows R.string.tips so the card still has
        // a heading.
        if (!titleSet && !messageSet) {
            titleView.setText(context.getResources().getString(R.string.tips));
            titleView.setVisibility(View.VISIBLE);
        }

        if (titleSet) {
            titleView.setVisibility(View.VISIBLE);
        }

        if (messageSet) {
            messageView.setVisibility(View.VISIBLE);
        }

        if(editMessageSet){
            editMessageView.setVisibility(View.VISIBLE);
        }

        if(warningSet){
            warningView.setVisibility(View.VISIBLE);
        }

        // When no button was configured, a single positive button with default text appears, and
        // it only dismisses the dialog.
        if (!positiveSet && !negativeSet) {
            positiveButton.setText(context.getResources().getString(R.string.queding));
            positiveButton.setVisibility(View.VISIBLE);
            positiveButton.setBackgroundResource(R.drawable.alertdialog_single_selector);
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    dialog.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        // Exactly one of the four button branches applies. With both buttons, they get left and
        // right backgrounds and the divider between them is shown.
        if (positiveSet && negativeSet) {
            positiveButton.setVisibility(View.VISIBLE);
            positiveButton
                    .setBackgroundResource(R.drawable.alertdialog_right_selector);

            negativeButton.setVisibility(View.VISIBLE);
            negativeButton
                    .setBackgroundResource(R.drawable.alertdialog_left_selector);

            dividerImage.setVisibility(View.VISIBLE);
        }

        // A lone button uses the single-button background, whichever side it is.
        if (positiveSet && !negativeSet) {
            positiveButton.setVisibility(View.VISIBLE);
            positiveButton
                    .setBackgroundResource(R.drawable.alertdialog_single_selector);
        }

        if (!positiveSet && negativeSet) {
            negativeButton.setVisibility(View.VISIBLE);
            negativeButton
                    .setBackgroundResource(R.drawable.alertdialog_single_selector);
        }
    }

    /**
     * updateViews must run before dialog.show so that visibility and backgrounds are settled
     * before display.
     */
    public void show() {
        updateViews();
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
