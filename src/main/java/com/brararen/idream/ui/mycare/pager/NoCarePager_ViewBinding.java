/*
 * Binds NoCarePager's add-care button and empty-state layout, and routes clicks on the button to
 * onViewClicked through ButterKnife's DebouncingOnClickListener, which collapses rapid repeat taps
 * into one call. The button is kept in sourceView so that unbind can remove the listener after
 * clearing the fields.
 */
package com.brararen.idream.ui.mycare.pager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brararen.idream.R;

public class NoCarePager_ViewBinding implements Unbinder {
    private NoCarePager target;

    /**
     * Kept only so that unbind can remove the click listener from the same button.
     */
    private View sourceView;

    @UiThread
    public NoCarePager_ViewBinding(final NoCarePager target, View source) {
        this.target = target;

        View view;
        // Looked up as a plain View first, because the listener is attached to it and it is also
        // cast into the typed field.
        view = Utils.findRequiredView(source, R.id.btn_add_care, "field 'btnAddCare' and method 'onViewClicked'");
        target.btnAddCare = Utils.castView(view, R.id.btn_add_care, "field 'btnAddCare'", Button.class);
        sourceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onViewClicked();
            }
        });
        target.llNodata = Utils.findRequiredViewAsType(source, R.id.ll_nodata, "field 'llNodata'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NoCarePager target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnAddCare = null;
        target.llNodata = null;

        // Removing the listener stops it from calling onViewClicked on a fragment whose bindings
        // are already cleared.
        sourceView.setOnClickListener(null);
        sourceView = null;
    }
}
