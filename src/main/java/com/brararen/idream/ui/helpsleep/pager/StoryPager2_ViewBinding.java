/*
 * Connects the three horizontal story strips of StoryPager2 to views inside a given source view
 * and later clears them. The constructor looks up each required view by id and type, and unbind
 * nulls the same three fields.
 */
package com.brararen.idream.ui.helpsleep.pager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brararen.idream.R;

public class StoryPager2_ViewBinding implements Unbinder {
  private StoryPager2 target;

  @UiThread
  public StoryPager2_ViewBinding(StoryPager2 target, View source) {
    this.target = target;

    target.rlHitStory = Utils.findRequiredViewAsType(source, R.id.rl_hit_story, "field 'rlHitStory'", RecyclerView.class);
    target.rlNewStory = Utils.findRequiredViewAsType(source, R.id.rl_new_story, "field 'rlNewStory'", RecyclerView.class);
    target.rlAnchorStory = Utils.findRequiredViewAsType(source, R.id.rl_anchor_story, "field 'rlAnchorStory'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoryPager2 target = this.target;
    // A second unbind finds the target already cleared and fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlHitStory = null;
    target.rlNewStory = null;
    target.rlAnchorStory = null;
  }
}
