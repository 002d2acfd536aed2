/*
 * Binds CommunityMessagePager's list and empty-state views from its inflated layout, and releases
 * them again. ButterKnife.bind in onCreateView creates this object and returns it as the pager's
 * unbinder. onDestroyView calls unbind, which nulls both fields and permits only one call.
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

public class CommunityMessagePager_ViewBinding implements Unbinder {
  private CommunityMessagePager target;

  @UiThread
  public CommunityMessagePager_ViewBinding(CommunityMessagePager target, View source) {
    this.target = target;

    // Both lookups throw if pager_community_message lacks the id or holds a view of a different
    // type.
    target.listviewCommunityMessage = Utils.findRequiredViewAsType(source, R.id.listview_community_message, "field 'listviewCommunityMessage'", XRecyclerView.class);
    target.llNodataList = Utils.findRequiredViewAsType(source, R.id.ll_nodata_list, "field 'llNodataList'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityMessagePager target = this.target;
    // A second unbind call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listviewCommunityMessage = null;
    target.llNodataList = null;
  }
}
