/*
 * Binds the fourteen views of PermissionDialogNewUser.ViewHolder from the inflated dialog layout
 * and clears them again. The ButterKnife.bind call in the ViewHolder constructor builds this
 * class, whose constructor fills every holder field by id; unbind nulls those same fields and may
 * run only once.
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

public class PermissionDialogNewUser$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; set to null by unbind, which marks the binding as cleared.
   */
  private PermissionDialogNewUser.ViewHolder target;

  @UiThread
  public PermissionDialogNewUser$ViewHolder_ViewBinding(PermissionDialogNewUser.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup finds the id under source and casts it to the given type. ButterKnife's Utils
    // throws when the id is absent or the view has another type, putting the quoted field name in
    // the message, so a layout missing any of these views fails here rather than later with a null
    // field.
    target.imgClose = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'imgClose'", ImageView.class);
    target.llChangeModel = Utils.findRequiredViewAsType(source, R.id.ll_change_model, "field 'llChangeModel'", LinearLayout.class);
    target.imgTipTittle = Utils.findRequiredViewAsType(source, R.id.tv_tip_tittle, "field 'imgTipTittle'", TextView.class);
    target.tvPleaseAuthoritySetting = Utils.findRequiredViewAsType(source, R.id.tv_please_authority_setting, "field 'tvPleaseAuthoritySetting'", TextView.class);
    target.imgLine = Utils.findRequiredViewAsType(source, R.id.img_line, "field 'imgLine'", ImageView.class);
    target.tvPhoneModel = Utils.findRequiredViewAsType(source, R.id.tv_phone_model, "field 'tvPhoneModel'", TextView.class);
    target.tvSettingStep = Utils.findRequiredViewAsType(source, R.id.tv_setting_step, "field 'tvSettingStep'", TextView.class);
    target.btGotoSetting = Utils.findRequiredViewAsType(source, R.id.bt_goto_setting, "field 'btGotoSetting'", Button.class);
    target.tvWatchCourse = Utils.findRequiredViewAsType(source, R.id.tv_watch_course, "field 'tvWatchCourse'", TextView.class);
    target.rlSetpage = Utils.findRequiredViewAsType(source, R.id.rl_setpage, "field 'rlSetpage'", RelativeLayout.class);
    target.imgClose2 = Utils.findRequiredViewAsType(source, R.id.img_close2, "field 'imgClose2'", ImageView.class);
    target.listModel = Utils.findRequiredViewAsType(source, R.id.list_model, "field 'listModel'", ListView.class);
    target.rlModelList = Utils.findRequiredViewAsType(source, R.id.rl_model_list, "field 'rlModelList'", LinearLayout.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads target into a local before clearing the field, so a second unbind finds null and
    // throws instead of clearing twice.
    PermissionDialogNewUser.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field means the holder no longer keeps the bound view tree reachable.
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
