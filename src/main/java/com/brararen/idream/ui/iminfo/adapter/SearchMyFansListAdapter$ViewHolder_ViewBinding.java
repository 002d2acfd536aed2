/*
 * Connects the views of one fan-list row to the fields of SearchMyFansListAdapter.ViewHolder and
 * later releases them. The constructor looks up each view by id in the row and stores it in the
 * holder; unbind sets those fields back to null and may run only once.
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

public class SearchMyFansListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; it is set to null by unbind, which is how a second unbind is detected.
   */
  private SearchMyFansListAdapter.ViewHolder target;

  @UiThread
  public SearchMyFansListAdapter$ViewHolder_ViewBinding(SearchMyFansListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not found or the view has another type; the
    // quoted field name is used in that error message.
    target.userImg = Utils.findRequiredViewAsType(source, R.id.user_img, "field 'userImg'", HeadImage.class);
    target.tvMessageBy = Utils.findRequiredViewAsType(source, R.id.tv_message_by, "field 'tvMessageBy'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    target.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", LinearLayout.class);
    target.ivFriendStatus = Utils.findRequiredViewAsType(source, R.id.iv_friend_status, "field 'ivFriendStatus'", ImageView.class);
    target.tvFriendStatus = Utils.findRequiredViewAsType(source, R.id.tv_friend_status, "field 'tvFriendStatus'", TextView.class);
    target.llAddAttention = Utils.findRequiredViewAsType(source, R.id.ll_add_attention, "field 'llAddAttention'", LinearLayout.class);
    target.infoDayreport = Utils.findRequiredViewAsType(source, R.id.info_dayreport, "field 'infoDayreport'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchMyFansListAdapter.ViewHolder target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the holder's references to the row's views.
    target.userImg = null;
    target.tvMessageBy = null;
    target.tvMessage = null;
    target.llItem = null;
    target.ivFriendStatus = null;
    target.tvFriendStatus = null;
    target.llAddAttention = null;
    target.infoDayreport = null;
  }
}
