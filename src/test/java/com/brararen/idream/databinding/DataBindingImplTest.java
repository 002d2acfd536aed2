/*
 * Inflates two layouts in a themed context and wraps each root in its generated binding, built
 * with a null component. The first test checks that each field holds the view found by its own id,
 * that the constructor clears the root's layout tag, and that the "other" radio button carries the
 * tag "6". The second test follows the pending-bindings flag through a first
 * executePendingBindings and a later invalidateAll.
 */
package com.brararen.idream.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import com.brararen.idream.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The data-binding classes (*BindingImpl) find their views through the id-to-slot table that
 * mapBindings fills: each field must get the view of its own id, and the root's layout tag is
 * cleared once the binding owns the root.
 */
@RunWith(RobolectricTestRunner.class)
public class DataBindingImplTest {

    /**
     * Wraps the application in AppTheme, so theme attributes in the layouts can resolve during
     * inflation.
     */
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
            R.style.AppTheme);

    private View inflate(int layout) {
        // Inflates with no parent, so the returned view is the layout's own root, which is what
        // the binding constructors receive.
        return LayoutInflater.from(context).inflate(layout, null, false);
    }

    @Test
    public void cancelAccountReasonBindingTakesEachViewByItsId() {
        View root = inflate(R.layout.layout_cancel_account_reason_activity);
        // Before binding, the root holds the data-binding tag for this layout. The assertNull
        // below shows that the binding consumed it.
        assertEquals("layout/layout_cancel_account_reason_activity_0", root.getTag());

        LayoutCancelAccountReasonActivityBindingImpl binding =
                new LayoutCancelAccountReasonActivityBindingImpl(null, root);

        assertSame(root, binding.getRoot());
        assertSame(root.findViewById(R.id.tv_back), binding.tvBack);
        assertSame(root.findViewById(R.id.tv_confirm), binding.tvConfirm);
        assertSame(root.findViewById(R.id.rg_reason), binding.rgReason);
        assertSame(root.findViewById(R.id.rb_other), binding.rbOther);
        assertSame(root.findViewById(R.id.edit_reason), binding.editReason);
        assertNull(root.getTag());
        // The activity reads the reason code from the checked button's tag.
        binding.rgReason.check(R.id.rb_other);
        assertEquals(R.id.rb_other, binding.rgReason.getCheckedRadioButtonId());
        // The tag is compared with the String "6"; an Integer 6 would not be equal.
        assertEquals("6", binding.rbOther.getTag());
    }

    @Test
    public void sleepReportContainerBindingIsCleanAfterItsFirstPass() {
        View root = inflate(R.layout.sleep_report_container);

        SleepReportContainerBindingImpl binding = new SleepReportContainerBindingImpl(null, root);

        assertSame(root.findViewById(R.id.flContainer), binding.flContainer);
        assertSame(root.findViewById(R.id.tvRecordTips), binding.tvRecordTips);
        // A new binding reports pending work until its first pass has run.
        assertTrue(binding.hasPendingBindings());
        binding.executePendingBindings();
        assertFalse(binding.hasPendingBindings());
        // invalidateAll marks everything dirty again, so the flag turns true without any variable
        // being set.
        binding.invalidateAll();
        assertTrue(binding.hasPendingBindings());
    }
}
