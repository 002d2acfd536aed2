/*
 * Connects DeviceChoiceActivity's annotated fields to the views in its layout. It also routes
 * clicks on the back button and both pillow rows to the activity's onViewClicked, in ButterKnife's
 * binder style. bind returns an InnerUnbinder that keeps the clickable views. Its unbind removes
 * their listeners and clears the fields.
 */
package com.brararen.idream.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brararen.idream.R;

public class DeviceChoiceActivity$$ViewBinder<T extends DeviceChoiceActivity> {
  public Unbinder bind(final T target, View source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with an error naming the field and method when the id is missing from
    // the view tree.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    unbinder.ivBackView = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive straight after a handled one
    // before passing the click to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tatil has no click handler, so the unbinder does not keep its view.
    view = Utils.findRequiredView(source, R.id.tatil, "field 'tatil'");
    target.tatil = Utils.castView(view, R.id.tatil, "field 'tatil'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_pillow_s1, "field 'llPillowS1' and method 'onViewClicked'");
    target.llPillowS1 = Utils.castView(view, R.id.ll_pillow_s1, "field 'llPillowS1'", LinearLayout.class);
    unbinder.llPillowS1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pillow_s2, "field 'llPillowS2' and method 'onViewClicked'");
    target.llPillowS2 = Utils.castView(view, R.id.ll_pillow_s2, "field 'llPillowS2'", LinearLayout.class);
    unbinder.llPillowS2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends DeviceChoiceActivity> implements Unbinder {
    private T target;

    View ivBackView;

    View llPillowS1View;

    View llPillowS2View;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, because target is set to null after the first one.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      ivBackView.setOnClickListener(null);
      target.ivBack = null;

      target.tatil = null;
      llPillowS1View.setOnClickListener(null);
      target.llPillowS1 = null;

      llPillowS2View.setOnClickListener(null);
      target.llPillowS2 = null;

    }
  }
}
