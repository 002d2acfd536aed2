/*
 * Finds the block-list screen's back button, list and no-network panel under a root view, stores
 * them in the activity, and routes clicks on the back button and the panel to its onViewClicked.
 * unbind nulls those fields, then removes the two listeners, and throws if it is called a second
 * time.
 */
package com.brararen.idream.ui.iminfo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.xrecyclerview.XRecyclerView;

public class BlackFriendActivity_ViewBinding implements Unbinder {
  private BlackFriendActivity target;

  private View viewIvBack;

  private View viewLlNoNet;

  /**
   * Each required lookup throws IllegalStateException if its id is absent under source or is not
   * of the named class. The layout must therefore hold all three views before binding.
   */
  @UiThread
  public BlackFriendActivity_ViewBinding(final BlackFriendActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.lvBalckFriendList = Utils.findRequiredViewAsType(source, R.id.lv_balck_friend_list, "field 'lvBalckFriendList'", XRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_no_net, "field 'llNoNet' and method 'onViewClicked'");
    target.llNoNet = Utils.castView(view, R.id.ll_no_net, "field 'llNoNet'", RelativeLayout.class);
    viewLlNoNet = view;
    // The debounced listener lets only one click through until the main thread re-enables clicks,
    // so a double tap on the panel sends one retry.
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
    BlackFriendActivity target = this.target;
    // Nulling the target before clearing anything makes a repeated unbind fail at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.lvBalckFriendList = null;
    target.llNoNet = null;

    // Listeners are removed through the saved views, since the activity's fields were nulled
    // above.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewLlNoNet.setOnClickListener(null);
    viewLlNoNet = null;
  }
}
