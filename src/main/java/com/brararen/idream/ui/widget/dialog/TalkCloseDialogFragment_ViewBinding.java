/*
 * Binds TalkCloseDialogFragment's content text view and routes its cancel and ok buttons to
 * onViewClicked. The constructor assigns the content field and installs debouncing listeners on
 * both buttons. unbind nulls the field, detaches both listeners and refuses a second call.
 */
package com.brararen.idream.ui.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.text.FontTextView;

public class TalkCloseDialogFragment_ViewBinding implements Unbinder {
  private TalkCloseDialogFragment target;

  private View cancelView;

  private View okView;

  @UiThread
  public TalkCloseDialogFragment_ViewBinding(final TalkCloseDialogFragment target, View source) {
    this.target = target;

    View view;
    // Throws if content is missing or is not a FontTextView, so the fragment's content field is
    // never null after binding.
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", FontTextView.class);
    // The cancel and ok views are kept in fields only so unbind can detach their listeners.
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onViewClicked'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ok, "method 'onViewClicked'");
    okView = view;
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
    // Copies the target into a local first so its field can still be cleared after this.target is
    // nulled.
    TalkCloseDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    okView.setOnClickListener(null);
    okView = null;
  }
}
