/*
 * Binds the sixteen view fields of a PermissionDialog.ViewHolder to children of an inflated
 * layout, and returns an Unbinder that later clears those same fields. bind looks up each view by
 * resource id under source, casts it to the field's widget type and assigns it to the target.
 * createUnbinder supplies the object that bind returns. That InnerUnbinder keeps the target until
 * unbind is called once, then nulls every bound field and drops its reference, so a second unbind
 * throws.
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

public class PermissionDialog$ViewHolder$$ViewBinder<T extends PermissionDialog.ViewHolder> {
  /**
   * Every lookup is required: if source has no child with the id, or the child is not the cast
   * type, ButterKnife's Utils throws with a message naming the quoted field, and fields assigned
   * before that point stay set.
   */
  public Unbinder bind(final T target, View source) {
    // createUnbinder is protected, so a subclass can return its own InnerUnbinder subtype with
    // extra cleanup while bind stays unchanged.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = Utils.findRequiredView(source, R.id.img_close, "field 'imgClose'");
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
    view = Utils.findRequiredView(source, R.id.bt_resolve_later, "field 'btResolveLater'");
    target.btResolveLater = Utils.castView(view, R.id.bt_resolve_later, "field 'btResolveLater'", Button.class);
    view = Utils.findRequiredView(source, R.id.tv_watch_course, "field 'tvWatchCourse'");
    target.tvWatchCourse = Utils.castView(view, R.id.tv_watch_course, "field 'tvWatchCourse'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_goto_customer_service, "field 'llGotoCustomerService'");
    target.llGotoCustomerService = Utils.castView(view, R.id.ll_goto_customer_service, "field 'llGotoCustomerService'", LinearLayout.class);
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

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * A non-null target means the bindings are live; a null target means unbind has already run.
   */
  protected static class InnerUnbinder<T extends PermissionDialog.ViewHolder> implements Unbinder {
    private T target;

    /** Create the {@link Unbinder} instance. */
    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // This guard makes unbinding one-shot: a repeated call throws IllegalStateException instead
      // of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Cleared after the field reset so the unbinder no longer keeps the holder reachable.
      target = null;
    }

    /** Now actually do the unbinding. */
    protected void unbind(T target) {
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
}
