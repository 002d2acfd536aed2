/*
 * Butter Knife binding for ReportAdapter.ViewHolderDialog: the constructor looks up the cancel and
 * confirm text views by id and assigns them to the target, and unbind clears both fields and the
 * stored target.
 */
package com.brararen.idream.ui.mycare.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brararen.idream.R;

public class ReportAdapter$ViewHolderDialog_ViewBinding implements Unbinder {
  private ReportAdapter.ViewHolderDialog target;

  @UiThread
  public ReportAdapter$ViewHolderDialog_ViewBinding(ReportAdapter.ViewHolderDialog target, View view) {
    this.target = target;

    // findRequiredViewAsType fails at once if the id is missing from the view or has another type;
    // the quoted field name is used in that error.
    target.tvCancel = Utils.findRequiredViewAsType(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportAdapter.ViewHolderDialog target = this.target;
    // A second unbind throws, because the target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCancel = null;
    target.tvConfirm = null;
  }
}
