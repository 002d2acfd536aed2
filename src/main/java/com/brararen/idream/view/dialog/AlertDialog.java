/*
 * Builds a dialog whose title, message and two buttons start hidden. Each setter stores its text
 * and raises a flag, and show turns the flags into visibility just before opening the dialog.
 * builder() creates the views and the Dialog, so it must run before any setter, setCancelable or
 * setWaring, because these use those fields directly. show calls builder only when nothing has
 * been built yet. A button tap runs the caller's listener first and then dismisses the dialog.
 */
package com.brararen.idream.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The older screens' question box: a title, a message and up to two buttons, set up in a chain
 * after {@link #builder()} and opened with {@link #show()}. A tap on a button runs its listener
 * and closes the box. Shown with no button set, the box gets one "OK" button that only closes it.
 */
public class AlertDialog {

    private final Context context;
    private Dialog dialog;
    private TextView txtTitle;
    private TextView txtMsg;
    private TextView btnNeg;
    private TextView btnPos;
    /**
     * setLayout reads these flags at show time. The setters only ever raise them, so a part that
     * was set once stays shown.
     */
    private boolean showTitle = false;
    private boolean showMsg = false;
    private boolean showPosBtn = false;
    private boolean showNegBtn = false;

    public AlertDialog(Context context) {
        this.context = context;
    }

    public AlertDialog builder() {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // 16dp in pixels around the content, for example 32px at density 2.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        txtTitle = new TextView(context);
        txtTitle.setGravity(Gravity.CENTER);
        txtTitle.setVisibility(View.GONE);
        txtMsg = new TextView(context);
        txtMsg.setGravity(Gravity.CENTER);
        txtMsg.setVisibility(View.GONE);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        btnNeg = new TextView(context);
        btnNeg.setGravity(Gravity.CENTER);
        btnNeg.setVisibility(View.GONE);
        btnPos = new TextView(context);
        btnPos.setGravity(Gravity.CENTER);
        btnPos.setVisibility(View.GONE);
        // Width 0 with weight 1 splits the row evenly. A GONE button takes no space, so a lone
        // visible button fills the row.
        LinearLayout.LayoutParams half = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
        buttons.addView(btnNeg, half);
        // A copy of the params, so the two buttons do not share one LayoutParams object.
        buttons.addView(btnPos, new LinearLayout.LayoutParams(half));
        root.addView(txtTitle);
        root.addView(txtMsg);
        root.addView(buttons);
        dialog = new Dialog(context);
        dialog.setContentView(root);
        return this;
    }

    public AlertDialog setTitle(String title) {
        showTitle = true;
        // Null or empty text becomes an empty string, and the title is still shown as an empty
        // line.
        txtTitle.setText(TextUtils.isEmpty(title) ? "" : title);
        return this;
    }

    public AlertDialog setMsg(String msg) {
        showMsg = true;
        txtMsg.setText(TextUtils.isEmpty(msg) ? "" : msg);
        return this;
    }

    public AlertDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public AlertDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public AlertDialog setPositiveButton(String text, final View.OnClickListener listener) {
        showPosBtn = true;
        // Null or empty text falls back to "OK". With a null listener the tap only closes the box.
        btnPos.setText(TextUtils.isEmpty(text) ? "OK" : text);
        btnPos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dialog.dismiss();
            }
        });
        return this;
    }

    public AlertDialog setNegativeButton(String text, final View.OnClickListener listener) {
        showNegBtn = true;
        btnNeg.setText(TextUtils.isEmpty(text) ? "Cancel" : text);
        btnNeg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dialog.dismiss();
            }
        });
        return this;
    }

    private void setLayout() {
        txtTitle.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        txtMsg.setVisibility(showMsg ? View.VISIBLE : View.GONE);
        // When no button was set, this adds an "OK" button with no listener and raises showPosBtn,
        // so the box always has a button that closes it.
        if (!showPosBtn && !showNegBtn) {
            setPositiveButton("OK", null);
        }
        btnPos.setVisibility(showPosBtn ? View.VISIBLE : View.GONE);
        btnNeg.setVisibility(showNegBtn ? View.VISIBLE : View.GONE);
    }

    public void show() {
        // Lets show work without an explicit builder call; the setters still need builder first
        // because they use the view fields.
        if (dialog == null) {
            builder();
        }
        setLayout();
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * False before builder has run, because no Dialog exists yet.
     */
    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    /** Whether the dialog is on screen (the name the older screens call). */
    public boolean isShow() {
        return isShowing();
    }

    /** A warning line in red under the message. */
    public AlertDialog setWaring(String waring) {
        // Each call adds a new red line right after the message, so later warnings appear above
        // earlier ones: warnings "a" then "b" show as message, b, a. The line is visible even when
        // no message was set.
        TextView txtWaring = new TextView(context);
        txtWaring.setGravity(Gravity.CENTER);
        txtWaring.setTextColor(android.graphics.Color.RED);
        txtWaring.setText(TextUtils.isEmpty(waring) ? "" : waring);
        LinearLayout root = (LinearLayout) txtMsg.getParent();
        root.addView(txtWaring, root.indexOfChild(txtMsg) + 1);
        return this;
    }

    /** The message aligned left, for long texts such as release notes. */
    public AlertDialog setMsgLeft(String msg) {
        setMsg(msg);
        // The START gravity stays on the message view for later setMsg calls too, because setMsg
        // does not reset it.
        txtMsg.setGravity(Gravity.START);
        return this;
    }
}
