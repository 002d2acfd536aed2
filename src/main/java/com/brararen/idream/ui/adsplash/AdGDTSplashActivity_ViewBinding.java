/*
 * Connects AdGDTSplashActivity's annotated fields to views found by ID under a source view, and
 * routes clicks on the member entry to onViewClicked through a debouncing listener. unbind
 * reverses this by clearing every field and the listener. It can run only once.
 */
package com.brararen.idream.ui.adsplash;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brararen.idream.R;

public class AdGDTSplashActivity_ViewBinding implements Unbinder {
  private AdGDTSplashActivity target;

  private View tvToMemberView;

  @UiThread
  public AdGDTSplashActivity_ViewBinding(final AdGDTSplashActivity target, View source) {
    this.target = target;

    View view;
    target.splashContainer = Utils.findRequiredViewAsType(source, R.id.splash_container, "field 'splashContainer'", FrameLayout.class);
    target.skipView = Utils.findRequiredViewAsType(source, R.id.skip_view, "field 'skipView'", TextView.class);
    target.splashHolder = Utils.findRequiredViewAsType(source, R.id.splash_holder, "field 'splashHolder'", ImageView.class);
    // The member view is kept in tvToMemberView so that unbind can detach its click listener.
    view = Utils.findRequiredView(source, R.id.tv_to_member, "field 'tvToMember' and method 'onViewClicked'");
    target.tvToMember = Utils.castView(view, R.id.tv_to_member, "field 'tvToMember'", TextView.class);
    tvToMemberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AdGDTSplashActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.splashContainer = null;
    target.skipView = null;
    target.splashHolder = null;
    target.tvToMember = null;

    tvToMemberView.setOnClickListener(null);
    tvToMemberView = null;
  }
}
