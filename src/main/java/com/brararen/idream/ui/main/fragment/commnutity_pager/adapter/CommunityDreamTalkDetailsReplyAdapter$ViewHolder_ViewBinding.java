/*
 * Binds the ten row views of the reply list's ViewHolder from an inflated row by resource id, and
 * releases them again in unbind. ButterKnife.bind in the ViewHolder constructor reaches this
 * constructor; unbind may be called only once per instance.
 */
package com.brararen.idream.ui.main.fragment.commnutity_pager.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.headimage.HeadImage;

public class CommunityDreamTalkDetailsReplyAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are filled; set to null by unbind so that a second unbind can be
   * detected.
   */
  private CommunityDreamTalkDetailsReplyAdapter.ViewHolder target;

  @UiThread
  public CommunityDreamTalkDetailsReplyAdapter$ViewHolder_ViewBinding(CommunityDreamTalkDetailsReplyAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the row or the view is not of the
    // given class, and the quoted field name goes into that error message.
    target.mHiUserheader = Utils.findRequiredViewAsType(source, R.id.hi_userheader, "field 'mHiUserheader'", HeadImage.class);
    target.mTvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'mTvUsername'", TextView.class);
    target.mIvGender = Utils.findRequiredViewAsType(source, R.id.iv_gender, "field 'mIvGender'", ImageView.class);
    target.mLlUser = Utils.findRequiredViewAsType(source, R.id.ll_user, "field 'mLlUser'", LinearLayout.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", TextView.class);
    target.mLlTimeAndLocation = Utils.findRequiredViewAsType(source, R.id.ll_time_and_location, "field 'mLlTimeAndLocation'", LinearLayout.class);
    target.mTvCommentContent = Utils.findRequiredViewAsType(source, R.id.tv_comment_content, "field 'mTvCommentContent'", TextView.class);
    target.mTvCommentReply = Utils.findRequiredViewAsType(source, R.id.tv_comment_reply, "field 'mTvCommentReply'", TextView.class);
    target.mTvShowMoreReply = Utils.findRequiredViewAsType(source, R.id.tv_show_more_reply, "field 'mTvShowMoreReply'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityDreamTalkDetailsReplyAdapter.ViewHolder target = this.target;
    // A second unbind fails here instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding no longer holds the
    // row's views.
    this.target = null;

    target.mHiUserheader = null;
    target.mTvUsername = null;
    target.mIvGender = null;
    target.mLlUser = null;
    target.mTvTime = null;
    target.mTvLocation = null;
    target.mLlTimeAndLocation = null;
    target.mTvCommentContent = null;
    target.mTvCommentReply = null;
    target.mTvShowMoreReply = null;
  }
}
