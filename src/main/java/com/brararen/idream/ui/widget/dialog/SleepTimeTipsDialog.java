/*
 * Shows a fixed-size dialog that cannot be cancelled, holding a tip text and a button that closes
 * it. The text must be set with setTips before the first show. onCreate runs on that first show
 * and calls setupView, which copies the text into the view only once. The button dismisses the
 * dialog and reports the click to Sensors Data analytics.
 */
package com.brararen.idream.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brararen.idream.R;
import com.brararen.idream.utils.ScreenUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Desc:
 * 不可取消的提示弹窗，点击按钮后关闭，提示文字由setTips()设置
 */

public class SleepTimeTipsDialog extends Dialog {
    View rootView;
    ViewHolder viewHolder;
    Context context;
    /**
     * Read only in setupView, so a later setTips does not change a dialog that has already been
     * created.
     */
    String tips;

    public SleepTimeTipsDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setupView sets the content, because window features must be requested
        // before content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setupView();
    }

    public void setupView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_sleep_too_short, null);
        setContentView(rootView);
        viewHolder = new ViewHolder(rootView);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The fixed 276 by 213 dp size is passed through ScreenUtils with this dialog's context.
        params.width = ScreenUtils.dpToPxWithContext(context, 276);
        params.height = ScreenUtils.dpToPxWithContext(context, 213);
        window.setAttributes(params);
        // With both flags off, the back key and outside touches leave the dialog open; only the
        // button's dismiss closes it.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        // A null tips value shows an empty text view, because TextView treats null text as empty.
        viewHolder.tvTips.setText(tips);
        viewHolder.btnIknow.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Must be called before the first show for the text to appear.
     */
    public void setTips(String tips){
        this.tips = tips;
    }

    static class ViewHolder {

        @BindView(R.id.tv_tips)
        TextView tvTips;
        @BindView(R.id.btn_iknow)
        TextView btnIknow;
        @BindView(R.id.point)
        LinearLayout point;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
