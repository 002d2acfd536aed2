/*
 * Attaches click listeners to the four report items and the cancel view of
 * ReportChatDialogFragment, each forwarding the tapped view to onViewClicked, and removes them in
 * unbind. No fragment fields are set; the views are kept here only so their listeners can be
 * cleared.
 */
package com.brararen.idream.ui.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brararen.idream.R;

public class ReportChatDialogFragment_ViewBinding implements Unbinder {
  private ReportChatDialogFragment target;

  private View item1View;
  private View item2View;
  private View item3View;
  private View item4View;
  private View cancelView;

  @UiThread
  public ReportChatDialogFragment_ViewBinding(final ReportChatDialogFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming onViewClicked, if the layout lacks the id, so a missing choice
    // fails at bind time.
    view = Utils.findRequiredView(source, R.id.item1, "method 'onViewClicked'");
    item1View = view;
    // All five listeners are DebouncingOnClickListener, which suppresses further clicks on any
    // debounced view until the main thread next runs its queue.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item2, "method 'onViewClicked'");
    item2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item3, "method 'onViewClicked'");
    item3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item4, "method 'onViewClicked'");
    item4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onViewClicked'");
    cancelView = view;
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
    // A second call throws; after that the five views lose their listeners, so they no longer call
    // into the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    item1View.setOnClickListener(null);
    item1View = null;
    item2View.setOnClickListener(null);
    item2View = null;
    item3View.setOnClickListener(null);
    item3View = null;
    item4View.setOnClickListener(null);
    item4View = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
