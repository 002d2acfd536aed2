/*
 * Binds StateAdapter.ViewHolder.checkView to the VerticalCheckBoxView with id check_view inside an
 * item view, and nulls it on unbind. The lookup throws when that id is missing or holds another
 * view type. A second unbind throws because target is already cleared.
 */
package com.brararen.idream.ui.sleepReport.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.checkbox.VerticalCheckBoxView;

public class StateAdapter$ViewHolder_ViewBinding implements Unbinder {
  private StateAdapter.ViewHolder target;

  @UiThread
  public StateAdapter$ViewHolder_ViewBinding(StateAdapter.ViewHolder target, View source) {
    this.target = target;

    target.checkView = Utils.findRequiredViewAsType(source, R.id.check_view, "field 'checkView'", VerticalCheckBoxView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StateAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkView = null;
  }
}
