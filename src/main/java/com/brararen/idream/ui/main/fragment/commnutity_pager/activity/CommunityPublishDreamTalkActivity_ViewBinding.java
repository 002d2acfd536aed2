/*
 * Binds CommunityPublishDreamTalkActivity to its layout through ButterKnife. The constructor fills
 * seventeen activity fields with required views, checking the type of each. Six of them get
 * debounced listeners that all call onViewClicked(View): back, friend, change background,
 * try-listen play, publish and the check image. unbind nulls the fields, removes the six listeners
 * through references kept in this class, and throws if called again.
 */
package com.brararen.idream.ui.main.fragment.commnutity_pager.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.audioProgress.AudioProgress;

public class CommunityPublishDreamTalkActivity_ViewBinding implements Unbinder {
  private CommunityPublishDreamTalkActivity target;

  /**
   * One reference for each view that gets a listener below. unbind needs them to reach those views
   * after the matching activity fields have been nulled.
   */
  private View ivBackView;
  private View tvFriendView;
  private View changeBgView;
  private View tryListenPlayView;
  private View tvPublishView;
  private View ivCheckView;

  @UiThread
  public CommunityPublishDreamTalkActivity_ViewBinding(CommunityPublishDreamTalkActivity target,
      View source) {
    this.target = target;

    // Lookups run in source order. A missing or mistyped view therefore stops binding at that
    // point with an exception naming its field, and only the fields before it are set.
    View view;
    view = Utils.findRequiredView(source, R.id.iv_community_publish_dreamtalk_back, "field 'mIvCommunityPublishDreamtalkBack' and method 'onViewClicked'");
    target.mIvCommunityPublishDreamtalkBack = Utils.castView(view, R.id.iv_community_publish_dreamtalk_back, "field 'mIvCommunityPublishDreamtalkBack'", ImageView.class);
    ivBackView = view;
    // The listener closes over target, so the view keeps the activity reachable until unbind
    // clears the listener. A second tap before the main thread re-enables debounced clicks is
    // ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All six clickable views share this handler, so the activity must branch on the id of v.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_community_publish_dreamtalk_friend, "field 'mTvCommunityPublishDreamtalkFriend' and method 'onViewClicked'");
    target.mTvCommunityPublishDreamtalkFriend = Utils.castView(view, R.id.tv_community_publish_dreamtalk_friend, "field 'mTvCommunityPublishDreamtalkFriend'", TextView.class);
    tvFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvCommunityPublishDreamtalkMaxWords = Utils.findRequiredViewAsType(source, R.id.tv_community_publish_dreamtalk_max_words, "field 'mTvCommunityPublishDreamtalkMaxWords'", TextView.class);
    // Two AudioProgress views are bound, this one and audioprogress_smaple. Both must exist in the
    // layout for binding to succeed.
    target.mAudioprogress = Utils.findRequiredViewAsType(source, R.id.audioprogress, "field 'mAudioprogress'", AudioProgress.class);
    target.mIvCommunityPublishBg = Utils.findRequiredViewAsType(source, R.id.iv_community_publish_bg, "field 'mIvCommunityPublishBg'", ImageView.class);
    // The id differs from the field name. The id is what the layout must contain, while the quoted
    // field name appears only in the error message.
    view = Utils.findRequiredView(source, R.id.btn_community_publish_change_bg, "field 'mBtnCommunityPublishChallengeBg' and method 'onViewClicked'");
    target.mBtnCommunityPublishChallengeBg = Utils.castView(view, R.id.btn_community_publish_change_bg, "field 'mBtnCommunityPublishChallengeBg'", Button.class);
    changeBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_community_publish_try_listen_play, "field 'mIvCommunityPublishTryListenPlay' and method 'onViewClicked'");
    target.mIvCommunityPublishTryListenPlay = Utils.castView(view, R.id.iv_community_publish_try_listen_play, "field 'mIvCommunityPublishTryListenPlay'", ImageView.class);
    tryListenPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_publish, "field 'mTvPublish' and method 'onViewClicked'");
    target.mTvPublish = Utils.castView(view, R.id.tv_publish, "field 'mTvPublish'", TextView.class);
    tvPublishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // iv_check is both a typed field and a click target. It is therefore cast after the untyped
    // lookup rather than fetched with findRequiredViewAsType.
    view = Utils.findRequiredView(source, R.id.iv_check, "field 'mIvCheck' and method 'onViewClicked'");
    target.mIvCheck = Utils.castView(view, R.id.iv_check, "field 'mIvCheck'", ImageView.class);
    ivCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // From here on, the views get no listener and are reachable only through the activity's
    // fields.
    target.mEtCommunityPublishDreamtalkDes = Utils.findRequiredViewAsType(source, R.id.et_community_publish_dreamtalk_des, "field 'mEtCommunityPublishDreamtalkDes'", EditText.class);
    target.mTvCommunityPublishDes = Utils.findRequiredViewAsType(source, R.id.tv_community_publish_des, "field 'mTvCommunityPublishDes'", TextView.class);
    target.mAudioprogressSmaple = Utils.findRequiredViewAsType(source, R.id.audioprogress_smaple, "field 'mAudioprogressSmaple'", AudioProgress.class);
    target.mImgPalypause = Utils.findRequiredViewAsType(source, R.id.img_palypause, "field 'mImgPalypause'", ImageView.class);
    target.mLlProgress = Utils.findRequiredViewAsType(source, R.id.ll_progress, "field 'mLlProgress'", LinearLayout.class);
    target.mLlReportCheck = Utils.findRequiredViewAsType(source, R.id.ll_report_check, "field 'mLlReportCheck'", LinearLayout.class);
    target.mTvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'mTvDuration'", TextView.class);
    target.mTvDurationSample = Utils.findRequiredViewAsType(source, R.id.tv_duration_sample, "field 'mTvDurationSample'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityPublishDreamTalkActivity target = this.target;
    // A null target means unbind already ran. The exception stops execution before the
    // listener-clearing block, which would otherwise dereference View fields that are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvCommunityPublishDreamtalkBack = null;
    target.mTvCommunityPublishDreamtalkFriend = null;
    target.mTvCommunityPublishDreamtalkMaxWords = null;
    target.mAudioprogress = null;
    target.mIvCommunityPublishBg = null;
    target.mBtnCommunityPublishChallengeBg = null;
    target.mIvCommunityPublishTryListenPlay = null;
    target.mTvPublish = null;
    target.mIvCheck = null;
    target.mEtCommunityPublishDreamtalkDes = null;
    target.mTvCommunityPublishDes = null;
    target.mAudioprogressSmaple = null;
    target.mImgPalypause = null;
    target.mLlProgress = null;
    target.mLlReportCheck = null;
    target.mTvDuration = null;
    target.mTvDurationSample = null;

    // setOnClickListener(null) drops the captured activity from each view. This is done through
    // this class's own references because the activity's fields are already null.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvFriendView.setOnClickListener(null);
    tvFriendView = null;
    changeBgView.setOnClickListener(null);
    changeBgView = null;
    tryListenPlayView.setOnClickListener(null);
    tryListenPlayView = null;
    tvPublishView.setOnClickListener(null);
    tvPublishView = null;
    ivCheckView.setOnClickListener(null);
    ivCheckView = null;
  }
}
