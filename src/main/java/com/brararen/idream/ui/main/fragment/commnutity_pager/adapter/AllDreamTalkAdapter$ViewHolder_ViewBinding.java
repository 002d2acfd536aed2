/*
 * Binds the five views of one dream-talk row (checked marker, time, audio bar, duration and unread
 * marker) into an AllDreamTalkAdapter.ViewHolder. Binding fails if a required view is missing or
 * has the wrong type, and unbind nulls all five fields again.
 */
package com.brararen.idream.ui.main.fragment.commnutity_pager.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.audioProgress.AudioViewWithoutScroll;

public class AllDreamTalkAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AllDreamTalkAdapter.ViewHolder target;

  @UiThread
  public AllDreamTalkAdapter$ViewHolder_ViewBinding(AllDreamTalkAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.imgChecked = Utils.findRequiredViewAsType(source, R.id.img_checked, "field 'imgChecked'", ImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.audioview = Utils.findRequiredViewAsType(source, R.id.audioview, "field 'audioview'", AudioViewWithoutScroll.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tvDuration'", TextView.class);
    target.imgNotRead = Utils.findRequiredViewAsType(source, R.id.img_not_read, "field 'imgNotRead'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllDreamTalkAdapter.ViewHolder target = this.target;
    // target is cleared on the first unbind, so a second unbind of the same holder throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgChecked = null;
    target.tvTime = null;
    target.audioview = null;
    target.tvDuration = null;
    target.imgNotRead = null;
  }
}
