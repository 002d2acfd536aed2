/*
 * Binds the two annotated views of TransRecordActivity by id from a source view and clears them
 * again. findRequiredViewAsType fails with a message naming the field when a view is missing or
 * has the wrong type.
 */
package com.brararen.idream.ui.pillow.s1;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.snailprogress.SnailProgressBig;

public class TransRecordActivity_ViewBinding implements Unbinder {
    private TransRecordActivity target;

    @UiThread
    public TransRecordActivity_ViewBinding(TransRecordActivity target, View source) {
        this.target = target;

        target.snailprogress = Utils.findRequiredViewAsType(source, R.id.snailprogress, "field 'snailprogress'", SnailProgressBig.class);
        target.activityTransRecord = Utils.findRequiredViewAsType(source, R.id.activity_trans_record, "field 'activityTransRecord'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TransRecordActivity target = this.target;
        // A second unbind throws, because the first call clears the target reference before
        // nulling the fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.snailprogress = null;
        target.activityTransRecord = null;
    }
}
