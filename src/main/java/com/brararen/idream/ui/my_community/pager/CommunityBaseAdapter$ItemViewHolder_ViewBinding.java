/*
 * Connects a community list row's view holder to the views in its inflated layout. The constructor
 * looks up each view by resource id under the given root view and stores it, cast to the expected
 * widget class, in the matching holder field. unbind later sets those same fields back to null.
 * The holder's constructor creates one of these through ButterKnife.bind, so the fields are filled
 * before the adapter binds any data into them.
 */
package com.brararen.idream.ui.my_community.pager;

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
import com.brararen.idream.ui.widget.audioProgress.AudioProgress;
import com.brararen.idream.ui.widget.headimage.HeadImage;

import skin.support.widget.SkinCompatCardView;

public class CommunityBaseAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled. It becomes null after unbind, which is how a second unbind
   * call is detected.
   */
  private CommunityBaseAdapter.ItemViewHolder target;

  /**
   * Must run on the UI thread. Every view is looked up under source, so source must be the row's
   * root view. A view that is absent or of another class makes the lookup throw, and the quoted
   * field text names the field in that error.
   */
  @UiThread
  public CommunityBaseAdapter$ItemViewHolder_ViewBinding(CommunityBaseAdapter.ItemViewHolder target, View source) {
    this.target = target;

    // The avatar is looked up as the custom HeadImage class, not a plain ImageView, so the layout
    // must use that widget for this id.
    target.mIvCommunityItemHead = Utils.findRequiredViewAsType(source, R.id.iv_community_item_head, "field 'mIvCommunityItemHead'", HeadImage.class);
    target.mIvCommunityItemName = Utils.findRequiredViewAsType(source, R.id.iv_community_item_name, "field 'mIvCommunityItemName'", TextView.class);
    target.mIvCommunityItemGender = Utils.findRequiredViewAsType(source, R.id.iv_community_item_gender, "field 'mIvCommunityItemGender'", ImageView.class);
    target.mIvCommunityItemLl = Utils.findRequiredViewAsType(source, R.id.iv_community_item_ll, "field 'mIvCommunityItemLl'", LinearLayout.class);
    target.mTvCommunityItemTime = Utils.findRequiredViewAsType(source, R.id.tv_community_item_time, "field 'mTvCommunityItemTime'", TextView.class);
    target.mIvCommunityItemLocationIcon = Utils.findRequiredViewAsType(source, R.id.iv_community_item_location_icon, "field 'mIvCommunityItemLocationIcon'", ImageView.class);
    target.mTvCommunityItemLocationName = Utils.findRequiredViewAsType(source, R.id.tv_community_item_location_name, "field 'mTvCommunityItemLocationName'", TextView.class);
    target.mRlCommunityItemHead = Utils.findRequiredViewAsType(source, R.id.rl_community_item_head, "field 'mRlCommunityItemHead'", RelativeLayout.class);
    target.mIvCommunityItemBg = Utils.findRequiredViewAsType(source, R.id.iv_community_item_bg, "field 'mIvCommunityItemBg'", ImageView.class);
    target.mIvCommunityItemDes = Utils.findRequiredViewAsType(source, R.id.iv_community_item_des, "field 'mIvCommunityItemDes'", TextView.class);
    target.mTvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'mTvDuration'", TextView.class);
    target.mAudioprogress = Utils.findRequiredViewAsType(source, R.id.audioprogress, "field 'mAudioprogress'", AudioProgress.class);
    target.mImgPalypause = Utils.findRequiredViewAsType(source, R.id.img_palypause, "field 'mImgPalypause'", ImageView.class);
    target.mLlProgress = Utils.findRequiredViewAsType(source, R.id.ll_progress, "field 'mLlProgress'", LinearLayout.class);
    target.mRlCommunityItemBg = Utils.findRequiredViewAsType(source, R.id.rl_community_item_bg, "field 'mRlCommunityItemBg'", RelativeLayout.class);
    target.mRlCommunityItemUpPeoplesHeader = Utils.findRequiredViewAsType(source, R.id.rl_community_item_up_peoples_header, "field 'mRlCommunityItemUpPeoplesHeader'", RelativeLayout.class);
    target.mIvCommunityItemCommentIcon = Utils.findRequiredViewAsType(source, R.id.iv_community_item_comment_icon, "field 'mIvCommunityItemCommentIcon'", ImageView.class);
    target.mTvCommunityItemCommentNums = Utils.findRequiredViewAsType(source, R.id.tv_community_item_comment_nums, "field 'mTvCommunityItemCommentNums'", TextView.class);
    target.mIvCommunityItemUp = Utils.findRequiredViewAsType(source, R.id.iv_community_item_up, "field 'mIvCommunityItemUp'", ImageView.class);
    target.mTvIvCommunityItemUpNums = Utils.findRequiredViewAsType(source, R.id.tv_iv_community_item_up_nums, "field 'mTvIvCommunityItemUpNums'", TextView.class);
    target.mSkinCardview = Utils.findRequiredViewAsType(source, R.id.skin_cardview, "field 'mSkinCardview'", SkinCompatCardView.class);
    target.mIvSelect = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'mIvSelect'", ImageView.class);
  }

  /**
   * Subclasses that override this must call through so the holder's fields still get cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    CommunityBaseAdapter.ItemViewHolder target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so from here on the binding holds no reference to the holder.
    this.target = null;

    // Nulling each field drops the holder's references to the row's views. Code that reads these
    // fields after unbind gets null.
    target.mIvCommunityItemHead = null;
    target.mIvCommunityItemName = null;
    target.mIvCommunityItemGender = null;
    target.mIvCommunityItemLl = null;
    target.mTvCommunityItemTime = null;
    target.mIvCommunityItemLocationIcon = null;
    target.mTvCommunityItemLocationName = null;
    target.mRlCommunityItemHead = null;
    target.mIvCommunityItemBg = null;
    target.mIvCommunityItemDes = null;
    target.mTvDuration = null;
    target.mAudioprogress = null;
    target.mImgPalypause = null;
    target.mLlProgress = null;
    target.mRlCommunityItemBg = null;
    target.mRlCommunityItemUpPeoplesHeader = null;
    target.mIvCommunityItemCommentIcon = null;
    target.mTvCommunityItemCommentNums = null;
    target.mIvCommunityItemUp = null;
    target.mTvIvCommunityItemUpNums = null;
    target.mSkinCardview = null;
    target.mIvSelect = null;
  }
}
