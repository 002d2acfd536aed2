/*
 * Connects an ad row holder to the LinearLayout that hosts the ad view, and disconnects it again
 * when unbind is called; unbind may run only once per binding.
 */
package com.brararen.idream.ui.main.fragment.report_pager.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brararen.idream.R;

public class RecommendAdapter$ViewHolderforAD_ViewBinding implements Unbinder {
    private RecommendAdapter.ViewHolderforAD target;

    @UiThread
    public RecommendAdapter$ViewHolderforAD_ViewBinding(RecommendAdapter.ViewHolderforAD viewHolderforAD, View view) {
        this.target = viewHolderforAD;
        // Throws, naming the field, if the inflated layout has no ll_ad view of type LinearLayout.
        viewHolderforAD.llAd = Utils.findRequiredViewAsType(view, R.id.ll_ad, "field 'llAd'", LinearLayout.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        RecommendAdapter.ViewHolderforAD viewHolderforAD = this.target;
        if (viewHolderforAD == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target first makes any later unbind call hit the exception above.
        this.target = null;
        viewHolderforAD.llAd = null;
    }
}
