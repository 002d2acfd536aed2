/*
 * Binds the delete dialog holder's cancel and confirm text views to their views in the inflated
 * dialog layout, and clears them again in unbind. ButterKnife.bind, called in the holder's
 * constructor, builds this class.
 */
package com.brararen.idream.ui.main.fragment.report_pager.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brararen.idream.R;

public class CardAdapter$ViewHolderDialog_ViewBinding implements Unbinder {
  private CardAdapter.ViewHolderDialog target;

  @UiThread
  public CardAdapter$ViewHolderDialog_ViewBinding(CardAdapter.ViewHolderDialog target,
      View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another class throws at bind time.
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardAdapter.ViewHolderDialog target = this.target;
    // A second unbind throws instead of doing nothing, because target is nulled before the view
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCancel = null;
    target.tvConfirm = null;
  }
}
