/*
 * Binds StoryPager's four lists and two layouts to views found in a source view, and routes clicks
 * on the no-network layout to the fragment's onViewClicked. The clicked view is kept in a field so
 * unbind can remove its listener after nulling the target's fields; unbind runs once and throws on
 * a second call.
 */
package com.brararen.idream.ui.helpsleep.pager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brararen.idream.R;

public class StoryPager_ViewBinding implements Unbinder {
  private StoryPager target;

  private View llNoNetView;

  @UiThread
  public StoryPager_ViewBinding(final StoryPager target, View source) {
    this.target = target;

    target.rlHitStory = Utils.findRequiredViewAsType(source, R.id.rl_hit_story, "field 'rlHitStory'", RecyclerView.class);
    target.rlNewStory = Utils.findRequiredViewAsType(source, R.id.rl_new_story, "field 'rlNewStory'", RecyclerView.class);
    target.rlAnchorStory = Utils.findRequiredViewAsType(source, R.id.rl_anchor_story, "field 'rlAnchorStory'", RecyclerView.class);
    target.rlAllStory = Utils.findRequiredViewAsType(source, R.id.rl_all_story, "field 'rlAllStory'", RecyclerView.class);
    View view;
    // Found as a plain view first so the same instance can be cast, get the click listener and be
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.ll_no_net, "field 'llNoNet' and method 'onViewClicked'");
    target.llNoNet = Utils.castView(view, R.id.ll_no_net, "field 'llNoNet'", LinearLayout.class);
    llNoNetView = view;
    // The debouncing listener drops clicks that follow too closely, so a quick burst of taps calls
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.llStoryData = Utils.findRequiredViewAsType(source, R.id.ll_story_data, "field 'llStoryData'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoryPager target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlHitStory = null;
    target.rlNewStory = null;
    target.rlAnchorStory = null;
    target.rlAllStory = null;
    target.llNoNet = null;
    target.llStoryData = null;

    // Removing the listener drops the anonymous class's reference to the fragment.
    llNoNetView.setOnClickListener(null);
    llNoNetView = null;
  }
}
