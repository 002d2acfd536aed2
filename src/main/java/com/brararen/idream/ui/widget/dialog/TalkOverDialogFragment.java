/*
 * Shows a dialog with an optional tip text and two buttons, and closes it by itself after sixty
 * seconds if nothing is tapped. Callers set the listener and tips before it is shown. onCreateView
 * binds the views and starts the timeout, and onActivityCreated sets the window width. Either
 * button cancels the timeout and dismisses, and the light-up button first calls onLightUp.
 * onDestroy cancels any pending timeout and calls onDismiss, so the listener hears about every
 * close that destroys the fragment, the timeout included.
 */
package com.brararen.idream.ui.widget.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.brararen.idream.R;
import com.brararen.idream.ui.base.BaseDialogFragment;
import com.brararen.idream.utils.ScreenUtils;

public class TalkOverDialogFragment extends BaseDialogFragment {
    Unbinder unbinder;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.miss)
    LinearLayout miss;
    @BindView(R.id.light_up)
    LinearLayout lightUp;

    TalkOverListener listener;
    /**
     * Created without a Looper argument, so it posts to the Looper of the thread that constructs
     * the fragment, and the timeout runs there.
     */
    Handler handler = new Handler();
    /**
     * Uses dismissAllowingStateLoss because the timeout can fire after the host has saved its
     * state, when a plain dismiss would throw.
     */
    Runnable timer = new Runnable() {
        @Override
        public void run() {
            dismissAllowingStateLoss();
        }
    };
    /**
     * Read only in onCreateView, so it must be set before the view is created; null or empty
     * leaves the layout's own text in place.
     */
    String tips;

    public void setListener(TalkOverListener listener) {
        this.listener = listener;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A transparent window background lets the inflated layout's own shape show instead of the
        // default dialog frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().setCanceledOnTouchOutside(false);
        rootView = inflater.inflate(R.layout.dialog_talk_over, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // 1000 * 60 = 60000 ms; each onCreateView posts the same Runnable instance, and
        // removeCallbacks drops every pending copy of it.
        handler.postDelayed(timer, 1000 * 60); //60s无动作自动关闭
        if (!TextUtils.isEmpty(tips)) {
            content.setText(tips);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Called here rather than in onCreateView so the window attributes are applied to the
        // dialog once the host activity exists.
        setLocation();
    }

    private void setLocation() {
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Only the width is changed, to 310 dp converted to pixels; the height keeps the
            // window's current value.
            layoutParams.width = ScreenUtils.dpToPx(310);
            window.setAttributes(layoutParams);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; a second unbind on the same binding throws
        // IllegalStateException.
        unbinder.unbind();
    }

    @OnClick({R.id.miss, R.id.light_up})
    public void onViewClicked(View view) {
        // The miss button has no case, so it only reaches the timer cancel and dismiss below.
        switch (view.getId()) {
            case R.id.light_up:
                if (listener != null) {
                    listener.onLightUp();
                }
                break;
        }
        // The timer is cancelled before dismissing so it cannot call dismiss again on a closing
        // dialog.
        handler.removeCallbacks(timer);
        dismissAllowingStateLoss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling here covers closes that bypass onViewClicked, such as the timeout itself or
        // the host removing the fragment.
        handler.removeCallbacks(timer);
        if (listener != null) {
            listener.onDismiss();
        }
    }

    public interface TalkOverListener {
        void onLightUp();

        void onDismiss();
    }
}
