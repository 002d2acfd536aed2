/*
 * Connects a MyVisitorPager to its inflated layout. The constructor finds each required view by
 * id, checks its type and stores it in the fragment's field. It also wires the open-VIP button to
 * onViewClicked through a debouncing listener. unbind reverses this one time, clearing every field
 * and the listener, and throws if it is called again.
 */
package com.brararen.idream.ui.iminfo.pager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.xrecyclerview.XRecyclerViewSimple;

public class MyVisitorPager_ViewBinding implements Unbinder {
  private MyVisitorPager target;

  /**
   * Kept so unbind can remove the click listener from this same button.
   */
  private View viewBtnOpenVip;

  @UiThread
  public MyVisitorPager_ViewBinding(final MyVisitorPager target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or the view has a different type; the quoted text names the field
    // in that error.
    target.mXrvMyVisitor = Utils.findRequiredViewAsType(source, R.id.xrv_my_visitor, "field 'mXrvMyVisitor'", XRecyclerViewSimple.class);
    target.llWoman = Utils.findRequiredViewAsType(source, R.id.ll_woman, "field 'llWoman'", LinearLayout.class);
    target.llMan = Utils.findRequiredViewAsType(source, R.id.ll_man, "field 'llMan'", LinearLayout.class);
    // Fetched as a plain View first, so one reference serves both the typed field and the click
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_open_vip, "field 'btnOpenVip' and method 'onViewClicked'");
    target.btnOpenVip = Utils.castView(view, R.id.btn_open_vip, "field 'btnOpenVip'", Button.class);
    viewBtnOpenVip = view;
    // The debouncing listener filters rapid repeat taps before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.rlNonVip = Utils.findRequiredViewAsType(source, R.id.rl_non_vip, "field 'rlNonVip'", LinearLayout.class);
    target.llNodataList = Utils.findRequiredViewAsType(source, R.id.ll_nodata_list, "field 'llNodataList'", LinearLayout.class);
    target.llNoNet = Utils.findRequiredViewAsType(source, R.id.ll_no_net, "field 'llNoNet'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyVisitorPager target = this.target;
    // A second unbind fails at once instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXrvMyVisitor = null;
    target.llWoman = null;
    target.llMan = null;
    target.btnOpenVip = null;
    target.rlNonVip = null;
    target.llNodataList = null;
    target.llNoNet = null;

    // Removing the listener drops its captured reference to the fragment.
    viewBtnOpenVip.setOnClickListener(null);
    viewBtnOpenVip = null;
  }
}
