/*
 * Implements the reason-layout binding with fixed view slots. The static table gives each view id
 * a slot, and mapBindings fills an array of six views from the root. The private constructor hands
 * slots 1 to 5 to the base class and keeps slot 0 as the root. mDirtyFlags, guarded by this, is
 * the only state: invalidateAll sets it, executeBindings clears it and hasPendingBindings reads
 * it.
 */
package com.brararen.idream.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brararen.idream.R;

/**
 * Concrete binding for layout_cancel_account_reason_activity, as DataBinderMapperImpl builds it.
 * No variables and no observable fields: it only looks up the views by id.
 */
public class LayoutCancelAccountReasonActivityBindingImpl extends LayoutCancelAccountReasonActivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // This is null because the layout has no included layouts to map.
        sIncludes = null;
        // Slot 0 is the root; the looked-up views take slots 1 to 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_back, 1);
        sViewsWithIds.put(R.id.rg_reason, 2);
        sViewsWithIds.put(R.id.rb_other, 3);
        sViewsWithIds.put(R.id.edit_reason, 4);
        sViewsWithIds.put(R.id.tv_confirm, 5);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public LayoutCancelAccountReasonActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root plus the five ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private LayoutCancelAccountReasonActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes zero local fields and reorders the array slots to match the base constructor:
        // slot 4 is editReason, 3 rbOther, 2 rgReason, 1 tvBack and 5 tvConfirm.
        super(bindingComponent, root, 0
            , (EditText) bindings[4]
            , (RadioButton) bindings[3]
            , (RadioGroup) bindings[2]
            , (TextView) bindings[1]
            , (TextView) bindings[5]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root, so a later lookup of the root's binding finds it.
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind right after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Returns true for any id and stores nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to bind, so this only clears the dirty flag. hasPendingBindings
            // then returns false until invalidateAll sets the flag again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
