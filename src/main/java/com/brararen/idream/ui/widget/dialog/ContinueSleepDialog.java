/*
 * A dialog with a tips text and stop/continue buttons that cannot be closed by back or by touching
 * outside. The constructor only stores the context; the layout is inflated, the holder bound and
 * the buttons wired in setClickListeners. Until that call the dialog has no content and holder is
 * null, so it must come first.
 */
package com.brararen.idream.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brararen.idream.R;
import com.brararen.idream.utils.ScreenUtils;

public class ContinueSleepDialog extends Dialog {
    ViewHolder holder;
    Context context;
    View contentView;
    public ContinueSleepDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }
    /**
     * Each call inflates a fresh layout and replaces contentView and holder, so listeners set
     * earlier stay on the discarded views.
     */
    public void setClickListeners(View.OnClickListener stopClick, View.OnClickListener continueClick) {
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_continue_sleep,null);
        setContentView(contentView);
        holder = new ContinueSleepDialog.ViewHolder(contentView);

        Window dialogWindow = getWindow();
        // Color 0 is fully transparent, so only the layout's own drawn background is visible.
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        context.getResources().getDisplayMetrics();
        lp.width = ScreenUtils.dpToPxWithContext(context,276);
        lp.height = ScreenUtils.dpToPxWithContext(context,213);

        // With both switches off, the dialog closes only when the passed listeners or the caller
        // dismiss it.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        holder.btnStop.setOnClickListener(stopClick);
        holder.btnContinue.setOnClickListener(continueClick);
    }

    /**
     * Holds the inflated layout's views; ButterKnife.bind fills the annotated fields through the
     * generated ContinueSleepDialog$ViewHolder_ViewBinding constructor.
     */
    static class ViewHolder {
        @BindView(R.id.tv_tips)
        TextView tvTips;
        @BindView(R.id.btn_stop)
        Button btnStop;
        @BindView(R.id.btn_continue)
        Button btnContinue;
        @BindView(R.id.point)
        LinearLayout point;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
