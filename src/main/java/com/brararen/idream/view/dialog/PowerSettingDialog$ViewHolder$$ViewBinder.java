/*
 * Copies views found by id into the fields of a PowerSettingDialog.ViewHolder and returns an
 * Unbinder that can later clear them. bind looks up each of nine ids in the given source view,
 * casts the view to the field's widget type and assigns it. createUnbinder supplies the object
 * that is returned, and that object keeps the target until unbind is called. The id list in bind
 * and the null list in the inner unbind must stay in step with the holder's fields.
 */
package com.brararen.idream.view.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brararen.idream.R;

public class PowerSettingDialog$ViewHolder$$ViewBinder<T extends com.brararen.idream.view.dialog.PowerSettingDialog.ViewHolder> {
    /**
     * Each lookup goes through Utils.findRequiredView and then Utils.castView. A missing id, or a
     * view of another widget type, stops binding with an exception whose message carries the
     * quoted field description, and any fields assigned before that point stay set.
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
        view = Utils.findRequiredView(source, R.id.bt_goto_setting, "field 'btGotoSetting'");
        target.btGotoSetting = Utils.castView(view, R.id.bt_goto_setting, "field 'btGotoSetting'", Button.class);
        view = Utils.findRequiredView(source, R.id.bt_resolve_later, "field 'btResolveLater'");
        target.btResolveLater = Utils.castView(view, R.id.bt_resolve_later, "field 'btResolveLater'", Button.class);
        view = Utils.findRequiredView(source, R.id.ll_goto_customer_service, "field 'llGotoCustomerService'");
        target.llGotoCustomerService = Utils.castView(view, R.id.ll_goto_customer_service, "field 'llGotoCustomerService'", LinearLayout.class);
        return unbinder;
    }

    /**
     * Overridable factory for the object that bind returns; it is created before any view is
     * looked up and holds the same target.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    /**
     * Holds the bound target so its views can be released once, after which the reference is
     * dropped.
     */
    protected static class InnerUnbinder<T extends com.brararen.idream.view.dialog.PowerSettingDialog.ViewHolder> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second unbind finds target already null and throws instead of clearing again.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * Sets every field that bind assigned back to null; add a line here whenever bind gains a
         * field.
         */
        protected void unbind(T target) {
            target.imgClose = null;
            target.imgTipTittle = null;
            target.tvPleaseAuthoritySetting = null;
            target.imgLine = null;
            target.tvPhoneModel = null;
            target.tvSettingStep = null;
            target.btGotoSetting = null;
            target.btResolveLater = null;
            target.llGotoCustomerService = null;
        }
    }
}
