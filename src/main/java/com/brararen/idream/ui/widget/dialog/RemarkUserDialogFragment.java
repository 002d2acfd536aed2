/*
 * A dialog fragment that collects a free-text remark: ok hands the EditText contents to
 * RemarkListener and closes, while cancel just closes. Views and clicks are bound through
 * ButterKnife in onCreateView and released in onDestroyView.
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
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.brararen.idream.R;
import com.brararen.idream.ui.base.BaseDialogFragment;

public class RemarkUserDialogFragment extends BaseDialogFragment {
    @BindView(R.id.content)
    EditText content;
    @BindView(R.id.cancel)
    TextView cancel;
    @BindView(R.id.ok)
    TextView ok;
    Unbinder unbinder;
    private RemarkListener listener;
    View rootView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Transparent background and no title are set before the view is returned, since a title
        // feature can't be requested once content is set.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // The inflated view is kept and reused if the view is created again for the same instance;
        // it is bound again each time.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.dialog_remarks, container ,false);
        }
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    public void setListener(RemarkListener Listener) {
        this.listener = Listener;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases this view's bindings; the next onCreateView makes a fresh unbinder.
        unbinder.unbind();
    }

    @OnClick({R.id.cancel, R.id.ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel:
            dismissAllowingStateLoss();
            break;
            case R.id.ok:
                // With no listener set, ok still closes the dialog and the text is dropped.
                if (listener!=null)
                    listener.onConfirm(content.getText().toString());
                dismissAllowingStateLoss();
                break;
        }
    }

    public interface RemarkListener {
        void onConfirm(String remark);
    }
}
