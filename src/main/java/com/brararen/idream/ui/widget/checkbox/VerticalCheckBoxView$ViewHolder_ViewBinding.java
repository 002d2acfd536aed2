/*
 * Fills a VerticalCheckBoxView.ViewHolder's check box and checked text fields from a view tree,
 * and clears them again on unbind so the holder keeps no view references afterwards.
 */
package com.brararen.idream.ui.widget.checkbox;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CheckedTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brararen.idream.R;

public class VerticalCheckBoxView$ViewHolder_ViewBinding implements Unbinder {
  private VerticalCheckBoxView.ViewHolder target;

  @UiThread
  public VerticalCheckBoxView$ViewHolder_ViewBinding(VerticalCheckBoxView.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws with a message naming the field if the id is missing or the view has
    // another type.
    target.imgButton = Utils.findRequiredViewAsType(source,R.id.img_button, "field 'imgButton'", CheckBox.class);
    target.tvName = Utils.findRequiredViewAsType(source,R.id.tv_name, "field 'tvName'", CheckedTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VerticalCheckBoxView.ViewHolder target = this.target;
    // A second unbind call throws here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgButton = null;
    target.tvName = null;
  }
}
