/*
 * Butter Knife binding for ThumbDialog: the constructor finds content and the next button in the
 * inflated view and routes next clicks to the no-argument onViewClicked. unbind clears the field
 * and listener and throws if called twice.
 */
package com.brararen.idream.ui.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brararen.idream.R;

public class ThumbDialog_ViewBinding implements Unbinder {
  private ThumbDialog target;

  private View nextView;

  @UiThread
  public ThumbDialog_ViewBinding(final ThumbDialog target, View source) {
    this.target = target;

    View view;
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    // next has no field in the dialog, so the view is held here only to remove its listener on
    // unbind.
    view = Utils.findRequiredView(source, R.id.next, "method 'onViewClicked'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ThumbDialog target = this.target;
    // A null target means the bindings were already cleared; a second unbind fails loudly.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.content = null;

    nextView.setOnClickListener(null);
    nextView = null;
  }
}
