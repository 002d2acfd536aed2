/*
 * Connects a ChallengeRecordPager to its inflated view. The constructor looks up each required
 * view by id, stores it in the pager's fields, and wires both title containers to onViewClicked.
 * unbind reverses this once by clearing the fields and removing the listeners. It keeps the target
 * and the two clickable views so it can undo exactly what it set.
 */
package com.brararen.idream.ui.challenge.home.pager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brararen.idream.R;

public class ChallengeRecordPager_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private ChallengeRecordPager target;

  /**
   * Kept only so unbind can remove the listener it attached; brandClickView below plays the same
   * role.
   */
  private View officialClickView;

  private View brandClickView;

  @UiThread
  public ChallengeRecordPager_ViewBinding(final ChallengeRecordPager target, View source) {
    this.target = target;

    // Shared temporary for the views that need both a field and a click listener.
    View view;
    // The findRequiredView helpers throw if the id is missing or the view has the wrong type, so a
    // mismatched layout fails here instead of at a later use.
    target.mTvChallengeOfficial = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_challenge_official, "field 'mTvChallengeOfficial'", TextView.class);
    target.mViewChallengeOfficial = butterknife.internal.Utils.findRequiredView(source, R.id.view_challenge_official, "field 'mViewChallengeOfficial'");
    view = butterknife.internal.Utils.findRequiredView(source, R.id.ll_challenge_official, "field 'mLlChallengeOfficial' and method 'onViewClicked'");
    target.mLlChallengeOfficial = butterknife.internal.Utils.castView(view, R.id.ll_challenge_official, "field 'mLlChallengeOfficial'", RelativeLayout.class);
    officialClickView = view;
    // ButterKnife's debouncing listener drops a click that arrives before an earlier one has been
    // handled, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mTvChallengeBrand = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_challenge_brand, "field 'mTvChallengeBrand'", TextView.class);
    target.mViewChallengeBrand = butterknife.internal.Utils.findRequiredView(source, R.id.view_challenge_brand, "field 'mViewChallengeBrand'");
    view = butterknife.internal.Utils.findRequiredView(source, R.id.ll_challenge_brand, "field 'mLlChallengeBrand' and method 'onViewClicked'");
    target.mLlChallengeBrand = butterknife.internal.Utils.castView(view, R.id.ll_challenge_brand, "field 'mLlChallengeBrand'", RelativeLayout.class);
    brandClickView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mVpPager = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.vp_pager, "field 'mVpPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChallengeRecordPager target = this.target;
    // A second call throws, so each bind must be unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvChallengeOfficial = null;
    target.mViewChallengeOfficial = null;
    target.mLlChallengeOfficial = null;
    target.mTvChallengeBrand = null;
    target.mViewChallengeBrand = null;
    target.mLlChallengeBrand = null;
    target.mVpPager = null;

    // Listeners are removed through the stored views rather than the target's fields, which were
    // already set to null above.
    officialClickView.setOnClickListener(null);
    officialClickView = null;
    brandClickView.setOnClickListener(null);
    brandClickView = null;
  }
}
