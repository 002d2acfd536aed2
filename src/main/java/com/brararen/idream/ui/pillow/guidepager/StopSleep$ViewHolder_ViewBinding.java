/*
 * Looks up the two views of StopSleep.ViewHolder by id under the given root, and clears them again
 * on unbind.
 */
package com.brararen.idream.ui.pillow.guidepager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brararen.idream.R;

public class StopSleep$ViewHolder_ViewBinding implements Unbinder {
  private StopSleep.ViewHolder target;

  @UiThread
  public StopSleep$ViewHolder_ViewBinding(StopSleep.ViewHolder target, View source) {
    this.target = target;

    // A missing id or a view that is not an ImageView throws here, naming field 'mImgPersonPic' in
    // the message.
    target.mImgPersonPic = Utils.findRequiredViewAsType(source, R.id.img_person_pic, "field 'mImgPersonPic'", ImageView.class);
    target.mRlStopLayout = Utils.findRequiredViewAsType(source, R.id.rl_stop_layout, "field 'mRlStopLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StopSleep.ViewHolder target = this.target;
    // Guards against a double unbind, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgPersonPic = null;
    target.mRlStopLayout = null;
  }
}
