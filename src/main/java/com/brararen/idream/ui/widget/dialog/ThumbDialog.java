/*
 * Shows one message with a single next button that closes the dialog. newInstance stores the text
 * both in a field and in the fragment arguments. onCreateView uses the field if it is set and
 * otherwise falls back to the arguments. The arguments keep the text when the system recreates the
 * fragment with a blank field.
 */
package com.brararen.idream.ui.widget.dialog;

import android.graphics.Color;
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

public class ThumbDialog extends BaseDialogFragment {
    Unbinder unbinder;
    @BindView(R.id.content)
    TextView content;
    private String contentStr;

    public void setContentStr(String contentStr) {
        this.contentStr = contentStr;
    }


    /**
     * Preferred over the bare constructor because the text also goes into the arguments Bundle
     * under the key "content".
     */
    public static ThumbDialog newInstance(String content) {
        ThumbDialog thumbDialog = new ThumbDialog();
        thumbDialog.setContentStr(content);
        Bundle args = new Bundle();
        args.putString("content", content);
        thumbDialog.setArguments(args);
        return thumbDialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Asks the dialog window for no title bar, so only the inflated layout is shown.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_thumb, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The field is null after the system recreates the fragment, so the text is read back from
        // the arguments; a text set by setContentStr takes precedence.
        if (contentStr == null && getArguments() != null) {
            contentStr = getArguments().getString("content");
        }
        // A null text leaves the TextView empty.
        content.setText(contentStr);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Bound to R.id.next; the only way out through the layout besides the usual dialog cancel
     * paths.
     */
    @OnClick(R.id.next)
    public void onViewClicked() {
        dismissAllowingStateLoss();
    }
}
