/*
 * Binds RemarkUserDialogFragment's EditText and its two buttons, routes both button clicks to
 * onViewClicked, and undoes all of it in unbind. The fragment's ButterKnife.bind call builds it
 * and keeps it as the fragment's unbinder.
 */
package com.brararen.idream.ui.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brararen.idream.R;

public class RemarkUserDialogFragment_ViewBinding implements Unbinder {
  private RemarkUserDialogFragment target;

  private View cancelView;
  private View okView;

  @UiThread
  public RemarkUserDialogFragment_ViewBinding(final RemarkUserDialogFragment target,
      View source) {
    this.target = target;

    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", EditText.class);
    View view;
    // cancel and ok are looked up as plain views first, so one reference serves as the typed field
    // and as the view whose listener unbind later removes.
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onViewClicked'");
    target.cancel = Utils.castView(view, R.id.cancel, "field 'cancel'", TextView.class);
    cancelView = view;
    // The clicked view is passed through, so onViewClicked tells cancel from ok by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ok, "field 'ok' and method 'onViewClicked'");
    target.ok = Utils.castView(view, R.id.ok, "field 'ok'", TextView.class);
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RemarkUserDialogFragment target = this.target;
    // A second call throws; otherwise fields are nulled and both click listeners removed, so the
    // views no longer call into the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
    target.cancel = null;
    target.ok = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    okView.setOnClickListener(null);
    okView = null;
  }
}
