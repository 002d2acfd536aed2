/*
 * Binds CommunityBasePager's list, empty-state and "to see" views from its layout. Clicks on the
 * "to see" row are debounced and sent to target.onViewClicked() with no argument. unbind nulls the
 * five fields, removes the row's listener and may be called only once; a second call throws.
 */
package com.brararen.idream.ui.my_community.pager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.xrecyclerview.XRecyclerViewSingle;

public class CommunityBasePager_ViewBinding implements Unbinder {
  private CommunityBasePager target;

  /**
   * Kept so unbind can detach the listener after the target's field has been cleared.
   */
  private View toSeeView;

  @UiThread
  public CommunityBasePager_ViewBinding(final CommunityBasePager target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the quoted field if the id is missing from source
    // or the view has a different type.
    target.mXrvMyCommunity = Utils.findRequiredViewAsType(source, R.id.xrv_my_community, "field 'mXrvMyCommunity'", XRecyclerViewSingle.class);
    target.mTvNoContent = Utils.findRequiredViewAsType(source, R.id.tv_no_content, "field 'mTvNoContent'", TextView.class);
    target.mTvToSee = Utils.findRequiredViewAsType(source, R.id.tv_to_see, "field 'mTvToSee'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_to_see, "field 'mLlToSee' and method 'onViewClicked'");
    target.mLlToSee = Utils.castView(view, R.id.ll_to_see, "field 'mLlToSee'", LinearLayout.class);
    toSeeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Unlike the activity's handler, this one takes no view, because only one view here is
        // clickable.
        target.onViewClicked();
      }
    });
    target.mLlNoContent = Utils.findRequiredViewAsType(source, R.id.ll_no_content, "field 'mLlNoContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityBasePager target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXrvMyCommunity = null;
    target.mTvNoContent = null;
    target.mTvToSee = null;
    target.mLlToSee = null;
    target.mLlNoContent = null;

    toSeeView.setOnClickListener(null);
    toSeeView = null;
  }
}
