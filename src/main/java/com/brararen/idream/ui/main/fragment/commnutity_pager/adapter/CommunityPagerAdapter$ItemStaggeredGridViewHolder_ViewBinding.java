/*
 * Does the same lookup and release for CommunityPagerAdapter.ItemStaggeredGridViewHolder, the
 * holder used when the adapter runs in grid mode. Its field set is smaller than the linear one: it
 * has no location, comment-count, TextureView or skin_dreamTalk views, so the grid row layout does
 * not need those ids. The holder's constructor triggers the lookups once, and unbind nulls the
 * same fields and marks the binding as spent.
 */
package com.brararen.idream.ui.main.fragment.commnutity_pager.adapter;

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

public class CommunityPagerAdapter$ItemStaggeredGridViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind relies on this to reject a second call.
   */
  private CommunityPagerAdapter.ItemStaggeredGridViewHolder target;

  /**
   * Must run on the main thread. Each lookup finds the id under source, checks the view against
   * the field's class and throws IllegalStateException naming the field if the view is missing.
   * The grid row layout must therefore contain all eighteen ids below.
   */
  @UiThread
  public CommunityPagerAdapter$ItemStaggeredGridViewHolder_ViewBinding(
      CommunityPagerAdapter.ItemStaggeredGridViewHolder target, View source) {
    this.target = target;

    target.mIvCommunityItemBg = Utils.findRequiredViewAsType(source, R.id.iv_community_item_bg, "field 'mIvCommunityItemBg'", ImageView.class);
    target.mIvCommunityItemRecommend = Utils.findRequiredViewAsType(source, R.id.iv_community_item_recommend, "field 'mIvCommunityItemRecommend'", ImageView.class);
    target.mTvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'mTvDuration'", TextView.class);
    target.mAudioprogress = Utils.findRequiredViewAsType(source, R.id.audioprogress, "field 'mAudioprogress'", AudioProgress.class);
    target.mImgPalypause = Utils.findRequiredViewAsType(source, R.id.img_palypause, "field 'mImgPalypause'", ImageView.class);
    target.mLlProgress = Utils.findRequiredViewAsType(source, R.id.ll_progress, "field 'mLlProgress'", LinearLayout.class);
    target.mRlCommunityItemBg = Utils.findRequiredViewAsType(source, R.id.rl_community_item_bg, "field 'mRlCommunityItemBg'", RelativeLayout.class);
    // Here the description text uses id iv_community_item_des and field mIvCommunityItemDes, where
    // the linear holder uses tv_community_item_des. The adapter reads it by this name in grid
    // mode.
    target.mIvCommunityItemDes = Utils.findRequiredViewAsType(source, R.id.iv_community_item_des, "field 'mIvCommunityItemDes'", TextView.class);
    target.mIvCommunityItemHead = Utils.findRequiredViewAsType(source, R.id.iv_community_item_head, "field 'mIvCommunityItemHead'", HeadImage.class);
    target.mIvCommunityItemName = Utils.findRequiredViewAsType(source, R.id.iv_community_item_name, "field 'mIvCommunityItemName'", TextView.class);
    target.mIvCommunityItemGender = Utils.findRequiredViewAsType(source, R.id.iv_community_item_gender, "field 'mIvCommunityItemGender'", ImageView.class);
    target.mIvCommunityItemLl = Utils.findRequiredViewAsType(source, R.id.iv_community_item_ll, "field 'mIvCommunityItemLl'", LinearLayout.class);
    target.mIvCommunityItemTime = Utils.findRequiredViewAsType(source, R.id.iv_community_item_time, "field 'mIvCommunityItemTime'", TextView.class);
    target.mIvCommunityItemUp = Utils.findRequiredViewAsType(source, R.id.iv_community_item_up, "field 'mIvCommunityItemUp'", ImageView.class);
    target.mTvIvCommunityItemUpNums = Utils.findRequiredViewAsType(source, R.id.tv_iv_community_item_up_nums, "field 'mTvIvCommunityItemUpNums'", TextView.class);
    target.mLlContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'mLlContainer'", LinearLayout.class);
    // The ad card, container and ll_snailvip strip are bound even in rows that never hold an ad,
    // because the adapter toggles their visibility on every full bind.
    target.mSkinAd = Utils.findRequiredViewAsType(source, R.id.skin_ad, "field 'mSkinAd'", SkinCompatCardView.class);
    target.mLlSnailvip = Utils.findRequiredViewAsType(source, R.id.ll_snailvip, "field 'mLlSnailvip'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityPagerAdapter.ItemStaggeredGridViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each reference is dropped so the holder no longer points at the row's views; the order of
    // these assignments is irrelevant.
    target.mIvCommunityItemBg = null;
    target.mIvCommunityItemRecommend = null;
    target.mTvDuration = null;
    target.mAudioprogress = null;
    target.mImgPalypause = null;
    target.mLlProgress = null;
    target.mRlCommunityItemBg = null;
    target.mIvCommunityItemDes = null;
    target.mIvCommunityItemHead = null;
    target.mIvCommunityItemName = null;
    target.mIvCommunityItemGender = null;
    target.mIvCommunityItemLl = null;
    target.mIvCommunityItemTime = null;
    target.mIvCommunityItemUp = null;
    target.mTvIvCommunityItemUpNums = null;
    target.mLlContainer = null;
    target.mSkinAd = null;
    target.mLlSnailvip = null;
  }
}
