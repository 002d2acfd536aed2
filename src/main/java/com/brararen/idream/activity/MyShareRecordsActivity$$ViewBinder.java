/*
 * Binds MyShareRecordsActivity's views by hand: bind looks up each required view in the given
 * root, casts it into the target's field, and gives the back button a debounced click that calls
 * onViewClicked. The unbinder it returns keeps the back view so that unbind can detach its
 * listener and null the three fields. Unbinding works once; a second call throws.
 */
package com.brararen.idream.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.brararen.idream.R;
import com.brararen.idream.view.MyViewPager;

public class MyShareRecordsActivity$$ViewBinder<T extends MyShareRecordsActivity> {
  public Unbinder bind(final T target, View source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Throws with this description if the id is missing from the layout, so a bad id fails at bind
    // time.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    unbinder.ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.viewpagertab, "field 'viewpagertab'");
    target.viewpagertab = Utils.castView(view, R.id.viewpagertab, "field 'viewpagertab'", SmartTabLayout.class);
    view = Utils.findRequiredView(source, R.id.viewpager_myrecords, "field 'viewpagerMyrecords'");
    target.viewpagerMyrecords = Utils.castView(view, R.id.viewpager_myrecords, "field 'viewpagerMyrecords'", MyViewPager.class);
    return unbinder;
  }

  /**
   * Protected so a subclass binder can supply its own unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends MyShareRecordsActivity> implements Unbinder {
    private T target;

    View ivBackView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a second call lands here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      ivBackView.setOnClickListener(null);
      target.ivBack = null;
      target.viewpagertab = null;
      target.viewpagerMyrecords = null;
    }
  }
}
