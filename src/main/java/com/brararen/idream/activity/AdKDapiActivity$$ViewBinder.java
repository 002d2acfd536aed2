/*
 * Binds the ad activity's views from its inflated layout into the activity's fields, and returns
 * an Unbinder that undoes this. bind looks up each required view by id and casts it to the field's
 * type. For the skip button it also keeps the view in the unbinder and attaches a debounced click
 * listener that forwards to onViewClicked. unbind works once; after that the target reference is
 * null, so a second call throws.
 */
package com.brararen.idream.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brararen.idream.R;

public class AdKDapiActivity$$ViewBinder<T extends AdKDapiActivity> {
  public Unbinder bind(final T target, View source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = Utils.findRequiredView(source, R.id.img_bg, "field 'imgBg'");
    target.imgBg = Utils.castView(view, R.id.img_bg, "field 'imgBg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.textView, "field 'textView'");
    target.textView = Utils.castView(view, R.id.textView, "field 'textView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_passadvert, "field 'layoutPassadvert'");
    target.layoutPassadvert = Utils.castView(view, R.id.layout_passadvert, "field 'layoutPassadvert'", LinearLayout.class);
    // One view fills both the pass field and the click target, so the lookup description names
    // both uses.
    view = Utils.findRequiredView(source, R.id.pass, "field 'pass' and method 'onViewClicked'");
    target.pass = Utils.castView(view, R.id.pass, "field 'pass'", TextView.class);
    // The unbinder keeps its own reference so unbind can detach the click listener without relying
    // on target.pass.
    unbinder.passView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    return unbinder;
  }

  /**
   * Subclasses can override this factory to return a different unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends AdKDapiActivity> implements Unbinder {
    private T target;

    View passView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Clearing target after the first call is what makes a repeated unbind fail fast instead of
     * nulling fields twice.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.imgBg = null;
      target.textView = null;
      target.layoutPassadvert = null;

      passView.setOnClickListener(null);
      target.pass = null;
    }
  }
}
