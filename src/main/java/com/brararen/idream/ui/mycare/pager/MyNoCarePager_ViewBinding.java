/*
 * Connects MyNoCarePager's list and empty-state layout to the views with matching ids under the
 * given root view, failing at bind time if either is missing or of the wrong type. unbind sets
 * both fields back to null and forgets the target.
 */
package com.brararen.idream.ui.mycare.pager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.xrecyclerview.XRecyclerView;

public class MyNoCarePager_ViewBinding implements Unbinder {
    /**
     * Non-null while the bindings are live; it is cleared in unbind.
     */
    private MyNoCarePager target;

    @UiThread
    public MyNoCarePager_ViewBinding(MyNoCarePager target, View source) {
        this.target = target;

        target.xlvList = Utils.findRequiredViewAsType(source, R.id.xlv_list, "field 'xlvList'", XRecyclerView.class);
        target.llNoDataForMynocare = Utils.findRequiredViewAsType(source, R.id.ll_no_data_for_mynocare, "field 'llNoDataForMynocare'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyNoCarePager target = this.target;
        // Calling unbind a second time throws rather than clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.xlvList = null;
        target.llNoDataForMynocare = null;
    }
}
