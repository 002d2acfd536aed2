/*
 * Binds NoMsgTipDialog's four text views by id and routes clicks on "think over" and "match again"
 * to the same onViewClicked(View). The clicked view is passed along so the fragment can tell the
 * two apart by id. Both clickable views are also kept in their own fields. unbind can then detach
 * their listeners after clearing the fragment's fields, and it throws if called twice.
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

public class NoMsgTipDialog_ViewBinding implements Unbinder {
  private NoMsgTipDialog target;

  private View viewThinkOver;

  private View viewMatchAgain;

  @UiThread
  public NoMsgTipDialog_ViewBinding(final NoMsgTipDialog target, View source) {
    this.target = target;

    View view;
    // Plain text views have no click binding, so a typed required lookup is enough.
    target.tvSleeplessTips = Utils.findRequiredViewAsType(source, R.id.tv_sleepless_tips, "field 'tvSleeplessTips'", TextView.class);
    target.tvSleeplessMatchTipsDes = Utils.findRequiredViewAsType(source, R.id.tv_sleepless_match_tips_des, "field 'tvSleeplessMatchTipsDes'", TextView.class);
    // A single lookup serves both the field and the listener; it fails if the id is missing.
    view = Utils.findRequiredView(source, R.id.tv_think_over, "field 'tvThinkOver' and method 'onViewClicked'");
    target.tvThinkOver = Utils.castView(view, R.id.tv_think_over, "field 'tvThinkOver'", TextView.class);
    viewThinkOver = view;
    // The debouncing listener drops a click that arrives while the previous one is pending, so a
    // double tap does not dismiss and notify twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The local view variable is reused for the second clickable view; its earlier value is
    // already stored in viewThinkOver.
    view = Utils.findRequiredView(source, R.id.tv_match_again, "field 'tvMatchAgain' and method 'onViewClicked'");
    target.tvMatchAgain = Utils.castView(view, R.id.tv_match_again, "field 'tvMatchAgain'", TextView.class);
    viewMatchAgain = view;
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
    NoMsgTipDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a repeated unbind throws here instead of touching nulled views.
    this.target = null;

    target.tvSleeplessTips = null;
    target.tvSleeplessMatchTipsDes = null;
    target.tvThinkOver = null;
    target.tvMatchAgain = null;

    // Clearing both listeners removes the anonymous classes' references to the fragment from views
    // that may outlive it.
    viewThinkOver.setOnClickListener(null);
    viewThinkOver = null;
    viewMatchAgain.setOnClickListener(null);
    viewMatchAgain = null;
  }
}
