/*
 * Looks up FrientsPager's four count labels, tab strip and pager in the inflated view and stores
 * them in its fields; the four labels also get click listeners that forward to onViewClicked. Each
 * clickable view is kept here too, so unbind can detach its listener after the fragment's fields
 * are cleared. Lookups throw if an id is missing or the view has the wrong type.
 */
package com.brararen.idream.ui.iminfo.pager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brararen.idream.R;

public class FrientsPager_ViewBinding implements Unbinder {
  private FrientsPager target;

  /**
   * Held only so unbind can remove the click listener; the same holds for the three fields below.
   */
  private View attentionView;

  private View fansView;

  private View friendsView;

  private View visitorView;

  @UiThread
  public FrientsPager_ViewBinding(final FrientsPager target, View source) {
    this.target = target;

    View view;
    // Lookup and cast are separate steps because the view is needed both as a TextView field and
    // as a click target.
    view = Utils.findRequiredView(source, R.id.my_attention, "field 'myAttention' and method 'onViewClicked'");
    target.myAttention = Utils.castView(view, R.id.my_attention, "field 'myAttention'", TextView.class);
    attentionView = view;
    // DebouncingOnClickListener collapses rapid repeat taps into one before calling onViewClicked
    // with the tapped view, which the fragment switches on by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_fans, "field 'myFans' and method 'onViewClicked'");
    target.myFans = Utils.castView(view, R.id.my_fans, "field 'myFans'", TextView.class);
    fansView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_friends, "field 'myFriends' and method 'onViewClicked'");
    target.myFriends = Utils.castView(view, R.id.my_friends, "field 'myFriends'", TextView.class);
    friendsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_visitor, "field 'myVisitor' and method 'onViewClicked'");
    target.myVisitor = Utils.castView(view, R.id.my_visitor, "field 'myVisitor'", TextView.class);
    visitorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.imFriendTab = Utils.findRequiredViewAsType(source, R.id.im_friend_tab, "field 'imFriendTab'", TabLayout.class);
    target.imFriendViewpager = Utils.findRequiredViewAsType(source, R.id.im_friend_viewpager, "field 'imFriendViewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FrientsPager target = this.target;
    // A second unbind throws, so the binding is released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myAttention = null;
    target.myFans = null;
    target.myFriends = null;
    target.myVisitor = null;
    target.imFriendTab = null;
    target.imFriendViewpager = null;

    // Listeners are removed so the views no longer hold the fragment through the captured target.
    attentionView.setOnClickListener(null);
    attentionView = null;
    fansView.setOnClickListener(null);
    fansView = null;
    friendsView.setOnClickListener(null);
    friendsView = null;
    visitorView.setOnClickListener(null);
    visitorView = null;
  }
}
