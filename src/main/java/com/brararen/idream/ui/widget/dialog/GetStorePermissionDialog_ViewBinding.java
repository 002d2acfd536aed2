/*
 * Wires GetStorePermissionDialog's "next" view: it stores the view in the target's field and
 * routes its clicks to onViewClicked. The view is also kept in viewNext, so unbind can remove the
 * listener after the target's field is cleared.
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

public class GetStorePermissionDialog_ViewBinding implements Unbinder {
  private GetStorePermissionDialog target;

  private View viewNext;

  @UiThread
  public GetStorePermissionDialog_ViewBinding(final GetStorePermissionDialog target,
      View source) {
    this.target = target;

    View view;
    // A single lookup supplies both the field and the click target, so the id must exist in the
    // source view.
    view = Utils.findRequiredView(source, R.id.next, "field 'next' and method 'onViewClicked'");
    target.next = Utils.castView(view, R.id.next, "field 'next'", TextView.class);
    viewNext = view;
    // ButterKnife's debouncing listener ignores a click arriving while an earlier one is still
    // pending, so a quick double tap calls onViewClicked only once.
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
    GetStorePermissionDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.next = null;

    // Removing the listener drops the anonymous class's reference to the fragment, which stays on
    // the view otherwise.
    viewNext.setOnClickListener(null);
    viewNext = null;
  }
}
