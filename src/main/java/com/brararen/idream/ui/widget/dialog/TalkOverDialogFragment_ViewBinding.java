/*
 * Binds TalkOverDialogFragment's views through Butter Knife: ButterKnife.bind(this, rootView) in
 * the fragment creates this class. The constructor looks up each view by id in the inflated root,
 * stores it in the fragment's fields and routes clicks on miss and light_up to onViewClicked.
 * unbind clears those fields and click listeners, and can run only once.
 */
package com.brararen.idream.ui.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brararen.idream.R;

public class TalkOverDialogFragment_ViewBinding implements Unbinder {
  private TalkOverDialogFragment target;

  /**
   * Kept so unbind can detach the click listeners; the fragment fields alone would be nulled
   * first.
   */
  private View missView;
  private View lightUpView;

  @UiThread
  public TalkOverDialogFragment_ViewBinding(final TalkOverDialogFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, naming the field in the message.
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    view = Utils.findRequiredView(source, R.id.miss, "field 'miss' and method 'onViewClicked'");
    target.miss = Utils.castView(view, R.id.miss, "field 'miss'", LinearLayout.class);
    missView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so one quick double tap does not
    // call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.light_up, "field 'lightUp' and method 'onViewClicked'");
    target.lightUp = Utils.castView(view, R.id.light_up, "field 'lightUp'", LinearLayout.class);
    lightUpView = view;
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
    TalkOverDialogFragment target = this.target;
    // A null target means unbind already ran; repeating it is treated as an error, not ignored.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.content = null;
    target.miss = null;
    target.lightUp = null;

    missView.setOnClickListener(null);
    missView = null;
    lightUpView.setOnClickListener(null);
    lightUpView = null;
  }
}
