/*
 * Shows a title-less dialog with a message and one button, both texts passed in through
 * newInstance or the setters. Tapping the button calls the ConfimListener if one is set. The texts
 * are written to the saved state and restored in onCreate, and the view is inflated and bound in
 * onCreateView. onDestroyView unbinds and drops the view, so each new view is built and filled
 * again from the stored strings.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.brararen.idream.R;
import com.brararen.idream.ui.base.BaseDialogFragment;

public class ConfimDialog extends BaseDialogFragment {
    View rootView;
    Unbinder unbinder;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.ok)
    TextView ok;

    private String contentStr;
    private String okStr;
    ConfimListener confimListener;

    public void setConfimListener(ConfimListener confimListener) {
        this.confimListener = confimListener;
    }

    public void setContentStr(String contentStr) {
        this.contentStr = contentStr;
    }

    public void setOkStr(String okStr) {
        this.okStr = okStr;
    }

    /**
     * The texts go into instance fields, not fragment arguments; only onSaveInstanceState keeps
     * them across re-creation.
     */
    public static ConfimDialog newInstance(String content, String ok) {
        ConfimDialog confimDialog = new ConfimDialog();
        confimDialog.setContentStr(content);
        confimDialog.setOkStr(ok);
        return confimDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A dialog re-created by the system (rotation, process restore) gets its texts back from
        // the saved state. The listener cannot be saved, so its button then does nothing.
        if (savedInstanceState != null) {
            contentStr = savedInstanceState.getString("contentStr");
            okStr = savedInstanceState.getString("okStr");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones onCreate reads back.
        outState.putString("contentStr", contentStr);
        outState.putString("okStr", okStr);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        if (rootView == null) {
            rootView = inflater.inflate(R.layout.dialog_confim, container, false);
        }
        unbinder = ButterKnife.bind(this, rootView);
        // The texts are applied after binding, because content and ok are null until ButterKnife
        // fills them; a null string shows as empty text.
        content.setText(contentStr);
        ok.setText(okStr);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Clearing rootView makes the next onCreateView inflate a fresh layout rather than reuse
        // this one.
        rootView = null;
    }

    /**
     * The handler only notifies the listener; it does not dismiss the dialog itself.
     */
    @OnClick(R.id.ok)
    public void onViewClicked() {
        if (confimListener != null)
            confimListener.onConfirm();
    }

    public interface ConfimListener {
        void onConfirm();
    }
}
