/*
 * Wires SnailEmotionFragment's pager and page indicator from the inflated view and clears them
 * again on unbind; each lookup throws if its id is missing or the view has the wrong type.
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

public class SnailEmotionFragment_ViewBinding implements Unbinder {
  private SnailEmotionFragment target;

  @UiThread
  public SnailEmotionFragment_ViewBinding(SnailEmotionFragment target, View source) {
    this.target = target;

    target.fragmentChatVp = Utils.findRequiredViewAsType(source, R.id.fragment_chat_vp, "field 'fragmentChatVp'", ViewPager.class);
    target.fragmentChatGroup = Utils.findRequiredViewAsType(source, R.id.fragment_chat_group, "field 'fragmentChatGroup'", IndicatorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SnailEmotionFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragmentChatVp = null;
    target.fragmentChatGroup = null;
  }
}
