/*
 * Connects the splash activity's three view fields to the inflated layout and sends the member
 * button's clicks to onViewClicked through ButterKnife's debouncing listener, which lets rapid
 * repeated taps trigger one call. unbind clears the fields and the listener; calling it a second
 * time throws IllegalStateException.
 */
package com.brararen.idream.ui.adsplash;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.countdownview.CountDownView;

public class AdKDXFSplashActivity_ViewBinding implements Unbinder {
  private AdKDXFSplashActivity target;

  /**
   * Kept so unbind can detach the click listener after the target field is cleared.
   */
  private View tvToMemberView;

  @UiThread
  public AdKDXFSplashActivity_ViewBinding(final AdKDXFSplashActivity target, View source) {
    this.target = target;

    View view;
    target.countDownView = Utils.findRequiredViewAsType(source, R.id.countDownView, "field 'countDownView'", CountDownView.class);
    target.imgBg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'imgBg'", ImageView.class);
    // Looked up as a plain View first because it is needed both as the typed field and as the
    // click target.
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
    AdKDXFSplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.countDownView = null;
    target.imgBg = null;
    target.tvToMember = null;

    tvToMemberView.setOnClickListener(null);
    tvToMemberView = null;
  }
}
