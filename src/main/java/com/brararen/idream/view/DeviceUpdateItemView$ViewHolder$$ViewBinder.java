package com.brararen.idream.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brararen.idream.R;

/**
 * Fills each ViewHolder field from the inflated layout. findRequiredView fails if an id is
 * missing, and castView fails if the view is not of the field's type.
 */
public class DeviceUpdateItemView$ViewHolder$$ViewBinder<T extends DeviceUpdateItemView.ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, T target, Object source) {
    // The unbinder is created before lookup, so it keeps a reference to the target whose fields
    // are set here.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_step, "field 'tvStep'");
    target.tvStep = finder.castView(view, R.id.tv_step, "field 'tvStep'");
    view = finder.findRequiredView(source, R.id.tv_tips, "field 'tvTips'");
    target.tvTips = finder.castView(view, R.id.tv_tips, "field 'tvTips'");
    view = finder.findRequiredView(source, R.id.img_done, "field 'imgDone'");
    target.imgDone = finder.castView(view, R.id.img_done, "field 'imgDone'");
    view = finder.findRequiredView(source, R.id.img_wait, "field 'imgWait'");
    target.imgWait = finder.castView(view, R.id.img_wait, "field 'imgWait'");
    view = finder.findRequiredView(source, R.id.smallprogress, "field 'smallprogress'");
    target.smallprogress = finder.castView(view, R.id.smallprogress, "field 'smallprogress'");
    view = finder.findRequiredView(source, R.id.tv_error_tips, "field 'tvErrorTips'");
    target.tvErrorTips = finder.castView(view, R.id.tv_error_tips, "field 'tvErrorTips'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends DeviceUpdateItemView.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * A second call throws IllegalStateException, because the first call cleared target.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulling the fields releases the views, so the holder no longer keeps them alive.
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
