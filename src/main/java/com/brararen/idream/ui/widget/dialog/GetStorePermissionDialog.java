/*
 * A dialog fragment showing a storage permission prompt with a single "next" text. rootView is
 * inflated only the first time onCreateView runs and is reused afterwards. It is bound on every
 * onCreateView and unbound in onDestroyView, so each bind is paired with one unbind. Tapping
 * "next" calls confimListener if one is set; the dialog does not dismiss itself.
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

public class GetStorePermissionDialog extends BaseDialogFragment {
    View rootView;
    Unbinder unbinder;
    ConfimDialog.ConfimListener confimListener;
    @BindView(R.id.next)
    TextView next;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Android requires requestFeature before content is added to the window, which the
        // inflation and view attachment below come after.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Reuse the previous view when the fragment's view is recreated, instead of inflating
        // again.
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.dialog_permission, container, false);
        }
        // A new Unbinder is kept per bind; onDestroyView uses the latest one.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the field and click listener set by the last bind, so the next onCreateView can
        // bind the reused rootView again.
        unbinder.unbind();
    }

    @OnClick(R.id.next)
    public void onViewClicked() {
        if (confimListener != null)
            confimListener.onConfirm();
    }
}
