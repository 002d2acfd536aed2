/*
 * Binds the views of a friends-message row to the fields of FriendsMessageAdapter.ViewHolder, and
 * clears them again. ButterKnife.bind in the holder's constructor finds this class by its name and
 * runs the constructor, which looks up each view in the inflated row. unbind is called once when
 * the bindings are no longer needed. A second call throws, because the target has already been
 * cleared.
 */
package com.brararen.idream.ui.systemnotify.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.headimage.HeadImage;

import skin.support.widget.SkinCompatCardView;

public class FriendsMessageAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled in. It is set to null in unbind, and that null is the marker
   * that the bindings are gone.
   */
  private FriendsMessageAdapter.ViewHolder target;

  @UiThread
  public FriendsMessageAdapter$ViewHolder_ViewBinding(FriendsMessageAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup finds the view by id under source and checks its type. If the id is missing or
    // the type is wrong, it throws an exception whose message uses the quoted field description,
    // so the row layout must contain all nine ids.
    target.tvMessageTime = Utils.findRequiredViewAsType(source, R.id.tv_message_time, "field 'tvMessageTime'", TextView.class);
    target.ivMassageUserHead = Utils.findRequiredViewAsType(source, R.id.iv_massage_user_head, "field 'ivMassageUserHead'", HeadImage.class);
    target.tvMassageUserName = Utils.findRequiredViewAsType(source, R.id.tv_massage_user_name, "field 'tvMassageUserName'", TextView.class);
    target.tvItemMessageTime = Utils.findRequiredViewAsType(source, R.id.tv_item_message_time, "field 'tvItemMessageTime'", TextView.class);
    target.scarFriendAttentionNotify = Utils.findRequiredViewAsType(source, R.id.scar_friend_attention_notify, "field 'scarFriendAttentionNotify'", SkinCompatCardView.class);
    target.friendLikeRemind = Utils.findRequiredViewAsType(source, R.id.friend_like_remind, "field 'friendLikeRemind'", TextView.class);
    target.tvFriendLikeTime = Utils.findRequiredViewAsType(source, R.id.tv_friend_like_time, "field 'tvFriendLikeTime'", TextView.class);
    target.friendsLikeCheck = Utils.findRequiredViewAsType(source, R.id.friends_like_check, "field 'friendsLikeCheck'", Button.class);
    target.scarFriendLikeNotify = Utils.findRequiredViewAsType(source, R.id.scar_friend_like_notify, "field 'scarFriendLikeNotify'", SkinCompatCardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendsMessageAdapter.ViewHolder target = this.target;
    // Guards against unbinding twice: after the first call this.target is null, so a repeat call
    // fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clears the shared reference before touching the fields, so the guard above already holds for
    // any later call.
    this.target = null;

    // Nulling every bound field drops the holder's references to the row's views so they can be
    // collected.
    target.tvMessageTime = null;
    target.ivMassageUserHead = null;
    target.tvMassageUserName = null;
    target.tvItemMessageTime = null;
    target.scarFriendAttentionNotify = null;
    target.friendLikeRemind = null;
    target.tvFriendLikeTime = null;
    target.friendsLikeCheck = null;
    target.scarFriendLikeNotify = null;
  }
}
