/*
 * Fills the ten view fields of a PowerSettingDialogNewUser.ViewHolder from a root view and returns
 * an Unbinder that nulls them again. bind resolves the ids one after another and casts each view
 * to its field's widget type, including the layouts ll_tips, rl_setpage and container. The
 * unbinder is made by createUnbinder before the lookups and keeps the target until its single
 * allowed unbind. The fields set in bind and the fields cleared in the inner unbind must match.
 */
package com.brararen.idream.view.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brararen.idream.R;

public class PowerSettingDialogNewUser$ViewHolder$$ViewBinder<T extends com.brararen.idream.view.dialog.PowerSettingDialogNewUser.ViewHolder> {
    /**
     * Utils.findRequiredView fails when an id is absent from source, and Utils.castView fails when
     * the view is not the expected type. Either failure stops binding partway and leaves the
     * earlier fields assigned.
     */
    public Unbinder bind(final T target, View source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = Utils.findRequiredView(source, R.id.img_close, "field 'imgClose'");
        target.imgClose = Utils.castView(view, R.id.img_close, "field 'imgClose'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.img_tip_tittle, "field 'imgTipTittle'");
        target.imgTipTittle = Utils.castView(view, R.id.img_tip_tittle, "field 'imgTipTittle'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_please_authority_setting, "field 'tvPleaseAuthoritySetting'");
        target.tvPleaseAuthoritySetting = Utils.castView(view, R.id.tv_please_authority_setting, "field 'tvPleaseAuthoritySetting'", TextView.class);
        view = Utils.findRequiredView(source, R.id.img_line, "field 'imgLine'");
        target.imgLine = Utils.castView(view, R.id.img_line, "field 'imgLine'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_phone_model, "field 'tvPhoneModel'");
        target.tvPhoneModel = Utils.castView(view, R.id.tv_phone_model, "field 'tvPhoneModel'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_setting_step, "field 'tvSettingStep'");
        target.tvSettingStep = Utils.castView(view, R.id.tv_setting_step, "field 'tvSettingStep'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_tips, "field 'llTips'");
        target.llTips = Utils.castView(view, R.id.ll_tips, "field 'llTips'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.bt_goto_setting, "field 'btGotoSetting'");
        target.btGotoSetting = Utils.castView(view, R.id.bt_goto_setting, "field 'btGotoSetting'", Button.class);
        view = Utils.findRequiredView(source, R.id.rl_setpage, "field 'rlSetpage'");
        target.rlSetpage = Utils.castView(view, R.id.rl_setpage, "field 'rlSetpage'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.container, "field 'container'");
        target.container = Utils.castView(view, R.id.container, "field 'container'", LinearLayout.class);
        return unbinder;
    }

    /**
     * Subclasses may override this to supply their own unbinder, and bind returns whatever it
     * gives.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    /**
     * Keeps the target only until unbind runs, so the holder's views can be released.
     */
    protected static class InnerUnbinder<T extends com.brararen.idream.view.dialog.PowerSettingDialogNewUser.ViewHolder> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // Guards against a repeat call: after the first unbind the target is null, so this
            // throws IllegalStateException.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * Nulls the same ten fields that bind set, in the same order; a field left out here keeps
         * its view referenced after unbind.
         */
        protected void unbind(T target) {
            target.imgClose = null;
            target.imgTipTittle = null;
            target.tvPleaseAuthoritySetting = null;
            target.imgLine = null;
            target.tvPhoneModel = null;
            target.tvSettingStep = null;
            target.llTips = null;
            target.btGotoSetting = null;
            target.rlSetpage = null;
            target.container = null;
        }
    }
}
