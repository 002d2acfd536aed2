/*
 * Wires the views of a SearchingS2Activity layout into the activity's fields and sends clicks on
 * seven of them to its onViewClicked method. bind looks up each view by id under the given root,
 * casts it to the field's widget type and stores it on the target. For each clickable view it also
 * keeps the view on an InnerUnbinder, so the listener can be removed later. The caller must keep
 * the returned Unbinder; calling unbind once clears those listeners and nulls every field, and
 * calling it a second time throws.
 */
package com.brararen.idream.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.ripplespreedview.RippleSpreadView;

/**
 * Generic over T so the same code can bind a subclass of SearchingS2Activity; the binder keeps no
 * fields of its own, so one instance can bind any number of targets.
 */
public class SearchingS2Activity$$ViewBinder<T extends SearchingS2Activity> {
  /**
   * Every lookup uses findRequiredView, so a layout without one of these ids fails here instead of
   * leaving a field null; the quoted text is what that failure message names. castView fails in
   * the same way when the view found is not of the declared class.
   */
  public Unbinder bind(final T target, View source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // Only views that get a click listener are kept on the unbinder; plain fields need no handle
    // because unbind just nulls them on the target.
    unbinder.ivBackView = view;
    // DebouncingOnClickListener drops further clicks on any bound view until the main thread has
    // re-enabled it, so a fast double tap reaches onViewClicked once. Every bound button calls the
    // same method, which tells the buttons apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_ing, "field 'searchIng'");
    target.searchIng = Utils.castView(view, R.id.search_ing, "field 'searchIng'", TextView.class);
    view = Utils.findRequiredView(source, R.id.root_rv, "field 'rootRv'");
    target.rootRv = Utils.castView(view, R.id.root_rv, "field 'rootRv'", RippleSpreadView.class);
    view = Utils.findRequiredView(source, R.id.rl_leida, "field 'rlLeida'");
    target.rlLeida = Utils.castView(view, R.id.rl_leida, "field 'rlLeida'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_tv_kongzhiqi, "field 'llTvKongzhiqi'");
    target.llTvKongzhiqi = Utils.castView(view, R.id.ll_tv_kongzhiqi, "field 'llTvKongzhiqi'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.woniu_logo, "field 'woniuLogo'");
    target.woniuLogo = Utils.castView(view, R.id.woniu_logo, "field 'woniuLogo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_shebei_name, "field 'tvShebeiName'");
    target.tvShebeiName = Utils.castView(view, R.id.tv_shebei_name, "field 'tvShebeiName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_binding_has, "field 'tvBindingHas'");
    target.tvBindingHas = Utils.castView(view, R.id.tv_binding_has, "field 'tvBindingHas'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_sousuo_success, "field 'llSousuoSuccess'");
    target.llSousuoSuccess = Utils.castView(view, R.id.ll_sousuo_success, "field 'llSousuoSuccess'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_binding_shebei_name, "field 'tvBindingShebeiName'");
    target.tvBindingShebeiName = Utils.castView(view, R.id.tv_binding_shebei_name, "field 'tvBindingShebeiName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_binding_success, "field 'llBindingSuccess'");
    target.llBindingSuccess = Utils.castView(view, R.id.ll_binding_success, "field 'llBindingSuccess'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_binding_zhentou, "field 'btBindingZhentou' and method 'onViewClicked'");
    target.btBindingZhentou = Utils.castView(view, R.id.bt_binding_zhentou, "field 'btBindingZhentou'", Button.class);
    unbinder.btBindingZhentouView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_sousuo_agin, "field 'btSousuoAgin' and method 'onViewClicked'");
    target.btSousuoAgin = Utils.castView(view, R.id.bt_sousuo_agin, "field 'btSousuoAgin'", Button.class);
    unbinder.btSousuoAginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_button_success, "field 'llButtonSuccess'");
    target.llButtonSuccess = Utils.castView(view, R.id.ll_button_success, "field 'llButtonSuccess'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_sousuo_zhentou, "field 'btSousuoZhentou' and method 'onViewClicked'");
    target.btSousuoZhentou = Utils.castView(view, R.id.bt_sousuo_zhentou, "field 'btSousuoZhentou'", Button.class);
    unbinder.btSousuoZhentouView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_not_add, "field 'btNotAdd' and method 'onViewClicked'");
    target.btNotAdd = Utils.castView(view, R.id.bt_not_add, "field 'btNotAdd'", Button.class);
    unbinder.btNotAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_button_hasbinding, "field 'llButtonHasbinding'");
    target.llButtonHasbinding = Utils.castView(view, R.id.ll_button_hasbinding, "field 'llButtonHasbinding'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_peizhi_yipnin, "field 'btPeizhiYipnin' and method 'onViewClicked'");
    target.btPeizhiYipnin = Utils.castView(view, R.id.bt_peizhi_yipnin, "field 'btPeizhiYipnin'", Button.class);
    unbinder.btPeizhiYipninView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_sousuo_cancle, "field 'btSousuoCancle' and method 'onViewClicked'");
    target.btSousuoCancle = Utils.castView(view, R.id.bt_sousuo_cancle, "field 'btSousuoCancle'", Button.class);
    unbinder.btSousuoCancleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sousuo_ing, "field 'llSousuoIng'");
    target.llSousuoIng = Utils.castView(view, R.id.ll_sousuo_ing, "field 'llSousuoIng'", LinearLayout.class);
    // At this point every field is set and seven click listeners are attached; dropping this
    // unbinder leaves no way to detach them through the binder.
    return unbinder;
  }

  /**
   * Hook for subclasses: whatever instance is returned here is the one bind fills with view
   * handles and returns.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  /**
   * Holds the target together with the seven clickable views, so unbind can reach the listeners
   * through its own handles rather than through the target's fields.
   */
  protected static class InnerUnbinder<T extends SearchingS2Activity> implements Unbinder {
    /**
     * Becomes null after the first unbind; a null target is the only sign that the bindings have
     * been cleared.
     */
    private T target;

    /**
     * Each of these handles is written once by bind and read only by unbind(T); they are
     * package-visible so that bind can fill them directly.
     */
    View ivBackView;

    View btBindingZhentouView;

    View btSousuoAginView;

    View btSousuoZhentouView;

    View btNotAddView;

    View btPeizhiYipninView;

    View btSousuoCancleView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call throws instead of passing a null target on to unbind(T).
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Cleared only after unbind(target) returns, so if clearing throws, the unbinder still
      // counts as bound.
      target = null;
    }

    /**
     * Listeners are removed through the stored handles, not the target fields, so each pair works
     * whichever field is nulled first.
     */
    protected void unbind(T target) {
      ivBackView.setOnClickListener(null);
      target.ivBack = null;

      target.searchIng = null;
      target.rootRv = null;
      target.rlLeida = null;
      target.llTvKongzhiqi = null;
      target.woniuLogo = null;
      target.tvShebeiName = null;
      target.tvBindingHas = null;
      target.llSousuoSuccess = null;
      target.tvBindingShebeiName = null;
      target.llBindingSuccess = null;
      btBindingZhentouView.setOnClickListener(null);
      target.btBindingZhentou = null;
      btSousuoAginView.setOnClickListener(null);
      target.btSousuoAgin = null;
      target.llButtonSuccess = null;
      btSousuoZhentouView.setOnClickListener(null);
      target.btSousuoZhentou = null;
      btNotAddView.setOnClickListener(null);
      target.btNotAdd = null;
      target.llButtonHasbinding = null;
      btPeizhiYipninView.setOnClickListener(null);
      target.btPeizhiYipnin = null;
      btSousuoCancleView.setOnClickListener(null);
      target.btSousuoCancle = null;
      target.llSousuoIng = null;
    }
  }
}
