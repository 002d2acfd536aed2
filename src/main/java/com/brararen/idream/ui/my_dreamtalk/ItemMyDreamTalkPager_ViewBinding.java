/*
 * Wires ItemMyDreamTalkPager's fields to views found by id under the given root and fails if one
 * is missing or has the wrong type. Clicks on ll_to_see go through a debouncing listener to
 * onViewClicked. unbind clears those fields and the listener and may run only once.
 */
package com.brararen.idream.ui.my_dreamtalk;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.xrecyclerview.XRecyclerView;

public class ItemMyDreamTalkPager_ViewBinding implements Unbinder {
  private ItemMyDreamTalkPager target;

  /**
   * Kept apart from the target's field so unbind can still detach the listener after the field is
   * nulled.
   */
  private View llToSeeView;

  @UiThread
  public ItemMyDreamTalkPager_ViewBinding(final ItemMyDreamTalkPager target, View source) {
    this.target = target;

    View view;
    target.xrecyclerview = Utils.findRequiredViewAsType(source, R.id.xrecyclerview, "field 'xrecyclerview'", XRecyclerView.class);
    target.tvNoContent = Utils.findRequiredViewAsType(source, R.id.tv_no_content, "field 'tvNoContent'", TextView.class);
    target.tvToSee = Utils.findRequiredViewAsType(source, R.id.tv_to_see, "field 'tvToSee'", TextView.class);
    // A single lookup serves both the llToSee field and the click binding.
    view = Utils.findRequiredView(source, R.id.ll_to_see, "field 'llToSee' and method 'onViewClicked'");
    target.llToSee = Utils.castView(view, R.id.ll_to_see, "field 'llToSee'", LinearLayout.class);
    llToSeeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
    target.llNoContent = Utils.findRequiredViewAsType(source, R.id.ll_no_content, "field 'llNoContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemMyDreamTalkPager target = this.target;
    // A null target marks a binding already cleared, so a second unbind throws instead of acting
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xrecyclerview = null;
    target.tvNoContent = null;
    target.tvToSee = null;
    target.llToSee = null;
    target.llNoContent = null;

    llToSeeView.setOnClickListener(null);
    llToSeeView = null;
  }
}
