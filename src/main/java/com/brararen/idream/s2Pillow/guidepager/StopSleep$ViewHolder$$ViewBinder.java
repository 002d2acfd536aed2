/*
 * Assigns the two view fields of a StopSleep view holder from required id lookups under the source
 * view, casting each view to its widget type. It returns an unbinder that can null them once.
 */
package com.brararen.idream.s2Pillow.guidepager;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brararen.idream.R;

public class StopSleep$ViewHolder$$ViewBinder<T extends StopSleep.ViewHolder> {
  public Unbinder bind(T target, View source) {
    // The unbinder keeps the target, so unbind later clears exactly the fields assigned here.
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = Utils.findRequiredView(source, R.id.img_person_pic, "field 'mImgPersonPic'");
    target.mImgPersonPic = Utils.castView(view, R.id.img_person_pic, "field 'mImgPersonPic'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_stop_layout, "field 'mRlStopLayout'");
    target.mRlStopLayout = Utils.castView(view, R.id.rl_stop_layout, "field 'mRlStopLayout'", RelativeLayout.class);
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends StopSleep.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a second call throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mImgPersonPic = null;
      target.mRlStopLayout = null;
    }
  }
}
