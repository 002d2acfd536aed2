/*
 * Binds the six child views of an update-step row onto the fields of a
 * DeviceUpdateItemView.ViewHolder, then clears them again on request. The constructor looks up
 * each view by id inside the given source view and casts it to the field's type. unbind drops the
 * holder reference before nulling every field, so calling it a second time throws.
 */
package com.brararen.idream.ui.widget.deviewupdateitemview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.smallprogress.SmallProgress;

public class DeviceUpdateItemView$ViewHolder_ViewBinding implements Unbinder {
  private DeviceUpdateItemView.ViewHolder target;

  @UiThread
  public DeviceUpdateItemView$ViewHolder_ViewBinding(DeviceUpdateItemView.ViewHolder target,
      View source) {
    this.target = target;

    // The quoted string names the field in ButterKnife's error when the id is absent or the view
    // has another type.
    target.tvStep = Utils.findRequiredViewAsType(source, R.id.tv_step, "field 'tvStep'", TextView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.imgDone = Utils.findRequiredViewAsType(source, R.id.img_done, "field 'imgDone'", ImageView.class);
    target.imgWait = Utils.findRequiredViewAsType(source, R.id.img_wait, "field 'imgWait'", ImageView.class);
    target.smallprogress = Utils.findRequiredViewAsType(source, R.id.smallprogress, "field 'smallprogress'", SmallProgress.class);
    target.tvErrorTips = Utils.findRequiredViewAsType(source, R.id.tv_error_tips, "field 'tvErrorTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceUpdateItemView.ViewHolder target = this.target;
    // Reading this.target into a local first lets the check fail fast on a repeated unbind, while
    // the fields are still cleared on the saved reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStep = null;
    target.tvTips = null;
    target.imgDone = null;
    target.imgWait = null;
    target.smallprogress = null;
    target.tvErrorTips = null;
  }
}
