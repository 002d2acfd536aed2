/*
 * Looks up the list view in the inflated layout on construction and fails at once, through
 * ButterKnife's findRequiredViewAsType, if the id is missing or the view is of another type.
 */
package com.brararen.idream.ui.helpsleep.pager.meditationpager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.xrecyclerview.XRecyclerView;

/**
 * Finds MeditationCommentPager's list of meditation tracks. unbind() clears it.
 */
public class MeditationCommentPager_ViewBinding implements Unbinder {
  private MeditationCommentPager target;

  @UiThread
  public MeditationCommentPager_ViewBinding(MeditationCommentPager target, View source) {
    this.target = target;

    target.rlMediatationData = Utils.findRequiredViewAsType(source, R.id.rl_mediatation_data, "field 'rlMediatationData'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeditationCommentPager target = this.target;
    // A second unbind throws, since the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlMediatationData = null;
  }
}
