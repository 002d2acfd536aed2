/*
 * Connects each widget field of CommunityHotCommentAdapter.ItemViewHolder to the view with the
 * matching id inside a row layout, and detaches them again. The constructor looks up every id
 * under the given source view as soon as it runs, so the holder's fields are set before the
 * adapter binds any data. unbind later sets the same fields to null and works only once per
 * instance.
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

public class CommunityHotCommentAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. A null value here means the bindings were already cleared, and unbind
   * checks for that.
   */
  private CommunityHotCommentAdapter.ItemViewHolder holder;

  @UiThread
  public CommunityHotCommentAdapter$ItemViewHolder_ViewBinding(
      CommunityHotCommentAdapter.ItemViewHolder holder, View source) {
    this.holder = holder;

    // findRequiredView throws if source has no view with this id, and puts the quoted field text
    // in its message. A layout missing any of these ids therefore fails when the holder is
    // created, not on first use. The two divider lines stay plain View; findRequiredViewAsType
    // also checks each other view against the given class.
    holder.mVLine = Utils.findRequiredView(source, R.id.v_line, "field 'mVLine'");
    holder.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    holder.mRlItemCommentHeader = Utils.findRequiredViewAsType(source, R.id.rl_item_comment_header, "field 'mRlItemCommentHeader'", RelativeLayout.class);
    holder.mHiUserheader = Utils.findRequiredViewAsType(source, R.id.hi_userheader, "field 'mHiUserheader'", HeadImage.class);
    holder.mTvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'mTvUsername'", TextView.class);
    holder.mIvGender = Utils.findRequiredViewAsType(source, R.id.iv_gender, "field 'mIvGender'", ImageView.class);
    holder.mTvHostTag = Utils.findRequiredViewAsType(source, R.id.tv_host_tag, "field 'mTvHostTag'", TextView.class);
    holder.mLlUser = Utils.findRequiredViewAsType(source, R.id.ll_user, "field 'mLlUser'", LinearLayout.class);
    holder.mIvUp = Utils.findRequiredViewAsType(source, R.id.iv_up, "field 'mIvUp'", ImageView.class);
    holder.mTvUpNums = Utils.findRequiredViewAsType(source, R.id.tv_up_nums, "field 'mTvUpNums'", TextView.class);
    holder.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    holder.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", TextView.class);
    holder.mLlTimeAndLocation = Utils.findRequiredViewAsType(source, R.id.ll_time_and_location, "field 'mLlTimeAndLocation'", LinearLayout.class);
    holder.mTvCommentContent = Utils.findRequiredViewAsType(source, R.id.tv_comment_content, "field 'mTvCommentContent'", TextView.class);
    holder.mTvCommentReply = Utils.findRequiredViewAsType(source, R.id.tv_comment_reply, "field 'mTvCommentReply'", TextView.class);
    holder.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", MyListView.class);
    holder.mVBottomLine = Utils.findRequiredView(source, R.id.v_bottom_line, "field 'mVBottomLine'");
    // The ll_reply container goes into the field mLLReplyAd. The id and the field name differ, so
    // renaming either one must be matched here and in the @BindView annotation.
    holder.mLLReplyAd = Utils.findRequiredViewAsType(source, R.id.ll_reply, "field 'mLLReplyAd'", LinearLayout.class);
    holder.mTvCheckMoreHot = Utils.findRequiredViewAsType(source, R.id.tv_check_more_hot, "field 'mTvCheckMoreHot'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The holder is copied to a local before the field is cleared, so the nulling below can still
    // reach it. A second call finds null and throws IllegalStateException. @CallSuper requires any
    // override to call through.
    CommunityHotCommentAdapter.ItemViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    // Every field set in the constructor is nulled here. A field added to the constructor but left
    // out of this list would keep its view reachable after unbind.
    holder.mVLine = null;
    holder.mTvTitle = null;
    holder.mRlItemCommentHeader = null;
    holder.mHiUserheader = null;
    holder.mTvUsername = null;
    holder.mIvGender = null;
    holder.mTvHostTag = null;
    holder.mLlUser = null;
    holder.mIvUp = null;
    holder.mTvUpNums = null;
    holder.mTvTime = null;
    holder.mTvLocation = null;
    holder.mLlTimeAndLocation = null;
    holder.mTvCommentContent = null;
    holder.mTvCommentReply = null;
    holder.mListView = null;
    holder.mVBottomLine = null;
    holder.mLLReplyAd = null;
    holder.mTvCheckMoreHot = null;
  }
}
