/*
 * Shows a tips dialog that only its button can close. Nothing appears until setupView is called.
 * setupView inflates the layout, binds the button through the holder, makes the background
 * transparent and blocks cancelling by the back key or an outside touch. The button's click
 * dismisses the dialog and then reports the click to Sensors Data analytics.
 */
package com.brararen.idream.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brararen.idream.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Desc:
 * 不可取消的提示弹窗，点击按钮后关闭，需调用setupView()
 */

public class SleepHelpTipsDialog extends Dialog {
    View rootView;
    ViewHolder viewHolder;
    /**
     * Kept for the inflation in setupView, which runs some time after construction.
     */
    Context context;

    public SleepHelpTipsDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Must run before show; calling it again inflates and binds a new layout that replaces the old
     * one.
     */
    public void setupView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.sleep_help_tips, null);
        setContentView(rootView);
        viewHolder = new ViewHolder(rootView);
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        viewHolder.btIknow.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                // Tracking happens after dismiss, so the click is recorded even though the dialog
                // is already closing.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    static class ViewHolder {

        @BindView(R.id.bt_iknow)
        Button btIknow;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
