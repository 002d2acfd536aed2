/*
 * Finds and assigns the four views of a recorded-audio row's holder (time label, check mark, audio
 * bar and duration label) when a row is inflated, and sets them all to null on unbind. The holder
 * reference is cleared before its fields, so a second unbind throws IllegalStateException. The
 * holder must not be used to touch views after unbind.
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

public class TagAudioAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TagAudioAdapter.ViewHolder target;

  @UiThread
  public TagAudioAdapter$ViewHolder_ViewBinding(TagAudioAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.imgChecked = Utils.findRequiredViewAsType(source, R.id.img_checked, "field 'imgChecked'", ImageView.class);
    // The audio bar is bound as AudioViewWithoutScroll. A different view type under this id makes
    // the cast check in findRequiredViewAsType fail when the row is created.
    target.audioview = Utils.findRequiredViewAsType(source, R.id.audioview, "field 'audioview'", AudioViewWithoutScroll.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tvDuration'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TagAudioAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime = null;
    target.imgChecked = null;
    target.audioview = null;
    target.tvDuration = null;
  }
}
