/*
 * Binds the views of MainPager.ViewHolder. The constructor looks up each view by id in the given
 * source view, checks its type, and stores it in the matching holder field. unbind clears all
 * thirteen fields again and drops the target. The two calls form a pair, and unbind may run only
 * once per binding.
 */
package com.brararen.idream.ui.main.fragment.main_pager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brararen.idream.R;

public class MainPager$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private MainPager.ViewHolder target;

  @UiThread
  public MainPager$ViewHolder_ViewBinding(MainPager.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is absent or the view
    // has another type. So the inflated layout must contain all thirteen ids with exactly these
    // view types.
    target.tvTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTips = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.tvTv0 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_tv0, "field 'tvTv0'", TextView.class);
    target.tvTv1 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_tv1, "field 'tvTv1'", TextView.class);
    target.tvTv2 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_tv2, "field 'tvTv2'", TextView.class);
    target.tvTv3 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_tv3, "field 'tvTv3'", TextView.class);
    target.tvTv4 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_tv4, "field 'tvTv4'", TextView.class);
    target.tvTv5 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_tv5, "field 'tvTv5'", TextView.class);
    target.tvTv6 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_tv6, "field 'tvTv6'", TextView.class);
    target.tvTv7 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_tv7, "field 'tvTv7'", TextView.class);
    target.cbCh = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.cb_ch, "field 'cbCh'", CheckBox.class);
    target.close = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.close, "field 'close'", ImageView.class);
    target.rlDetails = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rl_details, "field 'rlDetails'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainPager.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Because the target is copied to a local and this field is cleared first, any later unbind
    // call fails the check above instead of quietly doing nothing.
    this.target = null;

    target.tvTitle = null;
    target.tvTips = null;
    target.tvTv0 = null;
    target.tvTv1 = null;
    target.tvTv2 = null;
    target.tvTv3 = null;
    target.tvTv4 = null;
    target.tvTv5 = null;
    target.tvTv6 = null;
    target.tvTv7 = null;
    target.cbCh = null;
    target.close = null;
    target.rlDetails = null;
  }
}
