/*
 * Binds three views of WelcomeUI's layout to its fields, sends their clicks to WelcomeUI.onClick
 * and returns an unbinder that reverses both. bind looks up each id in source, casts the view to
 * the field's type and keeps it in the unbinder so unbind can clear its listener later.
 */
package com.brararen.idream.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brararen.idream.R;

public class WelcomeUI$$ViewBinder<T extends com.brararen.idream.activity.WelcomeUI> {
  public Unbinder bind(T target, View source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws when the id is absent from source, so source must already hold the
    // inflated layout.
    view = Utils.findRequiredView(source, R.id.ll_logo, "field 'llLogo' and method 'onClick'");
    target.llLogo = Utils.castView(view, R.id.ll_logo, "field 'llLogo'", LinearLayout.class);
    unbinder.llLogoView = view;
    // DebouncingOnClickListener ignores a click that arrives right after one it has just passed
    // on, so a rapid second tap does not reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_copyright, "field 'tvCopyright' and method 'onClick'");
    target.tvCopyright = Utils.castView(view, R.id.tv_copyright, "field 'tvCopyright'", TextView.class);
    unbinder.tvCopyrightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_welcome_root, "field 'rlWelcomeRoot' and method 'onClick'");
    target.rlWelcomeRoot = Utils.castView(view, R.id.rl_welcome_root, "field 'rlWelcomeRoot'", RelativeLayout.class);
    unbinder.rlWelcomeRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Simplest possible implementation of {@link Unbinder}.
   */
  protected static class InnerUnbinder<T extends com.brararen.idream.activity.WelcomeUI> implements Unbinder {
    private T target;

    View llLogoView;

    View tvCopyrightView;

    View rlWelcomeRootView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // unbind may run only once; a second call throws because target has already been set to
      // null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears the listeners as well as the fields, so the views no longer hold the click callbacks
     * that reach the activity.
     */
    protected void unbind(T target) {
      llLogoView.setOnClickListener(null);
      target.llLogo = null;

      tvCopyrightView.setOnClickListener(null);
      target.tvCopyright = null;

      rlWelcomeRootView.setOnClickListener(null);
      target.rlWelcomeRoot = null;
    }
  }
}
