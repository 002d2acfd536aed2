/*
 * Binds the activity's view fields to views found under a root view, and sends clicks on the back
 * icon, the done button and the help text to the activity's onViewClicked. bind must run after the
 * layout is set. The unbinder it returns later detaches those three listeners and nulls every
 * bound field, and it can be used only once.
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

public class S2BindTipTwoActivity$$ViewBinder<T extends S2BindTipTwoActivity> {
  public Unbinder bind(final T target, View source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws if the id is absent under source, and castView throws if the view is
    // not the expected class; the quoted text names the field in that error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // Kept so unbind can detach this listener later without looking the view up again.
    unbinder.ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are only assigned, so the unbinder keeps no reference to them.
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

  /**
   * Protected factory, so a subclass can supply its own unbinder type.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends S2BindTipTwoActivity> implements Unbinder {
    View ivBackView;

    View btHaveDoneView;

    View tvHelpView;

    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a second call fails here instead of touching
      // cleared fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are cleared from the stored views before the fields are nulled, which drops the
     * listeners' hold on target.
     */
    protected void unbind(T target) {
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
