/*
 * Connects the six report items in the fragment's layout to its onViewClicked handler and
 * disconnects them again. The constructor looks up each item in the given root view, keeps a
 * reference to it and installs a click listener that forwards to the fragment. unbind reverses
 * this, and after it the object cannot be used again.
 */
package com.brararen.idream.ui.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brararen.idream.R;

public class ReportUserDialogFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value marks the bindings as already cleared.
   */
  private ReportUserDialogFragment target;

  /**
   * Held only so unbind can remove the listener from this exact view.
   */
  private View item1View;

  private View item2View;

  private View item3View;

  private View item4View;

  private View item5View;

  private View item6View;

  @UiThread
  public ReportUserDialogFragment_ViewBinding(final ReportUserDialogFragment target, View source) {
    this.target = target;

    View view;
    // Throws, naming the handler method in the message, if the layout has no item1, so a missing
    // id shows up at bind time rather than at click time.
    view = Utils.findRequiredView(source, R.id.item1, "method 'onViewClicked'");
    item1View = view;
    // The debouncing listener drops repeated taps that arrive in quick succession, so a burst of
    // taps triggers a single onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item2, "method 'onViewClicked'");
    item2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item3, "method 'onViewClicked'");
    item3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item4, "method 'onViewClicked'");
    item4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item5, "method 'onViewClicked'");
    item5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item6, "method 'onViewClicked'");
    item6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws; the fragment's onDestroyView is the only caller shown.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener stops the views from calling into the fragment after its view is
    // destroyed.
    item1View.setOnClickListener(null);
    item1View = null;
    item2View.setOnClickListener(null);
    item2View = null;
    item3View.setOnClickListener(null);
    item3View = null;
    item4View.setOnClickListener(null);
    item4View = null;
    item5View.setOnClickListener(null);
    item5View = null;
    item6View.setOnClickListener(null);
    item6View = null;
  }
}
