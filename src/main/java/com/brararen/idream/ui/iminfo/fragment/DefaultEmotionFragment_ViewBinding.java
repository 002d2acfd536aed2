/*
 * Fills DefaultEmotionFragment's pager field and indicator field from views found by id in the
 * given root, and nulls them in unbind. Both lookups throw if the id is missing or the view has
 * another type, and a second unbind call throws.
 */
package com.brararen.idream.ui.iminfo.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brararen.idream.R;
import com.brararen.idream.ui.iminfo.widget.IndicatorView;

public class DefaultEmotionFragment_ViewBinding implements Unbinder {
  private DefaultEmotionFragment target;

  @UiThread
  public DefaultEmotionFragment_ViewBinding(DefaultEmotionFragment target, View source) {
    this.target = target;

    target.fragmentChatVp = Utils.findRequiredViewAsType(source, R.id.fragment_chat_vp, "field 'fragmentChatVp'", ViewPager.class);
    target.fragmentChatGroup = Utils.findRequiredViewAsType(source, R.id.fragment_chat_group, "field 'fragmentChatGroup'", IndicatorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DefaultEmotionFragment target = this.target;
    // The local copy keeps the fragment reachable so its fields can be cleared after this.target
    // is set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragmentChatVp = null;
    target.fragmentChatGroup = null;
  }
}
