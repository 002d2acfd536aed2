/*
 * Binds ChooseTagDreamTalkPager's recycleData field to the layout's RecyclerView; ButterKnife.bind
 * finds this class by its name, and unbind clears the field and throws if called twice.
 */
package com.brararen.idream.ui.main.fragment.commnutity_pager.pager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brararen.idream.R;

public class ChooseTagDreamTalkPager_ViewBinding implements Unbinder {
  private ChooseTagDreamTalkPager target;

  @UiThread
  public ChooseTagDreamTalkPager_ViewBinding(ChooseTagDreamTalkPager target, View source) {
    this.target = target;

    // Throws IllegalStateException if the layout has no recycle_data view or the view is not a
    // RecyclerView.
    target.recycleData = Utils.findRequiredViewAsType(source, R.id.recycle_data, "field 'recycleData'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseTagDreamTalkPager target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.recycleData = null;
  }
}
