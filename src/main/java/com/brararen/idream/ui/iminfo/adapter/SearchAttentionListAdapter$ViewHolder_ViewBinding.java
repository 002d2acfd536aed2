/*
 * Binds the view fields of a SearchAttentionListAdapter row by looking up each one by ID in the
 * row view, and clears them again in unbind. The constructor fills the target holder's eight
 * fields, and unbind nulls the same eight fields and drops its own reference, so each binding can
 * be unbound only once.
 */
package com.brararen.idream.ui.iminfo.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.headimage.HeadImage;

public class SearchAttentionListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Held until unbind runs; a null value afterwards marks this binding as cleared.
   */
  private SearchAttentionListAdapter.ViewHolder target;

  @UiThread
  public SearchAttentionListAdapter$ViewHolder_ViewBinding(SearchAttentionListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the ID is missing or the view is not of the given class,
    // and the quoted field name goes into that error message.
    target.userImg = Utils.findRequiredViewAsType(source, R.id.user_img, "field 'userImg'", HeadImage.class);
    target.tvMessageBy = Utils.findRequiredViewAsType(source, R.id.tv_message_by, "field 'tvMessageBy'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    target.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", LinearLayout.class);
    target.ivFriendStatus = Utils.findRequiredViewAsType(source, R.id.iv_friend_status, "field 'ivFriendStatus'", ImageView.class);
    target.tvFriendStatus = Utils.findRequiredViewAsType(source, R.id.tv_friend_status, "field 'tvFriendStatus'", TextView.class);
    target.llOperation = Utils.findRequiredViewAsType(source, R.id.ll_operation, "field 'llOperation'", LinearLayout.class);
    target.infoDayreport = Utils.findRequiredViewAsType(source, R.id.info_dayreport, "field 'infoDayreport'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchAttentionListAdapter.ViewHolder target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userImg = null;
    target.tvMessageBy = null;
    target.tvMessage = null;
    target.llItem = null;
    target.ivFriendStatus = null;
    target.tvFriendStatus = null;
    target.llOperation = null;
    target.infoDayreport = null;
  }
}
