/*
 * Binds MainActivity's six view fields to views found by id in a source view, and nulls them again
 * in unbind. The constructor throws if any id is missing or names a view of another type. unbind
 * works only once, because a second call finds no target and throws.
 */
package com.brararen.idream.ui.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.bottomNavigation.PageNavigationView;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.continer = Utils.findRequiredViewAsType(source, R.id.continer, "field 'continer'", FrameLayout.class);
    target.bottomNavigationBar = Utils.findRequiredViewAsType(source, R.id.bottom_navigation_bar, "field 'bottomNavigationBar'", PageNavigationView.class);
    target.imgBlackBackround = Utils.findRequiredViewAsType(source, R.id.img_black_backround, "field 'imgBlackBackround'", ImageView.class);
    target.sleepingView = Utils.findRequiredViewAsType(source, R.id.sleeping_view, "field 'sleepingView'", FrameLayout.class);
    // point is bound from the community_message_readed id, not from an id named after the field.
    target.point = Utils.findRequiredViewAsType(source, R.id.community_message_readed, "field 'point'", ImageView.class);
    target.mFlContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'mFlContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Clearing target before the fields makes any repeated unbind fail at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.continer = null;
    target.bottomNavigationBar = null;
    target.imgBlackBackround = null;
    target.sleepingView = null;
    target.point = null;
    target.mFlContainer = null;
  }
}
