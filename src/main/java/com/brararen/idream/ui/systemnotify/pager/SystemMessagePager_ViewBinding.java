/*
 * Connects SystemMessagePager's list and empty-view fields to the inflated layout, and nulls them
 * on unbind.
 */
package com.brararen.idream.ui.systemnotify.pager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.xrecyclerview.XRecyclerView;

public class SystemMessagePager_ViewBinding implements Unbinder {
  private SystemMessagePager target;

  @UiThread
  public SystemMessagePager_ViewBinding(SystemMessagePager target, View source) {
    this.target = target;

    // Throws at bind time if listview_message is missing or is not an XRecyclerView.
    target.listviewMessage = Utils.findRequiredViewAsType(source, R.id.listview_message, "field 'listviewMessage'", XRecyclerView.class);
    target.llNodataList = Utils.findRequiredViewAsType(source, R.id.ll_nodata_list, "field 'llNodataList'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SystemMessagePager target = this.target;
    // Clearing target before nulling the fields makes a repeated unbind fail with
    // IllegalStateException instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listviewMessage = null;
    target.llNodataList = null;
  }
}
