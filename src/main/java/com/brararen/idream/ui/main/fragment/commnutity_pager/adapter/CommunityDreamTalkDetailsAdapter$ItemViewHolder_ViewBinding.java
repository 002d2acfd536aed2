/*
 * Binds the twenty views of a comment row layout to the fields of
 * CommunityDreamTalkDetailsAdapter.ItemViewHolder, and unbind clears them again. No click
 * listeners are attached here; the adapter sets them on every bind. unbind throws if called a
 * second time.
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
import com.brararen.idream.ui.widget.headimage.HeadImage;
import com.brararen.idream.ui.widget.mylistview.MyListView;

/**
 * Unbinder for the comment row holder, created by ButterKnife.bind in ItemViewHolder's
 * constructor. It keeps the holder as target until unbind.
 */
public class CommunityDreamTalkDetailsAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private CommunityDreamTalkDetailsAdapter.ItemViewHolder target;

  @UiThread
  public CommunityDreamTalkDetailsAdapter$ItemViewHolder_ViewBinding(
      CommunityDreamTalkDetailsAdapter.ItemViewHolder target, View source) {
    this.target = target;

    // mVLine and mVBottomLine are plain View lookups with no type check. Every other lookup also
    // checks the view's class and fails with the quoted field name if the id is absent or
    // mistyped.
    target.mVLine = Utils.findRequiredView(source, R.id.v_line, "field 'mVLine'");
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRlItemCommentHeader = Utils.findRequiredViewAsType(source, R.id.rl_item_comment_header, "field 'mRlItemCommentHeader'", RelativeLayout.class);
    target.mHiUserheader = Utils.findRequiredViewAsType(source, R.id.hi_userheader, "field 'mHiUserheader'", HeadImage.class);
    target.mTvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'mTvUsername'", TextView.class);
    target.mIvGender = Utils.findRequiredViewAsType(source, R.id.iv_gender, "field 'mIvGender'", ImageView.class);
    target.mTvHostTag = Utils.findRequiredViewAsType(source, R.id.tv_host_tag, "field 'mTvHostTag'", TextView.class);
    target.mLlUser = Utils.findRequiredViewAsType(source, R.id.ll_user, "field 'mLlUser'", LinearLayout.class);
    target.mIvUp = Utils.findRequiredViewAsType(source, R.id.iv_up, "field 'mIvUp'", ImageView.class);
    target.mTvUpNums = Utils.findRequiredViewAsType(source, R.id.tv_up_nums, "field 'mTvUpNums'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", TextView.class);
    target.mLlTimeAndLocation = Utils.findRequiredViewAsType(source, R.id.ll_time_and_location, "field 'mLlTimeAndLocation'", LinearLayout.class);
    target.mTvCommentContent = Utils.findRequiredViewAsType(source, R.id.tv_comment_content, "field 'mTvCommentContent'", TextView.class);
    target.mTvCommentReply = Utils.findRequiredViewAsType(source, R.id.tv_comment_reply, "field 'mTvCommentReply'", TextView.class);
    // The reply list view. The adapter later gives it the reply adapter carried by each comment
    // bean.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", MyListView.class);
    target.mVBottomLine = Utils.findRequiredView(source, R.id.v_bottom_line, "field 'mVBottomLine'");
    // The field named mLLReplyAd is bound to the ll_reply id. The adapter uses this container to
    // host native ad views.
    target.mLLReplyAd = Utils.findRequiredViewAsType(source, R.id.ll_reply, "field 'mLLReplyAd'", LinearLayout.class);
    target.mTvCheckMoreHot = Utils.findRequiredViewAsType(source, R.id.tv_check_more_hot, "field 'mTvCheckMoreHot'", TextView.class);
    target.mLlSnailvip = Utils.findRequiredViewAsType(source, R.id.ll_snailvip, "field 'mLlSnailvip'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityDreamTalkDetailsAdapter.ItemViewHolder target = this.target;
    // Throws on a repeated call, since the first call set target to null before clearing the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVLine = null;
    target.mTvTitle = null;
    target.mRlItemCommentHeader = null;
    target.mHiUserheader = null;
    target.mTvUsername = null;
    target.mIvGender = null;
    target.mTvHostTag = null;
    target.mLlUser = null;
    target.mIvUp = null;
    target.mTvUpNums = null;
    target.mTvTime = null;
    target.mTvLocation = null;
    target.mLlTimeAndLocation = null;
    target.mTvCommentContent = null;
    target.mTvCommentReply = null;
    target.mListView = null;
    target.mVBottomLine = null;
    target.mLLReplyAd = null;
    target.mTvCheckMoreHot = null;
    target.mLlSnailvip = null;
  }
}
