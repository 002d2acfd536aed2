/*
 * Connects the four view fields of the continue-sleep dialog's holder to views found by id inside
 * a source view, and clears them again on unbind. The constructor looks up and casts every view,
 * and unbind nulls the same four fields.
 */
package com.brararen.idream.ui.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brararen.idream.R;

public class ContinueSleepDialog$ViewHolder_ViewBinding implements Unbinder {
  private ContinueSleepDialog.ViewHolder target;

  /**
   * Each lookup is required: ButterKnife throws if an id is missing from the source view or its
   * view has the wrong type, so the layout must contain all four ids.
   */
  @UiThread
  public ContinueSleepDialog$ViewHolder_ViewBinding(ContinueSleepDialog.ViewHolder target,
      View source) {
    this.target = target;

    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.btnStop = Utils.findRequiredViewAsType(source, R.id.btn_stop, "field 'btnStop'", Button.class);
    target.btnContinue = Utils.findRequiredViewAsType(source, R.id.btn_continue, "field 'btnContinue'", Button.class);
    target.point = Utils.findRequiredViewAsType(source, R.id.point, "field 'point'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContinueSleepDialog.ViewHolder target = this.target;
    // Unbinding works once only: target is nulled right after this check, so a second call throws
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTips = null;
    target.btnStop = null;
    target.btnContinue = null;
    target.point = null;
  }
}
