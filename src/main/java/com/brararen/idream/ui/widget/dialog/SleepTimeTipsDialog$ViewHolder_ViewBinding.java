/*
 * Fills the tip text, button and point fields of a SleepTimeTipsDialog view holder from its root
 * view, and clears all three on unbind, which throws if called a second time.
 */
package com.brararen.idream.ui.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brararen.idream.R;

public class SleepTimeTipsDialog$ViewHolder_ViewBinding implements Unbinder {
  private SleepTimeTipsDialog.ViewHolder target;

  @UiThread
  public SleepTimeTipsDialog$ViewHolder_ViewBinding(SleepTimeTipsDialog.ViewHolder target,
      View source) {
    this.target = target;

    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    // btn_iknow is bound as a TextView, so any TextView subclass in the layout, such as a Button,
    // passes the type check.
    target.btnIknow = Utils.findRequiredViewAsType(source, R.id.btn_iknow, "field 'btnIknow'", TextView.class);
    // Like the other lookups, this throws if point is absent or is not a LinearLayout.
    target.point = Utils.findRequiredViewAsType(source, R.id.point, "field 'point'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SleepTimeTipsDialog.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTips = null;
    target.btnIknow = null;
    target.point = null;
  }
}
