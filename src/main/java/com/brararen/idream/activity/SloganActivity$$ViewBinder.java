/*
 * Binds the tv_dots view of a SloganActivity into its tvDots field and returns an Unbinder that
 * clears the field again. bind looks the view up under the given source view, casts it to
 * FlashTextView and stores it. The returned InnerUnbinder holds the activity until unbind is
 * called.
 */
package com.brararen.idream.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.flashtextview.FlashTextView;

public class SloganActivity$$ViewBinder<T extends SloganActivity> {
  public Unbinder bind(final T target, View source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_dots, "field 'tvDots'");
    target.tvDots = Utils.castView(view, R.id.tv_dots, "field 'tvDots'", FlashTextView.class);
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends SloganActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // The first unbind nulls target, so any second call fails here instead of touching a
      // released activity.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    protected void unbind(T target) {
      target.tvDots = null;
    }
  }
}
