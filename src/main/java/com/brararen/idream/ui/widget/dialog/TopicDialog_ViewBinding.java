/*
 * Butter Knife binding for TopicDialog: the constructor finds content, next, send, bag and
 * iv_close in the inflated root. It fills the dialog's fields and routes clicks on next, send and
 * iv_close to onViewClicked with the clicked view. The dialog tells the three apart by view id.
 * unbind nulls the fields and the stored views' listeners and throws on a second call.
 */
package com.brararen.idream.ui.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.text.TransparentTextView;

public class TopicDialog_ViewBinding implements Unbinder {
  private TopicDialog target;

  private View nextView;
  private View sendView;
  /**
   * iv_close has no field in the dialog, so this reference exists only so unbind can detach its
   * listener.
   */
  private View closeView;

  @UiThread
  public TopicDialog_ViewBinding(final TopicDialog target, View source) {
    this.target = target;

    View view;
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    view = Utils.findRequiredView(source, R.id.next, "field 'next' and method 'onViewClicked'");
    target.next = Utils.castView(view, R.id.next, "field 'next'", TextView.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.send, "field 'send' and method 'onViewClicked'");
    // castView throws if the send view in the layout is not a TransparentTextView.
    target.send = Utils.castView(view, R.id.send, "field 'send'", TransparentTextView.class);
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // bag gets no click listener; the dialog only sets its background.
    target.bag = Utils.findRequiredViewAsType(source, R.id.bag, "field 'bag'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    closeView = view;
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
    TopicDialog target = this.target;
    // A null target means unbind already ran; calling it again throws, not silently returning.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.content = null;
    target.next = null;
    target.send = null;
    target.bag = null;

    nextView.setOnClickListener(null);
    nextView = null;
    // Setting null removes whatever listener send holds at that moment, including the
    // analytics-only one the dialog installs on next.
    sendView.setOnClickListener(null);
    sendView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
