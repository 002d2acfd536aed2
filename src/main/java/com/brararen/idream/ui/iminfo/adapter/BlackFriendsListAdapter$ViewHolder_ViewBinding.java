/*
 * Copies seven views from an inflated black-list row into the matching fields of a
 * BlackFriendsListAdapter.ViewHolder, and clears them again on unbind. The constructor fills every
 * field at once. unbind() can then run a single time.
 */
package com.brararen.idream.ui.iminfo.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.headimage.HeadImage;

public class BlackFriendsListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder whose fields were filled; it is nulled by unbind() so a second call can be
   * detected.
   */
  private BlackFriendsListAdapter.ViewHolder target;

  @UiThread
  public BlackFriendsListAdapter$ViewHolder_ViewBinding(BlackFriendsListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup finds the view by id under source and casts it to the given class; the quoted
    // field name is what ButterKnife reports if the view is absent or of another type.
    target.userImg = Utils.findRequiredViewAsType(source, R.id.user_img, "field 'userImg'", HeadImage.class);
    target.tvMessageBy = Utils.findRequiredViewAsType(source, R.id.tv_message_by, "field 'tvMessageBy'", TextView.class);
    target.ivFriendGender = Utils.findRequiredViewAsType(source, R.id.iv_friend_gender, "field 'ivFriendGender'", ImageView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    target.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", LinearLayout.class);
    target.btRemoveBlack = Utils.findRequiredViewAsType(source, R.id.bt_remove_black, "field 'btRemoveBlack'", Button.class);
    target.infoDayreport = Utils.findRequiredViewAsType(source, R.id.info_dayreport, "field 'infoDayreport'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlackFriendsListAdapter.ViewHolder target = this.target;
    // A second unbind() fails here instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding no longer reaches the
    // holder.
    this.target = null;

    target.userImg = null;
    target.tvMessageBy = null;
    target.ivFriendGender = null;
    target.tvMessage = null;
    target.llItem = null;
    target.btRemoveBlack = null;
    target.infoDayreport = null;
  }
}
