/*
 * Binds a CommunityPagerAdapter.ItemLinearViewHolder to the views of one inflated linear community
 * row. The constructor looks up each annotated field's view by resource id inside that row and
 * stores it on the holder. unbind later nulls the same fields. The holder's constructor runs this
 * through ButterKnife.bind, so the lookups happen once per holder rather than on every bind. The
 * fields assigned here must match the holder's @BindView list one for one.
 */
package com.brararen.idream.ui.main.fragment.commnutity_pager.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.TextureView;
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

public class CommunityPagerAdapter$ItemLinearViewHolder_ViewBinding implements Unbinder {
  /**
   * Set once in the constructor and cleared by unbind; a null value is how unbind detects that it
   * has already run.
   */
  private CommunityPagerAdapter.ItemLinearViewHolder target;

  /**
   * Must run on the main thread because it touches views. Each lookup searches source for the id,
   * checks the found view against the field's class and throws IllegalStateException naming the
   * field if the view is absent. The linear row layout therefore has to contain every id below,
   * skin_dreamTalk and ll_snailvip included.
   */
  @UiThread
  public CommunityPagerAdapter$ItemLinearViewHolder_ViewBinding(CommunityPagerAdapter.ItemLinearViewHolder target,
      View source) {
    this.target = target;

    // The quoted field name only feeds the error message of a failed lookup; it does not choose
    // which field receives the view.
    target.mIvCommunityItemHead = Utils.findRequiredViewAsType(source, R.id.iv_community_item_head, "field 'mIvCommunityItemHead'", HeadImage.class);
    target.mIvCommunityItemName = Utils.findRequiredViewAsType(source, R.id.iv_community_item_name, "field 'mIvCommunityItemName'", TextView.class);
    target.mIvCommunityItemGender = Utils.findRequiredViewAsType(source, R.id.iv_community_item_gender, "field 'mIvCommunityItemGender'", ImageView.class);
    target.mIvCommunityItemLl = Utils.findRequiredViewAsType(source, R.id.iv_community_item_ll, "field 'mIvCommunityItemLl'", LinearLayout.class);
    target.mIvCommunityItemTime = Utils.findRequiredViewAsType(source, R.id.iv_community_item_time, "field 'mIvCommunityItemTime'", TextView.class);
    target.mIvCommunityItemLocationIcon = Utils.findRequiredViewAsType(source, R.id.iv_community_item_location_icon, "field 'mIvCommunityItemLocationIcon'", ImageView.class);
    target.mTvCommunityItemLocationName = Utils.findRequiredViewAsType(source, R.id.tv_community_item_location_name, "field 'mTvCommunityItemLocationName'", TextView.class);
    target.mRlCommunityItemHead = Utils.findRequiredViewAsType(source, R.id.rl_community_item_head, "field 'mRlCommunityItemHead'", RelativeLayout.class);
    // Only the linear row has a TextureView; the adapter shows it and attaches its shared
    // SurfaceTexture when a VIDEO post plays.
    target.mTextureviewCommunity = Utils.findRequiredViewAsType(source, R.id.textureview_community, "field 'mTextureviewCommunity'", TextureView.class);
    target.mIvCommunityItemBg = Utils.findRequiredViewAsType(source, R.id.iv_community_item_bg, "field 'mIvCommunityItemBg'", ImageView.class);
    target.mTvCommunityItemDes = Utils.findRequiredViewAsType(source, R.id.tv_community_item_des, "field 'mTvCommunityItemDes'", TextView.class);
    target.mIvCommunityItemRecommend = Utils.findRequiredViewAsType(source, R.id.iv_community_item_recommend, "field 'mIvCommunityItemRecommend'", ImageView.class);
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
    target.mLlContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'mLlContainer'", LinearLayout.class);
    // The ad card, its container and the ll_snailvip strip are looked up for every row, even rows
    // that never show an ad, because the adapter sets their visibility on every full bind.
    target.mSkinAd = Utils.findRequiredViewAsType(source, R.id.skin_ad, "field 'mSkinAd'", SkinCompatCardView.class);
    target.mSkinDreamTalk = Utils.findRequiredViewAsType(source, R.id.skin_dreamTalk, "field 'mSkinDreamTalk'", SkinCompatCardView.class);
    target.mLlSnailvip = Utils.findRequiredViewAsType(source, R.id.ll_snailvip, "field 'mLlSnailvip'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityPagerAdapter.ItemLinearViewHolder target = this.target;
    // target is read into a local and then cleared before any field is nulled, so a second call
    // finds null and throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping each reference stops the holder from pointing at the row's views; the order of
    // these assignments carries no meaning.
    target.mIvCommunityItemHead = null;
    target.mIvCommunityItemName = null;
    target.mIvCommunityItemGender = null;
    target.mIvCommunityItemLl = null;
    target.mIvCommunityItemTime = null;
    target.mIvCommunityItemLocationIcon = null;
    target.mTvCommunityItemLocationName = null;
    target.mRlCommunityItemHead = null;
    target.mTextureviewCommunity = null;
    target.mIvCommunityItemBg = null;
    target.mTvCommunityItemDes = null;
    target.mIvCommunityItemRecommend = null;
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
    target.mLlContainer = null;
    target.mSkinAd = null;
    target.mSkinDreamTalk = null;
    target.mLlSnailvip = null;
  }
}
