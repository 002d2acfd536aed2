/*
 * Fills and clears the view fields of a PermissionDialog.ViewHolder for Butter Knife. The
 * constructor looks up each view inside the inflated source by resource id. It stores each one,
 * cast to the declared type, in the matching holder field. unbind later drops the holder and nulls
 * those same sixteen fields. Butter Knife finds this class from the holder's binary name plus the
 * _ViewBinding suffix, so the class name must stay in step with the nested ViewHolder.
 */
package com.brararen.idream.ui.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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

public class PermissionDialog$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being bound; it becomes null after unbind, which is how a second unbind is detected.
     */
    private PermissionDialog.ViewHolder target;

    @UiThread
    public PermissionDialog$ViewHolder_ViewBinding(PermissionDialog.ViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent from source or the view is not of
        // the given class, and the quoted text names the field in that error. imgTipTittle is
        // bound from tv_tip_tittle as a TextView.
        target.imgClose = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'imgClose'", ImageView.class);
        target.llChangeModel = Utils.findRequiredViewAsType(source, R.id.ll_change_model, "field 'llChangeModel'", LinearLayout.class);
        target.imgTipTittle = Utils.findRequiredViewAsType(source, R.id.tv_tip_tittle, "field 'imgTipTittle'", TextView.class);
        target.tvPleaseAuthoritySetting = Utils.findRequiredViewAsType(source, R.id.tv_please_authority_setting, "field 'tvPleaseAuthoritySetting'", TextView.class);
        target.imgLine = Utils.findRequiredViewAsType(source, R.id.img_line, "field 'imgLine'", ImageView.class);
        target.tvPhoneModel = Utils.findRequiredViewAsType(source, R.id.tv_phone_model, "field 'tvPhoneModel'", TextView.class);
        target.tvSettingStep = Utils.findRequiredViewAsType(source, R.id.tv_setting_step, "field 'tvSettingStep'", TextView.class);
        target.btGotoSetting = Utils.findRequiredViewAsType(source, R.id.bt_goto_setting, "field 'btGotoSetting'", Button.class);
        target.btResolveLater = Utils.findRequiredViewAsType(source, R.id.bt_resolve_later, "field 'btResolveLater'", Button.class);
        target.tvWatchCourse = Utils.findRequiredViewAsType(source, R.id.tv_watch_course, "field 'tvWatchCourse'", TextView.class);
        target.llGotoCustomerService = Utils.findRequiredViewAsType(source, R.id.ll_goto_customer_service, "field 'llGotoCustomerService'", LinearLayout.class);
        target.rlSetpage = Utils.findRequiredViewAsType(source, R.id.rl_setpage, "field 'rlSetpage'", RelativeLayout.class);
        target.imgClose2 = Utils.findRequiredViewAsType(source, R.id.img_close2, "field 'imgClose2'", ImageView.class);
        target.listModel = Utils.findRequiredViewAsType(source, R.id.list_model, "field 'listModel'", ListView.class);
        target.rlModelList = Utils.findRequiredViewAsType(source, R.id.rl_model_list, "field 'rlModelList'", LinearLayout.class);
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is read into a local and the field is cleared before the views are nulled, so
        // the holder is released while the local copy does the nulling. Calling unbind a second
        // time hits the null check and throws.
        PermissionDialog.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgClose = null;
        target.llChangeModel = null;
        target.imgTipTittle = null;
        target.tvPleaseAuthoritySetting = null;
        target.imgLine = null;
        target.tvPhoneModel = null;
        target.tvSettingStep = null;
        target.btGotoSetting = null;
        target.btResolveLater = null;
        target.tvWatchCourse = null;
        target.llGotoCustomerService = null;
        target.rlSetpage = null;
        target.imgClose2 = null;
        target.listModel = null;
        target.rlModelList = null;
        target.container = null;
    }
}
