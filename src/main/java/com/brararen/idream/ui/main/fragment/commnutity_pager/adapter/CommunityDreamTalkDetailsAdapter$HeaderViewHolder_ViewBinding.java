/*
 * Binds the views of the dream talk detail header layout to the fields of
 * CommunityDreamTalkDetailsAdapter.HeaderViewHolder, and sends clicks on seven of them to the
 * holder's single onViewClicked method. The constructor looks up each id in the inflated source
 * view and casts it to the field's type. For each clickable view it also keeps its own reference
 * and attaches a debouncing listener. unbind reverses this: it nulls every field it bound, then
 * uses the kept references to detach the listeners. It can succeed only once per binding.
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
import com.brararen.idream.ui.widget.audioProgress.AudioProgress;
import com.brararen.idream.ui.widget.headimage.HeadImage;

/**
 * Unbinder for the header holder. ButterKnife.bind(this, headerView) in the holder's constructor
 * creates one of these. The holder's views stay reachable through it until unbind runs.
 */
public class CommunityDreamTalkDetailsAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound. unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private CommunityDreamTalkDetailsAdapter.HeaderViewHolder target;

  /**
   * Each of the seven View fields keeps a clickable view apart from the target's own field. unbind
   * clears the target's fields first and still needs these references to remove the listeners.
   */
  private View headerBackView;

  private View headerMoreView;

  private View userHeaderView;

  private View playPauseView;

  private View upView;

  private View followView;

  private View commentView;

  @UiThread
  public CommunityDreamTalkDetailsAdapter$HeaderViewHolder_ViewBinding(
      final CommunityDreamTalkDetailsAdapter.HeaderViewHolder target, View source) {
    // The target parameter is final because the anonymous listeners below capture it to call
    // onViewClicked.
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception naming the quoted field when the id is absent
    // or the view has a different class. A layout change must therefore keep every id and type
    // used here.
    target.mIvHeaderCommunityBg = Utils.findRequiredViewAsType(source, R.id.iv_header_community_bg, "field 'mIvHeaderCommunityBg'", ImageView.class);
    // Clickable views are first fetched as a plain View. The same reference is then cast for the
    // field and kept for the listener, and the description string names both uses for the error
    // message.
    view = Utils.findRequiredView(source, R.id.header_back, "field 'mHeaderBack' and method 'onViewClicked'");
    target.mHeaderBack = Utils.castView(view, R.id.header_back, "field 'mHeaderBack'", ImageView.class);
    headerBackView = view;
    // All seven clickable views call the same onViewClicked with the clicked view, and that method
    // tells them apart by id. The debouncing base class drops repeat taps that arrive before it
    // has re-enabled clicks.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.header_more, "field 'mHeaderMore' and method 'onViewClicked'");
    target.mHeaderMore = Utils.castView(view, R.id.header_more, "field 'mHeaderMore'", ImageView.class);
    headerMoreView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_header_userheader, "field 'mIvHeaderUserheader' and method 'onViewClicked'");
    target.mIvHeaderUserheader = Utils.castView(view, R.id.iv_header_userheader, "field 'mIvHeaderUserheader'", HeadImage.class);
    userHeaderView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mTvHeaderCommunityUsername = Utils.findRequiredViewAsType(source, R.id.tv_header_community_username, "field 'mTvHeaderCommunityUsername'", TextView.class);
    target.mIvHeaderCommunityGender = Utils.findRequiredViewAsType(source, R.id.iv_header_community_gender, "field 'mIvHeaderCommunityGender'", ImageView.class);
    target.mLlHeaderCommunity = Utils.findRequiredViewAsType(source, R.id.ll_header_community, "field 'mLlHeaderCommunity'", LinearLayout.class);
    target.mTvHeaderCommunityTime = Utils.findRequiredViewAsType(source, R.id.tv_header_community_time, "field 'mTvHeaderCommunityTime'", TextView.class);
    target.mTvHeaderCommunityLocation = Utils.findRequiredViewAsType(source, R.id.tv_header_community_location, "field 'mTvHeaderCommunityLocation'", TextView.class);
    target.mLlTimeAndLocation = Utils.findRequiredViewAsType(source, R.id.ll_time_and_location, "field 'mLlTimeAndLocation'", LinearLayout.class);
    target.mTvHeaderCommunityContent = Utils.findRequiredViewAsType(source, R.id.tv_header_community_content, "field 'mTvHeaderCommunityContent'", TextView.class);
    target.mLlHeaderCommunityCommentnumsAndUpnums = Utils.findRequiredViewAsType(source, R.id.ll_header_community_commentnums_and_upnums, "field 'mLlHeaderCommunityCommentnumsAndUpnums'", LinearLayout.class);
    target.mTvNoReply = Utils.findRequiredViewAsType(source, R.id.tv_no_reply, "field 'mTvNoReply'", TextView.class);
    target.mIvNoReply = Utils.findRequiredViewAsType(source, R.id.iv_no_reply, "field 'mIvNoReply'", ImageView.class);
    target.mLlNoReply = Utils.findRequiredViewAsType(source, R.id.ll_no_reply, "field 'mLlNoReply'", LinearLayout.class);
    target.mIvNoReplyAd = Utils.findRequiredViewAsType(source, R.id.iv_no_reply_ad, "field 'mIvNoReplyAd'", ImageView.class);
    target.mTvDurationSample = Utils.findRequiredViewAsType(source, R.id.tv_duration_sample, "field 'mTvDurationSample'", TextView.class);
    target.mAudioprogress = Utils.findRequiredViewAsType(source, R.id.audioprogress_smaple, "field 'mAudioprogress'", AudioProgress.class);
    view = Utils.findRequiredView(source, R.id.img_palypause, "field 'mImgPalypause' and method 'onViewClicked'");
    target.mImgPalypause = Utils.castView(view, R.id.img_palypause, "field 'mImgPalypause'", ImageView.class);
    playPauseView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mTvUpNums = Utils.findRequiredViewAsType(source, R.id.tv_up_nums, "field 'mTvUpNums'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_up, "field 'mIvUp' and method 'onViewClicked'");
    target.mIvUp = Utils.castView(view, R.id.iv_up, "field 'mIvUp'", ImageView.class);
    upView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mTvCommentNums = Utils.findRequiredViewAsType(source, R.id.tv_comment_nums, "field 'mTvCommentNums'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_follow, "field 'mTvFollow' and method 'onViewClicked'");
    target.mTvFollow = Utils.castView(view, R.id.tv_follow, "field 'mTvFollow'", TextView.class);
    followView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // mViewAdLine is a plain View, so this lookup does no cast or type check.
    target.mViewAdLine = Utils.findRequiredView(source, R.id.view_ad_line, "field 'mViewAdLine'");
    view = Utils.findRequiredView(source, R.id.iv_comment, "field 'mIvComment' and method 'onViewClicked'");
    target.mIvComment = Utils.castView(view, R.id.iv_comment, "field 'mIvComment'", ImageView.class);
    commentView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Clears the holder's bound fields, then detaches the seven click listeners so the views no
   * longer call back into the holder.
   */
  @Override
  @CallSuper
  public void unbind() {
    CommunityDreamTalkDetailsAdapter.HeaderViewHolder target = this.target;
    // A second call throws IllegalStateException, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvHeaderCommunityBg = null;
    target.mHeaderBack = null;
    target.mHeaderMore = null;
    target.mIvHeaderUserheader = null;
    target.mTvHeaderCommunityUsername = null;
    target.mIvHeaderCommunityGender = null;
    target.mLlHeaderCommunity = null;
    target.mTvHeaderCommunityTime = null;
    target.mTvHeaderCommunityLocation = null;
    target.mLlTimeAndLocation = null;
    target.mTvHeaderCommunityContent = null;
    target.mLlHeaderCommunityCommentnumsAndUpnums = null;
    target.mTvNoReply = null;
    target.mIvNoReply = null;
    target.mLlNoReply = null;
    target.mIvNoReplyAd = null;
    target.mTvDurationSample = null;
    target.mAudioprogress = null;
    target.mImgPalypause = null;
    target.mTvUpNums = null;
    target.mIvUp = null;
    target.mTvCommentNums = null;
    target.mTvFollow = null;
    target.mViewAdLine = null;
    target.mIvComment = null;

    // Listener removal goes through the private copies because the target fields were nulled just
    // above. Nulling the copies afterwards drops the last view references this object holds.
    headerBackView.setOnClickListener(null);
    headerBackView = null;
    headerMoreView.setOnClickListener(null);
    headerMoreView = null;
    userHeaderView.setOnClickListener(null);
    userHeaderView = null;
    playPauseView.setOnClickListener(null);
    playPauseView = null;
    upView.setOnClickListener(null);
    upView = null;
    followView.setOnClickListener(null);
    followView = null;
    commentView.setOnClickListener(null);
    commentView = null;
  }
}
