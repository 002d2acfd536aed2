/*
 * Concrete data binding for R.layout.sleep_report_container, with no variables and no binding
 * expressions. The constructor maps the layout's views into a three-slot array: slot 0 is the root
 * LinearLayout, and slots 1 and 2 are the tips text and the container, placed there by
 * sViewsWithIds. It passes slots 2 and 1 to the superclass fields and then requests a first
 * rebind. Rebinding only clears mDirtyFlags under the instance lock, so pending state is all this
 * class tracks.
 */
package com.brararen.idream.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brararen.idream.R;

public class SleepReportContainerBindingImpl extends SleepReportContainerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The values are slots in the array that mapBindings fills. The root always takes slot 0,
        // which is why 3 is passed as the count.
        sViewsWithIds.put(R.id.tvRecordTips, 1);
        sViewsWithIds.put(R.id.flContainer, 2);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public SleepReportContainerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private SleepReportContainerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[2]
            , (TextView) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's tag after mapping. setRootTag then records this binding on the root so
        // it can later be found from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough because nothing else is tracked. Called from the constructor,
                // this turns the all-ones start value into 1, and requestRebind schedules
                // executeBindings to clear it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // No variables are declared, so any id and value are accepted without being stored,
            // and true is returned.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registers 0 local fields, so nothing is observed and no change can
        // request a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no expressions to apply; clearing the flags is what makes
            // hasPendingBindings report false afterwards.
            mDirtyFlags = 0;
        }
    }
    /**
     * Every access shown is under synchronized(this). Any nonzero value means a rebind is pending,
     * including this all-ones start value.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
