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
 * Assigns every ViewHolder field from the view tree. Each lookup is required, so a missing id or a
 * view of the wrong type throws with the quoted field name in the message. Fields after the
 * failing one are then left unset.
 */
public class PermissionDialog$ViewHolder$$ViewBinder<T extends PermissionDialog.ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created first and returned only after all fields are assigned.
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
    view = finder.findRequiredView(source, R.id.bt_resolve_later, "field 'btResolveLater'");
    target.btResolveLater = finder.castView(view, R.id.bt_resolve_later, "field 'btResolveLater'");
    view = finder.findRequiredView(source, R.id.tv_watch_course, "field 'tvWatchCourse'");
    target.tvWatchCourse = finder.castView(view, R.id.tv_watch_course, "field 'tvWatchCourse'");
    view = finder.findRequiredView(source, R.id.ll_goto_customer_service, "field 'llGotoCustomerService'");
    target.llGotoCustomerService = finder.castView(view, R.id.ll_goto_customer_service, "field 'llGotoCustomerService'");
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
   * Overridable hook so a subclass can supply its own Unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends PermissionDialog.ViewHolder> implements Unbinder {
    private T target;

    /** Create the {@link Unbinder} instance. */
    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // unbind works only once. A second call throws because target was cleared by the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /** Now actually do the unbinding. */
    protected void unbind(T target) {
      // Nulls every bound field so the holder no longer references the views; the order does not
      // matter.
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
