/*
 * Binds the pager's avatar list, card list and two text buttons from the inflated view. Clicks on
 * either button go to onViewClicked through a DebouncingOnClickListener. The two clickable views
 * are also kept in their own fields so unbind can remove their listeners after clearing the
 * pager's fields. unbind throws IllegalStateException if the bindings were already cleared.
 */
package com.brararen.idream.ui.mycare.pager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.report_card.SpeedRecyclerView;

public class CareReportListPager_ViewBinding implements Unbinder {
  private CareReportListPager target;

  private View connectFriendsView;

  private View becomeVipView;

  @UiThread
  public CareReportListPager_ViewBinding(final CareReportListPager target, View source) {
    this.target = target;

    View view;
    target.listImgHead = Utils.findRequiredViewAsType(source, R.id.list_img_head, "field 'listImgHead'", RecyclerView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", SpeedRecyclerView.class);
    // The view is looked up once and used both for the typed field and for the click listener;
    // castView fails if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_connect_friends, "field 'tvConnectFriends' and method 'onViewClicked'");
    target.tvConnectFriends = Utils.castView(view, R.id.tv_connect_friends, "field 'tvConnectFriends'", TextView.class);
    connectFriendsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_become_vip, "field 'tvBecomeVip' and method 'onViewClicked'");
    target.tvBecomeVip = Utils.castView(view, R.id.tv_become_vip, "field 'tvBecomeVip'", TextView.class);
    becomeVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CareReportListPager target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listImgHead = null;
    target.recyclerView = null;
    target.tvConnectFriends = null;
    target.tvBecomeVip = null;

    // Removing the listeners stops later clicks from reaching the pager after its fields have been
    // set to null.
    connectFriendsView.setOnClickListener(null);
    connectFriendsView = null;
    becomeVipView.setOnClickListener(null);
    becomeVipView = null;
  }
}
