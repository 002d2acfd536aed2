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
 * Binds only fields. ItemViewHolder sets its click listeners in onBindViewHolder, so unbind has no
 * listeners to remove.
 */
public class CommunityDreamTalkDetailsAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private CommunityDreamTalkDetailsAdapter.ItemViewHolder target;

  @UiThread
  public CommunityDreamTalkDetailsAdapter$ItemViewHolder_ViewBinding(
      CommunityDreamTalkDetailsAdapter.ItemViewHolder target, View source) {
    this.target = target;

    // mVLine and mVBottomLine are plain Views, so they are bound without a type.
    target.mVLine = b_2.a(source, R.id.v_line, "field 'mVLine'");
    target.mTvTitle = b_2.a(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRlItemCommentHeader = b_2.a(source, R.id.rl_item_comment_header, "field 'mRlItemCommentHeader'", RelativeLayout.class);
    target.mHiUserheader = b_2.a(source, R.id.hi_userheader, "field 'mHiUserheader'", HeadImage.class);
    target.mTvUsername = b_2.a(source, R.id.tv_username, "field 'mTvUsername'", TextView.class);
    target.mIvGender = b_2.a(source, R.id.iv_gender, "field 'mIvGender'", ImageView.class);
    target.mTvHostTag = b_2.a(source, R.id.tv_host_tag, "field 'mTvHostTag'", TextView.class);
    target.mLlUser = b_2.a(source, R.id.ll_user, "field 'mLlUser'", LinearLayout.class);
    target.mIvUp = b_2.a(source, R.id.iv_up, "field 'mIvUp'", ImageView.class);
    target.mTvUpNums = b_2.a(source, R.id.tv_up_nums, "field 'mTvUpNums'", TextView.class);
    target.mTvTime = b_2.a(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvLocation = b_2.a(source, R.id.tv_location, "field 'mTvLocation'", TextView.class);
    target.mLlTimeAndLocation = b_2.a(source, R.id.ll_time_and_location, "field 'mLlTimeAndLocation'", LinearLayout.class);
    target.mTvCommentContent = b_2.a(source, R.id.tv_comment_content, "field 'mTvCommentContent'", TextView.class);
    target.mTvCommentReply = b_2.a(source, R.id.tv_comment_reply, "field 'mTvCommentReply'", TextView.class);
    target.mListView = b_2.a(source, R.id.listView, "field 'mListView'", MyListView.class);
    target.mVBottomLine = b_2.a(source, R.id.v_bottom_line, "field 'mVBottomLine'");
    target.mLLReplyAd = b_2.a(source, R.id.ll_reply, "field 'mLLReplyAd'", LinearLayout.class);
    target.mTvCheckMoreHot = b_2.a(source, R.id.tv_check_more_hot, "field 'mTvCheckMoreHot'", TextView.class);
    target.mLlSnailvip = b_2.a(source, R.id.ll_snailvip, "field 'mLlSnailvip'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityDreamTalkDetailsAdapter.ItemViewHolder target = this.target;
    // After the first unbind, target is null, so calling it again throws IllegalStateException.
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
