/*
 * Finds each required view by id under a root view, assigns it to the matching typed field of the
 * withdrawal-verification activity, and wires the back, get-code and confirm views to the
 * activity's single onViewClicked method. bind returns an InnerUnbinder that keeps those three
 * clickable views, so a later unbind can detach their listeners and null every bound field. Each
 * unbind works once per bind.
 */
package com.brararen.idream.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brararen.idream.R;

public class TiXianYanZhengActivity$$ViewBinder<T extends TiXianYanZhengActivity> {
  public Unbinder bind(final T target, View source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the given description if the id is absent under source, so a
    // layout missing any of these ids stops binding at that view.
    view = Utils.findRequiredView(source, R.id.iv_back_regisphone, "field 'mIvBackRegisphone' and method 'onViewClicked'");
    target.mIvBackRegisphone = Utils.castView(view, R.id.iv_back_regisphone, "field 'mIvBackRegisphone'", ImageView.class);
    unbinder.ivBackRegisphoneView = view;
    // The debouncing listener suppresses rapid repeat clicks, so a quick double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The code field gets no listener, so the unbinder keeps no reference to its view.
    view = Utils.findRequiredView(source, R.id.et_yanzhengma, "field 'mEtYanzhengma'");
    target.mEtYanzhengma = Utils.castView(view, R.id.et_yanzhengma, "field 'mEtYanzhengma'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_getyanzhengma, "field 'mBtnGetyanzhengma' and method 'onViewClicked'");
    target.mBtnGetyanzhengma = Utils.castView(view, R.id.btn_getyanzhengma, "field 'mBtnGetyanzhengma'", Button.class);
    unbinder.btnGetyanzhengmaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_true, "field 'mBtTrue' and method 'onViewClicked'");
    target.mBtTrue = Utils.castView(view, R.id.bt_true, "field 'mBtTrue'", Button.class);
    unbinder.btTrueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shoujihao, "field 'tvShoujihao'");
    target.tvShoujihao = Utils.castView(view, R.id.tv_shoujihao, "field 'tvShoujihao'", TextView.class);
    view = Utils.findRequiredView(source, R.id.remind_phone, "field 'remindPhone'");
    target.remindPhone = Utils.castView(view, R.id.remind_phone, "field 'remindPhone'", TextView.class);
    return unbinder;
  }

  /**
   * Overridable, so a subclass can supply its own unbinder and still reuse bind.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends TiXianYanZhengActivity> implements Unbinder {
    private T target;

    View ivBackRegisphoneView;

    View btnGetyanzhengmaView;

    View btTrueView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is cleared after the first unbind, so a second call throws instead of touching the
      // fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // Listeners are removed from the views stored at bind time, before the activity's fields are
      // nulled.
      ivBackRegisphoneView.setOnClickListener(null);
      target.mIvBackRegisphone = null;
      target.mEtYanzhengma = null;
      btnGetyanzhengmaView.setOnClickListener(null);
      target.mBtnGetyanzhengma = null;
      btTrueView.setOnClickListener(null);
      target.mBtTrue = null;
      target.tvShoujihao = null;
      target.remindPhone = null;
    }
  }
}
