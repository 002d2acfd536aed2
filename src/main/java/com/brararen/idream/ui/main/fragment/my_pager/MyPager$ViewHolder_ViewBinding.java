/*
 * Connects a MyPager.ViewHolder to the views of an inflated layout. The constructor finds each
 * view by its resource id inside the given root and stores it in the holder's matching field.
 * unbind later clears those fields. The binder keeps its own reference to the holder, so unbind
 * can run only once and a second call fails.
 */
package com.brararen.idream.ui.main.fragment.my_pager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brararen.idream.R;

public class MyPager$ViewHolder_ViewBinding implements Unbinder {
  private MyPager.ViewHolder target;

  @UiThread
  public MyPager$ViewHolder_ViewBinding(MyPager.ViewHolder target, View source) {
    // Kept so unbind can reach the holder; clearing it there marks the binding as spent.
    this.target = target;

    // Every lookup is required: if an id is absent or the view is not of the requested class,
    // ButterKnife throws an IllegalStateException that names the field given in the quoted string,
    // so a layout mismatch surfaces at construction.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.tvTv0 = Utils.findRequiredViewAsType(source, R.id.tv_tv0, "field 'tvTv0'", TextView.class);
    target.tvTv1 = Utils.findRequiredViewAsType(source, R.id.tv_tv1, "field 'tvTv1'", TextView.class);
    target.tvTv2 = Utils.findRequiredViewAsType(source, R.id.tv_tv2, "field 'tvTv2'", TextView.class);
    target.tvTv3 = Utils.findRequiredViewAsType(source, R.id.tv_tv3, "field 'tvTv3'", TextView.class);
    target.tvTv4 = Utils.findRequiredViewAsType(source, R.id.tv_tv4, "field 'tvTv4'", TextView.class);
    target.tvTv5 = Utils.findRequiredViewAsType(source, R.id.tv_tv5, "field 'tvTv5'", TextView.class);
    target.tvTv6 = Utils.findRequiredViewAsType(source, R.id.tv_tv6, "field 'tvTv6'", TextView.class);
    target.tvTv7 = Utils.findRequiredViewAsType(source, R.id.tv_tv7, "field 'tvTv7'", TextView.class);
    target.cbCh = Utils.findRequiredViewAsType(source, R.id.cb_ch, "field 'cbCh'", CheckBox.class);
    target.close = Utils.findRequiredViewAsType(source, R.id.close, "field 'close'", ImageView.class);
    target.rlDetails = Utils.findRequiredViewAsType(source, R.id.rl_details, "field 'rlDetails'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPager.ViewHolder target = this.target;
    // The reference is cleared before the fields below, so any later call stops at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field means the holder no longer refers to the inflated views.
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
