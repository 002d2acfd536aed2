/*
 * Generated binder that fills ConfimDialog's content and ok fields and routes clicks on ok to
 * onViewClicked, undoing both in unbind.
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

public class ConfimDialog_ViewBinding implements Unbinder {
  private ConfimDialog target;

  /**
   * Kept so that unbind can remove the click listener after the ok field has been nulled.
   */
  private View okView;

  @UiThread
  public ConfimDialog_ViewBinding(final ConfimDialog target, View source) {
    this.target = target;

    View view;
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ok, "field 'ok' and method 'onViewClicked'");
    target.ok = Utils.castView(view, R.id.ok, "field 'ok'", TextView.class);
    okView = view;
    // ButterKnife's debouncing listener drops repeat clicks arriving in quick succession before
    // forwarding to the dialog.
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
    ConfimDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
    target.ok = null;

    // Removing the listener stops the button from calling into the dialog after unbinding.
    okView.setOnClickListener(null);
    okView = null;
  }
}
