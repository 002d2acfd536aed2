/*
 * Fills the image and two text fields of an AnalysisAdapter row holder from its view, and clears
 * them again in unbind.
 */
package com.brararen.idream.ui.main.fragment.report_pager.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brararen.idream.R;

public class AnalysisAdapter$ViewHolder_ViewBinding implements Unbinder {
    private AnalysisAdapter.ViewHolder target;

    /**
     * Used only for sample rows. The holder constructor returns before binding when the view is
     * the header, so the header layout need not contain these ids, all of which are required here.
     */
    @UiThread
    public AnalysisAdapter$ViewHolder_ViewBinding(AnalysisAdapter.ViewHolder target, View source) {
        this.target = target;


        target.imgData = Utils.findRequiredViewAsType(source, R.id.img_data, "field 'imgData'", ImageView.class);
        target.tvBecomVipTips = Utils.findRequiredViewAsType(source, R.id.tv_becom_vip_tips, "field 'tvBecomVipTips'", TextView.class);
        target.tvBecomVip = Utils.findRequiredViewAsType(source, R.id.tv_becom_vip, "field 'tvBecomVip'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AnalysisAdapter.ViewHolder target = this.target;
        // target is nulled after this check, so calling unbind twice throws rather than running
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgData = null;
        target.tvBecomVipTips = null;
        target.tvBecomVip = null;
    }
}
