/*
 * Binds and unbinds the progress bar field of SmallProgress.ViewHolder. The constructor finds the
 * view with that id under the source view and sets the field, and unbind clears it.
 */
package com.brararen.idream.ui.widget.smallprogress;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.cbprogressbar.CBProgressBar;

public class SmallProgress$ViewHolder_ViewBinding implements Unbinder {
  private SmallProgress.ViewHolder target;

  @UiThread
  public SmallProgress$ViewHolder_ViewBinding(SmallProgress.ViewHolder target, View source) {
    this.target = target;

    target.xiazaiProgress = Utils.findRequiredViewAsType(source, R.id.xiazai_progress, "field \'xiazaiProgress\'", CBProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A binder can be unbound once: the first call nulls the target, and any later call throws
    // IllegalStateException.
    SmallProgress.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xiazaiProgress = null;
  }
}
