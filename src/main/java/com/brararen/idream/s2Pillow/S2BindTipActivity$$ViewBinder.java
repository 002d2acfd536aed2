/*
 * Binds the S2BindTipActivity layout's views into the activity's fields and sends clicks on three
 * of them to onViewClicked. bind looks up each view by id in the source tree and casts it to the
 * field's type. For each clickable view it attaches a listener and keeps that view in the returned
 * unbinder. unbind reverses this by detaching those listeners and nulling every bound field, and
 * it may run only once.
 */
package com.brararen.idream.s2Pillow;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brararen.idream.R;

public class S2BindTipActivity$$ViewBinder<T extends S2BindTipActivity> {
  /**
   * Each lookup fails with an exception naming the field if the id is absent or the view has
   * another type, so every one of these ids must exist in the inflated layout.
   */
  public Unbinder bind(final T target, View source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    unbinder.ivBackView = view;
    // DebouncingOnClickListener drops quick repeat clicks, so one tap reaches onViewClicked once
    // even if several land together.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tatil, imgLight and imgButton only receive fields, with no listener, so the unbinder keeps
    // no view for them.
    view = Utils.findRequiredView(source, R.id.tatil, "field 'tatil'");
    target.tatil = Utils.castView(view, R.id.tatil, "field 'tatil'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.img_light, "field 'imgLight'");
    target.imgLight = Utils.castView(view, R.id.img_light, "field 'imgLight'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.img_button, "field 'imgButton'");
    target.imgButton = Utils.castView(view, R.id.img_button, "field 'imgButton'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.bt_have_done, "field 'btHaveDone' and method 'onViewClicked'");
    target.btHaveDone = Utils.castView(view, R.id.bt_have_done, "field 'btHaveDone'", Button.class);
    unbinder.btHaveDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_help, "field 'tvHelp' and method 'onViewClicked'");
    target.tvHelp = Utils.castView(view, R.id.tv_help, "field 'tvHelp'", TextView.class);
    unbinder.tvHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target and the three views that got listeners, so unbind can detach exactly what
   * bind attached.
   */
  protected static class InnerUnbinder<T extends S2BindTipActivity> implements Unbinder {
    private T target;

    View ivBackView;

    View btHaveDoneView;

    View tvHelpView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a second call fails here rather than touching
      // the cleared fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // Listeners are removed before the fields are cleared because each anonymous listener still
      // holds the target.
      ivBackView.setOnClickListener(null);
      target.ivBack = null;
      target.tatil = null;
      target.imgLight = null;
      target.imgButton = null;
      btHaveDoneView.setOnClickListener(null);
      target.btHaveDone = null;
      tvHelpView.setOnClickListener(null);
      target.tvHelp = null;
    }
  }
}
