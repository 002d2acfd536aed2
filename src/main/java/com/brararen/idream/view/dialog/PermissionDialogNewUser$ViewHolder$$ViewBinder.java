package com.brararen.idream.view.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brararen.idream.R;

/**
 * Binds each ViewHolder field to its view by id. findRequiredView fails when an id is absent from
 * the layout, and castView fails when the view type does not match. The quoted field name goes
 * into that error.
 */
public class PermissionDialogNewUser$ViewHolder$$ViewBinder<T extends PermissionDialogNewUser.ViewHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.img_close, "field 'imgClose'");
        target.imgClose = finder.castView(view, R.id.img_close, "field 'imgClose'");
        view = finder.findRequiredView(source, R.id.ll_change_model, "field 'llChangeModel'");
        target.llChangeModel = finder.castView(view, R.id.ll_change_model, "field 'llChangeModel'");
        view = finder.findRequiredView(source, R.id.img_tip_tittle, "field 'imgTipTittle'");
        target.imgTipTittle = finder.castView(view, R.id.img_tip_tittle, "field 'imgTipTittle'");
        view = finder.findRequiredView(source, R.id.tv_please_authority_setting, "field 'tvPleaseAuthoritySetting'");
        target.tvPleaseAuthoritySetting = finder.castView(view, R.id.tv_please_authority_setting, "field 'tvPleaseAuthoritySetting'");
        view = finder.findRequiredView(source, R.id.img_line, "field 'imgLine'");
        target.imgLine = finder.castView(view, R.id.img_line, "field 'imgLine'");
        view = finder.findRequiredView(source, R.id.tv_phone_model, "field 'tvPhoneModel'");
        target.tvPhoneModel = finder.castView(view, R.id.tv_phone_model, "field 'tvPhoneModel'");
        view = finder.findRequiredView(source, R.id.tv_setting_step, "field 'tvSettingStep'");
        target.tvSettingStep = finder.castView(view, R.id.tv_setting_step, "field 'tvSettingStep'");
        view = finder.findRequiredView(source, R.id.bt_goto_setting, "field 'btGotoSetting'");
        target.btGotoSetting = finder.castView(view, R.id.bt_goto_setting, "field 'btGotoSetting'");
        view = finder.findRequiredView(source, R.id.tv_watch_course, "field 'tvWatchCourse'");
        target.tvWatchCourse = finder.castView(view, R.id.tv_watch_course, "field 'tvWatchCourse'");
        view = finder.findRequiredView(source, R.id.rl_setpage, "field 'rlSetpage'");
        target.rlSetpage = finder.castView(view, R.id.rl_setpage, "field 'rlSetpage'");
        view = finder.findRequiredView(source, R.id.img_close2, "field 'imgClose2'");
        target.imgClose2 = finder.castView(view, R.id.img_close2, "field 'imgClose2'");
        view = finder.findRequiredView(source, R.id.list_model, "field 'listModel'");
        target.listModel = finder.castView(view, R.id.list_model, "field 'listModel'");
        view = finder.findRequiredView(source, R.id.rl_model_list, "field 'rlModelList'");
        target.rlModelList = finder.castView(view, R.id.rl_model_list, "field 'rlModelList'");
        view = finder.findRequiredView(source, R.id.container, "field 'container'");
        target.container = finder.castView(view, R.id.container, "field 'container'");
        return unbinder;
    }

    /**
     * Overridable, so a subclass binder can return an unbinder that also clears extra fields.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends PermissionDialogNewUser.ViewHolder> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second unbind() throws instead of passing silently. Setting target to null after
            // the reset also drops the reference to the holder.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * Must null every field that bind sets. Keep the two in step whenever a binding is added
         * or removed.
         */
        protected void unbind(T target) {
            target.imgClose = null;
            target.llChangeModel = null;
            target.imgTipTittle = null;
            target.tvPleaseAuthoritySetting = null;
            target.imgLine = null;
            target.tvPhoneModel = null;
            target.tvSettingStep = null;
            target.btGotoSetting = null;
            target.tvWatchCourse = null;
            target.rlSetpage = null;
            target.imgClose2 = null;
            target.listModel = null;
            target.rlModelList = null;
            target.container = null;
        }
    }
}
