/*
 * Looks up the three views of the dialog layout inside source by id and stores them, cast to their
 * widget types, in the given holder's fields; unbind later nulls those fields so the holder no
 * longer refers to the views.
 */
package com.brararen.idream.ui.pillow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brararen.idream.R;

public class A2dpBindTipsActivity$ViewHolder_ViewBinding implements Unbinder {
  private A2dpBindTipsActivity.ViewHolder target;

  @UiThread
  public A2dpBindTipsActivity$ViewHolder_ViewBinding(A2dpBindTipsActivity.ViewHolder target,
      View source) {
    this.target = target;

    target.tvDeviceName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
    target.btIKnow = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.bt_i_know, "field 'btIKnow'", Button.class);
    target.tvLater = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_later, "field 'tvLater'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    A2dpBindTipsActivity.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDeviceName = null;
    target.btIKnow = null;
    target.tvLater = null;
  }
}
