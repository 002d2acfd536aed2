/*
 * Connects the wake-tips dialog's holder to its views: the constructor finds the image, finish
 * button and checkbox in the inflated view and stores them in the holder's fields, and unbind
 * releases them a single time.
 */
package com.brararen.idream.ui.pillow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brararen.idream.R;

public class SimplePillowInfoActivity$ViewHolder2_ViewBinding implements Unbinder {
  private SimplePillowInfoActivity.ViewHolder2 target;

  @UiThread
  public SimplePillowInfoActivity$ViewHolder2_ViewBinding(SimplePillowInfoActivity.ViewHolder2 target,
      View source) {
    this.target = target;

    target.imgActionTips = Utils.findRequiredViewAsType(source, R.id.img_action_tips, "field 'imgActionTips'", ImageView.class);
    target.btFinish = Utils.findRequiredViewAsType(source, R.id.bt_finish, "field 'btFinish'", Button.class);
    target.cbCh = Utils.findRequiredViewAsType(source, R.id.cb_ch, "field 'cbCh'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SimplePillowInfoActivity.ViewHolder2 target = this.target;
    // Clearing target first makes a repeated unbind throw here, so each binding can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgActionTips = null;
    target.btFinish = null;
    target.cbCh = null;
  }
}
