/*
 * Fills the delete-confirmation dialog's holder with its message, cancel and confirm text views,
 * found by id in the inflated dialog layout, and clears them again on unbind; a missing view makes
 * the lookup fail when the dialog is built, so the fields are not left null.
 */
package com.brararen.idream.ui.sleepReport.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brararen.idream.R;

public class AudioAdapter$ViewHolderDialog_ViewBinding implements Unbinder {
  private AudioAdapter.ViewHolderDialog target;

  @UiThread
  public AudioAdapter$ViewHolderDialog_ViewBinding(AudioAdapter.ViewHolderDialog target,
      View source) {
    this.target = target;

    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioAdapter.ViewHolderDialog target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
    target.tvCancel = null;
    target.tvConfirm = null;
  }
}
