/*
 * Connects MyCarePager's list, add-care button and empty-state layout to the views with matching
 * ids under the given root view. findRequiredViewAsType fails at bind time if an id is missing or
 * the view is of the wrong type. unbind sets the three fields back to null.
 */
package com.brararen.idream.ui.mycare.pager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.xrecyclerview.XRecyclerView;

public class MyCarePager_ViewBinding implements Unbinder {
    /**
     * Non-null only while the bindings are live; unbind clears it, which is how a second unbind is
     * detected.
     */
    private MyCarePager target;

    @UiThread
    public MyCarePager_ViewBinding(MyCarePager target, View source) {
        this.target = target;

        target.xlvList = Utils.findRequiredViewAsType(source, R.id.xlv_list, "field 'xlvList'", XRecyclerView.class);
        target.btnAddCare = Utils.findRequiredViewAsType(source, R.id.btn_add_care, "field 'btnAddCare'", Button.class);
        target.llNoDataForMycare = Utils.findRequiredViewAsType(source, R.id.ll_no_data_for_mycare, "field 'llNoDataForMycare'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyCarePager target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.xlvList = null;
        target.btnAddCare = null;
        target.llNoDataForMycare = null;
    }
}
