/*
 * A dialog fragment that reuses the sleepless match-failed tips layout but fills its four texts
 * with chat and no-message strings. onCreateView inflates and binds the view and sets the texts.
 * onActivityCreated then sizes the window, and onDestroyView unbinds. Both buttons dismiss the
 * dialog. Only "match again" notifies the listener, through Comparable<Boolean>.compareTo(true),
 * whose int result is ignored.
 */
package com.brararen.idream.ui.widget.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.brararen.idream.R;
import com.brararen.idream.ui.base.BaseDialogFragment;
import com.brararen.idream.utils.ScreenUtils;

public class NoMsgTipDialog extends BaseDialogFragment {
    @BindView(R.id.tv_sleepless_tips)
    TextView tvSleeplessTips;
    @BindView(R.id.tv_sleepless_match_tips_des)
    TextView tvSleeplessMatchTipsDes;
    @BindView(R.id.tv_think_over)
    TextView tvThinkOver;
    @BindView(R.id.tv_match_again)
    TextView tvMatchAgain;
    Unbinder unbinder;

    /**
     * Used only as a one-shot signal: compareTo(true) means "match again" was tapped; it stays
     * null unless setListener is called.
     */
    Comparable<Boolean> listener;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Outside touches do not close the dialog; cancelability by back is left unchanged.
        getDialog().setCanceledOnTouchOutside(false);
        rootView = inflater.inflate(R.layout.dialog_sleepless_match_failed_tips, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // Overwrite the layout's own texts so the shared layout reads as a no-message tip.
        tvSleeplessTips.setText(R.string.chat_tip);
        tvSleeplessMatchTipsDes.setText(R.string.no_msg_tips);
        tvThinkOver.setText(R.string.sleepless_match_tips_waiting);
        tvMatchAgain.setText(R.string.sleepless_match_tips_match_again);
        return rootView;
    }

    public void setListener(Comparable<Boolean> listener) {
        this.listener = listener;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after super, which has already given the dialog the fragment's view, so the size is
        // applied to a window that holds it.
        setLocation();
    }

    private void setLocation() {
        Window window = getDialog().getWindow();
        // Without a window the size is simply not applied and the dialog keeps the default layout
        // size.
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ScreenUtils.dpToPx(310);
            lp.height = ScreenUtils.dpToPx(250);
            window.setAttributes(lp);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.tv_think_over, R.id.tv_match_again})
    public void onViewClicked(View view) {
        // Dismisses first so both buttons close the dialog; the state-loss variant does not throw
        // if the host state is already saved.
        dismissAllowingStateLoss();
        // "Think over" has no case and so only closes the dialog.
        switch (view.getId()) {
            case R.id.tv_match_again:
                if (listener != null) listener.compareTo(true);
                break;
        }
    }
}
