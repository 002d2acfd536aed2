/*
 * Wires the views of a TiXianBindingActivity to its fields and click handler, and later undoes
 * that wiring. bind finds each of the eight views by id under the given root and casts it into the
 * matching field. It gives the five clickable views a debouncing listener that forwards to
 * onViewClicked. It then returns an InnerUnbinder holding those five views, so that unbind can
 * drop their listeners and null all eight fields.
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

public class TiXianBindingActivity$$ViewBinder<T extends TiXianBindingActivity> {
  /**
   * Butter Knife's findRequiredView and castView throw if an id is missing under source or the
   * view has another type, so the layout must already be inflated. Every lookup reuses the one
   * view variable, which is why each clickable view is saved in the unbinder straight after its
   * cast.
   */
  public Unbinder bind(final T target, View source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back_regisphone, "field 'ivBackRegisphone' and method 'onViewClicked'");
    target.ivBackRegisphone = Utils.castView(view, R.id.iv_back_regisphone, "field 'ivBackRegisphone'", ImageView.class);
    unbinder.ivBackRegisphoneView = view;
    // The debouncing listener drops further clicks until the first one has been handled on the
    // main thread, so a double tap reaches onViewClicked once. All five listeners call that same
    // method, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_country_code, "field 'tvCountryCode' and method 'onViewClicked'");
    target.tvCountryCode = Utils.castView(view, R.id.tv_country_code, "field 'tvCountryCode'", TextView.class);
    unbinder.tvCountryCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    // The two edit texts and the protocol text get no listener, so they are not kept in the
    // unbinder; only their fields are set.
    view = Utils.findRequiredView(source, R.id.et_shoujihao, "field 'etShoujihao'");
    target.etShoujihao = Utils.castView(view, R.id.et_shoujihao, "field 'etShoujihao'", EditText.class);
    view = Utils.findRequiredView(source, R.id.et_yanzhengma, "field 'etYanzhengma'");
    target.etYanzhengma = Utils.castView(view, R.id.et_yanzhengma, "field 'etYanzhengma'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_getyanzhengma, "field 'btnGetyanzhengma' and method 'onViewClicked'");
    target.btnGetyanzhengma = Utils.castView(view, R.id.btn_getyanzhengma, "field 'btnGetyanzhengma'", Button.class);
    unbinder.btnGetyanzhengmaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_true, "field 'btTrue' and method 'onViewClicked'");
    target.btTrue = Utils.castView(view, R.id.bt_true, "field 'btTrue'", Button.class);
    unbinder.btTrueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tiaozhan_protocol, "field 'tvTiaozhanProtocol'");
    target.tvTiaozhanProtocol = Utils.castView(view, R.id.tv_tiaozhan_protocol, "field 'tvTiaozhanProtocol'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_tiaozhan_protocol, "field 'ivTiaozhanProtocol' and method 'onViewClicked'");
    target.ivTiaozhanProtocol = Utils.castView(view, R.id.iv_tiaozhan_protocol, "field 'ivTiaozhanProtocol'", ImageView.class);
    unbinder.ivTiaozhanProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    return unbinder;
  }

  /**
   * Overridable hook, so a subclass binder can return its own InnerUnbinder that clears more
   * views.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target and the clickable views from bind; the view fields are package-visible so
   * that bind can fill them in directly.
   */
  protected static class InnerUnbinder<T extends TiXianBindingActivity> implements Unbinder {
    private T target;

    View ivBackRegisphoneView;

    View tvCountryCodeView;

    View btnGetyanzhengmaView;

    View btTrueView;

    View ivTiaozhanProtocolView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first run, so a second unbind throws here instead of touching
      // the views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Each listener that bind set is cleared, since those listeners hold the target; the three
     * views without listeners only need their fields nulled.
     */
    protected void unbind(T target) {
      ivBackRegisphoneView.setOnClickListener(null);
      target.ivBackRegisphone = null;

      tvCountryCodeView.setOnClickListener(null);
      target.tvCountryCode = null;
      target.etShoujihao = null;
      target.etYanzhengma = null;
      btnGetyanzhengmaView.setOnClickListener(null);
      target.btnGetyanzhengma = null;
      btTrueView.setOnClickListener(null);
      target.btTrue = null;
      target.tvTiaozhanProtocol = null;
      ivTiaozhanProtocolView.setOnClickListener(null);
      target.ivTiaozhanProtocol = null;
    }
  }
}
