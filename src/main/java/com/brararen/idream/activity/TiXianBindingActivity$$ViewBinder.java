package com.brararen.idream.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brararen.idream.R;

public class TiXianBindingActivity$$ViewBinder<T extends TiXianBindingActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.iv_back_regisphone, "field 'ivBackRegisphone' and method 'onViewClicked'");
    target.ivBackRegisphone = finder.castView(view, R.id.iv_back_regisphone, "field 'ivBackRegisphone'");
    unbinder.ivBackRegisphoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_country_code, "field 'tvCountryCode' and method 'onViewClicked'");
    target.tvCountryCode = finder.castView(view, R.id.tv_country_code, "field 'tvCountryCode'");
    unbinder.tvCountryCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.et_shoujihao, "field 'etShoujihao'");
    target.etShoujihao = finder.castView(view, R.id.et_shoujihao, "field 'etShoujihao'");
    view = finder.findRequiredView(source, R.id.et_yanzhengma, "field 'etYanzhengma'");
    target.etYanzhengma = finder.castView(view, R.id.et_yanzhengma, "field 'etYanzhengma'");
    view = finder.findRequiredView(source, R.id.btn_getyanzhengma, "field 'btnGetyanzhengma' and method 'onViewClicked'");
    target.btnGetyanzhengma = finder.castView(view, R.id.btn_getyanzhengma, "field 'btnGetyanzhengma'");
    unbinder.btnGetyanzhengmaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_true, "field 'btTrue' and method 'onViewClicked'");
    target.btTrue = finder.castView(view, R.id.bt_true, "field 'btTrue'");
    unbinder.btTrueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tiaozhan_protocol, "field 'tvTiaozhanProtocol'");
    target.tvTiaozhanProtocol = finder.castView(view, R.id.tv_tiaozhan_protocol, "field 'tvTiaozhanProtocol'");
    view = finder.findRequiredView(source, R.id.iv_tiaozhan_protocol, "field 'ivTiaozhanProtocol' and method 'onViewClicked'");
    target.ivTiaozhanProtocol = finder.castView(view, R.id.iv_tiaozhan_protocol, "field 'ivTiaozhanProtocol'");
    unbinder.ivTiaozhanProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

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
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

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
