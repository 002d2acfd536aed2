/*
 * Binds the six child views of a DeviceUpdateItemView row onto the fields of its ViewHolder, and
 * returns an Unbinder that can clear those fields again. bind looks up each view by id in source,
 * casts it to the field's type and stores it. createUnbinder supplies the Unbinder, which keeps
 * the target until unbind is called.
 */
package com.brararen.idream.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.smallprogress.SmallProgress;

public class DeviceUpdateItemView$ViewHolder$$ViewBinder<T extends DeviceUpdateItemView.ViewHolder> {
  /**
   * Each findRequiredView and castView pair throws when the id is missing or the view has another
   * type, and the quoted field name appears in the message; fields bound before the failing one
   * stay set.
   */
  public Unbinder bind(T target, View source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_step, "field 'tvStep'");
    target.tvStep = Utils.castView(view, R.id.tv_step, "field 'tvStep'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_tips, "field 'tvTips'");
    target.tvTips = Utils.castView(view, R.id.tv_tips, "field 'tvTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_done, "field 'imgDone'");
    target.imgDone = Utils.castView(view, R.id.img_done, "field 'imgDone'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.img_wait, "field 'imgWait'");
    target.imgWait = Utils.castView(view, R.id.img_wait, "field 'imgWait'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.smallprogress, "field 'smallprogress'");
    target.smallprogress = Utils.castView(view, R.id.smallprogress, "field 'smallprogress'", SmallProgress.class);
    view = Utils.findRequiredView(source, R.id.tv_error_tips, "field 'tvErrorTips'");
    target.tvErrorTips = Utils.castView(view, R.id.tv_error_tips, "field 'tvErrorTips'", TextView.class);
    return unbinder;
  }

  /**
   * Protected, so a subclass can return an InnerUnbinder subtype that also clears extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends DeviceUpdateItemView.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second call finds target already null and throws, so each Unbinder clears its holder at
      // most once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Sets each bound field back to null, so the holder no longer references the row's views.
     */
    protected void unbind(T target) {
      target.tvStep = null;
      target.tvTips = null;
      target.imgDone = null;
      target.imgWait = null;
      target.smallprogress = null;
      target.tvErrorTips = null;
    }
  }
}
