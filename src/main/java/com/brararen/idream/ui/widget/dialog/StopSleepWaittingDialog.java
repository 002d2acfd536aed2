package com.brararen.idream.ui.widget.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brararen.idream.databinding.DialogStopSleepBinding;
import com.brararen.idream.ui.base.BaseDialogFragment;

/**
 * Shows a waiting dialog that plays an animation while a row of dots grows from one to five and
 * then clears, changing once per second. onViewCreated starts the animation and sends the first
 * message. The handler then re-posts itself every second, updating the dot text through the view
 * binding. onDestroy removes pending messages and stops the animation, which ends the loop.
 */
public class StopSleepWaittingDialog extends BaseDialogFragment {

    /**
     * Number of dots shown; it stays between 0 and 5.
     */
    int dotCount = 0 ;
    DialogStopSleepBinding binding ;

    private void configureWindow(){
        if(getDialog()!=null){
            Window window = getDialog().getWindow();
            if(window!=null){
                WindowManager.LayoutParams params = window.getAttributes();
                params.width = ViewGroup.LayoutParams.MATCH_PARENT ;
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT ;
                params.gravity = Gravity.CENTER ;
                window.setAttributes(params);
            }
            getDialog().setCancelable(true);
            getDialog().setCanceledOnTouchOutside(true);
        }
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        configureWindow();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding is kept because the dot handler and onDestroy reach the views through it.
        binding = DialogStopSleepBinding.inflate(getLayoutInflater()) ;
        return  binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this the handler keeps re-posting every second after the fragment is destroyed.
        dotHandler.removeCallbacksAndMessages(null);
        binding.animationView.cancelAnimation();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try{
            // Loads the animation asset by file name; a failure is printed, and the dot loop still
            // starts below.
            binding.animationView.setAnimation("waitting_sv.json"); ;
            binding.animationView.playAnimation();
        }catch (Exception e){
            e.printStackTrace();
        }
        dotHandler.sendEmptyMessage(1);
    }

    /**
     * Created without a Looper argument, so it is tied to the thread that builds the fragment, and
     * handleMessage runs there.
     */
    Handler dotHandler = new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Counts 1, 2, 3, 4, 5 and then wraps: at 5 the count resets to 0 and the text becomes
            // empty.
            if(dotCount<5){
                dotCount++;
            }else {
                dotCount = 0 ;
            }
            String dotStr = "";
            for(int i=0;i<dotCount;i++){
                dotStr=dotStr+".";
            }
            binding.tvDot.setText(dotStr);
            // Schedules the next tick one second later; only removeCallbacksAndMessages in
            // onDestroy stops the loop.
            dotHandler.sendEmptyMessageDelayed(1,1000);
        }
    };
}
