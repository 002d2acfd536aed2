/*
 * Binds MyFriendsPager's four view fields with ButterKnife: the constructor looks up each required
 * view by id in source and assigns it to the target. unbind clears all four fields and the stored
 * target, and a second call throws IllegalStateException.
 */
package com.brararen.idream.ui.iminfo.pager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.xrecyclerview.XRecyclerView;

public class MyFriendsPager_ViewBinding implements Unbinder {
  private MyFriendsPager target;

  @UiThread
  public MyFriendsPager_ViewBinding(MyFriendsPager target, View source) {
    this.target = target;

    // Each lookup names its field so that a view that is missing or of the wrong type is reported
    // against that field.
    target.lvFriendsList = Utils.findRequiredViewAsType(source, R.id.lv_friends_list, "field 'lvFriendsList'", XRecyclerView.class);
    target.llNodataList = Utils.findRequiredViewAsType(source, R.id.ll_nodata_list, "field 'llNodataList'", LinearLayout.class);
    target.friendsSearchview = Utils.findRequiredViewAsType(source, R.id.friends_searchview, "field 'friendsSearchview'", EditText.class);
    target.llFriendsSearchview = Utils.findRequiredViewAsType(source, R.id.ll_friends_searchview, "field 'llFriendsSearchview'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFriendsPager target = this.target;
    // The target is nulled on the first unbind, which is how a repeated call is detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvFriendsList = null;
    target.llNodataList = null;
    target.friendsSearchview = null;
    target.llFriendsSearchview = null;
  }
}
