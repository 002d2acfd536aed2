/*
 * Binds the height dialog's two text views and its ruler picker from the dialog's views, and nulls
 * them again on unbind so the fragment keeps no stale references after its view is destroyed.
 */
package com.brararen.idream.ui.widget.choiceheightdialogfragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kevalpatel2106.rulerpicker.RulerValuePicker;
import com.brararen.idream.R;

public class ChoiceHeightDialogFragment_ViewBinding implements Unbinder {
  private ChoiceHeightDialogFragment target;

  @UiThread
  public ChoiceHeightDialogFragment_ViewBinding(ChoiceHeightDialogFragment target, View source) {
    this.target = target;

    // A missing id or wrong view type throws here with a message naming the field.
    target.tvHeight = Utils.findRequiredViewAsType(source,R.id.tv_height, "field 'tvHeight'", TextView.class);
    target.tvHeightNum = Utils.findRequiredViewAsType(source,R.id.tv_height_num, "field 'tvHeightNum'", TextView.class);
    target.heightRulerPicker = Utils.findRequiredViewAsType(source,R.id.height_ruler_picker, "field 'heightRulerPicker'", RulerValuePicker.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChoiceHeightDialogFragment target = this.target;
    // Unbinding twice throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeight = null;
    target.tvHeightNum = null;
    target.heightRulerPicker = null;
  }
}
