/*
 * Connects CommunityChooseDreamTalkActivity to its inflated layout through ButterKnife. The
 * constructor looks up each required view under source and stores the typed view in a field of the
 * activity. It also gives ten views debounced listeners that all call the activity's single
 * onViewClicked(View) handler. The binding keeps its own references to those ten views, so unbind
 * can detach their listeners even after it has nulled the activity's fields. A second call to
 * unbind throws.
 */
package com.brararen.idream.ui.main.fragment.commnutity_pager.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.waveview.wave.MarkerView;
import com.brararen.idream.ui.widget.waveview.wave.WaveformView;

public class CommunityChooseDreamTalkActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private CommunityChooseDreamTalkActivity target;

  /**
   * Listener-bearing views are kept apart from the activity's fields for two reasons: unbind
   * clears the activity fields first, and six of these views (ll_dreamtalk and the five share
   * targets) have no activity field at all. These references are therefore the only way back to
   * them.
   */
  private View rlChallengeAllDreamtalkView;
  private View rlChallengeTagDreamtalkView;
  private View ivBackView;
  private View tvNextView;
  private View llDreamtalkView;
  private View llWechatView;
  private View llWechatMomentView;
  private View llQqZoneView;
  private View llQqView;
  private View llWeiboView;

  /**
   * source is the view tree searched for every id. The activity's fields are written directly from
   * this class, so they cannot be private.
   */
  @UiThread
  public CommunityChooseDreamTalkActivity_ViewBinding(CommunityChooseDreamTalkActivity target,
      View source) {
    this.target = target;

    // A reused scratch variable for each clickable view, so that one untyped lookup can feed both
    // the typed field and the listener.
    View view;
    // If the id is absent from source, findRequiredViewAsType throws IllegalStateException naming
    // the quoted field. A layout edit that drops a view therefore fails at bind time, not later
    // with a NullPointerException.
    target.mTvChallengeAllDreamtalk = Utils.findRequiredViewAsType(source, R.id.tv_challenge_all_dreamtalk, "field 'mTvChallengeAllDreamtalk'", TextView.class);
    target.mViewChallengeAllDreamtalk = Utils.findRequiredView(source, R.id.view_challenge_all_dreamtalk, "field 'mViewChallengeAllDreamtalk'");
    // The view is looked up untyped first because it both fills a field and receives a listener.
    // castView then checks for RelativeLayout and throws if the layout declares a different class.
    view = Utils.findRequiredView(source, R.id.rl_challenge_all_dreamtalk, "field 'mRlChallengeAllDreamtalk' and method 'onViewClicked'");
    target.mRlChallengeAllDreamtalk = Utils.castView(view, R.id.rl_challenge_all_dreamtalk, "field 'mRlChallengeAllDreamtalk'", RelativeLayout.class);
    rlChallengeAllDreamtalkView = view;
    // The anonymous listener captures target, so the view keeps the activity reachable until
    // unbind replaces the listener with null. DebouncingOnClickListener ignores a click that
    // arrives before the main thread has run the re-enable posted after the previous debounced
    // click. As a result, a fast double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All ten clickable views share this one handler, so onViewClicked has to tell them apart
        // by the id of v.
        target.onViewClicked(v);
      }
    });
    // Same three-step pattern as the all-challenge row: the text, the indicator view, then the
    // clickable RelativeLayout.
    target.mTvChallengeTagDreamtalk = Utils.findRequiredViewAsType(source, R.id.tv_challenge_tag_dreamtalk, "field 'mTvChallengeTagDreamtalk'", TextView.class);
    target.mViewChallengeTagDreamtalk = Utils.findRequiredView(source, R.id.view_challenge_tag_dreamtalk, "field 'mViewChallengeTagDreamtalk'");
    view = Utils.findRequiredView(source, R.id.rl_challenge_tag_dreamtalk, "field 'mRlChallengeTagDreamtalk' and method 'onViewClicked'");
    target.mRlChallengeTagDreamtalk = Utils.castView(view, R.id.rl_challenge_tag_dreamtalk, "field 'mRlChallengeTagDreamtalk'", RelativeLayout.class);
    rlChallengeTagDreamtalkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLlCommunityChooseDreamtalkContainer = Utils.findRequiredViewAsType(source, R.id.ll_community_choose_dreamtalk_container, "field 'mLlCommunityChooseDreamtalkContainer'", LinearLayout.class);
    // Bound only as a field. This class attaches no adapter or listener to the pager.
    target.mVpPager = Utils.findRequiredViewAsType(source, R.id.vp_pager, "field 'mVpPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_community_choose_dreamtalk_back, "field 'mIvCommunityChooseDreamtalkBack' and method 'onViewClicked'");
    target.mIvCommunityChooseDreamtalkBack = Utils.castView(view, R.id.iv_community_choose_dreamtalk_back, "field 'mIvCommunityChooseDreamtalkBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The next button is bound like the back button: a typed field plus a listener, so it has both
    // an activity field and the tvNextView reference.
    view = Utils.findRequiredView(source, R.id.tv_community_choose_dreamtalk_next, "field 'mTvCommunityChooseDreamtalkNext' and method 'onViewClicked'");
    target.mTvCommunityChooseDreamtalkNext = Utils.castView(view, R.id.tv_community_choose_dreamtalk_next, "field 'mTvCommunityChooseDreamtalkNext'", TextView.class);
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Plain field bindings with no listeners from this class. These views are reachable only
    // through the activity's fields.
    target.mTvClipTime = Utils.findRequiredViewAsType(source, R.id.tv_clip_time, "field 'mTvClipTime'", TextView.class);
    target.mLlClipTime = Utils.findRequiredViewAsType(source, R.id.ll_clip_time, "field 'mLlClipTime'", LinearLayout.class);
    target.mTvClipTimeDes = Utils.findRequiredViewAsType(source, R.id.tv_clip_time_des, "field 'mTvClipTimeDes'", TextView.class);
    target.mRlClipTime = Utils.findRequiredViewAsType(source, R.id.rl_clip_time, "field 'mRlClipTime'", RelativeLayout.class);
    // WaveformView and the two MarkerView fields are custom widgets. The cast throws if the layout
    // uses a different class for any of these ids.
    target.mWaveview = Utils.findRequiredViewAsType(source, R.id.waveview, "field 'mWaveview'", WaveformView.class);
    target.mStartmarker = Utils.findRequiredViewAsType(source, R.id.startmarker, "field 'mStartmarker'", MarkerView.class);
    target.mEndmarker = Utils.findRequiredViewAsType(source, R.id.endmarker, "field 'mEndmarker'", MarkerView.class);
    target.mRlClipContainer = Utils.findRequiredViewAsType(source, R.id.rl_clip_container, "field 'mRlClipContainer'", RelativeLayout.class);
    target.mLlContainerShare = Utils.findRequiredViewAsType(source, R.id.ll_container_share, "field 'mLlContainerShare'", LinearLayout.class);
    // ll_dreamtalk has no activity field, so the description names only the method, and
    // llDreamtalkView is the only reference kept to this view.
    view = Utils.findRequiredView(source, R.id.ll_dreamtalk, "method 'onViewClicked'");
    llDreamtalkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The five share targets from here on follow the same pattern: each is required, gets a
    // listener only, and has no typed field.
    view = Utils.findRequiredView(source, R.id.ll_wechat, "method 'onViewClicked'");
    llWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wechatmoment, "method 'onViewClicked'");
    llWechatMomentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_qqzone, "method 'onViewClicked'");
    llQqZoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_qq, "method 'onViewClicked'");
    llQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_webo, "method 'onViewClicked'");
    llWeiboView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before this.target is cleared. The nulling below still has the activity,
    // while any later call sees null and throws.
    CommunityChooseDreamTalkActivity target = this.target;
    // Without this guard, a repeat call would reach the listener-clearing block with the View
    // fields already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the activity's references to the views lets the view tree be collected even if the
    // activity object stays alive.
    target.mTvChallengeAllDreamtalk = null;
    target.mViewChallengeAllDreamtalk = null;
    target.mRlChallengeAllDreamtalk = null;
    target.mTvChallengeTagDreamtalk = null;
    target.mViewChallengeTagDreamtalk = null;
    target.mRlChallengeTagDreamtalk = null;
    target.mLlCommunityChooseDreamtalkContainer = null;
    target.mVpPager = null;
    target.mIvCommunityChooseDreamtalkBack = null;
    target.mTvCommunityChooseDreamtalkNext = null;
    target.mTvClipTime = null;
    target.mLlClipTime = null;
    target.mTvClipTimeDes = null;
    target.mRlClipTime = null;
    target.mWaveview = null;
    target.mStartmarker = null;
    target.mEndmarker = null;
    target.mRlClipContainer = null;
    target.mLlContainerShare = null;

    // Clearing each listener removes the activity reference that the anonymous listener captured.
    // This has to go through the saved View fields because the activity fields were just nulled.
    rlChallengeAllDreamtalkView.setOnClickListener(null);
    rlChallengeAllDreamtalkView = null;
    rlChallengeTagDreamtalkView.setOnClickListener(null);
    rlChallengeTagDreamtalkView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;
    llDreamtalkView.setOnClickListener(null);
    llDreamtalkView = null;
    llWechatView.setOnClickListener(null);
    llWechatView = null;
    llWechatMomentView.setOnClickListener(null);
    llWechatMomentView = null;
    llQqZoneView.setOnClickListener(null);
    llQqZoneView = null;
    llQqView.setOnClickListener(null);
    llQqView = null;
    llWeiboView.setOnClickListener(null);
    llWeiboView = null;
  }
}
