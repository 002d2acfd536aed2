/*
 * A fixed-size, non-cancelable dialog for editing one piece of text. The constructor does all
 * setup through initView: inflating the layout, making the window background transparent, sizing
 * it, binding the holder and wiring both buttons. As a result, setContent can be used straight
 * after construction. Save passes the current text to the callback and then dismisses; cancel only
 * dismisses. setCallback has to be called before Save is tapped, because the save handler calls
 * the callback without a null check.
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
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brararen.idream.R;
import com.brararen.idream.utils.ScreenUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class EditBoxDialog extends Dialog {
    Context context;
    ViewHolder holder;
    SaveCallback callback;

    public EditBoxDialog(@NonNull Context context) {
        super(context);
       initView(context);
    }

    /**
     * Replaces the whole editor text; holder already exists once the constructor has run.
     */
    public void setContent(String content){
        holder.editContent.setText(content);
    }

    public void setCallback(SaveCallback callback) {
        this.callback = callback;
    }

    /**
     * Public, so a second call inflates and binds a new layout, replacing the holder and its
     * listeners.
     */
    public  void initView(Context context) {
        this.context = context;
        View ContentView = LayoutInflater.from(context).inflate(R.layout.dialog_edit_box_layout,null);
        this.setContentView(ContentView);
        Window dialogWindow = getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        context.getResources().getDisplayMetrics();
        lp.width = ScreenUtils.dpToPx(285); // 宽度
        lp.height = ScreenUtils.dpToPx(418); // 高度
        // 设置window属性
        dialogWindow.setAttributes(lp);

        // Neither an outside touch nor back closes it; only the two buttons do.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        holder = new ViewHolder(ContentView);

        holder.btSave.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The text is read at tap time and handed to the callback before the dialog is
                // dismissed.
                callback.onSave(holder.editContent.getText().toString());
                EditBoxDialog.this.dismiss();
                // The analytics call runs after the handler's own work, so it records the click
                // even though the dialog is already dismissed.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        holder.cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                EditBoxDialog.this.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Receives the editor's text, as a String, when Save is tapped.
     */
    public interface SaveCallback{
        void onSave(String cotent);
    }


    static class ViewHolder {
        @BindView(R.id.edit_content)
        EditText editContent;
        @BindView(R.id.cancle)
        Button cancle;
        @BindView(R.id.bt_save)
        Button btSave;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
