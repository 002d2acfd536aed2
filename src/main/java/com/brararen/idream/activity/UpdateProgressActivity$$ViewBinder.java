/*
 * Binds UpdateProgressActivity to its layout by hand. bind looks up each required view under the
 * given root by id, casts it to the field's type and stores it on the activity. It then returns an
 * InnerUnbinder that later clears those fields. The three buttons bt_chongshi, bt_no_updata and
 * bt_wancheng also get click listeners that forward to onViewClicked, and the unbinder keeps those
 * views so it can remove the listeners. bind must run after the layout is inflated, and unbind may
 * be called only once.
 */
package com.brararen.idream.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brararen.idream.R;
import com.brararen.idream.view.CBProgressBar;

public class UpdateProgressActivity$$ViewBinder<T extends UpdateProgressActivity> {
  /**
   * Each lookup goes through Utils.findRequiredView, which throws when the id is absent under
   * source, and Utils.castView, which throws when the view has the wrong type. A layout missing
   * any of these thirteen views therefore fails here instead of leaving a null field on the
   * activity.
   */
  public Unbinder bind(final T target, View source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = Utils.findRequiredView(source, R.id.tatil, "field 'tatil'");
    target.tatil = Utils.castView(view, R.id.tatil, "field 'tatil'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.progress, "field 'progress'");
    target.progress = Utils.castView(view, R.id.progress, "field 'progress'", CBProgressBar.class);
    view = Utils.findRequiredView(source, R.id.tv_updata_remind, "field 'tvUpdataRemind'");
    target.tvUpdataRemind = Utils.castView(view, R.id.tv_updata_remind, "field 'tvUpdataRemind'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_updata_remind_peizhi, "field 'tvUpdataRemindPeizhi'");
    target.tvUpdataRemindPeizhi = Utils.castView(view, R.id.tv_updata_remind_peizhi, "field 'tvUpdataRemindPeizhi'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_updata_remind2_peizhi, "field 'tvUpdataRemind2Peizhi'");
    target.tvUpdataRemind2Peizhi = Utils.castView(view, R.id.tv_updata_remind2_peizhi, "field 'tvUpdataRemind2Peizhi'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_updata_remind3_peizhi, "field 'tvUpdataRemind3Peizhi'");
    target.tvUpdataRemind3Peizhi = Utils.castView(view, R.id.tv_updata_remind3_peizhi, "field 'tvUpdataRemind3Peizhi'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_updata_ing, "field 'llUpdataIng'");
    target.llUpdataIng = Utils.castView(view, R.id.ll_updata_ing, "field 'llUpdataIng'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_updata_peizhi_shibai, "field 'llUpdataPeizhiShibai'");
    target.llUpdataPeizhiShibai = Utils.castView(view, R.id.ll_updata_peizhi_shibai, "field 'llUpdataPeizhiShibai'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_updata_success, "field 'llUpdataSuccess'");
    target.llUpdataSuccess = Utils.castView(view, R.id.ll_updata_success, "field 'llUpdataSuccess'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_chongshi, "field 'btChongshi' and method 'onViewClicked'");
    target.btChongshi = Utils.castView(view, R.id.bt_chongshi, "field 'btChongshi'", Button.class);
    // The view is kept in the unbinder so unbind can detach the click listener even after the
    // activity's btChongshi field is cleared.
    unbinder.chongshiView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_no_updata, "field 'btNoUpdata' and method 'onViewClicked'");
    target.btNoUpdata = Utils.castView(view, R.id.bt_no_updata, "field 'btNoUpdata'", Button.class);
    unbinder.noUpdataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_wancheng, "field 'btWancheng' and method 'onViewClicked'");
    target.btWancheng = Utils.castView(view, R.id.bt_wancheng, "field 'btWancheng'", Button.class);
    unbinder.wanchengView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_tool, "field 'activityTool'");
    target.activityTool = Utils.castView(view, R.id.activity_tool, "field 'activityTool'", RelativeLayout.class);
    return unbinder;
  }

  /**
   * A separate factory, so a subclass can return its own InnerUnbinder that clears extra bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the activity until unbind. A null target marks the bindings as cleared.
   */
  protected static class InnerUnbinder<T extends UpdateProgressActivity> implements Unbinder {
    View chongshiView;

    View noUpdataView;

    View wanchengView;

    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the cleared flag: a second call finds it null and throws instead of
      // touching the already nulled fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls every field bind set and removes the three click listeners, so the buttons no longer
     * reach the activity. It relies on bind having finished, since the three stored views are
     * dereferenced here.
     */
    protected void unbind(T target) {
      target.tatil = null;
      target.progress = null;
      target.tvUpdataRemind = null;
      target.tvUpdataRemindPeizhi = null;
      target.tvUpdataRemind2Peizhi = null;
      target.tvUpdataRemind3Peizhi = null;
      target.llUpdataIng = null;
      target.llUpdataPeizhiShibai = null;
      target.llUpdataSuccess = null;
      chongshiView.setOnClickListener(null);
      target.btChongshi = null;
      noUpdataView.setOnClickListener(null);
      target.btNoUpdata = null;
      wanchengView.setOnClickListener(null);
      target.btWancheng = null;
      target.activityTool = null;
    }
  }
}
