/*
 * Shows a fixed-size centred dialog where the user types a recording duration, and passes that
 * number to a listener only if it is a whole number from 15 to 60. onCreateView inflates the
 * layout and routes the close, cancel and start taps to handleClick. Close and cancel dismiss the
 * dialog. Start parses the input: text that is out of range or not a number shows a custom toast
 * instead of calling the listener. onActivityCreated sizes the window once the dialog exists.
 */
package com.brararen.idream.ui.widget.dialog;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brararen.idream.R;
import com.brararen.idream.ui.base.BaseDialogFragment;
import com.brararen.idream.utils.DensityUtils;
import com.brararen.idream.utils.ui.ScreenUtils;

public class RecordVideoDialogFragment extends BaseDialogFragment {

    private TextView cancelText ;
    private ImageView spareIcon ;
    private EditText durationInput ;
    private ImageView closeIcon ;
    private TextView startText ;
    /**
     * Kept so each new tip can cancel the one still on screen before it is replaced.
     */
    Toast toast;
    /**
     * May stay null; in that case a valid duration is accepted but reported to no one.
     */
    OnDurationSelectedListener durationListener ;

    public interface OnDurationSelectedListener{
        void onDurationSelected(int duration);
    }

    /**
     * Sets the window to 265 by 332 dp, converted to pixels, and centres it; the null check skips
     * sizing when the dialog has no window.
     */
    private void configureWindow(){
        Window window = getDialog().getWindow() ;
        if(window!=null){
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ScreenUtils.dip2px(265) ;
            params.height = ScreenUtils.dip2px(332);
            params.gravity = Gravity.CENTER ;
            window.setAttributes(params);
        }
    }

    /**
     * Builds a toast from the custom layout with the icon to the left of the text, 48 dp above the
     * bottom edge. Cancelling the previous toast first means repeated bad taps replace the tip
     * rather than queue one after another.
     */
    private void showTipToast(String content){
        if (toast != null) {
            toast.cancel();
        }
        toast = new Toast(mActivity);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.BOTTOM, 0, DensityUtils.dp2px(48));
        LinearLayout toastroot = (LinearLayout) getLayoutInflater().inflate(R.layout.time_setting_too_long_toast, null);
        TextView tvToast = (TextView) toastroot.findViewById(R.id.tv_toast);
        tvToast.setText(content);
        Drawable icon = mActivity.getDrawableRes(R.drawable.pic_smile_snail);
        tvToast.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        toast.setView(toastroot);
        toast.show();
    }

    /**
     * Shared target of all three click listeners; it branches on the view id, so views with any
     * other id do nothing.
     */
    public void handleClick(View v){
        switch (v.getId()){
            case R.id.iv_close:
            case R.id.tv_cancel:
                dismissAllowingStateLoss();
                break;
            case R.id.tv_start:
                try {
                    // Integer.valueOf throws NumberFormatException for empty or non-numeric text
                    // such as "" or "abc"; the catch below shows the same tip as an out-of-range
                    // number.
                    int duration = Integer.valueOf(durationInput.getText().toString());
                    // Both bounds are inclusive: "15" and "60" reach the listener, while "14" or
                    // "61" show the tip.
                    if(duration<=60&&duration>=15){
                        if(durationListener!=null){
                            durationListener.onDurationSelected(duration);
                        }
                    }else {
                        showTipToast(getString(R.string.record_duration));
                    }
                }catch (NumberFormatException e){
                    showTipToast(getString(R.string.record_duration));
                }

                break;
        }
    }


    /**
     * Must be set before the user taps start, because handleClick reads the field at tap time.
     */
    public void setDurationListener(OnDurationSelectedListener durationListener) {
        this.durationListener = durationListener;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        configureWindow();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // requestFeature has to run before the dialog's content is set, which is why it sits here
        // before the layout is returned.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0)) ;
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        rootView = inflater.inflate(R.layout.dialog_record_video,container,false);
        closeIcon = (ImageView) findViewById(R.id.iv_close);
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleClick(view);
            }
        });
        cancelText = (TextView) findViewById(R.id.tv_cancel);
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleClick(view);
            }
        });
        startText = (TextView) findViewById(R.id.tv_start);
        // The input is looked up here once, and handleClick reads it each time start is tapped.
        durationInput = (EditText) findViewById(R.id.edit_duration);
        startText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleClick(view);
            }
        });

        return  rootView;
    }
}
