/*
 * Connects PermissionActivity's fields to views under the given root and routes clicks on four of
 * them to onViewClicked. The constructor looks each id up as a required view, casts it to the
 * field's type and, for clickable views, keeps the view so unbind can detach its listener. unbind
 * clears the fields and listeners once and refuses a second call.
 */
package com.brararen.idream.ui.permissionsetting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brararen.idream.R;

public class PermissionActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which nulls it so a repeated unbind can be detected.
   */
  private PermissionActivity target;

  /**
   * These four are kept only so unbind can remove their click listeners.
   */
  private View imgBackView;

  private View llSelectBrandView;

  private View btGotosettingView;

  private View llWatchCourseView;

  @UiThread
  public PermissionActivity_ViewBinding(final PermissionActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the field and method in this text, when the id is absent, so
    // a layout without any of these ids fails at bind time.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    // The debouncing listener suppresses rapid repeat clicks before delegating to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handling are looked up and cast in one step and are not kept.
    target.tvBrand = Utils.findRequiredViewAsType(source, R.id.tv_brand, "field 'tvBrand'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_select_brand, "field 'llSelectBrand' and method 'onViewClicked'");
    target.llSelectBrand = Utils.castView(view, R.id.ll_select_brand, "field 'llSelectBrand'", LinearLayout.class);
    llSelectBrandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.brandTittle = Utils.findRequiredViewAsType(source, R.id.brand_tittle, "field 'brandTittle'", TextView.class);
    target.brandTips = Utils.findRequiredViewAsType(source, R.id.brand_tips, "field 'brandTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_gotosetting, "field 'btGotosetting' and method 'onViewClicked'");
    target.btGotosetting = Utils.castView(view, R.id.bt_gotosetting, "field 'btGotosetting'", Button.class);
    btGotosettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_watch_course, "field 'llWatchCourse' and method 'onViewClicked'");
    target.llWatchCourse = Utils.castView(view, R.id.ll_watch_course, "field 'llWatchCourse'", LinearLayout.class);
    llWatchCourseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PermissionActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views.
    target.imgBack = null;
    target.tvBrand = null;
    target.llSelectBrand = null;
    target.brandTittle = null;
    target.brandTips = null;
    target.btGotosetting = null;
    target.llWatchCourse = null;

    // Removing each listener breaks the path from the view back to target.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    llSelectBrandView.setOnClickListener(null);
    llSelectBrandView = null;
    btGotosettingView.setOnClickListener(null);
    btGotosettingView = null;
    llWatchCourseView.setOnClickListener(null);
    llWatchCourseView = null;
  }
}
