/*
 * Fills the btIknow field of a SleepHelpTipsDialog view holder from its root view and clears it
 * again on unbind, which throws if called a second time.
 */
package com.brararen.idream.ui.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brararen.idream.R;

public class SleepHelpTipsDialog$ViewHolder_ViewBinding implements Unbinder {
  private SleepHelpTipsDialog.ViewHolder target;

  @UiThread
  public SleepHelpTipsDialog$ViewHolder_ViewBinding(SleepHelpTipsDialog.ViewHolder target,
      View source) {
    this.target = target;

    // Throws if bt_iknow is missing or is not a Button, so the holder never receives a view of the
    // wrong type.
    target.btIknow = Utils.findRequiredViewAsType(source, R.id.bt_iknow, "field 'btIknow'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SleepHelpTipsDialog.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btIknow = null;
  }
}
