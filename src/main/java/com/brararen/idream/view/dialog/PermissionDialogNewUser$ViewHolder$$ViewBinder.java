/*
 * Binds each view field of a PermissionDialogNewUser.ViewHolder to the view with the matching id
 * inside a given root view, and returns an Unbinder that later clears those same fields. bind
 * looks up every id in turn, casts the view to the field's widget type and stores it.
 * createUnbinder supplies the InnerUnbinder that remembers the target, and its unbind nulls the
 * fields once and refuses a second call.
 */
package com.brararen.idream.view.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brararen.idream.R;

public class PermissionDialogNewUser$ViewHolder$$ViewBinder<T extends PermissionDialogNewUser.ViewHolder> {
        /**
         * The fourteen lookups run in declaration order, so source must be the inflated dialog
         * layout containing every id. findRequiredView fails with an exception naming the field at
         * the first missing id, and fields assigned before that point stay set. The unbinder is
         * created before any lookup and returned once all fields are bound.
         */
        public Unbinder bind(final T target, View source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = Utils.findRequiredView(source, R.id.img_close, "field 'imgClose'");
        // castView checks the found view against the expected class and reports the given field
        // description if the view is of another type.
        target.imgClose = Utils.castView(view, R.id.img_close, "field 'imgClose'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_change_model, "field 'llChangeModel'");
        target.llChangeModel = Utils.castView(view, R.id.ll_change_model, "field 'llChangeModel'", LinearLayout.class);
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
        view = Utils.findRequiredView(source, R.id.tv_watch_course, "field 'tvWatchCourse'");
        target.tvWatchCourse = Utils.castView(view, R.id.tv_watch_course, "field 'tvWatchCourse'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_setpage, "field 'rlSetpage'");
        target.rlSetpage = Utils.castView(view, R.id.rl_setpage, "field 'rlSetpage'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.img_close2, "field 'imgClose2'");
        target.imgClose2 = Utils.castView(view, R.id.img_close2, "field 'imgClose2'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.list_model, "field 'listModel'");
        target.listModel = Utils.castView(view, R.id.list_model, "field 'listModel'", ListView.class);
        view = Utils.findRequiredView(source, R.id.rl_model_list, "field 'rlModelList'");
        target.rlModelList = Utils.castView(view, R.id.rl_model_list, "field 'rlModelList'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.container, "field 'container'");
        target.container = Utils.castView(view, R.id.container, "field 'container'", LinearLayout.class);
        return unbinder;
    }

    /**
     * Being protected, this lets a subclass return its own InnerUnbinder subclass with extra
     * cleanup, without changing bind.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends PermissionDialogNewUser.ViewHolder> implements Unbinder {
        /**
         * Set to null after the first unbind; that null is how a repeated call is detected.
         */
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second call throws instead of touching the holder again.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * Clears exactly the fourteen fields that bind assigned, so the holder no longer
         * references the views; a subclass can override this to clear more.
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
