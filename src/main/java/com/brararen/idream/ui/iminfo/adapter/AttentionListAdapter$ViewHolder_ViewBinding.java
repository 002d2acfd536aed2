/*
 * Fills the eight view fields of an AttentionListAdapter row holder from the inflated row layout
 * and clears them again on unbind. Unlike the activity bindings it attaches no listeners, because
 * the adapter sets its own click handlers on each bind. Each lookup throws when the id is absent
 * or the view has another class, and the quoted field name appears in the message. Unbind throws
 * if the bindings were already cleared.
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

public class AttentionListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AttentionListAdapter.ViewHolder target;

  @UiThread
  public AttentionListAdapter$ViewHolder_ViewBinding(AttentionListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // userImg is cast to the custom HeadImage class, so the layout's user_img view must be that
    // type or a subclass of it.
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
    AttentionListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind fail fast.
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
